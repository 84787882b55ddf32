package morpho.etis.android.sdk.pinh.crypto;

import java.math.BigInteger;

import morpho.etis.android.sdk.pinh.crypto.utils.CurveInfo;

import org.spongycastle.math.ec.ECPoint;

/**
 * Point arithmetic on the curve of the protocol.
 */
public interface EllipticCurve {

    /**
     * @return the parameters of the curve
     */
    CurveInfo initCurve();

    /**
     * @return point·scalar, normalized
     */
    ECPoint multiplyPoint(ECPoint point, BigInteger scalar);

    /**
     * @return first + second, normalized
     */
    ECPoint addPoint(ECPoint first, ECPoint second);
}
