/*
 * Output-delay page that reuses the inherited I/O delay creator; its only change is to report
 * XdcType.SET_OUTPUT_DELAY as the constraint type.
 */
package ui.dlg.constr.sdc;

import ui.data.timing.constr.sdc.XdcType;
import ui.views.ProjectTab;

public class OutputDelayCreationPanel extends IODelayCreationPanel
{
    
    /**
     * Creates the output delay creation panel
     */
    public OutputDelayCreationPanel(ProjectTab projTab, XdcCreationDialog dialog, boolean displayInfo)
    {
        super(projTab, dialog, displayInfo);
    }
    
	@Override
	protected AbstractSdcCreator createSdcCreator() {
		return new SetIODelayCreator() {
			@Override
			public XdcType getXdcType() {
				return XdcType.SET_OUTPUT_DELAY;
			}
		};
	}
}
