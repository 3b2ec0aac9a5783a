/*
 * Builds a dai-side importer from paths converted to absolute form, in the order the collection
 * gives them. The overwrite flag is stored only in m_overwrite and is not passed to dai here.
 * Conflicted files and the added paths are read back through StringIter objects owned by this
 * importer.
 */
package ui.data.design;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.common.collection.StringIter;
import ui.utils.file.HFileUtils;

public class SrcImporter extends Wrapper
{
  public SrcImporter()
  {
    super(dai.new_HADASrcImporter(), true); 
  }

  public SrcImporter(Collection<File> files, boolean overwrite)
  {
    this();
    for (File f : files)
      addPath(HFileUtils.getAbsolutePath(f));

    setOverwrite(overwrite);
  }
  
  public void deleteCObject()
  {
    dai.delete_HADASrcImporter(m_cPtr);  
  }
  
  public void addPath(String path)
  {
    dai.HADASrcImporter_addPath(m_cPtr, path);
  }
  
  public StringIter getConflictedFilesIter()
  {
    long cPtr = dai.HADASrcImporter_createConflictedFilesIter(m_cPtr);
    // A zero handle means no iterator was created, so the method returns null, and
    // getConflictedFiles turns that into an empty list.
    if (cPtr == 0)
      return null;
    else
      return new StringIter(cPtr,this);
  }
  
  public ArrayList<String> getConflictedFiles()
  {
    ArrayList<String> files = new ArrayList<String>();
    StringIter iter = getConflictedFilesIter();
    if (iter == null)
      return files;
    while (iter.hasNext())
      files.add(iter.next());
    return files;
  }
  
  public StringIter createPathIter()
  {
    long cPtr = dai.HADASrcImporter_createPathIter(m_cPtr);
    return new StringIter(cPtr,this);
  }
  
  /**
   * The flag is held only in this Java field.
   */
  public void setOverwrite(boolean val)
  {
    m_overwrite = val;
  }
  
  public boolean isOverwrite()
  {
    return m_overwrite;
  }

  private boolean m_overwrite;
}
