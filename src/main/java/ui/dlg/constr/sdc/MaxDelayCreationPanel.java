/*
 * Reuses the min/max delay creation page and changes only the constraint type, so the inherited
 * creator produces set-max-delay commands.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.ProjectTab;

public class MaxDelayCreationPanel extends MinMaxDelayCreationPanel
{
    public MaxDelayCreationPanel(ProjectTab tab, XdcCreationDialog dialog, boolean hasInfoPanel)
    {
        super(tab, dialog, hasInfoPanel);
    }

    @Override
    protected AbstractSdcCreator createSdcCreator()
    {
        // Anonymous subclass: its widgets and listeners come from SetMinMaxDelayCreator.
        return new SetMinMaxDelayCreator()
        {
            @Override
            public XdcType getXdcType()
            {
                return XdcType.SET_MAX_DELAY;
            }
        };
    }
}
