package ui.data.coregen.xpegua;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import ui.customizerjni.HACGCGuiText;
import ui.customizerjni.HACGCJModel;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HEditorPane;

/**
 * HACGCEditableText is a editor pane for the HACGCGuiText
 * 
 */
public class HACGCEditableText extends HPanel implements HACGCControl {
  /**
   * HACGCJModel pointer or reference
   */
  HACGCJModel _model;

  /**
   * HACGCGuiText pointer or reference
   */
  HACGCGuiText _param;

  /**
   * Editor pane displaying the text
   */
  HEditorPane _editorPane;

  /**
   * Constructor for HACGCEditableText
   * 
   * @param model [IN] is the reference to the Java Layer
   * @param param [IN] is the reference to the gui component set into the model
   */
  public HACGCEditableText(HACGCJModel model, HACGCGuiText param) {
    // 5-pixel horizontal and vertical gaps between regions.
    super(new BorderLayout(5, 5));
    _model = model;
    _param = param;

    String tip = "Editable Pane";
    _editorPane = new HEditorPane(PAResourceEtoH.HACGCEditableText_EDITABLE_PANE);
    setBorder(SwingUtils.createLineBorder(HColorUtils.getLabelForegroundColor(Color.BLACK)));
    // Added to the WEST region, so the pane keeps its preferred width instead of stretching across
    // the panel.
    add(_editorPane, BorderLayout.WEST);

    // A white background is only forced when the upgraded look and feel is off; otherwise the look
    // and feel supplies it.
    if (!HSystem.upgradeLookAndFeel()) {
      setBackground(Color.WHITE);
    }

    initialize();

    _model.addListener(this);
  }

  /**
   * Get HACGCGuiText from this component
   */
  protected HACGCGuiText getGuiComponent() {
    return _param;
  }

  /**
   * Set up the editor pane and display the text
   */
  protected void initialize() {

    // Read-only HTML display; content type must be set before setText so the markup is rendered,
    // not shown literally.
    getEditorPane().setEditable(false);

    getEditorPane().setContentType("text/html");

    update(_model);
  }

  @Override
  public void updateToolTip(HACGCJModel model) {
    // Tooltips are not used by this control.
    return;
  }

  /**
   * Method to get the editor pane
   * 
   * @return the editor pane
   */
  public HEditorPane getEditorPane() {
    return _editorPane;
  }

  /**
   * Update the text string
   * 
   * @param model [IN] give the visibility from the JModel (GUI + XMLProj)
   */
  @Override
  public void update(HACGCJModel model) {
    boolean val = getGuiComponent().getVisible();
    setVisible(val);
    if (!val) {
      return;
    }

    if (getEditorPane() != null) {
      getEditorPane().setText(getFormattedText());
    }
  }

  /**
   * @return The formatted text
   */
  public String getFormattedText() {
    Font fontUsed = getFont();
    if (fontUsed == null) {
      fontUsed = HLookAndFeelUtils.createDefaultFont();
    }
    String text = getGuiComponent().getText();
    // Newlines become HTML line breaks, since HTML rendering would otherwise collapse them into
    // spaces.
    text = text.replaceAll("(\n)", " <br> ");
    // The span applies the panel's font size and family, e.g. size 12 and family Dialog, so the
    // HTML matches surrounding Swing text.
    text = "<html> <span style =\"font-size:" + fontUsed.getSize() + " ; font-family:" + fontUsed.getFamily() + "\">" + text + "</span>";
    return text;
  }

  @Override
  public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, // [IN]
      boolean row, // [IN]
      boolean indent, // [IN]
      String constraints, // [IN]
      String szVerticalConstraints, String szIndentConstraints) {
    boolean z = row || vertical;
    vInnerComps.add(new HACGCGuiComponent(this, z, false, 0, 1));
  }

  @Override
  public String getUUID() {
    return getGuiComponent() != null ? getGuiComponent().getName() : null;
  }

}
