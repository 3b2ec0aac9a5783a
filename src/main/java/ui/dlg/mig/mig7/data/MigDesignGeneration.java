/*
 * Holds a native pointer through ThinWrapper and adds no methods of its own.
 */
package ui.dlg.mig.mig7.data;

import ui.data.common.ThinWrapper;

public class MigDesignGeneration extends ThinWrapper {

	public MigDesignGeneration(long cPointer) {
		super(cPointer);
	}

}
