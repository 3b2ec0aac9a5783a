/*
 * Hosts a Monaco-based source editor inside a docked internal frame, bound to one file and one
 * project. The constructor decides whether the file is editable, then builds the Monaco instance
 * and its handlers, then the toolbar and the command handlers that forward to Monaco's actions.
 * Once focused, those handlers are installed as focus handlers on the tab's global commands and
 * removed again on deactivation or close. Each project shares one web socket port for its views;
 * removing the frame from its parent schedules a delayed close, which adding it back cancels, so
 * re-docking keeps the editor alive.
 */
package ui.views.texteditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseMessage;

import ui.MainWindow;
import ui.PABaseTab;
import ui.data.PAEnvUtils;
import ui.data.rtl.Template;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceCommand;
import ui.resource.RDIResource;
import ui.resource.RDIResourceCommand;
import ui.texteditor.lsp4v.HdlLanguageServer;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.DockingHolder;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.View;
import ui.views.cmdhandler.edit.EditFindAndReplaceAll;
import ui.views.cmdhandler.edit.EditFindInFiles;
import ui.views.fileset.OpenFileAction;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.monaco.Monaco;
import ui.views.texteditor.monaco.actions.CreateMonaco;
import ui.views.texteditor.monaco.actions.MonacoAction;
import ui.views.texteditor.monaco.lsp4j.MonacoLocation;
import ui.views.texteditor.monaco.sigasi.ISigasiMonacoCustomHoverProvider;
import ui.views.texteditor.monaco.sigasi.SigasiLSPServerControl;
import ui.views.workspace.texteditor.HInputHandler;
import ui.views.workspace.texteditor.PAInputHandler;

public class PAMonacoCodeView extends HInternalFrame implements ICodeView {
  
  /**
   * Port per project id, shared by every view of that project and kept for the life of the
   * process; an empty id groups all views on non-project tabs.
   */
  private static Map<String, Integer> PORT = new LinkedHashMap<>();

  //the projectID which this view refers to or belongs to.
  private final String m_projectId;
  
  /**
   * HTML-based editor built on Monaco
   */
  private Monaco m_monaco;

  /**
   * Path associated with this view
   */
  private String m_filePath;

  /**
   * Whether the file can be edited in this view
   */
  private boolean  m_editable;

    /**
   * Whether this code view can be refreshed
   */
  private boolean m_canRefresh;

  /**
   * File this code view is associated with
   */
  private File m_file;

  /**
   * The actual browser-based component
   */
  private Component m_browserUiComponent;

  /**
   * Our save action
   */
  private MonacoAction m_monacoSaveAction;

  /**
   * Whether PA-Monaco is active
   */
  private boolean m_monacoActive;

  /**
   * Timer to schedule close task.
   */
  private Timer m_closeTimer;

  /**
   * Code editor wrapper
   */
  private MonacoCodeEditorWrapper m_codeEditorWrapper;

  /**
   * Text last passed to setPathField, only stored and handed back by getPathFieldText.
   */
  private String m_pathFieldText;

 /**
  * Debug hover provider
  */
 private ISigasiMonacoCustomHoverProvider m_debugHoverProvider;

/**
 * Listener for selected template from language templates view
 */
private Consumer<Template> m_templateListener = template -> {
  // A null template clears the editor's template by sending an empty string.
  if (m_monaco != null) {
    m_monaco.setTemplate(template != null ? template.getText() : "");
  }
};

/**
 * Poller that keeps Monaco's save-all state in sync; close interrupts it, which ends its loop.
 */
private Thread m_thread;

/**
 * Last save-all state pushed to Monaco, so the poller only calls Monaco when the state changes.
 */
private boolean m_enableSaveAllFile;

/**
 * Kept so close can unregister the template listener added in fillToolBar.
 */
private PlanAheadTab m_planAheadTab;

/**
 * Forwards the global save command to the Monaco save action while this view has focus.
 */
private CommandHandler m_saveHandler;
  
  /**
   * Maps each global command to the handler that forwards it to this view's Monaco action; close
   * clears it and sets it to null.
   */
  protected transient Map<CommandName, CommandHandler> m_focusCommandHandlerMap;
  
  /**
   * Undo action from Monaco, created in fillToolBar.
   */
  private MonacoAction m_monacoUndoAction;

  /**
   * Redo action
   */
  private MonacoAction m_monacoRedoAction;
  /**
   * Cut action
   */
  private MonacoAction m_monacoCutAction;
  /**
   * Copy action
   */
  private MonacoAction m_monacoCopyAction;
  /**
   * Paste action
   */
  private MonacoAction m_monacoPasteAction;
  /**
   * Delete action
   */
  private MonacoAction m_monacoDeleteAction;
  /**
   * Line comments/uncomments action
   */
  private MonacoAction m_monacoCommentAction;
  
  /**
   * Stays null unless the language server toolbar condition in fillToolBar holds, so any use needs
   * a null check.
   */
  private HToolBarButton m_reformatButton;
  private HToolBarButton m_saveButton;
  private HToolBarButton m_cutButton;
  private HToolBarButton m_pasteButton;
  private HToolBarButton m_deleteButton;
  private HToolBarButton m_commentButton;
  
  /**
   * Shown only when the view is not editable.
   */
  private HLabel m_readOnlyTBLabel;
  
  /**
   * Created on first browser attach and reused, so a recreated browser component replaces the old
   * one in place.
   */
  private HPanel m_centerPanel;

  // Construction
  /**
  * Creates a new PAMonacoCodeView.
  *
  * @param tab a value of type 'BaseTab'
  * @param fileName a value of type 'String'
  * @param editable whether the file may be edited
  * @param canRefresh whether the view can be refreshed
  */
  public PAMonacoCodeView(BaseTab tab, String fileName, boolean editable, boolean canRefresh) {
    // Delegates with the standard code view type.
    this(PAViews.CODE, tab, fileName, editable, canRefresh);
  }

  /**
   * The order below matters: init builds m_monaco, which initGui needs for its actions, and the
   * focus handler is set only after both exist.
   */
  private PAMonacoCodeView(View viewType, BaseTab tab, String fileName, boolean editable, boolean canRefresh) {
    super(viewType, tab);
    m_filePath = fileName;
    m_editable = editable;
    m_canRefresh = canRefresh;
    
    // Views on tabs that are not project tabs use the empty string as project id, so they share
    // one port entry.
    if (tab instanceof ProjectTab projectTab) {
      m_projectId = projectTab.getProject().getProjectID();
    } else {
      m_projectId = "";
    }
    
    // Binding to port 0 makes the system pick a free port; the socket is closed right away and
    // only the number is kept. If binding fails, the fixed port 3009 is used.
    if(!PORT.containsKey(m_projectId)) {
      try {
        ServerSocket tempSocket = new ServerSocket(0);
        PORT.put(m_projectId, tempSocket.getLocalPort());
        tempSocket.close();        
      } catch (IOException e) {
        PORT.put(m_projectId, 3009);
      }
    }
    
    // A file requested as editable is still made read-only when its path contains any of the three
    // non-blank data directories; a null or blank directory is skipped.
    if(editable) {
      String ipDataDir = PAEnvUtils.sharedInstance().getRDIDataDir("ip");
      String vhdlDataDir = PAEnvUtils.sharedInstance().getRDIDataDir("vhdl");
      String system_verilogDataDir = PAEnvUtils.sharedInstance().getRDIDataDir("system_verilog");

      if (ipDataDir != null && !ipDataDir.isBlank() && fileName.contains(ipDataDir)) {
        m_editable = false;
      } else if (vhdlDataDir != null && !vhdlDataDir.isBlank() && fileName.contains(vhdlDataDir)) {
        m_editable = false;
      } else if (system_verilogDataDir != null && !system_verilogDataDir.isBlank()  && fileName.contains(system_verilogDataDir)) {
        m_editable = false;
      }
    }
    
    setFile(fileName);
    init();
    initGui();
    
    // Installs the focus handlers whenever the browser editor gains focus, which Swing focus
    // events alone may not report.
    m_monaco.setFocusHandler(() ->{//when the editor gets the focus
      addFocusHandler();
    });

  }

  /**
   * Creates the Monaco object and initializes handlers.
   */
  private void init() {
    // Drops the last element, the config file name, to get its directory; subpath returns a
    // relative path, so a leading slash is added. For example a config file /a/b/c.json gives
    // "a/b" and then "/a/b".
    String configPath = HdlLanguageServer.SIGASI_CONFIG_FILE.subpath(0, HdlLanguageServer.SIGASI_CONFIG_FILE.getNameCount() - 1).toString();
    String rootURI = configPath.startsWith("/") ? configPath : "/" + configPath;
    String monacoUrl = "file://" + PAEnvUtils.sharedInstance().getRDIDataDir("/monaco/lib") + "/monaco/lib/index.html";
    
    // Undo and redo read the m_monaco field rather than this; that field is assigned here before
    // fillToolBar calls createUndoAction and createRedoAction.
    m_monaco = new Monaco(m_projectId, useMonacoDarkTheme(), CEFManager.getCefApp(), rootURI, monacoUrl, false, false, UserPreferences.getScaleBy()) {
      @Override
      protected MonacoAction doCreateSaveAction() {
        return CreateMonaco.saveAction(this, (AbstractAction) HInputHandler.SAVE);
      }
      @Override
      protected MonacoAction doCreateUndoAction() {
        return CreateMonaco.undoAction(m_monaco, (AbstractAction) HInputHandler.UNDO);
      }
      @Override
      protected MonacoAction doCreateRedoAction() {
        return CreateMonaco.redoAction(m_monaco, (AbstractAction) HInputHandler.REDO);
      }
    };
    m_monaco.setFilePath(m_filePath);
    
    m_monaco.setOpenEditorHandler((path, range) -> {
      BaseTab baseTab = getBaseTab();
      if (baseTab instanceof ProjectTab) {
        int linenumber = 0;
        if (range != null) {
          String[] split = range.split(":");
          if (split.length > 0) {
            try {
              linenumber = Integer.valueOf(split[0]);
            } catch (NumberFormatException e) {
              // ignore
            }
          }
        }
        ((OpenFileAction) new OpenFileAction((ProjectTab) this.getBaseTab())).openFile(new File(path), true, linenumber);
      }
    });
    // Does nothing when no language server runs for this project. Otherwise the usages future is
    // handled off the caller's thread, converting Monaco locations to language server locations
    // before listing them.
    m_monaco.setFindUsagesHandler((word, usages) -> SigasiLSPServerControl.getISigasiLanguageServer(m_projectId).ifPresent(lsp -> usages.thenAcceptAsync(monacoRefs -> {
      var refs = monacoRefs.stream().map(MonacoLocation::getLspLocation).collect(Collectors.toList());
      PAInputHandler.FindUsages.showUsagesFromLSP(this, (ProjectTab) getBaseTab(), refs, word);
    }).exceptionally((ex) -> {
      HUtils.runOnEDT(() -> {
        var msg = new JLabel("Cannot find usages");
        var tip = new HBalloonTip(msg);
        tip.setType(HBalloonTip.Type.ERROR);
        new javax.swing.Timer(2000, ActionEvent -> {
          tip.hide();
        }).start();
      });
      return null;
    })
    ));
    
    // Polls every 200 ms whether the workspace has unsaved source files. The check treats a
    // missing tab or workspace as no changes, and other exceptions are swallowed so one failed
    // poll does not stop the loop.
    m_thread = new Thread(new Runnable() {
      @Override
      public void run() {
        while (true) {
          try {
            Thread.sleep(200);
            
            boolean enableSaveAllFile = m_baseTab != null && m_baseTab.getWorkspace() != null && 
                                        m_baseTab.getWorkspace().sourceFilesHaveModifications();
            
            // Monaco is called only on a change of state, not on every poll.
            if(m_enableSaveAllFile != enableSaveAllFile && m_monaco != null) {
              m_enableSaveAllFile = enableSaveAllFile;
              m_monaco.enableSaveAllFiles(m_enableSaveAllFile);
            }
            
          } catch (InterruptedException e) {
            // the view was closed
            return;
          } catch (Exception e) {
          }
        }
      }
    });
    m_thread.start();
    
    m_monaco.setSaveAllHandler(() -> {
        m_baseTab.getWorkspace().saveModifiedSourceFiles();
    });
    
    // Runs find-in-files only when there is an active project tab and the command reports it can
    // run.
    m_monaco.setFindInFilesHandler(() -> {
      MainWindow mw = (MainWindow) m_baseTab.getMainWindow();
      ProjectTab projTab = mw.getActiveProjectTab();
      EditFindInFiles fif = projTab != null ? new EditFindInFiles(projTab) : null;
      if (fif != null && fif.canRunCommand()) {
        fif.runCommand();
      }
    });

    m_monaco.setReplaceInFilesHandler(() -> {
      MainWindow mw = (MainWindow) m_baseTab.getMainWindow();
      ProjectTab projTab = mw.getActiveProjectTab();
      EditFindAndReplaceAll fira = new EditFindAndReplaceAll(projTab);
      if (fira.canRunCommand()) {
          fira.runCommand();
      }
    });
    
    // Uses m_editable after the data-directory check, so a downgraded file opens read-only.
    m_monaco.setReadOnly(!m_editable);
    
    // If the server fails to start, m_monacoActive stays false and createAndAddBrowserUI retries
    // on the next addNotify.
    try {
      m_monaco.startWebSocketServer(PORT.get(m_projectId));
      m_monacoActive = true;
    } catch (Exception e) {
      e.printStackTrace();
      HSystem.debug(e);
    }
  }

  private void initGui() {
    // Create toolbar
    m_toolBar = new HToolBar(getViewType(), getBaseTab());
    m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
    add(m_toolBar, BorderLayout.NORTH);
    // fillToolBar must run before the command handlers below, because they read the actions and
    // buttons it creates.
    fillToolBar();
    m_toolBar.getFirstCommandBar().addExpansion();
    
    insertReadOnlyToolbarButton(m_toolBar);

    m_focusCommandHandlerMap = new HashMap<>(1);
    
    
    // Only this handler overrides canShow. Each handler's canRun mirrors the enabled state of its
    // Monaco action, and run fires that action with the Monaco object as the event source.
    m_saveHandler = new CommandHandler(m_baseTab) {
      protected boolean canRun() {
        return m_monacoSaveAction.isEnabled();
      }
      public boolean canShow() {
        return true;
      }
      protected void run() {
        m_monacoSaveAction.actionPerformed(new ActionEvent(m_monaco, 0, ""));
      }
      public String getHandlerName() {
        return "EditCodeViewSave";
      }
    };
    m_focusCommandHandlerMap.put(RDICommands.SAVE_FILE, m_saveHandler);
    
    // Copy has no read-only check below, so it stays available on read-only files.
    CommandHandler copyHandler = new CommandHandler(m_baseTab) {
      protected boolean canRun() {
        return m_monacoCopyAction.isEnabled();
      }
      protected void run() {
        m_monacoCopyAction.actionPerformed(new ActionEvent(m_monaco, 0, ""));
      }
      public String getHandlerName() {
        return "EditCodeViewCopy";
      }
    };
    m_focusCommandHandlerMap.put(RDICommands.COPY, copyHandler);
    
    CommandHandler pasteHandler = new CommandHandler(m_baseTab) {
      protected boolean canRun() {
        return m_monacoPasteAction.isEnabled();
      }
      protected void run() {
        m_monacoPasteAction.actionPerformed(new ActionEvent(m_monaco, 0, ""));
      }
      public String getHandlerName() {
        return "EditCodeViewPaste";
      }
    };
    m_focusCommandHandlerMap.put(RDICommands.PASTE, pasteHandler);
    
    CommandHandler deleteHandler = new CommandHandler(m_baseTab) {
      protected boolean canRun() {
        return m_monacoDeleteAction.isEnabled();
      }
      protected void run() {
        m_monacoDeleteAction.actionPerformed(new ActionEvent(m_monaco, 0, ""));
      }
      public String getHandlerName() {
        return "EditCodeViewDelete";
      }
    };
    m_focusCommandHandlerMap.put(RDICommands.DELETE, deleteHandler);
    
    CommandHandler undoHandler = new CommandHandler(m_baseTab) {
      protected boolean canRun() {
        return m_monacoUndoAction.isEnabled();
      }
      protected void run() {
        m_monacoUndoAction.actionPerformed(new ActionEvent(m_monaco, 0, ""));
      }
      public String getHandlerName() {
        return "EditCodeViewUndo";
      }
    };
    m_focusCommandHandlerMap.put(RDICommands.UNDO, undoHandler);
    
    CommandHandler redoHandler = new CommandHandler(m_baseTab) {
      protected boolean canRun() {
        return m_monacoRedoAction.isEnabled();
      }
      protected void run() {
        m_monacoRedoAction.actionPerformed(new ActionEvent(m_monaco, 0, ""));
      }
      public String getHandlerName() {
        return "EditCodeViewRedo";
      }
    };
    m_focusCommandHandlerMap.put(RDICommands.REDO, redoHandler);
    
    CommandHandler cutHandler = new CommandHandler(m_baseTab) {
      protected boolean canRun() {
        return m_monacoCutAction.isEnabled();
      }
      protected void run() {
        m_monacoCutAction.actionPerformed(new ActionEvent(m_monaco, 0, ""));
      }
      public String getHandlerName() {
        return "EditCodeViewCut";
      }
    };
    m_focusCommandHandlerMap.put(RDICommands.CUT, cutHandler);
    
    // Read-only files: disable the editing buttons
    if (!m_editable) {
      // The matching command handlers still check their action's enabled state, so this only
      // affects the toolbar buttons.
      m_saveButton.setEnabled(false);
      m_cutButton.setEnabled(false);
      m_deleteButton.setEnabled(false);
      m_pasteButton.setEnabled(false);
      m_commentButton.setEnabled(false);
      if (m_reformatButton != null) {
        m_reformatButton.setEnabled(false);
      }
    }
  }

  /**
   * @return the view's Monaco instance
   */
  public Monaco getMonaco() {
    return m_monaco;
  }
  
  /**
   * @return true if monaco dark theme is used
   */
  private boolean useMonacoDarkTheme() {
    return UserPreferences.useMonacoDarkTheme();
  }

  /**
   * Cancels the pending close timer, if any.
   */
  private void cancelCloseTimer() {
    // Reads the field into a local first, then cancels the timer and purges its queue before
    // clearing the field, so a scheduled close cannot run afterwards.
    Timer closeTimer = m_closeTimer;
    if (closeTimer != null) {
        closeTimer.cancel();
        closeTimer.purge();
        m_closeTimer = null;
    }
  }

  @Override
  public void addNotify() {
    // Cancels any close scheduled by removeNotify, so a view added back within 2.5 seconds keeps
    // its Monaco session.
    cancelCloseTimer();
    super.addNotify();
    createAndAddBrowserUI();
  }

  @Override
  public ICodeView cloneView() {
    // The clone is built with the same file and flags as this view, so it gets its own Monaco
    // instance on the shared project port.
    PAMonacoCodeView clone = new PAMonacoCodeView(m_baseTab, m_filePath, m_editable, m_canRefresh);
    Optional<String> intitialContents;
    try {
      // Seeds the clone with the current, possibly unsaved, text; if that text cannot be read, the
      // clone gets an empty Optional instead.
      intitialContents = Optional.of(m_monaco.getContents());
    } catch (IOException e) {
      intitialContents = Optional.empty();
    }
    clone.m_monaco.setInitialContents(intitialContents);
    clone.setWorkspaceTitle(getWorkspaceTitle());
    return clone;
  }

  @Override
  public ICodeEditor getCodeEditor() {
    // The wrapper is created on first use and reused after that.
    if(m_codeEditorWrapper == null) {
      m_codeEditorWrapper = new MonacoCodeEditorWrapper(this);  
    }
    return m_codeEditorWrapper;
  }

  // Debug annotation
  @Override
  public void setBreakpointTriggeredLine(int line) {
    // Marks the line where a breakpoint fired; clearBreakpointTriggeredLine sends an empty
    // Optional to remove the mark.
    m_monaco.setBreakpointTriggeredLine(Optional.of(line));
  }

  // Debug annotation
  @Override
  public void clearBreakpointTriggeredLine() {
    m_monaco.setBreakpointTriggeredLine(Optional.empty());  
  }

  @Override
  public boolean isModified() {
    // Asks Monaco for its dirty flag, while isEditorContentModified uses the save action's enabled
    // state instead.
    return m_monaco.isDirty();
  }

  @Override
  public void setBreakpointLines(ArrayList<Integer> breakpointLines) {
    m_monaco.setBreakpointLines(breakpointLines);  
  }

  @Override
  public void setBreakableLines(ArrayList<Integer> breakableLines) {
    m_monaco.setBreakableLines(breakableLines); 
  }

  @Override
  public void removeAllBreakpoints() {
    // Sending an empty list removes every breakpoint marker.
    m_monaco.setBreakpointLines(new ArrayList<>());
  }

  @Override
  public void setActiveFrameLine(int lineNumber) {
  }

  @Override
  public void setActiveFrameIcon(HIcon hIcon) {
  }

  @Override
  public void removeNotify() {
    // Any earlier pending close is cancelled first, so only one timer exists at a time.
    cancelCloseTimer();
    super.removeNotify();
    
    // removeNotify is also called during re-docking, so closing is delayed until re-docking is over.
    
    m_closeTimer = new Timer();
    // The timer runs on its own thread, so close is posted to the Swing event thread after the
    // 2500 ms delay.
    m_closeTimer.schedule(new TimerTask() {
        @Override
        public void run() {
            SwingUtilities.invokeLater(() -> close());
        }
    }, 2500);
  }
  
  private void close() {
    // Must come before the map is cleared, because removeFocusHandler walks the map's keys to find
    // the commands to reset.
    removeFocusHandler();
    
    if(m_focusCommandHandlerMap != null){
      m_focusCommandHandlerMap.clear();
      m_focusCommandHandlerMap = null;
    }
    
    if (m_planAheadTab != null) {
      m_planAheadTab.removeTemplateListener(m_templateListener);
    }
    
    if (m_thread != null) {
      try {
        m_thread.interrupt();
      } catch (@SuppressWarnings("unused") Exception e) {
        // ignore
      }
      m_thread = null;
    }

    // Runs while m_projectId is still set, so the provider is removed from this project's language
    // server.
    disableDebugHovers();
    
    m_monaco.close();
    m_monaco.stopWebSocketServer();
    // Resetting the flag and the browser component lets a later addNotify restart the server and
    // build a new browser UI.
    m_monacoActive = false;
    
    // Reset browser component
    m_browserUiComponent = null;
  }

  private void createAndAddBrowserUI() {
    // Restarts the server after close, or retries it after a failed start in init.
    if(!m_monacoActive) {
      try {
        m_monaco.startWebSocketServer(PORT.get(m_projectId));
        m_monacoActive = true;
      } catch (Exception e) {
        e.printStackTrace();
        HSystem.debug(e);
      }
    }
    
    if (m_browserUiComponent == null) {
      // Built only when no component exists, which is the first attach and the first attach after
      // close.
      m_browserUiComponent = m_monaco.createBrowserUI();
      if (m_centerPanel == null) {
        m_centerPanel = new HPanel(new BorderLayout());
        add(m_centerPanel, BorderLayout.CENTER);
      }
      // Removes any old browser component before adding the new one.
      m_centerPanel.removeAll();
      m_centerPanel.add(m_browserUiComponent, BorderLayout.CENTER);
      m_browserUiComponent.addFocusListener(new FocusListener() {
        @Override
        public void focusLost(FocusEvent e) {
        }
        
        @Override
        public void focusGained(FocusEvent e) {
          addFocusHandler();
        }
      });
      
      // Installs the handlers right away, without waiting for a focus event.
      addFocusHandler();
    }
  }
  
  private void addFocusHandler() {
    // Returns early unless the map passes HCollectionUtils.isValid; close sets the map to null,
    // and focus events can still arrive afterwards.
    if(!HCollectionUtils.isValid(m_focusCommandHandlerMap))
      return;
    
    for(CommandName commandName : m_focusCommandHandlerMap.keySet()) {
      // Only commands the tab defines receive the forwarding handler; the others are skipped.
      CommandHandler handler = m_baseTab.findCommand(commandName);
      if (handler != null) {
        handler.setFocusHandler(m_focusCommandHandlerMap.get(commandName));
      }
    }

    // The repaint is posted so the docking holder redraws after the command handlers have changed.
    SwingUtilities.invokeLater(() -> {
      getDockingHolder().repaint();
    });
  }
  
  public DockingHolder getDockingHolder() {
    // Assumes the base tab is a PABaseTab; the cast throws otherwise.
    return ((PABaseTab)m_baseTab).getPlanAheadTab().getDockingHolder();
  }
  
  private void removeFocusHandler() {
    // Resets each command's focus handler to null so global commands stop acting on this editor.
    if(m_baseTab == null || m_focusCommandHandlerMap == null)
      return;
    
    for(CommandName commandName : m_focusCommandHandlerMap.keySet()) {
      CommandHandler handler = m_baseTab.findCommand(commandName);
      if(handler != null)
        handler.setFocusHandler(null);
    }
  }
  
  @Override
  public void frameActivated() {
    super.frameActivated();
    addFocusHandler();
  }
  
  @Override
  public void frameDeactivated() {
    super.frameDeactivated();
    removeFocusHandler();
  }

  @Override
  public void viewDeactivated() {
    // Unlike frameDeactivated, this does not call the superclass.
    removeFocusHandler();
  }

  /**
   * Sets the file this view represents.
   * @param fileName a value of type 'String'
   */
  private void setFile(String fileName) {
    m_file = new File(fileName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public File getFile() {
    return m_file;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getFileName() {
    // Returns the canonical path, so the same file reached by different paths gives the same name.
    return HFileUtils.getCanonicalPath(m_file);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String createWorkspaceTitle() {
    return getFile().getName();
  }

  @Override
  public boolean isEditorContentModified() {
    // Before fillToolBar has created the save action, content is treated as unmodified.
    if(m_monacoSaveAction == null)
      return false;
    return m_monacoSaveAction.isEnabled();
  }

  /**
  * {@inheritDoc}
  */
  @Override
  public void save() throws IOException {
    // With no Monaco instance nothing is saved and no exception is thrown; an IOException from
    // Monaco is printed and then rethrown.
    if (m_monaco != null) {
      try {
        m_monaco.save();
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  @Override
  public void save(Window toplevel) {
    // Any failure of save, not only an IOException, is shown to the user as an error dialog over
    // the given window.
    try {
      this.save();
    } catch (Exception e) {
        HOptionPane.showMessageDialog(toplevel,
                                      "Unable to save file " + HFileUtils.getPath(this.getFile()),
                                      "Save File",
                                      JOptionPane.ERROR_MESSAGE);
    }
  }

  // CodeView methods
  @Override
  public boolean isFloatingSupported() {
    return true;
  }

  private void fillToolBar() {  
    m_toolBar.add(new HToolBarButton(CreateMonaco.findAction(m_monaco, (AbstractAction) HInputHandler.FIND), (HResource) null));
    
    // Save, undo and redo come from Monaco's own factory methods, which call the overrides defined
    // in init.
    m_monacoSaveAction = m_monaco.createSaveAction();
    m_toolBar.add(m_saveButton = new HToolBarButton(m_monacoSaveAction, RDIResourceCommand.RDICommands_SAVE_FILE));
    m_saveButton.setRequiresTcl(false);
    
    m_toolBar.addSeparator();
    
    m_monacoUndoAction = m_monaco.createUndoAction();
    m_toolBar.add(new HToolBarButton(m_monacoUndoAction, RDIResourceCommand.RDICommands_UNDO));
    
    m_monacoRedoAction = m_monaco.createRedoAction();
    m_toolBar.add(new HToolBarButton(m_monacoRedoAction, RDIResourceCommand.RDICommands_REDO));
    
    m_monacoCutAction = CreateMonaco.cutAction(m_monaco, (AbstractAction) HInputHandler.CUT);
    m_toolBar.add(m_cutButton = new HToolBarButton(m_monacoCutAction, RDIResourceCommand.RDICommands_CUT));
    m_cutButton.setRequiresTcl(false);
    
    m_monacoCopyAction = CreateMonaco.copyAction(m_monaco, (AbstractAction) HInputHandler.COPY);
    m_toolBar.add(new HToolBarButton(m_monacoCopyAction, RDIResourceCommand.RDICommands_COPY));
    
    m_monacoPasteAction = CreateMonaco.pasteAction(m_monaco, (AbstractAction) HInputHandler.PASTE);
    m_toolBar.add(m_pasteButton = new HToolBarButton(m_monacoPasteAction, RDIResourceCommand.RDICommands_PASTE));
    m_pasteButton.setRequiresTcl(false);
    
    m_monacoDeleteAction = CreateMonaco.deleteAction(m_monaco, (AbstractAction) HInputHandler.DELETE);
    m_toolBar.add(m_deleteButton = new HToolBarButton(m_monacoDeleteAction, RDIResourceCommand.RDICommands_DELETE));
    m_deleteButton.setRequiresTcl(false);
    
    m_toolBar.addSeparator();
    
    m_monacoCommentAction = CreateMonaco.lineCommentsAction(m_monaco, (AbstractAction) HInputHandler.LINE_COMMENTS);
    m_toolBar.add(m_commentButton = new HToolBarButton(m_monacoCommentAction, RDIResourceCommand.RDICommands_LINE_COMMENT));
    m_commentButton.setRequiresTcl(false);
    
    m_toolBar.add(new HToggleButton(CreateMonaco.columnSelectionAction(m_monaco, (AbstractAction) HInputHandler.COLUMN_SELECTION), 
                                      RDIResource.HCodeView_TOGGLE_COLUMN_SELECTION_MODE));
    
    // Reformat is only offered when the language server is enabled and the HSystem.isFrankMode
    // check is false.
    if (HSystem.isLSPEnabled() && !HSystem.isFrankMode()) {
      m_toolBar.add(m_reformatButton = new HToolBarButton(CreateMonaco.reformatCodeAction(m_monaco, (AbstractAction) HInputHandler.REFORMAT_CODE),
                                                          RDIResource.HInputHandler_REFORMAT_CODE));
      m_reformatButton.setRequiresTcl(false);
    }

    m_toolBar.addSeparator();

    m_toolBar.add(new HToolBarButton(PAInputHandler.LANGUAGE_TEMPLATES, PAResourceCommand.PACommandNames_LANGUAGE_TEMPLATES));
    MainWindow mw = (MainWindow)getBaseTab().getMainWindow();
    // The template listener registered here is removed in close; if the main window has no
    // PlanAheadTab, neither step happens.
    m_planAheadTab = mw.getPlanAheadTab();
    if (m_planAheadTab != null) {
      m_planAheadTab.addTemplateListener(m_templateListener);
    }
    
    // Refreshes the toolbar and its separators once all items are added.
    m_toolBar.updateToolbar();
    m_toolBar.updateSeparators();
  }
  
  public void insertReadOnlyToolbarButton(HToolBar toolBar) {
    m_readOnlyTBLabel = new HLabel("Read-only");
    
    m_readOnlyTBLabel.setForeground(HColorUtils.getReadOnlyLabelColor());
    m_readOnlyTBLabel.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 7)); 
    toolBar.getFirstCommandBar().add(m_readOnlyTBLabel);
    // The label only shows for read-only views; it is created either way.
    m_readOnlyTBLabel.setVisible(!m_editable);
  }
  
  
  @Override
  public void setPathField(String text) {
    m_pathFieldText = text;
  }

  @Override
  public String getPathFieldText() {
    return m_pathFieldText;
  }
  
  @Override
  public void reLoad() {
    m_monaco.reload();
  }

  @Override
  public void gotoLine(int line) {
    String selection = line + ":" + line + "|" + "0:0";
    m_monaco.setSelection(selection, true);
  }

  @Override
  public void setPALog(String paLogName) {
    
  }

  @Override
  public void setHIcon(HIcon hicon) {

  }

  public boolean isVerilog() {
    // Always true, whatever the language of the file.
    return true;
  }

  // Shows debug values under the cursor as hovers
  public void enableDebugHovers(SimulationExecutive executive) {
    // Does nothing when no language server runs for this project. Otherwise it replaces any
    // provider this view registered earlier, so repeated calls leave only one registered.
    SigasiLSPServerControl.getISigasiLanguageServer(m_projectId).ifPresent((lsp) -> {
      if (m_debugHoverProvider != null) {
        lsp.removeISigasiMonacoCustomHoverProvider(m_debugHoverProvider);
      }
      m_debugHoverProvider = new ISigasiMonacoCustomHoverProvider() {
        @Override
        public boolean shouldOverrideHover(HoverParams hoverParams) {
          String uri = hoverParams.getTextDocument().getUri();
          String fileURI = getMonaco().getFileURI();
          // Overrides hovers only for this view's file, comparing the two URIs as File paths; a
          // null URI on either side means no override.
          return uri != null && fileURI != null && new File(uri).equals(new File(fileURI));
        }
        @Override
        public ResponseMessage getHoverOverride(String id, HoverParams hoverParams) {
          try {
            String txt = getMonaco().getLineText(hoverParams.getPosition().getLine() + 1);
            String tip = executive.getCodeTooltipValue(txt, hoverParams.getPosition().getCharacter() + 1, getCodeEditor().isVerilog());
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setId(id);
            responseMessage.setResult(new Hover(new MarkupContent("markdown", tip)));
            return responseMessage;
          } catch (IOException e) {
            // Returning null when the line text cannot be read leaves the response to the provider
            // contract.
            return null;
          }
        }
      };
      lsp.addISigasiMonacoCustomHoverProvider(m_debugHoverProvider);
    });
  }

  public void disableDebugHovers() {
    // If no language server is present for the project, the stored provider is left in the field.
    SigasiLSPServerControl.getISigasiLanguageServer(m_projectId).ifPresent((lsp) -> {
      if (m_debugHoverProvider != null) {
        lsp.removeISigasiMonacoCustomHoverProvider(m_debugHoverProvider);
        m_debugHoverProvider = null;
      }
    });
  }

}
