/*
 * Binds the login layout: a LinearLayout root with an included title bar, a login button and two
 * text fields. bind checks bar, bt_login, et_name and et_pwd in that order and throws a
 * NullPointerException naming the first one it cannot find. inflate builds the tree and then hands
 * it to bind.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a nested binding so the bar's own views can be reached from here.
   */
  @NonNull
  public final CommenTitlebarBinding bar;

  @NonNull
  public final Button btLogin;

  /**
   * Both input fields are EditText, so screen code reads their text through these references.
   */
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPwd;

  /**
   * Called only from bind, after all four children have been found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CommenTitlebarBinding bar,
      @NonNull Button btLogin, @NonNull EditText etName, @NonNull EditText etPwd) {
    this.rootView = rootView;
    this.bar = bar;
    this.btLogin = btLogin;
    this.etName = etName;
    this.etPwd = etPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, which also leaves the attach branch unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here; passing it through would make inflate return the
    // parent instead of this layout.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break jumps past the return to the lookup of id's resource name.
    missingId: {
      id = R.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      CommenTitlebarBinding binding_bar = CommenTitlebarBinding.bind(bar);

      id = R.id.bt_login;
      Button btLogin = rootView.findViewById(id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      // et_pwd is checked last, so it is named only when every earlier view was found.
      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check.
      return new ActivityLoginBinding((LinearLayout) rootView, binding_bar, btLogin, etName,
          etPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
