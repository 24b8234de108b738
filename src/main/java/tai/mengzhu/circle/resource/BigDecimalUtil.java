package tai.mengzhu.circle.resource;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic.
 */
public class BigDecimalUtil {

    // a / b, rounded half up to scale decimal places.
    public static double div(int a, int b, int scale) {
        // For example, div(2, 3, 2) is 0.67; a b of 0 throws ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
