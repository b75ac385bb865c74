/*
 * Binds the home screen layout: a LinearLayout root holding an included title bar and nine
 * buttons. bind looks them up in a fixed order, the title bar first and then bt_list through
 * bt_test, and stops at the first id it cannot find, reporting only that one. inflate builds the
 * tree without attaching it and then calls bind, so both routes fill the same fields.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wrapped in CommenTitlebarBinding, so callers reach the bar's children through this object.
   */
  @NonNull
  public final CommenTitlebarBinding bar;

  /**
   * Each button field below is final and set once in the constructor; none can be null once bind
   * succeeds.
   */
  @NonNull
  public final Button btList;

  @NonNull
  public final Button btLive;

  @NonNull
  public final Button btLogout;

  @NonNull
  public final Button btOpen;

  @NonNull
  public final Button btPayAli;

  @NonNull
  public final Button btPayWechat;

  @NonNull
  public final Button btPayYun;

  @NonNull
  public final Button btPublish;

  @NonNull
  public final Button btTest;

  /**
   * The constructor is private, so instances come only through bind, which has already found every
   * argument.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull CommenTitlebarBinding bar,
      @NonNull Button btList, @NonNull Button btLive, @NonNull Button btLogout,
      @NonNull Button btOpen, @NonNull Button btPayAli, @NonNull Button btPayWechat,
      @NonNull Button btPayYun, @NonNull Button btPublish, @NonNull Button btTest) {
    this.rootView = rootView;
    this.bar = bar;
    this.btList = btList;
    this.btLive = btLive;
    this.btLogout = btLogout;
    this.btOpen = btOpen;
    this.btPayAli = btPayAli;
    this.btPayWechat = btPayWechat;
    this.btPayYun = btPayYun;
    this.btPublish = btPublish;
    this.btTest = btTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false; the attaching form needs a real parent,
    // because addView is called on it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attached only after inflating with false, so root stays the layout root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out skips the return and falls through to the exception, with id still holding the
    // last id looked up.
    missingId: {
      id = R.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      // The title bar is bound as soon as it is found, before any button lookup runs.
      CommenTitlebarBinding binding_bar = CommenTitlebarBinding.bind(bar);

      // If both bt_list and bt_live were missing, only bt_list would be named, because it is
      // checked first.
      id = R.id.bt_list;
      Button btList = rootView.findViewById(id);
      if (btList == null) {
        break missingId;
      }

      id = R.id.bt_live;
      Button btLive = rootView.findViewById(id);
      if (btLive == null) {
        break missingId;
      }

      id = R.id.bt_logout;
      Button btLogout = rootView.findViewById(id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.bt_open;
      Button btOpen = rootView.findViewById(id);
      if (btOpen == null) {
        break missingId;
      }

      id = R.id.bt_pay_ali;
      Button btPayAli = rootView.findViewById(id);
      if (btPayAli == null) {
        break missingId;
      }

      id = R.id.bt_pay_wechat;
      Button btPayWechat = rootView.findViewById(id);
      if (btPayWechat == null) {
        break missingId;
      }

      id = R.id.bt_pay_yun;
      Button btPayYun = rootView.findViewById(id);
      if (btPayYun == null) {
        break missingId;
      }

      id = R.id.bt_publish;
      Button btPublish = rootView.findViewById(id);
      if (btPublish == null) {
        break missingId;
      }

      id = R.id.bt_test;
      Button btTest = rootView.findViewById(id);
      if (btTest == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; swapping two Buttons would still compile
      // but put views in the wrong fields.
      return new ActivityHomeBinding((LinearLayout) rootView, binding_bar, btList, btLive, btLogout,
          btOpen, btPayAli, btPayWechat, btPayYun, btPublish, btTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message is the resource name appended to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
