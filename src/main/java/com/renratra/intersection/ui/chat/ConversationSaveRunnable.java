package com.renratra.intersection.ui.chat;

import com.renratra.intersection.manager.im.TIMManager;
import com.renratra.intersection.manager.im.entity.ConversationEntity;

import java.util.List;

/**
 * Fetches missing user info for each real entry, then saves the list without the placeholder and
 * refreshes the adapter.
 */
class ConversationSaveRunnable implements Runnable {
    List list;
    FragmentMessage fragment;

    ConversationSaveRunnable(FragmentMessage fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        // The placeholder at index 0 is dropped first, so the indexes handed to
        // ConversationUserInfoListener below match their entries in the saved list.
        list.remove(0);
        for (int i = 0; i < list.size(); i++) {
            if (((ConversationEntity) list.get(i)).needUserInfo()) {
                TIMManager.getInstance().getUserInfo(((ConversationEntity) list.get(i)).getConversation().getPeer(), new ConversationUserInfoListener(this, i));
            }
        }

        TIMManager.saveConversionData(list);
        // The fragment may be detached by now; then the adapter refresh is skipped.
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(new ConversationNotifyRunnable(this));
    }
}
