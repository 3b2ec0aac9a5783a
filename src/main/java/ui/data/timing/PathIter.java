/*
 * Walks the elements of the underlying iterator at m_cPtr and wraps each one as a Path. Each Path
 * shares the TimingResults and gets a running index, which setStartIndex can offset before the
 * first next call.
 */
package ui.data.timing;

import java.util.Iterator;

import ui.data.common.Wrapper;

public class PathIter extends Wrapper implements Iterator
{
	int m_pathIdx = 0;
	
	private TimingResults m_results;
		  
	public PathIter(long cPointer, TimingResults results)
	{
	    super(cPointer, true);
	    
	    m_results = results;
	}

	public void setStartIndex(int index)
	{
		m_pathIdx = index;
	}
	
	public void deleteCObject() {timingi.delete_PathIter(m_cPtr);}
	
	public Path next() 
	{
		// The post-increment gives the first Path the current index, so a start index of 5 yields
		// 5, then 6, and so on.
		return new Path(timingi.PathIter_next(m_cPtr), m_results, m_pathIdx++);
	}

	public void remove() {}
	
	public boolean hasNext() {return timingi.PathIter_hasNext(m_cPtr);}
}
