/*
 * Hosts a React Native screen inside a fragment, starting the "lookDesign" view on the
 * application-wide MagazineApplication.mReactInstanceManager. The root view is built once in
 * onCreateView and kept for the fragment's life. onResume, onPause and onDestroy forward host
 * events to that shared manager, skipping the call when it is null. The page label goes to
 * MoFangUtil.onResume both when the fragment becomes the visible page and when it resumes while
 * already visible.
 */
package cn.com.fentara.magazine.module.discover;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.utils.MoFangUtil;

import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class DiscoverFragment extends Fragment implements DefaultHardwareBackBtnHandler {

    private ReactRootView mReactRootView;

    public DiscoverFragment() {
    }

    /**
     * This fragment is passed to the manager as the back handler in onResume, so with this empty
     * body a back press that React does not consume does nothing here.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reusing the cached root when the view is recreated keeps the already started React
        // application instead of starting a second one.
        if (mReactRootView == null) {
            mReactRootView = new ReactRootView(getActivity());
            Bundle initialProps = new Bundle();
            initialProps.putString("viewName", "lookDesign");
            //在这里加载了Android端的页面
            mReactRootView.startReactApplication(MagazineApplication.mReactInstanceManager, "pchouse_magazine_rn", initialProps);
        }
        return mReactRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MoFangUtil.onResume(getActivity(), "发现");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MagazineApplication.mReactInstanceManager != null) {
            MagazineApplication.mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            MoFangUtil.onResume(getActivity(), "发现");
        }
        if (MagazineApplication.mReactInstanceManager != null) {
            MagazineApplication.mReactInstanceManager.onHostResume(getActivity(), this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mReactRootView.unmountReactApplication();
        if (MagazineApplication.mReactInstanceManager != null) {

            MagazineApplication.mReactInstanceManager.onHostDestroy(getActivity());
        }

    }
}
