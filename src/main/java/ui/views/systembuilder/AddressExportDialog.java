package ui.views.systembuilder;

import java.awt.Component;
import java.io.File;
import java.util.Collection;

import ui.cmd.CommandsProcessor;
import ui.data.Selectable;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.views.ProjectTab;

/**
 * A dialog to choose the file to export the addresses to.
 */
public class AddressExportDialog extends BaseMsgDialog
{
  /**
   * Constructor for the address export dialog.
   */
  public AddressExportDialog(ProjectTab pTab, Collection<Selectable> selectables)
  {
    super(pTab.getTopLevelFrame(), "Export to File");
    m_pTab = pTab;
    m_selectables = selectables;
    init();
  }

  /**
   * Get the information text for this dialog.
   * 
   * @return String the information text
   */
  protected String getInfoText()
  {
    return "Choose file to export the addresses.";
  }

  /**
   * Create the action content panel with the file chooser.
   * 
   * @return the action content panel
   */
  protected Component createActionContent()
  {
    GridPanel gridPanel = new GridPanel(false);

    gridPanel.createLabel(0, 0, "Export to File:", false );

    String dir = HFileChooser.getUserDir();
    // The default is AddressSegments.csv in the user's directory, joined with '/' on every
    // platform.
    String defaultPath = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + HFileUtils.legalizeFileName(DEFAULT_FILENAME + ".csv");

    m_fileChooser = new HFileChooserPanel(m_pTab.getTopLevelFrame(), "Choose CSV File to Export",
                                          "CSV File", true, new String[] { "csv" }, PAResourceAtoD.AddressExportDialog_EXPORT_TO_FILE);
    m_fileChooser.setDefaultPath(defaultPath);
    gridPanel.addComponent(1, 0, m_fileChooser, true);
    
    return gridPanel;
  }

  /**
   * When OK button pressed, execute the export command for the addresses
   */
  public void onOK()
  {
    // Without a valid file name the dialog stays open and nothing runs.
    if (!Strings.isValid(m_fileChooser.getFileName()))
      return;
    File f = m_fileChooser.getFile();
    String filePath = HFileUtils.getOSIndependentPath(f);
    // The dialog is closed before the command runs, so the path is read from the chooser first.
    super.onOK();
    executeCmd(filePath);
  }
  
  private void executeCmd(String filePath)
  {
    String objectsName = "";
    // The names are only used to decide whether anything is selected; the export command does not
    // include them.
    for (Selectable selectable : m_selectables)
    {
      objectsName += " " + selectable.getName();
    }
    objectsName = objectsName.trim();
    if (Strings.isValid(objectsName))
    {
      // Braces keep spaces in the path literal for Tcl; -force allows the file to be overwritten.
      CommandsProcessor.sharedInstance().execTclCommand("assign_bd_address -export_to_file {" + filePath + "} -force");
    }
  }
  
  ProjectTab m_pTab;
  
  Collection<Selectable> m_selectables;
  
  /**
   * HFileChooserPanel instance to choose the file name
   */
  private HFileChooserPanel m_fileChooser;

  private static final String DEFAULT_FILENAME = "AddressSegments";
}
