/*
 * Iterates pin limits from the underlying iterator and wraps each as a PinLimit. Each one gets the
 * floorplan for pin naming and a consecutive index, which starts at zero or at the value given to
 * setStartIndex before the first next call.
 */
package ui.data.timing;

import java.util.Iterator;

import ui.data.Floorplan;
import ui.data.common.Wrapper;

public class PinLimitIter extends Wrapper implements Iterator
{
	  int m_index = 0;
	  private Floorplan m_floorplan;

	  public PinLimitIter(long cPointer, Floorplan floorplan)
	  {
	    super(cPointer, true);
	    m_floorplan = floorplan;
	  }

	  public void setStartIndex(int index)
	  {
	    m_index = index;
	  }
	  
	  @Override
	  public void deleteCObject() {timingi.delete_PinLimitIter(m_cPtr);}
	
	  @Override
	  public PinLimit next() {return new PinLimit(timingi.PinLimitIter_next(m_cPtr), m_index++, m_floorplan);}
	
	  @Override
	  public void remove() {}

	  @Override
	  public boolean hasNext() {return timingi.PinLimitIter_hasNext(m_cPtr);}
}
