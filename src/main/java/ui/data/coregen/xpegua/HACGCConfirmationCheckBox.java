/*
 * A checkbox that asks for confirmation before a change takes effect. actionPerformed runs after
 * the box has already toggled; confirmAction shows a yes or no dialog with the message for the new
 * state, and on any answer but yes the box is toggled back with this listener detached so the
 * revert is not handled as a new change. Only confirmed changes, or changes with no message set
 * for that direction, reach HACGCCheckBox's handling.
 */
package ui.data.coregen.xpegua;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;

/**
 * This component would possess all the operation for enabling/disabling of the checkbox.
 * 
 * 
 */
public class HACGCConfirmationCheckBox extends HACGCCheckBox {

    /**
     * Null until setConfirmMsg; a null or empty message means that direction is never prompted.
     */
    private String m_enableConfirmMsg;
    private String m_disableConfirmMsg;
    public HACGCConfirmationCheckBox(HACGCJModel model, HACGCGuiParam guiComponent, HResource toolTip) {
        super(model, guiComponent, toolTip);       
    }
    
    /**
     * @param enableConfirmMsg
     * @param disableConfirmMsg
     */
    public void setConfirmMsg(String enableConfirmMsg, String disableConfirmMsg) {
       m_enableConfirmMsg = enableConfirmMsg;
       m_disableConfirmMsg = disableConfirmMsg;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
   @Override
   public void actionPerformed(ActionEvent e) {
       if(!confirmAction()){
           getCheckBox().removeActionListener(this);
           setSelected(!isSelected());
           getCheckBox().addActionListener(this);
           return;
       } 
       super.actionPerformed(e);
   }

    private boolean confirmAction() {
        int option;
        boolean continueAction=true;
        // isSelected is already the new state, so unchecking shows the disable message and
        // checking shows the enable message.
        if(!isSelected() && Strings.isValid(m_disableConfirmMsg)){
            // Any result other than yes, including closing the dialog, cancels the change.
            option = HOptionPane.showConfirmDialog(_model.getParentDialog(),m_disableConfirmMsg,"Select an Option", JOptionPane.YES_NO_OPTION); //$NON-NLS-T$
            if (option == JOptionPane.YES_OPTION) {
                continueAction=true;
            }
            else {
                continueAction=false;
            }            
        }else if(isSelected() && Strings.isValid(m_enableConfirmMsg)){
            option = HOptionPane.showConfirmDialog(_model.getParentDialog(),m_enableConfirmMsg,"Select an Option", JOptionPane.YES_NO_OPTION); //$NON-NLS-T$
            if (option == JOptionPane.YES_OPTION) {
                continueAction=true;
            }
            else {
                continueAction=false;
            }
        }
        return continueAction;
    }

    public boolean isSelected() {       
        return getCheckBox().isSelected();
    }
    
    private void setSelected(boolean isSelected) {       
        getCheckBox().setSelected(isSelected);
    }     
}
