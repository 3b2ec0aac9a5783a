/*
 * A dialog that picks a GT settings source, either a peer IP known to the project's IP manager or
 * a settings file, then one named setting from that source. On OK it writes that setting's
 * dictionary string into the customizer parameter bound to the custom widget. The radio buttons,
 * IP choice, file text and file selection all call updateGui. updateGui recomputes which controls
 * are enabled, reloads the setting list from the chosen source, and then decides whether OK can be
 * pressed. addActionListeners uses controls that only createActionContent creates, so it must run
 * after the content is built.
 */
package ui.data.coregen.xpegua.ipwidgets.gt_settings;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.common.collection.StdStringVector;
import ui.data.coregen.IPMgr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.core.CustomizeCoreDialog;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;

public class ImportGTSettingsDialog extends BaseMsgDialog
{
    private final HACGCJModel m_customizermodel;
    private final HACGCGuiCustomWidget m_custWid;

    private HRadioButton m_ipRB;
    private HRadioButton m_fileRB;
    /**
     * Filled once when the content is built, from GTSettingsUtils.getGTSourceIps. If it stays
     * empty, updateGui disables the Peer-IP choice.
     */
    private HComboBox m_ipsCB;
    private HComboBox m_settingsCB;
    private HFileChooserPanel m_fileChooser;

    public ImportGTSettingsDialog(Component parent, HACGCJModel customizermodel, HACGCGuiCustomWidget custWid)
    {
        super(parent, "Import Interface Settings");
        m_customizermodel = customizermodel;
        m_custWid = custWid;

        init();
        addActionListeners();
    }

    @Override
    protected String getInfoText()
    {
        return "Import Interface settings from Peer-IP or File";
    }

    @Override
    protected Component createActionContent()
    {
        TitledGridPanel sourceGp = new TitledGridPanel("Source GT Settings");
        int gridy = 0;
        ButtonGroup grp = new ButtonGroup();
        String tip = "Import Interface Settings from Peer-IP";
        m_ipRB = sourceGp.createRadioButton(0, gridy, "Peer-IP", (HResource)null, grp, true, true, false);
        // gridy++ puts this combo box on row 0 beside the Peer-IP button and moves the file pair
        // to row 1.
        m_ipsCB = sourceGp.createComboBox(0, gridy++, "", (HResource)null,
                    GTSettingsUtils.getGTSourceIps(getIPMgr()).iterator(), false, true);
        tip = "Import Interface Settings from File";
        m_fileRB = sourceGp.createRadioButton(0, gridy, "File", (HResource)null, grp, true, false, false);
        m_fileChooser = new HFileChooserPanel(this, "Specify File", null, "Interface Settings", false,
                    Collections.singletonList(HFileView.createTclFileFilter()), (HResource)null);
        tip = "Specify File to import Interface Settings";
        // The chooser goes in column 1 of row 1, beside the File button, and gridy becomes 2.
        sourceGp.addComponent(1, gridy++, m_fileChooser, true);
        // Starts disabled. updateGui enables it whenever the File button is selected.
        m_fileChooser.setEnabled(false);


        TitledGridPanel settingsGp = new TitledGridPanel("Settings");
        gridy = 0;
        // Created with no items. updateGui replaces its model when a source yields settings.
        m_settingsCB = settingsGp.createComboBox(0, gridy++, "Setting", (HResource)null, null, false, true);

        // Create Content Panel
        GridPanel gp = new GridPanel(false);
        gp.addComponent(0, 0, sourceGp, true);
        gp.addComponent(0, 1, settingsGp, true);
        return gp;
    }

    private void addActionListeners()
    {
        ActionListener l = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                updateGui();
            }
        };

        // Refreshes on every key release, so typing a path reloads the settings without waiting
        // for a chooser selection.
        m_fileChooser.getTextField().addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                updateGui();
            }
        });

        m_ipRB.addActionListener(l);
        m_fileRB.addActionListener(l);
        m_ipsCB.addActionListener(l);

        m_fileChooser.addSelectionListener(new ChooserPanel.SelectionListener()
        {
            public void itemSelectionRequested(ChooserPanel panel)
            {
            }

            public void itemSelected(ChooserPanel panel)
            {
                updateGui();
            }
        });

        // initialize
        updateGui();
    }

    /**
     * Order matters: enabled states first, then the settings lookup for the selected source, then
     * the OK button, which reads the settings box state set just before.
     */
    private void updateGui()
    {
        // Disabled up front and re-enabled only when the current source yields at least one
        // setting. The old model is not cleared, which is why enableOkButton also requires
        // isEnabled.
        m_settingsCB.setEnabled(false);

        // With no peer IPs, Peer-IP is disabled and File is forced on, so the dialog can only
        // import from a file.
        if (m_ipsCB.getModel() == null || m_ipsCB.getModel().getSize() == 0)
        {
            m_ipRB.setEnabled(false);
            m_fileRB.setSelected(true);
        }

        m_ipsCB.setEnabled(m_ipRB.isSelected() && m_ipsCB.getModel() != null && m_ipsCB.getModel().getSize() > 0);
        m_fileChooser.setEnabled(m_fileRB.isSelected());

        StdStringVector settings = null;

        if (m_ipRB.isSelected())
        {
            // Example: with IPs listed and a non-empty selection, the parameter list for that IP
            // is fetched. An empty selection leaves settings null, so the box stays disabled.
            if (m_ipsCB.getModel() != null && m_ipsCB.getModel().getSize() > 0)
                if(Strings.isValid(m_ipsCB.getSelectedValue()))
                    settings = GTSettingsUtils.getSourceGTSettingsParameters(getIPMgr(), m_ipsCB.getSelectedValue());
        }
        else if (m_fileRB.isSelected())
        {
            // The path must pass HFileUtils.isValid before it is read. Keystrokes that leave an
            // invalid path therefore load nothing.
            if (HFileUtils.isValid(m_fileChooser.getFileNameText(true)))
                settings = GTSettingsUtils.getGTSourceSettingsFromFile(m_fileChooser.getFileNameText(true));
        }

        if (settings != null && settings.size() > 0)
        {
            m_settingsCB.setEnabled(true);
            m_settingsCB.setModel(new DefaultComboBoxModel<>(settings.toArray()));
        }

        enableOkButton();
    }

    private void enableOkButton()
    {
        // Requires a non-empty, enabled settings box with a selection. For File, the chooser text
        // must also be a valid file.
        boolean isValidSettings = m_settingsCB.getModel() != null
                && m_settingsCB.getModel().getSize() > 0
                && m_settingsCB.getSelectedItem() != null
                && m_settingsCB.isEnabled();

        if (m_ipRB.isSelected())
            m_okButton.setEnabled(isValidSettings);
        else if (m_fileRB.isSelected())
            m_okButton.setEnabled(HFileUtils.isValid(m_fileChooser.getText()) && isValidSettings);
        else
            m_okButton.setEnabled(false);
    }

    private IPMgr getIPMgr()
    {
        // Casts the customizer's parent dialog to CustomizeCoreDialog. Any other parent type
        // throws ClassCastException.
        return ((CustomizeCoreDialog)m_customizermodel.getParentDialog()).getProject().getIPMgr();
    }

    private String getBoundParamName()
    {
        return m_custWid.getBoundParamName();
    }

    @Override
    public void onOK()
    {
        String dictionary = null;
        if (m_ipRB.isSelected())
        {
            dictionary = GTSettingsUtils.getGTSettings(getIPMgr(), m_settingsCB.getSelectedValue(),
                    m_ipsCB.getSelectedValue());
        }
        else if (m_fileRB.isSelected())
        {
            dictionary = GTSettingsUtils.getGTSourceDictionaryFromFile(m_settingsCB.getSelectedValue(),
                    m_fileChooser.getFileNameText());
        }

        // If either string is invalid, the method returns before super.onOK. Nothing is written in
        // that case.
        if (!Strings.isValid(dictionary) || !Strings.isValid(getBoundParamName()))
            return;

        m_customizermodel.setParamValue(getBoundParamName(), dictionary);

        super.onOK();
    }

    /**
     * Returns false if no long background task is really running;
     * otherwise defers to the base class check.
     */
    @Override
    public boolean checkBackgroundProgressBar()
    {
        if (!HSystem.isLongTaskReallyRunning())
            return false;
        return super.checkBackgroundProgressBar();
    }
}
