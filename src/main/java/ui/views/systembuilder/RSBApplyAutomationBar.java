/*
 * Shows an info banner over the system builder view that offers block and connection automation
 * whenever the rule manager finds rules for the designs in view. redoBar is the entry point. It
 * refreshes at once when no script, command or long task is running and the view is not in
 * connection mode. Otherwise it starts a two-second timer whose callback calls updateBar once
 * those checks pass, apart from the script check. The rule lookup is cached in two flags and
 * recomputed only after redoBar reports a change. Each banner action opens either an automation
 * dialog for the whole open hierarchy or a popup of rule targets, and each popup item goes through
 * applyRule to ApplyRSBAutomationDialog.
 */
package ui.views.systembuilder;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBEngineEngineMgr;
import ui.data.systembuilder.RSBRuleMgr;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcltasksi;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.time.HSwingTimer;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;

public class RSBApplyAutomationBar extends StaleBanner 
{
    private RSBSystem           m_system;
    private SystemBuilderView   m_systemView;
    private HSwingTimer         m_timer;
    /**
     * Both flags are filled by updateBar from the rule manager; they decide which banner actions
     * appear and are what the two public has... methods return.
     */
    private boolean             m_hasBlockRules  = false;
    private boolean             m_hasIntfRules   = false;
    /**
     * While true, the next updateBar queries the rule manager again; it starts true so the first
     * refresh always computes the flags.
     */
    private boolean             m_checkEngine    = true;

    public RSBApplyAutomationBar(SystemBuilderView view) 
    {
        super(false);
        m_systemView    = view;
        m_system        = view.getSystem();

        // Fallback poll for a refresh that redoBar could not run at once; it only fires updateBar
        // when the view is idle, and updateBar stops it again.
        m_timer = new HSwingTimer(2000, "RSBApplyAutomationBar Update Bar Timer")
        {
            public void timerActionPerformed()
            {
                if(!HSystem.isCommandRunning() && 
                    !HSystem.isLongTaskRunning() && 
                    CommandsProcessor.sharedInstance().isTclEventLoopRunning() && 
                    !m_systemView.isConnectionMode())
                {
                    updateBar();
                }
            }
        };
    }

    /**
     * Returns the cached flag, so the answer reflects the last engine query in updateBar rather
     * than the rules at this moment.
     */
    public boolean hasBlockAutomation() 
    {
        return m_hasBlockRules;
    }

    public boolean hasConnectionAutomation() 
    {
        return m_hasIntfRules;
    }

    /**
     * A false argument reuses the cached flags, so only the banner layout is rebuilt. A true
     * argument forces a new engine query on the next refresh.
     */
    public void redoBar(boolean hasChanged) 
    {
        if(hasChanged) 
        {
            m_checkEngine = true;
        }

        if( 0 == tcltasksi.task_manager_isGUIEventActive() &&       // is script executing.
            !HSystem.isCommandRunning() && 
            !HSystem.isLongTaskRunning() && 
            CommandsProcessor.sharedInstance().isTclEventLoopRunning() && 
            !m_systemView.isConnectionMode()) 
        {        
            updateBar();
        }
        else 
        {
            // A busy view defers the refresh to the timer instead of dropping it; an already
            // running timer is left alone so ticks do not pile up.
            if(!m_timer.isRunning()) 
            {
                m_timer.start();
            }
        }
    }

    private void updateBar() 
    {
        // The overlay is hidden first so each path starts from the same state; only the empty-view
        // branch below turns it back on.
        m_systemView.setOverlayVisible(false);

        ArrayList<RSBDesign> openDesigns;

        // The design list depends on this flag: either every hierarchical block under the top
        // design or only the expanded designs, with the top design then put first in both cases.
        if (ParamMgr.isIPIPR749772())
        {
            openDesigns = m_systemView.getTopDesign().getAllHierarchicalBlocks(true);
        }
        else
        {
            openDesigns = m_systemView.getExpandedDesigns();
        }
        openDesigns.add(0, m_systemView.getTopDesign());

        // The engine is asked only when the cache is marked dirty; the flag is cleared straight
        // after, so later timer or redo calls without a change reuse the result.
        if(m_checkEngine) 
        {
           RSBRuleMgr ruleMgr = RSBEngineEngineMgr.getGlobal(m_system).getEngineMgr().getRuleMgr();

           m_hasBlockRules = ruleMgr.hasIPRules(m_system, openDesigns, false);
           m_hasIntfRules    = ruleMgr.hasGeneralRules(m_system, openDesigns, false);

           m_checkEngine = false;
        }

        // The first action is the plain message, followed by the block action and the connection
        // action if their flags are set.
        if(m_hasBlockRules || m_hasIntfRules) 
        {
            ArrayList<StaleAction> actionList = new ArrayList<>();

            setType(BannerType.INFO);
            setInfoIcon(HIcon.RSB_AUTOMATE_RSB_BLOCK);

            actionList.add(new StaleAction("Designer Assistance available.", 
                                    PAResourceQtoS.RSBApplyAutomationBar_DESIGNER_ASSISTANCE_AVAILABLE));

            if(m_hasBlockRules) 
            {
                actionList.add(new StaleAction("Run Block Automation", new StaleActionListener() {

                    public void actionPerformed(ActionEvent e) 
                    {
                        showBlockRulesMenu();
                    }

                    // Enablement is checked when the action is used, not when the banner is built,
                    // because a command may start after the banner appears.
                    public boolean isEnabled() 
                    {
                        return !HSystem.isCommandRunning() && !HSystem.isLongTaskRunning();
                    }
                }, PAResourceQtoS.RSBApplyAutomationBar_RUN_BLOCK_AUTOMATION));
            }

            if(m_hasIntfRules) 
            {
                actionList.add(new StaleAction("Run Connection Automation", new StaleActionListener() {

                    public void actionPerformed(ActionEvent e) 
                    {
                        showInterfaceRulesMenu();
                    }

                    public boolean isEnabled() 
                    {
                        return !HSystem.isCommandRunning() && !HSystem.isLongTaskRunning();
                    }
                }, PAResourceQtoS.RSBApplyAutomationBar_RUN_CONNECTION_AUTOMATION));
            }

            update(actionList);

            setVisible(true);
        } 
        else 
        {
            // Both branches hide the banner; they differ only in whether the overlay is shown for
            // an empty view.
            if(m_systemView.isEmpty()) 
            {
                setVisible(false);

                m_systemView.setOverlayVisible(true);    // disable graphview when the configuration banner is showing.
            } 
            else 
            {
                setVisible(false);
            }
        }

        // The timer is stopped on every path, so a deferred refresh runs once after the view
        // becomes idle rather than repeating.
        m_timer.stop();
    }

    private void showBlockRulesMenu() 
    {
        // When checkBackgroundProgressBar reports true the method returns and shows no menu or
        // dialog.
        if (m_systemView.getSystemTab().checkBackgroundProgressBar()) return;

        RSBRuleMgr ruleMgr          = RSBEngineEngineMgr.getGlobal(m_system).getEngineMgr().getRuleMgr();
        JPopupMenu popup            = new HPopupMenu();
        ArrayList<RSBDesign> openDesigns;
        
        if (ParamMgr.isIPIPR749772())
        {
            openDesigns = m_systemView.getTopDesign().getAllHierarchicalBlocks(true);
        }
        else
        {
            openDesigns = m_systemView.getExpandedDesigns();
        }
        
        openDesigns.add(0, m_systemView.getTopDesign());


        // Under the flag the whole list goes to one dialog, with true marking block automation;
        // otherwise a popup lists each block that has IP rules.
        if(ParamMgr.isIPIPR749772())
        {
            m_systemView.getSystemTab().showAutomationDialog(openDesigns, true, 
                m_systemView.getTopLevelFrame());
        }
        else
        {
            for( RSBBase blk : ruleMgr.getIPRules(openDesigns) ) 
            {
                HMenuItem item = new HMenuItem(blk.getFullName(), HIcon.RSB_BLOCK, (HResource) null);

                // The cast expects every entry from getIPRules to be an RSBBlock.
                final RSBBlock block = (RSBBlock) blk;

                item.addActionListener(new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e) 
                    {
                        applyRule(block);
                    }
                });

                addTemporatyMarker(item, block);

                popup.add(item);
            }

            // The pointer position is converted from screen to banner coordinates because show
            // takes invoker-relative ones. For example, a pointer at banner point (120, 8) opens
            // the popup at (130, 18).
            Point pt = MouseInfo.getPointerInfo().getLocation();

            SwingUtilities.convertPointFromScreen(pt, this);

            pt.x += 10;
            pt.y += 10;

            popup.show(this, pt.x, pt.y);
        }
    }

    /**
     * Hovering an item marks its target in the graph. Leaving the item or releasing the mouse
     * clears the marker, so it does not stay after a click.
     */
    private void addTemporatyMarker(HMenuItem item, final Selectable sel) 
    {
        item.addMouseListener(new MouseAdapter() 
        {
            public void mouseEntered(MouseEvent e) 
            {
                ArrayList<Selectable> arr = new ArrayList<>();
                arr.add(sel);
                m_systemView.addTemporaryMarker(arr);
            }

            public void mouseExited(MouseEvent e) 
            {
                m_systemView.removeTemporaryMarker();
            }

            public void mouseReleased(MouseEvent e) 
            {
                m_systemView.removeTemporaryMarker();
            }
        });
    }

    private void showInterfaceRulesMenu() 
    {
        if (m_systemView.getSystemTab().checkBackgroundProgressBar()) return;

        RSBRuleMgr ruleMgr          = RSBEngineEngineMgr.getGlobal(m_system).getEngineMgr().getRuleMgr();
        JPopupMenu popup            = new HPopupMenu();
        ArrayList<RSBDesign> openDesigns;

        if (ParamMgr.isIPIPR749772())
        {
            openDesigns = m_systemView.getTopDesign().getAllHierarchicalBlocks(true);
        }
        else
        {
            openDesigns = m_systemView.getExpandedDesigns();
        }

        openDesigns.add(0, m_systemView.getTopDesign());

        if(ParamMgr.isIPIPR749772())
        {
            // The false argument selects connection automation in the same dialog the block menu
            // uses.
            m_systemView.getSystemTab().showAutomationDialog(openDesigns, false, 
                m_systemView.getTopLevelFrame());
        }
        else
        {
            // Only interfaces and ports become menu items; any other rule target is skipped.
            // Block-level ones are labelled by full name to tell apart same-named items on
            // different blocks, and the rest by plain name.
            for( RSBBase base : ruleMgr.getGeneralRules(openDesigns) ) 
            {
                String name = base.getName();

                if(base instanceof RSBBaseInterface) 
                {
                    if(base instanceof RSBBlockInterface) 
                    {
                        name = base.getFullName();
                    }
                    HMenuItem item = new HMenuItem(name, HIcon.RSB_BLOCK_INTERFACE, (HResource) null);

                    final RSBBaseInterface baseIntf = (RSBBaseInterface) base;

                    item.addActionListener(new ActionListener() 
                    {
                        public void actionPerformed(ActionEvent e) 
                        {
                            applyRule(baseIntf);
                        }
                    });

                    addTemporatyMarker(item, baseIntf);

                    popup.add(item);

                } 
                else if(base instanceof RSBBasePort) 
                {
                    if(base instanceof RSBBlockPort) 
                    {
                        name = base.getFullName();
                    }
                    HMenuItem item = new HMenuItem(name, HIcon.RSB_BLOCK_PORT, (HResource) null);

                    final RSBBase baseFinal = base;

                    item.addActionListener(new ActionListener() 
                    {
                        public void actionPerformed(ActionEvent e) 
                        {
                            applyRule(baseFinal);
                        }
                    });

                    addTemporatyMarker(item, (Selectable) baseFinal);

                    popup.add(item);
                } 
            }
            
            Point pt = MouseInfo.getPointerInfo().getLocation();

            SwingUtilities.convertPointFromScreen(pt, this);

            pt.x += 10;
            pt.y += 10;

            popup.show(this, pt.x, pt.y);
        }
    }

    private void applyRule(RSBBase base) 
    {
        if (m_systemView.getSystemTab().checkBackgroundProgressBar()) return;
        
        // The title is chosen by type alone: blocks get the block title and every other target
        // gets the connection title.
        String title = (base instanceof RSBBlock) ? "Run Block Automation" : "Run Connection Automation";

        RSBRuleMgr ruleMgr  = RSBEngineEngineMgr.getGlobal(m_system).getEngineMgr().getRuleMgr();
        ArrayList<String> rulenames  = new ArrayList<>();
        ArrayList<String> ruleids    = new ArrayList<>();

        // canApplyRule fills both lists in place. Only the first rule id is passed to the dialog,
        // so the lists are expected to be non-empty for any target offered in the menus.
        ruleMgr.canApplyRule(base, rulenames, ruleids);

        ApplyRSBAutomationDialog dlg = new ApplyRSBAutomationDialog(m_systemView.getTopLevelFrame(), 
                                                                    m_systemView.getProject(), 
                                                                    title, m_system, ruleids.get(0), base);
        dlg.showDialog();      
    }

    /**
     * References are cleared and the timer is stopped. updateBar and the menus use m_systemView,
     * so the bar must not be refreshed after this call.
     */
    public void cleanup() 
    {
        m_systemView = null;
        m_system = null;
        m_timer.stop();
    }
}
