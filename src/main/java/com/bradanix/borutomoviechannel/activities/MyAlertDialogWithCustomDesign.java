/*
 * Builds the exit dialog's view from dialog_exit and wires its two buttons: yes finishes the
 * hosting activity, no only dismisses the dialog and leaves the activity running.
 */
package com.bradanix.borutomoviechannel.activities;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradanix.borutomoviechannel.R;

/**
 * Asks whether to leave the app: one button finishes the activity, the other dismisses the dialog.
 */
public class MyAlertDialogWithCustomDesign extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        View rootView = inflater.inflate(R.layout.dialog_exit, container, false);
        rootView.findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rootView.findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }
}
