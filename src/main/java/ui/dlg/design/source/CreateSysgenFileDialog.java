/*
 * Asks for a System Generator module name and a target language (Verilog or VHDL) and produces a
 * ".slx" file name under the project-sources tag. The name field starts at "module_N", using the
 * lowest N whose file name is not yet taken, and onOK checks the typed name before the dialog
 * closes. Cancelling clears the name field, so anything read from the dialog afterwards no longer
 * holds the typed value. The current source set's file names drive both the default name and the
 * duplicate check.
 */
package ui.dlg.design.source;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JOptionPane;

import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;

/**
 * The dialog that appears when the user wants to create a system generator source
 */
public class CreateSysgenFileDialog extends BaseMsgDialog {

    // ---------------------------------------------------------------
    // Constants
    // ---------------------------------------------------------------

    private static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";

    private static final String EXT = ".slx";

    // ---------------------------------------------------------------
    // Instance Data
    // ---------------------------------------------------------------

    private HTextField m_moduleNameTF;
    /**
     * Offers only Verilog and VHDL; getTargetLanguage returns the selected item's toString text.
     */
    private SrcTypeChooser m_targetLanguageCB;

    private Project m_project;
    private FileSet m_fileSet;

    private Collection<String> m_usedNames;

    // ---------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------

    public CreateSysgenFileDialog(Dialog dialog, Project project, Collection<String> usedNames) {
        super(dialog, "Create System Generator Source File");
        m_project = project;
        // The current source set and usedNames are assigned ahead of init(), since
        // createActionContent reads both through getDefaultModuleName.
        m_fileSet = m_project.getFileMgr().getCurrSrcSet();
        m_usedNames = usedNames;

        init();
        SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(450.0F));
    }

    // ---------------------------------------------------------------
    // Instance Methods
    // ---------------------------------------------------------------

    /**
     * @return the module name. Can be null
     */
    public String getModuleName() {
        return m_moduleNameTF.getText();
    }

    /**
     * @return the target language
     */
    public String getTargetLanguage() {
        return m_targetLanguageCB.getSelectedItem().toString();
    }

    /**
     * @return the file name. Can be null
     */
    public String getFileName() {
        String moduleName = getModuleName();
        // Module "module_1" gives "<Local to Project>/module_1.slx"; a name that Strings.isValid
        // rejects gives null.
        return Strings.isValid(moduleName) ? PROJECT_SOURCES_DIRECTORY_TAG + "/" + getModuleName() + EXT : null;
    }

    @Override
    protected String getInfoText() {

        setTitle("Create system generator source");
        return "Create a new System Generator source and add it to your project.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = getGridPanel();

        int gridy = -1;

        ++gridy;
        m_moduleNameTF = gp.createTextField(0, gridy, "Module name:", getDefaultModuleName(m_usedNames),
            PAResourceAtoD.CreateSysgenFileDialog_MODULE_NAME, true, true);
        m_moduleNameTF.selectAll();

        m_targetLanguageCB = new SrcTypeChooser(Arrays.asList(SrcFileType.getVerilog(), SrcFileType.getVHDL()),
            PAResourceAtoD.CreateSysgenFileDialog_MODULE_NAME);

        // Preselect the project's target language
        SrcFileType targetType = SrcFileType.valueOf(m_project.getTargetLanguage());
        // The selection is left at the combo box default when the project's language maps to no
        // SrcFileType.
        if (targetType != null) {
            m_targetLanguageCB.setSelectedItem(targetType);
        }

        ++gridy;
        gp.createLabel(0, gridy, "Target language:");
        gp.addComponent(1, gridy, m_targetLanguageCB, false);

        // The grid is wrapped in a second panel to add a 3-pixel inset above the fields.
        GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
        panel.addComponent(0, 0, gp, true);
        requestFocusOn(m_moduleNameTF);

        return panel;
    }

    @Override
    public void onOK() {
        String moduleName = getModuleName();

        if (!Strings.isValid(moduleName)) {
            String msg = "Please enter a module name.";
            HOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.WARNING_MESSAGE);
        } else {
            // isModuleNameAscii shows its own message, so this branch just returns.
            if (!isModuleNameAscii(moduleName)) {
                return;
            }
            if (!TclTaskHelpers.isLegalFileName(moduleName, null)) {
                String msg = "'" + moduleName + "' is not a legal module name.";
                HOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (moduleName.contains("/") || moduleName.contains("\\")) {
                String msg = "'" + moduleName + "' cannot have slashes.";
                HOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.WARNING_MESSAGE);
            } else {
                // Only the current source set's file names are compared here; usedNames affects
                // only the default name.
                if (moduleNameAlreadyUsed(moduleName)) {
                    String msg = "Please pick another module name this one is being used.";
                    HOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.WARNING_MESSAGE);
                    return;
                }
                super.onOK();
            }
        }
    }

    @Override
    public void onCancel() {
        m_moduleNameTF.setText((String) null);
        super.onCancel();
    }

    private boolean moduleNameAlreadyUsed(String moduleName) {
        // Compares with the extension added, so "module_1" clashes with an existing "module_1.slx"
        // in any directory of the set.
        return getMdlFileNames().contains(moduleName + EXT);
    }

    /**
     * @return the module default name
     */
    private String getDefaultModuleName(Collection<String> usedNames) {
        return getDefaultModuleName(null, usedNames);
    }

    /**
     * Counts up from 1 until prefix_i.slx is found neither in the source set nor in usedNames.
     * With module_1.slx in the set and module_2.slx in usedNames, the result is "module_3" without
     * the extension. Entries in usedNames must carry ".slx" to take part in the check.
     */
    private String getDefaultModuleName(String defaultNamePrefix, Collection<String> usedNames) {
        if (usedNames == null) {
            // A null collection is treated as empty so the loop below can call contains
            // unconditionally.
            usedNames = Collections.emptySet();
        }

        String prefix = Strings.isValid(defaultNamePrefix) ? defaultNamePrefix : "module";

        prefix += "_";
        int i = 1;
        Collection<String> existingFileNames = getMdlFileNames();

        while ((existingFileNames.contains(prefix + i + EXT)) || usedNames.contains(prefix + i + EXT)) {
            ++i;
        }

        return prefix + i;
    }

    private Collection<String> getMdlFileNames() {
        // Collects bare file names, with no directory, for every source file in the set regardless
        // of type; with no set the list is empty.
        Collection<String> fileNames = new ArrayList<String>();
        if (m_fileSet != null) {
            for (SrcFile srcFile : m_fileSet.getSrcFileIter()) {
                fileNames.add(srcFile.getFile().getName());
            }
        }
        return fileNames;
    }

    private boolean isModuleNameAscii(String moduleName) {
        final boolean isAscii = Strings.isStringEnglishLanguage(moduleName);
        if (!isAscii) {
            SwingUtils.issueUseASCIIMessage(this, "in your module name");
        }

        return isAscii;
    }
}
