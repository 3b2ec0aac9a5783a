// Stand-in for the outside graph library: an arrow head at an edge end.
package com.yworks.yfiles.graph.styles;

import com.yworks.yfiles.geometry.PointD;

import java.awt.Color;
import java.awt.Graphics2D;

/** Stand-in IArrow. */
public interface IArrow {
    IArrow DEFAULT = new Arrow(ArrowType.DEFAULT, Color.BLACK);
    IArrow NONE = new Arrow(ArrowType.NONE, Color.BLACK);

    /** Paints the head with its tip at tip, pointing away from from. */
    void paint(Graphics2D g, PointD from, PointD tip);
}
