/*
 * Resource-aware check-box list combo box built on the JIDE CheckBoxListExComboBox: each
 * constructor hands its items or model to the superclass, then binds the resource (tooltip and
 * default name) and registers the component with HSTRUtils. When a runnable has been supplied
 * through initSTRComponentListener, a mouse press on a selected popup-list entry schedules that
 * runnable on the event thread.
 */
package ui.utils.swing.combobox;

import com.jidesoft.combobox.CheckBoxListExComboBox;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

/**
 * Resource enabled CheckBoxListExComboBox. <br>
 * 
 *
 */
public class HCheckBoxListExComboBox extends CheckBoxListExComboBox implements iResourceComponent, iSTRComponent {

  // ------------------------ FIELDS ------------------------

  public Runnable m_strRunnable;
  
  /**
   * Kept so setToolTipText can fall back to the resource description when given null text.
   */
  private HResource m_resource; // Combo box resource
  private JList m_list;

  // ------------------------ CONSTRUCTOR ------------------------

  public HCheckBoxListExComboBox(Object[] aComboBoxItems, HResource parentResource) {
    super(aComboBoxItems);

    _init(parentResource);
  }

  public HCheckBoxListExComboBox(Vector<?> aComboBoxIItems, HResource parentResource) {
    super(aComboBoxIItems);

    _init(parentResource);
  }

  public HCheckBoxListExComboBox(ComboBoxModel model, HResource parentResource) {
    super(model);

    _init(parentResource);
  }
  
  public HCheckBoxListExComboBox(Object[] aComboBoxItems, Class<?> aValue, HResource parentResource) {
    super(aComboBoxItems, aValue);

    _init(parentResource);
  }

  public HCheckBoxListExComboBox(Vector<?> aComboBoxIItems, Class<?> aValue, HResource parentResource) {
    super(aComboBoxIItems, aValue);

    _init(parentResource);
  }

  public HCheckBoxListExComboBox(ComboBoxModel model, Class<?> aValue, HResource parentResource) {
    super(model, aValue);

    _init(parentResource);
  }

  /**
   * Returns null until setupList has been called and stored the list.
   */
  public JList getPopupList() {
    return m_list;
  }

  // ------------------------ INITIALIZATION ------------------------

  private void _init(HResource parentResource) {
    setResource(parentResource);

    installListeners();
  }

  @Override
  protected void setupList(JList list) {
    super.setupList(list);

    this.m_list = list;

    // The mouse listener is added only if the runnable is already set when the list is set up; a
    // runnable set later does not attach one here.
    if (m_strRunnable == null)
      return;

    list.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent m) {
        // Presses that leave no selected value, such as on empty space, do not trigger the
        // runnable.
        if (list.getSelectedValue() == null)
          return;

        // invokeLater lets the runnable run after the current mouse event has been fully
        // processed.
        SwingUtilities.invokeLater(() -> m_strRunnable.run());
      }
    });

  }

  // ------------------------ IMPLEMENTATION iResourceComponent ------------------------

  public void setResource(HResource resource) {
    this.m_resource = resource;

    if (resource != null) {
      setToolTipText(resource.getDescription());

      // An existing valid name is kept; only an unset or invalid one is replaced by the resource's
      // enum name.
      if (!Strings.isValid(getName()))
        setName(resource.getEnumName());
    }
  }

  @Override
  public HResource getResource() {
    return m_resource;
  }

  // ------------------------ IMPLEMENTATION iSTRComponent ------------------------

  @Override
  public String getRobotCommand() {
    return HRobotUtils.generateSelectComboBoxCommand(this);
  }

  @Override
  public void initSTRComponentListener(Runnable r) {
    this.m_strRunnable = r;
  }

  private void installListeners() {
    HSTRUtils.registerComponent(this);
  }

  /**
   * Precedence: an action with a long description overrides the given text; otherwise null text
   * falls back to the resource description; the chosen text is then passed through
   * processToolTipText.
   */
  @Override
  public void setToolTipText(String text) {
    // Try use the action
    if (getAction() != null && getAction().getValue(Action.LONG_DESCRIPTION) != null)
      text = HToolTipUtils.generateDetailedToolTipText(getAction());
    else if (text == null && m_resource != null)
      text = m_resource.getDescription();

    super.setToolTipText(HToolTipUtils.processToolTipText(text));
  }
}
