/*
 * Declares one native entry point that places pblocks from a pblockV handle.
 */
package ui.frmwork;

public class bplacecmds
{
  public final static native void HTCBPlaceCommands_placePblocks( long pblockV, int param1, double param2);
}
