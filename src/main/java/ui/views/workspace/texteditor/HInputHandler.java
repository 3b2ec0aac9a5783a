/*
 * Provides the code editor's input handling: one set of shared Swing Action objects for editing
 * commands (undo and redo, clipboard, find and replace, indenting, comments, whitespace trims,
 * save and save-as, and others), registered by name in the inherited ACTIONS map. A static
 * initializer registers the actions and attaches localized long descriptions to them and to the
 * library's own actions. initTextEditorKeyBindings runs once, from the first constructor call, and
 * copies single-keystroke shortcuts from the editor shortcut schema into one shared InputMap,
 * registers each with the application shortcut manager and sets accelerators on the actions. At
 * run time findAction maps a keystroke to an action name through that InputMap and then to an
 * Action, and executeAction maps an application command to an Action by its key or by a fixed
 * switch. Each action finds the editor it acts on from its ActionEvent, and most also override
 * configureFromEditor to set their enabled state from that editor.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.TextUtils;
import com.jidesoft.editor.action.DefaultInputHandler;
import com.jidesoft.editor.action.EditorShortcutSchema;
import com.jidesoft.editor.action.InputHandler;
import com.jidesoft.editor.caret.CaretModel;
import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.shortcut.Shortcut;
import com.jidesoft.shortcut.ShortcutEvent;
import com.jidesoft.utils.PortingUtils;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.filechooser.helper.HFileChooserHelper;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HToggleButton;
import ui.utils.time.HSwingTimer;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.texteditor.HCodeEditorHolderI;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.workspace.BaseWorkspace;

/**
 * Subclasses the library's default input handler so that its static ACTIONS map and its lookup
 * helpers (getAction, removeAction, executeAction) are reused. Apart from the constructor,
 * findAction and executeAction(CommandName, Object), every member is static, so all instances
 * share one set of actions and one set of key bindings.
 */
@SuppressWarnings({"SpellCheckingInspection", "OverlyComplexClass", "ParameterHidesMemberVariable", "rawtypes", "ProtectedField"})
public class HInputHandler extends DefaultInputHandler {

    // Each constant is a single Action instance shared by every editor. The actions hold no editor
    // themselves; every actionPerformed finds its target editor from the event it receives. Java
    // runs these field initializers before the static block below, so the block can register the
    // instances.
    public static final Action UNDO = new undo();
    public static final Action REDO = new redo();
    public static final Action SAVE = new save();
    public static final Action SAVE_AS = new save_file_as();
    public static final Action COPY = new copy();
    public static final Action CUT = new cut();
    public static final Action PASTE = new paste();
    public static final Action DUPLICATE_SELECTION = new duplicate_selection();
    public static final Action FIND = new find();
    public static final Action REPLACE = new replace();
    public static final Action REFORMAT_CODE = new reformat_code();
    public static final Action INDENT_SELECTION = new indent_selection();
    public static final Action UNINDENT_SELECTION = new unindent_selection();
    public static final Action LINE_COMMENTS = new line_comments();
    public static final Action BLOCK_COMMENTS = new block_comments();
    public static final Action DELETE = new delete();
    public static final Action DOCUMENT_HOME = new goto_start();
    public static final Action DOCUMENT_END = new goto_end();
    public static final Action SELECT_ALL = new select_all();
    public static final Action CHANGE_TAB_SPEC = new change_tabs();
    public static final Action COLUMN_SELECTION = new column_selection();
    public static final Action TRIM_TRAILING = new trim_trailing();
    public static final Action TRIM_LEADING = new trim_leading();
    public static final Action TRIM_LEADING_AND_TRAILING = new trim_leading_and_trailing();
    public static final Action SPACE_TO_TAB = new space_to_tab();
    public static final Action TAB_TO_SPACE = new tab_to_space();
    public static final Action SHOW_SPECIAL_CHARACTERS = new show_special_char();
    public static final Action SHOW_LINE_NUMBERS = new show_line_numbers();

    // The handler installed as the default for all code editors; it stays null until init first
    // runs.
    private static HInputHandler ms_inputHandler;

    static {
        // put replaces any entry the superclass already stored under the same name, so name
        // lookups through getAction and findAction return these implementations. The names must
        // match the shortcut schema keys, because initTextEditorKeyBindings uses the same strings
        // both to bind keystrokes and to fetch accelerators.
        ACTIONS.put("Undo", UNDO);
        ACTIONS.put("Redo", REDO);
        ACTIONS.put("save_file", SAVE);
        ACTIONS.put("save_file_as", SAVE_AS);
        ACTIONS.put("Clipboard Cut", CUT);
        ACTIONS.put("Clipboard Copy", COPY);
        ACTIONS.put("Clipboard Paste", PASTE);
        ACTIONS.put("Duplication Selection", DUPLICATE_SELECTION);
        ACTIONS.put("Find", FIND);
        ACTIONS.put("Replace", REPLACE);
        ACTIONS.put("Reformat Code", REFORMAT_CODE);
        ACTIONS.put("Indent Selection", INDENT_SELECTION);
        ACTIONS.put("Unindent Selection", UNINDENT_SELECTION);
        ACTIONS.put("Line Comments", LINE_COMMENTS);
        ACTIONS.put("Block Comments", BLOCK_COMMENTS);
        ACTIONS.put("Delete", DELETE);
        ACTIONS.put("Move Caret to Document Start", DOCUMENT_HOME);
        ACTIONS.put("Move Caret to Document End", DOCUMENT_END);
        ACTIONS.put("Select All", SELECT_ALL);
        ACTIONS.put("Change Tabs", CHANGE_TAB_SPEC);
        ACTIONS.put("Toggle Column Selection Mode", COLUMN_SELECTION);


        // Every name below must already be a key in ACTIONS, either from the superclass or from
        // the puts above, or setLocalizedDescription throws. The descriptions are set here so that
        // initTextEditorKeyBindings can later copy them into UIManager as shortcut descriptions.
        String tip = "Backspace";
        setLocalizedDescription(tip, RDIResource.HInputHandler_BACKSPACE);
        tip = "Delete to Word Start";
        setLocalizedDescription(tip, RDIResource.HInputHandler_DELETE_TO_WORD_START);
        tip = "Delete";
        setLocalizedDescription(tip, RDIResource.HInputHandler_DELETE);
        tip = "Delete to Word End";
        setLocalizedDescription(tip, RDIResource.HInputHandler_DELETE_TO_WORD_END);
        tip = "Delete Current Line";
        setLocalizedDescription(tip, RDIResource.HInputHandler_DELETE_CURRENT_LINE);
        tip = "Insert Line Break";
        setLocalizedDescription(tip, RDIResource.HInputHandler_INSERT_LINE_BREAK);
        tip = "Split Line";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SPLIT_LINE);
        tip = "Start New Line";
        setLocalizedDescription(tip, RDIResource.HInputHandler_START_NEW_LINE);
        tip = "Indent Selection";
        setLocalizedDescription(tip, RDIResource.HInputHandler_INDENT_SELECTION);
        tip = "Unindent Selection";
        setLocalizedDescription(tip, RDIResource.HInputHandler_UNINDENT_SELECTION);
        tip = "Join Lines";
        setLocalizedDescription(tip, RDIResource.HInputHandler_JOIN_LINES);
        tip = "Toggle Insert/Overwrite";
        setLocalizedDescription(tip, RDIResource.HInputHandler_TOGGLE_INSERT_OVERWRITE);
        tip = "Toggle Column Selection Mode";
        setLocalizedDescription(tip, RDIResource.HInputHandler_TOGGLE_COLUMN_SELECTION_MODE);
        tip = "Move Caret to Line Start";
        setLocalizedDescription(tip, RDIResource.HInputHandler_MOVE_CARET_TO_LINE_START);
        tip = "Move Caret to Line End";
        setLocalizedDescription(tip, RDIResource.HInputHandler_MOVE_CARET_TO_LINE_END);
        tip = "Select All";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_ALL);
        tip = "Select to Line Start";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_TO_LINE_START);
        tip = "Select to Line End";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_TO_LINE_END);
        tip = "Move Caret to Document Start";
        setLocalizedDescription(tip, RDIResource.HInputHandler_MOVE_CARET_TO_DOCUMENT_START);
        tip = "Move Caret to Document End";
        setLocalizedDescription(tip, RDIResource.HInputHandler_MOVE_CARET_TO_DOCUMENT_END);
        tip = "Select to Document Start";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_TO_DOCUMENT_START);
        tip = "Select to Document End";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_TO_DOCUMENT_END);
        tip = "Page Up";
        setLocalizedDescription(tip, RDIResource.HInputHandler_PAGE_UP);
        tip = "Page Down";
        setLocalizedDescription(tip, RDIResource.HInputHandler_PAGE_DOWN);
        tip = "Select to Previous Page";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_TO_PREVIOUS_PAGE);
        tip = "Select to Next Page";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_TO_NEXT_PAGE);
        tip = "Move Caret to Previous Char";
        setLocalizedDescription(tip, RDIResource.HInputHandler_MOVE_CARET_TO_PREVIOUS_CHAR);
        tip = "Select Previous Char";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_PREVIOUS_CHAR);
        tip = "Move Caret to Previous Word";
        setLocalizedDescription(tip, RDIResource.HInputHandler_MOVE_CARET_TO_PREVIOUS_WORD);
        tip = "Select Previous Word";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_PREVIOUS_WORD);
        tip = "Move Caret to Next Char";
        setLocalizedDescription(tip, RDIResource.HInputHandler_MOVE_CARET_TO_NEXT_CHAR);
        tip = "Select Next Char";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_NEXT_CHAR);
        tip = "Move Caret to Next Word";
        setLocalizedDescription(tip, RDIResource.HInputHandler_MOVE_CARET_TO_NEXT_WORD);
        tip = "Select Next Word";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_NEXT_WORD);
        tip = "Move Caret to Previous Line";
        setLocalizedDescription(tip, RDIResource.HInputHandler_MOVE_CARET_TO_PREVIOUS_LINE);
        tip = "Select Previous Line";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_PREVIOUS_LINE);
        tip = "Move Caret to Next Line";
        setLocalizedDescription(tip, RDIResource.HInputHandler_MOVE_CARET_TO_NEXT_LINE);
        tip = "Select Next Line";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_NEXT_LINE);
        tip = "Goto Line";
        setLocalizedDescription(tip, RDIResource.HInputHandler_GOTO_LINE);
        tip = "Select Word at Caret";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_WORD_AT_CARET);
        tip = "Select to Matching Bracket";
        setLocalizedDescription(tip, RDIResource.HInputHandler_SELECT_TO_MATCHING_BRACKET);
        tip = "Duplication Selection";
        setLocalizedDescription(tip, RDIResource.HInputHandler_DUPLICATION_SELECTION);
        tip = "Line Comments";
        setLocalizedDescription(tip, RDIResource.HInputHandler_LINE_COMMENTS);
        tip = "Block Comments";
        setLocalizedDescription(tip, RDIResource.HInputHandler_BLOCK_COMMENTS);
        tip = "Undo";
        setLocalizedDescription(tip, RDIResource.HInputHandler_UNDO);
        tip = "Redo";
        setLocalizedDescription(tip, RDIResource.HInputHandler_REDO);
        tip = "Clipboard Copy";
        setLocalizedDescription(tip, RDIResource.HInputHandler_CLIPBOARD_COPY);
        tip = "Clipboard Paste";
        setLocalizedDescription(tip, RDIResource.HInputHandler_CLIPBOARD_PASTE);
        tip = "Clipboard Paste with Dialog";
        setLocalizedDescription(tip, RDIResource.HInputHandler_CLIPBOARD_PASTE_WITH_DIALOG);
        tip = "Clipboard Cut";
        setLocalizedDescription(tip, RDIResource.HInputHandler_CLIPBOARD_CUT);
        tip = "Find";
        setLocalizedDescription(tip, RDIResource.HInputHandler_FIND);
        tip = "Find Next Occurrence";
        setLocalizedDescription(tip, RDIResource.HInputHandler_FIND_NEXT_OCCURRENCE);
        tip = "Find Previous Occurrence";
        setLocalizedDescription(tip, RDIResource.HInputHandler_FIND_PREVIOUS_OCCURRENCE);
        tip = "Replace";
        setLocalizedDescription(tip, RDIResource.HInputHandler_REPLACE_TEXT);
        tip = "Quick Search";
        setLocalizedDescription(tip, RDIResource.HInputHandler_QUICK_SEARCH);
        tip = "Repeat";
        setLocalizedDescription(tip, RDIResource.HInputHandler_REPEAT);
        tip = "Toggle Case";
        setLocalizedDescription(tip, RDIResource.HInputHandler_TOGGLE_CASE);
        tip = "Fold Selection";
        setLocalizedDescription(tip, RDIResource.HInputHandler_FOLD_SELECTION);
        tip = "Expand Folding";
        setLocalizedDescription(tip, RDIResource.HInputHandler_EXPAND_FOLDING);
        tip = "Collapse Folding";
        setLocalizedDescription(tip, RDIResource.HInputHandler_COLLAPSE_FOLDING);
        tip = "Expand All";
        setLocalizedDescription(tip, RDIResource.HInputHandler_EXPAND_ALL);
        tip = "Collapse All";
        setLocalizedDescription(tip, RDIResource.HInputHandler_COLLAPSE_ALL);
        tip = "Escape";
        setLocalizedDescription(tip, RDIResource.HInputHandler_ESCAPE);
    }

    // Overwrites the long description of an action that is already registered. The literal
    // "LongDescription" is the value of Action.LONG_DESCRIPTION. An exception thrown while the
    // static block runs fails class initialization, so a renamed or removed action becomes visible
    // at startup rather than later as a missing tooltip.
    private static void setLocalizedDescription(String actionKey, HResource resource) {
        if (!ACTIONS.keySet().contains(actionKey)) {
            throw new IllegalStateException("tip " + actionKey + " has no matching action - did the action name change or was the action removed?");
        }
            Action action = (Action) ACTIONS.get(actionKey);
            action.putValue("LongDescription", HResourceUtils.getDescription(resource));
    }

    // Holds the shared InputMap of editor keystrokes. The anonymous empty JComponent only provides
    // an InputMap, and it is the component passed to each registered shortcut target. Being
    // static, it serves every HInputHandler instance, and its null state also marks whether the
    // bindings have been built yet.
    protected static JComponent m_keyBindings = null;

    /**
     * Initialize the key bindings registered in {@code HShortcutManager} for the text editor.
     */
    @SuppressWarnings({"rawtypes"})
    public static void initTextEditorKeyBindings() {
        // The bindings are built only once, so constructing further handlers does not register
        // duplicate shortcut targets.
        if (m_keyBindings == null) {
            m_keyBindings = new JComponent() {
            };
            HShortcutManager scmgr = HShortcutManager.sharedInstance();
            // m_keyBindings is already assigned at this point, so if the manager is null the map
            // stays empty and later calls skip the whole block rather than retrying.
            if (scmgr == null) {
                return;
            }
            // Starts from a fresh default editor schema; the changes below apply to this copy
            // before its shortcuts are read.
            EditorShortcutSchema editorSchema = new EditorShortcutSchema();
            // remove "Fold Selection" from the schema and from the actions
            HShortcutManager.removeShortcuts(editorSchema, "Fold Selection");
            // ACTIONS is changed as well, so neither findAction nor getAction can reach the
            // removed action. The static block has already set its description, which is why the
            // earlier description lookup for "Fold Selection" did not throw.
            removeAction("Fold Selection");
            // rename
            Pair<String, String> fromTo = new Pair("Toggle Rectangular Selection", "Toggle Column Selection Mode");
            // After the rename, the schema key matches "Toggle Column Selection Mode", the name
            // under which COLUMN_SELECTION is registered and its accelerator is fetched.
            HShortcutManager.renameShortcut(editorSchema, fromTo);
            // For each shortcut, register a target whose origin is "Text Editor",
            // action is the shortcut's action, and whose component is m_keyBindings,
            // the default InputHandler for editors.
            // Also, be sure to update the caption, description, origin, etc.
            for (String actionMapKey : editorSchema.getShortcutKeys()) {
                // One action name can have several shortcuts in the schema, and each is handled on
                // its own.
                for (Shortcut shortcut : editorSchema.getShortcuts(actionMapKey)) {
                    if (shortcut instanceof KeyboardShortcut) {
                        KeyboardShortcut kbs = (KeyboardShortcut) shortcut;
                        KeyStroke[] keyStrokes = kbs.getKeyStrokes();
                        // Only keyboard shortcuts made of exactly one non-null keystroke are
                        // bound; multi-keystroke sequences and other shortcut kinds are skipped,
                        // because the InputMap maps single KeyStrokes.
                        if (keyStrokes != null && keyStrokes.length == 1 && keyStrokes[0] != null) {
                            // For the key "Undo" the prefix is the manager's action prefix
                            // followed by "Undo.", giving the caption key prefix plus
                            // "Undo.caption" and the description key prefix plus
                            // "Undo.description".
                            String actionPrefix = HShortcutManager.getActionPrefix() + actionMapKey + ".";
                            // update caption
                            String captionKey = actionPrefix + "caption";
                            String caption = scmgr.getCaption(actionMapKey);
                            // When the manager knows no caption, the raw action name becomes the
                            // caption in UIManager, so the origin built below always has a label.
                            if (caption == null) {
                                UIManager.put(captionKey, actionMapKey);
                            }
                            // update description
                            String descriptionKey = actionPrefix + "description";
                            Object description = UIManager.get(descriptionKey);
                            // A description already in UIManager is kept. Otherwise the action
                            // name is stored first and then replaced by the action's long
                            // description if that is a valid string, such as one set by
                            // setLocalizedDescription.
                            if (description == null) {
                                UIManager.put(descriptionKey, actionMapKey);
                                Action action = (Action) ACTIONS.get(actionMapKey);
                                if (action != null) {
                                    Object actionDescription = action.getValue(Action.LONG_DESCRIPTION);
                                    if (Strings.isValid(actionDescription)) {
                                        UIManager.put(descriptionKey, actionDescription);
                                    }
                                }
                            }
                            // target name
                            String targetName = actionMapKey.replace(' ', '_').toLowerCase() + "_editor";
                            // update origin
                            String targetPrefix = HShortcutManager.getTargetPrefix() + targetName + ".";
                            // Example: for "Clipboard Copy" the target name is
                            // "clipboard_copy_editor", and the origin key is the target prefix
                            // plus "clipboard_copy_editor.origin".
                            String originKey = targetPrefix + "origin";
                            // The origin pairs the fixed group label "Text Editor" with the
                            // caption resolved above.
                            Object[] origin = new Object[]{"Text Editor", UIManager.get(captionKey)};
                            UIManager.put(originKey, origin);

                            // what if it already has another registered input for the keystroke?
                            Object conflictingAction = m_keyBindings.getInputMap().get(keyStrokes[0]);
                            // Any action name previously bound to this keystroke is saved first,
                            // so it can be restored below when the manager assigns this action a
                            // different key.
                            m_keyBindings.getInputMap().put(keyStrokes[0], actionMapKey);
                            // Each target ties the target name and action name to the shared
                            // component. On a shortcut change the adapter's default handling runs
                            // first, then the matching Action's accelerator is refreshed so that
                            // menus show the new key.
                            scmgr.registerShortcutTarget(new ShortcutTargetAdapter(targetName, actionMapKey, m_keyBindings) {
                                @Override
                                public void shortcutChanged(ShortcutEvent e) {
                                    super.shortcutChanged(e);
                                    HInputHandler.updateDelegateShortcuts(e.getCommand());
                                }
                            });
                            KeyStroke ks = scmgr.getAccelerator(actionMapKey);
                            // The earlier binding is put back only when it was an action name and
                            // the manager's accelerator for this action is not the same KeyStroke
                            // instance as the schema's keystroke; otherwise the new binding stays.
                            if (conflictingAction instanceof String) {
                                if (ks != keyStrokes[0]) {
                                    m_keyBindings.getInputMap().put(keyStrokes[0], conflictingAction);
                                }
                            }
                        }
                    }
                }
            }


            // Accelerators are copied to the actions once, on first initialization; later changes
            // arrive through updateDelegateShortcuts. The listed names must be the ones used for
            // registration in the static block; for example SAVE uses "save_file". Constants
            // missing from this list, such as CHANGE_TAB_SPEC and the trim actions, get no
            // accelerator here.
            UNDO.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Undo"));
            REDO.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Redo"));
            SAVE.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("save_file"));
            SAVE_AS.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("save_file_as"));
            CUT.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Clipboard Cut"));
            COPY.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Clipboard Copy"));
            PASTE.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Clipboard Paste"));
            DUPLICATE_SELECTION.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Duplication Selection"));
            FIND.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Find"));
            REPLACE.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Replace"));
            REFORMAT_CODE.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Reformat Code"));
            INDENT_SELECTION.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Indent Selection"));
            UNINDENT_SELECTION.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Unindent Selection"));
            LINE_COMMENTS.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Line Comments"));
            BLOCK_COMMENTS.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Block Comments"));
            DELETE.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Delete"));
            DOCUMENT_HOME.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Move Caret to Document Start"));
            DOCUMENT_END.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Move Caret to Document End"));
            SELECT_ALL.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Select All"));
            COLUMN_SELECTION.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("Toggle Column Selection Mode"));
        }
    }

    /**
     * Returns an enumeration of all available actions.
     *
     * @return an enumeration of all available actions.
     */
    @SuppressWarnings({"unchecked"})
    public static Enumeration<String> getActions() {
        // The enumeration covers every key in the shared ACTIONS map, so it includes the
        // superclass's entries as well as those registered here, minus "Fold Selection" once the
        // bindings have been built.
        return ACTIONS.keys();
    }

    /**
     * Creates the global text editor key bindings and makes them the default for all code editors.
     */
    public static void init() {
        // Lazy creation: the first call builds the handler, whose constructor also builds the key
        // bindings, and installs it in the code editor defaults; later calls change nothing.
        if (ms_inputHandler == null) {
            ms_inputHandler = new HInputHandler();
            HCodeEditorDefaultSettings.getDefaults().setInputHandler(ms_inputHandler);
        }
    }

    /**
     * Returns the global text editor key bindings.
     *
     * @return the global text editor key bindings.
     */
    public static HInputHandler getGlobal() {
        // Calling init first means callers never get null here.
        init();
        return ms_inputHandler;
    }

    /**
     * Creates a new InputHandler and initializes the text editor key bindings.
     */
    public HInputHandler() {
        super();

        // Safe to call from every constructor, since it builds the shared bindings only when
        // m_keyBindings is still null.
        initTextEditorKeyBindings();
    }

    /**
     * Returns the action associated with this keystroke.
     *
     * @param keyStroke keys the key stroke to find a corresponding action for
     * @return Object
     * @see com.jidesoft.editor.action.InputHandler#findAction(javax.swing.KeyStroke)
     */
    @Override
    public Object findAction(KeyStroke keyStroke) {
        // Keystroke lookup is in two steps: the shared InputMap gives the bound action name, and
        // the inherited getAction turns that name into the Action from ACTIONS. An unbound
        // keystroke, or a name no longer in ACTIONS, yields null.
        Object actionMapKey = m_keyBindings.getInputMap().get(keyStroke);
        return (actionMapKey != null) ? getAction(actionMapKey.toString()): null;
    }

    /**
     * Executes the provided command.
     *
     * @param cmd    the command to run.
     * @param source the object issuing the command.
     */

    public void executeAction(CommandName cmd, Object source) {
        Action a;

        // The command's key is tried first as an ACTIONS name; only if that finds nothing does the
        // RDICommands switch run. If neither gives an action, the command is silently ignored.
        if (((a = getAction(cmd.getKey())) != null) ||
                ((a = getAction(cmd)) != null)) {
            executeAction(a, source, cmd.getKey());
        }
    }

    /**
     * based on a RDICommands value returns the corresponding action.
     *
     * @param commandName - the command
     * @return Action - the Action associated with the command
     */
    private Action getAction(CommandName commandName) {
        Action action = null;
        // there actions that do not have a command associated with them and commands
        // that do not have actions. Look at commands defined here as being
        // associated with actions.
        RDICommands pacmd = (RDICommands) commandName;
        // The command is cast to RDICommands, so every CommandName passed here must be an
        // RDICommands constant.
        switch (pacmd) {
            case UNDO:
                action = UNDO;
                break;
            case REDO:
                action = REDO;
                break;
            case CUT:
                // Cut, copy and paste map to the clipboard actions inherited from the superclass,
                // not to the CUT, COPY and PASTE constants declared here.
                action = CLIP_CUT;
                break;
            case COPY:
                action = CLIP_COPY;
                break;
            case PASTE:
                action = CLIP_PASTE;
                break;
            case DELETE:
                action = DELETE;
                break;
            case FIND:
                action = FIND;
                break;
            // Any other command has no editor action and yields null, which makes executeAction do
            // nothing.
            default:
                break;
        }

        return action;
    }

    /**
     * Finds the {@link BaseTab} for the source of an action event: the editor's tab,
     * the tab itself, or the tab of the enclosing {@link HInternalFrame} (also reached
     * through the invoker of a popup menu).
     *
     * @param evt The event that initiated the action.
     * @return The tab associated with the initiated action, or null.
     */
    protected static BaseTab getBaseTab(ActionEvent evt) {
        if (evt != null) {
            Object source = evt.getSource();
            // CodeEditor is a Swing component, so an editor would also match the Component branch
            // and resolve through its frame; testing it first makes the editor report its own tab.
            if (source instanceof HCodeEditor) { // be sure to check this first!!!
                HCodeEditor editor = (HCodeEditor) source;
                return editor.getBaseTab();
            } else if (source instanceof BaseTab) {
                return (BaseTab) source;
            } else if (source instanceof Component) {
                // For any other component, the tab comes from the nearest enclosing
                // HInternalFrame.
                HInternalFrame view = (HInternalFrame) SwingUtilities.getAncestorOfClass(HInternalFrame.class, (Component) source);
                if (view == null) {
                    // Menu items in a popup are not descendants of the frame, so the search
                    // restarts from the component that opened the popup. With no popup, c is null
                    // and Swing's ancestor lookup returns null, so the result is null.
                    JPopupMenu popup = (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, (Component) source);
                    Component c = (popup != null) ? popup.getInvoker() : null;
                    view = (HInternalFrame) SwingUtilities.getAncestorOfClass(HInternalFrame.class, c);
                }
                if (view != null) {
                    return view.getBaseTab();
                }
            }
        }

        return null;
    }

    /**
     * Updates the accelerator for the action in the delegate.
     *
     * @param actionMapKey represents the action for which to update the accelerator.
     */
    protected static void updateDelegateShortcuts(String actionMapKey) {
        // Called from the shortcut listener with the changed action name. It rereads the current
        // accelerator from the manager, and names with no Action in ACTIONS are ignored.
        Action action = getAction(actionMapKey);
        if (action != null) {
            action.putValue(Action.ACCELERATOR_KEY, HShortcutManager.sharedInstance().getAccelerator(actionMapKey));
        }
    }

    // Adapts an application command to an editor action by running that command on the tab's
    // command handler instead of calling the editor directly.
    protected static class TabCommand extends HCodeEditorActionDelegate {

        private CommandName m_cmd;

        public TabCommand(CommandName cmd) {
            m_cmd = cmd;
        }

        /**
         * Routes the event to the proper command in the commandhandler
         * of the editor. If the command handler does not have an UNDO
         * command for example, nothing should happen.
         *
         * @param e the ActionEvent to react to - ActionEvent must contain
         *          a reference to the baseTab that is doing the firing
         */

        @Override
        public void actionPerformed(ActionEvent e) {
            // The tab is found by the getBaseTab rules, so the event source must be an editor, a
            // tab or a component inside a frame or a popup.
            BaseTab tab = getBaseTab(e);

            CommandHandler cmd = tab.findCommand(m_cmd);
            // The command runs only when the tab has a handler for it and the handler reports that
            // it can run; otherwise nothing happens.
            if (cmd != null && cmd.canRunCommand()) {
                cmd.runCommand();
            }
        }
    }

    /* *
     * Implementation Note:
     *
     * In the following code there are many references to Action methods.
     * Quoting from the Action interface:
     *
     * "Actions provide four things beyond the ActionListener interface:
     *
     * String-keyed fields with storage for common Action settings
     *
     * Emulation methods for all common JMenuItem/JButton methods
     *
     * A list of event listeners (implicitly managed)
     *
     * An enabled property"
     *
     * With respect to the first bullet above, there are place-holders such as:
     *
     * public static final String ACCELERATOR_KEY = "AcceleratorKey";
     * public static final String ACTION_COMMAND_KEY = "ActionCommandKey";
     * public static final String LONG_DESCRIPTION = "LongDescription";
     * public static final String NAME = "Name";
     * public static final String SHORT_DESCRIPTION = "ShortDescription";
     * public static final String SMALL_ICON = "SmallIcon";
     *
     * This is a centralized place where editor-oriented actions are declared.
     */

    private static class undo extends HCodeEditorActionDelegate {

        /**
         * Caption, description and icons come from the UNDO command and icon definitions, so menus
         * and toolbars built from this Action match the command elsewhere in the UI.
         */
        private undo() {
            putValue(Action.ACTION_COMMAND_KEY, "Undo");
            putValue(Action.LONG_DESCRIPTION, RDICommands.UNDO.getDescription());
            putValue(Action.SHORT_DESCRIPTION, RDICommands.UNDO.getCaption());
            putValue(Action.LARGE_ICON_KEY, HIcon.UNDO.getIcon());
            putValue(Action.SMALL_ICON, HIcon.UNDO.getMenuIcon());
        }

        /**
         * Undoes the last edit in the code editor, if it can be undone.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // The cast requires the event to resolve to an HCodeEditor, since undo and canUndo are
            // called on that type.
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;


            // Checking canUndo makes a stale keystroke or button press a no-op when nothing is
            // left to undo.
            if (codeEditor.canUndo()) {
                codeEditor.undo();
            }
        }

        /**
         * Can only undo if the code editor can undo.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            // Enablement follows the editor's undo history each time configureFromEditor is
            // called.
            this.setEnabled(codeEditor.canUndo());
        }
    }

    private static class redo extends HCodeEditorActionDelegate {

        private redo() {
            putValue(Action.ACTION_COMMAND_KEY, "Redo");
            putValue(Action.LONG_DESCRIPTION, RDICommands.REDO.getDescription());
            putValue(Action.SHORT_DESCRIPTION, RDICommands.REDO.getCaption());
            putValue(Action.LARGE_ICON_KEY, HIcon.REDO.getIcon());
            putValue(Action.SMALL_ICON, HIcon.REDO.getMenuIcon());
        }

        /**
         * Redoes the last undone edit in the code editor, if it can be redone.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            // As with undo, nothing happens when there is nothing to redo.
            if (codeEditor.canRedo()) {
                codeEditor.redo();
            }
        }


        /**
         * Can only redo if the code editor can redo.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            this.setEnabled(codeEditor.canRedo());
        }
    }

    private static class save extends HCodeEditorActionDelegate {
        private save() {
            // Unlike most actions here, the command key comes from the SAVE_FILE command key
            // rather than a literal, while ACTIONS registers this action under "save_file".
            putValue(Action.ACTION_COMMAND_KEY, RDICommands.SAVE_FILE.getKey());
            putValue(Action.LONG_DESCRIPTION, RDICommands.SAVE_FILE.getDescription());
            putValue(Action.SHORT_DESCRIPTION, RDICommands.SAVE_FILE.getCaption());
            putValue(Action.LARGE_ICON_KEY, RDICommands.SAVE_FILE.getHIcon().getIcon());
            putValue(Action.SMALL_ICON, RDICommands.SAVE_FILE.getHIcon().getMenuIcon());
        }

        /**
         * Saves the code editor contents to the file system.
         *
         * @param ae the ActionEvent to respond to.
         */
        @Override
        public void actionPerformed(ActionEvent ae) {
            CodeEditor codeEditor =  HCodeEditor.getCodeEditor(ae);
            assert (codeEditor instanceof HCodeEditor);

            // FileNotFoundException is a subclass of IOException, so it must be caught first to
            // get the permissions message; any other I/O failure also prints its stack trace.
            // Either way the user sees an error dialog and no exception escapes.
            try {
                ((HCodeEditor) codeEditor).save();

            } catch (FileNotFoundException fnfe) {
                String msg = "Could not save the file - check file permissions. Error: " + fnfe.getMessage();
                HOptionPane.showMessageDialog(codeEditor, msg, "Could Not Save File", JOptionPane.ERROR_MESSAGE);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                String msg = "Could not save the file. Error: " + ioe.getMessage();
                HOptionPane.showMessageDialog(codeEditor, msg, "Could Not Save File", JOptionPane.ERROR_MESSAGE);
            }
        }

        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            // Save is offered only while the editor reports unsaved changes.
            this.setEnabled(codeEditor.isModified());
        }
    }

    private static class copy extends HCodeEditorActionDelegate {

        private copy() {
            putValue(Action.ACTION_COMMAND_KEY, "Clipboard Copy");
            putValue(Action.LONG_DESCRIPTION, RDICommands.COPY.getDescription());
            putValue(Action.SHORT_DESCRIPTION, RDICommands.COPY.getCaption());
            putValue(Action.LARGE_ICON_KEY, HIcon.COPY.getIcon());
            putValue(Action.SMALL_ICON, HIcon.COPY.getMenuIcon());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =  HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            try {
                // The system clipboard throws IllegalStateException when it is unavailable, for
                // example while another program holds it; this turns that into an error dialog.
                codeEditor.clipboardCopy();
            } catch (IllegalStateException e1) {
                String msg = "The copy failed. The system clipboard is not available. See if other programs are accessing it or try again later.";
                HOptionPane.showMessageDialog(codeEditor, msg, "Copy Error", JOptionPane.ERROR_MESSAGE);
            }
        }

        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            // Copy follows the editor's own canCopy, which normally depends on whether text is
            // selected.
            this.setEnabled(codeEditor.canCopy());
        }
    }

    private static class cut extends HCodeEditorActionDelegate {

        private cut() {
            putValue(Action.ACTION_COMMAND_KEY, "Clipboard Cut");
            putValue(Action.LONG_DESCRIPTION, RDICommands.CUT.getDescription());
            putValue(Action.SHORT_DESCRIPTION, RDICommands.CUT.getCaption());
            putValue(Action.LARGE_ICON_KEY, HIcon.CUT.getIcon());
            putValue(Action.SMALL_ICON, HIcon.CUT.getMenuIcon());
        }

        /**
         * Cut to clipboard.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =   HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            try {
                // Clipboard failures are handled the same way as in copy.
                codeEditor.clipboardCut();
            } catch (IllegalStateException e1) {
                String msg = "The cut failed. The system clipboard is not available. See if other programs are accessing it or try again later.";
                HOptionPane.showMessageDialog(codeEditor, msg, "Cut Error", JOptionPane.ERROR_MESSAGE);
            }
        }

        /**
         * Cut only if the code editor allows it.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            // Enablement follows the editor's canCut.
            this.setEnabled(codeEditor.canCut());
        }
    }

    private static class paste extends HCodeEditorActionDelegate {

        private paste() {
            String leftDoubleQuote = "\u201C";
            String rightDoubleQuote = "\u201D";
            String leftSingleQuote = "\u2018";
            String rightSingleQuote = "\u2019";
            String enDash = "\u2013";
            String emDash = "\u2014";
            String doubleQuote = "\"";
            String singleQuote = "'";
            String dash = "-";
            // The command key matches the name under which this action is registered in ACTIONS.
            putValue(Action.ACTION_COMMAND_KEY, "Clipboard Paste");
            putValue(Action.LONG_DESCRIPTION, RDICommands.PASTE.getDescription());
            putValue(Action.SHORT_DESCRIPTION, RDICommands.PASTE.getCaption());
            putValue(Action.LARGE_ICON_KEY, HIcon.PASTE.getIcon());
            putValue(Action.SMALL_ICON, HIcon.PASTE.getMenuIcon());
        }

        /**
         * Paste clipboard.
         *
         * @param e the event.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =   HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            // A null result means the clipboard holds no text, and the error has already been
            // shown; an empty string also covers a failed read. In both cases nothing is pasted.
            String contents = getClipboardString(codeEditor);
            if (contents == null || contents.isEmpty()) {
                return;
            }

            boolean doConvert = false;

            // The text is converted only to check whether it contains characters that need
            // replacing; the user is asked only when the conversion actually changed something.
            String converted = Strings.replaceUnicodeLetters(contents);
            if (!converted.equals(contents)) {
                String msg = "Unicode quotes, double quotes, or dashes were detected in the selected block.  These characters need to be converted to their ASCII equivalents in order to be handled correctly.  Would you like to convert these to their ASCII equivalents?";

                int reply = HOptionPane.showConfirmDialog(codeEditor, msg, "Confirm Paste", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // On yes, the converted text is put on the clipboard so that the editor's own
                // paste inserts it; on no, the original text is pasted unchanged.
                if (reply == JOptionPane.YES_OPTION) {
                    doConvert = true;
                    setClipboardString(codeEditor, converted);
                } else {
                    doConvert = false;
                }
            }
            try {
                // The paste always goes through the editor's clipboard paste, so any caret and
                // selection handling stays the library's.
                codeEditor.clipboardPaste();
            } catch (IllegalStateException e1) {
                String msg = "The paste failed. The clipboard is not available. See if other programs are accessing it or try again later.";
                HOptionPane.showMessageDialog(codeEditor, msg, "Paste Error", JOptionPane.ERROR_MESSAGE);
            }
            // After a converting paste the original text is put back on the clipboard, so the
            // conversion affects only this editor's insert and other programs still see what was
            // copied. This runs even if the paste failed.
            if (doConvert) {
                setClipboardString(codeEditor, contents);
            }
        }

        /**
         * Paste only if the code editor allows it.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            // Enablement follows the editor's canPaste.
            this.setEnabled(codeEditor.canPaste());
        }

        //  Get the String residing on the system clipboard and make sure the content
        //      is text otherwise a error message is produced.
        //
        protected String getClipboardString(CodeEditor codeEditor) {
            // Reads the system clipboard with the editor as requestor.
            Clipboard clipboard = codeEditor.getToolkit().getSystemClipboard();
            Transferable contents = clipboard.getContents(codeEditor);

            // Non-text content, such as an image or a file list, stops the paste with an error
            // dialog and a null result.
            if (!contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                String msg = "The paste failed. The clipboard content is not text.";
                HOptionPane.showMessageDialog(codeEditor, msg, "Paste Error", JOptionPane.ERROR_MESSAGE);
                return null;
            }

            // If reading the text fails, the empty default is returned, and the caller treats it
            // as nothing to paste.
            String unicodeStr = "";
            try {
                unicodeStr = (String) contents.getTransferData(DataFlavor.stringFlavor);
            } catch (UnsupportedFlavorException ignored) {
            } catch (IOException ignored) {
            }

            return unicodeStr;
        }

        //  Set the String onto the system clipboard
        //
        protected void setClipboardString(CodeEditor codeEditor, String text) {
            // Replaces the clipboard contents with plain text and no ownership listener.
            Clipboard clipboard = codeEditor.getToolkit().getSystemClipboard();
            StringSelection contents = new StringSelection(text);
            clipboard.setContents(contents, null);
        }
    }

    private static class duplicate_selection extends HCodeEditorActionDelegate {

        private duplicate_selection() {
            // The command key must equal the ACTIONS name "Duplication Selection", which is also
            // the shortcut schema key.
            putValue(Action.ACTION_COMMAND_KEY, "Duplication Selection");
            String tip = "Duplicate the current selection";
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_DUPLICATE_CURRENT_SELECTION));
            putValue(Action.SHORT_DESCRIPTION, "Duplicate Selection");
        }

        /**
         * Duplicates the current selection in the code editor.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =   HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;
            codeEditor.duplicateSelection();
        }

        /**
         * Only enable duplicate selection if the code editor is editable.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            // Duplicating changes the document, so the action is enabled only for editable
            // editors.
            this.setEnabled(codeEditor.isEditable());
        }
    }

    private static class find extends HCodeEditorActionDelegate {

        private find() {
            putValue(Action.ACTION_COMMAND_KEY, "Find");
            String tip = "Find text in current file";
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_FIND_TEXT_IN_CURRENT_FILE));
            putValue(Action.SHORT_DESCRIPTION, "Find...");
            putValue(Action.LARGE_ICON_KEY, HIcon.FIND_IN_TEXT.getIcon());
            putValue(Action.SMALL_ICON, HIcon.FIND_IN_TEXT.getMenuIcon());
        }

        /**
         * Shows a message saying the file is too big to search.
         *
         * @param codeEditor the code editor associated with this event.
         */
        public void showIsHugeBalloonTip(HCodeEditor codeEditor) {
            // An editor with no workspace gets no tip.
            if (codeEditor.getWorkspace() != null) {
                ICodeViewWithUI codeView = codeEditor.getWorkspace().getCodeView(codeEditor.getFile());
                // The tip is anchored to the view's toolbar "Find" button, so it is shown only
                // when the file's view is an HCodeView.
                if (codeView == null || !(codeView.getCodeView() instanceof HCodeView)) {
                    return;
                }

                // The message is fixed text, and the balloon opens to the right of the button.
                final HBalloonTip balloonTip = new HBalloonTip("The file is too big to search.", HBalloonTip.Position.RIGHT);
                AbstractButton button = ((HCodeView) codeView.getCodeView()).getToolBarButton("Find");
                balloonTip.show(button);
                PortingUtils.notifyUser();

                // cause the message to disappear after 3 sec.
                int delay = 3000;    // msec.
                ActionListener taskPerformer = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        balloonTip.hide();
                    }
                };
                // The timer runs the hide listener after the delay, so the balloon closes without
                // user action.
                new HSwingTimer(delay, taskPerformer, true, false, "HInputHandler Balloon Tip Timer");
            }
        }
        /**
         * Shows the find panel.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =   HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            // Only HCodeEditor has find-panel state, so other editors ignore this action.
            if (codeEditor instanceof HCodeEditor) {
                HCodeEditor hCodeEditor = (HCodeEditor) codeEditor;
                // A toggle button acts as a switch: pressing it closes an open find panel and
                // opens a closed one. Any other source, such as a keystroke or menu item, always
                // opens the panel.
                if (e.getSource() instanceof HToggleButton) {
                    boolean searching = hCodeEditor.isFindOn();
                    if (searching) {
                        hCodeEditor.closeFind();
                    } else {
                        hCodeEditor.find();
                    }
                } else {
                    hCodeEditor.find();
                }
            }
        }

    }

    private static class replace extends HCodeEditorActionDelegate {

        private replace() {
            putValue(Action.ACTION_COMMAND_KEY, "Replace");
            String tip = "Replace text";
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_REPLACE_TEXT));
            putValue(Action.SHORT_DESCRIPTION, "Replace...");
        }

        /**
         * Displays the replace dialog.
         *
         * @param e the ActionEvent
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =  HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            // The replace call goes to the editor library's own replace on the resolved editor.
            codeEditor.replace();
        }

        /**
         * Replace only if editor is editable and the file is not considered huge.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            // Replace needs an editable editor and a file that HFileUtils.isHuge does not flag.
            this.setEnabled(codeEditor.isEditable() && !HFileUtils.isHuge(codeEditor.getFile()));
        }
    }

    private static class reformat_code extends HCodeEditorActionDelegate {

        private reformat_code() {
            putValue(Action.ACTION_COMMAND_KEY, "Reformat Code");
            String tip = "Reformat code";
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_REFORMAT_CODE));
            putValue(Action.SHORT_DESCRIPTION, "Reformat Code");
            putValue(Action.LARGE_ICON_KEY, HIcon.FORMAT.getIcon());
            putValue(Action.SMALL_ICON, HIcon.FORMAT.getMenuIcon());
        }

        /**
         * Calls HCodeEditor.format()
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            codeEditor.format();
        }

        /**
         * Reformat code is disabled while there is a column selection.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;
            // The selection is valid unless column mode is on with a selection: column mode with a
            // selection gives false, column mode without one gives true, and normal mode gives
            // true either way.
            boolean isValidSelection = !codeEditor.getSelectionModel().isColumnSelectionMode() || !codeEditor.getSelectionModel().hasSelection();
            this.setEnabled(codeEditor.isEditable() && isValidSelection);
        }
    }

    private static class indent_selection extends HCodeEditorActionDelegate {

        private indent_selection() {
            putValue(Action.ACTION_COMMAND_KEY, "Indent Selection");
            String tip = "Indent the current selection";
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_INDENT_CURRENT_SELECTION));
            putValue(Action.SHORT_DESCRIPTION, "Indent Selection");
        }

        /**
         * Indents the current selection, or inserts one indent at the caret.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            // This user preference picks the behavior: when true, the whole selection is indented
            // in one batch; when false, one indent unit is inserted at the caret and any selection
            // is ignored.
            boolean doIndent = UserPreferences.isAlwaysTabIfSelection();
            if (doIndent) {
                codeEditor.batchIndentSelection();
            } else {
                CaretModel caretModel = codeEditor.getCaretModel();
                CaretPosition position = caretModel.getModelPosition();
                // The caret's model position is a line and column; the insert offset is that
                // line's start offset plus the column. For a line starting at offset 120 with the
                // caret in column 4, the text goes in at 124.
                int lineOffset = codeEditor.getLineStartOffset(position.line);

                int offset = lineOffset + position.column;
                // One indent level, built as spaces or a tab depending on the editor's tab size
                // and its replace-tab-with-space setting.
                String indent = TextUtils.createWhiteSpace(1, codeEditor.getTabSize(), codeEditor.isReplaceTabWithSpace());

                try {
                    // The insert goes straight to the document, with no attribute set; an invalid
                    // offset is only logged.
                    codeEditor.getDocument().insertString(offset, indent, null);
                } catch (BadLocationException ex) {
                    HSystem.debug(ex);
                }
            }
        }

        /**
         * Only enable indent selection if the code editor is editable.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            this.setEnabled(codeEditor.isEditable());
        }
    }

    private static class unindent_selection extends HCodeEditorActionDelegate {

        private unindent_selection() {
            putValue(Action.ACTION_COMMAND_KEY, "Unindent Selection");
            String tip = "Unindent the current selection";
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_UNINDENT_CURRENT_SELECTION));
            putValue(Action.SHORT_DESCRIPTION, "Unindent Selection");
        }

        /**
         * Unindents the current selection.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            // Unlike indent, unindent has no caret-only mode and always works on the selection in
            // one batch.
            codeEditor.batchUnindentSelection();
        }

        /**
         * Only unindent selection if the code editor is editable.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            this.setEnabled(codeEditor.isEditable());
        }
    }

    private static class delete extends HCodeEditorActionDelegate {

        private delete() {
            putValue(Action.ACTION_COMMAND_KEY, "Delete");
            putValue(Action.LONG_DESCRIPTION, RDICommands.DELETE.getDescription());
            putValue(Action.SHORT_DESCRIPTION, RDICommands.DELETE.getCaption());
            putValue(Action.LARGE_ICON_KEY, HIcon.DELETE.getIcon());
            putValue(Action.SMALL_ICON, HIcon.DELETE.getMenuIcon());
        }

        /**
         * Delete the character to the right of the caret position.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =  HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            // Delegates to the editor's character delete at the caret.
            codeEditor.deleteChar();
        }

        /**
         * Only delete if the code editor is editable.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;
            this.setEnabled(codeEditor.isEditable());
        }
    }

    private static class goto_start extends HCodeEditorActionDelegate {

        private goto_start() {
            putValue(Action.ACTION_COMMAND_KEY, "Move Caret to Document Start");
            putValue(Action.SHORT_DESCRIPTION, "Move Caret to Document Start");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_MOVE_CARET_TO_DOCUMENT_START));
            putValue(Action.LARGE_ICON_KEY, HIcon.MOVETO_TOP.getIcon());
            putValue(Action.SMALL_ICON, HIcon.MOVETO_TOP.getMenuIcon());
        }

        /**
         * Moves the caret to the first character of the first line.  If editor
         * does not have the focus, the start of the selection moved to the
         * beginning of the document.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =  HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            // With focus, the caret moves without extending the selection; without focus, an empty
            // selection is set at offset 0, which also places the caret there.
            if (codeEditor.hasFocus()) {
                codeEditor.moveToDocumentStart(false);
            } else {
                codeEditor.select(0, 0, true);
            }
        }
    }

    private static class goto_end extends HCodeEditorActionDelegate {

        private goto_end() {
            putValue(Action.ACTION_COMMAND_KEY, "Move Caret to Document End");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_MOVE_CARET_TO_DOCUMENT_END));
            putValue(Action.SHORT_DESCRIPTION, "Move Caret to Document End");
            putValue(Action.LARGE_ICON_KEY, HIcon.MOVETO_BOTTOM.getIcon());
            putValue(Action.SMALL_ICON, HIcon.MOVETO_BOTTOM.getMenuIcon());
        }

        /**
         * Moves the caret to the end of the document.  If editor
         * does not have the focus, the end of the selection moved to the end
         * of the document.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =  HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            if (codeEditor.hasFocus()) {
                try {
                    // An IllegalArgumentException from the library's move is swallowed, leaving
                    // the caret where it was.
                    codeEditor.moveToDocumentEnd(false);
                } catch (IllegalArgumentException e1) {

                }
            } else {
                // Without focus, an empty selection at the document length puts the caret after
                // the last character; for a 500-character document that is select(500, 500).
                int caret = codeEditor.getDocumentLength();
                codeEditor.select(caret, caret, true);
            }
        }
    }

    private static class select_all extends HCodeEditorActionDelegate {

        private select_all() {
            putValue(Action.ACTION_COMMAND_KEY, "Select All");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_SELECT_ALL));
            putValue(Action.SHORT_DESCRIPTION, "Select All");
        }

        /**
         * Selects all of the code in the editor.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =  HCodeEditor.getCodeEditor(e);
            // The size check needs a valid file name; an editor without one is never treated as
            // huge.
            boolean isHuge = Strings.isValid(codeEditor.getFileName()) && HFileUtils.isHuge(new File(codeEditor.getFileName()));

            // pause event queue monitoring while selecting a huge file
            if (isHuge) {
                HEventQueueMonitor.setStopMonitoring(true);
            }

            // The selection runs from offset 0 to the document length, which covers the whole
            // text.
            int length = codeEditor.getDocumentLength();
            codeEditor.getSelectionModel().setSelection(0, length);
            if (isHuge) {
                HEventQueueMonitor.setStopMonitoring(false);
            }

            if (Strings.isValid(codeEditor.getFileName()) && HFileUtils.isHuge(new File(codeEditor.getFileName()))) {
                HEventQueueMonitor.setStopMonitoring(true);
            }

            return;
        }
    }

    private static class change_tabs extends HCodeEditorActionDelegate {
        private change_tabs() {
            // The command key "change_tab_spec" differs from the name "Change Tabs" used in
            // ACTIONS, so any lookup must use the right one of the two.
            putValue(Action.ACTION_COMMAND_KEY, "change_tab_spec");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_TABS));
            putValue(Action.SHORT_DESCRIPTION, "Tabs...");
        }

        /**
         * Displays the tab settings dialog.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =  HCodeEditor.getCodeEditor(e);
            assert codeEditor instanceof HCodeEditor;
            // The cast means that only an HCodeEditor can open the tab settings dialog.
            new TabDialog((HCodeEditor) codeEditor).setVisible(true);
        }
    }

    private static class line_comments extends HCodeEditorActionDelegate {

        private line_comments() {
            putValue(Action.ACTION_COMMAND_KEY, "Line Comments");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_TOGGLE_LINE_COMMENTS));
            putValue(Action.SHORT_DESCRIPTION, "Toggle Line Comments");
            putValue(Action.LARGE_ICON_KEY, HIcon.LINE_COMMENT.getIcon());
            putValue(Action.SMALL_ICON, HIcon.LINE_COMMENT.getMenuIcon());
        }

        /**
         * Toggles line comments.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =   HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            // The user's skip-empty-lines preference is pushed into the editor before every
            // toggle, so a changed preference takes effect on the next use.
            codeEditor.setSkipsEmptyLinesOnLineComments(UserPreferences.getSkipEmptyLinesOnLineComments());
            codeEditor.lineComments();
        }

        /**
         * Only enable line comments if the code editor is editable and line comments are enabled for
         * the document type associated with the code editor.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            // Both conditions must hold: the editor is editable and its document type supports
            // line comments.
            this.setEnabled(codeEditor.isEditable() && codeEditor.areLineCommentsEnabled());
        }
    }

    private static class block_comments extends HCodeEditorActionDelegate {

        private block_comments() {
            putValue(Action.ACTION_COMMAND_KEY, "Block Comments");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_TOGGLE_BLOCK_COMMENTS));
            putValue(Action.SHORT_DESCRIPTION, "Toggle Block Comments");
        }

        /**
         * Comments the text in the current selection.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            CodeEditor codeEditor =   HCodeEditor.getCodeEditor(e);
            assert codeEditor != null;

            codeEditor.blockComments();
        }

        /**
         * Only enable block comments if the code editor is editable and block comments are enabled for
         * the document type associated with the code editor.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            // Same rule as line comments, but for the block comment setting of the document type.
            this.setEnabled(codeEditor.isEditable() && codeEditor.areBlockCommentsEnabled());
        }
    }

    private static class column_selection extends HCodeEditorActionDelegate {

        private column_selection() {
            // This command key uses lower case and differs from the ACTIONS and schema name
            // "Toggle Column Selection Mode".
            putValue(Action.ACTION_COMMAND_KEY, "Toggle column selection mode");
            putValue(Action.LONG_DESCRIPTION, "Toggle column selection mode");
            putValue(Action.SHORT_DESCRIPTION, "Toggle column selection mode");
            putValue(Action.LARGE_ICON_KEY, HIcon.COLUMN_SELECT.getIcon());
            putValue(Action.SMALL_ICON, HIcon.COLUMN_SELECT.getMenuIcon());
        }

        /**
         * Toggles column selection.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            if (codeEditor != null) {
                // Each call flips the editor's column selection state; an event that resolves to
                // no editor does nothing.
                codeEditor.setColumnSelectionState(!codeEditor.getColumnSelectionState());
            }
        }

        /**
         * Always enable column select.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            // Toggling column mode does not change the text, so it stays enabled even in read-only
            // editors.
            this.setEnabled(true);
        }
    }

    private static class trim_trailing extends HCodeEditorActionDelegate {

        private trim_trailing() {
            // The trim and tab-conversion actions set no command key and are not put into ACTIONS
            // in this class; they are reached through their public constants.
            putValue(Action.LONG_DESCRIPTION, RDICommands.TRIM_TRAILING_WHITESPACE.getDescription());
            putValue(Action.SHORT_DESCRIPTION, RDICommands.TRIM_TRAILING_WHITESPACE.getCaption());
        }

        /**
         * Trims trailing whitespace in selection.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            // The whitespace work is done by HCodeEditorUtils on the resolved editor; this action
            // only forwards to it.
            HCodeEditorUtils.trimTrailingWhiteSpace(codeEditor);
        }

        /**
         * Only trim trailing whitespace if the editor is editable.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            this.setEnabled(codeEditor.isEditable());
        }

    }

    private static class trim_leading extends HCodeEditorActionDelegate {

        private trim_leading() {
            putValue(Action.LONG_DESCRIPTION, RDICommands.TRIM_LEADING_WHITESPACE.getDescription());
            putValue(Action.SHORT_DESCRIPTION, RDICommands.TRIM_LEADING_WHITESPACE.getCaption());
        }

        /**
         * Trims leading whitespace in selection.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            HCodeEditorUtils.trimLeadingWhiteSpace(codeEditor);
        }

        /**
         * Only trim leading whitespace if the editor is editable.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            this.setEnabled(codeEditor.isEditable());
        }
    }

    private static class trim_leading_and_trailing extends HCodeEditorActionDelegate {

        private trim_leading_and_trailing() {
            putValue(Action.SHORT_DESCRIPTION, RDICommands.TRIM_LEADING_AND_TRAILING_WHITESPACE.getCaption());
            putValue(Action.LONG_DESCRIPTION, RDICommands.TRIM_LEADING_AND_TRAILING_WHITESPACE.getDescription());
        }

        /**
         * Trim Trailing and leading whitespace in selection.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            HCodeEditorUtils.trimLeadingAndTrailingWhiteSpace(codeEditor);
        }

        /**
         * Only trim leading and trailing whitespace if the editor is editable.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            this.setEnabled(codeEditor.isEditable());
        }
    }

    private static class tab_to_space extends HCodeEditorActionDelegate {

        private tab_to_space() {
            // Caption and description come from the TAB_TO_SPACE command, so menus show the same
            // text as the command.
            putValue(Action.SHORT_DESCRIPTION, RDICommands.TAB_TO_SPACE.getCaption());
            putValue(Action.LONG_DESCRIPTION, RDICommands.TAB_TO_SPACE.getDescription());
        }

        /**
         * Expand Tabs in selection.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            HCodeEditorUtils.tabToSpace(codeEditor);
        }

        /**
         * Only Expand tabs if the code editor is editable.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            this.setEnabled(codeEditor.isEditable());
        }
    }

    private static class space_to_tab extends HCodeEditorActionDelegate {

        private space_to_tab() {
            putValue(Action.SHORT_DESCRIPTION, RDICommands.SPACE_TO_TAB.getCaption());
            putValue(Action.LONG_DESCRIPTION, RDICommands.SPACE_TO_TAB.getDescription());
        }

        /**
         * Convert spaces to tabs in selection.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            HCodeEditorUtils.spaceToTab(codeEditor);
        }

        /**
         * Only convert spaces to tabs if the code editor is editable.
         *
         * @param codeEditor the code editor associated with this event.
         */
        @Override
        public void configureFromEditor(HCodeEditor codeEditor) {
            assert codeEditor != null;

            this.setEnabled(codeEditor.isEditable());
        }
    }

    private static class show_special_char extends HCodeEditorActionDelegate {

        private show_special_char() {
            String tip = "Show special characters denoting whitespaces and line feeds.";
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_SHOW_SPECIAL_CHARACTERS_DENOTING_WHITESPACES));
            putValue(Action.SHORT_DESCRIPTION, "Show Special Characters");
        }

        /**
         * Show special characters denoting white spaces and line feeds.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            // Each call flips the visibility of whitespace and line-break markers in this editor
            // only.
            codeEditor.setSpecialCharactersVisible(!codeEditor.isSpecialCharactersVisible());
        }
    }

    private static class show_line_numbers extends HCodeEditorActionDelegate {

        private show_line_numbers() {
            String tip = "Toggle line numbers display in current editor.";
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_TOGGLE_LINE_NUMBERS_DISPLAY_IN_CURRENT));
            putValue(Action.SHORT_DESCRIPTION, "Show Line Numbers");
        }

        /**
         * Show or hide line numbers divider.
         *
         * @param e the ActionEvent.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor codeEditor = (HCodeEditor) HCodeEditor.getCodeEditor(e);
            // Each call shows or hides the line number gutter of this editor only.
            codeEditor.setLineNumberVisible(!codeEditor.isLineNumberVisible());
        }
    }

    private static class save_file_as extends HCodeEditorActionDelegate {
        private save_file_as() {
            // The command key matches the ACTIONS name and the "save_file_as" accelerator name.
            putValue(Action.ACTION_COMMAND_KEY, "save_file_as");
            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.HInputHandler_SAVE_FILE_AS));
            putValue(Action.SHORT_DESCRIPTION, "Save File As...");
        }

        // pick a filter for the editor's language, or for the file's own extension
        private HFileFilter createFileFilter(HCodeEditor editor) {
            HFileFilter filter;

            // The checks run in a fixed order, and the first language that matches picks the
            // filter; Verilog and SystemVerilog share one filter.
            if (editor.isUCF()) {
                filter = HFileView.createUcfFileFilter();
            } else if (editor.isVerilog() || editor.isSystemVerilog()) {
                filter = HFileView.createVerilogFileFilter();
            } else if (editor.isVHDL()) {
                filter = HFileView.createVhdlFileFilter();
            } else if (editor.isTSM()) {
                filter = HFileView.createTsmFileFilter();
            } else {
                // For other files the filter follows the file's own extension, so "notes.md" gets
                // a filter for "md"; a file with no extension gets the text file filter.
                File editorFile = editor.getFile();
                String extension = HFileUtils.getExtension(editorFile);
                if (Strings.isValid(extension)) {
                    filter = new HFileFilter(extension);
                } else {
                    filter = HFileView.createTextFileFilter();
                }
            }
            return filter;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            HCodeEditor editor = (HCodeEditor) InputHandler.getCodeEditor(e);

            File editorFile = editor.getFile();
            // The extension of the file being edited is kept for two later uses: as the default
            // extension of the destination, and to decide whether a code holder handles the
            // save-as itself.
            String extension = HFileUtils.getExtension(editorFile);

            HFileFilter filter = createFileFilter(editor);
            // The chooser opens on the current file's absolute path as its default.
            String defaultDestFileName = HFileUtils.getAbsolutePath(editorFile);

            // the checker validates the chosen destination
            HFileChooserHelper.SaveFileAsChecker checker = new HFileChooserHelper.SaveFileAsChecker(editor);
            // The checker is set on HFileChooser itself rather than passed to the call, so it must
            // be set right before selectFile.
            HFileChooser.setSanityChecker(checker);

            // The chooser is parented to the editor, limited to the one filter, and preset to the
            // current path.
            String destFileName = HFileChooser.selectFile(editor, "Save File As", Collections.singletonList(filter),
                    defaultDestFileName, null, true);
            // A cancelled or empty choice ends the action with nothing written.
            if (!Strings.isValid(destFileName)) {
                return;
            }
            File destFile = new File(destFileName);

            // Example: choosing /work/out while editing top.v gives /work/out.v, and while editing
            // a file with no extension it gives /work/out.txt. A name that already has any
            // extension is used as typed.
            if (!Strings.isValid(HFileUtils.getExtension(destFileName))) {
                // no extension given: use the original file's extension, if it has one
                if (Strings.isValid(extension)) {
                    destFileName += "." + extension;
                } else {
                    destFileName += ".txt";
                }
                destFile = new File(destFileName);
            }

            try {
                // With no tab for the event, the action returns before anything is written.
                BaseTab baseTab = getBaseTab(e);
                if (baseTab == null) {
                    return;
                }
                // The editor's current text is written to the destination as a copy; the code
                // below then decides how the open view follows the new file.
                FileOutputStream fs = new FileOutputStream(destFile.getAbsolutePath());
                editor.saveCopy(fs);
                // Once the copy is written, a missing workspace or active view ends the action,
                // and the view stays on the original file.
                BaseWorkspace workspace = baseTab.getWorkspace();
                if (workspace == null) {
                    return;
                }
                HInternalFrame activeFrame = workspace.getActiveView();
                if (activeFrame == null) {
                    return;
                }
                // let a code holder that handles this extension do the save-as itself
                if (activeFrame instanceof HCodeEditorHolderI) {
                    HCodeEditorHolderI codeHolder = (HCodeEditorHolderI) activeFrame;
                    boolean found = false;
                    // The match is against the original file's extension and ignores case, so a
                    // holder listing "V" handles a .v file.
                    for (String codeHolderExtension : codeHolder.getExtensions()) {
                        if (codeHolderExtension.equalsIgnoreCase(extension)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        // The holder's own save-as takes over from here, and the view handling
                        // below is skipped.
                        codeHolder.saveFileAs(destFileName);
                        return;
                    }
                }

                // Walks up the component tree to the HCodeView that holds this editor; if there is
                // none, parent ends as null.
                Component parent = editor.getParent();
                while (parent != null && !(parent instanceof HCodeView)) {
                    parent = parent.getParent();
                }

                // close any other view already showing the destination file
                ICodeViewWithUI existingView = workspace.getCodeView(destFile);
                // Any other view of the destination file is closed, so that after the rename only
                // one view shows it; the editor's own frame is never closed.
                if (existingView != null && existingView.getInternalFrame() != parent) {
                    workspace.closeView(existingView.getInternalFrame());
                }

                // The editor's view now points at the destination, so later saves go to the new
                // file.
                if (parent != null) {
                    ((HCodeView) parent).resetFile(destFile);
                }
            } catch (IOException exception) {
                // Failures to open or write the destination are reported with its name and the
                // system message.
                String msg = "Could not save to file: " + destFileName + ".\n" + exception.getMessage();
                HOptionPane.showMessageDialog(editor, msg, "Could Not Save to File", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
