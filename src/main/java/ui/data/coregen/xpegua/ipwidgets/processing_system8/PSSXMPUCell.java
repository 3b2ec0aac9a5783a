/*
 * Holds one string value for a table cell and, for the combo, text and check box types, builds a
 * Swing editor that reports edits back through editorValueChanged. The cell first copies the
 * editor's value, then tells its own listeners. Combo cells also pass the siblings map shared by
 * the row, so a listener can read other cells. New choices, a later address range and clearing an
 * error all take effect by rebuilding the editor from the current value.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import ui.resource.PAResourceOtoP;

public class PSSXMPUCell implements PSSXMPUEditorListener {

	public enum EDITOR_TYPE{COMBO,TEXT,CHECK,RADIO,SPIN,NONE};
	
	JComponent         m_editor;
	Vector <String>    m_choices;
	String             m_value;
	String             m_attribute;
	EDITOR_TYPE        m_type;
	Vector <PSSXMPUCellListener> m_listenrs;
	HashMap<Integer,PSSXMPUCell> m_siblings;
	/**
	 * Read only when initEditor builds a text editor, and the constructor has already built it
	 * with an empty range, so a range set later shows only after the next clearError or addChoice
	 * rebuild.
	 */
	String m_addrRange;
	boolean m_sendpcw;
	
	
	public PSSXMPUCell(HashMap<Integer,PSSXMPUCell> siblings,EDITOR_TYPE  type ,Vector <String> choices,String value ) {
		if ( value != null ) {
			value = value.trim();
		}
		this.m_value       = value;
		this.m_choices     = choices;
		this.m_type        = type;
		this.m_editor      = null;
		this.m_addrRange   = "";
		this.m_siblings     = siblings;
		m_sendpcw = true;
		m_listenrs         = new Vector <PSSXMPUCellListener>();
		initEditor();
	}
	
	/**
	 * Value-only cell with no type, editor or siblings; m_sendpcw keeps the field default false
	 * and getEditor returns null.
	 */
	public PSSXMPUCell(String value ) {		
		this.m_value   = value;
		this.m_choices = null;
		this.m_type    = null;
		this.m_editor  = null;
		this.m_siblings = null;
		m_listenrs     = new Vector <PSSXMPUCellListener>();
	}
	
	public void setSendCellToPCW(boolean flag) {
		m_sendpcw = flag;
	}
	
	
	public boolean isSendPcwCell() {
		return m_sendpcw;
	}
	
	public void settAtrributeName(String name) {
		m_attribute = name;
	}
	
	public void setAddrRange (String range) {
		
			m_addrRange = range;		
	}
	
	/**
	 * An empty message is ignored, so this can only set an error; clearing goes through
	 * clearError.
	 */
	public void setError(String err) {
		if (!err.isEmpty()) {
			if ( m_editor != null) {
		      ((EditorWrapper)m_editor).setErrorState(err);
			}
		}
	}
	
	
	public String  getError() {
		if ( m_editor != null) {
				return ((EditorWrapper)m_editor).getError();
			}
		return null;
	}
	
	/**
	 * Clears the error by discarding the editor and building a new one from m_value, so a
	 * component fetched earlier through getEditor is no longer the current editor.
	 */
	public void clearError() {		
		initEditor();
	}
	
	public String gettAtrributeName() {
		return m_attribute;
	}
	
	private void initEditor() {
		switch (m_type) {
		case COMBO:{
			 String tip = "Combobox Tree";
		     m_editor       = new PSSXMPUEditorComboBox(m_value ,m_choices ,PAResourceOtoP.PSSXMPUCell_COMBOBOX_TREE);
		     ((PSSXMPUEditorComboBox)m_editor).addListener(this);
		}
		break;
		case TEXT: {
			String tip = "text field";
			m_editor  = new PSSXMPUEditorTextField(this.m_value,this.m_addrRange, PAResourceOtoP.PSSXMPUCell_TEXT_FIELD);
			((PSSXMPUEditorTextField)m_editor).addListener(this);
			
		}
		break;
		case CHECK:{
			 String tip = "CheckBox Tree";
		     m_editor       = new PSSXMPUEditorCheckBox(m_value ,PAResourceOtoP.PSSXMPUCell_CHECKBOX_TREE);
		     ((PSSXMPUEditorCheckBox)m_editor).addListener(this);
		}
		break;
		
		case RADIO:
			break;
		case SPIN:
			break;
			
		case NONE:
			break;
		default:
			break;
		}
	}
	
	public JComponent  getEditor() {
		return m_editor;
	}

	public EDITOR_TYPE  editorType() {
		return m_type;		
	}
	
	public void setValue(String value ) {
		m_value = value;
	}

	public String getValue() {
		return m_value;	
	}
	
	public void addListener(PSSXMPUCellListener lis) {
		m_listenrs.add( lis);
		
	}
	
	/**
	 * The duplicate check ignores case: with choices A and B, adding "b" does nothing, while
	 * adding "C" appends it and rebuilds the editor so that it lists the new choice.
	 */
	public void addChoice(String choice) {
				
		for (int i=0; i< m_choices.size(); i++) {
			if (m_choices.get(i).equalsIgnoreCase(choice)) {
				return;
			}
		}
		m_choices.add(choice);
		initEditor(); //refresh the choices
	}

	@Override
	public void editorValueChanged() {
		// The value is copied before any listener runs, so getValue in a listener already returns
		// the new value; combo cells send cellChoiceUpdated with the row map, all other types send
		// cellUpdated.
		if ( (m_editor instanceof EditorWrapper)) {
		  m_value = ((EditorWrapper)m_editor).getEditorValue();
			for (int list=0; list< m_listenrs.size() ; list++) {
				if ( m_type == EDITOR_TYPE.COMBO ) {
					m_listenrs.get(list).cellChoiceUpdated(m_siblings);
				} else {
					m_listenrs.get(list).cellUpdated();
				}
			}
		}
	}
		
	/**
	 * Accepts only text that parses as a base-16 long with no prefix: "1F" passes, while "0x1F",
	 * empty text and anything above 7FFFFFFFFFFFFFFF fail.
	 */
	class HexVerifier extends InputVerifier {
		public boolean verify(JComponent input) {
				JTextField txF = (JTextField) input;
		        String addr = txF.getText();
		        try {
		        	  long x = Long.parseLong(addr,16);
		        	  return true;
		        	  
		          } catch (NumberFormatException ex) {
		        
		      }
		     
		        return false;
		    }
		}
			
		

	
}
