/*
 * Shows the cluster configurations from ExpUtils as leaves under one root of a single-selection
 * tree. It keeps the configuration the page editor shows in m_currentCluster, and lets the user
 * create, copy or delete configurations through ExpClusterConfMgr. Every change to the list ends
 * in updatePanels, which rebuilds all leaves and reselects one by name. A selection runs the tree
 * listener, which tells the page to show or hide its content. Selections made in code pass through
 * the same listener but are muted by m_skipValueChanged unless the page must follow. Listeners
 * added with addClusterSelectionListener are never muted by that flag.
 */
package ui.dlg.option;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpClusterConfMgr;
import ui.data.experiment.ExpClusterConfig;
import ui.data.experiment.ExpUtils;
import ui.dlg.settings.page.remote.SettingsRemoteHostsClusterPage;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.scroll.HScrollPane;

/**
 * The list of cluster configurations, as a tree under one root, with buttons to create, copy and
 * delete a configuration. The selected configuration is shown in the editor of the page.
 */
public class ClusterConfigTreePanel extends JPanel
{
    private final SettingsRemoteHostsClusterPage m_page;
    /**
     * The root holds a String, not a configuration, so selecting the root makes getSelectedConfig
     * return null and the page hides its content.
     */
    private final DefaultMutableTreeNode m_root = new DefaultMutableTreeNode("Cluster Configurations");
    private final DefaultTreeModel m_model = new DefaultTreeModel(m_root);
    private final JTree m_tree = new JTree(m_model);
    /**
     * Can differ from the tree selection while updates are muted; updatePanels falls back to it
     * when no selection is given.
     */
    private ExpClusterConfig m_currentCluster;
    /** Selection changes made by the program do not update the page while this is set. */
    private boolean m_skipValueChanged = false;

    public ClusterConfigTreePanel(SettingsRemoteHostsClusterPage page)
    {
        super(new BorderLayout());
        m_page = page;
        m_tree.setName(PAResourceAtoD.ClusterConfigTreePanel_CLUSTER_CONFIGURATIONS_TREE.getKey());
        // With single selection, getSelectionPath returns the one selected path, which
        // getSelectedConfig relies on.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.addTreeSelectionListener(e -> {
            // The flag is set by setSelectedCluster when the page must not follow, or by the page
            // itself through setSkipValueChanged.
            if (m_skipValueChanged)
                return;
            // The current configuration follows each unmuted selection change; an empty or root
            // selection sets it to null.
            m_currentCluster = getSelectedConfig();
            if (m_currentCluster == null)
                m_page.hideClusterContent();
            else
                m_page.showClusterContent(m_currentCluster, false);
        });

        HButton createButton = new HButton("Create", PAResourceAtoD.ClusterConfigTreePanel_CREATE_CLUSTER);
        createButton.addActionListener(e -> createCluster());
        HButton copyButton = new HButton("Copy", PAResourceAtoD.ClusterConfigTreePanel_COPY_CLUSTER);
        copyButton.addActionListener(e -> copyCluster());
        HButton deleteButton = new HButton("Delete", PAResourceAtoD.ClusterConfigTreePanel_DELETE_CLUSTER);
        deleteButton.addActionListener(e -> deleteCluster());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING));
        buttons.add(createButton);
        buttons.add(copyButton);
        buttons.add(deleteButton);

        add(buttons, BorderLayout.NORTH);
        add(new HScrollPane(m_tree), BorderLayout.CENTER);

        // Seeded before the first load so that updatePanels(null) selects this configuration by
        // name.
        m_currentCluster = ExpUtils.getClusterConfig(ExpUtils.getClusterName());
        // The flag is still false here, so the first selection goes through the listener and the
        // page shows the configuration.
        updatePanels(null);
    }

    private ExpClusterConfig getSelectedConfig()
    {
        TreePath path = m_tree.getSelectionPath();
        if (path == null)
            return null;
        // The cast holds because every node in the model is a DefaultMutableTreeNode built in this
        // class.
        Object user = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        return user instanceof ExpClusterConfig ? (ExpClusterConfig) user : null;
    }

    /** @return the configuration shown in the editor, or null */
    public ExpClusterConfig getCurrentCluster()
    {
        return m_currentCluster;
    }

    public void setCurrentCluster(ExpClusterConfig cluster)
    {
        m_currentCluster = cluster;
    }

    public void setSkipValueChanged(boolean skipValueChanged)
    {
        m_skipValueChanged = skipValueChanged;
    }

    public void addClusterSelectionListener(TreeSelectionListener listener)
    {
        m_tree.addTreeSelectionListener(listener);
    }

    /**
     * Reads the configurations again and selects the given one (a configuration or a name),
     * else the current one.
     */
    public void updatePanels(Object selectedCluster)
    {
        // Leaves are built with allowsChildren false, so the tree stays one level deep.
        m_root.removeAllChildren();
        List<ExpClusterConfig> configs = ExpUtils.getClusterConfigs();
        for (ExpClusterConfig config : configs)
            m_root.add(new DefaultMutableTreeNode(config, false));
        // The children were changed directly rather than through the model, so the tree only shows
        // them after reload.
        m_model.reload();
        // Row 0 is the root; expanding it makes the leaves visible.
        m_tree.expandRow(0);
        // m_currentCluster may be an object from before the reload; matching by name picks its
        // fresh counterpart.
        setSelectedCluster(selectedCluster != null ? selectedCluster : m_currentCluster, true);
    }

    /**
     * Selects the configuration (or the configuration of that name); with isUpdatePage the page
     * shows it, else only the tree selection changes.
     */
    public void setSelectedCluster(Object selectedCluster, boolean isUpdatePage)
    {
        // A configuration is matched by its name, and any other object by toString; a null name
        // matches no leaf and clears the selection.
        String name = selectedCluster instanceof ExpClusterConfig ? ((ExpClusterConfig) selectedCluster).getName()
            : selectedCluster != null ? selectedCluster.toString() : null;
        // The caller's flag is saved and restored in finally, so it is also restored after the
        // early return on a match.
        boolean skip = m_skipValueChanged;
        m_skipValueChanged = !isUpdatePage;
        try
        {
            for (int i = 0; i < m_root.getChildCount(); i++)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_root.getChildAt(i);
                // Every child holds an ExpClusterConfig, as built by updatePanels. With leaves "a"
                // and "b", the name "b" selects the second leaf.
                if (((ExpClusterConfig) node.getUserObject()).getName().equals(name))
                {
                    m_tree.setSelectionPath(new TreePath(node.getPath()));
                    // Set here as well, because a muted listener, or a selection that did not
                    // change, would otherwise leave it stale.
                    m_currentCluster = (ExpClusterConfig) node.getUserObject();
                    return;
                }
            }
            // With no match, clearing the selection makes the unmuted listener hide the page
            // content and set the current configuration to null.
            m_tree.clearSelection();
        }
        finally
        {
            m_skipValueChanged = skip;
        }
    }

    private String askClusterName(String title)
    {
        String name = HOptionPane.showInputDialog(this, "Cluster name:", PAResourceAtoD.ClusterConfigTreePanel_CLUSTER_CONFIGURATIONS, title, JOptionPane.QUESTION_MESSAGE);
        // Any answer that Strings.isValid rejects ends the dialog without an error message.
        if (!Strings.isValid(name))
            return null;
        // The name is trimmed before the uniqueness check, so " a " is checked and stored as "a".
        name = name.trim();
        // Names must be unique because setSelectedCluster selects by name; with duplicates, the
        // first match would always win.
        if (!ExpClusterConfMgr.sharedInstance().isUniqueClusterName(name))
        {
            HOptionPane.showMessageDialog(this, "A cluster named '" + name + "' already exists.", title, JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return name;
    }

    private void createCluster()
    {
        String name = askClusterName("Create Cluster");
        if (name == null)
            return;
        List<String> types = ExpClusterConfig.getClusterTypes();
        StringVector reasons = new StringVector();
        // The new configuration gets the first known cluster type, or an empty type when none
        // exist.
        ExpClusterConfig config = ExpClusterConfMgr.sharedInstance().addClusterConfiguration(name, types.isEmpty() ? "" : types.get(0), reasons);
        // Reasons are shown whenever the manager gave any, even if it also returned a
        // configuration.
        if (!reasons.isEmpty())
            ExpUtils.showFailReasonsDialog(this, "Create Cluster", reasons, JOptionPane.ERROR_MESSAGE);
        if (config != null)
        {
            // Setting the configuration before the reload makes updatePanels select it, and the
            // listener then shows it on the page.
            m_currentCluster = config;
            updatePanels(config);
        }
    }

    private void copyCluster()
    {
        // The copy is made from the configuration the editor shows, not from whatever the tree has
        // selected.
        if (m_currentCluster == null)
            return;
        String name = askClusterName("Copy Cluster");
        if (name == null)
            return;
        ExpClusterConfig config = ExpClusterConfMgr.sharedInstance().copyClusterConf(this, m_currentCluster, name);
        if (config != null)
        {
            m_currentCluster = config;
            updatePanels(config);
        }
    }

    private void deleteCluster()
    {
        // Only user-defined configurations can be deleted; other requests do nothing.
        if (m_currentCluster == null || !m_currentCluster.isUserDefined())
            return;
        StringVector reasons = new StringVector();
        if (!ExpClusterConfMgr.sharedInstance().removeClusterConf(m_currentCluster, reasons))
        {
            ExpUtils.showFailReasonsDialog(this, "Delete Cluster", reasons, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // After a deletion, the first default configuration becomes current; if no such
        // configuration is found, nothing is selected.
        m_currentCluster = ExpUtils.getClusterConfig(ExpUtils.getFirstDefaultClusterName());
        updatePanels(null);
    }
}
