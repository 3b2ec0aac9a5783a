// Stand-in for the outside graph library: selects the nodes inside a dragged rectangle.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.Mouse2DEventArgs;

/** Stand-in MarqueeSelectionInputMode: a left drag on empty space selects what it encloses. */
public class MarqueeSelectionInputMode extends AbstractInputMode {
    private PointD m_start;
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

    private void onMouse(Object source, Mouse2DEventArgs e) {
        CanvasComponent c = getInputModeContext() != null ? getInputModeContext().getCanvasComponent() : null;
        if (!isActive() || !(c instanceof GraphComponent))
            return;
        GraphComponent gc = (GraphComponent) c;
        if (IEventRecognizer.MOUSE_LEFT_PRESSED.isRecognized(source, e) && !IEventRecognizer.SHORTCUT_PRESSED.isRecognized(source, e)) {
            // Nodes wholly inside the box are selected directly on release, and no rectangle is
            // drawn during the drag, whereas the library's mode paints the marquee while dragging.
            m_start = gc.hitItem(e.getLocation()) == null ? e.getLocation() : null;
        } else if (m_start != null && IEventRecognizer.MOUSE_LEFT_RELEASED.isRecognized(source, e)) {
            RectD box = new RectD(m_start, e.getLocation());
            m_start = null;
            if (box.width < 2 && box.height < 2)
                return;
            for (INode n : gc.getGraph().getNodes())
                if (box.contains(n.getLayout().getTopLeft()) && box.contains(new PointD(n.getLayout().getMaxX(), n.getLayout().getMaxY())))
                    gc.getSelection().setSelected(n, true);
            gc.repaint();
        }
    }
}
