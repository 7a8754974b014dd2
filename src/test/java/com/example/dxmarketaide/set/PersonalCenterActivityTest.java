/*
 * Robolectric tests of editing the personal center. Each change is made through the screen's
 * dialogs and pickers, then checked both on the screen and on the server-side account. Region and
 * industry use a picker dialog whose NumberPicker columns are found by walking its view tree.
 * NumberPicker.setValue does not notify listeners, so the test fires the first column's
 * value-change listener itself to reload the second column. The avatar test feeds the pick and
 * crop results into the activity, writes a real JPEG where the crop intent points, and waits for
 * the server to hold it as a base64 data URI.
 */
package com.example.dxmarketaide.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.Screen;
import com.example.dxmarketaide.custom.MenuStyleTextView;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.dao.beandao.Area;
import com.example.dxmarketaide.dao.utility.AreaDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/** 个人中心: nickname, region, industry and avatar, each kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    /**
     * The application whose preferences receive User_Region.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer.Account person;

    @Before
    public void signIn() throws Exception {
        person = AppServer.start().addPerson("13800000001", "123456");
        Screen.signIn(person);
    }

    /**
     * Reads the right-hand hint of a MenuStyleTextView row, where the screen shows the row's
     * current value.
     */
    private static String hint(Activity activity, int row) {
        return ((MenuStyleTextView) activity.findViewById(row)).getHintRightTv().getText().toString();
    }

    @Test
    public void changesNicknameRegionAndIndustry() {
        PersonalCenterActivity center = Screen.open(PersonalCenterActivity.class);

        Screen.click(center, R.id.tv_center_name_person);
        ((android.widget.EditText) Screen.dialog().findViewById(R.id.et_task_name)).setText("销售小李");
        Screen.clickInDialog(R.id.tv_ocr_plus);
        Screen.idleUntil(() -> "销售小李".equals(hint(center, R.id.tv_center_name_person)));
        assertEquals("销售小李", person.nickName);

        // region: the second column follows the first (广东省 → its cities), then 深圳市
        List<NumberPicker> columns = picker(center, R.id.tv_center_region);
        columns.get(0).setValue(2);
        // setValue alone notifies no one, so the change is delivered by hand to make the city
        // column follow the chosen province.
        shadowOf(columns.get(0)).getOnValueChangeListener().onValueChange(columns.get(0), 0, 2);
        // After the reload, index 1 of the city column holds 深圳市, the value chosen next.
        assertEquals("深圳市", columns.get(1).getDisplayedValues()[1]);
        columns.get(1).setValue(1);
        confirm();
        // Waits on the saved city code before asserting on the server fields.
        Screen.idleUntil(() -> "440300".equals(SPUtil.getData(app, "User_Region", "")));
        assertEquals("440000", person.areaProvinceCode);
        assertEquals("440300", person.areaCityCode);
        assertEquals("广东省深圳市", hint(center, R.id.tv_center_region));
        // After the region change, the local Area table must hold more than ten segments, the
        // first being 1340300.
        List<Area> segments = new AreaDao(app).queryAll();
        assertTrue(segments.size() > 10);
        assertEquals("1340300", segments.get(0).getNum());

        columns = picker(center, R.id.tv_center_industry);
        columns.get(0).setValue(1);
        shadowOf(columns.get(0)).getOnValueChangeListener().onValueChange(columns.get(0), 0, 1);
        columns.get(1).setValue(2);
        confirm();
        // Column 0 at index 1 and column 1 at index 2 are shown, and stored, joined by a hyphen.
        Screen.idleUntil(() -> "金融-证券".equals(hint(center, R.id.tv_center_industry)));
        assertEquals("金融-证券", person.industry);

        // the personal page shows the new name from the next refresh
        PersonalSetActivity page = Screen.open(PersonalSetActivity.class);
        Screen.idleUntil(() -> "销售小李".equals(Screen.text(page, R.id.tv_personal_describe_name)));
    }

    @Test
    public void changesTheAvatarFromAPickedImage() throws Exception {
        // Storage and camera permissions are granted up front, so choosing a photo goes straight
        // to the picker intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PersonalCenterActivity center = Screen.open(PersonalCenterActivity.class);
        ShadowActivity screen = shadowOf(center);

        Screen.click(center, R.id.ll_center_head_person);
        Screen.clickInDialog(R.id.tv_select_picture_photo);
        // getNextStartedActivityForResult consumes the recorded start, so the next call returns
        // the crop intent.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra("output");
        // The crop intent's output extra names the file the app reads. No crop app runs, so the
        // test writes the image there itself.
        File cropped = new File(output.getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A 78×78 bitmap compressed as JPEG at quality 90 gives a non-empty file to upload.
            Bitmap.createBitmap(78, 78, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data; the cropped image reaches the app only through the output
        // file.
        screen.receiveResult(crop, Activity.RESULT_OK, null);

        Screen.idleUntil(() -> person.headImgUrl.startsWith("data:image/jpeg;base64,"));
        // A URL holding only the prefix would mean an empty image.
        assertTrue(person.headImgUrl.length() > "data:image/jpeg;base64,".length());
    }

    /** Taps a picker row until its options have loaded, and gives the picker's columns. */
    private static List<NumberPicker> picker(Activity activity, int row) {
        // Filled again on each attempt, because every retry collects from a newly opened dialog.
        List<NumberPicker> columns = new ArrayList<>();
        Screen.idleUntil(() -> {
            Screen.click(activity, row);
            columns.clear();
            collect(Screen.dialog().getWindow().getDecorView(), columns);
            // Displayed values are null while the picker has no option labels. In that case the
            // dialog is dismissed, so the next attempt taps the row again and gets a fresh dialog.
            if (columns.get(0).getDisplayedValues() != null) {
                return true;
            }
            Screen.dialog().dismiss();
            return false;
        });
        return columns;
    }

    /**
     * Presses the positive button of the AlertDialog currently showing.
     */
    private static void confirm() {
        ((AlertDialog) Screen.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first walk that adds NumberPickers in tree order, so index 0 is the first column. It
     * does not descend into a NumberPicker.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
