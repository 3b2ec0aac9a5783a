package ui.frank.report.flexml.schedule.data;

// SKELETON-H13
public class ScheduleConnection {
}
