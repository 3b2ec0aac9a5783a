package ui.dlg.constr.wizard;

import javax.swing.JPanel;

import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

/**
 * Panel used to display input constraints.
 *
 */
public class InputConstraintsPanel extends InputOutputConstraintsPanel {

  private InputConstraintsTablePanel m_inputConstraintsTablePanel;

  /**
   * @param wizard the wizard
   * @param parent the parent page
   * @param xdcType the XDC category for this panel
	 * @param floorplanTab Parent floorplan tab
   */
  public InputConstraintsPanel(TimingConstraintsWizard wizard,
                               TimingConstraintsWizard.AbstractConstraintsPage parent,
                               XdcType xdcType,
															 FloorplanTab floorplanTab) {
    super(wizard, parent, xdcType, floorplanTab);

    // Adjust preferred column sizes
    HTable table = getInputConstraintsTablePanel().getTable();
    table.sizeAllColumns(); // insure the column widths are within Max and Min settings
    HTableUtils.setPreferredColumnWidth(table, 1, SwingUtils.scaleSize(140.0F));
    HTableUtils.setPreferredColumnWidth(table, 2, SwingUtils.scaleSize(140.0F));
  }

  public JPanel createPagePanel() {
    WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();
    AbstractConstraintsTableModel tableModel = new InputConstraintsTableModel(register);
    // The model is filled from the register by its XDC types before the panel wraps it, so the
    // table starts with every existing input constraint.
    tableModel.setConstrs(register.getConstrIds(tableModel.getXdcTypes()));
		m_inputConstraintsTablePanel = new InputConstraintsTablePanel(m_wizard, m_floorplanTab, this, tableModel);
    return m_inputConstraintsTablePanel;
  }

  /**
   * @return the table panel for input constraints
   */
  public InputConstraintsTablePanel getInputConstraintsTablePanel() { return m_inputConstraintsTablePanel; }

  /**
   * Check all input constraints for invalid values.
   *
   * @param silent if true, this is a silent check and no user feedback is provided
   * @return true if all the constraints are valid, false otherwise
   */
  public boolean checkAll(boolean silent) { return m_inputConstraintsTablePanel.checkAll(silent); }

}
