// Stand-in for the outside HLS report parser (not served by a registry): reads a synthesis report
// written as the stand-in's JSON layout into a ModuleInfo tree.
package com.autoesl.autopilot.ui.models.module;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads report files: one JSON object, the top module (see {@link ModuleInfo}). */
public final class ModuleHierarchyInfoParser {

    private ModuleHierarchyInfoParser() {
    }

    /** The top module of the report; throws when the file cannot be read or is not a report. */
    public static ModuleInfo getHierachyModule(String path) throws IOException {
        Path p = Paths.get(path);
        JsonObject o;
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(r);
            if (!e.isJsonObject()) {
                throw new IOException("Exception: " + path + " is not an HLS synthesis report");
            }
            o = e.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Exception: " + path + " cannot be parsed: " + e.getMessage(), e);
        }
        ModuleInfo m = new ModuleInfo(o);
        m.setDetailedTextReportFile(resolve(p, BasedInfo.str(o, "detailedTextReport")));
        return m;
    }

    /** The report's plain-text version named in the report; null when none or unreadable. */
    public static String getDetailedTextReportFile(String path) {
        try {
            return path == null ? null : getHierachyModule(path).getDetailedTextReportFile();
        } catch (IOException e) {
            return null;
        }
    }

    private static String resolve(Path report, String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        Path p = Paths.get(s);
        return (p.isAbsolute() || report.getParent() == null ? p : report.getParent().resolve(p)).normalize().toString();
    }

    static <T> List<T> list(JsonObject o, String key, Function<JsonElement, T> f) {
        List<T> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> {
                T t = f.apply(x);
                if (t != null) {
                    out.add(t);
                }
            });
        }
        return out;
    }

    static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        array.getAsJsonArray().forEach(x -> out.add(x.isJsonNull() ? "" : x.getAsString()));
        return out;
    }
}
