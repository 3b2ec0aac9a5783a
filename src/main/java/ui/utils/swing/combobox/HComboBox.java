/*
 * A Swing combo box that gets its name and tooltip from an HResource, draws items with an inner
 * styled renderer, and keeps disabled HComboItem entries from becoming the selection. Every
 * constructor ends in _init, which installs the selection-guarding action listener, the renderer,
 * a text-field editor and the resource, and then registers the box for STR. Adding an item widens
 * the prototype display value through HComboBoxUtils, and removing all items resets it. The popup,
 * its scroll pane, viewport and list are reached through the UI's first accessible child, so the
 * list-based helpers and the STR listeners depend on the popup having been created.
 */
package ui.utils.swing.combobox;

import com.jidesoft.combobox.ProcessKeyBinding;
import com.jidesoft.list.StyledListCellRenderer;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.swing.Action;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HLabelUtils;
import ui.utils.swing.list.HListUtils;
import ui.utils.swing.text.HTextField;

public class HComboBox extends JComboBox implements iResourceComponent, iSTRComponent
{
   /**
    * Stays true except while a label from getLabelForComboBox is processing a key event; only
    * while it is false does requestFocus also open the popup.
    */
   private boolean m_blockPopup = true;
   /**
    * When true, fireItemStateChanged drops item events, but the selection itself still changes.
    */
   private boolean m_blockItemEvents = false;
   /**
    * Set by initSTRComponentListener and run later on the event thread after a mouse press on a
    * list row with a non-null selected value.
    */
   public Runnable m_strRunnable;
   public HResource m_resource;
   /**
    * The label-like component tied to this box; when it is a JLabel, its text is passed on through
    * HLabelUtils.processSetLabelFor.
    */
   public Component m_sharedComp;
   private Integer m_preferredWidth;

   public HComboBox( String name, HComboItem[] items, HResource resource )
   {
      // The array and Vector constructors of JComboBox build the model directly without calling
      // addItem, so these items do not widen the prototype display value.
      super( items );
      _init( name, resource );
   }

   public HComboBox( String name, Vector items, HResource resource )
   {
      super( items );
      _init( name, resource );
   }

   public HComboBox( String name, Object[] items, HResource resource )
   {
      super( items );
      _init( name, resource );
   }

   public HComboBox( Object[] items, HResource resource )
   {
      super( items );
      _init( null, resource );
   }


   public HComboBox( Iterator iter, HResource resource )
   {
      // Items are added through the overridden addItem before _init runs, so each one updates the
      // prototype, and the listener created in _init takes the resulting selection as its starting
      // item.
      while( iter.hasNext() )
      {
         addItem( iter.next() );
      }
      _init( null, resource );
   }

   public HComboBox( String name, Iterator iter, HResource resource )
   {
      while( iter.hasNext() )
      {
         addItem( iter.next() );
      }
      _init( name, resource );
   }

   public HComboBox( String name, HResource resource )
   {
      super( new DefaultComboBoxModel() );
      _init( name, resource );
   }


   public HComboBox( HResource resource )
   {
      this( "", resource );
   }

   public HComboBox( String name, String[] names, HResource resource )
   {
      // The items are added after _init, so each goes through addItem once the listener, renderer
      // and editor are already installed.
      this( name, resource );
      for( String name1 : names )
      {
         addItem( name1 );
      }
   }

   public HComboBox( Vector items, HResource resource )
   {
      this( "", resource );
      for( Object item : items )
      {
         addItem( item );
      }
   }


   public boolean hasValue( String item )
   {
      // Matches by toString through getIndex, not by equals, so an HComboItem is found by the text
      // of its wrapped object.
      return getIndex( item ) != -1;
   }
   
   public boolean isTextFieldClearable()
   {
      // Returns false when there is no editor or its component is not an HTextField.
      ComboBoxEditor editor = getEditor();
      Component c = editor != null ? editor.getEditorComponent() : null;
      return c instanceof HTextField && ((HTextField) c).isClearable();
   }
   
   public HTextField getTextField()
   {
      ComboBoxEditor editor = getEditor();
      Component c = editor != null ? editor.getEditorComponent() : null;
      return c instanceof HTextField ? (HTextField) c : null;
   }
   
   public void setTextFieldClearable( boolean b )
   {
      ComboBoxEditor editor = getEditor();
      Component c = editor != null ? editor.getEditorComponent() : null;
      // The editor installed by _init supplies an HComboBoxTextField; any other HTextField editor
      // is handled too, and any other component is left as it is.
      if( c instanceof HComboBoxTextField )
      {
         ((HComboBoxTextField) c).setClearable( b );
      }
      else if( c instanceof HTextField )
      {
         ((HTextField) c).setClearable( b );
      }
   }
   
   public void setItems( Iterator iter )
   {
      // clear resets the prototype to a short value first, so the popup width afterwards follows
      // only the new items added below.
      clear();
      while( iter.hasNext() )
      {
         addItem( iter.next() );
      }
   }


   public String getSelectedValue()
   {
      // A String selection is returned as is and any other object as its toString; returns null
      // when nothing is selected.
      return getSelectedItem() instanceof String
            ? (String) getSelectedItem()
            : getSelectedItem() != null
                  ? getSelectedItem().toString()
                  : null;
   }
   

   //-------initialization-------

   private void _init( String name, HResource resource )
   {
      // Each step matters: the name is set before setResource so the resource's enum name is used
      // only as a fallback, the listener records the selection present at this point, and
      // installListeners runs last so that STR registration sees a fully built box.
      setEditable( false );
      setMaximumRowCount( 10 );
      if( Strings.isValid( name ) )
      {
         setName( name );
      }
      addActionListener( new HComboListener( this ) );
      setRenderer( new HComboRenderer() );
      setEditor( new HComboBoxEditor( resource ) );
      setResource( resource );
      installListeners();
   }


   @Override public void updateUI()
   {
      super.updateUI();
   }

   
   /**
    * Empty hooks called by HComboListener and the STR listeners; subclasses override them to react
    * to selection, mouse or Enter key events.
    */
   protected void processActionEvent( ActionEvent e ) {}

   protected void processMousePressedEvent( MouseEvent e ) {}

   protected void processMouseReleasedEvent( MouseEvent e ) {}

   protected void processKeyPressedEvent( KeyEvent e ) {}

   protected void processKeyReleasedEvent( KeyEvent e ) {}


   public void setDefaultBackground( Color color )
   {
      setBackground( color );
   }

   public void setDefaultForeground( Color color )
   {
      setForeground( color );
   }

   /**
    * Adds an item to the item list. This method works only if the JComboBox uses
    * a mutable data model. and it updates prototypeDisplayValue. The prototypeDisplayValue setting
    * is to make the popup wider since Combobox doesn't allow this.
    *
    * @param o the item that to be added.
    * @see #removeItem
    */
   @Override
   public void addItem( Object o )
   {
      // The prototype is updated before the item reaches the model.
      updatePrototypeDisplayValue( o );
      super.addItem( o );
   }

   /**
    * Update the prototypeDisplayValue.
    *
    * @param o the prototype display value which will be used.
    */
   public void updatePrototypeDisplayValue( Object o )
   {
      HComboBoxUtils.updatePrototypeDisplayValue( this, o );
   }

   /**
    * Validates the given value against the model.
    *
    * @param value the value to validate.
    * @return true if the value is present in the model, false otherwise.
    */
   protected boolean validateValueForNonEditable( Object value )
   {
      // Scans the model with value.equals, so value must not be null; returns on the first match.
      boolean found = false;
      if( dataModel.getSize() != -1 )
      {
         for( int i = 0; i < dataModel.getSize(); i++ )
         {
            if( value.equals( dataModel.getElementAt( i ) ) )
            {
               found = true;
               return found;
            }
         }
      }
      else
      {
         found = true;
      }

      return found;
   }


   /**
    * Sets the width of the Combo Box
    * @param preferredWidth
    */
   public void setPreferredWidth( int preferredWidth )
   {
      // Keeps the current preferred height and replaces only the width, e.g. preferred 120x24 with
      // setPreferredWidth(200) gives 200x24; once set, the preferred size no longer follows
      // content changes.
      Dimension dim = super.getPreferredSize();
      super.setPreferredSize( new Dimension( preferredWidth, dim.height ) );
   }

   //-------property setters-------

   /**
    * Removes all items from the item list and resets the prototype display value.
    */
   @Override
   public void removeAllItems()
   {
      removeAllItems( true );
   }

   public void clear()
   {
      removeAllItems();
   }

   /**
    * Removes all items from the item list. If the following parameter is true, this method
    * resets the prototype display value to a short default value first.
    *
    * @param updatePrototypeDisplayValue if true, it will update prototype display value.
    */
   public void removeAllItems( boolean updatePrototypeDisplayValue )
   {
      if( updatePrototypeDisplayValue )
      {
         // A short placeholder prototype, so that items added later set the width again instead of
         // an earlier long item.
         setPrototypeDisplayValue( "AAAA" );
      }
      super.removeAllItems();
   }

   @Override
   public int getItemCount()
   {
      return getModel().getSize();
   }
   
   @Override
   public Object getItemAt( int i )
   {
      return getModel().getElementAt( i );
   }
   
   @Override
   public void setSelectedItem( Object anObject )
   {
      // For a non-editable box a null selection is ignored and the current selection stays.
      if( anObject == null && !isEditable() )
      {
         //no sense to try resetting to null
         return;
      }

      // A disabled HComboItem is swapped for the current selection, so super re-selects what was
      // already selected and the disabled item never becomes selected.
      if( anObject instanceof HComboItem )
      {
         HComboItem item = (HComboItem) anObject;
         if( !item.isEnabled() )
         {
            anObject = getSelectedItem();
         }
      }

      super.setSelectedItem( anObject );
   }

   public void setSelectedValue( String val )
   {
      // Goes through the override above, so the null and disabled-item checks apply here as well.
      setSelectedItem( val );
   }

   public HIcon getIconForObject( Object value )
   {
      // Returns no icon by default, so the renderer clears the icon for every row; subclasses
      // return an HIcon to show one.
      return null;
   }
   
   public String getCaption( Object value )
   {
      //subclass as needed to return appropriate text caption for given object
      return value == null ? "" : value.toString();
   }
   
   public String getSelectedCaption( Object value )
   {
      //subclass as needed to return appropriate text caption for given object
      return getCaption( value );
   }
   
   @Override
   public void setToolTipText( String tip )
   {
      // An Action with a LONG_DESCRIPTION overrides any given tip; otherwise a null tip falls back
      // to the resource description, and either result passes through processToolTipText.
      if( getAction() != null &&  getAction().getValue(Action.LONG_DESCRIPTION) != null )
      {
         //Action has LONG_DESCRIPTION so display it instead in tooltip:
         tip = HToolTipUtils.generateDetailedToolTipText( getAction() );
      }
      else if( tip == null && m_resource != null )
      {
         //no explicit tip given and resource present, use resource description:
         tip = m_resource.getDescription();
      }

      super.setToolTipText( HToolTipUtils.processToolTipText( tip ) );
   }

   //-------resource-------

   public void setResource( HResource resource )
   {
      // Assigned before setToolTipText runs so that its null-tip fallback can already see the
      // resource.
      m_resource = resource;
      if( resource != null )
      {
         setToolTipText( resource.getDescription() );
         // The resource's enum name fills the name only when no valid name has been set.
         if( !Strings.isValid( getName() ) )
         {
            setName( resource.getEnumName() );
         }
      }
   }

   @Override public HResource getResource()
   {
      return m_resource;
   }

   @Override public void setName( String name )
   {
      super.setName( name );
   }
   
   public void setSharedComponent( Component labelForComp )
   {
      m_sharedComp = labelForComp;
      // The instanceof test alone already rules out null.
      if( labelForComp != null && labelForComp instanceof JLabel )
      {
         HLabelUtils.processSetLabelFor( this, ((JLabel)m_sharedComp).getText() );
      }
   }

   public Component getLabelComponent()
   {
      return m_sharedComp;
   }

   public boolean hasName()
   {
      return Strings.isValid( getName() );
   }

   protected boolean showIcon()
   {
      return false;
   }


   public boolean containsItem( Object o )
   {
      // Null entries are skipped, and item.equals(o) is used, so an HComboItem wrapping "x"
      // matches containsItem("x").
      for( int i = 0; i < getItemCount(); i++ )
      {
         Object item = getItemAt( i );
         if( item == null )
         {
            continue;
         }
         if ( item.equals( o ) )
         {
            return true;
         }
      }
      return false;
   }

   public int getIndex( String value )
   {
      // Positions are counted over getAllItems, whose set drops repeated items, so the result
      // equals the model index only when items are distinct; e.g. with model [a, a, b], "b" gives
      // 1.
      Collection<Object> items = getAllItems();
      int count = 0;
      for (Object item : items) {
         if (item.toString().equals(value)) {
            return count;
         }
         count++;
      }
      return -1;
   }

   public Collection<Object> getAllItems()
   {
      int count = getItemCount();
      // A LinkedHashSet keeps model order but merges items that are equal by equals and hashCode.
      LinkedHashSet<Object> listItems = new LinkedHashSet<Object>( count );
      for( int i = 0; i < count; i++ )
      {
         listItems.add( getItemAt( i ) );
      }

      return listItems;
   }

   public <T> Collection<T> filterItemsByType( Class<T> type )
   {
      int count = getItemCount();
      LinkedHashSet<T> filteredItems = new LinkedHashSet<T>( count );
      Object listItem;

      for( int i = 0; i < count; i++ )
      {
         // Only items for which type.isInstance is true are kept, in model order; null entries
         // never pass.
         if( type.isInstance( listItem = getItemAt( i ) ) )
         {
            filteredItems.add( type.cast(listItem) );
         }
      }

      return filteredItems;
   }

   @Override
   /*
    * re-try to display popup when JComboBox gets focus.
    */
   public void requestFocus()
   {
      // Focus is requested first, and the popup opens only while m_blockPopup is false, which
      // happens only inside a key event of the label from getLabelForComboBox.
      super.requestFocus();
      if( !m_blockPopup )
      {
         showPopup();
      }
   }

   /*
    * If a mnemonic or label is associated with the JComboBox, the popup would show when the label passes
    * focus on. The popup stays blocked except while the label processes a key event.
    */
   /**
    * <p>This method returns a label which is associated with the JComboBox, it can prevent the popup menu
    * from firing up when focus is gained with mnemonic.</p>
    *
    * @param text  JLabel text
    * @param alignment JLabel alignment
    * @return the JLabel instance which is associated with the JComboBox.
    */
   public HLabel getLabelForComboBox( String text, int alignment )
   {
      HLabel label = new HLabel( text, alignment )
      {
         @Override protected void processKeyEvent( KeyEvent e )
         {
            // The flag is opened just around the label's own key handling, so a focus transfer
            // triggered by that key, such as a mnemonic, reaches requestFocus with the popup
            // unblocked.
            m_blockPopup = false;
            super.processKeyEvent( e );
            m_blockPopup = true;
         }
      };
      label.setLabelFor( this );
      return label;
   }

   /*
    * Calling blockItemEvents(true) would disable firing of ItemEvents on this combobox.
    */

   protected boolean areItemEventsBlocked()
   {
      return m_blockItemEvents;
   }

   protected void blockItemEvents( boolean blockEvents )
   {
      m_blockItemEvents = blockEvents;
   }

   @Override
   protected void fireItemStateChanged( ItemEvent e )
   {
      // While blocked, listeners receive no ItemEvent, although the model selection still changes.
      if( !areItemEventsBlocked() )
      {
         super.fireItemStateChanged( e );
      }
   }

   public Component findNextFocus()
   {
      // Works from the current keyboard focus owner, not from this box; returns null when nothing
      // has focus or there is no focus cycle root.
      Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      Container root = c == null ? null : c.getFocusCycleRootAncestor();
      if( root != null )
      {
         FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
         Component nextFocus = policy.getComponentAfter( root, c );
         if( nextFocus == null )
         {
            // At the end of the cycle the policy can give null, so the root's default component is
            // used instead.
            nextFocus = policy.getDefaultComponent( root );
         }
         return nextFocus;
      }
      return null;
   }


   public Component findPrevFocus()
   {
      Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      Container root = c == null ? null : c.getFocusCycleRootAncestor();
      if( root != null )
      {
         FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
         Component prevFocus = policy.getComponentBefore( root, c );
         if( prevFocus == null )
         {
            // Mirrors findNextFocus: with nothing before the owner, the root's default component
            // is returned.
            prevFocus = policy.getDefaultComponent( root );
         }
         return prevFocus;
      }
      return null;
   }





   /**
    * Returns the Swing PopupMenu containing the viewport with the combo box list.
    * May be null until the combo box has been rendered on screen, until and while
    * it is showing.  The popup menu will have one component, a Swing JScrollPane,
    * that will have a single component, a Swing JViewport.
    * @return the PopupMenu or null
    */
   public JPopupMenu getPopupMenu()
   {
      // The popup is the UI's first accessible child; anything else, including no child yet,
      // yields null.
      Object comp = getUI().getAccessibleChild( this, 0 );
      return comp instanceof JPopupMenu ? (JPopupMenu)comp : null;
   }

   /**
    * Returns the Swing ScrollPane containing the viewport with the combo box list.
    * May be null until the combo box has been rendered on screen, until and while
    * it is showing.
    * @return the scroll pane or <code>null</code>
    */
   public JScrollPane getScrollPane()
   {
      JPopupMenu popupMenu = getPopupMenu();
      if( popupMenu == null )
      {
         return null;
      }

      // Relies on the popup's first child being the JScrollPane described above.
      return (JScrollPane) popupMenu.getComponent( 0 );
   }

   public JViewport getViewport()
   {
      JScrollPane sp = getScrollPane();
      if( sp == null )
      {
         return null;
      }
      return sp.getViewport();
   }

   /**
    * Returns the Swing List containing the combo box list.
    * @return the List or null if it cannot be found
    */

   public JList getList()
   {
      // Returns null until the UI exposes a ComboPopup as its first accessible child.
      Accessible a = getUI().getAccessibleChild( this, 0 );
      if( a instanceof ComboPopup )
      {
         return ((ComboPopup) a).getList();
      }
      return null;
   }

   public int getFirstVisibleIndex()
   {
      // Needs the popup list to exist; the index is the row under the top-left corner of the
      // list's visible area.
      JList list = getList();
      Rectangle rect = list.getVisibleRect();
      return list.locationToIndex( rect.getLocation() );
   }

   public int getLastVisibleIndex()
   {
      // Assumes a full page of getMaximumRowCount rows, e.g. first visible 5 with 10 rows gives
      // 14, even if fewer items exist.
      return getFirstVisibleIndex() + getMaximumRowCount() - 1;
   }

   public int getListCellHeight()
   {
      JList list = getList();
      // Uses the bounds of row 0, so the list needs at least one item.
      return (int) list.getUI().getCellBounds( list, 0, 0 ).getHeight();
   }

   public void ensureVisible( int index )
   {
      JList list = getList();
      // Needs the popup list to exist; the scrolling is done by HListUtils.scrollToIndex.
      HListUtils.scrollToIndex( list, index );
   }

   @Override
   public void addNotify()
   {
      // Runs after the peer is created so that the component hierarchy can be searched for a
      // shared label.
      super.addNotify();

      //finds label for us:
      if( m_resource == null && !Strings.isValid( getName() ) )
      {
         // Only for a box with neither a resource nor a valid name: an HResource found is stored
         // directly, without the tooltip and name steps of setResource, and anything else is taken
         // as label text.
         Object label = ComponentFinder.findSharedLabelInfo( this );
         if( label instanceof HResource )
         {
            m_resource = (HResource) label;
         }
         else
         {
            HLabelUtils.processSetLabelFor( this, (String)label );
         }
      }
   }

   /**
    * The renderer and the selection guards check these flags on any item that implements this
    * interface, not only on HComboItem.
    */
   public interface CanEnable
   {
      public void setEnabled( boolean enabled );

      public boolean isEnabled();

      public boolean isInvalid();
   }


   //=========================================================================================================================
   public static class HComboItem implements CanEnable
   {
      /**
       * The wrapped value; toString and hashCode delegate to it, so it must not be null for those.
       */
      Object obj;
      boolean isEnable;
      boolean isInvalid;

      public HComboItem( Object obj, boolean isEnable, boolean isInvalid )
      {
         this.obj = obj;
         this.isEnable = isEnable;
         this.isInvalid = isInvalid;
      }

      public HComboItem( Object obj, boolean isEnable )
      {
         this( obj, isEnable, false );
      }

      public HComboItem( Object obj )
      {
         this( obj, true );
      }


      @Override
      public boolean isEnabled()
      {
         return isEnable;
      }

      @Override
      public boolean isInvalid()
      {
         return isInvalid;
      }

      @Override
      public void setEnabled( boolean val )
      {
         isEnable = val;
      }

      public void setInvalid( boolean val )
      {
         isInvalid = val;
      }

      @Override
      public String toString()
      {
         return obj.toString();
      }

      public Object getObject()
      {
         return obj;
      }

      public int hashCode()
      {
         int hashCode = 17;
         // 31 * 17 plus the wrapped hash, e.g. a wrapped hash of 5 gives 532.
         hashCode = 31 * hashCode + obj.hashCode();
         return hashCode;
      }

      public boolean equals( Object obj )
      {
         // Identity with the wrapped object is tested first, so two null wrapped values also count
         // as equal.
         if( obj == this.obj )
         {
            return true;
         }
         else if( obj == null || this.obj == null )
         {
            return false;
         }
         else if( obj instanceof HComboItem )
         {
            // Another HComboItem is compared by wrapped objects, and any other value is compared
            // directly against the wrapped object, so an item equals its raw value.
            return this.obj.equals( ((HComboItem) obj).getObject() );
         }
         return this.obj.equals( obj );
      }
   }


   //=========================================================================================================================
   private static class HComboListener implements ActionListener
   {
      HComboBox m_combo;
      /**
       * The last selection this listener accepted, starting with the selection present when _init
       * ran.
       */
      Object m_currentItem;

      HComboListener( HComboBox combo )
      {
         m_combo = combo;
         m_currentItem = combo.getSelectedItem();
      }

      @Override
      public void actionPerformed( ActionEvent e )
      {
         Object tempItem = m_combo.getSelectedItem();
         if( tempItem instanceof HComboItem )
         {
            // The new selection is kept when there was no earlier item, when it is the same item,
            // or when it is enabled; otherwise the earlier item is selected again.
            if( m_currentItem == null || tempItem.equals( m_currentItem ) || ((CanEnable) tempItem).isEnabled() )
            {
               m_currentItem = tempItem;
            }
            else
            {
               m_combo.setSelectedItem( m_currentItem );
            }
         }
         else
         {
            // Any selection that is not an HComboItem is always accepted.
            m_currentItem = tempItem;
         }
         // The hook is called after the bookkeeping, including when a disabled item was just
         // reverted.
         m_combo.processActionEvent( e );
      }
   }


   //=========================================================================================================================
   public class HComboRenderer extends StyledListCellRenderer
   {
      public HComboRenderer()
      {
         setLineWrap( false );
         setBorder( new HEmptyBorder( 3, 3, 3, 3 ) );
         // The icon-text gap is read from the UIManager key "HLabel.iconTextGap", so the look and
         // feel supplies it.
         setIconTextGap( UIManager.getInt( "HLabel.iconTextGap" ) );
      }

      private Color getComboBoxBackground()
      {
         //better late than never: re-check what this is at render time!
         return HComboBox.this.getBackground();
      }

      private Color getComboBoxForeground()
      {
         //better late than never: re-check what this is at render time!
         return HComboBox.this.getForeground();
      }

      @Override
      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean isCellHasFocus )
      {
         //Super's Forced Opaque check:
         if( index >= 0 )
         {
            setOpaque( isSelected );
         }
         else
         {
            setOpaque( false );
         }
         Color bg = getComboBoxBackground();
         // Falls back to the list background when the combo has no background.
         if( bg == null )
         {
            bg = list.getBackground();
         }


         // The base colors are chosen in this order: selection, then enabled combo, then disabled
         // combo.
         if( isSelected )
         {
            setBackground( list.getSelectionBackground() );
            setForeground( list.getSelectionForeground() );
         }
         else if( HComboBox.this.isEnabled() )
         {
            setBackground( bg );
            setForeground( list.getForeground() );

            // The closed display takes the combo's foreground when it has one, instead of the
            // list's.
            if( index < 0 && getComboBoxForeground() != null )
            {
               setForeground( getComboBoxForeground() );
            }
         }
         else
         {
            setForeground( UIManager.getColor( "Label.disabledForeground" ) );
            setBackground( UIManager.getColor( "ComboBox.disabledBackground" ) );
         }

         //if the value can be enabled use its enablement state:
         if( value instanceof CanEnable )
         {
            if( !((CanEnable) value).isEnabled() )
            {
               setBackground( UIManager.getColor( "ComboBox.disabledBackground" ) );
               setForeground( UIManager.getColor( "Label.disabledForeground" ) );
            }
            else if( ((CanEnable) value).isInvalid() )
            {
               setForeground( Color.red );
            }
            else
            {
               setForeground( list.getForeground() );
            }
         }

         setIcon( HIcon.ADD.getIcon() );

         // Action values show their SMALL_ICON and NAME and skip the caption and icon lookup.
         if( value instanceof Action )
         {
            //Action:
            Action action = (Action) value;
            setIcon( (Icon) action.getValue( Action.SMALL_ICON ) );
            setFont( list.getFont() );
            setText( (String) action.getValue( Action.NAME ) );
         }
         else
         {
            String caption;
            // index < 0 marks the closed display, which takes its text from getSelectedCaption.
            if( index < 0 )
            {
               caption = HComboBox.this.getSelectedCaption( value );
            }
            else
            {
               caption = HComboBox.this.getCaption( value );
            }

            setFont( list.getFont() );
            setText( caption );
            // Runs after setText because the styling is based on the text just set.
            customizeStyledLabel( list, value, index, isSelected, isCellHasFocus );

            HIcon hicon = null;
            if( value != null )
            {
               hicon = HComboBox.this.getIconForObject( value );
            }

            if( hicon != null )
            {
               // The small or disabled icon follows the combo's enabled state, not the item's.
               if( HComboBox.this.isEnabled() )
               {
                  setIcon( hicon.getSmallIcon() );
               }
               else
               {
                  setIcon( hicon.getSmallDisabledIcon() );
               }
            }
            else
            {
               setIcon( null );
            }
         }
         return this;
      }

      @Override protected void customizeStyledLabel( JList list, Object value, int index, boolean isSelected, boolean isCellHasFocus )
      {
         // Style ranges are cleared first because this renderer is reused for every row.
         clearStyleRanges();
         String str = getText();
         if( str != null )
         {
            setText( str );
            // Text with a "(" has its parenthesised part grayed by SwingUtils, but not on a
            // selected row; the superclass styling is used only when there is no text.
            if( str.contains("(") && !isSelected )
            {
               SwingUtils.setTextInParensGray( this );
            }
         }
         else
         {
            super.customizeStyledLabel( list, value, index, isSelected, isCellHasFocus );
         }
      }
   }

   //=========================================================================================================================
   private class HComboBoxEditor implements ComboBoxEditor
   {
      HTextField m_textField;

      private HComboBoxEditor( HResource resource )
      {
         // One text field per editor; it carries the same resource as the combo.
         m_textField = new HComboBoxTextField( resource );
      }

      /**
       * Listeners offered by the combo UI are dropped, so the text field reports no actions
       * through this editor.
       */
      public void addActionListener( ActionListener l )
      {
         //Nothing to do
      }

      public Component getEditorComponent()
      {
         return m_textField;
      }

      public Object getItem()
      {
         // Returns the raw text String, not the model item; updateSelection compares this text
         // with the selected item.
         return m_textField.getText();
      }

      public void removeActionListener( ActionListener l )
      {
         //Nothing to do
      }

      public void selectAll()
      {
         m_textField.selectAll();
      }

      public void setItem( Object anObject )
      {
         // Null values leave the previous text in place.
         if( anObject == null || anObject.toString() == null || m_textField == null )
         {
            return;
         }
         // The text is replaced only when it differs, and the caret then moves to the end of the
         // new text.
         if( !anObject.toString().equals( m_textField.getText() ) )
         {
            m_textField.setText( anObject.toString() );
            m_textField.setCaretPosition( m_textField.getText().length() );
         }
      }
   }

   //=========================================================================================================================
   private class HComboBoxTextField extends HTextField implements ProcessKeyBinding
   {
      private boolean m_preventSelectAll = false;

      public HComboBoxTextField( HResource resource )
      {
         super( resource );
         // Made transparent, for Synthetica as well through its client property, so the combo
         // background shows behind the text.
         setOpaque( false );
         putClientProperty( "Synthetica.opaque", Boolean.FALSE );
         // The field's original insets are saved once here; the replacement border paints nothing
         // and uses them only for spacing.
         final Insets borderInsets = getBorder().getBorderInsets( this );
         setBorder( new Border()
         {
            @Override public void paintBorder( Component c, Graphics g, int x, int y, int width, int height )
            {
               // Do nothing
            }

            @Override public Insets getBorderInsets( Component c )
            {
               Insets insets;
               // Make sure top and bottom add up to keep text centered but let the text field extend until the top
               // of the ComboBox border. Furthermore leave some spacing between the drop button and the text field.
               Insets margin = ((HTextField) c).getMargin();
               Insets comboBorderInsets = HComboBox.this.getBorder().getBorderInsets( HComboBox.this );
               // Top and bottom are each reduced by the combo border inset but never below 0, e.g.
               // field top 4 with combo top 2 gives 2 and combo top 5 gives 0; margin.right adds
               // space before the arrow button.
               insets = new Insets( borderInsets.top < comboBorderInsets.top ? 0 : borderInsets.top - comboBorderInsets.top,
                                    borderInsets.left,
                                    borderInsets.bottom < comboBorderInsets.bottom ? 0 : borderInsets.bottom - comboBorderInsets.bottom,
                                    borderInsets.right + margin.right );
               return insets;
            }

            @Override public boolean isBorderOpaque()
            {
               return false;
            }
         } );
      }

      @Override
      public boolean processKeyBinding( KeyStroke ks, KeyEvent e, int condition, boolean pressed )
      {
         // Key bindings apply only while the field is visible and has width, so a hidden editor
         // does not consume keys.
         return isVisible() && getSize().width > 0 && super.processKeyBinding( ks, e, condition, pressed );
      }

      @Override
      protected void processEvent( AWTEvent e )
      {
         // commit edited text to the selection before handling the event
         if( !(e instanceof ComponentEvent) && isEditable() )
         {
            updateSelection();
         }
         super.processEvent( e );
      }

      public void selectAll()
      {
         if( !m_preventSelectAll )
         {
            super.selectAll();
         }
      }

      private void updateSelection()
      {
         // Compares the editor's text with the current selection and selects the text when they
         // differ.
         Object editedContent = HComboBox.this.getEditor().getItem();
         Object selectedObject = HComboBox.this.getSelectedItem();
         if( editedContent != null && !editedContent.equals( selectedObject ) )
         {
            // selectAll on this field is ignored during the selection change, so text being typed
            // is not highlighted.
            m_preventSelectAll = true;
            HComboBox.this.setSelectedItem( editedContent );
            m_preventSelectAll = false;
         }
      }

      public String getText()
      {
         // An editable field reads its Document directly; a BadLocationException gives null.
         if( isEditable() )
         {
            Document doc = getDocument();
            String txt;
            try
            {
               txt = doc.getText( 0, doc.getLength() );
            }
            catch( BadLocationException e )
            {
               txt = null;
            }
            return txt;
         }
         else
         {
            return super.getText();
         }
      }
   }


   // ********* iSTRComponent methods ********************************

   @Override public void initSTRComponentListener( Runnable r )
   {
      // The runnable is stored first, so updateSTRComponentListener can attach the mouse listener
      // later if the popup list does not exist yet; in that case the Enter key listener below is
      // not added either.
      m_strRunnable = r;

      JList list = getList();
      if( list == null )
      {
         return;
      }
      list.addMouseListener( new MouseAdapter()
      {
         @Override public void mousePressed( MouseEvent e )
         {
            // A press with no selected value is ignored; otherwise the hook runs and the runnable
            // is deferred with invokeLater so that it runs after the list has handled the
            // selection.
            if( list.getSelectedValue() == null )
            {
               return;
            }
            processMousePressedEvent( e );
            SwingUtilities.invokeLater( () -> m_strRunnable.run() );
         }

         @Override public void mouseReleased( MouseEvent e )
         {
            if( list.getSelectedValue() == null )
            {
               return;
            }
            processMouseReleasedEvent( e );
         }
      } );

      addKeyListener( new KeyAdapter()
      {
         @Override public void keyPressed( KeyEvent e )
         {
            // Only Enter is forwarded to the key hooks; each call of this method adds another set
            // of listeners.
            if( e.getKeyCode() == KeyEvent.VK_ENTER )
            {
               processKeyPressedEvent( e );
            }
         }

         @Override public void keyReleased( KeyEvent e )
         {
            if( e.getKeyCode() == KeyEvent.VK_ENTER )
            {
               processKeyReleasedEvent( e );
            }
         }
      } );
   }

   /**
    * Adds the STR mouse listener to the current popup list, if an STR runnable has been set.
    */
   public void updateSTRComponentListener()
   {
      // Does nothing before initSTRComponentListener has set the runnable or while there is no
      // popup list; it adds only the press handler, with no release or key handling.
      if( m_strRunnable == null )
      {
         return;
      }
      JList list = getList();
      if( list == null )
      {
         return;
      }
      list.addMouseListener( new MouseAdapter()
      {
         @Override public void mousePressed( MouseEvent e )
         {
            if( list.getSelectedValue() == null )
            {
               return;
            }
            processMousePressedEvent( e );
            SwingUtilities.invokeLater( () -> m_strRunnable.run() );
         }

      } );
   }

   @Override public String getRobotCommand()
   {
      // The select command text is built by HRobotUtils.generateSelectComboBoxCommand from this
      // box.
      return HRobotUtils.generateSelectComboBoxCommand( this );
   }


   protected void installListeners()
   {
      // Called last in _init, so every constructor registers the box with HSTRUtils.
      HSTRUtils.registerComponent( this );
   }
}
