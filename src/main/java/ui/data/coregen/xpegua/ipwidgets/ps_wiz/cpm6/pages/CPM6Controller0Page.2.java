package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;
import javax.swing.JPanel;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.grid.ColumnInfo;

public class CPM6Controller0Page extends SubcoreXguiBasePage
{
  private JPanel getpage_ctrl0_irq() {
		ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
		GridPanel mainGP = sgp.getGridPanel();
		GridPanel gp = getGridPanel("Legacy Interrupts (INTx)");		
		_addGridComponent(gp,0,0,"Enable INTx",     getCPM6Component("CPM6_CTRL0_INTX_EN",         SubcoreGuiParameter.ParamType.CHECKBOX,(HResource)null),  false);
		_addGridComponent(gp,2,0,"on",             getCPM6Component("CPM6_CTRL0_INTX_PIN",        SubcoreGuiParameter.ParamType.COMBOBOX,(HResource)null),  false);
		_addGridComponent(gp,4,0,"",                                                             createLabel("pin for each function"),       false);
		mainGP.addComponent(0, 0, gp, true);
		gp = getGridPanel("Message Signaled Interrupts (MSI)");		
		_addGridComponent(gp,0,0,"Enable MSI" ,      getCPM6Component("CPM6_CTRL0_MSI_EN",          SubcoreGuiParameter.ParamType.CHECKBOX,(HResource)null),  false);
        _addGridComponent(gp,2,0,"with",            getCPM6Component("CPM6_CTRL0_MSI_VECTORS",     SubcoreGuiParameter.ParamType.COMBOBOX,(HResource)null),  false);
		_addGridComponent(gp,4,0,"",                                                             createLabel("vector(s) for each function"),     false);
		mainGP.addComponent(0, 1, gp, true);
		gp = getGridPanel("Message Signaled Interrupts eXtension (MSI-X)");		
		_addGridComponent(gp,0,0,"Enable MSIX" ,     getCPM6Component("CPM6_CTRL0_MSIX_EN",          SubcoreGuiParameter.ParamType.CHECKBOX,(HResource)null),  false);
		_addGridComponent(gp,2,0,"with table size" ,  getCPM6Component("CPM6_CTRL0_MSIX_TABLE_SIZE",SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource)null),false);
		_addGridComponent(gp,4,0,"",                                                             createLabel("for each function"),           false);
        _addGridComponent(gp,0,1,"Table BAR Indicator",getCPM6Component("CPM6_CTRL0_MSIX_TABLE_BIR",   SubcoreGuiParameter.ParamType.COMBOBOX,(HResource)null),  false);
        _addGridComponent(gp,2,1,"Table Offset",     getCPM6Component("CPM6_CTRL0_MSIX_TABLE_OFFSET",SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource)null), false);
        _addGridComponent(gp,0,2,"PBA BAR Indicator", getCPM6Component("CPM6_CTRL0_MSIX_PBA_BIR",    SubcoreGuiParameter.ParamType.COMBOBOX,(HResource)null),  false);
        _addGridComponent(gp,2,2,"PBA Offset",       getCPM6Component("CPM6_CTRL0_MSIX_PBA_OFFSET", SubcoreGuiParameter.ParamType.TEXTFIELD,(HResource)null), false);
		mainGP.addComponent(0, 2, gp, true);
		return sgp;	
	}
	
private static class tbl_ctrl0_pf_idTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf_idTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    protected void addColumnInfo() {
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "PF"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Vendor ID"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "Device ID"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Revision ID"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(4, String.class, "Subsystem Vendor ID"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(5, String.class, "Subsystem ID"));
    }
}
private static class tbl_ctrl0_class_codeTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_class_codeTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_pf0_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf0_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_pf1_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf1_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_pf2_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf2_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_pf3_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf3_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_pf4_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf4_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_pf5_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf5_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_pf6_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf6_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_pf7_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_pf7_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_sriovTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_sriovTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
    protected void addColumnInfo() {
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "VF"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Number of VFs"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "First VF Offset"));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(3, String.class, "Device ID"));
    }
}
private static class tbl_ctrl0_vfg0_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg0_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_vfg1_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg1_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_vfg2_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg2_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_vfg3_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg3_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_vfg4_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg4_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_vfg5_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg5_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
private static class tbl_ctrl0_vfg6_barsTableModel extends SubcoreUtils.PcieTableModel {
    public tbl_ctrl0_vfg6_barsTableModel(Object[][] cellInfo) {
        super(cellInfo);
    }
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
