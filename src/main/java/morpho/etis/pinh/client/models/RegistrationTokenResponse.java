/*
 * Four encoded points that PinServer derives with fresh scalars k and m, where y is the encrypted
 * PIN: cU1 = G·k, cU2 = pkU·k + G·m, cV1 = y·k, and cV2 = y·((skU·k + m) mod n).
 */
package morpho.etis.pinh.client.models;

/**
 * The four points the server computes from the encrypted PIN, encoded.
 */
public class RegistrationTokenResponse {

    private byte[] cU1;
    private byte[] cU2;
    private byte[] cV1;
    private byte[] cV2;

    public byte[] getcU1() {
        return cU1;
    }

    public void setcU1(final byte[] cU1) {
        this.cU1 = cU1;
    }

    public byte[] getcU2() {
        return cU2;
    }

    public void setcU2(final byte[] cU2) {
        this.cU2 = cU2;
    }

    public byte[] getcV1() {
        return cV1;
    }

    public void setcV1(final byte[] cV1) {
        this.cV1 = cV1;
    }

    public byte[] getcV2() {
        return cV2;
    }

    public void setcV2(final byte[] cV2) {
        this.cV2 = cV2;
    }
}
