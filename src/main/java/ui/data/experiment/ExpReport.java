/*
 * Wraps a handle to an experiment report, reading its name, description, full path and
 * availability through xperimenti calls on m_cPtr, and keeps the ExpRun it was created for.
 * getFile combines the availability flag with a file-system check. The Selectable methods expose
 * the name and type label for selection and info display.
 */
package ui.data.experiment;

import java.io.File;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ThinWrapper;

/**
 * Represents a report for an experiment.
 */
public class ExpReport extends ThinWrapper implements Selectable {
    /**
     * Run given by the creator, such as ExpReportIter; getRun returns it as is, including null.
     */
    private ExpRun m_run;

    public ExpReport(long cPtr, ExpRun run) {
        super(cPtr);

        m_run = run;
    }

    public String getFullPath() {
        String buf = "";

        return xperimenti.ExpReport_getFullPath(m_cPtr, buf);
    };

    public String getDescription() {
        return xperimenti.ExpReport_getDescription(m_cPtr);
    };

    public boolean isAvailable() {
        return xperimenti.ExpReport_isAvailable(m_cPtr);
    };

    @Override
    public String getName() {
        return xperimenti.ExpReport_getName(m_cPtr);
    };

    /**
     * Returns null unless the report is marked available and a file exists at getFullPath;
     * availability is checked first, so no path is fetched for an unavailable report.
     */
    public File getFile() {
        if (!isAvailable())
            return null;

        // check if exists
        File f = new File(getFullPath());

        if (!f.exists())
            return null;

        return f;
    }

    public ExpRun getRun() {
        return m_run;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.EXP_REPORT;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return getTypeName() + ": " + getName();
    }
}
