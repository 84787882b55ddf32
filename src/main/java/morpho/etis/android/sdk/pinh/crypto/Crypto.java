package morpho.etis.android.sdk.pinh.crypto;

import java.math.BigInteger;
import java.util.List;

/**
 * Hashing and random values of the protocol.
 */
public interface Crypto {

    /**
     * @param data the items to hash, in order
     * @return the hash of the items
     */
    byte[] calculateHash(List<byte[]> data);

    /**
     * @return a fresh random salt
     */
    byte[] getSalt();

    /**
     * @param hash  the hash
     * @param order the order of the curve
     * @param size  how many leading bytes of the hash to use
     * @return those bytes as an unsigned number, modulo order
     */
    BigInteger hashToScalar(byte[] hash, BigInteger order, int size);

    /**
     * @param order the order of the curve
     * @return a fresh random scalar in [1, order - 1]
     */
    BigInteger getScalar(BigInteger order);
}
