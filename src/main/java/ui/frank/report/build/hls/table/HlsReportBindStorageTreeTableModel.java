/*
 * Defines the eight-column layout of the storage-binding tree table, adding BRAM, URAM and Storage
 * columns in place of the operation view's DSP and Op. It gives fixed column indexes, header
 * texts, and String as the class of every column. HlsReportBindTreeTableRow reads these indexes
 * when the row belongs to this model.
 */
package ui.frank.report.build.hls.table;

import java.util.ArrayList;

import ui.utils.jide.table.HTreeTableModel;

public class HlsReportBindStorageTreeTableModel extends HTreeTableModel {

	// the constants
	public static final int NAME_COL = 0;
	public static final int BRAM = 1;
	public static final int URAM = 2;
	public static final int PRAGMA_COL = 3;
	public static final int VARIABLE_COL = 4;
	public static final int STORAGE_COL = 5;
	public static final int IMPL_COL = 6;
	public static final int LATENCY_COL = 7;
	
	
	/**
	 * Must equal the number of index constants above; getColumnCount reports this value.
	 */
	public static final int NUM_COLS = 8;
	
	
	public HlsReportBindStorageTreeTableModel(ArrayList<HlsReportBindTreeTableRow> rows) {
		super(rows);
	}
	
	
	public int getColumnCount() {
		return NUM_COLS;
	}

	
	public String getColumnName(int col) {
		switch (col) {
		case NAME_COL:
			return "Name";
		case BRAM:
			return "BRAM";
		case URAM:
			return "URAM";
		case PRAGMA_COL:
			return "Pragma";
		case VARIABLE_COL:
			return "Variable";
		case STORAGE_COL:
			return "Storage";
		case IMPL_COL:
			return "Impl";
		case LATENCY_COL:
			return "Latency";
		}
		
		// Any index outside 0..7 gets an empty header.
		return "";
	}

	
	public Class getColumnClass(int col) {
		switch (col) {
		case IMPL_COL:
			return String.class;
		}
		
		
		return String.class;
	}
	
}
