package ui.dlg.custom;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.CommandsProcessor;
import ui.dlg.common.BaseMsgDialog;
import ui.frmwork.cmd.custom.CustomCommandArg;
import ui.frmwork.cmd.custom.CustomCommandArgs;
import ui.frmwork.str.HSTRUtils;
import ui.resource.RDIResource;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HInputPopup;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.table.editor.HBooleanCellEditor;
import ui.utils.swing.table.editor.HTextFieldCellEditor;

/**
 * This dialog supports editing the arguments of a custom command.
 */
class CmdLineArgsDialog extends BaseMsgDialog {

    /** The title of the dialog. */
    private static final String TITLE = "Define Command Arguments";
    /** reference button. */
    private HButton m_referenceButton;
    /** commands args. */
    private CustomCommandArgs m_commandArgs;
    /** command name associated with this dialog. */
    private final String m_cmdName;
    /** command arguments table panel. */
    private ArgsTablePanel m_argsTablePanel;

    /**
     * Dialog constructor passing owner.
     * @param parent the Dialog that owns this Dialog and determines its
     *               location.
     * @param commandArgs the command arguments to edit.
     * @param cmdName custom command name.
     */
    public CmdLineArgsDialog(Dialog parent, CustomCommandArgs commandArgs, String cmdName) {
        // m_commandArgs must be assigned before init() runs, because init() reads it to fill the
        // table.
        super(parent, TITLE);
        m_commandArgs = commandArgs;
        m_cmdName = cmdName;
        init();
    }

    /**
     * get the command arguments.
     * @return the command arguments.
     */
    public CustomCommandArgs getCommandArgs() {
        // Returns the table model's own CustomCommandArgs, not the object passed to the
        // constructor. Its rows are the argument objects copied in by init() plus any added here,
        // and cell edits change those objects directly.
        return m_argsTablePanel.getModel().getRows();
    }
    
    /**
     * Adds the button defined by this class to the specified <b><i>panel</i></b>.
     *
     * @param panel the Panel to display this Component in.
     */
    @Override
    protected void addReplyPanelButtons(JPanel panel) {
        // The reply buttons from the base class go into their own panel, so the Reference button
        // can sit on the WEST side and the reply buttons fill the CENTER of the given panel.
        JPanel replyPanel = new JPanel();
        configureReplyPanelLayout(replyPanel);
        
        super.addReplyPanelButtons(replyPanel);
        
        panel.setLayout(new BorderLayout());
        m_referenceButton = new HButton("Reference", RDIResource.CmdLineArgsDialog_REFERENCE);
        m_referenceButton.setActionCommand("reference");
        m_referenceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Show the help dialog for the command.
                CommandsProcessor.sharedInstance().showHelpDialog(m_cmdName,CmdLineArgsDialog.this);
            }
        });
        JPanel refPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        refPanel.add(m_referenceButton);
        panel.add(refPanel,BorderLayout.WEST);
        panel.add(replyPanel,BorderLayout.CENTER);
    }

    /**
     * get the component that should have the initial focus.
     * @return the component having the initial focus, or null
     *         if the default component for the focus traversal
     *         policy should be used.
     */
    @Override
    protected JComponent getDefaultFocusComponent() {
        return m_okButton;
    }

    /**
     * Called by the constructor to initialize the Dialog.
     */
    @Override
    protected void init() {
        super.init();
        
        // Closing from the window's system menu is routed to the Cancel button, so it follows the
        // same path as pressing Cancel. If there is no Cancel button, or it is hidden, closing the
        // window does nothing.
        this.addWindowListener(new WindowAdapter() {
            
            /**
             * Invoked when the user attempts to close the window
             * from the window's system menu.  
             * 
             * @param event the <code>WindowEvent</code> object.
             */
            @Override
            public void windowClosing(WindowEvent event) {
                HButton cancelButton = getCancelButton();
                if (cancelButton != null && cancelButton.isVisible()) {
                    cancelButton.doClick(true);
                }
            }
        });
        // DO_NOTHING_ON_CLOSE makes the window listener above the only way the close request takes
        // effect.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Escape and Enter are not handled automatically. Escape goes through onEscape() so that
        // it can close only the add popup or leave an active cell editor alone.
        setAutoProcessEscapeEvent(false);
        setAutoProcessEnterEvent(false);

        // A null argument set gives an empty table. Arguments whose name is already present are
        // dropped by ArgsTableModel.add(), so only the first of any duplicate names appears.
        if (m_commandArgs != null) {
            for (CustomCommandArg commandArg : m_commandArgs.getCommands()) {
                m_argsTablePanel.getModel().add(commandArg);
            }
        }
        // add() fires no table event, so the table is refreshed once after the bulk load, and the
        // buttons are then updated for the new row count.
        m_argsTablePanel.getModel().fireTableDataChanged();
        m_argsTablePanel.updateButtons();
    }

    /**
     * Process Escape pressed.
     */
    @Override
	public void onEscape() {
        // Escape while the add popup is open only closes the popup
        if (m_argsTablePanel.fromPopup()) {
            // The flag is cleared and nothing else happens, so the Escape that dismisses the add
            // popup does not also cancel the dialog.
            m_argsTablePanel.setFromPopup(false);
        } else {
            // Cancel the dialog unless the table owns the focus
            // (it may have an active editor).
            Component component = getFocusOwner();
            // When the focus owner is the table, Escape is left to the table so that it can end an
            // active cell edit.
            if (!(component instanceof HTable)) {
                super.onCancel();
            }
        }
    }

    /**
     * Handle the OK button event.
     */
    @Override
	public void onOK() {
        // Allow normal processing
        super.onOK();
    }

    @Override
    protected String getInfoText() {
        // The info text tells the user that a blank default means no default, while an empty
        // default must be typed as "".
        String info = "Configure command line arguments for '" + m_cmdName + "' command.\n";
        info = info + "Blank default values signify no default value. ";
        info = info + "Empty default values must be specified with \"\".";
        return info;
    }

    /**
     * Creates the content for the actions panel.
     * @return This method returns the Component for the
     * actions panel.
     */
    @Override
    protected Component createActionContent() {
        JPanel panel = getJPanel();
        panel.add(createCurrentArgsPanel(), BorderLayout.CENTER);
        return panel;
    }

    /**
     * Creates the panel holding the arguments table.
     *
     * @return the arguments table panel
     */
    protected Component createCurrentArgsPanel() {
        m_argsTablePanel = new ArgsTablePanel();
        // The preferred size of 530 x 170 is scaled by SwingUtils.scaleSize before it is applied.
        m_argsTablePanel.setPreferredSize(SwingUtils.scaleSize(new Dimension(530,170)));
        return m_argsTablePanel;
    }

    /**
     * The command arguments table model.
     */
    private static class ArgsTableModel extends AbstractTableModel {
        /** ARG_NAME_COL access through getColumn(ARG_NAME_COL). */
        private static final int ARG_NAME_COL = 0;
        /** COMMENT_COL access through getColumn(COMMENT_COL). */
        private static final int COMMENT_COL = 1;
        /** DEFAULT_VALUE_COL access through getColumn(DEFAULT_VALUE_COL). */
        private static final int DEFAULT_VALUE_COL = 2;
        /** OPTIONAL_COL access through getColumn(OPTIONAL_COL). */
        private static final int OPTIONAL_COL = 3;
        /** rows. */
        private CustomCommandArgs m_rows;

        /**
         * default constructor.
         */
        public ArgsTableModel() {
            super();
            m_rows = new CustomCommandArgs();
        }

        /**
         * Maps a visual column index to a column constant through getColumns(). The mapping is
         * currently the identity. An index outside 0..3 throws ArrayIndexOutOfBoundsException.
         */
        private int getColumn(int index) {
            return getColumns()[index];
        }

        /**
         * Inverse of getColumn(). Returns -1 when the constant is not in the column list.
         */
        private int getColumnIndex(int column) {
            int sz = getColumns().length;
            for (int i = 0; i < sz; i++) {
                if (getColumns()[i] == column) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * The order of this array fixes the column order shown in the table. A new array is built
         * on every call.
         */
        private int[] getColumns() {
            return new int[] {ARG_NAME_COL,COMMENT_COL,DEFAULT_VALUE_COL,OPTIONAL_COL};
        }

        @Override
        public int getRowCount() {
            return m_rows.size();
        }

        public CustomCommandArgs getRows() {
            return m_rows;
        }

        @Override
        public int getColumnCount() {
            return getColumns().length;
        }

        public ArrayList<String> getNames() {
            ArrayList<String> names = new ArrayList<>();
            for (CustomCommandArg row : m_rows.getCommands()) {
                names.add(row.getName());
            }
            return names;
        }
        
        /**
         * Returns true regardless of parameter values.
         *
         * @param row          the row whose value to be queried
         * @param col          the column whose value to be queried
         * @return               true
         * @see #setValueAt
         */
        @Override
        public boolean isCellEditable(int row, int col) {
            return true;
        }

        /**
         * Get the column name.
         * 
         * @param column the visual column starting at 0.
         * @see javax.swing.table.TableModel#getColumnName(int)
         * @return the name of the column.
         */
        @Override
        public String getColumnName(int column) {
            switch(getColumn(column)) {
            case ARG_NAME_COL:
                return "Name";
            case COMMENT_COL:
                return "Comments";
            case DEFAULT_VALUE_COL:
                return "Default Value";
            case OPTIONAL_COL:
                return "Optional";
            default:
                return "";
            }
        }

        /**
         * Set the value for the column.
         * @param value the value to set.
         * @param row the row index.
         * @param col the column index.
         * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
         */
        @Override
        public void setValueAt(Object value, int row, int col) {
            // get(row) is used directly, so row must be a model index within 0..getRowCount()-1.
            CustomCommandArg arg = m_rows.get(row);
            switch(getColumn(col)) {
            case ARG_NAME_COL:
                String name = value != null ? ((String)value).trim() : "";
                int existing = indexOf(name);
                if (name.length() > 0 && !name.contains(" ") && (existing == -1 || existing == row)) {
                    arg.setName(name);
                }
                break;
            case COMMENT_COL:
                arg.setComment((String)value);
                break;
            case DEFAULT_VALUE_COL:
                arg.setDefault((String)value);
                break;
            case OPTIONAL_COL:
                // The Optional column is declared as Boolean.class, so its editor supplies a
                // Boolean here. Any other type would fail this cast.
                arg.setOptional((Boolean)value);
                break;
            default:
            }
        }

        /**
         * Retrieve the value from the column.
         * @param row the row index.
         * @param col the column index.
         * @return the value at the column.
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
        @Override
        public Object getValueAt(int row, int col) {
            CustomCommandArg arg = m_rows.get(row);
            switch(getColumn(col)) {
            case ARG_NAME_COL:
                return arg.getName();
            case COMMENT_COL:
                return arg.getComment();
            case DEFAULT_VALUE_COL:
                return arg.getDefault();
            case OPTIONAL_COL:
                return arg.getOptional();
            default:
                return "";
            }
        }

        /**
         * @inheritDoc
         */
        @Override
        public Class getColumnClass(int col) {
            switch(getColumn(col)) {
            case ARG_NAME_COL:
            case COMMENT_COL:
            case DEFAULT_VALUE_COL:
                return String.class;
            case OPTIONAL_COL:
                return Boolean.class;
            default:
                return String.class;
            }
        }
        
        public void setName(int row, String name) {
            // This setter trims the name, as setValueAt() does for edited names.
            m_rows.get(row).setName(name != null ? name.trim() : null);
        }

        public int getSize() {
            return m_rows.size();
        }
        
        public String getName(int idx) {
            return m_rows.get(idx).getName();
        }

        public void remove(int row) {
            m_rows.remove(row);
        }

        public void clear() {
            m_rows.clear();
        }

        /**
         * Names are compared with equals, so the check is case-sensitive. A duplicate name is
         * ignored silently, and no table event is fired.
         */
        public void add(CustomCommandArg commandArg) {
            String name = commandArg.getName();
            if (!contains(name)) {
                m_rows.add(commandArg);
            }
        }

        public int indexOf(String name) {
            int counter = 0;
            for (CustomCommandArg arg : m_rows.getCommands()) {
                if (arg.getName().equals(name)) {
                    return counter;
                }
                counter++;
            }
            return -1;
        }

        /**
         * If no argument has the name oldRow, this does nothing. Otherwise only the first match is
         * renamed.
         */
        public void replace(String oldRow, String newRow) {
            int index = indexOf(oldRow);
            if (index == -1) {
                return;
            }
            CustomCommandArg row = m_rows.get(index);
            row.setName(newRow);
        }

        public boolean contains(String name) {
            for (CustomCommandArg arg : m_rows.getCommands()) {
                if (arg.getName().equals(name)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Swaps entries in the underlying list and fires no event. Callers fire
         * fireTableDataChanged() afterwards.
         */
        public void swap(int i1, int i2) {
            Collections.swap(m_rows.getCommandArgArrayList(), i1, i2);
        }
        
        protected void initSelectableTable(Iterator objIter) {}
        
        protected void initPopup(JPopupMenu p) {}
    }
    
    /**
     * The command arguments table panel.
     */
    private static class ArgsTablePanel extends HTablePanel {

        private ArgsTableModel m_model;
        /** the top visible row. */
        private int m_topRow;
        private boolean m_fromPopup;

        /**
         * default constructor.
         */
        public ArgsTablePanel() {
            super("", RDIResource.CmdLineArgsDialog_CUSTOM_COMMANDS_TABLE);
            String tip = "Custom Commands Table";
            init();
        }
        
        public ArgsTableModel getModel() {
            return m_model;
        }

        public boolean fromPopup() {
            return m_fromPopup;
        }
        
        public void setFromPopup(boolean enable) {
            m_fromPopup = enable;
        }
        
        /**
         * Creates the table displaying the arguments.
         * @return This method returns the arguments table.
         */
        @Override
        protected HTable createTable() {
            m_model = new ArgsTableModel();
            HTable table = new HTable(getResource()) {
                @Override
                public TableCellEditor createTableColumnCellEditor(int columnIndex) {
                    // The view column index is compared with the model constants, which assumes
                    // the view columns keep the model order.
                    if (columnIndex == ArgsTableModel.ARG_NAME_COL) {
                        return new HTextFieldCellEditor();
                    } else if (columnIndex == ArgsTableModel.COMMENT_COL) {
                        return new HTextFieldCellEditor();
                    } else if (columnIndex == ArgsTableModel.DEFAULT_VALUE_COL) {
                        return new HTextFieldCellEditor();
                    } else if (columnIndex == ArgsTableModel.OPTIONAL_COL) {
                        return new OptionalEditor();
                    } else {
                        return null;
                    }
                }

                @Override
                public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                    // Each column uses the table's default renderer for its class, so the Optional
                    // column renders as a Boolean.
                    return getDefaultRenderer(getModel().getColumnClass(columnIndex));
                }
                
                @Override
                public void tableChanged(TableModelEvent e) {
                    // The table repaints after every model change, in addition to the base
                    // handling of the event.
                    super.tableChanged(e);
                    repaint();
                }
            };
            table.setModel(m_model);
            table.setAutoStartCellEditing(true);
            table.setAlwaysRequestFocusForEditor(true);
            return table;
        }

        /**
         * Configure the selection state of the table.
         */
        @Override
        protected void setupSelection() {
            super.setupSelection();
            // Row selection is turned off while the selection model is still used for remove and
            // move, so the selection is driven by the panel and not by clicks that select whole
            // rows.
            getTable().setRowSelectionAllowed(false);
        }

        /**
         * configure widths, etc.
         */
        @Override
        protected void setupTable() {
            super.setupTable();
            HTable table = getTable();
            table.sizeAllColumns();
            // Name, Comments and Default Value each get a preferred width of 125, scaled. Optional
            // keeps the width set by sizeAllColumns().
            int rowWidth = SwingUtils.scaleSize(125F);
            table.getTableColumn(ArgsTableModel.ARG_NAME_COL).setPreferredWidth(rowWidth);
            table.getTableColumn(ArgsTableModel.COMMENT_COL).setPreferredWidth(rowWidth);
            table.getTableColumn(ArgsTableModel.DEFAULT_VALUE_COL).setPreferredWidth(rowWidth);
        }

        /**
         * Determine if the "Add" button should be shown.
         *
         * @return true - arguments can be added.
         */
        @Override
        protected boolean showAddButton() {
            return true;
        }

        /**
         * The user has requested to add a new argument.
         */
        @Override
        protected void onAddButton() {
            addArg();
        }

        /**
         * @inheritDoc
         */
        @Override
        protected String getAddButtonName() {
            return "Add Argument";
        }
        
        private void addArg() {
            String tip = "Enter a unique argument name. Press ENTER to add the argument, ESC to Cancel";
            // The popup's character set already excludes spaces. The action listener still checks
            // for spaces and empty input after trimming.
            final HInputPopup popup = new HInputPopup("Enter a unique argument name", "Press ENTER to add the argument, ESC to Cancel",
                    "", "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_:", Integer.MAX_VALUE, RDIResource.CmdLineArgsDialog_ENTER_UNIQUE_ARGUMENT_NAME_PRESS);
            final HToolBarButton addButton = getAddButton();
            // The Add button stays disabled while the popup is open and is enabled again only
            // after a successful add. The EnableAddButton listener keeps it in step with the popup
            // otherwise.
            addButton.setEnabled(false);
            popup.addPopupMenuListener(new PopupMenuListener() {

                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                }
            });
            // Keep the "add" button's state in sync with the popup.
            popup.addPropertyChangeListener(new CustomCommandsDialog.EnableAddButton(addButton, popup));
            popup.setOwner(addButton);
            // Focus is not returned to the Add button when the popup closes.
            popup.setReturnFocusToOwner(false);
            popup.removeExcludedComponent(addButton);
            Point point = addButton.getLocationOnScreen();
            popup.getTextField().setName("CustomCommandsDialog.text_field_add_arg");
            new HSTRUtils.TextFieldSTRRecorder(popup.getTextField());
            // define the popup listener
            popup.getTextField().addActionListener(new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    JTextField textField = (JTextField) e.getSource();
                    String text = textField.getText();
                    // The input is checked in this order: empty or whitespace only, then contains
                    // a space, then duplicate name. Each failure leaves the popup open and shows
                    // the message in red.
                    if (text != null && text.trim().length() > 0) {
                        // Clears any red error colour left by an earlier failed attempt.
                        popup.getStatusLabel().setForeground(null);
                        String name = text.trim();
                        if (name.contains(" ")) {
                            String tip = "Argument name cannot contain spaces.";
                            String msg = "Argument name cannot contain spaces.";
                            popup.getStatusLabel().setForeground(Color.RED);
                            popup.getStatusLabel().setText(msg);
                            popup.getStatusLabel().setToolTipText(HToolTipUtils.processToolTipText(msg));
                            return;
                        } else if (findArgName(name)) {
                            String tip = "Argument name '" + name + "' is already defined.";
                            popup.getStatusLabel().setForeground(Color.RED);
                            popup.getStatusLabel().setText(tip);
                            popup.getStatusLabel().setToolTipText(HToolTipUtils.processToolTipText(tip));
                            return;
                        }
                        // The popup flag is cleared before the popup hides, so a later Escape goes
                        // back to the normal dialog handling.
                        m_fromPopup = false;
                        m_model.add(new CustomCommandArg(name));
                        m_model.fireTableDataChanged();
                        updateButtons();
                        addButton.setEnabled(true);
                        popup.hidePopup();
                    } else {
                        String tip = "The name is empty";
                        popup.getStatusLabel().setForeground(Color.RED);
                        popup.getStatusLabel().setText(tip);
                        HToolTipUtils.setToolTipText(popup.getStatusLabel(), tip);
                    }
                }
            });
            popup.setTimeout(0);
            // Set just before showing, so that onEscape() treats the next Escape as closing the
            // popup.
            m_fromPopup = true;
            // Places the popup above the Add button with a 10 pixel gap. For example, a button at
            // y=500 and a popup 60 high puts the popup's top at 430.
            popup.showPopup(point.x, point.y - 10 - popup.getPreferredSize().height);
        }
        

        /**
         * Uses equals on every name, so the match is case-sensitive. "Arg" and "arg" can both
         * exist.
         */
        private boolean findArgName(String name) {
            ArrayList<String> names = m_model.getNames();
            for (String aName : names) {
                if (aName.equals(name)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * update the buttons' enabled state.
         */
        @Override
        protected void updateButtons() {
            super.updateButtons();
            
            // reset the top row when the table is empty
            if (getTable().getModel().getRowCount() == 0) {
                // -1 marks that there is no top row.
                m_topRow = -1;
            }
        }

        /**
         * Remove the selected elements.
         */
        @Override
        protected void removeElements() {
            // Any open edit is committed first, so its value is not written to a row that is about
            // to move or disappear.
            _stopCellEditing();
            ListSelectionModel lsm = getTable().getSelectionModel();
            ArrayList<Integer> toRemove = new ArrayList<>();
            // Indices are collected before anything is removed, because removal shifts the rows
            // after it.
            for (int idx=0; idx<m_model.getSize(); idx++) {
                if (lsm.isSelectedIndex(idx)) {
                    toRemove.add(idx);
                    if (m_topRow == idx) {
                        // reset top row
                        m_topRow = -1;
                    }
                }
            }
            lsm.clearSelection();
            // remove from the end so the remaining indices stay valid
            for (int i = toRemove.size() - 1; i >= 0; i--) {
                m_model.remove(toRemove.get(i));
            }
            m_model.fireTableDataChanged();
        }

        /**
         * Move the selected elements up.
         */
        @Override
        protected void upElements() {
            _stopCellEditing();
            final HTable table = getTable();
            ListSelectionModel lsm = table.getSelectionModel();
            ArrayList<Integer> toMove = new ArrayList<>();
            for (int idx=0; idx<m_model.getSize(); idx++) {
                // Row 0 cannot move up, so it is left out even when selected.
                if (lsm.isSelectedIndex(idx) && idx != 0) {
                    toMove.add(idx);
                }
            }
            // clear the table's selection before any operations occur.
            table.clearSelectionPermanently();
            if (toMove.isEmpty()) {
                m_model.fireTableDataChanged();
                return;
            }
            // Ascending order keeps a block of adjacent selected rows together. With rows 2 and 3
            // selected, 2 swaps with 1 and then 3 swaps with 2, giving rows 1 and 2.
            for (Integer index : toMove) {
                if (m_topRow == index) {
                    // update the topRow
                    m_topRow = index - 1;
                }
                m_model.swap(index, index - 1);
            }
            
            // update the selection
            // need to delay the selection until the move is finished
            SwingUtilities.invokeLater(() -> {
                // Math.max keeps the index from going below 0.
                table.setRowSelectionInterval(Math.max(0, toMove.get(0)-1), 
                        Math.max(0, toMove.get(0)-1));
                if (toMove.size() > 1) {
                    for (int ii = 1; ii < toMove.size(); ii++) {
                        int index = Math.max(0, toMove.get(ii)-1);
                        table.addRowSelectionInterval(index, index);
                    }
                }
            });
            
            m_model.fireTableDataChanged();
        }
        
        /**
         * Move the selected elements down.
         */
        @Override
        protected void downElements() {
            _stopCellEditing();
            final HTable table = getTable();
            ListSelectionModel lsm = table.getSelectionModel();
            ArrayList<Integer> toMove = new ArrayList<>();
            for (int idx=0; idx<m_model.getSize(); idx++) {
                // The last row cannot move down, so it is left out even when selected.
                if (lsm.isSelectedIndex(idx) && idx < m_model.getSize()-1) {
                    toMove.add(idx);
                }
            }
            // clear the table's selection before any operations occur.
            table.clearSelectionPermanently();
            if (toMove.isEmpty()) {
                m_model.fireTableDataChanged();
                return;
            }
            // move the lowest row first so adjacent selected rows keep their order
            for (int i = toMove.size() - 1; i >= 0; i--) {
                Integer index = toMove.get(i);
                if (m_topRow == index) {
                    // update the topRow
                    m_topRow = index + 1;
                }
                m_model.swap(index, index + 1);
            }
            
            // update the selection
            // need to delay the selection until the move is finished
            SwingUtilities.invokeLater(() -> {
                // Each moved row is selected at its index plus one. Math.min keeps the index
                // within the last row.
                table.setRowSelectionInterval(Math.min(m_model.getSize()-1, toMove.get(0)+1), 
                        Math.min(m_model.getSize()-1, toMove.get(0)+1));
                if (toMove.size() > 1) {
                    for (int ii = 1; ii < toMove.size(); ii++) {
                        int index = Math.min(m_model.getSize()-1, toMove.get(ii)+1);
                        table.addRowSelectionInterval(index, index);
                    }
                }
            });
            
            m_model.fireTableDataChanged();
        }
        
        /** 
         * if editing, stop it.
         */
        private void _stopCellEditing() {
            // if editing, stop it.
            if (getTable() != null && getTable().getCellEditor() != null) {
                getTable().getCellEditor().stopCellEditing();
            }
        }

        private class OptionalEditor extends HBooleanCellEditor {
            /**
             * constructor.
             */
            public OptionalEditor() {
            }
            
            /**
             * @inheritDoc
             * The editor is actually a checkbox, which doesn't have intermediate values.
             * Thus one must override the mutator/accessor methods.
             * @param row the visual row beginning @ 0.
             * @param col the visual column beginning @ 0.
             * @return the value of the table model at the specified indices.
             */
            @Override
            protected boolean getBooleanValue(int row, int col) {
                // The checkbox editor is given view indices. They are converted to model indices
                // before the model is read, so sorting or moved columns still address the right
                // cell.
                col = ArgsTablePanel.this.getTable().convertColumnIndexToModel(col);
                row = ArgsTablePanel.this.getTable().convertRowIndexToModel(row);
                return (Boolean)m_model.getValueAt(row, col);
            }
            
            /**
             * @inheritDoc
             * The editor is actually a checkbox, which doesn't have intermediate values.
             * Thus one must override the mutator/accessor methods.
             * @param row the visual row beginning @ 0.
             * @param col the visual column beginning @ 0.
             * @param val the value to set in the table model at the specified indices.
             */
            @Override
            protected void setBooleanValue(int row, int col, boolean val) {
                // The same view-to-model conversion is applied before the value is written back.
                col = ArgsTablePanel.this.getTable().convertColumnIndexToModel(col);
                row = ArgsTablePanel.this.getTable().convertRowIndexToModel(row);
                m_model.setValueAt(val, row, col);
            }
        }
    }
}
