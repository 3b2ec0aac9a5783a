package ui.data.xgd.utils;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.HashMap;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.graphics.font.HFontMgr;
import ui.utils.time.HTimeUtils;

/**
 * This class holds Utility methods used by XGD
 * 
 *
 */
public final class XgdUtils
{
   /**
    * Cache of pattern paints keyed first by paint style, then by frame color. Only styles handled
    * in createPaint ever get an entry. The map is a plain HashMap, so callers share it without any
    * locking.
    */
   public final static HashMap<HDGD.XgdPaintStyle, HashMap<Color, Paint>> ms_paints = new HashMap<HDGD.XgdPaintStyle, HashMap<Color, Paint>>(
         10);
   /** Used for proto-buf messages that are not needed in release mode */
   public static boolean ms_IAmXgd = HSystem.isDebugXgd();

   /**
    * Create a composite for an enum from a proto-buf msg.
    * 
    * @param xgdAlpha
    *           proto-buf enum
    * @return Composite
    */
   public static Composite createComposite( HXGD.XGDALPHA xgdAlpha )
   {
      // The 0..10 alpha step from getAlpha is passed straight through; a null enum gives 10, the
      // same as ALPHA_100.
      return HColorUtils.createComposite( getAlpha( xgdAlpha ) );
   }

   /**
    * Create a paint pattern for an enum from a proto-buf msg.
    * 
    * @param paintStyle
    *           proto-buf enum
    * @param frameColor
    *           frame color, black if null
    * @return Custom paints obj
    */
   public static Paint createPaint( HDGD.XgdPaintStyle paintStyle, Color frameColor )
   {
      // Substituting black before the lookup means a null color and Color.BLACK share one cached
      // paint.
      if ( frameColor == null )
      {
         frameColor = Color.BLACK;
      }
      Paint paint;
      // A style may be present with no paint for this color yet; in that case it falls through and
      // creates one.
      if ( ms_paints.containsKey( paintStyle ) )
      {
         paint = ms_paints.get( paintStyle ).get( frameColor );
         if ( paint != null )
         {
            return paint;
         }
      }
      // Only the two pattern styles produce a paint. Every other style returns null and is never
      // cached, so callers must handle a null paint.
      switch ( paintStyle )
      {
      case XGD_DIAGONAL_CROSS_PATTERN:
         paint = HColorUtils.createCustomPaint(
               HColorUtils.PaintPattern.DIAGONAL_CROSS_PATTERN, frameColor );
         break;
      case XGD_DENSES_PATTERN:
         paint = HColorUtils.createCustomPaint(
               HColorUtils.PaintPattern.CRISS_CROSS_PATTERN, frameColor );
         break;

      default:
         return null;
      }

      // Reuse the color map for this style if it exists so paints for other colors are kept; put
      // is then harmless for an existing map.
      HashMap<Color, Paint> paintMap = ms_paints.get( paintStyle );
      if ( paintMap == null )
      {
         paintMap = new HashMap<Color, Paint>( 2 );
      }
      paintMap.put( frameColor, paint );
      ms_paints.put( paintStyle, paintMap );

      return paint;
   }

   /**
    * Get Alpha value from enum
    * 
    * @param xgdAlpha
    *           enum
    * @return Alpha value
    */
   public static int getAlpha( HXGD.XGDALPHA xgdAlpha )
   {
      // Null is treated as fully opaque (10), while an unknown enum value falls to the default and
      // becomes 0, the same as HOLLOW.
      if ( xgdAlpha == null )
      {
         return 10;
      }
      // Each ALPHA_n maps to n/10 on a 0..10 scale, e.g. ALPHA_30 gives 3.
      switch ( xgdAlpha )
      {
      case HOLLOW:
         return 0;
      case ALPHA_10:
         return 1;
      case ALPHA_20:
         return 2;
      case ALPHA_30:
         return 3;
      case ALPHA_40:
         return 4;
      case ALPHA_50:
         return 5;
      case ALPHA_60:
         return 6;
      case ALPHA_70:
         return 7;
      case ALPHA_80:
         return 8;
      case ALPHA_90:
         return 9;
      case ALPHA_100:
         return 10;
      default:
         return 0;
      }
   }

   /**
    * Get a Color from proto-buf enum
    * 
    * @param xgdcolor
    *           proto-buf enum
    * @return awt color
    */
   public static Color createColor( HXGD.XGDCOLOR xgdcolor )
   {
      // The color is derived from the enum's protobuf wire number, so renumbering the enum changes
      // colors. A null argument throws here.
      return HColorUtils.generateColor( xgdcolor.getNumber() );
   }

   /**
    * Get Font alignment from proto-buf message
    * 
    * @param alignment
    *           proto-buf enum
    * @return alignment
    */
   public static HFontMgr.Alignment getAlignment( HXGD.XGDALIGNMENT alignment )
   {
      // Switching on a null enum throws NullPointerException. RIGHT and TRAILING both map to
      // TRAILING, and any other value, such as TOP, maps to LEADING.
      switch ( alignment )
      {
      case LEFT:
         return HFontMgr.Alignment.LEADING;
      case CENTER:
         return HFontMgr.Alignment.CENTER;
      case RIGHT:
      case TRAILING:
         return HFontMgr.Alignment.TRAILING;
      default:
         return HFontMgr.Alignment.LEADING;
      }
   }

   /**
    * Get Font vertical alignment from proto-buf message
    * 
    * @param alignment
    *           proto-buf enum
    * @return alignment
    */
   public static HFontMgr.VerticalAlignment getVerticalAlignment( HXGD.XGDALIGNMENT alignment )
   {
      // Horizontal values such as LEFT and RIGHT fall to the default, so they align to the bottom.
      // A null argument throws.
      switch ( alignment )
      {
      case CENTER:
         return HFontMgr.VerticalAlignment.CENTER;
      case TOP:
         return HFontMgr.VerticalAlignment.TOP;
      case BOTTOM:
         return HFontMgr.VerticalAlignment.BOTTOM;
      default:
         return HFontMgr.VerticalAlignment.BOTTOM;
      }
   }

   /**
    * Convert a bounding box in local coordinate to a Java Rectangle
    * 
    * @param boundsRect
    *           an integer array of {x,y,width,height}
    * @param macroX
    *           host macro X
    * @param macroY
    *           host macro Y
    * @return Rectangle
    */
   public static Rectangle getBoundsRectangle( int[] boundsRect, int macroX,
         int macroY )
   {
      // Only x and y are offset by the macro origin; width and height are used as given. For
      // example {5,6,10,20} with macro (100,200) gives x=105, y=206, w=10, h=20. The array needs
      // at least four entries.
      return new Rectangle( boundsRect[0] + macroX, boundsRect[1] + macroY,
            boundsRect[2], boundsRect[3] );
   }

   /**
    * Extract the height in an integer array of {x,y,width,height}
    * 
    * @param boundsRect
    *           bounds rect
    * @return height value from the array
    */
   public static int getBoundsHeight( int[] boundsRect )
   {
      return boundsRect[3];
   }

   /**
    * Extract the width in an integer array of {x,y,width,height}
    * 
    * @param boundsRect
    *           bounds rect
    * @return width value from the array
    */
   public static int getBoundsWidth( int[] boundsRect )
   {
      return boundsRect[2];
   }

   /**
    * Let the current layer process the graphics context of the given XGD.
    * 
    * @param xgd
    *           XGD instance that has the graphics context
    */
   public static void processGraphicsContext( Xgd xgd )
   {
      // Assumes m_currentLayer is set; a null current layer throws here.
      xgd.m_currentLayer.processGraphicsContext( xgd );
   }

   /**
    * Decide whether a layer can be drawn.
    * <ul>
    * <li>A layer shown on full view is always drawn.</li>
    * <li>When drawing the world, only tile layers are drawn, and they are
    * marked as temporarily hidden.</li>
    * <li>Otherwise the view level decides; a tile layer that cannot be drawn
    * is still drawn, marked as temporarily hidden.</li>
    * </ul>
    * 
    * @param xgd
    *           xgd host
    * @param layer
    *           layer
    * @return draw decision
    */
   public static boolean canDrawLayer( Xgd xgd, XgdLayer layer )
   {
      // The full-view check comes first, so such a layer is drawn without touching its
      // temporary-hidden flag.
      if ( layer.isShowOnFullView() )
      {
         return true;
      }

      // When drawing the world, the temporary-hidden flag is reset on non-tile layers, so a value
      // left over from an earlier pass does not carry into this one.
      if ( xgd.m_graphicalView.m_isDrawWorld )
      {
         if ( layer.equalsTo( HXGD.TYPE.XGD_TILE ) )
         {
            layer.setHiddenTemporary( true );
            return true;
         }
         layer.setHiddenTemporary( false );
         return false;
      }

      boolean canDraw = XgdLayerUtils.canDraw( xgd.m_mgr.m_viewLevel, layer );
      if ( layer.equalsTo( HXGD.TYPE.XGD_TILE ) )
      {
         // A tile layer outside the view level still returns true, but it is flagged as
         // temporarily hidden instead of being skipped.
         if ( !canDraw )
         {
            layer.setHiddenTemporary( true );
            return true;
         }
         // Non-tile layers keep whatever temporary-hidden flag they already had on this path.
         layer.setHiddenTemporary( false );
      }

      return canDraw;

   }

   /**
    * Decide whether the descendents of the current layer are to be treated as
    * hidden. Only the descendents of a hidden test or wire layer are hidden.
    * 
    * @param xgd
    *           Device
    * @param isHidden
    *           current hidden value of the current layer
    * @return true if children are to be treated as hidden, false otherwise
    */
   public static boolean isHideDescendents( Xgd xgd, boolean isHidden )
   {
      // With no current layer, descendants are never hidden, even when isHidden is true.
      if ( isHidden && ( xgd.m_currentLayer != null ) )
      {
         // Cull only the children of test/wire layers.
         return xgd.m_currentLayer.equalsTo( HXGD.TYPE.XGD_TEST )
               || xgd.m_currentLayer.equalsTo( HXGD.TYPE.XGD_WIRE );
      }
      return false;
   }

   /**
    * Unlike isHideDescendents, this returns isHidden unchanged when there is no current layer, and
    * it hides the descendants of any hidden non-tile layer.
    */
   public static boolean isHideDescendentsDEPRECATED( Xgd xgd, boolean isHidden )
   {
      if ( xgd.m_currentLayer == null )
      {
         return isHidden;
      }

      return isHidden && !xgd.m_currentLayer.equalsTo( HXGD.TYPE.XGD_TILE );
   }

   /**
    * For proto-buf debug messages that are not needed in release mode.
    * 
    * @return true if XGD debug mode
    */

   public static boolean IAmXgd()
   {
      return ms_IAmXgd;
   }

   /**
    * For timing measurement
    * 
    * @return NOW time
    */
   public static long now()
   {
      // Outside debug mode this returns 0, so timing values are only meaningful when ms_IAmXgd is
      // set.
      return ( ms_IAmXgd ) ? HTimeUtils.now() : 0L;
   }

   /**
    * Debug print that will show where the device printed from, without a new
    * line at the end
    * 
    * @param text
    *           messge text
    */
   public static void debug( String text )
   {
      debug( text, false );
   }

   /**
    * Timing measurement. Print in seconds.
    * 
    * @param text
    *           messge text
    * @param ms
    *           NOW time or any long value
    */
   public static void debug( String text, long ms )
   {
      debug( text + ": " + getTimeDiffInSecondsString( ms ), false );
   }

   /**
    * Timing measurement. Print in seconds if longer than the param
    * 
    * @param text
    *           messge text
    * @param ms
    *           NOW time or any long value
    * @param greaterThanInSecnds
    *           threshold
    */
   public static void debug( String text, long ms, float greaterThanInSecnds )
   {
      if ( !ms_IAmXgd )
      {
         return;
      }

      // Elapsed time below the threshold is suppressed, so only slow steps are printed.
      if ( HTimeUtils.getTimeDiffInSeconds( ms ) < greaterThanInSecnds )
      {
         return;
      }
      debug(
            text + " Elapsed Time: " + getTimeDiffInSecondsString( ms ),
            false );
   }

   /**
    * Debug print that will show where the device printed from and control new
    * line
    * 
    * @param text
    *           messge text
    * @param isAppenNewLine
    *           new line control
    */
   public static void debug( String text, boolean isAppenNewLine )
   {
      if ( ms_IAmXgd )
      {
         // An empty or invalid text prints just a newline, whatever isAppenNewLine is set to.
         if ( !Strings.isValid( text ) )
         {
            HSystem.out( "\n" );
            return;
         }

         // Separator lines starting with ten dashes are printed without the "Device Debug: "
         // prefix.
         if ( text.startsWith( "----------" ) )
         {
            HSystem.out( text + ( ( isAppenNewLine ) ? "\n" : "" ) );
         }
         else
         {
            HSystem.out(
                  "Device Debug: " + text + ( ( isAppenNewLine ) ? "\n" : "" ) );
         }
      }
   }

   public static void debugGuiArchitectMode( String text )
   {
      if ( HSystem.isGuiArchitectMode() )
      {
         debug( text, false );
      }
   }

   /**
    * Draw a Java shape.
    * 
    * @param xgd
    *           Abstract Device
    * @param shape
    *           shape to draw
    */
   public static void drawShape( Xgd xgd, Shape shape )
   {
      xgd.m_mgr.draw( shape );
   }

   /**
    * Fill a Java shape with a color
    * 
    * @param xgd
    *           Abstract Device
    * @param shape
    *           Java shape
    * @param fillColor
    *           fill color. Use current color if null
    * @param isReset
    *           restore the color to the pre call color
    */
   public static void fillShape( Xgd xgd, Shape shape, Color fillColor,
         boolean isReset )
   {
      // The color is only saved when a new color is actually applied, so the restore below runs
      // only in that case.
      Color currColor = null;

      // No reset if no fill color given
      if ( isReset && ( fillColor != null ) )
      {
         currColor = xgd.m_mgr.m_g2D.getColor();
      }
      if ( fillColor != null )
      {
         xgd.m_mgr.setColor( fillColor );
      }

      xgd.m_mgr.fill( shape );

      // Restore to the pre-call color
      if ( isReset && ( currColor != null ) )
      {
         xgd.m_mgr.setColor( currColor );
      }
   }

   /**
    * Fill a Java shape with Composite
    * 
    * @param xgd
    *           Abstract Device
    * @param shape
    *           Java shape
    * @param composite
    *           color & alpha value setting. can be null =>a void useless call
    * @param isReset
    *           restore the composite to the pre call composite
    */
   public final void fillShape( Xgd xgd, Shape shape, Composite composite,
         boolean isReset )
   {
      // The same save and restore pattern as the color fillShape, applied to the composite. This
      // one is an instance method, unlike the rest of the class.
      Composite currComposite = null;

      // No reset if no composite given
      if ( isReset && ( composite != null ) )
      {
         currComposite = xgd.m_mgr.m_g2D.getComposite();
      }
      if ( composite != null )
      {
         xgd.m_mgr.m_g2D.setComposite( composite );
      }

      xgd.m_mgr.fill( shape );

      // Restore to the pre-call composite
      if ( isReset && ( currComposite != null ) )
      {
         xgd.m_mgr.m_g2D.setComposite( currComposite );
      }
   }


   public static void dumpBoundsRect( int macroX, int macroY,
         int[] boundsRect )
   {
      if ( boundsRect == null )
      {
         return;
      }

      // The bounds are printed with the macro offset applied to x and y, matching
      // getBoundsRectangle.
      debug( boundsRect[0] + macroX + ", " + ( boundsRect[1] + macroY )
            + ", " + boundsRect[2] + ", " + boundsRect[3] );
   }


   public static String getTimeDiffInSecondsString( long ms )
   {
      // Returns an empty string outside debug mode; otherwise the elapsed seconds to one decimal
      // with an "s" suffix.
      return ( ms_IAmXgd )
            ? HMathUtils.roundOneDecimal( HTimeUtils.getTimeDiffInSeconds( ms ) )
                  + "s"
            : "";
   }

}
