/*
 * Tree node that rolls message severity and counts up from its children and renders its caption as
 * HTML. It truncates long captions to the message line limit and appends a gray summary of counts
 * per type.
 */
package ui.views.message.msg;

import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.utils.html.HtmlUtils;
import ui.utils.swing.color.HColorUtils;

public class BaseNode extends DefaultMutableTreeNode {
  public BaseNode() {
    super();
  }

  public BaseNode(Object o) {
    super(o);
  }

  @SuppressWarnings("unchecked")
  public <T extends BaseNode> List<T> getChildren() {
    // The children vector stays null until the first insert, so a childless node returns an
    // immutable empty list. The raw cast means T is not checked against the actual child type.
    return children != null ? ((List<T>) (List) children) : Collections.<T>emptyList();
  }

  /**
   * Delegates to DefaultMutableTreeNode.insert, with its index and ancestry rules, and returns the
   * node so calls can be chained.
   */
  public <T extends BaseNode> T insert(T newNode, int index) {
    super.insert(newNode, index);
    return newNode;
  }

  public String getName() {
    return getUserObject() != null ? getUserObject().toString() : "";
  }

  public String toString() {
    return getName();
  }

  public String getCaption() {
    return this.getName();
  }

  public String getGroupName() {
    return "";
  }

  /**
   * Severity order is error, critical warning, warning, advisory, info, then status. The loop
   * returns at the first error. Other types only set flags, and unknown changes nothing. A node
   * without children, or with only status or unknown descendants, yields status. For example,
   * children reporting info and warning yield warning.
   */
  public MsgType getMostSevereMsgType() {
    boolean hasWarnings = false;
    boolean hasAdvisories = false;
    boolean hasCriticalWarnings = false;
    boolean hasInfo = false;

    for (BaseNode node : getChildren()) {
      MsgType msgType = node.getMostSevereMsgType();
      if (msgType == MsgType.error) {
        return MsgType.error;
      } else if (!hasCriticalWarnings && msgType == MsgType.critical_warning) {
        hasCriticalWarnings = true;
      } else if (!hasWarnings && msgType == MsgType.warning) {
        hasWarnings = true;
      } else if (!hasAdvisories && msgType == MsgType.advisory) {
        hasAdvisories = true;
      } else if (!hasInfo && msgType == MsgType.info) {
        hasInfo = true;
      }
    }

    return
      hasCriticalWarnings ? MsgType.critical_warning :
        hasWarnings ? MsgType.warning :
          hasAdvisories ? MsgType.advisory :
            hasInfo ? MsgType.info :
              MsgType.status;
  }

  /**
   * Sums the children recursively. A node adds nothing of its own unless a subclass overrides
   * this, so a childless base node counts 0.
   */
  public int getMessageCount(MsgType msgType) {
    int count = 0;
    for (BaseNode node : this.getChildren()) {
      count += node.getMessageCount(msgType);
    }
    return count;
  }

  public String getRendererStr(boolean isSelected, boolean isSingleLine) {
    boolean showBold = false;

    // Because showBold is false, both style strings are empty and the caption is never bolded.
    String fontStyleS = showBold ? "<b>" : "";
    String fontStyleF = showBold ? "</b>" : "";
    final String caption = getCaption().trim();
    String caption1 = HtmlUtils.replaceSpecialNonHTMLTagChars(caption);

    // Truncation runs after escaping, so the limit counts escaped characters, and the marker
    // depends on single-line mode.
    if (caption1.length() > MsgUtils.MSG_LINE_LIMIT) {
      caption1 = caption1.substring(0, MsgUtils.MSG_LINE_LIMIT);
      if (isSingleLine) {
        caption1 = caption1.concat(MsgUtils.TRUNCATE_MSG_SINGLE_LINE);
      }
      else {
        caption1 = caption1.concat(MsgUtils.TRUNCATE_MSG);
      }
    }

    StringBuilder str = new StringBuilder();
    str.append(fontStyleS).append(caption1).append(fontStyleF);

    String count = getMessageCountString();

    if (count != null && count.length() > 0) {
      String cs = " (" + count + ")";
      // The count summary is gray except on a selected row.
      str.append(isSelected ? cs : "<span style=\"color:gray\">" + cs + "</span>");
    }

    return wrapToHTML(isSelected, str.toString());
  }

  protected String wrapToHTML(boolean isSelected, String caption) {
    caption = "<html>" + caption + "</html>";
    return caption;
  }

  protected String getSelectedForegroundHTML() {
    return HColorUtils.getTreeSelectionHTML();
  }

  /**
   * The error piece carries no leading separator and every later piece does, so when there are no
   * errors the leading separator is stripped below. Status uses the plural message suffix only
   * when no omitted messages exist. With all counts zero the result is empty and no summary is
   * shown.
   */
  protected String getMessageCountString() {
    int nErrors = getMessageCount(MsgType.error);
    int nWarnings = getMessageCount(MsgType.warning);
    int nCWarnings = getMessageCount(MsgType.critical_warning);
    int nInfos = getMessageCount(MsgType.info);
    int nStatus = getMessageCount(MsgType.status);
    int nAdvisories = getMessageCount(MsgType.advisory);
    int nOmitted = getMessageCount(MsgType.unknown);
    String s = "";
    String separator = ", ";

    if (nErrors > 0 || nWarnings > 0 || nCWarnings > 0 || nInfos > 0 || nStatus > 0 || nAdvisories > 0 || nOmitted > 0) {
      if (nErrors > 0) {
        s += nErrors + " " + MsgType.error.getName() + (nErrors == 1 ? "" : "s");
      }

      if (nCWarnings > 0) {
        s += separator + nCWarnings + " " + MsgType.critical_warning.getName() + (nCWarnings == 1 ? "" : "s");
      }

      if (nWarnings > 0) {
        s += separator + nWarnings + " " + MsgType.warning.getName() + (nWarnings == 1 ? "" : "s");
      }

      if (nAdvisories > 0) {
        s += separator + nAdvisories + " " + MsgType.advisory.getName() + (nAdvisories == 1 ? "" : "s");
      }

      if (nInfos > 0) {
        s += separator + nInfos + " " + MsgType.info.getName() + (nInfos == 1 ? "" : "s");
      }

      if (nStatus > 0) {
        String msg = nOmitted > 0 ? "" : " message" + (nStatus == 1 ? "" : "s");
        s += separator + nStatus + " " + MsgType.status.getName() + msg;
      }

      if (nOmitted > 0) {
        s += separator + nOmitted + " omitted message" + (nOmitted == 1 ? "" : "s");
      }
    }

    if (s.startsWith(separator)) {
      s = s.substring(separator.length());
    }

    return s;
  }

}
