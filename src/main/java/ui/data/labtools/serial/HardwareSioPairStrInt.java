/*
 * Holds one native pair of a string and an int, with getters and setters that read and write the
 * two halves straight through the native handle.
 */
package ui.data.labtools.serial;

import ui.data.common.Wrapper;
import ui.data.labtools.ltsiodatai;

public class HardwareSioPairStrInt extends Wrapper {

    public HardwareSioPairStrInt() {
        super(ltsiodatai.new_HWSioPairStrInt(), true);
    }

    public HardwareSioPairStrInt(long cPointer) {
        // Unlike the vector classes, adopting an existing pointer still passes true as the second
        // argument.
        super(cPointer, true);
    }

    @Override
    public void deleteCObject() {
        // Frees the native pair.
        ltsiodatai.delete_HWSioPairStrInt(m_cPtr);
    }

    public String getFirst() {
        return ltsiodatai.get_HWSioPairStrInt_first(m_cPtr);
    }

    public void setFirst(String v) {
        ltsiodatai.set_HWSioPairStrInt_first(m_cPtr, v);
    }

    public int getSecond() {
        return ltsiodatai.get_HWSioPairStrInt_second(m_cPtr);
    }

    public void setSecond(int s) {
        ltsiodatai.set_HWSioPairStrInt_second(m_cPtr, s);
    }
}
