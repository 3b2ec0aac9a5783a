// Stand-in for the outside summary model's archiver (not served by a registry): writes a zip with
// a summary and the files it names, as Summary reads archives back.
package com.xilinx.frank.frameworks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonObject;

/**
 * Archives a summary: the summary (with "originalPath" added), its reports, logs, outputs and
 * inputs as the options ask, and the summaries of its kernels with the child options. Files that
 * do not exist are left out. The archive is written by the constructor; on failure none is left.
 */
public class Archiver {

    public Archiver(Path summary, ArchiveOptions options, Path archive) {
        Set<String> written = new LinkedHashSet<>();
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(archive))) {
            Path top = summary.toAbsolutePath().normalize();
            add(zip, top, top.getParent(), options, written);
        } catch (IOException | RuntimeException e) {
            try {
                Files.deleteIfExists(archive);
            } catch (IOException ignore) {
                // nothing more to undo
            }
        }
    }

    /** Adds a summary and its files; entry names are relative to the top summary's directory. */
    private void add(ZipOutputStream zip, Path summaryPath, Path base, ArchiveOptions options, Set<String> written)
            throws IOException {
        boolean build = Summary.getFileType(summaryPath, false).contains(Summary.Type.TASK_LOG);
        Summary s = build ? new BuildSummary(Summary.SourceMode.REGULAR_FILE, summaryPath)
                : new RunSummary(Summary.SourceMode.REGULAR_FILE, summaryPath);
        JsonObject root = s.m_root.deepCopy();
        root.addProperty("originalPath", summaryPath.toString());
        String name = Summary.archiveEntryName(base, summaryPath);
        put(zip, name, root.toString().getBytes(StandardCharsets.UTF_8), written);

        Set<Path> files = new LinkedHashSet<>();
        if (options.getReportInclusion() == ArchiveOptions.ReportInclusion.ALL) {
            (build ? ((BuildSummary) s).getReports() : ((RunSummary) s).getReports())
                    .forEach(r -> files.add(r.getReportFile()));
        }
        if (build) {
            BuildSummary b = (BuildSummary) s;
            if (options.includeLogs()) {
                files.addAll(b.getLogs());
            }
            BuildTarget t = b.getBuildTarget();
            if (options.includeOutputs() && t != null && t.getFile() != null) {
                files.add(t.getFile().toPath());
            }
            if (t instanceof Kernel && options.includeInputs()) {
                files.addAll(java.util.Arrays.asList(((Kernel) t).getSources()));
            }
            if (t instanceof BinaryContainer && options.getChildOptions() != null) {
                for (Kernel k : ((BinaryContainer) t).getKernels()) {
                    if (k.getBuildSummaryFile() != null && Files.isReadable(k.getBuildSummaryFile().toPath())
                            && options.includeInputs()) {
                        add(zip, k.getBuildSummaryFile().toPath().toAbsolutePath().normalize(),
                                base, options.getChildOptions(), written);
                    }
                }
            }
        }
        for (Path f : files) {
            if (f == null || !Files.exists(f)) {
                continue;
            }
            if (Files.isDirectory(f)) {
                if (options.includeDirectories()) {
                    try (Stream<Path> tree = Files.walk(f)) {
                        for (Path p : (Iterable<Path>) tree.filter(Files::isRegularFile)::iterator) {
                            put(zip, Summary.archiveEntryName(base, p), Files.readAllBytes(p), written);
                        }
                    }
                }
            } else {
                put(zip, Summary.archiveEntryName(base, f), Files.readAllBytes(f), written);
            }
        }
    }

    private static void put(ZipOutputStream zip, String name, byte[] data, Set<String> written) throws IOException {
        if (!written.add(name)) {
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
