package ui.data.xgd.helper;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.frmwork.UserPreferences;
import ui.frmwork.graphicalview.GraphicalView;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontMgr;

/**
 * This class provides all graphics support for {@linkplain Xgd} classes.
 */
public final class XgdGraphicsMgr {
	public enum Theme {
		LIGHT,
		DEFAULT
	}
	
	public Color m_frameColor;
	public Color m_fillColor;
	public Composite m_fillComposite;
	public Stroke m_stroke;
	public Paint m_paint;
	public final Line2D m_line = new Line2D.Double();
	public final Point2D m_point = new Point2D.Double();
	public final Rectangle m_rect = new Rectangle();
	public final Rectangle m_stringRect = new Rectangle();
	public final Rectangle m_findRect = new Rectangle();
	public final Arc2D m_arc = new Arc2D.Double();
	public final Path2D m_path = new Path2D.Double(Path2D.WIND_NON_ZERO);
	public final Path2D m_polyline = new Path2D.Double(Path2D.WIND_NON_ZERO);
	public final Polygon m_polygon = new Polygon();
	public final Ellipse2D m_ellipse = new Ellipse2D.Double(0,0,0,0);
	private Composite m_defaultFillComposite;
	private Stroke m_defaultStroke;
	private Color m_defaultFrameColor;
	public HFontMgr m_fontMgr;
	public Font m_font_max;
	public Font m_font_17;
	public Font m_font_15;
	public Font m_font_13;
	public Font m_font_11;
	public Font m_font_9;
	public Font m_font_7;
	public Font m_font_5;
	public Graphics2D m_g2D;
	public Dimension m_viewportDim;	
	public short m_minLogUnits;
	private boolean m_canZoomOut;
	private boolean m_isDarkBackground;
	private Xgd m_xgd;
	private GraphicalView m_graphicalView;
	public int m_viewFactor = -1;
	public float m_viewLevel = 0;
	private double m_quasiFullViewScaleFactor = 0.001;
	private static final double TRANSLATE_SHAPE_VIEW_LEVEL = 5;
	
	public ArrayList<Rectangle> m_abstractSitesList;
	public ArrayList<Color> m_abstractSiteColorsList;
	
	/**
	 * Class constructor for use by {@linkplain Xgd} instances.
	 * @param xgd the instance
	 */
	public XgdGraphicsMgr(Xgd xgd) {
		m_xgd = xgd;
		
		_init();
	}
	
	/**
	 * Overrides the default quasi-full view threshold.  A view whose scale 
	 * factor is below this threshold is considered to be "full enough".
	 * @param scaleFactor the new scale factor
	 */
	public final void setQuasiFullViewScaleFactor(double scaleFactor) {
		m_quasiFullViewScaleFactor = scaleFactor;
	}
	
	/**
	 * Initialization invoked by constructor to determine if the view's
	 * background is dark or light and to take the tile fill and line colors 
	 * from the user preferences.
	 */
	public void _init() {
		// Returns early without a view, leaving the fill and frame colors unset.
		m_graphicalView = m_xgd.m_graphicalView;
		if (m_xgd.m_graphicalView == null) {
			return;
		}
		
		m_isDarkBackground = m_graphicalView.isBackgroundDark();
		m_fillColor = m_graphicalView.m_prefs.getFillColor(UserPreferences.Type.TILE);
		m_frameColor = m_graphicalView.m_prefs.getLineColor(UserPreferences.Type.TILE);
	}
	
	/**
	 * Initialization invoked to assemble graphics materials.
	 */
	public final void initGraphics() {
		Font defaultFont = HLookAndFeelUtils.getDefaultFont();
		double scaleFactor = m_xgd.m_graphicalView.getScaleFactor();
		// The max-size font takes its point size from the view. All fonts are bold and scaled by
		// the view's current scale factor.
		m_font_max = HFontMgr.getFont(defaultFont,
			m_xgd.m_graphicalView.getMaxTextFontSize(), Font.BOLD,
			scaleFactor);
		m_font_17 = HFontMgr.getFont(defaultFont, 17, Font.BOLD, scaleFactor);	
		m_font_15 = HFontMgr.getFont(defaultFont, 15, Font.BOLD, scaleFactor);
		m_font_13 = HFontMgr.getFont(defaultFont, 13, Font.BOLD, scaleFactor);
		m_font_11 = HFontMgr.getFont(defaultFont, 11, Font.BOLD, scaleFactor);
		m_font_9 = HFontMgr.getFont(defaultFont,  9, Font.BOLD, scaleFactor);
		m_font_7 = HFontMgr.getFont(defaultFont,  7, Font.BOLD, scaleFactor);
		m_font_5 = HFontMgr.getFont(defaultFont,  5, Font.BOLD, scaleFactor);

		m_canZoomOut = m_graphicalView.canZoomOut(); // cached for later full view checks
		// A view scaled below the quasi-full threshold is treated as unable to zoom out, so
		// isFullView reports it as full.
		if (m_canZoomOut && m_graphicalView.getScaleFactor()
				< m_quasiFullViewScaleFactor) {
			m_canZoomOut = false;
		}
		
		_initFonts();
		
		resetGraphicsContext();
	}
	
	/**
	 * Initializes fonts when there is no view such as during report 
	 * generation. It is similar to {@linkplain #initGraphics()} except it will 
	 * not use scaling.
	 */
	public final void initGraphicsSansGraphicalView() {
		// m_g2D must already be set here, since its font is the base for the unscaled fonts.
		// Unlike initGraphics, m_font_max is not set.
		Font defaultFont = m_g2D.getFont();
		double scaleFactor = 1;
		m_font_17 = HFontMgr.getFont(defaultFont, 17, scaleFactor);	
		m_font_15 = HFontMgr.getFont(defaultFont, 15, scaleFactor);
		m_font_13 = HFontMgr.getFont(defaultFont, 13, scaleFactor);
		m_font_11 = HFontMgr.getFont(defaultFont, 11, scaleFactor);
		m_font_9 = HFontMgr.getFont(defaultFont,  9, scaleFactor);
		m_font_7 = HFontMgr.getFont(defaultFont,  7, scaleFactor);
		m_font_5 = HFontMgr.getFont(defaultFont,  5, scaleFactor);

		m_canZoomOut = false; // without a view there is no zooming out
		
		_initFonts();
		
		resetGraphicsContext();
	}
	
	/**
	 * Instantiates the font manager if it does not already exist.
	 */
	private void _initFonts() {
		if (m_fontMgr == null) {
			m_fontMgr = new HFontMgr(m_g2D);
		}
	}
	
	/**
	 * Cache the view factor.
	 * @param value the new view factor
	 */
	public final void setViewFactor(int value) {
		m_viewFactor = value;
	}
	
	/**
	 * Return the view factor.
	 * @return the factor
	 */
	public final int getViewFactor() {
		return m_viewFactor;
	}
	
	/**
	 * Cache the view level.
	 * @param level the new view level
	 */
	public final void setViewLevel(float level) {
		m_viewLevel = level;
	}
	
	/**
	 * Return the view level.
	 * @return the level
	 */
	public final float getViewLevel() {
		return m_viewLevel;
	}
	
	/**
	 * Determine if it is OK to draw based on the cached bounding rectangle.
	 * @return true if OK to draw
	 */
	public final boolean okToDraw() {
		return okToDraw(m_rect);
	}
	
	/**
	 * Determine if it is OK to draw based on the given bounding rectangle.
	 * @param rect the rectangle
	 * @return true, if it is OK to draw
	 * @see GraphicalView#isViewableAndDamaged(Rectangle) 
	 */
	public final boolean okToDraw(Rectangle rect) {
		return m_graphicalView.isViewableAndDamaged(rect);
	}
	
	/**
	 * Determine if the find rectangle and the current cached rectangle 
	 * intersect.
	 * @return true if the rectangles intersect
	 */
	public final boolean doesFindRectIntersect() {
		// The cached m_rect must be filled in before calling this.
		return m_rect.intersects(m_findRect);
	}
	
	/**
	 * Returns the (logical) max point based on the viewport dimensions.
	 * 
	 * @return the max point
	 */
	public final Point getMaxLogPoint() {
		return m_graphicalView.getLogPoint(m_viewportDim.width,
			m_viewportDim.height);
	}
	
	/**
	 * Process the XGD extrema.
	 * @param extrema the extrema to process
	 */
	public final void processExtrema( HDGD.XgdExtrema extrema ) {
		List<Integer> coordinates = extrema.getCoordList();
		// Both dimensions are clamped to at least 300. The width is not wrapped in abs like the
		// height, so a negative x span also yields 300. The coordinate list must hold at least
		// four values.
		m_viewportDim = new Dimension(Math.max(300,(coordinates.get(2) - coordinates.get(0))),
				Math.max(300,Math.abs(coordinates.get(3) - coordinates.get(1))));
		// -1 marks that the extrema carry no minimum log units. Larger values are narrowed to
		// short.
		m_minLogUnits = extrema.hasMinLogUnits() ? (short)extrema.getMinLogUnits() : -1;
	}
	
	/**
	 * Test if the point is outside the XGD extrema.
	 * @param pt the point to test
	 * @return true, if the given point is outside the XGD extrema
	 */
	public final boolean isOutOfBounds(Point pt) {
		// Bounds are inclusive: a point on the width or height edge counts as inside.
		return pt.x < 0 || pt.y < 0 || pt.x > m_viewportDim.width ||
			pt.y > m_viewportDim.height;
	}
	
	/**
	 * Test if the given rectangle is (fully) outside the XGD extrema.
	 * @param rect the rectangle to test
	 * @return true, if the given rectangle is (fully) outside the XGD extrema
	 */
	public final boolean isOutOfBounds(Rectangle rect) {
		// Only a rectangle fully outside counts. Touching the edge counts as inside.
		return rect.x + rect.width < 0 || rect.y + rect.height < 0 ||
		rect.x > m_viewportDim.width || rect.y > m_viewportDim.height;
	}
	
	/**
	 * Determine if the view type is a full view.
	 * @return true if the view type is a full view
	 */
	private boolean isFullView() {
		return !m_canZoomOut;
	}
	
	/**
	 * Test if the view is "full enough" (see 
	 * {@linkplain #setQuasiFullViewScaleFactor(double)}).
	 * @return true if the view is "full enough"
	 */
	public final boolean isQuasiFullView() {
		return isFullView() || m_graphicalView.getScaleFactor() < 
				m_quasiFullViewScaleFactor;
	}
	
	/**
	 * Reset graphics by caching the default {@link Graphics2D#getComposite() 
	 * composite}, {@link Graphics2D#getStroke() stroke}, and 
	 * {@link Graphics2D#getColor() color}.
	 * 
	 * @see #initGraphics
	 */
	public final void resetGraphicsContext() {
		// cache -- not the same as the color that is passed in with 
		// "setGraphicsContext".  This one is unaffected by "setGraphicsContext"
		if ( m_defaultFillComposite == null ) {
			m_defaultFillComposite = m_g2D.getComposite();
		}
		if ( m_defaultStroke == null ) {
			m_defaultStroke = m_g2D.getStroke();
		}
		if ( m_defaultFrameColor == null ) {
			m_defaultFrameColor = m_g2D.getColor();
		}
		// The default stroke is cached and always pushed to the graphics.
		m_g2D.setStroke(m_stroke = m_defaultStroke);
		setFillComposite(m_defaultFillComposite);
		setPaint(null);
		// Pushes the current frame color, not m_defaultFrameColor, to the graphics.
		setColor(m_frameColor);
		m_fillColor = null;
		// With no view, the background is treated as dark.
		m_isDarkBackground = m_graphicalView == null || 
				m_graphicalView.isBackgroundDark();
	}
	
	/**
	 * Set the graphics context.  Note that this method does not first 
	 * return the context to the default state before setting it to the 
	 * parameter values. If this is desired, call {@linkplain #resetGraphicsContext()}
	 * first.
	 * @param frameColor the frame color
	 * @param fillColor the fill color
	 * @param fillComposite the fill composite
	 * @param stroke the stroke
	 * @param paint the paint for the graphics context
	 */
	public final void setGraphicsContext(Color frameColor, Color fillColor,
			Composite fillComposite, Stroke stroke, Paint paint) {
		setFrameColor(frameColor);
		setFillColor(fillColor);
		setFillComposite(fillComposite);
		setStroke(stroke);
		setPaint(paint);
	}
	
	/**
	 * Set the frame color based on the given color.
	 * @param frameColor the color to set the frame
	 */
	public final void setFrameColor(Color frameColor) {
		// Skips only when the same Color instance is already the frame color.
		if (m_frameColor == frameColor) {
			return;
		}
		setColor(frameColor);
	}
	
	/**
	 * Return the frame color.
	 * @return the frame color
	 */
	public final Color getFrameColor() {
		return m_frameColor;
	}
	
	/**
	 * Set the frame color and apply it to the graphics.
	 * @param color the frame color
	 */
	public final void setColor(Color color) {
		m_frameColor = color;
		m_g2D.setColor(color);
	}
	
	/**
	 * Set the fill color to be used with calls to {@linkplain GraphicalView#fill(Shape) } 
	 * or {@linkplain GraphicalView#fill(Graphics2D, Shape)}.
	 * @param fillColor the fill color
	 */
	public final void setFillColor(Color fillColor) {
		m_fillColor = fillColor;
	}
	
	/**
	 * Set the graphics context {@linkplain Composite}. If previous and new 
	 * match, nothing happens.  If the new Composite parameter is null, the 
	 * default Composite is restored.
	 * 
	 * @param fillComposite the composite
	 */
	public final void setFillComposite(Composite fillComposite) {
		// Null means "restore the default". Comparisons are by reference, so an equal but distinct
		// Composite is still applied.
		if (fillComposite == null) {
			if (m_defaultFillComposite == m_fillComposite) {
				return;
			}
			fillComposite = m_defaultFillComposite;
			m_g2D.setComposite(fillComposite);
		}
		else {
			if (m_fillComposite == fillComposite) {
				return;
			}
			// Applied through the Xgd's own manager, which shares this m_g2D only when m_xgd.m_mgr
			// is this instance.
			m_xgd.m_mgr.m_g2D.setComposite(fillComposite);
		}
		m_fillComposite = fillComposite;
	}
	
	/**
	 * Set the graphics context {@linkplain Stroke}. If previous and new match, 
	 * nothing happens.  If the new Stroke parameter is null, the 
	 * default Stroke is restored.
	 * 
	 * @param pen the Stroke
	 */
	public final void setStroke(Stroke pen) {
		// Null restores the default stroke. A redundant set is skipped by reference comparison.
		if (pen == null) {
			if (m_defaultStroke == m_stroke) {
				return;
			}
			pen = m_defaultStroke;
			m_xgd.m_mgr.m_g2D.setStroke(pen);
		}
		else {
			if (m_stroke == pen) {
				return;
			}
			m_xgd.m_mgr.m_g2D.setStroke(pen);
		}
		m_stroke = pen;
	}
	
	/**
	 * Set the graphics context {@linkplain Paint}. If previous and new match, 
	 * nothing happens.  
	 * 
	 * @param paint the paint
	 */
	public final void setPaint(Paint paint) {
		// Null is passed on to Graphics2D.setPaint.
		if (m_paint == paint) {
			return;
		}
		m_xgd.m_mgr.m_g2D.setPaint(paint);
		m_paint = paint;
	}
	
	/**
	 * Return the graphics context {@linkplain Paint}. 
	 * 
	 * @return the paint
	 */
	public final Paint getPaint() {
		// Reads from the graphics rather than returning the cached m_paint, so a paint set
		// directly on the graphics is seen here.
		return m_xgd.m_mgr.m_g2D.getPaint();
	}
	
	/**
	 * Return the current Graphics2D Stroke.  If no default stroke has been 
	 * cached yet, the current stroke is first cached as the default stroke. 
	 * @return the current stroke
	 */
	public final Stroke getStroke() {
		if (m_defaultStroke == null) {
			m_defaultStroke = m_xgd.m_mgr.m_g2D.getStroke();
		}
		return m_xgd.m_mgr.m_g2D.getStroke();
	}
	
	/**
	 * Return the default Graphics2D Stroke, caching the current stroke as the 
	 * default if none has been cached yet.
	 * @return the default stroke
	 */
	public final Stroke getDefaultStroke() {
		if (m_defaultStroke == null) {
			m_defaultStroke = m_xgd.m_mgr.m_g2D.getStroke();
		}
		return m_defaultStroke;
	}
	
	/**
	 * Returns the current graphics {@linkplain Composite}. If no default 
	 * Composite has been cached yet, the current one is first cached as the 
	 * default. 
	 * 
	 * @return the current Composite
	 */
	public final Composite getFillComposite() {
		if (m_defaultFillComposite == null) {
			m_defaultFillComposite = m_xgd.m_mgr.m_g2D.getComposite();
		}
		return m_xgd.m_mgr.m_g2D.getComposite();
	}
	
	/**
	 * Return the default fill {@linkplain Composite}.
	 * 
	 * @return the default fill Composite context
	 */
	public final Composite getDefaultFillComposite() {
		if (m_defaultFillComposite == null) {
			m_defaultFillComposite = m_xgd.m_mgr.m_g2D.getComposite();
		}
		return m_defaultFillComposite;
	}
	
	/**
	 * Determine if the XGD window is in "dark background" mode.
	 * @return true if the XGD window is in "dark background" mode.
	 */
	public boolean isDarkBackground() {
		return m_isDarkBackground;
	}
	
	/**
	 * Append cached line to the given general path.
	 * @param path the general path to append to
	 */
	public void appendLine(Path2D path) {
		path.append(m_line, false);
	}
	
	/**
	 * Append cached rectangle to the given general path.
	 * @param path the general path to append to
	 */
	public void appendRectangle(Path2D path) {
		path.append(m_rect, false);
	}
	
	/**
	 * Set the {@linkplain GraphicalView}.
	 * @param view the view, possibly <b>null</b>
	 */
	public void setGraphicalView(GraphicalView view) {
		// When no view is cached yet, _init rereads the view from the Xgd instead of taking the
		// argument. When one is cached, the given view replaces it.
		if (m_graphicalView == null) {
			_init();
		}
		else {
			m_graphicalView = view;
		}
		// Setting a null view also clears the cached graphics.
		setGraphics(view != null ? view.getGraphics2D() : null);
	}
	
	/**
	 * Cache the given graphics, possibly <b>null</b>.  When graphics are 
	 * first cached, the rendering quality hint is set on them.
	 * Use {@linkplain #reset()} to "clear" the cache object.
	 * @param g2D the graphics, possibly <b>null</b>
	 */
	public void setGraphics(Graphics2D g2D) {
		// The rendering-quality hint is set only when going from no graphics to some graphics.
		// Replacing one graphics with another skips the hint.
		if (m_g2D == null && g2D != null) {
			g2D.setRenderingHint(RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_QUALITY);
		}
		m_g2D = g2D;
	}
	
	/**
	 * Return the cached graphics (if set).
	 * @return the graphics, possibly <b>null</b>
	 * @see #setGraphics
	 */
	public Graphics2D getGraphics() {
		return m_g2D;
	}
	
	/**
	 * Clears the registered Graphics2D object, view, path and polyline, sets 
	 * the viewFactor and viewLevel to zero, clears the string and find 
	 * rectangles and the cached line, and drops the 15 and 13 point fonts.
	 */
	public void reset() {
		// Only the 15- and 13-point fonts are dropped here; the rest stay until cleanup.
		m_g2D = null;
		m_graphicalView = null;
		m_path.reset();
		m_polyline.reset();
		m_viewFactor = 0;
		m_viewLevel = 0;
		m_stringRect.setRect(0,0,0,0);
		m_findRect.setRect(0,0,0,0);
		m_line.setLine(0,0,0,0);
		m_font_15 = null;
		m_font_13 = null;
	}
	
	/**
	 * Clears all resources associated with this instance. 
	 */
	public final void cleanup() {
		// After cleanup m_xgd is null, so methods that reach m_xgd.m_mgr or m_graphicalView would
		// fail until this instance is rebuilt.
		reset();
		
		m_fontMgr = null;
		m_fillColor = null;
		m_frameColor = null;
		m_fillComposite = null;
		m_stroke = null;
		m_g2D = null;
		m_viewportDim = null;
		m_xgd = null;
		m_graphicalView = null;
		m_font_17 = null;
		m_font_15 = null;
		m_font_13 = null;
		m_font_11 = null;
		m_font_9 = null;
		m_font_7 = null;
		m_font_5 = null;
		
		// release memory allocated
		m_path.reset();
		m_polyline.reset();
		if (m_abstractSitesList != null) {
			m_abstractSitesList.clear();
		}
		if (m_abstractSiteColorsList != null) {
			m_abstractSiteColorsList.clear();
		}
	}
	
	/**
	 * Modifies graphics transform so that the translation is zeroed out. 
	 * The scale and shear values are maintained.
	 * @param g2D the graphics to modify
	 */
	private void _setGraphicsOriginToViewableArea(Graphics2D g2D) {
		// Keeps only scale and shear and drops the translation. Callers then pass coordinates
		// already made relative to the viewable area, and must restore the saved transform
		// afterwards.
		AffineTransform prevTransform=g2D.getTransform();
		AffineTransform newTransform = new AffineTransform(prevTransform.getScaleX(),
				prevTransform.getShearY(),
				prevTransform.getShearX(),
				prevTransform.getScaleY(),
				0,0);
        g2D.setTransform( newTransform );
	}
	
	/**
	 * Sets specified graphics transform.
	 * @param g2D the graphics to modify
	 * @param transform transform to set
	 */
	private static void _setGraphicsTransform(Graphics2D g2D, AffineTransform transform) {
        g2D.setTransform( transform );
	}
	
	/**
	 * Draws the shape using the default graphics.
	 * @param shape the shape to draw
	 */
	public void draw(Shape shape) {
		_draw(m_g2D,shape,false);
	}
	
	/**
	 * Fills the shape using the default graphics.
	 * @param shape the shape to fill
	 */
	public void fill(Shape shape) {
		_draw(m_g2D,shape,true);
	}
	
	/**
	 * Draws the bytes defined by the given data and offset and length 
	 * starting at the given x, y location based on **translatePointRelativeToViewableArea**. 
	 * @param g2D graphics in use
	 * @param data data bytes to render
	 * @param offset offset to start rendering from data
	 * @param len length of rendering
	 * @param x x location (in logical coordinates) to draw rendered data
	 * @param y y location (in logical coordinates) to draw rendered data
	 */
	public void drawBytes(Graphics2D g2D, byte[] data, int offset, int len, int x, int y) {
		_drawBytes(g2D,data,offset,len,x,y);
	}
	
	/**
	 * Draws the bytes defined by the given data and offset and length 
	 * starting at the given x, y location based on **translatePointRelativeToViewableArea**. 
	 * @param g2D graphics in use
	 * @param data data bytes to render
	 * @param offset offset to start rendering from data
	 * @param len length of rendering
	 * @param x x location (in logical coordinates) to draw rendered data
	 * @param y y location (in logical coordinates) to draw rendered data
	 */
	private void _drawBytes(Graphics2D g2D, byte[] data, int offset, int len, int x, int y) {
		if (!isTranslateShapeRelativeToView()) {
			m_graphicalView.drawBytes(g2D,data,offset,len,x,y);
			return;
		}
		// The transform is saved before it is zeroed and restored after drawing; skipping the
		// restore would shift everything drawn afterwards on this graphics.
		AffineTransform useTransform = g2D.getTransform();
		// draw relative to the viewable area origin
		_setGraphicsOriginToViewableArea(g2D);
		Point2D translatedPoint = m_graphicalView.translatePointRelativeToViewableArea(x,y);
		m_graphicalView.drawBytes(g2D,data,offset,len,(int)translatedPoint.getX(), 
				(int)translatedPoint.getY());
		_setGraphicsTransform(g2D,useTransform);
	}
	
	/**
	 * Draws markers at the given points.
	 * @param g2D graphics in use
	 * @param pathPoints the marker points
	 * @param entryColor the color of the first marker
	 * @param exitColor the color of the last marker
	 * @param defaultMarkerColor the color of the other markers
	 * @param useCircles passed on to the view's marker drawing
	 */
	public void drawMarkers(Graphics2D g2D, AbstractList pathPoints, Color entryColor, Color exitColor, Color defaultMarkerColor, boolean useCircles) {
		_drawMarkers(g2D, pathPoints, entryColor, exitColor, defaultMarkerColor, useCircles);
	}
	
	
	/**
	 * Draws markers at the given points: the first with entryColor, the last 
	 * with exitColor, and the rest with defaultMarkerColor.
	 * 
	 * When {@linkplain #isTranslateShapeRelativeToView()} is true, the points 
	 * are translated relative to the viewable area before drawing.
	 * 
	 * @param g2D graphics in use
	 * @param pathPoints the marker points
	 * @param entryColor the color of the first marker
	 * @param exitColor the color of the last marker
	 * @param defaultMarkerColor the color of the other markers
	 * @param useCircles passed on to the view's marker drawing
	 */
	private void _drawMarkers(Graphics2D g2D, AbstractList pathPoints,
			Color entryColor, Color exitColor, Color defaultMarkerColor,
			boolean useCircles) {
		if (!isTranslateShapeRelativeToView()) {
			// Even untranslated, points are copied into a new Point list. Every element must be a
			// java.awt.Point, or the cast throws ClassCastException.
			ArrayList<Point> translatedPathPoints = new ArrayList<Point>();
			for (Object item : pathPoints) {
				Point point = (Point)item;
				translatedPathPoints.add(new Point((int)point.getX(),(int)point.getY()));
			}
			m_graphicalView.drawMarkers(g2D,translatedPathPoints,entryColor,exitColor,
					defaultMarkerColor, useCircles);
			return;
		}
		AffineTransform useTransform = g2D.getTransform();
		// draw relative to the viewable area origin
		_setGraphicsOriginToViewableArea(g2D);
		ArrayList<Point> translatedPathPoints = new ArrayList<Point>();
		for (Object item : pathPoints) {
			Point point = (Point)item;
			// Each point goes through the view's translation before being truncated back to int
			// pixel coordinates.
			Point2D translatedPoint = m_graphicalView.translatePointRelativeToViewableArea((int)point.getX(),(int)point.getY());
			translatedPathPoints.add(new Point((int)translatedPoint.getX(),(int)translatedPoint.getY()));
		}
		m_graphicalView.drawMarkers(g2D,translatedPathPoints,entryColor,exitColor,
				defaultMarkerColor, useCircles);
		_setGraphicsTransform(g2D,useTransform);
    }
	
	/**
	 * Draws the outline of the given shape.
	 * 
	 * This method should be called instead of Graphics2D.draw because it honors the isTranslateShapeRelativeToView 
	 * call: when that is true, the shape is translated relative to the viewable area before drawing.
	 * 
	 * @param g2D graphics in use
	 * @param shape bounding shape for what is to be drawn
	 */
	public void draw(Graphics2D g2D, Shape shape) {
		_draw(g2D,shape,false);
	}
	
	/**
	 * Draws the given shape, translated relative to the viewable area when 
	 * **isTranslateShapeRelativeToView** is true.
	 * 
	 * @param g2D graphics in use
	 * @param shape bounding shape for what is to be drawn
	 * @param isFill if true, then shape will be interior fill in addition to line fill
	 */
	private void _draw(Graphics2D g2D, Shape shape, boolean isFill) {
		_drawShape(g2D, shape, isFill);
	}
	
	/**
	 * Draws the given shape, translated relative to the viewable area when 
	 * **isTranslateShapeRelativeToView** is true.
	 * 
	 * @param g2D graphics in use
	 * @param shape bounding shape for what is to be drawn
	 * @param isFill if true, then shape will be interior fill in addition to line fill
	 */
	private void _drawShape(Graphics2D g2D, Shape shape, boolean isFill) {
		if (!isTranslateShapeRelativeToView()) {
			g2D.draw(shape);
			if (isFill) {
				g2D.fill(shape);
			}
			return;
		}
		// Same save, zero the origin, draw, restore sequence as in _drawBytes. The outline is
		// drawn before the fill, so a filled shape's interior covers the inner half of the stroke.
		AffineTransform useTransform = g2D.getTransform();
		_setGraphicsOriginToViewableArea(g2D);
		
    	Shape translatedShape = m_graphicalView.translateShapeRelativeToViewableArea(shape);
    	g2D.draw(translatedShape);
    	if (isFill) {
    		g2D.fill(translatedShape);
    	}
    	_setGraphicsTransform(g2D,useTransform);
    }
	
	/**
	 * Fills the given shape, translated relative to the viewable area when 
	 * **isTranslateShapeRelativeToView** is true.
	 * 
	 * @param g2D graphics in use
	 * @param shape bounding shape for what is to be drawn
	 */
	private void _fill(Graphics2D g2D, Shape shape) {
		_fillShape(g2D, shape);
	}
	
	/**
	 * Fills the given shape, translated relative to the viewable area when 
	 * **isTranslateShapeRelativeToView** is true.
	 * 
	 * @param g2D graphics in use
	 * @param shape bounding shape for what is to be drawn
	 */
	private void _fillShape(Graphics2D g2D, Shape shape) {
		if (!isTranslateShapeRelativeToView()) {
			g2D.fill(shape);
			return;
		}
		AffineTransform useTransform = g2D.getTransform();
		_setGraphicsOriginToViewableArea(g2D);
		
    	Shape translatedShape = m_graphicalView.translateShapeRelativeToViewableArea(shape);
    	g2D.fill(translatedShape);
    	_setGraphicsTransform(g2D,useTransform);
    }
	
	/**
	 * Fills the shape using the current Paint settings. The shape is 
	 * translated relative to the viewable area when 
	 * **isTranslateShapeRelativeToView** is true.
	 * 
	 * @param g2D graphics in use
	 * @param shape bounding shape for what is to be drawn
	 */
	public void fill(Graphics2D g2D, Shape shape) {
		_fill(g2D,shape);
	}
	
	/**
	 * Determine if shapes should be translated relative to the viewable area 
	 * before drawing. This is never done when the view draws the world; 
	 * otherwise it is done once the view level exceeds 
	 * {@code TRANSLATE_SHAPE_VIEW_LEVEL}.
	 * 
	 * @return true if shapes should be translated relative to the view
	 */
	public boolean isTranslateShapeRelativeToView() {
		// A world-drawing view is never translated. Otherwise translation starts only above view
		// level 5, that is, strictly greater than TRANSLATE_SHAPE_VIEW_LEVEL.
		if ( m_graphicalView.isDrawWorld() )
			return false;
		return ( m_viewLevel > TRANSLATE_SHAPE_VIEW_LEVEL );
	}
	
	/**
	 * Draws and fills an arrow created from the given line.
	 * @param g2D the graphics to draw to
	 * @param line the line defining the arrow
	 * @param scaleFactor the arrow scale factor
	 */
	public void drawArrow(Graphics2D g2D, Line2D line, double scaleFactor) {
		// A null shape from the helper means there is no arrow to draw, so nothing is drawn.
		Shape arrowShape = HGeometryUtils.createArrowShape(line, scaleFactor);
		if (arrowShape == null) {
			return;
		}
		_draw(g2D, arrowShape, true);
	}
	
	/**
	 * Draws and fills an arrow created from the given line.
	 * @param g2D the graphics to draw to
	 * @param line the line defining the arrow
	 * @param arrowSize the size to use for the arrow
	 * @param scaleFactor the arrow scale factor
	 */
	public void drawArrow(Graphics2D g2D, Line2D line, double arrowSize, 
			double scaleFactor) {
		Shape arrowShape = HGeometryUtils.createArrowShape(line, arrowSize, scaleFactor);
		if (arrowShape == null) {
			return;
		}
		_draw(g2D, arrowShape, true);
	}
	
	/**
     * Draw the outline of the given Rectangle argument
     * @param g2d the graphics to draw to
     * @param rect the rectangle
     */
    public void drawRect(Graphics2D g2d, Rectangle rect) {
    	_draw(g2d,rect,false);
    }
    
    /**
     * Fill the interior of the given Rectangle argument
     * @param g2d the graphics to draw to
     * @param rect the rectangle
     */
    public void fillRect(Graphics2D g2d, Rectangle rect) {
    	_draw(g2d,rect,true);
    }
    
    /**
     * Draws a line from the first point to the second point.
     * @param g2d the graphics to draw to
     * @param pt1 the first point
     * @param pt2 the second point
     */
    public void drawLine(Graphics2D g2d, Point pt1, Point pt2) {
    	// Through draw(g2d, Shape), the line honors the view-relative translation.
    	Line2D line = new Line2D.Double(pt1.x, pt1.y, pt2.x, pt2.y);
    	draw(g2d,line);
    }
        
	/**
	 * Draws a cross-hatch (vertical / horizontal lines) in a given region
	 * using the given color and alpha.
	 * @param g2D the graphics to draw to
     * @param rect the rectangle to use for the cross-hatching
     * @param color the color to use for cross-hatching
     * @param alpha the transparency factor for the cross-hatching
     * @param horizontalLinesRequested the number of horizontal lines to draw
     * @param verticalLinesRequested the number of vertical lines to draw
	 */
	public void drawCrossHatchBackground(Graphics2D g2D, Rectangle rect, Color color,
			int alpha, 
			int horizontalLinesRequested, int verticalLinesRequested) {
		int startX = rect.x;
		int startY = rect.y;
		int width = rect.width;
		int height = rect.height;
		
		// The composite and color are saved first so the hatch's color and alpha do not leak into
		// later drawing. They are restored at the end.
		Composite saveComposite = g2D.getComposite(); // save original context composite
		// save original color
		Color originalBackgroundColor = g2D.getColor();
		g2D.setColor(color);
		
		Composite alphaCompositeSrcOut = HColorUtils.createComposite(alpha);
		g2D.setComposite(alphaCompositeSrcOut);
		
		// Integer division; requesting zero lines throws ArithmeticException. Example: height 100
		// with 3 lines gives spacing 33 and lines at offsets 0, 33 and 66, with no line on the
		// bottom edge.
		int pixelsToAdvanceAfterEachHorizontalLine = height/horizontalLinesRequested;
		for (int ii=0; ii < horizontalLinesRequested; ii++) {
			Line2D line = new Line2D.Double(startX, startY+ii*pixelsToAdvanceAfterEachHorizontalLine, 
					startX+width, startY+ii*pixelsToAdvanceAfterEachHorizontalLine);
			draw(g2D,line);
		}
		int pixelsToAdvanceAfterEachVerticalLine = width/verticalLinesRequested;
		for (int ii=0; ii < verticalLinesRequested; ii++) {
			Line2D line = new Line2D.Double(startX+ii*pixelsToAdvanceAfterEachVerticalLine, 
					startY, startX+ii*pixelsToAdvanceAfterEachVerticalLine, startY+height);
			draw(g2D,line);
		}
		
	    // put color and composite back the way you found them
	    g2D.setColor(originalBackgroundColor); // put back color
	    g2D.setComposite(saveComposite);
	}
	
	/**
	 * Draws an arrow defined by the given line in the given graphics with a default 
	 * arrow size of <code>11</code>.
	 * @param g2D graphics to draw path with
	 * @param line line defining the arrow (the end defines the point)
	 * @param scaleFactor the arrow scale factor
	 */
	public void drawArrowShape(Graphics2D g2D, Line2D line, double scaleFactor)
    {
		drawArrowShape(g2D, line, 11.0, scaleFactor);
    }
	
	/**
	 * Draws an arrow defined by the given line in the given graphics. The 
	 * arrow size is increased in steps of <code>2</code> until the arrow size 
	 * times <code>scaleFactor</code> is at least <code>7</code>.
	 * @param g2D graphics to draw path with
	 * @param line line defining the arrow (the end defines the point)
	 * @param arrowSize the arrow size
	 * @param scaleFactor the arrow scale factor
	 */
	public void drawArrowShape(Graphics2D g2D, Line2D line, double arrowSize,
			double scaleFactor)
    {
        int ends;

        double len1xx = line.getX2()-line.getX1();
        double len2xx = line.getY2()-line.getY1();

        // A zero-length line has no direction, and el below would be 0, so nothing is drawn.
        if (len1xx == 0.0 && len2xx == 0.0)
            return;

        // Grows the head in steps of 2 until its scaled size reaches 7, so the arrow stays visible
        // when zoomed out. Example: with scaleFactor 0.5 and size 11, the loop stops at 15 because
        // 15 * 0.5 = 7.5. A scaleFactor of zero or less never reaches 7, so the loop never ends.
        while (arrowSize*(scaleFactor) < 7)
        	arrowSize += 2;
        
        double el = Math.sqrt(len1xx*len1xx+len2xx*len2xx);

        // Fraction of the line taken by the arrow head; the base point lies at (1 - arrw_pct)
        // along the line. Example: line from (0,0) to (100,0) with arrowSize 11 gives arrw_pct
        // 0.11 and a base at x = 89.
        double arrw_pct = arrowSize/el;
        double shrt_pct = 1.0-arrw_pct;

        double nLastX = line.getX1()+shrt_pct*len1xx; 
        double nLastY = line.getY1()+shrt_pct*len2xx;

        int xPts[] = new int[3];
        int yPts[] = new int[3];

        ends = 0;

        xPts[ends] = (int)line.getX2();
        yPts[ends] = (int)line.getY2();
        
        ++ends;
        
        // The two wing points are offset from the base along the perpendicular (-dy, dx), each by
        // a third of the head length. With the 100-pixel horizontal line and arrowSize 11 this
        // gives wings at (89, 3) and (89, -3), the 0.11 * 100 / 3 offset truncated to 3.
        xPts[ends] = (int)(nLastX - len2xx*arrw_pct/3.0);
        yPts[ends] = (int)(nLastY + len1xx*arrw_pct/3.0);
        
        ++ends;
       
        xPts[ends] = (int)(nLastX + len2xx*arrw_pct/3.0);
        yPts[ends] = (int)(nLastY - len1xx*arrw_pct/3.0);
        
        Polygon arrowShape = new Polygon(xPts,yPts,3);
        draw(g2D,arrowShape);
    }
       
	/**
	 * Draw the circle with radius equal to 1/4 of the horizontal extent of the 
	 * passed line (rounded up), placed at the start or the end of the line.
	 * 
	 * The circle is translated relative to the viewable area when 
	 * **isTranslateShapeRelativeToView** is true.
	 * 
	 * @param g2D the graphics context
	 * @param line line to inscribe circle on / with
	 * @param isFill if true, then circle will be filled in addition to being outlined
	 * @param isDrawFromStart true to place the circle at the start of the line,
	 * false to place it at the end
	 */
	public void drawCircleOntoLine(Graphics2D g2D, Line2D line, boolean isFill, 
			boolean isDrawFromStart) {
		if (line == null) {
			return;
		}
		double x1 = line.getX1();
		double x2 = line.getX2();
		// The y coordinate is truncated to an int, while the x coordinates keep their fraction.
		double y1 = (int)line.getY1();
		
		// The radius is a quarter of the horizontal extent only, so a vertical line gives radius
		// 0. Example: x1 = 0 and x2 = 10 give ceil(2.5) = 3.
		double radius = Math.abs(Math.ceil((x2 - x1)/4.0));
		
		Ellipse2D circle = new Ellipse2D.Double();
		if (isDrawFromStart) {
			// Centered one radius in from the start, with the corner at (center + radius) in both
			// axes, so the circle's left edge touches x1.
			circle.setFrameFromCenter(x1+radius, y1, x1+radius*2, y1+radius);
		}
		else {
			// Mirror of the start case: the circle's right edge touches x2. This assumes x2 > x1;
			// otherwise the circle falls outside the line.
			circle.setFrameFromCenter(x2-radius, y1, x2-radius*2, y1+radius);
		}
		
		// draw through _draw so transforms are taken into account
		_draw(g2D,circle,isFill);
	}
	
	/**
	 * Draws the shape with the given thicker color, stroke and composite 
	 * (each only where non-null), then sets the given plain color, stroke 
	 * and composite (each only where non-null).
	 * @param g2D the graphics
	 * @param shape outline to draw
	 * @param thickerColor the color to draw with
	 * @param thickerStroke the thicker stroke to change to
	 * @param thickerComposite the composite to draw with
	 * @param plainColor the color to set afterwards
	 * @param plainStroke the stroke to set afterwards
	 * @param plainComposite the composite to set afterwards
	 */
	public void drawThickerShape(Graphics2D g2D, Shape shape, Color thickerColor, Stroke thickerStroke, Composite thickerComposite, Color plainColor, Stroke plainStroke, Composite plainComposite) {
		// Nothing is restored automatically: only the non-null plain values are set afterwards, so
		// a null plain value leaves the thicker setting in place.
		if (thickerStroke != null) {
			g2D.setStroke(thickerStroke);
		}
		if (thickerColor != null) {
			g2D.setColor(thickerColor);
		}
		if (thickerComposite != null) {
			g2D.setComposite(thickerComposite);
		}
		draw(g2D,shape);
		if (plainStroke != null) {
			g2D.setStroke(plainStroke);
		}
		if (plainColor != null) {
			g2D.setColor(plainColor);
		}
		if (plainComposite != null) {
			g2D.setComposite(plainComposite);
		}
	}
	
	/**
	 * Swaps vertical and horizontal; any other direction is returned unchanged.
	 */
	private HFontInfo.Direction toggleDirection(HFontInfo.Direction dir) {
		if (dir == HFontInfo.Direction.VERTICAL) {
			return HFontInfo.Direction.HORIZONTAL;
		}
		else if (dir == HFontInfo.Direction.HORIZONTAL) {
			return HFontInfo.Direction.VERTICAL;
		}
		else {
			return dir;
		}
	}
}
