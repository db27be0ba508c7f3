/*
 * Backs a ViewPager2 with one page per column, and the page count is the list size. Each page is a
 * new ColumnFragment that shows only that column's title. The title is passed in an arguments
 * Bundle so the framework can rebuild the page after recreation.
 */
package com.dorrara.fusionviewservice.adpter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorrara.fusiondataservice.model.ColumnModel;

import java.util.List;

public class FusionFragmentPagerAdapter extends FragmentStateAdapter {
    /**
     * Held as given, not copied, and it must be non-null.
     */
    private final List<ColumnModel> columns;

    public FusionFragmentPagerAdapter(@NonNull FragmentActivity activity, List<ColumnModel> columns) {
        super(activity);
        this.columns = columns;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        args.putString("title", columns.get(position).getTitle());
        Fragment page = new ColumnFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    /**
     * It is static with the implicit no-arg constructor, so the fragment manager can instantiate
     * it by class name.
     */
    public static class ColumnFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView title = new TextView(inflater.getContext());
            title.setText(requireArguments().getString("title"));
            return title;
        }
    }
}
