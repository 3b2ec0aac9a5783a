/*
 * Extends the controller parameter wrapper with two native warning label texts for the frequency
 * parameter.
 */
package ui.dlg.mig.mig7.data;

import ui.data.mig7series.mig7data;

public class MigFreqParam extends ControllerParam {

	public MigFreqParam(long cPtr) {
		super(cPtr);
	}

	public String getWaringLabelText() {
		return mig7data.FrequencyParam_getWarningLabel(m_cPtr);

	}

	public String getWaringLabel2Text() {
		return mig7data.FrequencyParam_getWarningLabel2(m_cPtr);

	}

}
