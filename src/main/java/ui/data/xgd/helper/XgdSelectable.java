/*
 * Records a selection path through the XGD hierarchy: an ordered list of triples (macro call tag,
 * macro ID, layer def ID) plus an optional pair (prim tag, layer def ID). The type and layer def
 * of a selection come from the prim pair when present, and otherwise from the last triple. When
 * overflow mode is on, addTag and setPrim write to separate overflow fields instead. Equality,
 * counting, type queries and removal read only the normal fields. Ordering uses equals for the
 * zero case and XgdTypeUtils.lessThan for the rest.
 */
package ui.data.xgd.helper;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collections;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.db.prim.XgdAbstractPrim;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.data.xgd.utils.XgdTypeUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;

public final class XgdSelectable implements Comparable<XgdSelectable>
{
	//=======================================================
	// Variables
	//=======================================================

	/** The tags obj1 = MacroCall tag, obj2= Macro ID, obj3 = layer def ID */
	private ArrayList<Triplet<Integer, Integer, Short>> m_tags;

	/** The prim tag obj1 = Prim tag, obj2 = layer def id */
	public Pair<Integer, Short> m_primTag;

	/** Tags added while in overflow mode. */
	private ArrayList<Triplet<Integer, Integer, Short>> m_overflowTags;

	/** Prim tag set while in overflow mode. */
	public Pair<Integer, Short> m_overflowPrimTag;

	/** When true, addTag and setPrim write to the overflow fields. */
	private boolean m_isOverflowMode;

	// Dependencies
	private final Xgd m_xgd;

	// call table info
	public String m_callTableName;
	/**
	 * Shape and call-table fields are public and never read here; cleanup only clears them.
	 */
	public Shape m_shape;
	public ArrayList<Shape> m_aggregateShapes;

	//=======================================================
	// Public Methods & Functions
	//=======================================================

	public XgdSelectable( Xgd xgd )
	{
		m_xgd = xgd;
	}

	/**
	 * Delegates to getDef, so the prim's layer wins over the tags; returns XGD_NONE when neither
	 * is set.
	 */
	public final HXGD.TYPE getXgdType()
	{
		XgdLayerDef def = getDef();
		if ( def != null ) return def.getXgdType();
		return HXGD.TYPE.XGD_NONE;
	}

	/**
	 * The prim pair has priority, and otherwise the last triple is used; e.g. with triples whose
	 * layer IDs are 3 then 7 and no prim, the def for 7 is returned.
	 */
	public final XgdLayerDef getDef()
	{
		if ( m_primTag != null )
		{
			return XgdLayerUtils.getDef( m_primTag.getObj2() );
		}
		if ( m_tags != null && m_tags.isEmpty() == false )
		{
			return XgdLayerUtils.getDef( m_tags.get( m_tags.size() - 1 ).getObj3() );
		}
		return null;
	}

	/**
	 * Same priority as getDef but returns the raw ID, with -1 when the selection is empty.
	 */
	public final short getLayerDefId()
	{
		if ( m_primTag != null )
		{
			return m_primTag.getObj2();
		}
		if ( m_tags != null && m_tags.isEmpty() == false )
		{
			return m_tags.get( m_tags.size() - 1 ).getObj3();
		}
		return -1;
	}

	public final void addTag( int macroCallTag, int macroId, short layerDefId )
	{
		if ( m_isOverflowMode )
		{
			// Goes through the lazy getters, so the target list is created on first use.
			getOverflowTags().add( new Triplet<Integer, Integer, Short>( macroCallTag, macroId, layerDefId ) );
		}
		else
		{
			getTags().add( new Triplet<Integer, Integer, Short>( macroCallTag, macroId, layerDefId ) );
		}
	}

	public final Pair<Integer, Short> getPrimTag()
	{
		return m_primTag;
	}

	/**
	 * A prim whose tag is -1 clears the target pair instead of storing it, mirroring setPrimTag.
	 */
	public final void setPrim( XgdAbstractPrim prim, short layerDefId )
	{
		if ( m_isOverflowMode )
		{
			if ( prim.getTag() == -1 )
			{
				m_overflowPrimTag = null;
			}
			else
			{
				m_overflowPrimTag = new Pair<Integer, Short>( prim.getTag(), layerDefId );
			}
		}
		else
		{
			if ( prim.getTag() == -1 )
			{
				m_primTag = null;
			}
			else
			{
				m_primTag = new Pair<Integer, Short>( prim.getTag(), layerDefId );
			}
		}
	}

	/**
	 * Always writes the normal pair, whatever the overflow mode.
	 */
	public final void setPrimTag( int primTag, short layerDefId )
	{
		if ( primTag == -1 )
			m_primTag = null;
		else
			m_primTag = new Pair<Integer, Short>( primTag, layerDefId );
	}

	public final void reverseOrder()
	{
		// Returns early when m_tags has at most one entry, so the overflow tags are then left in
		// their order even if they hold several.
		if ( m_tags == null || m_tags.size() <= 1 ) return;

		Collections.reverse( m_tags );
		if ( m_overflowTags != null && m_overflowTags.size() > 1 )
		{
			Collections.reverse( m_overflowTags );
		}
	}

	public final ArrayList<Triplet<Integer, Integer, Short>> getTags()
	{
		if ( m_tags == null )
		{
			m_tags = new ArrayList<Triplet<Integer, Integer, Short>>( 4 );
		}
		return m_tags;
	}

	public final ArrayList<Triplet<Integer, Integer, Short>> getOverflowTags()
	{
		if ( m_overflowTags == null )
		{
			m_overflowTags = new ArrayList<Triplet<Integer, Integer, Short>>( 3 );
		}
		return m_overflowTags;
	}

	public final boolean isEmpty()
	{
		return ( m_tags == null || m_tags.isEmpty() ) && m_primTag == null;
	}

	public final boolean exists( int macroCallTag )
	{
		if ( m_tags == null )
			return false;

		for ( Triplet<Integer, Integer, Short> tag : m_tags )
		{
			// getObj1 is an Integer compared with an int, so it is unboxed and compared by value.
			if ( tag.getObj1() == macroCallTag )
				return true;
		}
		return false;
	}

	@Override
	public final String toString()
	{
		String str = "";

		if ( getXgdType() != HXGD.TYPE.XGD_NONE )
		{
			if ( str.isEmpty() == false )
				str += "\n";
			str += "Type = " + getXgdType() + " ";
		}

		if ( m_tags != null && m_tags.isEmpty() == false )
		{
			if ( str.isEmpty() == false ) str += "\n";

			for ( Triplet<Integer, Integer, Short> tags : m_tags )
			{
				// Looks up each triple's layer def by ID to print its name, so every stored layer
				// ID must resolve to a def.
				str += "macro call: " + tags.getObj1() + "(0x" + Integer.toHexString( tags.getObj1() ) + "), macro: " + tags.getObj2() + ", layer: "
						+ XgdLayerUtils.getDef( tags.getObj3() ).getName() + "(" + tags.getObj3() + ")";
				str += "\n";
			}
		}

		if ( m_primTag != null )
		{
			str += "prim: " + m_primTag.getObj1() + "(0x" + Integer.toHexString( m_primTag.getObj1() ) + "), layer: " + XgdLayerUtils.getDef( m_primTag.getObj2() );
			str += "\n";
		}

		return str;
	}

	/**
	 * Counts the triples plus one for a prim; e.g. two triples and a prim give 3, and overflow
	 * entries are not counted.
	 */
	public int getCount()
	{
		int count = 0;
		if ( m_tags != null )
		{
			count = m_tags.size();
		}
		if ( m_primTag != null )
		{
			++count;
		}
		return count;
	}

	/**
	 * Compares triples in order on macro call tag and macro ID only; layer def IDs are ignored and
	 * the prim is compared by tag alone. compareTo relies on it to return 0.
	 */
	public final boolean equals( XgdSelectable other )
	{
		if ( hasTags() != other.hasTags() || hasPrimTag() != other.hasPrimTag() )
			return false;

		if ( hasTags() == true )
		{
			// Both sides have tags here, so other.m_tags is non-null.
			if ( m_tags.size() != other.m_tags.size() )
				return false;

			for ( int ii = 0; ii < m_tags.size(); ++ii )
			{
				Triplet<Integer, Integer, Short> tag = m_tags.get( ii );
				Triplet<Integer, Integer, Short> tag_other = other.m_tags.get( ii );
				if ( tag.getObj1().equals( tag_other.getObj1() ) == false )
					return false;
				if ( tag.getObj2().equals( tag_other.getObj2() ) == false )
					return false;
			}
		}

		// hasPrimTag matched on both sides above, so other.m_primTag is non-null when this one is.
		if ( hasPrimTag() && m_primTag.getObj1().equals( other.m_primTag.getObj1() ) == false )
		{
			return false;
		}

		return true;
	}

	public final boolean containsType( HXGD.TYPE xgdType )
	{
		if ( m_tags != null )
		{
			for ( Triplet<Integer, Integer, Short> tag : m_tags )
			{
				if ( XgdLayerUtils.getDef( tag.getObj3() ).getXgdType() == xgdType )
				{
					return true;
				}
			}
		}

		if ( m_primTag != null )
		{
			return XgdLayerUtils.getDef( m_primTag.getObj2() ).getXgdType() == xgdType;
		}

		return false;
	}

	/**
	 * Scans the triples from the end and removes at most one: the last whose macro, looked up in
	 * m_xgd.m_macros by macro ID, has the type. The prim is tested only if no triple matched.
	 * containsType instead checks the layer def's type.
	 */
	public final boolean removeType( HXGD.TYPE xgdType )
	{
		if ( m_tags != null )
		{
			int size = m_tags.size();
			for ( int ii = size - 1; ii >= 0; --ii )
			{
				Triplet<Integer, Integer, Short> tag = m_tags.get( ii );
				if ( m_xgd.m_macros[tag.getObj2()].getXgdType() == xgdType )
				{
					m_tags.remove( ii );
					return true;
				}
			}
		}

		if ( m_primTag != null )
		{
			if ( XgdLayerUtils.getDef( m_primTag.getObj2() ).getXgdType() == xgdType )
			{
				m_primTag = null;
				return true;
			}
		}
		return false;
	}

	public final void setOverflowMode( boolean isOverlowMode )
	{
		this.m_isOverflowMode = isOverlowMode;
	}

	public final boolean isOverflowMode()
	{
		return m_isOverflowMode;
	}

	public final boolean hasPrimTag()
	{
		return m_primTag != null;
	}

	private boolean hasTags()
	{
		return m_tags != null && m_tags.isEmpty() == false;
	}

	/**
	 * Overflow fields and the mode flag are left as they are, and a later getTags creates a new
	 * list.
	 */
	public final void cleanup()
	{
		if ( m_tags != null )
			m_tags.clear();
		m_tags = null;
		m_primTag = null;
		m_callTableName = null;
		m_shape = null;
		if ( m_aggregateShapes != null )
			m_aggregateShapes.clear();
		m_aggregateShapes = null;
	}

	//------------ XgdSelectable as Comparable ------------------------------

	@Override
	public int compareTo( XgdSelectable xgdSel )
	{
		// Returns 0 on equals, -1 when XgdTypeUtils.lessThan holds, and 1 otherwise.
		if ( this.equals( xgdSel ) == true )
		{
			return 0;
		}

		if ( XgdTypeUtils.lessThan( this, xgdSel ) == true )
		{
			return -1;
		}

		return 1;
	}
}
