/*
 * Hook that the reporter checks before it queues a message; returning true from hideMessage drops
 * that message.
 */
package ui.utils.msg;

public interface IHMessageFilter
{
  boolean hideMessage(HMessage msg);
}
