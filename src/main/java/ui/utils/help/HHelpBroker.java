/*
 * Keeps all help state (help set, current ID, URL and view, visibility, location, size, activation
 * target) in one HWindowPresentation field instead of the default broker's own presentation. Every
 * override forwards to that field, so a value set through any method is read back from the same
 * instance. The help set should be set before IDs are resolved, because setCurrentID(String)
 * resolves them against getHelpSet().
 */
package ui.utils.help;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.net.URL;

import javax.help.BadIDException;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.InvalidHelpSetContextException;
import javax.help.Map;
import javax.help.WindowPresentation;

/**
 * Help broker that shows the help in an {@link HWindowPresentation}, so the help window follows
 * look and feel changes. Everything that concerns the presentation goes to that one.
 */
public class HHelpBroker extends DefaultHelpBroker {

    /**
     * One instance per broker, made with a null argument; no override replaces it, so it lives as
     * long as the broker.
     */
    private final HWindowPresentation m_presentation = new HWindowPresentation(null);

    /**
     * Callers that fetch the presentation get the same object all the other overrides use, so
     * changes made on it show through the broker.
     */
    @Override
    public WindowPresentation getWindowPresentation() {
        return m_presentation;
    }

    @Override
    public HelpSet getHelpSet() {
        return m_presentation.getHelpSet();
    }

    @Override
    public void setHelpSet(HelpSet hs) {
        m_presentation.setHelpSet(hs);
    }

    @Override
    public void setHelpSetPresentation(HelpSet.Presentation hsPres) {
        m_presentation.setHelpSetPresentation(hsPres);
    }

    @Override
    public void setDisplayed(boolean b) {
        m_presentation.setDisplayed(b);
    }

    @Override
    public boolean isDisplayed() {
        return m_presentation.isDisplayed();
    }

    /**
     * The id string becomes a Map.ID scoped to the current help set, then goes to the
     * presentation.
     */
    @Override
    public void setCurrentID(String id) throws BadIDException {
        try {
            m_presentation.setCurrentID(Map.ID.create(id, getHelpSet()));
        } catch (InvalidHelpSetContextException e) {
            throw new BadIDException("Invalid help set context for " + id, getHelpSet().getLocalMap(), id, getHelpSet());
        }
    }

    @Override
    public void setCurrentID(Map.ID id) throws InvalidHelpSetContextException {
        m_presentation.setCurrentID(id);
    }

    @Override
    public Map.ID getCurrentID() {
        return m_presentation.getCurrentID();
    }

    @Override
    public void setCurrentURL(URL url) {
        m_presentation.setCurrentURL(url);
    }

    @Override
    public URL getCurrentURL() {
        return m_presentation.getCurrentURL();
    }

    @Override
    public void setCurrentView(String name) {
        m_presentation.setCurrentView(name);
    }

    @Override
    public String getCurrentView() {
        return m_presentation.getCurrentView();
    }

    @Override
    public void setViewDisplayed(boolean displayed) {
        m_presentation.setViewDisplayed(displayed);
    }

    @Override
    public boolean isViewDisplayed() {
        return m_presentation.isViewDisplayed();
    }

    @Override
    public void setLocation(Point p) {
        m_presentation.setLocation(p);
    }

    @Override
    public Point getLocation() {
        return m_presentation.getLocation();
    }

    @Override
    public void setSize(Dimension d) {
        m_presentation.setSize(d);
    }

    @Override
    public Dimension getSize() {
        return m_presentation.getSize();
    }

    @Override
    public void setActivationWindow(Window window) {
        m_presentation.setActivationWindow(window);
    }

    @Override
    public void setActivationObject(Object comp) {
        m_presentation.setActivationObject(comp);
    }

    /**
     * Building the help window is left to the presentation's createHelpWindow, which is all this
     * broker does here.
     */
    @Override
    public void initPresentation() {
        m_presentation.createHelpWindow();
    }
}
