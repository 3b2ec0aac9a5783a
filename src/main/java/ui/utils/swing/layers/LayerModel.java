/*
 * Tree model over LayerNode objects whose root is created lazily through an overridable factory.
 * setViewable and setPaint find the node at the last element of a TreePath, let it collect the
 * objects it changed, then send one LayerChangeEvent to every registered LayerChangeListener
 * through the inherited listener list. The sort methods reorder whole subtrees, children before
 * parents.
 */
package ui.utils.swing.layers;

import com.jidesoft.tree.AbstractTreeModel;

import java.awt.Paint;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.TreePath;

public class LayerModel extends AbstractTreeModel 
{
	private LayerNode m_root;
	
	//
	// TreeModel Methods
	//	
		
	@Override
	public LayerNode getRoot() 
	{
		// The root is created on the first call and returned from then on, so createRoot runs at
		// most once for each model.
		LayerNode node;
		
		if ( m_root == null )
		{
			node = createRoot();
			m_root = node;
		}
		else
		{
			node = m_root;
		}
		
		return node;
	}
	
	@Override
	public LayerNode getChild(Object parent, int index) 
	{
		assert parent instanceof LayerNode : "argument LayerNode type expected";
		LayerNode node = (LayerNode)parent;
		
		// An index out of range returns null instead of throwing.
		return index >= 0 && index < node.getChildCount() ? node.getChildAt(index) : null;
	}

	@Override
	public int getChildCount(Object parent) 
	{
		assert parent instanceof LayerNode : "argument LayerNode type expected";
		return ((LayerNode)parent).getChildCount();
	}

	@Override
	public boolean isLeaf(Object node) 
	{
		assert node instanceof LayerNode : "argument LayerNode type expected";
		// Any node without children counts as a leaf, including an empty group.
		return ((LayerNode)node).getChildCount() == 0;
	}
	
	@Override
	public int getIndexOfChild(Object parent, Object child) 
	{
		assert parent instanceof LayerNode : "argument LayerNode type expected";
		assert child instanceof LayerNode : "argument LayerNode type expected";
		
		return ((LayerNode)parent).getIndex((LayerNode)child);
	}
	
	public void reload() 
	{                         
		// Null child indices and children tell listeners that the whole tree below the root
		// changed.
		fireTreeStructureChanged(this, getPathToRoot(getRoot()), null, null);         
	}          
			
	public void setViewable(boolean viewable, TreePath path)
	{
		// The path must be non-null, because getNode returns null for a null path. The old value
		// is taken as !viewable and is not read back from the node.
		Set changedObjects = new HashSet();
		
		getNode(path).setViewable(viewable, changedObjects);
		
		LayerChangeEvent e = new LayerChangeEvent(this, LayerChangeEvent.Type.Viewable,
				!viewable, viewable, changedObjects);
		
		fireLayerChangeEvent(e);		
	}
	
	
	public void setPaint(Paint paint, TreePath path)
	{
		Set changedObjects = new HashSet();		
		getNode(path).setPaint(paint, changedObjects);		
		// Old paint is reported as null, since the previous value is not recorded.
		LayerChangeEvent e = new LayerChangeEvent(this, LayerChangeEvent.Type.Paint,
				null, paint, changedObjects);		
		fireLayerChangeEvent(e);		
	}

	public void addLayerChangeListener(LayerChangeListener l)
	{
		listenerList.add(LayerChangeListener.class, l);
	}
	
	public void removeLayerChangeListener(LayerChangeListener l)
	{
		listenerList.remove(LayerChangeListener.class, l);
	}
	                                   
	public void fireLayerChangeEvent(LayerChangeEvent e)
	{		
		Object[] listeners = listenerList.getListenerList();
		
		// Walks the (class, listener) pairs from the end, so the listener added last is notified
		// first.
		for (int i = listeners.length-2; i >= 0; i -= 2)
		{
			if (listeners[i] == LayerChangeListener.class)
			{
				((LayerChangeListener)listeners[i+1]).layerStateChanged(e);
			}
		}
	}
    
    /**
     * Post-order: each child's subtree is sorted before this node's own children are reordered.
     */
    public void sortChildren(LayerNode node)
    {
    	// depth-first traversal
    	
    	Enumeration<LayerNode> e = node.children();
    	
    	while (e.hasMoreElements())
    	{
    		LayerNode child = e.nextElement();
    		
    		sortChildren(child);
    	}
      	    	
    	node.sortChildren();    	    	
    }
    
    public void sortChildren(LayerNode node, Comparator<? super LayerNode> comparator)
    {
    	// depth-first traversal
    	
    	Enumeration<LayerNode> e = node.children();
    	
    	while (e.hasMoreElements())
    	{
    		LayerNode child = e.nextElement();
    		
    		sortChildren(child, comparator);
    	}
      	    	
    	node.sortChildren(comparator);
    	    	
    }
    
	/** Can be overridden to create the root node */	
	protected LayerNode createRoot()
	{
		return new LayerNode(null);
	}
	
	protected LayerNode getNode(TreePath path)
	{		
		// A null path yields a null node.
		Object node = path != null ? path.getLastPathComponent() : null;
		assert node == null || node instanceof LayerNode;		
		return node != null ? (LayerNode)node : null;
	}
}
