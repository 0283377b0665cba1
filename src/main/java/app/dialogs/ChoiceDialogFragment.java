/*
 * Shows a list of choices in a dialog and reports the tapped row back to a JavaScript bridge. The
 * bridge is looked up in BridgeRegistry using an id from the fragment arguments. The id is read in
 * onCreateDialog, used in onItemClick, and removed from the registry in onDismiss. After
 * dismissal, the bridge can no longer be reached through this fragment.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import base.BaseDialogFragment;

import com.morganstanleysample.app.R;

import welbemex.tordelor.application.TordelorApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.bridge.BridgeRegistry;
import app.bridge.JavaScriptBridge;
import app.bridge.JavaScriptCallbackPayload;

import dialogstate.DialogTracker;
import dialogstate.DialogState;
import androidx.appcompat.app.AlertDialog;

public class ChoiceDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener
{
    /**
     * This stays null until onCreateDialog reads "javaScriptWebBridgeRegistryId" from non-null
     * arguments.
     */
    public String callbackRegistryId = null;

    public final class ChoiceAdapter extends ArrayAdapter<String> {
        public ChoiceAdapter(Context context, int textId, String[] items) {
            super(context, textId, items);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        LayoutInflater inflater = null;
        final BaseBundle args = this.getArguments();
        final FragmentActivity hostActivityx = this.getActivity();
        // If the fragment is not attached to an activity, the application's current activity
        // serves as the dialog context.
        final FragmentActivity hostActivity = hostActivityx != null ?
                hostActivityx : TordelorApplication.instance.currentActivity;

        String title = null;
        String message = null;
        inflater = LayoutInflater.from(this.getContext());
        @SuppressLint({"InflateParams", "ResourceType"}) View view = inflater.inflate(R.layout.fragment_simple_dialog, null, false);
        ListView listView = (ListView) view.findViewById(R.id.dlg_choices);
        if (args != null) {
            // Arguments must contain a String array under "e". ArrayAdapter wraps the array with
            // Arrays.asList, which throws on null.
            String[] choices = args.getStringArray("e");
            ChoiceAdapter choiceAdapter = new ChoiceAdapter(this.getContext(), android.R.layout.simple_selectable_list_item, choices);
            listView.setAdapter(choiceAdapter);
        }

        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
            this.callbackRegistryId = args.getString("javaScriptWebBridgeRegistryId");
        }

        listView.setOnItemClickListener(this);

        // A null title leaves the title unset. Apart from that, both branches build the same
        // dialog.
        if(title != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setView(view);
            return builder.create();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setView(view);
            return builder.create();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The registry entry is removed on every dismissal, including dismissals after a choice
        // has been made.
        String id = this.callbackRegistryId;
        if(id != null) {
            BridgeRegistry.bridges.remove(id);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, tapping the third row sends {"button":2}.
            jsonObject.put("button", position);
            String id2 = this.callbackRegistryId;
            JavaScriptBridge bridge = null;
            if(id2 != null) {
                Map map = BridgeRegistry.bridges;
                bridge = (JavaScriptBridge) map.get(id2);
            }
            if(bridge != null) {
                BaseBundle args = this.getArguments();
                if(args != null && bridge != null) {
                    // The "statusCallback" integer is the callback handle. A missing key reads as
                    // 0.
                    int i = args.getInt("statusCallback");
                    bridge.respond(new JavaScriptCallbackPayload(
                            i, jsonObject, 4));
                }
            }
            // The dialog is marked Done even when no bridge or no arguments were found. If the
            // JSON step throws, this update is skipped.
            DialogTracker.update(this, DialogState.Done.INSTANCE);
        } catch(JSONException je) {
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.O();
        int style;

        // Unlike the other dialogs, this one uses the fixed AppTheme style.
        style = R.style.AppTheme;
        this.setStyle(DialogFragment.STYLE_NORMAL, style);
    }
}
