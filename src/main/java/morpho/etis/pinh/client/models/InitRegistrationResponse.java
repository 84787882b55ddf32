/*
 * Holds the encoded point G·skU; PinServer computes it with a fresh skU per registration.
 */
package morpho.etis.pinh.client.models;

/**
 * The server's public point pkU, encoded.
 */
public class InitRegistrationResponse {

    private byte[] pkU;

    public byte[] getPkU() {
        return pkU;
    }

    public void setPkU(final byte[] pkU) {
        this.pkU = pkU;
    }
}
