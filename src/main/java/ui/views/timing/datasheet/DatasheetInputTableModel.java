/*
 * Input-direction datasheet model: passes the results' input table to the shared IO model and
 * supplies the input column titles it asks for. res must be non-null, because its input table is
 * read as an argument before the parent constructor runs.
 */
package ui.views.timing.datasheet;

import ui.data.timing.DatasheetResults;
import ui.views.ProjectTab;

public class DatasheetInputTableModel extends DatasheetIOTableModel {

    public DatasheetInputTableModel(DatasheetResults res, ProjectTab tab) {
        super(res, res.getInputTable(), tab);
    }


    /**
     * These getters return constants and use no fields, which suits their being called from the
     * parent constructor.
     */
    @Override
    protected String getPortColumnName() {
        return "Input Port";
    }

    @Override
    protected String getIoRegTypeColumnName() {
        return "IO Reg Type";
    }

    @Override
    protected String getDelayTypeColumnName() {
        return "Delay Type";
    }

    @Override
    protected String getSetupColumnName() {
        return "Setup to Clk";
    }

    @Override
    protected String getSetupEdgeColumnName() {
        return "Setup Edge";
    }

    @Override
    protected String getSetupTransColumnName() {
        return "Setup Process Corner";
    }

    @Override
    protected String getHoldColumnName() {
        return "Hold to Clk";
    }

    @Override
    protected String getHoldEdgeColumnName() {
        return "Hold Edge";
    }

    @Override
    protected String getHoldTransColumnName() {
        return "Hold Process Corner";
    }
}
