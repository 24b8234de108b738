/*
 * Binds one record through Tab4Adapter in a RecyclerView that is measured and laid out by hand. It
 * checks the row's title and a combined time-and-size line.
 */
package tai.mengzhu.circle.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rgndf.nsdet.dsrfhy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import tai.mengzhu.circle.entity.JiLuModel;

@RunWith(RobolectricTestRunner.class)
public class Tab4AdapterTest {

    @Test
    public void bindsTitleAndTimeWithSize() {
        JiLuModel record = new JiLuModel();
        record.path = "/sdcard/a.png";
        record.title = "片段";
        record.time = "2026-12-12";
        record.size = "1.5MB";
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        Tab4Adapter adapter = new Tab4Adapter();
        adapter.setList(Collections.singletonList(record));
        list.setAdapter(adapter);
        // Without an exact measure and layout, the list creates no rows and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("片段", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Time and size are joined by four tab characters.
        assertEquals("2026-12-12\t\t\t\t1.5MB", ((TextView) row.findViewById(R.id.tv_xx)).getText().toString());
    }
}
