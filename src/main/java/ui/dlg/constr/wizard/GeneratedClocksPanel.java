package ui.dlg.constr.wizard;

import javax.swing.JPanel;

import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

/**
 * 
 * Tab pane for specifying generated clocks.
 *
 */
public class GeneratedClocksPanel extends ClockConstraintsPanel {

  private GeneratedClockTablePanel m_generatedClockTablePanel;

  /**
   * @param wizard the wizard
   * @param parent the parent page
   * @param xdcType the XDC category for this panel
	 * @param floorplanTab Parent floorplan tab
   */
  public GeneratedClocksPanel(TimingConstraintsWizard wizard,
                              TimingConstraintsWizard.AbstractConstraintsPage parent,
                              XdcType xdcType,
															FloorplanTab floorplanTab) {
    super(wizard, parent, xdcType, floorplanTab);

    // Adjust preferred column sizes
    HTable table = getGeneratedClockTablePanel().getTable();
    table.sizeAllColumns(); // insure the column widths are within Max and Min settings
    HTableUtils.setPreferredColumnWidth(table, GeneratedClockTableModel.SOURCE_CLOCK_COLUMN_ID, SwingUtils.scaleSize(250.0F));
	HTableUtils.setPreferredColumnWidth(table, GeneratedClockTableModel.CLOCK_NAME_COLUMN_ID, SwingUtils.scaleSize(250.0F));
    HTableUtils.setPreferredColumnWidth(table, GeneratedClockTableModel.SRC_OBJECTS_COLUMN_ID, SwingUtils.scaleSize(250.0F));
  }

  public JPanel createPagePanel() {
    WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();
    AbstractConstraintsTableModel tableModel = new GeneratedClockTableModel(register);
    // The model is loaded with the register's constraints of this model's XDC types before the
    // table panel is built on it.
    tableModel.setConstrs(register.getConstrIds(tableModel.getXdcTypes()));
		m_generatedClockTablePanel = new GeneratedClockTablePanel(getTimingConstraintsWizard(), m_floorplanTab, tableModel);
    return m_generatedClockTablePanel;
  }

  /**
   * @return the table panel for generated clocks constraints
   */
  public GeneratedClockTablePanel getGeneratedClockTablePanel() { return m_generatedClockTablePanel; }

  /**
   * Check all generated clock constraints for invalid values.
   *
   * @param silent if true, this is a silent check and no user feedback is provided
   * @return true if all the constraints are valid, false otherwise
   */
  public boolean checkAll(boolean silent) { return m_generatedClockTablePanel.checkAll(silent); }

}
