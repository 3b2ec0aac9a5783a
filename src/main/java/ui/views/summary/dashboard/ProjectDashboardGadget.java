/*
 * Shows report statistics for a project's runs as a chart or a table inside a collapsible,
 * resizable JIDE dashboard gadget, with edit, view-switch and close buttons in its title bar. The
 * constructor, refresh and both update methods all rebuild through initPanel, which first
 * validates the configuration into an OverlayMessage and then builds the content that
 * getContentPanel wraps in an overlay for the pane. Overlay actions open the configure dialog or a
 * GenerateReportsDialog when reports are missing or runs are incomplete. The public launchRuns
 * queues reports per run name in m_runReportsMap and starts a LaunchRunsTask; handleEvent later
 * generates the queued reports when a type 157 event lists those runs. The gadget registers as a
 * listener at construction and is unregistered by cleanup or disposeGadgetComponent, while
 * createGadgetComponent must run before any method that touches the pane or its buttons.
 */
package ui.views.summary.dashboard;

import com.jidesoft.dashboard.AbstractGadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.jidesoft.pane.event.CollapsiblePaneListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.ExpRunCommands;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpUtils;
import ui.data.experiment.LaunchRunMsgLongTask;
import ui.data.summary.DashboardData;
import ui.data.summary.ReportConfigData;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.experiment.DeleteRunsTask;
import ui.dlg.summary.ProjectDashboardGadgetConfigureDialog;
import ui.frmwork.Annotations;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.dashboard.CollapsiblePaneGadget;
import ui.utils.jide.dashboard.ResizableGadgetComponent;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HMatteBorder;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.summary.GadgetPane;
import ui.views.summary.ProjectDashboardView;
import ui.views.summary.dashboard.ProjectDashboard.GadgetType;
import ui.views.summary.dashboard.ProjectDashboard.ViewType;
import ui.views.summary.dashboard.ProjectDashboardGadgetConfiguration.ReportConfig;

/**
 * Listens for events from the experiment manager and the shared application instance. These events
 * trigger deferred report generation and reload the button icons.
 */
public class ProjectDashboardGadget extends AbstractGadget implements HEventListener {

  /**
   * Outer scroll pane built by initPanel. getContentPanel wraps it in a fresh overlay each time it
   * is called.
   */
  private JComponent m_contentPanel;
  private final ProjectDashboardPanel m_projectDashboardPanel;
  /**
   * Stays null until createGadgetComponent runs. update, refresh, setCollapse and collapse all
   * dereference it, so they need the component to have been created first.
   */
  private CollapsiblePaneGadget m_gadget;
  private ResizableGadgetComponent m_actualGadgetComponent;
  private ProjectDashboardGadgetConfiguration m_configuration;
  private DashboardData m_dashboardData;
  /**
   * Holds the chart or table from the last build that had statistics. A build without statistics
   * leaves it in place and only empties its used-report and used-statistic collections.
   */
  private ProjectDashboardContentPanel m_graphTablePanel;
  private HToolBarButton m_editButton;
  private HToolBarButton m_switchViewButton;
  /**
   * Kept in sync by the collapsible-pane listener. It is reapplied after every content swap so
   * that the pane keeps its collapsed state across rebuilds.
   */
  private boolean m_isCollapsed = false;
  /**
   * Last saved row and column. mouseReleased compares them with the gadget's actual position in
   * the dashboard containers to detect that the gadget was dragged.
   */
  private int m_row;
  private int m_column;
  /**
   * Maps a run name to the reports waiting for that run to finish. launchRuns fills it, and
   * handleEvent drains an entry when an event lists that run.
   */
  private HashMap<String, ArrayList<ExpReportConfig>> m_runReportsMap;
  
  
  
  /**
   * Link kinds that an overlay message can carry. getName supplies the visible link text in
   * validateConfigurations.
   */
  public enum Link {
    EDIT_GADGET ("Edit Gadget", PAResourceOtoP.ProjectDashboardGadget_EDIT_GADGET),
    RUN_SYNTHESIS ("Run Synthesis", PAResourceOtoP.ProjectDashboardGadget_RUN_SYNTHESIS),
    RUN_IMPLEMENTATION ("Run Implementation", PAResourceOtoP.ProjectDashboardGadget_RUN_IMPLEMENTATION),
    GENERATE_REPORT ("Generate Report", PAResourceOtoP.ProjectDashboardGadget_GENERATE_REPORT),
    GENERATE_RUN_REPORT ("Generate Run Report", PAResourceOtoP.ProjectDashboardGadget_GENERATE_RUN_REPORT);

    private String m_name;
    private HResource m_resource;

    private Link(String name, HResource resource) {
      m_name = name;
      m_resource = resource;
    }

    public String getName() {
      return m_name;
    }

    public HResource getResource() {
      return m_resource;
    }
  }

  /**
   * The dashboard panel must be stored before the listener registration, because getProject
   * reaches the project through it. initPanel runs last because it reads the configuration and the
   * data.
   */
  public ProjectDashboardGadget(ProjectDashboardPanel projectDashboardPanel, String key, DashboardData dashboardData,
      ProjectDashboardGadgetConfiguration configuration, int row, int column) {
    super(key);
    m_projectDashboardPanel = projectDashboardPanel;
    m_configuration = configuration;
    m_dashboardData = dashboardData;
    m_runReportsMap = new HashMap<String, ArrayList<ExpReportConfig>>();
    ExpMgr.sharedInstance().addEventListener(getProject(), this);
    PlanAhead.sharedInstance().addEventListener(this);
    updatePosition(row, column);
    initPanel();
  }

  /**
   * Records the saved position. isGadgetMoved treats any other position found after a drag as a
   * move.
   */
  public void updatePosition(int row, int column) {
    m_row = row;
    m_column = column;
  }

  /**
   * Rebuilds m_contentPanel from scratch. A message panel goes to SOUTH when validation produced a
   * message, and a chart or table goes to CENTER when at least one selected report has statistics;
   * any other view type adds no CENTER component. The pane itself is not touched here, since
   * refresh installs the result.
   */
  protected void initPanel() {
    OverlayMessage message = validateConfigurations();
    HPanel contentPanel = new HPanel(new BorderLayout());
    ProjectDashboardView dashboardView = getDashboardSummaryPane().getDashboardView();
    // Create message panel with configuration messages
    if (Strings.isValid(message.getMessage())) {
      ProjectDashboardOverlayPanel panel = new ProjectDashboardOverlayPanel(message);
      JScrollPane scrollPane = new HScrollPane(panel);
      scrollPane.setBorder(null);
      scrollPane.addMouseWheelListener(new ProjectDashboardContentPanel.ProjectDashboardMouseWheelListener(scrollPane));
      contentPanel.add(scrollPane, BorderLayout.SOUTH);
    }
    if (hasValidReportConfigData()) {
      if (m_configuration.getViewType().equals(ProjectDashboard.ViewType.GRAPH)) {
        m_graphTablePanel =
            new ProjectDashboardChartPanel(dashboardView, getKey(), m_dashboardData, m_configuration);
        contentPanel.add(m_graphTablePanel, BorderLayout.CENTER);
      } else if (m_configuration.getViewType().equals(ProjectDashboard.ViewType.TABLE)) {
        m_graphTablePanel = new ProjectDashboardTablePanel(dashboardView, getKey(), m_dashboardData, m_configuration);
        contentPanel.add(m_graphTablePanel, BorderLayout.CENTER);
      }
    } else if (m_graphTablePanel != null) {
      m_graphTablePanel.m_usedReports.clear();
      m_graphTablePanel.m_usedStats.clear();
    }

    // The whole panel is wrapped in a second scroll pane with the same wheel listener. It is
    // stored for getContentPanel to wrap.
    HScrollPane scrollPane = new HScrollPane(contentPanel);
    scrollPane.setBorder(null);
    scrollPane.addMouseWheelListener(new ProjectDashboardContentPanel.ProjectDashboardMouseWheelListener(scrollPane));
    setContentPanel(scrollPane);
  }

  /**
   * Valid only after m_projectDashboardPanel has been set, because the project is reached through
   * its base tab.
   */
  private Project getProject() {
    return getBaseTab().getProject();
  }

  /**
   * Replaces the configuration, rebuilds, and then points the switch button at the other view: a
   * GRAPH gadget shows the table icon, and a TABLE gadget shows the graph icon. It needs
   * createGadgetComponent to have run, because the button and the pane are created there.
   */
  public void update(ProjectDashboardGadgetConfiguration configuration) {
    m_configuration = configuration;
    refresh();

    ViewType viewType = m_configuration.getViewType();
    if (viewType.equals(ProjectDashboard.ViewType.GRAPH)) {
      m_switchViewButton.setIcon(HIcon.TABLE.get10Icon());
      m_switchViewButton.setResource(PAResourceOtoP.ProjectDashboardGadget_TABLE);
      m_switchViewButton.setToolTipText("Table", true);
    } else {
      m_switchViewButton.setIcon(HIcon.GRAPH.get10Icon());
      m_switchViewButton.setResource(PAResourceOtoP.ProjectDashboardGadget_GRAPH);
      m_switchViewButton.setToolTipText("Graph", true);
    }
    m_switchViewButton.setEnabled(m_configuration.canSwitchView());
    getGadget().collapse(m_isCollapsed);
  }

  /**
   * Builds the title from the gadget type name plus the panel description in parentheses. For
   * example, a type named Power with description run1 gives "Power (run1)". With no usable
   * description, the title is just the type name.
   */
  private void setTitle() {
    String desc = "";
    if (m_graphTablePanel != null && m_graphTablePanel instanceof ProjectDashboardContentPanel) {
      desc = m_graphTablePanel.getDescription();
    }

    if (Strings.isValid(desc)) {
      desc = " (" + desc + ")";
    }
    m_gadget.setTitle(m_configuration.getGadgetType().getName() + desc);
  }

  public int getRow() {
    return m_row;
  }

  public int getColumn() {
    return m_column;
  }

  /**
   * Replaces the dashboard data and rebuilds with the current configuration.
   */
  public void update(DashboardData dashboardData) {
    m_dashboardData = dashboardData;
    refresh();
  }

  /**
   * The order matters. initPanel may replace m_graphTablePanel, and setTitle reads its
   * description, so the title must come after the build. The new content is then installed, and
   * the stored collapse state is reapplied.
   */
  public void refresh() {
    initPanel();
    setTitle();
    getGadget().setContentPane(getContentPanel());
    getGadget().collapse(m_isCollapsed);
  }

  /**
   * Only chart panels keep a selection. A table panel or a null panel is left alone.
   */
  public void clearSelection() {
    if (m_graphTablePanel instanceof ProjectDashboardChartPanel) {
      ((ProjectDashboardChartPanel) m_graphTablePanel).clearSelection();
    }
  }

  public ResizableGadgetComponent getGadgetComponent() {
    return m_actualGadgetComponent;
  }

  /**
   * Builds the JIDE component around a CollapsiblePaneGadget. Title clicks do not collapse it;
   * collapsing goes through the pane's own button, which customizeGadget relabels. The maximize,
   * restore, double-click and drag handlers are attached here, so they exist only once this has
   * run.
   */
  public GadgetComponent createGadgetComponent() {
    m_gadget = new CollapsiblePaneGadget(this);
    m_gadget.setCollapseOnTitleClick(false);
    setTitle();
    m_gadget.setBorder(null);
    m_gadget.setShowCloseButton(false);
    customizeGadget(m_gadget);
    m_gadget.setContentPane(getContentPanel());
    m_actualGadgetComponent = new ResizableGadgetComponent(m_gadget);
    // With the upgraded look and feel, a 6-pixel empty margin surrounds a 1-pixel matte line.
    // getMatteColor reads the gadget border color on every paint, so the line follows the current
    // color rather than the one in effect at construction.
    if (HSystem.upgradeLookAndFeel()) {
      m_actualGadgetComponent.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(6, 6, 6, 6),
          new HMatteBorder(1, 1, 1, 1, HColorUtils.getGadgetBorderColor()) {
            @Override
            public Color getMatteColor() {
              return HColorUtils.getGadgetBorderColor();
            }
          }));
    } else {
      m_actualGadgetComponent.setBorder(null);
    }
    if (!HSystem.upgradeLookAndFeel()) {
      m_actualGadgetComponent.setBackground(GadgetPane.getDefaultGadgetBackground());
    }

    // A collapsed gadget is expanded first so that the maximized component shows its content. The
    // gadget manager then maximizes it, and the dashboard panel adjusts its scrolling.
    m_gadget.getMaximizeButton().addActionListener(new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
        if (m_gadget.isCollapsed()) {
          setCollapse(false);
        }
        m_actualGadgetComponent.getGadget().getGadgetManager().maximizeGadgetComponent(m_actualGadgetComponent);
        m_gadget.setMaximized(true);
        m_projectDashboardPanel.maximizeScroll();
      }
    });
    // Undoes the maximize through the gadget manager and lets the dashboard panel restore its
    // scrolling.
    m_gadget.getRestoreButton().addActionListener(new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
        m_actualGadgetComponent.getGadget().getGadgetManager().restoreGadgetComponent();
        m_gadget.setMaximized(false);
        m_projectDashboardPanel.restoreScroll();
      }
    });
    m_gadget.addMouseListener(new MouseListener() {

      @Annotations.IgnoreMethod
      public void mouseClicked(MouseEvent e) {
        // On a double-click, the visibility of the maximize button serves as the state test. If it
        // is visible the gadget is maximized, exactly as the maximize button does; otherwise it is
        // restored.
        if (e.getClickCount() == 2) {
          if (m_gadget.getMaximizeButton().isVisible()) {
            if (m_gadget.isCollapsed()) {
              setCollapse(false);
            }
            m_actualGadgetComponent.getGadget().getGadgetManager().maximizeGadgetComponent(m_actualGadgetComponent);
            m_gadget.setMaximized(true);
            m_projectDashboardPanel.maximizeScroll();
          } else {
            m_actualGadgetComponent.getGadget().getGadgetManager().restoreGadgetComponent();
            m_gadget.setMaximized(false);
            m_projectDashboardPanel.restoreScroll();
          }
        }
      }

      public void mousePressed(MouseEvent e) {
      }

      // Runs after a drag ends. It scans every column container for this gadget's component and
      // takes its index as the row. For example, with a saved position of row 0, column 1,
      // dropping the gadget as the second component of column 0 finds it at row 1, column 0, so
      // the move is saved.
      public void mouseReleased(MouseEvent e) {
        ProjectDashboard dashboard = m_projectDashboardPanel.getDashboard();
        int columns = dashboard.getColumnCount();
        for (int column = 0; column < columns; column++) {
          Container gadgetContainer = dashboard.getGadgetContainer(column);
          int gadgetContainerCompCount = gadgetContainer.getComponentCount();
          for (int row = 0; row < gadgetContainerCompCount; row++) {
            Component component = gadgetContainer.getComponent(row);
            if (component.equals(m_actualGadgetComponent)) {
              // A move is persisted only when no long task is running. Otherwise an error is shown
              // and the dashboard is rearranged, which puts the gadget back into the saved layout.
              if (isGadgetMoved(row, column)) {
                if (!HSystem.isLongTaskRunning()) {
                  ProjectDashboardUtils.moveGadget(getProject(), getName(), row, column);
                } else {
                  HOptionPane.showMessageDialog(m_projectDashboardPanel,
                      "Backgroung task is running, cannot move gadgets", "Gadget cannot be moved",
                      JOptionPane.ERROR_MESSAGE);
                  m_projectDashboardPanel.rearrangeGadgets(false);
                }
              }
              // Ends the scan of this column once the gadget is found. The outer loop still
              // continues through the remaining columns.
              break;
            }
          }
        }
      }

      public void mouseEntered(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
      }
    });
    return m_actualGadgetComponent;
  }

  /**
   * Returns false only when both the row and the column match the saved position.
   */
  private boolean isGadgetMoved(int row, int column) {
    if (m_row == row && m_column == column) {
      return false;
    }
    return true;
  }

  /**
   * Opens the configure dialog for this gadget's key, seeded with the current configuration.
   */
  private void editConfigDialog() {
    ProjectDashboardGadgetConfigureDialog projectDashboardGadgetConfigureDialog =
        new ProjectDashboardGadgetConfigureDialog(getBaseTab(), getDashboardSummaryPane(), getKey(), m_configuration);
    projectDashboardGadgetConfigureDialog.showDialog();
  }

  /**
   * Adds the edit button at index 1 and the switch button at index 2, appends the close button,
   * and hooks the pane's collapse events. The edit and close buttons are shown only for writable
   * projects.
   */
  private void customizeGadget(final CollapsiblePaneGadget gadget) {
    m_editButton = createButton(HIcon.PENCIL.get10Icon(), "Edit", PAResourceOtoP.ProjectDashboardGadget_EDIT);
    m_editButton.setVisible(!getProject().isReadOnly());
    m_editButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Read-only status is checked again on click, because the button's visibility was decided
        // once when it was built. A read-only project only disables the button.
        if (!getProject().isReadOnly()) {
          editConfigDialog();
        } else {
          m_editButton.setEnabled(!getProject().isReadOnly());
        }
      }
    });
    gadget.addButton(m_editButton, 1);

    m_switchViewButton = createButton(HIcon.TABLE.get10Icon(), "Table", PAResourceOtoP.ProjectDashboardGadget_TABLE);
    ViewType viewType = m_configuration.getViewType();
    if (viewType.equals(ProjectDashboard.ViewType.GRAPH)) {
      m_switchViewButton.setIcon(HIcon.TABLE.get10Icon());
      m_switchViewButton.setResource(PAResourceOtoP.ProjectDashboardGadget_TABLE);
      m_switchViewButton.setToolTipText("Table", true);
    } else {
      m_switchViewButton.setIcon(HIcon.GRAPH.get10Icon());
      m_switchViewButton.setResource(PAResourceOtoP.ProjectDashboardGadget_GRAPH);
      m_switchViewButton.setToolTipText("Graph", true);
    }

    // Flips the view type, shows the icon of the view the user can switch back to, stores the new
    // type in the configuration, and persists it as a gadget property. This handler does not
    // rebuild the content itself.
    m_switchViewButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ViewType viewType = m_configuration.getViewType();
        if (viewType.equals(ProjectDashboard.ViewType.GRAPH)) {
          viewType = ProjectDashboard.ViewType.TABLE;
          m_switchViewButton.setIcon(HIcon.GRAPH.get10Icon());
          m_switchViewButton.setResource(PAResourceOtoP.ProjectDashboardGadget_GRAPH);
          m_switchViewButton.setToolTipText("Graph", true);
        } else {
          viewType = ProjectDashboard.ViewType.GRAPH;
          m_switchViewButton.setIcon(HIcon.TABLE.get10Icon());
          m_switchViewButton.setResource(PAResourceOtoP.ProjectDashboardGadget_TABLE);
          m_switchViewButton.setToolTipText("Table", true);
        }
        m_configuration.setViewType(viewType);

        // update view type
        ProjectDashboardUtils.setGadgetProperty(getProject(), gadget.getGadget().getKey(), ProjectDashboard.ViewType
            .getSpecName(), viewType.getSpecValue());
      }
    });
    gadget.addButton(m_switchViewButton, 2);
    // Switching is offered only when the configuration reports that both views are possible.
    m_switchViewButton.setEnabled(m_configuration.canSwitchView());

    // Close button
    final HToolBarButton closeButton =
        createButton(HLookAndFeel.CLOSE_ICON, "Close", PAResourceOtoP.ProjectDashboardGadget_CLOSE);
    // Removes this gadget from the project's dashboard by its key, unless the project is
    // read-only. In that case the button is disabled instead.
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (!getProject().isReadOnly()) {
          ProjectDashboardUtils.deleteGadget(getProject(), gadget.getGadget().getKey());
        } else {
          closeButton.setEnabled(!getProject().isReadOnly());
        }
      }
    });
    closeButton.setVisible(!getProject().isReadOnly());
    gadget.addButton(closeButton);

    // Collapse button
    final HToolBarButton editButton = gadget.getEditButton();
    editButton.setToolTipText("Collapse", true);
    gadget.addCollapsiblePaneListener(new CollapsiblePaneListener() {

      public void paneExpanding(CollapsiblePaneEvent collapsiblePaneEvent) {
      }

      public void paneExpanded(CollapsiblePaneEvent collapsiblePaneEvent) {
        editButton.setToolTipText("Collapse", true);
        m_isCollapsed = false;
      }

      public void paneCollapsing(CollapsiblePaneEvent collapsiblePaneEvent) {
      }

      public void paneCollapsed(CollapsiblePaneEvent collapsiblePaneEvent) {
        editButton.setToolTipText("Expand", true);
        m_isCollapsed = true;
      }
    });
  }

  /**
   * Unregisters from the same sources as cleanup, but keeps the component references.
   */
  @Override
  public void disposeGadgetComponent(GadgetComponent gadgetComponent) {
    ExpMgr.sharedInstance().removeEventListener(getProject(), this);
    getProject().removeEventListener(this);
    PlanAhead.sharedInstance().removeEventListener(this);
  }

  /**
   * Unregisters the listeners and drops the component references. After this, refresh, update and
   * setCollapse would dereference null, so none of them may be called.
   */
  public void cleanup() {
    ExpMgr.sharedInstance().removeEventListener(getProject(), this);
    getProject().removeEventListener(this);
    PlanAhead.sharedInstance().removeEventListener(this);
    m_actualGadgetComponent = null;
    m_gadget = null;
    m_contentPanel = null;
  }

  /**
   * Creates a new wrapper panel around m_contentPanel on every call, with the overlay hidden.
   * refresh and createGadgetComponent each install the wrapper they receive.
   */
  private JComponent getContentPanel() {
    HPanel gadgetPanel = new HPanel(new BorderLayout());
    if (!HSystem.upgradeLookAndFeel()) {
      gadgetPanel.setBackground(GadgetPane.getDefaultGadgetBackground());
    }
    gadgetPanel.setOpaque(true);
    HDefaultOverlayable overlay = new HDefaultOverlayable(m_contentPanel, false);
    overlay.setOverlayVisible(false);

    gadgetPanel.add(overlay);

    // Without the upgraded look and feel, a 3-pixel white strip runs along the top edge.
    if (!HSystem.upgradeLookAndFeel()) {
      gadgetPanel.setBorder(SwingUtils.createMatteBorder(3, 0, 0, 0, Color.WHITE));
    }
    return gadgetPanel;
  }

  protected void setContentPanel(JComponent contentPanel) {
    m_contentPanel = contentPanel;
  }

  /**
   * Resolves the configured report names to report configs, looks up their data in the dashboard
   * data, and returns true as soon as one has statistics. With no reports selected, or no
   * statistics anywhere, it returns false.
   */
  private boolean hasValidReportConfigData() {
    List<String> reportsList = m_configuration.getReportConfigList();
    List<ReportConfig> reportConfigList = ProjectDashboardUtils.getReportConfigList(getProject(), reportsList);
    List<ReportConfigData> reportConfigDatas =
        ProjectDashboardUtils.getReportConfigDataList(m_dashboardData.getReportConfigDataMap(), reportConfigList);
    boolean areStatsAvailable = false;
    for (ReportConfigData reportConfigData : reportConfigDatas) {
      if (reportConfigData.getReportStatistics() != null &&
          reportConfigData.getReportStatistics().getStatistics() != null) {
        areStatsAvailable = true;
        break;
      }
    }
    return areStatsAvailable;
  }

  /**
   * Picks one message in priority order: no reports selected, then an invalid combination, then
   * missing reports or incomplete runs. When none applies, the message stays unset and initPanel
   * adds no message panel. Read-only projects get the same text without the anchor, so nothing
   * looks clickable, although the link and action are still set.
   */
  private OverlayMessage validateConfigurations() {
    OverlayMessage overlayMessage = new OverlayMessage();
    List<String> reportsList = m_configuration.getReportConfigList();
    List<ReportConfig> reportConfigList = ProjectDashboardUtils.getReportConfigList(getProject(), reportsList);
    if (reportConfigList.size() == 0) {
      overlayMessage.setMessage("<html> Reports information unavailable.<br> Please choose at least one report. <a href>"
          + ProjectDashboardGadget.Link.EDIT_GADGET.getName() + "</a></html>");
      if (getProject().isReadOnly()) {
        overlayMessage.setMessage("<html> Reports information unavailable.<br> Please choose at least one report. "
            + ProjectDashboardGadget.Link.EDIT_GADGET.getName() + "</html>");
      }
      overlayMessage.setLink(ProjectDashboardGadget.Link.EDIT_GADGET);
      overlayMessage.setAction(getOverlayAction(overlayMessage));
    } else if (!isValidCombination(reportConfigList)) {
      overlayMessage.setMessage("<html> Invalid combination of gadget properties. <a href>"
          + ProjectDashboardGadget.Link.EDIT_GADGET.getName() + "</a></html>");
      if (getProject().isReadOnly()) {
        overlayMessage.setMessage("<html> Invalid combination of gadget properties. "
            + ProjectDashboardGadget.Link.EDIT_GADGET.getName() + "</html>");
      }
      overlayMessage.setLink(ProjectDashboardGadget.Link.EDIT_GADGET);
      overlayMessage.setAction(getOverlayAction(overlayMessage));
    } else {
      // Collects the selected reports that have no data entry, and the distinct runs of all
      // selected reports in their original order. A run counts as incomplete when it is not done.
      List<ReportConfig> unUsedReport =
          ProjectDashboardUtils.getUnusedReportConfigList(m_dashboardData.getReportConfigDataMap(), reportConfigList);
      List<String> runNames = reportConfigList.stream().map(ReportConfig::getRunName).collect(Collectors.toList());

      LinkedHashSet<ExpRun> runs = ProjectDashboardUtils.getRuns(getProject(), runNames);
      List<ExpRun> inCompleteRuns = new ArrayList<ExpRun>();
      for (ExpRun run : runs) {
        if (run.isDone()) {
          continue;
        }
        inCompleteRuns.add(run);
      }
      // The run-report branch is taken when more than one thing is pending. For example, one
      // incomplete run plus one missing report, two incomplete runs, or two missing reports all
      // qualify. A single incomplete run with no missing report matches neither branch, so no
      // message is set.
      if ((inCompleteRuns.size() > 0 && unUsedReport.size() > 0) || inCompleteRuns.size() > 1 ||
          unUsedReport.size() > 1) {
        overlayMessage.setLink(ProjectDashboardGadget.Link.GENERATE_RUN_REPORT);
        overlayMessage.setMessage("<a href>Generate reports</a>");
        if (getProject().isReadOnly()) {
          overlayMessage.setMessage("Generate reports");
        }
        overlayMessage.setAction(getOverlayAction(overlayMessage, inCompleteRuns, unUsedReport));
        // For incomplete runs r1 and r2, the run caption becomes "Runs: </br>r1, r2</br>". The
        // report part comes first, and the two parts are joined with "; " when both exist.
        String runCaption = "";
        if (inCompleteRuns.size() > 0) {
          runCaption = "Runs: </br>";
          runCaption = runCaption + inCompleteRuns.get(0).getName();
          for (int i = 1; i < inCompleteRuns.size(); i++) {
            runCaption = runCaption + ", " + inCompleteRuns.get(i).getName() + "</br>";
          }
        }
        String reportCaption = "";
        if (unUsedReport.size() > 0) {
          reportCaption = "Reports: </br>";
          reportCaption = reportCaption + unUsedReport.get(0).getReportName();
          for (int i = 1; i < unUsedReport.size(); i++) {
            reportCaption += (", " + String.valueOf(unUsedReport.get(i)) + "</br>");
          }
        }
        String caption = reportCaption;
        if (inCompleteRuns.size() > 0) {
          if (Strings.isValid(caption)) {
            caption += "; " + runCaption;
          } else {
            caption = runCaption;
          }
        }
        caption = "<html>" + caption + "</html>";
        overlayMessage.setCaption(caption);
      } else if (unUsedReport.size() == 1) {
        overlayMessage.setMessage("<a href>Generate report</a>");
        if (getProject().isReadOnly()) {
          overlayMessage.setMessage("Generate report");
        }
        overlayMessage.setLink(ProjectDashboardGadget.Link.GENERATE_REPORT);
        overlayMessage.setAction(getOverlayReportAction(unUsedReport));
        String caption = "<html>Generate report: </br>";
        caption += unUsedReport.get(0).getReportName();
        caption += "</html>";
        overlayMessage.setCaption(caption);
      }
    }
    return overlayMessage;
  }

  /**
   * The link is read when the user clicks, not when the action is built. Nothing happens while a
   * long task is running, and only EDIT_GADGET opens a dialog.
   */
  public AbstractAction getOverlayAction(final OverlayMessage overlayMessage) {
    return new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        Link link = overlayMessage.getLink();
        if (HSystem.checkLongTaskRunning(getDashboardSummaryPane())) {
          return;
        }
        if (link.equals(Link.EDIT_GADGET)) {
          editConfigDialog();
        } 
      }
    };
  }
  
  /**
   * Resolves the missing reports to report configs and collects those whose associated run step
   * exists and is disabled, keeping each step name once. When every report is blocked, an
   * information message names the steps. For example, disabled steps s1 and s2 give "steps which
   * are disabled. Please enable "s1, s2"". With no resolved reports both counts are zero, so this
   * message branch is also taken.
   */
  public AbstractAction getOverlayReportAction(final List<ReportConfig> unUsedReport) {
    return new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        if (HSystem.checkLongTaskRunning(getDashboardSummaryPane())) {
          return;
        }
        List<ExpReportConfig> reportConfigs = ProjectDashboardUtils.getExpReportConfigs(getProject(), unUsedReport);
        ArrayList<ExpReportConfig> disabledReports = new ArrayList<ExpReportConfig>();
        ArrayList<String> disableSteps = new ArrayList<String>();
        for (ExpReportConfig config : reportConfigs) {
          ExpRun run = config.getRun();
          ExpRunStep step = ExpReportUtils.getRunStep(run, config.getAssociatedFlowStepId());
          // A report whose step cannot be found is not counted as disabled, so it still goes to
          // the dialog.
          if (step != null) {
            if (!step.isEnabled()) {
              disabledReports.add(config);
              if (!disableSteps.contains(step.getFlowStep().getName())) {
                disableSteps.add(step.getFlowStep().getName());
              }
            }
          }
        }
        if (disabledReports.size() == reportConfigs.size()) {
          String stepsName = String.join(", ", disableSteps);
          boolean isSingleStep = disableSteps.size() == 1;
          String msg = "One or more of the reports to be generated depends on " + (isSingleStep ? "a step " : "steps ")
              + "which " +
              (isSingleStep ? "is" : "are") + " disabled. Please enable " + "\"" + stepsName + "\""+ " to generate report"
              + (disabledReports.size() > 1 ? "s." : ".");
          HOptionPane.showMessageDialog(m_actualGadgetComponent, msg, "Generate Report", JOptionPane.INFORMATION_MESSAGE);
        } else if (reportConfigs != null) {
          GenerateReportsDialog dialog =
              new GenerateReportsDialog(m_actualGadgetComponent, ProjectDashboardGadget.this,
                  (ProjectTab) getBaseTab(), null,
                  reportConfigs, "");
          dialog.showDialog();          
        }
      }
    };
  }
  
  

  /**
   * Used for the run-report link, and carries the incomplete runs and the missing reports. When
   * every listed run is running or queued, it only informs the user and returns. Otherwise it does
   * the same disabled-step check as getOverlayReportAction, this time requiring at least one
   * report, before opening the dialog with the runs.
   */
  public AbstractAction getOverlayAction(final OverlayMessage overlayMessage, final List<ExpRun> runs,
      final List<ReportConfig> unUsedReport) {
    return new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        if (HSystem.checkLongTaskRunning(getDashboardSummaryPane())) {
          return;
        }
        Link link = overlayMessage.getLink();
        if (link.equals(Link.RUN_SYNTHESIS) || link.equals(Link.RUN_IMPLEMENTATION) ||
            link.equals(Link.GENERATE_REPORT) || link.equals(Link.GENERATE_RUN_REPORT)) {
          String info = "";
          info = "OK to launch runs and generate reports to view complete results?";
          if (runs == null || runs.size() == 0) {
            info = "OK to generate reports to view complete results?";
          }
          ArrayList<ExpRun> runningRuns = new ArrayList<ExpRun>(); 
          for (ExpRun run : runs) {
            if (run.isRunning() || run.isQueued()) {
              runningRuns.add(run);
            }
          }
          // Applies only when every run is already running or queued. For example, one such run
          // named r1 gives "r1 is in progress..." and two give "Runs are in progress...". If only
          // one of two runs is running, the code goes on to the dialog.
          if (runningRuns.size() > 0 && runningRuns.size() == runs.size()) {
            info = (runningRuns.size() == 1 ? runs.get(0).getName()  + " is"  : "Runs are") + " in progress, results to be displayed as reports are generated successfully."; 
            HOptionPane.showMessageDialog(m_actualGadgetComponent, info, "Generate Report", JOptionPane.INFORMATION_MESSAGE);
            return;
          }
          List<ExpReportConfig> reportConfigs = ProjectDashboardUtils.getExpReportConfigs(getProject(), unUsedReport);
          ArrayList<ExpReportConfig> disabledReports = new ArrayList<ExpReportConfig>();
          ArrayList<String> disableSteps = new ArrayList<String>();
          for (ExpReportConfig config : reportConfigs) {
            ExpRun run = config.getRun();
            ExpRunStep step = ExpReportUtils.getRunStep(run, config.getAssociatedFlowStepId());
            if (step != null) {
              if (!step.isEnabled()) {
                disabledReports.add(config);
                if (!disableSteps.contains(step.getFlowStep().getName())) {
                  disableSteps.add(step.getFlowStep().getName());
                }
              }
            }
          }
          if (reportConfigs.size() > 0 && disabledReports.size() == reportConfigs.size()) {
            String stepsName = String.join(", ", disableSteps);
            boolean isSingleStep = disableSteps.size() == 1;
            String msg = "One or more of the reports to be generated depends on " + (isSingleStep ? "a step " : "steps ")
                + "which " +
                (isSingleStep ? "is" : "are") + " disabled. Please enable " + "\"" + stepsName + "\""+ " to generate report"
                + (disabledReports.size() > 1 ? "s." : ".");
            HOptionPane.showMessageDialog(m_actualGadgetComponent, msg, "Generate Report", JOptionPane.INFORMATION_MESSAGE);
          } else {
          GenerateReportsDialog dialog =
              new GenerateReportsDialog(m_actualGadgetComponent, ProjectDashboardGadget.this,
                  (ProjectTab) getBaseTab(), runs,
                  reportConfigs, "");
          dialog.showDialog();              
          } 
        } 
      }
    };
  }

  public void launchRuns(final ProjectTab projectTab, ArrayList<ExpRun> runs,
      ArrayList<ExpReportConfig> reports) {
    launchRuns(projectTab, runs, reports, false);
  }

  /**
   * Each launched run's name gets an empty wait list, which replaces anything queued earlier for
   * that name. Each report whose run name has a list in the map joins that list, including lists
   * left by earlier launches. The remaining reports are generated as soon as the launch task ends.
   * For example, runs [a] with reports R(a) and S(b) makes R wait for a, while S is generated at
   * endTask.
   */
  public void launchRuns(final ProjectTab projectTab, ArrayList<ExpRun> runs,
      ArrayList<ExpReportConfig> reports, boolean reset) {
    for (ExpRun run : runs) {
      m_runReportsMap.put(run.getName(), new ArrayList<ExpReportConfig>());
    }

    ArrayList<ExpReportConfig> immediateReportGen = new ArrayList<ExpReportConfig>(reports);
    for (ExpReportConfig report : reports) {
      ArrayList<ExpReportConfig> runReports = m_runReportsMap.get(report.getRun().getName());
      if (runReports != null) {
        runReports.add(report);
        immediateReportGen.remove(report);
      }
    }

    // check for parent runs
    int resetStaleParentRunsOption = checkStaleFailedParentRuns(projectTab, runs);
    // A cancelled dialog returns before anything is launched. The wait lists filled above stay in
    // the map.
    if (resetStaleParentRunsOption == 2) {
      return;
    }
    // Parent runs are added only when the user agreed or when confirmation is turned off. A result
    // of 1 or -1 launches just the given runs.
    if (resetStaleParentRunsOption == 0) {
      runs = addFailedStaleRuns(projectTab, runs);
    }
    LaunchRunsTask task = new LaunchRunsTask(projectTab, runs, immediateReportGen, reset);
    ProgressDialog dialog = new ProgressDialog(projectTab.getTopLevelFrame(), task);
    // The cancel button is hidden because LaunchRunsTask reports that it cannot be cancelled.
    dialog.getCancelButton().setVisible(false);
    dialog.startLongTask();
    return;
  }

  // Returns -1 when no parent run is stale or failed, 0 to launch them as well, 1 to skip them, 2 when cancelled
  private int checkStaleFailedParentRuns(ProjectTab projectTab, ArrayList<ExpRun> runs) {
    boolean bHasStaleFailedParentRuns = false;
    int numStale = 0;
    ExpRun run = null;
    for (ExpRun r : runs) {
      if (r.hasStaleParentRuns() || r.hasFailedParentRuns()) {
        bHasStaleFailedParentRuns = true;
        run = r;
        numStale = (run.getStaleParentRuns() != null) ? run.getStaleParentRuns().size() : 0;
        break;
      }
    }
    if (bHasStaleFailedParentRuns) {
      boolean confirmRerunStaleParentRuns =
          UserPreferences.sharedInstance().getPreference("CONFIRM_RERUN_STALE_PARENT_RUNS", true);
      if (confirmRerunStaleParentRuns) {
        String tip;
        DontShowThisAgainDialog dlg;
        // For an implementation run, more than one stale parent gives the out-of-context text, and
        // zero or one gives the synthesis text. Runs that are not implementation runs always get
        // the out-of-context text that mentions synthesis starting afterwards.
        if (run.isImplementation()) {
          if (numStale > 1) {
            tip =
                "Out-of-Context module run(s) is/are out-of-date. OK to launch Out-of-Context module run(s) first? Implementation will automatically start when OOC module run(s) complete(s).";
            dlg =
                new DontShowThisAgainDialog(projectTab.getTopLevelFrame(), JOptionPane.QUESTION_MESSAGE, tip,
                    "CONFIRM_RERUN_STALE_PARENT_RUNS", "Launch Runs", false,
                    BaseDialog.OptionType.YES_NO_CANCEL_OPTION,
                    PAResourceOtoP.ProjectDashboardGadget_OUT_OF_CONTEXT_MODULE_RUN);
          } else {
            tip =
                "Synthesis is out-of-date. OK to launch synthesis first? Implementation will automatically start when synthesis completes.";
            dlg =
                new DontShowThisAgainDialog(projectTab.getTopLevelFrame(), JOptionPane.QUESTION_MESSAGE, tip,
                    "CONFIRM_RERUN_SYNTHESIS", "Launch Runs", false,
                    BaseDialog.OptionType.YES_NO_CANCEL_OPTION,
                    PAResourceOtoP.ProjectDashboardGadget_SYNTHESIS_OUT_OF_DATE_OK_TO_LAUNCH);
          }
        } else {
          tip =
              "Out-of-Context module run(s) is/are out-of-date. OK to launch Out-of-Context module run(s) first? Synthesis will automatically start when OOC module run(s) complete(s).";
          dlg =
              new DontShowThisAgainDialog(projectTab.getTopLevelFrame(), JOptionPane.QUESTION_MESSAGE, tip,
                  "CONFIRM_RERUN_STALE_PARENT_RUNS", "Launch Runs", false,
                  BaseDialog.OptionType.YES_NO_CANCEL_OPTION,
                  PAResourceOtoP.ProjectDashboardGadget_OUT_OF_CONTEXT_MODULE_RUNS_ARE);
        }

        dlg.showDialog();
        if (dlg.isCancel()) {
          return 2;
        }

        // The Yes answer is saved as a preference. OK also counts as agreement, so either answer
        // returns 0 and any other returns 1.
        boolean bRunOutdateParentRuns = dlg.isYes();
        UserPreferences.sharedInstance().setPreference("RERUN_OUT_OF_DATE_PARENT_RUNS",
            bRunOutdateParentRuns);
        bRunOutdateParentRuns = bRunOutdateParentRuns || dlg.isOK();
        return (bRunOutdateParentRuns ? 0 : 1);
      } else {
        return 0;
      }
    }

    return -1;
  }

  /**
   * Builds a new list with every failed or stale parent of every run first, without duplicates,
   * followed by the original runs that are not already present. For example, [b] with stale parent
   * a becomes [a, b].
   */
  private ArrayList<ExpRun> addFailedStaleRuns(ProjectTab projectTab, ArrayList<ExpRun> runs) {
    ArrayList<ExpRun> m_newRuns = new ArrayList<ExpRun>();
    ExpRunMgr runMgr = projectTab.getProject().getRunMgr();
    ArrayList<ExpRun> tobeAddedRuns;
    for (ExpRun run : runs) {
      tobeAddedRuns = runMgr.getFailedStaleRuns(null, run.getFailedParentRuns(), run.getStaleParentRuns());
      for (ExpRun run_add : tobeAddedRuns) {
        if (!m_newRuns.contains(run_add)) {
          m_newRuns.add(run_add);
        }
      }
    }
    for (ExpRun run : runs) {
      if (!m_newRuns.contains(run)) {
        m_newRuns.add(run);
      }
    }
    runs = m_newRuns;
    return runs;
  }

  /**
   * The configured statistics must be a subset of those the gadget type offers, and each report
   * name must appear among the gadget type's reports for its run. An empty statistics list passes
   * the first check.
   */
  private boolean isValidCombination(List<ReportConfig> reportConfigList) {
    GadgetType gadgetType = m_configuration.getGadgetType();
    List<String> statistics = m_configuration.getStatistics();
    if (!ProjectDashboard.getStatistics(gadgetType).containsAll(statistics)) {
      return false;
    }
    for (ReportConfig reportConfig : reportConfigList) {
      List<String> allReports = ProjectDashboardUtils.getAllReports(getProject(), gadgetType, reportConfig.getRunName());
      if (!allReports.contains(reportConfig.getReportName())) {
        return false;
      }
    }
    return true;
  }

  protected PABaseTab getBaseTab() {
    return (PABaseTab) m_projectDashboardPanel.getBaseTab();
  }

  protected CollapsiblePaneGadget getGadget() {
    return m_gadget;
  }

  /**
   * Records the state and applies it. collapse only reapplies the stored state, for example after
   * the pane has been rebuilt.
   */
  public void setCollapse(boolean isCollapse) {
    m_isCollapsed = isCollapse;
    m_gadget.collapse(m_isCollapsed);
  }

  public void collapse() {
    m_gadget.collapse(m_isCollapsed);
  }

  protected ProjectDashboardPanel getDashboardSummaryPane() {
    return m_projectDashboardPanel;
  }

  /**
   * Registers the button with the shared ToolTipManager so that its tooltip shows. The margins are
   * trimmed to 1 pixel at the top and bottom and 2 pixels at the sides.
   */
  private HToolBarButton createButton(Icon icon, String tooltip, HResource resource) {
    HToolBarButton button = new HToolBarButton(icon, tooltip, resource);
    ToolTipManager.sharedInstance().registerComponent(button);
    Insets insets = button.getMargin();
    insets.left = 2;
    insets.right = 2;
    insets.top = 1;
    insets.bottom = 1;
    button.setMargin(insets);
    return button;
  }

  public ProjectDashboardGadgetConfiguration getConfiguration() {
    return m_configuration;
  }

  /**
   * Carries the overlay's text, link, click action and caption from validateConfigurations to
   * ProjectDashboardOverlayPanel. A null message means no overlay panel is built.
   */
  public class OverlayMessage {
    private String m_message;
    private Link m_link;
    private AbstractAction m_action;
    private String m_caption;

    public String getMessage() {
      return m_message;
    }

    public void setMessage(String message) {
      m_message = message;
    }

    public AbstractAction getAction() {
      return m_action;
    }

    public void setAction(AbstractAction action) {
      m_action = action;
    }

    public Link getLink() {
      return m_link;
    }

    public void setLink(Link link) {
      m_link = link;
    }

    public void setCaption(String caption) {
      m_caption = caption;
    }

    public String getCaption() {
      return m_caption;
    }
  }

  /**
   * Launches the runs in a progress dialog. The reports handed to it are generated in endTask once
   * the launch finishes; reports waiting for runs are handled by handleEvent instead.
   */
  private class LaunchRunsTask extends LaunchRunMsgLongTask {
    private ProjectTab m_projTab;
    private List<ExpReportConfig> m_reportConfigs;
    DeleteRunsTask m_deleteTask;
    private boolean m_reset;

    public LaunchRunsTask(ProjectTab projTab, ArrayList<ExpRun> runs, ArrayList<ExpReportConfig> reportConfigs) {
      this(projTab, runs, reportConfigs, false);
    }

    public LaunchRunsTask(ProjectTab projTab, ArrayList<ExpRun> runs, ArrayList<ExpReportConfig> reportConfigs,
        boolean reset) {
      super(runs, projTab.getProject());
      m_projTab = projTab;
      m_reportConfigs = reportConfigs;
      m_reset = reset;
      // m_runs is the run list stored by the superclass constructor. With reset, those runs are
      // deleted first, at the start of runTask.
      if (m_reset) {
        m_deleteTask = new DeleteRunsTask(m_projTab.getProject(), m_runs, true, null);
      }
    }

    public String getTaskTitle() {
      return "Starting Design Runs";
    }

    public String getTaskInitialMessage() {
      return "Starting design runs...";
    }

    public boolean canCancelTask() {
      return false;
    }

    /**
     * Reads the launch settings from ExpUtils. The remote flag takes precedence over the LSF flag.
     * The LSF path uses the cluster name when cluster configuration is enabled and the LSF command
     * otherwise, and forces the job count to 1.
     */
    public void runTask() throws CommandFailedException {
      int numJobs = ExpUtils.getNumJobs(false);
      boolean scriptsOnly = ExpUtils.isScriptsOnly(false);
      boolean launchRemotely = ExpUtils.isLaunchRemotely(false);
      boolean launchLSF = ExpUtils.isLaunchLSF(false);
      String launchDir = m_projTab.getProject().getDefaultLaunchDir();

      // The message listener added here is removed in endTask.
      addMsgListener(true);

      if (m_reset) {
        m_deleteTask.runTask();
      }

      String jobCmd = null;
      ArrayList<String> emailAddresses = null;
      String preLaunchScript = null;
      String postLaunchScript = null;
      String lsfString = null;
      boolean emailAll = false;
      if (launchRemotely) {
        jobCmd = ExpUtils.getJobCmd();
        emailAddresses = ExpUtils.getEmailAddresses();
        preLaunchScript = ExpUtils.getPreLaunchScript();
        postLaunchScript = ExpUtils.getPostLaunchScript();
        emailAll = ExpUtils.isEmailAll();
      } else if (launchLSF) {
        if (ParamMgr.isClusterConfigEnabled()) {
          lsfString = ExpUtils.getClusterName();
        } else {
          lsfString = ExpUtils.getLSFCmd();
        }
        numJobs = 1;
      }

      ExpRunCommands.launchRuns(m_projTab.getProject(), m_runs, numJobs, false, "", scriptsOnly, false, launchDir,
          false, null, jobCmd, emailAddresses, preLaunchScript, postLaunchScript, lsfString, emailAll);

    }

    /**
     * Starts generation of the immediate reports in a second progress dialog whatever the end
     * state. An empty or null list starts nothing.
     */
    @Override
    public void endTask(int state) {
      removeMsgListener();
      if (m_reportConfigs != null && m_reportConfigs.size() > 0) {
        GenerateReportTask task = new GenerateReportTask(m_reportConfigs);
        ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
        dialog.getCancelButton().setVisible(false);
        dialog.startLongTask();
      }
    }

    public boolean isIndeterminate() {
      return true;
    }

    public boolean showProgressBarImmediately() {
      return true;
    }
  }

  /**
   * Generates reports only for runs that are done; reports of other runs are skipped silently. For
   * run r1 and report name n, the command is "generate_reports [get_report_config -of_object
   * [get_runs r1] n] ".
   */
  private class GenerateReportTask extends MsgLongTask {
    private List<ExpReportConfig> m_reportConfigs;

    public GenerateReportTask(List<ExpReportConfig> reportConfigs) {
      m_reportConfigs = reportConfigs;
    }

    @Override
    public void runTask() throws CommandFailedException {
      // Enable each report where needed, then generate it

      for (ExpReportConfig rpt : m_reportConfigs) {
        int result = 0;
        if (rpt.getRun().isDone()) {
          if (!rpt.isEnabled() && rpt.canEnableReport()) {
            String sTcl = "set_property IS_ENABLED true ";
            if (rpt.getRun() != null) {
              String runName = rpt.getRun().getName();
              sTcl += "[get_report_config -of_object [get_runs " + runName + "] " + rpt.getReadOnlyReportName() + "] ";
            }
            // A nonzero result from the enabling command stops generation for this report only.
            result = CommandsProcessor.sharedInstance().execTclCommand(sTcl);
          }
          String sTcl = "generate_reports ";
          if (!rpt.isReportGenerated() && rpt.isEnabled()) {
            String runName = rpt.getRun().getName();
            sTcl += "[get_report_config -of_object [get_runs " + runName + "] " + rpt.getReadOnlyReportName() + "] ";
            if (result == 0) {
              CommandsProcessor.sharedInstance().execTclCommand(sTcl);
            }
          }
        }        
      }
    }

    public String getTaskTitle() {
      return "Generate Report";
    }

    public String getTaskInitialMessage() {
      return "Generating Report ...";
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }
  }

  private void _tooltips() {
    String tip = "Edit Gadget";
    tip = "Run Synthesis";
    tip = "Run Implementation";
    tip = "Generate Report";
    tip = "Generate Run Report";
  }

  /**
   * Each matching run's wait list is removed as it is collected, so a queued report is generated
   * once. For example, map {a:[R]} with an event listing a and b generates R and leaves the map
   * empty. All collected reports share one progress dialog.
   */
  @Override
  public void handleEvent(HEvent event) {
    // Generate the reports that were waiting for the runs in this event
    if((event.getType() == 157)) {
      ArrayList<ExpReportConfig> reportConfigs = new ArrayList<ExpReportConfig>();
      ArrayList<ExpRun> arr = (ArrayList<ExpRun>) event.getObject();
      for (ExpRun run : arr) {
        String name = run.getName();
        if (m_runReportsMap.get(name) != null) {
          reportConfigs.addAll(m_runReportsMap.get(name));
          m_runReportsMap.remove(name);
        }
      }
      if (reportConfigs.size() > 0) {
        GenerateReportTask task = new GenerateReportTask(reportConfigs);
        ProgressDialog dialog = new ProgressDialog(getBaseTab().getTopLevelFrame(), task);
        dialog.getCancelButton().setVisible(false);
        dialog.startLongTask();
      }
    }
    // Reload the button icons
    if (event.getType() == 247) {
      // The null checks cover events that arrive before createGadgetComponent has built the
      // buttons. The view mapping matches update: GRAPH shows the table icon.
      if (m_editButton != null) {
        m_editButton.setIcon(HIcon.PENCIL.get10Icon());
      }

      if (m_switchViewButton != null) {
        if (m_configuration.getViewType().equals(ProjectDashboard.ViewType.GRAPH)) {
          m_switchViewButton.setIcon(HIcon.TABLE.get10Icon());
        } else {
          m_switchViewButton.setIcon(HIcon.GRAPH.get10Icon());
        }
      }
    }
  }

}
