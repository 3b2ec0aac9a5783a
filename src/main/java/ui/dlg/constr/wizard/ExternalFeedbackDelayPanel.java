package ui.dlg.constr.wizard;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaSetExternalDelayConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

public class ExternalFeedbackDelayPanel extends ConstraintsBasePanel {
   private ExternalFeedbackDelayTableModel m_model;
   private ExternalFeedbackDelayTablePanel m_tablePanel;
   
   /**
    * Creates an instance of ExternalFeedbackDelayPanel.
    * 
    * @param parentDlg          A reference to the parent dialog.
    * @param parentPage         The parent page.
    * @param xdcType            The XDC type.
    * @param floorplanTab    A reference to the floorplan view containing the cells and nets.
    */
   public ExternalFeedbackDelayPanel(TimingConstraintsWizard parentDlg, TimingConstraintsWizard.AbstractConstraintsPage parentPage, XdcType xdcType, FloorplanTab floorplanTab) {
      super(parentDlg, parentPage, xdcType, floorplanTab);
      // The constructor reads the table panel that createPagePanel built, so the base constructor
      // must have called createPagePanel before this line or the lookup returns null.
      HTable table = getExternalFeedbackDelayTablePanel().getTable();
      table.sizeAllColumns();
      // The port columns get a fixed width of 250 units, scaled for the display, after
      // sizeAllColumns so that auto-sizing does not override it.
      HTableUtils.setPreferredColumnWidth(table, ExternalFeedbackDelayTableModel.EFD_OUTPUT_PORT_COLUMN_ID, SwingUtils.scaleSize(250.0F));
      HTableUtils.setPreferredColumnWidth(table, ExternalFeedbackDelayTableModel.EFD_INPUT_PORT_COLUMN_ID, SwingUtils.scaleSize(250.0F)); 
   }

   /**
    * Creates the page panel.
    * 
    * @return The page panel.
    */
   @Override
   public JPanel createPagePanel() {
      WizardConstrRegister constrReg = getTimingConstraintsWizard().getWizardConstrRegister();
      // The model is rebuilt on every call and loaded with only the register's constraints of this
      // model's XDC types, so the table shows external delay rows only.
      m_model = new ExternalFeedbackDelayTableModel(constrReg);
      m_model.setConstrs(constrReg.getConstrIds(m_model.getXdcTypes()));
      m_tablePanel = new ExternalFeedbackDelayTablePanel(getTimingConstraintsWizard(), this, m_model);         
      return m_tablePanel;
   }
   
   /**
    * Get the floorplan tab.
    * 
    * @return The floorplan tab.
    */
   public FloorplanTab getFloorplanTab() {
      return getTimingConstraintsWizard().getFloorplanTab();
   }   
   
   /**
    * Get the timing constraints wizard.
    * 
    * @return The timing constraints wizard.
    */
   public TimingConstraintsWizard getWizard() {
      return m_wizard;
   }
   
   /**
    * Get the external feedback delay table panel.
    * 
    * @return The external feedback delay table panel.
    */
   public ExternalFeedbackDelayTablePanel getExternalFeedbackDelayTablePanel() {
      return m_tablePanel;
   }


   /**
    * Called to check if all the constraints are valid.
    * 
    * @param silent  If true, no error message is shown.
    * 
    * @return True if all the constraints are valid, false otherwise.
    */
   public boolean checkAll(boolean silent) {
      String errMinDelays       = "";
      String xMinDelays            = "";
      String errMaxDelays      = "";
      String xMaxDelays           = "";
      String errMin_MaxDelays = "";
      boolean isValid = true;
      // The table panel's pending edits are validated before the rows are read.
      m_tablePanel.validate();
      
      // Check if there are problems with any the constraints     
      for (int rowId=0; rowId<m_model.getRowCount(); ++rowId) {
         MetaSetExternalDelayConstr config = (MetaSetExternalDelayConstr) m_model.getConstrAtRow(rowId);
         if (config!=null && config.getCreate()) {
            if (config.getMinDelay() == null) {
               // The missing-value messages are reassigned on each failing row, so every problem
               // kind appears once in the message however many rows share it.
               errMinDelays = "Some ports have a missing min delay value.\n";
               isValid = false;
            } else {
               Double minDelay = config.getMinDelay();
               // Zero counts as invalid: a min delay must be strictly positive.
               if (xMinDelays.isEmpty() && minDelay <= 0.0) {
                  xMinDelays = "Some ports have an invalid min delay value.\n";
                  isValid = false;
               }            
            }
            if (config.getMaxDelay() == null) {
               errMaxDelays = "Some ports have a missing max delay value.\n";
               isValid = false;
            } else {
               Double maxDelay = config.getMaxDelay();
               if (xMaxDelays.isEmpty() && maxDelay <= 0.0) {
                  xMaxDelays = "Some ports have an invalid max delay value.\n";
                  isValid = false;
               }
            }
            if (config.getMinDelay() != null && config.getMaxDelay() != null) {
               Double minDelay = config.getMinDelay();
               Double maxDelay = config.getMaxDelay();
               // Equal min and max pass; only max strictly below min is rejected.
               if (maxDelay < minDelay && errMin_MaxDelays.isEmpty()) {
                  errMin_MaxDelays = "Some ports have an max delay value that is less than its min delay.\n";
                  isValid = false;   
               }
            }
         }
      }
      
      // Show problems(if any)
      if (!isValid && !silent) {
         // The messages are joined in a fixed order: missing min, invalid min, missing max,
         // invalid max, then min/max order.
         String message  = errMinDelays + xMinDelays + errMaxDelays + xMaxDelays + errMin_MaxDelays + 
                           "Please specify valid values or uncheck the row, if you don't want to create that constraint."; 
         HOptionPane.showMessageDialog(m_wizard, message, "External Feedback Delays", JOptionPane.ERROR_MESSAGE);
      }
      
      return isValid;
   }
}
