/*
 * Panel with a border layout, built from a URL string that is checked with Strings.isValid.
 */
package ui.utils.swing.html.jxbrowser;

import java.awt.BorderLayout;

import ui.utils.Strings;
import ui.utils.swing.panel.HPanel;

public class HtmlJXBrowserViewer extends HPanel {

	public HtmlJXBrowserViewer(String url) {
		super(new BorderLayout());

		if (!Strings.isValid(url))
			return;
	}
}
