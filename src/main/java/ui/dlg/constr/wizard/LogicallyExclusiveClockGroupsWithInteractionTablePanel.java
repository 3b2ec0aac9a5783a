/*
 * Table panel for the with-interaction clock-groups page. It builds a ConstraintsTable sized to
 * fit its columns, hides the edit button on the inherited toolbar, and adds every clock name of a
 * row's constraint, trimmed, to the names used for cross-probing.
 */
package ui.dlg.constr.wizard;

import java.util.Collection;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.wizard.MetaLogicallyExclusiveClockGroupsWithInteractionConstr;
import ui.resource.PAResourceItoN;
import ui.utils.jide.table.HTable;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

public class LogicallyExclusiveClockGroupsWithInteractionTablePanel extends ConstraintsSelectableTablePanel {

	public LogicallyExclusiveClockGroupsWithInteractionTablePanel(TimingConstraintsWizard parentDialog, FloorplanTab floorplanTab, 
		AbstractConstraintsTableModel tableModel) {
		super(parentDialog, floorplanTab, tableModel, PAResourceItoN.LogicallyExclusiveClockGroupsWithInteractionTablePanel_TABLE);
		String tip = "Table";
	}
	
	@Override
	protected HTable createTable() {
		// The table is stored in m_table and also returned, so the field and the caller refer to
		// the same instance.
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
		// Names from the base class come first; the clock names from the groups are appended after
		// them with surrounding whitespace removed.
		super.getCrossProbeClockNames(sdcConstrI, clockNames);
		if (sdcConstrI instanceof MetaLogicallyExclusiveClockGroupsWithInteractionConstr) {
			for (String clockName : ((MetaLogicallyExclusiveClockGroupsWithInteractionConstr)sdcConstrI).getClocksNameStrings()) {
				clockNames.add(clockName.trim());
			}
		}
	}
}
