package ui.dlg.constr.wizard;

import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.FloorplanTab;

/**
 * Panel for the constraints related to the
 * Logically Exclusive/asynchronous Clock Groups With interactions.
 */
public class LogicallyExclusiveClockGroupsWithInteractionPanel
  extends ConstraintsBasePanel {

  /** The table panel */
  private LogicallyExclusiveClockGroupsWithInteractionTablePanel
    m_logicallyExclusiveClockGroupsWithInteractionTablePanel;

  /**
   * Constructor
   * @param wizard The parent wizard of this panel.
   * @param parent The parent wizard page of this panel.
   * @param xdcType The constraint category.
   * @param floorplanTab The graph viewer
   */
  public LogicallyExclusiveClockGroupsWithInteractionPanel(TimingConstraintsWizard wizard,
                                                           TimingConstraintsWizard.AbstractConstraintsPage parent,
                                                           XdcType xdcType,
                                                           FloorplanTab floorplanTab) {
    super(wizard, parent, xdcType, floorplanTab);
    // The table panel already exists here because the base constructor called createPagePanel.
    HTable table = getLogicallyExclusiveClockGroupsWithInteractionTablePanel().getTable();
    table.sizeAllColumns();
    // Columns 1 and 2 are widened to 250 px scaled for the display; sizeAllColumns runs first so
    // these widths are not overwritten.
    HTableUtils.setPreferredColumnWidth(table,
                                        1,
                                        SwingUtils.scaleSize(250.0f));
    HTableUtils.setPreferredColumnWidth(table,
                                        2,
                                        SwingUtils.scaleSize(250.0f));
  }

  /**
   * Creates and registers the panel with the parent.
   * @return The panel
   */
  @Override
  public JPanel createPagePanel() {
    WizardConstrRegister register = getTimingConstraintsWizard().getWizardConstrRegister();
    AbstractConstraintsTableModel tableModel =
      new LogicallyExclusiveClockGroupsWithInteractionTableModel(register);
    // The model is filled with the register's constraints of this page's types before the table
    // panel is built on it.
    tableModel.setConstrs(register.getConstrIds(tableModel.getXdcTypes()));
    m_logicallyExclusiveClockGroupsWithInteractionTablePanel =
      new LogicallyExclusiveClockGroupsWithInteractionTablePanel(getTimingConstraintsWizard(),
                                                                  m_floorplanTab,
                                                                  tableModel);
    return m_logicallyExclusiveClockGroupsWithInteractionTablePanel;
  }

  /**
   * Returns the list of constraint types this panel knows how to handle.
   * @return The list of constraint types this panel knows how to handle.
   */
  @Override
  protected ArrayList<XdcType> getXdcTypes() {
    ArrayList<XdcType> xdcTypes = super.getXdcTypes();
    // Generated clocks are added to the base types, so they also appear on this page.
    xdcTypes.add(XdcType.CREATE_GENERATED_CLOCK);
    return xdcTypes;
  }

  /**
   * Returns the table panel.
   * @return the table panel
   */
  public LogicallyExclusiveClockGroupsWithInteractionTablePanel
    getLogicallyExclusiveClockGroupsWithInteractionTablePanel() {
    return m_logicallyExclusiveClockGroupsWithInteractionTablePanel;
  }
}
