package ui.frmwork;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;

/**
 * Vivado-specific preferences: keeps per-type display properties for device and NoC objects,
 * bundle nets and metrics on top of the base UserPreferences, and writes them to INI, XML and
 * generated Java.
 */
public final class VivadoUserPreferences extends UserPreferences {

    protected HashMap<XgdType, ObjectDisplayProperties> m_xgdObjectsDisplayProperties;

    protected HashMap<XgdType, ObjectDisplayProperties> m_nocObjectsDisplayProperties;
    protected HashMap<Integer, BundleNetDisplayProperties> m_bundleNetDisplayProperties;

    protected HashMap<String, MetricDisplayProps> m_metricDisplayMap;

    /**
     * Shared per-theme defaults, one map for dark and one for light backgrounds, for device and
     * NoC objects; INI output compares against these to skip unchanged entries.
     */
    protected static HashMap<XgdType, ObjectDisplayProperties> ms_xgdDefaultThemeObjectsDisplayProperties = new HashMap<>(50);
    protected static HashMap<XgdType, ObjectDisplayProperties> ms_xgdLightThemeObjectsDisplayProperties = new HashMap<>(50);
    protected static HashMap<XgdType, ObjectDisplayProperties> ms_nocDefaultThemeObjectsDisplayProperties = new HashMap<>(50);
    protected static HashMap<XgdType, ObjectDisplayProperties> ms_nocLightThemeObjectsDisplayProperties = new HashMap<>(50);

    @Override
    public boolean compareTheme(UserPreferences other) {
        // For a non-Vivado argument the extra maps are not compared and only the base comparison
        // decides the result.
        if (other instanceof VivadoUserPreferences) {
            VivadoUserPreferences vivOther = (VivadoUserPreferences) other;

            if (!m_xgdObjectsDisplayProperties.equals(vivOther.m_xgdObjectsDisplayProperties)) {
                return false;
            }

            if (!m_nocObjectsDisplayProperties.equals(vivOther.m_nocObjectsDisplayProperties)) {
                return false;
            }

            if (!m_bundleNetDisplayProperties.equals(vivOther.m_bundleNetDisplayProperties)) {
                return false;
            }
            
            if (!m_emotionalViewMap.equals(vivOther.m_emotionalViewMap)) {
                return false;
            }
            
        }

        return super.compareTheme(other);
    }

    @Override
    public void store() {
        super.store();

        // After the base store, every available theme is written again so that saved themes are
        // rewritten in the upgraded look-and-feel format; the current theme is restored first.
        if (HSystem.upgradeLookAndFeel()) {
            // resave existing themes
            Themes.restoreTheme(this);
            for (Theme t : Themes.getAvailableThemes()) {
                Themes.saveTheme(t.getPrefs(), t.getName());
            }
        }
    }

    @Override
    protected void storeExclusiveToINI(BufferedWriter prefFile, BufferedWriter javaFile) throws IOException {
        // Project Device XDG Objects
        Collection<XgdType> xgdTypes = m_xgdObjectsDisplayProperties.keySet();
        // Keys are sorted so the INI and Java output come out in a stable order however the
        // HashMap iterates.
        xgdTypes = sortXgdTypeKeys(xgdTypes);

        boolean isDeviceBackgroundDark = isDeviceBackgroundDark();

        for (XgdType xgdType : xgdTypes) {
            ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
            // The default to compare against depends on the current device background; an entry
            // equal to the dark default is still written when the background is light.
            ObjectDisplayProperties defaultObjDispProp = isDeviceBackgroundDark ? ms_xgdDefaultThemeObjectsDisplayProperties.get(xgdType) : ms_xgdLightThemeObjectsDisplayProperties.get(xgdType);

            // A type with no entry in the default map gets null here, and equals(null) is false,
            // so such a type is always written.
            if (objDispProp.equals(defaultObjDispProp)) {
                // Only write user preference information if they are different from default
                continue;
            }

            String key = xgdType.getKey();
            String prefValue = objDispProp.toString();
            // Each line has the form key=value, with the value from toString of the display
            // properties.
            prefFile.write(key + "=" +prefValue);
            prefFile.newLine();
            if (null != javaFile) {
                // Device entries pass the string key to toJava, while NoC entries pass the XgdType
                // itself.
                javaFile.write(objDispProp.toJava(key, "m_xgdObjectsDisplayProperties"));
                javaFile.newLine();
            }
        }
        // extra line
        if (null != javaFile) {
            javaFile.newLine();
        }

        // Noc Project Device XDG Objects
        xgdTypes = m_nocObjectsDisplayProperties.keySet();
        xgdTypes = sortXgdTypeKeys(xgdTypes);
        
        // NoC objects choose their defaults from the NoC background, which is separate from the
        // device background.
        boolean isNocBackgroundDark = isNocBackgroundDark();
        
        for (XgdType xgdType : xgdTypes) {
            ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
            ObjectDisplayProperties defaultObjDispProp = isNocBackgroundDark ? ms_nocDefaultThemeObjectsDisplayProperties.get(xgdType) : ms_nocLightThemeObjectsDisplayProperties.get(xgdType);

            if (objDispProp.equals(defaultObjDispProp)) {
                // Only write user preference information if they are different from default
                continue;
            }

            String key = xgdType.getKey();
            String prefValue = objDispProp.toString();
            prefFile.write(key + "=" +prefValue);
            prefFile.newLine();
            if (null != javaFile) {
                // Here toJava takes the XgdType rather than its string key, unlike the device
                // loop.
                javaFile.write(objDispProp.toJava(xgdType, "m_nocObjectsDisplayProperties"));
                javaFile.newLine();
            }
        }
        // extra line
        if (null != javaFile) {
            javaFile.newLine();
        }

        // Bundle Net Objects
        Collection<Integer> bundleVals = m_bundleNetDisplayProperties.keySet();
        bundleVals = sortIntegerKeys(bundleVals);

        // Bundle nets have no default comparison, so every entry in the map is written.
        for (Integer bundleId : bundleVals) {
            BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(bundleId);

            // Each bundle gets its own key, the BUNDLE_NET key plus the id, for example id 3 gives
            // "<bundle key>-3".
            String key = Type.BUNDLE_NET.getKey() + "-" + bundleId;
            String prefValue = bundleNetDispProp.toString();
            prefFile.write(key + "=" +prefValue);
            prefFile.newLine();
            if (null != javaFile) {
                // The unboxing cast is safe only while the map holds no null keys.
                javaFile.write(bundleNetDispProp.toJava((int) bundleId));
                javaFile.newLine();
            }
        }
        // extra line
        if (null != javaFile) {
            javaFile.newLine();
        }

        // Metric Display
        Collection<String> metricNames = m_metricDisplayMap.keySet();
        metricNames = sortStringKeys(metricNames);

        for (String metricName : metricNames) {
            MetricDisplayProps props = m_metricDisplayMap.get(metricName);

            // Metric keys are the metric name with a "METRIC_" prefix, and the same key is used in
            // the XML output.
            String key = "METRIC_" + metricName;
            String value = props.toString();
            
            prefFile.write(key + "=" + value);
            prefFile.newLine();

            if (null != javaFile) {
                // The generated Java first creates an empty MetricDisplayProps for the metric,
                // then adds one statement for each bin.
                javaFile.write("m_metricDisplayMap.put(\"" + metricName + "\", new MetricDisplayProps(\"" + metricName + "\"));");
                javaFile.newLine();

                for (MetricBinDisplayProps bin : props.createBinIter()) {
                    String java = bin.toJava(metricName);
                    
                    javaFile.write(java);
                    javaFile.newLine();
                }
            }
        }
    }

    /**
     * Writes one METRIC_<name> element per metric under metric_display, with one METRIC_BIN_<n>
     * child per bin numbered from 1.
     */
    protected void storeMetricDisplayPreferences(BufferedWriter javaFile, Document document, Element rootElement) throws IOException {
        ArrayList<Pair<String, String>> attributes = new ArrayList<>();

        Element metricDisplay = document.createElement("metric_display");
        rootElement.appendChild(metricDisplay);

        Collection<String> metricNames = m_metricDisplayMap.keySet();
        metricNames = sortStringKeys(metricNames);

        for (String metricName : metricNames) {
            MetricDisplayProps props = m_metricDisplayMap.get(metricName);

            ArrayList<Pair<String, String>> prefValues = new ArrayList<>();
            // prefValues starts with the metric's own pairs, and each bin appends its pairs to the
            // same list, so every bin element also carries all earlier pairs.
            props.toArray(prefValues);

            String key = "METRIC_" + metricName;
            
            attributes.clear();
            // The metric element is created with no attributes, because the list was just cleared.
            Element metricProps = addElement(document, metricDisplay, key, attributes);

            int binNumber = 1;
            for (MetricBinDisplayProps bin : props.createBinIter()) {
                bin.toArray(prefValues);

                // Bins are numbered from 1 in iteration order, for example three bins give
                // METRIC_BIN_1, METRIC_BIN_2 and METRIC_BIN_3.
                key = "METRIC_BIN_" + (binNumber++);

                // Create the bin element and add its attributes
                attributes.clear();
                attributes.addAll(prefValues);
                addElement(document, metricProps, key, attributes);
            }

            if (null != javaFile) {
                javaFile.write("m_metricDisplayMap.put(\"" + metricName + "\", new MetricDisplayProps(\"" + metricName + "\"));");
                javaFile.newLine();

                for (MetricBinDisplayProps bin : props.createBinIter()) {
                    // This append only changes prefValues, which is no longer read after this
                    // point.
                    bin.toArray(prefValues);
                    String java = bin.toJava(metricName);
                    
                    javaFile.write(java);
                    javaFile.newLine();
                }
            }
        }
    }

    protected void storeBundleNetDisplayPreferences(BufferedWriter javaFile, Document document, Element rootElement) throws IOException {
        ArrayList<Pair<String, String>> attributes = new ArrayList<>();

        Element bundleNetDisplayProperties = document.createElement(Type.BUNDLE_NET.getKey());
        rootElement.appendChild(bundleNetDisplayProperties);

        Collection<Integer> bundleVals = m_bundleNetDisplayProperties.keySet();
        bundleVals = sortIntegerKeys(bundleVals);

        for (Integer bundleId : bundleVals) {
            BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(bundleId);

            String key = Type.BUNDLE_NET.getKey() + "-" + bundleId;
            // Removes any stored value under the same key before it is written to XML, so only the
            // XML copy remains.
            clearPreference(key);

            ArrayList<Pair<String, String>> prefValues = new ArrayList<>();
            bundleNetDispProp.toArray(prefValues);

            attributes.clear();
            attributes.addAll(prefValues);
            addElement(document, bundleNetDisplayProperties, key, attributes);

            if (null != javaFile) {
                javaFile.write(bundleNetDispProp.toJava((int) bundleId));
                javaFile.newLine();
            }
        }
    }

    /**
     * Unlike the INI path, XML output writes every device type even when it equals the default.
     */
    protected void storeXgdObjectsDisplayPreferences(BufferedWriter javaFile, Document document, Element rootElement) throws IOException {
        ArrayList<Pair<String, String>> attributes = new ArrayList<>();
        Collection<XgdType> xgdTypes = m_xgdObjectsDisplayProperties.keySet();
        xgdTypes = sortXgdTypeKeys(xgdTypes);

        Element xdgObjectDisplay = document.createElement("xdg_object_display");
        rootElement.appendChild(xdgObjectDisplay);

        boolean isDeviceBackgroundDark = isDeviceBackgroundDark();

        for (XgdType xgdType : xgdTypes) {
            ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
            ObjectDisplayProperties defaultObjDispProp = isDeviceBackgroundDark ? ms_xgdDefaultThemeObjectsDisplayProperties.get(xgdType) : ms_xgdLightThemeObjectsDisplayProperties.get(xgdType);

            String key = xgdType.getKey();

            ArrayList<Pair<String, String>> prefValues = new ArrayList<>();
            objDispProp.toArray(prefValues);

            // Create the element and add its attributes
            attributes.clear();
            attributes.addAll(prefValues);
            addElement(document, xdgObjectDisplay, key, attributes);

            if (null != javaFile) {
                javaFile.write(objDispProp.toJava(key, "m_xgdObjectsDisplayProperties"));
                javaFile.newLine();
            }
        }
    }

    protected void storeNocXgdObjectsDisplayPreferences(BufferedWriter javaFile, Document document, Element rootElement) throws IOException {
        // Store Noc Project Device XDG Objects
        ArrayList<Pair<String, String>> attributes = new ArrayList<>();
        Collection<XgdType> xgdTypes = m_nocObjectsDisplayProperties.keySet();
        xgdTypes = sortXgdTypeKeys(xgdTypes);

        // The element name is kept as written, since reading the file back depends on it.
        Element xdgObjectDisplay = document.createElement("nocxgd_objs_display5");
        rootElement.appendChild(xdgObjectDisplay);

        boolean isDeviceBackgroundDark = isNocBackgroundDark();

        for (XgdType xgdType : xgdTypes) {
            ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
            ObjectDisplayProperties defaultObjDispProp = isDeviceBackgroundDark ? ms_nocDefaultThemeObjectsDisplayProperties.get(xgdType) : ms_nocLightThemeObjectsDisplayProperties.get(xgdType);

            String key = xgdType.getKey();

            ArrayList<Pair<String, String>> prefValues = new ArrayList<>();
            objDispProp.toArray(prefValues);

            // Create the element and add its attributes
            attributes.clear();
            attributes.addAll(prefValues);
            addElement(document, xdgObjectDisplay, key, attributes);

            if (null != javaFile) {
                javaFile.write(objDispProp.toJava(xgdType, "m_nocObjectsDisplayProperties"));
                javaFile.newLine();
            }
        }
    }

    @Override
    protected void copyThemeExclusively(UserPreferences objCopy) {
        // The copy goes one way, from this object into objCopy, and only when objCopy is also
        // Vivado preferences.
        if (objCopy instanceof VivadoUserPreferences) {
            VivadoUserPreferences vivCopy = (VivadoUserPreferences) objCopy;

            Set<XgdType> xgdTypes = m_xgdObjectsDisplayProperties.keySet();

            for (XgdType xgdType : xgdTypes) {
                ObjectDisplayProperties objDispProp = m_xgdObjectsDisplayProperties.get(xgdType);
                // Object and bundle properties are copied with getCopy so the two instances do not
                // share mutable entries.
                vivCopy.m_xgdObjectsDisplayProperties.put(xgdType, objDispProp.getCopy());
            }

            xgdTypes = m_nocObjectsDisplayProperties.keySet();

            for (XgdType xgdType : xgdTypes) {
                ObjectDisplayProperties objDispProp = m_nocObjectsDisplayProperties.get(xgdType);
                vivCopy.m_nocObjectsDisplayProperties.put(xgdType, objDispProp.getCopy());
            }

            Set<Integer> bundleVals = m_bundleNetDisplayProperties.keySet();

            for (Integer bundleId : bundleVals) {
                BundleNetDisplayProperties bundleNetDispProp = m_bundleNetDisplayProperties.get(bundleId);
                vivCopy.m_bundleNetDisplayProperties.put(bundleId, bundleNetDispProp.getCopy());
            }
            
            Set<String> emotions = m_emotionalViewMap.keySet();
            for (String e : emotions) {
            	// Emotional views are copied as references, not duplicated, so both objects share
            	// the same instances.
            	vivCopy.m_emotionalViewMap.put(e, m_emotionalViewMap.get(e));
            }
        }
    }

    @Override
    protected void assignThemeExclusively(UserPreferences otherObj) {
        if (otherObj instanceof VivadoUserPreferences) {
            VivadoUserPreferences vivOther = (VivadoUserPreferences) otherObj;

            // Each map is cleared before it is refilled, so entries not present in otherObj are
            // dropped instead of kept.
            m_xgdObjectsDisplayProperties.clear();
            Set<XgdType> xgdTypes = vivOther.m_xgdObjectsDisplayProperties.keySet();

            for (XgdType xgdType : xgdTypes) {
                ObjectDisplayProperties objDispProp = vivOther.m_xgdObjectsDisplayProperties.get(xgdType);
                m_xgdObjectsDisplayProperties.put(xgdType, objDispProp.getCopy());
            }

            m_nocObjectsDisplayProperties.clear();
            xgdTypes = vivOther.m_nocObjectsDisplayProperties.keySet();

            for (XgdType xgdType : xgdTypes) {
                ObjectDisplayProperties objDispProp = vivOther.m_nocObjectsDisplayProperties.get(xgdType);
                m_nocObjectsDisplayProperties.put(xgdType, objDispProp.getCopy());
            }

            m_bundleNetDisplayProperties.clear();
            Set<Integer> bundleIds = vivOther.m_bundleNetDisplayProperties.keySet();

            for (Integer bundleId : bundleIds) {
                BundleNetDisplayProperties bundleNetDispProp = vivOther.m_bundleNetDisplayProperties.get(bundleId);
                m_bundleNetDisplayProperties.put(bundleId, bundleNetDispProp.getCopy());
            }

            m_emotionalViewMap.clear();
            Set<String> emotions = vivOther.m_emotionalViewMap.keySet();
            for (String e : emotions) {
            	EmotionalView emotionalView = vivOther.m_emotionalViewMap.get(e);
            	m_emotionalViewMap.put(e, emotionalView);
            }
        }
    }

    @Override
    public boolean isShow(XgdType xgdType) {
        // Device entries are checked before NoC entries, so a type present in both maps takes its
        // visibility from the device map.
        if (m_xgdObjectsDisplayProperties.containsKey(xgdType)) {
            return m_xgdObjectsDisplayProperties.get(xgdType).m_show;
        } else if (m_nocObjectsDisplayProperties.containsKey(xgdType)) {
            return m_nocObjectsDisplayProperties.get(xgdType).m_show;
        }

        // A type present in neither map is treated as hidden.
        return false;
    }

}
