package com.dalvinia.media.app.util.databind

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

/**
 * 根据条件设置控件是否显示
 * @param visible T:VISIBLE F:GONE
 */
@BindingAdapter("goneUnless")
fun View.goneUnless(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE

}

/**
 * 支持设置点击事件，500毫秒内的重复点击会被忽略
 * @param clickListener
 */
@BindingAdapter("noRepeatClick")
fun View.setOnClick(clickListener: () -> Unit) {
    // mHits keeps the last two click times. It is created once per binding call, so each view's
    // listener keeps its own history.
    var mHits = LongArray(2)
    setOnClickListener {
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1);
        mHits[mHits.size - 1] = SystemClock.uptimeMillis();
        // Fires only if the previous click was more than 500 ms ago. Ignored clicks still shift
        // into mHits, so tapping every 300 ms never fires. Clicks at 1000 and 1300 give 1000 <
        // 800, which is false, so the second is dropped.
        if (mHits[0] < (SystemClock.uptimeMillis() - 500)) {
            clickListener.invoke()
        }
    }
}

/**
 * 支持使用glide加载图片
 * @param url 图片URL
 */
@BindingAdapter("imgUrl")
fun ImageView.loadImage(url: String) {
    Glide.with(this).load(url).into(this)
}

/**
 * 支持使用默认的URI加载图片
 * @param uri 图片URI
 * @param defaultSrc 设置默认显示的图片资源
 */
@BindingAdapter(value = ["imgUri", "defaultSrc"], requireAll = false)
fun ImageView.loadImage(uri:Uri?, defaultSrc:Drawable?) {
    // With requireAll = false either attribute may be absent. A null uri shows defaultSrc, and if
    // that is null too the image is cleared.
    if(uri != null){
        this.setImageURI(uri)
    }else{
        this.setImageDrawable(defaultSrc)
    }
}

/**
 * 支持使用glide加载圆形图片
 * @param url 图片URL
 * @param defaultSrc 设置默认显示的图片资源
 */
@BindingAdapter(value = ["imgUrl", "defaultSrc"])
fun ImageView.loadCircleImage(url:String, defaultSrc:Drawable?) {
    // defaultSrc serves as the placeholder while loading, the error image, and the fallback for a
    // null url. Both attributes must be set for this adapter.
    Glide.with(this)
        .load(url)
        .apply(
            RequestOptions()
                .transform(CircleCrop())
                .error(defaultSrc)
                .fallback(defaultSrc)
                .placeholder(defaultSrc)
        )
        .into(this)
}

/**
 * 用于在TextView中加载html文本
 * @param text
 */
@BindingAdapter("fromHtml")
fun TextView.fromHtml(text: String) {
    // FROM_HTML_MODE_LEGACY requires API 24 or above.
    this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * 用于去除文本中的html标签后显示在TextView中
 * @param text
 */
@BindingAdapter("removeHtmlTag")
fun TextView.removeHtmlTag(text: String) {
    // Removes anything from "<" to the next ">", so "<b>Hi</b>" becomes "Hi". Entities such as
    // &amp; are left as written.
    this.text = text.replace("<[^>]+>".toRegex(), "")
}
