/*
 * Wraps a native automatic terminal-placement object built from a floorplan and its netlist's
 * signal tree, and asks it whether terminals can be placed. Both check methods hand every
 * argument's native pointer to the native side along with a fresh message vector. They then copy
 * at most the first message into the caller's reason builder, and the caller's vectors are passed
 * in to receive results. Two static helpers size a placement problem without needing an instance.
 */
package ui.data.place;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.common.collection.StringVector;
import ui.data.device.collection.PlaceLocVector;
import ui.data.netlist.collection.InstanceVector;
import ui.data.netlist.collection.TerminalVector;

public class AutoTermPlaceApi extends Wrapper
{
    public AutoTermPlaceApi(Floorplan fp)
    {
        super(termplacei.new_AutoTermPlace(fp.getCPtr(), fp.getNetlist().getSignalTree().getCPtr()), true);
    }
    
    @Override
    public void deleteCObject()
    {
        termplacei.delete_AutoTermPlace(m_cPtr);
    }
    
    public boolean canPlaceAll(AutoTermPlaceParams params, InstanceVector instsPlaced,
            PlaceLocVector suggestedInstLocs, TerminalVector termsPlaced, PlaceLocVector suggestedTermLocs, StringBuilder reason)
    {
        StringVector msgs = new StringVector();
        boolean ok = termplacei.AutoTermPlace_canPlaceAll(m_cPtr, params.getCPtr(), instsPlaced.getCPtr(), suggestedInstLocs.getCPtr(), termsPlaced.getCPtr(), suggestedTermLocs.getCPtr(), msgs.getCPtr());
        // Only the first message is copied, so with three messages the reason gets just the first
        // one, and with none the reason is left unchanged.
        if (msgs.size() > 0)
        {
            reason.append(msgs.createIter().next());
        }
        return ok;
    }
    /**
     * Works like canPlaceAll but is limited to the given termsToPlace.
     */
    public boolean canPlace(TerminalVector termsToPlace, AutoTermPlaceParams params, 
                            InstanceVector instsPlaced, PlaceLocVector suggestedInstLocs, 
                            TerminalVector termsPlaced, PlaceLocVector suggestedTermLocs, StringBuilder reason)
    {
        StringVector msgs = new StringVector();
        boolean ok = termplacei.AutoTermPlace_canPlace(m_cPtr, termsToPlace.getCPtr(), params.getCPtr(), instsPlaced.getCPtr(), suggestedInstLocs.getCPtr(), 
                termsPlaced.getCPtr(), suggestedTermLocs.getCPtr(), msgs.getCPtr());
        if (msgs.size() > 0)
        {
            reason.append(msgs.createIter().next());
        }
        return ok;
    }
    public static int getProbSize(Floorplan fp, TerminalVector termsToPlace)
    {
        // The native result is cast to int, and the native call takes the terminals first and the
        // floorplan second, the reverse of this method's parameters.
        return (int) termplacei.AutoTermPlace_getProbSize(termsToPlace.getCPtr(), fp.getCPtr());
    }
    
    public static int getUnplaceableCount(Floorplan fp, TerminalVector termsToPlace)
    {
        return (int) termplacei.AutoTermPlace_getNotAutoPlaceableSize(termsToPlace.getCPtr(), fp.getCPtr());
    }
    
}
