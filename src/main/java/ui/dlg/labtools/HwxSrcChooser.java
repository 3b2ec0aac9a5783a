package ui.dlg.labtools;

import java.io.File;

import ui.data.design.SrcFile;
import ui.data.labtools.HardwareDevice;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.combobox.HComboBox;

/**
 * Combo box of the hardware container (hwx) sources of a lab project, from which a device takes
 * its programming and probes files.
 */
public class HwxSrcChooser extends HComboBox {
    private final Project m_project;

    public HwxSrcChooser(Project project, HResource resource) {
        super(resource);
        m_project = project;
    }

    /**
     * Lists the hwx sources of the project and selects the device's container file when it is one
     * of them.
     */
    public void init(HardwareDevice device) {
        removeAllItems();
        if (m_project == null || m_project.getFileMgr() == null) {
            return;
        }
        m_project.getFileMgr().getAllSrcFiles()
            .filter(f -> f.getFile() != null && HFileView.HWX.equalsIgnoreCase(HFileUtils.getExtension(f.getFile())))
            .forEach(this::addItem);
        String hwxFile = device != null ? device.getHwxFile() : null;
        if (Strings.isValid(hwxFile)) {
            SrcFile selected = m_project.getFileMgr().findSrcFile(new File(hwxFile));
            if (selected != null) {
                setSelectedItem(selected);
            }
        }
    }
}
