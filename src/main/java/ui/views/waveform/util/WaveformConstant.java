/*
 * Holds the waveform view's shared settings: two enums that map integer ids from waveformi getters
 * to named constants, pixel sizes that mostly pass through SwingUtils.scaleSize, fixed colors and
 * borders, and a read-only map from string keys to small icons. Every field is static final, so
 * the HSystem mode checks, the scaleSize calls and the icon lookups each run once, when the class
 * is initialized. Mode changes made later do not alter these values. In each enum, forId turns an
 * id back into a constant and never returns null.
 */
package ui.views.waveform.util;

import java.awt.Color;
import java.awt.Insets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.waveform.waveformi;

public class WaveformConstant {

   /**
    * Key-modifier and mouse-cursor ids; each constant carries the integer that waveformi reports
    * for it.
    */
   public enum WaveformCommonDefs
   {
      /**
       * Only this constant has a literal id. The others are read from waveformi getters when the
       * enum is first loaded.
       */
      KeyModifiedNone(0),
      KeyModifiedShift(waveformi.get_WVCommonDefs_KeyModifierShift()),
      KeyModifiedCtrl(waveformi.get_WVCommonDefs_KeyModifierCtrl()),
      KeyModifiedAlt(waveformi.get_WVCommonDefs_KeyModifierAlt()),
      MouseCursorArrow(waveformi.get_WVCommonDefs_MouseCursorArrow()),
      MouseCursorOpenHand(waveformi.get_WVCommonDefs_MouseCursorOpenHand()),
      MouseCursorCloseHand(waveformi.get_WVCommonDefs_MouseCursorClosedHand()),
      MouseCursorSplitH(waveformi.get_WVCommonDefs_MouseCursorSplitH()),
      ;

      public int m_id;

      /**
       * Scans the constants in declaration order and returns the first whose id matches, so if two
       * getters report the same id the earlier constant wins. An id with no match returns
       * KeyModifiedNone, which gives the same result as id 0.
       */
      public static WaveformCommonDefs forId(int id)
      {
         WaveformCommonDefs[] values = values();
         for (WaveformCommonDefs cur : values)
         {
            if (cur.m_id == id)
               return (cur);
         }
         return KeyModifiedNone;
      }

      private WaveformCommonDefs(int id)
      {
         m_id = id;
      }
   }

   /**
    * Name-matching modes whose ids come from waveformi getters, read once when the enum loads.
    */
   public enum WaveformMatchDefs
   {
      MatchExact(waveformi.get_WVExecutive_MatchExact()),
      MatchBeginning(waveformi.get_WVExecutive_MatchBeginning()),
      MatchEnd(waveformi.get_WVExecutive_MatchEnd()),
      ;

      public int m_id;

      /**
       * Uses the same linear scan as WaveformCommonDefs.forId. An unmatched id falls back to
       * MatchExact rather than null.
       */
      public static WaveformMatchDefs forId(int id)
      {
         WaveformMatchDefs[] values = values();
         for (WaveformMatchDefs cur : values)
         {
            if (cur.m_id == id)
               return (cur);
         }
         return MatchExact;
      }

      private WaveformMatchDefs(int id)
      {
         m_id = id;
      }
   }

   /**
    * Rows use the scaled size, unlike the margin constants below, which also expose their unscaled
    * base value.
    */
   public static final int WAVEFORM_ROW_HEIGHT                          = SwingUtils.scaleSize(20);
   public static final int WAVEFORM_TOP_MARGIN_UNSCALED                    = 56;
   public static final int WAVEFORM_TOP_MARGIN                             = SwingUtils.scaleSize(WAVEFORM_TOP_MARGIN_UNSCALED);
   /**
    * The base bottom margin is 43 on Linux and 40 elsewhere, chosen once at class load.
    */
   public static final int WAVEFORM_BOTTOM_MARGIN_UNSCALED                 = (HSystem.isLinux() ? 43 : 40);
   public static final int WAVEFORM_BOTTOM_MARGIN                          = SwingUtils.scaleSize(WAVEFORM_BOTTOM_MARGIN_UNSCALED);
   public static final int WAVEFORM_TITLED_PANEL_TOP_MARGIN                = SwingUtils.scaleSize((HSystem.isLinux() ? 9 : 8));
   /**
    * Takes the same value as WAVEFORM_BOTTOM_MARGIN, so changing that margin also moves the number
    * table's bottom edge.
    */
   public static final int WAVEFORM_NUMBER_TABLE_BOTTOM_MARGIN             = WAVEFORM_BOTTOM_MARGIN;
   /**
    * In Frank mode the width is a literal 1 with no scaling; otherwise it is scaleSize(15).
    */
   public static final int WAVEFORM_NUMERIC_TABLE_WIDTH                    = (HSystem.isFrankMode() ?  1 : SwingUtils.scaleSize(15));
   public static final int WAVEFORM_SPLITPANE_DIVIDER_LOCATION             = SwingUtils.scaleSize(400);
   public static final int WAVEFORM_NAME_VALUE_HEIGHT                      = SwingUtils.scaleSize(1500);
   /**
    * The division is done in double and then truncated by the int cast, and the +20 is added
    * unscaled. If scaleSize leaves values unchanged, (400 - 15) / 1.5 = 256.67 becomes 256, plus
    * 20 gives 276. In Frank mode, (400 - 1) / 1.5 = 266, giving 286.
    */
   public static final int WAVEFORM_NAME_VALUE_SPLITPANE_DIVIDER_LOCATION  = (int)((WAVEFORM_SPLITPANE_DIVIDER_LOCATION - WAVEFORM_NUMERIC_TABLE_WIDTH) / 1.5) + 20;
   public static final Color WAVEFORM_NAME_VALUE_BACKGROUND_COLOR           = Color.BLACK;
   public static final Color WAVEFORM_NAME_VALUE_FOREGROUND_COLOR           = Color.WHITE;
   public static final Color WAVEFORM_TEXT_COLOR                            = Color.WHITE;
   public static final Border WAVEFORM_NAME_VALUE_BORDER                    = SwingUtils.createEmptyBorder(2,3,0,2);
   public static final int SANS_ID                                     = -1;
   public static final Insets EMPTY_INSETS = new Insets(0,0,0,0);
   /**
    * The double-brace initializer fills an anonymous HashMap subclass, and the unmodifiable
    * wrapper makes any later put throw UnsupportedOperationException. Keys are matched
    * case-sensitively, and an unknown key yields null.
    */
   public static final Map<String, ImageIcon> ms_iconMap =
      Collections.unmodifiableMap(new HashMap<String, ImageIcon>()
      {{
         put("wv-ProtocolInstance",                HIcon.SIM_PROTOCOL_INSTANCE.getSmallIcon());
         put("wv-ProtocolInstanceBad",             HIcon.SIM_PROTOCOL_INSTANCE_BAD.getSmallIcon());
         put("wv-BusBuffer",                       HIcon.WAVEFORM_BUS_BUFFER.getSmallIcon());
         put("wv-BusDeclared",                     HIcon.WAVEFORM_BUS_DECLARED.getSmallIcon());
         put("wv-BusIn",                           HIcon.WAVEFORM_BUS_IN.getSmallIcon());
         put("wv-BusInOut",                        HIcon.WAVEFORM_BUS_OUT.getSmallIcon());
         put("wv-BusLinkage",                      HIcon.WAVEFORM_BUS_LINKAGE.getSmallIcon());
         put("wv-BusOut",                          HIcon.WAVEFORM_BUS_OUT.getSmallIcon());
         put("wv-BusParameter",                    HIcon.WAVEFORM_BUS_PARAMETER.getSmallIcon());
         put("wv-BusVariable",                     HIcon.WAVEFORM_BUS_VARIABLE.getSmallIcon());
         put("wv-ScalarBuffer",                    HIcon.WAVEFORM_SCALAR_BUFFER.getSmallIcon());
         put("wv-ScalarDeclared",                  HIcon.WAVEFORM_SCALAR_DECLARED.getSmallIcon());
         put("wv-ScalarIn",                        HIcon.WAVEFORM_SCALAR_IN.getSmallIcon());
         put("wv-ScalarInOut",                     HIcon.WAVEFORM_SCALAR_IN_OUT.getSmallIcon());
         put("wv-ScalarLinkage",                   HIcon.WAVEFORM_SCALAR_LINKAGE.getSmallIcon());
         put("wv-ScalarOut",                       HIcon.WAVEFORM_SCALAR_OUT.getSmallIcon());
         put("wv-ScalarParameter",                 HIcon.WAVEFORM_SCALAR_PARAMETER.getSmallIcon());
         put("wv-ScalarVariable",                  HIcon.WAVEFORM_SCALAR_VARIABLE.getSmallIcon());
         put("wv-Group",                           HIcon.WAVEFORM_GROUP.getSmallIcon());
         // Both spellings map to the same icon because lookups are case-sensitive.
         put("wv-group",                           HIcon.WAVEFORM_GROUP.getSmallIcon());
         put("wv-vbus",                            HIcon.WAVEFORM_BUS_VARIABLE.getSmallIcon());

         // Entries from here on are keyed by toolbar action rather than by object kind.
         put("wv-waveformGotoPreviousTrans",       HIcon.WAVEFORM_PREVIOUS_TRANSITION.getSmallIcon());
         put("wv-waveformGotoNextTrans",           HIcon.WAVEFORM_NEXT_TRANSITION.getSmallIcon());
         put("wv-snapToEdge",                      HIcon.WAVEFORM_SNAP_TO_EDGE.getSmallIcon());
         put("wv-gotoStart",                       HIcon.WAVEFORM_GOTO_TIME_0.getSmallIcon());
         put("wv-gotoEnd",                         HIcon.WAVEFORM_GOTO_LAST_TIME.getSmallIcon());
         put("wv-swapCursors",                     HIcon.WAVEFORM_SWAP_CURSORS.getSmallIcon());
         put("wv-rulerOn",                         HIcon.WAVEFORM_RULER_ON.getSmallIcon());
         put("wv-addMarker",                       HIcon.WAVEFORM_ADD_MARKER.getSmallIcon());
         put("wv-previousMarker",                  HIcon.WAVEFORM_PREVIOUS_MARKER.getSmallIcon());
         put("wv-nextMarker",                      HIcon.WAVEFORM_NEXT_MARKER.getSmallIcon());
         put("wv-zoomFull",                        HIcon.ZOOM_FIT.getSmallIcon());
         put("wv-zoomIn",                          HIcon.ZOOM_IN.getSmallIcon());
         put("wv-zoomOut",                         HIcon.ZOOM_OUT.getSmallIcon());
         put("wv-zoomToCursor",                    HIcon.WAVEFORM_ZOOM_TO_CURSORS.getSmallIcon());
      }});
}
