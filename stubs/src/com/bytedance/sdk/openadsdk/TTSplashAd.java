// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: the members this app calls; no ad ever loads, so the app goes on.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Never instantiated here, since no ad loads. */
public interface TTSplashAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);
}
