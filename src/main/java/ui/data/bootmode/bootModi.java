/*
 * Declares the static native entry points behind BootMod, with native objects passed as long
 * pointers. They are bound to native code at run time, so calling one before its library is loaded
 * throws UnsatisfiedLinkError.
 */
package ui.data.bootmode;

public class bootModi
{
	public final static native long new_BootMod();
	public final static native long BootMod_createBootPmcSettingsSpecOptionsIter(long cPtr);
	public final static native boolean BootMod_setAttr(long cPtr, String name, String val, boolean dryrun);
	public final static native String BootMod_getCustomProperty(long cPtr, String name, String Val);	
	public final static native long BootMod_getAttr(long cPtr, String name);	
}
