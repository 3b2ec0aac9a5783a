// Stand-in for the outside graph library: tells whether a point hits something.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;

/** Stand-in IHitTestable. */
@FunctionalInterface
public interface IHitTestable {
    boolean isHit(IInputModeContext context, PointD location);
}
