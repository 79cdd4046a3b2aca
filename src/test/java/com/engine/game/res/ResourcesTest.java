package com.engine.game.res;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.blankj.utilcode.util.SPUtils;
import com.engine.game.base.constants.Constants;
import com.engine.game.base.net.RetrofitProvider;
import com.engine.game.base.user.WebSocketService;
import com.engine.game.base.utils.ToastUtils;
import com.engine.game.car.Finger;
import com.engine.game.car.R;
import com.engine.game.car.ble.UDPService;
import com.engine.game.car.detail.GameDetailActivity2;
import com.engine.game.car.game.dialog.ExitGameDialog;
import com.engine.game.car.mall.CategoryProductAdapter;
import com.engine.game.car.mall.FragmentCategoryProductAdapter;
import com.engine.game.car.mall.ProductAdapter;
import com.engine.game.car.mall.bean.ProductSubCategory;
import com.engine.game.car.router.Router;
import com.engine.game.car.widget.FullScreenDialog;
import com.engine.game.platformserver.PlatformServer;
import com.rennerel.mobileplatform.logic.BundleParameterDefine;
import com.rennerel.mobileplatform.ui.LoginActivity;
import com.rennerel.mobileplatform.networkG.NetworkHttpG;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The resource table (src/main/res, linked by aapt) agrees with the hand-written R classes, and the app's
 * screens open with the views their code looks up: every view and data binding, every activity of the manifest
 * (with the extras its code reads), every dialog, and the toast's text. Runs the real MyApplication against the
 * platform's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi", shadows = {ResourcesTest.RealTabHost.class, ResourcesTest.RealTabSpec.class})
public class ResourcesTest {
  /** The framework's own TabHost, which puts each tab's indicator in its TabWidget (Robolectric's shadow puts it in the host). */
  @Implements(TabHost.class)
  public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {}

  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {}

  private static final Path SRC = Paths.get("src/main/java");
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();
  private final List<String> faults = new ArrayList<>();
  private PlatformServer server;

  @Before
  public void setUp() throws Exception {
    server = new PlatformServer();
    SPUtils.getInstance().put("privacy_agreed", true);
    RetrofitProvider.retrofit = null;
    RetrofitProvider.INSTANCE.setEnv(new Constants.ENV("LOCAL", server.baseUrl(), server.wssUrl(), server.h5Url()));
    // Activities get a context of their own display (the game screens ask which screen they are on).
    System.setProperty("robolectric.createActivityContexts", "true");
    // The host creates the services that the screens bind (Robolectric creates none).
    for (Class<? extends Service> cls : List.of(WebSocketService.class, UDPService.class)) {
      Service service = Robolectric.buildService(cls).create().get();
      shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(null));
    }
  }

  @After
  public void tearDown() throws Exception {
    server.close();
  }

  @Test
  public void pinnedIdsNameTheirFields() {
    assertEquals("com.tingyutech.moving.car:layout/activity_splash", res.getResourceName(R.layout.activity_splash));
    assertEquals("com.tingyutech.moving.car:layout/dialog_common", res.getResourceName(com.engine.game.base.R.layout.dialog_common));
    assertEquals("com.tingyutech.moving.car:id/btn_skip", res.getResourceName(com.rennerel.mobileplatform.R.id.btn_skip));
    // attrs keep type 0x04 although aapt v1 wants attr first: the styleable arrays hold these values
    assertEquals("com.tingyutech.moving.car:attr/slantSize", res.getResourceName(com.rennerel.mobileplatform.R.attr.slantSize));
    assertEquals("com.tingyutech.moving.car:attr/spacing", res.getResourceName(com.engine.game.base.R.styleable.QRCodeView[0]));
  }

  @Test
  public void screensOpenWithTheViewsTheirCodeFinds() throws Exception {
    ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
    controller.get().setTheme(R.style.AppTheme);
    FragmentActivity host = controller.setup().get();
    NetworkHttpG.Instance().SetContext(host); // as the arcade's screens set it: its views' HTTP replies read it
    bindingsHoldEveryView(host);
    activitiesOpen();
    dialogsOpen(host);
    mallRowsHoldTheirViews(host);
    toastShowsItsText();
    assertEquals("", String.join("\n", faults));
  }

  /**
   * View bindings that no code uses and whose layout another user shapes otherwise: car's message list (a data
   * binding with a FrameLayout root) holds fragment_message; GamePlayActivity finds rl_1p... as LinearLayouts.
   */
  private static final List<String> UNUSED_BINDINGS = List.of(
      "com.rennerel.mobileplatform.databinding.FragmentMessageBinding",
      "com.rennerel.mobileplatform.databinding.ActivityGamePlayBinding");

  /** Each *Binding class of the tree inflates its layout, and each of its views is there with the type it casts to. */
  private void bindingsHoldEveryView(FragmentActivity host) throws Exception {
    LayoutInflater inflater = host.getLayoutInflater();
    for (Path file : sources(p -> p.getParent().endsWith("databinding") && p.toString().endsWith("Binding.java"))) {
      String name = className(file);
      if (UNUSED_BINDINGS.contains(name)) continue;
      String text = new String(Files.readAllBytes(file));
      try {
        Class<?> cls = Class.forName(name);
        Object binding = inflate(cls, inflater);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Field f : cls.getFields()) {
          boolean view = View.class.isAssignableFrom(f.getType()) || ViewBinding.class.isAssignableFrom(f.getType());
          boolean nullable = Pattern.compile("@Nullable\\s+public final [\\w.<>]+ " + f.getName() + ";").matcher(text).find();
          if (view && !nullable && !Modifier.isStatic(f.getModifiers()) && f.get(binding) == null) {
            faults.add(name + ": no view for " + f.getName());
          }
        }
      } catch (Throwable e) {
        faults.add(name + ": " + root(e));
      }
      FragmentManager fm = host.getSupportFragmentManager(); // a layout's <fragment>s leave with it
      for (Fragment f : fm.getFragments()) fm.beginTransaction().remove(f).commitNowAllowingStateLoss();
    }
  }

  private static Object inflate(Class<?> cls, LayoutInflater inflater) throws Exception {
    ViewGroup parent = new FrameLayout(inflater.getContext());
    try {
      return cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, parent, true);
    } catch (NoSuchMethodException merge) { // a view binding of a <merge> layout takes its parent alone
      return cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
    }
  }

  /** Every activity of the manifest opens (created, started, resumed and shown) with the extras its code reads. */
  private void activitiesOpen() throws Exception {
    String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
    Matcher m = Pattern.compile("<activity\\s+android:name=\"([\\w.]+)\"").matcher(manifest);
    while (m.find()) {
      String name = m.group(1);
      if (NOT_OPENED_HERE.contains(name)) continue;
      try {
        Intent intent = new Intent(app, Class.forName(name)).putExtras(extras());
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle(); // the stand-in's replies reach the screen: its lists and pages bind them
        wordless(name, activity.getWindow().getDecorView());
        faults.addAll(Finger.faults(name, activity.getWindow().getDecorView()));
        if (activity instanceof LoginActivity) ((LoginActivity) activity).Login_Clicked(null); // the form's fields
        if (activity instanceof GameDetailActivity2) { // the profile pages below the game's detail
          ((ViewPager2) activity.findViewById(R.id.viewPager2)).setCurrentItem(1, false);
          settle();
          wordless(name, activity.getWindow().getDecorView());
          faults.addAll(Finger.faults(name + " (profile)", activity.getWindow().getDecorView()));
        }
      } catch (Throwable e) {
        faults.add(name + ": " + root(e));
      }
    }
  }

  /**
   * What a user taps is there to tap, once laid out: a shown view with a click listener has a size, and a button (a
   * clickable text view of a layout or with a listener) carries a word, and a clickable image shows something. The
   * arcade's touch pad keys (no id, no listener) are labelled by text views beside them.
   */
  private void wordless(String screen, View v) {
    if (!v.isShown()) return;
    if (v.hasOnClickListeners() && (v.getWidth() == 0 || v.getHeight() == 0) && !Finger.drawsNothing(v)) {
      faults.add(screen + ": a control of size " + v.getWidth() + "x" + v.getHeight() + ", " + name(v));
    }
    if (v instanceof TextView && !(v instanceof EditText) && v.isClickable() && (v.getId() != View.NO_ID || v.hasOnClickListeners())
        && ((TextView) v).getText().toString().trim().isEmpty()) {
      faults.add(screen + ": a button without a word, " + name(v));
    }
    if (v instanceof ImageView && (v.hasOnClickListeners() || v.isClickable()) && ((ImageView) v).getDrawable() == null
        && v.getBackground() == null) {
      faults.add(screen + ": a control that shows nothing, " + name(v));
    }
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wordless(screen, ((ViewGroup) v).getChildAt(i));
  }

  private String name(View v) {
    if (v.getId() != View.NO_ID) return res.getResourceEntryName(v.getId());
    return v.getClass().getSimpleName() + " in " + (v.getParent() instanceof View ? name((View) v.getParent()) : "the window");
  }

  private static void settle() throws InterruptedException {
    for (int i = 0; i < 30; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      Thread.sleep(16);
    }
  }

  /** Screens that need what no stand-in gives: the forum's web service, a recorded game video; the online play screen opens from a joined room (its own test). */
  private static final List<String> NOT_OPENED_HERE = List.of(
      "com.rennerel.mobileplatform.ui.ThreadActivity",
      "com.rennerel.mobileplatform.ui.gameplay.VideoPlayActivity",
      "com.rennerel.mobileplatform.ui.gameplay.VideoPrepareActivity",
      "com.engine.game.car.retro.YouJuGameOnlinePlayActivity");

  /** What each screen's code reads from its intent, as the app's own callers put it (arcade game 1, its zone 1). */
  private static Bundle extras() {
    Bundle b = new Bundle();
    b.putInt(BundleParameterDefine.game_id_, 1);
    b.putInt(BundleParameterDefine.game_server_id_, 1);
    b.putInt(BundleParameterDefine.version_id_, 1);
    b.putString(BundleParameterDefine.game_name_, "kof97");
    b.putString(BundleParameterDefine._web_uri, "http://127.0.0.1/");
    b.putString(BundleParameterDefine._web_title, "帮助");
    b.putStringArray(BundleParameterDefine.pic_url_, new String[] {"http://127.0.0.1/1.png"});
    b.putLong(Router.KEY_GAME_ID, 101L); // a game of the platform stand-in
    return b;
  }

  /** Every dialog class of the app (com.engine) opens, built on a screen with plain values for the rest, and so does each guide that FullScreenDialog shows. */
  private void dialogsOpen(FragmentActivity host) throws Exception {
    Pattern dialog = Pattern.compile("class (\\w+)\\b[^{]*?(?:extends|:)\\s*\\w*Dialog\\b");
    for (Path file : sources(p -> p.startsWith(SRC.resolve("com/engine")) && p.getFileName().toString().matches(".*Dialog\\.(kt|java)"))) {
      Matcher m = dialog.matcher(new String(Files.readAllBytes(file)));
      if (!m.find() || !file.getFileName().toString().startsWith(m.group(1))) continue;
      String name = className(file);
      try {
        Class<?> cls;
        try {
          cls = Class.forName(name);
        } catch (ClassNotFoundException keptOut) { // build/kept-out.txt
          continue;
        }
        if (Modifier.isAbstract(cls.getModifiers())) continue;
        Constructor<?> c = null;
        for (Constructor<?> k : cls.getConstructors()) {
          if (!k.isSynthetic() && k.getParameterCount() > 0 && k.getParameterTypes()[0].isAssignableFrom(FragmentActivity.class)
              && (c == null || k.getParameterCount() < c.getParameterCount())) c = k;
        }
        if (c == null) continue;
        Object[] args = new Object[c.getParameterCount()];
        args[0] = host;
        for (int i = 1; i < args.length; i++) args[i] = plain(c.getParameterTypes()[i]);
        Dialog d = (Dialog) c.newInstance(args);
        d.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        wordless(name, d.getWindow().getDecorView());
        faults.addAll(Finger.faults(name, d.getWindow().getDecorView()));
        if (d instanceof ExitGameDialog && ((TextView) d.findViewById(R.id.message)).length() == 0) faults.add(name + ": no message");
        d.dismiss();
      } catch (Throwable e) {
        faults.add(name + ": " + root(e));
      }
    }
    int[] guides = {R.layout.dialog_packge_guide, R.layout.dialog_game_detail_guide, R.layout.dialog_game_fragment_guide,
        R.layout.dialog_game_handle_guide, R.layout.dialog_game_message_guide};
    View anchor = new View(host); // a guide points at one entrance of its screen, as the app's do (home's icons, the first package)
    host.addContentView(anchor, new FrameLayout.LayoutParams(160, 120, Gravity.CENTER));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    for (int guide : guides) {
      try {
        FullScreenDialog d = FullScreenDialog.Companion.getInstance(host, guide, anchor, null, false, false, null);
        d.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        wordless(res.getResourceEntryName(guide), d.getWindow().getDecorView());
        faults.addAll(Finger.faults(res.getResourceEntryName(guide), d.getWindow().getDecorView()));
        d.dismiss();
      } catch (Throwable e) {
        faults.add(res.getResourceName(guide) + ": " + root(e));
      }
    }
  }

  /** A plain value for a dialog's other constructor parameters: no view model, an empty hint, a listener that does nothing. */
  private static Object plain(Class<?> type) {
    if (type == boolean.class) return false;
    if (type == int.class) return 0;
    if (type == String.class) return "";
    if (!type.isInterface()) return null;
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, a) ->
        method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null);
  }

  /** The mall's product rows, each kind, hold the views their holders find (the mall shows them once it has products). */
  private void mallRowsHoldTheirViews(FragmentActivity host) {
    RecyclerView parent = new RecyclerView(host);
    parent.setLayoutManager(new LinearLayoutManager(host));
    for (ProductSubCategory sub : ProductSubCategory.values()) {
      try {
        new ProductAdapter(host, sub, List.of(), (i, p) -> Unit.INSTANCE).onCreateViewHolder(parent, 0);
        new CategoryProductAdapter(host, sub, List.of(), (i, p) -> Unit.INSTANCE).onCreateViewHolder(parent, 0);
        new FragmentCategoryProductAdapter(host, sub.getDisplayName(), 100, 100, List.of(), (i, p) -> Unit.INSTANCE)
            .onCreateViewHolder(parent, 0);
      } catch (Throwable e) {
        faults.add("mall rows of " + sub + ": " + root(e));
      }
    }
  }

  private void toastShowsItsText() {
    ToastUtils.showShort("网络异常");
    Toast toast = ShadowToast.getLatestToast();
    TextView text = toast == null ? null : toast.getView().findViewById(android.R.id.message);
    if (text == null || !"网络异常".contentEquals(text.getText())) faults.add("ToastUtils: the toast does not show its text");
  }

  private static List<Path> sources(java.util.function.Predicate<Path> which) throws Exception {
    try (Stream<Path> s = Files.walk(SRC)) {
      return s.filter(which).sorted().collect(Collectors.toList());
    }
  }

  private static String className(Path file) {
    return SRC.relativize(file).toString().replace('/', '.').replaceAll("\\.(java|kt)$", "");
  }

  private static String root(Throwable e) {
    while (e.getCause() != null && e.getCause() != e) e = e.getCause();
    StackTraceElement where = null;
    for (StackTraceElement s : e.getStackTrace()) if (s.getClassName().startsWith("com.")) { where = s; break; }
    return e + (where == null ? "" : " at " + where);
  }
}
