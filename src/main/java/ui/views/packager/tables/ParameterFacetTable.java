/*
 * Shows the IP parameters of the current component in a tree table and offers toolbar and
 * context-menu actions to add, remove, edit and re-expose them. buildFacetList builds the columns
 * from the facets of a UserParameter and an HdlParameter. addRows fills the rows, placing each
 * parameter under a "Customization Parameters" folder when the component's GUI data has a GUI
 * param of that name, otherwise under "Hidden Parameters", or at top level in flat view. The
 * m_showFlatView flag is loaded in buildTableModel, toggled by GroupAction and read by addRows,
 * updateView and the expand/collapse buttons. handleTclEvent keeps rows current as parameters are
 * added, changed or deleted, saving and restoring the tree's expansion state around each rebuild.
 */
package ui.views.packager.tables;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.event.TreeExpansionEvent;

import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGPGuiParam;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.data.coregen.FacetIter;
import ui.data.coregen.FacetVector;
import ui.data.coregen.HdlParameter;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPComponentUtilities;
import ui.data.coregen.IPServicesUtils;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.Parameter;
import ui.data.coregen.UserParameter;
import ui.data.coregen.UserParameterFacet;
import ui.data.coregen.UserParameterFacets;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.dialog.EditParameterDialog;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.generated.UserParameterProperties;
import ui.dlg.packager.utils.GUILayoutUtils;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.packager.content.utils.RefreshPackagerTableAction;
import ui.views.packager.tables.datamodels.FacetTreeRow;
import ui.views.packager.tables.datamodels.ParameterFacetTableModel;
import ui.views.packager.tables.datamodels.ParameterTreeRow;

public class ParameterFacetTable extends FacetSelectableTablePanel {

    /**
     * Facets passed to the superclass constructor as this table's facet filter list; Arrays.asList
     * gives a fixed-size list, so entries can be replaced but not added or removed.
     */
    private static final List<UserParameterFacet> FACET_FILTER = Arrays.asList(UserParameterFacets.getENABLEMENT_DEPENDENCY(),
                                           UserParameterFacets.getENABLEMENT_PRESENCE(),
                                           UserParameterFacets.getENABLEMENT_RESOLVE_TYPE(),
                                           UserParameterFacets.getENABLEMENT_VALUE(),
                                           UserParameterFacets.getVALUE_DEPENDENCY(),
                                           UserParameterFacets.getVALUE_RESOLVE_TYPE(),
                                           UserParameterFacets.getENABLEMENT_TCL_EXPR(),
                                           UserParameterFacets.getVALUE_TCL_EXPR(),
                                           UserParameterFacets.getENABLEMENT_TCL_EXPR_ARGUMENTS(),
                                           UserParameterFacets.getVALUE_TCL_EXPR_ARGUMENTS(),
                                           UserParameterFacets.getIPXACT_ID(),
                                           UserParameterFacets.getCONFIG_GROUPS(),
                                           UserParameterFacets.getCLASS(),
                                           UserParameterFacets.getVALUE_VALIDATION_PAIRS(),
                                           UserParameterFacets.getVALUE_VALIDATION_TYPE(),
                                           UserParameterFacets.getORDER(),
                                           UserParameterFacets.getPARAMETER_TYPES());

    /**
     * Appended to the search, expand/collapse and group shortcut registrations so they are keyed
     * to this table.
     */
    private static final String SHORTCUT_SUFFIX = "_parameterFacetTable";
    /**
     * True lists every parameter as a top-level row; false groups rows under the two folder rows.
     * It stays false until buildTableModel reads the user preference.
     */
    private boolean m_showFlatView;
    private HToolBar m_toolBar;
    /**
     * Kept as fields so GroupAction can disable both buttons in flat view, where there are no
     * folders to expand or collapse.
     */
    private HToolBarButton m_expandAllButton;
    private HToolBarButton m_collapseAllButton;

    public ParameterFacetTable(ProjectTab projTab, IpPackagerView parent) {
        super(projTab, parent, null, FACET_FILTER, PAResourceOtoP.ParameterFacetTable_PARAMETER_FACET_TABLE);

        String tip = "Parameter Facet Table";

        // The toolbar is built after the superclass has set up the table, and columns are sized
        // last, once the toolbar is in place.
        buildToolBar();
        sizeAllColumns();
    }

    public void refresh() {
        refreshTable();
    }

    /**
     * Returns silently when the project, the parameter or the parameter's parent object is null;
     * otherwise it removes the GUI param that has the same name as the user parameter from its top
     * component.
     */
    private static void removeGuiParameter(UserParameter userParam, Project project) {
        if (project == null)
           return;

        if (userParam == null)
           return;

        if (userParam.getParentObj() == null)
           return;

        IPComponentDefinition comp = userParam.getTopComponentDefinition();
        // The GUI data is initialized first when the component has none, so the getGuiData lookup
        // below has data to search.
        if (!comp.hasGuiData())
           project.getIPMgr().initGuiData(comp);

        HACGCGuiData guiData = IPServicesUtils.getGuiData(comp);
        if (guiData != null) {
           HACGPGuiParam guiParam = guiData.getGuiParam(userParam.getName(), false);
           MiscCommands.removeParameter(guiParam, comp);
        }
    }

    /**
     * Adds the controls in display order: search, collapse all, expand all, group toggle, add,
     * refresh. updateToolbar runs last, after every control is in place.
     */
    private void buildToolBar() {
        m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, m_projTab);
        m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

        createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);

        // One action instance is shared by both the collapse and expand buttons.
        ExpandCollapseAction expandCollapse = this.new ExpandCollapseAction();

        m_collapseAllButton = m_toolBar.createShortcutButton("collapse_all",
                "Collapse All",
                PAResourceOtoP.ParameterFacetTable_COLLAPSE_ALL,
                this,
                expandCollapse,
                SHORTCUT_SUFFIX);

        m_expandAllButton = m_toolBar.createShortcutButton("expand_all",
                "Expand All",
                PAResourceOtoP.ParameterFacetTable_EXPAND_ALL,
                this,
                expandCollapse,
                SHORTCUT_SUFFIX);

        m_toolBar.addSeparator();
        // The toggle starts selected for the grouped view, mirroring m_showFlatView as it stands
        // when the toolbar is built.
        m_toolBar.createShortcutBooleanButton(new GroupAction(), this, SHORTCUT_SUFFIX).setSelected(!m_showFlatView);

        m_toolBar.addSeparator();

        HToolBarButton addButton = new HToolBarButton(HIcon.ADD.getIcon(),
                                                      "Add Parameter",
                                                      PAResourceOtoP.ParameterFacetTable_ADD_PARAMETER);

        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addAction();
            }
        });
        m_toolBar.add(addButton);

        m_toolBar.addSeparator();

        String tip = "Refresh";
        // The refresh action comes from RefreshPackagerTableAction and is bound to this project
        // tab and this table.
        m_toolBar.createButton(RefreshPackagerTableAction.createAction(m_projTab, this),
                PAResourceOtoP.ParameterFacetTable_REFRESH);

        m_toolBar.updateToolbar();
    }

    public HToolBar getToolBar() {
        return m_toolBar;
    }

    /**
     * Ignores its argument and builds the two column lists from the facets of blank UserParameter
     * and HdlParameter objects. In each list the "name" facet is moved to index 0 and
     * core-gen-only facets are dropped; for example, facets [a, name, b (core-gen-only), c] become
     * [name, a, c]. The model starts with an empty row list, and addRows fills it later.
     */
    @Override
    protected void buildFacetList(List<? extends BaseObject> object) {

        FacetVector facetVector = new FacetVector();
        ArrayList<Facet> userFacetList = new ArrayList<Facet>();

        // The fresh UserParameter only serves as a type to query its facet set.
        FacetCmds.getObjectFacets(new UserParameter(), facetVector);

        FacetIter userIter = facetVector.createIter();

        while (userIter.hasNext()) {
            Facet facet = userIter.next();
            if (facet.getName().equals("name"))  //NON-NLS
                userFacetList.add(0, facet);
            else {
                if (!facet.isCoreGenOnly())
                    userFacetList.add(facet);
            }
        }

        ArrayList<Facet> hdlFacetList = new ArrayList<Facet>();

        // The vector is reused, so it must be cleared first; otherwise the HDL list would also
        // pick up the user-parameter facets.
        facetVector.clear();
        FacetCmds.getObjectFacets(new HdlParameter(), facetVector);

        FacetIter hdlIter = facetVector.createIter();

        while (hdlIter.hasNext()) {
            Facet facet = hdlIter.next();
            if (facet.getName().equals("name"))  //NON-NLS
                hdlFacetList.add(0, facet);
            else {
                if (!facet.isCoreGenOnly())
                    hdlFacetList.add(facet);
            }
        }

        // The model is installed here with no rows.
        m_treeTableModel = new ParameterFacetTableModel(this, new ArrayList<>(), userFacetList, hdlFacetList);

        setModel(m_treeTableModel);
    }

    // Opens the edit dialog when a selected row is double-clicked.
    @Override
    protected void doubleClick() {
        // The row under the last mouse event decides whether anything happens, but the dialog
        // opens for the selection's active object, not for the clicked row itself.
        MouseEvent doubleClickEvent = m_treeTable.getLastMouseEvent();

        int row = m_treeTable.rowAtPoint(doubleClickEvent.getPoint());

        if (!m_treeTable.isRowSelected(row))
            return;

        openEditParameterDialog(m_selection.getActiveSelectedObject());
    }

    /**
     * Only loads m_showFlatView, defaulting to grouped (false) when the preference is unset; the
     * columns and model come from buildFacetList.
     */
    public void buildTableModel() {
        m_showFlatView = UserPreferences.sharedInstance().getPreference("PACKAGER_FLAT_PARAMETER_LIST", false);  //NON-NLS
    }

    protected String getTablePreferenceKey() {
        return "IPCustomizationParameterTable";
    }

    /**
     * Rebuilds every row from scratch; clearTable comes first so repeated calls from events and
     * view switches do not duplicate rows. Without GUI data, every parameter goes under Hidden.
     * With GUI data, a parameter goes under Customization only if its name has a GUI param. For
     * example, parameters A and B with a GUI param only for A give Customization{A} and Hidden{B}.
     * In flat view every row gets a null parent and lands at top level.
     */
    public void addRows() {
        clearTable();
        IPComponentDefinition component = m_parent.getCurrentComponent();

        FacetTreeRow userParameterFolder = new FacetTreeRow(m_treeTableModel, "Customization Parameters");  //NON-NLS
        FacetTreeRow hidden              = new FacetTreeRow(m_treeTableModel, "Hidden Parameters"); //NON-NLS

        HACGCGuiData guiData = IPServicesUtils.getGuiData(component);

        if (guiData == null) {
            for (UserParameter userParameter: GUILayoutUtils.getAllParameters(component)) {
                ParameterTreeRow treeRow = new ParameterTreeRow(m_treeTableModel, userParameter);
                addRow(m_showFlatView ? null : hidden, treeRow);
            }
        } else {

            for (UserParameter userParameter: GUILayoutUtils.getAllParameters(component)) {
                ParameterTreeRow treeRow = new ParameterTreeRow(m_treeTableModel, userParameter);

                HACGPGuiParam guiParam = guiData.getGuiParam(userParameter.getName(), false);

                if (guiParam != null) {
                    addRow(m_showFlatView ? null : userParameterFolder, treeRow);
                } else {
                    addRow(m_showFlatView ? null : hidden, treeRow);
                }
            }
        }

        // In grouped view the Customization folder is added even when it has no children.
        if (!m_showFlatView)
            addRow(null, userParameterFolder);

        userParameterFolder.setExpanded(true);

        // In flat view no row is ever given hidden as a parent, so this folder never appears
        // there. In grouped view it is added collapsed, and only when it holds at least one
        // parameter.
        if (hidden.hasChildren()) {
            addRow(null, hidden);
            hidden.setExpanded(false);
        }
    }

    protected void initPopup(JPopupMenu menu) {

        // A new menu is built for each popup from the current selection, so item enablement always
        // reflects what is selected now.
        ParameterContextMenu parameterMenu = new ParameterContextMenu(m_projTab, m_selection.getAllSelectedObjects());

        menu.add(parameterMenu.getOpenDialogItem());
        menu.addSeparator();
        menu.add(parameterMenu.getAddParameter());
        menu.add(parameterMenu.getRemoveParameterItem());
        menu.addSeparator();
        menu.add(parameterMenu.getImportItem());
        menu.addSeparator();

        // The base table's own popup entries are appended after the parameter items.
        super.initPopup(menu);
    }

    public void handleTclEvent(HTclEvent event) {
        PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
        // The base class handles the event first; this table then ignores any component-based
        // event that belongs to a component other than the one shown.
        super.handleTclEvent(event);

        if (packagerTclEvent.isIPComponentBased() && !packagerTclEvent.matchesComponent(getCurrentComponent()))
                 return;

        switch ((RDITclEventType)event.getType()) {
            case PACKAGER_OBJECT_ADD: {
                // Row rebuilds for additions are skipped while the packager wizard is open.
                if (IpPackagerView.isWizardOpen())
                    return;

                // Only the after phase is used, once the new parameter exists, so addRows can pick
                // it up. Expansion state is saved and restored because addRows clears the table.
                if (event.isAfter() && (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER ||
                                        packagerTclEvent.getObjectEnum() == PackagerObjectEnum.HDL_PARAMETER)) {
                    saveExpandedState();
                    addRows();
                    restoreExpandedState();
                }

                break;
            }

            case PACKAGER_OBJECT_CHANGE: {
                if (IpPackagerView.isWizardOpen())
                    return;

                if (event.isAfter() && (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER ||
                                        packagerTclEvent.getObjectEnum() == PackagerObjectEnum.HDL_PARAMETER)) {
                    saveExpandedState();

                    // The changed object is located by name, so only that row is repainted when it
                    // can be found.
                    int treeRowIndex = getRowIndexFromSelectableName(packagerTclEvent.getObject().getName());

                    // An index of -1 (not found) or one beyond the table size falls back to a full
                    // data-changed notification.
                    if ((treeRowIndex > -1) && treeRowIndex < getTableSize())
                        m_treeTableModel.fireTableRowsUpdated(treeRowIndex, treeRowIndex);
                    else
                        m_treeTableModel.fireTableDataChanged();

                    restoreExpandedState();
                }

                break;
            }

            case PACKAGER_OBJECT_DELETE: {
                // Deletion is handled in the before phase, while the parameter's row can still be
                // looked up by name. Unlike add and change, it is not gated on the wizard being
                // open.
                if (event.isBefore() && (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER ||
                                         packagerTclEvent.getObjectEnum() == PackagerObjectEnum.HDL_PARAMETER)) {
                    saveExpandedState();
                    FacetTreeRow facetTreeRow = getRowFromSelectableName(packagerTclEvent.getObject().getName());

                    // When no row matches the name, nothing is removed and the expansion state is
                    // left as it is.
                    if (facetTreeRow != null) {
                        removeRow(facetTreeRow);
                        restoreExpandedState();
                    }
                }

                break;
            }

            default: break;
        }
    }

    public void treeExpanded(TreeExpansionEvent event) {}
    public void treeCollapsed(TreeExpansionEvent event) {}

    /**
     * Rebuilds rows after a view change or refresh. The grouped layout's expansion state is saved
     * only while it is the layout being shown or just left. Trace: grouped to flat (switchedFlat
     * true, flat now true) saves it; flat to grouped (switchedFlat true, flat now false) skips
     * saving, so the flat tree cannot overwrite the saved grouped state before it is restored
     * below.
     */
    void updateView(boolean switchedFlat) {
        if ((switchedFlat && m_showFlatView) || !switchedFlat && !m_showFlatView)
           saveExpandedState();

        // Root handles are shown only in grouped view, where top-level rows are folders.
        m_treeTable.setShowsRootHandles(!m_showFlatView);
        addRows();

        if (!m_showFlatView)
           restoreExpandedState();

        scrollToFirstSelected();
    }

    /**
     * Does nothing unless auto-expand is on. It reveals each selected Parameter and scrolls to the
     * smallest valid row index among them; Integer.MAX_VALUE marks that none was found. For
     * example, selected rows at indexes 7 and 3 scroll to 3, and a -1 index is ignored.
     */
    void scrollToFirstSelected() {

        if (!isAutoExpand())
           return;

        int row = Integer.MAX_VALUE;
        int tr;

        for (Selectable obj : getSelectedModelObjects()) {

            if (obj != null && obj instanceof Parameter) {
                makeVisible(obj);

                if ((tr = getRowIndex(obj)) < row && tr > -1)
                    row = tr;
            }
        }

        if (row < Integer.MAX_VALUE)
            scrollToRow(row);
    }

    /**
     * Pairs the selected parameter with its counterpart of the same name on the current component.
     * The dialog always receives the user parameter, which is null when only an HDL parameter
     * exists. A selectable that is neither type, or null, makes the method return without doing
     * anything.
     */
    private void openEditParameterDialog(Selectable selectable) {
            HdlParameter hdlParameter = null;
            UserParameter userParameter = null;

            if (selectable instanceof HdlParameter) {
                hdlParameter = (HdlParameter)selectable;
                userParameter = getCurrentComponent().getUserParameter(hdlParameter.getName());
            }

            if (selectable instanceof UserParameter) {
                userParameter = (UserParameter)selectable;
                hdlParameter = getCurrentComponent().getHdlParameter(userParameter.getName());
            }

            if (hdlParameter == null && userParameter == null)
                return;

            EditParameterDialog dialog = new EditParameterDialog(m_parent, userParameter);
            // The selectable is dropped from the project selection before the dialog is shown, and
            // the table is refreshed once showDialog returns.
            m_parent.getProjectTab().getSelection().remove(selectable, this);
            dialog.showDialog();

            refreshTable();
        }

    /**
     * Shared by the toolbar add button and the context menu's add item.
     */
    private void addAction(){
        AddParameterDialog addParameterDialog = new AddParameterDialog();
        addParameterDialog.showDialog();
    }

    /**
     * Toggle between the grouped and flat views: it flips m_showFlatView, rebuilds through
     * updateView(true), then disables expand/collapse while the view is flat.
     */
    private class GroupAction extends AbstractAction {
        private GroupAction() {
            String tip = "Group by Parameter Type";

            putValue(Action.ACTION_COMMAND_KEY, "Group");
            putValue(Action.SMALL_ICON, HIcon.GROUP_BY_TYPE.getIcon());
            String toolTipText = HToolTipUtils.generateDetailedToolTipText("Group", PAResourceOtoP.ParameterFacetTable_GROUP_BY_PARAMETER_TYPE);
            putValue(AbstractAction.LONG_DESCRIPTION, toolTipText);
            putValue(AbstractAction.SHORT_DESCRIPTION, toolTipText);
        }

        public void actionPerformed(ActionEvent e) {
            m_showFlatView = !m_showFlatView;
            updateView(true);

            m_expandAllButton.setEnabled(!m_showFlatView);
            m_collapseAllButton.setEnabled(!m_showFlatView);
        }
    }

    /**
     * Context menu for the selected parameters. createSelectMenus builds every item and then sets
     * each item's enablement from m_selection.
     */
    private class ParameterContextMenu extends SelectMenu {

        private HMenuItem m_addParamaterItem;
        private HMenuItem m_importItem;
        private HMenuItem m_removeParameterItem;
        private HMenuItem m_makeVisibleItem;
        private HMenuItem m_makeHiddenItem;
        private HMenuItem m_openDialogItem;

        private ParameterContextMenu(ProjectTab projTab, Collection<? extends Selectable> objects) {
            super(projTab, objects);
        }

        protected void createSelectMenus() {

            String tip = "Add Parameter";
            m_addParamaterItem = new HMenuItem(new AddParameterAction(m_projTab), PAResourceOtoP.ParameterFacetTable_ADD_PARAMETER);

            m_importItem = createCommandMenuItem(PACommandNames.PACKAGER_PARAMETER_IMPORT);

            tip = "Remove Parameter";
            m_removeParameterItem = new HMenuItem(new RemoveParameterAction(m_projTab), PAResourceOtoP.ParameterFacetTable_REMOVE_PARAMETER);

            tip = "Show in IP GUI";
            m_makeVisibleItem = new HMenuItem(new MakeVisibleAction(m_projTab), PAResourceOtoP.ParameterFacetTable_SHOW_IN_IP_GUI);

            tip = "Hide in IP GUI";
            m_makeHiddenItem = new HMenuItem(new MakeHiddenAction(m_projTab), PAResourceOtoP.ParameterFacetTable_HIDE_IN_IP_GUI);

            tip = "Edit Parameter";
            m_openDialogItem = new HMenuItem(new EditParameterAction(m_projTab), PAResourceOtoP.ParameterFacetTable_EDIT_PARAMETER);

            updateEnablement();
        }

        /**
         * True when at least one selected HDL parameter has no user parameter of the same name on
         * the current component.
         */
        private boolean enableVisibleMenuItem(){
            boolean enableMenuItem = false;
            for(Selectable selectable : m_selection.findObjects(RDISelectableType.IP_PARAMETER)){
                    if((selectable instanceof HdlParameter) &&
                        ParameterFacetTable.this.getCurrentComponent().getUserParameter(selectable.getName()) == null){
                        enableMenuItem = true;
                    }
            }
            return enableMenuItem;
        }

        /**
         * True when at least one selected user parameter has a matching HDL parameter of the same
         * name on the current component.
         */
        private boolean enableHiddenMenuItem(){
            boolean enableMenuItem = false;
            for(Selectable selectable : m_selection.findObjects(RDISelectableType.IP_PARAMETER)){
                    if((selectable instanceof UserParameter) &&
                        ParameterFacetTable.this.getCurrentComponent().getHdlParameter(selectable.getName()) != null){
                        enableMenuItem = true;
                    }
            }
            return enableMenuItem;
        }

        private void updateEnablement() {
            // Remove and edit need at least one IP parameter in the selection.
            boolean parametersSelected = m_selection.findObjects(RDISelectableType.IP_PARAMETER).size() > 0;
            m_removeParameterItem.setEnabled(parametersSelected);
            m_openDialogItem.setEnabled(parametersSelected);
            m_makeVisibleItem.setEnabled(enableVisibleMenuItem());
            m_makeHiddenItem.setEnabled(enableHiddenMenuItem());
        }

        public HMenuItem getImportItem() {
            return m_importItem;
        }

        public HMenuItem getRemoveParameterItem() {
            return m_removeParameterItem;
        }

        public HMenuItem getMakeVisibleItem() {
            return m_makeVisibleItem;
        }

        public HMenuItem getMakeHiddenItem() {
            return m_makeHiddenItem;
        }

        public HMenuItem getOpenDialogItem() {
            return m_openDialogItem;
        }

        public HMenuItem getAddParameter() {
            return m_addParamaterItem;
        }

        /**
         * Uses the same addAction path as the toolbar button.
         */
        private class AddParameterAction extends PackagerAction {
            private AddParameterAction(ProjectTab projectTab) {
                super("Add Parameter...", projectTab, PAResourceOtoP.ParameterFacetTable_ADD_PARAMETER); //NON-NLS

                String tip = "Add Parameter";
            }

            public void actionPerformed(ActionEvent e) {
                addAction();
            }
        }

        private class RemoveParameterAction extends PackagerAction {
            private RemoveParameterAction(ProjectTab projectTab) {
                super("Remove Parameter", projectTab, PAResourceOtoP.ParameterFacetTable_REMOVE_PARAMETER); //NON-NLS

                String tip = "Remove Parameter";
            }

            /**
             * Dispatches on each selected parameter's packager object type and removes it from its
             * own top component by name. The selection entry is dropped in every case, even for
             * types that match neither branch.
             */
            public void actionPerformed(ActionEvent actionEvent) {
                for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_PARAMETER)) {
                    Parameter ipParameter = (Parameter)selectable;

                    PackagerObjectEnum packagerEnum = PackagerObjectEnum.getEnum(ipParameter.getPackagerObjectType());

                    if (packagerEnum == PackagerObjectEnum.HDL_PARAMETER) {
                        PackagerTasks.removeHdlParameter(((HdlParameter)ipParameter).getTopComponentDefinition(), ipParameter.getName());
                    }
                    if (packagerEnum == PackagerObjectEnum.USER_PARAMETER) {
                        UserParameter userParameter = (UserParameter) ipParameter;
                        PackagerTasks.removeUserParameter( userParameter.getTopComponentDefinition(), ipParameter.getName());
                    }

                    ParameterContextMenu.this.m_selection.remove(selectable, ParameterFacetTable.this);
                }
            }
        }

        private class MakeVisibleAction extends PackagerAction {

            private MakeVisibleAction(ProjectTab projectTab) {
                super("Show in IP GUI", projectTab, PAResourceOtoP.ParameterFacetTable_CREATE_USER_PARAMETER_THATS_VISIBLE); //NON-NLS
                String tip = "Create user parameter that's visible and available to customize by the customer";

            }

            public void actionPerformed(ActionEvent event) {
                // The work runs as a long task under a progress dialog. Only selected HDL
                // parameters are passed to setModelParameterVisible, and endTask refreshes the
                // table once the task finishes.
                ProgressDialog dialog = new ProgressDialog(ParameterFacetTable.this.m_parent.getTopLevelFrame(), new MsgLongTask(ParameterContextMenu.this.m_projTab) {
                    public String getTaskTitle() { return "Switching Parameter Visibility"; }
                    public String getTaskInitialMessage() { return "Making parameters visible..."; }

                    public void runTask() throws CommandFailedException {
                        super.runTask();

                        for (Selectable selectable : MakeVisibleAction.this.getFilteredSelection(RDISelectableType.IP_PARAMETER)) {

                            if (selectable instanceof HdlParameter) {
                                HdlParameter hdlParameter = (HdlParameter)selectable;
                                    MiscCommands.setModelParameterVisible(hdlParameter);
                             }
                        }
                    }


                    // super.endTask runs before the refresh, so the base task finishes before the
                    // table reloads.
                    public void endTask(int state) {
                        super.endTask(state);
                        ParameterFacetTable.this.refreshTable();
                    }
                });

            dialog.startLongTask();
            }
        }

        private class MakeHiddenAction extends PackagerAction {

            private MakeHiddenAction(ProjectTab projectTab) {
                super("Hide in IP GUI", projectTab, PAResourceOtoP.ParameterFacetTable_REMOVE_USER_PARAMETER_SO_THAT_IT); //NON-NLS
                String tip = "Remove the user parameter so that it is no longer available to the customer";
            }

            public void actionPerformed(ActionEvent event) {

                // The task also runs under a progress dialog, and endTask refreshes the table when
                // it finishes.
                ProgressDialog dialog = new ProgressDialog(ParameterFacetTable.this.m_parent.getTopLevelFrame(), new MsgLongTask(ParameterContextMenu.this.m_projTab) {
                    public String getTaskTitle() { return "Switching Parameter Visibility"; }
                    public String getTaskInitialMessage() { return "Making parameters hidden..."; }

                    public void runTask() throws CommandFailedException {
                        super.runTask();

                        // GUI data for the current component is initialized only when both a
                        // project and a current component are available.
                        if (MakeHiddenAction.this.getProject() != null && MakeHiddenAction.this.getCurrentComponent() != null)
                            MakeHiddenAction.this.getProject().getIPMgr().initGuiData(MakeHiddenAction.this.getCurrentComponent());

                        for (Selectable selectable : MakeHiddenAction.this.getFilteredSelection(RDISelectableType.IP_PARAMETER)) {

                            if (selectable instanceof UserParameter) {
                                UserParameter userParameter = (UserParameter)selectable;
                            }
                        }
                    }


                    public void endTask(int state) {
                        super.endTask(state);
                        ParameterFacetTable.this.refreshTable();
                    }
                });

                dialog.startLongTask();
            }
        }

        private class EditParameterAction extends PackagerAction{
            private EditParameterAction(ProjectTab projectTab) {
                super("Edit Parameter...", projectTab, PAResourceOtoP.ParameterFacetTable_EDIT_PARAMETER); //NON-NLS

                String tip = "Edit Parameter";
            }

            public void actionPerformed(ActionEvent e) {
                // Only one IP parameter is taken from the selection, even when several are
                // selected.
                Selectable selectable = getSelection().findObject(RDISelectableType.IP_PARAMETER);

                openEditParameterDialog(selectable);
            }
        }
    }

    /**
     * Prompts for a parameter name. onOK closes the dialog through super.onOK only after
     * validation passes. A rejected name leaves the dialog open and shows an error message
     * instead.
     */
    private class AddParameterDialog extends BaseMsgDialog {

        private HTextField m_name;

        public AddParameterDialog() {
            super(ParameterFacetTable.this, "Add Parameter"); //NON-NLS
            init();
        }

        protected String getInfoText() {
            return "Provide parameter name that needs to be added.";
        }

        protected Component createActionContent() {
            GridPanel gridPanel = new GridPanel();
            m_name = gridPanel.createTextField(0, 0, "Name:", "", PAResourceOtoP.ParameterFacetTable_NAME, true, true); //NON-NLS
            return gridPanel;
        }

        public String getParameterName() {
            return m_name.getText();
        }

        public void onOK() {
            String parameterName = getParameterName();
            if(Strings.isValid(parameterName) && IPComponentUtilities.isValidName(parameterName)) {
                //replace spaces with underscores
                parameterName = parameterName.replace(' ','_');
                // The dialog is closed before the user parameter is created, so a null result from
                // addUserParameter simply ends the action.
                super.onOK();
                UserParameter userParameter = PackagerTasks.addUserParameter(ParameterFacetTable.this.m_parent.getCurrentComponent(), parameterName);
                if(userParameter != null){
                    // A new user parameter's value resolve type is set to USER before its GUI
                    // param is registered.
                    UserParameterProperties.setValueResolveType(userParameter, PackagerEnums.ValueResolveTypeEnum.USER.getIpxactString());
                    //replace spaces with underscores
                    String paramName = userParameter.getName();
                    // The stored name has spaces replaced again so the GUI param added below
                    // carries the underscore form.
                    paramName = paramName.replaceAll(" ","_");
                    MiscCommands.addParameter(paramName, null, ParameterFacetTable.this.getCurrentComponent(), new HACGCVectorPairStrStr());
                    // The edit dialog opens right after creation so the new parameter can be
                    // configured at once.
                    openEditParameterDialog(userParameter);
                }
                return;
            }
            String msg;
            // An empty or invalid string gets the first message; a name that fails isValidName
            // gets the second, which quotes the entered name.
            if(!Strings.isValid(parameterName)){
                msg = "Please provide a valid parameter name"; //NON-NLS
            } else {
                msg = "The parameter name '" + parameterName + "' is not a valid name. It should not contain any whitespace, special characters or start with a numeric value."; //NON-NLS
            }

            HOptionPane.showMessageDialog(this,
                    msg,
                    "Invalid Parameter Name", //NON-NLS
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
