/*
 * A SignalGroup whose name, info and string form are always "<Unplace>" instead of a native
 * lookup, and whose port iterator is null. Its no-arg constructor passes a fixed pointer value to
 * the superclass.
 */
package ui.data.signal;

import ui.data.RDISelectableType;
import ui.data.SelectableType;

public class UnassignedSignalGroup extends SignalGroup {
	
	public UnassignedSignalGroup() {
		super(10L);
	}
	
	public UnassignedSignalGroup(long cPtr) {
		super(cPtr);
	}
	
	@Override
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.SIGNAL_GROUP;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		String name = getName();
		return name;
	}
	
	@Override
	public String getName() {
		return "<Unplace>";
	}
	
	@Override
	public String toString() {
		return getName();
	}
	/**
	 * Callers must check for null here, because calling hasNext on the result or looping over it
	 * throws NullPointerException.
	 */
	@Override
	public SignalIter createPortIter() {
		return null;
	}
	

}
