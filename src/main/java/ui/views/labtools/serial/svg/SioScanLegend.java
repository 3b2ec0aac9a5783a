/*
 * Draws the legend of one keyed scan plot: the scan's SVG legend is stretched over a fixed 300 by
 * 1000 viewBox, and the SVG's own text is hidden. paint() then draws each text as a Swing label to
 * the right of its matching rectangle, but only where the scaled rectangle is tall enough to hold
 * it. update() reloads the SVG and sets the preferred size. A hierarchy listener asks the canvas
 * to re-lay itself out when the component is attached or moved.
 */
package ui.views.labtools.serial.svg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.apache.batik.swing.JSVGCanvas;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGRectElement;
import org.w3c.dom.svg.SVGTextElement;

import ui.data.labtools.serial.HardwareSioScan;
import ui.utils.svg.SVGUtils;

@SuppressWarnings( "serial")
public class SioScanLegend extends JComponent {

	/**
	 * Every side gets 10 pixels, and paint() offsets the labels by these insets.
	 */
	private static Insets INSETS = new Insets( 10,10,10,10);

	private HardwareSioScan m_scan;
	private String m_key;
	private JSVGCanvas m_canvas;
	/**
	 * One label is reused for each legend entry: its text and size are set, and then it is painted
	 * at the entry's position.
	 */
	private JLabel m_template;

	public SioScanLegend( HardwareSioScan scan, String key) {
		super();
		m_template = new JLabel();
		m_scan = scan;
		m_key = key;
		m_canvas = new JSVGCanvas();
		addHierarchyListener( new HierarchyListener() {
			@Override
			public void hierarchyChanged( HierarchyEvent e) {
				// A resize event is posted to the canvas on the event queue, so the canvas handles
				// a resize for its current size once the hierarchy change is done.
				ComponentEvent ce = new ComponentEvent( m_canvas,
						ComponentEvent.COMPONENT_RESIZED);
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( ce);
			}
		});
	
		setLayout( new BorderLayout());
		add( m_canvas);
		
		update();
	}

	/*
	 * update
	 */

	public void update() {
		try {
			String xml = m_scan.getSVGLegendData( m_key);
			SVGDocument doc = SVGUtils.createSVGDocument( m_canvas, xml);
			Element root = doc.getDocumentElement();
			// A fixed viewBox of 300 by 1000 units means paint() can map any legend layout to
			// pixels through the same view-box transform.
			root.setAttribute( "viewBox",  "0 0 300 1000");
			// The viewBox is stretched to fill the canvas on each axis separately, so rectangle
			// heights scale with the canvas height.
			root.setAttribute( "preserveAspectRatio",  "none");
			NodeList nodes = doc.getElementsByTagName( "text");
			for ( int i = 0; i < nodes.getLength(); i++) {
				assert nodes.item( i) instanceof SVGTextElement;
				SVGTextElement txt = (SVGTextElement)nodes.item( i);
				// The SVG text is hidden because paint() draws the same text content as Swing
				// labels.
				txt.setAttribute( "visibility", "hidden");
			}
			
			// This is set before setSVGDocument so it applies to the document being loaded.
			m_canvas.setDocumentState( JSVGCanvas.ALWAYS_INTERACTIVE);
			m_canvas.setSVGDocument( doc);
		}
		catch ( Exception e) {
		}
		
		// Any failure above leaves the canvas without a document, so the legend asks for zero size
		// and collapses.
		Dimension dim = ( m_canvas.getSVGDocument() != null) ?
				new Dimension( 100,100) : new Dimension();
		setPreferredSize( dim);
	}
	
	@Override
	public Insets getInsets() {
		return INSETS;
	}
	
	@Override
	public void paint( Graphics g) {
		super.paint( g);

		// Zooming or panning the canvas is undone here, so the legend always shows at its initial
		// scale.
		if ( m_canvas.getGraphicsNode() == null) return;
		if ( !m_canvas.getRenderingTransform().equals( m_canvas.getInitialTransform()))
			m_canvas.resetRenderingTransform();
	
		Graphics2D g2 = (Graphics2D)g;
		AffineTransform tx = g2.getTransform();
		Insets insets = getInsets();
		AffineTransform vbt = m_canvas.getViewBoxTransform();
		SVGDocument doc = m_canvas.getSVGDocument();
		
		NodeList rectNodes = doc.getElementsByTagName( "rect");
		NodeList textNodes = doc.getElementsByTagName( "text");
		for ( int i = 0; i < rectNodes.getLength(); i++) {
			SVGRectElement rct = (SVGRectElement)rectNodes.item( i);
			Rectangle2D rctBox = SVGUtils.getBBox( rct);
			if ( rctBox == null) continue;
			float y = 0;
			// The rectangle's y attribute is used, or 0 if it is missing or not a number. Only x,
			// width and height come from the bounding box.
			try { y = Float.parseFloat( rct.getAttribute( "y")); }
			catch ( Exception e) {}
			Rectangle2D r = new Rectangle2D.Double( rctBox.getX(), y, rctBox.getWidth(), rctBox.getHeight());
			// This maps viewBox units to canvas pixels. For example, with an 80-pixel-high canvas,
			// 1000 units become 80 pixels, so a rectangle 250 units tall is 20 pixels tall.
			r = vbt.createTransformedShape( r).getBounds2D();
			// Text and rectangle elements are paired by document order, so the i-th text labels
			// the i-th rectangle.
			SVGTextElement txt = (SVGTextElement)textNodes.item( i);
			m_template.setText( txt.getTextContent());
			m_template.setSize( m_template.getPreferredSize());

			// draw the label right of the rectangle, vertically centered, only if it fits
			if ( r.getHeight() >= m_template.getHeight()) {
				AffineTransform at = new AffineTransform( tx);
				// For example, with r.y at 20, height 30, a label 16 pixels high and a top inset
				// of 10, the label's top lands at 10 + 20 + 7 = 37.
				at.translate( insets.left + r.getX() + r.getWidth(),
						insets.top + r.getY() + ( r.getHeight() - m_template.getHeight()) / 2);
				g2.setTransform( at);
				m_template.paint( g2);
				// The original transform is put back so the next label and the background fill are
				// not shifted.
				g2.setTransform( tx);
			}
		}
		
		g.setColor( getBackground());
		// The bottom inset strip is painted over, which hides any label that runs below the canvas
		// area.
		g.fillRect( 0, getHeight() - insets.bottom, getWidth(), insets.bottom);
	}
}
