/*
 * Static helpers that the rest of the program calls for file work: every member is static, and
 * many String overloads simply wrap a File version. Path comparisons and containment checks first
 * canonicalize both paths and turn separators into '/', so either platform's form is accepted.
 * Errors are handled in three ways: some methods throw IOException, others log through HSystem.log
 * and return false, "" or an empty list, and the interactive ones tell the user through
 * HOptionPane dialogs. Shared state is small: the deleteOnExit list, which processDeleteOnExit
 * later drains, and one timer that runs every scheduled file watcher.
 */
package ui.utils.file;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermission;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.watch.HFileChangedWatcher;
import ui.utils.swing.HOptionPane;

/**
 * File helpers: paths (canonical, OS independent, relative), names and extensions, reading and
 * writing, copying and deleting, zip entries and permissions.
 */
public class HFileUtils {

    public static final String LINUX_FILE_SEPARATOR_STR = "/";
    public static final String WINDOWS_FILE_SEPARATOR_STR = "\\";
    public static final String SYSTEM_LINE_SEPARATOR = System.lineSeparator();

    /** Files of 50 MB and more are huge: views load them lazily. */
    private static final int HUGE_FILE_SIZE_MB = 50;

    /**
     * Files registered by deleteOnExit for processDeleteOnExit; every access synchronizes on the
     * list itself.
     */
    private static final List<File> ms_deleteOnExit = new ArrayList<File>();
    /**
     * Shared daemon timer for file watchers, created on the first scheduleFileChangedWatcher call
     * under the class lock and never replaced.
     */
    private static Timer ms_watchTimer;
    /** How a file path starts: at a root ("/", "\", "~", "C:\") or at "./" or "../". */
    private static final Pattern ms_pathStart = Pattern.compile("[/\\\\~]|\\.{1,2}[/\\\\]|[A-Za-z]:[/\\\\]");

    // ---------------------------------------------------------------- validity and tests

    public static boolean isValid(File f) {
        return f != null && Strings.isValid(f.getPath());
    }

    public static boolean isValid(String path) {
        return Strings.isValid(path);
    }

    /** True if the file exists and can be read; tells the user if not. */
    public static boolean validate(File f) {
        // A null, missing or unreadable file all lead to the error dialog and false.
        if (existsAndReadable(f)) {
            return true;
        }
        HOptionPane.showMessageDialog((Component) null, "Cannot read file '" + getAbsolutePath(f) + "'.", "File Error",
            JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /** A path of printable ASCII characters a file name may hold. */
    public static boolean isValidPath(String path) {
        // All three checks must hold; hasPathCharacters rejects control characters and the
        // characters <>|"?*.
        return Strings.isValid(path) && Strings.isStringEnglishLanguage(path) && hasPathCharacters(path);
    }

    /**
     * True if the text names a file by its path, as a recent-file entry or a "file:line" location
     * does: it starts at a root ("/", "\", "~", "C:\") or at "./" or "../", and holds only
     * characters a path may hold. Other text ("About", "I/O Planning") is no path.
     */
    public static boolean isFilePath(String path, boolean mustBeValid) {
        // With mustBeValid false only null is rejected here; Strings.isValid is skipped and the
        // pattern decides.
        if (path == null || (mustBeValid && !Strings.isValid(path))) {
            return false;
        }
        // lookingAt anchors the pattern at the start only, so "./a.v:12" passes, while "About" and
        // "I/O Planning" fail because neither starts with a root, "./" or "../".
        return ms_pathStart.matcher(path).lookingAt() && hasPathCharacters(path);
    }

    /** No control characters and none of the characters no file name may hold. */
    private static boolean hasPathCharacters(String path) {
        // ':' is allowed so drive letters ("C:\") and "file:line" suffixes pass; any char below
        // 32, such as tab or newline, fails.
        for (char c : path.toCharArray()) {
            if (c < 32 || "<>|\"?*".indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean exists(File f) {
        return f != null && f.exists();
    }

    public static boolean exists(String path) {
        return Strings.isValid(path) && new File(path).exists();
    }

    public static boolean pathExists(File f) {
        return exists(f);
    }

    public static boolean existsAndReadable(File f) {
        return exists(f) && f.canRead();
    }

    public static boolean existsAndReadable(String path) {
        return Strings.isValid(path) && existsAndReadable(new File(path));
    }

    public static boolean isReadable(File f) {
        return f != null && f.canRead();
    }

    public static boolean canRead(File f) {
        return isReadable(f);
    }

    /** A file that exists is writable if it can be written; a new one if its directory can be. */
    public static boolean isWritable(File f) {
        if (f == null) {
            return false;
        }
        // An existing file is judged by its own write permission, whatever its directory allows.
        if (f.exists()) {
            return f.canWrite();
        }
        // For a new file, walk up to the nearest ancestor that exists: for "/tmp/new/a/b.txt" with
        // only "/tmp" present, "/tmp" decides; getAbsoluteFile makes a bare name like "b.txt"
        // start from the working directory.
        File parent = f.getAbsoluteFile().getParentFile();
        while (parent != null && !parent.exists()) {
            parent = parent.getParentFile();
        }
        return parent != null && parent.canWrite();
    }

    public static boolean isWritable(String path) {
        return Strings.isValid(path) && isWritable(new File(path));
    }

    public static boolean isHidden(String path) {
        // A leading '.' counts as hidden even where File.isHidden says no, so ".cache" is hidden
        // on every platform.
        return Strings.isValid(path) && (new File(path).isHidden() || getName(path).startsWith("."));
    }

    /** An empty file, or a directory without entries. */
    public static boolean isEmpty(File f) {
        // A null or missing file counts as empty, and so does a directory whose listing fails
        // (list() returns null).
        if (f == null || !f.exists()) {
            return true;
        }
        if (f.isDirectory()) {
            String[] names = f.list();
            return names == null || names.length == 0;
        }
        return f.length() == 0;
    }

    public static boolean isDirectoryEmpty(String path) {
        return Strings.isValid(path) && isEmpty(new File(path));
    }

    public static boolean isHuge(File f) {
        return isHuge(f, HUGE_FILE_SIZE_MB);
    }

    public static boolean isHuge(File f, int sizeMB) {
        return isFileSizeGreaterThan(f, sizeMB);
    }

    public static boolean isFileSizeGreaterThan(File f, int sizeMB) {
        // The long factors keep the product from overflowing int, since 2048 MB is already 2^31
        // bytes. The size must be strictly greater, and a directory is never over the limit.
        return f != null && f.isFile() && f.length() > sizeMB * 1024L * 1024L;
    }

    /** Size of the file in bytes (0 if it is not there). */
    public static double getFileSize(String path) {
        // The long length is widened to double; File.length gives 0 for a missing file, so a
        // missing path also yields 0.
        return Strings.isValid(path) ? new File(path).length() : 0;
    }

    /** "12.3 KB". */
    public static String formatSize(File f) {
        long size = (f == null) ? 0 : f.length();
        String[] units = {"bytes", "KB", "MB", "GB", "TB"};
        double s = size;
        int u = 0;
        // Divide by 1024 until below 1024 or at TB: 12595 bytes gives 12.299 KB, printed "12.3
        // KB"; below 1024 the exact count is printed, as "1000 bytes".
        while (s >= 1024 && u < units.length - 1) {
            s /= 1024;
            u++;
        }
        return (u == 0) ? size + " " + units[0] : String.format("%.1f %s", s, units[u]);
    }

    /** A file on this machine: not a network (UNC) path. */
    public static boolean isLocalFile(File f) {
        return f != null && !isUNCPath(f.getPath());
    }

    public static boolean isWindowsLocalFile(File f) {
        return HSystem.isWindows() && isLocalFile(f);
    }

    public static boolean isUNCPath(String path) {
        // Both forms of the double leading separator count, as in \\host\share and //host/share.
        return path != null && (path.startsWith("\\\\") || path.startsWith("//"));
    }

    public static boolean isAbsolutePath(String path) {
        // getPrefixLength also accepts roots of the other platform, so "C:/x" is absolute on Linux
        // and "/x" on Windows, where File.isAbsolute alone says no.
        return Strings.isValid(path) && (new File(path).isAbsolute() || getPrefixLength(path) > 0);
    }

    /** Length of the root of the path: "/" 1, "C:/" 3, "\\host\" of a UNC path, 0 for a relative one. */
    public static int getPrefixLength(String path) {
        if (!Strings.isValid(path)) {
            return 0;
        }
        if (isUNCPath(path)) {
            // For \\host\share the search starts after the two leading separators: host ends at
            // index 4 of "host\share", giving 4 + 3 = 7, the length of \\host\; with no further
            // separator the whole path is the prefix.
            int idx = indexOfFileSeparator(path.substring(2));
            return (idx < 0) ? path.length() : idx + 3;
        }
        // A drive letter: "C:/x" gives 3, while the drive-relative "C:x" gives 2.
        if (path.length() >= 2 && Character.isLetter(path.charAt(0)) && path.charAt(1) == ':') {
            return (path.length() > 2 && isSeparator(path.charAt(2))) ? 3 : 2;
        }
        // Otherwise one leading separator is the root ("/x" gives 1), and anything else is
        // relative (0).
        return isSeparator(path.charAt(0)) ? 1 : 0;
    }

    /** A file whose text is encrypted (protected HDL or IP). */
    public static boolean isEncrypted(String path) {
        if (!existsAndReadable(path)) {
            return false;
        }
        // Only the first read, of at most 64 KB, is scanned; the markers are looked for in that
        // head, not in the whole file.
        byte[] buf = new byte[65536];
        try (InputStream in = new FileInputStream(path)) {
            int n = in.read(buf);
            // ISO-8859-1 maps every byte to one char, so binary content decodes without errors;
            // lower-casing makes the marker match regardless of case.
            String head = (n <= 0) ? "" : new String(buf, 0, n, StandardCharsets.ISO_8859_1).toLowerCase();
            return head.contains("begin_protected") || head.contains("protect begin");
        } catch (IOException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- paths

    public static boolean isSeparator(char c) {
        return c == '/' || c == '\\';
    }

    public static String getAbsolutePath(File f) {
        return (f == null) ? "" : f.getAbsolutePath();
    }

    /** The path in braces, as a Tcl argument. */
    public static String getAbsolutePathWithBrackets(File f) {
        // Tcl braces keep spaces and other special characters literal, and the '/' separators
        // leave no backslashes in the argument.
        return "{" + getOSIndependentPath(getAbsolutePath(f)) + "}";
    }

    /** The file for messages: its canonical path, marked if it is not there. */
    public static String toString(File f) {
        return (f == null) ? "null" : getCanonicalPath(f) + (f.exists() ? "" : " (does not exist)");
    }

    public static String getPath(File f) {
        return (f == null) ? "" : f.getPath();
    }

    public static String getCanonicalPath(File f) {
        return getCanonicalPath(f, false, false);
    }

    public static String getCanonicalPath(File f, boolean osIndependent) {
        return getCanonicalPath(f, osIndependent, false);
    }

    /** The canonical path (the absolute one if that fails); with '/' if asked; with a trailing '/' for a directory if asked. */
    public static String getCanonicalPath(File f, boolean osIndependent, boolean appendSeparatorToDir) {
        if (f == null) {
            return "";
        }
        String path;
        try {
            // getCanonicalPath resolves "." and ".." entries; when it throws, the plain absolute
            // path is used unresolved.
            path = f.getCanonicalPath();
        } catch (IOException | SecurityException e) {
            path = f.getAbsolutePath();
        }
        if (osIndependent) {
            path = getOSIndependentPath(path);
        }
        // The separator is added only to an existing directory, since isDirectory is false for a
        // missing path; an osIndependent path gets '/', otherwise the platform separator, and
        // never twice.
        if (appendSeparatorToDir && f.isDirectory()) {
            path = osIndependent ? appendFileSeparator(path) : (path.endsWith(File.separator) ? path : path + File.separator);
        }
        return path;
    }

    public static String getCanonicalPath(String path) {
        return Strings.isValid(path) ? getCanonicalPath(new File(path)) : "";
    }

    public static String getCanonicalPath(String path, boolean osIndependent, boolean appendSeparatorToDir) {
        return Strings.isValid(path) ? getCanonicalPath(new File(path), osIndependent, appendSeparatorToDir) : "";
    }

    public static String getCanonicalPath(Path path) {
        return (path == null) ? "" : getCanonicalPath(path.toFile());
    }

    public static File getCanonicalFile(File f) {
        return (f == null) ? null : new File(getCanonicalPath(f));
    }

    public static File getCanonicalFile(String path) {
        return Strings.isValid(path) ? getCanonicalFile(new File(path)) : null;
    }

    public static List<String> getCanonicalPaths(List<File> files) {
        List<String> paths = new ArrayList<String>();
        for (File f : files) {
            paths.add(getCanonicalPath(f));
        }
        return paths;
    }

    public static List<String> convertFileListToPathList(List<File> files) {
        List<String> paths = new ArrayList<String>();
        for (File f : files) {
            paths.add(getPath(f));
        }
        return paths;
    }

    /** The real path with links resolved (the canonical one if that fails). */
    public static String getTrueCanonicalPath(File f) {
        try {
            // toRealPath needs the file to exist and follows symbolic links; a missing file throws
            // and falls back to the canonical path.
            return f.toPath().toRealPath().toString();
        } catch (IOException | SecurityException e) {
            return getCanonicalPath(f);
        }
    }

    /** The canonical path relative to the first ancestor named dirName ("robot/x/y.log"); else the canonical path. */
    public static String getRelativeCanonicalPath(File f, String dirName) {
        String path = getOSIndependentPath(getCanonicalPath(f));
        // The search includes a slash on both sides, so only a whole component matches:
        // "/home/u/robot/x/y.log" with "robot" gives "robot/x/y.log", while "robots" would not
        // match. The first such component wins.
        int idx = path.indexOf(LINUX_FILE_SEPARATOR_STR + dirName + LINUX_FILE_SEPARATOR_STR);
        return (idx < 0) ? path : path.substring(idx + 1);
    }

    public static String getCanonicalWorkingDir(boolean osIndependent) {
        return getCanonicalPath(new File(HSystem.getWorkingDir()), osIndependent);
    }

    public static String getCurrentDirectory() {
        return getCanonicalWorkingDir(false);
    }

    public static String getCurrentFolder() {
        return getCanonicalWorkingDir(true);
    }

    public static String getDesktopDir() {
        return HSystem.getDesktopDir();
    }

    /** The path with '/' separators. */
    public static String getOSIndependentPath(String path) {
        // Only backslashes change; a UNC path \\host\x becomes //host/x.
        return (path == null) ? null : path.replace('\\', '/');
    }

    public static String getOSIndependentPath(File f) {
        return (f == null) ? null : getOSIndependentPath(f.getPath());
    }

    public static String getLinuxCompatiblePath(String path) {
        return getOSIndependentPath(path);
    }

    public static String getWindowsCompatiblePath(String path) {
        return (path == null) ? null : path.replace('/', '\\');
    }

    public static String convertFileSeparatorsToSystem(String path) {
        // Both separator kinds become the platform's, so mixed input like "a/b\c" is fully
        // converted.
        return (path == null) ? null : path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    public static String appendFileSeparator(String path) {
        if (path == null) {
            return null;
        }
        // Either separator kind counts as already present, so "C:\dir\" is left as it is.
        return doesEndWithFileSeparator(path) ? path : path + LINUX_FILE_SEPARATOR_STR;
    }

    public static boolean doesEndWithFileSeparator(String path) {
        return path != null && !path.isEmpty() && isSeparator(path.charAt(path.length() - 1));
    }

    public static boolean containsFileSeparator(String path) {
        return indexOfFileSeparator(path) >= 0;
    }

    public static boolean containsFileSeparator(File f) {
        return f != null && containsFileSeparator(f.getPath());
    }

    public static int indexOfFileSeparator(String path) {
        if (path == null) {
            return -1;
        }
        int a = path.indexOf('/');
        int b = path.indexOf('\\');
        // The smaller index of the two separators, or -1 only if neither occurs.
        return (a < 0) ? b : (b < 0) ? a : Math.min(a, b);
    }

    public static int getNumFileSeparators(String path) {
        return Strings.countOccurrences(path, '/') + Strings.countOccurrences(path, '\\');
    }

    public static String[] splitFilePath(String path) {
        if (path == null) {
            return new String[0];
        }
        List<String> parts = new ArrayList<String>();
        // Runs of separators split once and empty parts are dropped: "/a//b/" gives ["a", "b"],
        // losing the root, and "C:\x" gives ["C:", "x"].
        for (String p : path.split("[/\\\\]+")) {
            if (!p.isEmpty()) {
                parts.add(p);
            }
        }
        return parts.toArray(new String[0]);
    }

    /** The path relative to the base directory ("../x/y" where needed); the path itself on another root. */
    public static String getRelativePath(String base, String path) {
        try {
            // Both sides are canonicalized first so ".." and links do not skew the result: base
            // "/a/b" and path "/a/c/d" give "../c/d".
            Path b = new File(base).getCanonicalFile().toPath();
            Path p = new File(path).getCanonicalFile().toPath();
            // Paths on different roots, such as drives "C:\" and "D:\", cannot be relativized, so
            // the given path is returned with '/' separators instead.
            if (!b.getRoot().equals(p.getRoot())) {
                return getOSIndependentPath(path);
            }
            return getOSIndependentPath(b.relativize(p).toString());
        } catch (IOException | IllegalArgumentException e) {
            return getOSIndependentPath(path);
        }
    }

    /** Both paths relative to the directory they have in common. */
    public static Pair<String, String> getRelativePathsBetweenTwoAbsolutePaths(String path1, String path2) {
        String[] a = splitFilePath(getOSIndependentPath(path1));
        String[] b = splitFilePath(getOSIndependentPath(path2));
        int common = 0;
        // Components are compared as exact strings from the start: "/a/b/c" and "/a/d" share one
        // ("a"), giving "b/c" and "d"; identical paths give two empty strings.
        while (common < a.length && common < b.length && a[common].equals(b[common])) {
            common++;
        }
        return new Pair<String, String>(String.join(LINUX_FILE_SEPARATOR_STR, Arrays.copyOfRange(a, common, a.length)),
            String.join(LINUX_FILE_SEPARATOR_STR, Arrays.copyOfRange(b, common, b.length)));
    }

    /** The relative path put onto the base path (an absolute relPath is returned as it is). */
    public static String applyRelativePath(String base, String relPath) {
        // An absolute relPath, by either platform's rules, is returned unchanged; a null or
        // invalid relPath also comes back as given.
        if (!Strings.isValid(relPath) || isAbsolutePath(relPath)) {
            return relPath;
        }
        // normalize folds ".." without touching the disk: base "/a/b" with "../c" gives "/a/c".
        return getOSIndependentPath(new File(base, relPath).toPath().normalize().toString());
    }

    public static boolean compareFilePaths(String p1, String p2) {
        if (p1 == null || p2 == null) {
            // Two nulls are equal; one null never equals a path.
            return p1 == p2;
        }
        // Canonical paths with '/' separators are compared, so "a/../b" and "./b" are equal; the
        // comparison is case-sensitive.
        return getOSIndependentPath(getCanonicalPath(p1)).equals(getOSIndependentPath(getCanonicalPath(p2)));
    }

    public static boolean compareFiles(String p1, String p2) {
        return compareFilePaths(p1, p2);
    }

    /** True if both name the same file; case is ignored if asked (and always on Windows). */
    public static boolean compareFiles(File f1, File f2, boolean ignoreCase) {
        if (f1 == null || f2 == null) {
            return f1 == f2;
        }
        String a = getOSIndependentPath(getCanonicalPath(f1));
        String b = getOSIndependentPath(getCanonicalPath(f2));
        // On Windows case is ignored whatever ignoreCase says, so "C:\Dir\a.v" equals
        // "c:\dir\A.V".
        return (ignoreCase || HSystem.isWindows()) ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean isFileInDir(String dir, String path) {
        return dir != null && isFileInDir(new File(dir), path);
    }

    /** True if the path lies in the directory (or below it). */
    public static boolean isFileInDir(File dir, String path) {
        if (dir == null || path == null) {
            return false;
        }
        // The trailing '/' keeps a sibling with a longer name out: for directory "/a/b", "/a/bc/x"
        // does not match, and neither does the directory's own path "/a/b".
        String d = appendFileSeparator(getOSIndependentPath(getCanonicalPath(dir)));
        return getOSIndependentPath(getCanonicalPath(path)).startsWith(d);
    }

    /** Expands $VAR, ${VAR} and %VAR% with the environment. */
    public static String processEnvironmentVariable(String path) {
        if (path == null) {
            return null;
        }
        // The ${VAR} alternative comes first so its braces are consumed whole; a name stops at the
        // first character that is not a letter, digit or '_'.
        Matcher m = Pattern.compile("\\$\\{(\\w+)\\}|\\$(\\w+)|%(\\w+)%").matcher(path);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Exactly one of the three groups matched, depending on which form was written.
            String name = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
            String value = System.getenv(name);
            // An unset variable keeps its original text ("$NOPE" stays); quoteReplacement stops
            // '$' or '\' in values from being read as group references.
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** "/a/b/.../y/z.txt": the path cut in the middle to at most maxLength characters. */
    public static String truncateFilePath(String path, int maxLength) {
        if (path == null || path.length() <= maxLength) {
            return path;
        }
        String name = getName(path);
        // The room for "..." and "/" is 4: a path of 40 chars, maxLength 20 and name "z.txt" keep
        // 11 head chars, then ".../z.txt", 20 in all. A name longer than maxLength leaves an empty
        // head, and the result is longer than maxLength.
        int headLength = Math.max(0, maxLength - name.length() - 4);
        return path.substring(0, Math.min(headLength, path.length())) + "..." + LINUX_FILE_SEPARATOR_STR + name;
    }

    public static URI uri(File f) {
        return f.toURI();
    }

    public static URI uri(String path) {
        return uri(new File(path));
    }

    /**
     * File, Path and URI are converted directly; anything else is turned into a path string
     * through String.valueOf.
     */
    public static URI uri(Object o) {
        if (o instanceof File) {
            return uri((File) o);
        }
        if (o instanceof Path) {
            return ((Path) o).toUri();
        }
        if (o instanceof URI) {
            return (URI) o;
        }
        return uri(String.valueOf(o));
    }

    /** The text (a path, a name, a command) URL-encoded: one token without spaces, which convertFromURL reads back. */
    public static String convertToURL(String text) {
        // URLEncoder turns spaces into '+' and '/' into "%2F": "a b/c" becomes "a+b%2Fc".
        return (text == null) ? null : URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** The text that convertToURL encoded. */
    public static String convertFromURL(String url) {
        // Decoding also turns '+' back into a space.
        return (url == null) ? null : URLDecoder.decode(url, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- names and extensions

    public static String getName(File f) {
        return (f == null) ? "" : f.getName();
    }

    public static String getName(String path) {
        if (path == null) {
            return "";
        }
        // The last non-empty component, so "a/b/" gives "b" and "/" gives "".
        String[] parts = splitFilePath(path);
        return parts.length == 0 ? "" : parts[parts.length - 1];
    }

    /** The file's name, with its extension if asked, without a trailing separator if asked. */
    public static String getName(String path, boolean withExtension, boolean stripTrailingSeparator) {
        // Trailing separators of either kind are stripped before the name is taken.
        String p = (stripTrailingSeparator && path != null) ? path.replaceAll("[/\\\\]+$", "") : path;
        String name = getName(p);
        return withExtension ? name : removeExtension(name);
    }

    public static String getFileName(String path) {
        return getName(path);
    }

    /** The extension without its dot ("" if none). */
    public static String getExtension(String path) {
        String name = getName(path);
        int idx = name.lastIndexOf('.');
        // A dot at index 0 is not an extension separator: ".bashrc" has none, "a.tar.gz" gives
        // "gz", and "a." gives "" through an empty substring.
        return (idx <= 0) ? "" : name.substring(idx + 1);
    }

    public static String getExtension(File f) {
        return (f == null) ? "" : getExtension(f.getName());
    }

    public static boolean hasExtension(String path) {
        return !getExtension(path).isEmpty();
    }

    public static boolean hasExtension(File f) {
        return f != null && hasExtension(f.getName());
    }

    public static boolean hasExtension(String path, String ext) {
        // A leading dot on ext is ignored, and so is case: "top.V" has the extension ".v".
        return getExtension(path).equalsIgnoreCase(stripDot(ext));
    }

    public static boolean matchExtension(File f, String ext) {
        return f != null && hasExtension(f.getName(), ext);
    }

    public static boolean compareExtensions(String p1, String p2) {
        return getExtension(p1).equalsIgnoreCase(getExtension(p2));
    }

    /** True if the name's extension is one of the comma or space separated extensions. */
    public static boolean containsExtension(String path, String exts) {
        if (exts == null) {
            return false;
        }
        // Extensions may be separated by commas, semicolons or whitespace: "v, sv;vhd" checks v,
        // sv and vhd; empty pieces from leading separators are skipped.
        for (String e : exts.split("[,;\\s]+")) {
            if (!e.isEmpty() && hasExtension(path, e)) {
                return true;
            }
        }
        return false;
    }

    private static String stripDot(String ext) {
        return (ext != null && ext.startsWith(".")) ? ext.substring(1) : ext;
    }

    /** name + "." + ext unless the name already has that extension. */
    public static String appendExtension(String name, String ext) {
        if (name == null || !Strings.isValid(ext)) {
            return name;
        }
        // A name that already ends in that extension, in any case, is left as it is: "top.V" with
        // "v" stays, and "top" with ".v" becomes "top.v".
        return hasExtension(name, ext) ? name : name + "." + stripDot(ext);
    }

    public static String addExtension(String name, String ext) {
        return appendExtension(name, ext);
    }

    public static String removeExtension(String name) {
        if (name == null) {
            return null;
        }
        String ext = getExtension(name);
        // The extension and its dot are cut off the end; on a full path only the last name's
        // extension is seen, so "/x.d/a.tar.gz" gives "/x.d/a.tar" and "/x.d/a" stays unchanged.
        return ext.isEmpty() ? name : name.substring(0, name.length() - ext.length() - 1);
    }

    public static String getPathWithoutExtension(String path) {
        return removeExtension(path);
    }

    public static String getNameWithoutExtension(String path) {
        return removeExtension(getName(path));
    }

    public static String getNameWithoutExtension(File f) {
        return (f == null) ? "" : getNameWithoutExtension(f.getName());
    }

    /** The file's path with its extension replaced (or added). */
    public static String replaceExtension(File f, String ext) {
        // The old extension is removed first, then the new one is added: "a/top.v" with "sv" gives
        // "a/top.sv".
        return appendExtension(removeExtension(f.getPath()), ext);
    }

    /** The file name contains (or, ignoring case if asked, contains) the text. */
    public static boolean containsFileName(File f, String text, boolean ignoreCase) {
        if (f == null || text == null) {
            return false;
        }
        return ignoreCase ? f.getName().toLowerCase().contains(text.toLowerCase()) : f.getName().contains(text);
    }

    /** The file's name is the name (case ignored if asked; extension ignored if asked). */
    public static boolean hasFileName(File f, String name, boolean ignoreCase, boolean ignoreExtension) {
        if (f == null || name == null) {
            return false;
        }
        String n = ignoreExtension ? removeExtension(f.getName()) : f.getName();
        return ignoreCase ? n.equalsIgnoreCase(name) : n.equals(name);
    }

    /** The name with characters that files may not have replaced by '_'. */
    public static String legalizeFileName(String name) {
        // The name is trimmed first, then each of \ / : * ? " < > | and every whitespace character
        // becomes '_': "my file:v2" gives "my_file_v2".
        return (name == null) ? null : name.trim().replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    // ---------------------------------------------------------------- parents and directories

    public static File getParentFile(File f) {
        // The parent of the absolute file, so a bare name like "a.v" still has the working
        // directory as its parent.
        return (f == null) ? null : f.getAbsoluteFile().getParentFile();
    }

    public static File getParentsParentFile(File f) {
        File p = getParentFile(f);
        return (p == null) ? null : p.getParentFile();
    }

    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        // Trailing separators are ignored: "/a/b/" gives "/a", "/a" gives "/", and "a" gives "".
        String p = path.replaceAll("[/\\\\]+$", "");
        int idx = Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
        return (idx < 0) ? "" : (idx == 0 ? p.substring(0, 1) : p.substring(0, idx));
    }

    public static String getParentName(String path) {
        return getName(getParentPath(path));
    }

    /** The path of the file's directory (the path itself for a directory). */
    public static String getDirectoryIfFile(File f) {
        if (f == null) {
            return null;
        }
        // A directory is returned as given; otherwise its absolute parent, so a relative file name
        // yields an absolute directory.
        return f.isDirectory() ? f.getPath() : getParentFile(f).getPath();
    }

    public static String getDirectoryIfFile(String path) {
        // This version works on the string: a missing path is treated as a file and gives its
        // parent path.
        return (path == null || new File(path).isDirectory()) ? path : getParentPath(path);
    }

    /** Makes the directory and its parents; null if it is there, else why it could not be made. */
    public static String mkdirs(String path) {
        if (!Strings.isValid(path)) {
            return "No directory given";
        }
        File f = new File(path);
        // An existing directory counts as success, and a null return means success while a message
        // means failure; mkdirs returns false for a directory that already exists, so isDirectory
        // is checked first.
        if (f.isDirectory() || f.mkdirs()) {
            return null;
        }
        return "Unable to create directory '" + f.getAbsolutePath() + "'";
    }

    public static void makeDirectories(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create directory " + dir.getAbsolutePath());
        }
    }

    public static boolean ensureDirectoryExists(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    // ---------------------------------------------------------------- finding files

    /** All the files and directories below the directory; an IOException where it can't be listed. */
    public static ArrayList<File> getAllFiles(File dir) throws IOException {
        // Integer.MAX_VALUE as depth sets no practical limit; directories are included.
        return getAllFiles(dir, null, true, Integer.MAX_VALUE);
    }

    public static ArrayList<File> getAllFiles(File dir, String nameFilter) throws IOException {
        return getAllFiles(dir, nameFilter, true, Integer.MAX_VALUE);
    }

    /**
     * The files below the directory (to maxDepth levels) whose names contain the filter; directories
     * too if asked. An IOException where the directory can't be listed.
     */
    public static ArrayList<File> getAllFiles(File dir, String nameFilter, boolean includeDirs, int maxDepth)
            throws IOException {
        // A path that is not a listable directory (missing, a file, unreadable) throws here rather
        // than yielding an empty list.
        if (dir == null || dir.listFiles() == null) {
            throw new IOException("Cannot list the directory " + dir);
        }
        ArrayList<File> result = new ArrayList<File>();
        collectFiles(dir, nameFilter, includeDirs, maxDepth, result);
        return result;
    }

    private static void collectFiles(File dir, String nameFilter, boolean includeDirs, int depth, List<File> result) {
        // depth counts the levels still to list: maxDepth 1 lists only dir's own entries, and sub
        // directories are added but not entered.
        File[] children = (dir == null || depth <= 0) ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            // The filter is a case-sensitive substring of the name and applies to directories too;
            // a directory that does not match is still searched.
            boolean match = nameFilter == null || c.getName().contains(nameFilter);
            if (c.isDirectory()) {
                if (includeDirs && match) {
                    result.add(c);
                }
                collectFiles(c, nameFilter, includeDirs, depth - 1, result);
            } else if (match) {
                result.add(c);
            }
        }
    }

    /** Files below the directory whose names contain the text, leaving out sub directories of those names. */
    public static ArrayList<File> getAllFiles(File dir, String nameFilter, String[] excludedDirNames) {
        ArrayList<File> result = new ArrayList<File>();
        File[] children = (dir == null) ? null : dir.listFiles();
        if (children == null) {
            return result;
        }
        // Excluded names are matched exactly at every level, since the same array is passed down;
        // excluded directories are neither listed nor searched, and directories themselves never
        // go into the result.
        List<String> excluded = (excludedDirNames == null) ? new ArrayList<String>() : Arrays.asList(excludedDirNames);
        for (File c : children) {
            if (c.isDirectory()) {
                if (!excluded.contains(c.getName())) {
                    result.addAll(getAllFiles(c, nameFilter, excludedDirNames));
                }
            } else if (nameFilter == null || c.getName().contains(nameFilter)) {
                result.add(c);
            }
        }
        return result;
    }

    /** Files whose names contain the text; in sub directories too if asked. None where the directory can't be listed. */
    public static ArrayList<File> getAllMatchingFiles(File dir, String text, boolean recursive) {
        try {
            // Depth 1 gives the non-recursive case; directories are left out.
            return getAllFiles(dir, text, false, recursive ? Integer.MAX_VALUE : 1);
        } catch (IOException e) {
            return new ArrayList<File>();
        }
    }

    /** Files of the directory whose names contain the text and have one of the extensions. */
    public static List<File> getAllMatchingFilesNonRecursive(File dir, String text, String[] exts) {
        List<File> result = new ArrayList<File>();
        for (File f : getAllMatchingFiles(dir, text, false)) {
            // The break adds a file only once, even if it matches several extensions.
            for (String e : exts) {
                if (hasExtension(f.getName(), e)) {
                    result.add(f);
                    break;
                }
            }
        }
        return result;
    }

    /** Files and directories below the directory whose names hold a match of the regular expression; none where it can't be listed. */
    public static List<File> getAllFilesMatchingPattern(String dir, String regex) {
        // find matches anywhere in the name, so "\.v$" selects names ending in ".v"; directories
        // are tested as well, since getAllFiles lists them.
        Pattern p = Pattern.compile(regex);
        List<File> result = new ArrayList<File>();
        try {
            for (File f : getAllFiles(new File(dir))) {
                if (p.matcher(f.getName()).find()) {
                    result.add(f);
                }
            }
        } catch (IOException e) {
            // an unreadable directory matches nothing
        }
        return result;
    }

    public static void getFiles(File dir, String ext, boolean recursive, ArrayList<File> result) {
        findFilesWithExtension(dir, result, ext, recursive);
    }

    public static void findFilesWithExtension(File dir, List<File> result, String ext, boolean recursive) {
        // A missing or unreadable directory adds nothing; with recursive false only dir's own
        // files are checked.
        File[] children = (dir == null) ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.isDirectory()) {
                if (recursive) {
                    findFilesWithExtension(c, result, ext, true);
                }
            } else if (hasExtension(c.getName(), ext)) {
                result.add(c);
            }
        }
    }

    public static void findFilesWithExtensions(List<File> dirs, List<File> result, String[] exts) {
        for (File dir : dirs) {
            // Each extension walks the whole tree again, so an extension listed twice adds its
            // files twice.
            for (String ext : exts) {
                findFilesWithExtension(dir, result, ext, true);
            }
        }
    }

    public static boolean containsFilesWithExtension(File dir, String ext) {
        List<File> found = new ArrayList<File>();
        // Only the directory's own files are checked, not its sub directories.
        findFilesWithExtension(dir, found, ext, false);
        return !found.isEmpty();
    }

    public static List<File> getAllXprFiles(File dir) {
        List<File> result = new ArrayList<File>();
        findFilesWithExtension(dir, result, "xpr", true);
        return result;
    }

    /** Files of the directory whose names start with the prefix. */
    public static File[] finder(String dir, String prefix) {
        // The prefix is case-sensitive; a directory that cannot be listed yields an empty array,
        // never null.
        File[] files = new File(dir).listFiles((d, name) -> name.startsWith(prefix));
        return (files == null) ? new File[0] : files;
    }

    public static ArrayList<File> getExistingFiles(List<File> files) {
        ArrayList<File> result = new ArrayList<File>();
        for (File f : files) {
            if (exists(f)) {
                result.add(f);
            }
        }
        return result;
    }

    public static ArrayList<File> getNonExistingFiles(List<File> files) {
        ArrayList<File> result = new ArrayList<File>();
        for (File f : files) {
            if (!exists(f)) {
                result.add(f);
            }
        }
        return result;
    }

    /** The first line of the file that contains the text, or null. */
    public static String findInFile(File f, String text) throws IOException {
        // Lines are read one at a time, so the search stops at the first match without loading the
        // whole file.
        try (BufferedReader r = Files.newBufferedReader(f.toPath(), HSystem.getCharset())) {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                if (line.contains(text)) {
                    return line;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- reading

    public static String readFileToString(File f) throws IOException {
        return readFileToString(f, HSystem.getCharset());
    }

    /** The file's text. */
    public static String readFileToString(File f, Charset charset) throws IOException {
        // The whole file is loaded into memory at once.
        return new String(Files.readAllBytes(f.toPath()), charset);
    }

    public static String readFileToString(String path) throws IOException {
        return readFileToString(new File(path));
    }

    public static String readFileToStringIgnoreException(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), HSystem.getCharset());
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** At most maxBytes of the file's text ("" if it cannot be read). */
    public static String readFileToStringIgnoreException(File f, int maxBytes) {
        try (InputStream in = new FileInputStream(f)) {
            // readNBytes stops at maxBytes or at the end of the file, and a negative maxBytes
            // reads nothing; a multibyte character cut at the limit decodes to a replacement
            // character.
            return new String(in.readNBytes(Math.max(0, maxBytes)), HSystem.getCharset());
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    public static String readFileToStringIgnoreException(String path) {
        return readFileToStringIgnoreException(new File(path));
    }

    /** The file's text; with the line ends made "\n" if asked. Other read errors are unchecked. */
    public static String read(File f, boolean unixLineEnds) throws java.io.FileNotFoundException {
        // Only a regular file is read: a directory or a missing path raises FileNotFoundException
        // before any read.
        if (!f.isFile())
            throw new java.io.FileNotFoundException(f.getPath());
        String s;
        try {
            s = new String(Files.readAllBytes(f.toPath()), HSystem.getCharset());
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        // Only "\r\n" pairs change; a lone '\r' stays.
        return unixLineEnds ? s.replace("\r\n", "\n") : s;
    }

    public static List<String> readAllLines(File f) {
        try {
            return Files.readAllLines(f.toPath(), HSystem.getCharset());
        } catch (IOException | RuntimeException e) {
            return new ArrayList<String>();
        }
    }

    public static int getNumberOfLines(File f) {
        return readAllLines(f).size();
    }

    /** The file's text up to (not with) the first line that contains the text; all of it if none does. */
    public static String readTilMatch(File f, String text) {
        StringBuilder sb = new StringBuilder();
        // Every kept line gets '\n', whatever line end the file used; an unreadable file gives "".
        for (String line : readAllLines(f)) {
            if (line.contains(text)) {
                break;
            }
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    /** The stream's text; closes the stream if asked. */
    public static String readString(InputStream in, boolean close) throws IOException {
        try {
            return new String(in.readAllBytes(), HSystem.getCharset());
        } finally {
            if (close) {
                closeQuietly(in);
            }
        }
    }

    public static byte[] readInputStreamToByteArray(InputStream in, int sizeHint) throws IOException {
        // The hint only sizes the initial buffer, never below 32 bytes; the whole stream is read
        // whatever its length.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(32, sizeHint));
        in.transferTo(out);
        return out.toByteArray();
    }

    public static String readInputStreamToString(InputStream in, int sizeHint) throws IOException {
        return new String(readInputStreamToByteArray(in, sizeHint), HSystem.getCharset());
    }

    /** The plain text of an RTF file. */
    public static String readRTFFileToString(File f, Charset charset) {
        javax.swing.text.rtf.RTFEditorKit kit = new javax.swing.text.rtf.RTFEditorKit();
        javax.swing.text.Document doc = kit.createDefaultDocument();
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(f), charset)) {
            // The RTF is parsed into a Swing document, whose text is then taken without the
            // formatting.
            kit.read(r, doc, 0);
            return doc.getText(0, doc.getLength());
        } catch (IOException | javax.swing.text.BadLocationException e) {
            HSystem.log("Cannot read " + getAbsolutePath(f) + ": " + e);
            return "";
        }
    }

    /** The Version attribute of the project file's Project element ("" if none). */
    public static String getVivadoProjectVersion(File projectFile) {
        String text = readFileToStringIgnoreException(projectFile);
        // The whitespace before Version keeps attributes like "XVersion" from matching; only the
        // first Project element is read, and an unreadable file gives "".
        Matcher m = Pattern.compile("<Project[^>]*\\sVersion=\"([^\"]*)\"").matcher(text);
        return m.find() ? m.group(1) : "";
    }

    public static String getVivadoProjectVersion(String path) {
        return getVivadoProjectVersion(new File(path));
    }

    /** A hex digest of the file's canonical path: a stable folder name for the file. */
    public static String generateHashCodeFromFile(File f) {
        String path = getCanonicalPath(f);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(path.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Only the first 8 of the 20 SHA-1 bytes are used, giving 16 hex characters; the same
            // canonical path always gives the same name.
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-1, the String hash in hex is used instead.
            return Integer.toHexString(path.hashCode());
        }
    }

    // ---------------------------------------------------------------- writing

    public static FileOutputStream getFileOutputStream(File f) throws IOException {
        // Missing parent directories are made first; an existing file is overwritten.
        File parent = getParentFile(f);
        if (parent != null) {
            makeDirectories(parent);
        }
        return new FileOutputStream(f);
    }

    public static void write(File f, String text) throws IOException {
        // Parent directories are not made here; the file is created or truncated, and errors are
        // thrown.
        Files.write(f.toPath(), Strings.makeValid(text).getBytes(HSystem.getCharset()));
    }

    /** Writes the text; returns false (logged) if it fails; opens the file in the text editor if asked. */
    public static boolean writeStringToFile(File f, String text, boolean openInEditor) {
        boolean ok = writeStringToFile(text, f);
        if (ok && openInEditor) {
            try {
                // The file opens in the desktop's default application for its type; a failure to
                // open is logged and does not change the result.
                java.awt.Desktop.getDesktop().open(f);
            } catch (IOException | RuntimeException e) {
                HSystem.log("Cannot open " + getAbsolutePath(f) + ": " + e);
            }
        }
        return ok;
    }

    public static boolean writeStringToFile(String text, File f) {
        return writeStringToFile(text, f, HSystem.getCharset());
    }

    public static boolean writeStringToFile(String text, File f, Charset charset) {
        try {
            File parent = getParentFile(f);
            if (parent != null) {
                makeDirectories(parent);
            }
            // Files.write creates the file, or truncates an existing one, before writing.
            Files.write(f.toPath(), Strings.makeValid(text).getBytes(charset));
            return true;
        } catch (IOException | RuntimeException e) {
            HSystem.log("Cannot write " + getAbsolutePath(f) + ": " + e);
            return false;
        }
    }

    public static boolean writeStringToFile(String text, String path) {
        return writeStringToFile(text, new File(path));
    }

    /** Appends the text (and a line end if asked). */
    public static boolean appendStringToFile(String text, boolean newLine, File f) {
        try {
            // The file is created if missing, but its directories are not.
            Files.write(f.toPath(), (Strings.makeValid(text) + (newLine ? SYSTEM_LINE_SEPARATOR : ""))
                .getBytes(HSystem.getCharset()), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return true;
        } catch (IOException | RuntimeException e) {
            HSystem.log("Cannot write " + getAbsolutePath(f) + ": " + e);
            return false;
        }
    }

    public static boolean append(File f, List<String> lines) {
        try {
            // Files.write puts the platform line separator after each line, the last one included.
            Files.write(f.toPath(), lines, HSystem.getCharset(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return true;
        } catch (IOException | RuntimeException e) {
            HSystem.log("Cannot write " + getAbsolutePath(f) + ": " + e);
            return false;
        }
    }

    /** Empties the file. */
    public static boolean clear(File f) {
        return writeStringToFile("", f);
    }

    /** Cuts the file to its last size bytes (the newest part), at a line start. */
    public static void truncateFileSize(File f, long size) {
        if (f == null || f.length() <= size) {
            return;
        }
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // The newest size bytes are kept: from a 100-byte file with size 30, bytes 70 to 99
            // are read. size must fit in an int, since the buffer is one array.
            long start = raf.length() - size;
            raf.seek(start);
            byte[] buf = new byte[(int) size];
            raf.readFully(buf);
            int from = 0;
            // Skip up to and including the first '\n' so the kept text starts with a whole line;
            // with no '\n' at all nothing is kept, and the file ends up empty.
            while (from < buf.length && buf[from] != '\n') {
                from++;
            }
            from = Math.min(buf.length, from + 1);
            // setLength(0) also moves the file pointer back to 0, so the write starts at the
            // beginning.
            raf.setLength(0);
            raf.write(buf, from, buf.length - from);
        } catch (IOException e) {
            HSystem.log("Cannot truncate " + getAbsolutePath(f) + ": " + e);
        }
    }

    public static void removeLastLineFromFile(File f) {
        List<String> lines = readAllLines(f);
        if (!lines.isEmpty()) {
            lines.remove(lines.size() - 1);
            // Lines are joined with the platform line separator, so the file's line ends may
            // change; removing the only line leaves an empty file.
            writeStringToFile(lines.isEmpty() ? "" : String.join(SYSTEM_LINE_SEPARATOR, lines) + SYSTEM_LINE_SEPARATOR, f);
        }
    }

    /** Rewrites the file with "\n" line ends. */
    public static void dos2Unix(File f) {
        String text = readFileToStringIgnoreException(f);
        if (text.indexOf('\r') >= 0) {
            // "\r\n" is replaced first so each pair becomes one '\n'; any lone '\r' left then
            // becomes '\n' too. A file without '\r' is not rewritten.
            writeStringToFile(text.replace("\r\n", "\n").replace('\r', '\n'), f);
        }
    }

    /** Creates the file (and its directories); tells the user if it fails, or if it exists and must not. */
    public static boolean createFile(Component parent, File f, boolean mustNotExist) {
        if (f.exists()) {
            // An existing file is accepted unless mustNotExist, and it is left untouched.
            if (mustNotExist) {
                HOptionPane.showMessageDialog(parent, "File '" + getAbsolutePath(f) + "' already exists.", "File Error",
                    JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return true;
        }
        try {
            File dir = getParentFile(f);
            if (dir != null) {
                makeDirectories(dir);
            }
            // createNewFile returns false if the file appeared meanwhile; no dialog is shown in
            // that case.
            return f.createNewFile();
        } catch (IOException e) {
            HOptionPane.showMessageDialog(parent, "Cannot create file '" + getAbsolutePath(f) + "': " + e.getMessage(),
                "File Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    public static void updateLastAccessed(File f) throws IOException {
        // Sets the modification time, not the access time, to now.
        Files.setLastModifiedTime(f.toPath(), FileTime.fromMillis(System.currentTimeMillis()));
    }

    /**
     * True if the file may be written: its directory can be written and, if it exists, the user
     * agrees to overwrite it. Tells the user what is wrong.
     */
    public static boolean validateOKToCreateFile(Component parent, String title, String path) {
        // The checks run in order and stop at the first failure, each with its own message; only
        // the last one asks for confirmation.
        if (!Strings.isValid(path)) {
            HOptionPane.showMessageDialog(parent, "Please enter a file name.", title, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        File f = new File(path);
        if (f.isDirectory()) {
            HOptionPane.showMessageDialog(parent, "'" + path + "' is a directory.", title, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (!isWritable(f)) {
            HOptionPane.showMessageDialog(parent, "Cannot write to '" + path + "'.", title, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (f.exists()) {
            int answer = HOptionPane.showConfirmDialog(parent, "File '" + path + "' already exists. Overwrite it?", title,
                JOptionPane.YES_NO_OPTION);
            // Any answer other than YES_OPTION refuses.
            return answer == JOptionPane.YES_OPTION;
        }
        return true;
    }

    /** True if the file can be written; else tells the user, with the extra text. */
    public static boolean validateOKToSaveFile(Component parent, String title, String path, String extraMsg) {
        // Writable by the rule of isWritable: an existing file's own permission, or else that of
        // its nearest existing ancestor directory.
        if (Strings.isValid(path) && isWritable(new File(path))) {
            return true;
        }
        HOptionPane.showMessageDialog(parent, "Cannot write to '" + Strings.makeValid(path) + "'." + Strings.makeValid(extraMsg),
            title, JOptionPane.ERROR_MESSAGE);
        return false;
    }

    // ---------------------------------------------------------------- copying, moving, deleting

    /** Copies the file; returns the copy. */
    public static File copyFile(File from, File to) throws IOException {
        File dir = getParentFile(to);
        if (dir != null) {
            makeDirectories(dir);
        }
        // An existing target is replaced, and attributes such as the modification time are copied
        // too; the target's directories are made first.
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        return to;
    }

    /** Copies the files into the directory; the copies made. */
    public static List<File> copyFiles(List<File> files, File dir) {
        List<File> copies = new ArrayList<File>();
        for (File f : files) {
            // Copies keep the source names, so of two sources with the same name only the last
            // copied remains; a failed copy is logged and left out of the result.
            File to = new File(dir, f.getName());
            try {
                copyFile(f, to);
                copies.add(to);
            } catch (IOException e) {
                HSystem.log("Cannot copy " + getAbsolutePath(f) + ": " + e);
            }
        }
        return copies;
    }

    public static boolean move(File from, File to) {
        try {
            // An existing target is replaced; errors are logged and give false.
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            HSystem.log("Cannot move " + getAbsolutePath(from) + " to " + getAbsolutePath(to) + ": " + e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        // File.delete removes only files and empty directories.
        return Strings.isValid(path) && new File(path).delete();
    }

    public static void deleteFileSilently(String path) {
        try {
            deleteFile(path);
        } catch (SecurityException e) {
            // silently
        }
    }

    /** Deletes the file or the directory with all it holds. */
    public static boolean recursiveDelete(File f) {
        if (f == null || !f.exists()) {
            return false;
        }
        // A symbolic link is deleted itself and never followed, so the tree it points to is
        // untouched.
        File[] children = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
        if (children != null) {
            for (File c : children) {
                recursiveDelete(c);
            }
        }
        // The result tells only whether f itself was deleted; a failure below shows up as a
        // non-empty directory that will not delete.
        return f.delete();
    }

    public static boolean deleteDir(File dir) {
        return recursiveDelete(dir);
    }

    public static void deleteDirSilently(File dir) {
        try {
            recursiveDelete(dir);
        } catch (SecurityException e) {
            // silently
        }
    }

    /** Deletes the file when the program ends (see {@link #processDeleteOnExit()}). */
    public static void deleteOnExit(File f) {
        synchronized (ms_deleteOnExit) {
            ms_deleteOnExit.add(f);
        }
        // Both hooks are used: the JVM deletes through File.delete, which cannot remove a
        // non-empty directory, while processDeleteOnExit deletes directories with their contents.
        f.deleteOnExit();
    }

    /** Deletes the files and directories marked for deletion at exit. */
    public static void processDeleteOnExit() {
        synchronized (ms_deleteOnExit) {
            // The list is cleared after deletion, so a second call does nothing until more files
            // are registered.
            for (File f : ms_deleteOnExit) {
                recursiveDelete(f);
            }
            ms_deleteOnExit.clear();
        }
    }

    public static File createTempFile(boolean deleteOnExit) throws IOException {
        return createTempFile("tmp", ".tmp", deleteOnExit);
    }

    public static File createTempFile(String suffix, boolean deleteOnExit) throws IOException {
        return createTempFile("tmp", suffix, deleteOnExit);
    }

    public static File createTempFile(String prefix, String suffix, boolean deleteOnExit) throws IOException {
        // File.createTempFile rejects prefixes under three characters, so those get "tmp" in
        // front: "ab" becomes "tmpab".
        File f = File.createTempFile(prefix == null || prefix.length() < 3 ? "tmp" + Strings.makeValid(prefix) : prefix, suffix);
        if (deleteOnExit) {
            deleteOnExit(f);
        }
        return f;
    }

    public static File createTempFile(String prefix, String suffix, File dir) throws IOException {
        return File.createTempFile(prefix, suffix, dir);
    }

    /** A new directory in the temporary directory. */
    public static File createTempDirectory(String prefix, boolean deleteOnExit) {
        try {
            // The prefix is legalized because it becomes part of a directory name, and "_" is
            // added before the random part.
            File dir = Files.createTempDirectory(legalizeFileName(prefix) + "_").toFile();
            if (deleteOnExit) {
                deleteOnExit(dir);
            }
            return dir;
        } catch (IOException e) {
            HSystem.log("Cannot create a temporary directory: " + e);
            // On failure the shared temporary directory itself is returned, and it is not
            // registered for deletion.
            return new File(HSystem.getTmpDir());
        }
    }

    // ---------------------------------------------------------------- permissions

    /** chmod of the file (and, if asked, all it holds), octal mode as a decimal number ("755"). */
    public static boolean chmod(File f, int mode, boolean recursive, boolean silent) {
        Set<PosixFilePermission> perms = EnumSet.noneOf(PosixFilePermission.class);
        // The mode's decimal digits are read as octal ones: 755 gives "755", and 64 gives "064",
        // so the owner gets nothing; only the last three digits count.
        String digits = String.format("%03d", mode);
        PosixFilePermission[][] table = {
            {PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_EXECUTE},
            {PosixFilePermission.GROUP_READ, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_EXECUTE},
            {PosixFilePermission.OTHERS_READ, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_EXECUTE}};
        for (int i = 0; i < 3; i++) {
            int d = digits.charAt(digits.length() - 3 + i) - '0';
            for (int b = 0; b < 3; b++) {
                // Bits 4, 2 and 1 of each digit map to read, write and execute: 7 gives all three,
                // 5 gives read and execute.
                if ((d & (4 >> b)) != 0) {
                    perms.add(table[i][b]);
                }
            }
        }
        boolean ok = true;
        try {
            Files.setPosixFilePermissions(f.toPath(), perms);
        } catch (IOException | UnsupportedOperationException | SecurityException e) {
            // Where POSIX permissions are not supported, only the owner digit's write and execute
            // bits are used, read is always granted, and the rights go to everyone: 755 gives
            // read, write and execute to all.
            ok = setFilePermissions(f, true, (mode / 100 & 2) != 0, (mode / 100 & 1) != 0);
            if (!silent && !ok) {
                HSystem.log("chmod " + mode + " " + getAbsolutePath(f) + ": " + e);
            }
        }
        // Recursion goes on after a failure; ok turns false if any file fails.
        File[] children = (recursive && f.isDirectory()) ? f.listFiles() : null;
        if (children != null) {
            for (File c : children) {
                ok &= chmod(c, mode, true, silent);
            }
        }
        return ok;
    }

    /** As {@link #chmod(File, int, boolean, boolean)}, logging what is done with the description. */
    public static boolean chmod(String description, File f, int mode, boolean recursive, boolean silent) {
        if (!silent) {
            HSystem.log(Strings.makeValid(description) + ": chmod " + mode + " " + getAbsolutePath(f));
        }
        return chmod(f, mode, recursive, silent);
    }

    /** Read, write and execute rights for everyone as asked. */
    public static boolean setFilePermissions(File f, boolean read, boolean write, boolean execute) {
        // ownerOnly false applies each right to everybody; the result is false if any of the three
        // calls fails.
        boolean ok = f.setReadable(read, false);
        ok &= f.setWritable(write, false);
        ok &= f.setExecutable(execute, false);
        return ok;
    }

    public static boolean setFilePermissions777(File f) {
        return chmod(f, 777, false, true);
    }

    public static boolean setFilePermissionsRecursive777(File f) {
        return chmod(f, 777, true, true);
    }

    // ---------------------------------------------------------------- dates

    private static String formatTime(long millis, boolean withSeconds) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // times use the default time zone.
        return new SimpleDateFormat(withSeconds ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    public static String getLastModifiedDateTimeAsString(File f) {
        return getLastModifiedDateTimeAsString(f, false);
    }

    public static String getLastModifiedDateTimeAsString(File f, boolean withSeconds) {
        // A missing file gives "" rather than a time formatted from the 0 that lastModified
        // returns for it.
        return (f == null || !f.exists()) ? "" : formatTime(f.lastModified(), withSeconds);
    }

    public static String getCreatedDateTimeAsString(BasicFileAttributes attrs, boolean withSeconds) {
        return formatTime(attrs.creationTime().toMillis(), withSeconds);
    }

    public static String getLastAccessedDateTimeAsString(BasicFileAttributes attrs, boolean withSeconds) {
        return formatTime(attrs.lastAccessTime().toMillis(), withSeconds);
    }

    // ---------------------------------------------------------------- zip

    public static boolean containsZipEntry(File zip, String entryName) {
        try (ZipFile zf = new ZipFile(zip)) {
            // Any failure to open the zip also gives false.
            return zf.getEntry(entryName) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** The open zip file and its entry (null entry if not there); the caller closes the zip file. */
    public static Pair<ZipFile, ZipEntry> getZipEntry(File zip, String entryName) throws IOException {
        // The ZipFile stays open so the entry's stream can be read; it is still open when the
        // entry is missing and must be closed then too.
        ZipFile zf = new ZipFile(zip);
        return new Pair<ZipFile, ZipEntry>(zf, zf.getEntry(entryName));
    }

    public static void extractFile(File zip, String entryName, File dest) throws IOException {
        try (ZipFile zf = new ZipFile(zip)) {
            ZipEntry e = zf.getEntry(entryName);
            if (e == null) {
                // A missing entry is reported as FileNotFoundException naming both the entry and
                // the zip.
                throw new FileNotFoundException(entryName + " in " + zip.getPath());
            }
            try (InputStream in = zf.getInputStream(e)) {
                // The destination is replaced if it exists; its directory must already exist.
                Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Extracts the entry into the directory (the temporary directory if null) under the name (the
     * entry's name if null); deleted at exit if asked.
     */
    public static File extractFile(File zip, String entryName, File destDir, String destName, boolean deleteOnExit)
            throws IOException {
        File dir = (destDir != null) ? destDir : new File(HSystem.getTmpDir());
        // getName drops the entry's directories: "a/b/c.txt" is written as "c.txt".
        File dest = new File(dir, (destName != null) ? destName : getName(entryName));
        extractFile(zip, entryName, dest);
        if (deleteOnExit) {
            deleteOnExit(dest);
        }
        return dest;
    }

    /** Zips the files (with their paths if asked, else by name). */
    public static boolean createZipFile(String zipPath, List<File> files, boolean keepPaths) {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (File f : files) {
                // Directories and missing paths are skipped without notice.
                if (!f.isFile()) {
                    continue;
                }
                // With paths, '/' separators are used and leading '/' are stripped so entries stay
                // relative: "/home/u/a.v" becomes "home/u/a.v". With names only, two files of the
                // same name make putNextEntry throw a duplicate-entry ZipException, and false is
                // returned.
                String name = keepPaths ? getOSIndependentPath(f.getPath()).replaceFirst("^/+", "") : f.getName();
                zos.putNextEntry(new ZipEntry(name));
                Files.copy(f.toPath(), zos);
                zos.closeEntry();
            }
            return true;
        } catch (IOException e) {
            HSystem.log("Cannot create " + zipPath + ": " + e);
            return false;
        }
    }

    // ---------------------------------------------------------------- closing and watching

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                // A null is allowed, and errors on close are ignored.
                c.close();
            } catch (IOException e) {
                // quietly
            }
        }
    }

    /** Runs the watcher every period ms on the shared watcher timer. */
    public static void scheduleFileChangedWatcher(HFileChangedWatcher watcher, long periodMs) {
        synchronized (HFileUtils.class) {
            // The timer is made once under the class lock; its daemon thread does not keep the
            // program from ending.
            if (ms_watchTimer == null) {
                ms_watchTimer = new Timer("File watcher", true);
            }
        }
        // The first run comes one period after scheduling; Timer accepts each task only once, so
        // the same watcher cannot be scheduled twice.
        ms_watchTimer.schedule(watcher, periodMs, periodMs);
    }
}
