package ui.frmwork;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import ui.data.metrics.MetricProperty;
import ui.data.metrics.MetricSpec;
import ui.frmwork.event.HEvent;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.color.HColorUtils;

public final class VivadoUserPreferences extends UserPreferences
{
    protected HashMap<XgdType, ObjectDisplayProperties> m_xgdObjectsDisplayProperties;

    protected HashMap<XgdType, ObjectDisplayProperties> m_nocObjectsDisplayProperties;

    protected HashMap<Integer, BundleNetDisplayProperties> m_bundleNetDisplayProperties;
    
    protected static HashMap<XgdType, ObjectDisplayProperties> ms_xgdDefaultThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);
    
    protected static HashMap<XgdType, ObjectDisplayProperties> ms_xgdLightThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);

    protected static HashMap<XgdType, ObjectDisplayProperties> ms_nocDefaultThemeObjectsDisplayProperties = new HashMap<XgdType, ObjectDisplayProperties>(50);

    protected static boolean ms_loadingNocXgdLayerDef = false;

    protected HashMap<String, MetricDisplayProps> m_metricDisplayMap;

    protected HashMap<String, MetricDisplayProps> m_nocHeatDisplayMap;

    protected Map<String, Map<String,Object>>     m_metricProperties;
    
    private void initNocHeatMapBins () {
        
        // The entry is created first so that addNocHeatmapBinProps finds it and adds bins to it
        // rather than creating a new one.
        m_nocHeatDisplayMap.put("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", new MetricDisplayProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE"));
               
        // These five bins cover 0 to 100 percent in steps of 20, and each adjacent pair shares a
        // boundary (20, 40, 60, 80). The strings parse the same with or without the "f" suffix.
        addNocHeatMapBinProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", Float.parseFloat("0f"), Float.parseFloat("20f"), false, HColorUtils.stringToColor("00a0ff"));
        addNocHeatMapBinProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", Float.parseFloat("20f"), Float.parseFloat("40f"), false, HColorUtils.stringToColor("00a000"));
        addNocHeatMapBinProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", Float.parseFloat("40f"), Float.parseFloat("60f"), false, HColorUtils.stringToColor("ffff99"));
        addNocHeatMapBinProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", Float.parseFloat("60f"), Float.parseFloat("80"), false, HColorUtils.stringToColor("ff9900"));
        addNocHeatMapBinProps("NOC_CHANNEL_BANDWIDTH_PERCENT_USAGE", Float.parseFloat("80f"), Float.parseFloat("100"), false, HColorUtils.stringToColor("fc3f3f"));
    }

    private void addMetricBinProps(String metricName, float from, float to, boolean show, Color color)
    {
        MetricBinDisplayProps props = new MetricBinDisplayProps(from, to, show, color);
        addMetricBinProps(metricName, props);
    }

	/**
	 * Creates and registers the metric's display props on first use, so any number of bins can be
	 * added for a name without setting it up beforehand.
	 */
	private void addMetricBinProps(String metricName, MetricBinDisplayProps binProps) {
		MetricDisplayProps metricProps = m_metricDisplayMap.get(metricName);

		if (metricProps == null) {
			metricProps = new MetricDisplayProps(metricName);
			setMetricDisplayProps(metricProps);
		}

		metricProps.addBinProps(binProps);
	}

	private void addNocHeatMapBinProps(String metricName, float from, float to, boolean show, Color color) {
		MetricBinDisplayProps props = new MetricBinDisplayProps(from, to, show, color);
		addNocHeatmapBinProps(metricName, props);
	}

	/**
	 * Same as addMetricBinProps, but it works on the NOC heat map table.
	 */
	private void addNocHeatmapBinProps(String metricName, MetricBinDisplayProps binProps) {
		MetricDisplayProps metricProps = m_nocHeatDisplayMap.get(metricName);

		if (metricProps == null) {
			metricProps = new MetricDisplayProps(metricName);
			setNocHeatmapDisplayProps(metricProps);
		}

		metricProps.addBinProps(binProps);
	}

	protected void loadMetricDisplay(Node typeNode) {
		Node typeChildNode = typeNode.getFirstChild();
		while (typeChildNode != null) {
			String typeChildNodeName = typeChildNode.getNodeName();
			if ((typeChildNodeName != null) && typeChildNode.hasChildNodes()) {
				// Attributes from every bin child are gathered as name/value pairs into one flat
				// list in document order, and resetBins receives that whole list at once.
				ArrayList<Pair<String, String>> preferences = new ArrayList<Pair<String, String>>();
				Node metricBinNode = typeChildNode.getFirstChild();
				while (metricBinNode != null) {
					if (metricBinNode.hasAttributes()) {
						NamedNodeMap attributes = metricBinNode.getAttributes();
						int attributeCount = attributes.getLength();
						for (int index = 0; index < attributeCount; ++index) {
							Node node1 = attributes.item(index);
							preferences.add(Pair.makePair(node1.getNodeName(), node1.getNodeValue()));
						}
					}
					metricBinNode = metricBinNode.getNextSibling();
				}
				// The child element name with "METRIC_" removed is the key into
				// m_metricDisplayMap. Names that match no entry, or children that have no
				// attributes, are skipped, and the existing bins stay as they are.
				MetricDisplayProps metricDisplayProps = m_metricDisplayMap.get(typeChildNodeName.replace("METRIC_", ""));
				if ((metricDisplayProps != null) && (!preferences.isEmpty()))
					metricDisplayProps.resetBins(preferences);
			}
			typeChildNode = typeChildNode.getNextSibling();
		}
	}

	protected void loadNocHeatDisplayMap(Node typeNode) {
		Node typeChildNode = typeNode.getFirstChild();
		while (typeChildNode != null) {
			String typeChildNodeName = typeChildNode.getNodeName();
			if ((typeChildNodeName != null) && typeChildNode.hasChildNodes()) {
				ArrayList<Pair<String, String>> preferences = new ArrayList<Pair<String, String>>();
				Node metricBinNode = typeChildNode.getFirstChild();
				while (metricBinNode != null) {
					if (metricBinNode.hasAttributes()) {
						NamedNodeMap attributes = metricBinNode.getAttributes();
						int attributeCount = attributes.getLength();
						for (int index = 0; index < attributeCount; ++index) {
							Node node1 = attributes.item(index);
							preferences.add(Pair.makePair(node1.getNodeName(), node1.getNodeValue()));
						}
					}
					metricBinNode = metricBinNode.getNextSibling();
				}
				// This is the same scheme with the "NOC_HEATMAP_" prefix removed. Only metrics
				// already present in m_nocHeatDisplayMap can take their bins from the XML.
				MetricDisplayProps metricDisplayProps = m_nocHeatDisplayMap.get(typeChildNodeName.replace("NOC_HEATMAP_", ""));
				if ((metricDisplayProps != null) && (!preferences.isEmpty()))
					metricDisplayProps.resetBins(preferences);
			}
			typeChildNode = typeChildNode.getNextSibling();
		}
	}

	protected void loadBundleNetDisplay(Node typeNode) {
		Node typeChildNode = typeNode.getFirstChild();
		while (typeChildNode != null) {
			String typeChildNodeName = typeChildNode.getNodeName();
			if ((typeChildNodeName != null) && typeChildNode.hasAttributes()) {
				NamedNodeMap attributes = typeChildNode.getAttributes();
				// The outer loop runs once per attribute and rebuilds the same full list each
				// time, so fromArray is called attributeCount times with identical input.
				for (int index = 0; index < attributes.getLength(); ++index) {
					ArrayList<Pair<String, String>> preferences = new ArrayList<Pair<String, String>>();
					for (int index1 = 0; index1 < attributes.getLength(); ++index1) {
						Node node1 = attributes.item(index1);
						preferences.add(Pair.makePair(node1.getNodeName(), node1.getNodeValue()));
					}

					if (typeChildNodeName.startsWith(Type.BUNDLE_NET.getKey())) {
						// A child named with the bundle-net key, a dash and a number selects the
						// group with that index. A name that starts with the key but has no
						// integer after the dash makes parseInt throw NumberFormatException.
						int key = Integer.parseInt(typeChildNodeName.replace(Type.BUNDLE_NET.getKey() + '-', ""));
						BundleNetDisplayProperties bundleNetDisplayProperties = m_bundleNetDisplayProperties.get(key);
						if (bundleNetDisplayProperties != null)
							bundleNetDisplayProperties.fromArray(preferences);
					}
				}
			}
			typeChildNode = typeChildNode.getNextSibling();
		}
	}

	@Override
	public void addMetricSpec(MetricSpec spec) {
		Map<String, Object> nameVal = new HashMap<String, Object>();

		// Only defined properties are stored. Calling this again with the same spec name replaces
		// the earlier map completely.
		for (MetricProperty property : spec.getProperties()) {
			if (property.isDefined())
				nameVal.put(property.getName(), property.getValue());
		}
		m_metricProperties.put(spec.getName(), nameVal);
	}

	@Override
	public Map<String, Object> getMetricSpec(MetricSpec spec) {
		// Returns null for a spec name that was never added.
		return m_metricProperties.get(spec.getName());
	}

	@Override
	public void setMetricDisplayProps(MetricDisplayProps props) {
		m_metricDisplayMap.put(props.getName(), props);
	}

	@Override
	public void setNocHeatmapDisplayProps(MetricDisplayProps props) {
		m_nocHeatDisplayMap.put(props.getName(), props);
	}

	@Override
	public MetricDisplayProps getNocHeatmapDisplayProps(String metricName) {
		return m_nocHeatDisplayMap.get(metricName);
	}

	@Override
	public MetricDisplayProps getMetricDisplayProps(String metricName) {
		return m_metricDisplayMap.get(metricName);
	}

	/**
	 * @return the m_xgdObjectsDisplayProperties
	 */
	@Override
	public HashMap<XgdType, ObjectDisplayProperties> getXgdObjectDisplayProperties() {
		// This returns the live map, so callers that change it change these preferences.
		return m_xgdObjectsDisplayProperties;
	}

	/**
	 * @return the m_nocObjectsDisplayProperties
	 */
	@Override
	public HashMap<XgdType, ObjectDisplayProperties> getNocXgdObjectDisplayProperties() {
		return m_nocObjectsDisplayProperties;
	}

	/**
	 * @return the set of keys from m_xgdObjectsDisplayProperties
	 */
	@Override
	public Set<XgdType> getXgdObjectDisplayKeySet() {
		return m_xgdObjectsDisplayProperties.keySet();
	}

	@Override
	public Set<XgdType> getXgdDefaultThemeObjectDisplayKeySet() {
		// While the flag is set, the default-theme key set comes from the NOC table rather than
		// the XGD one. The flag is static, so it affects every instance.
		if (ms_loadingNocXgdLayerDef) {
			return ms_nocDefaultThemeObjectsDisplayProperties.keySet();
		}
		return ms_xgdDefaultThemeObjectsDisplayProperties.keySet();
	}

	@Override
	public Set<XgdType> getXgdLightThemeObjectDisplayKeySet() {
		return ms_xgdLightThemeObjectsDisplayProperties.keySet();
	}

	/**
	 * @return the m_bundleNetDisplayProperties
	 */
	@Override
	public HashMap<Integer, BundleNetDisplayProperties> getBundleNetDisplayProperties() {
		return m_bundleNetDisplayProperties;
	}

	@Override
	public ObjectDisplayProperties getObjectDisplayProperties (XgdType xgdType) {
		// The XGD table is searched before the NOC table, so a type present in both resolves to
		// its XGD entry.
		ObjectDisplayProperties obj =  m_xgdObjectsDisplayProperties.get (xgdType);
		if (obj == null) {
			obj =  m_nocObjectsDisplayProperties.get (xgdType);			
		}
		return obj;
	}

	@Override
	public void setShow (XgdType xgdType, boolean show, boolean isFireEvent)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
		if (objDispProp == null) {
			objDispProp =  m_nocObjectsDisplayProperties.get (xgdType);			
		}
		// Setting the current value again returns early, and no event fires. A type found in
		// neither table throws NullPointerException here.
		if (objDispProp.m_show == show) {
			return;
		}
		objDispProp.m_show = show;
		if (isFireEvent) {
			// Event 245 carries the type name, and it is sent only when the value actually changed
			// and the caller asked for an event.
			HEvent event = new HEvent(245, this, xgdType.getName());
			fireEvent(event);
		}
	}

	@Override
	public boolean canDrawLine (XgdType xgdType)
	{
		// containsKey is used rather than a null check, so a type in neither table gives false.
		// The setters here dereference without that guard.
		if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_canDrawLine;
		}
		
		if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_canDrawLine;
		}
		
		return false;		
	}
	
	@Override
	public boolean isDrawLine (XgdType xgdType)
	{
		if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_drawLine;
		}
		
		if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_drawLine;
		}
		
		return false;		
	}

	@Override
	public void setDrawLine (XgdType xgdType, boolean drawLine)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
		if (objDispProp == null) {
			objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
		}
		// A type in neither table throws NullPointerException. The same applies to the line and
		// fill colour setters and to getLineColor.
		objDispProp.m_drawLine = drawLine;
	}

	@Override
	public Color getLineColor (XgdType xgdType)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
		
		if (objDispProp == null) {
			objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
		}
		
		return objDispProp.m_lineColor;
	}

	@Override
	public void setLineColor (XgdType xgdType, Color lineColor)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);

		if (objDispProp == null) {
			objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
		}
		
		objDispProp.m_lineColor = lineColor;
	}

	@Override
	public boolean canDrawFill (XgdType xgdType)
	{
		if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_canDrawFill;
		}
		
		if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_canDrawFill;
		}
		
		return false;		
	}
	
	@Override
	public boolean isDrawFill (XgdType xgdType)
	{
		if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_drawFill;
		}
		
		if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_drawFill;
		}
		
		return false;		
	}

	@Override
	public void setDrawFill (XgdType xgdType, boolean drawFill)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
		if (objDispProp == null) {
			objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
		}
		objDispProp.m_drawFill = drawFill;
	}

	@Override
	public Color getFillColor (XgdType xgdType)
	{
		if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_fillColor;
		}
		
		if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
			ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
			return objDispProp.m_fillColor;
		}
		
		// A type in neither table returns null rather than throwing.
		return null;
	}

	@Override
	public void setFillColor (XgdType xgdType, Color fillColor)
	{
		ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
		
		if (objDispProp == null) {
			objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
		}
		
		objDispProp.m_fillColor = fillColor;
	}

	@Override
	public int getBundleNetGroupIndex (int netCount)
	{
		Set<Integer> vals = m_bundleNetDisplayProperties.keySet();
		for (Integer idx : vals) {
			BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(idx);
			
			// Groups are tried in HashMap key order, so if two ranges overlap, whichever key the
			// map yields first wins. Both bounds are inclusive: a group spanning 5 to 10 matches a
			// netCount of 5 and of 10.
			if (bundleNetDispProp.m_from <= netCount && bundleNetDispProp.m_to >= netCount) {
				return idx.intValue();
			}
		}
	
		// No group contains netCount: return the last group
		return m_bundleNetDisplayProperties.size()-1;
	}

	@Override
	public int getBundleNetFrom (int groupIndex)
	{
		// An unknown groupIndex makes get return null, and the field access then throws
		// NullPointerException. This holds for every bundle-net accessor below.
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		return bundleNetDispProp.m_from;
	}

	@Override
	public void setBundleNetFrom (int groupIndex, int from)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		bundleNetDispProp.m_from = from;
	}

	@Override
	public int getBundleNetTo (int groupIndex)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		return bundleNetDispProp.m_to;
	}

	@Override
	public void setBundleNetTo (int groupIndex, int to)
	{	
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		bundleNetDispProp.m_to = to;
	}

	@Override
	public boolean isBundleNetShow (int groupIndex)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		return bundleNetDispProp.m_show;
	}

	@Override
	public void setBundleNetShow (int groupIndex, boolean show)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		bundleNetDispProp.m_show = show;
	}

	@Override
	public int getBundleNetWidth (int groupIndex)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		return bundleNetDispProp.m_width;
	}

	@Override
	public void setBundleNetWidth (int groupIndex, int width)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		bundleNetDispProp.m_width = width;
	}

	@Override
	public Color getBundleNetColor (int groupIndex)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		return bundleNetDispProp.m_color;
	}

	@Override
	public void setBundleNetColor (int groupIndex, Color color)
	{
		BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(groupIndex);
		bundleNetDispProp.m_color = color;
	}

	@Override
	protected ObjectDisplayProperties loadExclusiveObjectDisplay (String typeNodeName, String typeChildNodeName)
	{
		// The section name selects which table to search. The key is then matched by a linear scan
		// over getKey, and null is returned when nothing matches.
		if (typeNodeName.equals("xdg_object_display")) {
			Set<XgdType> xgdTypes = m_xgdObjectsDisplayProperties.keySet();
			for (XgdType xgdType : xgdTypes ) {
				if (xgdType.getKey().equals(typeChildNodeName)) {
					return m_xgdObjectsDisplayProperties.get(xgdType);
					}
			}
		}
		
		if (typeNodeName.equals("nocxgd_objs_display5")) {
			Set<XgdType> xgdTypes = m_nocObjectsDisplayProperties.keySet();
			for (XgdType xgdType : xgdTypes ) {
				if (xgdType.getKey().equals(typeChildNodeName)) {
					return m_nocObjectsDisplayProperties.get(xgdType);
				}					
			}	
		}
		
		return null;
	}
}
