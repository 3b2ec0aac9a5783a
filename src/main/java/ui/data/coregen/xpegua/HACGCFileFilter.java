package ui.data.coregen.xpegua;

import java.io.File;

import ui.utils.file.HFileFilter;

/**
 * File filter that accepts directories and files with a given extension.
 */
public class HACGCFileFilter extends HFileFilter {
    
    // File extension without preceding period.
    private String _extension;
    private String _description;

    /**
     * Returns whether the specified file should be shown.
     * @param f File to see if it should be shown.
     * @return True if the file should be shown, false otherwise.
     */
    @Override
    public boolean accept(File f) {

        // Matching lowercases the file name but not _extension, so the extension must be given in
        // lower case, e.g. "coe" matches "DATA.COE".
        if(f.getName().toLowerCase().endsWith("."+_extension)) {
            return true ;
        }
        // Directories are always accepted so the user can navigate into them.
        if (f.isDirectory()) return true;
        return false;
    }

    /**
     * Get a human readable description of this filter.
     * @return Description of the file type accepted by this filter.
     */
    @Override
    public String getDescription()
    {
        return _description;
    }
    
    
    /**
     * Construct a file filter for files of type extension.
     * @param extension File extension, not including period.
     * @param description Description of the accepted file type.
     */
    public HACGCFileFilter(String extension, String description)
    {
        _extension = extension;
        _description = description;
    }

}
