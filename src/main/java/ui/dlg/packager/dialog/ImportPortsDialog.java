package ui.dlg.packager.dialog;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import ui.data.common.collection.StringVector;
import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.IPComponentDefinition;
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
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.text.HTextField;
import ui.views.packager.IpPackagerView;

/**
 * A dialog box to import Ports from HDL.
 * 
 * The given input consists of: - top-level HDL source file - name for the top-level entity in this file.
 */
public class ImportPortsDialog extends PackagerDialog {

  /**
   * The info content text of this dialog
   */
  private HMultilinePanel m_infoText;

  /**
   * The content component of this dialog.
   */
  private ImportContent m_importContent;

  /**
   * The ImportPortsDialog constructor. Sets the parent view.
   * 
   * @param parent parent view
   */
  public ImportPortsDialog(IpPackagerView parent) {
    super(parent);
    setShowInfo(true);
  }

  @Override
  protected String getDialogTitle() {
    return "Import Ports from HDL";
  }

  @Override
  protected String getInfoText() {
    return "When re-importing the top-level source file, all pre-existing ports will be removed from the " + "component XML file.";
  }

  @Override
  protected JComponent createInfoContent() {
    m_infoText = getInfoComponent();
    return m_infoText;
  }

  @Override
  protected JPanel createInfoPanel() {
    JPanel panel = new JPanel(new BorderLayout());

    // Border insets are top, left, bottom, right, matching the java.awt.Insets order.
    panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 7, 7));

    // The standard Swing warning icon marks the notice that existing ports are removed on
    // re-import.
    Icon icon = UIManager.getIcon("OptionPane.warningIcon");

    JPanel iconPanel = new JPanel(new BorderLayout());
    // Placing the icon at NORTH keeps it top-aligned when the info text wraps to several lines.
    iconPanel.add(new HLabel(icon), BorderLayout.NORTH);
    panel.add(iconPanel, BorderLayout.WEST);

    JPanel infoPanel = new JPanel(new BorderLayout());
    infoPanel.setBorder(SwingUtils.createEmptyBorder(5, 9, 0, 0));
    infoPanel.add(createInfoContent());
    panel.add(infoPanel, BorderLayout.CENTER);

    return panel;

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
    // Invalid input (blank or invalid path, or empty entity name) keeps the dialog open without
    // any message.
    if (m_importContent.checkValidUserData()) {
      super.onOK();
      // Fired only after validation passes and super.onOK() has run, so listeners see the
      // component with the freshly imported ports.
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
          PAResourceItoN.ImportPortsDialog_CHOOSE_TOP_LEVEL_SOURCE_FILE);
      content.addComponent(1, gridy++, m_hdlFileChooser, true);

      // --- entity field

      m_entityField = content.createTextField(0, gridy, "Top entity name:", "", PAResourceItoN.ImportPortsDialog_TOP_ENTITY_NAME, true, true);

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

      // Passing null as the skip type returns the first synthesis view present, in the order of
      // FileGroupUtils.getSynthesisViewList().
      FileGroup synthesisView = getConfiguredSynthesisView(component, null);
      if (synthesisView != null) {
        if (synthesisView.getName().equalsIgnoreCase(FileGroupTypes.SYNTHNETLIST().getViewName())) {
          // We are dealing with a Delivery Netlist
          // Assuming the existence of an HDL wrapper file
          m_infoText.setText(m_infoText.getText()
              + "\n"
              + "When using the Delivery Netlist Flow, you must provide an HDL wrapper file or have simulation files for your netlist.");
          String[] viewFiles = GetterUtils.getAllFileNamesArrayInGroup(synthesisView);
          String topLevelNetlistFile = null;
          // The last file of the group is taken as the top-level file; relative names are resolved
          // against the component root directory.
          if (viewFiles.length > 0) {
            // the last source file in the file group is the top level source file
            File pathFile = new File(viewFiles[viewFiles.length - 1]);
            // convert relative file path to an absolute file path
            if (pathFile.isAbsolute()) {
              topLevelNetlistFile = pathFile.toString();
            } else {
              topLevelNetlistFile = new File(component.getRootDirectory(), viewFiles[viewFiles.length - 1]).toString();
            }
          }
          // If type of last source file is not VHDL or Verilog we assume that it is a netlist,
          // so let's look for an HDL wrapper file in the synthesis view
          if (topLevelNetlistFile != null && !FileTypeUtils.isVhdlOrVerilogFile(topLevelNetlistFile)) {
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
                // A wrapper view with no files clears the path; when no wrapper view exists, the
                // netlist path is kept.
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

          // Only a warning is shown here; transition() is what skips encrypted files.
          if (topLevelHdlFile != null && FileEncryptor.isEncryptedXilinxFile(new File(topLevelHdlFile))) {
            m_infoText
                .setText(m_infoText.getText() + "\n" + "Top-level source file is encrypted.  Parsing encrypted files is not supported.");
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
     * Imports the ports from the specified source file and preferences.
     */
    @Override
    public void transition(WizardPageHelper.TransitionType transition) {

      String filePathToImport = getFileToImport();
      String entityName = getEntityName();

      StringVector includeDirs = new StringVector();
      boolean includeSubcoreDirs = false;
      // Unlike the parameter import, there is no VHDL or Verilog type check here; only encrypted
      // files are skipped.
      if (!FileEncryptor.isEncryptedXilinxFile(new File(filePathToImport))) {
        // Existing ports are removed before parsing, so re-importing replaces rather than merges
        // them.
        PackagerTasks.removeAllPort(getComponentObj());

        MiscCommands.addPortsFromHdl(getComponentObj(), filePathToImport, entityName, includeDirs, includeSubcoreDirs);

      }
    }
  }
}
