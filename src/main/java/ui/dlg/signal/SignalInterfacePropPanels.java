/*
 * Builds a two-page property editor for a SignalInterface: a General page with an editable name
 * and a read-only port count, and an I/O Ports page listing the interface's flat signals in a
 * SignalTablePanel. initPropertyPanels stores the interface and calls createPanels before the two
 * init methods, which fill fields that must already exist. Only the General page tracks changes
 * and saves: Apply checks the new name and sends it through PortSwigCommands.editInterface, while
 * Cancel reloads both pages from the stored interface.
 */
package ui.dlg.signal;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Selectable;
import ui.data.signal.SignalInterface;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;
import ui.views.signal.SignalTablePanel;

public class SignalInterfacePropPanels extends PAPropertyPanels
{
	public SignalInterfacePropPanels(ProjectTab fpTab, Component parent)
	{
		super(fpTab, parent);

		m_projTab = fpTab;
	}

	@Override
	public void initPropertyPanels(Selectable object)
	{
		// Any object that is not a SignalInterface fails here with a ClassCastException.
		m_ifc = (SignalInterface)object;

		createPanels();
		initGeneralPanel();
		initPortsPanel();
	}

	protected void createPropertyPanels()
	{
		createGeneralPanel();
		createPortsPanel();
	}

	// =========================================================

	private void createGeneralPanel()
	{
		m_generalPanel = new ScrollableGridPanel();

		GridPanel gp = m_generalPanel.getGridPanel();

		int gridy = 0;
		m_nameTF = createGridPanelTextField(gp, 0, 0, gridy++, "Name: ", "", null, PAResourceQtoS.SignalInterfacePropPanels_NAME, true, false);

		m_portCountTF = gp.createPropertyField(0, gridy, "Number of ports: ", "", false);
	}

	private void initGeneralPanel()
	{
		m_nameTF.setText(m_ifc.getName());
		m_portCountTF.setText(m_ifc.getFlatSignalCount(), true);
	}

	// =========================================================

	private void createPortsPanel()
	{
		// The ports table needs a FloorplanTab; any other ProjectTab stops construction with
		// IllegalStateException.
		if (!(m_projTab instanceof FloorplanTab))
			throw new IllegalStateException("need a FloorplanTab in SignalInterfacePropPanels");
		m_portsPanel = new SignalTablePanel((FloorplanTab)m_projTab);
		m_portsPanel.setParentComponent(m_parent);
	}

	private void initPortsPanel()
	{
		// Fills the table from the flat signal iterator, the same set counted on the General page.
		m_portsPanel.initTable(m_ifc.createFlatSignalIter());
	}


	// =========================================================

	@Override
	public int getNumOfPanels()
	{
		return NUM_PANELS;
	}

	@Override
	public JPanel getPanel(int panelIdx)
	{
		switch (panelIdx) {
		case GENERAL_PANEL: return m_generalPanel;
		case PORTS_PANEL: return m_portsPanel;
		// Indices other than the two pages here fall through to the base class.
		default: return super.getPanel(panelIdx);
		}
	}

	@Override
	public String getPanelTitle(int panelIdx)
	{
		switch (panelIdx) {
		case GENERAL_PANEL: return "General";
		case PORTS_PANEL: return "I/O Ports";
		default: return super.getPanelTitle(panelIdx);
		}
	}

	@Override
	public HResource getPanelResource(int panelIdx)
	{
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceQtoS.SignalInterfacePropPanels_GENERAL;
			break;
		case PORTS_PANEL:
			tip = "I/O Ports";
			resource = PAResourceQtoS.SignalInterfacePropPanels_IO_PORTS;
			break;
		default:
			resource = super.getPanelResource(panelIdx);
			break;
		}
		return resource;
	}

	@Override
	public boolean isModified(int panelIdx)
	{
		switch (panelIdx) {
		// Only the name counts as a change; the port count and the ports page never mark the
		// dialog as modified.
		case GENERAL_PANEL: return isGeneralModified();
		default: return super.isModified(panelIdx);
		}
	}

	@Override
	public void updateToolbar(int panelIdx)
	{
		if (panelIdx == GENERAL_PANEL) updateGeneralToolbar();
		super.updateToolbar(panelIdx);
	}

	private void updateGeneralToolbar()
	{
		;
	}

	private boolean isGeneralModified()
	{
		boolean modified = false;

		if (!m_nameTF.getText().equals(m_ifc.getName()))
			modified = true;

		return modified;
	}

	@Override
	public void onApply(int panel)
	{
		switch (panel) {
		// Only the General page saves; the base class handles apply for every page afterwards.
		case GENERAL_PANEL: saveProperties(); break;
		}

		super.onApply(panel);
	}

	@Override
	public void onCancel(int panel)
	{
		switch (panel) {
		// Cancel rebuilds and refills both pages from the interface, discarding any typed name.
		case GENERAL_PANEL: initPropertyPanels(m_ifc); break;
		}

		super.onCancel(panel);
	}

	@Override
	protected boolean isDesignObject()
	{
		return true;
	}

	private void saveProperties()
	{
		String newName = m_nameTF.getText();
		// An empty name, or one already used by an interface in the netlist's signal tree, shows a
		// warning and leaves the interface unchanged.
		if (newName.length() == 0)
		{
			String msg = "Please specify a name for the Interface";
			HOptionPane.showMessageDialog(m_parent, msg, "Rename Interface", JOptionPane.WARNING_MESSAGE);
			return;
		}

		SignalInterface existing = m_projTab.getNetlist().getSignalTree().getInterface(newName);
		if (existing != null)
		{
			String msg = "An interface named '" + newName + "' already exists. Please choose another name";
			HOptionPane.showMessageDialog(m_parent, msg, "Rename Interface", JOptionPane.WARNING_MESSAGE);
			return;
		}

		PortSwigCommands cmds = new PortSwigCommands();
		cmds.editInterface(m_project, m_projTab.getDesign(), m_ifc, newName);
	}

	// =========================================================

	private ProjectTab			m_projTab;

	private SignalInterface		m_ifc;

	private ScrollableGridPanel	m_generalPanel;

	private HTextField			m_nameTF, m_portCountTF;

	private SignalTablePanel		m_portsPanel;

	/**
	 * Page indices used by every switch above; NUM_PANELS must match the number of pages handled.
	 */
	private static final int	GENERAL_PANEL	= 0;
	private static final int	PORTS_PANEL		= 1;
	private static final int	NUM_PANELS		= 2;
}
