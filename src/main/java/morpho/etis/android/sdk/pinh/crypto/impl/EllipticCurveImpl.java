/*
 * Implements the curve interface with Spongy Castle. initCurve looks up the named curve again on
 * every call and packs the curve, its generator and its order into a CurveInfo, while the point
 * operations delegate to ECPoint.
 */
package morpho.etis.android.sdk.pinh.crypto.impl;

import java.math.BigInteger;

import morpho.etis.android.sdk.pinh.crypto.EllipticCurve;
import morpho.etis.android.sdk.pinh.crypto.utils.CurveInfo;

import org.spongycastle.asn1.x9.ECNamedCurveTable;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.math.ec.ECPoint;

/**
 * {@inheritDoc}
 *
 * The curve is NIST P-256 (secp256r1). Results are normalized, so that equal points give equal
 * encodings.
 */
public class EllipticCurveImpl implements EllipticCurve {

    /**
     * {@inheritDoc}
     */
    @Override
    public CurveInfo initCurve() {
        // An unknown name gives null here, which then fails on the next line.
        final X9ECParameters params = ECNamedCurveTable.getByName("secp256r1");
        return new CurveInfo(params.getCurve(), params.getG(), params.getN());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ECPoint multiplyPoint(final ECPoint point, final BigInteger scalar) {
        return point.multiply(scalar).normalize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ECPoint addPoint(final ECPoint first, final ECPoint second) {
        return first.add(second).normalize();
    }
}
