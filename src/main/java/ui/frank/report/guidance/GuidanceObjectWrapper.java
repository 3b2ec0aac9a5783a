/*
 * Wraps one guidance protobuf object (a violation, an affirmation or a rule spec) together with
 * the GuidanceResults it came from, so it can be selected, named and sorted in a view. getLinkText
 * turns raw message text into display text and, for its message type, stores the underline and
 * gray style ranges and the clickable links in two maps. getStyleRanges and getLinks then read
 * those maps. getLink rebuilds them from the adapter's text before picking one link by position.
 * Names and message texts come from the adapter that GuidanceUtils finds for the wrapper, and
 * sorting uses the rule spec key and then the details text.
 */
package ui.frank.report.guidance;

import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.dispatch.pb.Guidance;
import ui.frank.model.guidance.GuidanceThreshold;
import ui.frank.report.guidance.GuidanceHelper.ArgType;
import ui.frank.report.guidance.GuidanceHelper.MsgType;
import ui.utils.StringsHelper;
import ui.utils.sort.NaturalOrderComparator;

public class GuidanceObjectWrapper implements Selectable, Comparable<GuidanceObjectWrapper>
{
    protected Object m_object;
    protected GuidanceResults m_guidanceResults;

    /**
     * One list per message type, keyed the same way in both maps; the constructor seeds the four
     * types with empty lists so the getters return an empty list, not null, before getLinkText has
     * run for them.
     */
    private Map<MsgType,List<StyleRange>>  m_styleRangeMap = new HashMap<MsgType,List<StyleRange>>();
    private Map<MsgType,List<GuidanceLink>> m_linkMap = new HashMap<MsgType,List<GuidanceLink>>();

    public GuidanceObjectWrapper(Object object, GuidanceResults guidanceResults)
    {
        m_object = object;
        m_guidanceResults = guidanceResults;

        m_styleRangeMap.put(MsgType.DETAILS, new ArrayList<StyleRange>());
        m_styleRangeMap.put(MsgType.RESOLUTION, new ArrayList<StyleRange>());
        m_styleRangeMap.put(MsgType.RULE_SPEC, new ArrayList<StyleRange>());
        m_styleRangeMap.put(MsgType.THRESHOLD, new ArrayList<StyleRange>());

        m_linkMap.put(MsgType.DETAILS, new ArrayList<GuidanceLink>());
        m_linkMap.put(MsgType.RESOLUTION, new ArrayList<GuidanceLink>());
        m_linkMap.put(MsgType.RULE_SPEC, new ArrayList<GuidanceLink>());
        m_linkMap.put(MsgType.THRESHOLD, new ArrayList<GuidanceLink>());
    }

    public Object getObject() { return m_object; }

    /**
     * Returns null here, so getRuleSpecKey yields "" and wrappers of this base class all share the
     * same sort key unless a subclass overrides this.
     */
    public Guidance.RuleSpec getRuleSpec() { return null; }

    public String getRuleSpecKey()
    {
        return getRuleSpec() != null ? getRuleSpec().getKey() : "";
    }

    public String getRuleName() { return GuidanceHelper.getRuleName(getRuleSpecKey(), getObject()); }

    public List<String> getCategories() { return  GuidanceResults.getCategoryList(m_object); }

    /**
     * The static helpers return null for any object that is not a wrapper, so callers can pass
     * tree elements of any type.
     */
    public static GuidanceResults getGuidanceResults(Object object)
    {
        return object instanceof GuidanceObjectWrapper ? ((GuidanceObjectWrapper)object).getGuidanceResults() : null;
    }

    public GuidanceResults getGuidanceResults() { return m_guidanceResults; }

    public Guidance.SessionResult getSessionResult()
    {
        return m_guidanceResults.getSessionResult();
    }

    public static Guidance.SessionResult getSessionResult(Object object)
    {
        return object instanceof GuidanceObjectWrapper ? ((GuidanceObjectWrapper)object).getSessionResult() : null;
    }

    public String getSelectableName(Object contextObj)
    {
        return getName();
    }

    @Override
    public String getName()
    {
        // Falls back to "unknown" when no adapter supports this wrapper.
        GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter(this);
        if (adapter != null)
            return adapter.getName(this);
        else
            return "unknown";
    }

    @Override
    public SelectableType getObjectType()
    {
        // Any object that is neither a Violation nor an Affirmation, rule specs included, is
        // reported with the violation type.
        if (m_object instanceof Guidance.Violation)
            return RDISelectableType.FRANK_GUIDANCE_VIOLATION;
        else if (m_object instanceof Guidance.Affirmation)
            return RDISelectableType.FRANK_GUIDANCE_MET;
        else
            return RDISelectableType.FRANK_GUIDANCE_VIOLATION;
    }

    public boolean isWaived()
    {
        // Only violations can be waived; affirmations and any other object give false.
        return m_object instanceof Guidance.Violation && ((Guidance.Violation)m_object).getWaived();
    }

    @Override
    public String getTypeName()
    {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html)
    {
        return "";
    }

    /**
     * Each call replaces the stored style ranges and links for msgType, so the maps always
     * describe the text most recently processed for that type; the returned string is the text
     * those ranges index into.
     */
    public String getLinkText(String originalText, MsgType msgType)
    {
        List<GuidanceLink> links = new ArrayList<GuidanceLink>();
        List<StyleRange> styleRanges = new ArrayList<StyleRange>();

        String hyperText = originalText;

        if (msgType.equals(MsgType.RULE_SPEC))
        {
            // A rule spec wrapper holds the spec itself as its object, while other wrappers ask
            // getRuleSpec.
            Guidance.RuleSpec spec = this instanceof GuidanceRuleSpecWrapper ? (Guidance.RuleSpec)getObject() : getRuleSpec();
            if (spec != null)
            {
                String description = GuidanceHelper.getRuleSpecDescription(spec);
                // The whole text becomes one underlined link only when the spec has a usable
                // description; otherwise no link is recorded and the text is returned unchanged.
                if (StringsHelper.isValid(description))
                {
                    GuidanceLink link = new GuidanceLink(msgType, ArgType.GENERIC, 0, spec);
                    links.add(link);

                    StyleRange styleRange = new StyleRange(0, originalText.length(), Font.PLAIN, Color.blue, StyleRange.STYLE_UNDERLINED);
                    styleRanges.add(styleRange);
                }
            }
        }
        else if (msgType.equals(MsgType.THRESHOLD))
        {
            if (StringsHelper.isValid(originalText))
            {
                String ruleName = getRuleName();
                GuidanceThreshold guidanceThreshold = GuidanceUtils.getThreshold(this, ruleName);
                if (guidanceThreshold != null)
                {
                    // Threshold text is read as a label followed by a value starting after the
                    // first space, e.g. "Max 10" gives start 4 and thresholdValue "10"; text
                    // without a space is taken as all value, with start 0.
                    int start = originalText.contains(" ") ? originalText.indexOf(" ") + 1 : 0;

                    String thresholdValue = originalText.substring(start);
                    // The value is a link, pointing at this wrapper, only when the threshold is
                    // user-modifiable and the results allow editing; the note below is added
                    // either way.
                    if (guidanceThreshold.isUserModifiable() && m_guidanceResults.canEditThresholds())
                    {
                        GuidanceLink link = new GuidanceLink(msgType, ArgType.GENERIC, 0, this);
                        links.add(link);

                        StyleRange styleRange = new StyleRange(start, originalText.length() - start, Font.PLAIN, Color.blue, StyleRange.STYLE_UNDERLINED);
                        styleRanges.add(styleRange);
                    }

                    String extraString = "";
                    // First checks whether the shown value differs from the current one ("changed
                    // to"); only if not, checks whether the current value differs from the default
                    // ("set by user").
                    if (GuidanceHelper.isThresholdChanged(thresholdValue, guidanceThreshold.getCurrentValue()))
                    {
                        extraString = " (changed to " + guidanceThreshold.getCurrentValue() + ")";
                    }
                    else if (GuidanceHelper.isThresholdChanged(guidanceThreshold.getCurrentValue(), guidanceThreshold.getDefaultValue()))
                    {
                        extraString = " (set by user)";
                    }

                    if (!extraString.isEmpty())
                    {
                        hyperText += extraString;

                        StyleRange styleRange = new StyleRange(originalText.length() + 1, extraString.length(), Font.PLAIN, Color.gray);
                        styleRanges.add(styleRange);
                    }
                }
            }
        }
        else
        {
            // replace each !arg! marker with its display text and mark it as a link
            int index = hyperText.indexOf('!');
            // Each pass replaces one marker and then searches again from the start of the new
            // text. Ranges recorded earlier lie before any later marker, so later replacements do
            // not shift them.
            while (index > -1)
            {
                int start = index;
                // Stops once three or fewer characters remain from the '!', e.g. '!' at index 5 of
                // an 8-character text.
                if (hyperText.length() - start <= 3)
                    break;

                ArgType argType = GuidanceHelper.getArgType(hyperText.substring(start + 1));
                // A '!' that does not begin a recognised argument stays in the text, and the
                // search moves to the next '!'.
                if (argType.equals(ArgType.UNKNOWN))
                {
                    index = hyperText.indexOf('!', start + 1);
                    continue;
                }

                // The closing marker is the first '!' after start; if there is none, the loop
                // stops and the rest of the text is left as it is.
                int end = -1;
                for (int i = start+1; i < hyperText.length(); ++i)
                {
                    if (hyperText.charAt(i) == '!')
                    {
                        end = i;
                        break;
                    }
                }

                if (end == -1)
                    break;

                // The index is parsed from the whole marker, both '!' characters included.
                int argIndex = GuidanceHelper.getIndex(hyperText.substring(start, end+1));
                GuidanceLink link = new GuidanceLink(msgType, argType, argIndex, this);
                int length = link.getDisplayText().length();
                // A marker whose display text is empty is still removed but adds no link or range,
                // so positions in the link list count only the non-empty ones.
                if (length > 0)
                {
                    links.add(link);

                    StyleRange styleRange = new StyleRange(start, length, Font.PLAIN, Color.blue, StyleRange.STYLE_UNDERLINED);
                    styleRanges.add(styleRange);
                }

                // Example: a marker spanning positions 4 to 9 with a 5-character display text
                // leaves a range covering 4 to 8, and everything after it shifts left by one.
                hyperText = hyperText.substring(0, start) + link.getDisplayText() + hyperText.substring(end+1);
                index = hyperText.indexOf('!');
            }
        }

        m_styleRangeMap.put(msgType, styleRanges);
        m_linkMap.put(msgType, links);
        return hyperText;
    }

    public String getDetailsText()
    {
        return "";
    }

    public List<StyleRange> getStyleRanges(MsgType msgType)
    {
        // Returns null for any message type that was neither seeded in the constructor nor passed
        // to getLinkText.
        return m_styleRangeMap.get(msgType);
    }

    public List<GuidanceLink> getLinks(MsgType msgType)
    {
        return m_linkMap.get(msgType);
    }

    /**
     * Fetches the raw text for the message type from the adapter, runs getLinkText only to refresh
     * the link map, then picks by position; an index past the end gives null. Unlike getName, this
     * expects an adapter to exist, and any other message type is processed as an empty text.
     */
    public GuidanceLink getLink(int index, MsgType msgType)
    {
        GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter(this);
        String originalText = "";

        if (msgType.equals(MsgType.DETAILS))
            originalText = adapter.getDetails(this);
        else if (msgType.equals(MsgType.RESOLUTION))
            originalText = adapter.getResolution(this);
        else if (msgType.equals(MsgType.RULE_SPEC))
            originalText = adapter.getName(this);
        else if (msgType.equals(MsgType.THRESHOLD))
            originalText = adapter.getExpectedValue(this);

        getLinkText(originalText, msgType);

        List<GuidanceLink> links = getLinks(msgType);
        return index < links.size() ? links.get(index) : null;
    }

    @Override
    public int compareTo(GuidanceObjectWrapper o)
    {
        // Equal wrappers compare as 0 before any key is read.
        if (o.equals(this))
            return 0;

        String thisKey = getRuleSpecKey();
        // A wrapper without a rule spec has the key "".
        String otherKey = o.getRuleSpecKey();
        // Keys are ordered by plain String comparison, so wrappers with the empty key sort before
        // all others.
        if (!thisKey.equals(otherKey))
            return thisKey.compareTo(otherKey);

        String thisDetails = getDetailsText();
        String otherDetails = o.getDetailsText();
        // Ties on the key are broken by the details text through NaturalOrderComparator;
        // getDetailsText returns "" here, so two base wrappers with equal keys compare as 0 unless
        // a subclass overrides it.
        return new NaturalOrderComparator().compare(thisDetails, otherDetails);
    }
}
