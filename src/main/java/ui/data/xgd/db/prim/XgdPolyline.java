/*
 * Holds an open polyline or a closed polygon stored as x,y pairs in m_list, with an optional own
 * fill color and alpha composite read from the protobuf message. _init writes the vertices into
 * the manager's shared m_polygon or m_polyline, depending on m_hasPolygon, and getShape returns
 * that shared object or a clone of it. _draw either strokes each segment separately or draws and
 * fills the built shape. getAllLines walks the same pairs and adds the closing edge only for
 * polygons.
 */
package ui.data.xgd.db.prim;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HShapeUtils;

public final class XgdPolyline extends XgdAbstractPrim {
	/**
	 * Set from the presence of the polygon field in the message, not from a value; it selects
	 * closed-polygon handling in every method.
	 */
	private final boolean m_hasPolygon;
	/**
	 * Own fill color; when set it takes precedence over the manager's m_fillColor, and
	 * m_fillComposite is applied only together with it.
	 */
	private Color m_fillColor;
	private Composite m_fillComposite;

	public XgdPolyline(final HDGD.XgdPline prim) {
		convertListToSimpleArray(prim.getCoordList());
		m_xgdType = prim.getType();
		m_hasPolygon = prim.hasPolygon();
		if (prim.hasAlpha()) {
			m_fillComposite = XgdUtils.createComposite(prim.getAlpha());
		}
		if (prim.hasFillColor()) {
			m_fillColor = HColorUtils.generateColor(prim.getFillColor());
		}
	}

	@Override
	public final Shape getShape(final Xgd xgd, final int offPinX, final int offPinY, final boolean clone) {
		_init(xgd, offPinX, offPinY);
		if (m_hasPolygon) {
			if (clone) {
				return HShapeUtils.clone(xgd.m_mgr.m_polygon);
			}
			return xgd.m_mgr.m_polygon;
		}
		if (clone) {
			return HShapeUtils.clone(xgd.m_mgr.m_polyline);
		}
		return xgd.m_mgr.m_polyline;
	}

	/**
	 * For pairs {0,0, 10,0, 10,5} a polyline yields two lines and a polygon adds a third from
	 * (10,5) back to (0,0); the length-1 bound skips an odd trailing value.
	 */
	public final ArrayList<Line2D> getAllLines(final int offPinX,final int offPinY) {
		final ArrayList<Line2D> lines = new ArrayList<>(m_list.length / 2);
		if (!m_hasPolygon) {
			int x1 = m_list[0] + offPinX;
			int y1 = m_list[1] + offPinY;
			for (int pt=2,length = m_list.length - 1; pt<length; pt+=2) {
				int x2 = m_list[pt] + offPinX;
				int y2 = m_list[pt+1] + offPinY;
				lines.add(new Line2D.Double(x1, y1, x2, y2));
				x1 = x2;
				y1 = y2;
			}
		} else {
			int x1 = m_list[0] + offPinX;
			int y1 = m_list[1] + offPinY;
			for (int pt=2,length = m_list.length - 1; pt<length; pt+=2) {
				int x2 = m_list[pt] + offPinX;
				int y2 = m_list[pt+1] + offPinY;
				lines.add(new Line2D.Double(x1, y1, x2, y2));
				x1 = x2;
				y1 = y2;
			}
			lines.add(new Line2D.Double(x1, y1,m_list[0] + offPinX, m_list[1] + offPinY));
		}
		return lines;
	}
	
	@Override
	protected final void _draw(final Xgd xgd, final int offPinX, final int offPinY) {
		// The per-segment path runs only above a view factor of 1 and only when neither this prim
		// nor the manager has a fill color, since separate lines cannot be filled.
		if(xgd.m_mgr.m_viewFactor>1 && m_fillColor==null && xgd.m_mgr.m_fillColor==null) {
			if(m_hasPolygon) {
				int x1 = m_list[0] + offPinX;
				int y1 = m_list[1] + offPinY;
				for (int pt=2,length = m_list.length - 1; pt<length; pt+=2) {
					int x2 = m_list[pt] + offPinX;
					int y2 = m_list[pt+1] + offPinY;
					final Line2D line = new Line2D.Double(x1, y1, x2, y2);
					xgd.m_mgr.draw(line);
					x1 = x2;
					y1 = y2;
				}
				final Line2D line = new Line2D.Double(x1, y1,m_list[0] + offPinX, m_list[1] + offPinY);
				xgd.m_mgr.draw(line);
			} else {
				int x1 = m_list[0] + offPinX;
				int y1 = m_list[1] + offPinY;
				for (int pt=2, length = m_list.length - 1; pt<length; pt+=2) {
					int x2 = m_list[pt] + offPinX;
					int y2 = m_list[pt+1] + offPinY;
					final Line2D line = new Line2D.Double(x1, y1, x2, y2);
					xgd.m_mgr.draw(line);
					x1 = x2;
					y1 = y2;
				}
			}
			return;
		}
		// Fill order: own fill color first, with its composite set on the manager beforehand; else
		// the manager's fill color; else the shape is only stroked.
		final Shape shape = getShape(xgd, offPinX, offPinY, false);
		xgd.m_mgr.draw(shape);
		if (m_fillColor != null) {
			if (m_fillComposite != null) {
				xgd.m_mgr.setFillComposite(m_fillComposite);
			}
			XgdUtils.fillShape(xgd, shape, m_fillColor, true);
		} else if (xgd.m_mgr.m_fillColor != null) {
			XgdUtils.fillShape(xgd, shape, xgd.m_mgr.m_fillColor, true);
		}
	}

	private void _init(final Xgd xgd, final int offPinX, final int offPinY) {
		int pt;
		if (m_hasPolygon) {
			xgd.m_mgr.m_polygon.reset();
			// Each x,y pair becomes one polygon point.
			for (pt=0; pt<m_list.length - 1; pt+=2) {
				xgd.m_mgr.m_polygon.addPoint(m_list[pt] + offPinX, m_list[pt+1] + offPinY);
			}
		} else {
			xgd.m_mgr.m_polyline.reset();
			xgd.m_mgr.m_polyline.moveTo(m_list[0] + offPinX, m_list[1] + offPinY);
			for (pt=2; pt<m_list.length - 1; pt+=2) {
				xgd.m_mgr.m_polyline.lineTo(m_list[pt] + offPinX, m_list[pt+1] + offPinY);
			}
		}
	}

	@Override
	public boolean intersects(final Xgd xgd, final int offPinX, final int offPinY) {
		// Polygons use the inherited test; open polylines test each segment against m_findRect and
		// stop at the first hit.
		if (m_hasPolygon) {
			return super.intersects(xgd, offPinX, offPinY);
		}
		int x1 = m_list[0] + offPinX;
		int y1 = m_list[1] + offPinY;
		for (int pt=2, length = m_list.length - 1; pt<length; pt+=2) {
			int x2 = m_list[pt] + offPinX;
			int y2 = m_list[pt+1] + offPinY;
			xgd.m_mgr.m_line.setLine(x1, y1, x2, y2);
			if (xgd.m_mgr.m_findRect.intersectsLine(xgd.m_mgr.m_line)) {
				return true;
			}
			x1 = x2;
			y1 = y2;
		}
		return false;
	}

	@Override
	public final void cleanup() {
		m_fillColor=null;
		m_fillComposite=null;
		super.cleanup();
	}
}
