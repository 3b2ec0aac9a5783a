package ui.data.metrics;

import java.awt.Color;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.frmwork.UserPreferences;
import ui.utils.HMathUtils;
import ui.utils.Strings;

/**
 * Java view of a native metric spec. Bins and properties are built once in the constructor from
 * the native bounds, flags and congestion settings, and then live only on the Java side.
 */
public class MetricSpec extends ThinWrapper implements Selectable {

    /** Default number of bins in an interval */
    private static final int DEFAULT_NUM_BINS = 3;

    // copies of metmapsi constants
    public static final int LOC_RESOLUTION = metmapsi.get_MetricTypes_MMR_LOC();
    public static final int TILE_RESOLUTION = metmapsi.get_MetricTypes_MMR_TILE();
    public static final int IOBANK_RESOLUTION = metmapsi.get_MetricTypes_MMR_IOBANK();
    public static final int CLOCK_REGION_RESOLUTION = metmapsi.get_MetricTypes_MMR_CLKREGION();
    public static final int PBLOCK_RESOLUTION = metmapsi.get_MetricTypes_MMR_PBLOCK();

    /** Array list of bins in interval */
    private ArrayList<MetricBin> m_bins;
    private List<MetricProperty> m_properties = new ArrayList<>();
    private LinkedHashMap<String, Set<MetricProperty>> m_propertyGroups;

    /**
     *  Constructor
     */
    public MetricSpec(long cPtr) {
        super(cPtr);
        // Bins are built before properties. Either step reads native state through m_cPtr, so both
        // must run after super() has stored it.
        initBins();
        initProperties();
    }

    @Override
    public String getName() {
        return metmapsi.MetricSpec_getName(m_cPtr);
    }

    /**
     *  Replaces forward slashes with dots in name
     *
     *  @param contextObj context in which this object is to be named
     *  @return the name of this object
     */
    public String getSelectableName(Object contextObj) {
        return Strings.replaceSlashWithDot(getName());
    }

    /**
     *  Gets the metric abbreviation
     *
     *  @return the metric abbreviation
     */
    public String getAbbrev() {
        return metmapsi.MetricSpec_getAbbrev(m_cPtr);
    }

    @Override
    public RDISelectableType getObjectType() {
        return RDISelectableType.METRIC;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }


    /**
     *  Gets a short description of the metric
     *
     *  @return a short description of the metric
     */
    public String getSummary() {
        return metmapsi.MetricSpec_getSummary(m_cPtr);
    }

    /**
     *  Gets a detailed description of the metric
     *
     *  @return the detailed description of the metric
     */
    public String getDetailedDescription() {
        return metmapsi.MetricSpec_getDetailedDescription(m_cPtr);
    }

    @Override
    public String getInfo(boolean html) {
        return getSummary();
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     *  Gets the name of the metric's units
     *
     *  @return the units name of the metric
     */
    public String getUnitsName() {
        return metmapsi.MetricSpec_getUnits(m_cPtr);
    }

    //------------------------------------------------------------------------
    // BIN RELATED METHODS
    //------------------------------------------------------------------------

    /**
     *  Gets the array list of bins
     *
     *  @return the array list of bins
     */
    public AbstractList<MetricBin> getBins() {
        return m_bins;
    }

    /**
     *  Returns an iterator of the bin array list
     *
     *  @return an iterator of the bin array list
     */
    private Iterator<MetricBin> createBinIter() {
        return m_bins.iterator();
    }

    /**
     * Returns the MetricBin at the specified index in the bins list
     *
     * @param idx the index
     * @return the MetricBin at idx
     */
    public MetricBin getBin(int idx) {
        return m_bins.get(idx);
    }

    /**
     * Returns the upper bound for the metric
     *
     * @return a float upper bound value
     */
    private float getUBLimit() {
        return metmapsi.MetricSpec_getUBLimit(m_cPtr);
    }

    /**
     * Returns whether the upper bound for the metric is soft
     *
     * @return true if upper bound is soft; false, otherwise
     */
    private boolean isUBSoft() {
        return metmapsi.MetricSpec_isUBSoft(m_cPtr);
    }

    /**
     * Returns the lower bound for the metric
     *
     * @return a float lower bound value
     */
    private float getLBLimit() {
        return metmapsi.MetricSpec_getLBLimit(m_cPtr);
    }

    /**
     * Returns whether the lower bound for the metric is soft
     *
     * @return true if lower bound is soft; false, otherwise
     */
    private boolean isLBSoft() {
        return metmapsi.MetricSpec_isLBSoft(m_cPtr);
    }

    /**
     * Returns whether to "swap" the default low (white) and high (red) colors.
     * @return true if the colors should be swapped; otherwise, false.
     */
    public boolean isHotColdReversed() {
        return metmapsi.MetricSpec_isHotColdReversed(m_cPtr);
    }

    /* Finds the container of data value passed in
    *
    * @param data the metric data value to find bin for
    * @return MetricBin containing data value; returns null if bin is not found
    * */
    public MetricBin getBin(MetricData data) {
        Iterator<MetricBin> itr = createBinIter();
        float val = data.getValue();
        while (itr.hasNext()) {
            MetricBin bin = itr.next();
            if (bin.isInside(val)) {
                return bin;
            }
        }
        return null;
    }

    /**
     * Returns the resolution of the metric
     *
     * @return an integer value representing the resolution of the metric
     */
    public int getResolution() {
        return metmapsi.MetricSpec_getResolution(m_cPtr);
    }

    /**
     * Sets the default bins for this metric
     *
     * Algorithm -  1. get the lower and upper bound for the metric
     *              2. Return list of n (3 for now) bins (ArrayList<MetricBin>) corresponding to
     *              the range: [lower,upper)
     *
     */
    private void initBins() {
        m_bins = new ArrayList<>(DEFAULT_NUM_BINS);

        float upper = getUBLimit();
        float lower = getLBLimit();

        // Default colors are WHITE and RED
        // note: some metric specs have hot and cold reversed
        Color loColor = Color.WHITE;
        Color hiColor = Color.red;

        // swap the colors if specified
        if (isHotColdReversed()) {
            Color tmpColor = loColor;
            loColor = hiColor;
            hiColor = tmpColor;
        }

        // extract the RGB components of the loColor and hiColor
        int loRed = loColor.getRed();
        int loGreen = loColor.getGreen();
        int loBlue = loColor.getBlue();

        int hiRed = hiColor.getRed();
        int hiGreen = hiColor.getGreen();
        int hiBlue = hiColor.getBlue();

        int numInternalBins = DEFAULT_NUM_BINS;
        int totalBins = DEFAULT_NUM_BINS;
        if (isLBSoft()) {
            totalBins += 1;
        }
        if (isUBSoft()) {
            totalBins += 1;
        }

        // Each colour channel steps by (hi - lo) / totalBins - 1, using integer division. For
        // example, WHITE to RED with both bounds soft gives green (0 - 255) / 5 - 1 = -52 per bin.
        // Soft bins add to totalBins, so the ramp is spread over every bin that will be created.
        int redIncr = ((hiRed - loRed) / totalBins) - 1;
        int greenIncr = ((hiGreen - loGreen) / totalBins) - 1;
        int blueIncr = ((hiBlue - loBlue) / totalBins) - 1;

        // Only the internal bins split [lower, upper). With lower 0, upper 1 and 3 bins, binIncr
        // is about 0.333 and the bins are [0, 0.333), [0.333, 0.667) and [0.667, 1).
        float binIncr = (upper - lower) / numInternalBins;

        float from = lower;
        int red = loRed;
        int blue = loBlue;
        int green = loGreen;

        Float infinity = HMathUtils.INFINITY;
        Float negInfinity = HMathUtils.NEGATIVE_INFINITY;

        // This special case matches on the exact display name, so renaming the metric on the
        // native side silently falls back to the generic layout.
        if ("Interconnect Congestion Level".equals(getName())) {
            // congestion levels get one bin per integer level in [lower, upper)
            redIncr = ((hiRed - loRed) / (int)(upper - lower - 1));
            greenIncr = ((hiGreen - loGreen) / (int)(upper - lower - 1));
            blueIncr = ((hiBlue - loBlue) / (int)(upper - lower - 1));
            for (int i = (int)lower; i < upper; ++i) {
                Color c = new Color(red, green, blue);
                // A bin with from == to stands for a single integer level. loadPreferences relies
                // on the same convention.
                MetricBin bin = new MetricBin(i, i, c, true);
                m_bins.add(bin);
                red += redIncr;
                green += greenIncr;
                blue += blueIncr;
                // Clamping keeps every channel in 0..255, which the Color constructor requires.
                // Integer rounding can otherwise push a channel past the end of the ramp.
                red = Math.min(255, red);
                green = Math.min(255, green);
                blue = Math.min(255, blue);
                red = Math.max(0, red);
                green = Math.max(0, green);
                blue = Math.max(0, blue);
            }
            return;
        }

        // The soft lower bin takes the first colour step. The steps are not clamped here, but the
        // first step always starts from loColor, so it cannot yet leave the 0..255 range.
        if (isLBSoft()) {
            // if lower bound is soft, add 1st soft bin as [-infinity, lbLimit)
            Color c = new Color(red, green, blue);
            MetricBin bin = new MetricBin(negInfinity, from, c, true);
            m_bins.add(bin);
            red += redIncr;
            green += greenIncr;
            blue += blueIncr;
        }

        // Make 3 bins
        for (int i = 0; i < numInternalBins; ++i) {
            Color c = new Color(red, green, blue);
            MetricBin bin = new MetricBin(from, from + binIncr, c, true);
            m_bins.add(bin);
            from += binIncr;
            red += redIncr;
            green += greenIncr;
            blue += blueIncr;
            red = Math.min(255, red);
            green = Math.min(255, green);
            blue = Math.min(255, blue);
            red = Math.max(0, red);
            green = Math.max(0, green);
            blue = Math.max(0, blue);
        }

        // if upper bound is soft, add a last bin up to infinity
        if (isUBSoft()) {
            Color c = new Color(red, green, blue);
            MetricBin bin = new MetricBin(from, infinity, c, true);
            m_bins.add(bin);
        }
    }

    /**
     * Returns the passed resolution name.
     *
     * @param res the resolution level
     * @return the string description for the resolution value passed in
     */
    public static String getResolutionName(int res) {
        return metmapsi.MetricTypes_getResName(res);
    }


    //------------------------------------------------------------------------
    // BIN RELATED METHODS
    //------------------------------------------------------------------------

    /**
     *  Get the number of bins
     *
     *  @return the number of bins
     */
    public int getBinCount() {
        return m_bins.size();
    }

    /**
     *  Creates an iterator for the bins
     * 
     *  @return the created bin iterator
     */
    public Iterator<MetricBin> createBinIterator() {
        return m_bins.iterator();
    }


    /**
     *  Sets the bins
     */
    public void setBins(ArrayList<MetricBin> newBins) {
        // Each incoming bin is copied, so later changes to the caller's list or its bins do not
        // alter this spec. If the caller passes m_bins itself, the clear empties both lists and
        // nothing is copied.
        m_bins.clear();
        Iterator<MetricBin> it = newBins.iterator();
        while (it.hasNext()) {
            MetricBin newBin = new MetricBin(it.next());
            m_bins.add(newBin);
        }
    }

    public void loadPreferences(UserPreferences prefs) {
        String name = getCleanName();
        UserPreferences.MetricDisplayProps props = prefs.getMetricDisplayProps(name);
        if (props == null) {
            return;
        }

        boolean isCongestionLevel = "Interconnect Congestion Level".equals(getName());

        ArrayList<MetricBin> bins = new ArrayList<>();
        // The congestion-level metric stores bins as integer levels. Ranges saved from the generic
        // layout are therefore expanded into per-level bins so they line up with initBins.
        for (UserPreferences.MetricBinDisplayProps binProps : props.createBinIter()) {
            if (isCongestionLevel) {
                // congestion levels use one bin per integer level
                if (binProps.getTo() == HMathUtils.INFINITY) {
                    // an open-ended bin becomes a single-level bin at its lower end
                    MetricBin bin = new MetricBin(binProps.getFrom(), binProps.getFrom(),
                        binProps.getColor(), binProps.getShow());
                    bins.add(bin);
                } else if (binProps.getFrom() != binProps.getTo()) {
                    // a range bin is split into one bin per level
                    for (int i = (int)binProps.getFrom(); i < binProps.getTo(); ++i) {
                        MetricBin bin = new MetricBin(i, i, binProps.getColor(), binProps.getShow());
                        bins.add(bin);
                    }
                } else {
                    // a single-level bin is used as-is
                    MetricBin bin = new MetricBin(binProps.getFrom(), binProps.getTo(),
                        binProps.getColor(), binProps.getShow());
                    bins.add(bin);
                }
            } else {
                MetricBin bin = new MetricBin(binProps.getFrom(), binProps.getTo(),
                    binProps.getColor(), binProps.getShow());
                bins.add(bin);
            }
        }

        // An empty saved list keeps the default bins instead of leaving the metric with no bins at
        // all.
        if (bins.size() > 0) {
            m_bins.clear();
            m_bins.addAll(bins);
        }
    }

    /**
     * Writes every bin under the cleaned name and persists straight away through prefs.store().
     */
    public void savePreferences(UserPreferences prefs) {
        String name = getCleanName();
        UserPreferences.MetricDisplayProps props = new UserPreferences.MetricDisplayProps(name);

        Iterator<MetricBin> it = m_bins.iterator();
        // iterate over each bin
        while (it.hasNext()) {
            MetricBin bin = it.next();
            float from = bin.getFrom();
            float to = bin.getTo();
            Color c = bin.getColor();
            boolean show = bin.getShow();
            UserPreferences.MetricBinDisplayProps binProps =
                new UserPreferences.MetricBinDisplayProps(from, to, show, c);
            props.addBinProps(binProps);
        }
        prefs.setMetricDisplayProps(props);
        prefs.store();
    }

    /**
     * The preference key is the upper-cased name with spaces replaced by underscores. Congestion
     * metrics other than the congestion-level one get a "_NEW" suffix, so they do not read bins
     * saved under the plain key.
     */
    private String getCleanName() {
      String clean = getName();
      clean = clean.toUpperCase();
      clean = clean.replace(" ", "_");
      if (isCongestion() && !clean.equals("INTERCONNECT_CONGESTION_LEVEL")) {
          clean += "_NEW";
      }
      return clean;
    }

    /**
     * Returns the number of digits to show after the decimal point in numbers.
     *
     * @return the number of decimal digits for display
     */
    public int getDigits() {
        return metmapsi.MetricSpec_getDigits(m_cPtr);
    }

    /**
     * Returns the default error message for the metric.
     *
     * @return the error message string
     */
    public String getDefaultErrorMessage() {
        return metmapsi.MetricSpec_getDefaultErrorMessage(m_cPtr);
    }

    /**
     * Returns the minimum possible value for the metric
     * @return the minimum possible value for the metric
     */
    public float getMinValue() {
        // A soft bound widens the range to infinity on that side, matching the open-ended soft
        // bins.
        if (isLBSoft()) {
            return HMathUtils.NEGATIVE_INFINITY;
        }
        return getLBLimit();
    }

    /**
     * Returns the maximum possible value for the metric
     * @return the maximum possible value for the metric
     */
    public float getMaxValue() {
        if (isUBSoft()) {
            return HMathUtils.INFINITY;
        }
        return getUBLimit();
    }

    /**
     * Returns true if metric name contains "congestion", ignoring case
     * @return true if metric name contains "congestion"
     */
    public boolean isCongestion() {
        // This is a case-insensitive substring test. Any name containing "congestion" counts,
        // including the congestion-level metric.
        return getName().toLowerCase().contains("congestion");
    }

    /**
     * Returns true if metric has congestion parameters attached
     *
     * @return true if metric has congestion parameters
     */
    public boolean hasCongestionParameters() {
        long mgrPtr = metmapsi.MetricMgr_getGlobal();
        return metmapsi.MetricMgr_hasCongestionParameters(mgrPtr, m_cPtr);
    }

    /**
     * @return the list of property groups
     */
    public List<String> getGroups() {
        List<String> groups = new ArrayList<>();
        if (m_propertyGroups != null) {
            groups.addAll(m_propertyGroups.keySet());
        }

        return groups;
    }

    /**
     * Returns the Group of the passed MetricProperty
     * @param property the MetricProperty
     * @return the Group of the MetricProperty
     */
    public String getGroup(MetricProperty property) {
        // Matching is by case-insensitive property name, not by identity. The group sets hold
        // clones, so identity would never match. Returns null when no groups exist, which is the
        // case for specs without congestion parameters.
        if (m_propertyGroups != null) {
            for (String group : m_propertyGroups.keySet()) {
                Set<MetricProperty> props = m_propertyGroups.get(group);
                if (props.stream().anyMatch(p -> p.getName().equalsIgnoreCase(property.getName()))) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * @return the list of properties
     */
    public List<MetricProperty> getProperties() {
        // Returns clones, so callers can edit the values freely. The changes reach this spec only
        // through setProperties.
        List<MetricProperty> clonelist = new ArrayList<>();
        for (MetricProperty property : m_properties) {
            try {
                MetricProperty clone = property.clone();
                clonelist.add(clone);
            } catch (CloneNotSupportedException ce) {
                // properties that can't be cloned are skipped
            }
        }

        return clonelist;
    }

    /**
     * @return the MetricProperty with the passed name
     */
    public MetricProperty findProperty(String name) {
        // Matching ignores case, so "north" finds the property registered as "North". The result
        // is a clone, not the stored instance.
        Optional<MetricProperty> match = getProperties().stream().
            filter(p -> p.getName().equalsIgnoreCase(name)).
            findFirst();

        return match.orElse(null);
    }

    /**
     * Sets the properties to NEW values
     *
     * @param properties the list of properties
     */
    public void setProperties(List<MetricProperty> properties) {
        // The list is kept by reference, not copied. The values are pushed to native code, saved
        // to preferences and then broadcast. The order matters because listeners should see the
        // native state already updated.
        m_properties = properties;
        CongestionParams params = createParam();
        metmapsi.MetricMgr_setCongestionParameters(MetricMgr.sharedInstance().getCPtr(), m_cPtr, params.getCPtr());
        UserPreferences.sharedInstance().addMetricSpec(this);
        UserPreferences.sharedInstance().store();
        MetricMgr.sharedInstance().notifySpecChanged(this);
    }

    /**
     * Sets the properties to NEW values WITHOUT notifying others of the change
     *
     * @param properties the list of properties
     */
    public void setPropertiesWithoutNotifying(List<MetricProperty> properties) {
        // Same as setProperties, but without notifySpecChanged, for callers that refresh views
        // themselves.
        m_properties = properties;
        CongestionParams params = createParam();
        metmapsi.MetricMgr_setCongestionParameters(MetricMgr.sharedInstance().getCPtr(), m_cPtr, params.getCPtr());
        UserPreferences.sharedInstance().addMetricSpec(this);
        UserPreferences.sharedInstance().store();
    }

    /**
     * Undefined properties are skipped, so native code keeps its defaults for them. Non-Boolean
     * values for the direction and type flags count as false. The casts for level, threshold and
     * style assume values typed by getTypedValue.
     */
    private CongestionParams createParam() {
        CongestionParams params = new CongestionParams();

        for (MetricProperty property : getProperties()) {
            if (!property.isDefined()) {
                continue;
            }
            String pname = property.getName();
            Object val = property.getValue();
            if (pname.equalsIgnoreCase("north")) {
                params.setNorth(Boolean.TRUE.equals(val));
            } else if (pname.equalsIgnoreCase("south")) {
                params.setSouth(Boolean.TRUE.equals(val));
            } else if (pname.equalsIgnoreCase("east")) {
                params.setEast(Boolean.TRUE.equals(val));
            } else if (pname.equalsIgnoreCase("west")) {
                params.setWest(Boolean.TRUE.equals(val));
            } else if (pname.equalsIgnoreCase("horizontal")) {
                params.setHorizontal(Boolean.TRUE.equals(val));
            } else if (pname.equalsIgnoreCase("vertical")) {
                params.setVertical(Boolean.TRUE.equals(val));
            } else if (pname.equalsIgnoreCase("all")) {
                params.setAll(Boolean.TRUE.equals(val));
            } else if (pname.equalsIgnoreCase("short")) {
                params.setShort(Boolean.TRUE.equals(val));
            } else if (pname.equalsIgnoreCase("long")) {
                params.setLong(Boolean.TRUE.equals(val));
            } else if (pname.equalsIgnoreCase("global")) {
                params.setGlobal(Boolean.TRUE.equals(val));
            } else if (pname.equalsIgnoreCase("averaging level")) {
                params.setLevel((Integer)val);
            }  else if (pname.equalsIgnoreCase("average density threshold")) {
                params.setThreshold((Float)val);
            }  else if (pname.equalsIgnoreCase("style")) {
                params.setStyle((String)val);
            }
        }

        return params;
    }


    private void initProperties() {
        // Only specs with native congestion parameters get properties. Every other spec keeps an
        // empty list and null groups.
        if (hasCongestionParameters()) {
            addStyleProperty();
            addDirectionProperties();
            addTypeProperties();
            // This substring test picks the threshold property for the congestion-level metric and
            // the averaging level for the others. The two never appear together.
            if (getName().contains("Congestion Level")) {
                addThresholdProperty();
            } else {
                addLevelProperty();
            }

            // Saved values are applied after all properties exist, so every stored name can find
            // its property. Grouping comes afterwards and uses clones that carry the loaded
            // values.
            loadDataFromDisk();

            // group the direction and type properties
            m_propertyGroups = new LinkedHashMap<>();
            m_propertyGroups.put("Direction", new HashSet<>(Arrays.asList(findProperty("north"),
                findProperty("south"), findProperty("east"), findProperty("west"), findProperty("horizontal"),
                findProperty("vertical"), findProperty("all"))));

            m_propertyGroups.put("Type", new HashSet<>(Arrays.asList(findProperty("short"), findProperty("long"),
                findProperty("global"))));
        }
    }

    private void loadDataFromDisk() {
        Map<String, Object> savedProps =
            UserPreferences.sharedInstance().getMetricSpec(this);
        if (savedProps != null) {
            for (String pname : savedProps.keySet()) {
                Optional<MetricProperty> property = m_properties.stream().
                    filter(p -> p.getName().equalsIgnoreCase(pname)).
                    findFirst();
                // Saved names with no matching property are ignored. The matching stored instance
                // is updated in place.
                property.ifPresent(p ->
                    MetricProperty.setValue(p, MetricProperty.getTypedValue(p, savedProps.get(pname))));
            }
        }
    }

    private void addDirectionProperties() {
        addProperty("North", Boolean.class, "North direction routing constraint",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, true, null, null);
        addProperty("South", Boolean.class, "South direction routing constraint",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, true, null, null);
        addProperty("East", Boolean.class, "East direction routing constraint",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, true, null, null);
        addProperty("West", Boolean.class, "West direction routing constraint",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, true, null, null);
        addProperty("Horizontal", Boolean.class, "Horizontal direction routing constraint",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, true, null, null);
        addProperty("Vertical", Boolean.class, "Vertical direction routing constraint",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, true, null, null);
        addProperty("All", Boolean.class, "All direction routing constraints",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, true, null, null);
    }

    private void addTypeProperties() {
        addProperty("Short", Boolean.class, "Short type routing constraint",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, true, null, null);
        addProperty("Long", Boolean.class, "Long type routing constraint",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, true, null, null);
        addProperty("Global", Boolean.class, "Global type routing constraint",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, true, null, null);
    }

    private void addStyleProperty() {
        addProperty("Style", String.class, "congestion metric calculation style",
            CongestionParams.getAllStyles(), CongestionParams.getDefaultStyle(), null, null);
    }


    private void addLevelProperty() {
        addProperty("Averaging Level", Integer.class, "routable level constraint",
            new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 0, null, null);
    }

    private void addThresholdProperty() {
        addProperty("Average Density Threshold", Float.class, "usage threshold",
            null, 0.9f, 0.1f, 1.0f);
    }

    private void addHasFileInputProperty() {
        addProperty("Has File Input", Boolean.class, "true when there is a file input",
            new Boolean[]{Boolean.TRUE, Boolean.FALSE}, Boolean.FALSE, null, null);
    }

    private void addFileInputProperty() {
        addProperty("File Input", String.class, "file input for congestion metrics",
            new String[]{}, null, null, null);
    }

    private<T> void addProperty(String name, Class<T> type, String description, T[] values,
            T defaultValue, T minValue, T maxValue) {
        // Each new property is appended, so the order of the add calls sets the display order.
        MetricProperty property = MetricProperty.createProperty(name, type, description, false,
            values, defaultValue, minValue, maxValue, true, true, null);

        m_properties.add(property);
    }
}
