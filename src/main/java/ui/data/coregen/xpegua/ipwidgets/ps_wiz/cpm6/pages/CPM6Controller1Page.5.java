package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.utils.grid.ColumnInfo;

/**
 * Page for controller 1. Each _init method builds a grid of cells, mostly from getCPM6Param
 * lookups on CPM6_CTRL1_* names, and wraps it in a table model.
 */
public class CPM6Controller1Page extends SubcoreXguiBasePage
{
    /**
     * Table model for the controller 1 SR-IOV grid. It only declares the column headers; the cell
     * contents come from the array passed to the constructor.
     */
    private static class tbl_ctrl1_sriovTableModel extends SubcoreUtils.PcieTableModel
    {
        /**
         * Expects one row per VF group and four columns, in the order declared by addColumnInfo.
         */
        public tbl_ctrl1_sriovTableModel(Object[][] cellinfo)
        {
            super(cellinfo);
        }
        
        @Override
        protected void addColumnInfo()
        {
             // Indices 0-3 name the columns of the cellinfo array built in
             // _inittbl_ctrl1_sriovTableModel. Adding, removing or reordering a column here needs
             // the same change to that array's width and fill order.
             m_colnInfoMgr.addColumnInfo(new ColumnInfo(0,String.class,"VF"));
             m_colnInfoMgr.addColumnInfo(new ColumnInfo(1,String.class,"Number of VFs"));
             m_colnInfoMgr.addColumnInfo(new ColumnInfo(2,String.class,"First VF Offset"));
             m_colnInfoMgr.addColumnInfo(new ColumnInfo(3,String.class,"Device ID"));
        }
    }
    
    /**
     * Builds the BAR grid for PF5 of controller 1, with six BAR rows plus one expansion ROM row.
     */
    private tbl_ctrl1_pf5_barsTableModel _inittbl_ctrl1_pf5_barsTableModel()
    {
        // Rows 0-5 hold BAR0 to BAR5 and row 6 holds the expansion ROM. Columns are 0 enable, 1
        // type label, 2 64-bit, 3 prefetchable, 4 size, 5 scale and 6 value. The PF6 and PF7
        // builders use the same layout, so a change here must be made in all three.
        Object[][] cellinfo = new Object[7][7];
        cellinfo[0][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_EN");
        cellinfo[1][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_EN");
        cellinfo[2][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_EN");
        cellinfo[3][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_EN");
        cellinfo[4][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_EN");
        cellinfo[5][0] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_EN");
        
        // The type column is fixed text and is never read from a parameter. Every BAR row shows
        // "Memory".
        cellinfo[0][1] = "Memory";
        cellinfo[1][1] = "Memory";
        cellinfo[2][1] = "Memory";
        cellinfo[3][1] = "Memory";
        cellinfo[4][1] = "Memory";
        cellinfo[5][1] = "Memory";
        
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_64BIT");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_64BIT");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_64BIT");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_64BIT");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_64BIT");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_64BIT");
        
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_PREFETCHABLE");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_PREFETCHABLE");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_PREFETCHABLE");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_PREFETCHABLE");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_PREFETCHABLE");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_PREFETCHABLE");
        
        cellinfo[0][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_SIZE");
        cellinfo[1][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_SIZE");
        cellinfo[2][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_SIZE");
        cellinfo[3][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_SIZE");
        cellinfo[4][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_SIZE");
        cellinfo[5][4] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_SIZE");
        
        cellinfo[0][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_SCALE");
        cellinfo[1][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_SCALE");
        cellinfo[2][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_SCALE");
        cellinfo[3][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_SCALE");
        cellinfo[4][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_SCALE");
        cellinfo[5][5] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_SCALE");
        
        cellinfo[0][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR0_VALUE");
        cellinfo[1][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR1_VALUE");
        cellinfo[2][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR2_VALUE");
        cellinfo[3][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR3_VALUE");
        cellinfo[4][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR4_VALUE");
        cellinfo[5][6] = getCPM6Param("CPM6_CTRL1_PF5_BAR5_VALUE");
        
        // Row 6 fills only columns 0, 1, 4, 5 and 6. Columns 2 and 3 stay null because the
        // expansion ROM has no 64-bit or prefetchable parameter, so anything reading these cells
        // must allow null there.
        cellinfo[6][0] = getCPM6Param("CPM6_CTRL1_PF5_EXPANSION_ROM_EN");
        cellinfo[6][1] = "Expansion Rom";
        cellinfo[6][4] = getCPM6Param("CPM6_CTRL1_PF5_EXPANSION_ROM_SIZE");
        cellinfo[6][5] = getCPM6Param("CPM6_CTRL1_PF5_EXPANSION_ROM_SCALE");
        cellinfo[6][6] = getCPM6Param("CPM6_CTRL1_PF5_EXPANSION_ROM_VALUE");
        
        return new tbl_ctrl1_pf5_barsTableModel(cellinfo);
    }
    
    /**
     * Builds the BAR grid for PF6 of controller 1. The layout is the same as PF5, and only the
     * parameter prefix differs.
     */
    private tbl_ctrl1_pf6_barsTableModel _inittbl_ctrl1_pf6_barsTableModel()
    {
        Object[][] cellinfo = new Object[7][7];
        cellinfo[0][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_EN");
        cellinfo[1][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_EN");
        cellinfo[2][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_EN");
        cellinfo[3][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_EN");
        cellinfo[4][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_EN");
        cellinfo[5][0] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_EN");
        
        cellinfo[0][1] = "Memory";
        cellinfo[1][1] = "Memory";
        cellinfo[2][1] = "Memory";
        cellinfo[3][1] = "Memory";
        cellinfo[4][1] = "Memory";
        cellinfo[5][1] = "Memory";
        
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_64BIT");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_64BIT");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_64BIT");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_64BIT");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_64BIT");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_64BIT");
        
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_PREFETCHABLE");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_PREFETCHABLE");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_PREFETCHABLE");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_PREFETCHABLE");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_PREFETCHABLE");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_PREFETCHABLE");
        
        cellinfo[0][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_SIZE");
        cellinfo[1][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_SIZE");
        cellinfo[2][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_SIZE");
        cellinfo[3][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_SIZE");
        cellinfo[4][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_SIZE");
        cellinfo[5][4] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_SIZE");
        
        cellinfo[0][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_SCALE");
        cellinfo[1][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_SCALE");
        cellinfo[2][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_SCALE");
        cellinfo[3][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_SCALE");
        cellinfo[4][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_SCALE");
        cellinfo[5][5] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_SCALE");
        
        cellinfo[0][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR0_VALUE");
        cellinfo[1][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR1_VALUE");
        cellinfo[2][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR2_VALUE");
        cellinfo[3][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR3_VALUE");
        cellinfo[4][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR4_VALUE");
        cellinfo[5][6] = getCPM6Param("CPM6_CTRL1_PF6_BAR5_VALUE");
        
        cellinfo[6][0] = getCPM6Param("CPM6_CTRL1_PF6_EXPANSION_ROM_EN");
        // The ROM row's type label is fixed text. As in PF5, columns 2 and 3 of this row are left
        // null.
        cellinfo[6][1] = "Expansion Rom";
        cellinfo[6][4] = getCPM6Param("CPM6_CTRL1_PF6_EXPANSION_ROM_SIZE");
        cellinfo[6][5] = getCPM6Param("CPM6_CTRL1_PF6_EXPANSION_ROM_SCALE");
        cellinfo[6][6] = getCPM6Param("CPM6_CTRL1_PF6_EXPANSION_ROM_VALUE");
        
        return new tbl_ctrl1_pf6_barsTableModel(cellinfo);
    }
    
    /**
     * Builds the BAR grid for PF7 of controller 1. The layout is the same as PF5, and only the
     * parameter prefix differs.
     */
    private tbl_ctrl1_pf7_barsTableModel _inittbl_ctrl1_pf7_barsTableModel()
    {
        Object[][] cellinfo = new Object[7][7];
        cellinfo[0][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_EN");
        cellinfo[1][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_EN");
        cellinfo[2][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_EN");
        cellinfo[3][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_EN");
        cellinfo[4][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_EN");
        cellinfo[5][0] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_EN");
        
        cellinfo[0][1] = "Memory";
        cellinfo[1][1] = "Memory";
        cellinfo[2][1] = "Memory";
        cellinfo[3][1] = "Memory";
        cellinfo[4][1] = "Memory";
        cellinfo[5][1] = "Memory";
        
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_64BIT");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_64BIT");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_64BIT");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_64BIT");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_64BIT");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_64BIT");
        
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_PREFETCHABLE");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_PREFETCHABLE");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_PREFETCHABLE");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_PREFETCHABLE");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_PREFETCHABLE");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_PREFETCHABLE");
        
        cellinfo[0][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_SIZE");
        cellinfo[1][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_SIZE");
        cellinfo[2][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_SIZE");
        cellinfo[3][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_SIZE");
        cellinfo[4][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_SIZE");
        cellinfo[5][4] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_SIZE");
        
        cellinfo[0][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_SCALE");
        cellinfo[1][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_SCALE");
        cellinfo[2][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_SCALE");
        cellinfo[3][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_SCALE");
        cellinfo[4][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_SCALE");
        cellinfo[5][5] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_SCALE");
        
        cellinfo[0][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR0_VALUE");
        cellinfo[1][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR1_VALUE");
        cellinfo[2][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR2_VALUE");
        cellinfo[3][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR3_VALUE");
        cellinfo[4][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR4_VALUE");
        cellinfo[5][6] = getCPM6Param("CPM6_CTRL1_PF7_BAR5_VALUE");
        
        cellinfo[6][0] = getCPM6Param("CPM6_CTRL1_PF7_EXPANSION_ROM_EN");
        // The ROM row's type label is fixed text. As in PF5, columns 2 and 3 of this row are left
        // null.
        cellinfo[6][1] = "Expansion Rom";
        cellinfo[6][4] = getCPM6Param("CPM6_CTRL1_PF7_EXPANSION_ROM_SIZE");
        cellinfo[6][5] = getCPM6Param("CPM6_CTRL1_PF7_EXPANSION_ROM_SCALE");
        cellinfo[6][6] = getCPM6Param("CPM6_CTRL1_PF7_EXPANSION_ROM_VALUE");
        
        return new tbl_ctrl1_pf7_barsTableModel(cellinfo);
    }
    
    /**
     * Builds the SR-IOV grid for controller 1, with one row per PF from PF0 to PF7 and columns for
     * VF count, first VF offset and VF device ID.
     */
    private tbl_ctrl1_sriovTableModel _inittbl_ctrl1_sriovTableModel()
    {
        // The 8 x 4 size fixes the row and column counts. Row i is labelled "VFG i" and is filled
        // only from the PFi parameters, so VF group rows match PF0 through PF7 one to one. The
        // column positions must line up with the indices declared in addColumnInfo.
        Object[][] cellinfo = new Object[8][4];
        
        // These are fixed row labels and are not parameters. The label number equals the PF number
        // used in the same row.
        cellinfo[0][0] = "VFG 0";
        cellinfo[1][0] = "VFG 1";
        cellinfo[2][0] = "VFG 2";
        cellinfo[3][0] = "VFG 3";
        cellinfo[4][0] = "VFG 4";
        cellinfo[5][0] = "VFG 5";
        cellinfo[6][0] = "VFG 6";
        cellinfo[7][0] = "VFG 7";
        
        // The "Number of VFs" column is bound to the INITIAL_VF parameter of each PF.
        cellinfo[0][1] = getCPM6Param("CPM6_CTRL1_PF0_SRIOV_CAP_INITIAL_VF");
        cellinfo[1][1] = getCPM6Param("CPM6_CTRL1_PF1_SRIOV_CAP_INITIAL_VF");
        cellinfo[2][1] = getCPM6Param("CPM6_CTRL1_PF2_SRIOV_CAP_INITIAL_VF");
        cellinfo[3][1] = getCPM6Param("CPM6_CTRL1_PF3_SRIOV_CAP_INITIAL_VF");
        cellinfo[4][1] = getCPM6Param("CPM6_CTRL1_PF4_SRIOV_CAP_INITIAL_VF");
        cellinfo[5][1] = getCPM6Param("CPM6_CTRL1_PF5_SRIOV_CAP_INITIAL_VF");
        cellinfo[6][1] = getCPM6Param("CPM6_CTRL1_PF6_SRIOV_CAP_INITIAL_VF");
        cellinfo[7][1] = getCPM6Param("CPM6_CTRL1_PF7_SRIOV_CAP_INITIAL_VF");
        
        // Column 2 holds each PF's first VF offset, matching the "First VF Offset" header.
        cellinfo[0][2] = getCPM6Param("CPM6_CTRL1_PF0_SRIOV_FIRST_VF_OFFSET");
        cellinfo[1][2] = getCPM6Param("CPM6_CTRL1_PF1_SRIOV_FIRST_VF_OFFSET");
        cellinfo[2][2] = getCPM6Param("CPM6_CTRL1_PF2_SRIOV_FIRST_VF_OFFSET");
        cellinfo[3][2] = getCPM6Param("CPM6_CTRL1_PF3_SRIOV_FIRST_VF_OFFSET");
        cellinfo[4][2] = getCPM6Param("CPM6_CTRL1_PF4_SRIOV_FIRST_VF_OFFSET");
        cellinfo[5][2] = getCPM6Param("CPM6_CTRL1_PF5_SRIOV_FIRST_VF_OFFSET");
        cellinfo[6][2] = getCPM6Param("CPM6_CTRL1_PF6_SRIOV_FIRST_VF_OFFSET");
        cellinfo[7][2] = getCPM6Param("CPM6_CTRL1_PF7_SRIOV_FIRST_VF_OFFSET");
        
        // Column 3 holds the VF device ID, matching the "Device ID" header.
        cellinfo[0][3] = getCPM6Param("CPM6_CTRL1_PF0_SRIOV_VF_DEVICE_ID");
        cellinfo[1][3] = getCPM6Param("CPM6_CTRL1_PF1_SRIOV_VF_DEVICE_ID");
        cellinfo[2][3] = getCPM6Param("CPM6_CTRL1_PF2_SRIOV_VF_DEVICE_ID");
        cellinfo[3][3] = getCPM6Param("CPM6_CTRL1_PF3_SRIOV_VF_DEVICE_ID");
        cellinfo[4][3] = getCPM6Param("CPM6_CTRL1_PF4_SRIOV_VF_DEVICE_ID");
        cellinfo[5][3] = getCPM6Param("CPM6_CTRL1_PF5_SRIOV_VF_DEVICE_ID");
        cellinfo[6][3] = getCPM6Param("CPM6_CTRL1_PF6_SRIOV_VF_DEVICE_ID");
        cellinfo[7][3] = getCPM6Param("CPM6_CTRL1_PF7_SRIOV_VF_DEVICE_ID");
        
        return new tbl_ctrl1_sriovTableModel(cellinfo);
    }
}
