/*
 * Paints the abstract device view onto a Graphics2D through the editor's XgdGraphicsMgr: cached
 * tile outlines, placed and fixed instance bars per tile or per site, highlight and selection
 * overlays, math engine instances and partition pins. prepareDraw starts a background worker that
 * queries the place API for the viewable tiles and stores the placed tiles or sites in fields. The
 * instance draw later reads those fields, waits for the worker if it is still running, and nulls
 * them after one use. Tile outlines, grouped placed-tile rectangles with their colors, and
 * partition pin tiles stay cached across paints until one of the clear methods empties them.
 * Several helpers share the graphics manager's single mutable rectangle as scratch, so each sets
 * its bounds right before drawing. cleanup joins the worker and drops every reference, and the
 * painter must not be used after it.
 */
package ui.views.device.view.fed.painter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import ui.data.Floorplan;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.device.model.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.tile.TileType;
import ui.data.hd.PartitionPinMgr;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.data.place.protobuf.HAPL;
import ui.data.place.protobuf.HAPL.PlacedSite;
import ui.data.place.protobuf.HAPL.PlacedTile;
import ui.data.place.protobuf.HAPL.PlacedTiles;
import ui.data.xgd.helper.XgdGraphicsMgr;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.HSwingWorker;
import ui.frmwork.UserPreferences;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.executive.db.FedExecutiveViewExtremaDB;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.helper.FedCoordHolder;
import ui.views.device.view.fed.utils.FedUtils;

//----------------------------------------------------------------------------------------
// FED Abstract View Painter
//----------------------------------------------------------------------------------------
public class FedAbstractViewPainter
{
    // DB's
    private FedEditor                  m_editor;

    // Other DB's
    private ArrayList<Rectangle>       m_abstractViewTileRectsA  = new ArrayList<Rectangle>( 10000 );
    /**
     * Full rectangles of multi-row tiles, collected separately from the grouped outlines and drawn
     * after them. They are rebuilt only together with m_abstractViewTileRectsA, whose emptiness is
     * the one cache check.
     */
    private ArrayList<Rectangle>       m_multiRowTileRectsA      = new ArrayList<Rectangle>( 1000 );
    /**
     * Tiles that hold partition pins, loaded on the first partition pin draw after a clear and
     * then reused. The loaded list replaces this one, so the reference can change.
     */
    private ArrayList<Tile>            m_partitionPinTilesA      = new ArrayList<Tile>( );
    /**
     * Placed-tile result written by the prepareDraw worker in tile mode. The tile-mode instance
     * draw reads it once and then sets it to null.
     */
    private HAPL.PlacedTiles           m_placedTiles;
    /**
     * Placed-site counterpart of m_placedTiles, written by the worker in site mode and nulled by
     * the site-mode instance draw after one use.
     */
    private HAPL.PlacedSites           m_placedSites;
    /**
     * Grouped placed-tile rectangles, parallel to m_placedTileColorsA: index p in both lists
     * describes one group. _cachePlacedTileInfo appends to both together, which keeps their sizes
     * equal.
     */
    private ArrayList<Rectangle>       m_placedTileRectsA        = new ArrayList<Rectangle>( 1000 );
    private ArrayList<Color>           m_placedTileColorsA       = new ArrayList<Color>( 1000 );

    // SwingWorker
    private HSwingWorker               m_prepareDrawSwingWorker;

    //------------------------------------------------------------------------------------
    // Construction
    //------------------------------------------------------------------------------------
    public FedAbstractViewPainter( FedPainter painter ) { m_editor  = painter.m_editor; }

    //------------------------------------------------------------------------------------
    // Cleanup
    //------------------------------------------------------------------------------------
    public void cleanup() {
        // Join threads
        if ( m_prepareDrawSwingWorker != null  &&  m_prepareDrawSwingWorker.isAlive() ) {
            // Waiting here keeps the worker's construct, which reads m_editor and writes the
            // placed result fields, from running after the nulling below.
            m_prepareDrawSwingWorker.joinForever();
        }

        // Cleanup DB

        m_editor             = null;
        m_prepareDrawSwingWorker = null;
        m_placedTiles        = null;
        m_placedSites        = null;
        // Each cache list is emptied before its reference is dropped.
        m_partitionPinTilesA.clear(); m_partitionPinTilesA = null;
        m_abstractViewTileRectsA.clear(); m_abstractViewTileRectsA = null;
        m_multiRowTileRectsA.clear(); m_multiRowTileRectsA = null;
        m_placedTileRectsA.clear(); m_placedTileRectsA = null;
        m_placedTileColorsA.clear(); m_placedTileColorsA = null;
    }


    //------------------------------------------------------------------------------------
    // Clear Abstract View
    //------------------------------------------------------------------------------------
    public void clearAbstractViewTilesCache() {
        // Both lists are cleared together because _cacheAbstractViewTiles only checks the first
        // one for emptiness. Clearing the first alone would make the rebuild append a second copy
        // of every multi-row rectangle.
        m_abstractViewTileRectsA.clear();
        m_multiRowTileRectsA.clear();
    }

    /**
     * Clear the placed tiles cache.
     */
    public void clearPlacedTilesCache() {
        // Clears the two parallel lists together and also the place API's own cache, so the next
        // grouped draw rebuilds from fresh query results.
        m_placedTileRectsA.clear();
        m_placedTileColorsA.clear();
        m_editor.getPlaceApi().clearPlacedTilesCache();
    }

    /**
     * Event types are compared as raw numbers. Without force, types 7 and 85 keep the partition
     * pin tiles, and only type 51 drops the placed-tile cache. For example, type 51 clears both
     * caches, while type 7 clears neither. With isForce set, both are always cleared.
     */
    public void clearCache( int eventType, boolean isForce ) {
        if ( isForce || ( eventType != 7 && eventType != 85 ) ) {
            m_partitionPinTilesA.clear();
        }
        if ( isForce || eventType == 51 ) {
            clearPlacedTilesCache();
        }
    }

    //------------------------------------------------------------------------------------
    // Prepare Draw
    //------------------------------------------------------------------------------------
    public void prepareDraw() {
        // Reset before any early return, so a draw with both placement layers off finds no tile
        // result and paints nothing stale.
        m_placedTiles = null;

        // With neither placed nor fixed instances shown there is nothing to query.
        if ( !m_editor.m_coordHolder.m_isShowPlaced && !m_editor.m_coordHolder.m_isShowFixed ) {
            return;
        }
        // A worker still running from a previous call is left alone rather than started again. Its
        // result will fill the fields that the draw methods wait for.
        if ( m_prepareDrawSwingWorker != null && m_prepareDrawSwingWorker.isAlive() ) {
            return;
        }

        m_prepareDrawSwingWorker = new HSwingWorker( "Prepare Draw Abstract View Painter" ) {
            @Override
            public Object construct() throws InterruptedException
            {
                // Get tile of interest
                ArrayList<Integer> tileTagsA = _findViewableAndDamagedTileTags();
                // With no viewable tiles the worker stores nothing, and the draw methods then find
                // the fields null and skip painting.
                if ( HCollectionUtils.isEmptyNotNull( tileTagsA ) ) {
                    return null;
                }

                long ms = XgdUtils.now();

                // Get placed tiles or sites
                if ( m_editor.isDrawInstancesForTiles() ) {
                    // Only one of the two result fields is filled per run. The instance draw picks
                    // its branch with the same isDrawInstancesForTiles check, so it reads the
                    // field filled here.
                    m_placedTiles = m_editor.getPlaceApi().getAllPlacedTiles(tileTagsA,
                            null, null, false, false);
                } else {
                    m_placedSites = m_editor.getPlaceApi().getAllPlacedSites(tileTagsA,
                            null, false );
                }

                XgdUtils.debug("GUI.FedAbstractViewPainter.prepareDraw:", ms, 0.5f);

                return null; // No return result needed
            }

            @Override
            public void finished() {
                // Dropping the reference lets the next prepareDraw start a new worker.
                m_prepareDrawSwingWorker = null;
                // If the editor was closed or died while the query ran, the tile result is
                // discarded instead of kept for a draw that will not come.
                if ( m_editor == null  ||  m_editor.isDead() ) {
                    // Closed before finished
                    m_placedTiles = null;
                }
            }
        };
        // Returns at once; the result lands in the fields when construct completes.
        m_prepareDrawSwingWorker.start();
    }
    
    //------------------------------------------------------------------------------------
    // Draw All Abstract View Tiles
    //------------------------------------------------------------------------------------
    public final void drawAbstractViewTiles( Graphics2D g2D ) {
        // Nothing is drawn when tile display is off or no graphics manager exists yet.
        if ( !FedUtils.isShowTiles() || _getXgdGraphicsMgr() == null) { return;}

        long ms = XgdUtils.now();

        boolean isLightTheme = !m_editor.isBackgroundDark();
        DeviceModel dm = m_editor.m_floorplan.getDeviceModel();
        XgdGraphicsMgr mgr = _getXgdGraphicsMgr();
        // Paint and other context changes made below are undone by the restore at the end.
        m_editor.saveGraphicsContext(g2D);

        // Tile color
        Color tileFrameColor = FedUtils.getTileFrameColor( );
        // The dark-theme frame color is the tile frame color at half strength per channel. For
        // example, (200, 180, 100) becomes (100, 90, 50). The light theme replaces it with a fixed
        // constant.
        Color abstractViewFrameColor = new Color(tileFrameColor.getRed()/2,
                tileFrameColor.getGreen()/2, tileFrameColor.getBlue()/2);
        if (isLightTheme) {
            abstractViewFrameColor = FedConstant.STYLIZED_TILE_FRAME_COLOR_LIGHT_THEME;
        }
        g2D.setPaint( abstractViewFrameColor );
        
        // Builds the outline cache only on the first draw after a clear; later draws reuse it.
        _cacheAbstractViewTiles( dm );

        // Draw
        int rectCount = 0;
        boolean skip = m_editor.m_executive.isFullView() && m_editor.m_drawFactor >= 4;
        // Grouped outline rectangles are drawn first, then the multi-row tile rectangles over
        // them.
        for ( Rectangle rect : m_abstractViewTileRectsA ) {
            mgr.drawRect(g2D, rect);
            ++rectCount;
        }
        for (Rectangle rect : m_multiRowTileRectsA) {
            mgr.drawRect(g2D, rect);
        }

        m_editor.restoreGraphicsContext(g2D);

        XgdUtils.debug("GUI.drawAbstractViewTiles:",ms, 1.0f);
    }

    //------------------------------------------------------------------------------------
    // Draw All Highlight Instances (not selections)
    //------------------------------------------------------------------------------------
    protected final void drawAllHighlightInstances( Graphics2D g2D ) {
        // Without placement data there are no instances to highlight.
        if ( !m_editor.m_coordHolder.m_hasPlacement ) {
            return;
        }
        // The same tile-or-site mode choice used for selection decides whether highlights are
        // drawn as tile bars or per site.
        if ( m_editor.isAbstractViewTileInstances( ) ) {
            _drawAllHighlightInstancesForTiles( g2D );
        } else {
            _drawAllHighlightInstancesForSites( g2D );
        }
    }

    /**
     * Draw placed and/or fixed instances.
     */
    public final void drawAllInstances( final Graphics2D g2D,
            Pair<Boolean, Boolean> frame, Pair<Boolean, Boolean> fill,
            Pair<Color, Color> lineColor, Pair<Color, Color> fillColor )
    {
        // Captured before the early return and restored after drawing, because the per-tile and
        // per-site helpers install their own composite.
        Composite prevComp = g2D.getComposite();
        if ( !FedUtils.isShowPlacement( m_editor.m_coordHolder ) ) {
            return;
        }

        long ms = XgdUtils.now();

        // Draw all instances
        if ( m_editor.isDrawInstancesForTiles() ) {
            _drawAllInstancesForTiles(g2D, frame, fill, lineColor, fillColor);
        } else {
            _drawAllInstancesForSites(g2D, frame, fill, lineColor, fillColor);
        }

        // Math engine instances are drawn after the tile or site instances so they land on top,
        // and partition pins are drawn last of all.
        _drawAllMathEngineInstances( g2D, frame, fill, lineColor, fillColor );

        _drawPartitionPins( g2D );

        g2D.setComposite(prevComp);

        XgdUtils.debug("GUI.drawAllInstances:", ms, 1.0f);
    }

    //------------------------------------------------------------------------------------
    // Draw All Selected Instances
    //------------------------------------------------------------------------------------
    protected final void drawAllSelectedInstances( Graphics2D g2D, Stroke thinStroke ) {
        if ( !m_editor.m_coordHolder.m_hasPlacement ) {
            return;
        }

        // Return if no instances are selected.
        SelectionMgr selection = m_editor.m_floorplan.getSelection();
        // Cheap type check first, so the selection list is only built when instances can be in it.
        if ( !selection.isTypeSelected( RDISelectableType.INSTANCE ) ) {
            return;
        }

        // Get selected instance and return if empty (no instances are selected)
        ArrayList<Selectable> selectedInstancesA = selection.findObjects( RDISelectableType.INSTANCE );
        if ( selectedInstancesA.isEmpty() ) {
            return;
        }

        // Selected instances are painted through the same tile-or-site split as highlights, then
        // math engine selections, then connection lines.
        if ( m_editor.isAbstractViewTileInstances( ) ) {
            _drawAllSelectedInstancesForTiles(g2D, selectedInstancesA);
        } else {
            _drawAllSelectedInstancesForSites(g2D, selectedInstancesA);
        }

        _drawAllSelectedMathEngineInstances(g2D, selectedInstancesA);

        // Draw instance connections
        if ( FedUtils.isShowInputConnections() || FedUtils.isShowOutputConnections() ) {
            // Connection lines use the thin stroke passed in; the previous stroke is put back
            // after the loop.
            Stroke prev = g2D.getStroke();
            g2D.setStroke(thinStroke);
            for ( Selectable sel : selectedInstancesA ) {
                Instance instance = (Instance)sel;
                // Instances the floorplan won't draw connections for in the selection context are
                // skipped.
                if ( !m_editor.m_floorplan.canDrawInstanceConnections(
                        Floorplan.SelectableContext.SELECTION, instance) ) {
                    continue;
                }

                ArrayList<Line2D> lineListA = m_editor.m_coordHolder.getInstanceLineConnections(
                        instance, FedUtils.getConnectivityType(), true );
                if ( lineListA == null ) {
                    continue;
                }
                for (Line2D line : lineListA) {
                    this._getXgdGraphicsMgr().draw(g2D, line);
                    // Arrowheads are added only when viewFactor is below 30000; at 30000 or more
                    // just the plain lines are drawn.
                    if (m_editor.m_coordHolder.m_viewFactor < 30000)
                        this._getXgdGraphicsMgr().drawArrow(g2D, line, m_editor.getScaleFactor());
                }
            }
            g2D.setStroke(prev);
        }
    }



    //------------------------------------------------------------------------------------
    // Slice rectangle calculations
    //------------------------------------------------------------------------------------

    /**
     * Calculate abstract view tiles and cache them for GUI display.
     */
    private void _cacheAbstractViewTiles( DeviceModel dm ) {
        // A non-empty list means the cache is still valid, so both outline lists are left as they
        // are.
        if ( !m_abstractViewTileRectsA.isEmpty() ) {
            return; // Already cached.
        }
        long ms = XgdUtils.now();

        // Get some DB's
        int numViewCols = _getViewExtrema().getNumViewCols();
        int numViewRows = _getViewExtrema().getNumViewRows();
        boolean hasRoutingResources = m_editor.m_coordHolder.m_hasRoutingResources;
        ArrayList<Tile>tile_list = new ArrayList<Tile>(1000);
        int col_width=0, row_height=0;
        Rectangle tmp_rect = null;
        // Groups close when the device row is a multiple of the view row count. For example, with
        // 100 view rows, device rows 0, 100 and 200 each end the current group.
        int group_factor = numViewRows;

        // Chip layer offsets shift only the device model lookup. Position and size arrays are
        // indexed with the unshifted col and row.
        int colOffset = _getFedCoordHolder().getChipLayerColumnOffset();
        int rowOffset = _getFedCoordHolder().getChipLayerRowOffset();

        // Group and form rectangles for efficiency
        for ( int v_col=0; v_col < numViewCols; ++v_col ) {
            // Maps each view column to its device column; rows are mapped the same way inside the
            // loop.
            int col = _getViewExtrema().getDeviceColForViewCol( v_col );
            Rectangle group_rect = null;
            for ( int v_row=0; v_row < numViewRows; ++v_row ) {
                // Get tile rectangle
                int row = _getViewExtrema().getDeviceRowForViewRow( v_row );
                Tile tile = dm.getTile(col + colOffset, row + rowOffset );
                TileType tileType = tile.getTileType();
                boolean isNullTile = tileType.isNullTile();
                boolean isCLBTile = tile.isCLBTile();
                // A tile counts as interconnect only if it is neither a null tile nor a CLB tile.
                boolean isInterconnectTile = !isNullTile && !isCLBTile
                        && tileType.isInterconnectTile();

                // Without routing resources interconnect tiles are not shown. They end the current
                // group instead of joining it, so a group never stretches across them.
                if (!hasRoutingResources && isInterconnectTile) {
                    // Interconnect tiles are not displayed without routing resources
                    if (group_rect != null) {
                        m_abstractViewTileRectsA.add(group_rect);
                    }
                    group_rect = null;
                } else if (isCLBTile || isInterconnectTile) {
                    // Add CLB and interconnect tiles to group rect
                    tmp_rect = m_editor.m_executive.m_xgd.m_mgr.m_rect;
                    col_width = 0;
                    row_height = 0;

                    // Get the tile rectangle
                    int numTileColumns = tileType.getNumColumns( );
                    int numTileRows = tileType.getNumRows( );
                    // Multi-column or multi-row tiles sum the widths and heights they span. For
                    // example, two columns of widths 10 and 12 give col_width 22.
                    if ( numTileColumns > 0 && numTileRows > 0 ) {
                        // If a tile is multi-col or multi-row, compute width and height
                        for ( int c = 0; c < numTileColumns; ++c ) {
                            col_width += m_editor.m_executive.m_colWidths[col+c];
                        }
                        for ( int r = 0; r < numTileRows; ++r ) {
                            row_height += m_editor.m_executive.m_rowHeights[row+r];
                        }
                    } else {
                        // Get tile rectangle for non-multi-row Tile
                        col_width = m_editor.m_executive.m_colWidths[col];
                        row_height = m_editor.m_executive.m_rowHeights[row];
                    }
                    tmp_rect.setBounds(m_editor.m_executive.m_colPos[col],
                            m_editor.m_executive.m_rowPos[row], col_width, row_height);

                    // Skip tiles with zero width/height
                    if ( tmp_rect.height == 0 || tmp_rect.width == 0 ) {
                        if ( group_rect != null ) {
                            m_abstractViewTileRectsA.add(group_rect);
                            group_rect = null;
                        }
                        continue;
                    }

                    // Update group rectangle if any.
                    if (group_rect == null ) {
                        group_rect = new Rectangle(tmp_rect);
                    } else {
                        // Combine rectangles into one larger rectangle
                        group_rect = group_rect.union(tmp_rect);
                    }

                    // Cache tile and reset group_rect
                    if ( row % group_factor == 0 ) {
                        m_abstractViewTileRectsA.add(group_rect);
                        group_rect = null;
                    }
                } else {
                    // Close the current group rect if any.
                    if (m_editor.m_executive.isMultiRowTile(tile) ) {
                        tile_list.add(tile); // Handled after the loop
                    }
                    if (group_rect != null) {
                        m_abstractViewTileRectsA.add(group_rect);
                        group_rect = null;
                    }
                }
            }
            // Add column group_rect if any before add the next one
            if (group_rect != null) {
                m_abstractViewTileRectsA.add(group_rect);
                group_rect = null;
            }
        }

        // Cache rectangles of multi-row tiles
        if ( !tile_list.isEmpty() ) {
            for (Tile tile: tile_list) {
                // Tiles without a rectangle in the current view are dropped.
                Rectangle rect = m_editor.m_executive.getTileRectangle( tile);
                if (rect!= null)
                    m_multiRowTileRectsA.add(rect);
            }
        }

        XgdUtils.debug("Abstract View Tiles Cache: " + m_abstractViewTileRectsA.size(), ms, 0.1f);
        return;
    }

    /** Calculate the tile fill ratio for the current view. */
    private double _calcTileRatio() {
        m_editor.m_executive.isFullView( );

        // Determine ratio tile rectangle we can fill.
        boolean isQuasiFullView = m_editor.m_executive.m_coordHolder.m_isQuasiFullView;
        boolean hasRoutingResources = m_editor.m_coordHolder.m_hasRoutingResources;
        // The ratio divides a tile's width and height when filling it. It is 1.0 in quasi full
        // view, 1.15 with routing resources, and 1.3 otherwise. For example, a 130-wide tile at
        // 1.3 is filled 100 wide.
        if ( isQuasiFullView ) {
            return 1.0;
        } else if ( hasRoutingResources ) {
                return 1.15;
        } else {
            return 1.3;
        }
    }

    /***
     * Draw highlighted placed and/or fixed instances per site using highlight colors.
     *
     * @param g2D The Graphics2D:
     */
    private void _drawAllHighlightInstancesForSites( final Graphics2D g2D )
    {
        PAHighlight highlight = m_editor.m_fpTab.getHighlight( );
        SelectionMgr selection = m_editor.m_floorplan.getSelection();

        // Each color group's unselected instances are drawn in that group's color; selected ones
        // are left for the selection pass.
        Iterator cgIt = highlight.createColorGroupIter();
        // Reused across color groups and cleared after each group is drawn.
        ArrayList<Selectable> instancesA = new ArrayList<>();

        // Get tile of interest
        ArrayList<Integer> tileTagsA = _findViewableAndDamagedTileTags();
        if ( HCollectionUtils.isEmptyNotNull( tileTagsA ) ) {
            return;
        }

        long ms = XgdUtils.now();
        while ( cgIt.hasNext() ) {
            // Get color group and prepare instance list
            Highlight.ColorGroup cg = (Highlight.ColorGroup)cgIt.next();
            for ( Selectable sel : cg ) {
                // Only instances count, and selected ones are skipped so the selection color is
                // not painted over.
                if( sel.getObjectType() != RDISelectableType.INSTANCE
                        || selection.isSelected( sel ) ) {
                    continue;
                }
                instancesA.add(sel);
            }
            if ( instancesA.isEmpty() ) {
                continue;
            }

            // Get placed sites
            long _ms = XgdUtils.now();
            // Query limited to the visible tile tags and to this group's instances.
            HAPL.PlacedSites placedSites = m_editor.getPlaceApi().getAllPlacedSites(tileTagsA, instancesA, false);
            if (placedSites == null) {
                continue;
            }
            List<PlacedSite> placedSiteList = placedSites.getListList();
            XgdUtils.debug("PlaceApi::getAllPlacedSites (#sites = " + placedSiteList.size() + "):", _ms, 0.3f);

            _ms = XgdUtils.now();

            // When viewFactor is above 3000, slop is one pixel's worth divided by 1 with routing
            // resources or by 3 without, truncated to int. For example, 9.0 without routing gives
            // 3. Otherwise it is 0.
            int slop = (int)(m_editor.m_coordHolder.m_viewFactor > 3000 ?
                    ( m_editor.m_coordHolder.m_onePixelDouble / ( m_editor.m_coordHolder.m_hasRoutingResources ? 1 : 3 ) ) : 0 );

            // Draw the placed sites with the group color
            g2D.setColor(cg.getColor() );
            for (PlacedSite placedSite : placedSiteList) {
                _drawPlacedSite(g2D, placedSite, slop);
            }

            XgdUtils.debug("GUI.drawAbstracViewtHighlightInstances (#sites = " +placedSiteList.size() + "):", _ms, 0.3f);

            instancesA.clear();
        }
        XgdUtils.debug("GUI.drawAllHighlightInstances:",ms, 0.3f);

    }

    /***
     * Draw highlighted placed and/or fixed instances per tile using highlight colors.
     *
     * @param g2D The Graphics2D:
     */
    private void _drawAllHighlightInstancesForTiles( final Graphics2D g2D )
    {
        PAHighlight highlight = m_editor.m_fpTab.getHighlight( );
        SelectionMgr selection = m_editor.m_floorplan.getSelection();

        Iterator cgIt = highlight.createColorGroupIter();
        ArrayList<Selectable> instancesA = new ArrayList<>();
        ArrayList<Rectangle> recsA = new ArrayList<>();
        // Maps tile tag to (color to instance count), accumulated over all color groups. Each tile
        // is drawn once after the loop, split into bands, so a tile holding several groups shows
        // all of them instead of only the last.
        HashMap<Integer, HashMap<Color, Integer>> tileColors = new HashMap<>();

        // Unlike the site variant, slop here depends on quasi full view rather than on viewFactor.
        int slop = (int)(m_editor.m_coordHolder.m_isQuasiFullView ?
                    ( m_editor.m_coordHolder.m_onePixelDouble / ( m_editor.m_coordHolder.m_hasRoutingResources ? 1 : 3 ) ) : 0 );

        // Get tile of interest
        ArrayList<Integer> tileTagsA = _findViewableAndDamagedTileTags();
        if ( HCollectionUtils.isEmptyNotNull( tileTagsA ) ) {
            return;
        }

        long ms = XgdUtils.now();
        while ( cgIt.hasNext() ) {
            // Get color group and prepare instance list
            Highlight.ColorGroup cg = (Highlight.ColorGroup)cgIt.next();
            for ( Selectable sel : cg ) {
                if( sel.getObjectType() != RDISelectableType.INSTANCE
                        || selection.isSelected( sel ) ) {
                    continue;
                }
                instancesA.add(sel);
            }
            if ( instancesA.isEmpty() ) {
                continue;
            }

            // Get placed tiles
            long _ms = XgdUtils.now();
            HAPL.PlacedTiles placedTiles = m_editor.getPlaceApi().getAllPlacedTiles(
                    tileTagsA, instancesA, null, false, false );
            if ( placedTiles == null ) {
                continue;
            }
            List<PlacedTile> placedTileList = placedTiles.getTileListList();
            XgdUtils.debug("PlaceApi::getAllPlacedTiles (#tiles = " +
                    placedTileList.size() + "):", _ms, 0.3f);

            _ms = XgdUtils.now();

            // Accumulate per-tile instance counts for this color
            g2D.setColor(cg.getColor() );
            Color color = cg.getColor();
            for (PlacedTile placedTile : placedTileList) {
                // Only tiles that carry the center-tile field contribute to the banded fill.
                if (!placedTile.hasIsCenterTile())
                {
                    continue;
                }
                HashMap<Color, Integer> tileColor = tileColors.computeIfAbsent(placedTile.getTileTag(), k->new HashMap<>());

                // The first count for a color is stored, and later counts for the same color are
                // added. For example, 3 and then 2 filtered instances of one color in tile 12 give
                // 5.
                if (!tileColor.containsKey(color)) {
                    tileColor.put(color, placedTile.getNumFilteredInstances());
                } else {
                    tileColor.put(color, tileColor.get(color) + placedTile.getNumFilteredInstances());
                }
            }
            XgdUtils.debug("GUI.drawAbstractViewHighlightInstancesForCenterTiles:", _ms, 0.3f);

            _ms = XgdUtils.now();
            // Non-center sites are drawn straight away in the group's color rather than through
            // the banded tile fill.
            List<PlacedSite> placedSiteList = placedTiles.getNonCenterSitesList();
            for (PlacedSite placedSite: placedSiteList)
            {
                this._drawPlacedSite(g2D, placedSite, slop);
            }
            XgdUtils.debug("GUI.drawAbstractViewHighlightInstancesForNonSliceSites (#non-center sites = " +
                    placedSiteList.size() + "):", _ms, 0.3f);

            instancesA.clear();
        }
        
        // One banded fill per tile, after every group has added its counts.
        for (Entry<Integer, HashMap<Color, Integer>> entry:tileColors.entrySet()) {
            _drawPlacedTile(g2D, entry.getKey(), entry.getValue());
        }
        XgdUtils.debug("GUI.drawAllHighlightInstances:", ms, 0.3f);
    }

    /***
     * Draw placed and/or fixed instances per site.
     *
     * @param g2D The Graphics2D:
     */
    private void _drawAllInstancesForSites( final Graphics2D g2D,
            Pair<Boolean, Boolean> frame, Pair<Boolean, Boolean> fill,
            Pair<Color, Color> lineColor, Pair<Color, Color> fillColor )
    {
        long ms = XgdUtils.now();
        // If no prepared result exists, wait for a worker that is still running. With no worker,
        // or with a worker that produced nothing, there is nothing to draw.
        if (m_placedSites == null) {
            if ( m_prepareDrawSwingWorker == null ||  !m_prepareDrawSwingWorker.isAlive() ) {
                return;
            }
            m_prepareDrawSwingWorker.joinForever();
            if ( m_placedSites == null ) {
                return;
            }
        }
        List<PlacedSite> placedSiteList = m_placedSites.getListList();
        XgdUtils.debug("PlaceApi::getAllPlacedSites (#sites = " + placedSiteList.size() + "):", ms, 0.3f);

        ms = XgdUtils.now();

        int slop = FedUtils.getSlopForSites(m_editor);

        // Placed and fixed colors
        Color placedColor = ( m_editor.m_coordHolder.m_isShowPlaced && m_placedSites.getTotalPlacedInstances() > 0 ) ?
                fillColor.getObj1() : null;
        Color fixedColor = ( m_editor.m_coordHolder.m_isShowFixed && m_placedSites.getTotalFixedInstances() > 0 ) ?
                fillColor.getObj2() : null;

        // Installed for all site drawing here; drawAllInstances restores the previous composite.
        g2D.setComposite(FedUtils.getAbstractViewPlacedSiteComposite());

        for (PlacedSite placedSite : placedSiteList)
        {
            // Sites outside the current chip layer are not drawn.
            if ( !m_editor.m_executive.isInChipLayer( placedSite.getTileTag() ) ) {
                continue;

            }

            // Center sites are drawn as proportional bars; other sites draw their instances one by
            // one.
            if ( placedSite.getIsCenterSite() ) {
                // Site size and location
                _drawPlacedSite (g2D, placedSite, slop, placedColor, fixedColor);
            } else {
                // Draw instances
                _drawInstancesForNonSliceSite ( g2D, placedSite,
                        frame, fill, lineColor, fillColor );
            }
        }

        // The result is single-use, so the next draw needs a fresh prepareDraw.
        m_placedSites = null; // Must not access after this

        XgdUtils.debug("GUI.drawAbstractViewInstancesForSites:", ms, 0.3f);
    }
    
    /**
     * With both colors set, the fixed color wins only when fixed instances outnumber placed ones:
     * 2 placed and 5 fixed give fixedColor, 3 and 3 give placedColor. With placedColor null, a
     * tile with no fixed instances yields null, as does one whose placed count is not below its
     * fixed count. With fixedColor null, a tile with no placed instances yields null.
     */
    private Color _getPlacedTileColor(PlacedTile placedTile, Color placedColor, Color fixedColor) {
        if ( placedColor == null || fixedColor == null ) {
            if ( placedColor == null && placedTile.getNumFixedInstances( ) == 0 ) {
                return null;
            } else if ( fixedColor == null && placedTile.getNumPlacedInstances( ) == 0 ) {
                return null;
            }
        }

        return (placedTile.getNumPlacedInstances( ) < placedTile.getNumFixedInstances( ) &&
                fixedColor != null) ? fixedColor : placedColor;
    }
    
    /**
     * Grouped drawing of placed tiles is used only in quasi full view.
     */
    private boolean _drawGroupPlacedTiles() {
        return m_editor.m_executive.m_coordHolder.m_isQuasiFullView;
    }

    private void _groupPlacedTiles() {
        
        long ms = XgdUtils.now();
        // Starts from empty parallel lists and a cleared place API cache, so regrouping never
        // appends to stale groups.
        clearPlacedTilesCache();
        double tileRatio = _calcTileRatio();

        // Placed and fixed colors
        Pair<Color, Color> fillColor = new
                Pair(FedUtils.getFillColor( UserPreferences.Type.PLACED_INSTANCE ),
                        FedUtils.getFillColor( UserPreferences.Type.FIXED_INSTANCE ));
        // Colors depend on the totals in the prepared result. The grouping itself then queries
        // every placed tile unfiltered, so the cached groups cover the whole device and serve
        // later draws until cleared.
        Color placedColor = ( m_editor.m_coordHolder.m_isShowPlaced && m_placedTiles.getTotalPlacedInstances() > 0 ) ?
                fillColor.getObj1() : null;
        Color fixedColor = ( m_editor.m_coordHolder.m_isShowFixed && m_placedTiles.getTotalFixedInstances() > 0 ) ?
                fillColor.getObj2() : null;
        if ( placedColor == null && fixedColor == null ) { // No color to paint
            return;
        }
        // Get all placed tiles
        PlacedTiles allPlacedMsg = m_editor.getPlaceApi().getAllPlacedTiles(null, null, null, false, false);
        // A null reply is treated as an empty list, which leaves the cache empty.
        List<PlacedTile> placedTileList = allPlacedMsg != null ? allPlacedMsg.getTileListList() :
            new ArrayList<>();

        // Merge vertically adjacent tiles of the same width and color
        Rectangle groupedRect = null;
        Color groupColor = placedColor;

        for ( PlacedTile placedTile : placedTileList )
        {
            int xgdTileTag = _getFedCoordHolder().getXgdTileTag( placedTile.getTileTag() );
            Rectangle rect = m_editor.m_executive.getTileRectangle( xgdTileTag );
            if ( rect == null ) {
                continue;
            }

            Color color = _getPlacedTileColor(placedTile, placedColor, fixedColor);
            if (color == null) {
                continue;
            }

            if (groupedRect == null) {
                groupedRect = new Rectangle(rect);
                groupColor = color;
            } else {
                // Merge when the color matches, the width matches, and the tile starts right below
                // the group or one tile height further down. Identity comparison works because
                // every color here is placedColor or fixedColor. For example, a group at y 0 with
                // height 10 absorbs a tile at y 10, giving height 20, and then one at y 30 with
                // height 10, because 20 + 10 = 30; the union also covers the gap.
                if (groupColor == color 
                        && groupedRect.width == rect.width
                        && (groupedRect.y + groupedRect.height == rect.y
                        || groupedRect.y + groupedRect.height + rect.height == rect.y)) {
                    groupedRect = groupedRect.union(rect);
                } else {
                    // Stores the finished group and restarts it from this tile. Reusing
                    // groupedRect works because _cachePlacedTileInfo stores a copy.
                    _cachePlacedTileInfo(groupedRect, groupColor);
                    groupedRect.setBounds(rect);
                    groupColor = color;

                }
                
            }
            
        }
        // Flushes the last open group, which the loop never stores itself.
        if (groupedRect != null) {
            _cachePlacedTileInfo(groupedRect, groupColor);
        }
        XgdUtils.debug("GUI._groupPlacedTiles: #groupRects=" + m_placedTileRectsA.size(), ms, 0);
    }

    private void _drawAllInstancesForTiles( final Graphics2D g2D,
            Pair<Boolean, Boolean> frame, Pair<Boolean, Boolean> fill,
            Pair<Color, Color> lineColor, Pair<Color, Color> fillColor )
    {
        long ms = XgdUtils.now();
        // Same wait as the site variant: block on a running worker, otherwise give up when no tile
        // result exists.
        if (m_placedTiles == null) {
            // Wait for Prepare Draw if it is still running.
            if ( m_prepareDrawSwingWorker == null ||
                    !m_prepareDrawSwingWorker.isAlive() ) {
                return;
            }
            m_prepareDrawSwingWorker.joinForever();
            if ( m_placedTiles == null ) {
                return;
            }
        }

        XgdGraphicsMgr mgr = _getXgdGraphicsMgr();
        m_editor.saveGraphicsContext(g2D);

        // Shared scratch rectangle of the graphics manager, reset before each fill.
        Rectangle xgdRect = m_editor.m_executive.m_xgd.m_mgr.m_rect;

        g2D.setComposite(FedUtils.getAbstractViewPlacedTileComposite());

        // In quasi full view the grouped cache is used; it is built on the first draw after a
        // clear.
        if (_drawGroupPlacedTiles()) {
            ms = XgdUtils.now();
            if (m_placedTileRectsA.isEmpty())
            {
                _groupPlacedTiles();
            }
            XgdUtils.debug("GUI.groupAbstractViewInstancesForCenterTiles:", ms, 0.3f);
            
            ms = XgdUtils.now();
            // Index p addresses both parallel lists, which are always appended together.
            for (int p = 0; p < m_placedTileRectsA.size(); ++p) {
                _drawGroupedRect(g2D, m_placedTileRectsA.get(p), m_placedTileColorsA.get(p), xgdRect);
            }
            XgdUtils.debug("GUI.drawAbstractViewInstancesForCenterTiles:", ms, 0.3f);
        } else {
            
            // Placed and fixed colors
            Color placedColor = ( m_editor.m_coordHolder.m_isShowPlaced && m_placedTiles.getTotalPlacedInstances() > 0 ) ?
                    fillColor.getObj1() : null;
            Color fixedColor = ( m_editor.m_coordHolder.m_isShowFixed && m_placedTiles.getTotalFixedInstances() > 0 ) ?
                    fillColor.getObj2() : null;
            if ( placedColor == null && fixedColor == null ) { // No color to paint
                return;
            }
            List<PlacedTile> placedTileList = m_placedTiles.getTileListList();

            // Proportional bars are used only for at most 50000 instances and a viewFactor of at
            // most 100000; beyond that each tile gets one coarse fill.
            if ( m_editor.m_coordHolder.m_numInstances <= 50000 &&
                    ( m_editor.m_coordHolder.m_viewFactor <= 100000 ) ) {

                // Draw tile info
                int slop = FedUtils.getSlopForTiles( m_editor );
                
                for ( PlacedTile placedTile : placedTileList )
                {
                    // Only tiles that carry the center-tile field are drawn as bars here.
                    if (!placedTile.hasIsCenterTile())
                    {
                        continue;
                    }
    
                    _drawPlacedTile( g2D, placedTile, slop, placedColor, fixedColor );
                }
                XgdUtils.debug("GUI.drawAbstractViewInstancesForCenterTiles:", ms, 0.3f);

            } else {
                // Fill ratio so we don't try to fill the entire tile.
                double tileRatio = _calcTileRatio();

                for ( PlacedTile placedTile : placedTileList )
                {
                    int xgdTileTag = _getFedCoordHolder().getXgdTileTag( placedTile.getTileTag() );
                    Rectangle rect = m_editor.m_executive.getTileRectangle( xgdTileTag );
                    if ( rect == null ) {
                        continue;
                    }
                    Color color = _getPlacedTileColor(placedTile, placedColor, fixedColor);
                    if (color == null)
                    {
                        continue;
                    }
                    
                    g2D.setColor( color);
                    
                    // Fill placed tile size to accomodate placed/fixed instances
                    if ( m_editor.m_coordHolder.m_numInstances < 40 ) {
                        xgdRect.setBounds(m_editor.getSlopRect( rect, 2 ));
                    } else {
                        xgdRect.setBounds( rect.x, rect.y,
                                (int)(rect.width  / tileRatio), (int)(rect.height / tileRatio) );
                    }
                    mgr.fillRect(g2D, xgdRect );
                }
                XgdUtils.debug("GUI.drawAbstractViewInstancesForCenterTiles:", ms, 0.3f);

            }
        }
        // Draw sites/instances inside the tile
        if (m_editor.m_coordHolder.m_numInstances < 1000000
                || m_editor.m_fpTab.hasHighlight() ) {
            ms = XgdUtils.now();
            List<PlacedSite> placedSiteList = m_placedTiles.getNonCenterSitesList();
            for (PlacedSite placedSite: placedSiteList)
            {
                this._drawInstancesForNonSliceSite(g2D, placedSite, frame,
                        fill, lineColor, fillColor);
            }
            XgdUtils.debug("GUI.drawAbstractViewInstancesForNonSliceSites (#non-center sites = " +placedSiteList.size() +"):", ms, 0.3f);
        }
        m_editor.restoreGraphicsContext(g2D);
        // The result is single-use; the next draw needs a fresh prepareDraw.
        m_placedTiles = null; // Must not access after this
    }


//------------------------------------------------------------------------------------
// Draw Math Engine Instances
//------------------------------------------------------------------------------------
    /**
     * Draw Math Engine instances of the MathEngineSolution maintained in Floorplan.
     *
     * Nothing needs to be done if this layer is turned off.
     *
     * @param g2D The Graphics2D:
     * @param frame   Draw instance outlines:
     * @param fill    Fill instances:
     * @param lineColor Instance outline color:
     * @param fillColor Instance fill color:
     */
    private void _drawAllMathEngineInstances( final Graphics2D g2D,
            Pair<Boolean, Boolean> frame,
            Pair<Boolean, Boolean> fill,
            Pair<Color, Color>lineColor,
            Pair<Color,Color>fillColor ) {
        // The solution comes from the floorplan on each call; nothing about it is cached here.
        MathEngineSolution meSolution = m_editor.getFloorplan().getMESolution();

        if ( meSolution == null ) {
            return; // No solutions. Null is returned if solution is not set.
        }

        // Skip if this layer is turned off.
        if ( !m_editor.m_coordHolder.m_isShowPlaced ) {
            return;
        }

        // Loop through all instances in this solution
        for ( Instance inst : meSolution.getAllPlacedInstances() )
        {
            // Allow highlight to override the placed instance color
            Color lcolor = m_editor.getFloorplan().getHighlight().getHighlightedColor( inst );
            Color fcolor = lcolor;
            if ( lcolor == null )
            {
                lcolor = lineColor.getObj1();
                fcolor = fillColor.getObj1();
            }
            // Draw this instance
            m_editor.drawInstance( g2D, meSolution.getSite( inst ), inst, true,
                    fill.getObj1(), lcolor, fcolor, true, null);
        }
    }
    //------------------------------------------------------------------------------------
    // Draw All Selected Instances
    //------------------------------------------------------------------------------------
    /**
     * Draw placed and/or fixed instances
     * @param g2D The Graphics2D:
     */
    private void _drawAllSelectedInstancesForSites( final Graphics2D g2D,
            ArrayList<Selectable> selectedInstancesA )
    {
        long ms = XgdUtils.now();
        // Get list of tiles we're viewing
        ArrayList<Integer> tileTagsA = _findViewableAndDamagedTileTags();
        if ( HCollectionUtils.isEmptyNotNull( tileTagsA ) ) {
            return;
        }
        // Query limited to the visible tile tags and to the selected instances.
        HAPL.PlacedSites placedSites = m_editor.getPlaceApi().getAllPlacedSites(tileTagsA, selectedInstancesA, false );
        if (placedSites == null)
        {
            return;
        }
        List<PlacedSite> placedSiteList = placedSites.getListList();
        XgdUtils.debug("PlaceApi::getAllPlacedSites (#sites = " + placedSiteList.size() + "):", ms, 0.3f);

        ms = XgdUtils.now();
        // The division applies to the whole ternary, so below viewFactor 3001 slop is still 0. For
        // example, 6.0 with viewFactor 4000 and no routing resources gives 2.
        int slop = (int)(( m_editor.m_coordHolder.m_viewFactor > 3000 ? m_editor.m_coordHolder.m_onePixelDouble :
                0 ) / ( m_editor.m_coordHolder.m_hasRoutingResources ? 1 : 3 ));
        for (PlacedSite placedSite : placedSiteList)
        {
            this._drawPlacedSite(g2D, placedSite, slop);
        }

        XgdUtils.debug("GUI.drawAllCenterAbstractViewSelectableInstancesForSites:", ms, 0.3f);
    }

    private void _drawAllSelectedInstancesForTiles( final Graphics2D g2D,
            ArrayList<Selectable> selectedInstancesA )
    {
        long ms = XgdUtils.now();
        // Get list of tiles we're viewing
        ArrayList<Integer> tileTagsA = _findViewableAndDamagedTileTags();
        if ( HCollectionUtils.isEmptyNotNull( tileTagsA ) ) {
            return;
        }

        HAPL.PlacedTiles placedTiles = m_editor.getPlaceApi().getAllPlacedTiles(tileTagsA,
                selectedInstancesA, null, false, false);
        if (placedTiles == null)
        {
            return;
        }
        List<PlacedTile> placedTileList = placedTiles.getTileListList();
        XgdUtils.debug("PlaceApi::getAllPlacedTiles (#tiles = " + placedTileList.size() + "):", ms, 0.3f);

        ms = XgdUtils.now();
        // Slop comes from quasi full view here; the same value is used for both the center tiles
        // and the non-center sites below.
        int slop = (int)(( m_editor.m_coordHolder.m_isQuasiFullView ?
                m_editor.m_coordHolder.m_onePixelDouble : 0 ) / ( m_editor.m_coordHolder.m_hasRoutingResources ? 1 : 3 ));
        
        for (PlacedTile placedTile: placedTileList)
        {
            // Only tiles that carry the center-tile field get a proportional bar.
            if ( !placedTile.hasIsCenterTile() ) {
                continue;
            }

            _drawPlacedTile(g2D, placedTile, slop); 
        }

        XgdUtils.debug("GUI.drawAbstractViewSelectedInstancesForCenterTiles:", ms, 0.3f);

        // Draw sites/instances inside the tile
        ms = XgdUtils.now();
        // Non-center sites of the selected instances are drawn per site after the tile bars.
        List<PlacedSite> placedSiteList = placedTiles.getNonCenterSitesList();

        for (PlacedSite placedSite : placedSiteList)
        {
            this._drawPlacedSite(g2D, placedSite, slop);
        }

        XgdUtils.debug("GUI.drawAbstractViewSelectedInstancesForNonSliceSites (#non-center sites = " + placedSiteList.size() + "):", ms, 0.3f);

    }

    /**
     * Draw selected instances of the Math Engine solution maintained in Floorplan.
     *
     * Nothing needs to be done if this layer is turned off.
     *
     * @param g2D The Graphics2D:
     * @param selectedInstancesA The selected instances:
     */
    private void _drawAllSelectedMathEngineInstances( final Graphics2D g2D,
            ArrayList<Selectable> selectedInstancesA ) {
        MathEngineSolution meSolution = m_editor.getFloorplan().getMESolution();

        if ( meSolution == null ) {
            return; // No solutions. Null is returned if solution is not set.
        }

        // Skip if this layer is turned off.
        if ( !m_editor.m_coordHolder.m_isShowPlaced ) {
            return;
        }

        int slop = ( int)((m_editor.m_coordHolder.m_isQuasiFullView ? m_editor.m_coordHolder.m_onePixelDouble : 0 )
                / ( m_editor.m_coordHolder.m_hasRoutingResources ? 1 : 3 ));

        // Loop through instances in this solution
        for ( Instance inst : meSolution.getAllPlacedInstances() )
        {
            // Process selected instances only
            if ( !selectedInstancesA.contains( inst ) ) {
                continue;
            }

            Rectangle rect = m_editor.getCoordHolder().getMathEngineInstanceRect( inst );
            // Instances without a rectangle, or outside the viewable and damaged area, are culled.
            if ( rect == null || !m_editor.getViewableAndDamaged().intersects( rect ) ) {
                continue;
            }
            // Widens the rectangle by the slop before filling; with no slop it is filled as
            // returned.
            if ( slop > 0 ) {
                HGeometryUtils.addSlop( rect, slop, false );
            }

            g2D.setColor( m_editor.getSelectionColor() );
            _getXgdGraphicsMgr().fillRect( g2D, rect );
        }
    }
//------------------------------------------------------------------------------------
// Draw Support
//------------------------------------------------------------------------------------
    private void _cachePlacedTileInfo( Rectangle rect, Color color) {
        // Stores a copy because callers keep reusing and resetting the rectangle they pass in.
        m_placedTileRectsA.add( new Rectangle(rect) );
        m_placedTileColorsA.add( color );
    }
    
    private void _drawGroupedRect( Graphics2D g2D, Rectangle rect, Color color, Rectangle xgdRect )
    {
        // Uses the caller's scratch rectangle so no new rectangle is made per group.
        xgdRect.setBounds(rect);

        g2D.setColor( color );
        // In full view groups are outlined with a stroke of width 3.0 scaled by the view's scale
        // factor; otherwise they are filled. The stroke is left set, and the caller's graphics
        // context restore puts it back.
        if ( m_editor.m_executive.isFullView( ) ) {
            // Full view: outline only
            g2D.setStroke( FedUtils.getAbstractViewRoutesStroke( 3.0f,
                    m_editor.m_executive.getScaleFactor( ) ) );
            _getXgdGraphicsMgr().drawRect(g2D,  xgdRect);

        } else {
            _getXgdGraphicsMgr().fillRect(g2D, xgdRect );
        }
    }

    /**
     * Draw the placed and fixed instances within a non-slice site.
     */
    private void _drawInstancesForNonSliceSite(final Graphics2D g2D, PlacedSite placedSite,
            Pair<Boolean, Boolean> frame, Pair<Boolean, Boolean> fill, Pair<Color, Color> lineColor,
            Pair<Color, Color> fillColor) {

        // Get the site rectangle
        int xgdTileTag = this._getFedCoordHolder().getXgdTileTag(placedSite.getTileTag());
        // Sites without a shape in the current view are skipped.
        Rectangle siteRect = (Rectangle)m_editor.m_executive.getSiteShape( xgdTileTag, placedSite.getSiteTag(), true);
        if (siteRect == null )
        {
            return;
        }

        // Draw non-slice site
        Site site = new Site ( placedSite.getSiteCptr() );
        // Returns the placed and the fixed instances of the site as two lists, or null, in which
        // case nothing is drawn.
        Pair<ArrayList<Instance>, ArrayList<Instance>> arr = m_editor.m_ch.getPlacedAndFixedInstances(site);
        if ( arr == null ) {
            return;
        }

        // Draw placed/fixed instances.
        boolean isDrawFramePlaced = frame.getObj1() || FedUtils.isDrawLine(
                    UserPreferences.Type.PLACED_INSTANCE);
        boolean isDrawFrameFixed = frame.getObj2() || FedUtils.isDrawLine(
                    UserPreferences.Type.FIXED_INSTANCE);

        // drawInstance may change the composite, so the one in force before this site is put back
        // at the end.
        Composite prevComp= g2D.getComposite();
        // Each layer is checked once before its loop rather than per instance.
        if ( m_editor.m_coordHolder.m_isShowPlaced ) { // pre-check this layer
            for ( Instance inst : arr.getObj1() ) {
                m_editor.drawInstance(g2D, site, inst, isDrawFramePlaced, fill.getObj1(),
                        lineColor.getObj1(), fillColor.getObj1(),
                        true, null);
            }
        }
        if ( m_editor.m_coordHolder.m_isShowFixed ) {
            for ( Instance inst : arr.getObj2() ) {
                m_editor.drawInstance(g2D, site, inst, isDrawFrameFixed, fill.getObj2(),
                        lineColor.getObj2(), fillColor.getObj2(),
                        true, null);
            }
        }
        g2D.setComposite(prevComp);
    }


    /**
     *  Draw Partition Pins
     */
    private void _drawPartitionPins( final Graphics2D g2D ) {

        // Drawn only when partition pins exist and their display is switched on.
        if ( !m_editor.m_coordHolder.m_hasPartitionPins || !FedUtils.isShowPartitionPins() ) {
            return;
        }

        PartitionPinMgr pinMgr = m_editor.getFloorplan().getPartitionPinMgr();

        // Get all partition pin containing Tiles on first access and cache them.
        if ( m_partitionPinTilesA.isEmpty() ) {
            m_partitionPinTilesA = pinMgr.getAllTiles( m_editor.m_executive.m_hasRoutingResources );
        }
        // An empty list after loading means there are no partition pins.
        if ( m_partitionPinTilesA.isEmpty() ) {
            return; // No partition pins
        }

        // Draw partition pins
        Composite prevComposite = g2D.getComposite();
        // The pin composite replaces the current one only for this drawing and is restored at the
        // end.
        AlphaComposite composite = HColorUtils.createComposite( 7 );
        g2D.setComposite( composite );

        // Fill and frame partition pin Tile with same color
        Color frameColor = FedUtils.getPartionPinColor();
        g2D.setColor(frameColor);
        for ( Tile tile : m_partitionPinTilesA ) {
                // Cull
                if (pinMgr.hasPartitionPins(tile)) {
                Rectangle rect = m_editor.m_executive.getTileRectangle( tile );
                if ( rect == null ) {
                        continue;
                }
                    // getSlopRect with 1 gives the rectangle that is both outlined and filled in
                    // the same pin color.
                    rect = m_editor.getSlopRect( rect, 1 );
                    _getXgdGraphicsMgr().drawRect(g2D, rect);
                    // Fill tile
                    _getXgdGraphicsMgr().fillRect(g2D, rect);
            }
        }

        g2D.setComposite(prevComposite);
    }

    /**
     * Centers the slop on the rectangle using integer halves. For example, slop 3 moves x and y
     * back by 1 and grows width and height by 3.
     */
    private void _drawPlacedRectangle(Graphics2D g2D, int x, int y, int width, int height, int slop, Color color) {
        Rectangle rect = m_editor.m_executive.m_xgd.m_mgr.m_rect;
        if ( slop > 0 ) {
            rect.setBounds(x - slop / 2, y - slop / 2, 
                    width + slop, height + slop);
        } else {
            rect.setBounds(x, y, width, height);
        }
        g2D.setColor(color);
        
        _getXgdGraphicsMgr().fillRect(g2D, rect);
    }
    
    
    /*
     * Draw placed site/tile
     */
    private void _drawPlacedSite(Graphics2D g2D, PlacedSite placedSite, int slop) {
        // Sites outside the current chip layer have no rectangle and are skipped.
        Rectangle siteRect = _getPlacedSiteRectangle(placedSite);
        
        if (siteRect == null) {
            return;
        }
        // Center sites get a bar sized by instance counts; other sites are drawn as their full
        // shape.
        if (placedSite.getIsCenterSite()) {
            
            Rectangle rect = m_editor.m_executive.m_xgd.m_mgr.m_rect;
            int selCount = placedSite.getNumFilteredInstances();
            int totalNumInst = placedSite.getNumPlacedInstances() + placedSite.getNumFixedInstances();
            // With no placed or fixed instances there is nothing to size the bar by, and it also
            // avoids dividing by zero.
            if (totalNumInst == 0) {
                return;
            }
            
            // The bar's area is the site's area times the share of its capacity in use. For
            // example, a 40 by 40 site with 4 instances and 8 per slice site gives area 800 and
            // side 28, so the bar is at most 28 by 28.
            double instArea = 1.0 * siteRect.width * siteRect.height * totalNumInst / m_editor.m_belCountForSliceSite;
            int totalInstSize = (int)Math.sqrt(instArea);
            
            int totalInstWidth = Math.min(siteRect.width, totalInstSize);
            int totalInstHeight = Math.min(siteRect.height, totalInstSize);
            
            // Width scales by the filtered share, so 2 of 4 instances on a 28-wide bar gives 14.
            int selectedInstWidth = totalInstWidth * selCount / totalNumInst;


            if ( slop > 0 ) {
                rect.setBounds(siteRect.x - slop / 2, siteRect.y - slop / 2, 
                        selectedInstWidth + slop, totalInstHeight+slop);
            } else {
                // Without slop the bar grows by one pixel's worth so tiny counts still show.
                rect.setBounds(siteRect.x, siteRect.y, (int)(selectedInstWidth + m_editor.m_coordHolder.m_onePixelDouble), 
                        (int)(totalInstHeight + m_editor.m_coordHolder.m_onePixelDouble));
            }
            _getXgdGraphicsMgr().fillRect(g2D, rect);
            
        } else {
            if ( slop > 0 ) {
                // Inflate site rect by slop amount.
                HGeometryUtils.addSlop( siteRect, slop, false );
            }

            // Above viewFactor 5000 non-center sites are filled; at or below it they are only
            // outlined.
            if (m_editor.m_coordHolder.m_viewFactor > 5000) {
                _getXgdGraphicsMgr().fillRect(g2D, siteRect);
            } else {
                _getXgdGraphicsMgr().drawRect(g2D, siteRect);
            }
            
        }
        
    }
    
    private void _drawPlacedSite(Graphics2D g2D, PlacedSite placedSite,
            int slop, Color placedColor,
            Color fixedColor) {
        Rectangle siteRect = _getPlacedSiteRectangle(placedSite);
        
        if (siteRect == null) {
            return;
        }
        
        int placedInstCount = placedSite.getNumPlacedInstances();
        int fixedInstCount = placedSite.getNumFixedInstances();
        int totalNumInst = placedInstCount + fixedInstCount;
        if (totalNumInst == 0) {
            return;
        }
        
        double instArea = 1.0 * siteRect.width * siteRect.height * totalNumInst / m_editor.m_belCountForSliceSite;
        int totalInstSize = (int)Math.sqrt(instArea);
        
        int totalInstWidth = Math.min(siteRect.width, totalInstSize);
        int totalInstHeight = Math.min(siteRect.height, totalInstSize);

        // Only one bar is drawn: the placed bar when there are placed instances and a placed
        // color, otherwise the fixed bar. Its width is that kind's share, so 3 placed and 1 fixed
        // on a 28-wide bar gives 21.
        if (placedInstCount > 0 && placedColor != null) {
            int placedInstWidth = totalInstWidth * placedInstCount/ totalNumInst;
            
            _drawPlacedRectangle(g2D, siteRect.x, siteRect.y, placedInstWidth, totalInstHeight, slop, placedColor);
        } else if(fixedInstCount > 0 && fixedColor != null) {
            int fixedInstWidth = totalInstWidth * fixedInstCount / totalNumInst;
            
            _drawPlacedRectangle(g2D, siteRect.x, siteRect.y, fixedInstWidth, totalInstHeight, slop, fixedColor);            
        }        
    }
    
    /**
     * Sizes the tile bar the same way as the center-site bar, from the tile rectangle and the
     * filtered instance count.
     */
    private void _drawPlacedTile(Graphics2D g2D, PlacedTile placedTile, int slop) {
        Rectangle tileRect = _getPlacedTileRectangle(placedTile.getTileTag() );
        
        if (tileRect == null) {
            return;
        }
        Rectangle rect = m_editor.m_executive.m_xgd.m_mgr.m_rect;
        int selCount = placedTile.getNumFilteredInstances();
        int totalNumInst = placedTile.getNumPlacedInstances() + placedTile.getNumFixedInstances();
        if (totalNumInst == 0) {
            return;
        }
        
        double instArea = 1.0 * tileRect.width * tileRect.height * totalNumInst / m_editor.m_belCountForSliceSite;
        int totalInstSize = (int)Math.sqrt(instArea);
        
        int totalInstWidth = Math.min(tileRect.width, totalInstSize);
        int totalInstHeight = Math.min(tileRect.height, totalInstSize);
        
        int selectedInstWidth = totalInstWidth * selCount / totalNumInst;

        if ( slop > 0 ) {
            // Unlike _drawPlacedRectangle, this slop shifts x by half the slop and y by the full
            // slop, and grows both sides by twice the slop.
            rect.setBounds(tileRect.x - slop / 2, tileRect.y - slop, 
                    selectedInstWidth + 2 * slop, totalInstHeight+2*slop);
        } else {
            rect.setBounds(tileRect.x, tileRect.y, (int)(selectedInstWidth + m_editor.m_coordHolder.m_onePixelDouble),
                    (int)(totalInstHeight + m_editor.m_coordHolder.m_onePixelDouble));
        }
        _getXgdGraphicsMgr().fillRect(g2D, rect);

    }
    
    /**
     * Same single-bar rule as the site variant: placed bar first, fixed bar only when no placed
     * bar can be drawn.
     */
    private void _drawPlacedTile(Graphics2D g2D, PlacedTile placedTile, int slop, 
            Color placedColor, Color fixedColor) {
        Rectangle tileRect = _getPlacedTileRectangle(placedTile.getTileTag() );
        
        if (tileRect == null) {
            return;
        }
        
        int placedInstCount = placedTile.getNumPlacedInstances();
        int fixedInstCount = placedTile.getNumFixedInstances();
        int totalNumInst = placedInstCount + fixedInstCount;
        if (totalNumInst == 0) {
            return;
        }
        double instArea = 1.0 * tileRect.width * tileRect.height * totalNumInst / m_editor.m_belCountForSliceSite;
        int totalInstSize = (int)Math.sqrt(instArea);
        
        int totalInstWidth = Math.min(tileRect.width, totalInstSize);
        int totalInstHeight = Math.min(tileRect.height, totalInstSize);

        if (placedInstCount > 0 && placedColor != null) {
            int placedInstWidth = totalInstWidth * placedInstCount/ totalNumInst;
            
            _drawPlacedRectangle(g2D, tileRect.x, tileRect.y, placedInstWidth, totalInstHeight, slop, placedColor);
        } else if(fixedInstCount > 0 && fixedColor != null) {
            int fixedInstWidth = totalInstWidth * fixedInstCount / totalNumInst;
            
            _drawPlacedRectangle(g2D, tileRect.x, tileRect.y, fixedInstWidth, totalInstHeight, slop, fixedColor);
         
        }
        
    }
    
    // Fill the tile with one horizontal band per color, sized by instance count
    private void _drawPlacedTile(Graphics2D g2D, int tag, HashMap<Color, Integer> colors) {
        Rectangle tileRect = _getPlacedTileRectangle(tag);
        if (tileRect == null) {
            return;
        }

        // Band widths are each color's share of the total count.
        double total = 0;
        for (Entry<Color, Integer> entry:colors.entrySet()) {
            total += entry.getValue();
        }
        double count = 0;
        for (Entry<Color, Integer> entry:colors.entrySet()) {
            g2D.setColor(entry.getKey());
            // For example, counts red 1 and blue 3 on an 80-wide tile give red 20 wide at x, and
            // blue 60 wide at x plus 20. Bands follow HashMap iteration order, so their order
            // across the tile is not fixed.
            double startx = (double)count/total * tileRect.width;
            double width = (double)entry.getValue()/total * tileRect.width;
            Rectangle rect = new Rectangle((tileRect.x + (int)startx), tileRect.y, (int)width, tileRect.height);
            _getXgdGraphicsMgr().fillRect(g2D, rect);
            count = count + entry.getValue();
        }
    }
   
    private ArrayList<Integer> _findViewableAndDamagedTileTags() {
        // In quasi full view null is returned, which the callers pass on as no tile filter.
        if ( !m_editor.m_coordHolder.m_isViewableAndDamagedQuasiFullView ) {
            ArrayList<Integer> tileTagsA = m_editor.m_executive.findViewableAndDamagedTileTags();
            // The offset is applied only when a chip layer is active, that is, when its index is 0
            // or more.
            if ( _getFedCoordHolder().getChipLayerIndex( ) >= 0 ) {
                if (tileTagsA != null ) {
                    // Shift tile tags by the chip layer offset
                    int colOffset = _getFedCoordHolder().getChipLayerColumnOffset();
                    int rowOffset = _getFedCoordHolder().getChipLayerRowOffset();
                    // The offset is the linear tile index shifted left by 8 bits. For example,
                    // rowOffset 2, 100 columns and colOffset 3 give 203 shifted by 8, which is
                    // 51968. The tags in the list are updated in place.
                    int offset =  (( rowOffset * _getFedCoordHolder().getNumColumns() + colOffset )<<8);
                    for (int t = 0; t<tileTagsA.size(); t++) {
                        tileTagsA.set(t, tileTagsA.get(t)+offset);
                    }
                }
            }
            return tileTagsA;
        } else {
            return null; // No tile filter in quasi full view
        }
    }

    private FedCoordHolder _getFedCoordHolder() {
        // Callers rely on the editor's coordinate holder being a FedCoordHolder; any other type
        // makes this cast throw.
        return (FedCoordHolder)m_editor.m_coordHolder;
    }

    private final Rectangle _getPlacedSiteRectangle( PlacedSite placedSite ) {
        int tileTag = placedSite.getTileTag();
        // Tags outside the current chip layer yield null; inside it the tag is converted to the
        // XGD tag before the shape lookup.
        if ( m_editor.m_executive.isInChipLayer( tileTag ) ) {
            int xgdTileTag = _getFedCoordHolder().getXgdTileTag( tileTag );
            return (Rectangle)m_editor.m_executive.getSiteShape( xgdTileTag,
                    placedSite.getSiteTag(), true);
        }
        return null;
    }

    private final Rectangle _getPlacedTileRectangle( int tileTag ) {
        // Same chip layer filter and tag conversion as the site lookup, returning the tile
        // rectangle or null.
        if ( m_editor.m_executive.isInChipLayer( tileTag ) ) {
            int xgdTileTag = _getFedCoordHolder().getXgdTileTag( tileTag );

            return m_editor.m_executive.getTileRectangle( xgdTileTag);
        }
        return null;
    }

    // Shorthand
    private FedExecutiveViewExtremaDB _getViewExtrema() {return m_editor.m_executive.m_viewExtrema;}
    /**
     * Shorthand for the graphics manager, whose scratch rectangle several helpers share.
     */
    private XgdGraphicsMgr _getXgdGraphicsMgr() {
        return m_editor.m_executive.m_xgd.m_mgr;
    }
}
