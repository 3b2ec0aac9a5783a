/*
 * Replaces the parent's outline with a rounded rectangle but keeps the parent's pen and paint, so
 * setPaint and setPen on the parent class also apply here.
 */
package ui.utils.yfiles.graph.styles;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.IRenderContext;
import com.yworks.yfiles.view.IVisual;
import com.yworks.yfiles.view.ShapeVisual;

import java.awt.geom.RoundRectangle2D;

import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * Group node drawn as a filled rectangle with rounded corners and a border.
 */
public class HGroupNodeStyle extends HSimpleGroupNodeStyle {

    @Override
    protected IVisual createVisual(IRenderContext context, INode node) {
        IRectangle r = node.getLayout();
        // The same value is used for both arc width and arc height, so the corners are circular.
        double a = HyFilesUtils.CORNER_SIZE;
        return new ShapeVisual(new RoundRectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight(), a, a),
                getPen(), getPaint());
    }
}
