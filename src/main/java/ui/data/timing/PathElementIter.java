/*
 * Walks the elements of a timing path through a C-side iterator it owns and frees in
 * deleteCObject, handing each element the Path given at construction.
 */
package ui.data.timing;

import java.util.ArrayList;

import ui.data.common.Wrapper;

/**
 * Timing path element iterator wrapper class.
 */
public class PathElementIter extends Wrapper {

    private Path m_path;
	public PathElementIter(long cPointer, Path path) {
        super(cPointer, true);
        m_path = path;
    }
    
    public void deleteCObject() {
        timingi.delete_PathElementIter(m_cPtr);
    }

    public PathElement next() {
    	long ptr = timingi.PathElementIter_next(m_cPtr);
    	return new PathElement(ptr, m_path);
    }
    
    public boolean hasNext() {
    	return timingi.PathElementIter_hasNext(m_cPtr);
    }
    
	/**
	 * Collects the remaining path elements of this iterator.
	 */
	public ArrayList<PathElement> getAllPathElements() {		
		ArrayList<PathElement> pathElementsA = new ArrayList<PathElement>();
		// Drains the iterator, so hasNext is false right after this returns; elements already
		// taken by next are not included.
		while (hasNext()) {
			pathElementsA.add(next());
		}
		return pathElementsA;
	}
}
