/*
 * Builds the processor utilization report section: a vertical toolbar with collapse-all and
 * expand-all buttons on the left, and a scrolling stack of titled gadget panes, one per
 * sub-processor power type that yields a tree-table panel. Each table is fully expanded and sized
 * to its row count so the outer scroll pane, not the table, scrolls. buildPanel(int) fills the two
 * lists; getAllTablePanels returns one and actionPerformed walks the other, so both hold nothing
 * until buildPanel(int) has run.
 */
package ui.views.power.report;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import ui.resource.PAResourceOtoP;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.power.PowerData;
import ui.views.power.PowerTreeTablePanel;
import ui.views.summary.GadgetPane;

class PowerResultProcessorUtilizationPanel extends PowerResultBasePanel implements ActionListener {
	private ArrayList<PowerTreeTablePanel> m_tablePanels;
	private ArrayList<GadgetPane> m_gadgetPanes;
	
	public PowerResultProcessorUtilizationPanel(FloorplanTab fpTab, String sectionName, String displayName, PowerData result, int type) {
		super(fpTab, sectionName, displayName, result, type);
	}

	@Override
	protected Component buildPanel() {
		// This section's content comes only from the overload taking a panel type.
		return null;
	}

	@Override
	protected Component buildPanel(int panelType) {
		// Both lists are recreated on every build, so a rebuild drops references to the panes of
		// an earlier build.
		m_tablePanels = new ArrayList<PowerTreeTablePanel>(4);
		m_gadgetPanes = new ArrayList<GadgetPane>(4);
		
		JPanel topPanel = new JPanel(new BorderLayout());
		
		_buildToolBar(topPanel);

		JPanel vPanel = new JPanel(new VerticalFlowLayout(0, 5, 8, true));

		int[] types = getEstimate().getPowerTypeValidator().getSubProcessorTypes();
		for (int type : types) {
			// The check depends only on panelType, so for one build either every sub-processor
			// type is considered or none is.
			if (getPowerData().hasTreeTable(panelType)) {
				String sectionName = getPowerData().getEstimate().getPowerTypeName(type);
				PowerTreeTablePanel tablePanel = getPowerData().getTreeTablePanel(type);

				// Types without a tree-table panel are skipped, so the lists can hold fewer
				// entries than there are types.
				if (tablePanel != null) {
					tablePanel.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

					// Size the table to show all rows without its own scroll bar
					tablePanel.expandAll();
					// Counted after expandAll so hidden child rows are included; e.g. 10 rows of
					// 20 pixels give 200, and the preferred height becomes 280.
					int height = tablePanel.getTable().getRowCount() * tablePanel.getTable().getRowHeight();
					tablePanel.setPreferredSize(new Dimension(tablePanel.getPreferredSize().width, height + 80));

					GadgetPane titledPanel = new GadgetPane(sectionName, null);
					m_gadgetPanes.add(titledPanel);

					titledPanel.getContentPane().setLayout(new BorderLayout());

					titledPanel.getContentPane().add(tablePanel);

					vPanel.add(titledPanel);
					m_tablePanels.add(tablePanel);
				}
			}
		}
		
		topPanel.add(new HScrollPane(vPanel));
		
		return topPanel;
	}
	
	public ArrayList<PowerTreeTablePanel> getAllTablePanels() {
		return m_tablePanels;
	}
	
	private void _buildToolBar(JPanel topPanel) {
		HToolBar toolBar = new HToolBar("Processor Utilization", this, m_baseTab);
		// 1 is the value of SwingConstants.VERTICAL, matching the toolbar's WEST placement.
		toolBar.setOrientation(1);
		toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceOtoP.PowerResultProcessorUtilizationPanel_COLLAPSE_ALL, this, this, "_processor_utilization");
		toolBar.createShortcutButton("expand_all", "Expand All", PAResourceOtoP.PowerResultProcessorUtilizationPanel_EXPAND_ALL, this, this, "_processor_utilization");
		
		topPanel.add(toolBar, BorderLayout.WEST);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Any command other than "collapse_all", including "expand_all", expands; the whole
			// gadget panes collapse or expand, not tree rows, and any exception is dropped.
			boolean isCollapseAll = e.getActionCommand().equals("collapse_all");
			
			for (GadgetPane gp : m_gadgetPanes) {
				gp.setCollapsed(isCollapseAll);
			}
		} catch (Exception ex) {
		}
	}

}
