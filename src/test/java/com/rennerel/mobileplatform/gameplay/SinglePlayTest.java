package com.rennerel.mobileplatform.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.opengl.GLSurfaceView;

import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.binding.FBAInterface;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.data.GameQuickSave;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SinglePlayTest {

    /** The game screen's surface, counting the frames the play thread asks it to draw. */
    static class Surface extends GLSurfaceView {
        final AtomicInteger renders = new AtomicInteger();

        Surface(Context context) {
            super(context);
        }

        @Override
        public void requestRender() {
            renders.incrementAndGet();
        }

        @Override
        public void onPause() {
        }
    }

    /** Load a ROM the player has, run frames on the play thread, then save a quick state and load it back. */
    @Test
    public void playsARomAndRestoresAQuickSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MobilePlatformApplication.getInstance().init(app);
        FBAInterface fba = FBAInterfaceManager.Instance();
        assertTrue(fba.Initialize(MobilePlatformConfig.GetResourceDir()));
        File rom = new File(MobilePlatformConfig.GetRomPath("kof97"));
        rom.getParentFile().mkdirs();
        Files.write(rom.toPath(), new byte[]{'P', 'K', 3, 4});
        assertTrue(fba.LoadGame("kof97", ""));

        Surface surface = new Surface(app);
        EmuPlayThread play = new EmuPlayThread(surface);
        play.start();
        MobilePlatformInterface core = MobilePlatformInterface.Instance();
        for (int i = 0; i < 200 && core.GetEmuFrame() < 10; i++) Thread.sleep(10);
        play.Stop();
        play.join(5000);
        assertTrue(surface.renders.get() >= 10);
        assertTrue(core.GetEmuFrame() >= 10);

        // the thread unloads the game when it ends; the quick save runs on a loaded game
        fba.Initialize(MobilePlatformConfig.GetResourceDir());
        assertTrue(fba.LoadGame("kof97", ""));
        for (int i = 0; i < 5; i++) fba.Update();
        String save = new GameQuickSave("quick 1", 1, "kof97", "fs").path_;
        new File(save).getParentFile().mkdirs();
        assertTrue(fba.StateSaveToFile(save));
        int saved = core.GetEmuFrame();
        for (int i = 0; i < 7; i++) fba.Update();
        assertTrue(fba.StateLoadFromFile(save));
        assertEquals(saved, core.GetEmuFrame());
    }
}
