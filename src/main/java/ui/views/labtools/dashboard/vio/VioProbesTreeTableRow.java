/*
 * Backs one row of the VIO probes tree table, wrapping a VIO probe, one probed net (a single bit
 * of a probe) or a probe set, and producing the cells for five columns: the row itself, the value,
 * an activity icon, the Input/Output direction and the hardware VIO name. How the value cell looks
 * depends on the probe width and on each bit's display mode, and can be plain text, an LED icon,
 * an active or toggle button, or a radix-prefixed string. User edits to the value cell, and the
 * clamping of out-of-range single-bit outputs, both go through setOutputValue. That method picks a
 * main window, gives up if a long task is already running, and runs SetOutputValueTask under a
 * progress dialog; the task writes the value and then commits the probe's outputs through
 * LabtoolsCommands.
 */
package ui.views.labtools.dashboard.vio;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbeSet;
import ui.data.chipscope.DebugProbeVector;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.vio.HardwareVioVector;
import ui.data.labtools.vio.VioActivityState;
import ui.data.labtools.vio.VioDebugProbe;
import ui.data.labtools.vio.VioProbeMenuItemChoices;
import ui.data.labtools.vio.VioValueDisplayMode;
import ui.dlg.common.ProgressDialog;
import ui.dlg.debug.ProbedNet;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.time.HSwingTimer;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.labtools.datamodels.vio.VioOutputValue;
import ui.views.labtools.datamodels.vio.VioProbeActiveButton;
import ui.views.labtools.datamodels.vio.VioProbeToggleButton;
import ui.views.message.cmd.MsgLongTask;

public class VioProbesTreeTableRow extends HTreeTableRow {

  /**
   * Separator that is stripped from incoming values and put back every four digits when binary or
   * hex values are shown.
   */
  private static final String UNDERSCORE = "_";
  private static final String INPUT = "Input";
  private static final String OUTPUT = "Output";

  private Selectable m_selectable;
  private Project m_project;
  /**
   * Chooses whether the input or the output display-mode and radix getters are used; a probe row
   * takes it from the probe's own type, while a net row takes whatever the caller passes.
   */
  private boolean m_isInput;
  private boolean m_isToggled;

  public VioProbesTreeTableRow(Project project, VioDebugProbe probe, HTreeTableModel model) {
    super(model);
    m_selectable = probe;
    m_project = project;
    m_isInput = probe.isVioInputType();
  }

  /**
   * Unlike the probe constructor, the direction is not read from the net's probe, so the caller
   * must pass the one that matches the probe.
   */
  public VioProbesTreeTableRow(Project project, ProbedNet net, HTreeTableModel model, boolean isInput) {
    super(model);
    m_selectable = net;
    m_project = project;
    m_isInput = isInput;
  }

  public boolean isProbe() {
    return m_selectable instanceof VioDebugProbe;
  }

  public boolean isProbeSet() {
    return m_selectable instanceof DebugProbeSet;
  }

  /**
   * Reads the direction from the underlying probe rather than from m_isInput, and returns false
   * for probe-set rows.
   */
  public boolean isInputsRow() {
    VioDebugProbe probe = null;
    if (isProbe()) {
      probe = (VioDebugProbe)m_selectable;
    }
    else if (isProbedNet()) {
      probe = ((ProbedNet)m_selectable).getProbe();
    }
    return (probe != null && probe.isVioInputType());
  }

  public boolean isProbedNet() {
    return m_selectable instanceof ProbedNet;
  }

  /**
   * A net row resolves to its parent probe; a probe-set row yields null, which the value, edit and
   * editability paths treat as "nothing to show or edit".
   */
  public VioDebugProbe getSelectedProbe() {
    if (isProbe()) {
      return (VioDebugProbe)m_selectable;
    }
    if (isProbedNet()) {
      return ((ProbedNet)m_selectable).getProbe();
    }
    return null;
  }

  public ProbedNet getSelectedProbedNet() {
    if (isProbedNet()) {
      return (ProbedNet)m_selectable;
    }
    return null;
  }

  /**
   * Text is the fallback whenever no per-bit mode applies: no probe, a multi-bit probe row, or no
   * menu choices. Otherwise the mode is looked up by bit index.
   */
  public boolean isTextDisplayMode() {
    VioDebugProbe probe = getSelectedProbe();

    if (probe == null) {
      return true;
    }

    if (isProbe() && (probe.getWidth() > 1)) {
      return true;
    }

    VioProbeMenuItemChoices m_menuItemChoices = probe.getMenuItemChoices();

    if (m_menuItemChoices == null) {
      return true;
    }

    if (!isProbe() && !isProbedNet()) {
      return true;
    }
    // For a net the index is its own bit; for a probe the width is used, which is 1 here because
    // wider probes already returned above.
    int idxBit = isProbedNet() ? ((ProbedNet)m_selectable).getBitIdx() : probe.getWidth();
    if (m_isInput) {
      return m_menuItemChoices.getVioInputDisplayMode(idxBit).equals(VioProbeMenuItemChoices.VioInputDisplayModes.TEXT);
    }
    else {
      return m_menuItemChoices.getVioOutputDisplayMode(idxBit).equals(VioProbeMenuItemChoices.VioOutputDisplayModes.TEXT);
    }
  }

  /**
   * Inserts special after every numberChars characters, counting from the left when startZero is
   * set and from the right otherwise, so the groups line up with the least significant end. No
   * separator is ever placed at either end. Null or empty input is returned unchanged. Example
   * with "_", false, 4 and "1abcdef": after upper-casing, the digits from the right give "CDEF",
   * then a separator, then "1AB", so the result is "1AB_CDEF".
   */
  private String paddedSpecialChar(String special, boolean startZero, int numberChars, String s,
                                   boolean toUpper) {
    if (s == null || s.length() == 0) {
      return s;
    }

    if (toUpper) {
      s = s.toUpperCase();
    }

    // The right-to-left walk runs from the last index down to the exclusive -1; the left-to-right
    // walk runs from 0 up to the exclusive length.
    int iBeg = s.length() - 1;
    int iEnd = -1;
    if (startZero) {
      iEnd = iBeg + 1;
      iBeg = 0;
    }
    StringBuilder sb = new StringBuilder();
    int iCount = 0;
    while (iBeg != iEnd) {
      if (startZero) {
        sb.append(s.charAt(iBeg++));
      }
      else {
        sb.insert(0, s.charAt(iBeg--));
      }
      if ( ++iCount == numberChars) {
        if (iBeg != iEnd) {
          if (startZero) {
            sb.append(special);
          }
          else {
            sb.insert(0, special);
          }
        }
        iCount = 0;
      }
    }

    return sb.toString();
  }

  /**
   * Builds a bracketed tag from the first character of the probe's radix, so a radix starting with
   * 'H' gives "[H] ". An empty or missing radix, or a row with no probe, falls back to "[B] ".
   */
  private String getRadixPrefix(boolean isInput) {
    String sRadix = null;
    if (isProbe()) {
      if (isInput) {
        sRadix = ((VioDebugProbe)m_selectable).getVioInputValueRadix();
      }
      else {
        sRadix = ((VioDebugProbe)m_selectable).getVioOutputValueRadix();
      }
    }
    else if (isProbedNet()) {
      if (isInput) {
        sRadix = ((ProbedNet)m_selectable).getProbe().getVioInputValueRadix();
      }
      else {
        sRadix = ((ProbedNet)m_selectable).getProbe().getVioOutputValueRadix();
      }
    }
    if (Strings.isEmpty(sRadix)) {
      return "[B] ";
    }

    return "[" + sRadix.charAt(0) + "] ";
  }

  /**
   * A parsed value above 1 is shown as "1", and for an output it is also written back to the
   * hardware as 1. A value that fails to parse, null included, is shown as "0".
   */
  private String getSingleBitProbeValue(VioDebugProbe probe, boolean isInupt) {
    String sVal = isInupt ? probe.getVioInputValue() : probe.getVioOutputValue();
    try {
      int val = Integer.parseInt(sVal);
      if (val > 1) {
        sVal = "1";
        if(!isInupt) {
          setOutputValue(probe, 1, sVal);
        }
      }
    }
    catch (Exception e) {
      sVal = "0";
    }

    return "[B] " + sVal ;
  }

  /**
   * Columns: 0 is the row itself, 1 the value, 2 the activity icon, 3 the direction text, 4 the
   * hardware VIO name; any other column yields null.
   */
  @Override
  public Object getRowValueAt(int col) {
    Object retval = null;
    switch (col) {
      case 0:
        retval = this;
        break;
      case 1:
        VioDebugProbe probe = getSelectedProbe();
        if (probe == null) {
          retval = null;
          break;
        }
        int idxBit = isProbedNet() ? ((ProbedNet)m_selectable).getBitIdx() : probe.getWidth();
        // Single-bit rows are nets and width-1 probes; they may be shown as text, an LED or a
        // button, while wider probes always get a radix string.
        if (isProbedNet() || (isProbe() && probe.getWidth() == 1)) {
          if (isTextDisplayMode()) {
            if (isProbedNet()) {
              retval = ((ProbedNet)m_selectable).getNetValue();
            }
            else {
              retval = getSingleBitProbeValue(probe, m_isInput);
            }
          }
          else {
            if (probe.isVioInputType()) {
              if (isProbedNet()) {
                // The second argument is true exactly when the displayed bit value is zero.
                retval = probe.getLEDIcon(idxBit, ((ProbedNet)m_selectable).getNetValue() == 0);
              }
              else {
                retval = probe.getLEDIcon(1, probe.getVioInputValue().equals("0"));
              }
            }
            else {
              VioProbeMenuItemChoices.VioOutputDisplayModes mode = probe.getMenuItemChoices()
                  .getVioOutputDisplayMode(idxBit);
              String tip = "Active High";
              tip = "ACtive Low";
              tip = "Toggle";
              switch (mode) {
                case ACTIVE_HIGH:
                  // The third constructor argument is false for active-high and true for
                  // active-low; both buttons are bound to the same probe and bit index.
                  retval = new VioProbeActiveButton(probe, idxBit, false, PAResourceTtoZ.VioProbesTreeTableRow_ACTIVE_HIGH);
                break;
                case ACTIVE_LOW:
                  retval = new VioProbeActiveButton(probe, idxBit, true, PAResourceTtoZ.VioProbesTreeTableRow_ACTIVE_LOW);
                break;
                case TOGGLE:
                  if (isProbedNet()) {
                    tip = "One";
                      // The toggle button for a net starts as "1" only when the net value is
                      // exactly 1; any other value starts it as "0".
                      retval = (((ProbedNet)m_selectable).getNetValue() == 1) ?
                          new VioProbeToggleButton(probe, idxBit, "1", PAResourceTtoZ.VioProbesTreeTableRow_ONE) :
                            new VioProbeToggleButton(probe, idxBit, "0", PAResourceTtoZ.VioProbesTreeTableRow_ONE);
                    }
                    else {
                      retval = new VioProbeToggleButton(probe, idxBit, probe.getVioOutputValue(), PAResourceTtoZ.VioProbesTreeTableRow_TOGGLE);
                    }
                    break;
                  default:
                    break;
              }
            }
          }
        }
        else if (isProbe()){
          // Multi-bit probe: the radix tag, then the value with underscores removed. Only for the
          // B and H radices, where charAt(1) is the letter after '[', is the value upper-cased and
          // regrouped in fours, so "[H] " with "1ab_cdef" shows as "[H] 1AB_CDEF".
          retval = getRadixPrefix(m_isInput);
          if (m_isInput) {
            String sVal = probe.getVioInputValue().replace(UNDERSCORE, "");
            if (probe.getWidth() <= 1 || (retval.toString().charAt(1) != 'B' && retval.toString().charAt(1) != 'H')) {
              retval += sVal;
            }
            else {
              retval += paddedSpecialChar(UNDERSCORE, false, 4, sVal, true) ;
            }
          }
          else {
            String sVal = probe.getVioOutputValue().replace(UNDERSCORE, "");
            if (probe.getWidth() <= 1 || (retval.toString().charAt(1) != 'B' && retval.toString().charAt(1) != 'H')) {
              retval += sVal;
            }
            else {
              retval +=  paddedSpecialChar(UNDERSCORE, false, 4, sVal, true);
            }
          }
        }
        break;

      case 2:
        if (isProbedNet()) {
          // A net's activity state supplies its own icon; a probe's icon is derived from its
          // activity string below.
          VioActivityState activityState = ((ProbedNet)m_selectable).getNetActivityState();
          retval = activityState.getHIcon();
        }
        else if (isProbe()) {
          retval = getProbeActivityIcon((VioDebugProbe)m_selectable);
        }
        break;

      case 3:
        if (isProbedNet()) {
          retval = ((ProbedNet)m_selectable).getProbe().isVioInputType() ? INPUT : OUTPUT;
        }
        else if (isProbe()) {
          retval = ((VioDebugProbe)m_selectable).isVioInputType() ? INPUT : OUTPUT;
        }
        break;

      case 4:
        if (isProbedNet()) {
          retval = HardwareManager.getHardwareVioName((((ProbedNet)m_selectable).getProbe()));
        }
        else if (isProbe()) {
          retval = HardwareManager.getHardwareVioName((((VioDebugProbe)m_selectable)));
        }
        break;

      default:
        break;
    }
    return retval;
  }

  /**
   * An empty activity string gives no icon, and a width-1 probe maps its first character directly.
   * Wider probes get one summary icon: any 'B', or both an 'F' and an 'R', gives BOTH, so "RRF"
   * yields BOTH and "RR" yields RISE. A string with none of these letters gives no icon.
   */
  private HIcon getProbeActivityIcon(VioDebugProbe probe) {
    String probeActivity = probe.getVioActivity();
    if (Strings.isEmpty(probeActivity)) {
      return null;
    }

    if (probe.getWidth() == 1) {
      return VioActivityState.getActivityState(probeActivity.charAt(0)).getHIcon();
    }

    //Highest priorty is "Both"
    //Next is rise and fall combined - Both
    //Rise
    //Fall
    boolean bHasFall, bHasRise;
    probeActivity = probeActivity.toUpperCase();
    bHasFall = probeActivity.indexOf('F') >= 0;
    bHasRise = probeActivity.indexOf('R') >= 0;

    if (probeActivity.indexOf('B') >= 0 || (bHasFall && bHasRise)) {
      return VioActivityState.BOTH.getHIcon();
    }
    else if (bHasFall) {
      return VioActivityState.FALL.getHIcon();
    }
    else if (bHasRise) {
      return VioActivityState.RISE.getHIcon();
    }


    return null;
  }

  /**
   * Same as the four-argument form with bCheck false, so active buttons are not reset first.
   */
  protected void setOutputValue(VioDebugProbe probe, int bitIdx, String sValue) {
    setOutputValue(probe, bitIdx, sValue, false);
  }

  protected void setOutputValue(VioDebugProbe probe, int bitIdx, String sValue, boolean bCheck) {
    //simple case width of one and same value - no change
    if (probe.getWidth() == 1 && bitIdx == 1 && probe.getVioOutputValueAt(0) == sValue.charAt(0)) {
      return;
    }
    // The project's main window is the default target, but any of its windows whose active tab is
    // a ProgramDebugTab takes precedence.
    MainWindow window = PlanAhead.sharedInstance().getMainWindow(m_project);
    for (MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows(m_project)) {
      if (mw.getActiveProjectTab() instanceof ProgramDebugTab) {
        window = mw;
        break;
      }
    }

    // Only one long task may run per window, so the request is dropped rather than queued.
    if (HSystem.checkLongTaskRunning(window)) {
      return;
    }

    new HSwingTimer(500, true, false, "VioProbesTreeTableRow Stop Timer") {
      @Override
      public void timerActionPerformed() {
        stop();
      }
    };

    LongTask task = new SetOutputValueTask(probe, bitIdx, sValue, bCheck);
    ProgressDialog dlg = new ProgressDialog(window, task);
    ProjectTab projTab = window.getActiveProjectTab();
    // Redisplay of the probes view in the chosen window's active tab is blocked just before the
    // task starts.
    projTab.getProbesView().setBlockRedisplay(true);
    dlg.startLongTask();
  }

  /**
   * Only typed text in the value column is acted on, and only while the row is in text display
   * mode; other values and columns are ignored.
   */
  @Override
  public void setValueAt(Object value, int columnIndex) {
    if (columnIndex == 1) {
      VioDebugProbe probe = getSelectedProbe();
      if (probe != null && (isTextDisplayMode())) {
        //User text entered
        if (value instanceof VioOutputValue) {
          String s = ((VioOutputValue)value).getValue().replace("_", "");
          ProbedNet net = getSelectedProbedNet();
          if (net != null) {
            // A net row writes just its own bit; a probe row passes its width as the bit index,
            // which makes the task write the whole value, and sets bCheck so active buttons are
            // reset first.
            setOutputValue(probe, net.getBitIdx(), s);
          }
          else {
            setOutputValue(probe, probe.getWidth(), s, true);
          }
        }
      }
    }
  }

  /**
   * A probe set's name gets its probe count in parentheses when showCount is set; a row of any
   * other kind yields an empty name.
   */
  @Override
  public String getName(boolean showCount) {
    String name = "";
    if (isProbe()) {
      VioDebugProbe probe = (VioDebugProbe)m_selectable;
      name = probe.getDisplayName();
    }
    else if (isProbeSet()) {
      DebugProbeSet probeSet = (DebugProbeSet)m_selectable;
      name = probeSet.getName();
      int count = probeSet.getProbeList().size();
      if (showCount && count >= 0) {
        name += " (" + count + ")";
      }
    }
    else if (isProbedNet()) {
      ProbedNet net = (ProbedNet)m_selectable;
      name = net.getDisplayName();
    }
    return name;
  }

  @Override
  public Selectable getSelectable() {
    return m_selectable;
  }

  /**
   * Only the value column can be edited, and only for output probes or nets that belong to an
   * output probe.
   */
  @Override
  public boolean isCellEditable(int columnIndex) {
    boolean retval = false;
    switch (columnIndex) {
      case 0:
        retval = false;
        break;
      case 1:
        VioDebugProbe probe = getSelectedProbe();
        if (probe != null && probe.isVioOutputType()) {
          retval = true;
        }
        break;
      case 2:
        retval = false;
        break;
      case 3:
        retval = false;
        break;
      case 4:
      default:
        break;
    }
    return retval;
  }

  public boolean isToggled() {
    return m_isToggled;
  }

  public void setToggled(boolean b) {
    m_isToggled = b;
  }

  /**
   * Runs under a ProgressDialog with no cancel option, keeping the probe, bit index, new value and
   * check flag that setOutputValue captured.
   */
  private static class SetOutputValueTask extends MsgLongTask {
    private static final String m_status = "Setting VIO outputs value...";
    private VioDebugProbe m_probe;
    private int m_bitIdx;
    private String m_val;
    private boolean m_check;
    public SetOutputValueTask(VioDebugProbe probe, int idx, String sValue, boolean bCheck) {
      m_probe = probe;
      m_bitIdx = idx;
      m_val = sValue;
      m_check = bCheck;
    }

    @Override
    public String getTaskTitle() {
      return "Set VIO Outputs Value";
    }

    @Override
    public String getTaskInitialMessage() {
      return m_status;
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    /**
     * True only for a multi-bit probe where at least one bit in the range 0 to width-1 is in
     * ACTIVE_HIGH or ACTIVE_LOW mode.
     */
    private boolean needResetActiveButtons() {
      int width = m_probe.getWidth();
      if (width > 1) {
        for (int i = 0; i < width; i++) {
          VioProbeMenuItemChoices.VioOutputDisplayModes outputDisplayModes = m_probe.getOutputDisplayModes(i);
          if (outputDisplayModes == VioProbeMenuItemChoices.VioOutputDisplayModes.ACTIVE_HIGH
                || outputDisplayModes == VioProbeMenuItemChoices.VioOutputDisplayModes.ACTIVE_LOW) {
            return true;
          }
        }
      }
      return false;
    }

    /**
     * Switches every child net of the probe to TEXT display, then issues one commit for the probe,
     * so no bit is left behind a momentary button.
     */
    private void resetActiveButtons() {
      if (needResetActiveButtons()) {
        //One command for all active value probes.

        HardwareVioVector vioVec = new HardwareVioVector();
        DebugProbeVector probeVec = new DebugProbeVector();
        for (ProbedNet net : m_probe.getChildren()) {
          m_probe.updateDisplayChoices(net.getBitIdx(), VioValueDisplayMode.TEXT, false);
        }

        probeVec.pushBack(m_probe);
        LabtoolsCommands.commitVioOutputs(vioVec, probeVec);
      }
    }
    /**
     * A width-1 probe gets the whole value. For wider probes, an index below the width writes one
     * bit: getActualValueToBeChanged builds the full value from the first character, and an empty
     * result skips the write. Any larger index writes the whole value. The probe's outputs are
     * committed at the end in every case, including when the write was skipped.
     */
    @Override
    public void runTask() throws CommandFailedException {
      TaskStatus ts = new TaskStatus(m_status);
      ts.setDeterminate(false);
      HardwareVioVector vioVec = new HardwareVioVector();
      DebugProbeVector probeVec = new DebugProbeVector();
      probeVec.pushBack(m_probe);
      if (m_probe.getWidth() == 1) {
        LabtoolsCommands.setVIOOutputValue(m_probe, m_val);
      }
      else {
        if (m_check) {
          resetActiveButtons();
        }
        if (m_bitIdx < m_probe.getWidth()) {
          String sVal = m_probe.getActualValueToBeChanged(m_bitIdx, m_val.charAt(0));
          if (!Strings.isEmpty(sVal)) {
            LabtoolsCommands.setVIOOutputValue(m_probe, sVal);
          }
        }
        else {
          LabtoolsCommands.setVIOOutputValue(m_probe, m_val);
        }
      }
      LabtoolsCommands.commitVioOutputs(vioVec, probeVec);
    }
    @Override
    public boolean isIndeterminate() {
      return false;
    }
  }
}
