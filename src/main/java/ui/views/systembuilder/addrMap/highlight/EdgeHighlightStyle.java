/*
 * Draws highlighted edges as polylines by giving the base style a renderer whose pen always comes
 * from GraphColor.EDGE_HIGHLIGHT_COLOR.
 */
package ui.views.systembuilder.addrMap.highlight;

import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyleRenderer;
import com.yworks.yfiles.view.Pen;

import ui.views.systembuilder.addrpath.graph.GraphColor;

public class EdgeHighlightStyle extends PolylineEdgeStyle {

	public EdgeHighlightStyle() {
		super(new EdgeStyleRenderer());
	}
	
	private static class EdgeStyleRenderer extends PolylineEdgeStyleRenderer {

		/**
		 * Builds a new pen on every call, so the highlight color is read each time the renderer
		 * asks for a pen.
		 */
		@Override
		protected Pen getPen() {
			return new Pen(GraphColor.EDGE_HIGHLIGHT_COLOR);
		}
	}
}
