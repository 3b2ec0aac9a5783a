package ui.views.systembuilder;

import java.awt.Component;
import java.io.File;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.views.ProjectTab;

/**
 * A dialog to choose the file to import the addresses from.
 */
public class AddressImportDialog extends BaseMsgDialog
{
  /**
   * Constructor for the address import dialog.
   */
  public AddressImportDialog(ProjectTab pTab)
  {
    super(pTab.getTopLevelFrame(), "Import from File");
    m_pTab = pTab;
    init();
  }

  /**
   * Get the information text for this dialog.
   * 
   * @return String the information text
   */
  protected String getInfoText()
  {
    return "Choose file to import the addresses.";
  }

  /**
   * Create the action content panel with the file chooser.
   * 
   * @return the action content panel
   */
  protected Component createActionContent()
  {
    GridPanel gridPanel = new GridPanel(false);

    gridPanel.createLabel(0, 0, "Import from File:", false);

    // The false flag here, unlike the true passed in the export dialog, matches the comment below
    // that the file chooser picks an existing file.
    m_fileChooser = new HFileChooserPanel(m_pTab.getTopLevelFrame(), "Choose CSV File to Import",
                                          "CSV File", false, new String[] { "csv" }, PAResourceAtoD.AddressImportDialog_IMPORT_FROM_FILE);
    gridPanel.addComponent(1, 0, m_fileChooser, true);
    
    return gridPanel;
  }

  /**
   * When OK button pressed, execute the import command for the addresses
   */
  public void onOK()
  {
    // Without a valid file name nothing is imported and the dialog stays open.
    if (!Strings.isValid(m_fileChooser.getFileName()))
      return;
    File f = m_fileChooser.getFile();
    String filePath = HFileUtils.getOSIndependentPath(f);
    super.onOK();
    executeCmd(filePath);
  }
  
  private void executeCmd(String filePath)
  {
    // Brace the path so that spaces and Tcl special characters stay literal
    CommandsProcessor.sharedInstance().execTclCommand("assign_bd_address -import_from_file {" + filePath + "}");
  }
  
  ProjectTab m_pTab;

  /**
   * HFileChooserPanel instance to choose an existing file name
   */
  private HFileChooserPanel m_fileChooser;
}
