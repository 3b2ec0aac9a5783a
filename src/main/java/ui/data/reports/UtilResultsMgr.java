package ui.data.reports;

import ui.data.Floorplan;
import ui.data.common.Wrapper;

/**
 * Wraps the global native results manager for a floorplan. The false flag means the constructor
 * does not own the object it fetches.
 */
public class UtilResultsMgr extends Wrapper {

    /**
     * constructor
     */
    public UtilResultsMgr(Floorplan floorplan) {
        super(utilresultsi.UtilResultsMgr_getGlobal(floorplan.getCPtr()), false);
    }

    /**
     * destructor - be aware this deletes the c++ object!
     */
    public void deleteCObject() {
        utilresultsi.UtilResultsMgr_deleteGlobal();

    }

    /**
     * Returns null when there are no result vectors; callers loop with a null check.
     */
    public UtilResultVectorIter createUtilResultVecIter () {
        long itr = utilresultsi.UtilResultsMgr_createUtilResultVecIter(m_cPtr);
        if (itr != 0) {
            return new UtilResultVectorIter(itr, this);
        }
        return null;
    }

    public UtilResult getUtilResults () {
        return new UtilResult (utilresultsi.UtilResultsMgr_getUtilResults(m_cPtr));
    }

    public String getResult () {
        return utilresultsi.UtilResultsMgr_getResult (m_cPtr);
    }

    public void setResult (String name) {
        utilresultsi.UtilResultsMgr_setResult (m_cPtr, name);
    }

    public boolean deleteUtilResults(String name) {
        return utilresultsi.UtilResultsMgr_deleteUtilResults (m_cPtr, name);
    }

    public void testPopulate (String name) {
        utilresultsi.UtilResultsMgr_testPopulate(m_cPtr, name);
    }

    public void testPrint () {
        utilresultsi.UtilResultsMgr_testPrint (m_cPtr);
    }


    /**
     * Search results for one that has the given name.
     *
     * @param name
     * @return UtilResult object or null if not found
     */
    public UtilResult findResult(String name) {
        // Linear scan over every vector and every result; the first name match wins. An unnamed
        // result matches "utilization_1".
        UtilResultVectorIter vecIter = createUtilResultVecIter();
        while (vecIter != null && vecIter.hasNext()) {
            UtilResultVector resultVector = vecIter.next();
            UtilResultIter itr = resultVector.createIter();
            while (itr != null && itr.hasNext()) {
                UtilResult result = itr.next();

                if (name.equals(result.getName())) {
                    return result;
                }
            }
        }
        return null;
    }


    /**
     * Search results for one that has the given name and return the result
     * that follows it.
     *
     * @param name
     * @return the following UtilResult object or null if the name is not found
     */
    public UtilResult findHierResult(String name) {
        // Returns the entry right after the first match in the same vector. next is called without
        // hasNext, so a match at the end of a vector depends on what the native next returns
        // there.
        UtilResultVectorIter vecIter = createUtilResultVecIter();
        while (vecIter != null && vecIter.hasNext()) {
            UtilResultVector resultVector = vecIter.next();
            UtilResultIter itr = resultVector.createIter();
            while (itr != null && itr.hasNext()) {
                UtilResult result = itr.next();

                if (name.equals(result.getName())) {
                    // The result that follows also advances the iterator, so that entry is never
                    // compared with name.
                    UtilResult hierResult = itr.next();
                    if(hierResult != null) {
                        return hierResult;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Search results for one that has the given name.
     * @param name
     * @return true if the result exists
     */
    public boolean hasResult(String name) {
        // Same scan as findResult. Each call builds new native iterators.
        UtilResultVectorIter vecIter = createUtilResultVecIter();
        while (vecIter != null && vecIter.hasNext()) {
            UtilResultVector resultVector = vecIter.next();
            UtilResultIter itr = resultVector.createIter();
            while (itr != null && itr.hasNext()) {
                UtilResult result = itr.next();

                if (name.equals(result.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries utilization_1, utilization_2 and so on until a name is unused. If 1 and 2 exist, it
     * returns "utilization_3". The floorplan argument is not used.
     */
    public String generateResultsName(Floorplan floorplan) {
        String prefix = "utilization_";
        for (int i = 1;; ++i) {
            String name = prefix + i;

            if (!hasResult(name)) {
                return name;
            }
        }
    }

    /**
     * Returns the protobuf representation of the utilization summary read from the given file.
     *
     * @param dcpFileName Name of the utilization file
     * @return protobuf representation of the utilization data as a string
     */
    public static String getUtilizationSummaryProtobuf(String dcpFileName) {
        // An empty second argument is always passed to the native call.
        return utilresultsi.UtilResultsMgr_getUtilizationProtobuf(dcpFileName, "");
    }
}
