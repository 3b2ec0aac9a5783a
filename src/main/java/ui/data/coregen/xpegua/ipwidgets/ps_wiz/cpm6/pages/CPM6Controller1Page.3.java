package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;

import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.utils.grid.ColumnInfo;

/**
 * Configuration page for controller 1. Each table model is built from a fixed grid whose cells are
 * filled by parameter name through getCPM6Param.
 */
public class CPM6Controller1Page 
    extends SubcoreXguiBasePage {

    /**
     * Table of ID fields for PF 0 to PF 7. The column indices here must match the second index
     * used in _inittbl_ctrl1_pf_idTableModel, or values show under the wrong header.
     */
    private static class tbl_ctrl1_pf_idTableModel extends SubcoreUtils.PcieTableModel {
        public tbl_ctrl1_pf_idTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            // Column 0 holds the literal row label "PF n" from the initializer, not a parameter
            // value.
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0,String.class,"PF"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1,String.class,"Vendor ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2,String.class,"Device ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3,String.class,"Revision ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4,String.class,"Subsystem Vendor ID"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5,String.class,"Subsystem ID"));
        }
    }

    /**
     * Seven-column BAR layout. Indices 0 to 6 follow the same order as the column header comment
     * in _inittbl_ctrl1_pf0_barsTableModel.
     */
    private static class tbl_ctrl1_vfg7_barsTableModel extends SubcoreUtils.PcieTableModel {
        public tbl_ctrl1_vfg7_barsTableModel(Object[][] cellInfo) {
            super(cellInfo);
        }
        @Override
        protected void addColumnInfo() {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(0,String.class,"BAR"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(1,String.class,"Type"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(2,String.class,"64 bit"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(3,String.class,"Prefetchable"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(4,String.class,"Size"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(5,String.class,"Scale"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(6,String.class,"Value (Hex)"));
        }
    }

    /**
     * Builds an 8 x 6 grid with one row per PF. Row n, column c holds the parameter
     * CPM6_CTRL1_PF<n>_<field>, so the row index and the digit in the name must agree. For
     * example, cellInfo[3][2] is CPM6_CTRL1_PF3_DEV_ID.
     */
    private tbl_ctrl1_pf_idTableModel _inittbl_ctrl1_pf_idTableModel() {
        /* PF, Vendor ID, Device ID, Revision ID,  Subsystem Vendor ID,  Subsystem ID */
        Object[][] cellInfo =
            new Object[][] {
                {"PF 0", null, null, null, null, null},
                {"PF 1", null, null, null, null, null},
                {"PF 2", null, null, null, null, null},
                {"PF 3", null, null, null, null, null},
                {"PF 4", null, null, null, null, null},
                {"PF 5", null, null, null, null, null},
                {"PF 6", null, null, null, null, null},
                {"PF 7", null, null, null, null, null}
            };
        // The assignments are grouped by column and each writes a distinct cell, so their order
        // does not matter. Adding a PF means adding both a row literal and one assignment per
        // column, or the new row keeps nulls.
        cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF0_VEND_ID");
        cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF1_VEND_ID");
        cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF2_VEND_ID");
        cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF3_VEND_ID");
        cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF4_VEND_ID");
        cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF5_VEND_ID");
        cellInfo[6][1] = getCPM6Param("CPM6_CTRL1_PF6_VEND_ID");
        cellInfo[7][1] = getCPM6Param("CPM6_CTRL1_PF7_VEND_ID");
        cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF0_DEV_ID");
        cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF1_DEV_ID");
        cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF2_DEV_ID");
        cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF3_DEV_ID");
        cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF4_DEV_ID");
        cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF5_DEV_ID");
        cellInfo[6][2] = getCPM6Param("CPM6_CTRL1_PF6_DEV_ID");
        cellInfo[7][2] = getCPM6Param("CPM6_CTRL1_PF7_DEV_ID");
        cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF0_REV_ID");
        cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF1_REV_ID");
        cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF2_REV_ID");
        cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF3_REV_ID");
        cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF4_REV_ID");
        cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF5_REV_ID");
        cellInfo[6][3] = getCPM6Param("CPM6_CTRL1_PF6_REV_ID");
        cellInfo[7][3] = getCPM6Param("CPM6_CTRL1_PF7_REV_ID");
        cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF0_SUBSYS_VEND_ID");
        cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF1_SUBSYS_VEND_ID");
        cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF2_SUBSYS_VEND_ID");
        cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF3_SUBSYS_VEND_ID");
        cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF4_SUBSYS_VEND_ID");
        cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF5_SUBSYS_VEND_ID");
        cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF6_SUBSYS_VEND_ID");
        cellInfo[7][4] = getCPM6Param("CPM6_CTRL1_PF7_SUBSYS_VEND_ID");
        cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF0_SUBSYS_ID");
        cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF1_SUBSYS_ID");
        cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF2_SUBSYS_ID");
        cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF3_SUBSYS_ID");
        cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF4_SUBSYS_ID");
        cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF5_SUBSYS_ID");
        cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF6_SUBSYS_ID");
        cellInfo[7][5] = getCPM6Param("CPM6_CTRL1_PF7_SUBSYS_ID");
        return new tbl_ctrl1_pf_idTableModel(cellInfo);
    }

    /**
     * Builds an 8 x 8 grid with one row per PF, and its columns follow the header comment above
     * the array. Column 0 is the literal label, and columns 1 to 7 come from parameters named with
     * the matching PF digit.
     */
    private tbl_ctrl1_class_codeTableModel _inittbl_ctrl1_class_codeTableModel() {
        /*  PF, Use Class Code Lookup Assistant , Base Class,  Base Class Value,  Sub Class Interface,  Sub Class Value, Interface Value, Class Code */
        Object[][] cellInfo =
            new Object[][] {
                {"PF 0", null, null, null, null, null,null,null},
                {"PF 1", null, null, null, null, null,null,null},
                {"PF 2", null, null, null, null, null,null,null},
                {"PF 3", null, null, null, null, null,null,null},
                {"PF 4", null, null, null, null, null,null,null},
                {"PF 5", null, null, null, null, null,null,null},
                {"PF 6", null, null, null, null, null,null,null},
                {"PF 7", null, null, null, null, null,null,null}
            };
        // Column 1 holds the lookup-assistant setting. It sits ahead of the menu and value
        // columns, matching the header comment order.
        cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF0_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF1_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF2_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF3_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF4_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF5_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[6][1] = getCPM6Param("CPM6_CTRL1_PF6_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[7][1] = getCPM6Param("CPM6_CTRL1_PF7_USE_CLASS_CODE_LOOKUP_ASSISTANT");
        cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF0_BASE_CLASS_MENU");
        cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF1_BASE_CLASS_MENU");
        cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF2_BASE_CLASS_MENU");
        cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF3_BASE_CLASS_MENU");
        cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF4_BASE_CLASS_MENU");
        cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF5_BASE_CLASS_MENU");
        cellInfo[6][2] = getCPM6Param("CPM6_CTRL1_PF6_BASE_CLASS_MENU");
        cellInfo[7][2] = getCPM6Param("CPM6_CTRL1_PF7_BASE_CLASS_MENU");
        cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF0_BASE_CLASS_VALUE");
        cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF1_BASE_CLASS_VALUE");
        cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF2_BASE_CLASS_VALUE");
        cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF3_BASE_CLASS_VALUE");
        cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF4_BASE_CLASS_VALUE");
        cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF5_BASE_CLASS_VALUE");
        cellInfo[6][3] = getCPM6Param("CPM6_CTRL1_PF6_BASE_CLASS_VALUE");
        cellInfo[7][3] = getCPM6Param("CPM6_CTRL1_PF7_BASE_CLASS_VALUE");
        cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF0_SUB_CLASS_INTF_MENU");
        cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF1_SUB_CLASS_INTF_MENU");
        cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF2_SUB_CLASS_INTF_MENU");
        cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF3_SUB_CLASS_INTF_MENU");
        cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF4_SUB_CLASS_INTF_MENU");
        cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF5_SUB_CLASS_INTF_MENU");
        cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF6_SUB_CLASS_INTF_MENU");
        cellInfo[7][4] = getCPM6Param("CPM6_CTRL1_PF7_SUB_CLASS_INTF_MENU");
        cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF0_SUB_CLASS_VALUE");
        cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF1_SUB_CLASS_VALUE");
        cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF2_SUB_CLASS_VALUE");
        cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF3_SUB_CLASS_VALUE");
        cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF4_SUB_CLASS_VALUE");
        cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF5_SUB_CLASS_VALUE");
        cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF6_SUB_CLASS_VALUE");
        cellInfo[7][5] = getCPM6Param("CPM6_CTRL1_PF7_SUB_CLASS_VALUE");
        cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF0_INTERFACE_VALUE");
        cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF1_INTERFACE_VALUE");
        cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF2_INTERFACE_VALUE");
        cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF3_INTERFACE_VALUE");
        cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF4_INTERFACE_VALUE");
        cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF5_INTERFACE_VALUE");
        cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF6_INTERFACE_VALUE");
        cellInfo[7][6] = getCPM6Param("CPM6_CTRL1_PF7_INTERFACE_VALUE");
        // Class code is the last column, at index 7. Each row literal has eight entries, so it has
        // room for this index. Shortening a row would make these writes throw
        // ArrayIndexOutOfBoundsException.
        cellInfo[0][7] = getCPM6Param("CPM6_CTRL1_PF0_CLASS_CODE");
        cellInfo[1][7] = getCPM6Param("CPM6_CTRL1_PF1_CLASS_CODE");
        cellInfo[2][7] = getCPM6Param("CPM6_CTRL1_PF2_CLASS_CODE");
        cellInfo[3][7] = getCPM6Param("CPM6_CTRL1_PF3_CLASS_CODE");
        cellInfo[4][7] = getCPM6Param("CPM6_CTRL1_PF4_CLASS_CODE");
        cellInfo[5][7] = getCPM6Param("CPM6_CTRL1_PF5_CLASS_CODE");
        cellInfo[6][7] = getCPM6Param("CPM6_CTRL1_PF6_CLASS_CODE");
        cellInfo[7][7] = getCPM6Param("CPM6_CTRL1_PF7_CLASS_CODE");
        return new tbl_ctrl1_class_codeTableModel(cellInfo);
    }

    /**
     * Builds a 7 x 7 grid for PF 0 only. Rows 0 to 5 are BAR0 to BAR5, and row 6 is the expansion
     * ROM. Unlike the PF tables, column 0 here holds each BAR's enable parameter rather than a
     * literal label.
     */
    private tbl_ctrl1_pf0_barsTableModel _inittbl_ctrl1_pf0_barsTableModel() {
        /* BAR ,                    Type,   64 bit, Prefetchable,   Size,   Scale,  Value (Hex) */
        Object[][] cellInfo =
            new Object[][] {
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
                {null,        null, null, null, null, null, null},
            };
        // Row index equals the BAR number in the parameter name. For example, cellInfo[4][3] is
        // CPM6_CTRL1_PF0_BAR4_PREFETCHABLE.
        cellInfo[0][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_EN");
        cellInfo[1][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_EN");
        cellInfo[2][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_EN");
        cellInfo[3][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_EN");
        cellInfo[4][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_EN");
        cellInfo[5][0] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_EN");
        cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_TYPE");
        cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_TYPE");
        cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_TYPE");
        cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_TYPE");
        cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_TYPE");
        cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_TYPE");
        cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_64BIT");
        cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_64BIT");
        cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_64BIT");
        cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_64BIT");
        cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_64BIT");
        cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_64BIT");
        cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_PREFETCHABLE");
        cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_PREFETCHABLE");
        cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_PREFETCHABLE");
        cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_PREFETCHABLE");
        cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_PREFETCHABLE");
        cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_PREFETCHABLE");
        cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_SIZE");
        cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_SIZE");
        cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_SIZE");
        cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_SIZE");
        cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_SIZE");
        cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_SIZE");
        cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_SCALE");
        cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_SCALE");
        cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_SCALE");
        cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_SCALE");
        cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_SCALE");
        cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_SCALE");
        cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR0_VALUE");
        cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR1_VALUE");
        cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR2_VALUE");
        cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR3_VALUE");
        cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR4_VALUE");
        cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF0_BAR5_VALUE");
        // The expansion ROM row fills only columns 0, 1, 4, 5 and 6. Columns 2 (64 bit) and 3
        // (Prefetchable) stay null, because no parameter is read for them.
        cellInfo[6][0] = getCPM6Param("CPM6_CTRL1_PF0_EXPANSION_ROM_EN");
        // The Type cell for the expansion ROM is a fixed string rather than a parameter, so that
        // row shows this text in the Type column.
        cellInfo[6][1] = "Expansion Rom";
        cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF0_EXPANSION_ROM_SIZE");
        cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF0_EXPANSION_ROM_SCALE");
        cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF0_EXPANSION_ROM_VALUE");
        // The grid is passed to the model as built. Any cell not assigned above reaches the model
        // as null.
        return new tbl_ctrl1_pf0_barsTableModel(cellInfo);
    }

}
