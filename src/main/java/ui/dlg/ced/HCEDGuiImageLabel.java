/*
 * Shows an image from the template directory as a fixed-size label in a dialog and keeps it in
 * step with broker events. The constructor subscribes to update and reset events from
 * HTclEventBroker and to UserPreferences events, then loads the image once. An update event
 * reloads the image and the tooltip. A reset event, or a preferences event of type 297,
 * unsubscribes from both sources. addControl puts the inner label into the layout, not this panel.
 */
package ui.dlg.ced;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

import ui.data.coregen.xpegua.HACGCJUtils;
import ui.frmwork.HCEDGuiImage;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.icon.HSVGImageLoader;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

public class HCEDGuiImageLabel extends HPanel implements HCEDControl, ActionListener, HTclEventListener, HEventListener {

  HCEDGuiImage _param;
  private HLabel          _label = new HLabel();
  private HCEDTemplate    m_template;
  
  /**
   * Listeners are registered before update() runs, and update dereferences both _param and
   * m_template, so neither may be null.
   */
  public HCEDGuiImageLabel(HCEDTemplate template, HCEDGuiImage param){
    _param = param;
    m_template = template;
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_UPDATE_GUI_ELEMENT, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.CED_RESET_GUI_ELEMENT, null, this);
    UserPreferences.sharedInstance().addEventListener(this);
    update();
  }
  
  @Override
  public void actionPerformed(ActionEvent e)  {
  }

  @Override
  public void addControl(HCEDGuiParamComponents vInnerComps,
      boolean bVertical, boolean bRow, boolean bIndent, String constraints,
      String szVerticalConstraints, String szIndentConstraints) {
    // The label becomes a page cell with span factor 1, placed as a row when either row or
    // vertical layout is requested.
    vInnerComps.add(new HCEDGuiComponent(_label, (bRow||bVertical), false, 0, 1, true));
  }

  @Override
  public String getUUID() { return _param != null ? _param.getName() : null; }

  @Override
  public void update() { 
    // The path is resolved against the template directory. A name ending in "svg" (case-sensitive)
    // is rasterised at the parameter's width and height; any other file is loaded as an ImageIcon
    // and scaled to that size.
    String filepath = _param.getImagePath();
    filepath = HFileUtils.appendFileSeparator(m_template.getDirectory())+filepath;
    if (filepath.endsWith("svg")) {
      try {
        URL url = new File(filepath).toURI().toURL();
        if (url != null) {
          Image image = HSVGImageLoader.loadSVG(url, _param.getWidth(), _param.getHeight());
          if (image!=null) {
            _label.setIcon(new ImageIcon(image));
            _label.setPreferredSize(new Dimension(_param.getWidth(), _param.getHeight()));
          }
        }
      } catch (Exception e) {
        e.printStackTrace();        
      }
    } else {
      ImageIcon icon = new ImageIcon(filepath);
      ImageIcon scaledImage = HIcon.scale(icon, _param.getWidth(), _param.getHeight());
      _label.setIcon(scaledImage);
      _label.setPreferredSize(new Dimension(_param.getWidth(), _param.getHeight()));
    }
  }

  @Override
  public void updateToolTip() {
    // The tooltip goes on this panel as wrapped HTML. When Strings.isValid rejects the text, the
    // tooltip is cleared.
    if (Strings.isValid(_param.getTooltip()))
      setToolTipText("<html> "+HACGCJUtils.formatedStr(this, _param.getTooltip())+" </html>");
    else
      setToolTipText(null);
  }

  /**
   * @see ui.frmwork.event.HTclEventListener#handleTclEvent(ui.frmwork.event.HTclEvent)
   */
  @Override
  public void handleTclEvent(HTclEvent event) {
    RDITclEventType type = (RDITclEventType)event.getType();
    switch(type) {
    case CED_UPDATE_GUI_ELEMENT:
      update();
      updateToolTip();
      break;
    case CED_RESET_GUI_ELEMENT:
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      UserPreferences.sharedInstance().removeEventListener(this);
      break;
    default:
      break;
    }
  }
  
  /**
   * @see ui.frmwork.event.HEventListener#handleEvent(ui.frmwork.event.HEvent)
   */
  @Override
  public void handleEvent(HEvent event) {
    if (event.getType() == 297) {
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      UserPreferences.sharedInstance().removeEventListener(this);
    }
  }
  
}
