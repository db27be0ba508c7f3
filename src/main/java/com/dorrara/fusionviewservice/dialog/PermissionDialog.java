/*
 * Custom rationale dialog for PermissionX that shows a message in dialog_permission. It tells the
 * library which views confirm or cancel, and which denied permissions to request on confirm.
 */
package com.dorrara.fusionviewservice.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrara.fusionviewservice.R;
import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.List;

public class PermissionDialog extends RationaleDialog {
    private final List<String> deniedList;

    public PermissionDialog(Context context, String message, List<String> deniedList) {
        super(context);
        this.deniedList = deniedList;
        // The layout must be set before findViewById, or the message view isn't found.
        setContentView(R.layout.dialog_permission);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }

    @Override
    public View getPositiveButton() {
        return findViewById(R.id.btn_ok);
    }

    @Override
    public View getNegativeButton() {
        return findViewById(R.id.btn_cancel);
    }

    @Override
    public List<String> getPermissionsToRequest() {
        return deniedList;
    }
}
