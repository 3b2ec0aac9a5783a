/*
 * Wraps a native strategy object held by pointer and forwards name, flow, enabled state, step
 * count, description, copy and compare calls to xperimenti functions on that pointer. Option lists
 * are built by walking a native flow-step-options iterator. For each entry kept, its attribute
 * group is appended and then its option group. Three of the list builders filter entries by
 * comparing each entry's option-group id with the invoke string of the flow's bitgen step or
 * write-device-image step. Display text and equalsTo combine the strategy name with its flow.
 */
package ui.data.experiment;

import java.util.ArrayList;
import java.util.Iterator;

import ui.data.common.OptGroup;
import ui.data.common.ThinWrapper;
import ui.project.Project;

/** ExpStrategy wrapper file for ExpStrategy class */
public class ExpStrategy extends ThinWrapper implements Strategy
{
    // Public Constructors and Destructors ---------------------------
    public ExpStrategy(long cPtr)
    {
        super(cPtr);
    }
    
    // Public Methods ---------------------------
    public String getName() // returns name attribute
    {
        return xperimenti.ExpStrategy_getName(m_cPtr);
    }
    public ExpFlow getFlow()
    {
        long cPtr = xperimenti.ExpStrategy_getFlow(m_cPtr);
        // A zero native pointer means the strategy has no flow, so callers get null rather than a
        // wrapper around pointer 0.
        if (cPtr == 0)
            return null;
        return new ExpFlow(cPtr);
    }
    public boolean isEnabled()
    {
        return xperimenti.ExpStrategy_isEnabled(m_cPtr);
    }
    public int getStepCount()
    {
        return xperimenti.ExpStrategy_stepCount(m_cPtr);
    }
    
    private FlowStepOptsIter createFlowStepOptionsIter()
    {
        // Each call asks the native side for a new iterator, and every option-list builder below
        // makes its own.
        long cPtr = xperimenti.ExpStrategy_createFlowStepOptionsIter(m_cPtr);
        return new FlowStepOptsIter(cPtr);
    }
    public Iterator<OptGroup> createOptionsIter(boolean isIncludeBitgenOptions)
    {
        ExpFlow flow = getFlow();
        // The bitgen step's invoke string identifies the bitgen option entries. With no bitgen
        // step the id stays empty, so only an entry whose group id is empty would match.
        ExpFlowStep flowStep = flow.getBitgenStep();
        String bitgenStepId = "";
        if (flowStep != null)
            bitgenStepId = flowStep.getInvokeStr();    // compared against getOptGrpId
        FlowStepOptsIter iter = createFlowStepOptionsIter();
        ArrayList<OptGroup> opts = new ArrayList<OptGroup>();
        while (iter.hasNext())
        {
            ExpFlowStepOptions fsopt = iter.next();
            if (fsopt.getOptGrpId().equals(bitgenStepId))
            {
                // When isIncludeBitgenOptions is true, every entry is kept, giving the same list
                // as createOptionsIter(). When it is false, only the matching entry is dropped.
                if (!isIncludeBitgenOptions)
                    continue;   // do not include bitgen options
            }
            OptGroup ag = fsopt.getAttrs();
            OptGroup og = fsopt.getOptions();
            // Attributes go in before options, so the list alternates attribute group and option
            // group per kept step; for example, three kept steps give six groups.
            opts.add(ag);
            opts.add(og);                
        }
        return opts.iterator();
    }
    public Iterator<OptGroup> createBitgenOptionsIter()
    {
        ExpFlow flow = getFlow();
        ExpFlowStep flowStep = flow.getBitgenStep();
        String bitgenStepId = "";
        if (flowStep != null)
            bitgenStepId = flowStep.getInvokeStr();    // compared against getOptGrpId
        FlowStepOptsIter iter = createFlowStepOptionsIter();
        ArrayList<OptGroup> opts = new ArrayList<OptGroup>();
        while (iter.hasNext())
        {
            ExpFlowStepOptions fsopt = iter.next();
            // This keeps exactly the entries that createOptionsIter(false) drops.
            if (!fsopt.getOptGrpId().equals(bitgenStepId))
                continue;
            OptGroup ag = fsopt.getAttrs();
            OptGroup og = fsopt.getOptions();
            opts.add(ag);
            opts.add(og);                
        }
        return opts.iterator();
    }
    public Iterator<OptGroup> createWriteDeviceImpageOptionsIter()
    {
        ExpFlow flow = getFlow();
        // The loop is the same as in createBitgenOptionsIter but keyed to the write-device-image
        // step; the variable name bitgenStepId is reused for that step's invoke string.
        ExpFlowStep flowStep = flow.getWriteDeviceImageStep();
        String bitgenStepId = "";
        if (flowStep != null)
            bitgenStepId = flowStep.getInvokeStr();    // compared against getOptGrpId
        FlowStepOptsIter iter = createFlowStepOptionsIter();
        ArrayList<OptGroup> opts = new ArrayList<OptGroup>();
        while (iter.hasNext())
        {
            ExpFlowStepOptions fsopt = iter.next();
            if (!fsopt.getOptGrpId().equals(bitgenStepId))
                continue;
            OptGroup ag = fsopt.getAttrs();
            OptGroup og = fsopt.getOptions();
            opts.add(ag);
            opts.add(og);                
        }
        return opts.iterator();
    }
    
    public String toString()
    {
        // equalsTo compares strategies through toString, so this name is what it matches on.
        return getName();
    }

    public void initOptions(ExpRun run)
    // copies options from the run's strategy
    {
        // The run's strategy options are copied into this strategy through the native copyStrategy
        // call.
        copyOptions(run.getStrategy()); 
    }
    public void initOptions(Project project, ExpRun run)
    // copies options from the run's strategy
    {
        copyOptions(run.getStrategy());
    }
    public void copyOptions(ExpStrategy strat)
    {
        copyStrategy(strat);
    }
    public String getDisplayName()
    {
        // For a strategy named S1 whose flow prints as F, this gives "S1 (F)".
        return getDisplayName(false);
    }
    
    
    // Strategy interface implementation
    public boolean isUserDefined()
    {
        return xperimenti.ExpStrategy_isUserDefined(m_cPtr);
    }
    public String getDescription()
    // returns description attribute
    {
        return xperimenti.ExpStrategy_getDescription(m_cPtr);
    }
    public void setDescription(String descr)
    // sets description attribute
    {
       xperimenti.ExpStrategy_setDescription(m_cPtr, descr);
    }
    public String getDisplayName(boolean isModified)
    {
        String name = getName();
        // The asterisk marks a modified strategy, so the same example becomes "S1* (F)".
        if (isModified)
            name += "*";
        return name + " (" + getFlow().toString() + ")";
    }

    public Iterator<OptGroup> createOptionsIter()
    {
        FlowStepOptsIter iter = createFlowStepOptionsIter();
        ArrayList<OptGroup> opts = new ArrayList<OptGroup>();
        while (iter.hasNext())
        {
            ExpFlowStepOptions fsopt = iter.next();
            OptGroup ag = fsopt.getAttrs();
            OptGroup og = fsopt.getOptions();
            opts.add(ag);
            opts.add(og);                
        }
        return opts.iterator();
    }
    public void copyStrategy(Strategy strat)
    {
        // The argument is cast to ExpStrategy, so any other Strategy implementation throws
        // ClassCastException here.
        xperimenti.ExpStrategy_copyStrategy(m_cPtr, ((ExpStrategy)strat).getCPtr());
    }
    public boolean differsFrom(Strategy strat)
    {
        return differsFrom(strat, true);
    }
    public boolean differsFrom(Strategy strat, boolean includeOptions)
    {
        // The result comes entirely from the native comparison of the two pointers.
        return xperimenti.ExpStrategy_differsFrom(m_cPtr, ((ExpStrategy)strat).getCPtr());
    }
    public boolean equalsTo(Strategy strat) {
        // This returns false for a null strategy, a null name or a null flow. Otherwise it returns
        // true only when the names match and the flows' equalsTo holds.
        if (strat == null || strat.toString() == null || strat.getFlow() == null) return false;
        // compares by name and flow
        return strat.toString().equals(toString()) && strat.getFlow().equalsTo(getFlow());
    }
}
