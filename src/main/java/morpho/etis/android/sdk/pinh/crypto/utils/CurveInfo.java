/*
 * Immutable bundle of a curve, its generator and the generator's order, built by initCurve and
 * only read after that.
 */
package morpho.etis.android.sdk.pinh.crypto.utils;

import java.math.BigInteger;

import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.math.ec.ECPoint;

/**
 * The parameters of an elliptic curve: the curve, its generator point and its order.
 */
public class CurveInfo {

    private final ECCurve ecCurve;
    /**
     * Holds the generator G, the base point from which PinServer multiplies every key and
     * commitment.
     */
    private final ECPoint ecPoint;
    /**
     * The generator's order n: scalars are drawn from [1, n - 1] and reduced modulo n.
     */
    private final BigInteger order;

    /**
     * Construct a CurveInfo
     *
     * @param ecCurve the curve
     * @param ecPoint the generator point
     * @param order   the order of the generator
     */
    public CurveInfo(final ECCurve ecCurve, final ECPoint ecPoint, final BigInteger order) {
        this.ecCurve = ecCurve;
        this.ecPoint = ecPoint;
        this.order = order;
    }

    public ECCurve getEcCurve() {
        return ecCurve;
    }

    public ECPoint getEcPoint() {
        return ecPoint;
    }

    public BigInteger getOrder() {
        return order;
    }
}
