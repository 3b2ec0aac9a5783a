/*
 * Infers bus interfaces for an IP being packaged. If a bus interface was selected when the handler
 * was built, run infers port maps for it through a packager message task. Otherwise it opens a
 * chooser of interface definitions, seeded with the IP ports currently selected. The chooser's
 * onOK either infers one interface from those ports and opens it for editing, or asks Tcl to infer
 * interfaces for every chosen definition.
 */
package ui.views.cmdhandler.packager;

import java.util.ArrayList;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.IPPort;
import ui.data.coregen.IPPortVector;
import ui.data.coregen.MiscCommands;
import ui.dlg.packager.dialog.EditInterfaceDialog;
import ui.dlg.packager.utils.PackagerMessageTask;
import ui.dlg.packager.widgets.InterfaceDefinitionChooserDialog;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.packager.IpPackagerView;

public class AutoInferInterfaceHandler extends ProjectCommandHandler {
	/**
	 * Captured once in the constructor from the selection, so a later selection change does not
	 * alter which branch run takes.
	 */
	private final BusInterface m_selectedInterface;
	private ProjectTab m_projTab;
	private SelectionMgr m_selection;
	
	public AutoInferInterfaceHandler(ProjectTab projectTab) {
		super(projectTab);
		String tip = "Auto Infer Interface";
		m_projTab = projectTab;
		m_selection = m_projTab.getSelection();
		m_selectedInterface = (BusInterface) m_selection.findObject(RDISelectableType.IP_BUS_INTERFACE);		       
	}
	
	/**
	 * Checks both the tab and its workspace before asking for the current component view.
	 */
	private IpPackagerView getActivePackagerView() {
		return m_projTab != null && m_projTab.getWorkspace() != null ? 
				m_projTab.getWorkspace().getCurrentComponentView():
				null;
	}
	
    @Override
    protected void run(){
    	if (m_selectedInterface != null) {
			PackagerMessageTask inferPortMapTask = new PackagerMessageTask() {
				@Override
				public void packagerTask() {
					MiscCommands.inferPortMaps(m_selectedInterface);
				}
			};
			// The task is run directly on the calling thread's call stack via run.
			inferPortMapTask.run();
    	} else {
    		// All selected IP ports are passed as generic selectables; only the IPPort instances
    		// among them are used later.
    		InterfaceSelectionDialog dialog = new InterfaceSelectionDialog(
    				m_projTab,
    				getActivePackagerView(),
    				m_selection.findObjects(RDISelectableType.IP_PORT));
    		dialog.setPreferredSize(SwingUtils.scaleSize(550, 500));
    		dialog.setTitle("Auto Infer Interface Chooser");
			dialog.showDialog();
    	}

    }
	
	@Override
	protected boolean canRun() {
		return true;
	}
	
	public boolean requiresTcl() {
        return false;
    }

	@Override
	public String getHandlerName() {
		return "AutoInferInterfaceHandler";
	}
	
	private static class InterfaceSelectionDialog extends
			InterfaceDefinitionChooserDialog {
		/**
		 * Kept as given at construction; onOK filters it down to IPPort objects.
		 */
		private final List<Selectable> m_currentPortSelection;
		private IpPackagerView m_packagerView;

		private InterfaceSelectionDialog(ProjectTab tab,
				IpPackagerView packagerView,
				List<Selectable> currentPortSelection) {
			super(tab);
			m_packagerView = packagerView;
			m_currentPortSelection = currentPortSelection;
		}

		protected String getInfoText(){
			return "Choose zero or more interfaces to infer from your IP. If you do not select any interfaces " +
					"it will try to automatically infer based on your IP's port names.";
		}

		
		@Override
		public void onOK() {
			ArrayList<AbstractionDefinition> selectedBusDefinitions = getAllSelectedDefinition();
			// Example: three ports selected and one definition chosen takes the port-based path.
			// No ports, or two definitions, takes the bulk path with every chosen VLNV key; with
			// no definitions chosen that list is empty.
			if (m_currentPortSelection.size() > 0 && selectedBusDefinitions.size() == 1) {
				// If selected some ports, and only one bus interface was selected we will attempt
				// to create bus interface with these ports.
				BusInterface busInterface = null;
				IPPortVector portVector = new IPPortVector();
				
				for (Selectable selectedPort : m_currentPortSelection) {
					if (selectedPort instanceof IPPort) {
						portVector.push_back((IPPort) selectedPort);
					}
				}
				// The chooser is closed before inference, so the edit dialog or message appears
				// after it is gone.
				super.onOK();
				try {
					// The single chosen definition's VLNV key tells the inference which bus type
					// to match the ports against.
					busInterface = MiscCommands.inferBusInterface(
				    		m_packagerView.getCurrentComponent(),
				    		portVector,
				    		selectedBusDefinitions.get(0).getVLNV().getKey());
				} catch (Exception e) {
					// A failed inference leaves busInterface null and is reported below.
				}
				
				// A null result covers both an inference that found nothing and one that threw.
				if (busInterface != null) {
					EditInterfaceDialog dialog = new EditInterfaceDialog(m_packagerView, busInterface);
			    	dialog.showDialog();
				} else {
					HOptionPane.showMessageDialog(m_packagerView,
							"No interface was inferred based on selected ports. Manually identify the bus interface ports through the Add Bus Interface option.",
							"Interface",
							1);
				}
			} else {
				// Sized to the number of chosen definitions; the keys are then wrapped in a
				// StringVector for the Tcl call.
				ArrayList<String> busDefVlnvs = new ArrayList<String>(selectedBusDefinitions.size());
				try {
					for (AbstractionDefinition busDefinition : selectedBusDefinitions) {
						busDefVlnvs.add(busDefinition.getVLNV().getKey());
					}

					StringVector busVector = new StringVector(busDefVlnvs);
					MiscCommands.inferBusInterfaces(m_packagerView
							.getCurrentComponent(), busVector);
				} catch (Exception e) {
					// Tcl can fail if it does not recognize the bus interface VLNVs.
				} 

				// Closes the dialog.
				super.onOK();
			}
		}

		@Override
		public void dispose() {
			// The chooser's cleanup runs before the window itself is disposed.
			cleanup();
			super.dispose();
		}
	}


}
