/*
 * Shows loading, alert and single-choice dialogs in two forms: DialogFragments attached through
 * showFix to the fragment manager picked from a flag object, and plain dialogs built on the top
 * activity and shown at once. Texts reach the fragment classes through their arguments Bundle and
 * are read in onCreate, while click listeners are set on the instance. The two-button dialogs
 * report OK or CANCEL to the caller's listener, and the list dialogs report the tapped index. The
 * dissmiss overloads close either form and skip dialogs that are null or no longer open.
 */
package com.welmeto.base.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * @description : 弹窗工具类
 */
public class DialogUtils {

    /**
     * Codes passed as the which argument to callers' listeners from the two-button dialogs: OK for
     * the ok label's button and CANCEL for the cancel label's button, in place of the platform's
     * button constants.
     */
    public final static int OK = 0;
    public final static int CANCEL = 1;

    /**
     * Fragment Dialog
     */
    public static DialogFragment show(Object flag){
        // The fragment cannot be cancelled by back or by an outside touch, so it stays open until
        // the returned instance is passed to dissmiss, as mockNet does.
        DialogFragment dialogFragment = new ProgressDialogFragment();
        dialogFragment.setCancelable(false);
        showFix(flag, dialogFragment);
        return dialogFragment;
    }

    /**
     * Picks the manager from flag: an activity's support manager, a fragment's child manager, or
     * else the top activity's, which must be a FragmentActivity for the cast to work. Every dialog
     * is shown under the same tag.
     */
    private static void showFix(Object flag, DialogFragment dialogFragment) {
        if(flag instanceof FragmentActivity){
            dialogFragment.show(((FragmentActivity) flag).getSupportFragmentManager(),"正在加载中");
        }else if(flag instanceof Fragment){
            dialogFragment.show(((Fragment) flag).getChildFragmentManager(),"正在加载中");
        }else{
            dialogFragment.show(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager(),"正在加载中");
        }
    }

    /**
     * Plain Dialog variant on the top activity; no fragment manager holds it, so it is closed with
     * dissmiss(Dialog).
     */
    public static Dialog showD(){
        ProgressDialog progressDialog = new ProgressDialog(ActivityUtils.getTopActivity());
        progressDialog.setMessage("正在加载中");
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    public static BottomSheetDialog showBottom(View view){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ActivityUtils.getTopActivity());
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * The texts go into the arguments and the listener onto the instance; a null or empty title,
     * message or label leaves that part out of the dialog.
     */
    public static DialogFragment baseShow(Object flag,String title,String msg,String ok,String cancel,DialogInterface.OnClickListener onClickListener){
        DialogLogicFragment logicFragment = new DialogLogicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("message",msg);
        bundle.putString("ok",ok);
        bundle.putString("cancel",cancel);
        logicFragment.setArguments(bundle);
        logicFragment.setOnClickListener(onClickListener);
        showFix(flag,logicFragment);
        return logicFragment;
    }
    /**
     * Single-button form: the cancel label is empty, so only the ok button appears.
     */
    public static DialogFragment tipShow(Object flag,String msg,DialogInterface.OnClickListener onClickListener){
        return baseShow(flag, "提示", msg, "确定", "", onClickListener);
    }
    public static DialogFragment tipShow(Object flag,String msg){
        return baseShow(flag, "提示", msg, "确定", "", null);
    }
    /**
     * Two-button form with no title.
     */
    public static DialogFragment baseShow(Object flag,String msg,DialogInterface.OnClickListener onClickListener){
        return baseShow(flag, null, msg, "确定", "取消", onClickListener);
    }
    public static DialogFragment baseShow(Object flag,String title,String msg,DialogInterface.OnClickListener onClickListener){
        return baseShow(flag, title, msg, "确定", "取消", onClickListener);
    }
    /**
     * Single-choice list; checkItem is the preselected index, and the listener receives the tapped
     * item's index instead of OK or CANCEL.
     */
    public static DialogFragment baseShow(Object flag, String title, String msg, CharSequence[] items, int checkItem, DialogInterface.OnClickListener onClickListener){
        DialogSingleFragment singleFragment = new DialogSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("message",msg);
        bundle.putInt("checkedItem",checkItem);
        bundle.putCharSequenceArray("items",items);
        singleFragment.setArguments(bundle);
        singleFragment.setOnClickListener(onClickListener);
        showFix(flag,singleFragment);
        return singleFragment;
    }

    /**
     * Follows the same rules as the fragment form but is built directly; the ok button calls the
     * listener with OK and the cancel button with CANCEL, whatever which the platform passes.
     */
    public static AlertDialog baseShowD(String title,String msg,String ok,String cancel,DialogInterface.OnClickListener onClickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUtils.getTopActivity());
        if(!TextUtils.isEmpty(title))
            builder.setTitle(title);
        if(!TextUtils.isEmpty(msg))
            builder.setMessage(msg);
        if(!TextUtils.isEmpty(ok))
            builder.setNegativeButton(ok,(dialog, which)->{
                if(onClickListener!=null)
                    onClickListener.onClick(dialog,OK);
            });
        if(!TextUtils.isEmpty(cancel))
            builder.setPositiveButton(cancel,(dialog, which)->{
                if(onClickListener!=null)
                    onClickListener.onClick(dialog,CANCEL);
            });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }
    public static AlertDialog tipShowD(String msg,DialogInterface.OnClickListener onClickListener){
        return baseShowD( "提示", msg, "确定", "", onClickListener);
    }
    public static AlertDialog tipShowD(String msg){
        return baseShowD( "提示", msg, "确定", "", null);
    }
    public static AlertDialog baseShowD(String msg,DialogInterface.OnClickListener onClickListener){
        return baseShowD(null, msg, "确定", "取消", onClickListener);
    }
    public static AlertDialog baseShowD(String title,String msg,DialogInterface.OnClickListener onClickListener){
        return baseShowD(title, msg, "确定", "取消", onClickListener);
    }
    /**
     * List variant of baseShowD; a title "A" with message "B" gives the title "A\nB", and a
     * message alone becomes the whole title.
     */
    public static AlertDialog baseShowD(String title, String msg, CharSequence[] items, int checkItem, DialogInterface.OnClickListener onClickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUtils.getTopActivity());
        if(!TextUtils.isEmpty(title))
            builder.setTitle(title);
        // A message would hide the item list, so it is shown in the title instead.
        if(!TextUtils.isEmpty(msg))
            builder.setTitle(TextUtils.isEmpty(title) ? msg : title + "\n" + msg);
        // Each tap forwards the item index; nothing here dismisses the dialog after a choice.
        builder.setSingleChoiceItems(items,checkItem,(dialog, which)->{
            if(onClickListener!=null)
                onClickListener.onClick(dialog,which);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }


    /**
     * Dismisses when the fragment's dialog exists, also while it is hidden with its stopped screen.
     * Null or already closed fragments are ignored.
     */
    public static void dissmiss(DialogFragment dialogFragment){
        if(dialogFragment!=null&&dialogFragment.getDialog()!=null&&dialogFragment.isAdded())
            dialogFragment.dismissAllowingStateLoss();
    }
    /**
     * Only a dialog still showing is closed, so a second call on the same dialog does nothing.
     */
    public static void dissmiss(Dialog dialog){
        if(dialog!=null&&dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * The fragment builds its own progress dialog in onCreateDialog; whether it can be cancelled
     * is set by show, not here.
     */
    public static class ProgressDialogFragment extends DialogFragment{
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ProgressDialog progressDialog = new ProgressDialog(requireActivity());
            progressDialog.setMessage("正在加载中");
            return progressDialog;
        }

    }

    public static class BSDialogFragment extends BottomSheetDialogFragment{

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }
    /**
     * Two-button alert held by a fragment; the texts come from its arguments, and each click goes
     * to whatever listener is set at the moment it happens.
     */
    public static class DialogLogicFragment extends DialogFragment{
        private DialogInterface.OnClickListener onClickListener;
        String title;
        String message;
        String ok;
        String cancel;

        public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        // 参数需在 onCreateDialog 之前读取
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requireArguments throws when no arguments were set, so an instance must carry the
            // keys baseShow puts in.
            Bundle arguments = requireArguments();
            if(arguments!=null){
                title = arguments.getString("title");
                message = arguments.getString("message");
                ok = arguments.getString("ok");
                cancel = arguments.getString("cancel");
            }
        }

        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            if(!TextUtils.isEmpty(title))
                builder.setTitle(title);
            if(!TextUtils.isEmpty(message))
                builder.setMessage(message);
            // An empty label adds no button; the ok label goes on the negative button and reports
            // OK, and the cancel label goes on the positive button and reports CANCEL.
            if(!TextUtils.isEmpty(ok))
                builder.setNegativeButton(ok,(dialog, which)->{
                    if(onClickListener!=null)
                        onClickListener.onClick(dialog,OK);
                });
            if(!TextUtils.isEmpty(cancel))
                builder.setPositiveButton(cancel,(dialog, which)->{
                    if(onClickListener!=null)
                        onClickListener.onClick(dialog,CANCEL);
                });
            return builder.create();
        }
    }
    /**
     * List counterpart of DialogLogicFragment: it reads the title, message, preselected index and
     * items that baseShow put in the arguments and forwards tapped indexes to its listener.
     */
    public static class DialogSingleFragment extends DialogFragment{
        private DialogInterface.OnClickListener onClickListener;
        String title;
        String message;
        int checkedItem;
        CharSequence[] item;

        public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        // 参数需在 onCreateDialog 之前读取
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = requireArguments();
            if(arguments!=null){
                title = arguments.getString("title");
                message = arguments.getString("message");
                // A missing key gives 0 here, which preselects the first item.
                checkedItem = arguments.getInt("checkedItem");
                item = arguments.getCharSequenceArray("items");
            }
        }

        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            if(!TextUtils.isEmpty(title))
                builder.setTitle(title);
            if(!TextUtils.isEmpty(message))
                builder.setTitle(TextUtils.isEmpty(title) ? message : title + "\n" + message);
            builder.setSingleChoiceItems(item,checkedItem,(dialog, which)->{
                if(onClickListener!=null)
                    onClickListener.onClick(dialog,which);
            });
            return builder.create();
        }
    }
}
