/*
 * Passes a native pointer to ThinWrapper and adds nothing else.
 */
package ui.dlg.mig.mig7.data;

import ui.data.common.ThinWrapper;

public class MigParamStructure extends ThinWrapper {

	public MigParamStructure(long cPointer) {
		super(cPointer);
	}

}
