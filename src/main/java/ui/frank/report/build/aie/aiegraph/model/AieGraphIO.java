/*
 * Draws a block instance as a fixed-size port icon, 32 by 21 scaled pixels, which overrides the
 * port-count growth of the base node height.
 */
package ui.frank.report.build.aie.aiegraph.model;

import java.util.ArrayList;

import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;

public class AieGraphIO extends AieImagePortNode {

	private AieBlockInstance m_instance;
	
	public AieGraphIO(AieBlockInstance instance) {
		super(instance);
		m_instance = instance;
	}
	public AieGraphIO(AieBlockInstance instance, ArrayList<AieBlockInstancePort> ports) {
		super(instance, ports);
		m_instance = instance;
	}

	@Override
	protected int getIconWidth() {
		return SwingUtils.scaleSize(32);
	}
	@Override
	protected int getIconHeight() {
		return SwingUtils.scaleSize(21);
	}
	@Override
    public HIcon getIcon() {
		// An instance with no output ports gets the output-port icon; any other instance gets the
		// input-port icon.
		return m_instance.getOutputPorts().size() == 0 ?
				HIcon.AIE_PORT_OUTPUT : HIcon.AIE_PORT_INPUT;
	}
}
