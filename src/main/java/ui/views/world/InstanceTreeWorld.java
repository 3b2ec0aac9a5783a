/*
 * Shows the instance tree view's editor content in the overview world panel. Drawing runs through
 * the tree view's editor in world mode, and the logical size comes from the tree model's width and
 * height. The viewable area is read and set through the tree view, and the background uses the
 * instance-hierarchy colour preference. Every event and refresh goes through _update.
 */
package ui.views.world;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.graphicalview.GraphicalView;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.HInternalFrame;
import ui.views.insttree.InstanceTreeModel;
import ui.views.insttree.InstanceTreeView;

public class InstanceTreeWorld extends PAGraphicalWorld {

    private InstanceTreeView	m_treeView;

    public InstanceTreeWorld (HWorldViewOverview parent, InstanceTreeView view) {
	super(parent);
	m_treeView = view;
    }

    @Override
    protected Color getWorldBackground() {
	// This overrides the base GE_BACKGROUND colour; it fills the cached image before the tree is
	// drawn.
	return m_prefs.getGeneralColor(UserPreferences.Type.INST_HIER_BACKGROUND);
    }

    public void drawWorld(Graphics2D g2D) {
	m_treeView.m_editor.setDrawWorld(true);
	m_treeView.m_editor.drawAllObjects(g2D);
	m_treeView.m_editor.setDrawWorld(false);
    }

    private InstanceTreeModel getTreeModel() {
	return m_treeView.getTreeModel();
    }

    public void setViewableArea (Rectangle area) {
	m_treeView.setViewableArea(area);
    }

    public Rectangle getViewableArea () {
	return m_treeView.getViewableArea();
    }

    public int getLogWidth () {
	// The size comes from the tree model rather than the editor, so zoomFit fits the whole
	// laid-out tree.
	return getTreeModel().getWidth();
    }

    public int getLogHeight () {
	return getTreeModel().getHeight();
    }

    public String getWorldName() {
	return "Cell Tree";
    }

    public HInternalFrame getReferenceView() {
	return m_treeView;
    }

    public double getGraphicalViewScaleFactor() {
	return m_treeView.m_editor.getScaleFactor();
    }

    public GraphicalView getGraphicalView() {
	return m_treeView.m_editor;
    }

    public void refresh() {
	_update();
    }


    public void handleTclEvent(HTclEvent event) {
	_update();
    }

    public void handleEvent(HEvent event) {
	_update();
    }

    /**
     * The explicit repaint covers cases where zoomFit paints nothing, such as a panel of 12 pixels
     * or less on either side, where zoomFit returns before calling repaint.
     */
    private void _update() {
	update();
	if (m_worldView.isShowing()) {
	    zoomFit();
	    repaint();
	}
    }
}
