package ui.data.noc;

import java.util.ArrayList;

import ui.data.common.collection.CollectionWrapper;

/**
 * Java wrapper over a native DDRC vector whose members are all stubs: size is always 0, createIter
 * always returns null and pushBack does nothing.
 */
public class NocDDRCVector extends CollectionWrapper<NocDDRC>
{

   public NocDDRCVector(long cObj, boolean delegate)
   {
        super(cObj, delegate);
    } // end of constructor 
    
    public NocDDRCVector()
    {
        // A zero native pointer with delegate set to true; no native vector sits behind this
        // instance.
        this(0,true);
    } // end of empty constructor 
    
    @Override
    public void deleteCObject()
    {
        return;
    } // end of Destructing operator
    
    public int size()
    {
        return 0;
    } // end of size

    
    @Override
    public NocDDRCIter createIter()
    {
        return null;
    } // end of getting iterator that caller must delete C object for!
    
    public ArrayList<NocDDRC> getDDRCs()
    {
        ArrayList<NocDDRC> ret = new ArrayList<NocDDRC>();
        // createIter always returns null here, so the loop below adds nothing and an
        // empty list is returned.
        NocDDRCIter iter = createIter();
        while (iter != null && iter.hasNext())
        {
            ret.add(iter.next());
        }

        return ret;
    } // end of getting all DDRC in the vector as list

    public void pushBack(NocDDRC portType)
    {
        return;
    } // end of push back on C++ vector
} // end of NocDDRCVector wrapper class
