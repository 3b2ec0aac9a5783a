/*
 * Wraps a native library pointer through ThinWrapper and reads its name through lhier.
 * cellViewCount walks a fresh LibCVIter each time it is called, and compareTo sorts libraries by
 * name in reverse, ignoring case.
 */
package ui.data.netlist;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.data.netlist.collection.LibCVIter;
import ui.utils.Strings;

/**
 * Class:   Library
 *
 * Description: Contains Information about a Library
 *
 */
public class Library extends ThinWrapper implements Selectable, Comparable<Library>
{
    public Library(long cPtr) { super(cPtr); }

    @Override
    public String getName()
    {
    	return lhier.Library_getName(m_cPtr);
    }

    public String getSelectableName(Object contextObj)
    {
        return Strings.replaceSlashWithDot(getName());
    }

    @Override
    public RDISelectableType getObjectType() 	{ return RDISelectableType.LIBRARY;}

    @Override
    public String getTypeName() {return "Library";}

    @Override
    public String getInfo(boolean html) 		{ return getName();}

    @Override
    public String toString() 					{ return getName();}
    
    public int cellViewCount()
    {
    	LibCVIter cvIter = new LibCVIter(this);
    	// No count is cached; every call walks all cellviews of the library again.
    	int count = 0;
    	while (cvIter.hasNext())
    	{
    		count++;
    		cvIter.next();
    	}
    	
    	return count;
    }
    
	@Override
	public int compareTo(Library otherLib)
	{
		String name = getName();
		String otherName = otherLib.getName();
		
		// Negation reverses the order: "alpha" against "Beta" gives a negative case-insensitive
		// result, negated to positive, so alpha sorts after Beta.
		return - (name.compareToIgnoreCase(otherName)); 	
	}
}
