// Stand-in for the outside graph library: drags nodes, through their position handler.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.IPoint;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.Mouse2DEventArgs;

/** Stand-in MoveInputMode: a left drag on a node moves it. */
public class MoveInputMode extends AbstractInputMode {
    private IPositionHandler m_handler;
    private PointD m_start, m_origin;
    private final IEventListener<Mouse2DEventArgs> m_listener = this::onMouse;

    @Override
    public void install(IInputModeContext context, ConcurrencyController controller) {
        super.install(context, controller);
        if (context.getCanvasComponent() != null)
            context.getCanvasComponent().addMouse2DListener(m_listener);
    }

    @Override
    public void uninstall(IInputModeContext context) {
        if (context != null && context.getCanvasComponent() != null)
            context.getCanvasComponent().removeMouse2DListener(m_listener);
        super.uninstall(context);
    }

    /** Moves the node's layout; the default when no position handler is decorated. */
    static IPositionHandler defaultHandler(IGraph graph, INode node) {
        return new IPositionHandler() {
            public IPoint getLocation() {
                return node.getLayout().getTopLeft();
            }

            public void initializeDrag(IInputModeContext context) {
            }

            public void handleMove(IInputModeContext context, PointD originalLocation, PointD newLocation) {
                graph.setNodeLayout(node, new RectD(newLocation.x, newLocation.y, node.getLayout().getWidth(), node.getLayout().getHeight()));
            }

            public void cancelDrag(IInputModeContext context, PointD originalLocation) {
                handleMove(context, originalLocation, originalLocation);
            }

            public void dragFinished(IInputModeContext context, PointD originalLocation, PointD newLocation) {
                handleMove(context, originalLocation, newLocation);
            }
        };
    }

    private void onMouse(Object source, Mouse2DEventArgs e) {
        CanvasComponent c = getInputModeContext() != null ? getInputModeContext().getCanvasComponent() : null;
        if (!isActive() || !(c instanceof GraphComponent))
            return;
        GraphComponent gc = (GraphComponent) c;
        if (IEventRecognizer.MOUSE_LEFT_PRESSED.isRecognized(source, e)) {
            // Only the node under the mouse moves, not the rest of the selection, unlike the
            // library, which drags all selected movable items together.
            IModelItem hit = gc.hitItem(e.getLocation());
            if (hit instanceof INode) {
                INode n = (INode) hit;
                IPositionHandler def = defaultHandler(gc.getGraph(), n);
                m_handler = gc.getGraph().getDecorator().getNodeDecorator().getPositionHandlerDecorator().get(n, def);
                if (m_handler != null) {
                    m_handler.initializeDrag(getInputModeContext());
                    m_start = e.getLocation();
                    m_origin = m_handler.getLocation().toPointD();
                }
            }
        } else if (m_handler != null && e.getEventType() == Mouse2DEventArgs.Type.DRAGGED) {
            m_handler.handleMove(getInputModeContext(), m_origin, m_origin.add(e.getLocation().subtract(m_start)));
            gc.repaint();
        } else if (m_handler != null && e.getEventType() == Mouse2DEventArgs.Type.RELEASED) {
            m_handler.dragFinished(getInputModeContext(), m_origin, m_origin.add(e.getLocation().subtract(m_start)));
            m_handler = null;
            gc.repaint();
        }
    }
}
