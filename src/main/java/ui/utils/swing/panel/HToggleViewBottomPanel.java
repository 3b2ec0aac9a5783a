/*
 * A toggle-view panel whose button is the bottom variant. The button keeps its natural height and
 * is widened by 10 pixels, and it skips the vertical sizing and look-and-feel styling of the base
 * button.
 */
package ui.utils.swing.panel;

import java.awt.Dimension;

import javax.swing.Action;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.button.HToggleViewBottomButton;
import ui.utils.swing.button.HToggleViewButton;

public class HToggleViewBottomPanel extends HToggleViewPanel
{
	public HToggleViewBottomPanel(String name, Action a, HResource res)
	{
		super(name, a, res);
	}

	@Override
	protected HToggleViewButton createToggleViewButton(String name, Action a, HResource res)
	{
		HToggleViewButton m_toggleViewButton = new HToggleViewBottomButton(a, res);

		if (Strings.isValid(name))
			m_toggleViewButton.setText(name);

		// The width grows by an unscaled 10, so a preferred size of 80x24 becomes 90x24.
		m_toggleViewButton.setPreferredSize(
				new Dimension(m_toggleViewButton.getPreferredSize().width + 10, m_toggleViewButton.getPreferredSize().height));

		return m_toggleViewButton;
	}
}
