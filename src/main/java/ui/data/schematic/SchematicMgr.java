package ui.data.schematic;

import ui.data.Netlist;
import ui.data.ahier.AHCellview;
import ui.data.common.Wrapper;
import ui.data.common.collection.IntVector;
import ui.data.netlist.collection.InstanceVector;
import ui.frmwork.UserPreferences;
import ui.views.nlviewi;
import ui.views.schematic.SchNlview;

/**
 * The Class SchematicMgr.
 */
public class SchematicMgr extends Wrapper {
	
	/**
	 * Instantiates a new schematic mgr.
	 *
	 * @param cPointer            the c pointer
	 * @param memoryOwn            the memory own
	 */
	public SchematicMgr(long cPointer, boolean memoryOwn) {
		super(cPointer, memoryOwn);
	}

	// Constructor used for creating the backend object
	/**
	 * Instantiates a new schematic mgr.
	 */
	public SchematicMgr() {
		// This object owns the new native view (memoryOwn is true), so deleteCObject frees it
		// through delete_HANLView.
		this(nlviewi.new_HANLView(), true);
		// Every backend view built through this constructor starts with secure instances hidden;
		// the pointer-taking constructor leaves the native setting as it is.
		setHideSecureInst(true);
	}

	/* (non-Javadoc)
	 * @see ui.data.common.Wrapper#deleteCObject()
	 */
	@Override
	public void deleteCObject() {
		nlviewi.delete_HANLView(m_cPtr);
	}

	/**
	 * Gets the license key.
	 *
	 * @param widgetName            the widget name
	 * @return the license key
	 */
	public String getLicenseKey(String widgetName) {
		return nlviewi.HANLView_getLicenseKey(m_cPtr, widgetName);
	}

	/**
	 * Gets the vdi access function.
	 *
	 * @return the vdi access function
	 */
	public String getVdiAccessFunction() {
		String accessPtr = nlviewi.HANLView_getVdiAccessFunction(m_cPtr);
		return accessPtr;
	}

	/**
	 * Gets the lib view file name.
	 *
	 * @param cv            the cv
	 * @return the lib view file name
	 */
	public String getLibViewFileName(AHCellview cv) {
		// The cellview must be non-null, because its pointer is read before the native call.
		return nlviewi.HANLView_getLibViewFileStr(m_cPtr, cv.getCPtr());
	}

	/**
	 * Sets the box cell color.
	 *
	 * @param color            the new box cell color
	 */
	public void setBoxCellColor(String color) {
		nlviewi.HANLView_setBoxCellColor(m_cPtr, color);
	}

	/**
	 * Sets the negative slack color.
	 *
	 * @param color            the new negative slack color
	 */
	public void setNegativeSlackColor(String color) {
		// The color is wrapped as "(color,,)", so an input of "red" is sent as "(red,,)" and the
		// two trailing fields stay empty.
		nlviewi.HANLView_setNegativeSlackColor(m_cPtr, "("+color+",,)");
	}

	/**
	 * Sets the unconnected pin marker.
	 *
	 * @param isSetMarker            the new unconnected pin marker
	 */
	public void setUnconnectedPinMarker(boolean isSetMarker) {
		if (isSetMarker) {

			String color = SchNlview.getNlviewColorString(
					UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.SCHEM_CELL_TEXT));

			// The marker spec is "xm," followed by the current schematic cell-text color, so a
			// later preference change only takes effect when this is called again.
			nlviewi.HANLView_setUnconnectedPinMarker(m_cPtr, "xm," + color);

		} else {
			// Turning the marker off sends an empty spec instead of making a separate call.
			nlviewi.HANLView_setUnconnectedPinMarker(m_cPtr, "");
		}
	}

	/**
	 * Sets the target instances.
	 *
	 * @param vec            the new target instances
	 */
	public void setTargetInstances(InstanceVector vec) {
		nlviewi.HANLView_setTargetFlaggedInst(m_cPtr, vec.getCPtr());
	}

	/**
	 * setExpandToPrimitives.
	 *
	 * @param isExpand            the new expand to primitives
	 */
	public void setExpandToPrimitives(boolean isExpand) {
		nlviewi.HANLView_setExpandToPrimitives(m_cPtr, isExpand);
	}

	/**
	 * setExpandToFlops.
	 *
	 * @param isExpand            the new expand to flops
	 */
	public void setExpandToFlops(boolean isExpand) {
		nlviewi.HANLView_setExpandToFlops(m_cPtr, isExpand);
	}

	/**
	 * setHideSecureInst.
	 *
	 * @param isHide            the new hide secure inst
	 */
	public void setHideSecureInst(boolean isHide) {
		nlviewi.HANLView_setHideSecureInst(m_cPtr, isHide);
	}

	/**
	 * setHighlightedInstances.
	 *
	 * @param tracedInstVec            the traced inst vec
	 * @param tracedIntIdsVec            the traced int ids vec
	 */
	public void setHighlightedInstances(InstanceVector tracedInstVec, IntVector tracedIntIdsVec) {
		// Both vectors are passed by native pointer, so neither may be null, and they must stay
		// alive for the duration of the call.
		nlviewi.HANLView_setHighlightedInstances(m_cPtr, tracedInstVec.getCPtr(), tracedIntIdsVec.getCPtr());
	}

	/**
	 * setMaxInstNameSize.
	 *
	 * @param maxInstNameSize            the new max inst name size
	 */
	public void setMaxInstNameSize(int maxInstNameSize) {
		nlviewi.HANLView_setMaxInstNameSize(m_cPtr, maxInstNameSize);
	}

	/**
	 * PtrToString.
	 *
	 * @param jarg2            the jarg 2
	 * @return the string
	 */
	public String PtrToString(long jarg2) {
		String db = nlviewi.HANLView_netlistToString(m_cPtr, jarg2);
		return db;
	}

	/**
	 * printVdiVersion.
	 *
	 * @param netlist            the netlist
	 */
	public void printVdiVersion(Netlist netlist) {
		String accessPtr = getVdiAccessFunction();
		// The access function string is fetched from the same native view right before the test,
		// so both calls use one handle.
		nlviewi.HANLView_testVDI(m_cPtr, accessPtr, netlist.getCPtr());
	}
	
	/**
	 * strips escape characters from the name
	 * */
	public static String stripEscapeChars( String name, String hierSep, char esc) {
		return nlviewi.HANLViewUtils_stripEscapeChars(name, hierSep, esc);
	}

	
	/**
	 * adds escape characters to the name
	 * */
	public static String addEscapeChars( String name, String hierSep, char esc) {
		return nlviewi.HANLViewUtils_addEscapeChars(name, hierSep, esc);
	}


}
