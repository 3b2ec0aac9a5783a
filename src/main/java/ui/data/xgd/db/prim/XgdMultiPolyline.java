package ui.data.xgd.db.prim;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.List;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.utils.swing.graphics.HShapeUtils;

/**
 * Represents a collection of polylines. Manages any number of polylines read
 * from the XGD file. The list of each point in each polyline read from the XGD
 * file is stored in <code>m_plineLists</code>.
 * 
 * @see HDGD#XgdMultiPline
 * @see XgdAbstractPrim
 */

public final class XgdMultiPolyline extends XgdAbstractPrim {

	/**
	 * The polyline lines with coordinates m_plineLists[polyline][coordinates]
	 */
	private final int[][] m_plineLists;

	/**
	 * The number of polylines stored in <code>m_plineLists</code>.
	 */
	private final short m_plineCount;

	/**
	 * Buffered value for mouse selection.
	 */
	private final int m_tag;

	/**
	 * Constructor stores a list of polylines.
	 * 
	 * @param prim
	 *            the multi-polyline primitive containing the polylines.
	 * 
	 * @see HDGD#XgdMultiPline
	 */
	public XgdMultiPolyline(HDGD.XgdMultiPline prim) {
		m_xgdType = prim.getType();
		// Only the first tag is kept; protobuf throws if the tag list is empty.
		m_tag = prim.getTag(0);
		// A count above Short.MAX_VALUE wraps, which gives a negative array size or too few
		// polylines.
		m_plineCount = (short) prim.getPlineCount();
		m_plineLists = new int[m_plineCount][];
		for (int ii = 0; ii < m_plineCount; ii++) {
			HDGD.XgdMultiPline.CoordVector cv = prim.getPline(ii);
			List<Integer> cvList = cv.getCoordList();
			int size = cvList.size();
			int list[] = new int[size];
			for (int jj = 0; jj < size; jj++) {
				list[jj] = cvList.get(jj);
			}
			m_plineLists[ii] = list;
		}
	}

	/** {@inheritDoc}*/
	@Override
	public int getTag() {
		return m_tag;
	}

	/**
	 * _init
	 * 
	 * Clears the <code>Path</code> instance found in the <code>XgdMgr</code>
	 * and appends every polyline to it.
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
	private void _init(Xgd xgd, int translateX, int translateY) {
		xgd.m_mgr.m_path.reset();
		for (short ii = 0; ii < m_plineCount; ii++) {
			// _getShape reuses the shared m_polyline, so each polyline is appended right away
			// before the next call resets it.
			xgd.m_mgr.m_path.append(_getShape(xgd, ii, translateX, translateY), false);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Shape getShape(Xgd xgd, int translateX, int translateY, boolean altInstance) {
		_init(xgd, translateX, translateY);
		return (altInstance) ? HShapeUtils.clone(xgd.m_mgr.m_path) : xgd.m_mgr.m_path;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean intersects(Xgd xgd, int translateX, int translateY) {
		for (short ii = 0; ii < m_plineCount; ii++) {
			int[] list = m_plineLists[ii];
			// Each polyline needs at least one point, an x and a y; an odd trailing value would
			// throw at pt + 1.
			int x1 = list[0] + translateX;
			int y1 = list[1] + translateY;
			int x2;
			int y2;
			int length = list.length;
			// Consecutive points form segments; for example 0,0,10,0,10,10 gives the segments
			// (0,0)-(10,0) and (10,0)-(10,10).
			for (int pt = 2; pt < length; pt += 2) {
				x2 = list[pt] + translateX;
				y2 = list[pt + 1] + translateY;
				xgd.m_mgr.m_line.setLine(x1, y1, x2, y2);
				if (xgd.m_mgr.m_findRect.intersectsLine(xgd.m_mgr.m_line)) {
					return true;
				}
				x1 = x2;
				y1 = y2;
			}
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void _draw(Xgd xgd, int translateX, int translateY) {
		// A view factor of 1 draws the combined path; any other factor draws each segment as its
		// own line.
		if(xgd.m_mgr.m_viewFactor == 1) {
			super._draw(xgd, translateX, translateY);
			return;
		}
		Line2D line;
		for (short ii = 0; ii < m_plineCount; ii++) {
			int[] list = m_plineLists[ii];
			int x1 = list[0] + translateX;
			int y1 = list[1] + translateY;
			int x2;
			int y2;
			int length = list.length;
			for (int pt = 2; pt < length; pt += 2) {
				x2 = list[pt] + translateX;
				y2 = list[pt + 1] + translateY;
				line = new Line2D.Double(x1,y1,x2,y2);
				xgd.m_mgr.draw(line);
				x1 = x2;
				y1 = y2;
			}
		}
	}

	/**
	 * _getShape
	 * 
	 * Resets the <code>m_polyline</code> in the <code>XgdMgr</code> and
	 * builds the polyline at the given index in it, translated by the passed
	 * values.
	 * 
	 * @param xgd
	 *            the <code>Xgd</code> instance.
	 * 
	 * @param index
	 *            index of the polyline in m_plineLists.
	 * 
	 * @param translateX
	 *            x offset to the <code>Canvas</code> frame.
	 * 
	 * @param translateY
	 *            y offset to the <code>Canvas</code> frame.
	 * 
	 * @return a shape that is a polyline representing the polyline at: index.
	 */
	private Shape _getShape(Xgd xgd, short index, int translateX, int translateY) {

		int[] list = m_plineLists[index];

		// The reset is required because the shared polyline still holds the previous index's
		// points.
		xgd.m_mgr.m_polyline.reset();
		xgd.m_mgr.m_polyline.moveTo(list[0] + translateX, list[1] + translateY);

		int length = list.length;
		for (int pt = 2; pt < length; pt += 2) {
			xgd.m_mgr.m_polyline.lineTo(list[pt] + translateX, list[pt + 1] + translateY);
		}
		return xgd.m_mgr.m_polyline;
	}

}
