/*
 * Extends the controller parameter wrapper with data-width readings. These are a list of widths
 * that carry a warning, copied from a native string vector, and the warning and error label texts.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.collection.StringVector;
import ui.data.mig7series.mig7data;

public class MigDataWidthParam extends ControllerParam {

	public MigDataWidthParam(long cPtr) {
		super(cPtr);
	}

	public List<String> getWarningDataWidthsList(){
		StringVector list = new StringVector(mig7data.DataWidthParam_getWarningDataWidths(m_cPtr));
		return list.toList();
	}

	public String getWaringLabelText() {
		return mig7data.DataWidthParam_getWarningLabel(m_cPtr);
	}

	public String getErrorLabelText() {
		return mig7data.DataWidthParam_getErrorLabel(m_cPtr);
	}
}
