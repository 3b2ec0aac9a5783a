/*
 * Java handle on a native vector of instance terminals, either adopted from an existing pointer or
 * allocated through lhier.new_InstTermVector and filled from a Java collection. Terminals enter
 * with pushBack, which stores only their native pointers, and leave through createIter or
 * getAllInstTerms, which walks the iterator into an ArrayList. deleteCObject releases the native
 * vector and zeroes m_cPtr.
 */
package ui.data.netlist.collection;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.common.Wrapper;
import ui.data.netlist.InstTerm;
import ui.data.netlist.lhier;
import ui.utils.collection.HCollectionUtils;

public class InstTermVector extends Wrapper
{
    public InstTermVector(long cPtr) {
        super(cPtr, false);
    }
    public InstTermVector(long cPtr, boolean cMemOwn) {
        super(cPtr, cMemOwn);
    }
    public InstTermVector(){
        super(lhier.new_InstTermVector(), true);
    }
    
    public InstTermVector(final Collection<InstTerm> instTerms){
        super(lhier.new_InstTermVector(), true);
        // An input that HCollectionUtils.isValid rejects leaves the freshly allocated vector empty
        // rather than failing.
        if (!HCollectionUtils.isValid(instTerms))
            return;
        
        for (final InstTerm instTerm: instTerms)
            pushBack(instTerm);
    }
    
    @Override
    public void deleteCObject(){
        lhier.delete_InstTermVector(m_cPtr);
        m_cPtr = 0;
    }

    public InstTermIter createIter(){
        long cPtr = lhier.InstTermVector_createIter(m_cPtr);
        return new InstTermIter(cPtr, this);
    }
    
    public int size(){
        return lhier.InstTermVector_size(m_cPtr);
    }
    
    public boolean isEmpty(){
        return (size() == 0);
    }
    
    public void pushBack(InstTerm pin){
        lhier.InstTermVector_push_back(m_cPtr, pin.getCPtr());
    }
    
    public void clear() {
        lhier.InstTermVector_clear(m_cPtr);
    }

    /**
     * Returns null, not an empty vector, when instTerms is empty; a null collection throws at the
     * isEmpty call.
     */
    public static InstTermVector createVector(Collection<InstTerm> instTerms) {
        if (instTerms.isEmpty())
            return null;
        
        InstTermVector vec = new InstTermVector();
        for (InstTerm instTerm: instTerms)
            vec.pushBack(instTerm);
        return vec;
    }

    public ArrayList<InstTerm> getAllInstTerms() {
        InstTermIter iter = createIter();
        if (iter == null)
            return new ArrayList<InstTerm>();
        // Starts at capacity 1 and grows as needed; null entries from the iterator are skipped, so
        // the list can be shorter than size().
        final ArrayList<InstTerm> instTermsA = new ArrayList<InstTerm>(1);
        while (iter.hasNext()) {
            final InstTerm instTerm = iter.next();
            if (instTerm == null)
                continue;
            instTermsA.add(instTerm);
        }
        return instTermsA;
    }
    

}
