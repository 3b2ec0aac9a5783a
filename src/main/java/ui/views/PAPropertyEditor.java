/*
 * Property editor for a project tab that also acts as a DesignLifetimeMgr object provider,
 * exposing the objects held in its table. init subscribes to application events and to Tcl
 * file-set and hardware SIO/VIO change events, installs a DataProvider that reads visible property
 * names and typed values through Tcl, and registers with DesignLifetimeMgr. cleanup stops the
 * delay timer and removes the application and manager registrations. Most events refresh
 * properties at once, but GT, GT-common and link changes go through a 2-second timer, and every
 * later event checks whether that timer has stopped. Removal methods switch off selection
 * broadcast while rows are taken out.
 */
package ui.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.data.DesignLifetimeMgr;
import ui.data.Selectable;
import ui.data.TclPropertyGuard;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.AttrSpecKVIter;
import ui.data.common.TclObject;
import ui.data.labtools.HardwareManager;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.project.Design;
import ui.resource.RDIResource;
import ui.utils.collection.couples.Pair;
import ui.utils.time.HSwingTimer;
import ui.views.propeditor.IDataProvider;
import ui.views.propeditor.PropertyEditor;
import ui.views.properties.tcl.TclDataProvider;

//------------------------------------------------------------------------------
// PAPropertyEditor
//------------------------------------------------------------------------------
public class PAPropertyEditor extends PropertyEditor implements DesignLifetimeMgr.ObjectProvider
{
   //---------------------------------------------------------------------------
   // Fields
   //---------------------------------------------------------------------------
   private HSwingTimer m_updateValuesTimer;
   
   //---------------------------------------------------------------------------
   // PAPropertyEditor
   //---------------------------------------------------------------------------
   public PAPropertyEditor( ProjectTab tab )
   {
      super( tab );
   }
   
   //---------------------------------------------------------------------------
   // init
   //---------------------------------------------------------------------------
   @Override
   protected void init( IDataProvider Unused )
   {
      PlanAhead.sharedInstance().addEventListener( this );

      HTclEventBroker.sharedInstance().addListener( RDITclEventType.FILE_SET_CHANGE, null, this );
      HTclEventBroker.sharedInstance().addListener( RDITclEventType.HW_SIO_GT_CHANGE, null, this, false );
      HTclEventBroker.sharedInstance().addListener( RDITclEventType.HW_SIO_GT_COMMON_CHANGE, null, this, false );
      HTclEventBroker.sharedInstance().addListener( RDITclEventType.HW_SIO_LINK_CHANGE, null, this, false );
      HTclEventBroker.sharedInstance().addListener( RDITclEventType.HW_SIO_LINKGROUP_CHANGE, null, this );
      HTclEventBroker.sharedInstance().addListener( RDITclEventType.HW_SIO_SCAN_CHANGE, null, this );
      HTclEventBroker.sharedInstance().addListener( RDITclEventType.HW_SIO_SWEEP_CHANGE, null, this );
      HTclEventBroker.sharedInstance().addListener( RDITclEventType.HW_VIO_PROBE_VALUE_CHANGE, null, this );
        
      // The parameter is ignored; the base init receives a DataProvider built on this tab's design
      // instead.
      super.init( new DataProvider() );

      // Registered only after the base init has run with the data provider.
      DesignLifetimeMgr.register( this );
   }
   
   //---------------------------------------------------------------------------
   // cleanup
   //---------------------------------------------------------------------------
   @Override
   public void cleanup()
   {
      // The timer is stopped and dropped before unregistering, so no delayed refresh is queued by
      // checkUpdateValuesTimer after cleanup.
      if( m_updateValuesTimer != null )
         m_updateValuesTimer.stop();
      
      m_updateValuesTimer = null;

      DesignLifetimeMgr.unregister( this );

      PlanAhead.sharedInstance().removeEventListener( this );
      super.cleanup();
   }
   
   //---------------------------------------------------------------------------
   // handleTclEvent
   //---------------------------------------------------------------------------
   @Override
   public void handleTclEvent( HTclEvent Event )
   {
      // && binds tighter than ||, so FILE_SET_CHANGE always triggers a refresh, while the
      // link-group, scan, sweep and probe types do so only when HardwareManager is not ignoring
      // object changes.
      if( ( Event.getType() == RDITclEventType.FILE_SET_CHANGE ) ||
         !HardwareManager.ignoreObjectChanges() && 
             ( ( Event.getType() == RDITclEventType.HW_SIO_LINKGROUP_CHANGE ) ||
               ( Event.getType() == RDITclEventType.HW_SIO_SCAN_CHANGE ) ||
               ( Event.getType() == RDITclEventType.HW_SIO_SWEEP_CHANGE ) ||
               ( Event.getType() == RDITclEventType.HW_VIO_PROBE_VALUE_CHANGE ) ) )
      {
         handleSetProperty();
      }
      
      // The same ignore flag gates these three types, which go to the delay timer rather than an
      // immediate refresh.
      if( !HardwareManager.ignoreObjectChanges() && 
             ( ( Event.getType() == RDITclEventType.HW_SIO_GT_CHANGE ) ||
               ( Event.getType() == RDITclEventType.HW_SIO_GT_COMMON_CHANGE ) ||
               ( Event.getType() == RDITclEventType.HW_SIO_LINK_CHANGE )    ))
      {
         // Delay the update of GT and link property values
         //
         startUpdateValuesTimer();
      }
      
      // Runs on every event: if a timer exists and reports that it is not running, it is dropped
      // and a refresh is queued. A delayed refresh is therefore applied only on an event that
      // arrives after the timer stops.
      checkUpdateValuesTimer();
      
      super.handleTclEvent( Event );

      // Refresh the GUI
      //
      if( SwingUtilities.isEventDispatchThread() )
      {
         // The GUI update runs only on the Swing event thread; events delivered on other threads
         // skip it.
         m_baseTab.getMainWindow().updateGUI();
      }
   }
   
   //---------------------------------------------------------------------------
   // startUpdateValuesTimer
   //---------------------------------------------------------------------------
   private void startUpdateValuesTimer()
   {
      if( m_updateValuesTimer == null )
      {
         // The timer is created with a 2000 delay on the first delayed event. Later events call
         // start only once it has stopped, so a running timer is not reset by further events.
         m_updateValuesTimer = new HSwingTimer( 2000, true, false, "Properties Editor Update Values Timer" );
      }
      else if( !m_updateValuesTimer.isRunning() )
      {
         m_updateValuesTimer.start();
      }
   }
   
   //---------------------------------------------------------------------------
   // checkUpdateValuesTimer
   //---------------------------------------------------------------------------
   private void checkUpdateValuesTimer()
   {
      if( ( m_updateValuesTimer != null ) && !m_updateValuesTimer.isRunning() )
      {
         // Cleared before queueing so the next GT or link event builds a fresh timer. The refresh
         // is deferred onto the event thread with invokeLater.
         m_updateValuesTimer = null;
         
         SwingUtilities.invokeLater(
            () ->
            {
               handleSetProperty();
            });
      }
   }

   //---------------------------------------------------------------------------
   // getComponentPopupMenu
   //---------------------------------------------------------------------------
   @Override
   public JPopupMenu getComponentPopupMenu()
   {
      super.getComponentPopupMenu();
      
      JPopupMenu menu = new JPopupMenu();

      menu.add( new HMenuItem( RDICommands.PROPERTIES, getBaseTab()));

      menu.addSeparator();
      menu.add( new HMenuItem( new PropertyEditor.UpFill(),             RDIResource.PropertyEditor_FILL_UP ));
      menu.add( new HMenuItem( new PropertyEditor.DownFill(),           RDIResource.PropertyEditor_FILL_DOWN ));
      menu.add( new HMenuItem( new PropertyEditor.AddObjects(),         RDIResource.PropertyEditor_ADD ));
      menu.add( new HMenuItem( new PropertyEditor.RemoveObjects(),      RDIResource.PropertyEditor_REMOVE ));

      // The cast assumes the base tab is a ProjectTab. The schematic item is added only when
      // SelectMenu supplies one.
      SelectMenu selectMenu = new SelectMenu( (ProjectTab)getBaseTab() );

      if( selectMenu.getSchematic() != null )
         menu.add( selectMenu.getSchematic() );

      selectMenu.addHighlightMarkCmds( menu );

      menu.addSeparator();
      menu.add( new HMenuItem( new PropertyEditor.ExportSpreadSheet(),  RDIResource.PropertyEditor_EXPORT_TO_SPREADSHEET ));

      return menu;
   }

   //---------------------------------------------------------------------------
   // getDesign
   //---------------------------------------------------------------------------
   @Override
   public Design getDesign()
   {
      // Throws ClassCastException when the base tab is not a ProjectTab.
      return ((ProjectTab)getBaseTab()).getDesign();
   }

   //---------------------------------------------------------------------------
   // getObjects
   //---------------------------------------------------------------------------
   @Override
   public Collection<Selectable> getObjects()
   {
      return m_mainTable.getAllObjects();
   }

   //---------------------------------------------------------------------------
   // canHandleEvents
   //---------------------------------------------------------------------------
   @Override
   public boolean canHandleEvents()
   {
      return true;
   }

   //---------------------------------------------------------------------------
   // removeType
   //---------------------------------------------------------------------------
   @Override
   public void removeType( PropertiesView.DeletableCheck check )
   {
      // Only Selectable entries that the check accepts are gathered; they are then removed
      // together in one removeDeleted call.
      List<Selectable>    toRemove = new ArrayList<Selectable>();
      
      for( Object o : getObjects() )
      {
          if( (o instanceof Selectable) && check.isDeleteable( (Selectable) o ) )
          {
              toRemove.add( (Selectable) o );
          }
      }

      removeDeleted( toRemove );
   }

   //---------------------------------------------------------------------------
   // removeDeleted
   //---------------------------------------------------------------------------
   @Override
   public void removeDeleted( Object Dead )
   {
      // Accepts either a single object or a collection. A collection is copied into a HashSet, so
      // duplicates collapse: [a, a, b] becomes {a, b}.
      Set<?> objSet = (Dead instanceof Collection) ? new HashSet( (Collection)Dead ) : 
                                                             Collections.singleton( Dead );
      
      // Local selection broadcast is off during the removal and switched back on afterwards; it is
      // not switched back on if removeObjects throws.
      m_mainTable.setLocalSelectionIsBroadcast( false );
      removeObjects( objSet );
      m_mainTable.setLocalSelectionIsBroadcast( true );
   }

   //---------------------------------------------------------------------------
   // clearAll
   //---------------------------------------------------------------------------
   @Override
   public void clearAll()
   {
      m_mainTable.setLocalSelectionIsBroadcast( false );
      // Removes every object the table holds, passed as a new HashSet, with broadcast off around
      // the call as in removeDeleted.
      removeObjects( new HashSet( m_mainTable.getAllObjects() ) );
      m_mainTable.setLocalSelectionIsBroadcast( true );
   }
   
   //***************************************************************************
   // DataProvider
   //***************************************************************************
   private class DataProvider extends TclDataProvider
   {
      //------------------------------------------------------------------------
      // DataProvider
      //------------------------------------------------------------------------
      public DataProvider()
      {
         // Built on the design of this editor's tab; the cast requires that tab to be a
         // ProjectTab.
         super( ((ProjectTab)PAPropertyEditor.this.getBaseTab()).getDesign() );
      }

      //------------------------------------------------------------------------
      // createTclDataProvider
      //------------------------------------------------------------------------
      @Override
      protected IDataProvider createTclDataProvider()
      {
         return new TclDataProvider.Impl(m_tcl)
         {
            @Override
            public List<String> getProperties( Object Obj )
            {
               TclObject  t = (TclObject)Obj;
               List<String> props = new ArrayList<String>();
               try
               {
                  // Walks the name and spec pairs for the object and keeps only names whose spec
                  // is visible, in iterator order.
                  AttrSpecKVIter itr = m_tcl.createSpecIter( t );
                  while( itr.hasNext() )
                  {
                     Pair<String, AttrSpec> nameSpec = itr.next();
                     if (nameSpec.getSecond().isVisible())
                        props.add( nameSpec.getFirst() );
                  }
               }
               catch( TclPropertyGuard.CannotChangeContext CannotChangeContext )
               {
                  // When the Tcl context cannot be switched, the editor is repainted and the names
                  // gathered so far are returned, which may be an empty list.
                  PAPropertyEditor.this.repaint();
               }
               return props;
            }

            @Override
            public Object getValue( Object Obj, String Property )
            {
               Object retval = null;
               try
               {
                  TclObject t = (TclObject)Obj;
                  Attr    attr = m_tcl.getProperty( t, Property );
                  // The typed value of the attribute is returned; when the Tcl context cannot be
                  // switched, the result stays null and the editor is repainted.
                  retval = attr.getTypedValue();
               }
               catch( TclPropertyGuard.CannotChangeContext CannotChangeContext )
               {
                  PAPropertyEditor.this.repaint();
               }
               return retval;
            }
         };
      }
   }
}
