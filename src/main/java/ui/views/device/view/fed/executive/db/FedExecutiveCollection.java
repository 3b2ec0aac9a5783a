package ui.views.device.view.fed.executive.db;

import java.io.File;
import java.util.HashMap;

import ui.data.Floorplan;
import ui.utils.collection.couples.Pair;
import ui.utils.system.memory.HMemoryUtils;
import ui.views.BaseTab;
import ui.views.device.view.fed.editor.FedEditor;
import ui.views.device.view.fed.executive.FedExecutive;
import ui.views.device.view.fed.helper.FedCoordHolder;

/**
 * Caches FedExecutive instances per part name and chip layer index, kept apart
 * for floorplan views and for views with routing resources. Each cached
 * executive carries a reference count and is dropped when the count reaches 0.
 */
public final class FedExecutiveCollection
{
// ----------------------------- data fields -----------------------------//
    private static final HashMap<String,Pair<Integer, FedExecutive>> ms_executiveFPStackHM =
                // "part[ - layer]", Pair<reference count, FedExecutive>, is a FP view
        new HashMap<String,Pair<Integer, FedExecutive>>(1);

    private static final HashMap<String,Pair<Integer, FedExecutive>> ms_executiveRRStackHM =
                // "part[ - layer]", Pair<reference count, FedExecutive>, is a RR view
        new HashMap<String,Pair<Integer, FedExecutive>>(1);


//-----------------------------------------------------------------------//
    public static FedExecutive createFedExecutive(
                FedEditor fedEditor, Floorplan floorplan, FedCoordHolder coordHolder,
                int chipLayerIndex, File xgdFile, BaseTab baseTab, boolean hasRoutingResources)
    {
    // Check for memory consumption before creating this editor.
        HMemoryUtils.checkMemory(true);

    // If there is an executive for this Floorplan instance, use it.
    // Otherwise, instantiate a new FedExecutive instance.
        FedExecutive executive;
        String partName = floorplan.getPartName();
        if( !isExecutiveStackEmpty(partName, chipLayerIndex, hasRoutingResources) )
        {
            // The executive already exists, so only its reference count grows; the matching
            // popExecutiveStack call drops it once the count returns to 0.
            pushExecutiveStack(partName, chipLayerIndex, hasRoutingResources);
            executive = getExecutive(partName, chipLayerIndex, hasRoutingResources);
        }
        else
        {
            // A new executive starts with a count of 1 through the four-argument
            // pushExecutiveStack below.
            executive = new FedExecutive(
                    fedEditor, coordHolder, chipLayerIndex, xgdFile, baseTab, hasRoutingResources);

        // Cache the Executive object and keep track of it.
            pushExecutiveStack(partName, chipLayerIndex, hasRoutingResources, executive);
        }
        // The holder gets the executive in both branches, so a reused executive is shared by every
        // holder of the same part, layer and view type.
        coordHolder.setExecutive(executive);

    // Check for memory consumption after creating this editor.
        HMemoryUtils.checkMemory(true);
        return executive;
    }


// --------------------------- PUBLIC methods  ---------------------------//
    public static FedExecutive getExecutive(String partName, int chipLayerIndex, boolean hasRoutingResources)
    {
    // If there is no Executive object for this Floorplan instance, return null.
        return isExecutiveStackEmpty(partName, chipLayerIndex, hasRoutingResources) ? null :
                _getExecutiveStack(partName, chipLayerIndex, hasRoutingResources).getObj2();
    }

    /**
     * Returns the reference count, or 0 when nothing is cached for this key and view type.
     */
    public static int getExecutiveStackSize(String partName, int chipLayerIndex, boolean hasRoutingResources)
    {
        return isExecutiveStackEmpty(partName, chipLayerIndex, hasRoutingResources) ? 0 :
                _getExecutiveStack(partName, chipLayerIndex, hasRoutingResources).getObj1();
    }

    /**
     * True when more than one caller currently holds the shared executive.
     */
    public static boolean hasMultiple(String partName, int chipLayerIndex, boolean hasRoutingResources)
    {
        return (getExecutiveStackSize(partName, chipLayerIndex, hasRoutingResources) > 1);
    }

    public static boolean isExecutiveStackEmpty(String partName, int chipLayerIndex, boolean hasRoutingResources)
    {
        return (_getExecutiveStack(partName, chipLayerIndex, hasRoutingResources) == null);
    }

    public static void popExecutiveStack(String partName, int chipLayerIndex, boolean hasRoutingResources)
    {
        Pair<Integer, FedExecutive> execStack =
            _getExecutiveStack(partName, chipLayerIndex, hasRoutingResources);

    // If there is no execStack object for this Floorplan instance, return early.
        if( execStack == null ) return;
        // Each pop undoes one push; a count of 2 becomes 1 and the entry stays cached.
        execStack.setObj1(execStack.getObj1()-1);

    // Delete the ExecView, if necessary.
        if( execStack.getObj1() == 0 )
            _removeExecutiveStack(partName, chipLayerIndex, hasRoutingResources);
    }

    public static void pushExecutiveStack(String partName, int chipLayerIndex, boolean hasRoutingResources)
    {
        Pair<Integer, FedExecutive> execStack =
            _getExecutiveStack(partName, chipLayerIndex, hasRoutingResources);
        // Callers must first check isExecutiveStackEmpty: with no entry this dereferences null.
        execStack.setObj1(execStack.getObj1()+1);
    }

    public static void pushExecutiveStack(String partName, int chipLayerIndex,
                boolean hasRoutingResources, FedExecutive executive)
    {
        Pair<Integer, FedExecutive> execStack =
                _getExecutiveStack(partName, chipLayerIndex, hasRoutingResources);

    // If no execStack for this Pair ... initialize the collection.
        if( execStack == null )
            _initExecutiveStack(partName, chipLayerIndex, hasRoutingResources, executive);

    // For this partName ... pairStack exists, so increment the counter and store the executive.
        else
        {
            // Storing over an existing entry replaces the shared executive while keeping the
            // earlier references counted, so every holder then sees the new one.
            execStack.setObj1(execStack.getObj1()+1);
            execStack.setObj2(executive);
        }
    }


// --------------------------- PRIVATE ME helpers ---------------------------//
    private static String _generateKey(String partName, int chipLayerIndex)
    {
    // There is no layer info pertaining to this key.
        if( chipLayerIndex == -1 ) return partName;

    // Otherwise, this key pertains to a specific layer index.
        return new StringBuilder()
            .append(partName)
            .append(" - ")
            .append(chipLayerIndex)
            .toString();
    }

    /**
     * Floorplan and routing-resource views use separate maps, so the same key may hold two
     * different executives.
     */
    private static Pair<Integer, FedExecutive> _getExecutiveStack(
            String partName, int chipLayerIndex, boolean hasRoutingResources)
    {
    // Look up the stack in the map for this view type; null when there is none.
        if( hasRoutingResources )
            return ms_executiveRRStackHM.get(_generateKey(partName, chipLayerIndex));
        return ms_executiveFPStackHM.get(_generateKey(partName, chipLayerIndex));
    }

    private static void _initExecutiveStack(String partName, int chipLayerIndex,
                boolean hasRoutingResources, FedExecutive executive)
    {
    // For this partName ... pairStack does not exist, so create it.
        HashMap<String,Pair<Integer, FedExecutive>> map = hasRoutingResources ?
                        ms_executiveRRStackHM : ms_executiveFPStackHM;
        // The key omits the layer when chipLayerIndex is -1, so "part" and "part - 0" are distinct
        // entries.
        map.put(_generateKey(partName, chipLayerIndex),
                new Pair<Integer, FedExecutive>(1, executive));
    }

    private static void _removeExecutiveStack(
                String partName, int chipLayerIndex, boolean hasRoutingResources)
    {
        HashMap<String,Pair<Integer, FedExecutive>> map = hasRoutingResources ?
                        ms_executiveRRStackHM : ms_executiveFPStackHM;
        // Removal ignores the count; callers reach it only when popExecutiveStack has brought the
        // count to 0.
        map.remove(_generateKey(partName, chipLayerIndex));
    }
}
