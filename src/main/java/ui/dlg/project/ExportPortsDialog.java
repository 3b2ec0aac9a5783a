/*
 * Builds a dialog that exports a design's I/O ports to Verilog and VHDL files, and in floorplan
 * mode also to CSV and XDC. createActionContent builds a checkbox and file chooser row per type,
 * and updateEnabled keeps each chooser and the OK button in step with the checkboxes. showDialog
 * first disables the Verilog, VHDL and XDC rows when the netlist has no ports. On OK each ticked
 * path is validated, then exportPorts runs a background task that calls
 * PortSwigCommands.exportPorts once per ticked type. The CSV and XDC fields are created only in
 * floorplan mode, so every use of them is guarded by isFloorplan().
 */
package ui.dlg.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPanel;

import ui.cmd.floorplan.PortSwigCommands;
import ui.cmd.floorplan.PortSwigCommands.PortFileType;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.ProjectTab;

public class ExportPortsDialog extends BaseMsgDialog {

   private static final String  TITLE           = "Export I/O Ports";

   private HCheckBox            m_verilogCB;
   private HFileChooserPanel    m_verilogChooser;
   private HCheckBox            m_vhdlCB;
   private HFileChooserPanel    m_vhdlChooser;
   private HCheckBox            m_csvCB;
   private HFileChooserPanel    m_csvChooser;
   private PAFloorplan          m_floorplan;
   private Project              m_project;
   private ProjectTab           m_projTab;
   private HFileChooserPanel    m_xdcChooser;
   private HCheckBox            m_xdcCB;

   public ExportPortsDialog(Component owner, final ProjectTab projTab) {
      super(owner, TITLE);
      m_floorplan = projTab.getFloorplan();
      m_project = projTab.getProject();
      m_projTab = projTab;
      init();
   }

   private boolean isFloorplan() {
      return m_projTab.isFloorplan();
   }

   /**
    * OK is enabled only while at least one export type is ticked.
    */
   private void updateEnabled() {
      m_verilogChooser.setEnabled(m_verilogCB.isSelected());
      m_vhdlChooser.setEnabled(m_vhdlCB.isSelected());
      if (isFloorplan()) {
         m_csvChooser.setEnabled(m_csvCB.isSelected());
         m_xdcChooser.setEnabled(m_xdcCB.isSelected());
      }
      boolean enabled = m_verilogCB.isSelected() || m_vhdlCB.isSelected();
      if (isFloorplan()) enabled = enabled || m_csvCB.isSelected() || m_xdcCB.isSelected();
      m_okButton.setEnabled(enabled);
   }

   private HFileChooserPanel createFileChooserPanel(PortFileType fileType) {
      // Passing a one-element array lets toArray reuse it when there is a single extension and
      // allocate a larger one otherwise.
      String[] extensions = fileType.getExtensions().toArray(new String[1]);
      String extension = fileType.getDefaultExtension();
      // Floorplan mode starts in the floorplan's remembered export directory, which checkFile
      // updates after each accepted path.
      String dir = isFloorplan() ? m_floorplan.getExportDir() : m_project.getDirectoryName();
      String defName;
      // Verilog and VHDL defaults are named after the netlist's top view, or after the project
      // when no netlist is loaded or it is empty; CSV and XDC use the floorplan name.
      if (fileType != PortSwigCommands.PortFileType.CSV && fileType != PortSwigCommands.PortFileType.XDC) {
         Netlist n = m_projTab.getNetlist();
         if (n == null || n.isEmpty())
            defName = m_project.getName();
         else
            defName = n.getTopView().getName();
      } else
         defName = m_floorplan.getName();
      // The type's default extension is appended first, then the directory is prefixed with a
      // forward slash.
      defName = HFileUtils.appendExtension(defName, extension);
      defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + defName;
      String tip = "Export I/O Ports in";
      tip = "Format";
      String caption = "Export I/O Ports in " + fileType.getDescription() + " Format";
      tip = "Export I/O Ports";
      HFileChooserPanel chooser = new HFileChooserPanel(this, caption, defName, fileType.getDescription(), true, PAResourceEtoH.ExportPortsDialog_EXPORT_IO_PORTS, extensions);
      chooser.setPath(defName);
      return chooser;
   }

   @Override
   public void onOK() {
      // Checks stop at the first rejected path, so nothing is exported unless every ticked type
      // has a valid file name.
      if (m_verilogCB.isSelected() && !checkFile(m_verilogChooser)) return;
      if (m_vhdlCB.isSelected() && !checkFile(m_vhdlChooser)) return;
      if (isFloorplan()) {
         if (m_csvCB.isSelected() && !checkFile(m_csvChooser)) return;
         if (m_xdcCB.isSelected() && !checkFile(m_xdcChooser)) return;
      }
      super.onOK();
      exportPorts();
   }

   private void exportPorts() {
      LongTask task = new LongTask() {

         public String getTaskTitle() {
            return "Export Ports";
         }

         public String getTaskInitialMessage() {
            return "Exporting ports...";
         }

         // The task cannot be cancelled and shows an indeterminate progress bar; endTask does
         // nothing.
         public boolean canCancelTask() {
            return false;
         }

         public void runTask() throws CommandFailedException {
            PortSwigCommands cmds = new PortSwigCommands();
            // Types are exported one after another in the order Verilog, VHDL, CSV, XDC; a
            // CommandFailedException from one leaves the remaining types unexported.
            if (m_verilogCB.isSelected()) cmds.exportPorts(m_project, m_floorplan, m_verilogChooser.getFileName(false), PortFileType.VERILOG);
            if (m_vhdlCB.isSelected()) cmds.exportPorts(m_project, m_floorplan, m_vhdlChooser.getFileName(false), PortFileType.VHDL);
            if (isFloorplan()) {
               if (m_csvCB.isSelected()) cmds.exportPorts(m_project, m_floorplan, m_csvChooser.getFileName(false), PortFileType.CSV);
               if (m_xdcCB.isSelected()) cmds.exportPorts(m_project, m_floorplan, m_xdcChooser.getFileName(false), PortFileType.XDC);
            }
         }

         public void endTask(int state) {
         }

         public boolean isIndeterminate() {
            return true;
         }

         public boolean showProgressBarImmediately() {
            return false;
         }
      };
      ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
      dlg.startLongTask();
   }

   private boolean checkFile(HFileChooserPanel chooser) {
      String fileName = chooser.getFileName(true);
      // A path must pass Strings.isValid and then HFileUtils.isValidPath; a path that fails the
      // second test triggers a message asking for ASCII characters.
      boolean isOK = Strings.isValid(fileName);
      if (isOK && !HFileUtils.isValidPath(fileName)) {
         SwingUtils.issueUseASCIIMessage(this, TITLE, "in file path");
         isOK = false;
      }
      // Side effect: the accepted file's parent directory becomes the floorplan's export directory
      // even if a later type's check fails.
      if (isOK && isFloorplan()) m_floorplan.setExportDir(new File(fileName).getParent());
      return isOK;
   }

   public void showDialog() {
      // Port availability is applied on every showing, before the dialog becomes visible.
      enableExportTypes();
      super.showDialog();
   }

   private void enableExportTypes() {
      boolean enabled = isTherePort();
      // the XDC controls only exist in floorplan mode
      if (isFloorplan()) {
         m_xdcCB.setEnabled(enabled);
         m_xdcChooser.setEditable(enabled);
      }
      m_verilogCB.setEnabled(enabled);
      m_verilogChooser.setEditable(enabled);
      m_vhdlCB.setEnabled(enabled);
      m_vhdlChooser.setEditable(enabled);
      updateEnabled();
   }

   @Override
   protected String getInfoText() {
      return "Export I/O port constraints.";
   }

   @Override
   protected java.awt.Component createActionContent() {
      GridPanel gp = new GridPanel();
      gp.setBorder(new HTitledBorder("Specify Types to Generate"));
      int gridy = 0;
      // Initial selection: CSV is ticked in floorplan mode, Verilog is ticked only outside it, and
      // XDC and VHDL start unticked.
      String tip = "CSB Check Box";
      if (isFloorplan()) {
         PortFileType fileType = PortFileType.CSV;
         m_csvCB = gp.createCheckBox(0, gridy, fileType.getDescription(), true, PAResourceEtoH.ExportPortsDialog_CSB_CHECK_BOX, true, false);
         m_csvChooser = createFileChooserPanel(fileType);
         gp.addComponent(1, gridy, m_csvChooser, true);
         gridy++;

         tip = "XDC Check box";
         fileType = PortFileType.XDC;
         m_xdcCB = gp.createCheckBox(0, gridy, fileType.getDescription(), false, PAResourceEtoH.ExportPortsDialog_XDC_CHECK_BOX, true, false);
         m_xdcChooser = createFileChooserPanel(fileType);
         gp.addComponent(1, gridy, m_xdcChooser, true);
         gridy++;
      }

      tip = "Verilog Check Box";
      PortFileType fileType = PortFileType.VERILOG;
      m_verilogCB = gp.createCheckBox(0, gridy, fileType.getDescription(), !isFloorplan(), PAResourceEtoH.ExportPortsDialog_VERILOG_CHECK_BOX, true, false);
      m_verilogChooser = createFileChooserPanel(fileType);
      gp.addComponent(1, gridy, m_verilogChooser, true);
      gridy++;
      tip = "VHDl Check box";
      fileType = PortFileType.VHDL;
      m_vhdlCB = gp.createCheckBox(0, gridy, fileType.getDescription(), false, PAResourceEtoH.ExportPortsDialog_VHDL_CHECK_BOX, true, false);
      m_vhdlChooser = createFileChooserPanel(fileType);
      gp.addComponent(1, gridy, m_vhdlChooser, true);

      // The dialog installs its own content pane, with the type grid on top and the reply panel
      // below, and still returns the grid.
      JPanel cp = new JPanel(new BorderLayout());
      JPanel replyPanel = createReplyPanel();
      cp.add(gp, BorderLayout.NORTH);
      cp.add(replyPanel, BorderLayout.SOUTH);
      setContentPane(cp);
      // Called before the listeners are attached so chooser and OK states match the initial
      // checkbox values.
      updateEnabled();
      // One listener is shared by every checkbox, since updateEnabled recomputes all states at
      // once.
      ActionListener l = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            updateEnabled();
         }
      };
      m_verilogCB.addActionListener(l);
      m_vhdlCB.addActionListener(l);
      if (isFloorplan()) {
         m_csvCB.addActionListener(l);
         m_xdcCB.addActionListener(l);
      }
      setPreferredWidth(SwingUtils.scaleSize(425f));
      return gp;
   }

   private boolean isTherePort() {
      // With no netlist loaded there are no ports to export.
      Netlist n = m_projTab.getNetlist();
      // A netlist with an empty signal tree also counts as having no ports.
      return n != null && n.getSignalTree() != null && !n.getSignalTree().isEmpty();
   }
}
