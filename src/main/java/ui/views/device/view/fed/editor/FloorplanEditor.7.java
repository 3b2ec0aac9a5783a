package ui.views.device.view.fed.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNet;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.BundleNet;
import ui.data.netlist.mesol.MathEngineSolInstance;
import ui.data.netlist.mesol.MathEngineSolution;
import ui.data.physdb.NetProxy;
import ui.data.place.PlaceApi;
import ui.data.timing.ClockNetwork;
import ui.frmwork.UserPreferences;
import ui.utils.PAToolMode;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.ToolMode;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.views.FloorplanTab;
import ui.views.PAGraphicalView;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.floorplan.mover.InstanceMover;
import ui.views.device.view.floorplan.mover.SignalMover;

public class FloorplanEditor extends PAGraphicalView {
    //--------------------------------------------------------------------------------------------------+
    //   Instance Fields                                                                                 |
    //--------------------------------------------------------------------------------------------------+
    public FloorplanTab m_fpTab;
    private InstanceMover m_instanceMover;
    private SignalMover m_signalMover;
    public final PAFloorplan m_floorplan;
    protected Rectangle m_lastInstanceRect;
    public DeviceModel m_deviceModel;

    public ConstraintsHandler m_ch;
    public PlaceApi m_placeApi;

    public CoordHolder m_coordHolder;

    public BasicStroke m_defaultStroke = HGraphicsUtils.createStroke(0);

    public int m_belCountForSliceSite;

    //--------------------------------------------------------------------------------------------------+
    //   Public Methods                                                                                  |
    //--------------------------------------------------------------------------------------------------+
    @Override
    public void updateCursorShape(MouseEvent e) {
        int cursorType = Cursor.DEFAULT_CURSOR;
        Cursor cursor = null;

        if (e != null) {
            ToolMode mainWindowMode = m_fpTab.getMode();
            // Area-drag modes use a crosshair. The port, bank and net placement modes use a move
            // cursor.
            if (mainWindowMode == RDIToolMode.ZOOM_AREA_MODE ||
                    mainWindowMode == RDIToolMode.SELECT_AREA_MODE ||
                    mainWindowMode == PAToolMode.CREATE_PBLOCK_MODE ||
                    mainWindowMode == PAToolMode.SET_PBLOCK_SIZE_MODE ||
                    mainWindowMode == PAToolMode.PLACE_PORTS_AREA_MODE ||
                    mainWindowMode == PAToolMode.ADD_PBLOCK_RECT_MODE) {
                cursorType = Cursor.CROSSHAIR_CURSOR;
            } else if (mainWindowMode == PAToolMode.SEQUENTIAL_PLACE_PORTS_MODE ||
                    mainWindowMode == PAToolMode.PLACE_PORTS_BANK_MODE ||
                    mainWindowMode == PAToolMode.ADD_NETS_MODE) {
                cursorType = Cursor.MOVE_CURSOR;
            } else if (mainWindowMode == RDIToolMode.MULTI_MODE) {
                cursorType = m_multiModeSupport.getMultiModeCursorType(e);
            } else {
                // In other modes the cursor hints at what a press will do. Resizing a pblock takes
                // priority, then moving it, then moving an instance, constraint or signal.
                if (getPblockEdit().okToResizePblock(e)) {
                    cursorType = getPblockEdit().getResizeCursor();
                } else if (getPblockEdit().okToMovePblock(e, true)) {
                    cursorType = Cursor.HAND_CURSOR;
                } else if (!m_coordHolder.m_isFullView &&
                        (m_instanceMover.okToMoveInstance(e, true) ||
                                m_instanceMover.okToMoveLocConstrain(e, true) ||
                                m_signalMover.okToMoveSignal(e, true))) {
                    cursorType = Cursor.HAND_CURSOR;
                }
            }
        } else {
            // With no event, the cursor comes from the multi-mode state alone. Only mode 4
            // switches it to a hand.
            if (m_multiModeSupport.getMode() == 4) {
                cursorType = Cursor.HAND_CURSOR;
            }
        }

        // A default cursor type leaves cursor null, and setCursor(null) falls back to the parent
        // component's cursor.
        if (cursorType != Cursor.DEFAULT_CURSOR) {
            cursor = Cursor.getPredefinedCursor(cursorType);
        } else {
            setCursor(cursor);
        }

        setCursor(cursor);
    }

    public boolean updateMultiplicity() {
        return true;
    }

    @Override
    public void updateStatusInfo(MouseEvent e) {
        Point cursorLocation = m_multiModeSupport.getCursorLocation();
        // If there is no known cursor location, the status fields are hidden rather than filled
        // with stale data.
        if (cursorLocation == null) {
            showInfos(false);
            return;
        }
        // When called without an event, the status is worked out from the last known cursor
        // location.
        Point winPt = (e == null ? cursorLocation : e.getPoint());
        Point logPt = m_multiModeSupport.getLogPoint(winPt);

        String belName = null;
        String siteName = null;
        String siteType = null;
        Tile tile = m_coordHolder.findTile(logPt);
        if (tile != null && canDrawSites()) {
            Site site = tile.findSite(m_coordHolder, logPt.x, logPt.y);
            if (site != null) {
                siteName = site.getName(getDeviceInfo());
                siteType = site.getSiteTypeName();
                PackagePin pp = m_floorplan.getDevicePackage().getLastPackagePinAdded(site);
                // A package pin alias is added to the site name, and in that case no BEL name is
                // looked up.
                if (pp != null) {
                    siteName += " (" + pp.getIOBAlias() + ")";
                } else if (m_coordHolder.m_canDrawBELs) {
                    PlaceLoc bel = site.findPlaceLoc(m_deviceModel, m_coordHolder, logPt.x, logPt.y, null);
                    if (bel != null) {
                        belName = bel.getBelName();
                    }
                }
            }
        }

        displayInfo(0, belName);
        displayInfo(1, siteName);
        displayInfo(2, siteType);

        String instStr = "";
        String netStr = "";
        ArrayList<Instance> arr = m_coordHolder.findInstances(logPt);
        // An instance under the cursor is shown before any net. Nets are only looked up when
        // routing resources exist.
        if (!arr.isEmpty()) {
            instStr = getNetlist().getHierName(arr.get(0));
        } else if (m_coordHolder.m_hasRoutingResources) {
            NetProxy netProxy = findRouteDataNet(logPt, null);
            if (netProxy != null) {
                AHNet net = netProxy.getNet();
                netStr = ((net != null) ? net.getName() : netProxy.getNetName());
            }
        }

        // Coordinate display mode overrides the instance and net names. The status is cleared only
        // when mode is 0.
        if (((FloorplanEditorMultiModeSupport) m_multiModeSupport).isDisplayCoords()) {
            displayStatus(logPt.x + ", " + logPt.y);
        } else if (Strings.isValid(instStr)) {
            displayStatus(instStr, false);
        } else if (Strings.isValid(netStr)) {
            displayStatus(netStr, false);
        } else if (getMode() == 0) {
            m_mainWindow.clearStatus();
        }
    }

    @Override
    public void zoomIn(Point mouseWinPt) {
        super.zoomIn(mouseWinPt);
    }

    private boolean _canSelect(UserPreferences.Type type) {
        boolean viewable = FedUtils.isShow(type);
        return viewable;
    }

    //--------------------------------------------------------------------------------------------------+
    //   Painting                                                                                        |
    //--------------------------------------------------------------------------------------------------+
    private void _drawAbstractViewConstraintsForSite(Graphics2D g2D, Site site, Color fillPlacedColor,
                                                     Color fillFixedColor, boolean isShowPlaced,
                                                     boolean isShowFixed) {
        Rectangle siteRect = m_coordHolder.getSiteRectangle(site);
        // Sites outside the region being repainted are skipped before any count lookup.
        if (!HGeometryUtils.intersects(siteRect, m_viewableAndDamaged))
            return;
        Pair<Integer, Integer> placedFixedCount = m_ch.getInstanceCounts(site);
        if (placedFixedCount == null)
            return;
        int placedInstCount = placedFixedCount.getObj1();
        int fixedInstCount = placedFixedCount.getObj2();
        int totalInst = placedInstCount + fixedInstCount;
        // Empty sites draw nothing. This check also keeps the divisions by totalInst below from
        // dividing by zero.
        if (totalInst == 0)
            return;

        // Area scales with the share of a slice site's BEL count the instances fill, and the side
        // is the square root of that area. For example, a 40x40 site with 8 BELs and 2 instances
        // gives 40*40*2/8 = 400, so the side is 20. A zero m_belCountForSliceSite gives an
        // infinite area, and the min calls then clamp the side to the site size.
        double instArea = (double) siteRect.width * (double) siteRect.height * (double) totalInst / m_belCountForSliceSite;
        int totalInstSize = (int) Math.sqrt(instArea);
        int totalInstWidth = Math.min(siteRect.width, totalInstSize);
        int totalInstHeight = Math.min(siteRect.height, totalInstSize);

        int placedInstWidth = 0;
        if (placedInstCount > 0 && isShowPlaced) {
            // The placed part takes the share placedInstCount/totalInst of the total width,
            // rounded down by integer division. With width 20, 1 placed and 2 fixed, that is 6.
            placedInstWidth = (totalInstWidth * placedInstCount) / totalInst;

            Rectangle totalPlacedInstRect = new Rectangle(siteRect.x + (siteRect.width - totalInstWidth) / 2,
                    siteRect.y + (siteRect.height - totalInstWidth) / 2, placedInstWidth, totalInstHeight);

            g2D.setColor(fillPlacedColor);
            _getXgdGraphicsMgr().fillRect(g2D, totalPlacedInstRect);
        }

        if (fixedInstCount > 0 && isShowFixed) {
            int fixedInstWidth = (totalInstWidth * fixedInstCount) / totalInst;

            // The fixed part starts right after the placed part
            Rectangle totalfixedInstRect = new Rectangle(siteRect.x + (siteRect.width - totalInstWidth) / 2 +
                    placedInstWidth, siteRect.y + (siteRect.height - totalInstWidth) / 2, fixedInstWidth, totalInstHeight);

            // The fixed part uses the same y offset and height as the placed part, so the two fill
            // a single block side by side.
            g2D.setColor(fillFixedColor);
            _getXgdGraphicsMgr().fillRect(g2D, totalfixedInstRect);
        }
    }

    private void _drawAbstractViewConstraintsForTile(Graphics2D g2D, Tile tile) {
        ArrayList<Site> sites = tile.getAllSites(m_deviceModel);
        if (sites == null)
            return;
        if (!m_placeApi.isReady())
            return;
        Color fillPlacedColor = FedUtils.getFillColor(UserPreferences.Type.PLACED_INSTANCE);
        Color fillFixedColor = FedUtils.getFillColor(UserPreferences.Type.FIXED_INSTANCE);
        boolean isShowPlaced = FedUtils.isShow(UserPreferences.Type.PLACED_INSTANCE);
        boolean isShowFixed = FedUtils.isShow(UserPreferences.Type.FIXED_INSTANCE);
        for (Site site : sites) {
            _drawAbstractViewConstraintsForSite(g2D, site, fillPlacedColor, fillFixedColor, isShowPlaced, isShowFixed);
        }
    }

    private void _drawAllAbstractViewSelectedInstances(Graphics2D g2D, Collection<Tile> tiles) {
        if (!m_placeApi.isReady())
            return;
        Path2D path2D = new Path2D.Double(Path2D.WIND_NON_ZERO, tiles.size());
        SelectionMgr selection = m_floorplan.getSelection();
        for (Tile tile : tiles) {
            ArrayList<Site> sites = tile.getAllSites(m_deviceModel);
            if (sites == null) {
                // A tile with no site list ends the whole pass with return, so nothing gathered so
                // far is filled. The check is not a skip like the ones in the inner loop.
                return;
            }
            for (Site site : sites) {
                if (selection.isSelected(site)) {
                    continue;
                }
                ArrayList<Instance> insts = m_ch.getAllInstances(site);
                if (insts.isEmpty())
                    continue;
                Rectangle siteRect = m_coordHolder.getSiteRectangle(site);
                if (siteRect == null)
                    continue;
                int selCount = 0;
                for (Instance inst : insts) {
                    if (selection.isSelected(inst)) {
                        selCount++;
                    }
                }

                if (selCount == 0)
                    continue;
                int totalInst = insts.size();
                double instArea = (double) siteRect.width * (double) siteRect.height * (double) totalInst / m_belCountForSliceSite;
                int totalInstSize = (int) Math.sqrt(instArea);
                int totalInstWidth = Math.min(siteRect.width, totalInstSize);
                int totalInstHeight = Math.min(siteRect.height, totalInstSize);
                // The selected part takes selCount/totalInst of the total width. Only its left
                // part is filled, which shows what fraction of the site's instances are selected.
                int selectedInstWidth = (totalInstWidth * selCount) / totalInst;
                Rectangle totalSelectedInstRect = new Rectangle(siteRect.x + (siteRect.width - totalInstWidth) / 2,
                        siteRect.y + (siteRect.height - totalInstWidth) / 2, selectedInstWidth, totalInstHeight);

                // Each rectangle is widened by one pixel in logical units so thin slivers stay
                // visible once scaled. Because the value is truncated to int, this adds nothing
                // when a pixel is less than one logical unit.
                totalSelectedInstRect.width += m_coordHolder.m_onePixelDouble;
                totalSelectedInstRect.height += m_coordHolder.m_onePixelDouble;

                path2D.append(totalSelectedInstRect, false);
            }
        }
        // All rectangles go into one path and are filled in a single call. With WIND_NON_ZERO,
        // overlapping parts are still filled, not cut out.
        _getXgdGraphicsMgr().fill(g2D, path2D);
    }

    private void _drawBundleNet(Graphics2D g2D, BundleNet bundleNet) {
        int netCount = bundleNet.getNetsCount();
        int groupIdx = m_prefs.getBundleNetGroupIndex(netCount);
        boolean show = m_prefs.isBundleNetShow(groupIdx);
        boolean selected = m_floorplan.getSelection().isSelected(bundleNet);
        // Nets with no bounding box have no geometry in the current view and are skipped before
        // culling.
        if (m_coordHolder.getBoundingBox(bundleNet) == null) {
            return;
        }
        if (!isViewableAndDamaged(m_coordHolder.getBoundingBox(bundleNet))) {
            return;
        }
        // Selected nets are drawn even when their size group is hidden, so that the selection
        // stays visible.
        if (show || selected) {
            Color netColor = selected ? getSelectionColor() : m_prefs.getBundleNetColor(groupIdx);
            g2D.setPaint(netColor);
            int netWidth = m_prefs.getBundleNetWidth(groupIdx);
            // Dividing the preferred width by the scale factor keeps the on-screen line width
            // constant at any zoom level.
            float lineWidth = (float) (netWidth / m_multiModeSupport.getScaleFactor());
            g2D.setStroke(HGraphicsUtils.createStroke(lineWidth));
            _drawBundleNetLine(g2D, bundleNet);
        }
    }

    private void _drawBundleNetLine(Graphics2D g2D, BundleNet bundleNet) {
        Line2D line = m_coordHolder.getBundleNetLine(bundleNet);
        _getXgdGraphicsMgr().draw(g2D, line);
    }

    private void _drawBundleNets(Graphics2D g2D) {
        boolean show = FedUtils.isBundleNetShow();
        if (show) {
            // The stroke is saved here because _drawBundleNet sets a new stroke for each net, and
            // it is restored after the loop.
            Stroke prevStroke = g2D.getStroke();
            for (BundleNet bundleNet : m_floorplan.getBundleNets()) {
                _drawBundleNet(g2D, bundleNet);
            }
            g2D.setStroke(prevStroke);
        }
    }

    private void _drawCenterAbstractViewHighlightConstraint(Graphics2D g2D, Tile tile) {
        ArrayList<Site> sites = tile.getAllSites(m_deviceModel);
        if (sites == null) {
            return;
        }
        SelectionMgr selection = m_floorplan.getSelection();
        PAHighlight highlight = m_fpTab.getHighlight();

        for (Site site : sites) {
            if (selection.isSelected(site)) {
                continue;
            }
            Rectangle siteRect = m_coordHolder.getSiteRectangle(site);
            if (!HGeometryUtils.intersects(siteRect, m_viewableAndDamaged))
                continue;
            ArrayList<Instance> insts = m_ch.getAllInstances(site);
            if (insts.isEmpty())
                continue;
            int selCount = 0;
            int totalInst = 0;
            HashMap<Color, Integer> colorMap = new HashMap<>();
            for (Instance inst : insts) {
                if (inst.isInternal()) {
                    // Internal instances are mapped to their primitive ancestor, so selection and
                    // highlight are looked up on the object the user sees.
                    inst = getNetlist().getPrimitiveAncestor(inst);
                }
                if (selection.isSelected(inst)) {
                    selCount++;
                    // If any instance of the site is selected, the loop stops and the site gets no
                    // highlight drawing, so the selection drawing shows instead.
                    break;
                }
                Color color = highlight.getHighlightedColor(inst);
                if (color == null) {
                    continue;
                }
                if (colorMap.containsKey(color)) {
                    colorMap.put(color, colorMap.get(color) + 1);
                } else {
                    colorMap.put(color, 1);
                }
                totalInst++;
            }

            if (totalInst == 0)
                continue;

            if (selCount > 0)
                continue;

            // The size is based on all instances in the site, but the widths below are split only
            // over the highlighted ones. The coloured bars therefore together fill the full
            // square.
            double instArea = (double) siteRect.width * (double) siteRect.height * (double) insts.size() / m_belCountForSliceSite;
            int totalInstSize = (int) Math.sqrt(instArea);
            // The one-pixel pad is truncated to int and added to both sides before the split, so
            // bars stay visible at high zoom.
            int val = (int) m_coordHolder.m_onePixelDouble;
            int totalInstWidth = Math.min(siteRect.width, totalInstSize) + val;
            int totalInstHeight = Math.min(siteRect.height, totalInstSize) + val;

            int startX = 0;
            for (Map.Entry<Color, Integer> entry : colorMap.entrySet()) {
                Color color = entry.getKey();
                // Each colour gets a width in proportion to its count among highlighted instances,
                // rounded down. The bars can fall a few units short of the full width. HashMap
                // order sets the left-to-right order of the colours, and that order is not fixed.
                int colorWidth = (totalInstWidth * entry.getValue()) / totalInst;
                Rectangle totalColorInstRect = new Rectangle(siteRect.x + (siteRect.width - totalInstWidth) / 2 +
                        startX, siteRect.y + (siteRect.height - totalInstWidth) / 2, colorWidth, totalInstHeight);
                g2D.setColor(color);
                _getXgdGraphicsMgr().fillRect(g2D, totalColorInstRect);
                startX += colorWidth;
            }
        }
    }

    private void _drawClockNetwork(Graphics2D g2D, ClockNetwork clockNetwork, boolean isDrawArrow) {
        ArrayList<Point> pointList = m_coordHolder.getClockNetworkPointList(clockNetwork);
        // The whole polyline is culled at once by its bounding box. Each segment is drawn between
        // consecutive points, so a list of fewer than two points draws nothing.
        if (!isViewableAndDamaged(HGeometryUtils.getRectangleFromPoints(pointList)))
            return;
        Iterator<Point> iterator = pointList.iterator();
        Point prev = null;
        while (iterator.hasNext()) {
            Point p = iterator.next();
            if (prev != null) {
                Line2D line = new Line2D.Double(prev, p);
                _getXgdGraphicsMgr().draw(g2D, line);
                if (isDrawArrow) {
                    _getXgdGraphicsMgr().drawArrow(g2D, line, getScaleFactor());
                }
            }
            prev = p;
        }
    }

    private void _drawIONets(Graphics2D g2D)  {
        // IO nets are drawn here only when there are no routing resources.
        if(!m_coordHolder.m_hasRoutingResources &&
                FedUtils.isShow(UserPreferences.Type.IO_NET)) {
            drawFloorplanIONets(g2D);
        }
    }

    private void _drawLocConstraintsForTile(Graphics2D g2D, Tile tile, Pair<Boolean, Boolean> frame,
                                            Pair<Boolean, Boolean> fill, Pair<Color, Color> lineColor, Pair<Color, Color> fillColor) {
        ArrayList<Site> sites = tile.getAllSites(m_deviceModel);
        if (sites == null) {
            return;
        }
        if (!m_placeApi.isReady())
            return;
        Composite prevComp = g2D.getComposite();
        // Non-CLB tiles get frames drawn if the line preference is set, in addition to the frame
        // flags passed in by the caller.
        boolean isBlockType = !tile.isCLBTile();
        boolean drawFramePlaced = frame.getObj1() ||
                (FedUtils.isDrawLine(UserPreferences.Type.PLACED_INSTANCE) && isBlockType);
        boolean drawFrameFixed = frame.getObj2() ||
                (FedUtils.isDrawLine(UserPreferences.Type.FIXED_INSTANCE) && isBlockType);
        boolean isShowPlaced = FedUtils.isShow(UserPreferences.Type.PLACED_INSTANCE);
        boolean isShowFixed = FedUtils.isShow(UserPreferences.Type.FIXED_INSTANCE);

        for (Site site : sites) {
            Rectangle siteRect = getCoordHolder().getSiteRectangle(site);
            if (!HGeometryUtils.intersects(siteRect, m_viewableAndDamaged)) {
                continue;
            }
            Pair<ArrayList<Instance>, ArrayList<Instance>> arr = m_ch.getPlacedAndFixedInstances(site);

            // Add ME buffers
            MathEngineSolution meSolution = m_floorplan.getMESolution();
            ArrayList<Instance> meArr = new ArrayList<>();
            if (meSolution != null) {
                meArr.addAll(meSolution.getPlacedInstances(site));
            }
            if (meArr.size() > 0) {
                // When constraints give nothing for a site but the math engine solution places
                // buffers there, an empty pair is made so that those buffers are still drawn as
                // placed.
                if (arr == null) {
                    arr = new Pair<>(new ArrayList<>(), new ArrayList<>());
                }
                arr.getFirst().addAll(meArr);
            }

            if (arr == null) {
                continue;
            }
            // This is reset for each site before drawing that site's instances.
            m_lastInstanceRect = null;
            if (isShowPlaced) {
                for (Instance inst : arr.getObj1()) {
                    drawInstance(g2D, site, inst, drawFramePlaced, fill.getObj1(),
                            lineColor.getObj1(), fillColor.getObj1(), isBlockType, prevComp);
                }
            }
            if (isShowFixed) {
                for (Instance inst : arr.getObj2()) {
                    drawInstance(g2D, site, inst, drawFrameFixed, fill.getObj2(),
                            lineColor.getObj2(), fillColor.getObj2(), isBlockType, prevComp);
                }
            }
        }
        // drawInstance may change the composite, so the one saved at entry is put back once all
        // sites are done.
        g2D.setComposite(prevComp);
    }

    private void _drawMathEngineBuffers(Graphics2D g2D) {
        MathEngineSolution sol = m_floorplan.getMESolution();
        if (sol == null)
            return;
        if (!m_placeApi.isReady()) {
            return;
        }

        // If neither buffer kind is shown, the method returns before any drawing setup. Each
        // instance is still checked on its own type later.
        if (!FedUtils.isShow(UserPreferences.Type.PLACED_ME_DATA_BUFFER) &&
                !FedUtils.isShow(UserPreferences.Type.PLACED_ME_RESERVED_BUFFER)) {
            return;
        }
        // The stroke and composite are changed below, and the context is saved so they can be
        // restored after the buffers are drawn.
        saveGraphicsContext(g2D);
        g2D.setStroke(m_defaultStroke);
        Composite comp = FedUtils.getSelectionComposite(m_coordHolder);
        g2D.setComposite(comp);
        // Only memory buffers are drawn. Other solution instances are skipped.
        for (MathEngineSolInstance solInst : sol.getAllSolutonInsts()) {
            if (sol.isMemoryBuffer(solInst)) {
                _drawMathEngineSolInstance(g2D, solInst);
            }
        }
        restoreGraphicsContext(g2D);
    }

    private void _drawMathEngineSolInstance(Graphics2D g2D, MathEngineSolInstance solInst) {
        Rectangle rect = m_coordHolder.getMathEngineSolInstanceRect(solInst);
        if (rect == null) {
            return;
        }
        if (!m_placeApi.isReady()) {
            return;
        }
        UserPreferences.Type objType;
        MathEngineSolution sol = m_floorplan.getMESolution();
        // Reserved buffers and data buffers use separate preference types, so each kind has its
        // own visibility and style.
        if (sol.isReserveMemoryBuffer(solInst)) {
            objType = UserPreferences.Type.PLACED_ME_RESERVED_BUFFER;
        } else {
            objType = UserPreferences.Type.PLACED_ME_DATA_BUFFER;
        }
        boolean show = FedUtils.isShow(objType);
        if (!show) {
            return;
        }
        drawRectObject(g2D, objType, rect);
    }
}
