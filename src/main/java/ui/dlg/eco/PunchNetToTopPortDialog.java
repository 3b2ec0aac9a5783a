/*
 * Lets the user connect a net selected on a floorplan tab to a new top-level port, with a chosen
 * package pin and I/O standard. createActionContent reads the current selection and presets the
 * net and a free port name. onOK resolves and checks every entry against the floorplan and stops
 * at the first failure. Only when all checks pass does it close the dialog and run
 * ECOCommands.punchNetToTopPort in a ProgressDialog, then refresh route storage on the Swing
 * thread.
 */
package ui.dlg.eco;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.cmd.ECOCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNet;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.netlist.Net;
import ui.data.signal.SignalTree;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.eco.IOStdChooser;
import ui.views.eco.LocChooser;

public class PunchNetToTopPortDialog extends BaseMsgDialog {

	// Constants

	private static final String TITLE = "Connect Net to Output Port";

	// Private Variables

	private FloorplanTab m_fpTab;
	
	// Controls
	
	private HTextField m_netTF;
	private HTextField m_portTF;
	private LocChooser m_locChooser;
	private IOStdChooser m_iostdChooser;

	// Constructor
	
	public PunchNetToTopPortDialog(Component parent, FloorplanTab fpTab) {	
		super(parent, TITLE);
		
		// Stored before init() is called, because createActionContent and onOK dereference m_fpTab
		// and would throw NullPointerException if it were still null.
		m_fpTab = fpTab;
		
		init();
	}

	@Override
	public void onOK() {
		// Get the floorplan
		Floorplan fp = m_fpTab.getFloorplan();
		
		// Get the selected net
		String netName = m_netTF.getText();
		// The net is looked up again from the text field rather than taken from the selection,
		// because the user may have edited the name; an unknown name shows a message and returns
		// without closing the dialog.
		AHNet net = fp.findNetLH(netName);
		if (net == null) {
			String msg = "The named net was not found.";
			HOptionPane.showMessageDialog(null, msg, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		// Check the new port name
		String portName = m_portTF.getText();
		SignalTree sigTree = fp.getNetlist().getSignalTree();
		// A port name that already exists as a signal in the netlist is rejected, because the
		// punch would create a second signal with that name.
		if (sigTree.getSignal(portName) != null) {
			String msg = "The named port already exists.";
			HOptionPane.showMessageDialog(null, msg, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (!Strings.isLegalObjectName(portName)) {
			String msg = "The named port is not a legal name.";
			HOptionPane.showMessageDialog(null, msg, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// This check comes after isLegalObjectName, so names that pass that general test are still
		// refused if they contain a period.
		if (portName.contains(".")) {
			String msg = "Port names are not allowed to contain a period.";
			HOptionPane.showMessageDialog(null, msg, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		// Get the selected location
		String locName = m_locChooser.getLoc();
		DevicePackage dev = fp.getDevicePackage();
		// The location comes from the chooser and must resolve to a package pin of the floorplan's
		// device; the same device also resolves the I/O standard below.
		PackagePin packagePin = dev.findPackagePin(locName);
		if (packagePin == null) {
			String msg = "The named location was not found.";
			HOptionPane.showMessageDialog(null, msg, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		// Get the I/O standard
		String iostdName = m_iostdChooser.getIOStd();
		IOStandard ioStandard = dev.getIOStandard(iostdName);
		if (ioStandard == null) {
			String msg = "The named I/O standard was not found.";
			HOptionPane.showMessageDialog(null, msg, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		// Check if we're allowed to change this net
		List<String> err = new ArrayList<>();
		// assertCanTouch fills err with its reasons; these are joined one per line into a single
		// message, and the dialog stays open.
		if (!fp.assertCanTouch(net, err)) {
			String msg = Strings.join(err, "\n");
			HOptionPane.showMessageDialog(null, msg, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		// No errors, dispose of parent dialog; then execute long task
		super.onOK();
		
		// LongTask in background
		LongTask task = new LongTask() {
			@Override public String getTaskTitle() {
				return TITLE;
			}
			
			@Override public String getTaskInitialMessage() {
				return "Punching out net...";
			}
			
			@Override public boolean canCancelTask() {return false;}
			
			@Override public void runTask() throws CommandFailedException {
				// Uses the net, pin, standard and port name that were resolved and checked above,
				// captured as effectively final locals, so the background task does no further
				// lookups on the typed text.
				ECOCommands.punchNetToTopPort(m_fpTab.getFloorplan(), portName, net, packagePin, ioStandard);
			}
			
			@Override public void endTask(int state) {
				// Runs whatever the end state is, and posts the route-storage refresh to the event
				// dispatch thread so the view is not updated from the task's thread.
				SwingUtilities.invokeLater(
						()->FedUtils.updateRouteStorage(m_fpTab) ); }
			
			@Override public boolean isIndeterminate() {return true;}
			@Override public boolean showProgressBarImmediately() {return false;}
		};
		
		// Parented to the tab's top-level frame because this dialog has already been disposed by
		// super.onOK.
		new ProgressDialog(m_fpTab.getTopLevelFrame(), task).startLongTask();
	}
		
	@Override
	protected String getInfoText() { 
		return "Specify a net, a location, and an I/O standard to connect the net to the external port"; 
	}
	
	@Override
	protected Component createActionContent() {
		// Find a selected net
		SelectionMgr selection = m_fpTab.getSelection();
		List<Selectable> selectableList = selection.getSelectionList();
		Floorplan fp = m_fpTab.getFloorplan();
		// Only the first selected net is used when several are selected.
		List<Net> nets = Floorplan.filterByType(fp, selectableList, Net.class);
		AHNet net = !nets.isEmpty() ? (AHNet) nets.iterator().next() : null;
		// The dialog cannot be built without a selected net, so callers must open it only when the
		// selection contains at least one.
		if (net == null) 
			throw new IllegalStateException("a net must be selected");
		
		// Get a unique port name
		SignalTree sigTree = fp.getNetlist().getSignalTree();
		// Periods become underscores; for example net "u1.sig" gives "u1_sig". If that is taken,
		// the loop tries "u1_sig_0", then "u1_sig_1", and so on: the update assigns the suffix
		// before incrementing i, so numbering starts at 0.
		String portName = net.getName().replaceAll("\\.","_");
		for (int i = 0; i < Integer.MAX_VALUE && sigTree.getSignal(portName) != null; 
				portName = net.getName().replaceAll("\\.","_") + "_" + i, ++i)
			;
		// Still taken only if the loop stopped because i reached Integer.MAX_VALUE.
		if (sigTree.getSignal(portName) != null) 
			throw new IllegalStateException("overflow: could not create a port named " + net.getName() + "_#");
		
		GridPanel gp = new GridPanel();
		int gridy = 0;
		
		String tip = "Net";
		// Shows the hierarchical name, which is the form onOK passes back to findNetLH.
		m_netTF = gp.createTextField(0, gridy++, "Net:", fp.getHierNameLH(net), PAResourceOtoP.PunchNetToTopPortDialog_NET, true, true);
		tip = "Port";
		m_portTF = gp.createTextField(0, gridy++, "Port:", portName, PAResourceOtoP.PunchNetToTopPortDialog_PORT, true, true);
		gp.createLabel(0, gridy, "Location:");
		m_locChooser = new LocChooser(m_fpTab);
		// Setting the minimum size to the preferred size keeps the grid from squeezing the chooser
		// narrower when space is short.
		m_locChooser.setMinimumSize(m_locChooser.getPreferredSize());
		gp.addComponent(1, gridy++, m_locChooser, false);
		gp.createLabel(0, gridy, "I/O Standard:");
		m_iostdChooser = new IOStdChooser(m_fpTab);
		gp.addComponent(1, gridy, m_iostdChooser, false);
		// Width is fixed at 140 pixels with the natural height, and the minimum size is then
		// pinned to that result.
		m_iostdChooser.setPreferredSize(new Dimension(140, m_iostdChooser.getPreferredSize().height));
		m_iostdChooser.setMinimumSize(m_iostdChooser.getPreferredSize());
		// The panel width is passed through SwingUtils.scaleSize, unlike the fixed pixel sizes of
		// the choosers.
		gp.setPreferredWidth(SwingUtils.scaleSize(300));
		
		return gp;
	}
	
}
