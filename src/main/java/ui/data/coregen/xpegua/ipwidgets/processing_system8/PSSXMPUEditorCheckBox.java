/*
 * Check box editor that keeps its state as the string "1" or "0" and tells each registered
 * PSSXMPUEditorListener when that string is rewritten. An initial value of "1" or "true" selects
 * the box; any other string leaves it clear.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ui.frmwork.resource.HResource;
import ui.utils.swing.checkbox.HCheckBox;

public class PSSXMPUEditorCheckBox extends HCheckBox implements ActionListener, EditorWrapper {


	private  Vector <PSSXMPUEditorListener> m_editorListeners;
	String m_value;
	
	public PSSXMPUEditorCheckBox(String value, HResource resources) {
		super(resources);
		addActionListener(this);
		m_value  = value;
		m_editorListeners = new Vector <PSSXMPUEditorListener>();
		initialize();
	}
	
	protected void initialize() {
		if ((m_value.equals("1") || m_value.equals("true"))) {
			setSelected(true);
		} else {
			setSelected(false);
		}
		 
	}

	public void addListener(PSSXMPUEditorListener listener) {
		m_editorListeners.add(listener);
	}
	
	
	public void updateParamValue() {
		 if  ( this.isSelected() ) {
			   m_value = "1";
		 } else {
			m_value = "0";
		 }
		 for (int i=0; i<m_editorListeners.size(); i++) {
				m_editorListeners.get(i).editorValueChanged();				 
			}
	}

	/**
	 * Runs on every click because the constructor registers this object as its own action
	 * listener, so a value given as "true" comes back as "1" once the box is clicked.
	 */
	public void actionPerformed(ActionEvent e)  {
		 if  ( this.isSelected() ) {
			   m_value = "1";
		 } else {
			m_value = "0";
		 }
		 for (int i=0; i<m_editorListeners.size(); i++) {
				m_editorListeners.get(i).editorValueChanged();				 
			}
	}
	
    public String getEditorValue() {
		return m_value;
	}

	

	/**
	 * No error display: error text on a check box cell is dropped, and getError always returns
	 * null.
	 */
	@Override
	public void setErrorState(String err) 	{		
	}

	@Override
	public String getError() {
		return null;
	}


}
