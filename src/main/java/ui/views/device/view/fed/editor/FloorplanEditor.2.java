package ui.views.device.view.fed.editor;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHNet;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.clock.ClockRegion;
import ui.data.device.clock.ClockRegionDistribution;
import ui.data.device.model.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.InstTerm;
import ui.data.place.PlaceApi;
import ui.data.signal.Signal;
import ui.data.timing.Path;
import ui.frmwork.UserPreferences;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.font.HFontInfo;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.views.FloorplanTab;
import ui.views.PAGraphicalView;
import ui.views.device.view.fed.helper.FedConstant;
import ui.views.device.view.fed.utils.FedLayerUtils;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;

public class FloorplanEditor extends PAGraphicalView
{

    public HFontMgr m_autoFontMgr;
    public ConstraintsHandler m_ch;
    public CoordHolder m_coordHolder;
    public DeviceModel m_deviceModel;
    public DeviceView m_deviceView;
    public final PAFloorplan m_floorplan;
    public FloorplanTab m_fpTab;
    protected Rectangle m_lastInstanceRect;
    public PlaceApi m_placeApi;

    // ----------------------------------------------------------------------------------------------
    // Dedicated Routines
    // ----------------------------------------------------------------------------------------------

    public void drawClockRegionDistributionMetrics(Graphics2D g2D)
    {
        // Nothing is drawn until a distribution has been computed for the view.
        if (m_deviceView.getClockRegionDistribution() == null)
        {
            return;
        }

        // Translucent composite for the region frames. The previous composite is kept so
        // drawObjectRect can restore it.
        Composite comp = HColorUtils.createComposite(7);
        Composite prevComp = getPrevComposite();

        ClockRegionDistribution dist = m_deviceView.getClockRegionDistribution();
        HashMap<ClockRegion, ArrayList<ClockRegionDistribution.ElementDistribution>> clockRegionDistMap = dist.getDistributionInfo();
        LinkedHashMap<String, Boolean> elementDislpayInfo = dist.getElementDisplayInfo();

        // Get the names of the elements to display
        ArrayList<String> displayElements = new ArrayList<>();

        // Only elements flagged true are shown. Their order follows the LinkedHashMap insertion
        // order, which fixes the top-to-bottom line order.
        for (Map.Entry<String, Boolean> elementEntry : elementDislpayInfo.entrySet())
        {
            if (elementEntry.getValue())
            {
                displayElements.add(elementEntry.getKey());
            }
        }

        // No elements to display
        if (!HCollectionUtils.isValid(displayElements))
        {
            return;
        }

        for (Map.Entry<ClockRegion, ArrayList<ClockRegionDistribution.ElementDistribution>> e : clockRegionDistMap.entrySet())
        {
            Shape clockRegionShape = m_coordHolder.getClockRegionShape(e.getKey());
            // The outer rectangle, inset by 10, frames the region. The text area below is inset a
            // further 5/10 from it.
            Rectangle regionRect = dist.getClockRegionDistShape(clockRegionShape.getBounds(), 10, 10);
            drawObjectRect(g2D, UserPreferences.Type.CLOCK_DISTRIBUTION, regionRect, comp, prevComp, FedUtils.isDrawFill(UserPreferences.Type.CLOCK_DISTRIBUTION));

            regionRect = dist.getClockRegionDistShape(regionRect, 5, 10);

            ArrayList<ClockRegionDistribution.ElementDistribution> elemDistList = e.getValue();

            // Each displayed element gets an equal horizontal band of the inner region. For
            // example, a 90-unit-high region with 3 elements gives bands of 30. displayElements is
            // non-empty here, so the division cannot be by zero.
            int deltay = (int)(regionRect.getMaxY() - regionRect.getMinY()) / displayElements.size();
            Font smallestFont = null;
            int smallestFontX = Integer.MAX_VALUE;

            // First pass only measures. It finds the smallest fitting font size and the leftmost x
            // over all bands, so every utilization line uses one size and one left edge.
            for (int ii = 0; ii < displayElements.size(); ii++)
            {
                Rectangle infoRect = new Rectangle((int)regionRect.getMinX(), (int)(regionRect.getMinY() + (ii * deltay)), (int)regionRect.getWidth(), deltay);
                String utilization = dist.getElementUtilization(displayElements.get(ii), elemDistList, displayElements);

                HFontInfo tempFontInfo = m_autoFontMgr.getFont(g2D, infoRect, utilization, HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.TRAILING, HFontMgr.Alignment.CENTER);

                // Keeps the smallest size. A longer string in one band would otherwise shrink only
                // its own line and break the column alignment.
                if (smallestFont == null || tempFontInfo.m_font.getSize() < smallestFont.getSize())
                {
                    smallestFont = tempFontInfo.m_font;
                }

                if (tempFontInfo.m_x < smallestFontX)
                {
                    smallestFontX = tempFontInfo.m_x;
                }
            }

            // No strings to display.
            if (smallestFont == null)
            {
                continue;
            }

            // Second pass draws. The font info is fetched again only for the per-band y, and x
            // comes from smallestFontX.
            for (int ii = 0; ii < displayElements.size(); ii++)
            {
                Rectangle infoRect = new Rectangle((int)regionRect.getMinX(), (int)(regionRect.getMinY() + (ii * deltay)), (int)regionRect.getWidth(), deltay);
                String utilization = dist.getElementUtilization(displayElements.get(ii), elemDistList, displayElements);
                HFontInfo tempFontInfo = m_autoFontMgr.getFont(g2D, infoRect, utilization, HFontInfo.Direction.HORIZONTAL, HFontMgr.Position.TRAILING, HFontMgr.Alignment.CENTER);

                // Empty utilization strings still took part in measuring, but nothing is drawn for
                // them.
                if (Strings.isValid(utilization))
                {
                    // A monospaced face of the smallest measured size keeps the columns of digits
                    // aligned across lines.
                    Font font = new Font("Monospaced", smallestFont.getStyle(), smallestFont.getSize());
                    g2D.setFont(font);
                    g2D.setColor(m_prefs.getLineColor(UserPreferences.Type.CLOCK_DISTRIBUTION));
                    g2D.drawString(utilization, smallestFontX, tempFontInfo.m_y);
                }
            }
        }
    }

    public void drawDevice(Graphics2D g2D)
    {
    }

    protected void drawFedHighlights(Graphics2D g2D, Highlight.ColorGroup cg)
    {
    }

    protected void drawFedSelectables(Graphics2D g2D)
    {
    }

    protected void drawFloorplanHighlights(Graphics2D g2D, Highlight.ColorGroup cg)
    {
    }

    protected void drawFloorplanIONets(Graphics2D g2D)
    {
    }

    public void drawFloorplanNets(Graphics2D g2D, ArrayList<AHNet> nets, boolean isForSelection)
    {
    }

    protected void drawFloorplanSelectables(Graphics2D g2D)
    {
    }

    protected void drawHighlight(Graphics2D g2D)
    {
    }

    /**
     * Draw an instance object
     *
     * @param g2D
     * @param site
     * @param inst
     * @param drawFrame
     * @param fill
     * @param lineColor
     * @param fillColor
     * @param isBlockType
     * @param prevComp    previous Composite
     */
    public void drawInstance(
        Graphics2D g2D,
        Site site,
        Instance inst,
        boolean drawFrame,
        boolean fill,
        Color lineColor,
        Color fillColor,
        boolean isBlockType,
        Composite prevComp)
    {
        Rectangle instRect = getCoordHolder().getInstanceRectangle(site, inst);

        // Make sure that this instance is damaged
        if (!HGeometryUtils.intersects(instRect, m_viewableAndDamaged))
        {
            return;
        }

        // If instance is too small to be drawn
        int maxSize = Math.max(instRect.width, instRect.height);

        // Instances under 4 screen pixels in both dimensions are skipped if highlighted or
        // selected. The highlight and selection passes draw those instead.
        if (maxSize * m_multiModeSupport.getScaleFactor() < 4)
        {
            // Skip highlighted instances
            if (m_fpTab.getHighlight().getHighlightedColor(inst) != null)
            {
                return;
            }

            // Skip selected instances
            if (m_floorplan.getSelection().isSelected(inst))
            {
                return;
            }
        }

        // With instance names shown and no routing resources, consecutive instances sharing the
        // same rectangle are drawn only once. This avoids overdrawing the same box and its name.
        // drawInstances resets this before abstract-view drawing.
        if (!m_coordHolder.m_hasRoutingResources && m_coordHolder.m_canDrawInstanceNames)
        {
            if (m_lastInstanceRect != null && m_lastInstanceRect.equals(instRect))
            {
                return;
            }
            m_lastInstanceRect = instRect;
        }

        // Slop slightly enlarges coarse site-level boxes by one pixel. IO sites get it in every
        // view, and slices get it only in the non-abstract view.
        if (!m_coordHolder.m_canDrawBELDetails)
        {
            // Add a little slop to the instance rectangle
            if (site.isIO())
            {
                HGeometryUtils.addSlop(instRect, m_coordHolder.m_onePixelDouble, !m_coordHolder.m_isAbstractView);
            }
            else if (!m_coordHolder.m_isAbstractView && site.isSliceType())
            {
                HGeometryUtils.addSlop(instRect, m_coordHolder.m_onePixelDouble, false);
            }
        }

        Shape shape, fillShape;

        if (m_coordHolder.m_canDrawBELDetails)
        {
            shape = getCoordHolder().getInstanceShape(site, inst, false);
            fillShape = getCoordHolder().getInstanceFillShape(site, inst);

            // Inverted terminals are drawn only when BEL details are visible, the zoom is beyond
            // view level 4.8, and routing resources are off.
            if (!m_coordHolder.m_hasRoutingResources && m_coordHolder.m_viewLevel > 4.8)
            {
                ArrayList<InstTerm> invertedInstTerms = m_placeApi.getAllInvertedInstTermsForInstance(inst);

                for (InstTerm instTerm : invertedInstTerms)
                {
                    drawInvertedInstTerm(g2D, instTerm);
                }
            }
        }
        else
        {
            // Without BEL details, the site-level rectangle is both outline and fill.
            fillShape = shape = instRect;
        }

        if (shape == null)
        {
            return;
        }

        // A given composite is reapplied. Otherwise the current one is captured so it can be
        // restored after the BEL fill composite.
        if (prevComp != null)
        {
            g2D.setComposite(prevComp);
        }
        else
        {
            prevComp = g2D.getComposite();
        }

        // Without BEL details, non-block instances are filled before the frame is drawn
        if (!m_coordHolder.m_canDrawBELDetails && !isBlockType)
        {
            if (fill)
            {
                g2D.setColor(fillColor);
                _getXgdGraphicsMgr().fill(g2D, fillShape);
            }

            if (drawFrame)
            {
                g2D.setColor(lineColor);
                _getXgdGraphicsMgr().draw(g2D, shape);
            }
        }
        else
        {
            if (drawFrame)
            {
                g2D.setColor(lineColor);
                _getXgdGraphicsMgr().draw(g2D, shape);
            }

            if (fill)
            {
                g2D.setColor(fillColor);

                // BEL fills use a separate composite. Restoring prevComp afterwards keeps it from
                // leaking into later drawing.
                if (m_coordHolder.m_canDrawBELDetails)
                {
                    g2D.setComposite(FedUtils.getPlacedBelComposite(m_coordHolder));
                }

                _getXgdGraphicsMgr().fill(g2D, fillShape);
                g2D.setComposite(prevComp);
            }

            if (m_coordHolder.m_canDrawInstanceNames)
            {
                Rectangle rect = HGeometryUtils.getBounds(shape);

                // Names are drawn only when the instance is wider than 50 pixels at the current
                // zoom.
                if (rect.width > getPixels(50))
                {
                    drawInstanceName(g2D, lineColor, inst, rect);
                }
            }
        }
    }

    protected void drawInstanceName(Graphics2D g2D, Color color, Instance instance, Rectangle boundingBox)
    {
    }

    /**
     * Draw all instances
     *
     * @param g2D
     */
    public void drawInstances(Graphics2D g2D)
    {
        // Instances are processed once per paint cycle. The flag is set only after the placement
        // API is ready, so an early call while it is not ready does not suppress a later attempt.
        if (m_coordHolder.m_hasProcessedInstances)
        {
            return;
        }

        if (!m_placeApi.isReady())
        {
            return;
        }

        // Set before the visibility checks, so a hidden placement layer also counts as processed.
        m_coordHolder.m_hasProcessedInstances = true;

        if (!FedUtils.isShowPlacement(m_coordHolder))
        {
            return;
        }

        // If design is neither placed nor partitioned, skip drawing.
        if (!m_coordHolder.m_hasPlacement && !m_coordHolder.m_hasPartitionPins)
        {
            return;
        }

        // Frame: first is placed, second is for pre-placed
        Pair<Boolean, Boolean> frame = new Pair<>(
            m_coordHolder.m_canDrawSites && FedUtils.isDrawLine(UserPreferences.Type.PLACED_INSTANCE),
            m_coordHolder.m_canDrawSites && FedUtils.isDrawLine(UserPreferences.Type.FIXED_INSTANCE));
        // Fill
        Pair<Boolean, Boolean> fill = new Pair<>(
            FedUtils.isDrawFill(UserPreferences.Type.PLACED_INSTANCE),
            FedUtils.isDrawFill(UserPreferences.Type.FIXED_INSTANCE));

        // If neither fill nor frame is rendered for this layer, exit
        if (!(fill.getObj1() || fill.getObj2() || frame.getObj1() || frame.getObj2()))
        {
            return;
        }

        Pair<Color, Color> lineColor = new Pair<>(FedUtils.getLineColor(UserPreferences.Type.PLACED_INSTANCE), FedUtils.getFixedInstanceColor());
        Pair<Color, Color> fillColor = new Pair<>(FedUtils.getFillColor(UserPreferences.Type.PLACED_INSTANCE), FedUtils.getFillColor(UserPreferences.Type.FIXED_INSTANCE));

        // The abstract view has its own drawing path. The duplicate-rectangle memory is cleared
        // first so a stale rectangle cannot suppress the first instance.
        if (m_coordHolder.m_isAbstractView)
        {
            m_lastInstanceRect = null;
            drawAllAbstractViewInstances(g2D, frame, fill, lineColor, fillColor);
            return;
        }

        // The tile window covering the damaged area is shifted by the chip-layer offsets into
        // device tile coordinates. Both bounds are inclusive.
        Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> tileRowCols = m_coordHolder.findUpperLeftAndLowerRightTileRowCols(m_viewableAndDamaged);

        int offsetRow = getCoordHolder().getChipLayerRowOffset();
        int offsetCol = getCoordHolder().getChipLayerColumnOffset();

        int minRow = tileRowCols.getObj1().getObj1() + offsetRow;
        int minCol = tileRowCols.getObj1().getObj2() + offsetCol;
        int maxRow = tileRowCols.getObj2().getObj1() + offsetRow;
        int maxCol = tileRowCols.getObj2().getObj2() + offsetCol;

        for (int col = minCol; col <= maxCol; col++)
        {
            for (int row = minRow; row <= maxRow; row++)
            {
                Tile tile = m_deviceModel.getTile(col, row);

                // Only CLB tiles are handled in the grid sweep.
                if (tile == null || !tile.isCLBTile())
                {
                    continue;
                }

                _drawLocConstraintsForTile(g2D, tile, frame, fill, lineColor, fillColor);
            }
        }

        // Draw again for all viewable and damaged tiles
        Collection<Tile> tiles = findViewableAndDamagedTiles();

        for (Tile tile : tiles)
        {
            Rectangle rect = getCoordHolder().getTileRectangle(tile);

            if (!isViewableAndDamaged(rect))
            {
                continue;
            }

            _drawLocConstraintsForTile(g2D, tile, frame, fill, lineColor, fillColor);
        }
    }

    protected void drawInvertedInstTerm(Graphics2D g2D, InstTerm instTerm)
    {
    }

    /**
     * Draw a Selectable object
     *
     * @param g2D Graphics2D
     * @param m   Selectable
     */
    @Override
    protected void drawMarker(Graphics2D g2D, Selectable m)
    {
        // Timing paths are drawn as point chains with green start and red end, plus the clock
        // paths when the path includes them.
        if (m.getObjectType() == RDISelectableType.PATH)
        {
            Color first = Color.GREEN, last = Color.RED;
            Color rest = m_projTab.getSelection().getMarkerColor(m);
            boolean isShowClkPath = ((Path)m).includeClockPaths();

            _getXgdGraphicsMgr().drawMarkers(g2D, m_coordHolder.getDataPathPointList((Path)m), first, last, rest, m_isDrawWorld);

            if (isShowClkPath)
            {
                _getXgdGraphicsMgr().drawMarkers(g2D, m_coordHolder.getSrcClkPathPointList((Path)m), first, last, rest, m_isDrawWorld);
                _getXgdGraphicsMgr().drawMarkers(g2D, m_coordHolder.getDstClkPathPointList((Path)m), first, last, rest, m_isDrawWorld);
            }
        }
        else
        {
            SelectableType objectType = m.getObjectType();

            // Unless device test features are enabled, markers for test or reserved, non-placeable
            // locations and sites are not drawn.
            if (!FedConstant.isEnableDeviceTestFeatures())
            {
                if (objectType == RDISelectableType.PLACE_LOC || objectType == RDISelectableType.BEL)
                {
                    PlaceLoc loc = FedUtils.getPlaceLoc(m);
                    if (loc.isTestOrReservedAndNotPlaceable())
                    {
                        return;
                    }
                }
                else if (objectType == RDISelectableType.SITE)
                {
                    // Skip On TEST or Reserved sites
                    Site site = (Site)m;
                    if (FedUtils.isTestOrReserved(site, m_coordHolder))
                    {
                        return;
                    }
                }
            }

            // Draw the markers in the selection marker color
            Color markerColor = m_projTab.getSelection().getMarkerColor(m);
            Color rest = markerColor, last = markerColor, first = markerColor;
            _getXgdGraphicsMgr().drawMarkers(g2D, m_coordHolder.getPointList(m), first, last, rest, m_isDrawWorld);
        }
    }

    protected void drawMetrics(Graphics2D g2D)
    {
    }

    public void drawMoveObject(Rectangle moveRect, Point startPos, Point pos)
    {
        _drawMovingShape(moveRect, startPos, pos, null);
    }

    /**
     * Useful method to just draw something temporary on the canvas. Draws the
     * given Shape without caption, using the selection stroke and the given
     * color, or the foreground color if none is given.
     */
    public final void drawMovingShapeWithoutCaption(Shape shape, Color frameColor)
    {
        // Draws directly on the component's graphics, outside the paint cycle. The same scale and
        // translation as painting are applied so the shape lands in world coordinates.
        Graphics2D g2D = (Graphics2D)getGraphics();

        double scaleFactor = m_multiModeSupport.getScaleFactor();
        g2D.scale(scaleFactor, scaleFactor);
        g2D.translate(m_multiModeSupport.getXTrans(), m_multiModeSupport.getYTrans());

        // Store the previous stroke, set the selection stroke.
        Stroke prevStroke = g2D.getStroke();
        g2D.setStroke(getSelectionStroke());

        if (frameColor == null)
        {
            g2D.setColor(getForegroundColor());
        }
        else
        {
            g2D.setColor(frameColor);
        }

        _getXgdGraphicsMgr().draw(g2D, shape);

        // Set the stroke back to the previous one.
        g2D.setStroke(prevStroke);
    }

    public void drawMovingShapeWithoutCaption(Shape shape, Color frameColor, Stroke stroke)
    {
        Graphics2D g2D = (Graphics2D)getGraphics();

        double scaleFactor = m_multiModeSupport.getScaleFactor();
        g2D.scale(scaleFactor, scaleFactor);
        g2D.translate(m_multiModeSupport.getXTrans(), m_multiModeSupport.getYTrans());

        // Store the previous stroke, set the given stroke.
        Stroke prevStroke = g2D.getStroke();
        g2D.setStroke(stroke);

        if (frameColor == null)
        {
            g2D.setColor(getForegroundColor());
        }
        else
        {
            g2D.setColor(frameColor);
        }

        _getXgdGraphicsMgr().draw(g2D, shape);

        // Set the stroke back to the previous one.
        g2D.setStroke(prevStroke);
    }

    public void drawNet(Graphics2D g2D, AHNet ahNet, boolean isForSelection)
    {
        ahNet = ahNet.getParentNet(getNetlist());
        drawFloorplanNets(g2D, new ArrayList<>(Arrays.asList(ahNet)), isForSelection);
    }

    protected void drawPlacementResult(Graphics2D g2D, UserPreferences.Type type)
    {
    }

    protected void drawPort(Graphics2D g2D, Signal signal)
    {
    }

    protected void drawPortName(Graphics2D g2D, Color color, Signal signal, Rectangle boundingBox)
    {
    }

    public void drawProhibit(Graphics2D g2D, Rectangle rect)
    {
        // && binds tighter than ||. Any rectangle under 2500 high takes the first branch
        // regardless of routing resources.
        if (m_coordHolder.m_hasRoutingResources && rect.width < 2500 || rect.height < 2500)
        {
            // The prohibit mark is drawn at 75% of the rectangle so it sits inside the site
            // outline.
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getSelectionStroke(), Color.RED);
        }
        else
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getProhibitStroke(rect), Color.RED);
        }
    }

    public void drawBlockedSite(Graphics2D g2D, Rectangle rect)
    {
        if (!FedLayerUtils.isShowBlockedSites())
        {
            return;
        }

        if (m_coordHolder.m_hasRoutingResources && rect.width < 2500 || rect.height < 2500)
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getSelectionStroke(), FedLayerUtils.getBlockedSiteColor());
        }
        else
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getProhibitStroke(rect), FedLayerUtils.getBlockedSiteColor());
        }
    }

    public void drawBlockedBel(Graphics2D g2D, Rectangle rect)
    {
        if (!FedLayerUtils.isShowBlockedBels())
        {
            return;
        }

        if (m_coordHolder.m_hasRoutingResources && rect.width < 2500 || rect.height < 2500)
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getSelectionStroke(), FedLayerUtils.getBlockedBelColor());
        }
        else
        {
            drawProhibitPretty(g2D, HGeometryUtils.scaleRectangle(rect, 0.75F, 0.75F).getBounds(), getProhibitStroke(rect), FedLayerUtils.getBlockedBelColor());
        }
    }

    protected void drawBlocked(Graphics2D g2D)
    {
    }

    protected void drawProhibits(Graphics2D g2D)
    {
        Collection<Site> sites = m_ch.findProhibitedSites();

        // Returns early when no site is prohibited.
        if (sites.isEmpty())
        {
            return;
        }

        for (Site site : sites)
        {
            Rectangle siteRect = m_coordHolder.getSiteRectangle(site);

            // Make sure that this Rectangle is damaged
            if (!HGeometryUtils.intersects(siteRect, m_viewableAndDamaged))
            {
                continue;
            }

            drawProhibit(g2D, siteRect);
        }
    }

    public void drawRectObject(Graphics2D g2D, UserPreferences.Type objType, Rectangle rect)
    {
        // Draw fill
        boolean fill = FedUtils.isDrawFill(objType);

        // Fill is drawn before the frame so the outline stays visible.
        if (fill)
        {
            Color fillColor = FedUtils.getFillColor(objType);
            g2D.setColor(fillColor);
            _getXgdGraphicsMgr().fillRect(g2D, rect);
        }

        // Draw frame
        boolean frame = FedUtils.isDrawLine(objType);

        if (frame)
        {
            Color lineColor = FedUtils.getLineColor(objType);
            g2D.setColor(lineColor);
            _getXgdGraphicsMgr().drawRect(g2D, rect);
        }
    }
}
