/*
 * Draws a programmable logic kernel instance with the PL kernel icon, the instance text above the
 * node, and the block's full function name as a second label. An instance without a block gets an
 * empty name, and each label is added only when its text passes Strings.isValid.
 */
package ui.frank.report.build.aie.aiegraph.model;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;

import java.util.ArrayList;

import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.yfiles.graph.HDefaultGraph;

/**
 * An interactive model representation for PL kernel instance.
 */
public class AieGraphPLKernel extends AieImagePortNode {

	private final String			 m_kernelName;


	public AieGraphPLKernel(AieBlockInstance instance) {

		super(instance);
		m_kernelName  = (instance.getBlock() != null) ?
						instance.getBlock().getFunctionName() : "";
	}
	
	public AieGraphPLKernel(AieBlockInstance instance, ArrayList<AieBlockInstancePort> ports) {

		super(instance, ports);
		m_kernelName  = (instance.getBlock() != null) ?
						instance.getBlock().getFunctionName() : "";
	}

	@Override
	public HIcon getIcon() {
		return HIcon.AIE_PL_KERNEL;
	}

	@Override
	protected void createILabel(HDefaultGraph graph, INode node) {
		String text = getLabelText();
		if (Strings.isValid(text)) {
			// Exterior north placement puts the instance text above the icon, apart from the
			// function-name label.
			graph.addLabel(node, text, ExteriorLabelModel.NORTH, true);
		}
		if (Strings.isValid(m_kernelName)) {
			graph.addLabel(node, m_kernelName, true);
		}
	}

}
