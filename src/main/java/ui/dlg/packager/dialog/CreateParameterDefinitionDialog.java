package ui.dlg.packager.dialog;

import com.jidesoft.list.StyledListCellRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.coregen.BusDefinition;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.ParameterDefinition;
import ui.data.coregen.RepoBusDef;
import ui.data.coregen.RepoParamDef;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.generated.ParameterDefinitionProperties;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;

/**
 * Dialog used to create a new parameter definition and save it off to the XML
 * file system.
 */
@SuppressWarnings("serial")
public class CreateParameterDefinitionDialog extends
    DefinitionCreationDialog {

  /** Parameter Definition object to create */
  private ParameterDefinition m_createParameterDefinition = null;

  /** check box to determine if parameter requires a scope */
  private HCheckBox m_scopeCheckBox;

  /** Combo box holding the bus definition choices that can be used for parameter scope */
  private HComboBox m_scopeComboBox;
  
  private static final String TITLE = "Parameter Definition Creation";

  /**
   * Constructor for dialog
   * 
   * @param projectTab -
   *          The packager's top level view of interface definitions
   */
  public CreateParameterDefinitionDialog(ProjectTab projectTab) {

    // init is called after super returns, so subclass fields used by createActionContent are only
    // valid from here on.
    super(projectTab);
    init();
  }

  /**
   * Returns the name of the dialog
   * 
   * @return the title for the dialog
   */
  @Override
  protected String getDialogTitle() {
    return TITLE;
  }
    
  /**
   * Create the content area of this dialog.
   * 
   * @return Component the content area of this dialog
   */
  @Override
  protected Component createActionContent() {
    
    JPanel actionContent = (JPanel) super.createActionContent();
    
    // Without an IP manager the scope section is not added
    IPMgr ipMgr = this.getIPMgr();
    // Without an IP manager the scope controls stay null, and onOK checks m_scopeCheckBox
    // for null.
    if (ipMgr == null){
      return actionContent;
    }

    // Create and setup the group panel for the scope check, combo
    GridPanel scopePanel =
        new GridPanel(
            SwingUtils
                .createTitledBorderNoIndent("Parameter Definition Scope"));
    m_scopeCheckBox =
            scopePanel.createCheckBox(0, 0, "Set Bus Definition Scope", false, PAResourceAtoD.CreateParameterDefinitionDialog_SET_BUS_DEFINITION_SCOPE, true, false);
            
    m_scopeComboBox =     
      scopePanel.createComboBox(1,  0, "", PAResourceAtoD.CreateParameterDefinitionDialog_SET_BUS_DEFINITION_SCOPE,  BusInterfaceUtils.getSortedBusDefinitions(m_projTab.getProject()).iterator(), false, true);
    // Disabled until the scope check box is ticked; the check box listener keeps both in step.
    m_scopeComboBox.setEnabled(false);

    // Add action listeners
    m_scopeCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_scopeComboBox.setEnabled(m_scopeCheckBox.isSelected());
      }
    });
    
    m_scopeComboBox.setRenderer(new StyledListCellRenderer() {
      @Override
      protected void customizeStyledLabel(JList list, Object value, int index,
          boolean isSelected, boolean cellHasFocus) {
        super.customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
        if (value instanceof RepoBusDef) {
          BusDefinition bd = ((RepoBusDef) value).getFileObj();
          this.setText(String.format("%s (%s)", bd.getDisplayName(), bd.getVLNV()));
        }
      }
    });
  
    // Choosing a bus definition rewrites the VLNV, keeping vendor and version and using the bus
    // library and name with a ".param" suffix; for example library "amba" gives "amba.param".
    m_scopeComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent aE) {
        Object obj = m_scopeComboBox.getSelectedItem();
        if ((null != obj) && (obj instanceof RepoBusDef)) {
          // Overwrites whatever library and name the user had typed.
          m_vlnvPanel.setVLNV(new String[] {getVLNVVendor(), String.format("%s.param", ((RepoBusDef) obj).getLibrary()), String.format("%s.param", ((RepoBusDef) obj).getName()), getVLNVVersion()});
        }
      }
    });
    actionContent.add(scopePanel, "growx");
    return actionContent;
  }
  
  /**
   * Get the instruction text for the definition.
   * 
   * @return String the instruction text for the definition
   */
  @Override
  protected String getInfoText() {
    return "Enter the VLNV to identify the new Parameter Definition.";
  }

  /**
   * Get the interface definition manager
   * 
   * @return IPMgr the interface definition manager, null if it doesn't exist.
   */
  private IPMgr getIPMgr() {

    Project prj = m_projTab.getProject();
    // prj.getIPMgr() is called twice; the inner null check repeats the outer one.
    if ((prj == null) || (prj.getIPMgr() == null)) {
      return null;
    } else {
      IPMgr ipMgr = prj.getIPMgr();
      if (ipMgr == null)
        return null;

      return ipMgr;
    }

  }

  /**
   * Get the combo box used to select and existing parameter definition to use
   * as the base for creating a new parameter definition
   * 
   * @return HComboBox combo box used by the user to select a parameter
   *         definition
   */
  @Override
  protected HComboBox getComboBox() {

    IPMgr ipMgr = getIPMgr();
    // A null return means there are no existing parameter definitions to extend from.
    if (ipMgr == null)
      return null;

    String tip = "Parameter Definitions";
    final HComboBox comboBox = new HComboBox("Parameter Definitions",ipMgr.getAllParaDef().iterator(),PAResourceAtoD.CreateParameterDefinitionDialog_PARAMETER_DEFINITIONS);      

    comboBox.setRenderer(new StyledListCellRenderer() {
      @Override
      protected void customizeStyledLabel(JList list, Object value, int index,
          boolean isSelected, boolean cellHasFocus) {
        super.customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
        if (value instanceof RepoParamDef) {
          ParameterDefinition pd = ((RepoParamDef) value).getFileObj();
          this.setText(String.format("%s (%s)", pd.getDisplayName(), pd.getVLNV()));
        }
      }
    });
    return comboBox;
  }

  /**
   * Method that is called by the dialog framework when the user elects the OK
   * button
   */
  @Override
  public void onOK() {

    // Validation failures keep the dialog open so the user can correct the entry.
    if (!this.checkEnteredValues()) {
      return;
    }

    // Create the new definition
    try {
      m_createParameterDefinition =
          PackagerTasks.createParameterDefinition(
                            this.getVLNVVersion(), 
                            this.getVLNVName(), 
                            this.getVLNVLibrary(), 
                            this.getVLNVVendor(), 
                            true);
    } catch (Exception e) {
      HOptionPane.showMessageDialog(this,
          "Error creating new definition: " + e.getLocalizedMessage(),
          "Error Creating Interface Definition", JOptionPane.ERROR_MESSAGE);

      // Creation failures close the dialog as cancelled rather than letting the user retry.
      super.onCancel();
      return;
    }

    // If parameter definition is NULL also bail
    if ((m_createParameterDefinition == null)) {
      HOptionPane.showMessageDialog(this,
          "Error creating new definition: definition Object from engine is NULL",
          "Error Creating Interface Definition", JOptionPane.ERROR_MESSAGE);

      super.onCancel();
      return;
    }
    
    // Read again after validation; a null here keeps the dialog open.
    String saveLocation = m_folderChooser.getDirectoryName(true, true);
    
    if (saveLocation == null){
      String msg = "Invalid save location. Please specify a valid location or allow the location to be created.";
      HOptionPane.showMessageDialog(this, msg, "Error Creating Save Location", JOptionPane.ERROR_MESSAGE);
      return;
    }
    
    // The file name comes from the definition's own name, which checkEnteredValues compared
    // against existing files using the typed name.
    String fileName = HFileUtils.getCanonicalPath(String.format("%s/%s.xml", 
        saveLocation, 
        m_createParameterDefinition.getName()));

    // Set the file name and location
    ParameterDefinitionProperties.setXmlFileName(m_createParameterDefinition,
                    fileName);

    // If extend from existing definition is checked set the field
    if (m_extendRB.isSelected()) {
      // Get the selected item out of the combo box
      RepoParamDef interfaceDef =
          (RepoParamDef) m_interfaceChoices.getSelectedItem();

      ParameterDefinitionProperties.setExtendsVlnv(m_createParameterDefinition,
                      interfaceDef.getVLNV().getKey());
    }
    
    // A ticked box with no selected bus definition would throw here.
    if (m_scopeCheckBox != null && m_scopeCheckBox.isSelected()) {
      RepoBusDef scope = (RepoBusDef) m_scopeComboBox.getSelectedItem();
      ParameterDefinitionProperties.setScopeBusTypeVlnv(
      m_createParameterDefinition, scope.getVLNV().getKey());
    }

    // Read-only projects skip registering the repository path and the catalog reload.
    if (!m_projTab.getProject().isReadOnly()) {
      // If we need to add a new definition repository path we need to do a full
      // catalog reload
      boolean addedNewRepo =
              IPRepositoryUtils.addProjectIPRepositoryPath(
                            m_projTab.getProject(),
                            saveLocation);

      if (addedNewRepo) {
        // Passing false asks for a reload that is not a full reload of every repository.
        DefinitionCreationDialog.UpdateAllRepositoriesTask longTask =
                new DefinitionCreationDialog.UpdateAllRepositoriesTask(false);
        ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), longTask, true, true);
        dialog.setStartInBackground();
        dialog.startLongTask();
      }
    }

    // Only reached once the definition is fully configured; this is what closes the dialog as
    // accepted.
    super.onOK();
  }
}
