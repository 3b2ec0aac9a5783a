/*
 * Builds a dialog that exports a hardware container (.hwx) file, optionally bundling bitstream,
 * mask, logic location, debug mapping and other programming files from one implementation run.
 * FileDetails lists each file kind, and createFilesPanel turns that list into a checkbox row and a
 * chooser row; the two arrays share the enum's ordinal as index. Picking a run calls updateFiles,
 * which lets each kind's UpdateFile strategy prefill its chooser from the run directory. On OK the
 * hwx name and the included files are validated, the checkbox states are stored as preferences,
 * and a background task assembles and runs a single write_hwx Tcl command.
 */
package ui.dlg.project;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class ExportLabEditionDialog extends BaseMsgDialog {

   /**
    * Shared by the dialog constructor and the task title in onOK.
    */
   private static String TITLE = "Export Hardware Edition";
   private Project           m_project;
   private HComboBox         m_runsCB;
   private HFileChooserPanel m_hwxChooserPanel;
   /**
    * Indexed by FileDetails ordinal, parallel to m_includeFilesCB; createFilesPanel fills both.
    */
   private HFileChooserPanel m_includeFilePaths[];
   private HCheckBox         m_includeFilesCB[];
   private HTabbedPane       m_tabbedPane;
   private ProjectTab        m_projTab;
   
   /**
    * Strategy that fills a chooser panel with the path of one file kind for the given run, or
    * clears it and points the chooser at the run directory.
    */
   private interface UpdateFile {
      void updateFile(ExpRun run, HFileChooserPanel chooserPanel);
   }

   /**
    * Each constant gives the row label, the file extension, whether the row is ticked when no
    * preference is stored, the write_hwx option, the preference key suffix and the prefill
    * strategy. Constant order sets row order, and BIT_FILE must stay first because checkFiles
    * treats index 0 as the required bit file.
    */
   public static enum FileDetails {
      // @formatter:off
      BIT_FILE            ("Bit file",                               "bit", true,  "-bit",     "BIT",        new UpdateBitStreamFile()),
      MASK_FILE           ("Mask file",                              "msk", true,  "-msk",     "MASK",       new UpdateFileWithExt("msk")),
      LL_FILE             ("Logic Location file",                    "ll",  true,  "-ll",      "LL",         new UpdateFileWithExt("ll")),
      BIT_BINARY_FILE     ("Bitstream Binary file (no header)",      "bin", true,  "-bin",     "BIT_BINARY", new UpdateFileWithExt("bin")),
      LTX_FILE            ("Debug Mapping file",                     "ltx", true,  "-ltx",     "LTX",        new UpdateFileWithName("debug_nets.ltx")),
      RAW_BIT_FILE        ("Raw Bit file",                           "rbt", true,  "-rbt",     "RBT",        new UpdateFileWithExt("rbt")),
      ENCRYPTION_KEY_FILE ("Encryption Key file",                    "nky", false, "-nky",     "NKY",        new UpdateFileWithExt("nky")),
      MCS_FILE            ("MCS Bit file",                           "mcs", true,  "-mcs",     "MCS",        new UpdateFileWithExt("mcs")),
      // @formatter:on
      ;
      public String     m_name;
      public String     m_ext;
      public boolean    m_isDefault;
      public String     m_tclOpt;
      public String     m_iniPrefName;
      public UpdateFile m_updateFile;

      FileDetails(String name, String ext, boolean isDefault, String tclOpt, String pref, UpdateFile updateFile) {
         m_name = name;
         m_ext = ext;
         m_isDefault = isDefault;
         m_tclOpt = tclOpt;
         m_iniPrefName = pref;
         m_updateFile = updateFile;
      }
   };

   public ExportLabEditionDialog(ProjectTab projTab) {
      super(projTab.getMainWindow(), TITLE);
      m_projTab = projTab;
      m_project = projTab.getProject();
      createPanels();
      // m_includeFilePaths must already be filled by createPanels here; with the eight file kinds
      // the unscaled height is 180 + 8 * 25 = 380.
      getContentPane().setPreferredSize(SwingUtils.scaleSize(600, 180 /* Rest of the UIbuilding panel */ + (m_includeFilePaths.length * 25) /* File Panels */));
   }

   @Override
   protected String getInfoText() {
      return "Export hardware container file (hwx) with programming/debugging files for Vivado Lab Edition.";
   }

   private JPanel createFilesPanel() {
      int gridy = 0;
      // Sized from the enum so index i lines up with FileDetails.values()[i] in every loop below.
      m_includeFilesCB = new HCheckBox[FileDetails.values().length];
      m_includeFilePaths = new HFileChooserPanel[FileDetails.values().length];
      GridPanel gp = new GridPanel();
      HTitledBorder titledBorder = new HTitledBorder("Include files");
      gp.setBorder(titledBorder);
      int i = 0;
      for (FileDetails fd : FileDetails.values()) {
         // For example BIT_FILE reads the key EXPORT_LAB_EDITION_FILE_BIT; savePreferences writes
         // the same key.
         String pref = "EXPORT_LAB_EDITION_FILE_" + fd.m_iniPrefName;
         boolean isSelected = UserPreferences.sharedInstance().getPreference(pref, fd.m_isDefault);
         m_includeFilesCB[i] = gp.createCheckBox(0, gridy, fd.m_name + " (." + fd.m_ext + ")", isSelected, (HResource)null, true, false);
         // Static setting assigned just before each chooser is built.
         HResourceUtils.ms_tipUseCaption = "Select file name";
         String ext[] = { fd.m_ext };
         m_includeFilePaths[i] = new HFileChooserPanel(this, "Specify file", fd.m_name + "s", false, ext, PAResourceEtoH.ExportLabEditionDialog_SPECIFY_FILE);
         gp.addComponent(1, gridy++, m_includeFilePaths[i], true);
         m_includeFilePaths[i].getTextField().setPreferredSize(new Dimension(200, 20));
         // Ticking or unticking a row re-enables the matching chooser at once.
         m_includeFilesCB[i].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               selectionChanged();
            }
         });
         i++;
      }
      return gp;
   }

   protected java.awt.Component createActionContent() {
      int gridy = 0;
      GridPanel gp = new GridPanel();
      HResourceUtils.ms_tipUseCaption = "Select file name";
      String[] hwxExt = { "hwx" };
      m_hwxChooserPanel = new HFileChooserPanel(this, "Hardware Container File:", "Hardware Container Files", true, hwxExt, PAResourceEtoH.ExportLabEditionDialog_HARDWARE_CONTAINER_FILE);
      gp.createLabel(0, gridy, "Location: ", m_hwxChooserPanel, null);
      gp.addComponent(1, gridy++, m_hwxChooserPanel, true);

      String dir = m_project.getDirectoryName();
      // Default target is hardwarelab.hwx in the project directory.
      String defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + "hardwarelab.hwx";
      m_hwxChooserPanel.setPath(defName);

      m_runsCB = new HComboBox("Implementation Run", PAResourceEtoH.ExportLabEditionDialog_IMPLEMENTATION_RUN) {
         public ui.icon.HIcon getIconForObject(Object value) {
            if (value instanceof ExpRun) return m_projTab.getHIconForObject((ExpRun)value);
            return HIcon.XILINX;
         };
      };

      // Only implementation runs are offered; the combo is added to the layout and listens for
      // changes only when there is more than one, otherwise it silently holds the single run.
      for (ExpRun run : m_project.getRunMgr().getExpRuns()) {
         if (run.isImplementation()) m_runsCB.addItem(run);
      }
      if (m_runsCB.getItemCount() > 1) {
         gp.createLabel(0, gridy, "Select Run:");
         gp.addComponent(1, gridy++, m_runsCB, false);
         m_runsCB.setSelectedItem(m_project.getCurrImplRun());
         m_runsCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               updateFiles();
            }
         });
      }

      gp.addComponent(0, gridy, createFilesPanel(), true);

      // Syncs chooser enablement with the preference-driven checkbox states before the paths are
      // filled.
      selectionChanged();

      updateFiles();
      return gp;
   }

   private void selectionChanged() {
      int i = 0;
      for (FileDetails fd : FileDetails.values()) {
         m_includeFilePaths[i].setEnabled(m_includeFilesCB[i].isSelected());
         i++;
      }
   }

   private void updateFiles() {
      ExpRun run = (ExpRun)m_runsCB.getSelectedItem();
      // Only warns; the loop below still runs so each row is cleared or filled from the run.
      if (!run.getInfo().hasBitstreamFile()) {
         String msg = run.getName() + ": " + "Bitstream file not available. Please generate bitstream and try again.";
         HOptionPane.showMessageDialog(this, msg, "Missing Bitstream file", JOptionPane.WARNING_MESSAGE);
      }
      int i = 0;
      for (FileDetails fd : FileDetails.values()) {
         // Index i pairs the enum constant with its own chooser row.
         fd.m_updateFile.updateFile(run, m_includeFilePaths[i]);
         i++;
      }
   }

   private String verifyHwxFileName() {
      String fileName = m_hwxChooserPanel.getFileName(false);
      if (fileName == null) return null;
      // Adds the extension when missing, case-insensitively: "out" becomes "out.hwx", while
      // "A.HWX" is kept as is.
      if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".hwx")) fileName += ".hwx";
      File file = new File(fileName);
      if (!HFileUtils.validateOKToCreateFile(this, "Export Lab Edition", file.getAbsolutePath())) return null;
      return fileName;
   }

   private boolean checkFiles() {
      int validFiles = 0;
      // Only rows whose text field is enabled are checked; a non-empty path must exist on disk,
      // and an empty path is allowed except in the first (bit file) row.
      for (HFileChooserPanel includeFilePath : m_includeFilePaths) {
         if (includeFilePath.getTextField().isEnabled()) {
            String f = includeFilePath.getTextField().getText().trim();
            if (f.length() > 0) {
               File file = new File(f);
               if (!file.exists()) {
                  String tip = "file does not exist";
                  String msg = "'" + f + "' file does not exist.";
                  HOptionPane.showMessageDialog(this, msg, "Invalid File", JOptionPane.WARNING_MESSAGE);
                  // Would switch to tab 1, where the file rows are expected to be; m_tabbedPane is
                  // never set in this dialog, so the switch is skipped.
                  if (m_tabbedPane != null) m_tabbedPane.setSelectedIndex(1);
                  includeFilePath.getTextField().selectAll();
                  includeFilePath.getTextField().requestFocus();
                  return false;
               }
               validFiles++;
            } else if (m_includeFilePaths[0] == includeFilePath) { // Bit file missing
               String msg = "Bit file is missing. Please generate bitstream and try again.";
               HOptionPane.showMessageDialog(this, msg, "Missing File", JOptionPane.WARNING_MESSAGE);
               if (m_tabbedPane != null) m_tabbedPane.setSelectedIndex(1);
               return false;
            }
         }
      }
      // Reached when every enabled row is empty, so there would be nothing to put in the
      // container.
      if (validFiles == 0) {
         String msg = "There are no valid hardware files to generate hwx file.";
         HOptionPane.showMessageDialog(this, msg, "Missing Files", JOptionPane.WARNING_MESSAGE);
         if (m_tabbedPane != null) m_tabbedPane.setSelectedIndex(1);
         return false;
      }
      return true;
   }

   private void savePreferences() {
      int i = 0;
      for (FileDetails fd : FileDetails.values()) {
         String pref = "EXPORT_LAB_EDITION_FILE_" + fd.m_iniPrefName;
         UserPreferences.sharedInstance().setPreference(pref, m_includeFilesCB[i].isSelected());
         i++;
      }
   }

   public void onOK() {
      // Final so the task below can capture it; null means the name was empty or the user declined
      // to create the file.
      final String hwxFileName = verifyHwxFileName();
      if (hwxFileName == null) return;

      if (!checkFiles()) return;

      super.onOK();

      // Runs only after validation passes, so a rejected OK does not overwrite the stored checkbox
      // choices.
      savePreferences();

      LongTask task = new MsgLongTask() {

         public String getTaskTitle() {
            return TITLE;
         }

         public String getTaskInitialMessage() {
            return "Exporting hardware container file";
         }

         public void runTask() throws CommandFailedException {
            super.runTask();

            // Braces quote each path as a Tcl word so spaces survive.
            String cmd = "write_hwx {" + hwxFileName + "}";

            int i = 0;
            for (FileDetails fd : FileDetails.values()) {
               // Ticked rows with an empty path are dropped, giving for example write_hwx
               // {/p/hardwarelab.hwx} -bit {/p/r/top.bit} -msk {/p/r/top.msk}.
               if (m_includeFilesCB[i].isSelected()) {
                  String f = m_includeFilePaths[i].getTextField().getText().trim();
                  if (f.length() > 0) cmd += " " + fd.m_tclOpt + " {" + f + "}";
               }
               i++;
            }
            // Checked when the task runs; -force is added only when the target already exists,
            // letting the command overwrite it.
            if (new File(hwxFileName).exists()) {
               cmd += " -force";
            }
            // Makes this dialog's project current before the Tcl command runs.
            ProjectCommands.setCurrentProject(m_project);
            CommandsProcessor.sharedInstance().execTclCommand(cmd);
         }
      };

      ProgressDialog dlg = new ProgressDialog(m_projTab.getMainWindow(), task);
      dlg.startLongTask();
   }

   /**
    * Fills the chooser with the run's bitstream file only when the run reports one and it exists
    * on disk.
    */
   public static class UpdateBitStreamFile implements UpdateFile {
      public void updateFile(ExpRun run, HFileChooserPanel panel) {
         File file = new File(run.getRunDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + run.getInfo().getBitstreamFileName());
         if (run.getInfo().hasBitstreamFile() && file.exists()) {
            panel.setPath(file.getAbsolutePath());
         } else {
            panel.setPath("");
            panel.getTextField().setText("");
            panel.setChooserLocation(run.getRunDir());
         }
      }
   };

   public static class UpdateFileWithExt implements UpdateFile {
      private String m_ext;

      public UpdateFileWithExt(String ext) {
         m_ext = ext;
      }

      public void updateFile(ExpRun run, HFileChooserPanel panel) {
         // With run directory /p/r and bitstream top.bit this gives /p/r/top.bit, then /p/r/top.
         // and finally /p/r/top.msk for the mask kind.
         String f = run.getRunDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + run.getInfo().getBitstreamFileName();
         // replace the bitstream file's three-letter extension
         if (f.length() > 3) f = f.substring(0, f.length() - 3);
         File file = new File(f + m_ext);
         // Requires both a reported bitstream and the derived file on disk; otherwise the row is
         // emptied.
         if (run.getInfo().hasBitstreamFile() && file.exists()) {
            panel.setPath(file.getAbsolutePath());
         } else {
            panel.setPath("");
            panel.getTextField().setText("");
            panel.setChooserLocation(run.getRunDir());
         }
      }
   }

   public static class UpdateFileWithName implements UpdateFile {
      private String m_file;

      public UpdateFileWithName(String file) {
         m_file = file;
      }

      /**
       * Unlike the other strategies this does not depend on the bitstream, so a fixed-name file
       * such as debug_nets.ltx is picked up from any non-empty run directory.
       */
      public void updateFile(ExpRun run, HFileChooserPanel panel) {
         File file = new File(run.getRunDir() + HFileUtils.LINUX_FILE_SEPARATOR_STR + m_file);
         if (run.getRunDir().length() > 0 && file.exists()) {
            panel.setPath(file.getAbsolutePath());
         } else {
            panel.setPath("");
            panel.getTextField().setText("");
            panel.setChooserLocation(run.getRunDir());
         }
      }
   }
}
