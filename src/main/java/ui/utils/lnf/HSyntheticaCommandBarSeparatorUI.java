/*
 * Acts as the UI delegate for command-bar separators, with createUI returning a new instance per
 * component. installDefaults creates the painter that getPainter returns, and uninstallDefaults
 * drops it, so getPainter yields null before installation and after removal. The preferred size is
 * a fixed thickness of 9 scaled units across the bar and zero along it.
 */
package ui.utils.lnf;

import com.jidesoft.action.CommandBarSeparator;
import com.jidesoft.plaf.basic.BasicCommandBarSeparatorUI;
import com.jidesoft.plaf.basic.ThemePainter;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;

import ui.utils.swing.SwingUtils;

public class HSyntheticaCommandBarSeparatorUI extends BasicCommandBarSeparatorUI {

	private HSyntheticaCommandBarPainter m_painter;
	
	public static ComponentUI createUI(JComponent c) {
		return new HSyntheticaCommandBarSeparatorUI();
	}
	
	@Override
	protected void installDefaults(CommandBarSeparator separator) {
		super.installDefaults(separator);
		m_painter = new HSyntheticaCommandBarPainter();
	}

	protected void uninstallDefaults(CommandBarSeparator separator) {
		m_painter = null;
	}
	
	public ThemePainter getPainter() {
		return m_painter;
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		CommandBarSeparator separator = (CommandBarSeparator) c;
        // A horizontal separator reports scaled width 9 with height 0; a vertical one reports the
        // reverse.
        if (separator.getOrientation() == SwingConstants.HORIZONTAL) {
            return new Dimension(SwingUtils.scaleSize(9.0f), 0);
        }
        else {
            return new Dimension(0, SwingUtils.scaleSize(9.0f));
        }
	}
}
