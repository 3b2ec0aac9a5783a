/*
 * Wraps a spinner whose number model holds Double values, unbounded unless a minimum and maximum
 * are given, with a step of one unless one is given; setValue turns any input into a Double, so
 * the cast in getValue matches what setValue stores.
 */
package ui.utils.swing.spinner;

import javax.swing.SpinnerNumberModel;

import ui.frmwork.resource.HResource;

public class HDoubleSpinner extends HSpinner {

    public HDoubleSpinner(final HResource resource) {
        // Null bounds select the Number-and-Comparable model constructor, so the model starts at
        // Double 0.0 with no limits.
        super(new SpinnerNumberModel(0.0, null, null, 1.0), resource);
    }

    public HDoubleSpinner(final Double value, final HResource resource) {
        super(new SpinnerNumberModel(value.doubleValue(), null, null, 1.0), resource);
    }

    public HDoubleSpinner(final Double value, final Double minimum, final Double maximum, final HResource resource) {
        super(new SpinnerNumberModel(value.doubleValue(), minimum.doubleValue(), maximum.doubleValue(), 1.0), resource);
    }

    public HDoubleSpinner(final Double value, final Double minimum, final Double maximum, final Double stepSize, final HResource resource) {
        super(new SpinnerNumberModel(value.doubleValue(), minimum.doubleValue(), maximum.doubleValue(), stepSize.doubleValue()), resource);
    }

    @Override
    public void setValue(final Object value) {
        // Null or unparsable input becomes 0.0; other types go through toString, so Integer 5
        // becomes 5.0 and the text "abc" becomes 0.0.
        Double val = 0.0;
        if (value != null) {
            if (value instanceof Double) {
                val = (Double) value;
            } else {
                try {
                    val = Double.parseDouble(value.toString());
                } catch (final Exception e) {
                    val = 0.0;
                }
            }
        }
        super.setValue(val);
    }

    @Override
    public Double getValue() {
        return (Double) super.getValue();
    }

}
