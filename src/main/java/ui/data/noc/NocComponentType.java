/*
 * Holds a native component-type handle through ThinWrapper; its role queries answer with fixed
 * values and do not read that handle.
 */
package ui.data.noc;

import ui.data.common.ThinWrapper;

public class NocComponentType extends ThinWrapper
{
	public NocComponentType(long cPtr) {
		super(cPtr);
	}

	public boolean isMaster()
	{
		return false;
	}

	public boolean isSlave()
	{
		return false;
	}

	public boolean isSwitch()
	{
		return false;
	}

	public NocComponentTypeDef getTypeDef()
	{
		return null;
	}
}
