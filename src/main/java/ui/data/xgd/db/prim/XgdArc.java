package ui.data.xgd.db.prim;

import java.awt.Shape;
import java.awt.geom.Arc2D;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.utils.swing.graphics.HShapeUtils;

/**
 * Represents an arc in an XGD file. Manages an XGD arc.
 * 
 * @see XgdAbstractPrim
 * @see HDGD#XgdArc
 */

public final class XgdArc extends XgdAbstractPrim {

	/**
	 * The starting angle of the arc segment, in degrees.
	 */
	private final double m_startAngle;

	/**
	 * The angular extent of the arc segment, in degrees.
	 */
	private final double m_extentAngle;

	/**
	 * Constructor used to create an <code>XgdArc</code> object.
	 * 
	 * @param prim
	 *            contains the data for the arc.
	 */
	public XgdArc(HDGD.XgdArc prim) {
		// Coordinates are read as m_list[0..3]; see _initArc for how they map to the frame.
		convertListToSimpleArray(prim.getCoordList());
		m_xgdType = prim.getType();
		m_startAngle = prim.getStartAngle();
		m_extentAngle = prim.getExtentAngle();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Shape getShape(Xgd xgd, int translateX, int translateY, boolean altInstance) {
		_initArc(xgd, translateX, translateY);
		// The clone is only needed when the caller keeps the shape, because the shared arc is
		// rebuilt on every call.
		return (altInstance) ? HShapeUtils.clone(xgd.m_mgr.m_arc) : xgd.m_mgr.m_arc;
	}

	/**
	 * _initArc
	 * 
	 * Updates the reusable arc instance: <code>m_arc</code> in the XgdMgr
	 * object. Sets the arcs x, y, width, height, start, and extent angles.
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
	private void _initArc(Xgd xgd, int translateX, int translateY) {

		// The frame's top-left is (m_list[0], m_list[3]) and its size is (m_list[2]-m_list[0],
		// m_list[1]-m_list[3]); for example coords 10,50,30,20 give x 10, y 20, width 20, height
		// 30. Angles are in degrees and the arc is left open.
		xgd.m_mgr.m_arc.setArc((double) m_list[0] + translateX, (double) m_list[3] + translateY,
				(double) m_list[2] - m_list[0], m_list[1] - m_list[3], m_startAngle, m_extentAngle, Arc2D.OPEN);
	}
}
