/*
 * Shows a dialog that lists error messages, each with an error icon, under an explanatory sentence
 * and a single OK button. The constructors store the messages and an action phrase before calling
 * init(), because the base dialog's overridden hooks read both when building the info text, the
 * message list and the reply buttons. Singular or plural wording follows the message count
 * throughout.
 */
package ui.dlg.core;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.common.BaseOptionsDialog;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

public class CustomizeErrorDialog extends BaseOptionsDialog {
   /**
    * Messages to list; their count also chooses singular or plural wording in the title, info text
    * and list border.
    */
   protected final StringVector    m_errors;
   /**
    * Phrase placed between "while" and "IP" in the info text.
    */
   protected final String          m_actionStr;

   /**
    * Creates a new instance of CustomizeErrorDialog.
    *
    * @param parent Parent frame to be modal for/with
    */
   public CustomizeErrorDialog(Component parent, String title, final StringVector errors, final String actionStr) {
      // This form takes an explicit title, while the other two derive it from the message count.
      super(parent, 0, title);
      m_errors = errors;
      m_actionStr = actionStr;
      init();
   }

   public CustomizeErrorDialog(final Dialog parent, final StringVector errors, final String actionStr) {
      super(parent, 0, errors.size() > 1 ? "Errors Found" : "Error Found");
      m_errors = errors;
      m_actionStr = actionStr;
      init();
   }

   public CustomizeErrorDialog(final Component parent, final StringVector errors, final String actionStr) {
      super(parent, 0, errors.size() > 1 ? "Errors Found" : "Error Found");
      m_errors = errors;
      m_actionStr = actionStr;
      init();
   }

   /**
    * Provides the info text explaining the listed errors.
    *
    * @return Info text.
    */
   @Override
   protected String getInfoText() {
      boolean plural = m_errors.size() > 1;
      final String e = plural ? "errors" : "error";
      final String t = plural ? "these" : "this";
      // For example, two messages with action "generating" give "The following errors occurred
      // while generating IP. Please correct these errors to continue."; zero or one message gives
      // the singular wording.
      return "The following " + e + " occurred while " + m_actionStr + " IP. Please correct " + t + " " + e + " to continue.";
   }

   @Override
   protected Component createActionContent() {
      String title = m_errors.size() > 1 ? "Messages" : "Message";
      final HPanel contentPane = new HPanel(new BorderLayout(6, 6));
      contentPane.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(), SwingUtils.createTitledBorderNoIndent(title)));
      // The messages are copied into a Vector because the list is built from one; their order is
      // kept.
      final Vector<String> errors = new Vector<>(m_errors.size());
      final StringIter itertr = m_errors.createIter();
      while (itertr.hasNext()) {
         errors.add(itertr.next());
      }
      final String tip = "Messages";
      final JList m_list = new HList(errors, PAResourceAtoD.CustomizeErrorDialog_MESSAGES);
      final JScrollPane spane = new HScrollPane(m_list);
      final DefaultListSelectionModel model = new DefaultListSelectionModel();
      model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Only one row can be selected, and the selection model does not send events for lead or
      // anchor changes.
      model.setLeadAnchorNotificationEnabled(false);
      m_list.setSelectionModel(model);
      m_list.setCellRenderer(new MsgRenderer());

      contentPane.add(spane, BorderLayout.CENTER);

      return contentPane;
   }

   /**
    * This adds the custom buttons in the default button panel.
    *
    * @param replyPanel Parent.
    */
   @Override
   protected void addReplyPanelButtons(final JPanel replyPanel) {
      // Create the default buttons
      m_okButton = createButton("OK", PAResourceAtoD.CustomizeErrorDialog_OK);
      m_okButton.setActionCommand("ok");
      final HButton yesButton = m_okButton;
      // The dialog itself handles the "ok" command, which is the only reply this dialog offers.
      yesButton.addActionListener(this);
      yesButton.setDefaultCapable(true);

      processReplyButtonsPreferredSize(new ArrayList<>(Arrays.asList(yesButton)));
      replyPanel.add(yesButton);
      // As the default button, OK is triggered when Enter is pressed in the dialog.
      getRootPane().setDefaultButton(yesButton);
   }

   /**
    * Override to provide the preferred size of dialog window.
    *
    * @return Size of preferred window.
    */
   @Override
   public Dimension getPreferredSize() {
      // The size is fixed at 700 by 400, scaled for the display, regardless of content.
      return SwingUtils.scaleSize(700, 400);
   }

   private static class MsgRenderer extends DefaultListCellRenderer {
      @Override
      public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
         super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

         // Non-string values keep the default rendering without the error icon.
         if (!(value instanceof String)) {
            return this;
         }

         final Icon i = HIcon.ERROR.getSmallIcon();

         String s = (String) value;
         setIcon(i);

         // Valid strings are shown as HTML; other strings keep the default text, but still get the
         // icon.
         if (Strings.isValid(s)) {
            s = HtmlUtils.createHtmlString(s);
            setText(s);
         }

         // Text is aligned to the top so that multi-line messages start level with the icon.
         setVerticalTextPosition(SwingConstants.TOP);

         return this;
      }
   }
}
