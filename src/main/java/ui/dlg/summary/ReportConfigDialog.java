/*
 * Builds a dialog holding a check-box tree. Under an "All" root, each run of the requested kind
 * (implementation or synthesis) is a node. Its children are the report configurations whose step
 * belongs to the chosen stage and whose spec matches the gadget type. On opening, the chooser's
 * stored selection string is split back into node-name chains, matched against the visible rows
 * and checked. On OK, every checked leaf is turned back into that string and written to the
 * chooser along with the two option flags. The "Include active run reports" box is enabled only
 * while some checked leaf lies under the active run, and that is checked again after the restore
 * and on each mouse press in the tree.
 */
package ui.dlg.summary;

import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.tree.SortableTreeModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportConfigIter;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpRunStepIter;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tree.HTreeUtils;
import ui.utils.swing.tree.checkboxtree.HJideCheckBoxTree;
import ui.utils.swing.tree.model.HTreeNode;
import ui.views.summary.dashboard.ProjectDashboard;
import ui.views.summary.dashboard.ProjectDashboardUtils;

public class ReportConfigDialog extends BaseMsgDialog {
    private static final String TITLE = "Report Configurations";
    private ReportConfigChooser m_parentPanel;
    private Project m_project;
    private ProjectDashboard.RunType m_runType;
    private ProjectDashboard.GadgetType m_gadgetType;
    private String m_step;
    private DefaultMutableTreeNode m_rootNode;
    private HJideCheckBoxTree m_reportConfigTree;
    private HCheckBox m_activeRunUpdation;
    private HCheckBox m_includeNewReportsCB;
    /**
     * Initial state of the active-run box; it sets both the box's checked and enabled state before
     * any selection is looked at.
     */
    private final boolean m_includeActiveRun;
    private boolean m_includeNewReports;

    public ReportConfigDialog(final ReportConfigChooser parentPanel, Component parent, Project project, ProjectDashboard.RunType runType, ProjectDashboard.GadgetType gadgetType, String step) {
        super(parent, TITLE);
        this.m_parentPanel = parentPanel;
        this.m_project = project;
        this.m_runType = runType;
        this.m_gadgetType=gadgetType;
        this.m_step=step;
        this.m_includeActiveRun = parentPanel.isActiveRunUpdation();
        m_includeNewReports = parentPanel.includeNewReports();
        init();
        restorePathSelection();
        setPreferredSize(SwingUtils.scaleSize(450,400));
    }
    
    private static boolean isImplRun(ProjectDashboard.RunType runType) {
        if(runType.equals(ProjectDashboard.RunType.IMPL))
            return true;
        return false;           
    }
    
    /**
     * Returns the current implementation run's name for IMPL, otherwise the current synthesis
     * run's name; updateActiveRunCheckBox compares checked paths against it.
     */
    private String getActiveRunName() {
        ExpRun currImplRun = m_project.getCurrImplRun();
        ExpRun currSynthRun = m_project.getCurrSynthRun();
        if(isImplRun(m_runType)) {
            return currImplRun.getName();
        } else {
            return currSynthRun.getName();
        }  
    }
    
    @Override
    protected String getInfoText() {
        return "Select report configs to compare the statistics.";
    }

    @Override
    protected Component createActionContent() {
        String tip = "Check Box Tree";
        HPanel panel = new HPanel(new BorderLayout(0, 3));
        m_reportConfigTree = new HJideCheckBoxTree(PAResourceQtoS.ReportConfigDialog_CHECK_BOX_TREE);
        // Clicking a node's label also toggles its check box, not just clicking the box itself.
        m_reportConfigTree.setClickInCheckBoxOnly(false);
        m_reportConfigTree.setCheckBoxEnabled(true);
        m_reportConfigTree.addMouseListener(new MouseListener() {


            @Override
            public void mouseClicked(MouseEvent e) {                    
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // Re-evaluates whether the active-run box should be enabled each time the tree is
                // pressed.
                updateActiveRunCheckBox();          
            }

            @Override
            public void mouseReleased(MouseEvent e) {              
            }

            @Override
            public void mouseEntered(MouseEvent e) {                
            }

            @Override
            public void mouseExited(MouseEvent e) {                
            }           
        });
        m_reportConfigTree.setCellRenderer(new HTreeUtils.CellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
                    int row, boolean hasFocus) {
                    Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);                   
                    Object obj = ((ReportConfigTreeNode)value).getCustomObject();
                    if (obj instanceof ExpReportConfig) {
                        ExpReportConfig config = (ExpReportConfig) obj;
                        ProjectDashboardUtils.getReportConfig(m_project, config.getRun().getName() + ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER + config.getReadOnlyReportName());
                        // Tooltip precedence: a protobuf file means "Data available"; otherwise an
                        // unfinished run gives "Not run"; otherwise an enabled config gives "Not
                        // generated", else "Report disabled".
                        String dataAvailability = Strings.isValid(config.getPbFile()) ? "Data available" : !config.getRun().isDone() ? "Not run" : config.isEnabled()? "Not generated" : "Report disabled";                         
                        setText(config.getName());
                        Icon icon;
                        // Icon precedence is generated, then failed, then stale, then the plain
                        // report icon.
                        if (config.isReportGenerated()) {
                            icon = HIcon.REPORT_GENERATED.getSmallIcon();                           
                        } else {
                            if (config.isReportFailed()) {
                                icon=HIcon.REPORT_FAILED.getSmallIcon();
                            } else {
                                if (config.isReportStale()) {
                                      icon=HIcon.REPORT_STALE.getSmallIcon();
                                } else {
                                    icon=HIcon.REPORT_OBJECT.getSmallIcon();
                                    
                                }
                            }
                        }                      
                        setToolTipText(dataAvailability);
                        setIcon(icon);                        
                    } else {
                        if (obj instanceof ExpRun) {
                            ExpRun run = (ExpRun) obj;
                            ExpRun currImplRun = m_project.getCurrImplRun();
                            ExpRun currSynthRun = m_project.getCurrSynthRun();
                            String runName = run.getName();
                            // A run node is marked active when its name equals the current
                            // implementation run's or, if one exists, the current synthesis run's
                            // name; only the name part is bolded.
                            if(runName.equals(currImplRun.getName())  || (currSynthRun != null && runName.equals(currSynthRun.getName()))) {   
                                setText(runName + " (active)");
                                addStyleRange(new StyleRange(0, runName.length(), java.awt.Font.BOLD, HColorUtils.getLabelForegroundColor(Color.BLACK)));                                                              
                            }
                        }        
                    }                   
                 // Applied to every node after the text is set, so the " (active)" suffix is drawn
                 // in gray.
                 SwingUtils.setTextInParensGray(this);   
                return c;
            }
        });
                
        JideScrollPane reportConfigScrollPanel = new JideScrollPane();
        reportConfigScrollPanel.setViewportView(m_reportConfigTree);
        reportConfigScrollPanel.setBorder(SwingUtils.createLineBorder());
        panel.add(reportConfigScrollPanel, BorderLayout.CENTER);
        GridPanel gridPanel = new GridPanel(false);
        m_activeRunUpdation = new HCheckBox("Include active run reports", m_includeActiveRun, PAResourceQtoS.ReportConfigDialog_INCLUDE_ACTIVE_RUN_REPORTS);        
        m_activeRunUpdation.setEnabled(m_includeActiveRun);
        gridPanel.addComponent(0, 0, m_activeRunUpdation, true);
        panel.add(gridPanel, BorderLayout.SOUTH);
        m_includeNewReportsCB = new HCheckBox("Include reports from new runs", m_includeNewReports, PAResourceQtoS.ReportConfigDialog_INCLUDE_REPORTS_FROM_NEW_RUNS);
        gridPanel.addComponent(0, 1, m_includeNewReportsCB, true);
        m_rootNode = new ReportConfigTreeNode("All");
        SortableTreeModel sortableTreeModel = new SortableTreeModel(new ReportConfigModel(m_rootNode, isImplRun(m_runType)));
        sortableTreeModel.setSortOrder(1);      
        m_reportConfigTree.setModel(sortableTreeModel);     
        if(m_reportConfigTree.getRowCount() > 0) {
            // getRowCount is re-read on every pass, and expanding a row adds its children as new
            // rows, so the loop ends with every level expanded; restorePathSelection relies on
            // this, because it only matches visible rows.
            for (int row = 0 ; row < m_reportConfigTree.getRowCount(); row++) {
                m_reportConfigTree.expandRow(row);  
            }
        }        
        // More than one row means the root plus at least one run, since runs without matching
        // configs are pruned; otherwise a message is shown instead of the tree, although the check
        // boxes are still created.
        if(m_reportConfigTree.getRowCount() > 1) {
            return panel;
        }
        return HDefaultOverlayable.createLabel("Reports are not available for selected run type and/or stage. Please create required configuration using Reports tab.");               
    }
    
    public boolean isActiveRunUpdatade() {
        // Counts as selected only when the box exists and is enabled, so a checked but disabled
        // box gives false.
        return m_activeRunUpdation != null && m_activeRunUpdation.isEnabled() ? m_activeRunUpdation.isSelected() : false;
    }

    /**
     * Rebuilds each stored path as a throwaway chain of HTreeNodes under a fresh "All" root, e.g.
     * "{r1<delim>cfgA}" gives All→r1→cfgA. Its TreePath string "[All, r1, cfgA]" is then compared
     * with the real rows. Paths no longer present in the tree are dropped silently.
     */
    private void restorePathSelection() {
        String selectedObjects = m_parentPanel.getObjectName();
        if (selectedObjects != null) {
            List<TreePath> pathList = new ArrayList<TreePath>();
            selectedObjects = selectedObjects.replace("{", "");
            selectedObjects = selectedObjects.replace("}", "");            
            String[] paths = selectedObjects.split(" ");            
            HTreeNode parent;
            HTreeNode root = new HTreeNode("All");
            if(paths.length > 0) {
                for(String path:paths) {
                    String[] nodes = path.split(ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER);                 
                    if(nodes != null) {
                        parent = root;
                        for(String node:nodes) {
                            parent = createTreePath(parent, node);
                        }
                        TreePath actualPath=getActualTreePath(parent.getTreePath());
                        if(actualPath != null)
                            pathList.add(actualPath);
                    }
                }  
                m_reportConfigTree.getCheckBoxTreeSelectionModel().addSelectionPaths(pathList.toArray(new TreePath[pathList.size()]));
                updateActiveRunCheckBox();
            }
        }
        m_includeNewReports = m_parentPanel.includeNewReports();
        m_includeNewReportsCB.setSelected(m_includeNewReports);
    }
    
    /**
     * Matching is by TreePath.toString, which works because both trees show the same user-object
     * names; rows that are collapsed or missing give null.
     */
    private TreePath getActualTreePath(TreePath findPath) {
       for(int i=0;i < m_reportConfigTree.getRowCount(); i++) {
            TreePath path = m_reportConfigTree.getPathForRow(i);
            if(path.toString().equals(findPath.toString()))
                return path;
        }      
       return null;
    }
    
    /**
     * Appends a new child after any existing ones and returns it, so repeated calls build a single
     * chain downward.
     */
    private HTreeNode createTreePath(HTreeNode parent, String path) {
        HTreeNode child = new HTreeNode(path);
        parent.insert(child, parent.getChildCount());
        return child;
    }

    @Override
    public void onOK() {
        StringBuilder selection = new StringBuilder();
        String value;
        // Inner nodes that are checked, such as a whole run or the root, are already expanded to
        // their leaf paths here.
        HashSet<TreePath> pathList = getSelectedPaths();
        if(pathList.size() > 0){
            Iterator<TreePath> iter = pathList.iterator();
            value=iter.next().toString();
            // Turns a path string like "[All, r1, cfgA]" into "r1<delim>cfgA": it drops the root
            // and brackets, swaps the comma separators for the delimiter, and removes the spaces
            // after them. The order of paths follows the HashSet, so it is not fixed.
            value = value.substring(value.indexOf(",")+1, value.length()-1);
            value = value.replace(",", ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER);
            value = value.replace(" ", "");
            selection.append(value);
            while(iter.hasNext()) {
                value=iter.next().toString();
                value = value.substring(value.indexOf(",")+1, value.length()-1);
                value = value.replace(",", ProjectDashboardGadgetConfigureDialog.REPORT_CONFIG_DELIMETER);
                value = value.replace(" ", "");
                selection.append(" ");
                selection.append(value);
            }
            m_parentPanel.setSelectedPath("{"+ selection.toString() + "}");
        } else {
            // With nothing checked the chooser gets an empty string rather than "{}".
            m_parentPanel.setSelectedPath("");
        }
        m_parentPanel.setActiveRunUpdation(isActiveRunUpdatade());
        m_parentPanel.setIncludeNewReports(m_includeNewReportsCB.isSelected());
        super.onOK();
    }   
   
    /**
     * Collects every leaf under the given path. A leaf child is added both in the loop and by the
     * recursive call, and the HashSet merges the duplicates. A null parent starts from the model
     * root.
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
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);

                if (n.isLeaf()) {
                    list.add(path);
                }
                getAllLeafPaths(tree, path, list);              
            }
        }
    }
    
    private void updateActiveRunCheckBox() {
        HashSet<TreePath> pathList = getSelectedPaths();           
        boolean isSelectedActiveRun = false;       
        Iterator<TreePath> iter = pathList.iterator();      
        String value;
        String activeRunName = getActiveRunName();                    
        while(iter.hasNext()) {
            value=iter.next().toString();
            // Strips the root and brackets, e.g. "[All, impl_1, cfg]" becomes "impl_1,cfg". It
            // then uses a prefix test against the active run name, stopping at the first match.
            value = value.substring(value.indexOf(",")+1, value.length()-1);
            value = value.replace(" ", "");          
            if(value.startsWith(activeRunName)) {
                isSelectedActiveRun = true;
                break;         
            }
        }       
        m_activeRunUpdation.setEnabled(isSelectedActiveRun);
    }
    
    private HashSet<TreePath> getSelectedPaths() {
        HashSet<TreePath> pathSet = new HashSet<TreePath>();
        TreePath[] paths = m_reportConfigTree.getCheckBoxTreeSelectionModel().getSelectionPaths();
        // the selection model returns null when nothing is checked
        if (paths != null) {
            for(TreePath path:paths) {
                getAllLeafPaths(m_reportConfigTree, path, pathSet);            
            }
        }
        return pathSet;
    }
    
                  
    /**
     * Fills the tree once at construction from a copy of the project's runs, keeping only runs of
     * the requested kind. Under each one it keeps the report configs whose step name is in the
     * stage's step list and whose spec name matches the gadget's.
     */
    private class ReportConfigModel extends DefaultTreeModel {        
        boolean m_isImpl;

        public ReportConfigModel(DefaultMutableTreeNode rootNode, boolean isImpl) {
            super(rootNode);
            m_isImpl = isImpl;
            initModel();
        }

        private void initModel() {
            List<ExpRun> runs = new ArrayList<ExpRun>(m_project.getRunMgr().getExpRuns());
            List<String> steps = ProjectDashboard.getStepList(m_step);
            DefaultMutableTreeNode child;
            DefaultMutableTreeNode baby;
            for (ExpRun run : runs) {                
                if ((m_isImpl && run.isImplementation()) || (!m_isImpl && run.isSynthesis())) {
                    child = new ReportConfigTreeNode(run.getName(), run);
                    insertNodeInto(child, (DefaultMutableTreeNode) root, root.getChildCount());
                    ExpRunStepIter iter = run.createRunStepIter();                 
                    while (iter.hasNext()) {
                        ExpRunStep step = iter.next();
                        String stepName = getStepName(step);
                        if (steps.contains(stepName)) {
                            ExpReportConfigIter reportIter = step.createReportConfigIter();
                            // A step may have no report iterator, in which case it adds nothing.
                            if (reportIter != null) {                            
                                while (reportIter.hasNext()) {
                                    ExpReportConfig reportConfig = reportIter.next();
                                    if(reportConfig.getSpecName().equals(ProjectDashboard.getSpecName(m_gadgetType))) {
                                        baby = new ReportConfigTreeNode(reportConfig.getReadOnlyReportName(), reportConfig);
                                        insertNodeInto(baby, child, child.getChildCount());
                                    }
                                }
                            }
                        }
                    }
                    // Runs that end up with no matching configs are removed, so every remaining
                    // run node has at least one leaf.
                    if(child.isLeaf()) {
                        removeNodeFromParent(child);
                    }              
                }
            }
        }

        /**
         * Uses the flow step's name, which must match the entries returned by
         * ProjectDashboard.getStepList for the stage.
         */
        private String getStepName(ExpRunStep runStep) {
            String stepAbbr = runStep.getFlowStep().getName();
            return stepAbbr;
        }
    }
    
    /**
     * The user object is the display name, which toString and so the TreePath strings used for
     * matching and saving rely on. The custom object holds the ExpRun or ExpReportConfig that the
     * renderer inspects, and is null for the root.
     */
    private class ReportConfigTreeNode extends DefaultMutableTreeNode {      
        Object m_customObject;

        public ReportConfigTreeNode(Object userObject) {
            this(userObject, null);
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
