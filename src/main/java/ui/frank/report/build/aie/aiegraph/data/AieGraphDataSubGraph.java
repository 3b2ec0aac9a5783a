/*
 * Groups the graph data by subgraph, walking the compiler solution's graph hierarchy to make one
 * group per graph instance, nested in its parent's group, holding that graph's leaf instances and
 * their buffers.
 */
package ui.frank.report.build.aie.aiegraph.data;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;

import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieGraphInstance;
import ui.frank.report.build.aie.aiegraph.model.AieGraphSubGroup;

public class AieGraphDataSubGraph extends AieGraphData
{
    private HashMap<AieGraphInstance, AieGraphSubGroup> m_mapGraph;
    public AieGraphDataSubGraph(AieCompilerSolution compilerSolution) {
        super(compilerSolution);
    }

    /**
     * Runs from the superclass constructor before this class's constructor body, so the map must
     * be created here, ahead of super.init, which fills it.
     */
    protected void init()
    {
        // groups
        m_mapGraph = new HashMap<>();

        super.init();
    }

    protected void initGraphInstances()
    {
        // Build nodes
        Deque<AieGraphInstance> toVisit = new ArrayDeque<>();
        toVisit.addAll(getCompileSol().getRootGraph().getChildren());
        // pop takes from the head and addAll appends at the tail, so the walk is breadth-first and
        // each parent group is mapped before its children look it up.
        while(toVisit.size() > 0) {
            AieGraphInstance graph = toVisit.pop();
            toVisit.addAll(graph.getChildren());
            AieGraphSubGroup groupNode = new AieGraphSubGroup(graph);
            // Children of the root graph find no mapped parent and stay top-level.
            AieGraphSubGroup parent = (m_mapGraph.isEmpty()) ? null : m_mapGraph.get(graph.getParent());
            if (parent != null)
                parent.addChild(groupNode);
            m_mapGraph.put(graph,  groupNode);

            // init the rest of instances
            initInstances(groupNode, graph.getLeafInstances());
        }
    }

    public Collection<AieGraphSubGroup> getSubGraphGroups() {return m_mapGraph.values();}

    public boolean canFold() { return true; }

    // Debug Name
    public String getDebugName()
    {
        return "Subgraph Grouping";
    }

    public void cleanup()
    {
        if(m_mapGraph != null) {
            for(AieGraphSubGroup node: m_mapGraph.values())
            {
                node.removeAllChildren();
                node.removeAll();
            }
            m_mapGraph.clear();
        }
        m_mapGraph = null;
    }
}
