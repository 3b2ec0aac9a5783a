/*
 * Wraps a dai-side vector of source files, either an existing handle or a newly created one. The
 * collection constructor pushes each file's handle in iteration order, and createIter returns a
 * SrcFileIter owned by this vector.
 */
package ui.data.design;

import java.util.Collection;

import ui.data.common.Wrapper;

public class SrcFileVector extends Wrapper
{
  public SrcFileVector(long cPtr)
  {
    super(cPtr,false);
  }
  
  public SrcFileVector()
  {
    super(dai.new_SrcFileVector(), true); 
  }

  public  SrcFileVector(Collection<SrcFile> files)
  {
    this();
    
    for (SrcFile file : files)
      pushBack(file);
  }
  
  public void deleteCObject()
  {
    dai.delete_SrcFileVector(m_cPtr);  
  }
  
  public SrcFileIter createIter()
  {
    long cPtr = dai.SrcFileVector_createIter(m_cPtr);
    return new SrcFileIter(cPtr, this);
  }
  
  public void pushBack(SrcFile file)
  {
    dai.SrcFileVector_push_back(m_cPtr,file.getCPtr());
  }
  
  public int size()
  {
    return dai.SrcFileVector_size(m_cPtr);
  }
}
