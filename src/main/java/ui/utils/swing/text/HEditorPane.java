/*
 * An editor pane bound to an HResource, offering plain-text views of its content and a right-click
 * menu with copy and select all. Every constructor ends in init, which turns off honoring of
 * display properties, stores the resource and makes the pane opaque. The popup menu is rebuilt on
 * each request, with shortcuts taken from the shared shortcut manager. Tool tips are processed
 * together with the current text and resource.
 */
package ui.utils.swing.text;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

import org.jdesktop.swingx.JXEditorPane;

import ui.frmwork.TextObject;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

/**
 *
 * Editor pane bound to an HResource, with a copy / select all context menu.
 *
 */
public class HEditorPane
  extends JXEditorPane
  implements iResourceComponent,
             TextObject
{

  public String getRawText(){
    String cfg = getText();

    // Markup is stripped only when the text is detected as HTML; other text is returned as is.
    return Strings.isHtml(cfg) ? Strings.stripHtml(cfg) : cfg;
  }

  /**
   * Returns the editor's text as a list of strings
   */
  public List<String> getTextAsList(){
    String cfg = getText();

    // When the text fails Strings.isValid, a new empty list is returned without splitting.
    if (!Strings.isValid(cfg)) return new ArrayList<String>();
    
    return Strings.getAllLinesAsList(Strings.isHtml(cfg) ? Strings.stripHtml(cfg) : cfg, false, true);
  }

  /**
   * Sets the "JEditorPane.honorDisplayProperties" client property.
   */
  public void setHonorDisplayProperties( boolean honor ) {

    // Exceptions from setting the property are logged through HSystem and not rethrown to the
    // caller.
    try{
      putClientProperty( "JEditorPane.honorDisplayProperties",
          honor ? Boolean.TRUE: Boolean.FALSE );
    }catch( Exception e ){
      HSystem.out( "ERROR (HEditorPane): " + e.getMessage(), true );
    }
  }

  public HEditorPane( HResource obj ){
    super();

    init( obj );
  }

  public HEditorPane( String url, HResource obj )
  throws IOException{
    super(url);

    init( obj );
  }

  public HEditorPane( String type, String text, HResource obj ){
    super( type, text );

    init( obj );
  }

  public HEditorPane( URL url, HResource obj )
  throws IOException{
    super( url );

    init( obj );
  }

  public void setText( String text, HResource obj ){
    setText( text );

    // A null resource leaves the current one in place rather than clearing it.
    if( obj != null )
      setResource( obj );
  }

  @Override
  public void setOpaque( boolean opaque ) {
    super.setOpaque( opaque );
    // Mirrors the opacity into a Synthetica client property so that look and feel follows the
    // Swing flag.
    putClientProperty( "Synthetica.opaque", opaque );
  }

  // ===================================================================================================
  // ===================================================================================================
  //  PRIVATE
  // ===================================================================================================
  // ===================================================================================================

  private HResource m_resource;

  private void init( HResource obj ){
    setHonorDisplayProperties( false );

    // Assigned directly rather than through setResource, so construction sets no tool tip or name
    // from the resource.
    m_resource = obj;

    setOpaque( true );
  }

  @Override
  public JPopupMenu getComponentPopupMenu(){
    // Each call requests focus and builds a new popup, so the items reflect the pane's state at
    // the moment the menu is asked for.
    requestFocus();

    HMenuItem menuItem;
    HShortcutManager scmgr = HShortcutManager.sharedInstance();
    JPopupMenu popup = new HPopupMenu();

    String tip = "Copy";
    menuItem = new HMenuItem(new AbstractAction( tip, HIcon.COPY.getIcon()) {
    	// Evaluated whenever the item's enabled state is queried, so Copy is disabled while
    	// nothing is selected.
    	public boolean isEnabled() {
    		return HEditorPane.this.getSelectedText() != null;
    	}
      public void actionPerformed(ActionEvent e) {
      	HEditorPane.this.copy();
      }
    },
    RDIResource.HEditorPane_COPY);
    menuItem.setRequiresTcl(false);
    popup.add(menuItem);

    // The accelerator is copied only when the shortcut manager has one registered for the copy
    // command key.
    if (scmgr.getAccelerator( RDICommands.COPY.getKey() ) != null)
      menuItem.setAccelerator( scmgr.getAccelerator( RDICommands.COPY.getKey() ));

    tip = "Select All";
    menuItem = new HMenuItem(new AbstractAction( tip, HIcon.SELECT_ALL.getIcon()) {
      public void actionPerformed(ActionEvent e) {
      	HEditorPane.this.selectAll();
      }
    },
    RDIResource.HEditorPane_SELECT_ALL);
    menuItem.setRequiresTcl(false);
    popup.add(menuItem);

    // Select All looks up its shortcut under the resource's key, whereas Copy uses the command
    // key.
    if (scmgr.getAccelerator( RDIResource.HEditorPane_SELECT_ALL.getKey() ) != null)
      menuItem.setAccelerator( scmgr.getAccelerator( RDIResource.HEditorPane_SELECT_ALL.getKey() ));

    
    return popup;
  }

  @Override
  public void setToolTipText(String tip) {
    super.setToolTipText(
        HToolTipUtils.processToolTipText(tip, getText(), m_resource));
  }

  public void setResource(HResource obj) {
    // Stored before setToolTipText runs, so the processed tip sees the new resource.
    m_resource = obj;

    if (obj != null) {
      setToolTipText(obj.getDescription());

      if (!Strings.isValid(getName())) {
        setName(obj.getEnumName());
      }
    }
  }

  @Override
  public HResource getResource() {
    return m_resource;
  }

}
