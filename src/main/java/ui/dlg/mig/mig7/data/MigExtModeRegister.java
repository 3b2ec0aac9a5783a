/*
 * Wraps a native extended mode-register widget and fulfils MigModeRegisterBaseClass. It lists all
 * of the widget's configuration parameters, looks one up by name, and gives the display order of
 * names. Parameter updates are forwarded to the native widget. Each call goes straight to the
 * native side with the held pointer.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringVector;
import ui.data.mig7series.mig7data;

public class MigExtModeRegister extends ThinWrapper implements MigModeRegisterBaseClass {

	public MigExtModeRegister(long cPointer) {
		super(cPointer);
	}

	public List<MigConfigParam> getAllConfigParams(){
		// The vector is created empty, filled natively, then wrapped with cMemoryOwn true.
		long configParamVectorPtr =  mig7data.new_ConfigParamVector();
		// The native call fills the vector allocated just above; getAll then copies its entries
		// into a Java list.
		mig7data.ExtModeRegisterWidget_getAllConfigParams(m_cPtr, configParamVectorPtr);
		MigConfigParamVector configParams = new MigConfigParamVector(configParamVectorPtr, true);
		return configParams.getAll();
	}

	public MigConfigParam getConfigParam(String paramName) {
		// The lookup result is wrapped as returned. Unlike the keyword lookups in MigFPGAOptions,
		// there is no pointer test and no null result.
		return new MigConfigParam(mig7data.ExtModeRegisterWidget_getConfigParam(m_cPtr, paramName));
	}

	public List<String> getDiplaySequence(){
		// The native sequence pointer is wrapped in a StringVector and copied into a Java list of
		// names.
		return new StringVector(mig7data.ExtModeRegisterWidget_getDiplaySequence(m_cPtr)).toList();
	}

	@Override
	public void updateParam(String param, String value) {
		mig7data.ExtModeRegisterWidget_update(m_cPtr, param, value);
		
	}

}
