package ui.utils.swing.graphics;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import ui.utils.HSystem;

/**
 * A Shape that represents a series of vector line segments.
 */
public class HPolyLine implements Shape, Cloneable {
	private int m_originX;
	private int m_originY;
	private int[] m_coords;
	private int m_numSegments;
	private int m_xMax;
	private int m_xMin;
	private int m_yMax;
	private int m_yMin;

	public HPolyLine()
	{
	}

	public HPolyLine( int originX, int originY )
	{
		// The bounds fields keep their default of 0 here, so the bounds from getBounds always
		// include the origin point itself.
		m_originX = originX;
		m_originY = originY;
		m_numSegments = 0;
	}

	/**
	 *  Makes a new HPolyLine from the supplied vertex list.
	  */
	public HPolyLine( int[] coords, int length )
	{
		setCoords(coords, length);
	}

	/**
	 * Sets the vertex data, discarding any path data that may have been
	 * previously added.
	 *
	 * @param  coords  the vertex data
	 * @param  length  the number of data elements to read
	 */
	public final void setCoords( int[] coords, int length )
	{
		// The 'length' values beginning at coords[0] are used; the incoming
		// array is copied rather than kept.
		m_coords = new int[ length ] ;
		System.arraycopy(coords, 0, m_coords, 0, length);
		_init();
	}

	/**
	 * Sets the vertex data, discarding any path data that may have been
	 * previously added.
	 *
	 * @param  coords  the vertex data
	 * @param  length  the number of data elements to read
	 */
	public final void setCoords( int[] coords, int length, int adjustX, int adjustY, boolean isAbsolute )
	{
		// The 'length' values beginning at coords[0] are used; the incoming
		// array is copied rather than kept.
		m_coords = new int[ length ] ;

		if( isAbsolute ) {
			// Copy and adjust, then adjust to relative
			m_coords[0] = coords[0] + adjustX;
			m_coords[1] = coords[1] + adjustY;
			int x0 = m_coords[0];
			int y0 = m_coords[1];
			// The first adjusted vertex becomes the reference. For example, with adjust 1, the
			// points (5,5) and (8,9) are stored as (0,0) and (3,4).
			for( int ii = 0; ii < length; ii+=2 ) {
				m_coords[ii] = coords[ii] + adjustX - x0;
				m_coords[ii+1] = coords[ii+1] + adjustY - y0;
			}
			_init();
			m_originX = x0;
			m_originY = y0;
			return;
		}
		else {
			// Just copy and adjust
			for( int ii = 0; ii < length; ii+=2 ) {
				// Relative input only needs the adjustment added, with no rebasing.
				m_coords[ii] = coords[ii] + adjustX;
				m_coords[ii+1] = coords[ii+1] + adjustY;
			}
		}


		_init();
	}


    private void _init() {
		int length = m_coords.length;
		// Each x,y pair counts as one segment, so length is read two values at a time.
		m_numSegments = length / 2;
		m_originX = m_coords[0];
		m_originY = m_coords[1];
		// The sentinels guarantee that the first coordinate pair overwrites them.
		m_xMin = Integer.MAX_VALUE;
		m_yMin = Integer.MAX_VALUE;
		m_xMax = Integer.MIN_VALUE;
		m_yMax = Integer.MIN_VALUE;

	    // Calculate the max/min relative x,y max/min values
		for( int ii = 0; ii < length; ii+=2 ) {
			m_xMax = Math.max(m_xMax, m_coords[ii]);
			m_yMax = Math.max(m_yMax, m_coords[ii+1]);
			m_xMin = Math.min(m_xMin, m_coords[ii]);
			m_yMin = Math.min(m_yMin, m_coords[ii+1]);
		}
    }


	/**
	 * Adds some translation to the HPolyLine's origin.
	 *
	 * @param  dx  x translation to add
	 * @param  dy  y translation to add
	 */
	public void translateOrigin( int dx, int dy )
	{
		// Only the origin moves; the stored relative vertices and their min/max stay valid.
		m_originX += dx;
		m_originY += dy;
	}

	/**
	 * Creates a segment from the argument (x,y) coordinates to the
	 * previous (x,y) coordinates
	 */
	public void addSegment( int x, int y )
	{
		if (m_coords == null)
		{
			m_coords = new int[32];
		}
		// m_numSegments * 2 is the next free slot, so the array is full when it reaches the
		// length. Doubling keeps appends cheap, for example 32 ints growing to 64 on the
		// seventeenth segment.
		if (m_numSegments * 2 >= m_coords.length)
		{
			// The current coordRay isn't big enough anymore to accomodate
			// more segments, so double its size
			int[] newcoords = new int[m_coords.length * 2];
			System.arraycopy(m_coords, 0, newcoords, 0, m_coords.length);

			m_coords = newcoords;
		}

		// Vertices are stored relative to the origin, so translateOrigin moves the whole line
		// without touching m_coords.
		x -= m_originX;
		y -= m_originY;

		m_coords[m_numSegments * 2] = x;
		m_coords[m_numSegments * 2 + 1] = y;
		m_numSegments++;

		if (x > m_xMax) {
			m_xMax = x;
		} else if (x < m_xMin) {
			m_xMin = x;
		}
		if (y > m_yMax) {
			m_yMax = y;
		} else if (y < m_yMin) {
			m_yMin = y;
		}
	}


	/**
	 * Returns a high-precision bounding rectangle for this HPolyLine
	 */
	public Rectangle2D getBounds2D() {
		return new Rectangle2D.Double(
				m_originX + m_xMin,
				m_originY + m_yMin,
				m_xMax - m_xMin,
				m_yMax - m_yMin);
	}

	/**
	 * Returns a standard precision bounding rectangle for this HPolyLine
	 */
	public Rectangle getBounds() {
		// The rectangle is widened by half a unit on each side before truncation. For example,
		// with origin 10 and xMin 3, x becomes (int)12.5 = 12.
		return new Rectangle((int) (m_originX + m_xMin - 0.5f),
				(int) (m_originY + m_yMin - 0.5f),
				(int) (m_xMax - m_xMin + 1.0f),
				(int) (m_yMax - m_yMin + 1.0f));
	}

	/**
	 * Returns true if the HPolyLine contains the argument point.
	 */
	public boolean contains(Point2D p) {
		// A HPolyLine cannot contain any points.
		return false;
	}

	/**
	 * Returns true if the HPolyLine contains the argument Rectangle2D.
	 */
	public boolean contains(Rectangle2D r) {
		// A HPolyLine cannot contain any Shapes.
		return false;
	}

	/**
	 * Returns true if the HPolyLine contains the argument point.
	 *
	 * @see contains( Point2D )
	 */
	public boolean contains(double x, double y) {
		// A HPolyLine cannot contain any points.
		return false;
	}

	/**
	 * Returns true if the HPolyLine contains the argument
	 * rectangular area.
	 *
	 * @see contains( Rectangle2D )
	 */
	public boolean contains(double x, double y, double w, double h) {
		// A HPolyLine cannot contain any Shapes.
		return false;
	}

	/**
	 * Returns true if the HPolyLine intersects the argument rectangular area.
	 */
	public boolean intersects( Rectangle2D r ) {
		// With no segments there is nothing to test, and m_coords may still be null.
		if (m_numSegments < 1) {
			return false;
		}

		// The first segment runs from the origin to the first stored vertex, matching the
		// SEG_MOVETO emitted by getPathIterator.
		int lastX = m_originX;
		int lastY = m_originY;
		int x,y;
		for( int ii = 0; ii < m_numSegments; ii++ ) {
			x = m_coords[ii*2] + m_originX;
			y = m_coords[ii*2+1] + m_originY;
			if( r.intersectsLine( x, y, lastX, lastY ) )
				return true;
			lastX = x;
			lastY = y;
		}

		return false;
	}

	/**
	 * Returns true if the HPolyLine intersects the argument
	 * rectangular area.
	 *
	 * @see intersects( Rectangle2D )
	 */
	public boolean intersects(double x, double y, double w, double h) {
		// The rectangle arguments are wrapped so that the Rectangle2D version performs the segment
		// test.
		return intersects( new Rectangle2D.Double( x, y, w, h ) );
	}

	// /////////////////////////////
	// Shape interface methods
	// /////////////////////////////

	/**
	 * Returns a PathIterator object for this HPolyLine.
	 */
	public PathIterator getPathIterator( final AffineTransform transform) {
		return new PathIterator() {
			// Starting at -1 makes the first entry a SEG_MOVETO to the origin. The iterator
			// therefore yields numsegs + 1 entries, none of them a SEG_CLOSE, so the path stays
			// open.
			int curseg = -1;
			// The count is captured when the iterator is created, so segments added afterwards are
			// not visited by an iterator already handed out.
			final int numsegs = m_numSegments;

		    public boolean isDone() {
		            return curseg >= numsegs;
		    }

		    public void next() {
		            curseg++;
		    }

		    public int currentSegment(float[] data) {
		    	int segtype;

		        if (curseg == -1) {
		            data[0] = m_originX;
		            data[1] = m_originY;
		            segtype = SEG_MOVETO;
		        } else {
		            data[0] = m_originX + m_coords[curseg * 2];
		            data[1] = m_originY + m_coords[curseg * 2 + 1];
		            segtype = SEG_LINETO;
		        }

		        if (transform != null) {
		        	// Only the single point in data[0..1] is transformed, in place.
		        	transform.transform(data, 0, data, 0, 1);
		        }

		        return segtype;
		    }

		    public int currentSegment(double[] data) {
		    	int segtype;

		        if (curseg == -1) {
		            data[0] = m_originX;
		            data[1] = m_originY;
		            segtype = SEG_MOVETO;
		        } else {
		            data[0] = m_originX + m_coords[curseg * 2];
		            data[1] = m_originY + m_coords[curseg * 2 + 1];
		            segtype = SEG_LINETO;
		        }

		        if (transform != null) {
		        	transform.transform(data, 0, data, 0, 1);
		        }

		        return segtype;
		    }

		    public int getWindingRule() {
		            // The winding rule has no effect here, since contains always returns false.
		            return WIND_NON_ZERO;
		    }
		};
	}

	/**
	 * Returns a flattening PathIterator object for this HPolyLine,
	 * the same Iterator as non-flattening version is returned, since
	 * HPolyLine is itself a special case of a line.
	 */
	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		// since no segments are Curves, this is also a flattening Iterator
		return getPathIterator(at);
	}


	// //////////////////////////////////////
	// Cloneable interface implementation
	// //////////////////////////////////////

	public Object clone()
	{
		try {
			HPolyLine copy = (HPolyLine)super.clone();
			// The coordinate array is copied so that a clone and its source never share vertex
			// storage when segments are later added to either.
			if (m_coords != null)
				copy.m_coords = (int[])m_coords.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			// On failure the exception goes to HSystem.debug and the caller receives null.
			HSystem.debug(e);
			return null;
		}
	}
}
