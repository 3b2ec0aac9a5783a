package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;

import javax.swing.JComponent;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.utils.swing.tabbedpane.HTabbedPane;

public class CPM6Controller0Page extends SubcoreXguiBasePage {

	@Override
	protected JComponent buildContent() {
		HTabbedPane tp = createTabbedPane();
		tp.addTab("Basic Configuration", getpage_ctrl0_basic());
		tp.addTab("Features", getpage_ctrl0_features());
		tp.addTab("PF Basic", getpage_ctrl0_pf_basic());
        tp.addTab("PF Inbound Addr", getpage_ctrl0_pf_bars());
        tp.addTab("VF Basic", getpage_ctrl0_sriov());
        tp.addTab("VF Inbound Addr", getpage_ctrl0_vf_bars());
        tp.addTab("Interrupts", getpage_ctrl0_irq());
		 return tp;
	}

	@Override
	protected boolean addToScrollpane() {
		return false;
	}
	
    private tbl_ctrl0_vfg4_barsTableModel _inittbl_ctrl0_vfg4_barsTableModel() {
    	//* SRIOV Inbound address bars
    	Object[][] cellInfo = new Object[6][7];
    	cellInfo[0][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_EN");
    	cellInfo[1][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_EN");
    	cellInfo[2][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_EN");
    	cellInfo[3][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_EN");
    	cellInfo[4][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_EN");
    	cellInfo[5][0] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_EN");

		cellInfo[0][1] = "Memory";
		cellInfo[1][1] = "Memory";
		cellInfo[2][1] = "Memory";
		cellInfo[3][1] = "Memory";
		cellInfo[4][1] = "Memory";
		cellInfo[5][1] = "Memory";
    	
    	cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_64BIT");
    	cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_64BIT");
    	cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_64BIT");
    	cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_64BIT");
    	cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_64BIT");
    	cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_64BIT");
    	
    	cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_PREFETCHABLE");
    	cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_PREFETCHABLE");
    	cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_PREFETCHABLE");
    	cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_PREFETCHABLE");
    	cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_PREFETCHABLE");
    	cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_PREFETCHABLE");
    	
    	cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_SIZE");
    	cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_SIZE");
    	cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_SIZE");
    	cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_SIZE");
    	cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_SIZE");
    	cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_SIZE");
    	
    	cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_SCALE");
    	cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_SCALE");
    	cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_SCALE");
    	cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_SCALE");
    	cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_SCALE");
    	cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_SCALE");
    	
    	cellInfo[0][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR0_VALUE");
    	cellInfo[1][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR1_VALUE");
    	cellInfo[2][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR2_VALUE");
    	cellInfo[3][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR3_VALUE");
    	cellInfo[4][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR4_VALUE");
    	cellInfo[5][6] = getCPM6Param("CPM6_CTRL0_PF4_SRIOV_BAR5_VALUE");
    	
    	return new tbl_ctrl0_vfg4_barsTableModel(cellInfo);
	}
    
    private tbl_ctrl0_vfg5_barsTableModel _inittbl_ctrl0_vfg5_barsTableModel() {
    	//* SRIOV Inbound address bars
    	Object[][] cellInfo = new Object[6][7];
    	cellInfo[0][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_EN");
    	cellInfo[1][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_EN");
    	cellInfo[2][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_EN");
    	cellInfo[3][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_EN");
    	cellInfo[4][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_EN");
    	cellInfo[5][0] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_EN");

		cellInfo[0][1] = "Memory";
		cellInfo[1][1] = "Memory";
		cellInfo[2][1] = "Memory";
		cellInfo[3][1] = "Memory";
		cellInfo[4][1] = "Memory";
		cellInfo[5][1] = "Memory";
    	
    	cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_64BIT");
    	cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_64BIT");
    	cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_64BIT");
    	cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_64BIT");
    	cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_64BIT");
    	cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_64BIT");
    	
    	cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_PREFETCHABLE");
    	cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_PREFETCHABLE");
    	cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_PREFETCHABLE");
    	cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_PREFETCHABLE");
    	cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_PREFETCHABLE");
    	cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_PREFETCHABLE");
    	
    	cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_SIZE");
    	cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_SIZE");
    	cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_SIZE");
    	cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_SIZE");
    	cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_SIZE");
    	cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_SIZE");
    	
    	cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_SCALE");
    	cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_SCALE");
    	cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_SCALE");
    	cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_SCALE");
    	cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_SCALE");
    	cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_SCALE");
    	
    	cellInfo[0][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR0_VALUE");
    	cellInfo[1][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR1_VALUE");
    	cellInfo[2][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR2_VALUE");
    	cellInfo[3][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR3_VALUE");
    	cellInfo[4][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR4_VALUE");
    	cellInfo[5][6] = getCPM6Param("CPM6_CTRL0_PF5_SRIOV_BAR5_VALUE");
    	
    	return new tbl_ctrl0_vfg5_barsTableModel(cellInfo);
	}
    
    private tbl_ctrl0_vfg6_barsTableModel _inittbl_ctrl0_vfg6_barsTableModel() {
    	//* SRIOV Inbound address bars
    	Object[][] cellInfo = new Object[6][7];
    	cellInfo[0][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_EN");
    	cellInfo[1][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_EN");
    	cellInfo[2][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_EN");
    	cellInfo[3][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_EN");
    	cellInfo[4][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_EN");
    	cellInfo[5][0] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_EN");

		cellInfo[0][1] = "Memory";
		cellInfo[1][1] = "Memory";
		cellInfo[2][1] = "Memory";
		cellInfo[3][1] = "Memory";
		cellInfo[4][1] = "Memory";
		cellInfo[5][1] = "Memory";
    	
    	cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_64BIT");
    	cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_64BIT");
    	cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_64BIT");
    	cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_64BIT");
    	cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_64BIT");
    	cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_64BIT");
    	
    	cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_PREFETCHABLE");
    	cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_PREFETCHABLE");
    	cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_PREFETCHABLE");
    	cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_PREFETCHABLE");
    	cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_PREFETCHABLE");
    	cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_PREFETCHABLE");
    	
    	cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_SIZE");
    	cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_SIZE");
    	cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_SIZE");
    	cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_SIZE");
    	cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_SIZE");
    	cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_SIZE");
    	
    	cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_SCALE");
    	cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_SCALE");
    	cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_SCALE");
    	cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_SCALE");
    	cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_SCALE");
    	cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_SCALE");
    	
    	cellInfo[0][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR0_VALUE");
    	cellInfo[1][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR1_VALUE");
    	cellInfo[2][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR2_VALUE");
    	cellInfo[3][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR3_VALUE");
    	cellInfo[4][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR4_VALUE");
    	cellInfo[5][6] = getCPM6Param("CPM6_CTRL0_PF6_SRIOV_BAR5_VALUE");
    	
    	return new tbl_ctrl0_vfg6_barsTableModel(cellInfo);
	}
    
    private tbl_ctrl0_vfg7_barsTableModel _inittbl_ctrl0_vfg7_barsTableModel() {
    	//* SRIOV Inbound address bars
    	Object[][] cellInfo = new Object[6][7];
    	cellInfo[0][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_EN");
    	cellInfo[1][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_EN");
    	cellInfo[2][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_EN");
    	cellInfo[3][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_EN");
    	cellInfo[4][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_EN");
    	cellInfo[5][0] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_EN");

		cellInfo[0][1] = "Memory";
		cellInfo[1][1] = "Memory";
		cellInfo[2][1] = "Memory";
		cellInfo[3][1] = "Memory";
		cellInfo[4][1] = "Memory";
		cellInfo[5][1] = "Memory";
    	
    	cellInfo[0][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_64BIT");
    	cellInfo[1][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_64BIT");
    	cellInfo[2][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_64BIT");
    	cellInfo[3][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_64BIT");
    	cellInfo[4][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_64BIT");
    	cellInfo[5][2] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_64BIT");
    	
    	cellInfo[0][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_PREFETCHABLE");
    	cellInfo[1][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_PREFETCHABLE");
    	cellInfo[2][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_PREFETCHABLE");
    	cellInfo[3][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_PREFETCHABLE");
    	cellInfo[4][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_PREFETCHABLE");
    	cellInfo[5][3] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_PREFETCHABLE");
    	
    	cellInfo[0][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_SIZE");
    	cellInfo[1][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_SIZE");
    	cellInfo[2][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_SIZE");
    	cellInfo[3][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_SIZE");
    	cellInfo[4][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_SIZE");
    	cellInfo[5][4] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_SIZE");
    	
    	cellInfo[0][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_SCALE");
    	cellInfo[1][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_SCALE");
    	cellInfo[2][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_SCALE");
    	cellInfo[3][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_SCALE");
    	cellInfo[4][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_SCALE");
    	cellInfo[5][5] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_SCALE");
    	
    	cellInfo[0][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR0_VALUE");
    	cellInfo[1][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR1_VALUE");
    	cellInfo[2][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR2_VALUE");
    	cellInfo[3][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR3_VALUE");
    	cellInfo[4][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR4_VALUE");
    	cellInfo[5][6] = getCPM6Param("CPM6_CTRL0_PF7_SRIOV_BAR5_VALUE");
    	
    	return new tbl_ctrl0_vfg7_barsTableModel(cellInfo);
	}
    
    
}
