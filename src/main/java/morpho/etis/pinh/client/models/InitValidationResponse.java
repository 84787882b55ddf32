/*
 * Holds a 32-byte challenge; PinServer hashes it last and discards it after a single validate.
 */
package morpho.etis.pinh.client.models;

/**
 * The server's challenge.
 */
public class InitValidationResponse {

    private byte[] challenge;

    public byte[] getChallenge() {
        return challenge;
    }

    public void setChallenge(final byte[] challenge) {
        this.challenge = challenge;
    }
}
