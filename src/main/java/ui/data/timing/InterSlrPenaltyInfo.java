/*
 * Exposes a C-side inter-SLR penalty record held in m_cPtr: its equation text, its breakout as a
 * BreakoutItemVector, and whether it counts as a simple penalty.
 */
package ui.data.timing;

import ui.data.common.ThinWrapper;

public class InterSlrPenaltyInfo extends ThinWrapper {

    public InterSlrPenaltyInfo(long cPointer) {
        super(cPointer);
    }

    public String getEquation() {
        return timingi.InterSlrPenaltyInfo_equation(m_cPtr);
    }

    public BreakoutItemVector breakout() {
        return new BreakoutItemVector(timingi.InterSlrPenaltyInfo_breakout(m_cPtr));
    }

    public boolean simplePenalty() {
        return timingi.InterSlrPenaltyInfo_isSimplePenalty(m_cPtr);
    }
}
