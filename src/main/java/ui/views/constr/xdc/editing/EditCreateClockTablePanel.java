package ui.views.constr.xdc.editing;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcCreateClockConstrI;
import ui.dlg.constr.sdc.XdcEditCreateClockDialog;
import ui.dlg.constr.sdc.XdcEditDialog;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * Table panel for create-clock constraints; adds a shared source-objects chooser editor,
 * per-column validation and default rise/fall times when the period changes.
 */
public class EditCreateClockTablePanel extends EditXdcSelectableTablePanel
{
	// member variables
	private SdcGetObjectsPanel m_srcObjChooser; 
	
	
	
	// constructors
	public EditCreateClockTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel)
	{
		super(editorPanel, tableModel, PAResourceEtoH.EditCreateClockTablePanel_EDIT_CREATE_CLOCK_TABLE);
		String tip = "Edit Create Clock Table";
	}
	
	    
    // treat all clock tables as dynamic tables that can accept new constraints
    @Override public boolean canCreateConstr()
    {
        return true;
    }
    
    
    
	@Override public XdcEditDialog getEditDialog(FloorplanTab floorplanTab)
	{
		return new XdcEditCreateClockDialog(floorplanTab);
	}
	
	// automatically set rise and fall time to half period
	@Override public void editingStopped(ChangeEvent e)
	{
		// Let the base class commit the edit first, so the constraint read below already holds the
		// new period.
		super.editingStopped(e);
		
		// in case of indirect actual table model, traverse through wrapper model to get
		TableModel tableModel = TableModelWrapperUtils.getActualTableModel(m_table.getModel(),
				EditCreateClockTableModel.class);
		if (!(tableModel instanceof EditCreateClockTableModel)) return;
		EditCreateClockTableModel sdcModel = (EditCreateClockTableModel) tableModel;
		
		// Column ids here are model ids, not view positions, so hidden or moved columns do not
		// change which branch runs.
		int columnId = getModelColumnId(e);
		
		// period column
		if (columnId != 3) return;
		
        int rowId = getModelRowId(e);
		SdcCreateClockConstrI constr = (SdcCreateClockConstrI) sdcModel.getConstrAtRow(rowId);
		if (constr == null) return;
		
		// Only rows the user has just changed get defaults; committed or untouched rows keep their
		// rise and fall values.
		if (constr.getState() != SdcCmdState.UNCOMMITTED_MODIFIED) return;
		
		Float riseValue = null;
		Float fallValue = null;
		// A null period clears both rise and fall, since they are set to null below. Example: a
		// period of 10.0 gives rise 0.0 and fall 5.0.
		Float period = constr.getPeriod();
		if (period != null)
		{
			riseValue = 0.0f;
			fallValue = period / 2.0f;
		}
		
		// rise and fall time columns
		int riseColumn = sdcModel.getColumnNumber(4);
		int fallColumn = sdcModel.getColumnNumber(5);
		sdcModel.setValueAt(riseValue, rowId, riseColumn);
		sdcModel.setValueAt(fallValue, rowId, fallColumn);
	}
	
	
	// override to return source choosers for source objects table cell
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
			
			@Override public TableCellEditor createTableColumnCellEditor(int columnIndex)
			{
				int modelColumnId = getModelColumnForVisualColumn(columnIndex);
				// source objects column
				if (modelColumnId == 7)
				{
					// One chooser is built lazily and reused for every editor of this column;
					// cleanup releases it.
					if (m_srcObjChooser == null)
					{
						m_srcObjChooser = SdcGetObjectsPanel.createSourceObjectsChooserForBasicClock(m_projTab,
								m_projTab.getTopLevelFrame());
						// add our table panel as a listener for text field events
						m_srcObjChooser.addSelectionListener(EditCreateClockTablePanel.this);
					}
					// A new editor wraps the shared chooser on every call, so only one cell can
					// use it at a time.
					return new SdcChooserPanelTableCellEditor(m_srcObjChooser);
				}
				else 
				{
					return super.createTableColumnCellEditor(columnIndex);
				}
			}
		};
		return m_table;
	}
	
	// create a simple validator which dispatches to more specific validation objects depending
	// on column id
	@Override protected Validator createCellValidator()
	{
		return new Validator()
		{
		    @Override public ValidationResult validating(ValidationObject vo)
		    {
		    	// Columns without a case return null, which leaves them unvalidated.
		    	ValidationResult res = null;		    	
		    	switch (getModelColumnId(vo))
		    	{
		    	case 2: // clock name
		    		res = validateTclName();
		    		break;
		    	case 3: // period
		    		// The period is checked with validateNumber(true) and rise/fall with
		    		// validateNumber(false).
		    		res = validateNumber(true);
		    		break;
		    	case 4: // rise time, fall through
		    	case 5: // fall time
		    		res = validateNumber(false);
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
		// Clear the field after cleanup so a later createTable call builds a fresh chooser.
		if (m_srcObjChooser != null)
		{
			m_srcObjChooser.cleanup();
			m_srcObjChooser = null;
		}
		
		super.cleanup();
	}
	
} // class EditCreateClockTablePanel
