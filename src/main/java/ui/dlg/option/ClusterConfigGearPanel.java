package ui.dlg.option;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import ui.data.experiment.ExpClusterConfMgr;
import ui.data.experiment.ExpClusterConfig;
import ui.data.experiment.ExpClusterConfigIter;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.remote.SettingsRemoteHostsClusterPage;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.button.HButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;

/**
 * The cluster choice of a launch dialog: a combo box of the cluster configurations and a button
 * that opens the cluster configuration settings. It follows the changes of the configurations
 * while it listens to the cluster configuration manager; the choice is kept in the preferences.
 */
public class ClusterConfigGearPanel extends HPanel implements HEventListener {
    /**
     * Preference key whose value is the name of the chosen cluster configuration.
     */
    private static final String CLUSTER_CONF_PREF = "CLUSTER_CONF_NAME";

    private final Component m_parent;
    private final ProjectTab m_projTab;
    private final HComboBox m_clusterCB;
    private final HButton m_configureButton;

    public ClusterConfigGearPanel(Component parent, ProjectTab projTab) {
        super(new BorderLayout(5, 0));
        m_parent = parent;
        m_projTab = projTab;
        m_clusterCB = new HComboBox(PAResourceAtoD.ClusterConfigGearPanel_CLUSTER);
        m_configureButton = new HButton("Configure...", PAResourceAtoD.ClusterConfigGearPanel_CLUSTER_CONFIGURATION);
        m_configureButton.addActionListener(e -> openClusterSettings());
        add(m_clusterCB, BorderLayout.CENTER);
        add(m_configureButton, BorderLayout.EAST);
        // With no stored name, no explicit selection is made and the combo box's own default
        // applies.
        loadClusters(UserPreferences.sharedInstance().getPreference(CLUSTER_CONF_PREF, ""));
        // Registered after the first load. Each event reloads the list and keeps the current
        // choice by name.
        ExpClusterConfMgr.sharedInstance().addEventListener(this);
    }

    private void loadClusters(String selectName) {
        Vector<String> names = new Vector<String>();
        ExpClusterConfigIter it = ExpClusterConfMgr.sharedInstance().getClusterConfs();
        // A null iterator is treated as no configurations.
        while (it != null && it.hasNext()) {
            ExpClusterConfig conf = it.next();
            names.add(conf.getName());
        }
        m_clusterCB.removeAllItems();
        for (String name : names) {
            m_clusterCB.addItem(name);
        }
        // An empty name, or one that no longer exists, is not selected. The combo box keeps
        // whatever selection its refill left.
        if (Strings.isValid(selectName) && names.contains(selectName)) {
            m_clusterCB.setSelectedItem(selectName);
        }
    }

    private void openClusterSettings() {
        VivadoSettingsCmdHandler commandHandler = (VivadoSettingsCmdHandler) m_projTab.findCommand(RDICommands.SETTINGS);
        // If the settings command is missing or cannot run now, the button does nothing.
        if (commandHandler == null || !commandHandler.canRunCommand()) {
            return;
        }
        SettingsDialog settingsDialog = commandHandler.getSettingsDialog(m_parent);
        // The dialog must be non-modal so showDialog returns at once. Only then can the cluster
        // page be made active after it, while the launch dialog stays usable.
        settingsDialog.setModal(false);
        settingsDialog.showDialog();
        settingsDialog.setActivePage(settingsDialog.getPageFromPageTitle(SettingsRemoteHostsClusterPage.getPagePath()));
    }

    /** Enables the combo box and the button together, e.g. with the cluster launch choice. */
    public void setComponentsEnabled(boolean enabled) {
        m_clusterCB.setEnabled(enabled);
        m_configureButton.setEnabled(enabled);
    }

    /** Stores the chosen cluster configuration. */
    public void saveClusterConfPref(UserPreferences pref) {
        Object selected = m_clusterCB.getSelectedItem();
        // With nothing selected, e.g. an empty list, the stored preference is left unchanged.
        if (selected != null) {
            pref.setPreference(CLUSTER_CONF_PREF, selected.toString());
        }
    }

    /** A cluster configuration was added, changed or removed: the list is read again. */
    @Override
    public void handleEvent(HEvent event) {
        Object selected = m_clusterCB.getSelectedItem();
        loadClusters(selected != null ? selected.toString() : "");
    }
}
