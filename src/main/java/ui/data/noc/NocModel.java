/*
 * Wraps a native NoC model and answers queries about its components and links. List queries read a
 * native vector and copy it into an ArrayList, and return a new empty list when the native pointer
 * is zero. Single lookups return null on zero. Count and presence checks pass the component type
 * id straight to the native layer.
 */
package ui.data.noc;

import java.util.ArrayList;

import ui.data.common.ThinWrapper;
import ui.data.nocutils.nocutilsi;

public class NocModel extends ThinWrapper
{
      // ---------------------------------------------------------------------------------------------------
    // constructors/destructors

    public NocModel(long cPtr)
    {
        super(cPtr);
    }

    // ---------------------------------------------------------------------------------------------------
    // public

    /*
     * Returns the top-level NOC components of the model, or an empty list if there are none.
     */
    public ArrayList<NocComponent> getComponents()
    {
        long cPtr = nocutilsi.NOCModel_getAllTopLevelComponents(m_cPtr);
        if (cPtr != 0)
        {
            // The vector wrapper is used only to copy out the list and is not kept. Callers
            // therefore always receive a non-null list, whichever branch runs.
            return new NocComponentVector(cPtr, false).getComponents();
        }
        return new ArrayList<NocComponent>();
    } // end of getComponents

    public ArrayList<NocChannel> getAllChannels()
    {
        long cPtr = nocutilsi.NOCModel_getAllLinks(m_cPtr);
        if (cPtr != 0)
        {
            return new NocChannelVector(cPtr, false).getChannels();
        }
        return new ArrayList<NocChannel>();
    } // end of getAllChannels

    public NocComponent getComponent(String name)
    {
        long cPtr = nocutilsi.NOCModel_getComponentFromName(m_cPtr, name);
        if (cPtr != 0)
        {
            return new NocComponent(cPtr);
        }
        return null;
    } // end of getComponent

    public ArrayList<NocComponent> getComponentsForType(NocComponentTypeDef typ)
    {
        // Component types are passed to the native layer by the numeric id held in their type
        // definition.
        long cPtr = nocutilsi.NOCModel_getComponentsOfType(m_cPtr, typ.getID());
        if (cPtr != 0)
        {
            return new NocComponentVector(cPtr, false).getComponents();
        }
        return new ArrayList<NocComponent>();
    } // end of getComponentsForType

    public int getNumComponentsForType(NocComponentTypeDef typ)
    {
        return nocutilsi.NOCModel_getNumComponentsOfType(m_cPtr, typ.getID());
    } // end of getNumComponentsForType

    public boolean hasComponentsForType(NocComponentTypeDef typ)
    {
        return nocutilsi.NOCModel_hasComponentsOfType(m_cPtr, typ.getID());
    } // end of hasComponentsForType

} // end of class
