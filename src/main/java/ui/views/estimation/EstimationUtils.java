package ui.views.estimation;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number helpers of the estimation views (utilization and power): ratios of used to available
 * resources as percentages, and the formats of power and voltage values. Percent strings carry no
 * "%" sign; a percentage above 0 and below 1 shows as the minimum-ratio string, one above 99 and
 * below 100 as the maximum-ratio string.
 */
public class EstimationUtils
{
    /** Digits after the decimal point of a value in watts or volts; milli values have none. */
    private static final int ms_unitFractionDigits = 3;

    /**
     * Static helpers only; no instances.
     */
    private EstimationUtils()
    {
    }

    /**
     * Used over available, as a fraction; 0 when nothing is available.
     */
    public static float getAvailableRatio(double used, double available)
    {
        // Example: 3 of 8 gives 0.375.
        return available != 0 ? (float) (used / available) : 0;
    }

    /** Used over available, as a percentage rounded to the nearest whole number. */
    public static int getRatioRounded(int used, int available)
    {
        // 100.0 makes the division floating point. Example: 1 of 3 is 33.3, which gives 33 here,
        // 34 with ceil and 33 with floor.
        return available != 0 ? (int) Math.round(100.0 * used / available) : 0;
    }

    /** Used over available, as a percentage rounded up. */
    public static int getRatioRoundedCeil(int used, int available)
    {
        return available != 0 ? (int) Math.ceil(100.0 * used / available) : 0;
    }

    /** Used over available, as a percentage rounded down. */
    public static int getRatioRoundedFloor(int used, int available)
    {
        return available != 0 ? (int) Math.floor(100.0 * used / available) : 0;
    }

    /** The value rounded up (isCeil) or to the nearest whole number. */
    public static int round(double value, boolean isCeil)
    {
        // Math.round rounds halves up: 2.5 gives 3, -2.5 gives -2.
        return isCeil ? (int) Math.ceil(value) : (int) Math.round(value);
    }

    /**
     * The percentage as text for HTML labels (see {@link #getRatioString(double, boolean)}).
     */
    public static String getRatioString(double percent)
    {
        return getRatioString(percent, true);
    }

    /**
     * The percentage as a whole number; values between 0 and 1, and between 99 and 100, show
     * as the minimum and maximum strings (escaped for HTML when isHtml).
     */
    public static String getRatioString(double percent, boolean isHtml)
    {
        // Exactly 0 and 100 pass through, so a nonzero share never shows as 0 and a partial one
        // never as 100. Example: 0.4 gives "<1", 99.6 gives ">99".
        if (percent > 0 && percent < 1)
        {
            return getMinRatioString(isHtml);
        }
        if (percent > 99 && percent < 100)
        {
            return getMaxRatioString(isHtml);
        }
        // Example: 42.5 gives "43".
        return String.valueOf(Math.round(percent));
    }

    /** The share of part in total as a percentage string; "0" when the total is 0. */
    public static String getRatioString(double part, double total)
    {
        // Example: 1 of 400 is 0.25 percent, shown as "&lt;1".
        return total != 0 ? getRatioString(100.0 * part / total) : "0";
    }

    public static String getMinRatioString()
    {
        return getMinRatioString(true);
    }

    /** The text of a percentage above 0 and below 1. */
    public static String getMinRatioString(boolean isHtml)
    {
        // The HTML form escapes the sign so a label does not read it as the start of a tag.
        return isHtml ? "&lt;1" : "<1";
    }

    public static String getMaxRatioString()
    {
        return getMaxRatioString(true);
    }

    /** The text of a percentage above 99 and below 100. */
    public static String getMaxRatioString(boolean isHtml)
    {
        return isHtml ? "&gt;99" : ">99";
    }

    /**
     * Format of a power value: up to three decimals in watts, none in milliwatts.
     */
    public static NumberFormat getPowerFormat(boolean inWatts)
    {
        return getPowerFormat(inWatts, false);
    }

    /**
     * Format of a power value; with isFixedDigits every decimal is shown (0.000 W).
     */
    public static NumberFormat getPowerFormat(boolean inWatts, boolean isFixedDigits)
    {
        return createFormat(inWatts ? ms_unitFractionDigits : 0, isFixedDigits);
    }

    public static String getPowerMinString(boolean inWatts)
    {
        return getPowerMinString(inWatts, true);
    }

    /**
     * The text of a power above 0 that its format would show as 0: below one unit of the last
     * decimal.
     */
    public static String getPowerMinString(boolean inWatts, boolean isHtml)
    {
        // Example: 0.0004 W shows as 0 in the watt format, so it is written "<0.001" instead.
        return (isHtml ? "&lt;" : "<") + (inWatts ? "0.001" : "1");
    }

    /**
     * Format of a voltage: three decimals in volts, none in millivolts.
     */
    public static NumberFormat getVoltageFormat(boolean inVolt)
    {
        // Always fixed digits: 1.2 V shows as "1.200".
        return createFormat(inVolt ? ms_unitFractionDigits : 0, true);
    }

    private static NumberFormat createFormat(int fractionDigits, boolean isFixedDigits)
    {
        // Locale.US keeps the decimal point whatever the default locale; without grouping, 1234
        // shows as "1234".
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(fractionDigits);
        // Without fixed digits trailing zeros go: 1.500 shows as "1.5".
        format.setMinimumFractionDigits(isFixedDigits ? fractionDigits : 0);
        return format;
    }
}
