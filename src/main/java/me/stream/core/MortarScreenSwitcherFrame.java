/*
 * A FramePathContainerView built from layout attributes and set up with a SimplePathContainer that
 * uses the screen_switcher_tag id and a Path context factory wrapping MortarContextFactory.
 */
package me.stream.core;

import android.content.Context;
import android.util.AttributeSet;

import flow.path.Path;

import me.stream.R;
import me.stream.screen.MortarContextFactory;
import me.stream.screen.SimplePathContainer;
import me.stream.view.FramePathContainerView;

public class MortarScreenSwitcherFrame extends FramePathContainerView {

  public MortarScreenSwitcherFrame(Context context, AttributeSet attrs) {
    super(context, attrs, new SimplePathContainer(R.id.screen_switcher_tag,
                                                  Path.contextFactory(new MortarContextFactory())));
  }
}
