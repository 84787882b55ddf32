package morpho.etis.android.sdk.pinh.client.registration;

import android.content.Context;

import com.google.common.base.Preconditions;

import java.math.BigInteger;

import morpho.etis.android.sdk.pinh.client.utils.CryptoUtils;
import morpho.etis.android.sdk.pinh.client.utils.StorageUtils;
import morpho.etis.pinh.client.PinRegistrationClient;
import morpho.etis.pinh.client.models.InitRegistrationRequest;
import morpho.etis.pinh.client.models.InitRegistrationResponse;
import morpho.etis.pinh.client.models.RegistrationTokenRequest;
import morpho.etis.pinh.client.models.RegistrationTokenResponse;
import morpho.etis.pinh.client.utils.ClientData;
import morpho.etis.pinh.client.utils.HomomorphicType;
import morpho.etis.pinh.exceptions.HomomorphicException;

import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;

/**
 * {@inheritDoc}
 */
public class ProcessRegistrationClient implements PinRegistrationClient {

    /**
     * This object is filled across two calls. calculateEncryptedPin stores the salt, pkU and
     * alpha, and calculateClientToken reads alpha back, so process must run before finish on this
     * same instance.
     */
    private final PinRegistration pinRegistration = new PinRegistration();
    private final ClientData clientData = new ClientData();
    private final String personId;
    private final String pin;
    private final StorageUtils storageUtils;

    /**
     * Construct a ProcessRegistration
     *
     * @param ctx      the {@link Context}
     * @param personId the personId
     * @param pin      the pin
     */
    public ProcessRegistrationClient(final Context ctx, final String personId, final String pin, final HomomorphicType type) {
        super();

        Preconditions.checkNotNull(ctx);
        Preconditions.checkNotNull(personId);
        Preconditions.checkNotNull(pin);

        this.personId = personId;
        this.pin = pin;

        // Deletes any file already stored for this person and type. Creating a registration client
        // therefore discards earlier registration data, even if this registration never finishes.
        storageUtils = new StorageUtils(ctx.getApplicationContext(), personId, type);
        storageUtils.clean();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InitRegistrationRequest initialize() {
        InitRegistrationRequest request = new InitRegistrationRequest();
        request.setPersonId(personId);

        return request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RegistrationTokenRequest process(InitRegistrationResponse response)
            throws HomomorphicException {
        RegistrationTokenRequest request = new RegistrationTokenRequest();
        // personId plus the SHA-1 of pkU. The validation client derives the same id from the
        // stored pkU.
        final String storageId = storageUtils.getStorageId(response.getPkU());
        request.setStorageId(storageId);
        request.setEncryptedPin(calculateEncryptedPin(response.getPkU(), pin));

        return request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish(RegistrationTokenResponse response) throws HomomorphicException {
        calculateClientToken(response);
    }
    /**
     * Calculate the encrypted pin, i.e. the encoded registration token
     * @param pkU The public keyU
     * @param pin The pin
     * @return the encoded registration token
     */
    public byte[] calculateEncryptedPin(final byte[] pkU, final String pin)
            throws HomomorphicException {
        byte[] encodedYToken;
        try {
            //Generate a random salt
            final byte[] salt = CryptoUtils.crypto.getSalt();
            //Add salt and pkU information to storage DAO
            clientData.setSalt(salt);
            // The salt is needed at validation to recompute the PIN hash. pkU is needed for the
            // storage id and the point arithmetic there.
            clientData.setpkU(pkU);
            //Generate needed values
            final BigInteger order = CryptoUtils.curveInfo.getOrder();
            final ECPoint gPoint = CryptoUtils.curveInfo.getEcPoint();
            // Byte length of the order, rounded up. A 256-bit or a 255-bit order both give 32.
            final int size = (order.bitLength() + 7) / 8;
            //Hash the salt and the pin
            final byte[] hash = pinRegistration.getHash(salt, pin);
            //Convert the salted and hashed pin to BigInteger
            final BigInteger intHash = CryptoUtils.crypto.hashToScalar(hash, order, size);
            //Generate a random alpha(the scalar value)
            final BigInteger alpha = CryptoUtils.crypto.getScalar(order);
            //Add scalar information to storage DAO
            clientData.setScalar(alpha);

            // A null here throws NullPointerException, which the catch below wraps in
            // HomomorphicException.
            Preconditions.checkNotNull(alpha);
            Preconditions.checkNotNull(hash);
            Preconditions.checkNotNull(gPoint);

            //Obtain the RegistrationToken(try) ECPoint value
            final ECPoint regToken = pinRegistration.getRegistrationToken(alpha,
                    intHash,
                    gPoint);
            //Encode ECPoint value to byte[] value(encodedYToken)
            encodedYToken = regToken.getEncoded();
        } catch (final Exception ex) {
            // Every failure, runtime ones included, reaches the caller as HomomorphicException
            // with the original cause.
            throw new HomomorphicException(ex);
        }

        return encodedYToken;
    }

    /**
     * Calculate the client token and store it
     */
    public void calculateClientToken(final RegistrationTokenResponse response)
            throws HomomorphicException {
        try {

            final ECCurve ecCurve = CryptoUtils.curveInfo.getEcCurve();
            //Generate needed values
            final BigInteger order = CryptoUtils.curveInfo.getOrder();
            // Only calculateEncryptedPin on this same instance sets this value.
            final BigInteger alpha = clientData.getScalar();

            //Calculate the scalar inverse
            final BigInteger alphaInverse = pinRegistration.getModInverse(alpha,
                    order);

            //Obtain ecPoint values
            final ECPoint bVPoint = ecCurve.decodePoint(response.getcV1());
            final ECPoint cVPoint = ecCurve.decodePoint(response.getcV2());

            //Calculate b and c values
            final ECPoint b = CryptoUtils.ellipticCurve.multiplyPoint(bVPoint, alphaInverse);
            // Multiplying by alpha⁻¹ mod order cancels a factor of alpha: (P·alpha)·alpha⁻¹ = P.
            final ECPoint c = CryptoUtils.ellipticCurve.multiplyPoint(cVPoint, alphaInverse);

            //Add information to storage
            clientData.setbUPoint(response.getcU1());
            clientData.setcUPoint(response.getcU2());

            clientData.setbVPoint(b.getEncoded());
            clientData.setcVPoint(c.getEncoded());

            //Write the client data to the storage file
            storageUtils.writePOJO(clientData);
        } catch (final Exception ex) {
            throw new HomomorphicException(ex);
        }
    }
}
