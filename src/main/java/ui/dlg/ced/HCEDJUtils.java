/*
 * Static helpers for dialog text and range labels. formatedStr word-wraps plain or list-tagged
 * text into HTML line breaks sized to a fifth of the screen width. The range-label methods build
 * or refresh a min–max label only for parameters with a continuous range.
 */
package ui.dlg.ced;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

import ui.frmwork.HCEDGuiParam;
import ui.frmwork.HCEDParameter;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;

public class HCEDJUtils {
  
  /**
   * Widths are measured with the last Font the UI defaults enumeration yields, falling back to a
   * plain Dialog font. fixedwidth is one fifth of the screen, e.g. 384 pixels on a screen 1920
   * wide.
   */
  public static String formatedStr(Component comp, String inputStr)
  {
      // Each pair of spaces becomes one. List tags such as "<ul><li>" must stand as separate
      // space-delimited tokens for the later split to recognise them.
      String inputString = inputStr.replaceAll("<br>", "");
      inputString = inputString.replaceAll("\n", " ");
      inputString = inputString.replaceAll("  ", " ");
      Dimension screenSize = SwingUtils.getScreenSize();
      int fixedwidth = screenSize.width / 5;
      Font font_used = null;
      UIDefaults defaults = UIManager.getDefaults();
      for (Enumeration<Object> keys = defaults.keys(); keys.hasMoreElements();) {
        Object key = keys.nextElement();
        Object value = defaults.get(key);
        if (value != null && value instanceof Font) {
          font_used = UIManager.getFont(key);
        }
      }
      if (font_used == null)
        font_used = new Font("Dialog", Font.PLAIN, 96);
      
      FontMetrics fntmetrcs = comp.getFontMetrics(font_used);
      int strWidth = 0;
      String strArry[] = inputString.split(" ");
      List<String> strList = Arrays.asList(strArry);
      int i = 0;
      int j = 0;
      LinkedList<String> finalList = new LinkedList<String>();
      // finalList starts with one empty entry, and lines are inserted at index j before it. That
      // entry therefore trails the built lines, and the final join over indices 0..j leaves it
      // out.
      finalList.add(j, "");
      int prevWidth =0;
      String nextElem="";
      String existElem="";
      boolean inConditionFlag = false;
      boolean hadTagFlag = false;
      int tagFactor = 40;

      // Each pass either appends the word to the current line when it fits, or closes the line
      // with "<br/>" and retries the same word on a fresh line. A word too wide on its own becomes
      // a line by itself. Example at width 384: a line of 350 plus a word of 50 gives 400, so the
      // line is flushed.
      while (i < strList.size()) {
          nextElem = strList.get(i);
          // A list tag closes the current line or item and starts the next one. Inside a list each
          // width gets 40 extra pixels, and inConditionFlag keeps the tag token from being
          // appended a second time.
          if(nextElem.compareTo("<ul><li>")==0){
              existElem=existElem+"<br/>";
              finalList.add(j,existElem);
              existElem = nextElem;
              hadTagFlag = true;
              j = j + 1;
              inConditionFlag = true;
          }
          else if(nextElem.compareTo("</li><li>")==0){
              existElem=existElem+"</li>";
              finalList.add(j,existElem);
              existElem = "<li>";
              j = j + 1;
              inConditionFlag = true;
          }
          else if(nextElem.compareTo("</li></ul>")==0){
              existElem=existElem+nextElem;
              finalList.add(j,existElem);
              existElem = "";
              j = j + 1;
              inConditionFlag = true;
              hadTagFlag = false;
          }else{
              inConditionFlag = false;
          }
      prevWidth = hadTagFlag==true ? tagFactor : 0;
      if(existElem.equals(nextElem)==false) {
          strWidth = prevWidth + fntmetrcs.stringWidth(existElem) + fntmetrcs.stringWidth(nextElem);
      } else {
          strWidth = prevWidth + fntmetrcs.stringWidth(existElem);
          }

          if (strWidth < fixedwidth) {
              if (inConditionFlag == false) {
                  if(nextElem.contains("<br/>")){
                      existElem = existElem + nextElem;
                      finalList.add(j, existElem);
                      j = j + 1;
                      existElem = "";
                  }
                  else{
                      existElem = existElem + " " + nextElem;
                  }
              }
              i = i + 1;
          } else {
              if (existElem.isEmpty()) {
                  existElem = nextElem;
                  i = i + 1;
              }
              // A "<br/><br/>" token already breaks the line, so no extra break is added.
              if(nextElem.compareTo("<br/><br/>")!=0)
                  existElem = existElem + "<br/>";
              finalList.add(j, existElem);
              j = j + 1;
              existElem = "";
          }
          if (i == strList.size()) {
              finalList.add(j, existElem);
          }
      }

      i =0;
      StringBuilder fpS = new StringBuilder();
      while(i<=j){
          strWidth=fntmetrcs.stringWidth(finalList.get(i));
          fpS.append(finalList.get(i));
          i = i+1;
      }

      return fpS.toString();
  }

  public static HLabel createRangeLabel(HCEDParameter xmlparam, HCEDGuiParam guiParam) {
    HLabel label = null;
    // Only CONTINUOUS ranges get a label. Any other range type returns null, which
    // updateRangeLabel tolerates.
    if (xmlparam.getRangeType() == HCEDParameter.CONTINUOUS) {
      label = SwingUtils.createRangeLabel(xmlparam.getMinValue(), xmlparam.getMaxValue());
    }
    return label;
  }
  
  public static void updateRangeLabel(HCEDParameter xmlparam, HLabel rangeLabel)
  {
    if (rangeLabel != null && xmlparam.getRangeType() == HCEDParameter.CONTINUOUS) {
      rangeLabel.setText(SwingUtils.createRangeString(xmlparam.getMinValue(), 
          xmlparam.getMaxValue()));
    }
  }
}
