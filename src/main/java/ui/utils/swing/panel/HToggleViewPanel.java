/*
 * A left-aligned, gapless flow panel that holds one toggle button, built by the overridable
 * createToggleViewButton and hidden until a caller shows it. HSystem.upgradeLookAndFeel picks both
 * the border and the button styling. createToggleViewButton runs inside this constructor, so a
 * subclass override runs before that subclass's own fields are set.
 */
package ui.utils.swing.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.lnf.HFontUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HMatteBorder;
import ui.utils.swing.button.HToggleViewButton;

public class HToggleViewPanel extends JPanel
{
	private final HToggleViewButton m_toggleViewButton;

	public HToggleViewPanel(Action a, HResource res)
	{
		this(null, a, res);
	}

	public HToggleViewPanel(String name, Action a, HResource res)
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));

		if (HSystem.upgradeLookAndFeel())
		{
			// right side border that follows the current divider color of the look and feel
			Border outerBorder = new HMatteBorder(0, 0, 0, 3, UIManager.getColor("HFlowSplitPane.dividerColor"))
			{
				@Override
				public Color getMatteColor()
				{
					// The color is read from UIManager each time it is requested, so a
					// look-and-feel change recolors the divider line. The constructor argument
					// only seeds the value.
					return UIManager.getColor("HFlowSplitPane.dividerColor");
				}
			};
			// The 3-pixel divider line sits outside, with scaled 11-unit empty insets inside it.
			setBorder(BorderFactory.createCompoundBorder(outerBorder, SwingUtils.createEmptyBorder(SwingUtils.scaleSize(11.0F), 0, 0, SwingUtils.scaleSize(11.0F))));
		}
		else
		{
			setBorder(SwingUtils.createEmptyBorder(1, 0, 1, 0));
		}

		m_toggleViewButton = createToggleViewButton(name, a, res);
		add(m_toggleViewButton);

		// The panel starts hidden, so callers must make it visible.
		setVisible(false);
	}

	protected HToggleViewButton createToggleViewButton(String name, Action a, HResource res)
	{
		HToggleViewButton m_toggleViewButton = new HToggleViewButton(a, res);

		if (Strings.isValid(name))
			m_toggleViewButton.setText(name);

		// Keeps the natural width and sets a tall scaled height of 200.
		m_toggleViewButton.setPreferredSize(new Dimension(m_toggleViewButton.getPreferredSize().width, SwingUtils.scaleSize(200))); // TODO define static const

		if (HSystem.upgradeLookAndFeel())
		{
			m_toggleViewButton.setRolloverEnabled(false);
			m_toggleViewButton.setFont(HFontUtils.getBodySmallStrong());

			// The width is measured in the new bold font, and it is 0 when name is null.
			int strWidth = SwingUtilities.computeStringWidth(m_toggleViewButton.getFontMetrics(m_toggleViewButton.getFont()), name);
			strWidth = strWidth + 22/* padding around the title */;
			// Replaces the earlier size: the width is a scaled 40 and the height follows the
			// title. For example, a 78-pixel title gives 100 before scaling.
			m_toggleViewButton.setPreferredSize(new Dimension(SwingUtils.scaleSize(40), SwingUtils.scaleSize(strWidth))); // TODO define static const
		}

		return m_toggleViewButton;
	}

	public HToggleViewButton getButton()
	{
		return m_toggleViewButton;
	}
}
