/*
 * Swing panel that shows read-only HTML in an HEditorPane inside an HScrollPane. Each constructor
 * builds the editor pane, either from a local file URL or empty, and then calls init. init sets
 * the HTML content type, chooses a white or transparent background, and adds the scroll pane.
 * After that, setText replaces the content and scrolls to the top, and clear empties it.
 */
package ui.utils.swing.html.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkListener;

import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;

/**
 * Simple HTML viewer.
 */
public class HtmlSwingViewer extends JPanel {
	/**
	 * Created by a constructor before init runs, so init and every later method can rely on it.
	 */
	private HEditorPane m_reportPane;

	// loads a local file given by its absolute path
	public HtmlSwingViewer(String absoluteFilePath, HResource rc) {
		String urlPath = "file://" + absoluteFilePath;
		try {
			// Returning false from both tracking methods keeps the pane at its preferred size, so
			// wide or tall HTML scrolls instead of being squeezed into the viewport.
			m_reportPane = new HEditorPane(urlPath, rc) {
				@Override
				public boolean getScrollableTracksViewportWidth() {
					return false;
				}

				@Override
				public boolean getScrollableTracksViewportHeight() {
					return false;
				}
			};
		} catch (IOException e) {			
			e.printStackTrace();
			// If the file cannot be loaded, an empty pane is used instead, so init still has a
			// component to configure.
			m_reportPane = new HEditorPane(rc);
		}
		// The file constructor always uses the white background.
		init(true);
	}

	public HtmlSwingViewer(HResource rc) {
		this(rc, true);
	}
	
	public HtmlSwingViewer(HResource rc, boolean colorBackGround) {
		m_reportPane = new HEditorPane(rc) {
			@Override
			public boolean getScrollableTracksViewportWidth() {
				return false;
			}

			@Override
			public boolean getScrollableTracksViewportHeight() {
				return false;
			}
		};
		init(colorBackGround);
	}
	
	private void init(boolean colorBackGround) {
		// The content type is set before any text is assigned, so later setText calls are parsed
		// as HTML rather than plain text.
		m_reportPane.setContentType("text/html;charset=iso-8859-1");
		JScrollPane scrollPane = new HScrollPane(m_reportPane);

		if (colorBackGround) {
			m_reportPane.setBackground(Color.WHITE);
			scrollPane.getViewport().setBackground(Color.WHITE);
		}
		else {
			// A non-opaque pane on a viewport with a null background lets the parent's background
			// show through.
			m_reportPane.setOpaque(false);
			scrollPane.getViewport().setBackground(null);
		}
		SwingUtils.setEmptyBorder(scrollPane);		
		setLayout(new BorderLayout());	
		add(scrollPane);	
		m_reportPane.setEditable(false);
	}

	public void addHyperlinkListener(HyperlinkListener l) {
		m_reportPane.addHyperlinkListener(l);
	}

	public void clear() {
		m_reportPane.setText("");
	}

	public void setText(String html) {
		m_reportPane.setText(html);
		// Moving the caret to 0 scrolls the view back to the start of the new content.
		m_reportPane.setCaretPosition(0);
	}

	public HEditorPane getReportPane() {
		return m_reportPane;
	}
}
