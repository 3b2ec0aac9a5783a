/*
 * Shows a message dialog that lists file names, one per line, in a read-only text area inside a
 * scroll pane with a titled border. Both constructors go through init, which stores the message
 * and preference key, builds the scroll pane and then calls the base init(). When a preference key
 * is given, createActionPanel adds a "don't show again" checkbox. onOK writes false to that
 * preference when the box is ticked and then hands over to the base onOK.
 */
package ui.utils.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.dlg.common.BaseOptionsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.RDIResource;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextArea;

public class HFilesDialog extends BaseOptionsDialog {
   private String m_message;
   private JScrollPane m_scrollPane;
   private JPanel m_actionPanel;

   private String m_dontShowThisAgainPref;
   private JCheckBox m_dontShowBox;

   public HFilesDialog(Component parent, String title, String message, String titleBorder, Collection<String> files,
                       int messageType) {
      super(parent, messageType, title);
      init(message, titleBorder, files, messageType, null);
   }

   public HFilesDialog(Component parent, String title, String message, String titleBorder, Collection<String> files,
                       int messageType, String dontShowThisAgainPref) {
      super(parent, messageType, title);
      init(message, titleBorder, files, messageType, dontShowThisAgainPref);
   }

   /**
    * m_scrollPane and the preference key are assigned before init() so that createActionContent
    * and createActionPanel, which read them, find them set when the panels are built.
    */
   public void init(String message, String titleBorder, Collection<String> files, int messageType,
                    String dontShowThisAgainPref) {
      m_message = message;
      m_dontShowThisAgainPref = dontShowThisAgainPref;
      m_scrollPane = new HScrollPane(createTextArea(files));
      m_scrollPane.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(5, 5, 5, 5),
                                                                new HTitledBorder(titleBorder)));

      init();

      // The preferred size is scaled to 650 by 300 and set after init(), so it replaces any size
      // set while the base dialog was built.
      setPreferredSize(SwingUtils.scaleSize(650, 300));
      if (getCancelButton() != null) {
         getCancelButton().setVisible(false); // cancel button is hidden unless showCancelButton() is called
      }
   }

   private HTextArea createTextArea(Collection<String> files) {
      // The capacity assumes about 40 characters per name. Each name is followed by a newline, so
      // the text also ends with one.
      StringBuilder fNames = new StringBuilder(files.size() * 40);
      for (String fName : files) {
         fNames.append(fName + "\n");

      }
      String tip = "Text Area";
      HTextArea ta = new HTextArea(true, RDIResource.HFilesDialog_TEXT_AREA);
      ta.setText(fNames.toString());
      ta.setEditable(false);
      // The view starts at the first file even when the list is long.
      ta.scrollToStart();
      return ta;
   }

   protected JPanel createActionPanel() {
      m_actionPanel = new JPanel(new BorderLayout());
      m_actionPanel.add(createActionContent());
      // The checkbox exists only when a preference key was given, and onOK checks it for null for
      // the same reason.
      if (m_dontShowThisAgainPref != null) {
         m_dontShowBox = new HCheckBox("Don't show this dialog again",
                                       RDIResource.HFilesDialog_DONT_SHOW_THIS_DIALOG_AGAIN);
         m_actionPanel.add(m_dontShowBox, BorderLayout.SOUTH);
      }
      return m_actionPanel;
   }

   protected String getInfoText() {
      return m_message;
   }

   protected Component createActionContent() {

      return m_scrollPane;
   }

   public JPanel getActionPanel() {
      return m_actionPanel;
   }

   public void showCancelButton() {
      if (getCancelButton() != null) {
         getCancelButton().setVisible(true);
      }
   }

   public void onOK() {
      // Only a ticked box changes the preference; an unticked box leaves the stored value alone.
      if (m_dontShowThisAgainPref != null && m_dontShowBox != null && m_dontShowBox.isSelected()) {
         UserPreferences.sharedInstance().setPreference(m_dontShowThisAgainPref, false);
      }
      super.onOK();
   }
}
