// Stand-in for the ByteDance drama SDK (not served here): init/start from the settings file in assets (its
// "dramas" list is the catalogue), feed/detail/home pages as plain Fragments with placeholder views whose
// play events follow the Fragment's resume/pause, and favourites and watch history kept in memory
// (their lists answer on the main thread after the call returns).
package com.bytedance.sdk.djx;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DJXSdk {

    private static Context sContext;
    private static String sSettingFile;
    private static DJXSdkConfig sConfig;
    private static boolean sStartSuccess;
    private static final List<DJXDrama> sCatalogue = new ArrayList<>();
    // Insertion order is kept; the latest entry is put last, and lists answer latest first.
    private static final LinkedHashMap<Long, DJXDrama> sFavorites = new LinkedHashMap<>();
    private static final LinkedHashMap<Long, DJXDrama> sHistory = new LinkedHashMap<>();
    private static final Service sService = new Service();
    private static final Factory sFactory = new Factory();

    private DJXSdk() {
    }

    public static void init(Context context, String settingFile, DJXSdkConfig config) {
        sContext = context.getApplicationContext();
        sSettingFile = settingFile;
        sConfig = config;
        // Memory only: a new app start begins with no favourites and no history.
        sFavorites.clear();
        sHistory.clear();
    }

    /** Reads the settings file; answers at once through the listener. */
    public static void start(StartListener listener) {
        if (sContext == null) {
            sStartSuccess = false;
            listener.onStartComplete(false, "not initialised", new DJXError(-1, "init not called"));
            return;
        }
        // Only a local assets file is read and no server is contacted, unlike the real start. Any
        // read or JSON failure fails the whole start, including a drama entry without an "id". The
        // listener then runs on the caller's thread before start returns.
        try (InputStream in = sContext.getAssets().open(sSettingFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray dramas = new JSONObject(out.toString("UTF-8")).optJSONArray("dramas");
            sCatalogue.clear();
            for (int i = 0; dramas != null && i < dramas.length(); i++) {
                JSONObject item = dramas.getJSONObject(i);
                sCatalogue.add(new DJXDrama(item.getLong("id"), item.optString("title"),
                        item.optString("coverImage"), 1, item.optInt("total", 1)));
            }
            sStartSuccess = true;
            listener.onStartComplete(true, "success", null);
        } catch (Exception e) {
            sStartSuccess = false;
            listener.onStartComplete(false, "settings unreadable: " + e, new DJXError(-2, String.valueOf(e)));
        }
    }

    public static boolean isStartSuccess() {
        return sStartSuccess;
    }

    public static IDJXService service() {
        return sService;
    }

    public static Factory factory() {
        return sFactory;
    }

    public interface StartListener {
        void onStartComplete(boolean success, String message, DJXError error);
    }

    private static DJXDrama dramaOf(long id, int index) {
        DJXDrama known = null;
        for (DJXDrama drama : sCatalogue) {
            if (drama.id == id) {
                known = drama;
            }
        }
        if (known == null) {
            // An id missing from the catalogue gets a made-up drama: a fixed prefix plus the id as
            // title, no cover, and a total equal to the index (at least 1). For example, id 7 at
            // index 3 shows episode 3 of 3, where a real SDK drama carries the platform's data.
            return new DJXDrama(id, "短剧" + id, "", Math.max(index, 1), Math.max(index, 1));
        }
        return new DJXDrama(id, known.title, known.coverImage, Math.max(index, 1), known.total);
    }

    private static List<DJXDrama> latestFirst(LinkedHashMap<Long, DJXDrama> store) {
        List<DJXDrama> list = new ArrayList<>(store.values());
        java.util.Collections.reverse(list);
        return list;
    }

    /** Answers later on the main thread, as the SDK's network answers arrive (not inside the caller's layout pass). */
    private static void answerPage(List<DJXDrama> all, int page, int count, IDJXService.IDJXCallback<List<DJXDrama>> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (page < 1 || count < 1) {
                callback.onError(new DJXError(-3, "bad page " + page + "/" + count));
                return;
            }
            int from = Math.min((page - 1) * count, all.size());
            int to = Math.min(from + count, all.size());
            callback.onSuccess(new ArrayList<>(all.subList(from, to)), new DJXOthers(to < all.size()));
        });
    }

    private static final class Service implements IDJXService {
        @Override
        public void getFavorList(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
            answerPage(latestFirst(sFavorites), page, count, callback);
        }

        @Override
        public void favorDrama(long dramaId, boolean favor, IDJXCallback<Object> callback) {
            sFavorites.remove(dramaId);
            if (favor) {
                DJXDrama watched = sHistory.get(dramaId);
                sFavorites.put(dramaId, dramaOf(dramaId, watched == null ? 1 : watched.index));
            }
            callback.onSuccess(favor, null);
        }

        @Override
        public void getDramaHistory(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
            answerPage(latestFirst(sHistory), page, count, callback);
        }
    }

    public static final class Factory {
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            WidgetFragment fragment = new WidgetFragment();
            fragment.drawParams = params;
            return fragment;
        }

        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            WidgetFragment fragment = new WidgetFragment();
            fragment.detailParams = params;
            fragment.current = dramaOf(params.id, params.index);
            return fragment;
        }

        public IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params) {
            WidgetFragment fragment = new WidgetFragment();
            fragment.homeParams = params;
            return fragment;
        }
    }

    /** One placeholder page; which params are set says whether it is the feed, a detail or the home page. */
    public static class WidgetFragment extends Fragment implements IDJXWidget {
        DJXWidgetDrawParams drawParams;
        DJXWidgetDramaDetailParams detailParams;
        DJXWidgetDramaHomeParams homeParams;
        DJXDrama current;
        private boolean played;
        private TextView titleView;
        private TextView favorView;

        @Override
        public Fragment getFragment() {
            return this;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = inflater.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.BLACK);
            root.setClickable(true);
            if (detailParams != null) {
                titleView = row(root, "");
                DJXDramaDetailConfig config = detailParams.detailConfig;
                if (config == null || !config.hideFavorButton) {
                    favorView = row(root, "");
                    favorView.setOnClickListener(v -> toggleFavor());
                }
                row(root, "下一集").setOnClickListener(v -> nextEpisode());
                showCurrent();
            } else {
                for (int i = 0; i < sCatalogue.size(); i++) {
                    DJXDrama drama = sCatalogue.get(i);
                    final int position = i;
                    // The feed and the home page both list the whole catalogue at once as text
                    // rows, with no video, unlike the real SDK's playing feed and home grid.
                    row(root, "《" + drama.title + "》 共" + drama.total + "集").setOnClickListener(v -> enter(drama, position));
                }
            }
            return root;
        }

        private TextView row(LinearLayout root, String text) {
            TextView view = new TextView(root.getContext());
            view.setTextColor(Color.WHITE);
            view.setPadding(32, 32, 32, 32);
            view.setText(text);
            root.addView(view);
            return view;
        }

        private void showCurrent() {
            if (titleView != null) {
                titleView.setText("《" + current.title + "》 第" + current.index + "集 / 共" + current.total + "集");
            }
            if (favorView != null) {
                favorView.setText(sFavorites.containsKey(current.id) ? "已收藏" : "收藏");
            }
        }

        private void enter(DJXDrama drama, int position) {
            DJXDrama entered = dramaOf(drama.id, 1);
            if (drawParams != null && drawParams.enterDelegate != null) {
                drawParams.enterDelegate.onEnter(getContext(), entered, position);
            } else if (homeParams != null && homeParams.listener != null) {
                homeParams.listener.onItemClick(entered, new HashMap<>());
            }
        }

        private void toggleFavor() {
            sService.favorDrama(current.id, !sFavorites.containsKey(current.id), new IDJXService.IDJXCallback<Object>() {
                @Override
                public void onSuccess(Object data, DJXOthers others) {
                    showCurrent();
                }

                @Override
                public void onError(DJXError error) {
                }
            });
        }

        /** Ends the current episode and plays the next one; episodes past the free ones go through the unlock flow. */
        private void nextEpisode() {
            if (current.index >= current.total) {
                return;
            }
            dramaEvent(Event.COMPLETION);
            DJXDrama next = dramaOf(current.id, current.index + 1);
            DJXDramaDetailConfig config = detailParams.detailConfig;
            if (config != null && config.unlockListener != null && next.index > config.freeSet) {
                config.unlockListener.unlockFlowStart(next, info -> {
                    if (!info.cancelUnlock) {
                        play(next);
                    }
                }, null);
                config.unlockListener.unlockFlowEnd(next, null, null);
            } else {
                play(next);
            }
        }

        /**
         * History is written only when a detail page plays an episode. Feed and home pages record
         * nothing, and the entry is moved last so lists show it first.
         */
        private void play(DJXDrama drama) {
            current = drama;
            sHistory.remove(drama.id);
            sHistory.put(drama.id, drama);
            showCurrent();
            dramaEvent(Event.PLAY);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (!played) {
                played = true;
                if (current != null) {
                    play(current);
                } else {
                    drawEvent(Event.PLAY);
                }
            } else {
                dramaEvent(Event.CONTINUE);
                drawEvent(Event.CONTINUE);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            dramaEvent(Event.PAUSE);
            drawEvent(Event.PAUSE);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (played) {
                dramaEvent(Event.OVER);
                drawEvent(Event.OVER);
            }
        }

        private enum Event { PLAY, PAUSE, CONTINUE, COMPLETION, OVER }

        private Map<String, Object> extra() {
            Map<String, Object> map = new HashMap<>();
            if (current != null) {
                map.put("drama_id", current.id);
                map.put("index", current.index);
                map.put("title", current.title);
            }
            return map;
        }

        private void dramaEvent(Event event) {
            if (detailParams == null || detailParams.detailConfig == null || detailParams.detailConfig.listener == null) {
                return;
            }
            IDJXDramaListener listener = detailParams.detailConfig.listener;
            switch (event) {
                case PLAY: listener.onDJXVideoPlay(extra()); break;
                case PAUSE: listener.onDJXVideoPause(extra()); break;
                case CONTINUE: listener.onDJXVideoContinue(extra()); break;
                case COMPLETION: listener.onDJXVideoCompletion(extra()); break;
                default: listener.onDJXVideoOver(extra()); break;
            }
        }

        private void drawEvent(Event event) {
            if (drawParams == null || drawParams.listener == null) {
                return;
            }
            IDJXDrawListener listener = drawParams.listener;
            switch (event) {
                case PLAY: listener.onDJXVideoPlay(extra()); break;
                case PAUSE: listener.onDJXVideoPause(extra()); break;
                case CONTINUE: listener.onDJXVideoContinue(extra()); break;
                default: listener.onDJXVideoOver(extra()); break;
            }
        }
    }
}
