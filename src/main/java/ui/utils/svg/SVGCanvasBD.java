/*
 * Extends Batik's SVG canvas with zooming: zoomIn, zoomOut and zoomFit for callers, plus a mouse
 * interactor that replaces the default zoom interactor. Every zoom path reads and updates the two
 * flags canZoomIn and canZoomOut. isMaxZoomed caps the rendering transform's scale at
 * MAX_ZOOM_FACTOR. A left-button drag picks its action from its direction: down-right zooms to the
 * dragged area, up-left fits, up-right zooms out and down-left zooms in, and an overlay labels the
 * action while dragging. The wheel zooms about the cursor, and the button and drag zoom-outs fall
 * back to the fitted view once the document would stop covering the component.
 */
package ui.utils.svg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.font.FontRenderContext;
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
import ui.utils.lnf.HLookAndFeelUtils;

/**
 * @description <b>Class for implementing svg canvas with advanced zooming such as
 *              zoom area, zoom fit,zoom in zoom out;
 */

public class SVGCanvasBD extends JSVGCanvas implements ZoomSupport
{

  /**
   * Cached viewBox of the root element in document units. It is loaded lazily by getViewBoxBounds
   * once a document with a viewBox exists and is reused by every later call.
   */
  private Rectangle2D m_viewBox;
  /**
   * Drag end points in component pixels, written on press, drag and release; the overlay reads
   * them to place its label.
   */
  private Point startPoint;
  private Point endPoint;

  /**
   * Starts true. It is cleared when a zoom in leaves the canvas past isMaxZoomed, and set again by
   * zoom out, wheel zoom and zoomFit.
   */
  boolean canZoomIn = true;

  /**
   * Starts false because the canvas opens at the fitted view. A successful zoom in sets it;
   * zoomFit and a drag zoom-out that falls back to the initial transform clear it.
   */
  boolean canZoomOut = false;

  /**
   * Limit on the rendering transform's X or Y scale; isMaxZoomed reports true only when a scale is
   * strictly above it.
   */
  double MAX_ZOOM_FACTOR = 5.0;

  /**
   * Quadrant of the current drag relative to startPoint. mouseDragged sets it and the overlay uses
   * it to pick a label; it stays null until the first drag.
   */
  private ZoomDirection shapeFlag;

  /**
   * Screen compass directions, with south meaning y grows downward.
   */
  public enum ZoomDirection {
    NORTHEAST,
    NORTHWEST,
    SOUTHEAST,
    SOUTHWEST
  };

  /**
   * Constructs a new SVGCanvasBD.
   */
  public SVGCanvasBD(SVGUserAgent ua, boolean eventsEnabled, boolean selectableText) {
    super(ua, eventsEnabled, selectableText);
    // Makes Batik treat any loaded document as interactive, whatever its content.
    setDocumentState(ALWAYS_INTERACTIVE);
    // Replace default zoom interactor.
    getInteractors().remove(zoomInteractor);
    // The inherited zoom interactor is removed first, so only StretchyZoomInteractor handles the
    // zoom gesture; its constructor also registers it for wheel events.
    getInteractors().add(zoomInteractor = new StretchyZoomInteractor(this));

  }

  /**
   * Maps the cached viewBox through Batik's viewBox transform, giving the document's bounds in
   * component pixels.
   */
  public Rectangle2D getSVGBounds() {
    return getViewBoxBounds(getViewBoxTransform());
  }

  /**
   * A null tx counts as identity, so the viewBox comes back in document units. With no document,
   * root or viewBox the result is an empty Rectangle at 0,0, and the lookup is retried on the next
   * call. Example: viewBox 0 0 100 50 under a scale of 2 gives 0,0,200,100.
   */
  public Rectangle2D getViewBoxBounds(AffineTransform tx) {
    if (m_viewBox == null) {
      SVGDocument doc = getSVGDocument();
      Element e = (doc != null ? doc.getRootElement() : null);
      m_viewBox = (e != null ? SVGUtils.getViewBox(e) : null);
    }
    if (m_viewBox != null) {
      if (tx == null) {
        tx = new AffineTransform();
      }
      return (tx.createTransformedShape(m_viewBox)).getBounds2D();
    } else {
      return new Rectangle();
    }
  }

  /**
   * Rounds off the values of the bounds so that they fit into int.
   */
  public Rectangle roundOffBounds(Rectangle2D r2d) {
    // Math.round returns a long and intValue keeps only its low 32 bits, so each value is clamped
    // first. x and y are bounded below by Integer.MIN_VALUE; width and height are bounded above by
    // Integer.MAX_VALUE. Example: a width of 3.6e9 becomes 2147483647.
    double x = Math.max(r2d.getX(), Integer.MIN_VALUE);
    double y = Math.max(r2d.getY(), Integer.MIN_VALUE);
    double w = Math.min(r2d.getWidth(), Integer.MAX_VALUE);
    double h = Math.min(r2d.getHeight(), Integer.MAX_VALUE);

    return new Rectangle(Long.valueOf(Math.round(x)).intValue(),
        Long.valueOf(Math.round(y)).intValue(), Long.valueOf(Math.round(w)).intValue(),
        Long.valueOf(Math.round(h)).intValue());
  }

  public boolean canZoomIn() {
    return canZoomIn;
  }

  public boolean canZoomOut() {
    return canZoomOut;
  }

  public boolean canZoom() {
    return true;
  }

  public void zoomIn() {
    if (canZoomIn) {
      // size.width / (size.width / 1.2) gives a scale of 1.2 on both axes, up to float rounding,
      // about the component centre. The centre uses integer division, so a width of 801 pivots at
      // 400.
      Dimension size = getSize();
      float zoomFactor = 1.2f;
      float dx = size.width / zoomFactor;
      float dy = size.height / zoomFactor;
      float scaleX = size.width / dx;
      float scaleY = size.height / dy;
      AffineTransform at = new AffineTransform();
      at.translate(size.width / 2, size.height / 2);
      at.scale(scaleX, scaleY);
      at.translate(-size.width / 2, -size.height / 2);
      // Concatenating applies the existing rendering transform first and the new centred scale
      // after it, so repeated calls compound: 1.2, 1.44, 1.728.
      at.concatenate(getRenderingTransform());
      setRenderingTransform(at);
      canZoomOut = true;
      // The limit is checked after the step is applied, so the last step can pass 5 (4.5 becomes
      // 5.4).
      if (isMaxZoomed()) {
        canZoomIn = false;
      }
    }
  }

  public void zoomOut() {
    if (canZoomOut) {
      Dimension size = getSize();
      // Roughly 1/1.2, so one zoomOut undoes one zoomIn.
      float zoomFactor = 0.8333333f;
      AffineTransform at = new AffineTransform();
      at.translate(size.width / 2, size.height / 2);
      at.scale(zoomFactor, zoomFactor);
      at.translate(-size.width / 2, -size.height / 2);
      at.concatenate(getRenderingTransform());
      // The candidate rendering transform is combined with the viewing transform so the viewBox
      // maps to the pixels it would cover after this step.
      AffineTransform tx = new AffineTransform();
      tx.concatenate(at);
      AffineTransform vt = getViewingTransform();
      if (vt != null) {
        tx.concatenate(vt);
      }

      Rectangle newViewBox = roundOffBounds(getViewBoxBounds(tx));
      // A left or top edge above 0, or a right or bottom edge inside the component, means the
      // document would no longer fill the view, so the canvas fits instead. Example, 800x600 at
      // scale 1.2: the step maps x from -80..880 to 0..800 and is applied. From scale 1, the left
      // edge would land near 67, so zoomFit runs.
      if (newViewBox.getMinX() > 0 || newViewBox.getMinY() > 0) {
        zoomFit();
      }

      else if (newViewBox.getMaxX() < size.width || newViewBox.getMaxY() < size.height) {
        zoomFit();
      }

      else {
        setRenderingTransform(at);
        canZoomIn = true;
      }
    }
  }

  public void zoomFit() {
    // Clears the user's zoom by resetting Batik's rendering transform through SVGUtils.run. The
    // flags are then restored to the fitted state: zoom in allowed, zoom out not.
    SVGUtils.run(this, new Runnable() {

      @Override
      public void run()
      {
        resetRenderingTransform();
      }
    });
    canZoomIn = true;
    canZoomOut = false;
  }

  public void zoomArea() {

  }

  /**
   * The base class tracks xStart, yStart, xCurrent and yCurrent and builds the marker shapes. This
   * subclass mirrors the drag into the outer startPoint and endPoint, picks the action on release
   * and also handles the wheel.
   */
  private class StretchyZoomInteractor extends AbstractZoomInteractor implements
      MouseWheelListener
  {

    /**
     * The stroke used to render the zoom area.
     */
    private java.awt.BasicStroke m_stroke = new java.awt.BasicStroke(2.0F, 2, 0, 10.0F);

    /**
     * Creates a new StretchyZoomInteractor for the given canvas.
     */
    public StretchyZoomInteractor(SVGCanvasBD canvas) {
      // Replaces the base overlay so the drag shows a labelled action; wheel events reach
      // mouseWheelMoved directly from the canvas.
      overlay = new StretchyZoomOverlay();
      canvas.addMouseWheelListener(this);
    }

    public void mousePressed(MouseEvent e) {
      // super records the press as xStart and yStart and adds the overlay to the canvas.
      super.mousePressed(e);
      startPoint = e.getPoint();
      endPoint = e.getPoint();
    }

    public boolean startInteraction(InputEvent ie) {
      // Any press that includes the left button starts the interaction, whatever modifiers are
      // held.
      return ie.getID() == MouseEvent.MOUSE_PRESSED
          && (ie.getModifiers() & InputEvent.BUTTON1_MASK) != 0;
    }

    public void mouseReleased(MouseEvent e) {
      // Setting both points to the release point makes them equal, so later overlay paints draw no
      // label.
      startPoint = e.getPoint();
      endPoint = e.getPoint();
      finished = true;
      SVGCanvasBD c = (SVGCanvasBD) e.getSource();
      c.getOverlays().remove(overlay);
      overlay.paint(c.getGraphics());

      xCurrent = e.getX();
      yCurrent = e.getY();

      // A drag with zero width or height does nothing but repaint; it also keeps dy from being
      // zero in the aspect-ratio division below.
      if (xCurrent - xStart == 0 || yCurrent - yStart == 0) {
      }

      else {
        // Zero offsets are excluded above, so exactly one of these four is true.
        boolean zoomArea = xStart < xCurrent && yStart < yCurrent;
        boolean zoomFit = xStart > xCurrent && yStart > yCurrent;
        boolean zoomOut = xStart < xCurrent && yStart > yCurrent;
        boolean zoomIn = xStart > xCurrent && yStart < yCurrent;
        float dx = xCurrent - xStart;
        float dy = yCurrent - yStart;
        if (dx < 0) {
          dx = -dx;
        }
        if (dy < 0) {
          dy = -dy;
        }
        Dimension size = c.getSize();

        if (zoomArea) {
          if (canZoomIn) {
            // Widens the shorter side of the dragged box to the component's aspect ratio. Example,
            // 800x600 with a 100x100 drag: dx becomes 133.3. Both sides are then clipped so the
            // box stops half a pixel short of the document's right and bottom screen edges.
            float compAR = (float) size.width / size.height;
            if (compAR > (float) dx / dy) {
              dx = compAR * dy;
            } else {
              dy = dx / compAR;
            }

            Rectangle vbr = roundOffBounds(getSVGBounds());
            dx = Math.min(dx, ((Double) vbr.getMaxX()).floatValue() - xStart - 0.5f);
            dy = Math.min(dy, ((Double) vbr.getMaxY()).floatValue() - yStart - 0.5f);

            float scaleX = size.width / dx;
            float scaleY = size.height / dy;

            // Moves the box's top-left to the origin and stretches the box to fill the component;
            // with the example above the scale is 800/133.3 = 6.
            AffineTransform at = new AffineTransform();
            at.scale(scaleX, scaleY);
            at.translate(-xStart, -yStart);
            at.concatenate(c.getRenderingTransform());
            c.setRenderingTransform(at);
            // The check follows the change, so a single area zoom can go far past the limit, such
            // as from 1 to 6.
            if (isMaxZoomed()) {
              canZoomIn = false;
            }

            canZoomOut = true;
          }
        }

        else if (zoomOut) {
          if (canZoomOut) {
            // total is the component diagonal and delta the drag length, both truncated to int.
            // Taking the reciprocal makes a zoom out shrink by the same factor that an equally
            // long zoom-in drag enlarges.
            int total = (int) Math.sqrt(Math.pow(size.width, 2) + Math.pow(size.height, 2));
            int delta = (int) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            float zoomFactor = 1 / GraphicalViewMultiModeSupport.getZoomStrokeFactor(delta, total);
            AffineTransform at = new AffineTransform();
            at.translate(xStart, yStart);
            at.scale(zoomFactor, zoomFactor);
            at.translate(-xStart, -yStart);
            at.concatenate(c.getRenderingTransform());

            AffineTransform tx = new AffineTransform();
            tx.concatenate(at);
            AffineTransform vt = getViewingTransform();
            if (vt != null) {
              tx.concatenate(vt);
            }

            // Same coverage test as zoomOut, but the fallback restores the initial transform
            // directly and clears canZoomOut without calling zoomFit.
            Rectangle newViewBox = roundOffBounds(getViewBoxBounds(tx));

            if (newViewBox.getMinX() > 0 || newViewBox.getMinY() > 0) {

              c.setRenderingTransform(initialTransform);
              canZoomOut = false;
            }

            else if (newViewBox.getMaxX() < size.width || newViewBox.getMaxY() < size.height) {

              c.setRenderingTransform(initialTransform);
              canZoomOut = false;
            }

            else {

              c.setRenderingTransform(at);
            }

            // Zoom in is re-enabled whichever branch ran.
            canZoomIn = true;
          }
        }

        else if (zoomIn) {
          if (canZoomIn) {
            int total = (int) Math.sqrt(Math.pow(size.width, 2) + Math.pow(size.height, 2));
            int delta = (int) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            float zoomFactor = GraphicalViewMultiModeSupport.getZoomStrokeFactor(delta, total);
            // dx and dy are reused so that scaleX and scaleY both come out as the factor: 800 /
            // (800 / f) = f.
            dx = size.width / zoomFactor;
            dy = size.height / zoomFactor;
            float scaleX = size.width / dx;
            float scaleY = size.height / dy;

            AffineTransform at = new AffineTransform();
            at.translate(xStart, yStart);
            at.scale(scaleX, scaleY);
            at.translate(-xStart, -yStart);
            at.concatenate(c.getRenderingTransform());
            c.setRenderingTransform(at);

            if (isMaxZoomed()) {
              canZoomIn = false;
            }

            canZoomOut = true;
          }

        }

        else if (zoomFit) {
          // Fits whatever the flags say.
          c.zoomFit();
        }
      }

      // Repainting erases what the overlay drew during the drag.
      c.repaint();
    }

    public void mouseExited(MouseEvent e) {
      // Repainting clears the overlay when the pointer leaves the canvas.
      JGVTComponent c = (JGVTComponent) e.getSource();
      c.repaint();
      super.mouseExited(e);
    }

    public void mouseDragged(MouseEvent e) {
      // Called only to load m_viewBox, which the overlay needs before it can draw a label.
      getSVGBounds();
      endPoint = e.getPoint();
      Point diffPoint = new Point(((int) endPoint.getX()) - ((int) startPoint.getX()), ((int) endPoint
          .getY()) - ((int) startPoint.getY()));

      // Zero offsets resolve in this order: (0,0) and (5,0) give SOUTHEAST, and (-5,0) and (0,-5)
      // give NORTHWEST. NORTHEAST is reached only when x is positive and y negative.
      if (diffPoint.getX() >= 0 && diffPoint.getY() >= 0) {
        shapeFlag = ZoomDirection.SOUTHEAST;
      }

      else if (diffPoint.getX() <= 0 && diffPoint.getY() <= 0) {
        shapeFlag = ZoomDirection.NORTHWEST;
      }

      else if (diffPoint.getX() <= 0 && diffPoint.getY() >= 0) {
        shapeFlag = ZoomDirection.SOUTHWEST;
      }

      else if (diffPoint.getX() >= 0 && diffPoint.getY() <= 0) {
        shapeFlag = ZoomDirection.NORTHEAST;
      }
      JGVTComponent c = (JGVTComponent) e.getSource();
      c.repaint();
      // super updates the current position and the marker shapes.
      super.mouseDragged(e);
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
      SVGCanvasBD c = (SVGCanvasBD) e.getSource();
      xStart = e.getX();
      yStart = e.getY();

      AffineTransform at = new AffineTransform();
      // Wheel up (negative rotation) scales by 1.25 and wheel down by 0.8, about the cursor.
      double s = (e.getWheelRotation() < 0) ? 1.25 : 0.8D;

      at.translate(e.getX(), e.getY());
      at.scale(s, s);
      at.translate(-e.getX(), -e.getY());
      at.concatenate(c.getRenderingTransform());

      AffineTransform tx = new AffineTransform(at);
      AffineTransform vx = getViewingTransform();
      if (vx != null) {
        tx.concatenate(vx);
      }

      // This tests the current scale, not the candidate one. Example: at 1.25 a wheel-down is
      // applied and gives 1.0; the next wheel-down fits.
      if (s < 1 && getRenderingTransform().getScaleX() <= initialTransform.getScaleX()
          && getRenderingTransform().getScaleY() <= initialTransform.getScaleY()) {
        zoomFit();
      }

      else if (s > 1 && isMaxZoomed()) {
        canZoomIn = false;
        canZoomOut = true;
      }

      else {
        setRenderingTransform(at);
        canZoomOut = true;
        canZoomIn = true;
      }
    }

    /**
     * A specialized <tt>ZoomOverlay</tt> that shows the zoom gesture and a
     * label naming the zoom action for the current drag direction.
     */
    protected class StretchyZoomOverlay extends ZoomOverlay {

      protected StretchyZoomOverlay() {
        super();
      }

      /**
       * Paints this overlay.
       */
      public void paint(Graphics g) {
        // Loads m_viewBox before its edges are read below.
        getSVGBounds();

        // No label is drawn without a drag, a quadrant or a viewBox; the markers below are still
        // painted.
        if (endPoint == null || startPoint.equals(endPoint) || shapeFlag == null
            || m_viewBox == null) {
        }

        else {
          AffineTransform affinetransform = new AffineTransform();
          FontRenderContext frc = new FontRenderContext(affinetransform, true, true);

          Graphics2D graphics = (Graphics2D) g;
          graphics.setStroke(new java.awt.BasicStroke(1));
          Font f = HLookAndFeelUtils.createFont("Verdana", Font.BOLD, 14);

          // The cached viewBox's edges, as stored, bound where the label box may sit.
          double maxX = m_viewBox.getMaxX();
          double maxY = m_viewBox.getMaxY();
          double minX = m_viewBox.getMinX();
          double minY = m_viewBox.getMinY();

          switch (shapeFlag) {
            case NORTHEAST: {
              String text = " Zoom out ";
              graphics.setColor(new java.awt.Color(125, 0, 255));
              double textWidth = f.getStringBounds(text, frc).getWidth();
              double textHeight = f.getStringBounds(text, frc).getHeight();

              // The label sits at the drag end unless it would cross maxX, in which case it is
              // pulled left by its width. Example: end x 750 with a width of 90 against maxX 800
              // gives 710.
              if ((endPoint.getX() + textWidth) < maxX) {
                maxX = endPoint.getX();
              }

              else {
                maxX = maxX - textWidth;
              }

              if ((endPoint.getY() + textHeight) >= minY) {
                minY = endPoint.getY();
              }

              else {
                minY = minY - textHeight;
              }

              // Purple border, pale fill inset one pixel, then text. The text is offset by
              // textWidth divided by the padded string's length, so 90 / 10 = 9 px, with its
              // baseline 2 px above the box bottom.
              graphics.drawRect((int) maxX, (int) minY, (int) textWidth, (int) textHeight);
              graphics.setColor(new java.awt.Color(255, 255, 204));
              graphics.fillRect(((int) maxX) + (int) 1, ((int) minY) + (int) 1,
                  ((int) textWidth) - (int) 1, ((int) textHeight) - (int) 1);
              graphics.setFont(f);
              graphics.setColor(Color.BLACK);
              graphics.drawString("Zoom out", (int) maxX + ((int) textWidth) / text.length(),
                  (int) (minY + textHeight - 2));
              break;
            }

            case NORTHWEST: {
              String text = " Zoom fit ";
              graphics.setColor(new Color(125, 0, 255));
              double textWidth = f.getStringBounds(text, frc).getWidth();
              double textHeight = f.getStringBounds(text, frc).getHeight();

              // The left edge follows the drag end only while it is right of minX; the right side
              // is not checked.
              if (endPoint.getX() > minX) {
                minX = endPoint.getX();
              }

              if ((endPoint.getY() + textHeight) >= minY) {
                minY = endPoint.getY();
              }

              else {
                minY = minY - textHeight;
              }

              graphics.drawRect((int) (minX), (int) minY, (int) textWidth, (int) textHeight);

              graphics.setColor(new Color(255, 255, 204));
              graphics.fillRect(((int) minX) + (int) 1, ((int) minY) + (int) 1,
                  ((int) textWidth) - (int) 1, ((int) textHeight) - (int) 1);
              graphics.setFont(f);
              graphics.setColor(Color.BLACK);
              graphics.drawString("Zoom fit", (int) minX + ((int) textWidth) / text.length(),
                  (int) (minY + textHeight - 2));
              break;
            }

            case SOUTHEAST: {
              String text = " Zoom area ";
              graphics.setColor(new Color(125, 0, 255));
              double textWidth = f.getStringBounds(text, frc).getWidth();
              double textHeight = f.getStringBounds(text, frc).getHeight();
              if ((endPoint.getX() + textWidth) < maxX) {
                maxX = endPoint.getX();
              }

              else {
                maxX = maxX - textWidth;
              }

              // The label is pulled up by its height when it would cross maxY.
              if ((endPoint.getY() + textHeight) <= maxY) {
                maxY = endPoint.getY();
              }

              else {
                maxY = maxY - textHeight;
              }

              graphics.drawRect((int) maxX, (int) maxY, (int) textWidth, (int) textHeight);
              graphics.setColor(new Color(255, 255, 204));
              graphics.fillRect(((int) maxX) + (int) 1, ((int) maxY) + (int) 1,
                  ((int) textWidth) - (int) 1, ((int) textHeight) - (int) 1);
              graphics.setFont(f);
              graphics.setColor(Color.BLACK);
              graphics.drawString("Zoom area", (int) maxX + ((int) textWidth) / text.length(),
                  (int) (maxY + textHeight - 2));
              break;
            }

            case SOUTHWEST: {
              String text = " Zoom in ";
              graphics.setColor(new Color(125, 0, 255));
              double textWidth = f.getStringBounds(text, frc).getWidth();
              double textHeight = f.getStringBounds(text, frc).getHeight();
              // Same placement rules as the other cases: minX bounds the left and maxY bounds the
              // bottom.
              if (endPoint.getX() > minX) {
                minX = endPoint.getX();
              }

              if ((endPoint.getY() + textHeight) <= maxY) {
                maxY = endPoint.getY();
              }

              else {
                maxY = maxY - textHeight;
              }
              graphics.drawRect((int) minX, (int) maxY, (int) textWidth, (int) textHeight);
              graphics.setColor(new Color(255, 255, 204));
              graphics.fillRect(((int) minX) + (int) 1, ((int) maxY) + (int) 1,
                  ((int) textWidth) - (int) 1, ((int) textHeight) - (int) 1);
              graphics.setFont(f);
              graphics.setColor(Color.BLACK);
              graphics.drawString("Zoom in", (int) minX + ((int) textWidth) / text.length(),
                  (int) (maxY + textHeight - 2));
              break;
            }
          }
        }

        // markerTop is set by the base class once dragging starts. A down-right drag shows the
        // area rectangle; other directions show a line from start to pointer. The stroke is
        // restored afterwards for later painting.
        if (markerTop != null) {
          Graphics2D g2 = (Graphics2D) g;
          Stroke saveStroke = g2.getStroke();
          g2.setStroke(m_stroke);
          g2.setColor(Color.BLACK);

          if (xStart < xCurrent && yStart < yCurrent) {
            g2.draw(markerTop);
            g2.draw(markerLeft);
            g2.draw(markerBottom);
            g2.draw(markerRight);
          } else {
            g2.drawLine(xStart, yStart, xCurrent, yCurrent);
          }

          g2.setStroke(saveStroke);
        }
      }
    }
  }

  public boolean isMaxZoomed() {
    // Strictly greater on either axis, so a scale of exactly 5 still allows zooming in.
    return getRenderingTransform().getScaleX() > MAX_ZOOM_FACTOR
        || getRenderingTransform().getScaleY() > MAX_ZOOM_FACTOR;
  }

}
