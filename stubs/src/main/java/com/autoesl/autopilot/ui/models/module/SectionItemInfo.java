// Stand-in for the outside HLS report model (not served by a registry): one named table of a
// report section.
package com.autoesl.autopilot.ui.models.module;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A table: {"name","keys":[column names],"rows":[[cell...]...]}. */
public class SectionItemInfo {

    private final String m_name;
    private final List<String> m_keys;
    private final List<List<String>> m_rows;

    SectionItemInfo(JsonObject o) {
        m_name = BasedInfo.str(o, "name");
        m_keys = ModuleHierarchyInfoParser.list(o, "keys", JsonElement::getAsString);
        m_rows = ModuleHierarchyInfoParser.list(o, "rows", e -> e.isJsonArray()
                ? ModuleHierarchyInfoParser.strings(e) : null);
    }

    public String getName() {
        return m_name;
    }

    public List<String> getTableKeys() {
        return m_keys;
    }

    /** The table's rows, each a list of cells in column order. */
    public List<List<String>> getTableColumns() {
        return m_rows;
    }
}
