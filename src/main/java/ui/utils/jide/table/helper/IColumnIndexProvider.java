package ui.utils.jide.table.helper;

/**
 * Interface to provide the flexibility to return correct column index. Certain row
 * might have more columns and in order to return idx to correct column for all levels
 * this interface implementation provides the ability to set correct column index.
 *
 */
public interface IColumnIndexProvider
{
	/**
	 * Your table model will implement this interface and will return coll idx based on some column.
	 *
	 * @param col idx based on your programming
	 * @return idx to the HierarchicalTable column.
	 */
	int getColumnIndex(int col);
}
