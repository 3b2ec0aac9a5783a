/*
 * Tracks custom layout files for each report-holder type, each type in its own subdirectory under
 * the custom layout directory, and builds the paths to them. getDirectoryForSummaryType supplies
 * the subdirectory name for path building, for the startup scan in initCustomLayouts, and for the
 * layout list. The m_customLayouts map holds the known files per type. addLayout and removeLayout
 * change this map, and the remove methods also delete the files on disk.
 */
package ui.frank.mgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import ui.frank.report.helper.type.FrankReportHolderType;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;
import ui.views.WindowLayoutsMgr;

/**
 *  The <code>FrankLayoutMgr</code> class decides when to save and restore layouts of views and
 *  toolbars.
 */
public class FrankLayoutMgr extends WindowLayoutsMgr
{
  // UI Layout assignments
  public static String FRANK_LAYOUT = "Frank";
  public static String ALL_LAYOUT = "All";
  
  // GLOBALS
  public static final short LAYOUT_VERSION = 7;

  // ATTRIBUTES
  private static FrankLayoutMgr ms_layoutStateMgr;

  // custom layout files per report holder type
  private HashMap<FrankReportHolderType, ArrayList<File>> m_customLayouts = new HashMap<FrankReportHolderType, ArrayList<File>>();
  
  
  /**
   * The instance is created on the first call and reused after that, but the public constructor
   * still allows separate instances with their own maps.
   */
  public static FrankLayoutMgr sharedInstance()
  {
    if (ms_layoutStateMgr == null)
    {
      ms_layoutStateMgr = new FrankLayoutMgr();
    }

    return ms_layoutStateMgr;
  }

  // CONSTRUCTORS
  /** Constructor */
  public FrankLayoutMgr()
  {
    initLayouts();
  }
  
  @Override
  protected Collection<Pair<String, String>> getDefaultLayoutNames()
  {
    // Both default layout names point to the same "frank.layout" file.
    ArrayList<Pair<String, String>> layouts = new ArrayList<Pair<String, String>>();
    
    layouts.add(new Pair<String, String>(FRANK_LAYOUT, "frank.layout"));
    layouts.add(new Pair<String, String>(ALL_LAYOUT, "frank.layout"));
    
    return layouts;
  }

  // OVERRIDDEN METHODS

  @Override
  public short getLayoutVersion()
  {
    return LAYOUT_VERSION;
  }

  
  // support multiple layouts for a single view

  public ArrayList<String> getCustomLayoutNames(FrankReportHolderType typ)
  {
    ArrayList<String> arr = new ArrayList<String>();
    
    if (m_customLayouts.containsKey(typ)) // have custom files
    {
      ArrayList<File> files = m_customLayouts.get(typ);
      
      for (File f : files)
      {
        // Keeps the file name up to its last dot, so "timeline.layout" becomes "timeline" and
        // "a.b.layout" becomes "a.b".
        arr.add(f.getName().substring(0, f.getName().lastIndexOf(".")));
      }
    }
    
    return arr;
  }

  public String getLayoutFile(FrankReportHolderType typ, String layoutName)
  {
    
    File layoutDir = HJideUtils.getCustomLayoutDir(); 
    
    // For COMPILE_SUMMARY and "mine" this gives <customLayoutDir>/compile_summary/mine.layout. A
    // forward slash is used on every platform.
    return layoutDir + HFileUtils.LINUX_FILE_SEPARATOR_STR + getDirectoryForSummaryType(typ) + HFileUtils.LINUX_FILE_SEPARATOR_STR + layoutName + ".layout";
    
  }
  
  public String getLayoutDir(FrankReportHolderType typ)
  {
    File layoutDir = HJideUtils.getCustomLayoutDir();
    
    return layoutDir + HFileUtils.LINUX_FILE_SEPARATOR_STR + getDirectoryForSummaryType(typ);
    
  }
  
  @Override
  protected void initCustomLayouts()
  {

    File layoutDir = HJideUtils.getCustomLayoutDir(); 
    
    if (layoutDir != null)
    {
      for (FrankReportHolderType typ : FrankReportHolderType.values())
      {
        
        // Types with no case in getDirectoryForSummaryType all scan the shared "reports"
        // subdirectory.
        File typDir = new File(layoutDir + HFileUtils.LINUX_FILE_SEPARATOR_STR + getDirectoryForSummaryType(typ));
        
        if (typDir.exists())
        {
          File[] files = typDir.listFiles();
        
          if (files != null && files.length > 0)
          {
            for (File f : files)
            {
              //only files / filter out other stuff
              if (!f.isDirectory())
              {
                String name = f.getName();
                
                // Only the suffix is checked, with no dot required, so any file name ending in
                // "layout" is collected.
                if (name.endsWith("layout"))
                {
                  // The first file for a type creates its list. putIfAbsent returns the existing
                  // list for later files, and those files are appended to it.
                  ArrayList<File> prev = m_customLayouts.putIfAbsent(typ, new ArrayList<File>(Collections.singletonList(f)));
                 
                  if (prev != null)
                  {
                    prev.add(f);
                  }
                }
              }
            }
          }
        }
      }
    }
  }


  public void addLayout(FrankReportHolderType typ, String f)
  {
    
    // The first layout for a type creates the list. Later adds skip a path already present,
    // because File equality compares paths.
    ArrayList<File> prev = m_customLayouts.putIfAbsent(typ, new ArrayList<File>(Collections.singletonList(new File(f))));
   
    if (prev != null)
    {
      if (!prev.contains(new File(f)))
      {
        prev.add(new File(f));
      }
    }
  }
  
  /**
   * Removes the named custom layout for the given type and deletes its file.
   *
   */
  public void removeLayout(FrankReportHolderType typ, String layoutName)
  {
    String fileName = layoutName + ".layout";
  
    ArrayList<File> files = m_customLayouts.get(typ);
  
    if (files != null)
    {
      // Only the first file with a matching name is handled.
      for (File file : files)
      {
        if (file.getName().equals(fileName))
        {
          // The loop breaks right after this removal, so the list is never walked again after it
          // changes.
          files.remove(file);
          // Removing an emptied list keeps containsKey true only for types that still have
          // layouts.
          if (files.size() == 0)
          {
            m_customLayouts.remove(typ);
          }
          if (file.exists()) file.delete();
          break;
        }
      }
    }
  }
  
  public void removeAllCustomLayouts(FrankReportHolderType typ)
  {
    if (m_customLayouts.containsKey(typ))
    {
      ArrayList<File> files = m_customLayouts.get(typ);
      
      for (File file : files)
      {
        // Every tracked file for the type is deleted from disk before the type's entry is dropped.
        if (file.exists()) file.delete();
      }
      
      m_customLayouts.remove(typ);
    }
    
  }
  
  
  public String getDirectoryForSummaryType(FrankReportHolderType typ)
  {
    // Any type not matched below uses "reports".
    String subdir = "reports";
    
    switch(typ)
    {
      case COMPILE_SUMMARY:
        subdir = "compile_summary";
        break;
      case XCLBIN:
        subdir = "xclbin";
        break;
      case LINK_SUMMARY:
        subdir = "link_summary";
        break;
      case RUN_SUMMARY:
        subdir = "run_summary";
        break;
      case AIE_COMPILE_SUMMARY:
        subdir = "aiecompile_summary";
        break;
      case AIE_RUN_SUMMARY:
        subdir = "aierun_summary";
        break;
      default:
        break;
    }
    
    return subdir;
  }
  
}
