/*
 * Robolectric tests for the base library under the screens. They cover AppPreference storage,
 * AppEnvInfo's user agent, pixel conversion and device id, the DeclareView mapper that fills
 * fields and wires clicks by reflection, and ReflectUtil's cached member lists. BaseListCell's
 * click delegate, messages and parallax are tested too. The nested Target, SubTarget,
 * ClickActivity, Cell and Adapter classes are fixtures for the reflection and list code to act on.
 */
package net.brireno.clienbrowser.base;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import net.brireno.clienbrowser.base.annotation.DeclareView;
import net.brireno.clienbrowser.base.annotation.DeclareViewMapper;
import net.brireno.clienbrowser.base.annotation.DeclareViewOnClick;
import net.brireno.clienbrowser.base.context.AppContext;
import net.brireno.clienbrowser.base.context.AppEnvInfo;
import net.brireno.clienbrowser.base.context.AppPreference;
import net.brireno.clienbrowser.base.list.BaseListAdapter;
import net.brireno.clienbrowser.base.list.BaseListCell;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    Context context;

    @Before
    public void setUp() {
        // The device id test reads through AppContext.get(), so the static instance is cleared for
        // each new application.
        ReflectionHelpers.setStaticField(AppContext.class, "mInstance", null);
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Fixture with one field for each click form: none, "this" (the object's own onClick), a named
     * method taking a View and a named method with no parameters. A method is also annotated by
     * id. The field missing uses id 99, which viewsWithIds never creates.
     */
    public static class Target implements View.OnClickListener {
        @DeclareView(id = 1) TextView plain;
        @DeclareView(id = 2, click = "this") Button self;
        @DeclareView(id = 3, click = "onNamed") Button named;
        @DeclareView(id = 4, click = "onBare") Button bare;
        @DeclareView(id = 99) View missing;
        int clicks;
        int bareClicks;
        int plainTaps;
        View namedClicked;

        public void onClick(View view) {
            clicks++;
        }

        public void onNamed(View view) {
            namedClicked = view;
        }

        public void onBare() {
            bareClicks++;
        }

        @DeclareViewOnClick(id = 1)
        void onPlainTap() {
            plainTaps++;
        }
    }

    /**
     * Adds one more annotated field that reuses id 4, so field lists must include the superclass's
     * fields as well.
     */
    public static class SubTarget extends Target {
        @DeclareView(id = 4) View extra;
    }

    /**
     * Activity whose single annotated method covers two ids; it is mapped from its content view.
     */
    public static class ClickActivity extends Activity {
        View clicked;

        @DeclareViewOnClick(ids = { 1, 2 })
        void onTap(View view) {
            clicked = view;
        }
    }

    /**
     * Minimal cell whose content is an empty View; wire and send expose the protected click and
     * message helpers.
     */
    static class Cell extends BaseListCell<String> {
        Cell(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(Context context, LayoutInflater inflater) {
            return new View(context);
        }

        void wire(View view) {
            addOnListCellClickItem(view);
        }

        void send(Object message) {
            sendOnListCellMessage(7, message);
        }
    }

    /**
     * Maps String items to Cell rows.
     */
    static class Adapter extends BaseListAdapter<String> {
        Adapter(Context context) {
            super(context);
        }

        @Override
        protected void initItemViewTypes() {
            addItemViewType(String.class, Cell.class);
        }
    }

    /**
     * Ids start at 1. Id 1 is a TextView and the rest are Buttons, matching the field types in
     * Target.
     */
    LinearLayout viewsWithIds(int count) {
        LinearLayout parent = new LinearLayout(context);
        for (int id = 1; id <= count; id++) {
            View view = id == 1 ? new TextView(context) : new Button(context);
            view.setId(id);
            parent.addView(view);
        }
        return parent;
    }

    @Test
    public void preferencesKeepValuesAcrossInstances() {
        // Two instances write and a third reads, which shows the values live in shared storage
        // rather than in the object.
        new AppPreference(context).put("tab.position", 1);
        new AppPreference(context).put("name", "value");
        AppPreference again = new AppPreference(context);
        assertEquals(1, again.getInt("tab.position"));
        // A missing int key reads 0, and a missing string returns the given default.
        assertEquals(0, again.getInt("missing"));
        assertEquals("value", again.getString("name", null));
        assertEquals("default", again.getString("missing", "default"));
    }

    @Test
    @Config(qualifiers = "tvdpi")
    public void envInfoBuildsUserAgentOnceAndTruncatesPixels() {
        // With tvdpi the density is 1.33125, so dp2px(10) = 13.3125, truncated to 13.
        AppEnvInfo env = new AppEnvInfo(context);
        String agent = "MobileApp/1.1 (Android; 1.0.0; net.brireno.clienbrowser; " + Build.MODEL + ")";
        assertEquals(agent, env.getAppUserAgent());
        // The first call fixes the string for that instance, so asking for version 1.0 afterwards
        // still returns the 1.1 string with the model. A fresh instance asked for 1.0 first gives
        // a string without the model.
        assertEquals(agent, env.getAppUserAgent("1.0"));
        assertEquals("MobileApp/1.0 (Android; 1.0.0; net.brireno.clienbrowser)",
                new AppEnvInfo(context).getAppUserAgent("1.0"));
        assertEquals(13, env.dp2px(10));
    }

    @Test
    public void deviceIdComesFromAndroidIdAndIsKept() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        // The expected value is the name-based UUID of the ANDROID_ID bytes with the dashes
        // removed.
        String expected = UUID.nameUUIDFromBytes("abc123".getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        assertEquals(expected, AppEnvInfo.getDeviceUUID());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        // Changing ANDROID_ID later does not change the result, because the first value is kept in
        // the preference under system.device.id.
        assertEquals(expected, AppEnvInfo.getDeviceUUID());
        assertEquals(expected, AppContext.get().getAppPreference().getString("system.device.id", null));
    }

    @Test
    public void mapperFillsAnnotatedFieldsAndWiresClicks() {
        LinearLayout parent = viewsWithIds(4);
        Target target = new Target();
        // Fills each annotated field with the view of the same id found under parent.
        DeclareViewMapper.map(target, parent);
        assertSame(parent.getChildAt(0), target.plain);
        // An id that is not found leaves the field null instead of throwing.
        assertNull(target.missing);
        target.self.performClick();
        assertEquals(1, target.clicks);
        target.named.performClick();
        assertSame(target.named, target.namedClicked);
        target.bare.performClick();
        assertEquals(1, target.bareClicks);
        target.plain.performClick();
        assertEquals(1, target.plainTaps);

        ClickActivity activity = Robolectric.buildActivity(ClickActivity.class).setup().get();
        activity.setContentView(viewsWithIds(2));
        // The single-argument overload searches the activity's content view.
        DeclareViewMapper.map(activity);
        activity.findViewById(2).performClick();
        assertSame(activity.findViewById(2), activity.clicked);
    }

    @Test
    public void reflectionListsClimbToFrameworkAndAreCached() {
        ArrayList<Field> fields = ReflectUtil.getFields(SubTarget.class, DeclareView.class);
        // SubTarget has six annotated fields, five from Target and its own extra. The second call
        // returns the same list object, so callers must not modify it.
        assertEquals(6, fields.size());
        assertSame(fields, ReflectUtil.getFields(SubTarget.class, DeclareView.class));
        // With a null annotation filter the search still stops before the framework, so no field
        // from Activity or above appears.
        for (Field field : ReflectUtil.getFields(ClickActivity.class, null)) {
            assertEquals(ClickActivity.class, field.getDeclaringClass());
        }
        ArrayList<java.lang.reflect.Method> methods = ReflectUtil.getDeclaredMethods(ClickActivity.class, DeclareViewOnClick.class);
        assertEquals(1, methods.size());
        assertSame(methods, ReflectUtil.getDeclaredMethods(ClickActivity.class, DeclareViewOnClick.class));
    }

    @Test
    public void cellUsesItsOwnDelegateBeforeAdaptersAndNeedsOne() {
        Cell cell = new Cell(context);
        cell.createView(context, "row");
        View button = new View(context);
        // Before setAdapter the cell has no delegate or listener, so both wiring a click and
        // sending a message throw IllegalStateException.
        try {
            cell.wire(button);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            cell.send("hello");
            fail();
        } catch (IllegalStateException expected) {
        }

        List<String> calls = new ArrayList<>();
        Adapter adapter = new Adapter(context);
        cell.setAdapter(adapter);
        adapter.setOnListCellClickDelegate((view, clicked) -> calls.add("adapter"));
        adapter.setOnListCellMessageListener((id, message, from) -> calls.add(id + " " + message));
        cell.wire(button);
        // The first click goes to the adapter's delegate. Once the cell has its own delegate, that
        // one is used instead.
        button.performClick();
        cell.setOnListCellClickDelegate((view, clicked) -> calls.add("cell"));
        button.performClick();
        // Messages go to the adapter's listener with the cell's id 7 and the payload.
        cell.send("hello");
        assertEquals("[adapter, cell, 7 hello]", calls.toString());
    }

    @Test
    public void parallaxMarginFollowsHalfTheScrollUpToHalfTheCell() {
        Cell cell = new Cell(context);
        cell.createView(context, "row");
        cell.setParallaxCell(false, true);
        cell.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        View content = cell.getChildAt(0);

        // The cell is measured 400 tall. Scroll 300 gives a top margin of 150, half the scroll. An
        // identical second call gives 200, the cap of half the height, and alpha then reads 0.5.
        cell.onParallaxScroll(0.5f, 300);
        assertEquals(150, ((FrameLayout.LayoutParams) content.getLayoutParams()).topMargin);
        cell.onParallaxScroll(0.5f, 300);
        assertEquals(200, ((FrameLayout.LayoutParams) content.getLayoutParams()).topMargin);
        assertEquals(0.5f, content.getAlpha(), 0.001f);
        // A factor of 0 with scroll 10 puts the margin back to 0.
        cell.onParallaxScroll(0, 10);
        assertEquals(0, ((FrameLayout.LayoutParams) content.getLayoutParams()).topMargin);
    }
}
