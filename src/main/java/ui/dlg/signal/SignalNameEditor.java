/*
 * Edits a signal name in a table cell through a text field and, when editing stops, renames the
 * signals bound by setContext through SignalEditorHelper.
 */
package ui.dlg.signal;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import ui.data.signal.Signal;
import ui.views.IMutableContext;
import ui.views.ProjectTab;

/**
 * Cell editor that renames the edited signals when editing stops.
 */
public class SignalNameEditor extends DefaultCellEditor implements IMutableContext.Signals
{
	private SignalEditorHelper		m_helper = new SignalEditorHelper();
	
	public SignalNameEditor()
	{
		super(new JTextField());
	}
	
	@Override
	public void setContext(List<Signal> editableSignals, ProjectTab projectTab)
	{
		m_helper.setContext(editableSignals, projectTab);
	}

	@Override
    public boolean stopCellEditing()
    {
		try
		{
			// Only String values are applied, and the rename's boolean result is not checked.
			if (getCellEditorValue() instanceof String)
				m_helper.setSignalName(getCellEditorValue().toString());
        }
		catch(Throwable e)
        {
	        // Any failure during the rename is swallowed so the cell editor still closes.
	        return super.stopCellEditing();
        }
		
        return super.stopCellEditing();
    }
}
