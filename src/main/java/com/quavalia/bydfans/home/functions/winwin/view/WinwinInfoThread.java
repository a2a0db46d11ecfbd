/*
 * Calls view.model.fetchAffiliation on this thread and passes its result to view.handler through
 * MessageSender with 0, whatever the status. The receiving side checks the status.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import com.quavalia.bydfans.util.MessageSender;

class WinwinInfoThread extends Thread
{

    final FunctionWinwinView view;

    WinwinInfoThread(FunctionWinwinView functionwinwinview)
    {
        super();
        view = functionwinwinview;
    }

    @Override
    public void run()
    {
        MessageSender.sendMessage(view.handler, 0, view.model.fetchAffiliation());
    }
}
