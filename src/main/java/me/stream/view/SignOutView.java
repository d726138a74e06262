/*
 * Shows the sign-out screen's two buttons and forwards their clicks to an injected
 * SignOutScreen.Presenter. The view registers with the presenter while attached to a window and
 * unregisters on detach.
 */
package me.stream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import javax.inject.Inject;

import me.stream.R;
import me.stream.core.Injector;
import me.stream.screen.SignOutScreen;
import me.stream.theme.widget.ThemedCoordinatorLayout;

public class SignOutView extends ThemedCoordinatorLayout {
  @Inject
  SignOutScreen.Presenter mPresenter;

  public SignOutView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, before any lifecycle callback, so mPresenter is already
    // set when onAttachedToWindow or a click uses it.
    Injector.inject(context, this);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    mPresenter.takeView(this);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    mPresenter.dropView(this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The buttons are looked up after inflation, once the child views exist. Confirm calls signOut
    // and go_back calls goBack, each passing this view.
    findViewById(R.id.confirm).setOnClickListener( new OnClickListener() {
      @Override
      public void onClick(View view)
      {
        mPresenter.signOut(SignOutView.this);
      }
    } );
    findViewById(R.id.go_back).setOnClickListener( new OnClickListener() {
      @Override
      public void onClick(View view)
      {
        mPresenter.goBack(SignOutView.this);
      }
    } );
  }
}
