/*
 * Shows a dialog with a checkbox tree of report configurations grouped under their runs, and turns
 * the checked leaves into a request to launch runs and generate reports. createActionContent
 * builds the tree from the unused reports through ReportConfigModel, wrapped in a sortable model,
 * and adds a note for reports whose flow step is disabled. Each mouse press recomputes the checked
 * leaf paths through getSelectedPaths and getAllLeafPaths to enable or disable OK. onOK parses
 * those paths back into run and report names, matches them against the incomplete runs and unused
 * reports given to the constructor, and passes the matches to the gadget's launchRuns.
 */
package ui.views.summary.dashboard;

import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.tree.SortableTreeModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.summary.ProjectDashboardGadgetConfigureDialog;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.checkboxtree.HJideCheckBoxTree;
import ui.views.ProjectTab;

public class GenerateReportsDialog extends BaseMsgDialog {

   private final static String TITLE = "Generate Reports";

   private Project m_project;
   
   private ProjectTab m_projectTab;
   
   ProjectDashboardGadget m_gadget;

   /**
    * Runs that onOK may launch; only those whose names appear among the checked leaves and that
    * are neither running nor queued are passed on.
    */
   private List<ExpRun> m_incompleteRuns;

   /**
    * Source of every report leaf in the tree and of the configs that onOK hands to the gadget.
    */
   private List<ExpReportConfig> m_unUsedReports;

   private String m_invalidReports;

   private HJideCheckBoxTree m_reportConfigTree;

   /**
    * Root with user object "All" and no custom object, so the renderer's instanceof checks leave
    * it unchanged.
    */
   private ReportConfigTreeNode m_rootNode;

   private HashMap<String, ArrayList<ExpReportConfig>> m_runReportsMap;
   
   public GenerateReportsDialog(Component parent, ProjectDashboardGadget gadget, ProjectTab projectTab,
         List<ExpRun> incompleteRuns, List<ExpReportConfig> reportConfigs, String invalidReports) {
      super(parent, TITLE);
      m_gadget = gadget;
      m_projectTab = projectTab;
      m_project = projectTab.getProject();
      m_incompleteRuns = incompleteRuns;
      m_unUsedReports = reportConfigs;
      m_invalidReports = invalidReports;
      m_runReportsMap = new HashMap<String, ArrayList<ExpReportConfig>>();
      init();
      // OK starts disabled because nothing is checked yet; updateOKButton turns it on once at
      // least one leaf path is checked.
      getOKButton().setEnabled(false);

      setPreferredSize(SwingUtils.scaleSize(450, 400));
   }

   @Override
   protected String getInfoText() {
      return "Selected reports to generate.";
   }

   @Override
   protected Component createActionContent() {
      HPanel panel = new HPanel(new BorderLayout());

      String tip = "CheckBoxTree";
      m_reportConfigTree = new HJideCheckBoxTree(PAResourceEtoH.GenerateReportsDialog_CHECKBOXTREE);
      m_reportConfigTree.setClickInCheckBoxOnly(false);
      m_reportConfigTree.setCheckBoxEnabled(true);
      m_reportConfigTree.addMouseListener(new MouseListener() {
         @Override
         public void mouseReleased(MouseEvent e) {
         }
         @Override
         public void mousePressed(MouseEvent e) {
            // Rechecks the checked leaves on every press, so the OK button follows the checkbox
            // state.
            updateOKButton();
         }
         @Override
         public void mouseExited(MouseEvent e) {
         }
         @Override
         public void mouseEntered(MouseEvent e) {
         }
         @Override
         public void mouseClicked(MouseEvent e) {
         }
      });
      m_reportConfigTree.setCellRenderer(new HTreeUtils.CellRenderer() {
       
       @Override
       public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
          Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
          Object obj = ((ReportConfigTreeNode)value).getCustomObject();
          if (obj instanceof ExpReportConfig) {
             ExpReportConfig config =(ExpReportConfig)obj;
             // Same run-name plus delimiter plus read-only-name key that onOK uses, here used to
             // look up the dashboard's stage for the label.
             String key = config.getRun().getName() + ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER + config.getReadOnlyReportName();
             ProjectDashboardGadgetConfiguration.ReportConfig reportConfig = ProjectDashboardUtils.getReportConfig(m_project, key);
             String stage = reportConfig.getStagePrettyName();
             reportConfig.getReportType();
             // Tooltip precedence: a valid pb file gives "Data available"; otherwise an unfinished
             // run gives "Not run"; otherwise an enabled report gives "Not generated" and a
             // disabled one "Report disabled".
             String dataAvailability = Strings.isValid(config.getPbFile())? "Data available" : !config.getRun().isDone()? "Not run" : (config.isEnabled()? "Not generated" : "Report disabled");
             setText(stage + ", " + config.getName());
             Icon icon;
             // Icon precedence is generated, then failed, then stale, then the plain report icon,
             // so a report that is both failed and stale shows as failed.
             if (config.isReportGenerated()) {
                icon = HIcon.REPORT_GENERATED.getSmallIcon();
             } else if (config.isReportFailed()) {
                icon = HIcon.REPORT_FAILED.getSmallIcon();
             } else if (config.isReportStale()) {
                icon = HIcon.REPORT_STALE.getSmallIcon();
             } else {
                icon = HIcon.REPORT_OBJECT.getSmallIcon();
             }
             setToolTipText(dataAvailability);
             setIcon(icon);
          } else if (obj instanceof ExpRun) {
             ExpRun run = (ExpRun)obj;
             ExpRun currImplRun = m_project.getCurrImplRun();
             ExpRun currSynthRun = m_project.getCurrSynthRun();
             String runName = run.getName();
             // A run is marked active when its name matches the project's current implementation
             // run or, if one exists, its current synthesis run; only the run name part of the
             // label is bolded.
             if (runName.equals(currImplRun.getName()) || (currSynthRun != null && runName.equals(currSynthRun.getName()))) {
                setText(runName +" (active)");
                addStyleRange(new StyleRange(0, runName.length(), Font.BOLD, HColorUtils.getLabelForegroundColor(Color.BLACK)));
             }
          }
          SwingUtils.setTextInParensGray(this);
          return c;
       }
      });
      
      JideScrollPane reportConfigScrollPanel = new JideScrollPane();
      reportConfigScrollPanel.setViewportView(m_reportConfigTree);
      reportConfigScrollPanel.setBorder(SwingUtils.createLineBorder());

      panel.add(reportConfigScrollPanel, BorderLayout.CENTER);

      ArrayList<ExpReportConfig> disabledReports = new ArrayList<ExpReportConfig>();
      ArrayList<String> disableSteps = new ArrayList<String>();

      // Collect reports whose associated step is disabled
      for (ExpReportConfig config : m_unUsedReports) {
         ExpRun run = config.getRun();
         ExpRunStep step = ExpReportUtils.getRunStep(run,config.getAssociatedFlowStepId());
         if (step != null && !step.isEnabled()) {
            disabledReports.add(config);
            if (!disableSteps.contains(step.getFlowStep().getName())) {
               disableSteps.add(step.getFlowStep().getName());
            }
         }
      }
      if (disabledReports.size() > 0) {
         String stepsName = String.join(", ", disableSteps);
         boolean isSingleStep = disableSteps.size() == 1;
         // For example, disabled steps "A" and "B" with three reports give "...depends on steps
         // which are disabled. Please enable "A, B" to generate reports."
         String text = "Note: One or more of the reports to be generated depends on "
               + (isSingleStep ? "a step " : "steps ") + "which " + (isSingleStep ? "is" : "are")
               + " disabled. Please enable \"" + stepsName + "\" to generate report"
               + (disabledReports.size() > 1 ? "s." : ".");
         JComponent infoLabel = HJideUtils.createInfoLabel(text);
         panel.add(infoLabel, BorderLayout.SOUTH);
      }

      // Tree Model
      m_rootNode = new ReportConfigTreeNode("All");

      SortableTreeModel sortableTreeModel = new SortableTreeModel(new ReportConfigModel(m_rootNode));
      // The sortable wrapper reorders children for display; the nodes and their user objects stay
      // as ReportConfigModel built them.
      sortableTreeModel.setSortOrder(1);

      m_reportConfigTree.setModel(sortableTreeModel);

      //Setting tree to expand all nodes
      if (m_reportConfigTree.getRowCount() > 0) {
         // getRowCount is re-read on each pass, so rows revealed by expanding an earlier row are
         // also expanded and the whole tree opens.
         for (int row = 0; row < m_reportConfigTree.getRowCount(); row++) {
            m_reportConfigTree.expandRow(row);
         }
      }

      // More than one row means there is content besides the root; otherwise the message label
      // takes the CENTER slot in place of the scroll pane.
      if (m_reportConfigTree.getRowCount() > 1) {
         return panel;
      }

      String msg = "Reports are not available for any selected run type.";
      JComponent overlayablePanel = HDefaultOverlayable.createLabel(msg);
      panel.add(overlayablePanel, BorderLayout.CENTER);
      return panel;
   }

   private void updateOKButton() {
      HashSet<TreePath> pathList = getSelectedPaths();
      getOKButton().setEnabled(pathList.size() > 0);
   }

   @SuppressWarnings("null")
   @Override
   public void onOK() {
      // Parent handling runs first; the rest of this method then turns the checked leaves into
      // runs and configs.
      super.onOK();

      ArrayList<String> runNames = new ArrayList<String>();
      ArrayList<String> reports = new ArrayList<String>();
      StringBuilder sb = new StringBuilder();

      HashSet<TreePath> pathList = getSelectedPaths();
      if (pathList.size() > 0) {
         Iterator<TreePath> iter = pathList.iterator();
         // TreePath.toString gives "[" plus the path components joined by ", " plus "]". For a
         // leaf whose nodes print as "All", "runA" and "rpt1", the text after the first comma
         // minus the closing bracket is " runA, rpt1", which becomes "runA" plus delimiter plus
         // "rpt1" once commas are swapped and spaces removed, then splits into the two names.
         String value = iter.next().toString();
         value = value.substring(value.indexOf(",") + 1, value.length() - 1);
         value = value.replace(",", ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER);
         value = value.replace(" ", "");
         // String.split treats the delimiter as a regular expression; parts[0] is the run and
         // parts[1] the report, kept at the same index in the two lists.
         String[] parts = value.split(ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER);

         runNames.add(parts[0]);
         reports.add(parts[1]);
         // Remaining paths get the same parsing; a HashSet gives no particular order, but the
         // index pairing between runNames and reports still holds.
         while (iter.hasNext()) {
            value = iter.next().toString();
            value = value.substring(value.indexOf(",") + 1, value.length() - 1);
            value = value.replace(",", ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER);
            value = value.replace(" ", "");
            parts = value.split(ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER);
            runNames.add(parts[0]);
            reports.add(parts[1]);
         }
      }

      ArrayList<ExpRun> runningRuns = new ArrayList<ExpRun>();
      ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
      if (m_incompleteRuns != null) {
         HashMap<String, ExpRun> runMap = new HashMap<String, ExpRun>();
         for (ExpRun run : m_incompleteRuns) {
            // Running or queued runs are kept out of runMap, so checked leaves under them never
            // cause a launch.
            if (run.isRunning() || run.isQueued()) {
               runningRuns.add(run);
            } else {
               runMap.put(run.getName(), run);
            }
         }

         for (String runName : runNames) {
            if (runMap.get(runName) != null) {
               // Several checked reports under one run give the same run name more than once; the
               // contains check adds that run a single time.
               if (runs.contains(runMap.get(runName))) {
                  continue;
               }
               runs.add(runMap.get(runName));
            }
         }
      }

      ArrayList<ExpReportConfig> reportConfigs = new ArrayList<ExpReportConfig>();
      if (m_unUsedReports != null) {
         HashMap<String, ExpReportConfig> reportMap = new HashMap<String, ExpReportConfig>();
         for (ExpReportConfig config : m_unUsedReports) {
            // Reports are matched by run name and read-only report name, so configs sharing a
            // report name across runs stay distinct.
            reportMap.put(config.getRun().getName() + ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER
                  + config.getReadOnlyReportName(), config);
         }
         // Pairs each parsed run name with its report name by index and keeps only pairs that
         // match an unused report; unmatched pairs are dropped.
         for (int i = 0; i < reports.size(); i++) {
            String reportKey = runNames.get(i) + ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER
                  + reports.get(i);
            if (reportMap.get(reportKey) != null) {
               reportConfigs.add(reportMap.get(reportKey));
            }
         }
      }

      String info = "";
      // A confirmation is asked only when at least one run will be launched; with no runs the
      // reports are passed on straight away.
      if (runs != null && runs.size() > 0) {
         info = "OK to launch runs and generate reports to view complete results?";
      }
      // Cancelling the confirmation falls through both branches, so nothing is launched.
      if (Strings.isValid(info) && HOptionPane.showConfirmDialog(GenerateReportsDialog.this, info, TITLE,
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.OK_OPTION) {
         if (info.equals("OK to launch runs and generate reports to view complete results?")) {
            m_gadget.launchRuns(m_projectTab, new ArrayList<ExpRun>(runs), new ArrayList<ExpReportConfig>(reportConfigs));
         } else {
            m_gadget.launchRuns(m_projectTab, new ArrayList<ExpRun>(runs), new ArrayList<ExpReportConfig>(reportConfigs),
                  true);
         }
      } else if (!Strings.isValid(info)) {
         m_gadget.launchRuns(m_projectTab, new ArrayList<ExpRun>(runs), new ArrayList<ExpReportConfig>(reportConfigs));
      }
   }

   /**
    * Returns leaf paths only: a checked run or root node stands for all reports beneath it, and
    * the set removes duplicates when checked paths overlap.
    */
   private HashSet<TreePath> getSelectedPaths() {
      HashSet<TreePath> pathSet = new HashSet<TreePath>();
      TreePath[] paths = m_reportConfigTree.getCheckBoxTreeSelectionModel().getSelectionPaths();
      // The selection model returns null when nothing is checked
      if (paths != null) {
         for (TreePath path : paths) {
            getAllLeafPaths(m_reportConfigTree, path, pathSet);
         }
      }
      return pathSet;
   }

   /**
    * Walks the subtree under parent depth first and adds each leaf path to list; a null parent
    * starts from the model root.
    */
   private void getAllLeafPaths(JTree tree, TreePath parent, HashSet<TreePath> list) {
      TreeModel model = tree.getModel();
      Object root = model.getRoot();
      if (parent == null) {
         parent = new TreePath(root);
      }
      TreeNode node = (TreeNode) parent.getLastPathComponent();
      if (node.isLeaf()) {
         list.add(parent);
         return;
      } else {
         Enumeration e = node.children();
         while (e.hasMoreElements()) {
            TreeNode n = (TreeNode) e.nextElement();
            TreePath path = parent.pathByAddingChild(n);
            // The child leaf is added here and again when the recursive call reaches it as parent;
            // the HashSet keeps a single copy.
            if (n.isLeaf()) {
               list.add(path);
            }
            getAllLeafPaths(tree, path, list);
         }
      }
   }
   
   /**
    * Report configuration model.
    */
   private class ReportConfigModel extends DefaultTreeModel {

      /**
       * Run name to run node, so reports of the same run share one parent; local to this model.
       */
      HashMap<String, DefaultMutableTreeNode> m_nodeMap = new HashMap<String, DefaultMutableTreeNode>();

      /**
       * Creates model with specified root node.
       * @param rootNode root node.
       */
      public ReportConfigModel(DefaultMutableTreeNode rootNode) {
         super(rootNode);
         initModel();
      }

      /**
       * Initializes model. Creates tree based on reportConfigs.
       */
      private void initModel() {
         // Skips reports whose run is running or queued and reports whose associated step is
         // missing or disabled; all others become leaves.
         for (ExpReportConfig expReportConfig : m_unUsedReports) {
            ExpRun run = expReportConfig.getRun();
            if (!run.isRunning() && ! run.isQueued()) {
               ExpRunStep step = ExpReportUtils.getRunStep(run,expReportConfig.getAssociatedFlowStepId());
               if (step != null && step.isEnabled()) {
                  DefaultMutableTreeNode child = m_nodeMap.get(run.getName());
                  if (child == null) {
                     // The run is both the displayed user object and the custom object the
                     // renderer inspects; new run nodes go to the end of the root's children.
                     child = new ReportConfigTreeNode(expReportConfig.getRun(), run);
                     m_nodeMap.put(run.getName(), child);
                     insertNodeInto(child, (DefaultMutableTreeNode) getRoot(), ((DefaultMutableTreeNode) getRoot()).getChildCount());
                  }
                  // The read-only report name is the user object, so it is the text onOK parses
                  // from the path; the config is kept for the renderer.
                  ReportConfigTreeNode grandChild = new ReportConfigTreeNode(expReportConfig.getReadOnlyReportName(), expReportConfig);
                  insertNodeInto(grandChild, child, child.getChildCount());
               }
            }
         }
      }
   }
    
   /**
    * Tree node holding a user object that drives its string form and path text, plus a separate
    * custom object read by the cell renderer.
    */
   private class ReportConfigTreeNode extends DefaultMutableTreeNode {
      
      Object m_customObject;
      
      public ReportConfigTreeNode(Object userObject) {
         // Nodes built this way, such as the root, carry no custom object.
         this(userObject,null);
      }
      
      public ReportConfigTreeNode(Object obj, Object customObject) {
         super(obj);
         m_customObject = customObject;
      }
      public Object getCustomObject() {
         return m_customObject;
      }
   }
}
