/*
 * Presents a native group, read through grip calls, as a Selectable signal group whose name, info
 * and string form all return GripNgroup_getName. Its other methods fetch the group's ports, member
 * signal names, sub-group names and group type from the native side.
 */
package ui.data.signal;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.grip.grip;

public class SignalGroup extends ThinWrapper implements Selectable {
   
	/**
	 * Sets no native pointer, so this constructor is reachable only from subclasses and from this
	 * package.
	 */
	protected SignalGroup() {
	}
	
	public SignalGroup(long cPtr) {
		super(cPtr);
	}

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
	
	public String getName() {
		return grip.GripNgroup_getName(getCPtr());
	}
	
	@Override
	public String toString() {
		return getName();
	}

	public SignalIter createPortIter() {
		long p = grip.getPorts(getCPtr());
		return new SignalVector(p, true).createIter();
	}
	
	/**
	 * Names come back as plain strings rather than Signal wrappers, and createSubGroupsIter below
	 * works the same way for sub-group names.
	 */
	public StringIter createSignalNameIter() {
		long p = grip.GripNgroup_getGroupPorts(getCPtr());
		return new StringVector(p).createIter();
	}
	
	public StringIter createSubGroupsIter() {
		long p = grip.GripNgroup_getSubGroups(getCPtr());
		return new StringVector(p).createIter();
	}
	
	public String getSignalGroupType() {
		return grip.GripNgroup_getGroupType(getCPtr());
	}
	
}
