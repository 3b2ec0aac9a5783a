package ui.frank.report.guidance;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.dispatch.pb.Guidance;
import ui.utils.Strings;

/**
 * Helpers over the guidance protobuf messages: the texts shown for results and rules, the
 * arguments a message refers to ("!%0!" in its text), severities and thresholds.
 */
public class GuidanceHelper
{
    /**
     * The message of a result that a table cell shows.
     */
    public enum MsgType
    {
        DETAILS,
        RESOLUTION,
        RULE_SPEC,
        THRESHOLD
    }

    /**
     * The kind of an argument marker. A generic marker "!%N!" stands for the N-th argument,
     * whatever it holds.
     */
    public enum ArgType
    {
        GENERIC,
        UNKNOWN
    }

    /** The name of the user thresholds file beside a summary. */
    public static final String USER_THRESHOLDS_FILE_NAME = "user_guidance_thresholds.cfg";

    /** Rule names of per-object thresholds are "RULE:object". */
    private static final char RULE_OBJECT_SEPARATOR = ':';

    /** The rule that reports a full trace buffer. */
    private static final String TRACE_BUFFER_FULL_RULE = "TRACE_BUFFER_FULL";

    /**
     * A guidance file that does not exist is looked for under the other protobuf extension
     * (".pb" and ".pb3"), which the tools have both used.
     */
    public static File fixFile(File file)
    {
        // Null or existing files are returned unchanged.
        if (file == null || file.exists())
        {
            return file;
        }
        String path = file.getPath();
        File other = null;
        if (path.endsWith(".pb"))
        {
            // "x.pb" becomes "x.pb3".
            other = new File(path + "3");
        }
        else if (path.endsWith(".pb3"))
        {
            // "x.pb3" becomes "x.pb" by dropping the last character.
            other = new File(path.substring(0, path.length() - 1));
        }
        // If neither exists the original file is returned.
        return other != null && other.exists() ? other : file;
    }

    public static List<File> fixFiles(List<File> files)
    {
        // Null gives null; otherwise a new list of the same size and order.
        if (files == null)
        {
            return null;
        }
        List<File> fixed = new ArrayList<File>(files.size());
        for (File file : files)
        {
            fixed.add(fixFile(file));
        }
        return fixed;
    }

    public static File getUserThresholdsFile(String directory)
    {
        return directory != null ? new File(directory, USER_THRESHOLDS_FILE_NAME) : null;
    }

    public static boolean isProfilingSession(String sessionName)
    {
        // Case-insensitive substring, so "Profiling" and "profile" both match.
        return sessionName != null && sessionName.toLowerCase().contains("profil");
    }

    /**
     * The name a threshold is kept under: the rule key, followed by ":object" when the result is
     * about one object (the name of the first reference of its details).
     */
    public static String getRuleName(String ruleSpecKey, Object object)
    {
        String objectName = "";
        Guidance.MsgInst details = getMsgInst(object, MsgType.DETAILS);
        // The first reference with a non-empty name is taken. E.g. key "K" and reference "ddr0"
        // give "K:ddr0"; with no such reference it is just "K".
        if (details != null && details.hasArgs())
        {
            for (Guidance.Arg arg : details.getArgs().getArgList())
            {
                if (arg.hasRef() && !arg.getRef().getName().isEmpty())
                {
                    objectName = arg.getRef().getName();
                    break;
                }
            }
        }
        return objectName.isEmpty() ? ruleSpecKey : ruleSpecKey + RULE_OBJECT_SEPARATOR + objectName;
    }

    /**
     * The object part of a rule name ("RULE:object" gives "object"); "" when there is none.
     */
    public static String getObjectNameFromRule(String ruleName)
    {
        // The name is split at the first separator, so "R:a:b" gives "a:b".
        int index = ruleName != null ? ruleName.indexOf(RULE_OBJECT_SEPARATOR) : -1;
        return index >= 0 ? ruleName.substring(index + 1) : "";
    }

    /**
     * Whether two threshold values differ. Numbers are compared by value ("5" equals "5.0");
     * other values as text, ignoring case.
     */
    public static boolean isThresholdChanged(String value, String otherValue)
    {
        if (value == null || otherValue == null)
        {
            // Both null counts as unchanged; one null as changed.
            return value != otherValue;
        }
        try
        {
            // "5" and "5.0" are equal. If either fails to parse, both are compared as text, so "5"
            // and "abc" differ.
            return Double.parseDouble(value.trim()) != Double.parseDouble(otherValue.trim());
        }
        catch (NumberFormatException e)
        {
            return !value.trim().equalsIgnoreCase(otherValue.trim());
        }
    }

    /**
     * The text of a value: a whole number without decimals, others as written.
     */
    public static String getValue(Guidance.Value value)
    {
        if (value == null)
        {
            return "";
        }
        switch (value.getKindCase())
        {
            case S:
                return value.getS();
            case I:
                return Long.toString(value.getI());
            case D:
            {
                double d = value.getD();
                // 5.0 gives "5" and 2.5 gives "2.5". Infinity is excluded because rint leaves it
                // unchanged; it prints as a double.
                return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : Double.toString(d);
            }
            case B:
                return Boolean.toString(value.getB());
            default:
                return "";
        }
    }

    /**
     * The check of a result, e.g. "&lt;= 5": the comparison, a space and the threshold. Callers
     * take the threshold as the text after the first space.
     */
    public static String getExpectedValue(Object object)
    {
        String expects = "";
        Guidance.Value threshold = null;
        if (object instanceof Guidance.Violation)
        {
            Guidance.Violation violation = (Guidance.Violation) object;
            expects = violation.getExpects();
            threshold = violation.hasThresholdValue() ? violation.getThresholdValue() : null;
        }
        else if (object instanceof Guidance.Affirmation)
        {
            Guidance.Affirmation affirmation = (Guidance.Affirmation) object;
            expects = affirmation.getExpects();
            threshold = affirmation.hasThresholdValue() ? affirmation.getThresholdValue() : null;
        }
        else if (object instanceof Guidance.RuleSpec)
        {
            Guidance.RuleSpec ruleSpec = (Guidance.RuleSpec) object;
            expects = ruleSpec.getExpects();
            threshold = ruleSpec.hasThresholdValue() ? ruleSpec.getThresholdValue() : null;
        }
        String value = getValue(threshold);
        // E.g. "<=" and 5 give "<= 5"; only "<=" without a threshold; only "5" without a
        // comparison; "" without either. There is a space to split at only when both are present.
        if (expects.isEmpty())
        {
            return value;
        }
        return value.isEmpty() ? expects : expects + " " + value;
    }

    /** The category path of a result, outermost first, as one text. */
    public static String getCategories(Object object)
    {
        return String.join(" / ", GuidanceResults.getCategoryList(object));
    }

    /**
     * The text of a rule's description; "" when it has none or it is not embedded data.
     */
    public static String getRuleSpecDescription(Guidance.RuleSpec ruleSpec)
    {
        if (ruleSpec == null || !ruleSpec.hasDescription())
        {
            return "";
        }
        Guidance.Resource description = ruleSpec.getDescription();
        // Only embedded data is read; a description by any other scheme gives "".
        if (description.getScheme() != Guidance.Resource.Scheme.DATA)
        {
            return "";
        }
        String data = description.getData();
        // HTML is reduced to plain text; other media types are returned as they are.
        return "text/html".equals(description.getMediaType()) ? Strings.stripHtml(data) : data;
    }

    /**
     * The message of the given type of a result; null when it has none.
     */
    public static Guidance.MsgInst getMsgInst(Object object, MsgType msgType)
    {
        if (object instanceof GuidanceObjectWrapper)
        {
            // Wrappers are unwrapped first, so callers may pass either.
            object = ((GuidanceObjectWrapper) object).getObject();
        }
        if (object instanceof Guidance.Violation)
        {
            Guidance.Violation violation = (Guidance.Violation) object;
            if (msgType == MsgType.DETAILS && violation.hasDetails())
            {
                return violation.getDetails();
            }
            if (msgType == MsgType.RESOLUTION && violation.hasResolution())
            {
                return violation.getResolution();
            }
        }
        else if (object instanceof Guidance.Affirmation)
        {
            Guidance.Affirmation affirmation = (Guidance.Affirmation) object;
            if (msgType == MsgType.DETAILS && affirmation.hasDetails())
            {
                return affirmation.getDetails();
            }
        }
        // RULE_SPEC and THRESHOLD, and an affirmation's RESOLUTION, always end here.
        return null;
    }

    /**
     * The argument at index: its reference, reference list, resource or value, whichever it
     * holds; null when there is no such argument.
     */
    public static Object getArgObject(Guidance.MsgInst msgInst, ArgType argType, int index)
    {
        // Only generic markers have arguments. An index out of range gives null, which getText
        // still hands to getDisplayText.
        if (msgInst == null || argType != ArgType.GENERIC || !msgInst.hasArgs() || index < 0
                || index >= msgInst.getArgs().getArgCount())
        {
            return null;
        }
        Guidance.Arg arg = msgInst.getArgs().getArg(index);
        if (arg.hasRef())
        {
            return arg.getRef();
        }
        if (arg.hasRefList())
        {
            return arg.getRefList();
        }
        if (arg.hasResource())
        {
            return arg.getResource();
        }
        if (arg.hasValue())
        {
            // A value is returned as its text; the other kinds as messages.
            return getValue(arg.getValue());
        }
        return null;
    }

    /**
     * The kind of the marker that starts the text (the text after the opening '!').
     */
    public static ArgType getArgType(String text)
    {
        // "%2..." is GENERIC; "%x" or a lone "%" is UNKNOWN. Only the first digit is checked.
        if (text != null && text.length() > 1 && text.charAt(0) == '%' && Character.isDigit(text.charAt(1)))
        {
            return ArgType.GENERIC;
        }
        return ArgType.UNKNOWN;
    }

    /**
     * The argument index of a marker, e.g. 2 for "!%2!"; -1 when it holds no number.
     */
    public static int getIndex(String marker)
    {
        StringBuilder digits = new StringBuilder();
        // The first run of digits is taken: "!%12!" gives 12, and later digits are ignored.
        for (char c : marker.toCharArray())
        {
            if (Character.isDigit(c))
            {
                digits.append(c);
            }
            else if (digits.length() > 0)
            {
                break;
            }
        }
        return digits.length() > 0 ? Integer.parseInt(digits.toString()) : -1;
    }

    /**
     * The text of a message with its argument markers replaced by the arguments' display texts.
     */
    public static String getText(Guidance.MsgInst msgInst)
    {
        if (msgInst == null)
        {
            return "";
        }
        String text = msgInst.getText();
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        int start = text.indexOf('!');
        while (start > -1)
        {
            int end = text.indexOf('!', start + 1);
            // An unmatched '!' ends the scan; the rest is copied as it is.
            if (end == -1)
            {
                break;
            }
            String marker = text.substring(start, end + 1);
            if (getArgType(marker.substring(1)) == ArgType.GENERIC)
            {
                // Text is copied only when a marker is replaced; pos stays put otherwise, so
                // skipped text is copied later with what follows.
                sb.append(text, pos, start);
                sb.append(GuidanceLinkHelper.getDisplayText(getArgObject(msgInst, ArgType.GENERIC, getIndex(marker))));
                pos = end + 1;
                start = text.indexOf('!', pos);
            }
            else
            {
                // Not a marker: both '!' stay as text, and the closing one is tried as the opening
                // of the next marker. E.g. "a!b!%0!" keeps "!b" and replaces "!%0!".
                start = end;
            }
        }
        sb.append(text.substring(pos));
        // White space is collapsed after substitution, so line breaks in argument texts collapse
        // too.
        return fixWhiteSpace(sb.toString());
    }

    /** Runs of white space, new lines included, become one space. */
    public static String fixWhiteSpace(String text)
    {
        return text == null ? "" : text.replaceAll("\\s+", " ").trim();
    }

    /**
     * The report a REPORT reference names (by its value, else its name); RT_UNKNOWN when it names
     * none.
     */
    public static Report.ReportType getReportType(Guidance.Reference ref)
    {
        // The value is preferred to the name; enum names match ignoring case.
        String name = ref.hasValue() ? ref.getValue() : ref.getName();
        for (Report.ReportType type : Report.ReportType.values())
        {
            if (type.name().equalsIgnoreCase(name))
            {
                return type;
            }
        }
        return Report.ReportType.RT_UNKNOWN;
    }

    /** References to design objects can be selected in the other views. */
    public static boolean supportsCrossProbing(Guidance.Reference.RefType refType)
    {
        switch (refType)
        {
            case KERNEL:
            case COMPUTE_UNIT:
            case PORT:
            case MEMORY:
                return true;
            default:
                return false;
        }
    }

    public static boolean isWorse(Guidance.Violation.Severity severity, Guidance.Violation.Severity other)
    {
        // A higher enum number means worse; this depends on the order of the proto numbering.
        return severity.getNumber() > other.getNumber();
    }

    public static Guidance.Violation.Severity mostSevere(Guidance.Violation.Severity severity, Guidance.Violation.Severity other)
    {
        if (severity == null)
        {
            return other;
        }
        if (other == null)
        {
            return severity;
        }
        // On a tie the first severity is kept.
        return isWorse(other, severity) ? other : severity;
    }

    /** E.g. "3 Warnings (1 waived)". */
    public static String getSeverityWaivedString(Guidance.Violation.Severity severity, int count, int waivedCount)
    {
        // Plural unless the count is 1: "0 Errors", "1 Error".
        String text = count + " " + getSeverityName(severity, count != 1);
        return waivedCount > 0 ? text + " (" + waivedCount + " waived)" : text;
    }

    public static String getMetString(int count)
    {
        return count + (count == 1 ? " Met Rule" : " Met Rules");
    }

    private static String getSeverityName(Guidance.Violation.Severity severity, boolean plural)
    {
        String name;
        switch (severity)
        {
            case SEV_FATAL:            name = "Fatal"; break;
            case SEV_ERROR:            name = "Error"; break;
            case SEV_CRITICAL_WARNING: name = "Critical Warning"; break;
            case SEV_WARNING:          name = "Warning"; break;
            case SEV_ADVISORY:         name = "Advisory"; break;
            default:                   name = "Unknown"; break;
        }
        if (!plural)
        {
            return name;
        }
        // "Advisory" becomes "Advisories"; the others add "s", as in "Critical Warnings".
        return name.endsWith("y") ? name.substring(0, name.length() - 1) + "ies" : name + "s";
    }

    /**
     * The details of the violation that reports a full trace buffer; "" when the trace was
     * complete.
     */
    public static String getTraceBufferMessage(Guidance.SessionResult sessionResult)
    {
        if (sessionResult == null)
        {
            return "";
        }
        for (Guidance.Violation violation : sessionResult.getViolationList())
        {
            // The first violation whose rule key matches, ignoring case, is used.
            if (violation.getRuleKey().equalsIgnoreCase(TRACE_BUFFER_FULL_RULE))
            {
                return getText(violation.getDetails());
            }
        }
        return "";
    }
}
