/*
 * Collects an output PDF path, a content scope and a page orientation, then turns them into one
 * write_schematic Tcl command run through the shared command processor. createActionContent builds
 * the controls and fills their defaults, and onOK reads the same controls back. The content combo
 * has a different number of entries depending on the page count, and onOK uses that count to map
 * the selected index to a scope flag. The dialog closes only after the command has been issued.
 */
package ui.views.schematic;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;

public class SaveSchematicDialog extends BaseMsgDialog {

   private HFileChooserPanel m_chooserPanel;
   private HComboBox m_orientationCB;
   private HComboBox m_contentCB;
   private SchNlview m_schNlview;

   public SaveSchematicDialog(Component parent, SchNlview nlview) {
      super(parent, "Save as PDF File");
      m_schNlview = nlview;
      createPanels();

      setPreferredWidth(SwingUtils.scaleSize(500.0f));
   }

   @Override
   protected String getInfoText() {
      return "Save the current schematic contents as a PDF file.";
   }

   @Override
   protected Component createActionContent() {
      GridPanel gp = getBorderedPanel("Settings");

      String ext[] = new String[] {"pdf"};
      // The tip caption is held in a static field of the resource utilities, so it is set before
      // the chooser panel is built.
      HResourceUtils.ms_tipUseCaption = "Select file name for PDF file";
      int gridy = 0;
      m_chooserPanel = new HFileChooserPanel(this, "Specify output PDF file", "PDF Files",
                                             true, ext, PAResourceQtoS.SaveSchematicDialog_SPECIFY_OUTPUT_PDF_FILE);
      gp.createLabel(0, gridy, "File: ", m_chooserPanel, null);
      gp.addComponent(1, gridy, m_chooserPanel, true);

      String dir = HFileChooser.getUserDir();
      // The default path uses the Linux separator whatever the platform, giving for example
      // "<userdir>/schematic.pdf".
      String defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + "schematic.pdf";
      m_chooserPanel.setPath(defName);
      gridy++;

      ArrayList<String> arr = new ArrayList<String>();
      // Multi-page schematics get three choices and single-page ones get two; onOK tells the two
      // layouts apart only by this entry count.
      if (m_schNlview.getPageCount() > 1) {
         arr.add("Page " + m_schNlview.getCurPage());
         arr.add("Visible part of page " + m_schNlview.getCurPage());
         arr.add("All Pages");
      } else {
         arr.add("Entire Schematic");
         arr.add("Visible part of the schematic");
      }
      m_contentCB = gp.createComboBox(0, gridy, "Content:", PAResourceQtoS.SaveSchematicDialog_CONTENT, arr.iterator(), false, false);
      gridy++;

      ArrayList<String> orientation = new ArrayList<String>();
      orientation.add("Portrait");
      orientation.add("Landscape");
      m_orientationCB = gp.createComboBox(0, gridy, "Orientation:", PAResourceQtoS.SaveSchematicDialog_ORIENTATION, orientation.iterator(), false, false);

      return gp;
   }

   @Override
   public void onOK() {
      String fileName = m_chooserPanel.getFileName(false);
      if (fileName != null) {
         // The extension check ignores case, so "out.PDF" is kept as is while "out" becomes
         // "out.pdf".
         if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".pdf")) {
            fileName += ".pdf";
         }
         File file = new File(fileName);
         // Existence is read before validation so that overwriting an existing file adds -force to
         // the command.
         boolean exists = file.exists();
         if (HFileUtils.validateOKToCreateFile(this, "Save As PDF", file.getPath())) {
            String orient = (String) m_orientationCB.getSelectedItem();
            int content = m_contentCB.getSelectedIndex();
            // The displayed orientation is lowercased into the flag value, so "Landscape" becomes
            // "-orientation landscape".
            String cmd = "write_schematic -format pdf -orientation " + orient.toLowerCase();
            // With three entries, index 0 gives current_page, index 1 gives visible and index 2
            // ("All Pages") adds no scope; with two entries only index 1 adds visible.
            if (m_contentCB.getItemCount() == 3) {
               if (content == 0) { // page
                  cmd += " -scope current_page";
               } else if (content == 1) { // visible part
                  cmd += " -scope visible";
               }
            } else {
               if (content == 1) { // visible part
                  cmd += " -scope visible";
               }
            }
            if (exists) {
               cmd += " -force";
            }
            cmd += " " + HFileUtils.getAbsolutePathWithBrackets(file);
            // Run the command to save the pdf
            CommandsProcessor.sharedInstance().execTclCommand(cmd);
            // When no file name is returned or validation refuses the file, this is skipped and
            // the dialog stays open.
            super.onOK();
         }
      }
   }


}
