/*
 * Shows one switching-activity constraint per net in a sortable, filterable table, where a
 * checkbox column marks which constraints will be created and columns 6 and 7 take static
 * probability and toggle rate values. Values change through inline cell editing (checked by a
 * validator), a dialog that writes the same pair into every selected row, and toolbar commands
 * that overwrite checked rows with power-advisory deassert values or with per-net defaults. All of
 * these paths end in updateConstraintCount, which counts checked rows whose values differ from the
 * defaults map, rewrites the label under the table and enables or disables an externally supplied
 * OK button. The defaults map is set only after the delegated constructor has finished, so counts
 * taken during construction are 0 until the five-argument constructor recounts.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.FloatConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.JideCellEditorListener;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.validation.TableValidationObject;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import ui.data.Selectable;
import ui.data.netlist.Net;
import ui.data.power.PowerAdvisory;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSwitchingActivityConstr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.icon.HColorFillIcon;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.utils.HConstant;
import ui.utils.HMathUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.propeditor.CellHelpers;

/**
 * As a JIDE cell editor listener it recounts constraints when a checkbox or number edit stops. As
 * a caret listener it hides the balloon tip, and as an action listener it runs the deassert and
 * reset toolbar commands.
 */
public class NetConstrTablePanel extends PASelectableTablePanel implements JideCellEditorListener, CaretListener, ActionListener {
    protected FloorplanTab m_floorplanTab;

    /**
     * Per-net default (static probability, toggle rate) pair. A -1 in either slot means the net
     * has no default, and such rows are never counted or reset. The field stays null when the
     * four-argument constructor is used alone.
     */
    private HashMap<Net, Pair<Float, Float>> m_defaultConstraintsMap;

    protected HToolBar m_toolBar;

    /**
     * Enabled by updateToolBar only while at least one row is checked for creation; the same holds
     * for the reset button below.
     */
    protected HToolBarButton m_deassertSrpc;

    private HToolBarButton m_resetConstraints;

    /**
     * Horizontal box holding the search label, filter field and row count, built in
     * createSearchPanel and later nested by setSearchPanel.
     */
    private JComponent m_searchPanel;

    /**
     * Container above the table that the search toggle button shows and hides; it starts hidden.
     */
    private JPanel m_searchBoxPanel;

    private HToggleButton m_searchButton;

    /**
     * Suffix passed to createSearchButton, so this table's search shortcut is kept apart from
     * other tables' shortcuts.
     */
    private static final String SHORTCUT_SUFFIX = "_pcw_constraints_table";

    /**
     * Action command strings shared by the toolbar buttons and the dispatch in actionPerformed, so
     * they must stay identical in both places.
     */
    private String DEASSERT_SRPC = "DEASSERT_SRPC";

    private String RESET_CONSTRAINTS = "RESET_CONSTRAINTS";

    protected HBalloonTip m_balloonTip;

    private PowerAdvisory m_powerAdvisory;

    /**
     * Label under the table that updateConstraintCount rewrites with the number of edited
     * constraints.
     */
    private HLabel m_numConstr;

    /**
     * Supplied from outside through setOkButton. updateConstraintCount disables it whenever no
     * edited constraint would be applied.
     */
    private HButton m_okButton;

    /**
     * Delegates the whole layout to the four-argument constructor, then stores the defaults and
     * recounts. The recount is needed because the count taken during delegation ran while the map
     * was still null and so returned 0.
     */
    public NetConstrTablePanel(FloorplanTab floorplanTab,
                               PowerAdvisory powerAdvisory,
                               NetConstrTableModel tableModel,
                               HashMap<Net, Pair<Float, Float>> defaultConstraintsMap,
                               HResource resource) {
        this(floorplanTab, powerAdvisory, tableModel, resource);

        m_defaultConstraintsMap = defaultConstraintsMap;
        updateConstraintCount();
    }

    /**
     * Builds the table and its sorting, filtering, editing and validation, then lays out the
     * search box, table and count label in a vertical split pane, creates the toolbar and keeps
     * the toolbar in step with selection. The model must not be null.
     */
    public NetConstrTablePanel(FloorplanTab floorplanTab,
                               PowerAdvisory powerAdvisory,
                               NetConstrTableModel tableModel,
                               HResource resource) {

        super(floorplanTab, true, resource);

        m_floorplanTab = floorplanTab;
        m_powerAdvisory = powerAdvisory;

        if (tableModel == null) {
            String tip = "";
            throw new AssertionError("Null table model");
        }

        // The model must be installed before anything below reads m_table.getModel() or
        // getInnerModel().
        setModel(tableModel);

        // this will sort the table with a special logic for the Confidence column
        final TableModel outerModel = m_table.getModel();
        // The table model is a chain of wrappers. This finds the sortable layer so column 2 can be
        // given the confidence comparator context from netConstrComparator.
        final TableModel sortableModel = TableModelWrapperUtils.getActualTableModel(outerModel, SortableTableModel.class);
        if (sortableModel != null) {
            ((SortableTableModel)sortableModel).setColumnComparatorContextProvider(netConstrComparator);
        }

        // Column 0 is the checkbox column set a few lines below; the same one-element array is
        // passed as both the fixed and the hidden columns.
        int[] fixedColList = new int[] { 0 };
        setFixedColumns(fixedColList);

        setHiddenColumns(fixedColList);

        setBorder(getBorder(0));

        final HTable hTable = getTable();
        hTable.setSortable(true);
        // Replaces the header with a column-filter header whose filterable model excludes the
        // checkbox column from auto-filtering and shows Float filter values through
        // COLUMN_FILTER_FLOAT.
        hTable.setTableHeader(new HTableUtils.ColumnFilterTableHeader(hTable) {
            @Override
            protected IFilterableTableModel createDefaultFilterableTableModel(TableModel model) {
                return new HTableUtils.ColumnFilterableTableModel(model) {
                    @Override
                    public boolean isColumnAutoFilterable(int column) {
                        // True for every column when there is no checkbox column (-1). Otherwise
                        // true for every column except that one; here that is column 0.
                        return (hTable.getCheckBoxColumnIndex() == -1) ||
                                (hTable.getCheckBoxColumnIndex() != -1 && hTable.getCheckBoxColumnIndex() != column);
                    }

                    @Override
                    public Object[] getPossibleValues(int columnIndex, Comparator comparator) {
                        final Object[] values = super.getPossibleValues(columnIndex, comparator);
                        return HTableUtils.filterPossibleValues(values);
                    }

                    @Override
                    public ConverterContext getConverterContextAt(int row, int column) {
                        // Float columns get the registered filter context, so their dropdown
                        // values are shown by the converter installed in the static block.
                        if (getColumnClass(column) == Float.class) {
                            return COLUMN_FILTER_FLOAT;
                        } else {
                            return super.getConverterContextAt(row, column);
                        }
                    }
                };
            }
        });
        hTable.setCheckBoxColumnIndex(0);
        hTable.setCheckBoxColumnEnabled(true);

        // With JIDE's sortColumn(column, reset, ascending), the first call clears any sort and
        // sorts column 2 ascending. The second adds column 3 descending as a secondary key without
        // resetting.
        hTable.sortColumn(2, true, true);
        hTable.sortColumn(3, false, false);

        // Editing starts on a single click with the text already selected, so typing a number
        // replaces the cell value at once.
        hTable.setAutoStartCellEditing(true);
        hTable.setAutoSelectTextWhenStartsEditing(true);
        hTable.setClickCountToStart(1);
        hTable.setAlwaysRequestFocusForEditor(true);

        hTable.setEditorAutoCompletionMode(1);

        // Stopped edits reach editingStopped for recounting. The validator rejects out-of-range or
        // non-numeric text in the Float columns.
        hTable.addCellEditorListener(this);
        hTable.addValidator(createCellValidator());

        // Create a ElideStyle from the user preferences
        final String preference = UserPreferences.sharedInstance().getPreference(
                "POWER_CONSTRAINTS_ELIDE_SETTING",
                "Middle");
        // The elide style comes from the preference under the same key that the elide popup menu
        // and the column 1 renderer use, defaulting to "Middle".
        final HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(preference);
        m_table.setElideStyle(elideStyle);

        sizeAllColumns();

        // Applied after sizeAllColumns so column 1 starts at the scaled 200 width that autoResized
        // also falls back to.
        HTableUtils.setPreferredColumnWidth(hTable, 1, SwingUtils.scaleSize(200.0F));
        hTable.setSelectedRow(0);

        // The three children use FIX for the search box, VARY for the table, so the table takes
        // spare height, and FLEXIBLE for the count label.
        JideSplitPane mainPanel = new HSplitPane(HSplitPane.VERTICAL_SPLIT);
        ((JideBoxLayout) mainPanel.getLayout()).setResetWhenInvalidate(true);

        m_searchBoxPanel = new JPanel();
        m_searchBoxPanel.setLayout(new BorderLayout());
        m_searchBoxPanel.setVisible(false);
        mainPanel.add(m_searchBoxPanel, JideBoxLayout.FIX);

        // make the scroll pane the table color
        getTable().getParent().setBackground(m_table.getBackground());
        HScrollPane scrollPane = new HScrollPane(getTable());
        mainPanel.add(scrollPane, JideBoxLayout.VARY);

        // The initial text is replaced by updateConstraintCount right after, which also needs this
        // label to exist before it runs.
        m_numConstr = new HLabel("<html><b>" +
                Integer.toString(getNumEditedConstraints()) + "</b>"+ " constraints will be applied </html> ");

        updateConstraintCount();

        mainPanel.add(m_numConstr, (JideBoxLayout.FLEXIBLE));

        add(mainPanel, BorderLayout.CENTER);

        // The toolbar must exist before updateToolBar, because that method enables its buttons.
        m_toolBar = createToolBar();
        updateToolBar();

        ListSelectionModel selModel = m_table.getSelectionModel();
        selModel.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                // Waiting until adjustment is over avoids rescanning all constraints on every step
                // of a drag selection.
                if (e.getValueIsAdjusting() == false) {
                    // adjusting is false when the selection is complete
                    updateToolBar();
                }
            }
        });
    }

    /**
     * Named context registered only for Float in the static block below. Filter dropdowns that ask
     * for this context get the converter registered there.
     */
    private static ConverterContext COLUMN_FILTER_FLOAT = new ConverterContext("columnFilterDoubleContext");
    static {
        // For a Float this returns Float.toString, which gives the full-precision value such as
        // "0.12345", instead of the converter's own formatting. Other objects fall back to the
        // superclass.
        FloatConverter columnFilterFloatConverter = new FloatConverter() {
            @Override
            public String toString(final Object object, final ConverterContext context) {
                if (object instanceof Float) {
                    return object.toString();
                }
                return super.toString(object, context);
            }
        };
        ObjectConverterManager.registerConverter(Float.class, columnFilterFloatConverter, COLUMN_FILTER_FLOAT);
    }

    /**
     * Hands the box built in createSearchPanel to the base class rather than the argument. Nothing
     * happens until that box exists. The box is then moved out of this panel into the given
     * component, and that component is placed on the west side of the hidden search box panel.
     */
    @Override
    public void setSearchPanel(JComponent searchPanel){
        super.setSearchPanel(m_searchPanel);
        if(m_searchPanel == null ) return;
        remove(m_searchPanel);

        // remove() above detaches the box from this panel before it is added to its new parent.
        searchPanel.add(m_searchPanel);
        m_searchPanel.setVisible(true);

        m_searchBoxPanel.add(searchPanel, BorderLayout.WEST);
    }

    /**
     * Builds the label, filter field and row count into m_searchPanel and returns a separate empty
     * horizontal box. setSearchPanel later nests m_searchPanel into whatever component it
     * receives.
     */
    @Override
    protected JComponent createSearchPanel() {
        final QuickFilterField filterField = getFilterField();
        filterField.setMaximumSize(filterField.getPreferredSize());
        HLabel label = new HLabel("Search:");
        label.setLabelFor(filterField);
        label.setDisplayedMnemonic('S');

        // set the name of the search field
        if (filterField.getTextField() != null) {
            // The name is taken from the resource when one exists, then from the panel name, and
            // otherwise is the literal "Search Field". For a panel named "Nets" with no resource
            // it becomes "Nets_SEARCH_FIELD".
            final String name = (getResource() != null ? getResource().getEnumName() + "_SEARCH_FIELD" :
                    (Strings.isValid(getName()) ? getName() + "_SEARCH_FIELD" : "Search Field"));
            filterField.getTextField().setName(name);
        }

        m_rowCountLabel.setBorder(new HEmptyBorder(0, 5, 0, 0));

        m_searchPanel = Box.createHorizontalBox();
        m_searchPanel.setBorder(new HEmptyBorder(4, 5, 4, 0));
        m_searchPanel.add(label);

        m_searchPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        m_searchPanel.add(filterField);
        m_searchPanel.add(m_rowCountLabel);

        Box mainBox = Box.createHorizontalBox();
        mainBox.setVisible(true);

        return mainBox;
    }

    /**
     * Creates the toolbar
     *
     * @return HToolBar
     */
    protected HToolBar createToolBar() {
        // Both command buttons are created with action command strings that actionPerformed
        // compares against.
        final HToolBar toolBar = new HToolBar("PCW", this, m_projTab);

        // search button
        m_searchButton = createSearchButton(this, toolBar, this, SHORTCUT_SUFFIX);
        // The toggle's selected state drives visibility directly: pressed shows the search box,
        // released hides it.
        m_searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_searchBoxPanel.setVisible(m_searchButton.isSelected());
            }
        });

        // deassert button
        String tip = "Deassert reset signals (reset, set, clear, preset)";
        m_deassertSrpc = toolBar.createButton(DEASSERT_SRPC, HIcon.DEASSERT, tip,
                PAResourceItoN.NetConstrTablePanel_CONSTRAINT_WILL_BE_APPLIED);
        m_deassertSrpc.setRequiresTcl(false);

        // reset button
        tip = "Reset Constraints";
        m_resetConstraints = toolBar.createButton(RESET_CONSTRAINTS, HIcon.RESET,
                "Reset constraints to default", PAResourceItoN.NetConstrTablePanel_RESET_CONSTRAINTS);
        m_resetConstraints.setRequiresTcl(false);

        toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, "");

        return toolBar;
    }

    public HToolBar getToolbar() {
        return m_toolBar;
    }

    /**
     * Enables the deassert and reset buttons when at least one constraint has its create flag set.
     * It does not depend on the selection. Every constraint is cast to SdcSwitchingActivityConstr,
     * so the model must hold only that type.
     */
    protected void updateToolBar() {
        boolean constrChecked = false;

        NetConstrTableModel model = (NetConstrTableModel) getInnerModel();

        ArrayList<SdcConstrI> constraints = model.getConstraints();
        for (SdcConstrI constr : constraints) {
            SdcSwitchingActivityConstr swConstr = (SdcSwitchingActivityConstr) constr;
            if (swConstr.getCreate()) {
                constrChecked = true;
                break;
            }
        }

        m_deassertSrpc.setEnabled(constrChecked);
        m_resetConstraints.setEnabled(constrChecked);

        m_toolBar.updateToolbar();
    }

    /**
     * The elide submenu is built with the preference key that the constructor and the column 1
     * renderer read.
     */
    private void addElideMenu(JPopupMenu popup) {
        popup.add(m_table.new HTableElideMenu("POWER_CONSTRAINTS_ELIDE_SETTING"));
    }

    /**
     * The two create items are enabled from the selection. For example, with three selected rows
     * of which one is unchecked, both items are enabled. Both items route through
     * enableSelectedConstraints.
     */
    @Override
    protected void initPopup(JPopupMenu popup) {
        HMenuItem item = new HMenuItem("Create Constraint", PAResourceItoN.NetConstrTablePanel_CREATE_CONSTRAINT);
        item.setRequiresTcl(false);
        item.setEnabled(isDisabledRowSelected());
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableSelectedConstraints(true);
            }
        });
        popup.add(item);

        item = new HMenuItem("Do Not Create Constraint", PAResourceItoN.NetConstrTablePanel_DO_NOT_CREATE_CONSTRAINT);
        item.setRequiresTcl(false);
        item.setEnabled(isEnabledRowSelected());
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableSelectedConstraints(false);
            }
        });
        popup.add(item);

        popup.addSeparator();

        addElideMenu(popup);

        popup.add(getSelectAll());

        popup.addSeparator();

        item = new HMenuItem("Edit Selected Rows...", HIcon.EDIT, PAResourceItoN.NetConstrTablePanel_EDIT_SELECTED_ROWS);
        item.setRequiresTcl(false);
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doEdit();
            }
        });
        popup.add(item);

        popup.addSeparator();
    }

    /**
     * Editing is stopped first so a value still in a cell editor is committed before the dialog
     * writes into the selected rows. The count is refreshed after showDialog returns.
     */
    private void doEdit() {
        //to stop cell editing
        m_table.editingStopped(new ChangeEvent(this));

        new ConstraintsConfigureDialog().showDialog();
        updateConstraintCount();

    }

    /**
     * Sets the create flag of every selected row to val, then refreshes the count and the toolbar.
     */
    protected void enableSelectedConstraints(boolean val) {

        int[] selRows = m_table.getSelectedRows();
        if (selRows != null && selRows.length > 0) {
            NetConstrTableModel model = (NetConstrTableModel)getInnerModel();
            for (int row : selRows) {
                // Selected indices are view rows after sorting and filtering, so each is converted
                // to a model row before the model is read or written.
                row = m_table.getActualRowAt(row);
                // Only rows whose flag differs are written, so rows that already match produce no
                // model update.
                if (model.isEnabled(row) != val) {
                    model.setValueAt(val, row, 0);
                }
            }
        }

        updateConstraintCount();
        updateToolBar();
    }

    /**
     * For each checked row on a net, asks the power advisory for a deassert static probability. -1
     * means none, and the row is left unchanged. Otherwise the probability is applied, the toggle
     * rate is set to 0 and the row's error message is recomputed for that pair.
     */
    private void deasserSrpc() {
        TableModel tableModel = getInnerModel();
        if (tableModel != null && tableModel instanceof NetConstrTableModel) {
            NetConstrTableModel model = (NetConstrTableModel)tableModel;
            for (SdcConstrI constr : model.getConstraints()) {
                SdcSwitchingActivityConstr swCons = (SdcSwitchingActivityConstr) constr;
                if (swCons.getCreate() && swCons.getObject() instanceof Net) {
                    double staticProb = m_powerAdvisory.getDeassertStaticProbability((Net) swCons.getObject());
                    if (staticProb != -1) {
                        swCons.setStaticProbability(staticProb);
                        swCons.setToggleRate(0);
                        swCons.setErrorMsg(model.getConstrError((float) staticProb, (float) 0));

                    }
                }
            }
            // The values were written straight into the constraint objects, so the model is told
            // all data changed to repaint, and the count is refreshed because those rows may now
            // differ from their defaults.
            updateConstraintCount();
            ((NetConstrTableModel)getInnerModel()).fireTableDataChanged();
        }
    }

    /**
     * Does nothing without a defaults map. Otherwise each checked row on a net gets back its
     * default pair, unless either value is -1, and its error message is recomputed. Afterwards
     * those rows match their defaults and no longer count as edited.
     */
    private void resetConstraintsToDefault() {
        if (m_defaultConstraintsMap != null) {
            TableModel tableModel = getInnerModel();
            if (tableModel != null && tableModel instanceof NetConstrTableModel) {
                NetConstrTableModel model = (NetConstrTableModel)tableModel;
                for (SdcConstrI constr : model.getConstraints()) {
                    SdcSwitchingActivityConstr swCons = (SdcSwitchingActivityConstr) constr;
                    Object obj = swCons.getObject();
                    if (swCons.getCreate() && obj instanceof Net) {
                        Pair<Float, Float> values = m_defaultConstraintsMap.get((Net) obj);
                        if (values.getFirst() != -1 && values.getSecond() != -1) {
                            swCons.setStaticProbability(values.getFirst());
                            swCons.setToggleRate(values.getSecond());
                            swCons.setErrorMsg(model.getConstrError(values.getFirst(), values.getSecond()));
                        }
                    }
                }
                updateConstraintCount();
                ((NetConstrTableModel)getInnerModel()).fireTableDataChanged();
            }
        }
    }

    /**
     * Counts checked rows on nets whose values differ from a complete default pair. For example,
     * with default (0.5, 10), a row holding 0.5 and 12 counts, while a row holding 0.5 and 10 does
     * not. Returns 0 while the defaults map is null.
     */
    public int getNumEditedConstraints() {
        int count = 0;
        ArrayList<SdcConstrI> constrs = ((NetConstrTableModel)getInnerModel()).getConstraints();
        for (SdcConstrI constr : constrs) {
            if (constr instanceof SdcSwitchingActivityConstr) {
                SdcSwitchingActivityConstr swConstr = (SdcSwitchingActivityConstr)constr;
                if (swConstr.getCreate()) {
                    Object obj = swConstr.getObject();
                    if (obj instanceof Net && m_defaultConstraintsMap != null) {
                        Pair<Float, Float> values = m_defaultConstraintsMap.get((Net)obj);
                        if (values.getFirst() != -1 && values.getSecond() != -1) {
                            // The comparison uses equals against the Float defaults, so any
                            // difference in either value counts the row as edited.
                            if (!swConstr.getStaticProbability().equals(values.getFirst()) ||
                                    !swConstr.getToggleRate().equals(values.getSecond())) {
                                count++;
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * create a column cell validator
     */
    protected Validator createCellValidator() {
        // Returns null when there is nothing to report and a ValidationResult carrying a message
        // for a rejected value.
        return new Validator() {
            @Override
            public ValidationResult validating(ValidationObject vo) {
                TableModel tableModel = getInnerModel();
                if (tableModel != null && tableModel instanceof NetConstrTableModel) {
                    // Only table cell validation is handled; other validation objects are ignored.
                    if (!(vo instanceof TableValidationObject)) {
                        return null;
                    }

                    ValidationResult res = null;
                    // The text is read from the live editor component, so the value being typed is
                    // checked before it reaches the model.
                    Component editorComponent = m_table.getEditorComponent();
                    JTextComponent textComponent = m_table.getTextComponentForEditorComponent(editorComponent);
                    if (textComponent != null) {
                        String text = textComponent.getText();
                        if (text != null) {
                            //visual column
                            int visualColumn = ((TableValidationObject)vo).getColumn();
                            //col in inner table model
                            int sdcColumn = TableModelWrapperUtils.getActualColumnAt(m_table.getModel(), m_table.convertColumnIndexToModel(visualColumn), tableModel);
                            // The view column is mapped to the outer model column and then through
                            // the wrappers to the inner model, so the column number below means
                            // the same thing however the columns are reordered.
                            Class columnClaz = tableModel.getColumnClass(sdcColumn);
                            if (columnClaz == Float.class) { //static probability or toggle rate
                                try {
                                    Float value = Float.parseFloat(text);

                                    // Column 6 accepts 0 to 1 and column 7 accepts 0 to 100. For
                                    // example, "1.5" in column 6 is rejected, while "50" in column
                                    // 7 passes. Other Float columns only have to parse.
                                    if (sdcColumn == 6) {
                                        if (value > 1 || value < 0) {
                                            res = new ValidationResult(0, false,
                                                    1, "Enter a value between 0 and 1." );
                                        }
                                    }
                                    else if (sdcColumn == 7) {
                                        if (value > 100 || value < 0) {
                                            res = new ValidationResult(0, false,
                                                    1, "Enter a value between 0 and 100." );
                                        }
                                    }

                                } catch (NumberFormatException ex) {
                                    // Text such as "abc" in any Float column fails parsing and
                                    // gets this message.
                                    res = new ValidationResult(0, false,
                                            1, "Enter a numerical value.");
                                }

                            }

                        }
                    }

                    return res;
                } else {
                    return null;
                }
            }
        };
    }

    /**
     * Builds the table with per-column renderers and editors chosen by model column index, so they
     * follow the data when columns are moved.
     */
    @Override
    protected HTable createTable() {
        TableCellRenderer floatRenderer = new CellHelpers.NumberRendererWithIcon() {
            @Override
            protected void setValue(Object value) {
                String formattedText = "";
                if (value != null && value instanceof Float) {
                    // A positive value below 1e-4 is shown as "<0.0001". For example, 0.00005
                    // shows as "<0.0001", while 0 and larger values go through the decimal format.
                    if ((Float)value > 0 && (Float)value < 1e-4) {
                        formattedText = "<0.0001";
                    } else {
                        NumberFormat format = new HMathUtils.HDecimalFormat();
                        formattedText = format.format(value);
                    }
                }
                ((HTextField) m_comp).setText(formattedText);
            }
        };

        m_table = new NetConstraintsTable(this, getResource()) {
            @Override
            public void autoResized() {
                // Keeps the name column narrow: once it grows past the scaled 210 width, its
                // preferred width goes back to the scaled 200.
                TableColumn column = HTableUtils.findTableColumn(this, 1);
                if (column != null) {
                    int w = column.getWidth();
                    if (w > SwingUtils.scaleSize(210.0F)) {
                        column.setPreferredWidth(SwingUtils.scaleSize(200.0F));
                    }
                }
            }

            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
                // The model index is used so each column keeps its renderer when columns are
                // reordered. A new renderer is created on every call.
                int modelIndex = getColumnModel().getColumn(column).getModelIndex();
                if (modelIndex == 0) {
                    return new BooleanCheckBoxCellRenderer();
                }
                else if (modelIndex == 1) {
                    // The elide preference is read on every call, so a change made from the elide
                    // menu shows up on the next repaint.
                    AbstractSelectableTablePanel.CellRenderer cellRenderer = new SelectableCellRenderer(NetConstrTablePanel.this);
                    final HConstant.ELIDE_STYLE elideStyle = Strings.getElideStyle(UserPreferences.sharedInstance().getPreference(
                            "POWER_CONSTRAINTS_ELIDE_SETTING",
                            "Middle"));
                    cellRenderer.setElideStyle(elideStyle);
                    return cellRenderer;
                }
                else if (modelIndex == 2) {
                    return new ConfidenceCellRenderer(NetConstrTablePanel.this);
                }
                else if ((modelIndex == 6 ||
                        modelIndex == 7) &&
                        (isCellEditable(row, column))) {
                    // The number renderer is used only while the cell is editable. Otherwise
                    // column 6 and 7 cells fall through to the right-aligned renderer below,
                    // because their class is not String.
                    return floatRenderer;
                }
                else {
                    NetConstrTableModel model = (NetConstrTableModel) NetConstrTablePanel.this.getInnerModel();
                    Class cls = model.getColumnClass(modelIndex);
                    if (cls != String.class) {
                        return new RightAlignedRenderer(NetConstrTablePanel.this);
                    }
                    return new AbstractSelectableTablePanel.CellRenderer(NetConstrTablePanel.this);
                }
            }

            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                // Column 0 gets a checkbox editor and the numeric columns 6 and 7 get a text
                // editor, which editingStopped recognises by type when it decides to recount.
                int modelIndex = getColumnModel().getColumn(column).getModelIndex();
                if (modelIndex == 0) {
                    return new BooleanCheckBoxCellEditor();
                }
                else if (modelIndex == 6 ||
                        modelIndex == 7) {
                    return new CellHelpers.StringEditorWithIcon();
                }
                else {
                    return super.createTableColumnCellEditor(modelIndex);
                }
            }

            // Called around a bulk checkbox column change. Before it, a wait cursor is shown.
            // After it, the model repaints, the count and toolbar are refreshed, and the cursor is
            // restored.
            @Override
            protected void updatingCheckboxColumn(boolean isBefore) {
                super.updatingCheckboxColumn(isBefore);
                if (isBefore) {
                    NetConstrTablePanel.this.m_table.getTableHeader().setCursor(SwingUtils.WAIT_CURSOR);
                } else {
                    ((NetConstrTableModel)NetConstrTablePanel.this.getInnerModel()).fireTableDataChanged();
                    NetConstrTablePanel.this.updateConstraintCount();
                    NetConstrTablePanel.this.updateToolBar();
                    NetConstrTablePanel.this.m_table.getTableHeader().setCursor(SwingUtils.DEFAULT_CURSOR);
                }
            }
        };

        return m_table;
    }

    /**
     * Created lazily and hidden on creation; caretUpdate hides it again whenever the caret moves.
     */
    public HBalloonTip getBalloonTip() {
        if (m_balloonTip == null) {
            m_balloonTip = new HBalloonTip(new MultilineLabel(""));
            m_balloonTip.hide();
        }
        return m_balloonTip;
    }

    /**
     * @return If at least one selected row is enabled.
     */
    protected boolean isEnabledRowSelected() {
        int[] selRows = m_table.getSelectedRows();
        if (selRows != null && selRows.length > 0) {
            NetConstrTableModel model = (NetConstrTableModel)getInnerModel();
            for (int row : selRows) {
                // getActualRowAt converts the view row to a model row; the same conversion is used
                // in isDisabledRowSelected.
                if (model.isEnabled(m_table.getActualRowAt(row))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return If at least one selected row is disabled.
     */
    protected boolean isDisabledRowSelected() {
        int[] selRows = m_table.getSelectedRows();
        if (selRows != null && selRows.length > 0) {
            NetConstrTableModel model = (NetConstrTableModel)getInnerModel();
            for (int row : selRows) {
                if (!model.isEnabled(m_table.getActualRowAt(row))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the two command strings set in createToolBar are handled; any other command is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals(DEASSERT_SRPC)) {
            deasserSrpc();
        } else if (actionCommand.equals(RESET_CONSTRAINTS)) {
            resetConstraintsToDefault();
        }
    }


    @Override
    public void caretUpdate(CaretEvent e) {
        if (m_balloonTip != null) {
            m_balloonTip.hide();
        }
    }

    @Override
    public boolean editingStarting(ChangeEvent e) {
        return true;
    }

    @Override
    public void editingStarted(ChangeEvent e) {}

    @Override
    public boolean editingStopping(ChangeEvent e) {
        return true;
    }

    /**
     * Only checkbox and numeric edits can change the edited count, so other editors do not trigger
     * a recount.
     */
    @Override
    public void editingStopped(ChangeEvent e) {
        if (e.getSource() instanceof BooleanCheckBoxCellEditor ||
            e.getSource() instanceof CellHelpers.StringEditorWithIcon) {
            updateConstraintCount();
        }
    }

    @Override
    public void editingCanceled(ChangeEvent e) {
    }

    /**
     * Rows come from the table model, so the base class's per-object table setup is left empty.
     */
    @Override
    protected void initSelectableTable(Iterator<? extends Object> objIter) {
        /** replace by model */
    }

    public HButton getOkButton() {
        return m_okButton;
    }

    public void setOkButton(HButton okButton) {
        this.m_okButton = okButton;
    }

    /**
     * The OK button is enabled first and then disabled only when the count is 0. The label uses
     * the singular form for exactly 1 and the plural form otherwise: 1 gives "1 constraint will be
     * applied", 3 gives "3 constraints will be applied".
     */
    private void updateConstraintCount(){

        if (m_okButton != null) {
            m_okButton.setEnabled(true);
        }
        String text = Integer.toString(getNumEditedConstraints());
        if (text.equals("0")){
            if (m_okButton != null) {
                m_okButton.setEnabled(false);
            }
            m_numConstr.setText("No constraints will be applied");
        } else if (text.equals("1")) {
            m_numConstr.setText("<html><b>" + text + "</b>"+ " constraint will be applied</html>");
        } else {
            m_numConstr.setText("<html><b>" + text + "</b>"+ " constraints will be applied</html>");
        }
    }

    /**
     * Takes a model row and reads column 0 of the inner model. A negative row, a missing model or
     * a non-Boolean value all give false.
     */
    public boolean isEnabled(int rowId){
        if(rowId >= 0){
            TableModel m = getInnerModel();
            Object obj = m != null? m.getValueAt(rowId, 0) : null;
            if (obj instanceof Boolean) {
                return (Boolean)obj;
            }
        }
        return false;
    }

    /**
     * simple selectable cell renderer
     */
    protected class SelectableCellRenderer extends CellRenderer {
        public SelectableCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value,
                                                       final boolean isSelected, final boolean hasFocus,
                                                       final int row, final int column)
        {
            // The base renderer sets the text and colours first; the icon and the elided text are
            // then laid over that.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            TableModel tableModel = getInnerModel();
            if (tableModel != null && tableModel instanceof NetConstrTableModel) {
                // The view row is converted to a model row before the model is read.
                final Selectable sel = ((NetConstrTableModel)tableModel).getSelectableAtRow(m_table.getActualRowAt(row));
                setIcon(m_projTab.getIconForObject(sel, true));

                // The 30-pixel left inset reserves room for the object icon, so the abbreviated
                // text fits beside it.
                Insets borderInsets = new Insets(0, 30, 0, 0);

                String elidedStr = HTableUtils.getAbbreviatedString(table, value.toString(), table.getCellRect(row, column, false), borderInsets, m_elideStyle);
                // The value is replaced only when abbreviation actually shortened the text.
                if (!elidedStr.equals(value.toString())) {
                    setValue(elidedStr);
                }
            }

            return this;
        }
    }

    /**
     * rowIdx is passed to the model unchanged, so callers must supply a model row index. Returns
     * null unless the inner model is a NetConstrTableModel.
     */
    @Override
    public Selectable getObject(int rowIdx) {
        TableModel tableModel = getInnerModel();
        if (tableModel != null && tableModel instanceof NetConstrTableModel) {
            return ((NetConstrTableModel)tableModel).getSelectableAtRow(rowIdx);
        }
        return null;
    }

    /**
     * generic cell renderer
     */
    protected class GenericRenderer extends CellRenderer {
        public GenericRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    /**
     * right aligned cell renderer
     */
    protected class RightAlignedRenderer extends GenericRenderer {
        public RightAlignedRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Right alignment is applied only when the base returns a JLabel; other components are
            // returned as they are.
            if (comp instanceof JLabel) {
                ((JLabel)comp).setHorizontalAlignment(JLabel.RIGHT);
            }
            return comp;
        }

        @Override
        public void setValue(Object value) {
            // Matches the editable number renderer: positive values below 1e-4 read "<0.0001".
            // Other values reset the shared format's minimum fraction digits to 0 before
            // formatting.
            if (value != null && value instanceof Float && (Float)value > 0 && (Float)value < 1e-4) {
                setText("<0.0001");
            } else {
                getNumberFormat().setMinimumFractionDigits(0);
                super.setValue(value);
            }
        }
    }

    /**
     * Draws a colour swatch from the power advisory beside the confidence text. The disabled
     * swatch uses a lighter version of the same colour with a lighter border. When the advisory
     * returns no colour, no icon is set.
     */
    protected class ConfidenceCellRenderer extends CellRenderer {
        public ConfidenceCellRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A new instance is created on every getCellRenderer call, so an icon from another row
            // is never carried over.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            Selectable sel = getSelectableAt(row);
            if (sel instanceof Net) {
                Color color = m_powerAdvisory.getColor((Net)sel);
                if (color != null) {
                    HColorFillIcon icon = new HColorFillIcon(color, HIcon.getSmallSize() + 8, HIcon.getSmallSize() - 2, 1);
                    icon.setBorderColor(Color.gray);
                    setIcon(icon);
                    HColorFillIcon disabledIcon = new HColorFillIcon(HColorUtils.lighter(color, 125), HIcon.getSmallSize() + 8, HIcon.getSmallSize() - 2, 1);
                    disabledIcon.setBorderColor(Color.LIGHT_GRAY);
                    setDisabledIcon(disabledIcon);
                    setHorizontalTextPosition(JLabel.RIGHT);
                    setHorizontalAlignment(JLabel.LEFT);
                }
            }

            return this;
        }

    }

    /**
     * Dialog that writes one static probability and toggle rate into every selected row. Either
     * field may be left empty to keep that value unchanged in the rows.
     */
    private class ConstraintsConfigureDialog extends BaseMsgDialog {

        private HTextField m_staticProbTF;
        private HTextField m_toggleRateTF;

        public ConstraintsConfigureDialog() {
            super(NetConstrTablePanel.this, "Net Constraints");
            setPreferredWidth(SwingUtils.scaleSize(300.0F));
            init();
        }

        @Override
        protected String getInfoText() {
            return "Specify the 'static probability' and 'toggle rate' values.";
        }

        /**
         * The field hints show the accepted ranges, matching the checks in constraintsValid and
         * the cell validator.
         */
        @Override
        protected Component createActionContent() {
            final GridPanel gp = new GridPanel();

            int gridy = 0;

            String tip = "Static Probability:";
            m_staticProbTF = gp.createNumberFieldWithUnit(0, gridy++, tip,
                    "", "", "[0.0 - 1.0]", PAResourceItoN.NetConstrTablePanel_STATIC_PROBABILITY);

            tip = "Toggle Rate:";
            m_toggleRateTF = gp.createNumberFieldWithUnit(0, gridy++, tip,
                        "", "", "[0 - 100]", PAResourceItoN.NetConstrTablePanel_TOGGLE_RATE );

            return gp;
        }

        @Override
        public boolean checkBackgroundProgressBar() {
            return false;
        }

        /**
         * The selected rows are checked for creation before validation, so they stay checked even
         * when an error message keeps the dialog open.
         */
        @Override
        public void onOK() {
            enableSelectedConstraints(true);
            String error = constraintsValid();
            if (!error.isEmpty()) {
                String title = "Nets";
                HOptionPane.showMessageDialog(this, error, title, JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Constraints are collected from model rows first and then updated, so the
            // view-to-model conversion is done for all rows before any value changes.
            int[] selRows = m_table.getSelectedRows();
            if (selRows != null && selRows.length > 0) {
                NetConstrTableModel model = (NetConstrTableModel)getInnerModel();
                ArrayList<SdcSwitchingActivityConstr> constrList = new ArrayList<SdcSwitchingActivityConstr>();
                for (int row : selRows) {
                    row = m_table.getActualRowAt(row);
                    SdcSwitchingActivityConstr constr = (SdcSwitchingActivityConstr)model.getConstrAtRow(row);
                    constrList.add(constr);
                }

                for (SdcSwitchingActivityConstr constr : constrList) {
                    // Only non-empty fields are written. For example, static probability 0.2 with
                    // an empty toggle rate changes just the probability in each selected row.
                    if (!m_staticProbTF.isEmpty()) {
                        constr.setStaticProbability(m_staticProbTF.getFloatValue(), true);
                    }
                    if (!m_toggleRateTF.isEmpty()) {
                        constr.setToggleRate(m_toggleRateTF.getFloatValue(), true);
                    }
                }
                // The setters wrote into the constraint objects, so the model is told to repaint
                // all rows. super.onOK runs only when no error was shown.
                model.fireTableDataChanged();
            }

            super.onOK();
        }

        /**
         * Returns an empty string when both fields are empty or no rows are selected. Otherwise
         * the ranges are checked in order: 1.2 gives the static probability message, and 0.5 with
         * 150 gives the toggle rate message. A pair within both ranges is passed to the model's
         * own check.
         */
        private String constraintsValid() {
            String error = "";
            if (!m_staticProbTF.isEmpty() || !m_toggleRateTF.isEmpty()) {
                int[] selRows = m_table.getSelectedRows();
                if (selRows != null && selRows.length > 0) {
                    NetConstrTableModel model = (NetConstrTableModel)getInnerModel();

                    Float staticProb = m_staticProbTF.getFloatValue();
                    Float toggleRate = m_toggleRateTF.getFloatValue();

                    if (staticProb < 0 || staticProb > 1) {
                        error = "Static probability should be greater than '0' and less than '1'";
                    }
                    else if (toggleRate < 0 || toggleRate > 100) {
                        error = "Toggle rate should be greater than '0' and less than '100'";
                    }
                    else {
                        error = model.getConstrError(staticProb, toggleRate);
                    }
                }
            }
            return error;
        }

    }


    public PowerAdvisory getPowerAdvisory() {
        return m_powerAdvisory;
    }

    /**
     * Shared instance installed on the sortable model in the constructor; it gives column 2 a
     * confidence-order comparator context.
     */
    public static NetConstrComparatorContextProvider netConstrComparator = new NetConstrComparatorContextProvider();
    public static class NetConstrComparatorContextProvider implements SortableTableModel.ColumnComparatorContextProvider {

        /** confidence order compare */
        public static ComparatorContext CONFIDENCE_ORDER_COMPARATOR_CONTEXT = new ComparatorContext("ItemConfidenceOrderCompare");

        @Override
        public ComparatorContext getColumnComparatorContext(SortableTableModel tableModel, int column) {
            // Only column 2 uses the named confidence context; every other column sorts with the
            // default context.
            if (tableModel != null && column == 2) {
                return CONFIDENCE_ORDER_COMPARATOR_CONTEXT;
            }
            return ComparatorContext.DEFAULT_CONTEXT;
        }
    }
}
