package ui.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers of the analyzer.
 */
public class MathHelper {

    /** The value rounded (half up) to that many decimal places. */
    public static float round(float value, int places) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(Math.max(0, places), RoundingMode.HALF_UP).floatValue();
    }
}
