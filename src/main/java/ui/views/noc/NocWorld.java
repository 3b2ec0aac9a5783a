/*
 * Adapts the NoC editor to the world-view overview: geometry, scale and viewable-area calls go to
 * the editor of the view given at construction, and the whole design is drawn by briefly switching
 * the editor into world-drawing mode. Every Tcl event, HEvent and refresh request updates the
 * overview and, when it is showing, fits it to the whole world.
 */
package ui.views.noc;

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

public class NocWorld extends PAGraphicalWorld
{
    private NocView m_view;
    private NocEditor m_editor;

    public NocWorld(HWorldViewOverview parent, NocView view)
    {
        super(parent);
        m_view = view;
        // The editor is cached once here, so the view must already have created it.
        m_editor = m_view.getEditor();
    }

    public void drawWorld(Graphics2D g2D)
    {
        m_editor.setDrawWorld(true);
        // A rectangle of maximal size marks the whole design viewable and damaged, so
        // drawAllObjects paints every object rather than a visible region; the flag is cleared
        // afterwards so normal editor painting is unaffected.
        m_editor.setViewableAndDamaged(new Rectangle(0,0,Integer.MAX_VALUE,Integer.MAX_VALUE));
        m_editor.drawAllObjects(g2D);
        m_editor.setDrawWorld(false);
    }

    public void drawSelectable(Graphics2D g2D, Selectable object, Composite comp, Composite prevComp, Stroke stroke, Stroke prevStroke, Floorplan.SelectableContext context)
    {
    }

    public void setViewableArea(Rectangle area)
    {
        m_editor.setViewableArea(area);
    }

    public Rectangle getViewableArea()
    {
        return m_editor.getViewableArea();
    }

    public int getLogWidth(){
        return m_editor.getLogWidth();
    }

    public int getLogHeight(){
        return m_editor.getLogHeight();
    }

    public String getWorldName()
    {
        return "NOC";
    }

    public HInternalFrame getReferenceView()
    {
        return m_view;
    }

    public double getGraphicalViewScaleFactor()
    {
        return m_editor.getScaleFactor();
    }

    public GraphicalView getGraphicalView()
    {
        return m_editor;
    }

    public void handleTclEvent( HTclEvent event )
    {
        _update();
    }

    public void handleEvent( HEvent event )
    {
        _update();
    }

    public void refresh()
    {
        _update();
    }

    private void _update()
    {
        update();
        if (m_worldView.isShowing())
            zoomFit();
    }
}
