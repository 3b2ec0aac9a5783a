/*
 * Hosts the locals panel in a dockable view and wraps it in a searchable panel that filters on
 * names, with a toolbar of filter check boxes. The constructor only lays out the toolbar. init,
 * which runs once per executive, creates the panel, the filter, the event listeners and the check
 * boxes, and then shows the view. Simulation events from the shared broker then either rebuild the
 * locals and restore their expansion or clear the table. The check boxes follow the toggle state
 * the executive reports.
 */
package ui.views.simulation.callstack.locals;

import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.QuickTableFilterField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import ui.dlg.common.Filterable;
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
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.util.SimulationUtils;
import ui.views.waveform.executive.protobuf.WVMenu;

public class SimulationLocalsView extends HInternalFrame implements HEventListener, ActionListener,
		HTclEventListener {
	
	public SimulationTab m_simulationTab;
    public SimulationExecutive m_executive;
    public SimulationLocalsPanel m_localsPanel;
    private AbstractSearchablePanel m_searchablePanel;
    private static final String SHORTCUT_SUFFIX = "_simulation_locals_view";
    private HashMap<HToggleButton, WVMenu.WVMenuItemMessage> m_btns = new HashMap<HToggleButton, WVMenu.WVMenuItemMessage>(10);
    /**
     * Maps each filter check box to its toolbar item. The Check All box is not in this map, so
     * _updateToolBar syncs only the item boxes.
     */
    private HashMap<HCheckBox, WVMenu.WVMenuItemMessage> m_filterTypes = new HashMap<HCheckBox, WVMenu.WVMenuItemMessage>(10);

	public SimulationLocalsView(SimulationTab simulationTab) {
		super(PAViews.SIMULATION_LOCALS, simulationTab);
		m_simulationTab = simulationTab;
        _initGUI();
	}
	
    public void init(SimulationExecutive executive) {
        // A second call is ignored while an executive is set; cleanup sets it back to null.
        if (m_executive != null) {
            // Already initialized
            return;
        }
        m_executive = executive;
        m_localsPanel = new SimulationLocalsPanel(m_simulationTab, m_executive);

        // add the locals panel to the searchable panel
        add(m_searchablePanel = new AbstractSearchablePanel(m_localsPanel.getResource()) {
            {
                add(m_localsPanel);
            }

            @Override
            public Filterable getFilterable() {
                return m_localsPanel.getFilterable();
            }
        });

        QuickTableFilterField treeFilterField = (QuickTableFilterField)m_searchablePanel.getFilterField();
        ((FilterableTreeTableModel)treeFilterField.getDisplayTableModel()).setKeepAllChildren(false);
        int[] indices = {0};
        treeFilterField.setSearchingColumnIndices(indices);
        treeFilterField.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String propertyName = evt.getPropertyName();
				//re-apply existing filter
				if (!propertyName.equals("searchingColumns")) { //$NON-NLS-1$
					return;
				}
				SwingUtilities.invokeLater(() -> treeFilterField.firePropertyChange("searchText", true, false));
			}
		});

        _initEventBroker();
        _initToolbar();
        makeVisible(true);
    }

    private void _initGUI() {
        setLayout(new BorderLayout());
        add(_createToolbar(), BorderLayout.NORTH);
    }

    private void _initEventBroker() {
        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Each of the six listeners is registered under the executive's getCPtr value, and the
        // view also listens to the tab's selection.
        broker.addListener(RDITclEventType.SIMULATION_UPDATE_LOCALS, m_executive.getCPtr(),
                this);
        broker.addListener(RDITclEventType.SIMULATION_CURRENT_LOCAL_OBJECT_CHANGED,
                m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_MODEL_ABOUT_TO_CLOSE, m_executive.getCPtr(),
                this);
        broker.addListener(RDITclEventType.SIMULATION_MODEL_RELOADED, m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_OBJECT_TREE_REFRESHING,
                m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_OBJECT_TREE_RESTORED, m_executive.getCPtr(),
                this);
        m_simulationTab.getSelection().addEventListener(this);
    }

    @Override
    public void handleEvent(HEvent event) {
    }

    public void reset() {
        _reload();
    }

    private void _reload() {
        // Rows must be rebuilt before the expansion saved for the current frame can be applied,
        // and the toolbar is synced with the executive afterwards.
        m_localsPanel.reset();
        m_localsPanel.restoreExpandedRows();
        
        _updateToolBar();
    }

	@Override
	public void handleTclEvent(HTclEvent event) {
        // ignore simulation events in standalone waveform mode
        if (HSystem.isWaveformStandaloneMode()) {
            return;
        }
        
        RDITclEventType eventType = (RDITclEventType)event.getType();        
        // Restore, reload and locals-update events rebuild the tree. Refreshing and about-to-close
        // events only clear the table, which saves its expansion state first.
        switch (eventType) {
         case  SIMULATION_OBJECT_TREE_RESTORED:
         case  SIMULATION_MODEL_RELOADED:
                _reload();
            break;
        case SIMULATION_UPDATE_LOCALS:
                _reload();
            break;                  
        case SIMULATION_OBJECT_TREE_REFRESHING:
        case SIMULATION_MODEL_ABOUT_TO_CLOSE:
            
            // clear the locals panel
            m_localsPanel.clearTable();
            break;            
        default:
            break;
        }
	}
	
    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Expand-all and collapse-all commands from the toolbar; any other command is ignored.
        if (cmd.equals("expand_all")) {
            m_localsPanel.expandAll();
        } else if (cmd.equals("collapse_all")) {
            m_localsPanel.collapseAll();
        }
    }
    
    
	private HToolBar _createToolbar() {
		m_toolBar = new HToolBar(PAViews.SIMULATION_LOCALS, this /* actionListener */, m_baseTab);
		return m_toolBar;
	}

	private void _initToolbar() {
		AbstractSearchablePanel.createSearchButton(m_searchablePanel, m_toolBar, this, "_locals_view");
		
		WVMenu.WVMenuMessage toolbarMsg = m_executive.getLocalsToolbarMenuMessage();
		// arr holds one box per toolbar item, in message order. selectedCount counts the items the
		// executive reports as checked, and that count sets Check All's first state.
		ArrayList <HCheckBox> arr = new ArrayList<HCheckBox>();
		int selectedCount = 0;
		for (final WVMenu.WVMenuItemMessage item : toolbarMsg.getItemsList()) {
			HCheckBox cb = new HCheckBox(item.getTooltip(), (HResource) null);
			cb.showLabelIcon(SimulationUtils.getIcon(item.getIcon() + "TB"));
			m_filterTypes.put(cb, item);
			if (m_executive.isLocalsToolbarChecked(item.getMenuid())) {
				selectedCount++;
			}
			arr.add(cb);
			cb.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Each click toggles the item in the executive. Check All at index 0 is then
					// selected exactly when every box after it is selected.
					m_executive.toggleLocalsToolbarItem(item
							.getMenuid());
					int selectedCount = 0;
					for (int i = 1; i < arr.size(); ++i) {
						if (arr.get(i).isSelected()) {
							selectedCount++;
						}
					}
					arr.get(0).setSelected(selectedCount == arr.size() - 1);
				}
			});
		}

		// Check All is added only when there are at least two items. It goes to index 0 so that
		// the item listeners can skip it.
		if (arr.size() > 1) {
			String tip= "Check All";
			final HCheckBox cb = new HCheckBox(tip, selectedCount == arr
					.size(), PAResourceQtoS.SimulationLocalsView_CHECK_ALL);
			arr.add(0, cb);
			cb.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only boxes whose state differs from Check All are changed, so boxes that
					// already match are not toggled back. setSelected fires no action event, so
					// the listeners of the changed boxes are collected and called afterwards, and
					// each toggles its item in the executive once. For example, with three items
					// and one checked, checking All sets the other two boxes and runs their two
					// listeners; after the second listener all three boxes are selected and Check
					// All stays on.
					ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();
					for (int i = 1; i < arr.size(); ++i) {
						if (arr.get(i).isSelected() != cb
								.isSelected()) {
							arr.get(i).setSelected(
									cb.isSelected());
							Collections.addAll(listeners, arr.get(
									i).getActionListeners());
						}
					}
					for (ActionListener listener : listeners) {
						listener.actionPerformed(e);
					}
				}
			});
		}
        m_toolBar.createSettingsToggleButtonWithPopup(arr);
		
        // The new boxes take their checked state from the executive here.
        _updateToolBar();
	}
	
	@Override
	public void updateToolbar() {
	    super.updateToolbar();
	}

    @Override
    public void viewActivated() {
        m_simulationTab.setActiveSimulationTab();
    }

    /**
     * Update the checked status of toolbar buttons
     */
    private void _updateToolBar() {
        for (Map.Entry<HCheckBox, WVMenu.WVMenuItemMessage> entry : m_filterTypes.entrySet()) {
        	boolean isChecked = m_executive.isLocalsToolbarChecked(entry.getValue().getMenuid());
            // Only boxes that differ from the executive are changed. setSelected fires no action
            // event, so syncing sends no toggle back to the executive.
            if (isChecked != entry.getKey().isSelected()) {
            	entry.getKey().setSelected(isChecked);
            }
        }
    }

	@Override
	public boolean isEmpty() {
		return false;
	}
	
    public void saveColumnWidths() {
        m_localsPanel.saveColumnWidths();
    }
    
    @Override
    public void cleanup() {
        // remove the event listeners
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        m_simulationTab.getProject().removeEventListener(this);
        m_simulationTab.getSelection().removeEventListener(this);

        // The panel is null when init never ran.
        if (m_localsPanel != null) {
            m_localsPanel.cleanup();
        }
        m_executive = null;

        super.cleanup();
    }

    public void makeVisible(boolean activate) {
        // The view is shown only while this simulation tab is the active project tab, and then
        // only when activation is requested or the view is hidden.
        if (m_simulationTab.getPlanAheadTab().getActiveProjectTab() == m_simulationTab &&
        		(activate || m_simulationTab.getPlanAheadTab().getDockingHolder().isHidden(PAViews.SIMULATION_LOCALS))) {
            // activate the view
        	m_simulationTab.getPlanAheadTab().getDockingHolder().showView(PAViews.SIMULATION_LOCALS, activate);
        }
    }
}
