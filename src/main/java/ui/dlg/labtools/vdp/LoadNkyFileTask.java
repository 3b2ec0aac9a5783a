package ui.dlg.labtools.vdp;

import javax.swing.JDialog;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.vdp.HardwareEFuse;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.message.cmd.MsgLongTask;

/**
 * The task of validating an Nky file and loading its keys into the EFuse Wizard or BBR program dialog.
 */
public class LoadNkyFileTask extends MsgLongTask {
    private final HardwareDevice m_device;
    private final String m_nkyFilename;
    private HardwareSLRsPanel m_slrPanel;
    private JDialog m_parent;

    private StringVector m_sv; // info of nky file for error message dialog

    private StringVector m_svAesKeys;
    private StringVector m_svObsfucatedKeys;

    private String m_rsaKey;

    private String m_userBits;

    private String m_user128Bits;

    private boolean m_isValidNky;
    private boolean m_isUltraScale;

    /**
     * Constructor
     * 
     * @param device
     * @param nkyFilename
     * @param parent
     */
    public LoadNkyFileTask(HardwareDevice device, String nkyFilename, JDialog parent) {
        m_device = device;
        m_nkyFilename = nkyFilename;
        m_parent = parent;
        // Any parent other than these two dialogs leaves m_slrPanel null, and endTask would then
        // fail on it.
        if (parent instanceof EFuseWizard) {
            m_slrPanel = ((EFuseWizard) parent).getAesKeysPanel();
        } else if (parent instanceof ProgramBBRDialog) {
            m_slrPanel = ((ProgramBBRDialog) parent).getAesKeysPanel();
        }

        initKeysParam();
    }

    /*
     * Initialize parameters and data values
     */
    private void initKeysParam() {
        m_sv = new StringVector();
        m_svAesKeys = new StringVector();
        m_svObsfucatedKeys = new StringVector();
        m_rsaKey = "";
        m_userBits = "";
        m_user128Bits = "";
        // The device family is fixed once when the task is created, and it decides later whether
        // the RSA key and the 128 user bits are read.
        m_isUltraScale = HardwareEFuse.isUltraScale(m_device);
    }

    @Override
    public String getTaskTitle() {
        return "Validate NKY file";
    }

    @Override
    public String getTaskInitialMessage() {
        return "Validate NKY file...";
    }

    public boolean isValidNky() {
        return m_isValidNky;
    }

    /**
     * Validate the nky file and read its keys and user bits
     */
    @Override
    public void runTask() throws CommandFailedException {
        TaskStatus taskStatus = CommandsProcessor.getTaskStatus();
        // The task cannot tell how far the work has progressed, so the status is shown as
        // indeterminate.
        taskStatus.setDeterminate(false);

        m_isValidNky = HardwareEFuse.isValidNkyFile(m_device, m_nkyFilename, m_sv);

        if (m_isValidNky) {
            /* AES key */
            m_svAesKeys = HardwareEFuse.getAESkeys(m_device, m_nkyFilename);
            /* OBFUSCATE KEY */
            m_svObsfucatedKeys = HardwareEFuse.getObfuscatedAESkeys(m_device, m_nkyFilename);
            m_userBits = HardwareEFuse.getFuseUser(m_device, m_nkyFilename);
            // The RSA key and the 128 user bits are read only for the wizard on UltraScale
            // devices; they stay empty for everything else.
            if ((m_parent != null) && (m_parent instanceof EFuseWizard)) {
                // RSA key
                if (m_isUltraScale) {
                    m_rsaKey = HardwareEFuse.getRSAkey(m_device, m_nkyFilename);
                    m_user128Bits = HardwareEFuse.getFuseUser128(m_device, m_nkyFilename);
                } else {
                    m_rsaKey = "";
                }
            } else {
                m_rsaKey = "";
            }
            taskStatus.setState(TaskStatus.DONE);
        } else {
            taskStatus.setState(TaskStatus.FAILED);
        }
    }

    /**
     * Pass obtained RSA key and FUSEUSER value to efuse wizard.
     */
    private void updateParentUI() {
        if (m_parent != null) {
            if (m_parent instanceof EFuseWizard) {
                if (m_isValidNky) {
                    ((EFuseWizard) m_parent).updatePages(m_rsaKey, m_userBits, m_user128Bits);
                } else {
                    ((EFuseWizard) m_parent).unsetAesPage();
                }
            } else if (m_parent instanceof ProgramBBRDialog) {
                ((ProgramBBRDialog) m_parent).updateDpaCombos();
            }
        }
    }

    /**
     * Show the loaded keys in the panel, or the overlay and error message if the file is invalid
     */
    @Override
    public void endTask(int state) {
        boolean bShowErrMsg = false;
        if (m_isValidNky) {
            // The panel is updated before the parent dialog, so the parent's update already sees
            // the new key lines.
            m_slrPanel.setKeysInfo(m_nkyFilename, m_svAesKeys, m_svObsfucatedKeys);

            updateParentUI();
        } else {
            updateParentUI();
            // A rejected file keeps its name in the overlay ("Invalid NKY file") only when there
            // are messages to explain why.
            if (m_sv.size() > 0) { // An error message dialog will pop out
                m_slrPanel.showOverlay(m_nkyFilename);
                bShowErrMsg = true;
            } else {
                // Restore to "Not Available"
                m_slrPanel.showOverlay("");
            }
        }

        // The error dialog is shown last, after the overlay is in place.
        if (bShowErrMsg) {
            HardwareEFuse.showErrorNkyFileMessage(m_slrPanel, m_sv);
        }

    }
}
