/*
 * The storage id's part before the last '/' must equal the person id from initialization.
 * PinServer multiplies the decoded encryptedPin point by its random scalars.
 */
package morpho.etis.pinh.client.models;

/**
 * The storage id and the blinded, salted PIN hash.
 */
public class RegistrationTokenRequest {

    private String storageId;
    private byte[] encryptedPin;

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(final String storageId) {
        this.storageId = storageId;
    }

    public byte[] getEncryptedPin() {
        return encryptedPin;
    }

    public void setEncryptedPin(final byte[] encryptedPin) {
        this.encryptedPin = encryptedPin;
    }
}
