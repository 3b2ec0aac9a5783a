/*
 * Turns a native clock-frequency table into Java Clock objects. The table is a forest: a list of
 * root element indices, each with child indices that may have children of their own. The
 * constructor runs init once, which fills m_clocks and the name map by walking every root and its
 * descendants depth first. Waveforms are formatted as text using the significant-digit count given
 * at construction.
 */
package ui.data.timing;

import java.util.HashMap;
import java.util.Vector;

import ui.data.common.ThinWrapper;

public class TimingSumClockFreqResult extends ThinWrapper
{
    /**
     * Indexed by native element index, not by visit order; a slot that no root reaches stays null.
     */
    private Vector<Clock> m_clocks;
    /**
     * Keyed by clock name; if two elements share a name, the one visited later replaces the
     * earlier entry.
     */
    private HashMap<String, Clock> m_nameToClockMap;

    private int m_sigDigits;

    public TimingSumClockFreqResult(long cPtr, int sigDigits)
    {
        super(cPtr);
        m_sigDigits = sigDigits;
        init();
    }

    public int totalClockCount()
    {
        return timingi.RtsClockFreqTbl_size(m_cPtr);
    }

    public int rootElemCount()
    {
        return timingi.RtsClockFreqTbl_rootElemCnt(m_cPtr);
    }

    public int rootElemIndex(int i)
    {
        return timingi.RtsClockFreqTbl_rootElemIndex(m_cPtr, i);
    }

    public int childElemCount(int parentElemIndex)
    {
        return timingi.RtsClockFreqTbl_childCnt(m_cPtr, parentElemIndex);
    }

    public int childElemIndex(int parentElemIndex, int j)
    {
        return timingi.RtsClockFreqTbl_childElemIndex(m_cPtr, parentElemIndex, j);
    }

    private TimingSumClockFreqElement elemAt(int elemIndex)
    {
        long c = timingi.RtsClockFreqTbl_elem(m_cPtr, elemIndex);
        // A native pointer of 0 yields null instead of a wrapper.
        return (c == 0) ? null : new TimingSumClockFreqElement(c);
    }

    private void init()
    {
        int totalClockCount = totalClockCount();
        m_clocks = new Vector<Clock>(totalClockCount);
        for (int i=0; i < totalClockCount; ++i)
        {
            // Filling with nulls first sets the size to the total count, so setElementAt can write
            // any index below it; an index at or beyond that total would throw
            // ArrayIndexOutOfBoundsException.
            m_clocks.add(null);
        }
    
        m_nameToClockMap = new HashMap<String, Clock>();
        
        int rootClockCount = rootElemCount();
        for (int i=0; i < rootClockCount; ++i)
        {
            int rootElemIndex = rootElemIndex(i);
            TimingSumClockFreqElement rootElem = elemAt(rootElemIndex);
            Clock rootClock = new Clock(rootElem.name(), rootElem.period(), rootElem.frequency(), Clock.waveFormToString(rootElem.waveFormVector(), m_sigDigits));
            m_clocks.setElementAt(rootClock, rootElemIndex);
            m_nameToClockMap.put(rootClock.getName(), rootClock);
            parseChildClocks(rootElemIndex);
        }
    }

    /**
     * Recurses once per tree level, so stack depth equals the deepest clock chain beneath a root.
     */
    private void parseChildClocks(int parentElemIndex)
    {
        int childElemCount = childElemCount(parentElemIndex);
        for (int i=0; i < childElemCount; ++i)
        {
            int childElemIndex = childElemIndex(parentElemIndex, i);
            TimingSumClockFreqElement childElem = elemAt(childElemIndex);
            Clock childClock = new Clock(childElem.name(), childElem.period(), childElem.frequency(), Clock.waveFormToString(childElem.waveFormVector(), m_sigDigits));
            m_clocks.setElementAt(childClock, childElemIndex);
            m_nameToClockMap.put(childClock.getName(), childClock);
            parseChildClocks(childElemIndex);
        }
    }

    public boolean isEmpty()
    {
        // Queries the native count rather than m_clocks, so it agrees with totalClockCount even if
        // some slots are null.
        return (totalClockCount() <= 0);
    }

    public int getNumOfClocks()
    {
        return (m_clocks == null) ? 0 : m_clocks.size();
    }

    public Clock getClockAt(int index)
    {
        // Can return null for an index that was never reached from a root, and throws for an index
        // outside 0 to size-1.
        return (m_clocks == null) ? null : m_clocks.elementAt(index);
    }

    public Clock getClockByName(String clockName)
    {
        return (m_nameToClockMap == null) ? null : m_nameToClockMap.get(clockName);
    }

}
