/*
 * Extends ControllerParam with reads of a memory part parameter's warning and obsolete part lists
 * and their label texts, each taken from a static native call.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.collection.StringVector;
import static ui.data.mig7series.mig7data.*;

public class MigMemoryPartParam extends ControllerParam {

	public MigMemoryPartParam(long cPtr) {
		super(cPtr);
	}

	public List<String> getWarningPartsList() {
		StringVector list = new StringVector(MemoryPartParam_getWarningIconParts(m_cPtr));
		return list.toList();
	}

	public List<String> getInfoPartsList() {
		// The info list is filled from the obsolete parts call.
		StringVector list = new StringVector(MemoryPartParam_getObsoleteParts(m_cPtr));
		return list.toList();
	}

	public String getWaringLabelText() {
		return MemoryPartParam_getWarningLabel(m_cPtr);
	}

	public String getInfoLabelText() {
		return MemoryPartParam_getInfoLabel(m_cPtr);
	}
}
