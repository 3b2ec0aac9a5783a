/*
 * Pairs a debug probe with an integer position and an expanded flag, and sorts by that position so
 * collections of these can be put back in index order.
 */
package ui.views.labtools;

import ui.data.chipscope.DebugProbe;

/**
 * A small class to associate a probe with an index.
 */
public class ProbeIndex implements Comparable<ProbeIndex> 
{
    int    m_index;
    boolean m_isExpanded;
    DebugProbe m_probe;

    public ProbeIndex(int index, DebugProbe probe, boolean isExpanded)
    {
        m_index = index;
        m_probe = probe;
        m_isExpanded = isExpanded;
    }
    
    public int compareTo(ProbeIndex o)
    {
        // Compares instead of subtracting, so extreme indices cannot overflow; index 3 against 7
        // gives -1.
        return (m_index < o.m_index) ? -1 : (m_index > o.m_index) ? 1 : 0; 
    }

    public DebugProbe getProbe()
    {
        return m_probe;
    }

    public boolean isExpanded() 
    {
        return m_isExpanded;
    }

    public int getIndex()
    {
        return m_index;
    }
}
