/*
 * A started service that enqueues one APK download and waits for the completion broadcast.
 * onCreate gets the download manager and registers the receiver. onStartCommand enqueues the
 * request and records downloadId. The receiver matches that id, opens the installer on the
 * downloaded file's URI and stops the service. onDestroy unregisters the receiver.
 */
package com.tallafen.banji.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

/**
 * Downloads the new APK from the "downloadurl" extra with the system download manager (which
 * shows the progress notification) and opens the installer when it is done.
 */
public class UpdataService extends Service {

  private DownloadManager downloadManager;
  /**
   * -1 means nothing has been enqueued yet. onStartCommand checks for this value before it starts
   * a download.
   */
  private long downloadId = -1;

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Broadcasts for any other download id are ignored, and the service keeps running.
      if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
        return;
      }
      // Null when the download did not succeed. In that case no installer opens, but the service
      // still stops.
      Uri apk = downloadManager.getUriForDownloadedFile(downloadId);
      if (apk != null) {
        Intent install = new Intent(Intent.ACTION_VIEW)
            .setDataAndType(apk, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
      }
      stopSelf();
    }
  };

  @Override
  public void onCreate() {
    super.onCreate();
    downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    ContextCompat.registerReceiver(this, receiver,
        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    String url = intent == null ? null : intent.getStringExtra("downloadurl");
    // One download at a time; a second start while downloading is ignored.
    if (url != null && downloadId == -1) {
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
          .setTitle(getApplicationInfo().loadLabel(getPackageManager()))
          .setDescription("正在下载新版本")
          .setMimeType("application/vnd.android.package-archive")
          .setNotificationVisibility(
              DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
          .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
              "update_" + System.currentTimeMillis() + ".apk");
      downloadId = downloadManager.enqueue(request);
    }
    // If the process is killed, the service is not recreated. The download manager keeps the
    // download, but no receiver is left to open the installer.
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
