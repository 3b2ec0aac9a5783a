/*
 * Adapts the math-engine editor to a world-view overview. Drawing, logical size, viewable area and
 * scale are all delegated to the editor taken from the view, so the view's editor must already
 * exist when this is constructed. Events, Tcl events and refresh calls all run an update, followed
 * by a zoom-fit when the overview is showing.
 */
package ui.views.me;

import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.graphicalview.GraphicalView;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.HInternalFrame;
import ui.views.world.PAGraphicalWorld;

public class MathEngineWorld extends PAGraphicalWorld {
	private MathEngineView m_view;
	private MathEngineEditor m_editor;

	public MathEngineWorld(HWorldViewOverview parent, MathEngineView view) {
		super(parent);
		m_view = view;
		m_editor = m_view.getEditor();
	}

	@Override
	public void drawWorld(Graphics2D g2D) {
		m_editor.setDrawWorld(true);
		m_editor.setViewableAndDamaged(new Rectangle(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE));
		m_editor.drawAllObjects(g2D);
		m_editor.setDrawWorld(false);
	}

	public void drawSelectable(Graphics2D g2D, Selectable object, Composite comp, Composite prevComp, Stroke stroke,
			Stroke prevStroke, Floorplan.SelectableContext context) {
	}

	@Override
	public void setViewableArea(Rectangle area) {
		m_editor.setViewableArea(area);
	}

	@Override
	public Rectangle getViewableArea() {
		return m_editor.getViewableArea();
	}

	@Override
	public int getLogWidth() {
		return m_editor.getLogWidth();
	}

	@Override
	public int getLogHeight() {
		return m_editor.getLogHeight();
	}

	@Override
	public String getWorldName() {
		return "Math Engine";
	}

	@Override
	public HInternalFrame getReferenceView() {
		return m_view;
	}

	@Override
	public double getGraphicalViewScaleFactor() {
		return m_editor.getScaleFactor();
	}

	@Override
	public GraphicalView getGraphicalView() {
		return m_editor;
	}

	@Override
	public void handleTclEvent(HTclEvent event) {
		_update();
	}

	@Override
	public void handleEvent(HEvent event) {
		_update();
	}

	@Override
	public void refresh() {
		_update();
	}

	/**
	 * Calls update on each call, but zooms to fit only while the inherited m_worldView is showing.
	 */
	private void _update() {
		update();
		if (m_worldView.isShowing()) {
			zoomFit();
		}
	}
}
