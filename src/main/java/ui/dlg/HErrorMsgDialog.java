/*
 * Shows an error message dialog built on the command message dialog: the body text comes from
 * setErrorString, the Cancel button is hidden and no message view button is offered.
 */
package ui.dlg;

import java.awt.Component;
import java.awt.HeadlessException;

import ui.views.message.cmd.CmdMsgDialog;
import ui.views.message.cmd.CmdMsgListener;

public class HErrorMsgDialog extends CmdMsgDialog
{


   public HErrorMsgDialog( Component parent, String title,
         CmdMsgListener msgListener ) throws HeadlessException
   {
      super( parent, title, null, "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW",
            msgListener, null );
      // Runs after the parent constructor, so the inherited Cancel button is hidden from the
      // start.
      updateCancelButton();
   }

   @Override
   protected void initErrorString()
   {
      m_errorStr = getErrorPreamble( true, true ); // Custom via setErrorString
   }

   /**
    * Set the custom error message.
    * 
    * @param errMsg
    */
   public void setErrorString( String errMsg )
   {
      setMessage( errMsg );
   }


   @Override
   protected void updateCancelButton()
   {
      m_cancelButton.setVisible( false );
   }


   @Override
   protected boolean addMsgViewButton()
   {
      // Do NOT show the message view button
      return false;
   }

}
