/*
 * Builds the main window's menu bar for the report viewer and keeps its menus matched to the
 * active project tab. The constructor runs createMenuCommandBar, which adds File, Tools, View,
 * Layout and Help menus to the command bar from the superclass, plus a Developer menu under a
 * debug license. Each item is made by createMenuItem and bound to its command by
 * createMenuCommand. updateMenus and updateLayoutComboBox read the active tab's workspace to show
 * or hide the View and Layout menus and the layout combo box, and several submenus are refilled
 * from the current selection whenever the View menu opens.
 */
package ui.frank.view.menu;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandBarSeparator;
import com.jidesoft.swing.JideMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import ui.MainWindow;
import ui.data.SelectionMgr;
import ui.frank.cmd.helper.FrankCommand;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.globalsearch.GlobalSearchLauncherComponent;
import ui.frank.mgr.FrankLayoutMgr;
import ui.frank.report.helper.interfaces.IFrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frank.view.menu.recent.FrankRecentMenu;
import ui.frank.view.workspace.FrankReportHolderWorkspace;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.icon.HIcon;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.toplevel.LayoutComboBox;
import ui.toplevel.MainDockableBarHolder;
import ui.toplevel.MainWinMenuMgr;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.BaseTab;
import ui.views.ProjectTab;

/**
 * Class to manage menu creation and updates.
 */
public class FrankMainWindowMenuMgr extends MainWinMenuMgr
{

    private HJideMenu    m_developerMenu;
    private HJideMenu    m_fileMenu;
    private HJideMenu    m_helpMenu;
    private MainWindow   m_mainWindow;
    public HJideMenu    m_openFileMenu;
    public HJideMenu    m_openReportFileMenu;
    public FrankRecentMenu m_recentMenu;
    private HJideMenu    m_runMenu;
    /**
     * Kept so updateMenus can relabel it between "Show" and "Hide" as the navigator's visibility
     * changes.
     */
    private HMenuItem m_showHideNavigator;
    public HJideMenu    m_testMenu;
    private HJideMenu    m_toolsMenu;
    /**
     * Starts empty; its items are rebuilt from the current selection by a listener on the View
     * menu each time that menu opens.
     */
    private HMenu        m_unselectTypeMenu;
    private HJideMenu    m_viewMenu;
    private HJideMenu    m_windowMenu;
                                              // Layout selection combo box in
                                              // tool bar.
    private LayoutComboBox    m_layoutComboBox;
                                              // Listens to layout combo box.
    private ActionListener    m_layoutComboBoxListener;
    /**
     * Like the unselect and unhighlight submenus, its contents are replaced on every opening of
     * the View menu rather than built once.
     */
    private HMenu             m_highlightWithMenu;
    private HMenu             m_unhighlightColorMenu;

    public FrankMainWindowMenuMgr(MainWindow mw)
    {
        super();

        // Must be set before createMenuCommandBar runs, because building the Developer menu passes
        // m_mainWindow to createDeveloperMenuItems during construction, and the menu listeners
        // read it later.
        m_mainWindow = mw;

        createMenuCommandBar();
        
        // Done last, so the instance handed to FrankUtils already has all its menus built.
        FrankUtils.setMainMenuMgr(this);
    }
    
    public void installSearchComponent()
    {

        // Each call appends another separator and search launcher after whatever the bar already
        // holds, so they end up to the right of the Help or Developer menu.
        CommandBar menuBar = this.getMenuBar();

        CommandBarSeparator s = SwingUtils.createCommandBarSeparator();
        menuBar.add(s);
        menuBar.add(new GlobalSearchLauncherComponent());
    }


    @Override
    protected void createMenuCommandBar()
    {
        // The order of the adds sets the left-to-right order of the menus on the bar.
        CommandBar menuBar = this.getMenuBar();
        menuBar.add(_createFileMenu());
        menuBar.add(_createToolsMenu());
        menuBar.add(_createViewMenu());
        menuBar.add(createLayoutMenu());
        menuBar.add(_createHelpMenu());

        // Without a debug license m_developerMenu is never created and stays null.
        if (HSystem.isDebugLicensed())
        {
            _createDeveloperlMenu();
            
            menuBar.add(m_developerMenu);
        }
    }
    
    /**
     * The analyzer's project tab, which holds the report workspace, once a project is open; the
     * menu commands themselves are held by the main tab, which has no workspace.
     */
    @Override
    public BaseTab getBaseTab()
    {
        ProjectTab tab = m_mainWindow.getActiveProjectTab();
        return tab != null ? tab : super.getBaseTab();
    }

    public void updateAllRecentMenus()
    {
        m_recentMenu.updateAllMenus();
    }

    /**
     * Left empty, so this menu bar shows no custom commands menu.
     */
    @Override
    public void updateCustomCommandsMenu()
    {
    }
    
    /**
     * The combo box lands at the EAST side of the active main window's upper panel, not on the
     * command bar, and the panel is looked up through FrankUtils rather than taken from the mw
     * argument.
     */
    protected HComboBox createLayoutComboBox(MainDockableBarHolder mw)
    {
        
        m_layoutComboBox = new LayoutComboBox(mw);
        
        m_layoutComboBox.setDefaultBackground(new Color(64, 64, 64));
        m_layoutComboBox.setDefaultForeground(Color.white);
        // The listener is stored so updateLayoutComboBox can detach and reattach this exact
        // instance.
        m_layoutComboBoxListener = m_layoutComboBox.getActionListener();
        m_layoutComboBox.addActionListener(m_layoutComboBoxListener);        
        // Keeps the combo box's own preferred width but pins its height to 24 pixels.
        m_layoutComboBox.setPreferredSize(new Dimension(m_layoutComboBox.getPreferredSize().width, 24));
        JPanel layoutPanel = new JPanel(new BorderLayout());
        layoutPanel.setOpaque(false);
        layoutPanel.setBorder(SwingUtils.createEmptyBorder(5, 15, 5, 12));
        layoutPanel.add(m_layoutComboBox);
        FrankUtils.getActiveMainWindow().getUpperPanel().add(layoutPanel, BorderLayout.EAST);
        return m_layoutComboBox;
    }
    
    public void updateLayoutComboBox()
    {
        // Does nothing before updateMenus has first built the combo box, and nothing when called
        // off the Swing event thread.
        if(m_layoutComboBox == null || !SwingUtilities.isEventDispatchThread())
            return;
        
        // Detached while items are cleared, refilled and selected, so those programmatic changes
        // do not fire a layout switch; it is reattached at the end on both branches.
        m_layoutComboBox.removeActionListener(m_layoutComboBoxListener);
        m_layoutComboBox.removeAllItems();
        BaseTab tab = getBaseTab();
        
        // The combo box is only refilled and shown when the active view is a report holder
        // workspace; otherwise it is hidden and left empty.
        if(tab != null && tab.getWorkspace() != null && tab.getWorkspace().getActiveView() instanceof FrankReportHolderWorkspace)
        {            
            m_layoutComboBox.init();
            m_layoutComboBox.setVisible(true);
            // Selects the layout the tab currently uses, so the combo box shows the layout already
            // applied.
            m_layoutComboBox.setSelectedItem(tab.getViewLayoutName());
            
        }
        else
            m_layoutComboBox.setVisible(false);
        
        m_layoutComboBox.addActionListener(m_layoutComboBoxListener);
    }

    @Override
    public void updateMenus()
    {
        // A project counts only if it exists and the base tab has a workspace holding at least one
        // view; for example, an open project whose workspace has zero views hides the View menu.
        boolean isProject= ((m_mainWindow.getProject() != null) && (getBaseTab() != null && getBaseTab().getWorkspace() != null && getBaseTab().getWorkspace().getViewsCount() >0));
        // Layout features additionally need the active view to be a report holder workspace.
        boolean isLayout = isProject && getBaseTab().getWorkspace().getActiveView() instanceof FrankReportHolderWorkspace;

        m_viewMenu.setVisible(isProject);
        m_layoutMenu.setVisible(isLayout);
        // The combo box is built lazily the first time a layout-capable view is active; after that
        // only its visibility follows isLayout.
        if(isLayout && m_layoutComboBox == null)
            createLayoutComboBox(m_mainWindow);
        if(m_layoutComboBox != null)
            m_layoutComboBox.setVisible(isLayout);
        
        boolean isVisible = m_mainWindow.isFlowNavigatorVisible();
        String name = FrankViewType.REPORT_NAVIGATOR.getName();
        // The label reflects the current state, e.g. with the navigator shown the item reads "Hide
        // " followed by the navigator's name, offering the opposite action.
        if(isVisible)
        {
            m_showHideNavigator.setText("Hide "+ name);
        }
        else
        {
            m_showHideNavigator.setText("Show "+ name);
        }
        // Reapplied after each setText so the item keeps 'v' as its mnemonic whatever the label.
        m_showHideNavigator.setMnemonic('v');

        // Run on every update, after visibility of the menus above has been settled.
        SwingUtils.hideDuplicateSeparators(m_fileMenu);
        SwingUtils.hideDuplicateSeparators(m_viewMenu);
    }
    
    public void updateRecentMenu(String prefName)
    {
        m_recentMenu.updateMenu(prefName);
    }

    private void _createDeveloperlMenu()
    {
        m_developerMenu = createJideMenu("Developer", 'd', FrankResource.FrankMainWindowMenuMgr_DEVELOPER);
        m_developerMenu.setEnabled(true);
        // Marked not recordable, unlike the other menus, which do not call setRecordable.
        m_developerMenu.setRecordable(false);
        // The shared developer items from the superclass come first, then a separator, then the
        // two view commands added below.
        createDeveloperMenuItems(m_mainWindow, m_developerMenu);
        m_developerMenu.addSeparator();

        CommandName cmd = RDICommands.SHOW_HTML_VIEW;
        HMenuItem menuItem = createMenuItem(m_developerMenu, cmd, 'm');
        createMenuCommand(cmd, menuItem);

        cmd = RDICommands.SHOW_GENERIC_TREE_TABLE_VIEW;
        menuItem = createMenuItem(m_developerMenu, cmd, 'g');
        createMenuCommand(cmd, menuItem);
    }

    private JMenu _createFileMenu()
    {
        m_fileMenu = createJideMenu("File", 'f', FrankResource.FrankMainWindowMenuMgr_FILE);

        CommandName cmd = FrankCommand.OPEN_SUMMARY;
        // Shortcuts on this menu: Ctrl+O opens a summary, Ctrl+D a directory, Ctrl+R closes all
        // report tabs and Ctrl+L closes all files.
        HMenuItem menuItem =  createMenuItem(m_fileMenu, cmd, 'o', KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
        createMenuCommand(cmd, menuItem);
        
        cmd = FrankCommand.OPEN_BINARY_CONTAINER;
        menuItem = createMenuItem(m_fileMenu, cmd, 'b');
        createMenuCommand(cmd, menuItem);
        
        cmd = FrankCommand.OPEN_DIRECTORY;
        menuItem = createMenuItem(m_fileMenu, cmd, 'd', KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK));
        createMenuCommand(cmd, menuItem);

        m_fileMenu.addSeparator();

        cmd = FrankCommand.OPEN_PLATFORM;
        menuItem = createMenuItem(m_fileMenu, cmd, 'p');
        createMenuCommand(cmd, menuItem);

        m_fileMenu.addSeparator();
        
        // Both submenus are generated from the report types, Open Report for reports that are not
        // standalone and Open File for standalone ones.
        m_fileMenu.add(_createReportFileMenu());
        m_fileMenu.add(_createOpenFileMenu());

        m_fileMenu.addSeparator();
        m_fileMenu.add(_createRecentMenu());

        m_fileMenu.addSeparator();
        cmd = FrankCommand.ARCHIVE_SUMMARY;
        menuItem = createMenuItem(m_fileMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);

        m_fileMenu.addSeparator();

        cmd = FrankCommand.IMPORT_XBUTILJSON_FILE;
        menuItem = createMenuItem(m_fileMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);
        
        m_fileMenu.addSeparator();

        cmd = FrankCommand.CLOSE_ALL_REPORT_TABS;
        menuItem = createMenuItem(m_fileMenu, cmd, 't', KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
        createMenuCommand(cmd, menuItem);
        
        cmd = FrankCommand.CLOSE_ALL_FILES;
        menuItem = createMenuItem(m_fileMenu, cmd, 'c', KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK));
        createMenuCommand(cmd, menuItem);
        
        cmd = FrankCommand.CLOSE_ALL_SOURCES;
        menuItem = createMenuItem(m_fileMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);

        m_fileMenu.addSeparator();

        cmd = PACommandNames.EXIT;
        menuItem = createMenuItem(m_fileMenu, cmd, 'x');
        createMenuCommand(cmd, menuItem);
        
        return m_fileMenu;
    }

    private JMenu _createHelpMenu()
    {
        m_helpMenu = createJideMenu("Help", 'h', FrankResource.FrankMainWindowMenuMgr_HELP);        
        
        CommandName cmd = FrankCommand.DOC_HELP;
        HMenuItem menuItem = createMenuItem(m_helpMenu, cmd, 'd');
        createMenuCommand(cmd, menuItem);

        cmd = FrankCommand.DEVELOPER_HELP;
        menuItem = createMenuItem(m_helpMenu, cmd, 'v');
        createMenuCommand(cmd, menuItem);

        cmd = FrankCommand.ABOUT;
        menuItem = createMenuItem(m_helpMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);
        
        return m_helpMenu;

    }

    private JMenu _createOpenFileMenu()
    {
        m_openFileMenu = createJideMenu("Open File", 'e', FrankResource.FrankMainWindowMenuMgr_OPEN_FILE);
        
        List<Character> usedMnemonics = new ArrayList<>();
            
        // Only reports that can open a la carte and are standalone get an item here; types whose
        // getReport returns null are skipped.
        for(FrankReportType reportType : FrankReportType.valuesSorted())
        {
            IFrankReport report = reportType.getReport();
            if(report != null) 
            {
                if(report.canOpenALaCarte() && report.isStandAlone())
                {
                    FrankCommand cmd = report.getFrankCommand();
                    String caption = cmd.getCaption();
                    // Mnemonic choice: the first caption letter, replaced by the letter after the
                    // first space, and if that is already taken by the letter after the last
                    // space. For "Open Run Summary" that gives 'R', or 'S' if 'R' was used.
                    char mnemonic = caption.charAt(0);
                    int index = caption.indexOf(' ');
                    if (index > 0 && caption.length() > index)
                        mnemonic = caption.charAt(index +1);
                    // The used-letter check here compares characters exactly, so 'R' and 'r' count
                    // as different; with a single space the fallback picks the same letter again.
                    if(usedMnemonics.contains(mnemonic))
                    {
                        index = caption.lastIndexOf(' ');
                        if (index > 0 && caption.length() > index)
                            mnemonic = caption.charAt(index +1);
                        
                    }
                    usedMnemonics.add(mnemonic);
                    HMenuItem menuItem = createMenuItem(m_openFileMenu, cmd, mnemonic);
                                                             
                    createMenuCommand(cmd, menuItem);
                    // Cleared after the command is bound, so these items carry no keyboard
                    // shortcut in this submenu.
                    menuItem.setAccelerator(null);                    
                }
            }
        }
                
        return m_openFileMenu;
    }
    
    private JMenu _createRecentMenu()
    {
        m_recentMenu = new FrankRecentMenu(this);
        return m_recentMenu;
    }


    private JMenu _createReportFileMenu()
    {
        m_openReportFileMenu = createJideMenu("Open Report", 'p', FrankResource.FrankMainWindowMenuMgr_OPEN_REPORT);
                        
        List<Character> usedMnemonics = new ArrayList<>();
        
        for(FrankReportType reportType : FrankReportType.valuesSorted())
        {
            IFrankReport report = reportType.getReport();
            if(report != null)
            {
                // The counterpart of the Open File loop: reports that can open a la carte but are
                // not standalone.
                if(report.canOpenALaCarte() && !report.isStandAlone())
                {
                    FrankCommand cmd = report.getFrankCommand();
                    String prettyName = report.getPrettyName();
                    // Picks the first character of the pretty name whose lowercase form is unused;
                    // e.g. "Summary" takes 's', then "System Diagram" skips 'S' and takes 'y'. If
                    // every character is taken, the first character is used and nothing is
                    // recorded.
                    char mnemonic = prettyName.charAt(0);
                    for(char ch : prettyName.toCharArray())
                    {
                        if(!usedMnemonics.contains(Character.toLowerCase(ch)))
                        {
                            mnemonic = ch;
                            usedMnemonics.add(Character.toLowerCase(ch));
                            break;
                        }
                    }
                    // Labelled with the report's pretty name plus an ellipsis rather than the
                    // command caption.
                    HMenuItem menuItem = createMenuItem(m_openReportFileMenu, Strings.appendEllipsis(prettyName), cmd, mnemonic);
                                       
                    createMenuCommand(cmd, menuItem);
                }
            }
        }
        
        return m_openReportFileMenu;
    }
    
    private JMenu _createTestMenu()
    {
                
        // Built only from _createToolsMenu, and only in developer mode.
        m_testMenu = createJideMenu("Test", 't', FrankResource.FrankMainWindowMenuMgr_TEST);

        CommandName cmd = FrankCommand.CHOOSE_TEST_LOCATION;
        HMenuItem menuItem = createMenuItem(m_testMenu, cmd, 'c');
        createMenuCommand(cmd, menuItem);
        
        return m_testMenu;
    }


    
    private JMenu _createToolsMenu()
    {
        m_toolsMenu = createJideMenu("Tools", 't', FrankResource.FrankMainWindowMenuMgr_TOOLS);
        
        // In developer mode the Test submenu comes before Settings.
        if (HSystem.isVitisAnalyzerDeveloperMode())
            m_toolsMenu.add(_createTestMenu());
        
        CommandName cmd = FrankCommand.SETTINGS;
        HMenuItem menuItem = createMenuItem(m_toolsMenu, cmd, 's', true);
        createMenuCommand(cmd, menuItem);

        return m_toolsMenu;
    }

    private void _createUnselectTypeMenu(JMenu selMenu)
    {
        m_unselectTypeMenu = createMenu(selMenu, "Unselect Type", 't', FrankResource.FrankMainWindowMenuMgr_UNSELECT_TYPE);
        // Index 9 of "Unselect Type" is the 'T' of "Type", so that letter is underlined instead of
        // the 't' at index 7.
        m_unselectTypeMenu.setDisplayedMnemonicIndex(9);

        // The listener sits on the parent View menu, so the submenu is rebuilt every time View
        // opens, before the user can reach it.
        selMenu.addMenuListener( new MenuListener() 
        {
            @Override public void menuCanceled(MenuEvent e) {}
            @Override public void menuDeselected(MenuEvent e) {}

            @Override 
            public void menuSelected(MenuEvent e)
            {
                // Cleared first so items from a previous opening never pile up.
                m_unselectTypeMenu.removeAll();
                ProjectTab tab = m_mainWindow.getActiveProjectTab();

                // Disabled when no project tab is active or nothing is selected; the submenu is
                // then left empty.
                if(tab==null || tab.getSelection().getNumOfObjects()==0)
                    m_unselectTypeMenu.setEnabled(false);
                else
                {

                  SelectionMgr selection = tab.getSelection();
                   m_unselectTypeMenu.setEnabled(true);

                    // One unselect-type item per entry from SelectMenu, built from everything
                    // currently selected.
                    SelectMenu sm = new SelectMenu(m_mainWindow.getActiveProjectTab(),
                            selection.getAllSelectedObjects());
                    Iterator it = sm.getUnselectTypeMenus();
                    while (it.hasNext()) {
                        JMenuItem item = (JMenuItem) it.next();
                        m_unselectTypeMenu.add(item);

                        // Each item also gets the superclass's shared mouse handler.
                        item.addMouseListener(ms_menuMouseHandler);
                    }
                }

            }
        });
    }

    private JMenu _createViewMenu()
    {
        m_viewMenu = createJideMenu("View", 'v', FrankResource.FrankMainWindowMenuMgr_VIEW);
        // Set again after createJideMenu already received 'v' as the mnemonic.
        m_viewMenu.setMnemonic('v');

        
        // The menu begins with a separator; updateMenus runs hideDuplicateSeparators on this menu
        // each time.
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

        m_viewMenu.addSeparator();
        
        cmd = PACommandNames.FIT_SELECTION;
        menuItem = createMenuItem(m_viewMenu, cmd, 's');
        createMenuCommand(cmd, menuItem);                
        
        cmd = PACommandNames.FIT_HIGHLIGHT;
        menuItem = createMenuItem(m_viewMenu, cmd, 'f');
        createMenuCommand(cmd, menuItem);                
        
        m_viewMenu.addSeparator();

        cmd = PACommandNames.SELECT_AREA;
        menuItem = createMenuItem(m_viewMenu, cmd, 'a');
        createMenuCommand(cmd, menuItem);                
        
        // The Unselect Type submenu sits between Select Area and Unselect All.
        _createUnselectTypeMenu(m_viewMenu); 
        
        cmd = RDICommands.UNSELECT_ALL;
        menuItem = createMenuItem(m_viewMenu, cmd, 'u');
        createMenuCommand(cmd, menuItem);                
        
        m_viewMenu.addSeparator();

//////////////////////HIGHLIGHT ////////////////////
        createHighlightMenus(m_viewMenu);

        m_viewMenu.addSeparator();

        cmd = FrankCommand.TOGGLE_NAVIGATOR_WINDOW;

        // Stored in m_showHideNavigator so updateMenus can relabel this toggle with the
        // navigator's current state.
        m_showHideNavigator = createMenuItem(m_viewMenu, cmd, 'q');
        createMenuCommand(cmd, m_showHideNavigator);

        cmd = RDICommands.SHOW_WORLD_VIEW;
        menuItem = createMenuItem(m_viewMenu, cmd, 'w');
        createMenuCommand(cmd, menuItem);
        
        cmd = RDICommands.HIDE_WORLD_VIEW;
        menuItem = createMenuItem(m_viewMenu, cmd, 'h');
        createMenuCommand(cmd, menuItem);                
        
        return m_viewMenu;
    }

    @Override
    protected JideMenu createLayoutMenu()
    {
        m_layoutMenu = createJideMenu("Layout", FrankResource.FrankMainWindowMenuMgr_LAYOUT);
        m_layoutMenu.setMnemonic('y');
              
        // The layout list is regenerated by the superclass's generateLayoutMenu each time this
        // menu opens, so it reflects layouts added or removed since.
        m_layoutMenu.addMenuListener(new MenuListener()
        {

            @Override
            public void menuSelected(MenuEvent e)
            {
                generateLayoutMenu();
            }

            @Override
            public void menuDeselected(MenuEvent e)
            {
            }

            @Override
            public void menuCanceled(MenuEvent e)
            {
            }
        });

        CommandName cmd = RDICommands.SAVE_LAYOUT_AS;
        m_saveAsLayoutMenuItem = createMenuItem(m_layoutMenu, cmd, 'a');
        createMenuCommand(cmd, m_saveAsLayoutMenuItem);

        // Created empty here; its entries come from the per-opening regeneration.
        m_removeLayoutMenu = createMenu(m_layoutMenu, "Remove Layout", 'm', FrankResource.FrankMainWindowMenuMgr_REMOVE_LAYOUT);

        m_layoutMenu.addSeparator();

        cmd = RDICommands.RESET_LAYOUT;
        m_resetLayoutMenuItem = createMenuItem(m_layoutMenu, cmd, 'a');
        createMenuCommand(cmd, m_resetLayoutMenuItem);

        return m_layoutMenu;

    }

    private JMenu _createWindowMenu()
    {
        m_windowMenu = createJideMenu("Window", 'w', FrankResource.FrankMainWindowMenuMgr_WINDOW);

        CommandName cmd = PACommandNames.PROPERTIES_WINDOW;
        JMenuItem menuItem = createMenuItem(m_windowMenu, cmd, 'p');
        createMenuCommand(cmd, menuItem);        
        
        cmd = FrankCommand.FRANK_CONSOLE;
        menuItem = createMenuItem(m_windowMenu, cmd, 'c');
        createMenuCommand(cmd, menuItem);
        
        return m_windowMenu;

    }


    @Override
    protected void selectLayoutMenu(String name) {
        // Assumes the combo box already exists, which happens only after updateMenus has seen a
        // report holder workspace.
        m_layoutComboBox.setSelectedItem(name);
    }

    @Override
    protected void removeLayoutMenu(String name) {
        // If the layout being removed is selected, index 0 is selected first. With items [Default,
        // Mine] and Mine selected, removing "Mine" selects Default, then removes Mine. The
        // listener stays attached, so that selection fires it.
        if(m_layoutComboBox.getItemCount() > 0)
        {
            if(m_layoutComboBox.getSelectedItem().equals(name))
                    m_layoutComboBox.setSelectedIndex(0);
                    
            m_layoutComboBox.removeItem(name);
        }
        // The cast requires the active view to be a report holder workspace; layouts are stored
        // per report holder type, so removal is keyed by that type.
        FrankReportHolderWorkspace holder = (FrankReportHolderWorkspace)getBaseTab().getWorkspace().getActiveView();
       
        FrankLayoutMgr.sharedInstance().removeLayout(holder.getReportHolder().getReportHolderType(), name);
    }
    
    @Override
    protected void removeAllLayoutsMenu() {
        FrankReportHolderWorkspace holder = (FrankReportHolderWorkspace)getBaseTab().getWorkspace().getActiveView();
        // Clears every custom layout for the active holder's type in the shared layout manager.
        FrankLayoutMgr.sharedInstance().removeAllCustomLayouts(holder.getReportHolder().getReportHolderType());
        // The refresh goes through the tab's toolbar manager, not this class's
        // updateLayoutComboBox.
        getBaseTab().getToolbarMgr().updateLayoutComboBox();
    }

    ///////////////////////// HIGHLIGHTS  ///////////////////////
    private void createHighlightMenus(JMenu menu)
    {
        // The two submenus are filled by View menu listeners, while the two plain items are bound
        // to commands once here.
        createHighlightWithMenu(menu);
        
        CommandName cmd = PACommandNames.UNHIGHLIGHT_SELECTION;
        JMenuItem item = createMenuItem(menu, cmd, 'i');
        createMenuCommand(cmd, item);        
        
        createUnhighlightColorMenu(menu);
        
        cmd = PACommandNames.UNHIGHLIGHT_ALL;
        item = createMenuItem(menu, cmd, 'g');
        createMenuCommand(cmd, item);        
    }
    
    private void createHighlightWithMenu(JMenu selMenu)
    {
        m_highlightWithMenu = createMenu(selMenu, "Highlight", 'h', FrankResource.FrankMainWindowMenuMgr_HIGHLIGHT);
        m_highlightWithMenu.setIcon(getIcon(HIcon.HIGHLIGHT));

        selMenu.addMenuListener( new MenuListener() {
            @Override public void menuSelected(MenuEvent e) 
            {
                // Emptied on every opening; when no project tab is active it returns with the
                // submenu empty and its enabled state unchanged from the last opening.
                m_highlightWithMenu.removeAll();
                ProjectTab tab = m_mainWindow.getActiveProjectTab();
                if(tab==null) return;
                
                SelectMenu sm = new SelectMenu(tab, tab.getSelection().getAllSelectedObjects());

                // Whether anything can be highlighted comes from the tab; only then are the
                // default item and the colour items added.
                boolean enabled = tab.canHighlight();
                m_highlightWithMenu.setEnabled(enabled);
                if(enabled)
                {
                    sm.addDefaultHighlightMenuItem(m_highlightWithMenu);

                    // The colour items are appended after the default highlight item.
                    Iterator it = sm.getHighlightColorMenus(null);
                    while (it.hasNext())
                    {
                        JMenuItem item = (JMenuItem) it.next();
                        m_highlightWithMenu.add(item);
                    }
                }
            }

            @Override public void menuDeselected(MenuEvent e) {}
            @Override public void menuCanceled(MenuEvent e) {}
        });
    }
        
    
    
    private void createUnhighlightColorMenu(JMenu selMenu)
    {
        m_unhighlightColorMenu = createMenu(selMenu, "Unhighlight Color", 'c', FrankResource.FrankMainWindowMenuMgr_UNHIGHLIGHT_COLOR);

        selMenu.addMenuListener( new MenuListener() 
        {
            @Override public void menuSelected(MenuEvent e) 
            {
                // Emptied on every opening, and left empty and unchanged in enabled state when no
                // project tab is active.
                m_unhighlightColorMenu.removeAll();
                ProjectTab projTab = m_mainWindow.getActiveProjectTab();
                if(projTab==null)
                    return;
                
                // Enabled only when the tab's highlight reports something can be unhighlighted;
                // the SelectMenu is built only in that case.
                boolean enabled = projTab.getHighlight().canUnhighlight();
                m_unhighlightColorMenu.setEnabled(enabled);
                if(enabled)
                {
                    SelectMenu sm = new SelectMenu(projTab, projTab.getSelection().getAllSelectedObjects());
                    Iterator it = sm.getUnhighlightColorMenus();
                    while (it.hasNext()) {
                        JMenuItem item = (JMenuItem) it.next();
                        m_unhighlightColorMenu.add(item);
                    }
                }
            }

            @Override public void menuDeselected(MenuEvent e) {}
            @Override public void menuCanceled(MenuEvent e) {}
        });
    }
}
