/*
 * Lets the user pick IP from a searchable core tree table and adds each chosen IP as a sub-core
 * reference of one file group. While the table is being built, it saves the user's
 * SHOW_FLAT_IP_LIST and SHOW_COMPATIBLE_IP_ONLY preferences and then forces a flat list showing
 * all IP. Both onOK and onCancel write the saved preference values back, so the table's forced
 * settings do not outlast the dialog.
 */
package ui.dlg.packager.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.data.coregen.FileGroup;
import ui.data.coregen.IPDataWrapper;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.utils.engine.FileGroupUtils;
import ui.frmwork.UserPreferences;
import ui.utils.swing.border.HBorderUtils;
import ui.views.ProjectTab;
import ui.views.core.CoreTreeTablePanel;

public class SubCoreChooserDialog extends BaseMsgDialog {

    private final ProjectTab m_projTab;
    private CoreTreeTablePanel m_coreTable;
    private final FileGroup m_fileGroup;
    /**
     * Captured in initTreeTable before the view settings are overridden; resetPreferences writes
     * them back.
     */
    private boolean m_wasFlatView;
    private boolean m_wasCompatible;

    public SubCoreChooserDialog(ProjectTab projectTab, FileGroup fileGroup) {
        super(projectTab.getTopLevelFrame(), "Add Sub-Core Reference");

        m_projTab = projectTab;
        m_fileGroup = fileGroup;
    }

    @Override
    protected Component createActionContent() {
        // The table has an empty popup, hidden root handles and no default mouse listener.
        m_coreTable = new CoreTreeTablePanel(m_projTab, null){
            @Override
            protected void initPopup(JPopupMenu p) {}

            @Override
            protected void initTreeTable() {
                // The table's current state serves as the default when no preference is stored.
                m_wasFlatView = UserPreferences.sharedInstance().getPreference("SHOW_FLAT_IP_LIST", isShowFlatView());
                m_wasCompatible = UserPreferences.sharedInstance().getPreference("SHOW_COMPATIBLE_IP_ONLY", isShowCompatibleOnly());
                setIsSubCoreList(true);
                setShowCompatibleOnly(false);
                setShowFlatView(true);

                //init tree(tables)
                super.initTreeTable();

                // Hide the handles of the root nodes
                m_treeTable.setShowsRootHandles(false);

                getTreeTable().removeMouseListener(m_defaultMouseListener);
            }

            @Override
            public void setShowCompatibleOnly(boolean enable) {
                // This override only assigns the field.
                m_showCompatibleOnly = enable;
            }
        };

        // The search panel filters through the table's own Filterable.
        AbstractSearchablePanel abstractSearchablePanel = new AbstractSearchablePanel(m_coreTable.getResource()) {
            @Override
            public Filterable getFilterable() {
                return m_coreTable.getFilterable();
            }
        };

        abstractSearchablePanel.setSearchPanelShowing(true);
        // The scroll pane can be null, so the border is set only when it exists.
        if(m_coreTable.getScrollPane() != null){
            m_coreTable.getScrollPane().setBorder(HBorderUtils.createScrollPaneBorder());
        }

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(m_coreTable, BorderLayout.CENTER);
        mainPanel.add(abstractSearchablePanel, BorderLayout.NORTH);

        return mainPanel;
    }

    @Override
    protected String getInfoText() {
        return String.format("Select IP to be used as references in File Group: %s", FileGroupUtils.getDisplayName(m_fileGroup));
    }

    @Override
    public void showDialog() {
        // init() runs on every show, so the table is rebuilt each time.
        init();
        super.showDialog();
    }

    @Override
    public void onOK() {
        super.onOK();

        // The file group's existing sub-core keys are copied into a set so membership tests are
        // cheap.
        StringVector vec = new StringVector();
        m_fileGroup.getComponentSubcores(vec);
        HashSet<String> hsh = new HashSet<String>();
        vec.fillHashSet(hsh);

        ArrayList<Selectable> selectedObjects = m_coreTable.getSelectedModelObjects();
        for (Selectable selectedObject : selectedObjects) {
            // Selections that are null or not IP wrappers are skipped.
            if (selectedObject != null && selectedObject instanceof IPDataWrapper) {
                IPDataWrapper ipData = (IPDataWrapper) selectedObject;
                String vlnv = ipData.getVLNV().getKey();
                if(!hsh.contains(vlnv)){
                    vec.pushBack(vlnv);
                }
                // This runs for every selected IP, whether or not its key was already in the set.
                PackagerTasks.addSubcore(m_fileGroup, vlnv); //add the sub-core reference to the file group
            }
        }
        // Preferences are restored after the references are added; onCancel restores them before
        // closing.
        resetPreferences();
    }

    @Override
    public void onCancel() {
        resetPreferences();
        super.onCancel();
    }

    private void resetPreferences(){
        UserPreferences.sharedInstance().setPreference("SHOW_FLAT_IP_LIST", m_wasFlatView);
        UserPreferences.sharedInstance().setPreference("SHOW_COMPATIBLE_IP_ONLY", m_wasCompatible);
    }
}
