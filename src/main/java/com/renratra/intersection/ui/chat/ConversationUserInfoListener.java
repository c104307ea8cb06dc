/*
 * Stores a looked-up user profile on the saved conversation entry at the index it was created
 * with.
 */
package com.renratra.intersection.ui.chat;

import com.renratra.intersection.manager.im.OnGetUserInfoListener;
import com.renratra.intersection.manager.im.entity.ConversationEntity;
import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

class ConversationUserInfoListener implements OnGetUserInfoListener {
    ConversationSaveRunnable runnable;
    int index;

    ConversationUserInfoListener(ConversationSaveRunnable runnable, int index) {
        this.runnable = runnable;
        this.index = index;
    }

    @Override
    public void onGetUserInfo(List<TIMUserProfile> l) {
        // A reply with zero or several profiles leaves the entry unchanged.
        if (l.size() == 1) {
            ((ConversationEntity) runnable.list.get(index)).setToUserInfo(l.get(0));
        }
    }
}
