/*
 * The final validation message. PinServer hashes cU1, cU2, cV1, cV2, cR1 and cR2, then its
 * challenge, in that order, into a scalar e. It accepts only if bU·sig = cR1 + cV1·e and cU·sig =
 * cR2 + cV2·e hold for its stored bU and cU, and cU2 matches the stored registration through skU.
 */
package morpho.etis.pinh.client.models;

/**
 * The token that proves the PIN: six encoded points and the signature.
 */
public class ValidationTokenRequest {

    private String storageId;
    /**
     * Each point must be an encoding that ECCurve.decodePoint accepts; an invalid encoding makes
     * the server's decode throw.
     */
    private byte[] cU1;
    private byte[] cU2;
    private byte[] cV1;
    private byte[] cV2;
    private byte[] cR1;
    private byte[] cR2;
    /**
     * Parsed with new BigInteger(String), so it must be base-10 digits with an optional sign;
     * anything else throws NumberFormatException.
     */
    private String signature;

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(final String storageId) {
        this.storageId = storageId;
    }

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

    public byte[] getcR1() {
        return cR1;
    }

    public void setcR1(final byte[] cR1) {
        this.cR1 = cR1;
    }

    public byte[] getcR2() {
        return cR2;
    }

    public void setcR2(final byte[] cR2) {
        this.cR2 = cR2;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(final String signature) {
        this.signature = signature;
    }
}
