package ui.views;

import java.awt.Component;
import java.awt.event.ActionListener;

/**
 * This represents something that can be done in the stale banner.
 */
public abstract class StaleActionListener implements ActionListener
{
	/**
	 * This should be overridden as needed.
	 * @return is this enabled
	 */
	public boolean isEnabled()
	{
		return true;
	}

	protected Component enabledTooltip()
	{
		return null;
	}

	protected Component disabledTooltip()
	{
		return null;
	}

	/**
	 * Get the tooltip desired for this action
	 * @return tool tip
	 */
	public Component getTooltip()
	{
		// enabledTooltip and disabledTooltip return null by default; a null tooltip means the
		// banner attaches none.
		return isEnabled() ? enabledTooltip() : disabledTooltip();
	}
}
