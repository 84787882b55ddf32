/*
 * Plain JUnit checks of CryptoImpl that need no Android runtime.
 */
package morpho.etis.android.sdk.pinh.crypto.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

public class CryptoImplTest {

    private final CryptoImpl crypto = new CryptoImpl();

    @Test
    public void hashToScalarReadsTheLeadingBytesUnsignedModuloOrder() {
        final byte[] hash = {(byte) 0xFF, (byte) 0xFE, 0x01};

        // Bytes FF FE read unsigned give 65534, and 65534 mod 1000 is 534. The third byte is
        // ignored because size is 2.
        assertEquals(BigInteger.valueOf(0xFFFE % 1000),
                crypto.hashToScalar(hash, BigInteger.valueOf(1000), 2));
    }

    @Test
    public void calculateHashDependsOnTheOrderOfItems() {
        final byte[] a = {1, 2};
        final byte[] b = {3};

        assertFalse(Arrays.equals(crypto.calculateHash(Arrays.asList(a, b)),
                crypto.calculateHash(Arrays.asList(b, a))));
    }

    @Test
    public void getScalarIsNeverZeroNorTheOrder() {
        for (int i = 0; i < 20; i++) {
            // With order 2 the range [1, 1] holds one value, so every draw must be exactly 1,
            // which pins down both inclusive bounds.
            assertEquals(BigInteger.ONE, crypto.getScalar(BigInteger.valueOf(2)));
        }
    }
}
