/*
 * Draws an engine partition as a foldable group labelled with the partition name, using the
 * partition border color and the fourth default fill color.
 */
package ui.frank.report.build.aie.aiegraph.model;

import java.awt.Color;

import ui.frank.model.aiengine.AiePartition;
import ui.utils.yfiles.data.HYGroupNode;
import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * A foldable group representing an AI Engine partition.
 */
public class AieGraphPartitionGroup extends HYGroupNode {

	public AieGraphPartitionGroup(AiePartition partition) {
		add(partition);
		setLabelText(partition.getName());
	}
	@Override
	public boolean canFold() {
		return true;
	}
    @Override
    protected Color getBorderColor() {
        return HyFilesUtils.PARTITION_GROUP_NODE_BORDER_COLOR;
    }
    @Override
    public Color getFillColor() {
        return HyFilesUtils.DEFAULT_GROUP_NODE_COLOR4;
    }

}
