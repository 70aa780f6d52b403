/*
 * Answers the ad SDK's play-again query by always allowing another rewarded video and naming the
 * reward with the given count. It also passes that count to an optional listener before returning
 * the settings through the callback.
 */
package com.evvilio.market.ad.listener;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {

    private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

    public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener playAgainAdLifeListener) {
        mPlayAgainAdLifeListener = playAgainAdLifeListener;
    }

    @Override
    public void getPlayAgainCondition(int count, Callback callback) {
        // bundle里配置返回的参数
        Bundle bundle = new Bundle();
        // 是否允许续播广告，true：允许续播，false：不允许续播
        bundle.putBoolean("play_again_allow", true);
        // 配置奖励名称和数量
        bundle.putString("play_again_reward_name", "升级");
        // The count is sent as text, so 3 becomes "3".
        bundle.putString("play_again_reward_amount", count + "");

        // The listener is optional, so notification is skipped until one is set.
        if (mPlayAgainAdLifeListener != null) {
            mPlayAgainAdLifeListener.setNextPlayAgainCount(count);
        }

        // 广告返回：填入bundle返回广告的配置
        callback.onConditionReturn(bundle);
    }
}
