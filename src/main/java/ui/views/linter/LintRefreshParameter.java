package ui.views.linter;

/**
 * Parameters specifying the fill that should be shown when the design is 
 * updated.
 */
public class LintRefreshParameter {
    //
    // Members
    //
    /**
     * Flag to specify whether violation data should be shown.
     */
    private boolean m_showViolations;
    
    /**
     * Flag to specify whether waiver data should be shown.
     */
    private boolean m_showWaivers;
    
    /**
     * Flag to specify whether tree table should be shown.
     */
    private boolean m_showTreeTable;
    
    /**
     * Flag to specify whether next component should be navigated to.
     */
    private boolean m_next;
    
    /**
     * Flag to specify whether back component should be navigated to.
     */
    private boolean m_back;
    
    /**
     * Rule category to filter by.
     */
    private RuleCategory m_ruleCategory;
    
    /**
     * If true, then the filter state model counts should be recalculated during
     * the design update
     */
    private boolean m_updateFilterStateCount = true;

    /**
     * Constructor.
     * @param   showViolations      Flag specify whether violation data should 
     *                              be shown when the design is updated.
     * @param   showWaivers         Flag to specify whether waiver data should
     *                              be shown when the design is updated.
     * @param   showTreeTable       Flag to specify whether the tree table 
     *                              should be shown.
     */
    public LintRefreshParameter(boolean showViolations, boolean showWaivers, 
            boolean showTreeTable) {
        // Navigation flags and the rule category are not set here. Next and back start as false,
        // the category starts as null, and filter state counts are updated unless a caller turns
        // that off.
        m_showViolations = showViolations;
        m_showWaivers = showWaivers;
        m_showTreeTable = showTreeTable;
    }
    
    /**
     * @return  Whether or not to show violation data.
     */
    public boolean showViolations() {
        return m_showViolations;
    }

    /**
     * Set whether or not to show violation data.
     * @param   showViolations  Flag to specify whether violation data should be 
     *                          shown.
     */
    public void setShowViolations(boolean showViolations) {
        // Callers may change the flags after construction, so one parameter object can be adjusted
        // before it is passed to a design update.
        m_showViolations = showViolations;
    }

    /**
     * @return  Whether or not to show waiver data.
     */
    public boolean showWaivers() {
        return m_showWaivers;
    }

    /**
     * Set whether or not to show waiver data.
     * @param   showWaivers     Flag to specify whether waiver data should be 
     *                          shown.
     */
    public void setShowWaivers(boolean showWaivers) {
        m_showWaivers = showWaivers;
    }
    
    /**
     * @return Whether or not to show the tree table.
     */
    public boolean showTreeTable() {
        return m_showTreeTable;
    }
    
    /**
     * Set whether or not to show the tree table.
     * @param   showTreeTable       Flag to specify whether the tree table should
     *                              be shown.
     */
    public void setShowTreeTable(boolean showTreeTable) {
        m_showTreeTable = showTreeTable;
    }
    
    /**
     * @return  Whether or not to show the next component.
     */
    public boolean next() {
        return m_next;
    }

    /**
     * Set whether or not to show the next component.
     * @param   next    Flag to specify whether or not to navigate to the next 
     *                  component.
     */
    public void setNext(boolean next) {
        // The next and back flags are independent fields, and nothing here stops both being true
        // at once.
        m_next = next;
    }

    /**
     * @return  Whether or not to show the back component.
     */
    public boolean back() {
        return m_back;
    }

    /**
     * Set whether or not to show the back component.
     * @param   back    Flag to specify whether or not to navigate to the back
     *                  component.
     */
    public void setBack(boolean back) {
        m_back = back;
    }
    
    /**
     * @return  The linter rule category to be filtered.
     */
    public RuleCategory getRuleCategory() {
        // Returns null unless setRuleCategory was called, so callers must handle a missing
        // category.
        return m_ruleCategory;
    }
    
    /**
     * Set the linter rule category to be filtered.
     * @param   ruleCategory    Linter rule category to be filtered.
     */
    public void setRuleCategory(RuleCategory ruleCategory) {
        // Null is accepted and clears any earlier category.
        m_ruleCategory = ruleCategory;
    }

    /**
     * @return  Whether or not to update the counts in the filter state model 
     *          during the design update.
     */
    public boolean getUpdateFilterStateCount() {
        // Returns true by default, so counts are recalculated unless a caller turns this off.
        return m_updateFilterStateCount;
    }

    /**
     * Set whether or not to update the counts in the filter state model during 
     * the design update.
     * @param   updateFilterStateCount  Flag to update counts in the filter state
     *                                  model.
     */
    public void setUpdateFilterStateCount(boolean updateFilterStateCount) {
        // Passing false skips recalculating the counts for this update only. The other flags are
        // not affected.
        m_updateFilterStateCount = updateFilterStateCount;
    }
}
