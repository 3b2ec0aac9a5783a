/*
 * Finds accelerator and device utilization report files, maps them to report types and back, and
 * locates their plain-text .rpt companions. The two directory scanners share one pattern: list
 * matching files beside the given path, keep only post-route, post-placement and post-synthesis
 * reports, and fall back to the given file itself. getAllUtilizationFiles joins both scans, and
 * getAllTextFiles turns any such list into distinct text files through deriveTextFile.
 * getTypeFromFile and getFileFromType translate between files and Report.ReportType using the same
 * HFileView table predicates. Every method is static and no state is kept between calls.
 */
package ui.frank.report.build.utilization.helper;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.frank.report.build.utilization.UtilizationReport;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.navigablereport.NavigableReportTab;

public class UtilizationReportUtils {
    /**
     * Returns null for a null input, for a blank derived name, or when the derived .rpt file does
     * not exist.
     */
    public static File deriveTextFile(File fromFile) {
        if (fromFile == null) {
            return null;
        }
        // An input already ending in rpt (any letter case) is returned as is, without checking
        // that it exists.
        if (HFileUtils.getExtension(fromFile).equalsIgnoreCase("rpt")) {
            return fromFile;
        }
        // For any other extension, the sibling path with the rpt extension is built and returned
        // only if that file exists on disk.
        String fileName = HFileUtils.replaceExtension(fromFile, "rpt");
        if (!Strings.isValid(fileName)) {
            return null;
        }
        File file = new File(fileName);
        if (!HFileUtils.exists(file)) {
            return null;
        }
        return file;
    }

    /**
     * Returns an empty, never null, list. Text reports come before table reports, each group in
     * the reversed order of the directory listing.
     */
    public static List<File> getAllAccelUtilizationFiles(File file_or_dir) {
        List<File> accelUtilFiles = new ArrayList<>();
        List<File> accelUtilTableFiles = new ArrayList<>();
        List<File> accelUtilTextFiles = new ArrayList<>();
        if (file_or_dir == null) {
            return accelUtilFiles;
        }

        // When given a file, its parent directory is scanned, so sibling reports of the chosen
        // file are picked up as well.
        File dir = file_or_dir.isDirectory() ? file_or_dir : file_or_dir.getParentFile();
        try {
            // Only names containing _util_ with one of the accelerator table extensions are
            // listed, without descending into subdirectories.
            accelUtilTableFiles.addAll(HCollectionUtils.reverseList(HFileUtils.getAllMatchingFilesNonRecursive(dir, "_util_",
                HFileView.getAccelUtilizationTableReportExtensions())));

            accelUtilTextFiles.addAll(HCollectionUtils.reverseList(HFileUtils.getAllMatchingFilesNonRecursive(dir, "_util_",
                HFileView.getAccelUtilizationTextReportExtensions())));

            // Each file is added at most once, and only if it is a post-route, post-placement or
            // post-synthesis report. Any other matching file is dropped.
            for (File txtFile : accelUtilTextFiles) {
                if (HFileView.isPostRoutedAccelUtilizationTextReportFile(txtFile)) {
                    accelUtilFiles.add(txtFile);
                }
                else if (HFileView.isPostPlacedAccelUtilizationTextReportFile(txtFile)) {
                    accelUtilFiles.add(txtFile);
                }
                else if (HFileView.isPostSynthesisAccelUtilizationTextReportFile(txtFile)) {
                    accelUtilFiles.add(txtFile);
                }
            }

            for (File tableFile : accelUtilTableFiles) {
                if (HFileView.isPostRoutedAccelUtilizationTableReportFile(tableFile)) {
                    accelUtilFiles.add(tableFile);
                }
                else if (HFileView.isPostPlacedAccelUtilizationTableReportFile(tableFile)) {
                    accelUtilFiles.add(tableFile);
                }
                else if (HFileView.isPostSynthesisAccelUtilizationTableReportFile(tableFile)) {
                    accelUtilFiles.add(tableFile);
                }
            }
        }
        catch (Exception e) {
        }
        // When the scan yields nothing, the argument itself is kept if it is an accelerator table
        // or text report. A directory argument therefore gives an empty list.
        if (!HCollectionUtils.isValid(accelUtilFiles)) {
            if (HFileView.isAccelUtilizationTableReportFile(file_or_dir) || HFileView.isAccelUtilizationTextReportFile(file_or_dir)) {
                accelUtilFiles.add(file_or_dir);
            }
        }
        return accelUtilFiles;
    }

    /**
     * Mirrors getAllAccelUtilizationFiles, using the device extensions and predicates. It also
     * returns an empty list for null and falls back to the argument when nothing is found.
     */
    public static List<File> getAllDeviceUtilizationFiles(File file_or_dir) {
        List<File> deviceUtilFiles = new ArrayList<>();
        List<File> deviceUtilTableFiles = new ArrayList<>();
        List<File> deviceUtilTextFiles = new ArrayList<>();
        if (file_or_dir == null) {
            return deviceUtilFiles;
        }

        File dir = file_or_dir.isDirectory() ? file_or_dir : file_or_dir.getParentFile();
        try {
            // Table and text files are listed in two separate non-recursive scans, and both lists
            // are reversed before filtering.
            deviceUtilTableFiles.addAll(HCollectionUtils.reverseList(HFileUtils.getAllMatchingFilesNonRecursive(dir, "_util_",
                HFileView.getDeviceUtilizationTableReportExtensions())));

            deviceUtilTextFiles.addAll(HCollectionUtils.reverseList(HFileUtils.getAllMatchingFilesNonRecursive(dir, "_util_",
                HFileView.getDeviceUtilizationTextReportExtensions())));

            for (File txtFile : deviceUtilTextFiles) {
                if (HFileView.isPostRoutedDeviceUtilizationTextReportFile(txtFile)) {
                    deviceUtilFiles.add(txtFile);
                }
                else if (HFileView.isPostPlacedDeviceUtilizationTextReportFile(txtFile)) {
                    deviceUtilFiles.add(txtFile);
                }
                else if (HFileView.isPostSynthesisDeviceUtilizationTextReportFile(txtFile)) {
                    deviceUtilFiles.add(txtFile);
                }
            }

            for (File tableFile : deviceUtilTableFiles) {
                if (HFileView.isPostRoutedDeviceUtilizationTableReportFile(tableFile)) {
                    deviceUtilFiles.add(tableFile);
                }
                else if (HFileView.isPostPlacedDeviceUtilizationTableReportFile(tableFile)) {
                    deviceUtilFiles.add(tableFile);
                }
                else if (HFileView.isPostSynthesisDeviceUtilizationTableReportFile(tableFile)) {
                    deviceUtilFiles.add(tableFile);
                }
            }
        }
        catch (Exception e) {
        }
        // With no matching siblings, a single device table or text report passed in directly still
        // yields a one-element list.
        if (!HCollectionUtils.isValid(deviceUtilFiles)) {
            if (HFileView.isDeviceUtilizationTableReportFile(file_or_dir) || HFileView.isDeviceUtilizationTextReportFile(file_or_dir)) {
                deviceUtilFiles.add(file_or_dir);
            }
        }
        return deviceUtilFiles;
    }

    /**
     * Each input maps to at most one text file, and inputs that have no text file are skipped. A
     * null or empty list gives a new empty list.
     */
    public static List<File> getAllTextFiles(List<File> utilFiles) {
        if (!HCollectionUtils.isValid(utilFiles)) {
            return new ArrayList<>();
        }

        List<File> txtFilesList = new ArrayList<>(utilFiles.size());
        for (File file : utilFiles) {
            File txtFile = deriveTextFile(file);
            // Duplicates are dropped, so a table report and its .rpt sibling, which both map to
            // the same .rpt, produce one entry. The first occurrence keeps its position.
            if (txtFile == null || txtFilesList.contains(txtFile)) {
                continue;
            }
            txtFilesList.add(txtFile);
        }
        return txtFilesList;
    }

    /**
     * The directory is scanned twice, once per kind. Accelerator files come first, then device
     * files, and no duplicates are removed across the two lists.
     */
    public static List<File> getAllUtilizationFiles(File file_or_dir) {
        List<File> deviceUtilFiles = getAllDeviceUtilizationFiles(file_or_dir);
        List<File> accelUtilFiles = getAllAccelUtilizationFiles(file_or_dir);
        List<File> utilFiles = new ArrayList<>();
        utilFiles.addAll(accelUtilFiles);
        utilFiles.addAll(deviceUtilFiles);
        return utilFiles;
    }

    /**
     * The cast throws ClassCastException if the tab's report object is not a UtilizationReport.
     */
    public static UtilizationReport getReport(NavigableReportTab tab) {
        return (UtilizationReport)tab.getReportObject();
    }

    /**
     * The outer loop runs over the report's files, so the first file in list order that matches
     * the requested type is returned. Returns null if none matches.
     */
    public static File getFile(UtilizationReport report, UtilizationReportType type) {
        for (File file : report.getFiles()) {
            // Route, placement and synthesis use the accelerator table predicates, while the two
            // SLR types match SLR device text reports instead.
            switch (type) {
                case POST_ROUTE_REPORT: {
                    if (HFileView.isPostRoutedAccelUtilizationTableReportFile(file)) {
                        return file;
                    }
                    break;
                }
                case POST_PLACEMENT_REPORT: {
                    if (HFileView.isPostPlacedAccelUtilizationTableReportFile(file)) {
                        return file;
                    }
                    break;
                }
                case POST_SYNTHESIS_REPORT: {
                    if (HFileView.isPostSynthesisAccelUtilizationTableReportFile(file)) {
                        return file;
                    }
                    break;
                }
                case POST_PLACEMENT_SLR_REPORT: {
                    if (HFileView.isPostPlacedSlrDeviceUtilizationTextReportFile(file)) {
                        return file;
                    }
                    break;
                }
                case POST_ROUTE_SLR_REPORT:{
                    if (HFileView.isPostRoutedSlrDeviceUtilizationTextReportFile(file)) {
                        return file;
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * The checks run in a fixed order and the first match wins. Returns null for a null file or
     * for a file that matches none of the eight kinds.
     */
    public static Report.ReportType getTypeFromFile(File file) {
        if (file == null) {
            return null;
        }
        // Accelerator tables are checked first, so a file that also passes a device predicate is
        // typed as a kernel report.
        if (HFileView.isPostRoutedAccelUtilizationTableReportFile(file)) {
            return Report.ReportType.KERNEL_UTILIZATION_ROUTE;
        }
        if (HFileView.isPostPlacedAccelUtilizationTableReportFile(file)) {
            return Report.ReportType.KERNEL_UTILIZATION_PLACEMENT;
        }
        if (HFileView.isPostSynthesisAccelUtilizationTableReportFile(file)) {
            return Report.ReportType.KERNEL_UTILIZATION_SYNTHESIS;
        }
        // The SLR checks come before the plain device checks, so a file matching both gets the SLR
        // type.
        if (HFileView.isPostRoutedSlrDeviceUtilizationTableReportFile(file)) {
            return Report.ReportType.GLOBAL_SLR_UTIL_ROUTED;
        }
        if (HFileView.isPostPlacedSlrDeviceUtilizationTableReportFile(file)) {
            return Report.ReportType.GLOBAL_SLR_UTIL_PLACED;
        }
        if (HFileView.isPostRoutedDeviceUtilizationTableReportFile(file)) {
            return Report.ReportType.GLOBAL_UTILIZATION_ROUTE;
        }
        if (HFileView.isPostPlacedDeviceUtilizationTableReportFile(file)) {
            return Report.ReportType.GLOBAL_UTILIZATION_PLACEMENT;
        }
        if (HFileView.isPostSynthesisDeviceUtilizationTableReportFile(file)) {
            return Report.ReportType.GLOBAL_UTILIZATION_SYNTHESIS;
        }
        return null;
    }

    /**
     * The inverse of getTypeFromFile: it returns the first file in list order that passes the
     * predicate for the given type. Returns null for a null or empty list.
     */
    public static File getFileFromType(Report.ReportType reportType, List<File> files) {
        if (!HCollectionUtils.isValid(files)) {
            return null;
        }
        // A reportType outside the eight cases below matches nothing and yields null. A null
        // reportType with a non-empty list throws NullPointerException at this switch.
        for (File file : files) { switch(reportType) {
            case KERNEL_UTILIZATION_ROUTE:{
                if (HFileView.isPostRoutedAccelUtilizationTableReportFile(file)) {
                    return file;
                }
                break;
            }
            case KERNEL_UTILIZATION_PLACEMENT: {
                if (HFileView.isPostPlacedAccelUtilizationTableReportFile(file)) {
                    return file;
                }
                break;
            }
            case KERNEL_UTILIZATION_SYNTHESIS: {
                if (HFileView.isPostSynthesisAccelUtilizationTableReportFile(file)) {
                    return file;
                }
                break;
            }
            case GLOBAL_SLR_UTIL_ROUTED: {
                if (HFileView.isPostRoutedSlrDeviceUtilizationTableReportFile(file)) {
                    return file;
                }
                break;
            }
            case GLOBAL_SLR_UTIL_PLACED: {
                if (HFileView.isPostPlacedSlrDeviceUtilizationTableReportFile(file)) {
                    return file;
                }
                break;
            }
            case GLOBAL_UTILIZATION_ROUTE: {
                if (HFileView.isPostRoutedDeviceUtilizationTableReportFile(file)) {
                    return file;
                }
                break;
            }
            case GLOBAL_UTILIZATION_PLACEMENT: {
                if (HFileView.isPostPlacedDeviceUtilizationTableReportFile(file)) {
                    return file;
                }
                break;
            }
            case GLOBAL_UTILIZATION_SYNTHESIS:{
                if (HFileView.isPostSynthesisDeviceUtilizationTableReportFile(file)) {
                    return file;
                }
                break;
            }
        }}
        return null;
    }
}
