package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.cmd.DesignCommands;
import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUserParameter;
import ui.data.coregen.IPInst;
import ui.dlg.core.CustomizeCoreDialog;
import ui.utils.file.HFileFilter;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.xpeguajni.XPG_ContinousFloatRange;
import ui.xpeguajni.XPG_ContinousRange;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Range;

/**
 * Static helpers shared by the customization widgets: tooltip wrapping, lock-based disabling,
 * modification borders, range labels and file filters.
 */
public class XPG_JUtils {

  private static ArrayList<HFileFilter> filters;

  /**
   * Reflows tooltip text into lines about one fifth of the screen wide, joined with "<br/>", and
   * keeps the "<ul><li>" list tokens at line starts. The tokens are only recognized when they
   * stand alone between spaces.
   */
  public static String formatedStr(Component comp, String inputStr)
  {
      //avoid coregen breaking line embedded characters
      inputStr = inputStr.replaceAll("<br>", ""); // for core generation Tips
      // The text is split on single spaces further down, so newlines are turned into spaces first
      // and double spaces are reduced. One pass only shortens each run of spaces, so longer runs
      // can still yield empty words.
      inputStr = inputStr.replaceAll("\n", " ");  // for core customization Tips
      inputStr = inputStr.replaceAll("  ", " ");  // for core customization Tips

      Dimension screenSize = SwingUtils.getScreenSize();
      // tips area is set to 1/5 screen width
      int fixedwidth = (int) screenSize.width/5; 
      
      // The scan keeps the last Font it meets in the defaults table. UIDefaults is hash based, so
      // which font that is depends on iteration order, not on any particular key.
      Font font_used = null;
      //get default values list
      UIDefaults defaults = UIManager.getDefaults();
      // query keys
      Enumeration keys = defaults.keys();
      // iterate
      while (keys.hasMoreElements()) 
      {
          Object key = keys.nextElement();
          Object value = defaults.get(key);
          if (value != null && value instanceof Font)
          {
              font_used = UIManager.getFont(key);  //get the default UIManager font
          }
      }
      
      // fall back to a large dialog font when no default font is found
      if(font_used == null){
        font_used = new Font("Dialog", Font.PLAIN, 96);
      }
      
      // Widths are measured with this font, not with the font the tooltip is finally drawn in, so
      // line lengths are approximate.
      FontMetrics fntmetrcs = comp.getFontMetrics(font_used);

      String[] strArry = inputStr.split(" "); //space separated
      List<String> strList = Arrays.asList(strArry);
      int i=0, j=0;
      LinkedList<String> finalList = new LinkedList<String>();
      // finalList starts with one empty entry. Items are inserted at index j in front of it, so
      // that empty entry is pushed to the end of the list.
      finalList.add(j, ""); // initialize with first element
      int prevWidth = 0;
      String nextElem = "";
      String existElem = "";
      boolean inConditionFlag = false;
      int strWidth = 0;
      final String uliStartTagIden = "<ul><li>";
      final String uliMiddleTagIden = "</li><li>";
      final String uliEndTagIden = "</li></ul>";
      boolean hadTagFlag = false;

      while (i<strList.size())
      { //while 
          nextElem = strList.get(i);
              // A list start closes the current line with "<br/>" and starts a new line with the
              // tag. Indentation is then counted while inside the list.
              if(nextElem.compareTo(uliStartTagIden) == 0) //add before, <ul><li> should be put in the begging of the line
              {
                  existElem += "<br/>";
                  finalList.add(j, existElem); // adding item
                  existElem = nextElem;
                  hadTagFlag = true;
                  j++;
                  inConditionFlag = true;
              }
              else if(nextElem.compareTo(uliMiddleTagIden) == 0) //add next, </li><li>
              {
                  existElem += "</li>";
                  finalList.add(j, existElem); // adding item
                  existElem = "<li>";
                  j++;
                  inConditionFlag = true;
              }
              else if(nextElem.compareTo(uliEndTagIden) == 0) //add before, </li></ul> must be added on the same line
              {
                  existElem += nextElem;
                  finalList.add(j, existElem); // adding item
                  existElem = "";
                  j++;
                  inConditionFlag = true;
                  hadTagFlag = false;
              } else{
                  inConditionFlag = false;
              }

              if(hadTagFlag == true){
                  // While inside a list, 40 pixels are added to every width check to allow for the
                  // bullet indent.
                  prevWidth = 40; //up to 40 pixels width long
              }else{
                  prevWidth = 0;
              }

              // This compares references, not contents. It is false only right after a list start,
              // where existElem was just set to the same String object as nextElem. That stops the
              // tag's width from being counted twice.
              if(existElem != nextElem) //means the string has been added to finalList, check its size
              {
                  strWidth = prevWidth + fntmetrcs.stringWidth(existElem)+fntmetrcs.stringWidth(nextElem);
              }
              else
              {
                  strWidth = prevWidth + fntmetrcs.stringWidth(existElem);
              }

              if(strWidth < fixedwidth)// if the string length less than fixedwidth
              {
                  // Tag tokens were already placed in the branches above. Only plain words get
                  // appended here.
                  if(inConditionFlag == false){
                    // if nextElem contains "<br/>", it is added separately to ensure a line break
                    if(nextElem.contains("<br/>")) {
                      existElem += nextElem;
                      finalList.add(j, existElem);
                      j++;
                      existElem = "";
                    } else {
                      existElem += " " + nextElem;    //add space in before the next adding
                    }
                  }

                  // The word is consumed only when it fits. When it overflows, the line is flushed
                  // and the same word is tried again on the next loop pass.
                  ++i;
              }
              else // strWidth larger than fixedwidth length
              {
                // If a single word is wider than the limit, it becomes its own line. Otherwise the
                // loop would retry it forever.
                if(existElem.isEmpty() == true){ //check for long words with length longer than fixed width
                  existElem = nextElem;
                  ++i;
                }
                // A word of two breaks already ends the line, so no extra "<br/>" is added before
                // it.
                if(nextElem.compareTo("<br/><br/>") != 0)
                  existElem += "<br/>";
                // else nextElem equals two <br/>
                finalList.add(j, existElem);
                // Every insertion at j is followed by j++. This keeps the trailing empty entry
                // last and keeps the lines in order.
                ++j;
                existElem = "";
              }
              //Add the word into list if it is the last word in the tips
              if(i==strList.size())
              {
                  // The last line is pending in existElem when the words run out, and is flushed
                  // here. The loop below then joins entries 0..j, which leaves out the trailing
                  // empty entry.
                  finalList.add(j, existElem); // adding item
              }

      }

      i=0;
      String fpS = "";

      // The width computed here is never used. Only the concatenation matters.
      for(i=0;i<=j;i++)
      {
          strWidth = fntmetrcs.stringWidth(finalList.get(i));
          fpS += finalList.get(i);   
      }
      return fpS;
  }

  /** 
   * Disable components if IP is locked or is a part of synthesis running
   *
   * @param dialog The parent dialog - Cast this to CustomizeCoreDialog
   *        and check if IP is locked, IP is sub core scoped or Synthesis is running.
   * @param component The corresponding component to be disabled.
   */
  public static void disableComponentsForLockedIP(JDialog dialog,
                                                  JComponent component) {
    // Only CustomizeCoreDialog exposes the IP instance. With any other dialog, or with no
    // instance, the component's enabled state is left as it is.
    if (dialog instanceof CustomizeCoreDialog) {
      CustomizeCoreDialog customizerDialog = (CustomizeCoreDialog)dialog;
      IPInst instance = customizerDialog.getIPInstance();
      
      if (instance != null) {
        boolean isLocked = instance.isLocked() || instance.isSubCoreScoped();        
        // The running-block check is only made when the instance has a source file. Without one it
        // counts as not running.
        boolean isSynthRun = instance.getSrcFile() != null ? DesignCommands.isBlockRunRunning(instance.getSrcFile()) : false;        
        if (isLocked || isSynthRun) {
          component.setEnabled(false);
        }
      }
    }
  }
  /** 
   * Sets modification border for User updated values using modification type 
   *
   * @param comp The GUI widget to be checked to set modification border.
   * @param param The parameter corresponding to the GUI Widget.
   */
  public static void setModificationBorder(JComponent comp,
                                           XPG_Param param,
                                           Border defaultBorder) {
    
    // User-updated values get a blue line border. Any other modification type gets defaultBorder
    // back, so this can be called again after every update.
    if (param.getModificationType() == XPG_Param.XParamModificationType.USER_UPDATED) {
      comp.setBorder(SwingUtils.createLineBorder(Color.BLUE));
    } else {
      comp.setBorder(defaultBorder);
    }
    
  }
  
  /**
   * The list is built once and then shared by all callers. Anything a caller adds to it is seen by
   * later callers. There is no synchronization.
   */
  public static Collection<HFileFilter> createCOEFileFilters(){
    if(filters == null){
      filters = new ArrayList<HFileFilter>(5);
      filters.add(new XPG_CoeFileFilter());
    }
    return filters;
  }
   
  /**
   * Returns null unless a long parameter has a continuous range or a float parameter has a
   * continuous float range. Callers must handle the null.
   */
  public static HLabel createRangeLabel(XPG_Param xmlparam, XPG_Range range){
    HLabel suffixLabel = null;
    // The range is downcast through the model before the instanceof checks. Without that step the
    // concrete range subclasses would not match.
    XPG_Range castRange = (XPG_Range)XPG_JModel.XPG_Range_downcast(range);
    if(xmlparam.isTypeLong() && castRange instanceof XPG_ContinousRange) {
      XPG_ContinousRange continuousRange = (XPG_ContinousRange)castRange;  
      suffixLabel = SwingUtils.createRangeLabel(continuousRange.getMin(), 
                                                continuousRange.getMax());
    } else if(xmlparam.isTypeFloat() && castRange instanceof XPG_ContinousFloatRange ){
      XPG_ContinousFloatRange continuousFloatRange = (XPG_ContinousFloatRange)castRange;
      suffixLabel = SwingUtils.createRangeLabel(continuousFloatRange.getMin(), 
                                                continuousFloatRange.getMax());
    }
    
    return suffixLabel;
  }
  
  /**
   * Leaves the label text unchanged for range kinds that do not fit the parameter's type.
   */
  public static void updateRangeLabel(XPG_Param xmlparam, XPG_Range range, HLabel suffixLabel){
    XPG_Range castRange = (XPG_Range)XPG_JModel.XPG_Range_downcast(range);
    if(xmlparam.isTypeLong() && castRange instanceof XPG_ContinousRange) {
      XPG_ContinousRange continuousRange = (XPG_ContinousRange)castRange;  
      suffixLabel.setText(SwingUtils.createRangeString(continuousRange.getMin(), 
                                                continuousRange.getMax()));
    } else if(xmlparam.isTypeFloat() && castRange instanceof XPG_ContinousFloatRange ){
      XPG_ContinousFloatRange continuousFloatRange = (XPG_ContinousFloatRange)castRange;
      suffixLabel.setText(SwingUtils.createRangeString(continuousFloatRange.getMin(), 
                                                continuousFloatRange.getMax()));
    }
  }
  
  /** 
   * Updates range label for simplified param
   *
   * @param xmlparam The parameter corresponding to the GUI Widget.
   * @param rangeLabel The range label to be updated.
   */
  public static void updateRangeLabel(HACGCParameter xmlparam, 
                                      HLabel rangeLabel){
    
    // A null label is allowed here, since createRangeLabel may have returned none.
    if (rangeLabel != null && 
        xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.CONTINUOUS) {
      rangeLabel.setText(SwingUtils.createRangeString(xmlparam.getMinimumValue(), 
                                                      xmlparam.getMaximumValue()));
    }
  }
  
  /** 
   * Creates range label for simplified params
   *
   * @param xmlparam The parameter corresponding to the GUI Widget.
   * @param guiParam The gui component corresponding to the simplified parameter.
   */
  public static HLabel createRangeLabel(HACGCUserParameter xmlparam, 
                                        HACGCGuiParam guiParam){  
    HLabel label = null;
    if (xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.CONTINUOUS &&
         guiParam.isRangeLabelDisplayed()) {
     label = SwingUtils.createRangeLabel(xmlparam.getMinimumValue(), 
                                         xmlparam.getMaximumValue());
    }
    return label;
  }

  /**
   * True only for an integrator IP whose parameter is constant and is not propagated, not
   * overridable and not already overridden.
   */
  public static boolean isParamBDConstant(XPG_JModel model, XPG_GuiParam param) {
    // A constant param of an integrator IP that is neither propagated nor overridable
    if (model.getXPG_Top().isIntegratorIP()                      && 
        !param.getXMLParam().isPropagated()  && 
        !param.getXMLParam().canOverride()   &&
        !param.getXMLParam().isOverridden()  &&
         param.getXMLParam().isConstant()) {
      return true;
    }
    return false;
  }
 }
