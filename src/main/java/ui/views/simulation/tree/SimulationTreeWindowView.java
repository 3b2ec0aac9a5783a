/*
 * Provides the base Swing view for a simulation tree window: a toolbar of filter checkboxes above
 * a searchable tree panel whose filtering is done by the simulation executive, not by the local
 * table. The constructor builds only the toolbar shell and the search defaults. init(executive)
 * must follow; it creates the subclass panel, the filter field and its listeners, the toolbar
 * items and the Tcl event subscriptions. Search text and options are kept in m_searchText and
 * m_searchOption, and every change re-encodes the option as protobuf and calls searchTree.
 * Checkbox states are owned by the executive and read back in _updateToolBar.
 */
package ui.views.simulation.tree;

import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.QuickTableFilterField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ui.data.common.protobuf.HProtobufUtils;
import ui.data.simulation.executive.protobuf.RSDObjectSearch.RSDObjectSearchOption;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.dialog.SimulationForceSettingsDialog;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.executive.SimulationExecutive.RSDCommonDefs;
import ui.views.simulation.util.SimulationConstants;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVMenu.WVMenuItemMessage;
import ui.views.waveform.executive.protobuf.WVMenu.WVMenuMessage;

/**
 * Base view class that subclasses complete through createPanel. It receives HEvents, Tcl broker
 * events and toolbar actions.
 */
public abstract class SimulationTreeWindowView extends HInternalFrame implements HEventListener, ActionListener, HTclEventListener
{
    public SimulationTab                                        m_simulationTab;
    public SimulationExecutive                                  m_executive;
    protected                SimulationTreeWindowPanel          m_treeWindowPanel;
    protected                AbstractSearchablePanel            m_searchablePanel;
    protected                HashMap<HToggleButton, WVMenuItemMessage> m_btns                = new HashMap<>(10);
    /**
     * Maps each toolbar filter checkbox to the menu item whose menuid is used to query and toggle
     * the executive; the Check All box is never put here.
     */
    protected                HashMap<HCheckBox, WVMenuItemMessage> m_filterTypes          = new HashMap<>(10);
    /**
     * A single builder that is changed in place by the focus and property listeners, then built
     * and encoded anew on every search.
     */
    private                  RSDObjectSearchOption.Builder      m_searchOption          = RSDObjectSearchOption.newBuilder();

    /**
     * Holds the text sent to the executive; it is reset to empty whenever the search panel is
     * hidden.
     */
    private                  String                             m_searchText            = "";
    public                   QuickTableFilterField              m_treeFilterField;

    /**
     * Supplies the Filterable to the searchable panel; its model holds no rows and only mirrors
     * the real panel's columns.
     */
    protected PASelectableTreeTablePanel m_dummySearchablePanel;
    private SimulationConstants.TreeWindowType m_treeWindowType;
    private HDefaultOverlayable m_overlay;

    ////////////////////////////////////////////////////////////////////////////
    //
    //  Inner classes
    //

    protected class _DummySelectableTreeTablePanel extends PASelectableTreeTablePanel
    {
        private _DummySelectableTreeTablePanel()
        {
            super(m_simulationTab, true, PAResourceQtoS.SimulationTreeWindowView_DUMMY_SELECTABLE);
            setModel(new _DummyTreeTableModel());
            String tip = "Dummy selectable";
        }

        @Override
        protected void initPopup(JPopupMenu popup) {
        }

        @Override
        public void clearTable() {

        }

        /**
         * The match count comes from the executive through _updateRowCountLabel, not from this
         * panel's own rows.
         */
        @Override
        public void updateRowCountLabel() {
            _updateRowCountLabel(this);
        }
    }

    /**
     * A model with no data of its own, so the filter field sees the same columns as the real tree
     * panel.
     */
    protected class _DummyTreeTableModel extends HTreeTableModel {
        private _DummyTreeTableModel() {
            super(null);
        }

        @Override
        public int getColumnCount() {
            // Falls back when called before init has created the real panel: 3 columns, and
            // getColumnName below yields "0", "1" and "2".
            if (m_treeWindowPanel != null && m_treeWindowPanel.getModel() != null)
                return m_treeWindowPanel.getModel().getColumnCount();
            return 3;
        }

        @Override
        public String getColumnName(int col) {
            if (m_treeWindowPanel != null && m_treeWindowPanel.getModel() != null) {
                return m_treeWindowPanel.getModel().getColumnName(col);
            }
            return "" + col;
        }
    }


    ////////////////////////////////////////////////////////////////////////////
    //
    //  Constructor
    //
    public SimulationTreeWindowView(SimulationConstants.TreeWindowType treeWindowType, PAViews view, SimulationTab simulationTab)
    {
        // _initGUI runs here, before any executive is set, so it may touch only the toolbar shell
        // and the search defaults.
        super(view, simulationTab);
        m_treeWindowType = treeWindowType;
        m_simulationTab = simulationTab;
        _initGUI();
    }

    public SimulationConstants.TreeWindowType getTreeWindowType()
    {
        return m_treeWindowType;
    }

    protected abstract SimulationTreeWindowPanel createPanel(SimulationTreeWindowView treeWindowView);

    /**
     * The guard makes repeat calls do nothing while an executive is set. The order matters: the
     * panel must exist before the anonymous searchable panel wraps it in the overlay, and the
     * executive before the toolbar and event setup.
     */
    public void init(SimulationExecutive executive)
    {
        if (m_executive != null) return; // already initialized earlier
        m_executive = executive;

        m_treeWindowPanel = createPanel(this);

        m_dummySearchablePanel = new _DummySelectableTreeTablePanel();
        AbstractSearchablePanel searchablePanel = new AbstractSearchablePanel(PAResourceQtoS.SimulationObjectsPanel_SIMULATION_OBJECTS_TREE_TABLE)
        {
            {
                // This instance initializer runs while the searchable panel is being built, so
                // m_overlay is set before init returns; until then showOverlayComponent and
                // hideOverlayComponent do nothing.
                m_overlay = new HDefaultOverlayable(m_treeWindowPanel);
                add(m_overlay);
            }

            @Override
            public Filterable getFilterable()
            {
                return m_dummySearchablePanel.getFilterable();
            }

            @Override
            public void setSearchPanelShowing(boolean showing)
            {
                super.setSearchPanelShowing(showing);

                // Hiding the panel clears the text and searches again, so the executive returns
                // the unfiltered tree.
                if (showing)
                    m_searchText = m_treeFilterField.getText();
                else
                    m_searchText = "";
                processSearchObjectTree();
            }

            @Override
            public void updateRowCountLabel()
            {
                _updateRowCountLabel(this);
            }
        };

        add(m_searchablePanel = searchablePanel);
        // The cast assumes the searchable panel's filter field is a QuickTableFilterField; the
        // option listener below depends on its property names.
        m_treeFilterField = (QuickTableFilterField) m_searchablePanel.getFilterField();
        m_treeFilterField.setShowMismatchColor(false);

        // Option changes made in the field's menu, such as case or regex, arrive as property
        // changes and are translated by _processSearchOption.
        m_treeFilterField.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                _processSearchOption(evt);
            }
        });

        // By default only column 0 is searched; later column choices come through the
        // searchingColumns property.
        int indices[] = {0};
        m_treeFilterField.setSearchingColumnIndices(indices);

        JTextField textField = m_treeFilterField.getTextField();
        // Every key release sends the current text, so each keystroke triggers one executive
        // search.
        textField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                m_searchText = m_treeFilterField.getText();
                processSearchObjectTree();
            }
        });

        textField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
                // Copies the JIDE model's keep-parent and keep-children flags into the option each
                // time the field gains focus, then searches with them.
                m_searchOption.setIsParentRowKept(((FilterableTreeTableModel) m_treeFilterField.getDisplayTableModel()).isKeepParentNode());
                m_searchOption.setAreChildrenKept(((FilterableTreeTableModel) m_treeFilterField.getDisplayTableModel()).isKeepAllChildren());
                processSearchObjectTree();
            }
        });

        ((FilterableTreeTableModel) m_treeFilterField.getDisplayTableModel()).setKeepAllChildren(false);
        ((FilterableTreeTableModel) m_treeFilterField.getDisplayTableModel()).setKeepParentNode(false);

        // Both of these calls need m_executive, which is why they follow its assignment.
        _initToolbar();
        _initEventBroker();
        makeVisible(true);
    }

    /**
     * Subclasses can override this to change what the loading overlay shows.
     */
    protected JComponent getOverlayComponent()
    {
        JPanel panel = HDefaultOverlayable.createContainer();
        panel.add(HDefaultOverlayable.createLabel("Loading ..."));
        return panel;
    }

    public void showOverlayComponent()
    {
        if (m_overlay != null) {
            m_overlay.setOverlayComponent(getOverlayComponent());
            m_overlay.setOverlayVisible(true);
        }
    }

    public void hideOverlayComponent()
    {
        if (m_overlay != null) {
            m_overlay.setOverlayVisible(false);
        }
    }

    /**
     * Reloads the panel first, then refreshes the match label and the checkbox states from the
     * executive.
     */
    protected void _reload()
    {
        m_treeWindowPanel.load();
        m_searchablePanel.updateRowCountLabel();
        _updateToolBar();
    }

    protected void _initGUI()
    {
        setLayout(new BorderLayout());
        add(_createToolbar(), BorderLayout.NORTH);
        _initSearchOption();
    }

    protected void _initEventBroker()
    {
        // Subscribes for two event types, keyed by the executive's native pointer, so only this
        // executive's events arrive.
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        broker.addListener(RDITclEventType.SIMULATION_MODEL_ABOUT_TO_CLOSE, m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_MODEL_RELOADED, m_executive.getCPtr(), this);
    }

    protected void _initSearchOption()
    {
        // Column -1 means search all columns, matching the searchingColumns case where 0 or 3
        // selected columns give -1.
        m_searchOption.setColumn(-1);
        m_searchOption.setAreChildrenKept(false);
        m_searchOption.setIsParentRowKept(false);
        m_searchOption.setUseRegularExpression(false);
        m_searchOption.setIsCaseSensitive(false);
        m_searchOption.setUseWildCards(false);
        m_searchOption.setMatchType(RSDObjectSearchOption.MatchType.MatchAnywhere);
    }

    /**
     * Translates filter-field property changes into option fields. Unknown properties, and
     * searchText values that are not Strings, return without a search. Handled ones schedule a
     * search on the event thread.
     */
    protected void _processSearchOption(PropertyChangeEvent evt)
    {
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();

        switch (propertyName) {
            case "caseSensitive":
                m_searchOption.setIsCaseSensitive((Boolean) newValue);
                break;
            case "wildcardEnabled":
                m_searchOption.setUseWildCards((Boolean) newValue);
                break;
            case "regexEnabled":
                m_searchOption.setUseRegularExpression((Boolean) newValue);
                break;
            case "fromStart":
                if ((Boolean) newValue)
                    m_searchOption.setMatchType(RSDObjectSearchOption.MatchType.MatchFromStart);
                else
                    m_searchOption.setMatchType(RSDObjectSearchOption.MatchType.MatchAnywhere);
                break;
            // Exact matching is set only when true. A false value leaves the earlier match type in
            // place.
            case "fromEnd":
                if ((Boolean) newValue)
                    m_searchOption.setMatchType(RSDObjectSearchOption.MatchType.MathchExactly);
                break;
            case "searchingColumns":
                // A single column c is sent as c+1, except that column 2 is sent as 4, giving 0→1,
                // 1→2, 2→4. Each pair sends the sum of its single values: {0,2} gives 1+4=5. Pairs
                // are expected in ascending order; any other pair leaves the column unchanged.
                Integer cols[] = (Integer[]) newValue;
                if (cols.length == 3 || cols.length == 0)
                    m_searchOption.setColumn(-1);
                else if (cols.length == 1) {
                    if (cols[0] == 2)
                        m_searchOption.setColumn(4);
                    else
                        m_searchOption.setColumn(cols[0] + 1);
                } else {
                    // map the selected column pair to its combined search column
                    if (cols[0] == 0 && cols[1] == 1)
                        m_searchOption.setColumn(3);
                    else if (cols[0] == 0 && cols[1] == 2)
                        m_searchOption.setColumn(5);
                    else if (cols[0] == 1 && cols[1] == 2)
                        m_searchOption.setColumn(6);
                }
                break;
            case "searchText":
                if (!(newValue instanceof String))
                    return;
                m_searchText = (String) newValue;
                break;
            default:
                return;
        }

        // The search runs later on the event thread. The re-fired searchText event carries a
        // Boolean, which the searchText case ignores, so it does not start another search.
        SwingUtilities.invokeLater(() -> {
            processSearchObjectTree();
            m_treeFilterField.firePropertyChange("searchText", true, false);
        });
    }

    /**
     * Requires init to have run, because both the executive and the panel are used. The option is
     * built and encoded fresh on every call.
     */
    protected void processSearchObjectTree()
    {
        String protobuf = HProtobufUtils.encodeMessage(m_searchOption.build());
        m_executive.searchTree(m_treeWindowPanel.getTreeWindowType(), m_searchText, protobuf);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //
    //  Overriding methods
    //

    //////////////////////////////////////////////////////////////////////////////
    //
    // HEventListener interface methods
    //
    public void handleEvent(HEvent event)
    {
        int type = event.getType();
        if (type == 3)
        {
            m_executive.clearTreeWindowSelection(getTreeWindowType());
        }
    }
    //////////////////////////////////////////////////////////////////////////////
    //
    //  HTclEventListener interface methods
    //
    public void handleTclEvent(HTclEvent event)
    {
        // In waveform standalone mode, every Tcl event is ignored.
        if (HSystem.isWaveformStandaloneMode())
        {
            return;
        }
        RDITclEventType eventType = (RDITclEventType)event.getType();
        switch (eventType)
        {
            case SIMULATION_MODEL_RELOADED:
                _reload();
                break;
            case SIMULATION_SHOW_FORCE_DIALOG:
                // A data value of 2 selects clock forcing instead of constant forcing, and the
                // second data slot carries the object ID. The robot wait flag is cleared around
                // showDialog and set back to true afterwards.
                boolean isClock = event.getDataCPtr() == 2;
                long objectID = event.getDataCPtr(1);
                HSystem.setRobotShouldWait(false);
                new SimulationForceSettingsDialog(m_simulationTab, objectID, isClock, m_executive.getForceSettings(objectID, isClock ? RSDCommonDefs.forceClock : RSDCommonDefs.forceConstant)).showDialog();
                HSystem.setRobotShouldWait(true);
                break;
            case SIMULATION_MODEL_ABOUT_TO_CLOSE:
                // Empties the panel's table before the model goes away, so no rows outlive it.
                m_treeWindowPanel.clearTable();
                break;
        }
    }


    @Override
    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Runs from _initGUI; the toolbar starts empty, and _initToolbar fills it once the executive
     * is known.
     */
    protected HToolBar _createToolbar()
    {
        m_toolBar = new HToolBar(PAViews.SIMULATION_OBJECTS, this, m_baseTab);
        return m_toolBar;
    }

    /**
     * Builds one checkbox per menu item from the executive. selectedCount counts the items the
     * executive reports as checked and sets the initial Check All state; the item boxes themselves
     * are synced by _updateToolBar at the end.
     */
    protected void _initToolbar()
    {
        AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, this, "_objects_view");

        WVMenuMessage toolbarMsg = m_executive.getTreeWindowToolbarMenuMessage(getTreeWindowType());
        HCheckBox cb;
        ArrayList<HCheckBox> arr = new ArrayList<>();
        int selectedCount = 0;
        for (final WVMenuItemMessage item : toolbarMsg.getItemsList()) {
            cb = new HCheckBox(item.getTooltip(), (HResource) null);
            cb.showLabelIcon(SimulationUtils.getIcon(item.getIcon() + "TB"));
            m_filterTypes.put(cb, item);
            if (m_executive.isTreeWindowToolbarChecked(getTreeWindowType(), item.getMenuid())) {
                selectedCount++;
            }
            arr.add(cb);
            // Each click toggles the item in the executive, then recomputes Check All. Once Check
            // All has been inserted at index 0, the items occupy indices 1 onward. With a single
            // item there is no Check All, and arr has size 1.
            cb.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    m_executive.toggleTreeWindowToolbarItem(getTreeWindowType(), item.getMenuid());
                    // only a "Check All" box at index 0 needs to follow the item states
                    if (arr.size() > 1) {
                        int selectedCount = 0;
                        for (int i = 1; i < arr.size(); i++) {
                            HCheckBox checkBox = arr.get(i);
                            if (checkBox.isSelected())
                                selectedCount++;
                        }
                        // For example, with three items all selected, 3 == 4-1 and Check All
                        // becomes selected; if any item is cleared, Check All is cleared too.
                        arr.get(0).setSelected(selectedCount == (arr.size()-1));
                    }
                }
            });
        }
        // Check All is added only when there are at least two items. It starts selected when every
        // item is checked; selectedCount is compared with the size before Check All is inserted.
        if (arr.size() > 1) {
            String tip = "Check All";
            HCheckBox cb1 = new HCheckBox(tip, (selectedCount == arr.size()), PAResourceQtoS.SimulationObjectsView_CHECK_ALL);
            arr.add(0, cb1);
            cb1.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Only boxes whose state differs from Check All are changed. Their listeners
                    // are gathered first and then fired, so each changed item toggles its
                    // executive entry exactly once and unchanged items are left alone.
                    ArrayList<ActionListener> listeners = new ArrayList<>();
                    for (int i = 1; i < arr.size(); i++) {
                        HCheckBox checkBox = arr.get(i);
                        if (checkBox.isSelected() != cb1.isSelected()) {
                            checkBox.setSelected(cb1.isSelected());
                            Collections.addAll(listeners, checkBox.getActionListeners());
                        }
                    }
                    for (ActionListener listener : listeners)
                        listener.actionPerformed(e);
                }
            });
        }
        m_toolBar.createSettingsToggleButtonWithPopup(arr);

        _updateToolBar();
    }

    @Override
    public void updateToolbar() {
        super.updateToolbar();
    }

    public void viewActivated()
    {
        m_simulationTab.setActiveSimulationTab();
    }

    /**
     * The executive holds the real states, and only boxes that disagree with it are updated.
     */
    protected void _updateToolBar()
    {
        for (Map.Entry<HCheckBox, WVMenuItemMessage> entry : m_filterTypes.entrySet()) {
            boolean isChecked = m_executive.isTreeWindowToolbarChecked(getTreeWindowType(), entry.getValue().getMenuid());
            if (isChecked != entry.getKey().isSelected()) {
                entry.getKey().setSelected(isChecked);
            }
        }
    }

    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public void cleanup()
    {
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        m_simulationTab.getProject().removeEventListener(this);
        m_simulationTab.getSelection().removeEventListener(this);
        if (m_treeWindowPanel != null)
            m_treeWindowPanel.cleanup();
        m_executive = null;
        super.cleanup();
    }

    /**
     * Acts only when this simulation tab is the active project tab. With activate false, the view
     * is shown only if it is currently hidden.
     */
    public void makeVisible(boolean activate)
    {
        if (m_simulationTab.getPlanAheadTab().getActiveProjectTab() == m_simulationTab)
            if (activate || m_simulationTab.getPlanAheadTab().getDockingHolder().isHidden(PAViews.SIMULATION_OBJECTS))
                m_simulationTab.getPlanAheadTab().getDockingHolder().showView(PAViews.SIMULATION_OBJECTS, activate);
    }

    /**
     * For non-empty filter text, the label reads "(1 match) " or, for example, "(5 matches) ",
     * using the executive's object count. Empty text gives a blank label, and nothing happens
     * before init has set the filter field.
     */
    protected void _updateRowCountLabel(AbstractSearchablePanel asp)
    {
        if (m_treeFilterField == null) return;

        StringBuilder stringBuilder = new StringBuilder();
        if (Strings.isValid(m_treeFilterField.getText())) {
            stringBuilder.append("(");
            int rowCount = m_executive.getNumberOfTreeObjects(getTreeWindowType());
            stringBuilder.append(rowCount);
            stringBuilder.append(" match");
            if (rowCount != 1)
                stringBuilder.append("es");
            stringBuilder.append(") ");
        }
        asp.getRowCountLabel().setText(stringBuilder.toString());
    }

}
