// Stand-in for the outside HDL project schema (not served by a registry): format, date and defaults of a project.
package com.sigasi.hdt.project.schema;

import java.time.OffsetDateTime;

/** Format, date and defaults of a project (a JSON bean written by Marshalling). */
public class Metadata {

    private long m_fileFormat;
    private OffsetDateTime m_date;
    private String m_defaultEncoding;
    private WhiteSpace m_defaultWhiteSpace;
    private ValidationLevel m_defaultValidationLevel;

    public long getFileFormat() {
        return m_fileFormat;
    }

    public void setFileFormat(long fileFormat) {
        m_fileFormat = fileFormat;
    }

    public OffsetDateTime getDate() {
        return m_date;
    }

    public void setDate(OffsetDateTime date) {
        m_date = date;
    }

    public String getDefaultEncoding() {
        return m_defaultEncoding;
    }

    public void setDefaultEncoding(String defaultEncoding) {
        m_defaultEncoding = defaultEncoding;
    }

    public WhiteSpace getDefaultWhiteSpace() {
        return m_defaultWhiteSpace;
    }

    public void setDefaultWhiteSpace(WhiteSpace defaultWhiteSpace) {
        m_defaultWhiteSpace = defaultWhiteSpace;
    }

    public ValidationLevel getDefaultValidationLevel() {
        return m_defaultValidationLevel;
    }

    public void setDefaultValidationLevel(ValidationLevel defaultValidationLevel) {
        m_defaultValidationLevel = defaultValidationLevel;
    }
}
