/*
 * Collects a name for a new I/O port interface and optionally assigns the currently selected
 * ports, buses and interfaces to it. The constructor sorts the selection into three lists, and
 * createActionContent later reads those lists to decide which assignment checkboxes to build. On
 * OK, checkName validates the name. createInterface then runs a non-cancellable LongTask that
 * creates the interface and assigns each checked, non-empty group. When any checkbox is ticked,
 * that work is wrapped in a command group.
 */
package ui.dlg.signal;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.device.diff.DiffPairType;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalTree;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Dialog for creating a signal interface from selected objects
 * in the netlist.
 */
public class CreatePortInterfaceDialog extends BaseMsgDialog {
	/**
	 * Serves both as the dialog title and as the title of the non-ASCII name message in checkName.
	 */
	private static final String TITLE = "Create I/O Port Interface";
	
	/**
	 * Holds the name row in row 0, followed by one row per assignment checkbox that is actually
	 * built.
	 */
	private GridPanel m_contentPane;
	private HTextField m_nameTF;
	
	/**
	 * The three lists are filled once by initSelection. Each checkbox field stays null when its
	 * list is empty, and the add* helpers test for that.
	 */
	private ArrayList<SignalBus> m_buses;
	private ArrayList<Signal> m_ports;
	private HCheckBox m_addBusCB;
	private HCheckBox m_addPortCB;
	
	private ArrayList<SignalInterface> m_interfaces;
	private HCheckBox m_addInterfaceCB;
	
	/**
	 * Supplies the selection, project, design, netlist signal tree and parent frame used
	 * throughout the dialog.
	 */
	private ProjectTab m_projTab;
	
	/**
	 * Constructor
	 */
	public CreatePortInterfaceDialog(ProjectTab tab) {
		super(tab.getTopLevelFrame(), TITLE);
		m_projTab = tab;
		m_contentPane = new GridPanel();
		// Fills the three lists before init(), because createActionContent reads their sizes and
		// would hit a null list if it ran first.
		initSelection();
		init();
	}

	/**
	 * Callback when user clicks OK.
	 */
	public void onOK() {
		// A rejected name leaves the dialog open; checkName has already shown the reason.
		if (!checkName()) {
			return;
		}
		// The interface is created from the field values before the base class completes the OK
		// handling.
		createInterface();
		super.onOK();
	}
	
	/**
	 * Show the dialog
	 */
	public void showDialog() {
		// Queued on the event thread so it runs after the dialog is up. The generated default name
		// is then focused and fully selected, so typing replaces it.
		SwingUtilities.invokeLater(() -> {
			m_nameTF.requestFocus();
			m_nameTF.selectAll();
		});
		super.showDialog();
	}
	
	/**
	 * Find the selected objects and put them in appropriate buckets.
	 */
	private void initSelection() {
		SelectionMgr selection = m_projTab.getSelection();
        
        // Only these four selectable kinds are gathered; other selected objects are ignored.
        SelectableType[] types = new SelectableType[]{
        		RDISelectableType.PORT,
        		RDISelectableType.PORT_INTERFACE,
        		RDISelectableType.PORT_BUS,
        		RDISelectableType.PORTS };
		
		// Each list is sized to the total object count, which is an upper bound for any single
		// bucket.
		Collection<Selectable> objects = selection.findObjects(types);
		m_buses = new ArrayList<SignalBus>(objects.size());
        m_ports = new ArrayList<Signal>(objects.size());
        m_interfaces = new ArrayList<SignalInterface>(objects.size());
        
        // Distributes the found objects into the interface, bus and port lists.
        SignalInterface.uniquifyAssignment(objects, m_interfaces, m_buses, m_ports);
	}

	/**
	 * Return info text for dialog.
	 */
	protected String getInfoText() {
		Project project = m_projTab.getProject();
		String msg = "Create a new I/O Port interface for project '" + project.getName() +  "'.";
		return msg;
	}
	
    /**
     * Create the panel that shows the action message. 
     * This is a message about what will happen if the user
     * clicks OK.
     */
	@Override
    protected Component createActionContent() {
		// Row counter for the grid: the name takes row 0, then each built checkbox takes the next
		// row.
		int gridy = 0;
		JPanel panel = new HPanel(new BorderLayout());
		JLabel label;
		panel.add(label = new HLabel("Name: "), BorderLayout.WEST);
		SignalTree sigTree = m_projTab.getNetlist().getSignalTree();
		String tip = "Name";
		// Pre-fills the field with a name generated by the signal tree.
		m_nameTF = new HTextField(sigTree.generateInterfaceName(), PAResourceAtoD.CreatePortInterfaceDialog_NAME);
		m_nameTF.setEditable(true);
		label.setLabelFor(m_nameTF);
		panel.add(m_nameTF);
		m_contentPane.addComponent(0, gridy++, panel, true);

		// Assign interfaces
		tip = null;
		// Built only when interfaces were selected; otherwise m_addInterfaceCB stays null and
		// addInterfaces() returns false.
		if (m_interfaces.size() > 0) {
			tip = "Assign";
			tip = "I/O port interface";
			tip = "to the new interface";
			tip = "selected I/O port interfaces to the new interface";
			String caption = "Assign ";
			tip = PAResourceAtoD.CreatePortInterfaceDialog_ASSIGN + " ";
			// With one interface named X, the caption reads "Assign  I/O port interface 'X' to the
			// new interface". With three, it reads "Assign 3 selected I/O port interfaces to the
			// new interface."
			if (m_interfaces.size() == 1)   {
				caption += " I/O port interface '" + m_interfaces.get(0).getName() + "' to the new interface";
				tip += PAResourceAtoD.CreatePortInterfaceDialog_IO_PORT_INTERFACE + " '" + m_interfaces.get(0).getName()+ "' " +
				PAResourceAtoD.CreatePortInterfaceDialog_TO_NEW_INTERFACE;
			}
			else    {
				caption += m_interfaces.size() + " selected I/O port interfaces " + "to the new interface.";
				tip += m_interfaces.size() + " " + PAResourceAtoD.CreatePortInterfaceDialog_SELECTED_IO_PORTS_TO_NEW_INTERFACE;
			}
			tip = "Add Interface Checkbox";
			m_addInterfaceCB = m_contentPane.createCheckBox(0, gridy++,
					caption, true, PAResourceAtoD.CreatePortInterfaceDialog_ADD_INTERFACE_CHECKBOX, true, true);
			m_addInterfaceCB.setToolTipText(tip);
		}

		// Assign buses
		if (m_buses.size() > 0)
		{
			tip = "Assign";
			tip = "I/O port bus";
			tip = "to the new interface";
			tip = "selected I/O port buses to the new interface";
			String caption = "Assign ";
			tip = PAResourceAtoD.CreatePortInterfaceDialog_ASSIGN + " ";
			// Same singular/plural choice as for interfaces. For example, two buses give "Assign 2
			// selected I/O port buses to the new interface."
			if (m_buses.size() == 1)   {
				caption += "I/O port bus '" + m_buses.get(0).getName() + "' to the new interface";
				tip += PAResourceAtoD.CreatePortInterfaceDialog_IO_PORT_BUS + " '" + m_buses.get(0).getName()+ "' " +
						PAResourceAtoD.CreatePortInterfaceDialog_TO_NEW_INTERFACE;
			}
			else    {
				caption += m_buses.size() + " selected I/O port buses to the new interface.";
				tip += m_buses.size() + " " + PAResourceAtoD.CreatePortInterfaceDialog_SELECTED_IO_PORT_BUSES_TO_NEW_INTERFACE;
			}
			tip = "Add Bus Checkbox";
			m_addBusCB = m_contentPane.createCheckBox(0, gridy++,
					caption, true, PAResourceAtoD.CreatePortInterfaceDialog_ADD_BUS_CHECKBOX, true, true);
			m_addBusCB.setToolTipText(tip);
		}

		// Assign ports
		if (m_ports.size() > 0) {
			
			// Don't count the negative side of diff pairs
			tip = "Assign";
			tip = "I/O port";
			tip = "to the new interface";
			tip = "selected I/O ports to the new interface";
			// Counts each differential pair once by skipping NEG sides. For example, ports A_P,
			// A_N and B give portCount 2, while m_ports still holds all three.
			int portCount = 0;
			for (Signal port : m_ports) {
				if (sigTree.getDiffPairType(port) != DiffPairType.NEG) {
					portCount++;
				}
			}
			
			String caption = "Assign ";
			tip = PAResourceAtoD.CreatePortInterfaceDialog_ASSIGN + " ";
			// The choice is made on the counted value, not on the list size, so a P/N pair alone
			// is shown in the singular form using the first list entry's name.
			if (portCount == 1)   {
				caption += " I/O port '" + m_ports.get(0).getName() + "' to the new interface";
				tip += PAResourceAtoD.CreatePortInterfaceDialog_IO_PORT + " '" + m_ports.get(0).getName() + "' " +
						PAResourceAtoD.CreatePortInterfaceDialog_TO_NEW_INTERFACE;
			}
			else    {
				caption += portCount + " selected I/O ports to the new interface.";
				tip += portCount + " " + PAResourceAtoD.CreatePortInterfaceDialog_SELECTED_IO_PORTS_TO_NEW_INTERFACE;
			}
			tip = "Add Port CheckBox";
			// This is the last row, so gridy is not advanced.
			m_addPortCB = m_contentPane.createCheckBox(0, gridy, caption, true, PAResourceAtoD.CreatePortInterfaceDialog_ADD_PORT_CHECKBOX, true, true);
			m_addPortCB.setToolTipText(tip);
		}
		
		Dimension sz = m_contentPane.getPreferredSize();
		// Widens the panel to at least 350 scaled units, or to its own preferred width if larger,
		// and keeps its preferred height.
		int width = Math.max(SwingUtils.scaleSize(350.0F), sz.width);
		m_contentPane.setPreferredSize(new Dimension(width, sz.height));
		return m_contentPane;
	}
	
	/**
	 * Create the interface.
	 */
	private void createInterface()  {
		// Now, create the interface
		LongTask task = new LongTask() {				
			public String getTaskTitle() {
				return "Assign";
			}

			public String getTaskInitialMessage() {
				return "Assigning...";
			}

			public boolean canCancelTask() {
				return false;
			}

			public void runTask() throws CommandFailedException  {
				Project project = m_projTab.getProject();
				Design design = m_projTab.getDesign();
				String name = m_nameTF.getText();

                // Start command group if user wants to assign anything to the new interface
                boolean multiple = addPorts() || addBuses() || addInterfaces();

                // Assumes the shared processor is a PACommandsProcessor; any other type would
                // throw ClassCastException here.
                PACommandsProcessor cp = (PACommandsProcessor)CommandsProcessor.sharedInstance();
                if (multiple)   {
                    cp.startCommandGroup(m_projTab.getProject(), design);
                }
                try {
                    PortSwigCommands cmds = new PortSwigCommands();
					// The interface is created even when nothing is to be assigned.
					SignalInterface newIfc = cmds.newInterface(project, design, name, null);
				
					// Fill in with buses and ports
					ArrayList<Signal> uniquePorts = new ArrayList<Signal>();
					ArrayList<SignalBus> uniqueBuses = new ArrayList<SignalBus>();
					ArrayList<SignalInterface> uniqueIfcs = new ArrayList<SignalInterface>();
					// Derives deduplicated lists from the three selection lists, and the
					// assignments use only these derived lists.
					SignalInterface.uniquifyAssignment(m_interfaces, m_buses, m_ports, uniqueIfcs, uniqueBuses, uniquePorts);
				
					// Each assignment runs only when its checkbox is ticked and its unique list is
					// non-empty. The order is interfaces, then buses, then ports.
					if (addInterfaces() && uniqueIfcs.size() > 0) {
						cmds.assignInterfaces(project, design, newIfc, uniqueIfcs);
					}
					if (addBuses() && uniqueBuses.size() > 0) {
						cmds.assignBuses(project, design, newIfc, uniqueBuses);
					}
					if (addPorts() && uniquePorts.size() > 0) {
						cmds.assignPorts(project, design, newIfc, uniquePorts);
					}
				} finally {
					// The group closes only if it was opened, also when a command throws.
					if (multiple) {
						CommandsProcessor.sharedInstance().finishCommandGroup();
					}
				}
			}

			public void endTask(int state) {
			}

			public boolean isIndeterminate() {
				return true;
			}

			public boolean showProgressBarImmediately() {
				return false;
			}
		};

		// The progress dialog drives the task defined above, with the project's top-level frame as
		// parent.
		ProgressDialog progressDialog = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
		progressDialog.startLongTask();
	}
	
	/**
	 * Returns false when the port checkbox was never built because no ports were selected;
	 * addBuses and addInterfaces follow the same rule.
	 */
	private boolean addPorts() {
		return m_addPortCB != null && m_addPortCB.isSelected();
	}
	
	private boolean addBuses() {
		return m_addBusCB != null && m_addBusCB.isSelected();
	}
	
	private boolean addInterfaces() {
		return m_addInterfaceCB != null && m_addInterfaceCB.isSelected();
	}
	
	/**
	 * @return whether the name is legal.
	 */
	private boolean checkName() {
		// Checks run in a fixed order: non-empty, ASCII, not already used, then allowed
		// characters. The first failure shows its own message and returns false.
		String name = m_nameTF.getText();
		if (!Strings.isValid(name)) {
			HOptionPane.showMessageDialog(this, "Please enter a name for the new interface", "Create I/O Port Interface", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if (!Strings.isStringEnglishLanguage(name))
		{
			SwingUtils.issueUseASCIIMessage(this, TITLE, "for the new interface");
			return false;
		}
		
		SignalTree sigTree = m_projTab.getNetlist().getSignalTree();
		// A non-null result means the signal tree already has an interface with this name.
		SignalInterface ifc = sigTree.getInterface(name);
		if (ifc != null) {
			HOptionPane.showMessageDialog(this, "There is already an interface named '" + name + "'. Please choose another name.",
					"Create I/O Port Interface", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// Check for illegal characters
		if (!Strings.isAlphaNumeric(name, true))  {
			HOptionPane.showMessageDialog(this, "Illegal interface name: " + name, 
					"Illegal interface name", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		return true;
	}
}
