package ui.views.constr.xdc.editing.SetClockGroups;

import ui.views.ProjectTab;
import ui.views.constr.xdc.editing.FromThruTo.ThruTargetsChooserDialog;
import ui.views.timing.pathtargets.Group.ThruTargetsPanel;

/**
 * ClockGroupsChooserDialog - dialog to display the clock groups panel
 */
public class ClockGroupsChooserDialog extends ThruTargetsChooserDialog
{
    /**
     * Constructor
     *
     * @param tab the project tab
     */
    public ClockGroupsChooserDialog(ProjectTab tab)
    {
        // The title is fixed and transitions are marked as supported.
        super(tab, "Specify Clock Groups", true);
    }


    /**
     * createThruTargetsPanel - create the clock groups panel
     *
     * @return the clock groups panel
     */
    @Override
    protected ThruTargetsPanel createThruTargetsPanel()
    {
        // construct ClockGroupTargetsPanel object
        return new ClockGroupTargetsPanel(m_projTab, null, null /*itemListener*/);
    }

}
