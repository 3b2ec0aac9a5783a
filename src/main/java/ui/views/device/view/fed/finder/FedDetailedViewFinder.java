package ui.views.device.view.fed.finder;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.device.PipJunction;
import ui.data.device.site.Site;
import ui.data.device.view.protobuf.HART;
import ui.data.physdb.NetProxy;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.utils.FedLayerUtils;

/**
 * This class is a composition of the FedFinder.<br><br>
 *
 * Finds graphical objects given a log point and/or a log rectangle for the
 * detailed view coordinate type.<br>
 *
 * This class finds:<br>
 *   &nbsp;&nbsp;&nbsp;&nbsp;o XGD data - RouteData data<br>
 *   &nbsp;&nbsp;&nbsp;&nbsp;o Finds net data - RouteData data<br><br>
 */
public class FedDetailedViewFinder
{
// ------------------------------ data fields ------------------------------//
    private FedEditor m_editor;

// ---- TOOLTIP DATA ----
    private PipJunction m_lastPipJunctionAsTooltip;

// ---- CACHE ----
    private Triplet<Integer, Long, HART.RouteData> m_lastRouteData;
    /**
     * Mouse-over lookups keep a separate cache so a timer-driven query does not displace the
     * clicked lookup's entry.
     */
    private Triplet<Integer, Long, HART.RouteData> m_lastMouseOverRouteData;


// --------------------------- constructor(s) ----------------------------//
    public FedDetailedViewFinder(FedFinder finder)
    { m_editor = finder.m_editor; }


// --------------------------- PUBLIC methods ------------------------------//

// ---- ROUTE DATA ----
    /**
     * Finds and returns one NetProxy object at the given logPt for the detailed
     * view coordinate type.
     *
     * @param logPt Point - the log point defined in the log coordinate system.
     * @param foundObjectsA ArrayList[Selectable] - a collection of found objects.
     * This reference is null when finding the net at mouse over time.
     *
     * @return NetProxy - null when there is no net found.
     */
    public NetProxy findRouteDataNet(Point logPt,
                    ArrayList<Selectable> foundObjectsA)
    {
    // If this design has no routing resources, return early. Or, if the route
    // storage data is in process of being read, return early.
        if( !m_editor.m_coordHolder.m_hasRoutingResources ||
                m_editor.m_routeApi.isInitRouteStorageRunning() ) return null;

    // If there are no net shapes to display, return early.
        if( !m_editor.m_coordHolder.m_hasFullyRoutedLayerNets &&
                !m_editor.m_coordHolder.m_hasUnroutedLayerNets &&
                !m_editor.m_coordHolder.m_hasPartiallyRoutedLayerNets )
            return null;
    // If this is a quasi full view, return early.
        if( m_editor.m_coordHolder.m_isQuasiFullView )
            return null;

    // Get the tile tag.
        Site site = null;
        // -1 means the point is in no tile, as for sites spanning tiles; site then stays null.
        int tileTag = m_editor.m_executive.findTileTag(logPt);

    // For those sites that span tiles, the log point does not directly fall in a tile.
        if( tileTag == -1 )
        {
        // Find all tiles tags within a tile sized rectangle around this log point.
            ArrayList<Integer> tileTags =
                m_editor.m_executive.findTileTags(HGeometryUtils.createRectangle(
                logPt, m_editor.m_executive.m_viewExtrema.m_tileMaxWidth,
                        m_editor.m_executive.m_viewExtrema.m_tileMaxHeight), true);
            // No nearby tiles means nothing can be found.
            if( tileTags.isEmpty() )
                return null;

        // We only want the first one in the list.
            tileTag = tileTags.get(0);
        }

    // There is a Site for this point.
        else
            site = m_editor.m_executive.findSite(tileTag, logPt);

    // Clear the GUI cache of the route API.
        m_editor.m_routeApi.clearGuiCache();

    //-----------------------------------------------------------------------//
    //-------------------------- Find the net -------------------------------//
    //-----------------------------------------------------------------------//
        HART.RouteData rd = null;
        NetProxy netProxy = null;
        // Start time for the debug timing report below.
        long ms = XgdUtils.now();

    // For a user clicked search, get the cached route data.
        if( foundObjectsA != null)
        {
            // A cache hit needs both the same tile tag and the same site pointer, with 0 standing
            // in when there is no site.
            if( m_lastRouteData != null &&
                    m_lastRouteData.getObj1() == tileTag &&
                        m_lastRouteData.getObj2() == (site != null ? site.getCPtr() : 0) )
                    rd = m_lastRouteData.getObj3();
        }
        else
        {
        // For a timer generated mouse over, get the cached route data.
            if( m_lastMouseOverRouteData != null &&
                        m_lastMouseOverRouteData.getObj1() == tileTag &&
                            m_lastMouseOverRouteData.getObj2() == (site != null ? site.getCPtr() : 0) )
                rd = m_lastMouseOverRouteData.getObj3();
        }

    // If cache route data exists, the net can be found immediately.
        if( rd != null ) netProxy = m_editor.m_executive.findRouteDataNet(rd, logPt);

    // There is no cache, get the route data from the db.
        else
        {
            // The painter's last route data for the tile is reused only outside the abstract
            // route-data view.
            if( !m_editor.m_coordHolder.m_isAbstractViewRouteData )
                rd = m_editor.m_painter.getDetailedViewPainter().getLastRouteData(tileTag);
            if( rd == null )
            {
                if( site != null )
                    rd = m_editor.m_routeApi.getRouteDataForSite(site, m_editor.m_coordHolder, true);

            // There is no site object for this tileTag.
                else rd = m_editor.m_routeApi.getRouteDataForTiles(Arrays.asList(tileTag),
                                                m_editor.m_coordHolder, true);
            }
            if( rd != null )
            {
                netProxy = m_editor.m_executive.findRouteDataNet(rd, logPt);

            // For a user clicked search, cache the route data.
                if( foundObjectsA != null )
                    m_lastRouteData = new Triplet<>(tileTag, (site != null ? site.getCPtr() : 0), rd);

            // For a timer generated mouse over found, cache the route data.
                else
                {
                    // A mouse-over result also fills the click cache, so a following click on the
                    // same tile and site reuses it.
                    m_lastMouseOverRouteData = new Triplet<>(tileTag, (site != null ? site.getCPtr() : 0), rd);
                    m_lastRouteData = m_lastMouseOverRouteData;
                }
            }
        }

    // Clean up data.
        m_editor.m_routeApi.clearGuiCache();

    // If netProxy is not found here, it will not exist.
        if( netProxy == null &&
                !m_editor.m_coordHolder.m_isAbstractViewRouteData &&
                (m_editor.m_coordHolder.m_isShowFullyRoutedNets ||
                    !m_editor.m_coordHolder.m_isShowPartiallyRoutedNets) &&
                (FedLayerUtils.canDrawLocalWires(m_editor.m_coordHolder.m_viewLevel)) )
            return null;

    // Display the amount of time it took to retrieve RouteData.
        XgdUtils.debug("FedDetailedViewFinder.findRoutedDataNet:", ms, 0.5f);

        // The net itself is reported when present, otherwise the proxy.
        if( foundObjectsA != null && netProxy != null )
        {
            AHNet net = netProxy.getNet();
            foundObjectsA.add(net != null ? net : netProxy);
        }
        return netProxy;
    }

    /**
     * Finds and returns a list of NetProxy objects that intersect the given logRect.
     *
     * @param logRect Rectangle - the log rect defined in the log coordinate system.
     * @return ArrayList[NetProxy]
     */
    public ArrayList<NetProxy> findRouteDataNets(Rectangle logRect)
    {
    // If this design has no routing resources, return early.
        if( !m_editor.m_coordHolder.m_hasRoutingResources )
            return new ArrayList<>();

    // If there are no net shapes to display, return early.
        if( !m_editor.m_coordHolder.m_hasFullyRoutedLayerNets &&
                !m_editor.m_coordHolder.m_hasUnroutedLayerNets &&
                !m_editor.m_coordHolder.m_hasPartiallyRoutedLayerNets )
            return new ArrayList<>();

    // Get all the tiles under the given log rect and find the RD for this set of tiles.
        ArrayList<Integer> tileTags = m_editor.m_executive.findTileTags(logRect);
        // No tiles under the rectangle means no nets, and the route API is not queried.
        if( tileTags.isEmpty() ) return new ArrayList<>();

        // Forces detailed route data for this one query and is cleared right after; an exception
        // in between would leave it set.
        m_editor.m_coordHolder.m_isForceDetailedView = true;
        HART.RouteData rd = m_editor.m_routeApi.getRouteDataForTiles(
            tileTags, m_editor.m_coordHolder, true);
        m_editor.m_coordHolder.m_isForceDetailedView = false;

    // Find all the nets intersecting the log rect.
        if( rd != null )
            return m_editor.m_executive.findRouteDataNets(rd, logRect);
        return new ArrayList<>();
    }


// ---- TOOLTIP DATA ----
    protected Selectable processPipJunctionToolTip(Selectable sel)
    {
    // If this design has no routing resources, return early.
        if( !m_editor.m_coordHolder.m_hasRoutingResources )
            return null;
        // Any selection other than a pip junction clears a shown junction tooltip.
        if( sel != null && sel.getObjectType() == RDISelectableType.PIP_JUNCTION )
            _processPipJunctionMouseOver((PipJunction)sel);
        else if( m_lastPipJunctionAsTooltip != null )
            clearLastPipJunctionMouseOver();
        return sel;
    }
    
    public void clearLastPipJunctionMouseOver()
    {
        if( m_lastPipJunctionAsTooltip == null )
            return;

        Rectangle rect = m_editor.m_executive.
                            getTileRectangle(m_lastPipJunctionAsTooltip.getTile());
        // Cleared before repainting so the repaint does not redraw the transient arcs.
        m_lastPipJunctionAsTooltip = null;
        if( rect != null )
            m_editor.repaintRectangle(rect);
        else m_editor.repaintAll();
    }

    /**
     * This routine tricks the background graphics mechanism into drawing
     * a transient drawing of the PipJunction arcs for mouseOver support.
     *
     * @param pj the PipJunction under the mouse.
     */
    private void _processPipJunctionMouseOver(PipJunction pj)
    {
        // Selected junctions already show their arcs, so no transient drawing is added.
        if( m_editor.m_floorplan.getSelection().contains(pj) )
            return;
        if( m_lastPipJunctionAsTooltip == null )
        {
            if( !FedLayerUtils.canSelectPipJunctions() )
                return;

            if( !FedLayerUtils.isShowArcs() )
                return;

            m_editor.m_painter.drawArcsOfPipJunction(
                    m_editor.m_executive.getGraphics(), pj);
            m_lastPipJunctionAsTooltip = pj;
        }
    // A New PipJunction was selected.
        else if( !m_lastPipJunctionAsTooltip.equals(pj) )
        {
            // The old junction's tile is repainted to erase its arcs before the new junction is
            // drawn.
            Rectangle rect = m_editor.m_executive.
                                getTileRectangle(m_lastPipJunctionAsTooltip.getTile());
            m_lastPipJunctionAsTooltip = null;
            if( rect != null )
                m_editor.repaintRectangle(rect, true);
            else m_editor.repaintAll();
            // The recursion runs at most once more, since the last junction is now null.
            _processPipJunctionMouseOver(pj);
        }
    }
    
    /**
     * Forces the next lookup to fetch route data again instead of using a cached tile.
     */
    public void clearCache()
    {
        m_lastRouteData = null;
        m_lastMouseOverRouteData = null;
    }


// ---- CLEANUP METHODS ----
    public final void cleanup()
    {
        m_editor = null;

    // ---- TOOLTIP DATA ----
        m_lastPipJunctionAsTooltip = null;

    // ---- CACHE ----
        m_lastRouteData = null;
        m_lastMouseOverRouteData = null;
    }
}
