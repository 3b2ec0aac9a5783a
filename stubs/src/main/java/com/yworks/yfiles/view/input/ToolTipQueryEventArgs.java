// Stand-in for the outside graph library: asks listeners for a tooltip at a location.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;

/** Stand-in ToolTipQueryEventArgs. */
public class ToolTipQueryEventArgs {
    private final PointD m_location;
    private String m_toolTip;
    private boolean m_handled;

    public ToolTipQueryEventArgs(PointD location) {
        m_location = location;
    }

    public PointD getQueryLocation() {
        return m_location;
    }

    public String getToolTip() {
        return m_toolTip;
    }

    public void setToolTip(String toolTip) {
        m_toolTip = toolTip;
    }

    public boolean isHandled() {
        return m_handled;
    }

    public void setHandled(boolean handled) {
        m_handled = handled;
    }
}
