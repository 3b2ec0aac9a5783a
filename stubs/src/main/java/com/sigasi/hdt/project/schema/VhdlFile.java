// Stand-in for the outside HDL project schema (not served by a registry): a VHDL source file of a project.
package com.sigasi.hdt.project.schema;

/** A VHDL source file of a project (a JSON bean written by Marshalling). */
public class VhdlFile {

    private VhdlLanguageLevel m_languageLevel;
    private FileInfo m_fileInfo;

    public VhdlLanguageLevel getLanguageLevel() {
        return m_languageLevel;
    }

    public void setLanguageLevel(VhdlLanguageLevel languageLevel) {
        m_languageLevel = languageLevel;
    }

    public FileInfo getFileInfo() {
        return m_fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        m_fileInfo = fileInfo;
    }
}
