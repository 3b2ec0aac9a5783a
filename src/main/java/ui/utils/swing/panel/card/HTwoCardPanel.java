package ui.utils.swing.panel.card;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

import ui.utils.swing.panel.HPanel;

/**
 * Two fixed cards. The visible and hidden panels are looked up from the cards' own visibility, which
 * the layout keeps current however the card was shown.
 */
public class HTwoCardPanel extends HCardPanel
{
	private static final String PANEL_A_NAME = "Panel A";
	private static final String PANEL_B_NAME = "Panel B";

	private final _CardPanel m_panelA;
	private final _CardPanel m_panelB;

	public HTwoCardPanel()
	{
		super();

		m_panelA = new _CardPanel(PANEL_A_NAME);
		addCard(m_panelA, m_panelA.m_name);

		m_panelB = new _CardPanel(PANEL_B_NAME);
		addCard(m_panelB, m_panelB.m_name);

		showCard(PANEL_A_NAME);
	}

	public List<HPanel> getAllPanels()
	{
		return Arrays.asList(m_panelA, m_panelB);
	}

	/**
	 * Shows the first panel.
	 */
	public void showFirstPanel()
	{
		showCard(PANEL_A_NAME);
	}

	/**
	 * Shows the second panel.
	 */
	public void showSecondPanel()
	{
		showCard(PANEL_B_NAME);
	}

	/**
	 * The currently visible panel.
	 */
	public HPanel getVisiblePanel()
	{
		// Panel A if it is the visible card, otherwise panel B.
		return m_panelA.isVisible() ? m_panelA : m_panelB;
	}

	/**
	 * The currently not visible panel.
	 */
	public HPanel getInvisiblePanel()
	{
		return m_panelA.isVisible() ? m_panelB : m_panelA;
	}

	/**
	 * The first panel.
	 */
	public HPanel getFirstPanel()
	{
		return m_panelA;
	}

	/**
	 * The second panel.
	 */
	public HPanel getSecondPanel()
	{
		return m_panelB;
	}

	public void showInvisiblePanel()
	{
		swapVisiblePanel();
	}

	public void swapVisiblePanel()
	{
		// Toggles between the cards. With only two cards, the hidden one is always the other one.
		if (m_panelA.isVisible())
			showCard(PANEL_B_NAME);
		else
			showCard(PANEL_A_NAME);
	}

	private static class _CardPanel extends HPanel
	{
		private _CardPanel(String name)
		{
			super(new BorderLayout());

			m_name = name;
		}

		public final String m_name;
	}
}
