/*
 * Declares the names, caption, tab title, resource and lazy-load flag a view reports.
 */
package ui.views;

import ui.frmwork.resource.HResource;

public interface View
{
    public String      getName();
    public String      getCaption();
    public String      getPrettyName();
    public String      getTabTitle();
    public HResource   getResource();
    public boolean     isLazyLoad();
}
