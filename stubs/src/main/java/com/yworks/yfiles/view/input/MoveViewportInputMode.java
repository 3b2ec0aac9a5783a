// Stand-in for the outside graph library: drags the view around.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.Mouse2DEventArgs;

/** Stand-in MoveViewportInputMode: pressed (by the recognizer), dragged, released. */
public class MoveViewportInputMode extends AbstractInputMode {
    private IEventRecognizer m_pressed = IEventRecognizer.MOUSE_LEFT_PRESSED;
    private PointD m_start;
    private final IEventListener<Mouse2DEventArgs> m_listener = this::onMouse;

    public void setPressedRecognizer(IEventRecognizer recognizer) {
        m_pressed = recognizer;
    }

    @Override
    public void install(IInputModeContext context, ConcurrencyController controller) {
        super.install(context, controller);
        CanvasComponent c = context.getCanvasComponent();
        if (c != null)
            c.addMouse2DListener(m_listener);
    }

    @Override
    public void uninstall(IInputModeContext context) {
        CanvasComponent c = context != null ? context.getCanvasComponent() : null;
        if (c != null)
            c.removeMouse2DListener(m_listener);
        super.uninstall(context);
    }

    private void onMouse(Object source, Mouse2DEventArgs e) {
        CanvasComponent c = getInputModeContext() != null ? getInputModeContext().getCanvasComponent() : null;
        if (!isActive() || c == null)
            return;
        if (m_pressed.isRecognized(source, e)) {
            m_start = new PointD(e.getOriginalEvent().getX(), e.getOriginalEvent().getY());
        } else if (m_start != null && e.getEventType() == Mouse2DEventArgs.Type.DRAGGED) {
            double z = c.getZoom();
            PointD now = new PointD(e.getOriginalEvent().getX(), e.getOriginalEvent().getY());
            PointD vp = c.getViewPoint();
            c.setViewPoint(new PointD(vp.x - (now.x - m_start.x) / z, vp.y - (now.y - m_start.y) / z));
            m_start = now;
        } else if (e.getEventType() == Mouse2DEventArgs.Type.RELEASED) {
            m_start = null;
        }
    }
}
