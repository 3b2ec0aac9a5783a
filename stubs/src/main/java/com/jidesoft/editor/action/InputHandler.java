// Stand-in for the outside component library: handles the keys of a code editor.
package com.jidesoft.editor.action;

import com.jidesoft.editor.CodeEditor;

import javax.swing.*;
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
      ((Action) a).actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null, e.getModifiersEx()));
      e.consume();
    }
  }
}
