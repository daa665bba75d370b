// Stand-in for the Cocos2d-x engine's message bridge between the native game and Java.
// dispatchMessage is the one entry the native game calls: it runs the registered listener's
// public method of that name with the params string.
package org.cocos2dx.lib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Cocos2dxNativeMessageManager {
    public interface NativeMessageListener {
        void registerMsg();

        void unregisterMsg();
    }

    private static final Cocos2dxNativeMessageManager instance = new Cocos2dxNativeMessageManager();
    private final Map<String, NativeMessageListener> handlers = new HashMap<String, NativeMessageListener>();

    public static Cocos2dxNativeMessageManager getInstance() {
        return instance;
    }

    public synchronized void setMsgHandler(String name, NativeMessageListener listener) {
        handlers.put(name, listener);
    }

    public synchronized void removeMsgHandler(String name) {
        handlers.remove(name);
    }

    /** Returns the handler's String reply; null for a void handler, an unknown name or no listener. */
    public String dispatchMessage(String name, String params) {
        NativeMessageListener listener;
        synchronized (this) {
            listener = handlers.get(name);
        }
        if (listener == null) {
            return null;
        }
        try {
            Method method = listener.getClass().getMethod(name, String.class);
            method.setAccessible(true);
            Object reply = method.invoke(listener, params);
            return reply instanceof String ? (String) reply : null;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }
}
