/*
 * Supplies HNodeHighlightStyle with one fixed color for every highlighted node, and with a pen
 * built from whatever color the base class passes in; the PAHighlight goes straight to the base
 * constructor.
 */
package ui.views.systembuilder.addrMap.highlight;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;

import ui.data.PAHighlight;
import ui.utils.yfiles.graph.styles.HNodeHighlightStyle;
import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * Node highlight style drawing the highlight in the node highlight color.
 *
 */
public class NodeHighlightStyle extends HNodeHighlightStyle {

	public NodeHighlightStyle(PAHighlight highlight) {
		super(highlight);
	}

	/**
	 * The node argument is not consulted, so all nodes share GraphColor.NODE_HIGHLIGHT_COLOR.
	 */
	@Override
	protected Color getHighlightColor(INode node) {
		return GraphColor.NODE_HIGHLIGHT_COLOR;
	}
	
	/**
	 * Creates a fresh pen in the given color on each call.
	 */
	@Override
	protected Pen getPen(Color highlightColor) {
		return new Pen(highlightColor);
	}
}
