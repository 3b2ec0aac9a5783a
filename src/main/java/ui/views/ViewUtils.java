package ui.views;

import java.io.File;

import ui.data.SelectionMgr;
import ui.data.design.SrcFile;
import ui.frmwork.PACommandNames;
import ui.project.Project;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.views.fileset.OpenFileAction;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.workspace.ProgramDebugWorkspace;
import ui.views.workspace.ProjectWorkspace;

public class ViewUtils
{
    public static void selectFile(PlanAheadTab parentTab, File file, int line)
    {
        selectFile(parentTab, file, line, false);
    }

    public static void selectFile(PlanAheadTab parentTab, File file, int line, boolean appendToSelection)
    {
        // Line numbers are 1-based; zero or negative values are raised to 1.
        line = line < 1 ? 1 : line;
        SrcFile srcFile = null;
        // Without a file manager the file is handled as a plain file outside the project.
        if (parentTab.getProject().getFileMgr() != null)
            srcFile = parentTab.getProject().getFileMgr().findSrcFile(file);
        ProjectTab projectTab = parentTab.getActiveProjectTab();
        SelectionMgr selectionMgr = projectTab.getSelection();
        // The current selection is cleared unless the caller asked to add to it.
        if (!appendToSelection)
            selectionMgr.removeAll(parentTab);

        if (srcFile != null)
        {
            selectionMgr.add(srcFile, parentTab);
            parentTab.showSourcesView();

            // The editor opens the project's own file, or an extracted copy when it is stored
            // inside a core container.
            file = srcFile.getFile();
            if (srcFile.isResidesInCoreContainer(true))
                file = srcFile.extractCoreContainerFile();

            boolean isEncrypted = HFileUtils.isEncrypted(file.getAbsolutePath());
            // Files inside a core container skip the availability, type and readability checks,
            // which apply only to ordinary files.
            if (srcFile.isResidesInCoreContainer(true) || (srcFile.isAvailable() && srcFile.isViewableType() && file.canRead()))
            {
                // Binary content is tested first, so an unsupported format gets its own message
                // even when the file is encrypted.
                if(HFileView.isBinaryFile(file)){
                    String msg = "The format of file '" + HFileUtils.getAbsolutePath(srcFile.getFile()) + "' is unsupported and cannot be displayed in the editor.";
                    HOptionPane.showMessageDialog(projectTab.getTopLevelFrame(), msg, "Open File", HOptionPane.INFORMATION_MESSAGE);
                }else if(isEncrypted){
                        // Every flag except encryption is passed as true, so the message reports
                        // encryption as the only reason.
                        OpenFileAction.displayCannotOpenMessage(projectTab.getTopLevelFrame(), srcFile.getFile().getName(), true, true, true, true, true, srcFile.getFile().getParentFile());
                }else
                    displayFileEditor(parentTab, file, srcFile, line);
            }
            else
                OpenFileAction.displayCannotOpenMessage(projectTab.getTopLevelFrame(), srcFile.getFile().getName(), srcFile.isAvailable(), HFileUtils.pathExists(srcFile.getFile()), isEncrypted, srcFile.isViewableType(), srcFile.getFile().canRead(), srcFile.getFile().getParentFile());
        }
        else
        {
            boolean encrypted = HFileUtils.isEncrypted(HFileUtils.getAbsolutePath(file));
            // Files outside the project open only when they are readable, not encrypted and not
            // binary.
            if (file.canRead() && !encrypted && !HFileView.isBinaryFile(file))
                displayFileEditor(parentTab, file, null, line);
            else if(HFileView.isBinaryFile(file)){
                String msg = "The format of file '" + HFileUtils.getAbsolutePath(file) + "' is unsupported and cannot be displayed in the editor.";
                HOptionPane.showMessageDialog(projectTab.getTopLevelFrame(), msg, "Open File", HOptionPane.INFORMATION_MESSAGE);
            }
            else
                OpenFileAction.displayCannotOpenMessage(projectTab.getTopLevelFrame(), file.getName(), true, true, encrypted, true, file.canRead(), file.getParentFile());
        }
    }

    /**
     * Unlike selectFile, project files are not checked for encryption here; only files outside the
     * project are.
     */
    public static boolean canDisplayInEditor(PlanAheadTab parentTab, File file)
    {
        if (parentTab == null)
            return false;

        Project project = parentTab.getProject();
        if (project == null)
            return canDisplayFile(file);

        SrcFile srcFile = project.getFileMgr().findSrcFile(file);
        if (srcFile != null)
        {
            if (!srcFile.isAvailable() || !srcFile.isViewableType() || !srcFile.getFile().canRead())
                return false;
            else if (HFileView.isBinaryFile(srcFile.getFile()))
                return false;
            else
                return true;
        }
        else
        {
            return canDisplayFile(file);
        }
    }

    public static boolean canDisplayFile(File file)
    {
        boolean encrypted = HFileUtils.isEncrypted(HFileUtils.getAbsolutePath(file));
        if (file.canRead() && !encrypted && !HFileView.isBinaryFile(file))
            return true;
        return false;
    }

    private static void displayFileEditor(PlanAheadTab parentTab, File file, SrcFile srcFile, int lineNumber)
    {
        if (file != null && file.exists())
        {
            ProjectWorkspace ws = parentTab.getActiveProjectTab().getWorkspace();
            // A tsm file that already has a code view in a program debug workspace is only moved
            // to the line; no new editor is opened.
            if (HFileUtils.containsExtension(file.getName(), "tsm") && ws instanceof ProgramDebugWorkspace)
            {
                HCodeView codeView = ((ProgramDebugWorkspace)ws).findTsmCodeView(file);
                if (codeView != null)
                {
                    codeView.gotoLine(lineNumber);
                    return;
                }
            }

            boolean isCoreContainer = srcFile != null && srcFile.isResidesInCoreContainer(true);
            // Files from a core container open as not editable, and the display path is then set
            // to the container plus the internal path joined with "!/".
            ICodeViewWithUI cv = ws.activateCodeView(file, !isCoreContainer, true, lineNumber, true);
            if (cv != null && isCoreContainer)
            {
                String coreContainer = srcFile.getPathNameToCoreContainer();
                if (coreContainer != null && coreContainer.length() > 0)
                {
                    cv.getCodeView().setPathField(coreContainer + "!/" + srcFile.getInternalRelPathNameInCoreContainer());
                }
                cv.getCodeView().reLoad();
            }
        }
        else
        {
            String msg;
            String path = file != null ? " '" + HFileUtils.getAbsolutePath(file) + "'" : ".";
            msg = "Unable to open file" + path;
            HOptionPane.showMessageDialog(parentTab.getTopLevelFrame(), msg,
                                          PACommandNames.GOTO_INSTANTIATION.getCaption(),
                                          HOptionPane.WARNING_MESSAGE);
        }
    }
}
