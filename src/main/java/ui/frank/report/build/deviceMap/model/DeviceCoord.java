/*
 * Immutable column and row position on the device tile grid, used as a value key.
 */
package ui.frank.report.build.deviceMap.model;

public class DeviceCoord {
	private final int m_column;
	private final int m_row;
	
	public DeviceCoord(int column, int row) {
		m_column = column;
		m_row = row;
	}
	
	public int getRow() { return m_row; }
	public int getColumn() { return m_column; }
	
	/**
	 * Hashes on the column alone, so coords in one column share a bucket, but equals still tells
	 * them apart by row.
	 */
	@Override public int hashCode() { return m_column; }
	@Override 
	public boolean equals(Object obj) { 
		return (obj instanceof DeviceCoord) && 
				((DeviceCoord)obj).m_row == m_row &&((DeviceCoord)obj).m_column == m_column; 
	}
}
