/*
 * Binds InvitationCodeImportActivity's input field and submit button from its layout by id and
 * type, and clears both on unbind, which can succeed only once.
 */
package com.example.dxmarketaide.set.recommend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dxmarketaide.R;

public class InvitationCodeImportActivity_ViewBinding implements Unbinder {

    private InvitationCodeImportActivity target;

    public InvitationCodeImportActivity_ViewBinding(InvitationCodeImportActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public InvitationCodeImportActivity_ViewBinding(InvitationCodeImportActivity target,
                                                    View source) {
        this.target = target;

        target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code,
                "field 'etInvitationCode'", EditText.class);
        target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code,
                "field 'tvInvitationCode'", TextView.class);
    }

    @Override
    public void unbind() {
        InvitationCodeImportActivity target = this.target;
        // A null target means unbind has already run, so this second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etInvitationCode = null;
        target.tvInvitationCode = null;
    }
}
