/*
 * Graph edge data object seeded with one ScheduleConnection through HYEdge.add.
 */
package ui.frank.report.flexml.schedule.model;

import ui.frank.report.flexml.schedule.data.ScheduleConnection;
import ui.utils.yfiles.data.HYEdge;

public class ScheduleEdge extends HYEdge {

  public ScheduleEdge(final ScheduleConnection connection) {
    add(connection);
  }
}
