package com.bralefen.sdk.hjbase.partner;

import com.bralefen.sdk.hjbase.base.KeepProguard;

/**
 * A host that takes the room's messages (see PartnerMessage).
 */
public interface PartnerCustomMessageCallback extends KeepProguard {
    void onGetSDKMessage(PartnerMessage message);

    void onDestroyChannel();
}
