/*
 * Carries the person id; PinServer keys a fresh secret scalar by it, and the storage id must start
 * with it.
 */
package morpho.etis.pinh.client.models;

/**
 * Starts a registration: the person's id.
 */
public class InitRegistrationRequest {

    private String personId;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(final String personId) {
        this.personId = personId;
    }
}
