/*
 * Defines the column ids shared by the input and output delay table models and registers their
 * five columns after the base columns and before the source columns. Subclasses map these ids to
 * constraint getters and setters, and panels read cells by id, as in the check that selected rows
 * share the same Synchronous, Alignment and Data Rate and Edge values.
 */
package ui.dlg.constr.wizard;

import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.utils.grid.ColumnInfo;

/**
 * The table model for the two IO constraints Wizard pages
 */
public abstract class InputOutputConstraintsTableModel
       extends
         AbstractConstraintsWizardTableModel {

  /**
   * Ids start at 1 because id 0 is taken by the first column, which the input model maps to the
   * constraint's create flag.
   */
  public static final int INTERFACE_COLUMN_ID = 1;

  public static final int IO_CLOCK_NAME_COLUMN_ID = 2;

  public static final int SYNCHRONOUS_COLUMN_ID = 3;

  public static final int ALIGNMENT_COLUMN_ID = 4;

  public static final int DATA_RATE_EDGE_COLUMN_ID = 5;

  public InputOutputConstraintsTableModel(WizardConstrRegister register) {
    super(register);
  }

  @Override
  protected void initColumnInfo() {
    // createTooltip is overridable, so each tooltip comes from the concrete input or output model;
    // the last argument is false only for Interface and Clock, the two columns the input model's
    // setValueAt never writes.
    super.initColumnInfo();
    m_colnInfoMgr.addColumnInfo(new ColumnInfo(INTERFACE_COLUMN_ID,
                                               String.class, "Interface",
                                               createTooltip(
                                                   INTERFACE_COLUMN_ID),
                                               false));

    m_colnInfoMgr.addColumnInfo(new ColumnInfo(IO_CLOCK_NAME_COLUMN_ID,
                                               String.class, "Clock",
                                               createTooltip(
                                                   IO_CLOCK_NAME_COLUMN_ID),
                                               false));

    m_colnInfoMgr.addColumnInfo(new ColumnInfo(SYNCHRONOUS_COLUMN_ID,
                                               String.class, "Synchronous",
                                               createTooltip(
                                                   SYNCHRONOUS_COLUMN_ID),
                                               true));

    m_colnInfoMgr.addColumnInfo(new ColumnInfo(ALIGNMENT_COLUMN_ID,
                                               String.class, "Alignment",
                                               createTooltip(ALIGNMENT_COLUMN_ID),
                                               true));

    m_colnInfoMgr.addColumnInfo(new ColumnInfo(DATA_RATE_EDGE_COLUMN_ID,
                                               String.class,
                                               "Data Rate and Edge",
                                               createTooltip(
                                                   DATA_RATE_EDGE_COLUMN_ID),
                                               true));

    super.addSourceColumns();
  }
}
