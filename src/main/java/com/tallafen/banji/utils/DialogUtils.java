/*
 * Builds and shows the app's modal dialogs: a permission explanation, text-entry forms for company
 * info and withdrawal accounts, and confirmation prompts. Each show method first dismisses the
 * dialog still held in the shared static field if it is showing, then creates a new dialog, stores
 * it in that field and shows it. Most of them inflate a layout into a Dialog with the
 * TranslucentDialog style, center it at 80% of the screen width and block closing by outside taps.
 * Input forms check their fields, show a toast through the Viewable and stay open when a field is
 * blank, or pass the text to a callback and close. Confirm buttons call the caller's listener
 * first and dismiss afterwards.
 */
package com.tallafen.banji.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallafen.banji.R;
import com.tallafen.banji.base.Viewable;
import com.tallafen.banji.listener.CompanyInfoInputCallBack;
import com.tallafen.banji.listener.WithDrawInfoCallBack;
import com.tallafen.banji.widget.PermissionDialog;

/**
 * Holds only static members, and its own code never creates an instance; all state lives in the
 * single static dialog field, so calls from different screens share and replace the same
 * reference.
 */
public class DialogUtils {

    /**
     * Holds the most recently shown dialog. Each show method replaces it, so only one dialog is
     * tracked at a time, and most click handlers read this field when they are clicked, not when
     * they are created.
     */
    private static Dialog dialog;


    //权限说明弹窗
    public static void showPermissionDialog(Viewable viewable, String title,String content,boolean chooseVisibility,View.OnClickListener permissionClick){
        // The previous dialog is dismissed only while the target activity exists and is not
        // destroyed. Otherwise nothing is shown and the field is left as is.
        if (viewable.getTargetActivity()!=null&&!viewable.getTargetActivity().isDestroyed()){
            // The activity check guards this dismissal; if the activity is missing or destroyed,
            // the else branch returns and nothing is shown.
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }else {
            return;
        }
        // The PermissionDialog is stored in the shared field, so a later show call from this class
        // dismisses it like any other dialog.
        PermissionDialog permissionDialog = new PermissionDialog(viewable.getTargetActivity());
        dialog = permissionDialog;
        permissionDialog.show();
        // The click listener, title, content and choose-visibility flag are all set after show()
        // has returned, on the dialog already displayed.
        permissionDialog.setPermissionClick(permissionClick);
        permissionDialog.setPermissionTitle(title);
        permissionDialog.setPermissionContent(content);
        permissionDialog.setChooseVisibility(chooseVisibility);
    }



    //输入公司信息弹窗
    public static void showCompanyInfoDialog(Viewable viewable, CompanyInfoInputCallBack companyInfoInputCallBack){
        // Here the activity check only gates dismissing the earlier dialog; inflation and show()
        // below run whether or not it passes.
        if (viewable.getTargetActivity()!=null&&!viewable.getTargetActivity().isDestroyed()){
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }
        View view = LayoutInflater.from(viewable.getTargetActivity()).inflate(R.layout.dialog_edit_company_info_layout, null);
        dialog=new Dialog(viewable.getTargetActivity(), R.style.TranslucentDialog);
        Window window=dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is 80% of the screen width, truncated by the int cast: a 1080 px screen gives 864,
        // and 1081 px gives 864.8, which becomes 864. Height is left as the window attributes
        // already had it.
        wl.width=(int)(DisplayUtils.getScreenWidthPixels(viewable.getTargetActivity()) * 0.8);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        dialog.setContentView(view);
        // Taps outside the box do not close it, but the back key still can, since cancelable stays
        // at its default.
        dialog.setCanceledOnTouchOutside(false);

        EditText et_info = (EditText) view.findViewById(R.id.et_info);
        TextView tv_sure = (TextView) view.findViewById(com.bmc.banji.R.id.tv_sure);
        ImageView iv_close = (ImageView) view.findViewById(com.bmc.banji.R.id.iv_close);


        iv_close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tv_sure.setOnClickListener(v -> {
            // The raw, untrimmed text is checked and later passed on; a blank entry shows a toast
            // and leaves the dialog open for correction.
            if (StringUtil.isBlank(et_info.getText().toString())){
                viewable.showToast("内容不能为空");
                return;
            }
            // The callback runs before dismiss, with the same untrimmed text that passed the
            // check.
            companyInfoInputCallBack.inputStr(et_info.getText().toString());
            dialog.dismiss();
        });

        dialog.show();
    }

    //输入微信账号弹窗
    public static void showWechatCash(Viewable viewable, WithDrawInfoCallBack withDrawInfoCallBack){
        if (viewable.getTargetActivity()!=null&&!viewable.getTargetActivity().isDestroyed()){
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }
        View view = LayoutInflater.from(viewable.getTargetActivity()).inflate(R.layout.dialog_wechat_cash_layout, null);
        dialog=new Dialog(viewable.getTargetActivity(), R.style.TranslucentDialog);
        Window window=dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width=(int)(DisplayUtils.getScreenWidthPixels(viewable.getTargetActivity()) * 0.8);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        EditText et_person_name=(EditText) view.findViewById(R.id.et_person_name);
        EditText et_name=(EditText) view.findViewById(R.id.et_name);
        ImageView iv_close=(ImageView) view.findViewById(com.bmc.banji.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure=(TextView) view.findViewById(com.bmc.banji.R.id.tv_sure);
        tv_sure.setOnClickListener(v -> {
            // The name is checked before the account, so with both empty only the name toast
            // appears; each failure returns and keeps the dialog open.
            if (StringUtil.isBlank(et_person_name.getText().toString().trim())){
                viewable.showToast("请输入您的名字");
                return;
            }
            if (StringUtil.isBlank(et_name.getText().toString().trim())){
                viewable.showToast("请输入您的微信账号");
                return;
            }
            // The name is passed trimmed but the account untrimmed, although both were checked in
            // trimmed form.
            withDrawInfoCallBack.inputStr(et_person_name.getText().toString().trim(),et_name.getText().toString());
            dialog.dismiss();
        });
        dialog.show();
    }

    //输入支付宝账号弹窗
    public static void showAliPayCash(Viewable viewable, WithDrawInfoCallBack withDrawInfoCallBack){
        if (viewable.getTargetActivity()!=null&&!viewable.getTargetActivity().isDestroyed()){
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }
        View view = LayoutInflater.from(viewable.getTargetActivity()).inflate(R.layout.dialog_alipay_cash_layout, null);
        dialog=new Dialog(viewable.getTargetActivity(), R.style.TranslucentDialog);
        Window window=dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width=(int)(DisplayUtils.getScreenWidthPixels(viewable.getTargetActivity()) * 0.8);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        EditText et_name=(EditText) view.findViewById(R.id.et_name);
        EditText et_account=(EditText) view.findViewById(R.id.et_account);
        ImageView iv_close=(ImageView) view.findViewById(com.bmc.banji.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure=(TextView) view.findViewById(com.bmc.banji.R.id.tv_sure);
        tv_sure.setOnClickListener(v -> {
            // Same order as the WeChat form: name first, then account, each tested after trimming.
            if (StringUtil.isBlank(et_name.getText().toString().trim())){
                viewable.showToast("请输入您的名字");
                return;
            }
            if (StringUtil.isBlank(et_account.getText().toString().trim())){
                viewable.showToast("请输入您的支付宝账号");
                return;
            }
            // Both values reach the callback untrimmed, so any spaces the user typed around them
            // are passed through.
            withDrawInfoCallBack.inputStr(et_name.getText().toString(),et_account.getText().toString());
            dialog.dismiss();
        });
        dialog.show();

    }

    //确认删除弹窗
    public static void showDeleteDialog(Viewable viewable, String text, View.OnClickListener onClickListener){
        if (viewable.getTargetActivity()!=null&&!viewable.getTargetActivity().isDestroyed()){
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }
        View view = LayoutInflater.from(viewable.getTargetActivity()).inflate(R.layout.app_dialog_delete_layout, null);
        dialog=new Dialog(viewable.getTargetActivity(), R.style.TranslucentDialog);
        Window window=dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width=(int)(DisplayUtils.getScreenWidthPixels(viewable.getTargetActivity()) * 0.8);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_dialog_make_sure_message = (TextView) view.findViewById(R.id.tv_dialog_make_sure_message);
        // The caller's text fills the message; the cancel and confirm labels come from the layout
        // unchanged.
        tv_dialog_make_sure_message.setText(text);

        TextView tv_dialog_make_sure_cancle = (TextView) view.findViewById(R.id.tv_dialog_make_sure_cancle);
        TextView tv_dialog_make_sure_sure = (TextView) view.findViewById(com.bmc.banji.R.id.tv_dialog_make_sure_sure);

        tv_dialog_make_sure_cancle.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // The confirm handler captures this dialog in a local instead of reading the field. If
        // onClickListener, which runs first, opens another dialog through this class and replaces
        // the field, the dismiss still closes this delete dialog and leaves the new one up.
        Dialog deleteDialog = dialog;
        tv_dialog_make_sure_sure.setOnClickListener(v -> {
            onClickListener.onClick(v);
            deleteDialog.dismiss();
        });

        dialog.show();
    }

    //确认删除弹窗
    public static void showContextDeleteDialog(Context context, String text, View.OnClickListener onClickListener){
        // The context must be an Activity: a non-null context of another type makes this cast, and
        // the one for the width below, throw ClassCastException.
        if (context!=null&&!((Activity)context).isDestroyed()){
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_delete_layout, null);
        // Unlike showDeleteDialog, the confirm handler below reads the shared field when tapped
        // rather than a captured reference.
        dialog=new Dialog(context, R.style.TranslucentDialog);
        Window window=dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width=(int)(DisplayUtils.getScreenWidthPixels((Activity) context) * 0.8);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_dialog_make_sure_message = (TextView) view.findViewById(R.id.tv_dialog_make_sure_message);
        tv_dialog_make_sure_message.setText(text);

        TextView tv_dialog_make_sure_cancle = (TextView) view.findViewById(R.id.tv_dialog_make_sure_cancle);
        TextView tv_dialog_make_sure_sure = (TextView) view.findViewById(com.bmc.banji.R.id.tv_dialog_make_sure_sure);

        tv_dialog_make_sure_cancle.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tv_dialog_make_sure_sure.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });

        dialog.show();
    }

    //确认弹窗
    public static void showSureDialog(Viewable viewable, String text, View.OnClickListener onClickListener){
        if (viewable.getTargetActivity()!=null&&!viewable.getTargetActivity().isDestroyed()){
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }
        View view = LayoutInflater.from(viewable.getTargetActivity()).inflate(R.layout.app_dialog_sure_layout, null);
        dialog=new Dialog(viewable.getTargetActivity(), R.style.TranslucentDialog);
        Window window=dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width=(int)(DisplayUtils.getScreenWidthPixels(viewable.getTargetActivity()) * 0.8);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_dialog_make_sure_message = (TextView) view.findViewById(R.id.tv_dialog_make_sure_message);
        tv_dialog_make_sure_message.setText(text);

        // This layout has only a confirm button, which calls the listener and then closes the
        // dialog; there is no cancel button to wire.
        TextView tv_dialog_make_sure_sure = (TextView) view.findViewById(com.bmc.banji.R.id.tv_dialog_make_sure_sure);

        tv_dialog_make_sure_sure.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });

        dialog.show();
    }

    //不可取消的确认弹窗
    public static void showPhoneWXDialog(Viewable viewable, String text, View.OnClickListener onClickListener){
        if (viewable.getTargetActivity()!=null&&!viewable.getTargetActivity().isDestroyed()){
            if (dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }
        View view = LayoutInflater.from(viewable.getTargetActivity()).inflate(R.layout.app_dialog_sure_layout, null);
        dialog=new Dialog(viewable.getTargetActivity(), R.style.TranslucentDialog);
        Window window=dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width=(int)(DisplayUtils.getScreenWidthPixels(viewable.getTargetActivity()) * 0.8);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Turning off cancelable as well blocks the back key, so the confirm button is the only
        // way the user can close this dialog.
        dialog.setCancelable(false);

        TextView tv_dialog_make_sure_message = (TextView) view.findViewById(R.id.tv_dialog_make_sure_message);
        tv_dialog_make_sure_message.setText(text);

        TextView tv_dialog_make_sure_sure = (TextView) view.findViewById(com.bmc.banji.R.id.tv_dialog_make_sure_sure);

        tv_dialog_make_sure_sure.setOnClickListener(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });

        dialog.show();
    }
}
