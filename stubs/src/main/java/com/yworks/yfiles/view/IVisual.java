// Stand-in for the outside graph library: something that paints itself.
package com.yworks.yfiles.view;

import java.awt.Graphics2D;

/** Stand-in IVisual: paints in world coordinates. */
@FunctionalInterface
public interface IVisual {
    void paint(IRenderContext context, Graphics2D g);
}
