/*
 * Wraps a run-settings panel in a dialog and, when report configuration is enabled and requested,
 * shows a report-strategy selector above it. The combo box tracks whether its choice differs from
 * the run's current report strategy. On OK, that flag decides whether canApplyReportStrategy must
 * confirm the change first, either directly or through a reset of the run. Only then are the
 * panel's changes applied and the base OK handling run. A refused or cancelled strategy change
 * returns from OK early and puts the combo back to the run's strategy.
 */
package ui.dlg.design.options;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.ExpRunCommands;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStrategy;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.experiment.DeleteRunsDialog;
import ui.dlg.option.ReportStrategyComboBox;
import ui.frmwork.LongTask;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.views.task.PlanAheadTab;

/**
 * Program Options Dialog
 * 
 */
public class ProgramOptionsDialog  
   extends BaseMsgDialog {

   private final static String TITLE = "Design Run Settings";

   /**
    * Only the last constructor sets this; when false, the report-strategy label and combo are
    * hidden even if report configuration is on.
    */
   private boolean m_addReportStrategy = false;
   
   private ProgramOptionsPanel m_programOptionsPanel;

   private ReportStrategyComboBox m_reportStrategyCB;
   
   private HLabel m_stratLabel;

   private PlanAheadTab m_pTab;
   
   /**
    * Set by the combo's change event when the selected report strategy differs from the run's;
    * onOK only confirms a strategy change while this is true.
    */
   private boolean m_reportStratModified = false;
   public ProgramOptionsDialog(PlanAheadTab tab, ExpRun run, boolean isApplyChangesOnOK) {
      super(tab.getTopLevelFrame(), TITLE);      
      m_pTab = tab;  
      // createActionContent adds this panel with no null check, so it is built before init().
      m_programOptionsPanel = new ProgramOptionsPanel(tab, run, false, true, true);      
      m_programOptionsPanel.setApplyChangesOnOK(isApplyChangesOnOK); 
      init();
       
      // The preferred size is 540 by 450, scaled through SwingUtils.
      getContentPane().setPreferredSize(SwingUtils.scaleSize(540, 450));
   }

   public ProgramOptionsDialog(PlanAheadTab tab, ExpRun run, ExpStrategy strat, boolean isApplyChangesOnOK) {
      super(tab.getTopLevelFrame(), TITLE);     
      m_pTab = tab; 
      m_programOptionsPanel = new ProgramOptionsPanel(tab, run, strat, false, true, true, true);
      m_programOptionsPanel.setApplyChangesOnOK(isApplyChangesOnOK);
      init();
      getContentPane().setPreferredSize(SwingUtils.scaleSize(540, 450));
   }

   public ProgramOptionsDialog(PlanAheadTab tab, ExpRun run, boolean isApplyChangesOnOK, boolean addReportStrategy) {
      super(tab.getTopLevelFrame(), TITLE);
      m_pTab = tab;
      m_programOptionsPanel = new ProgramOptionsPanel(tab, run, false, true, true);
      m_programOptionsPanel.setApplyChangesOnOK(isApplyChangesOnOK);
      m_addReportStrategy = addReportStrategy;
      init();
      getContentPane().setPreferredSize(SwingUtils.scaleSize(540, 450));
   }

   @Override
   public String getHelpKey() {
      String key = TITLE;
      if( m_programOptionsPanel != null ) {
         // Prefixes the title with the run type: a synthesis run gives "synthesis Design Run
         // Settings", and any other run gets the implementation prefix.
         key = (m_programOptionsPanel.getRun().isSynthesis()) ? "synthesis " + key : "implementation " + key;
      }
      return key;
   }
   /**
    * Get the information text
    */
   @Override
   protected String getInfoText() {
      return "Change run settings including strategy, description and various options.";
   }
   
   /**
    * Create report strategy panel
    * 
    * @return JPanel reference.
    */
   private JPanel createReportStrategyPanel() {
      
      ExpRun run = m_programOptionsPanel.getRun();     
      // Without a run, the combo is built for the unknown flow type.
      int flowType = ExpInfo.UNKNOWN_EXPTYPE;
      
      if (run != null)
         flowType = run.getInfo().getFlowType();

      String tip = "Report Strategy";
      m_reportStrategyCB = new ReportStrategyComboBox(flowType, PAResourceOtoP.ProgramOptionsDialog_REPORT_STRATEGY) {
         @Override
         public void strategyChangedEvent(boolean isUseGoldenOptions) {        
            if (ParamMgr.isEnableReportConfig())  {               
               ExpRun run = m_programOptionsPanel.getRun();
               ExpReportStrategy selectedStrategy = m_reportStrategyCB.getSelectedStrategy();               
               // Recomputed on each selection change, so picking the run's own strategy again
               // clears the flag.
               m_reportStratModified = !selectedStrategy.equalsTo(run.getReportStrategy());
            }
         }
      };

      // Starts from the run's current strategy, so the initial selection matches the run.
      m_reportStrategyCB.setSelectedStrategy(run.getReportStrategy());
      JPanel comboPanel = new JPanel(new BorderLayout()) {
            @Override
         public Dimension getPreferredSize() {
            Dimension dim = super.getPreferredSize();
            // Keeps the row at a scaled height of 27 whatever width the combo prefers.
            dim.height = SwingUtils.scaleSize(27f);
            return dim;
         }
      };
      
      comboPanel.add(m_reportStrategyCB);
      GridPanel reportStrategyPanel = new GridPanel(false, new Insets(7, 3, 7, 0));
      
      int gridy = 0;      
      // The label sits in column 0 and the combo in column 1 of the single row.
      m_stratLabel = reportStrategyPanel.createLabel(0, gridy, "Report Strategy: ", false);
      reportStrategyPanel.addComponent(1, gridy, comboPanel, true);      
      return reportStrategyPanel;
   }
   
   /**
    * Create the dialog content
    */
   @Override
   protected Component createActionContent() {      
      JPanel panel = new JPanel(new BorderLayout());      
      // The strategy panel is only built when report configuration is enabled, so
      // m_reportStrategyCB and m_stratLabel stay null otherwise, which the checks below allow for.
      if (ParamMgr.isEnableReportConfig())
         panel.add(createReportStrategyPanel(), BorderLayout.NORTH);      
      panel.add(m_programOptionsPanel, BorderLayout.CENTER);
      if (m_reportStrategyCB != null) {
        // Even when built, the controls show only if this dialog was constructed to add a report
        // strategy.
        m_reportStrategyCB.setVisible(ParamMgr.isEnableReportConfig() && m_addReportStrategy);
      }
      if (m_stratLabel != null) {
         m_stratLabel.setVisible(ParamMgr.isEnableReportConfig() && m_addReportStrategy);
      }      
      return panel;
   }

   /**
    * Return the selected strategy
    */
   public ExpStrategy getSelectedStrategy() {
      return m_programOptionsPanel.getSelectedStrategy();
   }

   /**
    * Return a reference to the properties
    */
   public ArrayList<HProperty> getProperties() {
      return m_programOptionsPanel.getProperties();
   }
   
   public ProgramOptionsPanel getProgramOptionsPanel() {
      return m_programOptionsPanel;
	   
   }

   /**
    * Request the focus on the given component.
    */
   @Override
   public void requestFocusOn(Component component) {
      super.requestFocusOn(component);
   }

   /**
    * Show/hide the incremental panel.
    */
   public void setIncrementalPanelVisible(boolean b) {
      m_programOptionsPanel.setIncrementalPanelVisible(b);
   }
   
   /**
    * OK Handler
    */
   @Override
   public void onOK() { 
      // Ends any cell edit still in progress so that value is included when changes are applied
      // below.
      m_programOptionsPanel.getOptionsPanel().stopCellEditing();
      
      // A strategy change that is refused or cancelled returns here, skipping applyChanges and the
      // base OK handling.
      if (ParamMgr.isEnableReportConfig() && m_addReportStrategy && m_reportStratModified  &&  !canApplyReportStrategy())
         return;

      // Panel changes are applied here only when the dialog was constructed to apply them on OK.
      if (m_programOptionsPanel.isApplyChangesOnOK())
         m_programOptionsPanel.applyChanges();
      
      super.onOK();
   }
      
   /**
    * Confirm and apply the selected report strategy to the run.
    * @return false if the change was refused or cancelled
    */
   private boolean canApplyReportStrategy() {
      if (!ParamMgr.isEnableReportConfig())
         return false;                
      ExpRun run = m_programOptionsPanel.getRun();
      ExpReportStrategy selectedStrategy = m_reportStrategyCB.getSelectedStrategy();           
      // When the run accepts the change directly, only a done run is asked to confirm; otherwise
      // isOk stays -1.
      if (run.canApplyReportStrategy()) {                     
         String msg = "Changing the run report strategy will remove all existing reports. This step can not be undone.";         
         int isOk = -1;
         if (run.isDone())
            isOk = HOptionPane.showConfirmDialog(this, msg, "Change Report Strategy", JOptionPane.OK_CANCEL_OPTION);
         
         // Any answer other than 0 refuses the change for a run that is not in init state or is
         // stale. For example, an init, non-stale run that was never prompted (isOk -1) still gets
         // the strategy, while a non-init run answered with Cancel is reverted.
         if (0 != isOk && (!run.isInit() || run.isStale())) {            
            m_reportStrategyCB.setSelectedStrategy(run.getReportStrategy(),true);
            return false;
         } else {
            ExpRunCommands.set(m_pTab.getProject(), run, null, null, null, selectedStrategy, null, null, null, null, false, false);
         } 
      } else {         
         // Otherwise the run must be reset first: the RESET dialog receives setStrat, whose
         // endTask sets the chosen strategy once the reset task ends.
         ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
         runs.add(run);
         LongTask.EndTask setStrat = new LongTask.EndTask() {
            @Override
            public void endTask(int state) {
               ExpRunCommands.set(m_pTab.getProject(), run,
                  null, null, null, selectedStrategy, null, null, null, null, false, false);             
            }
         };
         
         DeleteRunsDialog dlg = new DeleteRunsDialog(m_pTab.getActiveProjectTab(), DeleteRunsDialog.Action.RESET, 
            runs, setStrat, "Set selected strategy");
         
         dlg.showDialog();
         // Cancel puts the combo back to the run's strategy and makes onOK return early.
         if (dlg.isCancel())
         {            
            if (ParamMgr.isEnableReportConfig())
               m_reportStrategyCB.setSelectedStrategy(run.getReportStrategy(), true);
            return false;
         }   
         
         // If the run's strategy still differs from the choice, the combo is set back to the
         // chosen strategy.
         if (run != null && !run.getReportStrategy().equalsTo(selectedStrategy)) 
            m_reportStrategyCB.setSelectedStrategy(selectedStrategy, true);
      }
      return true;
   }
}
