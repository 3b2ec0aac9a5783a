package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.mig7series.mig7data;

/**
 * Thin wrapper over a native controller parameter; every call forwards m_cPtr to mig7data.
 */
public class ControllerParam extends ThinWrapper {

	public ControllerParam(long cPtr) {
		super(cPtr);
	}

	public String getDisplayName() {
		return mig7data.ControllerParam_getDisplayName(m_cPtr);
	}
	
	/**
	 * Allocates a fresh native vector, has the native side fill it, then copies the entries into a
	 * Java list. The wrapper is built with cMemoryOwn true.
	 */
	public List<MigConfigParam> getAllConfigParams(){
		long configParamVectorPtr =  mig7data.new_ConfigParamVector();
		mig7data.ControllerParam_getAllConfigParams(m_cPtr, configParamVectorPtr);
		MigConfigParamVector configParams = new MigConfigParamVector(configParamVectorPtr, true);
		return configParams.getAll();
	}

	public void updateParam(String param, String value) {
		mig7data.ControllerParam_update(m_cPtr, param, value);
	}

	public int getParamType() {
		return mig7data.ControllerParam_getParamType(m_cPtr);
	}

}
