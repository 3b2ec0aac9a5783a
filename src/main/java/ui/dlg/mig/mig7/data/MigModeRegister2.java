/*
 * Second mode-register widget wrapper, shaped like MigModeRegister but without the extra clock
 * calls. It reads config parameters and the display order from native code and sends updates
 * through updateParam.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import static ui.data.mig7series.mig7data.*;

public class MigModeRegister2 extends ThinWrapper implements MigModeRegisterBaseClass {

	public MigModeRegister2(long cPointer) {
		super(cPointer);
	}

	/**
	 * Builds a fresh native vector each call, wrapped with true before reading.
	 */
	public List<MigConfigParam> getAllConfigParams() {
		long configParamVectorPtr = new_ConfigParamVector();
		ModeRegisterWidget2_getAllConfigParams(m_cPtr, configParamVectorPtr);
		MigConfigParamVector configParams = new MigConfigParamVector(configParamVectorPtr, true);
		return configParams.getAll();
	}

	public MigConfigParam getConfigParam(String paramName) {
		// Wrapped without checking the native pointer, as in MigModeRegister.
		return new MigConfigParam(ModeRegisterWidget2_getConfigParam(m_cPtr, paramName));
	}

	public List<String> getDiplaySequence() {
		return new StringVector(ModeRegisterWidget2_getDiplaySequence(m_cPtr)).toList();
	}

	@Override
	public void updateParam(String param, String value) {
		// Satisfies MigModeRegisterBaseClass using this widget's own native update.
		ModeRegisterWidget2_update(m_cPtr, param, value);
	}

}
