/*
 * Dialog that cannot be cancelled and asks for a line of text. Tapping the add1Tv view passes the
 * edit field's current content to the AddListener and dismisses the dialog. The three view fields
 * are filled by ButterKnife.bind, which uses the matching binding class on the dialog window.
 */
package com.renratra.intersection.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratra.intersection.R;

public class AddSignatureDialog extends Dialog {
    private AddListener addListener;

    public AddSignatureDialog(Context context, AddListener addListener) {
        super(context, R.style.CustomDialogStyle);
        this.addListener = addListener;
    }

    EditText add1Et;
    TextView add1Tv;
    LinearLayout linear1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(R.layout.add_signature_dialog);
        // Binding looks up views in the window's content, so it must come after setContentView.
        // The fields are null until this call.
        ButterKnife.bind(this);
        add1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAddListener(add1Et.getText().toString());
            }
        });
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * The dialog dismisses only when a listener exists. Because it is not cancelable, no other
     * shown path closes it.
     */
    public void setAddListener(String text) {
        if (addListener != null) {
            addListener.AddListener(text);
            dismiss();
        }
    }

    public interface AddListener {
        void AddListener(String text);
    }
}
