/*
 * Write-direction variant of the top host transfer table. It reuses the base panel and model
 * unchanged and only reports the write table type, which the base model uses when building its
 * data provider and when choosing column titles and tooltips.
 */
package ui.frank.report.run.profilesummary;

import ui.data.vitis.protobuf.Profile;

/**
 *************************************************************************************************************
 * <p><b>Description:</b> ProfileTopHostWriteTransferTablePanel is the top host transfer table panel
 * for write transfers
 *************************************************************************************************************
 */

public class ProfileTopHostWriteTransferTablePanel extends ProfileTopHostTransferTablePanel {

    public ProfileTopHostWriteTransferTablePanel(Profile.ProfileSummary summary, Profile.TopHost2MemoryData data) {
        super(summary, data);
    }

    @Override
    public ProfileInfo.TableType getTableType() {
        return ProfileInfo.TableType.TOP_HOST_TRANSFER_WRITE;
    }
}
