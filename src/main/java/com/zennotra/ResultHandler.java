/*
 * Handles messages in one of two modes set by the constructor: mode 0 for a zaaz owner and mode 1
 * for a zacn owner. In each mode, one message.what code rethrows the RuntimeException in
 * message.obj, another hands message.obj to the owner, and any other code is ignored.
 */
package com.zennotra;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zaaz;
import com.google.android.gms.common.api.internal.zacc;
import com.google.android.gms.common.api.internal.zacn;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.base.zas;

public final class ResultHandler extends zas
{

    public final Object owner;
    public final int mode;

    @Override
    public final void handleMessage(Message message)
    {
	switch (mode) {
	case 1:
	{
	    int i = message.what;
	    // In mode 1, code 0 delivers a PendingResult and code 1 rethrows. Mode 0 below uses 1 for
	    // a callback and 2 for a rethrow instead.
	    if (i != 0) {
		if (i == 1) {
		    RuntimeException exception = (RuntimeException) message.obj;
		    String detail = String.valueOf(exception.getMessage());
		    if (detail.length() != 0) {
			"Runtime exception on the transformation worker thread: ".concat(detail);
		    }
		    throw exception;
		}

		break;
	    }

	    PendingResult pendingresult = (PendingResult) message.obj;

	    synchronized (((zacn) owner).d) {
		zacn client = ((zacn) owner).b;
		Preconditions.i(client);
		if (pendingresult == null) {
		    client.b(new Status(13, "Transform returned null"));
		} else if (pendingresult instanceof zacc) {
		    client.b(((zacc) pendingresult).a);
		} else {
		    synchronized (client.d) {
			client.c = pendingresult;
			client.d();
		    }
		}
	    }
	}
	break;
	case 0:
	{
	    int i = message.what;
	    if (i != 1) {
		if (i == 2) {
		    throw (RuntimeException) message.obj;
		}

		break;
	    }

	    ApiCallback callback = (ApiCallback) message.obj;
	    zaaz client = (zaaz) owner;

	    client.a.lock();
	    try {
		// The callback runs only while k still equals its expectedState, and the check and the run
		// both happen under the owner's lock a; a callback for any other state is dropped.
		if (client.k == callback.expectedState) {
		    callback.run();
		}
	    } finally {
		client.a.unlock();
	    }
	}
	break;
	}
    }

    public ResultHandler(zaaz owner, Looper looper) {
		super(looper);
		mode = 0;
		this.owner = owner;
	}

    public ResultHandler(zacn owner, Looper looper) {
		super(looper);
		mode = 1;
		this.owner = owner;
	}

}
