/*
 * Main screen that hosts the user page fragment and checks for a level-up each time it resumes.
 */
package com.app.wantoutiao.view.main;

import android.os.Bundle;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.main.mine.UserPageFragment;

/**
 * 主界面，目前只有“我的”页
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class starts
        // up.
        swipeBackEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new UserPageFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from other screens.
        UserInfoManager.getInstance().showLevelUp(this);
    }
}
