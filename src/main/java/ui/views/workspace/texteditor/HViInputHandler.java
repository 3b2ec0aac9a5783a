package ui.views.workspace.texteditor;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.action.InputHandler;

import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

/**
 * This class is for adding VI like key bindings to JIDE Code Editor. Pressing
 * the Escape key will put the editor into "normal" mode. Typing i while in
 * "normal" mode will put the editor into "insertion" mode. In insertion mode
 * the user can type text and navigate the text document like a regular text
 * editor that has no VI bindings.
 * 
 * Some keys will be ignored in "normal" mode. Key bindings are not only
 * affected by the "normal" mode and "insertion" mode but some keys once pressed
 * will put the editor in some command state. An example of this would be how
 * "d" works in VI. Pressing "d" puts the editor into a "delete" command state
 * and then pressing a key such as "w" would delete a word beyond the cursor.
 * However pressing "j" to move down a line would not be allowed. In this scheme
 * the editor would go back to its "normal" state after the one "delete"
 * operation.
 */
public class HViInputHandler extends HInputHandler {

	/**
	 * The mode values are bit flags, so ALL_TOP_STATES is 7. DELETE_CMD, at 8, stays outside the
	 * top-level modes.
	 */
	public static final int NONE = 0, NORMAL = 1, INSERT = 2, EX = 4,
			ALL_TOP_STATES = NORMAL + INSERT + EX, DELETE_CMD = 8;

	private static HViInputHandler ms_viInputHandler = null;

	private boolean m_validViKeyBinding;

	private InputMap m_normalModeInputMap = new InputMap();

	private InputMap m_insertionModeInputMap = new InputMap();

	private InputMap m_exModeInputMap = new InputMap();

	private InputMap m_deleteCommandInputMap = new InputMap();

	private ActionMap m_actionMap = new ActionMap();

	/**
	 * Lazy singleton with no synchronisation. It is meant to be used from the event thread.
	 */
	public static HViInputHandler sharedInstance() {
		if (ms_viInputHandler == null) {
			ms_viInputHandler = new HViInputHandler();
		}
		return ms_viInputHandler;
	}

	public static HCodeEditor getCodeEditor(EventObject evt) {
		CodeEditor codeEditor = InputHandler.getCodeEditor(evt);
		// Returns null when the editor is not an HCodeEditor.
		return (codeEditor instanceof HCodeEditor ? (HCodeEditor) codeEditor
				: null);
	}

	/**
	 * Each array alternates a keystroke string and an action name. Letter keys use upper-case key
	 * names.
	 */
	private void initKeyMaps() {

		/*
		 * Populate the key map for "normal" mode.
		 */
		Object[] normalInputMappings = { "pressed 0",
				"move_to_column_0",
				"pressed A",
				"enter_insertion_mode_after_char",
				"pressed B",
				"move_cursor_left_by_word",
				"pressed D",
				"delete_command",
				"pressed E",
				"move_cursor_right_by_word",
				"pressed H",
				"move_cursor_left_by_char",
				"pressed I",
				"enter_insertion_mode_before_char",
				"pressed J",
				"move_cursor_down_by_line",
				"pressed K",
				"move_cursor_up_by_line",
				"pressed L",
				"move_cursor_right_by_char",
				"pressed U",
				"undo",
				"pressed X",
				"delete_char",
				"pressed ~",
				"reverse_case_by_char",
				"shift pressed SEMICOLON",
				"enter_ex_mode" };
		populateInputMap(this.m_normalModeInputMap, normalInputMappings);

		/*
		 * Populate the key map for returning from "insertion" mode to "normal"
		 * mode.
		 */
		Object[] insertionInputMappings = { "pressed ESCAPE",
				"enter_normal_mode" };
		populateInputMap(this.m_insertionModeInputMap, insertionInputMappings);

		/*
		 * Populate the key map for returning from "ex" mode back to "normal"
		 * mode.
		 */
		Object[] exInputMappings = { "pressed ESCAPE", "enter_normal_mode",
				"pressed ENTER", "enter_normal_mode" };
		// In ex mode, both Escape and Enter go back to normal mode.
		populateInputMap(this.m_exModeInputMap, exInputMappings);

		/*
		 * Populate the key bindings for "deleting".
		 */
		Object[] deleteCommandInputMappings = { "pressed L", "delete_char",
				"pressed W", "delete_word", "pressed D", "delete_line" };
		populateInputMap(this.m_deleteCommandInputMap,
				deleteCommandInputMappings);
	}

	private void populateInputMap(InputMap inputMap,
			Object[] keyStrokeAndKeyPairs) {
		// Starts at 1 and steps by 2 to read (keystroke, action) pairs. If an array has an odd
		// length, its trailing item is ignored.
		for (int i = 1; i < keyStrokeAndKeyPairs.length; i += 2) {
			KeyStroke keyStroke = KeyStroke
					.getKeyStroke((String) keyStrokeAndKeyPairs[i - 1]);
			inputMap.put(keyStroke, keyStrokeAndKeyPairs[i]);
		}
	}

	@Override
	public void keyTyped(KeyEvent evt) {
		// Typed characters reach the base handler only while no vi binding has claimed the key.
		if (!this.m_validViKeyBinding) {
			super.keyTyped(evt);
		}
	}
}
