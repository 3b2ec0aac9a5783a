package ui.dlg.constr.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaSetInputDelayConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;

/**
 * The table model for the input delay constraints of the timing constraints wizard.
 */
public class InputConstraintsTableModel extends InputOutputConstraintsTableModel {
  public InputConstraintsTableModel(WizardConstrRegister register) {
    super(register);
  }

  /**
   * Returns the list of constraint categories this model knows how to handle.
   * @return The list of constraint categories this model knows how to handle.
   */
  @Override
  public ArrayList<XdcCategory> getXdcCategories() {
    ArrayList<XdcCategory> xdcCategories = new ArrayList<XdcCategory>(1);
    xdcCategories.add(XdcType.SET_INPUT_DELAY);
    return xdcCategories;
  }

  /**
   * Subroutine to return the information for the control tooltip at the
   * specified column.
   * @param colID The column id
   * @return The control tooltip.
   */
  @Override
  public String createTooltip(int colID) {
    // A non-empty tooltip from the base model wins, so only the I/O columns below fall through to
    // this page's own resources.
    String tooltip = super.createTooltip(colID);
    if (Strings.isValid(tooltip)) {
      return tooltip;
    }
    
    // Stays null for any column not listed below; formatTooltip then gets null.
    HResource resource = null;

    switch (colID) {
    case INTERFACE_COLUMN_ID: {
        // The local tip string is never read; the text shown comes from the resource on the next
        // line.
        final String tip = "Clock to use as a reference for the input delay";
        resource = PAResourceItoN.InputConstraintsTableModel_CLOCK_TO_USE_AS_REFERENCE;
    }
    break;

    case IO_CLOCK_NAME_COLUMN_ID: {
        final String tip = "The name of the input clock.";
        resource = PAResourceItoN.InputConstraintsTableModel_NAME_OF_INPUT_CLOCK;
    }
    break;

    case SYNCHRONOUS_COLUMN_ID: {
        final String tip = "Choose which clock the input delay references";
        resource = PAResourceItoN.InputConstraintsTableModel_CHOOSE_WHICH_CLOCK_INPUT_DELAY_REFERENCES;
    }
    break;

    case ALIGNMENT_COLUMN_ID: {
        final String tip = "Choose how the transition is aligned to the clock";
        resource = PAResourceItoN.InputConstraintsTableModel_CHOOSE_HOW_TRANSITION_ALIGNED;
    }
    break;

    case DATA_RATE_EDGE_COLUMN_ID: {
        final String tip = " Choose the clock edges used to transfer the data";
        resource = PAResourceItoN.InputConstraintsTableModel_CHOOSE_CLOCK_EDGES_USED_TO_TRANSFER;
    }
    break;
    }

    return formatTooltip(resource);
  }

  /**
   * Returns the value at the specified cell in the model.
   * @param row The row
   * @param col The column
   * @return The value at the specified cell in the model.
   */
  @Override
  public Object getValueAt(int row, int col) {
    Object ret = null;
    SdcConstrI constr = getConstrAtRow(row);

    // Rows holding any other constraint kind leave every cell null, including the base columns
    // handled by the default branch.
    if ((constr != null) && (constr instanceof MetaSetInputDelayConstr)) {
      MetaSetInputDelayConstr sdc = (MetaSetInputDelayConstr) constr;

      switch (m_colnInfoMgr.getColumnId(col)) {
      // Column id 0 is the check box column; its value is the constraint's create flag.
      case 0: {
          ret = sdc.getCreate();
      }
      break;

      case INTERFACE_COLUMN_ID: {
          ret = sdc.getObjName();
      }
      break;

      case IO_CLOCK_NAME_COLUMN_ID: {
          ret = sdc.getClockName();
      }
      break;

      case SYNCHRONOUS_COLUMN_ID: {
          ret = sdc.getSynchronousValue();
      }
      break;

      // The alignment choices depend on the synchronous setting, so the synchronous value is read
      // first and passed in.
      case ALIGNMENT_COLUMN_ID: {
          String synchronousValue = sdc.getSynchronousValue();
          ret = sdc.getInputAlignmentValue(synchronousValue);
      }
      break;

      case DATA_RATE_EDGE_COLUMN_ID: {
          ret = sdc.getDataRateEdgeValue();
      }
      break;

      default: {
          ret = super.getValueAt(row, col);
      }
      break;
      }
    }

    return ret;
  }

  /**
   * Sets the object value for the cell at column and row. aValue is the new
   * value. When the value changes, cell-updated, state-changed and
   * overview-changed events are fired.
   * @param aValue The new value
   * @param row The row
   * @param col The column
   */
  @Override
  public void setValueAt(Object aValue,
      int row, int col) {
    // Values that Strings.isValid rejects are ignored, so a cell cannot be cleared through this
    // path.
    if (!Strings.isValid(aValue)) {
      return;
    }

    SdcConstrI constr = getConstrAtRow(row);

    if ((constr != null) && (constr instanceof MetaSetInputDelayConstr)) {
      boolean valChanged = false;
      // The state is captured before the edit so listeners can compare the old and new states.
      SdcCmdState oldState = constr.getState();
      MetaSetInputDelayConstr sdc = (MetaSetInputDelayConstr) constr;

      // Interface and clock name columns have no case here, so edits to them never change the
      // constraint.
      switch (m_colnInfoMgr.getColumnId(col)) {
      case 0: {
          valChanged = sdc.setCreate(aValue);
      }
      break;

      case SYNCHRONOUS_COLUMN_ID: {
          valChanged = sdc.setSynchronousValue(aValue);
      }
      break;

      case ALIGNMENT_COLUMN_ID: {
          String synchronousValue = sdc.getSynchronousValue();
          valChanged = sdc.setInputAlignmentValue(synchronousValue, aValue);
      }
      break;

      case DATA_RATE_EDGE_COLUMN_ID: {
          valChanged = sdc.setDataRateEdgeValue(aValue);
      }
      break;
      }

      // Events fire only when a setter reports a real change, which avoids needless refreshes of
      // the panels that listen.
      if (valChanged) {
        fireTableCellUpdated(row, col);
        fireConstrStateChanged(constr, oldState);
        fireConstrOverviewChanged(constr);
      }
    }
  }

}
