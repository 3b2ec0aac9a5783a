/*
 * Swaps Batik's stock zoom interactor on an SVG canvas for one driven by drag direction and the
 * mouse wheel, and adds fixed-step zoom in, zoom out and fit. On release, the drag's direction
 * picks one of four modes: zoom to a marked area, zoom in, zoom out, or fit. Each mode builds an
 * AffineTransform that is prepended to the current rendering transform. Zoom out and wheel zoom
 * first map the cached root view box through the candidate transform. If the drawing would no
 * longer cover the window, they fall back to the initial or fitted transform instead.
 */
package ui.utils.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.gvt.AbstractZoomInteractor;
import org.apache.batik.swing.gvt.JGVTComponent;
import org.apache.batik.swing.svg.SVGUserAgent;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

import ui.frmwork.ZoomSupport;
import ui.frmwork.graphicalview.GraphicalViewMultiModeSupport;

public class SVGCanvas extends org.apache.batik.swing.JSVGCanvas implements ZoomSupport {
	//
	// Private Member Variables
	//
	private Rectangle2D m_viewBox;

	//
	// Private Member Types
	//
	private class StretchyZoomInteractor extends AbstractZoomInteractor implements MouseWheelListener {
		//
		// Private Member Variables
		//
		private BasicStroke m_stroke = new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10);

		//
		// Constructors
		//
		/**
		 * Creates a new StretchyZoomInteractor.
		 */
		public StretchyZoomInteractor(SVGCanvas canvas) {
			// The overlay draws the drag marker; registering for wheel events here routes them to
			// mouseWheelMoved.
			overlay = new StretchyZoomOverlay();
			canvas.addMouseWheelListener(this);
		}

		//
		// Public Methods
		//
		//
		// Interactor Interface
		//
		public boolean startInteraction(InputEvent ie) {
			// Only a button-1 press starts a drag; other buttons and event types are ignored.
			return ((ie.getID() == MouseEvent.MOUSE_PRESSED) && ((ie.getModifiers() & InputEvent.BUTTON1_MASK) != 0));
		}

		/**
		 * The mode comes from the drag direction. With a start of (100,100): releasing at
		 * (200,150) zooms to that area, at (50,50) fits, at (200,50) zooms out, and at (50,150)
		 * zooms in. A drag with zero width or zero height changes no transform and only repaints.
		 */
		public void mouseReleased(MouseEvent e) {
			finished = true;
			SVGCanvas c = (SVGCanvas) e.getSource();

			c.getOverlays().remove(overlay);
			overlay.paint(c.getGraphics());

			xCurrent = e.getX();
			yCurrent = e.getY();

			// Set the select area as defined by xStart, yStart and xCurrent, yCurrent
			// to the spawning component.
			if ((xCurrent - xStart != 0) && (yCurrent - yStart != 0)) {
				boolean zoomArea = (xStart < xCurrent) && (yStart < yCurrent);
				boolean zoomFit = (xStart > xCurrent) && (yStart > yCurrent);
				boolean zoomOut = (xStart < xCurrent) && (yStart > yCurrent); 
				boolean zoomIn = (xStart > xCurrent) && (yStart < yCurrent);
				float dx = xCurrent - xStart;
				float dy = yCurrent - yStart;

				// Convert -dx, -dy to dx, dy:
				if (dx < 0) { dx = -dx; }
				if (dy < 0) { dy = -dy; }

				Dimension size = c.getSize();

				if (zoomArea) {
					// Compensate to avoid distorsion:
					float compAR = (float)size.width/(float)size.height;
	
					// Grows one side so the region matches the window's aspect ratio: an 800x400
					// window gives compAR 2, so a 100x100 drag becomes 200x100.
					if (compAR > (dx/dy)) {
						dx = compAR*dy;
					} else {
						dy = dx/compAR;
					}

					Rectangle vbr = roundOffBounds(getSVGBounds());

					// Keeps the region left of and above the drawing's right and bottom edges,
					// less half a pixel, then re-derives both sides so the aspect ratio still
					// holds after clamping.
					dx = Math.min(dx, new Float(vbr.getMaxX()).floatValue()-xStart-0.5f);
					dy = Math.min(dy, new Float(vbr.getMaxY()).floatValue()-yStart-0.5f);
					dx = Math.min(dx, compAR*dy);
					dy = dx/compAR;

					// A start point at or past the drawing's right edge leaves dx at zero or
					// below, so no zoom is applied.
					if (dx > 0) {
						// Zoom in on the computed region.
						float scaleX = (float) size.width / dx;
						float scaleY = (float) size.height / dy;

						AffineTransform at = new AffineTransform();
						// Scaling after moving the start point to the origin maps the marked
						// region onto the full window. Because the current transform is
						// concatenated last, the new step acts on screen coordinates.
						at.scale(scaleX, scaleY);
						at.translate(-xStart, -yStart);
						at.concatenate(c.getRenderingTransform());
						c.setRenderingTransform(at);
					}

				} else if (zoomOut) {
					// Compares the drag diagonal with the window diagonal; an 800x600 window gives
					// total 1000. The reciprocal of the stroke factor shrinks the view.
					int total = (int)Math.sqrt(Math.pow(size.width, 2)+Math.pow(size.height, 2));
					int delta = (int)Math.sqrt(Math.pow(dx, 2)+Math.pow(dy, 2));
					float zoomFactor = 1F/GraphicalViewMultiModeSupport.getZoomStrokeFactor(delta, total);

					// Compute ZoomTransform
					AffineTransform at = new AffineTransform();
					// The translate, scale, translate sequence zooms about the drag start point,
					// so that point stays fixed on screen.
					at.translate(xStart, yStart);
					at.scale(zoomFactor, zoomFactor);
					at.translate(-xStart, -yStart);
					at.concatenate(c.getRenderingTransform());

					// The candidate transform is combined with the viewing transform, when there
					// is one, before mapping the view box, so the bounds are tested against the
					// window in screen terms.
					AffineTransform tx = new AffineTransform();
					tx.concatenate(at);
					AffineTransform vt = SVGCanvas.this.getViewingTransform();
					if (vt != null) {
						tx.concatenate(vt);
					}

					Rectangle newViewBox = roundOffBounds(SVGCanvas.this.getViewBoxBounds(tx));

					// If any edge of the drawing would fall inside the window, exposing empty
					// margin, the initial transform is restored instead of zooming further out.
					if ((newViewBox.getMinX() > 0) || (newViewBox.getMinY() > 0) || (newViewBox.getMaxX() < size.width) || (newViewBox.getMaxY() < size.height)) {
						c.setRenderingTransform(SVGCanvas.this.initialTransform);

					} else {
						c.setRenderingTransform(at);
					}

				} else if (zoomIn) {
					int total = (int)Math.sqrt(Math.pow(size.width, 2)+Math.pow(size.height, 2));
					int delta = (int)Math.sqrt(Math.pow(dx, 2)+Math.pow(dy, 2));
					float zoomFactor = GraphicalViewMultiModeSupport.getZoomStrokeFactor(delta, total);

					// The region is the window shrunk by the factor; a factor of 2 on an 800x600
					// window gives 400x300.
					dx = (float)size.width / zoomFactor;
					dy = (float)size.height / zoomFactor;

					Rectangle vbr = roundOffBounds(getSVGBounds());

					// Compensate for region out of max bounds:
					if ((xStart-dx) < vbr.getMinX()) {
						dx = ((float)xStart - (float)vbr.getMinX());
					}
					if ((yStart+dy) > vbr.getMaxY()) {
						dy = ((float)vbr.getMaxY() - (float)yStart);
					}
					// Shrinks dx if needed and derives dy from it, so both scales below come out
					// equal.
					dx = Math.min(dx, dy*size.width/size.height);
					dy = dx*size.height/size.width;

					// Zoom in on the computed region.
					float scaleX = (float) size.width / dx;
					float scaleY = (float) size.height / dy;
					AffineTransform at = new AffineTransform();
					at.translate(xStart, yStart);
					at.scale(scaleX, scaleY);
					at.translate(-xStart, -yStart);
					at.concatenate(c.getRenderingTransform());
					c.setRenderingTransform(at);

				} else if (zoomFit) {
					// An up-left drag resets to the fitted view.
					c.zoomFit();
				}
			}
			c.repaint();
		}

		/**
		 * Repainting clears any marker left behind when the pointer leaves the canvas.
		 */
		public void mouseExited(MouseEvent e) {
			JGVTComponent c = (JGVTComponent) e.getSource();
			c.repaint();

			super.mouseExited(e);
		}

		/**
		 * Repaints before the superclass updates the marker, so earlier frames of the marker do
		 * not linger.
		 */
		public void mouseDragged(MouseEvent e) {
			JGVTComponent c = (JGVTComponent) e.getSource();
			c.repaint();

			super.mouseDragged(e);
		}

		/**
		 * Rotating the wheel away from the user (negative rotation) zooms in by 1.25; otherwise
		 * the view zooms out by 0.8. Either way the point under the cursor stays fixed.
		 */
		public void mouseWheelMoved(MouseWheelEvent e) {
			SVGCanvas c = (SVGCanvas) e.getSource();
			xStart = e.getX();
			yStart = e.getY();

			AffineTransform at = new AffineTransform();
			double s = (e.getWheelRotation() < 0)?(1.2500):(0.8000);
			at.translate(e.getX(), e.getY());
			at.scale(s, s);
			at.translate(-e.getX(), -e.getY());
			at.concatenate(c.getRenderingTransform());

			AffineTransform tx = new AffineTransform(at);

			AffineTransform vx = SVGCanvas.this.getViewingTransform();

			if (vx != null) {
				tx.concatenate(vx);
			}

			Rectangle2D vbr = SVGCanvas.this.getViewBoxBounds(tx);

			// The step is kept only if the transformed drawing still covers the whole window
			// rectangle at (0,0). Otherwise the view is fitted, unless it is already at the
			// initial transform.
			if (vbr.contains((new Rectangle(SVGCanvas.this.getSize())))) {
				SVGCanvas.this.setRenderingTransform(at);
			} else if (!SVGCanvas.this.getRenderingTransform().equals(SVGCanvas.this.initialTransform)) {
				SVGCanvas.this.zoomFit();
			}
		}
	
		/**
		 * The overlay class to paint the zoom marker
		 */
		protected class StretchyZoomOverlay extends ZoomOverlay {
			//
			// Constructors
			//
			protected StretchyZoomOverlay() {
				super();
			}
	
			//
			// Overlay Interface
			//
			public void paint(Graphics g) {
				// markerTop is null until a drag has produced a marker, so nothing is drawn before
				// then.
				if (markerTop != null) {
					Graphics2D g2 = (Graphics2D) g;
					Stroke saveStroke = g2.getStroke();
					g2.setStroke(m_stroke);
					g2.setColor(Color.WHITE);
	
					// A down-right drag, the area mode, shows a rectangle; every other direction
					// shows a line from start to pointer.
					if ((xStart < xCurrent) && (yStart < yCurrent)) {
						g2.draw(markerTop);
						g2.draw(markerLeft);
						g2.draw(markerBottom);
						g2.draw(markerRight);
	
					} else {
						g2.drawLine(xStart, yStart, xCurrent, yCurrent);
					}
					
					// Restores the stroke so later painting on the same Graphics is unaffected.
					g2.setStroke(saveStroke);
				}
			}
		}
	}

	//
	// Constructors
	//
	/**
	 * Creates a new SVG canvas with the specified user agent.
	 */
	public SVGCanvas(SVGUserAgent ua,
			boolean eventsEnabled,
			boolean selectableText) {

		super(ua, eventsEnabled, selectableText);

		// Makes Batik treat every loaded document as interactive, whatever its content.
		setDocumentState(JSVGCanvas.ALWAYS_INTERACTIVE);

		// Swap default ZoomInteractor with stretchy:
		getInteractors().remove(zoomInteractor);
		getInteractors().add(zoomInteractor = new StretchyZoomInteractor(this));
	}

	//
	// Public Methods
	//
	public Rectangle2D getSVGBounds() {
		// Gives the drawing's bounds in component space by mapping the view box through the view
		// box transform.
		return getViewBoxBounds(getViewBoxTransform());
	}

	/**
	 * The root view box is looked up once and cached when found. A null transform counts as
	 * identity. Without a document or view box, the result is an empty rectangle at the origin.
	 */
	public Rectangle2D getViewBoxBounds(AffineTransform tx) {
		if (m_viewBox == null) {
			SVGDocument doc = getSVGDocument();
			Element e = (doc != null)?(doc.getRootElement()):(null);
			m_viewBox = ((e != null)?(SVGUtils.getViewBox(e)):(null));
		}
		if (m_viewBox != null) {
			if (tx == null) {
				tx = new AffineTransform();
			}
			return (tx.createTransformedShape(m_viewBox).getBounds2D());
		}
		return new Rectangle();
	}

	public Rectangle roundOffBounds(Rectangle2D r2d) {
		//
		// The following is a hack to not go outside the range of valid integers.
		//
		double x = Math.max(r2d.getX(), (double) Integer.MIN_VALUE);
		double y = Math.max(r2d.getY(), (double) Integer.MIN_VALUE);
		double w = Math.min(r2d.getWidth(), (double) Integer.MAX_VALUE);
		double h = Math.min(r2d.getHeight(), (double) Integer.MAX_VALUE);

		return new Rectangle
					(Long.valueOf(Math.round(x)).intValue(),
					 Long.valueOf(Math.round(y)).intValue(),
					 Long.valueOf(Math.round(w)).intValue(),
					 Long.valueOf(Math.round(h)).intValue());
	}

	//
	// ZoomSupport Interface
	//
	public boolean canZoomIn() { return true; }
	public boolean canZoomOut() { return true; }
	public boolean canZoom() { return true; }
	/**
	 * dx is the width divided by 1.2, so scaleX works out to 1.2; the zoom is centred on the
	 * component's midpoint.
	 */
	public void zoomIn() {
		Dimension size = getSize();
		float zoomFactor = 1.2f;
		float dx = size.width / zoomFactor;
		float dy = size.height / zoomFactor;
		float scaleX = size.width / dx;
		float scaleY = size.height / dy;

		AffineTransform at = new AffineTransform();
		at.translate(size.width/2, size.height/2);
		at.scale(scaleX, scaleY);
		at.translate(-size.width/2, -size.height/2);
		at.concatenate(getRenderingTransform());
		setRenderingTransform(at);
	}

	public void zoomOut() {
		Dimension size = getSize();
		// Scales by about 0.833 around the centre, then applies the same margin test as drag zoom
		// out.
		float zoomFactor = 1.0f/1.2f;

		AffineTransform at = new AffineTransform();
		at.translate(size.width/2, size.height/2);
		at.scale(zoomFactor, zoomFactor);
		at.translate(-size.width/2, -size.height/2);
		at.concatenate(getRenderingTransform());

		AffineTransform tx = new AffineTransform();
		tx.concatenate(at);
		AffineTransform vt = getViewingTransform();
		if (vt != null) {
			tx.concatenate(vt);
		}

		Rectangle newViewBox = roundOffBounds(getViewBoxBounds(tx));

		// Here the fallback is zoomFit rather than restoring the initial transform directly.
		if ((newViewBox.getMinX() > 0) || (newViewBox.getMinY() > 0) || (newViewBox.getMaxX() < size.width) || (newViewBox.getMaxY() < size.height)) {
			// Zoom to fit the desired out-zoom. This will be far enough to keep the
			// picture inside the viewport.
			zoomFit();
		} else {
			setRenderingTransform(at);
		}
	}

	public void zoomFit() {
		// The reset is handed to SVGUtils.run with this canvas rather than called directly.
		SVGUtils.run(this, new Runnable() {
			public void run() {
				resetRenderingTransform();
			}
		});
	}

	public void zoomArea() {
	}
}
