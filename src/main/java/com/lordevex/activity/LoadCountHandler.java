/*
 * Counts navigation messages from HandlerWebViewClient by adding one to the web activity's
 * loadCount when what is 0. Any other code changes nothing before the base Handler call.
 */
package com.lordevex.activity;

import android.os.Handler;
import android.os.Message;

class LoadCountHandler extends Handler
{

    LoadCountHandler(MyWebViewActivity activity)
    {
    	this.activity = activity;
    }

    @Override
	public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
        	activity.loadCount++;
            break;
        }
        super.handleMessage(msg);
    }

    final MyWebViewActivity activity;
}
