/*
 * Adds nothing to PSSToolBar; it only passes the panel and parent frame to the base constructor.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import ui.views.HInternalFrame;

public class PSSToolBarPSPLPage extends PSSToolBar {

	public PSSToolBarPSPLPage(PSSTreeTablePanel table, HInternalFrame parent) {
		super(table, parent);
	}
}
