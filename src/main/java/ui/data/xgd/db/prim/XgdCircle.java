package ui.data.xgd.db.prim;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Shape;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HShapeUtils;

/**
 * Represents a circle. Manages an XGD circle.
 * 
 * @see XgdAbstractPrim
 * @see HDGD#XgdCircle
 */

public final class XgdCircle extends XgdAbstractPrim {

	/**
	 * Color to fill the circle with.
	 */
	private Color m_fillColor;
	
	/**
	 * The composite associated with the fill.
	 */
	private Composite m_fillComposite;

	/**
	 * XgdCircle
	 * 
	 * Constructor that saves an XGD circle primitive's coordinates, XGD type,
	 * fill composite and fill color.
	 * 
	 * @param prim
	 *            contains the circle that is represented by this
	 *            <code>XgdCircle</code> object.
	 * 
	 * 
	 * @see HDGD#XgdCircle
	 */
	public XgdCircle(HDGD.XgdCircle prim) {
		convertListToSimpleArray(prim.getCoordList());
		m_xgdType = prim.getType();
		if (prim.hasAlpha()) {
			// The composite is applied only together with this circle's own fill color; on its own
			// it has no effect.
			m_fillComposite = XgdUtils.createComposite(prim.getAlpha());
		}
		if (prim.hasFillColor()) {
			m_fillColor = HColorUtils.generateColor(prim.getFillColor());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Shape getShape(Xgd xgd, int translateX, int translateY, boolean altInstance) {
		_initCircle(xgd, translateX, translateY);		
		return (altInstance) ? HShapeUtils.clone(xgd.m_mgr.m_ellipse) : xgd.m_mgr.m_ellipse;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void _draw(Xgd xgd, int translateX, int translateY) {
		Shape shape = getShape(xgd, translateX, translateY, false);
		xgd.m_mgr.draw(shape);
		// The outline is drawn first so the fill is painted over it. The circle's own color wins
		// over the manager's default fill color.
		if(m_fillColor != null) {
			if(m_fillComposite != null) {
				xgd.m_mgr.setFillComposite(m_fillComposite);
			}
			XgdUtils.fillShape(xgd, shape, m_fillColor, true);
		} else if(xgd.m_mgr.m_fillColor != null) {
			XgdUtils.fillShape(xgd, shape, xgd.m_mgr.m_fillColor, true);
		}
	}

	/**
	 * _initCircle
	 * 
	 * Updates the center and the radius in the instance of
	 * <code>Ellipse2D</code> found in <code>XgdMgr</code>.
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
	private void _initCircle(Xgd xgd, int translateX, int translateY) {
		// m_list holds the center x, center y and radius; for example center (100,50) with radius
		// 10 gives the frame (90,40,20,20).
		xgd.m_mgr.m_ellipse.setFrame(m_list[0] + translateX - m_list[2], m_list[1] + translateY - m_list[2], (m_list[2] * 2),
				(m_list[2] * 2));
	}
	
	@Override
	public final void cleanup() {
		// Releases the fill state before the shared coordinate array.
		m_fillColor = null;
		m_fillComposite = null;
		super.cleanup();
	}

}
