/*
 * Table panel for the system jitter table. It allows new constraints to be created, opens
 * XdcEditSetSystemJitterDialog for editing, builds an EditXdcTable, and checks the jitter column
 * with a non-negative number validator.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetSystemJitterDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * EditSetSystemJitterTablePanel
 */
public class EditSetSystemJitterTablePanel extends EditXdcSelectableTablePanel {

	/**
	 * Constructor
	 * @param editorPanel
	 * @param tableModel
	 */
	public EditSetSystemJitterTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel) {
		super(editorPanel, tableModel, PAResourceEtoH.EditSetSystemJitterTablePanel_EDIT_SET_SYSTEM_JITTER_TABLE);
	}

	@Override
	public boolean canCreateConstr() {
		return true;
	}

	@Override
	protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab) {
		return new XdcEditSetSystemJitterDialog(floorplanTab);
	}

	@Override
	protected HTable createTable() {
		// The table is stored in m_table as well as returned, so other members of the panel can
		// reach it.
		m_table = new EditXdcTable(this, getResource());
		return m_table;
	}

	@Override
	protected Validator createCellValidator() {
		return new Validator() {

			@Override
			public ValidationResult validating(ValidationObject vo) {
				
				ValidationResult res = null;
				
				// Only the jitter column is validated. For any other model column res stays null,
				// and that null is returned as the result.
				switch ( getModelColumnId(vo) ) {
					case EditSetSystemJitterTableModel.JITTER_COLUMN_ID:
						res = validateNonNegativeNumber();
						break;
				}
				
				return res;
			}
			
		};
	}
}
