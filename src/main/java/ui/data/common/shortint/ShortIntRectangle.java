package ui.data.common.shortint;

import ui.data.common.Wrapper;
import ui.data.common.types;

/** 
 * 16-bit rectangle.
 * <br>
 *
 */
public class ShortIntRectangle extends Wrapper
    {
    /**
     * When owned is false, deleteCObject must not free the pointer, because another object holds
     * it.
     */
    public ShortIntRectangle (long pointer, boolean owned)
	{ super(pointer,owned); }

    /**
     * Leaves m_cPtr unassigned; a structure must be given to it before any accessor is called.
     */
    public ShortIntRectangle ()
	{}

    /** Create a rectangle assigning two of its corners.
     * <br>
     *
     * @param highX High X-coordinate.
     * @param highY High Y-coordinate.
     * @param lowX Low X-coordinate.
     * @param lowY Low Y-coordinate.
     */
    public ShortIntRectangle (short highX, short highY, short lowX, short lowY)
	{
	// Argument order is high corner first, then low corner.
	m_cPtr = types.new_ShortIntRectangle(highX,highY,lowX,lowY);
	m_cMemOwn = true;
	}

    /**
     * Each int is narrowed to short, so values outside -32768..32767 wrap; 40000 becomes -25536.
     */
    public ShortIntRectangle (int highX, int highY, int lowX, int lowY)
	{ this((short)highX,(short)highY,(short)lowX,(short)lowY); }

    /**
     * Copies the four coordinates into a new native rectangle owned by this object, so the two
     * never share storage.
     */
    public ShortIntRectangle (ShortIntRectangle rect)
	{ this(rect.getHighX(),rect.getHighY(), rect.getLowX(), rect.getLowY()); }

    public void deleteCObject ()
	{ types.delete_ShortIntRectangle(m_cPtr); }

    /** Set the rectangle to an existing rectangle.
     * <br>
     *
     * @param rect The rectangle to share the values with.
     */
    public void set (ShortIntRectangle rect)
	{ types.ShortIntRectangle_set(m_cPtr,rect.getCPtr()); }

    /** Set one of the corners to the specified point.
     * <br>
     *
     * @param high The point.
     */
    public void setHigh (ShortIntPoint high)
	{ types.ShortIntRectangle_setHigh(m_cPtr,high.getCPtr()); }

    /** Set one of the corners to the specified point.
     * <br>
     *
     * @param low The point.
     */
    public void setLow (ShortIntPoint low)
	{ types.ShortIntRectangle_setLow(m_cPtr,low.getCPtr()); }

    /** Set one of the corners to the specified point.
     * <br>
     *
     * @param highX X the corner.
     * @param highY Y the corner.
     */
    public void setHighXY (short highX, short highY)
	{ types.ShortIntRectangle_setHighXY(m_cPtr,highX,highY); }

    /**
     * Reads the current high Y first so only X changes.
     */
    public void setHighX (short highX)
	{ types.ShortIntRectangle_setHighXY(m_cPtr, highX, getHighY()); }

    /**
     * Reads the current high X first so only Y changes.
     */
    public void setHighY (short highY)
	{ types.ShortIntRectangle_setHighXY(m_cPtr, getHighX(), highY); }

    /** Set one of the corners to the specified point.
     * <br>
     *
     * @param lowX X the corner.
     * @param lowY Y the corner.
     */
    public void setLowXY (short lowX, short lowY)
	{ types.ShortIntRectangle_setLowXY(m_cPtr,lowX,lowY); }

    /**
     * Reads the current low Y first so only X changes.
     */
    public void setLowX (short lowX)
	{ types.ShortIntRectangle_setLowXY(m_cPtr, lowX, getLowY()); }

    /**
     * Reads the current low X first so only Y changes.
     */
    public void setLowY (short lowY)
	{ types.ShortIntRectangle_setLowXY(m_cPtr,getLowX(), lowY); }

    /**@return The high point.
     */
    public ShortIntPoint getHigh ()
	{ return new ShortIntPoint(types.ShortIntRectangle_getHigh(m_cPtr),false); }

    /** @return The low point.
     */
    public ShortIntPoint getLow ()
	{ return new ShortIntPoint(types.ShortIntRectangle_getLow(m_cPtr),false); }

    /** @return The high x-coordinate.
     */
    public short getHighX ()
	{ return types.ShortIntRectangle_getHighX(m_cPtr); }

    /** @return The high y-coordinate.
     */
    public short getHighY ()
	{ return types.ShortIntRectangle_getHighY(m_cPtr); }

    /** @return The low x-coordinate.
     */
    public short getLowX ()
	{ return types.ShortIntRectangle_getLowX(m_cPtr); }

    /** @return The low x-coordinate.
     */
    public short getLeftX ()
	{ return getLowX(); }

    /**
     * Right edge is the high X coordinate, matching getLeftX returning low X.
     */
    public short getRightX ()
	{ return getHighX(); }

    /** @return The low y-coordinate.
     */
    public short getLowY ()
	{ return types.ShortIntRectangle_getLowY(m_cPtr); }

    /** @return The low y-coordinate.
     */
    public short getTopY ()
	{ return getLowY(); }

    /** @return The high y-coordinate.
     */
    public short getBottomY ()
	{ return getHighY(); }

    /**
     * Width as computed by the native rectangle, returned as a short.
     */
    public short width ()
	{ return types.ShortIntRectangle_width(m_cPtr); }

    /**
     * Height as computed by the native rectangle, returned as a short.
     */
    public short height ()
	{ return types.ShortIntRectangle_height(m_cPtr); }

    /** 
     * @return True if the rectangle is NULL; otherwise false.
     */
    public boolean isRectNull ()
	{ 
	boolean isNull = types.ShortIntRectangle_isRectNull(m_cPtr);
	return isNull;
	}

    /**
     * Compares coordinates natively instead of Java references; named apart from equals so
     * Object.equals is left as it is.
     */
    public boolean equalsShortIntRect (ShortIntRectangle rectangle)
	{ return types.ShortIntRectangle_equal(m_cPtr, rectangle.getCPtr()); }

    /** Compute the intersection between this rectangle and another one and place it in the output rectangle if necessary.
     * <br>
     *
     * @param rectangle A rectangle.
     * @param intersection The intersection (if there is one).
     * @return True if there is an intersection; otherwise false. It is the responsibility of the CALLER to destroy the output if it is provided.
     */
    public boolean intersectsWith (ShortIntRectangle rectangle, ShortIntRectangle intersection)
	{ return types.ShortIntRectangle_intersectsWith(m_cPtr, rectangle.getCPtr(), intersection == null ? 0 : intersection.getCPtr()); }

    /**
     * Low corner is printed before the high corner.
     */
    public String toString ()
	{ return "LowX: "+getLowX()+"; LowY: "+getLowY()+"; HighX: "+getHighX()+"; HighY: "+getHighY(); }
    }
