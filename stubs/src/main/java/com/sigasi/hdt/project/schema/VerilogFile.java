// Stand-in for the outside HDL project schema (not served by a registry): a Verilog source file of a project.
package com.sigasi.hdt.project.schema;

/** A Verilog source file of a project (a JSON bean written by Marshalling). */
public class VerilogFile {

    private VerilogLanguageLevel m_languageLevel;
    private FileInfo m_fileInfo;

    public VerilogLanguageLevel getLanguageLevel() {
        return m_languageLevel;
    }

    public void setLanguageLevel(VerilogLanguageLevel languageLevel) {
        m_languageLevel = languageLevel;
    }

    public FileInfo getFileInfo() {
        return m_fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        m_fileInfo = fileInfo;
    }
}
