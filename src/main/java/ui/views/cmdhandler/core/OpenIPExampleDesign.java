/*
 * Opens an example project for one selected IP, which is either a system-builder block or an IP
 * source file. canRun enables the command only in RTL mode: a selected block whose IP instance has
 * an example target qualifies, and so does a single IP source file that supports an example target
 * and passes the lock, scope and block-run tests. run finds the IP instance and file set from the
 * first usable selection and shows OpenExampleDialog. The dialog's OK starts OpenExampleDesign in
 * a progress dialog, and that task passes the chosen directory, the optional instance name and the
 * overwrite flag to DesignCommands.openExampleProject.
 */
package ui.views.cmdhandler.core;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import ui.PABaseTab;
import ui.cmd.DesignCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPInst;
import ui.data.design.CompositeExt;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBIPInst;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.page.SettingsIPPage;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class OpenIPExampleDesign extends CoreGenCommandHandler {
  /**
   * getSupportedTarget checks these target names in this order and returns the first one the
   * composite file supports, so "example" wins over the synthesis and simulation variants.
   */
  private static final List<String> EXAMPLE_TYPES = Arrays.asList("example",
      "example_synthesis", "example_simulation");
  
  public OpenIPExampleDesign( ProjectTab projTab ) {
    super( projTab );
  }

  @Override
  public boolean canRun() {
    boolean canrun = false;
    if (m_project.isRTLMode()) {
      SelectionMgr sel = m_projTab.getSelection();
      Collection<Selectable> objs = sel.getAllSelectedObjects();
      SrcFile src = null;
      for (Selectable obj : objs) {
        // The first selected block that maps to an IP instance decides the result by itself,
        // whatever else is selected.
        if( obj instanceof RSBBlock ){
          RSBBlock blk = (RSBBlock)obj;
          RSBIPInst ipInst = m_projTab.getDesign().getSystem().requestIPInst(blk);
          if( ipInst != null ){
            return ipInst.hasExampleTarget();
          }
        }

        if (obj != null && obj instanceof SrcFile && ((SrcFile)obj).getType().isIpType() &&
            !isSrcFileLocked((SrcFile)obj) && !isLocked((SrcFile)obj) && !isIPScoped((SrcFile)obj) && !DesignCommands.isBlockRunRunning((SrcFile)obj)) {
          // A second qualifying source file disables the command and ends the scan, so any blocks
          // selected after it are never checked.
          if (src != null) {
            canrun = false;
            break;
          }
          src = (SrcFile)obj;
          canrun =  Strings.isValid(getSupportedTarget(src));
        }
      }
    }

    return canrun;
  }

  /**
   * A locked source file counts as unlocked only when its IP instance's lock allows opening the
   * example project. If there is no IP instance, the file stays locked.
   */
  private boolean isSrcFileLocked( SrcFile srcFile ) {
    if (srcFile != null && srcFile.getAttrs().isLocked()) {
      IPInst ipInst = m_project.getIPMgr().findIPInst(srcFile);
      if( ipInst != null && ipInst.getLock().allowOpenExampleProject() ){
        return false;
      }else{
        return true;
      }
    }
    return false;
  }

  /**
   * Applies the same rule as isSrcFileLocked to the composite file's lock. A missing composite
   * file counts as not locked.
   */
  private boolean isLocked( SrcFile srcFile ) {
    CompositeExt compositeFile = srcFile.getCompositeFile();
    if (compositeFile != null && compositeFile.isLocked()) {
      IPInst ipInst = m_project.getIPMgr().findIPInst(srcFile);
      if( ipInst != null && ipInst.getLock().allowOpenExampleProject() ){
        return false;
      }else{
        return true;
      }
    }
    return false;
  }
   
  /**
   * Only sub-core scoping excludes the file here.
   */
  private boolean isIPScoped( SrcFile srcFile ) {
    if( srcFile.getType().isIpType() ){
      IPInst ipInst = m_project.getIPMgr().findIPInst(srcFile);
      if ((ipInst != null) && ipInst.isSubCoreScoped()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns null when there is no composite file, the file is unavailable, or no listed target is
   * supported. For example, a composite that supports only example_simulation yields
   * "example_simulation".
   */
  private String getSupportedTarget(SrcFile obj) {
    CompositeExt compositeFile = obj.getCompositeFile();
    if (compositeFile != null) {
      for (String stateName : EXAMPLE_TYPES) {
        boolean supported = compositeFile.isTargetSupported(stateName);
        if (obj.isAvailable() && supported == true) { return stateName; }
      }
    }
    return null;
  }

  @Override
  public void run() {
    // Stops at once when there is no tab or checkReadOnlyProject returns false.
    if( m_projTab == null || !m_projTab.checkReadOnlyProject() )
      return;

    SelectionMgr sel = m_projTab.getSelection();
    Collection<Selectable> objs = sel.getAllSelectedObjects();
    IPInst ipInst = null;
    FileSet fs = null;
    // The scan follows selection order, and the first object that yields an IP instance ends it.
    for (Selectable obj : objs) {
      if ((obj instanceof RSBBlock)) {
        ipInst = m_projTab.getDesign().getSystem().requestIPInst((RSBBlock)obj);
        if( ipInst == null ){
          continue;
        }
        
        fs = ipInst.getFileSet();
        // When a block's IP instance has no file set, the project's current source set is used.
        if( fs == null ){
          fs = m_project.getFileMgr().getCurrSrcSet();
        }
        break;
      }else if (obj instanceof SrcFile && !isLocked((SrcFile)obj) && !isIPScoped((SrcFile)obj)) {
        StringVector reasons = new StringVector();
        SrcFile srcFile = (SrcFile)obj;
        // A failed precheck shows only the first reason and ends the whole command, even when
        // other selected objects could qualify.
        if (m_project.getIPMgr().examplePrecheckFails(srcFile, reasons) == true) {
          String msg = reasons.getFirstString();
          HOptionPane.showMessageDialog(m_mainWindow, msg,
            "Open IP Example Design", HOptionPane.WARNING_MESSAGE);
          return; // Didn't process any core.
        } else {
          String target = getSupportedTarget(srcFile);
          // Source files without a supported target or an IP instance are skipped, and the scan
          // moves to the next selected object.
          if (!Strings.isValid(target))
            continue;

          ipInst = m_project.getIPMgr().findIPInst(srcFile);
          if( ipInst == null ){
            continue;
          }
          
          fs = srcFile.getFileSet();
          break;
        }
      }
    }
    // Nothing is shown when no selected object produced an IP instance.
    if( ipInst != null ){
      OpenExampleDialog dialog = new OpenExampleDialog(m_projTab.getTopLevelFrame(), m_projTab, fs, ipInst);
      dialog.showDialog();
    }

    return;
  }

  @Override
  public String getHandlerName() {
    return "OpenIPExampleDesign";
  }
 

  /**
   * Builds the location chooser, an optional instance-name field and an overwrite checkbox in
   * createActionContent, then reads them back in onOK.
   */
  private class OpenExampleDialog extends BaseMsgDialog {
    private PABaseTab m_projTab;
    private IPInst m_ipInst;
    private FileSet m_fileSet;
    
    private HLabel m_locationLB;
    private HFileChooserPanel m_locationChooser;
    private HTextField m_ipInstNameTF;
    private HCheckBox m_forceCB;

    public OpenExampleDialog( Component parent, PABaseTab projTab, FileSet fs, IPInst ipInst ) {
      super(parent, PACommandNames.OPEN_IP_EXAMPLE_DESIGN.getCaption(true));
      m_projTab = projTab;
      m_ipInst = ipInst;
      m_fileSet = fs;
      init();
    }

    @Override
    protected String getInfoText() {
      String ipname = "ip";
      String text="";
      // For IP outside a block diagram, the text names the directory as the IP name plus "_ex";
      // for example, core1 gives 'core1_ex'.
      if( m_ipInst.isBlockDiagramScoped() ) {
        text = "Specify a location where the example project directory will be placed.";
      }else{
      text = "Specify a location where the example project directory '" + m_ipInst.getIPName() + "_ex' will be placed.";
      }
      return text;
    }

    @Override
    protected Component createActionContent() {
      GridPanel gp = getBorderedPanel("Location");

      // The start directory comes from the IP settings preference, and the parent of the project
      // directory is passed as the fallback.
      String dir = SettingsIPPage.getUserPreferenceExampleIPProjectLocation(HFileUtils.getParentPath(m_project.getDirectoryName()));

      String ipname = "ip";
      ipname = m_ipInst.getIPName();
      // For block-diagram-scoped IP, the chooser prompt uses the versioned identifier's name
      // instead of the instance's IP name.
      if( m_ipInst.isBlockDiagramScoped() ) {
        ipname = m_ipInst.getVersionedIdentifier().getName();
      }
      // This assigns a static field of HResourceUtils, so the value stays in place after this
      // dialog is gone.
      HResourceUtils.ms_tipUseCaption = "Choose a directory where the example project directory will be placed.";
      m_locationLB = new HLabel( "Example project directory: " );
      String msg = "Choose location for example project directory '" + ipname + "_ex'";
      String tip = "Example project directory";
      m_locationChooser = new HFileChooserPanel(this, msg, dir, false, true, PAResourceOtoP.OpenIPExampleDesign_EXAMPLE_PROJECT_DIRECTORY);
      m_locationChooser.setPath(dir);
      m_locationLB.setLabelFor(m_locationChooser);
      m_locationLB.setDisplayedMnemonic('L');
      // gridy counts rows: the location goes on row 0, the optional name field on row 1, and the
      // checkbox on the next free row (1 or 2).
      int gridy = 0;
      gp.addComponent(0, gridy, m_locationLB, false);
      gp.addComponent(1, gridy++, m_locationChooser, true);
      
      // m_ipInstNameTF stays null for other IP, and onOK checks for that.
      if( m_ipInst.isBlockDiagramScoped() ){
        tip = "Specify the IP instance name to use instead of the specified BD cell's IP name in the example design";
        m_ipInstNameTF = gp.createTextField( 0, gridy++, "Specify the IP Instance Name: ", "", PAResourceOtoP.OpenIPExampleDesign_SPECIFY_IP_INSTANCE_NAME_TO_USE, true, true );
      }
      m_forceCB = gp.createCheckBox( 0, gridy, "Overwrite existing example project", true, PAResourceOtoP.OpenIPExampleDesign_OVERWRITE_EXISTING_EXAMPLE_PROJECT, true, true );

      return gp;
    }

    @Override
    public Dimension getPreferredSize() {
      Dimension sz = super.getPreferredSize();
      // Only the width is fixed, at 550 scaled for the display; the height stays as the superclass
      // computes it.
      sz.width = SwingUtils.scaleSize( 550.0f );
      return sz;
    }

    @Override
    public void onOK() {
      // A null or empty directory returns before super.onOK(), so no task starts.
      String directoryName = m_locationChooser.getDirectoryName(true, true);
      if( directoryName == null || directoryName.isEmpty() ){
        return;
      }

      String ipName = "";
      // If the name field is blank, ipName stays empty. A non-blank name must pass
      // isLegalObjectName, or an error is shown and onOK returns before super.onOK().
      if( m_ipInstNameTF != null && Strings.isValid(m_ipInstNameTF.getText()) ){
        if( !Strings.isLegalObjectName(m_ipInstNameTF.getText()) ){
          String tip = "Please enter a valid IP instance name.";
          HOptionPane.showMessageDialog(this, tip, "Invalid Entry", HOptionPane.ERROR_MESSAGE);
          return;
        }
        ipName = m_ipInstNameTF.getText();
      }
      
      // super.onOK() runs only after both checks pass, and the background task starts after it.
      super.onOK();

      // Open the example project in a background task
      OpenExampleDesign task = new OpenExampleDesign(m_fileSet, m_ipInst, directoryName, ipName, m_forceCB.isSelected());
      ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
      dlg.startLongTask();
    } 
  }
  
  /**
   * Runs DesignCommands.openExampleProject off the dialog. The preference key it returns controls
   * how the command's messages are shown.
   */
  private class OpenExampleDesign extends MsgLongTask {
    private String m_dir;
    private boolean m_force;
    private IPInst m_ipInst;
    private FileSet m_fileSet;
    private String m_ipName;
    
    public OpenExampleDesign(FileSet fs, IPInst ipInst, String directoryName, String ipName, boolean force) {
      // Passes the outer handler's m_projTab, not the dialog's field.
      super(m_projTab);
      m_ipInst = ipInst;
      m_fileSet = fs;
      m_dir = directoryName;
      m_ipName = ipName;
      m_force = force;
    }

    @Override
    public String getTaskInitialMessage() {
      return "Opening example...";
    }

    @Override
    public String getTaskTitle() {
      return PACommandNames.OPEN_IP_EXAMPLE_DESIGN.getCaption(true);
    }

    @Override
    public void runTask() throws CommandFailedException  {
      // Registers the message listener before the command runs.
      addMsgListener(true);
      m_project.getIPMgr();
      StringVector v = new StringVector();
      // The IP name list holds only this instance's IP name; it is passed alongside the instance
      // name, which may be empty.
      v.pushBack(m_ipInst.getIPName());
      DesignCommands.openExampleProject(m_project, m_fileSet, m_dir, m_ipName, v, m_force);
    }

    @Override
    public boolean showProgressBarImmediately() {
      return false;
    }

    @Override
    public String getUserPreference() {
      return "SHOW_CW_MSG_DIALOG_GENERATE";
    }
  }
}
