/*
 * Builds a PIN validation request from the data that registration stored for a person. The
 * constructor reads that stored data once, and initialize sends only the storage id. process then
 * takes the server's challenge and builds six encoded points with fresh random scalars. It hashes
 * those points with the challenge into a scalar e, combines e with the salted PIN hash into a
 * signature, and returns the points, signature and storage id together.
 */
package morpho.etis.android.sdk.pinh.client.validation;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;

import morpho.etis.android.sdk.pinh.client.utils.CryptoUtils;
import morpho.etis.android.sdk.pinh.client.utils.StorageUtils;
import morpho.etis.pinh.client.PinValidationClient;
import morpho.etis.pinh.client.models.InitValidationRequest;
import morpho.etis.pinh.client.models.InitValidationResponse;
import morpho.etis.pinh.client.models.ValidationTokenRequest;
import morpho.etis.pinh.client.utils.ClientData;
import morpho.etis.pinh.client.utils.HomomorphicType;
import morpho.etis.pinh.exceptions.HomomorphicException;

import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;

/**
 * {@inheritDoc}
 *
 */
public class ProcessValidationClient implements PinValidationClient {

    // the data object
    private final ClientData clientData;
    // the corresponding pin
    private final String pin;
    // the storageId
    private final String storageId;

    /**
     * Construct a ProcessValidationClient
     *
     * @param ctx        the {@link Context}
     * @param personId   the personId
     * @param pin        the corresponding pin
     * @param type       the {@link HomomorphicType}
     */
    public ProcessValidationClient(
            final Context ctx,
            final String personId,
            final String pin,
            final HomomorphicType type)
            throws HomomorphicException {

        // A null argument throws a NullPointerException here, before any storage is touched.
        Preconditions.checkNotNull(ctx);
        Preconditions.checkNotNull(personId);
        Preconditions.checkNotNull(pin);

        // The file name comes from the SHA-1 of personId plus the type, so only the personId and
        // type used at registration find the stored data.
        final StorageUtils storageUtils = new StorageUtils(ctx.getApplicationContext(), personId, type);

        try {
            // An IOException is thrown when no registration file exists for this person and type;
            // the wrapped exception stops construction before any field is left unset.
            this.clientData = storageUtils.readPOJO(ClientData.class);
        } catch (ClassNotFoundException | IOException ex) {
            throw new HomomorphicException(ex);
        }

        // This rebuilds the id from the stored pkU the same way registration built it, as personId
        // + '/' + the uppercase SHA-1 hex of pkU.
        this.storageId = storageUtils.getStorageId(clientData.getpkU());
        this.pin = pin;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InitValidationRequest initialize() {
        final InitValidationRequest initValidationRequest = new InitValidationRequest();
        initValidationRequest.setStorageId(storageId);

        return initValidationRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ValidationTokenRequest process(final InitValidationResponse response)
            throws HomomorphicException {
        // The pin given to the constructor is used here, so a wrong pin still produces a
        // well-formed request, just with a different signature.
        return getHomomorphicToken(pin, response.getChallenge());
    }

    public ValidationTokenRequest getHomomorphicToken(final String pin, final byte[] challenge)
            throws HomomorphicException {
        try {
            // Curve parameters
            final BigInteger order = CryptoUtils.curveInfo.getOrder();
            final ECPoint bPoint = CryptoUtils.curveInfo.getEcPoint();
            final ECCurve ecCurve = CryptoUtils.curveInfo.getEcCurve();

            // Salt
            final ArrayList<byte[]> data = new ArrayList<>();
            // The salt goes first and the pin bytes second, the same order as
            // PinRegistration.getHash, so the correct pin reproduces the registration hash.
            data.add(clientData.getSalt());
            data.add(pin.getBytes(Charsets.UTF_8));

            final byte[] hash = CryptoUtils.crypto.calculateHash(data);
            // This is the byte length of the order; a 256-bit order gives (256 + 7) / 8 = 32, and
            // a 255-bit order also gives 32.
            final int size = (order.bitLength() + 7) / 8;

            // intHash value
            final BigInteger intHash = CryptoUtils.crypto.hashToScalar(hash, order, size);

            // Scalar
            final BigInteger alpha = CryptoUtils.crypto.getScalar(order);
            // alpha, r and s are drawn fresh on each call, so two validations with the same pin
            // never send the same points.
            final BigInteger r = CryptoUtils.crypto.getScalar(order);
            final BigInteger s = CryptoUtils.crypto.getScalar(order);

            // Use the information
            final ECPoint pointBU = ecCurve.decodePoint(clientData.getbUPoint());

            // PointB1U = B.[S] + b(U)
            final ECPoint bMulS = CryptoUtils.ellipticCurve.multiplyPoint(bPoint, s);
            final ECPoint pointB1U = CryptoUtils.ellipticCurve.addPoint(bMulS, pointBU);

            // PointC1U = PK(U).[S] + c(U)
            final ECPoint pointCU = ecCurve.decodePoint(clientData.getcUPoint());
            final ECPoint pointPKU = ecCurve.decodePoint(clientData.getpkU());
            final ECPoint pu = CryptoUtils.ellipticCurve.multiplyPoint(pointPKU, s);
            final ECPoint pointC1U = CryptoUtils.ellipticCurve.addPoint(pu, pointCU);

            // PointB1V = b(v).[a]
            final ECPoint pointBV = ecCurve.decodePoint(clientData.getbVPoint());
            // The stored bV and cV were multiplied by the inverse of the registration alpha, and
            // here they are scaled again by the new alpha.
            final ECPoint pointB1V = CryptoUtils.ellipticCurve.multiplyPoint(pointBV, alpha);

            // PointC1V = c(v).[a]
            final ECPoint pointCV = ecCurve.decodePoint(clientData.getcVPoint());
            final ECPoint pointC1V = CryptoUtils.ellipticCurve.multiplyPoint(pointCV, alpha);

            // Point1R = bu.[r]
            final ECPoint point1R = CryptoUtils.ellipticCurve.multiplyPoint(pointBU, r);

            // PointR2 = cu.[r]
            final ECPoint pointR2 = CryptoUtils.ellipticCurve.multiplyPoint(pointCU, r);

            // e
            final ArrayList<byte[]> eData = new ArrayList<>();

            // The six points and then the challenge are hashed in this fixed order; reordering
            // them or adding an element changes eHash and therefore e.
            eData.add(pointB1U.getEncoded());
            eData.add(pointC1U.getEncoded());
            eData.add(pointB1V.getEncoded());
            eData.add(pointC1V.getEncoded());
            eData.add(point1R.getEncoded());
            eData.add(pointR2.getEncoded());
            eData.add(challenge);

            final byte[] eHash = CryptoUtils.crypto.calculateHash(eData);
            final BigInteger e = CryptoUtils.crypto.hashToScalar(eHash, order, size);

            // c
            final PinValidation pinValidation = new PinValidation();
            // e is passed as the c parameter, giving ((e*alpha mod order)*intHash + r) mod order
            // as a decimal string; for example, order 11, e 3, alpha 4, intHash 5 and r 2 give 12
            // mod 11 = 1, then 1*5 + 2 = 7, so "7".
            final String signature = pinValidation.calculateSignature(r, e, alpha,
                    intHash, order);

            // Build validation request
            final ValidationTokenRequest validationTokenRequest = new ValidationTokenRequest();
            validationTokenRequest.setStorageId(storageId);
            // The request carries exactly the encodings that were hashed into e, in the same
            // roles.
            validationTokenRequest.setcU1(pointB1U.getEncoded());
            validationTokenRequest.setcU2(pointC1U.getEncoded());
            validationTokenRequest.setcV1(pointB1V.getEncoded());
            validationTokenRequest.setcV2(pointC1V.getEncoded());
            validationTokenRequest.setcR1(point1R.getEncoded());
            validationTokenRequest.setcR2(pointR2.getEncoded());
            validationTokenRequest.setSignature(signature);

            return validationTokenRequest;
        } catch (final Exception ex) {
            // Failures from point decoding of stored bytes, hashing or the random draws all
            // surface as a HomomorphicException.
            throw new HomomorphicException(ex);
        }
    }
}
