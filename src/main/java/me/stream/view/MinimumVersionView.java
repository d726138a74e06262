/*
 * Shows HTML text in a WebView with a close button and a store button, and both buttons forward
 * clicks to the injected home presenter. The child views are looked up in onFinishInflate, so
 * setText only works after inflation has finished.
 */
package me.stream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import javax.inject.Inject;

import me.stream.R;
import me.stream.android.ScreenScope;
import me.stream.core.Injector;
import me.stream.screen.home.HomeScreen;
import me.stream.util.ViewHelper;

public class MinimumVersionView extends LinearLayout {

    @Inject @ScreenScope
    HomeScreen.Presenter mPresenter;

    private WebView mWebView;
    private Button mCloseButton;

    public MinimumVersionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor injection is skipped, so mPresenter stays null there, and
        // onFinishInflate skips wiring the buttons as well.
        if (isInEditMode()) {
            return;
        }

        Injector.inject(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }

        mWebView = (WebView) findViewById(R.id.webView);

        mCloseButton = (Button) findViewById(R.id.close);
        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onClickCloseMinimumVersion();
            }
        });

        findViewById(R.id.openStore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onClickPlayStore(MinimumVersionView.this);
            }
        });
    }

    public void setText(String text, boolean hideCloseButton) {
        // Loads the string as text/html with the utf8 encoding name, then hides the close button
        // when hideCloseButton is true and shows it otherwise.
        mWebView.loadData(text, "text/html", "utf8");
        ViewHelper.show(mCloseButton, !hideCloseButton);
    }
}
