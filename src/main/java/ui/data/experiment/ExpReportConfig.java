/*
 * Wraps a handle to a configured report of an experiment run: names, generation state, enablement,
 * options and output files all come from xperimenti calls on m_cPtr. Several name getters switch
 * between a pretty display form and the plain spec name according to
 * ParamMgr.isPrettyReportNameEnabled. The state constants feed isReportGenerated, isReportStale
 * and isReportFailed, which in turn gate getFile. getOptionsString walks the option group and
 * lists only options whose values differ from their spec defaults.
 */
package ui.data.experiment;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.ThinWrapper;
import ui.utils.Strings;

public class ExpReportConfig extends ThinWrapper implements Selectable, TclObject {
    /**
     * These codes are read from xperimenti when the class initializes and are compared against
     * getState, so their numbers are not fixed in Java.
     */
    public static final int RGS_NOT_GENERATED = xperimenti.get_ExpReportConfig_RGS_NOT_GENERATED();
    public static final int RGS_GENERATED = xperimenti.get_ExpReportConfig_RGS_GENERATED();
    public static final int RGS_STALE = xperimenti.get_ExpReportConfig_RGS_STALE();
    public static final int RGS_FAILED = xperimenti.get_ExpReportConfig_RGS_FAILED();

    /**
     * Set by the constructor, either from the caller or from getAssociatedRun; it may be null.
     */
    private ExpRun m_run;

    /**
     * Looks the run up itself, so m_run is null when xperimenti reports no associated run.
     */
    public ExpReportConfig(long cPtr) {
        super(cPtr);

        m_run = getAssociatedRun();
    }

    public ExpReportConfig(long cPtr, ExpRun run) {
        super(cPtr);

        m_run = run;
    }

    public String getReadOnlyReportName() {
        return xperimenti.ExpReportConfig_getName(m_cPtr);
    }

    @Override
    public String getName() {
        return getDisplayName();
    }

    public String getSpecName() {
        /*
         * Ex: Summary, LUT, BOM
         */
        return xperimenti.ExpReportConfig_getSpecName(m_cPtr);
    }

    public String getDisplayName() {
        if (ParamMgr.isPrettyReportNameEnabled())
            // Ex: StepName REPORT Summary, Ex: Partitioning REPORT partition_and_bytts
            return xperimenti.ExpReportConfig_getDisplayName(m_cPtr);
        return getReadOnlyReportName();
    }

    // spec's display name (Summary, C:\abc\custom_report.csv)
    public String getSpecDisplayName() {
        if (ParamMgr.isPrettyReportNameEnabled())
            return xperimenti.ExpReportConfig_getSpecDisplayName(m_cPtr);
        return getSpecName();
    }

    // Ex: (Summary (file), LUT, BOM, Summary (rpx))
    public String getSpecPrettyName() {
        // Both branches add the spec name in parentheses only when Strings.isValid accepts it;
        // only the leading text differs: the spec display name with pretty names on, otherwise the
        // short description.
        if (ParamMgr.isPrettyReportNameEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(getSpecDisplayName());
            String specName = getSpecName();
            if (Strings.isValid(specName))
                sb.append(" (").append(specName).append(")"); // Ex: Summary (csv), LUT, BOM
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getShortDescription());
        String specName = getSpecName();
        if (Strings.isValid(specName))
            sb.append(" (").append(specName).append(")"); // Ex: Summary (csv), LUT, BOM
        return sb.toString();
    }

    /**
     * When m_run is null, a lookup runs on every call and its result is not stored, so each call
     * may create a new ExpRun wrapper.
     */
    public ExpRun getRun() {
        if (m_run == null) {
            return getAssociatedRun();
        }
        return m_run;
    }

    public String getReportFile() {
        // Only the file basename
        return xperimenti.ExpReportConfig_getReportFile(m_cPtr);
    }

    public String getReportFullPath() {
        // Absolute path of the report file
        String fullpath = xperimenti.ExpReportConfig_getReportFullPath(m_cPtr);
        return fullpath;
    }

    /**
     * Returns a File only when the state is generated or stale, the full path passes
     * Strings.isValid and the file exists; a failed or not-generated report gives null even if a
     * file is on disk.
     */
    public File getFile() {
        if (isGeneratedOrStale()) {
            String filename = getReportFullPath();
            if (Strings.isValid(filename)) {
                File f = new File(filename);
                if (f.exists())
                    return f;
            }
        }
        return null;
    }

    public String getAssociatedFlowStepId() {
        return xperimenti.ExpReportConfig_getAssociatedStepName(m_cPtr);
    }

    public boolean isEnabled() {
        return xperimenti.ExpReportConfig_isEnabled(m_cPtr);
    }

    public boolean canEnableReport() {
        return xperimenti.ExpReportConfig_canEnableReport(m_cPtr);
    }

    /**
     * A zero handle means no associated run and yields null; otherwise each call creates a new
     * ExpRun wrapper.
     */
    public ExpRun getAssociatedRun() {
        long cPtr = xperimenti.ExpReportConfig_getAssociatedRun(m_cPtr);

        if (cPtr != 0)
            return new ExpRun(cPtr);

        return null;
    }

    public boolean isStale() {
        return xperimenti.ExpReportConfig_isStale(m_cPtr);
    }

    public boolean isGenerationRequired() {
        return xperimenti.ExpReportConfig_isGenerationRequired(m_cPtr);
    }

    public int getState() {
        return xperimenti.ExpReportConfig_getState(m_cPtr);
    }

    public boolean isReportGenerated() {
        return getState() == RGS_GENERATED;
    }

    public boolean isReportStale() {
        return getState() == RGS_STALE;
    }

    public boolean isReportFailed() {
        return getState() == RGS_FAILED;
    }

    /**
     * getFile relies on this, so a stale report's file is still returned.
     */
    public boolean isGeneratedOrStale() {
        return isReportGenerated() || isReportStale();
    }

    public boolean isStaticReport() {
        return xperimenti.ExpReportConfig_isStaticReport(m_cPtr);
    }

    /**
     * A zero handle yields null, which makes getOptionsString return an empty string.
     */
    public OptGroup getOptions() {
        long cPtr = xperimenti.ExpReportConfig_getOptions(m_cPtr);

        if (cPtr != 0L) {
            return new OptGroup(cPtr);
        }

        return null;
    }

    /**
     * Options named file, rpx or pb are always left out of the options string; every other name is
     * shown.
     */
    public boolean skipShow(AttrSpec spec) {
        switch (spec.getName()) {
            case "file":
            case "rpx":
            case "pb":
                return true;
        }

        return false;
    }

    /**
     * Formats one option as "name = value", or returns "" when it is skipped, equals its spec
     * default, has an invalid string, file or enum value, or has an unhandled attribute type. For
     * example, an INTEGER spec named depth with value 4 and default 2 gives "depth = 4", while
     * value 2 gives "".
     */
    private String getOptSpecString(OptGroup optGroup, AttrSpec spec) {
        if (skipShow(spec))
            return "";

        int type = spec.getAttrType();

        StringBuilder sb = new StringBuilder();

        if (type == Attr.BOOLEAN) {
            if (spec.getBoolDefault() == optGroup.getBoolVal(spec))
                return "";

            sb.append(spec.getName()).append(" = ");
            sb.append(optGroup.getBoolVal(spec) ? "true" : "false");
        } else if (type == Attr.FILE) {
            String fileVal = optGroup.getFileVal(spec);
            // File and string values are compared with case-sensitive compareTo, so a value that
            // differs from the default only in letter case is still listed.
            if (!Strings.isValid(fileVal) || fileVal.compareTo(spec.getFileDefultString()) == 0)
                return "";
            sb.append(spec.getName()).append(" = ").append(fileVal);
        } else if (type == Attr.STRING) {
            String stringVal = optGroup.getStringVal(spec);
            if (!Strings.isValid(stringVal) || stringVal.compareTo(spec.getStringDefault()) == 0)
                return "";
            sb.append(spec.getName()).append(" = ").append(stringVal);
        } else if (type == Attr.ENUM) {
            EnumRange er = optGroup.getEnumVal(spec);
            if (er == null)
                return "";
            String enumStrVal = er.getVal();
            if (!Strings.isValid(enumStrVal) || enumStrVal.compareTo(spec.getEnumDefault()) == 0)
                return "";

            sb.append(spec.getName()).append(" = ").append(enumStrVal);
        } else if (type == Attr.INTEGER) {
            int iVal = optGroup.getIntVal(spec);
            if (iVal == spec.getIntDefault())
                return "";

            sb.append(spec.getName()).append(" = ").append(iVal);
        } else if (type == Attr.DOUBLE) {
            double dVal = optGroup.getDoubleVal(spec);
            // Doubles use exact equality with the default, so any difference, however small, lists
            // the option.
            if (dVal == spec.getDoubleDefault())
                return "";

            sb.append(spec.getName()).append(" = ").append(dVal);
        } else
            // Ignore other options
            return "";

        return sb.toString();
    }

    /**
     * Appends "; " after every non-empty option string, so a non-empty result ends with "; ", and
     * the result is "" when there are no options or all are at defaults; two changed options a and
     * b give "a = 1; b = true; ".
     */
    public String getOptionsString() {
        OptGroup optGroup = getOptions();
        StringBuilder sb = new StringBuilder();
        if (optGroup != null) {
            for (AttrSpec spec : optGroup.getAttrSpecs()) {
                String optStr = getOptSpecString(optGroup, spec);
                if (Strings.isValid(optStr))
                    sb.append(optStr).append("; ");
            }
        }

        return sb.toString();
    }

    public String getShortDescription() {
        return xperimenti.ExpReportConfig_getShortDesc(m_cPtr);
    }

    /**
     * A zero handle yields null; otherwise the iterator also keeps a reference to this config.
     */
    public ExpReportStaleOptionIter createStaleOptionsIter() {
        long cPtr = xperimenti.ExpReportConfig_createStaleOptionsIter(m_cPtr);

        if (cPtr != 0)
            return new ExpReportStaleOptionIter(cPtr, this);

        return null;
    }

    public void setEnabled(boolean bIsEnabled, boolean bSetDirty) {
        xperimenti.ExpReportConfig_setEnabled(m_cPtr, bIsEnabled, bSetDirty);
    }

    /**
     * Asks xperimenti for the file matching one extension; pb and rpx are the same names skipShow
     * hides from the options string.
     */
    public String getPbFile() {
        return xperimenti.ExpReportConfig_getFileForExtension(m_cPtr, "pb");
    }

    public String getRpxFile() {
        return xperimenti.ExpReportConfig_getFileForExtension(m_cPtr, "rpx");
    }

    public String getSelectableName(Object contextObj) {
        return getDisplayName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.EXP_REPORT_CONFIG;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return getTypeName();
    }

    /**
     * Creates an empty TclAny, has xperimenti fill it from this config's handle, and returns it.
     */
    @Override
    public TclAny getTclAny() {
        TclAny any = new TclAny();

        xperimenti.getTclAnyForExpReportConfig(getCPtr(), any.getCPtr());

        return any;
    }

}
