/*
 * Iterates native objects through native calls, wrapping each element in an HTclAny; deleteCObject
 * frees the native iterator.
 */
package ui.frmwork;

import java.util.Iterator;

import ui.data.common.GuardedWrapper;
import ui.data.common.Wrapper;

public class HTclAnyIter extends GuardedWrapper implements Iterator
{
  HTclAnyIter( long cPointer, Wrapper owner )
  {
    super( cPointer, owner );
  }

  public void deleteCObject()
  {
    tcltasksi.delete_HTclAnyIter( m_cPtr );
  }

  public boolean hasNext()
  {
    return tcltasksi.HTclAnyIter_hasNext(m_cPtr );
  }

  public HTclAny next()
  {
    return new HTclAny(tcltasksi.HTclAnyIter_next(m_cPtr));
  }

  public void remove()
  {
  }
}
