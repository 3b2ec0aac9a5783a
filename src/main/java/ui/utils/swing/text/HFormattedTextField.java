/*
 * Extends a formatted text field with three concerns that share the same text: naming itself from
 * a resource or a shared label, reporting user edits through a runnable, and composing tooltips
 * from the text and the resource description. Construction stores the resource, registers the
 * field with HSTRUtils and registers it with the shared ToolTipManager. Once
 * initSTRComponentListener has installed its listeners, typing marks the field modified. An Enter
 * press or focus loss then runs the stored runnable once per batch of edits, and getRobotCommand
 * reports whether Enter ended that batch.
 */
package ui.utils.swing.text;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabelUtils;

public class HFormattedTextField   extends JFormattedTextField  implements iResourceComponent, iSTRComponent  {
  /**
   * When false, getToolTipText returns null before any other case, so no tooltip pops up whatever
   * text or resource is set.
   */
  private boolean                 m_isDisplayToolTip  = true;
  public HResource                m_resource;
  public Component                m_labelForComp;
  public Runnable                 m_strRunnable;
  /**
   * Last tooltip text produced by setToolTipText or getToolTipText, exposed through
   * getCurrentTooltipText.
   */
  private String                  m_currentToolTipText;
  /**
   * Set by any key other than Enter and cleared by processSTRModified, so the runnable fires once
   * per run of edits rather than once per key.
   */
  public boolean                  m_isStrModified;
  /**
   * Holds the Enter event only while processSTRModified runs from the key listener, so
   * getRobotCommand can tell an Enter-ended edit from a focus-lost one; both listeners reset it to
   * null afterwards.
   */
  private KeyEvent                m_lastStrKeyEvent;

  //---------------------------------------------------------------------
  public HFormattedTextField(HResource resource)   {
    _init(resource);
  }

  //---------------------------------------------------------------------
  public HFormattedTextField(String text, HResource resource)   {
    setText(text);
    _init(resource);
  }

  //---------------------------------------------------------------------
  @Override
  public void addNotify() {
    super.addNotify();

    // Only a field with neither a resource nor a name consults the shared label info: an HResource
    // result is adopted as the resource, and anything else is handed on as label text.
    if (m_resource == null && !Strings.isValid(getName())) {
      Object identifier = ComponentFinder.findSharedLabelInfo(this);

      if (identifier != null && (identifier instanceof HResource)) {
        m_resource = (HResource)identifier;
      }
      else {
        HLabelUtils.processSetLabelFor(this, (String)identifier);
      }
    }
  }

  //---------------------------------------------------------------------
  private void _init(HResource resource) {
    setResource(resource);

    if (HSystem.isLinux()) {
      HTextFieldUtils.swallowLinuxNumberPadKeys(this);
    }

    _installListeners();
    // Registration with the shared ToolTipManager is what makes Swing call
    // getToolTipText(MouseEvent) below on hover.
    ToolTipManager.sharedInstance().registerComponent(this);
  }

  //---------------------------------------------------------------------
  protected void _installListeners() {
    HSTRUtils.registerComponent(this);
  }

  //---------------------------------------------------------------------
  public boolean isEmpty() {
    return getText().isEmpty();
  }

  //---------------------------------------------------------------------
  public String getCurrentTooltipText() {
    return m_currentToolTipText;
  }

  //---------------------------------------------------------------------
  public void setDisplayToolTip(boolean isDisplayToolTip) {
    m_isDisplayToolTip = isDisplayToolTip;
  }

  //---------------------------------------------------------------------
  public void setResource(HResource resource) {
    m_resource = resource;
    if (resource == null)
      return;

    if (!Strings.isValid(getName())) {
      setName(resource.getEnumName());
    }

    String txt = getText();
    String descr = resource.getDescription();
    if (txt != null && descr != null && txt.equalsIgnoreCase(descr))
      return;
  }

  //---------------------------------------------------------------------
  @Override
  public HResource getResource() {
    return m_resource;
  }

  //---------------------------------------------------------------------
  public void setSharedComponent(Component labelForComp) {
    m_labelForComp = labelForComp;
    if (labelForComp instanceof JLabel) {
      HLabelUtils.processSetLabelFor(this, ((JLabel)m_labelForComp).getText());
    }
  }

  //---------------------------------------------------------------------
  public Component getLabelForComponent() {
    return m_labelForComp;
  }

  //---------------------------------------------------------------------
  public boolean hasName() {
    return Strings.isValid(getName());
  }

  @Override
  protected void processKeyEvent(KeyEvent e) {
    // Saves and restores the horizontal scroll offset around normal key handling, so the visible
    // part of the text does not jump while typing or moving the caret.
    int x = this.getScrollOffset();
    super.processKeyEvent(e);
    this.setScrollOffset(x);
  }

  @Override
  public void initSTRComponentListener(Runnable r) {
    // Stored for processSTRModified, which calls it without a null check; the listener that sets
    // m_isStrModified is installed only here, right after this assignment.
    m_strRunnable = r;

    addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        // Enter with pending edits reports them; Enter with none logs an apply-Enter robot command
        // instead, but only when one can be generated.
        if (SwingUtils.isEnterKeyEvent(e)) {
          if (m_isStrModified) {
            // Set before processSTRModified so that a getRobotCommand call made from inside the
            // runnable sees the Enter key.
            m_lastStrKeyEvent = e;
            processSTRModified();
          }
          else {
            String cmd = HRobotUtils.generateApplyEnterCommand(HFormattedTextField.this, true);
            if (Strings.isValid(cmd)) {
              HSTRUtils.log(HRobotUtils.construct(cmd, null));
            }
          }
        }
        else {
          // Any other key press, including navigation or modifier keys, counts as a modification.
          m_isStrModified = true;
        }
        // Cleared after every key press, so a later focus-lost report is not mistaken for an
        // Enter.
        m_lastStrKeyEvent = null;
      }
    });

    addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent e) {
        // Focus loss reports pending edits with no Enter event recorded, so getRobotCommand builds
        // the non-Enter form.
        m_lastStrKeyEvent = null;
        processSTRModified();
      }
    });
  }

  @Override
  public String getRobotCommand() {
    // Passes true to generateSetTextCommand only when Enter triggered the report and HRobotUtils
    // does not ignore Enter for this field; every other case passes false.
    if (m_lastStrKeyEvent != null &&
        SwingUtils.isEnterKeyEvent(m_lastStrKeyEvent) &&
        !HRobotUtils.isIgnoreEnterKeyEvent(this)
       ){
      return HRobotUtils.generateSetTextCommand(this, true);
    }
    return HRobotUtils.generateSetTextCommand(this, false);
  }

  public void processSTRModified() {
    if (m_isStrModified) {
      // Cleared before running the callback, so a nested call does not report the same edits
      // twice.
      m_isStrModified = false;
      m_strRunnable.run();
    }
  }

  @Override
  public void setToolTipText(String tip){
    // Falls back to the raw tip when processing yields nothing valid, so a valid tip is not lost.
    m_currentToolTipText = HToolTipUtils.processToolTipText(tip, getText(), m_resource);
    if (!Strings.isValid(m_currentToolTipText) && Strings.isValid(tip)) {
      m_currentToolTipText = tip;
    }
    super.setToolTipText(m_currentToolTipText);
  }

  @Override
  public String getToolTipText(MouseEvent e){
    if (!m_isDisplayToolTip)
      return null;

    // An explicitly set tooltip takes precedence over all the text and description cases below.
    if (Strings.isValid(super.getToolTipText())) {
      return super.getToolTipText();
    }

    String text = getText();
    if (m_resource != null) {
      String description = m_resource.getDescription();

      // With a resource, matching text shows the description, empty text shows the description or
      // nothing, and a missing description shows the wrapped text.
      if (Strings.isValid(text) &&
          Strings.isValid(description) &&
          text.equals(description)) {
        m_currentToolTipText = _prependLabelForComponentTooltip(description);
        return m_currentToolTipText;
      }
      else if (!Strings.isValid(text)) {
        if (Strings.isValid(description))
          m_currentToolTipText = _prependLabelForComponentTooltip(description);
        else
          m_currentToolTipText = null;
        return m_currentToolTipText;
      }
      else if (!Strings.isValid(description)) {
        m_currentToolTipText = Strings.insertNewLines(_prependLabelForComponentTooltip(text));
        return m_currentToolTipText;
      }
      // When text and description differ, the description is wrapped at the tooltip line length;
      // if wrapping introduced line breaks, the wrapped description alone is shown.
      description = Strings.insertNewLines(description, HToolTipUtils.TOOLTIP_LINE_LENGTH,0,true);
      if (description.contains("<br>")) {
        m_currentToolTipText = description;
        return description;
      }
      else if (text.length() > 100) {
        description = m_resource.getDescription();
        if (description.endsWith(".")) {
          description += " [" + HtmlUtils.replaceAllSpecialChars(text) + "]";
          m_currentToolTipText = Strings.insertNewLines(description,
              HToolTipUtils.TOOLTIP_LINE_LENGTH, 0, true);
          return m_currentToolTipText;
        }
        else {
          description += ": " + HtmlUtils.replaceAllSpecialChars(text);
          m_currentToolTipText = Strings.insertNewLines(description,HToolTipUtils.TOOLTIP_LINE_LENGTH,0,true);
          return m_currentToolTipText;
        }
      }
      else {
        // A one-line description with text of 100 characters or fewer yields no tooltip.
        return null;
      }
    }
    else {
      // Without a resource, the encoded text is kept in m_currentToolTipText for
      // getCurrentTooltipText, but no tooltip is returned.
      String str = Strings.insertNewLines(HtmlUtils.encodeHTML(text), true);
      if (Strings.isValid(str)) {
        m_currentToolTipText = str;
        return null;
      }
    }
    return null;
  }

  /**
   * Returns its argument unchanged; the description and text cases above all pass through here.
   */
  private String _prependLabelForComponentTooltip(String tooltip) {
    return tooltip;
  }
}
