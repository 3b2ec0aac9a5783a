/*
 * Edits one configuration parameter as an overlayable text field bound to an HACGCGuiParam inside
 * an HACGCJModel. The field registers itself as a model listener, so each model change runs
 * update(), which refreshes the text, the colour, visibility, editability, the label and the
 * border. Each key release, except Escape, checks the typed text with the customizer's
 * validateParam and turns the text red when it fails. Enter, or focus loss when the model handles
 * focus-out events, passes the text to updateParamValue, which writes it to the model only if it
 * differs from the stored value. updateToolTip switches between the description and the model's
 * error message.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.text.Document;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUserParameter;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.text.HOverlayableTextField;

public class PSSEditorTextField extends HOverlayableTextField
	implements HACGCJModel.HACGCJCustomizerListener,  FocusListener, ActionListener
{
  protected HACGCJModel _model;
  protected HACGCGuiParam _param;
  private HLabel _label;
  private Border defaultBorder;
  String m_tooltip;
  
  /**
   * Order matters here: initialize() creates _label before update() uses it, and defaultBorder is
   * read before update() passes it to setModificationBorder.
   */
  public PSSEditorTextField(HACGCJModel model, HACGCGuiParam param, String tooltip, HResource resource) {
    super(resource);
    _model = model;
    _param = param;
    m_tooltip = tooltip;
    initialize();
    _model.addListener(this);
    defaultBorder = this.getBorder();
    update(model);
    getTextField().addFocusListener(this);
    
    KeyListener keyListener = new KeyListener() {
		public void keyReleased(KeyEvent keyEvent) {
			// Revalidation runs after the key is released, so getText() already includes the typed
			// character; Escape is skipped so it leaves the colour and tooltip alone.
			if (!SwingUtils.isEscapeKeyEvent(keyEvent)){
                HACGCUserParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
    			boolean ret = _model.getCustomizer().validateParam(xmlparam, getText());    				   				
    			if(ret==true) {
    				getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
    			}
    			else {
    				getTextField().setForeground(Color.red);
    			}
    			updateToolTip(_model);
   				updateOverlayState();
    		}
		}

		// Enter commits the text at once, without waiting for focus to leave the field.
		public void keyPressed(KeyEvent keyEvent) {
			if (SwingUtils.isEnterKeyEvent(keyEvent)) {
                updateParamValue();
    		}
		}

		@Override
		public void keyTyped(KeyEvent arg0) {
		}
    };
    getTextField().addKeyListener(keyListener);
    // Empty text is invalid even if the model state is valid; a bit-string parameter that passes
    // shows the info icon instead of the attention icon.
    setTextValidator(new TextValidator() {
      public boolean isStringValid(String text, HOverlayableTextField aTextField) {

        boolean isValid = isCurrentStateValid(text);
        if (!isValid) {
          getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
        }
        else if (_param.getXMLParam().isBitStringType()) {
          getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
        }
        return isValid; 
      }
    });

    // Bit-string parameters get a fixed format hint; updateOverlayState(Document) keeps their
    // overlay icon visible.
    if (_param.getXMLParam().isBitStringType()) {
      setToolTipProvider(new ToolTipProvider() {
        public  String getToolTipText() {
          return "<html> Hexadecimal format supported, eg - 0xFFF </html>";
        }
      });
    }
    updateOverlayState();
  }
  
  /**
   * Same wiring as the tooltip constructor, but m_tooltip stays null, so formatedStr turns it into
   * an empty string when updateToolTip shows the valid-state tooltip.
   */
  public PSSEditorTextField(HACGCJModel model, HACGCGuiParam param, HResource resource) {
    super(resource);
    _model = model;
    _param = param;
    initialize();
    _model.addListener(this);
    defaultBorder = this.getBorder();
    update(model);
    getTextField().addFocusListener(this);
    
    KeyListener keyListener = new KeyListener() {
		public void keyReleased(KeyEvent keyEvent) {
			if (!SwingUtils.isEscapeKeyEvent(keyEvent)){
                HACGCUserParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
    			boolean ret = _model.getCustomizer().validateParam(xmlparam, getText());
    			if(ret==true) {
    				getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
    			}
    			else {
    				getTextField().setForeground(Color.red);
    			}
    			updateToolTip(_model);
   				updateOverlayState();
    		}
		}

		public void keyPressed(KeyEvent keyEvent) {
			if (SwingUtils.isEnterKeyEvent(keyEvent)) {
                updateParamValue();
    		}
		}

		@Override
		public void keyTyped(KeyEvent arg0) {
		}
    };
    getTextField().addKeyListener(keyListener);
    setTextValidator(new TextValidator() {
      public boolean isStringValid(String text, HOverlayableTextField aTextField) {

        boolean isValid = isCurrentStateValid(text);
        if (!isValid) {
          getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_attention.png"));
        }
        else if (_param.getXMLParam().isBitStringType()) {
          getLabel().setIcon(OverlayableUtils.getPredefinedOverlayIcon("icons/overlay_info.png"));
        }
        return isValid; 
      }
    });

    if (_param.getXMLParam().isBitStringType()) {
      setToolTipProvider(new ToolTipProvider() {
        public  String getToolTipText() {
          return "<html>Bit string formats supported<br>- Hexadecimal format eg - 0xFFF<br>- Double quoted binary string eg - \"10101\"</html>";
        }
      });
    }
    updateOverlayState();
  }
  
  /**
   * Text is judged only on emptiness here; any other check comes from the model's current validity
   * flag, not from the text itself.
   */
  protected boolean isCurrentStateValid(String text) {
    if (text.isEmpty()) {
      return false;
    }
    return _param.getXMLParam().isValidState();
  }
  
  protected HACGCGuiParam getXPGGuiComponent() {
    return _param;
  }
  
  public JLabel getTextLabel() {
    return _label;
  }
  
  public void hideLabel() {
    _label.setVisible(false);
  }
  
  /**
   * After the base class decides whether to show the overlay, bit-string parameters force it on so
   * their info icon is never hidden.
   */
  protected void updateOverlayState(Document document) {
    super.updateOverlayState(document);
    if (_param.getXMLParam().isBitStringType()) {
      setOverlayVisible(true);
    }
  }
  
  /**
   * The display name falls back to the XML parameter name when it is null or empty. The component
   * name gets the UUID as a suffix: for example, name "Width" with UUID "W_ID" becomes "Width
   * (W_ID)".
   */
  protected void initialize() {
    HACGCUserParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
    String disname = _param.getDisplayName();
    if ((disname == null) || (disname.length() == 0)) {
      disname = xmlparam.getName();
    }
    if (_param.isLabelDisplayed()) {
      _label = new HLabel(disname);
      _label.setLabelFor(this);

      String name = getName();
      if (Strings.isValid(name) && Strings.isValid(getUUID())) {
        setName (name+" ("+getUUID()+")");
      }
    }
    else if (Strings.isValid(disname)) {
      // With no visible label, the display name is still attached to the field as its label text.
      HLabelUtils.processSetLabelFor(this, disname);
      if (Strings.isValid(getUUID())) {
        setName (getName()+" ("+getUUID()+")");
      }
    }
    else if (Strings.isValid(getUUID())) {
      // With no usable display name, the UUID alone becomes the component name.
      setName (getUUID());
    }
    setText (xmlparam.getCurrentValue());
  }
  
  /**
   * The isTooltipUpdated flag makes the description tooltip be written once after each error
   * period instead of on every call.
   */
  public void updateToolTip(HACGCJModel model) {    
    HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
    if (xmlparam != null) {
    	if(xmlparam.isValidState())  {
    		if( _param.isTooltipUpdated() ) {
    			setToolTipText ("<html> "+PSSJUtils.formatedStr(this, m_tooltip)+" </html>");
        		if (getTextLabel() != null) {
        			getTextLabel().setToolTipText("<html> " + PSSJUtils.formatedStr(this, m_tooltip) +" </html>");
        		}
        		// The flag is cleared so later valid-state calls leave the tooltip unchanged.
        		_param.setTooltipUpdated(false);
        	}
        }
        else {
        	// An empty or null error message leaves the previous tooltip in place, but the flag is
        	// still set so the description comes back once the state is valid again.
        	String szError = xmlparam.getComponent().getStringErrorMessage(xmlparam);
        	if( szError!=null && szError.length() >0 ) {
        		setToolTipText ("<html> "+PSSJUtils.formatedStr(this, szError)+" </html>");
        		if (getTextLabel() != null) {
        			getTextLabel().setToolTipText("<html> " + PSSJUtils.formatedStr(this, szError) +" </html>");
        		}
        	} 
        	_param.setTooltipUpdated(true);
        }
	  }
  }
  
  /**
   * Hidden parameters return early, after the field and label visibility are set, so their text,
   * colour and editability stay as they were.
   */
  public void update(HACGCJModel model) {
    HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());
    if (xmlparam == null) {
      return;
    }
    boolean visible = getXPGGuiComponent().getVisible();                 
    setVisible(visible);
    if (getTextLabel() != null) {
    	getTextLabel().setVisible( visible && _param.isLabelDisplayed() );
    }
    
    if (!visible) {
      return;
    }
    setText (xmlparam.getCurrentValue());
    
    // Set the color
    if(xmlparam.isValidState() ) {
    	// Valid state shows the normal label colour and invalid state shows red; both paths
    	// refresh the overlay icon.
    	getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
    	updateOverlayState();
    }	
    else {
    	getTextField().setForeground(Color.red);
    	updateOverlayState();
    }	
    
    boolean enabled;
    // Propagated parameters also need canOverrideByBDOrXgui; in "auto_manual" mode they must also
    // be marked overridden before they can be edited.
    if (_param.getXMLParam().isPropagated()) {
      if (_param.getBDPropagate().equalsIgnoreCase("auto_manual")) {
        enabled = (getXPGGuiComponent().getEnabled() && (!getXPGGuiComponent().getLocked()) && (canOverrideByBDOrXgui())  && _param.getXMLParam().isOverridden());
      } else {
        enabled = (getXPGGuiComponent().getEnabled() && (!getXPGGuiComponent().getLocked()) && (canOverrideByBDOrXgui()));
      }
    } else {
      enabled = (getXPGGuiComponent().getEnabled() && (!getXPGGuiComponent().getLocked()));
    }

      getTextField().setUpdateNonEditablLandF(false);
      setEditable(enabled);
    if (getTextLabel() != null) {
      // " (Auto)" marks a propagated value that cannot be overridden, which matches the
      // non-editable case above.
      if (_param.getXMLParam().isPropagated() && (!canOverrideByBDOrXgui())) {
        _label.setText(getXPGGuiComponent().getDisplayName() + " (Auto)");
      } else {
        _label.setText(getXPGGuiComponent().getDisplayName());
      }
    }
    
	PSSJUtils.setModificationBorder(this, _param, defaultBorder);
  }
  
  private boolean canOverrideByBDOrXgui() {
    return _param.canOverrideByBDOrXgui();
  }
  
  /**
   * Focus loss commits the text only when the model asks for focus-out handling.
   */
  public void focusLost(FocusEvent arg0) {
	  if (_model.handleFocusOutEvents()) {
		  updateParamValue();
	  }
  }

  public void updateParamValue() {
	HACGCParameter xmlparam = getXPGGuiComponent().getXmlData(getXPGGuiComponent().getName());

    if (xmlparam != null) {
		// Is this a new value? If not just return here
		if (getText().compareTo(xmlparam.getCurrentValue())!=0) {
    		// Writing only changed text avoids a model update, and the listener callbacks that
    		// follow it, when the user just tabs through the field.
    		_model.setParamValue(getXPGGuiComponent().getName(), getText());
    	} 
	} 
  }

  public void focusGained(FocusEvent paramFocusEvent) {
  }

  @Override  
	public void actionPerformed(ActionEvent paramActionEvent) {
  }

  /**
   * The UUID is the GUI parameter's name; it is null only when no parameter is bound.
   */
  public String getUUID () {
    return _param != null ? _param.getName() : null;
  }
}
