/*
 * A dialog that copies one constraint set into one or more new sets. The source set is the
 * project's active constraint set, unless a constraint-type file set, or a file inside one, is
 * selected. A table panel lists the names to create and a single "Make Active" choice; its model
 * edits the same ConstraintInfo list the panel holds. On OK, duplicate names are rejected;
 * otherwise a background task runs one copy_constraints Tcl command per row and makes the row
 * marked active the project's active set.
 */
package ui.dlg.design.constraints;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.cmd.CommandsProcessor;
import ui.cmd.ExpRunCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.design.FileSet;
import ui.data.design.FileSetType;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.renderer.HRadioButtonTableCellRenderer;
import ui.utils.swing.table.editor.HRadioButtonTableCellEditor;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.propeditor.CellHelpers;

// Dialog to create one or more copies of a constraint set
public class CopyConstraintsSetDialog extends BaseMsgDialog
{
 /**
  * Holds the rows to create; onOK and the copy task read its list.
  */
 private ConstraintSetsTablePanel m_constraintsTablePanel;
 private ProjectTab m_projectTab;
 /**
  * The source set, chosen in createActionContent and used for name prefixes and in each copy
  * command.
  */
 private FileSet m_defaultFileSet;

 public CopyConstraintsSetDialog( ProjectTab projectTab)
 {
    super( projectTab.getTopLevelFrame(), "Copy Constraints Set" );
    m_projectTab = projectTab;
    init();
 }
 
 protected String getInfoText()
 {
    return "Creates one or more copies of constraints set.";
 }

 protected Component createActionContent()
 {
    // The table panel is still null here, so hasConstraint finds nothing and the first suggestion
    // ends in _1. A source named constrs_1 gives constrs_1_1.
    m_defaultFileSet = getDefaultCnsSet();
    String fileSetName = generateUniqueName(m_defaultFileSet.getName() + "_"); 
    String tip = "Constraint Sets Table Panel";
    m_constraintsTablePanel = new ConstraintSetsTablePanel("", 
                                                         PAResourceAtoD.CopyConstraintsSetDialog_CONSTRAINT_SETS_TABLE_PANEL,
                                                         fileSetName);
    return m_constraintsTablePanel;
 }

 public void onOK()
 {
    HashSet<String> constraintSets = new HashSet<String>();
    // A set smaller than the row count means some name repeats: rows a, b, a give a set of 2
    // against 3 rows. Names are compared case-sensitively.
    for (ConstraintInfo constraintInfo : m_constraintsTablePanel.getConstraintInfo()) {
       constraintSets.add(constraintInfo.getName());
    }
    if (constraintSets.size() < m_constraintsTablePanel.getConstraintInfo().size()) {
       HOptionPane.showMessageDialog(this, "Multiple constraint sets with same name cannot be created.", "Duplicate Constraint Sets", 0);
       return;
    }
    
    // super.onOK is reached only after the duplicate check passes; a rejected list returns before
    // it.
    super.onOK();
    
    MsgLongTask copyRunTask = new MsgLongTask()
    {
       public String getTaskTitle() {
          return "Copy Constraint Set"; 
       }

       public String getTaskInitialMessage() {
          return "Copying Constraints Set ...";
       }
       
       public void runTask() throws CommandFailedException
       {
          // For each row, the status shows an indeterminate message before the command. Source
          // constrs_1 and row constrs_1_1 give "copy_constraints -constrset constrs_1
          // constrs_1_1".
          super.runTask();
          for (ConstraintInfo constraintInfo : m_constraintsTablePanel.getConstraintInfo()) 
          {
             String msg = ("Copying " + m_defaultFileSet.getName() + " to " + constraintInfo.getName() + "...");
             CommandsProcessor.getTaskStatus().changeStatus(msg);
             CommandsProcessor.getTaskStatus().setDeterminate(false);
             String cmd = "copy_constraints -constrset " +
                          m_defaultFileSet.getName() + " " +
                          constraintInfo.getName();
             CommandsProcessor.sharedInstance().execTclCommand(cmd);

             // The new set is looked up by name after the copy and is passed to ExpRunCommands.set
             // only if it was found.
             if (constraintInfo.isActive())
             {
                Project project = m_projectTab.getProject();
                FileSet fileSet = (project != null) ? project.getFileMgr().findFileSet(constraintInfo.getName()) : null;
                if (fileSet != null)
                {
                   ExpRunCommands.set(project, null, null, null, null, fileSet, null, true, false);
                }
             }
          }
       }
       
       public boolean showProgressBarImmediately() {
          return true;
       }
    };
    
    // The task runs under a ProgressDialog parented on the project tab's main window.
    ProgressDialog dlg = new ProgressDialog( m_projectTab.getMainWindow(), copyRunTask, true, false );
    dlg.startLongTask();
 }

 /**
  * Starts from the project's active constraint set. A selected constraint-type FileSet replaces
  * it, as does the constraint-type set owning a selected SrcFile; any other selection keeps it.
  * Without a project the result is null.
  */
 protected FileSet getDefaultCnsSet() 
 {
    Project project = m_projectTab.getProject();
    FileSet defaultCnsSet = ((project != null) ? project.getActiveCnsSet() : null);
    Selectable obj = (project != null) ? project.getSelection().getActiveSelectedObject() : null;
    if( obj != null ) {
       switch( (RDISelectableType)obj.getObjectType() ) {
          case FILE_SET:
             if( ((FileSet)obj).getType().equals(FileSetType.getConstraintSetType()) ) {
                defaultCnsSet = (FileSet)obj;
             }
             break;
          case SRC_FILE:
             SrcFile sf = (SrcFile)obj;
             FileSet fs = project.getFileMgr().getFileSet(sf.getFile());
             if( fs != null && fs.getType().equals(FileSetType.getConstraintSetType()) ) {
                defaultCnsSet = fs;
             }
             break;
          default:
             break;
       }
    }
    return defaultCnsSet;
 }

 /**
  * Counts up from 1 and returns the first prefix+n that no table row uses; only this table's rows
  * are consulted. Rows x_1 and x_2 give x_3, and after x_1 is deleted, x_1 is returned again.
  */
 public String generateUniqueName(String prefix)
 {
    for(int i=1;;++i) {
       String name = prefix + i;
       if (!hasConstraint(name))
          return name;
    }
 }
 
 private boolean hasConstraint(String name)
 {
    if (m_constraintsTablePanel != null) {
       for (ConstraintInfo constraintInfo : m_constraintsTablePanel.getConstraintInfo()) { 
          if (constraintInfo.getName().equals(name)) 
             return true;
       }
    }
    return false;
 }

 //////////////////////////////////////////////////////////////////////////////////////
 // 
 // ConstraintSetsTablePanel
 // 
 /////////////////////////////////////////////////////////////////////////////////////
 public class ConstraintSetsTablePanel extends HTablePanel
 {
    private ConstraintSetsTableModel m_tableModel;
    /**
     * This list instance is handed to the table model, so changes made here show in the table once
     * the model fires an event.
     */
    private ArrayList<ConstraintInfo> m_constraintInfo;
    private HLabel m_msgLabel;

    public ConstraintSetsTablePanel( String title, HResource resource, String defaultConstraintSet)
    {
       super( title, resource );
       m_constraintInfo = new ArrayList<ConstraintInfo>();
       // The table starts with one row, the suggested name, not marked active.
       m_constraintInfo.add(new ConstraintInfo(defaultConstraintSet, false));
       init();
       getAddButton().setRequiresTcl(false);
       getRemoveButton().setRequiresTcl(false);
       HTableUtils.sizeAllColumns( getTable() );
    }

     /* (non-Javadoc)
    * @see ui.utils.swing.panel.HTablePanel#createTable()
    */
   protected HTable createTable()
   {
      m_tableModel = new ConstraintSetsTableModel(m_constraintInfo);
      return new HTable( m_tableModel, getResource())
      {
         public TableCellRenderer getCellRenderer( int row, int column )
         {
            // Maps the view column through the table wrapper to the model column, so the renderer
            // follows the data if columns move.
            int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel,convertColumnIndexToModel(column));
            switch( modelCol )
            {
            case ConstraintSetsTableModel.NAME_COL: return new CellHelpers.StringRendererWithIcon();
            case ConstraintSetsTableModel.ACTIVE_COL:
               String tip = "Active Col";
               return new HRadioButtonTableCellRenderer(PAResourceAtoD.CopyConstraintsSetDialog_ACTIVE_COL);
            }
            return super.getCellRenderer(row, column);
         }

         public TableCellEditor getCellEditor( int row, int column )
         {
            int modelCol = TableModelWrapperUtils.getActualColumnAt(m_tableModel,convertColumnIndexToModel(column));
            switch( modelCol )
            {
            // 0 and 1 are NAME_COL and ACTIVE_COL.
            case 0: return new CellHelpers.StringEditorWithIcon();
            case 1: return new HRadioButtonTableCellEditor(new JCheckBox());
            }

            return super.getCellEditor(row, column);
         }
         
         public boolean isCellEditable(int row, int col)
         {
            return true;
         }
         public void autoResized()
         {
            TableColumn nameColumn = getColumnModel().getColumn(0);
            // Widens the name column by the large icon size to make room for the icon drawn by the
            // name renderer.
            nameColumn.setPreferredWidth(nameColumn.getPreferredWidth()+HIcon.getLargeSize());
         }
      };
   }
    
   /* (non-Javadoc)
    * @see ui.utils.swing.panel.HTablePanel#onAddButton()
    */
   protected void onAddButton()
   {
      // New rows share the source-set prefix and take the next free number from
      // generateUniqueName.
      String constraintName = CopyConstraintsSetDialog.this.generateUniqueName(m_defaultFileSet.getName() + "_");
      if (Strings.isValid(constraintName)) {
         ConstraintInfo constraintInfo = new ConstraintInfo( constraintName, false );
         m_constraintInfo.add(constraintInfo);
         m_tableModel.fireTableDataChanged();
      }
      // The row count label is refreshed even when no row was added.
      updateControlPanel();
   }
   
   public ArrayList<ConstraintInfo> getConstraintInfo()
   {
      return m_constraintInfo;
   }
   
   protected void updateButtons()
   {
      super.updateButtons();
      int count = getElementCount();
      int index = getSelectedIndex();
      // Remove is enabled only with more than one row and an in-range selection, so the last
      // remaining row cannot be removed with it; with one row it is disabled.
      boolean isValid = ((count > 1) && (index >= 0) && (index < count));
      getRemoveButton().setEnabled(isValid);
      getRemoveButton().repaint();
   }
   
   /* (non-Javadoc)
    * @see ui.utils.swing.panel.HTablePanel#showAddButton()
    */
   protected boolean showAddButton()
   {
       return true;
   }

   protected void removeElements()
   {
      if ( m_constraintInfo.size() == 0) return;
            
      int[] selectedRows = getTable().getSelectedRows();
      // Removes from the highest selected index downward, so earlier removals do not shift rows
      // still to be removed. With rows 1 and 3 selected, 3 goes first, then 1.
      for (int sel = selectedRows.length-1; sel >= 0; --sel) {
         m_constraintInfo.remove(selectedRows[sel]);
      }
      m_tableModel.fireTableDataChanged();
      updateControlPanel();
   }
   
   protected void upElements()
   {
      // do nothing
   }

   protected void downElements()
   {
      // do nothing
   }
   
   /* (non-Javadoc)
    * @see ui.utils.swing.panel.HTablePanel#showMoveButtons()
    */
   protected boolean showMoveButtons()
   {
      return false;
   }
   
   /* (non-Javadoc)
    * @see ui.utils.swing.panel.HTablePanel#createSouthPanel()
    */
   protected JPanel createSouthPanel()
   {
      JPanel controlPanel = super.createSouthPanel();
      m_msgLabel = new HLabel("");
      controlPanel.add(m_msgLabel, BorderLayout.EAST);
      // The panel places the control panel in its own SOUTH slot as well as returning it.
      this.add(controlPanel, BorderLayout.SOUTH);
      return controlPanel;
   }
   
   public void updateControlPanel()
   {
      // Shows the current number of rows, which is the number of sets to be created.
      String msg = "Sets to create: " + m_tableModel.getRowCount();
      m_msgLabel.setText( msg );
   }

 }
 //////////////////////////////////////////////////////////////////////////////////////
 // 
 // ConstraintSetsTableModel
 // 
 /////////////////////////////////////////////////////////////////////////////////////
 public class ConstraintSetsTableModel
       extends AbstractTableModel
 {

    /**
     * Model column indices, also used as literals in the editor switch.
     */
    public final static int NAME_COL = 0;
    public final static int ACTIVE_COL = 1;

    private ColumnInfoMgr m_colnInfoMgr;
    private ArrayList<ConstraintInfo> m_constraintSets;
    
    public ConstraintSetsTableModel(ArrayList<ConstraintInfo> constraintInfos)
    {
       m_constraintSets = constraintInfos;
       m_colnInfoMgr = new ColumnInfoMgr();
       initColumnInfo();
    }

    protected void initColumnInfo()
    {
        m_colnInfoMgr.addColumnInfo( new ColumnInfo( NAME_COL, String.class, "Name") );
        m_colnInfoMgr.addColumnInfo( new ColumnInfo( ACTIVE_COL, String.class, "Make Active") );
    }

    public int getRowCount()
    {
       return m_constraintSets.size();
    }

    public int getColumnCount()
    {
       return m_colnInfoMgr.getColumnCount();
    }

    public String getColumnName( int col )
    {
        return m_colnInfoMgr.getColumnName( col );
    }

    public Class getColumnClass( int col )
    {
        return m_colnInfoMgr.getColumnClass( col );
    }

    public Object getValueAt( int rowIndex, int columnIndex )
    {
       switch( columnIndex )
       {
       case NAME_COL: return m_constraintSets.get(rowIndex).getName();
       // Returns the row's active flag for the radio-button renderer.
       case ACTIVE_COL: return m_constraintSets.get(rowIndex).isActive();
       }
       return null;
    }

    public void setValueAt( Object aValue, int rowIndex, int columnIndex )
    {
       switch( columnIndex )
       {
       case NAME_COL: 
          // A name that Strings.isValid rejects is ignored, so the row keeps its old name.
          if (!Strings.isValid(aValue.toString())) return;
          m_constraintSets.get(rowIndex).setName(aValue.toString());
          break;
       case ACTIVE_COL: 
          // Only one set can be active at a time; unselecting the active set is not supported.
          if (((Boolean)aValue).booleanValue())
          {
             // Clears every row before marking the chosen one, then repaints all rows so the old
             // choice shows as cleared. If row 2 was active and row 0 is clicked, all flags go
             // false, row 0 becomes true, and rows 0..n-1 are updated.
             setSourcesInactive();
             m_constraintSets.get(rowIndex).setActive(((Boolean)aValue).booleanValue()); 
             fireTableRowsUpdated(0, m_constraintSets.size() - 1);
          }
          break;
       }
    }
    
    private void setSourcesInactive()
    {
       for (ConstraintInfo constraintInfo : m_constraintSets)
          constraintInfo.setActive(false);
    }
 }
 
 /**
  * The name and active flag of one row to create, shared by the panel, the model and the copy
  * task.
  */
 private class ConstraintInfo
 {
    private String m_name;
    private boolean m_isActive;
    
    public ConstraintInfo(String name, boolean isActive)
    {
       m_name = name;
       m_isActive = isActive;
    }
    
    public String getName()
    {
       return m_name;
    }
    
    public void setName(String name)
    {
       m_name = name;
    }

    public boolean isActive()
    {
       return m_isActive;
    }
    
    public void setActive(boolean isActive)
    {
       m_isActive = isActive;
    }
 }
}
