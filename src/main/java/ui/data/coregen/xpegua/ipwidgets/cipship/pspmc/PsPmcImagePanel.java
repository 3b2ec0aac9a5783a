/*
 * Builds a BorderLayout panel fixed at the given width and height and shows, in its centre, a
 * Batik JSVGCanvas loaded from the SVG that Images finds under the given name.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.batik.swing.JSVGCanvas;

import ui.utils.HSystem;
import ui.utils.Images;
import ui.utils.swing.panel.HPanel;

/**
 * Shows one of the product's SVG pictures at a fixed size; a missing picture leaves the panel
 * blank.
 */
@SuppressWarnings("serial")
public class PsPmcImagePanel extends HPanel {

	public PsPmcImagePanel(String svgFileName, int width, int height) {
		super(new BorderLayout());
		Dimension size = new Dimension(width, height);
		setPreferredSize(size);
		setMinimumSize(size);
		try {
			URI uri = Images.findSVGURI(svgFileName);
			// When no URI is found, or the lookup throws, the panel keeps its size but has no
			// canvas; the exception message is only printed.
			if (uri != null) {
				JSVGCanvas canvas = new JSVGCanvas();
				canvas.setURI(uri.toString());
				add(canvas, BorderLayout.CENTER);
			}
		} catch (FileNotFoundException | URISyntaxException e) {
			HSystem.out(e.getMessage());
		}
	}
}
