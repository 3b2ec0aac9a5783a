/*
 * Reads one clock's name, period, frequency and waveform edges from a native clock-frequency table
 * element.
 */
package ui.data.timing;

import java.util.Vector;

import ui.data.common.ThinWrapper;

public class TimingSumClockFreqElement extends ThinWrapper
{
    public TimingSumClockFreqElement(long cPtr)
    {
        super(cPtr);
    }

    public String name()
    {
        return timingi.RtsClockFreqElem_name(m_cPtr);
    }

    public double period()
    {
        return timingi.RtsClockFreqElem_period(m_cPtr);
    }

    public double frequency()
    {
        return timingi.RtsClockFreqElem_freq(m_cPtr);
    }

    public int waveFormSize()
    {
        return timingi.RtsClockFreqElem_waveformSize(m_cPtr);
    }

    public double waveForm(int i)
    {
        return timingi.RtsClockFreqElem_waveform(m_cPtr, i);
    }

    public Vector<Double> waveFormVector()
    {
        // Edges are read by index from 0 to waveFormSize()-1 and keep the native order; a size of
        // 0 gives an empty vector.
        int edgeCount = waveFormSize();
        Vector<Double> edges = new Vector<Double>(edgeCount);
        for (int e = 0; e < edgeCount; ++e)
        {
            edges.add(waveForm(e));
        }
        return edges;
    }

}
