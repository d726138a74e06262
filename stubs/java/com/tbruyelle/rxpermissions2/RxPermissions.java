// Stand-in for RxPermissions 2, which no registry serves: asks Android's own permission state.
// Permissions already granted (on a device, or through ShadowApplication.grantPermissions under
// Robolectric) are answered at once; the others are requested with Activity.requestPermissions
// through a headless android.app.Fragment and answered from onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

public class RxPermissions {
    private static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One value: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> list) {
                for (Permission p : list) {
                    if (!p.granted) {
                        return false;
                    }
                }
                // An empty name list ends here as false, and requestEach just completes without a
                // value; RxPermissions 2 throws IllegalArgumentException when request or
                // requestEach is given no permission.
                return !list.isEmpty();
            }
        }).toObservable();
    }

    /** One Permission per name, in the order asked, then completion. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ask(permissions, emitter);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ask(permissions, emitter);
                        }
                    });
                }
            }
        });
    }

    private void ask(String[] permissions, ObservableEmitter<Permission> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        final List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (activity.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            for (String name : permissions) {
                emitter.onNext(new Permission(name, true, false));
            }
            emitter.onComplete();
            return;
        }
        try {
            requestFragment().request(permissions, missing.toArray(new String[0]), emitter);
        } catch (RuntimeException e) {
            emitter.tryOnError(e);
        }
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that receives the result of the permission dialog. */
    public static class RequestFragment extends Fragment {
        private final Map<Integer, Pending> pending = new HashMap<>();
        private int nextCode = 1;

        private static final class Pending {
            final String[] all;
            final ObservableEmitter<Permission> emitter;

            Pending(String[] all, ObservableEmitter<Permission> emitter) {
                this.all = all;
                this.emitter = emitter;
            }
        }

        public RequestFragment() {
        }

        void request(String[] all, String[] missing, ObservableEmitter<Permission> emitter) {
            int code = nextCode;
            nextCode = nextCode % 0xff + 1;
            pending.put(code, new Pending(all, emitter));
            requestPermissions(missing, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            Pending p = pending.remove(requestCode);
            if (p == null || p.emitter.isDisposed()) {
                return;
            }
            Activity activity = getActivity();
            for (String name : p.all) {
                // The dialog's answer counts for the names it was asked about; the others were
                // already granted when the request was made.
                boolean granted = contains(names, name)
                        ? resultFor(name, names, grantResults)
                        : activity == null || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
                boolean rationale = !granted && activity != null && activity.shouldShowRequestPermissionRationale(name);
                p.emitter.onNext(new Permission(name, granted, rationale));
            }
            p.emitter.onComplete();
        }

        private static boolean contains(String[] names, String name) {
            for (String n : names) {
                if (n.equals(name)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean resultFor(String name, String[] names, int[] results) {
            for (int i = 0; i < names.length && i < results.length; i++) {
                if (names[i].equals(name)) {
                    return results[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            return false;
        }
    }
}
