package ui.menu;

import com.jidesoft.utils.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.timing.Path;
import ui.data.timing.PathElement;
import ui.data.timing.ReportTimingParams;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.cmdhandler.constr.sdc.XdcSetBusSkewHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetFalsePathHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetMaximumDelayHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetMulticyclePathHandler;
import ui.views.cmdhandler.timing.ReportTiming;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.floorplan.NetSegment;
import ui.views.properties.tcl.TclDataProvider;
import ui.views.schematic.SchematicView;
import ui.views.timing.TimingReportUtils;

/**
 * Class PathMenu is a popup menu when selecting a net path or multiple net paths.
 */
public class PathMenu extends PrimitivesMenu {

   /**
    * Report Timing on source-to-destination for the selected objects submenu item.
    */
   private HMenuItem m_reportTiming;

   /**
    * Set the false path based on the startpoint and endpoint for the selected path(s).
    */
   private HMenuItem m_falsePathPins;

   /**
    * Set the false path based on the source clock and destination clock for the selected path(s).
    */
   private HMenuItem m_falsePathClocks;

   /**
    * Set the multicycle path based on the startpoint and endpoint for the selected path(s).
    */
   private HMenuItem m_multiCyclePathPins;

   /**
    * Set the multicycle path based on the source clock and destination clock for the selected path(s).
    */
   private HMenuItem m_multiCyclePathClocks;

   /**
    * Set the maximum delay based on the startpoint and endpoint for the selected path(s).
    */
   private HMenuItem m_maxDelayPins;

   /**
    * Set the maximum delay based on the source clock and destination clock for the selected path(s).
    */
   private HMenuItem m_maxDelayClocks;

   /**
    * Set the bus skew based on the startpoint and endpoint for the selected path(s).
    */
   private HMenuItem m_busSkewPins;

   /**
    * Set the bus skew based on the source clock and destination clock for the selected path(s).
    */
   private HMenuItem m_busSkewClocks;

   /**
    * Create a PathMenu for all selected objects.
    *
    * @param projTab The project tab for the floorplan.
    */
   public PathMenu(ProjectTab projTab) {
      // The menu covers every object in the current project selection, not just paths.
      super(projTab, projTab.getNetlist(), projTab.getSelection().getAllSelectedObjects());
   }

   /**
    * Create a PathMenu for a single path.
    *
    * @param f       The floorplan to retrieve net data from.
    * @param projTab The project tab for the floorplan.
    * @param p       The path selected if not in the current project selection set.
    */
   public PathMenu(Floorplan f, ProjectTab projTab, Path p) {
      // Used when the path is not part of the current project selection set.
      super(projTab, f.getNetlist(), p);
   }

   /**
    * Create a PathMenu for the provided collection of objects.
    *
    * @param f       The floorplan to retrieve net data from.
    * @param projTab The project tab for the floorplan.
    * @param paths   The collection of objects selected.
    */
   public PathMenu(Floorplan f, ProjectTab projTab, Collection paths) {
      super(projTab, f.getNetlist(), paths);
   }

   /**
    * Is there a non-reused path selected?
    *
    * @param selectables selected elements.
    * @return true if selected objects contains an element that is not reused.
    */
   public boolean canHighlightNonReusedPath(Collection<Selectable> selectables) {
      // A null selection, or one with no Path objects, gives false.
      if (selectables != null) {
         TclDataProvider tclDataProvider = new TclDataProvider(m_projTab.getFloorplan().getDesign());
         for (Selectable sel : selectables) {
            if (sel instanceof Path) {
               ArrayList<Instance> cellList = ((Path) sel).getAllInstances();
               for (Instance ins : cellList) {
                  // The property value is unboxed, so every instance, net and net segment on the
                  // path must report IS_REUSED as a non-null Boolean. The scan stops at the first
                  // non-reused object found.
                  if (!(Boolean) tclDataProvider.getValue(ins, "IS_REUSED"))
                     return true;
               }
               for (AHNet net : ((Path) sel).getAllNets()) {
                  if (!(Boolean) tclDataProvider.getValue(net, "IS_REUSED"))
                     return true;
               }
               for (NetSegment netSegment : ((Path) sel).getAllNetSegments(m_projTab.getNetlist())) {
                  if (!(Boolean) tclDataProvider.getValue(netSegment, "IS_REUSED"))
                     return true;
               }
            }
         }
      }
      return false;
   }

   /**
    * Add a sub menu to highlight non reused objects in the design to the given popup menu.
    *
    * @param p The popup menu to add the sub menu to.
    */
   public void addNonReusedHighlight(JPopupMenu p) {
      HMenu menu = new HMenu("Highlight Non-Reused", PAResourceOtoP.PathMenu_HIGHLIGHT_NON_REUSED);
      Icon i = getIcon(HIcon.HIGHLIGHT);
      menu.setIcon(i);
      // All three conditions must hold: incremental flow, highlighting available, and at least one
      // non-reused object in the current project selection. The color submenu items are added even
      // when the menu is disabled.
      menu.setEnabled(m_projTab.getFloorplan().isIncrementalFlow() && m_projTab.canHighlight() && canHighlightNonReusedPath(m_projTab.getSelection().getAllSelectedObjects()));
      Iterator<HMenuItem> nonReusedit = getHighlightNonReusedColorMenus(null);
      while (nonReusedit.hasNext())
         menu.add(nonReusedit.next());
      p.add(menu);
   }

   /**
    * @return An HMenuItem for reporting the timing on the net source to net destination for all or selected paths.
    */
   public HMenuItem getReportTiming(final ReportTimingParams params) {
      // The item and its listener are created only on the first call. The listener keeps the
      // params from that first call, so later calls with other params change only the enabled
      // state.
      if (m_reportTiming == null) {
         m_reportTiming = new HMenuItem("Report Timing on Source to Destination...", PAResourceOtoP
            .PathMenu_REPORT_TIMING_ON_SOURCE_TO_DESTINATION);
         m_reportTiming.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               reportTiming(params);
            }
         });
      }
      Collection<? extends Selectable> objs = getObjects();
      // The enabled state is recomputed on every call, because the set of objects can change
      // between popups.
      m_reportTiming.setEnabled(objs != null && objs.size() > 0);
      return m_reportTiming;
   }

   /**
    * Execute the report timing from the source element to the destination element for all or selected paths.
    *
    * @param params The report timing parameters.
    */
   private void reportTiming(ReportTimingParams params) {
      CommandHandler cmdHandler = m_projTab.findCommand(PACommandNames.REPORT_TIMING);
      // Nothing happens when the command is not registered or is handled by another handler type.
      if (cmdHandler != null && cmdHandler instanceof ReportTiming) {
         // The array always has two entries. Either entry may be an empty string, and it is passed
         // on unchanged.
         String[] targets = getSrcDestElements();
         ((ReportTiming) cmdHandler).reportTimingFromTo(false, targets[0], targets[1], params);
      }
   }

   /**
    * @return A menu to set a false path between source and destination.
    */
   public HMenu getFalsePathMenu(boolean multiplePaths) {
      // This static caption is shared by all menus. It is set just before each menu or item is
      // constructed, so the assignment must stay ahead of the constructor.
      HResourceUtils.ms_tipUseCaption = "Set false path based on path startpoint/endpoint or source/destination clock";
      HMenu menu = new HMenu("Set False Path", PAResourceOtoP.PathMenu_SET_FALSE_PATH);
      // When several paths are selected the menu is shown disabled, and its items are not built.
      // This avoids updating the enabled state of the cached items.
      menu.setEnabled(!multiplePaths);
      if (!multiplePaths) {
         menu.add(getFalsePathForPins());
         menu.add(getFalsePathForClocks());
      }
      return menu;
   }

   /**
    * @return An HMenuItem for setting a false path from the source pins to destination pins of a path.
    */
   public HMenuItem getFalsePathForPins() {
      if (m_falsePathPins == null) {
         // The caption is assigned only when the item is first created. Later calls reuse the
         // cached item without touching the caption.
         HResourceUtils.ms_tipUseCaption = "Set false path from startpoint(s) to endpoint(s)";
         m_falsePathPins = new HMenuItem("Startpoint to Endpoint...", PAResourceOtoP
            .PathMenu_STARTPOINT_TO_ENDPOINT);
         m_falsePathPins.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               setFalsePathForPins();
            }
         });
      }
      Collection<? extends Selectable> objs = getObjects();
      m_falsePathPins.setEnabled(objs != null && objs.size() > 0);
      return m_falsePathPins;
   }

   /**
    * Execute the set false path from the source element to the destination element.
    */
   private void setFalsePathForPins() {
      PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_FALSE_PATH);
      CommandHandler cmdHandler = m_projTab.findCommand(cmd);
      if (cmdHandler != null && cmdHandler instanceof XdcSetFalsePathHandler) {
         String[] targets = getSrcDestElements();
         // The source and destination are passed on even when one of them is an empty string, and
         // the handler receives them as given.
         if (targets != null && targets.length == 2) {
            ((XdcSetFalsePathHandler) cmdHandler).setFromToTargets(targets[0], targets[1]);
         }
      }
   }

   /**
    * @return An HMenuItem for setting a false path based on the source clock and the destination clock of a path.
    */
   public HMenuItem getFalsePathForClocks() {
      if (m_falsePathClocks == null) {
         HResourceUtils.ms_tipUseCaption = "Set false path from source clock to destination clock";
         m_falsePathClocks = new HMenuItem("Source Clock to Destination Clock...", PAResourceOtoP
            .PathMenu_SOURCE_CLOCK_TO_DESTINATION_CLOCK);
         m_falsePathClocks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               setFalsePathForClocks();
            }
         });
      }
      Collection<? extends Selectable> objs = getObjects();
      m_falsePathClocks.setEnabled(objs != null && objs.size() > 0);
      return m_falsePathClocks;
   }

   /**
    * Execute the set false path between source and destination clocks for a path.
    */
   private void setFalsePathForClocks() {
      PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_FALSE_PATH);
      CommandHandler cmdHandler = m_projTab.findCommand(cmd);
      if (cmdHandler != null && cmdHandler instanceof XdcSetFalsePathHandler) {
         String[] clocks = getSrcDestClocks();
         // In the single-path case either clock may be null. With several objects either clock may
         // be an empty string. Both are passed on as they are.
         if (clocks != null && clocks.length == 2) {
            ((XdcSetFalsePathHandler) cmdHandler).setFromToTargets(clocks[0], clocks[1]);
         }
      }
   }

   /**
    * @return A menu to set a multicycle path between source and destination.
    */
   public HMenu getMultiCyclePathMenu(boolean multiplePaths) {
      HResourceUtils.ms_tipUseCaption = "Set multicycle path based on path startpoint/endpoint or source/destination clock";
      HMenu menu = new HMenu("Set Multicycle Path", PAResourceOtoP.PathMenu_SET_MULTICYCLE_PATH);
      menu.setEnabled(!multiplePaths);
      if (!multiplePaths) {
         menu.add(getMultiCyclePathForPins());
         menu.add(getMultiCyclePathForClocks());
      }
      return menu;
   }

   /**
    * @return An HMenuItem for setting a multicycle path from the source pins to destination pins of a path.
    */
   public HMenuItem getMultiCyclePathForPins() {
      if (m_multiCyclePathPins == null) {
         HResourceUtils.ms_tipUseCaption = "Set multicycle path from startpoint(s) to endpoint(s)";
         m_multiCyclePathPins = new HMenuItem("Startpoint to Endpoint...", PAResourceOtoP
            .PathMenu_STARTPOINT_TO_ENDPOINT);
         m_multiCyclePathPins.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               setMultiCyclePathForPins();
            }
         });
      }
      Collection<? extends Selectable> objs = getObjects();
      m_multiCyclePathPins.setEnabled(objs != null && objs.size() > 0);
      return m_multiCyclePathPins;
   }

   /**
    * Execute the set multicycle path between source and destination elements for a path.
    */
   private void setMultiCyclePathForPins() {
      PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_MULTICYCLE_PATH);
      CommandHandler cmdHandler = m_projTab.findCommand(cmd);
      if (cmdHandler != null && cmdHandler instanceof XdcSetMulticyclePathHandler) {
         String[] targets = getSrcDestElements();
         if (targets != null && targets.length == 2) {
            ((XdcSetMulticyclePathHandler) cmdHandler).setFromToTargets(targets[0], targets[1]);
         }
      }
   }

   /**
    * @return An HMenuItem for setting a multicycle path based on the source clock and the destination clock of a path.
    */
   public HMenuItem getMultiCyclePathForClocks() {
      if (m_multiCyclePathClocks == null) {
         HResourceUtils.ms_tipUseCaption = "Set multicycle path from source clock to destination clock";
         m_multiCyclePathClocks = new HMenuItem("Source Clock to Destination Clock...", PAResourceOtoP
            .PathMenu_SOURCE_CLOCK_TO_DESTINATION_CLOCK);
         m_multiCyclePathClocks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               setMultiCyclePathForClocks();
            }
         });
      }
      Collection<? extends Selectable> objs = getObjects();
      m_multiCyclePathClocks.setEnabled(objs != null && objs.size() > 0);
      return m_multiCyclePathClocks;
   }

   /**
    * Execute the set multicycle path between source and destination clocks for a path.
    */
   private void setMultiCyclePathForClocks() {
      PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_MULTICYCLE_PATH);
      CommandHandler cmdHandler = m_projTab.findCommand(cmd);
      if (cmdHandler != null && cmdHandler instanceof XdcSetMulticyclePathHandler) {
         String[] clocks = getSrcDestClocks();
         if (clocks != null && clocks.length == 2) {
            ((XdcSetMulticyclePathHandler) cmdHandler).setFromToTargets(clocks[0], clocks[1]);
         }
      }
   }

   /**
    * @return A menu to set a maximum delay between source and destination.
    */
   public HMenu getMaxDelayMenu(boolean multiplePaths) {
      HResourceUtils.ms_tipUseCaption = "Set maximum delay based on path startpoint/endpoint or source/destination clock";
      HMenu menu = new HMenu("Set Maximum Delay", PAResourceOtoP.PathMenu_SET_MAXIMUM_DELAY);
      menu.setEnabled(!multiplePaths);
      if (!multiplePaths) {
         menu.add(getMaxDelayForPins());
         menu.add(getMaxDelayForClocks());
      }
      return menu;
   }

   /**
    * @return An HMenuItem for setting a maximum delay from the source pins to the destination pins of a path.
    */
   public HMenuItem getMaxDelayForPins() {
      if (m_maxDelayPins == null) {
         HResourceUtils.ms_tipUseCaption = "Set maximum delay from startpoint(s) to endpoint(s)";
         m_maxDelayPins = new HMenuItem("Startpoint to Endpoint...", PAResourceOtoP.PathMenu_STARTPOINT_TO_ENDPOINT);
         m_maxDelayPins.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               setMaxDelayForPins();
            }
         });
      }
      Collection<? extends Selectable> objs = getObjects();
      m_maxDelayPins.setEnabled(objs != null && objs.size() > 0);
      return m_maxDelayPins;
   }

   /**
    * Execute the set maximum delay between source and destination elements for a path.
    */
   protected void setMaxDelayForPins() {
      PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_MAX_DELAY);
      CommandHandler cmdHandler = m_projTab.findCommand(cmd);
      if (cmdHandler != null && cmdHandler instanceof XdcSetMaximumDelayHandler) {
         String[] targets = getSrcDestElements();
         if (targets != null && targets.length == 2) {
            ((XdcSetMaximumDelayHandler) cmdHandler).setFromToTargets(targets[0], targets[1]);
         }
      }
   }

   /**
    * @return An HMenuItem for setting a maximum delay based on the source clock and the destination clock of a path.
    */
   public HMenuItem getMaxDelayForClocks() {
      if (m_maxDelayClocks == null) {
         HResourceUtils.ms_tipUseCaption = "Set maximum delay from source clock to destination clock";
         m_maxDelayClocks = new HMenuItem("Source Clock to Destination Clock...", PAResourceOtoP
            .PathMenu_SOURCE_CLOCK_TO_DESTINATION_CLOCK);
         m_maxDelayClocks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               setMaxDelayForClocks();
            }
         });
      }
      Collection<? extends Selectable> objs = getObjects();
      m_maxDelayClocks.setEnabled(objs != null && objs.size() > 0);
      return m_maxDelayClocks;
   }

   /**
    * Execute the set maximum delay between source and destination clocks for a path.
    */
   protected void setMaxDelayForClocks() {
      PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_MAX_DELAY);
      CommandHandler cmdHandler = m_projTab.findCommand(cmd);
      if (cmdHandler != null && cmdHandler instanceof XdcSetMaximumDelayHandler) {
         String[] clocks = getSrcDestClocks();
         if (clocks != null && clocks.length == 2) {
            ((XdcSetMaximumDelayHandler) cmdHandler).setFromToTargets(clocks[0], clocks[1]);
         }
      }
   }

   /**
    * @return A menu to set a bus skew between source and destination.
    */
   public HMenu getBusSkewMenu(boolean enable) {
      HResourceUtils.ms_tipUseCaption = "Set bus skew based on path startpoint/endpoint or source/destination clock";
      HMenu menu = new HMenu("Set Bus Skew", PAResourceOtoP.PathMenu_SET_BUS_SKEW);
      // Unlike the other constraint menus, the caller decides whether this menu is enabled, and
      // only the startpoint-to-endpoint item is offered.
      menu.setEnabled(enable);
      if (enable) {
         menu.add(getBusSkewForPins());
      }
      return menu;
   }

   /**
    * @return An HMenuItem for setting a bus skew from the source pins to the destination pins of a path.
    */
   public HMenuItem getBusSkewForPins() {
      if (m_busSkewPins == null) {
         HResourceUtils.ms_tipUseCaption = "Set bus skew from startpoint(s) to endpoint(s)";
         m_busSkewPins = new HMenuItem("Startpoint to Endpoint...", PAResourceOtoP.PathMenu_STARTPOINT_TO_ENDPOINT);
         m_busSkewPins.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               setBusSkewForPins();
            }
         });
      }
      // This counts Path objects in the project selection list rather than in this menu's objects,
      // and BusPath objects are not counted. Bus skew needs at least two paths, so a single path
      // leaves the item disabled.
      int paths = 0;
      for (Selectable sel : m_projTab.getSelection().getSelectionList()) {
         if (sel instanceof Path) {
            paths++;
         }
      }
      m_busSkewPins.setEnabled(paths > 1);
      return m_busSkewPins;
   }

   /**
    * Execute the set bus skew between source and destination elements for a path.
    */
   private void setBusSkewForPins() {
      PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_BUS_SKEW);
      CommandHandler cmdHandler = m_projTab.findCommand(cmd);
      if (cmdHandler != null && cmdHandler instanceof XdcSetBusSkewHandler) {
         String[] targets = getSrcDestElements();
         if (targets != null && targets.length == 2) {
            ((XdcSetBusSkewHandler) cmdHandler).setFromToTargets(targets[0], targets[1]);
         }
      }
   }

   /**
    * @return An HMenuItem for setting a bus skew based on the source clock and the destination clock of a path.
    */
   public HMenuItem getBusSkewForClocks() {
      if (m_busSkewClocks == null) {
         HResourceUtils.ms_tipUseCaption = "Set bus skew from source clock to destination clock";
         m_busSkewClocks = new HMenuItem("Source Clock to Destination Clock...", PAResourceOtoP
            .PathMenu_SOURCE_CLOCK_TO_DESTINATION_CLOCK);
         m_busSkewClocks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               setBusSkewForClocks();
            }
         });
      }
      // The item is enabled by the menu's objects only. The Set Bus Skew menu does not include
      // this item.
      Collection<? extends Selectable> objs = getObjects();
      m_busSkewClocks.setEnabled(objs != null && objs.size() > 0);
      return m_busSkewClocks;
   }

   /**
    * Execute the set bus skew between source and destination clocks for a path.
    */
   private void setBusSkewForClocks() {
      PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_BUS_SKEW);
      CommandHandler cmdHandler = m_projTab.findCommand(cmd);
      if (cmdHandler != null && cmdHandler instanceof XdcSetBusSkewHandler) {
         String[] clocks = getSrcDestClocks();
         if (clocks != null && clocks.length == 2) {
            ((XdcSetBusSkewHandler) cmdHandler).setFromToTargets(clocks[0], clocks[1]);
         }
      }
   }

   /**
    * Return the clock source and destination names for a path.
    *
    * @return An array of the path source and path destination clock names. If no source or destination clock name is
    *         retrieved, its value is null for a single path and an empty string for several paths.
    */
   protected String[] getSrcDestClocks() {
      String[] clocks = new String[2];

      Collection<? extends Selectable> objects = getObjects();

      if (getObjects().size() == 1) {
         Selectable obj = objects.iterator().next();
         Path path;
         if (obj instanceof Path) {
            path = (Path) obj;

         }
         else if (obj instanceof SchematicView.BusPath) {
            // Only the first path of the bus supplies the clocks. The bus is assumed to hold at
            // least one path, because next() on an empty iterator throws.
            SchematicView.BusPath busPath = (SchematicView.BusPath) obj;
            Collection<Path> paths = busPath.getPaths();
            path = paths.iterator().next();
         }
         else
             return clocks;
         // A single path builds its clock queries through TimingReportUtils, so the result can
         // differ from the plain get_clocks form used when several objects are selected. Entries
         // with no usable clock stay null.
         getClocks(path, clocks);
      }
      else {
         // Collect all unique clocks from the paths
         Set<String> fromSet = new HashSet<String>();
         Set<String> toSet = new HashSet<String>();
         // Only plain Path objects add clocks here. A BusPath in a multi-object selection is
         // skipped, while a lone BusPath is handled in the single-object branch.
         for (Selectable obj: objects) {
            Path path;
            if (obj instanceof Path) {
               path = (Path) obj;
            }
            else {
               continue;
            }
            String name = path.getSrcClockName();
            if (Strings.isValid(name)) {
               // The input-port clock is never used as a source clock in either branch. It is not
               // filtered out of destination clocks.
               if (!name.equals(Path.INPUT_PORT_CLOCK)) {
                  fromSet.add(name);
               }
            }
            name = path.getDestClockName();
            if (Strings.isValid(name)) {
               toSet.add(name);
            }
         }
         // In this branch an empty or zero-size selection leaves both entries as empty strings
         // rather than null. Because the names come from a HashSet, their order inside get_clocks
         // is not defined.
         clocks[0] = fromSet.isEmpty() ? "" : "[get_clocks " + TclTaskHelpers.brace(StringUtils.stringList("", "", " ", fromSet.toArray())) +"]";
         clocks[1] = toSet.isEmpty() ? "" : "[get_clocks " + TclTaskHelpers.brace(StringUtils.stringList("", "", " ", toSet.toArray())) + "]";
      }
      return clocks;
   }

   /**
    * Fill the clock commands of the path's source clock (index 0) and destination clock (index 1).
    */
   private void getClocks(Path path, String[] clocks) {
      // Each entry is written only when a valid name exists, so the caller's defaults (null) stay
      // in place for missing clocks.
      String name;
      name = path.getSrcClockName();
      if (Strings.isValid(name) && !name.equals(Path.INPUT_PORT_CLOCK)) {
         boolean useOfObjects = TimingReportUtils.doesClockNeedOfObjects(m_projTab, name);
         name = TimingReportUtils.getClockCommand(m_projTab, name, useOfObjects);
         clocks[0] = name;
      }
      name = path.getDestClockName();
      if (Strings.isValid(name)) {
         boolean useOfObjects = TimingReportUtils.doesClockNeedOfObjects(m_projTab, name);
         name = TimingReportUtils.getClockCommand(m_projTab, name, useOfObjects);
         clocks[1] = name;
      }
   }

   /**
    * Return the path target elements ([get_pins instname/source_pin] or [get_pins instname/dest_pin]) of a path.
    *
    * @return An array of the path target elements. If no source or destination name is retrieved, its value as a
    *         command is an empty string.
    */
   public String[] getSrcDestElements() {
      // Uses the menu's own objects. Callers with an arbitrary collection can use the static
      // overload instead.
      return getSrcDestElements(getObjects());
   }

   /**
    * Return the path target elements ([get_pins instname/source_pin] or [get_pins instname/dest_pin]) of a path.
    *
    * @return An array of the path target elements. If no source or destination name is retrieved, its value as a
    *         command is an empty string.
    */
   public static String[] getSrcDestElements(Collection<? extends Selectable> selectables) {
      // Collect all unique terminals from the paths
      Set<PathElement> fromSet = new HashSet<PathElement>();
      Set<PathElement> toSet = new HashSet<PathElement>();
      // A Path adds its own start and end elements, and a BusPath adds those of every path it
      // holds. Null start or end elements are skipped. Objects of any other type add nothing.
      for (Selectable obj: selectables) {
         Path path;
         if (obj instanceof Path) {
            path = (Path) obj;
            PathElement pathElement = path.getSourceElement();
            if (pathElement != null) {
               fromSet.add(pathElement);
            }
            pathElement = path.getDestElement();
            if (pathElement != null) {
               toSet.add(pathElement);
            }
         }
         if (obj instanceof SchematicView.BusPath) {
            SchematicView.BusPath bus = (SchematicView.BusPath)obj;
            Collection<Path> paths = bus.getPaths();
            for (Path path1 : paths) {
               PathElement pathElement = path1.getSourceElement();
               if (pathElement != null) {
                  fromSet.add(pathElement);
               }
               pathElement = path1.getDestElement();
               if (pathElement != null) {
                  toSet.add(pathElement);
               }
            }
         }
      }
      // The array always has length 2. An entry is an empty string when no element was found on
      // that side, never null.
      String[] targets = new String[2];
      targets[0] = fromSet.isEmpty() ? "" : createGetCommand(fromSet);
      targets[1] = toSet.isEmpty() ? "" : createGetCommand(toSet);
      return targets;
   }

   /**
    * Builds one Tcl object query per element kind: pins for instance terminals, ports for
    * top-level terminals, cells for instances and nets for nets. For example, two instance pins
    * and one port give a get_pins group and a get_ports group wrapped in a single list. An empty
    * set gives an empty string.
    */
   private static String createGetCommand(Set<PathElement> elements) {
      StringBuilder sb = new StringBuilder();
      // Collect each type
      Vector<String> instTerms = new Vector<String>();
      Vector<String> terminals = new Vector<String>();
      Vector<String> instances = new Vector<String>();
      Vector<String> nets = new Vector<String>();
      // The set removes duplicate PathElement objects, but separate elements can share a name, so
      // each kind is also kept unique by name here. The checks run in the order instance terminal,
      // terminal, instance, net. The first kind whose test passes and whose list does not yet hold
      // the name gets the element.
      for (PathElement element : elements) {
         if (element.isInstTerm() && !instTerms.contains(element.getName())) {
            instTerms.add(element.getName());
         }
         else if (element.isTerminal() && !terminals.contains(element.getName())) {
            terminals.add(element.getName());
         }
         else if (element.isInstance() && !instances.contains(element.getName())) {
            instances.add(element.getName());
         }
         else if (element.isNet() && !nets.contains(element.getName())) {
            nets.add(element.getName());
         }
      }
      int itemTypes = 0;
      if (instTerms.size() > 0) {
         itemTypes++;
      }
      if (terminals.size() > 0) {
         itemTypes++;
      }
      if (instances.size() > 0) {
         itemTypes++;
      }
      if (nets.size() > 0) {
         itemTypes++;
      }
      // The list wrapper is added only when more than one kind is present. A single kind returns
      // the bare query, for example one get_pins group.
      if (itemTypes > 1) {
         sb.append("[list ");
      }
      // Each group except the net group ends with a space, so the closing bracket of the list is
      // always separated from the last group.
      if (!instTerms.isEmpty()) {
         sb.append("[get_pins ").append(TclTaskHelpers.brace(StringUtils.stringList("", "", " ", instTerms.toArray()))).append("] ");
      }
      if (!terminals.isEmpty()) {
         sb.append("[get_ports ").append(TclTaskHelpers.brace(StringUtils.stringList("", "", " ", terminals.toArray()))).append("] ");
      }
      if (!instances.isEmpty()) {
         sb.append("[get_cells ").append(TclTaskHelpers.brace(StringUtils.stringList("", "", " ", instances.toArray()))).append("] ");
      }
      if (!nets.isEmpty()) {
         sb.append("[get_nets ").append(TclTaskHelpers.brace(StringUtils.stringList("", "", " ", nets.toArray()))).append("]");
      }
      if (itemTypes > 1) {
         sb.append(" ]");
      }
      return sb.toString();
   }

   // ****************************************************
   // Overridden PrimitivesMenu Methods

   /**
    * Indicates if proper conditions for the "Mark/Highlight" menu items
    *
    * @return Return false.
    */
   @Override
   protected boolean canEchoMarkHighlight() {
      // Path menus never echo the Mark/Highlight commands.
      return false;
   }

   /**
    * Get the "Unmark Selection" Menu Item.
    *
    * @return The "Unmark Selection" Menu Item for this Menu.
    */
   @Override
   public HMenuItem getUnmarkSelection() {
      // Paths use their own unmark command rather than the generic one.
      return createCommandMenuItem(PACommandNames.UNMARK_PATH_SELECTION);
   }
}
