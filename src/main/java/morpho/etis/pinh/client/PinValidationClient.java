package morpho.etis.pinh.client;

import morpho.etis.pinh.client.models.InitValidationRequest;
import morpho.etis.pinh.client.models.InitValidationResponse;
import morpho.etis.pinh.client.models.ValidationTokenRequest;
import morpho.etis.pinh.exceptions.HomomorphicException;

/**
 * The client side of a PIN validation: initialize, then answer the server's challenge.
 */
public interface PinValidationClient {

    /**
     * Build the first request of a validation
     *
     * @return the request naming the stored registration
     */
    InitValidationRequest initialize();

    /**
     * Answer the server's challenge with a token that proves the PIN
     *
     * @param response the server's answer to {@link #initialize()}
     * @return the validation token
     * @throws HomomorphicException if the computation fails
     */
    ValidationTokenRequest process(InitValidationResponse response) throws HomomorphicException;
}
