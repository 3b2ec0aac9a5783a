package ui.views.drc;

/**
 * Marker interface for event sources that take part in the automatic
 * selection and marking of violation objects.
 */
public interface VioAutoSelectMarkCapable
{

}
