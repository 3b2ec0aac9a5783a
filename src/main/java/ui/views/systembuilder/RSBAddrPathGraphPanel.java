/*
 * Shows one address path as an interactive graph, with a zoom toolbar above a panel that holds the
 * graph and a colour legend. refreshGraph throws away the old graph component and builds a new
 * one. It wires the hover, click, double-click, popup-menu and group expand/collapse handlers,
 * then fills the graph through RSBAddrPathGraphBuilder. setAddrPath swaps the path and calls
 * refreshGraph. Double-clicks and the "Show Details" menu item pass an item's tag to
 * AddrPathGraphPopupBuilder. Selection is set only in code, through updateSelection. After cleanup
 * the component field is null, so the zoom methods do nothing.
 */
package ui.views.systembuilder;

import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.utils.ItemEventArgs;
import com.yworks.yfiles.view.HighlightIndicatorManager;
import com.yworks.yfiles.view.input.ClickEventArgs;
import com.yworks.yfiles.view.input.HoveredItemChangedEventArgs;
import com.yworks.yfiles.view.input.ItemClickedEventArgs;
import com.yworks.yfiles.view.input.PopulateItemPopupMenuEventArgs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.systembuilder.RSBAddrLink;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBridge;
import ui.data.systembuilder.RSBTunnel;
import ui.menu.HMenuItem;
import ui.resource.PAResourceQtoS;
import ui.utils.HLegendBar;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.yfiles.view.input.HGraphViewerInputMode;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.systembuilder.addrpath.graph.AddrPathGraphComponent;
import ui.views.systembuilder.addrpath.graph.AddrPathGraphPopupBuilder;
import ui.views.systembuilder.addrpath.graph.GraphColor;
import ui.views.systembuilder.addrpath.graph.RSBAddrPathGraphBuilder;
import ui.views.systembuilder.addrpath.model.AddrPathGraphIconType;
import ui.views.systembuilder.addrpath.style.BlockIPStyle;
import ui.views.systembuilder.addrpath.style.HHierarchicalNodeStyleDecorator;

/**
 * Acts as its own ActionListener for the toolbar zoom buttons.
 */
public class RSBAddrPathGraphPanel extends HPanel implements ActionListener
{
	/**
	 * Path being drawn; setAddrPath replaces it and rebuilds the graph.
	 */
	private RSBAddrPath m_rsbAddrPath;

	private ProjectTab m_projectTab;

	private HPanel m_graphPanel;

	private HToolBar m_toolBar;
	private RSBAddrPathGraphBuilder m_graphBuilder;
	/**
	 * Replaced by each refreshGraph and set to null by cleanup, which is why every zoom method
	 * checks for null.
	 */
	private AddrPathGraphComponent m_graphComponent;
	private AddrPathGraphPopupBuilder m_popupBuilder;

	public RSBAddrPathGraphPanel(ProjectTab projectTab, RSBAddrPath addrPath)
	{
		super(new BorderLayout());
		m_projectTab = projectTab;
		m_rsbAddrPath = addrPath;

		// createToolbar stores the toolbar in m_toolBar, which is the field added here.
		createToolbar();
		add(m_toolBar, BorderLayout.NORTH);
		add(initGraphPanel(), BorderLayout.CENTER);

		// Assigned after the graph is built. Only user events read it, and those come later.
		m_popupBuilder = new AddrPathGraphPopupBuilder(addrPath);
	}

	private HToolBar createToolbar()
	{
		m_toolBar = new HToolBar(PAViews.RSB_ADDR_PATH_GRAPH, m_projectTab);
		m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

		// Each button's action command ("zoom_in", "zoom_out", "zoom_fit") must match a string
		// tested in actionPerformed. This panel is passed as the listener.
		m_toolBar.createShortcutButton("zoom_in", "Zoom In", 
							PAResourceQtoS.RSBAddrPathGraphPanel_ZOOM_IN, this, this, "_address_path_graph_panel");

		m_toolBar.createShortcutButton("zoom_out", "Zoom Out", 
							PAResourceQtoS.RSBAddrPathGraphPanel_ZOOM_OUT, this, this, "_address_path_graph_panel");

		m_toolBar.createShortcutButton("zoom_fit", "Zoom Fit", 
							PAResourceQtoS.RSBAddrPathGraphPanel_ZOOM_FIT, this, this, "_address_path_graph_panel");

		m_toolBar.updateSeparators();

		return m_toolBar;
	}

	private HPanel initGraphPanel()
	{
		m_graphPanel = new HPanel(new BorderLayout());
		// refreshGraph adds into m_graphPanel, so that panel must be created first.
		refreshGraph();
		return m_graphPanel;
	}

	public void refreshGraph()
	{
		// Removes the previous graph component and legend before the new ones are added.
		m_graphPanel.removeAll();
		m_graphComponent = new AddrPathGraphComponent();

		// Group expand and collapse are allowed, and the resulting events are passed to the graph
		// builder so it can update the graph.
		m_graphComponent.getNavigationInputMode().setExpandGroupAllowed(true);
		m_graphComponent.getNavigationInputMode().setCollapseGroupAllowed(true);
		m_graphComponent.getNavigationInputMode().addGroupExpandedListener(this::onGroupExpanded);
		m_graphComponent.getNavigationInputMode().addGroupCollapsedListener(this::onGroupCollapsed);

		m_graphComponent.setGraphHighlightEnabled(true);
		// Users cannot select items directly; selection changes come only from updateSelection.
		m_graphComponent.setGraphSelectionEnabled(false);

		HGraphViewerInputMode inputMode = (HGraphViewerInputMode) m_graphComponent.getInputMode();

		inputMode.addItemLeftDoubleClickedListener(this::onItemDoubleClicked);
		// No item takes keyboard focus, and both nodes and edges can open a popup menu.
		inputMode.setFocusableItems(GraphItemTypes.NONE);
		inputMode.setPopupMenuItems((GraphItemTypes) GraphItemTypes.NODE.or(GraphItemTypes.EDGE));
		inputMode.addPopulateItemPopupMenuListener(this::onPopulateItemPopupMenu);
		inputMode.setSelectableItems((GraphItemTypes) GraphItemTypes.EDGE.or(GraphItemTypes.NODE));

		inputMode.getItemHoverInputMode().addHoveredItemChangedListener(this::onHoveredItemChanged);
		inputMode.getClickInputMode().addClickedListener(this::onClickInputModeOnClicked);

		// A new builder is bound to the new component, so m_graphBuilder always matches
		// m_graphComponent.
		m_graphBuilder = new RSBAddrPathGraphBuilder(m_graphComponent);
		m_graphBuilder.buildGraphObjects(m_rsbAddrPath);

		m_graphPanel.add(m_graphComponent, BorderLayout.CENTER);
		// The legend is built after buildGraphObjects because createLegend asks the builder
		// whether any alias edge exists.
		m_graphPanel.add(createLegend(m_rsbAddrPath), BorderLayout.NORTH);

		// Deferred until the current event finishes, so the fit runs once the new component has
		// been added to the panel.
		SwingUtilities.invokeLater(this::zoomFit);
	}

	private void onGroupExpanded(Object source, ItemEventArgs<INode> event)
	{
		m_graphBuilder.onGroupExpanded(event);
	}

	private void onGroupCollapsed(Object source, ItemEventArgs<INode> event)
	{
		m_graphBuilder.onGroupCollapsed(event);
	}

	public void setAddrPath(RSBAddrPath rsbAddrPath)
	{
		m_rsbAddrPath = rsbAddrPath;
		refreshGraph();
	}

	private void onClickInputModeOnClicked(Object sender, ClickEventArgs args)
	{
		if(args.isHandled() == false)
		{
			// Hit-tests at the click point. When nothing is hit, the selection and current item
			// are cleared. The event is marked handled either way.
			var nodeList = m_graphComponent.getGraphModelManager().hitElementsAt(args.getLocation());

			// A click on empty space clears the selection.
			if(nodeList.stream().count() == 0)
			{
				m_graphComponent.getSelection().clear();
				m_graphComponent.setCurrentItem(null);
			}
		}
		args.setHandled(true);
	}

	private void onHoveredItemChanged(Object sender, HoveredItemChangedEventArgs hoveredItemChangedEventArgs)
	{
		HighlightIndicatorManager<IModelItem> manager = m_graphComponent.getHighlightIndicatorManager();
		manager.clearHighlights();
		IModelItem newItem = (IModelItem) hoveredItemChangedEventArgs.getItem();
		// Nodes drawn with HHierarchicalNodeStyleDecorator are never highlighted. A non-node or
		// null item gives false here, and a null item then fails the next check, so hovering empty
		// space only clears the highlights.
		boolean hierBlock = newItem instanceof INode ? ((INode)newItem).getStyle() instanceof HHierarchicalNodeStyleDecorator : false;
		if(newItem != null && !hierBlock)
		{
			manager.addHighlight(newItem);
		}
	}

	private void onItemClicked(Object sender, ItemClickedEventArgs e)
	{
		if(e.isHandled() == false)
		{
			if(e.getItem() instanceof INode)
			{
				INode node = (INode)e.getItem();
				m_graphComponent.setCurrentItem(node);
				updateSelection(node);
			}
			else if(e.getItem() instanceof IEdge)
			{
				IEdge edge = (IEdge)e.getItem();
				m_graphComponent.setCurrentItem(edge);
				updateSelection(edge);
			}
		}
		e.setHandled(true);
	}

	private void onItemDoubleClicked(Object sender, ItemClickedEventArgs e)
	{
		if(e.isHandled() == false)
		{
			if(e.getItem() instanceof INode)
			{
				INode node = (INode)e.getItem();
				m_graphComponent.setCurrentItem(node);
				// The node's tag is what the popup builder describes.
				m_popupBuilder.showInfoPopup(node.getTag(), this);
			}
			else if(e.getItem() instanceof IEdge)
			{
				IEdge edge = (IEdge)e.getItem();
				m_graphComponent.setCurrentItem(edge);
				m_popupBuilder.showInfoPopup(edge.getTag(), this);
			}
		}
		// Reset the current item once the popup has been shown.
		m_graphComponent.setCurrentItem(null);
		e.setHandled(true);
	}

	private void onPopulateItemPopupMenu(Object source, PopulateItemPopupMenuEventArgs<IModelItem> args)
	{
		if(args.isHandled() == false)
		{
			if(args.getItem() instanceof INode)
			{
				INode node = (INode)args.getItem();
				// A node is selected only when its tag is a Pair whose first element is an
				// RSBBaseInterface, or when its style is a BlockIPStyle with showReMap set.
				if(node != null && node.getTag() != null && node.getTag() instanceof Pair)
				{
					Pair pair = (Pair)node.getTag();
					if(pair.getObj1() instanceof RSBBaseInterface
						|| (node.getStyle() instanceof BlockIPStyle && ((BlockIPStyle)node.getStyle()).showReMap()))
					{
						updateSelection(node);
					}
				}
			}
			else if(args.getItem() instanceof IEdge)
			{
				IEdge edge = (IEdge)args.getItem();
				if(edge != null && edge.getTag() != null && edge.getTag() instanceof Pair)
				{
					Pair pair = (Pair)edge.getTag();
					// An edge is selected only when its Pair tag holds an INode array as its first
					// element.
					if(pair.getObj1() instanceof INode[])
					{
						updateSelection(edge);
					}
				}
			}

			JPopupMenu popupMenu = (JPopupMenu)args.getMenu();
			// The "Show Details" item is added when any node is selected, or else any edge. It
			// describes the clicked item, not the selected one. The menu is requested either way.
			if(m_graphComponent.getSelection().getSelectedNodes().size() > 0)
			{
				popupMenu.add(getInfoMenu((IModelItem)args.getItem()));
			}
			else if(m_graphComponent.getSelection().getSelectedEdges().size() > 0)
			{
				popupMenu.add(getInfoMenu((IModelItem)args.getItem()));
			}
			args.setShowingMenuRequested(true);
		}
		args.setHandled(true);
	}

	protected HMenuItem getInfoMenu(IModelItem modelItem)
	{
		HMenuItem item = new HMenuItem("Show Details", PAResourceQtoS.RSBAddrPathGraphPanel_SHOW_DETAILS)
		{
			// Forces the item to report itself as enabled.
			@Override
			public boolean isEnabled() { return true; }
		};
		item.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if(modelItem instanceof INode)
				{
					INode node = (INode)modelItem;
					m_graphComponent.setCurrentItem(node);
					m_popupBuilder.showInfoPopup(node.getTag(), RSBAddrPathGraphPanel.this);
				}
				else if(modelItem instanceof IEdge)
				{
					IEdge edge = (IEdge)modelItem;
					m_graphComponent.setCurrentItem(edge);
					m_popupBuilder.showInfoPopup(edge.getTag(), RSBAddrPathGraphPanel.this);
				}
				// Clears the current item after the popup, as the double-click handler does.
				m_graphComponent.setCurrentItem(null);
			}
		});
		return item;
	}

	/**
	 * A null item clears the selection. An item that is already selected leaves everything
	 * unchanged. Any other node or edge replaces the whole selection and becomes the current item.
	 */
	private void updateSelection(IModelItem item)
	{
		if(item == null)
		{
			m_graphComponent.getSelection().clear();
		}
		else if(item instanceof INode)
		{
			INode node = (INode)item;
			if(m_graphComponent.getSelection().getSelectedNodes().isSelected(node) == false)
			{
				m_graphComponent.getSelection().clear();
				m_graphComponent.getSelection().getSelectedNodes().setSelected(node, true);
				m_graphComponent.setCurrentItem(node);
			}
		}
		else if(item instanceof IEdge)
		{
			IEdge edge = (IEdge)item;
			if(m_graphComponent.getSelection().getSelectedEdges().isSelected(edge) == false)
			{
				m_graphComponent.getSelection().clear();
				m_graphComponent.getSelection().getSelectedEdges().setSelected(edge, true);
				m_graphComponent.setCurrentItem(edge);
			}
		}
	}

	/**
	 * The first and "Slave Segment" entries are always shown. At most one status entry is added
	 * between them, chosen in order: Excluded, then Error (invalid master segment), then Assigned.
	 * Entries for link types and alias edges follow.
	 */
	public Component createLegend(RSBAddrPath addrPath)
	{
		HPanel legendPanel = new HPanel(new FlowLayout(FlowLayout.LEFT));

		legendPanel.add(HLegendBar.createLegendLabel("Address space",
			GraphColor.ADDR_SPACE_UNASSIGNED_COLOR));

		if(addrPath.isExcluded())
		{
			legendPanel.add(HLegendBar.createLegendLabel("Excluded",
				GraphColor.EXCLUDED_ADDR_SPACE_COLOR));
		}
		else if(!addrPath.isMasterSegmentValid())
		{
			legendPanel.add(HLegendBar.createLegendLabel("Error",
				GraphColor.ERROR_COLOR));
		}
		else if(addrPath.isAssigned())
		{
			legendPanel.add(HLegendBar.createLegendLabel("Assigned",
				GraphColor.VALID_ADDR_ASSIGNMENT_COLOR));
		}

		legendPanel.add(HLegendBar.createLegendLabel("Slave Segment",
			GraphColor.SLAVE_SEGMENT_ADDR_ASSIGN_COLOR));

		boolean reMap = false;
		boolean bridge = false;
		boolean bdc = false;
		boolean dfx = false;
		// Tunnels set dfx or bdc, with dfx checked first. Bridges set reMap if remapped and bridge
		// otherwise. The scan stops early once all four flags are true.
		for(RSBAddrLink link : addrPath.getAddrLinks())
		{
			if(link.isTunnel())
			{
				if(((RSBTunnel) link).isDfxTunnel())
				{
					dfx = true;
				}
				else if(((RSBTunnel) link).isBdcTunnel())
				{
					bdc = true;
				}
			}
			else if(link.isBridge())
			{
				if(((RSBBridge) link).isReMapped())
				{
					reMap = true;
				}
				else
				{
					bridge = true;
				}
			}
			if(reMap && bridge && bdc && dfx)
			{
				break;
			}
		}
		if(bdc)
		{
			legendPanel.add(HLegendBar.createLegendLabel("BDC", GraphColor.BDC_FILL_COLOR));
		}
		if(dfx)
		{
			legendPanel.add(HLegendBar.createLegendLabel("DFX", GraphColor.DFX_FILL_COLOR));
		}
		if(bridge)
		{
			legendPanel.add(HLegendBar
				.createLegendWithGraphIcon(AddrPathGraphIconType.BRIDGE));
		}
		if(reMap)
		{
			legendPanel.add(HLegendBar
				.createLegendWithGraphIcon(AddrPathGraphIconType.REMAP));
		}
		// Reads from m_graphBuilder, so the builder must already have built this path's graph.
		if(m_graphBuilder.hasAliasEdge())
		{
			legendPanel.add(HLegendBar
				.createLegendWithGraphIcon(AddrPathGraphIconType.ALIAS));
		}
		return legendPanel;
	}

	public void actionPerformed(ActionEvent e)
	{

		// Commands other than the three zoom names are ignored.
		if(e.getActionCommand().equals("zoom_in"))
		{
			zoomIn();
		}
		else if(e.getActionCommand().equals("zoom_out"))
		{
			zoomOut();
		}
		else if(e.getActionCommand().equals("zoom_fit"))
		{
			zoomFit();
		}
	}

	public void cleanup()
	{
		// After this, the zoom methods find a null component and do nothing.
		m_graphBuilder = null;
		m_graphComponent = null;

		super.cleanup();
	}

	public void zoomFit()
	{
		if(m_graphComponent != null)
		{
			m_graphComponent.zoomFit();
		}
	}
	
	public void zoomIn()
	{
		if(m_graphComponent != null)
		{
			m_graphComponent.zoomIn();
		}
	}
	
	public void zoomOut()
	{
		if(m_graphComponent != null)
		{
			m_graphComponent.zoomOut();
		}
	}
}
