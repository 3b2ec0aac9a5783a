/*
 * Adapts a package view to the world-overview contract by handing drawing, sizes, viewable area
 * and scale to the view's package editor. drawWorld draws only the package pins, with their labels
 * switched off. Each Tcl event, general event and refresh goes through _update, which updates the
 * world and refits it while the overview is showing.
 */
package ui.views.world;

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
import ui.views.pkge.PackageView;

//---------------------------------------------------------
public class PackageWorld extends PAGraphicalWorld
//---------------------------------------------------------
{
    public PackageWorld(HWorldViewOverview parent, PackageView view)
    {
        super(parent);
        m_packageView = view;
        // The editor is fetched once here, and every later call uses this cached instance instead
        // of asking the view again.
        m_packageEditor = m_packageView.getPackageEditor();

    }

    public void drawWorld(Graphics2D g2D)
    {
        m_packageEditor.initStrokes(g2D);

        // The flag is set on the editor itself before each pin draw, and nothing in this class
        // sets it back.
        m_packageEditor.setDrawLabels(false); // don't draw any package pin labels
        m_packageEditor.drawPackagePins(g2D);
    }

    public void drawSelectable(Graphics2D g2D,
                               Selectable object,
                               Composite comp,
                               Composite prevComp,
                               Stroke stroke,
                               Stroke prevStroke,
    		                   Floorplan.SelectableContext context
			)
    {
    }

    public void setViewableArea(Rectangle area)
    {
        m_packageEditor.setViewableArea(area);
    }

    public Rectangle getViewableArea()
    {
        return m_packageEditor.getViewableArea();
    }

    public int getLogWidth()
    {
        return m_packageEditor.getLogWidth();
    }

    public int getLogHeight()
    {
        return m_packageEditor.getLogHeight();
    }

    public int getWorldLogWidth() { return m_packageEditor.getWorldLogWidth(); }

    public int getWorldLogHeight() { return m_packageEditor.getWorldLogHeight(); }

    public String getWorldName()
    {
        return "Package";
    }

    public HInternalFrame getReferenceView()
    {
        return m_packageView;
    }

    public double getGraphicalViewScaleFactor()
    {
        return m_packageEditor.getScaleFactor();
    }

    public GraphicalView getGraphicalView()
    {
        return m_packageEditor;
    }

    public void handleTclEvent(HTclEvent event)
    {
        _update();
    }

    public void handleEvent(HEvent event)
    {
        _update();
    }

    public void refresh() { _update(); }

    /**
     * update comes from the base class. zoomFit runs only while m_worldView is showing, so a
     * hidden overview is not refitted until a later event or refresh finds it visible.
     */
    private void _update()
    {
        // refit the world while the world view is showing
        update();
        if (m_worldView.isShowing())
        {
            zoomFit();
        }
    }

    private PackageView m_packageView;
    private PackageView.PackageEditor m_packageEditor;
}
