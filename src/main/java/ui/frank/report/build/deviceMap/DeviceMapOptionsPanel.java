/*
 * Builds the device map options side panel: a checkbox tree of display layers whose checked states
 * are stored in and restored from user preferences. Each leaf is tied to a UserPreferences.Type;
 * toggling it writes that type's show flag and repaints the container's graph, and its icon is a
 * swatch of the type's current fill color. Folder nodes group the platform regions, used and
 * unused DDR, and used and unused HBM, while the compute unit, SLR and tile grid leaves sit
 * directly under a hidden root. The constructor builds the tree before syncing checkbox states
 * from preferences, because the sync needs both the tree and its model.
 */
package ui.frank.report.build.deviceMap;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.frmwork.UserPreferences;
import ui.frmwork.UserPreferences.Type;
import ui.frmwork.resource.HResource;
import ui.menu.HPopupMenu;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layers.LayerImageFactory;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTreeRenderer;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;

public class DeviceMapOptionsPanel extends OptionsView
{
	/**
	 * The owning container, used to reach the graph for repaints and to check incognito mode.
	 */
	private final DeviceMapContainer m_view;
	private LayerTree m_layerTree;
	private HScrollPane m_scrollPane;
	private LayerNode m_platformLayerNode;
	private LayerNode m_staticLayerNode;
	private LayerNode m_dynamicLayerNode;
	private LayerNode m_cuLayerNode;
	private LayerNode m_plLayerNode;
	private LayerNode m_tileLayerNode;
	private LayerNode m_slrLayerNode;
	private LayerNode m_ddrLayerNode;
	private HTreeModel m_layerTreeModel;

	private DesignLayerNode m_usedDdrLayerNode;
	private DesignLayerNode m_unusedDdrLayerNode;
	private LayerNode m_hbmLayerNode;
	private DesignLayerNode m_usedHbmLayerNode;
	private DesignLayerNode m_unusedHbmLayerNode;
	
	DeviceMapOptionsPanel(OptionsViewSplitPane parent, DeviceMapContainer view)
	{
		super(parent, view.getView().getBaseTab(), "Aie Graph Options");
		m_view = view;
		init();
		// Must follow init, which creates m_layerTreeModel and m_layerTree, both read by the sync.
		syncOptionsViewFromUserPreferences();
	}
	
	private void init()
	{
		removeAll();

		JPanel panel = new JPanel(new BorderLayout());
		JPanel content = createContent();
		panel.add(content, BorderLayout.CENTER);
		add(panel, BorderLayout.CENTER);

		add(createTitlePane(), BorderLayout.NORTH);
		// SwingUtils scales 270 by 300 for the display before it becomes the preferred size.
		setPreferredSize(SwingUtils.scaleSize(new Dimension(270, 300)));
	}
	
	private JPanel createContent()
	{
		JPanel panel = new JPanel(new BorderLayout());
		Component comp = createLayerOptionsPanel();
		panel.add(comp);	
		return panel;
	}

	@Override
	protected HToolBar createToolBar()
	{
		// The collapse and expand buttons act on m_layerTree and m_scrollPane, which init builds
		// in createContent before it calls createTitlePane.
		m_toolBar = new HToolBar("Device Map Options", null, m_tab);
		m_toolBar.setPaintBackground(false);
		m_toolBar.createCollapseAllButton(m_layerTree, m_scrollPane);
		m_toolBar.addSeparator();
		m_toolBar.createExpandAllButton(m_layerTree);
		m_toolBar.addSeparator();
		return m_toolBar;
	}

	private Component createLayerOptionsPanel()
	{
		initLayerTreeModel();
		String tip="Layer Tree";
		m_layerTree = new LayerTree((HResource)null, m_layerTreeModel);
		m_layerTree.setCellRenderer(new LayerRenderer(m_layerTree));

		m_scrollPane = new HScrollPane(m_layerTree);
		SwingUtils.setEmptyBorder(m_scrollPane);

		m_layerTree.addStateChangeListener(new VetoableChangeListener() {
			@Override
			public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
			{
				if (HCheckBoxTree.STATE_CHANGE.equals(evt.getPropertyName()))
				{
					Deque<TreePath> stack = new ArrayDeque<>();					
					// The changed node's path comes from the event's propagation id.
					stack.push((TreePath)evt.getPropagationId());
					
					while (!stack.isEmpty())
					{
						TreePath path = stack.pop();
						Object node = path.getLastPathComponent();
						// Folder nodes carry no preference, so only DesignLayerNode paths update a
						// show flag; True means shown, while False or any partial state hides the
						// layer.
						if (node instanceof DesignLayerNode)
						{
							TriState visibility = m_layerTree.getState(path);
							((DesignLayerNode)node).setVisibility((visibility==TriState.True)?true:false);
						}
					}
				}
				// The repaint runs for every state event, including other property names, and is
				// skipped when the container has no graph, as in incognito mode.
				if (m_view.getGraph()!=null)
					m_view.getGraph().repaintAll();
			}
		});
		
		return m_scrollPane;
	}

	private void initLayerTreeModel()
	{
		// The root label never appears because the tree hides its root.
		LayerNode rootNode = new LayerNode("Root", null);

		// Folders wrap an HFolder and get no icon, so the renderer falls back to its default icon
		// for them.
		m_platformLayerNode = new LayerNode(new HFolder(RDISelectableType.NONE, "Platform"), null);
		rootNode.add(m_platformLayerNode);

		m_staticLayerNode = new DesignLayerNode(Type.FRANK_DEVICE_STATIC_REGION);
		m_dynamicLayerNode = new DesignLayerNode(Type.FRANK_DEVICE_DYNAMIC_REGION);
		m_platformLayerNode.add(m_staticLayerNode);
		m_platformLayerNode.add(m_dynamicLayerNode);

		m_ddrLayerNode = new LayerNode(new HFolder(RDISelectableType.NONE, "DDR"), null);
		rootNode.add(m_ddrLayerNode);
		
		m_usedDdrLayerNode = new DesignLayerNode(Type.FRANK_DEVICE_USED_DDR);
		m_ddrLayerNode.add(m_usedDdrLayerNode);
		
		m_unusedDdrLayerNode = new DesignLayerNode(Type.FRANK_DEVICE_UNUSED_DDR);
		m_ddrLayerNode.add(m_unusedDdrLayerNode);

		m_hbmLayerNode = new LayerNode(new HFolder(RDISelectableType.NONE, "HBM"), null);
		rootNode.add(m_hbmLayerNode);
		
		m_usedHbmLayerNode = new DesignLayerNode(Type.FRANK_DEVICE_USED_HBM);
		m_hbmLayerNode.add(m_usedHbmLayerNode);
		
		m_unusedHbmLayerNode = new DesignLayerNode(Type.FRANK_DEVICE_UNUSED_HBM);
		m_hbmLayerNode.add(m_unusedHbmLayerNode);

		// These leaves sit directly under the root, unlike the grouped DDR and HBM leaves.
		m_cuLayerNode = new DesignLayerNode(Type.FRANK_DEVICE_COMPUTE_UNIT);
		rootNode.add(m_cuLayerNode);
		
		m_slrLayerNode = new DesignLayerNode(Type.FRANK_DEVICE_SLR);
		rootNode.add(m_slrLayerNode);

		m_tileLayerNode = new DesignLayerNode(Type.FRANK_DEVICE_TILE_GRID);
		rootNode.add(m_tileLayerNode);
		
		m_layerTreeModel = new HTreeModel(rootNode);
	}

	private void syncOptionsViewFromUserPreferences()
	{
		HTreeNode root = m_layerTreeModel.getRoot();
		// Walks only two levels: top-level leaves are set directly, and every child of a folder is
		// cast to DesignLayerNode, so a folder holding any other node type would throw
		// ClassCastException here.
		for (int i=0; i<root.getChildCount(); ++i)
		{
			LayerNode layerNode = (LayerNode)root.getChildAt(i);
			if (layerNode instanceof DesignLayerNode)
			{
				// A show preference of true checks the box and false clears it; with used DDR
				// hidden and unused DDR shown, the DDR folder's children get False and True.
				m_layerTree.setState(layerNode.getTreePath(), ((DesignLayerNode)layerNode).isShowPref()?TriState.True:TriState.False);
			}
			else
			{
				for (int j=0; j<layerNode.getChildCount(); ++j)
				{
					DesignLayerNode node = (DesignLayerNode)layerNode.getChildAt(j);
					m_layerTree.setState(node.getTreePath(), node.isShowPref()?TriState.True:TriState.False);
				}
			}
		}
	}

	public void update()
	{
	}
	@Override
	protected void reset()
	{
		// Checks every top-level node: the Platform, DDR and HBM folders as well as the compute
		// unit, tile and SLR leaves.
		m_layerTree.setState(m_platformLayerNode.getTreePath(), TriState.True);
		m_layerTree.setState(m_cuLayerNode.getTreePath(), TriState.True);
		// the PL layer node is not part of the tree
		if (m_plLayerNode != null)
			m_layerTree.setState(m_plLayerNode.getTreePath(), TriState.True);
		m_layerTree.setState(m_tileLayerNode.getTreePath(), TriState.True);
		m_layerTree.setState(m_slrLayerNode.getTreePath(), TriState.True);
		m_layerTree.setState(m_ddrLayerNode.getTreePath(), TriState.True);
		m_layerTree.setState(m_hbmLayerNode.getTreePath(), TriState.True);
	}

	private class LayerTree extends HCheckBoxTree
	{

		/**
		 * Checkbox states keyed by tree path; entries are written only through the state model
		 * below.
		 */
		private Map<TreePath, Object> m_states = new HashMap<>();
		private LayerTree(HResource resource, HTreeModel model)
		{
			super(resource);
			setDefaultState(TriState.True);
			setStateModel(new HTree.IStateModel() {

				@Override
				public Object get(TreePath path) { return m_states.get(path); }

				@Override
				public Object put(TreePath path, Object state) {
					// Null states are rejected so the map never holds a null value, which get
					// could not tell apart from a missing path.
					if (state == null)
						throw new NullPointerException("state is null");

					return m_states.put(path, state);
				}

				@Override
				public void clear() {
					m_states.clear();
				}
			});
			setModel(model);
			if (!m_view.isIncognitoMode())
				expandAll();

			setRootVisible(false);
			setShowsRootHandles(true);
		}

		@Override
		protected JPopupMenu createPopupMenu()
		{
			JPopupMenu popupMenu = new HPopupMenu();
			return popupMenu;
		}
		
		private Collection<Selectable> convertTreeSelectionToSelectables()
		{
			// A set, so a selectable added by several selected nodes appears once; no selection
			// yields an empty set.
			HashSet<Selectable> selectables = new HashSet<Selectable>();
			TreePath[] selectionPaths = getSelectionPaths();
			if (selectionPaths != null)
				for (TreePath path : selectionPaths)
				{
					Object node = path.getLastPathComponent();
					if (node instanceof LayerNode)
						((LayerNode)node).getSelectables(selectables);
				}
			return selectables;
		}
	}

	private static class LayerRenderer extends HCheckBoxTreeRenderer.CheckBoxLabelTreeRenderer
	{
		public LayerRenderer(LayerTree tree) {
			super(tree);
		}

		@Override
		public Icon getIcon(Object value, boolean expanded, boolean leaf, int row)
		{
			// Nodes built without an icon use the default renderer icon.
			Icon icon = ((LayerNode)value).getIcon();
			return (icon!=null)?icon:super.getIcon(value, expanded, leaf, row);
		}

		@Override
		public String getText(Object value, boolean expanded, boolean leaf, int row)
		{
			return ((LayerNode)value).getText();
		}
	}

	private static class LayerNode extends HTreeNode
	{
		protected Icon m_icon;

		public LayerNode(Object userObject, Icon icon)
		{
			super(userObject);
			m_icon = icon;
		}
		public Icon getIcon() { return m_icon; }
		/**
		 * The text is the user object's toString, such as Root for the root node.
		 */
		public String getText() { return getUserObject().toString(); }
		public void getSelectables(HashSet<Selectable> col) {}
	}

	private static class DesignLayerNode extends LayerNode
	{
		UserPreferences.Type m_type;

		public DesignLayerNode(UserPreferences.Type type)
		{
			super(type.getName(), LayerImageFactory.getColorSwatch(UserPreferences.sharedInstance().getFillColor(type)));
			m_type = type;
		}
		/**
		 * The swatch is rebuilt from the current fill color on each call, so a color change in
		 * preferences shows on the next repaint instead of the icon stored at construction.
		 */
		public Icon getIcon() { return LayerImageFactory.getColorSwatch(UserPreferences.sharedInstance().getFillColor(m_type)); }
		public String getText() { return m_type.getName(); }
		public void setVisibility(boolean isShow) { 
			UserPreferences.sharedInstance().setShow(m_type, isShow, false); 
		}
		
		public UserPreferences.Type getPrefType() { return m_type; }
		/**
		 * Reads the live preference rather than the checkbox state.
		 */
		public boolean isShowPref() { return UserPreferences.sharedInstance().isShow(m_type); }
	}
}
