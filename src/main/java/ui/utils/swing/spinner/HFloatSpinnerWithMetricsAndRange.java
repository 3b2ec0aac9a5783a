/*
 * Builds a float spinner inside a field that also shows metrics text and a range label, with
 * bounds taken from the constructor arguments. Float.MIN_VALUE as minimum together with
 * Float.MAX_VALUE as maximum means no range: the spinner is then unbounded and the range strings
 * are empty.
 */
package ui.utils.swing.spinner;

import java.text.NumberFormat;

import ui.frmwork.resource.HResource;
import ui.utils.HMathUtils;
import ui.utils.swing.HFieldWithMetricsAndRange;
import ui.utils.swing.SwingUtils;

public class HFloatSpinnerWithMetricsAndRange extends HFieldWithMetricsAndRange {

    public HFloatSpinnerWithMetricsAndRange(final float value, final String metrics, final HResource resource) {
        this(value, Float.MIN_VALUE, Float.MAX_VALUE, metrics, resource);
    }

    public HFloatSpinnerWithMetricsAndRange(final float value, final float min, final float max, final HResource resource) {
        this(value, min, max, null, resource);
    }

    public HFloatSpinnerWithMetricsAndRange(final float value, final float min, final float max, final String metrics, final HResource resource) {
        this(value, min, max, 1.0f, metrics, resource);
    }

    public HFloatSpinnerWithMetricsAndRange(final float value, final float min, final float max, final float stepSize, final String metrics,
            final HResource resource) {
        super(getSpinner(value, min, max, stepSize, resource), formatStr(min), formatStr(max),
                metrics, resource);
    }

    private static HFloatSpinner getSpinner(float value, float min, final float max, final float stepSize, final HResource resource) {
        // Only both sentinels together give an unbounded spinner, which also drops stepSize for
        // the default step of one; with one real bound, the other sentinel becomes an actual
        // limit.
        final boolean isRange = (min != Float.MIN_VALUE) || (max != Float.MAX_VALUE);
        if (!isRange) {
            return new HFloatSpinner(value, resource);
        }
        // An inverted range collapses to the maximum and the value is clamped into it: min 5, max
        // 2 and value 7 give a range of 2 to 2 and value 2, while the range label still shows 5
        // and 2.
        if (min > max) {
            min = max;
        }
        value = (value < min) ? min : (value > max) ? max : value;
        return new HFloatSpinner(value, min, max, stepSize, resource);
    }

    private static String formatStr(final float value) {
        // Each sentinel on its own yields an empty string, so one side of the range label can stay
        // blank.
        if ((value != Float.MIN_VALUE) && (value != Float.MAX_VALUE)) {
            final NumberFormat format = HMathUtils.createDecimalFormat(0);
            return format.format(value);
        }
        return "";
    }

    public HFloatSpinner getSpinner() {
        return (HFloatSpinner) getComponent();
    }

    public void updateRangeLabel(final String min) {
        if (getRangeLabel() != null) {
            getRangeLabel().setText(SwingUtils.createRangeString(min));
        }
    }

    public void updateRangeLabel(final String min, final String max) {
        if (getRangeLabel() != null) {
            getRangeLabel().setText(SwingUtils.createRangeString(min, max));
        }
    }

}
