package ui.views.device.view.fed.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import ui.data.Instance;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.device.site.SiteType;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.InstTerm;
import ui.data.place.PlaceApi;
import ui.data.signal.Signal;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.menu.HPopupMenu;
import ui.menu.InstanceMenu;
import ui.menu.PABaseMenu;
import ui.menu.PackagePinMenu;
import ui.menu.PathMenu;
import ui.menu.PortMenu;
import ui.menu.SelectMenu;
import ui.utils.PAToolMode;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.views.FloorplanTab;
import ui.views.PAGraphicalView;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.device.view.fed.view.DeviceView;
import ui.views.device.view.floorplan.mover.InstTermMover;
import ui.views.device.view.floorplan.mover.InstanceMover;
import ui.views.device.view.floorplan.mover.Mover;
import ui.views.device.view.floorplan.mover.SignalMover;
import ui.views.device.view.floorplan.pblock.PblockRectsMover;
import ui.views.device.view.floorplan.pblock.RPMEdit;

/**
 * Graphical editor over a device floorplan: builds the context menu for the current selection and
 * starts drag moves of pblock rectangles, signals, instances, inst terms or location constraints
 * through Mover objects.
 */
public class FloorplanEditor extends PAGraphicalView
{
  public final PAFloorplan m_floorplan;
  public FloorplanTab m_fpTab;
  public DeviceView m_deviceView;
  public CoordHolder m_coordHolder;
  public PlaceApi m_placeApi;
  public ConstraintsHandler m_ch;
  public DeviceModel m_deviceModel;

  private InstanceMover m_instanceMover;
  private InstTermMover m_instTermMover;
  private SignalMover m_signalMover;
  private RPMEdit m_rpmEdit;
  private ArrayList<Mover> m_moversA;
  protected Point m_lastMovePoint;

  public BasicStroke m_prohibitStroke;
  public BasicStroke m_selectionStroke;
  public BasicStroke m_tripleWideStroke;

  protected boolean m_isIgnoreNextDraw = false;

  public PlaceApi getPlaceApi()
  {
    return m_placeApi;
  }

  protected final Color getPrevColor()
  {
    return (Color) m_prevGC.getObj1();
  }

  public Composite getPrevComposite()
  {
    return (Composite) m_prevGC.getObj2();
  }

  public final Stroke getPrevStroke()
  {
    return (Stroke) m_prevGC.getObj3();
  }

  public final boolean hasRPMEdit()
  {
    return m_rpmEdit != null;
  }

  public final RPMEdit getRPMEdit()
  {
    return m_rpmEdit;
  }

  public final SelectionMgr getSelection()
  {
    return m_floorplan.getSelection();
  }

  @Override
  public Color getSelectionColor()
  {
    return FedUtils.getSelectionColor();
  }

  public Stroke getSelectionStroke()
  {
    return m_selectionStroke;
  }

  public Stroke getProhibitStroke(Rectangle clb)
  {
    // The line width is 1/40 of the shorter side of the rectangle, computed with integer division;
    // a 200 by 120 rectangle gives a width of 3.
    return HGraphicsUtils.createStroke(Math.min(clb.width, clb.height) / 40);
  }

  public Stroke getProhibitStroke()
  {
    // This is computed once from the CLB tile width and then cached; later changes to the tile
    // width do not update it.
    if (m_prohibitStroke == null)
      m_prohibitStroke = HGraphicsUtils.createStroke(m_coordHolder.getCLBTileWidth() / 40);
    return m_prohibitStroke;
  }

  public final SignalMover getSignalMover()
  {
    return m_signalMover;
  }

  public final Point getTilePoint(Point winPt)
  {
    Point logPt = m_multiModeSupport.getLogPoint(winPt);
    int col = m_coordHolder.getTileColumnFromLogicalOrdinate(logPt.x);
    int row = m_coordHolder.getTileRowFromLogicalOrdinate(logPt.y);
    return new Point(col, row);
  }


  @Override
  public final String getToolTipText(MouseEvent e)
  {
    int mode = getMode();
    // Modes 14 and 15, and the place-ports-area mode, show no tooltip.
    if (mode == 14
        || mode == 15)
      return null;
    else if (m_fpTab.getMode() == PAToolMode.PLACE_PORTS_AREA_MODE) {
      return null;
    } else {
      String toolTipText = super.getToolTipText(e);
      // When coordinates are not on display, the tooltip text is also shown in the status bar.
      if (Strings.isValid(toolTipText))
        if (!((FloorplanEditorMultiModeSupport) m_multiModeSupport).isDisplayCoords())
          displayStatus(toolTipText, true);
      return toolTipText;
    }
  }


  public Stroke getTripleWideStroke()
  {
    return m_tripleWideStroke;
  }

  public boolean hasNetlistNodes()
  {
    return getNetlist().hasNetlistNodes();
  }

  public boolean isAbstractView()
  {
    return m_coordHolder.m_isAbstractView;
  }

  public boolean isAssignRoutingMode()
  {
    return false;
  }

  public boolean isDetailedView()
  {
    return !isAbstractView();
  }

  protected boolean isFullView()
  {
    return m_isDrawWorld || !canZoomOut();
  }

  public boolean isNetlistUpdating()
  {
    return getNetlist().isNetlistUpdating();
  }

  protected boolean isOutOfBounds(Point logPt)
  {
    return false;
  }

  protected boolean isOutOfBounds(Rectangle logRect)
  {
    return false;
  }

  protected boolean isQuasiFullView()
  {
    return canZoomOut();
  }

  public void processEvent(HEvent event)
  {
  }

  @Override
  public void processMouseReleased(MouseEvent e)
  {
    super.processMouseReleased(e);
  }

  public void processSelectRemoveAllEvent()
  {
  }

  public void processTclEvent(HTclEvent tclEvent)
  {
  }

  public void processViewLevel()
  {
  }

  @Override
  public void processSelection(Selectable sel)
  {
    super.processSelection(sel);
  }

  public void refreshDB(boolean isLongTask)
  {
  }

  public void repaintAll(boolean isUpdateDB)
  {
    super.repaintAll();
  }

  public void setDeviceView(DeviceView dv)
  {
    m_deviceView = dv;
  }

  @Override
  public void saveUndoInfo()
  {
    // Modes 5, 7, 12 and 13 do not save undo information at this level.
    switch (getMode())
    {
    case 5:
    case 7:
    case 12:
    case 13:
      break;
    default:
      super.saveUndoInfo();
    }
  }

  public final void setCoordHolder(CoordHolder coordHolder)
  {
    m_coordHolder = coordHolder;
  }

  public void setIgnoreNextDraw(boolean isIgnoreNextDraw)
  {
    m_isIgnoreNextDraw = isIgnoreNextDraw;
  }

  /**
   * Changing the checking mode replays the last move point on each mover, so the feedback updates
   * at once without waiting for the mouse to move.
   */
  public final void setLocCheckingMode(boolean bool)
  {
    for (Mover mover : m_moversA)
    {
      mover.setLocCheckingMode(bool);
      mover.continueMove(m_lastMovePoint);
    }
  }

  public void setUserSpecifiedAlternateSiteType(SiteType siteType)
  {
  }


  @Override
  public final void showPopupMenu(MouseEvent e)
  {
    // Opening the menu always leaves any current edit mode and returns the tab to select mode
    // first, so the chosen menu action runs in select mode.
    setMode(0);
    m_fpTab.setMode(RDIToolMode.SELECT_MODE);
    JPopupMenu popup = new HPopupMenu();

    PABaseMenu bm;
    SelectionMgr selection = m_floorplan.getSelection();
    if (selection.hasSelection())
    {
      boolean highlightShown = false;
      Selectable active = selection.getActiveSelectedObject();
      SelectableType activeType = active.getObjectType();
      Collection<Selectable> objs = selection.getActiveSelectionAndAllOfItsType();
      SelectMenu selectMenu = new SelectMenu(m_fpTab, objs);
      bm = selectMenu;
      popup.add(selectMenu.getProperties());
      if (selectMenu.getDelete().isEnabled())
        popup.add(selectMenu.getDelete());
      if (selectMenu.getUnplace().isEnabled())
        popup.add(selectMenu.getUnplace());
      if (selectMenu.getAddCell().isEnabled())
        popup.add(selectMenu.getAddCell());
      if (selectMenu.getDeleteCells().isEnabled())
        popup.add(selectMenu.getDeleteCells());
      if (selectMenu.getAddNet().isEnabled())
        popup.add(selectMenu.getAddNet());
      if (selectMenu.getDeleteNets().isEnabled())
        popup.add(selectMenu.getDeleteNets());
      if (selectMenu.getReportNetRouteStatus().isEnabled())
        popup.add(selectMenu.getReportNetRouteStatus());
      if (selectMenu.getAddPort().isEnabled())
        popup.add(selectMenu.getAddPort());
      if (selectMenu.getDeletePorts().isEnabled())
        popup.add(selectMenu.getDeletePorts());
      if (selectMenu.getConnectPins().isEnabled())
        popup.add(selectMenu.getConnectPins());
      if (selectMenu.getUnconnectPins().isEnabled())
        popup.add(selectMenu.getUnconnectPins());
      if (selectMenu.getLockLUTInputPins().isEnabled())
        popup.add(selectMenu.getLockLUTInputPins());
      if (selectMenu.getReassignLUTInputPins().isEnabled())
        popup.add(selectMenu.getReassignLUTInputPins());
      if (selectMenu.getSwapPins().isEnabled())
        popup.add(selectMenu.getSwapPins());
      if (selectMenu.getMovePin().isEnabled())
        popup.add(selectMenu.getMovePin());
      if (selectMenu.getSelectNetDriverPin().isEnabled())
        popup.add(selectMenu.getSelectNetDriverPin());

      popup.add(selectMenu.getToggleInversion());
      popup.add(selectMenu.getSwapLocations());

      popup.addSeparator();
      selectMenu.addRouteNetCmds(popup);

      popup.addSeparator();
      ArrayList<Selectable> pathsA = selection.findObjects(RDISelectableType.PATH);
      ArrayList<Selectable> allInstancesA = selection.findObjects(RDISelectableType.INSTANCE);
      ArrayList<Selectable> primInstancesA = new ArrayList<>(allInstancesA.size());
      ArrayList<Selectable> hierInstancesA = new ArrayList<>();
      ArrayList<Selectable> portsA = selection.findObjects(RDISelectableType.PORT);
      Collection<Selectable> pblocks = selection.findObjects(RDISelectableType.PBLOCK);
      ArrayList<Selectable> pblockRectsA = selection.findObjects(RDISelectableType.PBLOCK_RECT);
      for (Selectable s : allInstancesA)
      {
        Instance inst = (Instance) s;
        if (inst.isPrimitiveOrInternalAndEmpty())
          primInstancesA.add(inst);
        else
          hierInstancesA.add(inst);
      }

      // The active object's type decides which type-specific menu comes first. Primitive instances
      // and ports from the rest of the selection are added after it, as extra sections.
      if (activeType == RDISelectableType.PATH)
      {
        popup.addSeparator();
        _showPathMenu(popup, pathsA);
        if (!primInstancesA.isEmpty())
        {
          popup.addSeparator();
          _showPrimitiveInstanceMenu(popup, primInstancesA);
        }
        if (!portsA.isEmpty())
        {
          popup.addSeparator();
          _showPortMenu(popup, portsA);
        }
      }
      else if (activeType == RDISelectableType.PBLOCK)
      {
        popup.addSeparator();
        _showPblockMenu(popup, pblocks);
      }
      else if (activeType == RDISelectableType.PBLOCK_RECT)
      {
        popup.addSeparator();
        // The selection holds rectangles, so the menu is built from their owning pblocks instead.
        // The set removes a pblock that appears once per selected rectangle.
        pblocks = new HashSet<>();
        for (Selectable obj : pblockRectsA)
        {
          PblockRect rect = (PblockRect) obj;
          pblocks.add(rect.getPblock());
        }
        _showPblockMenu(popup, pblocks);
      }
      else if (activeType == RDISelectableType.INSTANCE)
      {
        popup.addSeparator();
        boolean isPrimitive = ((Instance) active).isPrimitiveOrInternalAndEmpty();
        if (isPrimitive)
        {
          _showPrimitiveInstanceMenu(popup, primInstancesA);
          if (!portsA.isEmpty())
          {
            popup.addSeparator();
            _showPortMenu(popup, portsA);
          }
        }
        else
        {
          // The hierarchical instance menu shows highlight entries itself, so this flag keeps the
          // generic highlight menu from being added a second time below.
          highlightShown = true;
          _showHierInstanceMenu(popup, hierInstancesA);
        }
      }
      else if (activeType == RDISelectableType.PORT)
      {
        popup.addSeparator();
        _showPortMenu(popup, portsA);
        if (!primInstancesA.isEmpty())
        {
          popup.addSeparator();
          _showPrimitiveInstanceMenu(popup, primInstancesA);
        }
      }

      ArrayList<Selectable> packagePinsA = selection.findObjects(RDISelectableType.PACKAGE_PIN);
      ArrayList<Selectable> iobanksA = selection.findObjects(RDISelectableType.IOBANK);
      ArrayList<Selectable> sitesA = selection.findObjects(RDISelectableType.SITE);
      ArrayList<PlaceLoc> locsA = FedUtils.getPlaceLocs(selection.getAllSelectedObjects());
      if (!packagePinsA.isEmpty() || !iobanksA.isEmpty() || !sitesA.isEmpty() || !locsA.isEmpty())
      {
        // Prohibit entries are offered only when nothing involved has a placement. The first
        // placed site found stops the checks for the remaining kinds of object.
        boolean isAddSetClearProhibit = true;
        if (!packagePinsA.isEmpty())
        {
          for (Selectable s : packagePinsA)
          {
            PackagePin pp = (PackagePin) s;
            Site site = pp.getSite();
            if (site != null && m_ch.hasPlacement(site))
            {
              isAddSetClearProhibit = false;
              break;
            }
          }
        }
        if (isAddSetClearProhibit && !iobanksA.isEmpty())
        {
          for (Selectable s : iobanksA)
          {
            IOBank io = (IOBank) s;
            // These calls add to packagePinsA while it is being filled, so the prohibit actions
            // and the DCI cascade menu also cover the pins of the selected banks and sites.
            // Because the loops can exit early, the list may be incomplete once a placed site is
            // found.
            packagePinsA.addAll(io.getPackagePins());
            AbstractList<Site> allSites = io.getAllSortedSites(m_deviceModel, m_coordHolder);
            for (Site site : allSites)
              if (m_ch.hasPlacement(site))
              {
                isAddSetClearProhibit = false;
                break;
              }
          }
        }
        if (isAddSetClearProhibit && !sitesA.isEmpty())
        {
          for (Selectable s : sitesA)
          {
            Site site = (Site) s;
            packagePinsA.addAll(m_floorplan.getPackagePins(s));
            if (m_ch.hasPlacement(site))
            {
              isAddSetClearProhibit = false;
              break;
            }
          }
        }
        if (isAddSetClearProhibit && !locsA.isEmpty())
        {
          for (Selectable s : locsA)
          {
            PlaceLoc loc = (PlaceLoc) s;
            if (m_ch.hasPlacement(loc))
            {
              isAddSetClearProhibit = false;
              break;
            }
          }
        }

        if (isAddSetClearProhibit)
        {
          popup.addSeparator();
          PackagePinMenu packagePinMenu = new PackagePinMenu(m_fpTab, packagePinsA);
          // The kind of prohibit item depends on what was selected, checked in this order: IO
          // banks, then sites, then place locations. Package pins alone fall to the last branch
          // and use locsA.
          if (!iobanksA.isEmpty())
          {
            popup.add(packagePinMenu.getSetProhibitPackagePin(packagePinsA));
            popup.add(packagePinMenu.getClearProhibit(packagePinsA));
          }
          else if (!sitesA.isEmpty())
          {
            popup.add(packagePinMenu.getSetProhibitSite(packagePinsA));
            popup.add(packagePinMenu.getClearProhibit(packagePinsA));
          }
          else
          {
            popup.add(packagePinMenu.getSetProhibitPlaceLoc(locsA));
            popup.add(packagePinMenu.getClearProhibit(locsA));
          }
        }
      }

      if (activeType == RDISelectableType.IOBANK)
      {
        showDciCascadeMenus(popup, e, packagePinsA);
      }

      JMenuItem schematicItem = selectMenu.getSchematic();
      JMenuItem showConn = selectMenu.getShowConnectivity();
      PathMenu pm = new PathMenu(m_fpTab);
      if (!highlightShown)
      {
        popup.addSeparator();
        _showHighlightMenu(popup);
      }
      popup.addSeparator();
      if (schematicItem.isEnabled())
        popup.add(schematicItem);
      if (showConn.isEnabled())
        popup.add(showConn);
      pm.addGotoSourceMenus(popup);
    }
    else
    {
      // With no selection, the menu gets an empty instance menu so that it still offers pblock
      // drawing, source navigation and fixing or unfixing ports.
      InstanceMenu im = new InstanceMenu(m_fpTab, getNetlist(), new ArrayList<Selectable>());
      bm = im;
      popup.add(im.getDrawAndCreatePblock());

      popup.addSeparator();
      if (m_fpTab.getProject().hasSources())
        im.addGotoSourceMenus(popup);

      popup.addSeparator();
      PortMenu pm = new PortMenu(m_fpTab, Collections.<Selectable> emptySet());
      popup.add(pm.getFixPorts());
      popup.add(pm.getUnfixPorts());
    }

    popup.addSeparator();
    popup.add(bm.getExitAssignRoutingMode());
    popup.add(bm.getAssignRouting());

    popup.addSeparator();
    showSelectMenu(popup, e);
    showViewMenu(popup, m_fpTab, true);
    _showMetricMenu(popup);
    popup.addSeparator();
    showWorldViewMenu(popup, m_fpTab);
    popup.addSeparator();
    popup.add(bm.getFindDialogMenuItem());

    // While a recording is running, the equivalent select-view command is logged later on the
    // event thread, after the focus owner has been processed.
    if (m_deviceView.m_strRunnable != null)
    {
      HSTRUtils.processFocusOwner();
      SwingUtilities.invokeLater(() -> HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSelectViewCommand(m_deviceView, e), null)));
    }
    SwingUtils.showPopup(popup, this, e);
  }

  public void sourcingTclFinished()
  {
  }

  public boolean startMove(MouseEvent e)
  {
    // A null event means no move.
    if (e == null)
      return false;

    // When BEL drawing is enabled and the view is zoomed in to at most one tile, at most one site
    // and at most three place locations, no move is started and the mode is reset to 0, so a press
    // at that zoom never begins a drag.
    if (m_coordHolder.m_canDrawBELs
        && findViewableAndDamagedTiles().size() <= 1
        && m_coordHolder.findSites(getViewableArea()).size() <= 1
        && m_coordHolder.findPlaceLocs(getViewableArea(), false).size() <= 3)
    {
      setMode(0);
      return false;
    }

    boolean movePblock = false;
    boolean moveSignal = false;
    boolean moveInstance = false;
    boolean moveInstTerm = false;
    // The checks run in a fixed priority: pblock, then signal, then instance, then inst term (only
    // when partition pins exist), then location constraint. Only the first match is used, so a
    // press over both a pblock and an instance moves the pblock.
    if (getPblockEdit().okToMovePblock(e, true))
    {
      movePblock = true;
    }
    else if (m_signalMover.okToMoveSignal(e, true))
    {
      moveSignal = true;
    }
    else if (m_instanceMover.okToMoveInstance(e, true))
    {
      moveInstance = true;
    }
    else if (m_coordHolder.m_hasPartitionPins
        && m_instTermMover.okToMoveInstTerm(e, true))
    {
      moveInstTerm = true;
    }
    else if (!m_instanceMover.okToMoveLocConstrain(e, true))
    {
      return false;
    }
    m_multiModeSupport.initAutoPan();

    setMode(6);
    // A new list is built on every start, which drops movers left from an earlier drag.
    // setLocCheckingMode walks this list, so it must not run before the first startMove has
    // created it.
    m_moversA = new ArrayList<>();
    if (movePblock)
    {
      PblockRectsMover mover = new PblockRectsMover(this);
      m_moversA.add(mover);
      // Every selected pblock rectangle is added to one shared mover, so all of them move
      // together, not only the one under the pointer.
      Iterator<Selectable> it = getSelection().iterator();
      while (it.hasNext())
      {
        Selectable sel = it.next();
        if (sel.getObjectType() == RDISelectableType.PBLOCK_RECT)
        {
          PblockRect pRect = (PblockRect) m_floorplan.getOneTrueSelectable(sel);
          mover.add(pRect);
        }
      }
    }
    else if (moveSignal)
    {
      ArrayList<Signal> pt = m_signalMover.findMovablePorts(e, true);
      Mover m = new SignalMover(this, pt);
      m_moversA.add(m);
    }
    else if (moveInstance)
    {
      Iterator<Selectable> it = getSelection().iterator();
      while (it.hasNext())
      {
        Selectable sel = it.next();
        if (sel.getObjectType() == RDISelectableType.INSTANCE)
        {
          Instance inst = (Instance) sel;
          InstanceMover ie = new InstanceMover(this, inst);
          // Each selected instance gets its own mover. Instances that fail
          // okToMoveAssignedInstance are skipped, so a mixed selection moves only the instances
          // that qualify.
          if (ie.okToMoveAssignedInstance())
            m_moversA.add(ie);
        }
      }
    }
    else if (moveInstTerm)
    {
      ArrayList<InstTerm> instTerms = m_instTermMover.findMovableInstTerms(e, true);
      Mover m = new InstTermMover(this, instTerms);
      m_moversA.add(m);
    }
    else
    {
      Pair<Instance, PlaceLoc> lc = m_instanceMover.findMovableLoc(e, true);
      if (lc != null)
      {
        InstanceMover ie = new InstanceMover(this, (PlaceLoc) lc.getObj2(), (Instance) lc.getObj1());
        if (ie.okToMoveLocConstrain())
          m_moversA.add(ie);
      }
    }
    // This list can end up empty even after a check passed, for example when every selected
    // instance fails its own test or findMovableLoc returns null. In that case the mode has
    // already been set to 6 while false is returned.
    if (m_moversA.isEmpty())
    {
      return false;
    }
    else
    {
      // All movers start from the same press point, so they keep their relative offsets during the
      // drag.
      for (Mover mover : m_moversA)
        mover.startMove(e.getPoint());
      Cursor cursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
      setCursor(cursor);
      return true;
    }
  }

  public void tclCommandFinished(String commandName)
  {
  }

  public void tclCommandStarted(String commandName)
  {
  }
}
