/*
 * Exposes a native board bus interface as a selectable, Tcl-visible object whose name, display
 * name and mode are all read from native code through the stored pointer. Master status is derived
 * by comparing the interface mode text.
 */
package ui.data.device.board;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.data.device.boardi;

public class BoardInterface extends ThinWrapper implements TclObject, Selectable {

	/**
	 * Copy of the native pointer passed to the constructor; getCPtr and the name and mode queries
	 * use this field.
	 */
	long m_cPtr;
	public BoardInterface(long cPtr) {
		super(cPtr);
		m_cPtr = cPtr;
	}

	@Override
	public long getCPtr() {
		return m_cPtr;
	}

	@Override
	public SelectableType getObjectType() {
		return PASelectableType.RSB_BOARD_INTERFACE;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public String getInfo(boolean html) {
		// This type supplies no info text.
		return "";
	}
	@Override
	public String toString()
	{
		return getName();
	}

	@Override
	public TclAny getTclAny()
	{
		TclAny any = new TclAny();
		// Native code fills a freshly created TclAny with this interface's Tcl form.
		boardi.getTclAnyForBoardInterface(getCPtr(), any.getCPtr());	
		return any;
	}
	
	@Override
	public String getName()	{
		return boardi.HBOBusIf_getName(m_cPtr);
	}
	
	public String getDisplayName()	{
		String disName = "";
		boardi.HBOBusIf_getDisplayName(m_cPtr, disName);
		return disName;
	}
	
	public String getInterfaceMode() {
		String mode = boardi.HBOBusIf_getInterfaceMode(m_cPtr);
		return mode;
	}
	
	public boolean isMaster() {
		// Exact, case-sensitive match against the mode string "master".
		return getInterfaceMode().equals("master");
	}

}
