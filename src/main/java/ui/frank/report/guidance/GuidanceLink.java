/*
 * Resolves one link inside guidance message text to the object it points at and forwards clicks
 * and tooltip requests about it to the link handler. The constructor unwraps a
 * GuidanceObjectWrapper, then takes the target from the message instance argument of the given
 * type and index, or uses the element itself for rule spec and threshold links that have no
 * message instance.
 */
package ui.frank.report.guidance;

import java.awt.Component;
import java.awt.Point;

import ui.dispatch.pb.Guidance.MsgInst;
import ui.dispatch.pb.Guidance.RuleSpec;
import ui.frank.report.guidance.GuidanceHelper.ArgType;
import ui.frank.report.guidance.GuidanceHelper.MsgType;

public class GuidanceLink
{
    private Object object = null;
    private GuidanceObjectWrapper wrapper = null;
    private final MsgType msgType;
    /**
     * Number of characters the link covers; stays 0 when nothing is resolved.
     */
    int length = 0;

    public GuidanceLink(MsgType msgType, ArgType argType, int argIndex, Object element)
    {
        this.msgType = msgType;

        // A negative argument index leaves the object null and the length 0.
        if (argIndex >= 0)
        {
            Object obj = element;
            if (obj instanceof GuidanceObjectWrapper)
            {
                wrapper = (GuidanceObjectWrapper)obj;
                obj = wrapper.getObject();
            }

            MsgInst msgInst = GuidanceHelper.getMsgInst(obj, msgType);
            if (msgInst != null)
            {
                object = GuidanceHelper.getArgObject(msgInst, argType, argIndex);
                // Needs the object set first, since the display text is derived from it.
                length = getDisplayText().length();
            }
            else if (msgType.equals(MsgType.RULE_SPEC))
            {
                object = obj;
                // The link spans the whole rule spec key
                if (obj instanceof RuleSpec)
                    length = ((RuleSpec) obj).getKey().length();
            }
            else if (msgType.equals(MsgType.THRESHOLD))
            {
                object = obj;
                // The link spans the whole rule spec key
                if (obj instanceof RuleSpec)
                    length = ((RuleSpec) obj).getKey().length();
            }
        }
    }

    public Object getObject()
    {
        return object;
    }

    public String getDisplayText()
    {
        return GuidanceLinkHelper.getDisplayText(object);
    }

    public void doClick(Component parent, Point point)
    {
        // The wrapper is null when the element given to the constructor was not a wrapper.
        GuidanceLinkHandler.linkClicked(parent, point, object, msgType, wrapper);
    }

    public String getTooltip()
    {
        return GuidanceLinkHandler.getTooltip(object, msgType);
    }
}
