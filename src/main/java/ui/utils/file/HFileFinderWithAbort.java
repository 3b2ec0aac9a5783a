package ui.utils.file;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import ui.cmd.CommandsProcessor;

public class HFileFinderWithAbort
{

    //#################################################################################
    public interface DirectoryFilter
    {

        /**
         * Call back for each dir passed in (with all subdirs)
         * @param dir
         * @return true if we should search this directory, otherwise false
         */
        boolean shouldSearchDir( File dir );
    }

    private DirectoryFilter m_filter;
    private boolean         m_cancel = false;

    //########################################################################
    //### CONSTRUCTION

    //************************************************************************
    /**
     * Create a finder that uses the given directory filter (may be null)
     */
    public HFileFinderWithAbort( DirectoryFilter filter )
    {
        m_filter = filter;
    }

    //************************************************************************
    /**
     * Used to abort the search while in progress
     */
    public void cancel()
    {
        m_cancel = true;
    }

    //************************************************************************
    /**
     * Used to search for files
     *
     * @param dirOrFile  directory or file to start the search
     * @param filesRet   where to put the files found
     * @param extensions list of extensions to look for
     *
     * @return return filesRet passed back as passing
     */
    public List<File> findAllFilesWithExtensions( File dirOrFile, List<File> filesRet, List<String> extensions )
    {
        // Checked on every call, so a cancel stops both the current directory and every level
        // above it.
        if (m_cancel) {
            return filesRet;
        }

        if (!dirOrFile.isDirectory()) {
            for ( String ext : extensions ) {
                // if we find a file with a matching extension put it in our return list
                if (dirOrFile.getName().endsWith(ext)) {
                    filesRet.add(dirOrFile);
                    break;
                }
            }
            return filesRet;
        }

        // if we have a directory filter make sure we should search this location
        if (m_filter != null && !m_filter.shouldSearchDir(dirOrFile)) {
            return filesRet;
        }

        String message = "Searching " + dirOrFile;
        CommandsProcessor.getTaskStatus().changeStatus(message);

        // list the directory for files
        File[] files = dirOrFile.listFiles();

        // listFiles returns null on an I/O error or when access is denied. That directory is then
        // skipped.
        if (files == null) {
            return filesRet;
        }

        // keep searching depth first
        for ( File file : files ) {
            if (m_cancel) {
                return filesRet;
            }
            findAllFilesWithExtensions(file, filesRet, extensions);
        }

        return filesRet;
    }
}
