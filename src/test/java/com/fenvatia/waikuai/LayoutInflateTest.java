package com.fenvatia.waikuai;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflateTest {
    @Test
    public void inflatesLayoutFromResources() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_advertisement, null);
        assertNotNull(root.findViewById(R.id.iv_advertisement));
        TextView title = root.findViewById(R.id.tv_title);
        assertNotNull(title);
    }
}
