package ui.data.netlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import ui.data.Netlist;
import ui.data.common.Wrapper;
import ui.data.netlist.collection.CellviewVector;
import ui.data.netlist.collection.LibCVIter;
import ui.data.netlist.collection.LibraryIter;

/**
 * Class:   LibraryMgr
 *
 * Description: Provides access to the netlist wrapped classes Library, Cellview.
 *
 */

public class LibraryMgr extends Wrapper
{
    //######################### Public Methods ################################
    /**
    * Constructor.
    * 
    * @param netlist Wrapped Struct
    */
    public LibraryMgr(Netlist netlist)
    {
        // Creates a native manager for the netlist. The true flag is passed to Wrapper along with
        // it, and the native object is freed through deleteCObject.
        super(netlisti.new_LibraryMgr(netlist.getCPtr()), true);
    }

    @Override
    public void deleteCObject() {
        netlisti.delete_LibraryMgr(m_cPtr);
    }
    
    public LibraryIter createLibraryIter()
    {
        long cptr = netlisti.LibraryMgr_createLibraryIter(m_cPtr);
        return new LibraryIter(cptr, true);
    }
    
    /**
    * finds a matching Cellview in a different layer.
    * 
    * @param orig Original Cellview to find match.
    * @return Cellview matching orig in a different layer.
    */
    public Cellview getMatchingCellview(Cellview orig)
    {
        // A native result of 0 means there is no match, so null is returned.
        long cptr = netlisti.LibraryMgr_findMatchingCV(m_cPtr, orig.getCPtr());
        if (cptr == 0)
            return null;
        else
            return new Cellview(cptr);
    }

    /**
    * Collects the Libraries into a list, sorts them and returns an Iterator over it.
    *
    * @return Iterator
    */
    public Iterator createSortedLibraryIter()
    {
        ArrayList libs = new ArrayList (32);
        LibraryIter libIt = createLibraryIter();
        while (libIt.hasNext())
        {
            libs.add (libIt.next());
        }

        // Sorting uses Library.compareTo, so libraries come out in descending name order.
        Collections.sort (libs);

        return libs.iterator();
    }
    
    /**
    * return the number of Libraries in the Netlist.
    * @return Library Count.
    */
    public int libraryCount()
    {
        LibraryIter lIter = createLibraryIter();
        int count = 0;
        while (lIter.hasNext())
        {
            lIter.next();
            count++;
        }
        
        return count;
    }
    
    public boolean isInternalLibrary(Library lib)
    {
        String name = lib.getName();
        return netlisti.LibraryMgr_isInternalLibrary(m_cPtr, name);
    }
    
    /**
    * Collects the Cellviews of a Library into a list, sorts them and returns an Iterator over it.
    *
    * @param lib Library to return cellviews for.
    * @return Iterator
    */
    public Iterator createSortedCellviewIter (Library lib)
    {
        LibCVIter cvIt = new LibCVIter(lib);
        ArrayList cellviews = new ArrayList (32);
        while (cvIt.hasNext())
        {
            cellviews.add (cvIt.next());
        }

        // Requires each cellview from the iterator to be Comparable, or the sort throws
        // ClassCastException.
        Collections.sort (cellviews);

        return cellviews.iterator();
    }
    
    /**
     * Find a given cellview in a library.
     * 
     * @param viewName  View (netlist, schematic, layout, etc)
     * @param cellName  Cell (primitive) name
     * @param libName   Library Mgr's primary name
     * @param fileName  optional file name for this cell (null acceptable)
     * @return Cellview if it exists
     */
    public Cellview findCellview (String viewName, String cellName, String libName, String fileName)
    {
        // The native argument order is lib, cell, view, file. This differs from this method's
        // parameter order.
        long cPtr = netlisti.LibraryMgr_findCellview (m_cPtr, libName, cellName, viewName, fileName);
        if (cPtr == 0)
            return null;
        else
            return new Cellview(cPtr);
    }

    public Cellview findPrimitive(String cellName)
    {
        
        long cPtr = netlisti.LibraryMgr_findPrimitive (m_cPtr, cellName);
        if (cPtr == 0)
            return null;
        else
            return new Cellview(cPtr);
    }

    public void findCellview(String cellName, CellviewVector cvResults)
    {
        // Results are added to cvResults through its native pointer and nothing is returned.
        netlisti.LibraryMgr_findCellviewAnywhere (m_cPtr, cellName, cvResults.getCPtr());
    }
}
