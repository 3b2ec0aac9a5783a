package ui.dlg.tclfind.finder.filter;

import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.combobox.TreeChooserPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;

import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import ui.cmd.PropertyCommands;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.common.Attr;
import ui.data.common.AttrMap;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.finder.Finder;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.combobox.HTreeComboBox;
import ui.utils.swing.tree.HTreeUtils;

/**
 * A means to support a tree of primitive type information. Intended for use by
 * the primitive type information in the TCL find dialog.
 * 
 */

public class PrimitiveTypeEnumFilterCriterion extends EnumFilterCriterion
{
	/** The tree model containing the primitive information tree. */
	private DefaultTreeModel m_treeModel;

	/** The root node in the primitive information tree. */
	private DefaultMutableTreeNode m_rootNode;
	
	/** Mapping from unique type key string to a node in the primitive information tree. */ 
	private HashMap<String, DefaultMutableTreeNode> m_nodeMap;
	
	/** The combo box implementation for the tree model. */
	private HTreeComboBox m_cb;
	
	/** string list of primitive information. Each string is in the form xxx.yyy.zzz. */
	private TreeSet<String> m_stringList;
	
	/** Placeholder entry that is left out of the type list. */
	private static final String DUMMY_STR = "OTHERS.OTHERS.OTHERS";

	/**
	 * Ctor.
	 * 
	 * @param finder The finder dialog that owns this.
	 * @param criterion The criterion for filtering.
	 * @param sVec The list of primitive type strings to display.
	 */
	public PrimitiveTypeEnumFilterCriterion(Finder finder, FilterCriterion criterion, StringVector sVec)
	{
		super(finder, criterion);
		m_stringList = new TreeSet<String>();
		StringIter itr = sVec.createIter();
		while (itr.hasNext())
		{
			String s = itr.next();
			// The placeholder is dropped whatever its case, so it never becomes a tree node.
			if (0 != s.compareToIgnoreCase(DUMMY_STR))
			{
				m_stringList.add(s);				
			}
		}
	}

	/**
	 * Ctor.
	 * 
	 * @param finder The finder dialog that owns this
	 * @param criterion The criterion for filtering.
	 * @param stringSet The set of primitive type strings to display.
	 */
	public PrimitiveTypeEnumFilterCriterion(Finder finder, FilterCriterion criterion, HashSet<String> stringSet)
	{
		super(finder, criterion);
		// The TreeSet sorts the strings, so sibling nodes are added in alphabetical order and a
		// parent path is always seen before its longer descendants.
		m_stringList = new TreeSet<String>(stringSet);
	}

	@Override
	public Component createFilterComponent(GridPanel owner, String name)
	{
		// The tree model is rebuilt here from m_stringList, so each new component replaces
		// m_rootNode and m_nodeMap.
		m_cb = createPrimitiveTypeTreeCB();
		m_cb.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_finder.fireValueChanged(new HEvent(7, e.getSource()));
			}
		});
		m_cb.setName(name);
		return m_cb;
	}
	
	@Override
	public void initFilterComponent(GridPanel owner, Object filterComp, Object filter)
	{
		if (filterComp instanceof HTreeComboBox)
		{
			HTreeComboBox filterCB = (HTreeComboBox)filterComp;
			// A filter value with no matching node leaves the current selection unchanged.
			DefaultMutableTreeNode node = HTreeUtils.findNode(filterCB.getTree(), (String)filter);
			if (node != null){
				filterCB.setSelectedItem(node);
			}
			
		}
	}

	@Override
	public void filter(Collection<Selectable> objects, Collection<Selectable> filtered, Enum condition, Component comp)
	{
		for (Selectable s : objects)
		{
			// filter invalid data (e.g. folders pasted to the same location).
			if (!isValid(s))
			{
				continue;
			}

			// The selection is read from the component on every pass, so a change in the combo box
			// takes effect on the next filter call.
			boolean match = isMatch(s, getSelectedItem(comp));
			// Only IS keeps matches; every other condition keeps the non-matching objects.
			if (condition.toString().equals(EnumCondition.IS.toString()))
			{
				if (match) {
					filtered.add(s);
				}
			}
			else
			{
				if (!match) {
					filtered.add(s);
				}
			}
		}
	}

	@Override
	protected Object getSelectedItem(Component comp)
	{
		if (comp instanceof HTreeComboBox)
		{
			HTreeComboBox cb = (HTreeComboBox)comp;
			return cb.getSelectedItem();
		}
		return null;
	}

	@Override
	public String getTclCondition(String sCond)
	{
		if (sCond.equals(EnumCondition.IS.toString()))
		{
			return " == ";
		}
		else
		{
			return " != ";
		}
	}
	
	@Override
	public String getTclPresentation(Enum condition, Component comp)
	{
		String sTclCond = getShortName();
		Object o = getSelectedItem(comp);
		String sFilterVal = null;
		int iDepth = 0;
		
		if (o != null && (o instanceof DefaultMutableTreeNode || o instanceof TreePath))
		{
			DefaultMutableTreeNode node;
			if (o instanceof TreePath)
			{
				// The combo box may report its selection either as a path or as the node itself.
				node = (DefaultMutableTreeNode)((TreePath)o).getLastPathComponent();
			} else
			{
				node = (DefaultMutableTreeNode)o;
			}
			
			// dummy node? Return empty string;.
			if (node == null || node.getUserObject() == null || node == m_rootNode)
			{
				return "";	
			}
			
			sFilterVal = ((PrimitiveTypeFilter)node.getUserObject()).getKey();
			// getDepth counts the levels below this node, not above it, so one wildcard segment is
			// added per level beneath. A second-level node with one leaf level below gives
			// "A.B.*".
			iDepth = node.getDepth();
			for (int i = iDepth; i > 0; i--)
			{
				sFilterVal += ".*";
			}
		}
		
		if(condition instanceof EnumCondition)
		{
			EnumCondition cond = (EnumCondition)condition;
			// Defined / not defined need no tcl value.
			switch (cond)
			{
			case DEFINED:
				sTclCond += " != \"\"";
				return sTclCond;
			
			case NOTDEFINED:	
				sTclCond += " == \"\"";
				return sTclCond;
				
			case IS:
				// A depth of zero means a leaf or no selection, which is compared exactly;
				// anything with children needs a pattern match.
				if(iDepth == 0)
				{
					sTclCond += " == ";
				}else
				{
					sTclCond += " =~ ";
				}
				break;
			case IS_NOT:
				if(iDepth == 0)
				{
					sTclCond += " != ";
				}else
				{
					sTclCond += " !~ ";
				}
				break;
			default:
				break;
			}
			
		}
		
		// When nothing is selected, sFilterVal stays null and the string "null" is appended.
		sTclCond += sFilterVal;
		return sTclCond;
	}
	
	@Override
	public String getPresentationName(Enum condition, Component comp)
	{
		String presentationName = getCaption();
		// getSelectedItem returns null for a component that is not an HTreeComboBox, and toString
		// then throws.
		return presentationName + " " + condition.toString() + " '" + getSelectedItem(comp).toString() + "'";
	}

	@Override
	public String getTclCmdString(Enum condition, Component comp)
	{
		String presentationName = getShortName();
		return presentationName + " " + condition.toString() + " '" + getSelectedItem(comp).toString() + "'";
	}

	@Override
	protected boolean isMatch(Selectable s, Object enumValue)
	{
		// Every object that reaches this cast must be an AHElement, or a ClassCastException is
		// thrown.
		AHElement elem = (AHElement)s;
		AttrMap attrMap = PropertyCommands.getAttrsByName(m_finder.getDesign(), elem, m_attrSpecName);
		Attr attr = attrMap.getAttr(m_attrSpecName);
		if (attr == null)
		{
			return false;
		}
		// The combo box holds a tree node or a path to one; the attribute matches the node's key or
		// any type beneath it, ignoring case.
		Object o = (enumValue instanceof TreePath) ? ((TreePath)enumValue).getLastPathComponent() : enumValue;
		if (o instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode)o).getUserObject() instanceof PrimitiveTypeFilter)
		{
			String key = ((PrimitiveTypeFilter)((DefaultMutableTreeNode)o).getUserObject()).getKey().toUpperCase();
			String val = attr.getEnumVal().toUpperCase();
			return val.equals(key) || val.startsWith(key + ".");
		}
		return attr.getEnumVal().equals(enumValue);
	}

	/**
	 * Create the UI for the primitive type info in the tree combo box.
	 */
	private HTreeComboBox createPrimitiveTypeTreeCB()
	{
		// Create the tree model.
		createPrimitiveTypeTreeModel();
		 // The model is created first because the combo box is built on m_treeModel and the
		 // overrides below read m_rootNode.
		 HTreeComboBox m_treeCB = new HTreeComboBox(m_treeModel, (HResource)null)
		{
			protected void setupTree(JTree tree)
			{
				super.setupTree(tree);
				tree.setShowsRootHandles(true);
				tree.setRootVisible(false);

				// Expand only nodes whose children all have children of their own.
				HTreeUtils.expandAll(tree, new HTreeUtils.ExpandableCheck()
				{
					// A node whose children include a leaf stays collapsed, so leaves only show
					// once their parent is opened by hand.
					public boolean canExpand(DefaultMutableTreeNode node)
					{
						int count = node.getChildCount();
						for (int i = 0; i < count; ++i)
						{
							DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
							// This cast holds because every node below the hidden root is built
							// with a PrimitiveTypeFilter user object.
							PrimitiveTypeFilter f = (PrimitiveTypeFilter)child.getUserObject();
							if(f.childrenCount() == 0)
							{
								return false;
							}
						}
						return true;
					}
				});
			}

			public TreeCellRenderer getCellRenderer()
			{
				return new DefaultTreeCellRenderer()
				{

					public Component getTreeCellRendererComponent(JTree tree, Object value,
																  boolean sel, boolean expanded, boolean leaf,
																  int row, boolean hasFocus)
					{
						super.getTreeCellRendererComponent(
						        tree, value, sel,
						        expanded, leaf, row,
						        hasFocus);
						// Clearing the icon after the default setup shows the text alone for
						// folders and leaves alike.
						setIcon(null);
						return this;
					}
				};
			}

			public PopupPanel createPopupComponent()
			{
				TreeChooserPanel p = (TreeChooserPanel)super.createPopupComponent();
				p.setMaximumRowCount(12);
				return p;
			}

			public Dimension getPreferredSize()
			{
				Dimension dim = super.getPreferredSize();
				dim.width = Math.max(SwingUtils.scaleSize(300f), dim.width);
				return dim;
			}

			protected String convertElementToString(Object object)
			{
				if (object instanceof TreePath)
				{
					Object treeNode = ((TreePath)object).getLastPathComponent();
					if (treeNode instanceof DefaultMutableTreeNode)
					{
						StringBuilder sb = new StringBuilder();
						DefaultMutableTreeNode node = ((DefaultMutableTreeNode)treeNode);
						sb.append(node.toString());
						DefaultMutableTreeNode parent = null;
						// The loop walks up to the hidden root and stops before it, so the text is
						// the full dotted path without "All Types", for example "A.B.C".
						while ((parent = (DefaultMutableTreeNode)node.getParent()) != null && parent != m_rootNode)
						{
							sb.insert(0, parent.toString() + ".");
							node = parent;
						}

						Border border = getBorder();
						Insets borderInsets = null;
						if (border != null)
						{
							borderInsets = border.getBorderInsets(this);
						}
						String s = sb.toString();
						// The room for text is the box width minus the popup button and a
						// two-pixel margin, then minus the border insets.
						int width = getWidth() - getPopupButton().getWidth() - 2;
						if (borderInsets != null)
						{
							width -= (borderInsets.left + borderInsets.right);
						} else
						{
							borderInsets = new Insets(0, 0, 0, 0);
						}

						// With LEFT elision the start of a long path is cut so its last segment
						// stays visible.
						String abbreviatedS = Strings.getAbbreviatedString(getFontMetrics(getFont()), s, new Rectangle(
						        width, getHeight()), borderInsets, HConstant.ELIDE_STYLE.LEFT);
						if (s.equals(abbreviatedS))
						{
							return s;
						}
						return abbreviatedS;
					}
					return treeNode.toString();
				}
				return super.convertElementToString(object);
			}

		};
		 
		 // Every node's user object, the root's label included, is offered so the box is sized for
		 // the widest entry.
		 for (Enumeration e = m_rootNode.depthFirstEnumeration(); e.hasMoreElements();)
		 {
			 DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
			 HComboBoxUtils.updatePrototypeDisplayValue(m_treeCB, node.getUserObject());
		 }
		 // The first top-level type is selected by default; with an empty list the root itself is
		 // selected.
		 if (m_rootNode.getChildCount() > 0){
			 m_treeCB.setSelectedItem(m_rootNode.getChildAt(0), true);
		 }
		 else{
			 m_treeCB.setSelectedItem(m_rootNode, true);
		 }
		 m_treeCB.setEditable(false);
		 return m_treeCB;
	}
	public DefaultMutableTreeNode findNode(PrimitiveTypeFilter f)
	{
		DefaultMutableTreeNode node = m_nodeMap.get(f.getKey());
		return node;
	}
	
	/**
	 * Inner class used to represent the display string for the tree model. 
	 */
	public class PrimitiveTypeFilter
	{
		/** Root node */
		protected static final String ROOT = "All Types";

		/** hierarchy level. */
		private int m_level;
		
		/** reference to parent key. */
		private String m_parentKey;
		
		/** unique model mapping key. */
		private String m_key;
		
		/** name of this node. */
		private String m_name;
		
		/** children count for this node. */
		private int m_numChildren = 0;
		
		/** 
		 * Ctor.
		 * 
		 * @param idx The hierarchy level.
		 * @param parentKey Unique key to this parent node.
		 * @param name The name of this node.
		 */
		public PrimitiveTypeFilter(int idx, String parentKey, String name)
		{
			m_numChildren = 0;
			m_level = idx;
			m_parentKey = parentKey;
			m_name = name;
			if (idx > 0)
			{
				m_key =  parentKey + "." + name;
				// The parent must already be in m_nodeMap under parentKey, which holds because
				// keys are created in level order, or this dereferences null.
				PrimitiveTypeFilter parent = (PrimitiveTypeFilter)PrimitiveTypeEnumFilterCriterion.this.m_nodeMap.get(m_parentKey).getUserObject();
				parent.increaseChild();
			}
			else
			{
				m_key = name;
			}
		}

		/**
		 * Return the hierarchy level.
		 */
		public int getLevel()
		{
			return m_level;
		}
		
		/**
		 * Return the node as a display string.
		 */
		public String toString()
		{	
			// Node text is always shown in upper case.
			return m_name.toUpperCase();
		}
		
		/**
		 * Increase the number of children nodes for this node.
		 */
		public void increaseChild()
		{
			++m_numChildren;
		}
		
		/**
		 * Return the current number of children of this node.
		 */
		public int childrenCount()
		{
			return m_numChildren;
		}
		
		/**
		 * Return this node's key.
		 */
		public String getKey()
		{
			return m_key;
		}
	}
	
	/**
	 * Generate a unique key for the node based on its level.
	 * 
	 * @param sTypes Array of name fields.
	 * @param idx The level to generate the key for.
	 * 
	 * @return The validated node key.
	 */
	private String getTypeKey(String[] sTypes, int idx)
	{
		StringBuilder sKey = new StringBuilder();
		sKey.append(sTypes[0].toUpperCase());
		// The key joins the first idx+1 fields in upper case, so "a.b.c" with idx 1 gives "A.B".
		// Keys are case-insensitive as a result.
		for (int i = 1; i <= idx && i < sTypes.length; ++i)
		{
			sKey.append(".").append(sTypes[i].toUpperCase());
		}
		return sKey.toString();
	}
	
	/**
	 * Add a new child node.
	 * 
	 * @param idx The node level.
	 * @param sParentKey Key to the parent.
	 * @param sKey The unique key for the child.
	 * @param node The child node.
	 */
	private void addChildNode(int idx, String sParentKey, String sKey, DefaultMutableTreeNode node)
	{
		if (idx == 0)
		{
			m_rootNode.add(node);
		}
		else
		{
			// A parent missing from the map leaves the node out of the tree, though it is still
			// recorded in the map.
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)m_nodeMap.get(sParentKey);
			if (parentNode != null)
				parentNode.add(node);
		}
		m_nodeMap.put(sKey, node);
	}
	
	/**
	 * Create the model for the tree.
	 */
	private void createPrimitiveTypeTreeModel()
	{
		m_rootNode =  new DefaultMutableTreeNode(PrimitiveTypeFilter.ROOT, true);
		m_nodeMap = new HashMap<String, DefaultMutableTreeNode>();
		m_nodeMap.put(PrimitiveTypeFilter.ROOT, m_rootNode);
		
		for (Object s : m_stringList)
		{
			String sLine = (String)s;
			// A limit of 0 drops trailing empty fields, so "A.B." splits into two fields.
			String[] sTypes = sLine.split("\\.", 0);
			for (int i = 0; i< sTypes.length; ++i)
			{
				String sParentKey = null;
				String sKey = getTypeKey(sTypes, i);
				DefaultMutableTreeNode node = m_nodeMap.get(sKey);
				// A node already made for an earlier string with the same prefix is reused, so
				// shared prefixes appear only once.
				if (node == null)
				{
					if (i > 0){
						sParentKey = getTypeKey(sTypes, i-1);
					}
					PrimitiveTypeFilter f = new PrimitiveTypeFilter(i, sParentKey, sTypes[i]);
					node = new DefaultMutableTreeNode(f, true);
					addChildNode(i, sParentKey, sKey, node);
				}
			}
		}
		m_treeModel = new DefaultTreeModel(m_rootNode, false);
	}
}
