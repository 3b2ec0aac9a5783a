/*
 * Reads one row of a clock definition table: its name, period, waveform edges, abbreviated
 * attribute names and sources, each taken by index. An index argument should stay below the
 * matching size or count method. Each source index resolves to either an instance terminal or a
 * terminal.
 */
package ui.data.timing;

import ui.data.ahier.AHElement;
import ui.data.common.ThinWrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;

public class ReportClocksDefTableElement extends ThinWrapper
{
    public ReportClocksDefTableElement(long cPtr) {super(cPtr);};
    
    public String clockName() {return timingi.RCClockDefElem_name(m_cPtr);}

    public double period() {return timingi.RCClockDefElem_period(m_cPtr);}
    
    public int waveFormSize() {return timingi.RCClockDefElem_waveformSize(m_cPtr);}
    
    public double waveFormValue(int edgeIndex) {return timingi.RCClockDefElem_waveform(m_cPtr, edgeIndex);}
    
    public int attributeCount() {return timingi.RCClockDefElem_attrCnt(m_cPtr);}
    
    public String abbrevAttrName(int attrIndex) {return timingi.RCClockDefElem_attr(m_cPtr, attrIndex);}
    
    public int sourceCount() {return timingi.RCClockDefElem_sourceCnt(m_cPtr);}
    
    public InstTerm getSourceInstTerm(int srcIndex)
    {
    	long c = timingi.RCClockDefElem_sourceInstTerm(m_cPtr, srcIndex);
    	return c == 0 ? null : new InstTerm(c);
    }
    
    public Terminal getSourceTerminal(int srcIndex)
    {
    	long c = timingi.RCClockDefElem_sourceTerminal(m_cPtr, srcIndex);
    	return c == 0 ? null : new Terminal(c);
    }
    
    /**
     * Prefers the instance terminal. When that pointer is zero it tries the terminal, and it
     * returns null when both are absent.
     */
    public AHElement getSourceAHElement(int srcIndex)
    {
    	InstTerm pin = getSourceInstTerm(srcIndex);
    	if(pin != null)
    		return pin;
    	
    	return getSourceTerminal(srcIndex);
    }
}
