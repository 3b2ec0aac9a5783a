package ui.utils.jide.table.helper;

/**
 * Table that supports stored column preferences.
 */
public interface ITableColumnPreferenceCompatible
{
    
    /**
     * Implementation should include a method to return the table name used
     * for column constraint. 
     * @return the column preference key
     */
    String getTableColumnPreferenceKey();
    
    /**
     * Tells whether a stored column preference exists for this table's key.
     */
    boolean hasTableColumnPreference();
    
    /**
     * Applies the stored column preference and returns whether it was loaded.
     */
    boolean loadTableColumnPreference();
    
}
