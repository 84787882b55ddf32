package morpho.etis.pinh.client;

import morpho.etis.pinh.client.models.InitRegistrationRequest;
import morpho.etis.pinh.client.models.InitRegistrationResponse;
import morpho.etis.pinh.client.models.RegistrationTokenRequest;
import morpho.etis.pinh.client.models.RegistrationTokenResponse;
import morpho.etis.pinh.exceptions.HomomorphicException;

/**
 * The client side of a PIN registration: initialize, process the server's answer, finish.
 */
public interface PinRegistrationClient {

    /**
     * Build the first request of a registration
     *
     * @return the request naming the person
     */
    InitRegistrationRequest initialize();

    /**
     * Blind the salted PIN hash with the server's public point
     *
     * @param response the server's answer to {@link #initialize()}
     * @return the request carrying the storage id and the encrypted PIN
     * @throws HomomorphicException if the computation fails
     */
    RegistrationTokenRequest process(InitRegistrationResponse response) throws HomomorphicException;

    /**
     * Unblind the server's points and keep the registration on the device
     *
     * @param response the server's answer to {@link #process(InitRegistrationResponse)}
     * @throws HomomorphicException if the computation or the storage fails
     */
    void finish(RegistrationTokenResponse response) throws HomomorphicException;
}
