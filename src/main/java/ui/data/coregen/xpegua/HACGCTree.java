/*
 * Shows the customizer's pages as a tree of page names under a hidden root, so each visible
 * top-level entry is a page or a parent group. Nodes are found by breadth-first search on their
 * text, and the whole model is reloaded from the root after each change. Selecting by name moves
 * the tree's selection, and the renderer drops icons and underlines the row under the mouse.
 */
package ui.data.coregen.xpegua;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.tree.HXTree;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;

public class HACGCTree extends HXTree {
	
	/**
	 * The single model created by setModel; every method works on its root.
	 */
	private HTreeModel m_treeModel;
	
	public HACGCTree(HResource resource) {
		super(resource);
		setModel();
        setRootVisible(false);
        setShowsRootHandles(true);
        setCellRenderer(new HACGCTreeCellRenderer());
        setRolloverEnabled(true); // For roll-over effect
        // Highlighter for roll-over
        addHighlighter(createRolloverHighlighter());

	}

	private void setModel() {
		
		// The root is hidden (setRootVisible(false)), so its "Root" text is never shown but can
		// still be matched by findNode.
		HTreeNode node = new HTreeNode("Root");
		m_treeModel = new HTreeModel<>(node);
		setModel(m_treeModel);

	}
	
    public void addNode(String pageName, String parentName) {
        HTreeNode node = new HTreeNode(pageName);

        // With a parent, add under it (creating it if needed); otherwise add to root
        if(Strings.isValid(parentName)) {
            // The parent can be found at any depth; a missing parent is created as a new top-level
            // node.
            HTreeNode parentNode  = findNode(parentName);
            if(parentNode  == null) {
                parentNode  = new HTreeNode(parentName);
                m_treeModel.getRoot().add(parentNode);
            }
            parentNode.add(node);
        } else {
            m_treeModel.getRoot().add(node);
        }
        
        m_treeModel.reload(m_treeModel.getRoot());
    }
    
    /**
     * Compares each node's user object text, starting with the root and then going level by level,
     * so with duplicate names the shallowest match wins; a null name throws when equals is called.
     */
    public HTreeNode findNode(String nodeStr) {
    	HTreeNode node = null ;
		Enumeration e = m_treeModel.getRoot().breadthFirstEnumeration(); 
        while(e.hasMoreElements()) {
            node = (HTreeNode)e.nextElement();
            if(nodeStr.equals(node.getUserObject().toString())) {
                return node;
            }
        }
        return null;
    }

    public void addNode(String pageName, int position) {
        HTreeNode node = new HTreeNode(pageName);
        m_treeModel.getRoot().insert(node, position);
        m_treeModel.reload(m_treeModel.getRoot());
    }
    
    /**
     * With a valid parent name the node is removed only if it is that parent's direct child. With
     * no parent name, or one that matches nothing, it is removed from the root.
     */
    public void removeNode(String pageName, String parentName) {
        HTreeNode node;
        HTreeNode parentNode;

        node = findNode(pageName);
        parentNode = Strings.isValid(parentName) ? findNode(parentName) : null;
        if ((node != null)) {
            if (parentNode != null) {
                if (parentNode.isNodeChild(node)) {
                    parentNode.remove(node);
                    // A group left empty is also removed from the root, but the root itself is
                    // never removed.
                    if ((parentNode.getChildCount() == 0) && (parentNode != m_treeModel.getRoot())) {
                        m_treeModel.getRoot().remove(parentNode);
                    }
                }
            } else {
                m_treeModel.getRoot().remove(node);
            }
        }
        
        m_treeModel.reload(m_treeModel.getRoot());
    }

    public void removeAllNodes() {
        m_treeModel.getRoot().removeAllChildren();
        m_treeModel.reload(m_treeModel.getRoot());
    }

    public void selectTopNode() {    
        // Expects at least one top-level node, since it takes the root's first child.
        HTreeNode node = (HTreeNode)m_treeModel.getRoot().getChildAt(0);
        setSelectionPath(node.getTreePath());
    }

    /**
     * An empty name selects the first top-level node; a name that matches nothing leaves the
     * selection as it was.
     */
    public void selectPage(String pageName) { 
        if (Strings.isEmpty(pageName)) {
            this.selectTopNode();
            return;
        }
        HTreeNode node = findNode(pageName);
        if(node != null) {
            this.setSelectionPath(node.getTreePath());
        }
    }
    
    // Created for roll-over effect
    private AbstractHighlighter createRolloverHighlighter() {
        // The cast holds because the constructor installs HACGCTreeCellRenderer as the cell
        // renderer.
        return new AbstractHighlighter(HighlightPredicate.ROLLOVER_ROW) {
            @Override
			protected Component doHighlight(Component component, ComponentAdapter componentAdapter) {
                ((HACGCTreeCellRenderer) component).highlightOnRollover();
                return component;
            }
        };
    }
    
    private class HACGCTreeCellRenderer extends DefaultTreeCellRenderer {
    	
    	// Roll-over highlight: underline the text in the rollover color
        public void highlightOnRollover(){
            // For example, "Basic" becomes <html><u><span style="color:…">Basic</span></u>, using
            // the current rollover colour.
            String text = getText();
            StringBuilder str = new StringBuilder ("<html>");
            	String color = HColorUtils.getHyperlinkRolloverColorHex();
            	str.append("<u><span style=\"color:" + color +  "\">");
                str.append(text);
                str.append("</span></u>");
            setText(str.toString()) ;
        }
        
        @Override
        public Component getTreeCellRendererComponent(JTree tree,
        		Object value, boolean sel, boolean expanded, boolean leaf, int row,
        		boolean hasFocus) {       
        	// Calling super resets the label text for each row, so the HTML added on rollover does
        	// not pile up across repaints.
        	super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
        			hasFocus) ;
            setIcon(null);
            return this;
        }
    }

	
 
}
