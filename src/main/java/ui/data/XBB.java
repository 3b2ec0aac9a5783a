/*
 * Decides whether certain marked device parts are hidden from the user and, when they are, filters
 * them out of part lists and replaces their names with display names. hideXBB is the single
 * switch: true unless labtools runs standalone or ParamMgr allows showing them. Parts are
 * recognised through DeviceInfo, Board objects or part and board name strings, each resolved to a
 * DeviceInfo whose flag decides the outcome.
 */
package ui.data;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.ParamMgr;
import ui.data.device.arch.ArchMgr;
import ui.data.device.collection.DeviceIter;
import ui.data.device.collection.DeviceVector;
import ui.data.device.model.DeviceInfo;
import ui.project.Project;
import ui.utils.HSystem;

public class XBB {

  /**
   * Both conditions must fail for hiding to apply: standalone labtools mode or the ParamMgr option
   * turns it off.
   */
  public static boolean hideXBB() {
      return !HSystem.isLabtoolsStandaloneMode() && !ParamMgr.isShowXcu();
  }

  public static boolean isXBB(Object o) {
      DeviceInfo part = getPart(o);
      return (part != null && part.isObfuscated());
  }

  public static List<DeviceInfo> filterXBB(List<DeviceInfo> parts) {
      if (hideXBB()) {
          // Filters a copy so the caller's list is unchanged; with hiding off the same list object
          // is returned.
          List<DeviceInfo> copy = new ArrayList<>(parts);
          copy.removeIf(XBB::isXBB);
          return copy;
      } 
      else {
          return parts;
      }
  }

  /**
   * Same rule for DeviceVector: a new vector of unmarked parts when hiding, else the input vector
   * itself.
   */
  public static DeviceVector filterXBB(DeviceVector parts) {
      if (hideXBB()) {
          DeviceVector copy = new DeviceVector();
          DeviceIter iter = parts.createIter();
          while (iter.hasNext()) {
              DeviceInfo part = iter.next();
              if (!isXBB(part)) {
                  copy.pushBack(part);
              }
          }
          return copy;
      }
      else {
          return parts;
      }
  }

  //may return null
  public static String getPartName(Object o) {
      return getPartName(o, null);
  }

  //may return null
  public static String getPartName(Object o, Board board) {
      // Under hiding, types other than DeviceInfo, Board and String yield null; otherwise any
      // non-null object's toString is used.
      String name;
      if (hideXBB()) {
          name = null;
          if (o instanceof DeviceInfo) {
              DeviceInfo deviceInfo = (DeviceInfo) o;
              if (deviceInfo.isObfuscated()) {
                  name = getHiddenName(deviceInfo.getName());
                  // A given board's display name overrides the substitute label for a marked part.
                  if (board != null) {
                      name = board.getDisplayName();
                  }
              } 
              else {
                  name = ((DeviceInfo)o).getName();
              }
          } 
          else if (o instanceof Board) {
              name = ((Board)o).getDisplayName();
          } 
          else if (o instanceof String) {
              name = o.toString();
          }
      } 
      else {
          name = (o != null) ? o.toString() : null;
      }
      return name;
  }

  /**
   * Matching ignores case and checks substrings; names matching no pattern are returned unchanged.
   */
  private static String getHiddenName(String s) {
      if (s.toLowerCase().contains("xcu") || s.toLowerCase().contains("xcv350")) {
          return "Acceleration Platform Board";
      } 
      else if (s.toLowerCase().contains("xck26")) {
          return "Kria Part";
      } 
      else {
          return s;
      }
  }

  private static DeviceInfo getPart(Object o) {
      return getPart(o, null);
  }

  /**
   * A String is first looked up as a part name, then matched against each board's name or display
   * name; the loop stops at the first hit.
   */
  private static DeviceInfo getPart(Object o, Project project) {
                 DeviceInfo part = null;
                 if (o instanceof DeviceInfo) {
                         part = (DeviceInfo)o;
                 }
                 else if (o instanceof Board) {
                         part = ((Board)o).getPart();
                 }
                 else if (o instanceof String) {
                         part = ArchMgr.getPart(o.toString());
                         if (part == null) {
                                 List<Board> boards = Board.getBoards(project);
                                 for (int i = 0; i < boards.size() && part == null; ++i) {
                                         Board board = boards.get(i);
                                         if (board.getName().equals(o) || board.getDisplayName().equals(o)) {
                                                 part = board.getPart();
                                         }
                                 }
                         }
                 }
                 return part;
     }

  private static Board getBoard(Object o) {
             return getBoard(o, null);
     }

  /**
   * A DeviceInfo finds the first board whose part equals it; a String that names a part is
   * resolved through that part, else through board names.
   */
  private static Board getBoard(Object o, Project project) {
                 Board board = null;
                 if (o instanceof Board) {
                         board = (Board)o;
                 }
                 else if (o instanceof DeviceInfo) {
                         List<Board> boards = Board.getBoards(project);
                         for (int i = 0; i < boards.size() && board == null; ++i) {
                                 Board b = boards.get(i);
                                 if (b.getPart().equals(o)) {
                                         board = b;
                                 }
                         }
                 }
                 else if (o instanceof String) {
                         DeviceInfo part = ArchMgr.getPart(o.toString());
                         if (part != null) {
                                 board = getBoard(part, project);
                         }
                         else {
                                 List<Board> boards = Board.getBoards(project);
                                 for (int i = 0; i < boards.size() && board == null; ++i) {
                                         Board b = boards.get(i);
                                         if (b.getName().equals(o) || b.getDisplayName().equals(o)) {
                                                 board = b;
                                         }
                                 }
                         }
                 }
                 return board;
	}

  private XBB() {}

}
