// Stand-in for the outside summary model's base (not served by a registry): reads a summary file
// in the stand-in's JSON layout, plainly or out of a zip archive written by Archiver.
package com.xilinx.frank.frameworks;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A summary file: a JSON object with "types" (names of {@link Type}), "reports" and the fields of
 * the subclasses. Relative paths are relative to the summary's directory. An archive is a zip
 * holding the summary (the entry whose name ends in "_summary") and the files it names, stored
 * under {@link #archiveEntryName}; its summary carries "originalPath", the path it was archived from.
 */
public abstract class Summary {

    /** What a summary file is. */
    public enum Type {
        TASK_LOG, VPP_COMPILE, VPP_LINK, VPP_PACKAGE, XRT, XRT_OCL, XRT_VP, AIE_BOARD, AIE_SIM, X86SIM,
        AIE_EMU, AIE_COMPILE, ARCHIVE, UNKNOWN
    }

    /** How the summary is stored. */
    public enum SourceMode {
        REGULAR_FILE, ARCHIVE_FILE
    }

    private final SourceMode m_mode;
    private final Path m_source;
    protected final JsonObject m_root;
    private final Path m_original;

    protected Summary(SourceMode mode, Path source) {
        m_mode = mode;
        m_source = source;
        m_root = mode == SourceMode.ARCHIVE_FILE ? readArchived(source) : readJson(source);
        String orig = Json.str(m_root, "originalPath");
        m_original = orig != null ? Paths.get(orig) : (mode == SourceMode.REGULAR_FILE ? source.toAbsolutePath() : null);
    }

    private static JsonObject readJson(Path p) {
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            return parse(r);
        } catch (IOException e) {
            return new JsonObject();
        }
    }

    private static JsonObject parse(Reader r) {
        try {
            JsonElement e = JsonParser.parseReader(r);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject readArchived(Path zip) {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            ZipEntry e = summaryEntry(z);
            if (e != null) {
                try (Reader r = new InputStreamReader(z.getInputStream(e), StandardCharsets.UTF_8)) {
                    return parse(r);
                }
            }
        } catch (IOException e) {
            // unreadable archive: empty summary
        }
        return new JsonObject();
    }

    private static ZipEntry summaryEntry(ZipFile z) {
        for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements();) {
            ZipEntry e = en.nextElement();
            if (!e.isDirectory() && e.getName().endsWith("_summary") && e.getName().indexOf('/') < 0) {
                return e;
            }
        }
        return null;
    }

    /** The name a file gets in an archive: relative to base when under it, else without its root. */
    static String archiveEntryName(Path base, Path file) {
        Path p = file.normalize();
        Path rel = base != null && p.isAbsolute() && p.startsWith(base) ? base.relativize(p)
                : (p.getRoot() != null ? p.getRoot().relativize(p) : p);
        return rel.toString().replace('\\', '/');
    }

    /**
     * The types of a summary file from its content. An archive is ARCHIVE, plus (when
     * lookInsideArchive) the types of the summary it holds; a file that is neither is UNKNOWN.
     */
    public static EnumSet<Type> getFileType(Path path, boolean lookInsideArchive) {
        EnumSet<Type> types = EnumSet.noneOf(Type.class);
        byte[] head = new byte[2];
        try (InputStream in = Files.newInputStream(path)) {
            int n = in.read(head);
            if (n == 2 && head[0] == 'P' && head[1] == 'K') {
                types.add(Type.ARCHIVE);
                if (lookInsideArchive) {
                    addTypes(types, readArchived(path));
                }
                return types;
            }
        } catch (IOException e) {
            return EnumSet.of(Type.UNKNOWN);
        }
        addTypes(types, readJson(path));
        return types.isEmpty() ? EnumSet.of(Type.UNKNOWN) : types;
    }

    private static void addTypes(EnumSet<Type> types, JsonObject root) {
        for (String t : Json.strings(root, "types")) {
            Type type = Json.enumValue(Type.class, t, null);
            if (type != null) {
                types.add(type);
            }
        }
    }

    /** The file read: the summary file, or the archive holding it. */
    public Path getSourcePath() {
        return m_source;
    }

    /** The path the summary was read from or, for an archive, archived from. */
    public Path getOriginalSummaryPath() {
        return m_original;
    }

    public boolean isArchivedSummary() {
        return m_mode == SourceMode.ARCHIVE_FILE;
    }

    /** The directory relative paths of the summary are resolved against. */
    Path getBaseDirectory() {
        Path p = m_original != null ? m_original : m_source.toAbsolutePath();
        return p.getParent();
    }

    List<Report> readReports(JsonObject o) {
        return Json.list(o, "reports", e -> e.isJsonObject() ? Report.read(e.getAsJsonObject(), this) : null);
    }

    /**
     * A stream on a file named by the summary: the archive's entry for an archived summary, the
     * file itself otherwise; null when there is none. The caller closes it.
     */
    public InputStream getArchiveStream(Path file) {
        try {
            if (!isArchivedSummary()) {
                return Files.isReadable(file) ? Files.newInputStream(file) : null;
            }
            ZipFile z = new ZipFile(m_source.toFile());
            ZipEntry e = z.getEntry(archiveEntryName(getBaseDirectory(), file));
            if (e == null) {
                z.close();
                return null;
            }
            return new FilterInputStream(z.getInputStream(e)) {
                @Override
                public void close() throws IOException {
                    super.close();
                    z.close();
                }
            };
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Extracts the archived directory dir (as named by the summary) into destination. Returns
     * false for a summary that is not archived or when nothing was extracted.
     */
    public boolean extractDirectory(Path dir, Path destination) {
        if (!isArchivedSummary()) {
            return false;
        }
        String prefix = archiveEntryName(getBaseDirectory(), dir) + "/";
        boolean any = false;
        try (ZipFile z = new ZipFile(m_source.toFile())) {
            for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements();) {
                ZipEntry e = en.nextElement();
                if (!e.getName().startsWith(prefix) || e.isDirectory()) {
                    continue;
                }
                Path out = destination.resolve(e.getName().substring(prefix.length())).normalize();
                if (!out.startsWith(destination.normalize())) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = z.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
                any = true;
            }
        } catch (IOException e) {
            return false;
        }
        return any;
    }
}
