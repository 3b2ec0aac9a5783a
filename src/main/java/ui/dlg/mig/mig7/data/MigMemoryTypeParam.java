/*
 * Extends ControllerParam with the memory type parameter's warning part list, copied from a native
 * vector, and its warning label text.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.collection.StringVector;
import static ui.data.mig7series.mig7data.*;

public class MigMemoryTypeParam extends ControllerParam {

	public MigMemoryTypeParam(long cPtr) {
		super(cPtr);
	}

	public List<String> getWarningPartsList() {
		StringVector list = new StringVector(MemoryTypeParam_getWarningParts(m_cPtr));
		return list.toList();
	}

	public String getWaringLabelText() {
		return MemoryTypeParam_getWarningLabel(m_cPtr);
	}

}
