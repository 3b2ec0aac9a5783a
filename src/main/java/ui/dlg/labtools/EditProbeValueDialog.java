/*
 * Shows a dialog for correcting an ILA probe compare value that cannot be used as entered, either
 * because its base conversion failed or because it holds 'X' positions that the operator does not
 * accept. The constructor stores the value, the mode flag and the index pair, then builds the OK
 * and Cancel buttons and hands them to the ProbeValueTablePanel. showDialog loads the value into
 * that panel, enables OK only for a legit value, and moves the caret to the first offending
 * position.
 */
package ui.dlg.labtools;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import ui.data.chipscope.DebugProbe;
import ui.dlg.common.BaseMsgDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.color.HColorUtils;
import ui.views.labtools.datamodels.CompareValue;

/**
 * Dialog for editing an ILA probe compare value.
 */
public class EditProbeValueDialog extends BaseMsgDialog {

	private ProbeValueTablePanel m_probeValueTablePanel;
    private CompareValue m_compareValue = null;
	/**
	 * Chooses the mode: true means the conversion failed and '?' marks bad positions; false means
	 * the value is checked against its operator.
	 */
	private boolean m_frBase = true;
    /**
     * Together with m_rightIdx, passed unchanged to the ProbeValueTablePanel constructor.
     */
    private int m_leftIdx; // Based on 0
    private int m_rightIdx; // based on 0
    
	/**
	 * Constructor
     * @param parent the parent component
     * @param compVal the compare value to edit
     * @param frBase true if the value could not be converted from its base
     * @param leftIdx left index
     * @param rightIdx right index
	 */
    public EditProbeValueDialog(Component parent, CompareValue compVal, boolean frBase, int leftIdx, int rightIdx) {
        super(parent, "Edit Probe Value");
        m_compareValue = compVal;
        m_frBase = frBase;
        m_leftIdx = leftIdx;
        m_rightIdx = rightIdx;
        init();
    }
    
    protected String getInfoText() {
    	String txt = "ILA probe compare value may not contain unknown value 'X'" +
    		" when using operators (<, >, <=, =>)." +
    		" Update positions that are displayed as 'X'" + 
                " or use AutoCorrect to replace them with zeros.";
    	// In conversion-failure mode this message replaces the 'X' message.
    	if(m_frBase) {
    		txt = "Unable to convert the ILA probe compare value." + 
    		" Update positions that are displayed as '?'" + 
    		" or use AutoCorrect to replace them with the default value X."; 
    	}
		return HtmlUtils.textToHtml(txt);
    }

    /**
     * Initialize the component
     */
    protected void init() {
    	// The buttons are created before the base init so the OK and Cancel fields are already set
    	// during it.
    	createButtons();
        super.init();
    }

	protected Component createActionContent() {
	    // The panel gets the OK and Cancel buttons as well as the value, mode and index pair.
	    m_probeValueTablePanel = new ProbeValueTablePanel(m_compareValue, m_frBase, m_leftIdx, m_rightIdx, getOKButton(), getCancelButton());
		m_probeValueTablePanel.setBackground(HColorUtils.getDialogPanelBackground());
		return m_probeValueTablePanel;
	}

    private void createButtons() {
        m_okButton = createButton("OK", PAResourceEtoH.EditProbeValueDialog_OK);
        m_okButton.setActionCommand("ok");
        m_okButton.addActionListener(this);

        m_cancelButton = createButton("Cancel", PAResourceEtoH.EditProbeValueDialog_CANCEL);
        m_cancelButton.setActionCommand("cancel");
        m_cancelButton.addActionListener(this);
    }
    
    protected void addReplyPanelButtons(JPanel replyPanel) {
        ArrayList<AbstractButton> buttons = new ArrayList<AbstractButton>(2);
        if(m_okButton != null) {
            // Making OK the root pane's default button lets Enter trigger it.
            m_okButton.setDefaultCapable(true);
            getRootPane().setDefaultButton(m_okButton);
            buttons.add(m_okButton);
            replyPanel.add(m_okButton);
        }
        if(m_cancelButton != null) {
            buttons.add(m_cancelButton);
            replyPanel.add(m_cancelButton);
        }
        // Both buttons are passed together so their preferred sizes are set as a group.
        processReplyButtonsPreferredSize(buttons);        
    }
    

    public Object getValueObject() {
    	if(m_probeValueTablePanel != null) {
	    	return m_probeValueTablePanel.getSelectedObject();
    	}
    	return null;
    }
    /**
     * Check if the current selected probe value is a legit one
     * @return boolean true or false
     */
    private boolean isLegitProbeValue() {
    	if(m_probeValueTablePanel != null){
	    	Object obj = m_probeValueTablePanel.getSelectedObject();
	    	if(obj != null) {
	    		String sVal = null;
	    		// The panel's selection may be a CompareValue or a plain String; any other type
	    		// leaves sVal null and the method returns false.
	    		if(obj instanceof CompareValue) {
	    			sVal = ((CompareValue)obj).getValue();
	    		}
	    		else if(obj instanceof String) {
	    			sVal = (String)obj;
	    		}
	    		
	    		if(Strings.isValid(sVal)) {
	    			if(m_frBase) {
	    				// In conversion-failure mode the selected text is checked with '?' as the
	    				// marker for bad positions.
	    				return DebugProbe.isLegitValue(sVal, '?');
	    			}
	    			else {
	    				if(m_compareValue != null) {
	    					// Otherwise the check uses the operator and value of the dialog's own
	    					// compare value, not the selected text. A null compare value gives
	    					// false.
	    					return DebugProbe.isLegitOp(m_compareValue.getOperator(), m_compareValue);
	    				}
	    			}
	    		}
	    	}
    	}
    	return false;
    }
    
    private void setCaretPosition() {
    	Object obj = m_probeValueTablePanel.getSelectedObject();
    	if(m_probeValueTablePanel != null && obj != null) { 
			String sVal = null;
			int idx = 0;
    		if(obj instanceof CompareValue) {
    			sVal = ((CompareValue)obj).getValue();
    		}
    		else if(obj instanceof String) {
    			sVal = (String)obj;
    		}
			
    		if(Strings.isValid(sVal)) {
    			int len = sVal.length();
    			if(m_frBase) {
    				// indexOf returns -1 when no '?' is present. For "1?0" this gives idx 1, so
    				// the caret lands on the '?'.
    				idx = sVal.indexOf('?');
    			}
    			else {
    				sVal.trim().replaceAll("_", "");
                if(m_compareValue != null) {
    					CompareValue.Base base = m_compareValue.getBase();
    					// Scans for the first character that DebugProbe flags for the value's
    					// base. If none is flagged, idx stays 0.
    					for(int i = 0; i < sVal.length(); i++) {
    						char c = sVal.charAt(i);
    						if ( DebugProbe.isIllegitChar(m_frBase, base, c) ) {
    							idx = i;
    							break;
    						}
    					}
    				}
    			}   
        		// An idx of -1 skips this branch. The else branch only pulls a caret that sits at
        		// the very end back by one position.
        		if(idx >= 0 && idx < len)  {
        			if(m_probeValueTablePanel.m_valueTextField.getCaretPosition() != idx) {
        				m_probeValueTablePanel.m_valueTextField.setCaretPosition(idx);
        			}
        		}
        		else if(len == m_probeValueTablePanel.m_valueTextField.getCaretPosition())  {
        			m_probeValueTablePanel.m_valueTextField.setCaretPosition(len - 1);
        		}
    		}
    	}
    } 
    
    public void showDialog() {
    	if(m_probeValueTablePanel != null && m_compareValue != null) {
    		// The stored value is loaded into the panel first, because isLegitProbeValue reads it
    		// back from the panel.
    		m_probeValueTablePanel.setSelectedObject(m_compareValue.getValue());
    		boolean bLegit = isLegitProbeValue();

            // OK stays disabled until the value is legit. A legit value puts the caret at the
            // start; any other value puts it at the first bad position.
            m_okButton.setEnabled(bLegit);
            if(bLegit) {
            	m_probeValueTablePanel.m_valueTextField.setCaretPosition(0);
            }
            else {
            	setCaretPosition();
            }
    	}
    	super.showDialog();
    }
}
