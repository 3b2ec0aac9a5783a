/*
 * Turns one GenericDashboardGadget message into a collapsible, resizable dashboard gadget that
 * shows a chart. The constructor records the message's row and column and builds a scroll pane
 * around the chart. createGadgetComponent later wraps that scroll pane in a CollapsiblePaneGadget
 * inside a ResizableGadgetComponent, and wires maximize, restore, double-click and drag-release
 * handling. The collapsed state lives in m_isCollapsed, which a pane listener keeps current and
 * which refresh applies again. Maximize and restore also ask the owning panel to save and restore
 * its vertical scroll position.
 */
package ui.generic.dashboard;

import com.jidesoft.dashboard.AbstractGadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.jidesoft.pane.event.CollapsiblePaneListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;

import ui.frmwork.Annotations;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.generic.chart.HGenericChartPanel;
import ui.generic.protobuf.HGenericChart;
import ui.utils.HSystem;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.dashboard.CollapsiblePaneGadget;
import ui.utils.jide.dashboard.ResizableGadgetComponent;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;

public class HGenericDashboardGadget extends AbstractGadget implements HEventListener {

	// =========================
	//      PRIVATE DATA
	// =========================
	
	private JComponent m_contentPanel;
	/**
	 * Owning panel, used to save and restore scroll on maximize and restore, and to find the
	 * dashboard when checking moves.
	 */
	private HGenericDashboardPanel m_genericDashboardPanel;
	/**
	 * Null until createGadgetComponent runs and again after cleanup; setTitle, setCollapse,
	 * collapse and refresh all dereference it.
	 */
	private CollapsiblePaneGadget  m_gadget;
	private ResizableGadgetComponent m_actualGadgetComponent;
	private HGenericGadgetContentPanel m_graphTablePanel;
	private HToolBarButton m_editButton;
	private HToolBarButton m_switchViewButton;
	private String m_protobufFileName;
	/**
	 * Row and column come from the message and are compared with the live container position in
	 * mouseReleased to detect a move.
	 */
	private int m_row;
	private int m_column;
	/**
	 * Kept in step with the pane by the listener in customizeGadget, so refresh can apply it again
	 * to new content.
	 */
	private boolean m_isCollapsed = false;
	private HGenericChart.GenericDashboardGadget m_gadgetData;
	/**
	 * Set to the title in the constructor, so setTitle shows the title followed by itself in
	 * parentheses.
	 */
	private String m_key;

	
	// ==============================
	//       PUBLIC INTERFACE API
	// ==============================
	
	public HGenericDashboardGadget(HGenericDashboardPanel GenericDashboardPanel, HGenericChart.GenericDashboardGadget gadgetData) {
		super(gadgetData.getTitle());
		
		m_gadgetData = gadgetData;
		
		m_key = m_gadgetData.getTitle();
		
		m_genericDashboardPanel = GenericDashboardPanel;
		// The position is recorded before the panel is built.
		updatePosition(m_gadgetData.getPosition().getRow(), m_gadgetData.getPosition().getCol());
		initPanel();
	}

	public void updatePosition(int row, int column) {
		m_row = row;
		m_column = column;
	}
	

	/* handles building and adding content to gadget content panel */
	protected void initPanel() {
		HPanel contentPanel = new HPanel(new BorderLayout());
		m_graphTablePanel = new HGenericChartPanel(m_gadgetData.getChart(), true);
		contentPanel.add(m_graphTablePanel, BorderLayout.CENTER);
		
		JScrollPane scrollPane = new JScrollPane(contentPanel);
		scrollPane.setBorder(null);
		// The custom wheel listener is attached to this scroll pane.
		scrollPane.addMouseWheelListener(new HGenericGadgetContentPanel.GenericGadgetMouseWheelListener(scrollPane));
		// Only stores the scroll pane; getContentPanel wraps it each time a gadget content pane is
		// needed.
		setContentPanel(scrollPane);
	}

	/* handles setting gadget title */
	private void setTitle() {
		String title = m_gadgetData.getTitle();
		// With a title of "Sales" the key is also "Sales", giving "Sales (Sales)"; an empty title
		// gives "".
		if (!m_key.isEmpty()) {
			title += " (" + m_key + ")";
		}
		m_gadget.setTitle(title);
	}

	public int getRow() {
		return m_row;
	}

	public int getColumn() {
		return m_column;
	}

	public void refresh() {
		// Builds a fresh chart panel, so the content pane is replaced and the stored collapse
		// state is applied again to it.
		initPanel();
		setTitle();
		getGadget().setContentPane(getContentPanel());
		getGadget().collapse(m_isCollapsed);
	}

	public void clearSelection() {
	}

	public ResizableGadgetComponent getGadgetComponent() {
		return m_actualGadgetComponent;
	}
	
	public GadgetComponent createGadgetComponent() {

		m_gadget = new CollapsiblePaneGadget(this);
		// Clicking the title does not toggle collapse.
		m_gadget.setCollapseOnTitleClick(false);

		// and set title and other properties 
		setTitle();
		m_gadget.setBorder(null);
		m_gadget.setShowCloseButton(true);
		customizeGadget(m_gadget);
		m_gadget.setContentPane(getContentPanel());

		// This wrapper is what the manager places in the dashboard columns, so mouseReleased
		// searches the containers for it.
		m_actualGadgetComponent = new ResizableGadgetComponent(m_gadget);
		m_actualGadgetComponent.setBorder(null);
		m_actualGadgetComponent.setBackground(HColorUtils.getDialogPanelBackground());

		m_gadget.getMaximizeButton().addActionListener(new AbstractAction() {

			public void actionPerformed(ActionEvent e) {
				// ensure gadget is expanded on maximize button click
				if (m_gadget.isCollapsed()) {
					setCollapse(false);
				}

				m_actualGadgetComponent.getGadget().getGadgetManager().maximizeGadgetComponent(m_actualGadgetComponent);
				m_gadget.setMaximized(true);
				
				// Called after maximizing so the panel saves the current offset and scrolls to the
				// top.
				m_genericDashboardPanel.maximizeScroll();
			}
		});

		m_gadget.getRestoreButton().addActionListener(new AbstractAction() {

			public void actionPerformed(ActionEvent e) {
				m_actualGadgetComponent.getGadget().getGadgetManager().restoreGadgetComponent();
				m_gadget.setMaximized(false);
				
				m_genericDashboardPanel.restoreScroll();
			}
		});

		// hack to support maximize/restore on double click of the gadget
		m_gadget.addMouseListener(new MouseListener() {

			@Annotations.IgnoreMethod
			public void mouseClicked(MouseEvent e) {
				// A double click maximizes while the maximize button is visible and restores
				// otherwise; it repeats the button actions above.
				if (e.getClickCount() == 2) { // double click
					if (m_gadget.getMaximizeButton().isVisible()) {
						//  ensure gadget is expanded on maximize
						if (m_gadget.isCollapsed()) {
							setCollapse(false);
						}

						m_actualGadgetComponent.getGadget().getGadgetManager().maximizeGadgetComponent(m_actualGadgetComponent);
						m_gadget.setMaximized(true);
						
						m_genericDashboardPanel.maximizeScroll();
					}
					else {
						m_actualGadgetComponent.getGadget().getGadgetManager().restoreGadgetComponent();
						m_gadget.setMaximized(false);
						
						m_genericDashboardPanel.restoreScroll();
					}
				}
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
				HGenericDashboard dashboard = m_genericDashboardPanel.getDashboard();

			
				// Scans every column container for this gadget's wrapper; the index within the
				// container is its row, which may differ from m_row and m_column after a drag.
				int columns = dashboard.getColumnCount();
				for (int column = 0; column < columns; column++) {
					Container gadgetContainer = dashboard.getGadgetContainer(column);
					int gadgetContainerCompCount = gadgetContainer.getComponentCount();
					for (int row = 0; row < gadgetContainerCompCount; row++) {
						Component component = gadgetContainer.getComponent(row);
						if (component.equals(m_actualGadgetComponent)) {
							// we check if gadget is moved to different column + row position
							if (isGadgetMoved(row, column) && HSystem.isLongTaskRunning()) {
								HOptionPane.showMessageDialog(m_genericDashboardPanel, "Backgroung task is running, cannot move gadgets",
													   "Gadget cannot be moved", 0);
								m_genericDashboardPanel.rearrangeGadgets(false);
							}
							// This exits only the row loop; the remaining columns are still
							// scanned.
							break;
						}
					}
				}				
				
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

		});

		return m_actualGadgetComponent;
	}

	@Override
	public void handleEvent(HEvent event) {
	}

	private boolean isGadgetMoved(int row, int column) {
		// Moved means either the row or the column differs, e.g. stored (1,0) against found (1,2)
		// is a move.
		if (m_row == row && m_column == column) {
			return false;
		}
		else {
			return true;
		}
	}

	
	// ==========================
	//      PRIVATE HELPERS
	// ==========================
	
	private void customizeGadget(CollapsiblePaneGadget gadget) {
		HToolBarButton editButton = gadget.getEditButton();
		// The tooltip starts at "Collapse", matching the default of m_isCollapsed being false.
		editButton.setToolTipText("Collapse", true);
		
	
		gadget.addCollapsiblePaneListener(new CollapsiblePaneListener() {
			public void paneExpanding(CollapsiblePaneEvent collapsiblePaneEvent) {
			}

			public void paneExpanded(CollapsiblePaneEvent collapsiblePaneEvent) {
				editButton.setToolTipText("Collapse", true);
				// Expand and collapse events update both the tooltip and m_isCollapsed, so
				// collapses made directly on the pane are kept too.
				m_isCollapsed = false;
			}

			public void paneCollapsing(CollapsiblePaneEvent collapsiblePaneEvent) {
			}

			public void paneCollapsed(CollapsiblePaneEvent collapsiblePaneEvent) {
				editButton.setToolTipText("Expand", true);
				m_isCollapsed = true;
			}
		});
	}

	public void disposeGadgetComponent(GadgetComponent gadgetComponent) {
		// not sure if we need to do anything here
	} 

	public void cleanup() {
		// cutdown data members
		m_actualGadgetComponent = null;
		m_gadget = null;
		m_contentPanel = null;
	}
	
	public JComponent getContentPanel() {
		// Builds a new wrapper on each call around the stored content, with a hidden overlay and a
		// 3-pixel white top border.
		HPanel gadgetPanel = new HPanel(new BorderLayout());
		gadgetPanel.setBackground(HColorUtils.getDialogPanelBackground());
		gadgetPanel.setOpaque(true);

		HDefaultOverlayable overlay = new HDefaultOverlayable(m_contentPanel, false);
		overlay.setOverlayVisible(false);
		gadgetPanel.add(overlay);
		gadgetPanel.setBorder(SwingUtils.createMatteBorder(3, 0, 0, 0, Color.WHITE));
		return gadgetPanel;
	}

	protected void setContentPanel(JComponent contentPanel) {
		m_contentPanel = contentPanel;
	}

	protected CollapsiblePaneGadget getGadget() {
		return m_gadget;
	}

	public void setCollapse(boolean isCollapse) {
		// The state is stored before it is applied, so refresh and collapse() apply it again
		// later.
		m_isCollapsed = isCollapse;
		m_gadget.collapse(m_isCollapsed);
	}
	
	public void collapse() {
		// Applies the stored state again without changing it.
		m_gadget.collapse(m_isCollapsed);
	}

	protected HGenericDashboardPanel getGenericDashboardPanel() {
		return m_genericDashboardPanel;
	}

	private HToolBarButton createButton(Icon icon, String tooltip, HResource resource) {
		HToolBarButton button = new HToolBarButton(icon, tooltip, resource);
		ToolTipManager.sharedInstance().registerComponent(button);
		Insets insets = button.getMargin();
		// Sets the margins to 2 pixels left and right and 1 pixel top and bottom; the button is
		// also registered so its tooltip shows.
		insets.left = 2;
		insets.right = 2;
		insets.top = 1;
		insets.bottom = 1;
		button.setMargin(insets);
		return button;
	}
	
}
