/*
 * Extends the file browser widget with an Edit button that opens the COE editor dialog on the file
 * named in the text field. addControl places the label, the field, and a panel holding Browse and
 * Edit. update keeps Edit's visibility and enabled state in step with the gui component. Pressing
 * Edit resolves the field's path against the IP instance and offers to create or choose a file
 * when that path is empty or unreadable. It then loads the file and shows a message instead of the
 * editor if loading fails. After the editor closes, the widget takes the editor's path and writes
 * it into the model parameter.
 */
package ui.data.coregen.xpegua;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUtils;
import ui.data.coregen.IPDataWrapper;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.core.CustomizeCoreDialog;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.xpeguajni.XPG_COEData;
import ui.xpeguajni.XPG_COEFileUtil;

/**
 * COE file widget: the file field and Browse button of the file browser widget, plus an Edit
 * button that opens the COE file editor on the file (offering to create one when none is set).
 */
public class HACGCCoeFileWidget extends HACGCFileBrowserWidget {

    /**
     * Stays null until getEditButton first runs. actionPerformed compares against the field
     * directly, and a null field never equals an event source, so such events go to the
     * superclass.
     */
    private JButton m_editbtn;

    public HACGCCoeFileWidget(HACGCJModel model, HACGCGuiParam guiComponent) {
        super(model, guiComponent);
    }

    private JButton getEditButton() {
        // Made on first use: the super constructor already calls update, before this class's
        // fields are set.
        if (m_editbtn == null) {
            m_editbtn = new HButton((Icon) null, "Edit", PAResourceTtoZ.XPG_CoeFileWidgdet_EDIT);
            m_editbtn.setIcon(HIcon.TEXT_EDITOR_OPTIONS.getIcon());
            m_editbtn.setMaximumSize(m_editbtn.getPreferredSize());
            m_editbtn.addActionListener(this);
        }
        return m_editbtn;
    }

    @Override
    public void addControl(HACGCGuiParamComponents vInnerComps, boolean bVertical, boolean bRow, boolean bIndent,
            String constraints, String szVerticalConstraints, String szIndentConstraints) {
        vInnerComps.add(new HACGCGuiComponent(_label, false, false, (bIndent ? 1 : 0), 0));
        vInnerComps.add(new HACGCGuiComponent(this, false, false, 0, 1));
        JPanel panel = new JPanel();
        panel.add(_browsebtn);
        panel.add(getEditButton());
        vInnerComps.add(new HACGCGuiComponent(panel, (bRow || bVertical), false, 0, 0));
    }

    @Override
    public void update(HACGCJModel model) {
        super.update(model);
        getEditButton().setVisible(getGuiComponent().getVisible());
        // Enabled only when the component is enabled and not locked, so a locked parameter's Edit
        // button stays disabled even while visible.
        getEditButton().setEnabled(getGuiComponent().getEnabled() && !getGuiComponent().getLocked());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!e.getSource().equals(m_editbtn)) {
            super.actionPerformed(e);
            return;
        }
        CustomizeCoreDialog dlg = null;
        String dataSheetFilePath = null;
        // The datasheet path stays null unless the parent is a CustomizeCoreDialog with IP data; a
        // datasheet is preferred over a product guide.
        if (_model.getParentDialog() instanceof CustomizeCoreDialog) {
            dlg = (CustomizeCoreDialog) _model.getParentDialog();
            if (dlg.getIPInstance().getIPData() != null) {
                IPDataWrapper ipData = new IPDataWrapper(dlg.getIPInstance().getIPData());
                if (ipData.hasDataSheet()) {
                    dataSheetFilePath = ipData.getDatasheetPath();
                } else if (ipData.hasProductGuide()) {
                    dataSheetFilePath = ipData.getProductGuide();
                }
            }
        }
        String currentfile = getText();
        File coeFile = new File(makeCoeFilePathAbsoluteToIPInst(currentfile));
        // An empty field or an unreadable resolved path both lead to createNewFile, which returns
        // null on cancel, on failure, or when dlg is null.
        if (currentfile.length() < 1 || !HFileUtils.existsAndReadable(HFileUtils.getCanonicalPath(coeFile))) {
            coeFile = createNewFile(dlg);
            if (coeFile == null) {
                return;
            }
        }
        XPG_COEData coeData = XPG_COEFileUtil.loadCOEFile(coeFile.getAbsolutePath());
        if (coeData == null) {
            HOptionPane.showMessageDialog(_model.getParentDialog(), coeFile.getName() + " is not a valid COE File\n"
                    + XPG_COEFileUtil.getLastError(), "Invalid COE File", HOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The editor gets the absolute path and is told whether that file is writable.
        HACGCCoeFileDialog coedialog = new HACGCCoeFileDialog(this, coeData, coeFile.getAbsolutePath(), _model,
                getGuiComponent(), dataSheetFilePath, HFileUtils.isWritable(coeFile));
        coedialog.setLocationRelativeTo(_model.getParentDialog());
        coedialog.showDialog();
        // The editor may have saved to another file.
        setFilePath(coedialog.getFilePath());
        _model.setParamValue(getGuiComponent().getName(), HACGCUtils.getOSFilePath(getText()), true);
        updateGUIState();
    }

    /**
     * Asks the user to create or choose a COE file and creates it if needed.
     *
     * @return the chosen file, or null if cancelled or not created
     */
    private File createNewFile(CustomizeCoreDialog dlg) {
        // The question is asked before dlg is checked, so outside a CustomizeCoreDialog a Yes
        // answer still returns null.
        if (HOptionPane.showConfirmDialog(_model.getParentDialog(), "No COE file specified. Create/Choose?",
                "File Not Specified", HOptionPane.YES_NO_OPTION) != HOptionPane.YES_OPTION || dlg == null) {
            return null;
        }
        String srcDir = dlg.getIPInstanceSrcDir().isEmpty() ? null : dlg.getIPInstanceSrcDir();
        String selectedFile = HFileChooser.selectFile(dlg, "Save location for COE file",
                XPG_JUtils.createCOEFileFilters(), false, srcDir, true);
        if (selectedFile == null) {
            return null;
        }
        // The whole name must end in lower-case .coe: for "init.COE" the result is "init.COE.coe".
        if (!selectedFile.matches(".*\\.coe")) {
            selectedFile = selectedFile + ".coe";
        }
        File coeFile = new File(selectedFile);
        // An existing file is used as it stands and is not truncated; only a missing one is
        // created empty.
        if (!coeFile.exists()) {
            try {
                coeFile.createNewFile();
            } catch (IOException ex) {
                HOptionPane.showMessageDialog(_model.getParentDialog(), "Could not create file:\n"
                        + HFileUtils.getAbsolutePath(coeFile), "Can't Create File", HOptionPane.INFORMATION_MESSAGE);
                return null;
            }
        }
        // The field takes the path here; actionPerformed replaces it with the editor's path once
        // the editor closes.
        setFilePath(coeFile.getAbsolutePath());
        return coeFile;
    }
}
