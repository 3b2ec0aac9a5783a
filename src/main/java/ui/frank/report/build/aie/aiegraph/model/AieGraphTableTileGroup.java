/*
 * Draws a tile as a cell of a table, replacing the parent's "Tile [..]" label with bare
 * coordinates and turning folding off. createINode builds the group node itself, binding it to
 * this object and placing a large label in the lower-left corner. Subclasses change the label
 * color through getTextColor.
 */
package ui.frank.report.build.aie.aiegraph.model;

import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;

import java.awt.Color;

import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieShimTile;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.view.HGraphComponent;

/**
 * 
 * A group to hold a table tile. Has a label and some nodes.
 * Folding is disabled.
 * 
 */
public class AieGraphTableTileGroup extends AieGraphTileGroup {
	public AieGraphTableTileGroup(AieArrayTile tile) 
	{
		super(tile);
		// Array and memory tiles are labelled "column,row", e.g. "3,2"; shim tiles show only the
		// column.
		setLabelText(tile.getCol() + "," + tile.getRow());
	}
	public AieGraphTableTileGroup(AieMemTile tile) 
	{
		super(tile);
		setLabelText(tile.getCol() + "," + tile.getRow());
	}
	public AieGraphTableTileGroup(AieShimTile tile) 
	{
		super(tile);
		setLabelText(""+ tile.getCol());
	}

	/**
	 * Overriden to change tile label.
	 * 
	 * Override {@link #getTextColor()} instead
	 */
	@Override
	public INode createINode(HDefaultGraph graph) {
		INode node = graph.createGroupNode();
		node.setTag(this);
		setIObject(node);
    	ILabel iLabel = graph.addLabel(node, getLabelText(), true); {
	        HtmlLabelStyle style = HGraphComponent.createLabelStyle();
	        style.setTextColor(getTextColor());
            // Sets the font to an absolute 22 scaled points rather than adding to the default
            // size.
            style.setFont(style.getFont().deriveFont(
            		(float)SwingUtils.scaleSize(22) )
					);        
	        graph.setStyle(iLabel, style);
    	}
        
		graph.setStyle(node, getStyle());
        // The label sits inside the cell at its south-west corner.
        graph.setLabelLayoutParameter(iLabel, InteriorLabelModel.SOUTH_WEST);
        graph.addNodeHalo(node, getNodeHalo());
        return node;
	}
	
	protected Color getTextColor() { return Color.black; }
	
	/**
	 * Overrides the foldable parent so table cells stay expanded.
	 */
	@Override
	public boolean canFold() {
		return false;
	}
}
