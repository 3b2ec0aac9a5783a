/*
 * Holds one float metric value and its annotation string together with the Selectable object it
 * was measured for; the constructor sets all three fields and nothing changes them afterwards.
 */
package ui.data.metrics;

import ui.data.Selectable;

/**
 * Structure to store metric data for a single Selectable object.
 */
public class MetricData
{
    private float m_value;
    private String m_anno;
    private Selectable m_obj;

    public MetricData(float val, String anno, Selectable obj)
    {
        m_value = val;
        m_anno = anno;
        m_obj = obj;
    }

    public float getValue()
    {
        return m_value;
    }

    public String getAnnotation()
    {
        return m_anno;
    }

    public Selectable getSelectable()
    {
        return m_obj;
    }
}
