// Stand-in for the outside graph library: reacts to clicks on an item's part.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;

/** Stand-in IClickListener. */
public interface IClickListener {
    IHitTestable getHitTestable();

    void onClicked(IInputModeContext context, PointD location);
}
