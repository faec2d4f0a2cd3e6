/*
 * Handles the buttons of AddSourceActivity, with one listener per action code. 0 and 1 select the
 * WEB or MEDIA source kind, 2 closes the screen, and any other code validates the URL field and
 * saves a new source. Saving reads the activity's fields at click time, so they must be set before
 * any click.
 */
package app.split;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsalia.tv.R;
import com.garsalia.tv.data.SourceKind;
import com.garsalia.tv.data.SourceStore;
import com.garsalia.tv.ui.AddSourceActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class AddSourceClickListener implements View.OnClickListener {
    public final AddSourceActivity activity;
    public final int action;

    public AddSourceClickListener(AddSourceActivity addSourceActivity, int i) {
        this.action = i;
        this.activity = addSourceActivity;
    }

    @Override
    public final void onClick(View view) {
        AddSourceActivity addSourceActivity = this.activity;
        switch (this.action) {
            case 0:
                addSourceActivity.setKind(SourceKind.WEB);
                return;
            case 1:
                addSourceActivity.setKind(SourceKind.MEDIA);
                return;
            case 2:
                addSourceActivity.finish();
                return;
            default:
                // An unset field throws UninitializedPropertyAccessException, here and at every
                // later field read.
                EditText editText = addSourceActivity.urlField;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("urlField");
                    throw null;
                }
                Editable text = editText.getText();
                String string = null;
                String str = text != null ? text.toString() : null;
                // A null text becomes an empty string and surrounding whitespace is trimmed, so a
                // URL of only spaces counts as empty.
                String strObj = StringsKt.trim(str == null ? "" : str).toString();
                // Empty input shows the error hint, moves focus back to the URL field and returns
                // without saving or closing.
                if (strObj.length() == 0) {
                    TextView textView = addSourceActivity.hintText;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("error");
                        throw null;
                    }
                    textView.setText(R.string.error_enter_url);
                    TextView textView2 = addSourceActivity.hintText;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("error");
                        throw null;
                    }
                    textView2.setVisibility(View.VISIBLE);
                    EditText editText2 = addSourceActivity.urlField;
                    if (editText2 != null) {
                        editText2.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("urlField");
                        throw null;
                    }
                }
                SourceStore sourceAdd = addSourceActivity.store;
                if (sourceAdd == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                EditText editText3 = addSourceActivity.labelField;
                if (editText3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("labelField");
                    throw null;
                }
                // The label is optional: a null text is saved as an empty string and, unlike the
                // URL, it is not trimmed.
                Editable text2 = editText3.getText();
                if (text2 != null) {
                    string = text2.toString();
                }
                // Arguments go as label, the activity's selectedKind, then the trimmed URL. The
                // screen closes only after the add call returns.
                sourceAdd.add(string == null ? "" : string, addSourceActivity.selectedKind, strObj);
                addSourceActivity.finish();
                return;
        }
    }
}
