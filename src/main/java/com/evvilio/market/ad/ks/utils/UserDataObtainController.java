/*
 * Singleton passed to the kwad SDK to answer its privacy-permission checks. All seven can*
 * overrides return the single userAgree flag. The flag starts true and changes only through
 * setUserAgree.
 */
package com.evvilio.market.ad.ks.utils;

import com.kwad.sdk.api.KsCustomController;

public class UserDataObtainController extends KsCustomController {

    private boolean userAgree = true;

    /**
     * The instance is created on the first getInstance call; the JVM's class initialization makes
     * that creation happen once.
     */
    private static class Holder {
        private static final UserDataObtainController sInstance =
                new UserDataObtainController();
    }

    private UserDataObtainController() {
    }

    public static UserDataObtainController getInstance() {
        return Holder.sInstance;
    }

    // 是否同意隐私协议，默认为同意，调用setUserAgree切换状态
    public void setUserAgree(boolean userAgree) {
        // A single call switches the answer of all seven permission checks at once.
        this.userAgree = userAgree;
    }

    @Override
    public boolean canReadLocation() {
        return userAgree;
    }

    @Override
    public boolean canUsePhoneState() {
        return userAgree;
    }

    @Override
    public boolean canUseOaid() {
        return userAgree;
    }

    @Override
    public boolean canUseMacAddress() {
        return userAgree;
    }

    @Override
    public boolean canReadInstalledPackages() {
        return userAgree;
    }

    @Override
    public boolean canUseStoragePermission() {
        return userAgree;
    }

    @Override
    public boolean canUseNetworkState() {
        return userAgree;
    }
}
