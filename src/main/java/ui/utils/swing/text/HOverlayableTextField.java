/*
 * Wraps an HTextField in a JIDE overlayable and shows a warning icon over its right edge while the
 * text fails a pluggable validator. A document listener on the inner field runs updateOverlayState
 * after every change. That method asks the TextValidator, shows or hides the overlay only when the
 * verdict changes, and keeps the field's clearable state opposite to the icon's visibility. A
 * margin override reserves room for the icon, and clicking the icon opens a balloon tip from the
 * ToolTipProvider or the component's own tooltip.
 */
package ui.utils.swing.text;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.Strings;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.label.HLabel;

public class HOverlayableTextField extends DefaultOverlayable implements iResourceComponent {  
  private HTextField m_textField;
  private HLabel     m_overlayableLabel;
  /**
   * Last validation result; null means not yet evaluated, which forces the next updateOverlayState
   * to apply overlay visibility even if the result is unchanged.
   */
  private Boolean    m_isValid;
  private HResource  m_resource;
  private TextValidator m_validator;
  /**
   * When set, supplies the balloon text on an icon click instead of this component's tooltip.
   */
  private ToolTipProvider m_toolTipProvider;
  
  public HOverlayableTextField(HResource resource) {
    m_resource = resource;
    init();
  }
  
  //----------------------------------------------------------------------------------
  public void setToolTipProvider(ToolTipProvider provider) {
    m_toolTipProvider = provider;
  }    
  
  //----------------------------------------------------------------------------------
  public void setTextValidator(TextValidator validator) {
    m_validator = validator;
  }
  
  //----------------------------------------------------------------------------------
  public ToolTipProvider getToolTipProvider() {
    return m_toolTipProvider;
  }    
  
  //----------------------------------------------------------------------------------
  private void init() {
    m_isValid = null;
    m_textField = new HTextField(m_resource) {
      @Override
      public void repaint(long tm, int x, int y, int width, int height) {
        // Every repaint of the field also repaints the overlay, so the icon stays drawn above the
        // field.
        super.repaint(tm, x, y, width, height);
        OverlayableUtils.repaintOverlayable(this);
      }
      
      @Override
      public Insets getMargin() {
        Insets margin = super.getMargin();
        // While the icon is shown and the field is not clearable, the right margin is widened to
        // the icon label's width so text does not run under it.
        if (!this.isClearable() && m_overlayableLabel != null && m_overlayableLabel.isVisible()  ) {
          margin = new Insets(margin.top, margin.left, margin.bottom, m_overlayableLabel.getWidth());
        }
        return margin;
      }      
    };    
    setActualComponent(m_textField);
    m_textField.setOverlayableTextField(true);
    
    m_overlayableLabel = new HLabel(OverlayableUtils.getPredefinedOverlayIcon
        ("icons/overlay_attention.png")) {
      @Override 
      protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Each paint of the icon resyncs the field so it is clearable exactly when the icon is
        // hidden.
        m_textField.setClearable(!m_overlayableLabel.isVisible());
      }
    };

    m_overlayableLabel.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseReleased(MouseEvent e) {
        String toolTip;
        if (m_toolTipProvider != null) {
          toolTip = m_toolTipProvider.getToolTipText();
        }
        else {
          toolTip = getToolTipText();
        }
        // A new balloon tip is built on each release, so its text reflects the provider or tooltip
        // at click time.
        HBalloonTip m_balloonTip = new HBalloonTip(toolTip, HBalloonTip.Position.TOP);
        m_balloonTip.show(m_overlayableLabel);      
      }
    });
    
    addOverlayComponent(m_overlayableLabel, SwingConstants.EAST);
    
    Insets overlayInsets = new Insets(0, 0, 0, -4);
    setOverlayLocationInsets(overlayInsets);
    
    // The default validator accepts every string, so the icon stays hidden until setTextValidator
    // installs a stricter one. Installing a validator does not revalidate until the next document
    // change or updateOverlayState call.
    TextValidator defaultValidator = new TextValidator() {
      @Override
      public boolean isStringValid(String s, HOverlayableTextField aTextField) {
        return true;
      }
    };
    
    setTextValidator(defaultValidator);
    
    getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent documentEvent) {
        updateOverlayState(documentEvent.getDocument());
      }

      @Override
      public void removeUpdate(DocumentEvent documentEvent) {
        updateOverlayState(documentEvent.getDocument());
      }

      @Override
      public void changedUpdate(DocumentEvent documentEvent) {
        updateOverlayState(documentEvent.getDocument());
      }
    });
  }

  //----------------------------------------------------------------------------------
  public void setOverlayComponent(JComponent overlayComponent) {
    // m_overlayableLabel still refers to the removed label, so the margin and clearable logic keep
    // reading that label's visibility.
    removeOverlayComponent(m_overlayableLabel);
    addOverlayComponent(overlayComponent);
  }
  
  //----------------------------------------------------------------------------------
  protected void updateOverlayState(Document doc) {
    // Returns without any change when the validator has been set to null.
    if (m_validator == null)
      return;

    boolean currentDocValid = false;
    // A null document or a failed text read counts as invalid.
    if (doc != null) {
      try {
          String s = doc.getText(0, doc.getLength());
          currentDocValid = m_validator.isStringValid(s, this);
      }
      catch (BadLocationException ex) {
        currentDocValid = false;
      }
    }

    // The overlay is toggled only on the first evaluation or when validity flips, so typing a
    // second invalid character leaves it as is.
    if (m_isValid == null || currentDocValid != m_isValid) {
      setOverlayVisible(!currentDocValid);
      m_isValid = currentDocValid;
    }

    if (!m_isValid) {
      // While the text is invalid, the field's border is copied onto this wrapper.
      setBorder(m_textField.getBorder());
    }

    // Repeats the clearable sync after the overlay may have changed, so the state is right even
    // before the icon repaints.
    if (m_overlayableLabel != null) {
      m_textField.setClearable(!m_overlayableLabel.isVisible());    
    }
    else {
      m_textField.setClearable(true);    
    }
  }

  //----------------------------------------------------------------------------------
  public void updateOverlayState() {
    updateOverlayState(getDocument());  
  }
  
  //----------------------------------------------------------------------------------
  public boolean getOverlayState() {
    // Reports false when no evaluation has happened yet, the same as invalid.
    return m_isValid != null ? m_isValid : false;
  }
    
  //----------------------------------------------------------------------------------
  @Override
  public void setToolTipText(String s){
    // Null becomes an empty string, so the wrapper, the field and the icon all get the same
    // non-null tip.
    if (s == null) {
      s = "";
    }
    super.setToolTipText(s);    
    m_textField.setToolTipText(s);
    m_overlayableLabel.setToolTipText(s);
  }
  
  //----------------------------------------------------------------------------------
  @Override 
  public void setEnabled(boolean enabled){
    super.setEnabled(enabled);
    m_textField.setEnabled(enabled);
  }
 
  //----------------------------------------------------------------------------------
  public void setText(String text) {
    m_textField.setText(text);
    // Resetting the cached result forces overlay visibility to be reapplied for the new text, even
    // though the document listener has already evaluated it.
    m_isValid = null;
    updateOverlayState(getDocument());
  }
  
  //----------------------------------------------------------------------------------
  public void setSharedComponent(Component labelForComp){
    m_textField.setSharedComponent(labelForComp);
  }
    
  //----------------------------------------------------------------------------------
  public String getText() {
    return m_textField.getText();
  }
 
  //----------------------------------------------------------------------------------
  public HTextField getTextField() {
    return m_textField;
  }
  
  //----------------------------------------------------------------------------------
  public HLabel getLabel() {
    return m_overlayableLabel;
  }
  
  //----------------------------------------------------------------------------------
  private Document getDocument() {
    return m_textField.getDocument();
  }
  
  
  //----------------------------------------------------------------------------------
  @Override
  public HResource getResource() {
    return m_resource;
  }

  //----------------------------------------------------------------------------------
  public void setResource(HResource resource) {
    m_resource = resource;
    if (resource != null && !Strings.isValid(getName())) {
      setName(resource.getEnumName());
    }
  }
  
  //----------------------------------------------------------------------------------
  @Override
  public void addFocusListener(FocusListener listener) {
    // Listeners go to the inner field, so they receive its focus events rather than the wrapper's.
    m_textField.addFocusListener(listener);
  }
  
  //--------------------------------------------------------------------------------
  public void setTextFieldBorder(Border border) {
    m_textField.setBorder(border);
  }
  
  //--------------------------------------------------------------------------------
  public Border getTextFieldBorder() {
    return m_textField.getBorder();
  }
  
  //--------------------------------------------------------------------------------
  public void setEditable(boolean editable){
    m_textField.setEditable(editable);
  }

  //--------------------------------------------------------------------------------
  public void setInactiveText(String inactiveText){
    m_textField.setInactiveText(inactiveText);
  }
  
  //--------------------------------------------------------------------------------
  @Override
  public void setName(String name) {
    super.setName(name);
    // An inner field that already has a name keeps it; only an unnamed field takes the wrapper's
    // name.
    if (!Strings.isValid(m_textField.getName())) {
      m_textField.setName(name);
    }
  }
  
  //--------------------------------------------------------------------------------
  public interface TextValidator {
    /**
     * Called with the full document text and this wrapper after every document change; returning
     * false shows the warning icon.
     */
    boolean isStringValid(String s, HOverlayableTextField textField); 
  }
  
  //--------------------------------------------------------------------------------
  public interface ToolTipProvider {
    String getToolTipText();
  }
}
