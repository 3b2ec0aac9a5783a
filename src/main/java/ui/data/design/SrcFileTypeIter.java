/*
 * Walks a dai-side collection of source file types and wraps each element handle in a new
 * SrcFileType, whose ordinal is therefore -1. SrcFileTypeVector.createIter creates it with that
 * vector as its owner.
 */
package ui.data.design;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

public class SrcFileTypeIter extends GuardedIterWrapper<SrcFileType>
{
  public SrcFileTypeIter(long cPtr, Wrapper owner)
  {
    super(cPtr, owner);
  }

  public void deleteCObject()
  {
    dai.delete_SrcFileTypeIter(m_cPtr);
  }

  public boolean hasNext()
  {
    return dai.SrcFileTypeIter_hasNext(m_cPtr);
  }

  public SrcFileType next()
  {
    long cPtr = dai.SrcFileTypeIter_next(m_cPtr); 
    return new SrcFileType(cPtr);
  }
}
