/*
 * Java handle on a native vector of terminals with conversions to and from Java lists.
 * Constructors allocate a vector and push terminals taken directly or from each Signal's
 * getTerminal, and the readers walk a TerminalIter to build terminal lists, signal lists or a
 * printable string. The long constructor adopts an existing pointer with the Wrapper flag false.
 */
package ui.data.netlist.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.Netlist;
import ui.data.common.Wrapper;
import ui.data.netlist.Terminal;
import ui.data.netlist.lhier;
import ui.data.signal.Signal;

public class TerminalVector extends Wrapper
{
    public TerminalVector(){
        super(lhier.new_TerminalVector(), true);
    }
    
    public TerminalVector(long cPtr){
        super(cPtr, false);
    }
    
    public TerminalVector(Terminal terminal) {
        this();
        pushBack(terminal);
    }
    
    /**
     * Each port contributes the Terminal returned by getTerminal, in the collection's iteration
     * order.
     */
    public TerminalVector(final Collection<Signal> ports) {
        this();
        for (final Signal port: ports)
            pushBack(port.getTerminal());
    }
    
    /**
     * Both collection constructors erase to a Collection parameter, so this one takes an extra
     * boolean to get a distinct signature.
     */
    public TerminalVector(final Collection<Terminal> ports, boolean dummy) {
        this();
        for (final Terminal terminal: ports)
            pushBack(terminal);
    }


    @Override
    public void deleteCObject(){
        lhier.delete_TerminalVector(m_cPtr);
    }
    
    public int size(){
        return lhier.TerminalVector_size(m_cPtr);
    }
    
    public boolean isEmpty(){
        return (size() == 0);
    }
    
    public TerminalIter createIter(){
        long cPtr = lhier.TerminalVector_createIter(m_cPtr);
        if (cPtr == 0)
            return null;
        return new TerminalIter(cPtr, this);
    }
    
    public void pushBack(Terminal terminal) {
        lhier.TerminalVector_push_back(m_cPtr, terminal.getCPtr());    
    }

    public ArrayList<Terminal> getAllTerminals() {
        // The list is presized to size() and filled by walking the iterator until hasNext is
        // false.
        final ArrayList<Terminal> terms = new ArrayList<Terminal>(size());
        final TerminalIter i = createIter();
        while(i.hasNext()) {
            terms.add(i.next());
        }
        return terms;
    }

    public List<Signal> getAllSignals(final Netlist netlist) {
        final List<Signal> signals = new ArrayList<Signal>(size());
        final TerminalIter i = createIter();
        while(i.hasNext()) {
            // Null results from getSignal are left out, so the list may be shorter than size().
            final Signal s = i.next().getSignal(netlist);
            if (s != null)
                signals.add(s);
        }
        return signals;
    }
    
    @Override
    public String toString() {
        final StringBuilder str = new StringBuilder(1024);
        final TerminalIter i = createIter();
        while(i.hasNext()) {
            str.append(i.next());
            str.append(", ");
        }
        // Removes the trailing comma and space; for terminals A and B the result reads sz=2 [A,
        // B], and an empty vector gives sz=0 [].
        if (str.length() > 0)
            str.delete(str.length()-2, str.length());
        return "sz=" + size() + " [" + str.toString() + "]";
    }
}
