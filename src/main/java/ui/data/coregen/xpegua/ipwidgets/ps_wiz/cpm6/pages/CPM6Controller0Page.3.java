package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;

public class CPM6Controller0Page extends SubcoreXguiBasePage {

    // Builds the BAR and expansion ROM table for physical function 1.
    private tbl_ctrl0_pf1_barsTableModel _inittbl_ctrl0_pf1_barsTableModel() {
    	Object[][] tmp = new Object[7][7];
        tmp[0][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_EN");
        tmp[1][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_EN");
        tmp[2][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_EN");
        tmp[3][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_EN");
        tmp[4][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_EN");
        tmp[5][0] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_EN");

        tmp[0][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_TYPE");
        tmp[1][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_TYPE");
        tmp[2][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_TYPE");
        tmp[3][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_TYPE");
        tmp[4][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_TYPE");
        tmp[5][1] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_TYPE");

        tmp[0][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_64BIT");
        tmp[1][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_64BIT");
        tmp[2][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_64BIT");
        tmp[3][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_64BIT");
        tmp[4][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_64BIT");
        tmp[5][2] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_64BIT");

        tmp[0][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_PREFETCHABLE");
        tmp[1][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_PREFETCHABLE");
        tmp[2][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_PREFETCHABLE");
        tmp[3][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_PREFETCHABLE");
        tmp[4][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_PREFETCHABLE");
        tmp[5][3] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_PREFETCHABLE");

        tmp[0][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_SIZE");
        tmp[1][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_SIZE");
        tmp[2][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_SIZE");
        tmp[3][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_SIZE");
        tmp[4][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_SIZE");
        tmp[5][4] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_SIZE");

        tmp[0][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_SCALE");
        tmp[1][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_SCALE");
        tmp[2][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_SCALE");
        tmp[3][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_SCALE");
        tmp[4][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_SCALE");
        tmp[5][5] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_SCALE");

        tmp[0][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR0_VALUE");
        tmp[1][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR1_VALUE");
        tmp[2][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR2_VALUE");
        tmp[3][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR3_VALUE");
        tmp[4][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR4_VALUE");
        tmp[5][6] = getCPM6Param("CPM6_CTRL0_PF1_BAR5_VALUE");

        tmp[6][0] = getCPM6Param("CPM6_CTRL0_PF1_EXPANSION_ROM_EN");
        tmp[6][1] = "Expansion Rom";
        tmp[6][4] = getCPM6Param("CPM6_CTRL0_PF1_EXPANSION_ROM_SIZE");
        tmp[6][5] = getCPM6Param("CPM6_CTRL0_PF1_EXPANSION_ROM_SCALE");
        tmp[6][6] = getCPM6Param("CPM6_CTRL0_PF1_EXPANSION_ROM_VALUE");

    	return new tbl_ctrl0_pf1_barsTableModel(tmp);
    }

    // Builds the BAR and expansion ROM table for physical function 2.
    private tbl_ctrl0_pf2_barsTableModel _inittbl_ctrl0_pf2_barsTableModel() {
    	Object[][] tmp = new Object[7][7];
        tmp[0][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_EN");
        tmp[1][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_EN");
        tmp[2][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_EN");
        tmp[3][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_EN");
        tmp[4][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_EN");
        tmp[5][0] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_EN");

        tmp[0][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_TYPE");
        tmp[1][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_TYPE");
        tmp[2][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_TYPE");
        tmp[3][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_TYPE");
        tmp[4][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_TYPE");
        tmp[5][1] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_TYPE");

        tmp[0][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_64BIT");
        tmp[1][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_64BIT");
        tmp[2][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_64BIT");
        tmp[3][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_64BIT");
        tmp[4][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_64BIT");
        tmp[5][2] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_64BIT");

        tmp[0][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_PREFETCHABLE");
        tmp[1][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_PREFETCHABLE");
        tmp[2][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_PREFETCHABLE");
        tmp[3][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_PREFETCHABLE");
        tmp[4][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_PREFETCHABLE");
        tmp[5][3] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_PREFETCHABLE");

        tmp[0][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_SIZE");
        tmp[1][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_SIZE");
        tmp[2][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_SIZE");
        tmp[3][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_SIZE");
        tmp[4][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_SIZE");
        tmp[5][4] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_SIZE");

        tmp[0][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_SCALE");
        tmp[1][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_SCALE");
        tmp[2][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_SCALE");
        tmp[3][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_SCALE");
        tmp[4][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_SCALE");
        tmp[5][5] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_SCALE");

        tmp[0][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR0_VALUE");
        tmp[1][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR1_VALUE");
        tmp[2][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR2_VALUE");
        tmp[3][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR3_VALUE");
        tmp[4][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR4_VALUE");
        tmp[5][6] = getCPM6Param("CPM6_CTRL0_PF2_BAR5_VALUE");

        tmp[6][0] = getCPM6Param("CPM6_CTRL0_PF2_EXPANSION_ROM_EN");
        tmp[6][1] = "Expansion Rom";
        tmp[6][4] = getCPM6Param("CPM6_CTRL0_PF2_EXPANSION_ROM_SIZE");
        tmp[6][5] = getCPM6Param("CPM6_CTRL0_PF2_EXPANSION_ROM_SCALE");
        tmp[6][6] = getCPM6Param("CPM6_CTRL0_PF2_EXPANSION_ROM_VALUE");

    	return new tbl_ctrl0_pf2_barsTableModel(tmp);
    }

    // Builds the BAR and expansion ROM table for physical function 3.
    private tbl_ctrl0_pf3_barsTableModel _inittbl_ctrl0_pf3_barsTableModel() {
    	Object[][] tmp = new Object[7][7];
        tmp[0][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_EN");
        tmp[1][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_EN");
        tmp[2][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_EN");
        tmp[3][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_EN");
        tmp[4][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_EN");
        tmp[5][0] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_EN");

        tmp[0][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_TYPE");
        tmp[1][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_TYPE");
        tmp[2][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_TYPE");
        tmp[3][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_TYPE");
        tmp[4][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_TYPE");
        tmp[5][1] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_TYPE");

        tmp[0][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_64BIT");
        tmp[1][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_64BIT");
        tmp[2][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_64BIT");
        tmp[3][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_64BIT");
        tmp[4][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_64BIT");
        tmp[5][2] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_64BIT");

        tmp[0][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_PREFETCHABLE");
        tmp[1][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_PREFETCHABLE");
        tmp[2][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_PREFETCHABLE");
        tmp[3][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_PREFETCHABLE");
        tmp[4][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_PREFETCHABLE");
        tmp[5][3] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_PREFETCHABLE");

        tmp[0][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_SIZE");
        tmp[1][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_SIZE");
        tmp[2][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_SIZE");
        tmp[3][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_SIZE");
        tmp[4][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_SIZE");
        tmp[5][4] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_SIZE");

        tmp[0][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_SCALE");
        tmp[1][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_SCALE");
        tmp[2][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_SCALE");
        tmp[3][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_SCALE");
        tmp[4][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_SCALE");
        tmp[5][5] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_SCALE");

        tmp[0][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR0_VALUE");
        tmp[1][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR1_VALUE");
        tmp[2][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR2_VALUE");
        tmp[3][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR3_VALUE");
        tmp[4][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR4_VALUE");
        tmp[5][6] = getCPM6Param("CPM6_CTRL0_PF3_BAR5_VALUE");

        tmp[6][0] = getCPM6Param("CPM6_CTRL0_PF3_EXPANSION_ROM_EN");
        tmp[6][1] = "Expansion Rom";
        tmp[6][4] = getCPM6Param("CPM6_CTRL0_PF3_EXPANSION_ROM_SIZE");
        tmp[6][5] = getCPM6Param("CPM6_CTRL0_PF3_EXPANSION_ROM_SCALE");
        tmp[6][6] = getCPM6Param("CPM6_CTRL0_PF3_EXPANSION_ROM_VALUE");

    	return new tbl_ctrl0_pf3_barsTableModel(tmp);
    }

    // Builds the BAR and expansion ROM table for physical function 4; its BARs are always memory BARs.
    private tbl_ctrl0_pf4_barsTableModel _inittbl_ctrl0_pf4_barsTableModel() {
    	Object[][] tmp = new Object[7][7];
        tmp[0][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_EN");
        tmp[1][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_EN");
        tmp[2][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_EN");
        tmp[3][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_EN");
        tmp[4][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_EN");
        tmp[5][0] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_EN");

        tmp[0][1] = "Memory";
        tmp[1][1] = "Memory";
        tmp[2][1] = "Memory";
        tmp[3][1] = "Memory";
        tmp[4][1] = "Memory";
        tmp[5][1] = "Memory";

        tmp[0][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_64BIT");
        tmp[1][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_64BIT");
        tmp[2][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_64BIT");
        tmp[3][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_64BIT");
        tmp[4][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_64BIT");
        tmp[5][2] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_64BIT");

        tmp[0][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_PREFETCHABLE");
        tmp[1][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_PREFETCHABLE");
        tmp[2][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_PREFETCHABLE");
        tmp[3][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_PREFETCHABLE");
        tmp[4][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_PREFETCHABLE");
        tmp[5][3] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_PREFETCHABLE");

        tmp[0][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_SIZE");
        tmp[1][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_SIZE");
        tmp[2][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_SIZE");
        tmp[3][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_SIZE");
        tmp[4][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_SIZE");
        tmp[5][4] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_SIZE");

        tmp[0][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_SCALE");
        tmp[1][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_SCALE");
        tmp[2][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_SCALE");
        tmp[3][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_SCALE");
        tmp[4][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_SCALE");
        tmp[5][5] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_SCALE");

        tmp[0][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR0_VALUE");
        tmp[1][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR1_VALUE");
        tmp[2][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR2_VALUE");
        tmp[3][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR3_VALUE");
        tmp[4][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR4_VALUE");
        tmp[5][6] = getCPM6Param("CPM6_CTRL0_PF4_BAR5_VALUE");

        tmp[6][0] = getCPM6Param("CPM6_CTRL0_PF4_EXPANSION_ROM_EN");
        tmp[6][1] = "Expansion Rom";
        tmp[6][4] = getCPM6Param("CPM6_CTRL0_PF4_EXPANSION_ROM_SIZE");
        tmp[6][5] = getCPM6Param("CPM6_CTRL0_PF4_EXPANSION_ROM_SCALE");
        tmp[6][6] = getCPM6Param("CPM6_CTRL0_PF4_EXPANSION_ROM_VALUE");

    	return new tbl_ctrl0_pf4_barsTableModel(tmp);
    }

}
