package ui.data.coregen.xpegua.ipwidgets.ps_wiz.cpm6.pages;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;

// Builders that create the BAR and expansion ROM tables for PCIe physical functions 1 through 4.
@SuppressWarnings("serial")
public class CPM6Controller1Page extends SubcoreXguiBasePage {

	/**
	 * Builds the PF1 table from CTRL1 PF1 parameters. PF2, PF3 and PF4 repeat this layout, so
	 * adding or moving a row or column means changing all four builders the same way.
	 */
	private tbl_ctrl1_pf1_barsTableModel _inittbl_ctrl1_pf1_barsTableModel() {
		// Seven rows by seven columns. Rows 0 to 5 are BAR0 to BAR5 in order and row 6 is the
		// expansion ROM. Columns are enable, type, 64-bit, prefetchable, size, scale and value.
		// The row index must match the BAR number in the parameter name, so row 3 reads only BAR3
		// entries.
		Object[][] cellInfo = new Object[7][7];
		
		// Each block below fills one column for BAR0 to BAR5. A line left out leaves that cell
		// null, because nothing else writes to the array before it is handed to the model.
		cellInfo[0][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_EN");
		cellInfo[1][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_EN");
		cellInfo[2][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_EN");
		cellInfo[3][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_EN");
		cellInfo[4][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_EN");
		cellInfo[5][0] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_EN");
		
		cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_TYPE");
		cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_TYPE");
		cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_TYPE");
		cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_TYPE");
		cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_TYPE");
		cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_TYPE");
		
		cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_64BIT");
		cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_64BIT");
		cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_64BIT");
		cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_64BIT");
		cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_64BIT");
		cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_64BIT");
		
		cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_PREFETCHABLE");
		cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_PREFETCHABLE");
		cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_PREFETCHABLE");
		cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_PREFETCHABLE");
		cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_PREFETCHABLE");
		cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_PREFETCHABLE");
		
		// Size, scale and value are stored as three separate cells in each row. They are not
		// combined here, so any size derived from them comes from the model or the parameters, not
		// from this method.
		cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_SIZE");
		cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_SIZE");
		cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_SIZE");
		cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_SIZE");
		cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_SIZE");
		cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_SIZE");
		
		cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_SCALE");
		cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_SCALE");
		cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_SCALE");
		cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_SCALE");
		cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_SCALE");
		cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_SCALE");
		
		cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR0_VALUE");
		cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR1_VALUE");
		cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR2_VALUE");
		cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR3_VALUE");
		cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR4_VALUE");
		cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF1_BAR5_VALUE");
		
		// The expansion ROM row binds only enable, size, scale and value parameters, which matches
		// the four parameters that exist for it by name.
		cellInfo[6][0] = getCPM6Param("CPM6_CTRL1_PF1_EXPANSION_ROM_EN");
		// Row 6 is the expansion ROM. Its type column gets a fixed label, and columns 2 and 3
		// (64-bit and prefetchable) are never assigned, so those two cells stay null from the
		// array allocation.
		cellInfo[6][1] = "Expansion Rom";
		cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF1_EXPANSION_ROM_SIZE");
		cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF1_EXPANSION_ROM_SCALE");
		cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF1_EXPANSION_ROM_VALUE");
		
		// The array is passed as built, so the row and column positions set above are the layout
		// the model is constructed from.
		return new tbl_ctrl1_pf1_barsTableModel(cellInfo);
	}
	
	/**
	 * Same layout as the PF1 builder, reading CTRL1 PF2 parameters. Only the PF number in each
	 * name differs.
	 */
	private tbl_ctrl1_pf2_barsTableModel _inittbl_ctrl1_pf2_barsTableModel() {
		Object[][] cellInfo = new Object[7][7];
		
		cellInfo[0][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_EN");
		cellInfo[1][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_EN");
		cellInfo[2][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_EN");
		cellInfo[3][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_EN");
		cellInfo[4][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_EN");
		cellInfo[5][0] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_EN");
		
		cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_TYPE");
		cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_TYPE");
		cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_TYPE");
		cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_TYPE");
		cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_TYPE");
		cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_TYPE");
		
		cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_64BIT");
		cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_64BIT");
		cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_64BIT");
		cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_64BIT");
		cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_64BIT");
		cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_64BIT");
		
		cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_PREFETCHABLE");
		cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_PREFETCHABLE");
		cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_PREFETCHABLE");
		cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_PREFETCHABLE");
		cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_PREFETCHABLE");
		cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_PREFETCHABLE");
		
		cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_SIZE");
		cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_SIZE");
		cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_SIZE");
		cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_SIZE");
		cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_SIZE");
		cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_SIZE");
		
		cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_SCALE");
		cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_SCALE");
		cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_SCALE");
		cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_SCALE");
		cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_SCALE");
		cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_SCALE");
		
		cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR0_VALUE");
		cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR1_VALUE");
		cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR2_VALUE");
		cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR3_VALUE");
		cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR4_VALUE");
		cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF2_BAR5_VALUE");
		
		cellInfo[6][0] = getCPM6Param("CPM6_CTRL1_PF2_EXPANSION_ROM_EN");
		// The label occupies the type column of the expansion ROM row, just as in the PF1 builder.
		cellInfo[6][1] = "Expansion Rom";
		cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF2_EXPANSION_ROM_SIZE");
		cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF2_EXPANSION_ROM_SCALE");
		cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF2_EXPANSION_ROM_VALUE");
		
		return new tbl_ctrl1_pf2_barsTableModel(cellInfo);
	}
	

	/**
	 * Same layout as the PF1 builder, reading CTRL1 PF3 parameters. Only the PF number in each
	 * name differs.
	 */
	private tbl_ctrl1_pf3_barsTableModel _inittbl_ctrl1_pf3_barsTableModel() {
		Object[][] cellInfo = new Object[7][7];
		
		cellInfo[0][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_EN");
		cellInfo[1][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_EN");
		cellInfo[2][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_EN");
		cellInfo[3][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_EN");
		cellInfo[4][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_EN");
		cellInfo[5][0] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_EN");
		
		cellInfo[0][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_TYPE");
		cellInfo[1][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_TYPE");
		cellInfo[2][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_TYPE");
		cellInfo[3][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_TYPE");
		cellInfo[4][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_TYPE");
		cellInfo[5][1] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_TYPE");
		
		cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_64BIT");
		cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_64BIT");
		cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_64BIT");
		cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_64BIT");
		cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_64BIT");
		cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_64BIT");
		
		cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_PREFETCHABLE");
		cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_PREFETCHABLE");
		cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_PREFETCHABLE");
		cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_PREFETCHABLE");
		cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_PREFETCHABLE");
		cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_PREFETCHABLE");
		
		cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_SIZE");
		cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_SIZE");
		cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_SIZE");
		cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_SIZE");
		cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_SIZE");
		cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_SIZE");
		
		cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_SCALE");
		cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_SCALE");
		cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_SCALE");
		cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_SCALE");
		cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_SCALE");
		cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_SCALE");
		
		cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR0_VALUE");
		cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR1_VALUE");
		cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR2_VALUE");
		cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR3_VALUE");
		cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR4_VALUE");
		cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF3_BAR5_VALUE");
		
		cellInfo[6][0] = getCPM6Param("CPM6_CTRL1_PF3_EXPANSION_ROM_EN");
		cellInfo[6][1] = "Expansion Rom";
		cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF3_EXPANSION_ROM_SIZE");
		cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF3_EXPANSION_ROM_SCALE");
		cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF3_EXPANSION_ROM_VALUE");
		
		return new tbl_ctrl1_pf3_barsTableModel(cellInfo);
	}
	
	
	/**
	 * Same layout as the PF1 builder, reading CTRL1 PF4 parameters, except for the type column,
	 * which is filled with fixed text.
	 */
	private tbl_ctrl1_pf4_barsTableModel _inittbl_ctrl1_pf4_barsTableModel() {
		Object[][] cellInfo = new Object[7][7];
		
		cellInfo[0][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_EN");
		cellInfo[1][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_EN");
		cellInfo[2][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_EN");
		cellInfo[3][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_EN");
		cellInfo[4][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_EN");
		cellInfo[5][0] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_EN");
		
		// PF4 fills the type column with the fixed text "Memory" instead of a parameter, so no PF4
		// BAR type parameter is read and all six BAR rows show the same label. The PF1 to PF3
		// builders bind a CPM6_CTRL1_PFn_BARk_TYPE parameter in this column.
		cellInfo[0][1] = "Memory";
		cellInfo[1][1] = "Memory";
		cellInfo[2][1] = "Memory";
		cellInfo[3][1] = "Memory";
		cellInfo[4][1] = "Memory";
		cellInfo[5][1] = "Memory";
		
		cellInfo[0][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_64BIT");
		cellInfo[1][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_64BIT");
		cellInfo[2][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_64BIT");
		cellInfo[3][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_64BIT");
		cellInfo[4][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_64BIT");
		cellInfo[5][2] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_64BIT");
		
		cellInfo[0][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_PREFETCHABLE");
		cellInfo[1][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_PREFETCHABLE");
		cellInfo[2][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_PREFETCHABLE");
		cellInfo[3][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_PREFETCHABLE");
		cellInfo[4][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_PREFETCHABLE");
		cellInfo[5][3] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_PREFETCHABLE");
		
		cellInfo[0][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_SIZE");
		cellInfo[1][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_SIZE");
		cellInfo[2][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_SIZE");
		cellInfo[3][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_SIZE");
		cellInfo[4][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_SIZE");
		cellInfo[5][4] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_SIZE");
		
		cellInfo[0][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_SCALE");
		cellInfo[1][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_SCALE");
		cellInfo[2][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_SCALE");
		cellInfo[3][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_SCALE");
		cellInfo[4][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_SCALE");
		cellInfo[5][5] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_SCALE");
		
		cellInfo[0][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR0_VALUE");
		cellInfo[1][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR1_VALUE");
		cellInfo[2][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR2_VALUE");
		cellInfo[3][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR3_VALUE");
		cellInfo[4][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR4_VALUE");
		cellInfo[5][6] = getCPM6Param("CPM6_CTRL1_PF4_BAR5_VALUE");
		
		cellInfo[6][0] = getCPM6Param("CPM6_CTRL1_PF4_EXPANSION_ROM_EN");
		cellInfo[6][1] = "Expansion Rom";
		cellInfo[6][4] = getCPM6Param("CPM6_CTRL1_PF4_EXPANSION_ROM_SIZE");
		cellInfo[6][5] = getCPM6Param("CPM6_CTRL1_PF4_EXPANSION_ROM_SCALE");
		cellInfo[6][6] = getCPM6Param("CPM6_CTRL1_PF4_EXPANSION_ROM_VALUE");
		
		return new tbl_ctrl1_pf4_barsTableModel(cellInfo);
	}
	
}
