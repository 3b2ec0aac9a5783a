/*
 * Drives one Nlview schematic widget for the system diagram. The constructor applies the license,
 * appearance properties, built-in button images and mouse bindings; callers then map devices to
 * images, regenerate the layout, zoom, fit the selection, query bounding boxes and export to PDF.
 * Most commands go through the nlviewCommand overloads, which turn a failing command into an empty
 * string, or through nlviewTraceCommandLine, which runs synchronously on the Swing event thread
 * and asynchronously elsewhere. The device-to-image map and the last rendered zoom are shared
 * state: registerImages re-renders every mapped SVG at its instance width only when the zoom has
 * changed, and clear unregisters those images and resets that cache.
 */
package ui.frank.report.build.systemdiagram;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.AbstractList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.data.schematic.SchematicMgr;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.graphics.HLine;
import ui.views.schematic.SchematicView;

public class FrankDiagramNlviewUtils
{
  /**
   * Zoom at which registerImages last rendered the device images; clear sets it back to -1 so the
   * next registerImages pass renders again even at an unchanged zoom.
   */
  private float m_prevScaleFactor = -1;
  /**
   * Maps an instance name to (registered image name, SVG resource path). The key names the
   * instance in bbox queries, the first element is the image name the widget draws, and the second
   * is the SVG rendered at the instance width. Putting an existing key again replaces its pair.
   */
  HashMap<String, Pair<String, String>> m_registerImages = new HashMap<>();
  /**
   * Instance that regenerate(true) moves to level 1; set by setHostDevice.
   */
  private String m_hostDevice;
  /**
   * Optional instance; when non-null, regenerate(true) also moves it to level 3 at the host's
   * height.
   */
  private String m_boardPart;
  private Nlview m_nlview;

  // =========================================================================

  public FrankDiagramNlviewUtils( Nlview nlview )
  {
    // Assigned first because setLicense and initAppearance both send commands to this widget.
    m_nlview = nlview;
    setLicense();
    initAppearance();
  }

  // =========================================================================

  public void clear()
  {
    // Unregisters by image name (the first pair element), not by instance key, so compute units
    // that share one image name unregister that same name once per entry.
    for ( Map.Entry<String, Pair<String, String>> entry : m_registerImages.entrySet() )
    {
      m_nlview.unregisterImage( entry.getValue().getObj1() );
    }

    m_registerImages.clear();
    m_prevScaleFactor = -1;
  }

  // =========================================================================

  public void setHostDevice( String dev, String registerImage, String svg )
  {
    m_hostDevice = dev;
    // The host's image name and SVG come from the caller, unlike the fixed pairs used for SLR,
    // board part and compute unit entries.
    m_registerImages.put( dev, new Pair( registerImage, svg ) );
  }

  // =========================================================================

  public void setSlrDevice( String dev )
  {
    // All SLR devices map to the same image name and SVG.
    m_registerImages.put( dev, new Pair( "slrchip", "nlview/xilinxchip50" ) );
  }

  // =========================================================================

  public void setBoardPartDevice( String dev )
  {
    // Kept so regenerate(true) can align this instance with the host device.
    m_boardPart = dev;
    m_registerImages.put( dev, new Pair( "boardpart", "nlview/xilinxchip50" ) );
  }

  // =========================================================================

  public void setMemDevice( String dev, String registerImage, String svg )
  {
    m_registerImages.put( dev, new Pair( registerImage, svg ) );
  }

  // =========================================================================

  public void setComputeUnit( String cu )
  {
    // Each compute unit is keyed by its own name but shares one image name with all others.
    m_registerImages.put( cu, new Pair( "computeunitimg", "nlview/computeunit" ) );
  }

  // =========================================================================

  public String getPLRegionColor()
  {
    return "#eeeeff";
  }

  // =========================================================================

  public void initAppearance()
  {
    m_nlview.setAutobundle( 0 );
    nlviewCommand( "property", "closeenough", "5" );

    //background color
    nlviewCommand( "property", "-colorscheme", "lightblue" );

    nlviewCommand( "property", "boxcolor2", "#947058" );

    // add borders to the selected object
    nlviewCommand( "property", "selectionappearance", "14" );
    nlviewCommand( "property", "decorate", "0" );

    // make marks visible
    nlviewCommand( "property", "showmarks", "1" );
    nlviewCommand( "property", "marksize", "12" );
    nlviewCommand( "property", "nethidedetails", "1" );
    nlviewCommand( "property", "minchannelwidth", "40" );
    nlviewCommand( "property", "showlevels", "128" );

    m_nlview.setBoxminheight( 100 );

    // The OS font scale is a percentage: e.g. 150 raises the maximum zoom from 5 to 7.5 and the
    // maximum font size from 24 to 36, while 100 or less leaves both unchanged.
    float scale = SwingUtils.getOsFontScaleFactor();
    float maxZoom = 5;
    if( scale > 100 )
    {
      maxZoom = maxZoom * scale / 100;
    }
    m_nlview.setMaxzoom( maxZoom );

    float fntSize = 24;
    if( scale > 100 )
    {
      fntSize = fntSize * scale / 100;
    }

    // Truncated, so e.g. a scale of 110 gives 26.4 and sets 26.
    m_nlview.setMaxfontsize( ( int )fntSize );

    nlviewCommand( "dbg", "-netnet", "10" );
    nlviewCommand( "dbg", "-rrsmoothnets" );
    nlviewCommand( "dbg", "-rrremovejogs" );

    m_nlview.setTimelimit( 1 );

    m_nlview.setSelectattr( 80 );
    m_nlview.setPinpermute( false );

    m_nlview.setSheetwidth( 68 );
    m_nlview.setSheetheight( 44 );
    m_nlview.setShowripindex( true );
    m_nlview.setRipindexfontsize( 3 );

    m_nlview.setPinattrmax( 15 );

    m_nlview.setGatecellname( 2 );

    m_nlview.setReducejogs( 1000 );

    // Registered before initStrokes, whose click-1-button bindings react to clicks on these
    // @iexplode and @icollapse images.
    m_nlview.registerImage( "dashdash", HIcon.DASHDASH.getBufferedImage(), false );
    m_nlview.registerImage( "@iexplode", HIcon.PLUS.getBufferedImage(), false );
    m_nlview.registerImage( "@icollapse", HIcon.MINUS.getBufferedImage(), false );
    m_nlview.registerImage( "@iexplode2", HIcon.PLUS.getBufferedImage(), false );
    m_nlview.registerImage( "@icollapse2", HIcon.MINUS.getBufferedImage(), false );
    m_nlview.registerImage( "@resize_ll", HIcon.RESIZE_LL.getBufferedImage(), false );
    m_nlview.registerImage( "@resize_lr", HIcon.RESIZE_LR.getBufferedImage(), false );
    m_nlview.registerImage( "@resize_ul", HIcon.RESIZE_UL.getBufferedImage(), false );
    m_nlview.registerImage( "@resize_ur", HIcon.RESIZE_UR.getBufferedImage(), false );

    // Installs the mouse bindings; enableMultiMode inside it queries page size and zoom to decide
    // which zoom strokes to bind.
    initStrokes();
  }

  // =========================================================================
  // Returns the x range of the given level in db coordinates, or null if the
  // result cannot be parsed.

  public Dimension getLevelXPos( Double lvl )
  {
    // The answer is expected as two whitespace-separated integers, e.g. "120 480" gives
    // Dimension(120, 480); the Dimension serves only as a pair, width holding x1 and height x2.
    String result = nlviewCommand( "level2x", "-db", "-lvl", Double.toString( lvl ) );

    AbstractList<String> vals = Strings.tokenizeString( result );
    if( vals.size() != 2 )
    {
      return null;
    }

    Integer x1, x2;
    try
    {
      x1 = Integer.parseInt( vals.get( 0 ) );
      x2 = Integer.parseInt( vals.get( 1 ) );
    }
    catch( NumberFormatException e )
    {
      return null;
    }

    return new Dimension( x1, x2 );
  }

  // =========================================================================

  public void regenerate( boolean centerHost )
  {
    // Regenerates first so the page size read next reflects the new layout.
    nlviewCommand( "regenerate", "-optimize" );
    if( centerHost )
    {
      Dimension size = getPageSize();
      if( size != null )
      {
        // E.g. a page 800 high places both the host and the board part at y 400.
        int y = ( int )( size.height / 2 );

        // center the host device vertically at level 1
        nlviewTraceCommandLine( "move -db -lvl 1 -y " + y + " {inst " + m_hostDevice + "}" );

        // board part logic at level 3
        if( m_boardPart != null )
        {
          nlviewTraceCommandLine( "move -db -lvl 3 -y " + y + " {inst " + m_boardPart + "}" );
        }
      }
    }
  }

  // =========================================================================

  public String nlviewCommand( String command )
  {
    // Unused trailing options are passed as null; every overload ends in the six-argument form.
    return nlviewCommand( command,  null, null, null, null, null );
  }

  // =========================================================================

  public String nlviewCommand( String command, String option1 )
  {
    return nlviewCommand( command,  option1, null, null, null, null );
  }

  // =========================================================================

  public String nlviewCommand( String command, String option1, String option2 )
  {
    return nlviewCommand( command,  option1, option2, null, null, null );
  }

  // =========================================================================

  public String nlviewCommand( String command,  String option1, String option2, String option3 )
  {
    return nlviewCommand( command,  option1, option2, option3, null, null );
  }

  // =========================================================================

  public String nlviewCommand( String command,  String option1, String option2, String option3, String option4 )
  {
    return nlviewCommand( command,  option1, option2, option3, option4, null );
  }

  // =========================================================================

  public String nlviewCommand( String command,  String option1, String option2, String option3, String option4, String option5 )
  {
    // Starts empty so a failing command returns "" rather than null, which lets callers such as
    // isEmpty and bboxdb call methods on the result without a null check.
    String results = "";
    try
    {
      results = m_nlview.command( command, option1, option2, option3, option4, option5 );
    }
    catch( NlviewException e )
    {

    }

    return results;
  }

  // =========================================================================

  public void setLicense()
  {
    try
    {
      // The key from SchematicMgr is handed to the license command; a failing license command is
      // swallowed.
      SchematicMgr mgr   = new SchematicMgr();
      String       key   = mgr.getLicenseKey( "a" );
      m_nlview.command( "license", "a", key );
    }
    catch( NlviewException e )
    {

    }
  }

  // =========================================================================

  public String getNlviewColorString( Color color )
  {
    // Each channel is zero-padded to two hex digits, e.g. Color(10, 200, 255) gives "#0ac8ff".
    String red = Integer.toHexString( color.getRed() );
    if( red.length() == 1 )
    {
      red = "0" + red;
    }

    String green = Integer.toHexString( color.getGreen() );
    if( green.length() == 1 )
    {
      green = "0" + green;
    }

    String blue = Integer.toHexString( color.getBlue() );
    if( blue.length() == 1 )
    {
      blue = "0" + blue;
    }

    return "#" + red + green + blue;

  }

  // =========================================================================

  public void initStrokes()
  {
    // Ctrl-drag pans, while plain button-1 and button-2 strokes are cleared before enableMultiMode
    // assigns the directional zoom strokes.
    nlviewTraceCommandLine( "bind ctrl-stroke-1 -action pan" );
    nlviewTraceCommandLine( "bind stroke-1 -action \"\"" );
    nlviewTraceCommandLine( "bind stroke-2 -action \"\"" );

    enableMultiMode();

    // Button-1 click selects hierarchically, button-3 click selects, ctrl button-1 click appends
    // to the selection, and shift button-1 click is unbound.
    nlviewTraceCommandLine( "bind click-1 -action selection_hier" );
    nlviewTraceCommandLine( "bind click-3 -action selection" );
    nlviewTraceCommandLine( "bind ctrl-click-1 -action selection_append" );

    nlviewTraceCommandLine( "bind shift-click-1 -action \"\"" );
    // Clicks on the button images registered in initAppearance expand or collapse the object; both
    // variants of each image map to the same action.
    nlviewTraceCommandLine( "bind \"click-1-button @iexplode\" -action iexplode-obj-const" );
    nlviewTraceCommandLine( "bind \"click-1-button @iexplode2\" -action iexplode-obj-const" );
    nlviewTraceCommandLine( "bind \"click-1-button @icollapse\" -action icollapse-obj-const" );
    nlviewTraceCommandLine( "bind \"click-1-button @icollapse2\" -action icollapse-obj-const" );

    nlviewTraceCommandLine( "bind \"click-1-button @hier_fold\" -action hier_fold" );
    nlviewTraceCommandLine( "bind \"click-1-button @hier_unfold\" -action hier_unfold" );
  }

  // =========================================================================

  public String nlviewTraceCommandLine( String line )
  {
    try
    {
      String retVal;
      // On the Swing event thread the command runs synchronously; on any other thread
      // commandLineAsync is used and its result is returned as is.
      if( SwingUtilities.isEventDispatchThread() )
      {
        retVal = m_nlview.commandLine( line );
      }
      else
      {
        retVal = m_nlview.commandLineAsync( line );
      }

      return retVal;
    }
    catch( NlviewException ignore )
    {
    }

    // Unlike the private overload, failures give "" and are not logged, so getDeviceWidth can test
    // the result's length directly.
    return "";
  }

  // =========================================================================
  // Runs a command line and logs any failure.

  public String commandLine( String cmd )
  {
    return nlviewTraceCommandLine( cmd, true );
  }

  // =========================================================================

  private String nlviewTraceCommandLine( String line, boolean printException )
  {
    try
    {
      String retVal;
      if( SwingUtilities.isEventDispatchThread() )
      {
        retVal = m_nlview.commandLine( line );
      }
      else
      {
        retVal = m_nlview.commandLineAsync( line );
      }

      return retVal;
    }
    catch( NlviewException e )
    {
      if( printException )
      {
        HSystem.debug( e );
      }
    }

    // Returns null on failure, so commandLine callers get null rather than an empty string.
    return null;
  }

  // =========================================================================

  public String nlviewTraceCommandLine( NlviewArgList args, boolean printException )
  {
    try
    {
      // The argument-list form always uses the synchronous command call, whatever the calling
      // thread.
      String retVal = m_nlview.command( args );
      return retVal;
    }
    catch( NlviewException e )
    {
      if( printException )
      {
        HSystem.debug( e );
      }
    }

    return null;
  }

  // =========================================================================

  public void enableMultiMode()
  {
    // Plain drags are cleared and directional button-1 strokes become zoom gestures: north-west
    // fits, north-east zooms out, south-east zooms to a drawn rectangle, south-west zooms in.
    nlviewTraceCommandLine( "bind stroke-1 -action \"\"" );

    nlviewTraceCommandLine( "bind stroke-nw-1 -action callback -echo_type line -echo_text \""
      + "Zoom fit" + "\"" + SchematicView.getEchoTextFormat() );

    // Re-evaluated whenever zoomIn(), zoomOut() or zoomFit call this method, so the out and in
    // strokes are bound only while the current zoom allows that direction and are unbound
    // otherwise.
    if( canZoomOut() )
    {
      nlviewTraceCommandLine( "bind stroke-ne-1 -action callback -echo_type line -echo_text \""
        + "Zoom -%z" + "\"" + SchematicView.getEchoTextFormat() );
    }
    else
    {
      nlviewTraceCommandLine( "bind stroke-ne-1 -action \"\"" );
    }

    if( canZoomIn() )
    {
      nlviewTraceCommandLine( "bind stroke-se-1 -action callback -echo_type rectangle -autoscroll -echo_text \""
        + "Zoom area" + "\"" + SchematicView.getEchoTextFormat() );

      nlviewTraceCommandLine( "bind stroke-sw-1 -action callback -echo_type line -echo_text \""
        + "Zoom +%z" + "\"" + SchematicView.getEchoTextFormat() );
    }
    else
    {
      nlviewTraceCommandLine( "bind stroke-se-1 -action \"\"" );

      nlviewTraceCommandLine( "bind stroke-sw-1 -action \"\"" );
    }

    // Rubberband
    Color fg = Color.black;
    // The rubberband text follows the tooltip font size when the look and feel defines one; its
    // color is always black.
    Font  f = UIManager.getFont( "ToolTip.font" );
    if( f != null )
    {
      m_nlview.setRubberbandfontsize( f.getSize() );
    }

    m_nlview.setRubberbandcolor( fg );
  }

  // =========================================================================

  public void disableMultiMode()
  {
    // Clears the four directional zoom strokes so a rectangle mode owns the drag; commandLine logs
    // any failing bind.
    commandLine( "bind stroke-nw-1 -action \"\"" );

    commandLine( "bind stroke-ne-1 -action \"\"" );

    commandLine( "bind stroke-se-1 -action \"\"" );

    commandLine( "bind stroke-sw-1 -action \"\"" );
  }

  // =========================================================================

  public Dimension getPageSize()
  {
    // Same parsing as getLevelXPos: e.g. "1200 800" gives width 1200 and height 800, while any
    // other token count or a non-integer gives null.
    String result = nlviewCommand( "pagesize" );

    AbstractList<String> vals = Strings.tokenizeString( result );
    if( vals.size() != 2 )
    {
      return null;
    }

    Integer xsize, ysize;
    try
    {
      xsize = Integer.parseInt( vals.get( 0 ) );
      ysize = Integer.parseInt( vals.get( 1 ) );
    }
    catch( NumberFormatException e )
    {
      return null;
    }
    return new Dimension( xsize, ysize );
  }

  // =========================================================================

  public int getCurPage()
  {
    try
    {
      // Sent to the widget directly rather than through nlviewCommand; a null or empty answer and
      // a failing command both yield page 0, which canZoomIn treats as no page shown.
      String res = m_nlview.command( "page" );
      if( res == null || res.isEmpty() )
      {
        return 0;
      }

      return Integer.parseInt( res );
    }
    catch( NlviewException e )
    {

    }

    return 0;
  }

  // =========================================================================

  public boolean isEmpty()
  {
    // The diagram counts as empty only if an -exists search finds none of these object kinds; the
    // first hit returns false.
    String[] types =
      {
        "inst", "port", "portBus", "cgraphic"
      };
    for( String typ : types )
    {
      // Only the exact answer "1" counts as found.
      String results = nlviewCommand( "search", "-exists", typ, "*" );
      if( results.equals( "1" ) )
      {
        return false;
      }
    }
    return true;
  }

  // =========================================================================

  public int getDeviceWidth( String device, String imageName )
  {
    // The bbox of the image on the instance is x1 y1 x2 y2, so the width is item 2 minus item 0,
    // e.g. "10 20 58 60" gives 48; an empty answer gives -1, which registerImages raises to 16.
    String res = nlviewTraceCommandLine( "bbox {image " + imageName + " inst " + device + "}" );
    if( res.length() > 0 )
    {
      NlviewArgList buf = new NlviewArgList();
      try
      {
        buf.split( res );
      }
      catch( NlviewArgListException e1 )
      {
        HSystem.debug( e1 );
      }
      return Integer.parseInt( buf.item( 2 ) ) - Integer.parseInt( buf.item( 0 ) );
    }
    return -1;
  }

  // =========================================================================

  public float getScaleFactor()
  {
    // The first token of the zoom answer is the factor; an empty answer, which is also what a
    // failing command yields, gives 0.
    String sf = nlviewCommand( "zoom" );
    if( sf != null && sf.length() > 0 )
    {
      NlviewArgList buf = new NlviewArgList();
      try
      {
        buf.split( sf );
      }
      catch( NlviewArgListException e1 )
      {
        HSystem.debug( e1 );
      }
      return Float.parseFloat( buf.item( 0 ) );
    }
    return 0;
  }

  // =========================================================================

  public void setScaleFactor( float scale )
  {
    nlviewCommand( "zoom", Float.toString( scale ) );
  }

  // =========================================================================

  public int getCommentFontSize( int fontSize )
  {
    // Returns a size in unscaled diagram units: the screen size is divided by the zoom, e.g.
    // fontSize 12 at zoom 0.5 gives 24, then reduced by 1 while the widget's scaled font is larger
    // than 12, stopping once the size falls below 10.
    float scalefactor = getScaleFactor();

    // compute the top-level font-size
    float size = fontSize / scalefactor;

    // The first query is at the requested screen size itself, since size times scalefactor equals
    // fontSize up to float rounding.
    Font fnt = m_nlview.getScaledFont( size * scalefactor );

    // reduce the font-size by a step of 1 until the scaled font
    // is no bigger than the requested size
    while( fnt.getSize() > fontSize )
    {
      // minimum font-size at which we draw
      if( size < 10 )
      {
        break;
      }

      size -= 1;
      fnt = m_nlview.getScaledFont( size * scalefactor );
    }

    // round to the nearest integer size
    size += 0.5f;

    // Adding 0.5 before truncation rounds, e.g. 23.6 becomes 24.1 and returns 24.
    return ( int )size;
  }

  // =========================================================================

  public Rectangle bboxdb( NlviewArgList argList )
  {
    // An empty argument list returns null without querying; otherwise the body box of the merged
    // objects is asked for in database coordinates.
    if( argList.length() == 0 )
    {
      return null;
    }

    String pos = nlviewCommand( "bbox", "-db", "-body", argList.merge() );
    if( pos.length() == 0 )
    {
      return null;
    }

    NlviewArgList buf = new NlviewArgList();
    try
    {
      buf.split( pos );
    }
    catch( NlviewArgListException e1 )
    {
      HSystem.debug( e1 );
    }

    // Four tokens x1 y1 x2 y2 become a rectangle at (x1, y1), e.g. "0 0 100 50" gives width 100
    // and height 50; any other count returns null.
    if( buf.length() == 4 )
    {
      Point pt1 = new Point( Integer.valueOf( buf.item( 0 ) ), Integer.valueOf( buf.item( 1 ) ) );
      Point pt2 = new Point( Integer.valueOf( buf.item( 2 ) ), Integer.valueOf( buf.item( 3 ) ) );
      return new Rectangle( pt1.x, pt1.y, pt2.x - pt1.x, pt2.y - pt1.y );
    }
    return null;

  }

  // =========================================================================

  public Rectangle bbox( NlviewArgList argList, boolean isTight  )
  {
    if( argList.length() == 0 )
    {
      return null;
    }

    // With isTight the merged list follows -body; otherwise it is passed alone with no -body, and
    // neither form uses -db.
    String pos = nlviewCommand( "bbox", ( isTight ) ? "-body" : argList.merge(), ( isTight )? argList.merge() : null );
    if( pos.length() == 0 )
    {
      return null;
    }

    NlviewArgList buf = new NlviewArgList();
    try
    {
      buf.split( pos );
    }
    catch( NlviewArgListException e1 )
    {
      HSystem.debug( e1 );
    }

    // Same four-token conversion as bboxdb.
    if( buf.length() == 4 )
    {
      Point pt1 = new Point( Integer.valueOf( buf.item( 0 ) ), Integer.valueOf( buf.item( 1 ) ) );
      Point pt2 = new Point( Integer.valueOf( buf.item( 2 ) ), Integer.valueOf( buf.item( 3 ) ) );
      return new Rectangle( pt1.x, pt1.y, pt2.x - pt1.x, pt2.y - pt1.y );
    }
    return null;

  }

  // =========================================================================

  public Point convertCoords( int winX, int winY )
  {
    // Converts window coordinates through the widget and takes the first two tokens of the answer
    // as x and y.
    String pos = nlviewCommand( "convertcoords", Integer.toString( winX ), Integer.toString( winY ) );

    NlviewArgList buf = new NlviewArgList();
    try
    {
      buf.split( pos );
    }
    catch( NlviewArgListException e1 )
    {
      HSystem.debug( e1 );
    }

    int x = Integer.valueOf( buf.item( 0 ) );
    int y = Integer.valueOf( buf.item( 1 ) );

    return new Point( x, y );
  }

  // =========================================================================

  public double getZoomFactor( int x1, int y1, int x2, int y2)
  {
    // Only the absolute differences matter, since they feed the straight-line length below.
    int width = x1 - x2;
    int height = y1 - y2;
    if( width < 0 )
    {
      width = -1 * width;
    }
    if( height < 0 )
    {
      height = -1 * height;
    }

    double len = Math.sqrt( ( width * width ) + ( height * height ) );
    // The drag length is compared with the longest line along that direction that fits the widget,
    // split into eight steps; starting at 0.5, each step boundary the drag reaches adds 0.5. E.g.
    // a total of 800 gives steps of 100, and a drag of 250 passes 100 and 200, returning 1.5.
    double total = new HLine( x2, y2, x1, y1 ).getMaxLengthForRectangle( m_nlview.getWidth(), m_nlview.getHeight() );

    double ret = 0.5;

    double incr = total / 8.0;

    for( double i = incr;  i < total; i += incr )
    {
      if( len < i )
      {
        break;
      }
      ret += 0.5;
    }

    return ret;
  }

  // =========================================================================
  public void zoomIn()
  {
    // Relative zoom by 0.5, then the zoom strokes are rebound because the zoom limits may have
    // changed.
    nlviewCommand( "zoom", "+0.5" );
    enableMultiMode();
  }

  // =========================================================================

  public void zoomIn( double factor )
  {
    // Unlike zoomIn(), this does not re-evaluate the zoom strokes.
    nlviewCommand( "zoom", "+" + Double.toString( factor ) );
  }

  // =========================================================================

  public void zoomOut()
  {
    nlviewCommand( "zoom", "-0.5" );
    enableMultiMode();
  }

  // =========================================================================

  public void zoomRect( int x1, int y1, int x2, int y2 )
  {
    nlviewCommand( "zoomrect", Integer.toString( x1 ), Integer.toString( y1 ),
                   Integer.toString( x2 ), Integer.toString( y2 )  );
  }

  // =========================================================================

  public void registerImages()
  {
    // Re-renders only when the zoom differs from the last pass, so repeated calls at one zoom cost
    // only the zoom query.
    float scaleFactor = getScaleFactor();
    if( m_prevScaleFactor != scaleFactor )
    {
      m_prevScaleFactor = scaleFactor;
      for( Map.Entry<String, Pair<String, String>> entry : m_registerImages.entrySet() )
      {
        // Get the device width as to what svg to use
        int width = getDeviceWidth( entry.getKey(), entry.getValue().getObj1() );
        // Widths under 16, including the -1 for an instance without a bounding box, are raised to
        // 16.
        if( width < 16 )
        {
          width = 16;
        }
        // The SVG is rendered square at the measured width and registered under the entry's image
        // name.
        m_nlview.registerImage( entry.getValue().getObj1(),
                                HIcon.getSVGImage( entry.getValue().getObj2(), width, width ), true );
      }

      // One repaint after all entries are re-registered.
      m_nlview.repaint();
    }
  }

  // =========================================================================

  public void zoomOut( double factor )
  {
    // Like zoomIn(double), this leaves the zoom strokes as they are.
    nlviewCommand( "zoom", "-" + Double.toString( factor ) );
  }

  // =========================================================================

  public void zoomFit()
  {
    // Fits the whole page first; the page size read afterwards is compared with the widget size.
    nlviewCommand( "fullfit", null );

    Dimension size = getPageSize();

    // When the page fits with more than 100 pixels to spare in both directions,
    // cap the zoom so the diagram is not blown up too far
    if( size != null )
    {
      if( ( m_nlview.getWidth() > size.width + 100 ) &&
                ( m_nlview.getHeight() > size.height + 100 ) )
      {
        // val turns the OS percentage into a factor. E.g. at 100, val is 1 and a fitted zoom of 3
        // is cut to min(1.2, 3) = 1.2; at 150, val is 1.5, a zoom of 1 is left alone since 1 is
        // not above 1.5, and a zoom of 2 becomes min(1.8, 3) = 1.8.
        float val = SwingUtils.getOsFontScaleFactor() / 100;

        float scaleFactor = getScaleFactor() * val;
        float max = 1.2f * val;

        if( getScaleFactor() > val && val < 5 )
        {
          setScaleFactor( Math.min( max, scaleFactor ) );
        }
      }
    }

    // Rebinds the zoom strokes for the zoom just set.
    enableMultiMode();
  }

  // =========================================================================

  public void zoomArea()
  {
    startRectangleMode( "Zoom area" );
  }

  // =========================================================================

  public void selectArea()
  {
    startRectangleMode( "Select area" );
  }

  // =========================================================================

  public boolean canZoomIn()
  {
    // When a page is shown, it holds objects and device images are mapped, zooming in is allowed
    // only below the widget's maximum zoom; in every other case this returns true.
    return ( ( ( getCurPage() != 0 ) ) && !isEmpty() ) && m_registerImages.size() != 0 ? getScaleFactor() < m_nlview.getMaxzoom() : true ;
  }

  // =========================================================================

  public boolean canZoomOut()
  {
    Dimension size = getPageSize();
    // Zooming out is allowed while the page is wider or taller than half the widget; e.g. a
    // 300x200 page in an 800x600 widget cannot zoom out, and an unreadable page size allows it.
    return ( size == null ) ? true : ( size.getWidth() > m_nlview.getWidth() / 2.0 || size.getHeight() > m_nlview.getHeight() / 2.0 );
  }

  // =========================================================================

  public boolean canZoom()
  {
    return true;
  }

  // =========================================================================

  public void fitSelection()
  {
    // An empty selection, or one that cannot be split, leaves the view unchanged.
    String res = nlviewCommand( "selection" );
    if( res.length() > 0 )
    {
      NlviewArgList argList = new NlviewArgList();
      try
      {
        argList.split( res );
      }
      catch ( NlviewArgListException e )
      {
        return;
      }

      zoomFitItems( argList );
    }
  }

  // =========================================================================

  private void zoomFitItems( NlviewArgList args )
  {
    // Builds "center_objects -all -zoom_to" followed by the merged objects and runs it
    // synchronously without logging failures.
    NlviewArgList cmd = new NlviewArgList();
    cmd.set( "center_objects", "-all", "-zoom_to" );
    cmd.append( args.merge() );

    nlviewTraceCommandLine( cmd, false );
    String res = nlviewCommand( "selection" );

    // If the selection afterwards holds a net, zoomOut() steps out and rebinds strokes; otherwise
    // the zoom is capped at 1.0, e.g. 2.5 drops to 1.0.
    if( res.contains( "net " ) )
    {
      zoomOut();
    }
    else
    {
      if( getScaleFactor() > 1.0 )
      {
        setScaleFactor( 1.0f );
      }
    }
  }

  // =========================================================================

  private void startRectangleMode( String caption )
  {
    // Directional zoom strokes are cleared first, then plain and ctrl drags both draw a rubber
    // rectangle labelled with the caption, and the cursor becomes a crosshair.
    disableMultiMode();
    commandLine( "bind stroke-1 -action callback -echo_type rectangle -autoscroll -echo_text \""
      + caption + "\"" + SchematicView.getEchoTextFormat() );

    commandLine( "bind ctrl-stroke-1 -action callback -echo_type rectangle -autoscroll -echo_text \""
      + caption + "\"" + SchematicView.getEchoTextFormat() );

    m_nlview.setCursor( Cursor.getPredefinedCursor( Cursor.CROSSHAIR_CURSOR ) );

  }

  // =========================================================================

  public void cancelMode()
  {
    // Unbinds plain drags and restores ctrl-drag panning; the directional zoom strokes return only
    // when enableMultiMode runs again.
    nlviewCommand( "bind", "stroke-1", "-action", "" );
    nlviewCommand( "bind", "ctrl-stroke-1", "-action", "pan" );
  }

  // =========================================================================

  public boolean hasObject( NlviewArgList argList )
  {
    // Item 0 is the object type and items 1 and 2 its names; the search is exact and limited to
    // the current page, and any non-empty answer counts as found. A null list returns false.
    if( argList == null )
    {
      return false;
    }

    String type     = argList.item( 0 );
    String firstArg = argList.item( 1 );
    String secondArg = null;

    if( argList.length() == 3 )
    {
      secondArg = argList.item( 2 );
    }

    String results;

    results = nlviewCommand( "search", "-curpage", "-exact", type, firstArg, secondArg );
    return results.length() > 0;
  }

  // =========================================================================

  public void saveAsPDF( String title, String fileName, String orientation, boolean isFullFit )
  {
    // Prints either the whole page (fullfit) or only the visible area, in color with highlights;
    // file name and title are wrapped in braces so each is passed as one argument.
    String scale = "fullfit";
    if( !isFullFit )
    {
      scale = "visible";
    }

    String job = " -job module";

    commandLine( "print -pdf {" + fileName + "} -colormode color -highlight -orientation " + orientation + " -title {" + title + "} -scale " + scale + job );
  }
}
