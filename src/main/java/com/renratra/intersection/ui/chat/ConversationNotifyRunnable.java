/*
 * Posted to the UI thread by ConversationSaveRunnable, it makes the message fragment's adapter
 * redraw every row.
 */
package com.renratra.intersection.ui.chat;

class ConversationNotifyRunnable implements Runnable {
    ConversationSaveRunnable task;

    ConversationNotifyRunnable(ConversationSaveRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.mAdapter.notifyDataSetChanged();
    }
}
