package ui.frank.view.graph;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.MainWindow;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.view.FrankTab;
import ui.frmwork.event.HEvent;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.views.PAGraphicalView;

/**
 * Abstract base for Frank graph views. It shares the tab's selection and highlight managers, and
 * subclasses supply the fit and auto-fit logic.
 */
public abstract class FrankGraphView extends PAGraphicalView {

    private SelectionMgr        m_selection;
    private PAHighlight         m_highlight;
    private HFontMgr            m_fontMgr;
    private HFontMgr            m_fixedFontMgr;
    private FrankReportView     m_reportView;

    public FrankGraphView(FrankTab tab, FrankReportView view) {
        super(tab,  tab.getMainWindow(), view, view.getResource());
        m_reportView = view;
        m_selection = tab.getSelection();
        m_highlight = tab.getHighlight();
        // This registration must be paired with the removal in cleanup; otherwise the highlight
        // manager keeps notifying a closed view.
        m_highlight.addEventListener(this);
    }

    protected SelectionMgr getSelection() {
        return m_selection;
    }

    protected PAHighlight getHighlight() {
        return m_highlight;
    }

    protected HFontMgr getFontMgr() {
        return m_fontMgr;
    }

    protected HFontMgr getFixedFontMgr() {
        return m_fixedFontMgr;
    }

    @Override
    protected List<String> getInfoStatus() {
        // Null means this view adds no status lines.
        return null;
    }

    @Override
    protected FrankGraphMultiModeSupport createMultiModeSupport() {

        return new FrankGraphMultiModeSupport(this);
    }

    @Override
    protected int getGCFrequency() {
        return 10;
    }

    /**
     * Update graphView info status based on the mouse event location.
     * 
     * Base view will do nothing and sub-classes are expected to override and
     * report the appropriate status information
     * 
     * @param event
     */
    @Override
    public void updateStatusInfo(MouseEvent event) {
        // do nothing
    }

    /**
     * Update graphView cursor shape based on the current mode and mouse event
     * location
     * 
     * @param event
     */
    @Override
    public void updateCursorShape(MouseEvent event) {
        // With a null event, only mode 4 gives a hand cursor; everything else gets the default.
        MainWindow mw = getMainWindow();
        ToolMode mode = mw.getActiveProjectTab().getMode();
        int cursorType = Cursor.DEFAULT_CURSOR;
        Cursor cursor = null;
        if (event != null) {
            if (mode == RDIToolMode.ZOOM_AREA_MODE
                    || mode == RDIToolMode.SELECT_AREA_MODE) {
                cursorType = Cursor.CROSSHAIR_CURSOR;
            } else if (mode == RDIToolMode.MULTI_MODE) {
                cursorType = 
                    m_multiModeSupport.getMultiModeCursorType(event);
            } else if (mode == RDIToolMode.SELECT_MODE) {
                // nothing to do
            }
        } else if (m_multiModeSupport.getMode() == 4) {
            cursorType = Cursor.HAND_CURSOR;
        }        
        // A cursor is always set, so the default replaces any earlier crosshair when no case
        // matched.
        cursor = Cursor.getPredefinedCursor(cursorType);
        setCursor(cursor);
    }

    /**
     * Get minimum sizing unit as applied to log modes
     */
    @Override
    public int getMinLogUnits() {
        return 100;
    }

    /**
     * Retrieve the amount of padding to apply to all sides when drawing
     * 
     * @return
     */
    @Override
    public int getLogPadding() {
        return 1;
    }

    /**
     *
     * Answer if there is any object highlighted in this graph
     * 
     * @return true, if there is a highlighted object; false, if not
     */
    public abstract boolean canFitHighlight();

    /**
     * Fit highlighted objects in graph
     */
    public void fitHighlight() {
        fitSelectable(m_highlight.getHighlighted());
    }

    /**
     * Answer if there is any object selected in this graph
     * 
     * @return true, if there is a selected object; false, if not
     */
    public abstract boolean canFitSelection();

    /**
     * Fit selected objects in graph
     */
    public void fitSelection() {
        fitSelectable(m_selection.getAllSelectedObjects());
    }

    /**
     * 
     * Fit the world box to the specified objects
     * 
     * @param selectables
     *            the objects to be in fit
     */
    protected abstract void fitSelectable(Collection<Selectable> selectables);

    /**
     * Process the auto-fit selection setting associated with this graph
     */
    public abstract void processAutoFitSelection();

    /**
     * Do any actions to be done once
     * <ul>
     * <li>create Font Managers if not already present.
     * <li>Set font smoothing hints
     * </ul>
     * 
     * @param g2D
     *            graphics context from a paintComponent() call
     */
    protected void initFonts(Graphics2D g2D) {

        // Created lazily on the first paint because a Graphics2D is needed. Later paints reuse
        // both managers even if the context font changes.
        if (m_fontMgr == null) {
            m_fontMgr = new HFontMgr(g2D);
        }

        if (m_fixedFontMgr == null) {
            // For fixed width font, we keep style and font size intact
            Font normalFont = g2D.getFont();
            // Only the family changes to monospaced, so fixed and normal text keep the same style
            // and size.
            g2D.setFont(new Font(Font.MONOSPACED, normalFont.getStyle(),
                    normalFont.getSize()));
            m_fixedFontMgr = new HFontMgr(g2D);
            // Restored so the caller's font is not left changed by this setup.
            g2D.setFont(normalFont);
        }

        // The hints are set on every call, not once, because each paint may bring a new context.
        g2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /**
     * Draw a marker for the supplied object if it is an instance or pblock
     * in the viewable area
     * 
     * @param g2D
     * @param sel
     * @param r
     */
    protected void drawMarker(Graphics2D g2D, Selectable sel, Rectangle r) {
        SelectableType objType = sel.getObjectType();
        // Only instances and pblocks get a marker; a null rectangle is skipped before the
        // viewability check.
        if ((objType == RDISelectableType.INSTANCE || objType == RDISelectableType.PBLOCK)
                && r != null && isViewableAndDamaged(r)) {
            ArrayList<Point> pts = new ArrayList<Point>();
            Color markerColor = m_selection.getMarkerColor(sel);
            // A single point at the rectangle centre, truncated to int; for example, a centre of
            // 10.5 becomes 10.
            pts.add(new Point((int) r.getCenterX(), (int) r.getCenterY()));

            // All three marker parts use the same selection colour.
            drawMarkers(g2D, pts, markerColor, // Top ends color
                    markerColor, // Bottom ends color
                    markerColor, // color 2 of middle segment
                    isDrawWorld());
        }
    }

    @Override
    public void handleEvent(HEvent e) {

        int eventType = e.getType();
        // These event types only trigger a repaint; the base handler still runs afterwards.
        if (eventType == 1
                || eventType == 2
                || eventType == 80
                || eventType == 81
                || eventType == 100
                || eventType == 101) {
            repaintAll();
        } else if (eventType == 7
                && e.getSource() != this) {
            processAutoFitSelection();
        }
        // Always reached, whichever branch ran above.
        super.handleEvent(e);
    }

    /**
     * More viewable specifically to cover case where we want to bypass the
     * draw-world for highlighted paths and do a precise check on whether the
     * path is within the viewport.   The check is identical to
     * {@code super.isViewableAndDamaged(Shape)}, with the addition of a call to
     * isDrawWorld() to ensure a path will not be bypassed if zoomed far 
     * enough, and double-checked for precision at higher zoom levels
     * 
     * @param p
     * @return
     */
    @Override
    public boolean isViewableAndDamaged(Shape p) {
        // While the whole world is drawn, every shape counts as viewable, and the precise check is
        // skipped.
        return isDrawWorld() || super.isViewableAndDamaged(p);
    }

    /**
     * More viewable specifically to cover case where we want to bypass the
     * draw-world for highlighted paths and do a precise check on whether the
     * path is within the viewport.   The check is identical to
     * {@code super.isViewableAndDamaged(Rectangle)}, with the addition
     * of a call to isDrawWorld() to ensure a path will not be bypassed if
     * zoomed far enough, and double-checked for precision at higher zoom levels
     *
     * @param r
     * @return
     */
    @Override
    public boolean isViewableAndDamaged(Rectangle r) {
        // Same rule as the Shape overload.
        return isDrawWorld() || super.isViewableAndDamaged(r);
    }

    /**
     * Do any needed cleanup associated with this view as it is being closed
     */
    @Override
    public void cleanup() {
        // Listener removal comes before base cleanup, so no highlight event reaches a view that is
        // being torn down.
        m_highlight.removeEventListener(this);
        super.cleanup();
    }
}
