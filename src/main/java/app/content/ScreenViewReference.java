package app.content;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference bound to a ContentPipelineController that finds the custom screen view
 * container in the controller's current activity.
 */
public final class ScreenViewReference extends FunctionReferenceImpl implements Function0 {
    @Override
    public final Object invoke() {
        AppCompatActivity hostActivity = (AppCompatActivity) ((ContentPipelineController) this.receiver).activityHost.state.getValue();
        // Returns null when no activity is held. findViewById can also return null when the
        // current layout lacks that id.
        return hostActivity != null
                ? (ViewGroup) hostActivity.findViewById(com.morganstanleysample.app.R.id.screen_view_model_custom_view)
                : null;
    }

    public ScreenViewReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
