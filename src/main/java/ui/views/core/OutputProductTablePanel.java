/*
 * Shows one expandable row per output target and records, per row, which generation action the
 * user picked. One of the two initModel methods fills the rows, either from a composite file's
 * recorded states or from a list of supported categories, and gives each row a default action from
 * its Targets constant. Selecting a row toggles its expansion, and the expanded ProductRowPanel
 * offers a combo box whose choice is written back to the row. setResetAllRows and
 * setGenerateAllRows overwrite every row's action in one step. getGenerationInstructions then
 * reads the rows back as Tcl names grouped by action.
 */
package ui.views.core;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.StyleModel;
import com.jidesoft.swing.NullCheckBox;
import com.jidesoft.swing.NullLabel;
import com.jidesoft.swing.NullPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import ui.data.coregen.GenerationTargetGroup;
import ui.data.coregen.GenerationTargetGroupVector;
import ui.data.coregen.GenerationTargetGroups;
import ui.data.design.CompositeExt;
import ui.dlg.common.PAHierarchicalTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.table.HHierarchicalTable;
import ui.utils.jide.table.HHierarchicalTableModel;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.views.ProjectTab;

/**
 * This class represents the OutputProductPanel
 * It shows the list of IP output targets
 * e.g. generate Simulation model, Synthesis model etc. Each target has more details under the hierarchical panel
 */
public class OutputProductTablePanel extends PAHierarchicalTablePanel {

    /**
     * Bold font used for the row titles
     */
    private final Font DEFAULT_FONT;

    /**
     * List of Actions that can be performed by each target
     */
    protected enum OutputAction {
        /**
         * Members come in pairs that depend on the current state: the GENERATE and REGENERATE
         * forms, and the DO_NOT_GENERATE and RESET forms, are chosen by the static helpers below.
         */
        GENERATE, GENERATE_STRUCTURAL_SIMULATION_MODEL, REGENERATE, REGENERATE_STRUCTURAL_SIMULATION_MODEL, DO_NOT_GENERATE, RESET, DO_NOTHING;

        @Override
        public String toString() {
            // Lower-cases the constant name and turns underscores into spaces before capitalising,
            // so DO_NOT_GENERATE becomes "do not generate" ahead of the capitalize step.
            String toString = super.toString().toLowerCase().replace("_", " ");
            return Strings.capitalizeEachWord(toString);
        }

        /**
         * Builds the combo box choices for a state. UNSUPPORTED yields an empty list, GENERATED
         * and STALE share the same three entries, and RESET offers only GENERATE or
         * DO_NOT_GENERATE. The isSimulation argument does not change the result.
         */
        public static ArrayList<OutputAction> getActionList(CompositeExt.GenerationState state, boolean isSimulation) {
            ArrayList<OutputAction> outputActions = new ArrayList<>();
            switch (state) {
                case UNSUPPORTED:
                    break;
                case GENERATED:
                    outputActions.addAll(Arrays.asList(REGENERATE, RESET, DO_NOTHING));
                    break;
                case RESET:
                    outputActions.addAll(Arrays.asList(GENERATE, DO_NOT_GENERATE));
                    break;
                case STALE:
                    outputActions.addAll(Arrays.asList(REGENERATE, RESET, DO_NOTHING));
                    break;
            }
            return outputActions;
        }

        /**
         * Returns the Reset action available depending on the current state of the target
         */
        public static OutputAction getResetAction(CompositeExt.GenerationState state) {
            switch (state) {
                case UNSUPPORTED:
                    return DO_NOTHING;
                case GENERATED:
                case STALE:
                    return RESET;
                case RESET:
                    return DO_NOT_GENERATE;
            }
            // Reached only for a state the switch does not list.
            return DO_NOTHING;
        }

        /**
         * Returns the Generate action available depending on the current state of the target
         */
        public static OutputAction getGenerateAction(CompositeExt.GenerationState state) {
            switch (state) {
                case UNSUPPORTED:
                    return DO_NOTHING;
                case GENERATED:
                case STALE:
                    return REGENERATE;
                case RESET:
                    return GENERATE;
            }
            return DO_NOTHING;
        }

    }


    protected enum Targets {

        /**
         * The boolean is the generateByDefault flag read by getDefaultAction, and the icon is
         * shown in both the row renderer and the expanded row title.
         */
        SIMULATION(GenerationTargetGroups.getSIMULATION(), true, HIcon.SIM_RUN_ALL),
        SYNTHESIS(GenerationTargetGroups.getSYNTHESIS(), true, HIcon.RUN_SYNTHESIS),
        EXAMPLE_DESIGN(GenerationTargetGroups.getEXAMPLES(), false, null),
        TESTBENCH(GenerationTargetGroups.getTESTBENCH(), false, HIcon.TEXT_EDITOR_OPTIONS),
        C_MODEL(GenerationTargetGroups.getC_SIMULATION(), false, HIcon.SIM_RESULTS),
        /**
         * Built with the two-argument constructor, so like EXAMPLE_DESIGN it has no icon and
         * getIcon falls back to the placeholder.
         */
        INSTANTIATION_TEMPLATE(GenerationTargetGroups.getINSTANTIATION_TEMPLATE(), true);

        private boolean m_generateByDefault;
        private HIcon m_icon;
        private GenerationTargetGroup m_generationTarget;

        Targets(GenerationTargetGroup target, boolean generateByDefault) {
            m_generationTarget = target;
            m_generateByDefault = generateByDefault;

        }

        Targets(GenerationTargetGroup target, boolean generateByDefault, HIcon icon) {
            this(target, generateByDefault);
            m_icon = icon;
        }

        public ImageIcon getIcon() {
            // A target created without an icon, or with a null one, gets the NULL_WIZARD small
            // icon, so callers never receive null from here.
            return m_icon != null ? m_icon.getSmallIcon() : HIcon.NULL_WIZARD.getSmallIcon();
        }

        public boolean getGenerateByDefault() {
            return m_generateByDefault;
        }

        /**
         * Picks the pre-selected action for a new row. For example SYNTHESIS in STALE gives
         * REGENERATE, while EXAMPLE_DESIGN in STALE gives DO_NOTHING because its flag is false.
         * GENERATED always gives DO_NOTHING. UNSUPPORTED gives
         * GENERATE_STRUCTURAL_SIMULATION_MODEL only for SIMULATION and DO_NOTHING otherwise.
         */
        public OutputAction getDefaultAction(CompositeExt.GenerationState state) {
            switch (state) {
                case UNSUPPORTED:
                    if (this == SIMULATION) {
                        return OutputAction.GENERATE_STRUCTURAL_SIMULATION_MODEL;
                    }
                    break;
                case GENERATED:
                    return OutputAction.DO_NOTHING;
                case RESET:
                    return getGenerateByDefault() ? OutputAction.GENERATE : OutputAction.DO_NOT_GENERATE;
                case STALE:
                    return getGenerateByDefault() ? OutputAction.REGENERATE : OutputAction.DO_NOTHING;
            }
            return OutputAction.DO_NOTHING;
        }

        public GenerationTargetGroup getGenerationTarget() {
            return m_generationTarget;
        }

        public String getDescription() {
            // Returns the same empty text for every target, so the description box in each
            // expanded row stays blank.
            return "";
        }

        public String getDisplayName() {
            return m_generationTarget.getDisplayName();
        }
    }

    public OutputProductTablePanel(ProjectTab projTab) {
        super(projTab, false, PAResourceOtoP.OutputProductTablePanel_OUTPUT_PRODUCT_HIERARCHICAL_TABLE);
        String tip = "Output product hierarchical table";

        // Assigned before the table is built because OutputProductRenderer applies this font to
        // every name cell.
        DEFAULT_FONT = HLookAndFeelUtils.createDefaultFont(Font.BOLD);

        // The model must be in place first: initTable configures columns 0 to 2, which exist only
        // once the three-column OutputProductTableModel is installed.
        buildTableModel();
        initTable();
    }

    private void buildTableModel() {

        m_hierarchicalTableModel = new OutputProductTableModel();

        setModel(m_hierarchicalTableModel);
    }

    @Override
    protected SortableTable createTable() {

        // The table reports the panel's model as its style model, which lets
        // OutputProductTableModel's cell styles apply. It also routes child component creation to
        // this panel's factory, so expanded rows get a ProductRowPanel.
        m_hierarchicalTable = new HHierarchicalTable(getResource()) {
            public TableModel getStyleModel() {
                return OutputProductTablePanel.this.m_hierarchicalTableModel;
            }

            @Override
            protected HierarchicalTableComponentFactory createHierarchicalComponentFactory() {
                return OutputProductTablePanel.this.createComponentFactory();
            }
        };
        return m_hierarchicalTable;
    }

    private void initTable() {
        // With no hierarchical column set, rows are opened and closed by the selection listener
        // below.
        m_hierarchicalTable.setHierarchicalColumn(-1);
        m_hierarchicalTable.setShowGrid(false);
        m_hierarchicalTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // hide the column headers
        m_hierarchicalTable.getTableHeader().setPreferredSize(new Dimension(0, 0));
        m_hierarchicalTable.setColumnAutoResizable(true);
        m_hierarchicalTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // Size the status label column to fit its text
        int statusLabelWidth = Strings.getConservativeStringWidth("Action:", HSystem.getDefaultFontMetrics());

        // Column 1 is STATUS_LABEL; capping its maximum at the measured width of "Action:" stops
        // auto-resize from widening it.
        m_hierarchicalTable.getColumnModel().getColumn(1).setPreferredWidth(statusLabelWidth);
        m_hierarchicalTable.getColumnModel().getColumn(1).setMaxWidth(statusLabelWidth);

        // Set the status column width to be the approx width for a combobox
        m_hierarchicalTable.getColumnModel().getColumn(2).setPreferredWidth(85);
        m_hierarchicalTable.getColumnModel().getColumn(2).setMaxWidth(85);

        // Set the renderer for the name column
        m_hierarchicalTable.getColumnModel().getColumn(0).setCellRenderer(new OutputProductRenderer(this));

        // setup a listener to expand out the selected row
        m_hierarchicalTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Acts only once a selection change has settled, and ignores the cleared state
                // where no row is selected (-1).
                if (!e.getValueIsAdjusting()) {
                    int row = m_hierarchicalTable.getSelectedRow();
                    if (row != -1) {
                        if (m_hierarchicalTable.isExpanded(row)) {
                            m_hierarchicalTable.collapseRow(row);
                        } else {
                            m_hierarchicalTable.expandRow(row);
                            // The popup is opened on a later event-dispatch pass, after expandRow
                            // has been processed. It opens only when the child is a
                            // ProductRowPanel whose combo is enabled.
                            SwingUtilities.invokeLater(() -> {
                                Component childComponent = m_hierarchicalTable.getChildComponentAt(row);
                                if (childComponent != null && childComponent instanceof ProductRowPanel) {
                                    if (((ProductRowPanel) childComponent).m_generateOptions.isEnabled())
                                        ((ProductRowPanel) childComponent).m_generateOptions.setPopupVisible(true);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Scans rows in order and returns the first one whose target matches, or null if no row holds
     * that target.
     */
    private OutputProductRow getRowByTarget(Targets target) {
        for (int i = 0; i < m_hierarchicalTable.getRowCount(); i++) {
            OutputProductRow rowAt = (OutputProductRow) m_hierarchicalTableModel.getRowAt(i);
            if (rowAt.getTargetCategory() == target)
                return rowAt;
        }
        return null;
    }

    @Override
    protected HierarchicalTableComponentFactory createComponentFactory() {
        return new HierarchicalTableComponentFactory() {

            // Receives the value returned by OutputProductTableModel.getChildValueAt, which is the
            // row itself, and builds a fresh ProductRowPanel for it; any other value gets no
            // child.
            public Component createChildComponent(HierarchicalTable table, Object value, int row) {

                if (value instanceof OutputProductRow) {
                    return new ProductRowPanel((OutputProductRow) value);
                }

                return null;
            }

            public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
            }
        };
    }

    /**
     * A null file returns at once and leaves any existing rows in place. Otherwise the rows are
     * cleared and rebuilt in Targets order, and the filterable model is refreshed so the table
     * shows the new rows.
     */
    public void initModel(CompositeExt compositeFile, boolean isModified) {
        if (compositeFile == null) {
            return;
        }

        m_hierarchicalTableModel.cleanup();

        for (Targets target : Targets.values()) {
            GenerationTargetGroup outputCategory = target.getGenerationTarget();
            CompositeExt.GenerationState generatedState = compositeFile.getGeneratedStateFor(outputCategory.getTclName());
            // A modified composite turns GENERATED into STALE. For SYNTHESIS this changes the
            // default action from DO_NOTHING to REGENERATE.
            if (generatedState == CompositeExt.GenerationState.GENERATED && isModified)
                generatedState = CompositeExt.GenerationState.STALE;

            // Targets the file reports as UNSUPPORTED get no row at all, so the rows built here
            // are never in that state.
            if (generatedState != CompositeExt.GenerationState.UNSUPPORTED) {
                OutputProductRow rowByTarget = new OutputProductRow(m_hierarchicalTableModel, target, generatedState);
                addRow(rowByTarget);
                rowByTarget.setOutputAction(target.getDefaultAction(generatedState));
            }
        }
        m_hierarchicalTable.getFilterableTableModel().refresh();
    }

    /**
     * Initialises the model with the super set of supported output targets for a fresh IP core  - that hasn't been
     * synthesized and will have an enabled generation state
     *
     * @param outputCategories the set of supported output products for this generated core
     */
    public void initModel(GenerationTargetGroupVector outputCategories) {
        // A null or empty list returns without clearing the current rows.
        if (outputCategories == null || outputCategories.size() == 0) {
            return;
        }

        m_hierarchicalTableModel.cleanup();

        for (Targets target : Targets.values()) {
            GenerationTargetGroup outputCategory = target.getGenerationTarget();

            boolean categorySupported = isCategorySupported(outputCategories, outputCategory);
            if (categorySupported) {
                // Every supported target starts in RESET. The default action is GENERATE for
                // SIMULATION, SYNTHESIS and INSTANTIATION_TEMPLATE, whose flag is true, and
                // DO_NOT_GENERATE for the rest.
                OutputProductRow outputRow = new OutputProductRow(m_hierarchicalTableModel, target, CompositeExt.GenerationState.RESET);
                outputRow.setOutputAction(target.getDefaultAction(CompositeExt.GenerationState.RESET));
                addRow(outputRow);
            }
        }
        m_hierarchicalTable.getFilterableTableModel().refresh();
    }

    /**
     * @return true if the specified target is in the supported list and we can safely add it to the model be generated
     */
    private boolean isCategorySupported(GenerationTargetGroupVector supported, GenerationTargetGroup target) {
        // Tries HCollectionUtils.contains first, then falls back to comparing Tcl names. A
        // different group object with the same Tcl name therefore still counts as supported.
        if (HCollectionUtils.contains(supported, target)) {
            return true;
        }

        for (Object supportedCategoryObj : supported) {
            // The cast assumes every element of the vector is a GenerationTargetGroup.
            GenerationTargetGroup supportedCategory = (GenerationTargetGroup) supportedCategoryObj;
            if (supportedCategory.getTclName().equals(target.getTclName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reset all the states i.e. if they are currently in a Generated state set their next state to Reset, if they are
     * not generated then set them to not be generated.
     */
    void setResetAllRows() {
        for (Object rowObject : m_hierarchicalTableModel.getRows()) {
            if (!(rowObject instanceof OutputProductRow)) {
                continue;
            }
            OutputProductRow tableRow = (OutputProductRow) rowObject;
            // GENERATED or STALE rows get RESET, RESET rows get DO_NOT_GENERATE, and anything else
            // gets DO_NOTHING. Only the stored actions change, and the data-changed event makes
            // the table redraw them.
            tableRow.setOutputAction(OutputAction.getResetAction(tableRow.getCurrentState()));
        }
        m_hierarchicalTableModel.fireTableDataChanged();
    }

    /**
     * Generate or Regenerate all the states i.e. if they are currently in a Generated state set their next state to Re-Generate, if they are
     * not generated then Generate.
     */
    void setGenerateAllRows() {
        for (Object rowObject : m_hierarchicalTableModel.getRows()) {
            if (!(rowObject instanceof OutputProductRow)) {
                continue;
            }
            OutputProductRow tableRow = (OutputProductRow) rowObject;
            // Mirrors setResetAllRows with getGenerateAction: GENERATED or STALE rows get
            // REGENERATE and RESET rows get GENERATE.
            tableRow.setOutputAction(OutputAction.getGenerateAction(tableRow.getCurrentState()));
        }
        m_hierarchicalTableModel.fireTableDataChanged();
    }

    /**
     * Builds a HashMap<OutputAction, ArrayList<String>> which maps each chosen action to the Tcl names of the
     * output targets it applies to
     */
    public Map<OutputAction, ArrayList<String>> getGenerationInstructions() {
        // The capacity of 3 is only an initial size; the map grows to as many distinct actions as
        // the rows hold.
        HashMap<OutputAction, ArrayList<String>> generateMap = new HashMap<>(3);

        // Loop over all rows and group the target names by action
        int rowCount = m_hierarchicalTable.getFilterField().getTableModel().getRowCount();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            OutputProductRow tableRow = (OutputProductRow) m_hierarchicalTableModel.getRowAt(rowIndex);
            OutputAction outputAction = tableRow.getOutputAction();
            GenerationTargetGroup outputCategory = tableRow.getTargetCategory().getGenerationTarget();

            // Each action key gets its own list on first sight. The contains check keeps a Tcl
            // name from appearing twice under one action, for example if two rows share a
            // category. With SIMULATION and SYNTHESIS on GENERATE and EXAMPLE_DESIGN on
            // DO_NOT_GENERATE, the result has two keys: GENERATE with the two Tcl names, and
            // DO_NOT_GENERATE with one.
            if (!generateMap.containsKey(outputAction)) {
                generateMap.put(outputAction, new ArrayList<>());
            }

            ArrayList<String> targetList = generateMap.get(outputAction);
            if (!targetList.contains(outputCategory.getTclName())) {
                targetList.add(outputCategory.getTclName());
            }
        }
        return generateMap;
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        // Do nothing
    }

    /**
     * The child panel shown under an expanded row. It holds the title, the description box, the
     * action combo, and for the example design an extra checkbox, all built once from the row
     * passed in.
     */
    private class ProductRowPanel extends NullPanel {
        private final Targets m_target;
        private NullCheckBox m_extraOption;
        /**
         * - the options includes what the pre-values actions are
         * - enabled at all times except if generation state is not supported
         */
        HComboBox m_generateOptions;
        JLabel m_rowTitleLabel;
        NullPanel m_southPanel;

        private ProductRowPanel(OutputProductRow productRow) {
            super(new BorderLayout());
            // The target is kept rather than the row, so listeners can find the row currently in
            // the model through getRowByTarget.
            m_target = productRow.getTargetCategory();

            initPanel(productRow);
        }

        private void initPanel(OutputProductRow productRow) {
            // Computed once, this flag disables the title label and combo. The rows built by
            // initModel never carry UNSUPPORTED, but the panel still handles it.
            boolean productUnSupported = productRow.getCurrentState() == CompositeExt.GenerationState.UNSUPPORTED;

            // Special NorthPanel
            NullPanel northPanel = new NullPanel(new BorderLayout());
            northPanel.setBorder(SwingUtils.createEmptyBorder(0, 2, 4, 4));

            // Add a Left Title row with the name and icon
            final String rowTitle = String.format("%s (%s)", m_target.getGenerationTarget().getDisplayName(), productRow.getCurrentStateString());
            m_rowTitleLabel = new HLabel(rowTitle, m_target.getIcon(), SwingConstants.LEADING);
            m_rowTitleLabel.setFont(m_rowTitleLabel.getFont().deriveFont(Font.BOLD));
            m_rowTitleLabel.setEnabled(!productUnSupported);
            northPanel.add(m_rowTitleLabel, BorderLayout.WEST);

            // Add the description to the center
            NullPanel descriptionPanel = new NullPanel(new BorderLayout());
            descriptionPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0, 9, 0, 4), new HTitledBorder(" Output Description ")));
            // The overridden adjustUI clears background and foreground after the base adjustment,
            // so the label takes its colours from the surrounding panel.
            HMultilineLabel descriptionText = new HMultilineLabel(m_target.getDescription()) {
                @Override
                protected void adjustUI() {
                    super.adjustUI();
                    super.setBackground(null);
                    super.setForeground(null);
                }

            };
            descriptionPanel.add(descriptionText);
            add(descriptionPanel, BorderLayout.CENTER);

            // Add a Right Status drop down
            NullPanel statusPanel = new NullPanel(new GridLayout(1, 2, 0, 0));
            statusPanel.setBorder(SwingUtils.createEmptyBorder(4, 0, 0, 0));
            NullLabel statusText = new NullLabel("Action: ", SwingConstants.TRAILING);
            statusPanel.add(statusText);

            // The choices depend only on the row's state at panel creation; for an UNSUPPORTED
            // state the list is empty.
            m_generateOptions = new HComboBox("outputStatusOptions", OutputAction.getActionList(productRow.getCurrentState(), isSimulation(productRow)).iterator(), PAResourceOtoP.OutputProductTablePanel_OUTPUTSTATUSOPTIONS);
            m_generateOptions.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Writes the selection back to whichever row now holds this target; if that
                    // target has no row, the choice is dropped.
                    OutputProductRow rowByTarget = getRowByTarget(m_target);
                    if (rowByTarget != null) {
                        rowByTarget.setOutputAction((OutputAction) m_generateOptions.getSelectedItem());
                    }
                }
            });

            // Set the combo as selected by default
            m_generateOptions.setSelectedItem(productRow.getOutputAction());
            // - only enabled if currentState is NOT unsupported for this product target
            m_generateOptions.setEnabled(!productUnSupported);
            statusPanel.add(m_generateOptions);

            // Add the panel to the east
            northPanel.add(statusPanel, BorderLayout.EAST);
            add(northPanel, BorderLayout.NORTH);

            // Add any additional rows to the South
            m_southPanel = new NullPanel(new BorderLayout());
            m_southPanel.setBorder(SwingUtils.createEmptyBorder(0, 9, 0, 0));
            m_southPanel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);
            add(m_southPanel, BorderLayout.SOUTH);

            String extraOptionText = null;
            // Only EXAMPLE_DESIGN gets extra option text; every other target leaves it null, and
            // no checkbox is added.
            switch (productRow.getTargetCategory()) {
                case EXAMPLE_DESIGN:
                    extraOptionText = "Open example design after generation (will open in new window)";
                    break;
            }

            if (Strings.isValid(extraOptionText)) {
                m_extraOption = new NullCheckBox(extraOptionText, false);
                m_extraOption.setEnabled(productRow.getCurrentState() != CompositeExt.GenerationState.UNSUPPORTED);
                m_extraOption.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Ticking the box switches the combo to the generate form for the current
                        // state: GENERATE from RESET, REGENERATE from GENERATED or STALE.
                        // Unticking changes nothing.
                        if (m_extraOption.isSelected()) {
                            m_generateOptions.setSelectedItem(OutputAction.getGenerateAction(productRow.getCurrentState()));
                        }
                    }
                });
                m_southPanel.add(m_extraOption, BorderLayout.CENTER);
            }

        }

        private boolean isSimulation(OutputProductRow productRow) {
            // True only for the SIMULATION target in UNSUPPORTED state.
            boolean isSimulation = productRow.getTargetCategory() == Targets.SIMULATION &&
                    productRow.getCurrentState() == CompositeExt.GenerationState.UNSUPPORTED;
            return isSimulation;
        }

    }

    /**
     * Table model overridden for each target
     */
    class OutputProductTableModel extends HHierarchicalTableModel implements StyleModel {
        /**
         * Column indices shared with OutputProductRow.getCellClassAt and getRowValueAt and with
         * the width setup in initTable, so all of them must stay in step.
         */
        public static final int NAME = 0;
        public static final int STATUS_LABEL = 1;
        public static final int STATUS = 2;
        public static final int NUM_COLS = 3;
        private CellStyle _cellStyle = new CellStyle();

        private OutputProductTableModel() {
            _cellStyle.setHorizontalAlignment(SwingConstants.TRAILING);
        }

        /**
         * Every row reports a child and is expandable, so any row can be opened into a
         * ProductRowPanel.
         */
        public boolean hasChild(int row) {
            return true;
        }

        public boolean isHierarchical(int row) {
            return false;
        }

        /**
         * Hands the row object itself to the component factory, which turns it into a
         * ProductRowPanel.
         */
        public Object getChildValueAt(int row) {
            return getRowAt(row);
        }

        @Override
        public boolean isExpandable(int row) {
            return true;
        }

        @Override
        public int getColumnCount() {
            return NUM_COLS;
        }

        public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
            // Only the STATUS_LABEL column gets the trailing-aligned style, so "Action:" sits
            // against the combo. Other cells return null and keep the default style.
            if (columnIndex == STATUS_LABEL) {
                return _cellStyle;
            }
            return null;
        }

        public boolean isCellStyleOn() {
            return true;
        }

    }

    /**
     * Class to render the Title of each output product
     */
    private class OutputProductRenderer extends AbstractSelectableTablePanel.CellRenderer {
        public OutputProductRenderer(AbstractSelectableTablePanel parent) {
            super(parent);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The base renderer is configured first; the row-specific icon, enabled state, text
            // and font below then override it.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (value instanceof OutputProductRow) {
                Targets targetCategory = ((OutputProductRow) value).getTargetCategory();
                if (targetCategory != null) {
                    setIcon(targetCategory.getIcon());
                    boolean rowEnabled = ((OutputProductRow) value).getCurrentState() != CompositeExt.GenerationState.UNSUPPORTED;
                    setEnabled(rowEnabled);
                    // Enabled rows show the state in brackets, e.g. a SYNTHESIS row in STALE
                    // appears as its display name followed by "(Out-of-date)". UNSUPPORTED rows
                    // show the bare name and are drawn disabled.
                    String rowText = rowEnabled ? String.format("%s (%s)", targetCategory.getDisplayName(), ((OutputProductRow) value).getCurrentStateString()) : targetCategory.getDisplayName();
                    setText(rowText);
                    setFont(OutputProductTablePanel.this.DEFAULT_FONT);
                }
            }

            return this;
        }
    }
}
