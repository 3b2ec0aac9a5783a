/*
 * A message-dialog base that lays out three stacked areas: an info header on top, subclass action
 * content in the centre and the reply buttons at the bottom. createPanels runs once from init and
 * calls the builders in that order. The header takes one of two forms depending on the look and
 * feel; both get their text from the abstract getInfoText through createInfoContent and keep the
 * result in m_infoContent. Subclasses supply getInfoText and createActionContent, and can use the
 * panel factory helpers to build their content.
 */
package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.lnf.HFontUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;

public abstract class BaseMsgDialog extends BaseDialog {

  /**
   * Set by whichever header builder runs; getInfoContent returns null until then, or if a subclass
   * replaces createInfoPanel.
   */
  private Component m_infoContent;

  public BaseMsgDialog(Component parent, String title) {
    super(parent, title);
  }

  public BaseMsgDialog(Component parent, String title, boolean isModal) {
    super(parent, title, isModal);
  }

  public BaseMsgDialog(Component parent, String title, BaseDialog.OptionType optionType) {
    super(parent, title, optionType);
  }

  public BaseMsgDialog(Component parent, String title, boolean isModal, BaseDialog.OptionType optionType) {
    super(parent, title, isModal, optionType);
  }

  protected void init() {
    createPanels();
  }

  protected void createPanels() {
    JPanel content = new JPanel(new BorderLayout());

    // top panel
    JPanel infoPanel = createInfoPanel();
    // A subclass may return null from createInfoPanel to drop the header.
    if (infoPanel != null) {
      content.add(infoPanel, BorderLayout.NORTH);
    }

    // center panel
    JPanel actionPanel = createActionPanel();
    content.add(actionPanel, BorderLayout.CENTER);

    // bottom panel
    JPanel replyPanel = createReplyPanel();
    content.add(replyPanel, BorderLayout.SOUTH);

    // assign content pane
    setContentPane(content);

    // Panels inside the header are made opaque only on the legacy look and feel outside Windows
    // 10.
    if (!HSystem.isWindows10() && !HSystem.upgradeLookAndFeel()) {
      SwingUtils.setOpaquePanels(infoPanel, true);
    }
  }

  protected JPanel createInfoPanel() {
    if (HSystem.upgradeLookAndFeel()) {
      return createUpgradedInfoPanel();
    }

    JPanel panel = new JPanel(new BorderLayout());
    // Outside Windows 10 the header is white with a thick bottom rule. On Windows 10 it uses the
    // dialog background with empty spacing instead.
    Border border = HSystem.isWindows10()
      ? SwingUtils.createEmptyBorder(0,0,3,0)
      : SwingUtils.createMatteBorder(0,0,3,0, HColorUtils.getSyntheticaThickBorderColor());
    panel.setBorder(BorderFactory.createCompoundBorder(border, SwingUtils.createEmptyBorder(12, 15, 12,15)));
    Color bg = HSystem.isWindows10() ? HColorUtils.getDialogPanelBackground() : Color.WHITE;
    panel.setBackground(bg);

    JPanel iconPanel = new JPanel(new BorderLayout());
    iconPanel.setOpaque(false);
    HLabel iconLabel = new HLabel(HIcon.LOGO_FLAT.get32Icon());
    iconPanel.add(iconLabel, BorderLayout.CENTER);
    iconPanel.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 0));
    // The logo sits to the right of the info text, with 7 pixels of left padding.
    panel.add(iconPanel, BorderLayout.EAST);

    // Info panel
    JPanel infoPanel = new JPanel(new BorderLayout());
    infoPanel.setOpaque(false);

    m_infoContent = createInfoContent();
    SwingUtils.setOpaque(m_infoContent, false);
    infoPanel.add(m_infoContent);

    // info panel
    panel.add(infoPanel, BorderLayout.CENTER);

    // main panel
    JPanel main = new JPanel(new BorderLayout());
    main.add(panel, BorderLayout.CENTER);

    return main;
  }

  private JPanel createUpgradedInfoPanel() {
    JPanel panel = new JPanel(new BorderLayout());

    Border border = HBorderUtils.createLineBorder();

    panel.setBorder(BorderFactory.createCompoundBorder(
                                       SwingUtils.createEmptyBorder(25, 25, 0, 25),
                                       BorderFactory.createCompoundBorder(border, SwingUtils.createEmptyBorder(0, 0, 20, 0))));
    panel.setBackground(HColorUtils.getDialogPanelBackground());

    // The window title is copied into a bold header label and then cleared, so it is not shown
    // twice; getTitle must be read before setTitle("").
    HLabel titleLabel = new HLabel(getTitle());
    titleLabel.setFont(HFontUtils.getHeaderStrong());
    Insets insets = titleLabel.getInsets();
    titleLabel.setBorder(SwingUtils.createEmptyBorder(0, insets.left, SwingUtils.scaleSize(10.0F), insets.right));
    panel.add(titleLabel, BorderLayout.NORTH);
    setTitle("");

    // Info panel
    JPanel infoPanel = new JPanel(new BorderLayout());
    infoPanel.setOpaque(false);

    m_infoContent = createInfoContent();
    SwingUtils.setOpaque(m_infoContent, false);
    infoPanel.add(m_infoContent);

    // info panel
    panel.add(infoPanel, BorderLayout.CENTER);

    // main panel
    JPanel main = new JPanel(new BorderLayout());
    main.add(panel, BorderLayout.CENTER);

    return main;
  }

  protected JPanel createActionPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    // Padding depends on the look and feel: 20/25 on all sides for the upgraded one, 12/20 with no
    // bottom padding for the legacy one.
    Border border = HSystem.upgradeLookAndFeel()
      ? SwingUtils.createEmptyBorder(20, 25, 20, 25)
      : SwingUtils.createEmptyBorder(12, 20, 0, 20);
    panel.setBorder(border);

    // action content
    Component content = createActionContent();
    // Null action content leaves an empty centre panel.
    if (content != null) {
      panel.add(content, BorderLayout.CENTER);
    }
    return panel;
  }

  protected JPanel getJPanel() {
    // Gaps are half of the standard layout spacing constants.
    return new JPanel(new BorderLayout(SwingUtils.LAYOUT_VERTICAL_SPACING / 2,
                                       SwingUtils.LAYOUT_HORIZONTAL_SPACING / 2));
  }

  protected GridPanel getGridPanel() {
    return new GridPanel(false);
  }

  protected ScrollableGridPanel getScrollableGridPanel() {
    return new ScrollableGridPanel();
  }

  protected HPanel getBorderedHPanel(String title) {
    HPanel hp = new HPanel(new BorderLayout(3,3));
    hp.setBorder(SwingUtils.createTitledBorder(title));
    return hp;
  }

  protected HPanel getBorderedHPanel(String title, final boolean indent) {
    HPanel hp = new HPanel(new BorderLayout(3,3));
    hp.setBorder(SwingUtils.createTitledBorder(title, indent));
    return hp;
  }
  
  protected GridPanel getBorderedPanel(String title) {
    // Grid panel with a titled border and 3-pixel insets on all sides.
    return new GridPanel(SwingUtils.createTitledBorder(title),new Insets(3,3,3,3));
  }

  protected abstract String getInfoText();

  protected Component createInfoContent() {
    // The default header content is the info text in a multi-line panel; subclasses can override
    // this to show other components.
    return getInfoComponent();
  }

  protected Component getInfoContent() {
    return m_infoContent;
  }

  protected HMultilinePanel getInfoComponent() {
    return getInfoComponent(getInfoText());
  }

  protected HMultilinePanel getInfoComponent(String str) {
    // The multi-line panel lets long or newline-separated info text wrap over several lines.
    HMultilinePanel textLabel = new HMultilinePanel(str);
    return textLabel;
  }

  protected abstract Component createActionContent();
  
}
