// Stand-in for the outside HLS report model (not served by a registry): the common part of a
// module, loop or loop group read from a synthesis report, with its child rows.
package com.autoesl.autopilot.ui.models.module;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A row of the report hierarchy, read from a JSON object with "name", "issueType", "latency",
 * "absoluteLatency", "iterationLatency", "worstIterationLatency", "pipelined", "file", "line" and
 * "children" (objects with "kind": "module", "loop" or "loopGroup").
 */
public class BasedInfo {

    protected final JsonObject m_data;
    private List<BasedInfo> m_children;

    protected BasedInfo(JsonObject data) {
        m_data = data != null ? data : new JsonObject();
    }

    /** The row for a JSON child, as the class its "kind" names. */
    static BasedInfo create(JsonElement e) {
        if (!e.isJsonObject()) {
            return null;
        }
        JsonObject o = e.getAsJsonObject();
        String kind = str(o, "kind");
        return "loop".equals(kind) ? new LoopInfo(o) : "loopGroup".equals(kind) ? new LoopGroup(o) : new ModuleInfo(o);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    protected String get(String key) {
        return str(m_data, key);
    }

    public String getName() {
        return get("name");
    }

    /** The child rows (sub-modules, loops, loop groups) in report order. */
    public List<BasedInfo> getChildren4Rpt() {
        if (m_children == null) {
            m_children = ModuleHierarchyInfoParser.list(m_data, "children", BasedInfo::create);
        }
        return m_children;
    }

    public String getIssueType() {
        return get("issueType");
    }

    public String getWorstLatency() {
        return get("latency");
    }

    public String getWorstAbsoluteLatency() {
        return get("absoluteLatency");
    }

    public String getIterationLatency() {
        return get("iterationLatency");
    }

    public String getWorstIterationLatency() {
        return get("worstIterationLatency");
    }

    public String getPipelined() {
        return get("pipelined");
    }

    public String getFilePath() {
        return get("file");
    }

    /** The source line; 0 when unknown. */
    public int getLineNumber() {
        try {
            return Integer.parseInt(get("line"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
