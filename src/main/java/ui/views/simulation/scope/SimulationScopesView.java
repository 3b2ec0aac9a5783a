/*
 * Shows the simulation scope tree and keeps it and the executive's current scope in step with
 * engine events and with the tab's selection. It also builds a toolbar with expand and collapse
 * buttons and a settings popup holding scope-control and scope-filter checkboxes. createPanel
 * stores the panel in m_scopesPanel, and every handler and toolbar action reaches the tree through
 * that field. _initEventBroker registers for engine events that go to handleTclEvent, and for
 * selection changes that go to handleEvent. _initToolbar maps each filter checkbox to its
 * executive menu item in m_filterTypes, and _updateToolBar then copies the executive's checked
 * state onto those boxes.
 */
package ui.views.simulation.scope;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.border.Border;

import ui.data.Selectable;
import ui.data.common.collection.LongIter;
import ui.data.common.collection.LongVector;
import ui.data.simulation.SimulationScopeSelectable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.tree.SimulationTreeWindowPanel;
import ui.views.simulation.tree.SimulationTreeWindowView;
import ui.views.simulation.util.SimulationConstants;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVMenu;

public class SimulationScopesView extends SimulationTreeWindowView implements HEventListener, ActionListener, HTclEventListener
{
    /**
     * Created only when the control menu has a "Follow Active Scope" item and the simulation is
     * live; otherwise it stays null, which _updateToolBar checks before use.
     */
    private HCheckBox m_followActiveScopeCB;
    /**
     * Set in _initToolbar by an exact name match on the control menu's items; its menu id is used
     * both to toggle the option and to read its checked state.
     */
    private WVMenu.WVMenuItemMessage m_followActiveScopeItem = null;
    public SimulationScopesView(SimulationTab simulationTab)
    {
        super(SimulationConstants.TreeWindowType.ScopeTree,PAViews.SIMULATION_SCOPES,simulationTab);
    }

    @Override
    protected SimulationTreeWindowPanel createPanel(SimulationTreeWindowView view)
    {
        String tip = "Simulation scopes tree table";
        // Kept in a field because the event handlers and toolbar actions reach the tree only
        // through m_scopesPanel, which is null until the base view calls this method.
        m_scopesPanel = new SimulationScopesPanel(this);
        return m_scopesPanel;
    }

    public SimulationScopesPanel
    getPanel()
    {
        return m_scopesPanel;
    }

    @Override
    protected void
    _initEventBroker()
    {
        super._initEventBroker();
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Each listener is keyed by this executive's native pointer, so handleTclEvent receives
        // the engine events for this view's executive.
        broker.addListener(RDITclEventType.SIMULATION_UPDATE_SCOPE_TREE, m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_CURRENT_SCOPE_CHANGED, m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_OPEN_SCOPE_WINDOW, m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_REQUEST_SELECT_SCOPES, m_executive.getCPtr(), this);
        // The tab's selection also reports to handleEvent, so a scope picked elsewhere in the tab
        // can become the executive's current scope.
        m_simulationTab.getSelection().addEventListener(this);
    }

    @Override
    public void
    handleEvent(HEvent event)
    {
        int type = event.getType();

        // Only selection events of type 7 are handled; all other types are ignored.
        if(type == 7)
        {
            Selectable activeSel = m_simulationTab.getSelection().getActiveSelectedObject();
            if(activeSel instanceof SimulationScopeSelectable s)
            {
                // The executive is called only when the selected scope differs from its current
                // one, so reselecting the same scope does not set it again.
                if(s.getID() != m_executive.getCurrentScope())
                    m_executive.setCurrentScope(s.getID());
            }
        }
    }

    @Override
    public void
    handleTclEvent(HTclEvent event)
    {
        // In waveform standalone mode every engine event is dropped before the switch.
        if(HSystem.isWaveformStandaloneMode())
            return;

        RDITclEventType eventType = (RDITclEventType) event.getType();
        switch(eventType)
        {
            case SIMULATION_REQUEST_SELECT_SCOPES:
            {
                long cDataPtr = event.getDataCPtr();
                LongVector longs = new LongVector(cDataPtr);
                LongIter longIter = longs.createIter();
                if (longIter.hasNext())
                {
                    longIter.next();
                    longIter.hasNext();
                }
                // The table's scope is reread from the engine's current state rather than taken
                // from the event data.
                m_scopesPanel.setTableScopeFromEngine();
            }
            break;

            // With no break, a model reload first resets the first-level expansion and then
            // reloads the tree exactly as an update event does.
            case SIMULATION_MODEL_RELOADED:
                m_scopesPanel.resetExpandFirstLevel();

            case SIMULATION_UPDATE_SCOPE_TREE:
                _reload();
                break;

            case SIMULATION_CURRENT_SCOPE_CHANGED:
                // Both the table and the toolbar are refreshed, since the checkboxes mirror the
                // executive's state.
                m_scopesPanel.setTableScopeFromEngine();
                _updateToolBar();
                break;

            case SIMULATION_OPEN_SCOPE_WINDOW:
            {
                m_simulationTab.findCommand(PACommandNames.SIMULATION_SCOPE_WINDOW).runCommand();
            }
            break;

            case SIMULATION_MODEL_ABOUT_TO_CLOSE:
                // The tree model is emptied before the model closes, so the table shows no rows
                // from the closing model.
                m_scopesPanel.getTreeTable().getTreeTableModel().clear();
                break;

            default:
                break;
        }
    }

    @Override
    public void
    actionPerformed(ActionEvent e)
    {
        // These command strings are the same ones given to the shortcut buttons in _initToolbar;
        // any other command is ignored.
        String cmd = e.getActionCommand();

        if(cmd.equals("expand_all"))
            m_scopesPanel.expandAll();
        else if (cmd.equals("collapse_all"))
            m_scopesPanel.collapseAll();
    }

    @Override
    protected HToolBar
    _createToolbar()
    {
        m_toolBar = new HToolBar(PAViews.SIMULATION_SCOPES,this,m_baseTab);

        return m_toolBar;
    }

    @Override
    protected void        _initToolbar()
    {
        // do searchable panel related init
        AbstractSearchablePanel.createSearchButton(m_searchablePanel,this.m_toolBar, this, "_scope_view");

        // The first argument is the action command that actionPerformed matches on.
        this.m_toolBar.createShortcutButton("collapse_all", "Collapse All",
                                            PAResourceQtoS.SimulationScopesView_COLLAPSE_ALL, this, this, "_scope_view");
        this.m_toolBar.createShortcutButton("expand_all", "Expand All",
                                            PAResourceQtoS.SimulationScopesView_EXPAND_ALL, this, this, "_scope_view");

        this.m_toolBar.addSeparator();

        // Toolbar content comes from menu definitions supplied by the executive; only the first
        // item named exactly "Follow Active Scope" is used.
        WVMenu.WVMenuMessage scopeControlToolbarMessage = m_executive.getScopeControlToolbarMessage();

        ArrayList<HCheckBox> scopeControlArray = new ArrayList<HCheckBox>();

        List<WVMenu.WVMenuItemMessage> itemMessageList = scopeControlToolbarMessage.getItemsList();

        for(WVMenu.WVMenuItemMessage item : itemMessageList)
        {
            if(item.getName().equals("Follow Active Scope"))
            {
                m_followActiveScopeItem = item;
                break;
            }
        }

        // The follow checkbox is built only for a live simulation.
        if((m_followActiveScopeItem != null) && m_executive.isLiveSimulation())
        {
            String tip = "Toggle Follow Active Scope";
            m_followActiveScopeCB = new HCheckBox(m_followActiveScopeItem.getTooltip(),PAResourceQtoS.SimulationScopesView_TOGGLE_FOLLOW_ACTIVE_SCOPE);
            m_followActiveScopeCB.showLabelIcon(SimulationUtils.getIcon(m_followActiveScopeItem.getIcon() + "TB"));

            scopeControlArray.add(m_followActiveScopeCB);
            final WVMenu.WVMenuItemMessage finalFollowActiveScopeItem = m_followActiveScopeItem;
            m_followActiveScopeCB.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A final copy of the field is captured so the listener can use it.
                    m_executive.toggleScopeControlToolbarItem(finalFollowActiveScopeItem.getMenuid());
                }
            });
        }

        ArrayList<HCheckBox> toolbarArray = new ArrayList<HCheckBox>();
        ArrayList<HCheckBox> scopeFilterArray = new ArrayList<HCheckBox>();
        int selectedCount = 0;

        WVMenu.WVMenuMessage scopeFilterToolbarMessage = m_executive.getScopeFilterToolbarMessage();

        itemMessageList = scopeFilterToolbarMessage.getItemsList();

        for (WVMenu.WVMenuItemMessage item : itemMessageList)
        {
            // Boxes start unselected here; their initial state is set by the _updateToolBar call
            // at the end of this method, using m_filterTypes.
            HCheckBox cb = new HCheckBox(item.getTooltip(),(HResource)null);
            cb.showLabelIcon(SimulationUtils.getIcon(item.getIcon() + "TB"));
            m_filterTypes.put(cb,item);
            // The count sets the initial state of the Check All box: with 3 filters all checked it
            // starts selected, and with 2 of 3 checked it starts unselected.
            if(m_executive.isScopeFilterTypeChecked(item.getMenuid()))
                selectedCount++;
            scopeFilterArray.add(cb);
            cb.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // After toggling the filter in the executive, the listener recounts the
                    // selected filter boxes. It selects the Check All box at index 0 only when
                    // that count equals NumScopeFilters.
                    m_executive.toggleTreeWindowToolbarItem(getTreeWindowType(),item.getMenuid());

                    int selectedCount = 0;
                    for (int i = 0; i < SimulationExecutive.ScopeFilterType.NumScopeFilters.m_id; i++) {
                        if(scopeFilterArray.get(i).isSelected())
                            selectedCount++;
                    }

                    toolbarArray.get(0).setSelected(selectedCount == SimulationExecutive.ScopeFilterType.NumScopeFilters.m_id);
                }
            });
        }

        int scopeFilterCount = itemMessageList.size();

        // Check All is added only when there is more than one filter.
        if(scopeFilterCount > 1)
        {
            String tip = "Check All Filters";

            HCheckBox cb = new HCheckBox(tip,selectedCount == scopeFilterArray.size(),PAResourceQtoS.SimulationScopesView_CHECK_ALL_FILTERS);
            toolbarArray.add(0,cb);
            cb.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Every box whose state differs from Check All is set first, and its listeners
                    // are collected. Those listeners then fire, so only changed filters are
                    // toggled in the executive. For example, turning Check All on with A on and B
                    // and C off sets B and C and toggles only those two. Each fired listener also
                    // recomputes Check All.
                    ArrayList<ActionListener> listeners = new ArrayList<>();

                    for(int i = 0; i < scopeFilterArray.size(); i++)
                    {
                        if(scopeFilterArray.get(i).isSelected() != cb.isSelected())
                        {
                            scopeFilterArray.get(i).setSelected(cb.isSelected());
                            Collections.addAll(listeners, scopeFilterArray.get(i).getActionListeners());
                        }
                    }

                    for(ActionListener listener : listeners)
                        listener.actionPerformed(e);
                }
            });
        }

        // Check All stays first, ahead of the individual filter boxes.
        toolbarArray.addAll(scopeFilterArray);

        JComponent controlContent = HToolBar.createPopupContent(scopeControlArray);
        JComponent filterContent = HToolBar.createPopupContent(toolbarArray);

        // if the scope filters were incorporated into a grid panel, then give it a titled border
        if(filterContent.getComponentCount() == 1 && filterContent.getComponent(0) instanceof GridPanel)
        {
            GridPanel gridPanel = (GridPanel) filterContent.getComponent(0);

            String title = "Filter Scope";
            // indent is fixed at true, so the indented titled border is always chosen.
            boolean indent = true;
            Border titledBorder = indent ? SwingUtils.createTitledBorder(title) :
                    SwingUtils.createTitledBorderNoIndent(title);

            // now set the grid panel's title
            gridPanel.setBorder(titledBorder);
        }

        // creates content panel to show in a popup
        HPanel topPanel = new HPanel(new BorderLayout());
        // Scope-control options go above the filters in the popup.
        topPanel.add(controlContent,BorderLayout.NORTH);
        topPanel.add(filterContent,BorderLayout.CENTER);

        // The combined panel opens from a settings toggle button; _updateToolBar then brings every
        // box in line with the executive.
        m_toolBar.createSettingsToggleButtonWithPopup(topPanel);
        // set initial state
        _updateToolBar();
    }


    @Override
    public void
    updateToolbar()
    {
        super.updateToolbar();
    }

    @Override
    protected void
    processSearchObjectTree()
    {
        super.processSearchObjectTree();
        // After the base search processing, the panel readjusts its scroll bar.
        m_scopesPanel.processScrollBarAdjustment();
    }

    @Override public void
    viewActivated()
    {
        // Activating this view makes its simulation tab the active one.
        m_simulationTab.setActiveSimulationTab();
    }

    @Override
    protected void
    _updateToolBar()
    {
        for(Map.Entry<HCheckBox,WVMenu.WVMenuItemMessage> entry : m_filterTypes.entrySet())
        {
            boolean isChecked = m_executive.isScopeFilterTypeChecked(entry.getValue().getMenuid());

            // setSelected is called only when the box and the executive disagree.
            if (isChecked != entry.getKey().isSelected())
                entry.getKey().setSelected(m_executive.isScopeFilterTypeChecked(entry.getValue().getMenuid()));
        }

        if (m_followActiveScopeCB != null)
            m_followActiveScopeCB.setSelected(m_executive.isScopeControlTypeChecked(m_followActiveScopeItem.getMenuid()));
    }

    @Override
    public boolean isEmpty() {
        // The view always reports itself as non-empty.
        return false;
    }

    public void saveColumnWidths() {
        m_scopesPanel.saveColumnWidths();
    }

    /**
     * Public and assigned in createPanel; the other methods assume it is already set.
     */
    public SimulationScopesPanel m_scopesPanel;
}
