/*
 * Serializable record of one registration, kept on the device. Every field is a byte array or a
 * BigInteger, both of which serialize, so default Java serialization covers the whole object.
 */
package morpho.etis.pinh.client.utils;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * What the device keeps from a registration: the salt, pkU, the blinding scalar and the four
 * encoded points.
 */
public class ClientData implements Serializable {

    /**
     * Changing this value makes objects written earlier fail to deserialize, with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private byte[] salt;
    private byte[] pkU;
    private BigInteger scalar;
    private byte[] bUPoint;
    private byte[] cUPoint;
    private byte[] bVPoint;
    private byte[] cVPoint;

    public byte[] getSalt() {
        return salt;
    }

    public void setSalt(final byte[] salt) {
        this.salt = salt;
    }

    public byte[] getpkU() {
        return pkU;
    }

    public void setpkU(final byte[] pkU) {
        this.pkU = pkU;
    }

    public BigInteger getScalar() {
        return scalar;
    }

    public void setScalar(final BigInteger scalar) {
        this.scalar = scalar;
    }

    public byte[] getbUPoint() {
        return bUPoint;
    }

    public void setbUPoint(final byte[] bUPoint) {
        this.bUPoint = bUPoint;
    }

    public byte[] getcUPoint() {
        return cUPoint;
    }

    public void setcUPoint(final byte[] cUPoint) {
        this.cUPoint = cUPoint;
    }

    public byte[] getbVPoint() {
        return bVPoint;
    }

    public void setbVPoint(final byte[] bVPoint) {
        this.bVPoint = bVPoint;
    }

    public byte[] getcVPoint() {
        return cVPoint;
    }

    public void setcVPoint(final byte[] cVPoint) {
        this.cVPoint = cVPoint;
    }
}
