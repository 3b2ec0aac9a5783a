package ui.frmwork.shortcut;

import com.jidesoft.alert.InputPopup;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.shortcut.MouseShortcut;
import com.jidesoft.shortcut.Shortcut;
import com.jidesoft.shortcut.ShortcutEditor;
import com.jidesoft.shortcut.ShortcutField;
import com.jidesoft.shortcut.ShortcutSchema;
import com.jidesoft.shortcut.ShortcutSchemaManager;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Rich client shortcut editor.<br>
 */
public class HShortcutEditor extends ShortcutEditor {

	/**
	 * Default shortcut schema copy name.
	 */
	private static final String DEFAULT_SCHEMA_COPY = "My Shortcuts"; //$NON-NLS-1$

	/**
	 * Resource id suffix used for the toolbar buttons of the shortcut editor.
	 */
	private static final String SHORTCUT_SUFFIX = "_shortcut_editor"; //$NON-NLS-1$

	/**
	 * Keymaps list control used to select shortcut schemas.
	 */
	private HComboBox m_keymapsList;

	/**
	 * Reference to the tree table listing used to select action names and shortcuts.
	 */
	private HTreeTable m_treeTable;

	/**
	 * Listener on filter text changes. Needed to expand the tree table to show all shortcuts otherwise matching filter.
	 */
	private PropertyChangeListener m_filterListener;

	/**
	 * All shortcuts listed for the currently selected command list. Changes to this list are written to the current schema's local list of shortcuts.<p>
	 * It is protected to ensure it can be subclassed in RCP ShortcutEditor.
	 */
	protected JList m_shortcutsList;

	/**
	 * Button used to add a shortcut to the selected command in the currently selected schema.
	 */
	protected HButton m_addShortcutButton;

	/**
	 * Expand all button.
	 */
	private JideButton m_expandAllButton;

	/**
	 * Collapse all button.
	 */
	private JideButton m_collapseAllButton;

	/**
	 * Group by usage button.
	 */
	private HToggleButton m_groupByUsageButton;

	/**
	 * UIManager key to hold whether to show inherited shortcuts.
	 */
	private static final String SHOW_OVERRIDES_ONLY = "HShortcutEditor.showOverridesOnly"; //$NON-NLS-1$

	/**
	 * Create a rich client Shortcut Editor.
	 *
	 * @param scm                    The shortcut schema manager used by this editor.
	 * @param allowMultipleShortcuts true if we are allowing multiple shortcuts for each action and false otherwise.
	 */
	public HShortcutEditor(HShortcutManager scm, boolean allowMultipleShortcuts) {
		super(scm, allowMultipleShortcuts);
	}

	/**
	 * Returns the schema manager as an {@link HShortcutManager}.
	 *
	 * @return the shortcut manager, or null if the schema manager is of another type
	 */
	public HShortcutManager getShortcutManager() {
		return getShortcutSchemaManager() instanceof HShortcutManager ? (HShortcutManager) getShortcutSchemaManager() : null;
	}

	/**
	 * Reloads the schemas into the editor.
	 */
	public void refresh() {
		initData(false);
	}

	/**
	 * Refreshes the shortcut tree table.
	 */
	public void refreshShortcutList() {
		updateCommandTree();

	}

	/**
	 * Order sets the top-to-bottom layout: schema chooser, filter, command tree, then the edit
	 * panel.
	 */
	protected void initComponents() {
		add(createSchemaPanel(), JideBoxLayout.FIX); // top
		add(createShortcutFilterPanel(), JideBoxLayout.FIX); // beneath combo box panel
		add(createShortcutListPanel());

		// Edit Shortcut area.
		final JPanel editPanel = createEditShortcutPanel();
		add(editPanel);
	}

	/**
	 * Return the shortcut tree, creating it first if needed.
	 *
	 * @return tree table control
	 */
	private HTreeTable getShortcutTree() {
		if (m_treeTable == null) {
			final String tip = "HShortcut editor tree table";
			m_treeTable = new HTreeTable(RDIResource.HShortcutEditor_HSHORTCUT_EDITOR_TREE_TABLE) {
				@Override
				public TableCellRenderer getActualCellRenderer(int rowIndex, int columnIndex) {
					return new CommandTreeCellRenderer();
				}

				@Override
				public void valueChanged(ListSelectionEvent e) {
					super.valueChanged(e);
					selectedCommandChanged(false /* initial selection */);
				}
			};
			m_treeTable.setModel(new ShortcutTreeModel());
			SearchableUtils.installSearchable(m_treeTable);
			m_treeTable.setAutoCreateColumnsFromModel(false);
			m_treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			m_treeTable.expandAll();
			HTableUtils.sizeAllColumns(m_treeTable);
		}

		return m_treeTable;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected JPanel createSchemaPanel() {
		super.createSchemaPanel();
		// remove all action listeners from copy button
		for (final ActionListener l : _copyButton.getActionListeners()) {
			_copyButton.removeActionListener(l);
		}

		_copyButton.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 3985706300940359099L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// pull up 'create schema' popup
				final ResourceBundle resourceBundle = getResourceBundle();
				final InputPopup popup = new InputPopup(resourceBundle.getString("Shortcut.schemaName.text"), //$NON-NLS-1$
						resourceBundle.getString("Shortcut.input.enter"), getSelectedShortcutSchema().getName()); //$NON-NLS-1$
				popup.setOwner(_copyButton);
				popup.removeExcludedComponent(_copyButton);
				final Point point = _copyButton.getLocationOnScreen();
				popup.getTextField().addActionListener(new AbstractAction() {
					private static final long serialVersionUID = -6247202070430491504L;
					ShortcutSchemaManager _manager = getShortcutSchemaManager();

					@Override
					public void actionPerformed(ActionEvent e) {
						final JTextField textField = (JTextField) e.getSource();
						final String text = textField.getText();
						// Blank or whitespace-only names are rejected; otherwise the trimmed name
						// is used.
						if (text != null && text.trim().length() > 0) {
							popup.getStatusLabel().setForeground(null);
							popup.getStatusLabel().setText(resourceBundle.getString("Shortcut.schemaName.text")); //$NON-NLS-1$
							popup.getStatusLabel().setDisplayedMnemonic(resourceBundle.getString("Shortcut.schemaName.mnemonic").charAt(0)); //$NON-NLS-1$
							final String schemaName = text.trim();
							final ShortcutSchema[] allSchema = _manager.getShortcutSchemas();
							// Names must be unique across all schemas; a duplicate shows the error
							// in red and keeps the popup open.
							for (final ShortcutSchema shortcutSchema : allSchema) {
								if (shortcutSchema.getName().equals(schemaName)) {
									popup.getStatusLabel().setForeground(Color.RED);
									popup.getStatusLabel().setText(MessageFormat.format(resourceBundle.getString("Shortcut.nameIsUsed.text"), schemaName)); //$NON-NLS-1$
									return;
								}
							}
							final ShortcutSchema shortcutSchema = new ShortcutSchema(schemaName);
							// The new schema inherits from the selected one, so it starts with
							// that schema's shortcuts and only stores overrides.
							shortcutSchema.setParent(getSelectedShortcutSchema());
							_manager.addShortcutSchema(shortcutSchema);
							_manager.setActiveShortcutSchemaName(schemaName);
							popup.hidePopup();
							// need to select the new schema too.
							initData(false);

						} else {
							popup.getStatusLabel().setForeground(Color.RED);
							popup.getStatusLabel().setText(resourceBundle.getString("Shortcut.nameIsEmpty.text")); //$NON-NLS-1$
						}
					}
				});

				// A timeout of zero keeps the popup open until it is closed or a name is accepted.
				popup.setTimeout(0);
				// Right-aligns the popup with the copy button and places it 30 pixels below the
				// button's top.
				popup.showPopup(point.x - popup.getPreferredSize().width + _copyButton.getWidth(), point.y + 30);

			}
		});

		// replace the combo box
		final JPanel keyMapsList = new JPanel();
		keyMapsList.setLayout(new JideBoxLayout(keyMapsList, JideBoxLayout.X_AXIS, 3));

		final String tip = "schema keymap";
		keyMapsList.add(m_keymapsList = new HComboBox("schema_keymap", RDIResource.HShortcutEditor_SCHEMA_KEYMAP) { //$NON-NLS-1$
			@Override
			public String getCaption(Object value) {
				if (value instanceof ShortcutSchema) {
					return ((ShortcutSchema) value).getName();
				}
				return super.getCaption(value);
			}
		}, JideBoxLayout.FLEXIBLE);

		// Fires on both deselect and select events; selectedSchemaChanged tolerates this because
		// it only acts when the selection differs.
		m_keymapsList.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				selectedSchemaChanged();
			}
		});

		keyMapsList.add(_copyButton, JideBoxLayout.FIX);
		keyMapsList.add(_deleteButton, JideBoxLayout.FIX);
		// Replaces the default mnemonic of the copy button.
		_copyButton.setMnemonic('y'); // change mnemonic

		_parentSchemaLabel = new HLabel();
		final JPanel container = new JPanel(new BorderLayout());
		container.add(keyMapsList, BorderLayout.CENTER);
		container.add(_parentSchemaLabel, BorderLayout.SOUTH);
		return container;
	}

	/**
	 * Handle selecting a command.<br>
	 * The selection is read from the command tree table control.
	 *
	 * @param selectLast true if shortcuts associated to selected command selected the last one; false if the first one.
	 */
	protected void selectedCommandChanged(final boolean selectLast) {
		if (m_treeTable != null && getSelectedShortcutSchema() != null) {
			// read selection from the table
			final int index = m_treeTable.getSelectedRow();
			if (m_shortcutsList != null) {
				// Column 0 holds the TargetPathNode; inner nodes may have no action map key and
				// then clear the selection.
				final Object node = (index != -1) ? m_treeTable.getValueAt(index, 0) : null;
				final TargetPathNode pathNode = (node instanceof TargetPathNode) ? (TargetPathNode) node : null;
				final String actionMapKey = (pathNode != null) ? pathNode.getActionMapKey() : null;
				if (actionMapKey != null) {
					setSelectedCommand(actionMapKey);

					// Shortcuts include inherited ones; the list model captures this array, so it
					// must be rebuilt after any schema change.
					final Shortcut shortcuts[] = getSelectedShortcutSchema().getShortcuts(getSelectedCommand());
					m_shortcutsList.setModel(new AbstractListModel() {

						@Override
						public int getSize() {
							return (shortcuts != null) ? shortcuts.length : 0;
						}

						@Override
						public Object getElementAt(int i) {
							return (shortcuts != null && shortcuts.length > i) ? shortcuts[i] : null;
						}
					});
					if (selectLast) {
						// With an empty list this selects index -1, which clears the selection.
						m_shortcutsList.setSelectedIndex(m_shortcutsList.getModel().getSize() - 1);
					} else if (m_shortcutsList.getModel().getSize() > 0) {
						m_shortcutsList.setSelectedIndex(0);
					}
				} else {
					setSelectedCommand(null);
					m_shortcutsList.setModel(new DefaultListModel());
				}
			}
			m_treeTable.repaint();
			updateEditable();
		}
	}

	/**
	 * Create the panel at the bottom to define shortcuts.
	 *
	 * @return The Shortcut editor panel.
	 */
	public JPanel createEditShortcutPanel() {
		final JPanel panel = new JPanel();
		panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.X_AXIS, 7));
		// existing shortcut panel add and remove buttons
		panel.add(createExistShortcutPanel());

		m_addShortcutButton = createAddShortcutButton();
		m_addShortcutButton.setAlignmentX(Component.CENTER_ALIGNMENT);

		_removeButton = createRemoveShortcutButton();
		_removeButton.setAlignmentX(Component.CENTER_ALIGNMENT);

		final ArrayList<AbstractButton> buttons = new ArrayList<AbstractButton>();
		buttons.add(m_addShortcutButton);
		buttons.add(_removeButton);
		SwingUtils.setButtonWidthEqual(buttons);
		final Box lowerRightCorner = Box.createVerticalBox();
		lowerRightCorner.add(Box.createVerticalGlue());
		lowerRightCorner.add(m_addShortcutButton);
		lowerRightCorner.add(Box.createVerticalStrut(6));
		lowerRightCorner.add(_removeButton);
		lowerRightCorner.add(Box.createVerticalGlue());

		// fix because if resized its size would change

		panel.add(lowerRightCorner, JideBoxLayout.FIX);
		// The button column is added as FIX so it keeps its size when the panel is resized.
		return panel;
	}

	/**
	 * Create remove shortcut button.
	 *
	 * @return The remove shortcut button.
	 */
	public HButton createRemoveShortcutButton() {
		final String tip = "Remove";
		_removeButton = new HButton(getResourceBundle().getString("Shortcut.remove.text"), RDIResource.HShortcutEditor_REMOVE); //$NON-NLS-1$
		_removeButton.setMnemonic(getResourceBundle().getString("Shortcut.remove.mnemonic").charAt(0)); //$NON-NLS-1$
		_removeButton.addActionListener(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Shortcut shortcut = null;
				if (m_shortcutsList != null) {
					shortcut = (Shortcut) m_shortcutsList.getSelectedValue();
				}
				if (shortcut != null && getSelectedCommand() != null) {
					getSelectedShortcutSchema().removeShortcut(getSelectedCommand(), shortcut);
					selectedCommandChanged(false /* initial */);
				}
			}
		});
		// The cast holds because _removeButton was just assigned an HButton.
		return (HButton) _removeButton;
	}

	/**
	 * Create Add shortcut button.
	 *
	 * @return The add shortcut button.
	 */
	public HButton createAddShortcutButton() {
		return createAddShortcutButton("Add...", 'a');
	}

	/**
	 * Create Add shortcut button.
	 *
	 * @param label    Button label.
	 * @param mnemonic Mnemonic character.
	 * @return The add shortcut button.
	 */
	public HButton createAddShortcutButton(String label, char mnemonic) {
		final String tip = "Add";
		m_addShortcutButton = new HButton(label, RDIResource.HShortcutEditor_ADD);
		m_addShortcutButton.setMnemonic(mnemonic);

		final Action editAction = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				final Container topAncestor = m_addShortcutButton.getTopLevelAncestor();
				// The dialog only opens when the editor sits in a Dialog; in any other top-level
				// window the button does nothing.
				if (topAncestor instanceof Dialog) {
					final BaseDialog dialog = createAddShortcutDialog((Dialog) topAncestor, "Add Shortcut"); //$NON-NLS-1$
					dialog.setLocationRelativeTo(m_addShortcutButton);
					dialog.pack();
					dialog.setVisible(true);
				}
			}
		};
		m_addShortcutButton.addActionListener(editAction);
		return m_addShortcutButton;
	}

	/**
	 * Get the dialog to add a shortcut. This is a separate method so that client applications can override if they need to add custom behavior when a new
	 * shortcut is added.
	 *
	 * @param parent Parent dialog.
	 * @param title  Dialog title.
	 * @return Add shortcut dialog.
	 */
	public BaseDialog createAddShortcutDialog(Dialog parent, String title) {
		return new AddShortcutDialog(parent, title);
	}

	/**
	 * Called when we've added a new shortcut to the editor.
	 *
	 * @param actionMapKey The key we've added to.
	 * @param shortcut     The shortcut we've added.
	 * @param override     Whether we override parent shortcuts or not.
	 */
	public void insertShortcut(String actionMapKey, Shortcut shortcut, boolean override) {
		assert (getSelectedShortcutSchema() != null);

		// Copied into an ArrayList because Arrays.asList is fixed-size and shortcuts are inserted
		// below.
		final ArrayList<Shortcut> shortcuts = new ArrayList<Shortcut>(Arrays.asList(getSelectedShortcutSchema().getLocalShortcuts(actionMapKey)));
		boolean bFillParentShortcut = false;
		boolean bRemoveIfFailed = false;
		// An empty local list means the command currently only inherits; the parent's shortcuts
		// may then be copied in, and if nothing is added the local entry is cleared again.
		if (shortcuts.isEmpty()) {
			bRemoveIfFailed = true;
			bFillParentShortcut = true;
		}
		// A null shortcut returns after the local list was read but before anything is written.
		if (shortcut == null) {
			return;
		}
		final ShortcutSchema parentSchema = getSelectedShortcutSchema().getParent();
		final List<Shortcut> parent = (parentSchema != null) ? Arrays.asList(parentSchema.getShortcuts(actionMapKey)) : new ArrayList<Shortcut>();

		// Return if we don't need to bother
		if (shortcuts.contains(shortcut) || (bFillParentShortcut && parent.contains(shortcut))) {
			if (bRemoveIfFailed) {
				getSelectedShortcutSchema().clearShortcuts(actionMapKey);
			}
			return;
		}

		// With override false and no local list yet, the inherited shortcuts are copied in so they
		// are kept alongside the new one; each goes to index 0, so their order is reversed.
		if (!override && bFillParentShortcut) {
			for (final Shortcut s : parent) {
				shortcuts.add(0, s);
			}
		}
		shortcuts.add(0, shortcut); // always stick the shortcut at the beginning
		// If the result holds exactly the parent's shortcuts, the local entry is cleared first;
		// setShortcuts is still called with the full list.
		if (compare(parent, shortcuts)) {
			getSelectedShortcutSchema().clearShortcuts(actionMapKey);
		}
		getSelectedShortcutSchema().setShortcuts(actionMapKey, shortcuts);
	}

	/**
	 * Compare two lists of Shortcuts.
	 *
	 * @param list1 List 1
	 * @param list2 List 2
	 * @return true if both lists have the same size and every shortcut of the first list is in the second one.
	 */
	private boolean compare(List<Shortcut> list1, List<Shortcut> list2) {
		// Order is ignored and the size check comes first, e.g. [A,B] vs [B,A] is true; duplicates
		// can make unequal lists compare equal, e.g. [A,A] vs [A,B].
		if (list1 == list2) {
			return true;
		}
		if (list1 == null || list2 == null || list1.size() != list2.size()) {
			return false;
		}
		for (final Shortcut s : list1) {
			if (!list2.contains(s)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Create a panel that contains the existing keys that are assigned to this particular command, so the user can read the existing shortcuts before
	 * giving a new one.
	 *
	 * @return The panel containing the shortcuts.
	 */
	protected JPanel createExistShortcutPanel() {
		final JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		// existing shortcuts list
		m_shortcutsList = new HList(RDIResource.HShortcutEditor_SHORTCUTS_FOR_SELECTED_COMMAND);

		m_shortcutsList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Changing the list selection should be reflected in the call to update.
				updateEditable();
			}
		});
		m_shortcutsList.setCellRenderer(new ShortcutListCellRenderer());
		final JScrollPane scroller = new HScrollPane(m_shortcutsList);
		// The maximum width lets the box layout stretch the list horizontally, while the height
		// stays at 50.
		scroller.setPreferredSize(new Dimension(Integer.MAX_VALUE, 50));
		final String tip = "Shortcuts for selected command";
		final JLabel label = new HLabel(getResourceBundle().getString("Shortcut.existing.text")); //$NON-NLS-1$
		label.setDisplayedMnemonic(getResourceBundle().getString("Shortcut.existing.mnemonic").charAt(0)); //$NON-NLS-1$
		label.setLabelFor(m_shortcutsList);
		// Overrides the mnemonic set from the resource bundle two lines above.
		label.setDisplayedMnemonic('m');
		final Box labelBox = Box.createHorizontalBox();
		labelBox.add(label);
		labelBox.add(Box.createHorizontalGlue());
		panel.add(labelBox);
		panel.add(scroller);
		return panel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected JPanel createConflictingShortcutPanel() {
		final JPanel panel = super.createConflictingShortcutPanel();
		JComboBox conflictsComboBox = null;
		JLabel label = null;
		for (final Component component : panel.getComponents()) {
			// Takes the first combo box and first label of the superclass panel;
			// ConflictChangeWrapper asserts both were found.
			if (conflictsComboBox == null && component instanceof JComboBox) {
				conflictsComboBox = (JComboBox) component;
			}
			if (label == null && component instanceof JLabel) {
				label = (JLabel) component;
			}
		}
		new ConflictChangeWrapper(conflictsComboBox, label);
		return panel;
	}

	/**
	 * Takes over the change listeners of the shortcut field so that the conflicts combo box is filled with our own captions after the original listeners
	 * have run.
	 */
	private class ConflictChangeWrapper implements ChangeListener {

		private ArrayList<ChangeListener> m_changeListeners = new ArrayList<ChangeListener>();

		private JComboBox m_conflictsComboBox;

		private JLabel m_label;

		public ConflictChangeWrapper(JComboBox conflictsComboBox, JLabel label) {
			assert (conflictsComboBox != null && label != null);
			m_conflictsComboBox = conflictsComboBox;
			m_label = label;
			final ChangeListener[] listeners = _shortcutField.getChangeListeners();
			for (final ChangeListener changeListener : listeners) {
				m_changeListeners.add(changeListener);
				_shortcutField.removeChangeListener(changeListener);
			}
			_shortcutField.addChangeListener(this);
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			for (final ChangeListener changeListener : m_changeListeners) {
				changeListener.stateChanged(e);
			}
			populateConflicts(m_conflictsComboBox, m_label);
		}
	}

	/**
	 * Fill the conflicts combo box with the captions and shortcuts of the commands using the shortcut of the shortcut field.
	 *
	 * @param conflictsComboBox the combo box listing the conflicts
	 * @param label             the conflicts label; nothing is done while it is disabled
	 */
	private void populateConflicts(JComboBox conflictsComboBox, JLabel label) {
		// A disabled label means no conflict is shown, so the combo box is left alone.
		if (label.isEnabled()) {
			final Shortcut shortcut = _shortcutField.getShortcut();
			final ShortcutSchema schema = getSelectedShortcutSchema();
			if (schema != null && shortcut != null) {
				final String command = getSelectedCommand();
				final List<String> conflicts = schema.findConflicts(command, shortcut);
				if (conflicts.size() != 0) {
					final List<String> keys = schema.getShortcutKeys();
					final Vector<String> normalizedConflicts = new Vector<String>();
					for (final String key : keys) {
						// The selected command is skipped so it is not listed as conflicting with
						// itself. The model is only replaced when findConflicts reports at least
						// one conflict.
						if (key.equals(command)) {
							continue;
						}
						final List<Shortcut> shortcuts = Arrays.asList(schema.getShortcuts(key));
						final HShortcutManager scm = HShortcutManager.sharedInstance();
						for (final Shortcut s : shortcuts) {
							if (s.equals(shortcut)) {
								normalizedConflicts.add(scm.getCaption(key) + " " + s.toString());
							}
						}
					}
					conflictsComboBox.setModel(new DefaultComboBoxModel(new Vector<String>(normalizedConflicts)));
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void updateEditable() {
		super.updateEditable();
		if (_removeButton != null) {
			boolean enabled = false;
			final ShortcutSchema shortcutSchema = getSelectedShortcutSchema();
			final Object selectedObject = (m_shortcutsList != null) ? m_shortcutsList.getSelectedValue() : null;
			// Remove is enabled only in an editable schema when the selected shortcut is among the
			// command's shortcuts.
			if (shortcutSchema != null && shortcutSchema.isEditable() && selectedObject instanceof Shortcut) {
				final Shortcut selectedShortcut = (Shortcut) selectedObject; // is shortcut selected
				final String actionMapKey = getSelectedCommand();
				final List<Shortcut> shortcuts = Arrays.asList(shortcutSchema.getShortcuts(actionMapKey));
				if (shortcuts.contains(selectedShortcut)) {
					enabled = true;
				}
			}

			_removeButton.setEnabled(enabled);
		}
		if (m_addShortcutButton != null) {
			boolean allowMultipleShortcuts = true;
			// When only one shortcut is allowed, Add is disabled once the command already has a
			// shortcut, but only while one of them is selected in the list.
			if (!isMultipleShortcutsAllowed()) {
				final ShortcutSchema shortcutSchema = getSelectedShortcutSchema();
				final Object selectedObject = (m_shortcutsList != null) ? m_shortcutsList.getSelectedValue() : null;
				if (shortcutSchema != null && shortcutSchema.isEditable() && selectedObject instanceof Shortcut) {
					final String actionMapKey = getSelectedCommand();
					final List<Shortcut> shortcuts = Arrays.asList(shortcutSchema.getShortcuts(actionMapKey));
					if (shortcuts != null && !shortcuts.isEmpty()) {
						allowMultipleShortcuts = false;
					}
				}
			}
			// Add also requires a schema with a parent, so a root schema cannot be edited. This
			// call dereferences the selected schema without a null check.
			m_addShortcutButton.setEnabled(getSelectedCommand() != null && getSelectedShortcutSchema().getParent() != null && allowMultipleShortcuts);
		}
	}

	/**
	 * Called when selected scheme changes.
	 */
	protected void selectedSchemaChanged() {
		final Object selection = m_keymapsList.getSelectedItem();

		if (selection instanceof ShortcutSchema) {
			final ShortcutSchema selectedShortcutSchema = (ShortcutSchema) selection;
			final ShortcutSchema activeSchema = getShortcutManager().getActiveShortcutSchema();
			// The manager's active schema follows the combo box selection.
			if (!selectedShortcutSchema.equals(activeSchema)) {
				getShortcutManager().setActiveShortcutSchemaName(selectedShortcutSchema.getName());
			}

			_copyButton.setEnabled(true);
			_deleteButton.setEnabled(selectedShortcutSchema.isEditable());
			// The tree is rebuilt only when the schema really changes, because repeated item
			// events would otherwise rebuild it each time.
			if (selectedShortcutSchema != getSelectedShortcutSchema()) {
				setSelectedShortcutSchema(selectedShortcutSchema);
				updateCommandTree();

				if (_parentSchemaLabel != null) {
					if (selectedShortcutSchema.getParent() != null) {
						if (!_parentSchemaLabel.isVisible()) {
							_parentSchemaLabel.setVisible(true);
						}
						_parentSchemaLabel.setText(MessageFormat.format(getResourceBundle().getString("Shortcut.basedOn.text"), //$NON-NLS-1$
								selectedShortcutSchema.getParent().getName()));
					} else {
						_parentSchemaLabel.setVisible(false);
					}
				}
			}
		} else {
			_copyButton.setEnabled(false);
			_deleteButton.setEnabled(false);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * wraps the quick filter field with a label. Also adds a listener on the search text to expand the table to show matched nodes.
	 */
	@Override
	protected JPanel createShortcutFilterPanel() {
		final JPanel superPanel = super.createShortcutFilterPanel();
		// The superclass label is removed and replaced with our own "Filter:" label on the left.
		removeFromParent(getFirstLabel(superPanel), superPanel);
		final JPanel panel = new JPanel() {

			@Override
			public void addNotify() {
				// The listener is attached in addNotify and detached in removeNotify so it lives
				// only while the panel is showing; a field holds it because removal needs the same
				// instance.
				getFilterField().addPropertyChangeListener("searchText", m_filterListener = new PropertyChangeListener() { //$NON-NLS-1$
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						final QuickTableFilterField filterField = getFilterField();
						assert (filterField != null && filterField.getTextField() != null);
						// Non-empty search text expands everything so matches are visible;
						// clearing it goes back to the first level only.
						final boolean expand = Strings.isValid(filterField.getTextField().getText());
						if (expand) {
							getShortcutTree().expandAll(); // expand to show all matched nodes
						} else {
							getShortcutTree().collapseAll();
							getShortcutTree().expandFirstLevel();
						}
					}
				});
				super.addNotify();
			}

			@Override
			public void removeNotify() {
				getFilterField().removePropertyChangeListener("searchText", m_filterListener); //$NON-NLS-1$
				super.removeNotify();
			}

		};
		panel.setLayout(new BorderLayout(3, 3));

		JLabel label;
		panel.add(label = new HLabel("Filter:"), BorderLayout.WEST);
		label.setLabelFor(getFilterField());
		label.setDisplayedMnemonic('i');
		panel.add(superPanel, BorderLayout.CENTER);
		return panel;
	}

	private void removeFromParent(Component c, Container parent) {
		if (c != null) {
			parent.remove(c);
		}
	}

	private JLabel getFirstLabel(Container parent) {
		for (final Component c : parent.getComponents()) {
			if (c instanceof JLabel) {
				return (JLabel) c;
			}
		}
		return null;
	}

	/**
	 * Uses the filter field of the shortcut tree table.
	 */
	protected QuickFilterField createFilterField() {
		final QuickFilterField filterField = getShortcutTree().getFilterField();
		return filterField;
	}

	/**
	 * Fills the schema combo box and selects the active schema.
	 */
	protected void initData(boolean notify) {
		// Must run before the model is built so an added copy schema appears in the list and is
		// active.
		createEditableSchemaWhenNeeded();

		final DefaultComboBoxModel model = new DefaultComboBoxModel();
		for (final ShortcutSchema schema : getShortcutManager().getShortcutSchemas()) {
			model.addElement(schema);
		}
		m_keymapsList.setModel(model);
		m_keymapsList.setSelectedItem(getShortcutManager().getActiveShortcutSchema());
		// Selecting the item may already have set the schema through the item listener; this
		// covers the case where it did not.
		if (getSelectedShortcutSchema() != getShortcutManager().getActiveShortcutSchema()) {
			setSelectedShortcutSchema(getShortcutManager().getActiveShortcutSchema());
		}
	}

	/**
	 * Ensure (at least) we have one editable schema.
	 */
	private void createEditableSchemaWhenNeeded() {
		final HShortcutManager scm = HShortcutManager.sharedInstance();
		final ShortcutSchema[] schemas = scm.getShortcutSchemas();

		// if the default is the only one around, create a new schema based on it and activate the new one
		if (schemas.length == 1 && schemas[0].getParent() == null) {
			final ShortcutSchema copyOfDefaultSchema = new ShortcutSchema(DEFAULT_SCHEMA_COPY);
			copyOfDefaultSchema.setParent(schemas[0]);
			scm.addShortcutSchema(copyOfDefaultSchema);
			scm.setActiveShortcutSchemaName(DEFAULT_SCHEMA_COPY);
		}
	}

	/**
	 * Updates the command tree.
	 */
	protected void updateCommandList() {
		updateCommandTree();
	}

	/**
	 * Replaces the list of action names with the tree table view.
	 */
	protected JPanel createShortcutListPanel() {
		return createShortcutTreePanel();
	}

	/**
	 * Creates the panel showing the shortcut tree with its toolbar.
	 *
	 * @return the command tree panel
	 */
	private JPanel createShortcutTreePanel() {
		final HToolBar toolBar = new HToolBar("shortcut_editor_toolbar", null, null); // creates shortcut toolbar
		toolBar.setOrientation(SwingConstants.VERTICAL);

		m_collapseAllButton = toolBar.createCollapseAllButtonWithCustomAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getShortcutTree().collapseAll();
				getShortcutTree().expandFirstLevel();
			}
		}, this, SHORTCUT_SUFFIX);

		m_expandAllButton = toolBar.createExpandAllButtonWithCustomAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getShortcutTree().expandAll();
			}
		}, this, SHORTCUT_SUFFIX);

		m_groupByUsageButton = toolBar.createShortcutBooleanButton("groupbytype", "Group by Usage", RDIResource.HShortcutEditor_GROUP_BY_USAGE, true, this, //$NON-NLS-1$
				new AbstractAction() {

					@Override
					public void actionPerformed(ActionEvent e) {
						if (m_groupByUsageButton != null) {
							final TableModel model = TableModelWrapperUtils.getActualTableModel(getFilterField().getTableModel());
							if (model instanceof ShortcutTreeModel) {
								((ShortcutTreeModel) model).fireTableDataChanged();
							}
						}
					}
				}, SHORTCUT_SUFFIX);

		final JScrollPane scrollPane = new JScrollPane(getShortcutTree()) {
			{
				if (!HSystem.upgradeLookAndFeel()) {
					getViewport().setBackground(Color.WHITE);
				}
			}
		};

		// Populates the model after the toolbar buttons exist, so update can set their enabled
		// state.
		updateCommandList(); // populates the model

		return SwingUtils.createPanelWithToolBar(toolBar, scrollPane);
	}

	/**
	 * Cast the more general quick filter table to a table filter since this is more specific to our implementation.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public QuickTableFilterField getFilterField() {
		final QuickFilterField filterField = super.getFilterField();
		return (filterField instanceof QuickTableFilterField) ? (QuickTableFilterField) filterField : null;
	}

	/**
	 * Initializes or updates the tree model with a list of actions that can have shortcuts associated.
	 */
	private void updateCommandTree() {
		// The cell renderer reads the schema from this client property to colour local shortcuts;
		// it must be set before the table repaints.
		getShortcutTree().putClientProperty("shortcutSchema", getSelectedShortcutSchema()); //$NON-NLS-1$
		// Stored in UIManager because ShortcutTreeModel.update reads the flag from there; it must
		// be set before fireTableDataChanged below triggers update.
		UIManager.put(SHOW_OVERRIDES_ONLY, (_overriddenOnlyCheckBox == null || !_overriddenOnlyCheckBox.isSelected() ? false : true));

		// Unwraps the filter model to reach the tree model itself; fireTableDataChanged on
		// ShortcutTreeModel rebuilds the rows first.
		final TableModel model = TableModelWrapperUtils.getActualTableModel(getFilterField().getTableModel());
		if (model instanceof AbstractTableModel) {
			((AbstractTableModel) model).fireTableDataChanged();
		}
		updateEditable();

		// you should set the preferred width of the first column here, not in the renderer
		getShortcutTree().getColumnModel().getColumn(0).setPreferredWidth(SwingUtils.scaleSize(300f));

		// you should set the column header width of the second column here, not in the renderer
		getShortcutTree().getColumnModel().getColumn(1).setPreferredWidth(SwingUtils.scaleSize(100f));

	}

	/**
	 * Returns the keyboard shortcut icon.
	 */
	public ImageIcon getKeyboardShortcutIcon() {
		return ShortcutIconsFactory.getImageIcon("icons/keyboard.png"); //$NON-NLS-1$
	}

	/**
	 * TableNode wrapper for TargetPathNode
	 */
	private static class ShortcutTreeRow extends HTreeTableRow<ShortcutTreeRow> {

		private TargetPathNode m_pathNode; // data
		boolean m_lifecycleFlag; // lifecycle

		public ShortcutTreeRow(TargetPathNode pathNode) {
			m_pathNode = pathNode;
		}

		public ShortcutTreeRow touch(boolean flag) {
			m_lifecycleFlag = flag;
			return this;
		}

		@Override
		public Object getValueAt(int index) {
			switch (index) {
			case 0:
				return m_pathNode;
			case 1:
				return getShortcutText();
			}
			return null;
		}

		@Override
		public Object getRowValueAt(int index) {
			return getValueAt(index);
		}

		@Override
		public String getName(boolean showCount) {
			return m_pathNode.toString();
		}

		/**
		 * @return Returns the shortcutText.
		 */
		private String getShortcutText() {
			final String actionMapKey = m_pathNode.getActionMapKey();
			// Shows the active schema's first shortcut only when it is a keyboard shortcut with at
			// least one keystroke; mouse shortcuts and empty keystrokes show an empty cell.
			final ShortcutSchema schema = HShortcutManager.sharedInstance().getActiveShortcutSchema();
			if (schema != null && actionMapKey != null) {
				final Shortcut[] shortcuts = schema.getShortcuts(actionMapKey);
				if (shortcuts != null && shortcuts.length > 0) {
					if (shortcuts[0] instanceof KeyboardShortcut) {
						final KeyboardShortcut ksc = (KeyboardShortcut) shortcuts[0];
						final KeyStroke[] kss = ksc.getKeyStrokes();
						if (kss != null && kss.length > 0) {
							return shortcuts[0].toString();
						}
					}

				}
			}
			return null;
		}

		/**
		 * Walks children from last to first so removing a child does not shift the indices still
		 * to be visited. A matching stale row is removed with its whole subtree; otherwise the
		 * walk descends into it.
		 */
		static public void removeNodes(boolean lifecycleFlag, ExpandableRow node) {
			// bottom up traversal
			for (int i = node.getChildrenCount() - 1; i >= 0; i--) {
				final Object obj = node.getChildAt(i);
				assert (obj instanceof ExpandableRow);
				// only remove leaf TreeNodes and parent nodes are 'cleaned'
				if (obj instanceof ShortcutTreeRow && ((ShortcutTreeRow) obj).m_lifecycleFlag == lifecycleFlag) {
					((ShortcutTreeRow) obj).getParent().removeChild(obj); // remove data node from both tree model and 'UI' tree
				} else {
					removeNodes(lifecycleFlag, (ExpandableRow) obj);
				}
			}
		}

	}

	/**
	 * A delegate table model to hold command hierarchy. Needed to subclass HTreeTable model to get a non-wrapped filter model for our quick filter field tree
	 * filtering.
	 */
	private class ShortcutTreeModel extends HTreeTableModel<ShortcutTreeRow> {

		/**
		 * Two columns: index 0 holds the TargetPathNode and index 1 the shortcut text, matching
		 * ShortcutTreeRow.getValueAt.
		 */
		private final String COLUMNS[] = {
				"Name", "Shortcut" //$NON-NLS-1$ //$NON-NLS-2$
		};

		private boolean m_touch; // lifecycle flag

		private List<ShortcutTreeRow> m_newRootRows; // row handles we've created

		private boolean m_dontAdd; // only mark existing rows, don't add new ones

		/**
		 * Create a command tree model
		 */
		public ShortcutTreeModel() {

		}

		@Override
		public String getColumnName(int column) {
			final int nCol = COLUMNS.length;
			if (column < 0 || column >= nCol) {
				return null;
			}
			return COLUMNS[column];
		}

		@Override
		public int getColumnCount() {
			return COLUMNS.length;
		}

		/**
		 * {@inheritDoc}
		 *
		 */
		@Override
		public void fireTableDataChanged() {
			// The rows are rebuilt before the event so listeners redraw from the merged data
			// rather than the old rows.
			update(); // update the data before notifying table of the change so that UI will draw correctly
			super.fireTableDataChanged();
		}

		/**
		 * Merge shortcuts currently attached to the tree table with shortcuts for the current schema.
		 */
		public void update() {
			// copy over flag for GUI
			final boolean bOverOnly = Boolean.TRUE.equals(UIManager.get(SHOW_OVERRIDES_ONLY));
			// determine if we even have a schema
			final ShortcutSchema schema = HShortcutManager.sharedInstance().getActiveShortcutSchema();
			final boolean bSchema = (schema != null);
			// Exclusions hold keys that only inherit shortcuts (all keys minus local keys), so
			// "overrides only" hides them; the set is empty when the flag is off or there is no
			// schema.
			final Set<String> exclusions = (bSchema && bOverOnly) ? getInheritedActions(schema) : new HashSet<String>();

			// Two-pass merge: the first pass (no adds) re-marks rows that still match a visible
			// path node with the flipped flag, so any row still carrying the old flag is stale and
			// removed next; the second pass keeps the same flag and only adds rows for nodes not
			// yet present, recording them in m_newRootRows so they can be expanded.
			m_touch = !m_touch; // switch on lifecycle marker
			m_dontAdd = true;

			final ExpandableRow dataRootRow = (ExpandableRow) getRoot();
			final TargetPathNode dataRootPathNode = HShortcutManager.sharedInstance().getTargetOriginRoot();
			visitRowChild(dataRootRow, dataRootPathNode, bSchema, exclusions);

			// m_dontAdd must be cleared before the second pass, or no new rows would be created;
			// m_newRootRows is only valid while it is false.
			m_dontAdd = false;

			// remove all old row nodes
			ShortcutTreeRow.removeNodes(!m_touch, dataRootRow);

			// now visit the tree again to add rows for new nodes
			m_newRootRows = new ArrayList<ShortcutTreeRow>();
			// Flipped back so the second pass stamps with the same value the first pass used;
			// after this line m_touch equals the flag the surviving rows carry.
			m_touch = !m_touch;
			visitRowChild(dataRootRow, dataRootPathNode, bSchema, exclusions);
			// ensure no empty nodes
			removeEmptyInnerNodes(dataRootRow);
			// sort our shortcuts
			sortLeaves(dataRootRow);
			// expand new roots
			for (final ShortcutTreeRow row : m_newRootRows) {
				expandRow(row, true);
			}
			m_newRootRows = null; // release resource
			if (m_groupByUsageButton == null) {
				return;
			}
			// Without grouping, the tree is flattened to its leaves and expand/collapse are
			// disabled because there are no branches left.
			final boolean bGroup = m_groupByUsageButton.isSelected();
			m_expandAllButton.setEnabled(bGroup);
			m_collapseAllButton.setEnabled(bGroup);
			if (!bGroup) {
				reparentLeaves(dataRootRow);
			}
		}

		private Set<String> getInheritedActions(ShortcutSchema schema) {
			if (schema != null) {
				final List<String> allShortcuts = schema.getShortcutKeys();
				// Relies on getShortcutKeys returning a list that can be modified; removeAll on it
				// yields the inherited-only keys, e.g. keys {a,b,c} with local {b} leave {a,c}.
				allShortcuts.removeAll(schema.getLocalShortcutKeys());
				return new HashSet<String>(allShortcuts);
			} else {
				return new HashSet<String>();
			}
		}

		/**
		 * Remove branches that have no leaves since these can serve no purpose and would merely clutter the tree.
		 */
		private void removeEmptyInnerNodes(ExpandableRow row) {
			if (row != null) {
				// do post order traversal
				// remember - children[i] are not stable evaluations in this loop if you remove them
				for (int i = row.getChildrenCount() - 1; i >= 0; i--) {
					final Object obj = row.getChildAt(i);
					if (obj instanceof ExpandableRow) {
						removeEmptyInnerNodes((ExpandableRow) obj);
					}
				}
				// Post-order: children are pruned first, so a branch whose leaves were all removed
				// becomes childless and is removed too. The root is not a ShortcutTreeRow and is
				// never removed.
				if (isEmptyInnerNode(row) && row instanceof ShortcutTreeRow) {
					// Removed rows are also taken out of the list of new rows so they are not
					// expanded later.
					if (m_newRootRows.contains(row)) {
						m_newRootRows.remove(row);
					}
					((ShortcutTreeRow) row).getParent().removeChild(row);
				}
			}
		}

		/**
		 * Whether or not the given row (or leaf) represents a node considered empty. An empty node will be one that has no leaves and any action map key set to
		 * null.
		 *
		 * @param row the row to evaluate
		 * @return whether the row represents an empty node.
		 */
		private boolean isEmptyInnerNode(Expandable row) {
			if (row instanceof ShortcutTreeRow && !row.hasChildren()) {
				final TargetPathNode pathNode = ((ShortcutTreeRow) row).m_pathNode;
				return (pathNode == null || pathNode.getActionMapKey() == null);
			}
			return false;
		}

		private void visitRowChild(ExpandableRow parentRow, TargetPathNode pathChild, boolean checkShow, Set<String> exclusions) {
			ShortcutTreeRow row = null;
			// A null parentRow (the path was not matched during the mark-only pass) skips this
			// node and its whole subtree.
			if (parentRow != null && okToShow(pathChild, checkShow, exclusions)) {
				// determine if parent row already has child row for the child path object
				for (final Object obj : parentRow.getChildren()) {
					if (pathNodesMatch(obj, pathChild)) {
						row = ((ShortcutTreeRow) obj).touch(m_touch);
						break;
					}
				}
				if (row == null) {
					// During the first pass m_newRootRows may be null, so adding is skipped
					// entirely; row stays null and the children below are visited with a null
					// parent, which visitRowChild turns into a no-op.
					if (!m_dontAdd) {
						row = (ShortcutTreeRow) parentRow.addChild(new ShortcutTreeRow(pathChild).touch(m_touch));
						m_newRootRows.add(row);
					}
				}
				// whether we've created a row or not, we want to visit the leaves
				for (final TargetPathNode pathNode : pathChild.getChildren()) {
					visitRowChild(row, pathNode, checkShow, exclusions);
				}
			}
		}

		/**
		 * Determine if the given target path node should be added to the model. With a schema present, nodes on the excluded list are hidden; without one,
		 * only excluded nodes are shown.
		 *
		 * @param pathTree   the path node in question
		 * @param checkShow  whether a schema is present
		 * @param exclusions the collection to which to compare the path node
		 * @return whether the path node is okay to be added.
		 */
		private boolean okToShow(TargetPathNode pathTree, boolean checkShow, Set<String> exclusions) {
			final String actionMapKey = (pathTree != null) ? pathTree.getActionMapKey() : null;
			// With a schema, excluded keys are hidden; without one, only excluded keys show, and
			// since exclusions is then empty nothing is shown. Nodes with no action map key are
			// never excluded, so inner nodes pass when a schema exists.
			final boolean excluded = (actionMapKey != null && exclusions.contains(actionMapKey));
			return (checkShow && !excluded) || (!checkShow && excluded);
		}

		/**
		 * Determine whether a given row in the table matches (by TargetPathNode name) a given path.
		 *
		 * @param row       the row to check for
		 * @param pathChild the path to use for comparison
		 * @return whether the two are the same path
		 */
		private boolean pathNodesMatch(Object row, TargetPathNode pathChild) {
			final ShortcutTreeRow rowHandle = (row instanceof ShortcutTreeRow) ? (ShortcutTreeRow) row : null;
			final TargetPathNode pathNode = (rowHandle != null) ? rowHandle.m_pathNode : null;
			final String rowPath = (pathNode != null) ? pathNode.getName() : null;
			final String checkPath = (pathChild != null) ? pathChild.getName() : null;
			return (rowPath == null) ? checkPath == null : rowPath.equals(checkPath);
		}

		/**
		 * Sort the children of this node once one of them is found to be a leaf.
		 *
		 * @param row the row to sort through
		 * @return whether the node is a leaf
		 */
		private boolean sortLeaves(ExpandableRow row) {
			// Returns true only for a childless row. A parent stops scanning at its first leaf
			// child and then sorts all its children; parents whose children are all inner nodes
			// are not sorted themselves.
			if (!row.hasChildren()) { // leaf
				return true;
			} else { // parent
				boolean leaf = false;
				for (final Iterator i = row.getChildren().iterator(); i.hasNext() && !leaf;) {
					final Object child = i.next();
					if (child instanceof ExpandableRow) {
						leaf = sortLeaves((ExpandableRow) child);
						if (leaf) {
							Collections.sort(row.getChildren(), new ShortcutRowComparator());
						}
					}
				}
				// Always false for a parent, so only its direct parent's scan continues; sorting
				// is therefore applied per level where leaves appear.
				return false;
			}
		}

		/**
		 * Moves all leaves of the tree directly under the given row, dropping the inner nodes.
		 *
		 * @param root the row to start from (typically the root).
		 */
		private void reparentLeaves(ExpandableRow root) {
			// Leaves are collected before removeAllChildren, since that call detaches the subtree
			// being walked; the root itself is skipped if it has no children.
			final Collection<ExpandableRow> leaves = new ArrayList<ExpandableRow>();
			getLeaves(root, leaves);
			root.removeAllChildren();
			for (final Object o : leaves) {
				if (!o.equals(root)) {
					root.addChild(o);
				}
			}
		}

		/**
		 * Gets all the leaf handles from a given row.
		 *
		 * @param row    the row to start from
		 * @param leaves all leaf handles found so far
		 */
		private void getLeaves(ExpandableRow row, Collection<ExpandableRow> leaves) {
			if (row.hasChildren()) {
				for (final Iterator i = row.getChildren().iterator(); i.hasNext();) {
					final Object child = i.next();
					if (child instanceof ExpandableRow) {
						getLeaves((ExpandableRow) child, leaves);
					}
				}
			} else {
				leaves.add(row);
			}
		}

	}

	/**
	 * Simple Comparator to natural sort children of rows in the table.
	 */
	private static class ShortcutRowComparator<T extends ShortcutTreeRow> implements Comparator<T> {

		@Override
		public int compare(T handle1, T handle2) {
			if (handle1 == handle2) {
				return 0;
			}
			if (handle1 == null || handle2 == null) {
				// Null rows sort before non-null ones.
				return (handle1 == null) ? -1 : 1;
			}

			return Strings.getNaturalComparator().compare(handle1.getName(), handle2.getName());
		}

		@Override
		public boolean equals(Object obj) {
			// Equality is identity; this instanceof check adds nothing beyond that.
			return (obj instanceof ShortcutRowComparator && this == obj);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int hashCode() {
			return super.hashCode();
		}

	}

	/**
	 * Command tree cell renderer to color local shortcuts and show command captions and icons.
	 */
	private static class CommandTreeCellRenderer extends DefaultTableCellRenderer {

		// colors of the text in the command tree
		private Color COLOR_LOCAL = new Color(0, 0, 255);
		private Color COLOR_DERIVED = new Color(0, 0, 0);

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The schema is read from the client property set in updateCommandTree; without it,
			// default colours and no icon are used.
			final ShortcutSchema shortcutSchema = (ShortcutSchema) table.getClientProperty("shortcutSchema"); //$NON-NLS-1$
			// Set Icon
			Icon icon = null;
			setIconTextGap(UIManager.getInt("HLabel.iconTextGap")); //$NON-NLS-1$
			if (shortcutSchema != null) {
				final Object o = table.getValueAt(row, 0);
				if (o instanceof TargetPathNode) { // safety net
					final TargetPathNode node = (TargetPathNode) o;
					if (node.getChildren().size() == 0) { // leaf row
						// Colouring applies only to schemas with a parent: local overrides get
						// COLOR_LOCAL and inherited ones the table foreground.
						if (shortcutSchema.getParent() != null) {
							final List<String> localKeys = shortcutSchema.getLocalShortcutKeys();
							if (!localKeys.contains(node.getActionMapKey())) {
								setForeground(UIManager.getColor("Table.foreground"));
							} else {
								setForeground(COLOR_LOCAL);
							}
						}
						if (column == 0) {
							// The caption from UIManager replaces the node text when present;
							// icons come from the schema, then UIManager, and finally a dummy icon
							// so leaves stay aligned.
							final Object capObj = UIManager.get(HShortcutManager.getActionPrefix() + node.getActionMapKey() + ".caption"); //$NON-NLS-1$
							if (capObj instanceof String) {
								value = capObj;
							}
							icon = shortcutSchema.getCommandIcon(node.getActionMapKey());

							if (icon == null) {
								final String iconString = HShortcutManager.getActionPrefix() + node.getActionMapKey() + ".icon"; //$NON-NLS-1$
								final Object obj = UIManager.get(iconString);

								if (obj instanceof Icon) {
									icon = (Icon) obj;
								} else {
									icon = HIcon.DUMMY.getMenuIcon();
								}
							}

						}
					} else { // an ancestor
						if (isAncestorOfLocalShortcut(node, shortcutSchema)) {
							setForeground(COLOR_LOCAL);
						}
					}
				}
			}

			// The icon is only set when not null; because renderer instances are not reused here,
			// no stale icon carries over.
			if (icon != null) {
				setIcon(icon);
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		private boolean isAncestorOfLocalShortcut(TargetPathNode node, ShortcutSchema shortcutSchema) {
			if (shortcutSchema.getParent() != null) {
				final List<TargetPathNode> children = node.getChildren();
				if (children.size() == 0) {
					final List<String> keys = shortcutSchema.getLocalShortcutKeys();
					final String key = node.getActionMapKey();
					if (keys.contains(key)) {
						return true;
					}
				} else {
					for (final TargetPathNode n : children) {
						if (isAncestorOfLocalShortcut(n, shortcutSchema)) {
							return true;
						}
					}
				}
			}
			return false;
		}

	}

	/**
	 * ListCellRenderer to handle icons of shortcuts (mouse and keyboard in the list)
	 */
	public static class ShortcutListCellRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			final Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (c instanceof JLabel) {
				if (value instanceof KeyboardShortcut) {
					if (((KeyboardShortcut) value).getIcon() != null) {
						((JLabel) c).setIcon(((KeyboardShortcut) value).getIcon());
					} else {
						((JLabel) c).setIcon(ShortcutIconsFactory.getImageIcon("icons/keyboard.png")); //$NON-NLS-1$
					}
				} else if (value instanceof MouseShortcut) {
					if (((MouseShortcut) value).getIcon() != null) {
						((JLabel) c).setIcon(((MouseShortcut) value).getIcon());
					} else {
						((JLabel) c).setIcon(ShortcutIconsFactory.getImageIcon("icons/mouse.png")); //$NON-NLS-1$
					}
				}
			}

			return c;
		}
	}

	/**
	 * Add shortcut dialog.
	 */
	private class AddShortcutDialog extends BaseMsgDialog {

		/**
		 * Initialize add shortcut dialog
		 *
		 * @param parent the parent component
		 * @param title  the dialog's title
		 */
		public AddShortcutDialog(Component parent, String title) {
			super(parent, title);
			init();
			updateOKButton();
		}

		/**
		 * Get information text placed in the top part of the dialog.
		 *
		 * @return The information text placed in the top part of the dialog.
		 */
		@Override
		protected String getInfoText() {
			return "Define a new shortcut.";
		}

		/**
		 * Create action content pane.
		 *
		 * @return The content pane.
		 */
		@Override
		protected Component createActionContent() {
			final GridPanel gp = getGridPanel();

			_shortcutField = new ShortcutField(1);
			final String tip = "Press new shortcut";
			JLabel label = new HLabel(getResourceBundle().getString("Shortcut.pressNew.text")); //$NON-NLS-1$
			label.setDisplayedMnemonic(getResourceBundle().getString("Shortcut.pressNew.mnemonic").charAt(0)); //$NON-NLS-1$
			label.setLabelFor(_shortcutField);

			final Box labelBox = Box.createHorizontalBox();
			labelBox.add(label);
			labelBox.add(Box.createHorizontalGlue());
			final Box shortcutBox = Box.createVerticalBox();
			shortcutBox.add(labelBox);
			shortcutBox.add(_shortcutField);

			_shortcutField.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					updateOKButton();
				}
			});

			int nHeight = shortcutBox.getPreferredSize().height;
			shortcutBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, nHeight));
			shortcutBox.setBorder(new HEmptyBorder(3, 3, 9, 3));

			gp.addComponent(0, 0, shortcutBox, true);

			final JPanel conflictPanel = createConflictingShortcutPanel();
			nHeight = conflictPanel.getPreferredSize().height;
			conflictPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, nHeight));
			conflictPanel.setBorder(new HEmptyBorder(3, 3, 9, 3));
			gp.addComponent(0, 1, conflictPanel, true);

			return gp;
		}

		/**
		 * When selecting a shortcut, we need to ensure it's non null.
		 */
		private void updateOKButton() {
			// OK stays disabled until the field holds a shortcut.
			getOkButton().setEnabled(Strings.isValid(_shortcutField.getShortcut()));
		}

		/**
		 * @return the set of key strokes that have been used for menu mnemonics.
		 */
		private Set<KeyStroke> getMnemonicKeyStrokes() {
			final Set<KeyStroke> kset = new HashSet<KeyStroke>();
			final HShortcutManager scm = HShortcutManager.sharedInstance();
			final DefaultShortcutSchema schema = scm.getDefaultShortcutSchema();
			for (final String key : schema.getShortcutKeys()) {
				for (final Shortcut sc : schema.getLocalShortcuts(key)) {
					if (sc instanceof MnemonicShortcut) {
						for (final KeyStroke ks : ((MnemonicShortcut) sc).getKeyStrokes()) {
							kset.add(ks);
						}
					}
				}
			}
			return kset;
		}

		@Override
		public void onOK() {
			if (getSelectedShortcutSchema() != null && getSelectedCommand() != null) {
				final Shortcut shortcut = _shortcutField.getShortcut();
				// Shortcuts whose text contains "Unknown" are dropped without closing the dialog.
				if (shortcut.toString().indexOf("Unknown") >= 0) { // don't save unknown shortcuts //$NON-NLS-1$
					return;
				}

				// don't let users override the mnemonic keystrokes
				final Set<KeyStroke> mnemonics = getMnemonicKeyStrokes();
				// Any keystroke used as a menu mnemonic in the default schema is refused, and the
				// dialog stays open.
				if (shortcut instanceof KeyboardShortcut) {
					for (final KeyStroke ks : ((KeyboardShortcut) shortcut).getKeyStrokes()) {
						if (mnemonics.contains(ks)) {
							final String msg = "Attempting to override a menu mnemonic. Please choose a different key stroke for your shortcut.";
							HOptionPane.showMessageDialog(null, msg, "Creating Shortcut",
									JOptionPane.INFORMATION_MESSAGE);
							return;
						}
					}
				}

				final List<String> conflicts = getSelectedShortcutSchema().findConflicts(getSelectedCommand(), shortcut);
				if (conflicts.size() != 0) {
					int result;
					// When conflicts are allowed, YES removes the other commands' bindings, NO
					// keeps both, and CANCEL aborts. Otherwise OK returns the same value as YES
					// and so removes the conflicts.
					if (isConflictedShortcutsAllowed()) {
						result = HOptionPane.showConfirmDialog(HShortcutEditor.this, getResourceBundle().getString("Shortcut.configs.message1"), //$NON-NLS-1$
								getResourceBundle().getString("Shortcut.configs.title"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE); //$NON-NLS-1$
					} else {
						result = HOptionPane.showConfirmDialog(HShortcutEditor.this, getResourceBundle().getString("Shrotcut.configs.message2"), //$NON-NLS-1$
								getResourceBundle().getString("Shortcut.configs.title"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
					}
					if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
						return; // don't apply this shortcut
					} else if (result == JOptionPane.YES_OPTION) {
						getSelectedShortcutSchema().removeConflicts(getSelectedCommand(), shortcut);
					}
				}

				// override true means inherited shortcuts are not copied into the new local list.
				insertShortcut(getSelectedCommand(), shortcut, true);
				selectedCommandChanged(false /* first */);
			}
			// super.onOK is reached only on success or when no schema or command is selected; the
			// early returns above keep the dialog open.
			super.onOK();

			updateEditable();
		}

		@Override
		public void onCancel() {
			super.onCancel();
			updateEditable();
		}
	}
}
