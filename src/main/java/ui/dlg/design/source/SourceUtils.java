package ui.dlg.design.source;

import java.awt.Component;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.FileSetChooserDialog;
import ui.dlg.design.constraints.ConstraintUtils;
import ui.project.Project;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

/**
 * Utility class for Add/Import Source and Change File Type
 *
 */
public class SourceUtils {

    /**
     * Changes the type of the given files, asking first when the change would move any of them
     * between the sources and constraints file sets. Returns false when the user cancels or no
     * constraint set could be created, and true otherwise, including when files were queued for a
     * later move.
     */
    public static boolean setType(Component parent, ProjectTab projTab, ArrayList<SrcFile> files, String type) {
        Project p = projTab.getProject();
        ArrayList<SrcFile> needToMoveFiles = new ArrayList<>();
        ArrayList<SrcFile> keepInFileSetFiles = new ArrayList<>();

        // check if we need to move the source file to a different FileSet
        for (SrcFile file : files) {
            // A file with no file set never counts as needing a move, so it stays with the files
            // that keep their set.
            if (isFileSetDifferent(file, type)) {
                needToMoveFiles.add(file);
            } else {
                keepInFileSetFiles.add(file);
            }
        }

        // When even one file must move, the user is asked first; the files that stay in their set
        // get the new type once the change is confirmed.
        if (needToMoveFiles.size() > 0) {
            String oldfs = isConstraintType(type) ? "Sources" : "Constraints";
            String newfs = isConstraintType(type) ? "Constraints" : "Sources";
            String msg;
            if (needToMoveFiles.size() == 1) {
                SrcFile srcFile = needToMoveFiles.get(0);
                msg = "Changing this file's type from " + srcFile.getType() + " to " + type +
                    " will move it from " + oldfs + " to " + newfs + ". OK to proceed?";
            } else {
                // With 3 files of which 2 must move, the message reads "move some of them"; when
                // all 3 move it reads "move them".
                String some = (needToMoveFiles.size() == files.size()) ? "" : "some of ";
                msg = "Changing these files' type to " + type + " will move " + some + "them from " +
                    oldfs + " to " + newfs + ". OK to proceed?";
            }

            // option type 2 = OK/Cancel, message type 3 = question; 0 = OK
            int result = HOptionPane.showConfirmDialog(parent, msg, "Change File Type", 2, 3);
            if (result != 0) {
                return false;
            }
            // One matching set is used directly, none means a constraint set is created first, and
            // several let the user pick one.
            Collection<FileSet> newFileSets = getFileSetsForType(p, type);
            if (newFileSets.size() == 1) {
                FileSet newFileSet = newFileSets.iterator().next();
                moveToType(p, needToMoveFiles, type, newFileSet);
            } else if (newFileSets.size() == 0) {
                // No file set matches the type (constraint)
                boolean ok = ConstraintUtils.createCnsSet(p, type, "Source File Properties");
                if (!ok) {
                    return false;
                }
                // The lookup is repeated after creation; if it still does not return exactly one
                // set, nothing is moved but true is still returned.
                newFileSets = getFileSetsForType(p, type);
                if (newFileSets.size() == 1) {
                    FileSet newFileSet = newFileSets.iterator().next();
                    moveToType(p, needToMoveFiles, type, newFileSet);
                }
            } else {
                // The chooser wants the singular label, so the plural one built above is replaced
                // here.
                newfs = isConstraintType(type) ? "Constraint" : "Source";
                FileSetChooserDialog d = new FileSetChooserDialog(projTab, newFileSets, needToMoveFiles, newfs);
                d.showDialog();
                if (!d.isOK()) {
                    return false;
                }
                moveToType(p, needToMoveFiles, type, d.getFileSet());
            }
        }
        if (needToMoveFiles.isEmpty() || !keepInFileSetFiles.isEmpty()) {
            DesignCommands.setType(p, keepInFileSetFiles, type);
        }
        return true;
    }

    /**
     * The move runs later on the event dispatch thread, so it happens after this method and
     * setType have returned. The order matters: add to the new set, set the type on the added
     * entries, import local copies, and only then remove from the old sets, so a file is never
     * missing from both sets.
     */
    private static void moveToType(Project p, ArrayList<SrcFile> files, String newType, FileSet newFileSet) {
        SwingUtilities.invokeLater(() -> {
            // Move to Constraints: Add as local, set type, remove from Sources
            // Move to Sources: Add as local, set type, remove from Constraints
            ArrayList<File> fileList = new ArrayList<>();
            // Local files are also imported into the new set and are removed from their old set
            // with the flag true; remote files are removed with false.
            ArrayList<File> localFileList = new ArrayList<>();
            // TODO: there has to be a better way to organize this info like with a collection of parallel collections
            HashMap<FileSet, StringVector> localFileMap = new HashMap<>();
            HashMap<FileSet, StringVector> remoteFileMap = new HashMap<>();

            for (SrcFile srcFile : files) {
                File file = srcFile.getFile();
                fileList.add(file);
                String srcPath = srcFile.getFullPath();
                FileSet fileSet = srcFile.getFileSet();
                assert fileSet != null;
                if (srcFile.isLocal()) {
                    localFileList.add(file);
                    addToMap(localFileMap, srcPath, fileSet);
                } else {
                    addToMap(remoteFileMap, srcPath, fileSet);
                }
            }
            // Every file is added first as a reference, local or not, so the new SrcFile entries
            // exist before their type is set.
            DesignCommands.addSource(p, newFileSet, fileList, false, false);

            // need to gather up what ends up being added to pass to setType
            ArrayList<SrcFile> addedSrcFileList = new ArrayList<>();
            Collection<StringVector> values = localFileMap.values();
            // The added entries are looked up in the new set by the old full paths, so this relies
            // on addSource keeping those paths. A path it did not add yields whatever getSrcFile
            // returns for a missing file.
            getAddedFiles(values, addedSrcFileList, newFileSet);
            values = remoteFileMap.values();
            getAddedFiles(values, addedSrcFileList, newFileSet);

            DesignCommands.setType(p, addedSrcFileList, newType);

            if (localFileList.size() > 0) {
                DesignCommands.importSource(p, newFileSet, localFileList, false);
            }

            // remove the moved files from their old file sets
            for (Map.Entry<FileSet, StringVector> entry : localFileMap.entrySet()) {
                FileSet fileSet = entry.getKey();
                DesignCommands.removeSource(p, fileSet, entry.getValue(), true);
            }
            for (Map.Entry<FileSet, StringVector> entry : remoteFileMap.entrySet()) {
                FileSet fileSet = entry.getKey();
                DesignCommands.removeSource(p, fileSet, entry.getValue(), false);
            }
        });
    }

    /**
     * Appends to addedSrcFileList the entry in newFileSet for every path in the given groups.
     */
    private static void getAddedFiles(Collection<StringVector> values, ArrayList<SrcFile> addedSrcFileList,
                                      FileSet newFileSet) {
        for (StringVector v : values) {
            for (String srcPath : v.createIter()) {
                SrcFile addedSrcFile = newFileSet.getSrcFile(new File(srcPath));
                addedSrcFileList.add(addedSrcFile);
            }
        }
    }

    /**
     * Adds srcPath to the list kept for fileSet, creating the list on the first path for that set.
     */
    private static void addToMap(HashMap<FileSet, StringVector> map, String srcPath, FileSet fileSet) {
        if (map.containsKey(fileSet)) {
            StringVector srcPathVector = map.get(fileSet);
            srcPathVector.pushBack(srcPath);
        } else {
            StringVector srcPathVector = new StringVector();
            srcPathVector.pushBack(srcPath);
            map.put(fileSet, srcPathVector);
        }
    }

    /**
     * True only when the file's current set and the new type fall on opposite sides of the
     * constraint/source split.
     */
    private static boolean isFileSetDifferent(SrcFile srcFile, String newType) {
        FileSet fileSet = srcFile.getFileSet();
        return fileSet != null &&
            ((fileSet.getType().isConstraintSetType() && !isConstraintType(newType)) ||
                (!fileSet.getType().isConstraintSetType() && isConstraintType(newType)));
    }

    /**
     * For a constraint type this matches constraint sets whose constraint set type has the same
     * name (case-sensitive), and also any empty constraint set. For a source type it matches every
     * source set.
     */
    private static Collection<FileSet> getFileSetsForType(Project p, String fileType) {
        ArrayList<FileSet> f = new ArrayList<>();
        for (FileSet fileSet : p.getFileMgr().getFileSetIter()) {
            if ((fileSet.getType().isConstraintSetType() && isConstraintType(fileType) &&
                    (fileSet.getCnsSetType().name().equals(fileType))) ||
                (fileSet.getType().isConstraintSetType() && isConstraintType(fileType) && fileSet.isEmpty()) ||
                (!fileSet.getType().isConstraintSetType() && !isConstraintType(fileType))) {
                f.add(fileSet);
            }
        }
        return f;
    }

    /**
     * The comparison ignores case, so "XDC" and "xdc" both count.
     */
    private static boolean isConstraintType(String fileType) {
        return "ncf".equalsIgnoreCase(fileType) || "ucf".equalsIgnoreCase(fileType) || "xdc".equalsIgnoreCase(fileType);
    }

    /*
     * Utility methods for the file filtering used in Add/Import Source. The filter will only include those source files
     * which are used for the specific mode/fileset type.
     */
    private static Map<FileSet.Mode, Set<SrcFileType>> DESIGN_FILE_TYPES;

    /**
     * The map is filled on the first call and never refilled; with no locking, concurrent first
     * calls could each build it. Any mode other than RTL or GATE gets null.
     */
    private static Set<SrcFileType> getDefaultDesignFileTypes(FileSet.Mode fsType) {
        if (DESIGN_FILE_TYPES == null) {
            DESIGN_FILE_TYPES = new HashMap<>();
            Set<SrcFileType> rtlFileTypes = new HashSet<>();
            rtlFileTypes.add(SrcFileType.getVerilog());
            rtlFileTypes.add(SrcFileType.getVHeader());
            rtlFileTypes.add(SrcFileType.getSystemVerilog());
            rtlFileTypes.add(SrcFileType.getVHDL());
            rtlFileTypes.add(SrcFileType.getVHDL2008());
            rtlFileTypes.add(SrcFileType.getVHDL2019());
            rtlFileTypes.add(SrcFileType.getEDIF());
            rtlFileTypes.add(SrcFileType.getNGC());
            rtlFileTypes.add(SrcFileType.getMIF());
            rtlFileTypes.add(SrcFileType.getDCP());
            DESIGN_FILE_TYPES.put(FileSet.Mode.RTL, rtlFileTypes);

            Set<SrcFileType> gateFileTypes = new HashSet<>();
            gateFileTypes.add(SrcFileType.getEDIF());
            gateFileTypes.add(SrcFileType.getNGC());
            DESIGN_FILE_TYPES.put(FileSet.Mode.GATE, gateFileTypes);
        }
        return DESIGN_FILE_TYPES.get(fsType);
    }

    /**
     * Any mode other than RTL or GATE is checked against UNKNOWN.
     */
    private static boolean isDefaultDesignType(FileSet.Mode fsType, String srcFilePath) {
        SrcFileType.FFT fft = SrcFileType.FFT.UNKNOWN;
        if (fsType == FileSet.Mode.RTL) {
            fft = SrcFileType.FFT.SRCS;
        } else if (fsType == FileSet.Mode.GATE) {
            fft = SrcFileType.FFT.GATELVL_SRCS;
        }
        return SrcFileType.isStandardFileType(fft, srcFilePath);
    }

    /*
     * Return true if the child lies under any of the given parent directories.
     */
    private static boolean isChild(File child, Collection<File> parents) {
        // Matching is done on absolute paths by path component, so /a/bc does not count as lying
        // under /a/b. A parent that is equal to the child, or that is not an existing directory,
        // is ignored.
        Path c = child.toPath().toAbsolutePath();
        for (File parent : parents) {
            if (!child.equals(parent) && parent.isDirectory()) {
                Path p = parent.toPath().toAbsolutePath();
                if (c.startsWith(p)) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Return true if the child lies under any of the given parent directories.
     */
    private static boolean isChild(Path child, Collection<Path> parents) {
        // Same as the File overload; the equality and directory checks go through File.
        Path c = child.toAbsolutePath();
        for (Path parent : parents) {
            if (!child.toFile().equals(parent.toFile()) && parent.toFile().isDirectory()) {
                Path p = parent.toAbsolutePath();
                if (c.startsWith(p)) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Turn any directories in the path list into the design sources found in them
     */
    public static StringVector flattenDirs(FileSet.Mode fsType, StringVector pathVector, boolean recurse) {
        StringVector v = new StringVector();
        for (String path : pathVector) {
            File f = (path != null) ? new File(path) : null;
            if ((f != null) && f.isDirectory()) {
                for (File srcFile : findDesignSources(fsType, f, recurse)) {
                    v.pushBack(srcFile.getPath());
                }
            } else {
                v.pushBack(path);
            }
        }
        return v;
    }

    /**
     * Same as the StringVector overload, applied to File objects; null entries are kept as they
     * are.
     */
    public static Collection<File> flattenDirs(FileSet.Mode fsType, Collection<File> paths, boolean recurse) {
        List<File> v = new ArrayList<>();
        for (File f : paths) {
            if ((f != null) && f.isDirectory()) {
                for (File srcFile : findDesignSources(fsType, f, recurse)) {
                    v.add(srcFile);
                }
            } else {
                v.add(f);
            }
        }
        return v;
    }

    public static Predicate<File> isBD = file -> SrcFileType.inferSrcFileTypeFromFilename(file).isBDType();

    public static Predicate<File> isIP = file -> SrcFileType.inferSrcFileTypeFromFilename(file).isIpType();

    public static Predicate<File> notBdIp = file -> (!isBD.test(file)) && (!isIP.test(file));

    /*
     * Returns all the design sources in a project directory. Searches the directory tree for design sources and returns
     * a collection of all sources. In case a source file is found under the IP directory or under a BD, then the
     * IP/Container Directory/File is reported instead of the subs and files For the case of gate level, it just walks
     * the Trees for any gate level files. If recursive is false, a source is found in a directory then the subtree is
     * ignored.
     */
    public static Collection<File> findDesignSources(FileSet.Mode fsType, File directory, final boolean recurse) {
        // If the debug helper does not throw, the caller gets null rather than a collection.
        if (fsType != FileSet.Mode.RTL && fsType != FileSet.Mode.GATE) {
            HDebugUtils.throwIllegalArgumentException("FileSet type must be either rtl or gates", true);
            return null;
        }
        if (directory == null)
            throw new NullPointerException("directory cannot be searched because it is null");

        if (!directory.isDirectory()) {
            HDebugUtils.throwIllegalArgumentException("argument must be a directory", true);
            return null;
        }

        /*
         * Walks the tree collecting BD and IP files as primary sources (their directories are not descended into)
         * and other default design files as secondary sources.
         */
        final List<Path> excludes = new ArrayList<>();
        final Collection<File> primary = new HashSet<>(); // BD and IP files
        final Collection<File> secondary = new HashSet<>(); // other design sources
        // In each directory, BD files take priority over IP files, which take priority over plain
        // sources. Once a BD or IP file is found, that directory's other files and its whole
        // subtree are left out.
        FileVisitor<Path> visitor = new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                Objects.requireNonNull(dir);
                Objects.requireNonNull(attrs);

                // is this directory under an already found BD or IP directory?
                if (isChild(dir, excludes)) {
                    return FileVisitResult.SKIP_SUBTREE;
                }
                // are there any bds
                File[] bdFiles = dir.toFile().listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return SrcFileType.inferSrcFileTypeFromFilename(file).isBDType();
                    }
                });

                if (bdFiles.length > 0) {
                    excludes.add(dir);
                    primary.addAll(Arrays.asList(bdFiles));
                    return FileVisitResult.SKIP_SUBTREE;
                }
                File[] ipFiles = dir.toFile().listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return SrcFileType.inferSrcFileTypeFromFilename(file).isIpType();
                    }
                });
                if (ipFiles.length > 0) {
                    excludes.add(dir);
                    primary.addAll(Arrays.asList(ipFiles));
                    return FileVisitResult.SKIP_SUBTREE;
                }
                File[] otherFiles = dir.toFile().listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.isFile() && isDefaultDesignType(fsType, file.getPath());
                    }
                });
                if (otherFiles.length > 0) {
                    secondary.addAll(Arrays.asList(otherFiles));
                    // Without recurse, the walk stops descending only below directories that hold
                    // sources itself, so a directory with no sources is still searched.
                    if (!recurse) {
                        return FileVisitResult.SKIP_SUBTREE;
                    }
                }
                return FileVisitResult.CONTINUE;
            }
        };
        // Links are followed; the walker reports a link cycle as an error for that entry, and the
        // default visitFileFailed rethrows it, which ends the whole walk.
        EnumSet<FileVisitOption> opts = EnumSet.of(FileVisitOption.FOLLOW_LINKS);
        try {
            // An IOException aborts the walk, and the caller gets whatever was found up to that
            // point instead of an error.
            Files.walkFileTree(directory.toPath(), opts, Integer.MAX_VALUE, visitor);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collection<File> result = new HashSet<>();
        if (!primary.isEmpty()) {
            result.addAll(primary);
        }
        if (!secondary.isEmpty()) {
            result.addAll(secondary);
        }
        return result;
    }

    private SourceUtils() {
    }
}
