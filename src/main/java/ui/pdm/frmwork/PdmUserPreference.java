/*
 * Specialises UserPreferences for PDM, where the only exclusive state is a list of recent project
 * paths. That list is created in initExclusiveParams and then shared by every hook: it is filled
 * from an XML node, replaced from a list, written back to the document, and handed out by
 * getExclusivePreferenceAsList. Loading from Properties reads a VERSION number first, runs the
 * exclusive load, and then delegates to the superclass. The theme, metric and INI hooks are empty
 * or return null.
 */
package ui.pdm.frmwork;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import ui.frmwork.UserPreferences;

public final class PdmUserPreference extends UserPreferences {

	public static final String DEFAULT_DIRECTORY_PREFERENCE_PROPERTY = "PDM_DEFAULT_DIRECTORY_PREFERENCE";
	public static final String LAST_DIRECTORY_OPEN_PROPERTY = "PDM_LAST_DIRECTORY_OPEN";
	
	public static final String MAX_NUMBER_OF_RECENT_PROJECTS_COUNT_PREFERENCE_PROPERTY	= "PDM_MAX_NUMBER_OF_RECENT_PROJECTS_COUNT_PREFERENCE";
	public static final int MAX_NUMBER_OF_RECENT_COUNT_DEFAULT = 10;
	
	public static final String RESTORE_LAST_PROJECT_ON_STARTUP_PREFERENCE_PROPERTY = "PDM_RESTORE_LAST_PROJECT_ON_STARTUP_PREFERENCE";
	
	public static final String RECENT_PROJECTS_LIST_PROPERTY = "PDM_RECENT_PROJECTS_LIST";
	
	public static final String CONFIRM_CLOSE_PREFERENCE_PROPERTY = "PDM_CONFIRM_CLOSE_PREFERENCE";
	
	/**
	 * Null until initExclusiveParams runs; getExclusivePreferenceAsList returns this live list
	 * itself, not a copy.
	 */
	private List<String> m_recentProjectsList;
	
	
	public PdmUserPreference() {
		// With no argument, the preferences start with the inherited LIGHT_THEME.
		this(LIGHT_THEME);
    }
	
	public PdmUserPreference(int theme) {
        super(theme);
    }

	@Override
	protected void copyThemeExclusively(UserPreferences objCopy) { }

	@Override
	protected void assignThemeExclusively(UserPreferences otherObj) { }

	@Override
	protected List<String> getExclusivePreferenceAsList(String prefName, String defValue) {
		// Only the recent-projects key is served here; any other name, and defValue in every case,
		// leads to null.
		switch (prefName) {
			case RECENT_PROJECTS_LIST_PROPERTY: {
				return m_recentProjectsList;
			}
            
		}
		return null;
	}

	@Override
	protected void initExclusiveLightTheme() {
	}

	@Override
	protected void initExclusiveParams() {
		// Creates the single list that every later recent-projects load, set and store works on.
		m_recentProjectsList = new ArrayList<String>();
	}

	@Override
	protected void initExlusiveDefaultTheme() { }

	//--------------------------------------------------------------
	
	@Override
	protected void loadFromProperties(Properties properties) {
		// A missing VERSION key leaves the version at 0; a non-numeric value makes parseInt throw
		// NumberFormatException.
		int propertiesVersion = 0;
		final String version = properties.getProperty("VERSION");
		if (version != null) {
			propertiesVersion = Integer.parseInt(version);
		}
		// The exclusive load runs before the superclass load, although loadFromExclusiveProperties
		// does nothing in this class.
		loadFromExclusiveProperties(propertiesVersion, properties);
		super.loadFromProperties(properties);
	}
	
	@Override
	protected boolean loadExclusiveGeneralProperties(Node typeNode) {
		
		// A null node cannot be handled, so false tells the caller to keep looking.
		if (typeNode == null) {
			return false;
		}

        final String typeNodeName = typeNode.getNodeName();
        
        switch (typeNodeName) {
	        
        case RECENT_PROJECTS_LIST_PROPERTY:{
        	// The inherited loadRecent fills the shared list from this node's content; true marks
        	// the node as consumed.
        	loadRecent(typeNode, m_recentProjectsList);
			return true;
        }
        
        }
        
        return false;
	}

	@Override
	protected ObjectDisplayProperties loadExclusiveObjectDisplay(
			String typeNodeName, String typeChildNodeName) {
		return null;
	}

	@Override
	protected void loadFromExclusiveProperties(int propertiesVersion,
			Properties properties) { }

	@Override
	protected boolean loadOneNode(Node typeNode) {
		return false;
	}

	@Override
	protected boolean setExclusivePreferenceFromList(String prefName,
			List<String> prefValues) {
		
		switch (prefName) {
	        
	        case RECENT_PROJECTS_LIST_PROPERTY: {
	        	// Replaces the shared list's contents with prefValues through the inherited
	        	// helper, and true signals the name was recognised.
	        	setRecentFromList(m_recentProjectsList, prefValues);
	        	return true;
	        }
	        
        }
        
        return false;
	}

	@Override
	public MetricDisplayProps getMetricDisplayProps(String metricName) {
		return null;
	}

	@Override
	public void setMetricDisplayProps(MetricDisplayProps metricProp) { }

	@Override
	protected void storeExclusiveGeneralPreferences(Document document,
			Element generalPreferences) {

		// Writes the recent projects under the same key that loadExclusiveGeneralProperties
		// matches, so stored data loads back into the same list.
		storeRecent(document, generalPreferences, 
					RECENT_PROJECTS_LIST_PROPERTY, m_recentProjectsList);
	}

	@Override
	protected void storeExclusiveInfo(BufferedWriter javaFile,
			Document document, Element rootElement) throws IOException { }

	@Override
	protected void storeExclusiveToINI(BufferedWriter prefFile,
			BufferedWriter javaFile) throws IOException { }
	
	//--------------------------------------------------------------
	
	private void _updateRecentList(List<String> recentList, int maxCount) {
		
        // A copy is taken first because recentList is cleared and then refilled from it.
        final ArrayList<String> temp = new ArrayList<String>(recentList);
        
        recentList.clear();
        
        int count = 0;
        
        final Iterator<String> it = temp.iterator();

        // Keeps the first maxCount entries in order, e.g. 12 entries with maxCount 10 leave 10; a
        // maxCount of 0 or less empties the list.
        while (count++ < maxCount && it.hasNext()) {
        	recentList.add(it.next());
        }
    }
}
