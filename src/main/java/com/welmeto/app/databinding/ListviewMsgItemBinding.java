/*
 * Binds listview_msg_item, a LinearLayout row with one text view, sendcontext. The inflate
 * overloads inflate the row and pass it to bind, which finds that single child or throws with its
 * resource name. getRoot returns the row itself.
 */
package com.welmeto.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welmeto.app.R;

public final class ListviewMsgItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sendcontext;

  private ListviewMsgItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sendcontext) {
    this.rootView = rootView;
    this.sendcontext = sendcontext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching gives the row the parent's layout parameters. It is added
    // to the parent only when attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.listview_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewMsgItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that the failure path after it can still read
    // which lookup came back null.
    int id;
    missingId: {
      id = R.id.sendcontext;
      TextView sendcontext = (TextView) rootView.findViewById(id);
      if (sendcontext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child is found. Any other root type fails
      // here with ClassCastException.
      return new ListviewMsgItemBinding((LinearLayout) rootView, sendcontext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
