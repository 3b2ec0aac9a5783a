/*
 * Shows generated-clock constraints in an editable table and keeps them valid. createTable
 * installs a renderer that puts icons on the source columns and marks missing divide factors. The
 * cell validator checks names and divide values as they are typed. An inner dialog applies one
 * divide factor to all enabled selected rows in a single batch inside a progress dialog; doEdit
 * and the popup command both open it. checkAll scans every row whose create flag is set, together
 * with the clocks the wizard already knows, and returns one combined verdict.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellRenderer;

import ui.PlanAhead;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstr;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstrI;
import ui.data.timing.constr.sdc.SdcObjectStr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Table of generated clock constraints
 *
 */
public class GeneratedClockTablePanel extends ClockConstraintsSelectableTablePanel {

	public GeneratedClockTablePanel(TimingConstraintsWizard parentDialog, FloorplanTab floorplanTab,
																	AbstractConstraintsTableModel tableModel) {
		super(parentDialog, floorplanTab, tableModel, PAResourceEtoH.GeneratedClockTablePanel_TABLE);
    String tip = "Table";
  }

	@Override
	protected HTable createTable() {
		m_table = new ConstraintsTable(this, getResource()) {

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				TableCellRenderer renderer = super.createTableColumnCellRenderer(column);
				if (renderer instanceof BooleanCheckBoxCellRenderer) {
					return renderer; // this is the enabled(s) column, so use the existing renderer
				}
				return new ConstraintsSelectableTablePanel.CellRenderer2(m_tablePanel) {

					@Override
					protected boolean isIconColumn(int column) {
						return _isSrcObjectsColumn(column) || _isSourceClockColumn(column);
					}

					private boolean _isSrcObjectsColumn(int column) {
						return (column == GeneratedClockTableModel.SRC_OBJECTS_COLUMN_ID);
					}

					private boolean _isSourceClockColumn(int column) {
						return (column == GeneratedClockTableModel.SOURCE_CLOCK_COLUMN_ID);
					}
					
					private boolean _isDivideByColumn(int column) {
						return (column == GeneratedClockTableModel.DIVIDE_COLUMN_ID);
					}

					@Override
					public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					                                               boolean hasFocus, int row, int column) {
						// The visual column is converted to a model column ID before the checks,
						// so icons still land on the right cells when columns are moved or hidden.
						Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
						SdcConstrI constr = getSdcConstr(row);
						if (constr instanceof SdcCreateGeneratedClockConstr) {
							int modelColumnId = getModelColumnForVisualColumn(column);
							HIcon icon = null;
							if (_isSrcObjectsColumn(modelColumnId)) {
								// The source-object icon depends on the object's own type, while
								// the source-clock column always shows the clock icon.
								icon = m_projTab.getHIconForObject(((SdcCreateGeneratedClockConstr)constr).getSelectableSrcObj());
							} else if (_isSourceClockColumn(modelColumnId)) {
								icon = getClockIcon();
              } else if (_isDivideByColumn(modelColumnId) && (((SdcCreateGeneratedClockConstrI)constr).getDivideFactor() == null)) {
				        // Cells with a null divide factor are marked as undefined on the label
				        // that the parent renderer returned.
				        setUndefined((JLabel)component);
							}
							// The icon is set after the parent renderer has run, so it replaces
							// whatever that renderer put on the cell.
							if (icon != null) {
								setIcon(icon.getIcon());
							}
						}
						return component;
					}
				};
			}
		};
		return m_table;
	}

  protected Validator createCellValidator() {
    // Only the clock-name and divide columns are validated during inline editing, with divide
    // needing an integer of at least 1; other columns return a null result.
    return new Validator() {
      public ValidationResult validating(ValidationObject vo) {
        ValidationResult res = null;
        switch(getModelColumnId(vo)) {
			case GeneratedClockTableModel.CLOCK_NAME_COLUMN_ID :
            res = validateTclName();
            break;
			case GeneratedClockTableModel.DIVIDE_COLUMN_ID :
            res = validateIntegerGreaterOrEqual(1);
            break;
        }
        return res;
      }
    };
  }

  /**
   * Every selected object is cast to a generated-clock constraint. With isIncludeDisabled false,
   * rows that are not enabled are dropped, so the result can be empty even when rows are selected.
   */
  private ArrayList<SdcCreateGeneratedClockConstr> _getSelectedObjects(boolean isIncludeDisabled) {
    ArrayList<Selectable> sels = getSelectedObjects();
    ArrayList<SdcCreateGeneratedClockConstr> constrs =
            new ArrayList<SdcCreateGeneratedClockConstr>(sels.size());
    for (Selectable sel : sels) {
      SdcCreateGeneratedClockConstr constr = (SdcCreateGeneratedClockConstr)sel;
			if (isIncludeDisabled || isEnabled(constr)) {
        constrs.add(constr);
      }
    }
    return constrs;
  }

  /**
   * The cheap base check runs first; the filtered list is built only when something is selected.
   */
  private boolean _hasSelectedObjects() {
    if (!hasSelectedObjects()) {
      return false;
    }
    ArrayList<SdcCreateGeneratedClockConstr> sels= _getSelectedObjects(false);
    return !sels.isEmpty();
  }

  protected void doEdit() {
    // Stopping the cell edit first commits any value still being typed, so the dialog and the base
    // edit both see it.
    m_table.editingStopped(new ChangeEvent(this));
    new _GeneratedClockConfigureDialog().showDialog();
    super.doEdit();
  }

  /**
   * Adds the configure command to the popup menu
   */
  protected void addEditCommand(JPopupMenu popup) {
    // The menu item appears only when at least one enabled row is selected, the same rows that the
    // dialog will update.
    if (_hasSelectedObjects()) {
      HResourceUtils.ms_tipUseCaption = "Configure the divide factor value.";
      HMenuItem configureMI = new HMenuItem("Edit Selected Rows...", HIcon.EDIT,
						PAResourceEtoH.GeneratedClockTablePanel_EDIT_SELECTED_ROWS);
      configureMI.setRequiresTcl(false);
      configureMI.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          new _GeneratedClockConfigureDialog().showDialog();
        }
      });
      popup.add(configureMI);
    }
  }

  /**
   * Return the clock name associated with this constraint
   *
   * @param constrI constraint
   * @return clock name
   */
  protected String getClockName(SdcConstrI constrI) {
    if (constrI instanceof SdcCreateGeneratedClockConstr) {
      return ((SdcCreateGeneratedClockConstr)constrI).getClockName();
    }
    return null;
  }

  /**
   * Adds the trimmed hierarchical name of the master clock to the names collected by the base
   * class, so cross-probing also reaches the source clock.
   */
  protected void getCrossProbeClockNames(SdcConstrI sdcConstrI, Collection<String> clockNames) {
    super.getCrossProbeClockNames(sdcConstrI, clockNames);
    if (sdcConstrI instanceof SdcCreateGeneratedClockConstr) {
      SdcCreateGeneratedClockConstr sdc = (SdcCreateGeneratedClockConstr)sdcConstrI;
      Netlist netlist = PlanAhead.sharedInstance().getCurrentProject().getNetlist((AHElement)sdc.getSelectableSrcClk());
      String clockName = netlist.getHierName((AHElement)sdc.getSelectableSrcClk());
      clockNames.add(clockName.trim());
    }
  }

	/**
   * Check all the cells for invalid values.
   *
	 * @param silent if true, this is a silent check and no user feedback is provided
   */
  public boolean checkAll(boolean silent) {
    boolean isValid = true;
    AbstractConstraintsWizardTableModel model = _getModel();
    String invalidDivideBy = "";
    String missingDivideBy = "";
    String invalidClockName = "";
    String duplicateClockNames = "";
    // Names of the existing clocks go in first, so a new generated clock that reuses one of them
    // counts as a duplicate.
    ArrayList<String> clockNames = new ArrayList<String>();
    if (m_parentDlg.getExistingClocks() != null) {
      for (Object object : m_parentDlg.getExistingClocks()) {
        if (object instanceof SdcObjectStr) {
          SdcObjectStr sdcObjectStr = (SdcObjectStr)object;
          clockNames.add(sdcObjectStr.getHierName(m_floorplanTab.getNetlist()));
        }
      }
    }

    for (int ii=0; ii<model.getRowCount(); ii++) {
      SdcConstrI sdcConstrI = model.getConstrAtRow(ii);
      SdcCreateGeneratedClockConstr constr = null;
      if (sdcConstrI instanceof SdcCreateGeneratedClockConstr) {
        constr = (SdcCreateGeneratedClockConstr)sdcConstrI;
      }
      // Rows whose create flag is clear are skipped entirely, so unchecking a row is a way to get
      // past every check below.
      if ((constr != null) && constr.getCreate()) {
        // Missing or invalid divide_by value
		if (constr.getDivideFactor() == null) {
			missingDivideBy = "Some clocks have a missing divide definition.\n";
			isValid = false;
		} else {
		  int divideBy = constr.getDivideFactor();
			// Each message is kept only once. After the first invalid divide value, for example 0,
			// later bad rows still make the result invalid but add no text.
			if (invalidDivideBy.isEmpty() && (divideBy < 1)) {
				invalidDivideBy = "Some clocks have an invalid divide_by value.\n";		  
				isValid = false;
		  }
		}
        // Invalid clock name
        String clockName = constr.getClockName();
        // An empty string from isValidClockName means the name is valid; the first non-empty
        // message is kept as is.
        if (invalidClockName.isEmpty() && !isValidClockName(clockName).isEmpty()) {
          invalidClockName = isValidClockName(clockName);
          isValid = false;
        }

        // Duplicate name
        if (duplicateClockNames.isEmpty() && clockNames.contains(clockName)) {
          duplicateClockNames = "Some clocks have duplicate names.\n ";
          isValid = false;
        } else {
          clockNames.add(clockName);
        }
      }
    }
    // In silent mode only the boolean is returned; otherwise the collected messages are joined
    // into one dialog.
    if (!isValid && !silent) {
      String msg = missingDivideBy + invalidDivideBy + invalidClockName + duplicateClockNames +
              "Please specify valid values or uncheck the row, if you don't want to create that constraint.";
      HOptionPane.showMessageDialog(m_parentDlg, msg, "Generated Clocks", 0);
    }
    return isValid;
  }


  /**
   * Defines the dialog used to enter generated clock data.
   */
  private class _GeneratedClockConfigureDialog extends BaseMsgDialog {

    private HTextField m_divideFactorTF;

    private _GeneratedClockConfigureDialog() {
      super(GeneratedClockTablePanel.this.m_parentDlg, "Generated Clock Constraints");
      setPreferredWidth(SwingUtils.scaleSize(280.0F));
      init();
    }

    /**
     * Get the info text.
     *
     * @return the info text
     */
    protected String getInfoText() {
      return "Specify an integer greater than or equal to one for the 'Divide' value.";
    }

    /**
     * The field is pre-filled from the enabled selection. One row shows its own value. Several
     * rows show their shared value, or a blank field when they differ: for 2, 2, 4 the default
     * becomes 2 and is then cleared at 4, and comparison stops there.
     */
    protected Component createActionContent() {
      GridPanel gp = new GridPanel();
      ArrayList<SdcCreateGeneratedClockConstr> sels = _getSelectedObjects(false);
      String defaultDivide = "";
      if (sels.size() == 1) {
        SdcCreateGeneratedClockConstr constr = sels.get(0);
        defaultDivide = constr.getDivideFactorAsString();
      } else {
        boolean setDivide = true;
        for (SdcCreateGeneratedClockConstr constr : sels) {
          String divide = "";
          if (setDivide) {
            divide = constr.getDivideFactorAsString();
            if ((defaultDivide == null) || defaultDivide.isEmpty()) {
              defaultDivide = divide;
            }
            if ((divide != null) && !defaultDivide.equals(divide)) {
              setDivide = false;
              defaultDivide = "";
            }
          }
        }
      }
		
      int gridy = 0;
      HResourceUtils.ms_tipUseCaption = "(Required) The period division factor of the clock to be created.";
      m_divideFactorTF = gp.createNumberFieldWithUnit(0, gridy, "Divide:",
		defaultDivide, "", "(required)", PAResourceEtoH.GeneratedClockTablePanel_DIVIDE);

      KeyAdapter ka = new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
        }
      };
      m_divideFactorTF.addKeyListener(ka);

      return gp;
    }

    public boolean checkBackgroundProgressBar() {
      return false; 
    }

    /**
     * A failed check returns early and keeps the dialog open; on success the dialog is hidden
     * before the model is updated.
     */
    public void onOK() {
      if (!_validate()) {
        return;
      }
      setVisible(false);
      _updateModel();
      super.onOK();
    }

    private boolean _validate() {
      // An empty field maps to -1, which skips both checks, so an empty divide is accepted. A
      // value of 0.5 fails the first check; 2.5 fails the second because it rounds to 3.
      float divideFactor = (!m_divideFactorTF.isEmpty() ? m_divideFactorTF.getFloatValue() : -1);
      if (divideFactor != -1) { 
        if (divideFactor < 1) {
          String msg = "Divide must be greater than or equal to one.";
          HOptionPane.showMessageDialog(GeneratedClockTablePanel.this.m_parentDlg, msg, "Generated Clocks", 0);
          return false;
        }
        if (divideFactor != Math.round(divideFactor)) {
          String msg = "Divide must be an integer value.";
          HOptionPane.showMessageDialog(GeneratedClockTablePanel.this.m_parentDlg, msg, "Generated Clocks", 0);
          return false;
        }
      }
      return true;
    }

    /**
     * Update the model from the input fields.
     */
    private void _updateModel() {
      // m_valChanged records whether any row changed, so endTask repaints the table only when
      // needed.
      LongTask task = new LongTask() {
        boolean m_valChanged = false;
        @Override
        public String getTaskTitle() {
          return "Update Generated Clocks";
        }
        @Override
        public String getTaskInitialMessage() {
          return "Updating generated clocks...";
        }
        @Override
        public boolean canCancelTask() { return false; }
        public void runTask() {
          // All rows are updated between beginBatchMode and endBatchMode, using the raw field text
          // for each enabled selected row.
          beginBatchMode();
          for (SdcCreateGeneratedClockConstr constr : _getSelectedObjects(false)) {
            boolean valChanged = constr.setDivideFactor(m_divideFactorTF.getText());
	    // Once any row reports a change the flag stays true, even if later rows do not change.
	    if (!m_valChanged) {
              m_valChanged = valChanged;
	    }
          }
          endBatchMode();
        }
        @Override
        public void endTask(int state) {
          if (m_valChanged) {
            m_table.repaint();
          }
        }
        @Override
        public boolean isIndeterminate() {
          return true;
        }
        @Override
        public boolean showProgressBarImmediately() {
          return false;
        }
      };
      ProgressDialog dlg = new ProgressDialog(GeneratedClockTablePanel.this.m_parentDlg, task, true, false);
      // The cancel button is disabled to match canCancelTask returning false; the batch always
      // runs to the end.
      dlg.disableCancelButton();
      dlg.startLongTask();
    }

    public void showDialog() {
      // The OK button is enabled every time the dialog is shown, before the base class displays
      // it.
      getOKButton().setEnabled(true);
      super.showDialog();
    }
  }
}
