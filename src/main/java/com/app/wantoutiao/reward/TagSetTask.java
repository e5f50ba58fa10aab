/*
 * Runnable that calls method a on the PushAgent's tag manager with the channel string, off the
 * caller's thread, printing and swallowing any exception so the thread ends quietly.
 */
package com.app.wantoutiao.reward;

import com.umeng.message.PushAgent;

class TagSetTask implements Runnable {

    final PushManager manager;
    final PushAgent agent;
    final String tag;

    TagSetTask(PushManager manager, PushAgent agent, String channel) {
        this.manager = manager;
        this.agent = agent;
        this.tag = channel;
    }

    @Override
    public void run() {
        try {
            agent.getTagManager().a(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
