/*
 * Opaque JIDE label drawn vertically and counter-clockwise, with trailing alignment and a small
 * empty border. Its helpers switch it between the selection colours and the default colours, and
 * can optionally make the text red.
 */
package ui.utils.swing.label;

import java.awt.Color;

import javax.swing.SwingConstants;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * HVerticalLabel: vertical label based on the JIDE label
 */
public class HVerticalLabel extends HJideLabel {

	public HVerticalLabel(String text) {
		super(text);
		setOpaque(true);
		setOrientation(SwingConstants.VERTICAL); // for Jide label
		setClockwise(false);
		setBorder(SwingUtils.createEmptyBorder(2, 1, 1, 3));
		setHorizontalTextPosition(SwingConstants.CENTER);
		setHorizontalAlignment(SwingConstants.TRAILING);
	}

	public boolean isBlankLabel() {
		String s = getText();
		return !Strings.isValid(s);
	}
	
	public void set2SelectedColor(boolean bRedFont) {
		// The selection background is always applied. The foreground is red or the label
		// foreground, with black as the default passed in.
		setBackground(HColorUtils.getSelectionBackground());
		if (bRedFont)
			setForeground(Color.red);
		else
			setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
	}
	
	public void set2DefaultColor(boolean bRedFont) {
		// The background is reset only when HSystem.upgradeLookAndFeel() is false; otherwise the
		// current background stays.
		if (!HSystem.upgradeLookAndFeel())
			setBackground(HColorUtils.getTaskBackgroundColor());
		if (bRedFont)
			setForeground(Color.red);
		else
			setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));		
	}
}
