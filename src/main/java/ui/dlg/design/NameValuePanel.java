/*
 * Edits a list of name/value pairs, keeping them both in m_values and in the Swing list model.
 * Both must stay in the same order, because the selected index is used to reach into each. Add and
 * Edit open a small dialog. An edit inserts the new pair just after the selected one and then
 * removes the selected original. Adding a name that already exists selects the existing entry and,
 * once the user confirms, turns into the same replacement.
 */
package ui.dlg.design;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;

import ui.data.rtl.NameValue;
import ui.data.rtl.NameValueIter;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.panel.HListPanel;
import ui.utils.swing.text.HTextField;

public class NameValuePanel extends HListPanel {
	private List<NameValue> m_values;
	private Dialog m_parent;
	
	public NameValuePanel(Dialog parent, String caption, NameValueIter nvIt, HResource resource) {
		super(caption, resource);
		m_parent = parent;
		m_values = new ArrayList<NameValue>();
		// The iterator is drained before init(), because createListModel fills the model from
		// m_values.
		while (nvIt.hasNext()) {
			m_values.add(nvIt.next());
		}
		init();
	}

	@Override
    protected DefaultListModel createListModel() {
		DefaultListModel model = super.createListModel();
		for (NameValue nv : m_values) {
			model.addElement(nv);
		}
		
		return model;
	}
	
	public void setValue(List<NameValue> nameValueList) {
		// Only the backing list is replaced here; the displayed model keeps its current rows.
		m_values = new ArrayList<NameValue>(nameValueList);
	}
	
	public void setValue(NameValueIter nvIt) {
		m_values.clear();
		// Clears both stores and refills them in one pass so their indexes stay in step.
		getListModel().clear();
		while (nvIt.hasNext()) {
			NameValue nv = nvIt.next();
			m_values.add(nv);
			getListModel().addElement(nv);
		}
	}
	
	@Override
    protected DefaultListCellRenderer createListCellRenderer() {
		return new NameValueRenderer();
	}
	
	@Override
    protected boolean showEditButton() {return true;}
	@Override
    protected boolean showMoveButtons() {return false;}
	
	@Override
    protected void onAddButton() {
		_AddEditDialog dlg = new _AddEditDialog(false);
		dlg.showDialog();
	}
	
	@Override
    protected String getAddButtonName() {return "Add Value";}
	@Override
	protected HResource getAddButtonResource() {
		String tip = "Add Value";
		return PAResourceItoN.NameValuePanel_ADD_VALUE;
	}
	
	@Override
    protected void onEditButton() {
		_AddEditDialog dlg = new _AddEditDialog(true);
		dlg.showDialog();
	}
	
	private void addNameValue(NameValue nv, boolean isEdit) {
		if (isEdit) {
			// When editing, the new pair goes one slot after the selected row, in both the model
			// and m_values, so the original stays selected for removeElements to drop afterwards.
			getListModel().add(getSelectedIndex() + 1, nv);
			m_values.add(getSelectedIndex() + 1, nv);
		} else {
			getListModel().addElement(nv);
			m_values.add(nv);
		}
	}
	
	@Override
    protected void removeElements() {
		// Removes by object from both stores, so any number of selected rows can be removed at
		// once.
		for (Object item : getList().getSelectedValuesList()) {
			getListModel().removeElement(item);
			m_values.remove(item);
		}
	}
	
	public List<NameValue> getNameValues() {return m_values;}
		
	private static class NameValueRenderer extends DefaultListCellRenderer {
		@Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			NameValue nv = (NameValue) value;
			String text = nv.getName();
			String val = nv.getValue();
			// Shows "name = value" only when the value is valid; for example, WIDTH with value 8
			// renders as "WIDTH = 8", while WIDTH with an empty value renders as "WIDTH".
			if (Strings.isValid(val)) {
				text += " = " + nv.getValue();
			}
			setText(text);
			return this;
		}
 	}
	
	private class _AddEditDialog extends BaseMsgDialog {
		private HTextField m_nameField;
		private HTextField m_valueField;
		private int m_currentIndex;
		private NameValue m_currentNV;
		private boolean m_isEdit;
		
		private _AddEditDialog(boolean isEdit) {
			super(m_parent, isEdit ? "Edit Value" : "Add Value");
			m_isEdit = isEdit;
			init();
			// Sets the initial OK state. It reads the text fields, which createActionContent
			// creates.
			updateReplyPanel();
		}
		
		@Override
        protected String getInfoText() {
			String txt1 = "Edit name and value.";
			String txt2 = "Define name and value.";
			return m_isEdit ? txt1 : txt2;
		}
		
		@Override
        protected Component createActionContent() {
			GridPanel gp = new GridPanel();
			if (m_isEdit) {
				// Edit mode needs a selected row, because the index is used directly to fetch the
				// entry whose fields are prefilled.
				m_currentIndex = getSelectedIndex();
				m_currentNV = m_values.get(m_currentIndex);
			}
			m_nameField = gp.createTextField(0, 0, "Name: ", m_isEdit ? m_currentNV.getName() : "", PAResourceItoN.NameValuePanel_NAME, true, true);
			m_valueField = gp.createTextField(0, 1, "Value: ", m_isEdit ? m_currentNV.getValue() : "", PAResourceItoN.NameValuePanel_VALUE, true, true);
			
			m_nameField.addKeyListener(new KeyAdapter() {
				@Override
                public void keyReleased(KeyEvent e) {
					updateReplyPanel();
				}
			});
			
			m_valueField.addKeyListener(new KeyAdapter() {
				@Override
                public void keyReleased(KeyEvent e) {
					updateReplyPanel();
				}
			});
			
			return gp;
		}
		
		private void updateReplyPanel() {
			if (!m_isEdit) {
				m_okButton.setEnabled(Strings.isValid(m_nameField.getText()));
			} else if (m_currentNV.getName().equals(m_nameField.getText()) && m_currentNV.getValue().equals(m_valueField.getText())) {
				m_okButton.setEnabled(false);
			} else {
				m_okButton.setEnabled(Strings.isValid(m_nameField.getText()));
			}
		}
		
		private boolean isNameExists() {
			for (NameValue name : m_values) {
				if (name.getName().equals(m_nameField.getText())) {
					// Selects the matching entry as a side effect, which onOK then reads through
					// getSelectedIndex and which removeElements later removes.
					getList().setSelectedIndex(m_values.indexOf(name));
					return true;
				}
			}
			return false;
		}
		
		@Override
        public void onOK() {
			if (!m_isEdit && isNameExists()) {
				// Same name and same value means nothing changes, so the dialog is cancelled
				// without touching the list.
				if (m_valueField.getText().equals(m_values.get(getSelectedIndex()).getValue())) {
					// There is nothing new, Cancel the dialog.
					super.onCancel();
					return;
				}
				
				String msg = "OK to replace the existing value?";
				
				int reply = HOptionPane.showConfirmDialog(getParent(), msg, "Name Already Exists", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (reply != JOptionPane.YES_OPTION) return;
				// Switching to edit mode makes the code below insert the new pair after the
				// existing entry and then remove that entry, which replaces its value.
				m_isEdit = true;
			}
			
			NameValue nv;
			// A blank value field builds a name-only pair, which the renderer shows without " = ".
			if (Strings.isValid(m_valueField.getText())) {
				nv = new NameValue(m_nameField.getText(), m_valueField.getText());
			} else {
				nv = new NameValue(m_nameField.getText());
			}
			addNameValue(nv, m_isEdit);
			super.onOK();
			// Runs after the new pair is in place, removing the still-selected original in edit
			// mode.
			if (m_isEdit) removeElements();
		}
	}
}
