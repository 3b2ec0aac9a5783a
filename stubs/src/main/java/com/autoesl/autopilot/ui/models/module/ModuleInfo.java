// Stand-in for the outside HLS report model (not served by a registry): a module of a synthesis
// report with its resource estimates, timing, general info, sections and pragmas.
package com.autoesl.autopilot.ui.models.module;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A module: the common fields plus "dataflow", "pipelineII", "negativeSlack", "area" (see
 * {@link AreaEstimate}), "timing" and "general" (string maps), "detailedTextReport", "sections"
 * and "pragmas".
 */
public class ModuleInfo extends BasedInfo {

    /** Resource estimates of a module: counts and utilisation percentages. */
    public static class AreaEstimate {
        private final JsonObject m_area;

        AreaEstimate(JsonObject area) {
            m_area = area;
        }

        public String getBram_18k() {
            return str(m_area, "bram_18k");
        }

        public String getUtilBram_18k() {
            return str(m_area, "utilBram_18k");
        }

        public String getDsp48e() {
            return str(m_area, "dsp48e");
        }

        public String getUtilDsp48e() {
            return str(m_area, "utilDsp48e");
        }

        public String getFf() {
            return str(m_area, "ff");
        }

        public String getUtilFf() {
            return str(m_area, "utilFf");
        }

        public String getLut() {
            return str(m_area, "lut");
        }

        public String getUtilLut() {
            return str(m_area, "utilLut");
        }
    }

    private String m_detailedTextReport;

    ModuleInfo(JsonObject data) {
        super(data);
    }

    public boolean isDataflowNode() {
        return Boolean.parseBoolean(get("dataflow"));
    }

    public String getWorstPipelineII() {
        return get("pipelineII");
    }

    public String getNegativeSlack() {
        return get("negativeSlack");
    }

    public AreaEstimate getAreaEstimate() {
        JsonElement a = m_data.get("area");
        return new AreaEstimate(a != null && a.isJsonObject() ? a.getAsJsonObject() : new JsonObject());
    }

    private Map<String, String> map(String key) {
        Map<String, String> m = new LinkedHashMap<>();
        JsonElement e = m_data.get(key);
        if (e != null && e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> m.put(en.getKey(), str(e.getAsJsonObject(), en.getKey())));
        }
        return m;
    }

    /** Timing summary: "keys" and "columns", each a comma-separated list. */
    public Map<String, String> getTimingInfoMap() {
        return map("timing");
    }

    /** General information, name to value, in report order. */
    public Map<String, String> getGeneralInfoMap() {
        return map("general");
    }

    public List<SectionInfo> getSectionInfos() {
        return ModuleHierarchyInfoParser.list(m_data, "sections",
                e -> e.isJsonObject() ? new SectionInfo(e.getAsJsonObject()) : null);
    }

    /** The path of the report's plain-text version, resolved by the parser; null if none. */
    public String getDetailedTextReportFile() {
        return m_detailedTextReport;
    }

    void setDetailedTextReportFile(String path) {
        m_detailedTextReport = path;
    }

    /** The module's "pragmas" array, read into a tree by the pragma manager. */
    public JsonElement getPragmaJson() {
        return m_data.get("pragmas");
    }
}
