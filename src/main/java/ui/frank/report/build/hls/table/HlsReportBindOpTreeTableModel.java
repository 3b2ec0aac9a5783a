/*
 * Defines the seven-column layout of the operation-binding tree table: the fixed column indexes,
 * their header texts, and String as the class of every column. HlsReportBindTreeTableRow switches
 * on these same indexes to decide which value each cell shows.
 */
package ui.frank.report.build.hls.table;

import java.util.ArrayList;

import ui.utils.jide.table.HTreeTableModel;

public class HlsReportBindOpTreeTableModel extends HTreeTableModel {

	// the constants
	public static final int NAME_COL = 0;
	public static final int DSP = 1;
	public static final int PRAGMA_COL = 2;
	public static final int VARIABLE_COL = 3;
	public static final int OP_COL = 4;
	public static final int IMPL_COL = 5;
	public static final int LATENCY_COL = 6;
	
	/**
	 * Must equal the number of index constants above; getColumnCount reports this value.
	 */
	public static final int NUM_COLS = 7;
	
	
	public HlsReportBindOpTreeTableModel(ArrayList<HlsReportBindTreeTableRow> rows) {
		super(rows);
	}
	
	
	public int getColumnCount() {
		return NUM_COLS;
	}

	
	public String getColumnName(int col) {
		switch (col) {
		case NAME_COL:
			return "Name";
		case DSP:
			return "DSP";
		case PRAGMA_COL:
			return "Pragma";
		case VARIABLE_COL:
			return "Variable";
		case OP_COL:
			return "Op";
		case IMPL_COL:
			return "Impl";
		case LATENCY_COL:
			return "Latency";
		}
		
		// Any index outside 0..6 gets an empty header.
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
