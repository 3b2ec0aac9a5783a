/*
 * Wraps a spinner whose number model holds Float values, with setValue turning any input into a
 * Float and getValue and getFloatValue reading it back; one constructor widens the given bounds by
 * a tenth of the step.
 */
package ui.utils.swing.spinner;

import javax.swing.SpinnerNumberModel;

import ui.frmwork.resource.HResource;

public class HFloatSpinner extends HSpinner {

    public HFloatSpinner(final HResource resource) {
        super(new SpinnerNumberModel(0f, null, null, 1.0f), resource);
    }

    public HFloatSpinner(final float value, final HResource resource) {
        super(new SpinnerNumberModel(value, null, null, 1.0f), resource);
    }

    public HFloatSpinner(final float value, final float minimum, final float maximum, final HResource resource) {
        // Boxing with Float.valueOf selects the Number-based model constructor; primitive floats
        // would widen to the double constructor and store Double values, which the cast to Float
        // in getValue would reject.
        super(new SpinnerNumberModel(Float.valueOf(value), Float.valueOf(minimum), Float.valueOf(maximum), Float.valueOf(1.0f)), resource);
    }

    public HFloatSpinner(final float value, final float minimum, final float maximum, final float stepSize, final HResource resource) {
        // The bounds are widened by stepSize / 10: value 0, minimum 0, maximum 10 and step 2 give
        // a model range of -0.2 to 10.2.
        super(new SpinnerNumberModel(Float.valueOf(value), Float.valueOf(minimum - stepSize / 10f), Float.valueOf(maximum + stepSize / 10f),
                Float.valueOf(stepSize)), resource);
    }

    public HFloatSpinner(final Float value, final Float minimum, final Float maximum, final Float stepSize, final HResource resource) {
        super(new SpinnerNumberModel(value, minimum, maximum, stepSize), resource);
    }

    @Override
    public void setValue(final Object value) {
        // Null or unparsable input becomes 0; any other type is parsed from its text, so Integer 3
        // becomes 3.0f.
        Float val = 0f;
        if (value != null) {
            if (value instanceof Float) {
                val = (Float) value;
            } else {
                try {
                    val = Float.parseFloat(value.toString());
                } catch (final Exception e) {
                    val = 0f;
                }
            }
        }
        super.setValue(val);
    }

    public float getFloatValue() {
        return getValue();
    }

    @Override
    public Float getValue() {
        return (Float) super.getValue();
    }

}
