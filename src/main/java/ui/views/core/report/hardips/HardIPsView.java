/*
 * Hosts the Hard IPs tree table panel under a toolbar and a hidden stale banner. The view listens
 * for location constraint add, remove and modify events on its floorplan. Any such event shows the
 * banner, and the data is not reloaded until the user clicks Refresh. Refresh runs the panel's
 * updateData in a progress dialog, then repaints the panel and hides the banner. Mouse presses,
 * clicks and refresh calls re-evaluate whether the selected-IP-groups button is enabled.
 */
package ui.views.core.report.hardips;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;

/**
 * HardIPsView in the Hard Block Planner perspective. 
 * 
 */
public class HardIPsView extends HInternalFrame implements ActionListener, HTclEventListener {

  /**
   * Underlying panel.
   */
  private HardIPsTreeTablePanel m_treeTablePanel;

  /** Stale banner. */
  protected StaleBanner m_staleBanner;
  
  /** Floorplan tab holding this view. */
  private FloorplanTab m_fpTab;

  /**
   * Creates the view for the given floorplan tab and listens to location constraint changes.
   */
  public HardIPsView(FloorplanTab fpTab) {
    super(PAViews.HARD_IPS, fpTab);
    m_fpTab = fpTab;

    createPanels();

    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    // All three listeners are scoped to this tab's floorplan, so events from other floorplans do
    // not reach handleTclEvent.
    broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_fpTab.getFloorplan(), this);
    broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_fpTab.getFloorplan(), this);
    broker.addListener(RDITclEventType.LOC_CONSTRAINT_MODIFY, m_fpTab.getFloorplan(), this);
  }

  /**
   * Method to create the basic GUI to display the data.
   */
  private void createPanels() {
    setLayout(new BorderLayout());
    if (!HSystem.upgradeLookAndFeel()) {
      setBackground(Color.WHITE);
    }
    
    // The banner must exist before it is added to the layout further down in this method.
    createStaleContent();

    // The panel is created before the toolbar because the search button is built around it.
    m_treeTablePanel = new HardIPsTreeTablePanel(m_fpTab);
    HToolBar bar = createToolbar();
    JPanel mainPanel = new HPanel(new BorderLayout());

    mainPanel.add(bar, BorderLayout.NORTH);
    mainPanel.add(m_treeTablePanel, BorderLayout.CENTER);
    
    add(m_staleBanner, BorderLayout.NORTH);
    add(mainPanel);

    // Button state depends on the tree selection, so it is re-evaluated on both press and click.
    m_treeTablePanel.getTreeTable().addMouseListener(new MouseAdapter() {
      
      @Override
      public void mousePressed(MouseEvent e) {
        _updateButtons();
      }

      @Override
      public void mouseClicked(MouseEvent e) {
        _updateButtons();
      }

    });

  }


  /**
   * Create the HToolBar for this view.
   * 
   * @return a new HToolBar.
   */
  private HToolBar createToolbar() {
    m_toolBar = new HToolBar(PAViews.HARD_IPS, this, m_baseTab);
    
    JideButton searchButton = AbstractSearchablePanel.createSearchButton(m_treeTablePanel, m_toolBar, this, "_hard_ips_view");
    AbstractSearchablePanel.registerSearchPanel(searchButton, m_treeTablePanel);
    m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceEtoH.HardIPsView_COLLAPSE_ALL, this, this, "_hard_ips_view");
    m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceEtoH.HardIPsView_EXPAND_ALL, this, this, "_hard_ips_view");
    m_toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, "_hard_ips_view");
    m_toolBar.createCommandButton(PACommandNames.SHOW_HARD_IP_CONNECTIVITY, this, "_hard_ips_view");
    m_toolBar.createCommandButton(PACommandNames.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS, this, "_hard_ips_view");
    m_toolBar.createCommandButton(PACommandNames.HIDE_HARD_IP_CONNECTIVITY, this, "_hard_ips_view");
    // updateToolbar runs here, before m_toolBar is returned to createPanels.
    updateToolbar();
    return m_toolBar;
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    switch (e.getActionCommand()) {
      case "expand_all":
        m_treeTablePanel.expandAll();
        break;
      case "collapse_all":
        m_treeTablePanel.collapseAll();
        // After collapsing, the first level is expanded again so the top folders stay visible.
        m_treeTablePanel.expandFirstLevel();
        break;
    }
  }
  
  @Override
  public void updateDockableFrame(DockableFrame frame) {
    frame.setTabTitle("Hard Block Planner");
    super.updateDockableFrame(frame);
  }

  /**
   * Stale content.
   */
  protected void createStaleContent() {
    m_staleBanner = new StaleBanner(false);
    m_staleBanner.setVisible(false);
  }

  /**
   * Set the stale state of the Hard Block Planner.
   */
  protected void updateStale(boolean isStale) {
    if (isStale) {
      ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
      // The banner shows a message entry followed by a Refresh action.
      staleActionList.add(new StaleAction("Location constraints updated.", PAResourceEtoH.HardIPsView_LOCATION_CONSTRAINTS_UPDATED));
      staleActionList.add(new StaleAction("Refresh", new StaleActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          // The refresh task cannot be cancelled and shows determinate progress at once.
          LongTask longTask = new LongTask() {

            @Override
            public boolean canCancelTask() {
              return false;
            }
            
            @Override
            public String getTaskTitle() {
              return "Update Hard Block Planner Data";
            }

            @Override
            public String getTaskInitialMessage() {
              return "Updating Hard Block Planner location data";
            }

            @Override
            public void endTask(int state) {
              // endTask ignores the state it receives, so the banner is hidden after every run of
              // the task.
              m_treeTablePanel.revalidate();
              m_treeTablePanel.repaint();
              m_staleBanner.setVisible(false);
            }

            @Override
            public boolean isIndeterminate() {
              return false;
            }

            @Override
            public boolean showProgressBarImmediately() {
              return true;
            }

            @Override
            public void runTask() throws CommandFailedException {
              m_treeTablePanel.updateData();
            }

          };
          
          new ProgressDialog(longTask).startLongTask();
        }
      }, PAResourceEtoH.HardIPsView_REFRESH));

      m_staleBanner.update(staleActionList);
      m_staleBanner.setVisible(true);
    } else {
      m_staleBanner.setVisible(false);
    }
  }
  
  @Override
  public void handleTclEvent(HTclEvent event) {
    switch ((RDITclEventType) event.getType()) {
      // All three location constraint events only mark the view stale; none of them reloads data.
      case LOC_CONSTRAINT_ADD:
      case LOC_CONSTRAINT_REMOVE:
      case LOC_CONSTRAINT_MODIFY: {
        // Shows the stale banner
        updateStale(true);
        break;
      }
      default:
        break;
    }
  }
  
  @Override
  public boolean isEmpty() {
    // The view counts as empty unless the device is Versal and the design is synthesized or
    // implemented.
    return !m_fpTab.getDeviceModel().isVersal() || (!m_fpTab.getDesign().isSynthesized() && !m_fpTab.getDesign().isImplemented());
  }

  public HardIPsTreeTablePanel getTreeTablePanel() {
    return m_treeTablePanel;
  }
  
  @Override
  public void refresh() {
    _updateButtons();
  }
  
  private void _updateButtons() {
    // This guard covers calls made before the toolbar exists, or when the command button was not
    // created.
    if (m_toolBar == null) {
      return;
    }
    AbstractButton btn = m_toolBar.getCommandButton(PACommandNames.SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS);
    if (btn == null) {
      return;
    }
    // The button is enabled only while at least one folder row is selected.
    btn.setEnabled(m_treeTablePanel.hasSelectedFolders());
  }

}
