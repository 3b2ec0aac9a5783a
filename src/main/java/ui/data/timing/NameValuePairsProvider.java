package ui.data.timing;

/**
 * To get value-name-pairs from some collection data types.
 */
public interface NameValuePairsProvider {
	/**
	 * Get the value of the index'th pair.
	 */
	String getEntryValue(int index);
	
	/**
	 * Get the name of the index'th pair.
	 */
	String getEntryName(int index);
	
	/**
	 * Get the number of stored value-name-pairs.
	 */
	int getEntryCount();
}
