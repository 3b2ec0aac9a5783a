/*
 * Draws the programmable logic area as a group node labelled "Programmable Logic" with one port
 * per instance port. Ports are not created by the constructor; loadPorts has to be called to add
 * them.
 */
package ui.frank.report.build.aie.aiegraph.model;

import java.awt.Color;
import java.util.ArrayList;

import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieUtils;
import ui.utils.yfiles.data.HYGroupPortNode;
import ui.utils.yfiles.data.HYPort;
import ui.utils.yfiles.utils.HyFilesUtils;

/**
 * Refers to the programmable logic (PL) area.
 */
public class AieGraphPLGroup extends HYGroupPortNode {

	public AieGraphPLGroup(AieBlockInstance inst) {
		add(inst);
		setLabelText("Programmable Logic");
	}

	public void loadPorts(ArrayList<AieBlockInstancePort> ports) {
		for (AieBlockInstancePort p : ports) 
		{
			// Each port's direction comes from the instance port, and its index is read from the
			// current in or out count before addPort, so it numbers the ports already on that
			// side; ports that are neither in nor out are numbered with the output ports.
			HYPort hyPort = new HYPort(this, 
		 			                   AieUtils.getHYPortDirection(p)
		 					);
	        if (p.isIn()) {
	        	hyPort.setIdx(getInPortsCount());
	        } else if (p.isOut()) {
	        	hyPort.setIdx(getOutPortsCount());
	        } else {
	        	hyPort.setIdx(getOutPortsCount());
	        }			
	        hyPort.add(p);
			hyPort.setPortStyle(HyFilesUtils.getDefaultPortStyle(HyFilesUtils.CHARGER_PORT_COLOR));
			hyPort.setLabelText(p.getName());
			addPort(hyPort);
		}
	}
	
    @Override
    public Color getFillColor() {
        return HyFilesUtils.DEFAULT_GROUP_NODE_COLOR2;
    }
	
}
