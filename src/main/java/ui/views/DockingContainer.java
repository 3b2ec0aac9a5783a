/*
 * Hosts a JIDE docking manager inside a Swing panel and acts as its DockableHolder. It tunes the
 * manager's behaviour, title-bar popups and tab controls, and records the key of every frame it
 * adds. It also moves each tab's views and saved layouts in and out of those frames when the
 * current tab changes. The shared state is the list of frame keys, the current tab and the set of
 * conditionally shown views. The manager is set up in the constructor and the frames are added
 * before initLayout and postLoadLayout run. refreshDockableFrames installs a tab, and cleanup must
 * come last because it nulls the manager.
 */
package ui.views;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.PopupMenuCustomizer;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.plaf.basic.Resource;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.LayoutPersistence;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import ui.frmwork.cmd.CommandName;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTarget;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.toplevel.MainDockableBarHolder;
import ui.toplevel.MainWindowUtils;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.help.QuickHelp;
import ui.utils.jide.HJideUtils;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.views.workspace.BaseWorkspace;
import ui.views.workspace.ProjectWorkspace;

/**
 * The docking manager and its frames live for as long as this panel does; the workspace component
 * sits at index 0 of the manager's workspace, and the code assumes there is at most one.
 */
public class DockingContainer extends JPanel implements DockableHolder {
  /**
   * Created in the constructor and set to null by cleanup, after which only refreshDockableFrames
   * checks for null before using it.
   */
  protected HDockableFrame.HDockingManager m_dockingManager;
  /**
   * Keys of frames added through addFrame, in insertion order; every loop over frames walks this
   * list rather than asking the manager, duplicates are not filtered, and getAllFrameNames hands
   * out this same list.
   */
  protected ArrayList<String> m_frameNames = new ArrayList<>(16);
  protected MainDockableBarHolder m_mainWindow;

  /**
   * Set only by cleanup and never reset.
   */
  private boolean m_isDead;
  /**
   * Tab whose workspace and docked views are installed; set by refreshDockableFrames and cleared
   * by resetContents, and the layout-saving paths skip their work while it is null.
   */
  protected BaseTab m_currentTab;
  /**
   * Views whose frames postLoadLayout and refreshDockableFrames show or hide depending on
   * checkConditionalShow; addConditionalShow keeps it free of duplicates.
   */
  protected ArrayList<View> m_conditionalShow = new ArrayList<>();

  /**
   * initConditionalShow runs before any field below is assigned, so an override may fill
   * m_conditionalShow, which its initializer has already created, but must not use m_mainWindow or
   * the docking manager, which are still null.
   */
  public DockingContainer(final MainDockableBarHolder mainWindow) {
    initConditionalShow();
    m_mainWindow = mainWindow;
    m_dockingManager = new HDockableFrame.HDockingManager(mainWindow.getFrame(), this);
    // The same layout version is checked against the layout file in initLayout, so a stale file is
    // not loaded.
    m_dockingManager.setVersion(MainWindowUtils.getWindowLayoutsMgr().getLayoutVersion());
    m_dockingManager.setDoubleClickAction(1);
    m_dockingManager.getWorkspace().setAcceptDockableFrame(false);
    m_dockingManager.setOutlineMode(2);
    m_dockingManager.setEasyTabDock(true);
    m_dockingManager.setContinuousLayout(false);
    m_dockingManager.setAutoActivateFocusOwner(true);
    // UIManager returns null for a missing key, so a look and feel without this entry leaves the
    // background unset.
    Color bgColor = UIManager.getDefaults().getColor("HDockingContainer.background");
    setBackground(bgColor);
    m_dockingManager.setUndoLimit(10);
    m_dockingManager.setDragAllTabs(false);
    m_dockingManager.setHideAllTabs(false);
    m_dockingManager.setFloatAllTabs(false);
    m_dockingManager.setPreserveStateOnDragging(true);
    m_dockingManager.setShowDividerGripper(true);
    m_dockingManager.setSidebarRollover(false);
    m_dockingManager.setAutohidable(true);
    m_dockingManager.setFloatable(true);
    m_dockingManager.setHidable(true);
    m_dockingManager.setAutohideAllTabs(true);
    m_dockingManager.setMaximizeAllTabs(true);
    m_dockingManager.setShowTitleBar(false);

    Border border = UIManager.getBorder("HDockingContainer.border");
    setBorder(border);
    m_dockingManager.setTabbedPaneCustomizer(
        new DockingManager.TabbedPaneCustomizer() {
          public void customize(JideTabbedPane tabbedPane) {
            tabbedPane.setTabShape(0);
            tabbedPane.setHideOneTab(false);
            boolean allowClose = true;
            tabbedPane.setShowCloseButtonOnTab(allowClose);

            // the upgraded look and feel shows no close button on the selected tab
            if (!HSystem.upgradeLookAndFeel()) {
              tabbedPane.setShowCloseButtonOnSelectedTab(allowClose);
            }

            tabbedPane.setTabPlacement(SwingConstants.TOP);
            tabbedPane.setFocusable(true);
            tabbedPane.setTabResizeMode(2);

            // The controls panel is placed at the tab row's trailing edge, and the listeners below
            // refresh its buttons on selection change, resize, move, show and tab addition;
            // removal and hiding trigger no refresh.
            final FrameControlsPanel fcp = new DockingFrameControlsPanel(tabbedPane, allowClose);
            tabbedPane.setTabTrailingComponent(fcp);
            tabbedPane.addChangeListener(new ChangeListener() {
              public void stateChanged(ChangeEvent e) {
                fcp.updateButtons();
              }
            });
            tabbedPane.addComponentListener(
                new ComponentListener() {
                  public void componentResized(ComponentEvent e) {
                    fcp.updateButtons();
                  }

                  public void componentMoved(ComponentEvent e) {
                    fcp.updateButtons();
                  }

                  public void componentShown(ComponentEvent e) {
                    fcp.updateButtons();
                  }

                  public void componentHidden(ComponentEvent e) {
                  }
                });
            tabbedPane.addContainerListener(
                new ContainerListener() {
                  public void componentAdded(ContainerEvent e) {
                    fcp.updateButtons();
                  }

                  public void componentRemoved(ContainerEvent e) {
                  }
                });
            tabbedPane.setBoldActiveTab(HLookAndFeelUtils.isBoldActiveTab());
          }
        });
    m_dockingManager.setPopupMenuCustomizer(new PopupMenuCustomizer() {
      public void customizePopupMenu(JPopupMenu popup, DockingManager dockingManager,
                                     DockableFrame dockableFrame, boolean onTab) {

        // The popup is rebuilt from nothing each time, replacing the manager's default items with
        // the four chosen below.
        popup.removeAll();
        boolean canShowClose = true;
        boolean canShowFloat = true;
        boolean canShowMaximize = true;
        boolean canShowMinimize = true;

        // A frame that is not an HDockableFrame keeps all four permissions, and the maximize and
        // auto-hide items then depend only on the frame's own state checks.
        if (dockableFrame instanceof HDockableFrame) {
          HDockableFrame df = (HDockableFrame) dockableFrame;
          // set up buttons
          canShowClose = df.canClose();
          canShowFloat = df.canFloat();
          canShowMaximize = df.canMaximize();
          canShowMinimize = df.canMinimize();
        }
        if (canShowClose) {
          Action closeAction = dockableFrame.getCloseAction();
          String tip = "Close";
          JMenuItem closeMI = popup.add(new HMenuItem(closeAction, RDIResource.DockingContainer_CLOSE));
          closeMI.setName("DockableFrameTitlePane.close");
          // The mnemonic is the first character of JIDE's localized resource string, so that
          // string must not be empty.
          closeMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.closeMnemonic").charAt(0));
          closeMI.setIcon(HLookAndFeel.CLOSE_ICON);
        }

        if (canShowFloat) {
          Action floatAction = dockableFrame.getFloatingAction(onTab);
          String tip = "Float";
          JMenuItem floatMI = popup.add(new HMenuItem(floatAction, RDIResource.DockingContainer_FLOAT));
          floatMI.setName("DockableFrameTitlePane.toggleFloating");
          floatMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.floatingMnemonic").charAt(0));
          floatMI.setIcon(HLookAndFeel.FLOAT_ICON);
          // A frame that is already floating gets the dock icon, because the same action then
          // docks it again.
          if (dockableFrame.isFloated()) {
            floatMI.setIcon(HLookAndFeel.DOCK_ICON);
          }
        }
        // Maximize needs both the HDockableFrame permission and the frame's own isMaximizable
        // flag.
        if (canShowMaximize && dockableFrame.isMaximizable()) {
          String tip = "Maximize";
          JMenuItem maximizedMI = popup.add(new HMenuItem(dockableFrame.getMaximizeAction(), RDIResource.DockingContainer_MAXIMIZE));
          maximizedMI.setName("DockableFrameTitlePane.toggleMaximize");
          tip = "";
          // Text, mnemonic, icon and tooltip all switch together, so a maximized frame offers
          // Restore and any other frame offers Maximize; the tooltip comes from the resource
          // description, not from the literal strings.
          if (dockableFrame.isMaximized()) {
            tip = "Restore";
            tip = HResourceUtils.getDescription(RDIResource.DockingContainer_RESTORE);
            maximizedMI.setText(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.restoreText"));
            maximizedMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.restoreMnemonic").charAt(0));
            maximizedMI.setIcon(HLookAndFeel.RESTORE_ICON);
          } else {
            tip = "Maximize";
            tip = HResourceUtils.getDescription(RDIResource.DockingContainer_MAXIMIZE);
            maximizedMI.setText(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.maximizeText"));
            maximizedMI.setMnemonic(Resource.getResourceBundle(Locale.getDefault()).getString("DockableFrameTitlePane.maximizeMnemonic").charAt(0));
            maximizedMI.setIcon(HLookAndFeel.MAXIMIZE_ICON);
          }
          maximizedMI.setToolTipText(HToolTipUtils.processToolTipText(tip));
        }
        // Auto-hide is offered only for docked frames, since a floating frame has no side bar to
        // hide into.
        if (!dockableFrame.isFloated() && canShowMinimize) {
          String tip = "Auto hide";
          JMenuItem minimizedMI = popup.add(new HMenuItem(dockableFrame.getAutohideAction(), RDIResource.DockingContainer_AUTO_HIDE));
          minimizedMI.setName("DockableFrameTitlePane.minimizeMnemonic");
        }
      }
    });
    // Each layout edit updates the undo and redo captions at once, and the layout is saved into
    // the current tab later.
    m_dockingManager.addUndoableEditListener(new UndoableEditListener() {
      public void undoableEditHappened(UndoableEditEvent e) {
        updateUndoLayoutMenus();
        // Deferring the save lets the edit finish first, and by then cleanup may have nulled the
        // manager or resetContents the tab, hence the null checks; a layout with floating frames
        // is never saved here.
        SwingUtilities.invokeLater(() -> {
          if (m_dockingManager != null && m_currentTab != null && !m_currentTab.getWorkspace().hasFloatingFrames()) {
            m_currentTab.saveLayoutData(m_dockingManager.getLayoutRawData());
          }
        });
      }
    });
    // Layout data is neither read from nor written to Java preferences; it comes from the layout
    // file or the raw data kept by each tab.
    m_dockingManager.setUsePref(false);
    m_dockingManager.setInitSplitPriority(1);
    // BorderLayout lets the single workspace, added at CENTER in refreshDockableFrames, fill the
    // area.
    m_dockingManager.getWorkspace().setLayout(new BorderLayout());
    // The shortcuts are installed last because their actions find the current frame through the
    // manager created above.
    installShortcuts();
  }

  /**
   * Two actions are put in this panel's action map and registered with the shared shortcut manager
   * under the ids key plus "_dockingholder". Both act on getCurrentDockableFrame and do nothing
   * when it returns null.
   */
  private void installShortcuts() {
    Action maxOrRestore = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        DockableFrame frame = getCurrentDockableFrame();
        if (frame != null) {
          ((HDockableFrame) frame).toggleMaximizeState();
        }
      }
    };
    String maxKey = "frame-maximize-restore";
    getActionMap().put(maxKey, maxOrRestore);
    HShortcutManager scm = HShortcutManager.sharedInstance();
    ShortcutTarget max = new ShortcutTargetAdapter(maxKey + "_dockingholder", maxKey, this);
    scm.registerShortcutTarget(max);

    Action minOrRestore = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        DockableFrame frame = getCurrentDockableFrame();
        if (frame != null) {
          frame.getAutohideAction().actionPerformed(e);
        }
      }
    };
    String minKey = "frame-minimize-restore";
    getActionMap().put(minKey, minOrRestore);
    ShortcutTarget min = new ShortcutTargetAdapter(minKey + "_dockingholder", minKey, this);
    scm.registerShortcutTarget(min);
  }

  /**
   * All shortcut targets owned by this panel are unregistered before the action map entry is
   * removed.
   */
  private void uninstallShortcuts() {
    HShortcutManager.sharedInstance().unregisterShortcutTargets(this);
    getActionMap().remove("frame-maximize-restore");
  }

  /**
   * Falls back to the last frame key when no frame is active, so a shortcut still acts on the
   * frame the user used last; the result is null when neither key resolves.
   */
  public DockableFrame getCurrentDockableFrame() {
    DockingManager dm = getDockingManager();
    DockableFrame frame = getDockableFrame(dm.getActiveFrameKey());
    return frame != null ? frame : dm.getFrame(dm.getLastFrameKey());
  }

  public DockableFrame getDockableFrame(String frameKey) {
    DockingManager dm = getDockingManager();
    return dm.getFrame(frameKey);
  }

  /**
   * Copies the manager's undo and redo presentation names into the main window's menu captions,
   * then refreshes menus and toolbar so they match.
   */
  public void updateUndoLayoutMenus() {
    m_mainWindow.getMenuMgr().setUndoLayoutCaption(m_dockingManager.getUndoManager().getUndoPresentationName());
    m_mainWindow.getMenuMgr().setRedoLayoutCaption(m_dockingManager.getUndoManager().getRedoPresentationName());
    m_mainWindow.updateMenusAndToolBar();
  }

  /**
   * Stores both the docking layout and the document pane layout in the current tab, which
   * refreshLayoutData later reapplies. Nothing is saved in standalone mode, with no current tab,
   * or while the tab's workspace has floating frames.
   */
  public void saveCurrentVisibleStates() {
    if (HSystem.isLabtoolsStandaloneMode()) {
      return;
    }
    if (m_currentTab != null && !m_currentTab.getWorkspace().hasFloatingFrames()) {
      m_currentTab.saveLayoutData(m_dockingManager.getLayoutRawData());
      m_currentTab.saveWorkspaceLayoutData(m_currentTab.getWorkspace().getDocumentPane().getLayoutPersistence().getLayoutRawData());
    }
  }

  public BaseTab getCurrentTab() {
    return m_currentTab;
  }

  /**
   * The layout file starts as the project layout and each true mode check overrides it, so when
   * both are true the last check wins. A file whose version does not match is never loaded.
   */
  public void initLayout(boolean isDesign) {
    HJideUtils.initLayoutDirectory(m_dockingManager, "");
    // Frame bounds and frame state are not restored from the layout data.
    m_dockingManager.setUseFrameBounds(false);
    m_dockingManager.setUseFrameState(false);
    boolean isLoadSuccess = false;

    WindowLayoutsMgr mgr = MainWindowUtils.getWindowLayoutsMgr();
    String file = mgr.getLayoutFile(LayoutStateMgr.PROJECT_LAYOUT);
    if (HSystem.isFrankMode()) {
      file = mgr.getLayoutFile(LayoutStateMgr.FRANK_LAYOUT);
    }
    if (HSystem.isPdmMode()) {
      file = mgr.getLayoutFile(LayoutStateMgr.PDM_LAYOUT);
    }
    if (HJideUtils.checkLayoutVersion(file, mgr.getLayoutVersion())) {
      m_dockingManager.loadLayoutDataFromFile(file);
      isLoadSuccess = m_dockingManager.isLoadDataSuccessful();
    }
    // A version mismatch or a failed load starts a fresh load and resets the manager to its
    // default layout.
    if (!isLoadSuccess) {
      m_dockingManager.beginLoadLayoutData();
      m_dockingManager.resetToDefault();
    }
  }

  public void addFrame(DockableFrame frame) {
    addFrame(frame, true);
  }

  /**
   * Value passed to setAvailableButtons for frames added with setButtons true; subclasses may
   * return a different value.
   */
  protected int getAvailableButtons() {
    return 31;
  }

  public void addWorkspace(BaseWorkspace ws) {
    m_dockingManager.getWorkspace().add(ws);
  }

  /**
   * The key goes into m_frameNames before the manager receives the frame, and the frame's
   * component name is set to that key. Adding the same key twice adds it to the list twice.
   */
  public void addFrame(DockableFrame frame, boolean setButtons) {
    m_frameNames.add(frame.getKey());
    frame.setName(frame.getKey());

    m_dockingManager.addFrame(frame);

    // Activating or restoring a frame refreshes the main window's GUI so menus and toolbar follow
    // the active frame.
    frame.addDockableFrameListener(new DockableFrameAdapter() {
      public void dockableFrameActivated(DockableFrameEvent event) {
        m_mainWindow.updateGUI();
      }

      public void dockableFrameRestored(DockableFrameEvent e) {
        m_mainWindow.updateGUI();
      }
    });

    if (setButtons) {
      frame.setAvailableButtons(getAvailableButtons());
      int[] buttonOrder = {1, 16, 4, 2, 8};
      frame.setButtonsOrder(buttonOrder);
    }
  }

  /**
   * A linear search over the recorded keys for the frame whose first content component equals
   * hframe; frames that are missing or empty are skipped, and the result is null when nothing
   * matches.
   */
  public DockableFrame getFrame(HInternalFrame hframe) {
    for (String frameName : m_frameNames) {
      DockableFrame frame = m_dockingManager.getFrame(frameName);
      if (frame != null && frame.getContentPane().getComponents().length > 0) {
        JComponent comp = (JComponent) frame.getContentPane().getComponent(0);
        if (hframe.equals(comp)) {
          return frame;
        }
      }
    }
    return null;
  }

  /**
   * Only the first occurrence of the key leaves the list, and the manager removes the frame by
   * that key.
   */
  public void removeFrame(DockableFrame frame) {
    m_frameNames.remove(frame.getKey());
    m_dockingManager.removeFrame(frame.getKey());
  }

  /**
   * Frames are only hidden, so they stay registered and keep their keys, unlike in
   * removeAllFrames.
   */
  public void hideAllFrames() {
    for (String frameName : m_frameNames) {
      m_dockingManager.hideFrame(frameName);
    }
  }

  /**
   * Frames leave the manager but m_frameNames is left as it is, so later loops still visit their
   * keys.
   */
  public void removeAllFrames() {
    for (String frameName : m_frameNames) {
      m_dockingManager.removeFrame(frameName);
    }
  }

  /**
   * Frames with empty content are skipped, so only frames holding a component contribute a view.
   */
  protected ArrayList<View> getAllViews() {
    // Yields one view type per frame from getAllFrames, in key order, with repeats when frames
    // share a view type.
    ArrayList<View> views = new ArrayList<View>();
    for (HInternalFrame hframe : getAllFrames()) {
      views.add(hframe.getViewType());
    }
    return views;
  }

  /**
   * Only the first content component of each frame is checked, and only HInternalFrame instances
   * are collected, so frames with other content do not appear.
   */
  public ArrayList<HInternalFrame> getAllFrames() {
    ArrayList<HInternalFrame> hframes = new ArrayList<>();
    for (String frameName : m_frameNames) {
      DockableFrame frame = m_dockingManager.getFrame(frameName);
      if (frame != null && frame.getContentPane().getComponentCount() > 0) {
        JComponent comp = (JComponent) frame.getContentPane().getComponent(0);
        if (comp instanceof HInternalFrame) {
          HInternalFrame hframe = (HInternalFrame) comp;
          hframes.add(hframe);
        }
      }
    }
    return hframes;
  }

  public ArrayList<String> getAllFrameNames() {
    return m_frameNames;
  }

  /**
   * The view's name is used as the frame key, and a view without a frame is ignored.
   */
  public void updateFrameTitle(View frameName, String newTitle) {
    DockableFrame frame = m_dockingManager.getFrame(frameName.getName());
    if (frame != null) {
      frame.setTitle(newTitle);
    }
  }

  /**
   * Releases the shortcuts, the workspace and the docking manager. The container is dead afterwards.
   */
  public void cleanup() {
    // Shortcuts and the workspace are released while the manager still exists, since
    // removeGettingStarted uses it; the fields are cleared only after dispose.
    uninstallShortcuts();
    HSystem.trashcan();
    removeGettingStarted();
    m_dockingManager.dispose();
    m_dockingManager = null;
    m_mainWindow = null;
    m_isDead = true;
  }

  public boolean isDead() {
    return m_isDead;
  }

  /**
   * True only for a conditional view whose frame is not empty. For example, a conditional view
   * whose isEmpty returns true yields false, and its frame gets hidden.
   */
  private boolean checkConditionalShow(HInternalFrame newFrame) {
    View view = newFrame.getViewType();
    return m_conditionalShow.contains(view) && !newFrame.isEmpty();
  }

  public void addConditionalShow(View view) {
    if (!m_conditionalShow.contains(view)) {
      m_conditionalShow.add(view);
    }
  }

  public void removeConditionalShow(View view) {
    if (m_conditionalShow.contains(view)) {
      m_conditionalShow.remove(view);
    }
  }

  /**
   * Applies visibility rules after a layout load. Frames without content or with forceHide are
   * hidden, conditional views are shown without activation or hidden by checkConditionalShow, and
   * all other frames keep the state the layout gave them. Any first content component is cast to
   * HInternalFrame.
   */
  public void postLoadLayout() {
    initConditionalShow();
    for (String frameName : m_frameNames) {
      DockableFrame frame = m_dockingManager.getFrame(frameName);
      View view = PAViews.getView(frameName);
      if (frame != null) {
        if (frame.getContentPane().getComponentCount() == 0) {
          hideView(view);
        } else {
          HInternalFrame newView = (HInternalFrame) frame.getContentPane().getComponent(0);
          if (newView.forceHide()) {
            hideView(view);
          } else if (isConditionalShowView(view)) {
            if (checkConditionalShow(newView)) {
              showView(view, false);
            } else {
              hideView(view);
            }
          }
        }
      }
    }
  }

  @Override
  public HDockableFrame.HDockingManager getDockingManager() {
    return m_dockingManager;
  }

  /**
   * The key must belong to a registered frame, because the result is used without a null check.
   */
  public void setFrameTitle(String viewName, String newTitle) {
    DockableFrame frame = m_dockingManager.getFrame(viewName);
    frame.setTitle(newTitle);
  }

  /**
   * A null view is ignored; the frame key is the view's name.
   */
  public void hideView(View view) {
    if (view == null) {
      return;
    }
    m_dockingManager.hideFrame(view.getName());
  }

  public void removeViewFromAllLayouts(View view) {
  }

  public void showView(View view) {
    showView(view, true);
  }

  /**
   * Does nothing for a null view or an unknown key. An auto-hidden frame is first toggled out of
   * auto-hide. It is then shown only if it has content and either activation is asked for or it is
   * hidden, so showView(view, false) on a visible frame changes nothing further. Activation also
   * brings its window to the front unless a long task is running.
   */
  public void showView(View view, boolean activate) {
    if (view == null) {
      return;
    }
    DockableFrame frame = m_dockingManager.getFrame(view.getName());
    if (frame == null) {
      return;
    }
    if (frame.isAutohide()) {
      frame.getAutohideAction().actionPerformed(null);
    }
    if (frame.getContentPane().getComponentCount() > 0 && (activate || frame.isHidden())) {
      try {
        m_dockingManager.showFrame(view.getName(), activate);
      } catch (Exception e) {
      }
      // The containers are validated right after showFrame so the frame is laid out at once.
      internalDoLayout();
      m_mainWindow.updateGUI();
      if (activate && !HSystem.isLongTaskRunning()) {
        Frame f = SwingUtils.getTopLevelFrame(frame);
        if (f != null) {
          f.toFront();
        }
      }
    }
  }

  /**
   * A view counts as present when a frame with its name as key exists, whether that frame is shown
   * or hidden.
   */
  public boolean hasView(View view) {
    return (m_dockingManager.getFrame(view.getName()) != null);
  }

  /**
   * Validates the content, docked and workspace containers in that order, then repaints the
   * content container.
   */
  private void internalDoLayout() {
    m_dockingManager.getContentContainer().validate();
    m_dockingManager.getDockedFrameContainer().getNormalContainer().validate();
    m_dockingManager.getWorkspace().validate();
    m_dockingManager.getContentContainer().repaint();
  }

  /**
   * The view must have a frame, because its result is used without a null check.
   */
  public boolean isHidden(View view) {
    return m_dockingManager.getFrame(view.getName()).isHidden();
  }

  public boolean isAutoHide(View view) {
    DockableFrame frame = m_dockingManager.getFrame(view.getName());
    return (frame != null && frame.isAutohide());
  }

  /**
   * The first workspace component is cast to BaseWorkspace; the result is null while no workspace
   * is installed.
   */
  BaseWorkspace getCurrentWorkspace() {
    if (m_dockingManager.getWorkspace().getComponentCount() > 0) {
      return (BaseWorkspace) m_dockingManager.getWorkspace().getComponent(0);
    }
    return null;
  }

  /**
   * Puts the given view into every dockable frame of its view type, replacing the previous content.
   */
  public void refreshView(HInternalFrame newView) {
    // Each frame key is mapped to a view type through PAViews, and every frame whose type matches
    // gets newView in place of its old first component.
    for (String frameName : m_frameNames) {
      DockableFrame frame = m_dockingManager.getFrame(frameName);
      if (newView.getViewType().equals(PAViews.getView(frameName))) {
        if (frame.getContentPane().getComponentCount() > 0) {
          frame.getContentPane().remove(0);
        }
        frame.getContentPane().add(newView);
      }
    }
  }

  public void addAllDockingFrames() {
  }

  /**
   * Hook that does nothing here; it runs from the constructor and again at the start of
   * postLoadLayout.
   */
  protected void initConditionalShow() {
  }

  /**
   * The live list is returned, so changes made by callers affect the show and hide checks.
   */
  public Collection<View> getConditionalViews() {
    return m_conditionalShow;
  }

  private boolean isConditionalShowView(View view) {
    return m_conditionalShow.contains(view);
  }

  protected HDockableFrame createFrame(View view, CommandName cmd) {
    return new HDockableFrame(view, getIcon(cmd));
  }

  /**
   * No icon is resolved for the command, so createFrame builds frames without one.
   */
  private Icon getIcon(CommandName cmd) {
    return null;
  }

  /**
   * Needs a current tab, because it asks m_currentTab for the view without checking it.
   */
  protected HInternalFrame getDockedView(View view) {
    return m_currentTab.getDockedView(view);
  }

  /**
   * Switches the container to projTab. It restores any maximized frame and saves the old tab's
   * layout, then moves the old workspace's views into the new workspace and installs it. Next it
   * puts the new tab's view in every frame, applies its saved layout and visibility rules, and
   * finally refloats the frames that were floating.
   */
  public void refreshDockableFrames(BaseTab projTab) {
    if (projTab == null || projTab.getWorkspace() == null) {
      return;
    }
    if (m_dockingManager == null) {
      return;
    }
    DockableFrame maximizedFrame = m_dockingManager.getFrame(m_dockingManager.getMaximizedFrameKey());
    if (maximizedFrame != null) {
      // Toggling the maximize action restores the maximized frame, so the layout saved and applied
      // below is not a maximized one.
      maximizedFrame.getMaximizeAction().actionPerformed(null);
    }

    ArrayList<HInternalFrame> framesToMove = null;
    // m_currentTab is still the previous tab here, so its state is saved only when actually
    // switching; refreshing the same tab saves nothing.
    if (m_currentTab != projTab) {
      saveCurrentVisibleStates();
    }
    ArrayList<Pair<HInternalFrame, Rectangle>> framesToFloat = new ArrayList<Pair<HInternalFrame, Rectangle>>();
    if (m_dockingManager.getWorkspace().getComponentCount() > 0) {
      // The old workspace must be a ProjectWorkspace. moveViewsToWorkspace fills framesToFloat
      // with floating frames and their bounds for refloating at the end.
      ProjectWorkspace ws = (ProjectWorkspace) m_dockingManager.getWorkspace().getComponent(0);
      framesToMove = ws.moveViewsToWorkspace(framesToFloat);
      m_dockingManager.getWorkspace().remove(0);
    }
    m_currentTab = projTab;
    projTab.setDockingManager(m_dockingManager); // the tab's frames dock in this container
    if (framesToMove != null) {
      BaseWorkspace ws = projTab.getWorkspace();
      // The active view is read before the moved frames are added, so it can be reactivated after
      // they join the workspace.
      HInternalFrame lastActiveFrame = projTab.getWorkspace().getActiveView();
      for (HInternalFrame frame : framesToMove) {
        frame.setBaseTab(projTab);
        ws.addView(frame, BaseWorkspace.TabGroup.NONE, true, false);
      }
      if (lastActiveFrame != null) {
        ws.activateView(lastActiveFrame);
      }
    }
    m_dockingManager.getWorkspace().add(projTab.getWorkspace(), BorderLayout.CENTER);
    for (String frameName : m_frameNames) {
      DockableFrame frame = m_dockingManager.getFrame(frameName);
      PAViews.getView(frameName);
      //swap views so that the view belonging to the new tab is in this dockable frame
      if (frame != null) {
        // Old content is always removed, so a frame for which the new tab has no docked view ends
        // up empty.
        if (frame.getContentPane().getComponentCount() > 0) {
          frame.getContentPane().remove(0);
        }
        View view = PAViews.getView(frameName);
        HInternalFrame newView = getDockedView(view);
        if (newView != null) {
          frame.getContentPane().add(newView);
          newView.updateDockableFrame(frame);
        }
      }
    }
    // Runs after m_currentTab and the frame contents are updated, because it reads the new tab's
    // saved layout and document pane.
    refreshLayoutData();
    for (String frameName : m_frameNames) {
      DockableFrame frame = m_dockingManager.getFrame(frameName);
      PAViews.getView(frameName);
      if (frame != null) {
        View view = PAViews.getView(frameName);
        HInternalFrame newView = getDockedView(view);
        if (newView != null) {
          // forceHide takes precedence and skips the other checks. A conditional view may be
          // shown, yet a later isInvalid result still hides it.
          if (newView.forceHide()) {
            hideView(view);
            continue;
          }
          if (isConditionalShowView(view)) {
            if (checkConditionalShow(newView)) {
              showView(view, false);
            } else {
              hideView(view);
            }
          }
          if (newView.isInvalid()) {
            hideView(view);
          }
        }
        // Clearing the last focused component for every existing frame stops focus from going back
        // to a component of the previous tab.
        frame.setLastFocusedComponent(null);
      }
    }
    //float the frames that were floating in the previous workspace
    for (Pair<HInternalFrame, Rectangle> pair : framesToFloat) {
      projTab.getWorkspace().floatFrame(pair.getObj1(), pair.getObj2());
    }
    // Floating frames that the tab itself had stored are restored after the moved ones are
    // floated.
    projTab.getWorkspace().restoreFloatingFrames();
    projTab.getWorkspace().updateBackground();
  }

  /**
   * Removes the workspace and every frame's content. saveCurrentVisibleStates runs before
   * m_currentTab is cleared because it needs the tab, so the docking layout it stores is captured
   * with the frames already emptied.
   */
  public void resetContents() {
    if (m_dockingManager.getWorkspace().getComponentCount() > 0) {
      m_dockingManager.getWorkspace().remove(0);
    }
    for (String frameName : m_frameNames) {
      DockableFrame frame = m_dockingManager.getFrame(frameName);
      if (frame != null && frame.getContentPane().getComponentCount() > 0) {
        frame.getContentPane().remove(0);
      }
    }
    saveCurrentVisibleStates();
    m_currentTab = null;
  }

  /**
   * Requires a current tab. With saved data, it applies the docking layout, rebuilds the document
   * pane from the old pane's documents, applies the saved workspace layout and settles the
   * documents left outside the new pane. It then hides unwanted frames and disposes the old pane.
   * Without saved data, the tab reloads its layout from disk.
   */
  private void refreshLayoutData() {
    if (m_currentTab.getSavedLayoutData() != null) {
      m_dockingManager.setLayoutRawData(m_currentTab.getSavedLayoutData());
      DocumentPane prevpane = m_currentTab.getWorkspace().getDocumentPane();
      // The documents are collected before createDocumentPane replaces the workspace's pane, since
      // the old pane is the only source for them.
      ArrayList<DocumentComponent> documentComponents = new ArrayList<>();
      for (int i = 0; i < prevpane.getDocumentCount(); i++) {
        documentComponents.add(prevpane.getDocumentAt(i));
      }
      m_currentTab.getWorkspace().createDocumentPane(documentComponents);
      DocumentPane pane = m_currentTab.getWorkspace().getDocumentPane();
      LayoutPersistence loadFromDisk = pane.getLayoutPersistence();
      loadFromDisk.setUsePref(false);
      loadFromDisk.setLayoutRawData(m_currentTab.getSavedWorkspaceLayoutData());

      // documents not in the new pane are reopened there or closed
      for (DocumentComponent dc : documentComponents) {
        if (dc.getDocumentPane() != pane) {
          HInternalFrame view = (HInternalFrame) dc.getComponent();
          // Each document the new pane did not take is reopened in it unless the tab asks for that
          // view to be closed, in which case the old pane closes it by name.
          if (!m_currentTab.isCloseViewOnRefreshLayout(view)) {
            pane.openDocument(dc);
          } else {
            prevpane.closeDocument(dc.getName());
          }
        }
      }
      m_dockingManager.hideUnwantedFrames();
      // The old pane is disposed last, after the closeDocument calls above that still use it.
      prevpane.dispose();
    } else {
      m_currentTab.reloadLayoutFromDisk();
    }
  }

  /**
   * True while any workspace is installed, whether a tab workspace or some other component.
   */
  public boolean hasContents() {
    return m_dockingManager.getWorkspace().getComponentCount() > 0;
  }

  /**
   * Returns null when no frame is active, when its content is empty or when its first component is
   * not an HInternalFrame.
   */
  public HInternalFrame getActiveView() {
    DockableFrame frame = m_dockingManager.getActiveFrame();
    if (frame == null || frame.getContentPane().getComponentCount() == 0) {
      return null;
    }
    Component comp = frame.getContentPane().getComponent(0);
    return (comp instanceof HInternalFrame) ? (HInternalFrame) comp : null;
  }

  /**
   * Whatever component sits at workspace index 0 is removed, and it is cleaned up as well when it
   * is a BaseWorkspace.
   */
  public void removeGettingStarted() {
    if (m_dockingManager.getWorkspace().getComponentCount() > 0) {
      Component comp = m_dockingManager.getWorkspace().getComponent(0);
      m_dockingManager.getWorkspace().remove(0);
      if (comp != null && comp instanceof BaseWorkspace) {
        BaseWorkspace ws = (BaseWorkspace) comp;
        ws.cleanup();
      }
    }
  }

  /**
   * Trailing controls for one tabbed pane; the maximize and minimize operations act on
   * getCurrentDockableFrame, and dock, float and close act on the frame that holds the given view.
   */
  private class DockingFrameControlsPanel extends FrameControlsPanel {
    private final JideTabbedPane m_tabbedPane;

    public DockingFrameControlsPanel(JideTabbedPane tabbedPane, boolean allowClose) {
      super(allowClose);
      m_tabbedPane = tabbedPane;
      // Under the upgraded look and feel the close button is hidden from the start, matching the
      // tab customizer, which then leaves the selected tab without its own close button.
      if (HSystem.upgradeLookAndFeel()) {
        if (getCloseButton() != null) {
          getCloseButton().setVisible(false);
        }
      }
    }

    protected void minimizeView() {
      DockableFrame frame = getCurrentDockableFrame();
      if (frame != null && frame instanceof HDockableFrame) {
        ((HDockableFrame) frame).minimizeFrame();
      }
    }

    protected boolean isMaximized() {
      DockableFrame df = getCurrentDockableFrame();
      return (df != null && df.isMaximized());
    }

    @Override
    protected HInternalFrame getActiveView() {
      return DockingContainer.this.getActiveView();
    }

    protected HInternalFrame getActiveView(boolean includeFloating) {
      return DockingContainer.this.getActiveView();
    }

    /**
     * Close is first made visible only when the pane holds exactly one tab and the custom button
     * is hidden. If the selected tab is an HDockableFrame, the icons, visibilities and custom
     * button then follow that frame. For example, with two tabs close stays hidden, and with one
     * tab it shows only if canClose is true and the look and feel is not upgraded.
     */
    protected void updateButtons() {
      FrameControlsButton closeButton = getCloseButton();
      if (closeButton != null) {
        closeButton.setVisible(m_tabbedPane.getTabCount() == 1);
      }
      if (getCustomButton() != null) {
        getCustomButton().setVisible(false);
      }
      Component selectedComponent = m_tabbedPane.getSelectedComponent();
      if (selectedComponent != null && selectedComponent instanceof HDockableFrame) {
        HDockableFrame df = (HDockableFrame) selectedComponent;
        Icon icon;
        if (df.isFloated()) {
          icon = HLookAndFeel.DOCK_ICON;
        } else {
          icon = HLookAndFeel.FLOAT_ICON;
        }
        getFloatButton().setIcon(icon);
        getFloatButton().updateToolTip();

        if (df.isMaximized()) {
          icon = HLookAndFeel.RESTORE_ICON;
        } else {
          icon = HLookAndFeel.MAXIMIZE_ICON;
        }
        if (getMaximizeButton() != null) {
          getMaximizeButton().setIcon(icon);
          getMaximizeButton().updateToolTip();
        }
        if (closeButton != null && closeButton.isVisible()) {
          // the upgraded look and feel never shows the close button here
          if (HSystem.upgradeLookAndFeel()) {
            closeButton.setVisible(false);
          } else {
            closeButton.setVisible(df.canClose());
          }
        }
        if (getMinimizeButton() != null) {
          getMinimizeButton().setVisible(df.canMinimize());
        }
        if (getMaximizeButton() != null) {
          getMaximizeButton().setVisible(df.canMaximize());
        }
        if (getFloatButton() != null) {
          getFloatButton().setVisible(df.canFloat());
        }
        if (getHelpButton() != null) {
          getHelpButton().setVisible(QuickHelp.hasHelp(getHelpButton(), df.getKey(), QuickHelp.HelpType.WINDOW));
        }
        updateCustomButton(df);

      }

      // Revalidating and repainting lets the panel's size follow the buttons that were just shown
      // or hidden.
      revalidate();
      repaint();
    }

    /**
     * Old listeners are removed first so a click runs only the selected frame's action. The button
     * keeps the state updateButtons gave it when either the button or the action is null.
     */
    private void updateCustomButton(HDockableFrame df) {
      FrameControlsButton button = getCustomButton();
      Action action = df.getCustomButtonAction();
      if (button != null && action != null) {
        for (ActionListener l : button.getActionListeners()) {
          button.removeActionListener(l);
        }
        button.setIcon((Icon) action.getValue(Action.SMALL_ICON));
        button.setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
        button.addActionListener(action);
        button.setVisible(true);
      }
    }

    protected void dockView(HInternalFrame hframe) {
      DockableFrame df = hframe.getDockableFrame();
      if (df != null && df instanceof HDockableFrame) {
        ((HDockableFrame) df).dockFrame();
      }
    }

    protected void floatView(HInternalFrame hframe, Rectangle rect) {
      DockableFrame df = hframe.getDockableFrame();
      if (df != null && df instanceof HDockableFrame) {
        ((HDockableFrame) df).floatFrame();
      }
    }

    protected void toggleMaximizeView() {
      DockableFrame frame = getCurrentDockableFrame();
      if (frame != null && frame instanceof HDockableFrame) {
        ((HDockableFrame) frame).toggleMaximizeState();
      }
    }

    protected void closeView(HInternalFrame hframe) {
      DockableFrame df = hframe.getDockableFrame();
      if (df != null && df instanceof HDockableFrame) {
        ((HDockableFrame) df).closeFrame();
      }
    }

    /**
     * Splitting, unsplitting and orientation changes are not offered for docked frames, so these
     * overrides do nothing.
     */
    protected void splitHorizontally(HInternalFrame hframe) {
      // ignore
    }

    protected void splitVertically(HInternalFrame hframe) {
      // ignore
    }

    protected void changeOrientation(HInternalFrame hframe) {
      // ignore
    }

    protected void unsplit(HInternalFrame hframe) {
      // ignore
    }
  }
}
