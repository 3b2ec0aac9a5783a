/*
 * Holds a native pointer through ThinWrapper and adds no methods of its own.
 */
package ui.dlg.mig.mig7.data;

import ui.data.common.ThinWrapper;

public class MigCommonStructure extends ThinWrapper {

	public MigCommonStructure(long cPointer) {
		super(cPointer);
	}

}
