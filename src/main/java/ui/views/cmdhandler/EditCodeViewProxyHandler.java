package ui.views.cmdhandler;

import ui.frmwork.cmd.CommandHandler;
import ui.views.ProjectTab;

/**
 * Command Handler that is always runnable and performs no action.
 */
public class EditCodeViewProxyHandler extends CommandHandler
{
    /**
     * Placeholder handler: it can always run, but running it has no effect.
     */
    public EditCodeViewProxyHandler(ProjectTab tab) {
        super(tab);
    }

    /**
     * @see ui.frmwork.cmd.CommandHandler#canRun()
     */
    @Override
    protected boolean canRun() {
        return true;
    }

    /**
     * @see ui.frmwork.cmd.CommandHandler#getHandlerName()
     */
    @Override
    public String getHandlerName() {
        return "EditCodeViewProxyHandler";
    }

    @Override
    protected void run() {
    }

}
