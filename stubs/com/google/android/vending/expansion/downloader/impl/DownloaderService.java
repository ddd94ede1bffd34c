// Stand-in for the APK expansion downloader library (com.google.android.vending.expansion.downloader,
// never published to a Maven registry): the base of the app's download service. Only what the app
// uses. It asks the licence server (the licensing stand-in, which always refuses) before any download,
// so whenever the app asks for the expansion file it ends in STATE_FAILED_UNLICENSED.
package com.google.android.vending.expansion.downloader.impl;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.IBinder;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

public abstract class DownloaderService extends Service implements IDownloaderService {
    public static final String EXTRA_MESSAGE_HANDLER = "EMH";
    public static final String EXTRA_PENDING_INTENT = "EPI";

    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;

    /** The app's Base64 licensing key, handed to the licence check. */
    public abstract String getPublicKey();

    /** Salt of the app's licence cache (nothing is cached: no licence is ever granted here). */
    public abstract byte[] getSALT();

    /** Receiver of the service's retry alarm (none is set: a refused licence is not retried). */
    public abstract String getAlarmReceiverClassName();

    private final IStub mServiceStub = DownloaderServiceMarshaller.CreateStub(this);
    private IDownloaderClient mClient;
    private int mState = IDownloaderClient.STATE_IDLE;
    private boolean mChecking;

    /**
     * Starts serviceClass: a download is required until the service has delivered the files, and
     * this service never delivers one (no licence is granted), whatever lies in the OBB folder.
     */
    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws NameNotFoundException {
        Intent fileIntent = new Intent(context, serviceClass);
        fileIntent.putExtra(EXTRA_PENDING_INTENT, notificationClient);
        context.startService(fileIntent);
        return LVL_CHECK_REQUIRED;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkLicenseAndDownload();
        return START_NOT_STICKY;
    }

    /** Clients bind to get the Messenger they send onClientUpdated through. */
    @Override
    public IBinder onBind(Intent intent) {
        return mServiceStub.getMessenger().getBinder();
    }

    /** The client to report to; it gets the current state at once. */
    @Override
    public void onClientUpdated(Messenger clientMessenger) {
        mClient = DownloaderClientMarshaller.CreateProxy(clientMessenger);
        mClient.onDownloadStateChanged(mState);
        if (mState == IDownloaderClient.STATE_IDLE) {
            // bound without a start command (e.g. the service was re-created by the bind)
            checkLicenseAndDownload();
        }
    }

    private void checkLicenseAndDownload() {
        if (mChecking) {
            return;
        }
        mChecking = true;
        setState(IDownloaderClient.STATE_FETCHING_URL);
        new LicenseChecker(this, getPublicKey()).checkAccess(new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
                mChecking = false;
                // a granted licence would carry the file URLs; this licence server sends none
                setState(IDownloaderClient.STATE_FAILED_FETCHING_URL);
            }

            @Override
            public void dontAllow(int reason) {
                mChecking = false;
                setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
            }
        });
    }

    private void setState(int newState) {
        if (mState != newState) {
            mState = newState;
            if (mClient != null) {
                mClient.onDownloadStateChanged(newState);
            }
        }
    }
}
