/*
 * Turns files into relative or shared paths. Each canonical path is split into a list of names,
 * ordered from the file up to its root, and these lists are compared from the root end.
 * getRelativePath and getCommonPath both build their lists with getPathList, and matchPathLists
 * does the comparison for relative paths.
 */
package ui.dlg.packager.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ui.utils.file.HFileUtils;

public class RelativePath
{
    /**
     * Builds the list leaf first, so /a/b/c.txt gives [c.txt, b, a]. A root whose name is empty
     * adds its path minus the trailing separator, so "C:\" gives "C:", while a one-character root
     * such as "/" adds nothing. Returns null if canonicalization throws.
     */
    private static List getPathList(File f) {
        List l = new ArrayList();
        if (f == null) {
            return l;
        }
        File r;
        try {
            r = f.getCanonicalFile();
            while (r != null) {
                String name = r.getName();
                if (name.isEmpty()) {
                    int len;
                    len = r.getPath().length();
                    if (len > 1 && r.getPath().charAt(len - 1) == File.separatorChar) {
                        l.add(r.getPath().substring(0, len - 1));
                    }
                }
                else {
                    l.add(name);
                }
                r = r.getParentFile();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            l = null;
        }
        return l;
    }

    private static String matchPathLists(final List r, final List f) {
        int i;
        int j;
        String s;
        // iterate while both lists are equal
        s = "";
        i = r.size() - 1;
        j = f.size() - 1;

        // first eliminate common root
        while (i >= 0 && j >= 0 && r.get(i).equals(f.get(j))) {
            i--;
            j--;
        }

        // for each remaining level in the home path, add a ..
        boolean needsSep = false;
        for (; i >= 0; i--) {
            if (needsSep) {
                s += HFileUtils.LINUX_FILE_SEPARATOR_STR;
            }
            s += "..";
            needsSep = true;
        }

        // for each level in the file path, add the path
        for (; j >= 1; j--) {
            if (needsSep) {
                s += HFileUtils.LINUX_FILE_SEPARATOR_STR;
            }
            s += f.get(j);
            needsSep = true;
        }

        // file name
        if (j >= 0) {
            if (needsSep) {
                s += HFileUtils.LINUX_FILE_SEPARATOR_STR;
            }
            s += f.get(j);
        }
        return s;
    }

    public static String getRelativePath(File relativeTo, File f) {
        File r;
        List homelist;
        List filelist;
        String s;

        // If f already resolves under relativeTo, its own path is returned unchanged. If either
        // file is missing, no comparison is made. Backslashes are converted to "/" in every case.
        if ((relativeTo.exists() && f.exists())) {
            r = new File(relativeTo, f.getPath());
            if (r.exists()) {
                s = f.toString();
            }
            else {
                homelist = getPathList(relativeTo);
                filelist = getPathList(f);
                s = matchPathLists(homelist, filelist);
            }

        }
        else {
            // one of these files does not exist, return file's path.
            s = f.toString();
        }
        s = s.replaceAll("\\\\", "/");
        return s;
    }

    public static String getCommonPath(File f1, File f2) {
        List list1;
        List list2;
        int i;
        int j;

        String common = "";

        list1 = getPathList(f1);
        list2 = getPathList(f2);
        // Joins the shared root-side names with "/", so /a/b/c and /a/b/d give "a/b". Paths with
        // nothing in common give "".
        for (i = list1.size() - 1, j = list2.size() - 1; (i >= 0) && (j >= 0) && list1.get(i).equals(list2.get(j)); i--, j--) {
            if (common.isEmpty()) {
                common = (String) list1.get(i);
            }
            else {
                common += "/" + list1.get(i);
            }
        }
        return common;
    }
}
