/*
 * Writes the design's debug probes to a file through ECOCommands.writeProbes. createActionContent
 * builds a file chooser seeded with a numbered .ltx name that does not yet exist, plus an
 * Overwrite check box. onOK resolves the final file name, closes the dialog and runs the write as
 * a non-cancellable long task, after which route storage is refreshed on the Swing event thread.
 * getPreValidatedFilename reads the chooser's raw text and completes its extension when needed.
 */
package ui.dlg.eco;

import java.awt.Component;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import ui.cmd.ECOCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.ProjectNameChooser;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.utils.FedUtils;

public class WriteProbesDialog extends BaseMsgDialog
{
   private static final String TITLE = "Write Debug Probes";

   private FloorplanTab m_fpTab;
   private HFileChooserPanel m_locationChooser;
   private HCheckBox m_forceCB;

   public WriteProbesDialog(Component parent, FloorplanTab fpTab)
   {
      super(parent, TITLE);

      m_fpTab = fpTab;

      init();
   }

   public void onOK()
   {
      // The typed text, with its extension completed, is used only when Overwrite is ticked;
      // otherwise, or when that check returns null, the chooser's getFileName result is used.
      String filename = getPreValidatedFilename();
      if (filename == null || !m_forceCB.isSelected()) {
         filename = m_locationChooser.getFileName();
      }
      if (filename == null) {
         return;
      }

      // Force is true when Overwrite is ticked or when the chosen file already exists, so an
      // existing file is written with force either way.
      final boolean force = m_forceCB.isSelected() || new File(filename).exists();
      final String file = filename;

      super.onOK();

      LongTask task = new LongTask()
      {
         public String getTaskTitle()
         {
            return TITLE;
         }

         public String getTaskInitialMessage()
         {
            return "Writing debug probes...";
         }

         public boolean canCancelTask()
         {
            return false;
         }      

         public void runTask() throws CommandFailedException
         {
            ECOCommands.writeProbes(m_fpTab.getFloorplan(), file, force);
         }

         public void endTask(int state)
         {
            // The refresh is posted to the Swing event thread with invokeLater.
            SwingUtilities.invokeLater(() -> FedUtils.updateRouteStorage(m_fpTab));
         }

         public boolean isIndeterminate()
         {
            return true;
         }

         public boolean showProgressBarImmediately()
         {
            return false;
         }
      };

      ProgressDialog dlg = new ProgressDialog(task);
      dlg.startLongTask();
   }

   protected String getInfoText()
   {
      return "Write debug probes to a file.";
   }

   protected Component createActionContent()
   {
      GridPanel gp = new GridPanel();

      // Computed once and used both as the chooser's initial value and as its path.
      File defaultFile = generateDefaultFile();

      HLabel label = new HLabel("File Name:");
      String tip = "Choose a debug probe file";
      m_locationChooser = new HFileChooserPanel(m_fpTab.getTopLevelFrame(), "Select a debug probe file",
                                                defaultFile.toString(), "Vivado Debug Probes Files",
                                                true, PAResourceTtoZ.WriteProbesDialog_CHOOSE_DEBUG_PROBE_FILE,
                                                HFileView.getDebugProbesExtensions());
      m_locationChooser.setPath(defaultFile.toString());
      label.setLabelFor(m_locationChooser);
      label.setDisplayedMnemonic('F');
      gp.addComponent(0, 0, label, false);
      gp.addComponent(1, 0, m_locationChooser, true);

      m_forceCB = gp.createCheckBox(0, 1, "Overwrite", true,
                                    PAResourceTtoZ.WriteProbesDialog_OVERWRITE, true, true);

      return gp;
   }

   /**
    * Picks the directory: a checkpoint project uses the checkpoint file's folder, any other
    * non-diskless project its directory, otherwise the working dir; a null, missing or unwritable
    * choice falls back to the projects root.
    */
   private File generateDefaultFile()
   {
      Project project = m_fpTab.getProject();
      String name = "probes_0";
      String dir = HSystem.getWorkingDir();
      if (project != null) {
         if (project.isCheckpoint()) {
            dir = new File(project.getCheckpointDesign().getCheckpointFile()).getParent();
         } else if (!project.isDiskless()) {
            dir = project.getDirectoryName();
         }
      }
      if (dir == null || !new File(dir).exists() || !HFileUtils.isWritable(new File(dir))) {
         dir = ProjectNameChooser.getProjectsRoot();
      }

      // Each pass splits the name into base and number and rebuilds it with the number plus one,
      // stopping at the first name whose .ltx file is absent from dir.
      do {
         Pair<String, Integer> pair = Strings.parseNumberedName(name);
         String base = pair.getFirst();
         Integer num = pair.getSecond();
         name = base + "_" + ++num;
      } while (new File(dir, name + ".ltx").exists());

      return new File(dir, name + ".ltx");
   }

   /**
    * Returns the typed text when its extension matches a debug-probe extension in any case, the
    * text plus the first listed extension when it has no letters-only extension, and null for
    * empty text, an empty extension list or any other extension.
    */
   private String getPreValidatedFilename()
   {
      String filename = m_locationChooser.getFileNameText();
      if (Strings.isValid(filename) && HFileView.getDebugProbesExtensions().length > 0) {
         // One or more characters, a dot, then only letters to the end: out.ltx gives group ltx,
         // while out or out.v2 do not match and get a dot and the first listed extension appended.
         Pattern pattern = Pattern.compile(".+?\\.([a-zA-Z]+)$");
         Matcher matcher = pattern.matcher(filename);
         if (!matcher.matches()) {
            return filename + "." + HFileView.getDebugProbesExtensions()[0];
         }
         String ext = matcher.group(1).toLowerCase();
         for (String okExt : HFileView.getDebugProbesExtensions()) {
            if (okExt.toLowerCase().equals(ext)) {
               return filename;
            }
         }
      }
      return null;
   }
}
