package ui.views.cmdhandler.labtools.serial;

import ui.views.ProjectTab;
import ui.views.labtools.serial.HardwareSioUtils;

/**
 * <p>Description: <code>RefreshSioObjects</code> is a command handler (controller) which refreshes the SIO properties.</p>
 */
public class RefreshSioObjects extends CommitSioProperties
{
    /**
     * Create the command handler given the parent project tab.
     * @param projTab - the project tab
     */
    public RefreshSioObjects(ProjectTab projTab)
    {
        super(projTab);
    }

    /**
     * This overrides CommitSioProperties.run, so properties for the selected objects are refreshed
     * instead of committed, while the inherited enable checks still apply.
     */
    @Override
    public void run()
    {
        HardwareSioUtils.refreshSioProperties(m_projTab.getSelection().getAllSelectedObjects());
    }

    @Override
    public String getHandlerName()
    {
        return "RefreshSioObjects";
    }
}
