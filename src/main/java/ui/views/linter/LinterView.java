/*
 * Shows lint violations in a tree table, with check boxes that filter violations and waived
 * entries, a group-by-rule toggle, a rule category combo box and paging for large result sets. Tcl
 * events drive reloads. A lint run reloads everything with both filters on. Create and delete
 * events refresh using the current settings. A file set change marks the report stale once a run
 * has happened, and an elaboration failure makes the next run clear the table and hide the view
 * instead. User actions build a LintRefreshParameter and pass it to startLoadTask, which runs
 * LinterLoadDataTask under a progress dialog: runTask refreshes the panel's data, then endTask
 * redraws it and updates counts and paging.
 */
package ui.views.linter;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.toolbar.HFilterToolBar;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.cmdhandler.linter.LinterLongTask;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

public class LinterView extends HInternalFrame
                     implements HTclEventListener, ActionListener {
   private PlanAheadTab m_planAheadTab;
   private Project m_project;
   private JideButton m_searchButton;
   private LinterTreeTablePanel m_linterTreePanel;
   private LinterCheckbox m_violationsCheckBox;
   private LinterCheckbox m_waivedCheckBox;
   private HDefaultOverlayable m_overlay;
   private StaleBanner m_staleBanner;
   /**
    * Becomes true after the first LINTER_RUN is handled, and only then does a file set change show
    * the stale banner.
    */
   private boolean m_linterRun = false;
   private HToolBarButton m_next;
   private HToolBarButton m_back;
   private HLabel m_label;
   private HToolBar m_paginationToolBar;
   private HComboBox m_comboBox;
   /**
    * Set while populateComboBox fills the combo box so that the combo's action listener ignores
    * the selection events this causes and does not start a load task.
    */
   private boolean m_loadingTable;
   /**
    * Set by ELABORATE_FAIL and consumed by elaborationFailed(), which resets it, so one failure
    * suppresses exactly one following lint run reload.
    */
   private boolean m_elaborationFailed;

   public LinterView(PlanAheadTab planAheadTab) {
      super(PAViews.LINTER, planAheadTab);
      m_planAheadTab = planAheadTab.getPlanAheadTab();
      m_project = planAheadTab.getProject();

      // Listeners are registered before the panel is built, so events can reach this view while
      // createPanel is still running.
      registerListeners();
      createPanel();
   }

   private void registerListeners() {
      HTclEventBroker tclEventBroker = HTclEventBroker.sharedInstance();

      // The run, create and delete events are registered against this project, while
      // FILE_SET_CHANGE below is registered with a null project and without the trailing flag.
      tclEventBroker.addListener(RDITclEventType.LINTER_RUN,
                                 m_project,
                                 this,
                                 false);
      tclEventBroker.addListener(RDITclEventType.LINTER_CREATE,
                                 m_project,
                                 this,
                                 false);
      tclEventBroker.addListener(RDITclEventType.LINTER_DELETE,
                                 m_project,
                                 this,
                                 false);
      tclEventBroker.addListener(RDITclEventType.FILE_SET_CHANGE, null, this);
      tclEventBroker.addListener(RDITclEventType.ELABORATE_FAIL, m_project, this);
   }

   public void createPanel() {
      // The tree panel must exist before createToolbar, because the search button is registered
      // against it and createFilterToolBar reads its counts.
      m_linterTreePanel = new LinterTreeTablePanel(m_planAheadTab.getActiveProjectTab());
      setLayout(new BorderLayout());
      createToolbar();
      createStaleContent();
      m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

      // The overlay wraps the tree panel so that "No Violations found." can be laid over an empty
      // table.
      m_overlay = new HDefaultOverlayable(m_linterTreePanel);

      JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.add(m_toolBar, BorderLayout.NORTH);
      mainPanel.add(m_overlay, BorderLayout.CENTER);

      // The stale banner sits above the toolbar and table and stays hidden until setStale.
      add(m_staleBanner, BorderLayout.NORTH);
      add(mainPanel);
   }

   /**
    * Redraws the table from the panel's current data, shows the empty overlay when nothing is
    * listed, and refreshes the check box counts. Pagination controls appear only when the current
    * violation count exceeds one page of 25000.
    */
   public void constructTreeTable() {
      m_linterTreePanel.drawTreeTable();
      if (m_linterTreePanel.getTreeTable().isEmpty()) {
         showOverlayComponent();
      } else {
         hideOverlayComponent();
      }
      updateFilterStateAndCount();
      m_toolBar.getButton("groupbytype").setSelected(isGroupByBtnSelected());
      if (canShowPaginationButtons()) {
         showPaginationButtons();
         updatePaginationLabelAndButtons();
      } else {
         hidePaginationButtons();
      }
   }

   public HToolBar createToolbar() {
      m_toolBar = new HToolBar(PAViews.LINTER, this, m_baseTab, 1);
      m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, "", false);
      AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), m_linterTreePanel);

      m_toolBar.createButton("collapse_all", "Collapse All", PAResourceItoN.LinterView_COLLAPSE_ALL);
      m_toolBar.createButton("expand_all", "Expand All", PAResourceItoN.LinterView_EXPAND_ALL);
      m_toolBar.createBooleanButton("groupbytype", "Group by Rule", PAResourceItoN.LinterView_GROUP_BY_RULE, true);

      m_toolBar.addCommandBar(createFilterToolBar().getFirstCommandBar());
      m_toolBar.addCommandBar(createPaginationToolBar().getLastCommandBar());
      return m_toolBar;
   }

   /**
    * Index 0 of the count array is the violation count and index 1 is the waived count, so the
    * labels read, for example, "Violations (12)" and "Waived (3)".
    */
   public void updateFilterStateAndCount() {
      m_violationsCheckBox.setText("Violations (" + m_linterTreePanel.getViolationsAndWaiverCount()[0] + ")");
      m_waivedCheckBox.setText("Waived (" + m_linterTreePanel.getViolationsAndWaiverCount()[1] + ")");
   }

   /**
    * Expand and collapse act on the existing tree. Group by rule reloads the data in tree or flat
    * form according to the button's new state. Every command ends by refreshing the toolbar.
    */
   @Override
   public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      if (cmd.equals("expand_all")) {
         m_linterTreePanel.expandAll();
      } else if (cmd.equals("collapse_all")) {
         m_linterTreePanel.collapseAll();
      } else if (cmd.equals("groupbytype")) {
         AbstractButton b = m_toolBar.getButton("groupbytype");
         boolean selected = b.isSelected();
         if (selected) {
            showTreeTable();
         } else {
            showFlatTable();
         }

      }
      updateToolbar();
   }

   @Override
   public void updateToolbar() {
      m_toolBar.updateToolbar();
   }

   /**
    * With 25000 violations the controls stay hidden, and with 25001 they are shown.
    */
   private boolean canShowPaginationButtons() {
      return m_linterTreePanel.getCurrVioCount() > 25000;
   }

   private void showPaginationButtons() {
      if (m_next != null) {
         m_next.setVisible(true);
      }

      if (m_back != null) {
         m_back.setVisible(true);
      }

      if (m_label != null) {
         m_label.setVisible(true);
      }
   }

   private void hidePaginationButtons() {
      if (m_next != null) {
         m_next.setVisible(false);
      }

      if (m_back != null) {
         m_back.setVisible(false);
      }

      if (m_label != null) {
         m_label.setVisible(false);
      }
   }

   /**
    * Relies on createToolbar having created m_back and m_next. For example, with begin 0, end
    * 30000 and a page of 25000 at cursor 0, Back is disabled and Next enabled. At cursor 25000
    * with 5000 shown, 25000 + 5000 >= 30000 disables Next and enables Back.
    */
   private void updatePaginationLabelAndButtons() {
      // update back and next button
      if (m_linterTreePanel.getCursorStartIndex() <= m_linterTreePanel.getBeginIndex()) {
         m_back.setEnabled(false);
      } else {
         m_back.setEnabled(true);
      }

      if (m_linterTreePanel.getCursorStartIndex() + m_linterTreePanel.getCurrentSize() >= m_linterTreePanel.getEndIndex()) {
         m_next.setEnabled(false);
      } else {
         m_next.setEnabled(true);
      }

      setLabel();
   }

   /**
    * The third argument selects grouping by rule, so this reload keeps both filter states and
    * builds the grouped tree.
    */
   private void showTreeTable() {
      startLoadTask(new LintRefreshParameter(m_violationsCheckBox.isSelected(), m_waivedCheckBox.isSelected(), true));
   }

   private void showFlatTable() {
      startLoadTask(new LintRefreshParameter(m_violationsCheckBox.isSelected(), m_waivedCheckBox.isSelected(), false));
   }

   public void createStaleContent() {
      m_staleBanner = new StaleBanner(false);
      m_staleBanner.setVisible(false);
   }

   /**
    * The banner shows two actions, a message and a Reload action that reruns the linter.
    */
   public void setStale() {
      ArrayList<StaleAction> staleActionList = new ArrayList<>();
      staleActionList.add(createStaleAction());
      staleActionList.add(createReloadStaleAction());
      m_staleBanner.update(staleActionList);
      m_staleBanner.setVisible(true);
   }

   /**
    * A message-only entry: the null resource gives it no icon or handler of its own.
    */
   public StaleAction createStaleAction() {
      return new StaleAction("Linter Report is out-of-date." +
                             "Design sources were modified.", (HResource) null);

   }

   public StaleAction createReloadStaleAction() {
      String tip = "Reload";

      // Reload runs the linter as a long task under a progress dialog and then hides the banner,
      // since the fresh run replaces the stale report.
      StaleAction action = new StaleAction("Reload", new StaleActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            LinterLongTask task = new LinterLongTask(m_planAheadTab);
            ProgressDialog dlg = new ProgressDialog(m_planAheadTab.getActiveProjectTab().getTopLevelFrame(), task);
            dlg.startLongTask();
            m_staleBanner.setVisible(false);
         }
      }, PAResourceItoN.LinterView_RELOAD);
      return action;
   }

   /**
    * Leaves the combo box untouched when the panel has no categories.
    */
   private void populateComboBox() {
      if (m_linterTreePanel.getCategories() != null) {
         m_comboBox.setItems(m_linterTreePanel.getCategories().iterator());
      }
   }

   /**
    * Run and create/delete events load data on the calling thread and then use invokeAndWait for
    * the Swing updates. Because that call blocks, the code after it runs only once the table has
    * been rebuilt. Any failure inside is rethrown unchecked.
    */
   @Override
   public void handleTclEvent(HTclEvent event) {
      RDITclEventType type = (RDITclEventType) event.getType();
      switch (type) {
         case LINTER_RUN:
            // After an elaboration failure the run is skipped, and elaborationFailed() has already
            // cleared the table and hidden the view.
            if (elaborationFailed()) {
               return;
            }
            // A full load with both filters and grouping on, which is why the check boxes are
            // forced back to selected below.
            LintRefreshParameter refreshParam = new LintRefreshParameter(true, true, true);
            m_linterTreePanel.loadTable(refreshParam);
            try {
               SwingUtilities.invokeAndWait(() -> {
                  // Both filters are reset to checked, matching the all-inclusive parameters used
                  // above; create and delete keep the user's filters.
                  m_violationsCheckBox.setSelected(true);
                  m_waivedCheckBox.setSelected(true);
                  constructTreeTable();
                  // Guards the combo listener while items are replaced, so filling the list does
                  // not trigger a category reload.
                  m_loadingTable = true;
                  populateComboBox();
                  m_loadingTable = false;
               });
            } catch (Exception e) {
               throw new RuntimeException(e);
            }
            m_planAheadTab.showLinterView();
            m_linterRun = true;
            m_staleBanner.setVisible(false);
            break;

         case LINTER_CREATE:
         case LINTER_DELETE:
            // Refreshes rather than reloads, keeping the user's filters, grouping and any selected
            // rule category.
            refreshParam = new LintRefreshParameter(m_violationsCheckBox.isSelected(),
                                                    m_waivedCheckBox.isSelected(),
                                                    isGroupByBtnSelected());
            if (m_comboBox != null && m_comboBox.getSelectedItem() != null) {
               refreshParam.setRuleCategory((RuleCategory) m_comboBox.getSelectedItem());
            }

            m_linterTreePanel.refreshTable(refreshParam);

            try {
               SwingUtilities.invokeAndWait(() -> {
                  constructTreeTable();
               });
            } catch (Exception e) {
               throw new RuntimeException(e);
            }
            break;

         case FILE_SET_CHANGE:
            // Reacts only to the after phase of the change and only once a report exists, so an
            // empty view never shows the banner.
            if (event.isAfter() && m_linterRun) {
               setStale();
            }
            break;

         case ELABORATE_FAIL:
            m_elaborationFailed = true;
            break;
      }
   }

   /**
    * Works as a one-shot check: it clears the flag, empties the table model on the event thread
    * when one exists, and hides the view. It returns true so the caller skips the reload.
    */
   public boolean elaborationFailed() {
      if (m_elaborationFailed) {
         m_elaborationFailed  = false;
         try {
            SwingUtilities.invokeAndWait(() -> {
               if (m_linterTreePanel.getTreeTable() != null && m_linterTreePanel.getTreeTable().getTreeTableModel() != null) {
                  m_linterTreePanel.getTreeTable().getTreeTableModel().clear();
               }
            });
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
         m_planAheadTab.getDockingHolder().hideView(PAViews.LINTER);
         return true;
      }

      return false;
   }

   @Override
   public boolean isEmpty() {
      return m_linterTreePanel.getTreeTable().isEmpty();
   }

   /**
    * Listeners are removed before the superclass cleanup, so broker events no longer reach a
    * disposed view.
    */
   @Override
   public void cleanup() {
      HTclEventBroker tclEventBroker = HTclEventBroker.sharedInstance();
      tclEventBroker.removeAllListeners(this);

      super.cleanup();
   }

   /**
    * The show/hide-all override loads with both filters on or both off, but its button is hidden
    * below.
    */
   public HFilterToolBar createFilterToolBar() {
      HFilterToolBar toolBar = new HFilterToolBar("linter_violations_filter",
                                                  m_planAheadTab.getActiveProjectTab()) {
         @Override
         public void onShowHideAll() {
            if (isAllChecked()) {
               startLoadTask(new LintRefreshParameter(true, true, isGroupByBtnSelected()));
            } else {
               startLoadTask(new LintRefreshParameter(false, false, isGroupByBtnSelected()));
            }

         }
      };

      toolBar.getShowHideButton().setVisible(false);

      String tip = "Linter Vio";
      // Both check boxes start selected, matching the all-inclusive parameters used for a full
      // lint run.
      m_violationsCheckBox = new LinterCheckbox(PAResourceItoN.LinterView_LINTER_VIO, "linter_vio", true);

      m_violationsCheckBox.setSelected(true);

      tip = "Linter Waiver";
      m_waivedCheckBox = new LinterCheckbox(PAResourceItoN.LinterView_LINTER_WAIVER, "linter_waiver", true);
      m_waivedCheckBox.setSelected(true);

      toolBar.addFilterCheckBox(m_violationsCheckBox);
      toolBar.addFilterCheckBox(m_waivedCheckBox);

      // Reads counts from m_linterTreePanel, so the panel must have been created before this
      // toolbar.
      updateFilterStateAndCount();
      return toolBar;
   }

   /**
    * Builds the category combo box, the range label and the Back/Next buttons in one panel on the
    * pagination toolbar's last command bar.
    */
   protected HToolBar createPaginationToolBar() {
      String tip = "Pagination toolbar";
      m_paginationToolBar =  new HToolBar("pagination_toolbar");

      JPanel panel = new JPanel();
      panel.setOpaque(false);

      m_comboBox = new HComboBox(PAResourceItoN.LinterView_PAGINATION_TOOLBAR);
      m_comboBox.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(final ActionEvent e) {
            // Changes made while populateComboBox runs are ignored.
            if (m_loadingTable) {
               return;
            }

            if (m_comboBox != null && m_comboBox.getSelectedItem() != null) {
               RuleCategory category = (RuleCategory) m_comboBox.getSelectedItem();
               LintRefreshParameter refreshParam = new LintRefreshParameter(m_violationsCheckBox.isSelected(),
                                                                            m_waivedCheckBox.isSelected(),
                                                                            isGroupByBtnSelected());
               refreshParam.setRuleCategory(category);
               startLoadTask(refreshParam);
            }
         }
      });
      panel.add(m_comboBox);

      m_label = new HLabel();
      panel.add(m_label);

      tip = "Show previous violations";
      tip = "Show next violations";
      m_back = m_paginationToolBar.createButton("previousview",
                                                "Show Previous 25000 Violations",
                                                PAResourceItoN.LinterView_SHOW_PREVIOUS_VIOLATIONS);
      m_next = m_paginationToolBar.createButton("nextview",
                                                "Show Next 25000 Violations ",
                                                PAResourceItoN.LinterView_SHOW_NEXT_VIOLATIONS);
      m_back.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            LintRefreshParameter refreshParam = new LintRefreshParameter(m_violationsCheckBox.isSelected(),
                                                                         m_waivedCheckBox.isSelected(),
                                                                         isGroupByBtnSelected());
            refreshParam.setBack(true);
            // The button disables itself before the load starts so that repeated clicks cannot
            // queue more page loads. endTask re-enables it through
            // updatePaginationLabelAndButtons.
            m_back.setEnabled(false);
            startLoadTask(refreshParam);
         }
      });
      panel.add(m_back);
      m_next.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            LintRefreshParameter refreshParam = new LintRefreshParameter(m_violationsCheckBox.isSelected(),
                                                                         m_waivedCheckBox.isSelected(),
                                                                         isGroupByBtnSelected());
            refreshParam.setNext(true);
            m_next.setEnabled(false);
            startLoadTask(refreshParam);
         }
      });
      panel.add(m_next);

      m_paginationToolBar.getLastCommandBar().add(panel);
      return m_paginationToolBar;
   }

   /**
    * The page index is zero-based, so with page index 25000, 5000 rows shown and 30000 in total
    * the label reads "Showing 25001 to 30000 of 30000 violations."
    */
   public void setLabel() {
      m_label.setText("Showing " + (m_linterTreePanel.getPageIndex() + 1) + " to "
                      + (m_linterTreePanel.getPageIndex() + m_linterTreePanel.getCurrentSize()) + " of "
                      + m_linterTreePanel.getCurrVioCount() + " violations.");
   }

   /**
    * Does nothing if called before createPanel has created the overlay.
    */
   private void showOverlayComponent() {
      if (m_overlay != null) {
         m_overlay.setOverlayText("No Violations found.");
         m_overlay.setOverlayVisible(true);
      }
   }

   private void hideOverlayComponent() {
      if (m_overlay != null) {
         m_overlay.setOverlayVisible(false);
      }
   }
   private boolean isGroupByBtnSelected() {
      return m_toolBar.getButton("groupbytype").isSelected();
   }

   /**
    * Any reload is refused with a warning while another long task is running. Otherwise the
    * refresh runs inside a progress dialog.
    */
   public void startLoadTask(LintRefreshParameter refreshParam) {
      if (HSystem.isLongTaskRunning()) {
         String msg = "A background task is running. Please wait until it completes and try again.";
         HOptionPane.showMessageDialog(msg, "Refresh Linter",
                                   JOptionPane.WARNING_MESSAGE);
         return;
      }
      ProgressDialog dialog =
         new ProgressDialog(new LinterLoadDataTask(refreshParam));
      dialog.startLongTask();
   }

   /**
    * A click on either box reloads using both boxes' current states. Double-click handling is
    * turned off.
    */
   public class LinterCheckbox extends FilterCheckBox {

      public LinterCheckbox(HResource resource, String userPrefKey, boolean isSelected) {
         super(resource, userPrefKey, isSelected);
      }

      @Override
      protected void onClick() {
         LintRefreshParameter refreshParam = new LintRefreshParameter(m_violationsCheckBox.isSelected(),
                                                                      m_waivedCheckBox.isSelected(),
                                                                      isGroupByBtnSelected());
         // The check box labels keep their counts after a filter click, so they do not change to
         // reflect only the filtered rows.
         refreshParam.setUpdateFilterStateCount(false);
         startLoadTask(refreshParam);
      }

      @Override
      protected boolean allowDoubleClick() {
         return false;
      }

      @Override
      protected void onDoubleClick() {

      }
   }

   /**
    * runTask only refreshes the panel's data, and endTask then redraws the table and updates
    * paging before the superclass finishes the task.
    */
   public class LinterLoadDataTask extends MsgLongTask {
      private LintRefreshParameter m_refreshParam;
      public LinterLoadDataTask(LintRefreshParameter refreshParam) {
         m_refreshParam = refreshParam;
      }
      @Override
      public void runTask() throws CommandFailedException {
         m_linterTreePanel.refreshTable(m_refreshParam);
      }

      @Override
      public String getTaskTitle() {
         return "Refresh Linter";
      }

      @Override
      public String getTaskInitialMessage() {
         return "Refreshing Linter Table...";
      }

      @Override
      public void endTask(int state) {
         m_linterTreePanel.drawTreeTable();
         // The counts are skipped when a filter check box started the load, as set in
         // LinterCheckbox.onClick.
         if (m_refreshParam.getUpdateFilterStateCount()) {
            updateFilterStateAndCount();
         }
         if (canShowPaginationButtons()) {
            showPaginationButtons();
            updatePaginationLabelAndButtons();
         } else {
            hidePaginationButtons();
         }
         super.endTask(state);
      }

      @Override
      public boolean isIndeterminate() {
         return true;
      }
   }
}
