/*
 * Builds a dialog that writes the chosen QoR suggestions to an .rqs file and can register that
 * file with the project. createActionContent picks a starting directory and proposes the first
 * unused rqs_report name in it. The directory is the current implementation run's, else the
 * synthesis run's, else the project's. On OK, if the typed path is not blank, a long task in a
 * progress dialog writes the file through ReportQorSuggestionsApi. For non-checkpoint projects,
 * that task then imports the file into the utility file set or adds it by path, depending on the
 * copy checkbox.
 */
package ui.views.qorSuggestions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Collections;

import javax.swing.JLabel;

import ui.cmd.DesignCommands;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcImporter;
import ui.data.reports.ReportQorSuggestionsApi;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

// Dialog class for displaying options for saving selected suggestions
public class AddQoRSuggestionsDialog extends BaseMsgDialog {
   /**
    * Holds the chosen .rqs file path, read again when the long task runs.
    */
   private HFileChooserPanel m_outputDir;
   private FloorplanTab m_fpTab;
   private Project m_project;
   /**
    * Shown only for non-checkpoint projects. Its visibility decides whether the file is registered
    * with the project, and its selection chooses import versus reference.
    */
   private HCheckBox m_copySources;
   private StringVector m_suggestionIds;
   /**
    * Created anew on each save, holding the written file's absolute path; its overwrite flag is
    * passed to importSource.
    */
   SrcImporter m_importer;

   public AddQoRSuggestionsDialog(FloorplanTab fpTab, String title, StringVector suggestionIds) {
      super(fpTab.getTopLevelFrame(), title);
      m_fpTab = fpTab;
      m_project = m_fpTab.getProject();
      m_suggestionIds = suggestionIds;

      init();
   }

   protected String getInfoText() {
      return "Save selected suggestions to project.";
   }

   protected Component createActionContent() {
      HPanel panel = new HPanel(new BorderLayout());
      GridPanel gp = new GridPanel();
      int y = 0;

      // Prefill target directory with the synthesis/implementation run directory
      String currentDir = m_fpTab.getProject().getDirectoryName();

      // Checkpoints keep the project directory
      if (!m_fpTab.getProject().isCheckpoint()) {
         // The implementation run wins over the synthesis run; no run, or a run with an invalid
         // directory, leaves currentDir at the project directory.
         String runDir = "";
         if (m_fpTab.getProject().getCurrImplRun() != null) {
            runDir = m_fpTab.getProject().getCurrImplRun().getRunDir();
         } else if (m_fpTab.getProject().getCurrSynthRun() != null) {
            runDir = m_fpTab.getProject().getCurrSynthRun().getRunDir();
         }
         currentDir = (Strings.isValid(runDir)) ? runDir : currentDir;
      }

      // Select save directory
      String tip = "Choose rqs file";

      String fileName = "rqs_report";
      File file = new File(HFileUtils.appendFileSeparator(currentDir) + fileName + ".rqs");
      // Probes names until one does not exist. If rqs_report.rqs and rqs_report1.rqs exist, the
      // loop tries i = 1 and then 2, and settles on rqs_report2.rqs.
      int i = 1;
      while (file.exists()) {
         fileName = "rqs_report" + i;
         file = new File(HFileUtils.appendFileSeparator(currentDir) + fileName + ".rqs");
         i++;
      }
      // Rebuilt from the same parts as the last probed file, so it names that unused file.
      String defaultFileName = HFileUtils.appendFileSeparator(currentDir) + fileName + ".rqs";

      m_outputDir = new HFileChooserPanel(m_fpTab.getTopLevelFrame(), 
         tip, defaultFileName, "Rqs files", true, HFileView.getRqsExtensions(),
         PAResourceAtoD.AddQoRSuggestionsDialog_CHOOSE_RQS_FILE);
      // Widens the text field to a display-scaled 300 pixels while keeping its default height.
      m_outputDir.getTextField().setPreferredSize(SwingUtils.scaleSize(300,
            m_outputDir.getTextField().getPreferredSize().height));

      gp.addComponent(0, y, new HLabel("Save suggestions as: "), false);
      gp.addComponent(1, y++, m_outputDir, true);

      m_copySources = new HCheckBox("Copy sources to project",
            PAResourceAtoD.AddQoRSuggestionsDialog_COPY_SOURCES_TO_PROJECT);

      HPanel hPanel = new HPanel(new FlowLayout());
      hPanel.add(new JLabel(" "));
      hPanel.add(m_copySources);

      gp.addComponent(0, y++, hPanel, false);

      // Checkpoints hide the checkbox, and runTask reads that hidden state to skip adding the file
      // to the project.
      m_copySources.setVisible(!m_fpTab.getProject().isCheckpoint());

      panel.add(gp, BorderLayout.NORTH);
      return panel;
   }

   public void onOK() {
      // A blank path skips both the save and the call to super.onOK().
      boolean valid = validateInputs();

      if (valid) {
         // Start a new long command
         MsgLongTask longTask = new MsgLongTask() {

            @Override
            public String getTaskTitle() {
               return "Save suggestions";
            }

            @Override
            public String getTaskInitialMessage() {
               return "Saving suggestions...";
            }

            @Override
            public void runTask() throws CommandFailedException {
               // Get the directory path
               File outDir = new File(HFileUtils.getOSIndependentPath(m_outputDir.getFileNameText()));
               String parentDir = (outDir != null)?outDir.getParent():"./";
               // Get file name
               String fileName = (outDir != null) ?
                  outDir.getName() : m_outputDir.getFileName(false);
               // Make sure file name has .rqs extension
               if (!fileName.endsWith(".rqs")) {
                  fileName += ".rqs";
               }
               // Write out rqs file
               ReportQorSuggestionsApi rqsApi = new ReportQorSuggestionsApi(m_fpTab.getFloorplan());
               rqsApi.writeQoRSuggestionsToFile(m_suggestionIds, 
                  HFileUtils.getOSIndependentPath(parentDir), fileName, false);

               // Add the written file to the project's utility sources
               if (m_copySources.isVisible()) {
                  FileSet fileSet = m_project.getFileMgr().getUtilityFileSet();
                  if (fileSet == null) {
                     return;
                  }

                  // Rebuilt from the parent and the extension-fixed name, so it points at the file
                  // just written.
                  File file = new File(HFileUtils.appendFileSeparator(parentDir) + fileName);

                  // Setup and assign QoR Suggestions importer
                  m_importer = new SrcImporter();
                  if (file != null) {
                     m_importer.addPath(HFileUtils.getAbsolutePath(file));
                  }

                  if (file != null) {
                     if (m_copySources.isSelected()) {
                        // Import unless the rqs is already a local source
                        SrcFile srcFile = fileSet.getSrcFile(file);
                        if (srcFile == null || !srcFile.isLocal()) {
                           DesignCommands.importSource(m_project, fileSet, Collections.singletonList(file), 
                              true, m_importer == null || m_importer.isOverwrite());
                        }
                     } else {
                        // If rqs is not a source, just refer to the path
                        if (fileSet.getSrcFile(file) == null) {
                           DesignCommands.addUtilityFiles(m_project, fileSet, Collections.singletonList(file));
                        }
                     }
                  }
               }
            }

            @Override
            public void endTask(int state) {
            }
         };

         // Now execute command
         ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), longTask);
         dlg.startLongTask();

         // Pass along to super for standard processing
         super.onOK();
      }
   }

   /**
    * Accepts any path that Strings.isValid approves; neither existence nor extension is checked
    * here.
    */
   private boolean validateInputs() {
      String filePath = m_outputDir.getFileName();
      if (!Strings.isValid(filePath)) {
         return false;
      }
      return true;
   }
}
