/*
 * Builds the tabbed info panel that sits beside the system diagram and keeps its selected tab in
 * step with the current selection. For a non-platform diagram, construction adds Compute Units and
 * Kernels tabs, and an AI Engine tab when an AI engine kernel exists. It then always adds
 * Memories, and adds Clocks only when the diagram has at least one clock. Each table is given this
 * pane and its tab title as its grouping parent. The report view calls switchTabs on selection
 * events, and cleanup releases the tables that were created.
 */
package ui.frank.report.build.systemdiagram;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.profilesummary.ProfileSumComputeUnit;
import ui.frank.model.profilesummary.ProfileSumComputeUnitPort;
import ui.frank.model.profilesummary.ProfileSumKernel;
import ui.frank.model.profilesummary.ProfileSumKernelPort;
import ui.frank.model.systemdiagram.Clock;
import ui.frank.model.systemdiagram.ComputeUnit;
import ui.frank.model.systemdiagram.ComputeUnitArg;
import ui.frank.model.systemdiagram.ComputeUnitPort;
import ui.frank.model.systemdiagram.KernelPort;
import ui.frank.model.systemdiagram.Memory;
import ui.frmwork.event.HEvent;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;

class FrankSystemInfoPanel extends HTabbedPane {
    private FrankSystemReportView m_view;

	private FrankMemoryTableView m_memView;
	private FrankClockTableView m_clockView;
	private FrankPortClockTreeTable m_portClockView;
	private KernelArgumentTreeTable m_kernelTreeTable;
	private CUResourceUsage m_cuResourceTable;
    private AieEnginePortTableView m_aieEnginePortsTable;

	FrankSystemInfoPanel(FrankSystemReportView view) {
		super(view.getResource());
		m_view = view;
        createPanel();
	}
	
    private void createPanel() {
        JPanel panel;
        HToolBar toolBar;
        String tip;

    	// Platform diagrams get only the Memories tab and, if there are clocks, the Clocks tab;
    	// the compute unit, kernel and AI engine fields then stay null.
    	if (!m_view.getDiagramView().isPlatform()) {
    	   // Compute Units
    		m_cuResourceTable = new CUResourceUsage(m_view);
            panel = new JPanel(new BorderLayout());
            toolBar = m_cuResourceTable.getToolbar();
            panel.add(toolBar, BorderLayout.NORTH);
            panel.add(m_cuResourceTable, BorderLayout.CENTER);
            addTab("Compute Units", panel, FrankResource.FrankSystemInfoPanel_COMPUTE_UNITS);
            m_cuResourceTable.getTable().setGroupingParent(this, "Compute Units");
            
    		// Kernels
            panel = new JPanel(new BorderLayout());
            tip = "Kernel Argument Table";
            m_kernelTreeTable = new KernelArgumentTreeTable(m_view, FrankResource.FrankSystemInfoPanel_KERNEL_ARGUMENT_TABLE);
            panel.add(m_kernelTreeTable.getToolbar(), BorderLayout.NORTH);
            panel.add(m_kernelTreeTable, BorderLayout.CENTER);
            addTab("Kernels", panel, FrankResource.FrankSystemInfoPanel_KERNELS);
            m_kernelTreeTable.getTreeTable().setGroupingParent(this, "Kernels");
            
            // The AI Engine tab appears only when the diagram reports an AI engine kernel, and
            // m_aieEnginePortsTable stays null otherwise.
            if (m_view.getSystemDiagram().getAieEngineKernel() != null)
            {

        		// AI Engine Ports
                panel = new JPanel(new BorderLayout());
                tip = "AI Engine Ports Table";
                m_aieEnginePortsTable = new AieEnginePortTableView(m_view, FrankResource.FrankSystemInfoPanel_AI_ENGINE_PORTS_TABLE);
                panel.add(m_aieEnginePortsTable.getToolbar(), BorderLayout.NORTH);
                panel.add(m_aieEnginePortsTable, BorderLayout.CENTER);
                addTab("AI Engine", panel, FrankResource.FrankSystemInfoPanel_AI_ENGINE);
                m_aieEnginePortsTable.getTable().setGroupingParent(this, "AI Engine");
            }
    	}
        
        JPanel memPanel = new JPanel(new BorderLayout());
        m_memView = new FrankMemoryTableView(m_view);
        memPanel.add(m_memView.getToolbar(), BorderLayout.NORTH);
        memPanel.add(m_memView, BorderLayout.CENTER);
        addTab("Memories", memPanel, FrankResource.FrankSystemInfoPanel_MEMORIES);
        m_memView.getTable().setGroupingParent(this, "Memories");

        // m_clockView exists only when there is at least one clock, which is why switchTabs and
        // cleanup null-check it.
        if (m_view.getSystemDiagram().getClocks().size() > 0) {
            JPanel clockPanel = new JPanel(new BorderLayout());
            m_clockView = new FrankClockTableView(m_view);
            clockPanel.add(m_clockView.getToolbar(), BorderLayout.NORTH);
            clockPanel.add(m_clockView, BorderLayout.CENTER);
            addTab("Clocks", clockPanel, FrankResource.FrankSystemInfoPanel_CLOCKS);
            m_clockView.getTable().setGroupingParent(this, "Clocks");
        }
    }
    
	public void switchTabs(Selectable sel, HEvent e) {
    	// Nothing happens for a null selection or a platform diagram; the platform check keeps the
    	// code below from touching the compute unit and kernel tables, which are not built in that
    	// case.
    	if (sel != null && !m_view.getDiagramView().isPlatform() ) {
    		Object src = e.getSource();
    		// When the event comes from one of these tables, the tab is left as it is, so picking
    		// a row in a table does not move the user to a different tab.
    		if (src == m_memView.getTable() || src == m_cuResourceTable.getTable() || src == m_kernelTreeTable.getTreeTable() || (m_clockView != null && src == m_clockView.getTable())) {
    			return;
    		}
    		if (sel instanceof ComputeUnit || sel instanceof ProfileSumComputeUnit) {
    			// Each branch selects a tab by its panel, the parent the table was added to in
    			// createPanel; for example, a ComputeUnit or ProfileSumComputeUnit selection shows
    			// Compute Units.
    			setSelectedComponent(m_cuResourceTable.getParent());
    		} else if (sel instanceof ComputeUnitArg || sel instanceof KernelPort || sel instanceof ProfileSumKernel 
    				|| sel instanceof ProfileSumComputeUnitPort || sel instanceof ProfileSumKernelPort || sel instanceof ComputeUnitPort || sel.getObjectType().equals(FrankSelectableType.FRANK_SYSTEM_CONNECTION))  {
    			// Arguments, kernel and compute unit ports, profile kernels, and any selectable
    			// typed as a system connection all go to the Kernels tab.
    			setSelectedComponent(m_kernelTreeTable.getParent());
    		} else if (sel instanceof Memory) {
    			setSelectedComponent(m_memView.getParent());
    		} else if (sel instanceof Clock) {
    			// With no clocks there is no Clocks tab, so a Clock selection then leaves the
    			// current tab unchanged.
    			if (m_clockView != null) {
    				setSelectedComponent(m_clockView.getParent());
    			}
    		}
    	}
	}

	public void cleanup() {
		// The memory table is always created, so it is the only one cleaned without a null check.
		m_memView.cleanup();
		if (m_kernelTreeTable != null)
			m_kernelTreeTable.cleanup();
		if (m_cuResourceTable != null)
			m_cuResourceTable.cleanup();
		if (m_clockView != null)
			m_clockView.cleanup();
	}

}
