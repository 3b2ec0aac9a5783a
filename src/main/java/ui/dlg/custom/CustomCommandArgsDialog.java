/*
 * Shows a dialog where the user enters values for a custom command's arguments, using a two-column
 * table of argument names and values, and returns the entered values in argument order. The
 * constructor takes the command's argument list. init() then loads each argument into the table
 * model and seeds the parallel m_values list with the argument's default value. The table model
 * reads names from its own row list and reads and writes values in the dialog's m_values by row
 * index. getValues() later pairs m_values with the command's arguments by position. Selecting a
 * cell shows that argument's comment in the hints panel below the table.
 */
package ui.dlg.custom;

import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.dlg.common.BaseMsgDialog;
import ui.frmwork.cmd.custom.CustomCommand;
import ui.frmwork.cmd.custom.CustomCommandArg;
import ui.frmwork.cmd.custom.CustomCommandArgs;
import ui.resource.RDIResource;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.table.editor.HTextFieldCellEditor;

public class CustomCommandArgsDialog extends BaseMsgDialog
{
    private static String TITLE="Custom Command Arguments Entry";

    /**
     * custom command
     */
    private CustomCommand m_command;
    /**
     * arguments of the custom command
     */
    private CustomCommandArgs m_commandArgs;
    /**
     * table of command arguments and their values
     */
    private HTable m_table;
    /**
     * model for table
     */
    private _ArgsTableModel m_model;
    /**
     * label for comment
     */
    private MultilineLabel m_comment;
    /**
     * list of values in arg order (names for each are given in command arguments)
     */
    private ArrayList<String> m_values=new ArrayList<String>();
    /**
     * create custom command arguments dlg
     * @param parent parent component
     * @param command command
     */
    public CustomCommandArgsDialog(Component parent, CustomCommand command)
    {
        super(parent,TITLE);
        m_command=command;
        // Cached because getValues(), the selection listener and the comments panel all index into
        // this list by position.
        m_commandArgs=m_command.getCommandArgs();
        init();
    }
    /**
     * list of values in arg order, skipping empty values of optional args
     * @return list
     */
    public ArrayList<String> getValues()
    {
        ArrayList<String> values=new ArrayList<>();
        int i=0;
        for (String value : m_values)
        {
            // Pairs each value with the argument at the same position, so m_values must line up
            // one-to-one with m_commandArgs. For example, ["a", "", "c"] with only the second
            // argument optional gives ["a", "c"]. An empty value for a required argument is still
            // returned.
            boolean optional=m_commandArgs.get(i++).getOptional();
            if (optional && value.isEmpty()) {continue;}
            values.add(value);
        }
        return values;
    }
    //__________________________________________________________________________
    // Initialization
    //__________________________________________________________________________
    /** 
     * init
     */
    protected void init()
    {
        super.init();
        // The window close button is routed through the cancel button, so closing behaves like
        // pressing Cancel. If the cancel button is missing or hidden, closing does nothing,
        // because of DO_NOTHING_ON_CLOSE below.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent event) {
                HButton cancelButton=getCancelButton();
                if (cancelButton != null && cancelButton.isVisible()) {
                    cancelButton.doClick(true);
                }
            }
        });
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);        
        setAutoProcessEscapeEvent(false);
        setAutoProcessEnterEvent(false);
        // add the args with their default values
        if (m_commandArgs != null) {
          for (CustomCommandArg commandArg : m_commandArgs.getCommands()) {
            m_model.add(commandArg);
            String value=commandArg.getDefault();
            // A null default becomes an empty string, so getValues() can call isEmpty() without a
            // null check and the cell editor starts blank.
            if (value == null) {
                value="";
            }
            m_values.add(value);
          }
        }
        // The model is filled directly rather than through events, so one data-changed event is
        // needed for the table to show the new rows before the columns are fitted to their
        // contents.
        m_model.fireTableDataChanged();
        _updateButtons();
        HTableUtils.fitAllColumns(m_table);
        setPreferredSizeRange(300,500,300,400);
    }
   //__________________________________________________________________________
    // Events
    //__________________________________________________________________________
    /**
     * on escape event - will call cancel unless the table has focus
     */
    public void onEscape()
    {
        // While the table owns focus, Escape is left to the table, so it does not close the dialog
        // mid-edit. From any other component, Escape cancels the dialog.
        Component component=getFocusOwner();
        if (! (component instanceof HTable))
        {
          onCancel();
        }
     }        
     /**
      * called when ok pressed
      */
    public void onOK()
    {
        super.onOK();
    }  
    
    /*
     * create panel
     */
    protected Component createActionContent()
    {
       return _createCommandArgsPanel();  
   }
   //__________________________________________________________________________
   // Private
   //__________________________________________________________________________
   /**
    * create panel with args table and comment fields
    * @return component
    */
    private Component _createCommandArgsPanel()
    {
        JPanel commandArgsPanel = new JPanel(new BorderLayout(3,3));
        commandArgsPanel.add(_createTable(), BorderLayout.CENTER);
        commandArgsPanel.add(_createCommentsPanel(),BorderLayout.SOUTH);
        return(commandArgsPanel);
     }   
     /**
      * create table
      * @return component
      */
     private Component _createTable()
     {
         m_model=new _ArgsTableModel();
         String tip= "Custom Commands Args Table";
         m_table=new HTable(RDIResource.CustomCommandArgsDialog_CUSTOM_COMMANDS_ARGS_TABLE) 
         {
             /**
              * createTableColumnCellEditor
              * @param columnIndex columnIndex
              * @return TableCellEditor
              */
             public TableCellEditor createTableColumnCellEditor(int columnIndex) 
             {
                 // Only the value column gets a text-field editor. Returning null for the name
                 // column falls back to whatever default HTable uses, and that column is read-only
                 // anyway through isCellEditable.
                 if (columnIndex == 1) {
                     return new HTextFieldCellEditor();
                 }
                 return null;
             }            
             public void tableChanged(TableModelEvent e)
             {
                 // Repaints the whole table after every model change so the custom renderers
                 // redraw straight away.
                 super.tableChanged(e);
                 repaint();
             }
             /**
              * createTableColumnCellRenderer
              * @param column column
              * @return TableCellRenderer
              */
             public TableCellRenderer createTableColumnCellRenderer(int column) {
                 return new HTableCellRenderer() {
                     public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                         Component com = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                         // Every cell from this renderer gets a blue background, whether or not it
                         // is selected.
                         com.setBackground(Color.blue);
                         return com;
                      }
                  };
              }
         };
         m_table.setModel(m_model);
         m_table.setAutoStartCellEditing(true);
         m_table.setAlwaysRequestFocusForEditor(true);
         m_table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
         // With row selection off and single selection mode, a click selects one cell, which
         // drives the hint text below.
         m_table.setRowSelectionAllowed(false);
         m_table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
             public void valueChanged(ListSelectionEvent e) {
                 // The comment is looked up by the selected row index in the command's own
                 // argument list, not in the model rows. This relies on both lists keeping the
                 // same order.
                 String text = m_commandArgs.getCommandArgArrayList().get(m_table.getSelectedRow()).getComment();
                 m_comment.setText(text);
                 _updateButtons();
             }
         });
         m_table.sizeAllColumns();
         
         HScrollPane scroller=new HScrollPane(m_table);
         
         return(scroller);
     }      
     /**
      * set state of buttons
      */
     private void _updateButtons()
     {
         // OK is enabled or disabled from _allValuesEntered(); since that returns true, OK stays
         // enabled.
         m_okButton.setEnabled(_allValuesEntered());
     }
     /**
      * check that all values entered
      * @return always true
      */
     private boolean _allValuesEntered()
     {
         return(true);
     }
     /**
      * create comment panel
      * @return comment panel
      */
     private Component _createCommentsPanel()
     {
         HPanel panel=getBorderedHPanel("Argument Value Hints");
         // Starts the hint text with the first argument's comment, so this panel expects the
         // command to have at least one argument.
         String str=m_commandArgs.get(0).getComment();
         m_comment = new HMultilineLabel(str);
         m_comment.setLineWrap(true);
         panel.add(m_comment);
         return(panel);
     }
     /**
      * @return get text for info label
      */
     protected String getInfoText()
     {
         // The command's display name is quoted in the info text shown by the base dialog.
         return("Enter argument values for custom command: '"+m_command.getDisplayName()+"'.\n");
     }
     //__________________________________________________________________________
     // Table Model
     //__________________________________________________________________________ 
     /**
     * table model for args
     */
    private class _ArgsTableModel extends AbstractTableModel
    {
        /**
         * column ids
         */
        private static final int NAME_COL= 0;
        /**
         * These are column ids, not positions. _getColumns() gives their display order, and
         * _getColumn() maps a view index to an id.
         */
        private static final int VALUE_COL= 1;
        /**
         * rows
         */
        private CustomCommandArgs m_rows= new CustomCommandArgs();

        /**
         * Maps a column position to its id. With the current order {NAME_COL, VALUE_COL}, position
         * 1 maps to VALUE_COL.
         */
        private int _getColumn(int index) {
            return _getColumns()[index];
        }

        /**
         * Reverse lookup from column id to position; gives -1 when the id is not in the column
         * list.
         */
        private int _getColumnIndex(int column) {
            int sz = _getColumns().length;
            for (int i = 0; i < sz; i++) {
                if (_getColumns()[i] == column) {
                    return i;
                }
            }
            return -1;
        }

        private int[] _getColumns() {
            // Builds a new array on each call, so callers cannot change the column order through
            // the returned array.
            return new int[]{NAME_COL, VALUE_COL};
        }

        public int getRowCount()
        {
           return(m_rows.size());
        }
        public CustomCommandArgs getRows()
        {
            return(m_rows);
        }
        public int getColumnCount()
        {
            return _getColumns().length;
        }
        public ArrayList<String> getNames()
        {
           ArrayList<String> names=new ArrayList<String>();
           for (CustomCommandArg row : m_rows.getCommands())
           {
              names.add(row.getName());
           }
           return(names);
        }
        public boolean isCellEditable(int row, int col)
        {
            // Position 1 is the value column under the current column order, so only values can be
            // edited.
            return(col == 1);
        }
         public String getColumnName(int column)
         {
            switch(_getColumn(column))
            {
               case NAME_COL:    return("Name");
               case VALUE_COL:   return("Value");
	        }
           return("");
         }
        public void setValueAt(Object value,int row,int col)
        {
            // Edits go straight into the dialog's m_values at the same row, which is what
            // getValues() reads. Writes to the name column are ignored.
            switch(_getColumn(col))
            {
               case VALUE_COL:
                   m_values.set(row,(String)value);
                   break;
            }
         }
       /**
        * @param row row
        * @param col col
        * @return value at
        */
       public Object getValueAt(int row,int col)
        {
             // Names come from the model's rows, while values come from the dialog's m_values, so
             // a row index must be valid in both lists.
             switch(_getColumn(col))
            {
               case NAME_COL:  return(m_rows.get(row).getName());
               case VALUE_COL:   return(m_values.get(row));
            }
           return("");
        }
       /**
        * @param col column
        * @return column class
        */
       public Class getColumnClass(int col)
        {
            // Both known columns, and any unknown id, report String so the text editor and
            // renderer apply.
            switch(_getColumn(col))
            {
                case NAME_COL:
                case VALUE_COL: return(String.class);
             }
            return(String.class);
        }  
        public void setName(int row,String name)
        {
          // Trims the new name but keeps null as null.
          m_rows.get(row).setName(name != null ? name.trim() : null);
        }
         public int getSize()
        {
           return(m_rows.size());
        }
         public String getName(int idx)
        {
           return(m_rows.get(idx).getName());
        }
        public void remove(int row)
        {
          m_rows.remove(row);
        }
        public void clear()
        {
          m_rows.clear();
        }
        public void add(CustomCommandArg commandArg)
        {
           String name=commandArg.getName();
           // Rows are keyed by name: an argument whose name is already present is not added again.
           // The comparison uses equals on each existing row's name.
           if (!contains(name)) m_rows.add(commandArg);
       }
        /**
         * Returns the position of the first row whose name equals the given one, or -1 if none
         * does.
         */
        public int indexOf(String name)
        {
           int counter=0;
           for (CustomCommandArg arg : m_rows.getCommands()) {
              if (arg.getName().equals(name)) {return counter;}
               counter++;
           }
           return(-1);
        }
        public void replace(String oldRow,String newRow)
        {
            // Renames the first row named oldRow to newRow. Nothing changes if no row has that
            // name, and the new name is not checked for duplicates.
            int index=indexOf(oldRow);
            if (index == -1) {return;}
            CustomCommandArg row=m_rows.get(index);
            row.setName(newRow);
        }
        public boolean contains(String name)
        {
           for (CustomCommandArg arg : m_rows.getCommands()) {
              if (arg.getName().equals(name)) {return true;}
           }
           return(false);
        }
       /**
        * init table
        * @param objIter objIter
        */
       protected void initSelectableTable(Iterator objIter)
       {
       }
       /**
        * Initialize the popup menu on the selectable table.
        * @param popup popup menu
        */
       protected void initPopup(JPopupMenu popup)
        {
        }
        /**
         * swap two commands with given indexes
         * @param index1 index1
         * @param index2 index2
         */
        public void swap(int index1,int index2)
        {
            // Swaps the two rows in place in the row list; the values held in m_values are not
            // moved.
            Collections.swap(m_rows.getCommandArgArrayList(),index1,index2);
        }
    }
}
