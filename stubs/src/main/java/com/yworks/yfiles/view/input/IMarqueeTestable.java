// Stand-in for the outside graph library: tells whether something lies in a box.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.RectD;

/** Stand-in IMarqueeTestable. */
public interface IMarqueeTestable {
    boolean isInBox(IInputModeContext context, RectD box);
}
