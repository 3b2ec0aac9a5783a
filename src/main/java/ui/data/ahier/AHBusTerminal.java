/*
 * Wraps a native bus-terminal handle. Bit access, bit iteration and direction are read through
 * ahieri on getAbstrCPtr(), and the name comes from phier through getElementPtr(). The direction
 * is a plain int compared against constants loaded from pkg when the class initializes, and
 * getDirectionName turns it into a display label. createSortedTerminalBitIter copies a fresh bit
 * iterator into a list and sorts it with Sorter.
 */
package ui.data.ahier;

import java.util.ArrayList;
import java.util.Iterator;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.Sorter;
import ui.data.device.pkg;
import ui.data.floorplan.phier;

public class AHBusTerminal extends AHElement implements Selectable{

	/**
	 * These codes are read by native calls during class initialization, so the native library must
	 * already be linked when this class is first used, or an UnsatisfiedLinkError follows.
	 */
	public static final int UNKNOWN_DIRECTION = pkg.get_PackageTypes_TT_UNKNOWN_TERM_TYPE();
	public static final int INPUT = pkg.get_PackageTypes_TT_INPUT();
	public static final int OUTPUT = pkg.get_PackageTypes_TT_OUTPUT();
	public static final int INOUT = pkg.get_PackageTypes_TT_INOUT();
	public static final int MIXEDBUS = pkg.get_PackageTypes_TT_MIXED_BUS();
	
	public AHBusTerminal(long cPointer) {
		super(cPointer);
	}

	@Override
	public long getElementPtr() {
		return ahieri.AHBusTerminal_SWIGUpcast(m_cPtr);
	}
	
	public int getTermType() {
		return ahieri.AHBusTerminal_getTermType(getAbstrCPtr());
	}
	
	public String getTermTypeName() {
		int termType = getTermType();
		String termTypeName = getDirectionName(termType);
		
		return termTypeName;
	}
	
	public static String getDirectionName(int termType){
		// This default covers UNKNOWN_DIRECTION, which is never tested, and any code matched by
		// none of the branches below. If two constants share a value, the earlier branch wins.
		String termTypeName = "Unknown"; //$NON-NLS-1$
		if (termType == INPUT){
			termTypeName = "Input"; //$NON-NLS-1$
		}else if (termType == OUTPUT){
			termTypeName = "Output"; //$NON-NLS-1$
		}else if (termType == INOUT){
			termTypeName = "In/Out"; //$NON-NLS-1$
		} else if (termType == MIXEDBUS){
			termTypeName = "(Multiple)"; //$NON-NLS-1$
		}
		return termTypeName;		
	}
	
	public int bitCount() {
		return ahieri.AHBusTerminal_bitCount(getAbstrCPtr());
	}

	public AHTerminal getTerminalBit(int bitIndex) {
		return AHFactory.newAHTerminal(ahieri.AHBusTerminal_getTerminalBit(getAbstrCPtr(), bitIndex));
	}	

	public AHTerminalIter createTerminalBitIter( ) {
		// Passes null as the second AHTerminalIter constructor argument, as AHCellview's terminal
		// iterator does.
		return new AHTerminalIter(ahieri.AHBusTerminal_createTerminalBitIter(getAbstrCPtr()), null);
	}
	
	public Iterator<AHTerminal> createSortedTerminalBitIter( ) {
		// The list is built fresh on each call, so the sorted iterator is a snapshot.
		ArrayList<AHTerminal> arr = new ArrayList<AHTerminal>();
		AHTerminalIter iter = createTerminalBitIter();
		while (iter.hasNext()) {
			arr.add(iter.next());
		}
		Sorter<AHTerminal> aHsorter = new Sorter<AHTerminal>();
		return aHsorter.sort(arr).iterator();
	}
	
	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}
	
	@Override
	public String getName(){
		String name = phier.getNameFromAHElement(getElementPtr());
		return name;
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public RDISelectableType getObjectType(){
		return RDISelectableType.BUS_PORT;
	}

	@Override
	public String getInfo(boolean html) {
		return "Bus Terminal: "+getName();
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public String getTclCommand() {
		return "get_pins"; //$NON-NLS-1$
	}



}
