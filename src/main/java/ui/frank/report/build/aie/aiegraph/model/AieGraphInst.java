/*
 * Draws a block instance with an icon chosen from its block type, and loads every port of the
 * instance unless a port list is given. File blocks get a fixed 24 by 30 scaled icon, while other
 * types fall back to the base sizes, where height grows with port count.
 */
package ui.frank.report.build.aie.aiegraph.model;

import java.util.ArrayList;

import ui.frank.model.aiengine.AieBlock;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;

/**
 * A AieGraphInst is an Aie Block Instance representation. Depending on its type
 * the icon refers to a different image.
 * 
 */
public class AieGraphInst extends AieImagePortNode {
	private final AieBlockInstance m_instance;
	
	public AieGraphInst(AieBlockInstance instance) {

		// Passes all of the instance's ports, so this constructor always builds port shapes,
		// unlike the single-argument base constructor.
		this(instance, instance.getPorts());
	}
	public AieGraphInst(AieBlockInstance instance,  ArrayList<AieBlockInstancePort> ports) {

		super(instance, ports);
		m_instance = instance;
	}

	@Override
	public HIcon getIcon() 
	{
		switch (m_instance.getBlockType()) 
	    {
			case FILE: 				return HIcon.AIE_FILE;
	        case PLIO:
	        case GMIO:
	        	// PLIO and GMIO share one rule: no output ports selects the output-port icon,
	        	// otherwise the input-port icon.
	        	return m_instance.getOutputPorts().size() == 0 ? HIcon.AIE_PORT_OUTPUT : HIcon.AIE_PORT_INPUT;
			case DMA: 				return HIcon.AIE_DMA;
	        case PKTCONTROL:  		return HIcon.AIE_CONTROL;
	        case PKTSPLIT:  		return HIcon.AIE_SPLIT;
	        case PKTMERGE: 			return HIcon.AIE_MERGE;
	        // A function placed on the PL fabric is drawn as a PL kernel, any other function as an
	        // engine kernel.
	        case FUNCTION: 			return m_instance.getFabric().equals(AieBlock.Fabric.PL) ? HIcon.AIE_PL_KERNEL : HIcon.AIE_KERNEL;
	        case EXTERNALBUFFER:  	return HIcon.AIE_EXTERNAL_BUFFER;
	        case SHAREDBUFFER: 		return HIcon.AIE_SHARED_BUFFER;
	        default:				break;
	    }
		return HIcon.AIE_INST_DEFAULT;
	}

	@Override
	protected int getIconWidth() {
		return  (m_instance.getBlockType().equals(AieBlock.Type.FILE)) ?  
				SwingUtils.scaleSize(24) : super.getIconWidth();
	}
	@Override
	protected int getIconHeight() {
		// Height is fixed for files, so file icons do not grow with port count the way the base
		// height does.
		return (m_instance.getBlockType().equals(AieBlock.Type.FILE)) ?  
				SwingUtils.scaleSize(30) : super.getIconHeight();
	}

}
