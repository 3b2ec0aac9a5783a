package ui.data.design;

import ui.data.common.GuardedIterWrapper;
import ui.data.common.Wrapper;

// File Contents
// Class: SrcFileIter
// This class represents a wrapper around the SrcFileIter
// class in the C++ layer.

/******************************************************
 * class SrcFileIter 
*******************************************************/
public class SrcFileIter extends GuardedIterWrapper< SrcFile > {

    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    //                             Constructors                              //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

    /**
    * Constructs a SrcFileIter instance.
    *
    *
    * @param cPtr Pointer to underlying C++ object instance.
    * @param owner the wrapper owning the iterated collection.
    */
    public SrcFileIter(long cPtr, Wrapper owner) {
        // The owner is kept with the iterator by the guarded base, so the iterated collection
        // belongs to that wrapper.
        super( cPtr, owner);
    }



    ///////////////////////////////////////////////////////////////////////////
    //                                                                       //
    //                              Methods                                  //
    //                                                                       //
    ///////////////////////////////////////////////////////////////////////////

    /** NATIVE */
    public void deleteCObject() {
        // Frees the native iterator; the SrcFile objects it returned are wrapped separately.
        dai.delete_SrcFileIter(m_cPtr);
    }

    /** NATIVE */
    public boolean hasNext() {
        return dai.SrcFileIter_hasNext(m_cPtr);
    }

    /** NATIVE */
    public SrcFile next() {
        // Each call advances the native iterator, so call hasNext first; every call returns a new
        // wrapper, even for the same file.
        long cPtr = dai.SrcFileIter_next(m_cPtr);
        return new SrcFile(cPtr);
    }

}
