package ui.frank.report.guidance;

import java.util.ArrayList;
import java.util.List;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dispatch.pb.Guidance;
import ui.frank.model.profilesummary.ProfileSumComputeUnit;
import ui.frank.model.profilesummary.ProfileSumComputeUnitPort;
import ui.frank.model.profilesummary.ProfileSumKernel;
import ui.frank.model.profilesummary.ProfileSumMemory;
import ui.frank.report.run.profilesummary.ProfileHelper;

/**
 * What the links of a guidance message show and lead to: the text of an argument, the resource
 * a click opens and the design objects a reference selects.
 */
public class GuidanceLinkHelper
{
    /**
     * The text shown for a link target: a reference's name, the names of a reference list, a
     * resource's path, a rule's key or a value's text.
     */
    public static String getDisplayText(Object object)
    {
        // Null gives an empty string rather than the text "null" from toString.
        if (object == null)
        {
            return "";
        }
        if (object instanceof Guidance.Reference)
        {
            return ((Guidance.Reference) object).getName();
        }
        if (object instanceof Guidance.RefList)
        {
            List<String> names = new ArrayList<String>();
            for (Guidance.Reference ref : ((Guidance.RefList) object).getRefList())
            {
                names.add(ref.getName());
            }
            // An empty list gives an empty string.
            return String.join(", ", names);
        }
        if (object instanceof Guidance.Resource)
        {
            Guidance.Resource resource = (Guidance.Resource) object;
            // An EXEC resource shows the program it starts, not a path.
            if (resource.getScheme() == Guidance.Resource.Scheme.EXEC)
            {
                return resource.getExecData().getExecName();
            }
            // A link without a path, such as a bare web host, shows its host.
            return resource.getPath().isEmpty() ? resource.getHost() : resource.getPath();
        }
        if (object instanceof Guidance.RuleSpec)
        {
            return ((Guidance.RuleSpec) object).getKey();
        }
        return object.toString();
    }

    /**
     * The resource a click on the link target opens: the target itself, or the resource of a
     * reference; null for anything else.
     */
    public static Guidance.Resource getResourceForLinkOrRef(Object object)
    {
        if (object instanceof Guidance.Resource)
        {
            return (Guidance.Resource) object;
        }
        if (object instanceof Guidance.Reference && ((Guidance.Reference) object).hasResource())
        {
            return ((Guidance.Reference) object).getResource();
        }
        return null;
    }

    /**
     * The line a FILE resource points at (its fragment, "42" or "L42"); -1 when none.
     */
    public static int getLineNumber(Guidance.Resource resource)
    {
        String fragment = resource.getFragment().trim();
        // Both "L42" and "l42" become "42", after trimming the blanks around the fragment.
        if (fragment.startsWith("L") || fragment.startsWith("l"))
        {
            fragment = fragment.substring(1);
        }
        try
        {
            // An empty fragment gives -1, and so does text that is not a number, such as "L4a".
            return fragment.isEmpty() ? -1 : Integer.parseInt(fragment);
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    /**
     * A REPORT reference opens a report instead of selecting design objects.
     */
    public static boolean isReportLink(Object object)
    {
        return object instanceof Guidance.Reference
                && ((Guidance.Reference) object).getType() == Guidance.Reference.RefType.REPORT;
    }

    /** Compute units, kernels and their ports and memories are shown in the system diagram. */
    public static boolean shouldShowSystemDiagram(Guidance.Reference ref)
    {
        return GuidanceHelper.supportsCrossProbing(ref.getType());
    }

    /** A list can be selected when one of its references can. */
    public static boolean supportsCrossProbing(Guidance.RefList refList)
    {
        for (Guidance.Reference ref : refList.getRefList())
        {
            if (GuidanceHelper.supportsCrossProbing(ref.getType()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The tooltip of a link: what a click does with its target.
     */
    public static String getLinkTooltip(Object object, GuidanceHelper.MsgType type, Guidance.Resource resource)
    {
        // Rule and threshold links are decided by the message type before the resource is looked
        // at, so they keep their own tooltip even when they carry a resource.
        if (type == GuidanceHelper.MsgType.RULE_SPEC)
        {
            return "Show the description of the rule";
        }
        if (type == GuidanceHelper.MsgType.THRESHOLD)
        {
            return "Edit the threshold of the rule";
        }
        if (resource != null)
        {
            switch (resource.getScheme())
            {
                case DATA:
                    return "Show details";
                case HTTP:
                case HTTPS:
                    return "Open " + resource.getScheme().toString().toLowerCase() + "://" + resource.getHost() + resource.getPath();
                case FILE:
                    return "Open " + resource.getPath();
                case EXEC:
                    return "Start " + resource.getExecData().getExecName();
                // Other schemes fall through to the checks on the reference itself.
                default:
                    break;
            }
        }
        // Report references are tested before plain references so that they say "Open" rather than
        // "Select".
        if (isReportLink(object))
        {
            return "Open the " + getDisplayText(object) + " report";
        }
        if (object instanceof Guidance.Reference || object instanceof Guidance.RefList)
        {
            return "Select " + getDisplayText(object);
        }
        // Null means the link has no tooltip.
        return null;
    }

    /**
     * The objects of the profile summary a reference names. A port is named "cu/port"; without a
     * compute unit in its name, the innermost category of the result names it.
     */
    public static List<Selectable> getSelectablesForRef(Profile.ProfileSummary summary, Guidance.Reference ref, List<String> categories)
    {
        List<Selectable> selectables = new ArrayList<Selectable>();
        String name = ref.getName();
        // A reference without a name selects nothing.
        if (name.isEmpty())
        {
            return selectables;
        }
        switch (ref.getType())
        {
            case KERNEL:
            {
                VitisObject.Kernel kernel = VitisObject.Kernel.newBuilder().setName(name).build();
                // Without a summary, the kernel is selected with no compute units.
                selectables.add(new ProfileSumKernel(kernel, summary != null ? ProfileHelper.getCUs(summary, kernel) : new ArrayList<>()));
                break;
            }
            case COMPUTE_UNIT:
                selectables.add(new ProfileSumComputeUnit(VitisObject.ComputeUnit.newBuilder().setName(name).build()));
                break;
            case PORT:
            {
                String cuName = null;
                String portName = name;
                // The split is at the first '/': "cu1/p/q" gives compute unit "cu1" and port
                // "p/q".
                if (name.contains("/"))
                {
                    cuName = name.substring(0, name.indexOf('/'));
                    portName = name.substring(name.indexOf('/') + 1);
                }
                else if (categories != null && !categories.isEmpty())
                {
                    // The innermost category is the last element of the list.
                    cuName = categories.get(categories.size() - 1);
                }
                // A port whose compute unit cannot be found selects nothing.
                if (cuName != null)
                {
                    VitisObject.ComputeUnit cu = VitisObject.ComputeUnit.newBuilder().setName(cuName).build();
                    selectables.add(new ProfileSumComputeUnitPort(cu, portName));
                }
                break;
            }
            case MEMORY:
                selectables.add(new ProfileSumMemory(name));
                break;
            // Other reference types select nothing.
            default:
                break;
        }
        return selectables;
    }
}
