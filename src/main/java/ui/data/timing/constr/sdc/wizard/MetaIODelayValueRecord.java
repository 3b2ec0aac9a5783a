package ui.data.timing.constr.sdc.wizard;

/**
 * One named delay value of an I/O delay constraint of the wizard (for example "tco_max"), with
 * its unit and a description of what it measures. The value is null until the user enters it.
 */
public class MetaIODelayValueRecord {

    /**
     * The no-argument constructor leaves every field null, including the name that addValueRecord
     * matches on.
     */
    private String m_delayName;
    /**
     * The value is a boxed Float, so a value that has not been entered stays null and is distinct
     * from 0.
     */
    private Float  m_delayValue;
    private String m_delayUnit;
    private String m_delayAnnotation;

    public MetaIODelayValueRecord() {
    }

    public MetaIODelayValueRecord(String delayName, Float delayValue, String delayUnit, String delayAnnotation) {
        m_delayName = delayName;
        m_delayValue = delayValue;
        m_delayUnit = delayUnit;
        m_delayAnnotation = delayAnnotation;
    }

    public String getDelayName() { return m_delayName; }
    public void setDelayName(String delayName) { m_delayName = delayName; }

    public Float getDelayValue() { return m_delayValue; }
    public void setDelayValue(Float delayValue) { m_delayValue = delayValue; }

    public String getDelayUnit() { return m_delayUnit; }
    public void setDelayUnit(String delayUnit) { m_delayUnit = delayUnit; }

    public String getDelayAnnotation() { return m_delayAnnotation; }
    public void setDelayAnnotation(String delayAnnotation) { m_delayAnnotation = delayAnnotation; }
}
