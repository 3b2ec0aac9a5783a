// Stand-in for the outside HDL project schema (not served by a registry): include paths and defines for Verilog files.
package com.sigasi.hdt.project.schema;

import java.util.List;

/** Include paths and defines for Verilog files (a JSON bean written by Marshalling). */
public class PreprocessorSetting {

    private List<String> m_includePaths;
    private List<String> m_defines;

    public List<String> getIncludePaths() {
        return m_includePaths;
    }

    public void setIncludePaths(List<String> includePaths) {
        m_includePaths = includePaths;
    }

    public List<String> getDefines() {
        return m_defines;
    }

    public void setDefines(List<String> defines) {
        m_defines = defines;
    }
}
