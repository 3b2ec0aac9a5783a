/*
 * Records one search hit: a name, a description, an XGD type, a list of int tags with a parallel
 * list of types, an optional primitive tag, a call-table key and the shapes to draw. Callers fill
 * it through add and setPrimTag and reuse the same object between searches through clear or reset.
 * The cleanup method then drops its collections, after which the tag and type lists are null.
 */
package ui.data.xgd.helper;

import java.awt.Shape;
import java.util.ArrayList;

import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.protobuf.HXGD;
import ui.utils.collection.HIntArrayList;

public final class XgdSearchableObj
{
	private String m_name;
	private String m_description;
	private HXGD.TYPE m_xgdType = HXGD.TYPE.XGD_NONE;

	/**
	 * Public so callers read tags directly; cleanup sets it to null, which is why isEmpty and
	 * toString test for null.
	 */
	public HIntArrayList m_tags = new HIntArrayList(5);
	
	private ArrayList<HXGD.TYPE> m_types = new ArrayList<HXGD.TYPE>(4);
	/**
	 * Boxed so that null means no primitive; setPrimTag maps -1 to null and getPrimTag maps null
	 * back to -1, so -1 round-trips.
	 */
	private Integer m_primTag;
	public int m_callTableKey = -1;
	public Shape m_shape = null;
	/**
	 * Fixed 100 slots, of which only the first m_numAggregateShapes count; clear and reset zero
	 * the count but keep the old references in the array.
	 */
	public Shape[] m_aggregateShapes = new Shape[100];
	public int m_numAggregateShapes = 0;
	public XgdLayer m_layerForShape;

	public final String getName()
	{
		return m_name;
	}

	public final void setName( String name )
	{
		m_name = name;
	}

	public final String getDescription()
	{
		return m_description;
	}

	public final void setDescription( String description )
	{
		m_description = description;
	}

	public final HXGD.TYPE getXgdType()
	{
		return m_xgdType;
	}

	public final void setXgdType( HXGD.TYPE xgdType )
	{
		m_xgdType = xgdType;
	}

	public final void setPrimTag( int tag )
	{
		if ( tag == -1 )
		{
			m_primTag = null;
		}
		else
		{
			m_primTag = Integer.valueOf( tag );
		}
	}

	public final void setPrimTag( int tag, HXGD.TYPE type )
	{
		if ( tag == -1 )
		{
			m_primTag = null;
		}
		else
		{
			m_primTag = Integer.valueOf( tag );
		}
		m_xgdType = type;
	}

	public final int getPrimTag()
	{
		if ( m_primTag == null )
		{
			return -1;
		}
		return m_primTag;
	}

	public final ArrayList<HXGD.TYPE> getTypes()
	{
		return m_types;
	}

	/**
	 * Appends to both lists at once, keeping entry i of m_tags and m_types about the same item;
	 * reset adds its root tag to m_tags alone, so after reset m_tags holds one more entry than
	 * m_types.
	 */
	public final void add( int tag, HXGD.TYPE type )
	{
		m_tags.add( tag );
		m_types.add( type );
	}

	public final boolean isEmpty()
	{
		return ( m_tags == null || m_tags.isEmpty() ) && m_primTag == null;
	}

	public final boolean hasAggregateShapes()
	{
		return m_numAggregateShapes > 0;
	}

	@Override
    public final String toString()
	{
		String str = "";
		if ( m_name != null && m_name.isEmpty() == false )
		{
			str += "m_selName = " + m_name;
		}

		if ( m_description != null && m_description.isEmpty() == false )
		{
			if ( str.isEmpty() == false )
				str += "\n";
			str += "m_description = " + m_description;
		}

		if ( m_xgdType != HXGD.TYPE.XGD_NONE )
		{
			if ( str.isEmpty() == false )
				str += "\n";
			str += "m_type = " + m_xgdType + "(" + m_xgdType.getNumber() + ")";
		}

		if ( m_shape != null )
		{
			if ( str.isEmpty() == false )
				str += "\n";
			str += "m_shape = " + m_shape;
		}

		if ( m_tags != null && m_tags.isEmpty() == false )
		{
			if ( str.isEmpty() == false )
				str += "\n";
			for ( int ii = 0; ii < m_tags.size(); ii++ )
			{
				// Each tag prints as its index and hex value, e.g. index 0 holding 255 gives
				// "0(0xff) ".
				str += ii + "(0x" + Integer.toHexString( m_tags.get( ii ) ) + ") ";
			}
		}
		str += "\n";
		return str;
	}

	public final void clear()
	{
		// Leaves m_description as it was, unlike cleanup.
		m_name = null;
		m_tags.clear();
		m_types.clear();
		// aggregate shapes
		m_numAggregateShapes = 0;
		m_primTag = null;
		m_callTableKey = -1;
		m_shape = null;

		m_xgdType = HXGD.TYPE.XGD_NONE;
		m_layerForShape = null;
	}

	/**
	 * Same steps as clear, but seeds m_tags with rootTag and sets the type instead of resetting it
	 * to XGD_NONE.
	 */
	public final void reset( HXGD.TYPE xgdType, int rootTag )
	{
		m_name = null;
		m_tags.clear();
		m_tags.add( rootTag );
		m_types.clear();
		// aggregate shapes
		m_numAggregateShapes = 0;
		m_primTag = null;
		m_callTableKey = -1;
		m_shape = null;

		m_xgdType = xgdType;
		m_layerForShape = null;
	}

	/**
	 * Nulls m_tags and m_types, so add, clear and reset must not be called afterwards; m_xgdType,
	 * m_callTableKey and m_layerForShape keep their values.
	 */
	public final void cleanup()
	{
		m_name = null;
		m_description = null;
		if ( m_tags != null )
			m_tags.clear();
		m_tags = null;
		if ( m_types != null )
			m_types.clear();
		m_types = null;
		// aggregate shapes
		m_numAggregateShapes = 0;
		m_aggregateShapes = null;
		m_aggregateShapes = null;

		m_primTag = null;
		m_shape = null;
	}
}
