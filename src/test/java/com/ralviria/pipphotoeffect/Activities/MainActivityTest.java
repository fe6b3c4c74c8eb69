package com.ralviria.pipphotoeffect.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralviria.pipphotoeffect.R;
import com.ralviria.pipphotoeffect.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.AppServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppServiceStandIn service;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
        service = TestSupport.startService();
    }

    @After
    public void tearDown() {
        service.close();
    }

    @Test
    public void appStartsWithHomeButtons() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(controller.get().getLifecycle().getCurrentState().isAtLeast(android.arch.lifecycle.Lifecycle.State.RESUMED));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_Start).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_Mycreation).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_More).getVisibility());
    }
}
