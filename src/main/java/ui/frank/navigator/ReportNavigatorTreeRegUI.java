package ui.frank.navigator;

import javax.swing.JComponent;

import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTreeUI;

/**
 * Tree UI delegate that only narrows child indents, scaled for display density.
 */
class ReportNavigatorTreeRegUI extends HTreeUI {

    /**
     * Returns a new instance of ReportNavigatorTreeRegUI.  ReportNavigatorTreeRegUI
     * can be used a delegate for a <code>HTree</code>.
     */
	public static HTreeUI createUI(JComponent c) {
		return new ReportNavigatorTreeRegUI();
	}
			
	protected void installDefaults() {
		super.installDefaults();
		setRightChildIndent(SwingUtils.scaleSize(15));
		setLeftChildIndent(SwingUtils.scaleSize(11));		
	}
	
}
