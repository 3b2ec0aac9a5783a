/*
 * Collects module names, VHDL architecture names and port lists for one or more HDL source files,
 * then emits template text either into an open code editor or straight into the files. Each
 * accepted file gets its own ModuleData holding the names, a language tag and a PortTableModel.
 * Picking a file in the list saves the text fields into the module still current, then loads the
 * chosen one into the fields and the shared port table. The cell editors and DocumentHandler all
 * write through m_moduleData, which updateModuleData switches before installing the new table
 * model. On OK the visited and changed flags and the port names are checked, and ModuleData builds
 * VHDL or Verilog-style text from its rows.
 */
package ui.dlg.design.source;

import com.jidesoft.combobox.ListComboBox;
import com.jidesoft.grid.NumberCellRenderer;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.MutableComboBoxModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.BadLocationException;

import ui.data.design.SrcFileType;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.table.editor.HBooleanCellEditor;
import ui.utils.swing.table.editor.HEnumCellEditor;
import ui.utils.swing.table.editor.HIntegerCellEditor;
import ui.utils.swing.table.editor.HTextFieldCellEditor;
import ui.utils.swing.text.HTextField;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Dialog for defining modules and their I/O ports for Verilog, VHDL
 * and SystemVerilog source files.
 */
@SuppressWarnings("serial")
public class DefineModulesDialog extends BaseMsgDialog
{
   /**
    * Files in dialog order; list index i in m_fileList maps to m_files.get(i), which the selection
    * listener and the tooltip rely on, so the two must stay in step.
    */
   private ArrayList<File> m_files = new ArrayList<>();
   /**
    * True only for the single-editor constructor: OK then inserts text into m_codeEditor rather
    * than writing the files.
    */
   private boolean m_pasteToFile;
   private JList m_fileList;
   private HTextField m_moduleNameTF;
   private HLabel m_moduleNameLabel;
   private HTextField m_architectureNameTF;
   private JLabel   m_architectureNameLabel;
   private JComboBox m_ioDirections;
   private GridPanel m_newSourcesPanel;
   /**
    * File last chosen in the list; pasteToFile looks up its ModuleData by this key.
    */
   private File m_selectedFile;
   /**
    * Optional observer told after each port row add, remove or move; when null, nobody is told.
    */
   private transient SelectionListener m_listener;
   /**
    * One ModuleData per accepted file, filled in createActionContent; isDataValid and writeToFiles
    * walk this map, whose order is not the list order.
    */
   private transient HashMap<File, ModuleData> m_fileModuleData;
   /**
    * Module now shown in the fields and port table; editors, renderers and DocumentHandler read or
    * write through it, and it stays null until the first file is loaded.
    */
   private transient ModuleData m_moduleData;

   /**
    * Separate handler instances for the two text fields so each can be attached and detached on
    * its own in addListeners and removeListeners; DocumentHandler tells the fields apart by
    * document.
    */
   private transient DocumentListener m_nameListener = new DocumentHandler();

   private transient DocumentListener m_architectureListener = new DocumentHandler();

   /**
    * Direction choices per language; getDirections hands out these arrays themselves, and the
    * first entry becomes each new port's default direction.
    */
   private final String[] m_directions_verilog =
      {"input" , "output" , "inout"};   //NON-NLS

   private final String[] m_directions_vhdl =
      {"in" , "out" , "inout"};        //NON-NLS

   /**
    * Language tags compared with equals throughout the class; getLanguage returns one of them or
    * an empty string.
    */
   private static final String VERILOG = SrcFileType.getVerilog().name();
   private static final String VHDL = SrcFileType.getVHDL().name();
   private static final String SYSTEM_VERILOG = SrcFileType.getSystemVerilog().name();

   /** Default dialog title. */
   private static final String TITLE = "Define Module";  //NON-NLS
   /** Dialog title when several files are defined. */
   private static final String TITLE2 = "Define Modules";  //NON-NLS

   /**
    * Action-map key tying the ENTER keystroke to the add-port action in PortTable.
    */
   private static final String ADD_PORT = "addPort"; //NON-NLS

   /**
    * Editor that receives the text in single-file mode; the multi-file constructor leaves it null.
    */
   private HCodeEditor m_codeEditor;

   private transient Project m_project;

   private PortTablePanel m_portTablePanel;
   /**
    * Shows the port table's empty overlay whenever the current model has no rows; it is moved from
    * model to model by addListeners and removeListeners.
    */
   private transient TableModelListener m_tableModelListener;

   //--------------------------------------------------------------------------
   /**
    * Constructor for single file editing
    */
   public DefineModulesDialog(Project project, Component parent, HCodeEditor codeEditor)
   {
      // Single-file mode takes the editor's file as is, without the language filter the other
      // constructor applies, and OK then pastes into that editor.
      super(parent, TITLE);
      assert(project != null);
      m_project = project;
      m_codeEditor = codeEditor;
      m_pasteToFile = true;
      m_files.add(codeEditor.getFile());
      init();
   }

   //--------------------------------------------------------------------------
   /** Constructor for multiple file editing.
    */
   public DefineModulesDialog(Project project, Component parent, ArrayList<File> files)
   {
      super(parent, TITLE);
      assert(project != null);
      m_project = project;
      m_pasteToFile = false;
      // Only VHDL, Verilog and SystemVerilog files are kept and the rest are dropped silently, so
      // m_files can end up empty, which hasFiles reports.
      for (File file : files)
      {
         String fileType = getLanguage(file);
         if (fileType.equals(VERILOG) ||
             fileType.equals(VHDL) ||
             fileType.equals(SYSTEM_VERILOG))
         {
            m_files.add(file);
         }
      }
      // The plural title is used only when two or more files were accepted.
      if (m_files.size() > 1)
      {
         setTitle(TITLE2);
      }
      init();
   }

   //--------------------------------------------------------------------------
   public boolean hasFiles()
   {
      // False when the multi-file constructor dropped every file because none had a supported
      // language.
      return !m_files.isEmpty();
   }

   //--------------------------------------------------------------------------
   @Override
   protected void init()
   {
      // The file list and port panel used below are built in createActionContent, so they must
      // already exist once the base init returns.
      super.init();

      // Kept in a field rather than added inline so the same instance can be moved from one
      // PortTableModel to the next when the file changes.
      m_tableModelListener =
         new TableModelListener()
         {
            @Override
            public void tableChanged(TableModelEvent e)
            {
               m_portTablePanel.setOverlayVisible(
                  m_portTablePanel.getTable().getModel().getRowCount() == 0);
            }
         };

      //Intercept windows closing (x in title bar) to be a Cancel.
      this.addWindowListener(
         new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
               // Closing from the title bar clicks the Cancel button, so it passes through
               // onCancel and its confirmation instead of closing outright.
               AbstractButton cancelButton = getCancelButton();
               if (cancelButton != null && cancelButton.isVisible())
               {
                  cancelButton.doClick();
               }
            }
         }
      );

      //Override ESC key so the dialog doesn't close unless ESC is
      //pressed on the dialog itself.
      this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      this.setAutoProcessEscapeEvent(false);
      getContentPane().setPreferredSize(SwingUtils.scaleSize(600, 400));

      String ioDirectionsKey = "I/O Directions"; //NON-NLS
      m_ioDirections = new HComboBox(PAResourceAtoD.DefineModulesDialog_IO_DIRECTIONS);

      // Selecting the first file fires the list listener, which loads that file's ModuleData and
      // installs its port model in the table; the overlay, buttons and column sizing below then
      // work on that model.
      m_fileList.setSelectedIndex(0);
      //Hide the file list if only one.
      m_newSourcesPanel.setVisible(m_fileList.getModel().getSize() > 1);
      m_portTablePanel.updateButtons();
      // Each ModuleData starts with one blank row, so the overlay normally starts hidden.
      m_portTablePanel.setOverlayVisible(
         m_portTablePanel.getTable().getModel().getRowCount() ==
         0);

      //Resize the column to fit the string in each row
      HTableUtils.sizeAllColumns(m_portTablePanel.getTable());
   }

   //--------------------------------------------------------------------------
   /**
    * Text content of the information dialog when the dialog is displayed
    *
    * @return null, the content is built by createInfoContent
    **/
   @Override
   protected String getInfoText()
   {
      //Using the createInfoContent method instead.
      return null;
   }

   //--------------------------------------------------------------------------
   /**
    * Content of the information area when the dialog is displayed
    *
    * @return panel holding the information text
    **/
   @Override
   protected Component createInfoContent()
   {
      // Wording is chosen by file count, singular for one file and plural for more; line wrapping
      // is turned off so the explicit newlines set the layout.
      JPanel panel = new JPanel(new BorderLayout());
      StringBuffer str = new StringBuffer();
      String str1;
      if (m_files.size() > 1)
      {
         str1 = "Define modules and specify I/O Ports to add to your source files.\n";
      }
      else
      {
         str1 = "Define a module and specify I/O Ports to add to your source file.\n";
      }
      str.append(str1);
      str.append("For each port specified:\n");
      String str2 = "    MSB and LSB values will be ignored unless " +
                  "its Bus column is checked.\n";
      str.append(str2);
      String str3 = "    Ports with blank names will not be written.";
      str.append(str3);

      MultilineLabel l = new HMultilineLabel(str.toString());
      l.setLineWrap(false);
      panel.add(l);
      return panel;
   }

   //----------------------------------------------------------------------------
   protected void addListeners()
   {
      // Attaches the name, architecture and row-count listeners to the current documents and table
      // model; it must be paired with removeListeners around each model switch so no listener is
      // added twice to one model.
      m_moduleNameTF.getDocument().addDocumentListener(m_nameListener);
      m_architectureNameTF.getDocument().addDocumentListener(m_architectureListener);
      m_portTablePanel.getTable().getModel().addTableModelListener(m_tableModelListener);
   }

   //----------------------------------------------------------------------------
   protected void removeListeners()
   {
      // Detached before updateModuleData rewrites the fields, so its setText calls do not reach
      // DocumentHandler and write into the module still held in m_moduleData.
      m_moduleNameTF.getDocument().removeDocumentListener(m_nameListener);
      m_architectureNameTF.getDocument().removeDocumentListener(m_architectureListener);
      m_portTablePanel.getTable().getModel().removeTableModelListener(m_tableModelListener);
   }

   //--------------------------------------------------------------------------
   @Override
   protected Component createActionContent()
   {
      // One ModuleData per file, named after the file name up to its first dot: "top.tb.v" gives
      // "top", while a name with no dot passes -1 to substring, which throws.
      m_fileModuleData = new HashMap<>();
      if (m_files != null)
      {
         for (File file : m_files)
         {
            String fileType = getLanguage(file);
            ModuleData moduleData = new ModuleData(fileType);
            m_fileModuleData.put(file, moduleData);
            String basename = file.getName();
            moduleData.m_name =
               basename.substring(0, basename.indexOf('.'));
         }
      }

      // The left side holds the file list and the right side the module fields and port table; the
      // proportional split keeps 0.3 of the width for the list when the dialog is resized.
      setLayout(new BorderLayout());
      GridPanel panel = new GridPanel(false);
      JideSplitPane splitPane = new HSplitPane(HSplitPane.HORIZONTAL_SPLIT);
      panel.add(splitPane);
      splitPane.add(createFileListPanel());
      splitPane.add(createModuleDefinitionPanel());
      splitPane.setShowGripper(true);
      splitPane.setProportionalLayout(true);
      double[] proportions = {0.3};
      splitPane.setProportions(proportions);

      return panel;
   }

   /**
    * Create a panel for the File list.
    **/
   private Component createFileListPanel()
   {
      String newSourcesKey = "New Source Files"; //NON-NLS
      m_newSourcesPanel = getBorderedPanel(newSourcesKey);
      ArrayList<String> fileNames = new ArrayList<>(m_files.size());
      for (File file : m_files)
      {
         fileNames.add(file.getName());
      }
      // The tooltip gives the full path of the file under the mouse, using the list index into
      // m_files.
      m_fileList = new HList(fileNames.toArray(), PAResourceAtoD.DefineModulesDialog_NEW_SOURCE_FILES)
         {
            @Override
            public String getToolTipText(MouseEvent evt)
            {
               int index = locationToIndex(evt.getPoint());
               return HFileUtils.getAbsolutePath(
                  m_files.get(index));
            }
         };
      JScrollPane pane = new HScrollPane(m_fileList,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      // Single selection with lead and anchor notifications off, so the listener sees only real
      // selection changes.
      DefaultListSelectionModel model = new DefaultListSelectionModel();
      model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      model.setLeadAnchorNotificationEnabled(false);
      m_fileList.setSelectionModel(model);
      m_fileList.addListSelectionListener(new ListSelectionListener()
         {
            @Override
            public void valueChanged(ListSelectionEvent e)
            {
               // Adjusting events save the text fields into the module still in m_moduleData; the
               // final event loads the picked file through updateModuleData. Typed values also
               // reach the module live through DocumentHandler.
               int index = m_fileList.getSelectedIndex();
               m_selectedFile = m_files.get(index);
               if (e.getValueIsAdjusting())
               {
                  saveModuleData();
               }
               else
               {
                  updateModuleData(m_selectedFile);
               }
            }
         });

      m_newSourcesPanel.add(pane);

      return m_newSourcesPanel;
   }
   
   private JComponent createModuleDefinitionPanel()
   {
      String moduleDefnKey = "Module Definition"; //NON-NLS
      HPanel hpanel = getBorderedHPanel(moduleDefnKey);
      GridPanel panel = new GridPanel(false);

      // Row 0 holds the module or entity name; its label is kept so updateModuleData can switch
      // between Entity and Module wording and mnemonic.
      this.m_moduleNameTF = panel.createTextField(
         0, 0, "Entity name:", "", //NON-NLS
         Character.valueOf('E'), PAResourceAtoD.DefineModulesDialog_ENTITY_NAME, true, true);

      this.m_moduleNameLabel = panel.getLastLabel();

      // The architecture field sits on row 1 and is shown only for VHDL modules by
      // updateModuleData.
      this.m_architectureNameTF = panel.createTextField(
         0, 1, "Architecture name:", "", //NON-NLS
         Character.valueOf('R'),
         PAResourceAtoD.DefineModulesDialog_ARCHITECTURE_NAME, true, true);
      this.m_architectureNameLabel = panel.getLastLabel();

      hpanel.add(panel, BorderLayout.NORTH);
      hpanel.add(createPortTablePanel(), BorderLayout.CENTER);

      return hpanel;
   }

   /**
    * Creates a table panel for ports.
    *
    * @return The panel
    **/
   private JComponent createPortTablePanel()
   {
      m_portTablePanel = new PortTablePanel();
      return m_portTablePanel;
   }

   /**
    * Port grid that starts editing a cell as soon as it is selected and maps ENTER to appending a
    * new port. It listens to its own row and column selection models and installs a global key
    * dispatcher while displayable, so an ENTER pressed inside a text or spinner editor is sent
    * back to the table instead of being kept by that editor.
    */
   private class PortTable extends HTable
         implements KeyEventDispatcher, ListSelectionListener
      {
         private PortTable()
         {
            super(PAResourceAtoD.DefineModulesDialog_DEFINE_MODULES_AND_SPECIFY_IO_PORTS);
            String addPortKey = "Define Modules And Specify IO Ports"; //NON-NLS
            AbstractAction addPort =
               new AbstractAction()
               {
                  @Override
                  public void actionPerformed(ActionEvent e)
                  {
                     // Appends a blank port through the panel, then selects its first cell;
                     // PortTable.valueChanged then opens that cell for editing.
                     m_portTablePanel.addRow();
                     getSelectionModel().setSelectionInterval(
                        getRowCount() - 1,
                        getRowCount() - 1);
                     getColumnModel().getSelectionModel().setSelectionInterval(0,0);
                  }
               };

            // Bound in the ancestor map so ENTER triggers add-port even when focus sits in a cell
            // editor inside the table.
            KeyStroke keyStroke =
               KeyStroke.getKeyStroke("pressed ENTER"); //NON-NLS
            getActionMap().put(ADD_PORT, addPort);
            getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, ADD_PORT);
         }

         @Override
         public void addNotify()
         {
            // Listeners are attached only while the table is displayable and removed in
            // removeNotify, so the global keyboard manager does not keep a reference to a closed
            // dialog.
            super.addNotify();
            getSelectionModel().addListSelectionListener(this);
            getColumnModel().getSelectionModel().addListSelectionListener(this);
            KeyboardFocusManager.getCurrentKeyboardFocusManager().
               addKeyEventDispatcher(this);
         }
         @Override
         public void removeNotify()
         {
            super.removeNotify();
            getSelectionModel().removeListSelectionListener(this);
            getColumnModel().getSelectionModel().removeListSelectionListener(this);
            KeyboardFocusManager.getCurrentKeyboardFocusManager().
               removeKeyEventDispatcher(this);
         }
         @Override
         public boolean dispatchKeyEvent(KeyEvent e)
         {
            // Acts only on an unconsumed ENTER while a non-combo editor is active, since combo
            // editors use ENTER to choose an item. The event is redispatched to the table itself,
            // and returning true stops other dispatchers, so ENTER reaches the table's own
            // bindings.
            boolean ri = false;
            if (!e.isConsumed() && isEditing() &&
                ! (getEditorComponent() instanceof JComboBox) &&
                KeyStroke.getKeyStrokeForEvent(e).equals(
                   KeyStroke.getKeyStroke("pressed ENTER"))) //NON-NLS
            {
               KeyboardFocusManager.getCurrentKeyboardFocusManager().
                  redispatchEvent(this, e);
               ri = true;
            }
            return ri;
         }

         //--------------------------------------------------------------------------
         /**
          * If the selection changes and both the row and column selections are
          * selected and the table is not editing then see if the cell under
          * the lead selection is editable. If so, then edit the cell.
          *
          * @param e The ListSelectionEvent provided.
          **/
         @Override
         public void valueChanged(ListSelectionEvent e)
         {
            // Lead indices are -1 when nothing is selected, and the isSelectedIndex and range
            // tests filter that case out.
            ListSelectionModel rowSelMod = getSelectionModel();
            ListSelectionModel colSelMod = getColumnModel().getSelectionModel();
            int row = rowSelMod.getLeadSelectionIndex();
            int col = colSelMod.getLeadSelectionIndex();
            if ( rowSelMod.isSelectedIndex(row) &&
                 colSelMod.isSelectedIndex(col))
            {
               int editRow = getEditingRow();
               int editCol = getEditingColumn();
               if ((row != editRow || col != editCol) &&
                    row >= 0 && row < getRowCount() &&
                    col >= 0 && col < getColumnCount())
               {
                  // Deferred so the selection change finishes before editing starts; the cell
                  // already being edited is skipped so its editor is not restarted.
                  SwingUtilities.invokeLater(() -> editCellAt(row, col));
               }
            }
         }
      }


   /**
    * Panel around the port table that supplies the add, remove, up and down actions, all working
    * on m_moduleData.m_portTableModel. Each change fires a full table refresh, tells the selection
    * listener and updates the buttons, and any edit in progress is committed first so its value is
    * not lost or written into a moved row.
    */
   private class PortTablePanel extends HTablePanel
      {
         public PortTablePanel()
         {
            super("I/O Port Definitions", //NON-NLS
                  PAResourceAtoD.DefineModulesDialog_IO_PORT_DEFINITIONS);
            init();
         }

         //----------------------------------------------------------------------------
         @Override
         protected void init()
         {
            super.init();
            HScrollPane scrollPane = getScrollPane();
            // Clicks or scrolling anywhere in the scroll pane, its bars or its viewport commit the
            // open cell edit.
            addStopCellEditingListeners(scrollPane);
            addStopCellEditingListeners(scrollPane.getHorizontalScrollBar());
            addStopCellEditingListeners(scrollPane.getVerticalScrollBar());
            addStopCellEditingListeners(scrollPane.getViewport());

            UserPreferences prefs = UserPreferences.sharedInstance();
            // The viewport background follows the user's window color except under the upgraded
            // look and feel.
            if (!HSystem.upgradeLookAndFeel())
            {
               scrollPane.getViewport().setBackground(
               prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
            }

            //If the user clicks below the last row, add a row and
            //select the clicked cell.
            scrollPane.addMouseListener(
               new MouseListener()
               {
                  @Override
                  public void mouseClicked(MouseEvent e)
                  {
                  }
                  @Override
                  public void mousePressed(MouseEvent e)
                  {
                     // A press below the last row, where rowAtPoint gives -1, appends a row; the
                     // point is converted from scroll-pane to table coordinates first.
                     Point pt = e.getPoint();
                     final HTable table = getTable();
                     final Point ptConv =
                        SwingUtilities.convertPoint(scrollPane, pt, table);
                     if (table.rowAtPoint(ptConv) == -1)
                     {
                        onAddButton();
                        // Re-tested one event later so the table has taken in the new row; the
                        // cell is selected only when the point now hits a row above index 0 and a
                        // real column, and focus moves to the table either way.
                        SwingUtilities.invokeLater(() ->
                           {
                              int row = table.rowAtPoint(ptConv);
                              int col = table.columnAtPoint(ptConv);
                              if (row > 0 && col >= 0)
                              {
                                 table.changeSelection(row, col, true, true);
                              }
                              table.requestFocus();
                           }
                        );
                     }
                  }
                  @Override
                  public void mouseReleased(MouseEvent e)
                  {
                  }
                  @Override
                  public void mouseEntered(MouseEvent e)
                  {
                  }
                  @Override
                  public void mouseExited(MouseEvent e)
                  {
                  }
               });
         }

         //--------------------------------------------------------------------------
         /**
          * Factory method for create a table.
          *
          * @return The newly created table
          **/
         @Override
         protected HTable createTable()
         {
            // Columns are matched by view index, which equals the model index because setupTable
            // turns off header reordering and sorting.
            HTable table =
               new PortTable()
            {
               @Override
               public TableCellRenderer getCellRenderer(int row,
                                                        int column)
               {
                  // Column 1 is drawn by a DirectionEditor, column 2 by the stock Boolean renderer
                  // and columns 3 and 4 by BitRenderer; a new renderer is created on each call.
                  if (column == 1)
                  {
                     return new DirectionEditor();
                  }
                  else if (column == 2)
                  {
                     return getDefaultRenderer(Boolean.class);
                  }

                  if (column ==3 || column ==4)
                  {
                     return new BitRenderer();
                  }

                  return super.getCellRenderer(row, column);
               }

               @Override
               public TableCellEditor getCellEditor(int row, int column)
               {
                  // Column 0 edits the port name; storing a value also sets m_changed on the
                  // current module, which the OK and Cancel checks read.
                  if (column == 0)
                  {
                     return new HTextFieldCellEditor()
                        {
                           @Override
                           public void setCellEditorValue(Object value)
                           {
                              super.setCellEditorValue(value);
                              m_moduleData.m_changed = true;
                           }
                        };
                  }
                  else if (column == 1)
                  {
                     // The direction, bus and bit editors each mark the current module changed
                     // when they store a value.
                     return new DirectionCellEditor();
                  }
                  else if (column == 2)
                  {
                     return new BusEditor();
                  }
                  else if (column ==4 || column == 3)
                  {
                     return new BitEditor();
                  }

                  return super.getCellEditor(row, column);
               }
            };

            return table;
         }

         //--------------------------------------------------------------------------
         /**
          * Set up the JTable in the panel.
          **/
         @Override
         protected void setupTable()
         {
            final HTable table = this.getTable();
            // Fixed column order and no sorting keep view indices equal to model indices, which
            // the per-column editors and renderers rely on.
            table.getTableHeader().setReorderingAllowed(false);
            table.setSortable(false);

            table.addKeyListener(new KeyAdapter()
               {
                  @Override
                  public void keyPressed(KeyEvent e)
                  {
                     // TAB turns on cell selection on both axes and reselects the current cell, so
                     // PortTable's selection listener opens it for editing. DOWN on the last row
                     // appends a row and moves to it: with rows 0 to 2 and row 2 selected, row 3
                     // is added and selected.
                     int row = table.getSelectedRow();
                     int col = table.getSelectedColumn();
                     int keyCode = e.getKeyCode();
                     if (keyCode == KeyEvent.VK_TAB)
                     {
                        table.setColumnSelectionAllowed(true);
                        table.setRowSelectionAllowed(true);
                        table.changeSelection(row, col, false, false);
                     }
                     else if (keyCode == KeyEvent.VK_DOWN &&
                              row == table.getRowCount() - 1)
                     {
                        onAddButton();
                        table.setRowSelectionInterval(row + 1, row + 1);
                     }
                  }
               }
            );

            //Resize the column to fit the largest text string
            //that might be displayed.
            table.sizeAllColumns();
         }

         //--------------------------------------------------------------------------
         @Override
         protected void setupSelection()
         {
            // Row and column selection start off and TAB in setupTable turns them on; only one
            // contiguous block of rows can be selected at a time.
            HTable table = getTable();
            table.setRowSelectionAllowed(false);
            table.setColumnSelectionAllowed(false);
            table.getSelectionModel().
               setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            table.getSelectionModel().addListSelectionListener(
                  new ListSelectionListener()
                {
                   @Override
                   public void valueChanged(ListSelectionEvent e)
                   {
                      updateButtons();
                   }
                }
            );
         }

         //--------------------------------------------------------------------------
         /**
          * Sets the button state.
          **/
         @Override
         public void updateButtons()
         {
            super.updateButtons();
         }

         //--------------------------------------------------------------------------
         @Override
         protected boolean showAddButton()
         {
            // The Add button is always shown, and its action appends a blank port.
            return true;
         }

         //--------------------------------------------------------------------------
         /**
          * Adds a row to the table.
          **/
         @Override
         protected void onAddButton()
         {
            addRow();
         }

         //--------------------------------------------------------------------------
         /** Name to go on the Add button. */
         @Override
         protected String getAddButtonName()
         {
            String addBtnKey = "Add Definition"; //NON-NLS
            return addBtnKey;
         }

         //--------------------------------------------------------------------------
         /**
          * Removes selected rows.
          **/
         @Override
         protected void removeElements() { removePorts(); }

         //--------------------------------------------------------------------------
         /**
          * Moves selected rows up.
          **/
         @Override
         protected void upElements() {upPorts();}

         //--------------------------------------------------------------------------
         /**
          * Move selected rows down.
          **/
         @Override
         protected void downElements() {downPorts();}

         //--------------------------------------------------------------------------
         /** Add row to end of table.
          */
         private void addRow()
         {
            // New rows start with a blank name, the language's first direction, no bus and MSB and
            // LSB of 0; a full data-changed event is fired because a row was added.
            m_moduleData.m_portTableModel.add("");
            m_moduleData.m_portTableModel.fireTableDataChanged();
            notifyListener();
            updateButtons();

         }

         //--------------------------------------------------------------------------
         /** Remove selected rows.
          */
         private void removePorts()
         {
            // Commits the open edit first so it is not written into a row about to be removed.
            // Example: rows 1 and 2 of 4 selected give [1, 2], reversed to [2, 1], which leaves
            // the former rows 0 and 3.
            stopCellEditing();

            ListSelectionModel lsm = this.getTable().getSelectionModel();
            ArrayList<Integer> toRemove = new ArrayList<>();
            for (int idx = 0; idx < m_moduleData.m_portTableModel.getSize(); ++idx)
            {
               if (lsm.isSelectedIndex(idx))
               {
                  toRemove.add(idx);
               }
            }

            lsm.clearSelection();

            //Remove from the end so the remaining indices stay valid.
            Collections.reverse(toRemove);
            for (int ind : toRemove)
            {
               m_moduleData.m_portTableModel.remove(ind);
            }
            m_moduleData.m_portTableModel.fireTableDataChanged();
            notifyListener();
            updateButtons();
         }

         //--------------------------------------------------------------------------
         /** Move selected rows up in table. Update all selected entries.
          */
         protected void upPorts()
         {
            // Row 0 cannot move up and is left out. Indices are swapped in rising order, so a
            // selected block shifts as a unit: rows 1 and 2 of A, B, C, D give swap(1,0) then
            // swap(2,1), producing B, C, A, D.
            stopCellEditing();

            ListSelectionModel lsm = getTable().getSelectionModel();
            ArrayList<Integer> toMove = new ArrayList<>();
            for (int idx = 0; idx < m_moduleData.m_portTableModel.getSize(); ++idx)
            {
               if (lsm.isSelectedIndex(idx) && idx != 0)
               {
                  toMove.add(idx);
               }
            }

            getTable().clearSelectionPermanently();

            // With nothing movable the table is still refreshed and the listener and buttons
            // updated.
            if (toMove.isEmpty())
            {
               m_moduleData.m_portTableModel.fireTableDataChanged();
               notifyListener();
               updateButtons();
               return;
            }

            for (Integer index : toMove)
            {
               m_moduleData.m_portTableModel.swap(index, index-1);
            }

            // Reselection is deferred so it runs after the fireTableDataChanged below, which
            // clears the table's selection; each moved row is selected at its new index, one less
            // than before.
            SwingUtilities.invokeLater(() ->
            {
               getTable().setRowSelectionInterval(
                  Math.max(0, toMove.get(0) - 1),
                  Math.max(0, toMove.get(0) - 1));

               if (toMove.size() > 1)
               {
                  for(int ii = 1; ii < toMove.size(); ii++)
                  {
                     int targetRow = Math.max(0, toMove.get(ii) - 1);
                     getTable().addRowSelectionInterval(targetRow,
                                                        targetRow);
                  }
               }
            });
            m_moduleData.m_portTableModel.fireTableDataChanged();
            notifyListener();
            updateButtons();
         }

         //--------------------------------------------------------------------------
         protected void downPorts()
         {
            // The last row cannot move down and is left out. Example: rows 1 and 2 of A, B, C, D,
            // E give swap(2,3) then swap(1,2), producing A, D, B, C, E with B and C at 2 and 3,
            // which the deferred code reselects.
            stopCellEditing();

            ListSelectionModel lsm = getTable().getSelectionModel();
            ArrayList<Integer> toMove = new ArrayList<>();
            for (int idx = 0; idx < m_moduleData.m_portTableModel.getSize(); ++idx)
            {
               if (lsm.isSelectedIndex(idx) &&
                   idx < m_moduleData.m_portTableModel.getSize() - 1)
               {
                  toMove.add(idx);
               }
            }

            getTable().clearSelectionPermanently();

            if (toMove.isEmpty())
            {
               m_moduleData.m_portTableModel.fireTableDataChanged();
               notifyListener();
               updateButtons();
               return;
            }

            //Swap from the bottom so adjacent selected rows keep their order.
            for (int ii = toMove.size() - 1; ii >= 0; ii--)
            {
               int index = toMove.get(ii);
               m_moduleData.m_portTableModel.swap(index, index+1);
            }

            // Deferred like the one in upPorts so it runs after the refresh below; each moved row
            // is reselected one lower, capped at the last index.
            SwingUtilities.invokeLater(() ->
            {
               getTable().setRowSelectionInterval(
                  Math.min(m_moduleData.m_portTableModel.getSize() - 1,
                           toMove.get(0) + 1),
                  Math.min(m_moduleData.m_portTableModel.getSize() - 1,
                           toMove.get(0) + 1));

               if (toMove.size() > 1)
               {
                  for(int ii = 1; ii < toMove.size(); ii++)
                  {
                     int targetRow = Math.min(
                        m_moduleData.m_portTableModel.getSize() - 1,
                        toMove.get(ii) + 1);
                     getTable().addRowSelectionInterval(targetRow,
                                                        targetRow);
                  }
               }
            });
            m_moduleData.m_portTableModel.fireTableDataChanged();
            notifyListener();
            updateButtons();
         }

         //--------------------------------------------------------------------------
         private void stopCellEditing()
         {
            // Commits whatever value the active editor holds before the rows are changed.
            if (getTable() != null && getTable().getCellEditor() != null)
               {
                  getTable().getCellEditor().stopCellEditing();
               }
         }

         //--------------------------------------------------------------------------
         private void addStopCellEditingListeners(JComponent comp)
         {
            // Both press and click commit the edit, and scroll bars also commit on every value
            // change, so scrolling ends the edit too.
            comp.addMouseListener(
               new MouseListener()
               {
                  @Override
                  public void mouseReleased(MouseEvent e)
                  {
                  }

                  @Override
                  public void mouseEntered(MouseEvent e)
                  {
                  }

                  @Override
                  public void mouseExited(MouseEvent e)
                  {
                  }

                  @Override
                  public void mouseClicked(MouseEvent e)
                  {
                     stopCellEditing();
                  }

                  @Override
                  public void mousePressed(MouseEvent e)
                  {
                     stopCellEditing();
                  }
               });

            if (comp instanceof JScrollBar)
            {
               ((JScrollBar)comp).addAdjustmentListener(
                  new AdjustmentListener()
                  {
                     @Override
                     public void adjustmentValueChanged(AdjustmentEvent e)
                     {
                        stopCellEditing();
                     }
                  }
               );
            }
         }
      }

   //--------------------------------------------------------------------------
   @Override
   public void onEscape()
   {
      // ESC closes the dialog only when focus is outside the table, a list combo box and a
      // formatted field, letting those components keep ESC for their own editing or popups.
      Component component = getFocusOwner();
      if(! (component instanceof HTable) &&
         ! (component instanceof ListComboBox) &&
         ! (component instanceof JFormattedTextField))
      {
         onCancel();
      }
   }

   //--------------------------------------------------------------------------
   @Override
   public void onOK()
   {
      // The module name must pass the ASCII check first; otherwise a message is shown and the
      // dialog stays open. After that come the visited and changed check and the port-name check
      // of the module now shown; only if both pass is text pasted or written, the project's
      // sources refreshed and the dialog closed.
      if (!Strings.isStringEnglishLanguage(m_moduleNameTF.getText()) )
      {
         // The label is lowercased into the message, so "Module name:" gives "for module name:".
         String messageText = "for " + m_moduleNameLabel.getText().toLowerCase(); //NON-NLS
         SwingUtils.issueUseASCIIMessage(this, TITLE, messageText);
         return;
      }

      // Saves the fields into m_moduleData so the last typing is included before validation and
      // output.
      saveModuleData();
      if (isDataValid(true) && m_moduleData.isDataValid())
      {
         if (HSystem.isDebugModuleData())
         {
            DumpData();
         }

         if (m_pasteToFile)
         {
            pasteToFile();
         }
         else
         {
            writeToFiles();
         }
         m_project.getFileMgr().refreshSources();
         super.onOK();
      }
   }

   //--------------------------------------------------------------------------
   @Override
   public void onCancel()
   {
      // With onOK false, isDataValid always asks for confirmation, even when every module was
      // visited and changed; the dialog closes only on Yes.
      if (isDataValid(false))
      {
         super.onCancel();
      }
   }

   //--------------------------------------------------------------------------
   /** Ensure that the data for all modules has changed and been visited,
    *  otherwise ask the user to confirm.
    */
   protected boolean isDataValid(boolean onOK)
   {
      // A module fails when its file was never selected or none of its port cells was edited;
      // edits to the module name field do not count as a change. When everything passes on OK no
      // question is asked; otherwise the message built below lists the files, and a Yes or No
      // reply decides the result, which is also passed to setOK.
      boolean ok = true;
      ArrayList<String> notVisited = new ArrayList<>();
      ArrayList<String> notChanged = new ArrayList<>();
      for (File file : m_fileModuleData.keySet())
      {
         ModuleData moduleData = m_fileModuleData.get(file);
         if (!moduleData.m_visited)
         {
            notVisited.add(file.getName());
            ok = false;
         }
         if (!moduleData.m_changed)
         {
            notChanged.add(file.getName());
            ok = false;
         }
      }

      if (ok && onOK)
      {
         return true;
      }

      String fragment = "";
      String msg = "You have made changes to the module definitions.\n"; //NON-NLS
      if (!ok)
      {
         // With a single file the lists are left out and one fixed sentence is used.
         if (m_fileModuleData.size() == 1)
         {
            msg = "The module definition has not been changed.\n"; //NON-NLS
         }
         else
         {
            // Lists read like "    Not visited: b.v, c.v." with a comma after each name but the
            // last, which gets a period.
            String notVisitedFiles = "";
            String notChangedFiles = "";
            if (!notVisited.isEmpty())
            {
               notVisitedFiles = "    Not visited:"; //NON-NLS
               for (String name : notVisited)
               {
                  fragment = " " + name +
                     ((notVisited.indexOf(name) == notVisited.size() -1) ?
                      "." : ","); //NON-NLS
                  notVisitedFiles += fragment;
               }
               notVisitedFiles +="\n";
            }
            if (!notChanged.isEmpty())
            {
               notChangedFiles = "    Not changed:"; //NON-NLS
               for (String name : notChanged)
               {
                  fragment = " " + name +
                     ((notChanged.indexOf(name) == notChanged.size() -1) ?
                      "." : ","); //NON-NLS
                  notChangedFiles += fragment;
               }
               notChangedFiles +="\n";
            }
            // The headline names only the failing kinds, for example "Some files have not been
            // visited or changed." when both lists have entries.
            msg = "Some files have not been "; //NON-NLS
            if (!notVisited.isEmpty())
            {
               msg += "visited"; //NON-NLS
            }
            if (!notVisited.isEmpty() && !notChanged.isEmpty())
            {
               msg += " or "; //NON-NLS
            }
            if (!notChanged.isEmpty())
            {
               msg += "changed"; //NON-NLS
            }
            msg += ".\n"; //NON-NLS
            msg += notVisitedFiles + notChangedFiles;
         }
      }

      if (onOK)
      {
         msg += "Are you sure you want to use these values?"; //NON-NLS
      }
      else
      {
         msg += "Are you sure you want to cancel?"; //NON-NLS
      }

      int reply = HOptionPane.showConfirmDialog(this,
                                                msg, getTitle(),
                                                HOptionPane.YES_NO_OPTION,
                                                HOptionPane.QUESTION_MESSAGE);
      ok = (reply == HOptionPane.YES_OPTION);
      setOK(ok);
      return ok;
   }

   //--------------------------------------------------------------------------
   private void DumpData()
   {
      // Prints every module to standard output, separated by blank lines; onOK calls it only when
      // the debug flag is set.
      String doubleSpace = "\n\n";
      for (ModuleData moduleData : m_fileModuleData.values())
      {
         moduleData.printDebugData();
         System.out.print(doubleSpace);
      }
   }

   //--------------------------------------------------------------------------
   public void saveModuleData()
   {
      // Copies both text fields into the module now current, and does nothing before the first
      // file is loaded.
      if (m_moduleData != null)
      {
         m_moduleData.m_name = m_moduleNameTF.getText();
         m_moduleData.m_architecture = m_architectureNameTF.getText();
      }
   }

   //--------------------------------------------------------------------------
   private void updateModuleData(File file)
   {
      // Listeners are detached during the switch so the setText calls do not write into the
      // previous module, and m_moduleData is changed before the new model is installed so editors
      // created afterwards use it.
      ModuleData moduleData = m_fileModuleData.get(file);
      if (moduleData != null)
      {
         String name = moduleData.m_name;
         String architecture = moduleData.m_architecture;
         PortTableModel portTableModel = moduleData.m_portTableModel;

         removeListeners();
         // A stored name that fails the ASCII check is not shown, and the field keeps whatever
         // text it already had.
         if (Strings.isStringEnglishLanguage(name))
         {
            m_moduleNameTF.setText(name);
         }
         m_architectureNameTF.setText(architecture);
         m_moduleData = moduleData;
         m_moduleData.m_visited = true;
         HTable table = m_portTablePanel.getTable();
         // setModel rebuilds the table's columns, so the column settings below must be applied
         // again after every switch.
         table.setModel(portTableModel);
         table.setAutoResizeMode(256);
         addListeners();

         // The direction combo is refilled with the current language's choices.
         m_ioDirections.removeAllItems();
         String[] directions = getModuleData().getDirections();
         for (String direction : directions)
         {
            m_ioDirections.addItem(direction);
         }

         // VHDL modules are labelled Entity with mnemonic E and show the architecture field; all
         // others are labelled Module with mnemonic M and hide it.
         m_moduleNameLabel.setText(
            m_moduleData.m_type.equals(VHDL) ? "Entity name:" : "Module name:"); //NON-NLS
         m_moduleNameLabel.setDisplayedMnemonic(
            m_moduleData.m_type.equals(VHDL) ? 'E' : 'M');
         m_architectureNameTF.setVisible(m_moduleData.m_type.equals(VHDL));
         m_architectureNameLabel.setVisible(m_moduleData.m_type.equals(VHDL));

         //Prevent the user from resizing the following columns.

         TableColumn tc = table.getColumnModel().getColumn(2);
         tc.setResizable(false);
         // The bus, MSB and LSB columns get fixed widths, and column 2 also gets the Boolean
         // renderer directly.
         tc.setCellRenderer(table.getDefaultRenderer(Boolean.class));

         tc = table.getColumnModel().getColumn(3);
         tc.setResizable(false);

         tc = table.getColumnModel().getColumn(4);
         tc.setResizable(false);

         moduleData.m_visited = true;
         HTableUtils.sizeAllColumns(table);
      }
   }

   //--------------------------------------------------------------------------
   public ModuleData getModuleData()
   {
      return m_moduleData;
   }

   //--------------------------------------------------------------------------
   /** Determine if the file type is either Verilog, VHDL or
    * System Verilog. If not return empty string.
    */
   private String getLanguage(File file)
   {
      // VHDL is tested first, then Verilog, then the sv extension; a file matching none yields an
      // empty string, which the multi-file constructor filters out.
      if (HFileView.isVhdlFile(file))
      {
         return VHDL;
      }
      if (HFileView.isVerilogFile(file))
      {
         return VERILOG;
      }
      if (isSystemVerilogFile(file))
      {
         return SYSTEM_VERILOG;
      }

      return "";    //NON-NLS
   }

   private boolean isSystemVerilogFile(File f)
   {
      // Only the lowercase extension sv counts, because equals is case sensitive, so SV is not
      // matched.
      String ext = HFileUtils.getExtension(f);
      return Strings.isValid(ext) && ext.equals("sv"); //NON-NLS
   }


   //--------------------------------------------------------------------------
   /** Insert module text at the caret position in the editor
    */
   private void pasteToFile()
   {
      // An empty editor gets the full text with header and libraries, while a non-empty one gets
      // only the module or entity body. The text goes in at the caret and is then selected; if the
      // insert throws BadLocationException the same range is still selected.
      ModuleData moduleData = m_fileModuleData.get(m_selectedFile);
      String text;
      if (m_codeEditor.getDocument().getLength() == 0)
      {
         text = moduleData.getModuleText();
      }
      else
      {
         text = moduleData.getBody();
      }

      int start = m_codeEditor.getCaretPosition();
      int end = start + text.length();

      try
      {
         m_codeEditor.getDocument().insertString(start, text, null);
      }
      catch (BadLocationException e)
      {
         /*ignore*/
      }
      m_codeEditor.select(start, end);
   }

   //--------------------------------------------------------------------------
   /** Write text to the files.
    */
   private void writeToFiles()
   {
      // Writes each visited module's full text through an OutputStreamWriter in the platform
      // default charset; an IOException is printed and the loop moves on to the next file.
      for (File file : m_fileModuleData.keySet())
      {
         FileOutputStream fos = null;
         OutputStreamWriter streamWriter = null;

         try
         {
            fos = new FileOutputStream(file.getAbsolutePath());
            streamWriter = new OutputStreamWriter(fos);
            ModuleData moduleData = m_fileModuleData.get(file);
            if (moduleData.m_visited)
            {
               String msg = moduleData.getModuleText();
               streamWriter.write(msg);
            }
         }
         catch (IOException e)
         {
            e.printStackTrace();
         }
         finally
         {
            // Each flush and close runs in its own try block, so a failure in one step still lets
            // the later steps run.
            try
            {
               if (streamWriter != null)
               {
                  streamWriter.flush();
               }
            }
            catch (IOException e)
            {
               e.printStackTrace();
            }

            try
            {
               if (streamWriter != null)
               {
                  streamWriter.close();
               }
            }
            catch (IOException e)
            {
               e.printStackTrace();
            }

            try
            {
               if (fos != null)
               {
                  fos.flush();
               }
            }
            catch (IOException e)
            {
               e.printStackTrace();
            }
            try
            {
               if (fos != null)
               {
                  fos.close();
               }
            }
            catch (IOException e)
            {
               e.printStackTrace();
            }
         }
      }
   }

   //--------------------------------------------------------------------------
   public void setSelectionListener(SelectionListener l)
   {
      // Replaces any earlier listener, because only one is kept.
      m_listener = l;
   }

   //--------------------------------------------------------------------------
   private void notifyListener()
   {
      if (m_listener != null)
      {
         m_listener.selectionChanged();
      }
   }

   /**
    * State of one file: names, language tag, port rows and the two flags read by the OK and Cancel
    * checks, plus the text generators. getModuleText joins a timescale line for non-VHDL types, a
    * comment header, libraries for VHDL only, and the body; getBody alone is used when pasting
    * into a non-empty editor.
    */
   private class ModuleData
   {
      //See PortTableModel.m_rows for how
      //table data is organized.
      public PortTableModel m_portTableModel;
      public String m_name;
      public String m_architecture;
      public String m_type;      //Language: VHDL, Verilog or SystemVerilog
      /**
       * m_visited is set by updateModuleData, and m_changed by the port cell editors.
       */
      public boolean m_visited;
      public boolean m_changed;

      //--------------------------------------------------------------------------
      public ModuleData(String type)
      {
         // Starts with one blank port row, so the table is not empty on first show, and with the
         // architecture name Behavioral, which only VHDL output uses; createActionContent then
         // fills in m_name.
         m_type = type;
         m_visited = false; //File selected in the list.
         m_changed = false; //Port data edited.
         m_name = "";
         m_architecture = "Behavioral"; //NON-NLS
         m_portTableModel = new PortTableModel(this);
         m_portTableModel.add("");
      }

      //--------------------------------------------------------------------------
      public String[] getDirections()
      {
         // VHDL uses in, out and inout; every other type, an empty one included, gets the Verilog
         // words.
         return m_type.equals(VHDL) ? m_directions_vhdl :
            m_directions_verilog;
      }

      //--------------------------------------------------------------------------
      /** Check the port names and bit values.
       */
      public boolean isDataValid()
      {
         return m_portTableModel.isDataValid();
      }

      //--------------------------------------------------------------------------
      /** Print the module data to standard output.
       */
      public void printDebugData()
      {
         // Prints name, architecture, type and one line per port row with all five columns, rows
         // with blank names included.
         String fragment = "Name: " + m_name + "\n"; //NON-NLS
         fragment += "Arch: " + m_architecture + "\n"; //NON-NLS
         fragment += "Type: " + m_type + "\n"; //NON-NLS
         StringBuilder msg = new StringBuilder(fragment);
         int numRows = m_portTableModel.getRowCount();

         for (int i = 0; i < numRows; i++)
         {
            fragment = "name:" + m_portTableModel.getValueAt(i, 0) + "  ";     //NON-NLS
            msg.append(fragment);
            fragment = "dir:" + m_portTableModel.getValueAt(i, 1) + "  ";       //NON-NLS
            msg.append(fragment);
            fragment = "bus:" + m_portTableModel.getValueAt(i, 2) + "  ";       //NON-NLS
            msg.append(fragment);
            fragment = "msb:" + m_portTableModel.getValueAt(i, 3) + "  ";       //NON-NLS
            msg.append(fragment);
            fragment = "lsb:" + m_portTableModel.getValueAt(i, 4) + "\n";       //NON-NLS
            msg.append(fragment);
         }
         System.out.print(msg.toString());
      }

      //--------------------------------------------------------------------------
      /** Get text of module.
       */
      public String getModuleText()
      {
         // The order is fixed: timescale, header, libraries, body; for VHDL the first part is
         // empty and for other types the libraries part is.
         String text = getIncludes();
         text += getHeader();
         text += getLibraries();
         text += getBody();
         return text;
      }

      //--------------------------------------------------------------------------
      /** Non-VHDL files start with a timescale directive.
       */
      private String getIncludes()
      {
         // Every non-VHDL type, SystemVerilog included, gets the timescale line.
         String includes = "";
         if (!m_type.equals(VHDL) )
         {
            includes = "`timescale 1ns / 1ps\n"; //NON-NLS
         }
         return includes;
      }

      //--------------------------------------------------------------------------
      /** Get text of body.
       */
      private String getBody()
      {
         return  m_type.equals(VHDL) ?
            getVHDLBody() : getVerilogBody();
      }

      //--------------------------------------------------------------------------
      /** Get text of Verilog body.
       */
      private String getVerilogBody()
      {
         // Rows with empty names are skipped, and commas go only between written ports. Example: a
         // as input and d as an output bus with MSB 7 and LSB 0 give "module top(", "    input
         // a,", "    output [7:0] d", "    );", "endmodule". MSB and LSB are written only for bus
         // rows, in the order stored.
         StringBuilder body = new StringBuilder();
         String fragment = "module " + m_name + "(\n"; //NON-NLS
         body.append(fragment);
         boolean addComma = false;
         int numRows = m_portTableModel.getRowCount();

         for (int i = 0; i < numRows; i++)
         {
            String name = (String) m_portTableModel.getValueAt(i, 0);
            if (!name.isEmpty() )
            {
               if (addComma)
               {
                  body.append(",\n"); //NON-NLS
               }
               else
               {
                  addComma = true;
               }
               fragment = "    " + m_portTableModel.getValueAt(i, 1) + " ";  //NON-NLS
               body.append(fragment);
               if ( (Boolean) m_portTableModel.getValueAt(i, 2) )
               {
                  fragment = "[" +
                     m_portTableModel.getValueAt(i, 3) + //msb
                     ":" +
                     m_portTableModel.getValueAt(i, 4) + //lsb
                     "] ";  //NON-NLS
                  body.append(fragment);
               }
               body.append(m_portTableModel.getValueAt(i, 0)); //name
            }
         }
         fragment = "\n    );\n";  //NON-NLS
         fragment += "endmodule\n";     //NON-NLS
         body.append(fragment);

         return body.toString();
      }

      //--------------------------------------------------------------------------
      /** Get text of VHDL body.
       */
      private String getVHDLBody()
      {
         // Ports are joined with semicolons, and later ones are indented to line up under the
         // first. Example: clk as in and q as an out bus with MSB 7 and LSB 0 give "    Port ( clk
         // : in STD_LOGIC;" then "           q : out STD_LOGIC_VECTOR (7 downto 0));".
         StringBuilder body = new StringBuilder();
         String fragment = "entity " + m_name + " is\n"; //NON-NLS
         body.append(fragment);
         String ports = "    Port ( ";  //NON-NLS
         int numRows = m_portTableModel.getRowCount();

         boolean firstPort = true;
         String indent = "";
         int validPortCount = 0;
         for (int i = 0; i < numRows; i++)
         {
            String name = (String) m_portTableModel.getValueAt(i, 0);
            if (!name.isEmpty() )
            {
               validPortCount++;
               if (firstPort)
               {
                  firstPort = false;
               }
               else
               {
                  ports += ";\n";   //NON-NLS
                  indent = "           ";   //NON-NLS
               }
               fragment = indent + m_portTableModel.getValueAt(i, 0) +  //Name
                          " : ";    //NON-NLS
               ports += fragment;
               fragment = m_portTableModel.getValueAt(i, 1) + //Direction
                          " STD_LOGIC";  //NON-NLS
               ports += fragment;
               if ( (Boolean) m_portTableModel.getValueAt(i, 2) ) //Bus?
               {
                  ports += "_VECTOR ";   //NON-NLS
                  int from = (Integer) m_portTableModel.getValueAt(i, 3); //MSB
                  int to = (Integer) m_portTableModel.getValueAt(i, 4); //LSB
                  // An MSB below the LSB gives an ascending "to" range, anything else "downto":
                  // MSB 0 and LSB 7 give (0 to 7), while equal values such as 0 and 0 give (0
                  // downto 0).
                  String range = from < to ? " to ": " downto "; //NON-NLS
                  fragment = "(" + from + range + to + ")";    //NON-NLS
                  ports += fragment;
               }
            }
         }
         ports += ");\n"; //NON-NLS
         // validPortCount stays 0 when every row has an empty name, and the whole Port clause is
         // then replaced by a VHDL comment line.
         fragment =  validPortCount > 0 ? ports : "--  Port ( );\n"; //NON-NLS
         fragment += "end " +  m_name + ";\n\n"; //NON-NLS
         // The architecture is left empty between begin and end and names m_name as the entity it
         // belongs to.
         fragment += "architecture " + m_architecture + " of " +  m_name + " is\n\n"; //NON-NLS
         fragment += "begin\n\n\n"; //NON-NLS
         fragment += "end " +  m_architecture + ";\n"; //NON-NLS
         body.append(fragment);
         return body.toString();
      }

      //--------------------------------------------------------------------------
      /** Get text of libraries.
       */
      private String getLibraries()
      {
         // Only VHDL gets the IEEE library lines plus the commented-out optional ones; other types
         // get an empty string.
         String libraries = "";
         if (m_type.equals(VHDL) )
         {
            libraries = "library IEEE;\n"; //NON-NLS
            libraries += "use IEEE.STD_LOGIC_1164.ALL;\n"; //NON-NLS
            libraries += "\n"; //NON-NLS
            libraries +=
               "-- Uncomment the following library declaration if using\n"; //NON-NLS
            libraries +=
               "-- arithmetic functions with Signed or Unsigned values\n"; //NON-NLS
            libraries += "--use IEEE.NUMERIC_STD.ALL;\n"; //NON-NLS
            libraries += "\n"; //NON-NLS
            libraries +=
               "-- Uncomment the following library declaration if instantiating\n"; //NON-NLS
            libraries += "-- any Xilinx leaf cells in this code.\n"; //NON-NLS
            libraries += "--library UNISIM;\n"; //NON-NLS
            libraries += "--use UNISIM.VComponents.all;\n"; //NON-NLS
            libraries += "\n"; //NON-NLS
         }

         return libraries;
      }

      //--------------------------------------------------------------------------
      /** Get text of header.
       */
      private String getHeader()
      {
         return  m_type.equals(VHDL) ? getVHDLHeader() : getVerilogHeader();
      }

      //--------------------------------------------------------------------------
      /** Get text of Verilog header.
       */
      private String getVerilogHeader()
      {
         // Comment banner with blank fields except the creation time from getDate and the module
         // name, followed by two blank lines.
         String header =
            "//////////////////////////////////////////////////////////////////////////////////\n"; //NON-NLS
         header += "// Company: \n";  //NON-NLS
         header += "// Engineer: \n"; //NON-NLS
         header += "// \n"; //NON-NLS
         header += "// Create Date: " + getDate() + "\n"; //NON-NLS
         header += "// Design Name: \n";  //NON-NLS
         header += "// Module Name: " + m_name + "\n"; //NON-NLS
         header += "// Project Name: \n";  //NON-NLS
         header += "// Target Devices: \n";   //NON-NLS
         header += "// Tool Versions: \n";   //NON-NLS
         header += "// Description: \n";  //NON-NLS
         header += "// \n";  //NON-NLS
         header += "// Dependencies: \n"; //NON-NLS
         header += "// \n";  //NON-NLS
         header += "// Revision:\n"; //NON-NLS
         header += "// Revision 0.01 - File Created\n"; //NON-NLS
         header += "// Additional Comments:\n"; //NON-NLS
         header += "// \n";  //NON-NLS
         header += "//////////////////////////////////////////////////////////////////////////////////\n"; //NON-NLS

         header += "\n"; //NON-NLS
         header += "\n"; //NON-NLS

         return header;
      }

      //--------------------------------------------------------------------------
      /** Get text of VHDL header.
       */
      private String getVHDLHeader()
      {
         // The same banner in VHDL comment style, with the architecture name added to the module
         // line.
         String header =
            "----------------------------------------------------------------------------------\n"; //NON-NLS
         header += "-- Company: \n"; //NON-NLS
         header += "-- Engineer: \n";  //NON-NLS
         header += "-- \n";  //NON-NLS
         header += "-- Create Date: " + getDate() + "\n";  //NON-NLS
         header += "-- Design Name: \n"; //NON-NLS
         header += "-- Module Name: " + m_name + " - " + m_architecture + "\n"; //NON-NLS
         header += "-- Project Name: \n";    //NON-NLS
         header += "-- Target Devices: \n";  //NON-NLS
         header += "-- Tool Versions: \n";   //NON-NLS
         header += "-- Description: \n"; //NON-NLS
         header += "-- \n";  //NON-NLS
         header += "-- Dependencies: \n";    //NON-NLS
         header += "-- \n";  //NON-NLS
         header += "-- Revision:\n"; //NON-NLS
         header += "-- Revision 0.01 - File Created\n"; //NON-NLS
         header += "-- Additional Comments:\n"; //NON-NLS
         header += "-- \n";  //NON-NLS
         header += "----------------------------------------------------------------------------------\n";  //NON-NLS

         header += "\n"; //NON-NLS
         header += "\n"; //NON-NLS

         return header;
      }
   }

   public static String getDate()
   {
      SimpleDateFormat dateFormat;
      // Three patterns chosen by locale: month/day/year with a 12-hour clock and AM/PM marker for
      // North American locales, year/month/day with 24-hour time for Asian locales, and
      // day.month.year with 24-hour time otherwise. A new formatter is created on each call.
      if (HLocaleUtils.isNorthAmericanLocale())
      {
         dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");     //NON-NLS
      }
      else if (HLocaleUtils.isAsianLocale())
      {
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");     //NON-NLS
      }
      else
      {
         dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");     //NON-NLS
      }
      Date now = new Date();
      return dateFormat.format(now);
   }

   /** Port table model.
    *
    */
   private class PortTableModel extends AbstractTableModel
   {
      private boolean m_msbIsValid = true;
      private boolean m_lsbIsValid = true;
      /**
       * Column indices; the table's editors and renderers use the same numbers as literals 0 to 4.
       */
      private static final int PORT_NAME_COL = 0;
      private static final int DIRECTION_COL = 1;
      private static final int BUS_COL = 2;
      private static final int MSB_COL = 3;
      private static final int LSB_COL = 4;
      private static final int NUM_COLS = 5;

      private ArrayList <PortRow> m_rows = new ArrayList <>();
      /**
       * Direction words copied from the owning module when the model is built; each new PortRow
       * fills its own combo model from this list.
       */
      private ArrayList <String> m_directions = new ArrayList <>();

      //----------------------------------------------------------------------------
      private PortTableModel(ModuleData moduleData)
      {
         Collections.addAll(m_directions, moduleData.getDirections());
      }
      //----------------------------------------------------------------------------
      /** Container class for a row of the table.
       */
      private class PortRow
      {
         public String m_name;
         public DefaultComboBoxModel m_directionComboModel;
         public Boolean m_bus;
         public Integer m_msb;
         public Integer m_lsb;

         public PortRow(String name)
         {
            // The direction is not a field but the selected item of a per-row combo model. Adding
            // the first element to an empty DefaultComboBoxModel selects it, so a new row starts
            // with the first direction; MSB and LSB start at 0 and the bus flag off.
            m_name = name;
            m_directionComboModel = new DefaultComboBoxModel();
            for (String direction : m_directions)
            {
               m_directionComboModel.addElement(direction);
            }
            m_msb = 0;
            m_lsb = 0;
            m_bus = false;
         }
      }

      //----------------------------------------------------------------------------
      @Override
      public int getRowCount() {
         return m_rows.size();
      }

      //----------------------------------------------------------------------------
      @Override
      public int getColumnCount() {
         return PortTableModel.NUM_COLS;
      }

      //----------------------------------------------------------------------------
      /** Validate the dialog prior to submitting it.
       * @return true if the data is valid.
       */
      public boolean isDataValid()
      {
         // Every name, blank ones included, must pass the ASCII check, and the first failure shows
         // a message and returns false; otherwise the result is the two MSB and LSB flags.
         ArrayList<String> names = getNames();

         for (String name : names)
         {
            if (!Strings.isStringEnglishLanguage(name) )
            {
               SwingUtils.issueUseASCIIMessage(DefineModulesDialog.this, TITLE, "for port name");
               return false;
            }
         }
         return m_msbIsValid && m_lsbIsValid;
      }

      //----------------------------------------------------------------------------
      /** Get list of names.
       */
      public ArrayList<String> getNames()
      {
         ArrayList<String> names = new ArrayList<>();
         for (PortRow row : m_rows)
         {
            names.add(row.m_name);
         }

         return names;
      }

      //----------------------------------------------------------------------------
      @Override
      public boolean isCellEditable(int row, int col)
      {
         // MSB and LSB are editable only while the row's bus flag is set; every other cell is
         // always editable.
         if (col == MSB_COL || col == LSB_COL)
         {
            return ((Boolean) getValueAt(row,BUS_COL));
         }
         return true;
      }

      //----------------------------------------------------------------------------
      @Override
      public String getColumnName( final int column )
      {
         switch ( column )
         {
            case PORT_NAME_COL:
               return "Port Name"; //NON-NLS
            case DIRECTION_COL:
               return "Direction"; //NON-NLS
            case BUS_COL:
               return "Bus"; //NON-NLS
            case MSB_COL:
               return "MSB"; //NON-NLS
            case LSB_COL:
               return "LSB"; //NON-NLS
            default:
               return "";              //NON-NLS
         }
      }

      //----------------------------------------------------------------------------
      @Override
      public Object getValueAt( final int row, final int col )
      {
         // The direction is read from the row combo's selected item; an unknown column gives an
         // empty string.
         PortRow r = m_rows.get(row);
         ComboBoxModel comboModel = r.m_directionComboModel;

         switch ( col )
         {
            case PORT_NAME_COL:
               return r.m_name;
            case DIRECTION_COL:
               return  comboModel.getSelectedItem();
            case BUS_COL:
               return r.m_bus;
            case MSB_COL:
               return r.m_msb;
            case LSB_COL:
               return r.m_lsb;
         }

         return "";
      }

      //----------------------------------------------------------------------------
      @Override
      public void setValueAt( final Object aValue, final int row, final int col )
      {
         // Null values are ignored. The direction column is accepted but stores nothing here,
         // because DirectionCellEditor writes it through setDirection. A bus change also fires
         // updates for MSB and LSB so their editable state and shading are redrawn.
         if (aValue == null)
            return;

         boolean updated = true;
         PortRow r = m_rows.get(row);
         ComboBoxModel comboModel = r.m_directionComboModel;

         switch ( col )
         {
            case PORT_NAME_COL:
               r.m_name = (String) aValue;
               break;
            case DIRECTION_COL:
               break;
            case BUS_COL:
               r.m_bus = (Boolean) aValue;
               break;
            case MSB_COL:
               r.m_msb = (Integer) aValue;
               break;
            case LSB_COL:
               r.m_lsb = (Integer) aValue;
               break;
            default:
               updated = false;
         }

         if(updated)
         {
            fireTableCellUpdated(row, col);
            if ( col == BUS_COL)
            {
               fireTableCellUpdated(row, MSB_COL);
               fireTableCellUpdated(row, LSB_COL);
            }
         }
      }

      //----------------------------------------------------------------------------
      @Override
      public Class getColumnClass( final int col )
      {
         // The class comes from row 0's value, giving String, the direction item's class, Boolean,
         // Integer and Integer, so at least one row must exist.
         return getValueAt(0,col).getClass();
      }

      //----------------------------------------------------------------------------
      public String getName(int idx)
      {
         return m_rows.get(idx).m_name;
      }

      //----------------------------------------------------------------------------
      public void setName(int row, String name)
      {
         if (row >= 0 && row < m_rows.size())
         {
            // Trims surrounding spaces; out-of-range rows are ignored, and a null name is stored
            // as null.
            m_rows.get(row).m_name = name != null ? name.trim() : null;
         }
      }

      //----------------------------------------------------------------------------
      public int getSize()
      {
         return m_rows.size();
      }

      //----------------------------------------------------------------------------
      public void remove(String name)
      {
         // Removes only the first row with that name; the loop stops right after the removal so
         // the iterator is not used on the changed list.
         for (PortRow r : m_rows)
         {
            if (r.m_name.equals(name))
            {
               m_rows.remove(r);
               break;
            }
         }
      }

      //----------------------------------------------------------------------------
      public void remove(int ind)
      {
         // Indices at or beyond the size are ignored.
         if (m_rows.size() > ind)
         {
            m_rows.remove(ind);
         }
      }

      //----------------------------------------------------------------------------
      public void clear()
      {
         m_rows.clear();
      }

      //----------------------------------------------------------------------------
      public boolean contains(String name)
      {
         for (PortRow r : m_rows)
         {
            if (r.m_name.equals(name))
            {
               return true;
            }
         }
         return false;
      }

      //----------------------------------------------------------------------------
      public int indexOf(String name)
      {
         // Returns the position of the first row with that name, or -1 when none matches.
         int counter = 0;
         for (PortRow r : m_rows)
         {
            if (r.m_name.equals(name))
            {
               return counter;
            }
            counter++;
         }
         return -1;
      }

      //----------------------------------------------------------------------------
      public void add(String name)
      {
         m_rows.add(new PortRow(name));
      }

      //----------------------------------------------------------------------------
      public void replace(String oldName, String newName)
      {
         // Leaves the rows untouched when no row has the old name.
         int index = indexOf(oldName);
         if (index  == -1)
         {
            return;
         }
         PortRow row = m_rows.get(index);
         row.m_name = newName;
      }

      //----------------------------------------------------------------------------
      public void swap(String name1, String name2)
      {
         swap(indexOf(name1), indexOf(name2));
      }

      //----------------------------------------------------------------------------
      public void swap(int index1, int index2)
      {
         Collections.swap(m_rows, index1 ,index2);
      }

      //----------------------------------------------------------------------------
      public ComboBoxModel getComboBoxModel(int row)
      {
         return m_rows.get(row).m_directionComboModel;
      }

      //----------------------------------------------------------------------------
      protected void initSelectableTable( Iterator objIter )
      {
      }

      //----------------------------------------------------------------------------
      protected void initPopup( JPopupMenu p )
      {
      }

      //----------------------------------------------------------------------------
      public String getDirection(int row)
      {
         // Returns null for an index outside the rows.
         return row >= 0 && row < m_rows.size() ?
            (String)m_rows.get(row).m_directionComboModel.getSelectedItem() :
            null;
      }

      //----------------------------------------------------------------------------
      public void setDirection(int row, String directionName)
      {
         // Sets the row combo's selected item; out-of-range rows are ignored.
         if (row >= 0 && row < m_rows.size())
         {
            DefaultComboBoxModel comboModel = m_rows.get(row).m_directionComboModel;
            comboModel.setSelectedItem(directionName);
         }
      }
   }

   /** Listener for selection changed.
    */
   public static interface SelectionListener
   {
      /**
       * Called after each row add, remove or move in the port table.
       */
      void selectionChanged();
   }

   /**
    * Combo-box editor for column 1. It remembers which module its combo model was built for and
    * rebuilds that model from the module's directions when the shown module has changed. The
    * chosen direction is stored into the port model only if the module is still the one that
    * opened the editor, and that module is then marked changed.
    */
   private class DirectionCellEditor extends DefaultCellEditor
   {
      private ModuleData m_data;
      private int m_row;
      public DirectionCellEditor()
      {
         super(new JComboBox());
      }

      @Override
      public boolean stopCellEditing()
      {
         if (m_data == m_moduleData)
         {
            Object value = ((JComboBox)editorComponent).getSelectedItem();
            if (value != null)
            {
               m_moduleData.m_changed = true;
               m_moduleData.m_portTableModel.setDirection(m_row, value.toString());
            }
         }
         return super.stopCellEditing();
      }
      @Override
      public Component getTableCellEditorComponent(
         JTable table,
         Object value,
         boolean isSelected,
         int row,
         int column
         )
      {
         JComboBox combo = (JComboBox)editorComponent;
         if (m_data != m_moduleData)
         {
            m_data = m_moduleData;
            combo.setModel(
               new DefaultComboBoxModel<>(
                  getModuleData().getDirections()));
         }
         m_row = row;
         // The combo opens on the row's stored direction, not on the value passed in.
         combo.setSelectedItem(m_data.m_portTableModel.getDirection(m_row));
         return super.getTableCellEditorComponent(table,
                                                  value,
                                                  isSelected,
                                                  row,
                                                  column);
      }
   }
   /**
    * Combo-based cell component that this table uses as the renderer for column 1; it serves each
    * row's own combo model from the port table. The focus handling below acts only while the combo
    * is editable.
    */
   private class DirectionEditor extends HEnumCellEditor
   {
      private int m_currentRow = 0;
      private String m_currentInput = "";
      private ComboBoxModel m_currentModel = null;

      //-----------------------------------------------------------------------------
      public DirectionEditor()
      {
         super();
         m_comboBox.setEditable(false);

         m_comboBox.setFocusable(true);
         m_comboBox.getEditor().getEditorComponent().addFocusListener(
            new FocusAdapter()
               {
                  @Override
                  public void focusLost(FocusEvent e)
                  {
                     if (e.getSource().equals(
                            m_comboBox.getEditor().getEditorComponent()) &&
                         m_comboBox.isEditable())
                     {
                        // Row 0's direction is saved before the typed text is taken and is put
                        // back if it changed, unless row 0 itself is the selected row.
                        String row0 = null;
                        if (m_portTablePanel.getTable().getSelectedRow() != 0)
                        {
                           row0 = m_moduleData.m_portTableModel.getDirection(0);
                        }
                        m_comboBox.setSelectedItem(m_comboBox.getEditor().getItem());
                        m_currentInput = "";
                        if (row0 != null)
                        {
                           if (!m_moduleData.m_portTableModel.getDirection(0).equals(row0))
                           {
                              m_moduleData.m_portTableModel.setDirection(0, row0);
                           }
                        }
                     }
                  }

                  @Override
                  public void focusGained(FocusEvent e)
                  {

                     // On focus the editor text is repainted, focused and fully selected, and any
                     // pending typed input is dropped.
                     m_comboBox.getEditor().getEditorComponent().repaint();
                     m_comboBox.getEditor().getEditorComponent().requestFocus();
                     m_comboBox.getEditor().selectAll();
                     m_currentInput = "";
                  }
               });

      }

      //-----------------------------------------------------------------------------
      @Override
      protected void setEnumValue(int row, int column, Object selectedItem)
      {
      }

      //-----------------------------------------------------------------------------
      @Override
      protected ComboBoxModel getComboBoxModel(int row)
      {
         // When the row changes with typed input pending, that input is selected in the previous
         // row's model and, if the combo's current list lacks it, added to the list of the row now
         // requested. The row and model are then remembered, and the row's own model is returned.
         if (m_currentRow != row && m_currentModel != null &&
             ! m_currentInput.isEmpty())
         {
            m_currentModel.setSelectedItem(m_currentInput);
            MutableComboBoxModel dataModel = (MutableComboBoxModel)m_comboBox.getModel();
            boolean isFound = false;
            for (int ii = 0; ii < dataModel.getSize(); ii++)
            {
               String element = (String)dataModel.getElementAt(ii);
               if (element.equals(m_currentInput))
               {
                  isFound = true;
                  break;
               }
            }
            if (!isFound)
            {
               ((DefaultComboBoxModel)m_moduleData.m_portTableModel.getComboBoxModel(row)).
                  addElement(m_currentInput);
            }
            m_currentInput = "";
         }
         m_currentRow = row;
         m_currentModel = m_moduleData.m_portTableModel.getComboBoxModel(row);
         return m_moduleData.m_portTableModel.getComboBoxModel(row);
      }
   }

   /**
    * Checkbox editor for column 2 that reads and writes the bus flag in the current module's port
    * model and marks that module changed on every write.
    */
   private class BusEditor extends HBooleanCellEditor
   {
      @Override
      protected boolean getBooleanValue(int row, int col)
      {
         // View indices are converted to model indices before they reach the port model.
         col = m_portTablePanel.getTable().convertColumnIndexToModel(col);
         row = m_portTablePanel.getTable().convertRowIndexToModel(row);
         return (Boolean) m_moduleData.m_portTableModel.getValueAt(row, col);
      }

      @Override
      protected void setBooleanValue(int row, int col, boolean val)
      {
         col = m_portTablePanel.getTable().convertColumnIndexToModel(col);
         row = m_portTablePanel.getTable().convertRowIndexToModel(row);
         m_moduleData.m_changed = true;
         m_moduleData.m_portTableModel.setValueAt(val, row, col);
      }

      //-----------------------------------------------------------------------------
      @Override
      public Component getTableCellEditorComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   int row,
                                                   int column)
      {
         Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
         // The background is the selection color when selected; otherwise it is the user's window
         // color, or the table's own background under the upgraded look and feel.
         Color bgColor = isSelected ?
            m_portTablePanel.getTable().getSelectionBackground() :
               UserPreferences.sharedInstance().
                  getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND);
         if (HSystem.upgradeLookAndFeel())
         {
            bgColor = isSelected ?
               m_portTablePanel.getTable().getSelectionBackground() :
                  m_portTablePanel.getTable().getBackground();
         }
         c.setBackground(bgColor);
         return c;
      }
   }

/* Bit cell editor. */
private class BitEditor extends HIntegerCellEditor
   {
      /**
       * One spinner model, 0 up to Integer.MAX_VALUE in steps of 1, is shared by every MSB and LSB
       * cell this editor serves, so negative bit indices cannot be entered.
       */
      SpinnerNumberModel m_model = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);

      @Override
      protected boolean isEnabled(int row, int column)
      {
         // Enabled only when the row's bus flag in column 2 is set.
         return ((Boolean) m_portTablePanel.getTable().getModel().getValueAt(row, 2)); //Bus
      }

      @Override
      public boolean isCellEditable(EventObject e)
      {
         return super.isCellEditable(e);
      }

      @Override
      protected SpinnerNumberModel getSpinnerModel(int row, int column)
      {
         return m_model;
      }

      @Override
      protected void setIntegerValue(Integer i, int row, int col)
      {
         // Any stored MSB or LSB value marks the module changed.
         m_moduleData.m_changed = true;
         m_moduleData.m_portTableModel.setValueAt(i, row, col);
      }

      @Override
      public Component getTableCellEditorComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   int row,
                                                   int column)
      {
         Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
         // Focus is requested one event later and the text selected one event after that, so
         // typing replaces the whole number once the spinner is showing.
         SwingUtilities.invokeLater(
            () ->
            {
               ((HSpinner)c).getTextField().requestFocus();
               SwingUtilities.invokeLater(() ->
                  {
                     ((HSpinner)c).getTextField().selectAll();
                  });
            }
         );
         return c;
      }
   }

/* Bit Cell Renderer. */
private class BitRenderer extends NumberCellRenderer
{
   @Override
   public Component getTableCellRendererComponent(JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int column)
   {
      // Bus rows use the table's normal colors; other rows keep their background but show the
      // number in light gray.
      Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      boolean enabled = ((Boolean) m_portTablePanel.getTable().getModel().getValueAt(row, 2));
      if (enabled)
      {
         component.setBackground(table.getBackground());
         component.setForeground(table.getForeground());
      }
      else
      {
         component.setForeground(Color.lightGray);
      }
      return component;
   }
}

/**
 * Copies a field's full text into the current module on every insert or remove: the module-name
 * document goes to m_name and any other document to m_architecture, while attribute-only changes
 * are ignored. Because it writes live, it must be detached while updateModuleData loads another
 * module.
 */
private class DocumentHandler implements  DocumentListener
{

   @Override
   public void changedUpdate(DocumentEvent e)
   {
   }

   @Override
   public void insertUpdate(DocumentEvent e)
   {
      updateText(e);
   }

   @Override
   public void removeUpdate(DocumentEvent e)
   {
      updateText(e);
   }

   private void updateText(DocumentEvent e)
   {
      try
      {
         String text = e.getDocument().getText(0,e.getDocument().getLength());
         if (m_moduleNameTF.getDocument() == e.getDocument())
         {
            m_moduleData.m_name = text;
         }
         else
         {
            m_moduleData.m_architecture = text;
         }
      }
      catch (BadLocationException e1)
      {
         e1.printStackTrace();
      }
   }
}
}
