/*
 * Sets up the table panel for editing bus-skew constraints on top of the shared from/thru/to table
 * panel. It names the dialog used to edit a row. It builds a table whose from, thru and to cells
 * each open a chooser, and installs a cell validator for two model columns. createTable stores the
 * table in m_table before returning it. Each chooser reads the project tab and top-level frame
 * through the table's m_tablePanel when it is built.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.util.ArrayList;

import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetBusSkewDialog;
import ui.dlg.tclfind.TclFindType;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTable;
import ui.views.constr.xdc.editing.FromThruTo.EditFromThruToTablePanel;
import ui.views.constr.xdc.editing.FromThruTo.ThruGroupsChooserPanel;

public class EditSetBusSkewTablePanel extends EditFromThruToTablePanel {

	public EditSetBusSkewTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel) {
		super(editorPanel, tableModel, PAResourceEtoH.EditSetBusSkewTablePanel_EDIT_GROUP_PATH_TABLE);
		final String tip = "Edit Group Path Table";
	}

	@Override
	protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab) {
		return new XdcEditSetBusSkewDialog(floorplanTab);
	}

	@Override
	protected HTable createTable() {
		// The anonymous subclass overrides only the three chooser factories and inherits all other
		// table behaviour from EditFromThruToTable.
		m_table = new EditFromThruToTable(this, getResource()) {

			@Override
			protected SdcGetObjectsPanel createFromObjectsChooser() {
				// The from chooser offers four object kinds, including PORT, and starts on
				// INSTANCE_PIN. The list capacity of 4 matches the four adds.
				final ArrayList<TclFindType> objectTypes = new ArrayList<TclFindType>(4);
				objectTypes.add(TclFindType.TIMING_CELL);
				objectTypes.add(TclFindType.CLOCK);
				objectTypes.add(TclFindType.INSTANCE_PIN);
				objectTypes.add(TclFindType.PORT);
				final TclFindType defaultObjType = TclFindType.INSTANCE_PIN;
				return SdcGetObjectsPanel.createFromObjectsChooserPanel(
						m_tablePanel.getProjectTab(), 
						m_tablePanel.getProjectTab().getTopLevelFrame(), 
						objectTypes, 
						defaultObjType);
			}
			
			@Override
			protected ThruGroupsChooserPanel createThruObjectsChooser() {
				final String tip = "Chooser Panel";
				// Unlike the from and to choosers, the thru chooser gets no list of object kinds.
				// It takes the top-level frame, the table panel itself and its own resource key.
				return new ThruGroupsChooserPanel(
						m_tablePanel.getProjectTab().getTopLevelFrame(), 
						m_tablePanel, 
						PAResourceEtoH.EditSetBusSkewTablePanel_CHOOSER_PANEL,
						true);
			}
			
			@Override
			protected SdcGetObjectsPanel createToObjectsChooser() {
				// The to chooser omits PORT, so it offers only three kinds, again starting on
				// INSTANCE_PIN.
				final ArrayList<TclFindType> objectTypes = new ArrayList<TclFindType>(3);
				objectTypes.add(TclFindType.TIMING_CELL);
				objectTypes.add(TclFindType.CLOCK);
				objectTypes.add(TclFindType.INSTANCE_PIN);
				final TclFindType defaultObjType = TclFindType.INSTANCE_PIN;
				return SdcGetObjectsPanel.createToObjectsChooserPanel(
						m_tablePanel.getProjectTab(), 
						m_tablePanel.getProjectTab().getTopLevelFrame(), 
						objectTypes, 
						defaultObjType);
			}
		};
		return m_table;
	}
	
	@Override
	protected Validator createCellValidator() {
		return new Validator() {
			@Override
			public ValidationResult validating(ValidationObject vo) {
				ValidationResult res = null;
				// Dispatches on the column id from getModelColumnId. For example, an edit in
				// column 7 is checked by validateTclName and one in column 9 by
				// validatePercentage. For any other column res stays null, and that null is
				// returned.
				switch (getModelColumnId(vo)) {
				case 7:
					res = validateTclName();
					break;
				case 9:
					res = validatePercentage();
					break;
				}
				return res;
			}
		};
	}

}
