package com.example.dxmarketaide.task;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CallLog;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.service.PhoneCallOutState;

import org.greenrobot.eventbus.EventBus;
import phone.CallLogProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import server.AppServer;

/** The phone the tests run on: its permissions, call log, SIM cards, call states, local database and tasks. */
public final class TestPhone {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SEND_SMS};

    /** A new phone: granted permissions, an empty call log and database, no call under way. */
    public static void reset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // The phone's SMS service, as far as SmsManager asks it before ShadowSmsManager takes the message.
        Class<?> sms = Class.forName("com.android.internal.telephony.ISms");
        Object service = Proxy.newProxyInstance(sms.getClassLoader(), new Class<?>[]{sms},
                (proxy, method, args) -> method.getReturnType() == int.class ? 1
                        : method.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Field cached = TelephonyManager.class.getDeclaredField("sISms");
        cached.setAccessible(true);
        cached.set(null, service);
        CallLogProvider.rows.clear();
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Screens of earlier tests are never destroyed: their EventBus subscriptions must not hear this test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        PhoneCallOutState.CALL_OUT = "external";
        PhoneCallOutState.CALL_LINE = "";
        ParamConstant.CALL_OUT = "external";
        ParamConstant.result = 1;
        TaskParticularsActivity.arrayListFixed.clear();
        TaskParticularsActivity.arrayListCardA.clear();
        TaskParticularsActivity.arrayListCardB.clear();
    }

    /**
     * A fresh local database and EventBus for each test: both are process-wide singletons, which
     * would otherwise carry the previous test's tasks and subscribers over.
     */
    public static void freshPhone() throws Exception {
        Field db = DatabaseHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        DatabaseHelper old = (DatabaseHelper) db.get(null);
        if (old != null) {
            old.close();
        }
        db.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Grants the storage (and Android 11 all-files) and camera permissions the import screens ask for. */
    public static void grantStorageAndCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the shared storage (Android 11's all-files check looks at it)
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /** Two SIM cards (slots 0 and 1, subscriptions 1 and 2), each with its phone account. */
    public static void twoSims() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setIccId("89860001").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setIccId("89860002").buildSubscriptionInfo()));
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        for (String id : new String[]{"1", "2"}) {
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName("com.android.phone", "Telephony"), id);
            telecom.registerPhoneAccount(PhoneAccount.builder(handle, "SIM" + id).setIsEnabled(true)
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
        }
    }

    /** A local task of the signed-in user with these numbers (none called yet), as the new-task screen makes it. */
    public static int task(int userId, String name, String... phones) {
        Context app = RuntimeEnvironment.getApplication();
        TaskDao tasks = new TaskDao(app);
        Task task = new Task(System.currentTimeMillis() + "", name, "我", phones.length + "", "0", "0",
                "2024-01-01 09:00", "0", "0", "0", userId, "", "0", null);
        tasks.insert(task);
        TaskDetailDao details = new TaskDetailDao(app);
        for (String phone : phones) {
            details.insert(new TaskDetail(phone, "否", "否", "否", "否", "0", "0", "2", "否", task.getId(), 0, 0, "否"));
        }
        return task.getId();
    }

    /** A task screen of the given kind on a new local task with these numbers, signed in as the account. */
    public static <T extends Activity> ActivityController<T> openTask(Class<T> type, AppServer.Account me, String... phones) {
        Screen.signIn(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", task(me.id, "任务", phones));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The number dialled by the next ACTION_CALL the app started, or null. */
    public static Intent nextCall() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CALL.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** The call goes off-hook, lasts the given seconds (logged under the dialled number), and ends. */
    public static void talk(Activity screen, String dialled, int seconds) {
        TelephonyManager telephony = screen.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        CallLogProvider.rows.add(new Object[]{null, dialled, System.currentTimeMillis(), seconds,
                CallLog.Calls.OUTGOING_TYPE});
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
    }
}
