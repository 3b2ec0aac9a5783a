// Stand-in for the outside graph library: an object painted on the canvas.
package com.yworks.yfiles.view;

/** Stand-in ICanvasObject. */
public interface ICanvasObject {
    boolean isVisible();

    void setVisible(boolean visible);

    Object getUserObject();

    /** Takes the object off the canvas. */
    void remove();
}
