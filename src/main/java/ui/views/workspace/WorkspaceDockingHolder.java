package ui.views.workspace;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.FrameContainer;
import com.jidesoft.docking.PopupMenuCustomizer;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.plaf.basic.Resource;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.UIResource;

import ui.MainWindow;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.toplevel.MainWindowUtils;
import ui.utils.HSystem;
import ui.utils.help.QuickHelp;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.HTabColorProvider;
import ui.utils.jide.HWorkspaceFrameContainer;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.FrameControlsPanel;
import ui.views.HDockableFrame;

/**
 * This class is a docking holder used in the workspace window elements.
 */
public class WorkspaceDockingHolder extends DockableHolderPanel {
    /**
     * A manager that lets a user lay out windows in the application.
     */
    private WorkspaceDockingManager m_dockingManager;

    /**
     * Receives frame events from every frame added through addFrame, and a moved notification on
     * each recorded layout change; cleanup detaches it and sets it to null.
     */
    private DockableFrameListener m_listener;
    /**
     * Factory layout subfolder.
     */
    private String m_factoryLayoutSubDir = "";
    /**
     * Layout file path string.
     */
    private String m_layoutFilePath = "";

    /**
     * Callback that may veto closing a frame.
     */
    private VetoFrameClose m_vetoFrameClose = null;

    /**
     * Assigned after super() returns, so it is still null while createDockingManager runs inside
     * the superclass constructor.
     */
    private final MainWindow m_mainWindow;

    /**
     * Constructor.
     *
     * @param listener           dockable frame listener.
     *
     * @param factoryLayoutSubDir factory layout sub directory, so can call
     *                             {@link HJideUtils#getPredefinedDefaultFileName}.
     * @throws HeadlessException if headless
     */
    public WorkspaceDockingHolder(MainWindow mainWindow,
                                   DockableFrameListener listener,
                                   String factoryLayoutSubDir)
        throws HeadlessException {
        // _init dereferences m_dockingManager without a null check, so it relies on
        // createDockingManager having run during this call. The field has no initializer, so Java
        // does not reset it to null once super() returns; adding "= null" to its declaration would
        // leave it null here.
        super();
        m_listener = listener;
        m_factoryLayoutSubDir = factoryLayoutSubDir;
        m_mainWindow = mainWindow;
        // Runs only after the three fields above are set. The tabbed pane customizer and the popup
        // customizer it installs later read this holder's state.
        _init();
    }

    /**
     * Initialize.
     */
    private void _init() {
        // config the docking manager...
        m_dockingManager.setXmlFormat(true);
        // The layout version comes from the shared layouts manager, so every holder stamps saved
        // layouts with the same version.
        m_dockingManager.setVersion(MainWindowUtils.getWindowLayoutsMgr().getLayoutVersion());
        m_dockingManager.setDoubleClickAction(1);
        // Frames must not dock into the workspace area; setShowWorkspace(false) below also hides
        // that area.
        m_dockingManager.getWorkspace().setAcceptDockableFrame(false);
        m_dockingManager.setOutlineMode(2);
        m_dockingManager.setContinuousLayout(false);

        // The dashboard background is applied only when the upgraded look and feel is off;
        // otherwise the look and feel supplies the background.
        if(!HSystem.upgradeLookAndFeel()) {
            Color bgColor = HColorUtils.getSyntheticaDashboardBackground();
            setBackground(bgColor);
        }

        // An undo limit of 0 keeps no undo history, yet addUndo is still invoked. The overriding
        // addUndo in createDockingManager uses those calls to notify m_listener of layout changes.
        m_dockingManager.setUndoLimit(0);


        m_dockingManager.setDragAllTabs(false);
        m_dockingManager.setHideAllTabs(false);
        m_dockingManager.setFloatAllTabs(false);
        // Floating is disabled here and WorkspaceDockableFrame.isFloated always returns false, so
        // frames stay inside the holder.
        m_dockingManager.setFloatable(false);
        m_dockingManager.setPreserveStateOnDragging(true);
        m_dockingManager.setShowDividerGripper(true);
        m_dockingManager.setSidebarRollover(false);
        m_dockingManager.setAutohidable(true);

        m_dockingManager.setHidable(true);
        m_dockingManager.setRearrangable(true);

         m_dockingManager.setAutohideAllTabs(true);

        m_dockingManager.setMaximizeAllTabs(true);
        m_dockingManager.setShowWorkspace(false);
        m_dockingManager.setEasyTabDock(true);
        m_dockingManager.setShowTitleBar(false);

        Border border = UIManager.getBorder("HWorkspaceDockingHolder.border");
        setBorder(border);

        // Runs for every tabbed pane the docking manager creates, so each pane gets its own
        // controls panel and listeners.
        m_dockingManager.setTabbedPaneCustomizer(tabbedPane -> {
            tabbedPane.setTabShape(0);
            tabbedPane.setTabPlacement(JideTabbedPane.NORTH);
            tabbedPane.setTabResizeMode(2);
            tabbedPane.setTabListCellRenderer(new HTabbedPane.HSyntheticalTabListCellRenderer());
            tabbedPane.setHideOneTab(false);
            tabbedPane.setShowCloseButtonOnTab(true);
            tabbedPane.setShowCloseButtonOnSelectedTab(true);

            // The controls panel holds m_tabbedPane, so each panel belongs to exactly one tabbed
            // pane and is never shared.
            final WorkspaceDockableFrameControlsPanel fcp = new WorkspaceDockableFrameControlsPanel(tabbedPane);
            tabbedPane.setTabTrailingComponent(fcp);
            // A selection change can change which frame is current and whether it is maximized, so
            // the buttons and the tab title components are refreshed together.
            tabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    fcp.updateButtons();
                    updateTabComponent(tabbedPane);
                }
            });

            // Size, position and visibility changes also refresh the buttons; hiding needs no
            // refresh.
            tabbedPane.addComponentListener(new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e) {
                    fcp.updateButtons();
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                    fcp.updateButtons();
                }

                @Override
                public void componentShown(ComponentEvent e) {
                    fcp.updateButtons();
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                }
            });
            // Adding a frame changes the tab count, which decides whether the close button is
            // visible. Removal triggers no refresh here.
            tabbedPane.addContainerListener(new ContainerListener(){
                @Override
                public void componentAdded(ContainerEvent e) {
                    fcp.updateButtons();
                    updateTabComponent(tabbedPane);
                }

                @Override
                public void componentRemoved(ContainerEvent e) {

                }
            });
            HTabColorProvider.install(tabbedPane);

            tabbedPane.setBoldActiveTab(HLookAndFeelUtils.isBoldActiveTab());
            tabbedPane.setShowIconsOnTab(false);
            tabbedPane.setUseDefaultShowIconsOnTab(false);
        });

        m_dockingManager.setPopupMenuCustomizer(new PopupMenuCustomizer() {
            public void customizePopupMenu(JPopupMenu popup,
                                           DockingManager dockingManager,
                                           DockableFrame dockableFrame,
                                           boolean onTab) {
                // Clears the default entries so that only the close, maximize/restore and minimize
                // items built below appear.
                popup.removeAll();

                Action closeAction = dockableFrame.getCloseAction();
                String tip = "Close";
                JMenuItem closeMI = popup.add(
                    new HMenuItem(closeAction, RDIResource.WorkspaceDockingHolder_CLOSE));
                closeMI.setName("DockableFrameTitlePane.close");
                // The mnemonic is the first character of the JIDE bundle entry for the default
                // locale. An empty entry would make charAt(0) throw.
                closeMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.closeMnemonic").charAt(0));
                closeMI.setIcon(HLookAndFeel.CLOSE_ICON);

                // The maximize item appears only for maximizable frames. Its text, mnemonic and
                // icon switch to restore while the frame is maximized.
                if (dockableFrame.isMaximizable()) {
                    tip = "Maximize";
                    JMenuItem maximizedMI = popup.add(new HMenuItem(dockableFrame.getMaximizeAction(), RDIResource.WorkspaceDockingHolder_MAXIMIZE));
                    maximizedMI.setName("DockableFrameTitlePane.toggleMaximize");
                    tip = "";
                    if (dockableFrame.isMaximized()) {
                        tip = "Restore";
                        RDIResource resource = RDIResource.WorkspaceDockingHolder_RESTORE;
                        tip = resource.getDescription();
                        maximizedMI.setText(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.restoreText"));
                        maximizedMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.restoreMnemonic").charAt(0));
                        maximizedMI.setIcon(HLookAndFeel.RESTORE_ICON);
                    }
                    else {
                        tip = "Maximize";
                        RDIResource resource = RDIResource.WorkspaceDockingHolder_MAXIMIZE;
                        maximizedMI.setText(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.maximizeText"));
                        maximizedMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.maximizeMnemonic").charAt(0));
                        maximizedMI.setIcon(HLookAndFeel.MAXIMIZE_ICON);
                    }
                    maximizedMI.setToolTipText(HToolTipUtils.processToolTipText(tip));
                }

                // The minimize item is added only for autohidable frames and uses the frame's
                // autohide action.
                if (dockableFrame.isAutohidable()) {
                    tip = "Minimize";
                    JMenuItem minimizedMI = popup.add(new HMenuItem(dockableFrame.getAutohideAction(), RDIResource.WorkspaceDockingHolder_MINIMIZE));
                    minimizedMI.setName("DockableFrameTitlePane.minimizeMnemonic");
                }
            }
        });

    }

    /**
     * Only the selected tab shows the frame's own title label component. Every other
     * HDockableFrame tab, and the selected one when it has no label, is reset to null so the plain
     * tab title is used. The null checks avoid redundant setTabComponentAt calls.
     */
    private void updateTabComponent(JideTabbedPane tabbedPane) {
        int selectedIdx = tabbedPane.getSelectedIndex();
        // Components that are not HDockableFrame are left untouched.
        for(int i=0; i<tabbedPane.getTabCount(); ++i) {
            Component tabComp = tabbedPane.getComponentAt(i);
            if(tabComp != null && tabComp instanceof HDockableFrame) {
                HDockableFrame df = (HDockableFrame) tabComp;
                JComponent labelComp = df.getTitleLabelComponent();
                if(labelComp != null && i == selectedIdx) {
                    if(tabbedPane.getTabComponentAt(i) == null) {
                        tabbedPane.setTabComponentAt(i, labelComp);
                    }
                }
                else {
                    if(tabbedPane.getTabComponentAt(i) != null) {
                        tabbedPane.setTabComponentAt(i, null);
                    }
                }
            }
        }
    }

    /**
     * Painting goes through the UI delegate on a copy of the Graphics, so state changes made by
     * the delegate do not leak back to the caller's Graphics.
     */
    @Override
    protected void paintComponent(Graphics g) {
        if (ui != null) {
            Graphics scratchGraphics = (g == null) ? null : g.create();
            try {
                ui.update(scratchGraphics, this);
            }
            finally {
                scratchGraphics.dispose();
            }
        }
    }

    /**
     * Create the docking manager.
     */
    protected DockingManager createDockingManager(RootPaneContainer container) {
        // This assigns the field during the superclass constructor, before _init configures it.
        // The field's lack of an initializer keeps the value.
        m_dockingManager = new WorkspaceDockingManager(container, this) {
            public FrameContainer createFrameContainer() {
                // Every frame container is an HWorkspaceFrameContainer with the synthetic tab list
                // renderer; it is then passed through the standard customizeFrameContainer hook.
                FrameContainer frameContainer = new HWorkspaceFrameContainer(this);
                frameContainer.setTabListCellRenderer(new HTabbedPane.HSyntheticalTabListCellRenderer());
                // Customize frame container
                customizeFrameContainer(frameContainer);
                return frameContainer;
            };


            // notify the frame listener whenever a layout change is recorded
            @Override
            public void addUndo(String name) {
                // The listener is notified before the undo is recorded. It receives a null event,
                // so its dockableFrameMoved must accept null.
                m_listener.dockableFrameMoved(null);
                super.addUndo(name);
            }
        };

        return m_dockingManager;
    }

    /**
     * Sets the layout file path string.
     *
     * @param layoutFilePath the layout file path name.
     */
    public void setLayoutFilePath(String layoutFilePath) {
        m_layoutFilePath = layoutFilePath;
    }

    /**
     * Gets the layout file path string.
     *
     * @return the layout file path name.
     */
    public String getLayoutFilePath() {
        return m_layoutFilePath;
    }

    /**
     * Adds window to the workspace via {@link #createDockableFrame} and then
     * load the layout data from the layout file.
     *
     * <p> Use this method instead of {@link #beginLoadLayout} and one or more
     * calls to {@link #addWindow} and {@link #loadLayout}. </p>
     *
     * @param panel content panel.
     * @param key   dockable frame key.
     * @param title dockable frame title.
     * @see #addWindow
     * @see #loadLayout
     */
    public void addWindowAndLoadLayout(JPanel panel,
                                       String key,
                                       String title) {
        // beginLoadLayoutData must come before frames are added, so the layout loaded afterwards
        // applies to them.
        DockingManager dockingManager = getDockingManager();
        dockingManager.beginLoadLayoutData();
        DockableFrame frame = createDockableFrame(panel, key, title);
        addFrame(frame);
        // Frames are shown by key here, the same key the frame was created with.
        dockingManager.showFrame(key);
        loadLayout();
    }

    /**
     * Adds window via {@link #createDockableFrame}. Must call {@link
     * #beginLoadLayout} prior to calling this method for the first time during
     * the session.
     *
     * <p> To also load the layout, use {@link #addWindowAndLoadLayout}. </p>
     *
     * @param panel content panel.
     * @param key   dockable frame key.
     * @param title dockable frame title.
     */
    public void addWindow(JPanel panel, String key, String title) {
        DockingManager dockingManager = getDockingManager();
        DockableFrame frame = createDockableFrame(panel, key, title);
        addFrame(frame);
        dockingManager.showFrame(key);
    }

    /**
     * Begins loading layout from the layout file.
     */
    public void beginLoadLayout() {
        // Needed once per session before the first addWindow. The matching loadLayout call
        // finishes the load.
        getDockingManager().beginLoadLayoutData();
    }

    /**
     * Loads layout from the layout file.
     */
    public void loadLayout() {
        DockingManager dockingManager = getDockingManager();

        // The layout source is chosen in priority order: an explicit layout file path, then the
        // predefined default file for the factory subdirectory, then the manager's own default
        // layout data. Both strings start empty, but a null path or subdirectory would throw here.
        if (!m_layoutFilePath.isEmpty())
            dockingManager.loadLayoutDataFromFile(m_layoutFilePath);
        else {
            if (!m_factoryLayoutSubDir.isEmpty()) {
                dockingManager.loadLayoutDataFromFile(HJideUtils.getPredefinedDefaultFileName(m_factoryLayoutSubDir));
            }
            else
                dockingManager.loadLayoutData();
        }
    }

    /**
     * Creates the dockable frame utilizing {@code panel} as the centered
     * component.
     *
     * @param panel content panel.
     * @param key   dockable frame key.
     * @param title dockable frame title.
     * @return the created {@code DockableFrame} object.
     */
    protected DockableFrame createDockableFrame(JPanel panel,
                                                String key,
                                                String title) {
        // The displayed text comes from the resource argument below.
        String tip = "Dockable Frame";
        DockableFrame frame = new WorkspaceDockableFrame(
                key,
                null, // frameIcon
                RDIResource.WorkspaceDockingHolder_DOCKABLE_FRAME);
        frame.setTitle(title);
        frame.setTabTitle(title);
        frame.add(panel);
        // The preferred size is 200 by 200 until the loaded layout sizes the frame.
        frame.setPreferredSize(new Dimension(200, 200));

        return frame;
    }

    /**
     * Adds the frame to the docking manager, then adds the workspace main
     * window listener.
     *
     * @param frame dockable frame being added.
     */
    public void addFrame(DockableFrame frame) {
        getDockingManager().addFrame(frame);
        // Attached to each added frame so cleanup can detach it again.
        frame.addDockableFrameListener(m_listener);
        // Button flags and their order in the frame title bar.
        int availableButtons = 23;
        frame.setAvailableButtons(availableButtons);

        int[] buttonOrder = new int[]{1, 8, 16, 4, 2};
        frame.setButtonsOrder(buttonOrder);
    }

    /**
     * Gets the current dockable frame.
     *
     * @return the current dockable frame.
     */
    public DockableFrame getCurrentDockableFrame() {
        DockingManager dm = getDockingManager();
        DockableFrame frame = getDockableFrame(dm.getActiveFrameKey());
        // Falls back to the last active frame when no frame is active, so the controls still act
        // on a frame after focus leaves the docking area. The result may still be null.
        return (frame != null) ? frame : dm.getFrame(dm.getLastFrameKey());
    }

    /**
     * Gets the dockable frame with the given key.
     *
     * @param frameKey key of the target frame.
     * @return the dockable frame with the given key.
     */
    public DockableFrame getDockableFrame(String frameKey) {
        DockingManager dm = getDockingManager();
        return (dm.getFrame(frameKey));
    }

    /**
     * cleanup and remove listener registered.
     */
    public void cleanup() {
        // The listener is detached from every frame before the manager is disposed. After this
        // call the holder must not be used, because the manager and the listener are null.
        for (String frameKey: m_dockingManager.getAllFrames()) {
            DockableFrame frame = m_dockingManager.getFrame(frameKey);
            if(frame != null) {
                frame.removeDockableFrameListener(m_listener);
            }
        }
        m_listener = null;
        this.dispose();
        m_dockingManager = null;
    }

    /**
     * Sets a call back to use when a frame's close button has been clicked.
     * @param callback panel frame close callback
     */
    public void setVetoFrameClose(VetoFrameClose callback) {
        m_vetoFrameClose = callback;
    }

    /*
     * Called when an autohide action fails; currently does nothing.
     */
    public void alertUserAndClose() {
    }

    /**
     * Dockable frame extension for the Workspace window.
     */
    private class WorkspaceDockableFrame extends HDockableFrame {

        /**
         * frameIcon is null for frames built by createDockableFrame.
         */
        public WorkspaceDockableFrame(String key, Icon frameIcon, HResource resource) {
            super(key, frameIcon, resource);
        }

        @Override
        public boolean isFloated() {
            // Always reports not floated, so floating logic treats workspace frames as docked.
            return false;
        }

        public boolean shouldVetoHiding() {
            // Hiding is vetoed only when a callback is installed and refuses the frame's key. With
            // no callback, hiding is always allowed.
            return m_vetoFrameClose != null && !m_vetoFrameClose.canCloseFrame(getKey());
        }
    }

    private class WorkspaceDockableFrameControlsPanel extends JPanel implements UIResource {

        // the tabbedPane this panel is attached to.
        private final JideTabbedPane m_tabbedPane;

        /**
         * The minimize button.
         */
        protected FrameControlsButton m_minimizeBtn;
        /**
         * The maximize button.
         */
        protected FrameControlsButton m_maximizeBtn;
        /**
         * The close button.
         */
        protected FrameControlsButton m_closeBtn;

        protected FrameControlsButton m_helpButton;

        /**
         * Constructor.
         */
        private WorkspaceDockableFrameControlsPanel(JideTabbedPane tabbedpane) {
            // Buttons sit side by side with no gaps; the spacing comes from getPreferredSize
            // instead.
            super(new FlowLayout(FlowLayout.CENTER, 0, 0));
            m_tabbedPane = tabbedpane;
            setOpaque(false);
            init();
        }

        /**
         * Initializes the content panel.
         */
        protected void init() {

            // The help button exists only when help is enabled, so m_helpButton may be null.
            if(HSystem.showHelp()) {
                m_helpButton = createHelpButton();
                add(m_helpButton);
            }

            add(m_minimizeBtn = createMinimizeButton());
            add(m_maximizeBtn = createMaximizeButton());
            add(m_closeBtn = createCloseButton());
        }

        /**
         * Creates the close button.
         *
         * @return the close button.
         */
        protected FrameControlsButton createCloseButton() {
            return createFrameButton(HLookAndFeel.CLOSE_ICON);
        }

        /**
         * Create the minimize or autohide button.
         *
         * @return the minimize or autohide button
         */
        protected FrameControlsButton createMinimizeButton() {
            return createFrameButton(HLookAndFeel.MINIMIZE_ICON);
        }

        /**
         * Creates the maximize button.
         *
         * @return the maximize button.
         */
        protected FrameControlsButton createMaximizeButton() {
            // Defaults to the restore icon when no current frame exists. updateButtons corrects
            // the icon on the first refresh.
            boolean maximized = true;

            DockableFrame frame = getCurrentDockableFrame();
            if(frame != null) {
                maximized = frame.isMaximized();
            }
            // Note: The maximize icon is shown if not maximized.
            // Note: The restore icon is shown if maximized.
            return createFrameButton(maximized ? HLookAndFeel.RESTORE_ICON : HLookAndFeel.MAXIMIZE_ICON);
        }

        protected FrameControlsButton createHelpButton() {
            return createFrameButton(HLookAndFeel.HELP_ICON);
        }

        private FrameControlsButton createFrameButton(Icon floatIcon) {
            return new FrameControlsButton(floatIcon);
        }

        /**
         * The close button is shown only when the pane holds exactly one tab. With several tabs,
         * each tab's own close button is used instead.
         */
        protected void updateButtons() {
            if(m_closeBtn != null) {
                m_closeBtn.setVisible(m_tabbedPane.getTabCount() == 1);
            }

            Component selectedComponent = m_tabbedPane.getSelectedComponent();
            // The maximize icon tracks the selected frame. Icon identity later decides which
            // action a click runs.
            if (selectedComponent != null && selectedComponent instanceof HDockableFrame) {
                HDockableFrame df = (HDockableFrame) selectedComponent;
                // Show the maximize icon if not maximized.
                // Show the restore icon if maximized.
                Icon icon;
                if(df.isMaximized()) {
                    icon = HLookAndFeel.RESTORE_ICON;
                }
                else {
                    icon = HLookAndFeel.MAXIMIZE_ICON;
                }
                m_maximizeBtn.setIcon(icon);
                m_maximizeBtn.updateToolTip();
            }
            this.revalidate();
            this.repaint();
        }

        /**
         * Listens for minimize button clicked - Minimizes Workspace view.
         */
        protected void minimizeView() {
            DockableFrame frame = getCurrentDockableFrame();
            if (frame != null) {
                // The action is called with a null event, so it must not use the event.
                frame.getAutohideAction().actionPerformed(null);
            }
        }

        /**
         * Listens for maximize button clicked - Toggles maximize Workspace view.
         */
        protected void toggleMaximizeView() {
            DockableFrame frame = getCurrentDockableFrame();
            if (frame != null) {
                frame.getMaximizeAction().actionPerformed(null);
            }
        }

        /**
         * Listens for close button clicked - Closes Workspace view.
         */
        private void closeView() {
            DockableFrame frame = getCurrentDockableFrame();
            if (frame != null) {
                frame.getCloseAction().actionPerformed(null);
            }
        }

        /**
         * Returns the appropriate margins for the button panel.
         */
        @Override
        public Insets getInsets() {
            return SwingUtils.createEmptyInsets();
        }

        @Override
        public Dimension getPreferredSize() {
            Dimension dim = super.getPreferredSize();
            // Adds 4 pixels of height and 7 of width around the buttons. For example, a 60 by 16
            // button row becomes 67 by 20.
            dim.height += 4;
            dim.width += 7;
            return dim;
        }

        /**
         * This class is a button used in the control panel. It has custom icon (depending on maximizing, restoring, minimizing, etc)
         * and a tooltip matching its icon.
         */
        public class FrameControlsButton extends JideButton {
            private FrameControlsButton(Icon icon) {
                super(icon);
                init();
            }

            /**
            * Set up the button.
            */
            private void init() {
                setMargin(SwingUtils.createEmptyInsets());
                setRolloverEnabled(true);
                setFocusable(false);
                setRequestFocusEnabled(false);

                updateToolTip();

                addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        // The click is deferred to a later event dispatch, after the current event
                        // finishes.
                        SwingUtilities.invokeLater(() -> {
                            // The action is chosen by comparing the icon's identity with the
                            // HLookAndFeel constants. A button whose icon is swapped for an equal
                            // but distinct Icon object does nothing.
                            if(getIcon() == HLookAndFeel.MAXIMIZE_ICON || getIcon() == HLookAndFeel.RESTORE_ICON) {
                                toggleMaximizeView();
                            }
                            else if(getIcon() == HLookAndFeel.MINIMIZE_ICON) {
                                minimizeView();
                            }
                            else if(getIcon() == HLookAndFeel.CLOSE_ICON) {
                                closeView();
                            }
                            else if(getIcon() == HLookAndFeel.HELP_ICON) {
                                showHelp(e);
                            }
                            // Refreshes the tooltip and name, because the action may have changed
                            // state, though the icon itself changes only in updateButtons.
                            updateToolTip();
                        });
                    }
                });
            }

            /**
             * Generate a context sensitive help using quick help.
             */
            private void showHelp(ActionEvent e) {
                DockableFrame frame = getCurrentDockableFrame();
                if (frame != null)  {
                    String key = frame.getKey();
                    // Drops the text from the last underscore onward to form the help key, for
                    // example "Orders_2" becomes "Orders". A key with no underscore, or one that
                    // starts with an underscore, is used whole.
                    int i = key.lastIndexOf("_");
                    if (i > 0)
                        key = key.substring(0, i);
                    QuickHelp.sharedInstance().displayDynamicHelp(e, this, key, QuickHelp.HelpType.WINDOW);
                }
            }

            /**
             * The component name is set together with the tooltip, so the name tracks the current
             * icon. Any other icon leaves both unchanged.
             */
            public void updateToolTip() {
                if (getIcon() == HLookAndFeel.MAXIMIZE_ICON) {
                    setToolTipText(HToolTipUtils.generateDetailedToolTipText("Maximize", RDIResource.WorkspaceDockingHolder_MAXIMIZE));
                    setName("Maximize");
                }
                else if (getIcon() == HLookAndFeel.MINIMIZE_ICON) {
                    setToolTipText(HToolTipUtils.generateDetailedToolTipText("Minimize", RDIResource.WorkspaceDockingHolder_MINIMIZE));
                    setName("Minimize");
                }
                else if (getIcon() == HLookAndFeel.RESTORE_ICON) {
                    setToolTipText(HToolTipUtils.generateDetailedToolTipText("Restore", RDIResource.WorkspaceDockingHolder_RESTORE));
                    setName("Restore");
                }
                else if (getIcon() == HLookAndFeel.CLOSE_ICON) {
                    setToolTipText(HToolTipUtils.generateDetailedToolTipText("Close", RDIResource.WorkspaceDockingHolder_CLOSE));
                    setName("Close");
                }
                else if (getIcon() == HLookAndFeel.HELP_ICON) {
                    setToolTipText(HToolTipUtils.generateDetailedToolTipText("Help", RDIResource.WorkspaceDockingHolder_HELP));
                    setName("Help");
                }
            }

            @Override
            public Dimension getPreferredSize() {
                // Every control button has the same fixed size, whatever its icon.
                return FrameControlsPanel.BUTTON_SIZE;
            }
        }
    }
    /**
     * This callback allows the content view to conditionally prevent a frame from
     * being closed.
     */
    public interface VetoFrameClose {

        /**
         * Called if the user has initiated close of a panel frame.
         * @param frameKey      contains the frame's key
         * @return  true    if panel frame close is allowed.
         */
        boolean canCloseFrame(String frameKey);
    }
}
