/*
 * Builds a navigable power report tab from a PowerData result, with Settings, Summary and Power
 * Supply sections plus a Utilization Details branch. Each section panel is stored in a
 * name-to-panel map and hung as a node under a "Report Contents" root. init creates the map if
 * absent and the root, then calls buildPanels. The constructor then expands the tree and selects
 * Summary. updateResults pulls fresh data for the floorplan's part, updates the toolbar and the
 * tree's estimate, and rebuilds every section. A rerun closes this tab and runs the stored Tcl
 * command under a progress dialog.
 */
package ui.views.power.report;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpRun;
import ui.data.power.PowerApi;
import ui.data.power.PowerEstimation;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceOtoP;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeModel;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.power.PowerData;
import ui.views.power.report.summary.PowerResultSummaryPanel;

public class PowerResultTab extends NavigableReportTab {
   
   // We need to keep a map of sections and respective displayed panels
   protected HashMap<String, ReportSectionPanel> m_sectionNameToDisplayPanel;
   
   /**
    * Root node kept across rebuilds; buildPanels empties and refills its children instead of
    * replacing it.
    */
   private ReportNavigationTreeNode m_rootNode;

   /**
    * Kept so updateNavigationTree can push a new estimate into it; it stays null until
    * createReportSectionNavigator has run.
    */
   private PowerResultNavigationTree m_resultNavigationTree;
   
   /**
    * Kept so updateResults can refresh the stale banner and the save button; it stays null until
    * createReportNavigationHolder has run.
    */
   private PowerNavigationHolder m_powerNavigationHolder;

   /**
    * Each display name is used as the section map key and as the tree node name, so renaming one
    * changes which node selectSection finds.
    */
   protected enum PowerSections {
      SETTINGS("Settings"),
      SUMMARY("Summary"),
      SUPPLY("Power Supply"),
      DETAILS("Utilization Details")
      ;

      private String m_name;
      
      PowerSections(String name) {
         m_name = name;
      }
      
      public String getName() {
         return m_name;
      }
   }
   
   /**
    * Callback handed to the summary panel so it can jump to another section by name; buildPanels
    * implements it with selectSection.
    */
   public interface PowerResultSwitch {
      void switchTab(String sectionName);
   }

   /**
    * constructor
    * @param reportObject 
    * @param view
    * @param isClosable
    */
   public PowerResultTab(PowerData reportObject, PowerResultsView view, boolean isClosable) {
      super(reportObject, view, isClosable, false);

      // If the result data was null, buildPanels added no panels, so the summary lookup returns
      // null and nothing is selected.
      m_navigatorTree.expandAll();
      ReportSectionPanel summaryPanel = m_sectionNameToDisplayPanel.get(PowerSections.SUMMARY.getName());
      if (summaryPanel != null) {
         selectSection(summaryPanel.getSectionName());
      }
   }

   private void selectSection(String name) {
      // Searches from the root by section name; an unknown name is ignored silently.
      ReportNavigationTreeNode node = m_navigatorTree.findNodeWithSectionName(
            m_navigatorTree.getRootNode(), name);
      if (node != null)
         m_navigatorTree.selectSection(node);
   }

   @Override
   public String getTabName() {
      return getDisplayName();
   }

   @Override
   public String getReportName() {
      return getResultName();
   }

   @Override
   public String getReportType() {
      return "Power";
   }
   
   @Override
   public String getTabCaption() {
    // For example, a result named "run1" that is frozen or restored shows as "run1 (saved)".
    String saved = (isFrozen() ||  isRestored()) ? " (saved)" : "";
      return getTabName() + saved;
   }
   
   @Override
   /**
    * initialize then triggers call to initialize the sections panels and return the root node
    * of the report tree
    * @return
    */
   protected ReportNavigationTreeNode init() {
      
      // An existing map is reused; buildPanels clears it before filling it again.
      if (m_sectionNameToDisplayPanel == null) {
         m_sectionNameToDisplayPanel = new HashMap<>();
      }
      
      m_rootNode = new ReportNavigationTreeNode(new ReportSectionInfo("Report Contents", (Integer) null), true);
      
      buildPanels(m_rootNode);
      
      return m_rootNode;
   }
   
   private void buildPanels(ReportNavigationTreeNode rootNode) {
      
      // Children, map and sections holder are all emptied first so that a rebuild from
      // updateResults does not duplicate nodes or panels.
      rootNode.removeAllChildren();
      m_sectionNameToDisplayPanel.clear();
      m_sectionsHolder.cleanup();
      
      PowerData result = getResultData();
      // With no data the root is left empty and no sections exist.
      if (result == null) {
         return;
      }
      
      // add navigation panels
      String sectionName = PowerSections.SETTINGS.getName();
      ReportSectionPanel settingPanel = new PowerResultSettingsPanel(getFloorplanTab(), 
            sectionName, sectionName, result);

      addNode(rootNode, sectionName, settingPanel);
      
      sectionName = PowerSections.SUMMARY.getName();
      ReportSectionPanel infoPanel = new PowerResultSummaryPanel(getFloorplanTab(), 
            sectionName, sectionName, result, new PowerResultSwitch() {
               @Override
               public void switchTab(String tabName) {
                  selectSection(tabName);
               }});

      // Only Summary carries both the part's total power and the total budget, so it uses the
      // five-argument addNode; Settings and Supply get -1 for both.
      addNode(rootNode, sectionName, infoPanel, result.getEstimate().getTotalPower(result.getPart()), 
            result.getEstimate().getTotalPowerBudget());
      
      sectionName = PowerSections.SUPPLY.getName();
      ReportSectionPanel supplyPanel = new PowerResultSupplyPanel(getFloorplanTab(), 
            sectionName, sectionName, result);
      
      addNode(rootNode, sectionName, supplyPanel);
      
      sectionName = PowerSections.DETAILS.getName();
      // The details node is built with power -1 and attached only if at least one child panel was
      // added, so an empty details branch never appears.
      ReportNavigationTreeNode detailsNode = new PowerResultNavigationNode(
            new ReportSectionInfo(sectionName, (Integer) null), -1);
      String detailsNodeName = sectionName;
      boolean hasPanels = false;
      
      PowerEstimation estimate = result.getEstimate();
      
      // get total power group node
      int total = estimate.getPowerTypeValidator().getTotal();
      // The total group panel is added before the per-type panels, so it comes first under the
      // details node.
      if (addUtilizationPanel(result, detailsNode, detailsNodeName, estimate, total)) {
         hasPanels = true;
      }
      
      // this covers all Leaf nodes
      for (int id = 0; id < estimate.getPowerTypeCount(); ++id) {
        // all processors, go ahead and use the generic PS7 ui
        if (!estimate.getPowerTypeValidator().isProcessor(id)) {
          if (addUtilizationPanel(result, detailsNode, detailsNodeName, estimate, id)) {
              hasPanels = true;
          }
        }
      }
      
      // create the PS7 processor utilization panel
      if (addProcessorPanel(result, detailsNode, detailsNodeName, estimate)) {
        hasPanels = true;
      }
        
      if (hasPanels) {
         rootNode.add(detailsNode);
      }
      
      // Panels go to the holder in HashMap iteration order, which is unspecified and need not
      // match the tree order.
      for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
         m_sectionsHolder.addSection(entry.getValue());
      }

      ReportNavigationTreeModel model = m_navigatorTree.getNavigationTreeModel();
      // Tells the tree model the root's children were replaced so the view shows the rebuilt
      // nodes.
      if (model != null) {
          model.nodeStructureChanged(rootNode);
      }
   }

  /**
   * Returns false, adding nothing, when the result has no tree table for this type. A grouped type
   * is placed under a group node named after its parent type, showing the parent's netlist power.
   * The panel's display name is the details name plus the type name, e.g. "Utilization Details -
   * <type name>".
   */
  private boolean addUtilizationPanel(PowerData result, ReportNavigationTreeNode detailsNode,
      String detailsNodeName, PowerEstimation estimate, int prop) {
    if (!result.hasTreeTable(prop)) {
        return false;
    }

    PowerEstimation.PowerTypeValidator validator = estimate.getPowerTypeValidator();
    if (validator.isGrouped(prop)) {
      int parent = validator.getGroup(prop);
      String name = estimate.getPowerTypeName(parent);
      float est = estimate.getNetlistPower(parent);
      // Replaces only the local reference, so this panel's node goes under the group node instead
      // of directly under details.
      detailsNode = getGroupNode(detailsNode, name, est);
    }
     
    String sectionName = estimate.getPowerTypeName(prop);
    ReportSectionPanel panel = new PowerResultUtilizationPanel(getFloorplanTab(), sectionName,
        detailsNodeName + " - " + sectionName, result, prop);
    
    float est = estimate.getNetlistPower(prop);
    addNode(detailsNode, sectionName, panel, est);
    return true;
  }

  /**
   * Presence is checked with the PS7 processor type's tree table, while the section name and power
   * come from the PS7 type id.
   */
  private boolean addProcessorPanel(PowerData result, ReportNavigationTreeNode detailsNode,
      String detailsNodeName, PowerEstimation estimate) {
    int type = PowerApi.XPowerType.PT_PS7_PROCESSOR.getID();
    if (!result.hasTreeTable(type)) {
        return false;
    }

    String sectionName = estimate.getPowerTypeName(PowerApi.XPowerType.PS7.getID());
    ReportSectionPanel panel = new PowerResultProcessorUtilizationPanel(getFloorplanTab(), sectionName,
        detailsNodeName + " - " + sectionName, result, type);
    
    float est = estimate.getNetlistPower(PowerApi.XPowerType.PS7.getID());
    addNode(detailsNode, sectionName, panel, est);
    return true;
  }
   
   /**
    * Find-or-create, so several grouped types with the same parent share one group node.
    */
   private ReportNavigationTreeNode getGroupNode(ReportNavigationTreeNode parent, String name, float est) {
      ReportNavigationTreeNode node = findChildNode(parent, name);
      if (node == null) {
        node = new PowerResultNavigationNode(new ReportSectionInfo(name, (Integer) null), est);
        parent.add(node);
      }
      return node;
   }

   /**
    * Matches on each child's toString and returns the first match, or null if none; the cast
    * assumes every child is a ReportNavigationTreeNode.
    */
   private ReportNavigationTreeNode findChildNode(DefaultMutableTreeNode parent, String pattern) {
      ReportNavigationTreeNode foundNode = null;
      for (Enumeration children = parent.children(); children.hasMoreElements(); ) {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)children.nextElement();
         String name = node.toString();
         if (pattern.equals(name)) {
            foundNode = (ReportNavigationTreeNode) node;
            break;
         }
      }
      return foundNode;
   }

   /**
    * Overloads chain down with -1f meaning no power value and no total.
    */
   private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String sectionName,
            ReportSectionPanel settingPanel) {
      return addNode(parent, sectionName, settingPanel, -1f);
   }
   
   private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String sectionName, 
            ReportSectionPanel settingPanel, float power) {
      return addNode(parent, sectionName, settingPanel, power, -1f);
   }
   

   private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String sectionName,
         ReportSectionPanel settingPanel, float power, float totalPower) {
      // A repeated section name replaces the earlier panel in the map, but a second node is still
      // added, so both nodes resolve to the last panel.
      m_sectionNameToDisplayPanel.put(sectionName, settingPanel);
      ReportNavigationTreeNode node = new PowerResultNavigationNode(
            new ReportSectionInfo(sectionName, (Integer) null), power, totalPower);
      parent.add(node);
      return node;
   }

   @Override
   /**
    * return display panel based on the specified section name
    */
   public ReportSectionPanel getSection(String sectionName) {
      return m_sectionNameToDisplayPanel.get(sectionName);
   }

   /**
    * @return the parent floorplan that created this result
    */
   public FloorplanTab getFloorplanTab() {
      // Null when the owning view is not a PowerResultsView.
      return (m_reportsView != null && m_reportsView instanceof PowerResultsView)
            ? ((PowerResultsView)m_reportsView).getFloorplanTab()
            : null;
   }

   /**
    * collect the underlying result data
    * @return
    */
   public PowerData getResultData() {
      return (m_reportObject != null && m_reportObject instanceof PowerData)
            ? (PowerData)m_reportObject
            : null;
   }
   
   /**
    * return the tab name (which is the result name for power results, except from design runs
    * where it is the design run name)
    * @return
    */
   public String getDisplayName() {
      String name = getResultName();
      // A design-run report is shown under the design run's name; any other result uses its result
      // name.
      return isDesignRunsReport(name)
            ? ((ProjectTab)m_reportsView.getBaseTab()).getDesignRun().getName()
            : name;
   }


   /**
    * return result name
    * @return result name
    */
   public String getResultName() {
      // Empty when there is no result data, so isDesignRunsReport compares against "".
      return (getResultData() != null) ? getResultData().getEstimate().getResult() : "";
   }

   
   @Override
   public void setIsFrozen() {
      // Frozen only when this result belongs to the current design run's power report.
      m_isFrozen = isDesignRunsReport(getResultName());
   }

   
   @Override
   public boolean isRestored() {
      return getResultData().getEstimate().isProtobuf();
   }
   
   
   @Override
   public String getTclCommand() {
      // Empty when there is no result data or estimate; rerunning then executes nothing.
      return (getResultData() != null && getResultData().getEstimate() != null) 
            ? getResultData().getEstimate().getExecutedTclCommand(getResultName(), true)
            : "";
   }

   
   @Override
   protected ReportNavigationTree createReportSectionNavigator() {
      String tip = "Report Navigation Tree";
      m_resultNavigationTree = new PowerResultNavigationTree(this, null, getResultData().getEstimate(),
            PAResourceOtoP.PowerResultTab_REPORT_NAVIGATION_TREE);
      
      return m_resultNavigationTree;
   }


   public void updateResults() {
      // The data is updated first, so the banner, tree estimate and rebuilt panels all see the new
      // values.
      getResultData().updateData(getFloorplanTab().getDesign().getPart());
      if (m_powerNavigationHolder != null) {
         m_powerNavigationHolder.refreshStaleBanner();
         // The save button stays visible only for live results, matching the rule createToolbar
         // uses when first adding it.
         if (!isFrozen() && !isRestored()) {
            m_powerNavigationHolder.showSaveButton(true);
         } else {
            m_powerNavigationHolder.showSaveButton(false);
         }
      }
      updateNavigationTree();
      buildPanels(m_rootNode);
      repaint();
      // The rebuilt nodes are new objects, so the tree is expanded again after the rebuild.
      m_navigatorTree.expandAll();
   }

   
   private void updateNavigationTree() {
      if (m_resultNavigationTree != null) {
         m_resultNavigationTree.updateEstimate(getResultData().getEstimate());
      }
   }
   
   
   protected void clearAllSections() {
      if (m_rootNode != null) {
         m_rootNode.removeAllChildren();
      }

      for (ReportSectionPanel reportSectionPanel : m_sectionNameToDisplayPanel.values()) {
         // Only PowerResultBasePanel instances get cleanup; the map is cleared for all of them
         // afterwards.
         if (reportSectionPanel instanceof PowerResultBasePanel) {
             reportSectionPanel.cleanup();
         }
      }
      
      m_sectionNameToDisplayPanel.clear();
      m_navigatorTree.clear();
   }

   /**
    * rerun power report and replace result with new result
    * @param tab
    */
   public void rerunPowerReport(PowerResultTab tab) {
      // An up-to-date report asks for confirmation first; any answer other than 0 abandons the
      // rerun.
      if (!tab.isStale()) {
         String msg = "The report '" + tab.getReportName() + "' is up to date. Rerun anyway?";
         int answer = HOptionPane.showConfirmDialog(getFloorplanTab().getTopLevelFrame(), 
                                                    msg, "Rerun Report", 
                                                    2);
         if (answer != 0) {
            return;
         }
      }

      // The command is read from this tab before the task is built, because building the task
      // closes the passed tab.
      RerunPowerReportTask task = new RerunPowerReportTask(tab, getTclCommand());
      ProgressDialog dlg = new ProgressDialog(getFloorplanTab().getTopLevelFrame(), task);
      dlg.startLongTask();
   }

   
   @Override
   public void rerunReport() {
      rerunPowerReport(this);
   }

   
   @Override
   public void cleanup() {
      // A second call returns at once because the report object is set to null below.
      if (m_reportObject == null) {
         return;
      }

      clearAllSections();
      
      if (m_reportObject instanceof PowerData) {
         ((PowerData) m_reportObject).cleanup();
      }
      
      m_reportObject = null;
      
      super.cleanup();
   }

   
   protected String getViewType() {
      return "_power_view";
   }
   
   @Override
   protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree) {
      m_powerNavigationHolder = new PowerNavigationHolder(this, reportNavigationTree);
      return m_powerNavigationHolder;
   }
   
   @Override
   public void saveReportToFile(String reportFileName) {
      getResultData().getEstimate().saveReport(reportFileName);
   }

   
   public boolean isDesignRunsReport(String name) {
      // check if we are design report
      ExpRun run = ((ProjectTab)m_reportsView.getBaseTab()).getDesignRun();
      // Compares the name with the design run's report file name minus ".rpx"; e.g. a path ending
      // in "impl_1/top_power.rpx" matches the name "top_power".
      return ((run != null) && name.equals((new File(run.getPowerReportRpx()).getName()).replace(".rpx", "")));
   }
   

   /**
    * Runs the stored Tcl command as a long task that cannot be cancelled, with an indeterminate
    * progress display.
    */
   private class RerunPowerReportTask extends MsgLongTask {

      private String m_tclCommand;
      
      RerunPowerReportTask(PowerResultTab tab, String tclCommand) {
         m_tclCommand = tclCommand;
         // the report is closed before it is re-run
         ((PowerResultsView)m_reportsView).executeCloseTab(tab);
      }
      
      @Override
      public boolean canCancelTask() {
         return false;
      }
      
      @Override
      public void endTask(int state) {
         if (state == TaskStatus.FAILED) {
            // On failure this calls an empty hook, so no message box is shown.
            issueMessageBox();
         }
      }
      
      @Override
      public String getTaskInitialMessage() {
         return "Rerunning report power...";
      }
      
      @Override
      public String getTaskTitle() {
         return "Rerun Report Power";
      }
      
      @Override
      public boolean isIndeterminate() {
         return true;
      }
      
      @Override
      public void runTask() throws CommandFailedException {
         // An invalid or empty command leaves the return code at 0, so the task is marked DONE
         // without running anything.
         TaskStatus status = CommandsProcessor.getTaskStatus();
         //process command at hand
         int returnCode = 0;
         
         if (Strings.isValid(m_tclCommand)) {
            // The floorplan's design is made current before execution so the command runs against
            // it.
            SdcCommands.setCurrentDesign(getFloorplanTab().getFloorplan());
            returnCode = SdcCommands.executeCommand(m_tclCommand);
         }
         
         // Any non-zero return code marks the task FAILED, which endTask then sees.
         if (returnCode != 0) {
            status.setState(TaskStatus.FAILED);
         } else {
            status.setState(TaskStatus.DONE);
         }
      }

      public void issueMessageBox() {}

      @Override
      public boolean showProgressBarImmediately() {
         return false;
      }
   }


   /**
    * Builds this tab's horizontal toolbar with the standard buttons for the power view type.
    */
   class PowerNavigationHolder extends ReportNavigationHolder {

      public PowerNavigationHolder(NavigableReportTab navigableReportTab,
            ReportNavigationTree reportNavigationTree) {
         super(navigableReportTab, reportNavigationTree);
      }

      @Override
      protected HToolBar createToolbar() {
         m_toolBar = new HToolBar(PAViews.POWER_ESTIMATION, getNavigableReportTab().getBaseTab());
         m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
         
         addStandardButtons(getViewType());
         
         // The save button is added only for live results; showSaveButton later shows or hides it
         // by the name "save".
         if (!m_isFrozen && !isRestored()) {
            addSaveButton(getViewType());
         }
         
         return m_toolBar;
      }
      
      public void showSaveButton(boolean show) {
         if (show) {
            m_toolBar.showButton("save");
         } else {
            m_toolBar.hideButton("save");
         }
      }
      
   }
}
