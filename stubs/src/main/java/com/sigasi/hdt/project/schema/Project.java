// Stand-in for the outside HDL project schema (not served by a registry): the project description sent to the language server.
package com.sigasi.hdt.project.schema;

/** The project description sent to the language server (a JSON bean written by Marshalling). */
public class Project {

    private Metadata m_metadata;
    private VhdlProjectInfo m_vhdlProjectInfo;
    private VerilogProjectInfo m_verilogProjectInfo;

    public Metadata getMetadata() {
        return m_metadata;
    }

    public void setMetadata(Metadata metadata) {
        m_metadata = metadata;
    }

    public VhdlProjectInfo getVhdlProjectInfo() {
        return m_vhdlProjectInfo;
    }

    public void setVhdlProjectInfo(VhdlProjectInfo vhdlProjectInfo) {
        m_vhdlProjectInfo = vhdlProjectInfo;
    }

    public VerilogProjectInfo getVerilogProjectInfo() {
        return m_verilogProjectInfo;
    }

    public void setVerilogProjectInfo(VerilogProjectInfo verilogProjectInfo) {
        m_verilogProjectInfo = verilogProjectInfo;
    }
}
