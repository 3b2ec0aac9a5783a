/*
 * Holds an axis-aligned rectangle given as four values in m_list, with an optional own fill color
 * and alpha composite. _initRect writes it into the manager's shared m_rect, which getShape
 * returns or clones and intersects tests against m_findRect. _draw strokes a new Rectangle
 * directly when the view factor is above 1 and no fill applies, optionally recording it as an
 * abstract site, and otherwise draws and fills the shared shape.
 */
package ui.data.xgd.db.prim;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Rectangle;
import java.awt.Shape;

import ui.data.xgd.Xgd;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.utils.XgdUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HShapeUtils;

public final class XgdRect  extends XgdAbstractPrim {	
	private Color m_fillColor;
	private Composite m_fillComposite;

	public XgdRect(final HDGD.XgdRect prim) {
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
		_initRect(xgd, offPinX, offPinY);
		if(clone) {
			return HShapeUtils.clone(xgd.m_mgr.m_rect);
		}
		return xgd.m_mgr.m_rect;
	}	
	
	@Override
	public boolean intersects(final Xgd xgd,final int offPinX,final int offPinY) {
		_initRect(xgd, offPinX, offPinY);
		return xgd.m_mgr.m_findRect.intersects(xgd.m_mgr.m_rect);
	}
	
	@Override
	protected void _draw(final Xgd xgd,final int offPinX,final int offPinY) {
		if(xgd.m_mgr.m_viewFactor>1 && m_fillColor==null && xgd.m_mgr.m_fillColor==null) {
			final Rectangle rect=new Rectangle(m_list[0] + offPinX,m_list[3] + offPinY,m_list[2]-m_list[0],m_list[1]-m_list[3]);
			// The abstract site is stored without the pin offsets, paired with the graphics color
			// current at draw time, and only on this unfilled path.
			if(xgd.m_drawAbstract && xgd.m_mgr.m_abstractSitesList!=null) {
				final Rectangle baseRect=new Rectangle(m_list[0],m_list[3],m_list[2]-m_list[0],m_list[1]-m_list[3]);
				xgd.m_mgr.m_abstractSitesList.add(baseRect);
				xgd.m_mgr.m_abstractSiteColorsList.add(xgd.m_mgr.m_g2D.getColor());
			}
			xgd.m_mgr.draw(rect);
			return;
		}
		final Shape shape=getShape(xgd, offPinX, offPinY, false);
		xgd.m_mgr.draw(shape);
		// Own fill color wins and brings its composite; the manager's fill color is the fallback.
		if(m_fillColor!=null || xgd.m_mgr.m_fillColor!=null) {
			if (m_fillColor!=null) {
				if(m_fillComposite!=null) {
					xgd.m_mgr.setFillComposite(m_fillComposite);
				}
				XgdUtils.fillShape(xgd, shape, m_fillColor, true);
			} else if(xgd.m_mgr.m_fillColor!=null) {
				XgdUtils.fillShape(xgd, shape, xgd.m_mgr.m_fillColor, true);
			}
		}
	}
	
	private void _initRect(final Xgd xgd,final int offPinX,final int offPinY) {
		// Origin is (m_list[0], m_list[3]), width m_list[2]-m_list[0], height m_list[1]-m_list[3];
		// {0,10,20,4} with zero offsets gives a 20 by 6 rectangle at (0,4).
		xgd.m_mgr.m_rect.setRect(m_list[0]+offPinX,m_list[3]+offPinY,m_list[2]-m_list[0],m_list[1]-m_list[3]);
	}
		
	@Override
	public final void cleanup() {
		m_fillColor=null;
		m_fillComposite=null;
		super.cleanup();
	}
}
