/*
 * A bottom-sheet payment password pad built entirely in code: six boxes that show one dot per
 * entered digit, above a 3×4 keypad. Key clicks call input or delete, which edit the shared
 * password buffer and then redraw every box through updatePasswordViews. When the sixth digit
 * arrives the listener receives the full string. Further digits are ignored until delete shortens
 * the buffer or show clears it.
 */
package com.password.keybord;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 支付密码底部弹窗：6 个密码格加数字键盘，输满 6 位时把密码交给 OnPasswordPayFullListener。
 * 每次显示时清空已输入的密码。
 */
public class PayPasswordBottomSheet extends BottomSheetDialog {

    /**
     * Sets both the buffer limit and the number of boxes built in createContentView.
     */
    private static final int PASSWORD_LENGTH = 6;

    public interface OnPasswordPayFullListener {
        void onPasswordFull(String password);
    }

    /**
     * Digits typed so far; its length decides how many boxes show a dot.
     */
    private final StringBuilder password = new StringBuilder();
    /**
     * Filled in createContentView during the constructor, before updatePasswordViews can run.
     */
    private final TextView[] passwordViews = new TextView[PASSWORD_LENGTH];
    /**
     * May be null; a full entry then only fills the boxes.
     */
    private OnPasswordPayFullListener passwordPayFullListener;

    public PayPasswordBottomSheet(Context context) {
        super(context);
        setContentView(createContentView(context));
    }

    public void setPasswordPayFullListener(OnPasswordPayFullListener passwordPayFullListener) {
        this.passwordPayFullListener = passwordPayFullListener;
    }

    @Override
    public void show() {
        // Clearing before super.show means a reopened sheet starts empty, even after a completed
        // entry.
        password.setLength(0);
        updatePasswordViews();
        super.show();
    }

    private void input(String digit) {
        // Digits beyond six are dropped, so the listener fires once per fill; a delete followed by
        // a new digit fires it again.
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password.append(digit);
        updatePasswordViews();
        // The buffer is not cleared after the callback, so the boxes stay filled until a delete or
        // the next show.
        if (password.length() == PASSWORD_LENGTH && passwordPayFullListener != null) {
            passwordPayFullListener.onPasswordFull(password.toString());
        }
    }

    private void delete() {
        // Delete on an empty buffer does nothing.
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            updatePasswordViews();
        }
    }

    private void updatePasswordViews() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Example: with 3 digits, boxes 0 to 2 show a dot and boxes 3 to 5 are empty; the
            // digits themselves are never displayed.
            passwordViews[i].setText(i < password.length() ? "●" : "");
        }
    }

    private View createContentView(Context context) {
        ConstraintLayout root = new ConstraintLayout(context);
        root.setId(com.bmc.banji.R.id.cl);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with start and end constraints stretches the column across the parent.
        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        contentParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        root.addView(content, contentParams);

        // 标题和关闭
        FrameLayout titleBar = new FrameLayout(context);
        TextView title = textView(context, "请输入支付密码", 16, Color.parseColor("#333333"));
        titleBar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 50), Gravity.CENTER));
        TextView close = textView(context, "✕", 18, Color.parseColor("#999999"));
        close.setOnClickListener(v -> dismiss());
        // The close key sits at the start edge while the title stays centred.
        titleBar.addView(close, new FrameLayout.LayoutParams(dp(context, 50), dp(context, 50), Gravity.START | Gravity.CENTER_VERTICAL));
        content.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 6 个密码格
        LinearLayout passwordRow = new LinearLayout(context);
        passwordRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = textView(context, "", 18, Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(context, 1), Color.parseColor("#DDDDDD"));
            box.setBackground(border);
            passwordViews[i] = box;
            passwordRow.addView(box, new LinearLayout.LayoutParams(dp(context, 45), dp(context, 45)));
        }
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(context, 10);
        rowParams.bottomMargin = dp(context, 25);
        content.addView(passwordRow, rowParams);

        // 数字键盘
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#D2D5DB"));
        // The 1 px top padding and 1 px key margins let the grey keyboard background show as grid
        // lines between the white keys.
        keyboard.setPadding(0, dp(context, 1), 0, 0);
        for (int row = 0; row < 4; row++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                // Example: row 3, column 1 gives index 10, the "0" key.
                final String key = keys[row * 3 + col];
                TextView keyView = textView(context, key, 22, Color.parseColor("#333333"));
                if (key.isEmpty()) {
                    keyView.setBackgroundColor(Color.parseColor("#D2D5DB"));
                } else {
                    keyView.setBackgroundColor(Color.WHITE);
                    keyView.setOnClickListener(v -> {
                        if ("⌫".equals(key)) {
                            delete();
                        } else {
                            input(key);
                        }
                    });
                }
                // Width 0 with weight 1 splits each row into three equal columns.
                LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0, dp(context, 52), 1);
                // No left margin on the first column, so each row starts flush with the edge.
                keyParams.setMargins(col == 0 ? 0 : dp(context, 1), 0, 0, dp(context, 1));
                keyRow.addView(keyView, keyParams);
            }
            keyboard.addView(keyRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        content.addView(keyboard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static TextView textView(Context context, String text, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels with the screen density and truncates; for example, 45 dp at
        // density 2.0 gives 90 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
