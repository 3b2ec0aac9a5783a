/*
 * Opens the items selected in a project tab, choosing how to open each one from what kind of file
 * it is. actionPerformed filters the selection, then openFiles splits it into block-design (BD)
 * files and everything else. BD files are opened together in a single progress-dialog task, and
 * the other items are opened only after that task ends. Each other item goes through openFile,
 * which picks one of several routes: a core command, an editor, a file extracted from a core
 * container, or a cannot-open dialog. _displayFile then sends the file to a PDF or HTML viewer, a
 * message, an IP-XACT task or a code view, waiting for a language server first when one is
 * enabled. m_doNotOpenIPBDFiles is set only by openSelectedFiles(boolean) and is never cleared
 * here, so it also shapes every later invocation.
 */
package ui.views.fileset;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.cmd.RSBCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.EnvUtils;
import ui.data.coregen.MiscCommands;
import ui.data.design.DesignGraphNode;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.texteditor.lsp4v.LanguageServerMgr;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.helper.ICancelCallback;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.views.ProjectTab;
import ui.views.cmdhandler.packager.OpenIPXACTFile;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.ICodeView;
import ui.views.texteditor.ICodeViewWithUI;

@SuppressWarnings("serial")
public class OpenFileAction extends SourceAction {

    /**
     * When true, BD files are not opened as designs but go through openFile one by one, and an
     * IP-type SrcFile that was selected directly skips the recustomize command and falls through
     * to the later branches; a design-graph node's IP file ignores this flag.
     */
    private boolean m_doNotOpenIPBDFiles = false;
    
    public OpenFileAction(ProjectTab projectTab) {
        super(projectTab,PACommandNames.OPEN_SRCS.getKey());
        putValue(Action.SMALL_ICON, PACommandNames.OPEN_SRCS.getSmallIcon());
        putValue(Action.SHORT_DESCRIPTION,PACommandNames.OPEN_SRCS.getCaption());
        putValue(Action.LONG_DESCRIPTION,PACommandNames.OPEN_SRCS.getDescription());
        // Sets the starting enabled state from the current selection through the overridden
        // isEnabled below.
        setEnabled(isEnabled());
    }
    
    /**
     * The event argument is never read by actionPerformed, so null is passed and the result
     * matches a menu invocation except for the flag set first.
     */
    public void openSelectedFiles(boolean doNotOpenIPBDFiles) {
        m_doNotOpenIPBDFiles = doNotOpenIPBDFiles;
        actionPerformed(null);
    }

    public void openSelectedFiles() {
        actionPerformed(null);
    }
    
    /**
     * BD files selected directly as SrcFile are taken as they are. A BD file reached through a
     * DesignGraphNode goes through the getBDFile hook instead, and if the hook returns null the
     * node is dropped, being added to neither list.
     */
    private void openFiles(Collection<Selectable> selectables) {
        ProjectTab tab = getProjectTab();
        assert(tab != null && tab.getWorkspace() != null);
        
        ArrayList<SrcFile> bdFiles = new ArrayList<SrcFile>();
        final ArrayList<Selectable> others = new ArrayList<Selectable>();
        for (Selectable sel : selectables) {
            if (sel instanceof SrcFile && ((SrcFile) sel).getType().isBDType()) {
                bdFiles.add(((SrcFile) sel));
            }
            else if (sel instanceof DesignGraphNode) {
                SrcFile file = ((DesignGraphNode) sel).getSrcFile();
                if (file != null) {
                    if (file.getType().isBDType()) {
                        SrcFile bdFile = getBDFile(file);
                        if (bdFile != null) {
                            bdFiles.add(bdFile);
                        }
                    }
                    else {
                        others.add(file);
                    }
                }
            }
            else {
                others.add(sel);
            }
        }
        // With the flag set or no BD files found, the else branch opens the original selectables,
        // including nodes and BD files, rather than the partitioned lists.
        if (bdFiles.size() > 0 && !m_doNotOpenIPBDFiles) {
            // Deferred until the BD task ends; the tab is looked up through getActiveProjectTab
            // when this runs rather than reusing the captured tab.
            Runnable runAfter = new Runnable() {
                @Override
                public void run() {
                    for (Selectable selectable : others) {
                        openFile(tab.getPlanAheadTab().getActiveProjectTab(), selectable);
                    }
                }
            };
            // If any BD file is refused here, nothing at all is opened, including the non-BD items
            // in others.
            if (canOpenBDs(bdFiles)) {
                openRSBFiles(bdFiles, runAfter);
            }
        }
        else {
            for (Selectable selectable : selectables) {
                openFile(tab, selectable);
            }
        }
    }
    
    /**
     * Identity hook that subclasses override to redirect a node's BD file; returning null makes
     * openFiles skip that node.
     */
    protected SrcFile getBDFile(SrcFile file) {
        return file;
    }
    
    /**
     * Returns false as soon as one composite file is a copied BD file, so an empty list yields
     * true.
     */
    public boolean canOpenBDs(ArrayList<SrcFile> bdFiles) {
        for (SrcFile bdFile : bdFiles) {
            if (bdFile.isCompositeFile() && bdFile.getCompositeFile().isCopiedBDFile()) {
                return false;
            }
        }
        return true;
    }
    
    public void actionPerformed(ActionEvent e) {
        ProjectTab tab = getProjectTab();
        assert(tab != null && tab.getWorkspace() != null);
        SelectionMgr selection = getSelection();
        if (selection != null) {
            Collection<Selectable> files = getFilteredSelectables(selection);
            openFiles(files);
        }
    }
    
    /**
     * A SrcFile that is selected alongside a DesignGraphNode pointing to it is removed so it opens
     * only once, through the node, which also supplies a source line. For example, a selection of
     * node N (whose file is F), F itself and G gives {N, G}. Without any nodes, every selected
     * object is returned, appended to the empty list from findObjects.
     */
    private Collection<Selectable> getFilteredSelectables(SelectionMgr selection) {
        if (selection == null) {
            return new ArrayList<Selectable>();
        }
        ArrayList<Selectable> nodes = selection.findObjects(RDISelectableType.DESIGN_GRAPH_NODE);
        if (nodes.size() == 0) {
            nodes.addAll(selection.getAllSelectedObjects());
            return nodes;
        }
        Collection<Selectable> selectedObjects = new ArrayList<Selectable>();
        selectedObjects.addAll(selection.getAllSelectedObjects());
        for (Selectable selectable : nodes) {
            if (selectable instanceof DesignGraphNode) {
                SrcFile srcFile = ((DesignGraphNode) selectable).getSrcFile();
                if (srcFile != null && selectedObjects.contains(srcFile)) {
                    selectedObjects.remove(srcFile);
                }
            }
        }
        return selectedObjects;
    }
    
    /**
     * Branch order matters: the IP and composite checks come before the viewability check, so
     * cores never reach the text editor. Each SrcFile is cached in the project's file manager
     * before any branch runs.
     */
    private void openFile(ProjectTab projectTab, Selectable selectable) {
        if (selectable instanceof SrcFile) {
            projectTab.getProject().getFileMgr().cacheSrcFile((SrcFile) selectable);
            SrcFile srcFile = (SrcFile) selectable;
            if (srcFile.getType().isIpType() && !m_doNotOpenIPBDFiles) {
                CommandHandler ch = projectTab.findCommand(PACommandNames.RECUSTOMIZE_CORE);
                if (ch != null && ch.canRunCommand()) ch.runCommand();
            } else if (srcFile.isCompositeFile()) {
                // A composite file is not launched while the tab reports a background progress
                // bar; the method just returns.
                if (projectTab.checkBackgroundProgressBar()) {
                    return;
                }
                CommandHandler ch = projectTab.findCommand(PACommandNames.LAUNCH_SYSGEN_DSP);
                if (ch != null && ch.canRunCommand()) ch.runCommand();
            } else if (srcFile.isAvailable() && srcFile.isViewableType() && srcFile.getFile().canRead()) {
                _displayFile(projectTab, srcFile.getFile(), srcFile, !srcFile.isReadOnly());
            } else if (srcFile.isResidesInCoreContainer(true)) {
                File extractedFile = srcFile.extractCoreContainerFile();
                if (extractedFile != null) {
                    // Files extracted from a core container are always opened read-only.
                    _displayFile(projectTab, extractedFile, srcFile, false);
                }
            } else if (srcFile.getType().isUnknownType()) {
                /* unknown type: try to display it anyway */
                String fileName = srcFile.getFullPath();
                // An unknown type is still sent to the editor when it has a full path, whether or
                // not it exists or is readable; _displayFile then decides what happens.
                if (fileName != null) _displayFile(projectTab, srcFile.getFile(), srcFile, !srcFile.isReadOnly());
            } else {
                // The flags passed here let displayCannotOpenMessage choose a reason; the parent
                // directory is offered when the path's ancestor exists.
                displayCannotOpenMessage(projectTab.getTopLevelFrame(), srcFile.getFile().getName(), srcFile.isAvailable(),
                                        HFileUtils.pathExists(srcFile.getFile()), srcFile.isEncrypted(), srcFile.isViewableType(),
                                        srcFile.getFile().canRead(), srcFile.getFile().getParentFile());
            }
        } else if (selectable instanceof DesignGraphNode) {
            // Same routing as for a SrcFile, with these differences: the IP check ignores
            // m_doNotOpenIPBDFiles, there is no background-progress guard and no unknown-type
            // fallback, the file is cached only when viewable, and the editor opens at the node's
            // source line.
            DesignGraphNode node = ((DesignGraphNode) selectable);
            SrcFile srcFile = node.getSrcFile();
            if (srcFile != null) {
                if (srcFile.getType().isIpType()) {
                    CommandHandler ch = projectTab.findCommand(PACommandNames.RECUSTOMIZE_CORE);
                    if (ch != null && ch.canRunCommand()) ch.runCommand();
                } else if (srcFile.isCompositeFile()) {
                    CommandHandler ch = projectTab.findCommand(PACommandNames.LAUNCH_SYSGEN_DSP);
                    if (ch != null && ch.canRunCommand()) ch.runCommand();
                } else if (srcFile.isAvailable() && srcFile.isViewableType()  && srcFile.getFile().canRead()) {
                    projectTab.getProject().getFileMgr().cacheSrcFile(srcFile);
                    _displayFile(projectTab, srcFile.getFile(), srcFile, !srcFile.isReadOnly(), (int) node.getElement().getSrcLine());
                } else if (srcFile.isResidesInCoreContainer(true)) {
                    File extractedFile = srcFile.extractCoreContainerFile();
                    if (extractedFile != null) {
                        _displayFile(projectTab, extractedFile, srcFile, false);
                    }
                } else {
					displayCannotOpenMessage(projectTab.getTopLevelFrame(), srcFile.getName(), srcFile.isAvailable(),
											 HFileUtils.pathExists(srcFile.getFile()), srcFile.isEncrypted(),
											 srcFile.isViewableType(), srcFile.getFile().canRead(),
											 srcFile.getFile().getParentFile());
                }
            }
        }
    }

    /**
     * Opens one BD file with no follow-up task.
     */
    public static void openRSBFile(final PlanAheadTab tab, final SrcFile bdFile) {
        openRSBFile(tab, bdFile, null);
    }
    
    /**
     * If a background progress bar is active, this returns without opening anything, and runAfter
     * never runs, so the non-BD items stay closed too.
     */
    private void openRSBFiles(final ArrayList<SrcFile> bdFiles,final Runnable runAfter) {
        if (getProjectTab().checkBackgroundProgressBar()) {
            return;
        }
        MsgLongTask task = new MsgLongTask(getProjectTab().getPlanAheadTab()) {
            @Override
            public String getTaskTitle() {
                return "Open Block Design";
            }

            @Override
            public String getTaskInitialMessage() {
                // Only the first file is named; the caller guarantees the list is non-empty, since
                // bdFiles.size() > 0 was checked first.
                return "Opening " +  bdFiles.get(0).getName();
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                // The designs open one after another in list order inside a single task that
                // cannot be cancelled.
                for (SrcFile file : bdFiles) {
                    RSBCommands.openRSBDesign(OpenFileAction.this.getProjectTab().getProject(), file.getCompositeFile());
                }
            }

            @Override
            public void endTask(int state) {
                // runAfter runs after the base class finishes, whatever the end state is, so other
                // files still open if a BD open fails.
                super.endTask(state);
                if (runAfter != null) {
                    runAfter.run();
                }
            }

            @Override
            public boolean isIndeterminate() {
                return false;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }
            @Override
            public String getUserPreference() {
            	return "SHOW_CW_MSG_DIALOG_DESIGN";
            }
        };

        ProgressDialog dlg = new ProgressDialog(getProjectTab().getTopLevelFrame(),
                                                task);
        dlg.startLongTask();
    }
    
    /**
     * Static form used without an action instance; once the design is open, afterOpenTask (if any)
     * starts in its own progress dialog on the main window, so it runs only after this task has
     * ended.
     */
    public static void openRSBFile(final PlanAheadTab tab, final SrcFile bdFile, final LongTask afterOpenTask) {
        if (tab.checkBackgroundProgressBar()) {
        	return;
        }
        MsgLongTask task = new MsgLongTask(tab) {
        	@Override
        	public String getTaskTitle() {
        		return "Open Block Design";
        	}
        	
        	@Override
        	public String getTaskInitialMessage() {
        		return "Opening " + bdFile.getName();
        	}
        	
        	@Override
        	public boolean canCancelTask() {
        		return false;
        	}
        	
            @Override
            public void runTask() throws CommandFailedException {
                super.runTask();
                RSBCommands.openRSBDesign(tab.getProject(), bdFile.getCompositeFile());
            }
        	
        	@Override
        	public void endTask(int state) {
        		super.endTask(state);
                if (afterOpenTask != null) {
                    ProgressDialog progressDialog = new ProgressDialog(tab.getMainWindow(), afterOpenTask);
                    progressDialog.startLongTask();
                }
        	}
            @Override
        	public boolean isIndeterminate() {
        		return false;
        	}

            @Override
            public boolean showProgressBarImmediately() {
                return true;
            }

            @Override
            public String getUserPreference() {
                return "SHOW_CW_MSG_DIALOG_DESIGN";
            }
        };

        ProgressDialog dlg = new ProgressDialog(tab.getTopLevelFrame(), task);
        dlg.startLongTask();
    }
    
    public void openFile(String fileName) {
    	
        File file = new File(fileName);
        _displayFile(getProjectTab(), file, null, HFileUtils.isWritable(file));
    }
    
    public void openFile(File file, boolean editable, int lineNumber) {
    	
        _displayFile(getProjectTab(), file, null, editable, lineNumber);
    }
    
    private void _displayFile(ProjectTab projectTab, File file, SrcFile srcFile, boolean editable) {
        _displayFile(projectTab, file, srcFile, editable, 0);
    }

    /**
     * Checks run in a fixed order: PDF, HTML, binary, SrcFile encryption, size and path-based
     * encryption (both only without a SrcFile), IP-XACT XML, and finally the code editor. PDF and
     * HTML files are added to the recent-file list, but binary files, rejected files and IP-XACT
     * files are not.
     */
    private void _displayFile(ProjectTab projectTab, File file, SrcFile srcFile, boolean editable, int lineNumber) {
        if (HFileView.isPdfFile(file)) {
            HUtils.openPDF(file);
            /* add the file to recent file list */
            PlanAhead.sharedInstance().getRecentFilesMgr().addRecentFile(file.getAbsolutePath());
        } else if (HFileView.isHtmlFile(file)) {
            EnvUtils envUtils = HSystem.getEnvUtils();
            envUtils.openHTML(projectTab.getTopLevelFrame(), file.getAbsolutePath());
            /* add the file to recent file list */
            PlanAhead.sharedInstance().getRecentFilesMgr().addRecentFile(file.getAbsolutePath());
        } else if (HFileView.isBinaryFile(file)) {
            /* binary files cannot be shown in the editor */
            String msg = "The format of file '" + HFileUtils.getAbsolutePath(file) + "' is unsupported and cannot be displayed in the editor.";
            HOptionPane.showMessageDialog(projectTab.getTopLevelFrame(), msg, "Open File", JOptionPane.INFORMATION_MESSAGE);
        } else if (srcFile != null && srcFile.isEncrypted()) {
            // Encryption is judged from the SrcFile here, so every other flag is passed as true
            // and the encrypted reason is the one chosen.
            displayCannotOpenMessage(projectTab.getTopLevelFrame(), file.getName(), true, true, true, true, true,file.getParentFile());
        } else if (srcFile == null && HFileUtils.isHuge(file,1500000000)) {
            // Uses the overload with isHuge set to true, so the "too large" reason wins over
            // encryption and viewability; HFileUtils.isHuge is given a fixed size threshold.
            displayCannotOpenMessage(projectTab.getTopLevelFrame(), file.getName(), true, true, false, true, true,true,file.getParentFile());
        } else if (srcFile == null && HFileUtils.isEncrypted(file.getAbsolutePath())) {
            displayCannotOpenMessage(projectTab.getTopLevelFrame(), file.getName(), true, true, true, true, true,file.getParentFile());
        } else if (HFileView.isXmlFile(file) && MiscCommands.isIpxactFile(file.getAbsolutePath())) {
            // An IP-XACT file that is already open, either in the project or through MiscCommands,
            // is left alone; otherwise it opens in its own progress task instead of the editor.
            if (OpenIPXACTFile.isIpxactFileOpen(projectTab.getProject(), file)) {
                // file is in the design and already opened, do nothing
            } else {
                if (MiscCommands.isIpxactFileOpened(file.getAbsolutePath())) {
                    // already open, do nothing
                } else {
                    // launch open ipxact file dialog
                    ProgressDialog dialog = new ProgressDialog(projectTab.getTopLevelFrame(), new OpenIPXACTFile.OpenIPXactFileTask(projectTab, file.getAbsolutePath()));
                    dialog.startLongTask();
                }
            }
        } else if (!HFileView.isNGCFile(file)) {
            if (HSystem.isLSPEnabled()) {
                // While another long task is running, the editor opens at once without first
                // waiting for the language server.
                if(HSystem.isLongTaskRunning()){
                    _displayNGCFile(projectTab, file, srcFile, editable, lineNumber);
                } else {
                    // Set by the dialog's cancel callback and polled by runTask, since the worker
                    // thread itself is not stopped.
                    AtomicBoolean cancelled = new AtomicBoolean(false);
                    ICancelCallback cancelCallback = new ICancelCallback() {
						@Override
						public void cancelPerformed() {
							cancelled.set(true);
						}
                    };
                    // runTask starts a thread that fetches the language server for the file and
                    // polls it every 20 ms. On cancel it returns without opening the editor,
                    // leaving that thread running; otherwise it queues the editor opening onto the
                    // Swing event thread.
                    ProgressDialog dialog = new ProgressDialog(projectTab.getTopLevelFrame(), new LongTask() {
                        @Override
                        public boolean canCancelTask() {
                            return true;
                        }

                        @Override
                        public String getTaskTitle() {
                            return "Opening Editor";
                        }

                        @Override
                        public String getTaskInitialMessage() {
                            return "Initializing Language Server & Opening " + HFileUtils.getAbsolutePath(file);
                        }

                        // Left empty because the editor is opened from runTask through
                        // invokeLater, not when the task ends.
                        @Override
                        public void endTask(int state) {

                        }

                        @Override
                        public boolean isIndeterminate() {
                            return true;
                        }

                        @Override
                        public boolean showProgressBarImmediately() {
                            return false;
                        }

                        @Override
                        public void runTask() throws CommandFailedException {
                            Thread lspWait = new Thread(()->{
                                LanguageServerMgr.getLanguageServer(file);
                            });
                            lspWait.start();
                            while (lspWait.isAlive()) {
                                if (cancelled.get()) return;
                                try {
                                    Thread.sleep(20);
                                } catch (InterruptedException e) { }
                            }
                            SwingUtilities.invokeLater(()-> _displayNGCFile(projectTab, file, srcFile, editable, lineNumber));
                        }
                    }, true, false, false, 0, false);
                    dialog.setCancelCallback(cancelCallback);
                    dialog.startLongTask();
                }
            } else {
                _displayNGCFile(projectTab, file, srcFile, editable, lineNumber);
            }
        }
    }

    /**
     * The code view is created only when the tab and its workspace exist; otherwise uicv is null,
     * yet the file is still recorded as recent.
     */
    private void _displayNGCFile(ProjectTab projectTab, File file, SrcFile srcFile, boolean editable, int lineNumber) {
        ICodeViewWithUI uicv = projectTab != null && projectTab.getWorkspace() != null ? projectTab.getWorkspace().addUICodeView(file, true, editable, false, null, null, lineNumber, true) : null;

        if (srcFile != null && uicv != null) {
            ICodeView cv = uicv.getCodeView();
            // For a file inside a core container, the view's path is rewritten to the form
            // container + "!/" + internal relative path and then reloaded, e.g. "a.xci" and
            // "src/x.v" give "a.xci!/src/x.v".
            String coreContainer = srcFile.getPathNameToCoreContainer();
            if (coreContainer != null && coreContainer.length() > 0) {
                cv.setPathField(coreContainer + "!/" + srcFile.getInternalRelPathNameInCoreContainer());
                cv.reLoad();
            }
        }
        /* add the file to recent file list */
        PlanAhead.sharedInstance().getRecentFilesMgr().addRecentFile(file.getAbsolutePath());
    }
    
    /**
     * Same dialog with isHuge false.
     */
    public static void displayCannotOpenMessage(Component parentComponent, String file, 
                                                boolean isAvailable, boolean ancestorAvailable,
                                                boolean isEncrypted, boolean isViewableType,
                                                boolean canRead,File dir) {
        displayCannotOpenMessage(parentComponent, file, isAvailable, ancestorAvailable, isEncrypted, 
                                 isViewableType, canRead,false,dir);
    }
    
    /**
     * The reason is the first failing check in this order: path, existence, size, encryption,
     * viewability, read permission. For example, ancestorAvailable, isAvailable and isEncrypted
     * all true gives "...because encrypted files cannot be opened in the text editor. Would you
     * like to open the directory instead?". An invalid path gets no directory offer, and a null
     * dir leaves dirToOpen null, so the dialog shows a single OK button.
     */
    public static void displayCannotOpenMessage(Component parentComponent, String file, 
                                                boolean isAvailable, boolean ancestorAvailable,
                                                boolean isEncrypted, boolean isViewableType,
                                                boolean canRead,boolean isHuge,File dir) {
        String title = "Unable to Open File";
        String reason = "Unable to open file '" + file + "' because ";
        if (!ancestorAvailable) {
            reason += "the path is invalid";
        } else if (!isAvailable) {
        	reason += "file can not be found.";
        } else if (isHuge) {
            reason += "it is too large to open in the Vivado text editor.";
        } else if (isEncrypted) {
            reason += "encrypted files cannot be opened in the text editor.";
        } else if (!isViewableType) {
            reason += "files of this type cannot be opened in the text editor.";
        } else if (!canRead) {
        	reason += "file does not have read permission.";
        }
        File dirToOpen = null;
        if (ancestorAvailable) {
            reason += " Would you like to open the directory instead?";
            dirToOpen = dir;
        }
        displayCannotOpenDialog(parentComponent, title, reason, dirToOpen);
    }
    
    public static void displayCannotOpenDialog(Component parentComponent, String title, String reason, File dirToOpen) {
        BaseMsgDialog dlg = createCannotOpenDialog(parentComponent, title, reason, dirToOpen);
        dlg.showDialog();
    }
    
    public static BaseMsgDialog createCannotOpenDialog(Component parentComponent, String title, String reason, File dirToOpen) {
        return new CantOpenFileDialog(parentComponent, JOptionPane.WARNING_MESSAGE, BaseDialog.OptionType.OK_CANCEL_OPTION, title, reason, dirToOpen);
    }
    
    /**
     * While a long task runs, any copied BD file, IP file or composite file in the selection
     * disables the action. Otherwise the first file that is neither a copied BD nor a disabled
     * core enables it. Order decides the result: [plain file, copied BD] gives true, but [copied
     * BD, plain file] gives false, and a selection with no SrcFile at all gives false.
     */
    @Override
    public boolean isEnabled() {
        final Collection<Selectable> files = getFilteredSelectables(getSelection());
        
        if(HSystem.isLongTaskRunning()){
            for (Selectable sel : files) {
                SrcFile file = null;
                if (sel instanceof DesignGraphNode) {
                    file = ((DesignGraphNode) sel).getSrcFile();
                } else if (sel instanceof SrcFile) {
                    file = (SrcFile) sel;
                }
                if (file == null) {
                    continue;
                }
                if ((file.getType().isBDType() && file.isCompositeFile() && file.getCompositeFile().isCopiedBDFile())) {
                    return false; // false by default, if it is copied and long-task is running
                }
                if (file.getType().isIpType() || file.isCompositeFile()) {
                    return false; // false by default, if it is a core do not make it enabled at all during long tasks
                }
            }
        }
        for (Selectable sel : files) {
            SrcFile file = null;
            if (sel instanceof DesignGraphNode) {
                file = ((DesignGraphNode) sel).getSrcFile();
            } else if (sel instanceof SrcFile) {
                file = (SrcFile) sel;
            }
            if (file == null) {
                continue;
            }
            // return false if the file is a copied bd file even if the file is not enabled 
            if ((file.getType().isBDType() && file.isCompositeFile() && file.getCompositeFile().isCopiedBDFile())) {
                return false;
            }
            // skip the file only if it is not enabled and is a core 
            if ((!file.isEnabled() && (file.getType().isIpType() || file.isCompositeFile()))) {
                continue; 
            }
            return true;
        }
        return false;
    }

    /**
     * The action name follows the selection size: "Open File" for exactly one item, and "Open
     * Files" otherwise, including zero.
     */
    public Object getValue(String key) {
        if (key != null && key.equals(Action.NAME)) {
            return getSelectionSize() == 1 ? "Open File" : "Open Files";
        }
        return super.getValue(key);
    }
    
	/**
	 * Warning dialog whose OK button opens a directory browser when a directory was given.
	 */
	private static class CantOpenFileDialog extends BaseOptionsDialog {

        private final String m_msg;
        private final File m_dir;

        CantOpenFileDialog(Component parent, int messageType, BaseDialog.OptionType optionType, String title, String msg, File directory) {
            super(parent, messageType, optionType, title);
            m_msg = msg;
            m_dir = directory;
            // The fields are assigned before init(), so any overridden method that init() reaches
            // already sees the message and directory.
            init();
            setCheckBackgroundProgressBar(false);
        }

        @Override
        protected String getInfoText() {
            return m_msg;
        }

        @Override
        protected void addReplyPanelButtons(JPanel replyPanel) {
            // With a directory there are two buttons, "Open Directory" and Cancel, sized together;
            // without one there is a single OK.
            if (m_dir != null) {
                HResourceUtils.ms_tipUseCaption = "Open directory browser";
                m_okButton = createButton("Open Directory", PAResourceOtoP.OpenFileAction_OPEN_DIRECTORY);
                m_okButton.setActionCommand("ok");
                m_okButton.addActionListener(this);
                replyPanel.add(m_okButton);

                m_cancelButton = createButton(" Cancel ", PAResourceOtoP.OpenFileAction_CANCEL);
                m_cancelButton.setActionCommand("cancel");
                m_cancelButton.addActionListener(this);
                replyPanel.add(m_cancelButton);

                processReplyButtonsPreferredSize(new ArrayList<HButton>(Arrays.asList(new HButton[] {m_okButton, m_cancelButton})));
            } else {
                m_okButton = createButton(" OK ", PAResourceOtoP.OpenFileAction_OK);
                m_okButton.setActionCommand("ok");
                m_okButton.addActionListener(this);
                replyPanel.add(m_okButton);
            }
        }

        @Override
        public void onOK() {
            // Opens the directory in the system explorer before the base class closes the dialog;
            // with no directory, OK only closes it.
            if (m_dir != null) {
                HUtils.openExplorer(getParent(), m_dir);
            }
            super.onOK();
        }
    }
}
