package ui.views.cmdhandler.toggle;

import ui.PABaseTab;
import ui.views.cmdhandler.BaseCommandHandler;

/**
 * Marked as always enabled and always visible, and it does not require Tcl.
 */
public class ToggleHardIPsHighlight extends BaseCommandHandler
{
    public ToggleHardIPsHighlight(PABaseTab tab)
    {
        super(tab);
    }

    public boolean canRun() { return true; }

    /**
     * Visibility follows canRun, which is constant true.
     */
    public boolean canShow() { return canRun(); }

    public void run() {}
    public String getHandlerName() { return "ToggleHardIPsHighlight"; }
    public boolean requiresTcl() { return false; }
}
