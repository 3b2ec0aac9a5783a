/*
 * Asks for a debug probes (.ltx) file for one hardware device and hands the chosen path back to
 * the caller. The chooser starts at the path ProgramDevice reports for the project and device.
 * Each key release in its text field, and each chooser selection, queues updateButtons on the
 * Swing event queue. updateButtons enables Refresh only while the text names a file that exists.
 * onOK copies the text into m_ltxfile, which the caller reads through getLtxFile, along with
 * getDevice.
 */
package ui.dlg.labtools;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.labtools.HardwareDevice;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.ProgramDevice;

public class RefreshDeviceDialog extends LabtoolsMsgDialog {
    private ProjectTab m_projectTab;
    private HardwareDevice m_device = null;
    private HFileChooserPanel m_ltxFileChooserPanel;
    /**
     * Starts empty and is only filled by onOK, so after a cancel getLtxFile returns an empty
     * string.
     */
    private String m_ltxfile = "";

    public RefreshDeviceDialog(ProjectTab tab, HardwareDevice device) {
        super(tab.getTopLevelFrame(), device.getTarget(), PACommandNames.REFRESH_DEVICE.getCaption(true));
        _init(tab, device);
    }

    protected void _init(ProjectTab tab, HardwareDevice device) {
        setPreferredSize(SwingUtils.scaleSize(600, 250));

        // createActionContent reads both fields, so they must be set before init() runs.
        m_projectTab = tab;
        m_device = device;

        // init stuff
        init();

        // Must run after init(): updateButtons dereferences m_ltxFileChooserPanel, and only
        // createActionContent assigns that field.
        resetButtons();
    }

    private void resetButtons() {
        String tip = "Refresh device";
        m_okButton.setText("Refresh", PAResourceQtoS.RefreshDeviceDialog_REFRESH_DEVICE);

        ArrayList<AbstractButton> buttons = new ArrayList<AbstractButton>(2);
        buttons.add(m_okButton);
        buttons.add(m_cancelButton);
        processReplyButtonsPreferredSize(buttons);

        updateButtons();
    }

    protected String getInfoText() {
        return "Specify the probes (.ltx) file and refresh the device.";
    }

    protected Component createActionContent() {
        String tip;

        JPanel panel = getJPanel();

        GridPanel gp = new GridPanel(true, new Insets(3, 3, 3, 3));
        int gridy = 0;

        // ltx file:
        String probesFile = ProgramDevice.getProbesFile(m_projectTab.getProject(), m_device);
        tip = "Specify debug probes file";
        // The initial path comes from ProgramDevice.getProbesFile, so the field starts filled
        // whenever the project already has a probes file for this device.
        m_ltxFileChooserPanel = new HFileChooserPanel(this, tip, probesFile, "Debug Probes Files", false, HFileView.getDebugProbesExtensions(), PAResourceQtoS.RefreshDeviceDialog_SPECIFY_DEBUG_PROBES_FILE);
        m_ltxFileChooserPanel.setPath(probesFile);
        tip = "Debug probes File";
        JLabel labelProbesFile = gp.createLabel(0, gridy, "Debug probes file:", m_ltxFileChooserPanel.getTextField(), null);
        labelProbesFile.setDisplayedMnemonic('G');
        gp.addComponent(1, gridy, m_ltxFileChooserPanel, true);

        addListeners();

        panel.add(gp);

        return (panel);
    }

    private void addListeners() {
        HTextField directoryTF = m_ltxFileChooserPanel.getTextField();
        directoryTF.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // The check is deferred until the current key event is handled, so it reads the
                // field's settled text.
                SwingUtilities.invokeLater(() -> updateButtons());
            }
        });

        m_ltxFileChooserPanel.addSelectionListener(new ChooserPanel.SelectionListener() {
            public void itemSelectionRequested(ChooserPanel chooser) {
            }

            public void itemSelected(ChooserPanel chooser) {
                SwingUtilities.invokeLater(() -> updateButtons());
            }
        });
    }

    public void onOK() {
        m_ltxfile = m_ltxFileChooserPanel.getFileNameText();
        // Only the text is rechecked here; the file-exists test sits in updateButtons, which
        // controls whether Refresh can be pressed at all.
        if (Strings.isValid(m_ltxfile)) {
            super.onOK();
        }
    }

    private void updateButtons() {
        boolean enabled = false;
        String ltxFile = m_ltxFileChooserPanel.getFileNameText();
        // An empty field, or a typed path for a file that is not on disk, leaves Refresh disabled.
        if (Strings.isValid(ltxFile) && new File(ltxFile).exists()) {
            enabled = true;
        }
        m_okButton.setEnabled(enabled);
    }

    public HardwareDevice getDevice() {
        return (m_device);
    }

    public String getLtxFile() {
        return m_ltxfile;
    }
}
