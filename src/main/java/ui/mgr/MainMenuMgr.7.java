package ui.mgr;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.MainWindow;
import ui.data.SelectionMgr;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceItoN;
import ui.toplevel.MainWinMenuMgr;
import ui.views.ProjectTab;
import ui.views.device.view.fed.utils.FedUtils;

/**
 * This class generates the main windows menu structure.
 * 
 */
@SuppressWarnings("serial")
public class MainMenuMgr extends MainWinMenuMgr {
    private MainWindow m_mainWindow;

    private HMenu m_unselectTypeMenu;
    private HMenu m_unhighlightColorMenu;
    private HMenu m_highlightWithMenu;
    private HMenu m_markWithMenu;
    
    private HJideMenu m_viewMenu;
    private HJideMenu m_toolsMenu;
    private HJideMenu m_windowMenu;
    private HMenu m_dupTimingMenu;
    private HMenu m_analysisMenu;
    private HMenuItem m_showHideNavigator;
    private HCheckBoxMenuItem m_showRoutingResourcesItem;
    private HMenuItem m_showHideECOToolbar;

    private HMenu m_ioReportMenu;
    private HMenuItem m_ioReportItem;
    private HMenuItem m_ioNoiseItem;
    
    /**
     * Builds the report menu. The Timing submenu is created first so its field exists, then the IO
     * submenu is built between separators. Timing items are filled before the Timing menu is added
     * and enabled.
     */
    private void createReportSubMenu(JMenu parentMenu) {
        m_dupTimingMenu = createMenu(parentMenu, "Timing", 't',
            PAResourceItoN.MainMenuMgr_TIMING);

        parentMenu.addSeparator();

        createIOSubMenu(parentMenu);

        parentMenu.addSeparator();

        // Uses the one-argument overload, which fills the non-DUP timing commands.
        createTimingReportsMenuItems(m_dupTimingMenu);

        parentMenu.add(m_dupTimingMenu);
        m_dupTimingMenu.setEnabled(true);

        CommandName cmd = PACommandNames.REPORT_METHODOLOGY;
        JMenuItem menuItem = createMenuItem(parentMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_DRC;
        menuItem = createMenuItem(parentMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_DESIGN_ANALYSIS;
        menuItem = createMenuItem(parentMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_QOR_SUGGESTIONS;
        menuItem = createMenuItem(parentMenu, cmd, 'l');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_QOR_ASSESSMENTS;
        menuItem = createMenuItem(parentMenu, cmd, 'l');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.RESOURCE_UTILIZATION;
        menuItem = createMenuItem(parentMenu, cmd, 'u');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_CLOCK_UTILIZATION;
        menuItem = createMenuItem(parentMenu, cmd, 'l');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_DFX_SUMMARY;
        menuItem = createMenuItem(parentMenu, cmd, 'f');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.POWER_ESTIMATION;
        HMenuItem powerEstMenuItem = createMenuItem(parentMenu, cmd, 'P');
        createMenuCommand(cmd, powerEstMenuItem);

        cmd = PACommandNames.REPORT_POWER_OPTIMIZATION;
        menuItem = createMenuItem(parentMenu, cmd, 'O');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_HIGH_FANOUT_NETS;
        menuItem = createMenuItem(parentMenu, cmd, 'n');
        createMenuCommand(cmd, menuItem);

        parentMenu.addSeparator();
        parentMenu.addSeparator();
    }

    
    /**
     * Builds the IO submenu under the given parent and keeps its two items in fields. The noise
     * item comes before the IO report item.
     */
    private void createIOSubMenu(JMenu parentMenu) {
        m_ioReportMenu = createMenu(parentMenu, "IO", 'i',
            PAResourceItoN.MainMenuMgr_IO);
        m_ioReportMenu.setEnabled(true);

        CommandName cmd = PACommandNames.RUN_NOISE;
        m_ioNoiseItem = createMenuItem(m_ioReportMenu, cmd, 'n');
        createMenuCommand(cmd, m_ioNoiseItem);

        cmd = PACommandNames.REPORT_IO;
        m_ioReportItem = createMenuItem(m_ioReportMenu, cmd, 'i');
        createMenuCommand(cmd, m_ioReportItem);
    }

    /**
     * Fills a timing menu with either the DUP_ command variants or the plain ones, in a fixed
     * order. When isDup is false, a clock-network entry is inserted after exceptions. Item order
     * here sets the order on screen.
     */
    private void createTimingReportsMenuItems(JMenu targetMenu, boolean isDup) {

        CommandName cmd = isDup ? PACommandNames.DUP_CHECK_TIMING
                : PACommandNames.CHECK_TIMING;
        JMenuItem menuItem = createMenuItem(targetMenu, cmd, 'k');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_TIMING
                : PACommandNames.REPORT_TIMING;
        menuItem = createMenuItem(targetMenu, cmd, 'r');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_TIMING_SUMMARY
                : PACommandNames.REPORT_TIMING_SUMMARY;
        menuItem = createMenuItem(targetMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_EXCEPTIONS
                : PACommandNames.REPORT_EXCEPTIONS;
        menuItem = createMenuItem(targetMenu, cmd, 'e');
        createMenuCommand(cmd, menuItem);

        // The clock-network entry is added only on the non-dup path.
        if (!isDup) {
            cmd = PACommandNames.DUP_REPORT_CLOCK_NETWORKS;
            menuItem = createMenuItem(targetMenu, cmd, 'n', false);
            createMenuCommand(cmd, menuItem);
        }

        cmd = isDup ? PACommandNames.DUP_REPORT_PULSE_WIDTH
                : PACommandNames.REPORT_PULSE_WIDTH;
        menuItem = createMenuItem(targetMenu, cmd, 'p');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_CREATE_HISTOGRAM
                : PACommandNames.CREATE_HISTOGRAM;
        menuItem = createMenuItem(targetMenu, cmd, 'h');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_CLOCK_INTERACTION
                : PACommandNames.REPORT_CLOCK_INTERACTION;
        menuItem = createMenuItem(targetMenu, cmd, 'i');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_CDC : PACommandNames.REPORT_CDC;
        menuItem = createMenuItem(targetMenu, cmd, 'c');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_DATASHEET
                : PACommandNames.REPORT_DATASHEET;
        menuItem = createMenuItem(targetMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);

        cmd = isDup ? PACommandNames.DUP_REPORT_BUS_SKEW
                : PACommandNames.REPORT_BUS_SKEW;
        menuItem = createMenuItem(targetMenu, cmd, 'b');
        createMenuCommand(cmd, menuItem);
    }

    /**
     * Fills the timing report menu with the plain commands. Separators split it into three groups:
     * summary, skew, report, check, config and histogram; then clock interaction, CDC, exceptions,
     * clock networks and pulse width; then datasheet.
     */
    private void createTimingReportsMenuItems(JMenu targetMenu) {

        CommandName cmd = PACommandNames.REPORT_TIMING_SUMMARY;
        JMenuItem menuItem = createMenuItem(targetMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_BUS_SKEW;
        menuItem = createMenuItem(targetMenu, cmd, 'b');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_TIMING;
        menuItem = createMenuItem(targetMenu, cmd, 'r');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.CHECK_TIMING;
        menuItem = createMenuItem(targetMenu, cmd, 'k');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.CONFIG_TIMING;
        menuItem = createMenuItem(targetMenu, cmd, 'g');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.CREATE_HISTOGRAM;
        menuItem = createMenuItem(targetMenu, cmd, 'h');
        createMenuCommand(cmd, menuItem);

        targetMenu.addSeparator();

        cmd = PACommandNames.REPORT_CLOCK_INTERACTION;
        menuItem = createMenuItem(targetMenu, cmd, 'i');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_CDC;
        menuItem = createMenuItem(targetMenu, cmd, 'c');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_EXCEPTIONS;
        menuItem = createMenuItem(targetMenu, cmd, 'e');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_CLOCK_NETWORKS;
        menuItem = createMenuItem(targetMenu, cmd, 'n', false);
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.REPORT_PULSE_WIDTH;
        menuItem = createMenuItem(targetMenu, cmd, 'p');
        createMenuCommand(cmd, menuItem);

        targetMenu.addSeparator();

        cmd = PACommandNames.REPORT_DATASHEET;
        menuItem = createMenuItem(targetMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);
    }

    /**
     * The Analysis menu is created under the window menu, then passed to enableMenu together with
     * the tools menu.
     */
    private void createAnalysisMenu() {
        m_analysisMenu = createMenu(m_windowMenu, "Analysis", 'a',
            PAResourceItoN.MainMenuMgr_ANALYSIS);
        m_analysisMenu.setEnabled(true);

        enableMenu(m_toolsMenu, m_analysisMenu);
    }

    
    /**
     * Create the view menu.
     * 
     */
    private void createViewMenu() {
        // Builds the View menu in groups: zoom, fit and pan, selection, highlight and mark,
        // navigation to source, panels, and device display items. The order of calls is the order
        // shown.
        m_viewMenu = createJideMenu("View", PAResourceItoN.MainMenuMgr_VIEW);
        m_viewMenu.setMnemonic('v');
        m_viewMenu.addSeparator();

        CommandName cmd = PACommandNames.ZOOM_IN;
        JMenuItem menuItem = createMenuItem(m_viewMenu, cmd, 'n');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.ZOOM_OUT;
        menuItem = createMenuItem(m_viewMenu, cmd, 'o');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.ZOOM_FIT;
        menuItem = createMenuItem(m_viewMenu, cmd, 'z');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.ZOOM_AREA;
        menuItem = createMenuItem(m_viewMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);

        m_viewMenu.addSeparator();

        cmd = PACommandNames.FIT_SELECTION;
        menuItem = createMenuItem(m_viewMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.PAN_SELECTION;
        menuItem = createMenuItem(m_viewMenu, cmd, 'p');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.FIT_HIGHLIGHT;
        menuItem = createMenuItem(m_viewMenu, cmd, 'f');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.FIT_MARKERS;
        menuItem = createMenuItem(m_viewMenu, cmd, 'm');
        createMenuCommand(cmd, menuItem);

        m_viewMenu.addSeparator();

        cmd = PACommandNames.SELECT_AREA;
        menuItem = createMenuItem(m_viewMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);

        // The Unselect Type submenu sits between Select Area and Unselect All. Its contents are
        // built when the View menu opens.
        createUnselectTypeMenu(m_viewMenu);

        cmd = RDICommands.UNSELECT_ALL;
        menuItem = createMenuItem(m_viewMenu, cmd, 'u');
        createMenuCommand(cmd, menuItem);

        m_viewMenu.addSeparator();

        m_viewMenu.addSeparator();

        // The highlight and mark entries are added to the View menu itself, not to a separate
        // submenu.
        createHighlightMenus(m_viewMenu);

        m_viewMenu.addSeparator();

        cmd = PACommandNames.GOTO_SOURCE;
        menuItem = createMenuItem(m_viewMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.GOTO_INSTANTIATION;
        menuItem = createMenuItem(m_viewMenu, cmd, 'i');
        createMenuCommand(cmd, menuItem);

        cmd = PACommandNames.GOTO_DEFINITION;
        menuItem = createMenuItem(m_viewMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);

        m_viewMenu.addSeparator();

        cmd = PACommandNames.ECO_NAVIGATOR;
        // Kept in a field, unlike most items, so the item stays reachable after construction.
        m_showHideECOToolbar = createMenuItem(m_viewMenu, cmd, 'e');
        createMenuCommand(cmd, m_showHideECOToolbar);
        
        cmd = PACommandNames.TOGGLE_VIEW_NAV;
        m_showHideNavigator = createMenuItem(m_viewMenu, cmd, 'q');
        createMenuCommand(cmd, m_showHideNavigator);

        cmd = RDICommands.SHOW_WORLD_VIEW;
        menuItem = createMenuItem(m_viewMenu, cmd, 'w');
        createMenuCommand(cmd, menuItem);

        cmd = RDICommands.HIDE_WORLD_VIEW;
        menuItem = createMenuItem(m_viewMenu, cmd, 'h');
        createMenuCommand(cmd, menuItem);

        // add seperator
        m_viewMenu.addSeparator();

        // A checkbox item, so its checked state is shown alongside the toggle command.
        cmd = PACommandNames.FED_TOGGLE_ROUTING_RESOURCES;
        m_showRoutingResourcesItem = createCheckBoxMenuItem(m_viewMenu, cmd, 'r');
        createMenuCommand(cmd, m_showRoutingResourcesItem);
        // The shared mouse handler is attached in addition to the command binding made on the line
        // above.
        m_showRoutingResourcesItem.addMouseListener(ms_menuMouseHandler);
        m_showRoutingResourcesItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e){
               // Toggles routing resources by reading the current state of the active tab and
               // writing back its inverse. The read and the write each ask for the active tab
               // again.
               boolean isShowRR  = FedUtils.isShowRoutingResources(getActiveProjectTab());
               FedUtils.setShowRoutingResources(!isShowRR, getActiveProjectTab()); 
            }
        });
        
        cmd = PACommandNames.FED_SHOW_DEVICE_LAYERS;
        menuItem = createMenuItem(m_viewMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);
        menuItem.addMouseListener(ms_menuMouseHandler);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e){
               
            }
        });
        
        
        
    }

    /**
     * Adds the highlight group, a separator, then the mark group to the given menu. The Highlight
     * and Unhighlight Color submenus get their items only when that menu opens.
     */
    private void createHighlightMenus(JMenu selMenu) {
        createHighlightWithMenu(selMenu);

        CommandName cmd = PACommandNames.UNHIGHLIGHT_SELECTION;
        JMenuItem item = createMenuItem(selMenu, cmd, 'i');
        createMenuCommand(cmd, item);

        createUnhighlightColorMenu(selMenu);

        cmd = PACommandNames.UNHIGHLIGHT_ALL;
        item = createMenuItem(selMenu, cmd, 'g');
        createMenuCommand(cmd, item);

        selMenu.addSeparator();

        createMarkWithMenu(selMenu);

        cmd = PACommandNames.UNMARK_SELECTION;
        item = createMenuItem(selMenu, cmd, 'k');
        createMenuCommand(cmd, item);

        cmd = PACommandNames.UNMARK_ALL;
        item = createMenuItem(selMenu, cmd, 'l');
        createMenuCommand(cmd, item);
    }

    /**
     * Creates the Highlight submenu with its icon. Its contents are produced per opening, from the
     * active tab's selection.
     */
    private void createHighlightWithMenu(JMenu selMenu) {
        m_highlightWithMenu = createMenu(selMenu, "Highlight", 'h',
            PAResourceItoN.MainMenuMgr_HIGHLIGHT);
        m_highlightWithMenu.setIcon(getIcon(HIcon.HIGHLIGHT));

        // This listener is registered on the parent menu, not on the submenu. It therefore runs
        // when the parent opens, before the submenu can be shown. Several such listeners share one
        // parent, and each rebuilds only its own submenu.
        selMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                // Each time the parent menu opens, this submenu is emptied and rebuilt from the
                // active tab's current selection. Without removeAll, repeated openings would keep
                // appending duplicate colour items.
                m_highlightWithMenu.removeAll();
                ProjectTab tab = m_mainWindow.getActiveProjectTab();
                // With no active project tab, the submenu stays empty and keeps its previous
                // enabled state.
                if (tab == null) {
                    return;
                }
                SelectMenu sm = new SelectMenu(tab, tab.getSelection()
                    .getAllSelectedObjects());

                // The menu is enabled only when the tab reports it can highlight. Items are added
                // only in that case, so a disabled menu is also empty.
                boolean enabled = tab.canHighlight();
                m_highlightWithMenu.setEnabled(enabled);
                if (enabled) {
                    // The default highlight item goes first, and the colour entries follow it in
                    // iterator order.
                    sm.addDefaultHighlightMenuItem(m_highlightWithMenu);

                    Iterator it = sm.getHighlightColorMenus(null);
                    while (it.hasNext()) {
                        JMenuItem item = (JMenuItem) it.next();
                        m_highlightWithMenu.add(item);
                    }
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {

            }

            @Override
            public void menuCanceled(MenuEvent e) {

            }
        });
    }

    /**
     * Creates the Unhighlight Color submenu. Its items list colours currently in use and are
     * rebuilt per opening.
     */
    private void createUnhighlightColorMenu(JMenu selMenu) {
        m_unhighlightColorMenu = createMenu(selMenu, "Unhighlight Color", 'c',
            PAResourceItoN.MainMenuMgr_UNHIGHLIGHT_COLOR);

        selMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                // Cleared on every opening so the colour list reflects only the colours
                // highlighted at that moment.
                m_unhighlightColorMenu.removeAll();
                ProjectTab projTab = m_mainWindow.getActiveProjectTab();
                if (projTab == null) {
                    return;
                }
                // Enabling depends on the tab's highlight state, not on the selection. The
                // SelectMenu is built only when there is something to unhighlight.
                boolean enabled = projTab.getHighlight().canUnhighlight();
                m_unhighlightColorMenu.setEnabled(enabled);
                if (enabled) {
                    SelectMenu sm = new SelectMenu(projTab, projTab
                        .getSelection().getAllSelectedObjects());
                    Iterator it = sm.getUnhighlightColorMenus();
                    while (it.hasNext()) {
                        JMenuItem item = (JMenuItem) it.next();
                        m_unhighlightColorMenu.add(item);
                    }
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {

            }

            @Override
            public void menuCanceled(MenuEvent e) {

            }
        });

    }

    /**
     * Creates the Mark submenu with its icon. Its colour items are rebuilt per opening from the
     * active tab's selection.
     */
    private void createMarkWithMenu(JMenu selMenu) {
        m_markWithMenu = createMenu(selMenu, "Mark", 'm',
            PAResourceItoN.MainMenuMgr_MARK);

        m_markWithMenu.setIcon(getIcon(HIcon.MARK));
        selMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                // Rebuilt from scratch on each opening, like the highlight submenu. Without the
                // clear, entries would pile up.
                m_markWithMenu.removeAll();

                ProjectTab tab = m_mainWindow.getActiveProjectTab();
                if (tab == null) {
                    return;
                }

                SelectMenu sm = new SelectMenu(tab, tab.getSelection()
                    .getAllSelectedObjects());

                // Enabled only when the tab can mark. The default mark item precedes the colour
                // entries.
                boolean enabled = tab.canMark();
                m_markWithMenu.setEnabled(enabled);
                if (enabled) {
                    sm.addDefaultMarkMenuItem(m_markWithMenu);

                    Iterator it = sm.getMarkColorMenus(null);
                    while (it.hasNext()) {
                        JMenuItem item = (JMenuItem) it.next();
                        m_markWithMenu.add(item);
                    }
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {

            }

            @Override
            public void menuCanceled(MenuEvent e) {

            }
        });
    }

    /**
     * Creates the Unselect Type submenu. It lists the types in the current selection and is
     * rebuilt per opening.
     */
    private void createUnselectTypeMenu(JMenu selMenu) {
        m_unselectTypeMenu = createMenu(selMenu, "Unselect Type", 't',
            PAResourceItoN.MainMenuMgr_UNSELECT_TYPE);
        // In the label "Unselect Type", index 9 is the capital T of "Type": U0 n1 s2 e3 l4 e5 c6
        // t7 space8 T9. Setting it explicitly underlines that letter rather than the first 't' at
        // index 7, which the 't' mnemonic alone would pick.
        m_unselectTypeMenu.setDisplayedMnemonicIndex(9);

        selMenu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                // Emptied before the checks so a disabled menu never shows entries left over from
                // an earlier selection.
                m_unselectTypeMenu.removeAll();

                ProjectTab tab = m_mainWindow.getActiveProjectTab();

                // disable the menu if there is no design or clear selection
                if ((tab == null)
                    || (tab.getSelection().getNumOfObjects() == 0)) {
                    m_unselectTypeMenu.setEnabled(false);
                    return;
                }

                SelectionMgr selection = tab.getSelection();

                m_unselectTypeMenu.setEnabled(true);
                // One submenu item is built per selected object type. Each item gets the shared
                // mouse handler so it behaves like the statically created items.
                SelectMenu sm = new SelectMenu(m_mainWindow
                    .getActiveProjectTab(), selection.getAllSelectedObjects());

                Iterator it = sm.getUnselectTypeMenus();
                while (it.hasNext()) {
                    JMenuItem item = (JMenuItem) it.next();
                    m_unselectTypeMenu.add(item);
                    item.addMouseListener(ms_menuMouseHandler);
                }
            }

            @Override
            public void menuDeselected(MenuEvent e) {

            }

            @Override
            public void menuCanceled(MenuEvent e) {

            }

        });
    }

}
