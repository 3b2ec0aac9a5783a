/*
 * Base wrapper for hierarchy elements that answers questions about their kind: the netlist kind
 * comes from a pointer query mapped through AHNetlist.Type, while the isX checks test the Java
 * subclass. getAttrCPtr returns getElementPtr, so a subclass that overrides getElementPtr changes
 * the attribute pointer too.
 */
package ui.data.ahier;

import ui.data.common.Attributes;
import ui.data.common.ThinWrapper;
import ui.utils.nlview.helper.iNlviewNetlistComponent;

public abstract class AHElement extends ThinWrapper implements Attributes, iNlviewNetlistComponent {
	
	public AHElement (long cPointer) {
		super(cPointer);
	}
	
	public long getElementPtr() {
		return getAbstrCPtr();
	} 

	public long getAttrCPtr() {
		return getElementPtr();
	}

	public AHNetlist.Type getNetlistType() {
		int id = ahieri.AHElement_getNetlistType(getElementPtr());
		return AHNetlist.Type.getType(id);
	}

	public boolean isGateLevel() {
		return getNetlistType() == AHNetlist.Type.GATE;
	}

	public boolean isRTL() {
		return getNetlistType() == AHNetlist.Type.RTL;
	}
	 
	public boolean isPhysical() {
		return getNetlistType() == AHNetlist.Type.PHYSICAL;
	}
	
	public boolean isInstTerm() {
		return this instanceof AHInstTerm;		
	}
	
	public boolean isInstance() {
		return this instanceof AHInstance;		
	}
	
	public boolean isTerminal() {
		return this instanceof AHTerminal;		
	}
	
	public boolean isBus() {
		return this instanceof AHBus;		
	}
	
	public boolean isBusInstTerm() {
		return this instanceof AHBusInstTerm;		
	}

	public boolean isCellview() {
		return this instanceof AHCellview;		
	}
	
	/**
	 * Directions are mirrored between the two pin kinds: a terminal qualifies unless it is OUT,
	 * and an instance pin unless it is IN. INOUT passes for both, and any element that is neither
	 * kind returns false.
	 */
	public boolean canBeDriverPin() {
		if ( !isTerminal() && !isInstTerm() ) {
			return false;
		}
		if ( isTerminal()	) {
			return !((AHTerminal)this).getTermType().equals(AHTerminal.Directions.OUT);			
		}
		else {
			return !((AHInstTerm)this).getTermType().equals(AHTerminal.Directions.IN);			
		}			
	}
	
	/**
	 * Mirror of canBeDriverPin: a terminal typed IN or an instance pin typed OUT cannot be a load,
	 * and INOUT pins of either kind can.
	 */
	public boolean canBeLoadPin() {
		if ( !isTerminal() && !isInstTerm() ) {
			return false;
		}
		if ( isTerminal()	) {
			return !((AHTerminal)this).getTermType().equals(AHTerminal.Directions.IN);			
		}
		else {
			return !((AHInstTerm)this).getTermType().equals(AHTerminal.Directions.OUT);			
		}			
	}
	

	public String getTclCommand() {
		return null;
	}

	public String getTclObjectName(AHNetlist ahNetlist) {
		return ahNetlist.getHierName(this);
	}
	
}
