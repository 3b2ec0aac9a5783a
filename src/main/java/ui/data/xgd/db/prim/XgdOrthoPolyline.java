/*
 * Holds an axis-parallel polyline stored one coordinate per array element, so each vertex after
 * the first changes only one axis, alternating between x and y. getAllLines, _init, _draw and
 * intersects all walk m_list the same way: the first two values give the start vertex, and each
 * later value replaces the axis that the previous step left unchanged. _init writes the path into
 * the manager's shared m_polyline, which getShape returns, so an uncloned result is only valid
 * until the next prim rebuilds that path.
 */
package ui.data.xgd.db.prim;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.swing.graphics.HShapeUtils;

/**
 * Bearbeiten einer orthogonalen Polyline, von der wir wissen, dass sie orthogonal ist. Wir gem√§ss
 * diesem Wissen optimieren.
 *
 */
public final class XgdOrthoPolyline extends XgdAbstractPrim {
	/**
	 * When false, m_list[0] is the start x and m_list[1] the start y, so the first segment is
	 * horizontal; when true the two are swapped and the first segment is vertical.
	 */
	private boolean m_isStartY;

	public XgdOrthoPolyline(final HDGD.XgdOrthoPline prim) {
		convertListToSimpleArray(prim.getCoordList());
		m_xgdType = prim.getType();
		m_isStartY=prim.getStartY();
	}

	@Override
	public final Shape getShape(final Xgd xgd, final int offPinX, final int offPinY, final boolean clone) {
		// With clone false the caller gets the manager's shared path itself, not a copy.
		_init(xgd, offPinX, offPinY);
		if (clone) {
			return HShapeUtils.clone(xgd.m_mgr.m_polyline);
		}
		return xgd.m_mgr.m_polyline;
	}

	/**
	 * With the flag false, m_list {0,0,10,5} and zero offsets give (0,0)-(10,0) and then
	 * (10,0)-(10,5); a list of n values yields n-2 segments, and a list of two values yields an
	 * empty list.
	 */
	public final ArrayList<Line2D> getAllLines(final int offPinX,final int offPinY) {
		final ArrayList<Line2D> lines = new ArrayList<>(m_list.length / 2);
		boolean isStartY = m_isStartY;
		int x1 = isStartY ? m_list[1] + offPinX : m_list[0] + offPinX;
		int y1 = isStartY ? m_list[0] + offPinY : m_list[1] + offPinY;
		// Each pass flips the axis: when the flag is now true, pt+1 is the new x and pt keeps the
		// previous y; otherwise pt keeps the previous x and pt+1 is the new y.
		for (int pt = 1, length = m_list.length - 1; pt < length; pt++) {
			isStartY = !isStartY;
			int x2 = isStartY ? m_list[pt + 1] + offPinX : m_list[pt] + offPinX;
			int y2 = isStartY ? m_list[pt] + offPinY : m_list[pt + 1] + offPinY;
			lines.add(new Line2D.Double(x1, y1, x2, y2));
			x1 = x2;
			y1 = y2;
		}
		return lines;
	}

	@Override
	protected final void _draw(final Xgd xgd, final int offPinX, final int offPinY) {
		// Above a view factor of 1 each segment is drawn as its own Line2D and nothing is filled;
		// otherwise the whole path is drawn once and filled when the manager has a fill color.
		if (xgd.m_mgr.m_viewFactor > 1) {
			boolean isStartY = m_isStartY;
			int x1 = isStartY ? m_list[1] + offPinX : m_list[0] + offPinX;
			int y1 = isStartY ? m_list[0] + offPinY : m_list[1] + offPinY;
			for (int pt = 1, length = m_list.length - 1; pt < length; pt++) {
				isStartY = !isStartY;
				int x2 = isStartY ? m_list[pt + 1] + offPinX : m_list[pt] + offPinX;
				int y2 = isStartY ? m_list[pt] + offPinY : m_list[pt + 1] + offPinY;
				final Line2D line = new Line2D.Double(x1, y1, x2, y2);
				xgd.m_mgr.draw(line);
				x1 = x2;
				y1 = y2;
			}
			return;
		}
		final Shape shape = getShape(xgd, offPinX, offPinY, false);
		xgd.m_mgr.draw(shape);
		if (xgd.m_mgr.m_fillColor != null) {
			XgdUtils.fillShape(xgd, shape, xgd.m_mgr.m_fillColor, true);
		}
	}

	/**
	 * Resets the shared path first so no segments from an earlier prim remain; the vertices come
	 * out in the same order as in getAllLines.
	 */
	private void _init(final Xgd xgd, final int offPinX, final int offPinY) {
		xgd.m_mgr.m_polyline.reset();
		boolean isStartY = m_isStartY;
		if(isStartY){
		xgd.m_mgr.m_polyline.moveTo(m_list[1] + offPinX, m_list[0] + offPinY);
		} else {
			xgd.m_mgr.m_polyline.moveTo(m_list[0] + offPinX, m_list[1] + offPinY);
		}
		for (int pt = 1, length = m_list.length - 1; pt < length; pt++) {
			isStartY = !isStartY;
			if (isStartY) {
				xgd.m_mgr.m_polyline.lineTo(m_list[pt + 1] + offPinX, m_list[pt] + offPinY);
			} else {
				xgd.m_mgr.m_polyline.lineTo(m_list[pt] + offPinX, m_list[pt + 1] + offPinY);
			}
		}
	}

	/**
	 * Reuses the manager's m_line for each segment, tests it against m_findRect and stops at the
	 * first hit; with only two values there are no segments and the result is false.
	 */
	@Override
	public boolean intersects(final Xgd xgd, final int offPinX, final int offPinY) {
		boolean isStartY = m_isStartY;
		int x1 = isStartY ? m_list[1] + offPinX : m_list[0] + offPinX;
		int y1 = isStartY ? m_list[0] + offPinY : m_list[1] + offPinY;
		for (int pt = 1, length = m_list.length - 1; pt < length; pt++) {
			isStartY = !isStartY;
			int x2 = isStartY ? m_list[pt + 1] + offPinX : m_list[pt] + offPinX;
			int y2 = isStartY ? m_list[pt] + offPinY : m_list[pt + 1] + offPinY;
			xgd.m_mgr.m_line.setLine(x1, y1, x2, y2);
			if (xgd.m_mgr.m_findRect.intersectsLine(xgd.m_mgr.m_line)) {
				return true;
			}
			x1=x2;
			y1=y2;
		}
		return false;
	}
}
