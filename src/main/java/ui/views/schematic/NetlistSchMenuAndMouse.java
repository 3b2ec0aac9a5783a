/*
 * Builds the right-click popup for the netlist schematic. showPopupMenu reads the active selected
 * object and the wider selection, adds type-specific object commands through the show*Menu
 * helpers, then appends general items: autohide, select, zoom, world view, timing and dataflow
 * paths, PDF, export and import, and ECO commands for checkpoint projects. Each helper takes the
 * popup under construction and fills it from menu classes built over the project tab and the
 * selected objects. m_selection and m_sNlview are inherited state that every helper reads. The
 * magnify window gets a reduced popup holding only Properties.
 */
package ui.views.schematic;

import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.ahier.AHBusTerminal;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHNetlist;
import ui.data.netlist.Terminal;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.menu.DebugMenu;
import ui.menu.ECOMenu;
import ui.menu.HMenu;
import ui.menu.HPopupMenu;
import ui.menu.InstanceMenu;
import ui.menu.NetMenu;
import ui.menu.PABaseMenu;
import ui.menu.SelectMenu;
import ui.menu.ZoomMenu;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

/**
 * Context menus for the Netlist schematic.
 */
@SuppressWarnings("serial")
public class NetlistSchMenuAndMouse extends SchMenuAndMouse {

  /**
   * Same tab passed to the superclass, kept typed as ProjectTab for command lookup, project flags
   * and the menu helper constructors.
   */
  protected ProjectTab m_projTab;

  public NetlistSchMenuAndMouse(SchNlview sNlview, ProjectTab projTab) {
    super(sNlview, projTab);
    m_projTab = projTab;
  }

  @Override
  protected void showPopupMenu(MouseEvent e) {

    // Built from the click coordinates and shared by every schematic submenu added below, so they
    // all refer to the same clicked point.
    SchMenuAndMouse.MenuHandler menuHandler = new SchMenuAndMouse.MenuHandler(m_sNlview, e.getX(), e.getY());

    JPopupMenu p = new HPopupMenu();

    Selectable sel = m_selection.getActiveSelectedObject();

    // The selection is filtered to these nine kinds, and the resulting collection, not just the
    // active object, is what each per-type menu acts on.
    final SelectableType[] types = {
        RDISelectableType.INSTANCE, RDISelectableType.NET, RDISelectableType.BUS_NET,
        RDISelectableType.INST_TERM, RDISelectableType.BUS_PIN, RDISelectableType.PBLOCK,
        RDISelectableType.PORT, RDISelectableType.BUS_PORT, RDISelectableType.TERMINAL
    };
    Collection<Selectable> objs = m_selection.findObjects(types);

    // In the magnify window only Properties is offered, and only with an active selection; the
    // early return skips every general menu, so an empty click there shows nothing.
    if (isMagnifyWindow()) {
      if (sel != null) {
        SelectMenu sm = new SelectMenu(m_projTab, objs);
        p.add(sm.getProperties());
        SwingUtils.showPopup(p, e);
      }
      return;
    }

    if (sel != null) {
      // The cast requires the selection model to report RDISelectableType values for the active
      // object.
      final RDISelectableType type = (RDISelectableType) sel.getObjectType();

      // Each case adds its own object commands and then the shared schematic menus with argument
      // 2; PBLOCK and the default branch also get the Expand/Collapse submenu.
      switch (type) {
        case INST_TERM:
          showInstTermMenu(p, objs);
          createSchematicMenus(p, menuHandler, 2);
          break;
        case NET:
          showNetMenu(p, objs);
          createSchematicMenus(p, menuHandler, 2);
          break;
        case PORT:
          showSignalMenu(p, objs);
          createSchematicMenus(p, menuHandler, 2);
          break;
        case PBLOCK:
          showPblockMenu(p, objs);
          createSchematicMenus(p, menuHandler, 2);
          showSchematicInstanceMenu(p, menuHandler);
          break;
        // A terminal whose parent cellview is the top view gets the three-argument schematic
        // menus; a terminal inside a lower-level cellview gets the variant with the extra false
        // argument.
        case TERMINAL: {
          showTerminalMenu(p, objs);
          final AHNetlist ahNetlist = m_sNlview.getNetlist();
          final AHCellview topCV = ahNetlist.getTopViewAH();
          final AHCellview parentCV = ahNetlist.getParentCellview((Terminal) sel);
          if (topCV.equals(parentCV)) {
            createSchematicMenus(p, menuHandler, 2);
          } else {
            createSchematicMenus(p, menuHandler, 2, false);
          }

        }
        break;
        case BUS_NET:
          showBusMenu(p, objs);
          createSchematicMenus(p, menuHandler, 2);
          break;
        case BUS_PIN:
          showBusPinMenu(p, objs);
          createSchematicMenus(p, menuHandler, 2);
          break;
        // Same top-view test as for TERMINAL, with the selection cast to a bus terminal instead.
        case BUS_PORT: {
          showBusTerminalMenu(p, objs);
          final AHNetlist ahNetlist = m_sNlview.getNetlist();
          final AHCellview topCV = ahNetlist.getTopViewAH();
          final AHCellview parentCV = ahNetlist.getParentCellview((AHBusTerminal) sel);
          if (topCV.equals(parentCV)) {
            createSchematicMenus(p, menuHandler, 2);
          } else {
            createSchematicMenus(p, menuHandler, 2, false);
          }

        }
        break;
        // Reached for INSTANCE and for any type without its own case.
        default:
          showInstanceMenu(p, objs);
          createSchematicMenus(p, menuHandler, 2);
          showSchematicInstanceMenu(p, menuHandler);
          break;
      }

      // Separates the object-specific block from the general items that follow.
      p.addSeparator();
    }

    // Everything from here on is added whether or not an object is selected.
    showToggleAutohideMenu(p, menuHandler);
    showSelectAllMenu(p, menuHandler);
    showSelectPrimMenu(p, menuHandler);
    showZoomMenu(p);
    p.addSeparator();

    showWorldViewMenu(p);
    p.addSeparator();

    // The timing and dataflow helpers return without adding anything when no object is active.
    showTimingReportsMenu(p, menuHandler);
    showDataflowPathsMenu(p, menuHandler);
    showSaveAsPDF(p, menuHandler);
    showExport(p, menuHandler);
    showImport(p, menuHandler);

    // allow restricted set of ECO commands on
    // netlist schematic
    if (m_projTab.getProject().isCheckpoint()) {
      // Only checkpoint projects get this submenu, filled by ECOMenu and placed after a separator
      // at the end of the popup.
      final HMenu ecoMenu = new HMenu("ECO Commands", PAResourceItoN.NetlistSchMenuAndMouse_ECO_COMMANDS);
      new ECOMenu(m_projTab).addMenuItems(ecoMenu);
      p.addSeparator();
      p.add(ecoMenu);
    }

    // log the view selection for recording
    if (m_sNlview.m_schematicView.m_strRunnable != null) {
      // Runs only while a recording runnable is set; the select-view command is logged through
      // invokeLater, so it is written after the current mouse event finishes processing.
      HSTRUtils.processFocusOwner();
      SwingUtilities.invokeLater(
          () -> HSTRUtils.log(
              HRobotUtils.construct(
                  HRobotUtils.generateSelectViewCommand(m_sNlview.m_schematicView, e), null)));
    }

    // The popup is assembled in every case but displayed only when the schematic holds content.
    if (!m_sNlview.isEmpty()) {

      SwingUtils.showPopup(p, e);
    }
  }

  /**
   * Adds the show and hide world view items as two top-level entries.
   */
  protected void showWorldViewMenu(JPopupMenu p) {
    final PABaseMenu baseMenu = new PABaseMenu(m_projTab);
    p.add(baseMenu.getShowWorldView());
    p.add(baseMenu.getHideWorldView());
  }

  /**
   * Adds nothing without an active selection or when REPORT_TIMING is missing or cannot be shown;
   * if the viewer reports it cannot report timing, the menu is still added but disabled, and its
   * From, Through and To entries are filled either way.
   */
  private void showTimingReportsMenu(JPopupMenu p, SchMenuAndMouse.MenuHandler menuHandler) {
    if ((m_selection == null) || (m_selection.getActiveSelectedObject() == null)) {
      return;
    }

    CommandHandler cmd = m_projTab.findCommand(PACommandNames.REPORT_TIMING);
    if ((cmd != null) && cmd.canShow()) {
      HMenu menu = new HMenu("Report Timing", PAResourceItoN.NetlistSchMenuAndMouse_REPORT_TIMING);

      menu.setEnabled(m_sNlview.canReportTiming());
      p.add(menu);
      showTimingReportFromMenu(menu, menuHandler);
      showTimingReportThroughMenu(menu, menuHandler);
      showTimingReportToMenu(menu, menuHandler);
    }
  }

  /**
   * Offered only when the active object is an INSTANCE and the SHOW_DATAFLOW_PATHS command can be
   * shown; the menu is disabled rather than omitted when the viewer cannot show dataflow paths.
   */
  private void showDataflowPathsMenu(JPopupMenu p, SchMenuAndMouse.MenuHandler menuHandler) {
    if ((m_selection == null) || (m_selection.getActiveSelectedObject() == null)) {
      return;
    }

    Selectable sel = m_selection.getActiveSelectedObject();
    RDISelectableType type = (RDISelectableType) sel.getObjectType();
    if (type != RDISelectableType.INSTANCE) {
      return;
    }

    CommandHandler cmd = m_projTab.findCommand(PACommandNames.SHOW_DATAFLOW_PATHS);
    if ((cmd != null) && cmd.canShow()) {
      HMenu menu = new HMenu("Show Dataflow Paths", (HResource) null);
      menu.setEnabled(m_sNlview.canShowDataflowPaths());
      p.add(menu);
      showDataflowPathsFromMenu(menu, menuHandler);
      showDataflowPathsThroughMenu(menu, menuHandler);
      showDataflowPathsToMenu(menu, menuHandler);
    }
  }

  /**
   * Adds a separator and an Expand/Collapse submenu whose items act through the shared click
   * handler.
   */
  private void showSchematicInstanceMenu(JPopupMenu p, SchMenuAndMouse.MenuHandler menuHandler) {
    // need submenus for various expand/collapse options for a cell
    p.addSeparator();
    HMenu menu = new HMenu("Expand/Collapse", PAResourceItoN.NetlistSchMenuAndMouse_EXPAND_COLLAPSE);
    p.add(menu);
    showExpandInsideMenu(menu, menuHandler);
    showUnexpandInstanceMenu(menu, menuHandler); // reverses showExpandInsideMenu
    showExpandOutsideMenu(menu, menuHandler);
    showCollapseOutsideMenu(menu, menuHandler); // reverses showExpandOutsideMenu

  }

  /**
   * Properties first, then instance commands including highlight and mark, then Show Connectivity
   * and go-to-source items.
   */
  private void showInstanceMenu(JPopupMenu p, Collection objects) {
    final InstanceMenu im = new InstanceMenu(m_projTab, getNetlist(), objects);
    p.add(im.getProperties());
    p.addSeparator();
    im.addInstanceCmds(p, /* include Highlight and Mark cmds */true);

    p.addSeparator();
    p.add(im.getShowConnectivity());

    im.addGotoSourceMenus(p);
  }

  /**
   * Zoom commands go into a "View" submenu, with the fit-to-selection, highlight and marker items
   * below a separator.
   */
  private void showZoomMenu(JPopupMenu p) {
    final ZoomMenu zm = new ZoomMenu(m_projTab);
    final JMenu menu = new HMenu("View", PAResourceItoN.NetlistSchMenuAndMouse_VIEW);
    menu.add(zm.getZoomin());
    menu.add(zm.getZoomout());
    menu.add(zm.getZoomfit());
    menu.add(zm.getZoomarea());
    menu.addSeparator();

    menu.add(zm.getFitSelection());
    menu.add(zm.getFitHighlight());
    menu.add(zm.getFitMarkers());
    p.add(menu);
  }

  /**
   * Used for instance pins; the assign-debug-net item is left out when the netlist is RTL.
   */
  protected void showInstTermMenu(JPopupMenu p, Collection<Selectable> objs) {
    final DebugMenu mm = new DebugMenu(m_projTab, objs);
    p.add(mm.getProperties());
    if (!getNetlist().isRTL()) {
      p.add(mm.getAssignDebugNet());
    }
    SelectMenu sm = new SelectMenu(m_projTab, objs);

    p.addSeparator();
    sm.addHighlightMarkCmds(p);

    addInstanceMenu(p, objs);
  }

  /**
   * Go-to-source items are added only when the project has sources.
   */
  protected void showTerminalMenu(JPopupMenu p, Collection<Selectable> objs) {
    final SelectMenu mm = new SelectMenu(m_projTab, objs);
    p.add(mm.getProperties());
    if (m_projTab.getProject().hasSources()) {
      mm.addGotoSourceMenus(p);
    }
    addInstanceMenu(p, objs);
  }

  /**
   * Show Connectivity and its trailing separator appear only on a floorplan tab; highlight, mark
   * and route commands always end the menu.
   */
  protected void showNetMenu(JPopupMenu p, Collection<Selectable> objs) {
    final NetMenu nm = new NetMenu(m_projTab, objs);
    p.add(nm.getProperties());
    p.addSeparator();
    NetMenu.addDebugNetCommands(m_projTab.getNetlist(), nm, p);
    p.add(nm.getSelectNetDriverPin());

    addInstanceMenu(p, objs);

    if (m_projTab.isFloorplan()) {
      p.add(nm.getShowConnectivity());

      p.addSeparator();
    }
    nm.addHighlightMarkCmds(p);
    nm.addRouteNetCmds(p);
  }

  /*
   * Adds the instance commands if any of the objects is an instance.
   */
  private void addInstanceMenu(JPopupMenu p, Collection<Selectable> objs) {
    // Stops at the first Instance, so the commands are added at most once, and they are built from
    // the whole collection, not only the instances in it.
    for (Selectable sel : objs) {
      if (sel instanceof Instance) {
        final InstanceMenu im = new InstanceMenu(m_projTab, getNetlist(), objs);
        im.addInstanceCmds(p, /* include Highlight and Mark cmds */true);
        break;
      }
    }
  }

  /**
   * Used for ports: properties, any instance commands, connectivity, source navigation, then
   * highlight and mark.
   */
  protected void showSignalMenu(JPopupMenu p, Collection<Selectable> objs) {
    final SelectMenu mm = new SelectMenu(m_projTab, objs);
    p.add(mm.getProperties());
    p.addSeparator();
    addInstanceMenu(p, objs);

    p.add(mm.getShowConnectivity());

    mm.addGotoSourceMenus(p);
    p.addSeparator();
    mm.addHighlightMarkCmds(p);
  }

  /**
   * Unlike the other object menus, the pblock menu offers Delete.
   */
  protected void showPblockMenu(JPopupMenu p, Collection<Selectable> objs) {
    final SelectMenu mm = new SelectMenu(m_projTab, objs);
    p.add(mm.getProperties());
    p.add(mm.getDelete());
    p.addSeparator();
    p.add(mm.getShowConnectivity());
    p.addSeparator();
    mm.addHighlightMarkCmds(p);
  }

  /**
   * Setup menu for bus nets.
   */
  protected void showBusMenu(JPopupMenu p, Collection<Selectable> objs) {
    // Unlike showNetMenu, this path has no separator after Properties and no floorplan-only
    // connectivity item.
    final NetMenu mm = new NetMenu(m_projTab, objs);
    p.add(mm.getProperties());
    NetMenu.addDebugNetCommands(getNetlist(), mm, p);
    p.add(mm.getSelectNetDriverPin());

    mm.addHighlightMarkCmds(p);
    mm.addRouteNetCmds(p);
    addInstanceMenu(p, objs);
  }

  /**
   * Setup menu for bus pins.
   */
  protected void showBusPinMenu(JPopupMenu p, Collection<Selectable> objs) {
    // Mirrors the instance-pin menu but never adds instance commands.
    final DebugMenu mm = new DebugMenu(m_projTab, objs);
    p.add(mm.getProperties());
    if (!getNetlist().isRTL()) {
      p.add(mm.getAssignDebugNet());
    }
    p.addSeparator();
    mm.addHighlightMarkCmds(p);
  }

  protected void showBusTerminalMenu(JPopupMenu p, Collection<Selectable> objs) {
    final SelectMenu mm = new SelectMenu(m_projTab, objs);
    p.add(mm.getProperties());
    if (m_projTab.getProject().hasSources()) {
      mm.addGotoSourceMenus(p);
    }
    addInstanceMenu(p, objs);
  }

  /**
   * Offers Properties, Delete, Unplace and Swap Locations, then highlight and mark commands.
   */
  protected void showDefaultSelectableMenu(JPopupMenu p, Collection<Selectable> objs) {
    final SelectMenu sm = new SelectMenu(m_projTab, objs);

    p.add(sm.getProperties());
    p.add(sm.getDelete());
    p.add(sm.getUnplace());
    p.add(sm.getSwapLocations());
    p.addSeparator();
    sm.addHighlightMarkCmds(p);
  }

  protected void showFindDialog(JPopupMenu p) {
    p.add(PABaseMenu.createCommandMenuItem(m_projTab, RDICommands.FIND));
  }

}
