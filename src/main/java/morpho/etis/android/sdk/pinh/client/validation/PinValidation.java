package morpho.etis.android.sdk.pinh.client.validation;

import java.math.BigInteger;

public class PinValidation {

    /**
     * Package-private constructor
     */
    PinValidation() {}

    /**
     * Calculate the signature from r and c
     * @param r The r Scalar
     * @param c The c Scalar
     * @param alpha The alpha Scalar
     * @param intHash The intHash Scalar
     * @param order The order value from the Curve
     * @return the signature as a String
     */
    public String calculateSignature(final BigInteger r, final BigInteger c, final BigInteger alpha,
                                     final BigInteger intHash, final BigInteger order) {
        // Computes (c·alpha·intHash + r) mod order as a decimal string. Reducing after the first
        // product keeps the intermediate number smaller.
        BigInteger sign = c.multiply(alpha).mod(order);
        sign = sign.multiply(intHash).add(r);
        return sign.mod(order).toString();
    }

}
