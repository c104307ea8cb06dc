package com.valnezo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.valnezo.common.AppContextHolder;
import com.valnezo.core.ValnezoClient;
import com.valnezo.sdk.association.AssociationPanel;
import com.valnezo.sdk.callback.ImageLoadCallback;
import com.valnezo.sdk.callback.event.DefaultSdkListener;
import com.valnezo.sdk.callback.event.SdkListener;
import com.valnezo.sdk.constant.DTGender;
import com.valnezo.sdk.listener.SendListener;
import com.valnezo.sdk.state.StateListener;
import com.valnezo.sdk.storage.LocalCache;
import com.valnezo.sdk.storage.LocalStore;
import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.sdk.widget.SearchEditText;

import org.json.JSONObject;

/**
 * What SdkFacade forwards to: keeps the keys and context in SdkHandler, starts the config cycle,
 * and gives each activity one AssociationPanel that follows the activity's lifecycle.
 */
public final class SdkCore {

    private static volatile boolean initialized;
    /**
     * The Application that holds our lifecycle callbacks, so a repeat start does not register them
     * twice.
     */
    private static Application lifecycleApp;

    private SdkCore() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Sets everything up and returns; the store is first asked on SdkHandler's thread. Calling it
     * again (a new Application) rebinds the context and starts over with a new client.
     */
    static synchronized void initialize(Context context, String appKey, String appSecret) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        boolean again = initialized;
        SdkHandler.context = app;
        SdkHandler.appKey = appKey;
        SdkHandler.appSecret = appSecret;
        AppContextHolder.init(app);
        // SdkHandler.setup does these once on its thread; done here too so that a new context
        // replaces the one of an earlier start.
        ValnezoClient.init(app);
        LocalStore.init(app);
        LocalCache.init(app);
        // Registered once per Application; a new Application gets its own callbacks.
        if (app instanceof Application && app != lifecycleApp) {
            lifecycleApp = (Application) app;
            lifecycleApp.registerActivityLifecycleCallbacks(new PanelLifecycle());
        }
        // A repeat start releases the previous client only after the new context is in place.
        if (again) {
            SdkHandler.release();
        }
        // Set before the waiting listeners resume, so isInitialized already reports true inside
        // their onResume.
        initialized = true;

        // Listeners of no activity wait for the SDK itself (see InitWaitListener).
        StateListener waiting;
        // Each listener is removed before onResume, so the loop ends and none is resumed twice.
        while ((waiting = SdkHandler.getListener(null)) != null) {
            SdkHandler.removeListener(waiting);
            waiting.onResume();
        }

        // Queued 206 messages are dropped before the config request is queued with no delay.
        SdkHandler.INSTANCE.handler.removeMessages(206);
        SdkHandler.requestConfigDelayed(0);
    }

    static void setListener(SdkListener cb) {
        // Null installs DefaultSdkListener, so callback is never null after this call.
        SdkHandler.callback = cb != null ? cb : new DefaultSdkListener();
    }

    static void setUser(String userId, String userName, DTGender gender, String address, String email, String phone, JSONObject b2c) {
        SdkHandler.setUser(userId, userName, gender, address, email, phone, b2c);
    }

    static void stop() {
        SdkHandler.release();
    }

    /**
     * The activity's panel, made and registered the first time.
     */
    static AssociationPanel bindActivity(Activity activity) {
        // One panel per activity: a second call returns the panel already registered.
        StateListener l = SdkHandler.getListener(activity);
        if (l instanceof AssociationPanel) {
            return (AssociationPanel) l;
        }
        AssociationPanel panel = new AssociationPanel(activity);
        SdkHandler.addListener(panel);
        return panel;
    }

    static void bindView(View rootView, SearchEditText edit) {
        // The activity is found from the field's context, not from rootView.
        Activity activity = findActivity(edit.getContext());
        if (activity == null) {
            Log.w("Valnezo", "The search field is not in an activity; no popup is bound.");
            return;
        }
        bindActivity(activity).addTextInput(rootView, edit);
    }

    static void showImage(String url, String stickerToken, DTImageView view, int width, int height, ImageLoadCallback cb) {
        view.show(url, stickerToken, width, height, cb);
    }

    static void setStatusListener(SendListener l) {
        SdkHandler.setListener(l);
    }

    /**
     * The Activity behind a context, looked up through its wrappers; null if there is none.
     */
    public static Activity findActivity(Context context) {
        // Stops at the first context that is not a wrapper, so an Application context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Passes pause, resume and destroy on to the activity's panel; a destroyed activity's panel is
     * dropped.
     */
    private static final class PanelLifecycle implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            // Activities without a panel are ignored.
            StateListener l = SdkHandler.getListener(activity);
            if (l != null) {
                l.onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            StateListener l = SdkHandler.getListener(activity);
            if (l != null) {
                l.onPause();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removed from SdkHandler before onDestroy, so the panel can no longer be found for
            // this activity.
            StateListener l = SdkHandler.getListener(activity);
            if (l != null) {
                SdkHandler.removeListener(l);
                l.onDestroy();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
