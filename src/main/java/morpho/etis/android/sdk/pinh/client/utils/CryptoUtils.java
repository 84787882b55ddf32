package morpho.etis.android.sdk.pinh.client.utils;

import morpho.etis.android.sdk.pinh.crypto.Crypto;
import morpho.etis.android.sdk.pinh.crypto.EllipticCurve;
import morpho.etis.android.sdk.pinh.crypto.impl.CryptoImpl;
import morpho.etis.android.sdk.pinh.crypto.impl.EllipticCurveImpl;
import morpho.etis.android.sdk.pinh.crypto.utils.CurveInfo;

/**
 * This class allows to bind the different crypto
 * components of the API.
 */
public final class CryptoUtils {

    /**
     * Not instantiable
     */
    private CryptoUtils() {}

    /**
     * {@link EllipticCurve} implementation
     */
    public static final EllipticCurve ellipticCurve = new EllipticCurveImpl();
    /**
     * A {@link CurveInfo} containing the curve parameters
     */
    public static final CurveInfo curveInfo = ellipticCurve.initCurve();
    /**
     * {@link Crypto} implementation
     */
    public static final Crypto crypto = new CryptoImpl();
}
