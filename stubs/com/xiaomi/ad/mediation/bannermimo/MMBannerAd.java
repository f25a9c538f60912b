// Stand-in for the MiMo ad SDK's template banner (the ad service is not rebuilt): show draws the
// ad's title and a close button into the banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    final String title;
    ViewGroup container;
    View view;

    public MMBannerAd(String title) {
        this.title = title;
    }

    public void show(final AdBannerActionListener listener) {
        LinearLayout layout = new LinearLayout(container.getContext());
        layout.setBackgroundColor(Color.rgb(255, 236, 179));
        TextView text = new TextView(container.getContext());
        text.setText(title);
        text.setTextColor(Color.BLACK);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        Button close = new Button(container.getContext());
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdDismissed();
            }
        });
        layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(close);
        view = layout;
        container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }
}
