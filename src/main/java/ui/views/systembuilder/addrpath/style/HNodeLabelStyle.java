package ui.views.systembuilder.addrpath.style;

import com.yworks.yfiles.graph.styles.DefaultLabelStyle;

import java.awt.Font;

import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * Default style of the node labels of the address graphs: small plain text in the cell text
 * colour, on no background.
 */
public class HNodeLabelStyle extends DefaultLabelStyle {

  public HNodeLabelStyle() {
    setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
    setTextPaint(GraphColor.CELL_TEXT_COLOR);
    // A null background paint draws no box behind the text, so labels sit directly on whatever
    // lies beneath.
    setBackgroundPaint(null);
  }
}
