package ui.dlg.constr.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaIODelayConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.utils.Images;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.views.FloorplanTab;

/**
 * Input and Output constraint pages have common functionalities
 * This class contains the base functionalities to support
 * these two pages.
 */
public abstract class InputOutputConstraintsPanel
      extends
        ConstraintsBasePanel
      implements
        ListSelectionListener,
        AbstractConstraintsTableModel.ConstrChangeListener,
        DelayValuesChooser.DelayValuesAppliedListener {

  protected WaveformImage m_waveformImage;

  /** Data values chooser section on this wizard page. */
  protected DelayValuesChooser m_delayValuesChooser;

  /** A graphic pane with an overlay */
  private HDefaultOverlayable m_overlay;

  public InputOutputConstraintsPanel(TimingConstraintsWizard wizard,
                                     TimingConstraintsWizard.AbstractConstraintsPage parent,
                                     XdcType xdcType,
                                     FloorplanTab floorplanTab) {
    super(wizard, parent, xdcType, floorplanTab);
    // Listeners are attached before the first row is selected, so that selection already triggers
    // an update.
    m_constraintsTablePanel.getSelectionModel().
          addListSelectionListener(this);
    m_constraintsTablePanel.getXdcModel().addConstrChangeListener(this);

    // If there are one or more constraints, select the first one
    if (!m_constraintsTablePanel.isEmpty()) {
      m_constraintsTablePanel.selectRow(0, true, true);
    }

    // The delay chooser exists by now because the base constructor builds the data collection
    // panel, where it is created.
    getDelayValueChooser().addDelayValuesAppliedListener(this);
    m_previewContents.getSelectionModel().addListSelectionListener(this);
    update();
  }

  /** Gets the name of the waveform file based on the information */
  public static String getWaveformName(MetaIODelayConstr ioDelayConstr) {
    // The name is built from pieces such as "TCW" + "Input" + sync + "Synchronous" + alignment +
    // edge; for example, an edge of "Single Rise" becomes "Rise" and then "Rising".
    String name = "TCW";

    name += (ioDelayConstr.isInput() ? "Input" : "Output");

    String synchronousValue = ioDelayConstr.getSynchronousValue();
    name += synchronousValue + "Synchronous";

    String alignmentValue = null;

    if (ioDelayConstr.isInput()) {
      alignmentValue = ioDelayConstr.getInputAlignmentValue(synchronousValue);
    } else {
      alignmentValue = ioDelayConstr.getOutputAlignmentValue(synchronousValue);
    }

    name += alignmentValue;

    String dataRateEdgeValue = ioDelayConstr.getDataRateEdgeValue();
    // Only the "Single " prefix is dropped; other edge texts are kept whole.
    dataRateEdgeValue = dataRateEdgeValue.replace("Single ", "");
    name += dataRateEdgeValue;

    // "Fall" gets "ing" appended, giving "Falling". "Rise" is replaced everywhere in the name, not
    // only at its end.
    if (name.endsWith("Fall")) {
      name += "ing";
    } else if (name.endsWith("Rise")) {
      name = name.replace("Rise", "Rising");
    }

    // Spaces and slashes are stripped so the name can be used as an image key.
    name = name.replace(" ", "");
    name = name.replace("/", "");

    return name;
  }

  /**
   * Creates the waveform tab panel.
   * @return The waveform tab panel component.
   */
  @Override
  protected Component createExtraTabPanel() {
    m_waveformImage = new WaveformImage();
    m_extraTabPanel = m_waveformImage;

    m_extraTabPanel.setName("Waveform");

    updateWaveform();
    return m_waveformImage;
  }

  /**
   * This method can be called before this page is displayed.  It refreshes the
   * contents with the state stored in the given wizard data object.
   * @param tcwState Wizard data for this wizard.
   */
  @Override
  public void updateConstraintsPanel(WizardConstrRegister tcwState) {
    super.updateConstraintsPanel(tcwState);
    updateDelayValuesChooser();
  }

  @Override
  protected boolean shouldSelectExtraTab() {
    return true;
  }
  
  /**
   * When new values are applied to the selected constraints,
   * the preview panel should be redrawn, and the contents
   * of the constraint table should be filtered. If the values
   * were applied, move to the next row and set focus on the
   * data values chooser.
   * @param valuesAreValid If true, the delay values
   * were applied to one or more constraint. If false, the delay
   * values were invalid (outside of the allowable range) and were
   * not applied to any constraint.
   */
  @Override
  public void delayValuesApplied(boolean valuesAreValid) {
    if (valuesAreValid) {
      WizardViewerListPanel previewPanel = m_wizard.getPreviewPanel();
      if (previewPanel != null) {
        previewPanel.repaint();
      }
    }

    // Filtering always runs; moving to the next row and refocusing happen only after a valid
    // apply.
    if (m_constraintsTablePanel instanceof InputOutputTablePanel) {
      ((InputOutputTablePanel)m_constraintsTablePanel).showFilteredConstraintsOnly();
      if (valuesAreValid) {
        ((InputOutputTablePanel)m_constraintsTablePanel).goToNextRow();
        getDelayValueChooser().setFocus();
      }
    }
  }

  protected void updateWaveform() {
    // Disabled rows are included here, so the waveform still follows an unchecked selection; only
    // the first selected constraint is shown.
    ArrayList<MetaIODelayConstr> constrs =
      getSelectedConstraints(true);

    if (constrs.size() > 0) {
      m_waveformImage.update(getWaveformName(constrs.get(0)));
      if (m_extraTabPanel instanceof WaveformImage) {
        updateExtraTab("Waveform - " +
          InputOutputTablePanel.getWaveformTitle(constrs.get(0)));
      }
    }
  }

  /**
   * Returns the data value chooser section of this wizard page.
   * @return For the data value chooser section of this wizard page.
   */
  public DelayValuesChooser getDelayValueChooser() {
    return m_delayValuesChooser;
  }

  /**
   * Enables or disables the delay values chooser section of this wizard page
   * depending upon whether selected constrains have the same values for the
   * Synchronous, Alignment and Data Rate and Edge values.
   */
  protected void updateDelayValuesChooser() {
    getDelayValueChooser().updateDelayValues();

    // The checks run in order: an all-unchecked selection, then no enabled rows, then mixed
    // context, and only an enabled and uniform selection unlocks the chooser.
    if (selectedRowsAreUnchecked()) {
      getDelayValueChooser().setDelayValues(null);
      m_overlay.setOverlayText(getNoCheckedRowsSelectedOverlayText());
      m_overlay.setOverlayVisible(true);
    } else if (getSelectedConstraints(false).isEmpty()) {
      getDelayValueChooser().setDelayValues(null);
      m_overlay.setOverlayText(getNoRowsSelectedOverlayText());
      m_overlay.setOverlayVisible(true);
    } else if (selectedRowsHaveLikeContext()) {
      ArrayList<MetaIODelayConstr> constrs =
        getSelectedConstraints(false);
      getDelayValueChooser().setDelayValues(constrs);
      getDelayValueChooser().checkValues();
      m_overlay.setOverlayVisible(false);
    } else {
      getDelayValueChooser().setDelayValues(null);
      m_overlay.setOverlayText(getMixedTypeRowsSelectedOverlayText());
      m_overlay.setOverlayVisible(true);
    }
  }

  /**
   * Gets the list of selected constraints.
   * @param isIncludeDisabled If true, also add disabled selected constraints
   * to the returned list.
   * @return The list of selected constraints.
   */
  protected ArrayList<MetaIODelayConstr>
    getSelectedConstraints(boolean isIncludeDisabled) {
    ArrayList<Selectable> selectables =
      m_constraintsTablePanel.getSelectedObjects();
    ArrayList<MetaIODelayConstr> constrs =
      new ArrayList<MetaIODelayConstr>(selectables.size());

    for (Selectable selectable : selectables) {
      if (selectable instanceof MetaIODelayConstr) {
        // isIncludeDisabled=false keeps only rows that isEnabled accepts.
        if (isIncludeDisabled || isEnabled((MetaIODelayConstr)selectable)) {
          constrs.add((MetaIODelayConstr)selectable);
        }
      }
    }

    return constrs;
  }

  /**
   * Creates the delay parameters panel with its overlay.
   * @return The delay parameters panel
   */
  @Override
  public JPanel createDataCollectionPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);
    m_delayValuesChooser = new DelayValuesChooser(panel);

    // Parameters section
    panel.setBorder(SwingUtils.createTitledBorderNoIndent("Delay Parameters"));

    m_overlay = new HDefaultOverlayable(getDelayValueChooser(), false);
    Color bg = HColorUtils.getDialogPanelBackground();
    m_overlay.setBackground(bg);
    panel.add(m_overlay);
    return panel;
  }

  private String getNoRowsSelectedOverlayText() {
    String parameters = getParamMsg();
    String whatToDo = getWhatToDoMsg();

    return "Select one or more checked rows, " + parameters + whatToDo;
  }

  private String getNoCheckedRowsSelectedOverlayText() {
    String parameters = getParamMsg();
    String whatToDo = getWhatToDoMsg();

    return "No checked rows are selected. Select one or more checked rows, " +
      parameters + whatToDo;
  }

  private String getMixedTypeRowsSelectedOverlayText() {
    String parameters = getParamMsg();
    String whatToDo = getWhatToDoMsg();

    return "Selected rows are of mixed types. Select rows " + parameters +
      whatToDo;
  }

  private String getWhatToDoMsg() {
    return "to edit their delay parameters.";
  }

  private String getParamMsg() {
    return "with the same Synchronous, Alignment and Data Rate and Edge " +
      "values, ";
  }

  public void update() {
    updateWaveform();
    updateDelayValuesChooser();
  }

  protected boolean selectedRowsHaveLikeContext() {
    if (getSelectedConstraints(false).isEmpty()) {
      return false;
    }
    
    HTable table = m_constraintsTablePanel.getTable();
    TableModel tableModel = m_constraintsTablePanel._getModel();

    String prefSyncValue = "";
    String prevAlignValue = "";
    String prevDREValue = "";

    // With no rows selected, the loop does not run and the result is false.
    boolean enableDVC = table.getSelectedRowCount() != 0;

    for (int row : table.getSelectedRows()) {
      // Selected rows are view indices; they are mapped to model rows before the model is read.
      row = table.getActualRowAt(row);
      String syncValue =
        (String) tableModel.getValueAt(row, InputOutputConstraintsTableModel.
                                           SYNCHRONOUS_COLUMN_ID);

      // The first row's value becomes the reference. If a value is empty, the next row's value
      // replaces it, so an empty value never counts as a mismatch.
      if (prefSyncValue.isEmpty()) {
        prefSyncValue = syncValue;
      }

      // A null synchronous value from the model would throw here.
      if (!prefSyncValue.equals(syncValue)) {
        enableDVC = false;
        break;
      }

      String alignValue =
        (String) tableModel.getValueAt(row, InputOutputConstraintsTableModel.
                                           ALIGNMENT_COLUMN_ID);

      if (prevAlignValue.isEmpty()) {
          prevAlignValue = alignValue;
      }

      if (!prevAlignValue.equals(alignValue)) {
        enableDVC = false;
        break;
      }

      String dreValue =
        (String) tableModel.getValueAt(row, InputOutputConstraintsTableModel.
                                           DATA_RATE_EDGE_COLUMN_ID);  
      if (prevDREValue.isEmpty()) {
          prevDREValue = dreValue;
      }

      if (!prevDREValue.equals(dreValue)) {
        enableDVC = false;
        break;
      }
    }

    return enableDVC;
  }

  protected boolean selectedRowsAreUnchecked() {
    // With nothing selected, the selection does not count as unchecked, so the empty-selection
    // overlay is shown instead.
    if (getSelectedConstraints(true).isEmpty()) {
      return false;
    }

    HTable table = m_constraintsTablePanel.getTable();

    for (int row : table.getSelectedRows()) {
      // This reads through the view table with view rows; a null check box value would throw on
      // unboxing.
      if ((Boolean)table.getValueAt(row, 
          table.convertColumnIndexToView(0))) {
        return false;
      }
    }

    return true;
  }

  /**
   * Called whenever the value of the selection changes.
   * @param e the event that characterizes the change.
   */
  @Override
  public void valueChanged(ListSelectionEvent e) {
    // Waits until the selection stops adjusting, which avoids one update per drag step.
    if (!e.getValueIsAdjusting()) {
      update();
    }
  }

  @Override
  public boolean isEditing() {
    return super.isEditing() ||
           getDelayValueChooser().isEditing();
  }

  /**
   * Callback when a constraint state is changed.
   * @param constr The constraint
   * @param oldState The old state
   */
  @Override
  public void constrStateChanged(SdcConstrI constr, SdcCmdState oldState) {
    update();
  }

  /**
   * Callback when a the constraint overview source is changed.
   * @param constr The constraint
   */
  @Override
  public void constrOverviewChanged(SdcConstrI constr) {
    update();
  }

  public class WaveformImage extends JComponent {
    String m_waveform = null;

    public void update(String waveform) {
      m_waveform = waveform;

      ArrayList<String> labelsAndTooltips =
        getDelayValueChooser().getParameterLabelsAndToolTips();
      StringBuilder compoundTooltip = new StringBuilder();

      for (String labelAndTooltip : labelsAndTooltips) {
        compoundTooltip.append(labelAndTooltip).append("<br>");
      }

      setToolTipText("<html>" + compoundTooltip.toString() + "</html>");

      repaint();
    }

    @Override
    public void paint(Graphics g) {
      super.paint(g);

      g.setColor(Color.WHITE);
      int width = getWidth();
      int height = getHeight();
      int x = 0;
      int y = 0;
      // With x and y at 0, this paints a white background over the whole component.
      g.fillRect(x, y, width - 2 * x, height - 2 * y);

      if (m_waveform != null) {
        x = 5;
        y = 5;
        // The image is inset by 10 px on the left and 5 px on the top, yet keeps the full width
        // minus 10, so it extends past the right edge.
        Rectangle bounds = new Rectangle(2 * x, y, width - 2 * x, height - 2 *
                                         y);
        Images.paint(g, m_waveform, bounds);
      }
    }
  }
}
