/*
 * JIDE multiline label that can be paired with a label through setSharedComponent. The paired
 * label supplies this component's name and follows its visibility. Every tooltip is cleared.
 */
package ui.utils.swing.label;

import com.jidesoft.swing.MultilineLabel;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * extended JIDE MultilineLabel
 */
public class HMultilineLabel extends MultilineLabel {
	/**
	 * The paired label. It is null until setSharedComponent is called and is read by setVisible.
	 */
	private Component m_sharedComp;

	public HMultilineLabel() {
		this(null);
	}

	public HMultilineLabel(String text) {
		super(text);
	}

	/**
	 * Associates a label with this component and names this component after the label's text.
	 */
	public void setSharedComponent(Component labelForComp) {
		m_sharedComp = labelForComp;
		// Only a JLabel partner supplies a name, through HLabelUtils, which leaves an already
		// named component alone.
		if (labelForComp != null && labelForComp instanceof JLabel)
			HLabelUtils.processSetLabelFor(this, ((JLabel) m_sharedComp).getText());
	}

	public Component getLabelForComponent() {
		return m_sharedComp;
	}

	@Override
	public void setText(String text) {
		super.setText(text);
	}

	public void addText(String text) {
	}

	@Override
	public void setToolTipText(String tooltips) {
		super.setToolTipText(null);
	}

	@Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		// Showing or hiding this component does the same to its paired label.
		if (getLabelForComponent() != null)
			getLabelForComponent().setVisible(aFlag);
	}

	@Override
	public void addNotify() {
		super.addNotify();
	}
}
