/*
 * Abstract wrapper for instance pins. Its queries use the pointer from getAbstrCPtr, and the nets,
 * instances and terminals they return are rebuilt through AHFactory. getElementPtr upcasts m_cPtr
 * so that element-level queries in AHElement see the base pointer.
 */
package ui.data.ahier;

import ui.data.Selectable;
import ui.data.Traceable;
import ui.data.common.TclObject;
import ui.data.netlist.lhier;

public abstract class AHInstTerm extends AHElement implements Selectable, Traceable, TclObject {
	
	public AHInstTerm(long cPointer) {
		super (cPointer);
	}
		
	public long getElementPtr() {
		return ahieri.AHInstTerm_SWIGUpcast(m_cPtr);
	}

	public abstract String getName();
	
	/**
	 * Maps the direction code through AHTerminal.Directions.get; getTermTypeName, isInput,
	 * isOutput and isInOut all build on this query.
	 */
	public AHTerminal.Directions getTermType() {
		return AHTerminal.Directions.get((ahieri.AHInstTerm_getTermType(getAbstrCPtr())));
	}
	
	public AHNet getNet(){
		return AHFactory.newAHNet(ahieri.AHInstTerm_getNetLH(getAbstrCPtr()));
	}
	
	public String getTermTypeName () {
		return getTermType().prettyName;
	}
	
	public AHInstance getInstanceAH(){
		return AHFactory.newAHInstance(ahieri.AHInstTerm_getInstance(getAbstrCPtr()));
	}
	
	public AHTerminal getTerminalAH(){
		return AHFactory.newAHTerminal(ahieri.AHInstTerm_getTerminal(getAbstrCPtr()));
	}

	public boolean isBusBit() {
		return lhier.InstTerm_isBusBit(m_cPtr);
	}
	
	/**
	 * A bus bit is first upcast to its bit pointer and then asked for its parent bus; a zero bus
	 * pointer or a pin that is not a bus bit gives null.
	 */
	public AHBusInstTerm getBusInstTermAH(){
		if (isBusBit()) {
			long bitPtr = lhier.HDLHBusInstTermBit_SWIGUpcast(m_cPtr);
			long busPtr = lhier.HDLHBusInstTermBit_getBusInstTermLH(bitPtr);
			return (busPtr != 0) ? new AHBusInstTerm(busPtr) : null ;
		} 
		else {
			return null;
		}
	}

	public boolean isInput() {
		return getTermType() == AHTerminal.Directions.IN;
	}

	public boolean isOutput() {
		return getTermType() == AHTerminal.Directions.OUT;
	}

	public boolean isInOut() {
		return getTermType() == AHTerminal.Directions.INOUT;
	}

	public String getTypeName() {
		return getObjectType().getName();
	}

	public String getTclCommand() {
		return "get_pins"; 
	}
	
}
