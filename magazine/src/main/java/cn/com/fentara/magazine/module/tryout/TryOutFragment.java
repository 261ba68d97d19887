/*
 * Embeds a React Native screen in an Android fragment and forwards the fragment's lifecycle to the
 * shared React instance manager held by MagazineApplication. The root view is started once with a
 * "viewName" property that selects the screen, and is unmounted in onDestroy. Whenever the
 * fragment becomes visible, MoFangUtil.onResume is called with a fixed label.
 */
package cn.com.fentara.magazine.module.tryout;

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

public class TryOutFragment extends Fragment implements DefaultHardwareBackBtnHandler {

    private ReactRootView mReactRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so the React app already started in it is
        // reused rather than started again.
        if (mReactRootView == null) {
            mReactRootView = new ReactRootView(getActivity());
            Bundle bundle = new Bundle();
            bundle.putString("viewName", "tryoutTab");
            mReactRootView.startReactApplication(MagazineApplication.mReactInstanceManager, "pchouse_magazine_rn", bundle);
        }
        return mReactRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // onResume makes the same call, so both tab switches and activity resumes are covered.
        if(isVisibleToUser){
            MoFangUtil.onResume(getActivity(),"试用");
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {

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
        if(this.getUserVisibleHint()){
            MoFangUtil.onResume(getActivity(),"试用");
        }

        if (MagazineApplication.mReactInstanceManager != null) {
            // Passing this registers the fragment as the back-button handler.
            MagazineApplication.mReactInstanceManager.onHostResume(getActivity(), this);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // This unmounts the React app created in onCreateView before the shared manager is told
        // that the host is destroyed.
        mReactRootView.unmountReactApplication();
        if (MagazineApplication.mReactInstanceManager != null) {
            MagazineApplication.mReactInstanceManager.onHostDestroy(getActivity());
        }
    }

}
