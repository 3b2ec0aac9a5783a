// Stand-in helper for the outside summary model (not served by a registry): reads the fields of
// the stand-in's JSON summary layout with gson.
package com.xilinx.frank.frameworks;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Null-safe field readers; paths are resolved against a base directory. */
final class Json {

    private Json() {
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key, String def) {
        String s = str(o, key);
        return s != null ? s : def;
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static <T> List<T> list(JsonObject o, String key, Function<JsonElement, T> f) {
        List<T> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                T t = f.apply(x);
                if (t != null) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        return list(o, key, JsonElement::getAsString);
    }

    static Path path(Path base, String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        Path p = Paths.get(s);
        return p.isAbsolute() || base == null ? p.normalize() : base.resolve(p).normalize();
    }

    static List<Path> paths(JsonObject o, String key, Path base) {
        return list(o, key, e -> path(base, e.getAsString()));
    }

    /** A date given as epoch milliseconds or as an ISO-8601 instant. */
    static Date date(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        try {
            return e.getAsJsonPrimitive().isNumber() ? new Date(e.getAsLong()) : Date.from(Instant.parse(e.getAsString()));
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static <E extends Enum<E>> E enumValue(Class<E> type, String s, E def) {
        if (s != null) {
            try {
                return Enum.valueOf(type, s.trim().toUpperCase());
            } catch (IllegalArgumentException e) {
                // unknown name: default
            }
        }
        return def;
    }
}
