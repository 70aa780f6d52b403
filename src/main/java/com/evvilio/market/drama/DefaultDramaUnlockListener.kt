package com.evvilio.market.drama

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.evvilio.market.drama.utils.logd

/**
 * @Description:短剧解锁监听器
 */
class DefaultDramaUnlockListener(
    private val lockSet: Int, //1: 剧集全部解锁 ,  2: 免第一集，第二集开始都需要解锁
    private val listener: IDJXDramaUnlockListener? = null
) : IDJXDramaUnlockListener {
    /**
     * 在解锁阶段（团容）接管短剧容器渲染的解锁弹层。该接口可不实现。
     * @param drama 短剧
     * @param customAdCallback 展示广告对应的回调
     */
    override fun showCustomAd(drama: DJXDrama, customAdCallback: IDJXDramaUnlockListener.CustomAdCallback) {
        // This uses the interface default, so the wrapped listener is never asked to show a custom
        // ad.
        super.showCustomAd(drama, customAdCallback)
    }

    /**
     * 开始解锁流程
     * @param drama 短剧
     * @param callback 完成解锁计费流程时使用
     * @param extMap 保留参数
     */
    override fun unlockFlowStart(
        drama: DJXDrama,
        callback: IDJXDramaUnlockListener.UnlockCallback,
        extMap: Map<String, Any>?
    ) {
        // The id comes from the drama being unlocked, while lockSet and the ad method are fixed
        // per instance, whatever extMap holds.
        val unlockInfo = DJXDramaUnlockInfo(
            drama.id, //当前的短剧 id，与准备解锁的短剧对应
            lockSet,
            DJXDramaUnlockMethod.METHOD_AD, //人为解锁的方式：
                            //METHOD_NONE: 自动解锁，金币不够也可以看下一集，
                             //METHOD_AD： 观看广告视频解锁，
                            //METHOD_PAY： 直接付费（金币）解锁
            false
        )
        // Confirmation happens here, before the wrapped listener is told, so every unlock flow is
        // answered with this fixed info even when a listener is set. The listener gets the same
        // callback afterwards.
        callback.onConfirm(unlockInfo)
        logd("unlockFlowStart: $drama")
        listener?.unlockFlowStart(drama,callback,extMap)
    }

    /**
     * 结束了解锁计费的流程
     * @param drama 短剧
     * @param errCode 始于 IDJXErrorDramaCode， 目前只有以下两种：
    CODE_USER_DO_CANCEL：用户主动取消了解锁，
    CODE_USER_NOT_LOGIN：没有登录
     * @param extMap 保留参数
     */
    override fun unlockFlowEnd(
        drama: DJXDrama,
        errCode: IDJXDramaUnlockListener.UnlockErrorStatus?,
        extMap: Map<String, Any>?
    ) {
        logd("unlockFlowEnd: $drama")
        // With no wrapped listener, the end of the flow is only logged.
        listener?.unlockFlowEnd(drama,errCode,extMap)
    }
}
