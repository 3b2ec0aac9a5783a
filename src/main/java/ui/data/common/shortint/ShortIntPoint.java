package ui.data.common.shortint;

import ui.data.common.Wrapper;
import ui.data.common.types;

/** 16-bit point.
 * <br>
 *
 */
public class ShortIntPoint extends Wrapper
    {
    /** Creates a wrapper from a C++ structure that this object will now own and delete.
     * <br>
     *
     * @param pointer A C++ structure to wrap.
     * @param owned Owned by Java now?
     */
    public ShortIntPoint (long pointer, boolean owned)
	{ super(pointer,owned); }

    /** Create an empty Point ready to be assignment.
     * <p>
     *
     */
    protected ShortIntPoint ()
	{}

    /** Create a point.
     * <br>
     *
     * @param x X-coordinate.
     * @param y Y-coordinate.
     */
    public ShortIntPoint (short x, short y)
	{
	// The native structure is allocated here, so this wrapper owns it and deleteCObject must free
	// it.
	m_cPtr = types.new_ShortIntPoint(x,y);
	m_cMemOwn = true;
	}

    /**
     * Frees the native structure; m_cPtr must not be used again afterwards.
     */
    public void deleteCObject ()
	{ types.delete_ShortIntPoint(m_cPtr); }

    /** Set the x-coordinate.
     * <br>
     *
     * @param x The x-coordinate.
     */
    public void setX (short x)
	{ types.ShortIntPoint_setX(m_cPtr,x); }

    /** Set the y-coordinate.
     * <br>
     *
     * @param y The y-coordinate.
     */
    public void setY (short y)
	{ types.ShortIntPoint_setY(m_cPtr,y); }

    /** Set the x and y-coordinate.
     * <br>
     *
     * @param x The x-coordinate.
     * @param y The y-coordinate.
     */
    public void setXY (short x, short y)
	{ types.ShortIntPoint_setXY(m_cPtr,x,y); }

    /**@return The value of the x-coordinate.
     */
    public short getX ()
	{ return types.ShortIntPoint_getX(m_cPtr); }

    /**@return The value of the y-coordinate.
     */
    public short getY ()
	{ return types.ShortIntPoint_getY(m_cPtr); }

    /** 
     * @return True if the Point is NULL; otherwise false.
     */
    public boolean isPointNull ()
	{ return types.ShortIntPoint_isPointNull(m_cPtr); }

    /** Move the point by a x-y amount.
     * <br>
     *
     * @param dx The horizontal change.
     * @param dy The vertical change.
     */
    public void move (short dx, short dy)
	{ types.ShortIntPoint_move(m_cPtr,dx,dy); }
    }
