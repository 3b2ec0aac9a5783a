/*
 * Identifies one compare-value slot of a debug probe by probe, capture-or-trigger kind and index,
 * and re-reads the slot's text from the probe each time it is asked. Because the list is fetched
 * anew, the index may point past its end, which getCompareValue and hasCompareValue allow for. It
 * also holds editor state (caret, cell rectangle, scroll value) that equality and ordering ignore.
 */
package ui.data.chipscope;

import java.awt.Rectangle;
import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.utils.html.HtmlUtils;

public class DebugProbeCompareValue implements Selectable, Comparable<DebugProbeCompareValue>
{
    private DebugProbe m_probe;
    private boolean m_isCapture;
    private int m_index;
    /**
     * Editor state written by setCaretPos and setCaretScrollPos. The rectangle starts empty and
     * the scroll value at zero.
     */
    private int m_caretPos = 0;
    private Rectangle m_rect = new Rectangle(0,0,0,0);
    private int m_scrollVal = 0;

    public DebugProbeCompareValue(DebugProbe probe, boolean isCapture, int index)
    {
        m_probe = probe;
        m_isCapture = isCapture;
        m_index = index;
    }

    public DebugProbe getProbe()
    {
        return m_probe;
    }

    public int getIndex()
    {
        return m_index;
    }

    public void decrIndex()
    {
        m_index--;
    }

    public void setIndex(int index)
    {
        m_index = index;
    }

    public void setCaretPos(int pos)
    {
        m_caretPos = pos;
    }

    public int getCaretPos()
    {
        return m_caretPos;
    }

    /**
     * Returns an empty string when the index is past the current list, for example index 2 when
     * the probe has two entries.
     */
    public String getCompareValue()
    {
        ArrayList<String> arr = m_probe.getCompareValue(m_isCapture);
        if (m_index < arr.size())
        {
            return arr.get(m_index);
        }
        else
        {
            return "";
        }
    }

    /**
     * Fetches the whole list again only to test the index against its size.
     */
    public boolean hasCompareValue()
    {
        ArrayList<String> arr = m_probe.getCompareValue(m_isCapture);
        return m_index < arr.size();
    }

    public String getSelectableName(Object contextObj)
    {
        return m_probe.getSelectableName(contextObj);
    }

    public SelectableType getObjectType()
    {
        return RDISelectableType.DEBUG_PROBE_COMPARE_VALUE;
    }

    public String getTypeName()
    {
        return getObjectType().getName();
    }

    public String getInfo(boolean html)
    {
        String info = ("Debug Probe: " + getName());
        return html ? HtmlUtils.createHtmlString(info) : info;
    }

    public String getName() 
    {
        return m_probe.getDisplayName();
    }

    /**
     * Equal when probe, index and kind all match. Caret, rectangle and scroll value are not
     * compared.
     */
    @Override
    public boolean equals(Object other) {
        boolean eq = false;
        if (other instanceof DebugProbeCompareValue) {
            DebugProbeCompareValue otherVal = (DebugProbeCompareValue) other;
            eq = otherVal.getProbe().equals(getProbe()) && 
                m_index == otherVal.m_index && m_isCapture == otherVal.m_isCapture;
        }
        return eq;
    }

    /**
     * Same probe and kind orders by index. Different probes of the same kind order by name, and otherwise
     * capture entries come before trigger entries.
     */
    @Override
    public int compareTo(DebugProbeCompareValue o) {
        if (m_probe.equals(o.m_probe) && m_isCapture == o.m_isCapture)
            return m_index - o.m_index;
        if (m_isCapture == o.m_isCapture)
            return m_probe.getName().compareTo(o.m_probe.getName());
        if (m_isCapture)
            return -1;
        return 1;
    }

    @Override
    public String toString()
    {
        return getName();
    }

    /**
     * Sets all three editor fields together, and the rectangle is kept by reference.
     */
    public void setCaretScrollPos(int caretPos, Rectangle rect, int scrollVal)
    {
        m_caretPos = caretPos;
        m_rect = rect;
        m_scrollVal = scrollVal;
    }

    public Rectangle getCellRect()
    {
        return m_rect;
    }

    public int getScrollbarVal()
    {
        return m_scrollVal;
    }
}
