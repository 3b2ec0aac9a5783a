/*
 * Builds a dialog that exports the chosen suggestions to an .rqs file picked by the user. The
 * chooser starts at rqs_report.rqs in the current implementation run directory, else the synthesis
 * run directory, else the project directory. Picking an existing file through the chooser's open
 * action sets m_forceOverwrite, which changes how onOK validates. onOK checks the file name,
 * writes the file in a long task inside a progress dialog, and then calls super.onOK().
 */
package ui.views.qorSuggestions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import ui.data.common.collection.StringVector;
import ui.data.reports.ReportQorSuggestionsApi;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

// Dialog class for exporting selected suggestions to a file
public class ApplyQoRSuggestionDialog extends BaseMsgDialog {
   private HFileChooserPanel m_outputDir;
   private FloorplanTab m_fpTab;
   private ReportQorSuggestionsData m_qorData;
   private StringVector m_suggestionIds;

   /**
    * Set once the chooser's open action yields an existing file. It is never reset in this class,
    * so it stays true for the rest of the dialog's life.
    */
   boolean m_forceOverwrite = false;

   public ApplyQoRSuggestionDialog(FloorplanTab fpTab, String title, ReportQorSuggestionsData qorData,
      StringVector suggestionIds) {
      super(fpTab.getTopLevelFrame(), title);
      m_fpTab = fpTab;
      m_qorData = qorData;
      m_suggestionIds = suggestionIds;

      init();
   }

   protected String getInfoText() {
      return "Export selected suggestions to RQS object file.";
   }

   protected Component createActionContent() {
      HPanel panel = new HPanel(new BorderLayout());
      GridPanel gp = new GridPanel();
      int y = 0;

      // Select save directory
      String tip = "Choose rqs file";
      m_outputDir = new HFileChooserPanel(m_fpTab.getTopLevelFrame(), tip, "Rqs files", true, 
         PAResourceAtoD.ApplyQoRSuggestionDialog_CHOOSE_RQS_FILE, HFileView.getRqsExtensions()) {

         // Lets the base panel handle the event first, then reads the resulting file name text.
         public void actionPerformed(ActionEvent event) {
            super.actionPerformed(event);
            if ("open".equals(event.getActionCommand())) {
               String fileName = getFileNameText();
               File outfile = Strings.isValid(fileName) ? new File(fileName) : null;
               if (outfile != null && outfile.exists()) {
                  m_forceOverwrite = true;
               }
            }
         }
      };

      // Prefill target file with the run directory and rqs report name
      String runDir = m_fpTab.getProject().getDirectoryName();
      // Checkpoints keep the project directory
      if (!m_fpTab.getProject().isCheckpoint()) {
         // The implementation run is preferred over the synthesis run; checkpoints keep the
         // project directory.
         if (m_fpTab.getProject().getCurrImplRun() != null) {
            runDir = m_fpTab.getProject().getCurrImplRun().getRunDir();
         } else if (m_fpTab.getProject().getCurrSynthRun() != null) {
            runDir = m_fpTab.getProject().getCurrSynthRun().getRunDir();
         }
      }
      m_outputDir.setChooserLocation(
         HFileUtils.appendFileSeparator(runDir) + "rqs_report.rqs");

      gp.addComponent(0, y, new HLabel("Export to file: "), false);
      gp.addComponent(1, y++, m_outputDir, true);

      panel.add(gp, BorderLayout.NORTH);
      return panel;
   }

   public void onOK() {
      boolean valid = false;
      // After an existing file was picked, any valid typed name passes; otherwise getFile() must
      // return a non-null file.
      if (m_forceOverwrite) {
         String fileName = m_outputDir.getFileNameText();
         if (Strings.isValid(fileName)) { valid = true; }
      } else {
         File tempDir = m_outputDir.getFile();
         valid = (tempDir != null);
      }
      if (valid) {
         // Get the output file
         File outDir = new File(m_outputDir.getFileNameText());

         // Make sure file name is proper
         if (!Strings.isLegalObjectName(outDir.getName())) {
            String tip = "Please enter a valid file name.";
            HOptionPane.showMessageDialog(this, tip, "Invalid Entry", HOptionPane.ERROR_MESSAGE);
            return;
         }

         // Start a new long command
         MsgLongTask longTask = new MsgLongTask() {

            @Override
            public String getTaskTitle() {
               return "Export suggestions";
            }

            @Override
            public String getTaskInitialMessage() {
               return "Exporting suggestions...";
            }

            @Override
            public void runTask() throws CommandFailedException {
               if (outDir != null) {
                  // Splits the path into parent and name; no extension is added here, so the name
                  // is written exactly as typed.
                  String parentDir = outDir.getParent();
                  String fileName = outDir.getName();
                  // Write out rqs file
                  ReportQorSuggestionsApi rqsApi = new ReportQorSuggestionsApi(m_fpTab.getFloorplan());
                  rqsApi.writeQoRSuggestionsToFile(m_suggestionIds, 
                     HFileUtils.getOSIndependentPath(parentDir), fileName, false);
               }
            }

            @Override
            public void endTask(int state) {
            }
         };

         // Now execute command
         ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask);
         // super.onOK() is called as soon as startLongTask returns.
         dlg.startLongTask();

         // Pass along to super for standard processing
         super.onOK();
      }
   }
}
