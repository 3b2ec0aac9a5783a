// Stand-in for the outside graph library: a layout run finished.
package com.yworks.yfiles.layout;

/** Stand-in LayoutEventArgs. */
public class LayoutEventArgs {
    private boolean m_handled;

    public boolean isHandled() {
        return m_handled;
    }

    public void setHandled(boolean handled) {
        m_handled = handled;
    }
}
