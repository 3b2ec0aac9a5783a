/*
 * Shared colours and helpers that style the status text fields of the memory dashboards:
 * setStatusOn writes a fixed PASS or FAIL, boldOn removes the border and bolds the font, and
 * setStatusColor colours a field from the text it already holds.
 */
package ui.views.labtools.dashboard.common;

import java.awt.Color;
import java.awt.Font;

import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.text.HTextField;

public class MemUtils {
  /**
   * Each colour is a darkened copy of the AWT constant, made once when the class loads and shared
   * by every caller.
   */
  public static final Color GREEN = HColorUtils.darken(Color.GREEN, 0.4f);
  public static final Color RED = HColorUtils.darken(Color.RED, 0.3f);
  public static final Color ORANGE = HColorUtils.darken(Color.ORANGE, 0.3f);
  public static final Color YELLOW = HColorUtils.darken(Color.YELLOW, 0.3f);
  public static final Color BLUE = HColorUtils.darken(Color.BLUE, 0.3f);
  
  public static void setStatusOn(HTextField txtfield, boolean b) {
    if (b) {
      txtfield.setText("PASS");
      txtfield.setForeground(GREEN);
    } else {
      txtfield.setText("FAIL");
      txtfield.setForeground(RED);
    }
  }
  
  public static void boldOn(HTextField txtfield) {
    txtfield.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
    txtfield.setFont(txtfield.getFont().deriveFont(Font.BOLD));
  }
  
  public static void setStatusColor(HTextField txtfield) {
    // A null field, or text that Strings.isValid rejects, leaves the field untouched.
    if (txtfield != null && Strings.isValid(txtfield.getText())) {
      // Upper-casing the text first makes matching case-insensitive, so pass and Pass both turn
      // green.
      String status = txtfield.getText().toUpperCase();
      boolean newColorSet = false;
      
      switch (status) {
        case "PASS":
        case "GOOD":
        case "RUNNING":
          txtfield.setForeground(GREEN);
          newColorSet = true;
          break;
        case "WARNING":
        case "NOT RUNNING":
          txtfield.setForeground(ORANGE);
          newColorSet = true;
          break;
        case "IN-PROGRESS":
          txtfield.setForeground(BLUE);
          newColorSet = true;
          break;
        case "FAIL":
        case "ERROR":
        case "SYSTEM ERROR":
        case "POST-CAL ERROR":
        case "UNDERFLOW":
        case "OVERFLOW":
        case "UNDERFLOW AND OVERFLOW":
          txtfield.setForeground(RED);
          newColorSet = true;
          break;
        
        default:
          // do nothing
          break;
      }
      
      // Text that matches no case falls back to substring checks, WARNING before ERROR: CACHE
      // WARNING turns orange, text with both words also turns orange, and any other text keeps its
      // current colour.
      if (!newColorSet) {
        if (status.contains("WARNING")) {
          txtfield.setForeground(ORANGE);
        } else if (status.contains("ERROR")) {
          txtfield.setForeground(RED);
        }
      }
    }
  }
}
