// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: the members this app calls; no ad ever loads, so the app goes on.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
