package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.mig7series.mig7data;

/**
 * Thin wrapper over native AXI parameters; setters and getters forward m_cPtr.
 */
public class MigAxiParameters extends ThinWrapper {

	public MigAxiParameters(long cPointer) {
		super(cPointer);
	}
	
	public List<MigConfigParam> getAllConfigParams(){
		// The vector is created empty and filled by the native call before it is wrapped with
		// cMemoryOwn true.
		long configParamVectorPtr =  mig7data.new_ConfigParamVector();
		mig7data.AxiParameters_getAllConfigParams(m_cPtr, configParamVectorPtr);
		MigConfigParamVector configParams = new MigConfigParamVector(configParamVectorPtr, true);
		return configParams.getAll();
	}


	public void updateParam(String param, String value) {
		mig7data.AxiParameters_update(m_cPtr, param, value);
	}

	/**
	 * Asks the native side to rebuild its parameter list; lists fetched earlier are not refreshed.
	 */
	public void updateParametersList() {
		mig7data.AxiParameters_updateParameters(m_cPtr);
		
	}
}
