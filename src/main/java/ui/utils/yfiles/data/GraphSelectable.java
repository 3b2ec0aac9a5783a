/*
 * Contract for a selectable item that also supplies what a graph node needs to draw it: colour,
 * size, label text, icon and node shape.
 */
package ui.utils.yfiles.data;

import com.yworks.yfiles.graph.styles.ShapeNodeShape;

import java.awt.Color;

import ui.data.Selectable;
import ui.icon.HIcon;

public interface GraphSelectable extends Selectable {
    Color getColor();

    double getWidth();

    double getHeight();

    String getLabelText();

    void setLabelText(String text);

    void setImageIcon(HIcon icon);

    HIcon getImageIcon();

    ShapeNodeShape getNodeShape();

}
