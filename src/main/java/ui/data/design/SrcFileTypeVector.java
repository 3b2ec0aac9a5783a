/*
 * Wraps a dai-side vector of source file types. The long constructor wraps an existing handle and
 * passes false to Wrapper, while the other constructors create a new vector and pass true. The
 * collection constructor pushes each type's handle in iteration order. toList walks the vector
 * through SrcFileTypeIter, so it returns new instances rather than the registry's shared ones.
 */
package ui.data.design;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.common.Wrapper;

public class SrcFileTypeVector extends Wrapper
{
  public SrcFileTypeVector(long cPtr)
  {
    super(cPtr,false);
  }
  
  public SrcFileTypeVector()
  {
    super(dai.new_SrcFileTypeVector(), true); 
  }
  
  public  SrcFileTypeVector(Collection<SrcFileType> fileTypes)
  {
    this();
    
    for (SrcFileType fileType : fileTypes)
      pushBack(fileType);
  }
  
  public void deleteCObject()
  {
    dai.delete_SrcFileTypeVector(m_cPtr);  
  }
  
  public SrcFileTypeIter createIter()
  {
    long cPtr = dai.SrcFileTypeVector_createIter(m_cPtr);
    return new SrcFileTypeIter(cPtr, this);
  }
  
  public void pushBack(SrcFileType file)
  {
    dai.SrcFileTypeVector_push_back(m_cPtr,file.getCPtr());
  }
  
  public long getCPtr()
  {
    return m_cPtr;
  }
  
  public int size()
  {
    return dai.SrcFileTypeVector_size(m_cPtr);
  }
  
  public List<SrcFileType> toList()
  {
    // The list is presized to the vector's reported size before the walk.
    List<SrcFileType> list= new ArrayList<SrcFileType>(size());
    SrcFileTypeIter iter = createIter();
    if (iter == null)
      return new ArrayList<SrcFileType>();
    
    while (iter.hasNext())
      list.add(iter.next());
    
    return list;
  }
}
