/*
 * Base activity for QQ SDK flows: onCreate creates the Tencent instance, or finishes at once when
 * QqLauncher.listener is null, and the activity itself is the SDK's IUiListener. Activity results
 * are handed to the SDK with this activity as the listener it reports to, and the three callbacks
 * here only log, leaving subclasses to react.
 */
package apache.rio.kluas_third.qq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.share.qq.QqLauncher;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class BaseTencentActivity extends AppCompatActivity implements IUiListener {
    /**
     * Stays null when onCreate finishes early, so subclasses check it before use.
     */
    public Tencent tencent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("==============", "BaseTencentActivity-onActivityResult");
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onCancel() {
        Log.d("==============", "onCancel");
    }

    @Override
    public void onComplete(Object o) {
        Log.d("==============", "onComplete");

    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appid = "";
        // With no listener there is nowhere to report a result, so the activity ends before the
        // SDK instance is created; the return keeps tencent null.
        if (QqLauncher.listener == null) {
            Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        tencent = Tencent.createInstance(appid, getApplicationContext());
    }

    @Override
    public void onError(UiError uiError) {
        Log.d("==============", "onError");

    }
}
