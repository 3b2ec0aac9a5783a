// Stand-in for the outside graph library: moves an item while it is dragged.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.IPoint;
import com.yworks.yfiles.geometry.PointD;

/** Stand-in IPositionHandler. */
public interface IPositionHandler {
    IPoint getLocation();

    void initializeDrag(IInputModeContext context);

    void handleMove(IInputModeContext context, PointD originalLocation, PointD newLocation);

    void cancelDrag(IInputModeContext context, PointD originalLocation);

    void dragFinished(IInputModeContext context, PointD originalLocation, PointD newLocation);
}
