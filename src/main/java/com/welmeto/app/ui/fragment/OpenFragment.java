/*
 * Static screen shown by ApplyOpenFragment after a successful application; initData adds no
 * behaviour to its bound layout.
 */
package com.welmeto.app.ui.fragment;

import android.os.Bundle;

import com.welmeto.app.databinding.FragmentOpenBinding;
import com.welmeto.base.base.BaseFragment;

public class OpenFragment extends BaseFragment<FragmentOpenBinding> {

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
