/*
 * Connects the app to a gamepad service, found by resolving an intent named after IPadCommand, and
 * relays that service's key, stick and state events to one ControllerListener. setListener starts
 * and binds the service. When the connection arrives, the callback stub is registered under the
 * app's package name. Each incoming binder call is wrapped in a task that is either posted to the
 * caller-supplied Handler or run at once on the calling thread. The query and output methods go
 * straight to the bound service and return null or false while it is absent or when a call throws.
 */
package com.obvotor.pad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

public class PadServiceBinder {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    public static volatile PadServiceBinder instance;
    public Context context;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; binding completes
     * asynchronously after connect, so every public call checks it for null first.
     */
    public IPadCommand service = null;
    /**
     * Written by setListener and removeListener and read from whichever thread delivers callbacks,
     * hence volatile.
     */
    public volatile Handler handler = null;
    public volatile ControllerListener listener = null;
    /**
     * Each callback reads the handler once into a local, so a concurrent removeListener cannot
     * null it between the check and the post; with no handler the task runs on the thread that
     * delivered the binder call.
     */
    public IPadCallback.Stub callback = new IPadCallback.Stub() {
        @Override
        public void onKeyEvent(PadKeyEvent event) throws RemoteException {
            KeyEventTask task = new KeyEventTask(event);
            Handler handler = PadServiceBinder.this.handler;
            if (handler != null)
                handler.post(task);
            else
                task.run();
        }

        @Override
        public void onMotionEvent(PadMotionEvent event) throws RemoteException {
            MotionEventTask task = new MotionEventTask(event);
            Handler handler = PadServiceBinder.this.handler;
            if (handler != null)
                handler.post(task);
            else
                task.run();
        }

        @Override
        public void onStateEvent(PadStateEvent event) throws RemoteException {
            StateEventTask task = new StateEventTask(event);
            Handler handler = PadServiceBinder.this.handler;
            if (handler != null)
                handler.post(task);
            else
                task.run();
        }
    };

    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // asInterface returns null for a null binder, and in that case no callback is
            // registered.
            service = IPadCommand.Stub.asInterface(binder);
            if (service != null) {
                try {
                    // Registration happens only here, so events start flowing once the
                    // asynchronous bind completes, not when setListener returns.
                    service.registerCallback(callback, context.getPackageName());
                } catch (Exception e) {
                    Log.e("PadServiceBinder", "registerCallback fail: " + e.toString());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the proxy makes the query and output methods return null or false until
            // onServiceConnected runs again.
            service = null;
        }
    };

    private PadServiceBinder(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity passed in
        // by the first caller.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static PadServiceBinder getInstance(Context context) {
        if (instance == null) {
            synchronized (PadServiceBinder.class) {
                if (instance == null)
                    instance = new PadServiceBinder(context);
            }
        }
        return instance;
    }

    public void setListener(ControllerListener listener, Handler handler) {
        // Passing the same listener again does nothing, so the service is not started or bound a
        // second time for it.
        if (this.listener != listener) {
            // connect runs before the fields are set; any task that runs while listener is still
            // null is dropped by its run method.
            connect();
            this.handler = handler;
            this.listener = listener;
        }
    }

    public void removeListener() {
        // Clearing listener first makes tasks that are already posted drop their events when they
        // run.
        if (this.listener != null) {
            this.listener = null;
            this.handler = null;
            try {
                if (service != null)
                    service.unRegisterCallback(callback, context.getPackageName());

                // The intent is resolved again only to decide whether to unbind; if no service
                // matches, unbindService is skipped.
                Intent intent = resolveServiceIntent(context, new Intent(IPadCommand.class.getName()));
                if (intent != null)
                    context.unbindService(connection);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * A null result means either that no service is bound or that the remote call threw.
     */
    public PadInfo[] getPadList() {
        try {
            if (service != null)
                return service.getPadList();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * False is returned when no service is bound or the call throws, the same value as for keys
     * that are not down.
     */
    public boolean isKeysDown(int padIndex, int[] keyCodes) {
        try {
            if (service != null)
                return service.isKeysDown(padIndex, keyCodes);
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing when no installed service answers the intent; start and bind are wrapped
     * separately, so a failed start still lets the bind be tried.
     */
    private void connect() {
        Intent intent = resolveServiceIntent(context, new Intent(IPadCommand.class.getName()));
        if (intent != null) {
            try {
                context.startService(intent);
            } catch (Exception e){
                e.printStackTrace();
            }
            try {
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // Makes the intent explicit by pointing it at the first service that handles it.
    private Intent resolveServiceIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> serviceInfos = pm.queryIntentServices(intent, 0);
        if (serviceInfos == null || serviceInfos.size() == 0) return null;
        // When several services match, the order returned by queryIntentServices decides which one
        // is used.
        ResolveInfo serviceInfo = serviceInfos.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Copying the original keeps its action and extras, so only the component is added.
        Intent explicitIntent = new Intent(intent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * The strengths are passed through unchanged; false means there is no bound service or the
     * call failed.
     */
    public boolean setVibrate(int padIndex, float left, float right) {
        try {
            if (service != null) {
                return service.setVibrate(padIndex, left, right);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The colour bytes go to the service as given; false means there is no bound service or the
     * call failed.
     */
    public boolean setLight(int padIndex, byte r, byte g, byte b) {
        try {
            if (service != null) {
                return service.setLight(padIndex, r, g, b);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads listener when it runs, not when it is created, so removeListener stops events that are
     * still queued.
     */
    public class KeyEventTask implements Runnable {
        public final PadKeyEvent event;

        public KeyEventTask(PadKeyEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            ControllerListener listener = PadServiceBinder.this.listener;
            if (listener != null) {
                // Actions other than 0, 1 and -1 reach no listener method.
                if (event.getAction() == 0) {
                    listener.onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == 1) {
                    listener.onKeyUp(event.getKeyCode(), event);
                } else if (event.getAction() == -1) {
                    listener.onKeyPressure(event.getKeyCode(), event.getPressure(), event);
                }
            }
        }
    }

    public class MotionEventTask implements Runnable {
        public final PadMotionEvent event;

        public MotionEventTask(PadMotionEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            ControllerListener listener = PadServiceBinder.this.listener;
            if (listener != null) {
                // 200: left stick, 201: right stick
                if (event.getKeyCode() == 200) {
                    listener.onLeftStick(event.getX(), event.getY(), event);
                } else if (event.getKeyCode() == 201) {
                    listener.onRightStick(event.getX(), event.getY(), event);
                }
            }
        }
    }

    public class StateEventTask implements Runnable {
        public final PadStateEvent event;

        public StateEventTask(PadStateEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            ControllerListener listener = PadServiceBinder.this.listener;
            if (listener != null) {
                // State events are forwarded whole, with no filtering by state or action.
                listener.onStateEvent(event);
            }
        }
    }
}
