/*
 * Exposes a native FPGA-options object as two groups of configuration parameters, standard and
 * extended. Each group can be listed whole or searched by keyword. Option changes and visibility
 * refreshes are forwarded to the native side.
 */
package ui.dlg.mig.mig7.data;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.mig7series.mig7data;

public class MigFPGAOptions extends ThinWrapper {

	public MigFPGAOptions(long cPointer) {
		super(cPointer);
	}
	
	public List<MigConfigParam> getFpgaOptionsParams(){
		long configParamVectorPtr =  mig7data.new_ConfigParamVector();
		// The wrapper is made before the native fill, but getAll reads the vector only afterwards,
		// so it still sees the filled entries. The vector is wrapped with cMemoryOwn false.
		MigConfigParamVector configParams = new MigConfigParamVector(configParamVectorPtr, false);
		mig7data.FPGAOptions_getFpgaOptionsParams(m_cPtr, configParamVectorPtr);
		return configParams.getAll();
	}
	
	public MigConfigParam getFpgaOptionsParam(String paramName) {
		long cPtr =  mig7data.FPGAOptions_getFPGAOptionParamByKeyword(m_cPtr, paramName);
		// Only a positive pointer counts as a match; a lookup returning 0 gives null, so callers
		// get null for an unknown keyword.
		if(cPtr > 0) {
			return new MigConfigParam(cPtr);
		}
		return null;
	}

	public List<MigConfigParam> getExtendedFpgaOptionsParams(){
		long configParamVectorPtr =  mig7data.new_ConfigParamVector();
		mig7data.FPGAOptions_getExtendedFpgaOptionsParams(m_cPtr, configParamVectorPtr);
		// Wrapped with cMemoryOwn false, the same as the standard options list.
		MigConfigParamVector configParams = new MigConfigParamVector(configParamVectorPtr, false);
		return configParams.getAll();
	}
	
	public MigConfigParam getExtendedFpgaOptionsParam(String paramName) {
		long cPtr =  mig7data.FPGAOptions_getExtFPGAOptionParamByKeyword(m_cPtr, paramName);
		// As with the standard options, a pointer of 0 or below means no match and yields null.
		if(cPtr > 0) {
			return new MigConfigParam(cPtr);
		}
		return null;
	}
	
	public void updateFPGAOption(String param, String value) {
		mig7data.FPGAOptions_update(m_cPtr, param, value);
	}
	
	public void updateVisibility() {
		mig7data.FPGAOptions_updateVisibility(m_cPtr);
	}

}
