// Stand-in for the outside HLS report model (not served by a registry): a named section of a
// synthesis report holding tables.
package com.autoesl.autopilot.ui.models.module;

import java.util.List;

import com.google.gson.JsonObject;

/** A section: {"name","items":[table...]}. */
public class SectionInfo {

    private final String m_name;
    private final List<SectionItemInfo> m_items;

    SectionInfo(JsonObject o) {
        m_name = BasedInfo.str(o, "name");
        m_items = ModuleHierarchyInfoParser.list(o, "items",
                e -> e.isJsonObject() ? new SectionItemInfo(e.getAsJsonObject()) : null);
    }

    public String getName() {
        return m_name;
    }

    public List<SectionItemInfo> getSectionItemInfos() {
        return m_items;
    }
}
