/*
 * Collects a file type, a file name and a location for a new source file, checks them when OK is
 * pressed and hands back the assembled name. The location control depends on a mode fixed at
 * construction: with m_forceToChooseDir set, a directory chooser panel that must point at an
 * existing, readable directory; otherwise a combo box that starts on
 * PROJECT_SOURCES_DIRECTORY_TAG. Both onOK and getFileName build the name through _getFileName, so
 * the checks run on the same extension-completed name that callers receive.
 */
package ui.dlg.design.source;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import ui.data.design.SrcFileType;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.text.HTextFieldUtils;

public class CreateSrcFileDialog extends BaseMsgDialog {
    private HTextField m_fileNameTF;
    private SrcTypeChooser m_typeCB;
    private HComboBox m_dirChooserCB;
    private HFileChooserPanel m_dirChooser;
    private boolean m_forceToChooseDir;
    private File m_saveDir;
    /**
     * Public so callers can spot it at the front of a name from getFileName(true), which joins it
     * with a forward slash rather than a real directory path.
     */
    public static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
    private static final String CHOOSE_LOCATION = "Choose Location...";
    private static final String TITLE = "Create Source File";

    public CreateSrcFileDialog(Component frame, File saveDir) {
        super(frame, TITLE);
        // This constructor leaves m_forceToChooseDir false, so the dialog always shows the
        // location combo box.
        m_saveDir = saveDir;
        _init();
    }

    public CreateSrcFileDialog(Dialog dialog, File saveDir, boolean forceToChooseDir) {
        super(dialog, TITLE);
        m_saveDir = saveDir;
        // The mode flag is stored before _init() because createActionContent branches on it when
        // it builds the location control.
        m_forceToChooseDir = forceToChooseDir;
        _init();
    }

    private void _init() {
        init();
        setAutoProcessEnterEvent(true);
    }

    public void setFileType(SrcFileType fileType) {
        m_typeCB.setSelectedItem(fileType);
    }
    /**
     * Gets the newly created file name. This will only return a valid file name if the
     * dialog has been OK'd.
     * 
     * @param isPrependTag
     *            whether to prepend the chosen directory (or the project tag) to the name
     * @return File name of the newly created source file
     */
    public String getFileName(boolean isPrependTag) {
        if (!isOK()) {
            return null;
        }

        return _getFileName(isPrependTag);
    }

    /**
     * Gets the file type currently selected in the dialog.
     * 
     * @return SrcFileType of the file selected
     */
    public SrcFileType getFileType() {
        return m_typeCB.getSelectedFileType();
    }

    public HTextField getFileNameTextField() {
        return m_fileNameTF;
    }

    /**
     * Returns null for a blank or whitespace-only name, and otherwise adds the selected type's
     * default extension when the name has none. For example, "top" with a type whose default
     * extension is "v" becomes "top.v", while "top.sv" is kept as typed. With isPrependTag, the
     * directory or the project tag goes in front.
     */
    private String _getFileName(boolean isPrependTag) {
        String fileName = m_fileNameTF.getText().trim();

        if (fileName.isEmpty()) {
            return null;
        }

        String ext = HFileUtils.getExtension(fileName);
        if (!Strings.isValid(ext)) {
            fileName = fileName + "." + m_typeCB.getSelectedFileType().getDefaultTypeExt();
        }

        if (isPrependTag) {
            if (m_forceToChooseDir) {
                // Forced mode takes the chooser's directory and appends a separator, giving for
                // example "dir/top.v".
                fileName = HFileUtils.appendFileSeparator(m_dirChooser.getDirectoryName(false, false)) + fileName;
            } else {
                if (m_dirChooserCB.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
                    // The project tag is always joined with the Linux separator, giving "<Local to
                    // Project>/top.v" whatever the host OS.
                    fileName = PROJECT_SOURCES_DIRECTORY_TAG + HFileUtils.LINUX_FILE_SEPARATOR_STR + fileName;
                } else {
                    fileName = HFileUtils.appendFileSeparator((String) m_dirChooserCB.getSelectedItem()) + fileName;
                }
            }
        }

        return fileName;
    }

    @Override
    protected String getInfoText() {
        return "Create a new source file and add it to your project.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = getGridPanel();

        int gridy = 0;
        String tip = "File type";
        m_typeCB = new SrcTypeChooser(PAResourceAtoD.CreateSrcFileDialog_FILE_TYPE);
        JLabel label = gp.createLabel(0, gridy, "File type:", m_typeCB, null);
        gp.addComponent(1, gridy, m_typeCB, true);
        label.setLabelFor(m_typeCB);
        ++gridy;

        m_fileNameTF = gp.createTextField(0, gridy, "File name:", "", PAResourceAtoD.CreateSrcFileDialog_FILE_NAME, true,
            true);
        ++gridy;
        HTextFieldUtils.swallowEnterKey(m_fileNameTF);

        // These entries seed the location combo box, and the project tag is also passed as its
        // initial selection.
        ArrayList<String> list = new ArrayList<String>(3) {
            {
                add(PROJECT_SOURCES_DIRECTORY_TAG);
                add(CHOOSE_LOCATION);
            }
        };

        if (m_forceToChooseDir) {
            gp.createLabel(0, gridy, "File location: ");
            tip = "Specify file directory";
            gp.addComponent(1, gridy++, m_dirChooser = new HFileChooserPanel(getParent(), tip, "", true, true,
                PAResourceAtoD.CreateSrcFileDialog_SPECIFY_FILE_DIRECTORY), true);
        } else {
            tip = "File location:";
            m_dirChooserCB = gp.createDirectoryChooserComboBox(0, gridy, tip,
                PAResourceAtoD.CreateSrcFileDialog_FILE_LOCATION, list.iterator(), PROJECT_SOURCES_DIRECTORY_TAG, this,
                true);
        }
        // Sets the mnemonic on whichever label the branch above created last, so it lands on the
        // location row in both modes.
        gp.getLastLabel().setDisplayedMnemonic('E');

        requestFocusOn(m_fileNameTF);
        return gp;
    }

    @Override
    public void onOK() {
        // Without the prefix, the checks below see only the bare name and extension, never the
        // directory part.
        String fileName = _getFileName(false);

        if (fileName == null || fileName.isEmpty()) {
            String msg = "Please enter a file name.";
            HOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }

        StringBuffer msg = new StringBuffer();
        // isLegalFileName writes its own reason into msg, and that reason is shown as the warning.
        if (!TclTaskHelpers.isLegalFileName(fileName, msg)) {
            HOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Slashes are refused because the directory must come only from the location control and
        // never from the name.
        if (fileName.contains("/") || fileName.contains("\\")) {
            msg.append("'" + fileName + "' cannot have slashes.");
            HOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }

        String dir = null;
        if (m_forceToChooseDir) {
            // An empty chooser maps to "", and new File("") does not exist, so the dialog reports
            // an invalid directory rather than using the working directory.
            String selectedDir = !(m_dirChooser.isEmpty()) ? m_dirChooser.getDirectoryName(false, false) : "";

            File file = new File(selectedDir);
            if (!(file.exists() && file.isDirectory() && file.canRead())) {
                String message = "Please specify a valid directory name.";
                HOptionPane.showMessageDialog(getParent(), message, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
                return;
            }

            dir = selectedDir;
        } else {
            if (m_dirChooserCB.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG)) {
                // With no save directory, dir stays null and the duplicate-file check below is
                // skipped for the project location.
                if (m_saveDir != null) {
                    dir = HFileUtils.getCanonicalPath(m_saveDir, false);
                }
            } else {
                dir = (String) (m_dirChooserCB.getSelectedItem());
            }
        }

        // Rejects a name that already exists in the resolved directory, so the dialog never closes
        // with a target that clashes with an existing file.
        if (dir != null && new File(HFileUtils.appendFileSeparator(dir) + fileName).exists()) {
            msg.append("'" + fileName + "' already exists. Please enter another name.");
            String message = "A file with the specified name already exists. Please enter another name.";
            HOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }

        super.onOK();
    }
}
