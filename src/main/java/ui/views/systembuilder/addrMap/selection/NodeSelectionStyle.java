/*
 * Draws node selections through HNodeSelectionStyle, passing it the edge-selection color and a pen
 * of that color 3 wide after SwingUtils scaling, one wider than the pen for selected edges.
 */
package ui.views.systembuilder.addrMap.selection;

import com.yworks.yfiles.view.Pen;

import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.graph.styles.HNodeSelectionStyle;
import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * The NodeSelectionStyle is used to render selections on nodes.
 */

public class NodeSelectionStyle extends HNodeSelectionStyle {

    public NodeSelectionStyle() {
        super(GraphColor.EDGE_SELECTION_COLOR, new Pen(GraphColor.EDGE_SELECTION_COLOR, SwingUtils.scaleSize(3.0f)));
    }

}
