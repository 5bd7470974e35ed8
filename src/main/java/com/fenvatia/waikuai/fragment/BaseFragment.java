package com.fenvatia.waikuai.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Base fragment that inflates its view once, keeps it across view destruction, and runs initView
 * only the first time.
 */
public abstract class BaseFragment extends Fragment {
    // Reads the system status bar height via reflection; 0 on failure
    public int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x, sbar = 0;
        try {
            // Reads the status bar height id from the platform's internal resource class by
            // reflection; any failure is caught and 0 is returned.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");

            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbar;
    }

    private Unbinder unbinder;
    private View rootView;
    /**
     * Guards initView so that recreating the view after a back navigation does not initialise it
     * twice.
     */
    private Boolean initialized = false;

    protected Context context;

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    public abstract void initView(View view);

    protected void onMessage(Message msg) {
    }

    /**
     * forwards messages to onMessage while this fragment is still referenced
     */
    private final Handler handler = new WeakHandler(this);

    public Handler getHandler() {
        return handler;
    }

    /**
     * sets the view's height to the status bar height
     */
    public void applyStatusBarPadding(View view) {
        // Below KitKat the height is left as is. On failure the height is set to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = getStatusBarHeight(getActivity());
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cached root view already holds its initialised state, so later calls return early.
        if (initialized) return;
        initView(rootView);
        initialized = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is inflated only once and reused when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflateView(inflater, container);
        }
        // the cached root view is rebound each time because onDestroyView unbinds it
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The cached root view is detached from its old parent so that it can be added to a new
        // container on the next onCreateView; adding a view that still has a parent throws.
        unbinder.unbind();
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * Static with a weak reference so that queued messages do not keep a destroyed fragment in
     * memory; messages arriving after collection are dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<BaseFragment> fragment;

        public WeakHandler(BaseFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment.get() != null) {
                fragment.get().onMessage(msg);
            }
        }
    }
}
