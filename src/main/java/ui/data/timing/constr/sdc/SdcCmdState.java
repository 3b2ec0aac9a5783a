/*
 * Commit state of an SDC command; it picks an error icon for a failed command and tells committed
 * states from uncommitted ones.
 */
package ui.data.timing.constr.sdc;

import ui.icon.HIcon;

public enum SdcCmdState
{
	COMMITTED_UNMODIFIED,
	UNCOMMITTED_MODIFIED,
	UNCOMMITTED_NEW,
	UNCOMMITTED_FAIL,
	UNCOMMITTED_WAITING;
	
	public HIcon getHIcon()
	{
		switch(this) {
		// Only a failed command gets an icon; every other state returns null.
		case UNCOMMITTED_FAIL: return HIcon.ERROR;
		}
		
		return null;
	}

	public boolean isUncommitted() {
	   // True for every state except COMMITTED_UNMODIFIED.
	   return this == UNCOMMITTED_FAIL || this == UNCOMMITTED_NEW || this == UNCOMMITTED_MODIFIED
			  || this == UNCOMMITTED_WAITING;
	}
}
