/*
 * Wraps a native BRAM info record, giving its name and its net; the net is null whenever the
 * native pointer is zero or negative.
 */
package ui.data.power;

import ui.data.common.ThinWrapper;
import ui.data.netlist.Net;

public class PowerBRAMInfo extends ThinWrapper {
    public PowerBRAMInfo(long cPtr) { super(cPtr); }

    public String getName() { return( hapwrutilsi.HAPWRAnalysisBramInfo_getName(m_cPtr) ); }
    
    public Net getNet() {
    	long ptr = hapwrutilsi.HAPWRAnalysisBramInfo_getNet(m_cPtr);
    	try {
    		if ( ptr>0L ) {
    			return( new Net(ptr) );	
    		}
    	} catch ( Exception e ) {
    		throw new IllegalStateException("[PowerBRAMInfo.getNet] returns invalid object");
    	}
    	return null;
    }
}
