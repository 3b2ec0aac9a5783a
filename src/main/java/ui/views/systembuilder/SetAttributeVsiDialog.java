/*
 * Lets the user pick one of the HDL attributes reported for an interface connection and give it a
 * value. The constructor asks the shared Tcl command processor for the connection's attributes,
 * and these fill the combo box built in createActionContent. On OK the chosen attribute and
 * trimmed value go through a Tcl validation command. Unless that returns error text, the dialog
 * finishes and applies the value in a non-cancellable long task shown in a progress dialog.
 */
package ui.views.systembuilder;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.systembuilder.RSBInterfaceConnection;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class SetAttributeVsiDialog extends BaseMsgDialog
{
   private static final String TITLE = "Set HDL Attribute";

   private ProjectTab      m_projTab;
   private HComboBox       m_attrCB;
   private HTextField      m_valueTF;
   private Project         m_project;
   private RSBInterfaceConnection m_intfConn;
   private ArrayList<String> m_attrList; // an interface connection could have more than 1 attribute


   public SetAttributeVsiDialog(final Component parent, final ProjectTab sysTab, final RSBInterfaceConnection conn) {
      super(parent, TITLE);

      m_projTab = sysTab;
      m_intfConn = conn;
      m_project = sysTab.getProject();

      // m_attrList must be set before createActionContent runs, because that method iterates it to
      // fill the combo box.
      m_attrList = getAttributeList();
      createPanels();
      getContentPane().setPreferredSize(SwingUtils.scaleSize(400, 200));
   }


   @Override
   protected String getInfoText() {
      return "Please specific attribute value for '" + m_intfConn.getFullName() + "' interface connection";
   }


   @Override
   protected Component createActionContent()
   {
      final GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));

      int gridy = 0;
      m_attrCB = gp.createComboBox(0, gridy++, "Attribute:", PAResourceQtoS.SetAttributeVsiDialog_ATTRIBUTE, m_attrList.iterator(), false, true);
      m_valueTF = gp.createTextField(0, gridy, "Value:", "", PAResourceQtoS.SetAttributeVsiDialog_VALUE, true, true);

      return gp;
   }


   public ArrayList<String> getAttrList() {
      return m_attrList;
   }


   /**
    * Runs vsi::get_hdlattr quietly on the connection's full name. A nonzero return, or a null or
    * empty result, gives an empty list. A result containing a brace is split into separate list
    * items. Any other result becomes one attribute. If splitting fails, the list keeps only the
    * items added before the failure.
    */
   private ArrayList<String> getAttributeList() {
      final ArrayList<String> arr = new ArrayList<String>();

      CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
      String cmd = "vsi::get_hdlattr  {" + m_intfConn.getFullName() + "}";
      int ret = cmdProc.execDontEchoTclCommand(cmd);

      if (ret == 0) {
         String result = cmdProc.getResult();

         if (result != null && result.length() > 0) {
            if (result.contains("{")) {
               final NlviewArgList argList = new NlviewArgList();

               try {
                  argList.split(result);
                  for (int i = 0; i < argList.length(); i++) {
                     arr.add(argList.item(i));
                  }
               }
               catch (NlviewArgListException e) {
                  // not handled
               }
            }
            else {
               arr.add(result);
            }
         }
      }

      return arr;
   }


   @Override
   public void onOK()
   {
      final String attr = m_attrCB.getSelectedValue();
      // With no attribute selected, a warning is shown and the dialog stays open.
      if (!Strings.isValid(attr)) {
         final String msg = "Please select an HDL attribute.";
         HOptionPane.showMessageDialog(this, msg, "Invalid HDL Attribute", 2);
         return;
      }

      final String val = m_valueTF.getText().trim();
      CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
      // Each argument is wrapped in braces so that names and values containing spaces reach Tcl as
      // single words.
      String cmd = "vsi::validate_hdl_attr  {" + m_intfConn.getFullName() + "} {" + attr + "} {" + val + "}";
      int ret = cmdProc.execDontEchoTclCommand(cmd);

      // A non-empty result is the validation error text, and the dialog stays open so it can be
      // corrected. If the command itself returns nonzero, no check is made and the value is still
      // applied.
      if (ret == 0) {
         String result = cmdProc.getResult();
         if (result.length() > 0) {
            HOptionPane.showMessageDialog(this, result, "Invalid HDL Attribute Value", 2);
            return;
         }
      }

      super.onOK();

      // attr and val are final, so the task applies exactly the values that were checked above.
      LongTask task = new MsgLongTask(m_projTab.getPlanAheadTab()) {
         @Override
         public String getTaskTitle() {
            return TITLE;
         }

         @Override
         public String getTaskInitialMessage()
         {
            return "Setting HDL attribute...";
         }

         @Override
         public boolean canCancelTask()
         {
            return false;
         }

         @Override
         public void runTask() throws CommandFailedException
         {
            super.runTask();

            // The value is applied only after the base task setup in super.runTask has run.
            RSBCommands.setVsiHdlAttributeValue(m_project, m_projTab.getDesign().getSystem(), m_intfConn, attr, val);
         }
      };

      // The progress dialog is owned by the tab's top-level frame, not by this dialog.
      final ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
      dlg.startLongTask();
}
}
