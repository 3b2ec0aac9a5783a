/*
 * Subject strings for Message.subject, split into two constant holders whose private constructors
 * block instantiation. FromMonaco and ToMonaco share five values ("save", "getContents",
 * "getLineStartOffset", "getLineText", "saveAllFiles"), so a subject alone does not tell which way
 * a message travels; the holder it came from does. Values are plain strings compared by the
 * receiving side, so renaming a constant is safe but changing its value changes the wire protocol.
 */
package ui.views.texteditor.monaco.internal.websocket.protocol;

public final class MessageSubject {
  private MessageSubject() {}
  
  /**
   * Subjects grouped as coming from Monaco.
   */
  public static final class FromMonaco {
    private FromMonaco() {}

    public static final String INIT = "init";
    public static final String DIRTY = "dirty";
    public static final String SAVE = "save";
    public static final String SAVE_ALL_FILES = "saveAllFiles";
    public static final String GET_CONTENTS = "getContents";
    public static final String SAVE_AS = "saveAs";
    public static final String OPEN_EDITOR = "openEditor";
    public static final String GET_LINE_START_OFFSET = "getLineStartOffset";
    public static final String GET_LINE_TEXT = "getLineText";
    public static final String UNDO_POSSIBLE = "undoPossible";
    public static final String REDO_POSSIBLE = "redoPossible";
    public static final String REQUEST_RESOLVE_FILE = "requestResolveFile";
    public static final String RESPONSE_RESOLVE_FILE = "responseResolveFile";
    public static final String FIND_USAGES = "findUsages";
    public static final String BREAKPOINTS_CHANGED = "breakpointsChanged";
    public static final String FIND_IN_FILES = "findInFiles";
    public static final String REPLACE_IN_FILES = "replaceInFiles";
  }

  /**
   * Subjects grouped as going to Monaco.
   */
  public static final class ToMonaco {
    private ToMonaco() {}

    public static final String SAVE = "save";
    public static final String GET_CONTENTS = "getContents";
    public static final String FIND = "find";
    public static final String CUT = "cut";
    public static final String COPY = "copy";
    public static final String PASTE = "paste";
    public static final String DELETE = "delete";
    public static final String UNDO = "undo";
    public static final String REDO = "redo";
    public static final String COMMENTLINE = "commentLine";
    /**
     * The constant name differs from its value, "setColumnSelection"; search by value when tracing
     * it.
     */
    public static final String COLUMNSELECTION = "setColumnSelection";
    public static final String FORMAT_CODE = "formatCode";
    public static final String SET_SELECTION = "setSelection";
    public static final String SELECT_TEXT = "selectText";
    public static final String SELECT_LINE = "selectLine";
    public static final String CLEAR_SELECTION = "clearSelection";
    public static final String SET_CARET_POSITION = "setCaretPosition";
    public static final String GOTO_LINE = "gotoLine";
    public static final String GET_LINE_START_OFFSET = "getLineStartOffset";
    public static final String GET_LINE_TEXT = "getLineText";
    /**
     * The manager's notifyTextChange sends this same literal when relaying edits, with a payload
     * built by toTextEditMessage.
     */
    public static final String EDIT_TEXT = "editText";
    public static final String BREAKPOINT_TRIGGERED = "breakpointTriggered";
    public static final String SET_BREAKPOINT_LINES = "setBreakpointLines";
    public static final String SET_BREAKABLE_LINES = "setBreakableLines";
    public static final String SET_ZOOM = "setZoom";
    public static final String SET_TEMPLATE = "setTemplate";
    public static final String SAVE_ALL_FILES = "saveAllFiles";
    public static final String UPDATE_THEME = "updateTheme";
    public static final String SHOW_LINE_NUMBERS = "showLineNumbers";
    /**
     * Value is "showMinimap", spelled differently from the constant name.
     */
    public static final String SHOW_MINI_MAP = "showMinimap";
  }
}
