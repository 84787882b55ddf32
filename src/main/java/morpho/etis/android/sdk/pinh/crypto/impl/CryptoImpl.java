/*
 * Supplies the protocol's hashing and randomness. calculateHash digests its items in list order,
 * hashToScalar turns the leading digest bytes into a number modulo the curve order, and getSalt
 * and getScalar both draw from one shared generator.
 */
package morpho.etis.android.sdk.pinh.crypto.impl;

import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import morpho.etis.android.sdk.pinh.crypto.Crypto;

import org.spongycastle.util.BigIntegers;

/**
 * {@inheritDoc}
 *
 * The hash is SHA-256 and the random values come from {@link SecureRandom}.
 */
public class CryptoImpl implements Crypto {

    // the salt length, in bytes
    private static final int SALT_SIZE = 32;

    /**
     * A single generator per instance serves both salts and scalars.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] calculateHash(final List<byte[]> data) {
        final Hasher hasher = Hashing.sha256().newHasher();
        for (final byte[] item : data) {
            hasher.putBytes(item);
        }
        return hasher.hash().asBytes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getSalt() {
        final byte[] salt = new byte[SALT_SIZE];
        random.nextBytes(salt);
        return salt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigInteger hashToScalar(final byte[] hash, final BigInteger order, final int size) {
        // Signum 1 reads the bytes as unsigned. Math.min keeps copyOf from appending zero bytes,
        // which would multiply the value by 256 for each pad byte. Example: {FF, 10} with size 4
        // stays 0xFF10 = 65296, not 0xFF100000.
        return new BigInteger(1, Arrays.copyOf(hash, Math.min(size, hash.length))).mod(order);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigInteger getScalar(final BigInteger order) {
        // Both bounds are inclusive, so the result lies in [1, order - 1]. An order below 2 leaves
        // an empty range, and the library throws on that.
        return BigIntegers.createRandomInRange(BigInteger.ONE, order.subtract(BigInteger.ONE), random);
    }
}
