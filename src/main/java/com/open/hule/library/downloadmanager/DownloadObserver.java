/*
 * Watches one DownloadManager download and reports its state to a Handler. The constructor builds
 * a query filtered to a single download id. Each content change callback reruns that query, reads
 * status and byte counts from the first row, and posts a message whose what field is the
 * DownloadManager status constant. Running updates carry a 0 to 100 percentage in arg1. Failure
 * and success are posted only once, through a flag shared across callbacks.
 */
package com.open.hule.library.downloadmanager;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class DownloadObserver extends ContentObserver {
    private final String TAG = this.getClass().getCanonicalName() ;
    private final DownloadManager downloadManager;
    private final DownloadManager.Query query;
    /**
     * Set once a failed or successful status is seen, so later change callbacks do not post those
     * terminal states again; nothing resets it.
     */
    private boolean isEnd = false;
    private final Handler handler;


    public DownloadObserver(Handler handler, DownloadManager downloadManager, long downloadId) {
        super(handler);
        this.handler = handler;
        this.downloadManager = downloadManager;
        query = new DownloadManager.Query().setFilterById(downloadId);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        queryDownloadStatus();
    }

    private void queryDownloadStatus() {
        // The cursor is closed by try-with-resources; any exception while reading is printed and
        // the callback ends without posting a message.
        try ( Cursor cursor = downloadManager.query(query)){
            if (cursor != null && cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long current = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int progress = 0;
                if (total != 0) {
                    // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                    // 51200 / 2048 = 25. A total of 0 leaves progress at 0 and avoids division by
                    // zero.
                    progress = (int) (current * 100 / total);
                }
                Log.d(TAG,String.valueOf(progress));
                switch (status) {
                    case DownloadManager.STATUS_FAILED:
                        if (!isEnd) {
                            handler.sendEmptyMessage(DownloadManager.STATUS_FAILED);
                            Log.d(TAG, "STATUS_FAILED");
                        }
                        isEnd = true;
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        // Paused and pending have no once-only guard and are posted on every
                        // change callback that sees them.
                        handler.sendEmptyMessage(DownloadManager.STATUS_PAUSED);
                        Log.d(TAG, "STATUS_PAUSED");
                        break;
                    case DownloadManager.STATUS_PENDING:
                        handler.sendEmptyMessage(DownloadManager.STATUS_PENDING);
                        Log.d(TAG, "STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        // Message.obtain takes a message from the shared pool; the computed
                        // percentage travels in arg1.
                        Message msg = Message.obtain();
                        msg.what = DownloadManager.STATUS_RUNNING;
                        msg.arg1 = progress;
                        handler.sendMessage(msg);
                        Log.d(TAG, "STATUS_RUNNING");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        if (!isEnd) {
                            handler.sendEmptyMessage(DownloadManager.STATUS_SUCCESSFUL);
                            Log.d(TAG, "STATUS_SUCCESSFUL");
                        }
                        isEnd = true;
                        break;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
