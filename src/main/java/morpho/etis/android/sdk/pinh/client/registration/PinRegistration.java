package morpho.etis.android.sdk.pinh.client.registration;

import com.google.common.base.Charsets;

import java.math.BigInteger;
import java.util.ArrayList;

import morpho.etis.android.sdk.pinh.client.utils.CryptoUtils;

import org.spongycastle.math.ec.ECPoint;

/**
 * This class is used for following operations :
 *      - calculate the PIN hash H
 *      - generate a RegistrationToken(try)
 */
public class PinRegistration {

    /**
     * Creates a instance of {@link PinRegistration}
     */
    PinRegistration() {}

    /**
     * Calculate the PIN hash H
     * @param salt The salt, in byte format
     * @param pin The pin
     * @return The hash value as byte[]
     */
    public byte[] getHash(byte[] salt, String pin) {
        // Salt goes first, then the PIN as UTF-8 bytes. The validation client builds the same list
        // in the same order, so changing the order or charset changes the hash for a correct PIN.
        ArrayList<byte[]> data = new ArrayList<>();
        data.add(salt);
        data.add(pin.getBytes(Charsets.UTF_8));
        return CryptoUtils.crypto.calculateHash(data);
    }

    /**
     * Calculate a registration token
     * @param scalar The random scalar
     * @param intHash The salted pin hash converted to a scalar
     * @param ecPoint The generator point of the curve
     * @return a registration token
     */
    public ECPoint getRegistrationToken(BigInteger scalar, BigInteger intHash, ECPoint ecPoint) {
        // The result is G·(intHash·scalar). Scalar multiplication commutes, so swapping the two
        // steps gives the same point.
        ECPoint result = CryptoUtils.ellipticCurve.multiplyPoint(ecPoint, intHash);
        result = CryptoUtils.ellipticCurve.multiplyPoint(result, scalar);
        return result;
    }

    /**
     * Calculate the modinverse
     * @param scalar The scalar to invert
     * @param order The order of the curve
     * @return the inverse of scalar
     */
    public BigInteger getModInverse(BigInteger scalar, BigInteger order) {
        // Throws ArithmeticException when order is not positive or scalar has no inverse modulo
        // order, for example when scalar is zero.
        return scalar.modInverse(order);
    }

}
