package com.rennerel.mobileplatform.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.BbsAreaDeConfig;
import com.rennerel.mobileplatform.config.BbsUserGroupConfig;
import com.rennerel.mobileplatform.config.CpuSpeedConfig;
import com.rennerel.mobileplatform.config.ShieldListManager;
import com.rennerel.mobileplatform.config.TitleListConfig;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.ui.ExploitsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobilePlatformApplicationTest {

    /** The app's start of the module: the core loads, the platform initialises and MainLogic routes screen messages. */
    @Test
    public void initLoadsTheCoreAndRoutesScreenMessages() {
        Application app = RuntimeEnvironment.getApplication();
        MobilePlatformApplication.getInstance().init(app);

        assertTrue(MobilePlatformInterface.Instance().GetRakNetGUID().signum() > 0);
        assertNotEquals(MessageDefine.ui_enter_exploits, MessageDefine.ui_enter_flipper);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDispatcher.Instance().SendMessage(MessageDefine.ui_enter_exploits, from, 42);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ExploitsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42, started.getIntExtra(BundleParameterDefine.user_id_, 0));
    }

    /** A handler that leaves while handling a message does not make the next handler miss it. */
    @Test
    public void aHandlerLeavingMidMessageDoesNotSkipTheNext() {
        MessageDispatcher dispatcher = MessageDispatcher.Instance();
        boolean[] reached = {false};
        dispatcher.RegisterHandler(new MessageHandler() {
            @Override
            public boolean HandleMessage(String msg, Object arg1, Object arg2) {
                dispatcher.UnRegisterHandler(this, msg);
                return true;
            }
        }, "chain_test");
        dispatcher.RegisterHandler((msg, arg1, arg2) -> reached[0] = true, "chain_test");

        dispatcher.SendMessage("chain_test", null, null);
        assertTrue(reached[0]);
    }

    /** The settings the start reads from gameconfig, each in its reader's format. */
    @Test
    public void initReadsTheStartsSettings() {
        MobilePlatformApplication.getInstance().init(RuntimeEnvironment.getApplication());

        assertEquals("街机高手", TitleListConfig.Instance().GetTitleById(3).name_);
        assertEquals(3, TitleListConfig.Instance().GetTitleById(3).level_);
        assertEquals("未知地区", BbsAreaDeConfig.Instance().GetAreaById(0));
        assertEquals("中国上海", BbsAreaDeConfig.Instance().GetAreaById(0x00010002));
        assertEquals("注册会员", BbsUserGroupConfig.Instance().GetUserGroupById(10).name_);
        assertEquals(0x100, CpuSpeedConfig.Instance().GetSpeedByGameName("sky1945"));
        assertEquals(0, CpuSpeedConfig.Instance().GetSpeedByGameName("kof97"));
        assertNotNull(ShieldListManager.Instance().md5_);
        ShieldListManager.Instance().LoadLocal();
        assertTrue(java.util.Arrays.asList(ShieldListManager.Instance().words_).contains("笨蛋"));
    }
}
