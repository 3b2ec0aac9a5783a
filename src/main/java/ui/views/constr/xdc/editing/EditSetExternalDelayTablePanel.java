/*
 * Provides the editing table for set_external_delay constraints. The output port and input port
 * columns are each edited through their own port chooser. Each chooser is built on first use,
 * registers this panel as selection listener, and is reused until cleanup. A cell validator checks
 * the delay value column by parsing the text in the active editor as a double.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;

import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import ui.dlg.constr.sdc.XdcEditDialog;
import ui.dlg.constr.sdc.XdcEditSetExternalDelayDialog;
import ui.resource.PAResourceEtoH;
import ui.sdc.SdcGetObjectsPanel;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;

/**
 * 
 * EditSetExternalDelayTablePanel: create XDC Editor panel for 'set_external_delay' commands.
 * 
 */
public class EditSetExternalDelayTablePanel extends EditXdcSelectableTablePanel
{
	/**
	 * Chooser for the output port column; null until that column is first edited and after
	 * cleanup.
	 */
	private SdcGetObjectsPanel m_outputPortChooser;
	
	/**
	 * Kept separate from the output chooser because the two are built by different factory
	 * methods.
	 */
	private SdcGetObjectsPanel m_inputPortChooser;


	public EditSetExternalDelayTablePanel(XdcEditorPanel editorPanel, AbstractEditXdcTableModel tableModel)
	{
		super(editorPanel, tableModel, PAResourceEtoH.EditSetExternalDelayTablePanel_EDIT_SET_EXTERNAL_DELAY_TABLE);
		String tip = "Edit Set External Delay Table";
	}
	
	@Override
	public boolean canCreateConstr()
	{
		return true;
	}

	@Override
	protected XdcEditDialog getEditDialog(FloorplanTab floorplanTab)
	{
		return new XdcEditSetExternalDelayDialog(floorplanTab);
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
					case EditSetExternalDelayTableModel.OUTPUT_PORT_COLUMN_ID:
						if (m_outputPortChooser == null)
						{
							m_outputPortChooser = SdcGetObjectsPanel.createOutputPortChooserForExternalDelay(m_projTab, m_projTab.getTopLevelFrame());
							// Add a selection listener.
							m_outputPortChooser.addSelectionListener(EditSetExternalDelayTablePanel.this);
						}
						// Each call wraps the shared chooser in a new cell editor; the input port
						// branch below does the same with its own chooser.
						return new SdcChooserPanelTableCellEditor(m_outputPortChooser);
						
					case EditSetExternalDelayTableModel.INPUT_PORT_COLUMN_ID:
						if (m_inputPortChooser == null)
						{
							m_inputPortChooser = SdcGetObjectsPanel.createInputPortChooserForExternalDelay(m_projTab, m_projTab.getTopLevelFrame());
							// Add a selection listener.
							m_inputPortChooser.addSelectionListener(EditSetExternalDelayTablePanel.this);
						}
						return new SdcChooserPanelTableCellEditor(m_inputPortChooser);
						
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
					case EditSetExternalDelayTableModel.DELAY_VALUE_COLUMN_ID:
						// Reads the live editor text rather than the value in vo; if the editor
						// has no text component, the check is skipped and the cell passes.
						Component editorComponent = m_table.getEditorComponent();						
						JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
						if (textComponent != null)
						{
							String text = textComponent.getText();
							// Null or empty text is accepted. For example, "2.5" and "-1e-3" parse
							// and pass, while "2.5ns" throws NumberFormatException and yields a
							// failing result with the message shown.
							if (text != null && !text.isEmpty())
							{
								try
								{
									Double.parseDouble(text);
								}
								catch (NumberFormatException ex)
								{
									res = new ValidationResult(0, false, 1, "Enter a floating point value.");
								}
							}
						}						
						break;						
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
		if (m_outputPortChooser != null)
		{
			m_outputPortChooser.cleanup();
			m_outputPortChooser = null;
		}	
		
		// Both choosers are released independently, since either may exist without the other;
		// super.cleanup runs last.
		if (m_inputPortChooser != null)
		{
			m_inputPortChooser.cleanup();
			m_inputPortChooser = null;
		}	
		
		super.cleanup();
	}
}
