/*
 * Builds the dialog page for creating min or max path delay constraints: a delay spinner above a
 * tabbed pane that holds the from/through/to targets and an options page. The abstract inner
 * creator makes its widgets in createActionPanel, so that call must come before initUI, initValues
 * or setupEventListeners touch them. initUI resets the widgets to the static defaults, initValues
 * copies the first selected constraint into them, and createConstr builds a new constraint from
 * them. One shared listener keeps the live sample m_sample in step with each edit and then calls
 * updateCommand. Subclasses supply only the constraint type.
 */
package ui.dlg.constr.sdc;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcMinMaxDelayConstr;
import ui.data.timing.constr.sdc.SdcMinMaxDelayConstrI;
import ui.data.timing.constr.sdc.SdcSetMaxDelayConstr;
import ui.data.timing.constr.sdc.SdcSetMinDelayConstr;
import ui.data.timing.constr.sdc.XdcType;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.ProjectTab;

public abstract class MinMaxDelayCreationPanel extends AbstractFromThruToCreationPanel {
  /**
   * initUI applies these defaults and allSettingsAreDefault compares against them; rise/fall index
   * 0 is the "rising" entry, because that item is added to the combo first.
   */
  private static float DEFAULT_DELAY = 0.0f;
  private static boolean DEFAULT_IS_RISE = false;
  private static boolean DEFAULT_IS_DATA = false;
  private static int DEFAULT_RISE_FALL_INDEX = 0;
  private static boolean DEFAULT_IS_RESET = false;

  public MinMaxDelayCreationPanel(ProjectTab projTab, XdcCreationDialog dialog, boolean hasInfoPanel) {
    super(projTab, dialog, hasInfoPanel);
  }

  @Override
  protected String getInfoMessage() {
    // Any type other than set-min-delay gets the "maximum" wording.
    return "Specify " + ((getXdcType() == XdcType.SET_MIN_DELAY) ? "minimum" : "maximum") + " delay for timing paths.";
  }

  @Override
  protected JPanel createCenterPanel() {
    // The cast relies on m_creatorPanel holding a JPanel, which createActionPanel in the creator
    // supplies.
    return (JPanel) m_creatorPanel;
  }

  @Override
  protected JComponent getDefaultFocusComponent() {
    // Initial focus goes to the spinner's text field so a delay can be typed at once;
    // m_creatorPanel must be a SetMinMaxDelayCreator for this cast.
    return ((SetMinMaxDelayCreator) m_creatorPanel).m_delaySpinner.getTextField();
  }

  /**
   * Owns the page's widgets and translates between them and an SdcMinMaxDelayConstr; subclasses
   * only supply getXdcType, which decides min versus max behaviour here.
   */
  protected abstract class SetMinMaxDelayCreator extends AbstractFromThruToCreator {
    /**
     * These strings are the combo items and also the keys that initValues and setConstrRiseFall
     * map to and from RiseFall, so the display text and the mapping must stay identical.
     */
    public static final String RISING = "rising";
    public static final String FALLING = "falling";

    private HFloatSpinner m_delaySpinner;
    private HCheckBox m_riseFallCheck;
    private HComboBox m_riseFallCombo;
    private JLabel m_riseFallLabel;
    /**
     * Shown only for set-max-delay, and createConstr copies its state only while it is visible.
     */
    private HCheckBox m_dataPathCheck;
    private HCheckBox m_resetCheck;

    SetMinMaxDelayCreator() {
    }

    private void createUIComponents() {
      // The listener created here is handed to createFromThruToPanel and later fetched back from
      // that panel in setupEventListeners, so the targets panel and the option widgets share one
      // instance.
      EventListener listener = new EventListener();
      String sTip = "Specify Path Delay";
      m_delaySpinner = new HFloatSpinner(PAResourceItoN.MinMaxDelayCreationPanel_SPECIFY_PATH_DELAY);

      createFromThruToPanel(m_projTab, listener);

      sTip = "Only rise/fall path delays are to be constrained";
      m_riseFallCheck = new HCheckBox("Only ", false, PAResourceItoN.MinMaxDelayCreationPanel_ONLY_RISE_FALL_PATH_DELAYS_TOBE);
      // Index 0 is rising and index 1 is falling, matching DEFAULT_RISE_FALL_INDEX.
      Vector<String> vec = new Vector<String>(2);
      vec.add(RISING);
      vec.add(FALLING);
      sTip = "Rise/Fall";
      m_riseFallCombo = new HComboBox(vec, PAResourceItoN.MinMaxDelayCreationPanel_RISE_FALL);
      m_riseFallLabel = new HLabel(" path delays are to be constrained");
      m_dataPathCheck = new HCheckBox("Set maximum delay for only the datapath (skew and hold time are ignored)", false, PAResourceItoN.MinMaxDelayCreationPanel_SET_MAXIMUM_DELAY_FOR_ONLY_DATAPATH);
      m_resetCheck = new HCheckBox("Remove existing path exceptions before setting path delays", false, PAResourceItoN.MinMaxDelayCreationPanel_REMOVE_EXISTING_PATH_EXCEPTIONS_BEFORE);
    }

    @Override
    protected JPanel createActionPanel() {
      // The widgets must exist before the delay row and the tabbed pane lay them out.
      createUIComponents();

      final HTabbedPane tabbedPane = createTabbedPane();
      // On a tab switch, focus moves into the page that is now shown.
      tabbedPane.addChangeListener(new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
          SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
        }
      });
      JPanel actionPanel = new JPanel(new BorderLayout());
      // The delay row sits above the tabs, so it stays visible whichever tab is selected.
      actionPanel.add(createDelayPanel(), BorderLayout.NORTH);
      actionPanel.add(tabbedPane, BorderLayout.CENTER);

      return actionPanel;
    }

    /**
     * Lays out one row: the label, the spinner taking the spare width through weightx 1.0, an ns
     * unit label, and a trailing spacer in column 3.
     */
    private JPanel createDelayPanel() {
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setBorder(SwingUtils.createEmptyBorder(0, 0, 4, 0));
      GridBagConstraints gbc = new GridBagConstraints();
      int gridy = 0;

      HLabel label = new HLabel("Specify path delay: ");
      label.setDisplayedMnemonic('D');
      // The D mnemonic on the label moves focus to the spinner through setLabelFor.
      label.setLabelFor(m_delaySpinner);
      SwingUtils.resetGridBagConstraints(gbc, 0, gridy, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
      gbc.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
      panel.add(label, gbc);
      SwingUtils.resetGridBagConstraints(gbc, 1, gridy, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
      gbc.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
      gbc.weightx = 1.0;
      panel.add(m_delaySpinner, gbc);
      SwingUtils.resetGridBagConstraints(gbc, 2, gridy, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
      gbc.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
      panel.add(new HLabel(" ns "), gbc);
      SwingUtils.addHorizontalSpacer(panel, gbc, 3, gridy);

      return panel;
    }

    private HTabbedPane createTabbedPane() {
      String sTip = "Min Max Delay Creation Panel Tabbed Pane";
      HTabbedPane tabbedPane;
      // The look-and-feel check chooses between a toolbar-style pane and a scroll-layout tabbed
      // pane with tab shape 0.
      if (HSystem.upgradeLookAndFeel()) {
        tabbedPane = new HToolBarTabbedPane(true, PAResourceItoN.MinMaxDelayCreationPanel_MIN_MAX_DELAY_CREATION_PANEL_TABBED);
      }
      else {
        tabbedPane = new HTabbedPane(SwingConstants.TOP, JTabbedPane.SCROLL_TAB_LAYOUT, true, PAResourceItoN.MinMaxDelayCreationPanel_MIN_MAX_DELAY_CREATION_PANEL_TABBED);
        tabbedPane.setTabShape(0);
      }
      // Targets becomes tab 0 and Options tab 1.
      tabbedPane.addTab("Targets", null, getFromThruToPanel(), PAResourceItoN.MinMaxDelayCreationPanel_TARGETS);
      tabbedPane.addTab("Options", null, createOptionsPage(), PAResourceItoN.MinMaxDelayCreationPanel_OPTIONS);
      return tabbedPane;
    }

    /**
     * Stacks the rise/fall row, the datapath checkbox and the reset checkbox in rows 0 to 2, each
     * spanning all columns, with a vertical spacer below them in row 3.
     */
    private JPanel createOptionsPage() {
      JPanel optionsPage = new JPanel(new GridBagLayout());

      optionsPage.setBorder(SwingUtils.createEmptyBorder(6, 4, 6, 4));
      GridBagConstraints gbc = new GridBagConstraints();
      int gridy = 0;

      SwingUtils.resetGridBagConstraints(gbc, 0, gridy, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
      gbc.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
      gbc.weightx = 1.0;
      optionsPage.add(XdcDialogUtils.createCheckBoxComboPanel(XdcDialogUtils.PanelType.RiseFall, m_riseFallCheck, m_riseFallCombo, m_riseFallLabel), gbc);
      gridy++;
      SwingUtils.resetGridBagConstraints(gbc, 0, gridy, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
      gbc.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
      gbc.weightx = 1.0;
      optionsPage.add(m_dataPathCheck, gbc);
      gridy++;
      SwingUtils.resetGridBagConstraints(gbc, 0, gridy, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
      gbc.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
      gbc.weightx = 1.0;
      optionsPage.add(m_resetCheck, gbc);
      gridy++;
      SwingUtils.addVerticalSpacer(optionsPage, gbc, gridy);
      return optionsPage;
    }

    @Override
    public void initValues(ArrayList<SdcConstrI> sels) {
      if (!sels.isEmpty()) {
        SdcConstrI firstConstr = sels.get(0);
        if (firstConstr instanceof SdcMinMaxDelayConstr) {
          SdcMinMaxDelayConstr constr = (SdcMinMaxDelayConstr) firstConstr;

          m_delaySpinner.setValue(constr.getDelayValue());

          boolean isRF = (!constr.getRiseFall().equals(RiseFall.UNSPECIFIED) && !constr.getRiseFall().equals(RiseFall.BOTH));
          m_riseFallCheck.setSelected(isRF);
          if (isRF) {
            String s = "";
            if (constr.getRiseFall().equals(RiseFall.RISE)) {
              s = RISING;
            }
            else if (constr.getRiseFall().equals(RiseFall.FALL)) {
              s = FALLING;
            }
            m_riseFallCombo.setSelectedItem(s);
          }
          m_dataPathCheck.setSelected(constr.isDataPathOnly());
          m_resetCheck.setSelected(constr.isResetPath());

          // The from/through/to targets are copied by the targets panel itself.
          getFromThruToPanel().initValues(constr);
        }
      }
    }

    @Override
    public void initUI() {
      getFromThruToPanel().initUI();
      m_delaySpinner.setValue(DEFAULT_DELAY);
      m_riseFallCheck.setSelected(DEFAULT_IS_RISE);
      m_riseFallCombo.setEnabled(false);
      m_riseFallCombo.setSelectedIndex(DEFAULT_RISE_FALL_INDEX);
      m_dataPathCheck.setSelected(DEFAULT_IS_DATA);
      m_dataPathCheck.setVisible(getXdcType() == XdcType.SET_MAX_DELAY);
      m_resetCheck.setSelected(DEFAULT_IS_RESET);
    }

    @Override
    protected boolean allSettingsAreDefault() {
      // True only when the targets and every option equal their defaults: delay exactly 0.0,
      // rise/fall check cleared, combo on index 0, and both checkboxes cleared. The combo's
      // enabled state is not compared, and the Float cast assumes the spinner holds a Float.
      return getFromThruToPanel().allSettingsAreDefault() &&
             ((Float) m_delaySpinner.getValue()).floatValue() == DEFAULT_DELAY &&
             m_riseFallCheck.isSelected() == DEFAULT_IS_RISE &&
             m_riseFallCombo.getSelectedIndex() == DEFAULT_RISE_FALL_INDEX &&
             m_dataPathCheck.isSelected() == DEFAULT_IS_DATA &&
             m_resetCheck.isSelected() == DEFAULT_IS_RESET;
    }

    @Override
    protected void setupEventListeners() {
      // The listener stored by the targets panel is the one made in createUIComponents, which is
      // why the cast to this file's EventListener holds.
      EventListener listener = (EventListener) getFromThruToPanel().getEventListener();

      m_delaySpinner.addChangeListener(listener); // must be change listener
      m_riseFallCheck.addItemListener(listener);
      m_riseFallCombo.addItemListener(listener);
      m_dataPathCheck.addItemListener(listener);
      m_resetCheck.addItemListener(listener);
    }

    @Override
    protected SdcGuiConstrBase createConstr() {
      // Builds a new constraint from the current widgets, separate from m_sample, which the
      // listener updates one field at a time.
      SdcMinMaxDelayConstr sample = (getXdcType() == XdcType.SET_MIN_DELAY) ? new SdcSetMinDelayConstr() : new SdcSetMaxDelayConstr();

      getFromThruToPanel().setConstrStartPoints(sample);
      getFromThruToPanel().setConstrThruPoints(sample);
      getFromThruToPanel().setConstrEndPoints(sample);

      // Datapath-only is set only while the checkbox is visible, which is the case for
      // set-max-delay after initUI; otherwise it is not set here.
      if (m_dataPathCheck.isVisible()) {
        sample.setDataPathOnly(Boolean.valueOf(m_dataPathCheck.isSelected()));
      }
      sample.setResetPath(Boolean.valueOf(m_resetCheck.isSelected()));
      // The spinner value is used as it stands here, while the change listener rounds it half up
      // first.
      sample.setDelayValue(m_delaySpinner.getValue());
      setConstrRiseFall(sample);

      return sample;
    }

    /**
     * Maps the widgets to RiseFall: with the check ticked and the combo enabled, "rising" gives
     * RISE and "falling" gives FALL, and anything else gives UNSPECIFIED, so BOTH is never
     * produced. With the check cleared the result is UNSPECIFIED even if the combo shows
     * "falling".
     */
    private void setConstrRiseFall(SdcMinMaxDelayConstr sample) {
      RiseFall rf = RiseFall.UNSPECIFIED;
      if (m_riseFallCheck.isSelected() && m_riseFallCombo.isEnabled()) {
        String value = (String) m_riseFallCombo.getSelectedItem();
        if (Strings.isEqual(RISING, value)) {
          rf = RiseFall.RISE;
        }
        else if (Strings.isEqual(FALLING, value)) {
          rf = RiseFall.FALL;
        }
      }
      sample.setRiseFall(rf);
    }

    @Override
    public void setFromToTargets(String from, String to) {
      getFromThruToPanel().setFromToTargets(from, to, true);
    }

    /**
     * If listeners are attached and the state changes, this fires itemStateChanged, which updates
     * m_sample for max constraints.
     */
    public void setDataPathCheck(boolean data) {
      m_dataPathCheck.setSelected(data);
    }

    @Override
    public void resetThruTargets() {
      getFromThruToPanel().resetThruTargets();
    }

    @Override
    public void cleanup() {
      super.cleanup();
    }

    /**
     * A single listener serves all widgets: each handler writes only the affected part into
     * m_sample, cast to SdcMinMaxDelayConstr, and then refreshes the command.
     */
    private class EventListener extends AbstractSdcCreator.EventListener {
      @Override
      protected void handleDocumentEvent(DocumentEvent e) {
        Document doc = e.getDocument();
        // Documents are matched by identity: the from field's text sets start points, the to
        // field's text sets end points, and any other document is treated as a through field.
        if (doc == getFromThruToPanel().getFromChooser().getTextField().getDocument()) {
          getFromThruToPanel().setConstrStartPoints((SdcMinMaxDelayConstr) m_sample);
        }
        else if (doc == getFromThruToPanel().getToChooser().getTextField().getDocument()) {
          getFromThruToPanel().setConstrEndPoints((SdcMinMaxDelayConstr) m_sample);
        }
        else {
          getFromThruToPanel().setConstrThruPoints((SdcMinMaxDelayConstr) m_sample);
        }

        updateCommand();
      }

      @Override
      public void stateChanged(ChangeEvent e) {
        Object src = e.getSource();
        // Only the delay spinner is handled, so other change sources neither update m_sample nor
        // call updateCommand.
        if (src == m_delaySpinner) {
          Float value = AbstractSdcCreator.roundValueHalfUp(m_delaySpinner);
          ((SdcMinMaxDelayConstr) m_sample).setDelayValue(value);
          updateCommand();
        }
      }

      @Override
      public void itemStateChanged(ItemEvent e) {
        Object src = e.getSource();
        // Sources are matched by identity in order; any source not matched below is treated as a
        // through-point control.
        if (src == getFromThruToPanel().getFromTransCombo()) {
          getFromThruToPanel().setConstrStartPoints((SdcMinMaxDelayConstr) m_sample);
        }
        else if (src == getFromThruToPanel().getToTransCombo()) {
          getFromThruToPanel().setConstrEndPoints((SdcMinMaxDelayConstr) m_sample);
        }
        else if (src == m_riseFallCheck || src == m_riseFallCombo) {
          // Ticking or clearing the check enables or disables the combo before rise/fall is
          // recomputed, so a cleared check yields UNSPECIFIED; a combo change only recomputes it.
          if (src == m_riseFallCheck) {
            m_riseFallCombo.setEnabled(m_riseFallCheck.isSelected());
          }
          setConstrRiseFall((SdcMinMaxDelayConstr) m_sample);
        }
        else if (src == m_resetCheck) {
          ((SdcMinMaxDelayConstr) m_sample).setResetPath(Boolean.valueOf(m_resetCheck.isSelected()));
        }
        else if (src == m_dataPathCheck) {
          SdcMinMaxDelayConstrI constr = (SdcMinMaxDelayConstrI) m_sample;
          // Datapath-only is recorded only when isMin is false, in line with the checkbox being
          // shown only for set-max-delay.
          if (!constr.isMin()) {
            ((SdcMinMaxDelayConstr) constr).setDataPathOnly(Boolean.valueOf(m_dataPathCheck.isSelected()));
          }
        }
        else {
          getFromThruToPanel().setConstrThruPoints((SdcMinMaxDelayConstr) m_sample);
        }
        // Runs for every item event, including sources that changed nothing in m_sample.
        updateCommand();
      }
    }
  }
}
