package ui.data.xgd.db.prim;

import java.awt.Shape;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.utils.swing.graphics.HShapeUtils;

/**
 * Contains the data for any XGD dot found in the XGD file. It is drawn as an
 * ellipse with a top left x, y of the dot and a 1 by 1 pixel size.
 * 
 * @see HDGD#XgdDot
 */
public final class XgdDot extends XgdAbstractPrim {

	/**
	 * Constructor for the <code>XgdDot</code>. After it has been created, the
	 * data is stored in <code>m_list</code>.
	 * 
	 * @param prim
	 *            the XGD dot to be stored.
	 */
	public XgdDot(HDGD.XgdDot prim) {
		convertListToSimpleArray(prim.getCoordList());
		m_xgdType = prim.getType();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Shape getShape(Xgd xgd, int translateX, int translateY, boolean altInstance) {
		_initDot(xgd, translateX, translateY);
		return (altInstance) ? HShapeUtils.clone(xgd.m_mgr.m_ellipse) : xgd.m_mgr.m_ellipse;
	}

	/**
	 * _initDot
	 * <p>
	 * Sets the <code>Ellipse2D</code>'s x, y and size. The size of a dot is 1x1
	 * pixel.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> instance.
	 * 
	 * @param translateX
	 *            x offset to the <code>Canvas</code> frame.
	 * 
	 * @param translateY
	 *            y offset to the <code>Canvas</code> frame.
	 */
	private void _initDot(Xgd xgd, int translateX, int translateY) {
		// Only the first two coordinates are used, and they give the top-left corner rather than
		// the center.
		xgd.m_mgr.m_ellipse.setFrame(m_list[0] + translateX, m_list[1] + translateY, 1, 1);
	}

}
