/*
 * Floorplan command that opens the port-interface dialog after a stale-design check. The dialog is
 * built on a later Swing event, after partialBusWarning has looked at the selected bus bits. The
 * user can cancel there when a bus is only partly selected.
 */
package ui.views.cmdhandler;

import java.awt.Window;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.SelectionMgr;
import ui.data.signal.Signal;
import ui.data.signal.SignalBusBit;
import ui.dlg.signal.CreatePortInterfaceDialog;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;

public class CreatePortInterface extends FloorplanCommandHandler
{
	public CreatePortInterface(FloorplanTab floorplanTab)
	{
		super(floorplanTab);
	}

	@Override
	public boolean canRun()
	{
		return true;
	}

	@Override
	protected void run()
	{
		if (!m_fpTab.checkStaleDesign())
		{
			return;
		}
		
		// Both the warning and the dialog run on a later event-dispatch pass, after run() has
		// returned.
		SwingUtilities.invokeLater(() -> {
			if(!partialBusWarning()){
				return;
			}
			
			CreatePortInterfaceDialog dlg = new CreatePortInterfaceDialog(m_fpTab);
			dlg.showDialog();
		});
	}

	@Override
	public String getHandlerName()
	{
		return "CreatePortInterface";
	}
	
	/**
	 * Warns the user when only some bits of a bus are selected for the interface.
	 * @return false if the user cancelled, true otherwise
	 */
	private boolean partialBusWarning() {
		SelectionMgr selection = getFloorplan().getSelection();
		Collection<SignalBusBit> busBits = new HashSet<>(selection.findObjects(SignalBusBit.class));
		
		// Takes one pending selected bit and removes the selected bits from its bus's full bit
		// list. If any bits remain, only part of that bus is selected, and a warning is shown.
		while(!busBits.isEmpty()) {
			SignalBusBit signal = busBits.iterator().next();
			Collection<Signal> allBits = signal.getBus().getBits();
			allBits.removeAll(busBits);

			if (!allBits.isEmpty()) {
				Window window = getFloorplanTab().getTopLevelFrame();
				String message = "Cannot add sub set of bus bits from " + signal.getBus().getName() + " to interface";
				String title = "Partial Bus Found";
				int optionType = JOptionPane.OK_CANCEL_OPTION;
				int messageType = JOptionPane.WARNING_MESSAGE;

				// Only a CANCEL_OPTION result stops the command; any other result moves on to the
				// next bus.
				if (JOptionPane.CANCEL_OPTION == HOptionPane.showConfirmDialog(window, message, title, optionType, messageType)) {
					//user pressed cancel, dont continue
					return false;
				}
			}

			busBits.removeAll(signal.getBus().getBits());
			
		}
		return true;
	}
}
