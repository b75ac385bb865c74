/*
 * Does the shared work for BaseActivity and BaseFragment, choosing by an instanceof check on the
 * owner. init registers the owner with EventBus when hasEvent is true; initData builds the view
 * from a ViewBinding found by reflection, or else from the owner's getLayout; addCall records
 * Retrofit calls, and onD cancels them and unregisters. Owners call init before initData and onD
 * when destroyed; hasEvent must answer the same both times so register and unregister pair up.
 */
package com.welmeto.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class BaseLogic<VB extends ViewBinding> {

    private VB binding;

    public VB getBinding() {
        return binding;
    }

    /**
     * The owner; for any type other than BaseActivity or BaseFragment, init, initData and the
     * unregister step do nothing.
     */
    private Object object;
    private ArrayList<Call> httpList = new ArrayList<>();

    public BaseLogic(Object object) {
        this.object = object;
    }

    public void init() {
        if (object instanceof BaseActivity) {
            if (((BaseActivity) object).hasEvent()) {
                EventBus.getDefault().register(object);
            }
        } else if (object instanceof BaseFragment) {
            if (((BaseFragment) object).hasEvent()) {
                EventBus.getDefault().register(object);
            }
        }
    }

    public View initData(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = null;
        if (object instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) object;
            // Only the direct superclass is read: class Foo extends BaseActivity<FooBinding> gives
            // a ParameterizedType, while a subclass of Foo or a raw BaseActivity gets a plain
            // Class and takes the getLayout branch.
            Type superClass = activity.getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                // The binding class is the first type argument; call its static inflate(LayoutInflater)
                Class<VB> clazz = (Class<VB>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
                try {
                    Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
                    // invoke with null because inflate is static; if reflection fails, the trace
                    // is printed and binding and the content view stay unset.
                    VB binding = (VB) method.invoke(null, activity.getLayoutInflater());
                    this.binding = binding;
                    // Sets the content view here, which is why BaseActivity calls initData after
                    // super.onCreate.
                    activity.setContentView(binding.getRoot());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The owner's getLayout, which defaults to this helper's placeholder TextView. It is
                // asked once: a list screen's getLayout builds the views it keeps.
                Object layout = activity.getLayout();
                if (layout instanceof Integer) {
                    // An Integer is taken as a layout resource id.
                    activity.setContentView((int) layout);
                } else if (layout instanceof View) {
                    activity.setContentView((View) layout);
                }
            }
        } else if (object instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) object;
            Type superClass = fragment.getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                Class<VB> clazz = (Class<VB>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
                try {
                    // The fragment variant takes (inflater, parent, attachToParent); false leaves
                    // attaching to the fragment manager.
                    Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    VB binding = (VB) method.invoke(null, fragment.getLayoutInflater(), container, false);
                    this.binding = binding;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                v = binding.getRoot();
            } else {
                Object layout = fragment.getLayout();
                if (layout instanceof Integer) {
                    // A layout that is neither Integer nor View leaves v null.
                    v = inflater.inflate((int) layout, container, false);
                } else if (layout instanceof View) {
                    v = (View) layout;
                }
            }
        }
        return v;
    }

    protected <T> Call<T> addCall(Call<T> http) {
        // Duplicates are kept and the list only grows; it is emptied only by the owner going away,
        // not by onD.
        httpList.add(http);
        return http;
    }

    /**
     * Cancels every tracked call, then unregisters from EventBus under the same hasEvent check
     * that init used.
     */
    public void onD() {
        for (Call http : httpList) {
            // Calls still running are cancelled too, so no callback fires after destroy.
            if (http != null) {
                http.cancel();
            }
        }
        if (object instanceof BaseActivity) {
            if (((BaseActivity) object).hasEvent()) {
                EventBus.getDefault().unregister(object);
            }
        } else if (object instanceof BaseFragment) {
            if (((BaseFragment) object).hasEvent()) {
                EventBus.getDefault().unregister(object);
            }
        }
    }

    /**
     * Placeholder used when an owner keeps the default getLayout: a new TextView on the
     * application context each call.
     */
    protected Object getLayout() {
        TextView textView = new TextView(Utils.getApp());
        textView.setText("测试");
        return textView;
    }
}
