// Stand-in for the Kuaishou content SDK (not served here): the content feed is a plain Fragment
// showing one placeholder item at a time; tapping it moves to the next item. Listener order:
// first resume → onPageEnter → onPageResume → onVideoPlayStart; later resumes → onPageResume →
// onVideoPlayResume; pause → onVideoPlayPaused → onPagePause; next item → onVideoPlayPaused →
// onPagePause → onPageLeave (old) → onPageEnter → onPageResume → onVideoPlayStart (new);
// destroy → onPageLeave.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Builds one ContentFragment per page on first getFragment call and links it back to the page, so
 * the fragment looks up the page's current listeners at each callback and listeners set later
 * still fire. Item ids join the position id and the item position, so posId 42 at position 3 gives
 * "42_3"; taps advance only while the fragment is resumed.
 */
public class KsContentPage {
    private final long mPosId;
    private ContentFragment mFragment;
    private PageListener mPageListener;
    private VideoListener mVideoListener;

    KsContentPage(long posId) {
        mPosId = posId;
    }

    public Fragment getFragment() {
        if (mFragment == null) {
            mFragment = new ContentFragment();
            mFragment.mPage = this;
        }
        return mFragment;
    }

    public void setPageListener(PageListener listener) {
        mPageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    public static class ContentItem {
        public String id;
        public int position;

        @Override
        public String toString() {
            return "ContentItem{id=" + id + ", position=" + position + "}";
        }
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public static class ContentFragment extends Fragment {
        private KsContentPage mPage;
        private ContentItem mItem;
        private TextView mFeedView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            mFeedView = new TextView(inflater.getContext());
            mFeedView.setGravity(Gravity.CENTER);
            mFeedView.setTextColor(Color.WHITE);
            mFeedView.setBackgroundColor(Color.BLACK);
            mFeedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextItem();
                }
            });
            showItem();
            return mFeedView;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mItem == null) {
                enterItem(0);
            } else {
                if (pageListener() != null) pageListener().onPageResume(mItem);
                if (videoListener() != null) videoListener().onVideoPlayResume(mItem);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            pauseItem();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mItem != null && pageListener() != null) pageListener().onPageLeave(mItem);
        }

        private void nextItem() {
            if (!isResumed()) return;
            int position = mItem == null ? 0 : mItem.position + 1;
            if (mItem != null) {
                pauseItem();
                if (pageListener() != null) pageListener().onPageLeave(mItem);
            }
            enterItem(position);
        }

        private void enterItem(int position) {
            mItem = new ContentItem();
            mItem.position = position;
            mItem.id = (mPage == null ? "" : mPage.mPosId + "_") + position;
            showItem();
            if (pageListener() != null) {
                pageListener().onPageEnter(mItem);
                pageListener().onPageResume(mItem);
            }
            if (videoListener() != null) videoListener().onVideoPlayStart(mItem);
        }

        private void pauseItem() {
            if (mItem == null) return;
            if (videoListener() != null) videoListener().onVideoPlayPaused(mItem);
            if (pageListener() != null) pageListener().onPagePause(mItem);
        }

        private void showItem() {
            if (mFeedView != null) {
                mFeedView.setText("快手内容 " + (mItem == null ? "" : mItem.id));
            }
        }

        private PageListener pageListener() {
            return mPage == null ? null : mPage.mPageListener;
        }

        private VideoListener videoListener() {
            return mPage == null ? null : mPage.mVideoListener;
        }
    }
}
