/*
 * Base for a main-window tab that owns command handlers keyed by CommandName, mode listeners,
 * keyboard shortcut targets, a workspace and a docking manager. Subclasses register handlers with
 * putCommand, link them to menus with assignCommandHandlers, and start them with
 * initializeCommandHandlers. Shortcuts reach handlers through CommandProxy actions, which check
 * isDead before running. cleanup undoes all registrations and marks the tab dead. Layout methods
 * reload docking and workspace layouts from files named by the current layout name.
 */
package ui.views;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.LayoutPersistence;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JComponent;

import ui.data.Highlight;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.chipscope.DebugProbeManager;
import ui.frmwork.HSwingWorker;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.MenuCommand;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTarget;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.icon.HIcon;
import ui.toplevel.MainDockableBarHolder;
import ui.toplevel.MainWinMenuMgr;
import ui.toplevel.MainWinToolbarMgr;
import ui.toplevel.MainWindowUtils;
import ui.utils.HSystem;
import ui.utils.ModeListener;
import ui.utils.RDIToolMode;
import ui.utils.ToolMode;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.workspace.BaseWorkspace;

public abstract class BaseTab
{
    
    protected MainDockableBarHolder m_mainWindow;
    /**
     * Keyed by CommandName; the name-based, resource-based and reverse lookups below all scan this
     * map linearly.
     */
    private HashMap<CommandName, CommandHandler> m_commandHandlersHM = new HashMap<CommandName, CommandHandler>(1000);
    protected BaseWorkspace m_workspace;
    /**
     * Set only by cleanup, and read by CommandProxy so shortcuts stop running once the tab is torn
     * down.
     */
    private boolean m_isDead;
    private String m_name;
    private HDockableFrame.HDockingManager m_dockingManager;
    private ArrayList<ModeListener> m_modeListeners = new ArrayList<ModeListener>();
    public ToolMode m_mode;
    public ToolMode m_dndMode;
    protected String m_layoutName;
    /**
     * Kept so cleanup can unregister every target that addShortcut registered with the shared
     * HShortcutManager.
     */
    private Collection<ShortcutTarget> m_shortcuts = new HashSet<ShortcutTarget>();
    
    
    
    
    public BaseTab(MainDockableBarHolder mainWindow)
    {
        m_mainWindow = mainWindow;
        setName("Planahead_Tab");
    }
    
    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return m_name;
    }
    /**
     * @param name The name to set.
     */
    public void setName(String name)
    {
        m_name = name;
    }
    
    /**
     * @return Returns the dockingManager.
     */
    public HDockableFrame.HDockingManager getDockingManager()
    {
        return m_dockingManager;
    }
    
    /**
     * @param dockingManager The dockingManager to set.
     */
    public void setDockingManager(HDockableFrame.HDockingManager dockingManager)
    {
        m_dockingManager = dockingManager;
    }
    
    /**
     * The default returns null; subclasses that need views supply a workspace, which refreshViews
     * and the layout reload require.
     */
    protected BaseWorkspace createWorkspace()
    {
        return null; //default: no workspace
    }
    
    protected abstract void addFrames();
    
    public SelectionMgr getSelection()
    {
        return null; // no selection manager by default
    }
    
    public Highlight getHighlight()
    {
        return null;
    }
    
    public Icon getIconForObject(Selectable firstObj, boolean b)
    {
        return null;
    }
    
    public boolean isProgramDebugTab()
    {
        return (this instanceof ProgramDebugTab);
    }
    
    public void saveLayoutData(byte [] layout)
    {
        
    }
    
    public void saveWorkspaceLayoutData(byte [] layout)
    {
        
    }
    
    public byte [] getSavedLayoutData()
    {
        return null;
    }
    
    public byte [] getSavedWorkspaceLayoutData()
    {
        return null;
    }
    
    public HInternalFrame getDockedView(View view)
    {
        return null;
    }
    
    /**
     * Shortcut targets are unregistered first so no key press reaches a handler being cleaned up.
     * After this, getMainWindow, getWorkspace and getDockingManager return null, and refreshViews
     * or reloadLayoutFromDisk would fail on the nulled references.
     */
    public void cleanup()
    {
        for (ShortcutTarget target : m_shortcuts)
        {
            HShortcutManager.sharedInstance().unregisterShortcutTarget(target);
        }
        m_shortcuts.clear();
        
        m_modeListeners.clear();
        
        if (m_workspace!=null)
        {
            m_workspace.cleanup();
            m_workspace = null;
        }
        clearCommandHandlers();
        m_dockingManager = null;
        m_mainWindow = null;
        m_isDead = true; // this will prevent crashes from happening due to calling commandhandlers that no longer exist on the tab
    }
    
    /**
     * @return whether cleanup() was called on this tab
     */
    public boolean isDead()
    {
        return m_isDead;
    }
    
    /**
     * Registering a second handler under the same name replaces the first in the map, and the
     * replaced handler is not cleaned up here.
     */
    public void putCommand(CommandName cmdName, CommandHandler ch)
    {
        m_commandHandlersHM.put(cmdName,ch);
        ch.setCommandName(cmdName);
    }
    /**
     * Menu commands are matched by the CommandName full name. Handlers with no matching menu entry
     * are skipped, and menu commands with no handler are left unchanged.
     */
    public void assignCommandHandlers(HashMap<String,MenuCommand> menuCommands)
    {
        Set<CommandName> keys = m_commandHandlersHM.keySet();
        for (CommandName key : keys)
        {
            MenuCommand menuCommand = menuCommands.get(key.getFullName());
            if (menuCommand!=null)
            {
                CommandHandler commandHandler = m_commandHandlersHM.get(key);
                menuCommand.setCommandHandler(commandHandler);
            }
        }
    }
    protected void clearCommandHandlers()
    {
        Set<Map.Entry<CommandName,CommandHandler>> entries = m_commandHandlersHM.entrySet();
        for (Map.Entry<CommandName,CommandHandler> entry : entries)
        {
            CommandHandler handler = entry.getValue();
            handler.cleanup();
        }
        m_commandHandlersHM.clear();
    }
    /**
     * Handlers that ask for a worker thread initialize in the background with no ordering between
     * them. The others initialize one by one on the calling thread, in the map's unspecified
     * iteration order.
     */
    protected void initializeCommandHandlers()
    {
        for (CommandHandler ch : m_commandHandlersHM.values())
        {
            if (ch.shouldInitializeInWorkerThread())
            {
                HSwingWorker swingWorker = 
                    new HSwingWorker(ch.getHandlerName())
                {
                    @Override
                    public Object construct() throws InterruptedException
                    {
                        ch.initialize();
                        return null;
                    }
                    
                    @Override
                    public void finished()
                    {
                    }
                };
                swingWorker.start();
            }
            else
            {
                ch.initialize();
            }
        }
    }
    public MainDockableBarHolder getMainWindow()
    {
        return m_mainWindow;
    }

    public BaseWorkspace getWorkspace()
    {
        return m_workspace;
    }
    
    public void refreshViews()
    {
        m_workspace.refreshViews();
    }
    
    public CommandHandler getCommand(CommandName s)
    {
	return findCommand(s);
    }
    
    /**
     * Returns null for a null name or one that was never registered.
     */
    public CommandHandler findCommand(CommandName s)
    {
	if (s == null) return null;
        Object o = m_commandHandlersHM.get(s);
        return (CommandHandler)( o );
    }
    
    /**
     * Returns the first handler whose name key matches. Duplicate keys resolve in the map's
     * unspecified order.
     */
    public CommandHandler findCommand(String key)
    {
        for (CommandName cmd : m_commandHandlersHM.keySet())
        {
            if (cmd.getKey().equals(key)) return m_commandHandlersHM.get(cmd);
        }
        return null;
    }
    
    public CommandHandler findCommand(HResource resource)
    {
        for (CommandName cmd : m_commandHandlersHM.keySet())
        {
            if (cmd.getResource().equals(resource)) return m_commandHandlersHM.get(cmd);
        }
        return null;
    }
    
    /**
     * Reverse lookup by handler equality; the first matching entry's resource is returned, or
     * null.
     */
    public HResource findResource(CommandHandler handler)
    {
        for (Map.Entry<CommandName, CommandHandler> entry : m_commandHandlersHM.entrySet())
        {
            if (entry.getValue().equals(handler))
                return entry.getKey().getResource();
        }

        return null;
    }
    
    /**
     * Holds the handler weakly, so a component's action map does not keep a discarded handler
     * alive. The action runs only while the handler exists, still has a live tab, and allows the
     * command.
     */
    public static class CommandProxy extends AbstractAction
    {
        private WeakReference<CommandHandler> m_cmd;
        public CommandProxy(CommandHandler cmd)
        {
            m_cmd = new WeakReference<CommandHandler>(cmd);
        }
        
        public void actionPerformed(ActionEvent e)
        {
            CommandHandler ch = m_cmd.get();
            if (ch != null && ch.getBaseTab() != null && !ch.getBaseTab().isDead() && ch.canRunCommand())
                ch.runCommand();
        }
    }
    
    /**
     * If findCommand returns null, the proxy holds an empty reference and the shortcut does
     * nothing. The target name adds "_tab" to the command key, so a key "copy" registers as
     * "copy_tab".
     */
    public void addShortcut(CommandName cmd, JComponent component)
    {
        if (component == null)
            return;
        
        ActionMap am = component.getActionMap();
        String keyword = cmd.getKey();
        am.put(keyword, new CommandProxy(findCommand(cmd)));
        
        String targetName = keyword + "_tab";
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        ShortcutTarget target = new ShortcutTargetAdapter(targetName, keyword, component);
        
        m_shortcuts.add(target);
        scmgr.registerShortcutTarget(target);
    }
    
    /**
     * Listeners are notified in the order they were added, and one added twice is notified twice.
     */
    public void updateModeListeners()
    {
        for (ModeListener l : m_modeListeners)
            l.modeUpdated(m_mode);
    }
    public void updateDndModeListeners()
    {
        for (ModeListener l : m_modeListeners)
            l.dndModeUpdated(m_dndMode);
    }
    public void addModeListener(ModeListener listener)
    {
        m_modeListeners.add(listener);
    }
    
    public void removeModeListener(ModeListener l)
    {
        m_modeListeners.remove(l);
    }
    
    public ToolMode getMode()
    {
        return m_mode;
    }
    
    public ToolMode getDndMode()
    {
        return m_dndMode;
    }
    
    public void setDndMode(ToolMode dndMode)
    {
        if (m_dndMode != dndMode)
        {
            m_dndMode = dndMode;
            updateDndModeListeners();
        }
    }
    
    /**
     * Modes are compared by reference, and listeners are notified only on a real change.
     */
    public void setMode(ToolMode mode)
    {
        if (m_mode != mode)
        {
            m_mode = mode;
            updateModeListeners();
        }
    }
    /**
     * Turns a mode off by falling back to SELECT_MODE. With mode M active, toggleMode(M) selects
     * SELECT_MODE, while toggleMode(N) switches to N.
     */
    public void toggleMode(ToolMode mode)
    {
        mode = getMode() == mode ? RDIToolMode.SELECT_MODE : mode;
        setMode(mode);
    }
    
    public abstract HInternalFrame getActiveView();

    /**
     * Falls back from the active view's window to the main window's window, then to the system's
     * active top-level window.
     */
    public Window getTopLevelFrame()
    {
        HInternalFrame activeView = getActiveView();
        return activeView != null ? activeView.getTopLevelFrame() :
            getMainWindow() != null ? JideSwingUtilities.getWindowForComponent(getMainWindow()) :
                HSystem.getActiveTopLevelWindow();
    }
    
    public PropertiesView getPropertiesView()
    {
        return null;
    }
    
    public void showPropertiesView()
    {
    }
    
    /**
     * A new list on each call, so callers may modify it.
     */
    public Collection<String> getLayoutNames()
    {
        // Default behavior is to not have any layout names
        return new ArrayList<String>();
    }
    
    public ArrayList<String> getCustomLayoutNames()
    {
        return MainWindowUtils.getWindowLayoutsMgr().getCustomLayoutNames();
    }
    
    /**
     * Floating views are docked first so the loaded layout applies to every frame. Docking layout
     * data is loaded only when its version matches, but unwanted frames are hidden either way. For
     * the workspace, a new document pane is built from the old pane's documents and its layout is
     * loaded from the file rather than from preferences. Documents the layout did not place are
     * reopened or closed according to isCloseViewOnRefreshLayout, and then the old pane is
     * disposed. Undo history is dropped at the end so the reload cannot be undone.
     */
    public void reloadLayoutFromDisk()
    {
        getDockingManager().unfloatAllViews();
        
        String file = getLayoutFile();
        String workspaceFile = getWorkspaceLayoutFile();
        
        if (file != null)
        {
            if (HJideUtils.checkLayoutVersion(file, MainWindowUtils.getWindowLayoutsMgr().getLayoutVersion()))
               m_dockingManager.loadLayoutDataFromFile(file);
            m_dockingManager.hideUnwantedFrames();
        }
        
        if (workspaceFile != null)
        {
            File f = new File(workspaceFile);
            if (f.exists())
            {
                DocumentPane prevpane = getWorkspace().getDocumentPane();
                ArrayList<DocumentComponent> documentComponents = new ArrayList<DocumentComponent>();
                for (int i=0;i<prevpane.getDocumentCount();i++)
                {
                    documentComponents.add(prevpane.getDocumentAt(i));
                }
                getWorkspace().createDocumentPane(documentComponents);
                
                DocumentPane pane = getWorkspace().getDocumentPane();
                LayoutPersistence loadFromDisk = pane.getLayoutPersistence();
                loadFromDisk.setUsePref(false);
                loadFromDisk.loadLayoutDataFromFile(workspaceFile);
                for (DocumentComponent dc : documentComponents)
                {
                    if (dc.getDocumentPane()!= pane)
                    {
                        HInternalFrame view = (HInternalFrame)dc.getComponent();
                        if (!isCloseViewOnRefreshLayout(view))
                        {
                            pane.openDocument(dc);
                        }
                        else
                        {
                            prevpane.closeDocument(dc.getName());
                        }
                    }
                }
                prevpane.dispose();
            }
        }
        
        m_dockingManager.discardAllUndoEdits();
        m_workspace.updateBackground();
        
    }
    
    /**
     * The name must be set before reloading, because the layout file paths are derived from it.
     */
    public void switchLayout(String name)
    {
        setLayoutState(name);
        reloadLayoutFromDisk();
    }
    
    protected String getLayoutFile()
    {
        return MainWindowUtils.getWindowLayoutsMgr().getLayoutFile(getViewLayoutName());
    }
    
    protected String getWorkspaceLayoutFile()
    {
        return MainWindowUtils.getWindowLayoutsMgr().getWorkspaceLayoutFile(getViewLayoutName());
    }
    
    /**
     * With this default, every view that the loaded workspace layout does not place is closed.
     */
    protected boolean isCloseViewOnRefreshLayout(HInternalFrame view)
    {
        return true;
    }
    
    public void setLayoutState(String viewLayout)
    {
        m_layoutName = viewLayout;
    }

    public String getViewLayoutName()
    {
        return m_layoutName;
    }
    
    public void clearSavedLayout()
    {
    }
    
    public MainWinMenuMgr getMainMenuMgr()
    {
        return null;
    }

    public MainWinToolbarMgr getToolbarMgr()
    {
        return null;
    }

    public boolean checkBackgroundProgressBar()
    {
        return HSystem.checkLongTaskRunning(getTopLevelFrame());
    }

    public HIcon getHIconForObject(Selectable object)
    {
        return null;
    }
    
    public ArrayList<DockableFrame> getAllDockableFrames()
    {
        return getDockingManager().getAllDockableFrames();
    }
    
    public boolean isProgramDebug()
    {
        return false;
    }
    
    public DebugProbeManager getDebugProbeManager()
    {
       return null;
    }
    
    /**
     * Gathers every JideTabbedPane nested inside the tab's dockable frames using ComponentFinder.
     */
    public void initSTRTabbedPaneListener()
    {
        ArrayList<DockableFrame> frames = getDockingManager().getAllDockableFrames();
        ArrayList<Container> containers = new ArrayList<Container>();
        for (DockableFrame frame : frames)
           containers.add(frame);
       ArrayList<Component> tabbedPanes = ComponentFinder.getAllDescendantsOfType(containers, JideTabbedPane.class);
       for (Component comp : tabbedPanes)
       {
           if (comp instanceof HTabbedPane)
           {
           }
       }
    }
}
