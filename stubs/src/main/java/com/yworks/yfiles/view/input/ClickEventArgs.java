// Stand-in for the outside graph library: a click on the canvas.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;

/** Stand-in ClickEventArgs. */
public class ClickEventArgs {
    private final IInputModeContext m_context;
    private final PointD m_location;
    private final int m_clickCount;
    private boolean m_handled;

    public ClickEventArgs(IInputModeContext context, PointD location, int clickCount) {
        m_context = context;
        m_location = location;
        m_clickCount = clickCount;
    }

    public IInputModeContext getContext() {
        return m_context;
    }

    public PointD getLocation() {
        return m_location;
    }

    public int getClickCount() {
        return m_clickCount;
    }

    public boolean isHandled() {
        return m_handled;
    }

    public void setHandled(boolean handled) {
        m_handled = handled;
    }
}
