/*
 * Robolectric tests that run the registration and validation clients end to end against an
 * in-memory PinServer. The helpers register and validate chain initialize, the server call,
 * process and, for registration, finish, in the order the protocol requires. The tests check the
 * storage id format, that only the registered PIN validates, and three paths that must raise
 * HomomorphicException.
 */
package morpho.etis.android.sdk.pinh.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import morpho.etis.android.sdk.pinh.client.registration.ProcessRegistrationClient;
import morpho.etis.android.sdk.pinh.client.validation.ProcessValidationClient;
import morpho.etis.pinh.client.models.RegistrationTokenRequest;
import morpho.etis.pinh.client.models.RegistrationTokenResponse;
import morpho.etis.pinh.client.utils.HomomorphicType;
import morpho.etis.pinh.exceptions.HomomorphicException;
import morpho.etis.pinh.stub.PinServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android application Context that every client is built with.
 */
@RunWith(RobolectricTestRunner.class)
public class PinClientTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each method, so each test starts with an empty server.
     */
    private final PinServer server = new PinServer();

    /**
     * Returns the storage id taken from the request, because finish returns nothing.
     */
    private String register(final String personId, final String pin) throws HomomorphicException {
        final ProcessRegistrationClient client =
                new ProcessRegistrationClient(ctx, personId, pin, HomomorphicType.PIN);
        final RegistrationTokenRequest request =
                client.process(server.initRegistration(client.initialize()));
        client.finish(server.registrationToken(request));
        return request.getStorageId();
    }

    private boolean validate(final String personId, final String pin) throws HomomorphicException {
        final ProcessValidationClient client =
                new ProcessValidationClient(ctx, personId, pin, HomomorphicType.PIN);
        // Uses the same server as the registration: initValidation files the challenge, and
        // validate consumes it.
        return server.validate(client.process(server.initValidation(client.initialize())));
    }

    @Test
    public void registrationIsKeptUnderItsStorageId() throws HomomorphicException {
        final String storageId = register("person/1", "1234");

        // The id is the person id, a slash, then 40 uppercase hex characters. The slash inside
        // "person/1" is why PinServer splits at the last slash.
        assertTrue(storageId, storageId.matches("person/1/[0-9A-F]{40}"));
        // A validation client built for the same person and PIN must name the same registration in
        // initialize.
        assertEquals(storageId, new ProcessValidationClient(ctx, "person/1", "1234",
                HomomorphicType.PIN).initialize().getStorageId());
    }

    @Test
    public void serverAcceptsOnlyTheRegisteredPin() throws HomomorphicException {
        register("alice", "1234");

        assertTrue(validate("alice", "1234"));
        // A wrong PIN makes a point equality in PinServer.validate fail, so the call returns false
        // instead of throwing.
        assertFalse(validate("alice", "1235"));
    }

    @Test
    public void errorPaths() throws HomomorphicException {
        // Never registered: no file to read.
        assertThrows(HomomorphicException.class, () -> validate("nobody", "1234"));

        // A new registration client discards the earlier registration.
        register("bob", "1234");
        new ProcessRegistrationClient(ctx, "bob", "9999", HomomorphicType.PIN);
        // HomomorphicException is checked and PinServer declares none, so in each of these cases
        // it comes from a client method.
        assertThrows(HomomorphicException.class, () -> validate("bob", "1234"));

        // finish without process: no blinding scalar to invert.
        final ProcessRegistrationClient client =
                new ProcessRegistrationClient(ctx, "carol", "1234", HomomorphicType.PIN);
        assertThrows(HomomorphicException.class,
                () -> client.finish(new RegistrationTokenResponse()));
    }
}
