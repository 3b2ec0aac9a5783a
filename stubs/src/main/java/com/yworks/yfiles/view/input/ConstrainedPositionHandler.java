// Stand-in for the outside graph library: a position handler that limits where the wrapped
// handler may move to.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.IPoint;
import com.yworks.yfiles.geometry.PointD;

/** Stand-in ConstrainedPositionHandler: subclasses constrain the new location. */
public class ConstrainedPositionHandler implements IPositionHandler {
    private final IPositionHandler m_wrapped;

    public ConstrainedPositionHandler(IPositionHandler wrapped) {
        m_wrapped = wrapped;
    }

    protected void onInitialized(IInputModeContext context, PointD originalLocation) {
    }

    protected PointD constrainNewLocation(IInputModeContext context, PointD originalLocation, PointD newLocation) {
        return newLocation;
    }

    public IPoint getLocation() {
        return m_wrapped.getLocation();
    }

    public void initializeDrag(IInputModeContext context) {
        m_wrapped.initializeDrag(context);
        onInitialized(context, m_wrapped.getLocation().toPointD());
    }

    public void handleMove(IInputModeContext context, PointD originalLocation, PointD newLocation) {
        m_wrapped.handleMove(context, originalLocation, constrainNewLocation(context, originalLocation, newLocation));
    }

    public void cancelDrag(IInputModeContext context, PointD originalLocation) {
        m_wrapped.cancelDrag(context, originalLocation);
    }

    public void dragFinished(IInputModeContext context, PointD originalLocation, PointD newLocation) {
        m_wrapped.dragFinished(context, originalLocation, constrainNewLocation(context, originalLocation, newLocation));
    }
}
