/*
 * Table panel for the no-interaction clock-groups page. It creates a ConstraintsTable sized to fit
 * its columns, hides the edit button on the inherited toolbar, and for SdcSetClockGroupsConstr
 * rows adds each clock name, trimmed, to the names used for cross-probing.
 */
package ui.dlg.constr.wizard;

import java.util.Collection;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;
import ui.resource.PAResourceItoN;
import ui.utils.jide.table.HTable;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

public class LogicallyExclusiveClockGroupsWithNoInteractionTablePanel extends ConstraintsSelectableTablePanel {

	public LogicallyExclusiveClockGroupsWithNoInteractionTablePanel(TimingConstraintsWizard parentDialog, FloorplanTab floorplanTab, 
		AbstractConstraintsTableModel tableModel) {
		super(parentDialog, floorplanTab, tableModel, PAResourceItoN.LogicallyExclusiveClockGroupsWithNoInteractionTablePanel_TABLE);
		String tip = "Table";
	}
	
	@Override
	protected HTable createTable() {
		// The table is kept in m_table as well as returned, so both refer to the same instance.
		m_table = new ConstraintsTable(this, getResource());
		m_table.sizeAllColumns();
		return m_table;
	}

	@Override
	protected HToolBar createToolBar() {
		HToolBar toolBar = super.createToolBar();
		// The edit button is hidden only after the base toolbar has been built.
		m_edit.setVisible(false);
		return toolBar;
	}

	@Override
	protected void getCrossProbeClockNames(SdcConstrI sdcConstrI, Collection<String> clockNames) {
		// Names from the base class are collected first; the trimmed clock names from each group
		// are appended to the same collection.
		super.getCrossProbeClockNames(sdcConstrI, clockNames);
		if (sdcConstrI instanceof SdcSetClockGroupsConstr) {
			for (String clockName : ((SdcSetClockGroupsConstr)sdcConstrI).getClocksNameStrings()) {
				clockNames.add(clockName.trim());
			}
		}
	}
}
