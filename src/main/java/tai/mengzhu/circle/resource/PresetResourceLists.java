/*
 * Holds three fixed lists for choosing presets: twenty xiao icon resource ids, twenty da icon ids
 * and ten color values. Each list is created empty when the class loads and filled on its first
 * get. The same list object is returned on every later call, so a change one caller makes to it is
 * seen by all others.
 */
package tai.mengzhu.circle.resource;

import android.graphics.Color;

import com.rgndf.nsdet.dsrfhy.R;

import java.util.ArrayList;

public class PresetResourceLists {
    private static final ArrayList<Integer> xiaoIcons;
    private static final ArrayList<Integer> daIcons;
    private static final ArrayList<Integer> colors;

    static {
        xiaoIcons = new ArrayList<>();
        daIcons = new ArrayList<>();
        colors = new ArrayList<>();
    }

    public static ArrayList<Integer> getXiaoIcons() {
        // Fills only when empty: if a caller clears the list, the next call adds all twenty ids
        // again. A list with even one entry is returned as it is and not refilled.
        if (xiaoIcons.isEmpty()) {
            xiaoIcons.add(R.mipmap.xiao01);
            xiaoIcons.add(R.mipmap.xiao02);
            xiaoIcons.add(R.mipmap.xiao03);
            xiaoIcons.add(R.mipmap.xiao04);
            xiaoIcons.add(R.mipmap.xiao05);
            xiaoIcons.add(R.mipmap.xiao06);
            xiaoIcons.add(R.mipmap.xiao07);
            xiaoIcons.add(R.mipmap.xiao08);
            xiaoIcons.add(R.mipmap.xiao09);
            xiaoIcons.add(R.mipmap.xiao10);
            xiaoIcons.add(R.mipmap.xiao11);
            xiaoIcons.add(R.mipmap.xiao12);
            xiaoIcons.add(R.mipmap.xiao13);
            xiaoIcons.add(R.mipmap.xiao14);
            xiaoIcons.add(R.mipmap.xiao15);
            xiaoIcons.add(R.mipmap.xiao16);
            xiaoIcons.add(R.mipmap.xiao17);
            xiaoIcons.add(R.mipmap.xiao18);
            xiaoIcons.add(R.mipmap.xiao19);
            xiaoIcons.add(R.mipmap.xiao20);
        }
        return xiaoIcons;
    }

    public static ArrayList<Integer> getDaIcons() {
        // Same fill-once rule as getXiaoIcons, adding the twenty da resource ids in order from
        // da01 to da20.
        if (daIcons.isEmpty()) {
            daIcons.add(R.mipmap.da01);
            daIcons.add(R.mipmap.da02);
            daIcons.add(R.mipmap.da03);
            daIcons.add(R.mipmap.da04);
            daIcons.add(R.mipmap.da05);
            daIcons.add(R.mipmap.da06);
            daIcons.add(R.mipmap.da07);
            daIcons.add(R.mipmap.da08);
            daIcons.add(R.mipmap.da09);
            daIcons.add(R.mipmap.da10);
            daIcons.add(R.mipmap.da11);
            daIcons.add(R.mipmap.da12);
            daIcons.add(R.mipmap.da13);
            daIcons.add(R.mipmap.da14);
            daIcons.add(R.mipmap.da15);
            daIcons.add(R.mipmap.da16);
            daIcons.add(R.mipmap.da17);
            daIcons.add(R.mipmap.da18);
            daIcons.add(R.mipmap.da19);
            daIcons.add(R.mipmap.da20);
        }
        return daIcons;
    }

    public static ArrayList<Integer> getColors() {
        if (colors.isEmpty()) {
            // Color.parseColor turns each six-digit hex string into an ARGB int with full alpha,
            // so every entry is opaque.
            colors.add(Color.parseColor("#000000"));
            colors.add(Color.parseColor("#E02020"));
            colors.add(Color.parseColor("#FA6400"));
            colors.add(Color.parseColor("#F7B500"));
            colors.add(Color.parseColor("#6DD400"));
            colors.add(Color.parseColor("#44D7B6"));
            colors.add(Color.parseColor("#32C5FF"));
            colors.add(Color.parseColor("#0091FF"));
            colors.add(Color.parseColor("#6236FF"));
            colors.add(Color.parseColor("#B620E0"));
        }
        return colors;
    }
}
