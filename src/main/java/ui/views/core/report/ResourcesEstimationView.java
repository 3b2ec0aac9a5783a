/*
 * Shows estimated device resource use for the block design open in a system tab, as a summary
 * chart, a per-block hierarchy table and a side tree of excluded blocks. update() schedules a
 * timer that pulls one data string from the project, either through a background worker or
 * straight in the timer callback, and that string rebuilds the chart, the table and the tree. The
 * three instance lists are cleared and refilled on each fetch and then read by the table and tree
 * builders, so those builders must run after a fetch. File-set change events for block design
 * files only raise a stale banner whose Refresh link calls update() again.
 */
package ui.views.core.report;

import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.tree.StyledTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import ui.cmd.CommandsProcessor;
import ui.data.common.ParamMgr;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetChangeSummary;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.core.ResourceEstimationChartTablePanel;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.systembuilder.SystemTab;

public class ResourcesEstimationView extends HInternalFrame implements HTclEventListener {

   /**
    * The tab this view belongs to; it supplies the project, its file manager and its IP manager.
    */
   private ProjectTab m_projTab;
   private HDefaultOverlayable m_overlay;
   private ResourceEstimationChartTablePanel m_chartTablePanel;
   private HTreeTable m_treeTable;
   private HPanel m_infoPanel;
   private HTree m_excludedIpsTree;
   private StaleBanner m_staleBanner;
   private HSwingTimer m_timer;
   /**
    * Set by startWorkerThread and checked by the fork-mode timer and cleanup() so that one fetch
    * is not started while another is still alive.
    */
   private HSwingWorker m_worker;
   private ArrayList<String> m_availableIPs = new ArrayList<>();
   private ArrayList<String> m_excludedIPs = new ArrayList<>();
   /**
    * Loaded in the constructor after createPanels(), so the tree built while the panels are
    * created filters against the initial empty list.
    */
   private  List<String> m_zeroUtilIPs = new ArrayList<>();
   protected List<String> m_blocksResEst = new ArrayList<>();

   /**
    * Panels are built before the zero-utilization list is read, and m_excludedIPs is still empty
    * then, so the first excluded-blocks tree has no nodes until a fetch refills the list.
    */
   public ResourcesEstimationView(SystemTab tab) {

      super(PAViews.RESOURCE_ESTIMATION, tab);
      m_projTab = tab;
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.FILE_SET_CHANGE, null, this);
      createPanels();
      m_zeroUtilIPs = Project.getResEstZeroUtilizationIPs();
   }

   /**
    * Empties the available, excluded and per-block lists first so that no entries survive from an
    * earlier fetch. It then looks through every design source file set for the block design file
    * that equals this tab's own. On a match it returns the project's data string for that file's
    * composite file, passing the same list objects that updateInfoPanel and updateTreeTable read
    * later. If there are no file sets or no match, it returns an empty string, which the callers
    * treat as no data.
    */
   protected String getIpResourceData() {
      m_excludedIPs.clear();
      m_availableIPs.clear();
      m_blocksResEst.clear();

      SrcFile bdSrcFile = ((SystemTab) m_baseTab).getBDSrcFile();
      for (FileSet fs : m_projTab.getProject().getFileMgr().getDesignSourceFileSets()) {
         for (SrcFile srcFile : fs.getSrcFiles()) {
            if (srcFile.getType().isBDType() && srcFile.equals(bdSrcFile)) {
               return Project.getResourceDataForBD(srcFile.getCompositeFile(), m_availableIPs, m_excludedIPs, m_blocksResEst);
            }
         }
      }
      return "";
   }

   /**
    * Replaces the list contents without rebuilding the tree, and the next getIpResourceData clears
    * it again, so these entries only show if updateInfoPanel runs before another fetch.
    */
   public void setExcludedIPs(List<String> list) {
      m_excludedIPs.clear();
      m_excludedIPs.addAll(list);
   }

   private void createPanels() {

      String tip = "Tabbed Pane";
      HTabbedPane tabbedPane = new HTabbedPane(m_projTab, JTabbedPane.TOP, false, false, PAResourceQtoS.ResourcesEstimationView_TABBED_PANE);

      tabbedPane.setName("ResourcesEstimationView");
      tabbedPane.setTabShape(3);
      // The inset and border tweaks are only applied when the upgraded look and feel is off: three
      // pixels are added to the top tab inset and two to the bottom.
      if (!HSystem.upgradeLookAndFeel()) {
         Insets tabInsets = tabbedPane.getTabInsets();
         if (tabInsets != null) {
            tabbedPane.setTabInsets(new Insets(tabInsets.top + 3, tabInsets.left, tabInsets.bottom + 2, tabInsets.right));
         }
         tabbedPane.setTabBorderThickness(SwingUtils.scaleSize(3f));
      }
      tabbedPane.setBorder(HBorderUtils.createThickBorder(false, false, false, true));
      setLayout(new BorderLayout());

      createToolbar();

      JideSplitPane mainPanel = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT);

      // createInfoPanel has to run before the toggle listener and the split pane use m_infoPanel.
      createInfoPanel();
      updateInfoPanel();

      tip = "table";
      m_chartTablePanel = new ResourceEstimationChartTablePanel();
      // Each call to getOverlayComponent builds a new panel, so the chart panel and the outer
      // overlay get separate instances of the same "Report Estimation" prompt.
      m_chartTablePanel.setOverlayComponent(getOverlayComponent());
      m_treeTable = new HTreeTable(PAResourceQtoS.ResourcesEstimationView_TABLE);

      tabbedPane.addTab("Summary", m_chartTablePanel, PAResourceQtoS.ResourcesEstimationView_SUMMARY);
      tabbedPane.addTab("Hierarchy", new HScrollPane(m_treeTable), PAResourceQtoS.ResourcesEstimationView_HIERARCHY);

      // This tab has no content. Its header is replaced just below by a toggle button, so
      // selecting it does not switch to a view and instead shows or hides the side panel.
      tabbedPane.addTab("Excluded Blocks", null, PAResourceQtoS.ResourcesEstimationView_EXCLUDED_BLOCKS);

      final HToggleButton showExcluded = new HToggleButton("Excluded Blocks", HIcon.INFORMATION.getIcon(), null);
      showExcluded.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            m_infoPanel.setVisible(showExcluded.isSelected());
         }
      });
      // Index 2 is the "Excluded Blocks" tab added just above, the third tab after Summary and
      // Hierarchy.
      tabbedPane.setTabComponentAt(2, showExcluded);

      add(createStaleContent(), BorderLayout.NORTH);
      mainPanel.add(tabbedPane, "vary");
      mainPanel.add(m_infoPanel, "flexible");
      mainPanel.setDividerSize(SwingUtils.scaleSize(4.0f));

      // The overlay wraps the whole split pane, so the "not available" and "disabled" messages
      // cover both the tabs and the side panel.
      m_overlay = new HDefaultOverlayable(mainPanel, false, "Resources estimation data not available") {
         @Override
         protected Border getInsetBorder() {
            return SwingUtils.createEmptyBorder();
         }
      };
      m_overlay.setOverlayComponent(getOverlayComponent());
      add(m_overlay, BorderLayout.CENTER);

   }

   /**
    * Builds the side panel once: a title, a toolbar with search, collapse and expand buttons, and
    * a searchable tree of excluded block instances. The panel starts hidden and is shown only by
    * the toolbar info button or the tab toggle.
    */
   private void createInfoPanel() {
      m_infoPanel = new HPanel(new BorderLayout());
      m_infoPanel.setPreferredWidth(SwingUtils.scaleSize(150.0f));
      m_infoPanel.setVisible(false);

      String tip = "Exclude IPs Tree";
      m_excludedIpsTree = new HTree(PAResourceQtoS.ResourcesEstimationView_EXCLUDE_IPS_TREE);
      // The renderer drops all node icons. For a group node that has children it appends the child
      // count, for example "name (3)" for three instances, with the count in parentheses shown in
      // gray.
      m_excludedIpsTree.setCellRenderer(new StyledTreeCellRenderer() {
         @Override
         public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
               boolean expanded, boolean leaf, int row, boolean hasFocus) {
            JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            label.setIcon(null);
            return label;
         }

         @Override
         protected void customizeStyledLabel(JTree tree, Object value, boolean sel,
               boolean expanded, boolean leaf, int row, boolean hasFocus) {
            super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);
            int count = tree.getModel().getChildCount(value);
            if (count > 0) {
               setText(value + " (" + count + ")");
               SwingUtils.setTextInParensGray(this);
            }
         }
      });

      DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
      DefaultTreeModel model = new DefaultTreeModel(root);
      // Excluded instances are grouped under one node per versioned IP name. For example,
      // instances a and b with the same IP name X, plus c with no matching instance, give X (2)
      // holding a and b, next to a top-level leaf c. Instances whose IP name is on the
      // zero-utilization list are left out entirely. The same name listed twice gives two child
      // nodes.
      if (m_projTab.getProject() != null && m_projTab.getProject().getIPMgr() != null) {
         IPMgr ipMgr = m_projTab.getProject().getIPMgr();
         HashMap<String, DefaultMutableTreeNode> ipNodesMap = new HashMap<>();
         for (String ip : m_excludedIPs) {
            IPInst ipInst = ipMgr.findIPInstByName(ip);
            if (ipInst != null && ipInst.getVersionedIdentifier() != null) {
               DefaultMutableTreeNode ipNode = new DefaultMutableTreeNode(ip);
               String ipName = ipInst.getVersionedIdentifier().getName();
               // Filter out 0% util IPs
               if (m_zeroUtilIPs.contains(ipName)) {
                  continue;
               }
               if (!ipNodesMap.containsKey(ipName)) {
                  DefaultMutableTreeNode ipNameNode = new DefaultMutableTreeNode(ipName);
                  ipNodesMap.put(ipName, ipNameNode);
                  root.add(ipNameNode);
               }
               ipNodesMap.get(ipName).add(ipNode);
            } else {
               root.add(new DefaultMutableTreeNode(ip));
            }
         }
      }
      // The empty-string root is hidden, so the group nodes and ungrouped leaves look like
      // top-level rows.
      m_excludedIpsTree.setRootVisible(false);
      m_excludedIpsTree.setShowsRootHandles(true);
      m_excludedIpsTree.setModel(model);
      m_excludedIpsTree.expandAll();

      // The search panel filters the tree directly. Its search panel is created with an empty
      // border so that it sits flush under the toolbar.
      AbstractSearchablePanel searchablePanel = new AbstractSearchablePanel(m_excludedIpsTree.getResource()) {
         @Override
         public Filterable getFilterable() {
            return m_excludedIpsTree;
         }

         @Override
         protected JComponent createSearchPanel() {
            JComponent searchPanel = createSearchPanel(false);
            searchPanel.setBorder(SwingUtils.createEmptyBorder());
            return searchPanel;
         }
      };

      HScrollPane scrollPane = new HScrollPane(m_excludedIpsTree);
      searchablePanel.add(scrollPane);

      HToolBar toolBar = new HToolBar("Excluded Blocks");
      toolBar.setOrientation(JToolBar.HORIZONTAL);
      AbstractSearchablePanel.createSearchButton(searchablePanel, toolBar, getRootPane(), "_excluded_ips");
      toolBar.createCollapseAllButton(m_excludedIpsTree, scrollPane, getRootPane(), "_excluded_ips");
      toolBar.createExpandAllButton(m_excludedIpsTree, getRootPane(), "_excluded_ips");
      toolBar.updateSeparators();

      JPanel panel = SwingUtils.createPanelWithToolBar(toolBar, searchablePanel);
      panel.setBorder(HBorderUtils.createThickBorder(true, false, false, false));

      HLabel titleLabel = new HLabel("<html><b>Excluded Blocks</b></html>");
      titleLabel.setBorder(SwingUtils.createEmptyBorder(6, 6, 6, 6));

      m_infoPanel.setBorder(HBorderUtils.createScrollPaneBorder());
      m_infoPanel.add(titleLabel, BorderLayout.NORTH);
      m_infoPanel.add(panel, BorderLayout.CENTER);
   }

   /**
    * Rebuilds the tree model with the same grouping and zero-utilization filtering as
    * createInfoPanel, and replaces only the model, so the renderer, root visibility and search
    * wiring from createInfoPanel stay in place. It reads m_excludedIPs as the last fetch left it.
    */
   private void updateInfoPanel() {
      DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
      DefaultTreeModel model = new DefaultTreeModel(root);
      if (m_projTab.getProject() != null && m_projTab.getProject().getIPMgr() != null) {
         IPMgr ipMgr = m_projTab.getProject().getIPMgr();
         HashMap<String, DefaultMutableTreeNode> ipNodesMap = new HashMap<>();
         for (String ip : m_excludedIPs) {
            IPInst ipInst = ipMgr.findIPInstByName(ip);
            if (ipInst != null && ipInst.getVersionedIdentifier() != null) {
               DefaultMutableTreeNode ipNode = new DefaultMutableTreeNode(ip);
               String ipName = ipInst.getVersionedIdentifier().getName();
               if (m_zeroUtilIPs.contains(ipName)) {
                  continue;
               }
               if (!ipNodesMap.containsKey(ipName)) {
                  DefaultMutableTreeNode ipNameNode = new DefaultMutableTreeNode(ipName);
                  ipNodesMap.put(ipName, ipNameNode);
                  root.add(ipNameNode);
               }
               ipNodesMap.get(ipName).add(ipNode);
            } else {
               root.add(new DefaultMutableTreeNode(ip));
            }
         }
      }
      m_excludedIpsTree.setModel(model);
      m_excludedIpsTree.expandAll();
   }

   public void showEstimatedIpsPanel(boolean show) {
      m_infoPanel.setVisible(show);
   }

   /**
    * m_toolBar is not declared in this class. The info toggle and the tab-header toggle each show
    * or hide the side panel from their own selection state.
    */
   private void createToolbar() {

      m_toolBar = new HToolBar(PAViews.RESOURCE_ESTIMATION, m_baseTab, JToolBar.HORIZONTAL);
      HToggleButton infoBtn = m_toolBar.createInfoToggleButton();
      m_toolBar.add(infoBtn);

      infoBtn.addActionListener(e -> showEstimatedIpsPanel(infoBtn.isSelected()));
   }

   /**
    * m_staleBanner has to be assigned before updateStale runs, because updateStale dereferences
    * it. The banner starts hidden.
    */
   protected StaleBanner createStaleContent() {
      m_staleBanner = new StaleBanner(false);
      updateStale(false);
      return m_staleBanner;
   }

   /**
    * Prompt shown while no data has been loaded. Its link runs the same update() as the stale
    * banner's Refresh action.
    */
   private JComponent getOverlayComponent() {
      JPanel panel = HDefaultOverlayable.createContainer();
      panel.add(HDefaultOverlayable.createLabel(" Resources estimation data not populated. "));
      panel.add(HDefaultOverlayable.createLink("Report Estimation", PAResourceQtoS.ResourcesEstimationView_REPORT_ESTIMATION,
            false, new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            update();
         }
      }));
      return panel;
   }

   /**
    * When stale, the banner is rebuilt each time with a message and a Refresh action that calls
    * update(). When not stale, the banner is only hidden.
    */
   public void updateStale(boolean isStale) {
      if (isStale) {
         ArrayList<StaleAction> staleActionList = new ArrayList<>();
         staleActionList.add(new StaleAction("Resources estimation is out-of-date. ", PAResourceQtoS.ResourcesEstimationView_RESOURCES_ESTIMATION_OUT_OF_DATE));
         staleActionList.add(new StaleAction("Refresh", new StaleActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               update();
            }
         }, PAResourceQtoS.ResourcesEstimationView_REFRESH));
         m_staleBanner.update(staleActionList);
         m_staleBanner.setVisible(true);
      } else {
         m_staleBanner.setVisible(false);
      }
   }

   /**
    * Nulling the field is what lets update() create a new timer afterwards. The fork-mode callback
    * also calls this to end itself after one successful run.
    */
   private void stopTimer() {
      if (m_timer != null) {
         m_timer.stop();
         m_timer = null;
      }
   }

   /**
    * construct() produces the data string and finished() consumes it. A null value changes
    * nothing. A valid string rebuilds the chart, the hierarchy table and the side tree, then hides
    * the overlay. An invalid string shows the overlay, with text chosen by whether resource
    * estimation is enabled in the project.
    */
   private void startWorkerThread() {

      m_worker = new HSwingWorker() {
         @Override
         public Object construct() throws InterruptedException {

            return getIpResourceData();
         }

         @Override
         public void finished() {
            if (getValue() != null) {
               String totalData = getValue().toString();
               if (Strings.isValid(totalData)) {
                  m_chartTablePanel.rebuild(totalData);
                  updateTreeTable(totalData);
                  updateInfoPanel();
                  m_overlay.setOverlayVisible(false);
               } else {
                  if (!m_projTab.getProject().getEnableResourceEstimation()) {
                     m_overlay.setOverlayText("Resources estimation is disabled. To enable, go to Tools -> Settings -> IP -> Enable IP and BD resource estimation.");
                     m_overlay.setOverlayVisible(true);
                  } else {
                     m_overlay.setOverlayText("Resources estimation data not available");
                     m_overlay.setOverlayVisible(true);
                  }
               }

            }
         }
      };
      // The overlay's prompt is swapped for the chart panel's overlay component before the worker
      // starts, so it replaces the one set in createPanels.
      m_overlay.setOverlayComponent(m_chartTablePanel.getOverlayComponent());
      m_worker.start();
   }

   /**
    * The parameter chooses between a worker-based fetch and a fetch done inside the timer
    * callback. Both paths clear the stale flag and refresh the side tree after fetching.
    */
   public void update() {
      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("project.enablePythonAPIFork")) {
         // stopTimer() always leaves m_timer null, so this path always replaces any pending timer
         // with a new 300 ms one, and repeated calls restart the delay.
         stopTimer();
         if (m_timer == null) {
            m_timer = new HSwingTimer(300, true, true, "Update resource estimation chart timer") {
               @Override
               public void timerActionPerformed() {
                  // While an earlier worker is still alive, the callback returns without stopping
                  // the timer and without starting another fetch.
                  if (m_worker != null && m_worker.isAlive()) {
                     return;
                  }
                  m_worker = null;
                  startWorkerThread();
                  updateStale(false);
                  stopTimer();
               }
            };
         }
      } else {

         // On this path a pending timer is kept, so repeated calls while it is waiting do not
         // stack up extra fetches.
         if (m_timer == null) {
            m_timer = new HSwingTimer(1000, true, true, "Update resource estimation chart timer") {
               @Override
               public void timerActionPerformed() {
                  // The fetch waits while a long task or command is running or while the Tcl event
                  // loop is not running. The timer is stopped only once none of these holds.
                  if (HSystem.isLongTaskRunning() || HSystem.isCommandRunning()
                        || !CommandsProcessor.sharedInstance().isTclEventLoopRunning()) {
                     return;
                  } else {
                     stopTimer();
                  }
                  // Unlike the worker path, an empty result here still rebuilds the chart, and
                  // leaves the hierarchy table and the overlay as they are.
                  String totalData = getIpResourceData();
                  m_chartTablePanel.rebuild(totalData);
                  if (Strings.isValid(totalData)) {
                     updateTreeTable(totalData);
                  }
                  updateStale(false);
                  updateInfoPanel();
               }
            };
         }
      }
   }

   /**
    * Only FILE_SET_CHANGE is acted on, since it is the only type this view registered for. A
    * changed composite file of any block design type marks the view stale, even a design other
    * than this tab's, and several such files call updateStale(true) several times.
    */
   @Override
   public void handleTclEvent(HTclEvent event) {

      HTclEvent.Type type = event.getType();

      switch ((RDITclEventType) type) {
         case FILE_SET_CHANGE:
            FileSetChangeSummary fscs = new FileSetChangeSummary(event.getDataCPtr());
            for (SrcFile srcFile : fscs.createFilesIter(FileSetChangeSummary.FileCollection.COMPOSITE_FILE_CHANGED_FILES)) {
               SrcFileType srcFileType = srcFile.getType();
               if (srcFileType.isBDType()) {
                  updateStale(true);
               }
            }
            break;
         default:
            break;
      }
   }

   /**
    * Stops any pending timer, interrupts a live worker and unregisters from the event broker, so
    * no callback touches this view after it is disposed.
    */
   @Override
   public void cleanup() {
      stopTimer();
      if (m_worker != null && m_worker.isAlive()) {
         m_worker.interrupt();
         m_worker = null;
      }
      HTclEventBroker.sharedInstance().removeAllListeners(this);
   }

   /**
    * The totals string is split on single spaces into name:value tokens, each giving a column in
    * order. For example, "LUT:1000 FF:2000" gives the columns LUT and FF, headed "LUT (1000)" on
    * two lines. A token without a colon makes data[1] throw. A repeated name adds a second column
    * with the same name, and both show the last value.
    */
   private void updateTreeTable(String totalData) {

      final ArrayList<String> cols = new ArrayList<>();
      final HashMap<String, String> resourcesInfo = new HashMap<>();
      for (String resourcesData : totalData.split(" ")) {
         String[] data = resourcesData.split(":");
         cols.add(data[0]);
         resourcesInfo.put(data[0], data[1]);
      }

      HTreeTableModel treeTableModel = new HTreeTableModel() {

         @Override
         public int getColumnCount() {
            // The extra column is the "Name" column at index 0, so resource column i reads
            // cols.get(i - 1).
            return cols.size() + 1;
         }

         @Override
         public String getColumnName(int column) {
            if (column == 0) {
               return "Name";
            } else {
               String resourceName = cols.get(column - 1);
               return "<html>" + resourceName + "<br>(" + resourcesInfo.get(resourceName) + ")</html>";
            }
         }
      };

      // The "Total" row has an empty map, so its resource cells are null and it acts only as the
      // parent of the block rows.
      final BlockResourceEstimationRow parentRow = new BlockResourceEstimationRow("Total", cols, new HashMap<String, String>()) {

         @Override
         public boolean isHeaderOnly() {
            return true;
         }
      };
      treeTableModel.addRow(parentRow);

      // Each entry must split on "|" into exactly two parts, a block name and a space-separated
      // list, or it is skipped. Each item in the list must have three colon-separated fields, and
      // the third is the used count. Names not among the totals columns are ignored. A fractional
      // count is cut at the first dot, so "12.75" becomes "12" with no rounding.
      for (String ipEstimation : m_blocksResEst) {
         List<String> keyVal = Strings.tokenizeString(ipEstimation, "|");
         if (keyVal.size() == 2) {
            String ipName = keyVal.get(0);
            HashMap<String, String> ipData = new HashMap<>(cols.size());
            for (String ipEstData : keyVal.get(1).split(" ")) {
               String[] resValPair = ipEstData.split(":");
               if (resValPair.length == 3) {
                  String resourceName = resValPair[0];
                  String usedCount = resValPair[2];
                  if (cols.contains(resourceName)) {
                     if (usedCount.contains(".")) {
                        usedCount = usedCount.substring(0, usedCount.indexOf("."));
                     }
                     ipData.put(resourceName, usedCount);
                  }
               }
            }
            treeTableModel.addRow(parentRow, new BlockResourceEstimationRow(ipName, cols, ipData));
         }
      }
      m_treeTable.setModel(treeTableModel);
      m_treeTable.expandFirstLevel();
      m_treeTable.sizeAllColumns();
   }

   /**
    * One table row: a block name plus its used counts keyed by resource name. It shares the cols
    * list with the model, so header and cell indexes line up.
    */
   private class BlockResourceEstimationRow extends HTreeTableRow {

      private String m_ipName;
      private HashMap<String, String> m_ipEstimation;
      private ArrayList<String> m_cols;

      private BlockResourceEstimationRow(String ipName, ArrayList<String> cols, HashMap<String, String> ipData) {

         m_ipName = ipName;
         m_ipEstimation = ipData;
         m_cols = cols;
      }

      @Override
      public String getName(boolean showCount) {
         return m_ipName;
      }

      /**
       * Column 0 is the name, and columns 1 to cols.size() are looked up by resource name. A
       * resource the block did not report, or a column past the end, gives null.
       */
      @Override
      public Object getRowValueAt(int col) {
         if (col == 0) {
            return m_ipName;
         } else if (col <= m_cols.size()) {
            return m_ipEstimation.get(m_cols.get(col - 1));
         }
         return null;
      }
   }
}
