/*
 * Opens the out-of-context settings dialog for the selected composite source files. A file
 * qualifies when it is available, enabled and unlocked, and, if it is IP, managed and not scoped
 * in any of three ways. run collects every qualifying file, while canRun needs only one. canShow
 * is looser: it shows the command for any composite file except a block design nested in another
 * composite.
 */
package ui.views.cmdhandler.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ui.data.Selectable;
import ui.data.coregen.IPInst;
import ui.data.design.SrcFile;
import ui.dlg.core.IPConfigureContextDialog;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class OutOfContextSettings extends ProjectCommandHandler{
  public OutOfContextSettings( ProjectTab tab ) {
    super( tab );
  }

  @Override
  protected void run() {
    Collection<Selectable> selectedObjects = m_projTab.getSelection().getAllSelectedObjects();
    ArrayList<SrcFile> srcFilesForSettings = new ArrayList<SrcFile>();
    for (Selectable selectable : selectedObjects) {
      if (selectable != null &&
          selectable instanceof SrcFile &&
          ((SrcFile)selectable).isCompositeFile() &&
          ((SrcFile)selectable).isAvailable() &&
          ((SrcFile)selectable).isEnabled() &&
          !((SrcFile)selectable).getCompositeFile().isLocked() &&
          _isIPManaged((SrcFile) selectable) &&
          !_isIPScoped((SrcFile)selectable)) {
        srcFilesForSettings.add((SrcFile)selectable);
      }
    }
    
    // No dialog is shown when no selected file qualifies.
    if (srcFilesForSettings.size() > 0) {
      IPConfigureContextDialog dialog = new IPConfigureContextDialog(m_projTab, srcFilesForSettings);
      dialog.showDialog();
    }
  }

  @Override
  protected boolean canRun() {
    boolean canRun = false;
    Collection<Selectable> objs = m_projTab.getSelection().getAllSelectedObjects();
    for (Iterator<Selectable> it = objs.iterator(); it.hasNext();) {
      Selectable obj = it.next();
      // Once canRun is true, the loop still runs over the remaining objects but no longer tests
      // them.
      if (!canRun && 
          obj != null && 
          obj instanceof SrcFile && 
          ((SrcFile)obj).isCompositeFile() && 
          ((SrcFile)obj).isAvailable() &&
           ((SrcFile)obj).isEnabled() &&
           !((SrcFile)obj).getCompositeFile().isLocked() &&
            _isIPManaged((SrcFile) obj)&&
            !_isIPScoped((SrcFile)obj)){
           canRun = true;
        }
    }
    return canRun;
  }

  @Override
  public boolean canShow() {
    Collection<Selectable> objs = m_projTab.getSelection().getAllSelectedObjects();
    for (Iterator<Selectable> it = objs.iterator(); it.hasNext();) {
      Selectable obj = it.next();
      if (obj != null && 
          obj instanceof SrcFile && 
          ((SrcFile)obj).isCompositeFile() && 
          (!((SrcFile)obj).getType().isBDType() || (((SrcFile)obj).getParentCompositeFile() == null))) {
        return true;
      }
    }

    return false;
  }
  
  private boolean _isIPScoped( SrcFile srcFile ) {
    if( srcFile.getType().isIpType() ){
      IPInst ipInst = m_project.getIPMgr().findIPInst(srcFile);
      // Sub-core, general and block-diagram scoping all exclude the file.
      if ((ipInst != null) && (ipInst.isSubCoreScoped() || ipInst.isScoped() || ipInst.isBlockDiagramScoped())) {
        return true;
      }
    }
    return false;
  }

  private boolean _isIPManaged(SrcFile srcFile) {
    // Non-IP files always pass; IP files need a composite file that is managed.
    return (!srcFile.getType().isIpType() || ((srcFile.getCompositeFile() != null) && (srcFile.getCompositeFile().isManaged())));
  }

  @Override
  public String getHandlerName() {
    return "OutOfContextSettings";
  }

}
