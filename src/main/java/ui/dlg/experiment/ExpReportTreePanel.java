/*
 * Builds a Swing tree table of runs, run steps and their reports, and drives report actions from a
 * right-click menu. The init overloads empty the shared m_rows list, reuse or create the single
 * ExpReportTreeModel, refill the rows and install the model in m_treeTable. The selection helpers
 * map selected view rows through getActualRowAt and read column 0 of the model to get ExpReportRow
 * objects back. Menu actions either open dialogs or run long tasks under a ProgressDialog; the
 * tasks build Tcl command strings and pass them to the shared CommandsProcessor.
 * ParamMgr.isEnableReportConfig switches both the column renderers and which menu entries appear,
 * and cleanup nulls the panel's state, so the panel must not be used after it.
 */
package ui.dlg.experiment;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.swing.StyleRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpGraph;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpNodeIter;
import ui.data.experiment.ExpReport;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpRunStepIter;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.experiment.legacy.OldEditRunReportOptionsDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Design;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.hyperlink.BaseHyperlinkButton;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.renderer.HFileDateCellRenderer;
import ui.utils.jide.table.renderer.HFileSizeCellRenderer;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.timing.OpenReport;
import ui.views.message.cmd.MsgLongTask;
import ui.views.summary.timing.project.ProjectSummaryTimingPanel;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;

/**
 * Panel which displays a tree table of runs and the reports associated with them.
 */
public class ExpReportTreePanel extends AbstractSearchablePanel {
   
   /**
    * These renderers are static, so every panel shares them, and the column factory returns the
    * same instance each time for the date and size columns instead of building a new one.
    */
   static final TableCellRenderer FILE_SIZE_RENDERER = new HFileSizeCellRenderer();
   static final TableCellRenderer FILE_DATE_RENDERER = new HFileDateCellRenderer();   
   
   /**
    * Step id left out of the distinct-step count in numOfRunSteps, so reports tied to this step
    * never raise the -jobs value passed to generate_reports.
    */
   private static final String INIT_DESIGN = "init_design";
   
   /**
    * Subclassed inline in the constructor to override the preference key, mouse-motion handling
    * and the column renderer and editor factories.
    */
   private HTreeTable m_treeTable;
   private HScrollPane m_scrollPane;
   /**
    * Null until the first init call creates it; later init calls clear and reuse the same model
    * instead of building a new one.
    */
   private ExpReportTreeModel m_model;
   private PlanAheadTab m_paTab;
   /**
    * Set only by init(ArrayList); addRunReport uses it as the candidate run list when it is
    * non-null and falls back to the project's active runs otherwise.
    */
   private ArrayList<ExpRun> m_runs;
   
   /**
    * Top-level rows of the tree. The model is constructed with this same list, and every init
    * clears it before refilling it.
    */
   private ArrayList<ExpReportRow> m_rows = new ArrayList<ExpReportRow>();  
   
   /**
    * Creates the tree panel.
    * @param paTab The tab which owns this tree panel
    */
   public ExpReportTreePanel(PlanAheadTab paTab)
   {
      super(PAResourceEtoH.ExpReportTreePanel_EXP_REPORT_TREE_TABLE);

      String tip = "Exp report tree table";

      // The anonymous subclass below fixes which renderer and editor each column index gets,
      // depending on whether report configuration is enabled.
      m_treeTable = new HTreeTable(getResource()) {

         public String getTableColumnPreferenceKey()
         {
            return "ExpReport_TREE_COLUMNS";
         }

         // Because super is not called, listeners registered for mouse motion on the table never
         // receive move or drag events.
         protected void processMouseMotionEvent(MouseEvent e)
         {
            // Mouse motion events are intentionally ignored.
         }

         public TableCellRenderer createTableColumnCellRenderer(int column)
         {
            // In report-config mode, indexes inside REPORT_COLUMN_NAMES use the row renderer, with
            // column 1 flagged as the report-type column. Indexes past that range are remapped
            // with col2 = column - length + 1. For example, if length were 4, column 4 gives col2
            // 1 (date), column 5 gives 2 (size), and column 6 falls through to the default
            // renderer.
            if( ParamMgr.isEnableReportConfig() ) {
               if( column < ExpReportTreeModel.REPORT_COLUMN_NAMES.length ) {
                  // Name Column
                  if( column == 0 ) {
                     return new ReportRowRenderer();
                  }
                  else if( column == 1 ) {
                     return new ReportRowRenderer(true);
                  }
               } else {
                  int col2 = column - ExpReportTreeModel.REPORT_COLUMN_NAMES.length + 1;
                  if( col2 == 1 ) {
                     return FILE_DATE_RENDERER;
                  } else if( col2 == 2 ) {
                     return FILE_SIZE_RENDERER;
                  }
               }
               return super.createTableColumnCellRenderer(column);
            }
            else {
               // Without report configuration the layout is fixed: name, date, size, then the
               // hyperlink column at index 3. Any other index gets the default renderer.
               switch (column) {
               case 0:
                  return new ReportRowRenderer();
               case 1:
                  return FILE_DATE_RENDERER;
               case 2:
                  return FILE_SIZE_RENDERER;
               case 3:
                  return new OpenButtonCellEditorRenderer();
               }
               return super.createTableColumnCellRenderer(column);
            }
         }

         public TableCellEditor createTableColumnCellEditor(int column)
         {
            // Column 3 uses the same hyperlink class as its editor, so the link in that cell can
            // receive clicks. No column gets a custom editor in report-config mode.
            if( !ParamMgr.isEnableReportConfig()) {
               switch (column) {
               case 3:
                  return new OpenButtonCellEditorRenderer();
               }
               return super.createTableColumnCellEditor(column);
            }
            return super.createTableColumnCellEditor(column);
         }
      };
      m_treeTable.setAllowFirstColumnToMove(false);
      // Installs JIDE rollover handling on the table so that editor-renderer cells such as the
      // hyperlink column react when the pointer passes over them.
      RolloverTableUtils.install(m_treeTable);

      m_paTab = paTab;

      // Listeners read m_paTab when events fire, not when they are added, so the field only has to
      // be set before the user can click.
      listenToMice();

      setLayout(new BorderLayout());
      m_scrollPane = new HScrollPane(m_treeTable);
      SwingUtils.setEmptyBorder(m_scrollPane);
      add(m_scrollPane);      

      // Sizes the columns of the still-empty table; init later sets preferred widths again and
      // fits them to the loaded data.
      HTableUtils.sizeAllColumns(m_treeTable);
   }

   @Override
   public Filterable getFilterable()
   {
      // Search filtering acts directly on the tree table, which serves as the Filterable.
      return m_treeTable;
   }
   
   public void expandAll()
   {
      m_treeTable.expandAll();
   }

   public void collapseAll()
   {
      m_treeTable.collapseAll();
   }

   public void paint(Graphics g)
   {
      // Background colours are reapplied on every paint, so a preference change shows up the next
      // time the panel repaints.
      setColors();

      // Any exception thrown by the superclass paint is caught and dropped here, so it does not
      // propagate out of the paint call.
      try {
         super.paint(g);
      }
      catch (Exception e) {
      }
   }
   
   /**
    * Sets up the mouse listener on the tree.
    */
   private void listenToMice()
   {
      m_treeTable.addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent e)
         {
            if (SwingUtils.isDoubleClick(e)) {
               // A double click opens the report in the lead selected row. It does nothing when
               // that row is a run or step row.
               openReport();
            }
         }

         public void mousePressed(MouseEvent e)
         {
            // Bring up popup menu for right mouse button ONLY.
            if (SwingUtilities.isRightMouseButton(e)) {
               
               // Called before any selection is read, so the menu below is built from the
               // selection as it stands after the right-click.
               m_treeTable.adjustActiveSelection(e);
               
               // Context sensitive menu changes with each selection

               JPopupMenu menu = new HPopupMenu();
               
               // Null when the lead row is not a report row. It is final because several menu
               // listeners below capture it.
               final Selectable report = getSelectedReport();
                              
               boolean hasReportConfig = false;
               // In a read-only project every editing entry below is disabled, while Open Report
               // keeps its own enablement.
               boolean bReadOnly = m_paTab.getProject().isReadOnly();
               // Holds only ExpReportConfig entries that are not static, so static reports never
               // count toward remove, edit or enable.
               Collection<Selectable> selReports = getSelectedReports(/*onlyReportConfig*/true, /*skipStaticReport*/true);
               if( ParamMgr.isEnableReportConfig() ) {
                  // Used twice: a count above zero enables remove, edit and enable, and editing
                  // further needs a count of exactly one.
                  int countSelReportConfigs = numOfReportConfigs(selReports,/*skipStaticReport*/true);
                  hasReportConfig = countSelReportConfigs > 0;
                  
                  //Add Report
                  String caption = "Add Report";
			  	  String tip = "Add Report";
                  	
                  HMenuItem item = new HMenuItem(caption, HIcon.ADD, PAResourceEtoH.ExpReportTreePanel_ADD_REPORT);
                  item.addActionListener(new ActionListener() {
                     public void actionPerformed(ActionEvent e)
                     {
                        addRunReport();
                     }
                  });
                  menu.add(item);
                  if( bReadOnly ) {
                     item.setEnabled(false);
                  } else {
                     // Add is offered only if the step of the selected report config, or else the
                     // first selected run step, is enabled.
                     item.setEnabled(isSelectedRunStepEnabled());
                  }
             
			  caption = "Remove Report";
			  tip = "Remove Report";
			  HMenuItem removeReportItem = new HMenuItem(caption, HIcon.REMOVE, PAResourceEtoH.ExpReportTreePanel_REMOVE_REPORT);
			  removeReportItem.addActionListener(new ActionListener() {
			     public void actionPerformed(ActionEvent e)
			     {
			        deleteSelectedRunReports();
			     }
			  });
			  if( bReadOnly ) {
                 removeReportItem.setEnabled(false);
			  } else {
			     // Remove needs at least one non-static report config in the selection.
			     removeReportItem.setEnabled(hasReportConfig);
			  }
			  menu.add(removeReportItem);

			  menu.addSeparator();

			  //Edit Report Options
			  caption = "Edit Report Options";
			  tip = "Edit Report Options";
			  // The edit and enable entries here are built only when the lead row is a report and
			  // the selection holds a non-static config.
			  if (report != null && hasReportConfig) {
				 item = new HMenuItem(caption, HIcon.EDIT, PAResourceEtoH.ExpReportTreePanel_EDIT_REPORT_OPTIONS);
				 item.setRequiresTcl(false);
				 item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
                       // A report that is not an ExpReportConfig opens no dialog. The pretty-name
                       // setting chooses between the current dialog and the legacy one.
                       if( report instanceof ExpReportConfig ) {
                          if (ParamMgr.isPrettyReportNameEnabled()) {
                              EditRunReportOptionsDialog editReportOptionsDialog = new EditRunReportOptionsDialog(
                                  m_paTab.getActiveProjectTab(), ((ExpReportConfig) report).getRun(), report);
                              editReportOptionsDialog.showDialog();
                            } else {
                              OldEditRunReportOptionsDialog editReportOptionsDialog = new OldEditRunReportOptionsDialog(
                                      m_paTab.getActiveProjectTab(), ((ExpReportConfig) report).getRun(), report);
                              editReportOptionsDialog.showDialog();
                            }
                       }
					}
				 });
				 if( bReadOnly ) {
				    item.setEnabled(false);
				 } else {				    
				    // Only one config can be edited at a time, and ExpReportUtils must also allow
				    // editing for the lead report.
				    item.setEnabled(countSelReportConfigs == 1 && ExpReportUtils.canEditReportOption(report));
				 }
				 menu.add(item);

				 // True only when the selection holds at least one config and every config in it
				 // is enabled. Example: of two selected configs one is disabled, so the value is
				 // false, the caption reads Enable Report, and the task sets IS_ENABLED true on
				 // both.
				 boolean  reportEnabled = areSelectedReportsEnabled(selReports);
				 caption = hasReportConfig && reportEnabled ? "Disable Report" : "Enable Report";
				 tip = "Disable Report";
				 tip = "Enable Report";
				 item = new HMenuItem(caption, hasReportConfig  && reportEnabled? PAResourceEtoH.ExpReportTreePanel_DISABLE_REPORT: PAResourceEtoH.ExpReportTreePanel_ENABLE_REPORT);
				 item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					   EnableReportTask task = new EnableReportTask(reportEnabled);
					   ProgressDialog dialog = new ProgressDialog(ExpReportTreePanel.this, task);
					   dialog.startLongTask();
					}
				 });
				 if( bReadOnly ) {
				    item.setEnabled(false);
				 } else {				    
				    // The toggle is usable when any selected config reports canEnableReport;
				    // configs that cannot be enabled are skipped again inside the task.
				    item.setEnabled(hasReportConfig && canBeEanbled(selReports));
				 }
				 menu.add(item);		    
				 menu.addSeparator();
			  }
                  }
		  
        		//Open Report
        		String caption = "Open Report";
        		String tip = "Open Report";
        		HIcon icon = null; 

        		// Null when the lead report is not a config, which leaves rpxFile null as well.
        		ExpReportConfig rpt = report instanceof ExpReportConfig ? (ExpReportConfig) report : null;

        		String rpxFile = rpt != null ? rpt.getRpxFile() : null;
        		Design design = m_paTab.getActiveProjectTab().getDesign();

        		// The two-entry submenu needs a non-empty design that is synthesized or
        		// implemented, a valid rpx file name and a report already generated. Otherwise the
        		// single Open Report item below is used.
        		if (!design.isEmpty() && (design.isSynthesized() || design.isImplemented()) && Strings.isValid(rpxFile) && rpt.isReportGenerated()) {
	            HMenu menu2 = new HMenu(caption, PAResourceEtoH.ExpReportTreePanel_OPEN_REPORT);
	            HMenuItem item1 = new HMenuItem("Open Text Report", null,
	         		   PAResourceEtoH.ExpReportTreePanel_OPEN_TEXT_REPORT);

	            tip = "Open Text Report";

	            HMenuItem item2 = new HMenuItem("Open Interactive Report", PAResourceEtoH.ExpReportTreePanel_OPEN_INTERACTIVE_REPORT);
	            tip = "Open Interactive Report";

	            item1.addActionListener(new ActionListener() {
	               public void actionPerformed(ActionEvent e) {
	                  openReport(report);
	               }
	            });

	            item2.addActionListener(new ActionListener() {
	               public void actionPerformed(ActionEvent e) {
	                  // The interactive variant casts the active project tab to FloorplanTab and
	                  // passes the captured rpx path to OpenReport, which runs right away on this
	                  // thread.
	                  FloorplanTab tab = (FloorplanTab)m_paTab.getActiveProjectTab();
	                  OpenReport OR = new OpenReport(tab, rpxFile);
	                  OR.run();
	               }
	            });

	            menu2.add(item1);
	            menu2.add(item2);
	            // Both submenu entries share one enablement, which is set on the submenu rather
	            // than on each item.
	            menu2.setEnabled((report != null) && ExpReportUtils.canOpenReport(report));
	            menu.add(menu2);
        		} else {
        			HMenuItem item = new HMenuItem(caption, icon, PAResourceEtoH.ExpReportTreePanel_OPEN_REPORT);
        			item.addActionListener(new ActionListener() {
        				public void actionPerformed(ActionEvent e) {
        					openReport(report);
        				}
        			});
        		
        			item.setRequiresTcl(false);
        			// Enabled only when the lead row is a report that ExpReportUtils allows to be
        			// opened.
        			item.setEnabled((report != null) && ExpReportUtils.canOpenReport(report));
        			menu.add(item);
        		}
		  
                  // The Enable/Disable entry here is added only when the edit block above was not
                  // built, and is disabled in read-only mode.
                  if( ParamMgr.isEnableReportConfig()) {
                     //Enable Report
                	 boolean reportEnabled = areSelectedReportsEnabled(selReports);
                     caption = hasReportConfig && reportEnabled ? "Disable Report" : "Enable Report";
                     tip = "Disable Report";
                     tip = "Enable Report";
                     HMenuItem item = new HMenuItem(caption, hasReportConfig && reportEnabled ? PAResourceEtoH.ExpReportTreePanel_DISABLE_REPORT : PAResourceEtoH.ExpReportTreePanel_ENABLE_REPORT);
                     item.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e)
                        {
				  		   EnableReportTask task = new EnableReportTask(reportEnabled);
                           ProgressDialog dialog = new ProgressDialog(ExpReportTreePanel.this, task);
                           dialog.startLongTask();
                        }
                     });
                     // Unlike the entry in the report block, enablement here checks only read-only
                     // mode and hasReportConfig, not canBeEanbled.
                     item.setEnabled(!bReadOnly && hasReportConfig);
                     if (report == null || !hasReportConfig) {
                        menu.add(item);
                     }
                     
                  // Generate Report
                     tip = "Generate Report"; 
                     item = new HMenuItem(tip, HIcon.GENERATE_REPORTS, PAResourceEtoH.ExpReportTreePanel_GENERATE_REPORT);
                     item.setRequiresTcl(true);
                     item.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e)
                        {
                           generateSelectedReports();
                        }
                     });
                     // Counts distinct reports that need generation across the selected runs,
                     // steps and reports. The set stops a report that is selected together with
                     // its own run from being counted twice.
                     int numSelectedReport = getSelectedReportsGenerationRequired().size();
                     if (bReadOnly) {
                        item.setEnabled(false);
                     } else {
                        item.setEnabled(numSelectedReport > 0);
                     }
                     menu.add(item);
                  }
                  
                  // Add the Report Timing Summary menu item if it is a timing summary report and there is a timing summary in the corresponding .rpx file
                  ProjectTab projTab = m_paTab.getActiveProjectTab();
                  // The timing summary entry needs four things: the lead report's name starts with
                  // Timing Summary, its run has a timing summary rpx, a project tab exists, and
                  // the command can be shown.
                  if( report != null && report.getName().startsWith("Timing Summary") && 
                      ExpReportUtils.getRun(report).hasTimingSummaryRpx() &&        
                      projTab != null &&
                      projTab.findCommand(PACommandNames.OPEN_TIMING_SUMMARY).canShow() ) {
                     HMenuItem openTimingSummaryMI;
                     
                     // If building the item throws IllegalStateException, the entry is left out
                     // and the rest of the menu is still shown.
                     try {
                        openTimingSummaryMI = new HMenuItem(PACommandNames.OPEN_TIMING_SUMMARY, projTab);
                     } catch (IllegalStateException ex) {
                        openTimingSummaryMI = null;
                     }

                     if (openTimingSummaryMI != null) {
                        menu.add(openTimingSummaryMI);
                     }                     
                  }
                  
                  SwingUtils.showPopup(menu, m_treeTable, e);
            }
         }
      });
   }
   
   /**
    * Prefers the run step tied to the first selected report config, with static configs allowed.
    * If that lookup finds no step, it uses the first selected run-step row, and it returns false
    * when neither exists. The cast holds because only configs are returned when onlyReportConfig
    * is true.
    */
   private boolean isSelectedRunStepEnabled() {
      Selectable selectedReport = getSelectedFirstReport(/*onlyReportConfig*/true, /*skipStaticReport*/false) ;
      if( selectedReport != null ) {
         ExpRun run = ((ExpReportConfig) selectedReport).getRun();
         ExpRunStep step = ExpReportUtils.getRunStep(run, ((ExpReportConfig) selectedReport).getAssociatedFlowStepId());
         if( step != null ) {
            return step.isEnabled();
         }
      }
      
      ExpRunStep firstSelectedRunStep = getFirstSelectedRunStep();
      if( firstSelectedRunStep != null) {
         return firstSelectedRunStep.isEnabled();
      }
      return false;
   }
   /**
    * GenerateReportTask reads the selection again when it runs, so the reports it generates are
    * those selected at that moment.
    */
   public void generateSelectedReports() {
      GenerateReportTask task = new GenerateReportTask();   

      ProgressDialog dialog = new ProgressDialog(this, task);
      dialog.startLongTask();      
   }
   
   /**
    * Returns true as soon as one element can be enabled, and false for an empty collection. Every
    * element is cast to ExpReportConfig, which holds for lists built with onlyReportConfig true.
    */
   private boolean canBeEanbled(Collection<Selectable> selReports) {
    
      for(Selectable r : selReports) {
         if( ((ExpReportConfig)r).canEnableReport()) {
            return true;
         }
      }
      return false;
   }
   
   public void openReport()
   {
      Selectable report = getSelectedReport();
      openReport(report);
   }
   
   private void openReport(Selectable report)
   {
      // Nothing happens for a null or unavailable report; otherwise a report view is added to the
      // active tab's workspace.
      if ((report != null) && ExpReportUtils.isReportAvailable(report)) {
         m_paTab.getActiveProjectTab().getWorkspace().addExpReportView(report);
      }
   }
   
		
   private void addRunReport() {
		 // The run and step come from the first selected report config if there is one. Otherwise
		 // they come from the first selected run row, matched by name in allRuns, and the first
		 // selected step row.
		 Selectable selectedReport = getSelectedFirstReport(/*onlyReportConfig*/true, /*skipStaticReport*/false);  
		 ArrayList<ExpRun> allRuns = null;
		 if (m_runs == null) {
			 allRuns =  m_paTab.getActiveProjectTab().getProject().getActiveRuns();
		 } else {
			 allRuns = new ArrayList<ExpRun>();
			 // A copy of m_runs is passed to the dialog rather than the stored list.
			 allRuns.addAll(m_runs);
		 }
		 ExpRun run = null;
		 ExpRunStep step = null;
		 if( selectedReport != null ) {
			 run = ((ExpReportConfig) selectedReport).getRun();
			 step = ExpReportUtils.getRunStep(run, ((ExpReportConfig) selectedReport).getAssociatedFlowStepId());
	     }else {
		        run = getFirstSelectedRun(allRuns);
			step = getFirstSelectedRunStep();
		 }
		 
		 // When only a step row was selected, its associated run is used.
		 if(step != null && run == null) {
		   run = step.getAssociatedRun();
	     }
		 // The dialog opens if there is at least one candidate run or a run was resolved. The
		 // run-step error appears when the new dialog has no step items or the legacy dialog
		 // helper returns false.
		 if( (allRuns != null && allRuns.size() != 0) || run != null) {
			 boolean showErrorMessage = false;
			 if (ParamMgr.isPrettyReportNameEnabled()) {
                CreateRunReportDialog reportDialog = new CreateRunReportDialog(m_paTab.getActiveProjectTab(), allRuns, run, selectedReport);
                if (reportDialog.hasStepItem()) {
                   reportDialog.setSelectedStep(step);
                   reportDialog.showDialog();
                } else {
                   showErrorMessage = true;
                }
             } else {
                showErrorMessage = !ExpReportUtils.createOldRunReportDialog(m_paTab.getActiveProjectTab(), allRuns, run, selectedReport, step);
             }
             if (showErrorMessage) {
                // Message type 0 is JOptionPane.ERROR_MESSAGE, the same type used by the error
                // dialog below.
                HOptionPane.showMessageDialog(this, "Couldn't obtain a valid run step. Cannot add a report to current run which doesn't have any run step.", "Add report", 0);
             }
		 }else {
			 HOptionPane.showMessageDialog(this, "Couldn't obtain a valid run. Cannot add a report to any run.", "Add report", JOptionPane.ERROR_MESSAGE);  
		 }
   }
		
   private void deleteSelectedRunReports() {
	    // Static configs are excluded, so they cannot be deleted here. Example: three selected
	    // configs give the prompt "OK to delete these 3 selected run reports".
	    ArrayList<Selectable> reports = getSelectedReports(/*onlyReportConfig*/true, /*skipStaticReport*/true);
		if (reports != null && reports.size() > 0) {
			String tip = "OK to delete run report?";
			String msg = "OK to delete ";     
			if( reports.size() == 1 ) {
				msg += "run report '" + reports.get(0).getName() + "'";
			} else {
				msg += "these " + reports.size() + " selected run reports";
			}
			int reply = HOptionPane.showConfirmDialog(m_paTab.getTopLevelFrame(), msg, "Delete Run Report", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			// Any reply other than Yes, including closing the dialog, cancels the delete.
			if (reply != JOptionPane.YES_OPTION) {
				return;
			}
	        
		 	// The task receives the list captured here, unlike the enable and generate tasks,
		 	// which read the selection again when they run.
		 	DeleteRunReportTask task = new DeleteRunReportTask(reports);   
		 	ProgressDialog dialog = new ProgressDialog(ExpReportTreePanel.this, task);
			dialog.startLongTask();      
		}
   }

   /**
    * Gets the currently selected report.
    * 
    * @return The selected report, or otherwise null if there is no selection.
    */
   public Selectable getSelectedReport()
   {
      // The lead index is the last row clicked or extended to, not necessarily the first selected
      // row.
      ListSelectionModel lsm = m_treeTable.getSelectionModel();
      int selectedRow = lsm.getLeadSelectionIndex();
      // The row-count check keeps a stale lead index from being used once the table is empty.
      if (selectedRow < 0 || m_treeTable.getRowCount() == 0) {
         return null;
      }
      else {
         // Converts the view index to the model's actual row before reading column 0, which holds
         // the row object itself.
         int actualRow = m_treeTable.getActualRowAt(selectedRow);
         ExpReportRow row = (ExpReportRow) m_model.getValueAt(actualRow, 0);

         if (row.isReport()) {
            return row.getReport();
         }
      }
      return null;
   }
   /**
    * Gets the currently selected reports.
    * 
    * @return The reports of the selected rows.
    */
   public ArrayList<Selectable> getSelectedReports(boolean onlyReportConfig, boolean skipStaticReport)
   {
      // Rows are visited in the order getSelectedRows returns them. Example: selecting a run row,
      // a static config and a plain report gives an empty list for (true, true), but the config
      // and the report for (false, false).
      ArrayList<Selectable> reports = new ArrayList<Selectable>();
      
      int idxs[] = m_treeTable.getSelectedRows(); 
      
      for (int idx : idxs) {
         int actualIdx = m_treeTable.getActualRowAt(idx);
         // Negative actual indexes are skipped.
         if (actualIdx >= 0) {
            ExpReportRow row = (ExpReportRow) m_model.getValueAt(actualIdx, 0);
            Selectable selReport = row.getReport();
            if( selReport != null) {
	           if( selReport instanceof ExpReportConfig ) {
	        	  ExpReportConfig reportConfig = (ExpReportConfig) selReport;
	        	  if( !skipStaticReport || !reportConfig.isStaticReport()) {
	        	     reports.add(reportConfig);
	        	  }
	           } else if(!onlyReportConfig) {
		           reports.add(selReport); 
		          }
            }
         }
      }
      
      return reports;
   }
   
   public ListSelectionModel getTableSelectionModel() {
      // Guards calls made after cleanup, which nulls the table.
      if( m_treeTable == null )
         return null;

      return m_treeTable.getSelectionModel();
   }
   
   public Selectable getSelectedFirstReport(boolean onlyReportConfig, boolean skipStaticReport)
   {
      ArrayList<Selectable> selectedReports = getSelectedReports(onlyReportConfig, skipStaticReport);
      // Returns the first match in table selection order, or null when the filtered list is empty.
      if( selectedReports.size() > 0) {
         return selectedReports.get(0);
      }
      return null;
   }
   
   /**
    * Returns the step of the first selected step row in view order, reading the row's m_runStep
    * field directly.
    */
   public ExpRunStep getFirstSelectedRunStep() {
      int idxs[] = m_treeTable.getSelectedRows(); 
      
      for (int idx : idxs) {
         int actualIdx = m_treeTable.getActualRowAt(idx);
         if (actualIdx >= 0) {
            ExpReportRow row = (ExpReportRow) m_model.getValueAt(actualIdx, 0);
            if( row.isRunStep() ) {
               return row.m_runStep;
            }
         }
      }
      return null;
   }
   
   /**
    * Run rows are matched only by name against the given list, so a selected run that is not in
    * the list yields null.
    */
   public ExpRun getFirstSelectedRun(ArrayList<ExpRun> runs) {
      int idxs[] = m_treeTable.getSelectedRows(); 
      
      for (int idx : idxs) {
         int actualIdx = m_treeTable.getActualRowAt(idx);
         if (actualIdx >= 0) {
            ExpReportRow row = (ExpReportRow) m_model.getValueAt(actualIdx, 0);
            if (row.isRun() ) {
               String runName = row.getName();
               for(ExpRun run : runs) {
                  if(run.getName().equals(runName)) {
                     return run;
                  }
               }
            }
         }
      }
      return null;
   }
   /**
    * Always empty when report configuration is disabled. A run row adds the reports of all its
    * steps, a step row adds its own reports, and a report row is added only when it needs
    * generation.
    */
   public Collection<Selectable> getSelectedReportsGenerationRequired() {
      HashSet<Selectable> reports = new HashSet<Selectable>();
      
      if( ParamMgr.isEnableReportConfig()) {	      
	      int idxs[] = m_treeTable.getSelectedRows(); 
	      
	      for (int idx : idxs) {
	         int actualIdx = m_treeTable.getActualRowAt(idx);
	         if (actualIdx >= 0) {
	            ExpReportRow row = (ExpReportRow) m_model.getValueAt(actualIdx, 0);
	            if( row.isRun() ){
	               getAllChildReportsForRun(row,reports);
	            }else if( row.isRunStep() ) {
	               // Step rows are cast to ExpReportConfigRow, matching the rows that init builds
	               // in report-config mode.
	               getAllChildReportsForRunStep((ExpReportConfigRow)row, reports);
	            } else if( row.isReport() && ExpReportUtils.isReportGenerationRequired(row.getReport(), true) ) {
	               reports.add(row.getReport());
	            }
	         }
	      }
      }
      return reports;
   }
   
   /**
    * Only ExpReportConfigRow children of the run are searched; child rows of any other type are
    * skipped.
    */
   private void getAllChildReportsForRun(ExpReportRow runRow,  HashSet<Selectable> reports) {
      // Generate all child reports for selected run 
      if( runRow.isRun()) {
         for(Object obj : runRow.getChildren()) {
            if( obj instanceof ExpReportConfigRow ) {
               ExpReportConfigRow runStepReportConfigRow = (ExpReportConfigRow) obj;
               getAllChildReportsForRunStep(runStepReportConfigRow, reports);
            }
         }
      }
   }
   
   /**
    * Walks one level below the step, so only the step's direct report rows are examined.
    */
   private void getAllChildReportsForRunStep(ExpReportConfigRow runStepConfigRow,  HashSet<Selectable> reports) {
      if( runStepConfigRow.isRunStep()) {
         for(Object child : runStepConfigRow.getChildren()) {
            if( child instanceof ExpReportConfigRow) {
               ExpReportConfigRow reportConfigRow = (ExpReportConfigRow) child;
               getReportToGenerate(reportConfigRow, reports);
            }
         }
      }           
   }   
   
   /**
    * A row is added when it is a report and ExpReportUtils says generation is required; the set
    * ignores duplicates.
    */
   private void getReportToGenerate(ExpReportConfigRow reportConfigRow,  HashSet<Selectable> reports) {
      if( reportConfigRow.isReport() && ExpReportUtils.isReportGenerationRequired(reportConfigRow.getReport(), true)){
         reports.add(reportConfigRow.getReport());
      }
   }   


   
   private boolean containReportConfig(Collection<Selectable> reports){
    
      for(Selectable sel : reports) {   
         if( sel instanceof ExpReportConfig ) {
            return true;
         }
      }
      return false;
   }
   
   /**
    * Counts distinct valid step ids, leaving out init_design. Example: reports on steps A, A, B
    * and init_design give 2, which GenerateReportTask turns into "-jobs 2".
    */
   private int numOfRunSteps(Collection<Selectable> reports) {
	   
	   HashSet<String> setStepIds = new HashSet<String>();
	   	  
	   for(Selectable r : reports) {
		   if( r instanceof ExpReportConfig ) {	
		      ExpReportConfig rpt = (ExpReportConfig) r;
			  String stepId = rpt.getAssociatedFlowStepId();
			  if( Strings.isValid(stepId) && !INIT_DESIGN.equals(stepId)) {
				  setStepIds.add(stepId);
			  }
		   }
	   }
	   
	   return setStepIds.size();   
   }

   /**
    * With skipStaticReport false, static configs are counted as well.
    */
   private int numOfReportConfigs(Collection<Selectable> reports, boolean skipStaticReport){
	   
	   int count = 0;
      for(Selectable sel : reports) {   
         if( sel instanceof ExpReportConfig ) {
            if( !skipStaticReport || !((ExpReportConfig)sel).isStaticReport()) {
               count++;
            }
         }
      }
	   
      return count;
   }

   /**
    * An empty selection or one without configs gives false, not a vacuous true. Entries that are
    * not configs are ignored when checking that every config is enabled.
    */
   private boolean areSelectedReportsEnabled(Collection<Selectable> reports) {
      if(!containReportConfig(reports) ) {
    	  return false;
      }
      
      for(Selectable sel : reports) {   
         if( sel instanceof ExpReportConfig ) {
            if(!((ExpReportConfig)sel).isEnabled()) {
               return false;
            }
         }
      }
      
      return true;
   }
      
   public void selectAllReports()
   {
      m_treeTable.selectAll();
   }
   
   public void clearAllReports()
   {
      m_treeTable.clearSelection();
   }
   
   /**
    * Initializes the table based on the current project
    */
   public void init()
   {
      // Rebuilds from the ExpGraph returned by the project's run manager and delegates to
      // init(ExpGraph), which also fits the columns.
      ExpGraph graph = m_paTab.getProject().getRunMgr().getExpGraph(m_paTab,true);
      init(graph);
   }

   /**
    * Wraps the run in a fresh list, so cleanup clearing m_runs later does not touch any caller
    * list. A single run never takes the out-of-context layout.
    */
   public void init(ExpRun run)
   { 
	   ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
	   runs.add(run);
	   init(runs);	   
	   HTableUtils.fitColumnWidthsToData(m_treeTable);
   }
   
   public void init(ArrayList<ExpRun> runs)
   {
     
      // The caller's list is stored without copying, so cleanup later clears that same list.
      m_runs = runs;
      m_rows.clear();
      
      if( m_model != null ) {
         m_model.clear();
         m_model.initNodesSet();
      } else {
         m_model = new ExpReportTreeModel(m_rows);
      }
      
      // With out-of-context runs among several, synthesis runs are merged into one Synthesis row
      // and each other run gets its own Implementation row built from its step iterator.
      boolean hasOOCRuns = hasOOCRuns(runs);
      if( hasOOCRuns ) {
         ArrayList<ExpRun> synthRuns = new ArrayList<ExpRun>();
         ArrayList<ExpRun> implRuns = new ArrayList<ExpRun>();
         for(ExpRun run : runs) {
            if( run.isSynthesis() ) {
               synthRuns.add(run);
            } else {
               implRuns.add(run);
            }
         }
         
         if( synthRuns.size() > 0 ) {
            m_model.clearSrcRunMap();
            ExpReportRow row = new ExpReportRow("Synthesis", synthRuns, m_paTab.getProject(), m_model);
            m_rows.add(row);
         }
            
         for(ExpRun run : implRuns) {
             ExpRunStepIter it = run.createRunStepIter();
             ExpReportRow row = new ExpReportRow("Implementation", it, m_model);
             m_rows.add(row);
         }
      } else {
         // Otherwise each step of each run becomes a top-level row: a config row for every step in
         // report-config mode, or else an ExpReportRow only for steps that have reports.
         for (ExpRun run : runs) {
            ExpRunStepIter it = run.createRunStepIter();
            while (it.hasNext()) {
               ExpRunStep step = it.next();
               if( ParamMgr.isEnableReportConfig()) {   
                  String name = run.getName();
                  ExpReportConfigRow childRow = new ExpReportConfigRow(step, m_model);                        
                  m_rows.add(childRow);                 
               }else {
                     if(step.getReportCount() > 0) {
                     ExpReportRow row = new ExpReportRow(step, m_model);
                     m_rows.add(row);

          		}
               }
            }                
         }         
      }
      
      // The original rows are handed to the model before it is installed, so the table sees the
      // complete rows.
      m_model.setOriginalRows(m_rows);
      m_treeTable.setModel(m_model);
      
      // Default widths are applied only when no saved column layout exists, scaled for the
      // display. The index order of these calls does not matter.
      if( !m_treeTable.hasTableColumnPreference()) {
         m_treeTable.getColumnModel().getColumn(0).setPreferredWidth(SwingUtils.scaleSize(220f));
         m_treeTable.getColumnModel().getColumn(2).setPreferredWidth(SwingUtils.scaleSize(80f));
         m_treeTable.getColumnModel().getColumn(1).setPreferredWidth(SwingUtils.scaleSize(130f));
      }      
      // In report-config mode the whole tree is shown expanded.
      if( ParamMgr.isEnableReportConfig()) {
         expandAll();
      }     
   }
   
   public void init(ExpGraph graph)
   {
      init(graph, /*fitCols*/true);
   }
   
   public void init(ExpGraph graph, boolean fitCols)
   {
      // The model's node set is reset so the duplicate check below sees only nodes from this
      // graph.
      m_rows.clear();
      if( m_model != null ) {
         m_model.clear();
         m_model.initNodesSet();
      }else {
         m_model = new ExpReportTreeModel(m_rows);
      }
      ExpRunMgr runMgr = m_paTab.getProject().getRunMgr();

      ExpNodeIter iter = graph.createRootNodeIter();
      ExpReportRow synthRow = null;
      ExpReportRow oocRow = null;
      ExpReportRow implRow = null;
      
      while (iter.hasNext()) {
         ExpNode node = (ExpNode) iter.next();
         if( node == null) {
            continue;
         }

         //make sure that the same node hasn't been added
         if( m_model.containsExpNode(node)) {
            continue;
         }
         
         m_model.addExpNode(node);         

         if( node.isGroupNode()) {
            // Skip the dummy run group node
            if( node.isDummyRunNode() ){
               continue;
            }
        	// The first group node creates the Synthesis row, whose child 0 is the out-of-context
        	// row, and it is inserted at index 0. A later group node with no out-of-context row
        	// yet creates one under Synthesis, and the ones after that become group rows under it.
        	if( synthRow == null) {  
		       synthRow = new ExpReportRow("Synthesis", "Out-of-Context Module Runs", node, m_paTab.getProject(), m_model);
			   if( m_rows.size() > 0 ) {
			      // Making sure that Synthesis will always be the first row
			      m_rows.add(0, synthRow);
			   } else {
				  m_rows.add(synthRow);
			   }
			   oocRow = (ExpReportRow) synthRow.getChildAt(0);
			} else if (oocRow == null) {
			   oocRow = new ExpReportRow("Out-of-Context Module Runs", node, m_paTab.getProject(), m_model);
               synthRow.addChild(oocRow);
			} else {
			   ExpReportRow row = oocRow.createOocGroupRow(node, m_paTab.getProject(), m_model);
			   oocRow.addChild(row);
            }
         } else if (node.isRunNode() ) {
            ExpRun run = node.getRun();
            if( run == null ) {
               continue;
            }
            // Block runs use the same scheme: the out-of-context row is created if missing, with
            // the node itself passed to build it. Once that row exists, each further block run
            // becomes a run row under it, and a null row is skipped.
            if( run.isBlockRun() ) {
               if( oocRow == null ) {
				  if( synthRow == null) {
                     synthRow = new ExpReportRow("Synthesis", "Out-of-Context Module Runs", node, m_paTab.getProject(), m_model);
					 if( m_rows.size() > 0 ) {
						// Making sure that Synthesis will always be the first row
						m_rows.add(0, synthRow);
					 } else {
						m_rows.add(synthRow);
					 }
					 oocRow = (ExpReportRow) synthRow.getChildAt(0);
					 
				  } else {
					 oocRow = new ExpReportRow("Out-of-Context Module Runs", node, m_paTab.getProject(), m_model);
					 synthRow.addChild(oocRow);
				  }
                  
               } else {
                  ExpReportRow row = oocRow.createOocRunRow(node, m_paTab.getProject(), m_model);
                  if( row != null ) {
                     oocRow.addChild(row);
                  }
               }
            } else if (m_paTab.getProject() != null && m_paTab.getProject().isIPOnly()) {
               continue;               
            } else {
               // The current top-level synthesis run gets a row of its own
               if (run.isSynthesis() && run.equals(runMgr.getCurrSynthRun())) {
                  ArrayList<ExpRun> synthRuns = new ArrayList<ExpRun>();
                  synthRuns.add(run);
                  synthRow = new ExpReportRow("Synthesis", node, m_paTab.getProject(), m_model);
                  m_rows.add(synthRow);
               }
            } 
         }             
      } 
      
      // The current implementation run is added after all graph rows, so Implementation comes
      // after Synthesis.
      ExpRun implRun = runMgr.getCurrImplRun();

      if( implRun != null) {
         implRow = new ExpReportRow("Implementation", implRun, m_model);
         m_rows.add(implRow);

         // In a PR flow each child run gets a row built from its step iterator. The row is
         // attached under implRow's child row for implRun, and only when that child row exists.
         if( m_paTab.getProject().isPRFlow() ) {
           ArrayList<ExpRun> childRuns = implRun.getChildRuns(m_paTab.getProject());
           for(ExpRun childRun : childRuns) {
              ExpRunStepIter it = childRun.createRunStepIter();
              ExpReportRow childRunRow = new ExpReportRow(childRun.getName(), it, m_model);
              if( implRow.getChildRow(implRun) != null)
                 implRow.getChildRow(implRun).addChild(childRunRow);
           }
         }
      }

      m_model.setOriginalRows(m_rows);
      m_treeTable.setModel(m_model);
      
      if( !m_treeTable.hasTableColumnPreference()) {
         m_treeTable.getColumnModel().getColumn(0).setPreferredWidth(SwingUtils.scaleSize(220f));
         m_treeTable.getColumnModel().getColumn(2).setPreferredWidth(SwingUtils.scaleSize(80f));
         m_treeTable.getColumnModel().getColumn(1).setPreferredWidth(SwingUtils.scaleSize(130f));
      }      
      if( ParamMgr.isEnableReportConfig()) {
         expandAll();
      }     
      
      // Column widths are fitted to the loaded data after the preferred widths are applied.
      HTableUtils.fitColumnWidthsToData(m_treeTable);
   }
   
   /**
    * Expands the top level and then one level below it.
    */
   private void expandFirstLevel() {
      m_treeTable.expandFirstLevel();
      m_treeTable.expandNextLevel();
   }
   
   private boolean hasOOCRuns(ArrayList<ExpRun> runs) {      
      boolean hasOOCRun = false;

      for(ExpRun run : runs) {
         if( run.isOOCRun()) {
            hasOOCRun = true;
            break;
         }
      }
      
      // False for an empty list and for a single run even when that run is out-of-context.
      // Example: one OOC run gives false, while an OOC run together with a synthesis run gives
      // true.
      return runs.size() == 1 ? false : hasOOCRun;
   }

   /**
    * Set the background color of the tree table based on the user's preferences.
    */
   private void setColors()
   {
      UserPreferences prefs = UserPreferences.sharedInstance();

      // When the look and feel is upgraded, the viewport background is left to the look and feel
      // and the preference colour is ignored.
      if( !HSystem.upgradeLookAndFeel() ) {
   	      Color bg = prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
	      m_scrollPane.getViewport().setBackground(bg);
      }
   }
   
   private class OpenButtonCellEditorRenderer extends HyperlinkTableCellEditorRenderer
   {
      public OpenButtonCellEditorRenderer()
      {
         // A click acts only when the source is a hyperlink button with non-empty text. It then
         // opens the timing summary report under the results-analysis task of the active project
         // tab.
         setActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
               Object source = e.getSource();
               if (source instanceof BaseHyperlinkButton &&
                   !((BaseHyperlinkButton) source).getText().isEmpty()) {
                  ProjectSummaryTimingPanel.openTimingSummaryReport(DesignTask.RESULTS_ANALYSIS,
                     m_paTab.getActiveProjectTab());
               }
            }
         });
      }

      public Component createTableCellEditorRendererComponent(JTable table, int row, int column)
      {
         // Converts the view column to the model column, since the user can move columns after the
         // first.
         int modelCol = m_treeTable.convertColumnIndexToModel(column);
         if (modelCol == 3) {
            // Model column 3 gets a new hyperlink button each time, with its text and tooltip
            // taken from the resource.
            BaseHyperlinkButton button = new BaseHyperlinkButton(0);
            
            String tip = "Open GUI report";
            button.setResource(PAResourceEtoH.ExpReportTreePanel_OPEN_GUI_REPORT);
            return button;
         } 
         return super.createTableCellEditorRendererComponent(table, row, column);
      }
   }
   
	@Override
	public void cleanup() {
		super.cleanup();
		// Rows are cleaned before the table's model is detached and before the model itself is
		// cleaned.
		for(ExpReportRow row : m_rows) {
			row.cleanup();
		}      
		m_treeTable.setModel(null);
		// After this point every method that touches the table, the model or the tab would hit a
		// null, so the panel must not be used again.
		m_treeTable = null;
		m_scrollPane = null;
		m_model.cleanup();
		m_model = null;
		m_paTab = null;
		// Null when init(ArrayList) was never called.
		if(m_runs != null) {
			m_runs.clear();
		}		
		m_rows.clear();
		m_runs = null;
		m_rows = null;      
	}
	
	   public void clearSrcRunMap()
	   {
	      // Calls the model's clear method and needs a prior init call, since the model is created
	      // there.
	      m_model.clear();
	   }
   
	   /**
	    * Saves expanded/collapsed state of nodes. It will be needed to 
	    * restore the current state of the tree when we cut any subtree
	    * temporarily for any update.
	    */
	   public void saveExpandedState()
	   {
	      // Needs an existing model. Call it before changing the tree so that restoreExpandedState
	      // has a state to restore.
	      m_model.saveExpandedRows();
	   }   
	   public void restoreExpandedState()
	   {
	      // Collapses everything first, then reapplies the expanded rows saved by
	      // saveExpandedState.
	      m_model.collapseAll();
	      m_model.reExpand();
	   }

   
   private class ReportRowRenderer extends HTableCellRenderer
   {  
      /**
       * When true, ExpReportRow values skip the name styling below and are drawn with the default
       * renderer.
       */
      private boolean m_isReportType = false;
      
      public ReportRowRenderer() {
         this(false);
      }

      public ReportRowRenderer(boolean isReportTypeColumn) {
         super();
         m_isReportType = isReportTypeColumn;
      }
      
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         // Name column: a disabled run step is drawn grey with its normal icon. An unavailable
         // ExpReport or a disabled ExpReportConfig is drawn grey with the small disabled icon.
         // Every other row is drawn normally. Selected rows keep the table's selection foreground
         // in all cases.
         if (value instanceof ExpReportRow && !m_isReportType) {
            ExpReportRow reportRow = (ExpReportRow) value;
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, reportRow.getName(), isSelected,
                  hasFocus, row, column);
            HIcon icon = reportRow.getIcon();

     	    if( reportRow.isRunStepDisabled() ) {
    		   label.setEnabled(false);
               label.setForeground(isSelected ? table.getSelectionForeground() : Color.GRAY);
	           label.setIcon(icon != null ? icon.getSmallIcon() : null);
    	    } else if (reportRow.isReport() 
    	        && ((reportRow.getReport() instanceof ExpReport && !reportRow.isReportAvailable())
    	           || reportRow.getReport() instanceof ExpReportConfig && !reportRow.isReportEnabled())) {
               label.setEnabled(false);
               label.setForeground(isSelected ? table.getSelectionForeground() : Color.GRAY);
               setIcon(icon != null ? icon.getSmallDisabledIcon() : null);
            }
            else {
               label.setEnabled(true);
               label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
               label.setIcon(icon != null ? icon.getSmallIcon() : null);
            }
            return label;
         }
         return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      }
      
      protected void customizeStyledLabel(JTable table, Object value, boolean selected, boolean hasFocus, int row,
            int column)
      {
         super.customizeStyledLabel(table, value, selected, hasFocus, row, column);
         // For String values, text from the first "(" onward is drawn grey. Example: "place (2)"
         // has "(" at index 6, so styling starts there, while a "(" at index 0 gets no styling.
         if (value instanceof String) {
            String text = (String) value;
            int startIndex = text.indexOf("(");
            if (startIndex > 0) {
               addStyleRange(new StyleRange(startIndex, text.length(), Color.GRAY));
            }
         }
      }
   }
   
   private class GenerateReportTask extends MsgLongTask
   {    
      public void runTask() throws CommandFailedException
      {
           
         String sTcl = "generate_reports ";  
        
		 // The selection is read when the task runs, so it reflects the table at that moment
		 // rather than when the menu opened.
		 Collection<Selectable> reports = getSelectedReportsGenerationRequired();

		 for(Selectable r : reports) {
			if( r instanceof ExpReportConfig ) {	
			   ExpReportConfig rpt = (ExpReportConfig) r;
			   // Configs without a run are left out of the command but still count toward the
			   // -jobs value below.
			   if( rpt.getRun() == null) {
			       continue;
			   }
			   String runName = rpt.getRun().getName();
			   // Each report is appended as a bracketed get_report_config lookup for its run and
			   // read-only name. Example: configs r1 and r2 of run R on two steps give
			   // "generate_reports [get_report_config -of_object [get_runs R] r1]
			   // [get_report_config -of_object [get_runs R] r2] -jobs 2".
			   sTcl +=  "[get_report_config -of_object [get_runs " + runName + "] " + rpt.getReadOnlyReportName() + "] ";
			}
		 }
		   
		 int numSteps = numOfRunSteps(reports);
		 if ( numSteps > 1 ) { 
	        sTcl += "-jobs " + numSteps;
	     }
				        
		 // All the reports go into one Tcl command sent through the shared processor.
		 CommandsProcessor.sharedInstance().execTclCommand(sTcl);   
      }

      public String getTaskTitle()
      {
         return "Generate Report";
      }

      @Override
      public String getTaskInitialMessage()
      {
         return "Generate Report ...";
      }
   }
   
   private class EnableReportTask extends MsgLongTask
   {    
      
	  private String m_value;
	  private boolean m_reportIsEnabled;
	  
	  /**
	   * The stored flag is the current state, and m_value is its inverse: enabled configs receive
	   * "false" and disabled ones "true".
	   */
	  public EnableReportTask(boolean reportEnabled) {
		 m_reportIsEnabled = reportEnabled;
		 m_value = reportEnabled? "false" : "true";
	  }
	  
      public void runTask() throws CommandFailedException
      {
         // The selection is read when the task runs, keeping only non-static configs.
         Collection<Selectable> reports = getSelectedReports(/*onlyReportConfig*/true,/*skipStaticReport*/true); 
         
         CommandsProcessor proc = CommandsProcessor.sharedInstance();
         try {
        	 // With more than one report, the property changes are wrapped in one command group.
        	 if( reports.size() > 1 ) {
        	    proc.startCommandGroup();	 
        	 }
        	 for(Selectable r : reports) {
	            if( r instanceof ExpReportConfig ) {	
	               ExpReportConfig rpt = (ExpReportConfig) r;
	               // Configs that cannot be enabled or have no run are skipped without any error.
	               if( !rpt.canEnableReport() || rpt.getRun() == null) {
	               	 continue;
	                  }

	               String runName = rpt.getRun().getName();
	               String sTcl =  "set_property IS_ENABLED " + m_value + " [get_report_config -of_object [get_runs " + runName + "] " + rpt.getReadOnlyReportName() + "]";
                  
	               CommandsProcessor.sharedInstance().execTclCommand(sTcl);   
	            }
	         }
         }finally {            
			// The group is finished in finally only if it was started and is still pending, so an
			// exception thrown partway through the loop still closes it.
			if( reports.size() > 1 && proc.isStartGroupPending()) {
			   proc.finishCommandGroup();
			}        	 
         }
      }

     public String getTaskTitle()
     {
    	 // The title follows the state captured when the menu was built, not what the task does to
    	 // each report.
    	 if(m_reportIsEnabled) {
    	    return "Disable Run Report";
    	 }else {
		    return "Enable Run Report";
    	 }
     }

     @Override
     public String getTaskInitialMessage()
     {
    	 if(m_reportIsEnabled) {
    		 return "Disable Run Report ...";  
    	 }else {
    		 return "Enable Run Report ...";  
    	 }
     }
   }
   
}
