/*
 * Moves the selected source files into a reconfigurable module's file set, or back out into the
 * current source set, depending on the flag given at construction. canRun and getFilesToMove share
 * one eligibility rule in dontMove. Moving in opens a dialog to pick the target module file set,
 * after warning when any selected file has scoped-to-ref or scoped-to-cells values; moving out
 * starts the task directly. MoveFilesTask performs the moves through DesignCommands, sends .xdc
 * files to the active constraint set when moving out, and clears the scoped properties once the
 * warning was accepted.
 */
package ui.views.cmdhandler.configuration;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.collections4.CollectionUtils;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HLongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceItoN;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.properties.tcl.TclDataProvider;

public class MoveFilesToRM extends ProjectCommandHandler {
  public MoveFilesToRM(ProjectTab projTab, boolean moveToRM) {
    super(projTab);
    
    m_moveToRM = moveToRM; // move to or move from
  }

  /*
   * @see ui.views.cmdhandler.AbstractCommandHandler#canRun()
   */
  @Override
  protected boolean canRun() {
    // A stale design graph disables the command before the selection is examined.
    if(m_project.getFileMgr().isStaleDesignGraph()){
      return false;
    }
    boolean canRun = true;
    List<Selectable> selection = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);
    // One ineligible file in the selection disables the whole command rather than moving only the
    // eligible ones.
    for(Selectable s : selection) {
      SrcFile srcFile = (SrcFile)s;
      if(dontMove(srcFile)) {
        canRun = false;
        break;
      }
    }

    // At least 1 reconfig module file set must exist
    if (canRun) {
      // The partition manager must offer at least one file set, since those file sets are the
      // targets listed in the move dialog.
      canRun = m_project.getPartitionMgr().getFileSetIter().hasNext();
    }

    // An empty selection also disables the command, even though the loop above leaves canRun true.
    return ((selection.size() > 0) && canRun);
  }

  /*
   * @see ui.views.cmdhandler.AbstractCommandHandler#getHandlerName()
   */
  @Override
  public String getHandlerName() {
    return "MoveRMFiles";
  }

  /*
   * @see ui.views.cmdhandler.AbstractCommandHandler#run()
   */
  @Override
  protected void run() {
    // The flag is reset on each run so a warning accepted earlier does not clear properties on a
    // later move.
    m_propResetAlert = false;
    if(m_moveToRM){ 
      TclDataProvider dataProvider = new TclDataProvider(m_project.getCurrentDesign());
      ArrayList<Selectable> selectionList = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);
      for(Selectable selection : selectionList){
        if (selection != null){
          SrcFile srcFile = (SrcFile)selection;
          // Both scoped properties are read through the Tcl data provider of the current design; a
          // non-empty string for SCOPED_TO_REF or a non-empty array for SCOPED_TO_CELLS on any
          // selected file triggers the warning.
          Object scopedToRefObj = dataProvider.getValue(srcFile, "SCOPED_TO_REF");
          Object scopedToCellsObj =  dataProvider.getValue(srcFile, "SCOPED_TO_CELLS");
          if(scopedToRefObj != null && ((scopedToRefObj instanceof String)) && !((String)scopedToRefObj).isEmpty()){
            m_propResetAlert = true;
          }
          if(scopedToCellsObj != null && ((scopedToCellsObj instanceof String[])) && (((String[])scopedToCellsObj).length>0)){
            m_propResetAlert = true;
          }
        }
      }
      if(m_propResetAlert){
        int response = HOptionPane.showConfirmDialog(getProjectTab().getMainWindow(), "The Selected XDC file has Scoped to Cells / Scoped to Ref property set.\n" + "Moving the file to the Reconfigurable Module would reset these properties.\n" + "Click OK to continue.",
            "Move to Reconfigurable Module", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
       // Cancelling the warning ends the command without opening the dialog, so no task runs and
       // nothing is moved.
       if(response == JOptionPane.OK_OPTION) {
         MoveFilesToRMDialog dialog = new MoveFilesToRMDialog(getProjectTab(), getFilesToMove());
         dialog.showDialog();
        } 
      }else{
        MoveFilesToRMDialog dialog = new MoveFilesToRMDialog(getProjectTab(), getFilesToMove());
        dialog.showDialog();
      }
    }
    else
    {
      // Moving out needs no dialog: the target is the file manager's current source set.
      ProgressDialog dlg = new ProgressDialog(new MoveFilesTask("Move to design sources", m_project.getFileMgr().getCurrSrcSet(), getFilesToMove()));
      dlg.startLongTask();
    }
  }
  
  /** Whether the file is not eligible to be moved. */
  private boolean dontMove(SrcFile srcFile) {
    // A file is ineligible when it has no file set, when its type is neither RTL, composite,
    // unknown nor XDC, or when it sits inside a composite file; an XDC file with a file set and no
    // parent composite is movable.
    FileSet fileSet = srcFile.getFileSet();
    
    return (fileSet == null) || ((!srcFile.getType().isRTLType() && !srcFile.isCompositeFile() && !srcFile.getType().isUnknownType())&&(!srcFile.getType().isXdcType())) || (srcFile.getParentCompositeFile() != null);
  }
  
  /** Get selectable files that can be moved. */
  private ArrayList<SrcFile> getFilesToMove() {
    // Applies the same dontMove filter as canRun, keeping the selection order.
    ArrayList<SrcFile> filesToMove = new ArrayList<SrcFile>();
    List<Selectable> selection = m_projTab.getSelection().findObjects(RDISelectableType.SRC_FILE);
    for(Selectable s : selection) {
      SrcFile srcFile = (SrcFile)s;
      if(!dontMove(srcFile)) {
        filesToMove.add(srcFile);
      }
    }
    return filesToMove;
  }
  
  /** Dialog for choosing the reconfigurable module to move the files to. */
  private class MoveFilesToRMDialog extends BaseMsgDialog {
    /** Dialog title */
    private final static String TITLE = "Move to Reconfigurable Module";

    /** Files to move */
    private ArrayList<SrcFile> m_filesToMove;

    /** rm list. */
    private HComboBox m_rmList;

    /**
     * @param pTab
     * @param files
     */
    public MoveFilesToRMDialog(ProjectTab pTab, ArrayList<SrcFile> files) {
      super(pTab.getTopLevelFrame(), TITLE);
     
      // The project and file list are assigned before init() runs.
      m_project = pTab.getProject();
      m_filesToMove = files;
 
      init();
    }
    
    /*
     * @see ui.dlg.common.BaseMsgDialog#getInfoText()
     */
    @Override
    protected String getInfoText() {
      return "Move the selected file to a reconfigurable module. ";
    }

    /*
     * @see ui.dlg.common.BaseMsgDialog#createActionContent()
     */
    @Override
    protected Component createActionContent() {
      GridPanel panel = new GridPanel();
      int y           = 0;

      String tip = "Reconfigurable Module Name: ";
      // The combo box is filled from the partition manager's file set iterator, so each entry is a
      // reconfigurable module file set and onOK casts the selection to FileSet.
      m_rmList = panel.createComboBox(0, y, tip, PAResourceItoN.MoveFilesToRM_RECONFIGURABLE_MODULE_NAME, m_project.getPartitionMgr().getFileSetIter(), false, true);

      return panel;
    }

    /*
     * @see ui.dlg.common.BaseMsgDialog#onOK()
     */
    @Override
    public void onOK() {
      ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(),
                                              new MoveFilesTask("Move to Reconfigurable Module", (FileSet)m_rmList.getSelectedItem(), m_filesToMove));
      // Errors from the move are shown in the progress dialog.
      dlg.setDisplayError(true);
      dlg.startLongTask();
 
      // The dialog is closed through the base class only after the task has been started.
      super.onOK();
    }
  }

  /** This class uses the progress dialog to apply the changes to the design. */
  private class MoveFilesTask extends HLongTask {

    /** Title */
    private String m_title;

    /** File set the files are moved to */
    private FileSet m_fs;

    /** Files to move */
    private ArrayList<SrcFile> m_filesToMove;

    /**
     * Constructor
     * 
     * @param title
     * @param toFileSet
     * @param files
     */
    public MoveFilesTask(String title, FileSet toFileSet, ArrayList<SrcFile> files) {
      m_title = title;
      m_fs = toFileSet;
      m_filesToMove = files;
    }

    /*
     * @see ui.frmwork.LongTask#getTaskTitle()
     */
    @Override
    public String getTaskTitle() {
      return m_title;
    }

    /*
     * @see ui.frmwork.LongTask#getTaskInitialMessage()
     */
    @Override
    public String getTaskInitialMessage() {
      return "Move sources to " + m_fs.getName();
    }

    /*
     * @see ui.frmwork.LongTask#canCancelTask()
     */
    @Override
    public boolean canCancelTask() {
      return false;
    }

    /*
     * @see ui.frmwork.LongTask#runTask()
     */
    @Override
    public void runTask() throws CommandFailedException {
      // m_moveToRM is the outer handler's flag, so the same task class serves both directions.
      if(!m_moveToRM){
        ArrayList<SrcFile> filesToMove = moveXDCFilesToActiveConsSet(); // Incase XDC file, move it to active constraint set.
        // When every file was an .xdc file the remaining list is empty and no second move is
        // issued.
        if(!CollectionUtils.isEmpty(filesToMove)){
          DesignCommands.moveSources(m_project, filesToMove, m_fs);
        }
      }else{
        DesignCommands.moveSources(m_project, m_filesToMove, m_fs);
      }
      // The scoped properties are cleared only after the move-in warning was accepted, and then on
      // every file in m_filesToMove, including any that had no such values.
      if(m_propResetAlert){
        DesignCommands.setScopedToRef(m_project, m_filesToMove,"");
        DesignCommands.setScopedToCells(m_project, m_filesToMove, new ArrayList <String>());
      }
    }

    /*
     * @see ui.frmwork.LongTask#endTask(int)
     */
      @Override
      public void endTask(int state) 
      {
      }
      
      /**
       * If the added file is of type XDC, make sure that it's associated with active
       * constraint set.
       * @return the remaining non-XDC files
       */
      private ArrayList<SrcFile> moveXDCFilesToActiveConsSet() {
        // The split uses only the ".xdc" name suffix, not the file type: for [top.v, pins.xdc],
        // pins.xdc goes to the active constraint set and top.v is returned for the caller's target
        // set.
        FileSet activeConsSet = m_project.getActiveCnsSet();
        ArrayList<SrcFile> filesToMoveToActiveCnsSet = new ArrayList<SrcFile>();
        ArrayList<SrcFile> filesToMove = new ArrayList<SrcFile>();
        for(SrcFile file : m_filesToMove){
           if(file.getName().endsWith(".xdc")){
              filesToMoveToActiveCnsSet.add(file);
           }else{
             filesToMove.add(file);
           }
        }
        if(!CollectionUtils.isEmpty(filesToMoveToActiveCnsSet)){
          DesignCommands.moveSources(m_project, filesToMoveToActiveCnsSet, activeConsSet);
        }
        return filesToMove;
      }
    /*
     * @see ui.frmwork.LongTask#isIndeterminate()
     */
    @Override
    public boolean isIndeterminate() {
      return false;
    }

    /*
     * @see ui.frmwork.LongTask#showProgressBarImmediately()
     */
    @Override
    public boolean showProgressBarImmediately() {
      return false;
    }
  }
  
  /**
   * Fixed at construction; read by run and by MoveFilesTask.runTask.
   */
  private boolean m_moveToRM = false;
  /**
   * Set in run before the task starts and read by the task to decide whether to clear the scoped
   * properties.
   */
  private boolean m_propResetAlert = false;
}
