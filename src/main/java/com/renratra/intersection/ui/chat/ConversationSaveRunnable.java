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
        // Starts at 1 because index 0 is the placeholder at this point.
        for (int i = 1; i < list.size(); i++) {
            if (((ConversationEntity) list.get(i)).needUserInfo()) {
                TIMManager.getInstance().getUserInfo(((ConversationEntity) list.get(i)).getConversation().getPeer(), new ConversationUserInfoListener(this, i));
            }
        }

        // Removing index 0 shifts every entry down by one, so the indexes handed to
        // ConversationUserInfoListener above point one past their entry if the callback arrives
        // after this line.
        list.remove(0);
        TIMManager.saveConversionData(list);
        // The fragment may be detached by now; then the adapter refresh is skipped.
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(new ConversationNotifyRunnable(this));
    }
}
