// Stand-in for the Facebook SDK, a sign-in service that can't be had here: routes the activity
// results the app forwards to the sign-in callback registered for their request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    /** True when the result belonged to a registered Facebook flow and was handled. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }

    /** A handler for the results of one request code. */
    interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    /** The CallbackManager that Factory.create() makes: one handler per request code. */
    final class Registry implements CallbackManager {
        private final Map<Integer, ResultHandler> handlers = new HashMap<>();

        public synchronized void register(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler;
            synchronized (this) {
                handler = handlers.get(requestCode);
            }
            if (handler == null) {
                return false;
            }
            handler.onActivityResult(resultCode, data);
            return true;
        }
    }
}
