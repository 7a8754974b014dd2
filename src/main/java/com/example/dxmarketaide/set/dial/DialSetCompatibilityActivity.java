/*
 * Shows four locally stored compatibility switches in two pairs whose members exclude each other,
 * and writes every change straight to SharedPreferences. initData first sets each switch from its
 * stored value, then attaches listeners. Each listener saves the new value and, when its switch is
 * turned on, turns the partner off. There is no save button and no request, so leaving the screen
 * keeps whatever was last toggled.
 */
package com.example.dxmarketaide.set.dial;

import android.view.View;
import android.widget.CompoundButton;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.BaseRecedeActivity;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.SwitchStyleTextView;

/**
 * 兼容设置
 * <p>
 * Local switches, stored in SharedPreferences as "开"/"关" (nothing goes to the server):
 * <ul>
 * <li>"Take_Photos" — 拍照导入兼容模式A: OCR by Tencent, digits of the detected lines are
 * rebuilt into mobile numbers (TaskCreation/TaskTeamCreation onOCR/onOCRTencent).</li>
 * <li>"Take_Photos_B" — 拍照导入兼容模式B: OCR by Tencent, every detected line is taken as it is
 * (applies while Take_Photos is "关"). With both off the Aliyun OCR is used.</li>
 * <li>"Compatibility_A" — 拨号兼容模式A: when no phone account is found for the chosen SIM,
 * card 1 is sent as slot 0 and card 2 as slot 1 (TaskCallPhone).</li>
 * <li>"Compatibility_Call_B" — 拨号兼容模式B: when no phone account is found for the chosen SIM,
 * the n-th call-capable phone account is used (TaskCallPhone; wins over mode A).</li>
 * </ul>
 * The two switches of each pair exclude each other, since only one of them can take effect.
 */
public class DialSetCompatibilityActivity extends BaseRecedeActivity {

    /**
     * Only an exact ON counts as on; a key never saved, or any other stored value, shows the
     * switch as off.
     */
    private static final String ON = "开";
    private static final String OFF = "关";

    private SwitchStyleTextView sstTakePhotos;
    private SwitchStyleTextView sstTakePhotosB;
    private SwitchStyleTextView sstCompatibilityA;
    private SwitchStyleTextView sstCompatibilityCallB;

    @Override
    protected String getAppBarTitle() {
        return "兼容设置";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dial_set_compatibility;
    }

    @Override
    protected void initView() {
        super.initView();
        viewViewById(true);
        sstTakePhotos = findViewById(R.id.sst_take_photos);
        sstTakePhotosB = findViewById(R.id.sst_take_photos_b);
        sstCompatibilityA = findViewById(R.id.sst_compatibility_a);
        sstCompatibilityCallB = findViewById(R.id.sst_compatibility_call_b);
    }

    @Override
    protected void initData() {
        super.initData();
        // Checked before the listeners are attached, so restoring the state writes nothing.
        sstTakePhotos.getHintRightSwitch().setChecked(isOn("Take_Photos"));
        sstTakePhotosB.getHintRightSwitch().setChecked(isOn("Take_Photos_B"));
        sstCompatibilityA.getHintRightSwitch().setChecked(isOn("Compatibility_A"));
        sstCompatibilityCallB.getHintRightSwitch().setChecked(isOn("Compatibility_Call_B"));

        // Each pair is bound in both directions, so either side can switch the other off.
        bindSwitch(sstTakePhotos, "Take_Photos", sstTakePhotosB);
        bindSwitch(sstTakePhotosB, "Take_Photos_B", sstTakePhotos);
        bindSwitch(sstCompatibilityA, "Compatibility_A", sstCompatibilityCallB);
        bindSwitch(sstCompatibilityCallB, "Compatibility_Call_B", sstCompatibilityA);
    }

    /**
     * A key that was never saved reads as off.
     */
    private boolean isOn(String key) {
        return ON.equals(SPUtil.getData(mContext, key, ""));
    }

    /**
     * Saves the key on every change; switching one on switches its partner off (whose own
     * listener then saves "关").
     */
    private void bindSwitch(SwitchStyleTextView switchView, final String key, final SwitchStyleTextView partner) {
        switchView.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved before the partner is touched. For example, turning Take_Photos_B on while
                // Take_Photos is on saves Take_Photos_B as ON. Then setChecked(false) on
                // Take_Photos fires its listener, which saves Take_Photos as OFF and stops there.
                SPUtil.saveData(mContext, key, isChecked ? ON : OFF);
                // Only a switch turning on touches its partner, so the partner's own callback,
                // which reports off, never turns this switch back and the chain ends after one
                // step.
                if (isChecked && partner.getHintRightSwitch().isChecked()) {
                    partner.getHintRightSwitch().setChecked(false);
                }
            }
        });
    }
}
