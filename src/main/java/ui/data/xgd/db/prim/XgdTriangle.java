/*
 * Holds a triangle whose first six values in m_list are three x,y vertices, with an optional own
 * fill color and alpha composite. _initTriangle writes them into the manager's shared m_polygon,
 * which getShape returns or clones. _draw always draws that shape, with no per-segment path, then
 * fills it with its own color and composite, or else with the manager's fill color when one is
 * set.
 */
package ui.data.xgd.db.prim;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Shape;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HShapeUtils;

public final class XgdTriangle  extends XgdAbstractPrim {
	private Color m_fillColor;
	private Composite m_fillComposite;
	
	public XgdTriangle(final HDGD.XgdTriangle prim) {
		convertListToSimpleArray(prim.getCoordList());
		m_xgdType=prim.getType();
		if(prim.hasAlpha()) {
			m_fillComposite=XgdUtils.createComposite(prim.getAlpha());
		}
		if(prim.hasFillColor()) {
			m_fillColor=HColorUtils.generateColor(prim.getFillColor());
		}
	}
	
	@Override
	public final Shape getShape(final Xgd xgd,final int offPinX,final int offPinY,final boolean clone) {
		_initTriangle(xgd, offPinX, offPinY);
		if(clone) {
			return HShapeUtils.clone(xgd.m_mgr.m_polygon);
		}
		return xgd.m_mgr.m_polygon;
	}	
	
	@Override
	protected void _draw(final Xgd xgd,final int offPinX,final int offPinY) {
		final Shape shape=getShape(xgd,offPinX, offPinY, false);
		xgd.m_mgr.draw(shape);
		if(m_fillColor!=null) {
			if(m_fillComposite!=null) {
				xgd.m_mgr.setFillComposite(m_fillComposite);
			}
			XgdUtils.fillShape(xgd, shape, m_fillColor, true);
		} else if(xgd.m_mgr.m_fillColor!=null) {
			XgdUtils.fillShape(xgd, shape, xgd.m_mgr.m_fillColor, true);
		}
	}	
	
	private void _initTriangle(final Xgd xgd,final int offPinX,final int offPinY) {
		// Resets the shared polygon and adds exactly three points; values past index 5 are
		// ignored, and fewer than six values cause an ArrayIndexOutOfBoundsException.
		xgd.m_mgr.m_polygon.reset();
		for(int i=0; i<6; i+=2) {
			xgd.m_mgr.m_polygon.addPoint(m_list[i] + offPinX, m_list[i+1] + offPinY);
		}
	}
	
	@Override
	public final void cleanup() {
		// Clears the fill settings before the inherited cleanup.
		m_fillColor=null;
		m_fillComposite=null;
		super.cleanup();
	}
}
