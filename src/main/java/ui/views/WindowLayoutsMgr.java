/*
 * Keeps one list of named layouts, split at m_customLayoutIndex: the subclass's built-in layouts
 * come first, then user layouts read from the custom layout directory. initLayouts fills the list.
 * Each lookup, add or remove scans either the whole list or only the part past the split, so a
 * name may appear in both parts, and the built-in entry then wins lookups. Each entry holds a
 * layout file path and an optional workspace file path, which sits in a sibling "workspace"
 * directory under the same file name.
 */
package ui.views;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;

/**
 * Abstract base class for layout mgrs
 */
public abstract class WindowLayoutsMgr
{
    /**
     * Number of built-in entries: indices below it are built-in, indices at or above it are
     * custom. It is zero and the list is empty until initLayouts runs, so lookups return null or
     * false before then.
     */
    private   int                   m_customLayoutIndex;
    protected ArrayList<LayoutState> m_layoutStates = new ArrayList<LayoutState>();

    protected WindowLayoutsMgr()
    {
    }

    protected void initLayouts()
    {
        m_layoutStates = new ArrayList<LayoutState>();

        initDefaultLayouts();
        // Taken after the defaults and before the custom scan, so e.g. three defaults put the
        // first custom layout at index 3.
        m_customLayoutIndex = m_layoutStates.size();
        initCustomLayouts();
    }

    protected void initDefaultLayouts()
    {
        for(Pair<String, String> layout : getDefaultLayoutNames())
        {
            String name = layout.getObj1();
            String filename = layout.getObj2();
            
            // Each pair is (display name, file name); HJideUtils resolves the file name to a path,
            // and the workspace path is left null so LayoutState probes for one.
            filename = HJideUtils.getPredefinedLayoutFileName(filename);
            m_layoutStates.add(new LayoutState(name, filename, null));
        }
    }

    // implement me!
    protected abstract Collection<Pair<String, String>> getDefaultLayoutNames();
    
    // implement me!
    public abstract short getLayoutVersion();

    /**
     * Subclasses may override this to return false, which makes getWorkspaceLayoutFile return null
     * for every name.
     */
    public boolean isWorkspaceLayoutSupported()
    {
        return true;
    }

    protected void initCustomLayouts()
    {
        File projectDir = HJideUtils.getCustomLayoutDir();
        if (projectDir != null)
        {
            // listFiles returns null when the directory is missing or unreadable, and its order is
            // unspecified, so custom layouts are appended in whatever order the file system lists
            // them.
            File[] files = projectDir.listFiles();
            if (files != null && files.length > 0)
            {
                for (File f : files)
                {
                    if (!f.isDirectory())
                    {
                        String name = f.getName();
                        if (name.endsWith("layout"))
                        {
                            // The workspace path is derived here whether or not that file exists,
                            // e.g. /dir/mine.layout gives /dir/workspace/mine.layout.
                            String workspaceFile = f.getParentFile().getAbsolutePath() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "workspace" + HFileUtils.LINUX_FILE_SEPARATOR_STR + f.getName();
                            // Drops the suffix plus the one character before it, e.g. mine.layout
                            // becomes mine.
                            String layoutName = name.substring(0, name.length() - ("layout".length() + 1));
                            m_layoutStates.add(new LayoutState(layoutName, f.getAbsolutePath(), workspaceFile));
                        }
                    }
                }
            }
        }
    }

    // API to be used to inform this class about the new layout.
    public void addLayout(String name, String fileName, String workspaceFile)
    {
        // Only custom entries are searched, so a name matching a built-in adds a second entry,
        // which getLayoutFile never returns because it finds the built-in first.
        for(int i = m_customLayoutIndex; i < m_layoutStates.size(); ++i)
        {
            LayoutState s = m_layoutStates.get(i);
            String existingName = s.getName();
            if (name.equals(existingName))
            {
                s.setFileName(fileName);
                s.setWorkspaceFileName(workspaceFile);
                return;
            }
        }
        
        m_layoutStates.add(new LayoutState(name, fileName, workspaceFile));
    }
    
    public String getLayoutFile(String name)
    {
        // Searches built-ins first and returns null when nothing matches; name must not be null,
        // since equals is called on it.
        for(LayoutState s : m_layoutStates)
        {
            String existingName = s.getName();
            if (name.equals(existingName))
            {
                return s.getFileName();
            }
        }
        return null;
    }

    public String getWorkspaceLayoutFile(String name)
    {
        if (!isWorkspaceLayoutSupported())
            return null;

        for(LayoutState s : m_layoutStates)
        {
            String existingName = s.getName();
            if (name.equals(existingName))
            {
                return s.getWorkspaceFileName();
            }
        }
        
        return null;
    }
    
    public void removeLayout(String name)
    {
        for(int i = m_customLayoutIndex; i < m_layoutStates.size(); ++i)
        {
            LayoutState s = m_layoutStates.get(i);            
            String existingName = s.getName();
            if (name.equals(existingName))
            {
                // Deletes the layout and workspace files from disk before dropping the entry;
                // built-in entries cannot be removed, since the scan starts at the split.
                File file = new File(s.getFileName()); 
                if (file.exists())
                {
                    file.delete();
                }
                file = new File(s.getWorkspaceFileName());
                if (file.exists())
                {
                    file.delete();
                }
                m_layoutStates.remove(s);
                return;
            }
        }
    }    

    public boolean isUserDefinedLayout(String name)
    {
        for(int i = m_customLayoutIndex; i < m_layoutStates.size(); ++i)
        {
            LayoutState s = m_layoutStates.get(i);            
            String existingName = s.getName();
            if (name.equals(existingName))
                return true;
        }
        return false;
    }
        
    public void removeAllCustomLayouts()
    {
        // Deletes the files of every custom entry. initLayouts then rebuilds the list from the
        // defaults and rescans the directory, so a file whose delete returned false comes back as
        // a layout.
        for(int i = m_customLayoutIndex; i < m_layoutStates.size(); ++i)
        {
            File file = new File(m_layoutStates.get(i).getFileName()); 
            if (file.exists())
            {
                file.delete();
            }
            file = new File(m_layoutStates.get(i).getWorkspaceFileName());
            if (file.exists())
            {
                file.delete();
            }
        }
        
        initLayouts();
    }
    
    public ArrayList<String> getCustomLayoutNames()
    {
        ArrayList<String> layoutNames = new ArrayList<String>();
        // Names come in list order: directory-scan order first, then those added later through
        // addLayout.
        for(int i = m_customLayoutIndex; i < m_layoutStates.size(); ++i)
        {
            LayoutState ls = m_layoutStates.get(i);
            layoutNames.add(ls.getName());
        }
        return layoutNames;      
    }
    
    public boolean isBuiltInLayout(String name)
    {
        for(int i = 0; i < m_customLayoutIndex; ++i)
        {
            String existingName = m_layoutStates.get(i).getName();
            if (name.equals(existingName))
                return true;
        }
        return false;        
    }
    
    /**
     * Utility class to contain layout information
     */
    private static class LayoutState
    {
        private String m_name;
        private String m_workspaceFile;
        private String m_fileName;
        
        /**
         * Runs for built-ins and for addLayout calls that pass a null workspace path; the
         * directory scan always passes a path.
         */
        public LayoutState(String name, String fileName, String workspaceFile)
        {
            m_name = name;
            m_fileName = fileName;
            
            // Check to see if there is a corresponding ws layout file. If not, 
            // assume one doesn't exist.
            if (workspaceFile == null && fileName != null)
            {
                File f = new File(fileName);
                String wfile = f.getParentFile().getAbsolutePath() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "workspace" + HFileUtils.LINUX_FILE_SEPARATOR_STR + f.getName();
                File wsFile = new File(wfile);
                if (wsFile.exists())
                    workspaceFile = wfile;
            }
            m_workspaceFile = workspaceFile;
        }
        
        public String getName()
        {
            return m_name;
        }
        
        public void setFileName(String fileName)
        {
            m_fileName = fileName;
        }
        
        public String getFileName()
        {
            return m_fileName;
        }
        
        public void setWorkspaceFileName(String fileName)
        {
            m_workspaceFile = fileName;
        }
        
        public String getWorkspaceFileName()
        {
            return m_workspaceFile;
        }
    }
}
