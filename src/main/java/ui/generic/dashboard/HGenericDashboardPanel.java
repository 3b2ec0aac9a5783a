/*
 * Hosts a HGenericDashboard in a scroll pane with a toolbar above it, and fills it with one gadget
 * per entry in the GenericDashboard message. m_GadgetManager holds the gadgets. Its listener
 * copies maximize and restore events into the maximized flag of the inner CollapsiblePaneGadget.
 * The toolbar's collapse-all and expand-all buttons call setCollapse on every gadget in that
 * manager. Gadgets call maximizeScroll and restoreScroll so that a maximized gadget is shown from
 * the top and the earlier scroll position comes back on restore. cleanup clears the shown gadgets
 * and drops the dashboard and manager.
 */
package ui.generic.dashboard;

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

import ui.data.dashboard.DashboardGadget;
import ui.generic.protobuf.HGenericChart;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.jide.dashboard.CollapsiblePaneGadget;
import ui.utils.jide.dashboard.ResizableGadgetComponent;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;

public class HGenericDashboardPanel extends HPanel {

	// ====================
	//     PRIVATE DATA
	// ====================
	
	private HGenericDashboard m_dashBoard;
	/**
	 * Receives every gadget from addGadget; the add, lookup, collapse-all and cleanup code all go
	 * through it.
	 */
	private GadgetManager m_GadgetManager;
	private HToolBar m_toolBar;
	private HScrollPane m_scrollPane;
	/**
	 * One saved offset, written by maximizeScroll and read by restoreScroll; a second maximize
	 * overwrites it.
	 */
	private int m_verticalScrollValue;
	private HToolBarButton m_addGadgetBtn;
	private HGenericChart.GenericDashboard m_dashboardData;
	

	// =============================
	//     PUBLIC INTERFACE API
	// =============================
	
	public HGenericDashboardPanel(HGenericChart.GenericDashboard dashboardData) {
		super(new BorderLayout());

		m_dashboardData = dashboardData;
		
		// initComponents must run first because addGadget needs both the dashboard and
		// m_GadgetManager.
		initComponents();
		addGadgets();
	}

	private void initComponents() {
		// create our top level dashboard
		createDashboard();

		// we need it for when a gadget is moved or maximized
		createGadgetManager();

		// gadget manager containing dashboard
		GadgetManager gadgetManager = new GadgetManager();
		gadgetManager.addDashboard(m_dashBoard);

		// scroll pane containing dashboard
		m_scrollPane = new HScrollPane(m_dashBoard);
		// Each scroll-bar unit step moves 10 pixels.
		m_scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		m_scrollPane.setBorder(null);
		m_scrollPane.setOpaque(false);

		// add dashboard to our panel
		add(m_scrollPane, BorderLayout.CENTER);

		createToolBar();	
		add(m_toolBar, BorderLayout.NORTH);

		m_GadgetManager.addDashboard(m_dashBoard);
		m_GadgetManager.setColumnResizable(true);
		
		m_GadgetManager.addGadgetListener(new GadgetListener() {

			public void eventHappened(GadgetEvent e) {
				// 13205: gadget maximized, 13206: gadget restored
				if (e.getID() == 13205) {
					GadgetComponent gadgetComponent = e.getGadgetComponent();
					// Peels off any number of resizable wrappers until it reaches the inner
					// component, e.g. ResizableGadgetComponent holding a CollapsiblePaneGadget.
					while(gadgetComponent instanceof ResizableGadgetComponent) {
						gadgetComponent = ((ResizableGadgetComponent) gadgetComponent).getActualGadgetComponent();
					}
					if (gadgetComponent instanceof CollapsiblePaneGadget) {
						((CollapsiblePaneGadget) gadgetComponent).setMaximized(true);
					}
				}
				else if (e.getID() == 13206) {
					GadgetComponent gadgetComponent = e.getGadgetComponent();
					while(gadgetComponent instanceof ResizableGadgetComponent) {
						gadgetComponent = ((ResizableGadgetComponent) gadgetComponent).getActualGadgetComponent();
					}
					if (gadgetComponent instanceof CollapsiblePaneGadget) {
						((CollapsiblePaneGadget) gadgetComponent).setMaximized(false);
					}
				}
			}
		});
	}

	// use when gadget is moved or maximized
	private void createGadgetManager() {
		m_GadgetManager = new GadgetManager();
	}

	public HToolBar getToolBar() {
		return m_toolBar;
	}

	private Dashboard createDashboard() {
		m_dashBoard = new HGenericDashboard(m_dashboardData);
		return m_dashBoard;
	}

	public HGenericDashboard getDashboard() {
		return m_dashBoard;
	}

	public GadgetManager getGadgetManager() {
		return m_GadgetManager;
	}

	public void addGadget(HGenericChart.GenericDashboardGadget gadgetData) {
		final HGenericDashboardGadget dashboardGadget = new HGenericDashboardGadget(this, gadgetData);
		m_GadgetManager.addGadget(dashboardGadget);
		
		int row = gadgetData.getPosition().getRow();
		int column = gadgetData.getPosition().getCol();
		// showGadget takes the column before the row, e.g. a position of row 2, column 0 passes
		// (0, 2).
		m_GadgetManager.showGadget(dashboardGadget, m_dashBoard, column, row);	
		
	
	
		// Deferred so the component's bounds are read after the layout triggered by showGadget.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				m_dashBoard.scrollRectToVisible(dashboardGadget.getGadgetComponent().getBounds());
			}
		});
	}

	public void addGadgets() {
		for ( HGenericChart.GenericDashboardGadget gadget : m_dashboardData.getGadgetsList() ) {
			addGadget(gadget);
		}
	}
	
	
	public void maximizeScroll() {
		// E.g. at offset 300 the value 300 is saved and the view jumps to 0; restoreScroll sets it
		// back to 300.
		m_verticalScrollValue = m_scrollPane.getVerticalScrollBar().getValue();
		m_scrollPane.getVerticalScrollBar().setValue(0);
	}

	public void restoreScroll() {
		m_scrollPane.getVerticalScrollBar().setValue(m_verticalScrollValue);
	}

	private JPanel createToolBar() {
		
		m_toolBar = new HToolBar("Dashboard");
		m_addGadgetBtn = m_toolBar.createButton("Add Chart", HIcon.ADD, "Add Chart", RDIResource.HGenericDashboardPanel_ADD_CHART);
		m_addGadgetBtn.setText("Add Chart");
		m_addGadgetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleAddChart();
			}
		});
		m_toolBar.addSeparator();
	
		m_toolBar.createCollapseAllButtonWithCustomAction(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				GadgetManager manager = m_GadgetManager;
				// The cast holds because addGadget only registers HGenericDashboardGadget
				// instances.
				for (String gadget : manager.getGadgets()) {
					((HGenericDashboardGadget) manager.getGadget(gadget)).setCollapse(true);
				}
			}
		}, this, "Collapse All Gadgets");
		m_toolBar.addSeparator();
		m_toolBar.createExpandAllButtonWithCustomAction(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				GadgetManager manager = m_GadgetManager;
				for (String gadget : manager.getGadgets()) {
					((HGenericDashboardGadget) manager.getGadget(gadget)).setCollapse(false);
				}
			}
		}, this, "Expand All Gadgets");
		m_toolBar.addSeparator();
		return m_toolBar;
	}
	
	
	protected void handleAddChart() {
		// TODO
		// need impl - should call derived version
	}
	
	
	
	
	/**
	 *  ==================================================
	 *     USUALLY THESE MEMBER FUNCTIONS ARE NOT USED
	 *  ==================================================
	 */
	
	private ArrayList<DashboardGadget> sortDashboardGadgets(ArrayList<DashboardGadget> gadgets) {
		// Each gadget goes to the index equal to its row, so rows 1 and 0 come out as [row 0, row
		// 1]; a row outside 0 to size-1 throws, and a duplicate row leaves a null slot.
		DashboardGadget[] sortedGadget = new DashboardGadget[gadgets.size()];
		for (DashboardGadget gadget : gadgets) {
			sortedGadget[gadget.getRow()] = gadget;
		}
		return new ArrayList<DashboardGadget>(Arrays.asList(sortedGadget));
	}

	// ====================================================================
	//     WE NEED VERSION THAT IS AWARE OF BACKGROUND TASK AVAILABILITY
	// ====================================================================

	public void rearrangeGadgets(boolean onlyMovedGadgets) {
	
	}

	private void rearrangeGadgets(ArrayList<DashboardGadget> gadgets, boolean onlyMovedGadgets) {
		for (DashboardGadget gadget : gadgets) {
			HGenericDashboardGadget dashboardGadget = getGadget(gadget);
			
			// Gadgets whose name isn't registered with the manager are skipped.
			if (dashboardGadget == null)
				continue;
			// With onlyMovedGadgets set, gadgets whose row and column match the stored position
			// are left alone.
			if (onlyMovedGadgets && gadget.getCol() == dashboardGadget.getColumn() && gadget.getRow() == dashboardGadget.getRow()) {
				continue;
			}
			dashboardGadget.updatePosition(gadget.getRow(), gadget.getCol());
			Container gadgetContainer = m_dashBoard.getGadgetContainer(dashboardGadget.getColumn());
			gadgetContainer.remove(dashboardGadget.getGadgetComponent());
			gadgetContainer = m_dashBoard.getGadgetContainer(gadget.getCol());
			// The component is inserted at its row index in the target column's container.
			gadgetContainer.add(dashboardGadget.getGadgetComponent(), gadget.getRow());

			m_dashBoard.getGadgetContainer(dashboardGadget.getColumn()).invalidate();
			m_dashBoard.getGadgetContainer(gadget.getCol()).invalidate();
		}
	}

	private HGenericDashboardGadget getGadget(DashboardGadget gadget) {
		String key = gadget.getName();
		// Gadgets are looked up by name; an unknown name gives null.
		if (m_GadgetManager.getGadget(key) != null) {
			return (HGenericDashboardGadget) m_GadgetManager.getGadget(key);
		}
		return null;
	}

	@Override
	public void cleanup() {
		// cut down the manager and all the underlying gadgets
		for (String key : m_GadgetManager.getGadgets()) {
			Gadget gadget = m_GadgetManager.getGadget(key);
			// Only gadgets that are currently shown and of this type are cleaned up.
			if (m_GadgetManager.isGadgetShown(gadget) && gadget instanceof HGenericDashboardGadget) {
				((HGenericDashboardGadget) gadget).cleanup();
			}	
		}

		// After this, getDashboard and getGadgetManager return null and addGadget can no longer be
		// used.
		m_dashBoard = null;
		m_GadgetManager = null;
	}
	
}
