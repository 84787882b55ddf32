/*
 * Stand-in for the PIN server, the other half of the protocol, which can't be had here. It keeps
 * its state in maps, computes every answer from the request with fresh random values, and does
 * its arithmetic through the SDK's CryptoUtils.
 */
package morpho.etis.pinh.stub;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import morpho.etis.android.sdk.pinh.client.utils.CryptoUtils;
import morpho.etis.pinh.client.models.InitRegistrationRequest;
import morpho.etis.pinh.client.models.InitRegistrationResponse;
import morpho.etis.pinh.client.models.InitValidationRequest;
import morpho.etis.pinh.client.models.InitValidationResponse;
import morpho.etis.pinh.client.models.RegistrationTokenRequest;
import morpho.etis.pinh.client.models.RegistrationTokenResponse;
import morpho.etis.pinh.client.models.ValidationTokenRequest;

import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;

public class PinServer {

    private static final ECCurve CURVE = CryptoUtils.curveInfo.getEcCurve();
    private static final ECPoint G = CryptoUtils.curveInfo.getEcPoint();
    private static final BigInteger N = CryptoUtils.curveInfo.getOrder();

    // personId -> skU
    private final Map<String, BigInteger> keys = new HashMap<>();
    // storageId -> skU, bU, cU
    private final Map<String, Registration> registrations = new HashMap<>();
    // storageId -> the open challenge
    private final Map<String, byte[]> challenges = new HashMap<>();

    private static final class Registration {
        final BigInteger skU;
        final ECPoint bU;
        final ECPoint cU;

        Registration(final BigInteger skU, final ECPoint bU, final ECPoint cU) {
            this.skU = skU;
            this.bU = bU;
            this.cU = cU;
        }
    }

    public InitRegistrationResponse initRegistration(final InitRegistrationRequest request) {
        final BigInteger skU = CryptoUtils.crypto.getScalar(N);
        keys.put(request.getPersonId(), skU);
        final InitRegistrationResponse response = new InitRegistrationResponse();
        response.setPkU(mul(G, skU).getEncoded());
        return response;
    }

    public RegistrationTokenResponse registrationToken(final RegistrationTokenRequest request) {
        final String storageId = request.getStorageId();
        // The storage id is personId, '/', then a hex digest.
        final BigInteger skU = keys.get(storageId.substring(0, storageId.lastIndexOf('/')));
        final ECPoint y = CURVE.decodePoint(request.getEncryptedPin());
        final BigInteger k = CryptoUtils.crypto.getScalar(N);
        final BigInteger m = CryptoUtils.crypto.getScalar(N);
        final ECPoint bU = mul(G, k);
        final ECPoint cU = add(mul(mul(G, skU), k), mul(G, m));
        registrations.put(storageId, new Registration(skU, bU, cU));

        final RegistrationTokenResponse response = new RegistrationTokenResponse();
        response.setcU1(bU.getEncoded());
        response.setcU2(cU.getEncoded());
        response.setcV1(mul(y, k).getEncoded());
        response.setcV2(mul(y, skU.multiply(k).add(m).mod(N)).getEncoded());
        return response;
    }

    public InitValidationResponse initValidation(final InitValidationRequest request) {
        final InitValidationResponse response = new InitValidationResponse();
        response.setChallenge(CryptoUtils.crypto.getSalt());
        challenges.put(request.getStorageId(), response.getChallenge());
        return response;
    }

    /**
     * @return whether the token proves the registered PIN; the challenge is used up either way
     */
    public boolean validate(final ValidationTokenRequest request) {
        final Registration registration = registrations.get(request.getStorageId());
        final byte[] challenge = challenges.remove(request.getStorageId());
        if (registration == null || challenge == null) {
            return false;
        }
        final byte[] hash = CryptoUtils.crypto.calculateHash(Arrays.asList(request.getcU1(),
                request.getcU2(), request.getcV1(), request.getcV2(), request.getcR1(),
                request.getcR2(), challenge));
        final BigInteger e = CryptoUtils.crypto.hashToScalar(hash, N, (N.bitLength() + 7) / 8);
        final BigInteger sig = new BigInteger(request.getSignature());

        final ECPoint cU1 = CURVE.decodePoint(request.getcU1());
        final ECPoint cU2 = CURVE.decodePoint(request.getcU2());
        final ECPoint cV1 = CURVE.decodePoint(request.getcV1());
        final ECPoint cV2 = CURVE.decodePoint(request.getcV2());
        final ECPoint cR1 = CURVE.decodePoint(request.getcR1());
        final ECPoint cR2 = CURVE.decodePoint(request.getcR2());

        // bU*sig = cR1 + cV1*e, cU*sig = cR2 + cV2*e, and cU2 - cU1*skU = cU - bU*skU, the last
        // with each subtraction moved to the other side.
        return mul(registration.bU, sig).equals(add(cR1, mul(cV1, e)))
                && mul(registration.cU, sig).equals(add(cR2, mul(cV2, e)))
                && add(cU2, mul(registration.bU, registration.skU))
                        .equals(add(registration.cU, mul(cU1, registration.skU)));
    }

    private static ECPoint mul(final ECPoint point, final BigInteger scalar) {
        return CryptoUtils.ellipticCurve.multiplyPoint(point, scalar);
    }

    private static ECPoint add(final ECPoint first, final ECPoint second) {
        return CryptoUtils.ellipticCurve.addPoint(first, second);
    }
}
