// Stand-in for the outside component library: edits the shortcuts of the commands.
package com.jidesoft.shortcut;

import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.swing.JideBoxLayout;

import javax.swing.*;
import java.awt.*;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Edits the shortcuts of the commands of the schemas of a manager: a schema panel (schema, copy, delete, parent)
 * and the shortcut field with the remove button, laid out (initComponents) and filled (initData) as it is made.
 * Subclasses lay out the command list.
 */
public class ShortcutEditor extends JPanel {
  /** The texts of the editor. */
  private static final ResourceBundle ms_bundle = new ListResourceBundle() {
    protected Object[][] getContents() {
      return new Object[][]{
          {"Shortcut.basedOn.text", "Based on: "}, {"Shortcut.configs.message1", "Select a shortcut schema"},
          {"Shortcut.configs.title", "Shortcut Schemas"}, {"Shortcut.existing.mnemonic", "E"},
          {"Shortcut.existing.text", "Existing shortcuts:"}, {"Shortcut.pressNew.mnemonic", "P"},
          {"Shortcut.pressNew.text", "Press new shortcut:"}, {"Shortcut.remove.mnemonic", "R"},
          {"Shortcut.remove.text", "Remove"}, {"Shortcut.input.enter", "Enter"},
          {"Shortcut.nameIsEmpty.text", "The name is empty."}, {"Shortcut.nameIsUsed.text", "The name is already used."},
          {"Shortcut.schemaName.mnemonic", "N"}, {"Shortcut.schemaName.text", "Schema name:"},
          {"Shortcut.copy.text", "Copy"}, {"Shortcut.delete.text", "Delete"}, {"Shortcut.overriddenOnly.text", "Show overridden only"},
          {"Shortcut.conflicts.text", "Conflicts with:"}, {"Shortcut.filter.text", "Search:"}};
    }
  };
  private final ShortcutSchemaManager m_manager;
  private final boolean m_multipleShortcutsAllowed;
  /** Whether a shortcut may stay bound to several commands (the user is asked) rather than taken from the others. */
  private boolean m_conflictedShortcutsAllowed = true;
  private ShortcutSchema m_selectedSchema;
  private String m_selectedCommand;
  protected JButton _removeButton, _copyButton, _deleteButton;
  protected JLabel _parentSchemaLabel;
  protected JCheckBox _overriddenOnlyCheckBox;
  protected ShortcutField _shortcutField;
  private QuickFilterField m_filterField;

  public ShortcutEditor(ShortcutSchemaManager manager, boolean multipleShortcutsAllowed) {
    setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));
    m_manager = manager;
    m_multipleShortcutsAllowed = multipleShortcutsAllowed;
    m_selectedSchema = manager.getActiveShortcutSchema();
    _shortcutField = new ShortcutField(multipleShortcutsAllowed ? 2 : 1);
    _removeButton = new JButton(ms_bundle.getString("Shortcut.remove.text"));
    _removeButton.addActionListener(e -> {
      if (m_selectedSchema != null && m_selectedCommand != null) m_selectedSchema.clearShortcuts(m_selectedCommand);
    });
    initComponents();
    initData(true);
  }

  /** Lays out the editor: the schema panel and the filter; subclasses lay out their own panels. */
  protected void initComponents() {
    add(createSchemaPanel(), JideBoxLayout.FIX);
    add(createShortcutFilterPanel(), JideBoxLayout.FIX);
  }

  /** Fills the controls from the manager's schemas (the base's schema box fills itself when made). */
  protected void initData(boolean notify) {
  }

  /** Makes the panel that picks the schema, with copy and delete buttons and the parent schema. */
  protected JPanel createSchemaPanel() {
    JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JComboBox<ShortcutSchema> box = new JComboBox<>(m_manager.getShortcutSchemas());
    box.setSelectedItem(m_selectedSchema);
    box.addActionListener(e -> setSelectedShortcutSchema((ShortcutSchema) box.getSelectedItem()));
    // This stub gives the copy button no listener, so pressing it does nothing; in JIDE it makes a
    // new schema based on the selected one.
    _copyButton = new JButton(ms_bundle.getString("Shortcut.copy.text"));
    _deleteButton = new JButton(ms_bundle.getString("Shortcut.delete.text"));
    _deleteButton.addActionListener(e -> { if (m_selectedSchema != null) m_manager.removeShortcutSchema(m_selectedSchema); });
    _parentSchemaLabel = new JLabel();
    _overriddenOnlyCheckBox = new JCheckBox(ms_bundle.getString("Shortcut.overriddenOnly.text"));
    p.add(box);
    p.add(_copyButton);
    p.add(_deleteButton);
    p.add(_parentSchemaLabel);
    p.add(_overriddenOnlyCheckBox);
    return p;
  }

  /** Makes the field that filters the commands. */
  protected QuickFilterField createFilterField() { return new QuickTableFilterField(); }
  public QuickFilterField getFilterField() {
    if (m_filterField == null) m_filterField = createFilterField();
    return m_filterField;
  }
  /** Makes the panel with a label and the filter field. */
  protected JPanel createShortcutFilterPanel() {
    JPanel p = new JPanel(new BorderLayout(4, 0));
    JLabel label = new JLabel(ms_bundle.getString("Shortcut.filter.text"));
    label.setLabelFor(getFilterField());
    p.add(label, BorderLayout.WEST);
    p.add(getFilterField(), BorderLayout.CENTER);
    return p;
  }
  /** Makes the panel with a label and a combo box of the other commands that use the shortcut being typed. */
  protected JPanel createConflictingShortcutPanel() {
    JPanel p = new JPanel(new BorderLayout(4, 0));
    final JLabel label = new JLabel(ms_bundle.getString("Shortcut.conflicts.text"));
    final JComboBox<String> box = new JComboBox<>();
    label.setLabelFor(box);
    _shortcutField.addChangeListener(e -> {
      Shortcut s = _shortcutField.getShortcut();
      List<String> conflicts = s == null || m_selectedSchema == null ? java.util.Collections.emptyList() : m_selectedSchema.findConflicts(m_selectedCommand, s);
      box.setModel(new DefaultComboBoxModel<>(conflicts.toArray(new String[0])));
      label.setEnabled(!conflicts.isEmpty());
      box.setEnabled(!conflicts.isEmpty());
    });
    label.setEnabled(false);
    box.setEnabled(false);
    p.add(label, BorderLayout.WEST);
    p.add(box, BorderLayout.CENTER);
    return p;
  }
  /** Enables the editing controls only for an editable schema and a selected command. */
  protected void updateEditable() {
    boolean editable = m_selectedSchema != null && m_selectedSchema.isEditable();
    _shortcutField.setEnabled(editable && m_selectedCommand != null);
    _removeButton.setEnabled(editable && m_selectedCommand != null && m_selectedSchema.getShortcuts(m_selectedCommand).length > 0);
    if (_deleteButton != null) _deleteButton.setEnabled(editable);
  }

  public ResourceBundle getResourceBundle() { return ms_bundle; }
  public ShortcutSchemaManager getShortcutSchemaManager() { return m_manager; }
  public boolean isMultipleShortcutsAllowed() { return m_multipleShortcutsAllowed; }
  public boolean isConflictedShortcutsAllowed() { return m_conflictedShortcutsAllowed; }
  public ShortcutSchema getSelectedShortcutSchema() { return m_selectedSchema; }
  public void setSelectedShortcutSchema(ShortcutSchema s) {
    m_selectedSchema = s;
    if (_parentSchemaLabel != null) _parentSchemaLabel.setText(s == null || s.getParent() == null ? "" : ms_bundle.getString("Shortcut.basedOn.text") + s.getParent().getName());
  }
  public String getSelectedCommand() { return m_selectedCommand; }
  public void setSelectedCommand(String command) { m_selectedCommand = command; _shortcutField.clear(); }
}
