/*
 * Carries the storage id; PinServer files the new challenge under it and later looks up the
 * registration by it.
 */
package morpho.etis.pinh.client.models;

/**
 * Starts a validation: the storage id of the registration.
 */
public class InitValidationRequest {

    private String storageId;

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(final String storageId) {
        this.storageId = storageId;
    }
}
