/*
 * Wraps a full-screen dialog whose only content is the splash image; showSplash opens it and
 * dismissSplash closes it.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Startup splash over the game while it loads, until the game calls JSBridge.hideSplash.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.splash);
        // FIT_XY stretches the image to fill the whole screen and ignores its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(image);
        // Not cancelable, so the back key cannot close it.
        setCancelable(false);
    }

    public void showSplash() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        show();
    }

    public void dismissSplash() {
        // The isShowing guard makes repeated calls harmless.
        if (isShowing()) dismiss();
    }
}
