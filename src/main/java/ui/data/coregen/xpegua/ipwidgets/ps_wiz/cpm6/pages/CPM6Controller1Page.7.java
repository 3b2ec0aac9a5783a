package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;

import javax.swing.JComponent;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.utils.swing.tabbedpane.HTabbedPane;

/**
 * Page for controller 1 of the CPM6 settings. Its content is a set of tabs, not a single panel.
 */
public class CPM6Controller1Page extends SubcoreXguiBasePage {

	// SR-IOV BAR settings of physical function 4, one row per BAR
	private tbl_ctrl1_vfg4_barsTableModel _inittbl_ctrl1_vfg4_barsTableModel () {
		// Rows are indexed by BAR number, 0 to 5. Columns are indexed by field: 0 enable, 1 type,
		// 2 64-bit, 3 prefetchable, 4 size, 5 scale, 6 value. To add a field, widen this array
		// first, or the new index throws ArrayIndexOutOfBoundsException. Any cell left unassigned
		// stays null.
		Object[][] cellInfo = new Object[6][7];
		// Each cell holds whatever getCPM6Param returns for that name. The PF and BAR numbers in
		// the name must match this method and this row. A mistyped name fills the wrong cell
		// without any error here.
		cellInfo[0][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_EN");
		cellInfo[1][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_EN");
		cellInfo[2][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_EN");
		cellInfo[3][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_EN");
		cellInfo[4][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_EN");
		cellInfo[5][0]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_EN");
		// The type column is the same literal string in every row, with no parameter behind it. It
		// never reflects or changes a stored setting.
		cellInfo[0][1]="Memory";
		cellInfo[1][1]="Memory";
		cellInfo[2][1]="Memory";
		cellInfo[3][1]="Memory";
		cellInfo[4][1]="Memory";
		cellInfo[5][1]="Memory";
		cellInfo[0][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_64BIT");
		cellInfo[1][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_64BIT");
		cellInfo[2][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_64BIT");
		cellInfo[3][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_64BIT");
		cellInfo[4][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_64BIT");
		cellInfo[5][2]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_64BIT");
		cellInfo[0][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_PREFETCHABLE");
		cellInfo[1][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_PREFETCHABLE");
		cellInfo[2][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_PREFETCHABLE");
		cellInfo[3][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_PREFETCHABLE");
		cellInfo[4][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_PREFETCHABLE");
		cellInfo[5][3]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_PREFETCHABLE");
		cellInfo[0][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_SIZE");
		cellInfo[1][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_SIZE");
		cellInfo[2][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_SIZE");
		cellInfo[3][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_SIZE");
		cellInfo[4][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_SIZE");
		cellInfo[5][4]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_SIZE");
		cellInfo[0][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_SCALE");
		cellInfo[1][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_SCALE");
		cellInfo[2][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_SCALE");
		cellInfo[3][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_SCALE");
		cellInfo[4][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_SCALE");
		cellInfo[5][5]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_SCALE");
		cellInfo[0][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR0_VALUE");
		cellInfo[1][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR1_VALUE");
		cellInfo[2][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR2_VALUE");
		cellInfo[3][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR3_VALUE");
		cellInfo[4][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR4_VALUE");
		cellInfo[5][6]=getCPM6Param("CPM6_CTRL1_PF4_SRIOV_BAR5_VALUE");
		// The model receives the array as built, so its columns must follow the same index order
		// used above.
		return (new tbl_ctrl1_vfg4_barsTableModel(cellInfo));
	}

	// SR-IOV BAR settings of physical function 5, one row per BAR
	private tbl_ctrl1_vfg5_barsTableModel _inittbl_ctrl1_vfg5_barsTableModel () {
		// Same six-by-seven layout as the PF4 table, filled from PF5 parameters. Keep all four
		// builders in step when a column is added or moved.
		Object[][] cellInfo = new Object[6][7];
		cellInfo[0][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_EN");
		cellInfo[1][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_EN");
		cellInfo[2][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_EN");
		cellInfo[3][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_EN");
		cellInfo[4][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_EN");
		cellInfo[5][0]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_EN");
		cellInfo[0][1]="Memory";
		cellInfo[1][1]="Memory";
		cellInfo[2][1]="Memory";
		cellInfo[3][1]="Memory";
		cellInfo[4][1]="Memory";
		cellInfo[5][1]="Memory";
		cellInfo[0][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_64BIT");
		cellInfo[1][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_64BIT");
		cellInfo[2][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_64BIT");
		cellInfo[3][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_64BIT");
		cellInfo[4][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_64BIT");
		cellInfo[5][2]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_64BIT");
		cellInfo[0][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_PREFETCHABLE");
		cellInfo[1][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_PREFETCHABLE");
		cellInfo[2][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_PREFETCHABLE");
		cellInfo[3][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_PREFETCHABLE");
		cellInfo[4][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_PREFETCHABLE");
		cellInfo[5][3]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_PREFETCHABLE");
		cellInfo[0][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_SIZE");
		cellInfo[1][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_SIZE");
		cellInfo[2][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_SIZE");
		cellInfo[3][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_SIZE");
		cellInfo[4][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_SIZE");
		cellInfo[5][4]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_SIZE");
		cellInfo[0][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_SCALE");
		cellInfo[1][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_SCALE");
		cellInfo[2][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_SCALE");
		cellInfo[3][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_SCALE");
		cellInfo[4][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_SCALE");
		cellInfo[5][5]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_SCALE");
		cellInfo[0][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR0_VALUE");
		cellInfo[1][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR1_VALUE");
		cellInfo[2][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR2_VALUE");
		cellInfo[3][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR3_VALUE");
		cellInfo[4][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR4_VALUE");
		cellInfo[5][6]=getCPM6Param("CPM6_CTRL1_PF5_SRIOV_BAR5_VALUE");
		return (new tbl_ctrl1_vfg5_barsTableModel(cellInfo));
	}

	// SR-IOV BAR settings of physical function 6, one row per BAR
	private tbl_ctrl1_vfg6_barsTableModel _inittbl_ctrl1_vfg6_barsTableModel () {
		// Same six-by-seven layout, filled from PF6 parameters.
		Object[][] cellInfo = new Object[6][7];
		cellInfo[0][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_EN");
		cellInfo[1][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_EN");
		cellInfo[2][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_EN");
		cellInfo[3][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_EN");
		cellInfo[4][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_EN");
		cellInfo[5][0]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_EN");
		cellInfo[0][1]="Memory";
		cellInfo[1][1]="Memory";
		cellInfo[2][1]="Memory";
		cellInfo[3][1]="Memory";
		cellInfo[4][1]="Memory";
		cellInfo[5][1]="Memory";
		cellInfo[0][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_64BIT");
		cellInfo[1][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_64BIT");
		cellInfo[2][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_64BIT");
		cellInfo[3][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_64BIT");
		cellInfo[4][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_64BIT");
		cellInfo[5][2]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_64BIT");
		cellInfo[0][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_PREFETCHABLE");
		cellInfo[1][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_PREFETCHABLE");
		cellInfo[2][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_PREFETCHABLE");
		cellInfo[3][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_PREFETCHABLE");
		cellInfo[4][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_PREFETCHABLE");
		cellInfo[5][3]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_PREFETCHABLE");
		cellInfo[0][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_SIZE");
		cellInfo[1][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_SIZE");
		cellInfo[2][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_SIZE");
		cellInfo[3][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_SIZE");
		cellInfo[4][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_SIZE");
		cellInfo[5][4]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_SIZE");
		cellInfo[0][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_SCALE");
		cellInfo[1][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_SCALE");
		cellInfo[2][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_SCALE");
		cellInfo[3][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_SCALE");
		cellInfo[4][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_SCALE");
		cellInfo[5][5]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_SCALE");
		cellInfo[0][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR0_VALUE");
		cellInfo[1][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR1_VALUE");
		cellInfo[2][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR2_VALUE");
		cellInfo[3][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR3_VALUE");
		cellInfo[4][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR4_VALUE");
		cellInfo[5][6]=getCPM6Param("CPM6_CTRL1_PF6_SRIOV_BAR5_VALUE");
		return (new tbl_ctrl1_vfg6_barsTableModel(cellInfo));
	}

	// SR-IOV BAR settings of physical function 7, one row per BAR
	private tbl_ctrl1_vfg7_barsTableModel _inittbl_ctrl1_vfg7_barsTableModel () {
		// Same six-by-seven layout, filled from PF7 parameters.
		Object[][] cellInfo = new Object[6][7];
		cellInfo[0][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_EN");
		cellInfo[1][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_EN");
		cellInfo[2][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_EN");
		cellInfo[3][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_EN");
		cellInfo[4][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_EN");
		cellInfo[5][0]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_EN");
		cellInfo[0][1]="Memory";
		cellInfo[1][1]="Memory";
		cellInfo[2][1]="Memory";
		cellInfo[3][1]="Memory";
		cellInfo[4][1]="Memory";
		cellInfo[5][1]="Memory";
		cellInfo[0][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_64BIT");
		cellInfo[1][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_64BIT");
		cellInfo[2][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_64BIT");
		cellInfo[3][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_64BIT");
		cellInfo[4][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_64BIT");
		cellInfo[5][2]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_64BIT");
		cellInfo[0][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_PREFETCHABLE");
		cellInfo[1][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_PREFETCHABLE");
		cellInfo[2][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_PREFETCHABLE");
		cellInfo[3][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_PREFETCHABLE");
		cellInfo[4][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_PREFETCHABLE");
		cellInfo[5][3]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_PREFETCHABLE");
		cellInfo[0][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_SIZE");
		cellInfo[1][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_SIZE");
		cellInfo[2][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_SIZE");
		cellInfo[3][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_SIZE");
		cellInfo[4][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_SIZE");
		cellInfo[5][4]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_SIZE");
		cellInfo[0][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_SCALE");
		cellInfo[1][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_SCALE");
		cellInfo[2][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_SCALE");
		cellInfo[3][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_SCALE");
		cellInfo[4][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_SCALE");
		cellInfo[5][5]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_SCALE");
		cellInfo[0][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR0_VALUE");
		cellInfo[1][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR1_VALUE");
		cellInfo[2][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR2_VALUE");
		cellInfo[3][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR3_VALUE");
		cellInfo[4][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR4_VALUE");
		cellInfo[5][6]=getCPM6Param("CPM6_CTRL1_PF7_SRIOV_BAR5_VALUE");
		return (new tbl_ctrl1_vfg7_barsTableModel(cellInfo));
	}


	@Override
	protected JComponent buildContent()
	{
		// Tabs are added in this sequence, which sets the order the user sees. Each page is
		// requested here, at the moment its tab is added.
		HTabbedPane tabbedPane = createTabbedPane();
		tabbedPane.addTab("Basic Configuration",	getpage_ctrl1_basic());
		tabbedPane.addTab("Features",				getpage_ctrl1_features());
		tabbedPane.addTab("PF Basic",				getpage_ctrl1_pf_basic());
		tabbedPane.addTab("PF Inbound Addr",		getpage_ctrl1_pf_bars());
		tabbedPane.addTab("VF Basic",				getpage_ctrl1_sriov());
		tabbedPane.addTab("VF Inbound Addr",		getpage_ctrl1_vf_bars());
		tabbedPane.addTab("Interrupts",				getpage_ctrl1_irq());
		return tabbedPane;
	}

	/**
	 * Answers false on every call, whatever the page's state.
	 */
	@Override
	protected boolean addToScrollpane() { return false; }
}
