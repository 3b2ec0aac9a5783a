/*
 * Builds a dialog whose tree table binds ELF files to processor address maps in design and
 * simulation file sets. The rows come from one of two sources, chosen when the dialog is built. If
 * ParamMgr.getImprovedElfFileAssoc() is on, an ElfFileMgr supplies them; otherwise per-file-set
 * MemElfAssocMap objects do, fed through ElfFileAssocTreeModel and its ElfTreeRow subclasses. A
 * single click in the ELF column of an address row opens ElfChooserDialog, whose OK stores the
 * chosen paths in the static m_selectedNames. ElfTreeTable then adds any new files to a file set
 * and writes the matching SrcFiles into the row, and onOK commits the edits.
 */
package ui.dlg.design;

import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.Row;
import com.jidesoft.list.ListModelWrapperUtils;
import com.jidesoft.list.StyledListCellRenderer;
import com.jidesoft.swing.StyleRange;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

import ui.cmd.DesignCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcFileType;
import ui.data.design.dai;
import ui.data.memdata.ElfAssocInfo;
import ui.data.memdata.ElfAssocIter;
import ui.data.memdata.ElfAssociationsIter;
import ui.data.memdata.ElfFileMgr;
import ui.data.memdata.ElfFileNode;
import ui.data.memdata.MemElfAssoc;
import ui.data.memdata.MemElfAssocMap;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.Filterable;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Dialog for setting slave elf files
 * 
 */
public class ElfFileAssociationDialog extends BaseMsgDialog {
  /**
   * These static fields are shared with the static helpers getChooserData and getElfFiles and with
   * the static nested dialog, so they hold whatever the dialog instance that assigned them last
   * put there; dispose nulls only m_treeTable and m_treeTableModel.
   */
  private static ProjectTab m_projectTab;     
  private static Project m_project;
  private static ElfTreeTable m_treeTable;
  /**
   * Searchable wrapper around the table's scroll pane; buildToolBar needs it for the search
   * button, so it must be built with the table first.
   */
  private AbstractSearchablePanel m_treeTablePanel;
  /**
   * Replaced by a new model on every view switch; onOK reads its baseline settings and association
   * maps.
   */
  private static ElfFileAssocTreeModel m_treeTableModel;
  private static final String DESIGN_SOURCES = "Design Sources";
  private static final String SIMULATION_SOURCES = "Simulation Sources";
  /**
   * Assigned only by ElfChooserDialog.onOK with the full paths the user selected, and read by
   * ElfTreeTable right after a chooser closes with OK.
   */
  protected static String[] m_selectedNames;
  /**
   * Non-null only when the improved association flow is on; every branch in this dialog uses null
   * to take the MemElfAssocMap path instead.
   */
  private ElfFileMgr m_elfFileMgr;
  private HToolBar m_toolBar;
  /**
   * Selected means the folder-per-hierarchy-level layout in addElfFileNodes; it starts selected
   * and each toggle rebuilds the model.
   */
  private HToggleButton m_switchView;

  /**
   * Project and manager must be assigned before init(), because building the tree model reads
   * m_project, and addElfFileNodes reads the manager passed from m_elfFileMgr.
   */
  public ElfFileAssociationDialog(ProjectTab projectTab) {
    super(projectTab.getTopLevelFrame(), 
        PACommandNames.ELF_FILE_ASSOCIATION.getCaption(true));
    m_projectTab = projectTab;
    m_project = projectTab.getProject();
    if (ParamMgr.getImprovedElfFileAssoc()) {
      m_elfFileMgr = new ElfFileMgr(m_project.getFileMgr());
    } 
    init();
  }

  public Project getProject() {
    return m_project;
  }

  /**
   * m_treeTable is only assigned inside createActionContent, so it must exist by the time
   * super.init() returns for these calls to work; columns are sized to content first, then the
   * last column takes the remaining width.
   */
  protected void init() {
    super.init();
    m_treeTable.sizeAllColumns();
    m_treeTable.expandAll();
    m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
  }

  protected void initTreeModel() {
    m_treeTableModel.init();
  }
  
  /**
   * Reports whether the manager found any design or simulation ELF nodes; without a manager the
   * answer is always true, so false can only come from the manager path.
   */
  public boolean hasElfFiles() {
    if (m_elfFileMgr != null) {
      return (m_elfFileMgr.getDesignElfFiles().size() > 0 || 
          m_elfFileMgr.getSimulationElfFiles().size() > 0);
    }
    return true;
  }

  /** Get the dialog info text */
  protected String getInfoText() {
    return "Associate an ELF file with a processor instance " +
        "(Address Map). ELF files are available after running " +
        "generate on your embedded design sources. Only processors " +
        "that are visible from the active top of the design will be shown.";
  }

  @Override
  protected Component createActionContent() {
    HPanel panel = new HPanel(new BorderLayout());
    // Order matters: the toolbar needs the table and its searchable panel, and updateModel builds
    // rows whose layout reads m_switchView, which only buildToolBar creates.
    createElfFileAssocTree();
    buildToolBar();
    updateModel();
    panel.add(SwingUtils.createPanelWithToolBar(m_toolBar, m_treeTablePanel), BorderLayout.CENTER);
    panel.setPreferredSize(SwingUtils.scaleSize(500, 350));
    return panel;
  }
  
  /**
   * Creates the tree table and wraps its scroll pane in a searchable panel whose filter target is
   * the table itself.
   */
  private void createElfFileAssocTree() {
    String tip = "Elf file association tree table";   
    m_treeTable = new ElfTreeTable(ui.resource.PAResourceEtoH.ElfFileAssociationDialog_ELF_FILE_ASSOCIATION_TREE_TABLE);
    // Set tree-table attributes
    m_treeTable.setShowTreeLines(true);
    m_treeTable.setShowGrid(false);
    // Single-cell selection only: whole rows and columns cannot be selected, so a click selects
    // exactly one cell.
    m_treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_treeTable.setCellSelectionEnabled(true);
    m_treeTable.setRowSelectionAllowed(false);
    m_treeTable.setColumnSelectionAllowed(false);
    // Sorting stays off so rows keep the hierarchy order in which the model added them.
    m_treeTable.setSortable(false);

    JScrollPane scrollPane = new javax.swing.JScrollPane(m_treeTable);
    m_treeTablePanel = new AbstractSearchablePanel(
        ui.resource.PAResourceEtoH.ElfFileAssociationDialog_ELF_FILE_ASSOCIATION_TREE_TABLE) {    
      { // Initializer block
        add(scrollPane);
      }
      @Override
      public Filterable getFilterable() {          
        return m_treeTable;
      }
    };    
  }

  /**
   * The search button is bound to m_treeTablePanel and the shortcut buttons to m_treeTable, so
   * createElfFileAssocTree must have run first.
   */
  private HToolBar buildToolBar() {
    m_toolBar = new HToolBar("Templates", null, m_projectTab, javax.swing.SwingConstants.HORIZONTAL);

    HToggleButton searchButton = AbstractSearchablePanel.createSearchButton(m_treeTablePanel, m_toolBar,
        getRootPane(), "_elf_association");
    AbstractSearchablePanel.registerSearchPanel(searchButton, m_treeTablePanel);

    // One listener serves both buttons: only the action command "expand_all" expands; any other
    // command, including "collapse_all", collapses every row.
    ActionListener expandCollapse = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        boolean expandAll = "expand_all".equals(e.getActionCommand());
        if (expandAll) {
          m_treeTable.expandAll();
        } else {
          m_treeTable.collapseAll();
        }
      }
    };

    m_toolBar.createShortcutButton("collapse_all", "Collapse All",
        ui.resource.PAResourceEtoH.ElfFileAssociationDialog_COLLAPSE_ALL,
        m_treeTable, expandCollapse, "_elf_association");
    m_toolBar.createShortcutButton("expand_all", "Expand All",
        ui.resource.PAResourceEtoH.ElfFileAssociationDialog_EXPAND_ALL,
        m_treeTable, expandCollapse, "_elf_association");
    
    String tip = "switch files display view";
    // The toggle starts selected, so the first model built shows the folder-per-level view.
    m_switchView = m_toolBar.createToggleButton(new SwitchView(), ui.resource.PAResourceEtoH.ElfFileAssociationDialog_SWITCH_FILES_DISPLAY_VIEW);
    m_switchView.setSelected(true);
    return m_toolBar;
  }

  /**
   * Detaches the renderer and model from the table before dropping the static references, then
   * lets the model release its rows and association data; both null checks let dispose run even if
   * the content was never built.
   */
  @Override
  public void dispose() {
    if (m_treeTable != null) {
      m_treeTable.setSortable(true);
      m_treeTable.setDefaultCellRenderer(null);
      m_treeTable.setModel(null);
    }
    m_treeTable = null;
    if (m_treeTableModel != null) {
      m_treeTableModel.cleanup();
      m_treeTableModel = null;
    }
    super.dispose();
  }

  /** Commits the ELF file associations made in the dialog */  
  @Override
  public void onOK() {
    // With a manager, compares the file recorded per node when the model was built with the node's
    // current file. The first node whose value changed triggers one commitElfAssociation and the
    // loop stops. Example: baseline a.elf and current null commits; both null is skipped; if no
    // node differs, nothing is committed.
    if (m_elfFileMgr != null) {
      for (Map.Entry<ElfFileNode, SrcFile> entry : m_treeTableModel.getCurElfFileSettings().entrySet()) {
        ElfFileNode node = entry.getKey();
        SrcFile curFile = entry.getValue();
        SrcFile newFile = node.getElfFile();
        if (curFile == null && newFile == null) {
          continue;
        }
        // Only a pair of non-null, equal files counts as unchanged; every other combination that
        // reaches this test commits.
        if ((curFile != null && newFile != null && entry.getKey().getElfFile().equals(entry.getValue())) == false) {
          m_elfFileMgr.commitElfAssociation();
          break;
        }
      }
    } else {
      // On the MemElfAssocMap path every map built for the tree writes its associations back with
      // setElfProperties, whether or not the user edited it.
      MemElfAssocMap implMemElfAssocMap = m_treeTableModel.getImplMemElfAssocMap();
      Vector<MemElfAssocMap> memElfAssocMapVector = m_treeTableModel.getSimMemElfAssocMaps();
      implMemElfAssocMap.setElfProperties();
      if (memElfAssocMapVector != null) {
        for (MemElfAssocMap memSimElfAssocMap : memElfAssocMapVector) {
          memSimElfAssocMap.setElfProperties();
        }
      }
    }
    super.onOK();
  }

  /**
   * Writes a debug listing of one association map to HSystem.out. It prints each instance path,
   * then, when a MemElfAssoc is present, its file type and the per-address-map details from
   * dumpAssociations.
   */
  protected void dumpElfAssociations(MemElfAssocMap memElfAssocMap, String label) {
    HSystem.out(label + " " + memElfAssocMap.getDebugName(true));
    ElfAssociationsIter elfAssociationsIter = memElfAssocMap.getElfAssociations();
    while (elfAssociationsIter.hasNext()) {
      elfAssociationsIter.next();
      String instancePath = elfAssociationsIter.getKey();
      HSystem.out("Instance path: " + instancePath);
      MemElfAssoc memElfAssoc = elfAssociationsIter.getValue();
      if (memElfAssoc != null) {
        HSystem.out("  " + memElfAssoc.getDebugName(true));
        HSystem.out("  SrcFileType: " + memElfAssoc.getSrcFileType());
        HSystem.out("  Associations:");
        ElfAssocIter implElfAssocIter = memElfAssoc.getAssociations();
        dumpAssociations(implElfAssocIter);
      }
    }
  }

  /**
   * Prints each non-null ElfAssocInfo with its address map name and path, then each associated ELF
   * file, or "NO ELF FILE" when the file iterator starts empty.
   */
  protected void dumpAssociations(ElfAssocIter elfAssocIter) {
    while (elfAssocIter.hasNext()) {
      ElfAssocInfo elfAssocInfo = elfAssocIter.next();
      if (elfAssocInfo == null) {
        continue;
      }
      HSystem.out("    " + elfAssocInfo.getDebugName(true));
      String name = elfAssocInfo.getName();
      HSystem.out("    Address map: " + name);
      String path = elfAssocInfo.getPath();
      HSystem.out("    Address map path: " + path);
      SrcFileIter srcFileIter = elfAssocInfo.getFiles();
      if (srcFileIter.hasNext()) {
        while (srcFileIter.hasNext()) {
          SrcFile file = srcFileIter.next();
          String fileName = file.getName();
          HSystem.out("    ELF file: " + fileName + " " + file.getDebugName(true));
        }
      } else {
        HSystem.out("    NO ELF FILE");
      }
    }
  }
  /**
   * Combined address info
   */
  private static class AddressElfAssociations {
    /**
     * Name of the ElfAssocInfo this entry was grouped under; address rows display it as the
     * address map name.
     */
    private String m_address;
    /**
     * Must be set before clearFiles or setElfFile, which dereference it without a check; only
     * getElfFileNames tolerates null.
     */
    private ElfAssocInfo m_elfAssocInfo = null;
    
    /**
     * Drops only the reference; the files stay on the ElfAssocInfo itself.
     */
    public void cleanup() {
      m_elfAssocInfo = null;
    }
    public AddressElfAssociations(String address) {
      m_address = address;
    }
    public String getName() {
      return m_address;
    }
    public ElfAssocInfo getElfAssocInfo() {
      return m_elfAssocInfo;
    }
    public void setElfAssocInfo(ElfAssocInfo elfAssocInfo) {
      m_elfAssocInfo = elfAssocInfo;
    }
    public String getElfFileNames() {
      return getElfFileNames(getElfAssocInfo());
    }
    public SrcFileIter getElfFiles() {
      return getElfFiles(getElfAssocInfo());
    }
    public void clearFiles() {
      m_elfAssocInfo.clearFiles();
    }
    public void setElfFile(SrcFile srcFile) {
      m_elfAssocInfo.addFile(srcFile);
    }
    private SrcFileIter getElfFiles(ElfAssocInfo elfAssocInfo) {
      return elfAssocInfo.getFiles();
    }
    /**
     * Joins file names with "; " in iterator order, e.g. a.elf then b.elf gives "a.elf; b.elf"; a
     * null info or null iterator gives the empty string.
     */
    private String getElfFileNames(ElfAssocInfo elfAssocInfo) {
      String names = ""; 
      if (elfAssocInfo == null) {
        return names;
      }
      SrcFileIter srcFileIter  = getElfFiles(elfAssocInfo);
      if (srcFileIter == null) {
        return names;
      }
      while (srcFileIter.hasNext()) {
        SrcFile file = srcFileIter.next();
        String fileName = file.getName();
        if (names.isEmpty()) {
          names = fileName;
        } else {
          names += "; " + fileName;
        }
      }
      return names;
    }
  }

  /**
   * Two-column tree model (names and associated files) whose root holds a Design Sources and a
   * Simulation Sources branch. Its constructor builds every row at once through init, so the outer
   * m_switchView it reads must already exist. It also records, per ElfFileNode, the file
   * associated at build time as the baseline onOK compares against.
   */
  private class ElfFileAssocTreeModel extends HTreeTableModel<HTreeTableRow> {
    private final String COLUMNS[] = { "Processors/Address Maps", "Associated ELF File" };
    
    private Project m_project;
    /**
     * Set once by initImpl and initSim; a non-null value makes those methods return without
     * building again.
     */
    private MemElfAssocMap m_implMemElfAssocMap = null;
    private Vector<MemElfAssocMap> m_simMemElfAssocMapVector = null;
    /**
     * Scratch map from address map name to every ElfAssocInfo with that name for the instance
     * being processed; initElfAssociations empties it after each instance.
     */
    private HashMap<String, Vector<AddressElfAssociations>> m_addressElfAssociationsMap = 
        new HashMap<String, Vector<AddressElfAssociations>>();
    private ElfFileMgr m_elfFileMgr;
    /**
     * Baseline node-to-file map filled while rows are built; updateModel copies the previous
     * model's map over it so the baseline survives view switches.
     */
    private HashMap<ElfFileNode, SrcFile> m_curElfFileSettings;
    
    public ElfFileAssocTreeModel(Project project, ElfFileMgr mgr) {
      m_curElfFileSettings = new HashMap<ElfFileNode, SrcFile>();
      m_project = project;
      m_elfFileMgr = mgr;
      init();
    }

    public void init() {
      initElf();
    }
    /**
     * Frees the memory held by the tree rows and association maps
     */
    public void cleanup() {
      // Association data is released only on the MemElfAssocMap path; with a manager only the base
      // cleanup runs.
      super.cleanup();
      if (m_elfFileMgr == null) {
        for (Vector<AddressElfAssociations> elfAssociationsVector : m_addressElfAssociationsMap.values()) {
          for (AddressElfAssociations elfAssociations : elfAssociationsVector) {
            elfAssociations.cleanup();
          }
        }
        m_implMemElfAssocMap = null;
        if (m_simMemElfAssocMapVector != null) {
          m_simMemElfAssocMapVector.clear();
        }
      }
    }
    public HashMap<ElfFileNode, SrcFile> getCurElfFileSettings() {
      return m_curElfFileSettings;
    }
    public MemElfAssocMap getImplMemElfAssocMap() {
      return m_implMemElfAssocMap;
    }
    public Vector<MemElfAssocMap> getSimMemElfAssocMaps() {
      return m_simMemElfAssocMapVector;
    }
    public MemElfAssocMap getSimMemElfAssocMap(int index) {
      return m_simMemElfAssocMapVector.elementAt(index);
    }
    /**
     * Initialises a new map for the file set under a TaskStatus carrying msg; a FAILED status
     * yields null, which callers treat as nothing to add.
     */
    public MemElfAssocMap createMemElfAssocMap(FileSet fileSet, int type, String msg) {
      MemElfAssocMap memElfAssocMap = new MemElfAssocMap();
      TaskStatus taskStatus = new TaskStatus(msg);
      memElfAssocMap.init(fileSet, type, taskStatus);
      if (taskStatus.getState() == TaskStatus.FAILED) {
        return null;
      }
      return memElfAssocMap;
    }
    protected void initElf() {
      if (m_elfFileMgr == null) {
        initImpl();
        initSim();
      } else {
        initNewElf();
      }
    }
    /**
     * Both top-level branches are added even when the manager lists no ELF nodes for them.
     */
    private void initNewElf() {
      ArrayList<ElfFileNode> dnodes = m_elfFileMgr.getDesignElfFiles();
      ArrayList<ElfFileNode> snodes = m_elfFileMgr.getSimulationElfFiles();
      
      ExpandableRow root = (ExpandableRow) getRoot();
      
      DesignSetTreeRow designSetTreeRow = new DesignSetTreeRow(DESIGN_SOURCES);
      root.addChild(designSetTreeRow);
      
      DesignSetTreeRow simSetTreeRow = new DesignSetTreeRow(SIMULATION_SOURCES);
      root.addChild(simSetTreeRow);
      
      addElfFileNodes(designSetTreeRow, dnodes);
      
      addElfFileNodes(simSetTreeRow, snodes);
    }
    /**
     * For each node, either builds a chain of folder rows, one per non-empty '/' segment of the
     * manager's instance hierarchy, or uses one flat row named by that hierarchy plus '/' plus the
     * node's own hierarchy. Example: "/top/mb" in folder view gives rows top, then mb, then the
     * ELF row; the leading slash yields an empty segment that is skipped. Each node gets its own
     * new folder rows; segments are not shared between nodes.
     */
    private void addElfFileNodes(ElfTreeRow parent, ArrayList<ElfFileNode> nodes) {
      String instPath = "";
      for (ElfFileNode node : nodes) {
        ElfTreeRow parentRow = parent;
        instPath = m_elfFileMgr.getInstanceHierarchy(node);
        if (m_switchView.isSelected()) {
          // Artificial folders for each instance level
          String hiers[] = instPath.split("/");
          for (String hier : hiers) {
            if (Strings.isValid(hier)) {
              DesignSetTreeRow fileSetRow = new DesignSetTreeRow(hier);
              parentRow.addChild(fileSetRow);
              parentRow = fileSetRow;
            }
          }
        } else {
          instPath = instPath + "/" + node.getInstanceHierarchy();
        }
        // Records the node's current file as its baseline for onOK.
        m_curElfFileSettings.put(node, node.getElfFile());
        // In folder view the row gets a null path, so its displayed name falls back to the node's
        // instance hierarchy.
        AddressElfAssociationsTreeRow elfRow = new AddressElfAssociationsTreeRow(m_elfFileMgr, node, m_switchView.isSelected() ? null : instPath);
        parentRow.addChild(elfRow);
      }
    }
    /**
     * Returns without adding a Design Sources branch when the map already exists, when there is no
     * current source set, or when map initialisation fails.
     */
    protected void initImpl() {
      if (m_implMemElfAssocMap != null) {          
        return;
      }
      FileSet srcSet = m_project.getFileMgr().getCurrSrcSet();
      if (srcSet == null) {
        return;
      }
      m_implMemElfAssocMap = createMemElfAssocMap(srcSet, dai.get_HDDATypes_DF_IMPLEMENTATION(), "Initializing implementation...");
      if (m_implMemElfAssocMap == null) {
        return;
      }
      ExpandableRow root = (ExpandableRow) getRoot();
      DesignSetTreeRow designSetTreeRow = new DesignSetTreeRow(DESIGN_SOURCES);
      root.addChild(designSetTreeRow);
      initElfAssociations(designSetTreeRow, m_implMemElfAssocMap);
    }
    /**
     * Adds the Simulation Sources branch with one child per simulation set. A null set or a failed
     * map ends the method at that point, keeping the branch row and the sets already added.
     */
    protected void initSim() {
      if (m_simMemElfAssocMapVector != null) {
        return;
      }
      if (m_project.getFileMgr().getSimulationFileSetCount() == 0) {
        return;
      }
      ArrayList<FileSet> fileSets = m_project.getFileMgr().getSimulationFileSets();    
      // Initial capacity is the set count and the growth step is one element.
      m_simMemElfAssocMapVector = new Vector<MemElfAssocMap>(fileSets.size(),1);          

      ExpandableRow root = (ExpandableRow) getRoot();
      SimSetsTreeRow simSetsTreeRow = new SimSetsTreeRow(SIMULATION_SOURCES);
      root.addChild(simSetsTreeRow);
      
      for (FileSet simSet : fileSets) {
        if (simSet == null) {
          return;
        }
        MemElfAssocMap memElfAssocMap = createMemElfAssocMap(simSet, 
            dai.get_HDDATypes_DF_BEHAV_SIMULATION(), "Initializing simulation...");
        if (memElfAssocMap == null) {
          return;
        }
        DesignSetTreeRow designSetTreeRow = new DesignSetTreeRow(simSet.getName());
        simSetsTreeRow.addChild(designSetTreeRow);
        initElfAssociations(designSetTreeRow, memElfAssocMap);
        m_simMemElfAssocMapVector.add(memElfAssocMap);
      }
    }  
    /**
     * For each instance path, adds an instance row (with no icon when it has no MemElfAssoc) and
     * under it one address row per distinct address map name. Example: infos named m0, m1, m0 give
     * two address rows, m0 holding two entries and m1 one. Child order follows HashMap iteration
     * and is not sorted.
     */
    protected void initElfAssociations(DesignSetTreeRow designSetTreeRow, MemElfAssocMap memElfAssocMap) { 
      ElfAssociationsIter elfAssociationsIter = memElfAssocMap.getElfAssociations();
      while (elfAssociationsIter.hasNext()) {          
        elfAssociationsIter.next();                        
        String instancePath = elfAssociationsIter.getKey();                            
        MemElfAssoc memElfAssoc = elfAssociationsIter.getValue();
        // Create instance tree node
        ElfInstanceTreeRow elfFileAssocTreeRow = 
            new ElfInstanceTreeRow(this, new ElfInstance(instancePath), (memElfAssoc != null ? memElfAssoc.getIconForSrcFileType() : null));
        designSetTreeRow.addChild(elfFileAssocTreeRow);
        if (memElfAssoc != null) {
          // Get MemElfAssoc association iter
          ElfAssocIter assocIter = memElfAssoc.getAssociations();
          initElfAssocInfo(assocIter);
        }
        // Create MemElfAssoc associations for this instance
        for (Vector<AddressElfAssociations> addressElfAssociations: m_addressElfAssociationsMap.values()) {
          elfFileAssocTreeRow.addChild(new AddressElfAssociationsTreeRow(this, addressElfAssociations));
        }
        // Clear associations for next instance
        m_addressElfAssociationsMap.clear();
      }                    
    }    
    /**
     * Groups each non-null ElfAssocInfo under its name, appending to the existing vector when the
     * name repeats.
     */
    protected void initElfAssocInfo(ElfAssocIter elfAssocIter) {
      while (elfAssocIter.hasNext()) {                          
        ElfAssocInfo elfAssocInfo = elfAssocIter.next();
        if (elfAssocInfo == null) {
          continue;
        }
        String name = elfAssocInfo.getName();
        AddressElfAssociations addressElfAssociations = new AddressElfAssociations(name);
        addressElfAssociations.setElfAssocInfo(elfAssocInfo);
        if (m_addressElfAssociationsMap.containsKey(name)) {
          Vector<AddressElfAssociations> associationsVector = m_addressElfAssociationsMap.get(name);
          associationsVector.add(addressElfAssociations);
        } else {
          Vector<AddressElfAssociations> associationsVector = new Vector<AddressElfAssociations>();
          associationsVector.add(addressElfAssociations);
          m_addressElfAssociationsMap.put(name, associationsVector);
        }
      }
    }

    /**
     * Files of the row at the given index, or null when that row is not an address row.
     */
    public Vector<SrcFile> getElfFilesAt(int rowIndex) {
      Row row = this.getRowAt(rowIndex);
      if (row instanceof AddressElfAssociationsTreeRow) {
        return ((AddressElfAssociationsTreeRow) row).getElfFiles();
      }
      return null;
    }
    /**
     * These two lookups return the empty string for rows other than address rows.
     */
    public String getElfDesignSetType(int rowIndex) {
      Row row = this.getRowAt(rowIndex);
      if (row instanceof AddressElfAssociationsTreeRow) {
        return ((AddressElfAssociationsTreeRow) row).getElfDesignSetType();
      }
      return "";
    }
    public String getElfDesignSetName(int rowIndex) {
      Row row = this.getRowAt(rowIndex);
      if (row instanceof AddressElfAssociationsTreeRow) {
        return ((AddressElfAssociationsTreeRow) row).getElfDesignSetName();
      }
      return "";
    }
    // Implement AbstractTableModel required methods
    
    /**
     * {@inheritDoc}
     */
    public String getColumnName(int column) {
      final int length = COLUMNS.length;
      // Out-of-range indexes give null instead of throwing.
      return column >= 0 && column < length ? COLUMNS[column] : null;
    }

    /**
     * {@inheritDoc}
     */
    public int getColumnCount() {
      return COLUMNS.length;
    }
  }  // End implementation of ElfFileAssocTreeModel
  /**
   * Represents a row in ElfFileAssocTreeModel
   */
  private static abstract class ElfTreeRow extends HTreeTableRow<ElfTreeRow> {

    public ElfTreeRow() {
      // Do nothing
    }
    /**
     * Each row answers which branch type and which file set it belongs to; instance and address
     * rows delegate upward to their parent for these.
     */
    public abstract String getElfDesignSetType();
    public abstract String getElfDesignSetName();
    @Override
    public Object getRowValueAt(int col) {
      return null;
    }
    
  }
  
  /**
   * Branch row for the legacy Simulation Sources grouping; its name serves as the design set type
   * of every set row under it, and it has no set name of its own.
   */
  private static class SimSetsTreeRow extends ElfTreeRow {

    private String m_designSetName;
    
    public SimSetsTreeRow(String name) {
      m_designSetName = name;
    }
    
    @Override
    public void cleanup() {
      // clean up child rows
      List<ElfTreeRow> rows = new ArrayList<ElfTreeRow>(getChildren());
      for (ElfTreeRow row : rows) {
        row.cleanup();
      }
      super.cleanup();
    }

    @Override
    public String getName(boolean showCount) {
      return m_designSetName;
    }

    @Override
    public Object getValueAt(int col) {
      // The row itself is the cell value, so the renderer can pick icon and text by row type.
      return this;
    }

    @Override
    public String getElfDesignSetType() {
      return m_designSetName;
    }

    @Override
    public String getElfDesignSetName() {
      return null;
    }

    @Override
    public Object getRowValueAt(int col) {
      return getValueAt(col);
    }
  }
  
  /**
   * Named folder row used for the branch roots, for each simulation set, and in folder view for
   * each instance hierarchy level.
   */
  private static class DesignSetTreeRow extends ElfTreeRow {

    private String m_designSetName;
    
    public DesignSetTreeRow(String name) {
      m_designSetName = name;
    }
    
    @Override
    public void cleanup() {
      // clean up child rows
      List<ElfTreeRow> rows = new ArrayList<ElfTreeRow>(getChildren());
      for (ElfTreeRow row : rows) {
        row.cleanup();
      }
      super.cleanup();
    }

    @Override
    public String getName(boolean showCount) {
      return m_designSetName;
    }

    @Override
    public Object getValueAt(int col) {
      return this;
    }

    @Override
    public String getElfDesignSetType() {
      // Under a SimSetsTreeRow the type is the parent's name, e.g. set row sim_1 reports type
      // Simulation Sources and name sim_1; anywhere else the type is this row's own name, so the
      // Design Sources row reports Design Sources for both.
      if (getParent() instanceof SimSetsTreeRow) {
        return ((ElfTreeRow) getParent()).getElfDesignSetType();
      }
      return getElfDesignSetName();
    }

    @Override
    public String getElfDesignSetName() {
      return m_designSetName;
    }

    @Override
    public Object getRowValueAt(int col) {
      return getValueAt(col);
    }
  }
  /**
   * Instance Node in tree
   */
  private static class ElfInstanceTreeRow extends ElfTreeRow {
    /**
     * Null when the instance has no MemElfAssoc; the renderer then sets no icon.
     */
    private HIcon m_icon;
    private ElfInstance m_instance = null;

    public ElfInstanceTreeRow(ElfFileAssocTreeModel elfFileAssocTreeModel, ElfInstance instance, HIcon icon) {
      m_instance = instance;
      m_icon = icon;
    }

    @Override
    public void cleanup() {
      // first clean up children
      List<ElfTreeRow> rows = new ArrayList<ElfTreeRow>(getChildren());
      for (ElfTreeRow row : rows) {
        row.cleanup();
      }
      m_instance = null;
      super.cleanup();
    }

    @Override
    public String getName(boolean showCount) {
      return m_instance.getInstance();
    }

    public String getInstance() {
      return m_instance.getInstance();
    }

    public HIcon getIcon() {
      return m_icon;
    }

    @Override
    public Object getValueAt(int col) {
      return this;
    }

    @Override
    public String getElfDesignSetType() {
      // Type and set name come from the enclosing set row.
      return ((ElfTreeRow) getParent()).getElfDesignSetType();
    }

    @Override
    public String getElfDesignSetName() {
      return ((ElfTreeRow) getParent()).getElfDesignSetName();
    }

    @Override
    public Object getRowValueAt(int col) {
      return getValueAt(col);
    }

  }
  /**
   * Address node in tree
   */
  private static class AddressElfAssociationsTreeRow extends ElfTreeRow {

    /**
     * Legacy mode: all AddressElfAssociations sharing one address map name for one instance. Null
     * in manager mode, and each method below branches on this field.
     */
    private Vector<AddressElfAssociations> m_addressElfAssociations = null;
    /**
     * Manager mode: the ELF node, its manager, and a display path that only the flat view
     * supplies.
     */
    private ElfFileNode m_elfFileNode;
    private ElfFileMgr m_elfFileMgr;
    private String m_instPath;

    public AddressElfAssociationsTreeRow(ElfFileAssocTreeModel elfFileAssocTreeModel,
        Vector<AddressElfAssociations> elfAssocInfo) {
      m_addressElfAssociations = elfAssocInfo;
    }
    /**
     * Flat-view constructor; a null or invalid instPath makes the name fall back to the node's
     * hierarchy.
     */
    public AddressElfAssociationsTreeRow(ElfFileMgr mgr, ElfFileNode node, String instPath) {
      this(mgr, node);
      m_instPath = instPath;
    }

    public AddressElfAssociationsTreeRow(ElfFileMgr mgr, ElfFileNode node) {
      m_elfFileNode = node;
      m_elfFileMgr = mgr;
    }
    public ElfFileNode getElfFileNode() {
      return m_elfFileNode;
    }

    /**
     * In legacy mode, cleans child rows, unhooks each entry's ElfAssocInfo and empties the vector;
     * manager-mode rows run only the base cleanup.
     */
    @Override
    public void cleanup() {
      if (m_addressElfAssociations != null) {
        List<ElfTreeRow> rows = new ArrayList<ElfTreeRow>(getChildren());
        for (ElfTreeRow row : rows) {
          row.cleanup();
        }
        for (AddressElfAssociations associations : m_addressElfAssociations) {
          associations.setElfAssocInfo(null);
        }
        m_addressElfAssociations.clear();
      }
      super.cleanup();
    }

    /**
     * Legacy rows gather the files of every entry in order; manager rows give at most the node's
     * one file. Returns a new vector on each call, empty when nothing is associated.
     */
    public Vector<SrcFile> getElfFiles() {
      Vector<SrcFile> srcFiles = new Vector<SrcFile>();
      if (m_addressElfAssociations != null) {
        for (AddressElfAssociations addressElfAssociations : m_addressElfAssociations) {
          SrcFileIter srcFileIter = addressElfAssociations.getElfFiles();
          for (SrcFile srcFile : srcFileIter) {
            srcFiles.add(srcFile);
          }
        }
      } else {
        SrcFile file = m_elfFileNode.getElfFile();
        if (file != null) {
          srcFiles.add(file);
        }
      }
      return srcFiles;
    }

    /**
     * Joins the non-empty names of each entry with "; ", e.g. entries giving "a.elf" and ""
     * produce "a.elf"; a manager row returns its file's name or the empty string.
     */
    public String getElfFileNames() {
      if (m_addressElfAssociations != null) {
        StringBuilder associations = new StringBuilder();
        for (AddressElfAssociations addressElfAssociations : m_addressElfAssociations) {
          String names = addressElfAssociations.getElfFileNames();
          if (names.isEmpty()) {
            continue;
          }
          if (associations.length() > 0) {
            associations.append("; ");
          }
          associations.append(names);
        }
        return associations.toString();
      } else {
        if (m_elfFileNode.getElfFile() != null) {
          return m_elfFileNode.getElfFile().getName();
        }
      }
      return "";
    }

    /**
     * Legacy rows show the first entry's name, which all entries share because they were grouped
     * by name.
     */
    public String getProcessorName() {
      if (m_addressElfAssociations != null) {
        return m_addressElfAssociations.firstElement().getName();
      }
      if (Strings.isValid(m_instPath)) {
        return m_instPath;
      }
      return m_elfFileNode.getInstanceHierarchy();
    }
    /**
     * Same fallback order as getProcessorName, ending with "ERROR" when the row has neither
     * entries nor a node.
     */
    @Override
    public String getName(boolean showCount) {
      if (m_addressElfAssociations != null) {
        return m_addressElfAssociations.firstElement().getName();
      }
      if (Strings.isValid(m_instPath)) {
        return m_instPath;
      }
      if (m_elfFileNode != null) {
        return m_elfFileNode.getInstanceHierarchy();
      }
      return "ERROR";
    }

    @Override
    public Object getValueAt(int col) {
      if (m_addressElfAssociations != null || m_elfFileNode != null) {
        return this;
      }
      return "ERROR";
    }
    /**
     * Only column 1 with a Vector of SrcFiles changes anything. Legacy rows replace the files of
     * the first entry with the vector's contents. Manager rows pass the first file, or null for an
     * empty vector, to updateElfAssociation. Exceptions from the manager are printed and otherwise
     * ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setValueAt(Object value, int columnIndex) {
      if (m_addressElfAssociations != null) {
        if (value instanceof Vector) {
          Vector<SrcFile> srcFiles = (Vector<SrcFile>) value;
          switch (columnIndex) {
          case 1:
            m_addressElfAssociations.firstElement().clearFiles();
            for (SrcFile srcFile : srcFiles) {
              m_addressElfAssociations.firstElement().setElfFile(srcFile);
            }
            break;
          default:
            break;
          }
        }
      } else {
        if (m_elfFileMgr != null) {
          if (columnIndex == 1 && value instanceof Vector) {
            Vector<SrcFile> srcFiles = (Vector<SrcFile>) value;
            try {
              if (!srcFiles.isEmpty()) {
                m_elfFileMgr.updateElfAssociation(m_elfFileNode, srcFiles.get(0));
              } else {
                m_elfFileMgr.updateElfAssociation(m_elfFileNode, null);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }

    }

    @Override
    public String getElfDesignSetType() {
      return ((ElfTreeRow) getParent()).getElfDesignSetType();
    }

    @Override
    public String getElfDesignSetName() {
      // With block containers enabled, the set name comes from the node's own file set instead of
      // the enclosing set row.
      boolean isBCEnabled = ParamMgr.isBlockContainerEnabled();
      if (isBCEnabled) {
        return m_elfFileNode.getFileSet().getName();
      } else {
        return ((ElfTreeRow) getParent()).getElfDesignSetName();
      }
    }

    @Override
    public Object getRowValueAt(int col) {
      return getValueAt(col);
    }
  }  
  /**
   * Table cell renderer for ElfFileAssocTreeModel
   */
  private class ElfFileAssocTreeCellRenderer extends DefaultTableCellRenderer {

    /**
     * A new panel is made with each renderer, and ElfTreeTable.getActualCellRenderer constructs a
     * new renderer on every call.
     */
    private ElfChooserPanel elfChooserPanel = new ElfChooserPanel(ElfFileAssociationDialog.this);

    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, 
        int column) {
      String text = "";
      // Column 1 of an address row returns the chooser panel showing the joined file names, with
      // full paths one per line as the renderer's tooltip; every other case falls through to the
      // default label with text and icon chosen by row type.
      if (value instanceof AddressElfAssociationsTreeRow) {
        if (column == 0) {
          setIcon(HIcon.DEVICE.getSmallIcon());
          text = ((AddressElfAssociationsTreeRow) value).getProcessorName();
        } else {
          StringBuilder tooltip = new StringBuilder();
          Vector<SrcFile> srcFiles = ((AddressElfAssociationsTreeRow) value).getElfFiles();
          for (SrcFile srcFile : srcFiles) {
            if (tooltip.length() > 0) {
              tooltip.append("\n");
            }
            tooltip.append(srcFile.getFullPath());
          }
          if (tooltip.length() > 0) {
            this.setToolTipText(tooltip.toString());
          }
          text = ((AddressElfAssociationsTreeRow) value).getElfFileNames();
          elfChooserPanel.setText(text);
          return elfChooserPanel;
        }
      } else if (value instanceof ElfInstanceTreeRow) {
        if (column == 0) {
          // Instances without a MemElfAssoc have no icon to set.
          if (((ElfInstanceTreeRow) value).getIcon() != null) { // memElfAssoc can be null
            setIcon(((ElfInstanceTreeRow) value).getIcon().
                getSmallIcon());
          }
          text = ((ElfInstanceTreeRow) value).getInstance();
        }
      } else if (value instanceof DesignSetTreeRow) {
        if (column == 0) {
          DesignSetTreeRow designSetTreeRow = (DesignSetTreeRow) value;
          // Both expansion states use the source root icon for Design Sources; other set rows
          // switch between open and closed folder icons.
          if (designSetTreeRow.getElfDesignSetType().equals(DESIGN_SOURCES)) {
            setIcon(designSetTreeRow.isExpanded() ? 
                HIcon.SOURCE_ROOT.getSmallIcon() : HIcon.SOURCE_ROOT.getSmallIcon());
          } else {
            setIcon(designSetTreeRow.isExpanded() ? 
                HIcon.OPENED_FOLDER.getSmallIcon() : 
                HIcon.CLOSED_FOLDER.getSmallIcon());
          }
          text = designSetTreeRow.getName();
        }
      } else if (value instanceof SimSetsTreeRow) {
        if (column == 0) {
          SimSetsTreeRow simSetsTreeRow = (SimSetsTreeRow) value;
          setIcon(HIcon.SIM_FILESET.getSmallIcon());
          text = simSetsTreeRow.getName();
        }
      } else {
        // Any other value is cast to String, so only strings or null may reach this branch.
        text = (String) value;
      }

      return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column); 
    }
  }
  /**
   * Chooser panel shown in the ELF file column of ElfFileAssocTreeModel
   */
  private static class ElfChooserPanel extends ChooserPanel {

    /**Constructor
     * 
     * @param parent Dialog
     */
    public ElfChooserPanel(Dialog parent) {
      // Built with no object name, and selectObject always returns true; the panel only displays
      // text, while choosing happens in ElfTreeTable.processMouseEvent. The empty border lets the
      // text field blend into the cell.
      super(parent, null, false);
      getTextField().setBorder(SwingUtils.createEmptyBorder());
    }

    @Override
    protected boolean selectObject() { 
      return true;
    }

    @Override
    protected String getObjectName() {
      return null;
    }

  }
  // Pseudo class
  private static class ElfInstance {
    /**
     * Instance path shown as the name of an ElfInstanceTreeRow.
     */
    private String m_instance;
    public ElfInstance(String instance) {
      m_instance = instance;
    }
    public String getInstance() {
      return m_instance;
    }
  }
  // Data model for Elf file list
  private static class ElfChooserData {
    /**
     * Full path of a candidate ELF file; toString returns it, and equals is not overridden, so
     * list comparisons match by identity.
     */
    private String m_name;
    /**
     * Whether the file was associated with the clicked row when the chooser opened; setList turns
     * this into list selection.
     */
    private boolean m_selected;

    public ElfChooserData(String name, boolean selected) {
      m_name = name;
      m_selected = selected;
    }

    public String getName() {
      return m_name;
    }

    public boolean getSelected() {
      return m_selected;
    }

    public String toString() {
      return m_name;
    }
  }
  /**
   * Pick list of candidate ELF files for one address row. It works on the caller's list directly:
   * addFiles appends to it and getSelectedNames empties it on OK.
   */
  private static class ElfChooserDialog extends BaseMsgDialog {
    HList m_checkBoxList;
    HCheckBox m_copyElfFilesCB;
    protected AbstractList<ElfChooserData> m_elfChooserDataList; 
    private ElfListModel m_listModel;
    private String m_designSetType;
    private String m_designSetName;
    private String m_infoSubString;
    /**
     * Paths added through Add Files that were not already listed; the caller adds them to a file
     * set after OK.
     */
    private ArrayList<String> m_newFiles = new ArrayList<String>();

    public ElfChooserDialog(Component parent, String title, 
        AbstractList<ElfChooserData> elfChooserDataList, 
        String designSetType, String designSetName,
        Object cellName) {
      super(parent, title);
      m_elfChooserDataList = elfChooserDataList;
      m_designSetType = designSetType;
      m_designSetName = designSetName;
      // For Design Sources the set name equals the type, so it is not repeated: Simulation
      // Sources, sim_1 and cell X read "Simulation Sources, sim_1, X", while Design Sources reads
      // "Design Sources, X".
      if (m_designSetName.equals(designSetType)) {
        m_infoSubString = designSetType + ", " + cellName.toString();
      } else {
        m_infoSubString = designSetType + ", " + designSetName + ", " + cellName.toString();
      }
      init();
    }
    public void dispose() {
      if (m_listModel != null) {
        m_listModel.clear();
        m_listModel = null;
      }
      super.dispose();
    }
    public void onCancel() {
      super.onCancel();
    }  
    /**
     * Publishes the selection through the static m_selectedNames before closing; cancelling leaves
     * that field unchanged.
     */
    public void onOK() {
      m_selectedNames = getSelectedNames();
      super.onOK();      
    }  
    /**
     * Maps each selected list index straight to the data list and copies its name. With no
     * selection it returns an empty array and keeps the list; otherwise it clears the renderer and
     * the data list after copying.
     */
    protected String[] getSelectedNames() {
      int[] indices = m_checkBoxList.getSelectedIndices();
      String[] selectedNames = new String[indices.length];
      if (indices.length == 0) {
        return selectedNames;
      }
      int ndx = 0;
      for (int index : indices) {
        selectedNames[ndx] = m_elfChooserDataList.get(index).getName();
        ndx++;
      }
      m_checkBoxList.setCellRenderer(null);           
      m_elfChooserDataList.clear();
      return selectedNames;
    }  
    @Override
    protected String getInfoText() {
      String str = "Select an ELF file to associate with " + m_infoSubString + 
          ". Use File>Add Sources to make additional files available.";
      return str;
    }  
    @Override
    protected Component createActionContent() { 
      HPanel panel = getBorderedHPanel("ELF Files");
      panel.setPreferredSize(SwingUtils.scaleSize(500, 200));
      // Create list panel with buttons
      panel.setLayout(new MigLayout("fill,ins 0", "align center", ""));
      // createList must run before setList, which needs both m_listModel and m_checkBoxList.
      m_checkBoxList = createList();
      m_copyElfFilesCB = new HCheckBox("Copy elf files into project",
          ui.resource.PAResourceEtoH.ElfFileAssociationDialog_COPY_ELF_FILES_INTO_PROJECT);
      setList();
      panel.add(new JScrollPane(m_checkBoxList), "grow,wrap,push");
      HButton addELF = new HButton("Add Files...", 
        ui.resource.PAResourceEtoH.ElfFileAssociationDialog_ADD_FILES);
      panel.add(addELF);
      addELF.addActionListener(new ActionListener() {  
        public void actionPerformed(ActionEvent e) {
          addFiles();
        }
      });  
      panel.add(m_copyElfFilesCB, "South"); 
      return panel;
    } 
    public ArrayList<String> getNewFiles() {
      return m_newFiles;
    }
    /**
     * Any chosen file without an .elf extension (case ignored) rejects the whole batch with an
     * error before anything is added. Remaining paths already listed are skipped; new ones are
     * recorded in m_newFiles, appended as selected, and the first of them becomes the list
     * selection.
     */
    @SuppressWarnings("deprecation")
    protected void addFiles() {
      ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>(Arrays.asList(HFileView.createElfFileFilter()));
      String[] files = HFileChooser.selectFiles(this, "Add Source Files", filters);
      // A null result means the file chooser was cancelled.
      if (files == null) {
        return;
      }
      for (String fileName : files) {
        String extension = HFileUtils.getExtension(fileName);
        if (!Strings.isValid(extension) || !extension.equalsIgnoreCase("elf")) {
          String msg = "Elf file must have an '.elf' file extension.";
          HOptionPane.showMessageDialog(this, msg, "Elf File", javax.swing.JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
      Set<String> currentElves = new HashSet<String>();
      for (ElfChooserData elfData : m_elfChooserDataList) {
        currentElves.add(elfData.getName());
      }
      ElfChooserData newSelection = null;
      for (String fileName : files) {
        if (currentElves.contains(fileName) == false) {
          m_newFiles.add(fileName);
          ElfChooserData elfChooserData = new ElfChooserData(fileName, true);
          if (newSelection == null) {
            newSelection = elfChooserData;
          }
          m_elfChooserDataList.add(elfChooserData);
        }
      }
      setList();
      // Select the new elf file
      if (newSelection != null) {
        ListModel m = m_checkBoxList.getModel();
        // The visible list may wrap the model, so each view row is mapped to its model index
        // before comparing with the new entry by identity.
        for (int i = 0; i < m.getSize(); i++) {
          int modelIndex = ListModelWrapperUtils.getActualIndexAt(m, i);
          if (modelIndex >= 0 && newSelection.equals(m_elfChooserDataList.get(modelIndex))) {
            m_checkBoxList.setSelectedIndex(i);
          }
        }
      }
    }
    private HList createList() {
      final ElfListModel model = createListModel();
      String tip = "Elf file association list";
      HList list = new HList(model, ui.resource.PAResourceEtoH.ElfFileAssociationDialog_ELF_FILE_ASSOCIATION_LIST) {
        // Returning -1 turns off the list's type-to-select search.
        public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
          return -1;
        }
      };      
      list.setCellRenderer(new StyledListCellRenderer() {
        @Override
        protected void customizeStyledLabel(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
          super.customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
          // Renders a full path as the file name followed by its parent directory in gray, e.g.
          // /work/sw/app.elf shows as "app.elf (/work/sw)".
          String text = getText();
          File file = new File(text);
          text = file.getName()+" ("+file.getParent()+")";
          setText(text);
          addStyleRange(new StyleRange(text.indexOf("("), -1, Font.PLAIN, Color.GRAY));
        }
      });
      return list;
    }
    /**
     * Sorts the data list in natural order, points the model at it, and collects the indices of
     * entries flagged selected. Example: sorted [a not selected, b selected] gives selection {1}.
     * addElement fills DefaultListModel's own storage, but getSize and getElementAt read the data
     * list. Single selection mode is set only after the indices are applied.
     */
    private void setList() {
      m_listModel.removeAllElements();           
      Collections.sort(m_elfChooserDataList, new NaturalOrderComparator());
      m_listModel.setListData(m_elfChooserDataList);
      int[] selected = new int[m_elfChooserDataList.size()];
      int i = 0;
      for (ElfChooserData s : m_elfChooserDataList) {
        m_listModel.addElement(s);
        if (s.getSelected()) {
          selected[i] = m_elfChooserDataList.indexOf(s);
          i++;
        }
      }
      int[] sel = new int[i];
      // Trims the index array to the count actually selected.
      System.arraycopy(selected, 0, sel, 0, sel.length);
      m_checkBoxList.setSelectedIndices(sel);
      m_checkBoxList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    private ElfListModel createListModel() {
      m_listModel = new ElfListModel();
      return m_listModel;
    }
    private String getDesignSetType() {
      return m_designSetType;
    }
    private boolean copyToSources() {
      return m_copyElfFilesCB.isSelected();
    }
  }      
  /**
   * List model class for ElfChooserDialog
   */
  private static class ElfListModel extends DefaultListModel {
    /**
     * DefaultListModel whose size and elements are read from this list instead of its own storage;
     * each element is the entry's name.
     */
    protected AbstractList<ElfChooserData> m_elfChooserDataList; 
    public ElfListModel() {
    }

    public void setListData(AbstractList<ElfChooserData> elfChooserDataList) { 
      m_elfChooserDataList = elfChooserDataList;
    }    

    public int getSize() {
      // Empty until setListData is called.
      if (m_elfChooserDataList == null) {
        return 0;
      } else {
        return m_elfChooserDataList.size();
      }
    }
    public Object getElementAt(int i) {
      return m_elfChooserDataList.get(i).getName();
    }
    
    public boolean isElementSelected(int i) {
      return m_elfChooserDataList.get(i).getSelected();
    }
  }  // End implementation of ElfListModel
  /**
   * Switch view implementation
   */
  private class SwitchView extends AbstractAction {

    /**
     * Toggle action; each change rebuilds the model so addElfFileNodes uses the new layout.
     */
    private SwitchView() {
      putValue(Action.ACTION_COMMAND_KEY, "Switch View");
      String tip = "Switch View";
      putValue(Action.SHORT_DESCRIPTION, "Switch View");
      putValue(Action.SMALL_ICON, HIcon.GROUP_BY_TYPE.getIcon());
    }

    public void actionPerformed(ActionEvent event) {
      updateModel();
    }
  }
  /**
   * Builds a fresh model for the current view and installs it. The old baseline is copied over the
   * new one, so values from the first build win. Example: node N started as a.elf and was set to
   * b.elf before a view switch; the new model records b.elf, putAll restores a.elf, and onOK still
   * sees the change.
   */
  private void updateModel() {
    HashMap<ElfFileNode, SrcFile> oldSettings = m_treeTableModel != null ? m_treeTableModel.getCurElfFileSettings() : null;
    m_treeTableModel = new ElfFileAssocTreeModel(m_project, m_elfFileMgr);
    if (oldSettings != null) {
      m_treeTableModel.getCurElfFileSettings().putAll(oldSettings);
    }
    m_treeTable.setModel(m_treeTableModel);
    m_treeTable.expandAll();
  }
    
  /**
   * Marks each candidate file selected when it is among the files of the table's selected row; the
   * list is built as in processMouseEvent, but from the selected row rather than the clicked cell.
   */
  public static ArrayList<ElfChooserData> getChooserData(String elfDesignSetType, String elfDesignSetName) {
    HashMap<String, SrcFile> map = getElfFiles(elfDesignSetType, elfDesignSetName);
    Vector<SrcFile> currentElfFilesVector = m_treeTableModel.getElfFilesAt(m_treeTable.getSelectedRow());
    ArrayList<ElfChooserData> list = new ArrayList<ElfChooserData>(map.size());
    for (SrcFile srcFile : map.values()) {
      boolean select = currentElfFilesVector.contains(srcFile);  
      list.add(new ElfChooserData(srcFile.getFullPath(), select));
    }
    return list;
  }
  /**
   * 
   * @param designSourceSetType design source set type
   * @param designSetName name of the simulation set
   * @return map of SrcFiles
   */
  protected static HashMap<String, SrcFile> getElfFiles(String designSourceSetType, String designSetName) {
    // Design Sources reads the current source set; any other type looks up the simulation set
    // named designSetName.
    if (designSourceSetType.equals(DESIGN_SOURCES)) {
      return getImplElfFiles();
    } else {
      return getSimElfFiles(designSetName);
    }
  }
  /**
   * 
   * @return map of SrcFiles
   */
  protected static HashMap<String, SrcFile> getImplElfFiles() {
    HashMap<String, SrcFile> names = new HashMap<String, SrcFile>();
    FileSet srcSet = m_project.getFileMgr().getCurrSrcSet();
    names.putAll(getElfFiles(srcSet));
    return names;
  }
  /**
   * 
   * @param designSetName name of the simulation set
   * @return map of SrcFiles
   */
  protected static HashMap<String, SrcFile> getSimElfFiles(String designSetName) {
    // Takes the first simulation set whose name matches; no match gives an empty map.
    HashMap<String, SrcFile> names = new HashMap<String, SrcFile>();
    ArrayList<FileSet> fileSets = m_project.getFileMgr().getSimulationFileSets();
    for (FileSet fileSet : fileSets) {
      if (fileSet.getName().equals(designSetName)) {
        names.putAll(getElfFiles(fileSet));
        break;
      }
    }
    return names;
  }
  /**
   * @param srcSet fileset
   * @return map of ELF SrcFiles keyed by full path
   */
  protected static HashMap<String, SrcFile> getElfFiles(FileSet srcSet) {
    // Keeps only files whose type prints as ELF, keyed by full path so files sharing a path
    // collapse to one entry; a null set gives an empty map.
    HashMap<String, SrcFile> names = new HashMap<String, SrcFile>();
    if (srcSet == null) {
      return names;
    }
    // Get set of associated elf file names
    ui.data.design.SrcFileIter sfi = srcSet.createSrcFileIter();
    for (SrcFile srcFile : sfi) {
      SrcFileType type = srcFile.getType();
      if (type.toString().equals("ELF")) {
        names.put(srcFile.getFullPath(), srcFile);
      }
    }
    return names;
  }
  
  /**
   * Extension of HTreeTable that adds overrides
   * to handle ElfTree
   *
   */
  private class ElfTreeTable extends HTreeTable {
    public ElfTreeTable(HResource resource) {
      super(resource);
      setTableStyleProvider(null);
    }
    /**
     * Every cell gets a new ElfFileAssocTreeCellRenderer.
     */
    public TableCellRenderer getActualCellRenderer(int rowIndex, int columnIndex) {
      return new ElfFileAssocTreeCellRenderer();
    }
    public void valueChanged(ListSelectionEvent e) {
      super.valueChanged(e);
    }
    @Override
    protected void processMouseEvent(MouseEvent e) {
      super.processMouseEvent(e);
      if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() == 1 && e.getSource() instanceof HTreeTable) {
        HTreeTable treeTable = (HTreeTable) e.getSource();
        Point cellLoc = treeTable.getCellUnderCursor();
        Object obj = m_treeTableModel.getValueAt(cellLoc.y, cellLoc.x);
        if (obj instanceof AddressElfAssociationsTreeRow && cellLoc.x == 1) {
          /* Select button in processor row selected. */

          /* Update the tree with the users project selection */
          AddressElfAssociationsTreeRow elfNodeRow = (AddressElfAssociationsTreeRow)obj;
          String elfDesignSetType = m_treeTableModel.getElfDesignSetType(cellLoc.y);
          String elfDesignSetName = m_treeTableModel.getElfDesignSetName(cellLoc.y);
          HashMap<String, SrcFile> map = new HashMap<String, SrcFile>();
          // Manager rows take candidates from the manager for that node; legacy rows take every
          // ELF file in the branch's file set.
          if (elfNodeRow.getElfFileNode() != null) {
            for (SrcFile file : m_elfFileMgr.getElfFiles(elfNodeRow.getElfFileNode())) {
              map.put(file.getFullPath(), file);
            }
          } else {
            map.putAll(getElfFiles(elfDesignSetType, elfDesignSetName));
          }
          Vector<SrcFile> currentElfFilesVector = m_treeTableModel.getElfFilesAt(cellLoc.y);
          ArrayList<ElfChooserData> list = new ArrayList<ElfChooserData>(map.size());
          for (SrcFile srcFile : map.values()) {
           boolean select = currentElfFilesVector.contains(srcFile);  
           list.add(new ElfChooserData(srcFile.getFullPath(), select));
          }
          ElfChooserDialog elfChooserDialog = new ElfChooserDialog(
              m_projectTab.getTopLevelFrame(), "Select ELF Files", list, 
              elfDesignSetType, elfDesignSetName, m_treeTableModel.getValueAt(cellLoc.y, 0));
          // isOK and the static m_selectedNames are read right after showDialog, so this flow
          // relies on showDialog returning only once the chooser has closed.
          elfChooserDialog.showDialog();
          if (elfChooserDialog.isOK()) {
            if (elfChooserDialog.getNewFiles().size() > 0) {
              Vector<File> fileCollection = new Vector<File>(m_selectedNames.length);
              // add elf files
              for (String fileName : elfChooserDialog.getNewFiles()) {
                if (fileName != null) {
                  File file = new File(fileName);
                  fileCollection.add(file);
                }
              }
              // Target set: the set named by the row, then a partition set of that name in a PR
              // flow, then the current source set.
              FileSet fileset = m_project.getFileMgr().findFileSet(elfDesignSetName);
              if (fileset == null && m_project.isPRFlow() && 
                  m_project.getPartitionMgr() != null) {
                fileset = m_project.getPartitionMgr().findFileSet(elfDesignSetName);
              }                
              if (fileset == null) {
                fileset = m_project.getFileMgr().getCurrSrcSet();
              }
              // The checkbox chooses importing, which copies files into the project, over adding
              // them in place.
              if (elfChooserDialog.copyToSources()) {
                DesignCommands.importSource(m_project, fileset, fileCollection, false, false);
              } else {
                DesignCommands.addSource(m_project, fileset, fileCollection, false, false);
              }
              for (String fileName : elfChooserDialog.getNewFiles()) {
                if (fileName != null) {
                  File file = new File(fileName);
                  // Only with a manager are new files registered as user ELF files; in a
                  // design-type set they are also marked not used in simulation through a Tcl data
                  // provider.
                  SrcFile srcFile = fileset.findFileInSet(file);
                  if (srcFile != null && m_elfFileMgr != null) {
                    m_elfFileMgr.addUserElfFile(srcFile);
                    if (fileset.getType().isDesignSetType()) {
                      Design d = m_projectTab.getDesign();
                      IDataProvider data = new TclDataProvider(d);      
                      data.setValue(srcFile, "used_in_simulation", false);    
                    }
                  }
                }
              }
            }
            Vector<SrcFile> srcFiles = new Vector<SrcFile>(m_selectedNames.length);
            if (m_selectedNames.length > 0) {
              // Selected paths are resolved to SrcFiles after the add, so new files are found too;
              // with a manager the map is rebuilt from the manager's candidates for the node
              // instead of the file set.
              HashMap<String, SrcFile> newmap = getElfFiles(elfDesignSetType, elfDesignSetName);
              if (m_elfFileMgr != null) {
                newmap.clear();
                for (SrcFile file : m_elfFileMgr.getElfFiles(elfNodeRow.getElfFileNode())) {
                  newmap.put(file.getFullPath(), file);
                }
              }
              boolean isImport = elfChooserDialog.copyToSources();
              for (String selection : m_selectedNames) {
                SrcFile srcFile = newmap.get(selection);
                if (srcFile != null) {
                  srcFiles.add(srcFile);
                } else if (isImport) {
                  for (Map.Entry<String, SrcFile> iter : newmap.entrySet()) {
                    String importedPath = iter.getValue().getImportedPath();                  
                    if (selection.equals(importedPath)) {
                      srcFiles.add(iter.getValue());
                    }
                  }
                }
              }
            }
            // Hands the vector to the clicked cell; AddressElfAssociationsTreeRow.setValueAt
            // treats an empty vector, from an empty selection, as no file.
            treeTable.setValueAt(srcFiles, cellLoc.y, cellLoc.x);
          }
          // The chooser is disposed whether or not OK was chosen.
          elfChooserDialog.dispose();
        }
      }
    }
  }
}  // End ElfFileAssociationDialog
