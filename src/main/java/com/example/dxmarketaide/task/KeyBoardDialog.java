/*
 * Shows a bottom-anchored dialog with a twelve-key phone keypad that builds a number in et_numbers
 * and hands it to a ViewListener. Tapping a grid key appends that key's number text, and the
 * delete button removes the last character. The call button checks the number and passes it to the
 * listener before clearing the display. The back and close buttons dismiss the dialog, and show
 * widens its window to the screen width reported by ScreenUtils.
 */
package com.example.dxmarketaide.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dxmarketaide.R;
import com.example.dxmarketaide.custom.BaseDialog;
import com.example.dxmarketaide.custom.ScreenUtils;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView et_numbers = null;
    private ImageButton img_back = null;
    private ImageButton btn_call = null;
    private ImageView iv_dialog_call_close = null;

    private GridView gvKey;
    private KeyBoardAdapter commonAdapter;
    private ImageButton img_delete;
    /**
     * Optional receiver of the dialed number. While it is null, the call button skips validation
     * and only clears the display.
     */
    private ViewListener mViewListener;

    /**
     * Kept for inflating key cells, reading colors and showing toasts.
     */
    private Context context;

    public KeyBoardDialog(Context context) {
        super(context, R.layout.popwin_keyboad);
        this.context = context;
    }

    @Override
    public boolean getCancelable() {
        return true;
    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);

        // All views come from the popwin_keyboad layout passed to the base constructor. Every
        // button shares this dialog as its click listener, and onClick tells them apart by
        // identity.
        et_numbers = (TextView) view.findViewById(R.id.et_numbers);

        iv_dialog_call_close = (ImageView) view.findViewById(R.id.iv_dialog_call_close);

        img_back = (ImageButton) view.findViewById(R.id.img_back);
        img_delete = (ImageButton) view.findViewById(R.id.img_delete);
        btn_call = (ImageButton) view.findViewById(R.id.btn_call);

        gvKey = (GridView) view.findViewById(R.id.gv_key);
        commonAdapter = new KeyBoardAdapter(context, getKeyBoards());
        gvKey.setAdapter(commonAdapter);
        gvKey.setOnItemClickListener(this);

        img_back.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        btn_call.setOnClickListener(this);
        iv_dialog_call_close.setOnClickListener(this);

        // Tints the back icon with the color333 resource.
        img_back.setColorFilter(context.getResources().getColor(R.color.color333));
    }

    /**
     * Builds the keys in grid order. Step i from 1 to 12 becomes list index i - 1, so positions 0
     * to 8 are digits 1 to 9, position 9 is *, 10 is 0 and 11 is #. The * and # keys never get
     * letters, so their ABC stays null.
     */
    private List<KeyBoardModel> getKeyBoards() {
        List<KeyBoardModel> list = new ArrayList<>();
        KeyBoardModel model = null;

        for (int i = 1; i <= 12; i++) {
            model = new KeyBoardModel();
            switch (i) {
                case 1:
                    model.setNumber("1");
                    model.setABC("");
                    break;
                case 2:
                    model.setNumber("2");
                    model.setABC("ABC");
                    break;
                case 3:
                    model.setNumber("3");
                    model.setABC("DEF");
                    break;
                case 4:
                    model.setNumber("4");
                    model.setABC("GHI");
                    break;
                case 5:
                    model.setNumber("5");
                    model.setABC("JKL");
                    break;
                case 6:
                    model.setNumber("6");
                    model.setABC("MNO");
                    break;
                case 7:
                    model.setNumber("7");
                    model.setABC("PQRS");
                    break;
                case 8:
                    model.setNumber("8");
                    model.setABC("TUV");
                    break;
                case 9:
                    model.setNumber("9");
                    model.setABC("WXYZ");
                    break;
                case 10:
                    model.setNumber("*");
                    break;
                case 11:
                    model.setNumber("0");
                    model.setABC("+");
                    break;
                case 12:
                    model.setNumber("#");
                    break;
            }
            list.add(model);
        }
        return list;
    }

    private void change(String number) {
        // Appends to the current text; for example "138" followed by a tap on 0 becomes "1380".
        StringBuffer stringBuffer = new StringBuffer(et_numbers.getText());
        et_numbers.setText(stringBuffer.append(number));
    }

    private void delete() {

        // When the text is longer than one character, only the last one is dropped, so "1380"
        // becomes "138".
        if (!(et_numbers.getText() == null) && et_numbers.getText().length() > 1) {
            StringBuffer stringBuffer = new StringBuffer(et_numbers.getText());
            stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length() - 1);

            et_numbers.setText(stringBuffer);
        } else if (!(et_numbers.getText() == null) && !"".equals(et_numbers.getText())) {
            et_numbers.setText("");
        }
    }

    @Override
    public void show() {
        // The width is changed after super.show and written back to the window, so the dialog
        // spans the full screen width.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the key list directly, so the tenth cell, position 9, appends "*".
        KeyBoardModel model = (KeyBoardModel) commonAdapter.getItem(position);
        change(model.getNumber());
    }

    /**
     * Adapter over the fixed key list. getView reuses recycled cells through the Panel stored as
     * their tag, so it skips a new inflate and findViewById for each cell.
     */
    private class KeyBoardAdapter extends BaseAdapter {
        Context context;
        List<KeyBoardModel> keyBoardModels;

        public KeyBoardAdapter(Context context, List<KeyBoardModel> keyBoardModels) {
            this.context = context;
            this.keyBoardModels = keyBoardModels;
        }

        @Override
        public int getCount() {
            return keyBoardModels.size();
        }

        @Override
        public Object getItem(int position) {
            return keyBoardModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeyBoardModel model = keyBoardModels.get(position);
            Panel panel;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Only a fresh cell is inflated and given a Panel; a recycled cell's Panel is read
            // back from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_keyboard, null);
                panel = new Panel(convertView);
                convertView.setTag(panel);
            } else {
                panel = (Panel) convertView.getTag();
            }
            String number = model.getNumber() + "";
            panel.tvNum.setText(number);
            panel.tvABC.setText(model.getABC());
            if (number.equals("*")) {
                panel.tvABC.setVisibility(View.INVISIBLE);
            } else if (number.equals("#")) {
                panel.tvABC.setVisibility(View.INVISIBLE);
                panel.tvABC.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        //以下是抽取的内部对象
        public class Panel extends BasePanel {
            TextView tvNum;
            TextView tvABC;

            /**
             * Caches the number and letter views of one cell so recycled cells skip the lookups.
             */
            public Panel(View convertView) {
                super(convertView);
                tvNum = (TextView) convertView.findViewById(R.id.tv_number);
                tvABC = (TextView) convertView.findViewById(R.id.tv_abc);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each compares against a different view, so only one
        // branch runs per click.
        if (v == img_back) {
            dismiss();
        }
        if (v == btn_call) {
            String phone = et_numbers.getText().toString();

            // An empty display does nothing. Otherwise, with a listener set, a number that
            // isMobile rejects shows a toast and stays on screen for editing; an accepted number
            // goes to the listener and the display is cleared.
            if (!TextUtils.isEmpty(phone)) {
                if (mViewListener != null) {//手机号验证
                    if (!ValidatorUtils.isMobile(phone)) {
                        ToastUtil.showToast(context, "请输入正确手机号码!");
                        return;
                    }
                }
                if (mViewListener != null) {
                    mViewListener.call(phone);
                }
                et_numbers.setText("");
            }
        }
        if (v == img_delete) {
            delete();
        }
        if (v == iv_dialog_call_close) {
            dismiss();
        }

    }

    /**
     * Receives the number once the call button accepts it.
     */
    public interface ViewListener {
        void call(String phone);
    }

    /**
     * Returns this so it can be chained after the constructor, before show.
     */
    public KeyBoardDialog setViewListener(ViewListener viewListener) {
        this.mViewListener = viewListener;
        return this;
    }

    /**
     * Data for one key: the character typed into the display and the letters printed beneath it,
     * which are null for * and #.
     */
    public class KeyBoardModel {
        String Number;
        String ABC;

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public String getABC() {
            return ABC;
        }

        public void setABC(String ABC) {
            this.ABC = ABC;
        }
    }
}
