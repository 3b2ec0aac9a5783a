/*
 * Stacks two bus-interface tables for the NoC's outputs in one filling, growing column: one for
 * AXI master interfaces and one for inter-NoC outputs. Both get the widget's customizer model and
 * RSB flag. A streaming NoC appends "S" to each name pattern, giving M%02d_AXIS and M%02d_INIS,
 * where %02d zero-pads to two digits.
 */
package ui.data.coregen.xpegua.ipwidgets.noc;

import net.miginfocom.swing.MigLayout;

import ui.resource.PAResourceAtoD;
import ui.utils.swing.panel.HPanel;

public class AxiNocMIPanel extends HPanel {
	
	public AxiNocBifTable m_mi; //master interfaces
	public AxiNocBifTable m_nmi; //NoC Master Interfaces

	public AxiNocMIPanel (final AxiNocWidget nocWidget) {
		setLayout(new MigLayout("wrap 1","[fill, grow]"));
		
		String formatStr = "M%02d_AXI";
		if (nocWidget.isStreaming()) formatStr +="S";
		String tip = "Outputs Master Interfaces Table";

		m_mi = new AxiNocBifTable(nocWidget, "AXI Outputs", nocWidget.m_customizermodel, 
				"MI", formatStr, AxiNocBifTable.STYLE.AXI_MI_TABLE, 
        PAResourceAtoD.AxiNocMIPanel_OUTPUTS_MASTER_INTERFACES_TABLE, nocWidget.isRSBInstance());
		add(m_mi);

    formatStr = "M%02d_INI";
		if (nocWidget.isStreaming()) formatStr +="S";
		tip = "Outputs to other NOCs Table";

    m_nmi = new AxiNocBifTable(nocWidget, "Inter-NoC Outputs", nocWidget.m_customizermodel, 
    		"NMI", formatStr, AxiNocBifTable.STYLE.INI_TABLE,
        PAResourceAtoD.AxiNocMIPanel_OUTPUTS_TO_OTHER_NOCS_TABLE, nocWidget.isRSBInstance());
		add(m_nmi);

	}

}
