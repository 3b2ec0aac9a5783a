/*
 * Zoom notification carrying a zoom kind, an untyped location and a scale factor, all three
 * changeable after construction.
 */
package ui.frmwork.graphicalview;

import java.util.EventObject;

public class GraphicalViewZoomEvent extends EventObject {
	/**
	 * Zoom kinds held in m_type; neither constructor nor setter checks that a value is one of
	 * these four.
	 */
	public static final int ZOOM_IN = 0;
	public static final int ZOOM_OUT = 1;
	public static final int ZOOM_FIT = 2;
	public static final int ZOOM_AREA = 3;
	protected int m_type;
	protected Object m_location;
	protected float m_zoomFactor;

	public GraphicalViewZoomEvent(Object source, int type, Object location) {
		// Without an explicit factor, the event is built with a factor of 1f.
		this(source, type, location, 1f);
	}

	public GraphicalViewZoomEvent(Object source, int type, Object location, float zoomFactor) {
		super(source);
		m_type = type;
		m_location = location;
		m_zoomFactor = zoomFactor;
	}

	public int getZoomType() {
		return m_type;
	}

	public void setZoomType(int zoomType) {
		m_type = zoomType;
	}

	public Object getLocation() {
		return m_location;
	}

	public void setLocation(Object location) {
		m_location = location;
	}

	public float getZoomFactor() {
		return m_zoomFactor;
	}

	public void setZoomFactor(float factor) {
		m_zoomFactor = factor;
	}

}
