/*
 * Wraps a clock definition table, giving its row count and each row as an element, or null when
 * the row pointer is zero.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;

public class ReportClocksDefTableResult extends ThinWrapper
{
    public ReportClocksDefTableResult(long cPtr) {super(cPtr);}
    
    public int definitionElemCount() {return timingi.RCClockDefTbl_size(m_cPtr);}
    
    public ReportClocksDefTableElement getDefinitionElem(int elemIndex)
    {
    	long c = timingi.RCClockDefTbl_elem(m_cPtr, elemIndex);
    	return c == 0 ? null : new ReportClocksDefTableElement(c);
    }
}
