package ui.data.coregen.xpegua.ipwidgets.ps11;

import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLParameters;
import ui.data.pspmc.pspmc;

/**
 * Names of the PS11 parameters, as the native PS11 parameter table gives them: the PSXL set
 * plus the display-controller ones.
 */
public class PS11Parameters extends PSXLParameters {

	/**
	 * Added beside the inherited PSXL names; only a PS11Parameters reference can call it.
	 */
	public String getDcAxiNoc() {
		return pspmc.PS11Parameters_getDcAxiNoc();
	}
}
