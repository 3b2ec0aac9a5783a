/*
 * Overlays a label on a text component as an in-field hint that shows only while the component's
 * document is empty. The constructor installs the label and registers it for focus and document
 * events; each insert, remove or focus change re-runs one length check.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A grey hint shown inside a text field while the field is empty.
 */
@SuppressWarnings("serial")
public class PSSXMPUTexFieldtHint extends JLabel implements FocusListener, DocumentListener {
	private final JTextComponent m_field;

	public PSSXMPUTexFieldtHint(String hint, JTextComponent field) {
		super(hint);
		m_field = field;
		setFont(field.getFont());
		setForeground(field.getForeground());
		// Copies the field's insets so the hint starts where typed text would.
		setBorder(javax.swing.BorderFactory.createEmptyBorder(field.getInsets().top, field.getInsets().left, field.getInsets().bottom, field.getInsets().right));
		setHorizontalAlignment(JLabel.LEADING);
		// With no constraint, BorderLayout places the label in the centre, covering the field's
		// inner area.
		field.setLayout(new BorderLayout());
		field.add(this);
		field.addFocusListener(this);
		field.getDocument().addDocumentListener(this);
		checkForPrompt();
	}

	/**
	 * Makes the hint more (0) or less (255) transparent.
	 */
	public void changeAlpha(int alpha) {
		// Clamps first: 300 becomes 255, -5 becomes 0.
		alpha = Math.max(0, Math.min(255, alpha));
		Color foreground = getForeground();
		setForeground(new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue(), alpha));
	}

	private void checkForPrompt() {
		setVisible(m_field.getDocument().getLength() == 0);
	}

	public void focusGained(FocusEvent e) {
		checkForPrompt();
	}

	public void focusLost(FocusEvent e) {
		checkForPrompt();
	}

	public void insertUpdate(DocumentEvent e) {
		checkForPrompt();
	}

	public void removeUpdate(DocumentEvent e) {
		checkForPrompt();
	}

	public void changedUpdate(DocumentEvent e) {
	}
}
