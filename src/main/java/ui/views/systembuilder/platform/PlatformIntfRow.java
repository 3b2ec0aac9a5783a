/*
 * Presents one platform interface as a row of a tree table. Each cell is tied to a named option in
 * the interface's option group, and the column's PICol id comes from the owning PlatformIntfModel.
 * getRowValueAt reads the options and blanks every option cell while the interface is disabled.
 * setValueAt changes the option group in memory, then writes it out through RSBCommands between
 * startSourceCommand and finishSourceCommand. Enabling a ranged interface also switches its
 * numbered siblings, and radio-button columns clear the option on other enabled interfaces of the
 * same type.
 */
package ui.views.systembuilder.platform;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.EditorContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.systembuilder.RSBPlatformInterface;
import ui.data.systembuilder.RSBPlatformIntfType;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.HOptionPane;
import ui.views.message.cmd.MsgLongTask;

public class PlatformIntfRow extends PlatformRow {
  /**
   * Read once from the interface at construction; getName returns this copy.
   */
  private final String m_name;
  private RSBPlatformInterface m_intf;
  private Project m_project;
  private RSBSystem m_system;
  private final PASelectionMgr m_selection;

  public PlatformIntfRow(Project project, RSBSystem system, HTreeTableModel<?> model, RSBPlatformInterface intf, PASelectionMgr selection) {
    m_project = project;
    m_system = system;
    m_model = model;
    m_intf = intf;
    m_selection = selection;
    m_name = intf.getName();
  }

  @Override
  public String getName(boolean showCount) {
    return m_name;
  }

  @Override
  public boolean isCellEditable(int col) {
    PICol id = ((PlatformIntfModel) m_model).getColumnId(col);
    if (id == null || id.isReadOnly()) {
      return false;
    }
    // Read-only and unknown columns were rejected above. ENABLED stays editable while the
    // interface is off so it can be turned back on; every other column needs an enabled interface
    // whose type matches the column's interface type.
    switch (id) {
      case ENABLED:
        return true;
      default:
        return m_intf.isEnabled() && m_intf.getType() == id.getIntfType();
    }
  }

  @Override
  public EditorContext getEditorContextAt(int col) {
    PICol id = ((PlatformIntfModel) m_model).getColumnId(col);

    // Radio-button columns use the same check-box editor; the one-of-many behaviour comes from
    // setValueAt.
    if (id.usesCheckbox() || id.usesRadioButton()) {
      return BooleanCheckBoxCellEditor.CONTEXT;
    }
    return super.getEditorContextAt(col);
  }

  /**
   * Fixed lists and the values from the option's AttrSpec are appended to one list, so a column
   * that matches both gets both.
   */
  public List<?> getEnumValues(PICol id) {
    List<String> values = new ArrayList<>();
    if (id == PICol.CLK_STATUS) {
      values.add("fixed");
      values.add("scalable");
      values.add("fixed_non_ref");
    }
    if (id == PICol.AXI_STR_SPTAG || id == PICol.AXI_MM_SPTAG) {
      // The empty entry lets the tag be left unset.
      values.add("");
      values.add("DDR");
      values.add("LPDDR");
      values.add("HBM");
      values.add("PLRAM");
    }
    if (id != null && id.isEnum()) {
      OptGroup options = m_intf.getOptions();
      AttrSpec attrSpec = options == null ? null : options.getSpec(id.getOptionName());
      if (attrSpec != null) {
        Iterator<EnumRange> enumIter = attrSpec.createEnumRangeIter();
        enumIter.forEachRemaining(enumRange -> values.add(enumRange.getVal()));
      }
    }
    return values;
  }

  @Override
  public void setValueAt(Object value, int col) {
    PICol id = ((PlatformIntfModel) m_model).getColumnId(col);
    if (id == null) {
      return;
    }

    OptGroup options = m_intf.getOptions();

    // Each branch acts only when the value has the class the column expects, returns early when
    // the cell already holds it, and otherwise leaves the row unchanged.
    if (id == PICol.ENABLED && value instanceof Boolean) {
      if (getValueAt(col) == value) {
        return;
      }
      boolean enabled = (boolean) (Boolean) value;
      if (enabled != m_intf.isEnabled()) {
        // The active selection's flag is set in memory before the enable command runs.
        enableActiveSelectedObject(enabled);
        setInterfaceEnabled(m_intf, enabled);
      }
    } else if (id.isInteger() && value instanceof Integer) {
      if (getValueAt(col) == value) {
        return;
      }
      setIntVal(options, id.getOptionName(), (Integer) (value));
      // The option is changed in memory first; saving then sends the whole option group of this
      // interface.
      saveInterfaceOptions();
    } else if (id.isBoolean() && value instanceof Boolean) {
      if (getValueAt(col) == value) {
        return;
      }
      // For radio-button columns, every enabled interface of the same type that has the option set
      // is cleared and only this one is set; a check box takes the chosen value.
      List<RSBPlatformInterface> affected = getAffectedInterfaces(m_intf.getType(), id);
      affected.forEach(intf -> {
        boolean enabled = intf == m_intf && (id.usesRadioButton() || (Boolean) value);
        setBoolVal(intf.getOptions(), id.getOptionName(), enabled);
      });
      // All affected interfaces are written inside one command bracket, so a cleared radio button
      // and the newly set one are saved together.
      saveInterfaceOptions(affected);
    } else if (id.isString() && value instanceof String) {
      if (getValueAt(col).equals(value)) {
        return;
      }
      setStringVal(options, id.getOptionName(), (String) value);
      saveInterfaceOptions();
    } else if (id.isEnum() && value instanceof String) {
      if (getValueAt(col).equals(value)) {
        return;
      }
      setEnumVal(options, id.getOptionName(), (String) value);
      saveInterfaceOptions();
    }
  }

  private void setInterfaceEnabled(RSBPlatformInterface m_intf, boolean enabled) {

    List<RSBPlatformInterface> interfaces = new ArrayList<>();
    interfaces.add(m_intf);
    // Siblings of a ranged interface share the name with its digit run removed, plus the same
    // block and type; for example, "M05_AXI" and "M02_AXI" both become "M_AXI".
    if (isRangedInterface(m_intf)) {
      String REGEX = "([^0-9]*)([0-9]+)([^0-9]*)";
      String base = m_intf.getName().replaceAll(REGEX, "$1$3");
      interfaces.clear();
      boolean foundIndex = false;
      for (RSBPlatformInterface intf : m_system.getPlatformInterfaces()) {
        String intfBase = intf.getName().replaceAll(REGEX, "$1$3");
        if (intfBase.equals(base) &&
          intf.getBlock() == m_intf.getBlock() &&
          intf.getType() == m_intf.getType()) {
          if (intf == m_intf) {
            foundIndex = true;
            interfaces.add(intf);
          } else if ((foundIndex && !enabled) || (!foundIndex && enabled)) {
            if (intf.isEnabled() != enabled) {
              interfaces.add(intf);
            }
          }
        }
      }
    }

    // Errors are shown in a dialog and not rethrown, so finishSourceCommand is reached after a
    // success and after a failure.
    CommandsProcessor.sharedInstance().startSourceCommand();
    try {
      RSBCommands.setEnablePlatformInterface(m_project, m_system, interfaces, enabled);
    } catch (Throwable e) {

      String msg = "There was an error " + (enabled ? "enabling" : "disabling") + " interface " +
        m_intf.getName() + ". See the Tcl Console for details.";
      HOptionPane.showMessageDialog(msg,
        "Platform Setup", JOptionPane.ERROR_MESSAGE);
    }
    CommandsProcessor.sharedInstance().finishSourceCommand();
  }

  private boolean isRangedInterface(RSBPlatformInterface intf) {
    OptGroup options = intf.getOptions();
    // An interface without an is_range option counts as not ranged.
    if (options != null && options.getSpec("is_range") != null) {
      return getBoolVal(intf.getOptions(), "is_range");
    }
    return false;
  }

  private void saveInterfaceOptions() {
    saveInterfaceOptions(Arrays.asList(m_intf));
  }

  private void saveInterfaceOptions(List<RSBPlatformInterface> intfs) {
    try {
      // Platform interfaces must be on for the system before any option is written.
      ensurePfmName();
      CommandsProcessor.sharedInstance().startSourceCommand();
      try {
        intfs.forEach(intf -> RSBCommands.setPlatformIntfOptions(m_project, m_system, intf));
      } finally {
        // The finally block closes the command bracket even when a write throws.
        CommandsProcessor.sharedInstance().finishSourceCommand();
      }
    } catch (Exception ex) {
      // Only command failures are shown; other exceptions are swallowed.
      if (ex instanceof CommandFailedException) {
        CommandFailedException cfe = (CommandFailedException) ex;
        HOptionPane.showMessageDialog(PAUtils.getActiveProjectTab().getTopLevelFrame(), cfe.getMessage(),
          "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Turns platform interfaces on for the whole system, passing its file name, and does nothing
   * once they are on.
   */
  public void ensurePfmName() {
    if (!m_system.isPlatformInterfacesEnabled()) {
      RSBCommands.enableDisablePlatformIntfs(m_project, m_system, m_system.getFileName(), true);
    }
  }

  /**
   * Writes this interface's options as a long task behind a progress dialog, and returns at once
   * if another long task is running.
   */
  private void saveInterfaceOptionsInLongTask() {
    if (HSystem.checkLongTaskRunning(PAUtils.getActivePlanAheadTab().getActiveView()))
      return;

    MsgLongTask task = new MsgLongTask(PAUtils.getActivePlanAheadTab()) {
      @Override
      public String getTaskTitle() {
        return "Set Properties";
      }

      @Override
      public String getTaskInitialMessage() {
        return "Setting Properties";
      }

      @Override
      public void runTask() throws CommandFailedException {
        super.runTask();
        RSBCommands.setPlatformIntfOptions(m_project, m_system, m_intf);
      }

      @Override
      public void endTask(int state) {
        super.endTask(state);
      }
    };
    ProgressDialog dlg = new ProgressDialog(PAUtils.getActivePlanAheadTab().getActiveView(), task);
    dlg.startLongTask();
  }

  @Override
  public Object getRowValueAt(int col) {
    PICol id = ((PlatformIntfModel) m_model).getColumnId(col);
    if (id == null) {
      return null;
    }

    OptGroup options = m_intf.getOptions();

    if (id == PICol.NAME) {
      // NAME yields the row object itself, not a string.
      return this;
    } else if (id == PICol.ENABLED) {
      return m_intf.isEnabled();
    } else if (m_intf.isEnabled() == false) {
      return null;
    } else if (id == PICol.CLK_FREQ_HZ) {
      String hz = getStringVal(options, id.getOptionName());
      // The option holds hertz; the cell shows megahertz, so "100000000" becomes "100 MHz".
      return getMhzFrequency(hz) + " MHz";
    } else if (id.isEnum() && id.getColumnClass() == String.class) {
      return getEnumVal(options, id.getOptionName());
    } else if (id.getColumnClass() == String.class) {
      return getStringVal(options, id.getOptionName());
    } else if (id.getColumnClass() == Integer.class || id.getColumnClass() == int.class) {
      return getIntVal(options, id.getOptionName());
    } else if (id.getColumnClass() == Boolean.class || id.getColumnClass() == boolean.class) {
      return getBoolVal(options, id.getOptionName());
    }
    return null;
  }

  private String getMhzFrequency(String freq) {
    String valStr = "";
    if (freq != null && freq.toString().length() > 0) {
      Double val = 0.0;
      try {
        // A value that fails to parse stays 0.0 and is shown as "0".
        val = Double.parseDouble(freq.toString());
      } catch (NumberFormatException ex) {
      }

      val = val / 1000000.0;
      valStr = val.toString();
      // Whole numbers drop the ".0": 100.0 becomes "100", while 125.5 stays "125.5".
      if (val.longValue() == val.doubleValue()) {
        valStr = Long.toString(val.longValue());
      }
    }
    return valStr;
  }

  /**
   * The getters and setters below find the option's AttrSpec by name. A getter returns null when
   * the spec is missing, and a setter then does nothing.
   */
  private String getEnumVal(OptGroup options, String name) {
    AttrSpec attrSpec = options == null ? null : options.getSpec(name);
    return attrSpec == null ? null : options.getEnumVal(attrSpec).getVal();
  }

  private void setEnumVal(OptGroup options, String name, String value) {
    AttrSpec attrSpec = options == null ? null : options.getSpec(name);
    if (attrSpec != null) {
      options.setEnumVal(attrSpec, value);
    }
  }

  private Boolean getBoolVal(OptGroup options, String name) {
    AttrSpec attrSpec = options == null ? null : options.getSpec(name);
    return attrSpec == null ? null : options.getBoolVal(attrSpec);
  }

  private void setBoolVal(OptGroup options, String name, Boolean value) {
    AttrSpec attrSpec = options.getSpec(name);
    if (attrSpec != null) {
      options.setBoolVal(attrSpec, value);
    }
  }

  private Integer getIntVal(OptGroup options, String name) {
    AttrSpec attrSpec = options.getSpec(name);
    return attrSpec == null ? null : options.getIntVal(attrSpec);
  }

  private void setIntVal(OptGroup options, String name, int value) {
    AttrSpec attrSpec = options == null ? null : options.getSpec(name);
    if (attrSpec != null) {
      options.setIntVal(attrSpec, value);
    }
  }

  private String getStringVal(OptGroup options, String name) {
    AttrSpec attrSpec = options == null ? null : options.getSpec(name);
    return attrSpec == null ? null : options.getStringVal(attrSpec);
  }

  private void setStringVal(OptGroup options, String name, String value) {
    AttrSpec attrSpec = options == null ? null : options.getSpec(name);
    if (attrSpec != null) {
      options.setStringVal(attrSpec, value);
    }
  }

  @Override
  public Selectable getSelectable() {
    return m_intf;
  }

  @Override
  public boolean isHeaderOnly() {
    return false;
  }

  /**
   * For radio-button columns, this collects the enabled interfaces of the given type that are this
   * one or already have the option set. Any other column affects only this interface.
   */
  private List<RSBPlatformInterface> getAffectedInterfaces(RSBPlatformIntfType type, PICol id) {
    // if the enable bit is on for axilite_0, and we enable the enable bit on axilite_1
    //  we want to disable axilite_0
    if (id.usesRadioButton()) {
      return m_system.getPlatformInterfaces().stream().filter(intf -> intf != null && intf.isEnabled())
        .filter(intf -> intf.getType() == type)
        .filter(intf -> intf == m_intf || getBoolVal(intf.getOptions(), id.getOptionName()))
        .collect(Collectors.toList());
    }
    return Arrays.asList(m_intf);
  }

  private void enableActiveSelectedObject(boolean enabled) {
    // This acts on whatever interface is the active selection, which may differ from this row's
    // interface.
    RSBPlatformInterface selectable = (RSBPlatformInterface) m_selection.getActiveSelectedObject();
    if (selectable != null) {
      selectable.setEnabled(enabled);
    }
  }

}
