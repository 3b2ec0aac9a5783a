/*
 * Builds Swing popup menus from a WVMenu protobuf message and wires each leaf item to run its menu
 * id through the simulation executive. _generateMenu walks the top-level items, and
 * _createMenuItem recurses into nested items, adding separators, submenus, checkbox items or plain
 * items to whichever container is current. The ids given to generateContextMenu live in a field
 * that listeners read at click time, so a later call changes what earlier menus send. Items with a
 * long-task message first issue current_wave_config, then run inside a progress dialog; other
 * items run directly on the event thread.
 */
package ui.views.simulation.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVMenu;
import ui.views.waveform.util.WaveformConstant;

/**
 * This class is used to generate popup menu.
 * 1. creating new menu
 * 2. issuing current_wave_config command to sync with the focused waveform.
 *
 */
public class SimulationMenuMgr
{
    /**
     * Cleared by cleanup; the per-click listener checks it for null before using it.
     */
    private SimulationExecutive m_executive;
    /**
     * Ids from the most recent generateContextMenu call, shared by every listener of every menu
     * this manager built.
     */
    private Collection<Long> m_ids;
    
    public SimulationMenuMgr(SimulationExecutive executive)
    {
        this.m_executive = executive;
    }
    
    /**
     * Generates a popup menu from the given menu data; the ids are passed along when a menu item is executed.
     * @param menuMsg menu data, may be null
     * @param ids ids of the selected objects
     * @return the popup menu, or null if there is no menu data
     */
    public HPopupMenu generateContextMenu(WVMenu.WVMenuMessage menuMsg, Collection<Long> ids)
    {
        // A null message returns early and leaves the previously stored ids untouched.
        if (menuMsg == null) {
            return null;
        }
        
        // Stored before building because listeners read this field when clicked rather than
        // capturing the ids.
        m_ids = ids;
        return _generateMenu(menuMsg);
    }
    
    
    private HPopupMenu _generateMenu(WVMenu.WVMenuMessage menuMsg)
    {
        HPopupMenu menu = new HPopupMenu(null);
        for (WVMenu.WVMenuItemMessage item : menuMsg.getItemsList() )
        {
            // A null subMenu tells _createMenuItem to add straight to the popup root.
            _createMenuItem(item, menu, null);
        }
        return menu;
    }
    
    /**
     * Adds one item to subMenu when it is non-null, otherwise to popupMenu; popupMenu is passed
     * down unchanged through the recursion.
     */
    private void _createMenuItem(WVMenu.WVMenuItemMessage item, HPopupMenu popupMenu, JMenu subMenu)
    {

        // Separators return before any name, icon or listener handling.
        if (item.getType() == WVMenu.WVMenuItemMessage.Type.Separator)
        {
            if (subMenu != null) {
                subMenu.addSeparator();
            } else {
                popupMenu.addSeparator();
            }
            return;
        }
        char mnemonic = 0;
        String name = item.getName();
        Icon icon = _getIcon(item.getIcon());
        // Only the first '&' marks a mnemonic, e.g. "Sa&ve" gives index 2, mnemonic 'v' and name
        // "Save".
        int index = name.indexOf('&');
        if (index != -1)
        {
            mnemonic = name.charAt(index + 1);
            name = name.substring(0, index) + name.substring(index + 1);
        }
        
        String tip = "Pop menu";
        // Any item with children becomes a submenu whatever its type, and it gets no action
        // listener of its own.
        if (item.getItemsCount() > 0)
        {
            JMenu sm = new HMenu(name, PAResourceQtoS.SimulationMenuMgr_POP_MENU);
            if (subMenu != null) {
                subMenu.add(sm);
            } else {
                popupMenu.add(sm);
            }
            for (int ii = 0; ii < item.getItemsCount(); ii++)
            {
                _createMenuItem(item.getItems(ii), popupMenu, sm);
            }
            // Enabling is applied after the children are added and does not change their own
            // enabled flags.
            sm.setEnabled(item.getEnabled());
            return;
        }

        JMenuItem mi;
        tip = "Checkbox menu";
        if (item.getType() == WVMenu.WVMenuItemMessage.Type.Checkable)
        {
            HCheckBoxMenuItem menu = new HCheckBoxMenuItem(name, item.getChecked(), PAResourceQtoS.SimulationMenuMgr_CHECKBOX_MENU);
            // An explicit enabled flag in the message turns off setRequiresTcl for checkbox items.
            if (item.hasEnabled()) {
                menu.setRequiresTcl(false);
            }
            mi = subMenu != null ? subMenu.add(menu) : popupMenu.add(menu);
            SimulationUtils.debug(name + ": " + item.getChecked() + " (item.getChecked)");
        }
        else
        {
            HMenuItem menu = new HMenuItem(name, PAResourceQtoS.SimulationMenuMgr_CHECKBOX_MENU);
            // Plain items keep setRequiresTcl on whenever they carry a long-task message, even
            // with an explicit enabled flag.
            if (item.hasEnabled() && (! item.hasLongtaskMsg())) {
                menu.setRequiresTcl(false);
            }
            menu.setEnabled(item.hasEnabled()? item.getEnabled():false);
            mi = subMenu != null ? subMenu.add(menu) : popupMenu.add(menu);
        }
       
        mi.setToolTipText(item.getStatustip());
        mi.setEnabled(item.getEnabled());
        mi.setIcon(icon);
        if (mnemonic != 0)
        {
            mi.setMnemonic(mnemonic);
        }
        
        // Final copy so the anonymous listener can read the item's selection state at click time.
        final JMenuItem menuItem = mi;
        item.getTooltip();
        
        mi.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                final String customCmd = item.getCustom();
                SimulationUtils.debug("Custom: " + customCmd);
                final String longTaskMsg = item.hasLongtaskMsg() ? item.getLongtaskMsg() : null;
                ((SimulationTab) m_executive.getProjectTab()).getLastFocusOnWaveformView();
                // Only long-task items sync the cursor, and it happens before invokeLater so
                // current_wave_config is sent ahead of the item's command.
                if (Strings.isValid(longTaskMsg))
                {
                    //first send the current_wave_config to the waveform process so anything it does will use the cursor in the currently focused waveform.
                    issueCurrentWaveConfig((SimulationTab) m_executive.getProjectTab());
                }

                // Listener registration and execution run in a later event-queue cycle.
                SwingUtilities.invokeLater(() -> {
                 // Listen for the event if the new waveform was made.
                 final HTclEventListener bringToFrontListener = new HTclEventListener()
                 {
                     public void handleTclEvent(HTclEvent event)
                     {
                         // Returns quietly once cleanup has cleared the executive or the executive
                         // is dead or has no workspace.
                         if ((m_executive == null) ||
                                 m_executive.isDead() || !m_executive.hasWorkspace())
                             return;
                         // The event key is compared with each view's native pointer; every
                         // matching view is activated.
                         long cPtr = event.getKey();
                         for (WaveformView view: m_executive.getProjectTab().getWorkspace().getAllWaveformViews())
                         {
                             // Compare results with the waveform executive's native pointer.
                             if (view.m_executive.getCPtr() == cPtr)
                             {
                                 m_executive.getProjectTab().getWorkspace().activateView(view);
                             }
                         }
                     }
                 };
                 // One listener serves three waveform event types, and all its registrations are
                 // removed together after execution.
                 HTclEventBroker.sharedInstance().addListener(RDITclEventType.WAVEFORM_MODEL_EVENT, null, bringToFrontListener);
                 HTclEventBroker.sharedInstance().addListener(RDITclEventType.WAVEFORM_DELAYED_MODEL_EVENT, null, bringToFrontListener);
                 HTclEventBroker.sharedInstance().addListener(RDITclEventType.WAVEFORM_UPDATE_WAVEFORM, null, bringToFrontListener);

             if (Strings.isValid(longTaskMsg))
             {
                    LongTask task = new LongTask() {

                     @Override
                     public String getTaskTitle()
                     {
                       return  longTaskMsg;
                     }

                     @Override
                     public String getTaskInitialMessage()
                     {
                       return  longTaskMsg;
                     }

                     @Override
                     public boolean canCancelTask()
                     {
                       // Long tasks cannot be cancelled from the dialog.
                       return false;
                     }

                     @Override
                     public void runTask() throws CommandFailedException
                     {

                       // Swing toggles a checkbox before firing its action, so this sends the new
                       // state as "true" or "false"; other items send an empty string.
                       if (menuItem instanceof HCheckBoxMenuItem) {
                           m_executive.executeMenuItem(item.getMenuid(), m_ids, Boolean.toString(menuItem.isSelected()));
                       } else {
                           m_executive.executeMenuItem(item.getMenuid(), m_ids, "");
                       }
                     }

                     @Override
                     public void endTask(int state)
                     {
                        // Removes the bring-to-front listener whatever end state the task reports.
                        HTclEventBroker.sharedInstance().removeAllListeners(bringToFrontListener);
                     }

                     @Override
                     public boolean isIndeterminate()
                     {
                         return true;
                     }

                     @Override
                     public boolean showProgressBarImmediately()
                     {
                         return false;
                     }
                   };
                   // The progress dialog is parented to the project tab's top-level frame.
                   ProgressDialog dlg = new ProgressDialog(m_executive.getProjectTab().getTopLevelFrame(), task);
                   dlg.startLongTask();
             } else {
                 if (menuItem instanceof HCheckBoxMenuItem) {
                       m_executive.executeMenuItem(item.getMenuid(), m_ids, Boolean.toString(menuItem.isSelected()));
                   } else {
                       m_executive.executeMenuItem(item.getMenuid(), m_ids, "");                      
                   }
                   // On the direct path the listener is removed as soon as executeMenuItem
                   // returns.
                   HTclEventBroker.sharedInstance().removeAllListeners(bringToFrontListener);
             }
            });
            }
        });
    }
    /**
     * this method is forcing the waveform process to sync its waveform cursor model to the focused waveform
     * before performing the command.
     * @param tab 
     */
    public static void issueCurrentWaveConfig(SimulationTab tab) 
    {
        // A view matches when its file name ends with this value.
        String lastFocus = tab.getLastFocusOnWaveformView();
        WaveformView curWaveform = null;
        ArrayList<WaveformView> arr = tab.getWorkspace().getAllWaveformViews();
        // With no waveform views open, no command is sent.
        if (arr.size() > 0) {
            //find the focused waveform view
            for (WaveformView view: arr) {
                if (view.getExecutive().getFileName().endsWith(lastFocus)) {
                    curWaveform = view;
                    break;
                }
            }
            //default to the first
            if (curWaveform == null) {
                // Falls back to the first view when no file name matches.
                curWaveform = arr.get(0);
            }
            if (curWaveform != null) {
                // The command names lastFocus in braces, so a value containing spaces stays one
                // Tcl word.
                CommandsProcessor.sharedInstance().execTclCommand("current_wave_config {" + lastFocus + "}");
            } 
        }
    }
    
    private Icon _getIcon(String iconName)
    {
        // Null or empty icon names give no icon.
        if (Strings.isEmpty(iconName)) { return null; }
        return WaveformConstant.ms_iconMap.get(iconName);
    }
    
    /**
     * Listeners still pending after this call return early because the executive is null.
     */
    public void cleanup()
    {
        // Menus already shown keep their listeners; after this their clicks see null ids and a
        // null executive.
        m_ids = null;
        m_executive = null;
    }
}
