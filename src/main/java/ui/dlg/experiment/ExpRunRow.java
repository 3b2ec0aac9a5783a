/*
 * One row of a runs tree table, wrapping a run, a folder or an experiment node; a node that is a
 * run node also supplies the run. getRowValueAt maps a column index through the owning
 * ExpRunTreeModel to a Column and returns the run's value for it. Group nodes instead supply
 * aggregated status, progress and date or time stats taken from the node. The name column returns
 * the row itself, and folder rows are header-only.
 */
package ui.dlg.experiment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStat;
import ui.data.experiment.ExpStatSpec;
import ui.data.experiment.ExpUtils;
import ui.project.Project;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.project.state.DesignState;

public class ExpRunRow extends HTreeTableRow {
    /**
     * Shared manager, used only to turn a run's strategy and report strategy into display names.
     */
    private ExpMgr m_mgr = ExpMgr.sharedInstance();
    private ExpRun m_run;
    private Project m_project;
    private HFolder m_folder;
    private ExpNode m_node = null;


    public ExpRunRow(ExpRun run, ExpRunTreeModel model) {
        super(model);
        m_run = run;
        assert(run != null);
    }

    public ExpRunRow(ExpRun run, ExpRunTreeModel model, Project project) {
        super(model);
        m_run = run;
        m_project = project;
        assert(run != null);
    }

    public ExpRunRow(HFolder f, ExpRunTreeModel model) {
        super(model);
        m_folder = f;
        assert(f != null);
    }

    /**
     * Only run nodes set m_run, so a group node gives a row where isRun() is false and m_node is
     * set.
     */
    public ExpRunRow(ExpNode node, ExpRunTreeModel model) {
        super(model);
        if (node != null) {
            if (node.isRunNode())
                m_run = node.getRun();
            m_node = node;
        }
        assert(node != null);
    }

    public boolean isRun() {
        return m_run != null;
    }

    public boolean isSynthesisRun() {
        return m_run != null && m_run.isSynthesis();
    }

    public boolean isImplementationRun() {
        return m_run != null && m_run.isImplementation();
    }

    public boolean isFolder() {
        return m_folder != null;
    }

    public HFolder getFolder() {
        return m_folder;
    }

    public ExpNode getNode() {
        return m_node;
    }

    public boolean isRunNode() {
        if (m_node != null)
            return m_node.isRunNode();
        return false;
    }

    public boolean isGroupNode() {
        if (m_node != null)
            return m_node.isGroupNode();
        return false;
    }

    /**
     * The cast holds because every constructor receives an ExpRunTreeModel.
     */
    private ExpRunTreeModel getRunModel() {
        return (ExpRunTreeModel)m_model;
    }

    @Override
    public Object getRowValueAt(int c) {
        // The model resolves the index, so the same index can stand for different columns in
        // different model subclasses.
        ExpRunTreeModel.Column col = getRunModel().getColumn(c);
        // The name cell holds the row itself rather than text; getName supplies the display
        // string.
        if (col == ExpRunTreeModel.Column.NAME)
            return this;

        // Rows without a run only supply values for group nodes, and then
        // only for the status, progress and stat columns.
        if (! isRun()) {
            // A row with neither a run nor a node, such as a folder row, has no cell values.
            if (m_node == null)
                return null;
            else if (m_node.isGroupNode()) {
                // Group nodes without a run only supply the status, progress and stat columns;
                // other node rows without a run get null.
                if ((col != ExpRunTreeModel.Column.STATUS) && (col != ExpRunTreeModel.Column.PROGRESS) && (col != ExpRunTreeModel.Column.STAT))
                    return null;
            }
            else
                return null;
        }

        switch (col) {
            case CONFIG: {
                String config = m_run.getInfo().getConfiguration();
                // A missing configuration shows as an empty cell rather than null.
                return (config != null ? config : "");
            }

            case DFX_MODE: {
                // Synthesis runs and child implementation runs leave this cell empty.
                if (m_run.isImplementation() && (! m_run.isChildImplRun()))
                    return m_run.getInfo().getDfxModeAsStr();
                else
                    return "";
            }

            case RM_INSTANCE: {
                return m_run.getInfo().getRMInstance();
            }

            case PROGRESS : {
                // Group header rows
                if (m_node != null && m_node.isGroupNode()) {
                    int total = (int)m_node.taskCount();
                    int completed = (int)m_node.completedTaskCount();
                    // Integer percentage rounded down, e.g. 3 of 8 tasks gives 300 / 8 = 37; a
                    // group with no tasks gives null instead of dividing by zero.
                    if (total > 0)
                        return Integer.valueOf((completed * 100) / total);
                    else
                        return null;
                }
                else {
                    TaskStatus ts = m_run.getTaskStatus();
                    // A run without task status gives an empty cell.
                    return (ts != null ? Integer.valueOf((int)ts.getPercentComplete()) : null);
                }
            }
            case STRATEGY: {
                return m_mgr.getDisplayStrategyName(m_run);
            }

            case REPORT_STRATEGY: {
                return m_mgr.getDisplayReportStrategyName(m_run);
            }

            case PART: {
                DeviceInfo part = m_run.getPart();
                return part.getName();
            }

            case STATUS: {
                // Group header rows
                if (m_node != null && m_node.isGroupNode()) {
                    return m_node.getStatusMessage();
                }
                else {
                    TaskStatus ts = m_run.getTaskStatus();
                    String statusMsg = ((ts != null) ? ts.getStatusMessage() : null);
                    // For a stale run, the stale caption of its flow replaces whatever status
                    // message the task reported.
                    if (m_run != null && m_run.isStale()) {
                        if (m_run.isSynthesis())
                            statusMsg = DesignState.SYNTH_STALE.getCaption();
                        else
                            statusMsg = DesignState.IMPL_STALE.getCaption();
                    }

                    return statusMsg;
                }
            }

            case CONSTRAINTS: {
                ExpInfo info = m_run.getInfo();
                // A child implementation run whose info says not to apply a constraint set shows
                // an empty cell instead of the set name.
                if (m_run.isChildImplRun() && (info != null) && (! info.applyConstrSet()))
                    return "";

                // Display the name of the constraints set
                return m_run.getConstrsDescr();
            }

            case HOST: {
                StringVector hostNames = new StringVector();
                boolean hasHost = ExpUtils.getHostName(m_run, hostNames);

                // If no host was found, show nothing
                if (! hasHost)
                    return "";

                // Only the first host name filled in by getHostName is shown.
                return hostNames.createIter().next();
            }

            case DESCRIPTION: {
                return m_run.getDescription();
            }

            case INCREMENTAL: {
                return m_run.getIncrementalStatus();
            }

            case STAT: {
                // Stat cells need the model to be a DesignRunsTreeModel, or the cast throws
                // ClassCastException; a column with no spec gives null.
                ExpStatSpec spec = ((DesignRunsTreeModel)getRunModel()).getExpStatSpec(c);
                if (spec == null) {
                    return null;
                }

                int type = spec.getStatType();

                // Group header rows
                if (m_node != null && m_node.isGroupNode()) {
                    // Group rows only aggregate date and time stats, and any other stat type stays
                    // blank.
                    if (type == ExpStatSpec.DATE)
                        return m_node.getDateVal();
                    else if (type == ExpStatSpec.TIME)
                        return m_node.getTimeVal();
                    else
                        return null;
                }
                else {
                    // Single runs will get here
                    ExpStat stat = m_run.getStat(spec);
                    // An unavailable stat gives an empty cell, and a stat marked NA shows the text
                    // "NA" before its type is looked at.
                    if (! stat.isAvailable())
                        return null;

                    if (stat.isNA())
                        return "NA";

                    if (type==ExpStatSpec.DATE)
                        return stat.getDateVal();
                    if (type== ExpStatSpec.TIME)
                        return stat.getTimeVal();
                    if (type==ExpStatSpec.LONG) {
                        return stat.getLongVal();
                    }
                    if (type==ExpStatSpec.STRING)
                        return stat.getStringVal();
                    if (type==ExpStatSpec.DOUBLE) {
                        double val = stat.getDoubleVal();
                        // Percentage formatting applies only when the stat name ends in "%" and
                        // the model has showing percentages on, e.g. 12.3456 becomes "12.35 %"
                        // with exactly two decimals; otherwise the raw double is returned.
                        if (spec.getName().endsWith("%") && m_model instanceof DesignRunsTreeModel &&
                                ((DesignRunsTreeModel)m_model).getShowPercentage()) {
                            NumberFormat numberFormat = new DecimalFormat();
                            numberFormat.setMinimumFractionDigits(2);
                            numberFormat.setMaximumFractionDigits(2);
                            String str = numberFormat.format(val);
                            str = str+ " %";
                            return str;
                        } else
                            return val;
                    }
                }
            }
        }
        // Reached by columns without a case, such as SELECT, and by stat types not matched above.
        return null;
    }

    /**
     * Only the incremental column, which shows the run's reason text, and stat columns, which show
     * the spec tooltip, have tooltips; a non-run row gets null for the incremental column.
     */
    public String getStatToolTip(int colNum) {
        ExpRunTreeModel.Column col = getRunModel().getColumn(colNum);
        switch (col) {
            case INCREMENTAL:
                return (m_run != null ? m_run.getIncrementalStatusReason() : null);
            case STAT: {
                ExpStatSpec spec = ((DesignRunsTreeModel)getRunModel()).getExpStatSpec(colNum);
                if (spec==null) return null;
                return spec.getTooltip();
            }
            default:
                return null;
        }
    }

    /** Get the display name of the row */
    @Override
    public String getName(boolean showCount) {
        // The run name takes precedence over node and folder names; showCount does not affect the
        // result.
        if (isRun())
            return m_run.getName();
        else if (isGroupNode())
            return m_node.getName();
        else if (isFolder())
            return m_folder.toString();
        else
            return null;
    }

    public ExpRun getRun() {
        return m_run;
    }

    @Override
    public Selectable getSelectable() {
        // Checked in the order folder, run, node, so a row built from a run node selects the run
        // rather than the node.
        if (isFolder())
            return this.getFolder();
        else if (m_run != null)
            return m_run;
        else if (m_node != null)
            return m_node;
        else
            return this.getRun();
    }
    

    public Collection<ExpRunRow> getRunChildren() {
        ArrayList<ExpRunRow> runRows = new ArrayList<ExpRunRow>();

        // Every child must be an ExpRunRow for the cast; only direct children that wrap a run are
        // kept, and deeper levels are not searched.
        for (Object obj : getChildren()) {
            ExpRunRow row = (ExpRunRow)obj;
            if (row.isRun())
                runRows.add(row);
        }
        return runRows;
    }

    @Override
    public boolean isHeaderOnly() {
        return isFolder();
    }
}
