package ui.frank.model.profilesummary;

// SKELETON-H13
public class ProfileSumComputeUnitArg {
}
