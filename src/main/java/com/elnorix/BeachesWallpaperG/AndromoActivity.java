package com.elnorix.BeachesWallpaperG;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's pages: content view, toolbar and "Up" navigation to the parent page.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> parent = item.getItemId() == android.R.id.home ? ParentChecker.getParent(this) : null;
        if (parent != null) {
            startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return new ParentChecker().isReachable(this, "material");
    }

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract void setContentView();

    public void onDelayedAdLoad() {
    }

    /**
     * Checker for "Up" navigation: the parent is the first class named by the activity's
     * getParentClassNamesArray() that exists and is not the activity's own class.
     */
    public static class ParentChecker {

        public boolean isReachable(AndromoActivity activity, String theme) {
            return getParent(activity) != null;
        }

        static Class<?> getParent(AndromoActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(className);
                    if (parent != activity.getClass()) {
                        return parent;
                    }
                } catch (ClassNotFoundException e) {
                    // Not a page of this app; try the next name
                }
            }
            return null;
        }
    }
}
