package ui.data.chipscope;

import ui.data.ahier.AHBus;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.netlist.Net;
import ui.project.Design;

public class DebugProbeUtils {

    
    /** 
     * Returns either the name of the driving cell or the driving pin for a specified bus
     * depending if isCell is true. If there are no drivers it will return null.  If
     * the bus bits have differing drivers it will return "Multiple".
     * 
     */
    public static String getBusDriverCellOrPin(boolean isCell, Design m_design, AHBus m_bus) {
        // Walks the bus one bit net at a time.
        AHNetIter netIter = m_bus.createNetBitIter();
        String pin = null;
        
        while (netIter.hasNext()) {
            AHNet net = netIter.next();
            
            String p = null;            
            
            if (isCell) {
                // The cast assumes every bit net of the bus is a netlist Net.
                p = m_design.getNetlist().getDriverNameForNet((Net)net);
            }
            else {
                // its a pin
                p = m_design.getNetlist().getDriverPinNameForNet((Net)net);
            }
            
            // The first bit sets the reference value, even when that value is null.
            if (pin == null) {
                // this is the initial pin
                pin = p;
            }
            else if ((p != null) && !p.isEmpty()){
                // there is already a pin defined, so make sure we are the same
                boolean same = pin.equals(p); // p has the same value of pin
                if (!same) {
                  // Returns as soon as one bit differs from the first; the remaining bits are not
                  // checked.
                  return "Multiple"; // the driver is defined by multiple driving cells or pins
                }
            }
        }
        
        // For a bus with no bits, this is null.
        return pin;
    }
    
    public static boolean isNumberTooLargeForBitLength(long bitWidth, char fmt, String str) 
    {
    	// The check is done natively, so the format character is interpreted there.
    	return debugprobei.HDDCProbeLargeNumber_isNumberTooLargeForBitLength(bitWidth, fmt, str);
    }
    
}
