/*
 * Turns a raw hierarchy pointer into the matching concrete Java wrapper. Each method asks the
 * pointer for its type code, compares it with the private constants, converts it to the subtype
 * pointer through lhier, phier or ahieri, and wraps the result. A zero input, an unknown code or a
 * zero converted pointer yields null, except that newAHElement also reports a zero input through
 * HSystem.
 */
package ui.data.ahier;

import ui.data.Instance;
import ui.data.device.view.floorplan.PhyCellview;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.floorplan.phier;
import ui.data.netlist.Cellview;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.data.netlist.Terminal;
import ui.data.netlist.lhier;
import ui.utils.HSystem;

public class AHFactory {
	
	/**
	 * Type codes compared with the getSWIGType results, so the values must match what that query
	 * returns; any code not listed here falls through to null in every method.
	 */
	private static final int LH_CELLVIEW = 1;
	private static final int PH_CELLVIEW = 2;
    private static final int LH_INSTANCE = 3;
    private static final int PH_BLOCK = 4;
	private static final int LH_NET = 5;
	private static final int LH_BUS_NET = 6;
	private static final int LH_TERMINAL = 13;
	private static final int LH_BUS_TERMINAL = 18;
	private static final int LH_INSTTERM = 21;
	private static final int LH_BUS_INSTTERM = 22;
	
	/**
	 * Only the two cellview codes are handled: code 1 converts through lhier to a Cellview, and
	 * code 2 converts through phier to a PhyCellview.
	 */
	public static AHCellview newAHCellview(long AHCVPtr) {
		if ( AHCVPtr == 0 ) {
			return null;
		}
		
		long cPtr = 0;
		int SWIGType = ahieri.AHCellview_getSWIGType(AHCVPtr);
		
		switch (SWIGType) {
		case LH_CELLVIEW:
			cPtr = lhier.SWIGLHCellviewFromAHCellview(AHCVPtr);
			if (cPtr != 0) {
				return new Cellview(cPtr);
			}
			break;
		case PH_CELLVIEW:
			cPtr = phier.SWIGPHCellviewFromAHCellview(AHCVPtr);
			if (cPtr != 0) {
				return new PhyCellview(cPtr);
			}
			break;
		default:
			break;
		}
		
		return null;
		
	}
	
    /**
     * Logical instances and physical blocks share this path: code 3 gives an Instance and code 4
     * gives a Pblock.
     */
    public static AHInstance newAHInstance(long AHInstPtr) {
        if ( AHInstPtr == 0 ) {
            return null;
        }
        
        long cPtr = 0;
        int SWIGType = ahieri.AHInstance_getSWIGType(AHInstPtr);
        
        switch (SWIGType) {
        case LH_INSTANCE:
            cPtr = lhier.SWIGLHInstanceFromAHInstance(AHInstPtr);
            if (cPtr != 0) {
                return new Instance(cPtr);
            }
            break;
        case PH_BLOCK:
            cPtr = phier.SWIGPHBlockFromAHInstance(AHInstPtr);
            if (cPtr != 0) {
                return new Pblock(cPtr);
            }
            break;
        default:
            break;
        }
        
        return null;
        
	}


	/**
	 * The LH_NET case passes the incoming pointer straight to Net with no conversion call; bus
	 * nets (code 6) are not handled here and return null.
	 */
	public static AHNet newAHNet(long AHNetPtr) {
		if ( AHNetPtr == 0 ) {
			return null;
		}
		
		long cPtr = 0;
		int SWIGType = ahieri.AHNet_getSWIGType(AHNetPtr);
		
		switch (SWIGType) {
		case LH_NET:
			cPtr = AHNetPtr;
			if (cPtr != 0) {
				return new Net(cPtr);
			}
			break;
		default:
			break;
		}
		
		return null;
	}

	/**
	 * Only plain terminals (code 13) are wrapped; a bus terminal code returns null here, whereas
	 * newAHElement maps it to AHBusTerminal.
	 */
	public static AHTerminal newAHTerminal(long AHTermPtr) {
		if ( AHTermPtr == 0 ) {
			return null;
		}
		
		long cPtr = 0;
		int SWIGType = ahieri.AHTerminal_getSWIGType(AHTermPtr);
		
		switch (SWIGType) {
		case LH_TERMINAL:
			cPtr = lhier.SWIGLHTerminalFromAHTerminal(AHTermPtr);
			if (cPtr != 0) {
				return new Terminal(cPtr);
			}
			break;
		default:
			break;
		}
		
		return null;
	}

	/**
	 * Only code 21 is wrapped, as InstTerm; bus instance pins return null here but become
	 * AHBusInstTerm through newAHElement.
	 */
	public static AHInstTerm newAHInstTerm(long AHInstTermPtr) {
		if ( AHInstTermPtr == 0 ) {
			return null;
		}
		
		long cPtr = 0;
		int SWIGType = ahieri.AHInstTerm_getSWIGType(AHInstTermPtr);
		
		switch (SWIGType) {
		case LH_INSTTERM:
			cPtr = lhier.SWIGLHInstTermFromAHInstTerm(AHInstTermPtr);
			if (cPtr != 0) {
				return new InstTerm(cPtr);
			}
			break;
		default:
			break;
		}
		
		return null;
	}

	/**
	 * Covers every constant: logical kinds convert through lhier, physical ones through phier, and
	 * the three bus kinds through ahieri into AHBus, AHBusTerminal and AHBusInstTerm.
	 */
	public static AHElement newAHElement(long AHElemPtr) {
		if ( AHElemPtr == 0 ) {
			// A zero pointer is reported as an error through HSystem rather than quietly mapped to
			// null; the return below applies if that call comes back.
			HSystem.throwException("***** Error AHFactory.newAHElement(): bad element",
					true);
			return null;
		}
		
		long cPtr = 0;
		int SWIGType = ahieri.AHElement_getSWIGType(AHElemPtr);
				
		switch (SWIGType) {
		case LH_CELLVIEW:
			cPtr = lhier.SWIGLHCellviewFromAHElement(AHElemPtr);
			if (cPtr != 0) {
				return new Cellview(cPtr);
			}
			break;
		case PH_CELLVIEW:
			cPtr = phier.SWIGPHCellviewFromAHElement(AHElemPtr);
			if (cPtr != 0) {
				return new PhyCellview(cPtr);
			}
			break;
		case LH_INSTANCE:
			cPtr = lhier.SWIGLHInstanceFromAHElement(AHElemPtr);
			if (cPtr != 0) {
				return new Instance(cPtr);
			}
			break;
		case PH_BLOCK:
			cPtr = phier.SWIGPHBlockFromAHElement(AHElemPtr);
			if (cPtr != 0) {
				return new Pblock(cPtr);
			}
			break;
		case LH_NET:
			cPtr = lhier.SWIGLHNetFromAHElement(AHElemPtr);
			if (cPtr != 0) {
				return new Net(cPtr);
			}
			break;
		case LH_BUS_NET:
			cPtr = ahieri.SWIGAHBusNetFromAHElement(AHElemPtr);
			if (cPtr != 0) {
				return new AHBus(cPtr);
			}
			break;
		case LH_TERMINAL:
			cPtr = lhier.SWIGLHTerminalFromAHElement(AHElemPtr);
			if (cPtr != 0) {
				return new Terminal(cPtr);
			}
			break;
		case LH_BUS_TERMINAL:
			cPtr = ahieri.SWIGAHBusTerminalFromAHElement(AHElemPtr);
			if (cPtr != 0) {
				return new AHBusTerminal(cPtr);
			}
			break;
		case LH_INSTTERM:
			cPtr = lhier.SWIGLHInstTermFromAHElement(AHElemPtr);
			if (cPtr != 0) {
				return new InstTerm(cPtr);
			}
			break;
		case LH_BUS_INSTTERM:
			cPtr = ahieri.SWIGAHBusInstTermFromAHElement(AHElemPtr);
			if (cPtr != 0) {
				return new AHBusInstTerm(cPtr);
			}
			break;
		default: 
			break;
		}
		return null;
	}

}
