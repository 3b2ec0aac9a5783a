/*
 * Keeps a rolling history of timestamped readings for each registered sysmon sensor and pushes new
 * points to the charts listening on that sensor. The manager maps each sensor to an inner SensorDB
 * that owns its point list, its listeners and a read/write lock. Each addPoints call polls every
 * SensorDB, which may first convert its stored temperatures to the current unit and then appends
 * the sensor's current value. The temperature unit and axis label are manager state shared by all
 * SensorDBs, and each temperature reading refreshes them from the sysmon object.
 */
package ui.data.labtools.sysmon;

import com.jidesoft.chart.model.ChartPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ui.utils.Strings;
import ui.views.labtools.sysmon.SysMonUtils;

/**
 * The manager to handle plot points for certain amount of sysmon sensors chart.
 *
 */
public class SysMonPlotManager
{
    /**
     * Source of the temperature sensor whose unit drives the temperature axis; it must be non-null
     * whenever a temperature SensorDB adds a point.
     */
    private HardwareSysMon                      m_sysmon;

    /* Maximum number of points kept in a SensorDB */

    public static final int                     MAX_POINT_COUNT = 1200;

    /* Mapping from HardwareSysMonSensor to its points database */
    private Map<HardwareSysMonSensor, SensorDB> m_dbPoints;

    public static final String                  X_AXIS_LABEL2   = "Time (HH:MM)";

    public static final String                  X_AXIS_LABEL3   = "Time (HH:MM:SS)";

    /**
     * Unit codes compared in convertAllPoints; the value in m_temperatureType and in each
     * SensorDB's stored unit is always one of these three.
     */
    public static final char                    TEMP_TYPE_C     = 'C';
    public static final char                    TEMP_TYPE_F     = 'F';
    public static final char                    TEMP_TYPE_K     = 'K';

    public static final String                  Y_AXIS_LABEL_C  = "Temperature ("
                                                                        + HardwareSysMonSensor.DEGREE_C
                                                                        + ")";
    public static final String                  Y_AXIS_LABEL_F  = "Temperature ("
                                                                        + HardwareSysMonSensor.DEGREE_F
                                                                        + ")";
    public static final String                  Y_AXIS_LABEL_K  = "Temperature ("
                                                                        + HardwareSysMonSensor.DEGREE_K
                                                                        + ")";

    /**
     * Unit of the latest sensor reading; each SensorDB converts its points to it in addPoint.
     */
    protected char                              m_temperatureType    = TEMP_TYPE_C;

    /**
     * Kept in step with m_temperatureType by updateTemperatureAxisLabel, so the label always names
     * the unit the points are being converted to.
     */
    private String                              m_tempAxisLabel = Y_AXIS_LABEL_C;

    private long                                m_minTime       = System.currentTimeMillis();

    /**
     * Starts with no sensors; points are only collected for sensors registered through addSensor
     * or addListener.
     */
    public SysMonPlotManager(HardwareSysMon sysmon)
    {
        m_sysmon = sysmon;
        m_dbPoints = new HashMap<HardwareSysMonSensor, SensorDB>();
    }

    /**
     * Setting null drops every SensorDB and its points, because updateTemperatureAxisLabel cannot
     * run without a sysmon; a non-null value keeps existing histories.
     */
    public void setSysMon(HardwareSysMon sysMon)
    {
        m_sysmon = sysMon;
        if (null == m_sysmon)
            m_dbPoints.clear();
    }

    /**
     * A new SensorDB takes one reading at once through its constructor, so a freshly registered
     * sensor may already have a point. A known sensor just gains the listener, and duplicates are
     * ignored.
     */
    public void addSensor(HardwareSysMonSensor sensor, SysMonChartUpdateListener l)
    {
        SensorDB db = m_dbPoints.get(sensor);
        if (null == db)
        {
            db = new SensorDB(sensor, l);
            m_dbPoints.put(sensor, db);
        }
        else
        {
            db.addListener(l);
        }
    }

    /**
     * Returns null both for an unknown or null sensor and for a sensor with no points yet, so
     * callers must treat null as empty.
     */
    public Collection<ChartPoint> getAllPoints(HardwareSysMonSensor sensor)
    {
        if (sensor != null)
        {
            SensorDB db = m_dbPoints.get(sensor);
            if (null != db)
            {
                return db.getPoints();
            }
        }
        return null;
    }

    /**
     * Gives the timestamp of the oldest point still kept. Once a history exceeds MAX_POINT_COUNT,
     * this moves forward with each new point, and it is 0 when there is nothing to report.
     */
    public long getMinTime(HardwareSysMonSensor sensor)
    {
        if (sensor != null)
        {
            SensorDB db = m_dbPoints.get(sensor);
            if (null != db)
            {
                ChartPoint p = db.getFirstPoint();
                if (null != p)
                {
                    // X positions are the millisecond times stored by addPoint, so the cast back
                    // to long loses nothing for current dates.
                    long l = (long) p.getX().position();
                    return l;
                }
            }
        }
        return 0;
    }

    /**
     * Same as addSensor, so adding a listener for an unregistered sensor also starts recording it.
     */
    public void addListener(HardwareSysMonSensor sensor, SysMonChartUpdateListener l)
    {
        addSensor(sensor, l);
    }

    public void removeListener(HardwareSysMonSensor sensor, SysMonChartUpdateListener l)
    {
        removeListener(sensor, l, false);
    }

    /**
     * With bSkipRemove true, the SensorDB and its history stay in the map even when its last
     * listener leaves. Points keep being added, and a chart added later sees the old data.
     */
    public void removeListener(HardwareSysMonSensor sensor, SysMonChartUpdateListener l,
                               boolean bSkipRemove)
    {
        SensorDB db = m_dbPoints.get(sensor);
        if (null != db)
        {
            db.removeListener(l);
            // Removal waits until no listeners remain; for example, with two charts on one sensor,
            // the first removal keeps the database and the second deletes it.
            if ((0 == db.getCount()) && (false == bSkipRemove))
            {
                m_dbPoints.remove(sensor);
            }
        }
    }

    /**
     * Only the listeners go; every SensorDB stays registered and keeps collecting points on each
     * addPoints call.
     */
    public void removeAllListeners()
    {
        for (Map.Entry<HardwareSysMonSensor, SensorDB> e : m_dbPoints.entrySet())
        {
            SensorDB db = e.getValue();
            db.removeAllListeners();
        }
    }
    
    public String getTemperatureAxisLabel()
    {
        // Hands out a new String built from the current label.
        return new StringBuilder().append(m_tempAxisLabel).toString();
    }
    
    /**
     * Needs a non-null sysmon with a temperature sensor. Sets m_temperatureType and the axis
     * label to the sensor's unit; any unit that is neither Celsius nor Fahrenheit is taken as
     * Kelvin.
     */
    public void updateTemperatureAxisLabel()
    {
        // Fails with an exception if m_sysmon is null; anything not reported as Celsius or
        // Fahrenheit falls to Kelvin.
        HardwareSysMonTemperature sensor = m_sysmon.getTemperatureSensor();
        if (sensor.isCelsius())
        {
            m_temperatureType = TEMP_TYPE_C;
            m_tempAxisLabel = Y_AXIS_LABEL_C;
        }
        else if (sensor.isFahrenheit())
        {
            m_temperatureType = TEMP_TYPE_F;
            m_tempAxisLabel = Y_AXIS_LABEL_F;
        }
        else
        {
            m_temperatureType = TEMP_TYPE_K;
            m_tempAxisLabel = Y_AXIS_LABEL_K;
        }
    }

    /**
     * Intended to be called periodically; each call adds at most one point per sensor, so the
     * spacing of calls sets the time resolution of the charts.
     */
    public void addPoints()
    {
        if (m_dbPoints.size() > 0)
        {
            long now = System.currentTimeMillis();
            for (Map.Entry<HardwareSysMonSensor, SensorDB> entry : m_dbPoints.entrySet())
            {
                SensorDB db = entry.getValue();
                // Each SensorDB takes and releases its own lock, so one database can be read while
                // another is being updated.
                db.addPoint();
            }

        }
    }

    /**
     * Drops all histories but keeps m_sysmon, unlike setSysMon(null) which also clears the
     * reference.
     */
    public void cleanup()
    {
        m_dbPoints.clear();
    }

    /**
     * Point history for one sensor. Point writes, unit conversions and appends happen under the
     * write lock, while copies for callers are made under the read lock.
     */
    private class SensorDB
    {
        // ReentrantReadWriteLock can search data in multiple threads but only one
        // thread can be writing.
        private final ReadWriteLock             lock                      = new ReentrantReadWriteLock();
        /**
         * Shared by getFirstPoint, getPoints and the full-list notification in addPoint, so these
         * can run together but not during a write.
         */
        private final Lock                      readLock                  = lock.readLock();
        private final Lock                      writeLock                 = lock.writeLock();

        private HardwareSysMonSensor            m_sensor;
        /**
         * Ordered oldest first by time; convertAll methods replace the whole list instead of
         * editing it in place.
         */
        private List<ChartPoint>                m_points;
        /**
         * Not guarded by the lock; duplicates are kept out by addListener.
         */
        private ArrayList<SysMonChartUpdateListener> m_listeners               = new ArrayList<SysMonChartUpdateListener>();
        /**
         * Read once at construction; only temperature sensors take part in unit tracking and
         * conversion.
         */
        private boolean                         m_isTemperature;
        // Unit the points of this database are stored in.
        private char                            m_pointsTempType          = m_temperatureType;

        public SensorDB(HardwareSysMonSensor sensor, SysMonChartUpdateListener l)
        {
            m_sensor = sensor;
            m_isTemperature = sensor.isTemperature();
            // Runs after m_pointsTempType has taken the manager's current unit, so the first
            // reading is compared against the unit at creation time.
            _init(l);
        }

        private void _init(SysMonChartUpdateListener l)
        {
            // The listener is registered before the first point is added, so it receives that
            // first point.
            addListener(l);
            // The list must exist before addPoint, which appends to it.
            m_points = new ArrayList<ChartPoint>();
            addPoint();
        }

        /**
         * Safe to call only after Strings.isDouble has accepted the value, as addPoint does.
         */
        private double getYValue(String value)
        {
            return (Double.parseDouble(value));
        }

        /*
         * get the number of charts use this db
         */
        public int getCount()
        {
            // Counts charts; removeListener in the manager deletes the database when this reaches
            // 0.
            return m_listeners.size();
        }

        /**
         * Equality uses the listener's equals, so the same chart registered twice is notified
         * once.
         */
        public void addListener(SysMonChartUpdateListener listener)
        {
            if (!m_listeners.contains(listener))
            {
                m_listeners.add(listener);
            }
        }

        /**
         * Replaces the list rather than clearing it, so a loop already iterating the old list in
         * updateCharts is not disturbed.
         */
        public void removeAllListeners()
        {
            if (null != m_listeners)
            {
                m_listeners = new ArrayList<SysMonChartUpdateListener>();
            }
        }

        public ChartPoint getFirstPoint()
        {
            // An empty history gives null before the lock is taken.
            if (0 == m_points.size())
                return null;

            ChartPoint p = null;

            readLock.lock();

            try
            {
                // Returns a new point with the same coordinates, so changes to the result do not
                // touch the stored history.
                p = new ChartPoint(m_points.get(0).getX(), m_points.get(0).getY());
            }
            finally
            {
                readLock.unlock();
            }

            return p;
        }

        public void removeListener(SysMonChartUpdateListener listener)
        {
            m_listeners.remove(listener);
        }
        
        /**
         * Converts from the unit the points were stored in (m_pointsTempType) to the manager's
         * current unit. Pairs with the same unit on both sides match no inner case and leave the
         * points as they are.
         */
        public void convertAllPoints()
        {
            switch (m_pointsTempType)
            {
                case SysMonPlotManager.TEMP_TYPE_C:
                    switch (m_temperatureType)
                    {
                        case SysMonPlotManager.TEMP_TYPE_F:
                            convertAllC2F();
                            break;
                        case SysMonPlotManager.TEMP_TYPE_K:
                            convertAllC2K();
                            break;
                    }
                    break;
                case SysMonPlotManager.TEMP_TYPE_F:
                    switch (m_temperatureType)
                    {
                        case SysMonPlotManager.TEMP_TYPE_C:
                            convertAllF2C();
                            break;
                        case SysMonPlotManager.TEMP_TYPE_K:
                            convertAllF2K();
                            break;
                    }
                    break;
                case SysMonPlotManager.TEMP_TYPE_K:
                    switch (m_temperatureType)
                    {
                        case SysMonPlotManager.TEMP_TYPE_C:
                            convertAllK2C();
                            break;
                        case SysMonPlotManager.TEMP_TYPE_F:
                            convertAllK2F();
                            break;
                    }
                    break;
            }
        }
        
        private void convertAllC2F()
        {
            // An empty or missing list is left as it is; the unit is still updated by the caller.
            if ((null != m_points) && (m_points.size() > 0))
            {
                List<ChartPoint> convertedPoints = new ArrayList<ChartPoint>();
                for (ChartPoint p : m_points)
                {
                    double y = SysMonUtils.CelsiusToFahrenheit(p.getY().position());
                    // The time coordinate is reused unchanged; only the value axis is converted.
                    ChartPoint convertedPoint = new ChartPoint(p.getX(), y);
                    convertedPoints.add(convertedPoint);
                }
                // The new list replaces the old one as a whole, so any list a caller got earlier
                // from getPoints still holds the old values.
                m_points = convertedPoints;
            }
        }

        private void convertAllC2K()
        {
            if ((null != m_points) && (m_points.size() > 0))
            {
                List<ChartPoint> convertedPoints = new ArrayList<ChartPoint>();
                for (ChartPoint p : m_points)
                {
                    double y = SysMonUtils.CelsiusToKelvin(p.getY().position());
                    ChartPoint convertedPoint = new ChartPoint(p.getX(), y);
                    convertedPoints.add(convertedPoint);
                }
                m_points = convertedPoints;
            }
        }

        private void convertAllF2C()
        {
            if ((null != m_points) && (m_points.size() > 0))
            {
                List<ChartPoint> convertedPoints = new ArrayList<ChartPoint>();
                for (ChartPoint p : m_points)
                {
                    double y = SysMonUtils.FahrenheitToCelsius(p.getY().position());
                    ChartPoint convertedPoint = new ChartPoint(p.getX(), y);
                    convertedPoints.add(convertedPoint);
                }
                m_points = convertedPoints;
            }
        }

        private void convertAllF2K()
        {
            if ((null != m_points) && (m_points.size() > 0))
            {
                List<ChartPoint> convertedPoints = new ArrayList<ChartPoint>();
                for (ChartPoint p : m_points)
                {
                    double y = SysMonUtils.FahrenheitToKelvin(p.getY().position());
                    ChartPoint convertedPoint = new ChartPoint(p.getX(), y);
                    convertedPoints.add(convertedPoint);
                }
                m_points = convertedPoints;
            }
        }
        
        private void convertAllK2C()
        {
            if ((null != m_points) && (m_points.size() > 0))
            {
                List<ChartPoint> convertedPoints = new ArrayList<ChartPoint>();
                for (ChartPoint p : m_points)
                {
                    double y = SysMonUtils.KelvinToCelsius(p.getY().position());
                    ChartPoint convertedPoint = new ChartPoint(p.getX(), y);
                    convertedPoints.add(convertedPoint);
                }
                m_points = convertedPoints;
            }
        }

        private void convertAllK2F()
        {
            if ((null != m_points) && (m_points.size() > 0))
            {
                List<ChartPoint> convertedPoints = new ArrayList<ChartPoint>();
                for (ChartPoint p : m_points)
                {
                    double y = SysMonUtils.KelvinToFahrenheit(p.getY().position());
                    ChartPoint convertedPoint = new ChartPoint(p.getX(), y);
                    convertedPoints.add(convertedPoint);
                }
                m_points = convertedPoints;
            }
        }

        /**
         * Order matters: the unit is refreshed and old points converted before the new reading is
         * added, so the whole history stays in one unit.
         */
        public void addPoint()
        {
            ChartPoint p = null;
            boolean bReCalc = false;

            writeLock.lock();

            try
            {
                if (m_isTemperature)
                {
                    // Updates the manager's shared unit and label from the sysmon each time, so a
                    // unit change is picked up by the first temperature database polled after it.
                    updateTemperatureAxisLabel();
                    bReCalc = (m_pointsTempType != m_temperatureType);
                    if (bReCalc)
                    {
                        convertAllPoints();
                        // Recording the new unit here stops the next call from converting the same
                        // points a second time.
                        m_pointsTempType = m_temperatureType;
                    }
                }
                long now = System.currentTimeMillis();
                String currentValue = m_sensor.getCurrentValue();
                // Empty or non-numeric readings add no point, though a unit conversion done above
                // is still reported to listeners.
                if (Strings.isValid(currentValue) && Strings.isDouble(currentValue))
                {
                    p = new ChartPoint(now, getYValue(currentValue));
                    m_points.add(p);
                    // Only one point is added per call, so removing one is enough: with 1200
                    // stored, the 1201st add drops the oldest and leaves 1200.
                    if (m_points.size() > MAX_POINT_COUNT)
                    {
                        m_points.remove(0);
                    }
                }
            }
            finally
            {
                writeLock.unlock();
            }

            // Now get all the listeners and let them know we put in a new point.
            if (bReCalc)
            {
                // After a conversion, listeners get the whole list so they can redraw every point
                // in the new unit; the read lock keeps it from changing while they read it.
                readLock.lock();
                try
                {
                    updateCharts(m_points);
                }
                finally
                {
                    readLock.unlock();
                }
            }
            else if (null != p)
            {
                // Without a unit change, only the new point is sent, and it is sent outside any
                // lock.
                updateCharts(p);
            }
        }

        /**
         * Returns null for an empty history, otherwise a new list holding the same point objects
         * in time order.
         */
        public Collection<ChartPoint> getPoints()
        {
            if (0 == m_points.size())
                return null;

            // The copy is built under the read lock so a concurrent addPoint cannot change the
            // list while it is being copied.
            List<ChartPoint> listPoints = new ArrayList<ChartPoint>();
            readLock.lock();

            try
            {
                for (ChartPoint p : m_points)
                {
                    listPoints.add(p);
                }
            }
            finally
            {
                readLock.unlock();
            }

            return listPoints;
        }

        /**
         * Each listener receives the single new point.
         */
        public void updateCharts(ChartPoint p)
        {
            for (SysMonChartUpdateListener listener : m_listeners)
            {
                listener.updateSysMonChart(p);
            }
        }

        /**
         * Each listener receives the full converted history.
         */
        public void updateCharts(List<ChartPoint> points)
        {
            for (SysMonChartUpdateListener listener : m_listeners)
            {
                listener.updateSysMonChart(points);
            }
        }
    }

}
