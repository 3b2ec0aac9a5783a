/*
 * Draws a FlexML connection on the graph canvas as an edge whose model object is stored as its
 * first selectable. createLabel attaches a freely placed, centred text label in blue on white,
 * wrapped so that it follows the node-label visibility setting.
 */
package ui.frank.report.flexml.graph.model;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.labelmodels.FreeEdgeLabelModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.view.TextAlignment;

import java.awt.Color;

import ui.frank.model.flexml.FlexmlConnection;
import ui.frank.report.flexml.graph.FlexmlGraphComponent;
import ui.utils.yfiles.data.HYEdge;
import ui.utils.yfiles.graph.styles.LevelOfDetailLabelStyle;

/**
 *This implementation is responsible to visually display FlexmlConnections on the graph canvas as an edge
 *
 */
public class FlexmlGraphEdge extends HYEdge {

    /** Creates a new instance of FlexmlGraphEdge */
    public FlexmlGraphEdge(FlexmlConnection connection) {
        add(connection);
    }

    public ILabel createLabel(IGraph graph, IEdge edge, String text) {
        DefaultLabelStyle labelStyle = new DefaultLabelStyle();
        // The text is blue (RGB 74, 115, 188) on a white background, with clipping and
        // auto-flipping disabled.
        labelStyle.setTextPaint(new Color(74, 115, 188));
        labelStyle.setTextClippingEnabled(false);
        labelStyle.setAutoFlippingEnabled(false);
        labelStyle.setUsingFractionalFontMetricsEnabled(true);
        labelStyle.setTextAlignment(TextAlignment.CENTER);
        labelStyle.setBackgroundPaint(Color.white);

        LevelOfDetailLabelStyle wrapStyle = FlexmlGraphComponent.wrapLabelStyle(labelStyle,
                FlexmlGraphComponent.getNodeLabelVisibility(),
                false);

        // The default parameter of FreeEdgeLabelModel places the label freely along the edge.
        // Adjusting the preferred size afterwards fits the label box to the given text.
        ILabel label = graph.addLabel(edge, text, FreeEdgeLabelModel.INSTANCE.createDefaultParameter(), wrapStyle);
        graph.adjustLabelPreferredSize(label);
        return label;
    }
}
