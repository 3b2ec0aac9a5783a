/*
 * Text field editor for hexadecimal values. It commits its text on Enter, when the inner text
 * field loses focus, or on an action event, but only if verify accepts the text; rejected text is
 * replaced by the last committed value. Each commit stores the text and notifies every registered
 * PSSXMPUEditorListener. The address range, and later any error message, are shown as HTML
 * tooltips, and an error also turns the text red.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.border.Border;

import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HOverlayableTextField;

public class PSSXMPUEditorTextField extends HOverlayableTextField implements FocusListener,ActionListener,EditorWrapper {
	
	private Border defaultBorder;
	private  Vector <PSSXMPUEditorListener> m_editorListeners;
	String m_value;
	String m_addrRange;
    /**
     * Set by setErrorState and not reset anywhere in this class; a new editor, such as the one
     * PSSXMPUCell.clearError builds, starts without one.
     */
    String m_error=null;

	public PSSXMPUEditorTextField(String value,String addrRange, HResource resources) {
		super(resources);
		m_value = value;
		m_addrRange = addrRange;
		m_editorListeners = new Vector <PSSXMPUEditorListener>();
		initialize();
		
		defaultBorder = getBorder();
		KeyListener keyListener = new KeyListener()
		{
			@Override
			public void keyPressed(KeyEvent keyEvent)
			{
				if( SwingUtils.isEnterKeyEvent( keyEvent))
				{
					updateParamValue();
				}
			}
			@Override
			public void keyTyped(KeyEvent keyEvent)
			{
			}
			@Override
			public void keyReleased(KeyEvent keyEvent)
			{
				if( !SwingUtils.isEscapeKeyEvent( keyEvent))
				{
					updateOverlayState();
				}
			}
		};

		this.getTextField().addKeyListener(keyListener);
		this.getTextField().addFocusListener(this);

	}
	
	protected void initialize() {
		this.setText(m_value);
		if (!m_addrRange.isEmpty()) {
			this.setToolTipText("<html> " + PSSJUtils.formatedStr(this, m_addrRange) + " </html>");
		}
	}

	public void setErrorState(String err) 	{
		
		// Empty text is ignored, so this call can turn the text red but never turns it back.
		if (!err.isEmpty()) {		
		  getTextField().setForeground(Color.red);
		  this.setToolTipText("<html> " + PSSJUtils.formatedStr(this, err) + " </html>");
		  m_error=err;
		}
	}

	public String getError() 
	{
		return (m_error != null) ? "<html> " + PSSJUtils.formatedStr(this, m_error) + " </html>" : null;
	}
	

	public void setToolTip(String tip) {
		this.setToolTipText("<html> " + PSSJUtils.formatedStr(this, tip) + " </html>");
	}
	
	public void addListener(PSSXMPUEditorListener listener) {
		m_editorListeners.add(listener);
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

	/**
	 * Stores the raw text, including any 0x prefix; for text such as "zz" the field is reset to
	 * m_value and no listener is called.
	 */
	public void updateParamValue() {
		 if (verify()) {
			m_value = this.getText();	
			for (int i=0; i<m_editorListeners.size(); i++) {
				m_editorListeners.get(i).editorValueChanged();				 
			}
			
		 } else {
		   this.setText( m_value );
		}
	}

	public void actionPerformed(ActionEvent e)  {
		 if (verify()) {
		 m_value = this.getText();	
		 for (int i=0; i<m_editorListeners.size(); i++) {
				m_editorListeners.get(i).editorValueChanged();				 
			}
		 } else {
			 this.setText( m_value );
		 }
	}
	
    public String getEditorValue() {
		return m_value;
	}

	/**
	 * Removes every lowercase "0x" and parses the rest as a base-16 long: "0x1F" gives 31 and
	 * passes, while "0X1F", empty text and values over 7FFFFFFFFFFFFFFF fail. A leading minus sign
	 * is accepted.
	 */
	public boolean verify() {
	        String addr = this.getTextField().getText();
	        //remove the prefix
	        addr = addr.replace("0x", "");
	          try {
	        	  long x = Long.parseLong(addr,16);
	        	  return true;
	        	  
	          } catch (NumberFormatException ex) {
	        
	      }
	     
	        return false;
	    }
	  		
}
