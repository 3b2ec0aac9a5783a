package ui.frank.report.run.profilesummary;

// SKELETON-H13
public class ProfileFanSpeedHelper {
}
