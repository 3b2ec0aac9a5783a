package ui.views.constr.xdc.editing;

import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.dlg.constr.sdc.XdcEditCreateGeneratedClockRenameDialog;
import ui.dlg.constr.sdc.XdcEditDialog;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetClocksPanel;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * Edit panel for renaming auto-derived generated clocks
 */
public class EditCreateGeneratedClockRenameTablePanel extends EditXdcSelectableTablePanel
{
	// member variables
	private SdcGetObjectsPanel m_masterPinChooser;
	/**
	 * Each chooser is built lazily on first edit of its column, shared by all rows, and released
	 * in cleanup.
	 */
	private SdcGetClocksPanel m_masterClockChooser;
	private SdcGetObjectsPanel m_srcObjChooser;
	

	
	// constructors
	public EditCreateGeneratedClockRenameTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel)
	{
		super(editorPanel, tableModel, 
				PAResourceEtoH.EditCreateGeneratedClockRenameTablePanel_EDIT_CREATE_GENERATED_CLOCK_RENAME_TABLE);
		String tip = "Edit Create Generated Clock Rename Table";
	}
	
	@Override public boolean canCreateConstr()
	{
		return true;
	}
	
	@Override public XdcEditDialog getEditDialog(FloorplanTab floorplanTab)
	{
		return new XdcEditCreateGeneratedClockRenameDialog(floorplanTab);
	}
	
	// override to return custom table with chooser editors for pin, clock and source object cells
	@Override protected HTable createTable()
	{
		m_table = new EditXdcTable(this, getResource())
		{
			
			@Override public JTextComponent getTextComponentForEditorComponent(Component component)
			{
				// if the component is the source object choosers, then return text field
				// corresponding to the one contained in the source object chooser panel
				if (component instanceof SdcGetObjectsPanel)
				{
					return ((SdcGetObjectsPanel) component).getTextField();
				}
				return super.getTextComponentForEditorComponent(component);
			}
			
			// Editors are chosen by model column id, so the right chooser stays with its column
			// even when columns are moved.
			@Override public TableCellEditor getCellEditor(int row, int column)
			{
				int modelColumnId = getModelColumnForVisualColumn(column);
				switch (modelColumnId)
				{
				case EditCreateGeneratedClockRenameTableModel.MASTER_PIN_COLUMN_ID:
					
					// lazy load of master pin chooser panel and its dlg
					if (m_masterPinChooser == null)
					{
						// On the first call the panel is registered as a selection listener, so
						// chooser picks reach this table.
						m_masterPinChooser = SdcGetObjectsPanel.createMasterPinChooserForGeneratedClock(
								m_projTab, m_projTab.getTopLevelFrame());
						// add as listener to chooser dialog
						m_masterPinChooser.addSelectionListener(EditCreateGeneratedClockRenameTablePanel.this);
					}
					// A new editor wraps the shared chooser on each call.
					return new SdcChooserPanelTableCellEditor(m_masterPinChooser);
					
				case EditCreateGeneratedClockRenameTableModel.MASTER_CLOCK_COLUMN_ID:
					
					// lazy load of master clock chooser panel and its dlg
					if (m_masterClockChooser == null)
					{
						// The master clock chooser comes from SdcGetObjectsPanel and is stored as
						// an SdcGetClocksPanel.
						m_masterClockChooser = SdcGetObjectsPanel.createMasterClockChooserForGeneratedClock(
								m_projTab, m_projTab.getTopLevelFrame());
						// add as listener to chooser dialog
						m_masterClockChooser.addSelectionListener(EditCreateGeneratedClockRenameTablePanel.this);
					}
					return new SdcChooserPanelTableCellEditor(m_masterClockChooser);
					
				case EditCreateGeneratedClockRenameTableModel.SRC_OBJECTS_COLUMN_ID:
					
					// lazy load of source object chooser panel and dlg
					if (m_srcObjChooser == null)
					{
						m_srcObjChooser = SdcGetObjectsPanel.createSourceObjectsChooserForGeneratedClock(
								m_projTab, m_projTab.getTopLevelFrame());
						// add as listener to chooser dialog
						m_srcObjChooser.addSelectionListener(EditCreateGeneratedClockRenameTablePanel.this);
					}
					return new SdcChooserPanelTableCellEditor(m_srcObjChooser);
					
				default:
					return super.getCellEditor(row, column);
				}
			}
		};
		return m_table;
	}

	// create a simple validator which dispatches to more specific validation objects depending
	// on column id.
	@Override protected Validator createCellValidator()
	{
		return new Validator()
		{
		    @Override public ValidationResult validating(ValidationObject vo)
		    {
		    	ValidationResult res = null;		    	
		    	// Only the clock name is checked as a Tcl name. The optional master pin and clock
		    	// and the source objects are not validated, because res stays null.
		    	switch (getModelColumnId(vo))
		    	{
		    	case EditCreateGeneratedClockRenameTableModel.CLOCK_NAME_COLUMN_ID:
		    		res = validateTclName();
		    		break;
		    	default:
		    	}
               	return res;
		    }
		};
	}
	
	// clean up
	@Override public void cleanup()
	{
		// Each chooser is released and nulled before super.cleanup, so a rebuilt table creates
		// fresh ones.
		if (m_masterPinChooser != null)
		{
			m_masterPinChooser.cleanup();
			m_masterPinChooser = null;
		}
		if (m_masterClockChooser != null)
		{
			m_masterClockChooser.cleanup();
			m_masterClockChooser = null;
		}
		if (m_srcObjChooser != null)
		{
			m_srcObjChooser.cleanup();
			m_srcObjChooser = null;
		}
		super.cleanup();
	}
	
} // class EditCreateGeneratedClockRenameTablePanel
