/*
 * Draws a kernel instance with the kernel icon and two labels: the instance text placed above the
 * node and the kernel function name placed by the graph's default label model. The base node
 * height still grows when a side has more than three ports, e.g. five inputs add two scaled
 * 18-pixel steps.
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

public class AieGraphKernel extends AieImagePortNode {

	private String			 m_kernelName;
	
	public AieGraphKernel(AieBlockInstance instance) {
		super(instance);
		// An instance without a block gets an empty name, which the label step then skips.
		m_kernelName = (instance.getBlock() != null) ?
						instance.getBlock().getFunctionNameWithoutTemplate()
						: "";
	}
	public AieGraphKernel(AieBlockInstance instance, ArrayList<AieBlockInstancePort> ports) {
		super(instance, ports);
		m_kernelName = (instance.getBlock() != null) ?
						instance.getBlock().getFunctionNameWithoutTemplate()
						: "";
	}

	@Override
	public HIcon getIcon() {
		return HIcon.AIE_KERNEL;
	}

	@Override
	protected void createILabel(HDefaultGraph graph, INode node) {
		String text = getLabelText();
		if (Strings.isValid(text)) {
			// Each label is added only when its text passes Strings.isValid, so a kernel may show
			// one label or none.
			graph.addLabel(node, text, ExteriorLabelModel.NORTH, true);
		}
		if (Strings.isValid(m_kernelName)) {
			graph.addLabel(node, m_kernelName, true);
		}
	}

}
