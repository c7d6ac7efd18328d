/*
 * onCreate reads the extras, shows the version line and description, and starts one RxJava chain.
 * download() runs on the io scheduler, writes into the cache directory and pushes progress to the
 * bar through runOnUiThread. The result comes back on the main thread for the md5 check and the
 * install. The Disposable is kept so that onDestroy can cut the chain.
 */
package apache.rio.kluas_update.ui;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import apache.rio.kluas_update.R;
import app.util2.AppUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version from the URL the update server gave (extra AppUrl), checks its md5
 * (extra md5) and hands the file to the package installer.
 */
public class DownloadActivity extends AppCompatActivity {
    public TextView tvStatus;
    public ProgressBar pbDownload;
    public File apkFile;
    public Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_activity_download);
        // A missing extras bundle becomes an empty one, so the lookups below fall back to their
        // defaults instead of failing. AppUrl and md5 have no default and come back null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String version = extras.getString("Version", "");
        String versionTime = extras.getString("VersionTime", "");
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.download_title) + " " + version + " " + versionTime);
        ((TextView) findViewById(R.id.tv_desc)).setText(extras.getString("Description", ""));
        tvStatus = findViewById(R.id.tv_status);
        pbDownload = findViewById(R.id.pb_download);
        final String md5 = extras.getString("md5");
        // With no Version extra the file is named update_.apk; downloading the same version again
        // writes over the same file.
        apkFile = new File(getCacheDir(), "update_" + version + ".apk");
        disposable = Observable.fromCallable(() -> download(extras.getString("AppUrl"), apkFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    if (AppUtils.checkFileMd5(file, md5)) {
                        tvStatus.setText(R.string.download_done);
                        AppUtils.installApk(this, file.getAbsolutePath());
                    } else {
                        // A file that fails the md5 check is removed, so it is never handed to the
                        // installer.
                        file.delete();
                        tvStatus.setText(R.string.download_check_failed);
                    }
                }, e -> tvStatus.setText(R.string.download_failed));
    }

    private File download(String url, File target) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status or a missing body throws, and the error branch shows that as
            // download_failed.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            // contentLength() is -1 when the server sends no length; the progress bar is then left
            // unchanged.
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Multiplying before dividing keeps whole percents: 4096 of 16384 bytes
                        // gives 409600 / 16384 = 25.
                        final int percent = (int) (done * 100 / total);
                        // The loop runs on an io thread, so the bar is updated through the main
                        // thread.
                        runOnUiThread(() -> pbDownload.setProgress(percent));
                    }
                }
            }
        }
        return target;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            // Disposing stops the main-thread callbacks from touching the views of a destroyed
            // screen.
            disposable.dispose();
        }
    }
}
