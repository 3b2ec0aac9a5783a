/*
 * Draws a device floor plan in a zoomable graph view. The layers are a device outline, an optional
 * tile grid, polygon and SLR objects, DDR and HBM memory blocks and tile labels, with highlight
 * and selection overlays painted on top. drawAllObjects rebuilds the strokes, composites, pixel
 * sizes and on-screen tile width at the start of each paint, and the helper draw methods read
 * those fields, including the rollover preview. Hit testing, rubber-band selection and
 * fit-to-selection all go through the DeviceMapModel, which maps each object to a logical
 * rectangle. Colours and grid visibility come from user preferences.
 */
package ui.frank.report.build.deviceMap;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Paint;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.Highlight;
import ui.data.Selectable;
import ui.frank.report.build.deviceMap.helper.DeviceMapViewMenu;
import ui.frank.report.build.deviceMap.model.DeviceCoord;
import ui.frank.report.build.deviceMap.model.DeviceDDR;
import ui.frank.report.build.deviceMap.model.DeviceHBM;
import ui.frank.report.build.deviceMap.model.DeviceMapModel;
import ui.frank.report.build.deviceMap.model.DeviceMapObject;
import ui.frank.report.build.deviceMap.model.DeviceMemory;
import ui.frank.report.build.deviceMap.model.DevicePolygon;
import ui.frank.report.build.deviceMap.model.DeviceRectangle;
import ui.frank.report.build.deviceMap.model.DeviceSLR;
import ui.frank.report.build.deviceMap.model.DeviceTile;
import ui.frank.view.FrankTab;
import ui.frank.view.graph.FrankGraphView;
import ui.frmwork.UserPreferences;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.utils.RDIToolMode;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HCanvas;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontMgr;

public class DeviceMapGraph extends FrankGraphView  
{
	/**
	 * Source of every logical rectangle used here (tiles, polygons, SLRs, DDRs, HBMs, device
	 * outline); cached from the view at construction.
	 */
	private DeviceMapModel                  m_model;
	/**
	 * Strokes and composites below are rebuilt by drawAllObjects on every paint and read by the
	 * draw helpers.
	 */
	private BasicStroke                     m_twoPixelStroke;
	private BasicStroke                     m_thickStroke;
	private AlphaComposite                  m_selectionComposite;
	private AlphaComposite                  m_composite;
	private AlphaComposite                  m_borderComposite;
	private AlphaComposite                  m_compositeEmpty;
	/**
	 * Set of drawn point pairs, recreated each paint, cleared before tile labels are drawn and
	 * again in cleanup.
	 */
	private HashSet<Pair<Point,Point>>      m_drawnLines;
	/**
	 * True when an array tile is wider than 50 screen pixels; drawSelection forces it on while it
	 * runs and then restores it.
	 */
	private boolean                         m_drawArrows;
	/**
	 * On-screen width in pixels of tile (0,0). Thresholds of 50 and 100 on this value decide label
	 * enlargement and whether overlays use the two-pixel stroke.
	 */
	private double                          m_pixelWidthOfArrayTile;
	/**
	 * Logical length of one screen pixel, used to nudge text baselines and size label gaps.
	 */
	private int                             m_onePixel;
	/**
	 * Fallback text colour used by drawString when a caller passes a null colour.
	 */
	private Color                           m_textColor;

	public DeviceMapGraph (FrankTab projTab, DeviceMapView view)
	{
		super (projTab, view);
		m_view = view;
		m_model = view.getModel();
	}

	/**
	 * Every object reports detailed info; getDetailedInfo returns an empty string for anything
	 * that is not a DeviceMapObject.
	 */
	@Override
	protected boolean isShowDetailedInfo (Selectable obj)  {  return true;  }
	@Override
	protected String getDetailedInfo (Selectable obj)
	{
		String details = "";
		if (obj instanceof DeviceMapObject)
			details =  ((DeviceMapObject)obj).getDetailedInfo();
		return details;
	}
	/**
	 * A new popup is built on each request, with the highlight entries added before the view
	 * entries.
	 */
	@Override
	public void showPopupMenu (MouseEvent e)
	{
		JPopupMenu p = new HPopupMenu();
		DeviceMapViewMenu menu = new DeviceMapViewMenu();
		menu.addHighlightMenu  (p);
		menu.addViewMenu (p);
		SwingUtils.showPopup (p, this, e);
	}
	/**
	 * Returns true as soon as any highlighted object passes canFitSelectable.
	 */
	@Override
	public boolean canFitHighlight()
	{
		for (Selectable obj : getHighlight().getHighlighted()) {
			if (canFitSelectable (obj))
				return true;
		}
		return false;
	}
	@Override
	public void fitHighlight() {  fitSelectable (getHighlight().getHighlighted());  }
	@Override
	public boolean canFitSelection()
	{
		for (Selectable obj : getSelection().getAllSelectedObjects()) {
			if (canFitSelectable (obj))
				return true;
		}
		return false;
	}
	/**
	 * An object can be fitted only if the model holds it, it is a showable DeviceMapObject, it is
	 * a polygon or memory block, and the model has a rectangle for it. Tiles and SLRs therefore
	 * never drive a fit.
	 */
	private boolean canFitSelectable (Selectable obj)
	{
		return
			m_model.hasObject (obj) &&
			obj instanceof DeviceMapObject &&
			((DeviceMapObject)obj).canShow() &&
			(obj instanceof DevicePolygon || obj instanceof DeviceMemory) &&
			m_model.getRectangle (obj) != null;
	}
	@Override
	public void fitSelection()  {  fitSelectable (getSelection().getAllSelectedObjects());  }
	@Override
	protected void fitSelectable (Collection<Selectable> selectables)
	{
		// Unions the rectangles of all fittable objects. When none qualify, fullRect stays null
		// and the view is not moved.
		Rectangle fullRect = null;
		for (Selectable obj : selectables) {
			if (canFitSelectable (obj)) {
				Rectangle rect = m_model.getRectangle (obj);
				if (rect != null) {
					if (fullRect == null) {
						fullRect = rect;
					} else {
						fullRect = fullRect.union (rect);
					}
				}
			}
		}
		if (fullRect != null) {
			// Only unions taller than the model's tile inside inset are padded. Each dimension
			// under two tile widths grows toward that size: with tile width 40 and a 30x30 union,
			// diff is 50 and grow(25, 25) yields 80x80. A negative diff is clamped to 0, so larger
			// unions are left as they are.
			if (fullRect.height > m_model.getTileInsideInset()) {
				int diffx =  2* m_model.getTileWidth() - fullRect.width;
				int diffy =  2* m_model.getTileWidth() - fullRect.height;
				fullRect.grow (diffx > 0 ? diffx / 2 : 0, diffy > 0 ? diffy / 2 : 0);
			}
			fitViewableArea (fullRect, true);
		}
	}
	@Override
	public void processAutoFitSelection()
	{
		// Auto-fit is off unless the preference is set, and it only fits when at least one
		// selected object can be fitted.
		boolean isAutoFit = UserPreferences.sharedInstance().getPreference ("AUTO_FIT_SELECTION_DEVICE_MAP_VIEW", false);
		if (isAutoFit && canFitSelection())
			fitSelection();
	}

	@Override
	public Selectable findObject (Point winPt, ArrayList<Selectable> foundObjects)
	{
		// Converts the window point to logical coordinates and asks the model for the object
		// there; returns null on a miss.
		Point logPoint = getLogPoint (winPt.x, winPt.y);
		Selectable selectable = m_model.findObject (logPoint);
		// The hit is added to foundObjects and logged only when both the list and the hit are
		// non-null.
		if (foundObjects != null && selectable != null)
			foundObjects.add (selectable);
		if (foundObjects != null && selectable != null)
			HSystem.log ("Device Map: '" +selectable.getTypeName() + " - " + selectable.getName() +"'");
		return selectable;
	}

	@Override
	protected Collection<Selectable> findObjects (Rectangle selectRect)
	{
		// Rubber-band selection is delegated entirely to the model, which fills the list.
		ArrayList<Selectable> objects = new ArrayList<Selectable>();
		m_model.findObjects (selectRect, objects);
		return objects;
	}
	/**
	 * Maps a selectable, looked up by name, to this model's own instance: polygons through the
	 * device object lookup and memories through getMemory. Every other type maps to null, and the
	 * overlay painters skip it.
	 */
	private Selectable getLocalObject (Selectable selectable)
	{
		if (selectable instanceof DevicePolygon)
			return m_model.getDeviceObject (selectable.getName());
		if (selectable instanceof DeviceMemory)
			return m_model.getMemory (selectable.getName());
		return null;
	}

	/**
	 * One preference controls both the tile grid and the tile labels.
	 */
	private boolean canShowTiles()
	{
		return UserPreferences.sharedInstance().isShow (UserPreferences.Type.FRANK_DEVICE_TILE_GRID);
	}

	@Override
	public int getLogWidth()   
	{
		// Adds 100 screen pixels' worth of logical width as margin.
		return m_model.getLogWidth() + getPixels (100);
	}
	@Override
	public int getLogHeight()  
	{
		// Adds a tenth of the height as margin; a logical height of 1000 becomes 1100.
		return m_model.getLogHeight() + m_model.getLogHeight()/10;
	}

	@Override
	public void drawAllObjects (Graphics2D g2D)
	{
		DeviceTile tile = new DeviceTile (0, 0);
		// Scales the logical width of tile (0,0) to pixels. With width 40 at scale 2.0 this gives
		// 80, so arrows turn on (>50) but detailed overlays stay off (not >100).
		m_pixelWidthOfArrayTile = m_model.getRectangle (tile).width * m_multiModeSupport.getScaleFactor();

		m_onePixel = getPixels (1);	
		m_twoPixelStroke = HGraphicsUtils.createStroke (m_onePixel*2);
		m_drawnLines = new HashSet<Pair<Point,Point>>();
		m_drawArrows = m_pixelWidthOfArrayTile > 50;

		// Dividing by the scale factor keeps the stroke at about two screen pixels at any zoom; at
		// scale 4 it is 0.5 logical units.
		float lineWidth = (float)(2.0 / m_multiModeSupport.getScaleFactor());
		m_thickStroke = HGraphicsUtils.createStroke (lineWidth);

		m_selectionComposite = HColorUtils.createComposite (6);
		m_composite = HColorUtils.createComposite (4);
		m_borderComposite = HColorUtils.createComposite (6);
		m_compositeEmpty =  HColorUtils.createComposite (0);

		// Fonts must be initialised before any drawString call below.
		initFonts (g2D);

		// Draw background
		g2D.setComposite (HColorUtils.createComposite (10));
		// Fills only the visible viewport area, not the whole logical canvas.
		Rectangle rect = getLogViewportArea();
		g2D.setColor (getBackgroundColor());
		g2D.fillRect (rect.x, rect.y, rect.width, rect.height);
		g2D.setColor (getForeground());
		// Device Rectangle
		rect = m_model.getDeviceRectangle(getDeviceInset());
		drawRectangle (g2D, rect);
		// Set before the tiles and labels, whose drawString calls fall back to it.
		m_textColor = getForegroundColor();
		// Tiles
		drawTiles (g2D);
		drawObjects (g2D);
		drawDDRs (g2D);
		drawHBMs(g2D);
		m_drawnLines.clear();
		drawTileLabels (g2D);

		drawHighlight (g2D);
		drawSelection (g2D);
	}

	private int getDeviceInset()
	{ 
		// Inset of 5 screen pixels, converted to logical units, passed to the model for the device
		// outline and the DDR and HBM rectangles.
		return getPixels (5);
	}

	private void drawSelection (Graphics2D g2D)
	{
		// Saves transform, paint, hints, stroke, font, composite and the arrow flag, because the
		// per-object helpers change them; all are restored after the loop.
		AffineTransform prevTx = g2D.getTransform();
		Paint prevPaint = g2D.getPaint();
		RenderingHints prevHints = g2D.getRenderingHints();
		Stroke prevStroke = g2D.getStroke();
		Font prevFont = g2D.getFont();
		Composite prevComposite = g2D.getComposite();
		boolean prevDrawArrow = m_drawArrows;
		m_drawArrows = true;

		for (Selectable obj : getSelection().getAllSelectedObjects()) {
			// Selection may hold objects from elsewhere; only those mapped to this model's
			// polygons or memories are painted.
			Selectable localObj = getLocalObject (obj);
			if (localObj == null)
				continue;
			g2D.setColor (getSelectionColor());
			// Hidden objects are skipped. Tiles get a rectangle overlay, and the other types are
			// redrawn in the selection colour under the selection composite.
			if (localObj instanceof DeviceMapObject && ((DeviceMapObject)localObj).canShow()) {
				if (localObj instanceof DeviceTile) {
					drawSelectableRect (g2D, localObj);
				} else if (localObj instanceof DevicePolygon) {
					g2D.setComposite (m_selectionComposite);
					drawSelectablePolygon (g2D, (DevicePolygon)localObj);
				} else if (localObj instanceof DeviceDDR) {
					g2D.setComposite (m_selectionComposite);
					drawSelectableDDR (g2D, (DeviceDDR)localObj);
				} else if (localObj instanceof DeviceHBM) {
					g2D.setComposite (m_selectionComposite);
					drawSelectableHBM (g2D, (DeviceHBM)localObj);
				}
			}
		}
		m_drawArrows = prevDrawArrow;
		g2D.setComposite (prevComposite);
		g2D.setTransform (prevTx);
		g2D.setPaint (prevPaint);
		g2D.setRenderingHints (prevHints);
		g2D.setStroke(prevStroke);
		g2D.setFont (prevFont);
	}
	/**
	 * Looks up the model rectangle for the object; a null rectangle is ignored by the overload
	 * below.
	 */
	private void drawSelectableRect (Graphics2D g2D, Selectable obj)  
	{  
		drawSelectableRect (g2D, m_model.getRectangle (obj));  
	}
	/**
	 * Draws nothing for a null rectangle or one outside the damaged viewable area. Above 100
	 * pixels per tile it uses the two-pixel stroke; otherwise it grows a copy by one pixel in
	 * width and height and uses the thick stroke. The copy keeps the caller's rectangle unchanged.
	 */
	private void drawSelectableRect (Graphics2D g2D, Rectangle r)
	{
		if (r != null && isViewableAndDamaged(r)) {
			Stroke prevStroke = g2D.getStroke();
			Composite prevComp = g2D.getComposite();
			boolean drawDetails = m_pixelWidthOfArrayTile > 100;
			if (drawDetails) {
				g2D.setStroke (m_twoPixelStroke);
				HGraphicsUtils.drawRect (g2D, r);
				g2D.setComposite (m_selectionComposite);
				HGraphicsUtils.fillRect (g2D, r);
			} else {
				g2D.setStroke (m_thickStroke);
				r = new Rectangle (r);
				int onePixel = getPixels(1);	
				r.width += onePixel;
				r.height += onePixel;
				HGraphicsUtils.drawRect (g2D, r);
				g2D.setComposite (m_selectionComposite);
				HGraphicsUtils.fillRect (g2D, r);
			}
			// Restores stroke and composite so that the selection loop's settings carry on to the
			// next object.
			g2D.setStroke(prevStroke);
			g2D.setComposite (prevComp);
		}
	}
	/**
	 * Rollover uses m_composite rather than the selection composite, and restores colour and
	 * composite afterwards; drawSelectablePolygon restores the stroke itself.
	 */
	private void drawRolloverPolygon (Graphics2D g2D, DevicePolygon polygon)
	{
		Composite oldComp= g2D.getComposite();
		Color oldColor = g2D.getColor();
		g2D.setColor (getSelectionColor());
		g2D.setComposite (m_composite);
		drawSelectablePolygon (g2D, polygon);
		g2D.setColor (oldColor);
		g2D.setComposite (oldComp);
	}
	private void drawSelectablePolygon (Graphics2D g2D, DevicePolygon polygon)
	{
		Stroke prevStroke = g2D.getStroke();
		// Same 100-pixel threshold as drawSelectableRect picks the stroke width.
		boolean drawDetails = m_pixelWidthOfArrayTile > 100;
		if (drawDetails)
			g2D.setStroke (m_twoPixelStroke);
		else	
			g2D.setStroke (m_thickStroke);
		drawPolygon (g2D, polygon);
		g2D.setStroke (prevStroke);
	}

	private void drawRolloverDDR (Graphics2D g2D, DeviceDDR ddr)
	{
		Composite oldComp= g2D.getComposite();
		Color oldColor = g2D.getColor();
		g2D.setColor (getSelectionColor());
		g2D.setComposite (m_composite);
		drawSelectableDDR (g2D, ddr);
		g2D.setColor (oldColor);
		g2D.setComposite (oldComp);
	}
	/**
	 * Redraws the fill and label, then the border, with the stroke chosen by tile width, and
	 * restores the previous stroke.
	 */
	private void drawSelectableDDR (Graphics2D g2D, DeviceDDR ddr)
	{
		Stroke prevStroke = g2D.getStroke();
		boolean drawDetails = m_pixelWidthOfArrayTile > 100;
		if (drawDetails)
			g2D.setStroke (m_twoPixelStroke);
		else	
			g2D.setStroke (m_thickStroke);
		drawDDR (g2D, ddr);
		drawDDRBorder(g2D, ddr);
		g2D.setStroke (prevStroke);
	}

	private void drawRolloverHBM (Graphics2D g2D, DeviceHBM hbm)
	{
		Composite oldComp= g2D.getComposite();
		Color oldColor = g2D.getColor();
		g2D.setColor (getSelectionColor());
		g2D.setComposite (m_composite);
		drawSelectableHBM (g2D, hbm);
		g2D.setColor (oldColor);
		g2D.setComposite (oldComp);
	}
	/**
	 * Same sequence as drawSelectableDDR, for an HBM block.
	 */
	private void drawSelectableHBM (Graphics2D g2D, DeviceHBM hbm)
	{
		Stroke prevStroke = g2D.getStroke();
		boolean drawDetails = m_pixelWidthOfArrayTile > 100;
		if (drawDetails)
			g2D.setStroke (m_twoPixelStroke);
		else	
			g2D.setStroke (m_thickStroke);
		drawHBM (g2D, hbm);
		drawHBMBorder(g2D, hbm);
		g2D.setStroke (prevStroke);
	}
	private void drawHighlight (Graphics2D g2D)
	{
		Stroke prevStroke = g2D.getStroke();
		// Highlight lines are three screen pixels wide at any zoom.
		float lineWidth = (float)(3.0 / m_multiModeSupport.getScaleFactor());
		Stroke thickStroke = HGraphicsUtils.createStroke (lineWidth);
		g2D.setStroke (thickStroke);
		Color prevColor = g2D.getColor();
		Composite prevComposite = g2D.getComposite();
		Iterator cgIt = getHighlight().createColorGroupIter();
		while (cgIt.hasNext()) {
			Highlight.ColorGroup cg  = (Highlight.ColorGroup)cgIt.next();
			Color hColor = cg.getColor();

			for (Selectable object : cg) {
				Selectable localObj = getLocalObject (object);
				// Objects with no local counterpart, or whose local counterpart is selected, are
				// skipped; drawSelection paints the selected ones afterwards.
				if (localObj == null || m_projTab.getSelection().isSelected (localObj))
					continue;
				g2D.setColor (hColor);
				if (localObj instanceof DeviceMapObject && ((DeviceMapObject)localObj).canShow()) {
					if (localObj instanceof DeviceTile) {
						drawSelectableRect (g2D, localObj);
					} else if (localObj instanceof DevicePolygon) {
						g2D.setComposite (m_selectionComposite);
						drawSelectablePolygon (g2D, (DevicePolygon)localObj);
					} else if (localObj instanceof DeviceDDR) {
						g2D.setComposite (m_selectionComposite);
						drawSelectableDDR (g2D, (DeviceDDR)localObj);
					} else if (localObj instanceof DeviceHBM) {
						g2D.setComposite (m_selectionComposite);
						drawSelectableHBM (g2D, (DeviceHBM)localObj);
					}
				}
			}
		}

		g2D.setComposite (prevComposite);
		g2D.setStroke (prevStroke);
		g2D.setColor (prevColor);
	}
	@Override
	protected void drawMarker (Graphics2D g2D, Selectable sel)
	{
		// Markers are placed at the object's model rectangle.
		drawMarker (g2D, sel, m_model.getRectangle (sel));
	}
	@Override
	protected void drawRollover (Graphics2D g2D, HCanvas canvas)
	{
		Point point = getCursorPosition();
		// No rollover while printing or when the cursor lies outside the visible part of the
		// component.
		if (isPrinting() || !getVisibleRect().contains (point)) {
			return;
		}
		AffineTransform saveTx = g2D.getTransform();
		Paint savePaint = g2D.getPaint();
		RenderingHints saveHints = g2D.getRenderingHints();
		Stroke saveStroke = g2D.getStroke();
		Font saveFont = g2D.getFont();

		// The preview is shown only when this view's mode is 0 and the active project tab is in
		// select mode.
		boolean showPreview = getMode() == 0  && 
				getMainWindow().getActiveProjectTab().getMode() == RDIToolMode.SELECT_MODE;
		if (!showPreview)
			return;

		// Requests a repaint so the preview can follow the cursor.
		repaint();

		Point logPoint = getLogPoint (point.x, point.y);
		Selectable selectable = m_model.findObject (logPoint);	
		if (selectable instanceof DeviceMapObject && ((DeviceMapObject)selectable).canShow()) {
			// The canvas transform is copied, and g2D is translated to the viewport origin before
			// that transform is applied, so logical rectangles land under the cursor. The canvas
			// transform is set back afterwards. Only polygons, DDRs and HBMs get a rollover; tiles
			// and SLRs do not.
			AffineTransform transform = ((Graphics2D)canvas.getGraphics()).getTransform();
			AffineTransform at = new AffineTransform (transform);

			g2D.translate (getViewportArea().getX(), getViewportArea().y);
			g2D.transform (at);
			if (selectable instanceof DevicePolygon) {
				drawRolloverPolygon (g2D, (DevicePolygon) selectable);
			} else if (selectable instanceof DeviceDDR) {
				drawRolloverDDR (g2D, (DeviceDDR) selectable);
			} else if (selectable instanceof DeviceHBM) {
				drawRolloverHBM (g2D, (DeviceHBM) selectable);
			}
			((Graphics2D)canvas.getGraphics()).setTransform (transform);
		}
		g2D.setFont (saveFont);
		g2D.setStroke (saveStroke);
		g2D.setRenderingHints (saveHints);
		g2D.setPaint (savePaint);
		g2D.setTransform (saveTx);
	}

	private Point getCursorPosition ()
	{
		// When no pointer info is available, the point falls back to (-1,-1) and is then converted
		// like any screen point.
		PointerInfo pi = MouseInfo.getPointerInfo();
		Point point = pi != null ? pi.getLocation() : null;
		if (point == null)
			point = new Point (-1, -1);
		SwingUtilities.convertPointFromScreen(point, this);
		return point;
	}

	private void drawObjects (Graphics2D g2D)
	{
		// Polygons are filled in their own fill colour under m_composite, and SLRs are outlined
		// and labelled. Hidden objects and other types are skipped.
		for (DeviceMapObject obj : m_model.getDeviceObjectList()) {
			if (!obj.canShow())
				continue;
			if (obj instanceof DevicePolygon) {
				Color oldColor = g2D.getColor();
				Composite oldComposite = g2D.getComposite();
				g2D.setComposite (m_composite);
				g2D.setColor (obj.getFill());
				drawPolygon (g2D, (DevicePolygon)obj);
				g2D.setColor (oldColor);
				g2D.setComposite (oldComposite);
			} else if (obj instanceof DeviceSLR) {
				drawSLR (g2D, (DeviceSLR)obj);
				drawSLRLabel (g2D, (DeviceSLR)obj);
			}
		}
	}
	private void drawDDRs (Graphics2D g2D)
	{
		Color oldColor = g2D.getColor();
		Composite oldComposite = g2D.getComposite();

		// DDRs are grouped per parent object; a null map draws nothing, and no state has been
		// changed before that return.
		HashMap<DeviceMapObject,ArrayList<DeviceDDR>> ddrMap = m_model.getDDRMap();
		if (ddrMap == null)
			return;
		for (DeviceMapObject slr : ddrMap.keySet()) {
			ArrayList<DeviceDDR> ddrList = ddrMap.get(slr);
			for (DeviceDDR ddr : ddrList) {
				if (!ddr.canShow())
					continue;
				g2D.setComposite (m_composite);
				g2D.setColor (ddr.getFill());
				drawDDR (g2D, ddr);
				g2D.setColor (ddr.getOutline());
				drawDDRBorder(g2D, ddr);
			}
		}
		g2D.setColor (oldColor);
		g2D.setComposite (oldComposite);
	}
	private void drawDDR (Graphics2D g2D, DeviceDDR ddr)
	{
		Rectangle rect = m_model.getDDRRectangle(getDeviceInset(), ddr);
		g2D.fill (rect);
		// Label gap is the smaller of width/14 and 5 pixels. For a 140-unit block where 5 pixels
		// equal 10 units, the gap is 10. The text starts 5 pixels below the top.
		int gap = Math.min(rect.width/14, getPixels(5));
		Rectangle textRect = new Rectangle (rect.x + gap, rect.y + getPixels(5), rect.width-gap, rect.height);
		drawString (g2D, ddr.getName(), ddr.getOutline(), textRect, HFontInfo.Direction.HORIZONTAL, HFontMgr.Alignment.LEADING, HFontMgr.VerticalAlignment.TOP);
	}
	private void drawDDRBorder (Graphics2D g2D, DeviceDDR ddr)
	{
		Rectangle rect = m_model.getDDRRectangle (getDeviceInset(), ddr);
		drawRectangleBorder (g2D, rect);
	}
	
	private void drawHBMs (Graphics2D g2D)
	{
		Color oldColor = g2D.getColor();
		Composite oldComposite = g2D.getComposite();

		// A null list draws nothing, and no state has been changed before that return.
		ArrayList<DeviceHBM> hbmList = m_model.getHBMList();
		if (hbmList == null)
			return;

		for (DeviceHBM hbm : hbmList) {
			if (!hbm.canShow())
				continue;
			g2D.setComposite (m_composite);
			g2D.setColor (hbm.getFill());
			drawHBM (g2D, hbm);
			g2D.setColor (hbm.getOutline());
			drawHBMBorder (g2D, hbm);
		}
		g2D.setColor (oldColor);
		g2D.setComposite (oldComposite);
	}
	private void drawHBM (Graphics2D g2D, DeviceHBM hbm)
	{
		Rectangle rect = m_model.getHBMRectangle (getDeviceInset(), hbm);
		g2D.fill (rect);
		// Gap is the smaller of width/25 and 3 pixels; the text area is width/1.3 wide, so a
		// 130-unit block gets 100 units for its label.
		int gap = Math.min(rect.width/25, getPixels(3));
		Rectangle textRect = new Rectangle (rect.x + gap, rect.y + getPixels(5), (int)(rect.width / 1.3), rect.height);
		drawString (g2D, hbm.getName(), hbm.getOutline(), textRect, HFontInfo.Direction.HORIZONTAL, HFontMgr.Alignment.LEADING, HFontMgr.VerticalAlignment.TOP);
	}

	private void drawHBMBorder (Graphics2D g2D, DeviceHBM hbm)
	{
		Rectangle rect = m_model.getHBMRectangle (getDeviceInset(), hbm);
		drawRectangleBorder (g2D, rect);
	}

	private void drawTiles (Graphics2D g2D)
	{
		if (!canShowTiles())
			return;
		// Visits every column and row of the model grid; each tile is measured and skipped
		// separately in drawTile.
		for (int col = 0; col < m_model.getColumnCount(); col++) {
			for (int row = 0; row < m_model.getRowCount(); row++)
				drawTile (g2D, col, row);
		}
	}

	private void drawTile (Graphics2D g2D, int col, int row)
	{
		DeviceTile tile = new DeviceTile (col, row);
		Rectangle rect = m_model.getRectangle (tile);
		// Tiles under 2.8 screen pixels tall are skipped; a height of 2 at scale 1.2 gives 2.4 and
		// is not drawn.
		if (rect.height * getScaleFactor() < 2.8)
			return;
		g2D.setColor (tile.getOutline());
		drawRectangle (g2D, rect);
	}

	private void drawTileLabels (Graphics2D g2D)
	{
		if (!canShowTiles())
			return;
		for (int col = 0; col < m_model.getColumnCount(); col++) {
			for (int row = 0; row < m_model.getRowCount(); row++)
				drawTileLabel (g2D, new DeviceTile (col, row));
		}
	}
	private void drawTileLabel (Graphics2D g2D, DeviceTile tile)
	{
		// Only tiles whose rectangle is viewable and damaged get a label.
		Rectangle tileRect = m_model.getRectangle (tile);
		if (!isViewableAndDamaged(tileRect))
			return;

		boolean isSelected = getSelection().contains (tile);

		// Label height is two thirds of a tenth of the tile width, doubled when selected. A
		// 60-unit tile gives inset 6 and height 4, or 8 when selected, placed just above the
		// tile's bottom edge.
		int inset = tile.getWidth() / 10;
		int height = 2 * inset / 3;
		if (isSelected)
			height *= 2;
		Rectangle rect = new Rectangle (tileRect.x + inset/20, tileRect.y + tileRect.height - height - height/4, tileRect.width, height);

		double pixelHeight = rect.height * getScaleFactor();
		// Labels under 12 screen pixels tall are enlarged toward 10 pixels (12 when selected), but
		// only when the tile is selected or wider than 50 pixels. The rectangle grows by the
		// difference and is shifted up by it plus half the original height.
		if (pixelHeight < 12 && (isSelected || m_pixelWidthOfArrayTile > 50)) {
			double newHeight = getPixels (isSelected ? 12 : 10);
			int diff = (int)(newHeight - pixelHeight);
			rect.y -= diff + height / 2;
			rect.height += diff;
		}

		// Shows "column,row", or just the column when the row is -1.
		String str = tile.getRow() != -1 ? tile.getColumn() + "," + tile.getRow() : Integer.toString(tile.getColumn());
		Color color = isSelected ? getSelectionColor() : tile.getLabelColor();
		drawString (g2D, str, color, rect, HFontInfo.Direction.HORIZONTAL, HFontMgr.Alignment.LEADING, HFontMgr.VerticalAlignment.BOTTOM);
	}

	private void drawPolygon (Graphics2D g2D, DevicePolygon polygon)
	{
		// Each covered cell is filled, and border lines are drawn only on sides with no covered
		// neighbour. Extra rectangles are then filled and fully outlined.
		Iterator<DeviceCoord> iter = polygon.getCoords().iterator();
		while (iter.hasNext()) {
			DeviceCoord coord  = iter.next();
			DeviceTile tile = new DeviceTile (coord.getColumn(), coord.getRow());
			Rectangle rect = m_model.getRectangle (tile);
			g2D.fill (rect);
			drawPolygonBorder (g2D, tile, polygon.getCoords());
		}
		Iterator<DeviceRectangle> rIter = polygon.getRectangles().iterator();
		while (rIter.hasNext()) {
			DeviceRectangle rect = rIter.next();
			Rectangle rectangle = m_model.getRectangle (rect);
			g2D.fill (rectangle);
			drawRectangleBorder (g2D, rectangle);
		}
	}

	/**
	 * Draws a cell's side only where the adjacent coordinate is absent from the set. row+1 is
	 * paired with the top edge and row-1 with the bottom, so higher rows sit above lower ones. The
	 * lookups use fresh DeviceCoord instances, so they match only through DeviceCoord's equals and
	 * hashCode.
	 */
	private void drawPolygonBorder (Graphics2D g2D, DeviceTile tile, HashSet<DeviceCoord> cuCoords)
	{
		Composite oldComposite = g2D.getComposite();
		g2D.setComposite (m_borderComposite);
		int column = tile.getColumn();
		int row = tile.getRow();
		Rectangle rect = m_model.getRectangle (tile);
		//show polygon border
		if (!cuCoords.contains (new DeviceCoord (column-1, row)) )
			g2D.drawLine (rect.x, rect.y, rect.x, rect.y + rect.height);
		if (!cuCoords.contains (new DeviceCoord (column+1, row)) )
			g2D.drawLine (rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height);
		if (!cuCoords.contains (new DeviceCoord (column, row+1)))
			g2D.drawLine (rect.x, rect.y, rect.x + rect.width, rect.y);
		if (!cuCoords.contains (new DeviceCoord (column, row-1)))
			g2D.drawLine (rect.x, rect.y + rect.height, rect.x + rect.width, rect.y + rect.height);
		g2D.setComposite (oldComposite);
	}

	private void drawSLR (Graphics2D g2D, DeviceSLR slr)
	{
		g2D.setColor (slr.getOutline());
		// The cast picks the Selectable overload of getRectangle.
		Rectangle rect = m_model.getRectangle ((Selectable)slr);
		drawRectangle (g2D, rect);
	}
	private void drawRectangle (Graphics2D g2D, Rectangle rect)
	{
		g2D.drawRect (rect.x, rect.y, rect.width, rect.height);
	}
	private void drawRectangleBorder (Graphics2D g2D, Rectangle rect)
	{
		// Borders use m_borderComposite, and the caller's composite is restored afterwards.
		Composite oldComposite = g2D.getComposite();
		g2D.setComposite (m_borderComposite);
		drawRectangle (g2D, rect);
		g2D.setComposite (oldComposite);
	}

	private void drawSLRLabel (Graphics2D g2D, DeviceSLR slr)
	{
		Rectangle slrRect = m_model.getRectangle ((Selectable)slr);
		if (!isViewableAndDamaged (slrRect))
			return;
		boolean isSelected = getSelection().contains (slr);
		// Label height is half of width/15, doubled when selected: a 300-unit SLR gives inset 20
		// and height 10, or 20 when selected. It sits 5 pixels in from the top-left corner and is
		// enlarged under the same rule as tile labels.
		int inset = (int)slrRect.getWidth() / 15;
		int height = 2 * inset / 4;
		if (isSelected)
			height *= 2;
		int gap = getPixels(5);
		Rectangle rect = new Rectangle (slrRect.x + gap, slrRect.y + gap, slrRect.width, height);
		double pixelHeight = rect.height * getScaleFactor();
		if (pixelHeight < 12 && (isSelected || m_pixelWidthOfArrayTile > 50)) {
			double newHeight = getPixels (isSelected ? 12 : 10);
			int diff = (int)(newHeight - pixelHeight);
			rect.y -= diff + height / 2;
			rect.height += diff;
		}
		String str = slr.getName();
		Color color = isSelected ? getSelectionColor() : slr.getOutline();
		drawString (g2D, str, color, rect, HFontInfo.Direction.HORIZONTAL, HFontMgr.Alignment.LEADING, HFontMgr.VerticalAlignment.TOP);
	}

	private void drawStrings (Graphics2D g2D, ArrayList<String> labels, Color color, Rectangle r, int maxHeight)
	{
		// Gap is 4 pixels, capped at a twentieth of the height and at least 1. Rows share the
		// height equally; if that exceeds maxHeight, rows are capped and the block is centred. For
		// height 100, two labels, m_onePixel 1 and maxHeight 20: gap 4, height 48 capped to 20,
		// start offset (100-44)/2 = 28.
		int gap = m_onePixel * 4;
		if (gap > r.height / 20)
			gap = r.height / 20;
		if (gap == 0)
			gap = 1;
		int starty = 0;
		int height = (r.height - (labels.size()-1) * gap)/labels.size();
		if (height > maxHeight) {
			height = maxHeight;
			starty = (r.height - (labels.size() * height + (labels.size()-1) * gap))/2;
		}
		for (String str : labels) {
			Rectangle labelRect = new Rectangle (r.x, r.y + starty, r.width, height);
			drawString (g2D, str, color, labelRect, HFontInfo.Direction.HORIZONTAL, 
										HFontMgr.Alignment.CENTER, HFontMgr.VerticalAlignment.CENTER);  
			starty +=  gap + height;
		}
	}

	private void drawString (Graphics2D g2D, String str, Color color, Rectangle rect, HFontInfo.Direction dir, 
													HFontMgr.Alignment hAlign, HFontMgr.VerticalAlignment vAlign)
	{
		// Uses the proportional font manager; drawFixedString below uses the fixed-width one.
		drawString (g2D, getFontMgr(), str, color, rect, dir, hAlign, vAlign);
	}

	private void drawFixedString (Graphics2D g2D, String str, Color color, Rectangle rect, HFontInfo.Direction dir,
															HFontMgr.Alignment hAlign, HFontMgr.VerticalAlignment vAlign)
	{
		drawString (g2D, getFixedFontMgr(), str, color, rect, dir, hAlign, vAlign);
	}

	private void drawString (Graphics2D g2D, HFontMgr fontMgr, String name, Color color, Rectangle r, HFontInfo.Direction dir, 
													HFontMgr.Alignment align, HFontMgr.VerticalAlignment verticalAlign)
	{
		// Text is not drawn in world drawing mode, nor in rectangles shorter than the minimum
		// viewable text size.
		if (isDrawWorld())
			return;

		Color oldColor = g2D.getColor();
		Composite oldComposite = g2D.getComposite();
		g2D.setComposite (m_borderComposite);

		int min = getMinViewableTextSize();
		if (min > r.height)
			return;

		if (dir == null)
			dir = HFontInfo.Direction.HORIZONTAL;
		if (align == null)
			align = HFontMgr.Alignment.LEADING;

		int maxTextSize = getMaxViewableTextSize();
		// Horizontal text taller than the maximum size is clamped, with the rectangle shifted per
		// vertical alignment. For height 30 and max 20, BOTTOM moves y down 10 and CENTER moves it
		// 5. The rectangle is changed in place, and every caller in this class passes a freshly
		// built one.
		if (dir == HFontInfo.Direction.HORIZONTAL) {
			if (r.height > maxTextSize) {
				if (verticalAlign == HFontMgr.VerticalAlignment.BOTTOM)
					r.y += r.height - maxTextSize;
				else if (verticalAlign == HFontMgr.VerticalAlignment.CENTER)
					r.y += (r.height - maxTextSize) / 2;
				r.height = maxTextSize;
			}
		} else {
			r.width = Math.min(r.width, getMaxViewableTextSize());
		}
		
		// BOTTOM alignment asks for a trailing position and everything else a leading one. When no
		// font fits, nothing is drawn.
		HFontInfo info = fontMgr.getFont(g2D, r, name, dir, 
			verticalAlign == HFontMgr.VerticalAlignment.BOTTOM ? HFontMgr.Position.TRAILING : HFontMgr.Position.LEADING, align);
		if (info.m_font != null) {
			g2D.setFont(info.m_font);
			if (color ==  null)
				g2D.setColor(m_textColor);
			else
				g2D.setColor (color);

			// The baseline is nudged one pixel right and one pixel up.
			g2D.drawString (name, info.m_x+m_onePixel, info.m_y - m_onePixel);
		}
		g2D.setColor (oldColor);
		g2D.setComposite (oldComposite);
	}

	@Override
	public Color getBackgroundColor()
	{ 
		// All four view colours below are read from user preferences on each call.
		return m_prefs.getGeneralColor (UserPreferences.Type.FRANK_DEVICE_MAP_BACKGROUND);
	}
	@Override
	public Color getForegroundColor()
	{ 
		return m_prefs.getGeneralColor (UserPreferences.Type.FRANK_DEVICE_MAP_FOREGROUND);
	}
	@Override
	public Color getSelectionColor ()
	{
		return m_prefs.getGeneralColor (UserPreferences.Type.FRANK_DEVICE_MAP_SELECTION);
	}
	@Override
	public Color getMarkerColor()
	{
		return m_prefs.getGeneralColor (UserPreferences.Type.FRANK_DEVICE_MAP_MARKER);
	}
    @Override
    public void cleanup()
    {
        // m_drawnLines is null until the first paint, so it is checked before clearing.
        if (m_drawnLines != null)
            m_drawnLines.clear();
        super.cleanup();
    }
}
