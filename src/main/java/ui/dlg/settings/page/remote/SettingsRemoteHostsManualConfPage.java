/*
 * Keeps a user-edited list of remote hosts, each with a job count and an enabled flag, along with
 * the job launch command, optional pre- and post-job scripts and job e-mail options, all stored in
 * UserPreferences. The hosts live in the table model's list: the table shows it, the Add and
 * Remove buttons and cell editors change it, the connection test reads it, and onApply writes it
 * out. loadOptions fills the list and controls from preferences, and onCancel calls it again to
 * drop unsaved edits. The hosts panel must be built before the options panel, because loading
 * options touches both the table model and the table.
 */
package ui.dlg.settings.page.remote;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpUtils;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HInputPopup;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.table.editor.HBooleanCellEditor;
import ui.utils.swing.table.editor.HIntegerCellEditor;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.MsgLongTask;

public class SettingsRemoteHostsManualConfPage extends SettingsRemoteHostsPage {
    private static final String TITLE = "Manual Configuration";
    
    /**
     * Display strings of the two combo box entries; onApply compares the selection against
     * EMAIL_EVERY_JOB and loadOptions selects by these strings, so both sides depend on the same
     * text.
     */
    private static final String EMAIL_EVERY_JOB = "After each job", 
        EMAIL_ALL_JOBS = "After all jobs";
    

    /**
     * Owns the host list that every host operation reads or writes, in model order, which can
     * differ from the sorted view order.
     */
    private HostTableModel m_tableModel;
    private HTable m_table;
    private HFileChooserPanel m_preScriptChooser, m_postScriptChooser;
    private HCheckBox m_emailCB;
    private HTextField m_emailTF;
    private HButton m_removeButton, m_testButton, m_addButton;
    private HComboBox m_emailComboBox;
    private HTextField m_jobCmdTF;
    private HCheckBox m_preLaunchCB, 
        m_postLaunchCB;
    
    
    public SettingsRemoteHostsManualConfPage(SettingsDialog parent) {
        super(parent, TITLE);
    }

    


    /** Build settings panel. */
    protected void buildSettingsPanel() {
        ScrollableGridPanel sgp = new ScrollableGridPanel();
        sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
        GridPanel gp = sgp.getGridPanel();

        int gridy = 0;

        // Host Options
        JPanel panel = createRemoteHostPanel();
        gp.addComponent(0, gridy++, panel, true);

        m_settingsPanel = sgp;
    }

    protected String getPageInfoText() {
        return "Configure hosts manually.";
    }
    
    /**
     * The host table fills the center and the options grid sits below it; createHostsPanel must
     * run first because createOptionsPanel calls loadOptions, which uses both m_tableModel and
     * m_table.
     */
    private HPanel createRemoteHostPanel() {
        HPanel contentPane = new HPanel(new BorderLayout());

        HPanel hostsPanel = createHostsPanel();
        contentPane.add(hostsPanel, BorderLayout.CENTER);

        JPanel optionsPanel = createOptionsPanel();
        contentPane.add(optionsPanel, BorderLayout.SOUTH);

        return contentPane;
    }

    private JPanel createOptionsPanel() {
        GridPanel gp = new GridPanel();
        // File extensions offered by both script choosers.
        String[] extensions = new String[] {"tcl", "sh", "csh", "pl", "py"};

        String tip = "Specify the name of a script to be executed before Launching jobs";
        m_preScriptChooser =
            new HFileChooserPanel(this, "Specify Pre-script", "Script Files", false, extensions,
                PAResourceQtoS.SettingsRemoteHostsManualConfPage_SPECIFY_NAME_OF_SCRIPT_TOBE_EXECUTED);

        tip = "Specify the name of a script to be executed after jobs have completed";
        m_postScriptChooser =
            new HFileChooserPanel(this, "Specify Post-script", "Script Files", false, extensions,
                PAResourceQtoS.SettingsRemoteHostsManualConfPage_SPECIFY_NAME_OF_SCRIPT_TOBE_EXECUTED_AFTER);

        int gridy = 0;

        tip = "Launch jobs with: ";
        // The "ssh" initial text is replaced right away by loadOptions with the stored or default
        // command.
        m_jobCmdTF =
            gp.createTextField(0, gridy, tip, "ssh",
                PAResourceQtoS.SettingsRemoteHostsManualConfPage_LAUNCH_JOBS_WITH, true, true);
        gridy++;

        tip = "Run pre-launch script: ";
        m_preLaunchCB =
            gp.createCheckBox(0, gridy, tip, false,
                PAResourceQtoS.SettingsRemoteHostsManualConfPage_RUN_PRE_LAUNCH_SCRIPT, true, false);
        gp.addComponent(1, gridy, m_preScriptChooser, true);
        gridy++;

        m_postLaunchCB =
            gp.createCheckBox(0, gridy, "Run post-completion script: ", false,
                PAResourceQtoS.SettingsRemoteHostsManualConfPage_RUN_POST_COMPLETION_SCRIPT, true, false);
        gp.addComponent(1, gridy, m_postScriptChooser, true);
        gridy++;

        tip = "Send email to: ";
        m_emailCB = gp.createCheckBox(0, gridy, tip, false,
            PAResourceQtoS.SettingsRemoteHostsManualConfPage_SEND_EMAIL, true, false);
        JPanel emailPanel = new JPanel(new BorderLayout(4, 0));
        tip = "Enter a space-separated list of email addresses";
        m_emailTF =
            new HTextField(
                PAResourceQtoS.SettingsRemoteHostsManualConfPage_ENTER_SPACE_SEPARATED_LIST_OF_EMAIL);
        emailPanel.add(m_emailTF, BorderLayout.CENTER);
        String[] items = new String[] {EMAIL_EVERY_JOB, EMAIL_ALL_JOBS};
        tip = "email";
        m_emailComboBox =
            new HComboBox("email", items, PAResourceQtoS.SettingsRemoteHostsManualConfPage_EMAIL);
        emailPanel.add(m_emailComboBox, BorderLayout.EAST);
        m_emailComboBox.setSelectedItem(EMAIL_ALL_JOBS);
        gp.addComponent(1, gridy, emailPanel, true);

        // Load settings into the controls and enable/disable controls where appropriate
        loadOptions();

        // Listeners are attached only after the first loadOptions call, so the initial fill does
        // not reach enableApplyButton; afterwards each toggle refreshes which fields are usable
        // and then flags a change.
        ActionListener l = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableFields();
                enableApplyButton();
            }
        };

        m_emailCB.addActionListener(l);
        m_preLaunchCB.addActionListener(l);
        m_postLaunchCB.addActionListener(l);
        m_emailComboBox.addActionListener(l);

        // Typing in either text field flags a change through the page's key listener m_kl.
        m_emailTF.addKeyListener(m_kl);
        m_jobCmdTF.addKeyListener(m_kl);

        // Only a completed choice marks the page changed; the request callback is deliberately
        // empty.
        ChooserPanel.SelectionListener sl = new ChooserPanel.SelectionListener() {
            public void itemSelectionRequested(ChooserPanel panel) {
            }

            public void itemSelected(ChooserPanel panel) {
                enableApplyButton();
            }
        };

        m_preScriptChooser.addSelectionListener(sl);
        m_postScriptChooser.addSelectionListener(sl);

        // Sets the initial enabled states from the checkbox values that loadOptions just restored.
        enableFields();
        return gp;
    }
    
    /**
     * Each optional field is usable only while its checkbox is ticked; disabling a field keeps its
     * value, so it is still saved by onApply.
     */
    private void enableFields() {
        m_emailTF.setEnabled(m_emailCB.isSelected());
        m_emailComboBox.setEnabled(m_emailCB.isSelected());
        m_preScriptChooser.setEnabled(m_preLaunchCB.isSelected());
        m_postScriptChooser.setEnabled(m_postLaunchCB.isSelected());
    }
    
    @Override
    protected boolean onApply() {
        // The whole host list is saved as one space-separated string of name, job count and
        // enabled flag per host; for example "alpha" with 2 jobs enabled and "beta" with 1 job
        // disabled become "alpha 2 true beta 1 false". Because the format splits on spaces,
        // addHost rejects names containing whitespace.
        UserPreferences prefs = UserPreferences.sharedInstance();

        StringBuilder buf = new StringBuilder();

        for (Host host : m_tableModel.m_hosts) {
            // A separator is added only between hosts, so the string never starts with a space; an
            // empty list stores an empty string.
            if (buf.length() != 0)
                buf.append(" ");

            buf.append(host.m_name);
            buf.append(" ");
            buf.append(host.getJobs().toString());
            buf.append(" ");
            Boolean enabled = host.m_enabled;
            buf.append(enabled.toString());
        }

        prefs.setPreference("REMOTE_HOSTS", buf.toString());
        prefs.store();

        String jobCmd = m_jobCmdTF.getText().trim();
        
        // An empty command, or one equal to the default, is not stored: the preference is cleared
        // and the field shows the default again, so later reads fall back to whatever ExpUtils
        // reports as default.
        if (Strings.isValid(jobCmd) && !jobCmd.equals(ExpUtils.getDefaultMHJobCmd()))
            prefs.setPreference("REMOTE_JOB_CMD", jobCmd);
        else {
            prefs.clearPreference("REMOTE_JOB_CMD");
            
            m_jobCmdTF.setText(ExpUtils.getDefaultMHJobCmd());
        }
        
        // A script path is written only when the chooser returns a name, so otherwise the earlier
        // stored path stays; the run flag beside it is always written.
        String preLaunchFile = m_preScriptChooser.getFileName(false);
        if (preLaunchFile != null)
            prefs.setPreference("PRE_JOB_SCRIPT", preLaunchFile);

        prefs.setPreference("RUN_PRE_JOB_SCRIPT", m_preLaunchCB.isSelected());
        
        String postLaunchFile = m_postScriptChooser.getFileName(false);
        if (postLaunchFile != null)
            prefs.setPreference("POST_JOB_SCRIPT", postLaunchFile);

        prefs.setPreference("RUN_POST_JOB_SCRIPT", m_postLaunchCB.isSelected());

        prefs.setPreference("SEND_JOB_EMAIL", m_emailCB.isSelected());
        String emailAddr = m_emailTF.getText().trim();
        // An empty address field leaves any earlier stored address in place, while the send flag
        // is saved either way.
        if (Strings.isValid(emailAddr))
            prefs.setPreference("JOB_EMAIL_ADDR", emailAddr);

        // Stored as a boolean that is true only when the per-job entry is selected.
        prefs.setPreference("JOB_EMAIL_EVERY_JOB",
            m_emailComboBox.getSelectedItem().equals(EMAIL_EVERY_JOB));

        // Always reports success; no field is validated here.
        return true;
    }

    @Override
    protected void onCancel() {
        // Reset to previous stored values - undo user cancelled values
        loadOptions();
    }
    
    /**
     * Rebuilds the host list from scratch, so calling it again on cancel replaces the rows instead
     * of appending duplicates.
     */
    private void loadOptions() {
        UserPreferences prefs = UserPreferences.sharedInstance();
        
        m_tableModel.m_hosts.clear();
        ArrayList<Triplet<String, Integer, Boolean>> hosts = prefs.getRemoteHosts();

        for (Triplet<String, Integer, Boolean> hostInfo : hosts) {
            String hostName = hostInfo.getObj1();
            int numJobs = hostInfo.getObj2();
            boolean enabled = hostInfo.getObj3();

            // addHost creates the host with 1 job and enabled, and the stored values then override
            // both.
            Host host = addHost(hostName);

            host.m_enabled = enabled;
            host.setJobs(numJobs);
        }

        // A final refresh after the loop also covers an empty stored list, where addHost never
        // ran.
        tableChanged();

        // Falls back to the default command when none is stored, mirroring onApply, which clears
        // the preference for the default.
        String jobCmd =
            prefs.getPreference("REMOTE_JOB_CMD", ExpUtils.getDefaultMHJobCmd());
        m_jobCmdTF.setText(jobCmd);

        m_preScriptChooser.setDefaultPath(prefs.getPreference("PRE_JOB_SCRIPT", ""));
        m_preLaunchCB.setSelected(prefs.getPreference("RUN_PRE_JOB_SCRIPT", false));
        m_postScriptChooser.setDefaultPath(prefs.getPreference("POST_JOB_SCRIPT", ""));
        m_postLaunchCB.setSelected(prefs.getPreference("RUN_POST_JOB_SCRIPT", false));

        m_emailCB.setSelected(prefs.getPreference("SEND_JOB_EMAIL", false));
        m_emailTF.setText(prefs.getPreference("JOB_EMAIL_ADDR", ""));

        // Maps the stored boolean back to a combo entry; a missing preference selects "After all
        // jobs".
        boolean emailEveryJob = prefs.getPreference("JOB_EMAIL_EVERY_JOB", false);
        m_emailComboBox.setSelectedItem(emailEveryJob ? EMAIL_EVERY_JOB : EMAIL_ALL_JOBS);
    }
    
    /**
     * createTableModel must run before the table is constructed, since the table is bound to
     * m_tableModel and later lookups use it.
     */
    private HPanel createHostsPanel() {
        HPanel panel = new HPanel(new BorderLayout());
        panel.setBorder(new HTitledBorder("Hosts"));

        createTableModel();
        String tip = "Hosts Table";
        m_table =
            new HTable(m_tableModel, PAResourceQtoS.SettingsRemoteHostsManualConfPage_HOSTS_TABLE) {
                @Override
                public String getTableColumnPreferenceKey() {
                    return "RemoteHostsOptions_COLUMNS";
                }

                @Override
                public TableCellRenderer createTableColumnCellRenderer(int column) {
                    // Columns are matched by model column constants; Jobs and Enabled reuse their
                    // editor classes as renderers so idle cells look like the editing widgets, and
                    // Name has no editor because isCellEditable returns false for it.
                    switch (column) {
                    case HostTableModel.NAME_COL:
                        return new NameRenderer();
                    case HostTableModel.JOBS_COL:
                        return new JobsEditor();
                    case HostTableModel.ENABLED_COL:
                        return new EnabledEditor();
                    }

                    return null;
                }

                @Override
                public TableCellEditor createTableColumnCellEditor(int column) {
                    switch (column) {
                    case HostTableModel.JOBS_COL:
                        return new JobsEditor();
                    case HostTableModel.ENABLED_COL:
                        return new EnabledEditor();
                    }

                    return null;
                }

            };
        JScrollPane sp = new HScrollPane(m_table);
        panel.add(sp, BorderLayout.CENTER);

        m_table.setRowSelectionAllowed(true);
        m_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Remove and Test follow the selection: enabled only while at least one row is selected.
        m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateHostButtons();
            }
        });

        // Once sortable, view rows can differ from model rows, which is why every lookup into
        // m_hosts by a table row goes through mapRow.
        m_table.setSortable();

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        tip = "Add a new remote host";
        m_addButton =
            new HButton("Add...",
                PAResourceQtoS.SettingsRemoteHostsManualConfPage_ADD_NEW_REMOTE_HOST);
        m_addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addHost();
            }
        });
        buttonPanel.add(m_addButton);

        tip = "Remove selected host(s)";
        m_removeButton =
            new HButton("Remove",
                PAResourceQtoS.SettingsRemoteHostsManualConfPage_REMOVE_SELECTED_HOST);
        m_removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeHost();
            }
        });
        buttonPanel.add(m_removeButton);

        tip = "Test connection to selected host(s)";
        m_testButton =
            new HButton(" Test ",
                PAResourceQtoS.SettingsRemoteHostsManualConfPage_TEST_CONNECTION_TO_SELECTED_HOST);
        m_testButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Starts the test only when checkLongTaskRunning reports no long task already
                // running for the parent dialog.
                if (!HSystem.checkLongTaskRunning(m_parent))
                    testHost();
            }
        });
        buttonPanel.add(m_testButton);

        panel.add(buttonPanel, BorderLayout.SOUTH);

        // No row is selected yet, so Remove and Test start disabled.
        updateHostButtons();

        return panel;
    }
    
    private void updateHostButtons() {
        boolean selected = m_table.getSelectedRowCount() > 0;
        m_testButton.setEnabled(selected);
        m_removeButton.setEnabled(selected);
    }

    /**
     * Turns selected view rows into Host objects by mapping each through mapRow before indexing
     * m_hosts; with two hosts shown in reversed order, selecting view row 0 yields model row 1.
     */
    private ArrayList<Host> getSelectedHosts() {
        int[] idxs = m_table.getSelectedRows();
        ArrayList<Host> selected = new ArrayList<Host>();

        for (int i : idxs) {
            i = m_table.mapRow(i);
            Host host = m_tableModel.m_hosts.get(i);
            selected.add(host);
        }
        return selected;
    }

    private void testHost() {
        TestHostsTask task = new TestHostsTask(getSelectedHosts());
        ProgressDialog dlg = new ProgressDialog(m_parent, task);
        dlg.startLongTask();
    }

    /**
     * Collects Host objects first and removes them by reference (Host does not override equals),
     * so removing several rows does not shift the indexes of the ones still to remove.
     */
    private void removeHost() {
        ArrayList<Host> toRemove = getSelectedHosts();
        for (Host host : toRemove)
            m_tableModel.m_hosts.remove(host);

        tableChanged();
        enableApplyButton();
    }

    /**
     * The Add button is disabled while the popup is open so only one popup exists at a time;
     * EnableAddButton turns it back on once the popup becomes invisible, however it closes.
     */
    private void addHost() {
        String tip = "Enter Name for Host. Press ENTER to Create Host, ESC to Cancel";
        final HInputPopup popup =
            new HInputPopup(
                "Enter Name for Host",
                "Press ENTER to Create Host, ESC to Cancel",
                "",
                PAResourceQtoS.SettingsRemoteHostsManualConfPage_ENTER_NAME_FOR_HOST_PRESS_ENTER);

        m_addButton.setEnabled(false);
        popup.addPropertyChangeListener(new EnableAddButton(m_addButton, popup));
        popup.setOwner(m_addButton);
        popup.removeExcludedComponent(m_addButton);
        // Screen position is read before showing; the popup is placed so its bottom edge sits 10
        // pixels above the top of the button.
        Point point = m_addButton.getLocationOnScreen();

        popup.getTextField().addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                JTextField textField = (JTextField)e.getSource();
                String text = textField.getText();

                // Checks run in order: empty, duplicate, whitespace; any failure leaves the popup
                // open with a red status message so the user can correct the name.
                if (Strings.isValid(text)) {
                    // Resets the status colour before the checks, so an earlier red message does
                    // not carry over to a later error text.
                    popup.getStatusLabel().setForeground(null);
                    // The name is trimmed before the duplicate and whitespace checks, so " alpha "
                    // matches an existing "alpha", while inner spaces are rejected because
                    // onApply's saved format splits on spaces.
                    String hostName = text.trim();
                    if (findHost(hostName) != null) {
                        String tip = "Host is already defined";
                        popup.getStatusLabel().setForeground(Color.RED);
                        popup.getStatusLabel().setText("Host '" + hostName + "' is already defined");
                        HToolTipUtils
                            .setToolTipText(
                                popup.getStatusLabel(),
                                PAResourceQtoS.SettingsRemoteHostsManualConfPage_HOST_ALREADY_DEFINED);
                        return;
                    }

                    if (Strings.containsWhitespace(hostName)) {
                        popup.getStatusLabel().setForeground(Color.RED);
                        popup.getStatusLabel().setText("Illegal host name");
                        String tip = "Illegal host name";
                        HToolTipUtils.setToolTipText(popup.getStatusLabel(),
                            PAResourceQtoS.SettingsRemoteHostsManualConfPage_ILLEGAL_HOST_NAME);
                        return;
                    }

                    // The popup is hidden before the host is added, which also triggers
                    // EnableAddButton to re-enable the Add button.
                    popup.hidePopup();

                    addHost(hostName);
                    enableApplyButton();
                } else {
                    popup.getStatusLabel().setForeground(Color.RED);
                    popup.getStatusLabel().setText("Name is empty");
                    String tip = "Name is empty";
                    HToolTipUtils.setToolTipText(popup.getStatusLabel(),
                        PAResourceQtoS.SettingsRemoteHostsManualConfPage_NAME_EMPTY);
                }
            }
        });

        popup.setTimeout(0);
        popup.showPopup(point.x, point.y - 10 - popup.getPreferredSize().height);
    }

    /**
     * Exact, case-sensitive match on the name; returns the first match or null when none exists.
     */
    private Host findHost(String hostName) {
        for (Host host : m_tableModel.m_hosts) {
            if (host.m_name.equals(hostName))
                return host;
        }

        return null;
    }
    
    private void createTableModel() {
        m_tableModel = new HostTableModel();
    }

    /**
     * Appends a default host (1 job, enabled) in model order and refreshes the table; it neither
     * checks duplicates nor flags a change, which callers handle.
     */
    private Host addHost(String hostName) {
        Host host = new Host(hostName);

        m_tableModel.m_hosts.add(host);
        tableChanged();
        return host;
    }

    /**
     * Fires a full data change, then refreshes the buttons because the selection may have changed,
     * then refits column widths to the new content.
     */
    private void tableChanged() {
        m_tableModel.fireTableDataChanged();
        updateHostButtons();
        m_table.sizeAllColumns();
    }
    
    /** @return list of enabled hosts */
    public ArrayList<Pair<String, Integer>> getEnabledHosts() {
        // Reads the live table contents, including edits not yet applied, skipping disabled hosts
        // and keeping model order.
        ArrayList<Pair<String, Integer>> hosts = new ArrayList<Pair<String, Integer>>();
        for (Host host : m_tableModel.m_hosts) {
            if (host.m_enabled)
                hosts.add(new Pair<String, Integer>(host.m_name, host.getJobs()));
        }

        return hosts;
    }

    public String getJobCmd() {
        // Returns the field text untrimmed, unlike onApply, which trims before storing.
        return m_jobCmdTF.getText();
    }
    
    /**
     * The job count lives in a SpinnerNumberModel that the Jobs cell editor edits directly, so
     * spinner changes go straight into the Host; bounds are 1 to 100 in steps of 1.
     */
    private static class Host {
        private String m_name;
        private boolean m_enabled;
        private SpinnerNumberModel m_jobsModel;

        public Host(String name, int jobs, boolean enabled) {
            m_name = name;
            m_enabled = enabled;
            // The SpinnerNumberModel constructor throws IllegalArgumentException when jobs lies
            // outside 1 to 100; the one-argument constructor passes 1.
            m_jobsModel = new SpinnerNumberModel(jobs, 1, 100, 1);
        }

        public Host(String name) {
            this(name, 1, true);
        }

        public Integer getJobs() {
            // The cast relies on the model only ever holding Integer values.
            return (Integer)m_jobsModel.getNumber();
        }

        public void setJobs(Integer numJobs) {
            m_jobsModel.setValue(numJobs);
        }

    }

    private static class EnableAddButton implements PropertyChangeListener {
        /**
         * Weak references keep this listener from holding the popup or button alive; it reacts
         * only when the "visible" property turns false.
         */
        WeakReference<JidePopup> m_popup;
        WeakReference<JButton> m_addButton;

        EnableAddButton(HButton addButton, JidePopup popup) {
            m_addButton = new WeakReference<JButton>(addButton);
            m_popup = new WeakReference<JidePopup>(popup);
        }

        public void propertyChange(PropertyChangeEvent evt) {
            if ("visible".equals(evt.getPropertyName()) && Boolean.FALSE.equals(evt.getNewValue())) {
                JidePopup popup = m_popup.get();
                // Unregisters itself so the button is re-enabled once per popup.
                if (popup != null)
                    popup.removePropertyChangeListener(this);

                final JButton addButton = m_addButton.get();
                if (addButton != null) {
                    // Re-enabling is posted to the event queue so it runs after the hide has
                    // finished processing.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            addButton.setEnabled(true);
                        }
                    });
                }
            }
        }
    }
    
    private class TxtFieldKeyListener implements KeyListener {
        public void keyTyped(KeyEvent e) {
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
            enableApplyButton();
        }
    }
    
    /**
     * Tests the selected hosts through ExpUtils.testHosts using the current command field text,
     * not the saved one; runTask records the failure count and fills the parallel problem lists,
     * and endTask reports from them.
     */
    private class TestHostsTask extends MsgLongTask {
        private StringVector m_problemHosts = new StringVector();
        private StringVector m_problemReasons = new StringVector();
        private int m_failed;
        private ArrayList<Host> m_hosts;

        public TestHostsTask(ArrayList<Host> hosts) {
            m_hosts = hosts;
        }

        public String getTaskTitle() {
            return "Testing Connections to Hosts";
        }

        public String getTaskInitialMessage() {
            return "Testing hosts...";
        }

        public void runTask() throws CommandFailedException {
            StringVector hostNames = new StringVector();

            for (Host host : m_hosts)
                hostNames.pushBack(host.m_name);

            TaskStatus status = CommandsProcessor.getTaskStatus();
            // The call returns how many hosts failed and appends failing names and reasons to the
            // two vectors.
            m_failed =
                ExpUtils.testHosts(hostNames, m_jobCmdTF.getText(), m_problemHosts,
                    m_problemReasons, status);
            status.setState(TaskStatus.DONE);
        }

        public boolean isIndeterminate() {
            return false;
        }

        public boolean showProgressBarImmediately() {
            return true;
        }

        /**
         * Test runs only with a selection, so m_hosts holds at least one host and get(0) in the
         * single-host branches has an element; for example 12 failures among 15 hosts print "for
         * 12 of 15 hosts", reasons (1) to (10), then "etc.".
         */
        public void endTask(int state) {
            if (m_failed != 0) {
                final int MAX_MSGS = 10;

                String msg = "Connection test failed ";
                if (m_hosts.size() > 1)
                    msg += "for " + m_failed + " of " + m_hosts.size() + " hosts:\n";
                else
                    msg += "for host '" + m_hosts.get(0).m_name + "':\n";

                StringIter reasonIt = m_problemReasons.createIter();
                int i = 1;
                while (reasonIt.hasNext()) {
                    String reason = reasonIt.next();
                    String hostMsg = "";
                    // Reasons are numbered only when more than one host failed.
                    if (m_failed > 1)
                        hostMsg += "(" + i + ") ";
                    hostMsg += reason + "\n";
                    msg += hostMsg;
                    // i is compared before it increments, so the loop stops after the tenth
                    // reason, and "etc." is added only if more reasons remain.
                    if (i++ >= MAX_MSGS) {
                        if (reasonIt.hasNext())
                            msg += "etc.\n";
                        break;
                    }
                }
                HOptionPane.showMessageDialog(SettingsRemoteHostsManualConfPage.this, msg,
                    "Connection Test", JOptionPane.ERROR_MESSAGE);
            } else {
                String msg = "Connection test passed ";
                if (m_hosts.size() > 1)
                    msg += "for " + m_hosts.size() + " hosts";
                else
                    msg += "for host '" + m_hosts.get(0).m_name + "'";

                HOptionPane.showMessageDialog(SettingsRemoteHostsManualConfPage.this, msg,
                    "Connection Test", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
    
    /**
     * Shows the host icon and draws the name disabled for disabled hosts; the row is mapped
     * because the renderer receives a view row.
     */
    private class NameRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            setIcon(HIcon.REMOTE_HOST.getIcon());
            setEnabled(m_tableModel.m_hosts.get(m_table.mapRow(row)).m_enabled);
            
            return this;
        }
    }
    
    /**
     * Reads and writes the Host's flag directly instead of going through the model's setValueAt.
     */
    private class EnabledEditor extends HBooleanCellEditor {
        @Override
        protected boolean getBooleanValue(int rowIdx, int colIdx) {
            rowIdx = m_table.mapRow(rowIdx);
            // A negative mapped row yields false instead of indexing the list.
            return (rowIdx >= 0 && m_tableModel.m_hosts.get(rowIdx).m_enabled);

        }

        @Override
        protected void setBooleanValue(int rowIdx, int colIdx, boolean val) {
            rowIdx = m_table.mapRow(rowIdx);
            m_tableModel.m_hosts.get(rowIdx).m_enabled = val;

            // Repaints the whole table because the flag also changes how the name is drawn and
            // whether the jobs spinner is usable in that row.
            enableApplyButton();

            m_table.repaint();
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);
            // Selection state is recomputed from the selection model rather than trusting the flag
            // passed in.
            isSelected = table.getSelectionModel().isSelectedIndex(row);

            if (isSelected) {
                c.setBackground(table.getSelectionBackground());
                c.setForeground(table.getSelectionForeground());
            } else {
                // Unselected cells take the table's own colours when HSystem.upgradeLookAndFeel is
                // true, otherwise the user's window colours from preferences.
                if (HSystem.upgradeLookAndFeel()) {
                    c.setBackground(table.getBackground());
                    c.setForeground(table.getForeground());
                } else {
                    c.setBackground(UserPreferences.sharedInstance().getGeneralColor(
                        UserPreferences.Type.WINDOW_BACKGROUND));
                    c.setForeground(UserPreferences.sharedInstance().getGeneralColor(
                        UserPreferences.Type.WINDOW_FOREGROUND));
                }
            }

            return c;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            // The editor component is always drawn in selection colours, whatever isSelected says.
            c.setBackground(table.getSelectionBackground());
            c.setForeground(table.getSelectionForeground());
            return c;
        }
    }
    
    /**
     * Hands the spinner the Host's own model, so editing changes the Host at once and no separate
     * commit is needed.
     */
    private class JobsEditor extends HIntegerCellEditor {
        protected SpinnerNumberModel getSpinnerModel(int row, int column) {
            return m_tableModel.m_hosts.get(m_table.mapRow(row)).m_jobsModel;
        }

        @Override
        protected void setIntegerValue(Integer i, int rowIdx, int colIdx) {
            // Do nothing - already set value in table model via spinner editing
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
                // Selection is taken from the selection model, as in EnabledEditor, before
                // delegating to the base renderer.
                isSelected = table.getSelectionModel().isSelectedIndex(row);
                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                
                return c;
            }

            public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
                // Passes true for isSelected so the editor always gets the selected look.
                Component c = super.getTableCellEditorComponent(table, value, true, row, column);
                return c;
            }
            
        @Override
        protected boolean isEnabled(int row, int column) {
            return m_tableModel.m_hosts.get(m_table.mapRow(row)).m_enabled;
        }
    }
    
    /**
     * All row indexes here are model rows; callers holding view rows must convert them with mapRow
     * first.
     */
    private class HostTableModel extends AbstractTableModel {
        /**
         * The column constants also pick renderers and editors in createHostsPanel, so reordering
         * columns means changing both places.
         */
        private static final int NAME_COL = 0,
            JOBS_COL = 1,
            ENABLED_COL = 2,
            NUM_COLS = 3;
        
        private ArrayList<Host> m_hosts = new ArrayList<Host>();

        public int getRowCount() {
            return m_hosts.size();
        }

        public int getColumnCount() {
            return NUM_COLS;
        }

        public Object getValueAt(int row, int col) {
            Host host = m_hosts.get(row);
            switch (col) {
            case NAME_COL:
                return host.m_name;
            case JOBS_COL:
                // The value comes from the shared spinner model, so it reflects spinner edits
                // immediately.
                return host.m_jobsModel.getNumber(); 
            case ENABLED_COL:
                return host.m_enabled;
            }

            return null;
        }

        public String getColumnName(int column) {
            String name = "";
            switch (column) {
            case NAME_COL:
                name = "Name";
                break;
            case JOBS_COL:
                name = "Jobs";
                break;
            case ENABLED_COL:
                name = "Enabled";
                break;
            }

            return name;
        }
        
        @Override
        public boolean isCellEditable(int row, int col) {
            switch (col) {
            case JOBS_COL:
                return m_hosts.get(row).m_enabled;
            case ENABLED_COL:
                return true;
            }
            
            return false;
        }
        
        @Override
        public Class<?> getColumnClass(int col) {
            switch (col) {
            case NAME_COL:  
                return String.class;
            case JOBS_COL:
                return Integer.class;
            case ENABLED_COL:   
                return Boolean.class;
            }

            return Object.class;
        }

        @Override
        public void setValueAt(Object val, int row, int col) {
            Host host = m_hosts.get(row);
            
            switch(col) {
            case JOBS_COL:
                host.m_jobsModel.setValue(val);
                break;
                
            case ENABLED_COL:
                host.m_enabled = (Boolean)val;
                break;
            }
            
            enableApplyButton();
        }
    }
}
