// Stand-in for the ByteDance drama SDK (not served here): a drama page to place in the app's screen.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();
}
