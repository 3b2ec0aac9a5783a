/*
 * Builds a transparent note row with a fixed information icon at the leading edge, wrapping text
 * in the center and a caller-supplied icon at the trailing edge; only the text and the trailing
 * icon can be changed afterwards.
 */
package ui.views.workspace.texteditor;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;

public class NotePanel extends JPanel {
	private final HMultilinePanel m_textLabel;
	private final HLabel m_iconLabel;
	
	public NotePanel(String text, ImageIcon icon) {
		HLabel noteIcon = new HLabel(HIcon.INFORMATION.getIcon());
		noteIcon.setVerticalAlignment(SwingConstants.TOP);
		noteIcon.setOpaque(false);
		noteIcon.setBorder(SwingUtils.createEmptyBorder(2, 0, 0, 3));
		m_textLabel = new HMultilinePanel(text);
		SwingUtils.setOpaque(m_textLabel, false);
		m_textLabel.setDefaultLinkCssRule();
		m_iconLabel = new HLabel(icon);
		m_iconLabel.setOpaque(false);
		
		setLayout(new BorderLayout(3, 5));
		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow component orientation, so the two icons
		// swap sides in a right-to-left layout.
		add(noteIcon, BorderLayout.BEFORE_LINE_BEGINS);
		add(m_textLabel, BorderLayout.CENTER);
		add(m_iconLabel, BorderLayout.AFTER_LINE_ENDS);
		setOpaque(false);
		setBorder(SwingUtils.createEmptyBorder(5, 3, 7, 5));
	}
	
	public void setText(String text) {
		if (m_textLabel != null) {
			m_textLabel.setText(text);
		}
	}
	
	public String getText() {
		return m_textLabel != null ? m_textLabel.getText() : null;
	}
	
	/**
	 * Replaces only the trailing icon; the information icon is not kept in a field, so it stays
	 * fixed.
	 */
	public void setIcon(Icon icon) {
		m_iconLabel.setIcon(icon);
	}
}
