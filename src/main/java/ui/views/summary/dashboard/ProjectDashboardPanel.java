/*
 * Builds a project dashboard panel: a scrollable JIDE dashboard whose gadgets are read from the
 * project's dashboard manager and filled from shared DashboardData. The constructor loads data,
 * builds the dashboard, gadget manager and toolbar, places the stored gadgets column by column in
 * row order, then subscribes to Tcl and experiment events. Run and report events trigger update(),
 * which recomputes DashboardResults and pushes the new data into every shown gadget. Gadget add,
 * change and delete events and dashboard layout events keep the Swing gadgets in step with the
 * manager's model. cleanup() removes the listeners and nulls the dashboard and gadget manager, so
 * the panel is unusable afterwards.
 */
package ui.views.summary.dashboard;

import com.jidesoft.dashboard.Dashboard;
import com.jidesoft.dashboard.Gadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.dashboard.GadgetEvent;
import com.jidesoft.dashboard.GadgetListener;
import com.jidesoft.dashboard.GadgetManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.dashboard.DashboardGadget;
import ui.data.dashboard.DashboardManager;
import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.summary.DashboardData;
import ui.data.summary.DashboardResults;
import ui.dlg.summary.ProjectDashboardGadgetConfigureDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.jide.dashboard.CollapsiblePaneGadget;
import ui.utils.jide.dashboard.ResizableGadgetComponent;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.summary.ProjectDashboardView;

/**
 * Listens to Tcl broker events and experiment-manager events; both listener registrations are
 * undone in cleanup().
 */
public class ProjectDashboardPanel extends HPanel implements HTclEventListener, HEventListener {
    private ProjectDashboardView m_dashboardView;

	/**
	 * Created in createDashboard and set to null in cleanup(); deferred updates check it to skip
	 * work on a cleaned-up panel.
	 */
	private ProjectDashboard m_dashBoard;

    /**
     * Replaced on every update(); new gadgets are built with the current instance, and shown
     * gadgets are handed the new one.
     */
    private DashboardData m_dashboardData ;
	private ProjectDashboardGadgetConfigureDialog m_configureDialog;

	/**
	 * Registry of every gadget by name; lookups by gadget name from the dashboard manager go
	 * through it.
	 */
	private GadgetManager m_gadgetManager;

	private HToolBar m_toolBar;

    private DashboardResults m_dashboardResults;
    private HScrollPane m_scrollPane;
    /**
     * Scroll position saved by maximizeScroll and restored by restoreScroll; it stays 0 until the
     * first maximize.
     */
    private int m_verticalScrollValue;

    private HToolBarButton m_addGadgetBtn;

    public ProjectDashboardPanel(ProjectDashboardView dashboardView) {
        super(new BorderLayout());
		m_dashboardView = dashboardView;

        // Data must exist before gadgets are built, and initComponents must run before
        // addDashboardGadgets because it creates m_dashBoard and m_gadgetManager; in pin planning
        // mode no stored gadgets are loaded.
        initDashboardData();
		initComponents();
        if (!getProject().isPinPlanningMode()) {
            addDashboardGadgets();
        }

		m_dashBoard.setColumnResizable(true);

		Project project = getProject();
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_ADD, project, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_MODIFY, project, this);
		// Report and run-status events are registered with a null source instead of the project.
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.REPORT_MODIFY, null, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.REPORT_DELETE, null, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_STATUS_CHANGE, null, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_STEP_COMPLETED, null, this, false);

        DashboardManager dashboardManager = project.getDashboardMgr();
        // Gadget and layout events are subscribed only when the dashboard manager wraps a non-zero
        // native pointer.
        if (DashboardManager.getCPtr(dashboardManager) != 0) {
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_DASHBOARD_GADGET_NEW, dashboardManager, this);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_DASHBOARD_GADGET_CHANGE, dashboardManager, this);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_DASHBOARD_GADGET_DELETE, dashboardManager, this);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_DASHBOARD_CHANGE, dashboardManager, this);
        }

        ExpMgr.sharedInstance().addEventListener(getProject(), this);
	}

	private void initComponents() {
		Dashboard dashboard = createDashboard("Project Dashboard");
        createGadgetManager();
		final GadgetManager gadgetManager = new GadgetManager();
		gadgetManager.addDashboard(dashboard);

        // scroll pane so we can scroll the dashboard
        m_scrollPane = new HScrollPane(dashboard);
        // A unit increment of 10 pixels per step gives usable wheel scrolling over tall gadget
        // columns.
        m_scrollPane.getVerticalScrollBar().setUnitIncrement(10);
        m_scrollPane.setBorder(null);
        m_scrollPane.setOpaque(false);
        add(m_scrollPane, BorderLayout.CENTER);

		createToolBar();

		// m_dashBoard is the same dashboard that createDashboard returned and the scroll pane
		// wraps.
		m_gadgetManager.addDashboard(m_dashBoard);
        m_gadgetManager.setColumnResizable(true);
		m_gadgetManager.addGadgetListener(new GadgetListener() {
			public void eventHappened(GadgetEvent e) {
				// 13205: gadget maximized, 13206: gadget restored
				if (e.getID() == 13205) {
					GadgetComponent gadgetComponent = e.getGadgetComponent();
					// Gadget components may be nested inside one or more resizable wrappers; the
					// loop unwraps them all so the maximize state reaches the inner collapsible
					// pane.
					while (gadgetComponent instanceof ResizableGadgetComponent) {
						gadgetComponent = ((ResizableGadgetComponent) gadgetComponent).getActualGadgetComponent();
					}
					if (gadgetComponent instanceof CollapsiblePaneGadget) {
						((CollapsiblePaneGadget) gadgetComponent).setMaximized(true);
					}
				}
				else if (e.getID() == 13206) {
					GadgetComponent gadgetComponent = e.getGadgetComponent();
					while (gadgetComponent instanceof ResizableGadgetComponent) {
						gadgetComponent = ((ResizableGadgetComponent) gadgetComponent).getActualGadgetComponent();
					}
					if (gadgetComponent instanceof CollapsiblePaneGadget) {
						((CollapsiblePaneGadget) gadgetComponent).setMaximized(false);
					}
				}
			}
		});
	}

    private void createGadgetManager() {
        m_gadgetManager = new GadgetManager();
    }

    private void initDashboardData() {
        m_dashboardResults = new DashboardResults();
        // Requires the base tab to be a ProjectTab; the cast fails otherwise.
        m_dashboardData = m_dashboardResults.getDashboardData(((ProjectTab) getBaseTab()).getProject()) ;
    }

    public HToolBar getToolBar() {
        return m_toolBar;
    }

    private Dashboard createDashboard(String name) {
		m_dashBoard = new ProjectDashboard(name);
		return m_dashBoard;
	}

	public ProjectDashboard getDashboard() {
		return m_dashBoard;
	}

	public Project getProject() {
        // Returns null when the view has no base tab; most callers here dereference the result
        // directly, so they assume a base tab is present.
        return getBaseTab() != null ? ((PABaseTab) getBaseTab()).getProject() : null;
    }

	public GadgetManager getGadgetManager() {
		return m_gadgetManager;
	}

	/**
	 * Clears the selection in every gadget of the current dashboard except the one whose name
	 * equals the argument; each name must be registered as a ProjectDashboardGadget, or the cast
	 * or call fails.
	 */
	public void clearChartSelection(String donotClearSelection) {
        DashboardManager dashboardManager = getProject().getDashboardMgr();
        StringVector vector = dashboardManager.getCurrentDashboard().getGadgets();
        StringIter iter = vector.createIter();

        while(iter.hasNext())
        {
            String gadgetName = iter.next();
            if (m_gadgetManager != null && !gadgetName.equals(donotClearSelection)) {
                ProjectDashboardGadget gadget = (ProjectDashboardGadget)m_gadgetManager.getGadget(gadgetName);
                gadget.clearSelection();
            }
        }
    }

    public BaseTab getBaseTab() {
        return m_dashboardView.getBaseTab();
    }

    public void setView(ProjectDashboardView view) {
        m_dashboardView = view;
    }

    /**
     * Registers the gadget, then shows it; note that showGadget takes column before row while the
     * gadget constructor takes row before column.
     */
    public void addCustomGadget(String gadgetName, ProjectDashboardGadgetConfiguration gadgetConfiguration, int row, int column, boolean scroll) {
        final ProjectDashboardGadget dashboardGadget = new ProjectDashboardGadget(this, gadgetName, m_dashboardData, gadgetConfiguration, row, column);
        m_gadgetManager.addGadget(dashboardGadget);
        m_gadgetManager.showGadget(dashboardGadget, m_dashBoard, column, row); // add gadget
        // The scroll is deferred to a later event-queue pass so the newly shown component has been
        // laid out and has real bounds; with scroll false the runnable does nothing.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (scroll) {
                    // once added, scroll now to view it
                    m_dashBoard.scrollRectToVisible(dashboardGadget.getGadgetComponent().getBounds());
                }
            }
        });
    }

    /**
     * Called around gadget maximize: the current offset is saved and the view jumps to the top,
     * and restoreScroll later returns to the saved offset.
     */
    public void maximizeScroll() {
        // save the current vertical scroll bar value (restore when we un-maximize a gadget)
        m_verticalScrollValue = m_scrollPane.getVerticalScrollBar().getValue();
        m_scrollPane.getVerticalScrollBar().setValue(0);
    }

    public void restoreScroll() {
        m_scrollPane.getVerticalScrollBar().setValue(m_verticalScrollValue);
    }

    private JPanel createToolBar() {
        m_toolBar = new HToolBar("Dashboard", null, getBaseTab(), 0);

        // In pin planning mode the toolbar gets no buttons at all.
        if (!getProject().isPinPlanningMode()) {
            m_toolBar.addSeparator();

            m_addGadgetBtn = m_toolBar.createButton("Add Gadget", HIcon.ADD, "Add Gadget", PAResourceOtoP.ProjectDashboardPanel_ADD_GADGET);
            if (!HSystem.upgradeLookAndFeel()) {
                m_addGadgetBtn.setText("Add Gadget");
            }
            // Adding gadgets is disabled for read-only projects.
            m_addGadgetBtn.setEnabled(!getProject().isReadOnly());
            m_addGadgetBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The configure dialog is created once on first click and reused afterwards.
                    if (m_configureDialog == null) {
                        m_configureDialog = new ProjectDashboardGadgetConfigureDialog(getBaseTab(), ProjectDashboardPanel.this);
                    }

                    m_configureDialog.showDialog();
                }
            });

            m_toolBar.addSeparator();

            // Collapse All
            m_toolBar.createCollapseAllButtonWithCustomAction(
                    new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Collapses every registered gadget, shown or not; every registered
                            // gadget must be a ProjectDashboardGadget for the cast to hold.
                            GadgetManager manager = m_gadgetManager;
                            String[] gadgets = manager.getGadgets();
                            for (String gadgetName : gadgets) {
                                ProjectDashboardGadget gadget =  (ProjectDashboardGadget)manager.getGadget(gadgetName);
                                gadget.setCollapse(true);
                            }
                        }
                    },
                    this,
                    "Collapse All Gadgets");

            // Expand All
            m_toolBar.addSeparator();
            m_toolBar.createExpandAllButtonWithCustomAction(
                    new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Mirror of Collapse All: expands every registered gadget.
                            GadgetManager manager = m_gadgetManager;
                            String[] gadgets = manager.getGadgets();
                            for (String gadgetName : gadgets) {
                                ProjectDashboardGadget gadget = (ProjectDashboardGadget) manager.getGadget(gadgetName);
                                gadget.setCollapse(false);
                            }
                        }
                    },
                    this,
                    "Expand All Gadgets");

            m_toolBar.addSeparator();
        }

		return m_toolBar;
	}

    /**
     * Splits the current dashboard's gadgets into column 0 and all other columns, then adds each
     * column in row order; if there is no current dashboard nothing is added.
     */
    private void addDashboardGadgets() {
        ArrayList<DashboardGadget> gadgetCol0 = new ArrayList<DashboardGadget>();
        ArrayList<DashboardGadget> gadgetCol1 = new ArrayList<DashboardGadget>();

        DashboardManager dashboardManager = getProject().getDashboardMgr();
        if (dashboardManager.getCurrentDashboard() != null) {
            StringVector vector = dashboardManager.getCurrentDashboard().getGadgets();
            StringIter iter = vector.createIter();

            while (iter.hasNext()) {
                String gadgetName = iter.next();
                DashboardGadget gadget = dashboardManager.getCurrentDashboard().getGadget(gadgetName);
                // Any column other than 0 is treated as the second column.
                if (gadget.getCol() == 0) {
                    gadgetCol0.add(gadget);
                } else {
                    gadgetCol1.add(gadget);
                }
            }

            addGadgets(gadgetCol0) ;
            addGadgets(gadgetCol1) ;
        }
    }

    /**
     * Places each gadget at the array index equal to its row, so rows in one column must be
     * exactly 0 to n-1: rows 2, 0, 1 give the order row 0, row 1, row 2. A row at or above the
     * list size throws ArrayIndexOutOfBoundsException, and a repeated row lets the later gadget
     * overwrite the slot and leaves a null entry.
     */
    private ArrayList<DashboardGadget> sortDashboardGadgets(ArrayList<DashboardGadget> gadgets) {
        DashboardGadget[] sortedGadget = new DashboardGadget[gadgets.size()];

        for (DashboardGadget gadget : gadgets) {
            sortedGadget[gadget.getRow()] = gadget ;
        }
        return new ArrayList<DashboardGadget>(Arrays.asList(sortedGadget)) ;
    }

    private void addGadgets(ArrayList<DashboardGadget> gadgets) {
        if (gadgets.size() > 0) {
            // Adding in ascending row order matters because each gadget is shown at its row index
            // within a column that already holds the lower rows.
            gadgets = sortDashboardGadgets(gadgets);
            for (DashboardGadget gadget :  gadgets) {
                ProjectDashboardGadgetConfiguration configuration = ProjectDashboardUtils.fetchConfiguration(getProject(), gadget);
                // Startup additions pass scroll false so the view does not jump while the
                // dashboard is being filled.
                addCustomGadget(gadget.getName(), configuration, gadget.getRow(), gadget.getCol(), false);
            }
        }
    }

    /**
     * Rebuilds the per-column, row-sorted lists from the manager's model and moves Swing
     * components to match; with onlyMovedGadgets true, gadgets whose row and column already match
     * are left alone.
     */
    public void rearrangeGadgets(boolean onlyMovedGadgets) {
        ArrayList<DashboardGadget> gadgetCol0 = new ArrayList<DashboardGadget>();
        ArrayList<DashboardGadget> gadgetCol1 = new ArrayList<DashboardGadget>();

        DashboardManager dashboardManager = getProject().getDashboardMgr();
        StringVector vector = dashboardManager.getCurrentDashboard().getGadgets();
        StringIter iter = vector.createIter();

        while(iter.hasNext())
        {
            String gadgetName = iter.next();
            DashboardGadget gadget = dashboardManager.getCurrentDashboard().getGadget(gadgetName);
            if (gadget.getCol() == 0) {
                gadgetCol0.add(gadget);
            } else {
                gadgetCol1.add(gadget);
            }
        }

        gadgetCol0 = sortDashboardGadgets(gadgetCol0);
        gadgetCol1 = sortDashboardGadgets(gadgetCol1);

        // Columns are processed one after the other, each in ascending row order, so every
        // insertion index is at most the current component count of the target container.
        rearrangeGadgets(gadgetCol0, onlyMovedGadgets);
        rearrangeGadgets(gadgetCol1, onlyMovedGadgets);
    }

    private void rearrangeGadgets(ArrayList<DashboardGadget> gadgets, boolean onlyMovedGadgets) {
        for (DashboardGadget gadget : gadgets) {
            ProjectDashboardGadget dashboardGadget = getGadget(gadget);
            // Gadgets missing from the gadget manager are skipped; with onlyMovedGadgets false
            // every known gadget is reinserted.
            if (dashboardGadget != null && (!onlyMovedGadgets || gadget.getCol() != dashboardGadget.getColumn() || gadget.getRow() != dashboardGadget.getRow())) {
                dashboardGadget.updatePosition(gadget.getRow(), gadget.getCol());

                Container gadgetContainer0 = m_dashBoard.getGadgetContainer(dashboardGadget.getColumn());
                // The component is removed from the container of the gadget's column and inserted
                // into the target column's container at its row index; both containers are
                // invalidated so their layouts are recomputed.
                gadgetContainer0.remove(dashboardGadget.getGadgetComponent());
                Container gadgetContainer1 = m_dashBoard.getGadgetContainer(gadget.getCol());
                gadgetContainer1.add(dashboardGadget.getGadgetComponent(), gadget.getRow());

                gadgetContainer0.invalidate();
                gadgetContainer1.invalidate();
            }
        }
    }

    /**
     * Returns the registered Swing gadget with the same name, or null when none is registered
     * under that name.
     */
    private ProjectDashboardGadget getGadget(DashboardGadget gadget) {
        String key = gadget.getName();
        if (m_gadgetManager.getGadget(key) != null) {
            return (ProjectDashboardGadget) m_gadgetManager.getGadget(key);
        }

        return null;
    }

	@Override
	public void handleTclEvent(HTclEvent event) {
		switch ((RDITclEventType)event.getType()) {
			case RUN_ADD:
			case RUN_MODIFY:
			case REPORT_MODIFY:
			case REPORT_DELETE:
			case RUN_STATUS_CHANGE:
			case RUN_STEP_COMPLETED:
				// project events come in from rdi in tk land
				if (SwingUtilities.isEventDispatchThread()) {
					update();
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (m_dashBoard != null) {
								update();
							}
						}
					});
				}
				break;

            case PROJECT_DASHBOARD_GADGET_NEW: {
                // A zero data pointer carries no gadget, so the event is ignored; a new gadget is
                // added and scrolled into view.
                long cPtr = event.getDataCPtr();
                if (cPtr != 0) {
                    DashboardGadget gadget = new DashboardGadget(cPtr);
                    ProjectDashboardGadgetConfiguration configuration = ProjectDashboardUtils.fetchConfiguration(getProject(), gadget);
                    addCustomGadget(gadget.getName(), configuration, gadget.getRow(), gadget.getCol(), true);
                }
                break;
            }

            case PROJECT_DASHBOARD_GADGET_CHANGE: {
                long cPtr = event.getDataCPtr();
                if (cPtr != 0) {
                    DashboardGadget gadget = new DashboardGadget(cPtr);
                    ProjectDashboardGadgetConfiguration configuration = ProjectDashboardUtils.fetchConfiguration(getProject(), gadget);
                    // Only the gadget's configuration is refreshed here; its position is handled
                    // by PROJECT_DASHBOARD_CHANGE.
                    updateGadget(gadget.getName(), configuration);
                }
                break;
            }

            case PROJECT_DASHBOARD_GADGET_DELETE: {
                long cPtr = event.getDataCPtr();
                DashboardGadget gadget = new DashboardGadget(cPtr);

                // Only a gadget known to the gadget manager is hidden from the dashboard and then
                // unregistered by name; unknown names are ignored.
                ProjectDashboardGadget dashboardGadget = getGadget(gadget) ;
                if (dashboardGadget != null) {
                    m_gadgetManager.hideGadgetComponent(dashboardGadget.getGadgetComponent());
                    m_gadgetManager.removeGadget(gadget.getName());
                }
                break;
            }

            case PROJECT_DASHBOARD_CHANGE: {
                // sync change from tk -> java
                rearrangeGadgets(true);
                break;
            }

			default:
				break;
		}
	}

	@Override
	public void handleEvent(HEvent event) {
		// Experiment event 157 always refreshes the dashboard; event 156 refreshes it only under
		// the conditions below.
		if (event.getType() == 157) {
			update();
		}
		// refresh gadgets once an implementation run has written its bitstream
		else if (event.getType() == 156) {
			ExpRun run = getCurrentRun();
			if (run.isImplementation()) {
				ExpRunStep latestStep = run.getLatestStep();
				if (latestStep != null) {
					ExpFlowStep flowStep = latestStep.getFlowStep();
					if (flowStep != null) {
						// Either the step's display name or its abbreviation can match, so both
						// forms are checked.
						if ("Write Bitstream".equals(flowStep.getName()) || "write_device_image".equals(flowStep.getAbbrev())) {
							update();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void cleanup() {
        // Listeners are removed before the gadgets are torn down so no event reaches gadgets that
        // are being cleaned up.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
        ExpMgr.sharedInstance().removeEventListener(getProject(), this);

        // cleanup all gadgets
        for (String key : m_gadgetManager.getGadgets()) {
            Gadget gadget = m_gadgetManager.getGadget(key);
            // Only shown gadgets of this panel's gadget type are cleaned up; hidden or other
            // gadgets are skipped.
            if (m_gadgetManager.isGadgetShown(gadget) && gadget instanceof ProjectDashboardGadget) {
                ((ProjectDashboardGadget) gadget).cleanup();
            }
        }
        // After this, m_gadgetManager and m_dashBoard are null, and every later call that uses
        // them fails.
        m_dashBoard = null;
        m_gadgetManager = null;
    }

    private ExpRun getCurrentRun() {
        return getProject().getCurrImplRun();
    }

    /**
     * Order matters: results are recomputed first, then the data is re-read from them, and only
     * then pushed into the gadgets.
     */
    public void update() {
        m_dashboardResults.update(getProject());
        m_dashboardData = m_dashboardResults.getDashboardData(getProject()) ;
        updateGadgets() ;
    }

    /**
     * Only shown gadgets of this panel's gadget type receive the new data; hidden gadgets keep
     * their old data.
     */
    public void updateGadgets() {
        // update all gadgets
        for (String key : m_gadgetManager.getGadgets()) {
            Gadget gadget = m_gadgetManager.getGadget(key);
            if (m_gadgetManager.isGadgetShown(gadget) && gadget instanceof ProjectDashboardGadget) {
                ((ProjectDashboardGadget) gadget).update(m_dashboardData);
            }
        }
    }

    /**
     * Applies a new configuration to the named gadget when it is shown and of this panel's gadget
     * type; otherwise the call does nothing.
     */
    public void updateGadget(String gadgetName, ProjectDashboardGadgetConfiguration configuration) {
        Gadget gadget = m_gadgetManager.getGadget(gadgetName);
        if (m_gadgetManager.isGadgetShown(gadget) && gadget instanceof ProjectDashboardGadget) {
            ((ProjectDashboardGadget) gadget).update(configuration);
        }
    }

    public ProjectDashboardView getDashboardView() {
        return m_dashboardView ;
    }
}
