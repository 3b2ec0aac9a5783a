/*
 * Builds a checkbox tree panel that controls what an ObjectRowsTable shows: its property columns,
 * its object types, and two display options (nested group header and autoscroll to selection). The
 * tree model keeps no data of its own and asks the table for its lists on every call. When a
 * checkbox changes, a listener on the tree pushes the new state into the table. Property-change
 * events from the table push visibility back into the tree, and column-model events rebuild the
 * groups. The popup-menu actions only set tree states or call the table directly, so all checkbox
 * changes pass through that same listener.
 */
package ui.views.propeditor;

import com.jidesoft.tree.AbstractTreeModel;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.tree.TreePath;

import ui.data.common.ThinWrapper;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.utils.ClassUtil;
import ui.utils.Strings;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTreeRenderer;
import ui.views.BaseTab;

/**
 * Option panel hosted in an OptionsViewSplitPane beside the table it configures; it keeps the
 * table and the visibility tree in step in both directions.
 */
public class PropertyOptions extends OptionsView {

	////////////////////////////////////////////
	// Members
	////////////////////////////////////////////

	private ObjectRowsTable m_mainTable;
	/**
	 * Checkbox tree whose model reads all its children from m_mainTable.
	 */
	private VisibilityTree m_tree;
	/**
	 * Column-model listener; it is detached and reattached around bulk table changes signalled by
	 * pe_start_modify and pe_end_modify.
	 */
	private EventHandler m_handler;

	////////////////////////////////////////////
	// Static Members
	////////////////////////////////////////////

	private static final String OPTION_NODE = "Options";
	/**
	 * These labels are themselves tree nodes, and several checks compare them by reference, so
	 * each node must be this exact String instance.
	 */
	private static final String TYPE_NODE = "Types";
	private static final String PROP_NODE = "Properties";
	private static final String GROUP_HEADER_NODE = "Group Header";
	private static final String AUTOSCROLL_NODE = "Autoscroll to Selected";

	////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////

	public PropertyOptions(OptionsViewSplitPane parent, BaseTab tab, ObjectRowsTable mainTable) {
		super(parent, tab, "Property Options");

		m_mainTable = mainTable;

		// Registered as searchable so the tree takes part in the options view's search.
		m_tree = new VisibilityTree();
		addSearchableView(m_tree);

		// Translates each checkbox change on the tree into calls on the table; the changed path
		// arrives as the event's propagation id.
		m_tree.addStateChangeListener(new VetoableChangeListener() {
			public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
				if (HCheckBoxTree.STATE_CHANGE.equals(evt.getPropertyName())) {
					VisibilityTreeModel m = (VisibilityTreeModel) TreeModelWrapperUtils.getActualTreeModel(m_tree
							.getModel());
					// Records which of the three groups are expanded, because the table changes
					// below can rebuild the tree and collapse them; they are re-expanded at the
					// end.
					TreePath propPath = new TreePath(new Object[] { m.getRoot(), PROP_NODE });
					if (!m_tree.isExpanded(propPath)) {
						propPath = null;
					}
					TreePath typePath = new TreePath(new Object[] { m.getRoot(), TYPE_NODE });
					if (!m_tree.isExpanded(typePath)) {
						typePath = null;
					}
					TreePath optPath = new TreePath(new Object[] { m.getRoot(), OPTION_NODE });
					if (!m_tree.isExpanded(optPath)) {
						optPath = null;
					}
					Object o = evt.getPropagationId();
					if (o instanceof TreePath) {
						TreePath path = (TreePath) o;
						Object node = path.getLastPathComponent();
						TreePath parentPath = path.getParentPath();
						Object parentNode = parentPath != null ? parentPath.getLastPathComponent() : null;

						// Only a fully checked state shows anything; False and any partial state
						// both mean hide.
						boolean show = TriState.True.equals(evt.getNewValue());
						// The Properties group node itself toggles every property at once.
						if (PROP_NODE.equals(node)) {
							List<String> props = m_mainTable.getAllProperties();
							m_mainTable.setPropertiesVisible(props, show);

						} else if (PROP_NODE.equals(parentNode) && node instanceof String) {
							//	Clear the filter so that the property is guaranteed to be displayed
							String s = m_mainTable.getFilterField().getText();
							// With an active filter the table may not display the property, so the
							// filter is cleared, the change applied, and the same text put back.
							if (Strings.isValid(s)) {
								m_mainTable.getFilterField().setText(""); //$NON-NLS-1$
								m_mainTable.setPropertyVisible((String) node, show);
								m_mainTable.getFilterField().setText(s); //$NON-NLS-1$
							} else {
								m_mainTable.setPropertyVisible((String) node, show);
							}
						} else if (TYPE_NODE == node) {
							// The Types group toggles all types at once; a single type node
							// arrives as its Class object.
							m_mainTable.setTypesVisible(m_mainTable.getAllTypes(), show);

						} else if (node instanceof Class) {
							//	Clear the filter so that the property is guaranteed to be displayed
							String s = m_mainTable.getFilterField().getText();
							if (Strings.isValid(s)) {
								m_mainTable.getFilterField().setText(""); //$NON-NLS-1$
								m_mainTable.setTypeVisible((Class<?>) node, show);
								m_mainTable.getFilterField().setText(s); //$NON-NLS-1$
							} else {
								m_mainTable.setTypeVisible((Class<?>) node, show);
							}
						} else if (OPTION_NODE == node) {
							// The Options group drives both of its children, the nested header and
							// autoscroll, together.
							m_mainTable.setNestedTableHeader(show);
							m_mainTable.setScrollSelectionToVisibleEnabled(show);
							if (show) {
								m_mainTable.scrollSelectionToVisible();
							}
						} else if (GROUP_HEADER_NODE == node) {
							m_mainTable.setNestedTableHeader(show);
						} else if (AUTOSCROLL_NODE == node) {
							m_mainTable.setScrollSelectionToVisibleEnabled(show);
							if (show) {
								m_mainTable.scrollSelectionToVisible();
							}

						} else if (node == m.getRoot()) {
							List<String> props = m_mainTable.getAllProperties();
							m_mainTable.setPropertiesVisible(props, show);
							m_mainTable.setTypesVisible(m_mainTable.getAllTypes(), show);
							m_mainTable.setNestedTableHeader(show);
							m_mainTable.setScrollSelectionToVisibleEnabled(show);
							if (show) {
								m_mainTable.scrollSelectionToVisible();
							}
						}
					}
					// Restores the expansion recorded before the table was changed.
					if (propPath != null) {
						m_tree.expandPath(propPath);
					}
					if (typePath != null) {
						m_tree.expandPath(typePath);
					}
					if (optPath != null) {
						m_tree.expandPath(optPath);
					}
				}
			}
		});

		//  Listen for property visibility changes made on the table

		m_mainTable.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				VisibilityTreeModel model = (VisibilityTreeModel) TreeModelWrapperUtils.getActualTreeModel(m_tree
						.getModel());
				// The event source is either a Collection of property names, for a batch change,
				// or a single property.
				if ("pe_property_visible".equals(evt.getPropertyName())) {
					if (evt.getSource() instanceof Collection) {
						TriState state = ((Boolean) evt.getNewValue()).booleanValue() ? TriState.True : TriState.False;
						TreePath path = new TreePath(new Object[] { model.getRoot(), PROP_NODE });
						// Adjusting is on for the whole batch, and the Properties parent is
						// refreshed once after the loop.
						m_tree.setAdjusting(true);
						for (Iterator i = ((Collection) evt.getSource()).iterator(); i.hasNext();) {
							TreePath p = path.pathByAddingChild(i.next());
							m_tree.setState(p, state);
						}
						m_tree.setAdjusting(false);
						model.valueForPathChanged(path, null);
					} else {
						String prop = evt.getSource().toString();
						TreePath path = new TreePath(new Object[] { model.getRoot(), PROP_NODE, prop });
						// True and False map straight to the checkbox states; the parent is then
						// refreshed so its own checkbox can be recomputed.
						m_tree.setState(path, ((Boolean) evt.getNewValue()).booleanValue() ? TriState.True : TriState.False);
						model.valueForPathChanged(path.getParentPath(), null);
					}

				} else if (evt.getPropertyName() == "pe_start_modify") {
					// Start of a bulk table change: column events are ignored until pe_end_modify.
					// The isAdjusting guard keeps repeated start events from removing the listener
					// twice.
					if (!m_tree.isAdjusting()) {
						m_tree.setAdjusting(true);
						m_mainTable.getColumnModel().removeColumnModelListener(m_handler);
					}

				} else if (evt.getPropertyName() == "pe_end_modify") {
					if (m_tree.isAdjusting()) {
						m_mainTable.getColumnModel().addColumnModelListener(m_handler);
						m_tree.setAdjusting(false);
						// One full rebuild replaces the column events that were skipped while the
						// listener was detached.
						m_handler.propStructureChange();

						//	Keep the PROP node expanded after the rebuild

						m_tree.expandPath(new TreePath(new Object[] { model.getRoot(), PROP_NODE }));
					}
				}
			}
		});

		//  Listen if any of the columns change

		m_handler = new EventHandler();
		// Created after the property-change listener, which only reads m_handler when an event
		// arrives.
		m_mainTable.getColumnModel().addColumnModelListener(m_handler);

		showTitlePane(true);
	}

	@Override
	public void reset() {
		// Checking the hidden root goes through the root branch of the state listener, which shows
		// every property and type and turns on both options.
		TreePath rootPath = new TreePath(m_tree.getModel().getRoot());
		m_tree.setState(rootPath, TriState.True);
	}

	/**
	 * Rebuilds or refreshes the tree groups when the table's columns change; margin and selection
	 * changes don't affect the tree.
	 */
	private class EventHandler implements TableColumnModelListener {
		public void columnAdded(TableColumnModelEvent e) {
			propStructureChange();
		}

		public void columnRemoved(TableColumnModelEvent e) {
			propStructureChange();
		}

		/**
		 * A move changes only column order, not the set of properties, so a nodes-changed event on
		 * the Properties children is enough.
		 */
		public void columnMoved(TableColumnModelEvent e) {
			VisibilityTreeModel m = getModel();
			m.dataChanged(new Object[] { m.getRoot(), PROP_NODE });
		}

		public void columnMarginChanged(ChangeEvent e) {
		}

		public void columnSelectionChanged(ListSelectionEvent e) {
		}

		/**
		 * Structure events drop the tree selection, so it is saved first and set again after all
		 * three groups are rebuilt.
		 */
		private void propStructureChange() {
			VisibilityTreeModel m = getModel();
			TreePath[] selection = m_tree.getSelectionPaths();
			m.structureChanged(new Object[] { m.getRoot(), PROP_NODE });
			m.structureChanged(new Object[] { m.getRoot(), TYPE_NODE });
			m.structureChanged(new Object[] { m.getRoot(), OPTION_NODE });
			m_tree.setSelectionPaths(selection);
		}

		/**
		 * Unwraps any model wrapper, such as a filter added by the search support, down to the
		 * VisibilityTreeModel.
		 */
		private VisibilityTreeModel getModel() {
			return (VisibilityTreeModel) TreeModelWrapperUtils.getActualTreeModel(m_tree.getModel(),
					VisibilityTreeModel.class);
		}
	}

	/**
	 * Nodes are a private root object, the group label strings, property-name strings and type
	 * Class objects. Counts and children are read from the table on every call, so the tree always
	 * reflects the table's current lists.
	 */
	class VisibilityTreeModel extends AbstractTreeModel {
		/**
		 * A bare Object, so it equals only itself and can't collide with any label or property
		 * name.
		 */
		private Object m_root = new Object();

		/**
		 * Reports every current child of the path's last node as changed in structure; with 0
		 * children the arrays are empty.
		 */
		private void structureChanged(Object[] path) {
			Object parent = path[path.length - 1];
			int childCount = getChildCount(parent);
			int[] indices = new int[childCount];
			Object[] children = new Object[childCount];
			for (int i = 0; i < childCount; i++) {
				indices[i] = i;
				children[i] = getChild(parent, i);
			}
			fireTreeStructureChanged(this, path, indices, children);
		}

		/**
		 * Same index and child arrays as structureChanged, but fires a nodes-changed event, for
		 * reordering without additions or removals.
		 */
		private void dataChanged(Object[] path) {
			Object parent = path[path.length - 1];
			int childCount = getChildCount(parent);
			int[] indices = new int[childCount];
			Object[] children = new Object[childCount];
			for (int i = 0; i < childCount; i++) {
				indices[i] = i;
				children[i] = getChild(parent, i);
			}
			fireTreeNodesChanged(this, path, indices, children);
		}

		@Override
		public Object getRoot() {
			return m_root;
		}

		@Override
		public Object getChild(Object parent, int index) {
			// Groups are tested in a fixed order (Types, Properties, Options, root); any other
			// node has no children and yields null.
			if (parent.equals(TYPE_NODE)) {
				return m_mainTable.getAllTypes().get(index);

			} else if (parent.equals(PROP_NODE)) {
				return m_mainTable.getAllProperties().get(index);

			} else if (parent.equals(OPTION_NODE)) {
				// Options always has exactly two children: index 0 is Group Header and index 1 is
				// Autoscroll.
				assert index == 0 || index == 1;
				return index == 0 ? GROUP_HEADER_NODE : AUTOSCROLL_NODE;

			} else if (parent.equals(m_root)) {
				// Top-level order is Options, then Types, then Properties.
				assert index == 0 || index == 1 || index == 2;
				return index == 0 ? OPTION_NODE : index == 1 ? TYPE_NODE : PROP_NODE;
			}
			return null;
		}

		@Override
		public int getChildCount(Object parent) {
			if (parent.equals(TYPE_NODE)) {
				return m_mainTable.getAllTypes().size();

			} else if (parent.equals(PROP_NODE)) {
				return m_mainTable.getAllProperties().size();

			} else if (parent.equals(OPTION_NODE)) {
				return 2;

			} else if (parent.equals(m_root)) {
				return 3;
			}
			return 0;
		}

		@Override
		public boolean isLeaf(Object node) {
			// Types, properties and option leaves report 0 children, and so does a group whose
			// table list is empty.
			return getChildCount(node) == 0;
		}

		@Override
		public int getIndexOfChild(Object parent, Object child) {
			if (parent.equals(TYPE_NODE)) {
				return m_mainTable.getAllTypes().indexOf(child);

			} else if (parent.equals(PROP_NODE)) {
				return m_mainTable.getAllProperties().indexOf(child);

			} else if (parent.equals(OPTION_NODE)) {
				// Returns -1 for a child that isn't one of the two option labels, as the
				// tree-model contract requires.
				return GROUP_HEADER_NODE.equals(child) ? 0 : AUTOSCROLL_NODE.equals(child) ? 1 : -1;

			} else if (parent.equals(m_root)) {
				if (OPTION_NODE.equals(child)) {
					return 0;
				}
				if (TYPE_NODE.equals(child)) {
					return 1;
				}
				if (PROP_NODE.equals(child)) {
					return 2;
				}
			}
			return -1;
		}
	}

	/**
	 * Checkbox tree that labels type nodes, shows a count on the Properties group and supplies the
	 * popup menu.
	 */
	class VisibilityTree extends HCheckBoxTree {
		public VisibilityTree() {
			super(RDIResource.PropertyOptions_VISIBILITY_TREE);

			VisibilityTreeModel m = new VisibilityTreeModel();
			setModel(m);
			// The root object has no label, so it is hidden and the three groups appear at the top
			// level with handles.
			setRootVisible(false);
			setShowsRootHandles(true);

			setCellRenderer(new HCheckBoxTreeRenderer.DefaultCheckBoxTreeRenderer(this) {
				@Override
				public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
						boolean expanded, boolean leaf, int row, boolean hasFocus) {
					Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
							hasFocus);
					// Reference check on the label constant, so only the group node itself gets
					// the count.
					if (value == PROP_NODE) {
						String s = PROP_NODE;
						int count = m_tree.getModel().getChildCount(PROP_NODE);
						if (count > 0) {
							s += " ("; //$NON-NLS-1$
							int visCount = m_mainTable.getColumnCount();
							// With 12 properties and 12 columns the label reads "Properties (12)";
							// with 12 properties and 5 columns it reads "Properties (12/5)".
							s += visCount == count ? Integer.toString(count) : count + "/" + visCount; //$NON-NLS-1$
							s += ")"; //$NON-NLS-1$
						}
						setText(s);
						if (count > 0) {
							// Greys the part in parentheses, which exists only when count is above
							// 0.
							SwingUtils.setTextInParensGray(this);
						}
					}
					return c;
				}
			});

			String tip = "Visibility Tree";
		}

		@Override
		public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			// Type labels fall back in turn: the pretty name for ThinWrapper types, then a public
			// no-argument getTypePrettyName, then the simple class name.
			if (value instanceof Class) {
				if (ThinWrapper.class.isAssignableFrom((Class<?>) value)) {
					String s = ClassUtil.getPrettyName((Class<?>) value);
					if (Strings.isValid(s)) {
						return s;
					}
				}
				Method method = null;
				try {
					method = ((Class<?>) value).getMethod("getTypePrettyName"); //$NON-NLS-1$
				} catch (NoSuchMethodException e) {
					method = null;
				}
				if (method != null) {
					try {
						// Invoked with a null receiver, so the method is called as a static one;
						// if invoke throws, the trace is printed and the simple name is used.
						return method.invoke(null, (Object[]) null).toString();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}

				String s = ((Class<?>) value).getSimpleName();

				// Anonymous classes have an empty simple name and show as "Unknown".
				return !s.isEmpty() ? s : "Unknown"; //$NON-NLS-1$
			}
			return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
		}

		@Override
		protected JPopupMenu createPopupMenu() {
			// Show and Hide decide whether they are enabled from the tree selection at the moment
			// they are built.
			HPopupMenu menu = new HPopupMenu("PropertyOptions");
			menu.add(new Show());
			menu.add(new Hide());
			menu.add(new ShowAllExcept());
			menu.add(new HideAllExcept());
			menu.add(new ShowReadOnly());
			menu.add(new HideReadOnly());
			menu.add(new ShowDifferentValues());
			menu.add(new ShowAll());
			return menu;
		}

		@Override
		public void setState(TreePath path, TriState state) {
			// Captures the old state before the change and sets adjusting around the superclass
			// call. It then calls fireStateChanged with the path, old state and new state, which
			// reaches the state listener above.
			Object oldValue = getStateModel().get(path);
			setAdjusting(true);
			super.setState(path, state);
			setAdjusting(false);
			fireStateChanged(path, oldValue, state);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Some menu items turn the nested table header off while they change
	// many items, then turn it back on.  The previous nested-state is saved
	// and restored around the change.
	///////////////////////////////////////////////////////////////////////////

	private boolean saveNestedState() {
		// Returns true only if it turned the nested header off, so restoreNestedState turns it
		// back on only in that case.
		if (m_mainTable.isNestedTableHeader()) {
			m_mainTable.setNestedTableHeader(false);
			return true;
		}
		return false;
	}

	private void restoreNestedState(boolean b) {
		if (b) {
			m_mainTable.setNestedTableHeader(true);
		}
	}

	/**
	 * Applies to the selected nodes: properties are collected and shown in one table call, and any
	 * other node is checked in the tree.
	 */
	private class Show extends AbstractAction {
		public Show() {
			putValue(Action.NAME, "Show");
			setEnabled(canShow());
		}

		/**
		 * Enabled when at least one selected node isn't fully checked; with no selection it stays
		 * disabled.
		 */
		private boolean canShow() {
			TreePath[] paths = m_tree.getSelectionPaths();
			if (paths != null) {
				for (TreePath p : paths) {
					if (m_tree.getState(p) != TriState.True) {
						return true;
					}
				}
			}
			return false;
		}

		public void actionPerformed(ActionEvent e) {
			Set<String> props = new HashSet<String>();
			Object[] pp = new Object[] { m_tree.getModel().getRoot(), PROP_NODE };
			TreePath propParent = new TreePath(pp);
			for (TreePath path : m_tree.getSelectionPaths()) {
				// A node counts as a property when its parent path is exactly root → Properties.
				if (propParent.equals(path.getParentPath())) {
					props.add(path.getLastPathComponent().toString());
				} else {
					m_tree.setState(path, TriState.True);
				}
			}
			// A single batch call, whose pe_property_visible event then updates the tree
			// checkboxes.
			if (!props.isEmpty()) {
				m_mainTable.setPropertiesVisible(props, true);
			}
		}
	}

	/**
	 * Mirror of Show: selected properties are hidden in one batch and other selected nodes are
	 * unchecked.
	 */
	private class Hide extends AbstractAction {
		public Hide() {
			putValue(Action.NAME, "Hide");
			setEnabled(canHide());
		}

		/**
		 * Enabled when at least one selected node isn't fully unchecked.
		 */
		private boolean canHide() {
			TreePath[] paths = m_tree.getSelectionPaths();
			if (paths != null) {
				for (TreePath p : paths) {
					if (m_tree.getState(p) != TriState.False) {
						return true;
					}
				}
			}
			return false;
		}

		public void actionPerformed(ActionEvent e) {
			Set<String> props = new HashSet<String>();
			Object[] pp = new Object[] { m_tree.getModel().getRoot(), PROP_NODE };
			TreePath propParent = new TreePath(pp);
			for (TreePath path : m_tree.getSelectionPaths()) {
				if (propParent.equals(path.getParentPath())) {
					props.add(path.getLastPathComponent().toString());
				} else {
					m_tree.setState(path, TriState.False);
				}
			}
			if (!props.isEmpty()) {
				m_mainTable.setPropertiesVisible(props, false);
			}
		}
	}

	private class ShowAllExcept extends AbstractAction {
		public ShowAllExcept() {
			putValue(Action.NAME, "Show All Except");
		}

		public void actionPerformed(ActionEvent e) {
			// Checks everything from the root, puts the selection back (it may have been lost in
			// rebuilds), then hides the selected nodes.
			boolean isNested = saveNestedState();
			TreePath[] selection = m_tree.getSelectionPaths();
			m_tree.setState(new TreePath(m_tree.getModel().getRoot()), TriState.True);
			if (selection != null) {
				m_tree.setSelectionPaths(selection);
				new Hide().actionPerformed(e);
			}
			restoreNestedState(isNested);
		}
	}

	private class HideAllExcept extends AbstractAction {
		public HideAllExcept() {
			putValue(Action.NAME, "Hide All Except");
		}

		public void actionPerformed(ActionEvent e) {
			boolean isNested = saveNestedState();
			TreePath[] selection = m_tree.getSelectionPaths();
			VisibilityTreeModel model = (VisibilityTreeModel) TreeModelWrapperUtils.getActualTreeModel(m_tree
					.getModel());
			TreePath propParent = new TreePath(new Object[] { model.getRoot(), PROP_NODE });
			// Unchecks only the Properties group, leaving types and options as they are, then
			// shows the selected nodes.
			m_tree.setState(propParent, TriState.False);
			if (selection != null) {
				m_tree.setSelectionPaths(selection);
				new Show().actionPerformed(e);
			}
			restoreNestedState(isNested);
		}
	}

	private class HideReadOnly extends AbstractAction {
		public HideReadOnly() {
			putValue(Action.NAME, "Hide Read Only");
		}

		public void actionPerformed(ActionEvent e) {
			boolean isNested = saveNestedState();
			VisibilityTreeModel model = (VisibilityTreeModel) TreeModelWrapperUtils.getActualTreeModel(m_tree
					.getModel());
			TreePath propParent = new TreePath(new Object[] { model.getRoot(), PROP_NODE });
			// Each visible property with no editable cell in any row is unchecked; with 0 rows
			// nothing counts as editable, so every visible property is hidden.
			for (String prop : m_mainTable.getAllProperties()) {
				if (m_mainTable.isPropertyVisible(prop)) {
					boolean editable = false;
					int columnIndex = m_mainTable.getColumnIndex(prop);
					// Stops at the first editable row; the column index is taken from the table
					// for the property.
					for (int rowIndex = 0; rowIndex < m_mainTable.getRowCount() && !editable; rowIndex++) {
						editable = m_mainTable.isCellEditable(rowIndex, columnIndex);
					}
					if (!editable) {
						m_tree.setState(propParent.pathByAddingChild(prop), TriState.False);
					}
				}
			}
			restoreNestedState(isNested);
		}
	}

	private class ShowReadOnly extends AbstractAction {
		public ShowReadOnly() {
			putValue(Action.NAME, "Show Read Only");
		}

		public void actionPerformed(ActionEvent e) {
			boolean isNested = saveNestedState();
			VisibilityTreeModel model = (VisibilityTreeModel) TreeModelWrapperUtils.getActualTreeModel(m_tree
					.getModel());
			TreePath propParent = new TreePath(new Object[] { model.getRoot(), PROP_NODE });
			for (String prop : m_mainTable.getAllProperties()) {
				// Each hidden property that no row can edit is checked; with 0 rows every hidden
				// property counts as read-only and is shown.
				if (!m_mainTable.isPropertyVisible(prop)) {
					boolean readOnly = true;
					for (int rowIndex = 0; rowIndex < m_mainTable.getRowCount() && readOnly; rowIndex++) {
						// Checked by property name and row rather than by column index.
						readOnly = !m_mainTable.isEditable(rowIndex, prop);
					}
					if (readOnly) {
						m_tree.setState(propParent.pathByAddingChild(prop), TriState.True);
					}
				}
			}
			restoreNestedState(isNested);
		}
	}

	private class ShowDifferentValues extends AbstractAction {
		public ShowDifferentValues() {
			putValue(Action.NAME, "Show Columns with Differences");
		}

		public void actionPerformed(ActionEvent e) {
			VisibilityTreeModel model = (VisibilityTreeModel) TreeModelWrapperUtils.getActualTreeModel(m_tree
					.getModel());
			TreePath propParent = new TreePath(new Object[] { model.getRoot(), PROP_NODE });
			for (String prop : m_mainTable.getAllProperties()) {
				// A property is shown exactly when the objects differ in its value, and the tree
				// is touched only where the current visibility disagrees.
				boolean show = m_mainTable.objectsHaveDifferentValues(prop);
				if (m_mainTable.isPropertyVisible(prop) != show) {
					TreePath path = propParent.pathByAddingChild(prop);
					m_tree.setState(path, show ? TriState.True : TriState.False);
				}
			}
		}
	}

	private class ShowAll extends AbstractAction {
		public ShowAll() {
			putValue(Action.NAME, "Show All");
		}

		public void actionPerformed(ActionEvent e) {
			// Checks only the Properties group; type visibility and the two options are left
			// unchanged.
			Object root = m_tree.getModel().getRoot();
			TreePath p = new TreePath(new Object[] { root, PROP_NODE });
			m_tree.setState(p, TriState.True);
		}
	}
}
