/*
 * Base for dialogs that preview a selection while open: updateSelection replaces the shared
 * selection, saving what was selected before its first call, and both OK and cancel put that saved
 * selection back. Selection rules are switched off around each replace and on again after it.
 */
package ui.dlg.common;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import ui.data.Selectable;
import ui.data.SelectionMgr;

public abstract class SelectDialog extends BaseMsgDialog {
	
	private boolean m_firstSelection = true;
	private ArrayList<Selectable> m_saveSelection;
	private SelectionMgr m_selection;
	
	public SelectDialog(Component parent, String title, SelectionMgr selection) {
		super(parent, title);
		m_selection = selection;
	}
	
	protected void updateSelection(Collection<Selectable> objects) {
		// Only the first call takes the snapshot, so later previews never overwrite the original
		// selection.
		if (m_firstSelection) {
			m_firstSelection = false;
			m_saveSelection = new ArrayList<Selectable>(m_selection.getAllSelectedObjects());
		}
		
		m_selection.disableSelectionRules();
		m_selection.replace(objects.iterator(), this);
		m_selection.enableSelectionRules();
	}
	
	@Override
	public void onCancel() {
		super.onCancel();
		restoreSelection();
	}

	@Override
	public void onOK() {
		super.onOK();
		restoreSelection();
	}
	
	private void restoreSelection() {
		// If updateSelection never ran, nothing was saved and the selection is left as it is.
		if (!m_firstSelection) {
			m_selection.disableSelectionRules();
			m_selection.replace(m_saveSelection.iterator(), this);
			m_selection.enableSelectionRules();		
		}
	}
}
