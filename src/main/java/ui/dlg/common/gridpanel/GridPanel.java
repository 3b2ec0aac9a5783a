package ui.dlg.common.gridpanel;

import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.combobox.PopupPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Scrollable;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.TextObject;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.checkbox.HMultilineCheckBox;
import ui.utils.jide.radiobutton.HMultilineRadioButton;
import ui.utils.jide.wizard.HColorExComboBox;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HHyperlinkHelpLabel;
import ui.utils.swing.HTristateCheckBox;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.renderer.HDirectoryListCellRenderer;
import ui.utils.swing.spinner.HFloatSpinnerWithMetricsAndRange;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HDoubleField;
import ui.utils.swing.text.HFloatField;
import ui.utils.swing.text.HFocusableLabel;
import ui.utils.swing.text.HHexTextField;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;

/**
 * Creates a panel with a grid layout which can be extended to model a grid
 * panel.
 */
public class GridPanel extends HPanel implements Scrollable {

  /**
   * Convenience.
   */
  public static final Insets DEFAULT_INSETS = new Insets(
                                                         SwingUtils.LAYOUT_VERTICAL_SPACING / 2,
                                                         SwingUtils.LAYOUT_HORIZONTAL_SPACING / 2,
                                                         SwingUtils.LAYOUT_VERTICAL_SPACING / 2,
                                                         SwingUtils.LAYOUT_HORIZONTAL_SPACING / 2);

  /**
   * Convenience.
   */
  public static final Insets LEFT_ALIGNED_INSETS = new Insets(
                                                              SwingUtils.LAYOUT_VERTICAL_SPACING / 2,
                                                              0,
                                                              SwingUtils.LAYOUT_VERTICAL_SPACING / 2,
                                                              SwingUtils.LAYOUT_VERTICAL_SPACING);

  /**
   * Default column width for text fields. It is not read anywhere in this class.
   */
  protected static final int TEXT_FIELD_LEN = 12;

  /**
   * Sentinel combo item. When this item is selected, createDirectoryChooserComboBox opens the
   * directory dialog instead of keeping the selection, so it must match the item text exactly.
   */
  private static final String CHOOSE_LOCATION = "Choose Location...";

  /**
   * The panel whose layout is grid.
   */
  protected JPanel m_gridPanel;

  /**
   * The grid layout for the panel.
   */
  protected GridBagLayout m_gbLayout;

  /**
   * The constraints used for layout.
   */
  protected GridBagConstraints m_gbConstraints;

  /**
   * Whether to make the width of the scrollable client viewport fit that of the
   * panel.
   */
  private boolean m_scrollableTracksViewportWidth = false;

  /**
   * Whether to make the height of the scrollable client viewport fit that of the
   * panel.
   */
  private boolean m_scrollableTracksViewportHeight = false;

  /**
   * Sometimes a dialog requires an area where client can draw components to
   * the center of the dialog. This is the panel used for that purpose.
   */
  private JPanel m_centerPanel;

  /**
   * Sometimes a dialog requires an area where client can put custom buttons.
   * This is the panel used for that purpose.
   */
  private JPanel m_bottomPanel;

  /**
   * Last label added.
   */
  private HLabel m_lastLabel;

  /**
   * If specified this value is used as the preferred width of the grid panel.
   */
  private Integer m_preferredWidth;

  /**
   * If specified this value is used as the preferred height of the grid panel.
   */
  private Integer m_preferredHeight;

  /**
   * If specified this value is used as the minimum width of the grid panel if
   * the computed preferred width is less than this value.
   */
  private Integer m_minWidth;

  /**
   * If specified this value is used as the minimum height of the grid panel if
   * the computed preferred height is less than this value.
   */
  private Integer m_minHeight;

  /**
   * To associate an object with the gridpanel.
   */
  private Object m_userObject;

  /**
   * Highest gridx and gridy passed to addComponent or addComponentY. These only ever grow;
   * removeComponent and clearAll do not lower them.
   */
  private int m_maxGridx = 0;
  private int m_maxGridy = 0;

  /*-----------------------------------------------------------------------------
   * Constructor
   *
   * @see #GridPanel(String)
   *---------------------------------------------------------------------------*/
  public GridPanel() {
    // Defaults to the empty border from getDefaultBorder and DEFAULT_INSETS around each cell.
    this(true);
  }

  public GridPanel(boolean drawBorder) {
    this(drawBorder, DEFAULT_INSETS);
  }

  /*-----------------------------------------------------------------------------
   * Constructor. Title is used as the border caption.
   *---------------------------------------------------------------------------*/
  public GridPanel(String title) {
    // No empty border here, because the titled border set next would replace it anyway.
    this(false, DEFAULT_INSETS);
    createTitledBorder(title);
  }

  protected void createTitledBorder(String title) {
    Border titledBorder = new HTitledBorder(title);
    setBorder(titledBorder);
  }

  /*-----------------------------------------------------------------------------
   * Constructor. The panel borders are drawn if drawBorder is true,
   * else no border.
   *---------------------------------------------------------------------------*/
  public GridPanel(boolean drawBorder, Insets insets) {
    // A null border leaves the superclass border unchanged, since the delegate only calls
    // setBorder for a non-null value.
    this(drawBorder ? getDefaultBorder() : null, insets);
  }

  public static Border getDefaultBorder() {
    return SwingUtils.createEmptyBorder(7, 10, 10, 10);
  }

  /*-----------------------------------------------------------------------------
   * Constructor.
   *---------------------------------------------------------------------------*/
  public GridPanel(Border panelBorder) {
    this(panelBorder, DEFAULT_INSETS);
  }

  /*-----------------------------------------------------------------------------
   * Constructor.
   *---------------------------------------------------------------------------*/
  public GridPanel(Border panelBorder, Insets insets) {
    // The grid lives on a separate inner panel. Every addComponent call targets m_gridPanel, not
    // this panel.
    m_gridPanel = new JPanel();
    m_gbLayout = new GridBagLayout();
    m_gridPanel.setLayout(m_gbLayout);
    // The grid sits at NORTH so it keeps its preferred height and is never stretched vertically.
    // Extra space goes to CENTER, which addToCenter may fill.
    setLayout(new BorderLayout());
    add(m_gridPanel, BorderLayout.NORTH);

    // This single constraints object is reused by every addComponent call, and each call
    // overwrites only some of its fields. This works because GridBagLayout.setConstraints stores a
    // copy, so later edits do not affect components already added.
    m_gbConstraints = new GridBagConstraints();

    SwingUtils.resetGridBagConstraints(m_gbConstraints, 0, 0, 1, 1,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL);

    // The insets object is shared by reference, not copied. Passing one of the public static
    // Insets means those constants must never be mutated.
    m_gbConstraints.insets = insets;
    // Zero weights keep the columns at their preferred widths. Only a component added with
    // isLastComp, or with an explicit weightx, takes extra width.
    m_gbConstraints.weightx = 0.0;
    m_gbConstraints.weighty = 0.0;
    if (panelBorder != null) {
      setBorder(panelBorder);
    }
  }

  /*-----------------------------------------------------------------------------
  * Returns the index of the first selected radio button, or the array length
  * if none is selected.
  */
  public static int getSelectedRadioIndex(HRadioButton[] radioButtons) {
    // Returns radioButtons.length when none is selected. For example, with three buttons and none
    // selected the result is 3, so callers must range-check before indexing. An empty array
    // returns 0.
    int selected;
    for (selected = 0; selected < radioButtons.length; selected++) {
      if (radioButtons[selected].isSelected()) {
        break;
      }
    }
    return selected;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setEnabled(boolean b) {
    // Enables or disables the whole component tree, not just this panel, so nested panels and
    // spinner parts follow too.
    super.setEnabled(b);

    // Uses an explicit stack instead of recursion, so deep nesting cannot overflow the call stack.
    // Visiting order does not matter because every node gets the same flag.
    Deque<Component> stack = new ArrayDeque<>();
    stack.addAll(Arrays.asList(getComponents()));

    while (!stack.isEmpty()) {
      Component c = stack.pop();
      c.setEnabled(b);
      // Every Swing component is a Container, so this descends into labels and buttons as well.
      if (c instanceof Container) {
        List<Component> childComps = Arrays.asList(((Container) c).getComponents());
        stack.addAll(childComps);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setOpaque(boolean isOpaque) {
    super.setOpaque(isOpaque);
    // The null check lets this override run while m_gridPanel is still unassigned, for example
    // during superclass construction.
    if (m_gridPanel != null) {
      // The inner grid panel must follow, otherwise it would paint its own background over this
      // panel's.
      m_gridPanel.setOpaque(isOpaque);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setBackground(Color bg) {
    super.setBackground(bg);
    // Forwarded for the same reason as setOpaque: the inner panel covers most of the visible area.
    if (m_gridPanel != null) {
      m_gridPanel.setBackground(bg);
    }
  }

  /**
   * Sets a preferred width for this grid panel.
   *
   * @param preferredWidth should lie in the closed range [0..Integer.MAX_VALUE]
   */
  @Override
  public void setPreferredWidth(int preferredWidth) {
    // Only takes effect in getPreferredSize, where it replaces the computed width. A minimum width
    // set through setMinWidth still wins if it is larger.
    m_preferredWidth = preferredWidth;
  }

  /**
   * Sets a preferred height for this grid panel.
   *
   * @param preferredHeight should lie in the closed range [0..Integer.MAX_VALUE]
   */
  @Override
  public void setPreferredHeight(int preferredHeight) {
    // Replaces the computed height in getPreferredSize. A larger minimum height still wins.
    m_preferredHeight = preferredHeight;
  }

  /**
   * Sets a preferred width and height for this grid panel.
   *
   * @param preferredWidth
   * @param preferredHeight
   */
  public void setPreferredSize(int preferredWidth, int preferredHeight) {
    setPreferredWidth(preferredWidth);
    setPreferredHeight(preferredHeight);
  }

  /**
   * Convenience.
   */
  public Object getUserObject() {
    return m_userObject;
  }

  /**
   * Convenience.
   */
  public void setUserObject(Object userObject) {
    // Free-form attachment for callers. This class never reads it except in hasUserObject.
    m_userObject = userObject;
  }

  /**
   * Convenience.
   */
  public boolean hasUserObject() {
    return m_userObject != null;
  }

  public void setMinWidth(int minWidth) {
    // Only a lower bound. It is applied after any preferred width, so for example a preferred
    // width of 150 with a minimum of 200 yields 200.
    m_minWidth = minWidth;
  }

  public void setMinHeight(int minHeight) {
    m_minHeight = minHeight;
  }

  public void setMinSize(int minWidth, int minHeight) {
    setMinWidth(minWidth);
    setMinHeight(minHeight);
  }

  /**
   * Adds component to the center of the grid panel. This is useful for dialogs which require an area
   * to draw components.
   * The grid panel control panel is still accessible and available (e.g. for bottom row buttons).
   *
   * @param c
   */
  public void addToCenter(Component c) {
    addToCenter(c, null);
  }

  /**
   * The four values are border thickness in pixels around the centered component.
   */
  public void addToCenter(Component c, int top, int left, int bottom, int right) {
    Border b = new HEmptyBorder(top, left, bottom, right);
    addToCenter(c, b);
  }

  public void addToCenter(Component c, Border b) {
    // Each call creates a new center panel. BorderLayout swaps out any earlier CENTER component,
    // and setPreferredCenterSize then affects only the newest one.
    m_centerPanel = new JPanel(new BorderLayout());
    // The starting size is 200 by 200, scaled for display density. A caller can override it later
    // with setPreferredCenterSize.
    m_centerPanel.setPreferredSize(SwingUtils.scaleSize(200, 200));
    if (b != null) {
      m_centerPanel.setBorder(b);
    }
    m_centerPanel.add(c);
    add(m_centerPanel, BorderLayout.CENTER);
  }

  public void addToBottom(Component c) {
    addToBottom(c, null);
  }

  public void addToBottom(Component c, Border b) {
    // Like addToCenter, a repeated call replaces the SOUTH panel rather than adding a second one.
    m_bottomPanel = new JPanel(new BorderLayout());
    if (b != null) {
      m_bottomPanel.setBorder(b);
    }
    m_bottomPanel.add(c);
    add(m_bottomPanel, BorderLayout.SOUTH);
  }

  /**
   * Creates a label.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @return Returns the label created.
   */
  public HLabel createLabel(int gridx, int gridy, String name) {
    return createLabel(gridx, gridy, name, false);
  }

  /**
   * Creates a label.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param alignment
   * @param isLastComp
   * @return Returns the label created.
   */
  public HLabel createLabel(int gridx, int gridy, String name,
                            int alignment, boolean isLastComp) {
    // A null icon, so only the text is shown.
    return createLabel(gridx, gridy, name, null, alignment, isLastComp);
  }

  /**
   * Creates a label.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param icon
   * @param alignment
   * @param isLastComp
   * @return Returns the label created.
   */
  public HLabel createLabel(int gridx, int gridy, String name, Icon icon,
                            int alignment, boolean isLastComp) {
    HLabel label = new HLabel(name, icon, alignment);
    // Records the label for getLastLabel. Every label-creating method that calls this keeps the
    // same rule.
    m_lastLabel = label;
    addComponent(gridx, gridy, label, isLastComp);
    return label;
  }

  /**
   * Creates a label, associating a mnemonic, so that the label then focuses
   * the related component on keyboard mnemonic.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param setLabelForComp The component for which the label is used to focus
   *        on keyboard mnemonic changes.
   * @param mnemonic
   * @return
   */
  public HLabel createLabel(int gridx, int gridy, String name,
                            Component setLabelForComp, Character mnemonic) {
    return createLabel(gridx, gridy, name, null, setLabelForComp, mnemonic, false);
  }

  public HLabel createLabel(int gridx, int gridy, String name,
                            Component setLabelForComp, Character mnemonic, boolean isLastComp) {
    return createLabel(gridx, gridy, name, null, setLabelForComp, mnemonic, isLastComp);
  }

  public HLabel createLabel(int gridx, int gridy, String name, boolean isLastComp) {
    return createLabel(gridx, gridy, name, null, isLastComp);
  }

  public HLabel createLabel(int gridx, int gridy, String name, Icon icon, boolean isLastComp) {
    // Fixed LEADING alignment, so the label follows the component orientation: left in
    // left-to-right layouts.
    HLabel label = new HLabel(name, icon, SwingUtilities.LEADING);
    m_lastLabel = label;
    addComponent(gridx, gridy, label, isLastComp);
    return label;
  }

  /**
   * Creates a label, associating a mnemonic, so that the label then focuses
   * the related component on keyboard mnemonic.
   * See {@link #createHyperlinkHelpLabel(int, int, String, HResource)} if you want to
   * specify a help text for the label.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param icon
   * @param setLabelForComp The component for which the label is used to focus
   *        on keyboard mnemonic changes.
   * @param mnemonic
   * @return
   */
  public HLabel createLabel(int gridx, int gridy, String name, Icon icon,
                            Component setLabelForComp, Character mnemonic, boolean isLastComp) {
    HLabel label;
    // A combo box provides its own label through getLabelForComboBox, so the icon argument is
    // ignored on this path.
    if (setLabelForComp instanceof HComboBox) {
      HComboBox cb = (HComboBox) setLabelForComp;
      label = cb.getLabelForComboBox(name, SwingUtilities.LEADING);
      m_lastLabel = label;
    }
    else {
      label = new HLabel(name, icon, SwingUtilities.LEADING);
      m_lastLabel = label;
    }

    // A null mnemonic leaves the label without a keyboard shortcut.
    if (mnemonic != null) {
      label.setDisplayedMnemonic(mnemonic.charValue());
    }

    addComponent(gridx, gridy, label, isLastComp);

    // Linking the label is what makes the mnemonic move focus to setLabelForComp. A null target
    // leaves the label unlinked.
    if (setLabelForComp != null) {
      label.setLabelFor(setLabelForComp);
    }
    return label;
  }

  /**
   * Creates a label with hyperlink help functionality.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param resource The resource that gives a description of the help.
   * @return
   */
  public HHyperlinkHelpLabel createHyperlinkHelpLabel(int gridx, int gridy,
                                                      String name, HResource resource) {
    HHyperlinkHelpLabel label = new HHyperlinkHelpLabel(name, resource);
    // Never ends the row. Callers that need the row closed must add a component with isLastComp
    // set afterwards.
    addComponent(gridx, gridy, label, false);
    return label;
  }

  public HFocusableLabel createFocusableLabel(int gridx, int gridy,
                                              String name, HResource resource) {
    return createFocusableLabel(gridx, gridy, name, resource, false);
  }

  public HFocusableLabel createFocusableLabel(int gridx, int gridy,
                                              String name, HResource resource, boolean isLastComp) {
    return createFocusableLabel(gridx, gridy, name, resource, null, isLastComp);
  }

  public HFocusableLabel createFocusableLabel(int gridx, int gridy,
                                              String name, HResource resource, Icon icon, boolean isLastComp) {
    // Unlike createLabel, this does not update m_lastLabel.
    HFocusableLabel label = new HFocusableLabel(name, resource);

    // With an icon, the icon takes gridx and the label shifts one column right. A caller passing
    // an icon therefore uses two columns.
    if (icon != null) {
      createImageIcon(gridx, gridy, icon, false);
      gridx++;
    }

    addComponent(gridx, gridy, label, isLastComp);
    return label;
  }

  /**
   * Creates a message label. A message label just displays a text without
   * any label-for textfield association using mnemonics.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @return
   */
  public HLabel createMessageLabel(int gridx, int gridy, String name) {
    // Not linked to any component, so it has no mnemonic target.
    HLabel label = new HLabel(name);
    m_lastLabel = label;
    // The 5 pixel left inset sets message text slightly in from plain labels in the same column.
    label.setBorder(SwingUtils.createEmptyBorder(0, 5, 0, 0));
    addComponent(gridx, gridy, label, false);
    return label;
  }

  /**
   * Creates a text field. If name is not null, a label is added on the
   * left of the grid.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param value
   * @param resource If specified, the resource is used as the tooltip text for the textfield.
   * @param editable
   * @param isLastComp
   * @return
   */
  public HTextField createTextField(int gridx, int gridy, String name, String value,
                                    HResource resource, boolean editable, boolean isLastComp) {
    // No mnemonic and LEADING label alignment.
    return createTextField(gridx, gridy, name, value, null, SwingUtilities.LEADING,
                           resource, editable, isLastComp);
  }

  public HTextField createTextField(int gridx, int gridy, String name, String value,
                                    Character mnemonic, HResource resource, boolean editable, boolean isLastComp) {
    return createTextField(gridx, gridy, name, value, mnemonic, SwingUtilities.LEADING,
                           resource, editable, isLastComp);
  }

  /**
   * Creates a text field. If labelString is not null, a label is added on the
   * left of the grid.
   *
   * @param gridx
   * @param gridy
   * @param labelString
   * @param value
   * @param mnemonic The value to use as mnemonic. May be null.
   * @param nameLabelAllignment
   * @param resource If specified, the resource is used as the tooltip text for the textfield.
   * @param editable
   * @param isLastComp
   * @return
   */
  public HTextField createTextField(int gridx, int gridy, String labelString, String value,
                                    Character mnemonic, int nameLabelAllignment, HResource resource, boolean editable, boolean isLastComp) {
    JLabel label = null;
    // A null labelString puts the field itself at gridx. An empty string still creates an empty
    // label and uses a column.
    if (labelString != null) {
      label = createLabel(gridx, gridy, labelString);
      gridx++;
    }

    HTextField textField = new HTextField(resource);

    // Text is set before the field is added to the grid, so its first preferred size reflects the
    // value.
    setTextField(textField, value, editable);

    addComponent(gridx, gridy, textField, isLastComp);

    // The label is linked after the field exists, because setLabelFor needs the target component.
    if (label != null) {
      label.setHorizontalAlignment(nameLabelAllignment);
      label.setLabelFor(textField);
      if (mnemonic != null) {
        label.setDisplayedMnemonic(mnemonic.charValue());
      }
    }

    return textField;
  }

  public HTextField createHexTextField(int gridx, int gridy, String labelString, String value, HResource resource,
                                       boolean editable, boolean enabled, boolean isLastComp) {
    return createHexTextField(gridx, gridy, labelString, value, SwingUtilities.LEADING, resource, editable, enabled, isLastComp);
  }

  public HTextField createHexTextField(int gridx, int gridy, String labelString, String value,
                                       int nameLabelAlignment, HResource resource, boolean editable, boolean enabled, boolean isLastComp) {
    JLabel label = null;
    if (labelString != null) {
      label = createLabel(gridx, gridy, labelString);
      gridx++;
    }

    HHexTextField textField = new HHexTextField(resource);
    textField.setText(value);
    // The enabled and editable flags are independent. A field can be enabled but read-only, which
    // still lets the user select and copy text.
    textField.setEnabled(enabled);
    textField.setEditable(editable);

    addComponent(gridx, gridy, textField, isLastComp);

    if (label != null) {
      label.setHorizontalAlignment(nameLabelAlignment);
      label.setLabelFor(textField);
    }

    return textField;
  }

  /**
   * Creates a text field with optional name and unit components.
   *
   * @param gridx
   * @param gridy
   * @param labelString
   * @param value
   * @param mnemonic
   * @param unit The unit to display after the field.
   * @param suffix A suffix shown on the end of the text field.
   * @param nameLabelAllignment
   * @param resource If specified, the resource is used as the tooltip text for the textfield.
   * @param editable
   * @return
   */
  public HTextField createTextField(int gridx, int gridy, String labelString, String value,
                                    Character mnemonic, String unit, String suffix, int nameLabelAllignment, HResource resource, boolean editable) {
    JLabel label = null;
    if (labelString != null) {
      label = createLabel(gridx, gridy, labelString);
      gridx++;
    }

    HTextField textField = new HTextField(resource);

    setTextField(textField, value, editable);
    // The field gets weight 1.0 and fills horizontally, so it takes the extra row width ahead of
    // the unit and suffix that follow. This overload never ends the row with REMAINDER.
    addComponent(gridx++, gridy, 1, GridBagConstraints.LINE_START,
                 GridBagConstraints.HORIZONTAL,
                 1.0,
                 textField);

    // Strings.isValid decides whether the unit or suffix takes a column. Each valid one moves
    // gridx one column further right.
    if (Strings.isValid(unit)) {
      createLabel(gridx++, gridy, unit);
    }
    if (Strings.isValid(suffix)) {
      JLabel suffixLabel = new JLabel(suffix, SwingUtilities.LEADING);
      addComponent(gridx, gridy, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 0.0, suffixLabel);
      // A suffix written in parentheses, such as "(optional)", is shown in gray. startsWith checks
      // the trimmed text, but endsWith checks the raw string, so trailing spaces stop the gray
      // styling.
      if (suffix.trim().startsWith("(") && suffix.endsWith(")")) {
        suffixLabel.setForeground(Color.GRAY);
      }
    }

    if (label != null) {
      label.setHorizontalAlignment(nameLabelAllignment);
      label.setLabelFor(textField);
      if (mnemonic != null) {
        label.setDisplayedMnemonic(mnemonic.charValue());
      }
    }

    return textField;
  }

  /**
   * Creates a number field with optional name and unit components.
   *
   * @param gridx
   * @param gridy
   * @param labelString
   * @param value
   * @param unit The unit to display after the field.
   * @param suffix A suffix shown on the end of the text field.
   * @param resource
   * @return
   */
  public HTextField createNumberFieldWithUnit(int gridx, int gridy,
                                              String labelString, String value,
                                              String unit, String suffix, HResource resource) {

    // Editable text field with no mnemonic and LEADING label alignment. Unit and suffix columns
    // follow it.
    HTextField textField = createTextField(gridx, gridy, labelString, value, null, unit, suffix,
                                           SwingUtilities.LEADING, resource, true);
    // The mask allows only digits and '.', so minus signs and exponents cannot be typed. Decimal
    // input is limited to 8 characters.
    textField.setMask("0123456789.", true);
    textField.setMaxBufferSize(8);
    textField.setColumns(15);
    // Numbers are right-aligned in a 15-column field so digits line up across rows.
    textField.setHorizontalAlignment(SwingUtilities.TRAILING);
    return textField;
  }

  public HFloatField createFloatField(int gridx, int gridy, String labelString, float value,
                                      boolean isNegativeValuePermitted, HResource resource, boolean editable, boolean isLastComp) {
    return createFloatField(gridx, gridy, labelString, value, isNegativeValuePermitted,
                            null, SwingUtilities.LEADING, resource, editable, isLastComp);
  }

  public HFloatField createFloatField(int gridx, int gridy, String labelString, float value,
                                      boolean isNegativeValuePermitted, Character mnemonic, HResource resource, boolean editable, boolean isLastComp) {
    return createFloatField(gridx, gridy, labelString, value, isNegativeValuePermitted,
                            mnemonic, SwingUtilities.LEADING, resource, editable, isLastComp);
  }

  public HFloatField createFloatField(int gridx, int gridy, String labelString, float value,
                                      boolean isNegativeValuePermitted, Character mnemonic,
                                      int nameLabelAllignment, HResource resource, boolean editable, boolean isLastComp) {
    JLabel label = null;
    if (labelString != null) {
      label = createLabel(gridx, gridy, labelString);
      gridx++;
    }

    // 10 is passed as a width-like argument to HFloatField. The editable flag is applied to its
    // inner text field.
    HFloatField floatField = new HFloatField(value, 10,
                                             isNegativeValuePermitted, resource);
    floatField.setEditable(editable);

    addComponent(gridx, gridy, floatField, isLastComp);

    if (label != null) {
      label.setHorizontalAlignment(nameLabelAllignment);
      // The label links to the inner text field, so the mnemonic focuses the editable part rather
      // than the wrapper.
      label.setLabelFor(floatField.getTextField());
      if (mnemonic != null) {
        label.setDisplayedMnemonic(mnemonic.charValue());
      }
    }

    return floatField;
  }

  public HDoubleField createDoubleField(int gridx, int gridy, String labelString, double value,
                                        boolean isNegativeValuePermitted, HResource resource, boolean editable, boolean isLastComp) {
    return createDoubleField(gridx, gridy, labelString, value, isNegativeValuePermitted,
                             null, SwingUtilities.LEADING, resource, editable, isLastComp);
  }

  public HDoubleField createDoubleField(int gridx, int gridy, String labelString, double value,
                                        boolean isNegativeValuePermitted, Character mnemonic, HResource resource, boolean editable, boolean isLastComp) {
    return createDoubleField(gridx, gridy, labelString, value, isNegativeValuePermitted, mnemonic,
                             SwingUtilities.LEADING, resource, editable, isLastComp);
  }

  public HDoubleField createDoubleField(int gridx, int gridy, String labelString, double value,
                                        boolean isNegativeValuePermitted, Character mnemonic,
                                        int nameLabelAllignment, HResource resource, boolean editable, boolean isLastComp) {
    JLabel label = null;
    if (labelString != null) {
      label = createLabel(gridx, gridy, labelString);
      gridx++;
    }

    // Same construction as createFloatField, with double precision. The editable flag is likewise
    // applied to the inner text field.
    HDoubleField doubleField = new HDoubleField(value, 10,
                                                isNegativeValuePermitted, resource);
    doubleField.setEditable(editable);

    addComponent(gridx, gridy, doubleField, isLastComp);

    if (label != null) {
      label.setHorizontalAlignment(nameLabelAllignment);
      // Links to the inner text field for the same reason as in createFloatField.
      label.setLabelFor(doubleField.getTextField());
      if (mnemonic != null) {
        label.setDisplayedMnemonic(mnemonic.charValue());
      }
    }

    return doubleField;
  }

  public HTextField createAutoresizableTextField(int gridx, int gridy, String labelString,
                                                 HResource resource, String value, boolean canEdit, boolean isLastComp) {
    return createAutoresizableTextField(gridx, gridy, labelString, resource, value, null, canEdit, isLastComp);
  }

  public HTextField createAutoresizableTextField(int gridx, int gridy, String labelString,
                                                 HResource resource, String value, Character mnemonic, boolean canEdit, boolean isLastComp) {
    // Delegates creation and labelling to createTextField, then adds relayout on typing.
    HTextField tf = createTextField(gridx, gridy, labelString, value, mnemonic, resource, canEdit, isLastComp);
    // Each released key relays out the grid, so the field width follows its text. This runs once
    // per keystroke.
    tf.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent e) {
        reLayout();
      }
    });
    return tf;
  }

  public HOverlayableTextField createValidatingTextField(int gridx,
                                                         int gridy, String name, HResource resource, String value,
                                                         HOverlayableTextField.TextValidator validator, boolean isLastComp) {
    JLabel label = null;

    // Uses Strings.isValid rather than a null check, so an empty name gets no label and the field
    // takes gridx itself.
    if (Strings.isValid(name)) {
      label = createLabel(gridx, gridy, name);
      gridx++;
    }

    HOverlayableTextField textField = new HOverlayableTextField(resource);
    textField.setEditable(true);

    // A null validator leaves the field's own default validation unchanged.
    if (validator != null) {
      textField.setTextValidator(validator);
    }
    // The text is set after the validator is installed, so the initial value is validated too.
    textField.setText(value);

    addComponent(gridx, gridy, textField, isLastComp);

    if (label != null) {
      label.setHorizontalAlignment(SwingUtilities.LEADING);
      label.setLabelFor(textField);
    }

    return textField;
  }

  public HTextField createPropertyField(int gridx, int gridy, String label, String value, boolean isLastComp) {
    // The HResource cast picks the overload without a mnemonic. The field is created read-only.
    HTextField textField = createTextField(gridx, gridy, label, value, (HResource) null, false, isLastComp);
    // for proper colouring and border drawing of read only mode
    textField.setBorder(textField.getReadOnlyBorder());
    return textField;
  }

  /**
   * Sets value and editability on an existing text field.
   *
   * @param textField
   * @param value
   * @param editable
   */
  public void setTextField(JTextField textField, String value, boolean editable) {
    // Text is set before editability. Neither call depends on the other's order.
    textField.setText(value);
    textField.setEditable(editable);
  }

  /**
   * Creates multi-line panel with wrapping forced window size limitation.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param value
   * @param isLastComp
   * @return
   */
  public HMultilinePanel createMultiLinePanel(int gridx, int gridy, String name, String value, boolean isLastComp) {
    return createMultiLinePanel(gridx, gridy, name, SwingUtilities.LEADING, value, isLastComp);
  }

  /**
   * Creates multi-line panel with wrapping forced window size limitation.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param nameLabelAllignment
   * @param value
   * @param isLastComp
   * @return
   */
  public HMultilinePanel createMultiLinePanel(int gridx, int gridy, String name,
                                              int nameLabelAllignment, String value, boolean isLastComp) {
    JLabel label = null;
    if (name != null) {
      label = new HLabel(name, nameLabelAllignment);
      // Passing alignToNorth anchors the label at the top-left, so it lines up with the first line
      // of a tall multi-line value instead of the middle.
      addComponent(gridx, gridy, label, false, true);
      gridx++;
    }

    HMultilinePanel multiLinePanel = new HMultilinePanel(value);
    addComponent(gridx, gridy, multiLinePanel, isLastComp);

    if (label != null) {
      // The '@' character is fixed for every multi-line panel label, so several such labels on one
      // form share the same mnemonic.
      label.setDisplayedMnemonic('@');
      label.setLabelFor(multiLinePanel);
    }

    return multiLinePanel;
  }

  /**
   * Creates multi-line label with wrapping forced window size limitation.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param nameLabelAllignment
   * @param value
   * @param isLastComp
   * @return
   */
  public HMultilineLabel createMultiLineLabel(int gridx, int gridy, String name,
                                              int nameLabelAllignment, String value, boolean isLastComp) {
    JLabel label = null;
    if (name != null) {
      label = new HLabel(name, nameLabelAllignment);
      // Anchors the label to the first line of the wrapped text, as in createMultiLinePanel.
      addComponent(gridx, gridy, label, false, true);
      gridx++;
    }

    HMultilineLabel multiLineLabel = new HMultilineLabel(value);
    addComponent(gridx, gridy, multiLineLabel, isLastComp);

    if (label != null) {
      label.setDisplayedMnemonic('@');
      label.setLabelFor(multiLineLabel);
    }

    return multiLineLabel;
  }

  /**
   * Creates multi-line label with wrapping forced window size limitation.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param value
   * @param isLastComp
   * @return
   */
  public HMultilineLabel createMultiLineLabel(int gridx, int gridy, String name, String value, boolean isLastComp) {
    return createMultiLineLabel(gridx, gridy, name, SwingUtilities.LEADING, value, isLastComp);
  }

  /**
   * Creates a hyperlink. See {@link HHyperLinkButton}.
   *
   * @param gridx
   * @param gridy
   * @param caption
   * @param resource
   * @param actionListener
   * @return
   */
  public HHyperLinkButton createLink(int gridx, int gridy, String caption, HResource resource,
                                     ActionListener actionListener) {
    return createLink(gridx, gridy, caption, null, resource, actionListener, false);
  }

  public HHyperLinkButton createLink(int gridx, int gridy, String caption, HResource resource,
                                     ActionListener actionListener, boolean isLastComp) {
    return createLink(gridx, gridy, caption, null, resource, actionListener, isLastComp);
  }

  public HHyperLinkButton createLink(int gridx, int gridy, String caption, Icon icon, HResource resource,
                                     ActionListener actionListener, boolean isLastComp) {
    // The listener is added as given. A null listener is passed straight to addActionListener.
    HHyperLinkButton b = new HHyperLinkButton(caption, icon, resource);
    // Left alignment and an empty border make the button look like inline link text rather than a
    // raised button.
    b.setHorizontalAlignment(SwingUtilities.LEFT);
    b.setBorder(SwingUtils.createEmptyBorder());

    b.addActionListener(actionListener);
    addComponent(gridx, gridy, b, isLastComp);
    return b;
  }

  public HHyperLinkButton createLinkNorth(int gridx, int gridy,
                                          String caption, HResource resource, ActionListener actionListener) {
    return createLinkNorth(gridx, gridy, caption, null, resource, actionListener, false);
  }

  public HHyperLinkButton createLinkNorth(int gridx, int gridy,
                                          String caption, Icon icon, HResource resource, ActionListener actionListener, boolean isLastComp) {
    HHyperLinkButton b = new HHyperLinkButton(caption, icon, resource);
    b.setHorizontalAlignment(SwingUtilities.LEFT);
    b.setBorder(SwingUtils.createEmptyBorder());
    b.addActionListener(actionListener);
    // Unlike createLink, the link is anchored NORTHWEST with weight 1.0 and never ends the row, so
    // it stays at the top of a tall row.
    addComponent(gridx, gridy, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 1.0, b);
    return b;
  }

  /**
   * Bounds in the closed interval [Float.MIN_VALUE, FLOAT.MAX_VALUE].
   */
  public HFloatSpinnerWithMetricsAndRange createSpinnerWithMetricsAndRange(
                                                                           int gridy, String labelString, float value,
                                                                           String metrics, HResource resource) {
    // Float.MIN_VALUE is the smallest positive float, not the most negative. The default range
    // therefore excludes zero and all negative values.
    return createSpinnerWithMetricsAndRange(gridy, labelString, value, Float.MIN_VALUE, Float.MAX_VALUE, metrics, resource);
  }

  public HFloatSpinnerWithMetricsAndRange createSpinnerWithMetricsAndRange(
                                                                           int gridy, String labelString, float value,
                                                                           float min, float max,
                                                                           String metrics, HResource resource) {
    // This overload always starts at column 0: the label goes in column 0 and the spinner in
    // column 1.
    int gridx = 0;

    HLabel label = createLabel(gridx++, gridy, labelString, false);

    HFloatSpinnerWithMetricsAndRange smr = createSpinnerWithMetricsAndRange(gridx, gridy, value, min, max, metrics, resource, false);

    // createLabel never returns null, so the else branch is not reached from this code.
    if (label != null) {
      label.setLabelFor(smr);
    }
    else {
      HLabelUtils.processSetLabelFor(smr, labelString);
    }

    return smr;
  }

  /**
   * Bounds in the closed interval [Float.MIN_VALUE, FLOAT.MAX_VALUE].
   */
  public HFloatSpinnerWithMetricsAndRange createSpinnerWithMetricsAndRange(
                                                                           int gridx, int gridy, float value,
                                                                           String metrics, HResource resource, boolean isLastComp) {
    // Same default range as above: positive values only, starting at Float.MIN_VALUE.
    return createSpinnerWithMetricsAndRange(gridx, gridy, value, Float.MIN_VALUE, Float.MAX_VALUE, metrics, resource, isLastComp);
  }

  public HFloatSpinnerWithMetricsAndRange createSpinnerWithMetricsAndRange(
                                                                           int gridx, int gridy, float value,
                                                                           float min, float max,
                                                                           String metrics, HResource resource, boolean isLastComp) {
    HFloatSpinnerWithMetricsAndRange smr = new HFloatSpinnerWithMetricsAndRange(value, min, max,
                                                                                metrics, resource);

    addComponent(gridx, gridy, smr, isLastComp);

    return smr;
  }

  /**
   * Creates a numberfield. See {@link SpinnerNumberModel} for restrictions on the min value and max value.
   *
   * @param gridx
   * @param gridy
   * @param labelString The label string. null if you don't want the label string to be added.
   * @param mnemonic The mnemonic for the label. May be null if there is no mnemonic.
   * @param resource
   * @param minValue
   * @param maxValue
   * @param value The number to display initially.
   * @param editable
   * @param isLastComp
   * @return
   */
  public HSpinner createSpinner(int gridx, int gridy, String labelString, Character mnemonic,
                                HResource resource, int minValue, int maxValue, int value, boolean editable, boolean isLastComp) {
    JLabel label = null;
    if (labelString != null) {
      label = createLabel(gridx, gridy, labelString);
      if (mnemonic != null) {
        label.setDisplayedMnemonic(mnemonic.charValue());
      }
      gridx++;
    }

    // The value is clamped into [minValue, maxValue] first, because SpinnerNumberModel throws
    // IllegalArgumentException for an initial value outside its bounds. For example, min 0, max 10
    // and value 15 gives 10; value -3 gives 0. If minValue exceeds maxValue the model still
    // throws.
    value = Math.max(minValue, value);
    value = Math.min(maxValue, value);
    SpinnerModel model = new SpinnerNumberModel(value, minValue, maxValue, 1);

    // The editable flag is not applied here. setSpinner is the method that toggles the editor.
    HSpinner numberField = new HSpinner(model, resource) {
      // A never-shown combo box used only as a height reference.
      private HComboBox dummy = new HComboBox((HResource) null);

      @Override
      public Dimension getPreferredSize() {
        Dimension sz = super.getPreferredSize();
        // The spinner is made at least as tall as a combo box, so mixed rows line up. Its width is
        // left alone.
        sz.height = Math.max(sz.height, dummy.getPreferredSize().height);
        return sz;
      }
    };
    addComponent(gridx, gridy, numberField, isLastComp);

    if (label != null) {
      label.setLabelFor(numberField);
    }

    return numberField;
  }

  /**
   * Creates a numberfield with an optional ending suffix label. See {@link SpinnerNumberModel} for restrictions on the
   * min value and max value.
   *
   * @param gridx
   * @param gridy
   * @param labelString The label string. null if you don't want the label string to be added.
   * @param mnemonic The mnemonic for the label. May be null if there is no mnemonic.
   * @param suffix The suffix string. If null or an empty string nothing is added after the spinner.
   *        If not null but not an empty string the string is put after as HLabel.
   * @param resource
   * @param minValue
   * @param maxValue
   * @param value The number to display initially.
   * @param editable
   * @param isLastComp
   * @return
   */
  public HSpinner createSpinner(int gridx, int gridy, String labelString, Character mnemonic,
                                String suffix, HResource resource, int minValue, int maxValue, int value, boolean editable, boolean isLastComp) {
    JLabel label = null;
    if (labelString != null) {
      label = createLabel(gridx, gridy, labelString);
      if (mnemonic != null) {
        label.setDisplayedMnemonic(mnemonic.charValue());
      }
      gridx++;
    }

    // Clamped for the same reason as in the other createSpinner: SpinnerNumberModel rejects an
    // out-of-range start value.
    value = Math.max(minValue, value);
    value = Math.min(maxValue, value);
    SpinnerModel model = new SpinnerNumberModel(value, minValue, maxValue, 1);

    HSpinner numberField = new HSpinner(model, resource) {
      private HComboBox dummy = new HComboBox((HResource) null);

      @Override
      public Dimension getPreferredSize() {
        Dimension sz = super.getPreferredSize();
        sz.height = Math.max(sz.height, dummy.getPreferredSize().height);
        return sz;
      }
    };

    // With a suffix, the spinner must not take REMAINDER, otherwise the suffix would land on a new
    // row. The suffix label then inherits isLastComp.
    addComponent(gridx, gridy, numberField, Strings.isValid(suffix) ? false : isLastComp);

    if (Strings.isValid(suffix)) {
      gridx++;
      JLabel suffixLabel = createLabel(gridx, gridy, suffix, isLastComp);
      // Parenthesized suffixes are grayed, with the same trim asymmetry as in the text field
      // variant.
      if (suffix.trim().startsWith("(") && suffix.endsWith(")")) {
        suffixLabel.setForeground(Color.GRAY);
      }
    }

    if (label != null) {
      label.setLabelFor(numberField);
    }

    return numberField;
  }

  /**
   * Updates a spinner.
   *
   * @param numberField
   * @param value
   * @param resource
   * @param editable
   */
  public void setSpinner(HSpinner numberField, int value, HResource resource, boolean editable) {
    // setValue goes through the model's own range check. Unlike createSpinner, this value is not
    // clamped here.
    numberField.setValue(value);
    numberField.setResource(resource);

    // Toggles the text fields inside the editor, then every direct child such as the arrow
    // buttons. The spinner itself keeps its enabled state, so a read-only spinner still looks
    // active.
    JComponent editor = numberField.getEditor();
    final int componentCount = editor.getComponentCount();
    for (int compIdx = 0; compIdx < componentCount; compIdx++) {
      final Component comp = editor.getComponent(compIdx);
      if (comp instanceof JTextField) {
        ((JTextField) comp).setEnabled(editable);
      }
    }
    final int componentCount1 = numberField.getComponentCount();
    for (int compIdx = 0; compIdx < componentCount1; compIdx++) {
      final Component comp = numberField.getComponent(compIdx);
      if (comp instanceof JComponent) {
        ((JComponent) comp).setEnabled(editable);
      }
    }
  }

  public HComboBox createComboBoxLink(int gridx, int gridy, String name, HResource resource,
                                      Iterator iterator, boolean canEdit, boolean isLastComp) {
    // With a valid name, the resource is given only to the help label so it is not shown twice.
    // Without a name, the combo box itself carries the resource.
    HResource tmpResource = Strings.isValid(name) ? null : resource;
    HComboBox comboBox;

    // Only a non-null name adds the help label. An empty name still adds an empty help label and
    // uses a column.
    if (name != null) {
      comboBox = new HComboBox(name, tmpResource);
      createHyperlinkHelpLabel(gridx++, gridy, name, resource);
    }
    else {
      // Fallback name when no caption is given.
      comboBox = new HComboBox("Combo Box", tmpResource);
    }

    // A null iterator leaves the combo box empty. Items are added in iteration order.
    while (iterator != null && iterator.hasNext()) {
      comboBox.addItem(iterator.next());
    }

    // The height is capped at the current preferred height, so layouts that respect maximum size
    // do not stretch the combo box vertically.
    comboBox.setMaximumSize(new Dimension(Integer.MAX_VALUE,
        comboBox.getPreferredSize().height));

    comboBox.setEditable(canEdit);

    addComponent(gridx, gridy, comboBox, isLastComp);

    return comboBox;
  }

  public HComboBox createComboBox(int gridx, int gridy, String name,
                                  HResource resource, Iterator iterator, boolean canEdit, boolean isLastComp) {
    JLabel label = null;
    HComboBox comboBox;

    if (name != null) {
      comboBox = new HComboBox(name, resource);
      // This overload passes the combo box to createLabel, so the label comes from
      // getLabelForComboBox.
      label = createLabel(gridx, gridy, name, comboBox, null);
      gridx++;
    }
    else {
      // Fallback name when no caption is given.
      comboBox = new HComboBox("Combo Box", resource);
    }

    while (iterator != null && iterator.hasNext()) {
      comboBox.addItem(iterator.next());
    }

    comboBox.setMaximumSize(new Dimension(Integer.MAX_VALUE,
        comboBox.getPreferredSize().height));

    comboBox.setEditable(canEdit);

    addComponent(gridx, gridy, comboBox, isLastComp);

    if (label != null) {
      // Links again after adding to the grid. createLabel has already linked it, so this is a
      // repeat that changes nothing.
      label.setLabelFor(comboBox);
    }

    return comboBox;
  }

  /**
   * Creates a combo box for selecting colours.
   *
   * @param gridx
   * @param gridy
   * @param name The name to display before combo box. The caption will have a mnemonic that highlights the combo box.
   * @param resource
   * @param canEdit
   * @param isLastComp
   * @return
   */
  public ColorExComboBox createColorComboBox(int gridx, int gridy, String name,
                                             HResource resource, boolean canEdit, boolean isLastComp) {
    return createColorComboBox(gridx, gridy, name, resource, canEdit, false, isLastComp);
  }

  /**
   * Creates a combo box for selecting colours.
   *
   * @param gridx
   * @param gridy
   * @param name The name to display before combo box. The caption will have a mnemonic that highlights the combo box.
   * @param resource
   * @param canEdit
   * @param doScaling Enlarges the drop down popup.
   * @param isLastComp
   * @return
   */
  public ColorExComboBox createColorComboBox(int gridx, int gridy, String name,
                                             HResource resource, boolean canEdit, boolean doScaling, boolean isLastComp) {
    JLabel label = null;
    ColorExComboBox comboBox;
    if (doScaling) {
      // The popup is enlarged by 1.2 in height and sized from the scaled height, then scaled for
      // display density. For example, a preferred height of 100 gives height 120 and width
      // round(120 * 1.1) = 132 before scaling.
      comboBox = new HColorExComboBox() {
        @Override
        public PopupPanel createPopupComponent() {
          PopupPanel popup = super.createPopupComponent();
          Dimension size = popup.getPreferredSize();
          size.height = (int) Math.round(size.height * 1.2);
          size.width = (int) Math.round(size.height * 1.1);
          popup.setPreferredSize(SwingUtils.scaleSize(size));
          return popup;
        }
      };
    }
    else {
      comboBox = new HColorExComboBox();
    }
    // The tooltip is set directly from the resource description, because ColorExComboBox is not an
    // H component that takes an HResource.
    if (resource != null) {
      comboBox.setToolTipText(resource.getDescription());
    }
    if (name != null) {
      label = createLabel(gridx, gridy, name, comboBox, null);
      gridx++;
    }

    comboBox.setEditable(canEdit);

    addComponent(gridx, gridy, comboBox, isLastComp);

    if (label != null) {
      label.setLabelFor(comboBox);
    }
    return comboBox;
  }

  /**
   * Creates a combobox using a string array.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param resource
   * @param names
   * @param canEdit
   * @param isLastComp
   * @return
   */
  public HComboBox createStringComboBox(int gridx, int gridy, String name,
                                        HResource resource, String[] names, boolean canEdit, boolean isLastComp) {
    // The array is copied to a list only to obtain an iterator. A null array throws at
    // names.length.
    ArrayList<String> nameList = new ArrayList<>(names.length);
    nameList.addAll(Arrays.asList(names));
    return createComboBox(gridx, gridy, name, resource,
                          nameList.iterator(), canEdit, isLastComp);
  }

  /**
   * Creates a combo box with a label above the combo box. This is similar to
   * {@link #createComboBox(int, int, String, HResource, Iterator, boolean, boolean)}
   * except that the label comes above the combo box.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param iterator
   * @param canEdit
   * @param isLastComp
   * @param resource
   * @return
   */
  public HComboBox createVerticalComboBox(int gridx, int gridy, String name,
                                          Iterator<Object> iterator, boolean canEdit, boolean isLastComp,
                                          HResource resource) {
    JPanel p = new JPanel(new BorderLayout());
    // The label goes above the combo box inside a nested BorderLayout panel, so the pair takes a
    // single grid cell. It also becomes the last label.
    JLabel label = m_lastLabel = new HLabel(name);
    p.add(label, BorderLayout.NORTH);

    HComboBox comboBox = new HComboBox(resource);

    while (iterator != null && iterator.hasNext()) {
      comboBox.addItem(iterator.next());
    }

    // Editability is set after the items are added.
    comboBox.setEditable(canEdit);

    p.add(comboBox, BorderLayout.CENTER);

    // The wrapper panel is added to the grid, but the returned value is the inner combo box.
    addComponent(gridx, gridy, p, isLastComp);
    label.setLabelFor(comboBox);

    return comboBox;
  }

  /**
   * Creates a combo box with a label above the combo box. This is similar to
   * {@link #createComboBox(int, int, String, HResource, Iterator, boolean, boolean)}
   * except that the label comes above the combo box.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param resource
   * @param iterator
   * @param canEdit
   * @param isLastComp
   * @return
   */
  public HComboBox createVerticalComboBox(int gridx, int gridy, String name,
                                          HResource resource, Iterator<Object> iterator, boolean canEdit, boolean isLastComp) {
    JPanel p = new JPanel(new BorderLayout());
    JLabel label = m_lastLabel = new HLabel(name);
    p.add(label, BorderLayout.NORTH);

    HComboBox comboBox = new HComboBox(resource);

    while (iterator != null && iterator.hasNext()) {
      comboBox.addItem(iterator.next());
    }

    comboBox.setEditable(canEdit);

    p.add(comboBox, BorderLayout.CENTER);

    addComponent(gridx, gridy, p, isLastComp);
    label.setLabelFor(comboBox);

    return comboBox;
  }

  /**
   * Creates a directory chooser combo box.
   *
   * @param gridx
   * @param gridy
   * @param name
   * @param resource
   * @param iterator
   * @param defaultDirTag The item selected when no directory is chosen.
   * @param parent The parent of the directory chooser dialog.
   * @param isLastComp
   * @return
   */
  public HComboBox createDirectoryChooserComboBox(int gridx, int gridy,
                                                  String name, HResource resource,
                                                  Iterator<String> iterator, final String defaultDirTag, final Component parent, boolean isLastComp) {

    // Built without editing. The items are expected to include the CHOOSE_LOCATION entry and
    // defaultDirTag.
    final HComboBox dirChooserCB = createComboBox(gridx, gridy,
                                                 name, resource, iterator, false, isLastComp);
    dirChooserCB.setRenderer(new HDirectoryListCellRenderer());

    dirChooserCB.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Picking CHOOSE_LOCATION resets the selection to defaultDirTag first, so the sentinel is
        // never left selected, even if the dialog is cancelled. getSelectedItem on an empty box
        // would be null here.
        if (dirChooserCB.getSelectedItem().equals(CHOOSE_LOCATION)) {
          dirChooserCB.setSelectedItem(defaultDirTag);
          dirChooserCB.hidePopup();
          // Focus moves away and the popup closes before the modal dialog opens.
          dirChooserCB.transferFocusBackward();

          // The wait cursor is shown right away. The dialog opens later through invokeLater, so
          // this listener returns and the combo box can repaint first.
          final Cursor prevCursor = GridPanel.this.getCursor();
          GridPanel.this.setCursor(SwingUtils.WAIT_CURSOR);
          SwingUtilities.invokeLater(() -> {
            String dirName = HFileChooser.selectDirectory(parent,
                                                          "Choose Location", null, true);
            GridPanel.this.setCursor(prevCursor);
            if (dirName != null) {
              // The list layout is fixed: index 0 is the default, index 1 is an optional chosen
              // directory, and the last item is the chooser entry. With exactly 3 items, the
              // earlier chosen directory is replaced. For example, [default, old, choose] becomes
              // [default, new, choose].
              if (dirChooserCB.getItemCount() == 3) {
                dirChooserCB.removeItemAt(1);
              }
              dirChooserCB.insertItemAt(dirName, 1);
              dirChooserCB.setSelectedIndex(1);
            }
            else {
              // Cancelling the dialog returns the selection to the default entry.
              dirChooserCB.setSelectedItem(defaultDirTag);
            }
          });
        }
      }
    });

    // Wraps the directory renderer set above, so both the directory rendering and the separators
    // apply.
    dirChooserCB.setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(dirChooserCB.getRenderer()) {
      @Override
      protected boolean addSeparatorAfter(JList list, Object value, int index) {
        // With two items the separator follows the first one, otherwise the second one.
        return list.getModel().getSize() == 2 ? index == 0 : index == 1;
      }
    });

    return dirChooserCB;
  }

  /**
   * Creates button with specified properties and add to panel.
   *
   * @param gridx column where the button would be placed
   * @param gridy row where the button should be placed
   * @param caption
   * @param resource
   * @param actionName
   * @param listener
   * @return HButton object
   */
  public HButton createButton(int gridx, int gridy, String caption,
                              HResource resource, String actionName,
                              ActionListener listener) {
    // The action command lets a shared listener tell buttons apart.
    HButton button = new HButton(caption, resource);
    button.setActionCommand(actionName);
    button.addActionListener(listener);
    // Never ends the row.
    addComponent(gridx, gridy, button, false);
    return button;
  }

  /**
   * Creates button with specified properties and add to panel.
   *
   * @param gridx
   * @param gridy
   * @param caption
   * @param icon
   * @param resource
   * @param actionName
   * @param listener
   * @param isLastComp
   * @return HButton object
   */
  public HButton createButton(int gridx, int gridy, String caption, Icon icon,
                              HResource resource, String actionName,
                              ActionListener listener, boolean isLastComp) {
    HButton button = new HButton(caption, icon, resource);
    button.setActionCommand(actionName);
    button.addActionListener(listener);
    addComponent(gridx, gridy, button, isLastComp);
    return button;
  }

  /**
   * Creates button with specified properties and add to panel.
   *
   * @param gridx
   * @param gridy
   * @param cmd
   * @param actionName
   * @param listener
   * @param isLastComp
   * @return HButton object
   */
  public HButton createButton(int gridx, int gridy, CommandName cmd, String actionName,
                              ActionListener listener, boolean isLastComp) {
    // Caption, small icon and tooltip resource all come from the command.
    HButton button = new HButton(cmd.getCaption(), cmd.getSmallIcon(), cmd.getResource());
    button.setActionCommand(actionName);
    button.addActionListener(listener);
    addComponent(gridx, gridy, button, isLastComp);
    return button;
  }

  /**
   * Shows an image icon.
   *
   * @param gridx
   * @param gridy
   * @param icon
   * @param isLastComp When true the icon ends the row.
   * @return Newly created image component.
   */
  public JComponent createImageIcon(int gridx, int gridy, Icon icon, boolean isLastComp) {
    return createImageIcon(gridx, gridy, icon, isLastComp, true);
  }

  /**
   * Shows an image icon.
   *
   * @param gridx
   * @param gridy
   * @param icon
   * @param isLastComp When true the icon ends the row.
   * @param alignToNorth
   * @return Newly created image component.
   */
  public JLabel createImageIcon(int gridx, int gridy, Icon icon, boolean isLastComp, boolean alignToNorth) {
    // This overload anchors to the north by default, so icons sit at the top of tall rows.
    JLabel iconLabel = new HLabel(icon);
    addComponent(gridx, gridy, iconLabel, isLastComp, alignToNorth);
    return iconLabel;
  }

  /**
   * Creates tri-state checkbox with specified properties and add to panel.
   *
   * @param gridx
   * @param gridy
   * @param caption
   * @param state the check state
   * @param resource
   * @param isLastComp
   * @return HTristateCheckBox object
   */
  public HTristateCheckBox createTristateCheckBox(int gridx, int gridy, String caption,
                                                  int state, HResource resource, boolean isLastComp) {
    HTristateCheckBox checkBox = new HTristateCheckBox(caption, state, resource);
    addComponent(gridx, gridy, checkBox, isLastComp);
    return checkBox;
  }

  /**
   * Creates check with specified properties and add to panel.
   *
   * @param gridx
   * @param gridy
   * @param caption
   * @param checked
   * @param resource
   * @param enable
   * @param isLastComp When true the checkbox ends the row.
   * @return HCheckBox object
   */
  public HCheckBox createCheckBox(int gridx, int gridy, String caption, boolean checked,
                                  HResource resource, boolean enable, boolean isLastComp) {
    HCheckBox checkBox = new HCheckBox(caption, checked, resource);
    checkBox.setEnabled(enable);
    addComponent(gridx, gridy, checkBox, isLastComp);
    return checkBox;
  }

  /**
   * Creates check button with specified properties and add to panel.
   *
   * @param gridx column where the button needs to be placed.
   * @param gridy row where the button needs to be placed.
   * @param cmd
   * @param isChecked
   * @param isLastComp
   * @return Returns HCheckBox object.
   */
  public HCheckBox createCheckBox(int gridx, int gridy, CommandName cmd,
                                  boolean isChecked, boolean isLastComp) {
    HCheckBox checkBox = new HCheckBox(cmd.getCaption(), isChecked, cmd.getResource());
    addComponent(gridx, gridy, checkBox, isLastComp);
    return checkBox;
  }

  /**
   * Creates HCheckBox with specified properties and add to panel.
   * The selected state is read from and stored to the user preference.
   *
   * @param gridx           column where the button needs to be placed.
   * @param gridy           row where the button needs to be placed.
   * @param caption
   * @param resource
   * @param userPreference
   * @param defaultValue    default value if the userPreference is null.
   * @param isLastComp
   * @return                Returns HCheckBox object.
   */
  public HCheckBox createCheckBox(int gridx, int gridy, String caption,
                                  HResource resource, final String userPreference,
                                  boolean defaultValue, boolean isLastComp) {
    // The initial state is read from preferences under the given key, with defaultValue used when
    // the key has no stored value.
    final HCheckBox checkBox = new HCheckBox(caption, UserPreferences.sharedInstance().getPreference(userPreference, defaultValue), resource);
    addComponent(gridx, gridy, checkBox, isLastComp);
    // Each click writes the new state to preferences at once, not when the dialog closes.
    checkBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        UserPreferences.sharedInstance().setPreference(userPreference, checkBox.isSelected());
      }
    });
    return checkBox;
  }

  /**
   * Creates HCheckBox with specified properties and add to panel.
   * The selected state is read from and stored to the user preferences.
   *
   * @param gridx column where the button needs to be placed.
   * @param gridy row where the button needs to be placed.
   * @param type  UserPreference value
   * @param cmd
   * @param isLastComp
   * @return Returns HCheckBox object.
   */
  public HCheckBox createCheckBox(int gridx, int gridy, CommandName cmd,
                                  final UserPreferences.Type type,
                                  boolean isLastComp) {
    final HCheckBox checkBox = new HCheckBox(cmd.getCaption(), UserPreferences.sharedInstance().isShow(type), cmd.getResource());
    addComponent(gridx, gridy, checkBox, isLastComp);
    checkBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The extra true argument is passed through to setShow unchanged.
        UserPreferences.sharedInstance().setShow(type, checkBox.isSelected(), true);
      }
    });
    return checkBox;
  }

  /**
   * Creates check button with specified properties and add to panel.
   * The selected state is read from and stored to the user preference.
   *
   * @param gridx           column where the button needs to be placed.
   * @param gridy           row where the button needs to be placed.
   * @param cmd
   * @param userPreference
   * @param defaultValue    default value if the userPreference is null.
   * @param isLastComp
   * @return                HCheckBox object
   */
  public HCheckBox createCheckBox(int gridx, int gridy, CommandName cmd,
                                  final String userPreference, boolean defaultValue, boolean isLastComp) {
    // Same read-on-create and write-on-click behaviour as the caption-based overload.
    final HCheckBox checkBox = new HCheckBox(cmd.getCaption(), UserPreferences.sharedInstance().getPreference(userPreference, defaultValue), cmd.getResource());
    addComponent(gridx, gridy, checkBox, isLastComp);
    checkBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        UserPreferences.sharedInstance().setPreference(userPreference, checkBox.isSelected());
      }
    });
    return checkBox;
  }

  /**
   * Creates multiline check box with specified properties and add to panel.
   *
   * @param gridx column where the button needs to be placed.
   * @param gridy row where the button needs to be placed.
   * @param caption
   * @param checked
   * @param resource
   * @param enable
   * @param isLastComp
   * @return HMultilineCheckBox object
   */
  public HMultilineCheckBox createMultilineCheckBox(int gridx, int gridy,
                                                    String caption, boolean checked,
                                                    HResource resource, boolean enable, boolean isLastComp) {
    HMultilineCheckBox checkBox = new HMultilineCheckBox(caption, resource, checked);
    checkBox.setEnabled(enable);
    addComponent(gridx, gridy, checkBox, isLastComp);
    return checkBox;
  }

  /**
   * Creates multiline check box with specified properties and add to panel.
   *
   * @param gridx column where the button needs to be placed.
   * @param gridy row where the button needs to be placed.
   * @param cmd
   * @param isChecked
   * @param isLastComp
   * @return Returns HMultilineCheckBox object.
   */
  public HMultilineCheckBox createMultilineCheckBox(int gridx, int gridy,
                                                    CommandName cmd, boolean isChecked, boolean isLastComp) {
    HMultilineCheckBox checkBox = new HMultilineCheckBox(cmd.getCaption(), cmd.getResource(), isChecked);
    addComponent(gridx, gridy, checkBox, isLastComp);
    return checkBox;
  }

  /**
   * Creates HRadioButton with specified properties and add to panel.
   * Select state must be specified.
   *
   * @param gridx   column where the button needs to be placed.
   * @param gridy   row where the button needs to be placed.
   * @param caption
   * @param resource
   * @param group   with which this button is associated. Can be null.
   * @param select
   * @param isLastComp
   * @return        Returns HRadioButton object.
   */
  public HRadioButton createRadioButton(int gridx, int gridy,
                                        String caption, HResource resource,
                                        ButtonGroup group, boolean enable, boolean select, boolean isLastComp) {
    // Selection is set both in the constructor and by setSelected, after joining the group.
    // Selecting here deselects any other selected button in the group.
    HRadioButton button = new HRadioButton(caption, select, resource);
    if (group != null) {
      group.add(button);
    }
    button.setEnabled(enable);
    button.setSelected(select);
    addComponent(gridx, gridy, button, isLastComp);
    return button;
  }

  /**
   * Creates HRadioButton with specified properties and add to panel.
   * Select state must be specified.
   *
   * @param gridx     column where the button needs to be placed.
   * @param gridy     row where the button needs to be placed.
   * @param cmd
   * @param group     Can be null.
   * @param select
   * @param enable
   * @param isLastComp
   * @return          Returns HRadioButton object.
   */
  public HRadioButton createRadioButton(int gridx, int gridy, CommandName cmd,
                                        ButtonGroup group, boolean select, boolean enable, boolean isLastComp) {
    HRadioButton button = new HRadioButton(cmd.getCaption(), select, cmd.getResource());
    if (group != null) {
      group.add(button);
    }
    button.setEnabled(enable);
    button.setSelected(select);
    addComponent(gridx, gridy, button, isLastComp);
    return button;
  }

  /**
   * Creates HMultilineRadioButton with specified properties and add to panel.
   * Select state must be specified.
   *
   * @param gridx   column where the button needs to be placed.
   * @param gridy   row where the button needs to be placed.
   * @param cmd
   * @param icon
   * @param group   with which this button is associated. Can be null.
   * @param select
   * @param enable
   * @param isLastComp
   * @return        Returns HMultilineRadioButton object.
   */
  public HMultilineRadioButton createMultilineRadioButton(int gridx, int gridy, CommandName cmd,
                                                          HIcon icon, ButtonGroup group, boolean select,
                                                          boolean enable, boolean isLastComp) {
    // The group and selection are handed to the button's constructor, which does the grouping
    // itself.
    HMultilineRadioButton button =
      new HMultilineRadioButton(cmd.getCaption(), icon, cmd.getResource(),
                                group, select);
    button.setEnabled(enable);
    addComponent(gridx, gridy, button, isLastComp);
    return button;
  }

  /**
   * Creates HMultilineRadioButton with specified properties and add to panel.
   * Select state must be specified.
   *
   * @param gridx   column where the button needs to be placed.
   * @param gridy   row where the button needs to be placed.
   * @param caption
   * @param resource
   * @param icon
   * @param group   with which this button is associated. Can be null.
   * @param select
   * @param enable
   * @param isLastComp
   * @return        Returns HMultilineRadioButton object.
   */
  public HMultilineRadioButton createMultilineRadioButton(int gridx, int gridy, String caption,
                                                          HResource resource, HIcon icon, ButtonGroup group, boolean select,
                                                          boolean enable, boolean isLastComp) {
    HMultilineRadioButton button =
      new HMultilineRadioButton(caption, icon, resource,
                                group, select);
    button.setEnabled(enable);
    addComponent(gridx, gridy, button, isLastComp);
    return button;
  }

  /**
   * @param gridx
   * @param gridy
   * @param caption
   * @param resource
   * @param icon
   * @param group
   * @param select
   * @param enable
   * @param isLastComp
   * @return
   */
  public HMultilineRadioButton createMultilineRadioButton(int gridx, int gridy, String caption,
                                                          HResource resource, Icon icon, ButtonGroup group, boolean select,
                                                          boolean enable, boolean isLastComp) {
    HMultilineRadioButton button =
      new HMultilineRadioButton(caption, icon, resource, group, select);
    button.setEnabled(enable);
    addComponent(gridx, gridy, button, isLastComp);
    return button;
  }

  /**
   * Creates HRadioButtons with specified properties and add to panel.
   * Select state must be specified.
   *
   * @param gridx
   * @param gridy
   * @param columns Number of columns for the grid layout.
   * @param title
   * @param names
   * @param resources
   * @param selectIdx         The index of the selected button.
   * @param isFlowLayout      When true the columns parameter is not used.
   * @param isLastComp
   * @return Returns an array of HRadioButton objects.
   */
  public HRadioButton[] createRadioButtonsPanel(int gridx, int gridy, int columns,
                                                String title, Object[] names, HResource[] resources,
                                                int selectIdx, boolean isFlowLayout, boolean isLastComp) {
    JPanel buttonsPanel;

    // Flow layout ignores columns. Grid layout uses 0 rows, so rows grow as needed; for example, 5
    // buttons in 2 columns gives 3 rows with 3 pixel gaps.
    if (isFlowLayout) {
      buttonsPanel = new HPanel(new FlowLayout());
    }
    else {
      // A columns value of 0 is only accepted because rows is also non-zero-safe here. Both rows
      // and columns being 0 makes GridLayout throw.
      buttonsPanel = new HPanel(new GridLayout(0, columns, 3, 3));
    }

    // Title and padding are combined into one compound border, with the titled border on the
    // outside.
    if (title != null) {
      Border titledBorder = new HTitledBorder(title);
      Border empty = SwingUtils.createEmptyBorder(2, 5, 5, 5);
      Border cb = BorderFactory.createCompoundBorder(titledBorder, empty);
      buttonsPanel.setBorder(cb);
    }

    ButtonGroup buttonGroup = new ButtonGroup();
    // The names array sets the count. A non-null resources array must be at least as long. Each
    // name is cast to String, so other element types throw ClassCastException.
    int size = names.length;

    HRadioButton[] buttons = new HRadioButton[size];

    for (int buttonIdx = 0; buttonIdx < size; buttonIdx++) {
      // A selectIdx outside 0..size-1, such as -1, leaves every button unselected.
      boolean select = buttonIdx == selectIdx;
      HRadioButton button = new HRadioButton((String) names[buttonIdx],
                                             select,
                                             resources != null ? resources[buttonIdx] : null);
      buttons[buttonIdx] = button;
      // All buttons share one new ButtonGroup, so at most one is selected at a time.
      buttonGroup.add(button);
      buttonsPanel.add(button);
    }

    addComponent(gridx, gridy, buttonsPanel, isLastComp);
    return buttons;
  }

  /**
   * @param gridx
   * @param gridy
   * @param component
   * @param isLastComp
   * @param alignToNorth Align the component to the north west
   */
  public void addComponent(int gridx, int gridy, Component component, boolean isLastComp, boolean alignToNorth) {
    int gridWidth, anchor, fill;
    double weightx;

    // The last component takes the rest of the row, fills horizontally and gets weight 2.0, so it
    // absorbs extra width. Every other cell keeps its natural width.
    if (isLastComp) {
      gridWidth = GridBagConstraints.REMAINDER; // end
      anchor = GridBagConstraints.CENTER;
      fill = GridBagConstraints.HORIZONTAL;
      weightx = 2.0;
    }
    else // not last component
    {
      gridWidth = 1;
      // alignToNorth matters only for components that do not end the row.
      anchor = alignToNorth ? GridBagConstraints.NORTHWEST : GridBagConstraints.WEST;
      fill = GridBagConstraints.NONE;
      weightx = 0.0;
    }

    addComponent(gridx, gridy, gridWidth, anchor, fill, weightx, component);
  }

  /**
   * @param gridx
   * @param gridy
   * @param component
   * @param isLastComp Should next component be placed at the next row or on same row.
   */
  public void addComponent(int gridx, int gridy, Component component, boolean isLastComp) {
    addComponent(gridx, gridy, component, isLastComp, false);
  }

  /**
   * @param gridx
   * @param gridy
   * @param gridWidth
   * @param anchor
   * @param fill
   * @param weightx
   * @param component
   */
  public void addComponent(int gridx, int gridy, int gridWidth, int anchor,
                           int fill, double weightx, Component component) {
    // A null component is silently ignored and does not update the max grid indices.
    if (component == null) {
      return;
    }

    // Shared constraints are overwritten field by field. Fields not set here, such as gridheight
    // and weighty, keep whatever value the last addComponentY left.
    m_gbConstraints.gridx = gridx;
    m_gbConstraints.gridy = gridy;
    m_gbConstraints.gridwidth = gridWidth;
    m_gbConstraints.anchor = anchor;
    m_gbConstraints.fill = fill;
    m_gbConstraints.weightx = weightx;

    // setConstraints stores a copy, so the next call can safely reuse m_gbConstraints.
    m_gbLayout.setConstraints(component, m_gbConstraints);
    m_gridPanel.add(component);

    // Tracks the start cell only, not gridx + gridWidth, so spans do not raise getMaxGridx.
    m_maxGridx = Math.max(gridx, m_maxGridx);
    m_maxGridy = Math.max(gridy, m_maxGridy);
  }

  /**
   * The vertical counterpart of addComponent. It sets gridheight and weighty but leaves gridwidth
   * and weightx from the previous call.
   */
  public void addComponentY(int gridx, int gridy, int gridHeight, int anchor,
                            int fill, double weighty,
                            Component component) {
    if (component == null) {
      return;
    }

    m_gbConstraints.gridx = gridx;
    m_gbConstraints.gridy = gridy;
    // This gridheight and weighty stay on the shared constraints and carry over to every later
    // addComponent call until changed again.
    m_gbConstraints.gridheight = gridHeight;
    m_gbConstraints.anchor = anchor;
    m_gbConstraints.fill = fill;
    m_gbConstraints.weighty = weighty;

    m_gbLayout.setConstraints(component, m_gbConstraints);
    m_gridPanel.add(component);

    m_maxGridx = Math.max(gridx, m_maxGridx);
    m_maxGridy = Math.max(gridy, m_maxGridy);
  }

  /**
   * Appends a gap at (gridx, gridy). This is useful in case components are laid out such that there is
   * a gap between two components.
   *
   * @param gridx
   * @param gridy
   */
  public void addGap(int gridx, int gridy) {
    // An empty label that ends the row, used to close a row or hold a cell.
    addComponent(gridx, gridy, new JLabel(), true);
  }

  public void addHorizontalGap(int gridx, int gridy, boolean isLastComp) {
    // A single space keeps the label from having zero width, so the gap has a visible size.
    addComponent(gridx, gridy, new JLabel(" "), isLastComp);
  }

  public void addVerticalGap(int gridx, int gridy) {
    addComponent(gridx, gridy, new JLabel(" "), true);
  }

  public void clearAll() {
    // Clears only the grid. The center and bottom panels and the max grid indices are kept.
    m_gridPanel.removeAll();
  }

  @Override
  public Dimension getPreferredScrollableViewportSize() {
    // The viewport asks for the full preferred size, including any preferred or minimum overrides.
    return this.getPreferredSize();
  }

  @Override
  public boolean getScrollableTracksViewportWidth() {
    return m_scrollableTracksViewportWidth;
  }

  public void setScrollableTracksViewportWidth(boolean b) {
    m_scrollableTracksViewportWidth = b;
  }

  @Override
  public boolean getScrollableTracksViewportHeight() {
    return m_scrollableTracksViewportHeight;
  }

  public void setScrollableTracksViewportHeight(boolean b) {
    m_scrollableTracksViewportHeight = b;
  }

  @Override
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
    if (orientation == SwingConstants.VERTICAL) {
      // One unit is a fifth of the visible extent. For example, a 400 pixel tall view scrolls 80
      // pixels per step.
      return visibleRect.height / 5;
    }
    else {
      return visibleRect.width / 5;
    }
  }

  @Override
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
    if (orientation == SwingConstants.VERTICAL) {
      // One block is a full visible page, with no overlap between pages.
      return visibleRect.height;
    }
    else // SwingConstants.HORIZONTAL
    {
      return visibleRect.width;
    }
  }

  public Component getFirstVisibleComp() {
    Rectangle r = getVisibleRect();
    // Looks up the component at the top-left visible point of the inner grid panel. Visible-rect
    // coordinates are in this panel's space, which matches the grid only while the grid sits at
    // the origin.
    Component comp = m_gridPanel.getComponentAt(r.x, r.y);
    return comp;
  }

  public int getFirstVisibleIndex() {
    Rectangle r = getVisibleRect();
    // location maps the point to a grid cell. Its y value is the row index.
    Point cellIndexes = m_gbLayout.location(r.x, r.y);
    int first = (int) cellIndexes.y;
    return first;
  }

  public void addPadding(int gridx, int gridy, int numSpaces) {
    // Starts with one space, so the label holds numSpaces + 1 spaces. For example, 3 gives 4
    // spaces, and 0 still gives 1.
    StringBuilder sb = new StringBuilder(" ");
    for (int ii = 0; ii < numSpaces; ii++) {
      sb.append(" ");
    }
    JLabel label = new HLabel(sb.toString());

    addComponent(gridx, gridy, label, false);
  }

  /**
   * Makes a separator the size of strip of paint (area drawn as background.).
   *
   * @param gridx
   * @param gridy
   * @param gridWidth
   */
  public void addSeparator(int gridx, int gridy, int gridWidth) {
    // A panel with no gaps, painted in the theme's dark border color. Its tiny child label sets
    // the strip's thickness.
    JPanel separator = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0)) {
      @Override
      public Dimension getPreferredSize() {
        return super.getPreferredSize();
      }
    };

    separator.setOpaque(true);
    // If the look and feel lacks this key, the color is null and the background falls back to the
    // parent's.
    Color borderColor = UIManager.getDefaults().getColor("HSynthetica.darkBorderColor");
    separator.setBackground(borderColor);

    JLabel label = new JLabel() {
      @Override
      public Dimension getPreferredSize() {
        // The strip is 1 by 1 pixel, scaled. Horizontal fill then stretches it across the
        // gridWidth columns.
        return SwingUtils.scaleSize(new Dimension(1, 1));
      }
    };
    label.setOpaque(false);

    separator.add(label);
    // Weight 2.0 matches the weight of row-ending components, so the separator widens along with
    // them.
    addComponent(gridx, gridy, gridWidth, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 2.0, separator);
  }

  /**
   * Valid only if you used addToCenter.
   *
   * @param sz
   */
  public void setPreferredCenterSize(Dimension sz) {
    // Throws NullPointerException if addToCenter has not been called, because m_centerPanel is
    // still null.
    m_centerPanel.setPreferredSize(sz);
  }

  public void reLayout() {
    // Invalidates and lays out immediately so sizes are current, then revalidate schedules the
    // ancestors to relayout, and repaint shows the result.
    m_gridPanel.invalidate();
    m_gridPanel.doLayout();
    m_gridPanel.revalidate();
    m_gridPanel.repaint();
  }

  /**
   * Remove a component from the grid panel.
   *
   * @param comp The component to remove.
   */
  public void removeComponent(Component comp) {
    // Does not relayout. Call reLayout afterwards so the change shows.
    m_gridPanel.remove(comp);
  }

  public HLabel getLastLabel() {
    return m_lastLabel;
  }

  /**
   * Applies the preferred and minimum sizes, if specified, to the computed preferred size.
   */
  @Override
  public Dimension getPreferredSize() {
    // The preferred overrides replace the computed values first, and the minimums raise them
    // afterwards. For example, a computed 300x100 with preferred width 250 and minimum height 120
    // gives 250x120.
    Dimension dim = super.getPreferredSize();
    if (m_preferredWidth != null || m_preferredHeight != null) {
      if (m_preferredWidth != null) {
        dim.width = m_preferredWidth;
      }
      if (m_preferredHeight != null) {
        dim.height = m_preferredHeight;
      }
    }

    if (m_minWidth != null || m_minHeight != null) {
      if (m_minWidth != null) {
        dim.width = Math.max(m_minWidth, dim.width);
      }
      if (m_minHeight != null) {
        dim.height = Math.max(m_minHeight, dim.height);
      }
    }
    return dim;
  }

  public JPanel getContentPanel() {
    return m_gridPanel;
  }

  /**
   * Gets the max placed grid x grid position.
   *
   * @return
   */
  public int getMaxGridx() {
    return m_maxGridx;
  }

  /**
   * Gets the max placed grid y grid position.
   *
   * @return
   */
  public int getMaxGridy() {
    return m_maxGridy;
  }

  public boolean isEmpty() {
    // Counts only cells in the grid. Content added with addToCenter or addToBottom does not count.
    return m_gridPanel.getComponentCount() == 0;
  }

  /**
   * Gets all child components. If there are no components empty non-null list is returned.
   *
   * @return
   */
  public List<Component> getAllComponents() {
    // Returns this panel's direct children (the grid panel plus any center or bottom panel), not
    // the grid cells. The list from Arrays.asList cannot grow or shrink.
    Component[] comps = getComponents();
    if (!HCollectionUtils.isValid(comps)) {
      return new ArrayList<Component>();
    }
    return Arrays.asList(comps);
  }

  /**
   * Gets all children contained in the form.
   *
   * @return
   */
  public List<Component> getAllDescendants() {
    return ComponentFinder.getAllDescendants(m_gridPanel);
  }

  /**
   * Gets a list of components which are on the same row as the
   * specified row.
   *
   * @param gridy The row for which the components should be found.
   * @return List of components.
   */
  public List<Component> getAlignedDescendants(int gridy) {
    // Collects TextObject descendants and JPanel descendants, then keeps those whose stored grid
    // row matches gridy.
    List<Component> allComps = ComponentFinder.getAllDescendantsOfType(m_gridPanel, TextObject.class, JPanel.class);
    List<Component> alignedComps = new ArrayList<Component>(2);

    for (Component comp : allComps) {
      // HPanel wrappers are skipped, so a panel of radio buttons is not reported as an aligned
      // component.
      if (comp instanceof HPanel) {
        continue;
      }

      // Components nested inside a wrapper panel were never registered with this layout, so they
      // do not match rows as expected.
      GridBagConstraints gbc = m_gbLayout.getConstraints(comp);
      if (gbc == null) {
        continue;
      }

      if (gbc.gridy != gridy) {
        continue;
      }

      alignedComps.add(comp);
    }

    return alignedComps;
  }
}
