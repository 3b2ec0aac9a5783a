// Stand-in for the outside HDL project schema (not served by a registry): the Verilog part of a project.
package com.sigasi.hdt.project.schema;

import java.util.List;

/** The Verilog part of a project (a JSON bean written by Marshalling). */
public class VerilogProjectInfo {

    private List<VerilogSequence> m_verilogSequences;
    private VerilogLanguageLevel m_defaultLanguageLevel;

    public List<VerilogSequence> getVerilogSequences() {
        return m_verilogSequences;
    }

    public void setVerilogSequences(List<VerilogSequence> verilogSequences) {
        m_verilogSequences = verilogSequences;
    }

    public VerilogLanguageLevel getDefaultLanguageLevel() {
        return m_defaultLanguageLevel;
    }

    public void setDefaultLanguageLevel(VerilogLanguageLevel defaultLanguageLevel) {
        m_defaultLanguageLevel = defaultLanguageLevel;
    }
}
