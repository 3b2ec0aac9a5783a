/*
 * A Swing tab that shows a QoR suggestions report as a navigation tree with one panel per section,
 * plus an optional bottom bar to reset or write the checked suggestions. init and updateResults
 * both run buildPanels, which discards the previous tree, the name-to-panel map and the list of
 * checkbox tables, then rebuilds them from the report data. Section names that contain " -> " are
 * nested under a parent node. The checkbox tables gathered there back resetSelectionAcrossTable
 * and getAllSelectedSuggestions, which the Reset and Write buttons call. Rerun closes this tab and
 * runs the stored Tcl command under a progress dialog, and cleanup releases the panels and the
 * data reference once.
 */
package ui.views.qorSuggestions;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.reports.protobuf.RQS;
import ui.data.rqs.QoRSuggestion;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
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
import ui.views.message.cmd.MsgLongTask;

/**
 * ReportQorSuggestionsResultTab to display report qor suggestions result.
 * 
 */
@SuppressWarnings("serial")
public class ReportQorSuggestionsResultTab extends NavigableReportTab
{
   /** Mapping of section name to the section panel */
   protected HashMap<String, ReportSectionPanel> m_sectionNameToDisplayPanel;
   /**
    * Root of the navigation tree. getParentNode and parentNodeExists search only its direct
    * children, and buildPanels is always given this same node.
    */
   private ReportNavigationTreeNode m_rootNode;
   /**
    * Tree tables of sections that have a checkbox column. The list is created when the first such
    * section is built, so null means there are none; entries can be null, which is why every loop
    * over it checks them.
    */
   private ArrayList<ReportQorSuggestionTreeTablePanel> m_summaryTables;
   /**
    * Maps a suggestion to its description. It is filled through addDescription and replaced by an
    * empty map on each init call.
    */
   private HashMap<String, String> m_suggDescMap;
   /**
    * These three fields are set only by createExportPanel, so they stay null when setupUI skips
    * the export bar.
    */
   private JPanel m_exportPanel;
   private HButton m_writeButton;
   private HButton m_resetButton;

   /**
    * Constructor
    * 
    * @param reportObject
    *           The report part result
    * @param view
    *           The <code>ReportQorSuggestionsView</code> object
    */
   public ReportQorSuggestionsResultTab(ReportQorSuggestionsData reportObject, ReportQorSuggestionsView view, boolean isClosable)
   {
      super(reportObject, view, isClosable, false);
      // The tree opens fully expanded. Each node still stores its row count in its section info,
      // but the tree is told not to display it.
      m_navigatorTree.expandAll();
      m_navigatorTree.setShowItemCount(false);
   }

   /**
    * @see ui.views.FloorplanSubTab#getTabName()
    * 
    * @return name of the tab
    */
   @Override
   public String getTabName()
   {
      return getResultName();
   }

   /**
    * Setup UI for qor suggestion result tab with export button panel.
    * 
    * @see ui.utils.swing.navigablereport.NavigableReportTab#setupUI()
    * 
    */
   @Override
   protected void setupUI()
   {
      super.setupUI();
      // With no suggestion objects, no Reset or Write bar is added to the tab.
      if (HSystem.hasRQSSuggestionObjects()) {
         createExportPanel();
      }
   }

   /**
    * Create Export panel for the following options - Write Suggestions - writes selected suggestions to project. - Reset
    * Default - resets all selections of suggestions to its initial value.
    */
   private void createExportPanel()
   {
      // Add export button
      m_exportPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      m_exportPanel.setBackground(HColorUtils.getSyntheticaButtonPanelBackground());
      m_writeButton = new HButton("Write Suggestions", PAResourceQtoS.ReportQorSuggestionsResultTab_WRITE_SUGGESTIONS);
      m_writeButton.setToolTipText("Save suggestions to project");
      m_writeButton.addActionListener(new ActionListener()
      {

         @Override
         public void actionPerformed(ActionEvent e)
         {
            // Short names of the checked suggestions from every checkbox table, with each
            // suggestion listed once.
            StringVector vector = getAllSelectedSuggestions();

            // If there are no suggestions to write, show a message that the selection of suggestions was empty.
            if (0 == vector.size()) {
               // An empty selection only shows an information message; the write dialog is opened
               // only when at least one name was found.
               HOptionPane.showMessageDialog(m_reportsView.getTopLevelFrame(), "No suggestions to export.", "Add Suggestions to Project",
                  JOptionPane.INFORMATION_MESSAGE);
            } else {
               WriteQoRSuggestionsDialog dialog = new WriteQoRSuggestionsDialog(getFloorplanTab(), "Write Suggestions to Project", vector);
               dialog.showDialog();
            }
         }
      });
      m_resetButton = new HButton("Reset Default", PAResourceQtoS.ReportQorSuggestionsResultTab_RESET_DEFAULT);
      m_resetButton.setToolTipText("Reset selection of suggestions to state when report was generated");
      m_resetButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // Each registered checkbox table returns its Write column to the state it had when the
            // report was built.
            resetSelectionAcrossTable();
         }

      });
      // Reset is added before Write, so in the centered flow layout it sits on the left.
      m_exportPanel.add(m_resetButton);
      m_exportPanel.add(m_writeButton);
      // The bar goes on the south edge of the tab's BorderLayout, below the report area.
      add(m_exportPanel, BorderLayout.SOUTH);
   }

   /** @see ui.utils.swing.navigablereport.NavigableReportTab#init() */
   @Override
   protected ReportNavigationTreeNode init()
   {
      // A new map on each init call, so descriptions from an earlier build are dropped.
      m_suggDescMap = new HashMap<String, String>();
      // The map is created only when absent, so a later init call reuses it and buildPanels clears
      // it.
      if (m_sectionNameToDisplayPanel == null) {
         m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
      }
      // The root node holds only a heading and has a null item count.
      m_rootNode = new ReportNavigationTreeNode(new ReportSectionInfo("Report Contents", (Integer) null), true);
      buildPanels(m_rootNode);
      return m_rootNode;
   }

   /**
    * keep Suggestion to description mapping table while populating data table. This is to avoid adding separate signature for any new field which could be
    * added in suggestion
    * 
    * @param suggestion
    * @param desc
    */
   public void addDescription(String suggestion, String desc)
   {
      m_suggDescMap.put(suggestion, desc);
   }

   /**
    * Provide description copied for specified suggestion
    * 
    * @param suggestion
    * @return description for specified suggestion
    */
   public String getDesc(String suggestion)
   {
      return m_suggDescMap.get(suggestion);
   }

   /**
    * Builds the panels and nodes from the report result.
    * 
    * @param rootNode
    *           The root node
    */
   private void buildPanels(final ReportNavigationTreeNode rootNode)
   {
      // Everything from a previous build is discarded first, so a rebuild never keeps stale nodes,
      // panels or checkbox tables.
      rootNode.removeAllChildren();
      m_sectionNameToDisplayPanel.clear();
      m_sectionsHolder.cleanup();
      if (m_summaryTables != null) {
         m_summaryTables.clear();
      }

      ReportQorSuggestionsData result = getResultData();
      // With no report data, the tree stays empty and even the General section is not added.
      if (result == null) {
         return;
      }
      String hierSectionName, actualSecName;
      String generalSection = "General";
      // The General section is always the first child of the root.
      ReportSectionPanel settingPanel = new ReportQorSuggestionsGeneralPanel(getFloorplanTab(), this, generalSection, generalSection, result);
      addNode(rootNode, generalSection, settingPanel, null);

      ArrayList<String> sectionNames = result.getSectionNames();
      for (int i = 0; i < sectionNames.size(); i++) {
         String sectionName = sectionNames.get(i);
         String parentName = "";
         actualSecName = "";
         // "Timing -> Paths" gives parent "Timing" and section "Paths", while a name without the
         // separator goes straight under the root. Only the first two pieces are used, so "A -> B
         // -> C" gives parent A and section B.
         if (sectionName.contains(" -> ")) {
            String[] sectionInfo = sectionName.split(" -> ");
            parentName = sectionInfo[0];
            if (sectionInfo.length > 1) {
               actualSecName = sectionInfo[1];
            }
         } else {
            actualSecName = sectionName;
         }

         // The parent node is created before the table check below, so a parent whose sections are
         // all skipped remains as an empty node.
         if (Strings.isValid(parentName) && !parentNodeExists(parentName)) {
            ReportNavigationTreeNode parentNode = new ReportNavigationTreeNode(new ReportSectionInfo(parentName), true);
            rootNode.add(parentNode);
         }
         // Sections without table info get neither a panel nor a tree node.
         if (null == getResultData().getTableInfo(sectionName)) {
            continue;
         }
         //set flags
         boolean isSummarySection = result.isSummarySection(sectionName);
         boolean hasCheckboxColumn = result.hasCheckboxColumn(sectionName);

         ReportQorSuggestionsTableSectionPanel panel;
         hierSectionName = sectionName;
         panel = new ReportQorSuggestionsTableSectionPanel(getFloorplanTab(), this, hierSectionName, actualSecName, result, isSummarySection);
         // getTreeTablePanel is null when the panel shows the "No suggestions available" overlay
         // instead of a table, so null entries can enter m_summaryTables.
         if (hasCheckboxColumn) {
            if (m_summaryTables == null) {
               m_summaryTables = new ArrayList<ReportQorSuggestionTreeTablePanel>();
            }
            m_summaryTables.add(panel.getTreeTablePanel());
         }
         if (parentName.isEmpty()) {
            addNode(rootNode, actualSecName, panel, result.getRowCount(sectionName));
         } else {
            // If no parent node with that name is found, the section falls back to the root.
            ReportNavigationTreeNode parentNode = getParentNode(parentName);
            if (null != parentNode) {
               addNode(parentNode, actualSecName, panel, result.getRowCount(sectionName));
            } else {
               addNode(rootNode, actualSecName, panel, result.getRowCount(sectionName));
            }
         }
      }

      // Panels are handed to the holder in the map's iteration order, which HashMap does not
      // define.
      for (Map.Entry<String, ReportSectionPanel> entry : m_sectionNameToDisplayPanel.entrySet()) {
         m_sectionsHolder.addSection(entry.getValue());
      }

      ReportNavigationTreeModel model = m_navigatorTree.getNavigationTreeModel();
      if (null != model) {
         // The model is told that the subtree changed so the rebuilt nodes appear. The model can
         // be null, in which case this step is skipped.
         model.nodeStructureChanged(rootNode);
      }
   }

   private ReportNavigationTreeNode addNode(ReportNavigationTreeNode parent, String sectionName, ReportSectionPanel settingPanel, Integer itemCount)
   {
      // Panels are keyed by the short section name. With the same short name under two parents,
      // both tree nodes are added but the map keeps only the later panel.
      m_sectionNameToDisplayPanel.put(sectionName, settingPanel);
      ReportNavigationTreeNode node = new ReportNavigationTreeNode(new ReportSectionInfo(sectionName, itemCount), true);
      parent.add(node);
      return node;
   }

   private ReportNavigationTreeNode getParentNode(String parentName)
   {
      for (int i = 0; i < m_rootNode.getChildCount(); i++) {
         String sectionName = "";
         ReportNavigationTreeNode parent = (ReportNavigationTreeNode) m_rootNode.getChildAt(i);
         sectionName = parent.getSectionName();
         // Exact, case-sensitive match against the text before " -> " in the section name.
         if (sectionName.equals(parentName)) {
            return parent;
         }
      }
      return null;
   }

   private boolean parentNodeExists(String parentName)
   {
      for (int i = 0; i < m_rootNode.getChildCount(); i++) {
         ReportNavigationTreeNode parent = (ReportNavigationTreeNode) m_rootNode.getChildAt(i);
         if (parent.getSectionName().equals(parentName)) {
            return true;
         }
      }
      return false;
   }

   /**
    * @see ui.utils.swing.navigablereport.NavigableReportTab#getSection(java.lang.String)
    * 
    * @return
    */
   @Override
   public ReportSectionPanel getSection(String sectionName)
   {
      // Looks up by the short name used as the key in addNode; returns null for an unknown name.
      return m_sectionNameToDisplayPanel.get(sectionName);
   }

   /**
    *
    * @see ui.views.FloorplanSubTab#getReportName()
    * 
    * @return result name
    */
   @Override
   public String getReportName()
   {
      return getResultName();
   }

   /**
    * @see ui.utils.swing.navigablereport.NavigableReportTab#getReportType()
    * 
    * @return report type
    */
   @Override
   protected String getReportType()
   {
      return "ClockUtilization";
   }

   /**
    * @return the result name
    */
   public String getResultName()
   {
      // Returns an empty name rather than null when no report data is attached.
      return getResultData() != null ? getResultData().getResultName() : "";
   }

   /**
    * @return the floorplan tab
    */
   public FloorplanTab getFloorplanTab()
   {
      // Returns null when the view is not a ReportQorSuggestionsView. The panels, the dialogs and
      // the rerun task all receive this value.
      return m_reportsView != null && (m_reportsView instanceof ReportQorSuggestionsView) ? ((ReportQorSuggestionsView) m_reportsView).getFloorplanTab() : null;
   }

   /** @return the report qor data object */
   public ReportQorSuggestionsData getResultData()
   {
      // Returns null once cleanup has cleared the report object, or when it is of another type.
      return m_reportObject != null && (m_reportObject instanceof ReportQorSuggestionsData) ? (ReportQorSuggestionsData) m_reportObject : null;
   }

   /** Selects the section with the given name in the navigation tree */
   public void selectSectionByName(String sectionName)
   {
      m_navigatorTree.selectSectionByName(sectionName);
   }

   /**
    * Update the results
    * 
    * @param resultsObj
    */
   public void updateResults(RQS.PB_RQSResultsObj resultsObj)
   {
      // The data is updated first so that buildPanels reads the new sections. The rebuilt tree is
      // then repainted and expanded again.
      getResultData().updateData(getFloorplanTab(), resultsObj);
      buildPanels(m_rootNode);
      repaint();
      m_navigatorTree.expandAll();
   }

   /** Clear all child sections */
   protected void clearAllSections()
   {
      if (m_rootNode != null) {
         m_rootNode.removeAllChildren();
      }

      // Only panels of the ReportQorSuggestionsSectionPanel type get cleanup called before the map
      // is cleared.
      for (ReportSectionPanel reportSectionPanel : m_sectionNameToDisplayPanel.values()) {
         // Clear the sections if they were loaded
         if (reportSectionPanel instanceof ReportQorSuggestionsSectionPanel) {
            reportSectionPanel.cleanup();
         }
      }
      m_sectionNameToDisplayPanel.clear();
      m_navigatorTree.clear();
   }

   /**
    * @return the view type String ID.
    */
   protected String getViewType()
   {
      // Used by the toolbar as the target ID suffix for its search and previous/next buttons.
      return "_qor_suggestions_view";
   }

   /**
    * @see ui.views.FloorplanSubTab#getTclCommand()
    * 
    * @return the tcl command.
    */
   @Override
   public String getTclCommand()
   {
      // Falls back to an empty string when there is no data or no command.
      if (getResultData() != null  && getResultData().getTclCommand() != null) {
         return getResultData().getTclCommand();
      }

      return "";
   }

   @Override
   public void rerunReport()
   {
      rerunRQSReport(this);
   }

   /**
    * Rerun the selected rqs report
    * @param tab The report tab
    */
   public void rerunRQSReport(ReportQorSuggestionsResultTab tab)
   {
      // Java evaluates the command argument before the task constructor runs, so the command is
      // read while the data is still attached, and only then is this tab closed.
      RerunRQSReportTask task = new RerunRQSReportTask(tab, getResultData().getTclCommand());
      // The progress dialog runs the task after the tab has already been closed by the task
      // constructor.
      ProgressDialog dlg = new ProgressDialog(getFloorplanTab().getTopLevelFrame(), task);
      dlg.startLongTask();
   }

   @Override
   protected ReportNavigationHolder createReportNavigationHolder(ReportNavigationTree reportNavigationTree)
   {
      return new ReportQorSuggestionsNavigationHolder(this, reportNavigationTree);
   }

   class ReportQorSuggestionsNavigationHolder extends ReportNavigationHolder implements ActionListener
   {
      public ReportQorSuggestionsNavigationHolder(NavigableReportTab navigableReportTab, ReportNavigationTree reportNavigationTree)
      {
         super(navigableReportTab, reportNavigationTree);
      }

      /**
       * @see ui.utils.swing.navigablereport.ReportNavigationHolder#createToolbar()
       * 
       * @return the toolbar for this view.
       */
      @Override
      protected HToolBar createToolbar()
      {
         m_toolBar = new HToolBar(PAViews.QOR_SUGGESTIONS_RESULTS, getNavigableReportTab().getBaseTab());

         m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
         // The suffix comes from the enclosing tab's getViewType, so it is
         // "_qor_suggestions_view".
         addStandardButtons(ReportQorSuggestionsResultTab.this.getViewType());
         return m_toolBar;
      }

      /**
       * @see ui.utils.swing.navigablereport.ReportNavigationHolder#addStandardButtons(java.lang.String)
       * 
       * @param targetSuffix
       *           The target ID Suffix
       */
      @Override
      protected void addStandardButtons(String targetSuffix)
      {
         // Only search, expand/collapse and previous/next controls are added to this toolbar.
         addSearchButton(targetSuffix);
         addExpandCollapseButtons();
         addPreviousNextButtons(targetSuffix);
      }

      /**
       * @see ui.utils.swing.navigablereport.ReportNavigationHolder#addPreviousNextButtons(java.lang.String)
       * 
       * @param targetSuffix
       *           The target ID Suffix
       */
      @Override
      protected void addPreviousNextButtons(String targetSuffix)
      {
         String tip = "Previous section";
         // The holder itself, which is an ActionListener, is passed for both object arguments of
         // each shortcut button.
         m_toolBar.createShortcutButton("previousview", "Previous", PAResourceQtoS.ReportQorSuggestionsResultTab_PREVIOUS_SECTION, this,
            this, targetSuffix);
         tip = "Next section";
         m_toolBar.createShortcutButton("nextview", "Next", PAResourceQtoS.ReportQorSuggestionsResultTab_NEXT_SECTION, this, this, targetSuffix);
      }
   }

   private class RerunRQSReportTask extends MsgLongTask
   {
      /** The Rerun Rqs Report Tcl command*/
      private String m_tclCommand;

      RerunRQSReportTask(ReportQorSuggestionsResultTab tab, String tclCommand)
      {
         m_tclCommand = tclCommand;

         // Close the current tab.
         ((ReportQorSuggestionsView) m_reportsView).executeCloseTab(tab);
      }

      @Override
      public boolean canCancelTask()
      {
         // The rerun cannot be cancelled once started, and its progress is shown as indeterminate.
         return false;
      }

      @Override
      public void endTask(int state)
      {
         // Do nothing
      }

      @Override
      public String getTaskInitialMessage()
      {
         return "Rerunning report qor suggestions...";
      }

      @Override
      public String getTaskTitle()
      {
         return "Rerun Report QoR Suggestions";
      }

      @Override
      public boolean isIndeterminate()
      {
         return true;
      }

      @Override
      public void runTask() throws CommandFailedException
      {
         // The status object of the running task, which is set to FAILED or DONE at the end.
         TaskStatus status = CommandsProcessor.getTaskStatus();

         int returnCode = 0;

         // An invalid or empty command leaves the return code at 0, so the task reports DONE
         // without running anything.
         if (Strings.isValid(m_tclCommand)) {
            // The current design is set first so that the command runs against this tab's
            // floorplan.
            SdcCommands.setCurrentDesign(getFloorplanTab().getFloorplan());
            returnCode = SdcCommands.executeCommand(m_tclCommand);
         }

         // Any non-zero return code from the command marks the task as FAILED.
         status.setState(returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE);
      }

      @Override
      public boolean showProgressBarImmediately()
      {
         return false;
      }

   }

   /** @see ui.utils.swing.navigablereport.NavigableReportTab#cleanup() */
   @Override
   public void cleanup()
   {
      // A second call does nothing, because the report object is set to null further down.
      if (null == m_reportObject) {
         return;
      }
      clearAllSections();
      m_reportObject = null;
      // The base class cleans up only after the sections and the data reference are released.
      super.cleanup();
   }


   /**
    * Resets 'Write' column selection across table to its default selection
    */
   public void resetSelectionAcrossTable()
   {
      // Does nothing when no checkbox table was built.
      if (m_summaryTables != null) {
         for (ReportQorSuggestionTreeTablePanel table : m_summaryTables) {
            if (table != null) {
               table.resetDefaultSelection();
            }
         }
      }
   }


   /**
    * Provide list of rows which are selected 'Write' column across table
    * 
    * @return list of rows
    */
   public List<ReportQorSuggestionsTreeRow> getAllSelectedRows()
   {
      // Rows from all tables are concatenated, so the same suggestion can appear several times.
      ArrayList<ReportQorSuggestionsTreeRow> rows = new ArrayList<>();
      if (m_summaryTables != null) {
         for (ReportQorSuggestionTreeTablePanel table : m_summaryTables) {
            if (table != null) {
               rows.addAll(table.getAllSelectedRows());
            }
         }
      }
      return rows;
   }

   /**
    * Provide selected all suggestions across tables
    * 
    * @return list of selected suggestions
    */
   public StringVector getAllSelectedSuggestions()
   {
      StringVector vector = new StringVector();

      // Duplicate rows are removed by the equality of their Selectable objects, so each suggestion
      // is considered once.
      Set<Selectable> suggestions = new HashSet<>();

      List<ReportQorSuggestionsTreeRow> rows = getAllSelectedRows();
      for (ReportQorSuggestionsTreeRow row : rows) {
         Selectable selectable = row.getSelectable();//to find unique row object among all tables
         // Only the first row seen for a suggestion is checked. If tables T1 then T2 both list S,
         // with the box unchecked in T1 and checked in T2, S is not written.
         if (!suggestions.contains(selectable)) {
            suggestions.add(selectable);
            if (selectable instanceof QoRSuggestion) {
               // Column 1 holds the check value. ReportQorSuggestionsTreeRow forces it to false
               // for strategy rows, so those never add a name here.
               if ((Boolean) row.getRowValueAt(1)) {
                  vector.pushBack(((QoRSuggestion) selectable).getShortName());
               }
            }
         }
      }
      return vector;
   }
}
