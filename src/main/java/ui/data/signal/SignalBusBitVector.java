package ui.data.signal;

import ui.data.common.Wrapper;

/**
 * Vector of signal bits
 *
 * allows adding signal bits and iterating over them
 */
public class SignalBusBitVector extends Wrapper {

    /**
     * Constructor, creates an empty signal bit vector
     */
    public SignalBusBitVector() {
        // The wrapper owns the new native vector, which is freed in deleteCObject.
        super(signali.new_SigBusBitVector(), true);
    }

    /**
     * Adds a signal bit to this vector
     *
     * @param bit signal bit to add to this vector
     */
    public void add(SignalBusBit bit) {
        // Only the bit's pointer is stored, so the native bit must outlive this vector's use of
        // it.
        signali.SigBusBitVector_push_back(m_cPtr, bit.getCPtr());
    }

    @Override
    public void deleteCObject() {
        signali.delete_SigBusBitVector(m_cPtr);
    }

    /**
     * Create an iterator over this vector. The vector should not be
     * modified as long as any iterators are in use.
     *
     * @return an iterator over this vector.
     */
    public SignalBusBitIter createIter() {
        long iptr = signali.SigBusBitVector_createIter(m_cPtr);
        // The iterator is not tied to this vector's lifetime, so the vector must stay alive and
        // unchanged while it is in use.
        return new SignalBusBitIter(iptr);
    }

    /**
     * @return the number of elements in this vector.
     */
    public int size() {
        return signali.SigBusBitVector_size(m_cPtr);
    }
}
