// Stand-in for the outside look and feel's paint state (not served by a registry): a set of state
// bits, the Synth ones (javax.swing.plaf.synth.SynthConstants) plus LOCKED and ACTIVE.
package de.javasoft.plaf.synthetica;

import javax.swing.plaf.synth.SynthConstants;

/** Mutable set of component state bits used by the painters. */
public class SyntheticaState {

    /** One state bit. */
    public enum State {
        HOVER(SynthConstants.MOUSE_OVER), PRESSED(SynthConstants.PRESSED), DISABLED(SynthConstants.DISABLED),
        FOCUSED(SynthConstants.FOCUSED), SELECTED(SynthConstants.SELECTED), DEFAULT(SynthConstants.DEFAULT),
        LOCKED(1 << 12), ACTIVE(1 << 13);

        private final int m_bit;

        State(int bit) {
            m_bit = bit;
        }

        public int toInt() {
            return m_bit;
        }
    }

    private int m_state;

    /** @param state the bits, as Synth's component state */
    public SyntheticaState(int state) {
        m_state = state;
    }

    public int getState() {
        return m_state;
    }

    public void setState(State s) {
        m_state |= s.toInt();
    }

    public void resetState(State s) {
        m_state &= ~s.toInt();
    }

    public boolean isSet(State s) {
        return (m_state & s.toInt()) != 0;
    }
}
