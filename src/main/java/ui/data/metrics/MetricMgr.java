package ui.data.metrics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.dbcontext.DBContext;
import ui.data.place.PlaceApi;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HLongTask;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;

/**
 * Process-wide cache of generated metric results for each floorplan. It refreshes stale results on
 * floorplan events and drops them on netlist, design and project events.
 */
public class MetricMgr extends ThinWrapper implements HEventListener, HTclEventListener
{
    private java.util.HashMap<Floorplan, ArrayList<MetricResults>> m_resultsMap =
    	new java.util.HashMap<Floorplan, ArrayList<MetricResults>>();
    private HEventMgr m_eventMgr;
    private HashMap<MetricSpec, MetricSpec> m_specMap;
    private ArrayList<MetricSpec> m_specList;

    private MetricMgr() 
    {
        // Wraps the single global native manager and does not own it.
        super(metmapsi.MetricMgr_getGlobal());
        
        UserPreferences prefs = UserPreferences.sharedInstance();
        
        m_eventMgr = new HEventMgr();
        
        // Build the map of non-duplicate specs
        m_specMap = new HashMap<MetricSpec, MetricSpec>();
        m_specList = new ArrayList<MetricSpec>();
        // Equal specs map to the first instance that was loaded, which getOneTrueSpec returns. The
        // list keeps every spec in iteration order, duplicates included. A null iterator here
        // would throw.
        MetricSpecIter iter = createMMSpecIter();
        while(iter.hasNext())
        {
            MetricSpec spec = iter.next();
            spec.loadPreferences(prefs);
            m_specMap.put(spec, spec);
            m_specList.add(spec);
        }
    }

    private static MetricMgr ms_metricMgr;

    /**
     * Lazily created under the class lock, so concurrent first calls build only one manager.
     */
    public static synchronized MetricMgr sharedInstance()
    {
        if(ms_metricMgr == null)
        {
            ms_metricMgr = new MetricMgr();
        }
        return ms_metricMgr;
    }
    
    private MetricSpecIter createMMSpecIter()
    {
        long ptr = metmapsi.MetricMgr_createMMSpecIter(m_cPtr);
        if(ptr == 0)
            return null;
        return new MetricSpecIter(ptr, null);
    }

    /**
     * Generates the metric data for the given results and initializes them.
     *
     * @param results The model with the spec filled in
     * @param status Status of the running task
     * @param placeApi Placement API used to initialize the results
     */
    public void genMetricMap(MetricResults results, TaskStatus status, PlaceApi placeApi)
    {
        // The native call fills results in place; init must follow it so the model sees the new
        // data points.
        metmapsi.MetricMgr_genMetricMap(m_cPtr, results.getCPtr(), status.getCPtr());
        
        // The model needs to know about the view objects and refresh itself accordingly
        results.init(placeApi);
    }

    public Iterator<MetricSpec> createSpecIter(Floorplan fp)
    {
        MetricSpecVec vec = new MetricSpecVec();
        DBContext ctx = new DBContext(fp, null);
        metmapsi.MetricMgr_getRelevantMMSpecs(m_cPtr, ctx.getCPtr(), vec.getCPtr());
        ArrayList<MetricSpec> arr = new ArrayList<MetricSpec>();
        MetricSpecIter iter = vec.createIter();
        while(iter.hasNext())
        {
            // A spec the map does not know becomes null in the returned iterator.
            arr.add(getOneTrueSpec(iter.next()));
        }
        return arr.iterator();
    }
    
    /**
     * Ensure that for equal but non-identical copies of a spec, we return a reference
     * to a common copy of that spec.
     * @param spec Spec to look up
     * @return A common copy of that spec, or null if it is not known.
     */
    public MetricSpec getOneTrueSpec(MetricSpec spec)
    {
        return m_specMap.get(spec);
    }

    public MetricResults getOrCreateResults(Floorplan f, MetricSpec spec, TaskStatus status, PlaceApi placeApi)
    {
        ArrayList<MetricResults> resultsList = m_resultsMap.get(f);
        // Listeners are registered only once per floorplan, on first use. After cleanup removes
        // the map entry, the next call registers them again.
        if(resultsList == null)
        {
            resultsList = new ArrayList<MetricResults>();
            m_resultsMap.put(f, resultsList);
            
            // Add listeners the first time we deal with a floorplan.
            f.addEventListener(this);
            
            // Add listeners to clean up the results when the design is updated or closed
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.NETLIST_UPDATE, f.getProject(), this);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.DESIGN_REFRESH, f.getProject(), this);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.DESIGN_CLOSE, f.getProject(), this);
            
            // Listen project close events
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_CLOSE, null, this);
        }

        // Group all the metric results for a floorplan into a list and treat them
        // as "unique" items as per the spec's equals method
        for (MetricResults r : resultsList)
        {
            // Matching uses equals, not identity, so an equal copy of a spec finds the existing
            // results.
            if (r.getSpec().equals(spec))
                return r;
        }

        // If results weren't found, create a model with the spec filled in.
        DBContext ctx = f.getDBContext();
        MetricResults r = new MetricResults(spec, f, ctx);
        genMetricMap(r, status, placeApi);
        
        // Special case: if the count is zero, don't keep this model around. Cleanup immediately.
        if(r.dpCount() == 0)
        {
            r.cleanup();
            return null;
        }
        else
        {
            resultsList.add(r);
            return r;
        }
    }


    public void handleTclEvent(HTclEvent event)
    {
        RDITclEventType eventType = (RDITclEventType)event.getType();
        {
            switch (eventType)
            {
                case NETLIST_UPDATE:
                {
                    // Cleanup runs before the update, while the native objects the results refer
                    // to still exist.
                    if (event.isBefore())
                        cleanupProject(event.getKey());

                    break;
                }
                case DESIGN_REFRESH:
                case DESIGN_CLOSE:
                {
                    if (event.isBefore())
                        cleanupDesign(event.getDataCPtr());
                        
                    break;
                }
                case PROJECT_CLOSE:
                {
                    if(event.isBefore())
                    {
                        cleanupProject(event.getDataCPtr());
                        
                        // No longer listening to this project
                        HTclEventBroker.sharedInstance().removeListenerForKey(event.getDataCPtr(), this);
                    }
                    break;
                }
                default:
                    break;
            }

        }
    }

    public MetricResults getResults(Floorplan f, MetricSpec results)
    {
    	ArrayList<MetricResults> resultsList = m_resultsMap.get(f);
    	if (resultsList == null)  return null;
    	for (MetricResults r : resultsList)
        {
            if (r.getSpec().equals(results))  return r;
        }
        return null;
    }
    
    /**
     * Frees the native side of each result and then forgets the floorplan.
     */
    private void cleanup(Floorplan f)
    {
        ArrayList<MetricResults> list = m_resultsMap.get(f);
        if(list != null)
        {
            for(MetricResults r : list)
            {
                r.cleanup();
            }
            m_resultsMap.remove(f);
        }
    }

    private void cleanupProject(long projectCPtr)
    {
        // Iterates over a copy because cleanup removes keys, which would break iteration over
        // keySet itself.
        Collection<Floorplan> fps = m_resultsMap.keySet();
        ArrayList<Floorplan> arr = new ArrayList<Floorplan>();
        arr.addAll(fps);

        for (Floorplan f : arr)
        {
            if (f.getProject().getCPtr() == projectCPtr)
            {
                cleanup(f);
            }
        }
    }

    private void cleanupDesign(long designCPtr)
    {
        Collection<Floorplan> fps = m_resultsMap.keySet();
        // Iterates the live key set; this is safe only because the loop breaks right after the
        // removal.
        for (Floorplan f : fps)
        {
            if (f.getDesign().getCPtr() == designCPtr)
            {
                cleanup(f);
                break;
            }
        }
    }

    public void addEventListener(HEventListener l)
    {
        m_eventMgr.addListener(l);
    }

    public void removeEventListener(HEventListener l)
    {
        m_eventMgr.removeListener(l);

    }

    public void fireEvent(HEvent event)
    {
        m_eventMgr.fireEvent(event);
    }

    /**************************************************************************
     * Recalculate stale metric data after a floorplan event
     */
    public void handleEvent(HEvent event)
    {
        // Ignore events fired by ourselves
        if (event.getSource() == this)  return;

        if (event.isAfter())
        {
            // Define a task that would refresh the metric data
            GenMetricsTask task = new GenMetricsTask();

            // If a long task is already running, run this one directly in the current thread
            if(HSystem.isLongTaskRunning())
            {
                // Running inline avoids opening a second long task; failures are silently dropped.
                try {
                    task.runTask();
                    task.endTask(0);
                } catch(CommandFailedException e) {}
            }
            else
            {
                ProgressDialog dlg = new ProgressDialog(task);
                dlg.startLongTask();
            }
        }
    }

    /*************************************************************
     * Iterate through all the floorplans with results, and
     * for each, iterate through all the results associated with
     * a floorplan, and calc the new metrics
     */
    private class GenMetricsTask extends HLongTask
    {
        /**
         * Events are collected per floorplan and fired only in endTask, after all regeneration has
         * finished.
         */
        private HashMap<Floorplan, ArrayList<HEvent>> m_events = new HashMap<Floorplan, ArrayList<HEvent>>();

        public String getTaskTitle() { return "Metrics"; }
        public String getTaskInitialMessage() { return "Calculating metric data..."; }

        public boolean canCancelTask() { return false; }
        public void runTask() throws CommandFailedException
        {
            for (Floorplan f : m_resultsMap.keySet())
            {
                ArrayList<MetricResults> list = m_resultsMap.get(f);

                // Store the events and fire them from endTask rather than from within this task
                ArrayList<HEvent> events = new ArrayList<HEvent>();
                m_events.put(f, events);

                for (MetricResults r : list)
                {
                    // Skip non-stale results
                    if (!r.isStale())  continue;
                    
                    // Read before regenerating, since genMetricMap may clear the stale state.
                    // Event 130 means the data points changed and 131 means only the display
                    // changed.
                    boolean dataStale = r.dataStale();

                    synchronized(r)
                    {
                        genMetricMap(r, new TaskStatus("Calculating metric data..."), f.getPlaceApi());
                        
                        // Keep track of the type of event fired depending on whether we refreshed the DataPoints
                        if(dataStale)
                            events.add(new HEvent(130, this, r.getSpec()));
                        else
                            events.add(new HEvent(131, this, r.getSpec()));
                    }
                }
            }
        }
        public void endTask(int state)
        {
            for (Floorplan f : m_events.keySet())
            {
                ArrayList<HEvent> events = m_events.get(f);
                for (HEvent e : events)
                {
                    f.fireEvent(e);
                }
            }
        }
        
        public boolean isIndeterminate() { return true; }
        
        public boolean showProgressBarImmediately() { return false; }
    }
    
    /**
     * Nothing is regenerated if a long task is already running.
     */
    public void notifySpecChanged(MetricSpec spec)
    {
        // Check if a task is already running, display error
        if(!HSystem.checkLongTaskRunning(HSystem.getActiveTopLevelWindow()))
        {
            new ProgressDialog(new SpecChanged(spec)).startLongTask();
        }
    }
    
    /**
     * Regenerates, in the current thread, the metric data of all results whose
     * spec has the same name as the given spec.
     */
    public void specUpdate(MetricSpec spec) {
       
       for (Floorplan f : m_resultsMap.keySet())
       {     
          for (MetricResults result : m_resultsMap.get(f))
             {
                 if (result.getSpec().getName().equalsIgnoreCase(spec.getName()))
                 {
                     genMetricMap(result, new TaskStatus("Calculating metric data..."), f.getPlaceApi());
                     
                     // Once the data has been refreshed, fire the event for other listeners
                     SwingUtilities.invokeLater(new Runnable()
                     {
                         public void run()
                         {
                             // Inside the Runnable, this is the Runnable itself, not the manager,
                             // so the event's source is not this manager and handleEvent will not
                             // skip it.
                             HEvent event = new HEvent(130, this, spec);
                             fireEvent(event);
                         }
                     });
                 }
             } 
           
       }
     

       
    }
    
    /**
     * Simple task to perform for single spec updates
     */
    private class SpecChanged extends HLongTask
    {
        private MetricSpec m_spec;
        
        public SpecChanged(MetricSpec spec)
        {
            m_spec = spec;
        }
        
        public String getTaskTitle() { return "Metrics"; }
        public String getTaskInitialMessage() { return "Calculating metric data..."; }

        public boolean canCancelTask() { return false; }
        public void runTask() throws CommandFailedException
        {
            for (Floorplan f : m_resultsMap.keySet())
            {
                
                for (MetricResults result : m_resultsMap.get(f))
                {
                    if (result.getSpec().getName().equalsIgnoreCase(m_spec.getName()))
                    {
                        genMetricMap(result, new TaskStatus("Calculating metric data..."), f.getPlaceApi());
                        
                        // Once the data has been refreshed, fire the event for other listeners
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                // The event is posted to the Swing thread after data generation on
                                // the task thread.
                                HEvent event = new HEvent(130, this, m_spec);
                                MetricMgr.this.fireEvent(event);
                            }
                        });
                    }
                }
            }
        }
               
        public void endTask(int state) {}
        public boolean isIndeterminate() { return true; }
        public boolean showProgressBarImmediately() { return false; }
    }

    /******************************************************************************
     * Flushes all the results for this floorplan.
     */
    public void deleteAllResults(Floorplan f)
    {
        m_resultsMap.remove(f);
    }

    /****************************************************************
     * Delete the results from a floorplan that correspond to 'spec'
     */
    public void deleteResults(Floorplan f, MetricSpec spec)
    {
        MetricResults r = getResults(f, spec);
        if (r == null) return;
        ArrayList<MetricResults> resultsList = m_resultsMap.get(f);
        // Removes the result from the cache without freeing its native data.
        resultsList.remove(r);
    }

}
