// Stand-in for the outside HLS report model (not served by a registry): one binding/pragma entry of
// a synthesis report, in a tree of functions, loops, storage and operations.
package com.autoesl.autopilot.ui.models.bindinfo;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A pragma entry, read from {"kind" ("function", "loop", "storage", "op" or "dsp"), "name",
 * "control", "impl", "latency", "file", "line", "rtlModule", "variable", "children":[...]} plus
 * the fields of the subclasses.
 */
public class PragmaDetail {

    protected final JsonObject m_data;
    private final PragmaDetail m_parent;
    private ArrayList<PragmaDetail> m_children;

    PragmaDetail(JsonObject data, PragmaDetail parent) {
        m_data = data != null ? data : new JsonObject();
        m_parent = parent;
    }

    /** The entries of a JSON array, each as the class its "kind" names. */
    public static ArrayList<PragmaDetail> readAll(JsonElement array, PragmaDetail parent) {
        ArrayList<PragmaDetail> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    out.add(create(e.getAsJsonObject(), parent));
                }
            }
        }
        return out;
    }

    private static PragmaDetail create(JsonObject o, PragmaDetail parent) {
        String kind = str(o, "kind");
        if ("loop".equals(kind)) {
            return new PragmaLoop(o, parent);
        }
        if ("storage".equals(kind)) {
            return new PragmaStorageType(o, parent);
        }
        if ("op".equals(kind)) {
            return new PragmaOpType(o, parent);
        }
        return "dsp".equals(kind) ? new PragmaOpDspType(o, parent) : new PragmaFunction(o, parent);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    protected String get(String key) {
        return str(m_data, key);
    }

    public String getName() {
        return get("name");
    }

    /** The pragma as written (e.g. "bind_op ..."), or "no". */
    public String getControl() {
        return get("control");
    }

    public String getImpl() {
        return get("impl");
    }

    /** Latency in cycles; 0 when unknown. */
    public int getLatency() {
        try {
            return Integer.parseInt(get("latency"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getFileName() {
        return get("file");
    }

    public String getLineNumber() {
        return get("line");
    }

    public String getRtlModule() {
        return get("rtlModule");
    }

    public String getVariable() {
        return get("variable");
    }

    public PragmaDetail getParent() {
        return m_parent;
    }

    public ArrayList<PragmaDetail> getChildren() {
        if (m_children == null) {
            m_children = readAll(m_data.get("children"), this);
        }
        return m_children;
    }

    void setChildren(List<PragmaDetail> children) {
        m_children = new ArrayList<>(children);
    }
}
