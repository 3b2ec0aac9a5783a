package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.ProjectTab;

/*
 * Creation panel for set_input_delay; reuses the IO delay creator and
 * only changes the command type.
 */
public class InputDelayCreationPanel extends IODelayCreationPanel
{

    public InputDelayCreationPanel(ProjectTab tab, XdcCreationDialog dialog,
                                   boolean hasInfoPanel)
    {
        super(tab, dialog, hasInfoPanel);
    }

    @Override
    protected AbstractSdcCreator createSdcCreator()
    {
        // Everything except the command type is inherited, so SET_INPUT_DELAY is the only
        // difference from the IO delay creator.
        return new SetIODelayCreator()
        {
            @Override  public XdcType getXdcType()
            {
                return XdcType.SET_INPUT_DELAY;
            }
        };
    }

    
}
