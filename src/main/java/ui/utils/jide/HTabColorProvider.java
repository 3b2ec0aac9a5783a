/*
 * Supplies a JIDE tabbed pane with per-tab background, foreground and rollover colors, an
 * underline decision and a gradient ratio. Each color is chosen from the pane's current tab
 * placement, tab shape and selected index, and from whether HSystem.upgradeLookAndFeel is on. Only
 * the background is read once, at construction; every other input is queried on each call, so the
 * colors follow later selection changes. install attaches a provider only when the Windows
 * look-and-feel is not active.
 */
package ui.utils.jide;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import ui.utils.HSystem;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.color.HColorUtils;

/**
 * Provides different colors for different tabs by implementing
 * {@link JideTabbedPane.ColorProvider}.
 */
public class HTabColorProvider implements JideTabbedPane.ColorProvider {

	private Color m_bg;
	protected JideTabbedPane m_tabbedPane;

	public HTabColorProvider(JideTabbedPane tabbedPane) {
		// The UIManager key differs only in case between the two look-and-feel modes; m_bg is
		// never reassigned, so a later look-and-feel change does not reach this instance.
		m_bg = HSystem.upgradeLookAndFeel() ? UIManager
				.getColor("Panel.background") : UIManager
				.getColor("panel.background");
		m_tabbedPane = tabbedPane;
	}

	@Override
	public Color getBackgroundAt(int tabIndex) {
		// Tabs placed on top always get the panel background. For other placements, for example
		// LEFT with tab 2 selected, tab 2 is white and every other tab gets m_bg.
		if (m_tabbedPane.getTabPlacement() == JTabbedPane.TOP)
			return m_bg;

		if (m_tabbedPane.getSelectedIndex() == tabIndex) {
			return Color.WHITE;
		} else {
			return m_bg;
		}
	}

	@Override
	public Color getForegroundAt(int tabIndex) {
		if (HSystem.upgradeLookAndFeel()) {
			// tab shape 3: secondary tabs, tab shape 5: tertiary tabs
			if (m_tabbedPane.getTabShape() == 3) {
				if (m_tabbedPane.getSelectedIndex() != tabIndex)
					return HColorUtils
							.getSyntheticaInActiveSecondaryTabForeground();
				else
					return HColorUtils
							.getSyntheticaActiveSecondaryTabForeground();

			} else if (m_tabbedPane.getTabShape() == 5) {
				if (m_tabbedPane.getSelectedIndex() != tabIndex)
					return HColorUtils
							.getSyntheticaInActiveTertiaryTabForeground();
				else
					return HColorUtils
							.getSyntheticaActiveTertiaryTabForeground();

			} else
				return HColorUtils.getSyntheticaTabForeground();

		} else {
			// Without the upgraded look, the selected tab uses the label foreground and every
			// other tab uses the non-active color.
			if (m_tabbedPane.getSelectedIndex() != tabIndex) {
				return HColorUtils.getSyntheticaNonActiveTabForeground();
			} else {
				return HColorUtils.getLabelForeground();
			}
		}
	}

	/**
	 * The rollover color ignores tabIndex and the selection and depends only on the look-and-feel
	 * flag and the tab shape.
	 */
	public Color getRolloverAt(int tabIndex) {
		if (HSystem.upgradeLookAndFeel()) {
			if (m_tabbedPane.getTabShape() == 3)
				return HColorUtils.getSyntheticaActiveSecondaryTabForeground();
			else
				return HColorUtils.getSyntheticaTabForeground();

		} else
			return HColorUtils.getLabelForeground();
	}

	public boolean showUnderline(int tabIndex, boolean isRollover) {
		// Returns true only for a hovered, unselected tab on a top-placed pane with shape 3; every
		// other combination returns false.
		if (m_tabbedPane.getTabPlacement() == JTabbedPane.TOP) {

			if (m_tabbedPane.getTabShape() == 3) {

				if (m_tabbedPane.getSelectedIndex() != tabIndex && isRollover)
					return true;

				else
					return false;
			}
		}

		return false;
	}

	@Override
	public float getGradientRatio(int tabIndex) {
		// The same ratio is used for every tab.
		return 0.5f;
	}

	public static void install(JideTabbedPane tabbedPane) {
		// With the Windows look-and-feel, the pane keeps whatever color provider it already had.
		if (!HLookAndFeel.isWindowsLNF())
			tabbedPane.setTabColorProvider(new HTabColorProvider(tabbedPane));
	}
}
