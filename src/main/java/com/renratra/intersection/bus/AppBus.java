/*
 * Delivers AppEvent objects by reflection, always on the main thread, to every registered object's
 * methods that carry @Subscribe and take one AppEvent parameter. The subscriber list is static and
 * process-wide, so an object stays reachable and keeps receiving events until it is unregistered.
 */
package com.renratra.intersection.bus;

import android.os.Handler;
import android.os.Looper;

import com.rent.zona.commponent.bus.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内事件总线: register 的对象里带 @Subscribe、参数为 AppEvent 的方法在主线程收到 post 的事件
 */
public class AppBus {
    /**
     * Copy-on-write: dispatch walks a snapshot, so registering or unregistering during delivery
     * takes effect from the next event on.
     */
    private static final List<Object> sSubscribers = new CopyOnWriteArrayList<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        if (!sSubscribers.contains(subscriber)) {
            sSubscribers.add(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        sSubscribers.remove(subscriber);
    }

    public static void post(AppEventType type, Object data) {
        post(new AppEvent(type, data));
    }

    public static void post(final AppEvent event) {
        // On the main thread, delivery finishes before post returns; from other threads the event
        // is queued to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private static void dispatch(AppEvent event) {
        for (Object subscriber : sSubscribers) {
            for (Method method : subscribeMethods(subscriber.getClass())) {
                try {
                    method.invoke(subscriber, event);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    // A subscriber's exception is unwrapped and rethrown, which ends delivery of
                    // this event to the methods and subscribers after it.
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }

    private static List<Method> subscribeMethods(Class<?> cls) {
        List<Method> methods = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Subclass declarations are seen before those they override; private methods are included,
        // and getDeclaredMethods returns them in no set order.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] params = m.getParameterTypes();
                // an overridden subscriber method is called once, through the subclass
                if (m.isAnnotationPresent(Subscribe.class) && params.length == 1 && params[0] == AppEvent.class
                        && !names.contains(m.getName())) {
                    // invoke dispatches virtually, so also keeping the superclass Method would run
                    // the override twice.
                    names.add(m.getName());
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        return methods;
    }
}
