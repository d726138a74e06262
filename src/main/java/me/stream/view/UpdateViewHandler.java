/*
 * Turns requests to refresh a view into updateView calls on the thread whose Looper this Handler
 * was bound to when constructed. A request for a view that is already queued is dropped.
 */
package me.stream.view;

import android.os.Handler;
import android.os.Message;

import javax.inject.Inject;

import me.stream.core.MainScope;

@MainScope
public class UpdateViewHandler extends Handler {

  private static final int UPDATE_VIEW = 1;

  @Inject
  public UpdateViewHandler() {
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == UPDATE_VIEW) {
      UpdatableView view = (UpdatableView) msg.obj;
      view.updateView();
    }
  }

  public void postUpdateView(UpdatableView view) {
    // hasMessages matches the obj argument by reference, so while one update for this view is
    // pending, further posts are ignored. After it runs, the view can be queued again.
    if (!hasMessages(UPDATE_VIEW, view))
      sendMessage(Message.obtain(this, UPDATE_VIEW, view));
  }

  public interface UpdatableView {
    void updateView();
  }
}
