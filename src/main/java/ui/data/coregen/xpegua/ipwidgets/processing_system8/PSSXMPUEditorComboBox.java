/*
 * Combo box editor that lists a cell's choices, records the selected entry as a string and
 * notifies each PSSXMPUEditorListener on an action event or on focus loss. Errors are shown by
 * flagging the selected item invalid and putting the message, as HTML, in the tooltip.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.border.Border;

import ui.frmwork.resource.HResource;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;

public class PSSXMPUEditorComboBox extends HComboBox implements FocusListener,ActionListener,EditorWrapper
{


	HLabel _label;
	Border defaultBorder=null;
	
	Vector <PSSXMPUEditorListener> m_editorListeners;
	String m_value;
	public PSSXMPUEditorComboBox(String value, Vector <String> choices, HResource resources) {
		super(resources);
		defaultBorder = getBorder();
		m_value = value;
		m_editorListeners = new Vector <PSSXMPUEditorListener>();
		this.initialize(value,choices);
	}
	
	public void initialize(String value, Vector <String> choices) {
		
		// Its own action listener is detached while the items are rebuilt and the selection is
		// set, so refilling sends no change notices; it is attached again at the end.
		this.removeActionListener(this);
		this.removeAllItems();
		for (int ch=0; ch < choices.size() ; ch++) {
			this.addItem(new HComboItem(choices.get(ch)));
		}
		this.setSelectedItem(new HComboItem(value));
		this.addActionListener(this);
	}
	
	public void updateParamValue() {
		 m_value = this.getSelectedValue();
		 for (int i=0; i<m_editorListeners.size(); i++) {
			 m_editorListeners.get(i).editorValueChanged();				 
		 }
	}

	public void addListener(PSSXMPUEditorListener listener) {
		m_editorListeners.add(listener);
	}

	public void actionPerformed(ActionEvent e) {
		 m_value = this.getSelectedValue();
		 for (int i=0; i<m_editorListeners.size(); i++) {
			 m_editorListeners.get(i).editorValueChanged();	
		 }
	}
	
	public String getValue() {
		return m_value;
	}
    public String getEditorValue() {
		return m_value;
	}
	/**
	 * Clears the invalid flag on every item first, so only the item selected now stays marked; an
	 * empty message changes nothing.
	 */
	public void setErrorState(String err) 	{
		if (!err.isEmpty()) {
			for ( int ii = 0 ; ii < getAllItems().size(); ii++ ) {
				((HComboItem)getItemAt(ii)).setInvalid(false);;
		      }
			  if ( getItemAt(getSelectedIndex() )!= null) {
				 ((HComboItem)getItemAt(getSelectedIndex())).setInvalid(!err.isEmpty());
			  }
			this.setToolTipText("<html> " + PSSJUtils.formatedStr(this, err) + " </html>");
		}
	}

	/**
	 * Always null, so PSSXMPUCell.getError reports no error for combo cells even after
	 * setErrorState.
	 */
	public String getError() 
	{
		return null;
	}
	
	@Override
	public void focusGained(FocusEvent e)
	{
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		updateParamValue();

	}
}
