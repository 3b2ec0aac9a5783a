/*
 * Abstract base for graphical views of a project tab: it binds a GraphicalView to its ProjectTab
 * and MainWindow, keeps the tab's floorplan from construction time, and adds shared popup-menu
 * builders, zoom and select-area toolbar buttons, status-bar forwarding and marker drawing. The
 * constructor assigns all three references before initGraphicalView runs. Status messages and the
 * top-level frame come from m_mainWindow, which cleanup sets to null along with m_projTab. Of the
 * methods that read the window field, only getTopLevelFrame checks for null; the status forwarders
 * expect a live window.
 */
package ui.views;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.data.PAFloorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHCellview;
import ui.data.ahier.AHElement;
import ui.data.netlist.NetlistObjsFolder;
import ui.data.timing.Path;
import ui.frmwork.PACommandNames;
import ui.frmwork.graphicalview.GraphicalView;
import ui.frmwork.resource.HResource;
import ui.menu.HMenu;
import ui.menu.PABaseMenu;
import ui.menu.ZoomMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.HStatusBar;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.device.view.fed.utils.FedUtils;

//------------------------------------------------------------------------------
// PAGraphicalView
//------------------------------------------------------------------------------
public abstract class PAGraphicalView extends GraphicalView
{
   //---------------------------------------------------------------------------
   // Fields
   //---------------------------------------------------------------------------
   public ProjectTab    m_projTab;
   /**
    * Window passed by the creator; getActiveBaseTab, the status forwarders, getMainWindow and
    * getTopLevelFrame all read it, and cleanup sets it to null.
    */
   public MainWindow    m_mainWindow;
 
   /**
    * Handle to the select-area toggle created in initToolbar; it stays null until initToolbar has
    * run.
    */
   private HToggleButton m_selectAreaTB;
   /**
    * Read from the tab once in the constructor; being final, it keeps referring to that floorplan
    * even after cleanup clears m_projTab.
    */
   private final PAFloorplan  m_floorplan;
   
   //---------------------------------------------------------------------------
   // PAGraphicalView
   //---------------------------------------------------------------------------
   public PAGraphicalView( ProjectTab P, 
                           MainWindow mainWindow,
                           HInternalFrame view,
                           HResource resource )
   {
      super( P, view, resource );
      
      m_projTab   = P;
      m_mainWindow= mainWindow;
      // P must not be null, since getFloorplan is called on it here.
      m_floorplan = P.getFloorplan();
      
      // Runs last, so any work it does already sees m_projTab, m_mainWindow and m_floorplan
      // assigned.
      initGraphicalView();
   }   

   //---------------------------------------------------------------------------
   // getActiveBaseTab
   //---------------------------------------------------------------------------
   @Override
   public BaseTab getActiveBaseTab()
   {
      // The active project tab is whatever the main window reports, which can differ from this
      // view's own tab returned by getBaseTab.
      return m_mainWindow.getActiveProjectTab();
   }

   //---------------------------------------------------------------------------
   // getBaseTab
   //---------------------------------------------------------------------------
   @Override
   public BaseTab getBaseTab()
   {
      return m_projTab;
   }

   //---------------------------------------------------------------------------
   // getFloorplanTab
   //---------------------------------------------------------------------------
   public FloorplanTab getFloorplanTab()
   {
      // Throws ClassCastException when this view's base tab is not a FloorplanTab.
      return (FloorplanTab)getBaseTab();
   }

   //---------------------------------------------------------------------------
   // getFloorplan
   //---------------------------------------------------------------------------
   public PAFloorplan getFloorplan()
   {
      return m_floorplan;
   }
   
   //---------------------------------------------------------------------------
   // showDciCascadeMenus
   //---------------------------------------------------------------------------
   protected void showDciCascadeMenus( JPopupMenu p, MouseEvent Event,
                                       Collection<Selectable> Objects )
   {
      // A new PABaseMenu is built for each call; both DCI cascade items are added with the given
      // object collection passed to add as the second argument.
      PABaseMenu baseMenu = new PABaseMenu( m_projTab );
      p.add( baseMenu.getCreateDciCascade(), Objects );
      p.add( baseMenu.getRemoveDciCascadeBanks() , Objects );
   }

   //---------------------------------------------------------------------------
   // showWorldViewMenu
   //---------------------------------------------------------------------------
   protected void showWorldViewMenu( JPopupMenu p, ProjectTab projTab )
   {
      PABaseMenu baseMenu = new PABaseMenu( projTab );
      p.add( baseMenu.getShowWorldView() );
      p.add( baseMenu.getHideWorldView() );
   }
   
   //---------------------------------------------------------------------------
   // showViewMenu
   //---------------------------------------------------------------------------
   protected void showViewMenu( JPopupMenu p,
                                ProjectTab projTab, 
                                boolean makeSubMenu )
   {
      // The four zoom items are always added; floorplan tabs get four selection, highlight and
      // marker items after a separator. makeSubMenu decides whether they go into a "View" submenu
      // or straight into the popup.
      ZoomMenu zm = new ZoomMenu( projTab );
      if( makeSubMenu )
      {
         JMenu m;
         // The assignment inside the call keeps a reference to the new submenu so the following
         // items can be added to it.
         p.add( m = new HMenu( "View", PAResourceOtoP.PAGraphicalView_VIEW ));

         m.add( zm.getZoomin() );
         m.add( zm.getZoomout() );
         m.add( zm.getZoomfit() );  
         m.add( zm.getZoomarea() );

         if( projTab.isFloorplan() )
         {
            m.addSeparator();
            m.add( zm.getFitSelection() );
            m.add( zm.getPanSelection() );  
            m.add( zm.getFitHighlight() );
            m.add( zm.getFitMarkers() );  
         }   
      }
      else
      {
         p.add( zm.getZoomin() );
         p.add( zm.getZoomout() );
         p.add( zm.getZoomfit() );  
         p.add( zm.getZoomarea() );

         if( projTab.isFloorplan() )
         {
            p.addSeparator();
            p.add( zm.getFitSelection() );
            p.add( zm.getPanSelection() );  
            p.add( zm.getFitHighlight() );
            p.add( zm.getFitMarkers() );  
         }   
      }  
   }

   //---------------------------------------------------------------------------
   // getStatusBar
   //---------------------------------------------------------------------------
   @Override
   protected HStatusBar getStatusBar()
   {
      // The window is found from this component rather than from m_mainWindow; when none is found
      // the result is null, and callers must handle a missing status bar.
      MainWindow mainWindow = MainWindow.getMainWindow(this);
      
      return (mainWindow != null) ? mainWindow.getStatusBar() : null;
   }

   //---------------------------------------------------------------------------
   // getDetailedInfo
   //---------------------------------------------------------------------------
   @Override
   protected String getDetailedInfo( Selectable Obj )
   {
      return FedUtils.getDetailedInfo( Obj, m_projTab, this );
   }

   //---------------------------------------------------------------------------
   // isShowDetailedInfo
   //---------------------------------------------------------------------------
   @Override
   protected boolean isShowDetailedInfo( Selectable Obj )
   {
      return FedUtils.showDetailedInfo( Obj, m_projTab );
   }

   //---------------------------------------------------------------------------
   // isHideSecureElement
   //---------------------------------------------------------------------------
   @Override
   protected boolean isHideSecureElement( Selectable Obj )
   {
      // A netlist folder is checked as its parent instance, or failing that the first instance of
      // its cellview. If neither exists, Obj becomes null and the instanceof test below yields
      // false.
      if( Obj instanceof NetlistObjsFolder nof )
      {
         Obj = nof.getParentInstance();
         if( Obj == null )
         {
            AHCellview cellview = nof.getCellview();
            Obj = (cellview != null) ? cellview.getFirstInstance() : null;
         }
      }

      // Privileged geometry?
      //
      boolean isHide = (Obj instanceof AHElement) && 
                       (m_projTab.getNetlist() != null) && 
                       m_projTab.getNetlist().isHideSecureElement( (AHElement)Obj );

      // False unless Obj is an AHElement, the tab has a netlist, and that netlist marks the
      // element as hidden.
      return isHide;
   }

   //---------------------------------------------------------------------------
   // drawMarkers
   //---------------------------------------------------------------------------
   @Override
   protected void drawMarkers( Graphics2D g2D )
   {
      // Nothing is drawn and the stroke is left untouched when the selection holds no marks.
      if( !getBaseTab().getSelection().hasMarks() )
         return;
      
      Stroke prevStroke = g2D.getStroke();
      // Divides 3 by the current scale factor: factor 2 gives width 1.5 and factor 0.5 gives 6.
      // When drawing is scaled by that factor, the line therefore comes out 3 units wide at every
      // zoom.
      float  lineWidth  = (float)(3. / m_multiModeSupport.getScaleFactor());
      
      g2D.setStroke( HGraphicsUtils.createStroke( lineWidth ));

      ArrayList< Selectable > paths = 
      getBaseTab().getSelection().findMarkedObjects( RDISelectableType.PATH );
      
      // Collects every instance that belongs to a marked path so those instances are not marked a
      // second time. Lookups in this list with contains are linear.
      ArrayList< Selectable > excludeInsts = new ArrayList<Selectable>();
            
      Iterator<Selectable> it;
      Selectable           m;
      
      for( Selectable sel : paths )
      {
         // The cast assumes each object found with type PATH is a Path.
         excludeInsts.addAll( ((Path)sel).getAllInstances() );
      }
      
      for( it = getBaseTab().getSelection().getMarkedListIter(); it.hasNext(); )
      {
         m = it.next();
         
         // Paths are skipped here and drawn by the last loop, after all other markers.
         if( m.getObjectType() == RDISelectableType.PATH )
            continue;
         
         // Instances already covered by a marked path get no marker of their own.
         if( excludeInsts.contains( m ) ) 
            continue;

         // Draw the marker on the project's representative selectable
         //
         m = m_projTab.getOneTrueSelectable( m );
         
         drawMarker( g2D, m );  
      }
      
      for( Selectable path : paths )
      {
         drawMarker( g2D, path );
      }

      // Restores the caller's stroke so painting after the markers is not drawn with the thick
      // marker line.
      g2D.setStroke( prevStroke );
   }   
   
   //---------------------------------------------------------------------------
   // initToolbar
   //---------------------------------------------------------------------------
   @Override
   public void initToolbar( HToolBar Bar )
   {
      // The base toolbar entries come first; the zoom group and select-area toggle are appended
      // after separators.
      super.initToolbar( Bar );
      
      this.m_toolBar.addSeparator();
      
      this.m_toolBar.createCommandButton(
         PACommandNames.ZOOM_IN, this, "_graphical_view" );
      this.m_toolBar.createCommandButton(
         PACommandNames.ZOOM_OUT, this, "_graphical_view" );
      this.m_toolBar.createCommandButton(
         PACommandNames.ZOOM_FIT, this, "_graphical_view" );
      this.m_toolBar.addSeparator();
      // The toggle is kept so getSelectAreaToggleButton can return it; unlike the zoom buttons, it
      // is a toggle.
      m_selectAreaTB = this.m_toolBar.createCommandToggleButton(
                                         PACommandNames.SELECT_AREA, this, "_graphical_view" );
   }
      
   //-------------------------------------------------------------------------
   // getSelectAreaToggleButton
   //-------------------------------------------------------------------------
   public HToggleButton getSelectAreaToggleButton()
   {
      return m_selectAreaTB;
   }
   
   //---------------------------------------------------------------------------
   // displayStatus
   //---------------------------------------------------------------------------   
   public void displayStatus( String msg, boolean stripHTML )
   {
      // Forwards directly to the main window, which must still be set, so this is only usable
      // before cleanup.
      m_mainWindow.displayStatus( msg, stripHTML );
   }
   
   //---------------------------------------------------------------------------
   // displayStatus
   //---------------------------------------------------------------------------   
   public void displayStatus( String msg )
   {
      m_mainWindow.displayStatus( msg );
   }
   
   //---------------------------------------------------------------------------
   // blinkStatus
   //---------------------------------------------------------------------------   
   public void blinkStatus( String Msg, boolean stripHTML, int count )
   {
      m_mainWindow.blinkStatus( Msg, stripHTML, count );
   }
   
   //---------------------------------------------------------------------------
   // cleanup
   //---------------------------------------------------------------------------
   @Override
   public void cleanup()
   {
      // Release memory
      //
      super.cleanup();
      
      // Cleared after the base cleanup; m_floorplan is final and is not cleared.
      m_projTab    = null;
      m_mainWindow = null;
   }
   
   //---------------------------------------------------------------------------
   // getMainWindow
   //---------------------------------------------------------------------------
   @Override
   public MainWindow getMainWindow()
   {
      return m_mainWindow;
   }
   
   //---------------------------------------------------------------------------
   // getTopLevelFrame
   //---------------------------------------------------------------------------
   @Override
   public Window getTopLevelFrame()
   {
      // Returns null after cleanup or when no window was given, instead of dereferencing the
      // field.
      return (m_mainWindow != null) ? m_mainWindow.getFrame() : null;
   }
}
