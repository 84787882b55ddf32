/*
 * Prints the outcome instead of asserting, so the run fails only if an exception is thrown,
 * whether each PIN is accepted or rejected.
 */
package morpho.etis.android.sdk.pinh.client;

import android.content.Context;

import morpho.etis.android.sdk.pinh.client.registration.ProcessRegistrationClient;
import morpho.etis.android.sdk.pinh.client.validation.ProcessValidationClient;
import morpho.etis.pinh.client.models.RegistrationTokenRequest;
import morpho.etis.pinh.client.models.ValidationTokenRequest;
import morpho.etis.pinh.client.utils.HomomorphicType;
import morpho.etis.pinh.exceptions.HomomorphicException;
import morpho.etis.pinh.stub.PinServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the app: registers a PIN with the PIN server stand-in, then validates it once with that
 * PIN and once with another. Run it with: mvn test -Dtest=PinExample
 */
@RunWith(RobolectricTestRunner.class)
public class PinExample {

    @Test
    public void registerThenValidate() throws HomomorphicException {
        final Context ctx = RuntimeEnvironment.getApplication();
        // Registration and both validations must share this server, since its maps hold the key,
        // the registration and the open challenges.
        final PinServer server = new PinServer();

        final ProcessRegistrationClient registration =
                new ProcessRegistrationClient(ctx, "alice", "1234", HomomorphicType.PIN);
        final RegistrationTokenRequest request =
                registration.process(server.initRegistration(registration.initialize()));
        // finish must come after process, because the server's answer is computed from the request
        // that process built.
        registration.finish(server.registrationToken(request));
        System.out.println("registered " + request.getStorageId());

        // Each PIN gets a new client and a new challenge. The server removes the challenge in
        // validate, so checking the same token twice returns false the second time.
        for (final String pin : new String[] {"1234", "4321"}) {
            final ProcessValidationClient validation =
                    new ProcessValidationClient(ctx, "alice", pin, HomomorphicType.PIN);
            final ValidationTokenRequest token =
                    validation.process(server.initValidation(validation.initialize()));
            System.out.println("PIN " + pin + " for " + token.getStorageId() + ": "
                    + (server.validate(token) ? "accepted" : "rejected"));
        }
    }
}
