/*
 * Callback taking a Pblock, a name and a BitSet, returning a boolean result.
 */
package ui.dlg.device.view.floorplan;

import java.util.BitSet;

import ui.data.device.view.floorplan.pblock.Pblock;

abstract public class RectConsumer
{
  public abstract boolean doIt(Pblock p, String name, BitSet kind);
}
