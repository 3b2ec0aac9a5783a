/*
 * Common contract for strategy objects, implemented here by ExpStrategy.
 */
package ui.data.experiment;

import java.util.Iterator;

import ui.data.common.OptGroup;

public interface Strategy 
{
    public String getName(); // returns name attribute
    public ExpFlow getFlow();
    
    public boolean isUserDefined();
    public String getDescription();
    public void setDescription(String descr);
    public String getDisplayName(boolean isModified);
    public Iterator<OptGroup> createOptionsIter();
    /**
     * ExpStrategy casts the argument to its own type, so callers should pass the same concrete
     * kind.
     */
    public void copyStrategy(Strategy strat);
    public boolean differsFrom(Strategy strat, boolean includeOptions);
    public boolean equalsTo(Strategy strat);
}
