// Stand-in for the outside HDL project schema (not served by a registry): where a source file is and how it is read.
package com.sigasi.hdt.project.schema;

/** Where a source file is and how it is read (a JSON bean written by Marshalling). */
public class FileInfo {

    private String m_uri;
    private String m_library;
    private WhiteSpace m_whiteSpace;
    private String m_encoding;
    private ValidationLevel m_validationLevel;

    public String getUri() {
        return m_uri;
    }

    public void setUri(String uri) {
        m_uri = uri;
    }

    public String getLibrary() {
        return m_library;
    }

    public void setLibrary(String library) {
        m_library = library;
    }

    public WhiteSpace getWhiteSpace() {
        return m_whiteSpace;
    }

    public void setWhiteSpace(WhiteSpace whiteSpace) {
        m_whiteSpace = whiteSpace;
    }

    public String getEncoding() {
        return m_encoding;
    }

    public void setEncoding(String encoding) {
        m_encoding = encoding;
    }

    public ValidationLevel getValidationLevel() {
        return m_validationLevel;
    }

    public void setValidationLevel(ValidationLevel validationLevel) {
        m_validationLevel = validationLevel;
    }
}
