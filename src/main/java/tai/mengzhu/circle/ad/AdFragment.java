package tai.mengzhu.circle.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Stands in for the ad service in fragments: no ad is shown, so showAd() goes straight on to
 * onPageShown(), and feed containers stay empty. Also inflates getLayoutId() and binds its views.
 */
public abstract class AdFragment extends Fragment {
    protected Context context;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Set before initViews() runs, so it can use context.
        context = getActivity();
        // Binding comes before initViews(), which can then use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinds the view fields once the view is gone, because the fragment itself may outlive
        // it.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    // What runs after an ad and whenever the page is shown again.
    protected void onPageShown() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageShown();
    }

    /**
     * Tab switches use hide and show, which don't resume the fragment, so unhiding also counts as
     * the page being shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onPageShown();
        }
    }

    protected void showAd() {
        onPageShown();
    }

    protected void showFeedAd(FrameLayout container) {
    }
}
