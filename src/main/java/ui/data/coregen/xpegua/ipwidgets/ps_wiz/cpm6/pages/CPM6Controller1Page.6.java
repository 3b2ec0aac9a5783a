package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;

/*
 * Builders that create the SR-IOV BAR tables for physical functions 0 to 3,
 * each filled from CPM6 controller 1 parameters.
 */
public class CPM6Controller1Page extends SubcoreXguiBasePage {

  /**
   * Builds the vfg0 BAR table. The vfg index in the method and model names pairs with the PF index
   * in the parameter names, so vfg0 reads only PF0 parameters and never those of another function.
   */
  private tbl_ctrl1_vfg0_barsTableModel _inittbl_ctrl1_vfg0_barsTableModel() {
    // Rows are BAR0 to BAR5 and the row index always equals the BAR number in the parameter name.
    // For example, cellInfo[3][4] holds BAR3_SIZE. The seven columns run EN, TYPE, 64BIT,
    // PREFETCHABLE, SIZE, SCALE, VALUE. The array goes to the table model exactly as filled, so
    // swapping a column block here changes which attribute shows in that column.
    Object cellInfo[][] = new Object[6][7];
    // The EN column holds one entry per BAR, filled top to bottom from BAR0 to BAR5.
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_EN");

    // The TYPE column follows. Its value is stored as returned, with no check against EN.
    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_TYPE");

    // The 64BIT column.
    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_64BIT");

    // The PREFETCHABLE column.
    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_PREFETCHABLE");

    // The SIZE column. It sits beside SCALE, so the two values for a BAR share a row.
    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_SIZE");

    // The SCALE column pairs row by row with the SIZE column just left of it.
    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_SCALE");

    // The VALUE column is the last of the seven, at index 6. Adding a column means enlarging the
    // array width beyond 7 first, or the assignment throws ArrayIndexOutOfBoundsException.
    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL1_PF0_SRIOV_BAR5_VALUE");

    // All 42 cells (6 rows by 7 columns) are assigned above, so this method leaves no cell unset
    // before handing the array over.
    return new tbl_ctrl1_vfg0_barsTableModel(cellInfo);
  }
  /**
   * Builds the vfg1 BAR table from PF1 parameters, with the same rows and columns as the vfg0
   * builder.
   */
  private tbl_ctrl1_vfg1_barsTableModel _inittbl_ctrl1_vfg1_barsTableModel() {
    // The array is 6 by 7 here too. Both bounds must match the largest row and column indices used
    // below (5 and 6).
    Object cellInfo[][] = new Object[6][7];
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_EN");

    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_PREFETCHABLE");

    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_SIZE");

    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_SCALE");

    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL1_PF1_SRIOV_BAR5_VALUE");

    // The vfg1 model gets the PF1 cells. Passing them to another vfg model would show PF1 settings
    // under that function.
    return new tbl_ctrl1_vfg1_barsTableModel(cellInfo);
  }
  /**
   * Builds the vfg2 BAR table from PF2 parameters, with the same rows and columns as the vfg0
   * builder.
   */
  private tbl_ctrl1_vfg2_barsTableModel _inittbl_ctrl1_vfg2_barsTableModel() {
    // The array is 6 by 7, with rows for BAR0 to BAR5 of PF2.
    Object cellInfo[][] = new Object[6][7];
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_EN");

    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_PREFETCHABLE");

    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_SIZE");

    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_SCALE");

    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL1_PF2_SRIOV_BAR5_VALUE");

    // The vfg2 model gets the PF2 cells, one row per BAR.
    return new tbl_ctrl1_vfg2_barsTableModel(cellInfo);
  }
  /**
   * Builds the vfg3 BAR table from PF3 parameters. Its layout is the same as in the vfg0 builder.
   * The four builders differ only in the PF index, so an edited parameter name or a new column
   * must be applied to all four to keep the tables alike.
   */
  private tbl_ctrl1_vfg3_barsTableModel _inittbl_ctrl1_vfg3_barsTableModel() {
    // The array is 6 by 7, with rows for BAR0 to BAR5 of PF3.
    Object cellInfo[][] = new Object[6][7];
    cellInfo[0][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_EN");
    cellInfo[1][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_EN");
    cellInfo[2][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_EN");
    cellInfo[3][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_EN");
    cellInfo[4][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_EN");
    cellInfo[5][0] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_EN");

    cellInfo[0][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_TYPE");
    cellInfo[1][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_TYPE");
    cellInfo[2][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_TYPE");
    cellInfo[3][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_TYPE");
    cellInfo[4][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_TYPE");
    cellInfo[5][1] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_TYPE");

    cellInfo[0][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_64BIT");
    cellInfo[1][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_64BIT");
    cellInfo[2][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_64BIT");
    cellInfo[3][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_64BIT");
    cellInfo[4][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_64BIT");
    cellInfo[5][2] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_64BIT");

    cellInfo[0][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_PREFETCHABLE");
    cellInfo[1][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_PREFETCHABLE");
    cellInfo[2][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_PREFETCHABLE");
    cellInfo[3][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_PREFETCHABLE");
    cellInfo[4][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_PREFETCHABLE");
    cellInfo[5][3] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_PREFETCHABLE");

    cellInfo[0][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_SIZE");
    cellInfo[1][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_SIZE");
    cellInfo[2][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_SIZE");
    cellInfo[3][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_SIZE");
    cellInfo[4][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_SIZE");
    cellInfo[5][4] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_SIZE");

    cellInfo[0][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_SCALE");
    cellInfo[1][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_SCALE");
    cellInfo[2][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_SCALE");
    cellInfo[3][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_SCALE");
    cellInfo[4][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_SCALE");
    cellInfo[5][5] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_SCALE");

    cellInfo[0][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR0_VALUE");
    cellInfo[1][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR1_VALUE");
    cellInfo[2][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR2_VALUE");
    cellInfo[3][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR3_VALUE");
    cellInfo[4][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR4_VALUE");
    cellInfo[5][6] = getCPM6Param(
        "CPM6_CTRL1_PF3_SRIOV_BAR5_VALUE");

    // The vfg3 model gets the PF3 cells. Across the four builders, 168 parameters are read in
    // total.
    return new tbl_ctrl1_vfg3_barsTableModel(cellInfo);
  }

}
