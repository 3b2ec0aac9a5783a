/*
 * Holds the cells of one peripheral row, keyed by column, plus its child rows. createCellData
 * builds a cell, appends it to rowData in creation order, and maps it by column key. "select" maps
 * to the peripheral index, "emio" to the EMIO index, and a range such as "12-15" to its first
 * number, 12. A later cell with the same key replaces the earlier one in the map, but both stay in
 * rowData.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComponent;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.PsPmcMIOConstants;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreBasePage;

public class PsPmcMIOTableRowData {
	
	private PsPmcDrcModel m_drcModel;
	boolean [] unusedPins;
	Vector<PsPmcMIOCellData> rowData;
	HashMap<Integer,PsPmcMIOCellData> m_cellMap;
	String m_peripheral;
	Vector<PsPmcMIOTableRowData> children;
	PsPmcMIOTablePagePanel m_mioTablePagePanel;
	
	public PsPmcMIOTableRowData(String peripheral, PsPmcDrcModel drcModel,PsPmcMIOTablePagePanel mioTablePagePanel) {
		this.m_drcModel = drcModel;
		this.m_mioTablePagePanel = mioTablePagePanel;
		this.m_peripheral=peripheral;
		rowData = new Vector<PsPmcMIOCellData>();
		this.m_cellMap = new HashMap<Integer,PsPmcMIOCellData>();
		// Starts with every pin marked unused. The same array is handed to each cell this row
		// creates.
		unusedPins = new boolean[PsPmcMIOConstants.getColCount(m_drcModel)];
		Arrays.fill(unusedPins, true);
		children = new Vector<PsPmcMIOTableRowData>();
	}
	
	private void addCell(PsPmcMIOCellData s) {
		rowData.add(s);
	}
	
	/**
	 * Pins past the end of the array count as unused.
	 */
	public boolean isUnUsedPin(int pin) {
		if(pin<unusedPins.length)
			return unusedPins[pin];
		return true;
	}
	
	public void addChild(PsPmcMIOTableRowData ch){
		children.add(ch);
	}
	
	/**
	 * Returns the first row-span entry of the first cell added, or -1 when the row has no cells.
	 */
	public int getRowNumber(){
		if(rowData.isEmpty())
			return -1;
		PsPmcMIOCellData data = rowData.get(0);
		return data.getRowSpan()[0];
	}
	
	public Vector<PsPmcMIOTableRowData> getChildren() {
		return children;
	}

	public Vector<PsPmcMIOCellData> getRowSignals(){
		return rowData;
	}

	public void createCellData(PsPmcDrcModel model, String col, String bank,
			int row, String peri_name, String ioParam,SubcoreBasePage ioConfigPage) {
		PsPmcMIOCellData cell=null;
		cell = prepareCellData(model, col, bank, row,unusedPins, peri_name,ioParam,ioConfigPage);
		addCell(cell);
		addToMap(col,cell);
	}

	private PsPmcMIOCellData prepareCellData(PsPmcDrcModel model, String col,
			String bank, int row, boolean[] unusedPins, String peri_name,
			String ioParam,SubcoreBasePage ioConfigPage) {
		PsPmcMIOCellData cell = new PsPmcMIOCellData(model, col, bank, row,unusedPins, peri_name,ioParam,m_mioTablePagePanel,ioConfigPage);
		return cell;
	}

	private String getValidRange(String first, String last) {
		return Integer.valueOf(first)+"-"+Integer.valueOf(last);
	}
	private void addToMap(String col, PsPmcMIOCellData cell){
		if(col.equals("select")){
			m_cellMap.put(PsPmcMIOConstants.getPeriIndex(m_drcModel), cell);
		}else if(col.equals("emio")){
			m_cellMap.put(PsPmcMIOConstants.getEmioIndex(m_drcModel), cell);
		}else{
			// Integer.valueOf throws NumberFormatException if the part before '-' is not a number.
			String [] list = col.split("-");
			m_cellMap.put(Integer.valueOf(list[0]),cell);
		}
	}

	public JComponent getEditor(int col) {
		PsPmcMIOCellData cell=m_cellMap.get(col);
		if(cell!=null){
			return cell.getEditor();
		}
		return null;
	}

	public PsPmcMIOCellData getCellData(int col) {
		return m_cellMap.get(col);
	}
}
