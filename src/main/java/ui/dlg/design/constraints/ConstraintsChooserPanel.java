/*
 * Builds a panel where the user picks a constraint set from a combo box and assembles an ordered
 * list of constraint files for it: by file chooser, by creating a new file, by drag and drop, and
 * by moving or removing rows. The list lives in a FileTableModel of File objects behind a JIDE
 * table. The edit methods notify the SelectionListener, snapshot the list per constraint format
 * with saveFiles and refresh the buttons, and model events are relayed to ChangeListeners.
 * Switching sets in the chooser rebuilds the rows from m_constraintFileMap and the set's own
 * files, skipping paths in m_removedFiles. getAddConstraintsTask and getEditConstraintsTask then
 * return a LongTask. When copying is on, a CheckAndAddTask checks import conflicts first and then
 * starts an AddSourcesTask; that task creates, removes, adds and imports files through
 * DesignCommands and reorders the set to match the table.
 */
package ui.dlg.design.constraints;

import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetType;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.design.SrcImporter;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.source.SrcConflictDialog;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HTablePanel;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.propeditor.CellHelpers;

/**
 * Implements TableModelListener so that each change to the table model can be re-sent as a
 * ChangeEvent; the subscription only lasts between addNotify and removeNotify.
 */
public class ConstraintsChooserPanel extends HTablePanel implements TableModelListener {
   /**
    * Sentinel item appended last to each set chooser. Choosing it opens a name prompt instead of
    * selecting a set, and getSelectedConstraintSetName maps it to null.
    */
   private static final String CREATE_CNSSET = "Create Constraint Set...";
   
   //widgets
   protected FileTable m_table;

   /**
    * Starts from the COPY_SOURCES_INTO_PROJECT preference, and each toggle writes the new value
    * back. When checked, filesToImport is non-empty and the conflict-checking task is used.
    */
   private HCheckBox m_importCB;

   /**
    * Shown only while a set other than the project's active set is selected. When it is checked at
    * the end of AddSourcesTask, the chosen set is passed to ExpRunCommands.set.
    */
   private HCheckBox m_makeActiveCB;
   /**
    * There is one chooser per constraint format, and both sit in the same grid cell.
    * getCnsSetChooser picks the one matching getConstraintType, and updateConstraintChooser hides
    * the other.
    */
   private _ConstraintSetChooser m_ucfConstraintSetCB;
   private _ConstraintSetChooser m_xdcConstraintSetCB;
   private SelectionListener m_listener;
   private Dialog m_parent;
   /**
    * Created lazily by createConstraintSet; maps each set created from this panel to its default
    * source directory.
    */
   private HashMap<FileSet, String> m_newSetFilesH;
   protected static final String FILENAME_COLUMN_NAME = "Constraint File";
   protected static final String LOCATION_COLUMN_NAME = "Location";
   protected static final String TARGET_COLUMN_NAME = "Target";

   //other controlling fields
   protected ProjectTab m_projTab;
   protected Project m_project;
   /**
    * Per-format snapshots of the table's file list, written by saveFiles and read back by
    * getSavedFiles when updateSelectedCnsSetTypeRB reloads the table.
    */
   private List<File> m_ucfFiles = new ArrayList<File>(); 
   private List<File> m_xdcFiles = new ArrayList<File>(); 
   private HLabel m_ucfLabel;
   private HLabel m_xdcLabel;
   private CreateConstraintsFileDialog m_createConstraintsFileDialog;
   /**
    * Remembers file paths per set name, so that switching the chooser away from a set and back
    * restores the files the user listed for it.
    */
   private ConstraintUtils.ConstraintFileMap<String> m_constraintFileMap = new ConstraintUtils.ConstraintFileMap<String>();
   /**
    * Absolute paths the user removed from the table. When the chooser switches sets, the set's own
    * files with these paths are not shown again.
    */
   private List<String> m_removedFiles = new ArrayList<String>();
   
   /**
    * m_project is null when no ProjectTab is given, and most methods below check for that. init()
    * runs only after the three fields are assigned, because init and updateSelectedCnsSetTypeRB
    * read them.
    */
   public ConstraintsChooserPanel(ProjectTab p, Dialog parent) {
      super("", PAResourceAtoD.ConstraintsChooserPanel_TABLE);
      String tip = "Table";
      
      m_parent = parent;
      m_projTab = p;
      m_project = m_projTab != null ? m_projTab.getProject() : null;
      
      init();
   }

   /**
    * Listeners are kept in the inherited listenerList and are called from fireChangeEvent for
    * every table model event.
    */
   public void addChangeListener(ChangeListener l) {
      listenerList.add(ChangeListener.class, l);
   }
   
   public void removeChangeListener(ChangeListener l) {
      listenerList.remove(ChangeListener.class, l);
   }
   
   /**
    * listenerList stores class/listener pairs, so the walk goes backwards two at a time and calls
    * the most recently added listener first. For [ChangeListener.class, a, ChangeListener.class,
    * b], i=2 calls b and then i=0 calls a.
    */
   private void fireChangeEvent(ChangeEvent e) {
      Object[] listeners = listenerList.getListenerList();

      for(int i = listeners.length - 2; i >= 0; i -= 2) {


         if(listeners[i] == ChangeListener.class) {
            ((ChangeListener) listeners[i + 1]).stateChanged(e);
         }
      }
   }

   @Override
   public void addNotify() {
      super.addNotify();

      m_table.getModel().addTableModelListener(this);
   }

   @Override
   public void removeNotify() {
      m_table.getModel().removeTableModelListener(this);

      super.removeNotify();
   }
   
   @Override
   protected JPanel createNorthPanel() {
      JPanel northPanel = new JPanel(new BorderLayout());      
      JPanel cnsSetPanel = createConstraintSetPanel();
      if (m_project != null){
         northPanel.add(cnsSetPanel, BorderLayout.CENTER);
         updateConstraintChooser(getConstraintType());
      }
      return northPanel;
   }
   
   @Override
   protected JPanel createSouthPanel() {
      JPanel cbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
      final UserPreferences userPrefs = UserPreferences.sharedInstance();
      boolean copyIntoProject = userPrefs.getPreference("COPY_SOURCES_INTO_PROJECT", false);

      HResourceUtils.ms_tipUseCaption = "Make a local copy of these files into your project directory";
      m_importCB = new HCheckBox("Copy constraints files into project", copyIntoProject, PAResourceAtoD.ConstraintsChooserPanel_COPY_CONSTRAINTS_FILES_INTO_PROJECT);
      m_importCB.setMnemonic('p');
      cbPanel.add(m_importCB);
      
      m_importCB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            userPrefs.setPreference("COPY_SOURCES_INTO_PROJECT",
                  m_importCB.isSelected());
         }
      });

      return cbPanel;
   }
   
   /**
    * With a project, the chooser visibility is synced and the table is refilled from the saved
    * list. The drop handler is installed on the scroll pane, so files dropped anywhere over the
    * table area reach SrcFileDropper.
    */
   protected void init() {
      super.init();
      if (m_project != null)
         updateSelectedCnsSetTypeRB();
      updateButtons();
      getScrollPane().setTransferHandler(new SrcFileDropper());

      UserPreferences prefs = UserPreferences.sharedInstance();
      // The configured window background is applied only when upgradeLookAndFeel returns false.
      if (!HSystem.upgradeLookAndFeel()) {
         getScrollPane().getViewport().setBackground(prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
      }
   }
   
   /**
    * Prefills the table from getDefaultCnsSet, which is the set selected in the project or else
    * the active set. saveFiles then makes this list the saved snapshot for the current format.
    */
   protected HTable createTable() {
      m_table = new FileTable();
      m_table.setModel(createTableModel());

      FileSet cnsSet = getDefaultCnsSet();

      if (cnsSet != null) {
         for (File file : cnsSet.getFiles()) {
            m_table.add(file);         
         }

         saveFiles();
      }
      return m_table;
   }
   
   protected FileTableModel createTableModel() {
      return new FileTableModel();
   }

   /**
    * Any sorting on a SortableTableModel wrapper is reset, so the rows show model order, which is
    * the order later applied to the constraint set.
    */
   protected void setupTable() {
      super.setupTable();
      SortableTableModel m = (SortableTableModel) TableModelWrapperUtils.getActualTableModel(m_table.getModel(), SortableTableModel.class);
      if(m != null) {
         m.reset();
      }

      m_table.putClientProperty("skip_tip_scrub", true);
   }
   
   @Override
   protected void addRenderersAndEditor() {
      // Columns are found by display name and converted to model indexes, because the helper
      // methods look columns up by model index.
      addFileRendererAndEditor(m_table.getColumn(FILENAME_COLUMN_NAME).getModelIndex());
      addLocationRendererAndEditor(m_table.getColumn(LOCATION_COLUMN_NAME).getModelIndex());
      m_table.setLineWrapEnabled(m_table.getColumn(LOCATION_COLUMN_NAME).getModelIndex(), true);      
      m_table.sizeAllColumns();
   }
   
   /**
    * The icon is chosen by file extension, compared case-insensitively. For example, "top.XDC"
    * gets the XDC icon and "run.tcl" gets the TCL icon; any other extension, a missing extension
    * or a non-String value gets the generic constraints-file icon.
    */
   protected void addFileRendererAndEditor(int column) {
      m_table.getTableColumn(column).setCellRenderer(new HTableCellRenderer() {
         @Override
                  public Component getTableCellRendererComponent(JTable table,
                        Object value, boolean isSelected, boolean hasFocus,
                        int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected,
                  hasFocus, row, column);
            setIcon(getIcon(value));
            return this;
         }

         private Icon getIcon(Object value) {
            if (value instanceof String){
               String ext = HFileUtils.getExtension(value.toString());
               if (Strings.isValid(ext)) {
                  if (SrcFileType.getXDC().getDefaultTypeExt().toLowerCase().equals(ext.toLowerCase())) {
                     return SrcFileType.getXDC().getHIcon().getSmallIcon();
                  } else if (SrcFileType.getTCL().getDefaultTypeExt().toLowerCase().equals(ext.toLowerCase())){
                     return SrcFileType.getTCL().getHIcon().getSmallIcon();
                  }
               }
            }
            return HIcon.CONSTRAINTS_FILE.getSmallIcon();
         }
      });
   }
   
   protected void addLocationRendererAndEditor(int column) {
      m_table.getTableColumn(column).setCellRenderer(new HTableCellRenderer());
   }

   protected void setupSelection() {
      super.setupSelection();

      m_table.setRowSelectionAllowed(true);
   }
   
   /**
    * If the sentinel is selected, the user is asked to create a set of the current format. In
    * either case the matching chooser is then shown and the table is rebuilt from the saved
    * snapshot. The snapshot survives removeAllFiles because FileTable.getFiles returns a fresh
    * list and removeAllFiles does not call saveFiles.
    */
   private void updateSelectedCnsSetTypeRB(){
      String cnsSet = getSelectedConstraintSetName();
      if (cnsSet == null) {
         String msg = "There is no " +
               getConstraintType().name() +
               " constraint set in this project. Would you like to create one now?";

         int reply = HOptionPane.showConfirmDialog(this, msg, m_parent.getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

         if (reply == JOptionPane.YES_OPTION){
            getCnsSetChooser().createConstraintSet();
         }
      }
      int type = getConstraintType().getID();
      
      FileSet.ConstrSetType cnsType = FileSet.ConstrSetType.getType(type);
      updateConstraintChooser(cnsType);
      removeAllFiles();
      addFiles(getSavedFiles());
   }
   
   /**
    * Exactly one chooser and its label are visible at a time, since both pairs occupy the same
    * grid cells.
    */
   protected void updateConstraintChooser(FileSet.ConstrSetType cnsType){
      boolean isUCF = cnsType.isUCF();
      
      m_ucfConstraintSetCB.setVisible(isUCF);
      m_ucfLabel.setVisible(isUCF);
      m_xdcConstraintSetCB.setVisible(!isUCF);
      m_xdcLabel.setVisible(!isUCF);
      
      updateMakeActiveCB();
   }

   /**
    * The box is also unchecked when it is hidden, so a hidden box can never trigger activation in
    * AddSourcesTask.
    */
   public void updateMakeActiveCB(){

      String selectedConstraintSet = getSelectedConstraintSetName();

      if (selectedConstraintSet != null && 
            (m_project == null || !m_project.getActiveCnsSet().getName().equals(selectedConstraintSet))){
         m_makeActiveCB.setVisible(true);
      } else {
         m_makeActiveCB.setVisible(false);
         m_makeActiveCB.setSelected(false);
      }
   }
   
   /**
    * Every read of the selected set in this class goes through this chooser, so the format
    * returned by getConstraintType decides which set the panel works on.
    */
   private _ConstraintSetChooser getCnsSetChooser(){
      if (getConstraintType().isUCF())
         return m_ucfConstraintSetCB;
      else
         return m_xdcConstraintSetCB;         
   }

   /**
    * In this class the format is XDC. It selects the chooser, the file filters in addFiles, the
    * UCF rejection in processUCF and the fallback type in createFileTypeMap.
    */
   public FileSet.ConstrSetType getConstraintType() {
      return FileSet.ConstrSetType.XDC;
   }
   
   /**
    * The allowed used-in values are worked out from the path of the row being edited, translated
    * to its model row by FileTable.get.
    */
   private class UsedInCellEditor extends CellHelpers.ArrayFromEnumRangeEditor<String>{
      public UsedInCellEditor() {
         super(String.class);
      }

      public String[] getValueRange(){
         String path = m_table.get(m_table.getEditingRow()).getPath();
         return SrcFileType.getValidUsedIn(path, FileSetType.getConstraintSetType());
      }
   }
   
   private class SrcFileDropper extends DataTransferUtils.SrcFileDropHandler {
      /**
       * Dropped paths that do not exist are skipped. The drop succeeds only if at least one file
       * is left, and then all rows are selected. Unlike the chooser path, dropped files skip
       * processUCF and are not recorded in m_constraintFileMap.
       */
      public boolean dropFiles(List<File> fileList) {
         ArrayList<String> fileNames = new ArrayList<String>();
         for(File f : fileList) {
            if (f.exists()) {
               fileNames.add(f.getPath());
            }
         }

         if(!fileNames.isEmpty()) {
            addFiles(fileNames);
            m_table.selectAll();
            return true;
         } else {
            return false;
         }
      }
   }
   
   /**
    * Called through notifyListener after each add, move or remove. At most one listener is held,
    * set by setSelectionListener.
    */
   public interface SelectionListener{
      public void selectionChanged();
   }
   
   /**
    * Both labels share cell (0,0) and both choosers share cell (1,0). updateConstraintChooser
    * hides the unused pair. The Make active box starts hidden until updateMakeActiveCB decides
    * otherwise.
    */
   protected JPanel createConstraintSetPanel(){
      JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
      GridPanel panel = new GridPanel(false, new Insets(0,3,3,3));

      FileSet defaultCnsSet = getDefaultCnsSet();
      m_ucfConstraintSetCB = new _ConstraintSetChooser(defaultCnsSet,FileSet.ConstrSetType.UCF);
      m_xdcConstraintSetCB = new _ConstraintSetChooser(defaultCnsSet,FileSet.ConstrSetType.XDC);
      m_ucfLabel = m_ucfConstraintSetCB.getLabelForComboBox("Specify constraint set:", 10);
      m_ucfLabel.setDisplayedMnemonic('S');
      panel.addComponent(0, 0, m_ucfLabel, false);
      m_xdcLabel = m_xdcConstraintSetCB.getLabelForComboBox("Specify constraint set:", 10);
      m_xdcLabel.setDisplayedMnemonic('S');
      panel.addComponent(0, 0, m_xdcLabel, false);
      panel.addComponent(1, 0, m_ucfConstraintSetCB, false);
      panel.addComponent(1, 0, m_xdcConstraintSetCB, false);
      
      panel.addComponent(2, 0, m_makeActiveCB = new HCheckBox("Make active", PAResourceAtoD.ConstraintsChooserPanel_MAKE_ACTIVE), false);
      m_makeActiveCB.setVisible(false);
      top.add(panel);
      return top;
   }
   
   /**
    * Starts from the active set and switches to the set the user has selected in the project, if
    * that is a constraint-type file set. If the selection is a source file, the set containing
    * that file is used, again only when it is a constraint set. Other selections keep the active
    * set, and without a project the result is null.
    */
   protected FileSet getDefaultCnsSet() {
      FileSet defaultCnsSet = m_project != null ? m_project.getActiveCnsSet() : null;
      
      // Find Selected constraint set
      final Selectable obj = m_project != null && m_project.getSelection() != null ? m_project.getSelection().getActiveSelectedObject() : null;

      if(obj != null) {
         switch ((RDISelectableType) obj.getObjectType()) {
            case FILE_SET:
               if(((FileSet) obj).getType().equals(FileSetType.getConstraintSetType())) {
                  defaultCnsSet = (FileSet) obj;
               }
               break;
            case SRC_FILE:
               SrcFile sf = (SrcFile) obj;
               FileSet fs = m_project.getFileMgr().getFileSet(sf.getFile());
                  if (fs != null && fs.getType().equals(FileSetType.getConstraintSetType())) {
                     defaultCnsSet = fs;
                  }
               break;
         }
      }
   
      return defaultCnsSet;
   }

   @Override
   protected boolean showAddButton() {
      return true;
   }
   
   protected boolean isAddMenu() {
      return true;
   }

   /**
    * Only the resource is used here, so the tip text has no effect on the returned value.
    */
   protected HResource getAddButtonResource() {
      final String tip = "Add an existing or create a new constraints file";
      return PAResourceAtoD.ConstraintsChooserPanel_ADD_EXISTING_OR_CREATE_NEW_CONSTRAINTS;
   }
   
   /**
    * Fresh items with their own listeners are built on every call, so the south buttons and the
    * overlay each get separate instances that run the same actions.
    */
   protected ArrayList<HMenuItem> getAddMenuItems() {
      final ArrayList<HMenuItem> menuItems = new ArrayList<HMenuItem>();
      HMenuItem addFileButton = new HMenuItem("Add Files...", PAResourceAtoD.ConstraintsChooserPanel_ADD_FILES);
      addFileButton.setMnemonic('A');
      
      HResourceUtils.ms_tipUseCaption = "Create a new constraints file on disk and add it to your project";
      HMenuItem createFileButton = new HMenuItem("Create File...", PAResourceAtoD.ConstraintsChooserPanel_CREATE_FILE);
      createFileButton.setMnemonic('C');
      menuItems.add(addFileButton);
      menuItems.add(createFileButton);
      
      addFileButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // The wait cursor covers the file chooser and the adding, both of which run
            // synchronously inside addFiles(false), and the previous cursor is restored after.
            JMenuItem btn = (JMenuItem)e.getSource();
            Cursor prevCursor = btn.getCursor();
            btn.setCursor(SwingUtils.WAIT_CURSOR);
            addFiles(false);
            btn.setCursor(prevCursor);
         }
      });
      createFileButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            createFile();
         }
      });
      return menuItems;
   }
   

   
   /**
    * Each menu item becomes a button with "..." removed from its name, for example "Add Files..."
    * becomes "Add Files". Clicking the button calls doClick on the item, so button and menu share
    * one action.
    */
   protected ArrayList<HButton> getSouthButtons() {
      final ArrayList<HButton> buttons = new ArrayList<HButton>();
      
      final ArrayList<HMenuItem> addMenuItems = getAddMenuItems();
      
      for (final HMenuItem menu : addMenuItems) {
         HButton button = new HButton(menu.getName().replace("...", ""), menu.getResource());
         button.setMnemonic(menu.getMnemonic());
         button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               menu.doClick();
            }
         });
         buttons.add(button);
         
      }
      
      return buttons;
   }
   
   @Override
   protected JComponent createOverlayComponent() {
      if(showAddButton()){
         if (isAddMenu()) {
            String tip = "Use buttons below";

            JPanel panel = HDefaultOverlayable.createContainer();
            final ArrayList<HMenuItem> addMenuItems = getAddMenuItems();
            
            String msg = "Use ";
            for (int ii = 0; ii < addMenuItems.size(); ii++) {
               final boolean isLast = (addMenuItems.size()-1 == ii);
               final boolean isSecondToLast = (addMenuItems.size()-2 == ii);
               HMenuItem menuItem = addMenuItems.get(ii);
               msg+=Strings.stripEllipses(menuItem.getName());
               if (isSecondToLast) {
                  msg+=" or ";
               } else if (!isLast) {
                  msg+=", ";
               }
            }
            panel.add(HDefaultOverlayable.createLabel(msg+" buttons below"));
            return panel;
         } else {
            return super.createOverlayComponent();
         }
      }

      return HDefaultOverlayable.createLabel("No content");
   }
   
   /**
    * Public entry used for drops and by outside callers; it skips the UCF check and the per-set
    * memory that the chooser path applies.
    */
   public void addFiles(Collection<String> filenames) {
      addFiles(filenames.toArray(new String[filenames.size()]));
   }
   
   /**
    * Files come either from a chooser, whose filters depend on the format, or from the create
    * dialog, which opens in the selected set's default directory. A cancelled or empty choice adds
    * nothing, and in XDC mode one UCF file rejects the whole batch. Accepted names are added to
    * the table and recorded under the selected set name.
    */
   private void addFiles(boolean isCreateFile) {
      final String[] file;
      if(!isCreateFile) {
         ArrayList<HFileFilter> fileTypes = new ArrayList<HFileFilter>();
         if (getConstraintType().isUCF())
            fileTypes.add(HFileView.createUcfNcfXcfConstraintsFileFilter());
         
         if (getConstraintType().isUCF()){
            file = HFileChooser.selectFiles(this, "Add Constraint Files", fileTypes);
         } else {
            JFileChooser fileChooser = HFileChooser.getFileSelector(this, "Add Constraint Files", fileTypes);
            final HFileFilter sdcXdcFilter = HFileView.createSdcXdcConstraintsFileFilter();
            final HFileFilter tclFilter = HFileView.createTclFileFilter();
            fileChooser.addChoosableFileFilter(sdcXdcFilter);
            fileChooser.addChoosableFileFilter(tclFilter);
            // For XDC, both the SDC/XDC and Tcl filters are offered, and SDC/XDC is preselected.
            fileChooser.setFileFilter(sdcXdcFilter);
            file = HFileChooser.showFileSelector(fileChooser);
         }
      } else {
         final File file2;
         try {
            // Without a project the dialog opens with no starting directory. When no constraint
            // set can be resolved, nothing is created.
            file2 = (m_project == null) ? null : new File(getDefaultDirectory());
         }
         catch(NoConstraintSet noConstraintSet) {
            // no constraint set to create the file in
            return;
         }
         // getDefaultDirectory only guarantees that the parent of the source directory exists. If
         // the source directory is missing, isDirectory is false and its parent is used as the
         // starting folder.
         File f = file2 != null && !file2.isDirectory() ? file2.getParentFile() : file2;
         m_createConstraintsFileDialog = (m_projTab != null) ? new CreateConstraintsFileDialog(m_projTab, f, getConstraintType()) : new CreateConstraintsFileDialog(m_parent, f, getConstraintType());
         m_createConstraintsFileDialog.showDialog();
         String fName;
         // A null name from the dialog ends the command without touching the table.
         if((fName = m_createConstraintsFileDialog.getFileName(true)) == null) {
            return;
         }
         file = new String[] {fName};
      }
      //       no files were selected so just get out.
      if(file == null || file.length == 0) {
         return;
      }
      
      if (!processUCF(file)){
         return;
      }
      
      addFiles(file);
      m_constraintFileMap.put(getSelectedConstraintSetName(), java.util.Arrays.asList(file));
   }

   /**
    * Only the XDC format is checked. The first UCF name shows an error and rejects the whole
    * batch; for example {"a.xdc", "b.ucf"} adds nothing.
    */
   private boolean processUCF(String[] file){
      if (!getConstraintType().isXDC())
         return true;
      
      for(String f : file) {
         if(HFileView.isUcf(f)) {
            final String title = "UCF is Not Supported";
            final String msg = "UCF is an unsupported file type. Please specify an XDC or SDC file.";
            HOptionPane.showMessageDialog(this, msg,title, JOptionPane.ERROR_MESSAGE);
            return false;
         }

      }
      return true;
   }

   /**
    * Duplicate files are ignored by FileTableModel.add. Even when the array is null or empty, the
    * columns are resized, the listener is notified, the snapshot is refreshed and the buttons are
    * updated.
    */
   private void addFiles(String[] file)
   {
      if(file != null && file.length > 0) {
         for(String fileName : file) {
            File f = new File(fileName);
            m_table.add(f);
         }
         
         m_table.clearSelection();
      }

      m_table.sizeAllColumns();
      notifyListener();
      saveFiles();
      updateButtons();
   }

   private void createFile()
   {
      addFiles(true);
   }

   
   /**
    * Row 0 cannot move up. JTable returns selected rows in ascending order, so the swaps run
    * top-down and a contiguous block shifts up as a whole. For example, rows {1,2} give swap(1,0)
    * and then swap(2,1), ending at {0,1}.
    */
   protected void upElements() {
      List<Integer> toMove = new ArrayList<Integer>();
      for(int rowIndex : m_table.getSelectedRows()) {
         if(rowIndex != 0) {
            toMove.add(rowIndex);
         }
      }

      m_table.clearSelectionPermanently();

      if(toMove.isEmpty()) {
         notifyListener();
         saveFiles();
         updateButtons();

         return;
      }

      for(Integer rowIndex : toMove) {
         m_table.swap(rowIndex, rowIndex - 1);
      }

      // The selection is reapplied later on the event thread, after the fireTableDataChanged calls
      // made by the swaps have been handled. Each moved row is selected one position higher,
      // clamped at 0.
      SwingUtilities.invokeLater(() -> {
         m_table.setRowSelectionInterval(Math.max(0, toMove.get(0) - 1),
               Math.max(0, toMove.get(0) - 1));

         if(toMove.size() > 1) {
            for (int ii = 1; ii < toMove.size(); ii++){

               int index = Math.max(0, toMove.get(ii) - 1);
               m_table.addRowSelectionInterval(index, index);
            }
         }
      });

      notifyListener();
      saveFiles();
      updateButtons();
   }

   protected void downElements() {
      List<Integer> toMove = new ArrayList<Integer>();
      for(int rowIndex : m_table.getSelectedRows()) {
         // The last row cannot move down. The swaps go in descending order, which means a
         // contiguous selected block shifts down one row as a whole.
         if(rowIndex != m_table.getRowCount() - 1) {
            toMove.add(rowIndex);
         }
      }

      m_table.clearSelectionPermanently();

      if(toMove.isEmpty()) {
         notifyListener();
         saveFiles();
         updateButtons();

         return;
      }

      // Iterating toMove backwards runs the swaps bottom-up. For example, rows {2,3} in a five-row
      // table give swap(3,4) and then swap(2,3), ending at {3,4}.
      for(int ii = toMove.size() - 1; ii >= 0; ii--) {
         m_table.swap(toMove.get(ii), toMove.get(ii) + 1);
      }

      // The selection is restored one row lower for each moved row, clamped to the last row index.
      SwingUtilities.invokeLater(() -> {
         int lastIndex = m_table.getRowCount() - 1;
         m_table.setRowSelectionInterval(Math.min(lastIndex, toMove.get(0) + 1),
               Math.min(lastIndex, toMove.get(0) + 1));

         if(toMove.size() > 1) {
            for(int ii = 1; ii < toMove.size(); ii++) {
               int index = Math.min(lastIndex, toMove.get(ii) + 1);

               m_table.addRowSelectionInterval(index, index);
            }
         }
      });

      notifyListener();
      saveFiles();
      updateButtons();
   }


   /**
    * Stores a fresh list in the current table order, so later edits to the table do not change the
    * snapshot.
    */
   private void saveFiles(){
      FileSet.ConstrSetType type = getConstraintType();
      if (type.isUCF())
         m_ucfFiles =  m_table.getFiles();
      else
         m_xdcFiles =  m_table.getFiles();
      
   }
   
   /**
    * Returns the snapshot for the current format as path strings, in the order they were saved.
    */
   private String[] getSavedFiles(){
      FileSet.ConstrSetType type = getConstraintType();
      List<File> tmpList;
      if (type.isUCF())
         tmpList = m_ucfFiles;
      else
         tmpList = m_xdcFiles;
      
      String[] file = new String[tmpList.size()];
      for (int i = 0; i < tmpList.size(); i++){
         file[i] = tmpList.get(i).getPath();
      }
      
      return file;
   }
   
   /**
    * Groups files by the set format they belong to. The format comes from the project's SrcFile
    * record when one exists; otherwise xdc and sdc map to XDC, and ucf, ncf and xcf map to UCF.
    * Any other file, such as a .tcl file, takes the panel's format. Keys appear only for formats
    * actually present.
    */
   private Map<FileSet.ConstrSetType, List<File>> createFileTypeMap(List<File> files) {
      Map<FileSet.ConstrSetType, List<File>> map = new HashMap<FileSet.ConstrSetType, List<File>>();
      FileMgr fileMgr = (m_project != null) ? m_project.getFileMgr() : null;
      FileSet.ConstrSetType defaultType = getConstraintType();

      for(File file : files) {
         SrcFileType fileType = null;
         SrcFile srcFile = (fileMgr != null) ? fileMgr.getSrcFile(file) : null;
         fileType = (srcFile != null) ? srcFile.getType() : null;

         if(fileType == null){
            if(HFileView.isXdcFile(file) || HFileView.isSdcFile(file)) {
               fileType = SrcFileType.getXDC();
            } else if(HFileView.isUcfFile(file)) {
               fileType = SrcFileType.getUCF();
            } else if(HFileView.isNcfFile(file)) {
               fileType = SrcFileType.getNCF();
            } else if(HFileView.isXCFFile(file)) {
               fileType = SrcFileType.getXCF();
            }
         }

         FileSet.ConstrSetType setType = null;

         if (fileType != null){
            if (fileType.isXdcType()){
               setType=FileSet.ConstrSetType.XDC;
            } else if(fileType.isUcfType() || fileType.isNcfType() || fileType.isXcfType()) {
               setType=FileSet.ConstrSetType.UCF;
            } else {
               setType = defaultType;
            }
         } else {
            setType = defaultType;
         }

         List<File> typedFiles = map.get(setType);
         
         if (typedFiles == null){
            typedFiles = new ArrayList<File>();
            map.put(setType, typedFiles);
         }
         
         typedFiles.add(file);
      }

      return map;
   }
   
   /**
    * Returns true for an empty list, or when a single format is found and the selected set is
    * unknown, of that format, or not yet typed. Otherwise it returns false; unless silent, it
    * first reports the first file whose format differs. Example: an XDC set with a.xdc and b.ucf
    * gives keys {XDC, UCF}, so no single format is found, XDC is assumed, and b.ucf is reported as
    * UCF.
    */
   public boolean validateFiles(boolean silent) {
      List<File> files = getFiles(false);
      FileSet.ConstrSetType desiredType = null;
      
      if(files.isEmpty()){
         return true;
      }

      Map<FileSet.ConstrSetType, List<File>> map = createFileTypeMap(files);
      
      if (map.keySet().size() == 1){
         desiredType = map.keySet().iterator().next();
         
         if (!desiredType.isUCF() && !desiredType.isXDC())
            desiredType = null;
      } else if (map.keySet().size() > 1 ){
         // The map keys are distinct. The first key either sets desiredType or ends the loop, and
         // any later key differs from it, so two or more keys always leave desiredType null.
         for (FileSet.ConstrSetType cst : map.keySet()){
            if (desiredType == null && (cst.isUCF() || cst.isXDC())){
               desiredType = cst;
            } else if (cst != desiredType) {
               desiredType = null;
               break;
            }
         }
      }
      
      if (desiredType != null) {
      
         _ConstraintSetChooser constrSetChooser = getCnsSetChooser();
         Object chooserSelection = (constrSetChooser != null) ? constrSetChooser.getSelectedItem() : null;
         // When the sentinel is selected, or a name with no matching set, findFileSet finds
         // nothing and the list is accepted.
         String constrFileSetName = (chooserSelection != null) ? chooserSelection.toString() : "";
         FileMgr fileMgr = (m_project != null) ? m_project.getFileMgr() : null;
         FileSet fileSet = (fileMgr != null) ? fileMgr.findFileSet(constrFileSetName) : null;
         
         if(fileSet == null || fileSet.getCnsSetType() == desiredType || !fileSet.isTypeDetermined()) {
            return true;
         }
      }

      if (silent) {
         return false;
      }
   
      File illegalFile = null;
      String illegalTypeName = "";
      
      // With mixed or unrecognized formats, the panel's own format becomes the one the offending
      // file is measured against.
      if (desiredType == null) {
         desiredType = getConstraintType();
      }

      for (FileSet.ConstrSetType constrSetType : map.keySet()) {
         if (constrSetType != desiredType){
            illegalFile = map.get(constrSetType).iterator().next();
            illegalTypeName = constrSetType.name();
            break;
         }
      }

      if(illegalFile != null) {
         String cnsSetName = getSelectedConstraintSetName();
         StringBuilder sb = new StringBuilder("The " + illegalTypeName + " file '").append(illegalFile.getName()).append("' cannot be added to ");
         sb.append(Strings.isValid(cnsSetName) ? desiredType.name() + " constraint set '" + cnsSetName + "'"
               : "the " + desiredType.name() + " constraint set");
         sb.append(". Please remove this file from the list before proceeding.");
         String title = "Constraint Format Mismatch";
         HOptionPane.showMessageDialog(this, sb.toString(), title, JOptionPane.ERROR_MESSAGE);
      }
      
      return false;
   }

   protected void updateButtons() {
      super.updateButtons();
      // Copying into the project is only offered while the table has rows.
      m_importCB.setEnabled(m_table.getModel().getRowCount() > 0);
      revalidate();
   }
   
   protected void removeElements() {
      // The row indexes are captured before the selection is cleared. They are sorted so that
      // removal can run from the highest index down.
      int[] selectedRows = m_table.getSelectedRows();

      m_table.clearSelection();

      //remove in reverse order so indexes don't change on us.
      Arrays.sort(selectedRows);
      for (int rowIndex = selectedRows.length - 1; rowIndex >= 0; rowIndex--){
         // get maps the view row to the model row, so the right file is removed even under a
         // sorting wrapper.
         File file = m_table.get(selectedRows[rowIndex]);
         m_table.remove(file);
         if (file != null) {
            // The file is dropped from the per-set memory and its path recorded, so that switching
            // sets does not bring it back.
            m_constraintFileMap.remove(getSelectedConstraintSetName(), file.getAbsolutePath());
            m_removedFiles.add(file.getAbsolutePath());
         }
      }
      
      notifyListener();
      saveFiles();
      updateButtons();
   }

   /**
    * Iterates over a copy returned by getFiles, so removing rows does not disturb the loop. It
    * neither refreshes the saved snapshot nor adds to m_removedFiles.
    */
   private void removeAllFiles(){
      m_table.clearSelection();
      for (File f : m_table.getFiles())
         m_table.remove(f);
      
      notifyListener();
      m_table.revalidate();
      updateButtons();
   }
   
   /**
    * Goes through getFiles(true), so it can create directories and rewrite "<Local to Project>"
    * rows as a side effect.
    */
   public Collection<String> getFileNames() {
      Collection<String> fileNames = new ArrayList<String>();
      
      for (File file : getFiles(true))
         fileNames.add(file.toString());
      
      return fileNames;
   }
   
   /**
    * With a project and isProcessCreate, existing files and directories are kept as they are. Rows
    * under "<Local to Project>" are rebuilt under the selected set's default directory and
    * replaced in the table. Other missing files get their parent directories created. A file whose
    * directory cannot be created is reported and left out. Otherwise the plain table list is
    * returned.
    */
   public List<File> getFiles(boolean isProcessCreate) {
      List<File> files;
      if (m_project != null && isProcessCreate) {
         files = new ArrayList<File>(m_table.getRowCount());
         for (File f : m_table.getFiles()) {
            if ((f.isFile() && f.exists()) || f.isDirectory()) {
               files.add(f);
            } else {
               // a <Local to Project> file goes into the default directory
               if (f.getParent() != null && f.getParent().equalsIgnoreCase("<Local to Project>")) {
                  String defaultDir;
                  try {
                     defaultDir = getDefaultDirectory();
                  }
                  catch(NoConstraintSet noConstraintSet) {
                     // no constraint set; fall back to an empty directory
                     defaultDir = "";
                  }
                  // The name is joined to the default directory with LINUX_FILE_SEPARATOR_STR. For
                  // example, "<Local to Project>/top.xdc" becomes D + separator + "top.xdc", where
                  // D is the directory.
                  File newFile = new File(defaultDir + HFileUtils.LINUX_FILE_SEPARATOR_STR
                          + f.getName());

                  File pathFile = newFile.getParentFile();
                  if (!pathFile.exists()) {
                     try {
                        HFileUtils.makeDirectories(pathFile);
                     } catch (Exception e) {
                        HOptionPane
                                .showMessageDialog(
                                        this,
                                        "Can't create: "
                                                + HFileUtils.getAbsolutePath(pathFile),
                                        "Can't Create Directory",
                                        JOptionPane.ERROR_MESSAGE);
                        continue;
                     }
                  }

                  m_table.replace(f, newFile);
                  files.add(newFile);
               } else if (!f.exists()) {
                  File pathFile = f.getParentFile();
                  if (!pathFile.exists()) {
                     try {
                        HFileUtils.makeDirectories(pathFile);
                     } catch (Exception e) {
                        HOptionPane
                                .showMessageDialog(
                                        this,
                                        "Can't create: "
                                                + HFileUtils.getAbsolutePath(pathFile),
                                        "Can't Create Directory",
                                        JOptionPane.ERROR_MESSAGE);
                        continue;
                     }
                  }
                  
                  files.add(f);
               }
            }
         }

      } else {
         files = m_table.getFiles();
      }
      
      return files;
   }
   
   public HTable getTable() {
      return m_table;
   }

   /**
    * A FileSet item gives its name and a String item gives itself; the sentinel gives null. Any
    * item that is not a FileSet is treated as a String.
    */
   public String getSelectedConstraintSetName(){
      _ConstraintSetChooser cnsSetChooser = getCnsSetChooser();
      FileSet fs = cnsSetChooser.getSelectedConstraintSet();
      if (fs != null)
         return fs.getName();
      String selectedItem = (String)cnsSetChooser.getSelectedItem();
      if (selectedItem.equals(CREATE_CNSSET))
         return null;
      return selectedItem;
   }
   
   /**
    * Returns the first row whose file is UCF, XDC or SDC, or -1 when there is none.
    */
   private int findPreferredTopFileRow() {
      List<File> files = m_table.getFiles();

      for (int ii = 0; ii < files.size(); ii++){

         File file = files.get(ii);
         if (HFileView.isUcfFile(file) 
               || HFileView.isXdcFile(file)
               || HFileView.isSdcFile(file))
            return ii;
      }
      return -1;
   }

   public boolean isImport() {
      return m_importCB.isSelected();
   }

   /**
    * Row inserts and deletes from add and remove, and the data-changed events from swap and
    * replace, each produce one ChangeEvent.
    */
   public void tableChanged(TableModelEvent e)
   {
      fireChangeEvent(new ChangeEvent(this));
   }

   public void setSelectionListener(SelectionListener l){
      m_listener = l;
   }

   /**
    * The add variant never removes set files; the edit variant passes true, so files missing from
    * the table are removed from the set.
    */
   public LongTask getAddConstraintsTask() {
      return getCheckAndAddSourcesTask(m_project, false);
   }
   
   public LongTask getEditConstraintsTask(){
      return getCheckAndAddSourcesTask(m_project, true);
   }

   /**
    * The conflict check runs only when copying is on and something needs importing. Otherwise the
    * add task gets a null importer, which makes importSource overwrite.
    */
   private LongTask getCheckAndAddSourcesTask(Project p, boolean okToDeleteFiles) {
      if (isImport() && !filesToImport().isEmpty()) {
         return createCheckAndAddTask(p, okToDeleteFiles);
      } else {
         return createAddSourcesTask(p, null, okToDeleteFiles);
      }
   }

   /**
    * Both factories are protected, so a subclass can substitute its own tasks while
    * getCheckAndAddSourcesTask keeps the same choice logic.
    */
   protected LongTask createCheckAndAddTask(Project p, boolean okToDeleteFiles) {
      return new CheckAndAddTask(p, okToDeleteFiles);
   }

   protected LongTask createAddSourcesTask(Project p, SrcImporter importer, boolean okToDeleteFiles) {
      return new AddSourcesTask(p, importer, okToDeleteFiles);
   }

   private void notifyListener(){
      if (m_listener != null){
         m_listener.selectionChanged();
      }
   }

   protected void cleanUp(boolean isForceDelete){
      if (m_newSetFilesH == null)
         return;
   }
   
   /**
    * Signals that no usable constraint set could be resolved. addFiles and AddSourcesTask stop
    * when it is thrown, and getFiles falls back to an empty directory.
    */
   private static class NoConstraintSet extends Exception {
      public NoConstraintSet() {
         super("No constraint set found");
      }
   }

   /**
    * A String item is looked up by name. If it is not found, updateSelectedCnsSetTypeRB runs (it
    * may prompt to create a set and reloads the table), and the method throws if the name still
    * has no set. The parent of the set's default source directory is created if needed, with an
    * error and a throw on failure. The result is the canonical path of the source directory
    * itself.
    */
   private String getDefaultDirectory() throws NoConstraintSet {
      boolean isNewConstraintsSet = false;
      FileSet fileSet;
      final _ConstraintSetChooser cnsSetChooser = getCnsSetChooser();
      
      if(cnsSetChooser.getSelectedItem() instanceof String) {
         final String constrSet = (String)cnsSetChooser.getSelectedItem();
         // the combo box holds both constraint set names 
         // and FileSets, so check the type to 
         // see what you got
         fileSet = (m_project != null)
                   ? m_project.getFileMgr().findFileSet(constrSet)
                   : null;

         if(fileSet == null) {
            updateSelectedCnsSetTypeRB();
            if((m_project == null) || (m_project.getFileMgr().findFileSet(constrSet) == null)) {
               throw new NoConstraintSet();
            }
         }
      } else {
         fileSet = cnsSetChooser.getSelectedConstraintSet();
      }

      String location = (fileSet != null) ? fileSet.getDefaultSourceDir() : null;
      assert location != null;
      File f = new File(location).getParentFile();

      if (!f.exists()) {
         try {
            HFileUtils.makeDirectories(f);
         } catch (IOException e) {
            HOptionPane.showMessageDialog(this, "Can't create: "
                  + HFileUtils.getAbsolutePath(f),
                  "Can't Create Directory", JOptionPane.ERROR_MESSAGE);
            throw new NoConstraintSet();
         }
      }

      return HFileUtils.getCanonicalPath(new File(location), false);
   }


   /**
    * A combo box holding FileSets or set names, with the sentinel always last. It listens to its
    * own item events to remember the previously selected set, and to its own action events to
    * rebuild the table when the selection moves to a different set.
    */
   private class _ConstraintSetChooser extends ConstraintSetChooser implements ActionListener, ItemListener{
      private Object m_deselectedConstraintSet;
   
      public _ConstraintSetChooser(FileSet cnsset, FileSet.ConstrSetType type) {
         super(ConstraintsChooserPanel.this.m_project, cnsset, PAResourceAtoD.ConstraintsChooserPanel_ADD_FILES_BELOW_TO_THIS_CONSTRAINT_SET, type);
         final String tip = "Add files below to this constraint set";
         init();
      }

      /**
       * The separator renderer is installed only if the box already has a set besides the
       * sentinel. It draws the separator after the item just before the sentinel.
       */
      private void init() {
         addItem(CREATE_CNSSET);

         if (getItemCount() > 1) {
            setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(getRenderer()) {
               protected boolean addSeparatorAfter(JList list, Object value, int index) {
                  return _ConstraintSetChooser.this.getItemAt(_ConstraintSetChooser.this.getItemCount() - 2).equals(value);
               }
            });
         }

         addItemListener(this);
         addActionListener(this);
      }

      public void itemStateChanged(ItemEvent e) {
         // Comparing by reference works because the item added in init is the CREATE_CNSSET
         // constant itself. Leaving the sentinel therefore never overwrites the remembered set.
         if(e.getStateChange() == ItemEvent.DESELECTED && e.getItem() != CREATE_CNSSET) {
            m_deselectedConstraintSet = e.getItem();
         }
      }

      /**
       * The event argument is never read, so createConstraintSet can call this with null to
       * resync. Choosing the sentinel opens the name prompt later through invokeLater. Any other
       * change first loads the files remembered for the new set's name. It then adds the set's own
       * files that are neither already listed nor previously removed. Clearing the remembered set
       * afterwards keeps repeated action events without an item change from reloading.
       */
      public void actionPerformed(ActionEvent e) {
         ConstraintsChooserPanel.this.updateMakeActiveCB();

         if (getSelectedItem() instanceof String && 
               ((String)getSelectedItem()).equalsIgnoreCase(CREATE_CNSSET)){
            SwingUtilities.invokeLater(() -> createConstraintSet());
         } else {
            FileSet cnsSet = getSelectedConstraintSet();

            if(m_deselectedConstraintSet != null && !m_deselectedConstraintSet.equals(cnsSet)) {
               List<File> toAdd = new ArrayList<File>();
               String selectedConstraintName = ConstraintsChooserPanel.this.getSelectedConstraintSetName();

               if(m_constraintFileMap.containsKey(selectedConstraintName)) {
                  for(String fileName : m_constraintFileMap.get(selectedConstraintName)) {
                     toAdd.add(new File(fileName));
                  }
               }

               ConstraintsChooserPanel.this.removeAllFiles();

               for(File f : toAdd) {
                  m_table.add(f);
               }

               if (cnsSet != null){
                  final String cnsSetName = cnsSet.getName();
                  for (SrcFile file : cnsSet.getSrcFiles()) {
                     // m_removedFiles holds absolute paths, so only the removed file itself is
                     // hidden.
                     if (!toAdd.contains(file.getFile()) && !m_removedFiles.contains(file.getFile().getAbsolutePath())) {
                        m_table.add(file.getFile());
                        m_constraintFileMap.put(cnsSetName, file.getFullPath());
                     }
                  }
               }

               m_table.sizeAllColumns();
            }

            m_deselectedConstraintSet = null;
         }
      }

      public boolean createConstraintSet() {
         // compare always returns 0. equals is true for a String that matches, ignoring case, the
         // name of any chooser item before the sentinel. This comparator is what the
         // suggested-name generator receives.
         Comparator comparator = new Comparator() {
            public int compare(Object o1, Object o2) {
               return 0;
            }
   
            @Override
            public int hashCode() {
               return 42;
            }
   
            @Override
            public boolean equals(Object obj) {
               if(obj == this) {
                  return true;
               }
   
               if(obj instanceof String) {
                  String name = (String)obj;
                  
                  String str;
                  // The bound getItemCount() - 1 skips the sentinel, which is always the last
                  // item.
                  for(int ii = 0; ii < getItemCount() - 1; ii++) {
                     if(getItemAt(ii) instanceof FileSet) {
                        str = ((FileSet)getItemAt(ii)).getName();
                     } else {
                        str = (String)getItemAt(ii);
                     }
                     if(name.equalsIgnoreCase(str)) {
                        return true;
                     }
                  }
               }
   
               return false;
            }
         };
   
         final String text = (String)HOptionPane.showInputDialog(ConstraintsChooserPanel.this.m_parent, "Enter Constraint Set Name", PAResourceAtoD.ConstraintsChooserPanel_ENTER_CONSTRAINT_SET_NAME, "Create Constraint Set", JOptionPane.PLAIN_MESSAGE, null, null, ConstraintsChooserPanel.this.m_project != null ? ConstraintsChooserPanel.this.m_project.getFileMgr().generateConstrSetName(comparator) : null);
         
         // On cancel or a blank name, the selection returns to the first item unless that item is
         // the sentinel itself, which is the case when no sets exist.
         if (text == null || text.trim().length() == 0) {
            if (!getItemAt(0).equals(CREATE_CNSSET))
               setSelectedIndex(0);
            return false;
         }
         
         final String name = text.trim();
   
         // A name already used by a project set is rejected, and the chooser state is resynced
         // through actionPerformed(null).
         if (ConstraintsChooserPanel.this.m_project != null && ConstraintsChooserPanel.this.m_project.getFileMgr().findFileSet(name) != null) {
            String msg = "Constraint Set: '" + name + "' is already defined";
            HOptionPane.showMessageDialog(ConstraintsChooserPanel.this.m_parent, 
                  msg, "Constraint Set Already Defined", 
                  JOptionPane.ERROR_MESSAGE);
            ConstraintsChooserPanel.this.getCnsSetChooser().actionPerformed(null);
            return false;
         }
         
         StringBuffer msg = new StringBuffer();
   
         if (!TclTaskHelpers.isLegalFileName(name, msg)) {
            msg.append(" '" + name + "' is not a valid constraint set name");   
            HOptionPane.showMessageDialog(ConstraintsChooserPanel.this.m_parent, 
                  msg, "Invalid Constraint Set Name", JOptionPane.ERROR_MESSAGE);
            ConstraintsChooserPanel.this.getCnsSetChooser().actionPerformed(null);
            return false;
         }
         
         if (ConstraintsChooserPanel.this.m_project != null) {
            DesignCommands.createConstraintSet(ConstraintsChooserPanel.this.m_project, name, ConstraintsChooserPanel.this.getConstraintType().getID());
         }

         // Without a project no set is created, so the lookup yields null and the method returns
         // false.
         FileSet constraintSet = (ConstraintsChooserPanel.this.m_project != null) ? ConstraintsChooserPanel.this.m_project.getFileMgr().findFileSet(name) : null;
         
         if (constraintSet == null) {
            return false;
         }

         if (m_newSetFilesH == null)
            m_newSetFilesH = new HashMap<FileSet, String>(2);
   
         String location = constraintSet.getDefaultSourceDir();
         assert location != null;
         m_newSetFilesH.put(constraintSet, location);
         // The new name goes just before the sentinel. Selecting it fires an action event, and
         // actionPerformed then loads the new set's files.
         insertItemAt(name, getItemCount() - 1);
         setSelectedItem(name);
         return true;
      }
      
      /**
       * The sentinel gets the placeholder icon; every other item uses the base chooser's icon.
       */
      public HIcon getIconForObject(Object value) {
         if (value instanceof String && ((String)value).equalsIgnoreCase(CREATE_CNSSET)){
            return HIcon.DUMMY;
         }
         
         return super.getIconForObject(value);
      }

   }
   
   
   /**
    * Translates view row indexes into rows of the underlying FileTableModel through the JIDE
    * wrapper utilities, so callers work in view coordinates even when wrappers sit between. Most
    * methods do nothing, or return null or empty, when no FileTableModel is found.
    */
   protected static class FileTable extends HTable {
      protected FileTable() {
         super(PAResourceAtoD.ConstraintsChooserPanel_FILE_TABLE);
         final String tip = "File Table";
      }

      public void add(File file) {
         if(getActualModel() != null) {
            getActualModel().add(file);
         }
      }

      public void remove(File file) {
         if(getActualModel() != null) {
            getActualModel().remove(file);
         }
      }

      public void replace(File oldFile, File newFile) {
         if(getActualModel() != null) {
            getActualModel().replace(oldFile, newFile);
         }
      }

      public File get(int rowIndex) {
         return getActualModel() != null ? getActualModel().getFile(getActualRowIndex(rowIndex)) : null;
      }

      public int indexOf(File file) {
         FileTableModel actualModel = getActualModel();

         return TableModelWrapperUtils.getRowAt(getModel(), actualModel, actualModel.indexOf(file));
      }

      /**
       * Both view rows are converted to model rows before swapping, so the model swaps the files
       * the user sees.
       */
      public void swap(int row1, int row2) {
         if(getActualModel() != null) {
            int modelIndex1 = getActualRowIndex(row1);
            int modelIndex2 = getActualRowIndex(row2);

            getActualModel().swap(modelIndex1, modelIndex2);
         }
      }

      /**
       * Builds a new list in view order on each call, which lets callers remove or replace rows
       * while iterating over the result.
       */
      public List<File> getFiles() {
         List<File> files = new ArrayList<File>();

         FileTableModel actualModel = getActualModel();

         if(actualModel != null) {
            for(int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
               files.add(actualModel.getFile(getActualRowIndex(rowIndex)));
            }
         }

         return files;
      }

      public String[] getUsedIn(File file) {
         return getActualModel() != null ? getActualModel().getUsedIn(file) : new String[0];
      }

      protected int getActualRowIndex(int rowIndex) {
         return TableModelWrapperUtils.getActualRowAt(getModel(), rowIndex, FileTableModel.class);
      }

      public FileTableModel getActualModel() {
         return (FileTableModel)TableModelWrapperUtils.getActualTableModel(getModel(), FileTableModel.class);
      }
   }

   /**
    * Declaration order fixes the model column indexes: Name is 0 and Location is 1.
    */
   protected static enum Column {
      Name(FILENAME_COLUMN_NAME, String.class),
      Location(LOCATION_COLUMN_NAME, String.class);

      private String m_displayName;
      private Class m_class;

      Column(String displayName, Class aClass) {
         m_displayName = displayName;
         m_class = aClass;
      }

      public String getDisplayName() {
         return m_displayName;
      }

      public Class getClazz() {
         return m_class;
      }
   }

   /**
    * Keeps an ordered list of distinct files, compared with File.equals, and a default used-in
    * value for each file. Every change fires the matching table event, which reaches the panel's
    * tableChanged.
    */
   protected class FileTableModel extends AbstractTableModel {
      protected List<File> m_files = new ArrayList<File>();
      private Map<File,String[]> m_usedInMap = new HashMap<File,String[]>();

      public String[] getUsedIn(File file) {
         return m_usedInMap.get(file);
      }

      /**
       * Adding a file already present changes nothing and fires no event. A new file gets its
       * default used-in value from its name.
       */
      public void add(File file) {
         int index = m_files.indexOf(file);

         if(index == -1 && m_files.add(file)) {
            index = m_files.size() - 1;
            m_usedInMap.put(file, SrcFileType.getDefaultUsedIn(file.getName(), FileSetType.getConstraintSetType()));
            fireTableRowsInserted(index, index);
         }
      }

      public void remove(File file) {
         int index = m_files.indexOf(file);
   
         if(index > -1 && m_files.remove(file)) {
            m_usedInMap.remove(file);
            fireTableRowsDeleted(index, index);
         }
      }

      /**
       * The inner set stores row1's file at row2 and returns the file that was there, and the
       * outer set stores that file at row1. For example [a,b,c] with swap(0,2) becomes [a,b,a] and
       * then [c,b,a]. Out-of-range rows leave the list unchanged.
       */
      public void swap(int row1, int row2) {
         if(row1 >= 0 && row1 < getRowCount() &&
               row2 >= 0 && row2 < getRowCount()) {
            m_files.set(row1, m_files.set(row2, m_files.get(row1)));
   
            fireTableDataChanged();
         }
      }

      /**
       * The new file takes the old file's row, and the used-in entry moves to the new key. If the
       * old file is not in the list, nothing happens.
       */
      public void replace(File oldFile, File newFile) {
         int index = m_files.indexOf(oldFile);

         if(index > -1) {
            m_files.set(index, newFile);
            m_usedInMap.put(newFile, m_usedInMap.remove(oldFile));

            fireTableDataChanged();
         }
      }

      public int indexOf(File file) {
         return m_files.indexOf(file);
      }
   
      public File getFile(int rowIndex) {
         return rowIndex >= 0 && rowIndex < getRowCount() ? m_files.get(rowIndex) : null;
      }

      public int getRowCount() {
         return m_files.size();
      }

      public int getColumnCount() {
         return Column.values().length;
      }

      public String getColumnName(int columnIndex) {
         return columnIndex >= 0 && columnIndex < getColumnCount() ? Column.values()[columnIndex].getDisplayName() : null;
      }

      public Class getColumnClass(int col) {
         return col >= 0 && col < getColumnCount() ? Column.values()[col].getClazz() : null;
      }
      
      /**
       * Location is the parent path, which is null for a bare file name. Out-of-range cells return
       * null.
       */
      public Object getValueAt(int rowIndex, int columnIndex) {
         if(rowIndex >= 0 && rowIndex < getRowCount() &&
               columnIndex >= 0 && columnIndex < getColumnCount()) {
            File file = m_files.get(rowIndex);
   
            switch (Column.values()[columnIndex]) {
               case Name:
                  return file.getName();
               case Location:
                  return file.getParent();
            }
         }
   
         return null;
      }
   
      public boolean isCellEditable(int rowIndex, int columnIndex) {
         return false;
      }
   }
   

   /**
    * Lists the files, as returned by getFiles(true) with its side effects, that the selected set
    * does not contain yet. When the chooser holds only a name, every listed file counts.
    */
   private List<File> filesToAdd()
   {
      List<File> filesToAdd = new ArrayList<File>();
      FileSet fileSet = getCnsSetChooser().getSelectedConstraintSet();

      if(fileSet != null) {
         for(File file : getFiles(true)) {
            if(fileSet.getSrcFile(file) == null) {
               filesToAdd.add(file);
            }
         }
      } else {
         filesToAdd.addAll(getFiles(true));
      }

      return filesToAdd;
   }

   /**
    * Returns nothing unless copying is on. For a resolved set, the result is each table file that
    * is either not in the set or in it but not local. The first condition short-circuits, so
    * srcFile is only dereferenced when it is non-null.
    */
   private List<File> filesToImport()
   {
      List<File> filesToImport = new ArrayList<File>();

      if(isImport()) {
         FileSet fileSet = getCnsSetChooser().getSelectedConstraintSet();

         if(fileSet != null) {
            for(File file : m_table.getFiles()) {
               SrcFile srcFile = fileSet.getSrcFile(file);

               if(fileSet.getSrcFile(file) == null || !srcFile.isLocal()) {
                  filesToImport.add(file);
               }
            }
         } else {
            filesToImport.addAll(getFiles(true));
         }
      }

      return filesToImport;
   }

   /**
    * Lists the set's local files that are no longer in the table. AddSourcesTask removes these
    * with the flag true.
    */
   private List<File> localFilesToDelete()
   {
      List<File> filesToDelete = new ArrayList<File>();
      FileSet fileSet = getCnsSetChooser().getSelectedConstraintSet();

      if(fileSet != null) {
         List<File> modelFiles = getFiles(true);

         for(SrcFile srcFile : fileSet.getSrcFiles()) {
            if(!modelFiles.contains(srcFile.getFile()) && srcFile.isLocal()) {
               filesToDelete.add(srcFile.getFile());
            }
         }
      }

      return filesToDelete;
   }

   /**
    * The counterpart for non-local set files missing from the table, which are removed with the
    * flag false.
    */
   private List<File> importedFilesToDelete()
   {
      List<File> filesToDelete = new ArrayList<File>();
      FileSet fileSet = getCnsSetChooser().getSelectedConstraintSet();

      if(fileSet != null) {
         List<File> modelFiles = getFiles(true);

         for(SrcFile srcFile : fileSet.getSrcFiles()) {
            if(!modelFiles.contains(srcFile.getFile()) && !srcFile.isLocal()) {
               filesToDelete.add(srcFile.getFile());
            }
         }
      }

      return filesToDelete;
   }

   /**
    * Converts files to absolute path strings in the same order, as the command vectors expect.
    */
   private static List<String> toString(List<File> files)
   {
      List<String> fileNames = new ArrayList<String>(files.size());

      for(File f : files) {
         fileNames.add(HFileUtils.getAbsolutePath(f));
      }

      return fileNames;
   }

   /**
    * Sorts a copy. Files whose extension is not ncf, xcf or ucf compare before those three and
    * equal to each other. Because Collections.sort is stable, they keep their table order.
    */
   private static List<File> sortByFileExt(List<File> files)
   {
      List<File> sortedList = new ArrayList<File>(files);
      Collections.sort(sortedList, new Comparator<File>() {
          public int compare(File o1, File o2)
          {
              String ext1 = HFileUtils.getExtension(o1);
              String ext2 = HFileUtils.getExtension(o2);

              switch(ext1) {
                  case "ncf":
                      return "ncf".equals(ext2) ? 0 : 1;
                  case "xcf":
                      return "ncf".equals(ext2) ? -1 : "xcf".equals(ext2) ? 0 : 1;
                  case "ucf":
                      return ("ncd".equals(ext2) || "ucf".equals(ext2)) ? -1 : "ucf".equals(ext2) ? 0 : 1;
                  case "sdc":
                  case "xdc":
                  case "tcl":
                  default:
                      return ("ncf".equals(ext2) || "xcf".equals(ext2) || "ucf".equals(ext2)) ? -1 : 0;
              }
          }
      });

      return sortedList;
   }

   /**
    * Matches on the file name only, not the directory, and returns the first match in set order.
    */
   private static File findFile(String fileName, FileSet fileSet)
   {
      for(SrcFile srcFile : fileSet.getSrcFiles()) {
         if(fileName.equals(srcFile.getFile().getName())) {
            return srcFile.getFile();
         }
      }

      return null;
   }

   public CreateConstraintsFileDialog getCreateConstraintsFileDialog(){
      return m_createConstraintsFileDialog;
   }

   /**
    * Applies the panel's list to the constraint set. It resolves or creates the set, removes
    * unlisted files when editing, creates missing files, adds or imports the rest, and then moves
    * the set's files into table order.
    */
   public class AddSourcesTask extends MsgLongTask {
      private Project m_project;
      private SrcImporter m_importer;
      private boolean m_okToDeleteSources;

      public AddSourcesTask(Project p, SrcImporter importer, boolean okToDeleteSources) {
         m_project = p;
         m_importer = importer;
         m_okToDeleteSources = okToDeleteSources;
      }

      public String getTaskTitle() {
         return "Add Constraint ";
      }

      public String getTaskInitialMessage() {
         return "Adding constraint...";
      }

      public void runTask() throws CommandFailedException {
         if(m_project == null) {
            return;
         }

         FileSet fileSet;

         // A String item means only a name is known, so the set is looked up by that name.
         if(getCnsSetChooser().getSelectedItem() instanceof String) {
            String fileSetName = getCnsSetChooser().getSelectedItem().toString();

            fileSet = m_project != null ? m_project.getFileMgr().findFileSet(fileSetName) : null;

            // A missing named set is created here and then looked up again.
            if(fileSet == null && m_project != null) {
               DesignCommands.createConstraintSet(m_project, fileSetName, getConstraintType().getID());
               fileSet = m_project.getFileMgr().findFileSet(fileSetName);
            }
         } else {
            fileSet = getCnsSetChooser().getSelectedConstraintSet();

            if(!m_okToDeleteSources && (fileSet != null) && getFiles(true).isEmpty()) {
                // with no files listed, give the set this panel's constraint type
                FileSet.ConstrSetType cnsSetType = fileSet.getCnsSetType();

                if((getConstraintType() != null) && !getConstraintType().equals(cnsSetType)){
                   DesignCommands.setConstraintSetType(m_project, fileSet, getConstraintType().getID());
                }
            }
         }

         if(fileSet == null) {
            return;
         }

         // Removal happens only for the edit variant, and local and non-local files go out in
         // separate commands.
         if(m_okToDeleteSources && (!localFilesToDelete().isEmpty() || !importedFilesToDelete().isEmpty())) {
            StringVector localFiles = new StringVector(ConstraintsChooserPanel.toString(sortByFileExt(localFilesToDelete())));

            if(!localFiles.isEmpty()) {
               DesignCommands.removeSource(m_project, fileSet, localFiles, true);
            }

            StringVector importedFiles = new StringVector(ConstraintsChooserPanel.toString(sortByFileExt(importedFilesToDelete())));

            if(!importedFiles.isEmpty()) {
               DesignCommands.removeSource(m_project, fileSet, importedFiles, false);
            }
         }

         // Missing files are created on disk through the project. A directory that cannot be
         // created stops the loop for the remaining files. If no constraint set resolves, the
         // whole task ends.
         if(!filesToAdd().isEmpty()) {
            for(File f : sortByFileExt(filesToAdd())) {
               if(!f.exists()) {
                  File pathFile = f.getParentFile();

                  if(pathFile != null && !pathFile.exists()) {
                     try {
                        HFileUtils.makeDirectories(pathFile);
                     } catch(Exception e) {
                        HOptionPane.showMessageDialog(m_parent, "Can't create: "
                              + HFileUtils.getAbsolutePath(pathFile),
                              "Can't Create Directory", JOptionPane.ERROR_MESSAGE);
                        break;
                     }
                  }

                  String defaultDir;

                  try {
                     defaultDir = getDefaultDirectory();
                  }catch(NoConstraintSet noConstraintSet){
                     // no constraint set to add to
                     return;
                  }

                  // A file counts as local to the project when its parent folder is the set's
                  // default directory.
                  boolean isLocalToProject = (pathFile != null) && HFileUtils.compareFiles(defaultDir,
                          pathFile.getAbsolutePath());
                  DesignCommands.createConstraintFile(m_project, fileSet, f,
                          ConstraintsChooserPanel.this.isImport(), isLocalToProject);
               }
            }
         }

         // Adding is skipped when copying into an IP-only or IP-editing project; the import step
         // below covers that case.
         if(!filesToAdd().isEmpty() && (!isImport() || (!m_project.isIPOnly() && !m_project.isEditIP()))) {
            DesignCommands.addConstraintFiles(m_project, fileSet, sortByFileExt(filesToAdd()));
         }

         if(!filesToImport().isEmpty()) {
            List<File> filesToImport = new ArrayList<File>(sortByFileExt(filesToImport()));

            // Overwrite is on when there was no conflict check, or when the importer reports that
            // overwriting was chosen.
            DesignCommands.importSource(m_project, fileSet, filesToImport, true, m_importer == null || m_importer.isOverwrite());

            // Table rows are replaced by the imported copies found in the set, so the ordering
            // step below looks up the set's own paths.
            for(File f : filesToImport) {
               File importedFile = findFile(f.getName(), fileSet);

               if(importedFile != null) {
                  m_table.replace(f, importedFile);
               }
            }
         }

         //move elements to correct place
         List<SrcFile> orderedFiles = new ArrayList<SrcFile>();

         // Collects the set's SrcFile for each table row, in table order.
         for(File f : getFiles(true)) {
            SrcFile sf = fileSet.getSrcFile(f);

            assert sf != null;
            orderedFiles.add(sf);
         }

         final int sz = fileSet.getSrcFileCount();
         
         // The set's file list is read again on each pass, so earlier moves are visible. Example:
         // set [a,b,c] and table [b,a,c]. At i=0 the set has a, which sits at index 1 of [b,a,c],
         // so b moves to 0. After that, a and c are already in place.
         for(int i = 0; (i < sz) && !orderedFiles.isEmpty(); i++) {
            SrcFile sf = fileSet.getSrcFiles().get(i);
            
            if(orderedFiles.indexOf(sf) > 0) {
               move(fileSet, orderedFiles.get(0), i);
            }

            orderedFiles.remove(0);
         }

         if (m_makeActiveCB.isSelected() && m_project != null){
            ExpRunCommands.set(m_project, null, null, null, null, fileSet, null, true, false);
         }
      }

      /**
       * Moving to index == size targets the last file with the flag false, unless sf is already
       * last. Any other index targets the file currently at that index with the flag true. Indexes
       * outside 0..size throw.
       */
      private void move(FileSet fileSet, SrcFile sf, int index) {
         List<SrcFile> srcFiles = fileSet.getSrcFiles();
         assert srcFiles.contains(sf) : "file set must already contain the file to move it";
         if(index < 0 || index > srcFiles.size()) {
            throw new java.lang.IndexOutOfBoundsException();
         }
         if(index == srcFiles.size()) {
            SrcFile lastFile = srcFiles.get(srcFiles.size() - 1);
            if(!sf.equals(lastFile)) {
               DesignCommands.moveSources(m_project, fileSet, Collections.singleton(sf), lastFile, false);
            }
         } else {
            SrcFile targetFile = srcFiles.get(index);
            DesignCommands.moveSources(m_project, fileSet, Collections.singleton(sf), targetFile, true);
         }
      }
   }

   /**
    * Runs off the event thread to check the files to import for conflicts with the selected set.
    * endTask then hands the prepared importer to an AddSourcesTask shown in a ProgressDialog.
    */
   public class CheckAndAddTask extends MsgLongTask {
      private Project m_project;
      public boolean m_ok;
      private SrcImporter m_importer;
      private boolean m_okToDeleteSources;

      public CheckAndAddTask(Project p, boolean okToDeleteSources){
         m_project = p;
         m_okToDeleteSources = okToDeleteSources;
      }

      public String getTaskTitle(){
         return "Checking for Conflicts";
      }

      public String getTaskInitialMessage(){
         return "Checking for conflicts...";
      }

      /**
       * Every file to import is registered by absolute path. Without a resolved set there is
       * nothing to conflict with, so m_ok is true.
       */
      public void runTask() throws CommandFailedException{
         m_importer = new SrcImporter();

         for(File f : filesToImport()) {
            m_importer.addPath(HFileUtils.getAbsolutePath(f));
         }

         FileSet fileSet = getCnsSetChooser().getSelectedConstraintSet();

         m_ok = (fileSet == null) || fileSet.checkImportConflicts(m_importer, false);
      }

      @Override
      public void endTask(int state){
         // A cancelled check does not go on to add anything.
         if (state == TaskStatus.CANCELED){
            return;
         }

         Runnable afterConflict = new Runnable(){
            public void run(){
               LongTask addTask = createAddSourcesTask(m_project, m_importer, m_okToDeleteSources);
               ProgressDialog importDlg = new ProgressDialog(m_parent, addTask);
               importDlg.startLongTask();
            }
         };

         if (!m_ok){

            // The conflict dialog is opened through invokeLater. If the user does not confirm it,
            // the conflicting files are dropped from the table first, and the add task runs in
            // either case.
            SwingUtilities.invokeLater(() -> {
               SrcConflictDialog dlg = new SrcConflictDialog(m_parent, m_importer,
                     0);
               dlg.showDialog();

               if (!dlg.isOK()) {
                  for (String s : m_importer.getConflictedFilesIter()) {
                     m_table.remove(new File(s));
                  }
               }
               afterConflict.run();
            });

         } else {
            afterConflict.run();
         }
      }
   }
}
