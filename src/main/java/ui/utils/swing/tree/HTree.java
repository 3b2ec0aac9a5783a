package ui.utils.swing.tree;

import com.jidesoft.filter.Filter;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.Searchable;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.swing.TreeSearchable;
import com.jidesoft.tree.FilterableTreeModel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.dlg.common.Filterable;
import ui.frmwork.TextObject;
import ui.frmwork.UserPreferences;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOverlapToolTip;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.layers.LayerImageFactory;
import ui.utils.swing.layers.LayerTree;
import ui.utils.swing.scroll.AutoscrollSupport;
import ui.utils.swing.tree.animation.HAnimatedTreeUI;
import ui.utils.swing.tree.model.SelectableTreeSelectionModel;
import ui.utils.time.HTimeUtils;
import ui.utils.tree.MixedTreeSelectionModel;

/**
 * A customized JTree. Add image caching, better preferences. 
 * 
 */
public class HTree extends JTree implements PropertyChangeListener, Autoscroll,
	 iResourceComponent, iSTRComponent, TextObject, Filterable<QuickTreeFilterField, TreeModel>
{
	public static interface IStateModel {
		public Object get(TreePath path);
		public Object put(TreePath path, Object state);
		public void clear();
	}
	
	private static class DefaultStateModel implements IStateModel {
		private Map<TreePath, Object> m_states = new HashMap<TreePath, Object>();
		
		public Object get(TreePath path) {
			return m_states.get(path);
		}

		/**
		 * A null state is refused so that a null from get always means no state was stored for the
		 * path.
		 */
		public Object put(TreePath path, Object state) {
			if (state == null)
				throw new NullPointerException("state is null");
			return m_states.put(path, state);
		}
		
		public void clear() {
			m_states.clear();
		}
	}
	
	public static String STATE_CHANGE = "state_change";
	protected VetoableChangeSupport m_changeSupport = new VetoableChangeSupport(this);
	
	// adjusting counter and rollover / pressed state used for painting the icons
	private int m_adjusting;
	
	private TreePath m_pressed;
	private TreePath m_over;
	
	private IStateModel m_stateModel;
	private TreeSelectionModel m_activeSelectionModel;
	private SelectionMgr m_selection;
	private UserPreferences m_prefs = null;
	private TooltipListener m_tooltipListener = null;
	private Object m_source = null; // used as source with SelectionMgr events
	private boolean m_overrideAutoExpand = false;
	
	// Variables used to capture state of the JTree when data is being refreshed.
	private List<String[]> m_expandedState = new ArrayList<String[]>();
	private ArrayList<String[]> m_selectedState = new ArrayList<String[]>();
	private HQuickTreeFilterField m_filterField;
	private boolean m_isUseDefaultPreferences = true;
	private boolean m_isFilterableTreeModel = true;
	private boolean m_isInstallScrollPanePreviewGadget = true;
	private HResource m_resource;
	private boolean m_autoExpandSingleChildren = false;
	private Object m_groupingParent;
	private String m_groupName;
	private Insets m_defaultScrollInsets = new Insets(20, 10, 20, 10);
	private AutoscrollSupport m_scrollSupport;
	private long m_lastAutoScrollTime = 0;
	private int m_numContinuousAutoScrolls = 0;
	private boolean m_searchable = true;
	protected HTreeUI m_UI; 
	public MouseEvent m_lastStrMouseEvent = null;
	protected TreePath m_lastStrTreePathExpanded = null;
	protected TreePath m_lastStrTreePathCollapsed = null;
	protected KeyEvent m_lastStrKeyEvent = null;
	public Runnable m_strRunnable = null;
	protected boolean m_isDragMode;
	
	static {
		// Runs once per class load so image defaults and layer images exist before any tree
		// paints.
		HTreeImageFactory.initUIDefaults(UIManager.getLookAndFeelDefaults());
		LayerImageFactory.init();
	}

    /**
     * Creates a JTree with a sample model. The default model used by the tree
     * defines a leaf node as any node without children.
     * 
     * @see DefaultTreeModel#asksAllowsChildren
     */
    public HTree(final HResource resource) {
    	setResource(resource);
    	_init();
    }

    /**
     * Creates a tree in which any node can have children.
     * 
     * @param newModel
     *            the TreeModel to use as the data model
     * @see DefaultTreeModel#DefaultTreeModel(TreeNode)
     */
    public HTree(final TreeModel newModel, final HResource resource) {
    	super(newModel);
    	setResource(resource);
    	_init();
    }

    /**
     * Creates a JTree with every element of the specified array as the child of
     * a new root node which is not displayed. By default, the tree defines a
     * leaf node as any node without children.
     * 
     * @param value
     *            an array of Object containing the children of the new root
     * @see DefaultTreeModel#asksAllowsChildren
     */
	public HTree(final Vector<?> value, final HResource resource) {
		super(value);
		setResource(resource);
		_init();
	}
	
	private void _init() {
		updateUI();
		setModel(getModel());
		m_prefs = UserPreferences.sharedInstance();
		addAutoscrollSupport();
		processForegroundBackgroundColors();
		installListeners();
		setStateModel(new DefaultStateModel());
	}

	/**
	 * Create the UI
	 */
	protected void createUI() {
		if (m_UI == null) {
			m_UI = HTreeUI.createUI(this);
		}
	}
	
    @Override
	public void updateUI() {
    	createUI();
        setUI(m_UI);
        invalidate();
        // After a look-and-feel upgrade the image defaults are rebuilt from the new defaults.
        if (HSystem.upgradeLookAndFeel()) {
            HTreeImageFactory.initUIDefaults(UIManager.getLookAndFeelDefaults());
            LayerImageFactory.init();
            // paintComponent (and others) perform color updates on L&F upgrade
        	repaint();
        }
    }
    
    /**
     * Add Animated UI for this tree (on an opt-in basis)
     * Call addAnimatedTreeUI() after init() to turn on animations
     */
    public void addAnimatedTreeUI() {
    	m_UI = new HAnimatedTreeUI();
        setUI(m_UI);
    }
	
	/*** iResourceComponent ***/

	@Deprecated
	public Object getSource() {
		return m_source;
	}
	
	public void setResource(HResource resource) {
		m_resource = resource;
		if (resource != null && !Strings.isValid(getName())) { 
			setName(resource.getEnumName());
		}
		if (resource == null && HSystem.isGuiArchitectMode() && !Strings.isValid(getName())) {
			HResourceUtils.error("Missing Resource: " + SwingUtils.getPrettyName(this));
		}
	}
	
	@Override
	public HResource getResource() {
		return m_resource;
	}

	@Deprecated
	public SelectionMgr getSelection() {
		return m_selection;
	}

    @Override
	public HQuickTreeFilterField getFilterField() {
		if (m_filterField == null) {
			m_filterField = createFilterField();
		}
		return m_filterField;
	}
	
    @Override
	public void addFilter(Filter filter) {
		if (getFilterableTreeModel() != null) {
			getFilterableTreeModel().addFilter(filter);
		}
	}
	
    @Override
	public void removeFilter(Filter filter) {
		if (getFilterableTreeModel() != null) {
			getFilterableTreeModel().removeFilter(filter);
		}
	}

    @Override
	public void clearFilters() {
		if (getFilterableTreeModel() != null) {
			getFilterableTreeModel().clearFilters();
		}
	}
	
	protected HQuickTreeFilterField createFilterField() {
		return new HQuickTreeFilterField();
	}

	public FilterableTreeModel getFilterableTreeModel() {
		HQuickTreeFilterField filterField = getFilterField();
		assert filterField != null && filterField.getTextField() != null;
		return filterField.getDisplayTreeModel();
	}
	
	/*** TextObject ***/
	
	@Override
	public String getText() {
		return HTreeUtils.getAllValuesAsString(this, " > ");
	}
	
	public List<String> getTextAsList() {
		return HTreeUtils.getAllValuesAsList(this, " > ");
	}
	
	@Override
	public void setText(String text) {
	}
	
	// end TextObject implementation
	
	@Override
	public void setModel(TreeModel model) {
		// Any plain model is wrapped by the filter field's filterable model unless filtering was
		// turned off, so getModel then returns the wrapper and not the model that was passed in.
		if (model != null && !(model instanceof FilterableTreeModel ) && m_isFilterableTreeModel) {
			HQuickTreeFilterField filterField = getFilterField();
			if (filterField != null) {
				filterField.setTreeModel(model);
				model = filterField.getDisplayTreeModel();
			}
		}
		super.setModel(model);
	}
	
    @Override
	public void setFiltersApplied(boolean apply) {
		// An open editor is committed, or cancelled if it refuses to stop, because its path may
		// not survive the model change.
		if (isEditing()) {
			if (!getCellEditor().stopCellEditing()) {
				getCellEditor().cancelCellEditing();
			}
		}
		
		FilterableTreeModel model = getFilterField().getDisplayTreeModel();
		if (model != null) {
			// Filtering rebuilds the displayed model; the selection model is parked so the rebuild
			// cannot clear the selection, and the expanded paths are saved as name paths so they
			// can be found again in the new nodes.
			activateSelectionModel(false);
			saveExpandedState();
			model.setFiltersApplied(apply);
			restoreExpandedState();
			activateSelectionModel(true);
		}
	}
	
	protected void addAutoscrollSupport() {
		m_scrollSupport = new AutoscrollSupport(this, m_defaultScrollInsets);
	}

	@Override
	public Collection<Selectable> filterChildren(Selectable parentSelectable) {
		return null;
	}

	@Override
	public void searchTextChanged(PropertyChangeEvent evt) {
		boolean newValueIsValid = evt.getNewValue() instanceof String && Strings.isValid((String) evt.getNewValue());
		boolean oldValueIsValid = evt.getOldValue() instanceof String && Strings.isValid((String) evt.getOldValue());	
		
		// The expanded state is saved only when a search starts, going from empty to non-empty,
		// and restored only when it ends, so intermediate keystrokes keep the state from before
		// the search.
		if (newValueIsValid != oldValueIsValid) {
			if (newValueIsValid) {
				saveExpandedState();
			} else {
				restoreExpandedState();
			}
		}
		
		if (newValueIsValid) {
			HQuickTreeFilterField filterField = getFilterField();
			FilterableTreeModel model = filterField != null ? filterField.getDisplayTreeModel() : null; 
			Object root = model != null ? model.getRoot() : null;
			
			ArrayDeque<Object> stack = new ArrayDeque<Object>();
			// The stack holds at most the root, and only when the root has children; otherwise
			// nothing is expanded.
			if (root != null && model.getChildCount(root) > 0) {
				stack.push(root);	
			}
			ArrayList<Object> path = new ArrayList<Object>();
			// The path always starts at the root, so each expanded TreePath is rooted in the
			// displayed model.
			path.add(root);
			for (Object obj : stack) {
				expandMatching(model, obj, path);
			}
		}
	}
	
	private void expandMatching(FilterableTreeModel model, Object parent, ArrayList<Object> path) {
		boolean expanded = false;
		for (int i = 0; i < model.getChildCount(parent); i++) {
			Object node = model.getChild(parent, i);
			// Children are searched depth-first before the parent's own match test, so deeper
			// matches are opened first.
			if (model.getChildCount(node) > 0) {
				path.add(node);
				expandMatching(model, node, path);
				path.remove(path.size() - 1);
			} 
				
			// At most one expandPath per parent: the first matching child opens the parent path,
			// and further matches under the same parent add nothing.
			if (!expanded && getFilterField().matches(getFilterField().convertElementToString(node))) {
				expandPath(new TreePath(path.toArray()));
				expanded = true;
			} 
		}
	}
	
	@Override
	public int getMatchCount() {
		int matchCount = 0;
		HQuickTreeFilterField filterField = getFilterField();
		FilterableTreeModel model = filterField != null ? filterField.getDisplayTreeModel() : null; 
		Object root = model != null ? model.getRoot() : null;
		if (root != null) {
			matchCount = countMatchingDescendants(root);
		}
		return matchCount;
	}
	
	/**
	 * Counts the node itself plus every matching descendant in the displayed model; recursion
	 * depth equals tree depth.
	 */
	private int countMatchingDescendants(Object node) {
		assert node != null;
		int matchCount = 0;
		HQuickTreeFilterField filterField = getFilterField();
		assert filterField != null;
		if (filterField.matches(filterField.convertElementToString(node))) {
			++matchCount;
		}
		FilterableTreeModel model = filterField.getDisplayTreeModel();
		assert model != null;
		for (int i = 0; i < model.getChildCount(node); i++) {
			matchCount += countMatchingDescendants(model.getChild(node, i));
		}
		return matchCount;
	}
	
	@Override
	public void addNotify() {
		super.addNotify();
	}

	public void activateSelectionModel(boolean b) {
		// The inactive model is a shared marker; the current model counts as active whenever it is
		// anything else.
		boolean active = getSelectionModel() != HTreeUtils.INACTIVE_SELECTION_MODEL;
		// Calls that do not change state are ignored, so repeated deactivation never overwrites
		// the saved active model with the inactive one.
		if (active != b) { // only do stuff if I'm actually changing state
			if (active) {
				// The active model is remembered only when leaving the active state, so
				// reactivating restores the model in use before the first deactivation.
				m_activeSelectionModel = getSelectionModel();
			}
			setSelectionModel(b ? m_activeSelectionModel : HTreeUtils.INACTIVE_SELECTION_MODEL);
		}
	}

	public void setSearchable(boolean isSearchable) {
		m_searchable = isSearchable;
	}

	public void setupSelection(SelectionMgr selection, Object source) {
		m_selection = selection;
		m_source = source;
		setupSelectionModel();
		if (m_searchable) {
			new HTreeSearchable();
		} 
	}
	
	private void cleanupSelection() {
		if (getSelectionModel() instanceof MixedTreeSelectionModel) {
			getSelection().removeEventListener((MixedTreeSelectionModel) getSelectionModel());
		}
	}
	
	public void setupSelectionModel() {
		if (getSelection() == null) { // has no global selection - e.g. a dialog navigation tree
			setSelectionModel(new SelectableTreeSelectionModel(this));
		} else {
			setSelectionModel(new MixedTreeSelectionModel(this, getSelection()));
		}
	}
	
    @Override
    public void setSelectionModel(final TreeSelectionModel selectionModel) {
    	// remove first so this listener is registered only once
    	removePropertyChangeListener(this);
    	addPropertyChangeListener(this);
    	super.setSelectionModel(selectionModel);
    }

    /**
     * Property change handler. handle the selection model changing - unregister from SelectionListener, add the new model.
     */
    public void propertyChange(final PropertyChangeEvent event) {
    	// Identity comparison works because JTree fires this property with the interned literal
    	// name.
    	if ("selectionModel"==event.getPropertyName()) {
    		Object oldModel = event.getOldValue();
    		// The old model stops listening to the SelectionMgr and the new one starts, so only
    		// the installed MixedTreeSelectionModel ever receives global selection events.
    		if (oldModel instanceof MixedTreeSelectionModel) {
    			getSelection().removeEventListener((MixedTreeSelectionModel)oldModel);
    		}
    		Object newModel = event.getNewValue();
    		if (newModel instanceof MixedTreeSelectionModel) {
    			getSelection().addEventListener((MixedTreeSelectionModel)newModel);
    		}
    	}
    }

	public void adjustActiveSelection(MouseEvent e) {
		Selectable object = getSelectable(e);
		if (object == null) {
			return;
		}

		if (m_selection != null) {		
			if (!m_selection.isSelected(object)) {
	            if (SwingUtilities.isRightMouseButton(e)) {
		            TreePath treePath = getPathForLocation(e.getX(), e.getY());
		            if (treePath != null) {
		                setSelectionPath(treePath);
		            }
				}
				// A click on an unselected object replaces the whole global selection with it
				// inside one start/end bracket, so listeners see a single change; a right-click
				// also moves the tree selection to the clicked row first.
				m_selection.startSelection();
				m_selection.removeAll(m_source);
				m_selection.add(object, m_source);
				m_selection.endSelection(m_source);
			}
			// The clicked object always becomes the active selection, even when it was already
			// selected.
			m_selection.setActiveSelection(object, m_source);
		}
	}

	public void cleanup() {
		cleanupSelection();
		if (m_scrollSupport != null)
			m_scrollSupport.cleanup();
		m_scrollSupport = null;
		// Replacing the selection model fires the property change that detaches a
		// MixedTreeSelectionModel from the SelectionMgr, so this has to happen before m_selection
		// is cleared.
		setSelectionModel(new DefaultTreeSelectionModel());	// needed to unregister this component as a SelectionListener 
		m_selection = null;
		
		TreeModel emptyModel = new DefaultTreeModel(new DefaultMutableTreeNode());
		
		//unwrap the model if it has been wrapped
		TreeModel filterableModel = TreeModelWrapperUtils.getActualTreeModel(getModel(), FilterableTreeModel.class);	
		// Only an actual FilterableTreeModel, found after unwrapping, gets the empty model, which
		// drops the references to the real data.
		if (filterableModel instanceof FilterableTreeModel) {
			// the model is really a FilterableTreeModel, so we can set the actual model to an empty DefaultTreeModel.
			((FilterableTreeModel)filterableModel).setActualModel(emptyModel);
		}
		
		if (m_filterField != null) {
			m_filterField.setTreeModel(emptyModel);
			m_filterField.setTree(null);
			m_filterField = null;
		}

		if (Searchable.getSearchable(this) != null) {
			SearchableUtils.uninstallSearchable(Searchable.getSearchable(this));
		}
		
		if (HShortcutManager.hasShortcutManager()) {
			HShortcutManager.sharedInstance().unregisterShortcutTargets(this);
		}
		
		m_source = null;

		setTransferHandler(null);
		// Passing null here skips the filter wrapping in setModel.
		setModel(null);
		
		// unregister it from the ToolTip manager here so it doesn't prevent us from being GCed
		ToolTipManager.sharedInstance().unregisterComponent(this);
	}
	
	public Selectable getSelectable(MouseEvent e) {
        Object treeNode = getTreeNode(e);
        if (treeNode != null) {
	        // The user object of a DefaultMutableTreeNode is used, or the node itself for other
	        // models; null when it is not Selectable.
	        Object userObj = treeNode instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)treeNode).getUserObject() : treeNode;
	        if (userObj instanceof Selectable) {
				return (Selectable)userObj;
			}
		}
		return null;
	}
	
	public Selectable getSelectable(TreePath path) {
        Object node = path != null ? path.getLastPathComponent() : null;
        Object userObject = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)node).getUserObject() : node;
        return userObject instanceof Selectable ? (Selectable)userObject : null;
    }
	
	@SuppressWarnings("unchecked")
	public Collection<Selectable> getSelectables() {
		return (Collection<Selectable>)m_selection.getAllSelectedObjects();
	}
	
	public int getRowForPoint(Point point) {
		return point != null ? getRowForLocation(point.x, point.y) : -1;
	}

	public TreePath getPathForPoint(Point point) {
		return point != null ? getPathForLocation(point.x, point.y) : null;
	}
	
	/**
	 * Gets the row for the specified selectable object. 
	 * @param obj the selectable object.
	 * @return the row, or -1 if no visible row holds the object
	 */
	public int getRowForObject(Selectable obj) {
		int rowCount = getRowCount();
		for (int row = 0; row < rowCount; row++) {
			TreePath path = getPathForRow(row);
			Selectable selectable = getSelectable(path);
			// Identity is checked first so a null object matches a row without a Selectable;
			// otherwise equals decides.
			if ((selectable == obj) || ((obj != null) && (obj.equals(selectable)))) {
				return row;
			}
		}
		
		return -1;
	}

	public Object getNodeUnderCursor() {
		Point p = SwingUtils.getPointerLocation(this);
		return p != null ? getTreeNodeForLocation(p) : null;
	}
	
	/**
	 * Upgrade the L and F here
	 */
	@Override
	public Color getBackground() {
		Color c = super.getBackground();
    	if (HSystem.upgradeLookAndFeel()) {
    		// Use #21222B as background for the dark theme
    		if (UserPreferences.isVivadoDarkTheme()) {
    			c = HColorUtils.getUpgradedColor("#21222B");
    		} else {
        		c = HColorUtils.getUpgradedColor("#FFFFFF");
    		}
    	}
		return c;
	}
	
	 /**
	 * Upgrade the L and F here
	 */
	@Override
	 public Color getForeground() {
		Color c = super.getForeground();
    	if (HSystem.upgradeLookAndFeel()) {
    		return HColorUtils.getLabelForeground();
    	}
		return c;
	}

	protected boolean shouldUseDefaultPreferences() {
		return m_isUseDefaultPreferences;
	}

	protected void setUseDefaultPreferences(boolean useDefaultPreferences) {
		m_isUseDefaultPreferences = useDefaultPreferences;
	}

	protected void setUseFilterableTreeModel(boolean isUseFilterableTreeModel) {
		m_isFilterableTreeModel = isUseFilterableTreeModel;
	}
	
	protected void setInstallScrollPanePreviewGadget(boolean isInstallScrollPanePreviewGadget) {
		m_isInstallScrollPanePreviewGadget = isInstallScrollPanePreviewGadget;
	}

	protected void processForegroundBackgroundColors() {
		// handled in getForeground / getBackground
		if (HSystem.upgradeLookAndFeel()) {
			return;
		}
    	
		if (shouldUseDefaultPreferences()) {
			Color bg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
			Color fg = m_prefs.getGeneralColor(UserPreferences.Type.WINDOW_FOREGROUND);
	    	setBackground(bg);
	    	setForeground(fg);
		}
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		// Colors are applied again on each paint so changed preferences show without a restart.
		processForegroundBackgroundColors();
		super.paintComponent(g);
	}
	
	/**
	 * Count all nodes of the model.
	 */
	private int getNodeCount() {
		int count = 0;
		Deque<TreePath> stack = new ArrayDeque<TreePath>();
		stack.push(new TreePath(getModel().getRoot()));
		while (!stack.isEmpty()) {
			TreePath p = stack.pop();
			Object o = p.getLastPathComponent();
			count++;
			for (int i = 0; i < getModel().getChildCount(o); i++) {
				stack.push(p.pathByAddingChild(getModel().getChild(o, i)));
			}
		}
		return count;
	}

    public  Object getTreeNode(MouseEvent e) {
        return getTreeNodeForLocation(e.getX(),e.getY());
    }
    
    public Object getTreeNodeForLocation(Point p) {
    	return getTreeNodeForLocation(p.x, p.y);
    }
    
    public  Object getTreeNodeForLocation(int x,int y) {
        TreePath treePath = getPathForLocation(x,y);
        if (treePath == null) {
            return null;
        }
        return treePath.getLastPathComponent();
    }

    public String getNodeName(DefaultMutableTreeNode node,boolean isSelected,boolean hasFocus) {
        String  nodeName;
        Object  userObj = node.getUserObject();

        if (userObj instanceof Selectable) {
        	nodeName = ((Selectable)userObj).getName();
        } else {
            // check if the current CellRenderer is a JLabel and if so use that instead of just toString
            TreeCellRenderer renderer = getCellRenderer();
            // For a JLabel renderer the shown text is used, so names match what the user sees
            // rather than toString.
            if (renderer instanceof JLabel) {
                TreePath    path = new TreePath(node.getPath());
                int         row = getRowForPath(path);

                renderer.getTreeCellRendererComponent(this, node, isSelected, isExpanded(path), node.isLeaf(), row, hasFocus);
                
                nodeName = ((JLabel)renderer).getText();
            } else {
            	nodeName = userObj.toString();
            }
        }

        return nodeName;
    }


    private DefaultMutableTreeNode findChild(DefaultMutableTreeNode parent,String name) {
        DefaultMutableTreeNode         foundNode = null;

        for(Enumeration children = parent.children(); children.hasMoreElements(); ) {
            DefaultMutableTreeNode     node = (DefaultMutableTreeNode)children.nextElement();
            String                     nodeName = getNodeName(node,false,false);
            
            if (nodeName.equals(name)) {
                foundNode = node;
                break;
            }
        }
        return foundNode;
    }


	
    /**
     * Method getNthTreePathFromNames().
     * @param node (in) starting node. If you pass null try the model's root.
     * @param strPathsList list of String arrays representing all values in the path. Must match tree names.
     * @param order order of item to find
     * @return TreePath  !!! TODO this seems to return the nth match
     */
    public TreePath getNthTreePathFromNames(DefaultMutableTreeNode node,List<String> strPathsList,int order) {
        return order == 0 ?
               getTreePathFromNames(node,HCollectionUtils.toStringArray(strPathsList)) :
               getNthTreePathFromNames(node,HCollectionUtils.toStringArray(strPathsList),order);
    }
    
    // This seems to get the first instance of a path
    public TreePath getTreePathFromNames(DefaultMutableTreeNode node,List<String> strPathsList) {
    	return getTreePathFromNames(node, HCollectionUtils.toStringArray(strPathsList));
    }
    
    // This seems to get the first instance of a path
    public TreePath getTreePathFromNames(DefaultMutableTreeNode node,String[] strPath) {
        TreePath     treePath = null;

        if (node == null && getModel() != null && getModel().getRoot() instanceof DefaultMutableTreeNode) {
        	node = (DefaultMutableTreeNode)getModel().getRoot();
        }
        
        int  pathCount = strPath.length;
		TreeNode[] nodes = new TreeNode[pathCount];
        boolean found = false;
        for (int element=0; element<pathCount && node!=null; element++) {
            String nodeName = getNodeName(node,false,false);
            String name = strPath[element];
            // A null name matches only a null entry, since getStringArrayForTreePath leaves null
            // entries for nodes that are not DefaultMutableTreeNode.
            if (nodeName == null ? name == null : nodeName.equals(name)) {
                nodes[element] = node;
				// The path is found only when every element matched; on a mismatch the loop runs
				// on with node unchanged and never sets found.
				if (element == pathCount-1) {
                    found = true;
                    break;
				}
                // Only the first child with the next name is followed, so with duplicate sibling
                // names this finds the first match.
                node = findChild(node,strPath[element+1]);
            }
        }
        if (found) {
           treePath = new TreePath(nodes);
		}
		
        return treePath;
   }
	
    /**
     * Method getNthTreePathFromNames().
     * @param node (in) starting node. If you pass null try the model's root.
     * @param strPath array of String values representing all values in the path. Must match tree names.
     * @param order order of item to find
     * @return TreePath  !!! TODO this seems to return the nth match
     */
    public TreePath getNthTreePathFromNames(DefaultMutableTreeNode node, String[] strPath, int order) {
    	if (node == null && getModel() != null && getModel().getRoot() instanceof DefaultMutableTreeNode) {
        	node = (DefaultMutableTreeNode)getModel().getRoot();
        }
        
        int  pathCount = strPath.length;
		TreeNode[] nodes = new TreeNode[pathCount];
		TreePath treePath = null;
        boolean found = false;
        
        for (int element=0; element<pathCount && node!=null; element++) {
            String nodeName = getNodeName(node,false,false);
            String name = strPath[element];
            if (nodeName == null ? name == null : nodeName.equals(name)) {
                nodes[element] = node;
				// At the last element the match is replaced by the order-th sibling with the same
				// text, counting from 0; order 0 is sent to getTreePathFromNames instead.
				if (element == pathCount-1) {
					// this is the final item in the tree path
					// check against all other siblings to see if they have the same name
					// in order to disambiguate which Nth sibling to return the path to 
                    TreeNode parentNode = node.getParent();
                    int numChildren = parentNode.getChildCount();
                    int childOrder = 0;
                    for (int i = 0; i < numChildren; i++) {
                    	TreeNode siblingNode = parentNode.getChildAt(i);
                    	// Siblings are compared by toString here, not by getNodeName as elsewhere,
                    	// so a renderer that shows different text can make this miss.
                    	String siblingNodeText = siblingNode.toString();
                    	if (siblingNodeText.equals(name)) {
                    		if (childOrder == order) {
                    			found = true;
                                nodes[element] = siblingNode;
    	        				break;	
                    		} else {
                    			childOrder++;
                    		}
                    	}
                    }
				} else {
					node = findChild(node, strPath[element+1]);
				}
            }
        }
        if (found) {
           treePath = new TreePath(nodes);
		}
		
        return treePath;
    }
    
    //-----------------------------------------------------------------------
    // ToolTip Management
    //-----------------------------------------------------------------------

    /**
     * Set a Custom TooTip Listener
     * 
     * @param l
     */
    public void setTooltipListener(TooltipListener l) {
    	// Register with the manager here or we don't work
    	ToolTipManager.sharedInstance().registerComponent(this);
    	m_tooltipListener = l;
    }
    
    /**
	 * Determine if the tree path requires a tip
	 * We need a tip when the text is truncated
	 * 
	 * @param path
	 * @return
	 */
	public boolean needToolTip(TreePath path) {
		Rectangle r = getPathBounds(path);
		if (r == null) {
			return false;
		}

		JViewport viewport = SwingUtils.getViewportAncestor(this);
		if (viewport == null) {
			return false;
		}
		
		Rectangle vpRect = viewport.getViewRect();
		// A tip is needed only when the cell's bounds reach past the left or right edge of the
		// viewport; vertical clipping does not count.
		boolean needsToolTip = ((vpRect.x > r.x) || (vpRect.x + vpRect.width) < (r.x + r.width));
		return needsToolTip;
	}

	/**
     * Get the Tooltip Text for the Location
     * 
     * Forwards to registered TooltipListener; otherwise uses the renderer text
     * when the cell is truncated by the viewport.
     * 
     * @param event
     * @return
     */
    protected String getTipText(MouseEvent event) {
    	String tip = null;
    	
    	// Set the custom tooltip. Otherwise use the default JLabel-based tooltip.
    	if(m_tooltipListener != null) {
    		tip = m_tooltipListener.getTooltipText(event);
    	} 
    	
    	// A listener's text takes priority; only when it gives null does the fallback use the
    	// renderer text, and then only for a horizontally truncated cell.
    	if (tip == null) {
        	int row = getRowForLocation(event.getX(), event.getY());
        	if (row < 0) { // over blank space
        		return null;
        	}
        	TreePath path = getPathForRow(row);
        	if (path == null) { // TODO - how could this be null?  The row needed to exist to find the paths
        		return null; 
        	}
        	
        	if (!needToolTip(path)) {
        		return null;
        	}
        	TreeCellRenderer renderer = getCellRenderer();
        	if (renderer instanceof JLabel) {
        		// The shared renderer is set up for this row so its text and tooltip are current
        		// before they are read.
        		renderer.getTreeCellRendererComponent(this, path.getLastPathComponent(), false, true, false, row, false);
        		JLabel label = (JLabel)renderer;
        		tip = Strings.isValid(label.getToolTipText()) ? label.getToolTipText() : label.getText();
        	} else if (path.getLastPathComponent() instanceof DefaultMutableTreeNode) {
        		tip = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject().toString();
        	}
    	}
    	return tip;
    } 

    /**
     * Truncate the text of the tooltip to fit the current visible space.
     * @param event MouseEvent
     * @return String of the truncated text or null if not a valid tooltip
     */
    public String getTruncatedToolTipText(MouseEvent event) {
    	return getTruncatedToolTipText(event, false);
    }
    
    /**
     * Truncate the text of the tooltip to fit the current visible space.
     * @param event MouseEvent
     * @param needsTrailingText boolean determines if the front or end of the text will be truncated.
     * @return String of the truncated text or null if not a valid tooltip
     */
    public String getTruncatedToolTipText(MouseEvent event, boolean needsTrailingText) {
    	String tip = getTipText(event);
    	if ((tip != null) && Strings.isValid(tip)) {
    		// Let's cheat and see if we need to truncate the tooltip. If we need to do it we won't be precise but we will at least have enough room for it
    		int averageCharWidth = Strings.getAveCharWidth(this);
    		Dimension dim = SwingUtils.getScreenSize();
    		if (dim == null) {
    			return null;
    		}
    		
    		// Start with the screen max number of chars then adjust based on pointer location
    		int visibleWidth = dim.width / averageCharWidth;
    		if (tip.length() > 100) {
    			// Pointer location will be valid
    			Point ptLoc = SwingUtils.getMousePointerLocation();
    			if ((ptLoc != null) && (ptLoc.getX() < dim.width)) {
        			visibleWidth = (dim.width - (int)ptLoc.x) / averageCharWidth;
    			}
    		}
    		
    		if (tip.length() > visibleWidth) {
				if (needsTrailingText) {
					// The trailing form keeps the last visibleWidth characters; the leading form
					// keeps the first.
					tip = "..." + tip.substring(tip.length() - visibleWidth);

				} else {
					tip = tip.substring(0, visibleWidth) + "...";

				}
    		}
    		
    		return tip;
    	}
    	
    	return null;
    }
    
	/**
	 * Method getToolTipText.
	 * @param event
	 * @return String
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		// Any reason to pop up ToolTips in Recorder/Robot?  Nah.
		if (HSystem.isRobotRunningMode()) {
			return null; 
		}
		
		String tip = getTipText(event);
		if (!Strings.isValid(tip)) {
			return null;
		} 

		// always wrap the tooltip in html - BUT we should not add html if it's already there
		String html = null;
		// The check ignores case so an existing <HTML> wrapper is not wrapped twice.
		if (!tip.toLowerCase().startsWith("<html>")) {
			html = HtmlUtils.convertToHTML(tip);
		} else {
			html = tip;
		}
		
		// get the tip size.  If it's longer than the screen real estate wrap it  
		JToolTip tooltip = createToolTip();
		tooltip.setTipText(html);
		Dimension size = tooltip.getPreferredSize();
		Dimension screenSize = SwingUtils.getScreenSize();
		// A tip wider than the screen is word-wrapped at screen width divided by average char
		// width, and the line breaks become <BR>.
		if (size.width > screenSize.width) {
			int charWidth = Strings.getAveCharWidth(this);
			int length = screenSize.width / charWidth;	
			tip = Strings.wordWrap(tip, length); 
			html = "<HTML>" + tip.replaceAll("\n","<BR>").replaceFirst("/", "&#47;") + "</HTML>";
		}
		
		return html;
	}

	/**
	 * Method getToolTipLocation.
	 * @param event
	 * @return Point
	 */
	 @Override
	 public Point getToolTipLocation(MouseEvent event) {
	 	// first verify that we actually have a tooltip to display
	 	if (Strings.isValid(getToolTipText(event))) {
		 	int row = getRowForLocation(event.getX(), event.getY());
		 	if (row < 0) { // hovering on background
		 		return null;
		 	}
		 	
		 	TreePath path = getPathForRow(row);
		 	if (path == null) { // hovering on background
		 		return null;
		 	}
		 	
		 	Rectangle cellRect = getPathBounds(path);
		 	Point loc = cellRect.getLocation();
		 	Object thisNode = path.getLastPathComponent(); 
		 	
		 	// if the tree has image / cell renderer not zero offset
		 	TreeCellRenderer renderer = getCellRenderer();
			if (renderer instanceof JLabel) {
				renderer.getTreeCellRendererComponent(this, thisNode, false, true, false, row, false);
				JLabel label = (JLabel)renderer;
				Icon icon = label.getIcon();
				if (icon != null) {
					// The tip is moved past the icon so it lines up with the cell text.
					loc.x += icon.getIconWidth() + label.getIconTextGap();
				}
			}
			
			return loc;
	 	} else {
	 		return null;
	 	}
	 }
	 
	 @Override
	 public JToolTip createToolTip() {
	     JToolTip tip = new HOverlapToolTip();  
	     tip.setComponent(this);
	     return HToolTipUtils.customizeToolTip(tip, getForeground(), getBackground());
	 }
	 
	 public boolean canExpand(DefaultMutableTreeNode node) {
		if (node == null) {
			return false;
		}
		
		return node.getChildCount() != 0;
	}
	
	private boolean canCollapse(DefaultMutableTreeNode node) {
		if (node == null) {
			return false;
		}
		
		if (node.getChildCount() == 0) {
			return false;
		}
		
		TreePath tp = new TreePath(node.getPath());
		if (!isExpanded(tp)) {
			return false;
		}
		
		// The root is never collapsible from the menu, even when it is expanded.
		if (node == getModel().getRoot()) {
			return false;
		}
		
		return true;
	}

	/**
	 * For use when setting full state or multiple values.
	 * @param pathList
	 */
	public void saveExpandedState(List<String[]> pathList) {
		m_expandedState = pathList;
	}

	/**
	 * For use when toggling expand state of one node or a group of nodes.
	 */
	public void saveExpandedState() {
		m_expandedState = getExpandedState();
	}
	
	/**
	 * True only after a non-empty save; restoring clears it.
	 */
	public boolean isExpandedStateSaved() {
		return m_expandedState.size() > 0;
	}
	
	public void restoreExpandedState() {
		restoreExpandedState(true);
	}
	
	public void restoreExpandedState(boolean resetAll) {
		if (MsgMgr.showDebug() && this.getClass().getName().contains("MsgTree")) HSystem.out("MSGVIEW RESTORE_EXPANDED_STATE begin");
		if (!m_expandedState.isEmpty()) {
			setExpandedState(m_expandedState, resetAll);
		}
		// Clear the state after restoring it
		m_expandedState.clear();
		if (MsgMgr.showDebug() && this.getClass().getName().contains("MsgTree")) HSystem.out("MSGVIEW RESTORE_EXPANDED_STATE end");
	}

	/**
	 * Get the current expanded state.
	 * @return
	 */
	public List<String[]> getExpandedState() {
		ArrayList<String[]> expandedNodes = new ArrayList<String[]>();
		if ((getModel() != null) && (getModel().getRoot() != null)) {
			TreePath topPath = new TreePath(getModel().getRoot());
			Enumeration<TreePath> expNodesEnum = (Enumeration<TreePath>) getExpandedDescendants(topPath);
			// collect the paths that are currently expanded
			while((expNodesEnum != null) && (expNodesEnum.hasMoreElements())) {
				TreePath nodePath = (TreePath)expNodesEnum.nextElement();
				String[] strPath = getStringArrayForTreePath(nodePath);
				expandedNodes.add(strPath);
			}
			
			// Sort the nodes by length so that we only expand nodes once we know that their parents are also expanded
			Collections.sort(expandedNodes, new Comparator<String[]>() {

				@Override
				public int compare(String[] o1, String[] o2) {
					return o1.length - o2.length;
				}
				
			});
	
		}
		return expandedNodes;

	}
	
	/**
	 * Set the selection state array.
	 * @param state
	 */
	public void setSelectionState(ArrayList<String[]> state) {
		m_selectedState = state;
	}
	
	/**
	 * Get the saved selected state array.
	 * @return
	 */
	public ArrayList<String[]> getSelectedState() {
		return m_selectedState; 
	}
	
	/**
	 * Discard the saved selected state.
	 */
	public void clearSelectedState() {
		m_selectedState = null;
	}
	
	/**
	 * Return an ArrayList of string arrays that defines the paths to the currently selected nodes in the JTree.
	 */
	public ArrayList<String[]> getStringSelectionPaths() {
		ArrayList<String[]> selectedPaths = new ArrayList<String[]>();
		TreePath[] paths = getSelectionPaths();
		if ((getModel() != null) && (getModel().getRoot() != null) && (paths != null)) {

			for (TreePath path : paths) {
				selectedPaths.add(getStringArrayForTreePath(path));
			}
				
		}
		return selectedPaths;
	}
	
	/**
	 * Return a string array representing the nodes in the passed in TreePath. Each object in the array is the string that was
	 * used to render the node.
	 * @param nodePath
	 * @return
	 */
	public String[] getStringArrayForTreePath(TreePath nodePath) {
			int pathCount = nodePath.getPathCount();
			String[] strPath = new String[pathCount];
			for (int element = 0; element < pathCount; element++) { // fill in strings from object paths
				Object pathElem = nodePath.getPathComponent(element);
				if(pathElem instanceof DefaultMutableTreeNode) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathElem;
					String nodeName = getNodeName(node, false, false);
					strPath[element] = nodeName;
				}
			}
			return strPath;
	}
	
	@Override
	public void makeVisible(TreePath path) {
		// Skipped while adjusting so key and mouse handling cannot scroll or open parents of a
		// path as a side effect.
		if (!isAdjusting()) {
			super.makeVisible(path);
		}
	}

	/**
	 * Expand the given saved paths, optionally collapsing the tree first.
	 * @param expandedState
	 */
	private void setExpandedState(List<String[]> expandedState, boolean collapseBefore) {
		DefaultMutableTreeNode rootNode = (getModel().getRoot() instanceof DefaultMutableTreeNode) ? 
				(DefaultMutableTreeNode)getModel().getRoot() : null;

		// Optionally collapses everything first, then reopens each saved name path that still
		// resolves; paths whose names no longer exist are skipped silently.
		if (expandedState != null) {
			// Step 1:  collapse the tree
			if (collapseBefore) {
				collapseAll();	
			}

			// Step 2: expand each saved path that can be found again
			for (String[] strPath : expandedState) {
				// Names are matched from the root, so a saved path must begin with the root's
				// name.
				TreePath nodePath = getTreePathFromNames(rootNode, strPath);
				if ((nodePath != null) && !isExpanded(nodePath)) { // we can actually expand it so do it
					if(canSetExpandedState(nodePath)) {
						expandPath(nodePath);
						if (MsgMgr.showDebug() && this.getClass().getName().contains("MsgTree")) HSystem.out("MSGVIEW EXPANDED " + nodePath.toString()); 
					}							
				}
			}
		}
	}
	
	protected boolean canSetExpandedState(TreePath path) {
		return true;
	}
	
	/**
	 * Select the first leaf of the tree.
	 */
	public void expandAndSelectFirstLeaf(){
		TreePath tp = getPathForRow(0);

		// Assumes a row 0 exists.
		Object o = tp.getLastPathComponent();
		DefaultMutableTreeNode dmtn = o instanceof DefaultMutableTreeNode ? (DefaultMutableTreeNode)o : null;
		
		if (dmtn != null) {
			setSelectionPath(new TreePath(((DefaultMutableTreeNode) dmtn.getFirstLeaf()).getPath()));				
		}
	
	}
	
	public void expandAndScrollTo(DefaultMutableTreeNode treeNode, JScrollPane scrollPane) {
		TreeNode[] nodes = treeNode.getPath();
		TreePath path = new TreePath(nodes);
		makeVisible(path);

		int hPos = scrollPane.getHorizontalScrollBar().getValue();
		int row = getRowForPath(path);
		scrollRowToVisible(row);
		// scrolling is asynchronous so this is required to actually scroll to the right row.
		SwingUtilities.invokeLater(() -> scrollRowToVisible(row));
		scrollPane.getHorizontalScrollBar().setValue(hPos);
		repaint();
	}
	
	public void scrollToSelection() {
		if (!(getParent() instanceof JViewport))
			return;
        SwingUtils.setViewportPosition((JViewport)getParent(), getPathBounds(getSelectionPath()));		
	}
	
	public int getLeafCount(TreePath path) {
		int count = 0;
		
		if (path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)path.getLastPathComponent();
				count = dmtn.getLeafCount();
		}	
		
		return count;
	}
	
	public int getLeafIndex(TreePath tproot, TreePath tp) {
		int index = -1;
		DefaultMutableTreeNode dmtn_dummy = null;
		// Walks nodes in preorder from tproot, counting leaves; returns the leaf's index, or the
		// leaf count minus 1 when tp is not found.
		for(;;) {
	        if (tproot.getLastPathComponent() instanceof DefaultMutableTreeNode) {
				if (dmtn_dummy == null) {
				    dmtn_dummy = (DefaultMutableTreeNode)tproot.getLastPathComponent();
				} else {
				    dmtn_dummy = dmtn_dummy.getNextNode();
				}
			}

			if (dmtn_dummy == null) {
				return index;
			} else if (!dmtn_dummy.isLeaf()) {
				continue;
			}

			++index;
			if (new TreePath(dmtn_dummy.getPath()).equals(tp)) {
				break;
			}
		}
		
		return index;
	}

	public JMenuItem getCollapseMenuItem(final Collection nodes) {
		final JMenuItem item = 
			new HMenuItem("Collapse", HIcon.COLLAPSE, RDIResource.HTree_COLLAPSE);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for (Object obj : nodes) {
					if (obj instanceof DefaultMutableTreeNode) {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode)obj;
						if (canCollapse(node)) {
							HTreeUtils.collapseNode(HTree.this, node, null);	
						}
					}
				}
			}
		});
		
		boolean enabled = false;
		Iterator it = nodes.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			if (o instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)o;
				if (canCollapse(node)) {
					enabled = true;
					break;
				}
			}
		}
		
		item.setEnabled(enabled);
		
		return item;
	}
	
	public JideButton getCollapseAllButton(JScrollPane scrollPane) {
		return getCollapseAllButton(scrollPane, null);
	}
	
	public JideButton getCollapseAllButton(JScrollPane scrollPane, final HTreeUtils.CollapsibleCheck check) {
		// TODO A11Y - convert to function
		return new HToolBarButton("Collapse All", RDIResource.HTree_COLLAPSE_ALL) {{
			final String tip = "Collapse All";
			setAction(new AbstractAction() {{
				putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HTree_COLLAPSE_ALL));
				putValue(Action.SHORT_DESCRIPTION, tip);
				putValue(Action.ACTION_COMMAND_KEY, "collapse_all");
				putValue(Action.LARGE_ICON_KEY, HIcon.COLLAPSE.getIcon());
				setRequiresTcl(false);
			}	
			@Override
			public void actionPerformed(ActionEvent e) {
				if (check != null) {
					for (TreePath path : getTopPaths()) {
						collapseAllSubTreePaths(path, check);
					}
				} else {
					collapseAll();
				}
			}
			});

		}};
	}
	
	public JMenuItem getCollapseAllMenuItem(final JScrollPane scrollPane) {
		return getCollapseAllMenuItem(scrollPane, null);
	}

	public JMenuItem getCollapseAllMenuItem(final JScrollPane scrollPane, final HTreeUtils.CollapsibleCheck check) {
		final JMenuItem item = 
			new HMenuItem("Collapse All", HIcon.COLLAPSE, RDIResource.HTree_COLLAPSE_ALL);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				collapseAll(check);
			}
		});
		return item;
	}
	
	public JMenuItem getExpandMenuItem(final Collection nodes) {
		final JMenuItem item = 
			new HMenuItem("Expand", HIcon.EXPAND, RDIResource.HTree_EXPAND);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				for (Object obj : nodes) {
					if (obj instanceof DefaultMutableTreeNode) {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode)obj;
						if (canExpand(node)) {
							expandNode(node);	
						}
					}
				}				
			}
		});
		
		boolean enabled = false;
		Iterator it = nodes.iterator();
		while (it.hasNext()) {
			Object o = it.next();
			if (o instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)o;
				if (canExpand(node)) {
					enabled = true;
					break;
				}
			}
		}

		item.setEnabled(enabled);
		// TODO A11Y - need to generate commands here for a11y, might have to add the part so I can tell something about the source module and node

		return item;
	}
	
	public JideButton getExpandAllButton() {
		return getExpandAllButton(null);
	}

	public JideButton getExpandAllButton(final HTreeUtils.ExpandableCheck check) {
		// TODO A11Y - convert this to function
		return new HToolBarButton("Expand All", RDIResource.HTree_EXPAND_ALL) {{
			final String tip = "Expand All";
			setAction(new AbstractAction() {{
				putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HTree_EXPAND_ALL));
				putValue(Action.SHORT_DESCRIPTION, tip);
				putValue(Action.ACTION_COMMAND_KEY, "expand_all");
				putValue(Action.LARGE_ICON_KEY, HIcon.EXPAND.getIcon());
			}	
			@Override
			public void actionPerformed(ActionEvent e) {
				expandAll(check);
			}
			});

		}};
	}
	
	public JMenuItem getExpandAllMenuItem() {
		final JMenuItem item = 
			new HMenuItem("Expand All", HIcon.EXPAND, RDIResource.HTree_EXPAND_ALL);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				HTreeUtils.expandAll(HTree.this, null);
			}
		});
		return item;
	}
	
	public void collapseAll() {
		if (treeModel != null) {
			TreeSelectionModel activeSelectionModel = getSelectionModel();
            // Direct field assignment bypasses setSelectionModel, so the SelectionMgr listener
            // registration is left untouched during the swap.
            selectionModel =  JTree.EmptySelectionModel.sharedInstance();
			// quick collapse all by setting the model to null and letting 
			// JTree throw away the cache and rebuild it later on.
			TreeModel activeDataModel = treeModel;
            // Collapsing by swapping the model out and back makes JTree discard its whole
            // expanded-path cache in one step; the selection model is parked on the shared empty
            // model first so the null model does not clear the user's selection, and it is put
            // back by direct field assignment so no selectionModel property change reaches
            // propertyChange.
            setModel(null);
            // Firing "model" with the same old and new value still notifies listeners that read
            // the model afresh, while the data model itself is never replaced.
            firePropertyChange("model", treeModel, treeModel);
            setModel(activeDataModel);
            selectionModel = activeSelectionModel;
        }
	}
	
	public void setTreeModel() {
	      saveExpandedState();
	      TreeModel activeDataModel = treeModel;
	      setModel(null);
	      firePropertyChange("model", treeModel, treeModel);
	      setModel(activeDataModel);
	      restoreExpandedState(); 	
	}
	
	public void collapseAll(HTreeUtils.CollapsibleCheck check) {
		if (check != null) {
			for (TreePath path : getTopPaths()) {
				collapseAllSubTreePaths(path, check);
			}
		} else {
			collapseAll();
		}
	}
	
	public void collapseAllSubTreePaths(final TreePath p, final HTreeUtils.CollapsibleCheck check) {

		if (treeModel != null) {
			Object root = treeModel.getRoot();
			// Only the root with no check takes the fast full collapse; every other case walks the
			// subtree.
			if (root != null && root.equals(p.getLastPathComponent()) && check == null) {
				collapseAll();
			} else {
				// collect the ancestors of every leaf grouped by depth, then collapse the deepest first
				int maxPathCount = 0;
				Map<Integer, Set<TreePath>> pathsToCollapse = new HashMap<Integer, Set<TreePath>>();
				
				LinkedList<TreePath> stack = new LinkedList<TreePath>(Arrays.asList(p));
				while (!stack.isEmpty()) {
					TreePath path = stack.pop();
					Object node = path.getLastPathComponent();
					if (treeModel.isLeaf(node)) {
						while (path.getPathCount() > 1) {
							path = path.getParentPath();
							// Ancestors the check rejects are skipped but the walk goes on upward,
							// so their own ancestors can still be collapsed.
							if (path.getLastPathComponent() instanceof DefaultMutableTreeNode && check != null) {
								DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
								if (!check.canCollapse(defaultMutableTreeNode)) {
									continue;
								}
							}
							maxPathCount = Math.max(maxPathCount, path.getPathCount());
							Set<TreePath> paths = pathsToCollapse.get(path.getPathCount());
							if (paths == null) {
								pathsToCollapse.put(path.getPathCount(), paths = new HashSet<TreePath>());
							}
							paths.add(path);
						}
					} else {
						int sz = treeModel.getChildCount(node);
						for (int i = 0; i < sz; i++) {
							TreePath childPath = path.pathByAddingChild(treeModel.getChild(node, i));
							stack.push(childPath);
						}
					}
				}
				
				for (int i = maxPathCount; i > 0; i--) {
					Set<TreePath> paths = pathsToCollapse.get(i);
					if (paths != null) {
						for (TreePath toCollapse : paths) {
							collapsePath(toCollapse);
						}
					}
				}
			}
		}
	}
	
	private Collection<TreePath> getTopPaths() {
		Set<TreePath> paths = new HashSet<TreePath>();
		// Because of this outer test the else branch below is never reached; the result is always
		// either the root path or empty.
		if (treeModel != null && treeModel.getRoot() != null) {
			if (treeModel.getRoot() != null) {
				paths.add(new TreePath(treeModel.getRoot()));
			} else {
				for (int i = 0; i < treeModel.getChildCount(null); i++) {
					paths.add(new TreePath(new Object[] { null, treeModel.getChild(null, i)}));
				}
			}
		}
		return paths;
	}

	public void expandAll() {
		try {
			expandAll(null);
		}
		catch(Exception e) {
			// ignore failures while expanding
		}
	}
	
	public void expandAll(boolean isInvokeLater) {
		if (!isInvokeLater) {
			expandAll();
		} else {
			SwingUtilities.invokeLater(() -> expandAll());
		}
	}
	

	public void expandAll(HTreeUtils.ExpandableCheck check) {
		Collection<TreePath> topPaths = getTopPaths();
		if (!HCollectionUtils.isValid(topPaths)) {
			return;
		}

		LinkedList<TreePath> stack = new LinkedList<TreePath>(topPaths);
		while (!stack.isEmpty()) {
			TreePath path = stack.pop();
			Object node = path.getLastPathComponent();
			int sz = treeModel.getChildCount(node);
			for (int ii = 0; ii < sz; ii++) {
				TreePath childPath = path.pathByAddingChild(treeModel.getChild(node, ii));
				stack.push(childPath);
			}
			
			if (node instanceof DefaultMutableTreeNode && check != null) {
				DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) node;
				if (!check.canExpand(defaultMutableTreeNode)) {
					continue;
				}
			}

			expandPath(path);
		}
	}
	
	public void expandNode(DefaultMutableTreeNode node) {
		expandNode(node, false);
	}
	
	public void expandNode(DefaultMutableTreeNode node,boolean checkCanSetExpandedState) {
		// Children are expanded before their parent; expanding a child also opens its ancestors,
		// so the last expand leaves the whole subtree showing.
		int kidCount = node.getChildCount();
		for (int i = 0; i < kidCount; i++) {
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode) node.getChildAt(i);
			if (kid.getAllowsChildren()) {
				expandNode(kid,checkCanSetExpandedState);
			}
		}

		TreePath path = new TreePath(node.getPath());

		if (!isExpanded(path)) {
			expandPath(path,checkCanSetExpandedState);
		}
	}
	
	/**
	 * Expand the children of the root
	 */
	public void expandFirstLevel() {
		Object root = getModel().getRoot();
		if (root != null) {
			TreePath rootPath = new TreePath(root);
			int sz = getModel().getChildCount(root);
			for (int i = 0; i < sz; i++) {
				Object childNode = getModel().getChild(root, i);
				if (childNode != null) {
					TreePath path = rootPath.pathByAddingChild(childNode);
					expandPath(path);
				}
			}
		}
	}
	
	/**
	 * Expand the tree by one level
	 */
	public void expandNext() {
		DefaultMutableTreeNode top = (DefaultMutableTreeNode) getModel().getRoot();
		// The search starts from 5, so no level deeper than a path count of 5 is chosen, and 5 is
		// used when nothing shallower is collapsed.
		int level = findHighestCollapsedNode(top, 5);
		expandLevel(top, level);
	}
	
	private int findHighestCollapsedNode(DefaultMutableTreeNode top, int level) {
		int eLevel = level;
		for (int i = 0; i < top.getChildCount(); i++) {
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode) top.getChildAt(i);
			if (!kid.isLeaf()) {
				TreePath path = new TreePath(kid.getPath());
				// The shallowest collapsed non-leaf decides the level; the search does not descend
				// below collapsed nodes.
				if (isCollapsed(path)) {
					int count = path.getPathCount();
					if (count < eLevel) {
						eLevel = count;
					}
				} else {
					eLevel = findHighestCollapsedNode(kid, eLevel);
				}
			}
		}
		return eLevel;
	}
	
	private void expandLevel(DefaultMutableTreeNode top, int level) {
		for (int i = 0; i < top.getChildCount(); i++) {
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode) top.getChildAt(i);
			if (!kid.isLeaf()) {
				TreePath path = new TreePath(kid.getPath());
				if (path.getPathCount() == level) {
					expandPath(path);
				} else {
					expandLevel(kid, level);
				}
			}
		}
	}
	
	/**
	 * Collapse the tree by one level
	 */
	public void collapseNext() {
		DefaultMutableTreeNode top = (DefaultMutableTreeNode) getModel().getRoot();
		// Starting from 0: when nothing is expanded the level stays 0 and no path matches, so
		// nothing collapses.
		int level = findDeepestExpandedNode(top, 0);
		collapseLevel(top, level);
	}

	private int findDeepestExpandedNode(DefaultMutableTreeNode top, int level) {
		int eLevel = level;
		for (int i = 0; i < top.getChildCount(); i++) {
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode) top.getChildAt(i);
			if (!kid.isLeaf()) {
				TreePath path = new TreePath(kid.getPath());
				if (isExpanded(path)) {
					int count = path.getPathCount();
					if (count > eLevel) {
						eLevel = count;
					}
					eLevel = findDeepestExpandedNode(kid, eLevel);
				}
			}
		}
		return eLevel;
	}

	private void collapseLevel(DefaultMutableTreeNode top, int level) {
		for (int i = 0; i < top.getChildCount(); i++) {
			DefaultMutableTreeNode kid = (DefaultMutableTreeNode)top.getChildAt(i);
			if (!kid.isLeaf()) {
				TreePath path = new TreePath(kid.getPath());
				if (path.getPathCount() == level && isExpanded(path)) {
					collapsePath(path);
				} else {
					collapseLevel(kid, level);
				}
			}
		}
	}

	protected IStateModel getStateModel() {
		return m_stateModel;
	}
	
	protected void setStateModel(IStateModel stateModel) {
		m_stateModel = stateModel;
		treeDidChange();
	}
	
	public void setState(TreePath path, Object state) {
		if (getStateModel() != null) {
			Object oldValue = getStateModel().put(path, state);
			fireStateChanged(path, oldValue, state);
		}
	}
	
	public Object getState(TreePath path) {
		return getStateModel() != null ? getStateModel().get(path) : null; 
	}
    
    /**
     * Sets the <code>adjusting</code> property.
     *
     * @param b a boolean, where true means a multiple change is about to occur
     * @see #isAdjusting
     */
    public void setAdjusting(boolean b) {
        if (b) {
    		m_adjusting++;
        }
        else {
        	m_adjusting--;
        }
        // Every setAdjusting(true) must be paired with setAdjusting(false); the counter lets calls
        // nest and must never go below zero.
        assert m_adjusting >= 0;
    }

    /**
     * Gets the <code>adjusting</code> property.
     *
     * @return the value of the <code>adjusting</code> property.
     * @see #setAdjusting
     */
    public boolean isAdjusting() {
        return m_adjusting > 0;
    }
	
    public void addStateChangeListener(VetoableChangeListener listener) {
    	m_changeSupport.addVetoableChangeListener(listener);
    }

    public void removeStateChangeListener(VetoableChangeListener listener) {
    	m_changeSupport.removeVetoableChangeListener(listener);
    }
    
    public TreePath getRollover() {
    	return m_over;
    }

    public TreePath getPressed() {
    	return m_pressed;
    }

    protected void fireStateChanged(TreePath path, Object oldState, Object newState) {
    	// No event is sent while adjusting, and a veto from a listener is ignored, so the new
    	// state stays stored either way.
    	if (!isAdjusting()) {
	    	PropertyChangeEvent event = new PropertyChangeEvent(this, STATE_CHANGE, oldState, newState);
	    	// The path travels as the propagation id because PropertyChangeEvent has no slot for
	    	// it; listeners read it from there.
	    	event.setPropagationId(path);
	    	try {
				m_changeSupport.fireVetoableChange(event);
			} catch (PropertyVetoException e) { 
				// do nothing
			}
    	}
    }

    protected void repaint(TreePath path) {
    	Rectangle r = path != null ? getPathBounds(path) : null;
    	if (r != null)
    		repaint(r);
    }
    
    public void processEvent(AWTEvent e) {
		// Only Ctrl+A is intercepted; it is recorded as a control-key command before the default
		// select-all runs.
		if (!(e instanceof KeyEvent) || !SwingUtils.isControlDown((KeyEvent)e) || ((KeyEvent)e).getKeyCode() != KeyEvent.VK_A) {
			super.processEvent(e);
			return;
		}
		// Swing's select-all - record it as a control key command
		HSTRUtils.processFocusOwner();
		// VK_A equals the code of uppercase 'A', so lowering it gives the 'a' the command expects.
		String cmd = HRobotUtils.generateTypeControlKeyCommand(this, Character.toLowerCase((char)((KeyEvent)e).getKeyCode()));
		if (Strings.isValid(cmd)) {
			HSTRUtils.log(HRobotUtils.construct(cmd, null));
		}
		super.processEvent(e);
	}
   
    protected void processMouseEvent(MouseEvent e) {
    	System.nanoTime();
    	int id = e.getID();
        if (id == MouseEvent.MOUSE_RELEASED) {
        	// A release over a different row than the press clears the pressed highlight before
        	// the default handling runs, so the old row is repainted without its pressed look.
        	if (m_pressed != null && !m_pressed.equals(getPathForLocation(e.getX(), e.getY()))) {
        		TreePath oldPath = m_pressed;
        		m_pressed = null;
        		repaint(oldPath);
        		repaint(m_pressed);
        	}
        }
        if (m_overrideAutoExpand) {
        	setAdjusting(true);
        }
        // While set, fireTreeExpanded also opens a child that sits in a chain of single children;
        // it is on only for the span of user mouse handling, so programmatic expansion never
        // chains.
        m_autoExpandSingleChildren = true;
        // Exceptions from the default mouse handling are swallowed, which keeps the flags below
        // reset; without the catch m_autoExpandSingleChildren would stay true after a failure.
        try {
        	super.processMouseEvent(e);
        }
        catch(Exception ex) {
        	// ignore exceptions from the default mouse handling
		}
        m_autoExpandSingleChildren = false;
        if (m_overrideAutoExpand) {
        	setAdjusting(false);
        }
    	// Pressed state is updated after the default handling so the new pressed path reflects any
    	// expansion or scrolling the click caused; the old and new rows are both repainted.
    	if (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED) {
    		TreePath oldPath = m_pressed;
    		m_pressed = id == MouseEvent.MOUSE_PRESSED ? getPathForLocation(e.getX(), e.getY()) : null;
    		repaint(oldPath);
    		repaint(m_pressed);
    	}
    }

    protected void processMouseMotionEvent(MouseEvent e) {
    	super.processMouseMotionEvent(e);
    	int id = e.getID();
        if (id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_ENTERED || id == MouseEvent.MOUSE_EXITED) {
        	TreePath oldPath = m_over;
        	m_over = id == MouseEvent.MOUSE_EXITED ? null : getPathForLocation(e.getX(), e.getY());
        	repaint(oldPath);
        	repaint(m_over);
        }
	}   
    
    protected void processKeyEvent(KeyEvent e) {
        // Adjusting is raised for every key event, which blocks makeVisible, suppresses
        // state-change events and keeps descendant selections while keys expand or collapse rows.
        setAdjusting(true);
        m_autoExpandSingleChildren = true;
        super.processKeyEvent(e);
        m_autoExpandSingleChildren = false;
        setAdjusting(false);
    }

    /**
     * Keep descendant selections while the tree is adjusting.
     */
    @Override 
    protected boolean removeDescendantSelectedPaths(TreePath path, boolean includePath) {
    	// Returning false without calling super while adjusting keeps selections under a collapsed
    	// node; outside adjusting the default removal applies.
    	return !isAdjusting() && super.removeDescendantSelectedPaths(path, includePath); 
    }
    
    @Override
	public void fireTreeExpanded(TreePath path) {
		super.fireTreeExpanded(path);
		// Example: expanding A whose only child B itself has one child C also expands B; that
		// expansion fires again and continues down while each next node has exactly one child.
		if (m_autoExpandSingleChildren) {
			Object o = path != null ? path.getLastPathComponent() : null;
			if (getModel().getChildCount(o) == 1) {
				Object child = getModel().getChild(o, 0);
				// only continue through chains of single children
				if (getModel().getChildCount(child) == 1) {
					// use expandPath not setExpandedState so follow-on events reach the listeners
					expandPath(path.pathByAddingChild(child));
				}
			}
		}
	}
	
	public void expandPath(TreePath path) {
		expandPath(path, false);
	}
	
	/**
	 * Expand the path, optionally only when canSetExpandedState allows it.
	 */
	public void expandPath(TreePath path,boolean checkCanSetExpandedState) {
		if (path == null) {
			return;
		}
		
		try {
			if(checkCanSetExpandedState) {
				if(canSetExpandedState(path)) {
					super.expandPath(path);
				}
			} else {
				super.expandPath(path);
			}
		}
		catch(Exception e) {
			// ignore failures while expanding
		}
	}

	public void setOverrideAutoExpand(boolean val) {
		m_overrideAutoExpand = val;
	}
	
	/* Autoscroll methods */
	
	@Override
	public Insets getAutoscrollInsets() {
    	return m_scrollSupport != null ? m_scrollSupport.getAutoscrollInsets() : new Insets(0,0,0,0);
    }

	@Override
	public void autoscroll(Point cursorLoc) {
		Rectangle visibleRect = getVisibleRect();
		
		// On Linux the passed location is replaced by the live pointer position converted to tree
		// coordinates.
		if (HSystem.isLinux()) {
			// On Linux, look up the pointer location on screen and convert it to tree coordinates.
			Point pt = MouseInfo.getPointerInfo().getLocation();
			SwingUtilities.convertPointFromScreen(pt, this);
			cursorLoc = pt;
		}

		// The 45-pixel bands at the top and bottom of the visible area count as hover zones;
		// leaving them resets to the default insets and the counter.
		if (cursorLoc.y > visibleRect.y + 45 && 
			cursorLoc.y < visibleRect.y + visibleRect.height - 45) {
			// cursor is no longer near the top or bottom so just autoscroll in the same way it would normally
			if (m_numContinuousAutoScrolls > 0) {
				m_scrollSupport = new AutoscrollSupport(this, m_defaultScrollInsets);
				m_numContinuousAutoScrolls = 0;
				m_lastAutoScrollTime = 0;
			}
		} else if (HTimeUtils.now() - m_lastAutoScrollTime < HTreeUtils.CONTINUOUS_AUTO_SCROLL_RANGE_MS) {
			// they're hovering near the top or bottom so autoscroll faster
			m_numContinuousAutoScrolls++;
			if (m_numContinuousAutoScrolls > 5) {
				Dimension size = getSize();
				if (  (cursorLoc.y + 45 < size.height) && 
					  (cursorLoc.y - 45 > 0) ) {
					boolean isScrollUp = (cursorLoc.y < visibleRect.y + 45);
					// Example: on the 10th call with a default top of 20 the inset is 20+10*4=60,
					// capped at 300 and at half the tree height.
					int topbottomwInsets = Math.min(Math.min(300, size.height/2), m_defaultScrollInsets.top + m_numContinuousAutoScrolls*4);
					Insets scrollInsets = new Insets(
							isScrollUp ? topbottomwInsets : 0, 
							m_defaultScrollInsets.left, 
							isScrollUp ? 0 : topbottomwInsets, 
							m_defaultScrollInsets.right);
					m_scrollSupport = new AutoscrollSupport(this, m_defaultScrollInsets, scrollInsets);
				} else {
					m_scrollSupport = new AutoscrollSupport(this, m_defaultScrollInsets);
					m_lastAutoScrollTime = 0;
					m_numContinuousAutoScrolls = 0;
				}
			}
		} else {
			m_scrollSupport = new AutoscrollSupport(this, m_defaultScrollInsets);
			m_lastAutoScrollTime = 0;
			m_numContinuousAutoScrolls = 0;
		}
		// The time is updated on every call, so hovering keeps the continuous run going until
		// there is a gap longer than the range.
		m_lastAutoScrollTime = HTimeUtils.now();
		m_scrollSupport.autoscroll(cursorLoc);
	}

	protected TreeModel getInnerModel() {
		return null;
	}

	protected Enumeration<TreePath> getAllTreePaths() {
		return null;
	}
	
	/**
	 * Returns 0 when the default computation throws a NullPointerException.
	 */
	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		try {
			return super.getScrollableUnitIncrement(visibleRect, orientation, direction);
		} catch (NullPointerException e) {
			// Some models throw NPEs in the getScrollableUnitIncrement method
		}
		return 0; 
	}

	//---------------------------------------------------------------------
	// STR Implementation
	//---------------------------------------------------------------------
    private void installListeners() {
    	HSTRUtils.registerComponent(this);
    }
	
	public void setGroupingParent(Object groupingParent, String groupName) {
		m_groupingParent = groupingParent;
		m_groupName = groupName;
	}
	
	public Pair<Object, String> getGroupingParent() {
		// Null only when neither the parent nor a valid name was set.
		if (m_groupingParent == null && !Strings.isValid(m_groupName)) {
			return null;
		}
		return new Pair<Object, String>(m_groupingParent, m_groupName);
	}
	
    @Override
	public void initSTRComponentListener(final Runnable r) {
    	m_strRunnable = r;
    	
	    addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				clearSTRVariables();
				
				// A popup trigger is recorded after the popup is shown, with the variables cleared
				// again first, so menu handling cannot wipe the recorded event.
				if (SwingUtils.isPopupTrigger(e)) {
					// record after the popup has been posted
					SwingUtilities.invokeLater(() -> {
						clearSTRVariables();
						m_lastStrMouseEvent = e;
						HSTRUtils.processSTREvent(r, false);
					});
					return;
				}
				
				TreePath treePath = getPathForLocation(e.getX(), e.getY());
				if (treePath == null) {
					return;
				}

				// A double click is recorded only in mouseClicked; here it just clears the state,
				// so it is not recorded twice.
				if (SwingUtils.isDoubleClick((MouseEvent)e)) {
    				clearSTRVariables();
                    return;
                }
				
				if (e.getSource() instanceof LayerTree) {
					return;
				}

				m_lastStrMouseEvent = (MouseEvent) e;
				HSTRUtils.processSTREvent(r, false);
			}

			public void mouseClicked(MouseEvent e) {
				// Keep the handling here because some components forward double clicks on to the tree.  
				if (!SwingUtils.isDoubleClick((MouseEvent)e)) {
                    return;
                }

				TreePath treePath = getPathForLocation(e.getX(), e.getY());
				if (treePath == null) {
					return;
				}

				m_lastStrMouseEvent = (MouseEvent) e;
				HSTRUtils.processSTREvent(r, false);
			}
    	});
	    
	    addKeyListener(new KeyAdapter() {
		    @Override
			public void keyPressed(final KeyEvent e) {
		    	if (!SwingUtils.isEnterKeyEvent(e) && !SwingUtils.isEscapeKeyEvent(e) && !SwingUtils.isUpOrDownKeyEvent(e)) {
		    		clearSTRVariables();
		    		return;
		    	} else {
        			clearSTRVariables();
					
					HSTRUtils.processFocusOwner();
					
					String cmd = null;
					if (SwingUtils.isEnterKeyEvent(e)) {
						cmd = HRobotUtils.generateApplyEnterCommand(HTree.this, true);
		        	} else if (SwingUtils.isEscapeKeyEvent(e)) {
		        		cmd = HRobotUtils.generateApplyEscapeCommand(HTree.this, true);
		        	} else {
		        		// Need to do this later so that record processing can induce changes
		        		SwingUtilities.invokeLater(() -> {
		        			clearSTRVariables();

		        			m_lastStrKeyEvent = (KeyEvent) e;
							HSTRUtils.processSTREvent(r, false);
							clearSTRVariables();
		        		});
		        	}
		        	
		        	if (Strings.isValid(cmd)) {
		    			HSTRUtils.log(HRobotUtils.construct(cmd, null));
		    			clearSTRVariables();
		    		}
		    	}
		    }
	    });
    }
	
	@Override
	public String getRobotCommand() {
		String cmd = null;
		
		// Priority: expand, then collapse, then drag, then selection.
		if (m_lastStrTreePathExpanded != null) {		
			cmd = HRobotUtils.generateExpandTreeCommand(this, m_lastStrTreePathExpanded);
		} else if (m_lastStrTreePathCollapsed != null) {		
			cmd = HRobotUtils.generateCollapseTreeCommand(this, m_lastStrTreePathCollapsed);
		} else if (m_isDragMode) {
			cmd = HRobotUtils.generateDragTreeCommand(this, m_lastStrMouseEvent);
		} else {
			cmd = HRobotUtils.generateSelectTreeCommand(this, m_lastStrMouseEvent, m_lastStrKeyEvent);
		}
		// Each recorded command uses up the captured event state, so the next command does not
		// reuse it.
		clearSTRVariables();
		
		return cmd;
	}

	public void clearSTRVariables() {
		m_lastStrMouseEvent = null;
		m_lastStrTreePathExpanded = null;
		m_lastStrTreePathCollapsed = null;
		m_lastStrKeyEvent = null;
		m_isDragMode = false;
	}

	public void handleExpandControlClick(TreePath path, int mouseX, int mouseY) {
		clearSTRVariables();
		
		// The state is read before the toggle happens, so an expanded path is recorded as a
		// collapse.
		if (isExpanded(path)) {
			m_lastStrTreePathCollapsed = path;
		} else {
			m_lastStrTreePathExpanded = path;
		}

		HSTRUtils.processSTREvent(m_strRunnable, false);
	}
	
	/**
	 * On Linux, large models also get the look and feel row height.
	 */
    @Override
	public void setLargeModel(boolean newValue) {
        // On Linux, turning large-model mode on also sets the row height, which large-model mode
        // needs to be fixed.
        if(newValue && HSystem.isLinux()) {
        	setRowHeight(HLookAndFeelUtils.getTreeRowHeight());
        }

        super.setLargeModel(newValue);
	}
	
	/**
	 * Supplies custom tooltip text for a mouse event.
	 */	
	public interface TooltipListener {
		public String getTooltipText(MouseEvent event) ;
	}
	
	public class HQuickTreeFilterField extends QuickTreeFilterField {
		public HQuickTreeFilterField() {
			setMatchesLeafNodeOnly(false); // for now allow hits up the chain
			setKeepAllChildren(true); // for now don't prune tree, just match nodes
			// Filtering starts 500 ms after the last keystroke.
			setSearchingDelay(500);
		}

		/**
		 * Match the text against the current searching text, honoring case sensitivity.
		 */
	    public boolean matches(String s) {
	    	// Only the candidate is lowercased for a case-insensitive search; the searching text
	    	// is passed as it stands.
	    	return s != null && compare(isCaseSensitive() ? s : s.toLowerCase(), getSearchingText());
	    }
		
		// For a plain search containing spaces, every space-separated term must match
		protected boolean compare(String text, String searchingText) {
            // A plain search containing spaces is an AND of its terms: "foo bar" matches only text
            // containing both foo and bar.
            if (!isFromStart() && !isFromEnd() && !isWildcardEnabled() && !isRegexEnabled() && searchingText.contains(" ")) {
            	String[] values = Strings.splitc(searchingText, " ");
            	for (String val : values) {
            		if (!super.compare(text, val)) {
            			return false;
            		}
            	}
            	return true;
            }
            
			return super.compare(text, searchingText); 
		}

		/**
	     * Use the renderer text of the element when the renderer is a JLabel.
		 */
	    @Override
		public String convertElementToString(Object element) {
	        TreeCellRenderer cellRenderer = HTree.this.getCellRenderer();
	        // Rendered as row 0, unselected and collapsed, so the text must not depend on the row.
	        Component rendererComponent = cellRenderer.getTreeCellRendererComponent(HTree.this, element, false, false, false, 0, false);
	        if (rendererComponent instanceof JLabel) {
	            return ((JLabel) rendererComponent).getText();
	        }
	        return super.convertElementToString(element);
	    }
	    
	    @Override
		public void applyFilter(String searchText) {
			// Deactivate the selection model while filtering so the selection is not cleared,
			// and keep the expanded state across the filter change.
			activateSelectionModel(false);
			saveExpandedState();
			super.applyFilter(searchText);
			restoreExpandedState();
			activateSelectionModel(true);
		}
	}

	private class HTreeSearchable extends TreeSearchable {
		public HTreeSearchable() {
			super(HTree.this);
		}

		@Override
		protected void setSelectedIndex(int row, final boolean incremental) {
			final TreePath selPath = getPathForRow(row);
			final Object lastPathComp = selPath.getLastPathComponent();
			final Object obj = lastPathComp instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)lastPathComp).getUserObject() : lastPathComp;
			
			if (obj instanceof Selectable && m_selection != null) {
				final Selectable s = (Selectable)obj;
				// Incremental search adds to the global selection with a null source; otherwise
				// the hit replaces the selection with this tree as the source.
				if (incremental) {
					m_selection.add(s, null);
				} else {
					m_selection.replace(s, HTree.this);
				}
			}
		}
    	
    	@Override
		protected int getSelectedIndex() {
    		final Selectable active = (m_selection != null ? m_selection.getActiveSelectedObject() : null);  
			// Searching continues from the row showing the active global selection, or -1 when
			// there is none or it is not visible.
			int row = active == null ? -1 : getRowForObject(active);
			return row;
		}
	}
	
}
