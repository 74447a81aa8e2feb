/*
 * Checks the built night skin package under Robolectric, where the application's resources are
 * this package's, so R ids resolve through the context's Resources. One test compares the built
 * APK's manifest with BuildConfig. The others check that R's fields match the resource table and
 * that colours, dimens, drawables, the menu and the tab styles give the expected values. Tests
 * share only the context and res fields and need no order.
 */
package org.elvedor.demo.skin.pack.night;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinPackTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void apkCarriesBuildConfigPackageAndVersion() {
        // The path is relative to the working directory, so the APK must already be built at
        // target/skin-pack-night.apk when this runs.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo("target/skin-pack-night.apk", 0);
        assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
        // getLongVersionCode returns a long, and the int VERSION_CODE is widened to match it.
        assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
    }

    @Test
    public void everyFieldOfRIsItsOwnTypeAndNameAndNoneMore() throws Exception {
        // Every nested type class of R, such as color or dimen, is walked, and each public int
        // field must name an entry of that type with the same name.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            int last = 0;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // The field name is the assertion message, so a failure names the field.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
                last = Math.max(last, id);
            }
            // For a type whose ids run consecutively, for example 0x7f050000 to 0x7f050008, asking
            // for 0x7f050009 must throw. This shows that the table holds no entry of that type
            // beyond what R declares.
            int next = last + 1;
            // next is copied out because last is reassigned in the loop and the lambda can capture
            // only an effectively final value.
            assertThrows(type.getSimpleName(), Resources.NotFoundException.class, () -> res.getResourceName(next));
        }
    }

    @Test
    public void coloursHoldTheirNightValues() {
        // Each expected value is the exact ARGB int the package returns; the resource names are
        // not checked against these values.
        assertEquals(0xFF121124, res.getColor(R.color.white_skin_121124, null));
        assertEquals(0x33F969B2, res.getColor(R.color.color_FFFFFF_skin_33F969B2, null));
        assertEquals(0x80FFFFFF, res.getColor(R.color.color_80333333_skin80FFFFFF, null));
        assertEquals(0xFF5C99FF, res.getColor(R.color.color_0FE7CC_5C99FF, null));
        assertEquals(0x66FFFFFF, res.getColor(R.color.color_3333333_skin_66ff, null));
        assertEquals(0x1AFFFFFF, res.getColor(R.color.color_EFEFEF_skin_1AFFFFF, null));
        assertEquals(0xFF121124, res.getColor(R.color.color_F8F9FA_skin, null));
        assertEquals(0xFF50C4FF, res.getColor(R.color.color_50c4ff_skin, null));
        assertEquals(0xFFFF5679, res.getColor(R.color.order_invitation_price_text, null));
    }

    @Test
    public void colourStateListGivesAnotherColourInItsState() {
        ColorStateList tab = res.getColorStateList(R.color.home_tab_selector, null);
        int selected = tab.getColorForState(new int[] {android.R.attr.state_selected}, 0);
        assertEquals(0xFFFFFFFF, selected);
        // The default must differ from the selected colour, or the selector would not visibly
        // change the tab.
        assertNotEquals(selected, tab.getDefaultColor());
    }

    @Test
    public void dimensHoldTheirSizes() {
        DisplayMetrics metrics = res.getDisplayMetrics();
        // A zero delta is used because both sides go through applyDimension with the same metrics;
        // the -60 case checks that a negative dimen keeps its sign.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics), res.getDimension(R.dimen.dp_10), 0);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 191.25f, metrics), res.getDimension(R.dimen.dp_191_25), 0);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -60, metrics), res.getDimension(R.dimen.dp_m_60), 0);
        // sp is scaled by the font scale as well as the density, so it can differ from the same
        // number in dp.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics), res.getDimension(R.dimen.sp_12), 0);
    }

    @Test
    public void everyDrawableAndMipmapLoads() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (Field field : type.getFields()) {
                // Every drawable and mipmap must load to a non-null drawable, so a resource that
                // fails to parse or load fails here under its field name.
                assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
            }
        }
        // The cast throws if this drawable is not an animation list, and the frame count pins all
        // 25 frames.
        AnimationDrawable refresh = (AnimationDrawable) res.getDrawable(R.drawable.anim_refresh_head, null);
        assertEquals(25, refresh.getNumberOfFrames());
        assertTrue(res.getDrawable(R.drawable.main_tab_icon_home_selector, null) instanceof StateListDrawable);
    }

    @Test
    public void menuInflatesTheFiveTabsInOrder() {
        // PopupMenu is used only to inflate the menu resource into a Menu; the anchor view is
        // never shown.
        PopupMenu popup = new PopupMenu(context, new View(context));
        popup.inflate(R.menu.bottom_nav_recommend_menu);
        Menu menu = popup.getMenu();
        int[] ids = {R.id.navigation_home, R.id.navigation_square, R.id.navigation_happy,
                R.id.navigation_message, R.id.navigation_mine};
        String[] titles = {"Home", "Square", "Chat", "Messages", "Me"};
        // The size is checked first, so an extra or missing item fails before the comparisons by
        // index.
        assertEquals(ids.length, menu.size());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], menu.getItem(i).getItemId());
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
        }
    }

    @Test
    public void tabTitleStylesGiveTheirSizesAndColours() {
        // TypedArray indices follow this order: 0 is textSize and 1 is textColor. The default 0
        // would show if a style lacked the attribute.
        int[] attrs = {android.R.attr.textSize, android.R.attr.textColor};
        TypedArray active = context.obtainStyledAttributes(R.style.bottom_tab_title_active, attrs);
        TypedArray inactive = context.obtainStyledAttributes(R.style.bottom_tab_title_inactive, attrs);
        // Sizes are compared with the dimens rather than with raw numbers, so they follow the same
        // metrics.
        assertEquals(res.getDimension(R.dimen.sp_14), active.getDimension(0, 0), 0);
        assertEquals(res.getDimension(R.dimen.sp_12), inactive.getDimension(0, 0), 0);
        assertEquals(0xFF5C99FF, active.getColor(1, 0));
        assertEquals(0x66FFFFFF, inactive.getColor(1, 0));
        // After recycle the arrays go back for reuse and must not be read again.
        active.recycle();
        inactive.recycle();
    }
}
