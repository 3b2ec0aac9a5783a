/*
 * Modal dialog that asks for a file with the .ila extension and, on OK, loads it into the main
 * window's project with two Tcl commands. The first command reads the data and the second displays
 * it. The content is built once in the constructor through createPanels, which uses
 * createActionContent for the single file-chooser row.
 */
package ui.data.labtools;

import java.awt.Component;
import java.io.File;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.RDIResource;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;

public class ImportILADataDialog extends BaseMsgDialog {
  private HFileChooserPanel m_chooserPanel;
  private MainWindow        m_mainWindow;

  //Constructor
  public ImportILADataDialog(MainWindow parent) {
    super(parent, "Import ILA Data");

    m_mainWindow = parent;

    createPanels();
    SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(450.0F));
  }

  protected String getInfoText() {
    return "Import and show a previously exported ILA waveform data";
  }

  protected Component createActionContent() {
    GridPanel gp = getGridPanel();


    final String[] ext = {"ila"};

    int gridy = 0;
    String tip = "Select file name";
    // The chooser filters on the "ila" extension passed in ext.
    m_chooserPanel = new HFileChooserPanel(this, "Specify file", "ILA data file", false, RDIResource.ImportILADataDialog_SELECT_FILE_NAME, ext);

    gp.createLabel(0, gridy, "File: ", m_chooserPanel, null);
    gp.addComponent(1, gridy, m_chooserPanel, true);

    return gp;
  }

  public void onOK() {

    String fileName = m_chooserPanel.getFileName(true);

    // With no file chosen, super.onOK is skipped and the dialog stays open.
    if (fileName != null) {
      File file = new File(fileName);

      // Braces make Tcl take the absolute path literally, so spaces in it don't split the
      // argument.
      String cmd = "read_hw_ila_data {" + HFileUtils.getAbsolutePath(file) + "}";

      // The main window's project is made current first, so both commands run against it.
      // display_hw_ila_data runs only after read_hw_ila_data, because it shows what was just read.
      ProjectCommands.setCurrentProject(m_mainWindow.getProject());
      CommandsProcessor.sharedInstance().execTclCommand(cmd);

      CommandsProcessor.sharedInstance().execTclCommand("display_hw_ila_data");

      //Close main dialog
      super.onOK();
    }
  }

}
