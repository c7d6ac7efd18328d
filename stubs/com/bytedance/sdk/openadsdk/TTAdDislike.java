// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.TTAdDislike (not served): the "dislike" menu.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
