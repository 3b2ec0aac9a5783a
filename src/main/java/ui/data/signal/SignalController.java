/*
 * Presents a native group, read through grip calls, as a Selectable controller whose name, info
 * and string form all come from GripNgroup_getName. It also builds iterators over its signals and
 * signal groups by wrapping the native vectors that grip returns.
 */
package ui.data.signal;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;
import ui.data.grip.grip;

public class SignalController extends ThinWrapper implements Selectable{
	
	public SignalController(long cPtr) {
		super(cPtr);
	}
	
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.CONTROLLER;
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

	/**
	 * The port vector is wrapped with true, and the iterator it creates keeps a reference to that
	 * vector.
	 */
	public SignalIter createSignalIter() {
		long p = grip.GripNgroup_getPorts(getCPtr());
		return new SignalVector(p, true).createIter();
	}
	
	public SignalGroupIter createSignalGroupIter() {
		long p = grip.getNbytes(getCPtr());
		return new SignalGroupVector(p, true).createIter();
	}

	
}
