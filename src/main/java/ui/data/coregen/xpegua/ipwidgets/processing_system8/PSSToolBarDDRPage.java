/*
 * Toolbar for the DDR page that only passes its table and parent to PSSToolBar.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.views.HInternalFrame;

public class PSSToolBarDDRPage extends PSSToolBar {

	public PSSToolBarDDRPage(PSSTreeTablePanel table, HInternalFrame parent) {
		super(table, parent);
	}
}
