/*
 * Describes a sticker as a pair of resource ids, a normal icon and a checked icon, and builds the
 * sticker lists a picker can show. The four numbered lists are static and shared by the whole
 * process: each is filled on its first request by looking up resources by generated names, and
 * later calls return that same list object, so any change a caller makes to it is seen by every
 * later caller. The static getters on the outer class only forward to the single Companion
 * instance. App.getContext() must already return a usable context before any numbered list is
 * first requested.
 */
package tai.mengzhu.circle.entity;

import android.content.res.Resources;

import com.rgndf.nsdet.dsrfhy.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Arrays;

import tai.mengzhu.circle.App;

public final class StickerModel {

    /**
     * Single instance that every static getter below forwards to, built through the marker
     * constructor with a null argument.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Empty until getStickerModel1 is first called, then holds 39 entries for the life of the
     * process. The three lists below follow the same pattern with 37, 23 and 28 entries.
     */
    private static final ArrayList<StickerModel> stickerModel1 = new ArrayList<>();
    private static final ArrayList<StickerModel> stickerModel2 = new ArrayList<>();
    private static final ArrayList<StickerModel> stickerModel3 = new ArrayList<>();
    private static final ArrayList<StickerModel> stickerModel4 = new ArrayList<>();
    /**
     * For the numbered lists this is a raw resource id, but for the type list it is a mipmap id;
     * both are 0 when the name lookup found nothing.
     */
    private final int checkIcon;
    private final int icon;
    public StickerModel(int icon, int checkIcon) {
        this.icon = icon;
        this.checkIcon = checkIcon;
    }

    /**
     * Static forwarder, so callers need not go through Companion.
     */
    public static final ArrayList<StickerModel> getStickerModel1() {
        return Companion.getStickerModel1();
    }

    public static final ArrayList<StickerModel> getStickerModel2() {
        return Companion.getStickerModel2();
    }

    public static final ArrayList<StickerModel> getStickerModel3() {
        return Companion.getStickerModel3();
    }

    public static final ArrayList<StickerModel> getStickerModel4() {
        return Companion.getStickerModel4();
    }

    /**
     * Unlike the numbered getters, this hands back a newly built list on every call.
     */
    public static final ArrayList<StickerModel> getStickerTypeModel() {
        return Companion.getStickerTypeModel();
    }

    public final int getCheckIcon() {
        return this.checkIcon;
    }

    public final int getIcon() {
        return this.icon;
    }

    public static final class Companion {

        private Companion() {
        }

        // Each list is filled once from the numbered mipmap (icon) and raw (checked icon) resources.
        public final ArrayList<StickerModel> getStickerModel1() {
            // The emptiness check is the only guard, so a filled list is never rebuilt; a second
            // call still returns 39 entries, not 78.
            if (StickerModel.stickerModel1.isEmpty()) {
                // Runs from 1 to 39 inclusive, giving one model per resource number.
                for (int i = 1; i <= 39; i++) {
                    Resources resources = App.getContext().getResources();
                    // The %02d pattern zero-pads to two digits, so i = 7 yields a name ending in
                    // 07 and i = 39 one ending in 39.
                    String format = String.format("tzhmxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    // getIdentifier returns 0 when no mipmap has this name, and that 0 is stored
                    // as the icon instead of stopping the loop.
                    int identifier = resources.getIdentifier(format, "mipmap", App.getContext().getPackageName());
                    Resources resources1 = App.getContext().getResources();
                    String format2 = String.format("tzhmda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    // The checked icon is looked up under the raw resource type with the second
                    // prefix and the same number, so entry i pairs the two resources that share
                    // the number i.
                    stickerModel1.add(new StickerModel(identifier, resources1.getIdentifier(format2, "raw", App.getContext().getPackageName())));
                }
            }
            return StickerModel.stickerModel1;
        }

        public final ArrayList<StickerModel> getStickerModel2() {
            // Same lazy fill as the first list, here with 37 pairs built from the second pair of
            // name prefixes.
            if (StickerModel.stickerModel2.isEmpty()) {
                for (int i = 1; i <= 37; i++) {
                    Resources resources = App.getContext().getResources();
                    String format = String.format("tzwxxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    int identifier = resources.getIdentifier(format, "mipmap", App.getContext().getPackageName());
                    Resources resources1 = App.getContext().getResources();
                    String format2 = String.format("tzwxda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    stickerModel2.add(new StickerModel(identifier, resources1.getIdentifier(format2, "raw", App.getContext().getPackageName())));
                }
            }
            return StickerModel.stickerModel2;
        }

        public final ArrayList<StickerModel> getStickerModel3() {
            // Same lazy fill again, with 23 pairs.
            if (StickerModel.stickerModel3.isEmpty()) {
                for (int i = 1; i <= 23; i++) {
                    Resources resources = App.getContext().getResources();
                    String format = String.format("tzssxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    int identifier = resources.getIdentifier(format, "mipmap", App.getContext().getPackageName());
                    Resources resources1 = App.getContext().getResources();
                    String format2 = String.format("tzssda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    stickerModel3.add(new StickerModel(identifier, resources1.getIdentifier(format2, "raw", App.getContext().getPackageName())));
                }
            }
            return StickerModel.stickerModel3;
        }

        public final ArrayList<StickerModel> getStickerModel4() {
            // Same lazy fill again, with 28 pairs.
            if (StickerModel.stickerModel4.isEmpty()) {
                for (int i = 1; i <= 28; i++) {
                    Resources resources = App.getContext().getResources();
                    String format = String.format("tzzxxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    int identifier = resources.getIdentifier(format, "mipmap", App.getContext().getPackageName());
                    Resources resources1 = App.getContext().getResources();
                    String format2 = String.format("tzzxda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    stickerModel4.add(new StickerModel(identifier, resources1.getIdentifier(format2, "raw", App.getContext().getPackageName())));
                }
            }
            return StickerModel.stickerModel4;
        }

        public final ArrayList<StickerModel> getStickerTypeModel() {
            // The ids here are compile-time R constants, so no name lookup is done. Both ids of
            // each pair are mipmaps, and the order of the four entries is the order of the
            // category icons.
            ArrayList<StickerModel> arrayList = new ArrayList<>();
            arrayList.add(new StickerModel(R.mipmap.ic_sticker_type1, R.mipmap.ic_sticker_type1_1));
            arrayList.add(new StickerModel(R.mipmap.ic_sticker_type2, R.mipmap.ic_sticker_type2_1));
            arrayList.add(new StickerModel(R.mipmap.ic_sticker_type3, R.mipmap.ic_sticker_type3_1));
            arrayList.add(new StickerModel(R.mipmap.ic_sticker_type4, R.mipmap.ic_sticker_type4_1));
            return arrayList;
        }

        /**
         * Exists only so the static field can build the instance while the no-argument constructor
         * stays private; the marker value is ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
