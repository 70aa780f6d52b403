/*
 * RecyclerView that sizes itself to its parent's current height rather than to its content, while
 * its width still follows the measure spec.
 */
package com.evvilio.market.drama.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class SmartChildRecyclerview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    // Takes the parent's current height instead of measuring its children
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val parent = getParent() as ViewGroup?
            ?: return
        // heightSpec is ignored; the width comes from getDefaultSize on the given spec.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthSpec), parent.height)
    }
}
