/*
 * Presents a partition pin as an inst terminal with its own info label. Wire lookups go to a
 * PartitionPinMgr, keyed by a tile and the given inst terminal.
 */
package ui.data.netlist;

import ui.data.device.node.WireInstance;
import ui.data.device.tile.Tile;
import ui.data.hd.PartitionPinMgr;

/**
 * A partition pin seen as an inst terminal
 */
public class  PartitionPinInstTerm extends InstTerm {

	public PartitionPinInstTerm(long cPointer) {
		super(cPointer);
	}

	@Override
	public String getInfo(boolean html) {
		return "Partition Pin (Cell Pin): " + getName();
	}

	public WireInstance getWire(PartitionPinMgr pm, InstTerm instTerm) {
		// The tile is taken from the instTerm argument, passing true, and not from this pin.
		Tile tile = instTerm.getTile(pm, true);
		return getWire(pm, tile, instTerm);
	}

	public WireInstance getWire(
			PartitionPinMgr pm, 
			Tile tile, 
			InstTerm instTerm) {
		// The lookup uses only the tile and instTerm, not this object.
		return pm.getWire(tile, instTerm);
	}

}
