/*
 * Loads the NoC device graphic into an Xgd, paints NoC state on top of it, and maps mouse hits
 * back to NoC model objects. Model objects and drawn shapes are linked by integer tags: getShape
 * turns a component, port, channel, traffic instance, traffic path, site or instance into a tag
 * lookup in m_xgd.m_finder, and findObject reads the tag under the cursor and resolves it through
 * the NocDevice, NocConfig and NocHipConstrMgr. While loading and while drawing, the global XGD
 * layer definitions are swapped for m_nocLayerDef and put back afterwards. drawAllObjects rebuilds
 * the strokes from the current scale and paints overlays in a fixed order, with the selection last
 * so it sits on top.
 */
package ui.views.noc;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.Direction;
import ui.data.Highlight;
import ui.data.Instance;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.common.ParamMgr;
import ui.data.device.model.xgd.DeviceXgdModel;
import ui.data.device.site.Site;
import ui.data.noc.NocChannel;
import ui.data.noc.NocComponent;
import ui.data.noc.NocConfig;
import ui.data.noc.NocDevice;
import ui.data.noc.NocExecutive;
import ui.data.noc.NocHipConstrMgr;
import ui.data.noc.NocPort;
import ui.data.noc.NocTrafficInst;
import ui.data.noc.NocTrafficPath;
import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.helper.XgdSelectable;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.graphicalview.AbstractGraphicalViewMultiModeSupport;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.HGeometryUtils;
import ui.utils.swing.graphics.HGraphicsUtils;
import ui.utils.swing.graphics.HShapeUtils;
import ui.views.PAGraphicalView;
import ui.views.ProjectTab;
import ui.views.device.view.fed.utils.FedUtils;

public class NocEditor extends PAGraphicalView
{
    /**
     * Stays null until updateGraphicsData gets a non-null graphics stream. hasXgd reports this,
     * and the constructor schedules a repaint only once it is set.
     */
    private Xgd                                    m_xgd;  
    private NocView                                m_view;
    /**
     * Layer definitions installed as the XGD globals for the span of each load and each draw, then
     * replaced by whatever globals were active before.
     */
    private XgdLayerDef[]                          m_nocLayerDef;
    private SelectionMgr                           m_selection;
    /**
     * Set only when the design runs the implementation flow, and left null otherwise.
     */
    private NocHipConstrMgr                        m_nocMgr;
    /**
     * These four strokes are rebuilt by _initStrokes from the current scale factor, so their
     * widths change with zoom.
     */
    public BasicStroke                             m_selectionStroke;
    public BasicStroke                             m_lineSelectionStroke;
    public BasicStroke                             m_doubleWideStroke;
    public BasicStroke                             m_tripleWideStroke;

    public NocEditor( ProjectTab projTab, NocView view )
    {
        // The resource and main window come from the view and tab passed in; the editor keeps its
        // own references to both below.
        super( projTab, projTab.getMainWindow(), view, view.getResource() );
        
        m_view = view;
        m_selection = view.getProjectTab().getSelection();
        
        // The constraint manager exists only in the implementation flow. Later code reaches
        // m_nocMgr under the same flow check or a null check.
        if (m_projTab.getDesign().isImplementationFlow())
            m_nocMgr = m_projTab.getFloorplan().getConstraintsHandler().getNocHIPConstrMgr();
        
        // Must run before updateGraphicsData, which installs these definitions as globals while
        // the graphic loads.
        initLayderDef();
        
        // Strokes are first built here and then rebuilt on every draw, because line widths follow
        // the scale factor.
        _initStrokes();
        
        // The listener is removed again in cleanup.
        m_projTab.getHighlight().addEventListener( this );
        
        updateGraphicsData();
        
        // With no graphic loaded there is nothing to paint yet, so no repaint is queued.
        if( hasXgd() == false )
            return;
        
        // The repaint is deferred to the Swing event thread so it runs after construction
        // finishes.
        SwingUtilities.invokeLater( () -> repaintAll() );
    }

    public NocView getNocView()
    {
        return m_view;
    }
    
    public boolean hasXgd()
    {
        return m_xgd != null;
    }
    

    public Xgd getXgd()
    {
        return m_xgd;
    }

    /**
     * Both colors are read from user preferences on each call, so a changed preference takes
     * effect on the next paint.
     */
    public Color getBackgroundColor()
    {
        return UserPreferences.sharedInstance().getGeneralColor( UserPreferences.Type.NOC_BACKGROUND );
    }

    public Color getForegroundColor()
    {
        return UserPreferences.sharedInstance().getGeneralColor( UserPreferences.Type.NOC_FOREGROUND );
    }
    
    private void initLayderDef()
    {
      m_nocLayerDef = NocExecutive.initLayerDef();         
    }

    public XgdLayerDef[] getNocLayerDef()
    {
        return m_nocLayerDef;
    }

    /**
     * Picks the device source in priority order: the project-level NoC view manager when that
     * parameter is on, else the RSB aggregator's model, else the floorplan part in the
     * implementation flow. If none applies, the executive is used without a device file. A null
     * stream leaves any current graphic untouched. The first successful call builds a new Xgd, and
     * later calls update it in place.
     */
    public void updateGraphicsData()
    {     
        NocExecutive nocExec = new NocExecutive(); 
        
        if( ParamMgr.isEnableNocProjectLevel() )
        {
            nocExec.setXgdDeviceFile( m_projTab.getProject().getNocViewMgr().getPart(), m_projTab.getProject().getNocViewMgr().getNocDeviceModelName( m_projTab.isProjectLevel() ));
        } else if( m_projTab.getDesign().isRSB() )
	           nocExec.setXgdDeviceFile( m_projTab.getProject().getPart(), m_projTab.getProject().getRSBMgr().getAggregator().getDeviceModelName() );
        else if (m_projTab.getDesign().isImplementationFlow())
            nocExec.setXgdDeviceFile( m_projTab.getFloorplan().getPart(), m_projTab.getFloorplan().getPart().getDeviceName() );

        // A null stream here ends the method before the global layer definitions are touched, so
        // nothing needs restoring.
        ByteArrayInputStream is = nocExec.getGraphicsFromXgdFile();

        if( is == null )
            return;
        
        // Waits on the device XGD loading worker before this load reads or changes shared XGD
        // state.
        checkXgdLoading();

        // Use the NocLayerDef as global layer defs while loading
        XgdLayerDef[] globals = XgdLayerUtils.getAllGlobalDefs();
        XgdLayerUtils.setGlobalDefs( m_nocLayerDef );
        
        // The first load creates the Xgd. Any later call reuses the same object and applies the
        // new stream to it.
        if( m_xgd == null )
        {
            m_xgd = new Xgd( "", this );
            // The macro-call overlap map and display set are cleared before load on this NoC
            // graphic.
            m_xgd.m_macroCallOverlapTagListHM = null;
            m_xgd.m_displayMacroCallHS        = null;
            m_xgd.load( is );
            
            // Revalidate() schedules another repaint once the size is known.
            revalidate();
        }
        else
        {
            // Updating in place keeps the same Xgd, so references such as m_finder stay attached
            // to it.
            m_xgd.update( is );
        }
        
        // Layer visibility and colors from user preferences are applied after every load or
        // update, so reloading does not lose them.
        NocExecutive.syncLayerDefsFromUserPreferences( m_xgd );

        // Reset globals after load
        XgdLayerUtils.setGlobalDefs( globals );
    }

    @Override
    protected AbstractGraphicalViewMultiModeSupport createMultiModeSupport()
    {
        return new NocEditorMultiModeSupport( this );
    }

    /**
     * Logical size comes from the loaded graphic's viewport dimensions, so this and getLogHeight
     * need m_xgd to be set.
     */
    public int getLogWidth()
    {
        return m_xgd.m_mgr.m_viewportDim.width;
    }

    public int getLogHeight()
    {
        return m_xgd.m_mgr.m_viewportDim.height;
    }

    /**
     * One logical unit is the smallest step the view is allowed to measure in.
     */
    @Override
    public int getMinLogUnits()
    {
        return 1;
    }

    public void updateStatusInfo( MouseEvent e )
    {
    }

    public void updateCursorShape( MouseEvent e )
    {
    }

	/**
	 * One tenth of the viewable height, rounded up, with a floor of 1. A height of 250 gives 25,
	 * and a height of 5 gives ceil(0.5) = 1.
	 */
	public int getMaxViewableTextSize()
	{
	    return (int)Math.max( 1.0, Math.ceil( getViewableArea().getHeight() / 10.0 ) );
	}


	public int getMaxTextFontSize()
	{
	    return 50;
	}
	
    /**
     * Gathers the selected objects of the seven NoC-related types into a SelectMenu. Properties
     * and the select submenu appear only when something is selected, while the highlight and mark
     * commands are added in every case.
     */
    @Override
    public void showPopupMenu( MouseEvent e )
    {        
        SelectionMgr selection = m_projTab.getSelection();

        SelectableType[] typ = new SelectableType[] { RDISelectableType.NOC_COMPONENT, RDISelectableType.SITE, RDISelectableType.INSTANCE, 
                RDISelectableType.NOC_PORT, RDISelectableType.NOC_CHANNEL, RDISelectableType.NOC_TRAFFIC_INST, RDISelectableType.NOC_TRAFFIC_PATH };
        
        Collection<Selectable> objs = selection.findObjects( typ );
        
        SelectMenu selectMenu = new SelectMenu( m_projTab, objs );

        JPopupMenu popup = new HPopupMenu();

        if( selection.hasSelection() )
        {
            popup.add( selectMenu.getProperties());
    
            showSelectMenu( popup, e );
        }

        selectMenu.addHighlightMarkCmds( popup );

        SwingUtils.showPopup( popup, this, e );
    }

    /**
     * Each tag kind is judged only by its low 8 bits. A tag of 0x1202 has low byte 0x02 and counts
     * as a channel here.
     */
    boolean isChannelTag( int tag )
    {
        return (tag & 0xFF) == 2;
    }
    
    boolean isPortTag( int tag )
    {
        return (tag & 0xFF) == 1;
    }

    boolean isComponentTag( int tag )
    {
        // Two low-byte values count as components, so a tag whose low byte is 3 is treated like
        // one whose low byte is 0.
        return (tag & 0xFF) == 0 || (tag & 0xFF) == 3;
    }
    
    public String getToolTipText( MouseEvent e )
    {
        return super.getToolTipText( e );
    }

    /**
     * Builds tooltip detail text. A component with a traffic instance shows that instance's
     * details instead, unless the implementation flow maps the instance to a different fixed
     * component. An instance shows its fixed component, or else its configured component. A port
     * shows its owning component. Any other object gets the empty string.
     */
    @Override
    protected String getDetailedInfo( Selectable obj )
    {
        String details = "";

        NocConfig config = m_projTab.getNocConfig();
        
        if( obj instanceof NocComponent comp )
        {
            NocTrafficInst inst = null;
            if ( config != null )
                inst = config.getTrafficInst(comp);

            if (inst != null) 
            {
                NocComponent check = null;
                
                // m_nocMgr is non-null here because the constructor sets it whenever the design is
                // in the implementation flow.
                if (m_projTab.getDesign().isImplementationFlow())
                    check = m_nocMgr.getFixedNocComponent(m_projTab, m_projTab.getFloorplan(),  inst );
                
                // Recursing with the instance runs the NocTrafficInst branch below, which appends
                // the info of the component the instance resolves to.
                if (check == null || check.equals(comp))
                    return getDetailedInfo(inst);
            }

            String mode = comp.getMode();
            details = FedUtils._appendDetails( details, "Mode: " + mode );
            details = FedUtils._appendDetails( details, "Type: " + comp.getType().getName() );
        }
        else if( obj instanceof NocTrafficInst )
        {
            NocComponent comp = null;
            
            NocTrafficInst inst = (NocTrafficInst) obj;
            
            // The fixed component from the floorplan takes precedence, and the configuration's
            // mapping is used only when there is none.
            if ( m_projTab.getDesign().isImplementationFlow())
                comp = m_nocMgr.getFixedNocComponent(m_projTab, m_projTab.getFloorplan(), (NocTrafficInst) obj );
            
            if ( comp == null && config != null )
                comp = config.getComponentForInst( inst );
            
            if (comp != null)
                details = FedUtils._appendDetails( details, comp.getInfo( false ) );            
        }
        else if (obj instanceof NocPort)
        {
            NocPort port = (NocPort)obj;
            
            // Port details are the owning component's info, not details of the port itself.
            details = FedUtils._appendDetails( details, port.getComponent().getInfo( false ) );
        }

        return details;
    }
    
    /**
     * Turns a window point into a NoC model object. It hit-tests the graphic around the logical
     * point and reads the hit's tag. A component hit whose shape does not contain the point may be
     * swapped for a second, smaller hit. The tag then resolves to a component or its traffic
     * instance, a port, or a channel. Hits are resolved only in NoC flow designs. The result is
     * placed at the front of foundObjectsA.
     */
    @Override
    public Selectable findObject( Point winPt,
                                  ArrayList<Selectable> foundObjectsA )
    {
        Point logPt = m_multiModeSupport.getLogPoint( winPt );
        // The slop is 5 when getPixelsDouble(1) exceeds 10, otherwise 10, so the hit area shrinks
        // as that value grows.
        Rectangle rect = getSlopRect( logPt, getPixelsDouble( 1 ) > 10 ? 5 : 10 ); // TODO: UserPreference

        XgdSelectable xsel = m_xgd.m_finder.find( rect );
        Selectable retVal = null;
        
        if (xsel != null && m_projTab.getDesign().isNocFlow()) 
        {
            NocConfig config = m_projTab.getNocConfig();
            NocDevice device = m_projTab.getNocDevice();
            
            Integer tag = getTag( xsel );
            
            if( tag != null)
            {
                XgdSearchableObj obj = new XgdSearchableObj();
                
                // Channels are stored under prim tags and everything else under plain tags, so the
                // lookup object must be built the same way getShape builds it.
                if( isChannelTag( tag ))
                {
                    obj.setPrimTag( tag, HXGD.TYPE.XGD_NONE );
                }
                else
                    obj.add( tag, HXGD.TYPE.XGD_NONE );

                Shape shape = m_xgd.m_finder.getShape( obj );
                
                // Check if we should drill down to the channel since click is outside the prim
                if( isComponentTag( tag ) && shape != null )
                {
                    if( shape.contains( logPt ) == false )
                    {                
                        // This rectangle spans from 5 units up and left of the point to the point
                        // itself, which is smaller than the first slop area.
                        rect = new Rectangle( logPt.x -5, logPt.y -5, 5, 5 ); // TODO: UserPreference
            
                        xsel = m_xgd.m_finder.find( rect );
                        // A second hit with neither tags nor a prim tag has no tag and is skipped.
                        Integer tag2 = ( xsel != null ) ? getTag( xsel ) : null;
                        
                        if( tag2 != null )
                        {
                            obj = new XgdSearchableObj();
                            
                            if( isChannelTag( tag2 ))
                            {
                                obj.setPrimTag( tag2, HXGD.TYPE.XGD_NONE );
                            }
                            else
                                obj.add( tag2, HXGD.TYPE.XGD_NONE );
                            
                            shape = m_xgd.m_finder.getShape( obj );
                            
                            // The second tag wins only when its own shape contains the point.
                            // Otherwise the original component hit stands.
                            if( shape != null && shape.contains( logPt ))
                                tag = tag2;
                        }
                    }
                }
                  
                String hx = Integer.toHexString( tag );
               
                // A component is looked up only for component tags and only when a device exists.
                // The three tag kinds have distinct low bytes, so at most one of the branches
                // below applies.
                NocComponent componentFromTag = isComponentTag( tag ) && device != null ? device.getComponentForTag( tag ) : null; 
               
                if ( componentFromTag != null )
                {
                    String hint = componentFromTag.getName();
                    
                    NocTrafficInst nocInst = null;
                    
                    // The configuration's traffic instance is the default, and the floorplan
                    // mapping below can replace it.
                    if( config != null )
                        nocInst = config.getTrafficInst( componentFromTag );

                    //if selected trafficInstance is unplaced and there is a fixedInstance corresponding to it
                    //then return instance corresponding to nocComponent.
                    Instance inst = null;
                    if (m_nocMgr != null)
                    {
                        // If the clicked component holds a fixed floorplan instance, the traffic
                        // instance mapped to that instance replaces the configured one.
                        inst = m_nocMgr.getFixedInstance(m_projTab,  m_projTab.getFloorplan(), componentFromTag);
                        if (inst != null)
                        {
                         nocInst = m_nocMgr.getTrafficInst( m_projTab, inst);
                        }

                        // retake back the traffic inst in case it's already mapped out
                        if (inst == null && nocInst != null)
                            inst = m_nocMgr.getInstance( m_projTab, nocInst);
                    }


                    // check if selected trafficInst is the one fixed in floorplan
                    if (inst != null)
                    {
                        // The instance's fixed component must be the clicked one. Otherwise the
                        // traffic instance belongs elsewhere and the plain component is returned.
                        NocComponent check = m_nocMgr.getFixedNocComponent(m_projTab, m_projTab.getFloorplan(), inst);
                        if (check != null)
                        {
                          if (check.equals(componentFromTag) == false)
                              nocInst = null;
                        }
                    }

                    // TODO: Think about highlight support
                    
                    retVal = componentFromTag;
                    
                    // With a traffic instance, foundObjectsA gets the component now and the
                    // instance is inserted ahead of it at the end, so an empty list ends up as
                    // [instance, component].
                    if( nocInst != null )
                    {
                        retVal = nocInst;                        
                        
                        if( foundObjectsA != null )
                            foundObjectsA.add( componentFromTag );
                    }

                }
                
                if( isPortTag( tag ))
                {
                    NocPort port = device != null ? device.getPortForTag( tag ) : null;
                    if (port != null)
                    {
                        if( port.getPortTag() != tag )
                        {
                        }
                       
                        // Above a scale factor of 0.1 the port itself is picked. At smaller scales
                        // the click selects the port's component.
                        if( getScaleFactor() > .1 )
                            retVal = port;
                        else
                            retVal = port.getComponent();
                    }
                }
                
                if( isChannelTag( tag ))
                {
                    NocChannel chan = device != null ? device.getChannelForTag( tag ) : null;
                    
                    if ( chan != null )
                    {
                        String cHint = chan.getName();
                    }
                    
                    // A channel tag sets the result even when the device has no matching channel,
                    // in which case the result is null.
                    retVal = chan;
                }
            }
        }
        
        // Inserting at index 0 keeps the primary pick ahead of any objects added earlier in this
        // call.
        if( retVal != null && foundObjectsA != null )
            foundObjectsA.add( 0, retVal );

        return retVal;
    }

    /**
     * Prefers the first entry of the hit's tag list and falls back to its prim tag. It returns
     * null only when both are absent.
     */
    private Integer getTag( XgdSelectable xsel )
    {
        ArrayList<Triplet<Integer, Integer, Short>> ids = xsel.getTags();
        Integer tag = null;
        
        if( ids.size() == 0 )
        {
            Pair<Integer, Short> val = xsel.getPrimTag();
            
            if( val != null )
                tag = val.getObj1();
        }
        else
        {
            tag = ids.get( 0 ).getObj1();
        }
        
        return tag;
    }

    /**
     * Rubber-band selection. A component is picked when its bounds intersect the rectangle. Every
     * component's channels, and each channel's source and sink objects, are tested on their own
     * whether or not their component was hit. Traffic instances are then added for the picked
     * components, from the configuration and, in the implementation flow, from the floorplan. The
     * HashSet drops duplicates, such as a channel reached from two components.
     */
    @Override
    protected Collection<Selectable> findObjects( Rectangle selectRect )
    {
        ArrayList<NocComponent> foundComp = new ArrayList<>();
        HashSet<Selectable> foundCol = new HashSet<>();
        
        for( NocComponent comp : m_projTab.getNocModel().getComponents() )
        {
            Rectangle rect = getBounds( comp );
            
            if( rect != null && rect.intersects( selectRect ))
            {
                foundComp.add( comp );
                foundCol.add( comp );
            }
            
            for( NocChannel chan: comp.getChannels() )
            {
                rect = getBounds( chan );

                if( rect != null && rect.intersects( selectRect ))
                    foundCol.add( chan );

                // The second element of a channel's source and sink pairs is cast to Selectable so
                // its shape can be resolved like any other object.
                rect = getBounds( (Selectable) chan.getSource().getObj2() );

                if( rect != null && rect.intersects( selectRect ))
                    foundCol.add( (Selectable) chan.getSource().getObj2() );

                rect = getBounds( (Selectable) chan.getSink().getObj2() );

                if( rect != null && rect.intersects( selectRect ))
                    foundCol.add( (Selectable) chan.getSink().getObj2() );
            }
        }
        
        NocConfig config = m_projTab.getNocConfig();
        
        if( config != null )
        {
            // Only components whose own bounds were hit pull in their traffic instances, not those
            // reached only through a channel.
            for (NocComponent comp : foundComp ) 
            {
                NocTrafficInst inst = config.getTrafficInst(comp);
                
                if( inst != null )
                    foundCol.add( inst );
            }
        }
        
        if (m_projTab.getDesign().isImplementationFlow())
        {	
            for (NocComponent comp : foundComp)
            {
                NocTrafficInst inst = m_nocMgr.getFixedTrafficInst(m_projTab, m_projTab.getFloorplan(), comp);

                if( inst != null )
                    foundCol.add(inst);
            }
        }

        return foundCol;
    }
    /**
     * Bounds of the shape getShape resolves for the object. Callers here test the result for null
     * before use.
     */
    public Rectangle getBounds( Selectable sel )
    {
        return HGeometryUtils.getBounds( getShape( sel ));
    }

    @Override
    protected int getGCFrequency()
    {
        return 3;
    }

    private void checkXgdLoading()
    {
        DeviceXgdModel.waitForLoadXgdsSwingWorker();
    }
    

    @Override
    public void drawAllObjects( Graphics2D g2D )
    {
        // Drawing waits on the same loader as updateGraphicsData, so the graphic is not painted
        // while it is still being loaded.
        checkXgdLoading();

        // Crisp font view
        g2D.setRenderingHint( RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON );
        g2D.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
        
        // The Xgd is bound to this view and given the current scale as its view level before it
        // paints.
        m_xgd.setGraphicalView( this );
        m_xgd.m_mgr.setViewLevel( (float) getScaleFactor() ); 

        // Use the NocLayerDef as global layer defs while drawing
        XgdLayerDef[] globals = XgdLayerUtils.getAllGlobalDefs();
        XgdLayerUtils.setGlobalDefs( m_nocLayerDef );
        
        // The saved context is restored after the overlays, and the drag tooltip is drawn only
        // after that restore.
        saveGraphicsContext( g2D );
        
        // The Xgd's own graphics handle is replaced only when drawing in world mode.
        if( m_isDrawWorld )
            m_xgd.m_mgr.m_g2D = g2D;    

        // Strokes are rebuilt on every paint. At scale 0.5 the selection stroke is max(3, 3/0.5) =
        // 6, and at scale 2 it is max(3, 1.5) = 3.
        _initStrokes();

        // The base graphic is painted first. Each overlay below draws over the ones before it, so
        // selection outlines end up on top.
        m_xgd.m_painter.drawAllObjects( false );
        
        drawPlacedObjects( g2D );
        drawFixedObjects( g2D );
        drawHighlight( g2D );
        drawCanPlaceInstance( g2D );
        drawMoveInstance( g2D );
        drawMarkers( g2D );
        drawSelection( g2D );
        
        // Reset Global Layer Defs
        XgdLayerUtils.setGlobalDefs( globals );

        restoreGraphicsContext( g2D );
        
        // View relative annotation
        drawCanPlaceTooltip( g2D );
    }
    
    /**
     * Paints placement state from the configuration: non-switch components filled with their
     * placed color, used switches outlined with the double-wide stroke, placed ports outlined, and
     * routed channels drawn. Each of these is gated by its user preference. It does nothing
     * outside the NoC flow, after a NoC compile has started, or with no configuration.
     */
    private void drawPlacedObjects( Graphics2D g2D )
    {
        if ( ( m_projTab.getDesign().isNocFlow() == false ) || m_view.isNocCompileStarted() == true )
            return;
           
        Color lineColor = UserPreferences.sharedInstance().getLineColor( UserPreferences.Type.PLACED_NOC_COMPONENT );
        Color fillColor = UserPreferences.sharedInstance().getFillColor( UserPreferences.Type.PLACED_NOC_COMPONENT );

        Color portLineColor = UserPreferences.sharedInstance().getLineColor( UserPreferences.Type.PLACED_NOC_PORT );
        Color portFillColor = UserPreferences.sharedInstance().getFillColor( UserPreferences.Type.PLACED_NOC_PORT );
        
        Color switchLineColor = UserPreferences.sharedInstance().getLineColor( UserPreferences.Type.USED_NOC_SWITCH );
        Color switchFillColor = UserPreferences.sharedInstance().getFillColor( UserPreferences.Type.USED_NOC_SWITCH );
        
        boolean isPlacedComp = UserPreferences.sharedInstance().isShow( UserPreferences.Type.PLACED_NOC_COMPONENT );
        boolean isPlacedPort = UserPreferences.sharedInstance().isShow( UserPreferences.Type.PLACED_NOC_PORT );

        boolean isUsedChan = UserPreferences.sharedInstance().isShow( UserPreferences.Type.OCCUPIED_NOC_CHANNEL );
        boolean isUsedSwitch = UserPreferences.sharedInstance().isShow( UserPreferences.Type.USED_NOC_SWITCH );
        
        AlphaComposite ac7 = HColorUtils.createComposite( 5 );

        // Placed fills are made translucent only above a scale factor of 0.15. At smaller scales
        // the fill is painted with the composite already in use.
        boolean isComposite = ( getScaleFactor() > .15 );
                
        NocConfig config = m_projTab.getNocConfig(); 
        
        if( config == null )
            return;

        Color prevColor = g2D.getColor();
        Composite prevComp = g2D.getComposite();
        
        if( isPlacedComp || isPlacedPort )
        {
            Map<NocComponent, ArrayList<NocPort>> ports = config.getPlacedPorts();
    
            for( Map.Entry<NocComponent, ArrayList<NocPort>> entry : ports.entrySet() )
            {
                // isSwitch(true) separates switches from other components, so each entry takes
                // either the placed-component path or the used-switch path, never both.
                if( isPlacedComp && entry.getKey().isSwitch( true ) == false )
                {
                    NocComponent comp = entry.getKey();
                    
                    // Components already fixed in the floorplan are left to drawFixedObjects.
                    if( m_projTab.getDesign().isImplementationFlow() && m_nocMgr.getFixedInstance(m_projTab,  m_projTab.getFloorplan(), comp) != null )
                        continue; //If already fixed no need for placed painting
                    
                    Shape shape = getShape( comp );
        
                    if( shape != null )
                    {
                        // The component's own placed color is used for both the outline and the
                        // fill.
                        g2D.setColor( comp.getFillPlacedColor() );
                        g2D.draw( shape );
        
                        if( isComposite )
                            g2D.setComposite( ac7 );
        
                        g2D.fill( shape );
                        // The composite is reset after each fill so the translucency does not
                        // carry over to later shapes.
                        g2D.setComposite( prevComp );
                    }
                }
                
                if( isUsedSwitch && entry.getKey().isSwitch( true ) )
                {
                    NocComponent comp = entry.getKey();
                    
                    Shape shape = getShape( comp );
    
                    if( shape != null )
                    {
                        g2D.setColor( switchLineColor );
                        Stroke prevStroke = g2D.getStroke();
                        g2D.setStroke( m_doubleWideStroke );
                        g2D.draw( shape );
                        g2D.setStroke( prevStroke );
                        g2D.setComposite( prevComp );
                    }
                }
                
                if( isPlacedPort )
                {
                    for( NocPort port : entry.getValue() )
                    {
                        Shape shape = getShape( port );
            
                        if( shape != null )
                        {   
                            g2D.setColor( portLineColor );
                            g2D.draw( shape );
                        }
                    }
                }
            }
        }

        // Draw  channels
        lineColor = UserPreferences.sharedInstance().getLineColor( UserPreferences.Type.OCCUPIED_NOC_CHANNEL );

        Stroke prevStroke = g2D.getStroke();
       
        // A channel is drawn when it has a heatmap color, even if occupied channels are hidden.
        // The heatmap color wins over the preference line color.
        for( NocChannel chan : config.getRoutedChannels() )
        {
            Color heatMapColor = getHeatmapColor( chan );
            
            if( heatMapColor == null && isUsedChan == false )
                continue;
          
            Shape shape = getShape( chan );
            
            if( shape != null )
            {                                               
                g2D.setColor( heatMapColor != null ? heatMapColor : lineColor );
    
                g2D.setStroke( m_doubleWideStroke );
                
                g2D.draw( shape );
            }
        }

        // Stroke, color and composite are restored once after the loop, so later overlays start
        // from the caller's state.
        g2D.setStroke( prevStroke );

        g2D.setColor( prevColor );
        g2D.setComposite( prevComp );
    }

    /**
     * Outlines and translucently fills the component each traffic instance is fixed to in the
     * floorplan, using the fixed-component colors. It runs only in the implementation flow of a
     * NoC design, before a compile starts, and only when fixed components are shown.
     */
    private void drawFixedObjects( Graphics2D g2D )
    {
        if ( (m_projTab.getDesign().isImplementationFlow() == false)  || (m_projTab.getDesign().isNocFlow() == false) || m_view.isNocCompileStarted() == true )
            return;
                
        Color lineColor = UserPreferences.sharedInstance().getLineColor( UserPreferences.Type.FIXED_NOC_COMPONENT );
        Color fillColor = UserPreferences.sharedInstance().getFillColor( UserPreferences.Type.FIXED_NOC_COMPONENT );
                        
        boolean isFixedComp = UserPreferences.sharedInstance().isShow( UserPreferences.Type.FIXED_NOC_COMPONENT );
               
        if( !isFixedComp )
            return;
        
        AlphaComposite ac = HColorUtils.createComposite( 3 );

        Color prevColor = g2D.getColor();
        Composite prevComp = g2D.getComposite();

        for (NocTrafficInst nocInst : m_nocMgr.getAllTrafficInsts(m_projTab)) {
            NocComponent comp = m_nocMgr.getFixedNocComponent(m_projTab, m_projTab.getFloorplan(), nocInst);

            if (comp != null)
            {
                Shape shape = getShape( comp );

                if( shape != null )
                {
                    g2D.setColor( lineColor );

                    g2D.draw( shape );

                    g2D.setColor( fillColor );

                    // The translucent composite covers only the fill, so the outline drawn just
                    // before stays opaque.
                    g2D.setComposite( ac );

                    g2D.fill( shape );

                    g2D.setComposite( prevComp );
                }
            }
        }

        g2D.setColor( prevColor );
        g2D.setComposite( prevComp );

    }

    /**
     * Maps a channel's bandwidth to a bin color. A bandwidth of 4800 gives 4800 * 100 / 19200 = 25
     * percent. The first shown bin with from < percent <= to supplies the color. A missing
     * configuration, a negative bandwidth, or no matching shown bin yields null, and the caller
     * then falls back to the occupied-channel preference.
     */
    private Color getHeatmapColor( NocChannel chan )
    {
        float bandwidth = -1;
        
        if( m_projTab.getNocConfig() != null )
            bandwidth = m_projTab.getNocConfig().getBwOnChannel( chan );
        
        if( bandwidth < 0 )
            return null;
        
        float percent = bandwidth * 100 / 19200.0F;
        
        UserPreferences.MetricDisplayProps display = UserPreferences.sharedInstance().getNocHeatmapDisplayProps( "NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE" );
        
        for( UserPreferences.MetricBinDisplayProps bin : display.createBinIter() )
        {
            // The lower bound is exclusive, so a percent exactly equal to a bin's from value does
            // not match that bin.
            if( percent > bin.getFrom() && percent <= bin.getTo() && bin.getShow() )
            {
                return bin.getColor();
            }
        }
        
        // TODO: What about last bin, if metric drops below from, we still show last bin?
        
        return null;
    }
    /**
     * Highlights the component that the instance mover reports as a valid drop target. It fills it
     * translucently and outlines it with the triple-wide stroke in the assigned-instance line
     * color. It runs only in the implementation flow of a NoC design before a compile starts.
     */
    private void drawCanPlaceInstance( Graphics2D g2D )
    {
        if ( (m_projTab.getDesign().isImplementationFlow() == false) || (m_projTab.getDesign().isNocFlow() == false) || m_view.isNocCompileStarted() == true )
            return;
            
        // do canplace only if we  have it
        NocComponent canPlaceComp =  ((NocEditorMultiModeSupport)m_multiModeSupport).getNocInstMover().getCanPlaceComp();
        if (canPlaceComp == null)
            return;
            
        AlphaComposite ac7 = HColorUtils.createComposite( 8 );

        Color prevColor = g2D.getColor();
        
        Color lineColor = UserPreferences.sharedInstance().getLineColor( UserPreferences.Type.ASSIGNED_INSTANCE );
        
        g2D.setColor( lineColor );
        Shape shape = getShape( canPlaceComp);
        float lineWidth = Math.max( 1, (float) ( 3 / m_multiModeSupport.getScaleFactor()));
        Stroke bigStroke = HGraphicsUtils.createStroke( lineWidth );
        
        
        if (shape != null)
        {                  
            // Passing the same shape as the fill shape gives a translucent fill under the outline.
            drawSelectableShape( g2D, shape, shape, ac7, true, m_tripleWideStroke );
        }

        g2D.setColor( prevColor );
    }
    /**
     * Draws a ghost of the dragged traffic instance's fixed component at the current drag
     * position. It is skipped whenever a can-place target exists, because drawCanPlaceInstance
     * shows that instead, and when nothing is being dragged.
     */
    private void drawMoveInstance( Graphics2D g2D )
    {
        if ( (m_projTab.getDesign().isImplementationFlow() == false) || (m_projTab.getDesign().isNocFlow() == false) || m_view.isNocCompileStarted() == true )
            return;
            
        // do move only if we dont have can place 
        NocComponent canPlaceComp =  ((NocEditorMultiModeSupport)m_multiModeSupport).getNocInstMover().getCanPlaceComp();
        if (canPlaceComp != null)
            return;

        // Get all drag objects
        NocInstanceMover mover = ((NocEditorMultiModeSupport)m_multiModeSupport).getNocInstMover();
        NocTrafficInst inst = mover.getNocInst();
        if ( inst == null )
            return;
        
        NocComponent comp = m_nocMgr.getFixedNocComponent( m_projTab, m_projTab.getFloorplan(), inst);
        if ( comp == null )
            return;
            
        AlphaComposite ac7 = HColorUtils.createComposite( 8 );

        Color prevColor = g2D.getColor();
        
        g2D.setColor( FedUtils.getSelectionColor() );
        Shape shape = getShape( comp);
        float lineWidth = Math.max( 1, (float) ( 3 / m_multiModeSupport.getScaleFactor()));
        Stroke bigStroke = HGraphicsUtils.createStroke( lineWidth );
        
        
        if( shape != null )
        {   
            Point pt = mover.getLastDragLocation();
            // The drag location is a window point, so it is converted to logical coordinates
            // before the offset is worked out.
            pt = getLogPoint( pt.x, pt.y );
            
            GeneralPath gp = new GeneralPath( shape );
            AffineTransform tx = new AffineTransform();
            // The shape's bounds move so their top-left lands on the drag point. Bounds at (100,
            // 40) with a drag point of (130, 70) shift by (30, 30).
            tx.translate( pt.x - shape.getBounds().x, pt.y - shape.getBounds().y );
            gp.transform( tx );            
            shape = gp;

            // A null fill shape makes drawSelectableShape fill the translated outline itself.
            drawSelectableShape( g2D, shape, null, ac7, true, m_tripleWideStroke );
        }

        g2D.setColor( prevColor );
    }
    
    /**
     * Outlines every highlighted object in its color group's color using the selection stroke,
     * with no fill. A traffic path expands into the shapes of every object on its route plus
     * connector lines. Other objects use their single shape.
     */
    protected void drawHighlight( Graphics2D g2D )
    {
        Color prevColor = g2D.getColor();
        Composite prevComp = g2D.getComposite();

        PAHighlight highlight = m_projTab.getHighlight();

        Iterator cgIt = highlight.createColorGroupIter();

        AlphaComposite ac7 = HColorUtils.createComposite( 3 ); // TODO: UserPreference, 7 not so good to see thru the highlight shapes

        while( cgIt.hasNext() )
        {
            Highlight.ColorGroup cg = (Highlight.ColorGroup) cgIt.next();

            Color color = cg.getColor();

            g2D.setColor( color );

            for( Selectable sel : cg )
            {
                ArrayList<Shape> col = new ArrayList<>();
                
                if( sel instanceof NocTrafficPath )
                {
                    col.addAll( getNocTrafficPathShapes( (NocTrafficPath) sel ));
                }
                else
                {
                    Shape shape = getShape( sel );
                    
                    if( shape != null )
                        col.add( shape );
                }
                
                for( Shape shape : col )
                {
                    drawSelectableShape( g2D, shape, shape, ac7, false, m_selectionStroke );
                }
            }
        }

        g2D.setColor( prevColor );
        g2D.setComposite( prevComp );
    }

    /**
     * Expands a path into its traffic nets and lets the configuration collect the NoC objects they
     * pass through, plus channel pairs joined inside a component. Each object gives its shape, and
     * each inside pair gives a line between the nearest end points of the two channels. Without a
     * configuration the list is empty.
     */
    private ArrayList<Shape> getNocTrafficPathShapes( NocTrafficPath path )
    {
        ArrayList<Shape> arr = new ArrayList<>();
        NocConfig config = m_projTab.getNocConfig();
        
        if( config == null )
            return arr;
        
        ArrayList<Selectable> col = new ArrayList<>();
        HashSet<Selectable> nocObjs = new HashSet<>();

        col.addAll( config.getTrafficNets( path ));
        
        HashSet<Pair<NocChannel, NocChannel>> insideComp = new HashSet<>();
        
        // nocObjs and insideComp are filled in by this call. The HashSets keep each location and
        // each pair once even when several nets share them.
        config.getLocationsofTrafficNet( col, nocObjs, insideComp );

        for( Selectable nocObj : nocObjs )
        {
            Shape shape = getShape( nocObj );
            
            if( shape != null )
                arr.add(shape);
        }

        for( Pair<NocChannel, NocChannel> conn : insideComp )
        {
            Shape start = getShape( conn.getFirst() );
            Shape end = getShape( conn.getSecond() );
            
            // A pair is skipped when either channel has no drawn shape, since no connector can be
            // placed.
            if( start == null || end == null )
                continue;
            
            Pair<Point2D.Double, Point2D.Double> closest = getClosestPts( start, end );
            
            Line2D line = new Line2D.Double( closest.getObj1(), closest.getObj2() );
             
            arr.add( line );
        }
        
        return arr;
    }
    
    /**
     * Draws a marker at the center of an object's shape bounds. For a traffic path there is one
     * marker per component on its route, colored red for a master and green for a slave. Any other
     * object gets one marker in the selection's marker color. Objects with no shape get no marker.
     */
    @Override
    protected void drawMarker( Graphics2D g2D, Selectable m )
    {
        Color markerColor = m_projTab.getSelection().getMarkerColor( m );

        if( m instanceof NocTrafficPath)
        {
            NocConfig config = m_projTab.getNocConfig();
            
            if( config == null )
                return;
            
            ArrayList<Selectable> col = new ArrayList<>();
            HashSet<Selectable> nocObjs = new HashSet<>();

            col.addAll( config.getTrafficNets( (NocTrafficPath) m ));
            
            HashSet<Pair<NocChannel, NocChannel>> insideComp = new HashSet<>();
            
            config.getLocationsofTrafficNet( col, nocObjs, insideComp );
            
            for( Selectable sel : nocObjs )
            {
                // Only components on the route get markers. Channels and ports collected for the
                // path are ignored here.
                if( sel instanceof NocComponent)
                {                    
                    Shape shape = getShape( sel );

                    NocComponent comp = (NocComponent) sel;
                    
                    if( comp.isMaster() ) 
                        markerColor = Color.RED; // TODO: UserPreference
                    else if( comp.isSlave() )
                        markerColor = Color.GREEN;
                    
                    if( shape != null )
                    {
                        ArrayList<Point> pts = new ArrayList<>();

                        pts.add( new Point( (int) shape.getBounds().getCenterX(), (int) shape.getBounds().getCenterY() ));
                         
                        drawMarkers( g2D, pts, markerColor, markerColor, markerColor, isDrawWorld() );
                    }
                }
            }
        }
        else
        {
            Shape shape = getShape( m );
            
            if( shape != null )
            {
                ArrayList<Point> pts = new ArrayList<>();
    
                pts.add( new Point( (int) shape.getBounds().getCenterX(), (int) shape.getBounds().getCenterY() ));
                 
                drawMarkers( g2D, pts, markerColor, markerColor, markerColor, isDrawWorld() );
            }
        }
    }
    
    /**
     * A repaint is queued for six specific event type codes, and every event is passed on to the
     * superclass afterwards.
     */
    @Override
    public void handleEvent( HEvent e )
    {
        int eventType = e.getType();

        boolean doRepaint = false;

        if( eventType == 1
            || eventType == 2
            || eventType == 80
            || eventType == 81
            || eventType == 100
            || eventType == 101 ) 
            doRepaint = true;
        
        if( doRepaint )
            repaintAll();
        
        super.handleEvent( e );
    }

    /**
     * Outlines everything selected, plus the route of each selected traffic net and of the nets of
     * each selected traffic path, in the NoC selection color. Objects get outline-only drawing.
     * Connectors between channels joined inside a component are drawn as lines with a translucent
     * fill. Nothing is drawn outside the NoC flow or after a compile starts.
     */
    public void drawSelection( Graphics2D g2D )
    {
        if( (m_projTab.getDesign().isNocFlow() == false) || m_view.isNocCompileStarted() == true )
            return;
                
        NocConfig config = m_projTab.getNocConfig();
        
        AlphaComposite ac7 = HColorUtils.createComposite( 3 ); // TODO: UserPreference, 7 not so good to see thru the highlight shapes

        Color prevColor = g2D.getColor();
        g2D.setColor( UserPreferences.sharedInstance().getGeneralColor( UserPreferences.Type.NOC_SELECTION ) );

        Collection<Selectable> selectedNets = m_selection.findObjects( RDISelectableType.NOC_TRAFFICNET );

        if( config != null )
        {
            for( Selectable obj : m_selection.findObjects( RDISelectableType.NOC_TRAFFIC_PATH ))
            {
                selectedNets.addAll( config.getTrafficNets( (NocTrafficPath)obj ) );               
            }        
        }

        HashSet<Selectable> nocObjs = new HashSet<>();
        HashSet<Pair<NocChannel, NocChannel>> insideComp = new HashSet<>();
        
        // The whole selection list is seeded so that directly selected components, ports and
        // channels are outlined along with the traffic-net locations added below.
        nocObjs.addAll( m_selection.getSelectionList() );
        
        // Without a configuration, selected nets cannot be expanded, and only the directly
        // selected objects are drawn.
        if( config != null )
            config.getLocationsofTrafficNet( selectedNets, nocObjs, insideComp );
        
        for( Selectable sel : nocObjs )
        {
            Shape shape = getShape( sel );

            if( shape != null )
                drawSelectableShape( g2D, shape, shape, ac7, false, m_selectionStroke );
        }

        for( Pair<NocChannel, NocChannel> conn : insideComp )
        {
            Shape start = getShape( conn.getFirst() );
            Shape end = getShape( conn.getSecond() );
            
            if( start == null || end == null )
                continue;
            
            Pair<Point2D.Double, Point2D.Double> closest = getClosestPts( start, end );
            
            Line2D line = new Line2D.Double( closest.getObj1(), closest.getObj2() );
             
            drawSelectableShape( g2D, line, line, ac7, true, m_selectionStroke );
        }
        
        g2D.setColor( prevColor );
    }

    /**
     * Shows the mover's drag tooltip while a traffic instance is being dragged. The caption sits
     * 20 pixels above the drag point. If a can-place component has a shape, the caption moves past
     * that shape instead: bounds (10, 20, 40, 10) give the point (10 + 40 + 20, 20 + 10 + 5) =
     * (70, 35).
     */
    private void drawCanPlaceTooltip( Graphics2D g2D )
    {
        NocInstanceMover mover = ((NocEditorMultiModeSupport) m_multiModeSupport).getNocInstMover();
        
        if( mover.getNocInst() == null )
            return;
        
        Point position = getLogPoint(  mover.getLastDragLocation().x, mover.getLastDragLocation().y -20);
        
        if( mover.getCanPlaceComp() != null)
        {
            Shape shape = getShape( mover.getCanPlaceComp() );
        
            if( shape != null )
            {
                Rectangle rect = HGeometryUtils.getBounds( shape  );
                position.x = rect.x + rect.width + rect.width/2;
                position.y = rect.y + rect.height + rect.height/2;
            }
        }
        
        // This runs after the graphics context is restored, so the position is used without the
        // logical transform that the overlays used.
        m_multiModeSupport.drawModeCaption( g2D, mover.geLastDragTooltip(), Direction.SE, position, true );
    }
    
    /**
     * Approximates the nearest points between two shapes using only the first and last points of
     * each outline. That gives four candidate pairs, and the closest one is returned. Points [A,
     * B, C, D] shrink to [A, D]. The result is null when a shape yields no points or every pair is
     * at least 100000 apart.
     */
    public static Pair<Point2D.Double, Point2D.Double> getClosestPts( Shape shape1, Shape shape2 )
    {
        double shortest = 100000;
        
        ArrayList<Point2D.Double> firstPts = HShapeUtils.getAllPoints( shape1 );
        
        // Removing index 1 over and over drops every middle point while keeping the first and the
        // last.
        while( firstPts.size() > 2 )
            firstPts.remove( 1 );
        
        ArrayList<Point2D.Double> secondPts = HShapeUtils.getAllPoints( shape2 );
       
        while( secondPts.size() > 2 )
            secondPts.remove( 1 );

        Pair<Point2D.Double, Point2D.Double> closest = null;
        
        for( Point2D.Double pt : firstPts )
        {
            for( Point2D.Double pt2 : secondPts )
            {
                double len = HGeometryUtils.length( pt.x, pt.y, pt2.x, pt2.y );
                
                if( len < shortest )
                {
                    shortest = len;
                    
                    closest = new Pair<>( pt, pt2 );
                }
            }
        }
        
        return closest;
    }
    
    /**
     * Resolves any supported selectable to its drawn shape, recursing down to a component where
     * needed. A traffic instance first tries its floorplan instance in the implementation flow and
     * then its configured component. A traffic path uses its slave's component. A site and an
     * instance go through the constraint manager. Unsupported types, and objects with no tag
     * match, give null.
     */
    private Shape getShape( Selectable sel )
    {
        Shape shape = null;
        
        NocConfig config = m_projTab.getNocConfig();
        
        if( sel instanceof NocComponent )
        {   
            XgdSearchableObj obj = new XgdSearchableObj();

            int tag = ((NocComponent) sel).getComponentTag();
            
            obj.add( tag, HXGD.TYPE.XGD_NONE );

            shape = m_xgd.m_finder.getShape( obj );
        }
        else if( sel instanceof NocPort )
        {
            XgdSearchableObj obj = new XgdSearchableObj();

            int tag = ((NocPort) sel).getPortTag();
            
            obj.add( tag, HXGD.TYPE.XGD_NONE );

            shape = m_xgd.m_finder.getShape( obj );
        }
        else if( sel instanceof NocChannel )
        { 
            XgdSearchableObj obj = new XgdSearchableObj();

            int tag = ((NocChannel) sel).getChannelTag();

            // Channels are looked up by prim tag while components and ports use plain tags.
            // findObject builds its lookup the same way.
            obj.setPrimTag( tag, HXGD.TYPE.XGD_NONE );

            shape = m_xgd.m_finder.getShape( obj );
        }
        else if( sel instanceof NocTrafficInst )
        {
            if (m_projTab.getDesign().isImplementationFlow())
                {
                    Instance inst = m_nocMgr.getInstance( m_projTab, (NocTrafficInst) sel);
                    if (inst != null)
                        shape = getShape(inst);  // dig out and call with instance if there is any
                }
            if( shape == null && config != null )
            {
                sel = config.getComponentForInst( (NocTrafficInst) sel);
                shape = getShape( sel );
            }
        }
        else if( sel instanceof NocTrafficPath )
        {
            if ( config != null )
            {
                sel = config.getComponentForInst( ((NocTrafficPath) sel).getSlave() );
                shape = getShape( sel );
            }
        }
        else if (sel instanceof Site)
        {
            NocComponent comp = m_nocMgr.getNocComponent( m_projTab,(Site) sel);
            if (comp != null)
                shape = getShape( comp );
        }
        else if (sel instanceof Instance)
        {
            // A fixed component wins. Otherwise the instance's traffic instance is mapped through
            // the configuration.
            NocComponent comp = m_nocMgr.getFixedNocComponent( m_projTab, m_projTab.getDesign().getFloorplan(),(Instance) sel);
            if (comp == null)
            {
                NocTrafficInst inst = m_nocMgr.getTrafficInst( m_projTab,(Instance) sel);
                if ( inst != null && config != null)
                    comp = config.getComponentForInst(inst);
            }
            if (comp != null)
              shape = getShape( comp );
        }

        return shape;
    }

    /**
     * Each width is a base width divided by the scale factor, with a minimum. At scale 4 the line
     * selection stroke is max(1, 0.5) = 1 and the double-wide stroke is max(2, 0.5) = 2. At scale
     * 0.25 they become 8 and 8.
     */
    private void _initStrokes()
    {
        // Reads the scale from m_multiModeSupport, so that object must exist before the first call
        // in the constructor.
        float lineWidth = Math.max( 3, (float) ( 3 / m_multiModeSupport.getScaleFactor()));
        m_selectionStroke = HGraphicsUtils.createStroke( lineWidth );
        
        lineWidth = Math.max( 1, (float) ( 2 / m_multiModeSupport.getScaleFactor() ));
        m_lineSelectionStroke = HGraphicsUtils.createStroke( lineWidth );
        
        lineWidth = Math.max( 2, (float) ( 2 / m_multiModeSupport.getScaleFactor() ));
        m_doubleWideStroke = HGraphicsUtils.createStroke( lineWidth );
        
        lineWidth = Math.max( 3, (float) ( 3 / m_multiModeSupport.getScaleFactor()));
        m_tripleWideStroke = HGraphicsUtils.createStroke( lineWidth );
    }

    /**
     * Draws one overlay shape, optionally with a translucent fill, and returns false without
     * drawing when the shape is not in a viewable, damaged area. A null fill shape means the
     * outline shape is filled. Rectangles are filled as raised 3D rectangles. The composite is
     * restored before the outline, so the outline is drawn with the caller's composite, and the
     * stroke is restored before returning.
     */
    public boolean drawSelectableShape( Graphics2D g2D, Shape shape, Shape fillShape, Composite comp, boolean isCompositeFill, Stroke stroke )
    {
        if( isViewableAndDamaged( shape ) == false )
            return false;
        
        if( fillShape == null )
            fillShape = shape;
        
        Composite prevComp = g2D.getComposite();
        Stroke prevStroke = g2D.getStroke();
        
        g2D.setStroke( stroke );
        
        if( isCompositeFill )
        {
            g2D.setComposite( comp );
            
            if( fillShape instanceof Rectangle )
            {
                Rectangle rect = (Rectangle) fillShape;
                g2D.fill3DRect( rect.x, rect.y, rect.width, rect.height, true );
            }
            else
                g2D.fill( fillShape );

            g2D.setComposite( prevComp );
        }

        g2D.draw( shape );
        
        g2D.setStroke( prevStroke );

        return true;
    }
    
    /**
     * Removes the highlight listener registered in the constructor before the superclass cleanup
     * runs.
     */
    @Override
    public void cleanup()
    {
        if( m_projTab != null && m_projTab.getHighlight() != null )
            m_projTab.getHighlight().removeEventListener( this );
        
        super.cleanup();
    }
}
