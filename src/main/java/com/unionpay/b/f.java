/*
 * Routes messages for the e given to the constructor: codes 1 and 4000 first remove pending code-4
 * messages from its i field, then pass arg1 with the obj string, or the obj Bundle, to e.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.utils.h;

final class f implements Handler.Callback {

    final e a;

    f(e PayTask) {
        a = PayTask;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {

        default:
            break;

        case 1:
            a.i.removeMessages(4);
            h.b("uppay", "msg error");
            e.access$11500(a, message.arg1, (String) message.obj);
            break;

        case 4000: 
            a.i.removeMessages(4);
            Bundle bundle = (Bundle) message.obj;
            e.access$11600(a, bundle);
            break;
        }
        // Returning false lets the Handler still run its own handleMessage afterwards.
        return false;
    }
}
