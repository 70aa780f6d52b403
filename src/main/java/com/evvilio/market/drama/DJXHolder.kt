/*
 * Wraps the short-drama SDK. init configures and starts the SDK and records whether startup
 * succeeded. The load methods build widgets for the draw feed, the drama home page and a single
 * drama's detail page. Each load method builds its own DJXDramaDetailConfig with the same unlock
 * ad mode, FREE_SET, and a DefaultDramaUnlockListener given LOCK_SET. Caller listeners are wrapped
 * in the Default* classes, except the detail page's ad listener, which goes to the config as
 * given. No load method checks isInitsucc, so callers decide whether the SDK is ready.
 */
package com.evvilio.market.drama

import android.app.Application
import android.util.Log

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXPrivacyController
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams

import kotlin.jvm.JvmStatic

object DJXHolder {
    private const val TAG = "DJXHolder"

    /**
     * Set only from the start callback. It stays false until that callback reports success, and
     * nothing in this object reads it.
     */
    var isInitsucc: Boolean = false

    @JvmStatic
    fun init(application: Application, callback: ((Boolean) -> Unit)?) {
        doInitTask(application, callback)
    }

    private fun doInitTask(application: Application, callback: ((Boolean)-> Unit)?) {
        //开发环境请务必打开debug模式，正式环境请务必关闭！！无法看到界面或者报错，就是没有关闭debug的原因
        val config = DJXSdkConfig.Builder().debug(true).newUser(true).build()
        //重点重点重点！！！！！ 必须在SDK init之前设置IDJXPrivacyController的回调！！！！SDK初始化完了就无法修改了
        config.setPrivacyController(object : IDJXPrivacyController() {
            override fun isTeenagerMode(): Boolean {
                //如果是青少年模式，可在此处返回true
                return false
            }
        })
        DJXSdk.init(application, "SDK_Setting_5805086.json", config)
        // The caller's callback runs before isInitsucc is updated, so code inside that callback
        // still sees the old value.
        DJXSdk.start { success, message, e ->
            Log.d(TAG, "doInitTask: " + success + ", " + message + ", " + e)
            callback?.invoke(success)
            isInitsucc = success
        }
    }

    /**
     * 在头条页面加载draw 和短剧沉浸列表
     *
     * @return IDJXWidget instance
     */
    @JvmStatic
    fun loadDramaDraw(dramaListener: IDJXDramaListener?, drawListener: IDJXDrawListener?, adListener: IDJXAdListener?, delegate: DJXEnterDelegate?): IDJXWidget {
        // LOCK_SET goes to the unlock listener and FREE_SET to the detail config. Keep both paired
        // the same way in all three load methods.
        val unLockCallback:IDJXDramaUnlockListener = DefaultDramaUnlockListener(
            LOCK_SET,null)
        //项目中，短剧锁集回调尽量使用统一的，landscape，detailConfig参数推荐使用同一个
        val config: DJXDramaDetailConfig = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_COMMON, FREE_SET,
            unLockCallback
        )
            .listener(DefaultDramaListener(dramaListener))
            .adListener(DefaultAdListener(adListener))
        // adOffset and the content and channel types are fixed. The enter delegate passes only the
        // tapped drama's id and index to the caller; with a null delegate, entering a drama
        // triggers nothing here.
        val widget: IDJXWidget = DJXSdk.factory().createDraw(
            DJXWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(1)
                .drawChannelType(1)
                .hideClose(true, null)
                .hideChannelName(true)
                .setEnterDelegate { _, drama, _ ->
                    //进入短剧时交给调用者处理
                     delegate?.setEnterDelegate(drama.id, drama.index)
                }
                .detailConfig(config)
                .listener(DefaultDrawListener(drawListener))
                .dramaListener(DefaultDramaListener(dramaListener))
                .adListener(DefaultAdListener(adListener))
        )
        return widget
    }

    /**
     * 加载drama homepage
     */
    fun loadDramaHome(listener: IDJXDramaHomeListener?): IDJXWidget {
        //此回调的lockAdMode和dramaDetailConfig中的lockAdMode的值需要保持一直，否则会有异常显示问题
        val callback: IDJXDramaUnlockListener = DefaultDramaUnlockListener(
            LOCK_SET,null)
        //项目中，短剧锁集回调尽量使用统一的，landscape，detailConfig参数推荐使用同一个
        val dramaDetailConfig: DJXDramaDetailConfig = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_COMMON, FREE_SET, callback
            )
        // The top offset of 70 and the hidden back button and title apply to every home widget.
        // Item taps reach the caller through DefaultDramaHomeListener.
        val params: DJXWidgetDramaHomeParams =
            DJXWidgetDramaHomeParams.obtain(dramaDetailConfig)
                .showBackBtn(false)
                .showPageTitle(false)
            .setTopOffset(70)
                .listener(DefaultDramaHomeListener(listener))
        return DJXSdk.factory().createDramaHome(params)
    }

    /**
     * 加载短剧详情页面
     * @param dramaId 短剧的id，必须，否则异常
     * @param index  短剧的集数，可以为0，但是和预加载的集数会不一致，所以还是需要传正确的值，否则短剧内容缓存不生效
     */
    @JvmStatic
    fun loadDramaDetail(dramaId: Long, index: Int, dramaListener: IDJXDramaListener?, adListener: IDJXAdListener?, type: Int): IDJXWidget {
        //此处需要添加短剧锁集回调
        val unLockCallback:IDJXDramaUnlockListener =
            DefaultDramaUnlockListener(LOCK_SET,null)
        //项目中，短剧锁集回调尽量使用统一的
        val config: DJXDramaDetailConfig = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_COMMON, FREE_SET, unLockCallback
            )
            .listener(DefaultDramaListener(dramaListener))
            .adListener(adListener)
        // Only type 1 shows the more, favorite and like buttons and hides back; any other value
        // keeps the config's defaults.
        if(type == 1){
            config.hideMore(false)
                .hideFavorButton(false)
                .hideLikeButton(false)
                .hideBack(true,null)
        }
        val widget: IDJXWidget = DJXSdk.factory().createDramaDetail(
            DJXWidgetDramaDetailParams.obtain( dramaId, index, config)
        )
        return widget
    }

    /**
     * Used as the second argument of every DJXDramaDetailConfig.obtain call here.
     */
    const val FREE_SET = 5

    /**
     * Passed as the first argument of every DefaultDramaUnlockListener built here.
     */
    const val LOCK_SET = 2

    /**
     * Implemented by callers of loadDramaDraw to receive the drama id and episode index when the
     * feed opens a drama.
     */
    interface DJXEnterDelegate {
        fun setEnterDelegate(id:Long, index:Int)
    }
}
