/*
 * Gives DataBindingUtil an ActivityFusionMainBinding only for activity_fusion_main inflated from
 * one root view. Every other lookup, whether by view array, tag or BR id, answers null or 0.
 */
package androidx.databinding;

import android.view.View;
import com.dorrara.fusionviewservice.R;
import com.dorrara.fusionviewservice.databinding.ActivityFusionMainBinding;

/** Hand-written in place of the data-binding processor's class, which DataBindingUtil creates. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View view, int layoutId) {
        // Any other layout id gets null rather than an exception.
        return layoutId == R.layout.activity_fusion_main ? new ActivityFusionMainBinding(c, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
