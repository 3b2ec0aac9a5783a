/*
 * Shows a PDM message-dialog request as a Swing option pane. It maps the PDM severity and option
 * type to JOptionPane constants, then shows a confirm dialog for questions or a plain message
 * dialog otherwise.
 */
package ui.pdm.view.dlg;

import javax.swing.JOptionPane;

import ui.pdm.protobuf.PDM;
import ui.utils.swing.HOptionPane;
import ui.views.BaseTab;

public class PdmMessageDialog {
	private PDM.PdmMessageDialogData m_dialogData;
	private BaseTab m_baseTab;
	
	public PdmMessageDialog(BaseTab baseTab, PDM.PdmMessageDialogData dialogData) {
		m_baseTab = baseTab;
    	m_dialogData = dialogData;
    }
	
    public int showDialog() {
    	PDM.PdmSeverity severity = m_dialogData.getSeverity();
    	PDM.PdmMessageDialogData.OptionType optionType = m_dialogData.getOptionType();
    	String title = m_dialogData.getTitle();
    	String description = m_dialogData.getDescription();
    	String id = m_dialogData.getId();
    	
    	// map pdm_severity to hmsgbox type
    	int hSeverity = JOptionPane.ERROR_MESSAGE;
    	switch (severity) {
    	case NONE:
    		hSeverity = JOptionPane.PLAIN_MESSAGE;
    		break;
    	case INFO:
    		hSeverity = JOptionPane.INFORMATION_MESSAGE;
    		break;
    	case WARNING:
    		hSeverity = JOptionPane.WARNING_MESSAGE;
    		break;
    	case ERROR:
    		hSeverity = JOptionPane.ERROR_MESSAGE;
    		break;
    	case QUESTION:
    		hSeverity = JOptionPane.QUESTION_MESSAGE;
    		break;
		default:
			break;
    	}
    	
    	// Option types other than YES_NO_OPTION end up as DEFAULT_OPTION.
    	int hOptionType = JOptionPane.DEFAULT_OPTION;
    	switch (optionType) {
    	case DEFAULT_OPTION:
    		hOptionType = JOptionPane.DEFAULT_OPTION;
    		break;
    	case YES_NO_OPTION:
    		hOptionType = JOptionPane.YES_NO_OPTION;
    		break;
		default:
			break;
    	}
    	
    	// create and show the dialog
    	if (hSeverity == JOptionPane.QUESTION_MESSAGE) {
    		String msg = description;
    		return HOptionPane.showConfirmDialog(m_baseTab.getTopLevelFrame(), msg, title, hOptionType, hSeverity);
    	}
    	else {
    		String msg = description;
    		HOptionPane.showMessageDialog(m_baseTab.getTopLevelFrame(), msg, title, hSeverity);
    	}
    	return 0; // dummy return value
    }
}
