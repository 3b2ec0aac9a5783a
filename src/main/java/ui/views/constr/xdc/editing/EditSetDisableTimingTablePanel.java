/*
 * Provides the editing table for set_disable_timing constraints. The panel supplies the dialog
 * used to create a constraint and builds a table whose model column 4 is edited through an objects
 * chooser. That chooser is built on the first edit of the column and registers this panel as its
 * selection listener. It is then reused by every later editor of that column until cleanup
 * releases it.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import javax.swing.table.TableCellEditor;

import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetDisableTimingDialog;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * 
 * EditSetDisableTimingTablePanel: create XDC editor panel for 'set_disable_timing' commands. 
 * 
 */
public class EditSetDisableTimingTablePanel extends EditXdcSelectableTablePanel
{
	/**
	 * Shared by every editor for model column 4; null until that column is first edited, and null
	 * again after cleanup.
	 */
	private SdcGetObjectsPanel m_objectsChooser;


	public EditSetDisableTimingTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel)
	{
		super(editorPanel, tableModel, PAResourceEtoH.EditSetDisableTimingTablePanel_EDIT_SET_DISABLE_TIMING_TABLE);
		String tip = "Edit Set Disable Timing Table";
	}
	
	@Override
	public boolean canCreateConstr()
	{
		return true;
	}

	@Override
	protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab)
	{
		return new XdcEditSetDisableTimingDialog(floorplanTab);
	}
	
	@Override
	protected HTable createTable()
	{
		m_table = new EditXdcTable(this, getResource()) {
			@Override
			public TableCellEditor getCellEditor(int row, int column)
			{
				switch (getModelColumnForVisualColumn(column))
				{
					case 4:
					{
						if (m_objectsChooser == null)
						{
							m_objectsChooser = SdcGetObjectsPanel.createObjectsChooserForDisableTiming(m_projTab, m_projTab.getTopLevelFrame());
							// Add a selection listener.
							m_objectsChooser.addSelectionListener(EditSetDisableTimingTablePanel.this);								
						}
						// Each call wraps the one shared chooser in a new cell editor, so only the
						// wrapper is made per edit.
						return new SdcChooserPanelTableCellEditor(m_objectsChooser);										
					}
					default:
						return super.getCellEditor(row, column);
				}
			}
		};
		
		return m_table;
	}
		
	@Override
	protected Validator createCellValidator()
	{
		return new Validator() {			
			@Override
			public ValidationResult validating(ValidationObject vo)
			{
				ValidationResult res = null;
				
				switch (getModelColumnId(vo))
				{
					default:
						break;
				}
								
				return res;
			}			
		};
	}

	@Override
	public void cleanup()
	{
		// The null check lets cleanup run when column 4 was never edited or cleanup already ran;
		// nulling the field makes a later edit build a new chooser.
		if (m_objectsChooser != null)
		{
			m_objectsChooser.cleanup();
			m_objectsChooser = null;
		}		
		
		super.cleanup();
	}

}
