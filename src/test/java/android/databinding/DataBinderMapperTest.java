/*
 * Checks the mapper that links layout ids, root tags and binding classes. The first test inflates
 * each of the eight layouts and expects the root's tag to map back to its layout id, and that id
 * to give the matching binding class. The second test expects null or zero for a non-layout id, an
 * unknown or null tag, and unnamed variable ids.
 */
package android.databinding;

import static org.junit.Assert.*;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.brireno.clienbrowser.BR;
import net.brireno.clienbrowser.R;
import net.brireno.clienbrowser.databinding.*;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void eachLayoutGivesItsBindingAndEachRootTagItsId() {
        int[] layouts = { R.layout.activity_main, R.layout.activity_simple, R.layout.activity_sub,
                R.layout.fragment_category, R.layout.fragment_contents_web, R.layout.fragment_web,
                R.layout.list_board_group_cell, R.layout.list_board_item_cell };
        // Ordered to match layouts index by index.
        Class<?>[] bindings = { ActivityMainBinding.class, ActivitySimpleBinding.class, ActivitySubBinding.class,
                FragmentCategoryBinding.class, FragmentContentsWebBinding.class, FragmentWebBinding.class,
                ListBoardGroupCellBinding.class, ListBoardItemCellBinding.class };
        DataBinderMapper mapper = new DataBinderMapper();
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (int i = 0; i < layouts.length; i++) {
            // Inflated without a parent, so the layout's own root, which carries the tag, is
            // returned.
            View root = inflater.inflate(layouts[i], null);
            assertEquals(layouts[i], mapper.getLayoutId((String) root.getTag()));
            // A null component is passed, and the test expects every binding to be built with it.
            assertEquals(bindings[i], mapper.getDataBinder(null, root, layouts[i]).getClass());
        }
    }

    @Test
    public void unknownIdsAndTagsGiveNullOrZero() {
        DataBinderMapper mapper = new DataBinderMapper();
        View view = new View(RuntimeEnvironment.getApplication());
        assertNull(mapper.getDataBinder(null, view, R.anim.slide_in_from_right));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals(0, mapper.getLayoutId(null));
        // Only the _all id has a name; 1 and -1 map to nothing.
        assertEquals("_all", mapper.convertBrIdToString(BR._all));
        assertNull(mapper.convertBrIdToString(1));
        assertNull(mapper.convertBrIdToString(-1));
    }
}
