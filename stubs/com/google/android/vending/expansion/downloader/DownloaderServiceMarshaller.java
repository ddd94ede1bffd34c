// Stand-in for the APK expansion downloader library (com.google.android.vending.expansion.downloader,
// never published to a Maven registry). Only the members the app uses.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The service side of the Messenger channel: a client talks to the service through
 * {@link #CreateProxy}, the service receives through {@link #CreateStub}.
 */
public class DownloaderServiceMarshaller {
    public static final int MSG_REQUEST_CLIENT_UPDATE = 6;
    public static final String PARAM_MESSENGER = DownloaderService.EXTRA_MESSAGE_HANDLER;

    /** What a client uses to send to the service's Messenger. */
    public static IDownloaderService CreateProxy(Messenger msg) {
        return new Proxy(msg);
    }

    /** The service's receiving end; its Messenger's binder is what the service's onBind returns. */
    public static IStub CreateStub(IDownloaderService itf) {
        return new Stub(itf);
    }

    private static class Proxy implements IDownloaderService {
        private final Messenger mMsg;

        Proxy(Messenger msg) {
            mMsg = msg;
        }

        @Override
        public void onClientUpdated(Messenger clientMessenger) {
            Bundle params = new Bundle(1);
            params.putParcelable(PARAM_MESSENGER, clientMessenger);
            Message m = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
            m.setData(params);
            try {
                mMsg.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private static class Stub implements IStub {
        private final IDownloaderService mItf;

        private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_REQUEST_CLIENT_UPDATE) {
                    Bundle data = msg.getData();
                    data.setClassLoader(Messenger.class.getClassLoader());
                    mItf.onClientUpdated((Messenger) data.getParcelable(PARAM_MESSENGER));
                } else {
                    super.handleMessage(msg);
                }
            }
        });

        Stub(IDownloaderService itf) {
            mItf = itf;
        }

        @Override
        public Messenger getMessenger() {
            return mMessenger;
        }

        @Override
        public void connect(Context c) {
            // the service side is bound to, it does not bind
        }

        @Override
        public void disconnect(Context c) {
        }
    }
}
