/*
 * Holds one row of the output product table: the target category, the generation state given at
 * construction, and the action chosen for that target. It exposes these to the table model as
 * three columns. The action starts unset and is filled in later through setOutputAction.
 */
package ui.views.core;

import ui.data.coregen.GenerationTargetGroup;
import ui.data.design.CompositeExt;
import ui.utils.jide.table.HHierarchicalTableModel;
import ui.utils.jide.table.HTableRow;
import ui.views.core.OutputProductTablePanel.OutputAction;
import ui.views.core.OutputProductTablePanel.OutputProductTableModel;
import ui.views.core.OutputProductTablePanel.Targets;

/**
 * HTableRow for the generate < - > instantiate output products Hierarchical table
 */
class OutputProductRow extends HTableRow {

    private GenerationTargetGroup m_generationTarget;

    /**
     * Null until setOutputAction is called; getRowValueAt reports it as the STATUS column value.
     */
    private OutputAction m_outputAction;

    /**
     * Fixed at construction; it decides the title suffix and which actions the row's child panel
     * offers.
     */
    private CompositeExt.GenerationState m_currentState;

    private Targets m_targetCategory;

    public OutputProductRow(HHierarchicalTableModel tableModel, Targets targetCategory, CompositeExt.GenerationState state) {
        super(tableModel);

        m_generationTarget = targetCategory.getGenerationTarget();
        m_targetCategory = targetCategory;
        m_currentState = state;
    }

    @Override
    public String getName(boolean showCount) {
        return m_generationTarget != null ? m_generationTarget.getDisplayName() : "";
    }

    public Targets getTargetCategory() {
        return m_targetCategory;
    }

    @Override
    public boolean isCellEditable(int columnIndex) {
        return false;
    }

    /**
     * Declares the NAME column as holding the row itself so a renderer can read its target and
     * state; columns other than the three known ones defer to the superclass.
     */
    @Override
    public Class<?> getCellClassAt(int columnIndex) {

        switch (columnIndex) {
            case OutputProductTableModel.NAME:
                return OutputProductRow.class;
            case OutputProductTableModel.STATUS_LABEL:
                return String.class;
            case OutputProductTableModel.STATUS:
                return OutputAction.class;
            default:
                return super.getCellClassAt(columnIndex);
        }
    }

    @Override
    public Object getRowValueAt(int col) {
        // NAME yields the row object rather than a string, STATUS_LABEL a fixed caption and STATUS
        // the chosen action; any other column gives null.
        switch (col) {
            case OutputProductTableModel.NAME:
                return this;
            case OutputProductTableModel.STATUS_LABEL:
                return "Action:";
            case OutputProductTableModel.STATUS:
                return m_outputAction;
            default:
                return null;
        }
    }

    public void setOutputAction(OutputAction action) {
        this.m_outputAction = action;
    }

    public OutputAction getOutputAction() {
        return this.m_outputAction;
    }

    public CompositeExt.GenerationState getCurrentState() {
        return m_currentState;
    }

    public String getCurrentStateString() {
        // Maps the state to display text, e.g. STALE gives "Out-of-date"; a state not listed here
        // falls out of the switch and returns null.
        switch (m_currentState) {
            case UNSUPPORTED:
                return "Not Supported";
            case RESET:
                return "Not Generated";
            case GENERATED:
                return "Generated";
            case STALE:
                return "Out-of-date";
        }
        return null;
    }
}
