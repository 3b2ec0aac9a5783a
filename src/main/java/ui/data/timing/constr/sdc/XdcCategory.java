package ui.data.timing.constr.sdc;

import ui.data.Selectable;

/**
 * 
 *         <h5>Description</h5>
 * 
 *         This interface defines XDC command category specification.
 * 
 */

public interface XdcCategory extends Selectable
{
    /**
     * Returns category unique ID.
     * 
     * @return
     *         XDC category ID
     */
    public int getId();
    
    /**
     * If {@code true}, the category is being used in properties, while {@code false} implies a command category.
     * 
     * @return {@code true} if the category is being used in properties, and {@code false} if the category is being used to
     *         identify SDC or XDC command.
     */
    public boolean isBasic();
    
    /**
     * Redeclared from Selectable so every category must provide its own display name.
     */
    @Override
    public String getName();
}
