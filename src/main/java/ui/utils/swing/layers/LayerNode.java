/*
 * Tree node that carries a tri-state visibility flag, a paint and an icon, and keeps these
 * consistent across a hierarchy. A change made through setViewable or setPaint first pushes the
 * value down to the node and every descendant, then recomputes each ancestor from the combined
 * state of its children. A parent is True or False only when all its children agree, and Partial
 * otherwise; for paints it gets MULTICOLOR instead. Each node whose state changes adds the objects
 * from getObjects to a caller-supplied set, so one call collects everything affected. Subclasses
 * supply those objects and can react through the two protected hooks.
 */
package ui.utils.swing.layers;

import java.awt.Paint;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.TriState;

public class LayerNode<T extends LayerNode> extends DefaultMutableTreeNode implements Comparable
{
	/**
	 * Holds a Paint, or on a parent one of the LayerImageFactory markers computed from its
	 * children, which is why it is typed Object.
	 */
	private Object m_paint= null;
	/**
	 * New nodes start fully viewable; Partial only arises on parents whose children disagree.
	 */
	protected TriState m_viewable= TriState.True;
	private Icon     m_icon;

	// C O N S T R U C T O R S

	public LayerNode( Object userObject)
	{
		super( userObject);
	}

	public LayerNode( String text, Icon icon)
	{
		super( text);

		m_icon= icon;
	}

	// A C C E S S O R S

	public void setIcon( Icon icon)
	{
		m_icon= icon;
	}

	public Icon getIcon()
	{
		return m_icon;

	}

	@Override
	public Enumeration children()
	{
		return super.children();
	}

	public TriState isViewable()
	{
		return m_viewable;
	}

	public Object getPaint()
	{
		return m_paint;
	}

	@Override
	public T getParent()
	{
		return ( super.getParent() instanceof LayerNode) ? ( T)super.getParent() : null;
	}

	public void setViewable( boolean viewable)
	{
		setViewable( viewable, new HashSet());
	}

	public void setViewable( boolean viewable, Set changedObjects)
	{
		// Descendants are updated before ancestors because the ancestor pass reads the children's
		// already updated states.
		setDescendantsViewable( viewable, changedObjects);
		setAncestorsViewable( getParent(), changedObjects);
	}

	public void setPaint( Paint paint)
	{
		setPaint( paint, new HashSet());
	}

	public void setPaint( Paint paint, Set changedObjects)
	{
		setDescendantsPaints( paint, changedObjects);
		setAncestorsPaints( getParent(), changedObjects);
	}

	/**
	 * Returns an empty set here, so a plain node adds nothing to the change sets; subclasses
	 * override it to name the objects they represent.
	 */
	public Set getObjects()
	{
		return Collections.emptySet();
	}

	// M I S C

	@Override
	public T getChildAt( int index)
	{
		// Out-of-range indexes yield null instead of reaching the superclass, and children that
		// are not LayerNodes also yield null.
		TreeNode node= ( index >= 0 && index < getChildCount()) ? super.getChildAt( index) : null;

		return ( node instanceof LayerNode) ? ( T)node : null;
	}

	public LayerNode findOrCreateNode( Object userObject)
	{
		HUtils.UnaryFunctor<LayerNode, Object> defaultCreator= new HUtils.UnaryFunctor<LayerNode, Object>()
		{
			@Override
			public LayerNode f( Object userObject)
			{
				return new LayerNode( userObject);
			}
		};

		return findOrCreateNode( userObject, defaultCreator);
	}

	public <T> T findOrCreateNode( Object userObject, HUtils.UnaryFunctor<T, Object> creator)
	{
		int index= getIndexOfUserObject( userObject);

		// A missing child is appended: index is set to the current child count, which becomes the
		// new child's position. For example, with three children the new node is inserted and then
		// fetched at index 3.
		if ( index < 0)
			insert( ( LayerNode)creator.f( userObject), index= getChildCount());

		return ( T)getChildAt( index);
	}

	public int getIndexOfUserObject( Object userObject)
	{
		int sz= getChildCount();

		for ( int index= 0; index < sz; ++index)
		{
			Object childObject= getChildAt( index).getUserObject();

			// Matches by equals, with null matching only a null user object; the first match wins.
			if ( ( childObject == null) ? userObject == null : childObject.equals( userObject))
				return index;
		}

		return -1;
	}

	public void sortChildren()
	{
		// children stays null until a first child is added, so a leaf has nothing to sort.
		if ( children != null) children.sort( Strings.getNaturalComparator());
	}

	public void sortChildren( Comparator<? super LayerNode> comparator)
	{
		if ( children != null) children.sort( ( Comparator<? super TreeNode>)comparator);
	}

	public int compareTo( Object o)
	{
		Comparator<Object> comp= Strings.getNaturalComparator();

		// Nodes compare by user object; anything else is compared against the node itself.
		return ( o instanceof LayerNode)
			? comp.compare( getUserObject(), ( ( LayerNode)o).getUserObject())
			: comp.compare( this, o);
	}

	// I N T E R N A L

	protected void setDescendantViewable( boolean viewable)
	{
		// Hook method for derived class
	}

	public void setDescendantsViewable( boolean b, Set changedObjects)
	{
		// Only nodes whose state actually differs are updated, hooked and recorded. The recursion
		// still visits every child, so a subtree already in the target state is walked without
		// being reported.
		if ( b ? m_viewable != TriState.True
			: m_viewable != TriState.False)
		{
			m_viewable= b ? TriState.True : TriState.False;

			setDescendantViewable( b);

			changedObjects.addAll( getObjects());
		}

		for ( Enumeration<T> e= this.children(); e.hasMoreElements();)
		{
			e.nextElement().setDescendantsViewable( b, changedObjects);
		}
	}

	protected void setDescendantPaint( Paint paint)
	{
		// Hook method for derived class
	}

	public void setDescendantsPaints( Paint paint, Set changedObjects)
	{
		if ( paint != m_paint)
		{
			m_paint= paint;

			setDescendantPaint( paint);

			changedObjects.addAll( getObjects());
		}

		for ( Enumeration<T> e= this.children(); e.hasMoreElements();)
		{
			e.nextElement().setDescendantsPaints( paint, changedObjects);
		}
	}

	protected void setAncestorsViewable( LayerNode parentNode, Set changedObjects)
	{
		if ( parentNode != null)
		{
			TriState commonStateOfChildren= commonViewableStateOfChildren( parentNode);

			// A parent counts as changed only when it flips between viewable and hidden. That
			// means a True or Partial parent whose children are now all False, or a False parent
			// whose children are now all True; moving to or from Partial alone is not reported.
			boolean parentChanged= ( parentNode.m_viewable != TriState.False)
				? commonStateOfChildren == TriState.False
				: commonStateOfChildren == TriState.True;

			if ( parentChanged)
				changedObjects.addAll( parentNode.getObjects());

			// Disagreeing children come back as null and turn the parent Partial.
			parentNode.m_viewable= ( commonStateOfChildren == null) ? TriState.Partial : commonStateOfChildren;

			setAncestorsViewable( parentNode.getParent(), changedObjects);
		}
	}

	private void setAncestorsPaints( LayerNode parentNode, Set changedObjects)
	{
		if ( parentNode != null)
		{
			Object commonStateOfChildren= commonPaintStateOfChildren( parentNode);

			// Compared by reference, so the parent is recorded whenever its stored object is not
			// the very same instance.
			if ( parentNode.m_paint != commonStateOfChildren)
				changedObjects.addAll( parentNode.getObjects());

			parentNode.m_paint= commonStateOfChildren;

			setAncestorsPaints( parentNode.getParent(), changedObjects);
		}
	}

	protected TriState commonViewableStateOfChildren( LayerNode parentNode)
	{
		TriState commonState= null;

		if ( parentNode != null)
		{
			for ( Enumeration<LayerNode> e= parentNode.children(); e.hasMoreElements();)
			{
				TriState viewable= e.nextElement().isViewable();

				     // The first child sets the reference state, and the first one that differs
				     // ends the scan with null; with no children the result is null as well.
				     if ( commonState == null) commonState= viewable;
				else if ( commonState != viewable) return null;
			}
		}

		return commonState;
	}

	private Object commonPaintStateOfChildren( LayerNode parentNode)
	{
		Object commonState= null;

		if ( parentNode != null)
		{
			for ( Enumeration<LayerNode> e= parentNode.children(); e.hasMoreElements();)
			{
				Object paint= e.nextElement().m_paint;

				// A child without a paint counts as NO_COLOR, so mixing painted and unpainted
				// children yields MULTICOLOR.
				if ( paint == null) paint= LayerImageFactory.NO_COLOR;

				     if ( commonState == null) commonState= paint;
				else if ( !paint.equals ( commonState)) return LayerImageFactory.MULTICOLOR;
			}
		}

		return commonState;
	}
}
