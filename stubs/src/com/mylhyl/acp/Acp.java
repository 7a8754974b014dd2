// Stand-in for Acp (com.mylhyl.acp), which no registry serves: the members this app calls, asking through Android's own runtime-permission API.
package com.mylhyl.acp;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks the permissions; if some are missing and the context is (or wraps) a FragmentActivity,
 * asks for them through a headless fragment, then calls onGranted() when all are granted, else
 * onDenied(the ones still missing). Any other context gets onDenied for the missing ones.
 */
public class Acp {
    private static final String TAG = "com.mylhyl.acp.request";
    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = missing(context, options.getPermissions());
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Only a FragmentActivity context can ask here; the real Acp starts its own activity, so
        // it can ask from any context.
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            listener.onDenied(missing);
            return;
        }
        // Asks with no rationale or go-to-settings dialog, which the real Acp shows using the
        // texts set in AcpOptions.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().add(fragment, TAG + System.identityHashCode(fragment)).commitAllowingStateLoss();
    }

    static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    private static FragmentActivity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) {
                return (FragmentActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Headless, retained: asks once in onCreate and removes itself when the answer arrives. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x0ACF;
        String[] permissions;
        AcpListener listener;

        public RequestFragment() {
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (listener == null || permissions == null) {
                // Recreated by the system without its listener: nobody is waiting for the answer.
                remove();
                return;
            }
            if (savedInstanceState == null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            AcpListener l = listener;
            listener = null;
            List<String> denied = new ArrayList<>();
            Map<String, Integer> answers = new HashMap<>();
            for (int i = 0; i < perms.length && i < grantResults.length; i++) {
                answers.put(perms[i], grantResults[i]);
            }
            for (String p : permissions) {
                Integer answer = answers.get(p);
                int result = answer != null ? answer : ContextCompat.checkSelfPermission(requireContext(), p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                }
            }
            remove();
            if (l != null) {
                if (denied.isEmpty()) {
                    l.onGranted();
                } else {
                    l.onDenied(denied);
                }
            }
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
