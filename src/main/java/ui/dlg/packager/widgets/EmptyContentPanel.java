/*
 * Shows one component in gray, centred vertically, with an optional large icon and a 9-pixel gap
 * before it. The constructor and setContent both store the component, gray it and rebuild through
 * init, which clears the panel first so that each rebuild replaces the old layout instead of
 * adding to it.
 */
package ui.dlg.packager.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

import ui.icon.HIcon;

public class EmptyContentPanel extends JXPanel
{
	private JComponent m_content;

	public EmptyContentPanel(JComponent content)
	{
		super(new BorderLayout());
		m_content = content;
		m_content.setForeground(Color.gray);
		init();
	}

	private void init()
	{
		removeAll();
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));

		JXPanel _contentHolder = new JXPanel();
		_contentHolder.setLayout(new BoxLayout(_contentHolder, BoxLayout.LINE_AXIS));
		JComponent iconPanel = createIconPanel();
		if (iconPanel != null)
			_contentHolder.add(iconPanel);
		// The holder has not been laid out yet, so its height is zero here and the rigid area only
		// adds horizontal space.
		_contentHolder.add(Box.createRigidArea(new Dimension(9, _contentHolder.getHeight())));
		if (m_content != null)
			_contentHolder.add(m_content);

		topPanel.add(Box.createVerticalGlue());
		topPanel.add(_contentHolder);
		topPanel.add(Box.createVerticalGlue());

		this.add(topPanel, BorderLayout.CENTER);
	}

	public void setContent(JComponent content)
	{
		if (content == null)
			return;
		m_content = content;
		m_content.setForeground(Color.gray);
		init();
	}

	private JComponent createIconPanel()
	{
		return getIcon() != null ? new JXLabel(getIcon().getLargeIcon()) : null;
	}

	/**
	 * Returning null means no icon is shown; overriding this supplies an icon whose large variant
	 * createIconPanel displays.
	 */
	protected HIcon getIcon()
	{
		return null;
	}
}
