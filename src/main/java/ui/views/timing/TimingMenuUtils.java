/*
 * Builds the right-click popup menus for timing tables and the constraint items that can appear in
 * them. The pin, port and instance methods each add Properties, then every caller-supplied timing
 * item in list order, then selection and object commands; the basic method adds only the timing
 * items. Each add*Cmd method adds one XDC constraint item to the popup. When that item is clicked,
 * it asks a TimingTargetProvider for clock strings and passes them to the project's matching
 * command handler. Nothing is stored between calls, so the order of calls on a popup fixes the
 * order of its items.
 */
package ui.views.timing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.menu.HMenuItem;
import ui.menu.InstanceMenu;
import ui.menu.PortMenu;
import ui.menu.SelectMenu;
import ui.views.ProjectTab;
import ui.views.cmdhandler.constr.sdc.XdcSetClockGroupsHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetFalsePathHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetMaximumDelayHandler;
import ui.views.cmdhandler.constr.sdc.XdcSetMulticyclePathHandler;
import ui.views.constr.xdc.XdcEditorView;

/**
 * Only static helpers and no state; each call appends to the popup it is given, so calling a
 * method twice on the same popup duplicates its items.
 */
public class TimingMenuUtils 
{

    /**
     * Pin menu layout: Properties, timing items, Select All and Unselect All, Schematic,
     * highlight/mark commands, then the pin editing commands; Show Connectivity is added only on
     * floorplan tabs.
     */
    public static void doPinMenu(
      JPopupMenu         popup, 
      ProjectTab         tab, 
      AbstractSelectableTablePanel panel,
      ArrayList <JMenuItem> timingCommands
    )
    {
      // The SelectMenu is built from the tab alone, not from the panel's selected rows; Select All
      // is taken from the panel instead.
      SelectMenu selectMenu = new SelectMenu(tab);
      
      popup.add(selectMenu.getProperties());
      
      
      for (JMenuItem timingItem : timingCommands)
      {
        popup.add(timingItem);
      }
      
      popup.addSeparator();
      

      popup.add(panel.getSelectAll());
      popup.add(selectMenu.getUnselectAll());
      popup.addSeparator();
      
      popup.add(selectMenu.getSchematic());
      popup.addSeparator();
      
      selectMenu.addHighlightMarkCmds(popup);

      // The separator is inside the branch, so non-floorplan tabs get no extra separator before
      // the pin editing commands.
      if (tab.isFloorplan())
      {
        popup.addSeparator();
        popup.add(selectMenu.getShowConnectivity());
      }
      
      popup.add(selectMenu.getConnectPins());
      popup.add(selectMenu.getUnconnectPins());
      popup.add(selectMenu.getSwapPins());
      popup.add(selectMenu.getMovePin());
      popup.add(selectMenu.getAddNet());
    }

    /**
     * Port menu; the floorplan test below gates Unplace, Configure and the whole auto-place, place
     * and fix block.
     */
    public static void doPortMenu(
      JPopupMenu popup, 
      ProjectTab tab, 
      AbstractSelectableTablePanel panel,
      ArrayList <JMenuItem> timingCommands
    )
    {
      // Here floorplan presence means getFloorplan() returns non-null; the pin and instance menus
      // ask tab.isFloorplan() instead.
      boolean hasFloorplan = tab.getFloorplan() != null;
      
      // The panel's selected model objects are handed to PortMenu along with the tab.
      Collection<Selectable> selectedObjs = panel.getSelectedModelObjects();

      PortMenu portMenu = new PortMenu(tab,  selectedObjs);
      
      popup.add(portMenu.getProperties());
      
      for (JMenuItem timingItem : timingCommands)
      {
        popup.add(timingItem);
      }
      
      popup.addSeparator();
      popup.add(panel.getSelectAll());
      popup.add(portMenu.getUnselectAll());
      popup.addSeparator();
      popup.add(portMenu.getDelete());
      
      if (hasFloorplan)
      {
        popup.add(portMenu.getUnplace());
      }
      
      popup.addSeparator();
      popup.add(portMenu.getCreatePortInterface());
      popup.add(portMenu.getCreatePorts());
      popup.add(portMenu.getAssignToInterface());
      popup.add(portMenu.getUnassignFromInterface());
      popup.addSeparator();    
      
      if (hasFloorplan)
      {
        popup.add(portMenu.getConfigure());
      }
      portMenu.addSetDirectionMenus(popup);
      popup.add(portMenu.getMakeDiffPairItem());
      popup.add(portMenu.getSplitDiffPairItem());

      // Without a floorplan the menu goes straight from the diff-pair items to the highlight/mark
      // commands.
      if (hasFloorplan)
      {
        popup.add(portMenu.getAutoplacePorts());
        popup.addSeparator();    
  
        popup.add(portMenu.getPlacePortsBank());  
        popup.add(portMenu.getPlacePortsArea());
        popup.add(portMenu.getSequentialPlacePorts());
        popup.addSeparator();
        
        popup.add(portMenu.getFixPorts());
        popup.add(portMenu.getUnfixPorts());        
      }
      
      portMenu.addHighlightMarkCmds(popup);
      popup.addSeparator();
      
      popup.add(portMenu.getSchematic());
      
      portMenu.addGotoSourceMenus(popup);
    }
    
    /**
     * Instance menu; InstanceMenu receives the tab's netlist and the panel's selected objects.
     */
    public static void doInstMenu(
      JPopupMenu         popup, 
      ProjectTab         tab, 
      AbstractSelectableTablePanel panel,
      ArrayList <JMenuItem> timingCommands
    )
    {
      Collection<Selectable> selectedObjs = panel.getSelectedModelObjects();

      Netlist netlist = tab.getNetlist();
      
      boolean hasFloorplan = tab.isFloorplan();
      
      InstanceMenu instMenu = new InstanceMenu(tab, netlist, selectedObjs);
      
      popup.add(instMenu.getProperties());
      
      for (JMenuItem timingItem : timingCommands)
      {
        popup.add(timingItem);
      }
      
      popup.addSeparator();

      popup.add(panel.getSelectAll());
      popup.add(instMenu.getUnselectAll());
      popup.addSeparator();
      // Unplace needs a floorplan tab and a non-null netlist that is not RTL; the separator below
      // is added in every case.
      if (hasFloorplan &&
          netlist != null &&
          !netlist.isRTL()
         )
      {
        popup.add(instMenu.getUnplace());
      }
      popup.addSeparator();

      instMenu.addInstanceCmds(popup);
      popup.addSeparator();
      
      popup.add(instMenu.getSchematic());

      if (hasFloorplan)
      {
        popup.add(instMenu.getShowConnectivity());
      }
      instMenu.addGotoSourceMenus(popup);
    }
    
    /**
     * The tab and panel arguments are not read here; the trailing separator is added even when
     * timingCommands is empty.
     */
    public static void doBasicMenu(
      JPopupMenu popup, 
      ProjectTab tab, 
      AbstractSelectableTablePanel panel,
      ArrayList <JMenuItem> timingCommands
      )
      {
        for (JMenuItem timingItem : timingCommands)
        {
          popup.add(timingItem);
        }
        
        popup.addSeparator();
      }

    /**
     * Adds a Set False Path item; the handler is looked up once, when the menu is built, and the
     * listener keeps that reference.
     */
    public static void addSetFalsePathCmd(
      JPopupMenu           popup, 
      ProjectTab           projTab,
      final boolean        isSelEmpty,
      final TimingTargetProvider provider
    )
    {
      // The same command name is used both to find the handler in the project tab and to build the
      // HMenuItem.
      final PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_FALSE_PATH);
      final CommandHandler cmdHandler = projTab.findCommand(cmd);
    
      HMenuItem item = new HMenuItem(cmd);
      
      item.addActionListener(new ActionListener() 
      {        
        @Override
        public void actionPerformed(final ActionEvent e)
        {
          // Targets are fetched at click time, before the handler type is checked; index 0 is used
          // as the from target and index 1 as the to target, so an array shorter than two throws
          // ArrayIndexOutOfBoundsException.
          String[] targets = provider.getFromToClocks();
          if ((cmdHandler != null) && 
              (cmdHandler instanceof XdcSetFalsePathHandler))
          {
            ((XdcSetFalsePathHandler) cmdHandler).setFromToTargets(targets[0],targets[1]);
          }
        }
      });
      // Enabled only with a non-empty selection, a found handler, and canRunCommand() returning
      // true; the && order keeps canRunCommand from being called on a null handler.
      item.setEnabled(!isSelEmpty && 
                      cmdHandler != null && 
                      cmdHandler.canRunCommand());
      popup.add(item);
    }

    /**
     * Same pattern as the false-path item, for the multicycle-path handler.
     */
    public static void addSetMulticyclePathCmd(
      JPopupMenu           popup, 
      ProjectTab           projTab,
      final boolean        isSelEmpty,
      final TimingTargetProvider provider
    )
    {
      final PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_MULTICYCLE_PATH);
      final CommandHandler cmdHandler = projTab.findCommand(cmd);
    
      HMenuItem item = new HMenuItem(cmd);
      
      item.addActionListener(new ActionListener() 
      {        
        @Override
        public void actionPerformed(final ActionEvent e)
        {
          String[] targets = provider.getFromToClocks();
          if ((cmdHandler != null) && 
              (cmdHandler instanceof XdcSetMulticyclePathHandler))
          {
            ((XdcSetMulticyclePathHandler) cmdHandler).setFromToTargets(targets[0],targets[1]);
          }
        }
      });
      item.setEnabled(!isSelEmpty && 
                      cmdHandler != null && 
                      cmdHandler.canRunCommand());
      popup.add(item);
    }
    
    /**
     * Same pattern as the other constraint items, but the whole targets array goes to the handler,
     * so entries beyond the first two are passed on too.
     */
    public static void addSetClockGroupsCmd(
      JPopupMenu           popup, 
      ProjectTab           projTab,
      final boolean        isSelEmpty, 
      final TimingTargetProvider  provider
    )
    {
      final PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_CLOCK_GROUPS);
      final CommandHandler cmdHandler = projTab.findCommand(cmd);
    
      HMenuItem item = new HMenuItem(cmd);
      
      item.addActionListener(new ActionListener() 
      {        
        @Override
        public void actionPerformed(final ActionEvent e)
        {
          // Unlike the from/to items, no index is read here, so a short or empty array does not
          // fail at this point.
          String[] targets = provider.getFromToClocks();
          if ((cmdHandler != null) && 
              (cmdHandler instanceof XdcSetClockGroupsHandler))
          {
            ((XdcSetClockGroupsHandler) cmdHandler).setClockGroupsWithTargets(targets);
          }
        }
      });
      item.setEnabled(!isSelEmpty && 
                      cmdHandler != null && 
                      cmdHandler.canRunCommand());
      popup.add(item);
    }

    /**
     * Same pattern as the false-path item, for the maximum-delay handler.
     */
    public static void addSetMaxDelayCmd(
      JPopupMenu           popup, 
      ProjectTab           projTab,
      final boolean        isSelEmpty,
      final TimingTargetProvider provider
    )
    {
      final PACommandNames cmd = XdcEditorView.getPACommandName(XdcType.SET_MAX_DELAY);
      final CommandHandler cmdHandler = projTab.findCommand(cmd);
    
      HMenuItem item = new HMenuItem(cmd);
      
      item.addActionListener(new ActionListener() 
      {        
        @Override
        public void actionPerformed(final ActionEvent e)
        {
          String[] targets = provider.getFromToClocks();
          if ((cmdHandler != null) && 
              (cmdHandler instanceof XdcSetMaximumDelayHandler))
          {
            ((XdcSetMaximumDelayHandler) cmdHandler).setFromToTargets(targets[0],targets[1]);
          }
        }
      });
      item.setEnabled(!isSelEmpty && 
                      cmdHandler != null && 
                      cmdHandler.canRunCommand());
      popup.add(item);
    }

}
