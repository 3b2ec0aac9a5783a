// Stand-in for the outside HDL project schema (not served by a registry): VHDL files compiled in order under a root directory.
package com.sigasi.hdt.project.schema;

import java.util.List;

/** VHDL files compiled in order under a root directory (a JSON bean written by Marshalling). */
public class VhdlSequence {

    private List<VhdlFile> m_vhdlFiles;
    private String m_sequenceRootDir;

    public List<VhdlFile> getVhdlFiles() {
        return m_vhdlFiles;
    }

    public void setVhdlFiles(List<VhdlFile> vhdlFiles) {
        m_vhdlFiles = vhdlFiles;
    }

    public String getSequenceRootDir() {
        return m_sequenceRootDir;
    }

    public void setSequenceRootDir(String sequenceRootDir) {
        m_sequenceRootDir = sequenceRootDir;
    }
}
