/*
 * Edits the analog display settings of the waveform view as a WVDialogs.WVAnalogSettings message
 * held by the view's executive. When the content is built, _init fetches the current message and
 * uses it to set the initial state of the row height spinner, the auto or fixed Y range with its
 * min and max fields, the interpolation and off-scale radio groups, and the horizontal line check
 * box and value. Apply and OK both go through _save, which copies the fetched message into a
 * builder, overwrites the edited fields and sends the result back to the executive. Cancel sends
 * nothing.
 */
package ui.views.waveform.dialog;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HDoubleField;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVDialogs;
import ui.views.waveform.executive.protobuf.WVNameValue;

public class WaveformAnalogSettingsDialog extends BaseMsgDialog
{
   /**
    * Constructor
    * 
    * @param view
    * @param waveObjectId
    * @param nameNode
    */
   public WaveformAnalogSettingsDialog(WaveformView view, int waveObjectId, WVNameValue.WVNameNode nameNode)
   {
      // The dialog offers Apply, OK and Cancel buttons, and its preferred width is scaled from
      // 425.
      super(view.getTopLevelFrame(), TITLE, BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);
      m_waveObjectId = waveObjectId;
      m_nameNode = nameNode;
      m_view = view;
      init();
      setCheckBackgroundProgressBar(false);

      setPreferredWidth(SwingUtils.scaleSize(425.0F));
   }

   /**
    * @return the information text to be used
    */
   @Override
   protected String getInfoText()
   {
      return "Please specify the display settings for viewing "
         + "the selected objects as analog waveforms.";
   }

   /**
    * @return main content panel
    */
   @Override
   protected Component createActionContent()
   {
      // This builds a fresh GridPanel rather than using the base dialog's one.
      GridPanel gp = new GridPanel();
      _init(gp);
      return gp;
   }

   private void _init(GridPanel gp)
   {
      // The settings must be loaded first, because every panel builder below reads
      // m_analogSettings for its initial values.
      m_analogSettings = m_view.m_executive.getAnalogSettings();

      // row height
      int gridy = 0;
      gp.addComponent(0, gridy++, _createRowHeightPanel(), true);

      // YRange
      gp.addComponent(0, gridy++, _createYRangePanel(), true);

      // interpolation style
      gp.createLabel(0, gridy, "Interpolation style:", false);
      ButtonGroup buttonGroup = new ButtonGroup();
      m_linearRB =
         gp.createRadioButton(1,
                              gridy,
                              "Linear",
                              RDIResource.WaveformAnalogSettingsDialog_LINEAR,
                              buttonGroup,
                              true,
                              false,
                              false);
      m_holdRB =
         gp.createRadioButton(2,
                              gridy,
                              "Hold",
                              RDIResource.WaveformAnalogSettingsDialog_HOLD,
                              buttonGroup,
                              true,
                              false,
                              false);
      // doClick selects the button as if clicked. Any style other than LinearInterpolation selects
      // Hold.
      if (m_analogSettings.getInterpolationStyle() ==
          WVDialogs.WVAnalogSettings.InterpolationStyle.LinearInterpolation)
         m_linearRB.doClick();
      else
         m_holdRB.doClick();
      gridy++;

      // off-scale style
      gp.createLabel(0, gridy, "Off scale:", false);
      buttonGroup = new ButtonGroup();
      m_hideRB =
         gp.createRadioButton(1,
                              gridy,
                              "Hide",
                              RDIResource.WaveformAnalogSettingsDialog_HIDE,
                              buttonGroup,
                              true,
                              false,
                              false);
      m_clipRB =
         gp.createRadioButton(2,
                              gridy,
                              "Clip",
                              RDIResource.WaveformAnalogSettingsDialog_CLIP,
                              buttonGroup,
                              true,
                              false,
                              false);
      m_overlapRB =
         gp.createRadioButton(3,
                              gridy,
                              "Overlap",
                              RDIResource.WaveformAnalogSettingsDialog_OVERLAP,
                              buttonGroup,
                              true,
                              false,
                              false);
      // HideOffScale selects Hide and ClipOffScale selects Clip; every other value falls through
      // to Overlap.
      if (m_analogSettings.getOffScaleStyle() == WVDialogs.WVAnalogSettings.OffScaleStyle.HideOffScale)
         m_hideRB.doClick();
      else if (m_analogSettings.getOffScaleStyle() == WVDialogs.WVAnalogSettings.OffScaleStyle.ClipOffScale)
         m_clipRB.doClick();
      else
         m_overlapRB.doClick();
      gridy++;

      // horizontal line at value
      m_horizontalLineCB =
         gp.createCheckBox(0,
                           gridy,
                           "Horizontal line",
                           false,
                           RDIResource.WaveformAnalogSettingsDialog_HORIZONTAL_LINE,
                           true,
                           false);

      // The value panel is built here, which also creates m_horizontalLineValueTF that the
      // listener below uses.
      gp.addComponent(1, gridy, m_horizontalLineValuePanel = _createHorizontalLineValuePanel(),
                      true);

      // Whenever the user toggles the check box, the Y value field's enabled state follows it.
      m_horizontalLineCB.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            m_horizontalLineValueTF.setEnabled(m_horizontalLineCB.isSelected());
         }
      });
      
      // The check box's initial state comes from hasHasHorizontalLine, the field as it is named in
      // the message.
      m_horizontalLineCB.setSelected(m_analogSettings.hasHasHorizontalLine());
   }

   private JPanel _createRowHeightPanel()
   {
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      JLabel label;
      panel.add(label = new HLabel("Row height:"));
      // The values are adjusted so that min <= value <= max, which SpinnerNumberModel requires (it
      // throws IllegalArgumentException otherwise). For example, row 5, min 10, max 8 becomes max
      // 10 and row 10. Row 300, min 10, max 200 instead raises max to 300.
      int rowHeight = m_analogSettings.getRowHeight();
      int minRowHeight = m_analogSettings.getMinRowHeight();
      int maxRowHeight = m_analogSettings.getMaxRowHeight();
      if(maxRowHeight < minRowHeight)
         maxRowHeight = minRowHeight;
      if (rowHeight < minRowHeight)
         rowHeight = minRowHeight;
      if(rowHeight > maxRowHeight)
         maxRowHeight = rowHeight;
      SpinnerModel model =
         new SpinnerNumberModel(rowHeight, minRowHeight, maxRowHeight, 1);
      String tip =
         "Row Height";
      // The spinner steps by 1 pixel and shows three columns. Its label gets mnemonic R through
      // the spinner's text field.
      m_rowHeightNF =
         new HSpinner(model, RDIResource.WaveformAnalogSettingsDialog_ROW_HEIGHT);
      m_rowHeightNF.setColumns(3);
      label.setLabelFor(m_rowHeightNF.getTextField());
      label.setDisplayedMnemonic('R');
      panel.add(m_rowHeightNF);
      panel.add(new HLabel("pixels"));

      return panel;
   }

   private JPanel _createYRangePanel()
   {
      GridPanel gp = SwingUtils.createTitledGridPanel("Y Range");
      int gridy = 0;

      // auto range
      ButtonGroup buttonGroup = new ButtonGroup();
      m_autoRB =
         gp.createRadioButton(0,
                              gridy++,
                              "Auto",
                              RDIResource.WaveformAnalogSettingsDialog_AUTO,
                              buttonGroup,
                              true,
                              false,
                              false);

      // fixed range
      m_fixedRB =
         gp.createRadioButton(0,
                              gridy++,
                              "Fixed",
                              RDIResource.WaveformAnalogSettingsDialog_FIXED,
                              buttonGroup,
                              true,
                              false,
                              true);
      gp.addComponent(0, gridy, m_fixedPanel = _createFixedPanel(), true);
      // The listener is registered before the doClick below, so the initial selection already sets
      // the enabled state of the min/max panel.
      m_fixedRB.addChangeListener(new ChangeListener()
      {

         @Override
         public void stateChanged(ChangeEvent e)
         {
            m_fixedPanel.setEnabled(m_fixedRB.isSelected());
         }
      });

      // Auto or Fixed is chosen from getIsAutoYRange. Both min and max fields are filled either
      // way.
      if (m_analogSettings.getIsAutoYRange())
         m_autoRB.doClick();
      else
         m_fixedRB.doClick();

      return gp;
   }
   private JPanel createMinPanel()
   {
      // This panel holds the Min field, which is pre-filled with the stored Y range low.
      // createMaxPanel mirrors it for Max with the stored high value.
      GridPanel gp = new GridPanel(false);
      m_yRangeLowTF =
         gp.createDoubleField(0,
                              0,
                              "Min:",
                              m_analogSettings.getYRangeLow(),
                              true,
                              'n',
                              RDIResource.WaveformAnalogSettingsDialog_MIN,
                              true,
                              true);

      return gp;
   }
   private JPanel createMaxPanel()
   {
      GridPanel gp = new GridPanel(false);
      m_yRangeHighTF =
         gp.createDoubleField(0,
                              0,
                              "Max:",
                              m_analogSettings.getYRangeHigh(),
                              true,
                              'x',
                              RDIResource.WaveformAnalogSettingsDialog_MAX,
                              true,
                              true);

      return gp;
   }
   private JPanel createMinMaxPanel()
   {
      JPanel panel = new JPanel();
      panel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
      // The horizontal glue between the two panels pushes Min to the left edge and Max to the
      // right edge when extra width is available.
      panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
      panel.add(createMinPanel());
      panel.add(Box.createHorizontalGlue());
      panel.add(createMaxPanel());

      return panel;
   }
   private JPanel _createFixedPanel()
   {
      GridPanel gp = new GridPanel();
      // The 20-pixel left border indents the min/max fields under the Fixed radio button.
      gp.setBorder(SwingUtils.createEmptyBorder(0, 20, 0, 0));
      gp.addComponent(0, 0, createMinMaxPanel(), true);

      return gp;
   }
   
   private JPanel _createHorizontalLineValuePanel()
   {
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      JLabel label;
      panel.add(label = new HLabel("Y Value:"));
      String tip = 
         "Y Value";

      // The stored horizontal line value is cast to float before being shown, so the field starts
      // at float precision. Its width is 10 columns.
      m_horizontalLineValueTF = new HDoubleField((float)m_analogSettings.getHorizontalLineValue(), 10,
                                                 true,
                                                 RDIResource.WaveformAnalogSettingsDialog_Y_VALUE);
      label.setLabelFor(m_horizontalLineValueTF.getTextField());
      label.setDisplayedMnemonic('Y');
      panel.add(m_horizontalLineValueTF);

      return panel;
   }
   
   private void _save()
   {
      // The builder starts as a copy of the loaded message, so fields this dialog does not edit,
      // such as the minimum and maximum row height, are sent back unchanged. m_analogSettings is
      // never reassigned, so after an Apply a later OK again starts from the originally loaded
      // message.
      WVDialogs.WVAnalogSettings.Builder msgBuilder =
         WVDialogs.WVAnalogSettings.newBuilder(m_analogSettings);

      msgBuilder.setHasHorizontalLine(m_horizontalLineCB.isSelected());
      msgBuilder.setHorizontalLineValue(m_horizontalLineValueTF.getValue());
      // The spinner's model was built from int values, so its value is an Integer.
      msgBuilder.setRowHeight((Integer) m_rowHeightNF.getValue());
      // The low and high bounds are written only when their text passes Strings.isValid; otherwise
      // the copied values from the loaded message stay.
      if (Strings.isValid(m_yRangeLowTF.getText()))
         msgBuilder.setYRangeLow(Double.parseDouble(m_yRangeLowTF.getText()));
      if (Strings.isValid(m_yRangeHighTF.getText()))
         msgBuilder.setYRangeHigh(Double.parseDouble(m_yRangeHighTF.getText()));
      // Auto Y range is true exactly when Auto is selected. The min and max above are saved either
      // way.
      if (m_autoRB.isSelected())
         msgBuilder.setIsAutoYRange(true);
      else
         msgBuilder.setIsAutoYRange(false);

      // If Linear is not selected, Hold is saved.
      if (m_linearRB.isSelected())
         msgBuilder.setInterpolationStyle(WVDialogs.WVAnalogSettings.InterpolationStyle.LinearInterpolation);
      else
         msgBuilder.setInterpolationStyle(WVDialogs.WVAnalogSettings.InterpolationStyle.HoldInterpolation);

      // If neither Hide nor Clip is selected, Overlap is saved.
      if (m_hideRB.isSelected())
         msgBuilder.setOffScaleStyle(WVDialogs.WVAnalogSettings.OffScaleStyle.HideOffScale);
      else if (m_clipRB.isSelected())
         msgBuilder.setOffScaleStyle(WVDialogs.WVAnalogSettings.OffScaleStyle.ClipOffScale);
      else
         msgBuilder.setOffScaleStyle(WVDialogs.WVAnalogSettings.OffScaleStyle.OverlapOffScale);

      // The finished message replaces the executive's settings in a single call.
      m_view.m_executive.setAnalogSettings(msgBuilder.build());
   }

   @Override
   protected void onApply()
   {
      // Saving runs before the base Apply handling, so the executive already has the new settings
      // when that handling runs.
      _processSave();
      super.onApply();
   }

   @Override
   public void onOK()
   {
      // Saving runs before the base OK handling closes the dialog.
      _processSave();
      super.onOK();
   }

   @Override
   public void onCancel()
   {
      // Cancel does not save, so no edits reach the executive.
      super.onCancel();
   }

   private void _processSave()
   {
      // Apply and OK share this single save path.
      _save();
   }

   private static String TITLE =
      "Analog Settings";

   private int m_waveObjectId;

   private WVNameValue.WVNameNode m_nameNode;

   private WaveformView m_view;

   private HRadioButton m_autoRB;

   private HRadioButton m_fixedRB;

   private HRadioButton m_linearRB;

   private HRadioButton m_holdRB;

   private HRadioButton m_hideRB;

   private HRadioButton m_clipRB;

   private HRadioButton m_overlapRB;

   private HSpinner m_rowHeightNF;

   private HDoubleField m_yRangeLowTF;
   private HDoubleField m_yRangeHighTF;

   private JPanel m_fixedPanel;
   
   private JPanel m_horizontalLineValuePanel;

   private HDoubleField m_horizontalLineValueTF;

   private HCheckBox m_horizontalLineCB;
   
   /**
    * This is the message fetched from the executive in _init. It supplies the initial control
    * values and is the template for every save.
    */
   private WVDialogs.WVAnalogSettings m_analogSettings;
}
