package ui.views.packager.content.customization;

import java.awt.Component;
import java.awt.Dimension;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiText;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.views.packager.content.GUICustomizationTreePanel;

/**
 * The dialog used to customize Text GUI objects.
 *
 */

public class TextDialog extends GuiControlsBaseDialog {

  private final HEditorPane m_textArea;
  GUICustomizationTreePanel m_guiCustomizationTreePanel;
  /**
   * Starts true in the constructor; setMode must be called before createActionContent for edit
   * mode to drop the display name row.
   */
  private Boolean m_isAddMode;

  public TextDialog(GUICustomizationTreePanel guiCustomizationTreePanel, String title) {

    super(guiCustomizationTreePanel, title);
    m_guiCustomizationTreePanel = guiCustomizationTreePanel;
    final String tip = "Add/Edit GUI Objects";
    m_textArea = new HEditorPane(PAResourceTtoZ.TextDialog_ADD_EDIT_GUI_OBJECTS);
    // The text area takes the display name field's width with a fixed height of 50 so both line up
    // in the panel.
    m_textArea.setPreferredSize(new Dimension((int) m_inputName.getPreferredSize().getWidth(), 50));
    m_isAddMode = true;

  }

  /**
   * Creates the add/edit text panel
   */
  @Override
  protected Component createActionContent() {

    // Text objects have no layout choice, so the inherited layout controls are hidden.
    m_layoutCombo.setVisible(false);
    m_layoutLabel.setVisible(false);
    final HPanel textAreaPanel = new HPanel(new MigLayout("fill, insets 0"));

    // The display name row is only built in add mode; in edit mode the name cannot be changed
    // here.
    if (m_isAddMode) {
      textAreaPanel.add(new HLabel("Display name:"));
      textAreaPanel.add(m_inputName, "pushx, grow, wrap");

    }
    final HLabel textLabel = new HLabel("Text:");
    textAreaPanel.add(textLabel);
    // Wrapped in a scroll pane so long text scrolls inside the dialog.
    textAreaPanel.add(new HScrollPane(m_textArea, 20, 30), "pushx, grow");
    final HPanel mainPanel = new HPanel(new MigLayout("fill"));
    mainPanel.add(textAreaPanel, "grow, wrap");
    return mainPanel;
  }

  /**
   * Returns the content of the text area used in this dialog
   *
   * @return the text set in the text area of this object
   */
  public String getTextContent() {

    return m_textArea.getText();

  }

  public void setMode(boolean addMode) {

    m_isAddMode = addMode;

  }

  /**
   * Used when opening this dialog in Edit mode to collect the fields that differ from the given GUI object.
   *
   * @param guiCommon - The text GUI object being edited.
   *
   */


  @Override
  public HACGCVectorPairStrStr getKeyValueVectorForEditDialog(HACGCGuiCommon guiCommon) {

    // The cast throws ClassCastException if the object is not a text GUI object.
    final HACGCGuiText guiText = (HACGCGuiText) guiCommon;
    final HACGCVectorPairStrStr keyValueVec = new HACGCVectorPairStrStr();
    // Only fields that differ from the edited object are sent, so an unchanged dialog yields an
    // empty vector. A null text or tooltip on the object counts as changed.
    if (!getTextContent().equals(guiText.getText())) {
      final HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
      pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.TEXT.getValue());
      pairStrStr.setSecond(getTextContent());
      keyValueVec.push_back(pairStrStr);
    }
    if (!getToolTipFieldValue().equals(guiText.getTooltip())) {
      final HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
      pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.TOOLTIP.getValue());
      pairStrStr.setSecond(getToolTipFieldValue());
      keyValueVec.push_back(pairStrStr);
    }
    return keyValueVec;
  }

  @Override
  public HACGCVectorPairStrStr getKeyValueVectorForAddDialog() {

    // Add mode always sends both text and tooltip, even when they are empty.
    final HACGCVectorPairStrStr keyValueVec = new HACGCVectorPairStrStr();
    HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
    pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.TEXT.getValue());
    pairStrStr.setSecond(getTextContent());
    keyValueVec.push_back(pairStrStr);
    pairStrStr = new HACGCPairStrStr();
    pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.TOOLTIP.getValue());
    pairStrStr.setSecond(getToolTipFieldValue());
    keyValueVec.push_back(pairStrStr);
    return keyValueVec;
  }


  /**
   * Sets the content of the text area of this dialog.
   *
   * @param text - The text which will be used to fill the text area.
   */
  public void setTextAreaContent(String text) {

    m_textArea.setText(text);

  }


}
