/*
 * Internal frame that shows HTML in an HtmlFxViewer, either from a URL or from a file. Each
 * constructor fills exactly one of the two sources, sets the other to null, and then builds the
 * GUI.
 */
package ui.utils.swing.html.swing;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.html.fx.HtmlFxViewer;
import ui.utils.swing.panel.HPanel;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.RDIViews;

public class HtmlView extends HInternalFrame {
	private final File m_htmlFile;
	private final String m_url;

	public HtmlView(BaseTab tab, File htmlFile) {
		super(RDIViews.HTML_VIEW, tab, "HTML Viewer");
		m_htmlFile = htmlFile;
		m_url = null;
		_initGui();
	}

	public HtmlView(BaseTab tab, String url, String htmlViewerCapt) {
		super(RDIViews.HTML_VIEW, tab, htmlViewerCapt);
		m_url = url;
		m_htmlFile = null;
		_initGui();
	}

	private void _initGui() {
		HPanel panel = new HPanel(new BorderLayout());

		try {
			String tip = "Viewer";
			// A valid URL takes precedence; otherwise the file is passed to the viewer.
			if (Strings.isValid(m_url))
				panel.add(new HtmlFxViewer(m_url,(HResource)null), BorderLayout.CENTER);
			else
				panel.add(new HtmlFxViewer(m_htmlFile,(HResource)null), BorderLayout.CENTER);
		} catch (IOException ex) {
			// An IOException from the viewer is only logged, and the panel is added without a
			// viewer in it.
			HSystem.debug(ex);
		}

		add(panel);
	}
}
