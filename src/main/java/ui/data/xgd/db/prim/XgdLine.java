package ui.data.xgd.db.prim;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.List;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.utils.swing.graphics.HShapeUtils;

/**
 * Represents a line. Manages a <code>Line2D</code> line which is drawn on the
 * <code>Canvas</code>. Can handle XGD_LINE's, XGD_HLINE's, and XGD_VLINE's.
 * A Vline is a line with an x1, y1; and y2. Since "x1 == x2" the y2 value is
 * stored at m_list[2]. A Hline is a line with an x1, x2; and y. Since
 * "y1 == y2" the x2 value is stored at m_list[1] and y at m_list[2].
 * 
 * @see HDGD#XgdLine
 * @see XgdAbstractPrim
 */

public class XgdLine extends XgdAbstractPrim {

	/**
	 * The kind of line: diagonal, horizontal or vertical.
	 */
	private final HDGD.DELIMITER.TYPE m_delimiterType;

	/**
	 * Saves the line to the <code>m_list</code> field and its type in the
	 * <code>m_xgdType</code> field.
	 * 
	 * @param prim
	 *            either an Diagonal XgdLine line representation of the line or
	 *            an HLine or VLine.
	 * @param delimType
	 *            the kind of line that <code>prim</code> is.
	 * 
	 * @see HDGD#XgdLine
	 * 
	 */

	public XgdLine(Object prim, HDGD.DELIMITER.TYPE delimType) {
		// The delimiter type picks the layout of the coordinates in m_list for all later drawing.
		m_delimiterType = delimType;

		List<Integer> list = null;
		switch (delimType) {
		case XGD_LINE:
			list = ((HDGD.XgdLine) prim).getCoordList();
			m_xgdType = ((HDGD.XgdLine) prim).getType();
			break;
		case XGD_HLINE:
			list = ((HDGD.XgdHline) prim).getCoordList();
			m_xgdType = ((HDGD.XgdHline) prim).getType();
			break;
		case XGD_VLINE:
			list = ((HDGD.XgdVline) prim).getCoordList();
			m_xgdType = ((HDGD.XgdVline) prim).getType();
			break;
		default:
			// With any other type m_list stays null, so this line cannot be drawn.
			return;
		}
		convertListToSimpleArray(list);
	}

	/**
	 * getShape
	 * 
	 * The instance of the <code>Line2D</code> found in <code>XgdMgr</code> is
	 * updated according to the x1, y1 and the x2, y2 of this line's points.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> instance.
	 * 
	 * @param translateX
	 *            x offset to the <code>Canvas</code> frame.
	 * 
	 * @param translateY
	 *            y offset to the <code>Canvas</code> frame.
	 * 
	 * @return the shared line in <code>XgdMgr</code>, or a clone of it if
	 *         <code>altInstance</code> is true.
	 */
	@Override
	public final Shape getShape(Xgd xgd, int translateX, int translateY, boolean altInstance) {
		_initLine(xgd, translateX, translateY);
		return (altInstance) ? HShapeUtils.clone(xgd.m_mgr.m_line) : xgd.m_mgr.m_line;
	}

	/**
	 * getLine
	 * <p>
	 * Updates the <code>XgdMgr</code> line <code>m_line</code> and returns a
	 * new line with its end points truncated to integers.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> instance.
	 * 
	 * @param translateX
	 *            x offset to the <code>Canvas</code> frame.
	 * 
	 * @param translateY
	 *            y offset to the <code>Canvas</code> frame.
	 * 
	 * @return the line held in this class instance.
	 */
	public final Line2D getLine(Xgd xgd, int translateX, int translateY) {
		_initLine(xgd, translateX, translateY);
		// Truncation toward zero turns a coordinate of -0.5 into 0, not -1.
		return new Line2D.Double((int) xgd.m_mgr.m_line.getX1(), (int) xgd.m_mgr.m_line.getY1(), (int) xgd.m_mgr.m_line.getX2(),
				(int) xgd.m_mgr.m_line.getY2());
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public boolean intersects(Xgd xgd, int translateX, int translateY) {
		_initLine(xgd, translateX, translateY);
		return xgd.m_mgr.m_findRect.intersectsLine(xgd.m_mgr.m_line);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see XgdAbstractPrim#_draw(Xgd,int,int)
	 */
	@Override
	protected void _draw(Xgd xgd, int translateX, int translateY) {
		// A view factor of 1 uses the shared line in XgdMgr; any other factor draws a fresh Line2D
		// built straight from m_list.
		if(xgd.m_mgr.m_viewFactor == 1) {
			super._draw(xgd, translateX, translateY);
			return;
		}
		Line2D line;
		switch(m_delimiterType) {
		case XGD_LINE:
			line = new Line2D.Double(
					m_list[0] + translateX, m_list[1] + translateY, 
					m_list[2] + translateX, m_list[3] + translateY);
			xgd.m_mgr.draw(line);
			break;
		case XGD_HLINE:
			// The layout is x1, x2, y: the y at index 2 is used for both ends.
			line = new Line2D.Double(
					m_list[0] + translateX, m_list[2] + translateY, 
					m_list[1] + translateX, m_list[2] + translateY);
			xgd.m_mgr.draw(line);
			break;
		case XGD_VLINE:
			// The layout is x, y1, y2: the x at index 0 is used for both ends.
			line = new Line2D.Double(
					m_list[0] + translateX, m_list[1] + translateY, 
					m_list[0] + translateX, m_list[2] + translateY);
			xgd.m_mgr.draw(line);
			break;
		default:
			break;
		}
	}

	/**
	 * _initLine
	 * <p>
	 * This method sets up the instance of <code>Line2D.Double</code>,
	 * <code>m_line</code> within <code>XgdMgr</code>. The line's x1, y1 and x2,
	 * y2 is set according to the position of the coordinates.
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
	private void _initLine(Xgd xgd, int translateX, int translateY) {
		switch (m_delimiterType) {
		case XGD_LINE:
			_initDiagonalLine(xgd, translateX, translateY);
			break;
		case XGD_HLINE:
			_initHline(xgd, translateX, translateY);
			break;
		case XGD_VLINE:
			_initVline(xgd, translateX, translateY);
			break;
		default:
			break;
		}
	}

	/**
	 * _initDiagonalLine
	 * 
	 * This method sets up the instance of <code>Line2D.Double</code>,
	 * <code>m_line</code> within <code>XgdMgr</code>. The line's x1, y1 and x2,
	 * y2 is set according to the position of the coordinates.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> instance.
	 * 
	 * @param translateX
	 *            x offset to the <code>Canvas</code> frame.
	 * 
	 * @param translateY
	 *            y offset to the <code>Canvas</code> frame.
	 * 
	 */
	private void _initDiagonalLine(Xgd xgd, int translateX, int translateY) {
		xgd.m_mgr.m_line.setLine(m_list[0] + translateX, m_list[1] + translateY, m_list[2] + translateX, m_list[3] + translateY);
	}

	/**
	 * _initHline
	 * 
	 * Sets up the instance of <code>Line2D.Double</code>, <code>m_line</code>
	 * within <code>XgdMgr</code>. The line's x1, y1 and x2, y2 is set according
	 * to the position of the coordinates.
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
	private void _initHline(Xgd xgd, int translateX, int translateY) {
		xgd.m_mgr.m_line.setLine(m_list[0] + translateX, m_list[2] + translateY, m_list[1] + translateX, m_list[2] + translateY);
	}

	/**
	 * _initVline
	 * 
	 * Sets up the instance of <code>Line2D.Double</code>, <code>m_line</code>
	 * within <code>XgdMgr</code>. The line's x1, y1 and x2, y2 is set according
	 * to the position of the coordinates.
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
	private void _initVline(Xgd xgd, int translateX, int translateY) {
		xgd.m_mgr.m_line.setLine(m_list[0] + translateX, m_list[1] + translateY, m_list[0] + translateX, m_list[2] + translateY);
	}
}
