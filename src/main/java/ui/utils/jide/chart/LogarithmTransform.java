/*
 * Maps positive values to their logarithm in a settable integer base, and back again by raising
 * the base to a power.
 */
package ui.utils.jide.chart;

import com.jidesoft.chart.model.InvertibleTransform;

/**
 * <code>LogarithmTransform</code> is a simple invertible transform
 * which transforms the given number into its logarithm.
 */

public class LogarithmTransform implements InvertibleTransform<Double>
{
    protected int m_base;

    public LogarithmTransform(int base) {
        setBase(base);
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
    public Double transform(Double param)
    {
        // Zero and infinite inputs make log10 infinite, so they pass through unchanged.
        if (Double.isInfinite(Math.log10(param.doubleValue())))
            return param;
        // Change of base. Example: base 2, input 8 gives 0.903/0.301 = 3.
        return Math.log10(param) / Math.log10(m_base);
    }

    @Override
    public Double inverseTransform(Double transformed)
    {
        return Math.pow(m_base, transformed);
    }
}
