/*
 * Shows the system's address networks as an interactive yFiles graph inside an internal frame,
 * with a collapsible filter pane beside it and a zoom toolbar on top. The constructor builds the
 * split pane and filter panel before createPanel runs, because buildAddressMap hands the new graph
 * and its network nodes to that filter panel. Hovering highlights a node with its edges, or an
 * edge with its end nodes. A click on empty space clears the selection. A double click opens an
 * address path view for an edge or shows a tooltip popup for a non-network node. Toolbar buttons
 * reach actionPerformed through their command strings.
 */
package ui.views.systembuilder.addrMap;

import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.HighlightIndicatorManager;
import com.yworks.yfiles.view.ItemSelectionChangedEventArgs;
import com.yworks.yfiles.view.input.ClickEventArgs;
import com.yworks.yfiles.view.input.HoveredItemChangedEventArgs;
import com.yworks.yfiles.view.input.ItemClickedEventArgs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolBar;

import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBSystem;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.view.input.HGraphViewerInputMode;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.systembuilder.RSBAddrPathGraphView;
import ui.views.systembuilder.SystemTab;
import ui.views.systembuilder.addrMap.edge.AddressMapEdge;
import ui.views.systembuilder.addrMap.node.NetworkNode;


public class AddressMapPanel extends HInternalFrame
	implements ActionListener
{
	private SystemTab			m_systemTab;

	private HPanel				m_mapPanel;
	/**
	 * A new instance is made on each buildAddressMap call, so the listeners and zoom methods
	 * always act on the latest graph.
	 */
	private AddressMapGraphComponent 				m_graphComponent;
	private AddressMapGraph						m_addressMapGraph;

	private OptionsViewSplitPane		m_optionsPaneView;
	private AddressMapFilterPanel		m_mapFilterPanel;

	/**
		@param	systemTab		containing tab
	*/
	public AddressMapPanel(SystemTab systemTab)
	{
		super(PAViews.ADDRESS_MAP, systemTab);

		m_systemTab = systemTab;

		// Options / View split pane
		m_optionsPaneView = new OptionsViewSplitPane(systemTab);
		// Must exist before createPanel is called, since buildAddressMap passes the graph and its
		// network nodes to it.
		m_mapFilterPanel = new AddressMapFilterPanel(systemTab, m_optionsPaneView);

		m_mapPanel = createPanel();
		// The filter panel takes the options side and the map panel the view side; the filter
		// toggle in the toolbar flips between them.
		m_optionsPaneView.setOptionViewPanels(m_mapFilterPanel, m_mapPanel);

		add(m_optionsPaneView);

		// Default: the options pane is closed
		m_optionsPaneView.setOpened(false);

		add(createToolbar(), BorderLayout.NORTH);
	}

	/**
		Create the address map view

		@return		created panel
	*/
	public HPanel createPanel()
	{
		// Each call makes a fresh panel; the constructor is what installs it in the split pane.
		m_mapPanel = new HPanel(new BorderLayout());

		buildAddressMap();

		return(m_mapPanel);
	}

	/**
		Build the address map
	*/
	public void buildAddressMap()
	{
		// clear the panel
		m_mapPanel.removeAll();

		// The design and its system must already be set, since their address networks feed the
		// graph built below.
		RSBSystem system = m_systemTab.getDesign().getSystem();

		// initialize panel with address map
		m_graphComponent = new AddressMapGraphComponent();

		m_graphComponent.setGraphSelectionEnabled(true);
		m_graphComponent.setGraphHighlightEnabled(true);

		m_graphComponent.setAllowEdgeSelected(true);

		// Hover, click, double-click and selection listeners are attached only when the input mode
		// is an HGraphViewerInputMode; otherwise the graph shows without them.
		if (m_graphComponent.getInputMode() instanceof HGraphViewerInputMode)
		{
			HGraphViewerInputMode inputMode = (HGraphViewerInputMode)m_graphComponent.getInputMode();

			inputMode.getItemHoverInputMode().addHoveredItemChangedListener((s,e) -> onHoveredItemChanged(s,e));

			inputMode.addItemLeftClickedListener((s,e) -> onItemClicked(s,e));
			inputMode.addItemLeftDoubleClickedListener((s,e) -> onItemDoubleClicked(s,e));

			inputMode.getClickInputMode().addClickedListener((s,e) -> onClickInputModeOnClicked(s,e));

			inputMode.getGraphSelection().addItemSelectionChangedListener((s,e) -> onItemSelectionChanged(s,e));

			// Setting focusable items to NONE keeps keyboard focus from landing on any graph item.
			inputMode.setFocusableItems(GraphItemTypes.NONE);
		}

		// create graph
		m_addressMapGraph = new AddressMapGraph(m_graphComponent);
		m_addressMapGraph.createNodes(system.getAddrNetworkMgr().getAddrNetworks(false));

		// The filter panel gets this build's graph and nodes so its filters act on the current
		// map, not an earlier one.
		m_mapFilterPanel.setAddressMapGraph(m_addressMapGraph);

		// Layout and add to the panel
		m_mapPanel.add(m_graphComponent, BorderLayout.CENTER);

		m_mapFilterPanel.addView(m_graphComponent, m_addressMapGraph.getNetworkNodes());
	}

	public void zoomFit()
	{
		if (m_graphComponent != null)
		{

			m_graphComponent.zoomFit();
		}
	}

	public void zoomIn()
	{
		if (m_graphComponent != null)
		{
			m_graphComponent.zoomIn();
		}
	}

	public void zoomOut()
	{
		if (m_graphComponent != null)
		{
			m_graphComponent.zoomOut();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		// Case names match the command strings given to the toolbar buttons in createToolbar; any
		// other command is ignored.
		switch (cmd)
		{
			case "zoom_in":
				zoomIn();
				break;

			case "zoom_out":
				zoomOut();
				break;

			case "zoom_fit":
				zoomFit();
				break;

			default:
				break;
		}
	}

	/**
		Create a toolbar
	*/
	public HToolBar createToolbar()
	{
		m_toolBar = new HToolBar(PAViews.ADDRESS_MAP, this, m_systemTab);

		m_toolBar.setOrientation(JToolBar.HORIZONTAL);

		// This panel is passed to each button, so its command string ("zoom_in", "zoom_out" or
		// "zoom_fit") comes back through actionPerformed.
		m_toolBar.createShortcutButton("zoom_in", "Zoom In", PAResourceAtoD.AddressMapPanel_ZOOM_IN, this, this, "_address_path_graph_panel");
		m_toolBar.addSeparator();
		m_toolBar.createShortcutButton("zoom_out", "Zoom Out", PAResourceAtoD.AddressMapPanel_ZOOM_OUT, this, this, "_address_path_graph_panel");
		m_toolBar.addSeparator();
		m_toolBar.createShortcutButton("zoom_fit", "Zoom Fit", PAResourceAtoD.AddressMapPanel_ZOOM_FIT, this, this, "_address_path_graph_panel");
		m_toolBar.addSeparator();

		HToggleButton filterToggleButton = m_toolBar.createFilterToggleButton(true);
		// Flips the pane from its own current open state rather than from the button's selected
		// state.
		filterToggleButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (m_optionsPaneView != null)
				{
					m_optionsPaneView.setOpened(!m_optionsPaneView.isOpened());
				}
			}
		});

		return(m_toolBar);
	}

	private void onItemSelectionChanged(Object sender, ItemSelectionChangedEventArgs<IModelItem> args)
	{
	}

	private void onHoveredItemChanged(Object sender, HoveredItemChangedEventArgs args)
	{
		HighlightIndicatorManager<IModelItem> manager = m_graphComponent.getHighlightIndicatorManager();

		// Clearing first leaves only the hovered item's set lit, and moving onto empty space
		// clears everything, because a null item returns below.
		manager.clearHighlights();

		IModelItem newItem = (IModelItem)args.getItem();

		if (newItem == null)
		{
			return;
		}

		// Network nodes get no hover highlight; any other node lights up together with every edge
		// touching it.
		if (newItem instanceof INode && !(newItem.getTag() instanceof NetworkNode))
		{
			manager.addHighlight(newItem);
			m_graphComponent.getGraph().edgesAt((INode)newItem).forEach(manager::addHighlight);
		}
		else if (newItem instanceof IEdge)
		{
			// An edge lights up with its source and target nodes.
			manager.addHighlight(newItem);
			IEdge edge = (IEdge)newItem;
			manager.addHighlight(edge.getSourceNode());
			manager.addHighlight(edge.getTargetNode());
		}
	}

	private void onClickInputModeOnClicked(Object sender, ClickEventArgs args)
	{
		// Only a click no earlier handler consumed clears the selection and current item.
		if(!args.isHandled()) {

			m_graphComponent.getSelection().clear();
			m_graphComponent.setCurrentItem(null);
		}

		// Marked handled in every case, so later click listeners see the click as consumed.
		args.setHandled(true);
	}

	private void onItemClicked(Object sender, ItemClickedEventArgs e)
	{

	}

	/*
		Double click on an address map edge opens its address path graph;
		double click on a non-network node shows its tooltip in a popup.
	*/
	public void onItemDoubleClicked(Object sender, ItemClickedEventArgs e)
	{
		// Runs only for an unhandled event, and marks it handled at the end whatever the item was.
		if(!e.isHandled())
		{
			if (e.getItem() instanceof IEdge)
			{
				// Only edges tagged with an AddressMapEdge open a path view; other edges do
				// nothing.
				if(((IEdge) e.getItem()).getTag() instanceof AddressMapEdge)
				{
					AddressMapEdge edge = (AddressMapEdge) ((IEdge)e.getItem()).getTag();
					RSBAddrPath addrPath = edge.getAddrPath();
					openAddressPathView(addrPath);
				}
			}
			else if (e.getItem() instanceof INode)
			{
				INode node = (INode) e.getItem();

				// Any node whose tag is not a NetworkNode, including an untagged one, takes this
				// branch.
				if (node.getTag() == null || !(node.getTag() instanceof NetworkNode))
				{
					// The node is made current only while the popup is built, then reset to null.
					m_graphComponent.setCurrentItem(node);
					if(node.getTag() instanceof HYNode)
					{
						String text = ((HYNode) node.getTag()).getTooltipMessage();
						showInfoPopup(text);
					}
					m_graphComponent.setCurrentItem(null);
				}
			}

			e.setHandled(true);
		}
	}

	public void showInfoPopup(String text)
	{
		// The content is a no-scroll text component with an empty title, anchored to the map
		// panel.
		HPopup popup = new HPopup(new HPopup.HPopupContent()
		{
			@Override
			public Component getComponent()
			{
				return(HPopup.getTextComponentNoScroll(text));
			}

			@Override
			public String getTitle()
			{
				return("");
			}
		}, m_mapPanel)
		{

		};

		popup.setFocusable(true);
		popup.setDefaultFocusComponent(popup.getContent());

		// The popup opens 5 pixels right of and below the mouse pointer, in screen coordinates.
		Point pt = MouseInfo.getPointerInfo().getLocation();

		// Width is at least 400 pixels, or the content's minimum width if larger; a minimum of 520
		// gives 520, a minimum of 300 gives 400.
		int preferredWidth = Integer.max(400, popup.getContent().getMinimumSize().width);

		popup.setPreferredWidth(preferredWidth);
		popup.setAutoPack(true);
		popup.show(pt.x + 5, pt.y + 5);
	}

	/**
		Open a graph view for the selected address path

		@param addrPath		target address path
	*/
	private void openAddressPathView(RSBAddrPath addrPath)
	{
		// A null path opens nothing.
		if (addrPath != null)
		{
			String subTitle = addrPath.getName();

			// Names longer than 10 characters are cut to their first 10 plus "...";
			// "SystemBusPath" (13 characters) becomes "SystemBusP...".
			if (subTitle.length() > 10)
			{
				subTitle = subTitle.substring(0, 10) + "...";
			}

			String docTitle = "Address Path - " + subTitle;

			RSBAddrPathGraphView view = m_systemTab.getWorkspace().addRSBAddrPathGraph(addrPath, docTitle);

			// Links the new view back to this panel as its parent component.
			view.setParentComponent(this);
		}
	}


}
