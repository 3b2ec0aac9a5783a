/*
 * Builds a tree of property names from which one name is picked. Each name is split on dots, and
 * every prefix becomes a node. Top-level nodes sit under predefined and user-defined group nodes
 * when HSystem.showBDFindButton is true, or directly under the hidden root otherwise. The
 * constructor copies the input lists, builds the model, wraps the tree in a filterable, searchable
 * panel and then lays out the toolbar and reply buttons, in that order because each step uses
 * fields set by the one before. A map from upper-cased dotted key to node lets shared prefixes
 * reuse one node and lets each PropertyNameInfo find its parent. OK is enabled only while a name
 * node with no children is selected.
 */
package ui.dlg.common;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.tree.QuickTreeFilterField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.tclfind.finder.FinderUserAttr;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;

/**
 * Property name chooser that uses a tree to display a list of property names
 * segmented by "."
 */
@SuppressWarnings("serial")
public class PropNameTreeChooserDialog extends BaseDialog {
    /**
     * Labels for the hidden root and the two group nodes. These nodes carry plain Strings as user
     * objects, which hasValidSelection, getSelectedNames and the collapse check use to tell them
     * apart from name nodes.
     */
    private final static String ROOT = "";
    private final static String PREDEFINED = "";
    private final static String USER_PREDEFINED = "";
    private DefaultTreeModel m_nameTreeModel;    
    /**
     * Sorted sets of the predefined and user names that createNameTreeModel walks; the TreeSet
     * also drops duplicate input names.
     */
    private TreeSet<String> m_namesList;
    private TreeSet<String> m_userNamesList;
    private DefaultMutableTreeNode m_rootNode;
    private DefaultMutableTreeNode m_predefinedNode;
    private DefaultMutableTreeNode m_userDefinedNode;
    private HTree m_namesTree; 
    
    /**
     * Unsorted copies of the caller's lists, handed to DefineFinderPropDialog; m_addedUserProps
     * grows as properties are defined and is what getAddedUserAttrs returns.
     */
    protected ArrayList<String> m_origPropNames = new ArrayList<>();
    protected ArrayList<FinderUserAttr> m_addedUserProps = new ArrayList<>();
    /**
     * Maps each upper-cased dotted key, such as A.B for a.b, to its node. PropertyNameInfo reads
     * this map to find its parent, so a parent must be mapped before any child is built.
     */
    protected HashMap<String, DefaultMutableTreeNode> m_nodeMap;
    /**
     * User attributes keyed by name, used by addUserDefinedProp to skip a name that is already
     * defined.
     */
    protected HashMap<String, FinderUserAttr> m_userAttrMap;
    
    private String m_title;
    private HToolBar m_toolBar;
    private HScrollPane m_scrollPane;
    private NameTreeSearchablePanel m_treeSearchablePanel;    
    private JPanel m_chooserPanel;
        
    private JideButton m_collapseAllButton;
    private JideButton m_expandAllButton;
    
    /**
     * selectionMode goes to the tree's selection model, but OK and getSelectedNames look only at
     * the last selected node, so at most one name is returned.
     */
    public PropNameTreeChooserDialog(Dialog parent, String title, AbstractList<String> propNames, 
                                     ArrayList<FinderUserAttr> userAttrList, int selectionMode) {
        super(parent, title, BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);
        
        m_title = title;
        initData(propNames, userAttrList);
        createNameTree(selectionMode);
        createFilterTreePanel(selectionMode);        
        setupUI();
    }
    
    private void createNameTree(int selectionMode) {
        // build the tree model from the sorted TreeSet list
        m_rootNode = new DefaultMutableTreeNode("Names", true);
        String tip = "Property Names Tree";
        // The tree starts without a model and gets one only after createNameTreeModel has filled
        // m_nameTreeModel.
        m_namesTree = new HTree((TreeModel) null, RDIResource.PropNameTreeChooserDialog_PROPERTY_NAMES_TREE);
        createNameTreeModel();        
        m_namesTree.setModel(m_nameTreeModel);        
        // With the root hidden and root handles shown, the group nodes, or the top-level names,
        // form the first visible level and carry expand handles.
        m_namesTree.setRootVisible(false);
        m_namesTree.setShowsRootHandles(true);
        m_namesTree.getSelectionModel().setSelectionMode(selectionMode);
        // The renderer clears every icon, so branches and leaves differ only by their handles.
        m_namesTree.setCellRenderer(new NameTreeRenderer());
    }    

    private void createFilterTreePanel(int selectionMode) {
        // The scroll pane must exist before NameTreeSearchablePanel is built, because that
        // constructor adds m_scrollPane.
        m_scrollPane = new HScrollPane(m_namesTree);
        Border innerBorder = HBorderUtils.createScrollPaneBorder();
        m_scrollPane.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(2, 6, 2, 6), innerBorder));
        
        QuickTreeFilterField filterField = m_namesTree.getFilterField();
        // HTree may supply no filter field, so the hint is set only when one exists.
        if (filterField != null) {
            filterField.setHintText("Type to filter properties");
        }        
        SearchableUtils.installSearchable(m_namesTree);
        
        String tip = "Property Name Tree Chooser";
        m_treeSearchablePanel = new NameTreeSearchablePanel(RDIResource.PropNameTreeChooserDialog_PROPERTY_NAME_TREE_CHOOSER);
        m_treeSearchablePanel.setSearchPanelShowing(true);
        
        // Every selection change re-evaluates OK, so moving onto a branch or group node disables
        // it again.
        m_namesTree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) { getOkButton().setEnabled(hasValidSelection());}
        });
    }
        
    /**
     * Valid means the last selected node carries a PropertyNameInfo whose child count is zero;
     * group nodes hold Strings and fail. For a.b.c and a.b.d, A.B has two children and is
     * rejected, while either leaf is accepted.
     */
    private boolean hasValidSelection() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_namesTree.getLastSelectedPathComponent();
        if (node == null) {
            return false;
        }
        
        // Only allow selection on the active leaf
        Object nodeInfo = node.getUserObject();
        if (nodeInfo instanceof PropertyNameInfo) {
            return ((PropertyNameInfo) node.getUserObject()).childrenCount() == 0;
        }
        return false;
    }
    
    private void setupUI() {    
        // The chooser panel must exist before createToolbar runs, because the collapse and expand
        // buttons receive it.
        m_chooserPanel = new JPanel(new BorderLayout());        
        
        createToolbar();
        m_treeSearchablePanel.addToolbar(m_toolBar);
        
        m_chooserPanel.add(m_treeSearchablePanel, BorderLayout.CENTER);
        m_chooserPanel.add(createReplyPanel(), BorderLayout.SOUTH);
        
        // Initial button status
        if (m_applyButton != null) {
            m_applyButton.setVisible(HSystem.showBDFindButton());
        }
        
        setContentPane(m_chooserPanel);
        // OK starts out in the state that matches the current selection and stays disabled while
        // nothing is selected.
        getOKButton().setEnabled(hasValidSelection());
    }
    
    @Override
    public Dimension getPreferredSize() {
        // The 500 by 600 size goes through SwingUtils.scaleSize instead of being used as raw
        // pixels.
        return SwingUtils.scaleSize(new Dimension(500, 600));
    }
    
    private class NameTreeRenderer extends DefaultTreeCellRenderer {
        @Override 
        public Component getTreeCellRendererComponent(JTree tree, Object value, 
                                                      boolean selected, boolean expanded, boolean leaf, 
                                                      int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,hasFocus);
            
            setIcon(null);
            return this;
        }
    }
    
    /**
     * Null lists are treated as empty. User attribute names fill both the sorted set and the name
     * map; when two attributes share a name, the map keeps only the later one.
     */
    private void initData(AbstractList<String> propNames, ArrayList<FinderUserAttr> userAttrList) {
        if (propNames != null) {
            m_origPropNames.addAll(propNames);
        }
        
        if (userAttrList != null) {
            m_addedUserProps.addAll(userAttrList);
        }
        
        // Use TreeSet to build sorted list
        m_namesList = propNames != null ? new TreeSet<>(propNames) : new TreeSet<>();
        m_userNamesList = new TreeSet<>();
        m_userAttrMap = new HashMap<>();
        for (FinderUserAttr attr : m_addedUserProps) {
           String key = attr.getName();
           m_userNamesList.add(key);
           m_userAttrMap.put(key, attr);
        }
    }
    
    private void createNameTreeModel() {
        m_nodeMap = new HashMap<>();
        m_rootNode = new DefaultMutableTreeNode(ROOT, true);
        // The model asks each node whether it allows children, so a node is treated as a leaf by
        // its allowsChildren flag rather than by having no children.
        m_nameTreeModel = new DefaultTreeModel(m_rootNode, true);
        
        m_nodeMap.put(ROOT, m_rootNode);
        // The group nodes exist only when HSystem.showBDFindButton is true; otherwise both fields
        // stay null and addChildNode puts top-level names on the root.
        if (HSystem.showBDFindButton()) {
            m_predefinedNode = new DefaultMutableTreeNode(PREDEFINED, true);
            m_userDefinedNode = new DefaultMutableTreeNode(USER_PREDEFINED, true);
            m_rootNode.add(m_predefinedNode);
            m_rootNode.add(m_userDefinedNode);
        }        

        // Predefine
        Iterator<String> iter = m_namesList.iterator();        
        while (iter.hasNext()) {
            String s = iter.next();
            if (Strings.isValid(s)) {
                String sLine = null;
                String sWords[] = null;
                String sParentKey = null;
                if (s.contains(".")) {
                    sLine = s;
                    // Splitting with limit 0 drops trailing empty words, so a.b. gives two words,
                    // but a doubled dot as in a..b still yields an empty middle word that becomes
                    // a node of its own.
                    sWords = sLine.split("\\.", 0);
                    // Walks the prefixes from the first word and creates only those not yet
                    // mapped; for a.b.c the keys are A, A.B and A.B.C, and an A left by an earlier
                    // name is reused.
                    for (int i = 0; i < sWords.length; ++i) {
                        String sKey = getPropNameKey(sWords, i);                        
                        DefaultMutableTreeNode node = m_nodeMap.get(sKey);
                        if (node == null) {                          
                            // The parent key is set only for words after the first; at level 0 it
                            // keeps its initial null, which neither PropertyNameInfo nor
                            // addChildNode reads there.
                            if (i > 0) {
                                sParentKey = getPropNameKey(sWords, i-1);
                            }
                            PropertyNameInfo pni = new PropertyNameInfo(i, sParentKey, sWords[i]);
                            // Only the last word is built without children allowed; a later,
                            // longer name turns the flag back on in addChildNode.
                            node = new DefaultMutableTreeNode(pni, i+1 < sWords.length);
                            addChildNode(true, i, sParentKey, sKey, node);
                        }                        
                    }
                } else {
                    // A dotless name is trimmed and upper-cased for both its key and its stored
                    // word, so a and A map to the same node.
                    String key = s.trim().toUpperCase();
                    DefaultMutableTreeNode node = m_nodeMap.get(key);
                    if (node == null) {
                        PropertyNameInfo pni = new PropertyNameInfo(0, sParentKey, key);
                        node = new DefaultMutableTreeNode(pni, false);
                        addChildNode(true, 0, sParentKey, key, node);
                    }
                }
            }
        } 
        
        // User defined
        if (HSystem.showBDFindButton()) {
            // User names share the same node map, so a user name whose first word matches a
            // predefined name hangs its later words under the predefined node instead of the user
            // group.
            iter = m_userNamesList.iterator();
            while (iter.hasNext()) {
                String s = iter.next();
                if (Strings.isValid(s)) {
                    String sLine = null;
                    String sWords[] = null;
                    if (s.contains(".")) {
                        sLine = s;
                        sWords = sLine.split("\\.", 0);
                        for (int i = 0; i < sWords.length; ++i) {
                            String sParentKey = null;
                            String sKey = getPropNameKey(sWords, i);                        
                            DefaultMutableTreeNode node = m_nodeMap.get(sKey);
                            if (node == null) {                          
                                if (i > 0) {
                                    sParentKey = getPropNameKey(sWords, i-1);
                                }
                                PropertyNameInfo pni = new PropertyNameInfo(i, sParentKey, sWords[i]);
                                // User nodes allow children even for their last word, so the model
                                // does not treat them as leaves; they stay selectable because
                                // selection checks the child count.
                                node = new DefaultMutableTreeNode(pni, true);
                                addChildNode(false, i, sParentKey, sKey, node);
                            }                        
                        }
                    } else {
                        // Dotless user names are stored upper-cased, like predefined ones.
                        String key = s.trim().toUpperCase();
                        // A dotless user name that matches an existing key, predefined or user,
                        // adds no node.
                        DefaultMutableTreeNode node = m_nodeMap.get(key);
                        if (node == null) {
                            PropertyNameInfo pni = new PropertyNameInfo(0, null, key);
                            node = new DefaultMutableTreeNode(pni, false);
                            addChildNode(false, 0, null, key, node);
                        }
                    }                
                }
            }
        }
    }

    /**
     * Joins the upper-cased words from index 0 through idx with dots; for the words a, b, c and
     * idx 1 it returns A.B. An idx past the end stops at the last word.
     */
    private String getPropNameKey(String[] sNames, int idx) {
        StringBuilder sKey = new StringBuilder();
        sKey.append(sNames[0].toUpperCase());
        for (int i=1; i <= idx && i < sNames.length; ++i) {
            sKey.append(".").append(sNames[i].toUpperCase());
        }
        return sKey.toString();
    }

    /**
     * Top-level nodes go to their group node, or to the root when groups are off; deeper nodes go
     * under their mapped parent. Every node is mapped afterwards, even when no parent was found.
     */
    private void addChildNode(boolean isPredefined, int idx, String sParentKey, String sKey, DefaultMutableTreeNode node) {
         if (idx == 0) {
             if (isPredefined) {
                 if (m_predefinedNode != null) {
                     m_predefinedNode.add(node);
                 } else {
                     m_rootNode.add(node); 
                 }   
             } else {
                 if (m_userDefinedNode != null) {
                     m_userDefinedNode.add(node);
                 } else {
                     m_rootNode.add(node);
                 }
             }
         } else {
             DefaultMutableTreeNode parentNode = m_nodeMap.get(sParentKey);
             if (parentNode != null) {
                 // DefaultMutableTreeNode.add throws IllegalStateException on a node that
                 // disallows children, so a former leaf is opened first. For example, a dotless a
                 // builds leaf A, and a later a.b turns A into a branch.
                 if (!parentNode.getAllowsChildren()) {
                     parentNode.setAllowsChildren(true);
                 }
                 parentNode.add(node);
             }
         }        
         m_nodeMap.put(sKey, node);
     }
     
     /**
      * Node payload holding the level, the parent key and the word. Its constructor raises the
      * child count on the parent's info, and that count drives the leaf checks for OK and
      * getSelectedNames.
      */
     protected class PropertyNameInfo {
         private int m_level;
         private String m_parentKey;
         private String m_key;
         private String m_name;
         private int m_numChildren = 0;
         
         public PropertyNameInfo(int idx, String parentKey, String name) {
             m_numChildren = 0;
             m_level = idx;
             m_parentKey = parentKey;
             m_name = name;
             if (idx > 0) {
                 // The key joins the upper-cased parent key with this word in its original case,
                 // so the leaf of a.b.c gets the key A.B.c.
                 m_key = parentKey + "." + name;
                 // The parent must already be in m_nodeMap, or the lookup yields null and this
                 // line throws NullPointerException; callers build prefixes in ascending order,
                 // which meets this.
                 PropertyNameInfo parent = (PropertyNameInfo) m_nodeMap.get(m_parentKey).getUserObject();
                 parent.increaseChild();
             } else {
                 m_key = name;
             }
         }
         
         public int getLevel() {return m_level;}
         
         @Override 
         public String toString() { return m_name.toUpperCase();}
         
         public void increaseChild() {m_numChildren++;}
         
         public int childrenCount() { return m_numChildren; }
         
         public String getKey() { return m_key;}
     }
     
     private void createToolbar() {
        // Needs m_namesTree, m_scrollPane and m_chooserPanel already built, which the constructor
        // order ensures.
        m_toolBar = new HToolBar(m_title, this, null);   
        
        m_collapseAllButton = m_toolBar.createCollapseAllButton(m_namesTree, m_scrollPane, 
                                                                new HTreeUtils.CollapsibleCheck() {
            @Override
            public boolean canCollapse(DefaultMutableTreeNode node) {
                Object obj = node.getUserObject();
                // Nodes holding plain Strings, which are the root and the group nodes, are
                // reported as not collapsible.
                return !(obj instanceof String);
            }
        }, 0, m_chooserPanel, "_properties_name_panel");
        m_expandAllButton = m_toolBar.createExpandAllButton(m_namesTree, m_chooserPanel, "_properties_name_panel");        
     }
     
     /**
      * Returns a one-element array with the key of the selected childless name node, or null when
      * nothing is selected, a group node is selected or the node has children, the same test as
      * hasValidSelection.
      */
     public String[] getSelectedNames() {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_namesTree.getLastSelectedPathComponent();
         if (node == null) {
             return null;
         }
         
         // Only allow selection on the active leaf
         Object nodeInfo = node.getUserObject();
         if (nodeInfo instanceof PropertyNameInfo) {
             PropertyNameInfo propertyNameInfo = (PropertyNameInfo) node.getUserObject();
             if (propertyNameInfo.childrenCount() == 0) {
                 String[] selNames = new String[1];
                 selNames[0] = propertyNameInfo.m_key;
                 return selNames;
             }
         }
         return null;
     }
      
     /**
      * Returns the filter text, or an empty string when the tree has no filter field or the field
      * has no text field.
      */
     private String getListSearchName() {        
        if (((Filterable) m_namesTree).getFilterField() != null) {
            JTextField textField = ((Filterable) m_namesTree).getFilterField().getTextField();
            if (textField != null) {
                return textField.getText();
            }                
        }
        return "";
    }
     
    public ArrayList<FinderUserAttr> getAddedUserAttrs() {
        return m_addedUserProps;
    }
    
    /**
     * The define dialog is seeded with the filter text and both lists. An accepted attribute is
     * kept only if its name is valid and not already in m_userAttrMap; it is then added to the
     * list, the set and the map, and its name becomes the filter text.
     */
    private void addUserDefinedProp() {
        DefineFinderPropDialog dlg = new DefineFinderPropDialog(this, "Define Property", getListSearchName(),
                                                                m_origPropNames, m_addedUserProps);
        dlg.showDialog();
        if (dlg.isOK()) {
            // Add user defined finder attribute to list and select it
            FinderUserAttr userAttr = dlg.getAddedUserAttr();
            if (userAttr != null) {
                String name = userAttr.getName();
                if (Strings.isValid(name) && m_userAttrMap.get(name) == null) {                
                    m_addedUserProps.add(userAttr);
                    ((Filterable) m_namesTree).getFilterField().getTextField().setText(name);                
                    
                    m_userNamesList.add(name);
                    m_userAttrMap.put(name, userAttr);
                }
            }
        }        
    }
    
    @Override
    protected void onApply() { 
        // Deferred with invokeLater, so the modal define dialog opens on a later pass of the event
        // queue instead of inside the apply button's handler.
        SwingUtilities.invokeLater(() -> addUserDefinedProp());
    }
    
    /**
     * Shows or hides the collapse-all and expand-all buttons together, skipping any that was not
     * created.
     */
    public void enableTreeButtons(boolean visible) {
        if (m_collapseAllButton != null) {
            m_collapseAllButton.setVisible(visible);
        }
        
        if (m_expandAllButton != null) {
            m_expandAllButton.setVisible(visible);
        }        
    }
    
    /**
     * Holds the tree's scroll pane in its center and reports the tree as the Filterable to search.
     */
    private class NameTreeSearchablePanel extends AbstractSearchablePanel {
        public NameTreeSearchablePanel(HResource resource) {
            super(resource);
            add(m_scrollPane, BorderLayout.CENTER); 
        }

        @Override
        public Filterable getFilterable() {
            return m_namesTree;
        }
        
        /**
         * Reuses the existing search panel or creates one, moves it from this panel into the
         * toolbar's last command bar and places the toolbar along the top; a null toolbar leaves
         * the layout unchanged.
         */
        public void addToolbar(HToolBar toolBar) {
            if (toolBar != null) {
                JComponent searchPanel = getSearchPanel();
                if (searchPanel == null) {
                    searchPanel = createSearchPanel(true);
                }
                
                if (searchPanel != null) {
                    setSearchPanel(searchPanel);
                    remove(searchPanel);
                    toolBar.getLastCommandBar().add(searchPanel);
                }
                add(toolBar, BorderLayout.NORTH);
            }
        }
    }
}
