/*
 * Clears all timing constraints after the user confirms. The command is offered for XDC-flow
 * floorplans whose design is non-empty and synthesized or implemented. run() calls the base run,
 * checks the timing mode, asks a yes/no question, and calls SdcCommands.resetTiming() only on YES.
 */
package ui.views.cmdhandler;

import javax.swing.JOptionPane;

import ui.data.Floorplan;
import ui.project.Design;
import ui.sdc.SdcCommands;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.timing.TimingCommandHandler;

/**
 * the handler responsible for handling the 'Reset Timing' command 
 */
public class ResetTiming extends FloorplanCommandHandler {
	public ResetTiming (FloorplanTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun () {
		// canRun needs only a non-empty netlist; the XDC-flow and design-state tests are in
		// canShow.
		return hasNonEmptyNetlist();
	}

	@Override
	public boolean canShow () {
		Design design = m_projTab.getDesign();
		return getFloorplan().getConstrFlowType() == Floorplan.ConstrFlow.XDC_FLOW &&
			   !design.isEmpty() &&	
			   (design.isSynthesized() || design.isImplemented());
	}
	
	@Override
	public void run () {
		// The base run happens before the timing-mode check, so it still occurs when that check
		// stops the command.
		super.run();
		
		if (!TimingCommandHandler.checkForNonTimingMode(m_projTab.getMainWindow()))
			return;
		
		String msg = "All the timing constraints will be cleared. Timing constraints manager will be reset.\n" +
                     "Continue anyway?";
		int answer = HOptionPane.showConfirmDialog (m_mainWindow, msg, "Reset Timing",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Answering NO or closing the dialog leaves the constraints unchanged.
		if (answer == JOptionPane.YES_OPTION) {
			SdcCommands.resetTiming();
		}
	}

	@Override
	public String getHandlerName () {
		return "ResetTiming";
	}

}
