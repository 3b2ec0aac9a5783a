/*
 * Draws a sub graph as a foldable group labelled with the graph name, styled by its nesting depth.
 * Label font growth, border color and fill color all come from getDepth, so deeper groups look
 * lighter and smaller.
 */
package ui.frank.report.build.aie.aiegraph.model;

import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;

import ui.frank.model.aiengine.AieGraphInstance;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * 
 * A group to hold a sub graph. Has a label and some nodes.
 * Enables folding.
 * 
 */
public class AieGraphSubGroup extends HYGroupNode {

	public AieGraphSubGroup(AieGraphInstance graph) 
	{
		add(graph);
		setLabelText(graph.getName());
	}

	@Override
	protected void setLabelStyle(HtmlLabelStyle style) 
	{
		// The font grows by 10 at depth 0 and by 3 less for each level below that, never less than
		// 2: depth 1 adds 7, depth 2 adds 4, depth 3 and deeper add 2.
		int depth = getDepth();
		int base = 10;
		// nested groups get a smaller font increase
		int fs = (depth > 0) ? 
				Math.max(2, base 
						  - depth*3
						) 
				: base;
		style.setFont(style.getFont().deriveFont((float)(style.getFont().getSize()+fs)));
	}    
	@Override
	public boolean canFold() {
		return true;
	}
    @Override
    protected Color getBorderColor() {
    	int depth = getDepth();
    	Color[] colors = HyFilesUtils.GROUP_NODE_BORDER_COLORS;
        // Depth indexes the border color table; a depth beyond its length uses the default border
        // color, and the fill color follows the same rule with its own table.
        return (colors.length > depth) ? colors[depth] 
        								: HyFilesUtils.DEFAULT_GROUP_NODE_BORDER_COLOR;
    }
    public Pen getCollapsedBorderPen() { 
    	return new Pen(
    			HyFilesUtils.GROUP_NODE_BORDER_COLLAPSED_COLOR, 
				SwingUtils.scaleSize(4)
				); 
    }
    @Override
    public Color getFillColor() {
    	int depth = getDepth();
    	Color[] colors = HyFilesUtils.GROUP_NODE_COLORS;
        return (colors.length > depth) ? colors[depth] 
        								: HyFilesUtils.DEFAULT_GROUP_NODE_COLOR3;
    }
    
}
