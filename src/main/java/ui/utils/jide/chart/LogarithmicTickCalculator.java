package ui.utils.jide.chart;

import com.jidesoft.chart.axis.DefaultNumericTickCalculator;
import com.jidesoft.chart.axis.Tick;
import com.jidesoft.range.Range;

import java.text.NumberFormat;

/**
 * <code>LogarithmicTickCalculator</code> extends from <code>DefaultNumericTickCalculator</code>
 * and labels each tick with the value raised back from its logarithm. Therefore,
 * {@code LogarithmicTickCalculator} should be used with {@code LogarithmTransform}. The label of
 * {@code Tick} shows that value in round parenthesis.
 */

public class LogarithmicTickCalculator extends DefaultNumericTickCalculator
{
    protected int m_base;

    public LogarithmicTickCalculator()
    {
        // Default base is 10. It must match the base of the LogarithmTransform in use, or the
        // labels will show wrong values.
        setBase(10);
    }

    public int getBase()
    {
        return m_base;
    }

    public void setBase(int base)
    {
        m_base = base;
    }

    @Override
    public Tick[] calculateTicks(Range<Double> valueRange)
    {
        Tick[] ticks = super.calculateTicks(valueRange);
        NumberFormat numFormat = getNumberFormat();
        for (int i = 0; i < ticks.length; i++)
        {
            Tick tick = ticks[i];
            Double position = tick.getPosition();
            // Tick positions are in log space; labels show base^position. For example, position 2
            // in base 10 gives "(100)".
            position = Math.pow(m_base, position);
            String label = '(' + numFormat.format(position) + ')';
            tick.setLabel(label);
        }
        return ticks;
    }
}
