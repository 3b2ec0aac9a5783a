/*
 * Forwards boot-mode attribute writes, attribute and custom-property lookups, and option-iterator
 * creation to static native calls in bootModi. Each method takes the native pointer as an argument
 * rather than using the one given to the constructor.
 */
package ui.data.bootmode;

import ui.data.common.ThinWrapper;

public class BootMod extends ThinWrapper
{
	public BootMod( long cPtr )
	{		
		super( cPtr );
	}
	/**
	 * Returns a raw native iterator pointer, not a Java wrapper around it.
	 */
	public long getPmcBootModeIterator(long cPtr)
	{
		return bootModi.BootMod_createBootPmcSettingsSpecOptionsIter( cPtr );
	}

	public boolean setAttr(long cPtr, String name, String val, boolean dryrun)
	{
		return bootModi.BootMod_setAttr( cPtr, name, val, dryrun );
	}

	public long getAttr(long cPtr, String name)
	{
		return bootModi.BootMod_getAttr( cPtr, name );
	} 

	public String getCustomProperty(long cPtr, String name, String Val)
	{
		return bootModi.BootMod_getCustomProperty( cPtr, name, Val );
	}
}
