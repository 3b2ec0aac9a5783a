package ui.data.xgd.db.prim;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.List;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.XgdAbstractObj;
import ui.data.xgd.protobuf.HXGD;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.graphics.HGeometryUtils;

/**
 * Represents the shapes used to draw XGD objects on the <code>Canvas</code>.
 * The abstract prototype defines method for drawing, testing for intersection
 * with the mouse; and calculating the bounds. If implementers of
 * <code>XgdAbstractObjs</code> need a shape, three options are available. One,
 * use the existing shapes, e.g. <code>XgdCircle</code>. Two, create a new
 * <code>XgdAbstractPrim</code> to represent the shape needed. Three, do
 * drawing, bounds calculation, and mouse intersection inside the implemented
 * method, draw(). This method of drawing is appropriate for complex shapes not
 * easily represented in a simple case.
 * 
 */

public abstract class XgdAbstractPrim {

	/**
	 * The XGD type of this XGD primitive. Not all XGD primitives have a type.
	 */
	public HXGD.TYPE m_xgdType = HXGD.TYPE.XGD_NONE;

	/**
	 * The array that stores the primitives data points.
	 */
	public int[] m_list;

	/**
	 * getXgdType
	 * 
	 * The XGD type of this XGD primitive.
	 * 
	 * @return this primitive's XGD type.
	 * 
	 * @see HXGD.TYPE
	 */
	public final HXGD.TYPE getXgdType() {
		return m_xgdType;
	}

	/**
	 * getTag
	 * 
	 * The tag used for selecting this primitive. By default the last element
	 * of <code>m_list</code>.
	 * 
	 * @return the last element of <code>m_list</code>, or -1 if there is no
	 *         list.
	 */
	public int getTag() {
		// Throws if m_list is non-null but empty, because length - 1 is then -1; -1 is returned
		// only after cleanup or when no list was set.
		return (m_list != null) ? m_list[m_list.length - 1] : -1;
	}

	/**
	 * cleanup
	 * 
	 * Sets the array that stores all of the primitive elements to null.
	 */
	public void cleanup() {
		m_list = null;
	}

	/**
	 * isLessThan
	 * 
	 * Checks to see if the primitive's bounds is less than the give
	 * primitive's bounds.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> object
	 * 
	 * @param prim
	 *            the <code>XgdAbstractPrim</code> object that we are comparing
	 *            to.
	 * 
	 * @param translateX
	 *            integer value used to adjust the logical x value to the
	 *            physical x pixel value.
	 * 
	 * @param translateY
	 *            integer value used to adjust the logical y value to the
	 *            physical y pixel value.
	 * 
	 * @return true if both the width and height of this primitive are smaller
	 *         than those of the given primitive. Else return false.
	 */
	public final boolean isLessThan(Xgd xgd, XgdAbstractPrim prim, int translateX, int translateY) {
		// Both rectangles are taken with altInstance false and may share one instance in XgdMgr,
		// so each bounds result is copied into its own Rectangle before the next getShape call
		// overwrites the shape.
		Rectangle objRect = getShape(xgd, translateX, translateY, false).getBounds();
		Rectangle primRect = prim.getShape(xgd, translateX, translateY, false).getBounds();
		// Both dimensions must be strictly smaller; equal width or height returns false.
		return ((objRect.getWidth() < primRect.getWidth()) && (objRect.getHeight() < primRect.getHeight())) ? true
				: false;
	}

	/**
	 * getShape
	 * 
	 * Gives overloading classes a standard method of initializing shape
	 * variables. The variables stored in <code>XgdMgr</code>.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> object.
	 * @param translateX
	 *            integer value used to adjust the logical x value to the
	 *            physical x pixel value.
	 * @param translateY
	 *            integer value used to adjust the logical y value to the
	 *            physical y pixel value.
	 * @param altInstance
	 *            boolean value indicating if the instance used is the one
	 *            stored in <code>XgdMgr</code>. Or if it is and additional
	 *            instance.
	 * @return If not overridden, return null.
	 */
	public Shape getShape(Xgd xgd, int translateX, int translateY, boolean altInstance) {
		// Subclasses that leave this as is return null, which testBounds accepts; _draw and
		// intersects pass the null on.
		return null;
	}

	/**
	 * draw
	 * 
	 * Convenience method. This is the responsibility of the class implementing
	 * this abstract base class, but for common drawing tasks,
	 * <code>_draw</code> may be called.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> object.
	 * @param obj
	 *            The <code>XgdAbstractObj</code> object this abstract object is
	 *            managed by.
	 * @param translateX
	 *            integer value used to adjust the logical x value to the
	 *            physical x pixel value.
	 * @param translateY
	 *            integer value used to adjust the logical y value to the
	 *            physical y pixel value.
	 * @return True.
	 */
	public boolean draw(Xgd xgd, XgdAbstractObj obj, int translateX, int translateY) {
		// Always reports success; subclasses that draw themselves may return false to signal a
		// different result.
		_draw(xgd, translateX, translateY);
		return true;
	}

	/**
	 * _draw
	 * 
	 * This is the default implementation for drawing this class. Override for
	 * different behavior.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> object.
	 * @param translateX
	 *            integer value used to adjust the logical x value to the
	 *            physical x pixel value.
	 * @param translateY
	 *            integer value used to adjust the logical y value to the
	 *            physical y pixel value.
	 * 
	 */
	protected void _draw(Xgd xgd, int translateX, int translateY) {
		Shape shape = getShape(xgd, translateX, translateY, false);
		// The shape is the shared instance in XgdMgr, so it must be drawn before any other
		// primitive calls getShape.
		xgd.m_mgr.draw(shape);
	}

	/**
	 * intersects
	 * 
	 * Default method used for testing mouse position with object.
	 * Implementers of this abstract class can override this method or use the
	 * members of the class passed.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> object.
	 * @param translateX
	 *            integer value used to adjust the logical x value to the
	 *            physical x pixel value.
	 * @param translateY
	 *            integer value used to adjust the logical y value to the
	 *            physical y pixel value.
	 * @param rect
	 *            rectangle used to check the area of a given shape. (For
	 *            example, does the given shape (the mouse cursor) intersect
	 *            with the objects drawn on the <code>Canvas</code>. )
	 * 
	 * @return True if the <code>Shape</code> and passed
	 *         <code>rect Rectangle</code> intersect. False if they do not
	 *         intersect.
	 */
	public boolean intersects(Xgd xgd, int translateX, int translateY, Rectangle rect) {
		// Overwrites the shared find rectangle in XgdMgr, so the rectangle stays in place for
		// later hit tests on any primitive until it is set again.
		xgd.m_mgr.m_findRect.setRect(rect);
		return intersects(xgd, translateX, translateY);
	}

	/**
	 * intersects
	 * 
	 * Default method used for testing mouse position with object.
	 * Implementers of this abstract class can override this method or use the
	 * members of the class passed.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> object.
	 * @param translateX
	 *            integer value used to adjust the logical x value to the
	 *            physical x pixel value.
	 * @param translateY
	 *            integer value used to adjust the logical y value to the
	 *            physical y pixel value.
	 * @return True if the <code>Shape</code> and the <code>m_findRect</code>
	 *         <code>Rectangle</code> intersect. False if they do not
	 *         intersect.
	 */
	public boolean intersects(Xgd xgd, int translateX, int translateY) {
		Shape shape = getShape(xgd, translateX, translateY, false);
		// Overrides such as the ones in XgdLine and XgdMultiPolyline test line segments directly
		// instead of the filled shape.
		return HGeometryUtils.intersects(shape, xgd.m_mgr.m_findRect);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "XgdPrim: " + getTag() + " [" + m_xgdType + "]";
	}

	/**
	 * isText
	 * 
	 * Checks to see if the given primitive is text.
	 * 
	 * @return true if primitive is text. false if it is not.
	 */
	public final boolean isText() {
		return (getXgdType() == HXGD.TYPE.XGD_TEXT) ? true : false;
	}

	/**
	 * hasType
	 * 
	 * If the primitive has a type that is not XGD_NONE, return true.
	 * 
	 * @return true if the primitive has a type. false if it always returns the
	 *         none type.
	 */
	public final boolean hasType() {
		return (getXgdType() != HXGD.TYPE.XGD_NONE) ? true : false;
	}

	/**
	 * hasTag
	 * 
	 * Does the primitive have an XGD tag? if the tag != -1.
	 * 
	 * @return if the tag is something other than -1.
	 */
	public final boolean hasTag() {
		return (getTag() != -1) ? true : false;
	}

	/**
	 * testBounds
	 * 
	 * Tests the primitive's bounds with the m_findRect in the passed
	 * <code>Xgd</code> object.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> object.
	 * @param translateX
	 *            integer value used to adjust the logical x value to the
	 *            physical x pixel value.
	 * @param translateY
	 *            integer value used to adjust the logical y value to the
	 *            physical y pixel value.
	 * @return true if the bounds of the primitive intersects with the
	 *         m_findRect <code>Rectangle</code> in the <code>Xgd</code> object.
	 *         False if they do not intersect.
	 */
	public final boolean testBounds(Xgd xgd, int translateX, int translateY) {
		Shape shape = getShape(xgd, translateX, translateY, false);
		// A null shape, which the base getShape returns, counts as no hit.
		return ((shape != null) && shape.intersects(xgd.m_mgr.m_findRect)) ? true : false;
	}

	/**
	 * convertListToSimpleArray
	 * 
	 * Stores the primitive's data in the m_list array. Assists the
	 * implementation of this abstract base class in parsing the primitives data
	 * for other methods in the class.
	 * 
	 * @param list
	 *            array of the <code>XgdAbstractPrim's</code> element's data.
	 */
	protected final void convertListToSimpleArray(List<Integer> list) {
		// Every subclass that uses m_list depends on this being called in its constructor before
		// any drawing.
		m_list = HCollectionUtils.toIntArray(list);
	}
}
