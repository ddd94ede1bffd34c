// Stand-in for the APK expansion downloader library (com.google.android.vending.expansion.downloader,
// never published to a Maven registry). Only the members the app uses.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The client side of the Messenger channel between an activity and the download service:
 * the service reaches the client through {@link #CreateProxy}, the client receives through
 * {@link #CreateStub}, whose connect() binds to the service.
 */
public class DownloaderClientMarshaller {
    public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
    public static final int MSG_ONDOWNLOADPROGRESS = 11;

    public static final String PARAM_NEW_STATE = "newState";
    public static final String PARAM_OVERALL_TOTAL = "overallTotal";
    public static final String PARAM_OVERALL_PROGRESS = "overallProgress";
    public static final String PARAM_TIME_REMAINING = "timeRemaining";
    public static final String PARAM_CURRENT_SPEED = "currentSpeed";

    public static final int NO_DOWNLOAD_REQUIRED = DownloaderService.NO_DOWNLOAD_REQUIRED;
    public static final int LVL_CHECK_REQUIRED = DownloaderService.LVL_CHECK_REQUIRED;

    /** What the service uses to send to a client's Messenger. */
    public static IDownloaderClient CreateProxy(Messenger msg) {
        return new Proxy(msg);
    }

    /** The client's receiving end; connect(Context) binds to downloaderService. */
    public static IStub CreateStub(IDownloaderClient itf, Class<?> downloaderService) {
        return new Stub(itf, downloaderService);
    }

    /**
     * Starts the service while it has not delivered the expansion files (here: always), so it
     * returns LVL_CHECK_REQUIRED.
     */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws NameNotFoundException {
        return DownloaderService.startDownloadServiceIfRequired(context, notificationClient, serviceClass);
    }

    private static class Proxy implements IDownloaderClient {
        private final Messenger mServiceMessenger;

        Proxy(Messenger msg) {
            mServiceMessenger = msg;
        }

        private void send(int method, Bundle params) {
            Message m = Message.obtain(null, method);
            m.setData(params);
            try {
                mServiceMessenger.send(m);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected(Messenger m) {
            // only the client side calls this on itself
        }

        @Override
        public void onDownloadStateChanged(int newState) {
            Bundle params = new Bundle(1);
            params.putInt(PARAM_NEW_STATE, newState);
            send(MSG_ONDOWNLOADSTATE_CHANGED, params);
        }

        @Override
        public void onDownloadProgress(DownloadProgressInfo progress) {
            Bundle params = new Bundle(4);
            params.putLong(PARAM_OVERALL_TOTAL, progress.mOverallTotal);
            params.putLong(PARAM_OVERALL_PROGRESS, progress.mOverallProgress);
            params.putLong(PARAM_TIME_REMAINING, progress.mTimeRemaining);
            params.putFloat(PARAM_CURRENT_SPEED, progress.mCurrentSpeed);
            send(MSG_ONDOWNLOADPROGRESS, params);
        }
    }

    private static class Stub implements IStub {
        private final IDownloaderClient mItf;
        private final Class<?> mDownloaderServiceClass;
        private boolean mBound;

        /** Messages from the service, handled on the main thread. */
        private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                switch (msg.what) {
                    case MSG_ONDOWNLOADSTATE_CHANGED:
                        mItf.onDownloadStateChanged(data.getInt(PARAM_NEW_STATE));
                        break;
                    case MSG_ONDOWNLOADPROGRESS:
                        mItf.onDownloadProgress(new DownloadProgressInfo(
                                data.getLong(PARAM_OVERALL_TOTAL), data.getLong(PARAM_OVERALL_PROGRESS),
                                data.getLong(PARAM_TIME_REMAINING), data.getFloat(PARAM_CURRENT_SPEED)));
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        });

        /** The service's onBind answers its Messenger's binder; the client gets that Messenger. */
        private final ServiceConnection mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                mItf.onServiceConnected(new Messenger(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
            }
        };

        Stub(IDownloaderClient itf, Class<?> downloaderService) {
            mItf = itf;
            mDownloaderServiceClass = downloaderService;
        }

        @Override
        public Messenger getMessenger() {
            return mMessenger;
        }

        @Override
        public void connect(Context c) {
            Intent bindIntent = new Intent(c, mDownloaderServiceClass);
            bindIntent.putExtra(DownloaderService.EXTRA_MESSAGE_HANDLER, mMessenger);
            mBound = c.bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);
        }

        @Override
        public void disconnect(Context c) {
            if (mBound) {
                c.unbindService(mConnection);
                mBound = false;
            }
        }
    }
}
