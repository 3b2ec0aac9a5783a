/*
 * Edits one cluster configuration on a settings page. Its six fields are read trimmed, validated,
 * compared with the stored cluster, then written back and committed through the shared
 * ExpClusterConfMgr. The page's key listener on the text fields and the type combo's action
 * listener report edits to the page's Apply button. updateFields fills the fields and sets whether
 * they can be edited; onApply uses needSave to decide whether there is work and validateEntried to
 * gate the commit.
 */
package ui.dlg.option;

import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JOptionPane;

import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpClusterConfMgr;
import ui.data.experiment.ExpClusterConfig;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.page.remote.SettingsRemoteHostsClusterPage;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

/**
 * Editor of one cluster configuration: name, type, submit and kill commands and the job id
 * procedure and script. Only user-defined clusters (and copies) can be edited.
 */
public class ClusterConfigOptionPanel extends GridPanel
{
    /**
     * The owning page, whose Apply button is enabled when the type changes.
     */
    private final SettingsRemoteHostsClusterPage m_page;
    private final HTextField m_nameField;
    private final HComboBox m_typeCombo;
    private final HTextField m_submitField;
    private final HTextField m_killField;
    private final HTextField m_jobIdProcField;
    private final HTextField m_jobIdTclField;

    public ClusterConfigOptionPanel(SettingsRemoteHostsClusterPage page, KeyListener keyListener, HButton testConfigButton)
    {
        super(true);
        m_page = page;
        ExpClusterConfMgr mgr = ExpClusterConfMgr.sharedInstance();
        m_nameField = createTextField(0, 0, "Name:", "", PAResourceAtoD.ClusterConfigOptionPanel_NAME, true, true);
        m_typeCombo = new HComboBox(ExpClusterConfig.getClusterTypes().toArray(), PAResourceAtoD.ClusterConfigOptionPanel_TYPE);
        createLabel(0, 1, "Type:").setLabelFor(m_typeCombo);
        addComponent(1, 1, m_typeCombo, true);
        m_submitField = createTextField(0, 2, "Submit command:", "", PAResourceAtoD.ClusterConfigOptionPanel_SUBMIT_COMMAND, true, true);
        m_submitField.setToolTipText(mgr.getSubmitCmdTooltip());
        m_killField = createTextField(0, 3, "Kill command:", "", PAResourceAtoD.ClusterConfigOptionPanel_KILL_COMMAND, true, true);
        m_killField.setToolTipText(mgr.getKillCmdTooltip());
        m_jobIdProcField = createTextField(0, 4, "Job Id Proc:", "", PAResourceAtoD.ClusterConfigOptionPanel_JOB_ID_PROC, true, true);
        m_jobIdProcField.setToolTipText(mgr.getJobIdProcTooltip());
        m_jobIdTclField = createTextField(0, 5, "Job Id Tcl:", "", PAResourceAtoD.ClusterConfigOptionPanel_JOB_ID_TEXT_FIELD, true, true);
        m_jobIdTclField.setToolTipText(mgr.getJobIdTclTooltip());
        addComponent(1, 6, testConfigButton, true);

        // Only the text fields get the key listener. The type combo reports its changes through
        // the action listener on the next line.
        for (HTextField field : new HTextField[] { m_nameField, m_submitField, m_killField, m_jobIdProcField, m_jobIdTclField })
            field.addKeyListener(keyListener);
        m_typeCombo.addActionListener(e -> m_page.enableApplyButton());
    }

    /** Shows the cluster; a copy keeps the values but asks for a new name. */
    public void updateFields(ExpClusterConfig cluster, boolean isCopy)
    {
        // A null cluster clears the text fields only; the type selection and whether the fields
        // can be edited stay as they were.
        if (cluster == null)
        {
            clearAllText();
            return;
        }
        // A copy starts with an empty name, so validateEntried refuses it until a new name is
        // typed.
        m_nameField.setText(isCopy ? "" : cluster.getName());
        m_typeCombo.setSelectedItem(cluster.getType());
        m_submitField.setText(cluster.getSubmitCmd());
        m_killField.setText(cluster.getKillCmd());
        m_jobIdProcField.setText(cluster.getJobIdProc());
        m_jobIdTclField.setText(cluster.getJobIdTcl());
        // Fields can be edited for copies and user-defined clusters; any other cluster is shown
        // read-only.
        setEditable(isCopy || cluster.isUserDefined());
    }

    /** Shows the changed cluster when the one shown was its previous state (or nothing). */
    public void updateConfigInfo(ExpClusterConfig cluster, ExpClusterConfig prevCluster)
    {
        // Both names are compared trimmed, so the panel refreshes only while it shows the previous
        // state of the changed cluster. For example, if the panel shows "farm" and the previous
        // name was "farm ", the names match and the new state is shown; an edit to any other
        // cluster leaves the panel alone.
        if (prevCluster == null || getClusterName().equals(prevCluster.getName().trim()))
            updateFields(cluster, false);
    }

    private void setEditable(boolean editable)
    {
        for (HTextField field : new HTextField[] { m_nameField, m_submitField, m_killField, m_jobIdProcField, m_jobIdTclField })
            field.setEditable(editable);
        m_typeCombo.setEnabled(editable);
    }

    public void clearAllText()
    {
        for (HTextField field : new HTextField[] { m_nameField, m_submitField, m_killField, m_jobIdProcField, m_jobIdTclField })
            field.setText("");
    }

    public String getClusterName()
    {
        return m_nameField.getText().trim();
    }

    public String getType()
    {
        Object type = m_typeCombo.getSelectedItem();
        // An empty string stands for no selection, so needSave can compare the type without a null
        // check.
        return type != null ? type.toString() : "";
    }

    public String getSubmitCmd()
    {
        return m_submitField.getText().trim();
    }

    public String getKillCmd()
    {
        return m_killField.getText().trim();
    }

    public String getJobIdProc()
    {
        return m_jobIdProcField.getText().trim();
    }

    public String getJobIdTcl()
    {
        return m_jobIdTclField.getText().trim();
    }

    /**
     * Checks that name, submit and kill command are given and, when the name changed
     * (isCompatible false) and isCheckUnique is set, that no other cluster has it; the problems
     * are shown to the user.
     */
    public boolean validateEntried(boolean isCompatible, boolean isCheckUnique)
    {
        // All missing fields are collected first so the user sees a single message, for example
        // "Please enter: Name, Kill command."
        List<String> missing = new ArrayList<String>();
        if (!Strings.isValid(getClusterName()))
            missing.add("Name");
        if (!Strings.isValid(getSubmitCmd()))
            missing.add("Submit command");
        if (!Strings.isValid(getKillCmd()))
            missing.add("Kill command");
        if (!missing.isEmpty())
        {
            HOptionPane.showMessageDialog(this, "Please enter: " + String.join(", ", missing) + ".", "Incomplete Cluster Configuration", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Uniqueness is checked only for a new name. A cluster that keeps its own name is never
        // compared against itself.
        if (!isCompatible && isCheckUnique && !ExpClusterConfMgr.sharedInstance().isUniqueClusterName(getClusterName()))
        {
            HOptionPane.showMessageDialog(this, "A cluster named '" + getClusterName() + "' already exists.", "Invalid Cluster Name", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /** Whether the fields differ from the cluster. */
    public boolean needSave(ExpClusterConfig cluster)
    {
        if (cluster == null)
            return false;
        // Both sides are trimmed, and a null stored value counts as "". For example, a null stored
        // job id script and an empty field are equal, so whitespace alone never forces a save.
        return !getClusterName().equals(trim(cluster.getName()))
            || !getType().equals(trim(cluster.getType()))
            || !getSubmitCmd().equals(trim(cluster.getSubmitCmd()))
            || !getKillCmd().equals(trim(cluster.getKillCmd()))
            || !getJobIdProc().equals(trim(cluster.getJobIdProc()))
            || !getJobIdTcl().equals(trim(cluster.getJobIdTcl()));
    }

    private static String trim(String s)
    {
        return Objects.toString(s, "").trim();
    }

    /**
     * Stores the edited fields in the cluster and commits it; the failure reasons are shown when
     * isShowErrors is set. The type of a cluster is fixed when it is made and is not changed here.
     */
    public boolean onApply(ExpClusterConfig cluster, boolean isShowErrors)
    {
        // A null cluster, a cluster that is not user-defined, or one with no changes leaves
        // nothing to do, and that counts as success.
        if (cluster == null || !cluster.isUserDefined() || !needSave(cluster))
            return true;
        // isCompatible is true when the name is unchanged, which skips the uniqueness check in
        // validateEntried.
        boolean isCompatible = getClusterName().equals(trim(cluster.getName()));
        if (!validateEntried(isCompatible, true))
            return false;
        cluster.setName(getClusterName());
        cluster.setSubmitCmd(getSubmitCmd());
        cluster.setKillCmd(getKillCmd());
        cluster.setJobIdProc(getJobIdProc());
        cluster.setJobIdTcl(getJobIdTcl());
        StringVector failReasons = new StringVector();
        boolean done = ExpClusterConfMgr.sharedInstance().commit(cluster, failReasons);
        // The fail reasons are shown one per line, and only when isShowErrors is set. The commit
        // result is returned either way.
        if (!done && isShowErrors)
            HOptionPane.showMessageDialog(this, String.join("\n", failReasons.toList()), "Cluster Configuration Not Saved", JOptionPane.ERROR_MESSAGE);
        return done;
    }
}
