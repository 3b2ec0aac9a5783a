/*
 * Wraps a native mode-register widget. Config parameters are gathered into a newly allocated
 * native ConfigParamVector and read out as a Java list, while single parameters and strings are
 * fetched by name. Updates are pushed back by parameter name and value. updateParam fulfils
 * MigModeRegisterBaseClass, so callers can update both shown register types the same way.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import static ui.data.mig7series.mig7data.*;

public class MigModeRegister extends ThinWrapper implements MigModeRegisterBaseClass {

	public MigModeRegister(long cPointer) {
		super(cPointer);
	}

	/**
	 * A fresh native vector is created and filled on each call, then wrapped with true before its
	 * items are read.
	 */
	public List<MigConfigParam> getAllConfigParams() {
		long configParamVectorPtr = new_ConfigParamVector();
		ModeRegisterWidget_getAllConfigParams(m_cPtr, configParamVectorPtr);
		MigConfigParamVector configParams = new MigConfigParamVector(configParamVectorPtr, true);
		return configParams.getAll();
	}

	public MigConfigParam getConfigParam(String paramName) {
		// The returned pointer is wrapped without a check, so an unknown name still yields a
		// wrapper.
		return new MigConfigParam(ModeRegisterWidget_getConfigParam(m_cPtr, paramName));
	}

	public List<String> getDiplaySequence() {
		return new StringVector(ModeRegisterWidget_getDiplaySequence(m_cPtr)).toList();
	}

	public List<MigConfigParam> getExtraClockConfigParams() {
		long configParamVectorPtr = new_ConfigParamVector();
		ModeRegisterWidget_getExtraClockParams(m_cPtr, configParamVectorPtr);
		// Unlike getAllConfigParams, this vector is wrapped with false.
		MigConfigParamVector configParams = new MigConfigParamVector(configParamVectorPtr, false);
		return configParams.getAll();
	}

	public List<String> getExtraClockSuffixLabel() {
		StringVector labels = new StringVector();
		// The labels come back through an empty vector that the native call fills.
		ModeRegisterWidget_getExtraClockSuffixLabel(m_cPtr, labels.getCPtr());
		return labels.toList();
	}

	public String getClkDescriptionText() {
		return ModeRegisterWidget_getClkDescriptionText(m_cPtr);
	}

	@Override
	public void updateParam(String param, String value) {
		ModeRegisterWidget_update(m_cPtr, param, value);
	}

	public void updateClockParam(String param, String value) {
		// This goes to a separate native clock update, not the one updateParam uses.
		ModeRegisterWidget_updateClockParam(m_cPtr, param, value);
	}
}
