/*
 * Builds a configuration GUI layout from an IP component's user parameters. Each parameter's page
 * and group come from its page, group and widget fields, and its position comes from one order
 * number packed as page*10000 + group*100 + individual. The collection methods read all user
 * parameters, skipping the one whose name matches the component-name parameter. They then map the
 * rest to ParameterGroup or ParameterOrder values and count or list distinct pages and groups.
 * getPageNumber and getNextPageNameToConfigure both call getOrderedPageNames, so they agree on
 * page positions.
 */
package ui.dlg.packager.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ui.data.coregen.HdlParameter;
import ui.data.coregen.HdlParameterVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPComponentUtilities;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.Parameter;
import ui.data.coregen.UserParameter;
import ui.utils.Strings;

public class GUILayoutUtils {
    /**
     * Identifies a group as a page name plus group name. The widget type is carried along but
     * takes no part in equality or hashing.
     */
    public static class ParameterGroup {
        private final String pageName;
        private final String groupName;
        private final String widgetType;
    
        public static class Factory {
            public static ParameterGroup createFromParameter(final Parameter parameter) {
                // Copies page name, group name and widget straight from the parameter; a null
                // parameter throws here, and several callers catch that and skip the parameter.
                return new ParameterGroup(parameter.getPageName(), parameter.getGroupName(), parameter.getWidget());
            }
        }
        public ParameterGroup(String pageName, String groupName) {
            // Groups built without a widget get an empty widget type rather than null.
            this(pageName, groupName, "");
        }
        public ParameterGroup(String pageName, String groupName, String widgetType) {
            this.pageName = pageName;
            this.groupName = groupName;
            this.widgetType = widgetType;
        }
    
        public String getPageName() {
            return this.pageName;
        }
        public String getGroupName() {
            return this.groupName;
        }
        public String getWidgetType() {
            return this.widgetType;
        }
        /**
         * A group counts as placed only when its page name is valid; the group name is not
         * checked, so a parameter on a page but in no named group is still valid.
         */
        public boolean isValid() {
            return Strings.isValid(this.pageName);
        }
    
        @Override
        public boolean equals(Object obj) {
            // Matches on group and page names only, so two parameters in the same group with
            // different widgets count as one group.
            if(obj instanceof ParameterGroup) {
                ParameterGroup pGroup = (ParameterGroup) obj;
                return pGroup.groupName.equals(this.groupName) && pGroup.pageName.equals(this.pageName);
            }
            return super.equals(obj);
        }
        public void updateTclValues(UserParameter parameter) {
        }
        @Override
        public int hashCode() {
            // Sums the same two names that equals compares, keeping hashing consistent with equals
            // when groups are used as map keys or in lists.
            return this.groupName.hashCode() + this.pageName.hashCode();
        }
    }
    
    /**
     * Display entry for a parameter or group: a human-readable name, an id, whether toString shows
     * the id, and a sort order that callers may change later through setOrder.
     */
    public static class ParameterInfo {
        private final String displayName;
        private final String id;
        private final boolean displayID;
        private int order;
        
        public ParameterInfo(String name, String id) {
            this(name, id, true);
        }
        
        public ParameterInfo(String name, String id, boolean displayID) {
        	this.displayName = name;
            this.id = id;
            this.displayID = displayID;
        	
        }
        /**
         * Falls back to empty name and id for a null parameter, and to the id when the display
         * name is missing. For example, a parameter named WIDTH with no display name shows as
         * "WIDTH (WIDTH)".
         */
        public ParameterInfo(UserParameter parameter, boolean displayID) {
            String displayName;
            String id;
            if (parameter == null) {
                displayName = "";
                id = "";
            }
            else {
                displayName = parameter.getDisplayName();
                id = parameter.getName();
            }
            
            if (displayName == null || displayName.isEmpty()) {
                displayName = id;
            }
            this.displayName = displayName;
            this.id = id;
            this.displayID = displayID;
            // Stores only the group part of the packed order: a parameter order of 20305 gives an
            // order of 3. A null parameter decodes 0 and gets 0.
            this.setOrder(new ParameterOrder(parameter != null ? parameter.getOrder() : 0d).getGroupOrder());
        }
        
        public String getDisplayName() {
        	return this.displayName;
        }
        public String getID() {
            return this.id;
        }
    
        @Override
        public String toString() {
            // With displayID set the result is "name (id)"; createGroup relies on this, so a group
            // named Clocks renders as "Clocks (GROUP)".
            if (displayID) {
            	return String.format("%s (%s)", this.displayName, this.id);
            }
            else {
                return String.format("%s", this.displayName);
            }
        }
        
        public boolean isValid() {
            return this.displayName != null && !this.displayName.isEmpty() 
            		        && this.id != null && !this.id.isEmpty();
        }
    
        public int getOrder() {
            return this.order;
        }
    
        public void setOrder(int order) {
            this.order = order;
        }
    }
    
    /**
     * 
     * Convenience class to enumerate page, group and parameter order.
     * 
     * 
     */
    public static class ParameterOrder implements Comparable<ParameterOrder>{
    	// Set in Constructor.
        private final int pageNumber;
        private final int groupOrder;
        private final int individualOrder;
    
        public ParameterOrder(int p, int g, int i) {
            this.pageNumber = p;
            this.groupOrder = g; 
            this.individualOrder = i;
        }
    
        /**
         * Unpacks a single number into page, group and individual parts by repeated division and
         * remainder.
         */
        public ParameterOrder(final double parameterOrder) {
            double parameterOrderInt = parameterOrder;
            if (parameterOrderInt == -1) {
            	 // -1 marks an unset order.
                this.individualOrder = 0;
                this.groupOrder = 0; 
                this.pageNumber = 0;
            } else {
                // Example: 20305 gives page 20305/10000 = 2.03 -> 2, remainder 305 gives group
                // 3.05 -> 3, and remainder 5 gives individual 5. Values below 10000 yield page 0,
                // which callers treat as not placed on a page.
                Double pageNumberF = parameterOrderInt / 10000d;
                parameterOrderInt = parameterOrderInt % 10000d;
                Double groupOrderF = parameterOrderInt / 100d;
                parameterOrderInt = parameterOrderInt % 100d;
                Double individualOrderF = parameterOrderInt;
    
                this.pageNumber = pageNumberF.intValue();
                this.groupOrder = groupOrderF.intValue();
                this.individualOrder = individualOrderF.intValue();
            }
        }
    
        public int getPageNumber() {
            return this.pageNumber;
        }
        
        public int getGroupOrder() {
            return this.groupOrder;
        }
    
        public int getIndividualOrder() {
            return this.individualOrder;
        }
        
        /**
         * Repacks the three parts with the same weights the double constructor uses, so 2, 3, 5
         * gives back 20305; the result is a float, not the raw input.
         */
        public float getParameterOrder() {
            float order = getIndividualOrder();
            order += getGroupOrder() * 100;
            order += getPageNumber() * 10000;
            return order;
        }
        public boolean isValid() {
            // All-zero orders, including the -1 "unset" value, count as invalid, and
            // getParameterOrderMapping drops them.
            return this.pageNumber != 0 || this.groupOrder != 0 || this.individualOrder != 0;
        }
        
        @Override
        public boolean equals(final Object o) {
            if (o instanceof ParameterOrder) {
            	ParameterOrder po = (ParameterOrder) o;
                return (po.getPageNumber() == this.getPageNumber() &&
                		po.getGroupOrder() == this.getGroupOrder() &&
                		po.getIndividualOrder() == this.getIndividualOrder());
            }
            return super.equals(o);
        }
    
        @Override
        public int hashCode() {
            // Combines the parts with bitwise AND, so orders that are equal always hash alike.
            return this.getPageNumber() & this.getGroupOrder() & this.getIndividualOrder() ;
        }
    
        @Override
        public int compareTo(final ParameterOrder parameterOrder){
            // Orders by the packed value; the float difference is truncated to int, so for example
            // 20305 against 20310 gives -5.
            Float difference = this.getParameterOrder() - parameterOrder.getParameterOrder();
            return difference.intValue();
        }
    }
    
    public static final String DEFAULT_GROUP_NAME = "UnGrouped";
    /**
     * Resolved once, when the class loads; every parameter whose name matches it, ignoring case,
     * is left out of the collections below.
     */
    private static final String COMPONENT_NAME = IPComponentUtilities.getCoreGenComponentNameParam();
    
    /**
     * Collects parameters not yet placed in the layout: those whose page name is invalid, or whose
     * order is below 10000, meaning page 0.
     */
    public static ArrayList<UserParameter> getAvailableParameters(final IPComponentDefinition component) {
    	ArrayList<UserParameter> returnValue = new ArrayList<UserParameter>();

        if (component == null) {
            return returnValue;
        }

        for (UserParameter userParameter : component.getAllUserParameter()) {
            if (userParameter.getName().equalsIgnoreCase(GUILayoutUtils.COMPONENT_NAME)) {
                continue;
            }
            // A parameter whose fields make the group or order lookup throw a NullPointerException
            // is silently left out of the result.
            try {
                ParameterGroup group = ParameterGroup.Factory.createFromParameter(userParameter);
                ParameterOrder order = new ParameterOrder(userParameter.getOrder());
                if (!group.isValid() || order.getParameterOrder() < (new ParameterOrder(1,0,0)).getParameterOrder()) {
                	returnValue.add(userParameter);
                }
            }
            catch (NullPointerException e) {}
        }
        return returnValue;
    }
    
    /**
     * Gathers the model-only HDL parameters that have no user parameter, dropping null entries; a
     * null component yields an empty list.
     */
    public static ArrayList<HdlParameter> getAllHiddenParameters(final IPComponentDefinition component) {
        ArrayList<HdlParameter> returnValue = new ArrayList<HdlParameter>();

        if (component == null) {
            return returnValue;
        }
        
        HdlParameterVector parameterVector = new HdlParameterVector();
        MiscCommands.getModelOnlyParameters(component, parameterVector);
        
        for (HdlParameter hdlParameter : parameterVector) {
        	 if (hdlParameter != null) {
        		 returnValue.add(hdlParameter);
        	 }
        }
        return returnValue;
    }
    
    /**
     * Returns every user parameter except the component-name one, whether or not it has a page;
     * the page and group counters below start from this list.
     */
    public static ArrayList<UserParameter> getAllParameters(final IPComponentDefinition component) {
    	ArrayList<UserParameter> returnValue = new ArrayList<UserParameter>();

        if (component == null) {
            return returnValue;
        }
        
        for (UserParameter userParameter : component.getAllUserParameter()) {
            if (userParameter.getName().equalsIgnoreCase(GUILayoutUtils.COMPONENT_NAME)) {
                continue;
            }
			returnValue.add(userParameter);
        }
        return returnValue;
    }

    public static ArrayList<UserParameter> getParametersOnPage(final IPComponentDefinition component, final String pageName) {
        return getParametersOnPage(component, pageName, null);
    }
    /**
     * Page names are matched case-sensitively. With a null groupName all parameters on the page
     * are returned; otherwise only those whose group name equals it exactly.
     */
    public static ArrayList<UserParameter> getParametersOnPage(final IPComponentDefinition component, final String pageName, final String groupName) {
        ArrayList<UserParameter> returnValue = new ArrayList<UserParameter>();
        if (!Strings.isValid(pageName)) {
            return returnValue;
        }
        if (component == null) {
            return returnValue;
        }
        
        // An empty groupName still filters, and it matches only parameters whose group name is
        // also empty.
        boolean checkGroupName = groupName != null;
        for (UserParameter userParameter : component.getAllUserParameter()) {
            if (userParameter.getName().equalsIgnoreCase(GUILayoutUtils.COMPONENT_NAME)) {
                continue;
            }
            try {
                ParameterGroup group = ParameterGroup.Factory.createFromParameter(userParameter);
                if (!group.getPageName().equals(pageName)) {
                    continue;
                }
                if (checkGroupName && group.getGroupName().contentEquals(groupName)) {
                	returnValue.add(userParameter);
                	continue;
                }
                
                // Reached only when no group filter was given, or when the group did not match; in
                // the second case the parameter is dropped.
                if (!checkGroupName) {
                	returnValue.add(userParameter);
                }
            }
            catch (NullPointerException e) {}
        }
        return returnValue;
    }
    
    /**
     * Duplicate parameters collapse to one key. Many parameters may share an equal ParameterGroup
     * value, so callers dedupe the values themselves.
     */
    public static Map<UserParameter, ParameterGroup> getParameterGroupMapping(final Collection<UserParameter> parameters) {
        Map<UserParameter, ParameterGroup> returnValue = new HashMap<UserParameter, ParameterGroup>(parameters.size());
        for (UserParameter parameter : parameters) {
            ParameterGroup group = ParameterGroup.Factory.createFromParameter(parameter);
            returnValue.put(parameter, group);
        }
        return returnValue;
    }
    
    public static ParameterGroup getParameterGroupMapping(final UserParameter parameter) {
        return ParameterGroup.Factory.createFromParameter(parameter);
    }
    
    public static ParameterOrder getParameterOrderMapping(final UserParameter parameter) {
        if (parameter != null) {
            return new ParameterOrder(parameter.getOrder());
        }
        return null;
    }

    /**
     * Leaves out null parameters and those whose order decodes to all zeros, so unordered
     * parameters never appear as keys.
     */
    public static Map<UserParameter, ParameterOrder> getParameterOrderMapping(final Collection<UserParameter> parameters) {
        Map<UserParameter, ParameterOrder> returnValue = new HashMap<UserParameter, ParameterOrder>(parameters.size());
        for (UserParameter parameter:parameters) {
            ParameterOrder order = GUILayoutUtils.getParameterOrderMapping(parameter);
            if (order != null && order.isValid()) {
                returnValue.put(parameter, order);
            }
        }
        return returnValue;
    }
    
    /**
     * Counts distinct valid page names among all parameters. Two parameters with page "Basic" and
     * one with no page give 1.
     */
    public static int getNumberOfConfiguredPages(final IPComponentDefinition component) {
        ArrayList<UserParameter> allUserParameters = getAllParameters(component);
        Map<UserParameter, GUILayoutUtils.ParameterGroup> parameterMapping = GUILayoutUtils.getParameterGroupMapping(allUserParameters);
        ArrayList<String> addedPageNumbers = new ArrayList<String>();
        for (GUILayoutUtils.ParameterGroup group : parameterMapping.values()) {
            if (!addedPageNumbers.contains(group.getPageName()) && group.isValid()) {
                addedPageNumbers.add(group.getPageName());
            }
        }
        return addedPageNumbers.size();
    }
    
    /**
     * Counts distinct group names on the page. Unlike getGroupNamesOnPage, a null or empty group
     * name counts as a group of its own.
     */
    public static int getNumGroupsOnPage(final IPComponentDefinition component, final String pageName) {
        ArrayList<UserParameter> parametersOnPage = getParametersOnPage(component, pageName);
        Map<UserParameter, ParameterGroup> groupMapping = getParameterGroupMapping(parametersOnPage);
        Collection<GUILayoutUtils.ParameterGroup> groups = groupMapping.values();

        int numGroups = 0;
        ArrayList<String> groupsFound = new ArrayList<String>();
        for (GUILayoutUtils.ParameterGroup group : groups) {
            String groupName = group.getGroupName();
            if (!groupsFound.contains(groupName)) {

                numGroups++;
                groupsFound.add(groupName);
            }
        }
        return numGroups;
    }    
    
    /**
     * Takes the group order from the first matching parameter only, assuming all members of a
     * group share one group order; 0 means the group has no parameters on that page.
     */
    public static int getGroupOrderOfGroup(final IPComponentDefinition component, final String pageName, final String groupName) {
        ArrayList<UserParameter> parametersOnPage = getParametersOnPage(component, pageName, groupName);
        if (parametersOnPage.size() == 0) {
            return 0;
        }
        ParameterOrder parameterOrder = GUILayoutUtils.getParameterOrderMapping(
        		parametersOnPage.get(0));
        return parameterOrder.getGroupOrder();
    }
    
    /**
     * Creates a group entry with the given name and order.
     */
    public static ParameterInfo createGroup(final String name, final int order) {
    	// Builds the entry through the two-argument constructor, so its id is always shown; the
    	// order is set afterwards because that constructor leaves it at 0.
    	ParameterInfo group = new ParameterInfo(name, "GROUP");
        group.setOrder(order);
        return group;
    }
    
    /**
     * The parameter named pageNumber is compared to page names. Names that Strings.isValid rejects
     * are dropped, and each name appears once.
     */
    public static ArrayList<String> getGroupNamesOnPage(final IPComponentDefinition component, final String pageNumber) {
        ArrayList<UserParameter> parametersOnPage = GUILayoutUtils.getParametersOnPage(component, pageNumber);
        Map<UserParameter, ParameterGroup> groupMapping = GUILayoutUtils.getParameterGroupMapping(parametersOnPage);
        Collection<GUILayoutUtils.ParameterGroup> groups = groupMapping.values();
        ArrayList<String> groupNames = new ArrayList<String>();
        for (GUILayoutUtils.ParameterGroup group : groups) {
            if (Strings.isValid(group.getGroupName()) && !groupNames.contains(group.getGroupName())) {
                groupNames.add(group.getGroupName());
            }
        }
        return groupNames;
    }
    
    /**
     * Proposes a name one past the number of pages found: with pages at numbers 1 and 2 the result
     * is "Page 3".
     */
    public static String getNextPageNameToConfigure(final IPComponentDefinition component) {
        if (component == null) {
            return "Page 1";
        }
        ArrayList<String> orderedPageNames = getOrderedPageNames(component);
        // The count comes from distinct page numbers, not from distinct page names.
        return String.format("Page %s", orderedPageNames.size()+1);
    }
    
    /**
     * Builds one name per page number decoded from each parameter's order, keyed by page number
     * minus one.
     */
    public static ArrayList<String> getOrderedPageNames(final IPComponentDefinition component) {
        Map<UserParameter, GUILayoutUtils.ParameterGroup> parameterMapping = GUILayoutUtils.getParameterGroupMapping(
                GUILayoutUtils.getAllParameters(component));
        HashMap<Integer, String> addedPageNames = new HashMap<Integer, String>();
        for (Map.Entry<UserParameter, ParameterGroup> entry : parameterMapping.entrySet()) {
        	GUILayoutUtils.ParameterGroup group = entry.getValue();
        	// The page number comes from the parameter's order field, not from its page name; a
        	// page name set on a parameter whose order is below 10000 is never listed.
        	GUILayoutUtils.ParameterOrder parameterOrder = new GUILayoutUtils.ParameterOrder(entry.getKey().getOrder());
            if (parameterOrder.getPageNumber() > 0) {

            	// Keys are zero-based page indexes; a later parameter on the same page number
            	// overwrites the earlier name. Orders below page 1 are not placed and are skipped.
            	addedPageNames.put(parameterOrder.getPageNumber()-1, group.getPageName());
            }
        }
        
        ArrayList<String> pageNames = new ArrayList<String> ();

        // Names are appended in the map's iteration order.
        for (Map.Entry<Integer, String> entry : addedPageNames.entrySet()) {
        	pageNames.add(entry.getValue());
        }
        return pageNames;
    }
    
    /**
     * Returns the 1-based position of pageName in getOrderedPageNames.
     */
    public static int getPageNumber(final IPComponentDefinition component, final String pageName) {
        ArrayList<String> orderedPageNames = GUILayoutUtils.getOrderedPageNames(component);
        int index = orderedPageNames.indexOf(pageName);
        // An unknown page gets the next free number: with two pages, "Extra" gives 3, the same
        // slot getNextPageNameToConfigure would name.
        return index > -1 ? index+1 : orderedPageNames.size()+1;
    }
}
