/*
 * A File used as a tree node whose toString gives the last path segment, or the absolute path when
 * that segment is empty.
 */
package ui.utils.swing.tree.model.file;

import java.io.File;

import ui.utils.file.HFileUtils;

public class HFileNode extends File {

    public HFileNode(String filePath) {
        super(filePath);
    }

    public HFileNode(File fn) {
        super(HFileUtils.getCanonicalPath(fn));
    }

    public HFileNode(File parentFn, String fn) {
        super(parentFn, fn);
    }

    public String toString() {
        String fn = getName();
        if (!fn.equals("")) {
            return fn;
        }
        // A root such as "/" has an empty name.
        return getAbsolutePath();
    }
}
