// Stand-in for the outside HDL project schema (not served by a registry): the VHDL part of a project.
package com.sigasi.hdt.project.schema;

import java.util.List;

/** The VHDL part of a project (a JSON bean written by Marshalling). */
public class VhdlProjectInfo {

    private List<VhdlSequence> m_vhdlSequences;
    private VhdlLanguageLevel m_defaultLanguageLevel;

    public List<VhdlSequence> getVhdlSequences() {
        return m_vhdlSequences;
    }

    public void setVhdlSequences(List<VhdlSequence> vhdlSequences) {
        m_vhdlSequences = vhdlSequences;
    }

    public VhdlLanguageLevel getDefaultLanguageLevel() {
        return m_defaultLanguageLevel;
    }

    public void setDefaultLanguageLevel(VhdlLanguageLevel defaultLanguageLevel) {
        m_defaultLanguageLevel = defaultLanguageLevel;
    }
}
