// Stand-in for the ByteDance drama SDK (not served here): favourites and watch history of the user.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;

public interface IDJXService {

    /** Favourites, latest first; page starts at 1. */
    void getFavorList(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    /** Adds (favor true) or removes a favourite. */
    void favorDrama(long dramaId, boolean favor, IDJXCallback<Object> callback);

    /** Watch history, latest first; page starts at 1. */
    void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }
}
