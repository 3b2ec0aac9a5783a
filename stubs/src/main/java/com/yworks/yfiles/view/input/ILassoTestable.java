// Stand-in for the outside graph library: tells whether something lies in a lasso path.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.GeneralPath;

/** Stand-in ILassoTestable. */
public interface ILassoTestable {
    boolean isInPath(IInputModeContext context, GeneralPath path);
}
