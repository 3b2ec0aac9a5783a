/*
 * Builds a Swing panel for choosing which text editor opens files, and stores the choice in user
 * preferences under CODE_EDITOR and CODE_EDITOR_ARGUMENTS. Two nested enums hold per-platform
 * catalogues: each entry has a display name and a command template with [file name] and [line
 * number] placeholders, and each helper picks the enum by testing HSystem.isLinux(). The combo box
 * lists the application's own editor first, then third-party editors sorted by name, then the
 * custom entry. createEditorChooserPanel must run before onCancel, setSelectedEditor and
 * getSelectedEditor, which use the combo box it builds. A custom command line is cached in a
 * static field shared by every picker.
 */
package ui.texteditor.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.combobox.helper.HComboBoxRenderer;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;

public class HTextEditorPicker {

	/**
	 * Windows catalogue; the default flag is mutable state on shared enum constants, so setting it
	 * through one picker is seen by every picker in the JVM.
	 */
	private enum EditorsWindows {

		ATOM ("Atom", "atom [file name]:[line number]", false),

		ECLIPSE ("Eclipse", "eclipse.exe  --launcher.openFile [file name]", false),

		EMACS ("Emacs", "runemacs.exe +[line number] [file name]", false),

		GEDIT ("GEdit", "gedit.exe +[line number] [file name]", false),

		GVIM ("GVim", "gvim.exe [file name] +[line number]", false),

		NOTEPAD ("Notepad", "notepad.exe [file name]", false),

		NOTEPAD_PLUS ("Notepad++", "notepad++.exe [file name] -n[line number]", false),

		SUBLIME_TEXT ("Sublime Text", "subl [file name]:[line number]", false),

		ULTRA_EDIT ("Ultra Edit", "uedit32.exe [file name] -l[line number]", false),

		VISUAL_STUDIO_CODE ("Visual Studio Code", "code -g [file name]:[line number]", false),

		WORDPAD ("Wordpad", "wordpad.exe [file name]", false),

		/**
		 * The entry named after the application; its empty template is never shown because
		 * selecting it hides the arguments pane.
		 */
		VIVADO (ms_appName + " Text Editor", "", false),

		/**
		 * Its display name equals CUSTOM_EDITOR, so a stored CODE_EDITOR value can be matched
		 * against that constant; the template is empty because the user supplies the command.
		 */
		CUSTOM ("Custom Editor...", "", false);

		private final String m_name;
		private final String m_args;
		private Boolean m_isDefault;

		EditorsWindows(String name, String args, Boolean isDefault) {
			m_name = name;
			m_args = args;
			m_isDefault = isDefault;
		}

		@SuppressWarnings("unused")
		public String getArgs() {
			return m_args;
		}

		public String getName() {
			return m_name;
		}

		@SuppressWarnings("unused")
		public Boolean getDefault() {
			return m_isDefault;
		}

		@SuppressWarnings("unused")
		public void setDefault(Boolean isDefault) {
			m_isDefault = isDefault;
		}

	};

	/**
	 * Linux catalogue; the Emacs, Vi and Vim entries wrap the editor in xterm with a fixed 100x60
	 * geometry.
	 */
	private enum EditorsLinux {

		ATOM ("Atom", "atom [file name]:[line number]", false),

		ECLIPSE ("Eclipse", "eclipse --launcher.openFile [file name]", false),

		EMACS ("Emacs (xterm)", "xterm -e emacs +[line number] [file name] --geometry 100x60", false),

		GEDIT ("GEdit", "gedit +[line number] [file name]", false),

		GVIM ("GVim", "gvim [file name] +[line number]", false),

		KATE ("Kate", "kate [file name] -l[line number]", false),

		SUBLIME_TEXT ("Sublime Text", "subl [file name]:[line number]", false),

		ULTRA_EDIT ("Ultra Edit", "uex [file name] -l[line number]", false),

		VI ("Vi (xterm)", "xterm -geometry 100x60 -e vi [file name] +[line number]", false),

		VIM ("Vim (xterm)", "xterm -geometry 100x60 -e vim [file name] +[line number]", false),

		VISUAL_STUDIO_CODE ("Visual Studio Code", "code -g [file name]:[line number]", false),

		XEMACS ("XEmacs", "xemacs +[line number] [file name]", false),

		VIVADO (ms_appName + " Text Editor", "", false),

		CUSTOM ("Custom Editor...", "", false);

		private final String m_name;
		private final String m_args;
		private Boolean m_isDefault;

		EditorsLinux(String name, String args, Boolean isDefault) {
			m_name = name;
			m_args = args;
			m_isDefault = isDefault;
		}

		@SuppressWarnings("unused")
		public String getArgs() {
			return m_args;
		}

		public String getName() {
			return m_name;
		}

		@SuppressWarnings("unused")
		public Boolean getDefault() {
			return m_isDefault;
		}

		@SuppressWarnings("unused")
		public void setDefault(Boolean isDefault) {
			m_isDefault = isDefault;
		}

	};

	/**
	 * Must stay equal to the CUSTOM entries' names; createEditorChooserPanel compares the stored
	 * editor name with it.
	 */
	public static final String CUSTOM_EDITOR = "Custom Editor...";
	/**
	 * Read while the enum constants are built, to name the application's own editor entry.
	 */
	public static final String ms_appName = HSystem.getAppName();
	/**
	 * Static, so a command entered in one dialog survives into later pickers; null means no custom
	 * command exists, which changes what onCancel and a custom selection do.
	 */
	private static String ms_lastCustomEditorDef = null;
	/**
	 * Shown only while a custom command is displayed; it reopens the custom definition dialog.
	 */
	private final HButton m_changeCustomEditorBtn = new HMoreButton((HResource) null);
	protected UserPreferences m_prefs;
	private HEditorPane m_editorArgsEP;
	private HComboBox m_editorCB;
	private String tip = "Custom Editor";
	/**
	 * Rebuilt by each list builder, so it reflects whichever list was built last.
	 */
	private HashMap<String, Object> m_editorsMapByName;

	public HTextEditorPicker() {

		m_prefs = UserPreferences.sharedInstance();
		// createEditorChooserPanel replaces this pane; until then getEditorArgsEpText reads this
		// empty one.
		m_editorArgsEP = new HEditorPane("text/html", null, (HResource) null);
		m_editorsMapByName = new HashMap<>();
	}

	private HComboBox createEditorChooserCB() {
		final Vector<Object> v = getEditors();

		tip = "Use this drop-down list box to select the default text editor. You can select the provided text editor, or select from a list of known third-party editors, or select Custom Editor to define a custom editor. Note: A third-party editor is run in a standalone window. To use these third-party editors, the editor must be installed on your system and specified in your path.";

		final HComboBox cb = new HComboBox("Editors", v, (HResource) null) {
			@Override
			public Dimension getPreferredSize() {

				Dimension dim = super.getPreferredSize();
				dim.width += 15;
				return dim;
			}
		};

		cb.setRenderer(new HComboBoxRenderer(cb) {
			@Override
			protected void customizeStyledLabel(JList list, Object value, int index, boolean isSelected,
					boolean isCellHasFocus) {

				super.customizeStyledLabel(list, value, index, isSelected, isCellHasFocus);

				// Without this the cell would show the enum's toString, which is the constant name
				// such as NOTEPAD_PLUS.
				setText(getEditorName(value));
			}
		});

		// Splits the list into three groups. Example on Windows: 13 items, so separators follow
		// index 0 (the item equal to v.get(0)) and index 11, the last third-party editor, leaving
		// Custom alone at index 12.
		cb.setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(cb.getRenderer()) {
			@Override
			protected boolean addSeparatorAfter(JList list, Object value, int index) {

				return (v.get(0).equals(value)) || // after the Vivado Editor
						(cb.getItemCount() - 2 == index) // before the Custom Editor

				;

			}

		});

		return cb;
	}

	/**
	 * The value must be a constant of the current platform's enum, or the cast throws
	 * ClassCastException.
	 */
	public boolean isDefault(Object value) {
		return (HSystem.isLinux() ? ((EditorsLinux) value).getDefault() : ((EditorsWindows) value).getDefault());
	}

	private Vector<Object> getEditors() {

		return ((HSystem.isLinux()) ? getEditors(EditorsLinux.values()) : getEditors(EditorsWindows.values()));
	}

	/**
	 * Unlike getEditors, this list puts the current default editor at the top.
	 */
	public Vector<Object> getEditorsForRightClickMenu() {
		return ((HSystem.isLinux()) ? getEditorsForRightClickMenu(EditorsLinux.values())
				: getEditorsForRightClickMenu(EditorsWindows.values()));
	}

	private void createEditorsMapByName(Vector<Object> editors) {
		// Cleared first so names from an earlier list don't linger.
		m_editorsMapByName.clear();
		for (Object editor : editors) {
			// Display names are unique within each enum, so no entry overwrites another.
			m_editorsMapByName.put(getEditorName(editor), editor);
		}
	}

	private Vector<Object> getEditors(Object[] editorsDef) {

		final Vector<Object> v = new Vector<>(editorsDef.length);

		for (int ii = 0; ii < editorsDef.length; ii++) {
			final Object editor = editorsDef[ii];
			// Flags live on shared enum constants, so any flag left set by an earlier right-click
			// build is cleared here.
			setDefault(editor, false);
			// The two special entries are kept out so that only third-party editors are sorted.
			if (!isVivadoTextEditor(editor) && !isCustomEditor(editor)) {
				v.addElement(editor);
			}
		}

		sortEditors(v);

		v.add(0, getVivadoTextEditor()); // put the Vivado Editor at the top
		v.addElement(getCustomEditor()); // put the Custom Editor at the bottom
		createEditorsMapByName(v);
		return v;
	}

	/**
	 * Example with nothing stored: the application's editor is flagged default, and the list
	 * becomes that editor, then every entry but Custom sorted by name, then Custom.
	 */
	private Vector<Object> getEditorsForRightClickMenu(Object[] editorsDef) {

		final Vector<Object> v = new Vector<>(editorsDef.length);
		Object defaultEditor = null;
		for (int ii = 0; ii < editorsDef.length; ii++) {
			final Object editor = editorsDef[ii];
			setDefault(editor, false);
			// With no stored editor, the application's own editor counts as the default.
			if (getPreviousEditor() == null && isVivadoTextEditor(editor)) {
				defaultEditor = editor;
				setDefault(defaultEditor, true);
			} else if ((getPreviousEditor() != null) && getPreviousEditor().equals(getEditorName(editor))) {
				defaultEditor = editor;
				setDefault(defaultEditor, true);
			}

			if (!isVivadoTextEditor(editor) && !isCustomEditor(editor)) {
				v.addElement(editor);
			}
		}

		// Added before sorting, so here it is placed by name among the third-party editors instead
		// of staying first.
		v.add(0, getVivadoTextEditor());
		sortEditors(v);
		v.addElement(getCustomEditor()); // put the Custom Editor at the bottom

		// The default is prepended but also kept at its sorted position; e.g. stored "Kate" on
		// Linux gives Kate, then the sorted list containing Kate again, then Custom.
		if (defaultEditor != null) {
			v.add(0, defaultEditor);
		}
		createEditorsMapByName(v);
		return v;
	}

	private void sortEditors(final Vector<Object> v) {
		Collections.sort(v, (o1, o2) -> {

			// Identity shortcut; otherwise order follows the natural comparator applied to the
			// display names.
			if (o1 == o2) {
				return 0;
			} else {
				final String s1 = getEditorName(o1);
				final String s2 = getEditorName(o2);

				return Strings.getNaturalComparator().compare(s1, s2);

			}
		});

	}

	/**
	 * Writes the flag on the shared enum constant.
	 */
	private void setDefault(Object editor, boolean isDefault) {
		if (HSystem.isLinux()) {
			((EditorsLinux) editor).setDefault(isDefault);
		} else {
			((EditorsWindows) editor).setDefault(isDefault);
		}

	}

	public String getEditorName(Object o1) {
		return (HSystem.isLinux() ? ((EditorsLinux) o1).getName() : ((EditorsWindows) o1).getName());
	}

	private String getEditorArgs(Object selectedItem) {
		return (HSystem.isLinux() ? ((EditorsLinux) selectedItem).getArgs()
				: ((EditorsWindows) selectedItem).getArgs());
	}

	/**
	 * The HTML form is used only for display in the arguments pane.
	 */
	private String getEditorArgsFromItem(Object selectedItem, boolean isHTML) {

		if (isHTML) {
			return deriveHTMLFromEditorArgs(getEditorArgs(selectedItem));
		}

		return getEditorArgs(selectedItem);
	}

	/**
	 * Example: "notepad.exe [file name]" becomes "<html> <font size="4">notepad.exe <font
	 * color=blue>[file name]</font color></font> </html>", and applyEditorOptions strips this
	 * markup again before storing.
	 */
	private String deriveHTMLFromEditorArgs(String editorArgs) {
		editorArgs = Strings.replaceString(editorArgs, "[file name]", "<font color=blue>[file name]</font color>");
		editorArgs = Strings.replaceString(editorArgs, "[line number]",
				"<font color=green>[line number]</font color>");
		editorArgs = "<html> <font size=\"4\">" + editorArgs + "</font> </html>";
		return editorArgs;
	}

	/**
	 * Null when nothing is stored.
	 */
	public String getPreviousEditorArguments() {
		return m_prefs.getPreference("CODE_EDITOR_ARGUMENTS", null);
	}

	public String getPreviousEditor() {
		return m_prefs.getPreference("CODE_EDITOR", null);
	}

	/**
	 * Decides whether applyEditorOptions writes anything: false before the panel exists, and false
	 * when nothing is stored and the application's editor is selected.
	 */
	private boolean hasModifiedEditor() {
		if (m_editorCB == null) {
			return false;
		}
		final String previousEditor = getPreviousEditor();
		final String previousEditorArguments = getPreviousEditorArguments();

		if ((previousEditor == null) && isVivadoTextEditor(m_editorCB.getSelectedItem())) {
			return false;
		}

		// Compares the plain text of the pane with the stored arguments; when stored arguments are
		// null, any other selection counts as modified.
		return !getEditorName(m_editorCB.getSelectedItem()).equals(previousEditor)
				|| !(HtmlUtils.stripHtml(m_editorArgsEP.getText()).equals(previousEditorArguments));
	}

	public void onCancel() {
		// Reset only when no custom command exists; index 0 is the application's own editor.
		if (ms_lastCustomEditorDef == null) {
			m_editorCB.setSelectedIndex(0);
			m_editorArgsEP.setText("");
			m_editorArgsEP.setVisible(false);
			m_changeCustomEditorBtn.setVisible(false);
		}
	}

	/**
	 * Writes the current selection; choosing the application's editor clears only CODE_EDITOR,
	 * leaving the stored arguments.
	 */
	public void applyEditorOptions() {

		if (!hasModifiedEditor()) {
			return;
		}

		if (isVivadoTextEditor(m_editorCB.getSelectedItem())) {

			m_prefs.clearPreference("CODE_EDITOR");
		} else {
			m_prefs.setPreference("CODE_EDITOR",
					getEditorName(m_editorCB.getSelectedItem()));

			// On Linux the command also has its surrounding quotes removed before storing.
			if (HSystem.isLinux()) {

				// e.g xterm -e vi [file name] +[line number]

				m_prefs.setPreference("CODE_EDITOR_ARGUMENTS",
						Strings.stripQuotes(
								HFileUtils.getLinuxCompatiblePath(HtmlUtils.stripHtml(m_editorArgsEP.getText()))));

			} else {

				m_prefs.setPreference("CODE_EDITOR_ARGUMENTS",
						HFileUtils.getLinuxCompatiblePath(HtmlUtils.stripHtml(m_editorArgsEP.getText())));

			}

		}

	}

	// record session parameters
	public void applyEditorOptions(String editor, String editorArgs) {

		// Null or empty values are skipped, so this method never clears a stored preference.
		if (!(editor == null) && !(editor.isEmpty())) {

			m_prefs.setPreference("CODE_EDITOR", editor);
		}

		if (!(editorArgs == null) && !(editorArgs.isEmpty())) {

			m_prefs.setPreference("CODE_EDITOR_ARGUMENTS", editorArgs);

		}

	}

	/**
	 * Either callback may be null; the label and combo box sit west, the arguments pane in the
	 * centre, the change button east.
	 */
	public JPanel createEditorChooserPanel(JDialog parent, ParentCallBack parentCallBack,
			EditorChooserCallBack editorChooserCallBack, Color backgroundColor, boolean restoreEditorSettings) {

		final BorderLayout layout = new BorderLayout(0, 10);
		final JPanel panel = new JPanel(layout);
		JPanel subPanel;
		final String previousEditor = getPreviousEditor();
		final String previousEditorArguments = getPreviousEditorArguments();
		// A stored custom name without arguments is dropped; with arguments, they seed the static
		// cache so reselecting Custom shows them without the dialog.
		if ((previousEditor != null) && previousEditor.equals(CUSTOM_EDITOR)) {
			if (previousEditorArguments == null) {
				m_prefs.setPreference("CODE_EDITOR", null);
			} else {
				ms_lastCustomEditorDef = previousEditorArguments;
			}
		}

		subPanel = new JPanel(new BorderLayout());

		tip = "Current editor";

		final JLabel label = new HLabel("Current Editor: ");
		subPanel.add(label, BorderLayout.WEST);

		m_editorCB = createEditorChooserCB();

		// The combo box's height is reused so the pane and the square button line up with it.
		final int size = m_editorCB.getPreferredSize().height;
		subPanel.add(m_editorCB, BorderLayout.CENTER);

		label.setLabelFor(m_editorCB);
		label.setDisplayedMnemonic('e');

		tip = "Arguments";

		// Replaces the constructor's pane before the listeners below capture it through the field.
		m_editorArgsEP = new HEditorPane("text/html", null, (HResource) null);

		m_editorArgsEP.setPreferredSize(new Dimension(m_editorArgsEP.getWidth(), size));

		// Read-only: its text changes only through a combo selection or the custom dialog.
		m_editorArgsEP.setEditable(false);

		m_editorArgsEP.setBackground(backgroundColor);

		m_changeCustomEditorBtn.setPreferredSize(new Dimension(size, size));

		m_changeCustomEditorBtn.setVisible(false);

		panel.add(subPanel, BorderLayout.WEST);
		panel.add(m_editorArgsEP, BorderLayout.CENTER);
		panel.add(m_changeCustomEditorBtn, BorderLayout.EAST);

		// Order on each selection: the parent callback learns whether the application's editor was
		// chosen, then the pane and button are updated, then the chooser callback runs.
		m_editorCB.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				final JDialog dialog = parent;
				final Object selectedItem = m_editorCB.getSelectedItem();
				final boolean isVivadoTextEditor = isVivadoTextEditor(selectedItem);
				if (parentCallBack != null) {
					parentCallBack.invoke(isVivadoTextEditor);
				}

				if (isVivadoTextEditor) {

					m_editorArgsEP.setVisible(false);
					m_changeCustomEditorBtn.setVisible(false);

					// The callback path rewrites the stored values captured when this panel was
					// built, not the current selection.
					invokeEditorChooserCallBack(editorChooserCallBack, previousEditor, previousEditorArguments);

				} else if (isCustomEditor(selectedItem)) {

					handleCustomEditorSelection(dialog, editorChooserCallBack, previousEditor,
							previousEditorArguments);

				} else {
					// Adding without a constraint puts the pane back in BorderLayout's CENTER
					// region.
					panel.add(m_editorArgsEP);
					m_editorArgsEP.setVisible(true);

					m_editorArgsEP.setText(getEditorArgsFromItem(selectedItem, true));

					m_changeCustomEditorBtn.setVisible(false);

					invokeEditorChooserCallBack(editorChooserCallBack, previousEditor, previousEditorArguments);
				}

			}

		});

		// Opens the dialog without a callback or stored values, so confirming only updates the
		// pane and the static cache.
		m_changeCustomEditorBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				final JDialog dialog = parent;
				// Deferred to the event queue so the dialog opens after this event finishes.
				SwingUtilities.invokeLater(() -> {
					final CustomEditorChooser customEditorChooser = new CustomEditorChooser(dialog, null, null, null);
					customEditorChooser.showDialog();
				});

			}
		});

		// Runs after the combo listener is installed, so selecting the stored editor also runs
		// that listener.
		if (restoreEditorSettings) {
			restoreEditorSettings();
		}

		return panel;
	}

	private void invokeEditorChooserCallBack(EditorChooserCallBack editorChooserCallBack, String previousEditor,
			String previousEditorArguments) {
		// With a null callback nothing happens, including no preference rewrite.
		if (editorChooserCallBack != null) {
			editorChooserCallBack.invoke();
			// Rewrites the stored name and arguments captured earlier, skipping null or empty
			// ones.
			applyEditorOptions(previousEditor, previousEditorArguments);
		}
	}

	private void restoreEditorSettings() {
		final String previousEditor = getPreviousEditor();
		final String previousEditorArguments = getPreviousEditorArguments();

		if (previousEditor != null) {
			// Selecting fires the combo listener, which fills the pane from the enum template; the
			// stored arguments then replace that text.
			setSelectedEditor(previousEditor);
			// Index 0 is the application's own editor, which has no arguments to show.
			if (m_editorCB.getSelectedIndex() > 0 && previousEditorArguments != null) {
				m_editorArgsEP.setVisible(true);
				m_editorArgsEP.setText(deriveHTMLFromEditorArgs(previousEditorArguments));

			}

		}
	}

	/**
	 * The item must not be null, since equals is called on it.
	 */
	public boolean isVivadoTextEditor(Object selectedItem) {
		return (HSystem.isLinux() ? selectedItem.equals(EditorsLinux.VIVADO)
				: selectedItem.equals(EditorsWindows.VIVADO));
	}

	private boolean isCustomEditor(Object selectedItem) {
		return (HSystem.isLinux() ? selectedItem.equals(EditorsLinux.CUSTOM)
				: selectedItem.equals(EditorsWindows.CUSTOM));
	}

	private Object getVivadoTextEditor() {
		return (HSystem.isLinux() ? EditorsLinux.VIVADO : EditorsWindows.VIVADO);
	}

	private Object getCustomEditor() {
		return (HSystem.isLinux() ? EditorsLinux.CUSTOM : EditorsWindows.CUSTOM);
	}

	public Object getSelectedEditor() {
		return getEditorCB().getSelectedItem();
	}

	public void setSelectedEditor(String editor) {
		// An unknown name gives null from the map, and that null is passed to the combo box.
		m_editorCB.setSelectedItem(m_editorsMapByName.get(editor));
	}

	public void setSelectedEditor(Object editor) {
		m_editorCB.setSelectedItem(editor);
	}

	/**
	 * With a cached command the pane, button and callback are handled at once; without one the
	 * definition dialog opens and fires the callback only when confirmed.
	 */
	public void handleCustomEditorSelection(JDialog dialog, EditorChooserCallBack editorChooserCallBack,
			String previousEditor, String previousEditorArguments) {
		if (ms_lastCustomEditorDef != null) {

			m_editorArgsEP.setVisible(true);

			m_editorArgsEP.setText(deriveHTMLFromEditorArgs(ms_lastCustomEditorDef));

			m_changeCustomEditorBtn.setVisible(true);

			invokeEditorChooserCallBack(editorChooserCallBack, previousEditor, previousEditorArguments);

		} else {

			SwingUtilities.invokeLater(() -> {
				final CustomEditorChooser customEditorChooser = new CustomEditorChooser(dialog, editorChooserCallBack,
						previousEditor, previousEditorArguments);
				customEditorChooser.showDialog();
			});

		}

	}

	/**
	 * Dialog that collects a custom command line, validates it on OK, caches it statically and
	 * shows it in the picker's pane.
	 */
	private class CustomEditorChooser extends BaseMsgDialog {

		private final String CUSTOM_EDITOR_INSTRUCTIONS = "<html>To specify a custom editor, enter the name or location of the executable and the command line syntax that is used to run the editor." + "<br>"
				+ "The editor you specify must be included in your path, or the complete path to the editor must be specified in the <b>Editor</b> field."
				+ "<br>"
				+ "<br>"
				+ "Following are sample command line entries: "

				+ "<ul>"
				+ "<li>VI on Linux: "
				+ "<b>xterm -e vi</b> <font color=blue>[file name] <font color=green>+[line number]</font color>"

				+ "<li>Emacs on Windows: <b>runemacs.exe</b> <font color=green>+[line number] <font color=blue>[file name]"
				+ "<br>"

				+ "<li>Ultra Edit on Windows: <b>uedit32.exe</b> <font color=blue>[file name] <font color=green>-l[line number]"
				+ "<br>"
				+ "";

		private final String m_previousEditor;

		private final String m_previousEditorArguments;
		private final EditorChooserCallBack m_editorChooserCallBack;
		String tip = "To specify a custom editor, enter the name or location of the executable and the command line syntax that is used to run the editor. The editor you specify must be included in your path, or the complete path to the editor must be specified in the Editor field.";
		private HTextField m_editorTF;

		public CustomEditorChooser(JDialog parent, EditorChooserCallBack editorChooserCallBack, String previousEditor,
				String previousEditorArguments) {
			super(parent, "Custom Editor Definition");
			// The fields below are assigned after init() and pack(), so code reached from those
			// calls sees them as null.
			init();
			pack();

			m_editorChooserCallBack = editorChooserCallBack;
			m_previousEditor = previousEditor;
			m_previousEditorArguments = previousEditorArguments;

		}

		@Override
		protected String getInfoText() {
			return CUSTOM_EDITOR_INSTRUCTIONS;
		}

		@Override
		protected Component createActionContent() {

			GridPanel panel = new GridPanel();

			tip = "Enter the command line for the custom editor.";

			m_editorTF = panel.createTextField(0, 0, "Editor:", "", (HResource) null, true, true);

			// Prefill: the cached custom command wins, otherwise the stored arguments, which may
			// be a third-party template.
			if (!Strings.isEmpty(ms_lastCustomEditorDef)) {
				m_editorTF.setText(ms_lastCustomEditorDef);
			} else {
				m_editorTF.setText(getPreviousEditorArguments());
			}
			m_editorTF.setColumns(25);

			return panel;
		}

		@Override
		public void onOK() {

			final String editor = m_editorTF.getText().trim();
			// Only emptiness and the literal "[file name]" are checked; "[line number]" is
			// optional, so "xterm -e vi [file name]" passes and "xterm -e vi" is rejected.
			if (editor.isEmpty()) {
				HOptionPane.showMessageDialog(this,
						"Please specify the editor's name or location and command line arguments.",
						"Invalid Editor Definition", JOptionPane.ERROR_MESSAGE);
				return;

			} else if (!editor.contains("[file name]")) {

				HOptionPane.showMessageDialog(this, "'[file name]' is missing from editor's definition.",
						"Invalid Editor Definition", JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The assignment inside the call caches the plain command before it is wrapped in
			// HTML.
			m_editorArgsEP.setText(deriveHTMLFromEditorArgs(ms_lastCustomEditorDef = editor));

			m_changeCustomEditorBtn.setVisible(true);

			// The callback runs before super.onOK().
			invokeEditorChooserCallBack(m_editorChooserCallBack, m_previousEditor, m_previousEditorArguments);
			super.onOK();

		}

		@Override
		public void onCancel() {
			super.onCancel();

		}

	}

	/**
	 * Returns the pane's HTML markup, not the plain command.
	 */
	public String getEditorArgsEpText() {

		return m_editorArgsEP.getText();
	}

	public HComboBox getEditorCB() {
		return m_editorCB;
	}

	/**
	 * Called after a selection or a confirmed custom command, just before the stored preferences
	 * are rewritten.
	 */
	public interface EditorChooserCallBack {
		void invoke();

	}

	/**
	 * Called first on every combo selection, with whether the application's own editor was chosen.
	 */
	public interface ParentCallBack {
		void invoke(boolean isVivadoTextEditor);

	}

}
