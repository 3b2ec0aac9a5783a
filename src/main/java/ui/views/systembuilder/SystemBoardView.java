/*
 * Dockable view of the project's board components and interfaces, shown as a BoardTreePanel with a
 * toolbar above it. The panel and toolbar are created only when the engine manager has a BI tab
 * manager; when it does not, m_treePanel stays null and updateToolbar, isInvalid and cleanup check
 * for that. Board-modified Tcl events show or hide the view depending on whether the project has a
 * board. Selection events refresh which toolbar buttons are enabled. Toolbar commands check
 * read-only and background state first, then pass the active selection to the tree panel to
 * connect or disconnect it.
 */
package ui.views.systembuilder;

import com.jidesoft.docking.DockableFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

import ui.data.BoardComponent;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.device.board.BoardInterface;
import ui.data.systembuilder.RSBBITabMgr;
import ui.data.systembuilder.RSBEngineEngineMgr;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class SystemBoardView 
extends HInternalFrame
implements ActionListener, 
           HTclEventListener, 
           HEventListener {

  private transient SystemTab m_systemTab;
  private transient SelectionMgr m_selection;

  /**
   * Shared suffix passed with each toolbar shortcut created here.
   */
  private static final String SHORTCUT_SUFFIX = "_board_interface_view";

  protected BoardTreePanel m_treePanel;
  private HToggleButton m_showConnectedOnlyBtn;

  public SystemBoardView(SystemTab sysTab) {
    super(PAViews.SYSTEM_BOARD_COMPONENTS, sysTab);
    m_systemTab = sysTab;
    m_selection = m_systemTab.getSelection();

    // The engine manager is looked up per system; it supplies the BI tab manager that decides
    // whether any content is built.
    RSBEngineEngineMgr mgr = RSBEngineEngineMgr.getGlobal(m_systemTab.getSystem());
    RSBBITabMgr rsbTabMgr = mgr.getEngineMgr().getBITabMgr();
    // if tab managers don't exist, don't add any of the data
    if (rsbTabMgr != null) {
      m_treePanel = new BoardTreePanel(m_systemTab);
      add(m_treePanel, BorderLayout.CENTER);
      createToolbar();
      // m_toolBar is an inherited field that createToolbar sets, so it has to run before this
      // line.
      add(m_toolBar, BorderLayout.NORTH);
    }
    
    // Listens only for this project's board changes; cleanup removes the registration again
    // through removeAllListeners.
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.BOARD_MODIFIED, 
                                                 m_systemTab.getProject(), 
                                                 this);
    // The selection manager is shared with the system tab, so the listener must be removed in
    // cleanup.
    m_selection.addEventListener(this);
  }

  @Override
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType eventType = (RDITclEventType) event.getType();
    if (eventType == RDITclEventType.BOARD_MODIFIED) {
      // Having a board shows the view and having none hides it, so the frame follows the board
      // being set or cleared.
      if (m_systemTab.getProject().getBoard() != null) {
        m_systemTab.getPlanAheadTab().getDockingHolder().showView(PAViews.SYSTEM_BOARD_COMPONENTS, false);
      } else {
        m_systemTab.getPlanAheadTab().getDockingHolder().hideView(PAViews.SYSTEM_BOARD_COMPONENTS);
      }
    }
  }

  @Override
  public void updateDockableFrame(DockableFrame frame) {
    // Sets the tab title before the superclass updates the frame.
    frame.setTabTitle("Board");
    super.updateDockableFrame(frame);
  }

  private void createToolbar() {
    m_toolBar = new HToolBar(PAViews.SYSTEM_BOARD_COMPONENTS, m_systemTab);
    
    // The search button searches the tree panel, using its own shortcut suffix rather than
    // SHORTCUT_SUFFIX.
    AbstractSearchablePanel.createSearchButton(m_treePanel, m_toolBar, this, "_system_hierarchy");

    // One action serves both buttons and tells them apart by command string; anything other than
    // expand_all collapses.
    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();

    m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceQtoS.SystemBoardView_COLLAPSE_ALL, this,
        expandCollapse, SHORTCUT_SUFFIX);
    m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceQtoS.SystemBoardView_EXPAND_ALL, this,
        expandCollapse, SHORTCUT_SUFFIX);

    m_toolBar.addSeparator();

    // Its selected state is kept in step with the panel's show-connected flag by updateToolbar.
    m_showConnectedOnlyBtn = m_toolBar.createShortcutBooleanButton(new ToggleConnectedOnlyAction(), 
                                                                       this, 
                                                                       SHORTCUT_SUFFIX);

    // A scoped block design gets no connect or disconnect buttons, so updateToolbar skips its
    // enable logic for them.
    if (!m_systemTab.getSystem().isScopedBD()) {
      HToolBarButton connectButton;
      // The flag only changes the labels and resource keys; the command strings stay the same,
      // which keeps actionPerformed and updateToolbar working either way.
      if (ParamMgr.isIPIPR824234() ) {
       connectButton = m_toolBar.createShortcutButton("ConnectBoardInterface", 
                                                                "Connect Board Component", 
                                                                PAResourceQtoS.SystemBoardView_CONNECT_BOARD_COMPONENT, this, this, SHORTCUT_SUFFIX);
      } else {
       connectButton = m_toolBar.createShortcutButton("ConnectBoardInterface", 
                                                                "Connect Board Part Interface", 
                                                                PAResourceQtoS.SystemBoardView_CONNECT_BOARD_PART_INTERFACE, this, this, SHORTCUT_SUFFIX);
      }
      // At creation the enable state only reflects whether anything is selected; updateToolbar
      // later applies the canConnect and canDisconnect checks.
      if (m_selection.getActiveSelectedObject() != null) {
        connectButton.setEnabled(true);
      } else {
        connectButton.setEnabled(false);
      }
      
      HToolBarButton disConnectButton;
      if (ParamMgr.isIPIPR824234() ) {
       disConnectButton = m_toolBar.createShortcutButton("DisconnectBoardInterface", 
                                                                   "Disconnect Board Component", 
                                                                   PAResourceQtoS.SystemBoardView_DISCONNECT_BOARD_COMPONENT, this, this, SHORTCUT_SUFFIX);
      } else {
       disConnectButton = m_toolBar.createShortcutButton("DisconnectBoardInterface", 
                                                                   "Disconnect Board Part Interface", 
                                                                   PAResourceQtoS.SystemBoardView_DISCONNECT_BOARD_PART_INTERFACE, this, this, SHORTCUT_SUFFIX);
      }
      if (m_selection.getActiveSelectedObject() != null) {
        disConnectButton.setEnabled(true);
      } else {
        disConnectButton.setEnabled(false);
      }
    }
  }

  @Override
  public void handleEvent(HEvent event) {
    // 7: selection changed
    if (event.getType() == 7) {
      updateToolbar();
    }
  }

  @Override
  public void updateToolbar() {
    // The tree panel is missing when no BI tab manager was found, and also after cleanup.
    if (m_treePanel == null) {
      return;
    }
    AbstractButton connectButton = m_toolBar.getButton("ConnectBoardInterface");
    AbstractButton disConnectButton = m_toolBar.getButton("DisconnectBoardInterface");

    // Restores the toggle button's state from the panel, so it matches after the panel changes its
    // own flag.
    m_showConnectedOnlyBtn.setSelected(m_treePanel.isShowConnected());
    
    if (connectButton!=null && disConnectButton!=null) {
      Selectable sel = m_selection.getActiveSelectedObject();
  
      // Only board interfaces and components can be connected; for those, each button follows the
      // panel's check.
      if (sel instanceof BoardInterface || sel instanceof BoardComponent) {
        if (m_treePanel.canConnect(sel)) {
          connectButton.setEnabled(true);
        } else {
          connectButton.setEnabled(false);
        }
        if (m_treePanel.canDisconnect(sel)) {
          disConnectButton.setEnabled(true);
        } else {
          disConnectButton.setEnabled(false);
        }
      } else {
        // Any other selection, including none, can never be connected but may still be
        // disconnected if the panel allows it.
        connectButton.setEnabled(false);
        disConnectButton.setEnabled(m_treePanel.canDisconnect(sel));
      }

      // The superclass refresh runs only when both connect buttons exist.
      super.updateToolbar();
    }
  }

  @Override
  public boolean isEmpty() {
    // Empty means the project has no board at all, whatever the tree panel holds.
    return m_systemTab.getProject().getBoard() == null;
  }
  
  @Override
  public boolean isInvalid() {
    // Besides a missing board, a scoped design is invalid when it has no tree panel or the panel
    // reports no connection.
    return (m_systemTab.getProject().getBoard() == null ||
            (m_systemTab.getSystem().isScopedBD() && (m_treePanel == null || !m_treePanel.hasConnection())));
  }

  @Override
  public void cleanup() {
    // Listeners are removed before the fields are nulled, so late events do not reach a view that
    // has been torn down.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    if (m_treePanel != null) {
      m_treePanel.cleanup();
      m_treePanel = null;
    }
    m_selection.removeEventListener(this);
    m_selection = null;
    m_systemTab = null;

    super.cleanup();
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Stops when checkReadOnly returns false or a background progress bar is running.
    if (!((SystemTab) m_baseTab).checkReadOnly() || m_baseTab.checkBackgroundProgressBar()) return;

    String cmd = e.getActionCommand();
    if (cmd.equals("ConnectBoardInterface")) {
      // Both commands act on the single active selection, not on a multi-selection.
      m_treePanel.connectBoardInterface(m_selection.getActiveSelectedObject());
    } else if (cmd.equals("DisconnectBoardInterface")) {
      m_treePanel.disConnectSingleSelectedObject(m_selection.getActiveSelectedObject());
    }
  }

  private class ExpandCollapseAction extends AbstractAction {

    @Override
    public void actionPerformed(ActionEvent e) {
      if ("expand_all".equals(e.getActionCommand())) {
        m_treePanel.getTree().expandAll();
      } else {
        m_treePanel.getTree().collapseAll();
      }
    }
  };
    
  private class ToggleConnectedOnlyAction extends AbstractAction {
    /**
     * Plain string keys for the tooltip and long description values stored on this action.
     */
    private static final String LONG_DESCRIPTION_KEY = "LongDescription";
    private static final String SHORT_DESCRIPTION_KEY = "ShortDescription";

    public ToggleConnectedOnlyAction() {
      String tip = "Show connected board interfaces only";

      // A fixed command string keeps this action apart from the expand and collapse commands.
      putValue(ACTION_COMMAND_KEY,
          "SystemBoardView.ToggleConnectedOnlyAction");
      putValue(SHORT_DESCRIPTION_KEY, tip);

      putValue(LONG_DESCRIPTION_KEY, HResourceUtils.getDescription(PAResourceQtoS.SystemBoardView_SHOW_CONNECTED_BOARD_INTERFACES_ONLY));
      putValue(SMALL_ICON, HIcon.BOARD_INTERFACE_MASTER_CONNECTED.getIcon());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // The toolbar is refreshed right after toggling so the button's selected state matches the
      // panel's new flag.
      m_treePanel.toggleConnected();
      updateToolbar();
    }
    
  }

}
