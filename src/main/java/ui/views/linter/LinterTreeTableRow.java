/*
 * Represents one lint finding, or a folder that groups findings, as a row in a tree table and as a
 * selectable lint-rule object. Rows are made through the nested Builder. Its row(ptr, idx) pulls
 * each field for report entry idx from native calls on linteri, while ruleId and folder set values
 * directly, and build() copies them into a new row. getRowValueAt maps five columns to display
 * text. Sequence number, file name, line number and the waived flag can still be changed after
 * building.
 */
package ui.views.linter;

import java.nio.file.Path;
import java.nio.file.Paths;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.HFolder;
import ui.data.linter.linteri;
import ui.utils.jide.table.HTreeTableRow;

public class LinterTreeTableRow extends HTreeTableRow implements Selectable {
    /**
     * The builder never sets this; only setSeqNo fills it, and while it is null column 0 shows no
     * suffix.
     */
    private Integer m_seqNo;
    private String m_ruleId;
    private String m_rtlName;
    private String m_rtlHierarchy;
    private String m_messageBody;
    private String m_fileName;
    private Integer m_lineNumber;
    private String m_longDescription;
    private LintWaiverOption m_lintWaiverOption;
    private HFolder m_folder;
    private Boolean m_waived = false;

    /**
     * Holds the four values a waiver for this finding is keyed on; the rule id comes from the row,
     * while the other three come from separate waiver-option native calls and may differ from the
     * row's own RTL name and hierarchy.
     */
    public static class LintWaiverOption {
        // ruleId, rtlHierarchy, rtlFile, rtlName
        private String m_ruleId;
        private String m_rtlHierarchy;
        private String m_rtlFile;
        private String m_rtlName;
        public LintWaiverOption(String ruleId, String rtlHierarchy, String rtlFile, String rtlName) {
            m_ruleId = ruleId;
            m_rtlHierarchy = rtlHierarchy;
            m_rtlFile = rtlFile;
            m_rtlName = rtlName;
        }

        public String getRuleId() {
            return m_ruleId;
        }

        public String getRtlHierarchy() {
            return m_rtlHierarchy;
        }

        public String getRtlFile() {
            return m_rtlFile;
        }

        public String getRtlName() {
            return m_rtlName;
        }
    }

    /**
     * Builder calls can be chained and the last call wins for each field, so calling ruleId after
     * row replaces the row's rule id but not the one already copied into the waiver option.
     */
    public static class Builder {
        private String m_ruleId;
        private String m_rtlName;
        private String m_rtlHierarchy;
        private String m_messageBody;
        private String m_fileName;
        private Integer m_lineNumber;
        private String m_longDescription;
        private LintWaiverOption m_lintWaiverOption;
        private HFolder m_folder;
        private Boolean m_waived = false;

        /**
         * When ptr is null or idx is negative nothing is read and earlier values stay; a non-null
         * ptr with a null idx throws NullPointerException when idx is unboxed.
         */
        public Builder row(Long ptr, Integer idx) {
            if (ptr != null && idx >= 0) {
                m_ruleId = linteri.HARTLintRptMgr_ruleID(ptr, idx);
                m_rtlName = linteri.HARTLintRptMgr_rtlName(ptr, idx);
                m_rtlHierarchy = linteri.HARTLintRptMgr_rtlHier(ptr, idx);
                m_messageBody = linteri.HARTLintRptMgr_msgBody(ptr, idx);
                m_fileName = linteri.HARTLintRptMgr_fileName(ptr, idx);
                m_lineNumber = linteri.HARTLintRptMgr_lineNum(ptr, idx);
                m_longDescription = linteri.HARTLintRptMgr_longHelp2(ptr, idx);

                String waiverOptionRTLName = linteri.HARTLintRptMgr_waiver_option_rtl_name(ptr, idx);
                String waiverOptionRTLHier = linteri.HARTLintRptMgr_waiver_option_rtl_hierarchy(ptr, idx);
                String waiverOptionRTLFile = linteri.HARTLintRptMgr_waiver_option_rtl_file(ptr, idx);
                // The waiver option reuses m_ruleId read above, so this must come after that read.
                m_lintWaiverOption = new LintWaiverOption(m_ruleId, waiverOptionRTLHier, waiverOptionRTLFile, waiverOptionRTLName);
                m_waived = linteri.HARTLintRptMgr_isWaived(ptr, idx);
            }
            return this;
        }

        public Builder ruleId(String ruleId) {
            m_ruleId = ruleId;
            return this;
        }

        public Builder folder(HFolder folder) {
            m_folder = folder;
            return this;
        }

        public LinterTreeTableRow build() {
            return new LinterTreeTableRow(this);
        }
    }

    /**
     * Private, so rows come only from Builder.build(); a null builder leaves every field null
     * except m_waived, which stays false.
     */
    private LinterTreeTableRow(Builder builder) {
        super();

        if (builder != null) {
            this.m_ruleId = builder.m_ruleId;
            this.m_rtlName = builder.m_rtlName;
            this.m_rtlHierarchy = builder.m_rtlHierarchy;
            this.m_messageBody = builder.m_messageBody;
            this.m_fileName = builder.m_fileName;
            this.m_lineNumber = builder.m_lineNumber;
            this.m_longDescription = builder.m_longDescription;
            this.m_lintWaiverOption = builder.m_lintWaiverOption;
            this.m_waived = builder.m_waived;
            this.m_folder = builder.m_folder;
        }
    }

    /**
     * Ignores showCount and returns the rule id, the same value as getName().
     */
    @Override
    public String getName(boolean showCount) {
        return m_ruleId;
    }

    @Override
    public Object getRowValueAt(int col) {
        switch (col) {
            case 0:
                // A folder row shows the folder name with its child count, e.g. folder "Errors"
                // with 3 children gives "Errors (3)".
                if (isFolder()) {
                    int count = getChildrenCount();
                    String name = m_folder.getName();
                    if (count >= 0)
                        name = name + " (" + count + ")";
                    return name;
                } else {
                    // A leaf row shows the rule id, then "# " and the sequence number when one is
                    // set, e.g. rule "W12" with seqNo 4 gives "W12# 4".
                    return m_ruleId + ((m_seqNo != null) ? ("# " + m_seqNo) : "");
                }
            case 1: return m_rtlName;
            case 2: return m_rtlHierarchy;
            case 3: return m_messageBody;
            case 4: return (m_fileName != null) ? (getFileNameFromPath() + " : " + m_lineNumber) : "";
            default: return null;
        }
    }

    /**
     * Needs a non-null m_fileName, since Paths.get throws on null; a root path has no file name,
     * so getFileName returns null and toString throws.
     */
    public String getFileNameFromPath() {
        Path path = Paths.get(m_fileName);
        return path.getFileName().toString();
    }

    public void setSeqNo(Integer seqNo) {
        this.m_seqNo = seqNo;
    }

    public void setFileName(String fileName) {
        this.m_fileName = fileName;
    }

    public void setLineNumber(Integer lineNumber) {
        this.m_lineNumber = lineNumber;
    }

    public String getRuleId() {
        return m_ruleId;
    }

    public String getRtlName() {
        return m_rtlName;
    }

    public String getMessageBody() {
        return m_messageBody;
    }

    public String getFileName() {
        return m_fileName;
    }

    public Integer getLineNumber() {
        return m_lineNumber;
    }

    public String getLongDescription() {
        return m_longDescription;
    }

    public LintWaiverOption getLintWaiverOption() {
        return m_lintWaiverOption;
    }

    public boolean isWaived() {
        return m_waived;
    }

    public void setWaived(boolean waived) {
        m_waived = waived;
    }

    public boolean isFolder() {
        return m_folder != null;
    }

    public HFolder getFolder() {
        return m_folder;
    }

    /**
     * Cleans up and releases resources that are no longer needed.
     */
    @Override
    public void cleanup() {
        super.cleanup();
    }

    /** Selectable implementation **/

    @Override
    public Selectable getSelectable() {
        return this;
    }

    /**
     * Returns the object type's name rather than this row's rule id, the same text as getTypeName.
     */
    public String getSelectableName(Object contextObj) {
        return getObjectType().getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.LINT_RULE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return getMessageBody();
    }

    @Override
    public String getName() {
        return m_ruleId;
    }
}
