/*
 * Hosts a Tcl command entry that is either a single-line field or a multi-line area, and adds
 * history browsing, tab completion, brace highlighting and Enter handling to it. Each constructor
 * stores the editor it builds in m_commandEntry, and the accessors, painting and hints all work
 * through that field. Key events from either editor go first to _processCommandFieldKeyEvent; only
 * the ones it does not handle reach normal Swing processing. Completion lists come from
 * TclCommandsHints, which runs Tcl queries through CommandsProcessor and falls back to a
 * background directory listing. Enter goes through _processEnter, which switches editors through
 * the runnable given to setToggleMultiline and passes complete commands to runCommand.
 */
package ui.frmwork.cmd;

import com.jidesoft.hints.AbstractListIntelliHints;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.Sticky;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.data.common.collection.StringVector;
import ui.frmwork.HSwingWorker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcltasksi;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.text.HTextArea;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.text.HTextFieldUtils;
import ui.utils.time.HSwingTimer;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;

public class TclCommandsInput extends JPanel implements HEventListener {
  private UserPreferences m_prefs;

  private TclCommandsTextField m_singleLineCmd;
  private TclCommandsHints m_hints;
  /**
   * Set on every key event handled by _processCommandFieldKeyEvent; true while the last key was Up
   * or Down, so that updateHints offers no completion for text loaded from history.
   */
  private boolean m_arrowKeyCmd = false;
  /**
   * Focus target for Shift+Tab; when null, Shift+Tab is treated like Tab and consumed.
   */
  private JComponent m_componentBefore;
  /**
   * Text the user had typed when Up was first pressed with no newer history entry; Down puts it
   * back when moving past the newest entry returns an empty line.
   */
  private String m_lastCommand;
  /**
   * Highlight handles added by showCommandEntryMatchingBraces; all are removed on the next caret
   * move, so at most four exist at once (two pairs).
   */
  private ArrayList<Object> m_highlightTags = new ArrayList<Object>();


  private TclMultiLineField m_multilineField;
  /**
   * True only for an instance built by the boolean constructor; it decides whether Up, Down and
   * Enter treat the text as lines.
   */
  private boolean m_isMultiline = false;

  /**
   * The editor this instance built and shows; the other editor reference (m_singleLineCmd or
   * m_multilineField) is the partner passed to setToggleMultiline.
   */
  private JTextComponent m_commandEntry;
  /**
   * Swaps between the paired single-line and multi-line inputs; it is run without a null check, so
   * setToggleMultiline must be called before Enter, Up or a multi-line paste can switch modes.
   */
  private Runnable m_toggleMultilineRunnable;
  protected HBalloonTip m_balloonTip;

  /**
   * Non-null while a directory listing worker is active; a second listing request made during that
   * time returns null.
   */
  private HSwingWorker m_dirList;

  public TclCommandsInput(int len) {
    this(len, null);
  }

  /**
   * Builds the multi-line editor inside a scroll pane with a line border and sets multi-line mode.
   */
  public TclCommandsInput(boolean isMultiline, JComponent before) {
    setLayout(new BorderLayout());
    m_isMultiline = true;
    m_componentBefore = before;
    String tip = "Tcl Commands Input Field";
    m_multilineField = new TclMultiLineField(RDIResource.TclCommandsInput_TCL_COMMANDS_INPUT_FIELD);
    m_commandEntry = m_multilineField;
    JScrollPane scrollPane = new JScrollPane(m_multilineField);
    scrollPane.setBorder(SwingUtils.createLineBorder(HColorUtils.getSyntheticaTitledBorderColor()));
    // Wraps the panel's existing border in padding of 3 pixels on top and 2 on the other sides.
    setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(3,2,2,2), this.getBorder()));
    // A white background is set only without the upgraded look and feel; paintComponent later
    // replaces it with the console colours anyway.
    if (!HSystem.upgradeLookAndFeel()) {
      m_multilineField.setBackground(Color.WHITE);
    }
    this.add(scrollPane, BorderLayout.CENTER);
    m_prefs = UserPreferences.sharedInstance();
    // Must run after m_commandEntry is assigned, because the hints object attaches itself to that
    // editor when it is constructed.
    createHints();
    // Every caret move refreshes the brace highlighting.
    m_commandEntry.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        showCommandEntryMatchingBraces(e);
      }
    });
  }

  /**
   * Create a single-line text field for command execution. This
   * component handles paint, command history and command hints.
   */
  public TclCommandsInput(int len, JComponent before) {
    setLayout(new BorderLayout());
    m_componentBefore = before;
    m_singleLineCmd = new TclCommandsTextField(len);
    setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(3,2,2,2), this.getBorder()));
    m_commandEntry = m_singleLineCmd;
    if (!HSystem.upgradeLookAndFeel()) {
      m_commandEntry.setBackground(Color.WHITE);
    }
    // The single-line field is added directly, without a scroll pane.
    this.add(m_commandEntry, BorderLayout.CENTER);
    m_prefs = UserPreferences.sharedInstance();
    createHints();
    m_commandEntry.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent e) {
        showCommandEntryMatchingBraces(e);
      }
    });
  }

  /**
   * Creates the hints for m_commandEntry; the event listener that rebuilds them is registered only
   * with the upgraded look and feel.
   */
  private void createHints() {
    m_hints = new TclCommandsHints();
    if (HSystem.upgradeLookAndFeel()) {
      // Listen for events that require the hints to be recreated.
      PlanAhead.sharedInstance().addEventListener(this);
    }
  }

  @Override
  public void handleEvent(HEvent event) {
    // On this event type, any visible popup is hidden and a new hints object is bound to the
    // current editor, replacing the old one.
    if (event.getType() == 247) {
      if (m_hints != null && m_hints.isHintsPopupVisible()) {
        m_hints.hide();
      }
      m_hints = new TclCommandsHints();
    }
  }

  /**
   * Links the partner editor: a multi-line instance receives the single-line field, and a
   * single-line instance receives the multi-line area. The cast fails if comp is not of the
   * partner's type.
   */
  public void setToggleMultiline(Runnable toggle, JTextComponent comp) {
    m_toggleMultilineRunnable = toggle;
    if (m_isMultiline) {
      m_singleLineCmd = (TclCommandsTextField) comp;
    } else {
      m_multilineField = (TclMultiLineField) comp;
    }
  }
  @Override
  protected void paintComponent(Graphics g) {
    // Reads the console colours from the preferences on every paint, so a change to them shows at
    // the next repaint.
    Color bg = m_prefs.getGeneralColor(UserPreferences.Type.CONSOLE_BACKGROUND);
    Color fg = m_prefs.getGeneralColor(UserPreferences.Type.CONSOLE_FOREGROUND);
    Color caretColor = m_prefs.getGeneralColor(UserPreferences.Type.CONSOLE_CURSOR_COLOR);

    m_commandEntry.setBackground(bg);
    m_commandEntry.setForeground(fg);
    m_commandEntry.setCaretColor(caretColor);

    super.paintComponent(g);
  }

  /**
   * Expands shell-style history references. "!!" becomes the last history entry. "!N" with N > 0
   * asks Tcl for "history event N" and uses its result if it succeeds and is not empty; otherwise
   * it becomes "history redo N". For example, "!3" yields event 3's text, while "!abc" or "!0" is
   * left as typed. The result is always trimmed.
   */
  protected String convertToCommandLine(String text) {
    if (text.startsWith("!") && text.length() > 1) {
      ArrayList<String> history = CommandsProcessor.sharedInstance().getCommandsHistory();
      if (text.equals("!!")) {
        text = history.get(history.size() - 1).trim();
      } else {
        try {
          int index = Integer.parseInt((text.substring(1, text.length())));
          if (index > 0) {
            CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
            int ret = cmdProc.execDontEchoTclCommand("history event " + index);
            if (ret == 0 && cmdProc.getResult().length() > 0) {
              text = cmdProc.getResult();
            } else {
              text = "history redo " + index;
            }
          }
        } catch (NumberFormatException nfe) {
        } // do nothing
      }
    }
    return text.trim();
  }

  /**
   * Returns true when the key event is fully handled, so the caller skips Swing's default
   * processing. Checks run in this order: Shift+Tab focus move, Tab consumption, hint acceptance,
   * and then Up and Down history browsing.
   */
  private boolean _processCommandFieldKeyEvent(KeyEvent keyEvent) {

    int keyCode = keyEvent.getKeyCode();
    int id = keyEvent.getID();
    m_arrowKeyCmd = (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN);
    if (m_componentBefore != null) {
      if (id == KeyEvent.KEY_PRESSED && (keyEvent.getModifiers() & KeyEvent.SHIFT_MASK) != 0 && SwingUtils.isTabKeyEvent(keyEvent)) {
        m_componentBefore.requestFocus();
        return true;
      }
    }
    if (id == KeyEvent.KEY_PRESSED && SwingUtils.isTabKeyEvent(keyEvent)) {
      // Always consume the TAB key even if there is no hint
      keyEvent.consume();
    }

    // While the popup is open, only a Tab press is handled here; other keys return false so that
    // the popup's bindings and normal editing still work.
    if (isHintsVisible()) {
      if (id != KeyEvent.KEY_PRESSED || !SwingUtils.isTabKeyEvent(keyEvent)) {
        return false;
      }

      Object obj = getSelectedHint();
      String cmdLine = null;
      if (obj != null && obj instanceof String) {
        cmdLine = (String) obj;
      }
      // With nothing selected, the hints are recomputed for the current line and their shared
      // prefix is used; for example, "get_cells " and "get_clocks " give "get_c".
      if (cmdLine == null) {
        m_hints.updateHints(m_hints.getContext());
        cmdLine = m_hints.getCommonPrefix();
      }
      // A null or empty prefix leaves the text unchanged, but true is still returned, so Tab
      // inserts nothing.
      if (cmdLine != null && cmdLine.length() > 0) {
        m_hints.acceptHint(cmdLine);
      }
      return true;
    }

    if (keyCode == KeyEvent.VK_DOWN && id == KeyEvent.KEY_PRESSED) {
      // In multi-line mode, Down browses history only from the last line; on earlier lines it
      // moves the caret normally.
      if (m_isMultiline) {
        int line = 0;
        try {
          line = m_multilineField.getLineOfOffset(m_multilineField.getCaretPosition());
        } catch (BadLocationException e) {
          // If the caret position throws a BadLocationException, ignore it.
        }
        if (line < m_multilineField.getLineCount() - 1) {
          return false;
        }
      }

      // hasNext must be read before getNextCommandHistory advances the history position.
      boolean hasNext = CommandsProcessor.sharedInstance().hasNextCommandHistory();
      String cmdLine = CommandsProcessor.sharedInstance().getNextCommandHistory();
      // Moving past the newest entry gives an empty line, so the text saved by Up is restored
      // instead.
      if (hasNext && cmdLine.length() == 0 && m_lastCommand != null && m_lastCommand.length() > 0) {
        cmdLine = m_lastCommand;
      }
      // Still empty: one step back and one step forward reads the current entry without moving. If
      // the editor still shows that entry, it is cleared, so Down past the end gives a blank line.
      if (cmdLine.length() == 0) {
        String prev = CommandsProcessor.sharedInstance().getPrevCommandHistory();
        CommandsProcessor.sharedInstance().getNextCommandHistory();
        if (prev.length() > 0 && prev.equals(getText())) {
          m_commandEntry.setText("");
        }
      }

      if (cmdLine.length() > 0) {
        m_commandEntry.setText(cmdLine);
        if (cmdLine.length() > 0) {
          moveCaretToEnd();
        }
      }

    } else if (keyCode == KeyEvent.VK_UP && id == KeyEvent.KEY_PRESSED) {

      if (m_isMultiline) {
        int line = 0;
        try {
          line = m_multilineField.getLineOfOffset(m_multilineField.getCaretPosition());
        } catch (BadLocationException e) {
          // If the caret position throws a BadLocationException, ignore it.
        }
        // Up browses history only from the first line of a multi-line entry.
        if (line != 0) {
          return false;
        }
      }

      boolean hasNext = CommandsProcessor.sharedInstance().hasNextCommandHistory();
      String cmdLine = CommandsProcessor.sharedInstance().getPrevCommandHistory();
      if (cmdLine.length() > 0) {
        // The typed text is saved only when no newer entry exists, that is, on the first Up from
        // the live line.
        if (!hasNext)
          m_lastCommand = getText();
        // In single-line mode, an entry with a newline inside it goes to the multi-line area and
        // the editors are swapped. For example, "foreach x $l {\nputs $x\n}" switches, while "puts
        // a\n" (trailing newline only) stays single-line.
        if (!m_isMultiline && cmdLine.indexOf("\n") > 0 && cmdLine.indexOf("\n") < cmdLine.length() - 1) {
          m_multilineField.setText(cmdLine);
          m_toggleMultilineRunnable.run();
        } else {
          m_commandEntry.setText(cmdLine);
          moveCaretToEnd();
        }
      }

    } else {
      return false;
    }
    return true;
  }

  /**
   * Highlights the partner of a closing brace or bracket just before the caret by scanning
   * backward, and of an opening one just after the caret by scanning forward, with a depth
   * counter. For "a{b{c}}" with the caret at 7, the scan from index 5 counts 2,1,0 and highlights
   * indexes 1 and 6.
   */
  public void showCommandEntryMatchingBraces(CaretEvent evt) {
    int len = m_commandEntry.getDocument().getLength();
    String text = m_commandEntry.getText();
    char beforeCaret = 0;
    char afterCaret = 0;
    try {
      if (evt.getDot() > 0) {
        beforeCaret = text.charAt(evt.getDot() - 1);
      }
      if (evt.getDot() < len) {
        afterCaret = text.charAt(evt.getDot()); 
      }
      // The old highlights are removed first, so a caret move with no brace next to it clears the
      // display.
      Highlighter highlighter = m_commandEntry.getHighlighter();
      for (Object tag : m_highlightTags) {
        highlighter.removeHighlight(tag);
      }
      m_highlightTags.clear();
      DefaultHighlighter.DefaultHighlightPainter highlightPainter = 
        new DefaultHighlighter.DefaultHighlightPainter(HCodeEditorDefaultSettings.getDefaults().getBracketHighlightColor());
  
      // Check for open braces before the insertion point
      char openBrace = 0;
      char closeBrace = 0;
      if (beforeCaret == '}') {
        openBrace = '{';
        closeBrace = '}';
      }
      if (beforeCaret == ']') {
        openBrace = '[';
        closeBrace = ']';
      }
      if (openBrace != 0) {
        int start = evt.getDot() - 2;
        if (start >= 0) {
          int braces = 1;
          for (; start >= 0; start--) {
            char ch = text.charAt(start);
            if (ch == openBrace) {
              braces--;
            } else if (ch == closeBrace) {
              braces++;
            }
            if (braces == 0) {
              break;
            }
          }
          // A start below zero means no partner was found, and nothing is highlighted.
          if (start >= 0) {
            m_highlightTags.add(highlighter.addHighlight(start, start + 1, highlightPainter));
            m_highlightTags.add(highlighter.addHighlight(evt.getDot() - 1, evt.getDot(), highlightPainter));
          }
        }
      }
      // Check for open braces after the insertion point
      openBrace = 0;
      closeBrace = 0;
      if (afterCaret == '{') {
        openBrace = '{';
        closeBrace = '}';
      }
      if (afterCaret == '[') {
        openBrace = '[';
        closeBrace = ']';
      }
      if (openBrace != 0) {
        // An opening brace needs at least one character after it before a partner can exist.
        if (evt.getDot() >= 0 && len > evt.getDot() + 1) {
          int end = evt.getDot() + 1;
          int braces = 1;
          for (; end < len; end++) {
            char ch = text.charAt(end);
            if (ch == closeBrace) {
              braces--;
            } else if (ch == openBrace) {
              braces++;
            }
            if (braces == 0) {
              break;
            }
          }
          // An end at len means the brace is unclosed, and it is left unhighlighted.
          if (end < len) {
            m_highlightTags.add(highlighter.addHighlight(end, end + 1, highlightPainter));
            m_highlightTags.add(highlighter.addHighlight(evt.getDot(), evt.getDot() + 1, highlightPainter));
          }
        }
      }
    } catch (BadLocationException e) {
    }
  }

  /**
   * Moves the caret past the last character. If modelToView on that character throws
   * BadLocationException, the caret stays where it was; empty text returns at once.
   */
  public void moveCaretToEnd() {
    int len = m_commandEntry.getDocument().getLength();
    if (len == 0) {
      return;
    }
    try {
      m_commandEntry.modelToView(len - 1);
      m_commandEntry.setCaretPosition(len);
    } catch (BadLocationException e) {
      // do nothing
    }
  }

  /**
   * Puts the caret at the end of any text (empty text leaves it alone) and then asks for focus.
   */
  public void showWithCaretAtNewLine() {
    int pos = m_commandEntry.getText().length();
    if (pos > 0) {
      m_commandEntry.setCaretPosition(pos);
    }
    m_commandEntry.requestFocus();
  }

  public void setCaretPosition(int pos) {
    m_commandEntry.setCaretPosition(pos);
  }

  /**
   * When a command or long task is busy, it shows a balloon with the reason and runs nothing.
   * Otherwise it normalises curly quotes, checks completeness through tcltasksi, moves an
   * incomplete single-line command to the multi-line area, and calls runCommand when the rules
   * below allow. In multi-line mode, an Enter that does not run inserts a newline.
   */
  private void _processEnter() {
    boolean isRun = false;
    String cmdLine = null;
    String text = m_commandEntry.getText();
    // The balloon appears only for non-empty text.
    if (Strings.isValid(text) && (HSystem.isLongTaskRunning() || HSystem.isCommandRunning())) {
      // Display balloon.
      String reason = HSystem.isCommandRunning() ? HSystem.ReasonGuiIsBusy.COMMAND.toString() : 
        (HSystem.isLongTaskReallyRunning() ? HSystem.ReasonGuiIsBusy.UNKNOWN.toString() : HSystem.getReasonGuiIsBusyStr()); 
      @SuppressWarnings("unused")
      String tip = "Tcl Commands can not be run due to task.";
      String msg = "Tcl commands can not be run because " + reason; 
      // A plain JLabel measures the message on one line, and that size is given to the balloon's
      // label.
      JLabel label = new JLabel(msg);
      int msgWidth = label.getPreferredSize().width;
      int msgHeight = label.getPreferredSize().height;
      MultilineLabel multilineLabel = (MultilineLabel) getBalloonTip().getContent();
      multilineLabel.setText(msg);
      Dimension dim = new Dimension(msgWidth, msgHeight);
      multilineLabel.setPreferredSize(dim);  
    
      // Hide the balloon after 5 seconds.
      @SuppressWarnings("unused")
      HSwingTimer timer = new HSwingTimer(5000, true, false, "timer") {
          @Override
          public void timerActionPerformed() {
            getBalloonTip().hide();
            stop();
          }
        };
      // Shown later on the event thread, at the editor's top-left corner.
      SwingUtilities.invokeLater(() -> { getBalloonTip().show(m_commandEntry, 0, 0); });
    }

    // Under the same busy conditions cmdLine stays null, so nothing runs; in multi-line mode the
    // newline insertion below still happens.
    if (Strings.isValid(text) && !HSystem.isCommandRunning() && !HSystem.isLongTaskRunning()) {
      // Replace left and right double quotes with regular double quote.
      text = text.replace("\u201d", "\"");
      cmdLine = text.replace("\u201c", "\"");
    }

    if (cmdLine != null) {
      // A newline is added so that the completeness check sees a finished line.
      boolean isComplete = tcltasksi.task_manager_isTclCommandComplete(cmdLine + "\n"); 
      // A single-line command with, for example, an open "{" is moved to the multi-line area with
      // a trailing newline, and this Enter runs nothing.
      if (!m_isMultiline && !isComplete) {
        m_multilineField.setText(cmdLine + "\n");
        m_toggleMultilineRunnable.run();
        // Position caret at end of command entry.
        m_multilineField.setCaretPosition(m_multilineField.getDocument().getLength());
        return;
      }
      // Fall through and execute an incomplete command only if it is ready.
      int pos = m_commandEntry.getCaretPosition();
      // An Enter on an empty line forces a run even for an incomplete command. For example, "proc
      // p {} {\n" with the caret at the end has '\n' before the caret, so it runs. In the middle
      // of the text, the caret must sit between two newlines.
      boolean isEnterOnNewline = pos > 0 && pos < text.length() && text.charAt(pos) == '\n' && text.charAt(pos-1) == '\n';
      if (pos == text.length()) {
        isEnterOnNewline = text.charAt(pos-1) == '\n';
      }
      // True when the caret lies after the last newline of the trimmed text; for "a\nb" a caret at
      // 3 is past index 1, so it is true.
      boolean isAtEnd = m_commandEntry.getCaretPosition() > text.trim().lastIndexOf("\n"); 
      if (isEnterOnNewline || (isComplete && (!m_isMultiline || isAtEnd))) {
        isRun = true;
        runCommand(cmdLine);
        
        // After a multi-line run, the inputs are swapped back.
        if (m_isMultiline) {
          m_toggleMultilineRunnable.run();
        }
      }
    }
    // A multi-line Enter that did not run becomes a newline at the caret; with the caret at 0
    // nothing is inserted.
    if (m_isMultiline && !isRun) {
      int pos = m_multilineField.getCaretPosition();
      if (pos > 0) {
        m_multilineField.insert("\n", m_multilineField.getCaretPosition());
      }
    }
  }

  /**
   * Created lazily and hidden. Its content is the MultilineLabel that _processEnter casts to and
   * fills.
   */
  public HBalloonTip getBalloonTip() {
    if (m_balloonTip == null) {
      MultilineLabel label = new MultilineLabel("");
      label.setBackground(new Color(16776656));
          
     m_balloonTip = new HBalloonTip(label, HBalloonTip.Position.TOP_RIGHT);
      m_balloonTip.hide();
    }
    return m_balloonTip;
  }

  /**
   * The single-line editor. It listens to its own Enter action to call _processEnter and to its
   * own focus to manage the inactive text. Focus traversal keys are turned off so that Tab and
   * Shift+Tab reach _processCommandFieldKeyEvent.
   */
  private class TclCommandsTextField extends HTextField implements FocusListener, ActionListener {
    private static final String INACTIVE_TEXT = "Type a Tcl command here";
    private static final String tip = "Type a Tcl command here";

    private TclCommandsTextField(int size) {
      super(size, RDIResource.CommandsInput_TYPE_TCL_COMMAND_HERE);
      this.setAutoSelectAll(false);
      this.setEditable(true);
      this.setFont(getDefaultFont());
      setInactiveText(INACTIVE_TEXT);
      _setDefault();
      this.addActionListener(this);
      Action listener = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
          clipboardPaste();
        }
      };
      // Both the standard paste action key and the RDICommands.PASTE key now run clipboardPaste
      // instead of the default paste.
      ActionMap actionMap = this.getActionMap();
      actionMap.put("paste-from-clipboard", //$NON-NLS-1$
          listener);
      actionMap.put(RDICommands.PASTE.getKey(), listener);
      this.addFocusListener(this);
      this.setFocusTraversalKeysEnabled(false);
    }

    @Override
    public String getToolTipText(MouseEvent e) {
      // The tooltip appears only while the field is empty.
      if (getText().length() > 0) {
        return null;
      }
      return super.getToolTipText(e);
    }

    @Override
    public void clipboardPaste() {
      // If the clipboard cannot be read or holds no string, the paste silently does nothing.
      Clipboard clipboard = getToolkit().getSystemClipboard();
      Transferable contents = null;
      try {
        contents = clipboard.getContents(null);
      } catch(Exception e) {
        // Ignore failures to access the clipboard.
      }
      if (contents == null)
        return;
      try {
        Object data = contents.getTransferData(DataFlavor.stringFlavor);
        if (!(data instanceof String)) {
          return;
        }
        String str = (String)data;
        // Text with a newline after its first character, once trimmed, goes to the multi-line area
        // with the caret at its end; for example, "a\nb" switches, while "ab\n" is pasted
        // normally.
        if (str.trim().indexOf("\n") > 0 && m_multilineField != null) {
          m_multilineField.setText(str.trim());
          m_toggleMultilineRunnable.run();
          m_multilineField.setCaretPosition(str.trim().length());
        } else {
          this.paste();
        }
      } catch(UnsupportedFlavorException | IOException e) {
      }
    }
    @Override
    public Insets getInsets() {
      // Changes the insets object returned by the superclass: a scaled 5 on the left, a scaled 4
      // at the bottom and the shared right inset.
      Insets insets = super.getInsets();
      insets.left = SwingUtils.scaleSize(5.0F);
      insets.right = HTextFieldUtils.m_rightInset;
      insets.bottom = SwingUtils.scaleSize(4.0F);
      return insets;
    }

    public void actionPerformed(ActionEvent event) {
      _processEnter();
    }

    protected void processMouseEvent(MouseEvent e) {
      if (SwingUtilities.isRightMouseButton(e) || SwingUtilities.isMiddleMouseButton(e)) {
        // Clear the inactive text on right or middle click.
        _clearDefault();
      }
      super.processMouseEvent(e);
    }

    /**
     * Text is first passed through Strings.replaceUnicodeLetters; multi-line content then goes to
     * the multi-line area using the same rule as clipboardPaste.
     */
    public void replaceSelection(String content) {
      content = Strings.replaceUnicodeLetters(content);
      if (Strings.isValid(content) && content.trim().indexOf("\n") > 0 && m_multilineField != null) {
        m_multilineField.setText(content.trim());
        m_toggleMultilineRunnable.run();
        m_multilineField.setCaretPosition(content.trim().length());
      } else {
        super.replaceSelection(content);
      }
    }

    private void _setDefault() {
      if (this.getText().equals("")) { //$NON-NLS-1$
        AbstractDocument doc = (AbstractDocument) this.getDocument();
        UndoableEditListener[] listeners = doc.getUndoableEditListeners();
        for (UndoableEditListener l : listeners) {
          doc.removeUndoableEditListener(l);
        }
        for (UndoableEditListener l : listeners) {
          doc.addUndoableEditListener(l);
        }
      }
    }

    /**
     * Clears the field only when it holds the inactive text or nothing. Undo listeners are
     * detached during the clear, so it is not recorded as an undoable edit. The foreground is
     * reset every time.
     */
    private void _clearDefault() {
      if (this.getText().equals(INACTIVE_TEXT) || this.getText().isEmpty()) {
        AbstractDocument doc = (AbstractDocument) this.getDocument();
        UndoableEditListener[] listeners = doc.getUndoableEditListeners();
        for (UndoableEditListener l : listeners) {
          doc.removeUndoableEditListener(l);
        }
        super.setText("");
        for (UndoableEditListener l : listeners) {
          doc.addUndoableEditListener(l);
        }
      }
      this.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
    }

    /**
     * Swing key processing is skipped when the command handler consumed the key.
     */
    protected void processComponentKeyEvent(KeyEvent keyEvent) {
      if (!_processCommandFieldKeyEvent(keyEvent)) {
        super.processComponentKeyEvent(keyEvent);
      }
    }

    public void focusGained(FocusEvent e) {
      // Clear Default Text
      _clearDefault();
    }

    public void focusLost(FocusEvent e) {
      // Set default text
      if (!e.isTemporary()) {
        _setDefault();
      }
    }

    @Override
    public String getText() {
      // Reads the whole document directly; returns null if the read throws BadLocationException.
      Document doc = this.getDocument();
      String txt;
      try {
        txt = doc.getText(0, doc.getLength());
      } catch(BadLocationException e) {
        txt = null;
      }
      return txt;
    }
  }

  private Font getDefaultFont() {
    return HLookAndFeelUtils.createFont("Monospaced");
  }

  /**
   * These delegates use the document the editor holds at the time of the call.
   */
  public Document getDocument() {
    return m_commandEntry.getDocument();
  }

  public void addDocumentListener(DocumentListener documentListener) {
    m_commandEntry.getDocument().addDocumentListener(documentListener);
  }

  public void removeDocumentListener(DocumentListener documentListener) {
    m_commandEntry.getDocument().removeDocumentListener(documentListener);
  }

  /**
   * Hook called by _processEnter with the quote-normalised command; subclasses override it to
   * execute the command.
   */
  public void runCommand(String text) {
    // Does nothing by default
  }

  @Override
  public void setEnabled(boolean enable) {
    m_commandEntry.setEnabled(enable);
  }

  public void setText(String text) {
    m_commandEntry.setText(text);
  }

  public String getText() {
    return m_commandEntry.getText();
  }

  public void setTextFieldBorder(Border border) {
    m_commandEntry.setBorder(border);
  }

  public void setTextFieldFont(Font font ) {
    m_commandEntry.setFont(font);
  }

  public void setFocus() {
    m_commandEntry.requestFocusInWindow();
  }

  public JTextComponent getCommandEntry() {
    return m_commandEntry;
  }
  
  public TclCommandsTextField getSingleLineCmd() {
    return m_singleLineCmd;
  }

  public TclMultiLineField getMultiLineField() {
    return m_multilineField;
  }
  
  /**
   * JIDE list hints attached to m_commandEntry when it is created. updateHints picks among command
   * names, option names and file paths for the text before the caret, and acceptHint writes the
   * choice back.
   */
  private class TclCommandsHints extends AbstractListIntelliHints {
    JList m_list;

    private TclCommandsHints() {
      super(m_commandEntry);
    }

    /**
     * With the upgraded look and feel, the hints use their own list in a borderless scroll pane.
     * The list and scroll bars cannot take focus, so typing stays in the editor.
     */
    public JComponent createHintsComponent() {
      if (HSystem.upgradeLookAndFeel()) {
        JPanel panel = new JPanel(new BorderLayout());
        m_list = createList();
        // add sticky functionality
        new Sticky(m_list);
        JScrollPane scroll = new JScrollPane(m_list);
        m_list.setFocusable(false);
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setBorder(BorderFactory.createEmptyBorder());
        scroll.getVerticalScrollBar().setFocusable(false);
        scroll.getHorizontalScrollBar().setFocusable(false);
        panel.add(scroll, BorderLayout.CENTER);
        return panel;
      } else {
        return super.createHintsComponent();
      }
    }

    /**
     * Must return the list that createHintsComponent built for the same look-and-feel setting.
     */
    protected JList getList() {
      if (HSystem.upgradeLookAndFeel()) {
        return m_list;
      } else {
        return super.getList();
      }
    }

    public String[] getListData() {
      ListModel model = getList().getModel();
      if (model.getSize() == 0) {
        return null;
      }
      String[] objs = new String[model.getSize()];
      for (int ii = 0; ii < model.getSize(); ii++) {
        objs[ii] = (String) model.getElementAt(ii);
      }
      return objs;
    }

    /**
     * A single entry is returned as it is. Otherwise prefixes of the trimmed first entry are tried
     * from longest to length 2, and the first one shared by all entries wins. For "get_cells " and
     * "get_clocks ", lengths 9 to 6 fail and "get_c" matches. Null is returned when no
     * two-character prefix is shared.
     */
    public String getCommonPrefix() {
      ListModel model = getList().getModel();
      if (model.getSize() == 0) {
        return null;
      }
      String first = (String) model.getElementAt(0);
      if (model.getSize() == 1) {
        // If only one value, return it
        return first;
      }
      first = first.trim();
      String[] objs = new String[model.getSize() - 1];
      for (int ii = 1; ii < model.getSize(); ii++) {
        objs[ii - 1] = (String) model.getElementAt(ii);
      }
      for (int ii = first.length(); ii > 1; ii--) {
        String prefix = first.substring(0, ii);
        boolean match = true;
        for (String obj : objs) {
          if (!obj.startsWith(prefix)) {
            match = false;
            break;
          }
        }
        if (match) {
          return prefix;
        }
      }
      return null;
    }

    public void hide() {
      hideHintsPopup();
    }

    @Override
    protected Object getContext() {
      JTextComponent textComp = getTextComponent();
      int pos = textComp.getCaretPosition();
      if (pos <= 0) {
        return "";
      } else {
        String text = getTextComponent().getText();
        // Go back to find previous complete command, or use the beginning of
        // the text
        int i;
        for (i = pos - 1; i > 0; i--) {
          if (text.charAt(i) == '\n') {
            i++;
            break;
          }
        }
        return text.substring(i, (pos > text.length() ? text.length() : pos));
      }
    }

    /**
     * Rebuilds the text as everything before the current line, then the chosen entry, then
     * whatever followed the caret. Entries already hold the line's text before the completed word,
     * so the line up to the caret is replaced.
     */
    public void acceptHint(Object selected) {
      if (selected == null) {
        return;
      }
      String newText = "";
      int caret = getTextComponent().getCaretPosition();
      int pos = getTextComponent().getCaretPosition();
      String text = getTextComponent().getText();
      // Go back to find previous complete command, or use the beginning of the text
      int i;
      for (i = pos - 1; i > 0; i--) {
        if (text.charAt(i) == '\n') {
          i++;
          break;
        }
      }
      if (i > 0) {
        newText = text.substring(0, i);
      }
      newText += selected;
      if (pos > 0 && pos < text.length()) {
        newText += text.substring(pos);
      }

      // Backslash paths are converted to OS-independent form unless the text contains a brace.
      if (Strings.isValid(newText) && newText.contains(HFileUtils.WINDOWS_FILE_SEPARATOR_STR) && !newText.contains("{")) {
        newText = HFileUtils.getOSIndependentPath(newText);
      }

      getTextComponent().setText(newText);
      String actualText = getTextComponent().getText();
      // The caret goes just after the first space at or after the old caret, or else to the end.
      // For "get_c" with the caret at 5, choosing "get_cells " puts it at 10.
      int separatorIndex = actualText.indexOf(' ', caret); 
      getTextComponent().setCaretPosition(separatorIndex == -1 ? actualText.length() : separatorIndex + 1);

      // A path ending in "/" or a namespace ending in "::" reopens the popup for the next level.
      if (actualText.endsWith("/") || actualText.endsWith("::")) {
        showHints(true);
      }
    }

    /**
     * The renderer is reset on each call so a prefix-stripping renderer from an earlier call does
     * not stay. Nothing is offered while busy or after Up or Down. An empty partial command, or
     * text ending in a space, means option or path completion; otherwise command names are
     * completed.
     */
    public boolean updateHints(Object context) {
      getList().setCellRenderer(new DefaultListCellRenderer());
      if (context == null || HSystem.isCommandRunning() || HSystem.isLongTaskRunning()) {
        return false;
      }
      String val = context.toString();

      // no auto completion for Up and Down key commands.
      if (m_arrowKeyCmd) {
        return false; 
      }

      String cmd = getPartialCommand(val);
      if (val.endsWith(" ") || cmd.contains(" ") || cmd.length() <= 0) {
        Pair<String, String> opt = getOptionString(val);
        if (opt != null) {
          String[] opts = getOptionList(opt.getObj1(), opt.getObj2());
          if (opts != null && opts.length > 0) {
            // When other text precedes the completed word, that text is put in front of each entry
            // so acceptHint can replace the whole line; the renderer hides it again in the list.
            if (val.length() > cmd.length()) {
              String prefix = val.substring(0, val.lastIndexOf('-'));
              for (int ii = 0; ii < opts.length; ii++) {
                opts[ii] = prefix + opts[ii];
              }
              getList().setCellRenderer(new TclRemovePrefixCellRenderer(prefix));
            }
            setFollowCaret(true);
            setListData(opts);
            return true;
          }
        } else {
          Pair<String, String> pathVal = getPathValues(val);
          if (pathVal != null) {
            String[] paths = getPathList(val, pathVal.getObj1(), pathVal.getObj2());
            if (paths != null && paths.length > 0) {
              if (val.length() > cmd.length()) {
                String prefix = val.substring(0, val.length() - pathVal.getObj2().length());
                for (int ii = 0; ii < paths.length; ii++) {
                  paths[ii] = prefix + paths[ii];
                }
                getList().setCellRenderer(new TclRemovePrefixCellRenderer(prefix));
              }
              setFollowCaret(true);
              setListData(paths);
              return true;
            }
          }
        }
      } else {
        // For example, "puts [get_c" gives cmd "get_c" and prefix "puts [", so entries become
        // "puts [get_cells " and the list shows "get_cells ".
        String[] cmds = getCommandList(cmd);
        if (cmds != null && cmds.length > 0) {
          if (val.length() > cmd.length()) {
            String prefix = val.substring(0, val.length() - cmd.length());
            for (int ii = 0; ii < cmds.length; ii++) {
              cmds[ii] = prefix + cmds[ii];
            }
            getList().setCellRenderer(new TclRemovePrefixCellRenderer(prefix));
          }
          setFollowCaret(true);
          for (int ii = 0; ii < cmds.length; ii++) {
            // Names ending in ':' get no trailing space, so typing can continue into the
            // namespace.
            if (!cmds[ii].endsWith(":")) {
              cmds[ii] += " ";
            }
          }
          setListData(cmds);
          return true;
        }
      }

      return false;
    }

    /**
     * Splits the text at its last slash or backslash into a directory and a partial name. A space
     * must come before the separator, and a '}' after the separator gives null. An unclosed '{'
     * before the separator marks where the directory begins instead of the space. For "cd
     * {C:/work/pr", the separator is at 11 and the brace at 3, giving ("C:/work/", "pr").
     */
    private Pair<String, String> getPathValues(String value) {
      int index1 = value.lastIndexOf('\\');
      int index2 = value.lastIndexOf('/');
      int separatorIndex = Math.max(index1, index2);
      if (separatorIndex == -1) {
        return null;
      }

      int spaceIndex = value.lastIndexOf(' ', separatorIndex);
      if (spaceIndex == -1) {
        return null;
      }

      int openBraceIndex = value.lastIndexOf('{', separatorIndex);
      int closeBraceIndex = value.lastIndexOf('}');
      if (closeBraceIndex > separatorIndex) {
        return null;
      }

      if (openBraceIndex != -1 && (closeBraceIndex == -1 || closeBraceIndex < openBraceIndex)) {
        spaceIndex = openBraceIndex;
      }

      String matchPrefix = (value.length() - 1 == separatorIndex) ? "" : value.substring(separatorIndex + 1);
      String dir = value.substring(spaceIndex + 1, separatorIndex + 1);

      return new Pair<String, String>(dir, matchPrefix);
    }

    /**
     * Uses bd::match_path when rdi::info_commands reports that it exists and the prefix has no
     * braces; a non-empty result is split on spaces. In every other case, the local directory
     * listing is used.
     */
    private String[] getPathList(String fullcmd, String dir, String prefix) {
      CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
      int ret = cmdProc.execDontEchoTclCommand("rdi::info_commands bd::match_path");
      if (ret == 0 && cmdProc.getResult().length() > 0 && !prefix.contains("{") && !prefix.contains("}")) {
        // A trailing backslash inside Tcl braces would stop the closing brace from counting, so it
        // is doubled.
        if (dir.endsWith("\\")) {
          // must escape this for tcl command
          dir = dir + "\\";
        }
        ret = cmdProc.execDontEchoTclCommand("bd::match_path {" + getFullCommandName(fullcmd) + "} {" + dir + "} {" +prefix + "}");
        if (ret == 0) {
          String result = cmdProc.getResult();
          if (result == null || result.length() <= 0) {
            // do nothing
          } else {
            String[] cmds = result.split(" ", 0);
            return cmds;
          }
        }
      }
      return getDirectoryList(dir, prefix);
    }

    /**
     * Lists the entries of dir on a worker, skipping names that start with '.' and keeping names
     * that start with the prefix, ignoring case. Directory names get a trailing "/"; for example,
     * "C:/work/" with "pr" might give "project/" and "proc.tcl". The caller waits at most 1000 ms.
     */
    private String[] getDirectoryList(final String dir, final String prefix) {
      if (m_dirList != null) {
        return null;
      }
      m_dirList = new HSwingWorker("Find in " + dir + " directory") {
        @Override
        public Object construct() throws InterruptedException {
          String[] paths = new File(dir).list(new FilenameFilter() {
              public boolean accept(File dir, String name) {
                if (name == null || name.isEmpty() || name.startsWith(".")) {
                  return false;
                }
                return prefix == null || name.toLowerCase().startsWith(prefix.toLowerCase());
              }
            });
          if (paths == null || paths.length == 0) {
            return null;
          }
          String[] retVal = new String[paths.length];
          for (int ii = 0; ii < paths.length; ii++) {
            File f = new File(dir + "/" + paths[ii]);
            if (f.isDirectory()) {
              retVal[ii] = paths[ii] + "/";
            } else {
              retVal[ii] = paths[ii];
            }
          }
          return retVal;
        }
        @Override
        public void finished() {
          m_dirList = null;
        }
      };
      m_dirList.start();
      m_dirList.join(1000L);

      // If the worker is still running or found nothing, it is interrupted and null is returned,
      // so the popup stays empty.
      if (!m_dirList.isAlive() && m_dirList.getValue() != null) {
        return (String[]) m_dirList.getValue();
      } else {
        if (m_dirList != null) {
          m_dirList.interrupt(false, 0L);
        }
        return null;
      }
    }

    /**
     * Asks rdi::match_options for options of cmd that match partialOpt. Only tokens starting with
     * '-' are kept; each gets a trailing space, and the list is sorted. Returns null when the call
     * fails or nothing matches.
     */
    private String[] getOptionList(String cmd, String partialOpt) {
      CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
      int ret = cmdProc.execDontEchoTclCommand("rdi::match_options {" + cmd + "} {" +partialOpt + "}");
      if (ret == 0) {
        String result = cmdProc.getResult();
        if (result == null || result.length() <= 0) {
          // do nothing
        } else {
          String[] cmds = result.split(" ", 0);
          ArrayList<String> arr = new ArrayList<String>();
          for (String token : cmds) {
            if (token.charAt(0) == '-') {
              arr.add(token + " ");
            }
          }
          if (arr.size() > 0) {
            cmds = new String[arr.size()];
            for (int ii = 0; ii < arr.size(); ii++) {
              cmds[ii] = arr.get(ii);
            }
            Arrays.sort(cmds);
            return cmds;
          }
        }
      }
      return null;
    }

    /**
     * The last '-' must be at index 2 or later and follow a space; the text after it is the
     * partial option. Text longer than one character must be alphanumeric. The command name comes
     * from the text before " -". For "get_cells -hier", this gives ("get_cells", "hier").
     */
    private Pair<String, String> getOptionString(String val) {
      int dashIndex = val.lastIndexOf('-');
      if (dashIndex < 2) {
        return null;
      }
      if (val.charAt(dashIndex - 1) != ' ') {
        return null;
      }
      String opt = "";
      if (val.length() > dashIndex + 1) {
        opt = val.substring(dashIndex + 1);
      }
      if (opt.length() > 1 && !Strings.isAlphaNumeric(opt, true)) {
        return null;
      }
      String cmd = val.substring(0, dashIndex - 1);
      cmd = getFullCommandName(cmd);
      if (cmd == null || cmd.length() == 0) {
        return null;
      }
      return new Pair<String, String>(cmd, opt);
    }

    /**
     * Takes the last statement after ';', then the text after the innermost unclosed '[', then its
     * first word. For "set x [get_cells -filter", the '[' at 6 is unclosed, giving "get_cells". A
     * word that fails Strings.isAlphaNumeric gives "".
     */
    private String getFullCommandName(String cmd) {
      cmd = cmd.trim();
      int semicolon = cmd.lastIndexOf(';');
      if (semicolon >= 0 && semicolon < cmd.length() - 1) {
        cmd = cmd.substring(semicolon + 1, cmd.length());
      }
      // find the last unclosed [
      Stack<Integer> stack = new Stack<Integer>();
      for (int ii = 0; ii < cmd.length(); ii++) {
        if (cmd.charAt(ii) == '[') {
          stack.push(ii);
        } else if (cmd.charAt(ii) == ']') {
          if (stack.size() > 0) {
            stack.pop();
          }
        }
      }
      int bracketIndex = -1;
      if (stack.size() > 0) {
        bracketIndex = stack.pop();
      }
      if (bracketIndex >= 0 && bracketIndex < cmd.length() - 1) {
        // there is an unclosed [ in the command, so we want to process everything after the [
        cmd = cmd.substring(bracketIndex + 1, cmd.length());
        cmd = cmd.trim();
      }
      int endIndex = cmd.indexOf(' ');
      if (endIndex > 0) {
        cmd = cmd.substring(0, endIndex);
      }
      if (!Strings.isAlphaNumeric(cmd, true)) {
        return "";
      }
      return cmd;
    }

    /**
     * Takes the last statement after ';', then the text after the last '[' (closed or not) or
     * after a leading "help ", trimmed. It must pass isAlphaNumeric: "help get_c" gives "get_c",
     * while "get_cells -h" gives "" and so leads to option completion.
     */
    private String getPartialCommand(String val) {
      int semicolon = val.lastIndexOf(';');
      if (semicolon >= 0 && semicolon < val.length() - 1) {
        val = val.substring(semicolon + 1, val.length());
      }
      String partialCmd = val;
      int bracketIndex = val.lastIndexOf('[');
      if (bracketIndex >= 0 && bracketIndex < val.length() - 1) {
        partialCmd = val.substring(bracketIndex + 1, val.length());
      } else if (val.startsWith("help ")) {
        // trim off help before processing
        partialCmd = val.substring(5, val.length());
      }
      partialCmd = partialCmd.trim();
      if (isAlphaNumeric(partialCmd)) {
        return partialCmd;
      }
      return "";
    }
  }

  /** Determine if name is alphanumeric, returns false if it does not start with a letter or colon. Colons are allowed.
   *
   * @param name The name of the string to check
   * @return true if the name is alphanumeric, false otherwise
   */
  public boolean isAlphaNumeric(String name) {
    if (!Strings.isValid(name)) {
      return false;
    } else if (!Character.isLetter(name.charAt(0)) && name.charAt(0) != ':') {
      return false;
    }
    for (int ii = 0; ii < name.length(); ii++) {
      char c = name.charAt(ii);
      if (!Strings.isAlphaNumeric(c) && c != ':') {
        return false;
      }
    }
    return true;
  }

  public boolean isHintsVisible() {
    return m_hints.isHintsPopupVisible();
  }

  public boolean isHintsVisibleAndSelected() {
    return isHintsVisible() && isHintsSelected();
  }

  public boolean isHintsSelected() {
    return getSelectedHint() != null;
  }

  public Object getSelectedHint() {
    return m_hints.getSelectedHint();
  }

  /**
   * Lists Tcl commands matching the glob cmdStart + "*"; for "get_c", it runs "rdi::info_commands
   * {get_c*}". Returns null while a command is running, or when the call fails or finds nothing.
   * Otherwise the names are split on spaces and sorted.
   */
  public static String[] getCommandList(String cmdStart) {
    CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
    if (HSystem.isCommandRunning()) {
      return null;
    }
    int ret = cmdProc.execDontEchoTclCommand("rdi::info_commands {" + cmdStart + "*}");
    if (ret == 0) {
      String result = cmdProc.getResult();
      if (result == null || result.length() <= 0) {
        // do nothing
      } else {
        String[] cmds = result.split(" ", 0);
        Arrays.sort(cmds);
        return cmds;
      }
    }
    return null;
  }

  /**
   * Fills a StringVector through its pointer with task names from tcltasksi and returns them as a
   * list.
   */
  public static ArrayList<String> getVivadoCommandList() {
    StringVector cmds = new StringVector();
    tcltasksi.getTaskNames(cmds.getCPtr());
    return cmds.toList();
  }

  /**
   * Draws each entry without its first prefix-length characters; an entry no longer than the
   * prefix is drawn unchanged.
   */
  private static class TclRemovePrefixCellRenderer extends DefaultListCellRenderer {
    private int m_prefixIndex;

    private TclRemovePrefixCellRenderer(String prefix) {
      m_prefixIndex = prefix.length();
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      String str = (String)value;
      if (m_prefixIndex < str.length()) {
        str = str.substring(m_prefixIndex, str.length());
      }
      return super.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
    }
  }

  /**
   * The multi-line editor. Enter runs _processEnter instead of inserting a newline; _processEnter
   * inserts the newline itself when it does not run the command.
   */
  private class TclMultiLineField extends HTextArea {
    private TclMultiLineField(HResource resource) {
      super(false, false, resource);
      this.setFont(getDefaultFont());
      final Action actionDelegate = new AbstractAction() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          _processEnter();
        }
      };
      // The action key currently bound to Enter is looked up and its action replaced, so any other
      // keystroke bound to the same key also calls _processEnter.
      Object actionCommand = getInputMap(JComponent.WHEN_FOCUSED).get( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
      this.getActionMap().put( actionCommand, actionDelegate );
    }

    @Override
    public Insets getInsets() {
      Insets insets = super.getInsets();
      insets.left = SwingUtils.scaleSize(5.0F);
      insets.right = HTextFieldUtils.m_rightInset;
      insets.bottom = SwingUtils.scaleSize(4.0F);
      return insets;
    }

    /**
     * Key events pass through the same command handler as in the single-line field.
     */
    protected void processComponentKeyEvent(KeyEvent keyEvent) {
      if (!_processCommandFieldKeyEvent(keyEvent)) {
        super.processComponentKeyEvent(keyEvent);
      }
    }

  }
}
