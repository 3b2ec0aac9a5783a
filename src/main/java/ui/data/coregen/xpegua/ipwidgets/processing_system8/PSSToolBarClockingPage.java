/*
 * Toolbar for the clock page that only passes its table and parent frame to PSSToolBar.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.views.HInternalFrame;

public class PSSToolBarClockingPage extends PSSToolBar {
	public PSSToolBarClockingPage(PSSTreeTablePanel table, HInternalFrame parent) {
		super(table, parent);
	}
}
