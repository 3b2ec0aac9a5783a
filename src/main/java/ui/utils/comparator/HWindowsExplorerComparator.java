package ui.utils.comparator;

import java.io.File;
import java.util.Comparator;

import ui.utils.Strings;

/**
 * Orders files as a file explorer does: directories first, then by name with numbers compared
 * by value, case ignored.
 */
public class HWindowsExplorerComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        // Asks the file system; a missing file counts as not a directory.
        boolean d1 = f1.isDirectory();
        boolean d2 = f2.isDirectory();
        if (d1 != d2) {
            // Directories always come before files, whatever their names.
            return d1 ? -1 : 1;
        }
        return Strings.<String>getNaturalComparator().compare(f1.getName(), f2.getName());
    }
}
