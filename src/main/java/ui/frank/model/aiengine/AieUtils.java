/*
 * Narrows a generic Selectable to a block instance, memory buffer or block instance port,
 * returning null when the type does not match. The port-count helpers build on the block-instance
 * cast and give 0 for anything else. The direction tests build on the port cast and give false for
 * non-ports. Two further helpers place an edge end on a node side and map a block instance port's
 * state to the graph port direction.
 */
package ui.frank.model.aiengine;

import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.IPort;

import ui.data.Selectable;
import ui.utils.yfiles.data.HYPort;

public class AieUtils {

	/**
	 * Returns null rather than throwing for any other type, including null input, since instanceof
	 * is false for null.
	 */
	public static AieBlockInstance getAieBI(Selectable data) {
		if (data instanceof AieBlockInstance) {
			return (AieBlockInstance) data;
		}
		return null;
	}

	public static AieMemoryBuffer getAieMB(Selectable data) {
		if (data instanceof AieMemoryBuffer) {
			return (AieMemoryBuffer) data;
		}
		return null;
	}
	
	public static AieBlockInstancePort getAieBIP(Selectable data) {
		if (data instanceof AieBlockInstancePort) {
			return (AieBlockInstancePort) data;
		}
		return null;
	}

	/**
	 * A memory buffer or a port yields 0, so callers cannot tell an unmatched type from a block
	 * with no ports.
	 */
	public static int getTotalPortsCount(Selectable data) {
		AieBlockInstance bi = getAieBI(data);
		if (bi == null) {
			return 0;
		}
		return bi.getTotalPortsCount();
	}
	
	public static int getInPortsCount(Selectable data) {
		AieBlockInstance bi = getAieBI(data);
		if (bi == null) {
			return 0;
		}
		return bi.getInPortsCount();
	}

	public static int getInOutPortsCount(Selectable data) {
		AieBlockInstance bi = getAieBI(data);
		if (bi == null) {
			return 0;
		}
		return bi.getInOutPortsCount();
	}

	public static int getOutPortsCount(Selectable data) {
		AieBlockInstance bi = getAieBI(data);
		if (bi == null) {
			return 0;
		}
		return bi.getOutPortsCount();
	}

	/**
	 * Only IN matches here; an INOUT port returns false and is caught by isInOutPort instead.
	 */
	public static boolean isInPort(Selectable data) {
		AieBlockInstancePort p = getAieBIP(data);
		if (p != null) {
			return p.getBlockPort().getDirection().equals(AieBlockPort.PortDirection.IN);
		}
		return false;
	}

	public static boolean isOutPort(Selectable data) {
		AieBlockInstancePort p = getAieBIP(data);
		if (p != null) {
			return p.getBlockPort().getDirection().equals(AieBlockPort.PortDirection.OUT);
		}
		return false;
	}

	public static boolean isInOutPort(Selectable data) {
		AieBlockInstancePort p = getAieBIP(data);
		if (p != null) {
			return p.getBlockPort().getDirection().equals(AieBlockPort.PortDirection.INOUT);
		}
		return false;
	}
		
	/**
	 * A port tagged with an HYPort follows its isInPort flag; an untagged source end gives false
	 * and an untagged target end gives true.
	 */
	public static boolean isLeftSide( IEdge edge, final boolean isSource) {
		IPort port = isSource ? edge.getSourcePort() : edge.getTargetPort();
		Object t = port.getTag();
		if (t instanceof HYPort) {
			return ((HYPort)t).isInPort();
		}
		return isSource ? false : true ;
	}
	
	/**
	 * In is checked before out, and a port that is neither falls back to INOUT.
	 */
	public static HYPort.PortDirection getHYPortDirection(AieBlockInstancePort p) {
		if (p.isIn()) {
			return HYPort.PortDirection.IN ;
		}
		else if (p.isOut()) {
			return HYPort.PortDirection.OUT ;
		}
		return HYPort.PortDirection.INOUT ;
	}
	
}
