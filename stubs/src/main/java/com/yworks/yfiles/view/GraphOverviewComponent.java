// Stand-in for the outside graph library: a small canvas showing the whole graph of a graph
// component and its visible area; clicking or dragging moves the main view there.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.view.input.OverviewInputMode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Stand-in GraphOverviewComponent. */
public class GraphOverviewComponent extends CanvasComponent {
    private final GraphComponent m_graphComponent;
    private IVisualCreator m_graphVisualCreator;

    public GraphOverviewComponent(GraphComponent graphComponent) {
        m_graphComponent = graphComponent;
        m_graphVisualCreator = new OverviewGraphVisualCreator(graphComponent.getGraph());
        graphComponent.addViewportChangedListener((s, a) -> repaint());
        graphComponent.addZoomListener((s, a) -> repaint());
        // Navigation is plain mouse listeners that center the main view; in yFiles an
        // OverviewInputMode does this instead.
        MouseAdapter a = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                move(e);
            }

            public void mouseDragged(MouseEvent e) {
                move(e);
            }
        };
        addMouseListener(a);
        addMouseMotionListener(a);
    }

    private void move(MouseEvent e) {
        m_graphComponent.setCenter(toWorldCoordinates(new PointD(e.getX(), e.getY())));
    }

    public GraphComponent getGraphComponent() {
        return m_graphComponent;
    }

    public void setGraphVisualCreator(IVisualCreator creator) {
        m_graphVisualCreator = creator;
        repaint();
    }

    @Override
    protected IVisual createContentVisual(IRenderContext context) {
        m_graphComponent.updateContentRect();
        RectD content = m_graphComponent.getContentRect();
        if (getWidth() > 0 && getHeight() > 0 && !content.isEmpty()) {
            double z = Math.min(getWidth() / Math.max(1, content.width), getHeight() / Math.max(1, content.height));
            if (Math.abs(z - getZoom()) > 1e-9 || !getViewport().contains(content.getCenter())) {
                setMinimumZoom(Math.min(z, 0.0001));
                setZoom(z);
                setCenter(content.getCenter());
            }
        }
        IVisual graph = m_graphVisualCreator != null ? m_graphVisualCreator.createVisual(context) : null;
        Object t = getClientProperty(OverviewInputMode.VIEWPORT_TEMPLATE_KEY);
        IVisualTemplate template = t instanceof IVisualTemplate ? (IVisualTemplate) t : new RectangleVisualTemplate();
        IVisual box = template.createVisual(context, m_graphComponent.getViewport(), null);
        return (ctx, g) -> {
            if (graph != null)
                graph.paint(ctx, g);
            if (box != null)
                box.paint(ctx, g);
        };
    }
}
