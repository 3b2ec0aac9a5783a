package ui.views.device.view.fed.editing.assignrouting;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.device.collection.RouteSolderVector;
import ui.data.device.collection.RouteSolderVectorVector;
import ui.data.device.node.Node;
import ui.data.netlist.InstTerm;
import ui.data.physdb.RouteSolder;
import ui.data.xgd.utils.XgdUtils;
import ui.dlg.common.ProgressDialog;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.views.device.view.fed.editing.FedManualEditing;
import ui.views.device.view.fed.editing.assignrouting.dialog.FedAssignRoutingAutoRouteGapLongTask;
import ui.views.device.view.fed.editing.assignrouting.dialog.FedAssignRoutingTargetLoadPinDialog;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * The class that represents the Assign Routing mode in FED(H).<br><br>
 *
 */
public class FedAssignRouting {

    /** Default cockpit width. */
    private static final int                                      DEFAULT_COCKPIT_WIDTH = SwingUtils.scaleSize(350.0f);

    /** The selected row in the assigned table. */
    public int                                                    m_activePosition      = -1;

    // Reference to model

    /** The manual editing. */
    public FedManualEditing                                       m_manualEditing;
    /** The FED editor. */
    public FedEditor                                              m_editor;

    protected RouteSolderVectorVector                             m_neighborRSVV;

    /** The assigned route solders. */
    private ArrayList<RouteSolder>                                m_assignedRSs         = new ArrayList<RouteSolder>();

    /** The net. */
    private AHNet                                                 m_net;

    /** The target load pin selected by user. */
    private InstTerm                                              m_loadPin;

    /** The divider location when cockpit was last closed. */
    private int                                                   m_lastScrollPaneDividerLocation = -1;

    /** The is max number of neighbors reached. */
    private boolean                                               m_isMaxNumberOfNeighborsReached;

    /** The cached shapes of neighbor route solders. */
    private HashMap<RouteSolder, Pair<Shape, Shape>>              m_neighborShapesCache;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     *
     * @param manualEditing    the manual editing
     */
    public FedAssignRouting(FedManualEditing manualEditing) {
        m_manualEditing  = manualEditing;
        m_editor = m_manualEditing.m_editor;
    }

    /**
     * Checks if has net.
     *
     * @return true, if has net
     */
    public boolean hasNet() {
        return m_net != null;
    }

    /**
     * Gets the net.
     *
     * @return the net
     */
    public AHNet getNet() {
        return m_net;
    }

    /**
     * Sets the net and opens the target load pin dialog. <br><br>
     */
    private void _processLoadPinAndBranchStart(AHNet net) {
        m_net = net;
        FedAssignRoutingTargetLoadPinDialog dialog = new FedAssignRoutingTargetLoadPinDialog(this, net);
        dialog.showDialog();
    }

    /**
     * Processes the selection and returns the selected <code>RouteSolder</code>.
     *
     * @param logPt    the point in logical coordinates
     *
     * @return the selected route solder
     */
    public Pair<RouteSolder, Selectable> processSelection(Point logPt) {
        // Picking needs both a net and a computed neighborhood; otherwise nothing is added and
        // null is returned.
        if (m_net == null || m_neighborRSVV == null) {
            return null;
        }
        Pair<RouteSolder, Selectable> nearestRS = findNeighborRouteSolder(logPt);
        if (nearestRS == null) {
            return null;
        }
        RouteSolderVector rsv = FedUtils.getRouteSolderVector(m_neighborRSVV, nearestRS.getObj1());
        // The picked route solder's whole vector is inserted at the active position, and neighbors
        // are recomputed around the picked node.
        addRouteSolderPath(rsv, nearestRS.getObj1().getNode(), -1);
        return nearestRS;
    }

    /**
     * Process selectables and returns the first assigned route solder whose node is among them. <br><br>
     *
     * @param selsA
     *            the selectables
     * @return the route solder
     */
    public RouteSolder processSelectables(ArrayList<? extends Selectable> selsA) {
        ArrayList<Node> nodesA = FedUtils.getNodes(selsA, true);
        // The order of the selectables decides which match is returned; the first node that is
        // assigned wins.
        for (Node node : nodesA) {
            for (RouteSolder rs : m_assignedRSs) {
                if (rs.getNode().equals(node)) {
                    return rs;
                }
            }
        }
        return null;
    }

    /**
     * Finds the neighbor route solder that is nearest to the specified point.
     * <p>
     * If <code>RouteSolder</code> before the active <code>RouteSolder</code> is an <code>netGap</code>
     * , returns the nearest routesolder in the first column, else falls back to the full
     * neighborhood.
     *
     * @param pt
     *              the point in layout coordinates
     * @return the nearest route solder
     * @see FedExecutive#findNearestRouteSolder(RouteSolder, ArrayList, Point, boolean)
     */
    public Pair<RouteSolder, Selectable> findNeighborRouteSolderOLD(Point pt) {
        if (m_neighborRSVV == null) {
            return null;
        }
        RouteSolder activeRS = getActiveRouteSolder();
        // True only when the route solder just before the active one is a net gap.
        boolean isAfterNetGap = (getAssignedRouteSolder(m_activePosition - 1) != null)
                                && (getAssignedRouteSolder(m_activePosition - 1).hasNetGap());
        boolean isIncludeArcs = m_editor.m_coordHolder.m_canDrawSites;
        if (isAfterNetGap) {
            // After a net gap, the first route solder of each neighbor vector is tried first,
            // relative to the active one; if nothing matches, the whole neighborhood is searched.
            Pair<RouteSolder, Selectable> rsPair = m_editor.m_executive.findNearestRouteSolder(activeRS,
                    m_neighborRSVV.getFirstRouteSolderFromEachVector(), pt, isIncludeArcs);
            if (rsPair != null) {
                return rsPair;
            }
        }
        return m_editor.m_executive.findNearestRouteSolder(null, m_neighborRSVV.getAllRouteSolders(), pt,
                isIncludeArcs);
    }

    /**
     * Finds the neighbor route solder nearest to the point, using the cached neighbor shapes,
     * which are built on first use. After a net gap the search is first made relative to the
     * active route solder, then falls back to a plain search.
     */
    public Pair<RouteSolder, Selectable> findNeighborRouteSolder(Point pt) {
        if (m_neighborRSVV == null) {
            return null;
        }
        if (m_neighborShapesCache == null) {
            _cacheAllNeighborRouteSolders();
        }
        RouteSolder activeRS = getActiveRouteSolder();
        boolean isAfterNetGap = (getAssignedRouteSolder(m_activePosition - 1) != null)
                                && (getAssignedRouteSolder(m_activePosition - 1).hasNetGap());
        boolean isIncludeArcs = m_editor.m_coordHolder.m_canDrawSites;
        if (isAfterNetGap) {
            Pair<RouteSolder, Selectable> rsPair = m_editor.m_executive.findNearestRouteSolder(activeRS,
                    m_neighborShapesCache, pt, isIncludeArcs);
            if (rsPair != null) {
                return rsPair;
            }
        }
        return m_editor.m_executive.findNearestRouteSolder(null, m_neighborShapesCache, pt, isIncludeArcs);
    }

    /**
     * Finds the assigned route solder nearest to the point, always including arcs.
     */
    public Pair<RouteSolder, Selectable> findAssignedRouteSolder(Point pt) {
        return m_editor.m_executive.findNearestRouteSolder(null, m_assignedRSs, pt, true);
    }

    /**
     * Draws all assigned route solders to the specified graphics context.
     *
     * @param g2D
     *              the graphic context
     */
    public void drawAllAssignedRouteSolders(Graphics2D g2D) {
        if (m_net == null) {
            return;
        }
        m_editor.saveGraphicsContext(g2D);

        // Paint route solder path with a thin net-like color
        g2D.setColor(FedConstant.ASSIGN_ROUTING_NET_COLOR);
        // The net's route data is drawn here only when the net itself is not selected or
        // highlighted.
        if (!FedUtils.isSelectedOrHighlighted(m_editor.m_floorplan, m_net)) {
            ArrayList<AHNet> netsA = new ArrayList<AHNet>();
            netsA.add(m_net);
            m_editor.m_painter.drawRouteDataForNets(g2D, netsA, new ArrayList<>());
        }

        // Draw assigned route solders
        g2D.setStroke(_createWideStroke());
        Color assignedColor = FedUtils.getFixedInstanceColor();
        Color conflictColor = FedUtils.getConflictNetColor();
        for (RouteSolder rs : m_assignedRSs) {
            // Net gaps have no geometry and are not drawn.
            if (rs.hasNetGap()) {
                continue;
            }
            Shape shape = m_editor.m_executive.getRouteSolderShape(rs, null, m_editor.m_coordHolder.m_canDrawTiles,
                    false);
            // Route solders without a shape, or outside the viewable and damaged area, are
            // skipped.
            if ((shape == null)
                || !HGeometryUtils.intersects(HGeometryUtils.getBoundsFast(shape), m_editor.m_viewableAndDamaged)) {
                continue;
            }
            g2D.setColor((FedUtils.isSelectedOrHighlighted(m_editor.m_floorplan, rs)) ?
                         FedUtils.getSelectedOrHighlightedColor(m_editor.m_floorplan, rs) : assignedColor);
            m_editor.m_executive.m_xgd.m_mgr.draw(g2D, shape);

            // Conflict wires are looked up only for nodes that carry a net.
            if (!rs.getNode().hasNet(m_editor.m_routeApi)) {
                continue;
            }
            ArrayList<Long> wireTagsA = m_editor.m_routeApi.getConflictWireTagsOfNode(rs.getNode());
            if (wireTagsA.isEmpty()) {
                continue;
            }
            // Conflicting wires of the node are drawn over it in the conflict color.
            g2D.setColor(conflictColor);
            for (Long tileWireTag : wireTagsA) {
                shape = m_editor.m_executive.getWireShape(tileWireTag.longValue(), false);
                if (shape != null) {
                    m_editor.m_executive.m_xgd.m_mgr.draw(g2D, shape);
                }
            }
        }
        m_editor.restoreGraphicsContext(g2D);
    }

    /**
     * Draws all neighbor route solders to the specified graphics context.
     *
     * @param g2D
     *              the graphic context
     */
    public void drawAllNeighborRouteSolders(Graphics2D g2D) {
        if (m_neighborRSVV == null) {
            return;
        }
        if (m_neighborShapesCache == null) {
            _cacheAllNeighborRouteSolders();
        }

        // The elapsed time is passed to the debug timing log at the end, with a threshold of 0.15.
        long ms = XgdUtils.now();
        m_editor.saveGraphicsContext(g2D);
        // Below view level 2 the current stroke of the context is used for both styles, instead of
        // the wide and triple-wide strokes.
        boolean isThinStroke = (m_editor.m_coordHolder.m_viewLevel < 2.0f);
        BasicStroke wideStroke = (isThinStroke) ? (BasicStroke)g2D.getStroke() : _createWideStroke();
        BasicStroke dashStroke = HGraphicsUtils.createDashStroke((isThinStroke) ? (BasicStroke)g2D.getStroke() : m_editor.m_tripleWideStroke,
                m_editor.m_executive.getScaleFactor());

        getActiveRouteSolder();
        boolean isAfterNetGap = (getAssignedRouteSolder(m_activePosition - 1) != null)
                                && (getAssignedRouteSolder(m_activePosition - 1).hasNetGap());
        boolean isIncludeArcs = m_editor.m_coordHolder.m_canDrawSites;
        Rectangle viewableAndDamaged = m_editor.m_viewableAndDamaged;
        if (isAfterNetGap) {
            for (RouteSolder rs : m_neighborRSVV.getFirstRouteSolderFromEachVector()) {
                if (FedUtils.isSelected(m_editor.m_floorplan, rs)) {
                    g2D.setColor(FedUtils.getSelectedOrHighlightedColor(m_editor.m_floorplan, rs));
                    g2D.setStroke(wideStroke);
                    isIncludeArcs = true;
                }
                else if (FedUtils.isHighlighted(m_editor.m_floorplan, rs)) {
                    g2D.setColor(FedUtils.getSelectedOrHighlightedColor(m_editor.m_floorplan, rs));
                    g2D.setStroke(dashStroke);
                    isIncludeArcs = true;
                }
                else {
                    g2D.setColor(Color.WHITE);
                    g2D.setStroke(dashStroke);
                }
                Pair<Shape, Shape> shapePair = m_neighborShapesCache.get(rs);
                // Skipped when uncached, or when the main shape is off-screen and either the view
                // level is below 3 or the arc shape is off-screen too; at level 3 and above a
                // visible arc alone keeps it.
                if ((shapePair == null) || (!HGeometryUtils.intersects(HGeometryUtils.getBoundsFast(shapePair.getObj1()), viewableAndDamaged)
                            && (m_editor.m_coordHolder.m_viewLevel < 3.0f
                                    || !HGeometryUtils.intersects(HGeometryUtils.getBoundsFast(shapePair.getObj2()), viewableAndDamaged)))) {
                    continue;
                }
                m_editor.m_executive.m_xgd.m_mgr.draw(g2D, shapePair.getObj1());
                if (isIncludeArcs && shapePair.hasObj2()) {
                    m_editor.m_executive.m_xgd.m_mgr.draw(g2D, shapePair.getObj2());
                }
            }
        }

        // Draw neighbor route solders (ALL)
        for (RouteSolder rs : m_neighborRSVV.getAllRouteSolders()) {
            if (FedUtils.isSelected(m_editor.m_floorplan, rs)) {
                g2D.setColor(FedUtils.getSelectedOrHighlightedColor(m_editor.m_floorplan, rs));
                g2D.setStroke(wideStroke);
                isIncludeArcs = true;
            }
            else if (FedUtils.isHighlighted(m_editor.m_floorplan, rs)) {
                g2D.setColor(FedUtils.getSelectedOrHighlightedColor(m_editor.m_floorplan, rs));
                g2D.setStroke(dashStroke);
                isIncludeArcs = true;
            }
            else {
                g2D.setColor(Color.WHITE);
                g2D.setStroke(dashStroke);
            }
            Pair<Shape, Shape> shapePair = m_neighborShapesCache.get(rs);
            // Only the main shape's bounds decide visibility here; off-screen or uncached route
            // solders are skipped.
            if ((shapePair == null)
                || !HGeometryUtils.intersects(HGeometryUtils.getBoundsFast(shapePair.getObj1()), m_editor.m_viewableAndDamaged)) {
                continue;
            }
            m_editor.m_executive.m_xgd.m_mgr.draw(g2D, shapePair.getObj1());
            if (isIncludeArcs && shapePair.hasObj2()) {
                m_editor.m_executive.m_xgd.m_mgr.draw(g2D, shapePair.getObj2());
            }
        }

        m_editor.restoreGraphicsContext(g2D);
        XgdUtils.debug("GUI.FedAssignRouting.drawAllNeighborRouteSolders", ms, 0.15f);
    }

    /**
     * Caches the shapes of all neighbor route solders.
     */
    private void _cacheAllNeighborRouteSolders() {
        if (m_neighborRSVV == null) {
            return;
        }
        long ms = XgdUtils.now();
        // The initial capacity is the cockpit's maximum number of neighbors, the expected upper
        // bound of entries.
        m_neighborShapesCache = new HashMap<RouteSolder, Pair<Shape, Shape>>(_getCockpit().getMaxNumberOfNeighbors());
        RouteSolder activeRS = getActiveRouteSolder();
        boolean isAfterNetGap = (getAssignedRouteSolder(m_activePosition - 1) != null)
                                && (getAssignedRouteSolder(m_activePosition - 1).hasNetGap());
        // After a net gap, the first route solder of each vector gets a shape computed relative to
        // the active route solder.
        if (isAfterNetGap) {
            for (RouteSolder rs : m_neighborRSVV.getFirstRouteSolderFromEachVector()) {
                if (rs.hasNetGap()) {
                    continue;
                }
                Pair<Shape, Shape> shapePair = m_editor.m_executive.getRouteSolderShape(rs, activeRS);
                if (shapePair != null) {
                    m_neighborShapesCache.put(rs, shapePair);
                }
            }
        }

        // This pass runs second, so a route solder present in both passes ends up with the shape
        // computed without the active route solder. Net gaps are never cached.
        for (RouteSolder rs : m_neighborRSVV.getAllRouteSolders()) {
            if (rs.hasNetGap()) {
                continue;
            }
            Pair<Shape, Shape> shapePair = m_editor.m_executive.getRouteSolderShape(rs, null);
            if (shapePair != null) {
                m_neighborShapesCache.put(rs, shapePair);
            }
        }
        XgdUtils.debug("GUI.FedAssignRouting._cacheAllNeighborRouteSolders", ms, 0.15f);
    }

    /**
     * Draws all neighbor route solders to the specified graphics context.
     *
     * @param g2D
     *              the graphic context
     */
    public void drawAllNeighborRouteSoldersOLD(Graphics2D g2D) {
        if (m_neighborRSVV == null) {
            return;
        }
        long ms = XgdUtils.now();
        m_editor.saveGraphicsContext(g2D);
        boolean isThinStroke = (m_editor.m_coordHolder.m_viewLevel < 2.0f);
        BasicStroke wideStroke = (isThinStroke) ? (BasicStroke)g2D.getStroke() : _createWideStroke();
        BasicStroke dashStroke = HGraphicsUtils.createDashStroke((isThinStroke) ? (BasicStroke)g2D.getStroke() : m_editor.m_tripleWideStroke,
                m_editor.m_executive.getScaleFactor());

        RouteSolder activeRS = getActiveRouteSolder();
        boolean isAfterNetGap = (getAssignedRouteSolder(m_activePosition - 1) != null)
                                && (getAssignedRouteSolder(m_activePosition - 1).hasNetGap());
        boolean isIncludeArcs = m_editor.m_coordHolder.m_canDrawSites;
        if (isAfterNetGap) {
            for (RouteSolder rs : m_neighborRSVV.getFirstRouteSolderFromEachVector()) {
                if (FedUtils.isSelected(m_editor.m_floorplan, rs)) {
                    g2D.setColor(FedUtils.getSelectedOrHighlightedColor(m_editor.m_floorplan, rs));
                    g2D.setStroke(wideStroke);
                    isIncludeArcs = true;
                }
                else if (FedUtils.isHighlighted(m_editor.m_floorplan, rs)) {
                    g2D.setColor(FedUtils.getSelectedOrHighlightedColor(m_editor.m_floorplan, rs));
                    g2D.setStroke(dashStroke);
                    isIncludeArcs = true;
                }
                else {
                    g2D.setColor(Color.WHITE);
                    g2D.setStroke(dashStroke);
                }
                Shape shape = m_editor.m_executive.getRouteSolderShape(rs, activeRS, isIncludeArcs, false);
                if ((shape == null)
                    || !HGeometryUtils.intersects(HGeometryUtils.getBoundsFast(shape), m_editor.m_viewableAndDamaged)) {
                    continue;
                }
                m_editor.m_executive.m_xgd.m_mgr.draw(g2D, shape);
            }
        }

        // Draw neighbor route solders (ALL)
        for (RouteSolder rs : m_neighborRSVV.getAllRouteSolders()) {
            if (FedUtils.isSelected(m_editor.m_floorplan, rs)) {
                g2D.setColor(FedUtils.getSelectedOrHighlightedColor(m_editor.m_floorplan, rs));
                g2D.setStroke(wideStroke);
                isIncludeArcs = true;
            }
            else if (FedUtils.isHighlighted(m_editor.m_floorplan, rs)) {
                g2D.setColor(FedUtils.getSelectedOrHighlightedColor(m_editor.m_floorplan, rs));
                g2D.setStroke(dashStroke);
                isIncludeArcs = true;
            }
            else {
                g2D.setColor(Color.WHITE);
                g2D.setStroke(dashStroke);
            }
            Shape shape = m_editor.m_executive.getRouteSolderShape(rs, null, isIncludeArcs, false);
            if ((shape == null)
                || !HGeometryUtils.intersects(HGeometryUtils.getBoundsFast(shape), m_editor.m_viewableAndDamaged)) {
                continue;
            }
            m_editor.m_executive.m_xgd.m_mgr.draw(g2D, shape);
        }
        m_editor.restoreGraphicsContext(g2D);
        XgdUtils.debug("GUI.FedAssignRouting.drawAllNeighborRouteSolders", ms, 0.15f);
    }

    /**
     * Checks if is in assign routing mode, this is, if a net has been selected.
     *
     * @return true, if is assign routing mode
     */
    public boolean isAssignRoutingMode() {
        return hasNet();
    }

    /**
     * Enters assign routing mode and opens the target load pin dialog. <br><br>
     */
    public void enterAssignRoutingMode(AHNet net) {
        // Any previous session's state is dropped, without touching the selection, before the new
        // net is set.
        _clear(false);
        _processLoadPinAndBranchStart(net);
    }

    /**
     * Starts the assign routing mode.
     */
    public void startAssignRouting(AHNet net, InstTerm loadPin, RouteSolder branchStartRS) {
        if (net == null) {
            return;
        }
        // Without a branch start route solder, the mode is left again, with the net put back into
        // the selection.
        if (branchStartRS == null) {
            exitAssignRoutingMode(net);
            return;
        }

        // Get assigned route solders
        List<RouteSolder> assignedRSs = m_editor.m_routeApi.getAllRouteSoldersOfNet(net, loadPin, branchStartRS);
        m_net = net;
        m_loadPin = loadPin;

        // With no assigned route solders, nothing becomes active and no neighbors exist, but the
        // cockpit is still shown.
        if (!assignedRSs.isEmpty()) {
            m_assignedRSs.addAll(assignedRSs);
            RouteSolder lastRS = null;

            if (m_loadPin == null) {
                // With no target load pin, the last route solder returned becomes active
                // (m_activePosition is set inline to its index), and neighbors are fetched around
                // it with 1 hop and at most 1000 neighbors, allowing overlaps, with no node
                // filter, excluding what is already assigned.
                lastRS = assignedRSs.get(m_activePosition = assignedRSs.size() - 1);
                m_neighborRSVV = (RouteSolderVectorVector)m_editor.m_routeApi.getAllNeighborRouteSolders(
                        lastRS, 1, 1000, true, null, "", m_assignedRSs).getObj1();

                _selectActiveRouteSolder();
            } else {
                // Same expansion as the no-load-pin branch; afterwards the project tab selection
                // is cleared once the active node has been selected in the floorplan.
                lastRS = assignedRSs.get(m_activePosition = assignedRSs.size() - 1);
                m_neighborRSVV = (RouteSolderVectorVector)m_editor.m_routeApi.getAllNeighborRouteSolders(
                        lastRS, 1, 1000, true, null, "", m_assignedRSs).getObj1();
                _selectActiveRouteSolder();
                FedUtils.clearSelection(m_editor.m_projTab, true);
            }

            // Center assigned route solders
            Rectangle rect = m_editor.m_coordHolder.getRectangle(m_assignedRSs);
            if (rect != null) {
                // The view is fitted to the assigned route solders only when auto-fit of the
                // selection is on.
                if (m_editor.m_deviceView.isAutoFitSelection()) {
                    m_editor.fitViewableArea(rect, false);
                }
            }
            _refreshCockpit(true, true);
        }

        // Show cockpit
        FedAssignRoutingCockpit assignRoutingCockpit = m_editor.getAssignRoutingCockpit();
        JSplitPane splitPane = m_editor.getAssignRoutingCockpitSplitPane();
        assignRoutingCockpit.setVisible(true);
        if (m_lastScrollPaneDividerLocation == -1) {
            // Only on the first opening is the divider placed from the left component's width
            // minus the scaled default cockpit width, e.g. 1400 - 350 = 1050 at scale 1. The
            // result is remembered so later openings reuse it.
            splitPane.setDividerLocation(m_lastScrollPaneDividerLocation = splitPane.getLeftComponent().getWidth()
                    - DEFAULT_COCKPIT_WIDTH);
            splitPane.getRightComponent().revalidate();
        } else {
            // Later openings restore the divider where it was when the cockpit was last hidden.
            splitPane.setDividerLocation(m_lastScrollPaneDividerLocation);
        }
        splitPane.setDividerSize(HSystem.isWindows() ? 5 : 6);
    }

    /**
     * Exits assign routing mode and hides the cockpit.
     *
     */
    public void exitAssignRoutingMode(AHNet net) {
        // The selection is cleared only when no net is given; with a net it is replaced by that
        // net below.
        _clear(net == null);
        if (net != null) {
            FedUtils.clearSelection(m_editor.m_fpTab, false);
            // The net is re-added to the floorplan selection later on the event thread, after the
            // clearSelection call above has taken effect.
            SwingUtilities.invokeLater(() -> m_editor.m_floorplan.getSelection().add(net, m_editor.m_fpTab));
        }

        // Hide cockpit
        FedAssignRoutingCockpit cockpit = m_editor.getAssignRoutingCockpit();
        if (!cockpit.isShowing()) {
            return;
        }
        cockpit.clear();
        cockpit.setVisible(false);
        JSplitPane sp = m_editor.getAssignRoutingCockpitSplitPane();
        // The divider location must be saved before it is moved to Integer.MAX_VALUE, or the next
        // opening would restore the hidden position.
        m_lastScrollPaneDividerLocation = sp.getDividerLocation();
        // Integer.MAX_VALUE pushes the divider fully to the right, and a divider size of 0 hides
        // it, so the cockpit takes no room.
        sp.setDividerLocation(Integer.MAX_VALUE);
        sp.setDividerSize(0);
    }

    /**
     * Returns information on assign routing. The returned Quadruplet consists of the net, the load pin,
     * the list of assigned route solders and the neighbor route solders.
     *
     * @param isClone
     *              true to clone the assigned route solders, false otherwise
     * @return the quadruplet
     */
    public Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector> getInfo(boolean isClone) {
        // With isClone the caller gets a new list holding the same route solders; otherwise it
        // gets the live list, which later edits change.
        return new Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector>(getNet(), m_loadPin, (isClone)
                ? new ArrayList<RouteSolder>(m_assignedRSs) : m_assignedRSs, m_neighborRSVV);
    }

    /**
     * Auto route the gap.
     *
     * @param gapPosition
     *            the gap's position
     * @param isAllowOverlapsWithUnfixedNets
     *            true to allow overlaps with unfixed nets
     * @param nodeFilter
     *            a node filter
     */
    public void autoRouteGap(int gapPosition, boolean isAllowOverlapsWithUnfixedNets, String nodeFilter) {
        FedAssignRoutingAutoRouteGapLongTask task = new FedAssignRoutingAutoRouteGapLongTask(this, gapPosition,
                isAllowOverlapsWithUnfixedNets, nodeFilter);
        ProgressDialog progressDialog = new ProgressDialog(m_editor.getTopLevelFrame(), task);
        // The progress dialog is given an initial delay of 2000 ms before the long task runs.
        progressDialog.setInitDelay(2000);
        progressDialog.startLongTask();
    }

    // --------------------------------------------------------------------------------------------
    // Node tree: (remove), (add), update
    // --------------------------------------------------------------------------------------------

    /**
     * Removes the route solders from the start position to the end position and clears the
     * neighbors.
     *
     * @param startPosition
     *              the start position
     * @param endPosition
     *              the end position
     */
    private void _removeRouteSolders(int startPosition, int endPosition) {
        ArrayList<RouteSolder> newAssignedRSs = m_editor.m_routeApi.removeRouteSolders(startPosition, endPosition,
                m_assignedRSs);
        // The assigned table is refreshed; nothing is active afterwards, and the neighbors are
        // cleared.
        setAssigned(newAssignedRSs, true, false);
        m_activePosition = -1;
        clearNeighbors();
        m_editor.repaintAll();
    }

    /**
     * Removes nodes from start position to end position.
     *
     * @param startPosition
     *            the start position
     * @param endPosition
     *            the end position
     */
    public void removeNodes(int startPosition, int endPosition) {
        _removeRouteSolders(startPosition, endPosition);
    }

    /**
     * Adds the specified route solder path to the assigned list and updates the neighbors.
     *
     * @param rsv
     *              the route solder path to add
     * @param selectedNode
     *              the node whose neighbors are updated afterwards
     * @param position
     *                     The position in assigned list, where to insert the given rsv
     */
    public void addRouteSolderPath(RouteSolderVector rsv, Node selectedNode, int position) {
        if (rsv == null) {
            return;
        }
        // A position of -1 means insert at the current active position.
        ArrayList<RouteSolder> newAssignedRSs = m_editor.m_routeApi.addRouteSolderPath(rsv,
                position != -1 ? position : m_activePosition, m_assignedRSs);
        setAssigned(newAssignedRSs, true, false);
        // The active position moves one past its old value but never beyond the last index. E.g.
        // active 2 in a new list of 5 gives 3; active -1 gives 0; active 4 in a list of 5 stays 4.
        m_activePosition = Math.min(m_activePosition + 1, newAssignedRSs.size() - 1);
        updateNeighbors(selectedNode, m_activePosition);
        m_editor.repaintAll();
    }

    /**
     * Sets the given route solders as assigned route solders.
     *
     * @param assignedRouteSolders
     *              the list with route solders
     * @param isRefreshAssigned
     *              true to refresh the assigned table
     * @param isRefreshNeighbor
     *              true to refresh the neighbors table
     */
    public void setAssigned(ArrayList<RouteSolder> assignedRouteSolders, boolean isRefreshAssigned, boolean isRefreshNeighbor) {
        // The list instance is kept and refilled, so references handed out by
        // getAllAssignedRouteSolders or getInfo(false) see the new content.
        m_assignedRSs.clear();
        m_assignedRSs.addAll(assignedRouteSolders);
        _refreshCockpit(isRefreshAssigned, isRefreshNeighbor);
    }

    /**
     * Checks if this a given node is already assigned or is a neighbor.
     *
     */
    public boolean containsNode(Node node) {
        return containsAssignedNode(node) || containsNeighborNode(node);
    }

    /**
     * Checks if is a given node is already assigned.
     *
     */
    public boolean containsAssignedNode(Node node) {
        return FedUtils.getRouteSolder(m_assignedRSs, node) != null;
    }

    /**
     * Checks if a given node is a neighbor.
     *
     */
    public boolean containsNeighborNode(Node node) {
        return m_neighborRSVV != null && FedUtils.getRouteSolder(m_neighborRSVV.getAllRouteSolders(), node) != null;
    }

    /**
     * Add a node to assigned list and update the neighbors.
     *
     */
    public void addNode(Node node) {
        RouteSolder activeRS = getActiveRouteSolder();
        // When the active route solder is a net gap and the node is neither assigned nor a
        // neighbor, the node is added on its own as a new single-node vector.
        if (activeRS != null && activeRS.hasNetGap() && !containsNode(node)) {
            addRouteSolderPath(RouteSolder.createRouteSolderVector(node,null,null), node, -1);
        } else {
            // Otherwise the node's vector is taken from the neighborhood; if none is found,
            // addRouteSolderPath does nothing.
            addRouteSolderPath(FedUtils.getRouteSolderVector(m_neighborRSVV, node), node, -1);
        }
    }

    /**
     * Updates the neighbors around the specified route solder.
     *
     * @param node
     *            the node around wich we're going to expand around
     * @param selectedRow
     *            the row to make active if no neighbors are computed
     * @return the position of node after expanding
     */
    public int updateNeighbors(Node node, int selectedRow) {
        HTable assignedTable = m_editor.getAssignRoutingCockpit().getAssignRoutingNodeTablePanel().getTable();
        Cursor prevCursor = assignedTable.getCursor();
        SwingUtils.setWaitCursor(assignedTable);

        // Get neighbors
        m_activePosition = m_assignedRSs.indexOf(FedUtils.getRouteSolder(m_assignedRSs, node));
        // Neighbors and their cached shapes are dropped together, so the cache is rebuilt lazily
        // from the new neighbors on the next draw or pick.
        m_neighborRSVV = null;
        m_neighborShapesCache = null;

        // Net gaps have no neighbors to expand. For them, or for a null node, the given row is
        // made active instead, unless it is -1.
        if (node != null && !node.isNetGap()) {
            Pair<RouteSolderVectorVector, Boolean> neighborsPair = m_editor.m_routeApi.getAllNeighborRouteSolders(getActiveRouteSolder(),
                        _getCockpit().getNumberOfHops(), _getCockpit().getMaxNumberOfNeighbors(),
                        _getCockpit().isAllowOverlaps(), m_loadPin, _getCockpit().getNodeFilter(),
                        m_assignedRSs);
            m_neighborRSVV = neighborsPair.getObj1();
            // Records whether the neighbor search hit the cockpit's maximum, for
            // isMaxNumberOfNeighborsReached.
            m_isMaxNumberOfNeighborsReached = neighborsPair.getObj2();
        } else if (selectedRow != -1) {
            m_activePosition = selectedRow;
        }
        _refreshCockpit(false, true);
        m_editor.repaintAll();
        // The table's previous cursor is put back after the wait cursor set above.
        assignedTable.setCursor(prevCursor);
        return m_activePosition;
    }

    public int refreshNeighbors() {
        // With no active route solder there is nothing to expand around, so -1 is returned.
        if (m_activePosition == -1) {
            return m_activePosition;
        }
        return updateNeighbors(m_assignedRSs.get(m_activePosition).getNode(), m_activePosition);
    }

    /**
     * Clears the neighbor route solders.
     */
    public void clearNeighbors() {
        m_neighborRSVV = null;
        m_neighborShapesCache = null;
        _refreshCockpit(false, true);
        m_editor.repaintAll();
    }

    /**
     * Refreshes the cockpit.
     *
     * @param isRefreshAssigned
     *              true to refresh the assigned table
     * @param isRefreshNeighbor
     *              true to refresh the neighbors table
     */
    private void _refreshCockpit(boolean isRefreshAssigned, boolean isRefreshNeighbor) {
        // Neither table is to be refreshed, so the cockpit is not looked up.
        if (!isRefreshAssigned && !isRefreshNeighbor) {
            return;
        }
        // Refresh cockpit
        FedAssignRoutingCockpit cockpit = m_editor.getAssignRoutingCockpit();
        // The cockpit may not exist yet; the refresh is then skipped.
        if (cockpit == null) {
            return;
        }
        if (isRefreshAssigned) {
            cockpit.refreshAssignedTable();
        }
        if (isRefreshNeighbor) {
            cockpit.refreshNeighborsTable();
        }
    }

    /**
     * Selects the active route solder.
     */
    private void _selectActiveRouteSolder() {
        // Selects nothing if the list is empty or the active position is -1 or past the end.
        if (m_assignedRSs.isEmpty() || m_activePosition == -1
                || (m_activePosition + 1) > m_assignedRSs.size()) {
            return;
        }
        m_editor.m_floorplan.getSelection().replace(m_assignedRSs.get(m_activePosition).getNode(), m_editor.m_fpTab);
    }

    /**
     * Returns the active route solder.
     *
     * @return the active route solder, <code>null</code> if no active route solder exists
     */
    public RouteSolder getActiveRouteSolder() {
        // -1 or an empty list yields null; any other value is used as an index without an
        // upper-bound check.
        return (m_activePosition == -1 || m_assignedRSs.isEmpty()) ? null : m_assignedRSs.get(m_activePosition);
    }

    /**
     * Returns an assigned route solder.
     *
     * @param position
     *              position of the route solder in the assigned list
     * @return the assigned route solder
     */
    public RouteSolder getAssignedRouteSolder(int position) {
        // Out-of-range positions, including -1 from "m_activePosition - 1" when position 0 or
        // nothing is active, give null instead of throwing.
        return (position > -1) && (position < m_assignedRSs.size()) ? m_assignedRSs.get(position) : null;
    }

    /**
     * Gets the all assigned route solders.
     *
     * @return the all assigned route solders
     */
    public ArrayList<RouteSolder> getAllAssignedRouteSolders() {
        return m_assignedRSs;
    }

    /**
     * Gets the all assigned route solders count.
     *
     */
    public int getAssignedRouteSoldersCount() {
        return m_assignedRSs.size();
    }

    /**
     * Checks if is max number of neighbors is reached.
     *
     */
    public boolean isMaxNumberOfNeighborsReached() {
        return m_isMaxNumberOfNeighborsReached;
    }

    // --------------------------------------------------------------------------------------------
    // Helper
    // --------------------------------------------------------------------------------------------

    /**
     * Gets the cockpit.
     *
     * @return the cockpit
     */
    private FedAssignRoutingCockpit _getCockpit() {
        return m_editor.getAssignRoutingCockpit();
    }

    /**
     * Creates the wide stroke.
     *
     * @return the basic stroke
     */
    private BasicStroke _createWideStroke() {
        // The stroke width is never below 3. E.g. a scale factor of 0.5 gives 3.5 / 0.5 = 7, and a
        // factor of 2 gives 1.75, raised to 3.
        float lineWidth = Math.max(3, (float)(3.5 / m_editor.m_multiModeSupport.getScaleFactor()));
        return HGraphicsUtils.createStroke(lineWidth);
    }

    /**
     * Cleans up this object.
     */
    public final void cleanup() {
        _clear(false);
        // After cleanup the editor reference is null, so the methods that use it must not be
        // called again.
        m_manualEditing = null;
        m_editor = null;
        m_assignedRSs = null;
        m_neighborRSVV = null;
        m_neighborShapesCache = null;
    }

    // -------------------------------------------------------------------------------------------
    // Clear
    // -------------------------------------------------------------------------------------------

    /**
     * Clears the cached data.
     *
     * @param isClearSelection    true to clear the selection
     */
    private void _clear(boolean isClearSelection) {
        m_activePosition = -1;
        // Guarded because cleanup sets the list to null after the first call, and later calls must
        // not throw.
        if (m_assignedRSs != null) {
            m_assignedRSs.clear();
        }
        m_neighborRSVV = null;
        m_neighborShapesCache = null;
        m_net  = null;
        m_loadPin = null;
        if (isClearSelection) {
            FedUtils.clearSelection(m_editor.m_fpTab, true);
        }
    }
}
