// Stand-in for the outside component library: handles the keys of a code editor.
package com.jidesoft.editor.action;

import com.jidesoft.editor.CodeEditor;

import javax.swing.*;
import javax.swing.text.DefaultEditorKit;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/** Runs the editor action bound to a key stroke; the actions are kept by name. */
public class InputHandler extends KeyAdapter {
  /** The actions by name. */
  public static final Hashtable<String, Action> ACTIONS = new Hashtable<>();
  public static final Action CLIP_COPY = editorAction(CodeEditor::clipboardCopy);
  public static final Action CLIP_CUT = editorAction(CodeEditor::clipboardCut);
  public static final Action CLIP_PASTE = editorAction(CodeEditor::clipboardPaste);
  public static final Action FIND_NEXT = editorAction(e -> find(e, true));
  public static final Action FIND_PREVIOUS = editorAction(e -> find(e, false));
  private final Map<KeyStroke, Object> m_bindings = new HashMap<>();
  /** The last action run through a key (for "Repeat"). */
  private static Action ms_last;
  /** Actions taken out by removeAction. */
  private static final java.util.Set<Action> ms_removed = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

  static {
    ACTIONS.put("Clipboard Copy", CLIP_COPY);
    ACTIONS.put("Clipboard Cut", CLIP_CUT);
    ACTIONS.put("Clipboard Paste", CLIP_PASTE);
    ACTIONS.put("Find Next", FIND_NEXT);
    ACTIONS.put("Find Previous", FIND_PREVIOUS);
    ACTIONS.put("Undo", editorAction(CodeEditor::undo));
    ACTIONS.put("Redo", editorAction(CodeEditor::redo));
    ACTIONS.put("Select All", editorAction(CodeEditor::selectAll));
    ACTIONS.put("Duplication Selection", editorAction(CodeEditor::duplicateSelection));
    ACTIONS.put("Line Comments", editorAction(CodeEditor::lineComments));
    ACTIONS.put("Block Comments", editorAction(CodeEditor::blockComments));
    ACTIONS.put("Replace", editorAction(CodeEditor::replace));
    ACTIONS.put("Backspace", editorAction(e -> deleteTo(e, e.getCaretPosition() - 1)));
    ACTIONS.put("Delete", editorAction(e -> deleteTo(e, e.getCaretPosition() + 1)));
    ACTIONS.put("Delete to Word Start", editorAction(e -> deleteTo(e, wordEdge(e, false))));
    ACTIONS.put("Delete to Word End", editorAction(e -> deleteTo(e, wordEdge(e, true))));
    ACTIONS.put("Delete Current Line", editorAction(e -> {
      if (e.isEditable()) { e.selectLine(e.getLineNumber(e.getCaretPosition())); e.setSelectedText(""); }
    }));
    ACTIONS.put("Expand All", editorAction(CodeEditor::expandAll));
    ACTIONS.put("Collapse All", editorAction(CodeEditor::collapseAll));
    ACTIONS.put("Escape", editorAction(e -> e.select(e.getCaretPosition())));
    // Caret moves and selections: the Swing text actions of the editor's text area.
    String[][] textActions = {{"Insert Line Break", DefaultEditorKit.insertBreakAction},
        {"Move Caret to Line Start", DefaultEditorKit.beginLineAction}, {"Move Caret to Line End", DefaultEditorKit.endLineAction},
        {"Select to Line Start", DefaultEditorKit.selectionBeginLineAction}, {"Select to Line End", DefaultEditorKit.selectionEndLineAction},
        {"Select to Document Start", DefaultEditorKit.selectionBeginAction}, {"Select to Document End", DefaultEditorKit.selectionEndAction},
        {"Page Up", DefaultEditorKit.pageUpAction}, {"Page Down", DefaultEditorKit.pageDownAction},
        {"Select to Previous Page", "selection-page-up"}, {"Select to Next Page", "selection-page-down"},
        {"Move Caret to Previous Char", DefaultEditorKit.backwardAction}, {"Select Previous Char", DefaultEditorKit.selectionBackwardAction},
        {"Move Caret to Previous Word", DefaultEditorKit.previousWordAction}, {"Select Previous Word", DefaultEditorKit.selectionPreviousWordAction},
        {"Move Caret to Next Char", DefaultEditorKit.forwardAction}, {"Select Next Char", DefaultEditorKit.selectionForwardAction},
        {"Move Caret to Next Word", DefaultEditorKit.nextWordAction}, {"Select Next Word", DefaultEditorKit.selectionNextWordAction},
        {"Move Caret to Previous Line", DefaultEditorKit.upAction}, {"Select Previous Line", DefaultEditorKit.selectionUpAction},
        {"Move Caret to Next Line", DefaultEditorKit.downAction}, {"Select Next Line", DefaultEditorKit.selectionDownAction},
        {"Select Word at Caret", DefaultEditorKit.selectWordAction}};
    for (final String[] pair : textActions) {
      ACTIONS.put(pair[0], editorAction(e -> {
        Action a = e.getPainter().getActionMap().get(pair[1]);
        if (a != null) a.actionPerformed(new ActionEvent(e.getPainter(), ActionEvent.ACTION_PERFORMED, pair[1]));
      }));
    }
    ACTIONS.put("Split Line", editorAction(e -> { int c = e.getCaretPosition(); e.setSelectedText("\n"); e.setCaretPosition(c); }));
    ACTIONS.put("Start New Line", editorAction(e -> {
      e.setCaretPosition(e.getLineEndOffset(e.getLineNumber(e.getCaretPosition()))); e.setSelectedText("\n");
    }));
    ACTIONS.put("Join Lines", editorAction(e -> {
      int line = e.getLineNumber(e.getCaretPosition());
      if (line + 1 >= e.getLineCount()) return;
      int end = e.getLineEndOffset(line), next = e.getLineStartOffset(line + 1);
      String text = e.getText();
      while (next < text.length() && Character.isWhitespace(text.charAt(next)) && text.charAt(next) != '\n') next++;
      e.select(end, next); e.setSelectedText(" ");
    }));
    ACTIONS.put("Toggle Insert/Overwrite", editorAction(e -> e.setOverwriteEnabled(!e.isOverwriteEnabled())));
    ACTIONS.put("Goto Line", editorAction(e -> {
      String line = JOptionPane.showInputDialog(e, "Line number:", "Go to Line", JOptionPane.PLAIN_MESSAGE);
      try { e.gotoLine(Math.max(0, Math.min(e.getLineCount() - 1, Integer.parseInt(line.trim()) - 1))); } catch (RuntimeException ex) { /* no line given */ }
    }));
    ACTIONS.put("Select to Matching Bracket", editorAction(InputHandler::selectToMatchingBracket));
    ACTIONS.put("Clipboard Paste with Dialog", editorAction(CodeEditor::clipboardPaste));
    ACTIONS.put("Find Next Occurrence", FIND_NEXT);
    ACTIONS.put("Find Previous Occurrence", FIND_PREVIOUS);
    ACTIONS.put("Quick Search", editorAction(e -> e.getSearchable().showPopup("")));
    ACTIONS.put("Repeat", editorAction(e -> { if (ms_last != null) ms_last.actionPerformed(new ActionEvent(e, ActionEvent.ACTION_PERFORMED, "Repeat")); }));
    ACTIONS.put("Toggle Case", editorAction(e -> {
      String t = e.getSelectedText();
      if (t != null && !t.isEmpty()) { int s0 = e.getSelectionStart(); e.setSelectedText(t.equals(t.toUpperCase()) ? t.toLowerCase() : t.toUpperCase()); e.select(s0, s0 + t.length()); }
    }));
    ACTIONS.put("Fold Selection", editorAction(e -> {
      if (e.getSelectionStart() < e.getSelectionEnd()) { e.getFoldingModel().addFoldingSpan(e.getSelectionStart(), e.getSelectionEnd(), "...").setExpanded(false); e.repaint(); }
    }));
    ACTIONS.put("Expand Folding", editorAction(CodeEditor::expandFolding));
    ACTIONS.put("Collapse Folding", editorAction(CodeEditor::collapseFolding));
  }

  /** Selects from the bracket at the caret to the bracket that matches it. */
  private static void selectToMatchingBracket(CodeEditor e) {
    String text = e.getText(), open = "([{", close = ")]}";
    int c = e.getCaretPosition();
    int at = c < text.length() && (open + close).indexOf(text.charAt(c)) >= 0 ? c : c > 0 && (open + close).indexOf(text.charAt(c - 1)) >= 0 ? c - 1 : -1;
    if (at < 0) return;
    char ch = text.charAt(at);
    boolean forward = open.indexOf(ch) >= 0;
    char mate = forward ? close.charAt(open.indexOf(ch)) : open.charAt(close.indexOf(ch));
    for (int i = at, depth = 0; i >= 0 && i < text.length(); i += forward ? 1 : -1) {
      if (text.charAt(i) == ch) depth++;
      else if (text.charAt(i) == mate && --depth == 0) { e.select(Math.min(at, i), Math.max(at, i) + 1); return; }
    }
  }

  /** Deletes the selection, or else the text between the caret and the offset. */
  private static void deleteTo(CodeEditor e, int offset) {
    if (!e.isEditable()) return;
    if (e.getSelectionStart() == e.getSelectionEnd()) {
      int caret = e.getCaretPosition(), to = Math.max(0, Math.min(offset, e.getDocumentLength()));
      e.select(Math.min(caret, to), Math.max(caret, to));
    }
    e.setSelectedText("");
  }

  /** The offset where the word at the caret ends (or starts), past the blanks beside the caret. */
  private static int wordEdge(CodeEditor e, boolean forward) {
    String text = e.getText();
    int i = e.getCaretPosition(), step = forward ? 1 : -1;
    while (forward ? i < text.length() && Character.isWhitespace(text.charAt(i)) : i > 0 && Character.isWhitespace(text.charAt(i - 1))) i += step;
    while (forward ? i < text.length() && Character.isJavaIdentifierPart(text.charAt(i)) : i > 0 && Character.isJavaIdentifierPart(text.charAt(i - 1))) i += step;
    return i;
  }

  /** An action that runs on the code editor of its event. */
  protected static Action editorAction(final java.util.function.Consumer<CodeEditor> run) {
    return new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        CodeEditor c = getCodeEditor(e);
        if (c != null) run.accept(c);
      }
    };
  }
  private static void find(CodeEditor e, boolean forward) {
    String s = e.getSelectedText();
    if (s == null || s.isEmpty()) return;
    int at = e.getDocument().findNext(new String[]{s}, forward ? e.getSelectionEnd() : e.getSelectionStart() - 1, e.getDocumentLength(), true, forward);
    if (at >= 0) e.select(at, at + s.length());
  }

  /** The code editor an event came from. */
  public static CodeEditor getCodeEditor(EventObject e) {
    Object o = e == null ? null : e.getSource();
    if (o instanceof CodeEditor) return (CodeEditor) o;
    return o instanceof Component ? (CodeEditor) SwingUtilities.getAncestorOfClass(CodeEditor.class, (Component) o) : null;
  }
  public static CodeEditor getCodeEditor(ActionEvent e) { return getCodeEditor((EventObject) e); }

  public static void addAction(String name, Action a) {
    ACTIONS.put(name, a);
    ms_removed.remove(a);
  }
  /** Removes the named action; key bindings to it no longer run it. */
  public static void removeAction(String name) {
    Action a = ACTIONS.remove(name);
    if (a != null) ms_removed.add(a);
  }
  /** The action of a name, or null. */
  public static Action getAction(String name) { return name == null ? null : ACTIONS.get(name); }
  /** Runs an action with the given source and command string. */
  public void executeAction(Action a, Object source, String command) {
    if (a != null && a.isEnabled()) a.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
  }
  public void addKeyBinding(KeyStroke k, Action a) { m_bindings.put(k, a); }
  public void removeKeyBinding(KeyStroke k) { m_bindings.remove(k); }
  /** The action bound to a key stroke, or null. */
  public Object findAction(KeyStroke k) { return m_bindings.get(k); }

  @Override public void keyPressed(KeyEvent e) {
    Object a = findAction(KeyStroke.getKeyStrokeForEvent(e));
    if (a instanceof Action && !ms_removed.contains(a)) {
      if (a != ACTIONS.get("Repeat")) ms_last = (Action) a;
      ((Action) a).actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null, e.getModifiersEx()));
      e.consume();
    }
  }
}
