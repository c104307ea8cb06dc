/*
 * Callback delivering user profiles fetched from the messaging SDK.
 */
package com.renratra.intersection.manager.im;

import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

public interface OnGetUserInfoListener {
    void onGetUserInfo(List<TIMUserProfile> profileList);
}
