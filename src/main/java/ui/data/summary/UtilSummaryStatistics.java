/*
 * Holds an available amount, a total and a percent as floats. The percent is stored as passed in,
 * not computed from the other two.
 */
package ui.data.summary;

public class UtilSummaryStatistics {
    private float m_available;
    private float m_total;
    private float m_percent;

    public UtilSummaryStatistics(float available, float total, float percent){
        m_available = available;
        m_total = total;
        m_percent = percent;
    }

    public float getAvailable(){
        return m_available;
    }

    public float getTotal(){
        return m_total;
    }

    public float getPercent(){
        return m_percent;
    }
}
