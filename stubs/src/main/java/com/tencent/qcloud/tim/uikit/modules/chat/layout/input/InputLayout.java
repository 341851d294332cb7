// Stand-in for TUIKit 5.x (com.tencent.qcloud.tim.uikit, a locally modified IM UI kit; not served by any registry here): the input bar: a row of function buttons, a text field and a send button.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    private final RecyclerView functionList;
    private final EditText input;
    private String draft;

    public InputLayout(Context context, ChatLayout chatLayout) {
        super(context);
        setOrientation(VERTICAL);
        functionList = new RecyclerView(context);
        functionList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(functionList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        input = new EditText(context);
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) return;
            chatLayout.sendMessage(MessageInfoUtil.buildTextMessage(text), false);
            input.setText("");
        });
        row.addView(send);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RecyclerView getFunctionList() {
        return functionList;
    }

    public EditText getInputText() {
        return input;
    }

    /** Keeps the unsent text as the chat's draft. */
    public void setDraft() {
        draft = input.getText().toString();
    }

    public String getDraft() {
        return draft;
    }
}
