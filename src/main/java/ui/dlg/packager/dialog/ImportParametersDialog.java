package ui.dlg.packager.dialog;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.HdlParameter;
import ui.data.coregen.HdlParameterVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPServicesUtils;
import ui.data.coregen.MiscCommands;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.ComponentEditorPanel;
import ui.dlg.packager.utils.FileEncryptor;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.dlg.packager.utils.engine.FileGroupUtils;
import ui.dlg.packager.utils.engine.FileTypeUtils;
import ui.dlg.packager.utils.engine.GetterUtils;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.text.HTextField;
import ui.views.packager.IpPackagerView;

/**
 * A dialog box to import IP Parameters.
 * 
 * The given input consists of: - top-level HDL source file - name for the top-level entity in this file.
 */
public class ImportParametersDialog extends PackagerDialog {

  /**
   * The info content text of this dialog
   */
  private HMultilinePanel m_infoText;

  /**
   * The content component of this dialog.
   */
  private ImportContent m_importContent;

  /**
   * The ImportParametersDialog constructor. Sets the parent view.
   * 
   * @param parent parent view
   */
  public ImportParametersDialog(IpPackagerView parent) {
    super(parent);
    setShowInfo(true);
  }

  @Override
  protected String getDialogTitle() {
    return "Import IP Parameters";
  }

  @Override
  protected String getInfoText() {
    return "When re-importing the top-level source file, all pre-existing HDL parameters will be removed from the "
        + "component XML file.";
  }

  @Override
  protected JComponent createInfoContent() {
    m_infoText = getInfoComponent();
    return m_infoText;
  }

  /**
   * Creates the content of this dialog that is common to all pages.
   * 
   * @return the content component
   */
  @Override
  protected ComponentEditorPanel getPackagerContent() {
    m_importContent = new ImportContent();
    return m_importContent;
  }

  @Override
  /**
   * Check whether the user data is valid. Read data on update. Close dialog (if creation succeeds)
   */
  public void onOK() {
    // Validation requires a non-blank, valid file path and a non-empty entity name; anything else
    // keeps the dialog open silently.
    if (m_importContent.checkValidUserData()) {
      super.onOK();
      // The event is fired only after a successful validation and after super.onOK(), so listeners
      // see the component after the import has run; an invalid entry leaves the dialog open and
      // fires nothing.
      m_parent.getProjectTab().getProject().fireEvent(new HEvent(285, this, m_parent.getCurrentComponent()));
    }
  }

  //////////////////////////////////////////////////////////////////
  //
  // Content component of this dialog
  //
  //////////////////////////////////////////////////////////////////

  /**
   * The content of this dialog.
   */
  private class ImportContent extends ComponentEditorPanel {

    /**
     * File Chooser component.
     */
    HFileChooserPanel m_hdlFileChooser;
    /**
     * Entity name text field.
     */
    HTextField m_entityField;

    /**
     * The checkbox for inferring the parameters.
     */
    HCheckBox m_inferParameters;

    /**
     * The checkbox for modifying the display name of the inferred parameters.
     */
    HCheckBox m_modifyDisplayNames;

    /**
     * Constructor
     */
    private ImportContent() {
      init();
    }

    /**
     * Creates the main panel of this dialog
     */
    public void init() {
      setLayout(new BorderLayout());

      // --- panel

      GridPanel content = new GridPanel();
      int gridy = 0;

      // --- file chooser

      content.createLabel(0, gridy, "Top-Level source file:", false);
      String tip = "Choose Top-Level Source File";
      m_hdlFileChooser = new HFileChooserPanel(this, "Choose Top-Level Source File", "", "Source Files", false, HFileView.createAllSourcesFileFilters(true, false),
          PAResourceItoN.ImportParametersDialog_CHOOSE_TOP_LEVEL_SOURCE_FILE);
      content.addComponent(1, gridy++, m_hdlFileChooser, true);

      // --- entity field

      m_entityField = content.createTextField(0, gridy++, "Top entity name:", "",
          PAResourceItoN.ImportParametersDialog_TOP_ENTITY_NAME, true, true);

      // -- check box for inferring Parameters
      m_inferParameters = content.createCheckBox(
        0, gridy++, "Make all imported HDL parameters visible", true, // initial
        PAResourceItoN.ImportParametersDialog_MAKE_ALL_IMPORTED_HDL_PARAMETERS_VISIBLE,
        true, true);

      m_modifyDisplayNames = content.createCheckBox(
        0, // column
        gridy, "Modify names of all imported HDL parameters", true, PAResourceItoN.ImportParametersDialog_MODIFY_NAMES_OF_ALL_IMPORTED_HDL_PARAMETERS,
        true, true);

      add(content);
    }

    /**
     * Updates the content from the given ip core.
     * 
     * @param component the core to be used for updating the ui
     */
    @Override
    public void updateFromCore(IPComponentDefinition component) {
      assert component != null;

      // Passing null as the skip type returns the first synthesis view present on the component,
      // in the order of FileGroupUtils.getSynthesisViewList().
      FileGroup synthesisView = getConfiguredSynthesisView(component, null);
      if (synthesisView != null) {
        // The view name is compared case-insensitively, matching how getConfiguredSynthesisView
        // compares names, so a differently cased netlist view still takes this branch.
        if (synthesisView.getName().equalsIgnoreCase(FileGroupTypes.SYNTHNETLIST().getViewName())) {
          // We are dealing with a Delivery Netlist
          // Assuming the existence of an HDL wrapper file
          m_infoText.setText(m_infoText.getText()
              + "\n"
              + "When using the Delivery Netlist Flow, you must provide an HDL wrapper file or have simulation files for your netlist.");
          // The last file of the group is taken as the top-level file; an empty group leaves the
          // path null and the chooser empty.
          String[] viewFiles = GetterUtils.getAllFileNamesArrayInGroup(synthesisView);
          String topLevelNetlistFile = null;
          if (viewFiles.length > 0) {
            // the last source file in the file group is the top level source file
            File pathFile = new File(viewFiles[viewFiles.length - 1]);
            // convert relative file path to an absolute file path
            if (pathFile.isAbsolute()) {
              topLevelNetlistFile = pathFile.toString();
            } else {
              // Relative names are resolved against the component root directory, so a group entry
              // of "src/top.v" becomes "<root>/src/top.v".
              topLevelNetlistFile = new File(component.getRootDirectory(), viewFiles[viewFiles.length - 1]).toString();
            }
          }
          // If type of last source file is not VHDL or Verilog we assume that it is a netlist,
          // so let's look for an HDL wrapper file in the synthesis view
          if (topLevelNetlistFile != null && !FileTypeUtils.isVhdlOrVerilogFile(topLevelNetlistFile)) {
            // This may return null when no other synthesis view exists; in that case the netlist
            // path found above is kept in the chooser.
            synthesisView = getConfiguredSynthesisView(component, FileGroupTypes.SYNTHNETLIST());
            if (synthesisView != null) {
              viewFiles = GetterUtils.getAllFileNamesArrayInGroup(synthesisView);
              if (viewFiles.length > 0) {
                // the last source file in the file group is the top level source file
                File pathFile = new File(viewFiles[viewFiles.length - 1]);
                // convert relative file path to an absolute file path
                if (pathFile.isAbsolute()) {
                  topLevelNetlistFile = pathFile.toString();
                } else {
                  topLevelNetlistFile = new File(component.getRootDirectory(), viewFiles[viewFiles.length - 1]).toString();
                }
              } else {
                // A wrapper view with no files clears the path, so the chooser is left empty
                // rather than pointing at the netlist.
                topLevelNetlistFile = null;
              }
            }
          }
          m_hdlFileChooser.setPath(topLevelNetlistFile != null ? topLevelNetlistFile : "");

          // we will not attempt to derive the name of the top-level netlist component
          // but rather take the top-level VHDL design unit name that was found in the HDL wrapper file
          String topLevelDesignUnitName = synthesisView != null ? // could be null
              synthesisView.getModelName() : "";
          m_entityField.setText(topLevelDesignUnitName);
        } else {
          // File Chooser panel
          String topLevelHdlFile = null;
          String[] viewFiles = GetterUtils.getAllFileNamesArrayInGroup(synthesisView);
          if (viewFiles.length > 0) {
            // the last source file in the file group is the top level source file
            File pathFile = new File(viewFiles[viewFiles.length - 1]);
            // convert relative file path to an absolute file path
            if (pathFile.isAbsolute()) {
              topLevelHdlFile = pathFile.toString();
            } else {
              topLevelHdlFile = new File(component.getRootDirectory(), viewFiles[viewFiles.length - 1]).toString();
            }
          }
          m_hdlFileChooser.setPath(topLevelHdlFile != null ? topLevelHdlFile : "");

          // Only a warning is shown for an encrypted file; the path is still filled in, and
          // transition() skips the import for such files.
          if (topLevelHdlFile != null && FileEncryptor.isEncryptedXilinxFile(new File(topLevelHdlFile))) {
            m_infoText.setText(m_infoText.getText() + "\n"
                + "Top-level source file is encrypted. Parsing encrypted files is not supported.");
          }
          // synthesisView is non-null in this branch, checked at the top of the method.
          String topLevelDesignUnitName = synthesisView.getModelName();

          m_entityField.setText(topLevelDesignUnitName);
        }

      }

    }

    /**
     * Get the configured synthesis view, if there is one.
     * 
     * @param core the component whose file groups are to be searched
     * @param skipThisGroup file group type that should be skipped
     * @return the synthesis file group if there is one within this component, null otherwise
     */
    private FileGroup getConfiguredSynthesisView(IPComponentDefinition core, FileGroupType skipThisGroup) {
      FileGroup synthesisView = null;
      // Returns the first view in list order that exists on the core and is not the skipped type;
      // the skip comparison is case-insensitive on view names.
      for (FileGroupType v : FileGroupUtils.getSynthesisViewList()) {
        FileGroup fileGroup = core.getFileGroup(v.getViewName());
        // consider this view only if it is not the group to be skipped
        if (fileGroup != null
            && (skipThisGroup == null || (skipThisGroup != null && !(skipThisGroup.getViewName().equalsIgnoreCase(fileGroup.getName()))))) {
          synthesisView = fileGroup;
          break;
        }
      }
      return synthesisView;
    }

    /**
     * Validation
     * 
     * @return true if user data is valid
     */
    public boolean checkValidUserData() {
      String fileToImport = getFileToImport();
      return Strings.isValid(fileToImport) && HFileUtils.isValidPath(fileToImport)
          && !getEntityName().isEmpty();
    }

    /**
     * Returns the file to import
     * 
     * @return file to import
     */
    private String getFileToImport() {
      return m_hdlFileChooser.getFileName();
    }

    /**
     * Returns the entity name
     * 
     * @return entity name
     */
    private String getEntityName() {
      return m_entityField.getText();
    }

    /**
     * Imports the HDL parameters from the specified source file and preferences.
     */
    @Override
    public void transition(WizardPageHelper.TransitionType transition) {

      String filePathToImport = getFileToImport();
      String entityName = getEntityName();

      // Empty include directories and no subcore directories are passed to the HDL parser.
      StringVector includeDirs = new StringVector();
      boolean includeSubcoreDirs = false;
      // Parameters are only replaced for an unencrypted VHDL or Verilog file; otherwise the
      // component is left unchanged.
      if (FileTypeUtils.isVhdlOrVerilogFile(filePathToImport)
          && !FileEncryptor.isEncryptedXilinxFile(new File(filePathToImport))) {
        // All existing HDL parameters are removed before parsing, so re-importing replaces rather
        // than merges them.
        PackagerTasks.removeAllHdlParameter(getComponentObj());

        MiscCommands.addModelParametersFromHdl(getComponentObj(), filePathToImport, entityName, includeDirs, includeSubcoreDirs);
        // infer parameters / Gui params
        HdlParameterVector hdlParameters = getComponentObj().getAllHdlParameter();
        // User parameters are inferred only when the parse produced at least one HDL parameter.
        if (hdlParameters.size() > 0) {
          PackagerTasks.inferUserParameters(getComponentObj());
          // Add all hdl parameter to GUI
          if (m_inferParameters.isSelected()) {
            HACGCGuiData guiData = IPServicesUtils.getGuiData(getComponentObj());
            for (HdlParameter hdlParameter : hdlParameters) {
              HACGCVectorPairStrStr pairStrStr = new HACGCVectorPairStrStr();
              // With name modification turned off, display_name is pinned to the raw HDL parameter
              // name; otherwise no attributes are passed and addParameter picks the display name.
              if (!m_modifyDisplayNames.isSelected()) {
                HACGCPairStrStr pairStrStr1 = new HACGCPairStrStr();
                pairStrStr1.setFirst("display_name");
                pairStrStr1.setSecond(hdlParameter.getName());
                pairStrStr.push_back(pairStrStr1);
              }
              // With no GUI data nothing is added; a GUI parameter that already exists under the
              // same name is left alone, so no duplicates are created.
              if (guiData != null) {
                if (guiData.getGuiParam(hdlParameter.getName(), false) == null) {
                  MiscCommands.addParameter(hdlParameter.getName(), null, getComponentObj(), pairStrStr);
                }
              }
            }

          }
        }
      }
    }
  }
}
