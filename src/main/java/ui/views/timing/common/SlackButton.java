/*
 * Hyperlink button that shows numeric text reformatted through the supplied NumberFormat and
 * blanks non-numeric text.
 */
package ui.views.timing.common;

import java.text.NumberFormat;

import ui.frmwork.resource.HResource;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;

public class SlackButton extends BaseHyperlinkButton
{
	private NumberFormat m_numberFormatter;

	public SlackButton(HResource resource, NumberFormat numberFormatter) {
		super(11);
		m_numberFormatter = numberFormatter;
		setResource(resource);
	}

	public void setText(String text) {
		// non-numeric text is shown as empty
		Double val;
		try {
			val = Double.parseDouble(text);
		}
		catch(NumberFormatException nfe) {
			super.setText("");
			return;
		}
			
		// For example, "0.5" becomes whatever the formatter produces for 0.5.
		super.setText(m_numberFormatter.format(val));
	}
}
