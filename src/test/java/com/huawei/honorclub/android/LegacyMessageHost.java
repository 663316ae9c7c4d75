package com.huawei.honorclub.android;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.huawei.honorclub.modulebase.base.activity.BaseActivity;

/**
 * Nothing in the app opens the older message lists (BaseMessageFragment and its three kinds); this
 * screen holds one the way their code expects to be held: a plain app screen whose intent carries
 * the unread count extras, the list filling the window.
 */
public class LegacyMessageHost extends BaseActivity {
    /**
     * Names the Fragment class to show. The class needs a public no-argument constructor, and it
     * is created by reflection.
     */
    static final String EXTRA_FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        // add() needs a container with an id, and a frame built in code has none until one is set.
        frame.setId(android.view.View.generateViewId());
        setContentView(frame);
        // On recreation the fragment manager puts the list back by itself. Adding it again would
        // stack a second list.
        if (savedInstanceState == null) {
            try {
                Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT)).newInstance();
                // commitNow, so the list's views exist by the time the test's setup() returns.
                getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
            } catch (ReflectiveOperationException e) {
                // A bad or unknown class name fails the test at once instead of leaving an empty
                // screen.
                throw new IllegalStateException(e);
            }
        }
    }
}
