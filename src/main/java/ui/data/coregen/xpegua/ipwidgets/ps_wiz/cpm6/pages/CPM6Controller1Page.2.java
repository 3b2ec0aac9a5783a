package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;
import javax.swing.JPanel;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.grid.ColumnInfo;

/**
 * Page for the controller 1 settings. Builds the interrupt settings panel and defines
 * the table models used for the controller's function and BAR listings.
 */
public class CPM6Controller1Page extends SubcoreXguiBasePage {

	/**
	 * Builds the interrupt tab as three stacked groups: INTx, MSI and MSI-X. Each group is filled
	 * and handed to mainGP before gp is pointed at the next one, so moving an addComponent call
	 * below the following getGridPanel would add the wrong panel.
	 */
	private JPanel getpage_ctrl1_irq() {
		ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
    	// Only gp is reassigned below. mainGP stays the inner grid of sgp for the whole method.
    	GridPanel mainGP = sgp.getGridPanel(),gp;

    	gp = getGridPanel("Legacy Interrupts (INTx)");
		// Label, control and trailing text read as one sentence across columns 0, 2 and 4, for
		// example "Enable INTx [x] on [pin] pin for each function". Every row here steps x by 2.
		// The (HResource) cast on null decides which overload of getCPM6Component is called, so it
		// should stay even though the value is null.
		_addGridComponent(gp,0,0,"Enable INTx", getCPM6Component("CPM6_CTRL1_INTX_EN",SubcoreGuiParameter.ParamType.CHECKBOX,(HResource) null), false);
		_addGridComponent(gp,2,0,"on", getCPM6Component("CPM6_CTRL1_INTX_PIN",SubcoreGuiParameter.ParamType.COMBOBOX,(HResource) null), false);
		// An empty label with a createLabel component places plain text after the combo box, not a
		// second labeled control.
		_addGridComponent(gp,4,0,"",createLabel("pin for each function"),false);
    	// The second argument gives the group's place in the stack: INTx 0, MSI 1, MSI-X 2, all in
    	// column 0. Reusing a row number would put two groups in the same cell.
    	mainGP.addComponent(0,0, gp, true);

    	gp = getGridPanel("Message Signaled Interrupts (MSI)");
    	_addGridComponent(gp,0,0,"Enable MSI", getCPM6Component("CPM6_CTRL1_MSI_EN",SubcoreGuiParameter.ParamType.CHECKBOX,(HResource) null), false);
    	_addGridComponent(gp,2,0,"with", getCPM6Component("CPM6_CTRL1_MSI_VECTORS",SubcoreGuiParameter.ParamType.COMBOBOX,(HResource) null), false);
    	_addGridComponent(gp,4,0,"",createLabel("vector(s) for each function"),false);
    	mainGP.addComponent(0,1, gp, true);
    	
    	// MSI-X is the only group that spans rows. Row 0 enables it and sets the table size, row 1
    	// places the table and row 2 places the PBA, each as a BAR indicator with an offset.
    	gp = getGridPanel("Message Signaled Interrupts eXtension (MSI-X)");
       	_addGridComponent(gp,0,0,"Enable MSIX",getCPM6Component("CPM6_CTRL1_MSIX_EN",SubcoreGuiParameter.ParamType.CHECKBOX,(HResource) null), false);
       	// Table size and both offsets are text fields, while the BAR indicators are combo boxes.
       	// The ParamType passed with each key chooses the widget, so changing it changes how the
       	// value is entered.
       	_addGridComponent(gp,2,0,"with table size",getCPM6Component("CPM6_CTRL1_MSIX_TABLE_SIZE",SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource) null),false);
       	_addGridComponent(gp,4,0,"",createLabel("for each function"),false);

       	_addGridComponent(gp,0,1,"Table BAR Indicator", getCPM6Component("CPM6_CTRL1_MSIX_TABLE_BIR",SubcoreGuiParameter.ParamType.COMBOBOX,(HResource) null), false);
       	_addGridComponent(gp,2,1,"Table Offset", getCPM6Component("CPM6_CTRL1_MSIX_TABLE_OFFSET",SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource) null), false);

       	_addGridComponent(gp,0,2,"PBA BAR Indicator", getCPM6Component("CPM6_CTRL1_MSIX_PBA_BIR",SubcoreGuiParameter.ParamType.COMBOBOX,(HResource) null), false);
       	_addGridComponent(gp,2,2,"PBA Offset", getCPM6Component("CPM6_CTRL1_MSIX_PBA_OFFSET",SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource) null), false);

       	mainGP.addComponent(0,2, gp, true);
		
		// The scroll wrapper is returned rather than mainGP, so the tab scrolls when the three
		// groups do not fit.
		return sgp;
	}

	/**
	 * Identification columns, one row per PF. Indexes run from 0 to 5 without gaps and give each
	 * field's position in a cellInfo row. Every column is declared as String, so the IDs are
	 * handled as text.
	 */
	private static class tbl_ctrl1_pf_idTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf_idTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		/**
		 * Registers this table's columns in m_colnInfoMgr. The first ColumnInfo argument is the
		 * column index, and the calls are made in that index order.
		 */
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "PF"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Vendor ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "Device ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Revision ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Subsystem Vendor ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Subsystem ID"));
		}
	}
	
	/**
	 * Columns 3 and 5 are both headed "Value", after Base Class and Sub class. Only their index
	 * tells them apart, so any lookup by header text cannot tell which one is meant.
	 */
	private static class tbl_ctrl1_class_codeTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_class_codeTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "PF"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Use Assistant"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "Base Class"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Value"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Sub class"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Value"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Interface"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(7, String.class, "Class Code"));
		}
	}
	/**
	 * BAR columns for PF 0. The classes for PF 0 to 7 and VF groups 0 to 6 declare the same seven
	 * columns, but each is its own copy, so a change to the BAR layout has to be repeated in every
	 * one of them to keep the tables alike.
	 */
	private static class tbl_ctrl1_pf0_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf0_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_pf1_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf1_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_pf2_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf2_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_pf3_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf3_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_pf4_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf4_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_pf5_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf5_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_pf6_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf6_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_pf7_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_pf7_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	/**
	 * SR-IOV columns: VF, number of VFs, first VF offset and device ID, at indexes 0 to 3.
	 */
	private static class tbl_ctrl1_sriovTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_sriovTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "VF"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Number of VFs"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "First VF Offset"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Device ID"));
		}
	}
	/**
	 * BAR columns for VF group 0 match the PF BAR tables in name, type and index order, so PF and
	 * VF BAR rows can share the same layout.
	 */
	private static class tbl_ctrl1_vfg0_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg0_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_vfg1_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg1_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_vfg2_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg2_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_vfg3_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg3_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_vfg4_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg4_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_vfg5_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg5_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
	private static class tbl_ctrl1_vfg6_barsTableModel extends SubcoreUtils.PcieTableModel {
		public tbl_ctrl1_vfg6_barsTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}
		@Override
		protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6, String.class, "Value (Hex)"));
		}
	}
}
