package com.ta.appops;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppOpsFacadeTest {
    @Test
    public void delegatesToThePlatformService() {
        Context context = RuntimeEnvironment.getApplication();
        String op = AppOpsFacade.permissionToOp(Manifest.permission.CAMERA);
        assertEquals(AppOpsManager.OPSTR_CAMERA, op);
        assertEquals(AppOpsManager.MODE_ALLOWED, AppOpsFacade.checkOp(context, op, context.getPackageName()));
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Shadows.shadowOf(appOps).setMode(op, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(AppOpsManager.MODE_IGNORED, AppOpsFacade.checkOp(context, op, context.getPackageName()));
    }
}
