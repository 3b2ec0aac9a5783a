/*
 * JTree for layer hierarchies built on LayerNode, showing per-row visibility and paint and routing
 * changes to them through the underlying LayerModel, found by unwrapping the installed model.
 * Visibility can be changed in two ways. One is pressing a row and dragging across others:
 * startViewableChange arms the state, and the mouse handlers apply it row by row until the button
 * is released or the pointer leaves. The other is the space key, which toggles every selected row.
 * After each visibility change the node, its descendants and its ancestors are repainted through
 * model change notifications. A drag-and-drop handler lets a leaf be reordered among its siblings
 * and announces the new order to layer listeners.
 */
package ui.utils.swing.layers;

import com.jidesoft.tree.AbstractTreeModel;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.AWTEvent;
import java.awt.Paint;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tree.HTree;

@Deprecated
public class LayerTree extends HTree
{
	// S T A T I C

	private static final DataFlavor LAYER_NODE_FLAVOR;

	/**
	 * Flavor for passing the node object itself within one JVM; if the class cannot be resolved it
	 * stays null.
	 */
	static
	{
		DataFlavor flavor;

		final String mimeType= "application/x-java-jvm-local-objectref;class=" + TreeNode.class.getName();

		try
		{
			flavor= new DataFlavor( mimeType);
		}
		catch ( ClassNotFoundException e)
		{
			flavor= null;
		}

		LAYER_NODE_FLAVOR= flavor;
	}

	// M E M B E R S

	private boolean m_viewableStateChanging;
	/**
	 * The state applied to every row crossed during a press-and-drag visibility change.
	 */
	private boolean m_activeViewableState;

	private boolean m_isShowCategoryPaints= true;

	// C O N S T R U C T O R S

	public LayerTree( TreeModel model, HResource resource)
	{
		super( model, resource);

		setRootVisible( false);
		setShowsRootHandles( true);
		setEditable( true);
		getSelectionModel().setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		setCellRenderer( new LayerCellRenderer());
		setCellEditor( new LayerCellEditor());
		setTransferHandler( new LayerTransferHandler());
		setDropMode( DropMode.ON_OR_INSERT);
		expandAll();
		collapseAll();
	}

	// A C C E S S O R S

	public void setShowCategoryPaints( boolean isShow)
	{
		m_isShowCategoryPaints= isShow;
	}
	public boolean isShowCategoryPaints()
	{
		return m_isShowCategoryPaints;
	}

	public Object getPaint( int rowIndex)
	{
		LayerNode node= getNode( rowIndex);

		return ( node != null) ?
			node.getPaint()
			: null;
	}

	public void setPaint( Paint paint, int rowIndex)
	{
		// The installed model may wrap the LayerModel, so it is unwrapped first; with any other
		// model the call does nothing.
		TreeModel model= TreeModelWrapperUtils.getActualTreeModel( getModel());

		if ( model instanceof LayerModel) ( ( LayerModel)model)
			.setPaint( paint, getPathForRow( rowIndex));
	}

	public TriState isViewable( int rowIndex)
	{
		LayerNode node= getNode( rowIndex);

		// Rows without a node report False.
		return ( node != null) ?
			node.isViewable()
			: TriState.False;
	}

	public void setViewable( boolean viewable, int rowIndex)
	{
		TreeModel model= TreeModelWrapperUtils.getActualTreeModel( getModel());

		if ( model instanceof LayerModel layerModel)
		{
			layerModel.setViewable( viewable, getPathForRow( rowIndex));
			// The model updates node states, then the redraw tells the tree which rows to repaint,
			// since ancestors and descendants of the row may have changed too.
			redrawAncestorsAndDescendants( layerModel, rowIndex);
		}
	}

	public void addLayerChangeListener( LayerChangeListener l)
	{
		TreeModel model= TreeModelWrapperUtils.getActualTreeModel( getModel());

		if ( model instanceof LayerModel) ( ( LayerModel)model).addLayerChangeListener( l);
	}

	public void removeLayerChangeListener( LayerChangeListener l)
	{
		TreeModel model= TreeModelWrapperUtils.getActualTreeModel( getModel());

		if ( model instanceof LayerModel) ( ( LayerModel)model).removeLayerChangeListener( l);
	}

	public Set getSelectedObjects()
	{
		Set selectedObjects= new HashSet();
		TreePath[] selectionPaths= getSelectionPaths();

		if ( selectionPaths != null)
		{
			for ( TreePath path : selectionPaths)
			{
				Object node= path.getLastPathComponent();

				// Each selected node contributes its own objects and those of its whole subtree;
				// the set drops duplicates when a node and one of its ancestors are both selected.
				if ( node instanceof LayerNode) for ( Enumeration e= ( ( LayerNode)node).preorderEnumeration();
					e.hasMoreElements();)
				{
					selectedObjects.addAll( ( ( LayerNode)e.nextElement()).getObjects());
				}
			}
		}

		return selectedObjects;
	}

	public Set<LayerNode> getSelectedNodes()
	{
		Set<LayerNode> selectedNodes= new HashSet<>();
		TreePath[] selectionPaths= getSelectionPaths();

		if ( selectionPaths != null)
		{
			for ( TreePath path : selectionPaths)
			{
				Object node= path.getLastPathComponent();

				if ( node instanceof LayerNode layerNode)
				{
					selectedNodes.add( layerNode);
				}
			}
		}

		return selectedNodes;
	}

	public LayerNode getSelectedNode() // Just 1st seen
	{
		TreePath[] selectionPaths= getSelectionPaths();

		if ( selectionPaths != null)
		{
			for ( TreePath path : selectionPaths)
			{
				Object node= path.getLastPathComponent();

				if ( node instanceof LayerNode)
				{
					return ( LayerNode)node;
				}
			}
		}

		return null;
	}

	// M I S C

	protected JPopupMenu createPopupMenu() // Subclass and override
	{
		return null;
	}

	@Override
	protected void processMouseEvent( MouseEvent e)
	{
		// Ending a drag-paint swallows the release or exit event instead of passing it to the
		// superclass, and turns motion events back off.
		if ( m_viewableStateChanging && ( e.getID() == MouseEvent.MOUSE_RELEASED || e.getID() == MouseEvent.MOUSE_EXITED))
		{
			disableEvents( AWTEvent.MOUSE_MOTION_EVENT_MASK);
			m_viewableStateChanging= false;
		}
		else
		{
			if ( e.isPopupTrigger())
			{
				final JPopupMenu popupMenu= createPopupMenu();

				if ( popupMenu != null)
				{
					SwingUtils.showPopup( popupMenu, this, e);
					popupMenu.requestFocusInWindow();
				}
			}

			if ( getDragEnabled() && e.getID() == MouseEvent.MOUSE_PRESSED)
			{
				// Called only for its effect on the editor; the result is discarded.
				getCellEditor().isCellEditable( e);
			}

			super.processMouseEvent( e);
		}
	}

	@Override
	protected void processMouseMotionEvent( MouseEvent e)
	{
		if ( m_viewableStateChanging && e.getID() == MouseEvent.MOUSE_DRAGGED)
		{
			int rowIndex= getRowForLocation( e.getX(), e.getY());

			// Positions that fall on no row give -1 and are ignored.
			if ( rowIndex >= 0) setViewable( m_activeViewableState, rowIndex);
		}
		else super.processMouseMotionEvent( e);
	}

	@Override
	protected void processKeyEvent( KeyEvent e)
	{
		// On release of space each selected row is toggled: a hidden row is shown, and a viewable
		// or Partial row is hidden.
		if ( e.getID() == KeyEvent.KEY_RELEASED &&
			e.getKeyCode() == KeyEvent.VK_SPACE) for ( int rowIndex: getSelectionRows())
			setViewable( isViewable( rowIndex) == TriState.False, rowIndex);
		super.processKeyEvent( e);
	}

	/**
	 * Arms the drag-paint mode and applies the state to the pressed row right away, so a plain
	 * click changes that row even without dragging.
	 */
	public void startViewableChange( boolean viewable, int rowIndex)
	{
		m_activeViewableState= viewable;
		m_viewableStateChanging= true;
		enableEvents( AWTEvent.MOUSE_MOTION_EVENT_MASK);
		setViewable( viewable, rowIndex);
	}

	public LayerNode getNode( int rowIndex)
	{
		TreePath path= getPathForRow( rowIndex);

		if ( path != null)
		{
			Object node= path.getLastPathComponent();

			assert node instanceof LayerNode;

			return ( LayerNode)node;
		}

		return null;
	}

	protected void redrawAncestorsAndDescendants( LayerModel model, int rowIndex)
	{
		if ( model != null)
		{
			TreePath path= getPathForRow( rowIndex);
			LayerNode node= ( path != null && path.getLastPathComponent() instanceof LayerNode)
				? ( LayerNode)path.getLastPathComponent()
				: null;

			if ( node != null)
			{
				// Children are redrawn before their parent, and ancestors from the root down to
				// the node, so the node itself is notified twice.
				redrawDescendants( model                , node                    , path); // Update graphic
				redrawAncestors  ( model                , node                    , path); // Update ancestors
			}
		}
	}

	private void redrawDescendants( final AbstractTreeModel model, final LayerNode node, final TreePath path)
	{
		for ( Enumeration<LayerNode> e= node.children(); e.hasMoreElements();)
		{
			LayerNode childNode= e.nextElement();

			redrawDescendants( model, childNode, new TreePath( childNode.getPath()));
		}

		redrawNode( model, node, path);
	}

	private void redrawAncestors( final AbstractTreeModel model, final LayerNode node, final TreePath path)
	{
		LayerNode parentNode= node.getParent();

		if ( parentNode != null)
			redrawAncestors  ( model                      , parentNode                , new TreePath( node.getPath())); // Update ancestors' ancestors

		redrawNode( model, node, path);
	}

	private void redrawNode( final AbstractTreeModel model, final LayerNode node, final TreePath path)
	{
		LayerNode parent= node.getParent();

		// The root has no parent to report under, so only it gets nodeChanged; other nodes are
		// reported through their parent, and only while their path is visible.
		if ( parent == null)
			model.nodeChanged( node);
		else if ( model.getChild( parent, model.getIndexOfChild( parent, node)) != null
			&& isVisible( path))
		{
			int[] index= new int[] { parent.getIndex( node)};

			model.nodesChanged( parent, index);
		}
	}

	// Drag and drop

	private class LayerTransferHandler extends TransferHandler
	{
		@Override
		public int getSourceActions( JComponent c)
		{
			return TransferHandler.COPY_OR_MOVE;
		}

		@Override
		protected Transferable createTransferable( JComponent c)
		{
			LayerTree tree= ( LayerTree)c;
			Object lastPathComp= tree.getSelectionPath().getLastPathComponent();

			if ( lastPathComp instanceof LayerNode) return new LayerNodeTransferable( ( LayerNode)lastPathComp);

			return super.createTransferable( c);
		}

		@Override
		protected void exportDone( JComponent c, Transferable t, int action)
		{
			// NOP
		}

		@Override
		public boolean canImport( TransferHandler.TransferSupport support)
		{
			// Only drops carrying the local node flavor are considered, and only leaf nodes may be
			// moved.
			if ( support.isDataFlavorSupported( LAYER_NODE_FLAVOR) && support.isDrop())
			{
				LayerNode dragSource= getDragSource( support);

				if ( dragSource != null && dragSource.isLeaf())
				{
					TreePath sourceParent= new TreePath( dragSource.getPath()).getParentPath();
					JTree.DropLocation dropLocation= ( JTree.DropLocation)support.getDropLocation();
					LayerNode dropTarget= getDropTarget( dropLocation);
					TreePath targetPath= ( dropTarget != null) ? new TreePath( dropTarget.getPath()) : null;

					// A drop is allowed either between children of the source's own parent or onto
					// a node whose parent is the source's parent, which keeps every move among
					// siblings.
					return sourceParent != null &&
						( sourceParent.equals( targetPath) || // Allowed drop position
						( targetPath != null && sourceParent.equals( targetPath.getParentPath())));
				}
			}

			return false;
		}

		@Override
		public boolean importData( TransferHandler.TransferSupport support)
		{
			if ( !canImport( support)) return false;

			LayerNode dragSource= getDragSource( support);
			int sourceIndex= dragSource.getParent().getIndex( dragSource);
			JTree.DropLocation dropLocation= ( JTree.DropLocation)support.getDropLocation();
			LayerNode dropTarget= getDropTarget( dropLocation);
			int targetIndex= dropLocation.getChildIndex();

			if ( targetIndex < 0) // Drop "on" a node -> insert after it
			{
				if ( !dropTarget.isLeaf())
				{
					HSystem.yak( "LayerTree: dropTarget.isLeaf()=false");
					return false;
				}

				targetIndex= dropTarget.getParent().getIndex( dropTarget);

				// Dropping a node on itself succeeds without changing anything.
				if ( targetIndex == sourceIndex) return true;

				// The insertion slot becomes the one after the target, within its parent; for
				// example source 1 dropped on sibling 3 gives 4.
				++targetIndex;
				dropTarget= dropTarget.getParent();
			}
			else if ( targetIndex == sourceIndex || targetIndex == sourceIndex + 1) return true; // No change

			// Removing the source shifts later siblings down by one, so slots past it are
			// decremented: 4 becomes 3, placing the source right after the former sibling 3.
			// Insert slots equal to the source or just after it would leave the order unchanged,
			// hence the early return above.
			if ( targetIndex > sourceIndex) --targetIndex;

			// dropTarget is now the shared parent, so removing at sourceIndex takes out the
			// dragged node.
			dropTarget.remove( sourceIndex);
			dropTarget.insert( dragSource, targetIndex);

			LayerModel model= ( LayerModel)TreeModelWrapperUtils
				.getActualTreeModel( LayerTree.this.getModel(), LayerModel.class);
			int childCount= dropTarget.getChildCount();
			int[] childIndexes= new int[ childCount];

			// Redraw targetParent, source
			for ( int i= 0; i < childCount; ++i) childIndexes[ i]= i;
			// Every child of the parent is reported changed, since any of their positions may have
			// shifted.
			for ( int i= 0; i < childCount; ++i) model.nodeChanged( model.getChild( dropTarget, i));
			model.nodesChanged( dropTarget, childIndexes);
			LayerTree.this.invalidate();
			LayerTree.this.getParent().validate(); // Revalidate the enclosing container

			// Inform listeners
			List order= new ArrayList( dropTarget.getChildCount());
			int sz= dropTarget.getChildCount();

			// The event lists the objects of each child in the new order, along with the objects
			// of the moved node.
			for ( int i= 0; i < sz; ++i) order.addAll( dropTarget.getChildAt( i).getObjects());

			LayerChangeEvent e= new LayerChangeEvent( LayerTree.this
				, LayerChangeEvent.Type.Order
				, null
				, order
				, dragSource.getObjects());

			model.fireLayerChangeEvent( e);

			return true;
		}

		private LayerNode getDragSource( TransferHandler.TransferSupport support)
		{
			Transferable transferable= support.getTransferable();
			LayerNode transferData= null;

			try
			{
				// A flavor that cannot be read leaves the source null, which canImport treats as
				// not importable.
				transferData= ( LayerNode)transferable
					.getTransferData( LAYER_NODE_FLAVOR);
			}
			catch ( IOException | UnsupportedFlavorException e)
			{
				// NOP
			}

			return transferData;
		}

		private LayerNode getDropTarget( JTree.DropLocation dropLocation)
		{
			TreePath treePath= ( dropLocation != null) ? dropLocation.getPath() : null;
			Object lastPathComp= ( treePath != null) ? treePath.getLastPathComponent() : null;

			return ( lastPathComp instanceof LayerNode) ? ( LayerNode)lastPathComp : null;
		}
	}

	/**
	 * Transferable that offers the node's text through the usual string flavors plus the node
	 * itself through the local flavor.
	 */
	private static class LayerNodeTransferable extends StringSelection
	{
		private LayerNode m_node;
		private final DataFlavor[] m_flavors;

		public LayerNodeTransferable( LayerNode node)
		{
			super( node.toString());

			m_node= node;

			DataFlavor[] stringFlavors= super.getTransferDataFlavors();

			m_flavors= new DataFlavor[ stringFlavors.length + 1];

			for ( int i= 0, sz= stringFlavors.length; i < sz; ++i) m_flavors[ i]= stringFlavors[ i];

			m_flavors[ stringFlavors.length]= LAYER_NODE_FLAVOR;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors()
		{
			// A copy is returned so callers cannot alter the stored array.
			return ( DataFlavor[])m_flavors.clone();
		}

		@Override
		public boolean isDataFlavorSupported( DataFlavor flavor)
		{
			if ( Arrays.asList( m_flavors).contains( flavor)) // Its type is supported..
			{
				if ( flavor.equals( LAYER_NODE_FLAVOR)) // ..also check MIME parts and representation class
				{
					// The local flavor matches only if its MIME type and representation class fit
					// a LayerNode.
					return "application".equals( flavor.getPrimaryType())
						&& "x-java-jvm-local-objectref".equals( flavor.getSubType())
						&& flavor.getRepresentationClass().isAssignableFrom( LayerNode.class);
				}
				else return true;
			}

			return false;
		}

		@Override
		public Object getTransferData( DataFlavor flavor) throws UnsupportedFlavorException, IOException
		{
			if ( !isDataFlavorSupported( flavor)) throw new UnsupportedFlavorException( flavor);

			// String flavors are served by StringSelection; the local flavor returns the node
			// instance itself.
			return super.isDataFlavorSupported( flavor) ?
				super.getTransferData( flavor)
				: m_node;
		}
	}
}
