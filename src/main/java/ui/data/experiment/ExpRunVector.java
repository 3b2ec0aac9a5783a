/*
 * Owns a native vector of runs. It is created empty through xperimenti, filled by pushBack with
 * each run's pointer and read back through an ExpRunIter. size() and getRuns() both walk a new
 * iterator, so each call takes time linear in the number of runs.
 */
package ui.data.experiment;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;

public class ExpRunVector extends Wrapper
{
    //---------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------

    public ExpRunVector()
    {
        super(xperimenti.new_ExpRunVector(), true);
    }

    public ExpRunVector(Collection<ExpRun> runs)
    {
        // Runs are appended in the collection's iteration order.
        this();
        for (ExpRun run : runs)
        {
            pushBack(run);
        }
    }

    public void deleteCObject()
    {
        xperimenti.delete_ExpRunVector(m_cPtr);
    }

    public int size()
    {
        // Size is counted by walking this vector's own run iterator.
        int count = 0;
        ExpRunIter iter = createIter();
        if (iter != null)
        {
            while (iter.hasNext())
            {
                iter.next();
                count++;
            }
        }
        return count;
    }

    public ExpRunIter createIter()
    {
        // A zero pointer from the native side comes back as null.
        long cPtr = xperimenti.ExpRunVector_createIter(m_cPtr);
        if (cPtr == 0) return null;
        return new ExpRunIter(cPtr, this);
    }

    /**
     * Copies the runs into a new list in iteration order; later pushBack calls do not change a
     * list already returned.
     */
    public ArrayList<ExpRun> getRuns()
    {
        ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
        ExpRunIter iter = createIter();

        while (iter.hasNext())
        {
            runs.add(iter.next());
        }

        return runs;
    }

    public void pushBack(ExpRun run)
    {
        // Only the run's native pointer is passed to the vector.
        xperimenti.ExpRunVector_push_back(m_cPtr, run.getCPtr());
    }
}
