package com.evvilio.upgrade.helper;

/**
 * 检查更新的回调接口
 */
public interface UpgradeCheckCallback {
}
