package ui.dlg.design.source;

import com.jidesoft.grid.StyledTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import ui.PlanAhead;
import ui.cmd.DesignCommands;
import ui.cmd.LabtoolsCommands;
import ui.cmd.ProjectCommands;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPMgr;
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
import ui.dlg.project.newproject.NewProjectWizard;
import ui.dlg.project.settings.simulation.ProjectSettingsSimSetChooser;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRendererWrappers;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.table.editor.HEnumCellEditor;
import ui.utils.swing.table.editor.HStringCellEditor;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * The table panel for the Source Add/Create/Edit Dialog box.
 */
public class SrcChooserPanel extends HTablePanel implements TableModelListener {
  /**
   * Callback contract with a single no-argument method for observers of a selection change;
   * nothing in this panel calls it.
   */
  public interface SelectionListener
  {
      public void selectionChanged();
  }

  protected Dialog m_parent;    // Component that contains us
  private Project m_project;    // Contains Source/Fileset info

  // Cached values from m_project, but needed when we're outside of a project.
  private String m_projDir;
  private String m_projName;

  private AddSrcType m_type;    // Defines what kind of content we're dealing w/
  /**
   * True only when the type is SOURCES and, in the project constructor, the project is absent or
   * in RTL mode. This flag decides whether the include-scan checkbox, the target language row and
   * the "Create File..." item appear.
   */
  private boolean m_isRTLMode;
  private SrcChooserTable m_fileTable;    // The table object
  private HCheckBox m_importCB;  // Makes a (local) copy ("import")
  private HCheckBox m_recurseCB;    // Includes subdirectories
  private HCheckBox m_includeCB;  // Scans for RTL include files and adds them into the project
  private HCheckBox m_includeDesignSourcesForSimCB;  // Includes all design files for simulation fileset
  private SimSetChooser m_simSetChooser;  // Lists simulationsets to add file(s) to
  private HCheckBox m_makeSimSetActiveCB; // Used to make the current simulation set active
  private HTextField m_newSimSetTF;   // Used to enter a new simulation set name
  private HComboBox m_targetLanguageCB;   // Used to set the language of the imported source file
  private HComboBox m_targetSimulationLanguageCB; // Used to set the language of the simulation if different from the language of the source file
  private ReconfigSetChooser m_rmSetChooser;  // Selects the RM set to dump files into
  /**
   * Reset to -1 by updateButtons whenever the table becomes empty; the Top column state itself is
   * held by the table through getTopFile and setTopFile.
   */
  private int m_topRow = -1;    // Defines the row containing the design Top
  private static final String TOP_COLUMN_NAME = "Top";
  private static String TOP_TIP = "Specify the netlist that contains the design Top module"; 
  /**
   * Its text forms the first line of the Top column header tooltip that addRenderersAndEditor
   * builds for gate-level sources.
   */
  private static HResource TOP_RESOURCE = PAResourceQtoS.SrcChooserPanel_SPECIFY_NETLIST_THAT_CONTAINS; 
  /**
   * Maps a module name to the table file recorded for it by createFile. AddSourcesTask.runTask
   * reads it for sysgen and block diagram sources. Creating a second module with the same name
   * replaces the earlier entry.
   */
  private Map<String, File> m_modulesToCreate = new HashMap<>();  //stash a module name and file and create a sysgen sub-design once all files are added
  /**
   * Set by createFile, from the sysgen dialog or the language combo or project, and passed to the
   * sysgen create command in AddSourcesTask.runTask.
   */
  private String m_targetLanguage;
  /**
   * Holds the last file-creation dialog so getSrcFileDialog can expose it; it stays null until
   * "Create File..." has been used for a non-sysgen type.
   */
  private CreateSrcFileDialog m_sfd;
  /**
   * Built in createNorthPanel; AddSourcesTask uses its selection as the target design file set
   * when one is chosen.
   */
  private SourceSetChooser m_srcSetChooser;
  
   /**
    * Public c'tor that allows the caller to specify what kind of content
    * we'll be supporting.  This constructor is intended to be used
    * for non-project contexts where m_project is null.
    * 
    * @param projDir The working (project) directory that we'll use as the
    * default directory for browsed-to files.
    * @param projName The name of the project the user chose (e.g. foo), which
    * we'll use to extract the roots of a fileset directory (e.g.
    * foo.srcs/sources_1
    * @param type The type of form content we're going to be dealing with.
    */
   public SrcChooserPanel(Dialog parent, String projName, String projDir, AddSrcType type) {
      super("", PAResourceQtoS.SrcChooserPanel_SRC_CHOOSER_PANEL_TABLE);  // This sets up header/footer
      @SuppressWarnings("unused")
      String tip = "Src Chooser Panel Table"; 
      m_parent = parent;
      m_type = type;
      m_projDir = projDir;
      m_projName = projName;
      // The non-project constructor has no project to ask, so RTL mode here depends on the type
      // alone; e.g. GATELEVEL_SOURCES yields false.
      m_isRTLMode = (m_type == AddSrcType.SOURCES);
      
      // Runs last, after m_type, m_isRTLMode and the cached project directory and name are
      // assigned, because the table and panel builders read these fields.
      init();
   }
   
   /**
    * Needs m_fileTable, which createTable assigns, so it is meaningful only after construction has
    * finished.
    */
   public void disableLibraryColumnEditing() {
     m_fileTable.canEditbraryColumnEditing( false );
   }
   
   /**
    * Public c'tor that allows the caller to specify what kind of content
    * we'll be supporting.
    *  
    * @param parent The component that contains us in case we need to
    * create an error dialog box to report an exception
    * @param project The project we're associated with so we can determine
    * certain things about the project such as its default directory or if
    * it isDiskless (i.e. unsaved); may be null
    * @param type The type of form content we're going to be dealing with.
    */
   public SrcChooserPanel(Dialog parent, Project project, AddSrcType type) {
      super("", PAResourceQtoS.SrcChooserPanel_SRC_CHOOSER_PANEL_TABLE);  // This sets up header/footer
      m_parent = parent;
      m_project = project;
      m_type = type;
      
      if (m_project != null)
      {
         // The directory and name are cached so that getDefaultDirectory and foundInCurrSrcSet
         // behave the same whether or not a project object is present.
         m_projDir = m_project.getDirectoryName();
         m_projName = m_project.getName();
      }
      // For example, a netlist project that is not in RTL mode and adds SOURCES gets false, which
      // hides the include-scan checkbox and the "Create File..." menu item.
      m_isRTLMode = ((project == null || project.isRTLMode()) && ((m_type == AddSrcType.SOURCES)));
      
      init();
   }
   

   /**
    * Each table model change (rows added, removed, moved or edited) is re-published as a
    * ChangeEvent whose source is this panel, so registered ChangeListeners can re-check the dialog
    * state.
    */
   @Override
   public void tableChanged(TableModelEvent e) {
       fireChangeEvent(new ChangeEvent(this));
   }
   /**
    * Uses the listener list inherited from JComponent; entries are keyed by ChangeListener.class,
    * so other listener types stored in the same list are unaffected.
    */
   public void addChangeListener(ChangeListener l) {
      listenerList.add(ChangeListener.class, l);
   }
   
   public void removeChangeListener(ChangeListener l) {
      listenerList.remove(ChangeListener.class, l);
   }
   
   /** Notify all listeners that have registered interest for
    * notification on this event type.
    */
   private void fireChangeEvent(ChangeEvent e) {
       // Guaranteed to return a non-null array
       Object[] listeners = listenerList.getListenerList();
       // Process the listeners last to first, notifying
       // those that are interested in this event
       for (int i = listeners.length-2; i>=0; i-=2) {
           // The array stores pairs of class and listener, so the loop steps by two and calls the
           // element after each matching class; with two listeners the length is 4 and the loop
           // visits indices 2 and 0.
           if (listeners[i]==ChangeListener.class) {
               ((ChangeListener)listeners[i+1]).stateChanged(e);
           }          
       }
   }
   
   /**
    * The panel registers as a model listener only while it is part of a displayed hierarchy;
    * removeNotify undoes this, so each attach adds exactly one registration.
    */
   @Override
   public void addNotify() {
      super.addNotify();
      m_fileTable.getModel().addTableModelListener(this);
   }

   @Override
   public void removeNotify() {
      m_fileTable.getModel().removeTableModelListener(this);
      super.removeNotify();
   }

   /**
    * Method that allows the construction with a project that may not be known
    * until after the table row is initialized.
    * 
    * @param project The project whose source tree we're dealing with.
   */
   public void setProject(Project project)
   {
      // The new project is also passed to the table. A null project keeps the previously cached
      // directory and name, because they are updated only when a project is given.
      m_project = project;
      m_fileTable.setProject(project);
      
      if (m_project != null)
      {
         m_projDir = m_project.getDirectoryName();
         m_projName = m_project.getName();
      }
   }

   /**
    * Builds the top area: a simulation set row for simulation types, a reconfigurable set row for
    * reconfig types, and a file set row when a project offers at least two choices. The simulation
    * branch calls m_project.getFileMgr() directly, so those types require a project.
    */
   @Override
   protected javax.swing.JPanel createNorthPanel() {
      JPanel panel = new JPanel(new BorderLayout());
      
      if (m_type.isSim() || m_type.isSimulationELFSources()) {
         m_simSetChooser = new SimSetChooser();
         String tip = "Specify simulation set";
         m_newSimSetTF = new HTextField(m_project.getFileMgr().generateSimSetName(), 
              PAResourceQtoS.SrcChooserPanel_SPECIFY_SIMULATION_SET); 
         JPanel simSetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
         simSetPanel.add(new HLabel("Specify simulation set:"));
         simSetPanel.add(m_simSetChooser);
         simSetPanel.add(m_newSimSetTF);
         // When the project has no simulation sets, SimSetChooser begins with a generated name
         // String, so the first selection is a String; the text field then replaces the combo so
         // the user can edit that new name.
         boolean isNewFileSet = (m_simSetChooser.getSelectedItem() instanceof String);
         m_newSimSetTF.setVisible(isNewFileSet);
         m_simSetChooser.setVisible(!isNewFileSet);
         // The checkbox starts hidden; updateMakeSimSetActive decides whether it shows, based on
         // the set currently selected.
         simSetPanel.add(m_makeSimSetActiveCB = new HCheckBox("Make active", PAResourceQtoS.SrcChooserPanel_MAKE_ACTIVE));
         m_makeSimSetActiveCB.setVisible(false);
         updateMakeSimSetActive();
         // The ChangeEvent's source is this anonymous ItemListener, not the panel, because of
         // where it is created.
         m_makeSimSetActiveCB.addItemListener(new ItemListener()
         {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                fireChangeEvent(new ChangeEvent(this));
            }
         });
         // When existing sets are listed, the project's active simulation set is preselected,
         // which also affects the make-active check done later by updateMakeSimSetActive.
         if (!isNewFileSet && m_project.getActiveSimSet() != null)
            m_simSetChooser.setSelectedSimSet(m_project.getActiveSimSet());
         panel.add(simSetPanel, BorderLayout.NORTH);
      }else
      if (m_type.isReconfig()) {
         String tip = "Specify reconfigurable logic set";
         // The reconfigurable set chooser is built only for reconfig types; CheckAndAddTask and
         // AddSourcesTask read m_rmSetChooser only under the same type check.
         m_rmSetChooser = new ReconfigSetChooser(m_project, PAResourceQtoS.SrcChooserPanel_SPECIFY_RECONFIGURABLE_LOGIC_SET);
         JPanel rmSetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
         rmSetPanel.add(new HLabel("Specify reconfigurable logic set:"));
         rmSetPanel.add(m_rmSetChooser);
         panel.add(rmSetPanel, BorderLayout.NORTH);
      }
      m_srcSetChooser = new SourceSetChooser(getResource());
      // The row is shown only with a project and two or more design or reconfigurable file sets,
      // since a single set leaves nothing to choose. Without a project the chooser has an empty
      // model, and its null selection makes AddSourcesTask fall back to the current source set.
      if (m_project != null && m_srcSetChooser.getAllItems().size() >= 2) {
         GridPanel fileSetPane = new GridPanel(false, new Insets(0,3,3,3));
         JLabel label = m_srcSetChooser.getLabelForComboBox("Specify file set:", 10);
         fileSetPane.addComponent(0, 0, label, false);
         fileSetPane.addComponent(1, 0, m_srcSetChooser, false);
         panel.add(new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0)) {
            {
               add(fileSetPane);
            }
         }, BorderLayout.NORTH);
         panel.add(fileSetPane);
      }
      return panel;
   }
   
   /**
    * Shows the checkbox only when a FileSet is selected and it is not already the project's active
    * simulation set. For example, with sim_1 active, choosing sim_2 shows the box; going back to
    * sim_1 hides it and clears it, so a hidden box never reports checked.
    */
   private void updateMakeSimSetActive()
   {
      if (m_simSetChooser != null && 
          m_makeSimSetActiveCB != null)
      {
         FileSet activeSet = m_simSetChooser.getSelectedSimSet();
         if (activeSet != null &&
             (m_project == null || m_project.getActiveSimSet() == null ||
              !m_project.getActiveSimSet().equals(activeSet)))
         {
            m_makeSimSetActiveCB.setVisible(true);
         }
         else
         {
            m_makeSimSetActiveCB.setVisible(false);
            m_makeSimSetActiveCB.setSelected(false);
         }
      }
   }

   /**
    * Builds the vertical stack of option checkboxes; which ones exist depends on the type, RTL
    * mode and project state, and each one writes its UserPreferences key when the user clicks it.
    */
   @Override
   protected javax.swing.JPanel createSouthPanel() {
      JPanel cbPanel = new JPanel(new VerticalFlowLayout(0));
      cbPanel.setBorder(SwingUtils.createEmptyBorder(5, 0, 0, 0));
      // The condition reduces to: simulation types always get the include-scan box, and other RTL
      // source types get it unless they are IP.
      if (((m_isRTLMode && (m_type.isSources() || m_type.isSim()) && !m_type.isIP()) || m_type.isSim())) { 
         boolean addIncludeIntoProject = UserPreferences.sharedInstance().getPreference("ADD_VERILOG_HEADER_INTO_PROJECT", false);
         HResourceUtils.ms_tipUseCaption = "Search for include files and add them into your project directory";
         m_includeCB = new HCheckBox("Scan and add RTL include files into project", addIncludeIntoProject, PAResourceQtoS.SrcChooserPanel_SCAN_AND_ADD_RTL_INCLUDE_FILES_INTO);
         m_includeCB.setMnemonic('I');
         cbPanel.add(m_includeCB);
      }
      // Copying is not offered for diskless projects; with no project the box is offered.
      if (m_project == null || !m_project.isDiskless()) {
         // Defaults to the stored preference but is forced on when editing an IP, so sources land
         // in the IP directory unless the user unchecks the box.
         boolean copyIntoProject = UserPreferences.sharedInstance().getPreference("COPY_SOURCES_INTO_PROJECT", false) || (m_project != null && m_project.isEditIP());
         String tip = "Make a local copy of these files into your project directory"; 
         tip = "Make a local copy of these sources into IP directory";
         if((m_project != null && m_project.isEditIP())) {
            m_importCB = new HCheckBox("Copy sources into IP Directory", copyIntoProject,
                 PAResourceQtoS.SrcChooserPanel_MAKE_LOCAL_COPY_OF_THESE_SOURCES_INTO); 
         } else {
            m_importCB = new HCheckBox("Copy sources into project", copyIntoProject,
                 PAResourceQtoS.SrcChooserPanel_MAKE_LOCAL_COPY_OF_THESE_FILES_INTO); 
         }
         m_importCB.setEnabled(true);
         m_importCB.setMnemonic('S');
         cbPanel.add(m_importCB);
         // Block diagram sources start unchecked. This setSelected call does not change the stored
         // preference, because the ActionListener that writes it is attached later and setSelected
         // does not fire action events.
         if (m_type.isBlockDiagramSources()) {
             m_importCB.setSelected(false);
         }
      }

      // Don't recurse if we're dealing with IP, Sysgen, Block Diagram or ELF sources
      if (!m_type.isIP() && !m_type.isSysgenSources() && !m_type.isBlockDiagramSources()
          && !m_type.isELFSources() && !m_type.isSimulationELFSources()) {
          // Recursion defaults to on when the preference has never been stored.
          boolean recursiveCopyIntoProject = UserPreferences.sharedInstance().getPreference("RECURSIVE_ADD_SOURCES_INTO_PROJECT", true);
          HResourceUtils.ms_tipUseCaption = "Recurse all subdirectories and add found HDL files to your project";
          m_recurseCB = new HCheckBox("Add sources from subdirectories", recursiveCopyIntoProject,
                                      PAResourceQtoS.SrcChooserPanel_ADD_SOURCES_FROM_SUBDIRECTORIES);
          m_recurseCB.setMnemonic('u');
          cbPanel.add(m_recurseCB);
      }
      if (m_type.isSim() || m_type.isSimulationELFSources()) {
         FileSet simSet = null;
         String srcSetName = null;
         if (m_project != null)
         {
            FileMgr fileMgr = m_project.getFileMgr();
            simSet = (fileMgr!=null)?(fileMgr.getCurrSimSet()):(null);
            srcSetName = simSet!=null?simSet.getSimFileSetOptions().getSourceSet():null;
         }
         // Without a project the box starts checked. With a project it starts checked only when
         // the current simulation set names a source set.
         boolean includeDesignSources = m_project==null||Strings.isValid(srcSetName);
         // When the box starts checked for a project, the source set named by the simulation set
         // is expected to be the project's current source set.
         assert(!includeDesignSources|| m_project == null || m_project.getFileMgr().getCurrSrcSet().getName().equals(srcSetName));
         
         m_includeDesignSourcesForSimCB = new HCheckBox("Include all design sources for simulation", 
            includeDesignSources,                          
            PAResourceQtoS.SrcChooserPanel_INCLUDE_ALL_DESIGN_SOURCES_FOR_SIMULATION);
         m_includeDesignSourcesForSimCB.setMnemonic('o');
         cbPanel.add(m_includeDesignSourcesForSimCB);
      }
      // The language row appears only in non-project RTL mode for source or simulation types that
      // are not IP. AddSourcesTask later sends the chosen languages to the project.
      if (m_isRTLMode && m_project == null && (m_type.isSources()
          || m_type.isSim()) && ! m_type.isIP() )
      {
          JPanel horizontalPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
          horizontalPanel.add(createTargetLanguageCB());
          cbPanel.add(horizontalPanel);
      }
      // Add action listeners to the ones we just created
      if (m_includeCB != null) {
          // Listeners are attached only after every optional box has been created; each one
          // persists the box state when the user clicks it, so the next dialog opens with the same
          // defaults.
          m_includeCB.addActionListener(new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  UserPreferences.sharedInstance().setPreference("ADD_VERILOG_HEADER_INTO_PROJECT", m_includeCB.isSelected());
              }
          });
      }
      if (m_importCB != null) {
          m_importCB.addActionListener(new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  UserPreferences.sharedInstance().setPreference("COPY_SOURCES_INTO_PROJECT", m_importCB.isSelected());
              }
          });
      }
      if (m_recurseCB != null) {
          m_recurseCB.addActionListener(new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  UserPreferences.sharedInstance().setPreference("RECURSIVE_ADD_SOURCES_INTO_PROJECT", m_recurseCB.isSelected());
                // The recurse choice also calls verifyOKButtonState, which does nothing in this
                // class.
                verifyOKButtonState();
              }
          });
      }
      if (m_includeDesignSourcesForSimCB != null)
      {
          m_includeDesignSourcesForSimCB.addActionListener(new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                  // The stored value is written here, but the initial state above is derived from
                  // the current simulation set rather than read from this key.
                  UserPreferences.sharedInstance().setPreference("INCLUDE_DESIGN_SOURCES_FOR_SIMULATION", m_includeDesignSourcesForSimCB.isSelected());
              }
          });
      }
      return cbPanel;
   }
   /**
    * Hook run when the recurse box changes; the body here is empty, so only the preference write
    * has an effect unless a subclass overrides it.
    */
   protected void verifyOKButtonState() {
      
   }

   /**
    * The only place m_fileTable is assigned. The table receives the same project, type and parent
    * dialog as the panel.
    */
   @Override
   protected HTable createTable() {
       m_fileTable = new SrcChooserTable(m_project, m_type, m_parent);
       return m_fileTable;
   }

   @Override
   protected void init() {
       super.init();
       // The drop handler is placed on the scroll pane, so files dropped anywhere in the viewport,
       // including the empty area below the rows, reach SrcFileDropper.
       getScrollPane().setTransferHandler(new SrcFileDropper());
       UserPreferences prefs = UserPreferences.sharedInstance();
       // The viewport uses the configured window background, so the empty area under the rows
       // matches it.
       getScrollPane().getViewport().setBackground(prefs.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
   }
   
   /**
    * Method needed by HTablePanel.  Must get called *after* our table has 
    * been inited.
    */
   @Override
   protected void addRenderersAndEditor() {
      TableColumn tc;
      // The library column gets separate SrcEditor instances for editing and for rendering, so
      // each cell shows an editable library combo.
      if ((tc =  m_fileTable.getColumn(SrcChooserTable.Column.Library.getName())) != null)
      {
          tc.setCellEditor(new SrcEditor());
          tc.setCellRenderer(new SrcEditor());
      }
      if ((tc = m_fileTable.getColumn(SrcChooserTable.Column.Purpose.getName())) != null)
      {
          // With a project, the Purpose column is hidden for every type except plain SOURCES.
          // Otherwise it gets a per-row combo of valid purposes, which getSimulationOnlyFiles and
          // getNonHDLSynthAndSimFiles later read.
          if((m_project != null && m_type != AddSrcType.SOURCES)) {
             m_fileTable.hideColumn(tc.getModelIndex());
          } else {
              PurposeEditorRenderer editorRenderer = new PurposeEditorRenderer();
              tc.setCellRenderer(editorRenderer);
              tc.setCellEditor(editorRenderer);
              tc.setPreferredWidth(SwingUtils.scaleSize(150.0F));
          }
      }

      // IP rows use neither a library nor a purpose, so both columns are hidden, and the Name
      // column gets NameEditor so that IP names can be edited; validateImportCores checks those
      // names later.
      if (m_type.isIP())
      {
         if ((tc = m_fileTable.getColumn(SrcChooserTable.Column.Library.getName())) != null)
         {
            m_fileTable.hideColumn(tc.getModelIndex());
         }
         if ((tc =  m_fileTable.getColumn(SrcChooserTable.Column.Purpose.getName())) != null)
         {
            m_fileTable.hideColumn(tc.getModelIndex());
         }
         if ((tc =  m_fileTable.getColumn(SrcChooserTable.Column.Name.getName())) != null)
         {
             tc.setCellEditor(new NameEditor());
         }
      }

      if (m_type.isSysgenSources())
      {
         if ((tc =  m_fileTable.getColumn(SrcChooserTable.Column.Library.getName())) != null)
         {
            m_fileTable.hideColumn(tc.getModelIndex());
         }
      }

      // The Top radio column is configured only for gate-level sources without a project. The
      // header tooltip adds that directories cannot be the top, which TopModuleEditorRenderer
      // enforces.
      if (m_type == AddSrcType.GATELEVEL_SOURCES && m_project == null)
      {
         if ((tc = m_fileTable.getColumn(SrcChooserTable.Column.TopModule.getName())) != null)
         {
            TopModuleEditorRenderer editorRenderer = new TopModuleEditorRenderer();
            tc.setCellRenderer(editorRenderer);
            tc.setCellEditor(editorRenderer);
         }
         String msg = "<html>"+TOP_RESOURCE+"<br>NOTE: Directories are not allowed to be set as the top.";
         m_fileTable.setHeaderToolTipTextAt(msg, TOP_RESOURCE,TOP_COLUMN_NAME);
      }
   }

   @Override
   protected JPopupMenu createPopupMenu() {
      String tip = "Change source properties";
      JPopupMenu menu = new HPopupMenu();
      menu.add(new HMenuItem(new AbstractAction() {
          {
              putValue(Action.NAME, "Change Source Properties...");
              putValue(Action.SHORT_DESCRIPTION, "Change source properties...");
              putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription( 
                      PAResourceQtoS.SrcChooserPanel_CHANGE_SOURCE_PROPERTIES));
              // The enabled state is computed once, when the action is built in createPopupMenu,
              // from the selection at that moment.
              setEnabled(m_fileTable.getSelectedRows().length > 0);
          }

          @Override
          public void actionPerformed(ActionEvent e) {
              // The dialog is seeded with every library, the common library and source type of the
              // selected rows (or MULTIPLE), and the union of source types valid for those rows.
              SourceConfigDialog dlg = new SourceConfigDialog(m_parent, new ArrayList<>(m_fileTable
                      .getLibraries()), getSelectedLibrary(), getValidSrcTypesOfSelectedRows(), getSelectedSrcType());
              dlg.showDialog();
              if (dlg.isOK()) {
                  String library = dlg.getLibrary();
                  String srcType = dlg.getSrcType();
                  for (int rowIndex : m_fileTable.getSelectedRows()) {
                      // MULTIPLE means the rows keep their own values. For example, with rows in
                      // libraries a and b the dialog shows "(Multiple)", and leaving it so changes
                      // neither row. A library is written only when the table has libraries.
                      if (!SrcChooserPanel.MULTIPLE.equals(library) && !m_fileTable.getLibraries().isEmpty()) {
                          m_fileTable.setSelectedLibrary(rowIndex, library);
                      }
                      if (!SrcChooserPanel.MULTIPLE.equals(srcType) && getValidSrcTypesOfSelectedRows() != null) {
                          m_fileTable.setSelectedPurpose(rowIndex, srcType);
                      }
                  }
              }
          }
      }, PAResourceQtoS.SrcChooserPanel_CHANGE_SOURCE_PROPERTIES));
      addPopupMenuItems(menu);
      return menu;
   }
   
  /**
   * Sentinel for selections whose rows disagree; it is compared with equals against the values the
   * dialog returns.
   */
  public static final String MULTIPLE = "(Multiple)";

  /**
   * Returns the library shared by all selected rows, MULTIPLE when two differ, and null when
   * nothing is selected. For example, [a, a] gives a and [a, b] gives MULTIPLE. A null first value
   * leaves the candidate unset, so [null, a] gives a.
   */
  private String getSelectedLibrary() {
      Object commonSelection = null;
      for (int rowIndex : m_fileTable.getSelectedRows()) {
          Object selectedLib = m_fileTable.getSelectedLibrary(rowIndex);
          if (commonSelection == null) {
              commonSelection = (selectedLib != null) ? selectedLib.toString() : null;
          } else if (!commonSelection.equals(selectedLib)) {
              return SrcChooserPanel.MULTIPLE;
          }
      }
      return (String) commonSelection;
  }

  /**
   * Same reduction as getSelectedLibrary, but it reads each row's purpose by looking up the row's
   * File rather than by row index.
   */
  private String getSelectedSrcType() {
      Object commonSelection = null;
      for (int rowIndex : m_fileTable.getSelectedRows()) {
          Object selectedPurpose = m_fileTable.getSelectedPurpose(m_fileTable.getFile(rowIndex));
          if (commonSelection == null) {
              commonSelection = (selectedPurpose != null) ? selectedPurpose.toString() : null;
          } else if (!commonSelection.equals(selectedPurpose)) {
              return SrcChooserPanel.MULTIPLE;
          }
      }
      return (String) commonSelection;
  }

  /**
   * The LinkedHashSet removes duplicates and keeps the first-seen order; e.g. purposes [A, B] and
   * [B, C] become [A, B, C]. The result is never null; with no selection it is an empty list.
   */
  private List<String> getValidSrcTypesOfSelectedRows() {
      LinkedHashSet<String> purposes = new LinkedHashSet<>();
      for (int rowIndex : m_fileTable.getSelectedRows()) {
          purposes.addAll(m_fileTable.getPurposes(rowIndex));
      }
      return !purposes.isEmpty() ? new ArrayList<>(purposes) : Collections.<String> emptyList();
  }

       private class TopModuleEditorRenderer extends HTableCellRendererWrappers.CellRadioButton
   {
      /**
       * Decides editability per row: a mouse event gives the row and column under the pointer,
       * keyboard editing on a focused table uses the lead selection, and otherwise both stay -1
       * and the decision goes to the superclass.
       */
      @Override
      public boolean isCellEditable(EventObject anEvent)
      {
         assert(anEvent.getSource() instanceof SrcChooserTable);
         SrcChooserTable table = (SrcChooserTable) anEvent.getSource();
         int row = -1, col = -1;
         if (anEvent instanceof MouseEvent)
         {
            Point p = ((MouseEvent)anEvent).getPoint();
            row = table.rowAtPoint(p);
            col = table.columnAtPoint(p);
         }
         else if (table.isFocusOwner())
         {
            row = table.getSelectionModel().getLeadSelectionIndex();
            col = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
         }
         // File.isFile is false for directories and for paths that do not exist yet, so neither
         // can be marked as the top.
         if (row >= 0 && col >= 0 && !table.getFile(row).isFile())
         {
            return false;
         }
         return super.isCellEditable(anEvent);
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value,
                                                     boolean isSelected, boolean hasFocus, int row, int column)
      {
         assert(table instanceof SrcChooserTable);
         SrcChooserTable srcChooserTable = (SrcChooserTable) table;
         // Rows whose file is not a regular existing file get a blank opaque label instead of a
         // radio button, so no top choice is offered for them.
         if (srcChooserTable.getFile(row).isFile() == true)
         {
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         }
         else
         {
            // Directories get an empty label that still follows the row selection background
            JLabel c = new JLabel();
            c.setOpaque(true);
            c.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            return c;
         }
      }

      /**
       * Only turning a radio on changes the top, and only when the edited row holds a different
       * file; turning it off leaves the current top in place, so the table keeps exactly one top
       * file.
       */
      @Override
      public boolean stopCellEditing()
      {
         boolean isSelected = Boolean.TRUE.equals(getCellEditorValue());
         if (isSelected)
         {
            int rowIndex = m_fileTable.getEditingRow();
            if (rowIndex >= 0 && rowIndex < m_fileTable.getRowCount())
            {
               File currentFile = m_fileTable.getTopFile();
               File newFile = m_fileTable.getFile(rowIndex);
               // Null-aware comparison: setTopFile runs only when the new file differs from the
               // current top, including the case where exactly one of them is null.
               if (newFile == null? currentFile != null: !newFile.equals(currentFile))
               {
                  m_fileTable.setTopFile(newFile);
               }
            }
         }
         return super.stopCellEditing();
      }
   }

       /**
        * The purpose combo is rebuilt for every cell it paints or edits, because each file has its
        * own list of valid purposes.
        */
       private class PurposeEditorRenderer extends HTableCellRendererWrappers.CellComboBox
   {

      public PurposeEditorRenderer()
      {
         super(new StyledTableCellRenderer());
      }

      @Override
      public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent,
                                                               boolean forRenderer, Object value, boolean isSelected,
                                                               boolean hasFocus, int row, int column)
      {
         // Replaces the combo's items with this row's purposes before the superclass applies the
         // cell value, so the value can match one of them. The cast assumes the component's model
         // is a DefaultComboBoxModel.
         String[] purposes = m_fileTable.getPurposes(row).toArray(new String[0]);
         DefaultComboBoxModel m = (DefaultComboBoxModel) ((JComboBox) editorRendererComponent).getModel();
         m.removeAllElements();
         for (String purpose : purposes)
         {
            m.addElement(purpose);
         }
         super.configureTableCellEditorRendererComponent(table, editorRendererComponent, forRenderer, value, isSelected,
                                                         hasFocus, row, column);
      }

      @Override
      public boolean stopCellEditing()
      {
         // The editing row is read before super.stopCellEditing, since JTable clears it to -1 once
         // editing stops; a null value is passed through as null.
         int rowIndex = m_fileTable.getEditingRow();
         Object value = getCellEditorValue();
         m_fileTable.setSelectedPurpose(rowIndex, value != null ? value.toString() : null);
         return super.stopCellEditing();
      }

   }

       /**
        * Drop target for the scroll pane: dropped paths that no longer exist are skipped and the
        * rest go through the same addFiles checks used by browsing.
        */
       private class SrcFileDropper extends DataTransferUtils.SrcFileDropHandler
   {
      
      @Override
      public boolean dropFiles(List<File> fileList)
      {
         ArrayList<String> fileNames = new ArrayList<String>();
         for (File f : fileList)
         {
            if (f.exists())
               fileNames.add(f.getPath());
         }
         if (!fileNames.isEmpty())
         {
            SrcChooserPanel.this.addFiles(fileNames, false);
            // addFiles clears the selection, so selectAll must come after it for the dropped rows
            // to end up selected.
            m_fileTable.selectAll();
            return true;
         }
         
         // Returning false when nothing usable was dropped reports the drop as not accepted.
         return false;
      }

   }

   @Override
   protected HResource getAddButtonResource() {
      String tip;
      // Picks the add button tooltip to match the menu: sub-design wording for sysgen, "add or
      // create" when getAddMenuItems would offer a create item, and "add files" otherwise.
      if (m_type.isSysgenSources()) {
         tip = "Add or create an embedded sub-design unit to your project";
         return PAResourceQtoS.SrcChooserPanel_ADD_OR_CREATE_EMBEDDED_SUB_DESIGN; 
      } else if ((m_isRTLMode && !m_type.isIP()) || m_type.isSim() 
                 || (m_type.isSysgenSources() && !m_type.isELFSources())) { 
         tip = "Add or create source file";
         return PAResourceQtoS.SrcChooserPanel_ADD_OR_CREATE_SOURCE_FILE; 
      }
         tip = "Add source files";
         return PAResourceQtoS.SrcChooserPanel_ADD_SOURCE_FILES; 
   }
    /**
     * @return an ArrayList of the add menu items offered by the panel.
     */
    @Override
    protected ArrayList<HMenuItem> getAddMenuItems() {
        // Builds new items on every call. getSouthButtons and createOverlayComponent each call it,
        // so their items and listeners are separate objects.
        ArrayList<HMenuItem> menuItems = new ArrayList<HMenuItem>();
        HMenuItem createFileBtn = null, addDirBtn = null, addFileBtn = null;
        String tip = "Add Configurable IP files";
        tip = "Add HDL and Netlist files to your project";
        if (m_type.isSysgenSources()) {
            HResourceUtils.ms_tipUseCaption = "Add an embedded sub-design unit to your project";
            addFileBtn = new HMenuItem("Add Sub-Design...", PAResourceQtoS.SrcChooserPanel_ADD_SUB_DESIGN);  
            addFileBtn.setMnemonic('A');
        } else {

            addFileBtn = new HMenuItem("Add Files...",
                    m_type.isIP() ? PAResourceQtoS.SrcChooserPanel_ADD_CONFIGURABLE_IP_FILES
                                  : PAResourceQtoS.SrcChooserPanel_ADD_HDL_AND_NETLIST_FILES_TO_YOUR_PROJECT); 
            addFileBtn.setMnemonic('A');
        }
        // Directory adding is left out for sysgen, block diagram and both ELF types; it is dropped
        // again below for projects that are editing IP or are IP-only.
        if (!m_type.isSysgenSources() && !m_type.isBlockDiagramSources() 
            && !m_type.isELFSources() && !m_type.isSimulationELFSources()) {
            HResourceUtils.ms_tipUseCaption = "Add directories containing HDL and Netlist files to your project";
            addDirBtn = new HMenuItem("Add Directories...", PAResourceQtoS.SrcChooserPanel_ADD_DIRECTORIES);  
            addDirBtn.setMnemonic('D');
        }
        if (m_type.isSysgenSources()) { 
            HResourceUtils.ms_tipUseCaption = "Create an embedded sub-design unit and add it to your project";
            createFileBtn = new HMenuItem("Create Sub-Design...", PAResourceQtoS.SrcChooserPanel_CREATE_SUB_DESIGN); 
            createFileBtn.setMnemonic('C');
        }else {
             // Mirrors the condition used in getAddButtonResource, so the tooltip promises
             // "create" exactly when this item exists.
             if ((m_isRTLMode && !m_type.isIP()) || m_type.isSim() 
                 || (m_type.isSysgenSources() && !m_type.isELFSources())) { 
              HResourceUtils.ms_tipUseCaption = "Create a new source file on disk and add it to your project";
              createFileBtn = new HMenuItem("Create File...", PAResourceQtoS.SrcChooserPanel_CREATE_FILE);  
              createFileBtn.setMnemonic('C');
          }
        }
       menuItems.add(addFileBtn);
        // For example, an RTL SOURCES panel in a normal project yields Add Files, Add Directories
        // and Create File, in that order.
        if (addDirBtn != null && (m_project == null ||(!m_project.isEditIP() && !m_project.isIPOnly() ))) {
           menuItems.add(addDirBtn);
        }
        if(createFileBtn != null) {
           menuItems.add(createFileBtn);
        }
        if (createFileBtn != null) {
           createFileBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createFile();
                }
            });
        }
        addFileBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               final JMenuItem btn = (JMenuItem)e.getSource();
               // The work runs on a later event-queue turn with a wait cursor on the item; the
               // cursor is restored only after addFiles returns, which includes the time the file
               // chooser is open.
               SwingUtilities.invokeLater(()->{
                  Cursor prevCursor = btn.getCursor();
                  btn.setCursor(SwingUtils.WAIT_CURSOR);
                  addFiles();
                  btn.setCursor(prevCursor);
               });
            }
        });
        if (addDirBtn != null) {
            addDirBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                   final JMenuItem btn = (JMenuItem)e.getSource();
                   SwingUtilities.invokeLater(()->{
                      Cursor prevCursor = btn.getCursor();
                      btn.setCursor(SwingUtils.WAIT_CURSOR);
                      addDirectories();
                      btn.setCursor(prevCursor);
                   });
                }
            });
        }
        return menuItems;
    }

    @Override
    protected ArrayList<HButton> getSouthButtons() {
        ArrayList<HButton> buttons = new ArrayList<>();
        ArrayList<HMenuItem> addMenuItems = getAddMenuItems();
        for (HMenuItem menu : addMenuItems) {
            // Each button takes the menu item's name without "..." and forwards clicks to doClick,
            // so button and menu item share one handler and one mnemonic.
            HButton button = new HButton(menu.getName().replace("...", ""), menu.getResource());
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                  menu.doClick();
                }
            });
            buttons.add(button);
            button.setMnemonic(menu.getMnemonic());
        }
        return buttons;
    }

    @Override
    protected JComponent createOverlayComponent() {
        String tip = "Use buttons below";
        if (showAddButton()) {
            if (isAddMenu()) {
                JPanel panel = HDefaultOverlayable.createContainer();
                ArrayList<HMenuItem> addMenuItems = getAddMenuItems();
                String msg = "Use ";
                // Joins item names as a sentence. With Add Files..., Add Directories... and Create
                // File... the text is "Use Add Files, Add Directories or Create File buttons
                // below"; with a single item there is no separator.
                for (int i = 0; i < addMenuItems.size(); i++) {
                    boolean isLast = addMenuItems.size() - 1 == i;
                    boolean isSecondToLast = addMenuItems.size() - 2 == i;
                    HMenuItem menuItem = addMenuItems.get(i);
                    msg += Strings.stripEllipses(menuItem.getName());
                    if (isSecondToLast) {
                        msg += " or ";
                    } else if (!isLast) {
                        msg += ", ";
                    }
                }
                panel.add(HDefaultOverlayable.createLabel(msg + " buttons below"));
                return panel;
            }
            return super.createOverlayComponent();
        }
        return HDefaultOverlayable.createLabel("No content");
    }

    /**
     * Both showAddButton and isAddMenu return true in this class, so createOverlayComponent takes
     * the menu-text branch unless a subclass overrides them.
     */
    @Override
    protected boolean showAddButton() {
        return true;
    }

    @Override
    protected boolean isAddMenu() {
        return true;
    }
   
   /**
    * IP rows cannot be reordered; every other type keeps the move buttons.
    */
   @Override
   protected boolean showMoveButtons()
   {
      return !m_type.isIP();
   }

   /**
    * This code uses the Project's FileMgr iff Project != null.  If it's
    * not we use sane defaults.
    */
   private void createFile()
   {
      // The map is keyed by the file name string, so addFiles can attach the chosen SrcFileType to
      // the row it creates.
      String file = null;
      Map<String,SrcFileType> fileTypes = new HashMap<String,SrcFileType>();
      String moduleName = null;
      // The sysgen path collects both a file name and a module name; the module is created later
      // by AddSourcesTask, not here.
      if (m_type.isSysgenSources()) {
         CreateSysgenFileDialog dlg = new CreateSysgenFileDialog(m_parent, m_project, getNames());
         dlg.showDialog();
         file = dlg.getFileName();
         moduleName = dlg.getModuleName();
         if(Strings.isValid(dlg.getTargetLanguage())) {
            m_targetLanguage = dlg.getTargetLanguage();
         }
            
      } else {
         // The dialog opens in getDefaultDirectory; the last argument tells it whether the project
         // is editing an IP.
         m_sfd = new CreateSrcFileDialog(m_parent, new File(getDefaultDirectory()), m_project != null && m_project.isEditIP());
         // The language comes from the panel's combo when it exists (the non-project layout),
         // otherwise from the project, and is null when neither is available.
         m_targetLanguage = (m_targetLanguageCB != null) ?  (String)m_targetLanguageCB.getSelectedItem() : (m_project != null ? m_project.getTargetLanguage() : null);
         if(Strings.isValid(m_targetLanguage)) {
           SrcFileType type = SrcFileType.valueOf(m_targetLanguage);
           if (type != null) {
              m_sfd.setFileType(type);
          }
         }
         m_sfd.showDialog();
         file = m_sfd.getFileName(true);
         // The dialog's file type is stored under the returned name, so the type reaches addFiles
         // for this one file.
         fileTypes.put(file, m_sfd.getFileType());
      }
      
      if (file != null) {
          String[] files = new String[1];
          files[0] = file;

          // isCreate is true, so the file does not need to exist; it is added without the
          // existence prompt and created on disk later by AddSourcesTask.
          addFiles(files, fileTypes, true);
          if (m_type.isSysgenSources() ) {
              // Uses the last entry of getFiles(true) as the new sysgen file, which relies on
              // addFiles having appended it at the end. getFiles(true) can also create missing
              // parent directories.
              ArrayList<File> fullPaths = getFiles(true);
              assert(Strings.isValid(moduleName) && !fullPaths.isEmpty());
              m_modulesToCreate.put(moduleName, fullPaths.get(fullPaths.size() - 1));
        }
      }
      updateButtons();   
   }
   
      /**
       * Executed when the user clicks the Add Files button.
       */
   protected void addFiles()
   {
      // Stays null when the chooser is cancelled; addFiles then adds nothing but still recomputes
      // the preferred top file.
      String[] files = null;    // Return value

      if (!m_type.isIP())
      {
         ArrayList<HFileFilter> filters;
         if(HSystem.isLabtoolsStandaloneMode()) {
            filters = new ArrayList(Arrays.asList(HFileView.createLabEditionFilter()));
         } else  if(m_type.isBlockDiagramSources()) {
            filters = new ArrayList(Arrays.asList(HFileView.createBlockDiagramFileFilter()));
        }else  if (m_type.isELFSources()
                   ||m_type.isSimulationELFSources()
                   ) {
            filters = new ArrayList(Arrays.asList(HFileView.createElfFileFilter()));
         } else {
            filters = HFileView.createAllSourcesFileFilters(m_isRTLMode || m_type.isSim(), false);
            // For design and gate-level sources, the IP and block diagram filters are inserted at
            // the front, and their extensions are merged into the last filter so that it also
            // lists those files. For example, [A, B, D] becomes [BD, IP, A, B, D], with D widened.
            if (m_type.isSources() || m_type.isGatelevelSources()) {
               // add IP filter & Block filter as Design Sources
               HFileFilter[] toAdd = new HFileFilter[] { HFileView.createIPFileFilter(), HFileView.createBlockDiagramFileFilter() };
               HFileFilter designSrcFilter = filters.get(filters.size()-1);
               for (HFileFilter f : toAdd) {
                  for(String ext: f.getExtensionSet()) {
                     designSrcFilter.addExtension(ext);
                  }
                  filters.add(0, f);
               }
            }
         }

         // Reconfigurable sources may include UCF constraints, so that filter goes first and those
         // files are kept by the check below.
         if (m_type.isReconfig())
         {
            filters.add(0, HFileView.createUcfFileFilter());
         }
         files = HFileChooser.selectFiles(this, "Add Source Files", filters);
         if (files != null) {
             // After a selection, the chooser returned by HFileChooser.getFileChooser() has its
             // selected file cleared.
             HFileChooser.getFileChooser().setSelectedFile(new File(""));
         }
         // Constraint files are skipped unless we're adding reconfigurable sources
         boolean isShowMessageDialog = true;
         // Rejected constraint files are set to null rather than removed, and addFiles skips null
         // entries; the warning appears at most once per batch.
         if(!m_type.isReconfig() && (files != null && files.length > 0)) {
            for (int ii=0; ii<files.length; ii++) {
                File f = new File(files[ii]);
                if (HFileView.isUcfFile(f) || HFileView.isSdcFile(f) || HFileView.isXdcFile(f)) {
                    files[ii] = null;
                    if(isShowMessageDialog) {
                        HOptionPane.showMessageDialog(this, "Can't add SDC and XDC constraint files to Design Sources. These files will be skipped.",
                                "Design Sources", JOptionPane.WARNING_MESSAGE);
                        isShowMessageDialog = false;
                    }
                }
            }
        }
      }
      else
      {
         // IP mode offers core files; without a project it also offers block diagram and IP files,
         // which matches the extension check made in addFiles.
         ArrayList<HFileFilter> filters = new ArrayList(1);
         filters.add(HFileView.createIPCoreFileFilter());
         if (m_project == null) {
            filters.add(HFileView.createBlockDiagramFileFilter());
            filters.add(HFileView.createIPFileFilter());
         }
         files = HFileChooser.selectFiles(this, "Add Configurable IP", filters);
         if (files != null) {
             HFileChooser.getFileChooser().setSelectedFile(new File(""));
         }
      }
      addFiles(files, false);
      updateButtons();   
   }
  
      /**
       * Executed when the user clicks the "Add Directories" button
       * 
       */
   private void addDirectories()
   {
      // The directory chooser returns null on cancel, and addFiles and addIPFiles both handle a
      // null array by adding nothing.
      String[] dirs = HFileChooser.selectDirectories(this, 
                                                     "Add Source Directories",           // Dlg Title
                                                     null, null);
      // Plain directories become rows, and the recurse checkbox decides later whether their
      // contents are scanned; IP mode instead searches the directories for core files.
      if (m_type != AddSrcType.IP) {
         addFiles(dirs, false);
      } else {
         addIPFiles(dirs);
      }
      updateButtons();   
    }

    @Override
    public SrcChooserTable getTable() {
        return m_fileTable;
    }
    public CreateSrcFileDialog getSrcFileDialog() {return m_sfd;}

    /**
     * Returns null without a project, and for types other than sources and simulation;
     * getDefaultDirectory then falls back to the cached paths or the chooser directory.
     */
    private FileSet getFileSet() {
      FileMgr fileMgr = getFileMgr();
      if (fileMgr == null) {
          return null;
      }
      FileSet fileSet = null;
      if (m_type.isSources()) {
          fileSet = fileMgr.getCurrSrcSet();
      } else if (m_type.isSim() || m_type.isSimulationELFSources()) {
          fileSet = getCurrSimSet();
      }
      return fileSet;
  }
  private FileMgr getFileMgr() {
      if (m_project == null) {
          return null;
      }
      return m_project.getFileMgr();
  }
  
    /**
     * Prefers the simulation set selected in the chooser, then the first simulation set in the
     * project, then null. It dereferences m_simSetChooser, so it is reached only for simulation
     * types.
     */
    private FileSet getCurrSimSet() {
      FileMgr fileMgr = getFileMgr();
      ArrayList<FileSet> simFileSets = fileMgr.getSimulationFileSets();
      FileSet fileSet = m_simSetChooser.getSelectedSimSet();
      if (fileSet != null)
      {
         return fileSet;
      }

      Iterator iterator = simFileSets.iterator();
      if (iterator.hasNext()) 
         fileSet = (FileSet) iterator.next();
     return (fileSet);
  }

   /**
    * Without a file set it builds <projDir>/<projName>.srcs/sources_1/new with forward slashes;
    * e.g. /work/p and p give /work/p/p.srcs/sources_1/new. Without those cached values it uses the
    * chooser's current directory; with a file set, the canonical form of its default source
    * directory.
    */
   private String getDefaultDirectory() {
      FileSet fileSet = getFileSet();
      if (fileSet == null) {
         if (m_projDir != null && m_projName != null) {
            String tail = HFileUtils.LINUX_FILE_SEPARATOR_STR + "new";
            return m_projDir + HFileUtils.LINUX_FILE_SEPARATOR_STR + m_projName + ".srcs"
                  + HFileUtils.LINUX_FILE_SEPARATOR_STR + "sources_1" + tail;
         }
         return HFileChooser.getCurrentDirectory();
      }
      String dir = fileSet.getDefaultSourceDir();
      return HFileUtils.getCanonicalPath(new File(dir), false);
   }

   /**
    * A plain prefix test against <projDir>/<projName>.srcs/sources_1; it returns false when the
    * directory or name is not known.
    */
   private boolean foundInCurrSrcSet(String file) {
      if (m_projDir != null && m_projName != null) {
         String impDir = m_projDir + HFileUtils.LINUX_FILE_SEPARATOR_STR + m_projName + ".srcs"
               + HFileUtils.LINUX_FILE_SEPARATOR_STR + "sources_1";
         return file.startsWith(impDir);
      }
      return false;
   }

   /**
    * Commits any cell still being edited, so later reads of libraries, purposes or names see the
    * value the user typed.
    */
   private void stopCellEditing() {
      if (m_fileTable != null && m_fileTable.getCellEditor() != null) {
         m_fileTable.getCellEditor().stopCellEditing();
      }
   }

   public String getSelectedSimSetName()
   {
      if (m_simSetChooser != null && m_simSetChooser.getSelectedSimSet() != null)
      {
         return m_simSetChooser.getSelectedSimSet().getName();
      }
      else
      {
         // Falls back to the new-set text field when no FileSet is selected. That field exists
         // only for simulation types.
         return m_newSimSetTF.getText();
      }
   }
   
   public FileSet getSelectedSimSet()
   {
      return m_simSetChooser != null ? m_simSetChooser.getSelectedSimSet() : null;
   }

   /**
    * From the directory(s) passed in, add all XCI files to the Source Tree.
    * 
    * It is OK to pass in a null or empty String array; that simply does
    * nothing.
    */
   public void addIPFiles(String[] files)
   {
      // Commits any open cell edit before rows are added, so the edited value is kept.
      this.stopCellEditing();

      if (files != null)
      {
         for (String fileName : files)
         {
            if (fileName != null)
            {
               File f = new File(fileName);
               // Only directories are searched. A missing path that the user agrees to create
               // becomes an empty regular file, so it fails isDirectory and is skipped.
               if (ensureFileExists(f) && f.isDirectory())
               {
                  addXciInDir(f, 0);
               }
            }
         }
         m_fileTable.clearSelection();
      }
   }
   
        /**
         * If the directory contains *.xci, *.xco or *.xcix files, add them to the table.
         * Otherwise recurse into its subdirectories, up to a fixed depth.
         * @param directory
         */
   private void addXciInDir(File directory, int recurseDepth) 
   {
      // Only existing, absolute, readable directories are searched; anything else returns without
      // adding rows.
      if ((directory != null) && directory.exists() && directory.isDirectory() && directory.isAbsolute() && directory.canRead())
      {
        // list() returns null on an I/O error, and the loop below iterates that same result, so
        // the search stops here instead.
        if(directory.list() == null) {
          return;
        }
         File[] files = directory.listFiles(new FilenameFilter()
         {
            @Override
            public boolean accept(File dir, String name)
            {
               // The suffix test is case-sensitive.
               return name.endsWith(".xci") ||
                      name.endsWith(".xco") ||
                      name.endsWith(".xcix");
            }
         });
         // A directory that contains core files contributes only those files, and its
         // subdirectories are not searched.
         if (files != null && files.length > 0)
         {
            String defaultLib = (m_project != null) ? m_project.getDefaultLibrary() : SrcFile.getDefaultLibrary();
            m_fileTable.addFiles(Arrays.asList(files),null, defaultLib);
         }
         else
         {
            for (String dirs : directory.list())
            {
               File f = new File(directory, dirs);
               // The starting directory has depth 0 and children are entered while the parent
               // depth is below 5, so the search reaches at most five levels below the chosen
               // directory.
               if (f.isDirectory() && (recurseDepth < 5))
               {
                  addXciInDir(f, recurseDepth + 1);
               }
            }
         }      
      }
   }

      /**
       * Utility API that allows caller to add a bunch of files.
       * 
       * @param files
       * @param isCreate These files are being created rather than added.
       */
   public void addFiles(String[] files, boolean isCreate) {
       // Convenience overload with no per-file types; files end up with whatever type the table
       // assigns by default.
       addFiles(files, null, isCreate);
   }

   /**
    * Central intake for rows. Null entries are skipped. Files being created are accepted without
    * an existence check. Existing paths, or missing ones the user agrees to create, are checked by
    * type before being collected, and the accepted files are added to the table in one call.
    */
   public void addFiles(String[] files, Map<String,SrcFileType> fileTypes, boolean isCreate)
   {
      if (fileTypes == null) {
          fileTypes = new HashMap<>();
      }
      this.stopCellEditing();

      // Every file in the batch gets the project's default library, or SrcFile's default when
      // there is no project.
      String defaultLib = (m_project != null) ? m_project.getDefaultLibrary() : SrcFile.getDefaultLibrary();
      if (files != null)
      {
          List<File> filesToAdd = new ArrayList<>();
          Map<File, SrcFileType> fileTypesForFilesToAdd = new HashMap<>();
          for (String fileName : files)
         {
            if (fileName != null)
            {
               File f = new File(fileName);
               // Created files skip ensureFileExists; they are created on disk by
               // AddSourcesTask.runTask.
               if (isCreate)
               {
                   filesToAdd.add(f);
                   SrcFileType type;
                   // The lookup uses the exact string passed in, so the key must match the name
                   // createFile stored.
                   if ((type = fileTypes.get(fileName)) != null) {
                       fileTypesForFilesToAdd.put(f,type);
                   }
                 }
               else if (ensureFileExists(f))
                     {
                         String extension = HFileUtils.getExtension(f);
                         // With a project, IP files must have an IP core extension; without one,
                         // the broader IP extension set applies. Failures produce an error dialog
                         // and the file is not added.
                         if (m_type.isIP() && (
                                    (m_project != null) ? 
                                    (!HFileView.isIPCoreExtension(extension)) :
                                    (!HFileView.isIPExtension(extension))
                                 )
                            )
                              {
                                 String msg = "'"+fileName+"' is not a valid Configurable IP file.";
                                 HOptionPane.showMessageDialog(this, msg, "Add Configurable IP",JOptionPane.ERROR_MESSAGE);   
                     }
                         else if (m_type.isIP() && HFileUtils.matchExtension(f, "xco"))
                     {
                            // xco is deprecated, xci is the replacement for this
                        String xciFileName = HFileUtils.appendExtension(HFileUtils.getNameWithoutExtension(fileName), "xci");
                           // When the sibling .xci exists it is added in place of the .xco, after
                           // a warning; otherwise the .xco itself is added.
                           File xciFile = new File(xciFileName);
                        if(xciFile.exists()) {
                          String msg = "XCO file is deprecated and XCI file '"+xciFileName+"' is used to configure IP";
                          String tip = "XCO file is deprecated and XCI file is used to configure IP";
                            HOptionPane.showMessageDialog(this, msg, "Add Configurable IP",JOptionPane.WARNING_MESSAGE);
                          filesToAdd.add(xciFile);
                           SrcFileType type;
                           if ((type = fileTypes.get(fileName)) != null) {
                               fileTypesForFilesToAdd.put(f,type);
                           }
                        } else {
                            filesToAdd.add(f);
                            SrcFileType type;
                            if ((type = fileTypes.get(fileName)) != null) {
                                fileTypesForFilesToAdd.put(f,type);
                            }
                        }
                     }
                         else if (!m_type.isIP() && !m_isRTLMode && HFileUtils.matchExtension(f, "xco"))
                        {
                            // In non-RTL, non-IP panels .xco files are refused, with a hint to add
                            // .ngc files instead.
                            String msg = "Existing IP is only supported through RTL projects. You may add .ngc files instead for this core.";
                            HOptionPane.showMessageDialog(this, msg, "XCO File Selected",JOptionPane.ERROR_MESSAGE); 
                     }
                         else 
                         {
                            filesToAdd.add(f);
                            SrcFileType type;
                            if ((type = fileTypes.get(fileName)) != null) {
                                fileTypesForFilesToAdd.put(f,type);
                            }
                     }
                  }
               }
            }
          // Add the collected files to the table in one batch
          if (!filesToAdd.isEmpty()) {
              // Rows are appended in one batch, with the collected per-file types and the default
              // library.
              m_fileTable.addFiles(filesToAdd, fileTypesForFilesToAdd, defaultLib);
          }
          // The selection is cleared after each batch; SrcFileDropper relies on this ordering and
          // selects all rows afterwards.
          m_fileTable.clearSelection();
      }
      // Runs even when the array was null, so the table's preferred top file is recomputed after
      // every call.
      m_fileTable.setPreferredTopFile();
   }
   
   /**
    * Returns early on null or empty input, so unlike the array overload it does not recompute the
    * top file then.
    */
   public void addFiles(ArrayList<String> files, boolean isCreate) {
       if (files == null || files.isEmpty()) {
           return;
       }
       String[] filesStr = new String[files.size()];
       for (int ii = 0; ii < files.size(); ii++) {
           filesStr[ii] = files.get(ii);
       }
       addFiles(filesStr, isCreate);
   }

   public void setLibraries(ArrayList<String> libraries) {
       m_fileTable.setLibraries(libraries);
       // The first library becomes the selected default; a null or empty list clears the selection
       // with null.
       m_fileTable.setSelectedLibrary((libraries != null && !libraries.isEmpty()) ? libraries.get(0) : null);
   }
   /**
    * Removes every row and then refreshes the checkbox states, which also resets m_topRow.
    */
   public void clear() {
       m_fileTable.removeFiles();
       updateButtons();
   }
   
      /**
       * If the file doesn't exist, offer to create it.
       * 
       * @param file The (absolute) path to the file we're adding.
       * 
       * @return <code>true</code> if the file can be added into the list;
       * <code>false</code> if the file couldn't be added successfully
       *    1) if the file doesn't exist && the user chooses not to create it
       *    2) the create fails
       */
   protected boolean ensureFileExists(File file)
   {
      if (!file.exists())
      {
         // The path is shortened from the front to 80 characters, so long paths keep their file
         // name in the dialog.
         String path = Strings.truncatePathFromFront(file, null, 80, true);
         StringBuilder sb = new StringBuilder();
         sb.append(path).
            append(" cannot be added because it does not exist. Would you like to create it?");

         int returnValue = HOptionPane.showOptionDialog(this, 
                                                        sb.toString(),
                                                        "File Not Found",
                                                        JOptionPane.YES_NO_OPTION,
                                                        JOptionPane.QUESTION_MESSAGE,
                                                        null, null, null);

         // Answer 1 is No in JOptionPane's yes/no numbering, and it rejects the file without
         // creating it. For any other answer createFile runs, and if it fails the file is rejected
         // too.
         if (returnValue == 1 || !createFile(file))
         {
            return false;
         }
      }
      return true;
   }
   

      /**
       * Creates the given file on disk, reporting failures to the user.
       * 
       * @param file
       * @return <code>true</code> if the file was created
       */

   private boolean createFile(File file)
   {
      // Creates an empty file only; parent directories are not made here, so a missing parent ends
      // in the IOException branch and its permission message.
      boolean fileCreatedOK = false;
      try {
        // A false result means a file of that name appeared after the exists check, which the
        // message reports as "already exists".
        fileCreatedOK = file.createNewFile();
        if (!fileCreatedOK) {
            String tip = "Could not create the source file";
            String msg = "Could not create the source file '"+file.getName()+"' because it already exists";
            HOptionPane.showMessageDialog(this, msg,"Could Not Create File",JOptionPane.ERROR_MESSAGE);
         }
      } catch (IOException e) {
        couldNotCreateFile();
      } catch (SecurityException e) {
        couldNotCreateFile();
      }
      return fileCreatedOK;
   }
   
   private void couldNotCreateFile() {
      String msg = "Could not create the source file - check file permissions";
      HOptionPane.showMessageDialog(this, msg,"Could Not Create File",JOptionPane.ERROR_MESSAGE);
   }

   /**
    * Recomputes the option boxes from the rows. Include-scan and simulation-include are disabled
    * first; import is enabled if any row exists outside the project's sources_1 tree, and
    * include-scan follows import. Recurse is enabled if any row is a directory.
    */
   @Override
   public void updateButtons() {
      super.updateButtons();
      if (m_includeCB != null) {
         m_includeCB.setEnabled(false);
      }
      if (m_includeDesignSourcesForSimCB != null) {
         m_includeDesignSourcesForSimCB.setEnabled(false);
      }
      if (m_importCB != null) {
         m_importCB.setEnabled(false);
         // For example, if every row is under /work/p/p.srcs/sources_1, import and include-scan
         // both stay disabled. Without an import box, include-scan stays disabled after this
         // method.
         for (int idx = 0; idx < m_fileTable.getRowCount(); idx++) {
            if (!foundInCurrSrcSet(m_fileTable.getFile(idx).getAbsolutePath()) && m_fileTable.getFile(idx).exists()) {
               m_importCB.setEnabled(true);
               if (m_includeCB != null) {
                  m_includeCB.setEnabled(true);
               }
               break;
            }
         }
      }
      if (m_recurseCB != null) {
         m_recurseCB.setEnabled(false);
         for (int idx = 0; idx < m_fileTable.getRowCount(); idx++) {
            if (m_fileTable.getFile(idx).isDirectory()) {
               m_recurseCB.setEnabled(true);
               break;
            }
         }
      }
      if (m_includeDesignSourcesForSimCB != null) {
         // Simulation-include is enabled whenever there is at least one row.
         m_includeDesignSourcesForSimCB.setEnabled(m_fileTable.getRowCount() > 0);
      }
      if (m_fileTable.getRowCount() == 0) {
         m_topRow = -1;
      }
   }

   /**
    * The removed rows may have held the top file, so the preferred top is recomputed before the
    * boxes are refreshed.
    */
   @Override
   protected void removeElements() {
      m_fileTable.removeSelectedFiles();
      m_fileTable.setPreferredTopFile();
      updateButtons();
   }

   /**
    * Moving rows does not change the set of files, but the buttons are refreshed anyway, since
    * their enabled state can depend on the selection.
    */
   @Override
   protected void upElements() {
      m_fileTable.moveSelectedFilesUp();
      updateButtons();
   }

   @Override
   protected void downElements() {
      m_fileTable.moveSelectedFilesDown();
      updateButtons();
   }

   /**
    * Combo of the project's simulation sets, loaded by the superclass, followed by a "Create
    * Simulation Set..." entry. When no set exists, a generated name comes first, so the panel
    * starts in new-set mode.
    */
   private class SimSetChooser  extends ProjectSettingsSimSetChooser implements ActionListener
   {

      public SimSetChooser()
      {
         super(SrcChooserPanel.this.m_project, PAResourceQtoS.SrcChooserPanel_ADD_FILES_BELOW_TO_THIS_SIMULATION_SET); 
         String tip = "Add files below to this simulation set";
         init();
      }

      private void init()
      {
         // Requires a project, since the file manager is dereferenced directly.
         if (SrcChooserPanel.this.m_project.getFileMgr().getSimulationFileSets().size() == 0)
         {
            addItem(SrcChooserPanel.this.m_project.getFileMgr().generateSimSetName());
         }
         addItem("Create Simulation Set...");
         // A separator is drawn only when something comes before "Create Simulation Set...".
         if (getItemCount() > 1)
         {
            this.setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(getRenderer())
            {
               @Override
               protected boolean addSeparatorAfter(JList list, Object value, int index)
               {
                  // The separator follows the second-to-last item, which places it directly above
                  // the create entry.
                  return SimSetChooser.this.getItemAt(SimSetChooser.this.getItemCount() - 2).equals(value);
               }
            });
         }
         addActionListener(this);
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         // Every selection change first refreshes the make-active checkbox, so it tracks the
         // chosen set.
         updateMakeSimSetActive();
         boolean isString = (getSelectedItem() instanceof String);
         if (isString && ((String)getSelectedItem()).equalsIgnoreCase("Create Simulation Set..."))
         {
            // The name prompt is deferred with invokeLater, so it opens after the combo finishes
            // handling the current event.
            SwingUtilities.invokeLater(new Runnable(){
               @Override
               public void run()
               {
                  String text = (String)HOptionPane.showInputDialog(SrcChooserPanel.this.m_parent,
                                "Enter Simulation Set Name", PAResourceQtoS.SrcChooserPanel_ENTER_SIMULATION_SET_NAME, 
                                        "Create Simulation Set", JOptionPane.PLAIN_MESSAGE, null, null, SrcChooserPanel.this.m_project.getFileMgr().generateSimSetName());
                  // Cancel or a blank name returns to the first item rather than staying on the
                  // create entry.
                  if (text == null || text.trim().length() == 0)
                  {
                     setSelectedIndex(0);
                     return;
                  }
                  
                  text = text.trim();
                  // Names are checked against every file set of the project, not only simulation
                  // sets.
                  FileSet prevSet = SrcChooserPanel.this.m_project.getFileMgr().findFileSet(text);
                  if (prevSet != null)
                  {
                     String msg = "Simulation Set: '" + text + "' is already defined";
                     HOptionPane.showMessageDialog(SrcChooserPanel.this.m_parent, msg, "Simulation Set Already Defined",
                           JOptionPane.ERROR_MESSAGE);
                     // Calling the handler again while "Create Simulation Set..." is still
                     // selected reopens the prompt, so the user can try another name.
                     m_simSetChooser.actionPerformed(null);
                     return;
                  }
                  
                  StringBuffer msg = new StringBuffer();
                  // isLegalFileName appends its reason to msg first, and the final message adds
                  // the rejected name after it.
                  if (!TclTaskHelpers.isLegalFileName(text, msg))
                  {
                     msg.append("'" + text + "' is not a valid simulation set name");
                     HOptionPane.showMessageDialog(SrcChooserPanel.this.m_parent, msg, "Invalid Simulation Set Name",
                           JOptionPane.ERROR_MESSAGE);
                     m_simSetChooser.actionPerformed(null);
                     return;
                  }
                  
                  // If there's a String already present, remove it.
                  int newSimIndex = getItemCount() - 2;
                  // The slot just above the create entry is count minus 2; if it holds a
                  // placeholder String, such as the generated first name, that entry is removed
                  // first.
                  if (getItemAt(newSimIndex) instanceof String)
                  {
                     removeItemAt(newSimIndex);
                  }
                  
                  // With a project, the set is created right away by a command and its FileSet is
                  // inserted above the create entry; otherwise only the name is inserted, as a
                  // String.
                  if (SrcChooserPanel.this.m_project != null)
                  {
                     DesignCommands.createSimSet(SrcChooserPanel.this.m_project, text);
                     FileSet newFileSet = SrcChooserPanel.this.m_project.getFileMgr().findSimulationFileSet(text); 
                     insertItemAt(newFileSet, getItemCount() - 1);
                     setSelectedItem(newFileSet);                     
                  }
                  else
                  {                       
                     insertItemAt(text, getItemCount() - 1);
                     setSelectedItem(text);
                  }
                  
                  // Listeners are told about the new set; the source is the chooser.
                  SrcChooserPanel.this.fireChangeEvent(new ChangeEvent(SimSetChooser.this));
               }
            });
         }
      }

   }


   /** Returns a map from library name to the files (and folders) assigned to it.
    * Files that take no library are collected under the empty library name.
    * 
    * @return map of library to files
    */
   public HashMap<String, ArrayList<File>> getSources() {
       // Groups rows by selected library. Files that take no library (not VHDL, Verilog,
       // SystemVerilog or a directory) go under "" instead. For example, a.vhd in lib1 and b.xdc
       // in lib1 give {lib1: [a.vhd], "": [b.xdc]}.
       stopCellEditing();
       HashMap<String, ArrayList<File>> sources = new HashMap<String, ArrayList<File>>();
      ArrayList<File> sansLibFiles = new ArrayList<File>();
       // getFiles(true) may create parent directories and rewrite "<Local to Project>" rows, so
       // this call has effects on disk and on the table.
       for (File f : getFiles(true)) {
           String lib = m_fileTable.getSelectedLibrary(f);
           ArrayList<File> files = sources.get(lib);
           if (files == null) {
               files = new ArrayList<>();
               sources.put(lib, files);
           }
          // The entry for the file's library is created before this test, so a library whose rows
          // all lack a library can map to an empty list.
          if (isSansLibrary(f)) {
             sansLibFiles.add(f);
          } else {
         files.add(f);
      }
      }
      if (!sansLibFiles.isEmpty()) {
         sources.put("", sansLibFiles);
       }
       
       return sources;
   }

   /**
    * Matches FileSet entries by exact name; nothing changes when no entry matches.
    */
   public void setSimulationSet(String setName)
   {
      for (Object item : m_simSetChooser.getAllItems()) {
         if (item instanceof FileSet && (((FileSet) item).getName().equals(setName))) {
            m_simSetChooser.setSelectedSimSet((FileSet) item);
            return;
         }
      }
   }
   
   /**
    * Collects rows whose purpose string is exactly "Simulation only". AddSourcesTask sends these
    * files to the simulation set instead of the design set.
    */
   public HashSet<File> getSimulationOnlyFiles() {
       stopCellEditing();
       HashSet<File> arr = new HashSet<File>();
       for (File file : m_fileTable.getFiles()) {
           String purpose = m_fileTable.getSelectedPurpose(file);
           if("Simulation only".equals(purpose)) {
               arr.add(file);
           }
       }
       return arr;
   }

   /**
    * Collects non-HDL rows marked "Synthesis & Simulation". AddSourcesTask adds these to both the
    * design set and the simulation set.
    */
   public HashSet<File> getNonHDLSynthAndSimFiles() {
       stopCellEditing();
       HashSet<File> arr = new HashSet<File>();
       for (File file : m_fileTable.getFiles()) {
           String purpose = m_fileTable.getSelectedPurpose(file);
           if(!isHDLSourceFor(file) && "Synthesis & Simulation".equals(purpose)) {
               arr.add(file);
           }
       }
       return arr;
   }

   /** Returns a list of files (and folders too) in the table.
   * @param isProcessCreate if true, missing parent directories of the files that
   * don't yet exist are created here.
    * @return
    */
   public ArrayList<File> getFiles(boolean isProcessCreate)
   {
      // Without processing, returns a copy of the table's files, so callers can modify the list
      // without touching the table.
      if (!isProcessCreate)
      {
         return new ArrayList<File>(m_fileTable.getFiles());
      }
     ArrayList<File> files = new ArrayList<File>(m_fileTable.getRowCount());
     
     String tip = "Can't create directory";
     for (File f : m_fileTable.getFiles())
     {
        // Existing regular files and directories pass through unchanged.
        if ((f.isFile() && f.exists()) || f.isDirectory())
        {
           files.add(f);
        }
        else if (f.getParent() != null && f.getParent().equalsIgnoreCase("<Local to Project>"))
        {
            // Placeholder rows whose parent is "<Local to Project>" stay as they are without a
            // project. With one, they are moved to <default directory>/<name>, their parent
            // directory is made, and the table row is replaced; e.g. a top.v placeholder becomes
            // <default directory>/top.v.
            if(m_project == null) {
                files.add(f);
            } else {
             File newFile = new File(getDefaultDirectory() + HFileUtils.LINUX_FILE_SEPARATOR_STR + f.getName());
             File pathFile = newFile.getParentFile();
             if (!pathFile.exists())
             {
                 try {
                     HFileUtils.makeDirectories(pathFile);
                 } catch (Exception e) {
                     HOptionPane.showMessageDialog(this, "Can't create: "
                             + HFileUtils.getAbsolutePath(pathFile), "Can't Create Directory", JOptionPane.ERROR_MESSAGE);
                     // If the directory cannot be made, the file is left out of the result but
                     // stays in the table.
                     continue;
                 }
             }
             m_fileTable.replaceFile(f,newFile);
             files.add(newFile);
            }
        }
         else
         {
           // Other missing files keep their path, but their parent directories are created now so
           // that the file can be created later.
           if (!f.exists())
           {
             File pathFile = f.getParentFile();

             if (!pathFile.exists())
             {
                 try {
                     HFileUtils.makeDirectories(pathFile);
                 } catch (Exception e) {
                     HOptionPane.showMessageDialog(this, "Can't create: "
                             + HFileUtils.getAbsolutePath(pathFile), "Can't Create Directory", JOptionPane.ERROR_MESSAGE);
                     continue;
                 }
             }
                files.add(f);
             }
          }
         }
      // For gate-level sources the chosen top is moved to index 0; e.g. [a, top, b] becomes [top,
      // a, b].
      if (m_type == AddSrcType.GATELEVEL_SOURCES && files.size() > 1)
      {
         File topFile = getTopFileGatelevel();
         if(topFile != null)
         {
            files.remove(topFile);
            files.add(0, topFile);
         }
      }
   
     return files;
   }

  public File getTopFileGatelevel()
  {
     return m_fileTable.getTopFile();
  }
   
   /**
    * For gate-level sources with a chosen top, returns that file; otherwise the first regular
    * existing file in table order, skipping directories; null when there is none.
    */
   public File getTopFile()
   {
     File gateLevelTop = getTopFileGatelevel();
     if (m_type == AddSrcType.GATELEVEL_SOURCES && gateLevelTop != null)
      {
        return gateLevelTop;
      }
     for (File file : getFiles())
     {
       if (file.isFile())
         return file;
     }
     return null;
  }
   
   /**
    * Returns only the directory rows, in table order.
    */
   public List<File> getDirs()
   {
       ArrayList<File> dirs = new ArrayList<File>();

      for (File dir : getFiles()) {
          if (dir.isDirectory()) {
              dirs.add(dir);
          }
      }

      return dirs;
  }

   public ArrayList<File> getFiles() {
       return getFiles(false);
   }
   
   /**
    * Counts table rows without creating any directories.
    */
   public int getCount() {
       return getFiles(false).size();
   }
   
   /**
    * getFiles(true) may create parent directories first; only the paths that still do not exist
    * are returned.
    */
   public ArrayList<File> getNewFiles() {
       ArrayList<File> files = getFiles(true);
       return HFileUtils.getNonExistingFiles(files);
   }
   
   public Collection<String> getNames(){
       return m_fileTable.getNames();
   }
   
   /**
    * A box that is checked but disabled reads as false, so updateButtons can switch an option off
    * without changing what the user chose.
    */
   public boolean isInclude() {
       return m_includeCB != null && m_includeCB.isSelected() && m_includeCB.isEnabled();
   }
   
   public void enableIncludeCB(boolean enable) {
   	if (m_includeCB != null) {
   		m_includeCB.setEnabled(enable);
   	}
   }
   public void setImport(boolean copy)
   {
      if (m_importCB != null)
      {
          m_importCB.setSelected(copy);
      }
   }
   /**
    * Copying applies only when the box exists, is enabled and is checked;
    * getCheckAndAddSourcesTask and AddSourcesTask both depend on this.
    */
   public boolean isImport()
   {
      return m_importCB != null && m_importCB.isEnabled() && m_importCB.isSelected();
   }
   
   public boolean isRecurse()
   {
      return m_recurseCB != null && m_recurseCB.isSelected() && m_recurseCB.isEnabled();
   }
   
   /**
    * The value also sets the enabled state, so passing false makes isIncludeDesignSourcesForSim
    * read false until updateButtons re-enables the box.
    */
   public void setIncludeDesignSourcesForSim(boolean includeDesignSourcesForSim)
   {
      if (m_includeDesignSourcesForSimCB != null)
      {
          m_includeDesignSourcesForSimCB.setSelected(includeDesignSourcesForSim);
          m_includeDesignSourcesForSimCB.setEnabled(includeDesignSourcesForSim);
      }
   }
   
   public boolean isIncludeDesignSourcesForSim()
   {
      return m_includeDesignSourcesForSimCB != null && m_includeDesignSourcesForSimCB.isSelected() && 
      m_includeDesignSourcesForSimCB.isEnabled();            
   }

   /**
    * Creates the task that adds the chosen sources to the given project.
    * 
    * @param p The project the sources are added to
    * @return
    */
   public AddSourcesTask getAddSourcesTask(Project p) {
      PlanAheadTab tab = PAUtils.getActivePlanAheadTab();
      // The importer is null, so no conflict resolution applies; the import commands then treat
      // overwrite as true.
      return new AddSourcesTask(tab, p, null);
   }
   
   /**
    * Checks each IP row in turn and stops at the first problem, showing a message and returning
    * false. The checks are: a blank name, a file that is not a core or composite IP file, an IP
    * file the project's IP manager refuses, and a name used by more than one row.
    */
   public boolean validateImportCores(Component parent, Project project) {
       ArrayList<File> itemsToRemove = new ArrayList<File>();
       for(File file :m_fileTable.getFiles()  ) {
           String name = m_fileTable.getName(file);
           if(name == null || name.trim().isEmpty()) {
               String msg = "IP Name cannot be blank. Please specify a valid IP Name";
               HOptionPane.showMessageDialog(parent, msg, "Blank IP Name", JOptionPane.ERROR_MESSAGE);
               return false;
           } else {
               StringVector reasons = new StringVector();
               IPMgr ipMgr = (project != null ? project.getIPMgr() : null);
               if (project != null) {
                   // When not copying, the name to check comes from the file name minus its last
                   // extension; e.g. fifo.v1.xci becomes fifo.v1.
                   if (m_importCB == null || !m_importCB.isSelected()) {
                       String fileName = file != null ? file.getName() : null;
                       int i = fileName != null ? fileName.lastIndexOf('.') : -1;
                       name = (fileName != null ? (i >= 0 ? fileName.substring(0, i) : fileName) : name);
                   }
                   boolean isCoreOrCompositeIPFile = HFileView.isCoreOrCompositeIPFile(file);
                   // Files that are neither core nor composite IP are refused. IP files are also
                   // refused when the IP manager's canImport fails, and its reasons are listed one
                   // per line.
                   if ( !isCoreOrCompositeIPFile || ( HFileView.isIPFile(file) && !ipMgr.canImport(file.getAbsolutePath(), name, reasons)) ) {
                       String title = "Import IP";
                       String msg = "Can't import IP '" + (name) + "'.";
                       if (reasons.size() > 0) {
                           msg += " Reasons:\n";
                           StringIter itr = reasons.createIter();
                           while (itr.hasNext()) {
                               msg += itr.next() + "\n";
                           }
                       }
                       HOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE);
                       itemsToRemove.add(file);
                       return false;
                   }
               }
               // Compares case-insensitively against every row name, including the row's own, so a
               // count above 1 means another row shares it; e.g. fifo and FIFO give 2.
               int counter = 0;
               for(String str : m_fileTable.getNames()) {
                   if(Strings.isValid(str) && str.equalsIgnoreCase(name)) {
                       counter++;
                   }
               }
               if(counter > 1) {
                   String msg = "IP name: '" + name + "' is used multiple times. Please specify a unique IP Name";
                   HOptionPane.showMessageDialog(parent, msg, "Duplicate IP Names", JOptionPane.ERROR_MESSAGE);
                   return false;
               }
           }
       }
      if (!itemsToRemove.isEmpty()) {
         m_fileTable.removeFiles(itemsToRemove);
         updateButtons();
      }

      return true;
   }
   
    public ImportCoresTask getCheckAndImportCoresTask(ProjectTab projTab)
    {
        return new ImportCoresTask(projTab, getFiles(false));
    }

   /**
    * With copying chosen, the conflict check runs first; otherwise the add task is returned
    * directly.
    */
   public LongTask getCheckAndAddSourcesTask(Project p) {
      if (isImport()) {
         return new CheckAndAddTask(p);
      }
      return getAddSourcesTask(p);
   }
   
        /**
         * Checks for conflicts among the files to be imported.
         *  
         * @param parent Parent component; used so the dlg can be placed correctly
         * @param silent <code>true</code> means don't put up the UI
         * 
         * @return <code>false</code> if there's a conflict, <code>true</code> otherwise
         */
   public boolean checkForImportedFiles(Dialog parent, boolean silent) {
      // Returns false whenever conflicts exist; the silent flag only suppresses the dialog that
      // lists them.
      Collection<String> conflicted = getConflictImportFiles();
      if (conflicted.size() > 0) {
        if (!silent) {
          SrcConflictDialog.ViewConflictsDialog dlg = new SrcConflictDialog.ViewConflictsDialog(parent, conflicted);
          dlg.showDialog();
        }
        return false;
      }
      return true;
   }

        /**
         * Collects the conflicting file names reported by an importer
         * filled with the files in the table.
         * 
         * @return
         */
   
   private Collection<String> getConflictImportFiles() {
     // A Set is used so that each conflicting name appears once.
     Set<String> conflicted = new HashSet<>();
     
      SrcImporter importer = new SrcImporter();
     
      // Each row, after processing by getFiles(true), is given to the importer by canonical path.
      for (File f : getFiles(true)) {
       importer.addPath(HFileUtils.getCanonicalPath(f, false));
      }

      for (String file : importer.getConflictedFilesIter()) {
         conflicted.add(file);
      }

   return conflicted;
 }
 
   public int getFileCount() {
      return getTable().getRowCount();
  }
   
   public int getRowCount() {
      return getTable().getRowCount();
   }

   
  /**
   * Non-RTL source panels use "Add Sources"; every other case uses the type's own title.
   */
  static String getTitle(AddSrcType type, boolean isRTLMode)
  {
     if (type.isSources() && !isRTLMode)
        return "Add Sources";
     return type.getTitle();
  }


   /**
    * A file counts as HDL when its extension is in the extension set of VHDL, Verilog, their
    * templates, Verilog headers or SystemVerilog; directories always count.
    */
   public static boolean isHDLSourceFor(File f) {
      // Directories are always legal content.
      if (f.isDirectory()) {
         return true;
      }
      String ext = HFileUtils.getExtension(f);
      return SrcFileType.getVHDL().getFileExtensions().contains(ext)
          || SrcFileType.getVHDLTemplate().getFileExtensions().contains(ext)
          || SrcFileType.getVerilog().getFileExtensions().contains(ext)
          || SrcFileType.getVerilogTemplate().getFileExtensions().contains(ext)
          || SrcFileType.getVHeader().getFileExtensions().contains(ext)
          || SrcFileType.getSystemVerilog().getFileExtensions().contains(ext);

   }


   /**
    * Checks the files to be imported for conflicts and then runs an AddSourcesTask.
    */
   public class CheckAndAddTask extends MsgLongTask {
     /**
      * Holds the project passed in, and hides the panel's field of the same name inside this task.
      */
     private Project m_project;
     /**
      * Result of the conflict check made in runTask; endTask reads it to choose between showing
      * the conflict dialog and adding directly.
      */
     public boolean m_ok;
     /**
      * Built in runTask and later passed to AddSourcesTask, so the conflict choices made in
      * SrcConflictDialog reach the import commands.
      */
     private SrcImporter m_importer;
     private FileSet m_fileset;
     
    public CheckAndAddTask(Project p) {
       super(PAUtils.getActivePlanAheadTab());
      m_project = p;
      
      // The target file set is captured when the task is constructed, so later chooser changes do
      // not affect this task.
      if (m_type.isSim() || m_type.isSimulationELFSources()) {
         m_fileset = m_simSetChooser.getSelectedSimSet();
      } else if (m_type.isReconfig()) {
          m_fileset = m_rmSetChooser.getSelectedFileSet();
      } else {
          m_fileset = p.getFileMgr().getCurrSrcSet();
      }

    }
    
    @Override
    public String getTaskTitle() {
       return "Checking for Conflicts";
    }
    
    @Override
    public String getTaskInitialMessage() {
       return "Checking for conflicts...";
    }
    
    /**
     * Cancellation is allowed, and endTask then skips the add phase entirely.
     */
    @Override
    public boolean canCancelTask() {
      return true;
    }
    
    public SrcImporter getSrcImporter() {
         return m_importer;
    }

      public Project getProject() {
         return m_project;
      }
    
      /**
       * Check import conflicts task.
       * 
        * @throws CommandFailedException
        */
    @Override
      public void runTask() throws CommandFailedException {
         super.runTask();
      m_importer = new SrcImporter();
      
         // getFiles(true) may create parent directories or rewrite placeholder rows before the
         // paths are given to the importer.
         for (File f : getFiles(true)) {
            m_importer.addPath(HFileUtils.getCanonicalPath(f, false));
         }

         if (m_fileset != null) {
            // Reads the recurse box's checked state without its enabled state, unlike isRecurse.
            m_ok = m_fileset.checkImportConflicts(m_importer, (m_recurseCB != null && m_recurseCB.isSelected()));
         } else {
        // With no target file set there is nothing to check against, so the check passes.
        m_ok = true;
      }
    }
    
    @Override
      public void endTask(int state) {
         super.endTask(state);
          
          // A cancelled check ends here and no sources are added.
          if (state == TaskStatus.CANCELED) {
             return;
          }
          
          // The add phase is built lazily so it can run either right away or after the conflict
          // dialog; it reuses this task's importer and project.
          final Runnable afterConflict = new Runnable() {
            @Override
            public void run() {
               AddSourcesTask addTask = new AddSourcesTask(m_planAheadTab, m_project, m_importer);
               // Any task listener held in m_endTask is attached to the add task as well, so it
               // also sees the add phase end.
               if (m_endTask != null) {
                   addTask.addTaskListener(m_endTask);
               }
               // Execute the second phase - The Add operation
               ProgressDialog importDlg = new ProgressDialog(m_parent, addTask);
               importDlg.startLongTask();
            }
          };
          
          // On conflict the dialog opens on a later event-queue turn; declining it abandons the
          // add, and accepting it continues with the resolution stored in the importer.
          if (!m_ok) {
            SwingUtilities.invokeLater(()-> {
                  SrcConflictDialog dlg = new SrcConflictDialog(m_parent, m_importer);
               dlg.showDialog();
               if (!dlg.isOK()) {
                     return;
               }
               afterConflict.run();
            });
         } else {
            afterConflict.run();
          }
      }

   }
    
   /**
    * Adds the chosen configurable IP to the project.
    */
   public class ImportCoresTask extends MsgLongTask {
      /**
       * The file list is taken once, from getFiles(false), when the panel creates the task.
       */
      private ArrayList<File>  m_files;
      private ProjectTab       m_projTab;

    /**
     * @param projTab The project tab the task runs for
     * @param files The IP files to add
     */
      public ImportCoresTask(ProjectTab projTab, ArrayList<File> files) {
       super(projTab);
         m_projTab = projTab;
         m_files = files;
    }
    
      @Override
      public void endTask(int state) {
         super.endTask(state);
         // IP-only projects switch to the Sources view afterwards.
         if (m_project.isIPOnly()) {
            m_projTab.getPlanAheadTab().showSourcesView(); 
         }
    }
    
      @Override
      public String getTaskInitialMessage() {
         return "Adding configurable IP...";
      }

      @Override
      public String getTaskTitle() {
         return PACommandNames.ADD_EXISTING_IP.getCaption(true);
      }
    
    @Override
      public void runTask() throws CommandFailedException {
         super.runTask();
      
         FileSet srcSet = m_project.getFileMgr().getCurrSrcSet();
         // The wrapper is a synchronized view over m_files, not a copy.
         Collection<File> importFiles = Collections.synchronizedCollection(m_files);
      // When copying, normal projects import the IP, while IP-only and edit-IP projects add the
      // sources with extra flags; without copying, a plain add is used.
      if (isImport()) {
            if (!m_project.isIPOnly() && !m_project.isEditIP()) {
               DesignCommands.importIP(m_project, srcSet, importFiles);
            } else {
               DesignCommands.addSource(m_project, srcSet, importFiles, "", false, false, true);
            }
      } else {
            DesignCommands.addSource(m_project, srcSet, importFiles, false, false);
         }
      }
      
      @Override
      public boolean showProgressBarImmediately() {
         return true;
      }
      
      /**
       * Names the preference key passed to the message long-task framework for this task.
       */
      @Override
      public String getUserPreference() {
         return "SHOW_CW_MSG_DIALOG_ADD_SOURCES";
      }

   }

   /**
    * Adds (and, when requested, imports or creates) the chosen sources.
    */
   public class AddSourcesTask extends MsgLongTask {
      /**
       * Snapshot of library-to-files taken in the constructor; runTask moves entries out of it as
       * in-project files are handled separately.
       */
      protected HashMap<String,ArrayList<File>> m_sourceMap;
      private SrcImporter m_importer;
      private FileSet m_fileset;
      private String m_newSimSetName;
      /**
       * Files marked "Simulation only", captured when the task is built.
       */
      private HashSet<File>m_simSources;
      /**
       * Non-HDL files marked "Synthesis & Simulation", captured when the task is built.
       */
      private HashSet<File>m_nonHDLSynthAndSimSources;
      /**
       * Files created by runTask; createIOPorts offers to define modules for them.
       */
      private ArrayList<File> m_newFiles = new ArrayList();
      /**
       * @param planAheadTab
       * @param p The project the sources are added to
       * @param importer Holds the import conflict resolution, or null
       */
      public AddSourcesTask(PlanAheadTab planAheadTab, Project p, SrcImporter importer) {
         super(planAheadTab);
         
         m_project = p; 
         m_importer = importer;
         // The table is read when the task is built; sysgen and block diagram rows removed in
         // runTask are therefore still present in these snapshots.
         m_sourceMap = getSources();
         m_simSources =  getSimulationOnlyFiles();   
         m_nonHDLSynthAndSimSources = getNonHDLSynthAndSimFiles();
         // The simulation target is a new set name when the text field is visible or a String is
         // selected, and otherwise the selected existing set.
         if (m_type.isSim() || m_type.isSimulationELFSources()) {
          if (m_newSimSetTF.isVisible()) {
            m_newSimSetName = m_newSimSetTF.getText();
          } else if (m_simSetChooser.getSelectedItem() instanceof String) {
              m_newSimSetName = (String)m_simSetChooser.getSelectedItem();
           } else {
              m_fileset = m_simSetChooser.getSelectedSimSet();
           }
         } else if (m_type.isReconfig()) {
            m_fileset = m_rmSetChooser.getSelectedFileSet();
      } else {
           // The design target is the set chosen in m_srcSetChooser; with no selection, the
           // project's current source set is used.
           if (m_srcSetChooser.getSelectedItem() != null) {
              m_fileset = (FileSet)m_srcSetChooser.getSelectedItem();
           } else {
              m_fileset = p.getFileMgr().getCurrSrcSet();
           }
         }
      }
      
      public void setFileset(FileSet fileset) {
         m_fileset = fileset;
      }
      
      public FileSet getFileset() {
         return m_fileset;
      }

      public SrcImporter getSrcImporter() {
          return m_importer;
    }
    
      @Override
      public String getTaskTitle() {
        // The title has a trailing space added.
        return SrcChooserPanel.getTitle(m_type, (m_project == null || m_isRTLMode)) + " ";
            
      }
    
      @Override
      public String getTaskInitialMessage() {
         if (m_type.isSim() || m_type.isSimulationELFSources()) {
            return "Adding simulation sources...";  
         } else if (m_type.isReconfig()) {
            return "Adding reconfigurable logic sources..."; 
         } else {
         return "Adding sources...";
      }
      }

      /**
       * Run the task: creates sysgen modules and simulation sets as needed,
       * then adds, imports or creates the sources.
       * 
      * @throws CommandFailedException
      */
      @Override
      public void runTask() throws CommandFailedException 
      {
         super.runTask();
         
         // Each recorded sysgen module whose file is still a row is created through the sysgen
         // command, and its row is removed before getFiles(true) is read below, so it is not also
         // created as a plain source.
         if (m_type.isSysgenSources() && !m_modulesToCreate.isEmpty()) {
             for (String moduleName : m_modulesToCreate.keySet()) {
                 File file = m_modulesToCreate.get(moduleName);
                 if (file != null && getFiles().contains(file)) {
                     DesignCommands.createSysGen(m_project, m_fileset, moduleName, m_targetLanguage);
                     m_fileTable.removeFiles(Collections.singleton(file));
                 }
             }
         }
         // Block diagram entries only lose their rows here; no command is issued for them.
         if (m_type.isBlockDiagramSources() && !m_modulesToCreate.isEmpty()) {
             for (String moduleName : m_modulesToCreate.keySet()) {
                 File file = m_modulesToCreate.get(moduleName);
                 if (file != null && getFiles().contains(file)) {
                     m_fileTable.removeFiles(Collections.singleton(file));
                 }
             }
         }
         // If the Target Language was specified, set it.
         UserPreferences userPreferences = UserPreferences.sharedInstance();
         // The language combos exist only in the no-project layout. Each language is sent only
         // when it differs from the project's current one.
         if (m_targetLanguageCB != null) {
             String targetLanguage = m_targetLanguageCB.getSelectedItem().toString();
             if (!targetLanguage.equals(m_project.getTargetLanguage())) {
                 ProjectCommands.setTargetLanguage(m_project, targetLanguage);
             }
         }
         if (m_targetSimulationLanguageCB != null) {
             String simulatorLanguage = m_targetSimulationLanguageCB.getSelectedItem().toString();
             if(!simulatorLanguage.equals(m_project.getTargetSimulationLanguage()) ) {
                 ProjectCommands.setTargetSimulationLanguage(m_project,simulatorLanguage);
             }
             // Save the language in user preferences. 
             if (!simulatorLanguage.equals(userPreferences.getPreference("MANAGE_IP_SIMULATION_LANGUAGE",Project.getDefaultTargetSimulationLanguage()))) {
                 // The simulator language is also stored as the default for the next dialog.
                 userPreferences.setPreference("MANAGE_IP_SIMULATION_LANGUAGE",simulatorLanguage);
             }
         }
         
         Set<String> libs = m_sourceMap.keySet();
         
         // The files are split into those already on disk, which are added or imported, and those
         // still missing, which are created at the end.
         ArrayList<File> files = getFiles(true);
         ArrayList<File> existingFiles = HFileUtils.getExistingFiles(files);
         ArrayList<File> nonExistingFiles = HFileUtils.getNonExistingFiles(files);
         
         // With no libraries and no new set name there is nothing to add. The active simulation
         // set is changed only when being active disagrees with isMakeSimSetActive(); e.g. with
         // sim_2 chosen, not active and the box checked, false differs from true and sim_2 becomes
         // active.
         if (libs.size() == 0 && !Strings.isValid(m_newSimSetName)) {
            // Nothing to add; only update the active simulation set if needed
            if (m_makeSimSetActiveCB != null &&
                m_project != null &&
                m_fileset != null &&
                (m_fileset.equals(m_project.getActiveSimSet()) != isMakeSimSetActive()))
            {
               m_project.setActiveSimSet(m_fileset);
            }
                return;
           }
         
            // A new simulation set is created and looked up before any file is added, and its
            // design-source inclusion is set from the checkbox; an existing simulation set gets
            // the same inclusion setting.
            if (m_newSimSetName != null) {
                DesignCommands.createSimSet(m_project, m_newSimSetName);
                m_fileset = m_project.getFileMgr().findFileSet(m_newSimSetName);
                DesignCommands.setFileSetSourceSet(m_project, m_fileset, isIncludeDesignSourcesForSim());
            } else if ((m_type.isSim() || m_type.isSimulationELFSources()) && m_fileset != null)
                DesignCommands.setFileSetSourceSet(m_project, m_fileset, isIncludeDesignSourcesForSim());

            FileSet simSet = null;
            // The current simulation set is looked up only when some rows need to go to
            // simulation; otherwise simSet stays null and is not used.
            if ((m_simSources.size() > 0) || (m_nonHDLSynthAndSimSources.size() > 0)) {
                simSet = m_project.getFileMgr().getCurrSimSet();
            }

         // Without copying, each library's existing files are added where they are; labtools
         // standalone mode uses its own command and ignores libraries and purposes.
         if (!isImport()) {
            for (String lib : libs) {
               files = HFileUtils.getExistingFiles(m_sourceMap.get(lib));
               if (!files.isEmpty()) {
                 if(HSystem.isLabtoolsStandaloneMode())
                     LabtoolsCommands.addSource(m_project, files, isRecurse());
                     else {
                        if (m_simSources.size() == 0 && m_nonHDLSynthAndSimSources.size() == 0) {
                           DesignCommands.addSource(m_project, m_fileset, files, lib, isRecurse(), isInclude());
                        } else {
                           // Splits by purpose. For example, a.v and c.mem marked "Synthesis &
                           // Simulation" and b.v marked "Simulation only" give [a.v, c.mem] for
                           // the design set and [b.v, c.mem] for the simulation set, since c.mem
                           // is not HDL.
                           ArrayList<File> allFiles = new ArrayList<File>();
                           ArrayList<File> simOnlyFiles = new ArrayList<File>();
                           for (File f : files) {
                              if(m_simSources.contains(f)) {
                                 simOnlyFiles.add(f);
                              } else {
                                 allFiles.add(f);
                                 if(m_nonHDLSynthAndSimSources.contains(f)) {
                                    simOnlyFiles.add(f);
                                 }
                              }
                           }
                           if(allFiles.size() > 0) {
                              DesignCommands.addSource(m_project, m_fileset, allFiles, lib, isRecurse(), isInclude());
                           }
                           if(simOnlyFiles.size() > 0) {
                              DesignCommands.addSource(m_project, simSet, simOnlyFiles, lib, isRecurse(), isInclude());
                           }
               }
            }
            }
            }
         } else {
            HashMap<String,ArrayList<File>> addSourcesMap = null;
            
            String srcDir = getDefaultDirectory();
            
            // First, take files that are already inside the project's source
            // directory out of the import list; they are only added
            for (int ii = existingFiles.size()- 1; ii >=0; ii--) 
            {
               String f = HFileUtils.getAbsolutePath(existingFiles.get(ii));
               
               if (existingFiles.get(ii).getAbsolutePath().startsWith(srcDir) || 
                   foundInCurrSrcSet(f)) {

                  if (addSourcesMap == null) {
                      addSourcesMap = new HashMap<String,ArrayList<File>>();
                  }

                  // Find the library the file is assigned to
                  for (String lib : libs) {
                     ArrayList<File> fs = m_sourceMap.get(lib); 
                     // The first library whose list holds the file takes it, and the file is
                     // removed from that snapshot list so the import pass below skips it.
                     if (fs.contains(existingFiles.get(ii))) {
                        ArrayList<File> mapFiles = addSourcesMap.get(lib);
                        if (mapFiles == null) {
                           mapFiles = new ArrayList<File>();
                           addSourcesMap.put(lib,mapFiles);
                        }
                        mapFiles.add(existingFiles.get(ii));
                        fs.remove(existingFiles.get(ii));
                        existingFiles.remove(ii);
                        break;
                     }
                  }
               }
            }
              
            // Add the files found inside the project, library by library
            if (addSourcesMap != null && !addSourcesMap.isEmpty()) {
               Set<String> addSrcLibs = addSourcesMap.keySet();
               if (addSrcLibs.size() == 0) {
                  return;
               }
               for (String lib : addSrcLibs) {
                  // Files inside the project are added with the extra true flag, and they are
                  // split by purpose just as in the non-copy branch.
                  if (m_simSources.size() == 0 && m_nonHDLSynthAndSimSources.size() == 0) {
                     DesignCommands.addSource(m_project, m_fileset, addSourcesMap.get(lib), lib, isRecurse(), isInclude(), true); // add existing files into sources
                  } else {
                     files = addSourcesMap.get(lib);
                     ArrayList<File> allFiles = new ArrayList<File>();
                     ArrayList<File> simOnlyFiles = new ArrayList<File>();
                     for (File f : files) {
                        if(m_simSources.contains(f)) {
                           simOnlyFiles.add(f);
                        } else {
                           allFiles.add(f);
                           if(m_nonHDLSynthAndSimSources.contains(f)) {
                              simOnlyFiles.add(f);
                           }
                        }
                     }
                     if(allFiles.size() > 0) {
                        DesignCommands.addSource(m_project, m_fileset, allFiles, lib, isRecurse(), isInclude(), true);
                     }
                     if(simOnlyFiles.size() > 0) {
                        DesignCommands.addSource(m_project, simSet, simOnlyFiles, lib, isRecurse(), isInclude(), true);
       }
    }
                  }
               }

            // Any remaining files are outside the project, so they are imported
            if (!existingFiles.isEmpty()) {                           
                // The new project wizard is detected from the top-level ancestor; in the wizard,
                // sources are added here and imported together at the end.
                boolean isNPW = (getTopLevelAncestor() instanceof NewProjectWizard);
               for (String lib : libs) {                              
                  ArrayList<File> mapFiles = HFileUtils.getExistingFiles(m_sourceMap.get(lib));
                  if (!mapFiles.isEmpty()) {
                     // Without purpose splitting, in design mode files are added first when
                     // include scanning is on or in the wizard. They are then imported for normal
                     // projects outside the wizard, or for IP projects when include scanning is
                     // off.
                     if( m_simSources.size() == 0 && m_nonHDLSynthAndSimSources.size() == 0)                                {
                      if(HSystem.isLabtoolsStandaloneMode()) {
                             LabtoolsCommands.addSource(m_project, mapFiles, isRecurse());      
                       } else {
                             if (isInclude() || isNPW) {
                      DesignCommands.addSource(m_project, m_fileset, mapFiles, lib, isRecurse(), isInclude(), true);
                   } 
                 }
                      if (HSystem.isLabtoolsStandaloneMode()) {
                             if (!isNPW) {
                 // Overwrite is assumed when there is no importer, or when the conflict resolution
                 // chose to overwrite.
                 LabtoolsCommands.importSource(m_project, mapFiles, isRecurse(),(m_importer == null || m_importer.isOverwrite()));
                             }
                          } else  if( (!isNPW && !m_project.isEditIP() && !m_project.isIPOnly() ) || 
                                    ((m_project.isEditIP() || m_project.isIPOnly()) && !isInclude())) {
                DesignCommands.importSource(m_project, m_fileset, mapFiles, lib, isRecurse(), (m_importer == null
                          || m_importer.isOverwrite()));
                 }
                 }else {
                        // Same add and import rules as above, applied separately to the design-set
                        // part and the simulation-set part of each library's files.
                        ArrayList<File> allFiles = new ArrayList<File>();
                        ArrayList<File> simOnlyFiles = new ArrayList<File>();
                        for (File f : mapFiles) {
                           if(m_simSources.contains(f)) {
                              simOnlyFiles.add(f);
                           } else {
                              allFiles.add(f);
                              if(m_nonHDLSynthAndSimSources.contains(f)) {
                                 simOnlyFiles.add(f);
                              }
                           }
                        }
                        if(allFiles.size() > 0) {
                           if (isInclude() || isNPW) {
                       DesignCommands.addSource(m_project, m_fileset, allFiles, lib, isRecurse(), isInclude(), true);
                        }
                           if ((!isNPW && !m_project.isEditIP() && !m_project.isIPOnly() ) || 
                               ((m_project.isEditIP() || m_project.isIPOnly()) && !isInclude() )) {
                              DesignCommands.importSource(m_project, m_fileset, allFiles, lib, isRecurse(), (m_importer == null || m_importer.isOverwrite()));
                           }
                       }
                        if(simOnlyFiles.size() > 0) {
                           if (isInclude() || isNPW) {
                              DesignCommands.addSource(m_project, simSet, simOnlyFiles, lib, isRecurse(), isInclude(), true);
                           }
                           if ((!isNPW && !m_project.isEditIP() && !m_project.isIPOnly() ) || 
                               ((m_project.isEditIP() || m_project.isIPOnly()) &&
                                !isInclude())) {
                              DesignCommands.importSource(m_project, simSet, simOnlyFiles, lib, isRecurse(), (m_importer == null || m_importer.isOverwrite()));
                           }
                        }

                    }
                  }
               }

               // The wizard path finishes with one import of all project sources, recursing into
               // directories when isRecurse() is true.
               if (isNPW) {
                  // New project wizard: import all the added sources at once
               if(HSystem.isLabtoolsStandaloneMode()) {
                  LabtoolsCommands.importAllSources(m_project, true, isRecurse());        
               } else {
                  DesignCommands.importAllSources(m_project, true, isRecurse());
               }
            }
         }
      }

            // Create the files that don't exist yet
      nonExistingLoop:
      for (File f : nonExistingFiles) {
          // Each missing file is matched against the libraries to find its library; the labelled
          // continue moves on to the next file after the first match.
          for (String lib : libs) {
             files = HFileUtils.getNonExistingFiles(m_sourceMap.get(lib));
                  for (File file : files) {
              if (file.equals(f)) {
                 File pathFile = f.getParentFile();

                      // A parent directory that cannot be made stops the loop, so this file and
                      // every later missing file are left uncreated.
                      if (pathFile != null && !pathFile.exists()) {

                   try {
                          HFileUtils.makeDirectories(pathFile);
                       } catch (Exception e) {
                     HOptionPane.showMessageDialog(m_parent, "Can't create: "
                                    + HFileUtils.getAbsolutePath(pathFile), "Can't Create Directory",
                              JOptionPane.ERROR_MESSAGE);
                       break nonExistingLoop;
                     }
                       }

                      // The file counts as local to the project when its parent directory is the
                      // default source directory.
                      boolean isLocalToProject = (pathFile != null && HFileUtils.compareFiles(getDefaultDirectory(),
                   pathFile.getAbsolutePath()));                              

                      SrcFileType type = m_fileTable.getType(f);
                      // Files that are not simulation-only are created in the target set, and
                      // again in the simulation set when they are non-HDL "Synthesis & Simulation"
                      // files; simulation-only files go to the simulation set alone.
                      if (!m_simSources.contains(f)) {
                         DesignCommands.createSource(m_project, m_fileset, file, type, lib, isImport(),
                               isLocalToProject);
                         if(m_nonHDLSynthAndSimSources.contains(f)) {
                            DesignCommands.createSource(m_project, simSet, file, type, lib, isImport(),
                                  isLocalToProject);
                         }
                      } else {
                         DesignCommands.createSource(m_project, simSet, file, type, lib, isImport(), isLocalToProject);
              }
                      // Recorded so that endTask can offer to define ports for files that were
                      // created rather than added.
                      m_newFiles.add(file);
                      continue nonExistingLoop;
                          }
                      }
                   }
                }
      
      // The chosen set becomes active after its files are added, when the make-active box is
      // checked.
      if (m_makeSimSetActiveCB != null &&
          m_makeSimSetActiveCB.isSelected() &&
          m_project != null)
      {
         m_project.setActiveSimSet(m_fileset);
      }

   }

   @Override
      public void endTask(int state) {
      super.endTask(state);
      // Any end state other than FAILED, cancellation included, goes on to the port-definition
      // step.
      if (state != TaskStatus.FAILED ) {
         createIOPorts();        
      }
   }
      
      public void createIOPorts() {
         // The file manager's update timer is paused until the deferred dialog step below
         // finishes, and it is resumed even when no files were created.
         m_project.getFileMgr().setUpdateTimerPaused(true);
         // Deferred to the event queue. The dialog appears only when files were created and it
         // reports files to show, and the timer resumes after showDialog returns.
         SwingUtilities.invokeLater(()-> {
            if (!m_newFiles.isEmpty()) {
               DefineModulesDialog defineModulesDialog = new DefineModulesDialog(m_project, PlanAhead.sharedInstance().getMainWindow(m_project), m_newFiles);
               if (defineModulesDialog.hasFiles()) {
                  defineModulesDialog.showDialog();
               }
            }
            m_project.getFileMgr().setUpdateTimerPaused(false);
         });
      }
      
      @Override
      public boolean showProgressBarImmediately() {
      return false;
      }
   }

   /**
    * True when there is no checkbox, when it is hidden (the chosen set is already active, or
    * nothing is selected), or when it is checked.
    */
   public boolean isMakeSimSetActive()
   {
      return m_makeSimSetActiveCB == null || !m_makeSimSetActiveCB.isVisible() || m_makeSimSetActiveCB.isSelected();
   }

   /**
    * Create the combo boxes for the target language and the simulator
    * language, so the user can set them inside the Add Source(s) dlg box.
    */
   private GridPanel createTargetLanguageCB()
   {
      GridPanel gp = new GridPanel(false);

      ArrayList<String> languages = new ArrayList<String>();
      // The language options come from SrcFile by index, from 0 up to its count, in that order.
      for (int ii=0; ii< SrcFile.getNumLanguageTypes(); ii++)
      {
         languages.add(SrcFile.getTargetLanguage(ii));
      }
      // The target language combo sits at column 0 and the simulator language combo at column 3,
      // with a gap at column 2 between them.
      m_targetLanguageCB = gp.createComboBox( 0, 0, 
                                             "Target language:", 
                                             PAResourceQtoS.SrcChooserPanel_TARGET_LANGUAGE, 
                                              languages.iterator(), 
                                              false, 
                                              false);
      // The initial selection is the stored default target language, or the project default when
      // none is stored; createFile also reads this combo to preset the file type.
      m_targetLanguageCB.setSelectedItem(UserPreferences.sharedInstance().getPreference("DEFAULT_TARGET_LANGUAGE", Project.getDefaultTargetLanguage()));
      gp.addHorizontalGap(2, 0, false);
      
      ArrayList<String> simulationLanguages = new ArrayList<String>();
      for (int ii=0; ii<SrcFile.getNumSimulationLanguageTypes(); ii++)
      {
         simulationLanguages.add(SrcFile.getTargetSimulationLanguage(ii));
      }
      m_targetSimulationLanguageCB = gp.createComboBox(3, 0,
              "Simulator language:",
              PAResourceQtoS.SrcChooserPanel_SIMULATOR_LANGUAGE,
              simulationLanguages.iterator(),
              false,
              false);
      // Starts from the same preference key that AddSourcesTask updates, so the last simulator
      // language used is offered again.
      m_targetSimulationLanguageCB.setSelectedItem(UserPreferences.sharedInstance().getPreference("MANAGE_IP_SIMULATION_LANGUAGE", Project.getDefaultTargetSimulationLanguage()));
      return gp;
   }
   
   /**
    * True for anything that is not VHDL, Verilog, SystemVerilog or a directory; getSources files
    * such rows under the empty library name.
    */
   private boolean isSansLibrary(File f) {
      return !(HFileView.isVhdlFile(f) ||
         HFileView.isVerilogFile(f) ||
         HFileView.isSystemVerilogFile(f) ||
         f.isDirectory());
   }
   /**
    * Editable combo for the library column, so the user can type a new library name as well as
    * pick a listed one.
    */
   private class SrcEditor extends HEnumCellEditor {
        public SrcEditor() {
            m_comboBox.setEditable(true);
            m_comboBox.setFocusable(true);
            m_comboBox.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                   if (e.getSource().equals(m_comboBox.getEditor().getEditorComponent()) &&
                       m_comboBox.isEditable()                                                ) {
                       // Enter and Escape are consumed, so the table does not act on them. Enter
                       // commits the typed text as the selection; Escape re-selects the current
                       // item and drops the typed text.
                       if (SwingUtils.isEnterKeyEvent(e) || SwingUtils.isEscapeKeyEvent(e)) {
                           e.consume();
                           if (SwingUtils.isEnterKeyEvent(e)) {
                               m_comboBox.setSelectedItem(m_comboBox.getEditor().getItem());
                           } else if (SwingUtils.isEscapeKeyEvent(e)) {
                               m_comboBox.setSelectedItem(m_comboBox.getSelectedItem());
                           }
                       }
                    }
                }
            });
            // Losing focus commits the typed text. The table must have rows, since row 0 is read
            // here.
            m_comboBox.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                   if (e.getSource().equals(m_comboBox.getEditor().getEditorComponent()) &&
                       m_comboBox.isEditable()                                                ) {
                       if(m_fileTable.getRowCount() == 0) {
                           return;
                       }
                       String row0 = null;
                       // When the selected row is not row 0, row 0's library is saved first and
                       // restored if the commit changed it, so only the edited row takes the typed
                       // value.
                       if(m_fileTable.getSelectedRow() != 0) {
                           row0 = m_fileTable.getSelectedLibrary(0);
                       }
                       m_comboBox.setSelectedItem(m_comboBox.getEditor().getItem());
                       if(row0 != null && !m_fileTable.getSelectedLibrary(0).equals(row0)) {
                           m_fileTable.setSelectedLibrary(0, row0);
                       }
                    }
                }
                
                @Override
                public void focusGained(FocusEvent e) {
                    m_comboBox.getEditor().getEditorComponent().repaint();
                    m_comboBox.getEditor().getEditorComponent().requestFocus();
                    // On focus the editor text is fully selected, so typing replaces the old
                    // library name.
                    m_comboBox.getEditor().selectAll();
                }
            });
            
            // Any selection in the combo ends the edit, which writes the value through
            // setEnumValue.
            m_comboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    stopCellEditing();
                }
            });
        }
        /**
         * The chosen item is stored as the library of the edited row.
         */
        @Override
        protected void setEnumValue(int row, int col, Object selectedItem) {
            m_fileTable.setSelectedLibrary(row, (String) selectedItem);
        }

       /**
        * Each row gets its own list of libraries, with its current library preselected.
        */
       @Override
       protected ComboBoxModel getComboBoxModel(int row)
       {
          Vector<String> v = new Vector<String>(m_fileTable.getLibraries(row));
          DefaultComboBoxModel m = new DefaultComboBoxModel(v);
          m.setSelectedItem(m_fileTable.getSelectedLibrary(row));
          return m;
       }
    }

   /**
    * Editor for the IP name column.
    */
   private class NameEditor extends HStringCellEditor {
       /**
        * Enter, Escape and Tab all call stopCellEditing, so Escape also keeps the typed name
        * instead of discarding it.
        */
       private NameEditor() {
           m_textField.setHorizontalAlignment(SwingConstants.LEFT);
           m_textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (SwingUtils.isEnterKeyEvent(e)) {
                    stopCellEditing();
                } else if (SwingUtils.isEscapeKeyEvent(e)) {
                    stopCellEditing();
                } else if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    stopCellEditing();
                }
            }
        });
      }
      /**
       * Name values are read from and written to the table by row, rather than through the model
       * value passed to the editor.
       */
      @Override
      protected String getStringValue(int row, int col) {
          return m_fileTable.getName(row);
       }
      @Override
      protected void setStringValue(String text, int row, int col) {
          m_fileTable.setName(row, text);
       }
      /**
       * The same text field also serves as the renderer, which turns editing off, so editing is
       * switched back on each time the editor is requested.
       */
      @Override
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
          m_textField.setEditable(true);
          return super.getTableCellEditorComponent(table, value, isSelected, row, column);
       }
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          m_textField.setEditable(false);
          m_textField.setFocusable(false);
          return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
       }
   }
   
   /**
    * Caption shown for design-type file sets in SourceSetChooser.
    */
   static private final String DESIGN_SOURCES_STR = "Design Sources";
   /**
    * Combo of the project's design and reconfigurable file sets. Without a project the constructor
    * returns early and the model stays as the superclass built it.
    */
   private class SourceSetChooser extends HComboBox
   {
      private SourceSetChooser(HResource resource)
      {
         super(resource);
         if (m_project == null)
            return;
         DefaultComboBoxModel m = new DefaultComboBoxModel();
         String longestName = "";
         for (FileSet fileSet : m_project.getFileMgr().getFileSetIter()) {
            FileSetType type = fileSet.getType();
            if (type.isDesignSetType()  || type.isReconfigSetType()) {
               m.addElement(fileSet);
               if (fileSet.getName().length() > longestName.length()) {
                  longestName = fileSet.getName();
               }
            }
         }
         setModel(m);
         // The current design's source set is preselected when there is a current design.
         FileSet active = (m_project.getCurrentDesign() != null)? m_project.getCurrentDesign().getSrcSet(): null;
         if (active != null) {
            setSelectedItem(active);
         }
         // A fixed prototype string sets the combo width instead of the width of each name.
         setPrototypeDisplayValue("xxxxxxxxxxxxxxxxxxxxx");
      }

      /**
       * Design-type sets are labelled "Design Sources" whatever their name; other sets use the
       * default caption.
       */
      @Override
      public String getCaption(Object value) {
         if (value instanceof FileSet && ((FileSet)value).getType().isDesignSetType()) {
            return DESIGN_SOURCES_STR;
         }
         return super.getCaption(value);
      }
   
      /**
       * File sets show their own icon and any other value shows none.
       */
      @Override
      public HIcon getIconForObject(Object value)
      {
         if (value instanceof FileSet)
            return ((FileSet) value).getIcon(false);

         return null;
      }
   }}
