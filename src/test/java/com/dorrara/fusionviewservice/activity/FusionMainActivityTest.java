/*
 * Runs FusionMainActivity under Robolectric with columns written straight into the settings file.
 * It checks the pager and tabs built from them, the empty-list toast, and the top-bar and log
 * effects of tab selection. It also checks a bar image loaded as background, the two-press back
 * exit with its two-second window, and the one-time permission request. launch and idle drain the
 * main looper so that posted work has run before the assertions.
 */
package com.dorrara.fusionviewservice.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrara.fusiondataservice.data.DataPreference;
import com.dorrara.fusionviewservice.R;
import com.dorrara.fusionviewservice.dialog.PermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FusionMainActivityTest {
    /**
     * Lenient JSON: columns without openType read as 0, and only the second one has openType 1,
     * the user-center value.
     */
    private static final String COLUMNS =
        "[{title:'新闻',catId:11},{title:'我的',openType:1,catId:12},{title:'视频',catId:13}]";
    private static final int RED = 0xFFC62828;

    static FusionMainActivity launch(String columns) {
        // The columns are written before the activity is built so that its setup reads them; a
        // null value removes the key.
        RuntimeEnvironment.getApplication().getSharedPreferences(DataPreference.NAME, Context.MODE_PRIVATE)
            .edit().putString(DataPreference.BOTTOM_BTN, columns).commit();
        // setup() drives the activity through create, start, resume and visible.
        FusionMainActivity activity = Robolectric.buildActivity(FusionMainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storedColumnsGiveOnePageAndTabEach() {
        FusionMainActivity activity = launch(COLUMNS);
        assertEquals(3, activity.mBind.mainPager.getAdapter().getItemCount());
        assertEquals(3, activity.mBind.tabLayout.getTabCount());
        String[] titles = {"新闻", "我的", "视频"};
        // A third tab falls back to selector_bottom_news.
        int[] icons = {R.drawable.selector_bottom_news, R.drawable.selector_bottom_user,
            R.drawable.selector_bottom_news};
        for (int i = 0; i < 3; i++) {
            View tab = activity.mBind.tabLayout.getTabAt(i).getCustomView();
            TextView text = tab.findViewById(R.id.tv_menu);
            ImageView icon = tab.findViewById(R.id.iv_menu);
            assertEquals(titles[i], text.getText().toString());
            // Only the first tab, selected at launch, has red text; the rest show grey 0xFF757575.
            assertEquals(i == 0 ? RED : 0xFF757575, text.getCurrentTextColor());
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The first column has no barImage, and the top bar is expected to be a plain red
        // ColorDrawable.
        assertEquals(RED, ((ColorDrawable) activity.mBind.topBar.getBackground()).getColor());
        // The later translucentStatusBar calls keep the light status bar.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
            & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void noStoredColumnsGiveToastAndNoTabs() {
        FusionMainActivity activity = launch(null);
        // A null value removes the key, so getString yields "", which fails to parse.
        // readBottomBtn then returns null, and no tab is made.
        assertEquals("底部栏目为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.mBind.tabLayout.getTabCount());
    }

    @Test
    public void selectingTabsSetsTopBarAndRecordsStatistics() {
        FusionMainActivity activity = launch(COLUMNS);
        // Cleared so that index 0 is the first line logged after the selection.
        ShadowLog.clear();
        activity.mBind.tabLayout.getTabAt(1).select();
        idle();
        // The second column has openType 1, and the top bar is expected to hide for it and show
        // again for the third column.
        assertEquals(View.GONE, activity.mBind.topBar.getVisibility());
        // LogHelper joins topic, action and value, here catId 12.
        assertEquals("COLUMN cat_click 12", ShadowLog.getLogsForTag("LogHelper").get(0).msg);
        assertEquals("onPause", ShadowLog.getLogsForTag("GSYVideoManager").get(0).msg);
        activity.mBind.tabLayout.getTabAt(2).select();
        idle();
        assertEquals(View.VISIBLE, activity.mBind.topBar.getVisibility());
        assertEquals("COLUMN cat_click 13", ShadowLog.getLogsForTag("LogHelper").get(1).msg);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barImageBecomesTopBarBackground() throws Exception {
        // An 8 by 4 solid blue PNG, so any pixel checked is blue.
        File file = File.createTempFile("bar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View topBar = launch("[{title:'图',barImage:'" + file + "'}]").mBind.topBar;
        // Polls up to 100 times, 50 ms apart (about five seconds), since the background may be set
        // later than one idle.
        for (int i = 0; i < 100 && !(topBar.getBackground() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(Color.BLUE, ((BitmapDrawable) topBar.getBackground()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void backTwiceGoesHomeAndResetsAfterTwoSeconds() {
        FusionMainActivity activity = launch(COLUMNS);
        ShadowActivity shadow = shadowOf(activity);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出融合新闻", ShadowToast.getTextOfLatestToast());
        // The first press only warns; nothing is started.
        assertNull(shadow.getNextStartedActivity());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Intent home = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Two seconds later the earlier press no longer counts, so this third press shows a toast
        // again instead of going home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void checkPermissionExplainsAndRequestsOnce() {
        FusionMainActivity activity = launch(COLUMNS);
        activity.checkPermission();
        idle();
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().startsWith("为了向您提供"));
        // The flag is stored as soon as the dialog shows, before any answer.
        assertTrue(DataPreference.isPermissions());
        dialog.getPositiveButton().performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The positive button makes PermissionX request all five permissions at once.
        assertEquals(5, request.requestedPermissions.length);
        // The result's callback stores the flag again.
        DataPreference.setIsPermissions(false);
        // new int[5] is all zeros, which is PERMISSION_GRANTED for each permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[5]);
        idle();
        assertTrue(DataPreference.isPermissions());
        activity.checkPermission();
        idle();
        // With the flag set, a second check requests nothing new.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }
}
