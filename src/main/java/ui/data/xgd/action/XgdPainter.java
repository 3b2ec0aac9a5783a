/*
 * Renders an Xgd by walking its top-level macro from origin 0,0, between graphics set-up on the
 * manager and a reset of its graphics context; drawShape instead draws one searchable object and
 * returns false for an empty one.
 */
package ui.data.xgd.action;

import ui.data.xgd.Xgd;
import ui.data.xgd.helper.XgdSearchableObj;

public final class XgdPainter {

	public final Xgd m_xgd;

	public XgdPainter(Xgd xgd) {
		m_xgd = xgd;
	}

	public final void drawAllObjects(boolean isDrawAbstract) {
		// The abstract flag holds only for this pass and is cleared afterwards.
		m_xgd.m_drawAbstract = isDrawAbstract;
		m_xgd.resetCurrent();
		m_xgd.m_mgr.initGraphics();
		m_xgd.m_toplevelMacro.draw(m_xgd, 0, 0);
		m_xgd.m_mgr.resetGraphicsContext();
		m_xgd.m_drawAbstract = false;
	}
	
	public final void drawAllObjectsSansGraphicalView() {
		m_xgd.resetCurrent();
		m_xgd.m_mgr.initGraphicsSansGraphicalView();
		m_xgd.m_toplevelMacro.draw(m_xgd, 0, 0);
		m_xgd.m_mgr.resetGraphicsContext();
	}

	// draw given xsobj in normal draw mode
	public final boolean drawShape(XgdSearchableObj xsobj) {
		m_xgd.resetCurrent();
		return !xsobj.isEmpty() && m_xgd.m_toplevelMacro.drawShape(m_xgd,
		                m_xgd.m_toplevelMacro, xsobj, 0, 0, 0);
	}
}
