/*
 * A callback for switching a message filter on or off and for clearing filters.
 */
package ui.views.message.msg;

public interface MsgFilterCallBack
{
  public void setActive(boolean active);

  public void clearFilters();
}
