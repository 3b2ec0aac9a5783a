/*
 * Displays streaming log text for a synthesis or implementation run, or for a simulation file set,
 * in a code editor with undo turned off. Each reset swaps in a new ExpRunMonitor, detaching the
 * previous one, and hands it the printer callback. The printer trims old content to stay within
 * character and line caps, appends the text, and calls the PrintCallback when text arrives into an
 * empty document for a run. It then queues a scroll to the caret. The editor's painter takes its
 * log colours from user preferences on each paint, and its popup menu offers log-oriented actions
 * when it is not editable.
 */
package ui.views.experiment;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorPainter;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import ui.data.design.FileSet;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMonitor;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.system.memory.HMemoryUtils;
import ui.views.BaseTab;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.PACodeView;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HInputHandler;
import ui.views.workspace.texteditor.PACodeEditor;
import ui.views.workspace.texteditor.PAInputHandler;

public class LogMonitor {
  /**
   * The cap is 5,000,000 characters. Once it is exceeded, an extra 1,000,000 characters are
   * removed so that trimming is not repeated on every append.
   */
  private static final int MAX_LENGTH_OF_LOG = 5000000; // in number of characters
  private static final int REDUCE_TEXT_BY = 1000000; // number of characters

  /**
   * Line cap. When it is exceeded, half of it (10,000 lines) is also removed as headroom.
   */
  private static final int MAX_LINE_COUNT = 20000;

  /**
   * Callback handed to every ExpRunMonitor this class creates, receiving each chunk of log text.
   */
  private ExpRunMonitor.Printer m_printer = new ExpRunMonitor.Printer() {
    @Override
    public void print(String text) {
      truncate(text);
      HCodeEditor editor = m_codeView.getEditor();
      if (editor == null) {
        return;
      }

      ExpRun run = getRun();
      if (run != null) {
        // Notifies the callback when the first text arrives into an empty document, and only when
        // a run is attached.
        if (editor.getDocumentLength() == 0) {
          if (m_printCallback != null) {
            m_printCallback.printStarted(LogMonitor.this);
          }
        }
      }

      // Empty or invalid text is not appended, and any failure while appending is ignored.
      if (Strings.isValid(text)) {
        try {
          editor.append(text);
        } catch (Exception e) {
          // Ignore
        }
      }

      // The scroll is queued on the event thread, so it runs after the current work has finished.
      SwingUtilities.invokeLater(() -> {
        editor.scrollToCaret();
      });
    }
  };
  private PrintCallback m_printCallback;
  private PACodeView m_codeView;
  private ExpRunMonitor m_monitor;
  private Project m_project;
  private ExpRunMonitor.MonitorType m_type;
  /**
   * Container returned by getEditor; it holds the code editor in its centre.
   */
  private JPanel m_panel = new JPanel(new BorderLayout());
  protected JideButton m_columnSelectionButton;
  /**
   * Passed to each run monitor created in reset, and stays false for the simulation constructor.
   */
  private boolean m_forPropPanel;

  public LogMonitor(BaseTab tab, Project project, ExpRun run, PrintCallback printCallback) {
    this(tab, project, null, run, printCallback, false);
  }

  public LogMonitor(BaseTab tab, Project project, ExpNode node, ExpRun run,
      PrintCallback printCallback, boolean forPropPanel) {
    m_project = project;
    m_forPropPanel = forPropPanel;
    m_printCallback = printCallback;
    // The monitor type follows the run, so run must be non-null here.
    m_type = run.isSynthesis() ? ExpRunMonitor.MonitorType.SYNTHESIS : ExpRunMonitor.MonitorType.IMPLEMENTATION;
    init(tab);
    reset(node, run);
  }

  public LogMonitor(BaseTab tab, Project project, FileSet simSet, PrintCallback printCallback) {
    m_project = project;
    m_printCallback = printCallback;
    m_type = ExpRunMonitor.MonitorType.SIMULATION;
    init(tab);
    reset(simSet);
  }

  /**
   * Creates the code view and its editor. Undo history is limited to zero so appended log text is
   * never kept for undo, and line numbers are hidden.
   */
  private void init(BaseTab tab) {
    m_codeView = new PACodeView(tab, "", false, false, false);

    String tip;

    tip = "Monitor";
    createEditor(tip, PAResourceItoN.LogMonitor_MONITOR);

    //Editor default settings
    HCodeEditor editor = m_codeView.getEditor();
    editor.getDocument().getUndoManager().setLimit(0);
    editor.setStatusChangingEnabled(false);
    editor.setLineNumberVisible(false);
    editor.createGutterMargin();

    m_panel.add(editor, BorderLayout.CENTER);
  }

  /**
   * Creates an editor subclass tuned for logs: monospaced font, synchronised split-view scrolling,
   * undo and redo always reported as unavailable, a custom painter and a reduced popup menu.
   */
  private void createEditor(String title, HResource resource) {
    HCodeEditor editor = new PACodeEditor(m_codeView.getBaseTab(), true, resource) {
      @Override
      public void addNotify() {
        super.addNotify();
        // Force the visible lines and scrollbars to be recalculated once the editor is shown.
        recalculateVisibleLines();
        _scrollBarsInitialized = true;
      }

      @Override
      public Font getFont() {
        return HLookAndFeelUtils.createFont("Monospaced");
      }

      @Override
      protected boolean isSplitViewScrollingSynchronized() {
        return true;
      }

      @Override
      public boolean canUndo() {
        return false;
      }

      @Override
      public boolean canRedo() {
        return false;
      }

      @Override
      protected CodeEditorPainter createCodeEditorPainter(CodeEditor editor) {
        return new CodeEditorPainter(editor) {
          @Override
          public void paint(Graphics g) {
            // Colours are read from preferences on every paint, so a preference change applies at
            // the next repaint.
            UserPreferences pref = UserPreferences.sharedInstance();
            Color bg = pref.getGeneralColor(UserPreferences.Type.LOG_BACKGROUND);
            Color fg = pref.getGeneralColor(UserPreferences.Type.LOG_FOREGROUND);
            Color selection = pref.getGeneralColor(UserPreferences.Type.LOG_SELECTION_BACKGROUND);
            Color highlight = pref.getGeneralColor(UserPreferences.Type.LOG_FIND_HIGHLIGHT_BACKGROUND);
            Color currentLine = pref.getGeneralColor(UserPreferences.Type.LOG_LINE_HIGHLIGHT);
            Color matchingWords = pref.getGeneralColor(UserPreferences.Type.LOG_MATCHING_WORD_HIGHLIGHT_BACKGROUND);
            Color cursorColor = pref.getGeneralColor(UserPreferences.Type.LOG_CURSOR_COLOR);

            setBackground(bg);
            setForeground(fg);
            m_codeView.getEditor().setSelectionColor(selection);
            m_codeView.getEditor().setHighlightColor(highlight);
            m_codeView.getEditor().setLineHighlightColor(currentLine);
            m_codeView.getEditor().setMatchingWordHighlightColor(matchingWords);
            m_codeView.getEditor().setCaretColor(cursorColor);
            super.paint(g);
          }
         
        };
      }

      @Override
      public JPopupMenu getComponentPopupMenu() {
        // An editable editor keeps its normal menu. Otherwise a fixed log menu is built with save,
        // copy, select-all and column selection.
        if (isEditable()) {
          return super.getComponentPopupMenu();
        }

        String tip = "";
        JPopupMenu popupMenu = new HPopupMenu();
        tip = "Save As";
        popupMenu.add(new HMenuItem(getPopupMenuAction(PAInputHandler.SAVE_AS),
            PAResourceItoN.LogMonitor_SAVE_AS));
        tip = "Copy";
        popupMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.COPY),
            PAResourceItoN.LogMonitor_COPY));
        tip = "Select All";
        popupMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.SELECT_ALL),
            PAResourceItoN.LogMonitor_SELECT_ALL));
        tip = "Column Selection";
        popupMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.COLUMN_SELECTION),
            PAResourceItoN.LogMonitor_COLUMN_SELECTION));
        // Find and replace entries are left out in labtools standalone mode.
        if (!HSystem.isLabtoolsStandaloneMode()) {
          popupMenu.addSeparator();
          tip = "Find";
          popupMenu.add(
              new HMenuItem(getPopupMenuAction(HInputHandler.FIND), PAResourceItoN.LogMonitor_FIND));
          tip = "Find in Files";
          popupMenu.add(new HMenuItem(getPopupMenuAction(PAInputHandler.FIND_IN_FILES),
              PAResourceItoN.LogMonitor_FIND_IN_FILES));
          tip = "Replace in Files";
          popupMenu.add(new HMenuItem(getPopupMenuAction(PAInputHandler.REPLACE_IN_FILES),
              PAResourceItoN.LogMonitor_REPLACE_IN_FILES));
        }

        popupMenu.addSeparator();

        // The diff menu is added except in a PlanAheadTab, and folding only when the assist server
        // can run and the editor can fold.
        if (!(m_codeView.getBaseTab() instanceof PlanAheadTab)) {
          createDiffMenu(popupMenu);
        }

        if (EditorAssist.canRun() && canFold()) {
          createCodeFoldingMenu(popupMenu);
        }
        insertSimulationMenus(popupMenu);
        return popupMenu;
      }
    };
    editor.setName(title);
    // An empty file name leaves the editor bound to no file.
    editor.setFileName("");
    editor.setLineHighlight(true); // Enable current line highlight
    m_codeView.setEditor(editor);
  }

  /**
   * Example: with 4,900,000 characters and 200,000 new ones, reduceBy is 4,900,000 + 200,000 −
   * 5,000,000 + 1,000,000 = 1,100,000. That is less than charCount, so reduceBy
   * characters are removed from the start.
   */
  private String truncate(String newStr) {
    int charCount = m_codeView.getEditor().getDocumentLength();
    try {
      //First make sure the total char count of the document after append is < MAX_LENGTH
      if ((charCount + newStr.length()) > MAX_LENGTH_OF_LOG) {
        int reduceBy = charCount + newStr.length() - MAX_LENGTH_OF_LOG + REDUCE_TEXT_BY;
        if (reduceBy >= charCount) {
          m_codeView.getEditor().getDocument().remove(0, charCount);
        } else {
          m_codeView.getEditor().getDocument().remove(0, reduceBy);
        }
        HMemoryUtils.checkMemory(false); //Also force to clean up unused memory.
      }

      //Makes sure the newStr will not be huge enough to bring the overall line count > MAX_LINE_COUNT
      //after being appended.  If so, changes the newStr if need be
      int curLineCount = m_codeView.getEditor().getLineCount();
      int newLineCount = Strings.countOccurrences(newStr, '\n');
      if ((curLineCount + newLineCount) > MAX_LINE_COUNT) {
        int reduceBy = curLineCount + newLineCount - MAX_LINE_COUNT + (MAX_LINE_COUNT / 2);
        // When reduceBy is larger than the whole document, for example 5,000 current lines and
        // 30,000 new ones (reduceBy 25,000), the document is cleared. The remaining 20,000 lines
        // are then skipped from the front of newStr by stepping through that many newline
        // positions.
        if (reduceBy > curLineCount) {
          // Reallocate newStr
          m_codeView.getEditor().getDocument().remove(0, m_codeView.getEditor().getDocumentLength());
          reduceBy -= curLineCount;
          int foundIndex = 0;
          for (int i = 0; i < reduceBy; i++) {
            foundIndex = newStr.indexOf('\n', foundIndex + 1);
          }
          newStr = newStr.substring(foundIndex + 1, newStr.length() - 1);
        } else {
          //Removes the first lines to make enough room for new ones.
          int lineOffset =
              m_codeView.getEditor().getDocument().getLineStartOffset(curLineCount - reduceBy);
          m_codeView.getEditor().getDocument().remove(0, lineOffset - 1);
        }
      }
    } catch (BadLocationException e) {
      // A bad offset is only printed; the string is returned as changed so far.
      e.printStackTrace();
    }
    return newStr;
  }

  public ExpRunMonitor.MonitorType getType() {
    return m_type;
  }

  public ExpRun getRun() {
    if (m_monitor == null) {
      return null;
    }
    return m_monitor.getRun();
  }

  public ExpRunMonitor getMonitor() {
    return m_monitor;
  }

  public String getName() {
    return m_type.getName();
  }

  public HCodeView getView() {
    return m_codeView;
  }

  public JPanel getEditor() {
    return m_panel;
  }

  public boolean isEmpty() {
    return m_codeView.getEditor().getDocumentLength() == 0;
  }

  public boolean isPrinting() {
    // True only when a monitor exists, the document holds text, and the monitor itself reports
    // that it is printing.
    return m_monitor != null && !isEmpty() && m_monitor.isPrinting();
  }

  public String getSelectedText() {
    return m_codeView.getEditor().getSelectedText();
  }

  public boolean isPaused() {
    return (m_monitor != null && m_monitor.isPaused());
  }

  public void setPause(boolean pause) {
    if (m_monitor != null) {
      m_monitor.pause(pause);
    }
  }

  void reset(ExpRun run) {
    reset(null, run);
  }

  /**
   * Clears the editor, detaches any previous monitor and attaches a fresh one for this run. Undo
   * stays disabled after the text reset.
   */
  void reset(ExpNode node, ExpRun run) {
    m_codeView.getEditor().setText("");
    m_codeView.getEditor().getDocument().getUndoManager().setLimit(0);
    if (m_monitor != null) {
      m_monitor.detach();
    }
    m_monitor = new ExpRunMonitor(m_project, node, run, null, m_printer, m_forPropPanel);
  }

  void reset(FileSet simSet) {
    // File sets that are not simulation sets are ignored, and in that case the current monitor and
    // text are kept.
    if (simSet.getType().isSimulationSetType()) {
      m_codeView.getEditor().setText("");
      m_codeView.getEditor().getDocument().getUndoManager().setLimit(0);
      if (m_monitor != null) {
        m_monitor.detach();
      }

      m_monitor = new ExpRunMonitor(m_project, simSet, m_printer);
    }
  }

  /**
   * Dropping the callback and the monitor means getRun returns null afterwards and no further
   * start notices are sent.
   */
  public void cleanup() {
    m_codeView.cleanup();
    m_printCallback = null;
    if (m_monitor != null) {
      m_monitor.cleanup();
      m_monitor = null;
    }
  }

  /**
   * Receives a notice when a run's log starts filling an empty editor.
   */
  public interface PrintCallback {
    public void printStarted(LogMonitor monitor);
  }
}
