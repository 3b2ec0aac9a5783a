/*
 * Wraps a native terminal handle as a hierarchical element and maps native direction codes to the
 * Directions enum, and to and from display names. It also finds the terminal's net and, for bus
 * bits, the owning bus terminal. The shared type name and Tcl command let selection and Tcl code
 * treat every terminal alike.
 */
package ui.data.ahier;

import ui.data.Selectable;
import ui.data.Traceable;
import ui.data.common.TclObject;
import ui.data.device.pkg;
import ui.data.netlist.lhier;
import ui.utils.debug.HDebugUtils;

/**
 * Hierarchical abstraction for a terminal of any kind
 */
public abstract class AHTerminal extends AHElement implements Selectable, Traceable, TclObject
{
    /**
     * PLACED_FLAG and PAD_FLAG are distinct powers of two, so each takes its own bit and the two
     * can be ORed into one mask.
     */
    public final static int PLACED_FLAG = 2;
    public final static int PAD_FLAG = 4;
    
	/**
	 * Each constant pairs a native package direction code, matched by get, with its display text.
	 */
	public enum Directions
	{
		UNKNOWN(pkg.get_PackageTypes_TT_UNKNOWN_TERM_TYPE(), "Unknown"), 
		IN(pkg.get_PackageTypes_TT_INPUT(), "Input"), 
		OUT(pkg.get_PackageTypes_TT_OUTPUT(), "Output"), 
		INOUT(pkg.get_PackageTypes_TT_INOUT(), "In/Out"), 
		MIXEDBUS(pkg.get_PackageTypes_TT_MIXED_BUS(), "(Multiple)"), 
		INTERNAL(pkg.get_PackageTypes_TT_INTERNAL(), "Internal");
		
		public int id;
		public String prettyName;
		
		Directions(int id, String prettyName)
		{
			this.id = id;
			this.prettyName = prettyName;
		}
		
		/**
		 * Scans the constants in order. An unmatched code goes to throwIllegalArgumentException,
		 * and null is returned only if that call comes back.
		 */
		public static Directions get(int id)
		{
			for (Directions dt : values())
			{
				if (dt.id == id)
					return dt;
			}
			HDebugUtils.throwIllegalArgumentException(id + " is an unknown terminal direction", true);
			return null;
		}
		
		/**
		 * Returns a new array on every call holding only IN, OUT and INOUT, leaving out UNKNOWN,
		 * MIXEDBUS and INTERNAL.
		 */
		public static Directions [] validTypes()
		{
			return new Directions[]{IN, OUT, INOUT};
		}
	};

    public AHTerminal(long cPointer) 
    {
    	super(cPointer);
    }

    /**
     * Get the C pointer to the AHElement base object.
     * 
     * @return The c pointer
     */
    public long getElementPtr() 
    {    	
        // Casts this terminal's pointer up to its AHElement base, the form the netlist calls
        // expect from getElementPtr.
        return ahieri.AHTerminal_SWIGUpcast(m_cPtr);
    }


    /**
     * Get the type of this AHTerminal.
     * @return Directions - the type of this AHTerminal
     */
    public Directions getTermType() 
    {
        // An unrecognised native code reaches the exception path in Directions.get.
        return Directions.get(ahieri.AHTerminal_getTermType(getAbstrCPtr()));
    }
    
    /**
     * @return the AHNet associated with this AHTerminal
     */
    public AHNet getNetAH() 
    {
        return AHFactory.newAHNet(ahieri.AHTerminal_getNet(getAbstrCPtr()));
    }


    /**
     * @return true if this is a bus bit
     */
    public boolean isBusBit() 
    {
        return lhier.Terminal_isBusBit(m_cPtr);
    }

    /**
     * Upcasts to the bus-bit pointer and asks for its bus; returns null for scalar terminals or
     * when the native lookup returns 0.
     */
    public AHBusTerminal getBusTerminalAH() 
    {
        if (isBusBit())
        {
            long bitPtr = lhier.HDLHBusTerminalBit_SWIGUpcast(m_cPtr);
            long busPtr = lhier.HDLHBusTerminalBit_getBusTerminalLH(bitPtr); 
            return busPtr != 0 ? new AHBusTerminal(busPtr) : null;
        }
        return null;
    }

    public String getTermTypeName()
    {
    	Directions termType = getTermType(); 
    	String termTypeName = getDirectionName(termType);
        
        return termTypeName;
    }
    
    /**
     * INTERNAL, UNKNOWN and null all give "Unknown" here, even though INTERNAL's prettyName is
     * "Internal".
     */
    public static String getDirectionName(Directions termType)
    {
    	String termTypeName = "Unknown";
        if (termType == Directions.IN)
        {
            termTypeName = "Input";
        }
        else if (termType == Directions.OUT)
        {
            termTypeName = "Output";
        }
        else if (termType == Directions.INOUT)
        {
            termTypeName = "In/Out";
        }
        else if (termType == Directions.MIXEDBUS)
        {
        	termTypeName = "(Multiple)";
        }
        return termTypeName;    	
    }
    
    /**
     * Reverses getDirectionName using exact, case-sensitive matches; null, "Internal" or any other
     * text gives UNKNOWN.
     */
    public static Directions getDirection(String directionName)
    {		
    	Directions termType = Directions.UNKNOWN;
    	if  ("Input".equals(directionName))
    	{    		
    		termType = Directions.IN;
    	}
    	else if ("Output".equals(directionName))
    	{
    		termType = Directions.OUT;
    	}
    	else if ("In/Out".equals(directionName))
    	{
    		termType = Directions.INOUT;
    	}
    	else if ("(Multiple)".equals(directionName))
    	{
    		termType = Directions.MIXEDBUS;    		
    	}
    	return termType;    	
    }

    @Override 
    public String getTypeName()
    {
    	return getObjectType().getName();
    }

    public String getTclCommand()
    {
    	return "get_pins";
    }
}
