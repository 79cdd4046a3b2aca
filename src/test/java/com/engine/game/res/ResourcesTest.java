package com.engine.game.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource table (src/main/res, linked by aapt) agrees with the hand-written R classes, and screens inflate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void pinnedIdsNameTheirFields() {
    assertEquals("com.tingyutech.moving.car:layout/activity_splash", res.getResourceName(com.engine.game.car.R.layout.activity_splash));
    assertEquals("com.tingyutech.moving.car:layout/dialog_common", res.getResourceName(com.engine.game.base.R.layout.dialog_common));
    assertEquals("com.tingyutech.moving.car:id/btn_skip", res.getResourceName(com.rennerel.mobileplatform.R.id.btn_skip));
    // attrs keep type 0x04 although aapt v1 wants attr first: the styleable arrays hold these values
    assertEquals("com.tingyutech.moving.car:attr/slantSize", res.getResourceName(com.rennerel.mobileplatform.R.attr.slantSize));
    assertEquals("com.tingyutech.moving.car:attr/spacing", res.getResourceName(com.engine.game.base.R.styleable.QRCodeView[0]));
  }

  @Test
  public void screensInflateWithTheViewsCodeLooksUp() {
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, com.engine.game.car.R.style.AppTheme));
    View start = inflater.inflate(com.rennerel.mobileplatform.R.layout.activity_start, new FrameLayout(app), false);
    assertTrue(start.findViewById(com.rennerel.mobileplatform.R.id.btn_skip) instanceof TextView);
    assertTrue(start.findViewById(com.rennerel.mobileplatform.R.id.welcome_ad) instanceof ImageView);
    // a data-binding layout carries the tags its *BindingImpl maps: the root's and the bound views'
    View queue = inflater.inflate(com.engine.game.car.R.layout.dialog_game_queue, null);
    assertEquals("layout/dialog_game_queue_0", queue.getTag());
    assertEquals("binding_1", queue.findViewById(com.engine.game.car.R.id.cover).getTag());
    assertTrue(queue.findViewById(com.engine.game.car.R.id.queueTv) instanceof TextView);
  }
}
