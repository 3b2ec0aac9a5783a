/*
 * Builds or wraps a vector of paths held by the underlying object. The collection constructor
 * keeps only the Path items, so a mixed set of selectables yields just its paths, in the
 * collection's iteration order.
 */
package ui.data.timing;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.common.Wrapper;

public class PathVector extends Wrapper
{
	/**
	 * Wraps an existing vector and passes false to the base class, where the other two
	 * constructors create a new vector and pass true.
	 */
	public PathVector(long cPtr) {super(cPtr, false);}
	
	public PathVector() {super(timingi.new_PathVector(), true);}

	public PathVector(Collection<Selectable> col)
	{
		super(timingi.new_PathVector(), true);
		
		for (Selectable sel : col)
		{
			if (sel instanceof Path)
				pushBack((Path) sel);
		}
	}
  
	public void deleteCObject() {timingi.delete_PathVector(m_cPtr);}
  
	public int size() {return timingi.PathVector_size(m_cPtr);}
	
	public boolean isEmpty() {return size() == 0;}
  
	public void pushBack(Path path) {timingi.PathVector_push_back(m_cPtr, path.getCPtr());}
}
