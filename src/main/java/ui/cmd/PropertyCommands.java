/*
 * Sets, clears and reads attributes on design objects through the native property interface. Each
 * setter, and clearAttr, does nothing for a null design. Otherwise it makes the design current via
 * SdcCommands.setCurrentDesign and passes the netlist pointer, the object's attribute pointer, the
 * attribute name, the value and the SrcInfo pointer. The two getters do not change the current
 * design; they pass project and design pointers and fill a new AttrMap, which is returned as
 * constructed when the design is null.
 */
package ui.cmd;

import ui.data.common.AttrMap;
import ui.data.common.Attributes;
import ui.data.common.SrcInfo;
import ui.data.common.collection.DoubleList;
import ui.data.common.collection.IntList;
import ui.data.common.collection.StringList;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.propertyi;
import ui.project.Design;
import ui.sdc.SdcCommands;

public class PropertyCommands {
	/**
	 * Unlike the setters, clearing takes no SrcInfo and declares no CommandFailedException.
	 */
	public static void clearAttr(Design design, Attributes a, String attrName) {
		if (design != null) {
			SdcCommands.setCurrentDesign(design);
			propertyi.clearAttr(design.getNetlist().getCPtr(), a.getAttrCPtr(), attrName);
		}
	}

	/**
	 * With a non-null design, a and srcInfo are dereferenced and must be non-null; the same holds
	 * for every typed setter below.
	 */
	public static void setBoolAttr(Design d, Attributes a, String attrName, boolean val, SrcInfo srcInfo) throws CommandFailedException {
		if (d != null) {
			SdcCommands.setCurrentDesign(d);
			propertyi.setBoolAttr(d.getNetlist().getCPtr(), a.getAttrCPtr(), attrName, val, srcInfo.getCPtr());
		}
	}

	public static void setIntAttr(Design d, Attributes a, String attrName, int val, SrcInfo srcInfo) throws CommandFailedException {
		if (d != null) {
			SdcCommands.setCurrentDesign(d);
			propertyi.setIntAttr(d.getNetlist().getCPtr(), a.getAttrCPtr(), attrName, val, srcInfo.getCPtr());
		}
	}

	public static void setDoubleAttr(Design d, Attributes a, String attrName, double val, SrcInfo srcInfo) throws CommandFailedException {
		if (d != null) {
			SdcCommands.setCurrentDesign(d);
			propertyi.setDoubleAttr(d.getNetlist().getCPtr(), a.getAttrCPtr(), attrName, val, srcInfo.getCPtr());
		}
	}

	/**
	 * The string-valued setters differ only in the native call they choose; setHexAttr,
	 * setBinaryAttr and setEnumAttr also pass val as given, with no check on this side.
	 */
	public static void setStringAttr(Design d, Attributes a, String attrName, String val, SrcInfo srcInfo) throws CommandFailedException {
		if (d != null) {
			SdcCommands.setCurrentDesign(d);
			propertyi.setStrAttr(d.getNetlist().getCPtr(), a.getAttrCPtr(), attrName, val, srcInfo.getCPtr());
		}
	}

	/**
	 * The list setters pass the list's native pointer, so the list must be non-null whenever the
	 * design is non-null.
	 */
	public static void setIntListAttr(Design d, Attributes a, String attrName, IntList list, SrcInfo srcInfo) throws CommandFailedException {
		if (d != null) {
			SdcCommands.setCurrentDesign(d);
			propertyi.setIntListAttr(d.getNetlist().getCPtr(), a.getAttrCPtr(), attrName, list.getCPtr(), srcInfo.getCPtr());
		}
	}

	public static void setDoubleListAttr(Design d, Attributes a, String attrName, DoubleList list, SrcInfo srcInfo) throws CommandFailedException {
		if (d != null) {
			SdcCommands.setCurrentDesign(d);
			propertyi.setDoubleListAttr(d.getNetlist().getCPtr(), a.getAttrCPtr(), attrName, list.getCPtr(), srcInfo.getCPtr());
		}
	}

	public static void setStringListAttr(Design design, Attributes a, String attrName, StringList list, SrcInfo srcInfo) throws CommandFailedException {
		if (design != null) {
			SdcCommands.setCurrentDesign(design);
			propertyi.setStrListAttr(design.getNetlist().getCPtr(), a.getAttrCPtr(), attrName, list.getCPtr(), srcInfo.getCPtr());
		}
	}

	public static void setHexAttr(Design design, Attributes a, String attrName, String val, SrcInfo srcInfo) throws CommandFailedException {
		if (design != null) {
			SdcCommands.setCurrentDesign(design);
			propertyi.setHexAttr(design.getNetlist().getCPtr(), a.getAttrCPtr(), attrName, val, srcInfo.getCPtr());
		}
	}

	public static void setBinaryAttr(Design design, Attributes a, String attrName, String val, SrcInfo srcInfo) throws CommandFailedException {
		if (design != null) {
			SdcCommands.setCurrentDesign(design);
			propertyi.setBinaryAttr(design.getNetlist().getCPtr(), a.getAttrCPtr(), attrName, val, srcInfo.getCPtr());
		}
	}

	public static void setEnumAttr(Design design, Attributes a, String attrName, String val, SrcInfo srcInfo) throws CommandFailedException {
		if (design != null) {
			SdcCommands.setCurrentDesign(design);
			propertyi.setEnumAttr(design.getNetlist().getCPtr(), a.getAttrCPtr(), attrName, val, srcInfo.getCPtr());
		}
	}

	/**
	 * An AttrMap is returned even for a null design, so callers need not check for null.
	 */
	public static AttrMap getAttrs(Design d, Attributes object) {
		AttrMap attrMap = new AttrMap();
		if (d != null) {
			propertyi.getAttrs(d.getProject().getCPtr(), d.getCPtr(), object.getAttrCPtr(), attrMap.getCPtr());
		}
		return attrMap;
	}

	public static AttrMap getAttrsByName(Design d, Attributes object, String name) {
		AttrMap attrMap = new AttrMap();
		if (d != null) {
			// Uses the single-attribute native call with the given name; the result still comes
			// back as an AttrMap.
			propertyi.getAttr(d.getProject().getCPtr(), d.getCPtr(), object.getAttrCPtr(), name, attrMap.getCPtr());
		}
		return attrMap;
	}
}
