package ui.views;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.document.DocumentComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.Printable;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.frmwork.UserPreferences;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.frmwork.resource.HResource;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tabbedpane.HDocumentPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Base of every view: a panel of one view type that belongs to a tab. It is shown either docked in
 * an HDockableFrame (content index 0) or as a document of the tab's workspace; the workspace and
 * the docking container call the view*() and frame*() hooks as it is opened, activated and closed.
 */
public class HInternalFrame extends JPanel implements iSTRComponent
{
    protected View m_viewType;
    protected BaseTab m_baseTab;
    /** The view's own toolbar, or null; subclasses create it. */
    protected HToolBar m_toolBar;
    protected boolean m_isDead;
    protected UserPreferences m_prefs = UserPreferences.sharedInstance();
    /** Set while actions on the view are recorded (see initSTRComponentListener); else null. */
    public Runnable m_strRunnable;
    private MouseEvent m_lastStrMouseEvent;

    private String m_title;
    private String m_workspaceName;
    private String m_workspaceTitle;
    /** Cleared while the workspace closes the view by program, so the close is not recorded. */
    private boolean m_recordCloseView = true;
    private boolean m_updateGuiOnTabChange = true;
    private boolean m_floatable = true;
    /** Bounds of the floating window when the view was last docked back. */
    private Rectangle m_floatingWindowRect;

    public HInternalFrame(View viewType, BaseTab tab)
    {
        // BorderLayout lets a subclass put its toolbar and content in the regions of this panel.
        super(new BorderLayout());
        m_viewType = viewType;
        m_baseTab = tab;
        if (viewType != null)
        {
            // The component name is the view type's name; getTitle and getHelpKey fall back to it
            // when there is no view type.
            setName(viewType.getName());
        }
    }

    public HInternalFrame(View viewType, BaseTab tab, String title)
    {
        this(viewType, tab);
        // An explicit title wins over the view type's caption in getTitle.
        m_title = title;
    }

    public View getViewType()
    {
        return m_viewType;
    }

    public BaseTab getBaseTab()
    {
        return m_baseTab;
    }

    /** Public, so a view inside this frame can hand its key events to the frame first. */
    @Override
    public void processKeyEvent(KeyEvent e)
    {
        // Overridden only to make the protected Swing method public.
        super.processKeyEvent(e);
    }

    /**
     * Called when the view moves to another tab's workspace.
     */
    public void setBaseTab(BaseTab tab)
    {
        m_baseTab = tab;
    }

    public MainDockableBarHolder getMainWindow()
    {
        return m_baseTab != null ? m_baseTab.getMainWindow() : null;
    }

    /**
     * The window that holds this view (a floating window when floated), else the tab's.
     */
    public Window getTopLevelFrame()
    {
        // A floated or docked view gives its own window; otherwise the tab's main window, and as a
        // last resort the active top-level window.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null)
        {
            return window;
        }
        MainDockableBarHolder mainWindow = getMainWindow();
        if (mainWindow != null)
        {
            return SwingUtilities.getWindowAncestor(mainWindow) != null ? SwingUtilities.getWindowAncestor(mainWindow) : mainWindow.getFrame();
        }
        return HSystem.getActiveTopLevelWindow();
    }

    public HDockableFrame.HDockingManager getDockingManager()
    {
        // Null once cleanup has cleared the tab.
        return m_baseTab != null ? m_baseTab.getDockingManager() : null;
    }

    /**
     * The docking frame that holds this view, found by walking up the parents; null when the view
     * is a workspace document.
     */
    public DockableFrame getDockableFrame()
    {
        for (Component c = getParent(); c != null; c = c.getParent())
        {
            if (c instanceof DockableFrame)
            {
                return (DockableFrame) c;
            }
        }
        return null;
    }

    /**
     * Copies this view's titles to the docking frame that is about to show it.
     */
    public void updateDockableFrame(DockableFrame frame)
    {
        if (frame == null)
        {
            return;
        }
        frame.setTitle(getTitle());
        // The tab title comes from the view type when it has one; setDockableFrameTitle instead
        // sets both titles alike.
        if (m_viewType != null && m_viewType.getTabTitle() != null)
        {
            frame.setTabTitle(m_viewType.getTabTitle());
        }
        else
        {
            frame.setTabTitle(getTitle());
        }
    }

    public void setDockableFrameTitle(String title)
    {
        DockableFrame frame = getDockableFrame();
        if (frame != null)
        {
            frame.setTitle(title);
            frame.setTabTitle(title);
        }
    }

    /**
     * The title given to the view, else the caption of its view type.
     */
    public String getTitle()
    {
        if (m_title != null)
        {
            return m_title;
        }
        return m_viewType != null ? m_viewType.getCaption() : getName();
    }

    /**
     * Sets the title and shows it on the docking frame that holds the view, if any.
     */
    public void setTitle(String title)
    {
        // The title is kept even without a docking frame; updateDockableFrame copies it when a
        // frame shows the view.
        m_title = title;
        DockableFrame frame = getDockableFrame();
        if (frame != null)
        {
            frame.setTitle(title);
        }
    }

    /**
     * Takes the title of the pane's active document, for views that hold a document pane.
     */
    public void updateTitle(HDocumentPane pane)
    {
        DocumentComponent dc = pane != null ? pane.getActiveDocument() : null;
        // Without an active document or its title, the view's title stays unchanged.
        if (dc != null && dc.getTitle() != null)
        {
            setTitle(dc.getTitle());
        }
    }

    /**
     * Shows the title on the view and on its workspace document.
     */
    public void updateTitle(String title)
    {
        setTitle(title);
        setWorkspaceTitle(title);
    }

    /**
     * A new title must not be empty; with displayWarning the user is told why it is refused.
     */
    public boolean isTitleValid(String title, boolean displayWarning)
    {
        // Checked again after trim, so a title made only of blanks is judged by what is left.
        boolean isValid = Strings.isValid(title) && Strings.isValid(title.trim());
        if (!isValid && displayWarning)
        {
            HOptionPane.showMessageDialog(getTopLevelFrame(), "The title must not be empty.", "Invalid Title", JOptionPane.WARNING_MESSAGE);
        }
        return isValid;
    }

    public String getWorkspaceName()
    {
        return m_workspaceName;
    }

    public void setWorkspaceName(String name)
    {
        m_workspaceName = name;
    }

    public String getWorkspaceTitle()
    {
        // Falls back to the view's title until a workspace title is set.
        return m_workspaceTitle != null ? m_workspaceTitle : getTitle();
    }

    public void setWorkspaceTitle(String title)
    {
        m_workspaceTitle = title;
    }

    /**
     * A name the workspace must use for the view's document, or null to let it make one.
     */
    public String getUniqueDocumentName()
    {
        return null;
    }

    public HResource getResource()
    {
        return m_viewType != null ? m_viewType.getResource() : null;
    }

    public Icon getIcon()
    {
        return null;
    }

    public String getHelpKey()
    {
        return m_viewType != null ? m_viewType.getName() : getName();
    }

    /** The text selected in the view, or null; views that show text override. */
    public String getSelectedText()
    {
        return null;
    }

    /**
     * Makes the view's tabbed pane hide the view's docking frame once its last tab is closed,
     * when hideWhenAllTabsAreClosed() agrees.
     */
    protected void initTabbedPane(final HTabbedPane pane, final DockingManager dockingManager)
    {
        pane.addContainerListener(new ContainerAdapter()
        {
            @Override
            public void componentRemoved(ContainerEvent e)
            {
                // Fires on each removal; the frame is hidden only when the last tab goes.
                if (pane.getTabCount() == 0)
                {
                    hideFrameWhenEmpty(dockingManager);
                }
            }
        });
    }

    /**
     * Same as for a tabbed pane, for a document pane: its documents are the tabs.
     */
    protected void initTabbedPane(final HDocumentPane pane, final DockingManager dockingManager)
    {
        pane.addContainerListener(new ContainerAdapter()
        {
            @Override
            public void componentRemoved(ContainerEvent e)
            {
                if (pane.getDocumentCount() == 0)
                {
                    hideFrameWhenEmpty(dockingManager);
                }
            }
        });
    }

    private void hideFrameWhenEmpty(DockingManager dockingManager)
    {
        DockableFrame frame = getDockableFrame();
        // Needs both a manager and a docking frame, so a view shown as a workspace document is
        // never hidden here.
        if (dockingManager != null && frame != null && hideWhenAllTabsAreClosed())
        {
            dockingManager.hideFrame(frame.getKey());
        }
    }

    /** Whether the view's docking frame hides when its last tab closes. */
    protected boolean hideWhenAllTabsAreClosed()
    {
        return true;
    }

    /** Whether the view paints through an offscreen buffer; views that paint directly override. */
    protected boolean isBuffered()
    {
        return true;
    }

    @Override
    public boolean isDoubleBuffered()
    {
        // Swing's double buffering follows isBuffered, so subclasses override that instead.
        return isBuffered();
    }

    /**
     * Saves a PNG picture of the view (or of its whole window) in the working directory.
     */
    public void takeScreenCapture(boolean isViewOnly, String fileName)
    {
        // fileName is taken relative to the working directory.
        String path = new File(HSystem.getWorkingDir(), fileName).getPath();
        // Skipped when no window can be found for the whole-window capture.
        Component c = isViewOnly ? this : getTopLevelFrame();
        if (c != null)
        {
            SwingUtils.takeScreenCapture(c, path);
        }
    }

    /**
     * Starts recording the mouse presses on the view: each one is kept and the runnable logs the
     * view selection it makes.
     */
    @Override
    public void initSTRComponentListener(Runnable strRunnable)
    {
        // Kept in a field that getRobotCommand and the mouse listener read; each call adds one
        // more mouse listener.
        m_strRunnable = strRunnable;
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // Stored before the runnable runs, so getRobotCommand can build the command from
                // this press.
                m_lastStrMouseEvent = e;
                HSTRUtils.processSTREvent(m_strRunnable, false);
            }
        });
    }

    /** The command that selects the view where the mouse was last pressed, or null. */
    @Override
    public String getRobotCommand()
    {
        return m_lastStrMouseEvent != null ? HRobotUtils.generateSelectViewCommand(this, m_lastStrMouseEvent) : null;
    }

    public HToolBar getToolbar()
    {
        return m_toolBar;
    }

    /**
     * Brings the toolbar's buttons in line with the view's state; views with a toolbar override.
     */
    public void updateToolbar()
    {
        if (m_toolBar != null)
        {
            m_toolBar.revalidate();
            m_toolBar.repaint();
        }
    }

    /**
     * Lays out the view again and repaints the tab (document or docking frame) around it.
     */
    public void revalidateTab()
    {
        revalidate();
        repaint();
        DockableFrame frame = getDockableFrame();
        if (frame != null)
        {
            frame.revalidate();
            frame.repaint();
        }
    }

    /**
     * Gives the focus back to the view.
     */
    public void resetFocus()
    {
        requestFocusInWindow();
    }

    /** Reloads the view's content; views that can refresh override. */
    public void refresh()
    {
        revalidate();
        repaint();
    }

    public boolean isRecordCloseView()
    {
        return m_recordCloseView;
    }

    public void setRecordCloseView(boolean record)
    {
        m_recordCloseView = record;
    }

    public boolean isUpdateGuiOnTabChange()
    {
        return m_updateGuiOnTabChange;
    }

    public void setUpdateGuiOnTabChange(boolean update)
    {
        m_updateGuiOnTabChange = update;
    }

    public boolean isFloatable()
    {
        return m_floatable;
    }

    public void setFloatable(boolean floatable)
    {
        m_floatable = floatable;
    }

    /**
     * Keeps the bounds of the floating window before the view is docked back.
     */
    public void saveFloatingWindowRect()
    {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null)
        {
            m_floatingWindowRect = window.getBounds();
        }
    }

    public Rectangle getSavedFloatingWindowRect()
    {
        return m_floatingWindowRect;
    }

    /** Whether the workspace may split or move the view among tile groups. */
    public boolean isTileable()
    {
        return true;
    }

    /** An empty conditional-show view stays hidden after a layout load. */
    public boolean isEmpty()
    {
        return false;
    }

    /** A view that must stay hidden whatever the layout says. */
    public boolean forceHide()
    {
        return false;
    }

    /** A view whose object is no longer valid; its docking frame is hidden. */
    public boolean isInvalid()
    {
        return false;
    }

    /** Asked before the view closes; false keeps it open. */
    public boolean okToClose()
    {
        return true;
    }

    public boolean canPrint()
    {
        return getPrintable() != null;
    }

    public Printable getPrintable()
    {
        return null;
    }

    public void viewOpened()
    {
    }

    public void viewActivated()
    {
    }

    public void viewDeactivated()
    {
    }

    public void viewClosing()
    {
    }

    public void viewClosed()
    {
    }

    public void frameActivated()
    {
    }

    public void frameDeactivated()
    {
    }

    public boolean isDead()
    {
        return m_isDead;
    }

    /**
     * Releases the view; it is dead afterwards.
     */
    public void cleanup()
    {
        // After cleanup, getMainWindow and getDockingManager return null because the tab is
        // cleared.
        m_isDead = true;
        m_toolBar = null;
        m_baseTab = null;
    }

    /**
     * Called from a background task: waits until the event thread has done the work queued
     * before the call, such as the expansion of the view's tree.
     */
    public void waitForExpansion()
    {
        // invokeAndWait must not be called on the event thread, and there is no earlier queued
        // work to wait for.
        if (SwingUtilities.isEventDispatchThread())
        {
            return;
        }
        try
        {
            // The empty task runs only after every event queued before it, so returning means that
            // work is done.
            SwingUtilities.invokeAndWait(() -> { });
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag so the calling task can see it.
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException e)
        {
            // The empty task throws nothing.
        }
    }
}
