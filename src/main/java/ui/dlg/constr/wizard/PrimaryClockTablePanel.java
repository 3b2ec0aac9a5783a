/*
 * Shows and edits primary clock constraints in a wizard table, keeping each row's rise and fall
 * defaults in step with its period and checking all rows that are marked for creation. Cell edits
 * arrive through editingStopped, and the per-column validator checks single cells as they are
 * edited. checkAll then validates every row at once and can report the problems in one message.
 * The popup's edit command and doEdit open the nested PrimaryClockConfigureDialog for the enabled
 * selected rows. When that dialog's OK passes validation, it writes the entered period, rise, fall
 * and jitter to each of those constraints inside a batch-mode progress task.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateClockConstrI;
import ui.data.timing.constr.sdc.SdcObjectStr;
import ui.data.timing.constr.sdc.wizard.MetaCreatePrimaryClockConstr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * This class creates a table that represents primary clock constraints.
 */
public class PrimaryClockTablePanel extends ClockConstraintsSelectableTablePanel {

    /**
     * Label used only as the header of the error message built by checkAll; it stays empty until
     * setTableName is called.
     */
    private String m_tableName = "";

    public PrimaryClockTablePanel(TimingConstraintsWizard parentDialog, FloorplanTab floorplanTab,
            AbstractConstraintsTableModel tableModel, HResource resource) {
        super(parentDialog, floorplanTab, tableModel, resource);
    }

    public void setTableName(String name) {
        m_tableName = name;
    }

    public String getTableName() {
        return m_tableName;
    }

    /**
     * Runs after the base class has committed the edited cell, so the constraint already holds the
     * new period or frequency when it is read below.
     */
    public void editingStopped(ChangeEvent e) {
        super.editingStopped(e);
        AbstractConstraintsTableModel sdcModel = _getModel();
        if (sdcModel == null) {
            return;
        }
        // Column positions come from the model's getColumnNumber, so they follow whatever mapping
        // the model applies rather than fixed indexes.
        int periodColumn = sdcModel.getColumnNumber(4);
        int frequencyColumn = sdcModel.getColumnNumber(3);
        int riseColumn = sdcModel.getColumnNumber(5);
        int fallColumn = sdcModel.getColumnNumber(6);
        int rowId = getModelRowId(e);
        int columnId = getModelColumnId(e);

        // Only a period or frequency edit resets the waveform; edits to rise or fall themselves
        // are left as typed.
        if (columnId == periodColumn || columnId == frequencyColumn) {
            SdcCreateClockConstrI constr = (SdcCreateClockConstrI) sdcModel.getConstrAtRow(rowId);
            if (constr == null) {
                return;
            }
            Float period = constr.getPeriod();
            if (period == null) {
                // empty period
                sdcModel.setValueAt(null, rowId, riseColumn);
                sdcModel.setValueAt(null, rowId, fallColumn);
            } else {
                sdcModel.setValueAt(0, rowId, riseColumn);
                sdcModel.setValueAt((double) period.floatValue() / 2, rowId, fallColumn);
            }
        }
    }

    @Override
    protected HTable createTable() {
        // The anonymous table subclass replaces the renderer per column, so the icon and
        // undefined-value styling apply to every non-checkbox column.
        m_table = new ConstraintsTable(this, getResource()) {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                TableCellRenderer renderer = super.createTableColumnCellRenderer(column);
				// Checkbox renderers are returned unchanged so boolean columns keep their check
				// box look instead of being wrapped in the label-based renderer.
				if (renderer instanceof BooleanCheckBoxCellRenderer) {
					return renderer;
				}
                return new CellRenderer2(m_tablePanel) {

                    // These column tests take model column ids, not view positions. Model column 1
                    // holds the icon, 3 the frequency and 4 the period.
                    protected boolean isIconColumn(int column) {
                        return column == 1;
                    }

                    private boolean _isPeriodColumn(int column) {
                        return column == 4;
                    }

                    private boolean _isFrequencyColumn(int column) {
                        return column == 3;
                    }

                    @Override
                    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                            boolean hasFocus, int row, int column) {
                        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                row, column);
                        // The view column is mapped to the model column first, so the tests still
                        // match after the user reorders columns.
                        int modelColumnId = getModelColumnForVisualColumn(column);
                        SdcConstrI constr = (SdcConstrI) getSdcConstr(row);

                        if (constr instanceof SdcCreateClockConstrI) {
                            if (isIconColumn(modelColumnId)) {
                                HIcon icon = ClockConstraintsSelectableTablePanel.getClockIcon();
                                if (icon != null) {
                                    setIcon(icon.getIcon());
                                }
                            }
                            // When a clock has no period, both the period and the frequency cells
                            // are drawn as undefined, because the frequency is derived from the
                            // period.
                            if ((_isPeriodColumn(modelColumnId) || _isFrequencyColumn(modelColumnId))
                                    && ((SdcCreateClockConstrI) constr).getPeriod() == null) {
                                ConstraintsSelectableTablePanel.setUndefined((JLabel) component);
                            }
                        }
                        return component;
                    }
                };
            }
        };
        m_table.sizeAllColumns();
        return m_table;

    }

    /**
     * Maps a model column to its check: 2 is the name, 3 the frequency, 4 the period and 7 a
     * non-negative number. Any other column returns a null result.
     */
    protected Validator createCellValidator() {
        return new Validator() {

            public ValidationResult validating(ValidationObject vo) {
                ValidationResult res = null;
                switch (getModelColumnId(vo)) {
                case 2:
                    res = PrimaryClockTablePanel.this.validateTclName();
                    break;
                case 3:
                    res = PrimaryClockTablePanel.this.validateClockFrequency();
                    break;
                case 4:
                    res = PrimaryClockTablePanel.this.validateClockPeriod();
                    break;
                case 7:
                    res = PrimaryClockTablePanel.this.validateNonNegativeNumber(true);
                    break;
                default:
                    break;
                }
                return res;
            }
        };
    }

    /**
     * Casts every selected object to MetaCreatePrimaryClockConstr, so the selection must hold only
     * that type. When isIncludeDisabled is false, rows for which isEnabled is false are dropped.
     */
    private ArrayList<MetaCreatePrimaryClockConstr> _getSelectedObjects(boolean isIncludeDisabled) {
        ArrayList<Selectable> sels = getSelectedObjects();
        ArrayList<MetaCreatePrimaryClockConstr> constrcA = new ArrayList<MetaCreatePrimaryClockConstr>(sels.size());
        for (Selectable sel : sels) {
            MetaCreatePrimaryClockConstr constr = (MetaCreatePrimaryClockConstr) sel;
            if (!isIncludeDisabled && !isEnabled(constr)) {
                continue;
            }
            constrcA.add(constr);
        }
        return constrcA;
    }

    private boolean _hasSelectedObjects() {
        // The cheap base-class test runs first; the filtered list is built only when something is
        // selected at all.
        if (!hasSelectedObjects()) {
            return false;
        }
        ArrayList<MetaCreatePrimaryClockConstr> sels = _getSelectedObjects(false);
        // return false, if no enabled constraints have been selected
        return !sels.isEmpty();
    }

    @Override
    protected void doEdit() {
        // stop editing operations before opening the edit dialog
        m_table.editingStopped(new ChangeEvent(this));
        // Only enabled selected constraints are handed to the dialog, so disabled rows are never
        // changed by it.
        new PrimaryClockConfigureDialog(_getSelectedObjects(false)).showDialog();
        super.doEdit();
    }

    /**
     * Add option to edit constraints.
     */
    @Override
    protected void addEditCommand(final JPopupMenu popup) {
        // The menu item is added only when at least one enabled row is selected, so the popup
        // never offers an edit with nothing to apply it to.
        if (_hasSelectedObjects()) {
            // Assigns a shared static caption in HResourceUtils just before the menu item is
            // built.
            HResourceUtils.ms_tipUseCaption = "Configure the period and optionally the 'rise at' and 'fall at' values.";
            HMenuItem configureMI = new HMenuItem("Edit Selected Rows...", HIcon.EDIT,
                    PAResourceOtoP.PrimaryClockTablePanel_EDIT_SELECTED_ROWS);
            configureMI.setRequiresTcl(false);
            configureMI.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    doEdit();
                }
            });
            popup.add(configureMI);
        }
    }

    @Override
    protected String getClockName(SdcConstrI constrI) {
        if (constrI instanceof MetaCreatePrimaryClockConstr) {
            return ((MetaCreatePrimaryClockConstr) constrI).getClockName();
        } else {
            return null;
        }
    }

    /**
     * For cross probing, the names collected by the super class are extended
     * by the name of the clock source object stored in the constraint.
     */
    protected void getCrossProbeClockNames(SdcConstrI sdcConstrI, Collection<String> clockNames) {
        super.getCrossProbeClockNames(sdcConstrI, clockNames);
        if (sdcConstrI instanceof MetaCreatePrimaryClockConstr) {
            // The source object's name is trimmed before it is added, so surrounding whitespace
            // does not affect cross-probe matching.
            clockNames.add(((MetaCreatePrimaryClockConstr) sdcConstrI).getSelectableSrcObj().getName().trim());
        }
    }

    /**
     * Validates every row marked for creation and returns false if any check fails. Each problem
     * kind is recorded once, however many rows have it, so the message lists one line per kind.
     * With silent set, no dialog is shown and only the result is returned.
     */
    public boolean checkAll(boolean silent) {
        boolean isValid = true;
        AbstractConstraintsWizardTableModel model = _getModel();
        String missingPeriod = "";
        String invalidPeriod = "";
        String onlyRiseOrFall = "";
        String invalidRiseFallDelta = "";
        String tooLowJitter = "";
        String tooHighJitter = "";
        String duplicateClockNames = "";
        String invalidClockName = "";

        // Starts from the hierarchical names of clocks already on the panel, so a new name equal
        // to one of them also counts as a duplicate.
        ArrayList<String> clockNames = new ArrayList<String>();
        if (getExistingPanelClocks() != null) {
            for (Object object : getExistingPanelClocks()) {
                if (object instanceof SdcObjectStr) {
                    SdcObjectStr sdcObjectStr = (SdcObjectStr) object;
                    clockNames.add(sdcObjectStr.getHierName(m_floorplanTab.getNetlist()));

                } 
            }
        }

        // Checks all rows to be created. Error messages and the isValid flag
        // are set for the complete table data.
        for (int ii = 0; ii < model.getRowCount(); ii++) {

            MetaCreatePrimaryClockConstr constr = (MetaCreatePrimaryClockConstr) model.getConstrAtRow(ii);
            // Rows with no constraint, or rows whose create flag is off, are skipped entirely and
            // can never make the table invalid.
            if (constr == null || constr.getCreate() == false) {
                continue;
            }

            // check for invalid names and duplicate names
            String clockName = constr.getClockName();
            // Empty names skip both name checks. isValidClockName returns an empty string for a
            // valid name and otherwise the message text, which is why it is tested for emptiness.
            if (!clockName.isEmpty()) {
                if (invalidClockName.isEmpty() && !isValidClockName(clockName).isEmpty()) {
                    invalidClockName = isValidClockName(clockName);
                    isValid = false;
                }
                // Only the first duplicate sets the message. After that the condition is false, so
                // every later name is simply added to the list.
                if (duplicateClockNames.isEmpty() && clockNames.contains(clockName)) {
                    duplicateClockNames = "\tSome clocks have duplicate names.\n ";
                    isValid = false;
                } else {
                    clockNames.add(clockName);
                }
            }

            // check for valid period
            if (constr.getPeriod() == null) {
                if (missingPeriod.isEmpty()) {
                    missingPeriod = "\tSome clocks have missing or undefined period values.\n ";
                }
                isValid = false;

            } else if (constr.getPeriod() <= 0) {
                if (invalidPeriod.isEmpty()) {
                    invalidPeriod = "\tSome clocks have invalid period definitions.\n ";
                }
                isValid = false;

            } else {

                // rise and fall must either both be set or both be unset
                boolean hasRise = (constr.getRiseAt() != null ? true : false);
                boolean hasFall = (constr.getFallAt() != null ? true : false);
                // Having exactly one of rise and fall set makes the row invalid, but the delta
                // check below still runs using the default for the missing edge.
                if ((hasRise && !hasFall) || (!hasRise && hasFall)) {
                    if (onlyRiseOrFall.isEmpty()) {
                        onlyRiseOrFall = "\tSome clocks have a rise or fall specified and the other is not.\n";
                    }
                    isValid = false;
                }
                float period = constr.getPeriod();

                // if a value is not defined, use its default
                float rise = (hasRise ? constr.getRiseAt(): 0.0f);
                // Missing edges take the defaults used elsewhere, rise 0 and fall period/2. For
                // example, period 10 with rise 2 and fall 12 gives |2 − 12| = 10 ≥ 10, which is
                // invalid, while rise 0 and fall 5 gives 5, which passes.
                float fall = (hasFall ? constr.getFallAt(): (constr.getPeriod() / 2));

                if (Math.abs(rise - fall) >= period) {
                    if (invalidRiseFallDelta.isEmpty()) {
                        invalidRiseFallDelta = "\tSome clocks have a rise/fall delta that is greater than or equal "
                                + "to their period.\n ";
                    }
                    isValid = false;
                }

            }

            // check for jitter value not to be less than zero
            if (constr.getJitter() != null) {
                if (constr.getJitter() < 0.0) {
                    if (tooLowJitter.isEmpty()) {
                        tooLowJitter = "\tSome clocks have a jitter value that is less than zero.\n ";
                    }
                    isValid = false;
                }
            }

            // This check needs both values, so a row with no period never reports jitter against
            // it. For example, period 5 with jitter 6 sets the too-high message.
            if (constr.getJitter() != null && constr.getPeriod() != null) {
                // check for jitter not to be greater than the period value
                if (constr.getJitter() > constr.getPeriod()) {
                    if (tooHighJitter.isEmpty()) {
                        tooHighJitter = "\tSome clocks have a jitter value that is greater than its period.\n ";
                    }
                    isValid = false;
                }
            }
        }

        // Issue message in case of error
        if (!isValid && !silent) {
            // Parts are joined in a fixed order (name, duplicate, period, rise/fall, jitter).
            // Empty parts add nothing, so only problems that were found appear.
            String msg = "In the " + getTableName() + " table:\n" + invalidClockName + duplicateClockNames
                    + missingPeriod + invalidPeriod + onlyRiseOrFall + invalidRiseFallDelta + tooLowJitter
                    + tooHighJitter
                    + "Please specify valid values or uncheck the row, if you don't want to create that constraint.";
            HOptionPane.showMessageDialog(m_parentDlg, msg, "Primary Clocks", 0);
        }
        return isValid;
    }

    /**
     * Modal-style editor for one or more selected constraints. Its fields start with values shared
     * by the selection and are applied to all of them on OK.
     */
    protected class PrimaryClockConfigureDialog extends BaseMsgDialog {

        private HTextField m_frequencyTF;

        private HTextField m_periodTF;

        private HTextField m_riseTF;

        private HTextField m_fallTF;

        private HTextField m_jitterTF;

        /**
         * Constraints the dialog edits and later updates in _updateModel; the list is received
         * from _getSelectedObjects.
         */
        private ArrayList<MetaCreatePrimaryClockConstr> m_sels;

        protected PrimaryClockConfigureDialog(ArrayList<MetaCreatePrimaryClockConstr> sels) {
            super(PrimaryClockTablePanel.this.m_parentDlg, "Primary Clock Constraints");

            m_sels = sels;

            setPreferredWidth(SwingUtils.scaleSize(350.0f));

            init();
        }

        @Override
        protected String getInfoText() {
            return "Specify the 'period' or 'frequency', and optionally the 'rise at', "
                    + "'fall at' and 'jitter' values.";
        }

        /**
         * Builds the five fields with initial text taken from the selection, then links frequency
         * and period so that editing one recomputes the other and resets rise and fall.
         */
        protected Component createActionContent() {
            GridPanel gp = new GridPanel();
            String defaultFrequency = "";
            String defaultPeriod = "";
            String defaultRise = "";
            String defaultFall = "";
            String defaultJitter = "";

            // With one selection, the fields show that constraint's values. Frequency in MHz is
            // 1000 divided by the period in ns, so a period of 10 gives 100.0. A null period
            // string gives a null frequency, and an empty one leaves the frequency empty.
            if (m_sels.size() == 1) {
                MetaCreatePrimaryClockConstr constr = m_sels.get(0);
                defaultPeriod = constr.getPeriodAsString();
                if (defaultPeriod == null) {
                    defaultFrequency = null;
                } else if (!defaultPeriod.isEmpty()) {
                    Float period =  constr.getPeriod();
                    defaultFrequency = Float.toString(1 / period * 1000);
                }

                defaultRise = constr.getRiseAtAsString();
                defaultFall = constr.getFallAtAsString();
                defaultJitter = constr.getJitterAsString();

            } else {
                // With several selections, each field keeps the first non-empty value found. A
                // later non-null value that differs clears the field and stops further checks for
                // it. For example, periods "10" and "10" show 10, while "10" and "20" show
                // nothing.
                boolean setPeriod = true;
                boolean setRise = true;
                boolean setFall = true;
                boolean setJitter = true;
                for (MetaCreatePrimaryClockConstr constr : m_sels) {
                    String frequency = "";
                    String period = "";
                    String rise = "";
                    String fall = "";
                    String jitter = "";

                    if (setPeriod) {
                        period = constr.getPeriodAsString();
                        if (period == null) {
                            frequency = null;
                        } else if (!period.isEmpty()) {
                            Float aFloatPeriod = constr.getPeriod();
                            frequency = Float.toString(1 / aFloatPeriod * 1000);
                        }
                        if (defaultPeriod == null || defaultPeriod.isEmpty()) {
                            defaultPeriod = period;
                            defaultFrequency = frequency;
                        }
                        // Null values never clear a field, so constraints without a value do not
                        // hide a value shared by the others.
                        if (period != null && defaultPeriod != null && !defaultPeriod.equals(period)) {
                            setPeriod = false;
                            defaultPeriod = "";
                            defaultFrequency = "";
                        }
                    }

                    if (setRise) {
                        rise = constr.getRiseAtAsString();
                        if (defaultRise == null || defaultRise.isEmpty()) {
                            defaultRise = rise;
                        }
                        if (rise != null && defaultRise != null && !defaultRise.equals(rise)) {
                            setRise = false;
                            defaultRise = "";
                        }
                    }

                    if (setFall) {
                        fall = constr.getFallAtAsString();
                        if (defaultFall == null || defaultFall.isEmpty()) {
                            defaultFall = fall;
                        }
                        if (fall != null && defaultFall != null && !defaultFall.equals(fall)) {
                            setFall = false;
                            defaultFall = "";
                        }
                    }

                    if (setJitter) {
                        jitter = constr.getJitterAsString();
                        if (defaultJitter == null || defaultJitter.isEmpty()) {
                            defaultJitter = jitter;
                        }
                        if (jitter != null && defaultJitter != null && !defaultJitter.equals(jitter)) {
                            setJitter = false;
                            defaultJitter = "";
                        }
                    }
                }
            }

            int gridy = 0;
            String tip = "(Required) The frequency of the clock to be created.";
            m_frequencyTF = gp.createNumberFieldWithUnit(0, gridy++, "Frequency:", defaultFrequency,
                    "MHz", "(required)", PAResourceOtoP.PrimaryClockTablePanel_REQUIRED_FREQUENCY_OF_CLOCK);

            tip = "(Required) The period of the clock to be created.";
            m_periodTF = gp.createNumberFieldWithUnit(0, gridy++, "Period:", defaultPeriod, "ns", "(required)", PAResourceOtoP.PrimaryClockTablePanel_REQUIRED_PERIOD_OF_CLOCK);

            tip = "(Optional) The rise edge time of the waveform of the defined clock over one full clock cycle.";
            // Rise and fall are created empty, given a mask that also admits a minus sign and a
            // decimal point, and only then filled with their initial text.
            m_riseTF = gp.createNumberFieldWithUnit(0, gridy++, "Rise at:", "", "ns", "(optional)", PAResourceOtoP.PrimaryClockTablePanel_OPTIONAL_RISE_EDGE_TIME);
            m_riseTF.setMask("-0123456789.");
            m_riseTF.setText(defaultRise);

            tip = "(Optional) The fall edge time of the waveform of the defined clock over one full clock cycle.";
            m_fallTF = gp.createNumberFieldWithUnit(0, gridy++, "Fall at:", "", "ns", "(optional)", PAResourceOtoP.PrimaryClockTablePanel_OPTIONAL_FALL_EDGE_TIME);
            m_fallTF.setMask("-0123456789.");
            m_fallTF.setText(defaultFall);

            tip = "(Optional) Set input jitter for the clock.";
            m_jitterTF = gp.createNumberFieldWithUnit(0, gridy, "Jitter:", defaultJitter, "ns", "(optional)", PAResourceOtoP.PrimaryClockTablePanel_OPTIONAL_SET_INPUT_JITTER);

            // On leaving the frequency field, the period becomes 1000/frequency, rise becomes 0
            // and fall becomes period/2. For example, 200 MHz gives 5.0 ns, 0.0 and 2.5. A zero
            // frequency yields period 0 instead of a division, and empty text clears all three
            // fields.
            m_frequencyTF.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    Float period = 0.0f;
                    Float frequency = m_frequencyTF.getFloatValue();
                    period = ((frequency == 0.0f) ? (0.0f) : 1 / frequency * 1000);
                    // recompute the period when the frequency field loses focus
                    m_periodTF.setText(m_frequencyTF.getText().isEmpty() ? "" : Float.toString(period));
                    // reset rise to 0 and fall to period/2
                    m_riseTF.setText(m_periodTF.getText().isEmpty() ? "" : Float.toString(0.0f));
                    m_fallTF.setText(m_periodTF.getText().isEmpty() ? "" : Float.toString(period / 2));
                }
            });

            // The inverse of the frequency listener: a period of 4 ns gives 250.0 MHz, rise 0.0
            // and fall 2.0. Leaving this field always overwrites any rise or fall typed earlier.
            m_periodTF.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    Float period = 0.0f;
                    period = m_periodTF.getFloatValue();
                    // recompute the frequency when the period field loses focus
                    Float frequency = ((period == 0.0f) ? (0.0f) : (1000 / period));
                    m_frequencyTF.setText(m_periodTF.getText().isEmpty() ? "" : Float.toString(frequency));
                    // reset rise to 0 and fall to period/2
                    m_riseTF.setText(m_periodTF.getText().isEmpty() ? "" : Float.toString(0.0f));
                    m_fallTF.setText(m_periodTF.getText().isEmpty() ? "" : Float.toString(period / 2));
                }
            });

            return gp;
        }

        @Override
        public boolean checkBackgroundProgressBar() {
            return false;
        }

        /**
         * Before any changes are applied, SDC parameters need to be validated.
         */
        public void onOK() {
            // If the entered values fail validation, the dialog stays open and no constraint is
            // touched.
            if (!ConstraintsBasePanel.validateClockParameters(PrimaryClockTablePanel.this.m_parentDlg, m_frequencyTF,
                    m_periodTF, m_riseTF, m_fallTF, m_jitterTF)) {
                return;
            }

            // The dialog is hidden before the update runs, so only the progress dialog is on
            // screen while the constraints change.
            setVisible(false);
            _updateModel();
            super.onOK();
        }

        /**
         * Update model.
         */
        private void _updateModel() {
            // Begins batch mode in runTask and ends it in endTask, so the model's batch state
            // depends on the progress dialog calling endTask after runTask.
            LongTask task = new LongTask() {
                boolean m_valChanged = false;

                public String getTaskTitle() {
                    return "Update Clocks";
                }

                public String getTaskInitialMessage() {
                    return "Updating clocks...";
                }

                public boolean canCancelTask() {
                    return false;
                }

                public void runTask() {

                    beginBatchMode();
                    // Writes the text of all four fields to every selected constraint, including
                    // empty text. Null entries in the list are skipped.
                    for (MetaCreatePrimaryClockConstr constr : m_sels) {
                        if (constr != null) {
                            boolean valChanged = constr.setPeriod(m_periodTF.getText(), true);
                            if (!m_valChanged) {
                                m_valChanged = valChanged;
                            }
                            m_valChanged = constr.setRiseAt(m_riseTF.getText(), true);
                            if (!m_valChanged) {
                                m_valChanged = valChanged;
                            }
                            m_valChanged = constr.setFallAt(m_fallTF.getText(), true);
                            if (!m_valChanged) {
                                m_valChanged = valChanged;
                            }
                            m_valChanged = constr.setJitter(m_jitterTF.getText(), true);
                            if (!m_valChanged) {
                                m_valChanged = valChanged;
                            }
                        }
                    }
                }

                public void endTask(int state) {
                    // The table is repainted only when m_valChanged is set after the loop; batch
                    // mode ends whether or not a repaint happens.
                    if (m_valChanged) {
                        m_table.repaint();
                    }
                    endBatchMode();
                }

                public boolean isIndeterminate() {
                    return true;
                }

                public boolean showProgressBarImmediately() {
                    return false;
                }
            };

            // The progress dialog's cancel button is disabled, which matches canCancelTask
            // returning false, so the update always runs to the end once started.
            ProgressDialog dlg = new ProgressDialog(PrimaryClockTablePanel.this.m_parentDlg, task, true, false);
            dlg.setInitDelay(1500);
            dlg.disableCancelButton();
            dlg.startLongTask();
        }

        @Override
        public void showDialog() {
            // OK is enabled before the dialog is shown, so it starts usable whatever values the
            // fields hold; the values are checked only in onOK.
            getOKButton().setEnabled(true);

            super.showDialog();
        }
    }
}
