/*
 * Shows a hardware device in two property panels: a general panel with read-only identity fields,
 * programming and probes file choosers and, in one mode, a hardware container chooser, plus the
 * inherited Tcl properties panel at index 1. initPropertyPanels sets m_device, builds the panels
 * and fills them from the device, and device change and update events for the same native object
 * repeat that refresh. File edits reach saveProgrammingFile or saveProbesFile from the chooser's
 * own action, from Enter, or from Apply. Those methods compare against the last committed paths
 * before issuing Labtools commands. cleanup must run to detach the panel from the event broker.
 */
package ui.dlg.labtools;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.XBB;
import ui.data.common.ParamMgr;
import ui.data.design.SrcFile;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class HardwareDevicePropPanels extends PAPropertyPanels implements HTclEventListener {

    /**
     * Panel indices used by getPanel, getPanelTitle, getPanelResource and isModified; NUM_PANELS
     * is what getNumOfPanels reports, and index 1 is served by the superclass.
     */
    private static final int GENERAL_PANEL            = 0;
    private static final int TCL_PROPERTIES_PANEL     = 1;
    private static final int NUM_PANELS               = 2;
    private HardwareDevice m_device;
    private ScrollableGridPanel m_generalPanel;
    private HFileChooserPanel m_progFileFCP;
    private JLabel m_progFileLB;
    private HFileChooserPanel m_probesFileFCP;
    private JLabel m_probesFileLB;
    private HwxSrcChooser m_hwxFileChooser;
    private HTextField m_nameTF;
    private HTextField m_partTF;
    private HTextField m_idCodeTF;
    private HTextField m_irLengthTF;
    private HTextField m_statusTF;
    private HTextField m_userChainCntTF;
    /**
     * Cleared only while onApply runs saveGeneral, so a device event raised during that save does
     * not call initPropertyPanels and reset the file fields that saveGeneral still reads.
     */
    private boolean m_updateMe = true;
    private ActionListener m_hwxListener;
    /**
     * Last path known to be set on the device, seeded by initGeneralPanel and updated by the save
     * methods; saving the same string again issues no command.
     */
    private String m_prevProgFile;
    private String m_prevProbesFile;

    public HardwareDevicePropPanels (ProjectTab tab, Component parent) {
        super (tab, parent);

        // Subscribes to both device event types; the broker keeps this listener until cleanup
        // removes it.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.HW_DEVICE_CHANGE, null, this);
        broker.addListener(RDITclEventType.HW_DEVICE_UPDATE, null, this);
    }

    public void cleanup() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.removeAllListeners(this);
        super.cleanup();
    }

    public void handleTclEvent(HTclEvent event) {
        RDITclEventType eType = (RDITclEventType)event.getType();
        switch(eType) {
            case HW_DEVICE_CHANGE:
            case HW_DEVICE_UPDATE:
                // Events are matched to this panel by native pointer, so updates for other devices
                // are ignored; this needs m_device already set by initPropertyPanels.
                long eventObjectPtr = event.getDataCPtr();
                long devicePtr = m_device.getCPtr();
                if (eventObjectPtr == devicePtr) {
                    if (m_updateMe) {
                        initPropertyPanels(m_device);
                    }
                }
                break;
        }
    }

    /**
     * Rows are laid out top to bottom, with gridy counting them; the bitstream extensions come
     * from m_device, so m_device must be set before this runs, which initPropertyPanels does
     * first.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        m_nameTF = gp.createPropertyField(0, gridy++, "Name: ", "", false);
        m_partTF = gp.createPropertyField(0, gridy++, "Part: ", "", false);
        m_idCodeTF = gp.createPropertyField(0, gridy++, "ID code: ", "", false);
        m_irLengthTF = gp.createPropertyField(0, gridy++, "IR length: ", "", false);
        m_statusTF = gp.createPropertyField(0, gridy++, "Status: ", "", false);

        String tip = "Specify Bitstream file";
        m_progFileFCP = new HFileChooserPanel(gp, tip, "Bitstream Files", false, PAResourceEtoH.HardwareDevicePropPanels_SPECIFY_BITSTREAM_FILE, HardwareManager.getBitstreamExtensions(m_device)) {
            @Override
            protected HTextField createTextField(HResource resource) {
                return new HTextField(resource);
            }

            // Runs the chooser's own action, then compares the canonical paths from before and
            // after it; a changed path is saved at once, without Apply, but only for devices that
            // support programming.
            @Override
            public void actionPerformed(ActionEvent event) {
                HTextField txtField = getTextField();

                String before = HFileUtils.getCanonicalPath(txtField.getText());
                super.actionPerformed(event);
                String after = HFileUtils.getCanonicalPath(txtField.getText());

                if (m_device.isProgrammingSupported()) {
                    // we only save if the file has changed and IFF we can program this device
                    if (!HFileUtils.getCanonicalPath(txtField.getText()).equals(before)){
                        saveProgrammingFile(after);
                    }
                }
            }
        };

        // The container chooser is created only in standalone lab mode with the project hwx flow
        // and a SALT project; otherwise m_hwxFileChooser stays null, which initGeneralPanel
        // checks.
        if (HSystem.isLabtoolsStandaloneMode() && ParamMgr.isProjectHwxFlow() && m_project.isSALTProject()) {
            tip = "Hardware Container File:";
            gp.createLabel(0, gridy, tip);
            m_hwxFileChooser = new HwxSrcChooser(m_projTab.getProject(), PAResourceEtoH.HardwareDevicePropPanels_HARDWARE_CONTAINER_FILE);
            gp.addComponent(1, gridy++, m_hwxFileChooser, false);
        }

        m_progFileFCP.getTextField().setColumns(20);
        m_progFileLB = gp.createLabel(0, gridy, "Programming file:", m_progFileFCP.getTextField(), null);
        gp.addComponent(1, gridy, m_progFileFCP, false);
        gp.addHorizontalGap(2, gridy++, true);

        m_progFileFCP.getTextField().addFocusListener(createFocusAdaptor());        // For text field losing focus
        m_progFileFCP.getTextField().addKeyListener(createKeyAdapter());            // For Enter key pressed

        // Probe files are filtered to the ltx extension, while the bitstream extension list comes
        // from the device.
        String[] probeExtensions = {"ltx"};
        //Create a file chooser field

        tip = "Specify Probes file";
        m_probesFileFCP = new HFileChooserPanel(gp, tip, "Probe Files", false, PAResourceEtoH.HardwareDevicePropPanels_SPECIFY_PROBES_FILE, probeExtensions) {
            @Override
            protected HTextField createTextField(HResource resource) {
                return new HTextField(resource);
            }

            @Override
            public void actionPerformed(ActionEvent event) {
                HTextField txtField = getTextField();

                String before = HFileUtils.getCanonicalPath(txtField.getText());
                super.actionPerformed(event);
                String after = HFileUtils.getCanonicalPath(txtField.getText());

                if (m_device.isProgrammingSupported()) {
                    // we only save if the file has changed and IFF we can program this device
                    if (!after.equals(before)){
                        saveProbesFile(after);
                    }
                }
            }
        };

        m_probesFileFCP.getTextField().setColumns(20);
        m_probesFileLB = gp.createLabel(0, gridy, "Probes file:", m_probesFileFCP.getTextField(), null);
        gp.addComponent(1, gridy, m_probesFileFCP, false);
        gp.addHorizontalGap(2, gridy++, true);

        m_probesFileFCP.getTextField().addFocusListener(createFocusAdaptor());        // For text field losing focus
        m_probesFileFCP.getTextField().addKeyListener(createKeyAdapter());            // For Enter key pressed

        // Last row, so gridy is not advanced.
        m_userChainCntTF = gp.createPropertyField(0, gridy, "User chain count: ", "", false);
    }

    /**
     * Refreshes every field from m_device; both file rows are hidden when the device can't be
     * programmed, and in that case the file text and the m_prev baselines are left as they were.
     */
    private void initGeneralPanel() {
        m_nameTF.setText(m_device.getName());
        m_partTF.setText(XBB.getPartName(m_device.getPart()));
        m_idCodeTF.setText(m_device.getHexIDCode());
        m_irLengthTF.setText(String.valueOf(m_device.getIRLength()));
        m_statusTF.setText(m_device.getStatus());

        m_progFileFCP.setVisible(m_device.isProgrammingSupported());
        m_progFileLB.setVisible(m_device.isProgrammingSupported());

        m_probesFileFCP.setVisible(m_device.isProgrammingSupported());
        m_probesFileLB.setVisible(m_device.isProgrammingSupported());

        if (m_hwxFileChooser != null) {
            // The single listener is detached while init runs and attached after, so whatever init
            // does to the selection is not handled by updateHwxFile as a user choice; it is
            // created once so the same instance can be removed on later calls.
            if (m_hwxListener != null) {
                m_hwxFileChooser.removeActionListener(m_hwxListener);
            } else {
                m_hwxListener = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        updateHwxFile();
                    }
                };
            }
            m_hwxFileChooser.init(m_device);
            m_hwxFileChooser.addActionListener(m_hwxListener);
        }

        if(m_device.isProgrammingSupported()) {

            String file = m_device.getProgramFile();
            // An empty program file clears the text and sets the baseline to the empty string
            // rather than keeping an earlier path.
            if (Strings.isEmpty(file)) {
                m_progFileFCP.getTextField().setText("");
                m_prevProgFile = "";
            } else {
                m_progFileFCP.setPath(file);
                m_prevProgFile = file;
            }

            file = m_device.getProbesFile();
            if (Strings.isEmpty(file)) {
                m_probesFileFCP.getTextField().setText("");
                m_prevProbesFile = "";
            } else {
                m_probesFileFCP.setPath(file);
                m_prevProbesFile = file;
            }
        }
        m_userChainCntTF.setText(String.valueOf(m_device.getUserChainCount()));
    }

    /**
     * Applies a new hardware container choice: only a SrcFile selection whose absolute path
     * differs from the device's hwx file counts. Any programming or probes file is cleared before
     * the hwx file is set, mirroring saveProgrammingFile, which clears the hwx file when a
     * programming file is set.
     */
    private void updateHwxFile() {
        String hwxFile = m_device.getHwxFile();
        Object sel = m_hwxFileChooser.getSelectedItem();
        if (sel instanceof SrcFile) {
            if (!hwxFile.equals(((SrcFile)sel).getFile().getAbsolutePath())) {
                if (m_device.getProgramFile().length() > 0) {
                    LabtoolsCommands.setProgrammingFile(m_device, "");
                }
                if (m_device.getProbesFile().length() > 0) {
                    LabtoolsCommands.setProbesFile(m_device, "");
                }
                LabtoolsCommands.setHwxFile(m_device, ((SrcFile)sel).getFile().getAbsolutePath());
            }
        }
    }

    public boolean isModified(int panelIdx) {
        if (panelIdx == GENERAL_PANEL)
            return isGeneralModified();
        else
            return super.isModified(panelIdx);
    }

    boolean isGeneralModified() {
        return progFileIsModified() || probesFileIsModified();
    }

    /**
     * Both paths go through the same canonicalization, so spellings it maps to one path compare
     * equal; a device without programming support is never reported as modified.
     */
    boolean progFileIsModified() {

        String programFile = HFileUtils.getCanonicalPath(m_device.getProgramFile());
        String programFileText = HFileUtils.getCanonicalPath(m_progFileFCP.getFileNameText());

        return m_device.isProgrammingSupported() && !programFile.equals(programFileText);
    }

    boolean probesFileIsModified() {

        String probeFile = HFileUtils.getCanonicalPath(m_device.getProbesFile());
        String probeFileText = HFileUtils.getCanonicalPath(m_probesFileFCP.getFileNameText());
        boolean isProgSupported = m_device.isProgrammingSupported();

        return isProgSupported && !probeFile.equals(probeFileText);
    }

    protected boolean isDesignObject() {
        return false;
    }

    protected void createPropertyPanels() {
        createGeneralPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
    }

    /**
     * m_device is assigned before createPanels because createGeneralPanel reads it; handleTclEvent
     * also calls this to rebuild and refill after a device change.
     */
    protected void initPropertyPanels(Selectable object) {
        m_device = (HardwareDevice)object;
        createPanels();
        initGeneralPanel();
        initTclPropertiesPanel(m_device);
    }

    /**
     * Discards edits by refilling both panels from the device; nothing happens before a device has
     * been shown.
     */
    public void onCancel(int panel) {
        if (m_device != null) {
            initGeneralPanel();
            initTclPropertiesPanel(m_device);
            updateToolbar(panel);
        }
    }

    public void onApply(int panel) {
        if (panel == GENERAL_PANEL) {
            //persist the files chosen to project
            m_updateMe = false;
            saveGeneral();
            m_updateMe = true;
        }
        // The superclass apply runs for every panel index, including the general one.
        super.onApply(panel);
    }

    /**
     * Each file is saved only when its field differs from the device, so applying with untouched
     * fields issues no command.
     */
    void saveGeneral() {
        if (progFileIsModified()) {
            saveProgrammingFile(m_progFileFCP.getFileNameText());
        }
         if (probesFileIsModified()) {
             saveProbesFile(m_probesFileFCP.getFileNameText());
        }
    }

    void saveProgrammingFile(String fileName) {
         // A non-empty programming file replaces the hardware container file, which is cleared
         // first, even when the name matches m_prevProgFile and no programming command follows.
         if(fileName.length() > 0 && m_device.getHwxFile().length() > 0) {
            LabtoolsCommands.setHwxFile(m_device, "");
        }
        // A valid name is sent only when it differs from m_prevProgFile; an invalid one is sent
        // only if the previous one was valid, which clears the file. For example, with prev a.bit,
        // b.bit is sent and becomes prev, and a second b.bit compares equal and sends nothing.
        boolean bSave = false;
        if(Strings.isValid(fileName)) {
            if(fileName.compareTo(m_prevProgFile) != 0) {
                m_prevProgFile = fileName;
                bSave = true;
            }
        } else {
            if(Strings.isValid(m_prevProgFile)) {
                m_prevProgFile = fileName;
                bSave = true;
            }
        }
        if(bSave) {
            LabtoolsCommands.setProgrammingFile (m_device, fileName);
        }
    }

    void saveProbesFile(String fileName) {
        // Same decision rule as saveProgrammingFile, but the hwx file is left alone and the
        // command runs through SaveTask inside a progress dialog.
        boolean bSave = false;
        if(Strings.isValid(fileName)) {
            if(fileName.compareTo(m_prevProbesFile) != 0) {
                m_prevProbesFile = fileName;
                bSave = true;
            }
        } else {
            if(Strings.isValid(m_prevProbesFile)) {
                m_prevProbesFile = fileName;
                bSave = true;
            }
        }
        if(bSave) {
            // run with a progress dialog
             SaveTask task = new SaveTask(fileName);
             ProgressDialog dialog = new ProgressDialog(task);

             dialog.startLongTask();
        }
    }

    public int getNumOfPanels() {
        return NUM_PANELS;
    }

    public JPanel getPanel(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel;
        default:
            return super.getPanel(panelIdx);
        }
    }

    public String getPanelTitle(int panelIdx) {
        switch (panelIdx) {
        case GENERAL_PANEL:
            return m_generalPanel.getName();
        default:
            //panelIdx == TCL_PROPERTIES_PANEL
            return super.getPanelTitle(panelIdx);
        }
    }

    @Override
    public HResource getPanelResource(int panelIdx) {
        HResource resource = null;
        switch(panelIdx) {
        case GENERAL_PANEL:
            String tip = "General";
            resource = PAResourceEtoH.HardwareDevicePropPanels_GENERAL;
            break;
        }
        return (resource != null) ? resource : super.getPanelResource(panelIdx);
    }

    public boolean canApplyChanges() {
        return true;
    }

    /**
     * Enter applies only for devices that support programming; the event source is not examined.
     */
    protected boolean verifyInput(Object source) {
        return m_device.isProgrammingSupported();
    }

    /**
     * Acts on the release of Enter and runs the inherited doApply once verifyInput passes.
     */
    protected KeyAdapter createKeyAdapter() {
        return new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (SwingUtils.isEnterKeyEvent (e)) {
                    if (verifyInput(e.getSource())){
                        doApply();
                    }
                }
            }
        };
    }

    /**
     * Runs as a long task: sets the probes file, then refreshes the device, updating the status
     * text before each step; it reads m_device when it runs, not when it is created.
     */
    private class SaveTask extends MsgLongTask {
        private final String m_filename;

        public SaveTask(String filename) {
            m_filename = filename;
        }

        public String getTaskTitle() {
            return "Save Properties";
        }

        public String getTaskInitialMessage() {
            return "Saving Hardware Device properties...";
        }

        public void runTask() throws CommandFailedException {
            CommandsProcessor.getTaskStatus().changeStatus("Saving probes file...");
            LabtoolsCommands.setProbesFile(m_device, m_filename);
            CommandsProcessor.getTaskStatus().changeStatus("Refreshing device...");
            LabtoolsCommands.refreshDevice(m_device, true);
        }
    }
}
