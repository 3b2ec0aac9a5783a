package ui.data.timing;

import java.util.ArrayList;

import ui.data.Instance;
import ui.data.Selectable;
import ui.views.schematic.SchematicView;

/**
 * An item of the CDC clock-to-clock report.
 *
 */
public class CDCClockToClockItem
{
    private int m_cdcIndex;
    private int m_category;
    private int m_pathIndex;
    private SchematicView.BusPath m_paths;
    private ArrayList<Instance> m_synchronizers;
    
    /**
     * Constructor
     * 
     * @param cdcIndex The CDC index of this item.
     * @param category The category of this item.
     * @param pathIndex The path index of this item.
     * @param paths The paths of this item.
     */
    public CDCClockToClockItem(int cdcIndex, int category, int pathIndex, SchematicView.BusPath paths)
    {
        m_cdcIndex = cdcIndex; 
        m_category = category; 
        m_pathIndex = pathIndex;
        m_paths = paths;
    }
    
    /**
     * The CDC index of this item.
     * 
     * @return The index.
     */
    public int getCDCIndex()
    {
        return m_cdcIndex;
    }
    
    /**
     * Get the category of this item.
     * 
     * @return The category.
     */
    public int getCategory() 
    {
        return m_category;
    }
    
    /**
     * Get the path index of this item.
     * 
     * @return The path index.
     */
    public int getPathIndex()
    {
        return m_pathIndex;
    }
    
    /**
     * Get selectable to represent this row in the CDC table.
     * @return The selectable.
     */
    public Selectable getSelectable() 
    {
        // Several paths are selected as the bus; zero or one fall through to getPath, which can
        // return null.
        return m_paths.getPaths().size() > 1 ? getPaths() : getPath();
    }
    
    /**
     * Get the path of this item.
     * 
     * @return The path.
     */
    public Path getPath()
    {
        // Only the first path is returned; an empty set yields null.
        return (m_paths.getPaths().size() == 0) ? null : (Path) m_paths.getPaths().iterator().next();
    }

    /**
     * Get the paths for this item.
     * @return The paths.
     */
    public SchematicView.BusPath getPaths()
    {
        return m_paths;
    }
    
    public void setSynchronizers(ArrayList<Instance> synchronizers)
    {
        // Copies the given list, so later changes by the caller do not affect this item; a null
        // argument throws.
        m_synchronizers = new ArrayList<Instance>(synchronizers.size());
        m_synchronizers.addAll(synchronizers);
    }
    
    /**
     * Gets the synchronizers of this item.
     * 
     * @return A list of the synchronizers.
     */
    public ArrayList<Instance> getSynchronizers()
    {
        // Null until setSynchronizers is called; the internal list itself is returned, so changes
        // made to it by the caller are kept.
        return m_synchronizers;
    }
}
